/*
 * Shows one stored card and lets the user start adding it to the device's payment wallet.
 * initialize inflates the layout, creates the wallet helper, starts a first check for the active
 * wallet id and copies six identifiers from the launching intent into fields. The loader with id
 * 0, registered in onCreate, then fills cardId and the card views from a query built from
 * registrationId. A register click runs startRegistrationFlow, which either forwards the copied
 * fields to UserRegistrationActivity under request code 200 or, when the wallet check has reported
 * the wallet unusable, logs an event and shows a dialog. onReceiveActivityResult closes the screen
 * after a successful registration and retries the wallet check after wallet creation (request code
 * 110), while onResume closes it when the wallet id differs from the one stored earlier.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.ActivityNavigator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields are the state that the callbacks share. Six identifiers are copied from the intent in
 * initialize and forwarded unchanged to registration. cardId comes from the cursor. tokenResult,
 * googlePayReady and errorMessage are written by the wallet checks and read by later clicks and
 * resumes.
 */
public class GooglePayActivity extends BaseActivity {

    /**
     * deviceId, cardStatus, registrationId, walletId, cardToken and userName are all read from the
     * launching intent in initialize and put, as they are, into the registration intent by
     * startRegistrationFlow. getStringExtra leaves a field null when its extra is missing.
     */
    private String deviceId;
    private String cardStatus;
    /**
     * registrationId also builds the cards loader URI and selection argument in onCreateLoader,
     * and it is the first value logged by logEvent, so it has to be set before that loader is
     * created.
     */
    private String registrationId;
    private String walletId;
    /**
     * Overwritten for each cursor row in onCursorReady just before showCardInfo runs, so
     * AssetStore.getTitle always sees the id of the row being shown.
     */
    private String cardId;
    private String cardToken;
    /**
     * Wallet id from a successful first check in onAvailabilityChecked. It stays null if that
     * check failed, and finishIfSameResult compares every later result against it.
     */
    private String tokenResult;
    /**
     * Starts true, so registration is allowed unless a first check fails with status 15002's
     * sibling code 15009; nothing in this class sets it back to true.
     */
    private boolean googlePayReady = true;
    /**
     * Message of the exception that cleared googlePayReady; startRegistrationFlow logs it before
     * showing the dialog.
     */
    private String errorMessage;
    private String userName;
    /**
     * Assigned in initialize before the first call to requestPaymentStatus; both
     * requestPaymentStatus and checkAvailability swallow any exception raised while using it.
     */
    private GooglePayWalletHelper paymentClient;

    /**
     * Returns the support number shown in the not-enabled dialog. It starts from the contact_no
     * string resource and replaces it only when the map that AssetStore.getMap returns for this
     * activity and the default group id is non-null, holds a non-null list under its key, and that
     * list's first element is a HashMap holding a non-null value under the entry key.
     */
    private String getContactNumber() {
        int groupIdRes = R.string.app_default_group_id;
        String flag = "";
        int parseInt = Integer.parseInt("");
        String carry = "";
        Map<String, Object> map = null;
        int step;
        String groupId;
        AssetStore assetStore;
        String flagText;
        if (parseInt != 0) {
            flagText = "";
            step = 6;
            groupId = null;
            assetStore = null;
        } else {
            // The group id comes from the app_default_group_id resource and, together with the two
            // key texts, selects which asset map is read.
            groupId = getString(groupIdRes);
            assetStore = AssetStore.getInstance();
            step = 4;
            flagText = "";
        }
        String keyText;
        GooglePayActivity activity;
        int key;
        int next;
        if (step != 0) {
            keyText = "";
            activity = this;
            flagText = "";
            key = -57;
            next = 0;
        } else {
            activity = null;
            key = 0;
            next = step + 6;
            keyText = null;
        }
        if (Integer.parseInt(flagText) != 0) {
            next += 6;
            carry = flagText;
        } else {
            key -= 46;
            keyText = XorStringDecoder.decryptString(keyText, key);
            next += 2;
        }
        String valueText;
        int valueKey;
        if (next != 0) {
            valueText = "";
            valueKey = 706;
            next = 0;
        } else {
            next += 11;
            valueKey = 256;
            flag = carry;
            valueText = null;
        }
        if (Integer.parseInt(flag) != 0) {
            next += 9;
        } else {
            valueText = XorStringDecoder.decryptString(valueText, valueKey / 122);
            next += 10;
        }
        if (next != 0) {
            map = assetStore.getMap(activity, keyText, valueText, groupId);
        }
        // Resource default, kept whenever the map, its list or its first entry lacks the expected
        // values.
        String contactNo = getString(R.string.contact_no);
        if (map != null && map.containsKey(XorStringDecoder.decryptString("", 3087))
                && map.get(XorStringDecoder.decryptString("", -61)) != null) {
            // Only the first element of the list is consulted; any later entries are ignored.
            HashMap entry = (HashMap) ((ArrayList) map.get(XorStringDecoder.decryptString("", 5))).get(0);
            if (entry != null && entry.containsKey(XorStringDecoder.decryptString("", 20))
                    && entry.get(XorStringDecoder.decryptString("", 6)) != null) {
                // The value returned here replaces the resource default, but only after all four
                // checks above have passed.
                contactNo = androidx.appcompat.widget.r0_2.a("", 3, entry);
            }
        }
        return contactNo;
    }

