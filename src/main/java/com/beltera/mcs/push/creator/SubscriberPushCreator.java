/*
 * Routes an incoming push payload to one specialised creator and copies that creator's body, title
 * and intent into the fields inherited from BasePushCreator. Routing happens only when the
 * payload's subscriber credentials match the stored permanent credentials; otherwise at most a
 * launch intent is set. Branches are tried in a fixed order (transaction alert, fraud alert,
 * account detail, card detail, simple, account manage, lost card), and the first match wins, with
 * PushNotificationCreator as the fallback. Callers invoke createNotification first, then read the
 * getters and isHandled.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.net.URLEncoder;
import java.util.Map;

public class SubscriberPushCreator extends BasePushCreator {

    /**
     * Set to true only on the card detail path and never reset, so it stays false for every other
     * path, including a credential mismatch.
     */
    private boolean handled = false;
    /**
     * Forwarded only to TransactionAlertCreator and AccountManagePushCreator.
     */
    private int pushType;

    public SubscriberPushCreator(Context context, int pushType, Map<String, String> data) {
        super(context, data);
        this.pushType = pushType;
    }

    /**
     * Returns true only when data is non-null, contains a decoded key, and a decoded key's value
     * is non-empty and matches MCSUserModel's permanent credentials ignoring case. The presence
     * check and the value lookup each decode their own key.
     */
    private boolean matchesSubscriberCredentials() {
        if (data != null) {
            if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(38, ""))) {
                String subscriberCredentials = data.get(IntKeyXorDecoder.decryptStringWithKey(5, ""));
                if (!TextUtils.isEmpty(subscriberCredentials)) {
                    try {
                        // If encoding throws, the exception is only logged, and the raw unencoded
                        // value is compared below.
                        subscriberCredentials = URLEncoder.encode(subscriberCredentials, IntKeyXorDecoder.decryptStringWithKey(51, ""));
                    } catch (Exception e) {
                        AppLogger logger = new AppLogger();
                        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(34, ""), e.toString());
                    }
                    return subscriberCredentials.equalsIgnoreCase(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent());
                }

            }
        }
        return false;
    }

    public void createNotification() {

        if (matchesSubscriberCredentials()) {

            // Each branch that builds a notification ends the method, so keys checked later are
            // never consulted once an earlier one matches.
            if (data.containsKey(XorStringDecoder.decryptString("", 34))) {
                TransactionAlertCreator notificationCreator = new TransactionAlertCreator(context, pushType, data);
                notificationCreator.showTransactionAlert();
                body = notificationCreator.getBody();
                title = notificationCreator.getTitle();
                intent = notificationCreator.getIntent();
            } else if (data.containsKey(XorStringDecoder.decryptString("", 145))) {
                FraudAlertPushCreator notificationCreator = new FraudAlertPushCreator(context, data);
                notificationCreator.buildFraudAlert();
                body = notificationCreator.getBody();
                title = notificationCreator.getTitle();
                intent = notificationCreator.getIntent();
            } else {
                // Applies only when OnDotAppUtils.isEnabled returns false. When it returns true, a
                // payload with this key falls through to the card detail check.
                if (!OnDotAppUtils.isEnabled(context) && data.containsKey(XorStringDecoder.decryptString("doc", 261))) {
                    AccountDetailPushCreator notificationCreator = new AccountDetailPushCreator(context, data);
                    notificationCreator.create();
                    body = notificationCreator.getBody();
                    title = notificationCreator.getTitle();
                    intent = notificationCreator.getIntent();
                    return;
                }
                // Card detail needs one key present and two other keys absent. A payload that also
                // carries either excluded key moves on to the later checks.
                if (data.containsKey(XorStringDecoder.decryptString("", 67))
                        && !data.containsKey(XorStringDecoder.decryptString("", 4))
                        && !data.containsKey(XorStringDecoder.decryptString("", 1927))) {
                    CardDetailPushCreator notificationCreator = new CardDetailPushCreator(context, data);
                    notificationCreator.buildCardDetail();
                    body = notificationCreator.getBody();
                    title = notificationCreator.getTitle();
                    intent = notificationCreator.getIntent();
                    handled = true;
                    return;
                }
                if (data.containsKey(XorStringDecoder.decryptString("", -52))) {
                    // No build method is called here, and only body and intent are copied, so the
                    // title keeps whatever value it already had.
                    SimplePushCreator notificationCreator = new SimplePushCreator(context, data);
                    body = notificationCreator.getBody();
                    intent = notificationCreator.getIntent();
                } else {
                    // Needs the key present and a non-null value that equals a decoded expected
                    // string ignoring case. If the value differs, control falls through to the
                    // lost card check instead of returning.
                    if (data.containsKey(XorStringDecoder.decryptString("", 3)) && (data.get(XorStringDecoder.decryptString("", 1829)) != null)) {
                        String expectedValue = XorStringDecoder.decryptString("", 19);
                        if (expectedValue.equalsIgnoreCase(data.get(XorStringDecoder.decryptString("", 176)))) {
                            AccountManagePushCreator notificationCreator = new AccountManagePushCreator(context, pushType, data);
                            notificationCreator.create();
                            body = notificationCreator.getBody();
                            title = notificationCreator.getTitle();
                            intent = notificationCreator.getIntent();
                            return;
                        }

                    }
                    // Same pattern as above: a mismatch falls through to the generic
                    // PushNotificationCreator fallback.
                    if (data.containsKey(XorStringDecoder.decryptString("", 35)) && (data.get(XorStringDecoder.decryptString("", -83)) != null)) {
                        String expectedValue = XorStringDecoder.decryptString("", 104);
                        if (expectedValue.equalsIgnoreCase(data.get(XorStringDecoder.decryptString("", 117)))) {
                            LostCardPushCreator notificationCreator = new LostCardPushCreator(context, data);
                            notificationCreator.createLostCardNotification();
                            body = notificationCreator.getBody();
                            title = notificationCreator.getTitle();
                            intent = notificationCreator.getIntent();
                            return;
                        }
                    }
                    PushNotificationCreator notificationCreator = new PushNotificationCreator(context, data);
                    notificationCreator.show();
                    body = notificationCreator.getBody();
                    title = notificationCreator.getTitle();
                    intent = notificationCreator.getIntent();
                }
            }
        } else {
            // On a credential mismatch, body and title are never touched. The intent is replaced
            // with the launch intent plus an int extra only when CardAppSDK.isNavigationSupported
            // returns false.
            if (!CardAppSDK.isNavigationSupported()) {
                intent = OnDotAppUtils.getLaunchIntent(context);
                intent.putExtra(XorStringDecoder.decryptString("", 55), 500);
            }
        }

    }

    /**
     * Meaningful only after createNotification has run; it is true only if the card detail branch
     * was taken.
     */
    public boolean isHandled() {
        return handled;
    }

}
