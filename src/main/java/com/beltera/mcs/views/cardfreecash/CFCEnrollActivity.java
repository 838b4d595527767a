/*
 * Offers card-free-cash enrollment and passes a successful result back to the caller. initialize
 * reads the launch extras into fields, then hides or relabels the buttons according to
 * alreadyEnrolled. Enroll opens a terms page in WebViewActivity for a result with the stored
 * referrer, promo code, card status and campaign id. When that result arrives,
 * onReceiveActivityResult passes RESULT_OK on and closes this screen.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.WebViewActivity;

import java.util.Map;

public class CFCEnrollActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code 10 links the start in openTermsPage to the check in onReceiveActivityResult.
	 */
	private final int REQUEST_CODE = 10;
	
	private Button enrollButton;
	
	private Button cancelButton;
	
	private boolean alreadyEnrolled = false;
	
	private String referrer;
	
	private String promoCode;
	
	private String campaignId;
	
	private CardFreeCashStatus cardStatus;
	
	public static Intent createIntent(Context context, String merchantReferenceId, String merchantsName, CardFreeCashStatus cardStatus, String merchantGroupId, boolean alreadyEnrolled) {
		Intent intent = new Intent(context, CFCEnrollActivity.class);
		intent.putExtra(XorStringDecoder.decryptString("", 483), merchantReferenceId);
		intent.putExtra(XorStringDecoder.decryptString("", -53), merchantsName);
		intent.putExtra(XorStringDecoder.decryptString("", 27), cardStatus);
		intent.putExtra(XorStringDecoder.decryptString("", -23), alreadyEnrolled);
		intent.putExtra(XorStringDecoder.decryptString("", 78), merchantGroupId);
		return intent;
	}
	
	/**
	 * initialize passes the launching intent's extras here rather than a saved instance state. A
	 * null bundle leaves every field as it was, and each field is copied only when its key is
	 * present, so missing keys keep false or null.
	 */
	private void restoreState(Bundle savedState) {
		if(savedState != null) {						
			if(savedState.containsKey(XorStringDecoder.decryptString("", -17))) {
				referrer = savedState.getString(XorStringDecoder.decryptString("", 54));
			}
			
			if(savedState.containsKey(XorStringDecoder.decryptString("", 38))) {
				campaignId = savedState.getString(XorStringDecoder.decryptString("", -44));
			}
			
			if(savedState.containsKey(XorStringDecoder.decryptString("", 33))) {
				promoCode = savedState.getString(XorStringDecoder.decryptString("", 5));
			}
			
			if(savedState.containsKey(XorStringDecoder.decryptString("", 23))) {
				cardStatus = (CardFreeCashStatus)savedState.getSerializable(XorStringDecoder.decryptString("", -37));
			}
			
			if(savedState.containsKey(XorStringDecoder.decryptString("", 1))) {					
				alreadyEnrolled = savedState.getBoolean(XorStringDecoder.decryptString("", 47));
			}	
		}
	}
	
	private void setClickListeners() {
		enrollButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * alreadyEnrolled must be read first: enrolled users see only the cancel button, while others
	 * see enroll next to a cancel button relabeled "not now".
	 */
	private void initScreenViews() {
		enrollButton = (Button) findViewById(R.id.buttonEnroll);		
		cancelButton = (Button) findViewById(R.id.button_cancel);		
		
		if(alreadyEnrolled) {
			enrollButton.setVisibility(View.GONE);
		}
		else {		
			cancelButton.setText(R.string.app_text_button_not_now);
		}
	}
	
	/**
	 * Looks up the app's default group in AssetStore. When that map has a group-specific entry,
	 * the URL is getAppVersion() followed by the map's value; otherwise it falls back to
	 * buildRequestString for the default terms page.
	 */
	private void openTermsPage() {		
		String group = getApplicationContext().getString(R.string.app_default_group_id);
		
		Map<String, String> groups = (Map) AssetStore.getInstance().getGroup(getApplicationContext(), IntKeyXorDecoder.decryptStringWithKey(3, ""), group);
		
		String url = null;
		
		//If the terms and conditions specific to this merchant group is found, use it.
		if((groups != null) && groups.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {					
			url = new StringBuilder().append(getAppVersion()).append(groups.get(IntKeyXorDecoder.decryptStringWithKey(39, "")).toString()).toString();
		}
		else { //otherwise default to the default terms and conditions page.
			url = buildRequestString(IntKeyXorDecoder.decryptStringWithKey(3, ""));
		}
		// Referrer, promo code, card status and campaign id come from restoreState and may be null
		// when the extras lacked them.
		Intent	intent = WebViewActivity.createIntent(this, 
			   url,								   
			   getString(R.string.app_terms_termsAndConditionTitle_text),
			   referrer,
			   promoCode,
			   cardStatus,
			   campaignId);
		
		getNavigator().startForResult(intent, REQUEST_CODE, this);
	}
	
	@Override
	public void setupViews() {
	}

	@Override
	public void initialize() {
		LayoutInflater layoutinflater = (LayoutInflater)getSystemService(XorStringDecoder.decryptString("", 26));
		
		View view = layoutinflater.inflate(R.layout.activity_enroll_card_free_cash, null);		
		
		setContentLayout(view);
					
		// restoreState must come before initScreenViews, whose button setup depends on
		// alreadyEnrolled, and initScreenViews before setClickListeners, which uses the button
		// fields it assigns.
		Intent intent = getIntent();
		
		restoreState(intent.getExtras());
		
		initScreenViews();
		
		setClickListeners();
		
		setupTitleBar(false, false, false, getString(R.string.cfc_title));
	}

	@Override
	public void onClick(View view) {		
		if(view.getId() == R.id.buttonEnroll) {						
			openTermsPage();			
		}
		else if(view.getId() == R.id.button_cancel) {
			finish();
		}
	}
	
	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		
		// Any result for request 10 closes this screen; only RESULT_OK is passed on, so for any
		// other result the caller gets the default RESULT_CANCELED.
		if(requestCode == REQUEST_CODE) {			
			if(resultCode == RESULT_OK) {
				setResult(RESULT_OK);
			}
			
			finish();
		}	
	}
}