    /**
     * Builds the dialog text from the contact number. A non-empty number is passed, with a new
     * StringBuilder and the add_to_google_pay_not_enabled_with_phone_number text, to o_2.j, and
     * its result becomes the text. A null or empty number (TextUtils.isEmpty covers both) falls
     * back to the plain add_to_google_pay_not_enabled text.
     */
    private void showNotEnabledDialog() {
        int notEnabledRes = R.string.add_to_google_pay_not_enabled;
        String msg = Integer.parseInt("") != 0 ? null : getString(notEnabledRes);
        String phoneNumber = getContactNumber();
        String text = !TextUtils.isEmpty(phoneNumber)
                ? androidx.activity.o_2.j(new StringBuilder(),
                Integer.parseInt("") != 0 ? null : getString(R.string.add_to_google_pay_not_enabled_with_phone_number),
                phoneNumber) : msg;
        // Shown with a null listener, the app name as title, the OK text as the first button label
        // and the last two text arguments null.
        showConfirmDialog((SimpleListenerAdapter) null,
                Integer.parseInt("") == 0 ? getString(R.string.app_appName_value) : null, text,
                getString(R.string.app_global_ok_text), (String) null, (String) null);
    }

    /**
     * Callback for requestPaymentStatus. On success the returned wallet id is kept in tokenResult.
     * On failure only a first attempt (isRetry false) reacts, and only to an ApiException: status
     * 15002 launches wallet creation with request code 110, and status 15009 disables registration
     * and keeps the message. Any other failure, and every failure on a retry, leaves the state
     * unchanged.
     */
    private void onAvailabilityChecked(boolean isRetry, Task task) {
        if (task.isSuccessful()) {
            tokenResult = (String) task.getResult();
        } else {
            Exception exception = task.getException();
            if (!isRetry && exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                if (apiException.getStatusCode() == 15002) {
                    // The result comes back in onReceiveActivityResult with requestCode 110, which
                    // calls requestPaymentStatus(true). Passing true there stops a second failure
                    // from opening wallet creation again and looping.
                    paymentClient.createWallet(this, 110);
                }
                if (apiException.getStatusCode() == 15009) {
                    // Read by startRegistrationFlow, which from then on refuses to navigate and
                    // shows the not-enabled dialog instead.
                    googlePayReady = false;
                    errorMessage = apiException.getMessage();
                }
            }
        }
    }

