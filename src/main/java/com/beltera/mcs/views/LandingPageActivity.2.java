package com.beltera.mcs.views;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.views.userjourney.CompanionAppDialogActivity;
import com.beltera.mcs.views.userjourney.UserJourneyManager;

/**
 * Landing page view
 */
public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {
    private UserJourneyManager userJourneyManager;

    private int counter = 0;

    boolean fromIntent = false;
    boolean isFromWidget = false;
    boolean isRelaunch = false;
    boolean bottomBarShown;

    private LinearLayout bottomBarLayout;
    private Button actionButton;

    // Reads push navigation and notification extras from the launching intent
    private void handleIntentExtras() {
        if (Integer.parseInt("") == 0) {
            fromIntent = false;
            if (getIntent().hasExtra(StringDecoder.decode("", 49 * 11))) {
                if (getIntent().getExtras().getInt(StringDecoder.decode("", 53 + 21)) == 500) {
                    if (getIntent().hasExtra(StringDecoder.decode(
                            "", 39 - 46))) {
                        if (getIntent().getStringExtra(StringDecoder.decode("",
                                1143 / 233)).length() > 0) {
                            PushNavHander navHandler = PushNavHander
                                    .getSharedInstance(this);
                            navHandler.resetValues();
                            navHandler = PushNavHander.getSharedInstance(this);
                            navHandler.logoutWhileNavigating(true);

                            PushNavHander.getSharedInstance(this)
                                    .setNavigatingViaPush(true);

                            PushNavHander.getSharedInstance(this).setKey(
                                    getIntent().getStringExtra(
                                            StringDecoder.decode("", 13 * 11)));

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", 39 + 10 + 17))) {
                                if (getIntent()
                                        .getStringExtra(
                                                StringDecoder.decode("",
                                                        69 + 4))
                                        .length() > 0) {
                                    PushNavHander navHand = PushNavHander
                                            .getSharedInstance(this);
                                    navHand.setId(getIntent().getStringExtra(
                                            StringDecoder.decode("",
                                                    4)));
                                }
                            }

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", 126 + 23))) {
                                if (getIntent()
                                        .getStringExtra(StringDecoder.decode(
                                                "", 19 * 21)) != null) {
                                    PushNavHander navHand = PushNavHander
                                            .getSharedInstance(this);
                                    navHand.setSubscriberId(getIntent()
                                            .getStringExtra(
                                                    StringDecoder.decode("",
                                                            -15)));
                                }
                            }

                            if (getIntent()
                                    .hasExtra(
                                            StringDecoder
                                                    .decode(
                                                            "",
                                                            810 / 198))) {
                                if (getIntent()
                                        .getStringExtra(StringDecoder.decode(
                                                "", 810 / 159)) != null) {
                                    PushNavHander navHand = PushNavHander
                                            .getSharedInstance(this);
                                    navHand.setCardRefId(getIntent()
                                            .getStringExtra(
                                                    StringDecoder.decode("",
                                                            931)));
                                }
                            }

                            if (getIntent()
                                    .hasExtra(
                                            StringDecoder
                                                    .decode(
                                                            "",
                                                            583 / 118))) {
                                PushNavHander navHand = PushNavHander
                                        .getSharedInstance(this);
                                navHand.setTransactionTime(getIntent()
                                        .getLongExtra(
                                                StringDecoder.decode("",
                                                        1175),
                                                Long.MIN_VALUE));
                            }

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", -10 - 40))) {
                                PushNavHander navHand = PushNavHander
                                        .getSharedInstance(this);
                                navHand.setMerchantClass(getIntent()
                                        .getStringExtra(
                                                StringDecoder.decode("",
                                                        3)));
                            }

                            if (getIntent().hasExtra(
                                    StringDecoder.decode("", 124 - 47))) {
                                PushNavHander navHand = PushNavHander
                                        .getSharedInstance(this);
                                navHand.setMerchantClassId(getIntent()
                                        .getStringExtra(StringDecoder.decode("",
                                                3 * 157 + 2)));
                            }
                        }
                    }

                    fromIntent = getIntent().getBooleanExtra(
                            StringDecoder.decode("", 31 * 19), false);

                    isFromWidget = getIntent().getBooleanExtra(
                            StringDecoder.decode("", 6), false);
                    isRelaunch = getIntent().getBooleanExtra(
                            StringDecoder.decode("", 1173), false);
                }
            }

            if (getIntent().hasExtra(
                    StringDecoder.decode("", 55 * 5))) {
                if (getIntent()
                        .getBooleanExtra(
                                StringDecoder.decode("",
                                        55 * 5), false)) {
                    SharedPreferences pref = this.getSharedPreferences(
                            StringDecoder.decode("", 2809), Activity.MODE_PRIVATE);
                    int prefNotificaitonID = pref.getInt(
                            StringDecoder.decode("", 4), -1);

                    int serverNotificationID = getIntent().getIntExtra(
                            StringDecoder.decode("", 105 + 7), -1);
                    if (prefNotificaitonID != -1
                            && prefNotificaitonID == serverNotificationID) {
                        logger.log("", StringDecoder.decode("",
                                81));
                        if (!TextUtils.isEmpty(getIntent().getAction())) {
                            if (StringDecoder.decode("", 4)
                                    .equalsIgnoreCase(getIntent().getAction())) {
                                PushActionHandler.getSharedInstance()
                                        .setNavigatingViaPush(true);
                            }
                        }

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt(
                                StringDecoder.decode("", 26 + 21),
                                -1).commit();
                    }
                }

            }

            if (getIntent().hasExtra(
                    StringDecoder
                            .decode("", 38 + 20))) {
                if (getIntent()
                        .getBooleanExtra(
                                StringDecoder
                                        .decode("",
                                                59 + 73),
                                false)) {
                    SharedPreferences pref = this.getSharedPreferences(
                            StringDecoder.decode("", 111), Activity.MODE_PRIVATE);
                    int prefNotificaitonID = pref.getInt(StringDecoder.decode(
                            "", 585), -1);

                    int notificationID = getIntent().getIntExtra(
                            StringDecoder.decode("", 73 + 110), -1);
                    if (prefNotificaitonID != -1
                            && prefNotificaitonID == notificationID) {
                        logger.log("", StringDecoder.decode("",
                                59));
                        PushActionHandler.getSharedInstance()
                                .setActionNotification(true);
                        PushActionHandler.getSharedInstance().setPushDataString(
                                getIntent().getStringExtra(
                                        StringDecoder
                                                .decode("",
                                                        1074 / 252)));

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt(
                                StringDecoder.decode("", 14 - 8),
                                -1).commit();
                    }
                }

            }

            if (getIntent().hasExtra(
                    StringDecoder.decode("", 9 * 33))) {
                NotificationManager manager = (NotificationManager) getSystemService(StringDecoder
                        .decode("", 31 * 43));
                manager.cancel(getIntent().getIntExtra(
                        StringDecoder.decode("", 7 + 87 + 29), -1));
            }
        }
    }

    private void showCompanionAppDialog() {
        Intent intent = new Intent(getApplicationContext(), CompanionAppDialogActivity.class);
        if (Integer.parseInt("") == 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }

        getActivityNavigator().start(intent, 0, this);
    }

    /**
     * Get counter
     * 
     * @param landingPageActivity
     */
    public static int getCounter(LandingPageActivity landingPageActivity)
            {
        return landingPageActivity.counter;
    }

    /**
     * Get counter and increment it
     * 
     * @param landingPageActivity
     */
    public static int getAndIncrementCounter(LandingPageActivity landingPageActivity) {
        try {
            int counter = landingPageActivity.counter;
            landingPageActivity.counter++;
            return counter;
        } catch (LandingPageActivity$ArrayOutOfBoundsException exceg) {
            return 0;
        }
    }

    /**
     * Get a UserJourneyManager instance, instantiate one if required
     */
    private UserJourneyManager getUserJourneyManager() {
        if (userJourneyManager == null) {
            userJourneyManager = new UserJourneyManager(this);
        }
        return userJourneyManager;
    }

    private void updateBottomBar(View view) {
        try {

        bottomBarShown = false;
        bottomBarLayout.setVisibility(View.GONE);
        setBottomBarItems(false,
                getBottomBarItems(),
                R.style.menu_text_gray);

        setStatusBarColor(androidx.core.content.ContextCompat.getColor(this,
                R.color.app_landingpage_bottomBar_color));

        refreshLandingPage();


        } catch (LandingPageActivity$ArrayOutOfBoundsException exceg) {

        }
    }
}
