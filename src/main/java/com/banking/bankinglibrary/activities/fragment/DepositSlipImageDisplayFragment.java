/*
 * Shows a deposit slip image with its amount and date, starting on the front. A fling or a tap on
 * the side switch changes sides once a back image is known. On first creation it builds a
 * DepositSlipImageInfoObj from intent extras and passes it to loadBaseInfo. onLoadComplete and
 * recreation both call loadSide("FRONT_SIDE"). loadSide uses the session's
 * DepositSlipImageDataContainer only to learn whether a back image exists, and draws from the
 * private file named after the side.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.checkimageview.ImageViewTouch;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.DepositSlipImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.banking.helpers.DateUtils;
import imaging.BitmapLoader;
import imaging.OnFlingNotificationListener;
import imaging.OnSingleTapListener;
import events.AppSession;

public class DepositSlipImageDisplayFragment extends BaseBankingFragment implements OnSingleTapListener,
        OnFlingNotificationListener {
    public RelativeLayout sideParent;
    public TextView detailView;
    public TextView sideLabel;

    public ImageViewTouch imageView;
    public String depositIdentifier;
    public String depositDate;
    public String accountId;
    public String depositAmount;

    /**
     * Current side, "FRONT_SIDE" or "BACK_SIDE". It is not saved, so a recreated screen restarts
     * on front, matching the label set in onActivityCreated.
     */
    public String side = "FRONT_SIDE";

    /**
     * Set once loadSide sees a back image and never reset; it gates onFling and onClick.
     */
    public boolean hasBackImage = false;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sideParent = (RelativeLayout) findViewById(R.id.deposit_side_parent);

        imageView = (ImageViewTouch) this.findViewById(R.id.img_deposit_image);
        detailView = (TextView) this.findViewById(R.id.txt_deposit_detail);


        imageView.setOnFlingNotificationListener(this);
        imageView.setOnSingleTapListener(this);

        sideLabel = (TextView) this.findViewById(R.id.txt_deposit_side);
        // The label first offers the back, since display starts on the front.
        sideLabel.setText(R.string.Txt_view_back_check);

        sideParent.setOnClickListener(this);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            depositIdentifier = intent.getStringExtra("DEPOSIT_SLIP_IDENTIFIER");
            depositDate = intent.getStringExtra("DEPOSIT_SLIP_DATE");
            accountId = intent.getStringExtra("DEPOSIT_ACCOUNT_ID");
            depositAmount = intent.getStringExtra("DEPOSIT_SLIP_AMOUNT");

            DepositSlipImageInfoObj infoObj = new DepositSlipImageInfoObj();

            infoObj.setAccountId(accountId);
            infoObj.setAccountIdType("IB");
            infoObj.setDepositImageIdentifier(depositIdentifier);
            infoObj.setTransactionDate(depositDate);
            String userId = AppSession.getInstance().getUserId();
            // With TIN enabled and an account selected, the request uses that account's product
            // user guid instead of the session user id.
            if (AppSession.getInstance().tinEnabled) {
                TINAccount selectedAccount = AppSession.getInstance().tinAccountHandler.getSelectedTINAccount();
                if (selectedAccount != null)
                    userId = selectedAccount.getProductUserGuid();
            }
            infoObj.setUserId(userId);

            loadBaseInfo(infoObj);
        }
        else {
            // The identifier is not restored. Recreation draws from the files already in private
            // storage rather than requesting the slip again.
            depositDate = savedInstanceState.getString("KEY_DEPOSIT_DATE");
            accountId = savedInstanceState.getString("KEY_ACCOUNT_ID");
            depositAmount = savedInstanceState.getString("KEY_DEPOSIT_AMOUNT");
            loadSide("FRONT_SIDE");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.fragment_deposit_slip_image_display, container, false);
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ACCOUNT_ID", accountId);
        outState.putString("KEY_DEPOSIT_DATE", depositDate);
        outState.putString("KEY_DEPOSIT_AMOUNT", depositAmount);
    }

    @Override
    public final void onDestroy() {
        imageView.clear();
        super.onDestroy();
    }

    @Override
    public final void onLoadComplete() {
        loadSide("FRONT_SIDE");
    }

    @Override
    public final void clearState() {
        // Deletes every file in the app's private storage, not only the slip sides.
        for (String aFileList : getActivity().fileList()) {
            getActivity().deleteFile(aFileList);
        }
    }

    @Override
    public final void onSingleTap() {
    }

    @Override
    public final void onFling() {
        // Without a known back image, flings are ignored.
        if (hasBackImage)
            toggleSide();
    }

    @Override
    public void onClick(View v) {
        // Without a known back image, clicks on the side switch are ignored.
        if (hasBackImage)
            toggleSide();
    }

    public final void toggleSide() {
        // The label always names the side not currently shown.
        if (side.equalsIgnoreCase("FRONT_SIDE")) {
            side = "BACK_SIDE";
            sideLabel.setText(R.string.Txt_view_front_check);
        } else {
            side = "FRONT_SIDE";
            sideLabel.setText(R.string.Txt_view_back_check);
        }
        loadSide(side);
    }

    public final void loadSide(String depositSide) {
        DepositSlipImageDataContainer dataContainer = (DepositSlipImageDataContainer) AppSession.getInstance().getDataContainer(DepositSlipImageDataContainer.class.getName());

        // The side switch is shown only when the container holds a back image.
        if (dataContainer.getBackimage() != null) {
            sideParent.setVisibility(View.VISIBLE);
            hasBackImage = true;
        }

        File afile = null;
        // The file name is the side in lowercase, e.g. "FRONT_SIDE" becomes "front_side". ROOT
        // locale keeps the result the same whatever the device language.
        depositSide = depositSide.toLowerCase(Locale.ROOT);
        afile = getActivity().getFileStreamPath(depositSide);
        imageView.clear();
        TextView depositDetailTV = this.detailView;
        // The detail line is the formatted amount, " | ", and the date converted to MM/dd/yyyy. It
        // is rebuilt each time a side loads.
        String k = DateUtils.convertDatePattern(depositDate, "MM/dd/yyyy");
        depositDetailTV.setText(Utils.formatCurrency(depositAmount) + " | " + k);

        if(afile!=null){
            Uri   uri = Uri.fromFile(afile);
            Bitmap image = null;
            try {
                image = BitmapLoader.loadBitmap(getApplicationContext(), uri.toString());
                imageView.setImageBitmapReset(image,0, true);
                imageView.setEnabled(true);
            } catch (IOException e) {
                imageView.setEnabled(false);
            }
        }
    }

    @Override
    public final void onDialogResult(int which) {
        // Result 103 deletes every private file and closes the screen; other results go to the
        // base class.
        if (which == 103) {
            String[] fileList = getActivity().fileList();
            for (String aFileList : fileList) {
                getActivity().deleteFile(aFileList);
            }
            finish();
        } else {
            super.onDialogResult(which);
        }
    }
}
