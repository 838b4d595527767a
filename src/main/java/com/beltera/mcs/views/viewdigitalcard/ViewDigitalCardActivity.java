package com.beltera.mcs.views.viewdigitalcard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.model.DigitalCardInfo;
import com.beltera.mcs.views.BaseActivity;

/**
 * Shows the details of a digital card (the holder, the number, the expiry and the security code)
 * for the card's display time; a timer counts it down and the screen closes when it runs out or
 * when the user closes it. The dynamic workflow opens it with the card's {@link DigitalCardInfo}.
 */
public class ViewDigitalCardActivity extends BaseActivity {

    private DigitalCardInfo cardInfo;
    private View closeButton;
    private ProgressBar timerProgress;
    private TextView timerText;

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_view_digital_card, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.mcs_view_digital_card_title));
        timerProgress = (ProgressBar) view.findViewById(R.id.digital_card_timer_progress);
        timerText = (TextView) view.findViewById(R.id.digital_card_timer_text);
        closeButton = view.findViewById(R.id.digital_card_close);
        closeButton.setOnClickListener(new com.banking.bankinglibrary.activities.ToolbarBackListener(this, 9));
    }

    @Override
    public void initialize() {
        // the same extra as the workflow's intent carries the card under
        cardInfo = getIntent().getParcelableExtra(IntKeyXorDecoder.decryptStringWithKey(46, ""));
        if (cardInfo == null) {
            finish();
            return;
        }
        View root = findViewById(R.id.digital_card_layout);
        ((TextView) root.findViewById(R.id.digital_card_user_name)).setText(cardInfo.getUserName());
        ((TextView) root.findViewById(R.id.digital_card_number)).setText(cardInfo.getCrdNo());
        ((TextView) root.findViewById(R.id.digital_card_expiry)).setText(cardInfo.getExpirationDate());
        ((TextView) root.findViewById(R.id.digital_card_cvv)).setText(cardInfo.getStrCvv2());

        int remaining = cardInfo.getDisplayDuration() - cardInfo.getRemainingTimeToShowInfo();
        timerProgress.setMax(cardInfo.getDisplayDuration());
        cardInfo.setShowDigitalCardInfo(true);
        cardInfo.updateTimer(this, timerProgress, timerText, remaining);
    }

    private void onClick(View view) {
        if (view == closeButton) {
            cardInfo.setShowDigitalCardInfo(false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (cardInfo != null) {
            // stops the countdown: its next tick sees the cleared flag
            cardInfo.setShowDigitalCardInfo(false);
        }
        super.onDestroy();
    }

    /** The click of the screen's views, as the shared click listener calls it. */
    public static void onViewClick(ViewDigitalCardActivity activity, View view) {
        activity.onClick(view);
    }
}
