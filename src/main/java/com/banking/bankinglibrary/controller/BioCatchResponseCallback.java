/*
 * Handles the result of the BioCatch score request. A null response, or a policy action equal to
 * ALLOW in any letter case, runs onAllowed. A request error also runs onAllowed, so a failed check
 * lets the flow go on. Any other action shows a dismiss-only error built from the configured
 * BioCatch message on the hosting IFSActivityController; if the fragment has no host, it finishes
 * instead.
 */
package com.banking.bankinglibrary.controller;

import app.banking.helpers.ConfigurationProvider;

import app.banking.helpers.ComponentLocator;
import providers.TitleBarHelperProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration;
import com.banking.core.commands.BioCatchScoreCommand;
import com.banking.core.models.response.BioCatchResponseModel;
import com.banking.core.models.response.ErrorResponse;

import java.util.Locale;

public final class BioCatchResponseCallback implements BioCatchScoreCommand.Callback {
    public final BaseBankingFragment activity;
    /**
     * Continuation run on allow and on error; when null, those paths do nothing.
     */
    public final Runnable onAllowed;

    public BioCatchResponseCallback(BaseBankingFragment activity, Runnable onAllowed) {
        this.activity = activity;
        this.onAllowed = onAllowed;
    }

    @Override
    public final void onSuccess(BioCatchResponseModel responseModel) {
        // a response without a policy action, or with one other than ALLOW, is blocked
        if (responseModel == null || (responseModel.getPolicyAction() != null &&
                responseModel.getPolicyAction().toUpperCase(Locale.ROOT).equals("ALLOW"))) {
            if (onAllowed != null) {
                onAllowed.run();
            }
        } else {
            ComponentLocator.locate(TitleBarHelperProvider.class);
            BioCatchConfiguration bioCatchConfiguration = ConfigurationProvider.getConfiguration(BioCatchConfiguration.class);
            LocalizationLabel errorMessage = bioCatchConfiguration.getDisplayErrorMessage();
            ErrorStatus.Action action = ErrorStatus.Action.DISMISS;
            final ErrorStatus errorStatus;
            // With a configured label, the error carries the AlertTitle_Sorry title and the
            // label's text; without one, the container keeps its default fields.
            if (errorMessage != null) {
                ErrorStatusContainer errorStatusContainer = new ErrorStatusContainer();
                errorStatusContainer.errorTitleResId = R.string.AlertTitle_Sorry;
                errorStatusContainer.errorMessage = errorMessage.getString();
                errorStatus = new ErrorStatus(action, errorStatusContainer);
            } else {
                errorStatus = new ErrorStatus(action, new ErrorStatusContainer());

            }
            // getActivity is null once the fragment is detached, which is why the else branch
            // finishes; a host that is not an IFSActivityController throws ClassCastException
            // here.
            IFSActivityController ifsActivity = (IFSActivityController) activity.getActivity();
            if (ifsActivity != null) {
                ifsActivity.showError(errorStatus);
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        if (onAllowed != null) {
            onAllowed.run();
        }
    }
}
