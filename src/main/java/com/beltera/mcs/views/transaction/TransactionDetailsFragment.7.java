package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import java.util.Arrays;
import java.util.List;

public class TransactionDetailsFragment extends Fragment implements
        MapController.MapCallback,
        View.OnClickListener,
        TransactionController.ActionListener,
        MapController.MapActionListener,
        AdapterView.OnItemClickListener,
        EditText.OnEditorActionListener
{
    protected MapController mapController;
    private ConstraintLayout mapContainer;
    private FloatingActionButton fab;
    private Activity activity;

    private NestedScrollView scrollView2;
    private RelativeLayout balanceLayout, footerLayout, detailsLayout;
    private LinearLayout anchorLayout, contentLayout, cofLayout;
    private ImageView backIcon, iconView;
    private TextView authLabel, amountText, titleView, headerText, dateText2, amountText4, popupAnchorText, emailView, emailText2, emailText, addressText;
    private RelativeLayout feedbackRow;
    private EditText memoInput;

    private OndotTransaction transaction;
    private EnrichmentData enrichmentData;
    private AppLogger logger;
    TransactionDetailsHelper detailsHelper = new TransactionDetailsHelper();

    private void setupClickListeners()
    {
        try
        {
            backIcon.setOnClickListener(this);
            authLabel.setOnClickListener(this);
            emailText2.setOnClickListener(this);
            emailText.setOnClickListener(this);
            emailView.setOnClickListener(this);
            amountText.setOnClickListener(this);
            fab.setOnClickListener(this);
            feedbackRow.setOnClickListener(this);
            iconView.setOnClickListener(this);

            if (activity instanceof TransactionDetailActivity)
            {
                balanceLayout.setOnClickListener(((TransactionDetailActivity) activity).getClickListener());
                anchorLayout.setOnClickListener(((TransactionDetailActivity) activity).getClickListener());
                anchorLayout.setOnClickListener(this);
                detailsLayout.setOnClickListener(((TransactionDetailActivity) activity).getClickListener());
                cofLayout.setOnClickListener(this);
            }

            memoInput.setOnEditorActionListener(this);
        } catch (NullPointerException e) {
        }
    }

    private void setupMap()
    {
        // Transaction types for which the map is shown
        String[] array = new String[]{
                IntKeyXorDecoder.decryptStringWithKey(57 * 51, ""),
                IntKeyXorDecoder.decryptStringWithKey(-39 - 18, ""),
                IntKeyXorDecoder.decryptStringWithKey(68 + 97, "")};
        List<String> statuses = Arrays.asList(array);

        if (!TextUtils.isEmpty(transaction.gettranType()) && statuses.contains(transaction.gettranType().toLowerCase())
                && mapController == null) {
            mapController = new MapController(footerLayout, mapContainer, getContext(), getChildFragmentManager());
            mapController.setCallback(this);
            mapController.setActionListener(this);
            mapController.setTransaction(transaction);
        }
    }

    private boolean isOffNetwork()
    {
        boolean isOffNetwork = false;

        try {
            if (transaction.getIsOffNetworkAttribute() != null &&
                    !TextUtils.isEmpty(transaction.getIsOffNetworkAttribute().getValue().toString()))
            {
                isOffNetwork = Boolean.parseBoolean(transaction.getIsOffNetworkAttribute().getValue().toString());
            }
        } catch (NullPointerException e) {
        }

        return isOffNetwork;
    }

    private void openCofDetails()
    {
        CofStatus cofStatus = transaction.getCofStatus();

        if (cofStatus != null)
        {
            final Intent intent = new Intent(getContext(), COFMerchantDetailsActivity.class);

            String cardReferenceId = TextUtils.isEmpty(transaction.getCardReferenceId()) ? "":transaction.getCardReferenceId();
            String cofType = TextUtils.isEmpty(cofStatus.getCofType()) ? "":cofStatus.getCofType();

            intent.putExtra(XorStringDecoder.decryptString("",2079), cardReferenceId);
            intent.putExtra(XorStringDecoder.decryptString("",741), cofStatus.isNeedCofFeedback());
            intent.putExtra(XorStringDecoder.decryptString("",1425), cofStatus.getMerchantClassId());
            intent.putExtra(XorStringDecoder.decryptString("",19), cofType);
            intent.putExtra(XorStringDecoder.decryptString("",-76), cofStatus.getMerchantClass());

            if (transaction.getEnrichmentData() != null &&
                    transaction.getEnrichmentData().getMerchant() != null)
            {
                if (transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
                    intent.putExtra(XorStringDecoder.decryptString("",1239), transaction.getEnrichmentData().getMerchant().getLogoURL());
                }

                if (transaction.getEnrichmentData().getMerchant().getName() != null) {
                    intent.putExtra(XorStringDecoder.decryptString("",1197), transaction.getEnrichmentData().getMerchant().getName());
                }
            }

            startActivity(intent);
        } else {
            logger.logInfo(XorStringDecoder.decryptString("",56+22),XorStringDecoder.decryptString("",628/101));
        }
    }

    private void callMerchant()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getPhone() != null) {

            String phone = enrichmentData.getMerchant().getPhone().trim();

            if(phone.length() > 0) {
                String formattedNumber = phone.contains(IntKeyXorDecoder.decryptStringWithKey(-17,"")) ? phone.substring(0, phone.indexOf(IntKeyXorDecoder.decryptStringWithKey(333,""))) : phone;
                Intent callIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(4,""),
                        Uri.parse(IntKeyXorDecoder.decryptStringWithKey(589,"") + formattedNumber));

                OnDotAppUtils.openIntent(getContext(), callIntent);
            }
        }
    }

    private void emailMerchant()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getEmail() != null) {
            String email = enrichmentData.getMerchant().getEmail();

            Intent emailIntent = new Intent(XorStringDecoder.decryptString("", 22));
            emailIntent.putExtra(XorStringDecoder.decryptString("", -52), new String[]{email});
            emailIntent.putExtra(XorStringDecoder.decryptString("", 14), "");
            emailIntent.putExtra(XorStringDecoder.decryptString("", 163), "");
            emailIntent.setType(XorStringDecoder.decryptString("", 132));

            Intent intent = Intent.createChooser(emailIntent, null);


            try {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).getNavigator().startChooser(intent, 0, (BaseActivity) getActivity());
                } else {
                    startActivityForResult(intent, 0);
                }
            } catch (ActivityNotFoundException ex) {
                OnDotAppUtils.showMessage(getString(R.string.no_email_setup), getContext(), false);
            }
        }
    }

    private void showMerchantHours()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getHours() != null) {
            MerchantHour hours = enrichmentData.getMerchant().getHours();

            detailsHelper.showHoursDialog(getContext(), hours);
        }
    }

    private void openMerchantUrl()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getUrl() != null)
        {
            try {
                Intent webIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(62,""));

                String url = enrichmentData.getMerchant().getUrl();
                if (!url.contains(IntKeyXorDecoder.decryptStringWithKey(2115,""))) {
                    url = Integer.parseInt("")!=0?null:IntKeyXorDecoder.decryptStringWithKey(6,"") + url;
                }

                webIntent.setData(Uri.parse(url));

                startActivity(webIntent);
            } catch (Exception e) {
                logger.logInfo(Integer.parseInt("")!=0?null:IntKeyXorDecoder.decryptStringWithKey(3 * 25, ""), e.toString());
            }
        }
    }
    
}
