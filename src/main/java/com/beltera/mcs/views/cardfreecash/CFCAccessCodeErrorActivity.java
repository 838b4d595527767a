/*
 * Shows the error screen for a card-free-cash access code and routes the user's choice back to the
 * caller. Try again sets RESULT_OK and finishes, while cancel finishes with no result. initialize
 * inflates the layout and sets it as content, then initScreenViews wires the two buttons and fills
 * bottomBar2 with three items tagged 0, 1 and 2. A tap on an item goes through handleButtonClick,
 * dispatchClick and onItemTagClicked, which branches on the tag: 0 asks for confirmation before
 * opening a website, 1 finishes and 2 opens a help tip.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

public class CFCAccessCodeErrorActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout bottomBar2;
	
	/**
	 * Builds an implicit intent whose action and address both come from XorStringDecoder and hands
	 * it to the system; it is reached only through onWebsiteConfirmed from the confirm dialog.
	 */
	private void openWebsite() {
		startActivity(new Intent(XorStringDecoder.decryptString("", 12), Uri.parse(XorStringDecoder.decryptString("", 3))));
	}
	
	/**
	 * Packs merchant name, reference id and card status as extras under keys from
	 * IntKeyXorDecoder; putExtra accepting CardFreeCashStatus means that type is serializable or
	 * parcelable.
	 */
	public static Intent createIntent(Context context, String merchantName, String merchantReferenceId, CardFreeCashStatus cardStatus) {		
		Intent intent = new Intent(context, CFCAccessCodeErrorActivity.class);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(663, ""), merchantName);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(20, ""), merchantReferenceId);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(189, ""), cardStatus);
		
		return intent;
	}
	
	private void showExternalLinkDialog() {		
		// showConfirmDialog gets the app name as title, the external-website message, and OK and
		// cancel labels; the adapter's onStart hook is what leads to openWebsite.
		showConfirmDialog(new SimpleListenerAdapter() {			
			@Override
			public void onStart() {
				onWebsiteConfirmed(CFCAccessCodeErrorActivity.this);				
			}
		}, 
		
				getString(R.string.app_appName_value),
				getString(R.string.cfc_alert_message_opening_external_website),
				getString(R.string.app_global_ok_text),
				getString(R.string.app_global_cancel_text), null);
	}
	
	/**
	 * The empty result intent carries only RESULT_OK, so the caller can tell a retry apart from
	 * cancel or "get new code", which finish without setting a result and so reach the caller as
	 * RESULT_CANCELED.
	 */
	private void returnResult() {
		int resultCode = RESULT_OK;
		
		setResult(resultCode, new Intent());
		
		finish();
	}
	
	/**
	 * The index stored as the view's tag is the only thing onItemTagClicked uses to pick an
	 * action, so it must be unique per item.
	 */
	private View createBottomBarItem(int index, String text, int drawableId) {
		final LayoutInflater inflater = (LayoutInflater)getSystemService(IntKeyXorDecoder.decryptStringWithKey(5, ""));		
		
		View view = inflater.inflate(R.layout.item_landingpage_bottom_bar, null);		
		
		view.setTag(index);
		
		// Every item gets the same weight of 1.0, so the three items share the bar's length
		// evenly.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);		
		view.setLayoutParams(layoutParams);
				
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		imageView.setImageDrawable(ContextCompat.getDrawable(this, drawableId));				
				
		TextView textView = (TextView) view.findViewById(R.id.title);				
		textView.setTextAppearance(R.style.menu_text_gray);				
		textView.setText(text);
		textView.setSelected(true);
		
		(view).setOnClickListener(clicked -> handleButtonClick(this, view, clicked));
		
		// The content description repeats the label so screen readers announce the same text that
		// is shown.
		view.setContentDescription(text);
		
		return view;
	}
	
	/**
	 * Indexes 0, 1 and 2 here must match the branches in onItemTagClicked; reordering them changes
	 * which action each label triggers.
	 */
	private void addBottomBarButtons() {		
		bottomBar2.addView(createBottomBarItem(0, getString(R.string.cfc_access_code_error_find_atm_button_text), R.drawable.info_icon));
		
		bottomBar2.addView(createBottomBarItem(1, getString(R.string.cfc_access_code_error_get_new_code_button_text), R.drawable.ic_cfc_getcode));		
		
		bottomBar2.addView(createBottomBarItem(2,getString(R.string.cfc_access_code_error_need_help_button_text), R.drawable.help_icon));		
	}
	
	private void showTellMeMore() {
		ArrayList<Tip> tips = new ArrayList<Tip>();			
		
		tips.add(new Tip(getString(R.string.cfc_tell_me_more_title),
						 getString(R.string.cfc_tell_me_more_description)));	
		
		openTellMeMore(tips);
	}
	
	private void onItemTagClicked(View view) {
		// Unboxing needs an Integer tag as set by createBottomBarItem, and a view with no tag
		// would throw a NullPointerException; tags other than 0 to 2 fall through and do nothing.
		int tag = (Integer) view.getTag();
		if(tag == 0) {
			//Find ATM: confirm before opening the external website
			showExternalLinkDialog();
		} else if(tag == 1) {
			//Get new code
			finish();			
		} else if(tag == 2) {
			//Need help
			showTellMeMore();
		}
	}
	
	public static void onWebsiteConfirmed(CFCAccessCodeErrorActivity activity) {
		activity.openWebsite();
	}
	
	/**
	 * Must run after setContentLayout in initialize, since findViewById only sees the inflated
	 * layout; bottomBar2 has to be assigned before addBottomBarButtons adds to it.
	 */
	private void initScreenViews() {
		Button buttonTryAgain = (Button) findViewById(R.id.button_retry);
		buttonTryAgain.setOnClickListener(this);
		
		View view = findViewById(R.id.button_cancel);
		Button buttonCancel = (Button) view;
		buttonCancel.setOnClickListener(this);
		
		bottomBar2 = (LinearLayout) findViewById(R.id.layout_bottom_bar);		
		
		addBottomBarButtons();
	}

	@Override
	public void setupViews() {

	}

	@Override
	public void initialize() {
		LayoutInflater systemService = (LayoutInflater)getSystemService(XorStringDecoder.decryptString("", 559));		
		
		View view = systemService.inflate(R.layout.activity_cfc_access_code_error, null);
		
		// Content must be set before initScreenViews looks up the buttons and the bottom bar.
		setContentLayout(view);
		
		initScreenViews();
		
		setupTitleBar(false, false, false, "");
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.button_retry) {			
			returnResult();
		}
		else if(view.getId() == R.id.button_cancel) {			
			finish();
		}
	}

	public static void handleButtonClick(CFCAccessCodeErrorActivity cfcAccessCodeErrorActivity,
			View itemView, View view) {
		cfcAccessCodeErrorActivity.dispatchClick(itemView, view);
		
	}

	private void dispatchClick(View itemView, View view) {
		onItemTagClicked(itemView);		
	}

}
