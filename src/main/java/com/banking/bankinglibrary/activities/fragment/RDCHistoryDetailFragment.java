/*
 * Shows the details of one remote-deposit transaction, passed in the intent extra
 * RDC_SELECTED_TRANSACTION, together with its check images. When the transaction has images, first
 * creation clears the cached image container and requests images through loadBaseInfo;
 * onLoadComplete then shows the front, falls back to the back, and hides the side buttons when
 * neither exists. loadFrontImage and loadBackImage read the same AppSession container and record
 * the side they show in currentCheckSide. That side is saved across recreation so it can be
 * redrawn, and it is passed to the full-image screen when the picture is tapped. Views are bound
 * in onCreateView, which runs before onActivityCreated fills them.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.banking.helpers.RemoteDepositUtils;
import imaging.ImageDataDecoder;
import app.theme.ColorResources;
import events.AppSession;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCGetImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RDCHistoryDetailFragment extends BaseBankingFragment
{
    public ImageView checkImage;

    /**
     * Which image is on screen; CHECK_NONE means the button bar has been hidden.
     */
    public static enum CURRENT_CHECK_SIDE
    {
        CHECK_FRONT, CHECK_BACK, CHECK_NONE
    }

    public CURRENT_CHECK_SIDE currentCheckSide;

    public Button frontButton;

    public Button backButton;

    public TextView   accountValue;
    public TextView   amountValue;
    public TextView   dateValue;
    public TextView   statusValue;
    public TextView   transactionIdValue;
    public TextView   notesValue;
    public TextView   channelTypeValue;
	/**
	 * Filled only when the current amount differs from the submitted one.
	 */
	public TextView   correctedAmountValue;

    @Override
    public void onLoadComplete()
    {
        // The front is preferred; the back is tried only when there is no front, and the buttons
        // are hidden only when both are missing.
        Utils.hideProgressDialog();
        //no frontimage or backimage
        if(!loadFrontImage()){
            if(!loadBackImage()){
                hideCheckButtons();
            }
        }
    }

    /**
     * Decodes the stored back-image text through ImageDataDecoder into bytes and then a Bitmap,
     * and shows it; the back button is disabled because that side is showing, and the front button
     * is enabled. Returns false without changing anything when the container or the back image is
     * absent.
     */
    public final boolean loadBackImage()
    {
        RDCGetImageDataContainer checkImages = ((RDCGetImageDataContainer) AppSession.getInstance().getDataContainer(
                RDCGetImageDataContainer.class.getName()));
        if ((checkImages != null) && (checkImages.getmBackImage() != null))
        {
            byte[] back = (ImageDataDecoder.decode(checkImages.getmBackImage().getBytes()));
            Bitmap bmp = BitmapFactory.decodeByteArray(back, 0, back.length);
            checkImage.setImageBitmap(bmp);
            frontButton.setEnabled(true);
            backButton.setEnabled(false);
            currentCheckSide = CURRENT_CHECK_SIDE.CHECK_BACK;
            return true;
        }
        return false;
    }

    /**
     * Works like loadBackImage, but for the front side, with the button states reversed.
     */
    public final boolean loadFrontImage()
    {
        RDCGetImageDataContainer checkImages = ((RDCGetImageDataContainer) AppSession.getInstance().getDataContainer(
                RDCGetImageDataContainer.class.getName()));
        if ((checkImages != null) && (checkImages.getmFrontImage() != null))
        {
            byte[] front = (ImageDataDecoder.decode(checkImages.getmFrontImage().getBytes()));
            Bitmap bmp = BitmapFactory.decodeByteArray(front, 0, front.length);
            checkImage.setImageBitmap(bmp);
            backButton.setEnabled(true);
            frontButton.setEnabled(false);
            currentCheckSide = CURRENT_CHECK_SIDE.CHECK_FRONT;
            return true;
        }
        return false;
    }

    /**
     * Hides the whole front/back bar and records that no side is selected; this is the side a
     * later tap on the image forwards.
     */
    public final void hideCheckButtons()
    {
        rootView.findViewById(R.id.rdc_button_check_layout).setVisibility(View.GONE);
        currentCheckSide = CURRENT_CHECK_SIDE.CHECK_NONE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The Back key closes the host activity directly; other keys go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The action bar is shown only while a session is active.
        if (BaseBankingFragment.isSessionActive())
        {
            // The host's standard action bar is shown for this screen.
            androidx.fragment.app.FragmentActivity host = getActivity();
            if (host instanceof androidx.appcompat.app.AppCompatActivity
                    && ((androidx.appcompat.app.AppCompatActivity) host).getSupportActionBar() != null) {
                ((androidx.appcompat.app.AppCompatActivity) host).getSupportActionBar().show();
            }
        }

        // The screen relies on the caller putting a RemoteDepositTransaction under this key.
        RemoteDepositTransaction rdcHistory = (RemoteDepositTransaction) getIntent().getExtras().get(
                "RDC_SELECTED_TRANSACTION");
        if (!rdcHistory.isHasImage())
        {
            hideCheckButtons();
        }
        else
        {
            // Only first creation sends the image request, after removing any container left by an
            // earlier transaction so its images cannot be shown here.
            if (savedInstanceState == null)
            {
                AppSession.getInstance().removeDataContainer(RDCGetImageDataContainer.class.getName());
                RDCGetImageInfoObj checkHistory = new RDCGetImageInfoObj();
                checkHistory.setmRDCCheckId(rdcHistory.getId());
                checkHistory.setStatus(rdcHistory.getStatus());
                loadBaseInfo(checkHistory);
            }
            else
            {
            	// On recreation the images come from the container still cached in AppSession; the
            	// saved side picks which one to redraw, and CHECK_NONE hides the buttons again.
            	// The key holds the enum value.
            	CURRENT_CHECK_SIDE prevSelectedPhoto = (CURRENT_CHECK_SIDE) savedInstanceState.getSerializable("CURRENT_CHECK_SIDE_IS_FRONT");
            	if(prevSelectedPhoto != null)
                {
            		switch (prevSelectedPhoto)
					{
						case CHECK_FRONT:
							loadFrontImage();
							break;

						case CHECK_BACK:
							loadBackImage();
							break;
						default:
							hideCheckButtons();
							break;
					}
                }

            }
        }
        // Listeners and colours are applied on every path, even when the buttons are hidden.
        frontButton.setOnClickListener(this);
        frontButton.setBackground(ColorConfig.getButtonBackground());
        frontButton.setTextColor(ColorResources.getActionBarTextColor());
        backButton.setOnClickListener(this);
        backButton.setBackground(ColorConfig.getButtonBackground());
        backButton.setTextColor(ColorResources.getActionBarTextColor());
        checkImage.setOnClickListener(this);
        // The account shows its description followed by the display number, so Checking and x1234
        // become Checking x1234.
        if(rdcHistory.getAccountDescription() != null){
        	accountValue.setText(String.format("%s %s", rdcHistory.getAccountDescription(),rdcHistory.getDisplayAccountNumber()));        	
        }else{
        	accountValue.setText(rdcHistory.getDisplayAccountNumber());
        }
        if (rdcHistory.getSubmittedAmount() != null)
        {
            amountValue.setText(Utils.formatAmount(rdcHistory.getSubmittedAmount()
                    .getAmount()));
        }
        
        // The two amounts are compared after formatting and case-insensitively: with submitted
        // 100.00 and current 95.00 the corrected row appears, equal values keep it hidden, and a
        // current amount without a submitted one is always shown.
        String submittedAmount=rdcHistory.getSubmittedAmount() != null
                ? Utils.formatAmount(rdcHistory.getSubmittedAmount().getAmount()) : null;
        //show corrected amount if available and different from submitted amount
        String currentAmount=null;
        if(rdcHistory.getCurrentAmount() != null){
        	currentAmount=Utils.formatAmount(rdcHistory.getCurrentAmount().getAmount());
        }
        
        if(currentAmount!=null && !currentAmount.equalsIgnoreCase(submittedAmount)){
        	correctedAmountValue.setText(currentAmount);
        	rootView.findViewById(R.id.chd_corrected_amount).setVisibility(View.VISIBLE);
        }

        Date receivedTransactionDate = rdcHistory.getTransactionDate();
        if (receivedTransactionDate != null)
        {
            // Twelve-hour time with an AM/PM marker and US symbols, so five past two in the
            // afternoon becomes 02:05PM; a missing date clears the field.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy hh:mmaa",
                    Locale.US);
            dateValue.setText(formatter.format(receivedTransactionDate));
        } else{
        	 dateValue.setText("");
        }
        // The status text and its colour both come from RemoteDepositUtils, keyed on the same
        // status.
        statusValue.setText(RemoteDepositUtils.getStatusText(rdcHistory.getStatus()));
        statusValue.setTextColor(RemoteDepositUtils.getStatusColor(appContext, rdcHistory.getStatus()));
        transactionIdValue.setText(rdcHistory.getReference());
        notesValue.setText(rdcHistory.getNotes());
        // A null channel type leaves the field's layout text in place.
        if(rdcHistory.getChannelType()!= null){
            channelTypeValue.setText(rdcHistory.getChannelType());
        }
    }

    @Override
    public void onClick(View v)
    {

        // The front and back buttons redraw that side; a tap on the image opens the full-image
        // activity, passing the transaction and the side now shown.
        int id = v.getId();

        if (id == R.id.rdc_front_button)
        {
            loadFrontImage();
        }
        else if (id == R.id.rdc_back_button)
        {
            loadBackImage();
        }
        else if (id == R.id.Img_checkImage)
        {
            RemoteDepositTransaction rdcHitory = (RemoteDepositTransaction) getIntent().getExtras().get("RDC_SELECTED_TRANSACTION");
            Intent rdcHistoryFullImageActivity = new Intent(getActivity(), RDCHistoryDetailFullImageActivity.class);
            rdcHistoryFullImageActivity.putExtra("RDC_SELECTED_TRANSACTION",rdcHitory);
            rdcHistoryFullImageActivity.putExtra("RDC_HISTORY_FULL_IMAGE_CHECK_SIDE", currentCheckSide);
            startActivity(rdcHistoryFullImageActivity);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates through wrapInflater and caches every view that this class fills later.
        LayoutInflater cloneInflater = wrapInflater(inflater);
        rootView = cloneInflater.inflate(R.layout.rdc_check_history_detail_fragment, container, false);
        checkImage = ((ImageView) rootView.findViewById(R.id.Img_checkImage));
        frontButton = ((Button) rootView.findViewById(R.id.rdc_front_button));
        backButton = ((Button) rootView.findViewById(R.id.rdc_back_button));
        accountValue = (TextView) rootView.findViewById(R.id.rdc_deposit_account_value);
        amountValue = (TextView) rootView.findViewById(R.id.rdc_deposit_amount_value);
        correctedAmountValue = (TextView) rootView.findViewById(R.id.rdc_corrected_amount_value);
        dateValue = (TextView) rootView.findViewById(R.id.rdc_deposit_date_value);
        statusValue = (TextView) rootView.findViewById(R.id.rdc_deposit_status_value);
        channelTypeValue=(TextView) rootView.findViewById(R.id.rdc_deposit_channel_type);
        transactionIdValue = (TextView) rootView.findViewById(R.id.rdc_transactionid_value);
        notesValue = (TextView) rootView.findViewById(R.id.rdc_notes_value);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so that recreation redraws the same side from the cached images.
        outState.putSerializable("CURRENT_CHECK_SIDE_IS_FRONT", currentCheckSide);
    }

    @Override
    public boolean shouldShowError()
    {
        // On a load failure the image buttons are hidden and CHECK_NONE is recorded; the text
        // details are left in place.
        hideCheckButtons();
        return true;
    }
}
