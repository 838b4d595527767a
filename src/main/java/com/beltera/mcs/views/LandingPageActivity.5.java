package com.beltera.mcs.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.DefaultMcsController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.views.userjourney.CompanionAppIntroActivity;

public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    private static boolean isNavigating;
    SharedPreferences preferences;
    private Button actionButton;
    boolean awaitingRetry;
    boolean fromIntent = false;
    boolean companionDialogShown = false;

    private static void setBaseFlag(boolean value) {
        BaseActivity.baseFlag = value;
    }

    private static void setNavigating(boolean value) {
        LandingPageActivity.isNavigating = value;
    }

    private void startUserJourney(boolean isNewInstall) {
        if (isNewInstall) {
            companionDialogShown = true;
            getUserJourneyManager().begin();
        }
    }

    private void handleEulaVersion() {
        int targetEulaVersion = getResources().getInteger(R.integer.app_eulaVersion_value); // 0 means EULA disabled
        if (targetEulaVersion > 0) {
            MCSUserModel mcsUserModel = MCSUserModel.getSharedInstance(this);
            String uniqueSubscriberEncrypted = mcsUserModel.getUniqueSubscriberEncrypted();
            boolean eulaEnabledByUserPreference = preferences.getBoolean(
                    StringDecoder.decode("", (103 - 87)), true);
            if (uniqueSubscriberEncrypted != null && uniqueSubscriberEncrypted.length() > 0) {
                if (preferences.contains(StringDecoder.decode("", 1378 / 205))
                        && preferences.getBoolean(StringDecoder.decode("", (116 - 14)), false)) {
                    // Store the earlier acceptance under the key of this EULA version and subscriber
                    preferences.edit().putBoolean(
                            StringDecoder.decode("", (122 + 54))
                                    +
                                    targetEulaVersion
                                    +
                                    uniqueSubscriberEncrypted
                            , true
                    ).commit();
                    preferences.edit().remove(StringDecoder.decode("", (-32 + 50))).commit();
                    return;
                }

                // The EULA of this version has not been accepted by this subscriber yet
                if (!preferences.getBoolean(
                        StringDecoder.decode("", 599 / 95)
                                +
                                targetEulaVersion
                                +
                                uniqueSubscriberEncrypted
                        ,
                        false)) {
                    preferences.edit().remove(StringDecoder.decode("", (66 + 119))).commit();
                    setNavigating(true);
                    preferences.edit().putBoolean(StringDecoder.decode("", (45 - 12)), true).commit();
                    // 6677 is the request code of the EULA screen
                    getActivityNavigator().startForResult(new Intent(getApplicationContext(), EulaActviity.class).putExtra(StringDecoder.decode("", 3233), uniqueSubscriberEncrypted), 6677, this);
                }
            } else if (eulaEnabledByUserPreference) {
                // No subscriber is known yet: show the EULA without subscriber data
                setNavigating(true);
                getActivityNavigator().startForResult(new Intent(getApplicationContext(), EulaActviity.class), 6677, this);
                preferences.edit().putBoolean(StringDecoder.decode("", (-24 - 15)), true).commit();
            }
        }
    }

    private void startCompanionIntro(boolean isNewInstall) {
        boolean fingerprintAvailable = !TextUtils.isEmpty(MCSUserModel.getSharedInstance(LandingPageActivity.this).getFingerprintAuthToken())
                && getFingerprintHelper().isAvailable();

        // Start the companion app intro and close this screen.
        Intent intent = new Intent(LandingPageActivity.this, CompanionAppIntroActivity.class);
        intent.putExtra(StringLookup.lookup(-35, ""), fingerprintAvailable);
        intent.putExtra(StringLookup.lookup(0x5a, ""), isNewInstall);
        startActivity(intent);
        finish();
    }

    @Override
    public void loadLandingData() {

        boolean fromRegistration = this.fromIntent = getIntent().getBooleanExtra(StringLookup.lookup(809 / 125, ""), false);

        if (!LandingPageActivity.isNavigating && !isLoading && !fromRegistration) {

            if (requestController == null) {
                requestController = new DefaultMcsController(this, this);
            }

            if (awaitingRetry) {
                awaitingRetry = false;
                requestController.fetch(StringLookup.lookup(0X04, ""), null);

            } else {
                requestController.fetch(StringLookup.lookup(0XCF, ""), null);
                requestController.fetch(StringLookup.lookup(418 / 116, ""), null);
            }
        }
    }

}
