/*
 * Shows the verification channels passed in the launching intent as a single-choice list and
 * submits the chosen one to request a verification token. initialize builds a
 * DobVerificationController, inflates the screen, reads the channel list from the intent and hands
 * it to a TenureChannelListAdapter. The adapter reports each pick back through onChannelSelected,
 * which keeps it in selectedChannel. The Next button sends that channel's id to the controller,
 * and onTokenSent then opens VerificationTokenActivity with the same channel.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.DobVerificationController;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.adapter.TenureChannelListAdapter;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ErrorDisplayCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TenureChannelCallback;

import java.util.List;

/**
 * Activity for displaying and selecting a verification channel
 * for token verification.
 */
public class VerificationChannelSelectionActivity extends DcsBaseActivity implements
        ErrorDisplayCallback,
        View.OnClickListener,
        TenureChannelListAdapter.OnChannelSelectedListener,
        TenureChannelCallback {

    /**
     * Created in initialize; the activity is passed to it three times, once for each callback role
     * it fills.
     */
    private DobVerificationController presenter;
    private Button nextButton;
    /**
     * Read from the intent before the adapter is built; the adapter keeps this same list
     * reference.
     */
    private List<TenureChannel> channels;
    /**
     * Set by the adapter callback, first by the automatic pre-selection of row zero and then by
     * each radio tap; it is null only while no channel has been selected.
     */
    private TenureChannel selectedChannel;

    @Override
    public void onClick(View v) {
        // Compares by identity, so only the Next button reaches the submit path even though this
        // listener could be shared.
        if (v == nextButton) {
            handleNextButtonClick();
        }
    }

    @Override
    public void initialize() {
        presenter = new DobVerificationController(this, this, this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                XorStringDecoder.decryptString("", 113));
        View contentView = inflater.inflate(R.layout.dcs_activity_tenure_channel, null);
        setDcsContentView(contentView);
        setupToolbar(getString(R.string.dcs_token_verification_title), DCS_DISCARD_POPUP.NONE);
        setHeaderNavigationEnabled(true);
        // Must run before setupRecyclerView, because the adapter is constructed with whatever
        // channels holds at that moment.
        loadChannels();
        setupRecyclerView();
    }

    private void loadChannels() {
        // The key is produced at runtime by the decoder rather than written as a literal.
        String extraKey = XorStringDecoder.decryptString("", 75);
        channels = (List<TenureChannel>) getIntent().getSerializableExtra(extraKey);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.otp_method_list);
        nextButton = findViewById(R.id.button_next);
        // A method reference to onClick, which then checks which view was clicked.
        nextButton.setOnClickListener(this::onClick);

        findViewById(R.id.token_title).setVisibility(View.VISIBLE);

        TenureChannelListAdapter adapter = new TenureChannelListAdapter(channels, this);
        // Stable ids come from the adapter's getItemId, which returns the row position.
        adapter.setHasStableIds(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // With no animator, the full rebinds that follow each selection redraw the radio buttons
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Pre-selects the first channel and calls back into onChannelSelected, so Next works at
        // once when the list has at least one entry.
        adapter.notifyChannelSelected();
    }

    @Override
    public void showErrorMessage(int errorType, String message) {}

    @Override
    public void onErrorRetry() {}

    @Override
    public void onErrorDismissed() {}

    @Override
    public void onTenureChannelsLoaded(List<TenureChannel> channels) {}

    @Override
    public void onChannelSelected(TenureChannel channel) {
        try {
            selectedChannel = channel;
        } catch (ArrayIndexOutOfBoundsException e) {}
    }

    private void handleNextButtonClick() {
        // A tap is ignored when nothing has been selected, which happens only when the list was
        // empty.
        if (selectedChannel != null) {
            submitSelectedChannel();
        }
    }

    private void submitSelectedChannel() {
        try {
            presenter.submitChannel(selectedChannel.getId());
        } catch (ArrayIndexOutOfBoundsException e) {}
    }

    @Override
    public void onTokenSent() {
        // The selected channel is forwarded so the token screen knows where the code was sent;
        // finish removes this screen from the back stack.
        Intent intent = new Intent(this, VerificationTokenActivity.class);
        String extraKey = XorStringDecoder.decryptString("", 5);
        intent.putExtra(extraKey, selectedChannel);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTenureChannelsEmpty() {}
}
