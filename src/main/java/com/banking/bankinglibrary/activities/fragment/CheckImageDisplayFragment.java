/*
 * Shows one check image from the account history, zoomable, with front/back switching and an
 * amount and date line. onViewCreated picks the history item at the intent's position. It then
 * either sends a check-image command when the check image API is enabled, or passes request info
 * to loadBaseInfo. onLoadComplete reads front and back images from the session's
 * CheckImageDataContainer. getSideFile decides the current side and, without the API, returns the
 * private file named after that side. showImage draws that file, or with the API decodes the
 * Base64 string in frontImage or backImage. The side field (1 front, 2 back, -1 not yet chosen),
 * the image strings, position, account and check number survive recreation through saved state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.checkimageview.ImageViewTouch;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.CheckImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.checkimage.CheckImageData;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.CheckImageInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.GetCheckImageCommand;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.banking.helpers.DateUtils;
import imaging.BitmapLoader;
import imaging.OnFlingNotificationListener;
import imaging.OnSingleTapListener;
import events.AppSession;

/**
 * This class is used to display the the View Check image along with check info
 */
public class CheckImageDisplayFragment extends BaseBankingFragment implements OnFlingNotificationListener,
		OnSingleTapListener, GetCheckImageCommand.GetCheckImageListener {

    /** View for viewing check image */
	public ImageViewTouch imageView;
	/** Index of the current display image */
	public int currentPosition;
    /** Account Id of the View Check image */
	public String accountId;
	/** Check Side either front or back */
	public int side = -1;
	/** Flag to display the check info and toggle button */
	public boolean bottomBarVisible = true;
    /** List of check data */
	public List<HistoryItem> historyItems;
	/** Check number of the displayed check */
	public String checkNumber = null;
	
	/**
	 * getImageSide value of the first loaded image entry. showImage decodes it as Base64 when the
	 * check image API is on; getSideFile only tests it for null.
	 */
	public String frontImage = null;

	/**
	 * getImageSide value of the second entry. It stays null when only one entry was loaded, so
	 * just the front is offered.
	 */
	public String backImage = null;
	
    /**
     * Method used to load the image on the screen
     * @param file
     */
   	public final void showImage(File file){
   		dismissDialog();
   		// An existing file is decoded and shown. A null file with the check image API on is drawn
   		// from the current side's Base64 string. A null file with the API off shows the backend
   		// error alert.
   		if(file!=null && file.exists()){
   			Uri   uri = Uri.fromFile(file);
   			Bitmap bitmap;
   			try {
   				bitmap = BitmapLoader.loadBitmap(getApplicationContext(), uri.toString());
   				// Setting bottomBarVisible before toggleBottomBar makes that call show the bar and
   				// flip the flag, so the next tap hides it.
   				imageView.setImageBitmapReset(bitmap,0, true);
   				imageView.setEnabled(true);
   				bottomBarVisible = true;
   				toggleBottomBar();
   			} catch (IOException e) {
   				imageView.setEnabled(false);
   			}
   		}
   		else if(file!=null && !file.exists()){
   			String path = file.getAbsolutePath();
   		} 
		else if (file == null && Utils.isCheckImageApiEnabled())
   		{
			String encodedImage = null;
			// Side 1 uses the front string; any other value uses the back string. For example,
			// when only a back string exists, getSideFile leaves side at -1 and this picks
			// backImage.
			if (side == 1) {
				encodedImage = frontImage;
			}
			else {
				encodedImage = backImage;
			}
			// A null or empty string draws nothing and raises no error.
			if (encodedImage != null && encodedImage.isEmpty() == false) {
				byte[] decodedString = Base64.getDecoder().decode(encodedImage);
				com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap()
						.load(decodedString);
				// Apply default request options only where the builder has not set them yet
				if (!requestBuilder.isDiskCacheStrategySet()) {
					com.bumptech.glide.load.engine.DiskCacheStrategy strategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
					requestBuilder = requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(strategy));
				}
				if (!requestBuilder.isSkipMemoryCacheSet()) {
					// These shared options are built once by Glide and reused by later calls.
					requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.skipMemoryCacheOf(true));
				}
				// Glide decodes the bytes straight into the view at a target size of 1024 by 1024
				// pixels.
				requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().override(1024, 1024)).into(imageView);
				imageView.setEnabled(true);
				bottomBarVisible = true;
				toggleBottomBar();
			}
		}
   		else{
			showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
   		}
   	}

	/**
	 * It opposite the side which is currently displayed and calls the showimage method
	 */
   	public final void toggleSide(){
   		// Any value other than 1 switches to front: 1 becomes 2, while 2 or -1 becomes 1.
   		if(side==1){
   			side = 2;
   		}
   		else{
   			side = 1;
   		}
   		File file = getSideFile(frontImage,backImage);
   		showImage(file);
   		
   	}

	/**
	 * Clear all the image files in the cache
	 */
	public final void clearCache(){
		// fileList returns every file in the app's private storage, so all of them are deleted,
		// not only the two check sides.
		String[] fileList = getActivity().fileList();
		for (String aFileList : fileList) {
			getActivity().deleteFile(aFileList);
		}
	}

	@Override
	public final void clearState() {
		clearCache();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears cached images before the base class handles the key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			clearCache();
		}
		return super.onKeyDown(keyCode, event);
	}
	
   	/**
   	 * This method is called when the user taps on the preview image
   	 */
	@Override
 	public final void onSingleTap(){
		toggleBottomBar();
 	}
	
	/**
	 * This method is called when the user flings over the check image
	 */
	@Override
 	public final void onFling(){
		// The current image is cleared before switching, so the old side is not left on screen
		// while the other loads.
		imageView.setImageBitmapReset(null,true);
   		toggleSide();
 	}
	
	/**
	 * This method is used to toggle between the front side and back side when the 
	 * user click on the arrow
	 */
	@Override
	public void onClick(View view) {
		imageView.setImageBitmapReset(null,true);
		// getSideFile registers this fragment on chkSideParent, so clicks on the side switch
		// arrive here.
		if(view.getId()==R.id.chkSideParent){
			toggleSide();
		}
	}

	/**
	 * This method is used to show and hide the bottom bar when user single taps over the check image
	 */
	public final void toggleBottomBar(){
		// The flag says what this call does: true shows the bar and stores false, false hides it
		// and stores true. After each call it therefore holds the opposite of the bar's
		// visibility.
		LinearLayout bottomBar = (LinearLayout) this.findViewById(R.id.bottomParent);
		if(bottomBarVisible) {
            bottomBar.setVisibility(View.VISIBLE);
			bottomBarVisible = false;
		} else {
            bottomBar.setVisibility(View.GONE);
			bottomBarVisible = true;
		}
	}

	
	@Override
	public final void onLoadComplete() {
		// A saved back side (2) is flipped to front before the new images are read, so a fresh
		// load starts on the front.
		if(side==2){
			toggleSide();
		}
		final CheckImageDataContainer checkImages =
			(CheckImageDataContainer) AppSession.getInstance().getDataContainer(CheckImageDataContainer.class.getName());
		if (checkImages != null) {
			List<CheckImageData> list = checkImages.getCheckImageDataList();
			if (list != null) {
				// With two or more entries, the first is front and the second back. With one entry
				// only the front is set. An empty list keeps the earlier values.
				if (list.size() > 1) {
					frontImage = list.get(0).getImageSide();
					backImage = list.get(1).getImageSide();
				} else if (list.size() == 1) {
					if (list.get(0) != null) {
						frontImage = list.get(0).getImageSide();
					}
				}
			}
		}
		File file = getSideFile(frontImage,backImage);
		showImage(file);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.check_display_layout, container, false);
		return rootView;
	}
		
	@Override
	public final void onDestroy() {
		imageView.clear();
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones read in onViewCreated. Images are saved as strings, so
		// recreation redraws without a new request; bottomBarVisible is not saved.
		outState.putInt("KEY_CURRENT_CHECK_POSITION", currentPosition);
		outState.putString("KEY_ACCOUNT_ID", accountId);
		outState.putInt("KEY_CHECK_SIDE", side);
		outState.putString("KEY_CHECK_NUMBER", checkNumber);
		outState.putString("KEY_FRONT_CHECK_IMAGE", frontImage);
		outState.putString("KEY_BACK_CHECK_IMAGE", backImage);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		imageView = (ImageViewTouch) findViewById(R.id.img_checkImage);
		imageView.setOnFlingNotificationListener(this);
		imageView.setOnSingleTapListener(this);

		// The check list comes from the shared transaction history. With no history it is empty,
		// so the position checks below return early.
		TransactionHistoryHandler accountHistoryData = TransactionHistoryHandler.getAccountHistoryData();
		if (accountHistoryData != null) {
			historyItems = accountHistoryData.getCheckList();
		} else {
			historyItems = new ArrayList<>();
		}

		// Recreation restores every saved field and redraws from the saved strings without issuing
		// a request.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("KEY_CURRENT_CHECK_POSITION");
			accountId = savedInstanceState.getString("KEY_ACCOUNT_ID");
			side = savedInstanceState.getInt("KEY_CHECK_SIDE");
			checkNumber = savedInstanceState.getString("KEY_CHECK_NUMBER");
			frontImage = savedInstanceState.getString("KEY_FRONT_CHECK_IMAGE");
			backImage = savedInstanceState.getString("KEY_BACK_CHECK_IMAGE");
			showImage(getSideFile(frontImage, backImage));
		} else {
			Intent intent = getIntent();
			currentPosition = intent.getIntExtra("KEY_POSITION", 0);
			accountId = intent.getStringExtra("KEY_ACCOUNT_ID");
			// A position outside the list, e.g. 5 with 3 items, returns before any request or
			// detail text.
			if (currentPosition < 0 || currentPosition >= historyItems.size()) {
				return;
			}
			// With the API, the parameters carry the date as yyyy-MM-dd, check number, account and
			// fiid. locationId comes from the selected TIN account and stays null when TIN is off
			// or none is selected. The command gets this fragment as its listener.
			if (Utils.isCheckImageApiEnabled()) {
				imageView.setImageBitmapReset(null, true);
				Context context = requireContext();
				HistoryItem item = historyItems.get(currentPosition);
				String transactionDate = DateUtils.formatDate(item.getParsedTransactionDate(), "yyyy-MM-dd");
				String locationId = null;
				if (AppSession.getInstance().tinEnabled) {
					TINAccount selectedAccount = AppSession.getInstance().tinAccountHandler.getSelectedTINAccount();
					if (selectedAccount != null)
						locationId = selectedAccount.getProductUserGuid();
				}
				checkNumber = item.getCheckNumber();
				HashMap<String, String> params = new HashMap<>();
				params.put("checkImageIdentifier", item.getCheckImageIdentifier());
				params.put("dateTransaction", transactionDate);
				params.put("checkNumber", checkNumber);
				params.put("accountId", accountId);
				params.put("allowAccountsCall", "true");
				params.put("fiId", Utils.getString(R.string.fiid));
				params.put("locationId", locationId);
				GetCheckImageCommand getCheckImageCommand = new GetCheckImageCommand(context, params, this);
				executeCommand(getCheckImageCommand, R.string.Please_wait, 1024);

			} else {
				// Without the API, the request uses account id type "IB". The session user id is
				// replaced by the selected TIN account's product user guid when TIN is enabled.
				CheckImageInfoObj infoObj = new CheckImageInfoObj();
				HistoryItem item = historyItems.get(currentPosition);
				String transactionDate = DateUtils.formatDate(item.getParsedTransactionDate(), "yyyy-MM-dd");
				checkNumber = item.getCheckNumber();
				infoObj.setAccountId(accountId);
				infoObj.setAccoutIdType("IB");
				infoObj.setCheckNumber(checkNumber);
				infoObj.setCheckImageIdentifier(item.getCheckImageIdentifier());
				infoObj.setTransactionDate(transactionDate);
				String userId = AppSession.getInstance().getUserId();
				if (AppSession.getInstance().tinEnabled) {
					TINAccount selectedAccount = AppSession.getInstance().tinAccountHandler.getSelectedTINAccount();
					if (selectedAccount != null)
						userId = selectedAccount.getProductUserGuid();
				}
				infoObj.setUserId(userId);
				loadBaseInfo(infoObj);
			}
		}
		// Checked again because the saved-state branch skips the earlier test.
		if (currentPosition < 0 || currentPosition >= historyItems.size()) {
			return;
		}
		HistoryItem item = historyItems.get(currentPosition);
		String totalChecks = String.valueOf(historyItems.size());
		String checkAmount = String.valueOf(Math.abs(item.getAmount())); // the item's debits are negative
		boolean isCredit = item.isCreditTransaction();
		Date postDate = item.getParsedTransactionDate();

		TextView checkDetail = (TextView) findViewById(R.id.txt_chkDetail);
		// For example, a non-credit item of -40 formats the absolute value "40", gets a leading
		// '-', then " | ", the optional posted label and a space, and the date as "MMM dd, yyyy"
		// in US English.
		String s = Utils.formatCurrency(checkAmount);

		StringBuilder sb = new StringBuilder(s);
		if (!isCredit)
			sb.insert(0, '-');

		sb.append(" | ");

		if (Utils.isPostedLabelEnabled()) {
			sb.append(Utils.getString(R.string.Txt_chk_posted));
			sb.append(' ');
		}

		sb.append(new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(postDate));
		checkDetail.setText(sb.toString());


	}

	@Override
	public final void onDialogResult(int which) {
		// Result 103 deletes the cached files and closes the screen; other results go to the base
		// class.
		if (which == 103) {
			clearCache();
			finish();
		} else {
			super.onDialogResult(which);
		}
	}

   	public final File getSideFile(String frontImgUrl, String backImgUrl){
		TextView txt_chkSide = (TextView) findViewById(R.id.txt_chkSide);
        RelativeLayout chkSideParent = (RelativeLayout) findViewById(R.id.chkSideParent);
		String side = null;
   		File afile = null;
		imageView.clear();
   		// When both strings exist, side defaults to 1, the switch is shown, and its label offers
   		// the other side. With only back, the switch is hidden and this.side is left unchanged.
   		// With only front, side becomes 1 and the switch is hidden. With neither, no side is
   		// chosen.
   		if(frontImgUrl != null && backImgUrl != null){
   			if(this.side ==-1){
   				this.side = 1;
   			}
   			chkSideParent.setVisibility(View.VISIBLE);
   			chkSideParent.setOnClickListener(this);

   			switch(this.side){
   				case 1:	
   					side = "front";
   					txt_chkSide.setText(R.string.Txt_view_back_check);
   					break;
   				case 2:
   					side = "back";
   					txt_chkSide.setText(R.string.Txt_view_front_check);
   					break;
   			}
   			
   		}else if(frontImgUrl == null && backImgUrl != null){
   			chkSideParent.setVisibility(View.GONE);
   			side = "back";
   		} else if(frontImgUrl != null){
   			this.side = 1;
   			chkSideParent.setVisibility(View.GONE);
   			side = "front";
   		}

   		// With the API off, this returns the private file named "front" or "back". With it on, it
   		// always returns null, so showImage decodes the strings instead.
   		if(side!=null && !Utils.isCheckImageApiEnabled()){
   				afile = getActivity().getFileStreamPath(side.toLowerCase());
   		}
   		
   		return afile;
   	}

}
