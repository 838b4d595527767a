/*
 * Manages marketing push notifications through a Pulsate manager, and acts only for retail users:
 * those with a non-empty session alias whose session is not flagged as business. Preferences
 * shared by these methods hold the two disclosure permission flags, the prompt impression count
 * and the prompt due date. shouldShowMarketingPrompt reads them, recordPromptImpression pushes the
 * due date back, and PromptEventListener stores the flags once a disclosure update succeeds.
 * initPulsate must run before any method that calls pulsateManager, since the field stays null
 * until then. A successful startPulsateSession copies the server disclosures into the flags and
 * then calls syncUserAttributes.
 */
package com.banking.bankinglibrary.pushcampaign.impl;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DelegatingEventListener;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import com.obvora.external.pulsate.factory.PulsateFactory;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.external.pulsate.manager.IPulsateManager;

import disclosure.DisclosureRepository;
import disclosure.PreferencesHelper;
import events.AppSession;
import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.controller.AppLifecycleMonitor;
import marketing.MarketingNotificationsManager;
import tracking.AnalyticsTracker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public final class PulsateMarketingNotificationsManager implements MarketingNotificationsManager {

    public IPulsateManager pulsateManager;

    /**
     * A null or empty alias means no signed-in user, so UNDEFINED wins over the business flag;
     * every retail-only method below treats both UNDEFINED and BUSINESS_USER as "do nothing".
     */
    public static PulsateUserType currentUserType() {
        String currentAlias = AppSession.getInstance().alias;

        if (currentAlias != null && !currentAlias.isEmpty()) {
            return AppSession.getInstance().businessUser ? PulsateUserType.BUSINESS_USER : PulsateUserType.RETAIL_USER;
        } else {
            return PulsateUserType.UNDEFINED;
        }
    }

    @Override
    public final boolean shouldShowMarketingPrompt() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            final long now = System.currentTimeMillis();

            // A disabled marketing preference overrides both permission flags.
            if (PreferencesHelper.isMarketingDisabled()) {
                Utils.logDebug();
                return false;
            } else if (PreferencesHelper.getInstance().getBoolean("MARKETING_SETTING_PERMISSION_GRANTED", false) ||
                    PreferencesHelper.getInstance().getBoolean("MARKETING_PROMPT_PERMISSION_GRANTED", false)) {
                Utils.logDebug();
                // Once due, show the prompt only while the location permission is missing.
                return PreferencesHelper.getInstance().preferences.getLong("MARKETING_PROMPT_DUE_DATE_KEY", 0L) >= now ? false :
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? androidx.core.content.ContextCompat.checkSelfPermission(Utils.appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
                                : androidx.core.content.ContextCompat.checkSelfPermission(Utils.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ?
                                false : true;
            } else {
                Utils.logDebug();
                // With no stored due date the default of 0 is already past, so a user who has
                // never seen the prompt gets true; after the fourth impression the due date is
                // Long.MAX_VALUE and this is always false.
                return PreferencesHelper.getInstance().preferences.getLong("MARKETING_PROMPT_DUE_DATE_KEY", 0L) < now;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void setMarketingSettingEnabled(boolean enabled) {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            DisclosureRepository.updateDisclosure(
                    "PUSH_MKT_SETTING",
                    enabled,
                    new PromptEventListener(1, enabled));
        }
    }

    @Override
    public final void recordPromptImpression() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            // A missing count reads as 0, so the first call stores count 1.
            int impressionCount = PreferencesHelper.getInstance().preferences.getInt("MARKETING_PROMPT_IMPRESSION_COUNT_KEY", 0);
            impressionCount += 1;

            if (impressionCount == 1) {
                // If it's the first disclosure impression, set the due date 3 days after the first impression.
                final long threeDaysDueDate = System.currentTimeMillis() + 259200000L;
                final SharedPreferences.Editor editor = PreferencesHelper.getInstance().preferences.edit();
                editor.putLong("MARKETING_PROMPT_DUE_DATE_KEY", threeDaysDueDate);
                editor.commit();

            } else if (impressionCount == 2) {
                // If it's the second disclosure impression, set the due date 2 months after the second impression.
                final Date dayTwoPlusTwoMonths = new Date();
                final GregorianCalendar gregoryCalendarDate = new GregorianCalendar();
                gregoryCalendarDate.setTime(dayTwoPlusTwoMonths);
                // Calendar month arithmetic clamps to the end of the month, e.g. 31 December plus
                // two months gives the last day of February.
                gregoryCalendarDate.add(Calendar.MONTH, 2);
                final SharedPreferences.Editor editor = PreferencesHelper.getInstance().preferences.edit();
                editor.putLong("MARKETING_PROMPT_DUE_DATE_KEY", gregoryCalendarDate.getTime().getTime());
                editor.commit();

            } else if (impressionCount == 3) {
                // If it's the third disclosure impression, set the due date 6 months after the third impression.
                final Date dayThreePlusSixMonths = new Date();
                final GregorianCalendar gregoryCalendarDate = new GregorianCalendar();
                gregoryCalendarDate.setTime(dayThreePlusSixMonths);
                gregoryCalendarDate.add(Calendar.MONTH, 6);
                final SharedPreferences.Editor editor = PreferencesHelper.getInstance().preferences.edit();
                editor.putLong("MARKETING_PROMPT_DUE_DATE_KEY", gregoryCalendarDate.getTime().getTime());
                editor.commit();

            } else {
                // From the fourth impression on, set the due date to a distant time.
                final SharedPreferences.Editor editor = PreferencesHelper.getInstance().preferences.edit();
                // Long.MAX_VALUE can never be earlier than the current time, so
                // shouldShowMarketingPrompt cannot pass its due-date checks again.
                editor.putLong("MARKETING_PROMPT_DUE_DATE_KEY", Long.MAX_VALUE);
                editor.commit();
            }

            // Increase the count;
            final SharedPreferences.Editor countEditor = PreferencesHelper.getInstance().preferences.edit();
            countEditor.putInt("MARKETING_PROMPT_IMPRESSION_COUNT_KEY", impressionCount);
            countEditor.commit();
        }
    }

    @Override
    public final void setMarketingAccepted(final boolean accepted) {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            // PromptEventListener type 2 stores MARKETING_PROMPT_PERMISSION_GRANTED only when the
            // update succeeds.
            DisclosureRepository.updateDisclosure(
                    "PUSH_MKT_ACCEPTED",
                    accepted,
                    new PromptEventListener(2, accepted));

            // This local flag is set right away for an acceptance, whatever the network result,
            // and is never cleared here for a refusal.
            if (accepted) {
                PreferencesHelper.getInstance().putBoolean("MARKETING_PROMPT_ACCEPTED_KEY", true);
            }
        }
    }

    @Override
    public final boolean isMarketingPermissionGranted() {
        // Uses the same test as pushEnabled in syncUserAttributes, plus the retail-user check.
        return PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType() &&
                !PreferencesHelper.isMarketingDisabled() &&
                (PreferencesHelper.getInstance().getBoolean("MARKETING_SETTING_PERMISSION_GRANTED", false) ||
                        PreferencesHelper.getInstance().getBoolean("MARKETING_PROMPT_PERMISSION_GRANTED", false));
    }

    @Override
    public final void markOsPromptSeen() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            PreferencesHelper.getInstance().putBoolean("OS_PROMPT_SEEN_KEY", true);
        }
    }

    @Override
    public final void initPulsate(final Application application) {
        // The null check makes repeated calls harmless: the lifecycle monitor is registered and
        // the manager created only once.
        if (this.pulsateManager == null) {
            application.registerActivityLifecycleCallbacks(new AppLifecycleMonitor());

            this.pulsateManager = PulsateFactory.INSTANCE.getInstance();
            this.pulsateManager.setNewThreadButtonEnabled(
                    Utils.getBooleanResource(R.bool.marketing_chat_enabled));
        }
    }

    @Override
    public final void showFeed() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            AnalyticsTracker.trackSection(IfsAppSection.PUSH_MARKETING);
            AnalyticsTracker.trackState(IfsAppState.TRACK_PUSH_MARKETING_FEED);
            pulsateManager.showFeed();
        }
    }

    @Override
    public final void showInAppNotifications() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            pulsateManager.setInAppNotificationEnabled(true);
            pulsateManager.showLastInAppNotification(true);
        }
    }

    /**
     * Shows the last unauthorized message if the unauthorized event was stored
     * no more than 5 minutes ago, then removes the stored event.
     */
    @Override
    public final void showLastUnauthorizedMessageIfDue() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            boolean showUnautorizedMessage = false;

            final Date now = new Date();
            Utils.logDebug();

            if (PrefsStore.containsKey("LAST_UNATHORIZED_NOTIFICATION_KEY")) {
                final long notificationUnauthorizedDate = PrefsStore.getLong("LAST_UNATHORIZED_NOTIFICATION_KEY");
                Utils.logDebug();
                // TimeUnit conversion truncates to whole seconds, so 299999 ms counts as 299
                // seconds.
                final Long diffInMilleSeconds = TimeUnit.SECONDS.convert(now.getTime() - notificationUnauthorizedDate, TimeUnit.MILLISECONDS);
                Utils.logDebug();

                // 300 seconds is the five-minute window described above.
                if (diffInMilleSeconds <= 300L) {
                    Utils.logDebug();
                    Utils.logDebug();

                    showUnautorizedMessage = true;
                } else {
                    Utils.logDebug();
                }
            } else {
                Utils.logDebug();
            }

            // The stored event is removed only after the message is shown, so an older event stays
            // stored and is simply ignored on later calls.
            if (showUnautorizedMessage) {
                pulsateManager.showLastUnauthorizedMessage();
                PrefsStore.removeKey("LAST_UNATHORIZED_NOTIFICATION_KEY");
            }
        }
    }

    @Override
    public final void syncUserAttributes(String defaultAlias) {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            boolean pushEnabled = false;

            // Push counts as enabled only if marketing is not disabled and at least one of the two
            // permission flags is set.
            if (!PreferencesHelper.isMarketingDisabled() &&
                    (PreferencesHelper.getInstance().getBoolean("MARKETING_SETTING_PERMISSION_GRANTED", false) ||
                            PreferencesHelper.getInstance().getBoolean("MARKETING_PROMPT_PERMISSION_GRANTED", false))) {
                pushEnabled = true;
            }

            pulsateManager.setPushNotificationEnabled(pushEnabled);

            boolean locationEnabled;

            // Location updates need both the fine-location permission and enabled push, so turning
            // push off also stops location updates.
            if (androidx.core.content.ContextCompat.checkSelfPermission(Utils.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    pushEnabled == true) {
                locationEnabled = true;
            } else {
                locationEnabled = false;
            }

            pulsateManager.setLocationUpdatesEnabled(locationEnabled);

            if (pushEnabled) {
                // Update the user's first and last name.
                final FICustomerDataContainer customerDataContainer = (FICustomerDataContainer) AppSession.getInstance()
                        .getDataContainer(FICustomerDataContainer.class.getName());
                // A missing customer container is turned into an empty name, which falls through
                // to defaultAlias below.
                String name = customerDataContainer != null ? customerDataContainer.getName() : "";

                if (name != null && !name.isEmpty()) {
                    // A comma means a "last, first" form: "Doe, John" splits into "Doe" and "
                    // John", and the last piece, still with its leading space, becomes the first
                    // name.
                    if (name.contains(",")) {
                        final String[] names = name.split(",", 3);
                        pulsateManager.updateFirstName(names[names.length - 1]);
                    } else {
                        // Otherwise the first whitespace-separated word is used: "John Smith"
                        // gives "John".
                        final String[] names = name.split("\\s", 3);
                        pulsateManager.updateFirstName(names[0]);
                    }
                } else {
                    pulsateManager.updateFirstName(defaultAlias);
                }

                // The last name is always cleared, so only the first name is sent before
                // forceAttributeSync.
                pulsateManager.updateLastName("");
                pulsateManager.forceAttributeSync();
            }
        }
    }

    @Override
    public final void startPulsateSession() {
        if (PulsateUserType.RETAIL_USER == PulsateMarketingNotificationsManager.currentUserType()) {
            // Start pulsate session and assign the alias
            final String alias = AppSession.getInstance().alias;

            pulsateManager.startPulsateSessionForAlias(alias, new IPulsateRequestListener() {
                @Override
                public void onSuccess() {
                    // Enable the user's authorization
                    pulsateManager.setUserAuthorized(true);

                    Utils.logDebug();

                    // Verify the current marketing prompt disclosure status.
                    Utils.logDebug();
                    Disclosure promptAceptedDisc = DisclosureRepository
                            .getDisclosure("PUSH_MKT_ACCEPTED");

                    if (promptAceptedDisc != null) {
                        // Only a status of "Y" (any case) grants; any other status stores false,
                        // and a missing disclosure leaves the stored flag unchanged.
                        final boolean promptAccepted = "Y".equalsIgnoreCase(promptAceptedDisc.getStatus());

                        //Guarda la preferencia de la respuesta al evento respectivo que se solicita
                        PreferencesHelper.getInstance()
                                .putBoolean("MARKETING_PROMPT_PERMISSION_GRANTED", promptAccepted);
                    }

                    // Verify the current push disclosure status.
                    Utils.logDebug();
                    Disclosure promptSettingDisc = DisclosureRepository
                            .getDisclosure("PUSH_MKT_SETTING");

                    if (promptSettingDisc != null) {
                        final boolean settingAccepted = "Y".equalsIgnoreCase(promptSettingDisc.getStatus());

                        //Guarda la preferencia de la respuesta al evento respectivo que se solicita
                        PreferencesHelper.getInstance()
                                .putBoolean("MARKETING_SETTING_PERMISSION_GRANTED", settingAccepted);
                    }

                    // Sync the push, location and name attributes.
                    syncUserAttributes(alias);
                }

                // A failed session start leaves the user unauthorized in Pulsate and does not
                // refresh the stored flags.
                @Override
                public void onError(Throwable throwable) {
                    // Do nothing.
                }
            });
        }
    }

    @Override
    public final void logoutPulsate() {
        // Unlike most methods here this does not check the user type, so it relies on initPulsate
        // having created the manager.
        pulsateManager.logoutCurrentAlias(new IPulsateRequestListener() {
            @Override
            public void onSuccess() {
                pulsateManager.setUserAuthorized(false);
                pulsateManager.setInAppNotificationEnabled(false);
            }

            @Override
            public void onError(Throwable t) {
                // Success and failure both end in the same state: user unauthorized and in-app
                // notifications off.
                if (t != null) {
                    t.getMessage();
                }
                pulsateManager.setUserAuthorized(false);
                pulsateManager.setInAppNotificationEnabled(false);
            }
        });
    }

    @Override
    public final void setUserUnauthorizedListener(final Application application) {
        this.pulsateManager.setUserUnauthorizedListener(new DelegatingEventListener(application));
    }

    @Override
    public final boolean isUserUndefined() {
        return currentUserType() == PulsateUserType.UNDEFINED;
    }

    /**
     * Not static, because onNetworkEvent calls recordPromptImpression and syncUserAttributes on
     * the enclosing manager.
     */
    public final class PromptEventListener implements NetworkEventListener {

        /**
         * The user's answer that is stored once the disclosure update succeeds.
         */
        public final boolean enaled;
        /**
         * 1 selects the setting flag (PUSH_MKT_SETTING), 2 the prompt flag (PUSH_MKT_ACCEPTED).
         */
        public final int promptType;

        public PromptEventListener(final int promptType, final boolean enabled) {
            super();
            this.enaled = enabled;
            this.promptType = promptType;
        }

        @Override
        public void onNetworkEvent(Message msg) {
            // On success, store the answer and record the prompt impression.
            if (msg != null && msg.arg1 == NetworkService.STATUS_SUCCESS) {
                // For any other promptType no flag is stored, but the impression is still
                // recorded.
                switch (this.promptType) {
                    case 1:
                        //Guarda la preferencia de la respuesta al evento respectivo que se solicita
                        PreferencesHelper.getInstance()
                                .putBoolean("MARKETING_SETTING_PERMISSION_GRANTED", this.enaled);
                        break;
                    case 2:
                        //Guarda la preferencia de la respuesta al evento respectivo que se solicita
                        PreferencesHelper.getInstance()
                                .putBoolean("MARKETING_PROMPT_PERMISSION_GRANTED", this.enaled);
                        break;
                }

                {
                    // Record that the push prompt was presented.
                    recordPromptImpression();
                }
            }

            // Runs on failure and on a null message too, so Pulsate attributes are re-sent from
            // whatever flags are stored.
            syncUserAttributes(AppSession.getInstance().alias);
        }
    }

    /**
     * Computed on each call by currentUserType from the current session, never stored.
     */
    public enum PulsateUserType {
        RETAIL_USER,
        BUSINESS_USER,
        UNDEFINED
    }
}
