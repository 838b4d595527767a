/*
 * Shows the offer stored in the session under OfferRedemption: its HTML message in a WebView, its
 * image, merchant, expiration text, id, and a callout chosen by offer type. It registers itself as
 * the shared ImageLoader callback, so onImageLoaded can redraw the image when it arrives, and
 * clears that callback in onDestroy. The back key reopens the offer list with "retainposition", so
 * the list keeps its last position.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.components.ImageLoader;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.banking.helpers.DateUtils;
import listeners.ConnectionListener;

/**
 * Offer detail fragment
 *
 */
public class PROfferDetailFragment extends BaseOfferFragment 
implements ConnectionListener {	
	@Override
	public final void onImageLoaded(final String imageId) {
		//Lookup to see if we should use the image
		final OfferRedemption offerRedemption = (OfferRedemption) AppSession.getInstance().getData(OfferRedemption.class.getName());
		// The loader's callback is shared, so a loaded image is shown only if its id matches the
		// current offer's image id.
		final String redemptionImageId = offerRedemption.getImageId();
		//If this is the image we should use, then show it
		if(TextUtils.equals(redemptionImageId, imageId)) {			
			final ImageView imageView = (ImageView) findViewById(R.id.pr_image_box);
			final ImageLoader loader = ImageLoader.getInstance();
			loader.load(imageId, imageView, null);
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes this screen and restarts the list. The "retainposition" extra stops
		// PRListFragment from resetting the selected position.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			finish();
			// go back to offer list view with selected offer option.
			Intent intent = new Intent(appContext, 
					PRListActivity.class);
			intent.putExtra("retainposition", true);
			startActivity(intent);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setViewState(0);

		// move selected offer info to webview
		AppSession session = AppSession.getInstance();
		OfferRedemption redemptionOffer = (OfferRedemption)session.getData(OfferRedemption.class.getName());

		WebView webView = (WebView)findViewById(R.id.webview);

		// The message is wrapped in a small HTML page and base64 encoded. loadData then does not
		// treat characters such as '%' or '#' in the message as URL syntax.
		String htmlHead = "<?xml version='1.0' encoding='utf-8'?><html><body>";

		String htmlEnd = " </body></html>";

		String htmlString = htmlHead + redemptionOffer.getPostMessage() + htmlEnd;

		byte[] data = htmlString.getBytes();


		webView.loadData(Base64.encodeToString(data, Base64.DEFAULT), "text/html", 
				"base64");

		//get offer image
		ImageView imageView = (ImageView)this.findViewById(R.id.pr_image_box);
		imageView.setVisibility(View.VISIBLE);

		final ImageLoader loader = ImageLoader.getInstance();
		// The callback is set before the load, so a deferred image still reaches onImageLoaded.
		loader.callback = this;

		loader.load(redemptionOffer.getImageId(), imageView, redemptionOffer.getId());

		TextView txtView = (TextView)findViewById(R.id.txt_merchant_name);
		txtView.setText(redemptionOffer.getMerchantName());

		TextView txtViewDesc = (TextView)findViewById(R.id.txt_offer_added_detail);
		txtViewDesc.setText(Utils.getFormattedString(R.string.added_card, Utils.getString(R.string.card_type)));

		txtView = (TextView)findViewById(R.id.txt_left_header);
		txtView.setText(Utils.getString(R.string.offer_detail));

		String dateString = redemptionOffer.getExpiryDate();

		txtView = (TextView)findViewById(R.id.txt_right_header);
		// The expiration text is built from the days left and the expiry date string.
		txtView.setText(DateUtils.expirationText(redemptionOffer.getDaysLeft(), dateString));

		txtView = (TextView)findViewById(R.id.txt_footer_detail);
		txtView.setText(Utils.getFormattedString(R.string.offer_id, redemptionOffer.getId()));
		
		redemptionOffer = (OfferRedemption)session.getData(OfferRedemption.class.getName());
		
		String offerType = redemptionOffer.getOfferType();
		
		// Only NORMAL offers with the store locator enabled get the store background and a
		// find-location button bound to this offer.
		if (offerType.equalsIgnoreCase("NORMAL") && Utils.isStoreLocatorEnabled()) {
			RelativeLayout detailsLayout = (RelativeLayout)findViewById(R.id.layout_detail);
			detailsLayout.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.row_pr_detail_store));
		
			RelativeLayout findLocationLayout = (RelativeLayout)findViewById(R.id.layout_find_location);
			findLocationLayout.setVisibility(View.VISIBLE);
			
			Button mapButton = (Button)findViewById(R.id.btn_find_location);
			mapButton.setOnClickListener(new FindLocationClickListener(this, redemptionOffer));
	    }
		
		LinearLayout layout;

		// NORMAL and ONLINE_ONLY offers get the normal callout; every other type gets the
		// link-based one.
		if (offerType.equalsIgnoreCase("NORMAL") || offerType.equalsIgnoreCase("ONLINE_ONLY")) {
			layout = (LinearLayout)findViewById(R.id.layout_normal);
			TextView normalCalloutText = (TextView)findViewById(R.id.txt_normal);
			normalCalloutText.setText(Utils.getFormattedString(R.string.normal_callout_text, Utils.getString(R.string.card_type)));
		} else {

			layout = (LinearLayout)findViewById(R.id.layout_linkbase);

			TextView linkbaseCalloutText = (TextView)findViewById(R.id.txt_linkbase);
			linkbaseCalloutText.setText(Utils.getFormattedString(R.string.linkbase_callout_text, Utils.getString(R.string.card_type)));
		}

		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		inflater = wrapInflater(inflater);

		rootView = inflater.inflate(R.layout.offer_detail_layout, null);

		return rootView;
	}

	@Override
	public final void onDestroy() 
	{
		// The callback is cleared so the shared loader no longer calls this destroyed fragment,
		// and the image is released from the view.
		ImageLoader.getInstance().callback = null;
		ImageView imageView = (ImageView)this.findViewById(R.id.pr_image_box);
		imageView.setImageDrawable(null);
		
		super.onDestroy();
	}
}