    /**
     * Runs for the register click. When googlePayReady is false, it logs an event with code "-9"
     * and the stored error message, shows the not-enabled dialog and returns without navigating.
     * Otherwise it puts registration state INITIAL and the six fields copied in initialize into an
     * intent for UserRegistrationActivity.
     */
    private void startRegistrationFlow() {
        boolean ready = googlePayReady;
        String flag = "";
        ActivityNavigator helper = null;
        if (!ready) {
            String code;
            String msg;
            if (Integer.parseInt("") != 0) {
                code = null;
                msg = null;
            } else {
                code = Integer.toString(-9);
                msg = errorMessage;
            }
            // detail and extra are both null here, so logEvent puts a null detail into its map and
            // leaves extra out.
            logEvent(code, msg, (String) null, (String) null);
            showNotEnabledDialog();
            return;
        }
        Intent intent = new Intent(this, UserRegistrationActivity.class);
        int parseInt = Integer.parseInt("");
        String carry = "";
        String flagText;
        int step;
        if (parseInt != 0) {
            flagText = "";
            intent = null;
            step = 11;
        } else {
            // Each extra goes under a key produced by IntKeyXorDecoder, and each value is the
            // field as initialize read it, so it may be null.
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(23, ""),
                    UserRegistrationActivity.RegistrationState.INITIAL);
            step = 10;
            flagText = "";
        }
        int next = 0;
        if (step != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1107, ""), registrationId);
            flagText = "";
            step = 0;
        } else {
            step += 4;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 5;
        } else {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-88, ""), deviceId);
            step += 4;
            flagText = "";
        }
        if (step != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(19, ""), cardToken);
            flagText = "";
            step = 0;
        } else {
            step += 6;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 10;
            carry = flagText;
        } else {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-24, ""), walletId);
            step += 5;
        }
        if (step != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""), cardStatus);
        } else {
            next = step + 6;
            flag = carry;
        }
        if (Integer.parseInt(flag) != 0) {
            next += 4;
        } else {
            // After the last extra, the intent is started for a result through the navigator with
            // request code 200. onReceiveActivityResult treats 200 with RESULT_OK as a finished
            // registration.
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(67, ""), userName);
            next += 11;
        }
        (next != 0 ? getNavigator() : helper).startForResult(intent, 200, this);
    }

    /**
     * Called from onResume. It fetches the active wallet id again and hands the task to
     * finishIfSameResult. Any exception thrown while starting the request is swallowed, so the
     * screen stays as it is.
     */
    public void checkAvailability() {
        try {
            GooglePayActivity activity = this;
            paymentClient.fetchActiveWalletId(task -> activity.finishIfSameResult(task));
        } catch (Exception e) {
        }
    }

    /**
     * Closes the screen when a successful fetch returns a wallet id that differs from tokenResult.
     * TextUtils.equals treats two nulls as equal, so a null result against a null tokenResult
     * keeps the screen, while a non-null id against a still-null tokenResult closes it. Failed
     * tasks and exceptions leave the screen open.
     */
    private void finishIfSameResult(Task task) {
        try {
            if (task.isSuccessful() && !TextUtils.equals((CharSequence) task.getResult(), tokenResult)) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a parameter map and sends it through controller.sendRequest under a fixed request
     * name. The inherited controller is created as a CardsController when it is still null, so
     * this works even if nothing assigned it earlier.
     */
    private void logEvent(String code, String message, String detail, String extra) {
        BaseController2 current = controller;
        Map params = null;
        if (current == null) {
            controller = new CardsController(this, null);
        }
        HashMap values = new HashMap<>();
        int parseInt = Integer.parseInt("");
        String carry = "";
        int step;
        String flagText;
        if (parseInt != 0) {
            step = 13;
            flagText = "";
        } else {
            // registrationId is put first. After it come two fixed key/value pairs, the device
            // model from OnDotApiUtils, then code, message and detail.
            values.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), registrationId);
            flagText = "";
            params = values;
            step = 3;
        }
        int next = 0;
        if (step != 0) {
            params.put(IntKeyXorDecoder.decryptStringWithKey(113, ""), IntKeyXorDecoder.decryptStringWithKey(48, ""));
            flagText = "";
            step = 0;
        } else {
            step += 7;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 9;
            carry = flagText;
        } else {
            params.put(IntKeyXorDecoder.decryptStringWithKey(94, ""), IntKeyXorDecoder.decryptStringWithKey(-34, ""));
            step += 9;
        }
        if (step != 0) {
            params.put(IntKeyXorDecoder.decryptStringWithKey(-19, ""), OnDotApiUtils.getDeviceModel());
            carry = "";
        } else {
            next = step + 8;
        }
        if (Integer.parseInt(carry) != 0) {
            next += 4;
        } else {
            // code and message are put even when they are null; HashMap accepts null values.
            params.put(IntKeyXorDecoder.decryptStringWithKey(63, ""), code);
            next += 2;
        }
        if (next != 0) {
            params.put(IntKeyXorDecoder.decryptStringWithKey(-1, ""), message);
        }
        params.put(IntKeyXorDecoder.decryptStringWithKey(147, ""), detail);
        // extra is the only optional entry: a null extra is left out of the map, whereas a null
        // detail is still put under its key.
        if (extra != null) {
            params.put(IntKeyXorDecoder.decryptStringWithKey(134, ""), extra);
        }
        controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 49, ""), params);
    }

    /**
     * Handles cursors only for loader id 0; other ids stop after super.onCursorReady. Each row
     * yields four values through o_2.h: the first becomes cardId, the second the holder name, the
     * third the card number and the fourth the card type, and the last three go to showCardInfo.
     * Every row overwrites cardId and the views, so with several rows the last one is what stays
     * on screen.
     */
    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorReady(loader, cursor);
        // A null cursor is skipped. An empty cursor runs no iterations, so the card views keep
        // their layout values.
        if (cursor != null && loader.getId() == 0) {
            while (cursor.moveToNext()) {
                String id = androidx.activity.o_2.h("", 2145, cursor);
                String carry = "";
                int parseInt = Integer.parseInt("");
                String cardNumber = null;
                int step;
                String flagText;
                String column;
                if (parseInt != 0) {
                    step = 15;
                    flagText = "";
                    column = null;
                } else {
                    cardId = id;
                    column = androidx.activity.o_2.h("", 138, cursor);
                    flagText = "";
                    step = 3;
                }
                String holderName;
                if (step != 0) {
                    String nextColumn = androidx.activity.o_2.h("", 531, cursor);
                    holderName = column;
                    column = nextColumn;
                } else {
                    holderName = null;
                    carry = flagText;
                }
                if (Integer.parseInt(carry) == 0) {
                    String nextColumn = androidx.activity.o_2.h("", 215, cursor);
                    cardNumber = column;
                    column = nextColumn;
                }
                showCardInfo(cardNumber, holderName, column);
            }
        }
    }

    /**
     * Static bridges, this one and registerFromClick, let a listener object outside this class
     * reach the private click handlers.
     */
    public static void cancelFromClick(GooglePayActivity activity, View view) {
        activity.onCancelClick(view);
    }

    public static void registerFromClick(GooglePayActivity activity, View view) {
        activity.onRegisterClick(view);
    }

    /**
     * Fills the card-number line, two accessibility descriptions and the user-name flipper. When
     * cardNumber is non-null, the visible text is the title from AssetStore.getTitle for cardType
     * and the current cardId, then the app_card_number_prefix_text string, then the result of
     * OnDotAppUtils.getLastDigits with a count of 4. For example, title "Debit", prefix " •" and
     * digits "1234" read "Debit •1234".
     */
    private void showCardInfo(String cardNumber, String holderName, String cardType) {
        // Any exception, such as a view missing from the layout, stops the method where it occurs
        // and is swallowed, so views not yet reached keep their layout values.
        try {
            // description starts as the holder name and is replaced only when a card number is
            // present. Without a card number, the vfData description ends with the holder name
            // alone.
            String description = holderName;
            TextView cardNumberView = (TextView) findViewById(R.id.txtCardNumber);
            int step = 12;
            String flagText = "";
            String carry = "";
            if (cardNumber != null) {
                String lastDigits = OnDotAppUtils.getLastDigits(cardNumber, 4);
                int state;
                Context context;
                String marker;
                if (Integer.parseInt("") != 0) {
                    marker = "";
                    state = 4;
                    lastDigits = null;
                    context = null;
                } else {
                    context = getApplicationContext();
                    marker = "";
                    state = 7;
                }
                String title;
                if (state != 0) {
                    title = AssetStore.getTitle(context, cardType, cardId);
                    marker = "";
                    state = 0;
                } else {
                    state += 10;
                    title = null;
                }
                StringBuilder builder;
                if (Integer.parseInt(marker) != 0) {
                    state += 7;
                    title = null;
                    builder = null;
                } else {
                    builder = new StringBuilder();
                    state += 2;
                    marker = "";
                }
                Context prefixSource;
                if (state != 0) {
                    builder.append(title);
                    prefixSource = this;
                    marker = "";
                    state = 0;
                } else {
                    state += 14;
                    prefixSource = null;
                }
                if (Integer.parseInt(marker) != 0) {
                    state += 4;
                } else {
                    builder.append(prefixSource.getString(R.string.app_card_number_prefix_text));
                    state += 2;
                    marker = "";
                }
                String cardText;
                int stage;
                if (state != 0) {
                    cardText = builder.append(lastDigits).toString();
                    marker = "";
                    stage = 0;
                } else {
                    stage = state + 6;
                    cardText = null;
                }
                if (Integer.parseInt(marker) != 0) {
                    stage += 5;
                } else {
                    cardNumberView.setText(cardText);
                    stage += 13;
                    marker = "";
                }
                // The spoken description is built in this order: holderName, a separator from
                // IntKeyXorDecoder, the title, the app_global_placeholderEndingIn_text string, and
                // the last digits passed through CommaJoiner.joinWithCommas.
                StringBuilder descriptionBuilder;
                int phase;
                if (stage != 0) {
                    descriptionBuilder = new StringBuilder();
                    marker = "";
                    phase = 0;
                } else {
                    phase = stage + 4;
                    descriptionBuilder = null;
                }
                int separatorKey;
                if (Integer.parseInt(marker) != 0) {
                    phase += 10;
                    separatorKey = 0;
                } else {
                    descriptionBuilder.append(holderName);
                    phase += 7;
                    separatorKey = 64;
                    marker = "";
                }
                String separatorText;
                if (phase != 0) {
                    separatorKey += 77;
                    phase = 0;
                    separatorText = "";
                    marker = "";
                } else {
                    phase += 11;
                    separatorText = null;
                    separatorKey = 1;
                }
                if (Integer.parseInt(marker) != 0) {
                    phase += 5;
                } else {
                    descriptionBuilder.append(IntKeyXorDecoder.decryptStringWithKey(separatorKey, separatorText));
                    phase += 6;
                    marker = "";
                }
                Context suffixSource;
                if (phase != 0) {
                    descriptionBuilder.append(title);
                    suffixSource = this;
                    marker = "";
                    phase = 0;
                } else {
                    phase += 13;
                    suffixSource = null;
                }
                if (Integer.parseInt(marker) != 0) {
                    phase += 5;
                } else {
                    descriptionBuilder.append(suffixSource.getString(R.string.app_global_placeholderEndingIn_text));
                    phase += 12;
                    marker = "";
                }
                if (phase != 0) {
                    descriptionBuilder.append(CommaJoiner.joinWithCommas(lastDigits));
                    marker = "";
                }
                AppCompatActivity activity;
                if (Integer.parseInt(marker) != 0) {
                    description = null;
                    activity = null;
                } else {
                    description = descriptionBuilder.toString();
                    activity = this;
                }
                ((TextView) activity.findViewById(R.id.add_google_pay_desc))
                        .setContentDescription(String.format(getString(R.string.google_pay_card_info)));
            }
            // Runs whether or not cardNumber was null; the holder name is handed to
            // OnDotAppUtils.showUserNames together with the vfUserNames flipper.
            ViewFlipper flipper = (ViewFlipper) findViewById(R.id.vfUserNames);
            String fallback = null;
            OnDotAppUtils.showUserNames(this, holderName, flipper, null, true);
            View dataView;
            if (Integer.parseInt("") != 0) {
                step = 6;
                flagText = "";
                dataView = null;
            } else {
                dataView = findViewById(R.id.vfData);
            }
            StringBuilder builder;
            if (step != 0) {
                builder = new StringBuilder();
            } else {
                carry = flagText;
                builder = null;
            }
            // The vfData description is the app_cardrow_content_description text followed by
            // description.
            dataView.setContentDescription(builder.append(Integer.parseInt(carry) == 0
                    ? getString(R.string.app_cardrow_content_description) : fallback).append(description).toString());
        } catch (Exception ex) {
        }
    }

    /**
     * The readiness check, logging and navigation all live in startRegistrationFlow.
     */
    private void onRegisterClick(View source) {
        this.startRegistrationFlow();
    }

    /**
     * Closes the screen without calling setResult, so the caller receives Android's default
     * canceled result.
     */
    private void onCancelClick(View source) {
        this.finish();
    }

    /**
     * Starts an asynchronous fetch of the active wallet id and routes the task, together with
     * isRetry, to onAvailabilityChecked. initialize passes false and the return from wallet
     * creation passes true. Exceptions thrown while starting the fetch are swallowed.
     */
    private void requestPaymentStatus(boolean isRetry) {
        try {
            GooglePayActivity activity = this;
            paymentClient.fetchActiveWalletId(task -> activity.onAvailabilityChecked(isRetry, task));
        } catch (Exception e) {
        }
    }

    /**
     * Left empty; the layout and its listeners are set up in initialize instead.
     */
    @Override
    public void setupViews() {
    }

    /**
     * Builds the screen and loads state in a fixed order. It inflates activity_google_pay and sets
     * it as content, creates the wallet helper and stores it in paymentClient, starts the first
     * wallet check, sets the title bar, copies six string extras into fields, then attaches the
     * pay and cancel listeners. paymentClient has to be assigned before requestPaymentStatus runs,
     * because that call uses it. If no LayoutInflater is returned, the method returns at once with
     * no layout, no client and no fields set.
     */
    @Override
    public void initialize() {
        String flag = "";
        int parseInt = Integer.parseInt("");
        int walletKey = 1;
        View missingView = null;
        int serviceKey;
        String serviceText;
        if (parseInt != 0) {
            serviceKey = 1;
            serviceText = null;
        } else {
            serviceKey = 110;
            serviceText = "";
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(serviceKey, serviceText));
        if (inflater == null) {
            return;
        }
        // Inflated without a parent and passed to setContentLayout. The pay and cancel buttons are
        // later looked up on this same root.
        View root = inflater.inflate(R.layout.activity_google_pay, null);
        int parseInt1 = Integer.parseInt("");
        String carry = "";
        String flagText;
        int step;
        if (parseInt1 != 0) {
            flagText = "";
            root = null;
            step = 4;
        } else {
            setContentLayout(root);
            step = 2;
            flagText = "";
        }
        int next = 0;
        GooglePayWalletHelper helper;
        GooglePayActivity target;
        if (step != 0) {
            helper = new GooglePayWalletHelper(this);
            target = this;
            flagText = "";
            step = 0;
        } else {
            step += 10;
            target = null;
            helper = null;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 10;
        } else {
            target.paymentClient = helper;
            step += 6;
            target = this;
            flagText = "";
        }
        boolean titleFlag;
        if (step != 0) {
            // The first check starts before the intent extras are read. Its callback only writes
            // tokenResult, googlePayReady and errorMessage, none of which are read here.
            target.requestPaymentStatus(false);
            target = this;
            flagText = "";
            titleFlag = true;
            step = 0;
        } else {
            step += 11;
            titleFlag = false;
        }
        boolean titleOption;
        Context context;
        if (Integer.parseInt(flagText) != 0) {
            step += 11;
            titleFlag = true;
            titleOption = true;
            context = null;
        } else {
            step += 14;
            context = this;
            flagText = "";
            titleOption = false;
        }
        if (step != 0) {
            target.setupTitleBar(titleFlag, true, titleOption, context.getString(R.string.push_provisioning_google_pay));
            flagText = "";
            step = 0;
        } else {
            step += 5;
        }
        Intent intent;
        GooglePayActivity receiver;
        if (Integer.parseInt(flagText) != 0) {
            step += 5;
            intent = null;
            receiver = null;
        } else {
            // Extras are copied in this order: registrationId, deviceId, userName, cardStatus,
            // walletId, cardToken. Each key comes from IntKeyXorDecoder.
            intent = getIntent();
            step += 7;
            receiver = this;
            flagText = "";
        }
        int registrationKey;
        if (step != 0) {
            registrationKey = -73;
            flagText = "";
            step = 0;
        } else {
            step += 15;
            registrationKey = 1;
        }
        String registrationExtra;
        if (Integer.parseInt(flagText) != 0) {
            step += 4;
            registrationExtra = null;
        } else {
            registrationExtra = IntKeyXorDecoder.decryptStringWithKey(registrationKey, "");
            step += 8;
            flagText = "";
        }
        if (step != 0) {
            receiver.registrationId = intent.getStringExtra(registrationExtra);
            receiver = this;
            flagText = "";
            step = 0;
        } else {
            step += 11;
        }
        Intent deviceIntent;
        int deviceKey;
        if (Integer.parseInt(flagText) != 0) {
            step += 13;
            deviceIntent = null;
            deviceKey = 0;
        } else {
            deviceIntent = getIntent();
            step += 6;
            deviceKey = 26;
            flagText = "";
        }
        String deviceText;
        if (step != 0) {
            deviceKey += 70;
            deviceText = "";
            flagText = "";
            step = 0;
        } else {
            step += 14;
            deviceKey = 1;
            deviceText = null;
        }
        String deviceValue;
        if (Integer.parseInt(flagText) != 0) {
            step += 10;
            deviceValue = null;
        } else {
            deviceValue = deviceIntent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(deviceKey, deviceText));
            step += 4;
            flagText = "";
        }
        GooglePayActivity owner;
        if (step != 0) {
            receiver.deviceId = deviceValue;
            owner = this;
            receiver = owner;
            flagText = "";
            step = 0;
        } else {
            step += 12;
            owner = null;
        }
        int parseInt2 = Integer.parseInt(flagText);
        int tokenOffset = 73;
        Intent userIntent;
        int userKey;
        int userOffset;
        if (parseInt2 != 0) {
            step += 7;
            userIntent = null;
            userKey = 0;
            userOffset = 0;
        } else {
            userIntent = owner.getIntent();
            step += 13;
            userKey = 36;
            flagText = "";
            userOffset = 73;
        }
        String userExtra;
        if (step != 0) {
            userExtra = IntKeyXorDecoder.decryptStringWithKey(userKey + userOffset, "");
            flagText = "";
            step = 0;
        } else {
            step += 7;
            userExtra = null;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 15;
        } else {
            receiver.userName = userIntent.getStringExtra(userExtra);
            step += 10;
            flagText = "";
        }
        Intent statusIntent;
        GooglePayActivity holder;
        if (step != 0) {
            statusIntent = getIntent();
            holder = this;
            flagText = "";
            step = 0;
        } else {
            step += 6;
            statusIntent = null;
            holder = null;
        }
        int statusKey;
        if (Integer.parseInt(flagText) != 0) {
            step += 14;
            statusKey = 1;
        } else {
            step += 3;
            statusKey = 83;
            flagText = "";
        }
        String statusExtra;
        if (step != 0) {
            statusExtra = IntKeyXorDecoder.decryptStringWithKey(statusKey, "");
            flagText = "";
            step = 0;
        } else {
            step += 10;
            statusExtra = null;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 8;
        } else {
            holder.cardStatus = statusIntent.getStringExtra(statusExtra);
            step += 4;
            holder = this;
            flagText = "";
        }
        Intent walletIntent;
        int walletFactor;
        if (step != 0) {
            walletIntent = getIntent();
            walletFactor = 23;
            flagText = "";
            step = 0;
        } else {
            step += 13;
            walletIntent = null;
            walletFactor = 0;
        }
        String walletText;
        if (Integer.parseInt(flagText) != 0) {
            step += 9;
            walletText = null;
        } else {
            walletKey = walletFactor * 57;
            step += 3;
            walletText = "";
            flagText = "";
        }
        String walletValue;
        if (step != 0) {
            walletValue = walletIntent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(walletKey, walletText));
            flagText = "";
            step = 0;
        } else {
            step += 7;
            walletValue = null;
        }
        GooglePayActivity tokenOwner;
        if (Integer.parseInt(flagText) != 0) {
            step += 14;
            tokenOwner = null;
        } else {
            holder.walletId = walletValue;
            step += 2;
            tokenOwner = this;
            holder = tokenOwner;
            flagText = "";
        }
        Intent tokenIntent;
        int tokenKey;
        int tokenStep;
        if (step != 0) {
            tokenIntent = tokenOwner.getIntent();
            tokenKey = 106;
            flagText = "";
            tokenStep = 0;
        } else {
            tokenStep = step + 4;
            tokenIntent = null;
            tokenKey = 0;
            tokenOffset = 0;
        }
        String tokenExtra;
        if (Integer.parseInt(flagText) != 0) {
            tokenStep += 4;
            tokenExtra = null;
        } else {
            tokenExtra = IntKeyXorDecoder.decryptStringWithKey(tokenKey + tokenOffset, "");
            tokenStep += 15;
            flagText = "";
        }
        if (tokenStep != 0) {
            holder.cardToken = tokenIntent.getStringExtra(tokenExtra);
            flagText = "";
        } else {
            next = tokenStep + 11;
        }
        View payButton;
        if (Integer.parseInt(flagText) != 0) {
            next += 10;
            payButton = null;
            carry = flagText;
        } else {
            payButton = root.findViewById(R.id.gpay_button);
            next += 15;
        }
        if (next != 0) {
            // Each listener receives this activity plus its own number: 2 for the pay button and 3
            // for the cancel button.
            payButton.setOnClickListener(new ButtonClickListener(this, 2));
        } else {
            flag = carry;
        }
        (Integer.parseInt(flag) == 0 ? root.findViewById(R.id.cancel_button) : missingView)
                .setOnClickListener(new ActivityActionClickListener(this, 3));
    }

    /**
     * Registers one loader, id 0, through initLoaders. onCreateLoader answers that id with the
     * cards query, and onCursorReady consumes its rows.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseActivity baseActivity;
        int[] loaders;
        if (Integer.parseInt("") != 0) {
            baseActivity = null;
            loaders = null;
        } else {
            loaders = new int[1];
            baseActivity = this;
        }
        loaders[0] = 0;
        baseActivity.initLoaders(loaders);
    }

    /**
     * For id 0, builds a CursorLoader over CardsProvider.CARDS_URI with registrationId appended
     * after an empty suffix. It uses DigitalWalletActivity.projection, a fixed selection and
     * registrationId as the only selection argument. Other ids go to the superclass. A null
     * registrationId would be appended as the text "null" and passed as a null argument, so the
     * field has to be set first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int n, Bundle bundle) {
        if (n == 0) {
            StringBuilder sb = new StringBuilder();
            String flag = "";
            int parseInt = Integer.parseInt("");
            String fallback = null;
            int step;
            String carry;
            String suffix;
            if (parseInt != 0) {
                step = 8;
                carry = "";
                suffix = null;
            } else {
                sb.append(CardsProvider.CARDS_URI);
                carry = "";
                suffix = "";
                step = 7;
            }
            GooglePayActivity googlePayActivity;
            if (step != 0) {
                sb.append(suffix);
                googlePayActivity = this;
            } else {
                googlePayActivity = null;
                flag = carry;
            }
            Uri uri = Uri.parse(Integer.parseInt(flag) == 0
                    ? sb.append(googlePayActivity.registrationId).toString() : fallback);
            return new CursorLoader(this, uri, DigitalWalletActivity.projection,
                    XorStringDecoder.decryptString("", 105), new String[]{registrationId}, null);
        }
        return super.onCreateLoader(n, bundle);
    }

    /**
     * Forwards to onCursorReady and swallows any exception it throws, so a failing row leaves the
     * screen as far as it was filled.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor o) {
        try {
            this.onCursorReady(loader, o);
        } catch (Exception ex) {
        }
    }

    /**
     * Logs the request code, result code and returned intent, then acts on two cases. Request code
     * 200 with RESULT_OK hands the returned intent back as this screen's RESULT_OK and closes it.
     * Request code 110, which onAvailabilityChecked uses for wallet creation, triggers a retried
     * wallet check whatever the result code. A registration that returns without RESULT_OK keeps
     * the screen open.
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        String flag = "";
        int parseInt = Integer.parseInt("");
        String carry = "";
        int step;
        String flagText;
        if (parseInt != 0) {
            step = 14;
            flagText = "";
        } else {
            super.onReceiveActivityResult(requestCode, resultCode, intent);
            step = 11;
            flagText = "";
        }
        String resultLabel = null;
        int next = 0;
        String tag;
        AppLogger log;
        if (step != 0) {
            log = logger;
            flagText = "";
            tag = "";
            step = 0;
        } else {
            step += 12;
            log = null;
            tag = null;
        }
        int tagKey;
        int tagOffset;
        if (Integer.parseInt(flagText) != 0) {
            step += 5;
            tagKey = 0;
            tagOffset = 0;
        } else {
            step += 3;
            tagOffset = 124;
            tagKey = 115;
            flagText = "";
        }
        if (step != 0) {
            tag = XorStringDecoder.decryptString(tag, tagKey + tagOffset);
            flagText = "";
            step = 0;
        } else {
            step += 13;
        }
        StringBuilder builder;
        if (Integer.parseInt(flagText) != 0) {
            step += 8;
            builder = null;
        } else {
            // The log message is built as label, intent, label, requestCode, label, resultCode,
            // and logged under a single tag through the inherited logger.
            builder = new StringBuilder();
            step += 9;
            flagText = "";
        }
        String intentLabel;
        int labelKey;
        int labelDivisor;
        if (step != 0) {
            intentLabel = "";
            labelKey = 289;
            labelDivisor = 50;
            flagText = "";
            step = 0;
        } else {
            step += 7;
            labelDivisor = 0;
            labelKey = 256;
            intentLabel = null;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 5;
        } else {
            intentLabel = XorStringDecoder.decryptString(intentLabel, labelKey / labelDivisor);
            step += 11;
            flagText = "";
        }
        if (step != 0) {
            builder.append(intentLabel);
            builder.append(intent);
            flagText = "";
            step = 0;
        } else {
            step += 12;
        }
        String requestLabel;
        int requestOffset;
        int requestKey;
        if (Integer.parseInt(flagText) != 0) {
            step += 13;
            requestLabel = null;
            requestOffset = 0;
            requestKey = 0;
        } else {
            step += 8;
            requestLabel = "";
            requestKey = 93;
            requestOffset = -68;
            flagText = "";
        }
        if (step != 0) {
            requestLabel = XorStringDecoder.decryptString(requestLabel, requestKey + requestOffset);
            flagText = "";
            step = 0;
        } else {
            step += 9;
        }
        if (Integer.parseInt(flagText) != 0) {
            step += 11;
            carry = flagText;
        } else {
            builder.append(requestLabel);
            builder.append(requestCode);
            step += 10;
        }
        int resultKey;
        int resultOffset;
        if (step != 0) {
            resultLabel = "";
            resultKey = 91;
            resultOffset = -48;
        } else {
            step += 13;
            flag = carry;
            resultKey = 0;
            resultOffset = 0;
            next = step;
        }
        if (Integer.parseInt(flag) != 0) {
            next += 12;
        } else {
            resultLabel = XorStringDecoder.decryptString(resultLabel, resultKey + resultOffset);
            next += 13;
        }
        if (next != 0) {
            builder.append(resultLabel);
            builder.append(resultCode);
        }
        // Logged at info level before any branching, so every result reaching this screen is
        // recorded.
        log.logInfo(tag, builder.toString());
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == 110) {
            // Back from wallet creation: check again without asking a second time
            requestPaymentStatus(true);
        }
    }

    /**
     * Rechecks the wallet on every resume, including the one that follows creation.
     * checkAvailability closes the screen when the wallet id no longer matches tokenResult, and
     * exceptions from super.onResume are swallowed too.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            checkAvailability();
        } catch (Exception e) {
        }
    }
}
