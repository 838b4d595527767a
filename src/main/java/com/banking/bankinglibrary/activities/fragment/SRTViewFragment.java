/*
 * Shows one scheduled transfer, either as a detail screen or as a success screen after it is
 * created, from an SRTDetailsViewModel built from a screen mode and a ScheduledTransferViewModel.
 * On first start both come from the intent, after recreation from the saved state, and after an
 * edit from the returned data. populateViews builds rows from the view model's maps and chooses
 * buttons by mode. A cancel or remove button leads to confirmation dialog 100, and the delete
 * outcome arrives through the DeleteScheduledTransfersListener callbacks. The back key closes the
 * screen, with a result code that depends on the mode.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tracking.AnalyticsTracker;
import events.AppSession;
import app.theme.ColorResources;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.AppConstants.SRTScreenMode;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.SRTDetailsViewModel;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.commands.DeleteScheduledTransfersCommand;
import com.banking.core.models.response.ErrorResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Map;

import fonts.FontLoader;
import navigation.DefaultRouter;
import routing.RouterInterface;

public class SRTViewFragment extends InjectableBaseFragment implements DeleteScheduledTransfersCommand.DeleteScheduledTransfersListener {
    /**
     * First insertion position for the rows added to each container.
     */
    public static final int INITIAL_INDEX = 0;
    public final EditClickListener editClickListener = new EditClickListener();
    public LinearLayout transactionEntriesLayout;

    public LinearLayout messageEntriesLayout;

    public LinearLayout buttonEntriesLayout;

    /**
     * Null until onActivityCreated finds data. onKeyDown checks for null; onCreateDialog and
     * populateViews read it directly.
     */
    public SRTDetailsViewModel detailsViewModel;

    public ScheduledTransferViewModel scheduledTransferViewModel;

    public LayoutInflater layoutInflater;

    public RouterInterface transferDataHolder = new DefaultRouter();

    public SRTViewFragment() {
    }

    /**
     * Each map key is a string resource id used as the row label, and each value supplies the main
     * and extended text. Rows are inserted at 0, 1, 2 and so on, so they keep the map's iteration
     * order. The extended line is hidden when its text is null or empty.
     */
    public final void populateTransactionEntries() {
        int index = INITIAL_INDEX;
        for (Map.Entry<Integer, SRTDetailsViewModel.DataEntry> entry : detailsViewModel.dataEntries.entrySet()) {
            SRTDetailsViewModel.DataEntry dataEntry = entry.getValue();
            String menuItem = Utils.getString(entry.getKey());
            LinearLayout layoutTemplate = (LinearLayout) layoutInflater.inflate(R.layout.srt_view_transaction_entry_template, transactionEntriesLayout, false);
            TextView labelView = layoutTemplate.findViewById(R.id.entry_label);
            labelView.setText(menuItem);
            TextView valueView = layoutTemplate.findViewById(R.id.entry_value);
            valueView.setText(dataEntry.value);
            TextView extendedValueView = layoutTemplate.findViewById(R.id.extended_value);
            String extendedValueText = dataEntry.extendedValue;
            if (!TextUtils.isEmpty(extendedValueText)) {
                extendedValueView.setText(extendedValueText);
                extendedValueView.setVisibility(View.VISIBLE);
            } else {
                extendedValueView.setVisibility(View.GONE);
            }
            transactionEntriesLayout.addView(layoutTemplate, index++);
        }
    }

    /**
     * Only the map values are used; each becomes one message row showing the label's localized
     * string.
     */
    public final void populateMessages() {
        int index = INITIAL_INDEX;
        for (Map.Entry<String, LocalizationLabel> entry : detailsViewModel.messageEntries.entrySet()) {
            LocalizationLabel message = entry.getValue();
            LinearLayout layoutTemplate = (LinearLayout) layoutInflater.inflate(R.layout.terminal_view_message_template, messageEntriesLayout, false);
            TextView labelView = layoutTemplate.findViewById(R.id.message_text);
            labelView.setText(message.getString());
            messageEntriesLayout.addView(layoutTemplate, index++);
        }
    }

    public final void populateViews() {

        TextView headerView = rootView.findViewById(R.id.header_text);
        SRTScreenMode screenMode = detailsViewModel.screenMode;

        // Ordinal 0 is the success screen; ordinals 2 to 5 are the detail screens
        switch (screenMode.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
                headerView.setTextAppearance(getActivity(), R.style.srt_row_title);
                headerView.setTypeface(FontLoader.getTypeface(2, appContext));
                headerView.setText(detailsViewModel.title);

                populateTransactionEntries();
                populateMessages();

                // The detail modes get a single action button. EXPIRED labels it "remove" and
                // every other mode "cancel", the same split that onCreateDialog uses for the
                // confirmation title and message.
                LinearLayout buttonEntryLayout = (LinearLayout) layoutInflater.inflate(R.layout.terminal_view_button_template, buttonEntriesLayout, false);
                IFSButton button = buttonEntryLayout.findViewById(R.id.terminal_button);
                button.setTextAppearance(getActivity(), R.style.TS_ButtonStyle);
                button.setButtonStyle(IFSButton.ButtonStyle.SECONDARY);
                button.setText(screenMode == SRTScreenMode.EXPIRED ? R.string.btn_scheduled_transfers_remove : R.string.btn_scheduled_transfers_cancel);
                button.setOnClickListener(new SRTViewClickListener(this));
                buttonEntriesLayout.addView(buttonEntryLayout);

                // The edit button is shown only in DETAILS and UPDATED mode, so EXPIRED and the
                // other detail modes cannot open the editor.
                if (SRTScreenMode.DETAILS == screenMode || SRTScreenMode.UPDATED == screenMode) {
                    FloatingActionButton fab = rootView.findViewById(R.id.edit_transfer_btn);
                    fab.setBackgroundTintList(ColorConfig.toColorStateList(ColorResources.getThemeColor()));
                    fab.setVisibility(View.VISIBLE);
                    fab.setFilterTouchesWhenObscured(false);
                    fab.setOnClickListener(editClickListener);
                }
                break;

            case 0:

                headerView.setText(Utils.getString(R.string.ts_success_text));

                populateTransactionEntries();
                populateMessages();
                int index = INITIAL_INDEX;
                // Each key is a label resource id, and each intent carries its button style as the
                // serializable extra "BUTTON_BACKGROUND_DRAWABLE". The same intent is handed to
                // that button's ActionClickListener.
                for (Map.Entry<Integer, Intent> entry : detailsViewModel.buttonEntries.entrySet()) {
                    String buttonLabel = Utils.getString(entry.getKey());
                    Intent intent = entry.getValue();
                    LinearLayout layoutTemplate = (LinearLayout) layoutInflater.inflate(R.layout.terminal_view_button_template, buttonEntriesLayout, false);
                    IFSButton navButton = layoutTemplate.findViewById(R.id.terminal_button);
                    navButton.setText(buttonLabel);
                    navButton.setButtonStyle((IFSButton.ButtonStyle) intent.getSerializableExtra("BUTTON_BACKGROUND_DRAWABLE"));
                    navButton.setFilterTouchesWhenObscured(false);
                    navButton.setOnClickListener(new ActionClickListener(0, this, intent));
                    buttonEntriesLayout.addView(layoutTemplate, index++);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        LayoutInflater wrappedInflater = wrapInflater(inflater);
        rootView = wrappedInflater.inflate(R.layout.srt_view_fragment_layout, container, false);
        // The inflater kept for the row templates is the one passed in, not the wrapped one used
        // for the root layout.
        layoutInflater = inflater;
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        transactionEntriesLayout = (LinearLayout) findViewById(R.id.transaction_entries);
        messageEntriesLayout = (LinearLayout) findViewById(R.id.message_entries);
        buttonEntriesLayout = (LinearLayout) findViewById(R.id.button_entries);

        // On recreation, both models come from the saved state and the intent is not read. If no
        // details model was saved, the screen stays empty.
        if (bundle != null) {
            scheduledTransferViewModel = bundle.getParcelable("EDIT_SUBSCRIPTION_KEY");
            detailsViewModel = bundle.getParcelable("LAYOUT_DATA_KEY");
            if (detailsViewModel != null) {
                populateViews();
            }
        } else {
            Intent intent = getIntent();
            // Without the mode extra nothing is built. A mode string that names no SRTScreenMode
            // constant makes valueOf throw, and the catch leaves the containers empty.
            if (intent.hasExtra("EDIT_SUBSCRIPTION_MODE_KEY")) {
                try {
                    SRTScreenMode screenMode = SRTScreenMode.valueOf(intent
                            .getStringExtra("EDIT_SUBSCRIPTION_MODE_KEY"));
                    scheduledTransferViewModel = intent
                            .getParcelableExtra("EDIT_SUBSCRIPTION_KEY");

                    detailsViewModel = SRTDetailsViewModel.create(screenMode, scheduledTransferViewModel);
                    populateViews();

                } catch (Throwable e) {
                    e.getMessage();
                }
            }

        }


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 102 is the edit screen started by EditClickListener. Only result 105, which
        // carries a new mode and model, rebuilds the screen; other results from it are ignored.
        if (102 == requestCode) {
            if (105 == resultCode) {
                try {
                    SRTScreenMode screenMode = SRTScreenMode.valueOf(data
                            .getStringExtra("EDIT_SUBSCRIPTION_MODE_KEY"));
                    scheduledTransferViewModel = data
                            .getParcelableExtra("EDIT_SUBSCRIPTION_KEY");

                    // The containers must be emptied first, because populateViews inserts from
                    // index 0. Without clearing, the new rows would appear ahead of the old ones
                    // instead of replacing them.
                    if (transactionEntriesLayout.getChildCount() > 0) {
                        transactionEntriesLayout.removeAllViews();
                    }
                    if (messageEntriesLayout.getChildCount() > 0) {
                        messageEntriesLayout.removeAllViews();
                    }
                    if (buttonEntriesLayout.getChildCount() > 0) {
                        buttonEntriesLayout.removeAllViews();
                    }

                    detailsViewModel = SRTDetailsViewModel.create(screenMode, scheduledTransferViewModel);
                    populateViews();
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both models are saved so onActivityCreated can rebuild the same screen without the
        // intent.
        outState.putParcelable("LAYOUT_DATA_KEY", detailsViewModel);
        outState.putParcelable("EDIT_SUBSCRIPTION_KEY", scheduledTransferViewModel);
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        BaseBankingFragment.pendingDialogId = id;
        if (id != 100) {
            return super.onCreateDialog(id);
        }

        // Dialog 100 confirms the delete. Dismissing it by tapping outside is disabled, so only
        // the two buttons close it.
        SRTScreenMode screenMode = detailsViewModel.screenMode;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(screenMode == SRTScreenMode.EXPIRED ? R.string.srt_remove_title : R.string.srt_cancel_title);
        builder.setMessage(Utils.getString(screenMode == SRTScreenMode.EXPIRED ? R.string.srt_remove_message : R.string.srt_cancel_message));
        builder.setCancelable(false)
                .setPositiveButton(Utils
                        .getString(R.string.srt_cancel_positive_button), new SRTDeleteConfirmListener(this))
                .setNegativeButton(Utils
                        .getString(R.string.srt_cancel_negative_button), new SRTViewDialogListener(this));
        return builder.create();
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Before any data has loaded, back keeps the default behavior.
            if(null == detailsViewModel) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            SRTScreenMode screenMode = detailsViewModel.screenMode;
            // The read-only modes close without setting a result. UPDATED instead sets 105, the
            // same code this screen accepts from the edit screen, before closing. Both branches
            // return false after finish().
            if (SRTScreenMode.DETAILS == screenMode
                    || SRTScreenMode.EXPIRED == screenMode
                    || SRTScreenMode.UNEDITABLE == screenMode) {
                finish();
                return false;
            } else if (SRTScreenMode.UPDATED == screenMode) {
                Intent intent = new Intent();
                getActivity().setResult(105, intent);
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onDeleteSuccess() {
        // As in ScheduledTransferFragment: the wait dialog closes and onLoadComplete runs.
        onAppCheck(true);
    }

    @Override
    public final void onLoadComplete() {
        // The delete is tracked, result 104 set and the screen closed only when the last request
        // type is 1069. Otherwise nothing happens.
        if (AppSession.getInstance().requestType == 1069) {
            AnalyticsTracker.track(IfsAppEvent.TRACK_SRT_DELETE);
            Intent intent = new Intent();
            getActivity().setResult(104, intent);
            finish();
        }
    }

    @Override
    public final void onDeleteFailure(ErrorResponse event) {
        // Delete errors are handed to the shared error handling.
        handleErrorResponse(event);
    }

    final class EditClickListener implements View.OnClickListener {
        EditClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Opens the editor with the current transfer model. The request code 102 is the one
            // onActivityResult checks for.
            Intent intent = new Intent(appContext, SRTEditSubscriptionActivity.class);
            intent.putExtra("EDIT_SUBSCRIPTION_KEY", scheduledTransferViewModel);
            startActivityForResult(intent, 102);
        }
    }
}
