/*
 * Turns one incoming Firebase push message into the data and pieces needed to show a notification.
 * The constructor stamps a notification id from the clock and, when the message carries data,
 * serializes its map with Gson and parses it into either a PostedTransactionModel or a
 * DeniedTransactionAlertModel, sometimes folding a button list into the JSON first. Callers then
 * read the model, load a picture through Picasso with a category-icon fallback, and call
 * configureBuilder to attach one action per button. The fields actionTaken and selectedAction are
 * set during parsing and button setup and read by createIntent, so calling createIntent before
 * configureBuilder can pick a different intent.
 */
package com.beltera.mcs.push.viewmodel;

import static com.beltera.mcs.StringCipher.decryptStringWithKey;
import static com.beltera.mcs.StringDecryptor.decryptString;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.model.ButtonAction;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.push.model.PostedTransactionModel;
import com.beltera.mcs.push.model.PushNotificationModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.PushClickActivity;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Holds one message's parsed state; each instance is built for one message, and its id is reused
 * as the base request code for all of that message's buttons.
 */
public class PushNotificationViewModel {

    private Context context;
    private RemoteMessage remoteMessage;
    /**
     * Low 32 bits of the clock time in milliseconds, so it may be negative, and two messages
     * handled in the same millisecond share it.
     */
    private int notificationId;

    private PushNotificationModel notificationModel;
    private AppLogger eventLogger;
    /**
     * True when the data held the key checked in handleData or a button passed one of the category
     * and button id checks in addButtonActions; it switches createIntent to the action intent.
     */
    private boolean actionTaken;
    private PushIntentFactory intentFactory;
    /**
     * The button chosen in addButtonActions; it stays null when actionTaken was set only by
     * handleData.
     */
    private ButtonAction selectedAction;

    /**
     * Returns null instead of throwing when no model was parsed, because the null model raises a
     * NullPointerException that is swallowed here.
     */
    public String getMessageHtml () {

        try {

            return notificationModel.getMessageHtml();

        } catch(NullPointerException npe) {

        }

        return null;
    }

    /**
     * Same guard as getMessageHtml: with no model the image lookup is skipped and null comes back.
     */
    public Bitmap loadImage (Context context) {

        try {

            return this.loadImageBitmap(context,
                    notificationModel.getImageUrl(),
                    notificationModel.getMerchantTypeCode());

        } catch(NullPointerException npe) {

        }

        return null;
    }

    /**
     * Picks a bitmap in two steps: download from imageUrl if it is non-empty, then, if that gave
     * nothing or failed, build one from the category icon for merchantTypeCode.
     */
    private Bitmap loadImageBitmap(Context context, String imageUrl, String merchantTypeCode) {

        Bitmap ret = null;

        // If the image attribute was specified, try to download the image
        if (imageUrl != null && !imageUrl.isEmpty()) {

            // Use Picasso to retrieve the image from the url
            try {

                // Picasso's get() loads synchronously and blocks the calling thread; any exception
                // it throws is caught below so the fallback still runs.
                ret = Picasso.get().load(imageUrl).get();

            } catch(Exception e) {

                // The failure message is built but not logged
                decryptStringWithKey(3, "");
                StringBuilder message = new StringBuilder();
                message.append(decryptStringWithKey(615, ""));
                e.toString();

            }
        }

        // If no image was downloaded, fall back to an image for the merchant type
        if (ret == null) {

            ret = com.beltera.mcs.push.utils.PushUtility.toBitmap(com.beltera.mcs.spendinsights.utils.SpendInsightUtils.getCategoryIcon(context, merchantTypeCode));

        }

        return ret;
    }

    /**
     * Chooses the model class from the data, then parses the whole map, now as JSON, into
     * this.notificationModel.
     */
    private void handleData(Map<String, String> data) {

        Gson gson = new Gson();
        String transactedOn = decryptString("", 2419);

        String notificationType;
        // The posted-transaction type is set only when three checks all pass: one key is present,
        // another entry is non-null, and a third entry equals transactedOn; any other message gets
        // an empty type.
        if(data.containsKey(decryptString("", -99)) &&
                data.get(decryptString("", 1219)) != null &&
                transactedOn.equals(data.get(decryptString("", 102)))) {

            notificationType = decryptString("", 315);

        } else {

            notificationType = "";

        }

        // Every value in the map is a string, so nested data such as the button list arrives as a
        // JSON string inside this object.
        String json = gson.toJson(data);

        if (notificationType.equals(decryptString("", 65))) {

            this.parseModel(json, PostedTransactionModel.class);

        } else {

            // Presence of this key alone sets actionTaken below, even when the button entry is
            // empty.
            if (data.containsKey(decryptString("", 3))) {

                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

                String buttonData = data.get(decryptString("", 94)) ;
                if(!TextUtils.isEmpty(buttonData)) {
                    // Parses the button string into ButtonAction objects; a malformed string makes
                    // Gson throw, and the exception propagates out of the constructor.
                    List<ButtonAction> buttonActions = gson.fromJson(buttonData, new TypeToken<List<ButtonAction>>(){}.getType());

                    // Convert the parsed button actions back into a JSON tree
                    Type listType = new TypeToken<List<ButtonAction>>(){}.getType();
                    // Writing the list through JsonTreeWriter yields a JsonElement tree, so the
                    // object can hold the buttons as a real array instead of the quoted string the
                    // map carried, letting parseModel fill the model's list.
                    JsonTreeWriter writer = new JsonTreeWriter();
                    gson.toJson(buttonActions, listType, writer);
                    JsonElement list = writer.get();


                    if(list instanceof JsonArray) {
                        JsonArray array = list.getAsJsonArray();
                        jsonObject.add(decryptString("", 1323), array);
                    }else {

                        jsonObject.add(decryptString("", 26), null);

                    }

                    // Re-serializes only when button data existed; otherwise the original map JSON
                    // is parsed as is.
                    json = gson.toJson(jsonObject);
                }

                actionTaken = true;
            }

            this.parseModel(json, DeniedTransactionAlertModel.class);
        }
    }

    /**
     * Casts the model to DeniedTransactionAlertModel, adds its buttons to the builder, and sends
     * the location broadcast only when the list exists but is empty and the model asks for
     * location.
     */
    public void configureBuilder (Context context, NotificationCompat.Builder notificationBuilder) {
        DeniedTransactionAlertModel model = (DeniedTransactionAlertModel) this.notificationModel;

        // A null model gives a null list, which skips the button loop and keeps the later model
        // calls from running.
        List<ButtonAction> buttonActions = model != null ? model.getButtonAction() : null;

        this.addButtonActions(buttonActions, model, context, notificationBuilder);

        if(buttonActions != null && buttonActions.isEmpty()){

            if(model.getSendLocation()) {
                this.eventLogger.logInfo(
                        decryptStringWithKey( 3127, ""),
                        decryptStringWithKey( 30, "") + buttonActions);

                this.sendButtonBroadcast(context, model);
            }
        }
    }

    /**
     * Parsing runs inside the constructor, so the model and actionTaken are ready before any
     * getter is called; a null message or empty data leaves the model null.
     */
    public PushNotificationViewModel (Context context, RemoteMessage remoteMessage) {
        eventLogger = new AppLogger();
        this.actionTaken = false;
        intentFactory = new PushIntentFactory();

        this.context = context;
        this.remoteMessage = remoteMessage;

        Calendar cal = Calendar.getInstance();
        notificationId = (int) cal.getTimeInMillis();

        if(remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            this.handleData(remoteMessage.getData());
        }
    }

    public int getNotificationId () {
        return this.notificationId;
    }

    /**
     * Without a taken action, the intent opens the notification from the raw message; otherwise it
     * targets selectedAction, which can still be null.
     */
    public Intent createIntent () {
        if(!actionTaken){
             return intentFactory.createNotificationIntent(this.context, this.notificationId, this.remoteMessage, true);
        }
        return intentFactory.createActionIntent(this.context, this, selectedAction);
    }

    public <T extends PushNotificationModel> T getNotificationModel () {
        return (T)this.notificationModel;
    }

    public boolean isActionTaken () {
        return this.actionTaken;
    }

    /**
     * Stores the result as a side effect, so each call replaces the model; Gson throws on
     * malformed JSON.
     */
    private <T extends PushNotificationModel> T parseModel (String messageData, Class<T> buttonActionClass) {

        Gson gson = new Gson();
        this.notificationModel = gson.fromJson(messageData, buttonActionClass);
        return (T)this.notificationModel;
    }

    /**
     * Builds one NotificationCompat.Action per button, in list order; each button's PendingIntent
     * targets PushClickActivity unless the button hits the branch that uses the intent factory.
     */
    private void addButtonActions (List<ButtonAction> buttonActions, DeniedTransactionAlertModel model, Context context, NotificationCompat.Builder notificationBuilder) {

        if(buttonActions == null) {

            return;
        }



        for (int i = 0; i < buttonActions.size(); i++) {

            ButtonAction action = buttonActions.get(i);

            Intent mainActivityPushIntent = new Intent(context, PushClickActivity.class);

            SharedPreferences prefs = context.getSharedPreferences(
                    decryptStringWithKey( 77, ""), Context.MODE_PRIVATE);

            // commit writes synchronously, so the id is stored before any intent can fire; every
            // loop pass stores the same value.
            prefs.edit().putInt(decryptStringWithKey( 3, ""), this.notificationId).commit();

            // Category and button id are matched case-insensitively; a match records the button as
            // the selected action and adds extras that mark it, before the shared extras below.
            if(!TextUtils.isEmpty(model.getCategory()) &&
                    decryptStringWithKey( 112, "").equalsIgnoreCase(model.getCategory())) {

                if(!TextUtils.isEmpty(action.getButtonId()) && (

                        decryptStringWithKey( 6, "").equalsIgnoreCase(action.getButtonId())
                                || decryptStringWithKey( 1155, "").equalsIgnoreCase(action.getButtonId())
                        )
                   ) {

                    eventLogger.logInfo(
                            decryptStringWithKey( 5, ""),
                            decryptStringWithKey( 1739, "") + action.getButtonId());

                    this.actionTaken = true;
                    this.selectedAction = action;

                    mainActivityPushIntent.putExtra(
                            decryptStringWithKey( 77, ""), true
                    );

                    mainActivityPushIntent.putExtra(
                            decryptStringWithKey( 3477, ""),
                            decryptStringWithKey( 5, "")
                    );

                    mainActivityPushIntent.putExtra(
                            decryptStringWithKey( 819, ""),
                            action.getDisplayLabel()
                    );

                }else if(!TextUtils.isEmpty(action.getButtonId()) && (decryptStringWithKey( 2145, "")).equalsIgnoreCase(action.getButtonId())
                        && (
                                decryptStringWithKey( 6, "")
                            ).equalsIgnoreCase(action.getButtonId())
                        ) {

                    // This branch hands the button to the intent factory and skips the shared
                    // extras by continuing the loop.
                    Intent intent = intentFactory.createActionIntent(context, this, action);

                    // Request code notificationId + i keeps each button's PendingIntent distinct;
                    // for example, id 1000 with three buttons gives 1000, 1001 and 1002, so
                    // FLAG_UPDATE_CURRENT does not overwrite one button's extras with another's.
                    PendingIntent buttonIntent = PendingIntent.getActivity(context,
                            notificationId + i,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // mActions is the builder's own action list; appending to it has the same
                    // effect as addAction.
                    notificationBuilder.mActions.add(new NotificationCompat.Action(0, action.getDisplayLabel(), buttonIntent));

                    continue;

                }

            } else if (!TextUtils.isEmpty(model.getCategory()) &&
                    decryptStringWithKey( -38, "")
                            .equalsIgnoreCase(model.getCategory()) &&
                    !TextUtils.isEmpty(action.getButtonId()) &&
                    decryptStringWithKey( 4, "")
                            .equalsIgnoreCase(action.getButtonId())) {

                eventLogger.logInfo(
                        decryptStringWithKey( 107, ""),
                        decryptStringWithKey( 12, "") + action.getButtonId());

                this.actionTaken = true;
                this.selectedAction = action;

                mainActivityPushIntent.putExtra(
                        decryptStringWithKey( 3363, ""), true
                );

                mainActivityPushIntent.putExtra(
                        decryptStringWithKey( 2385, ""),
                        decryptStringWithKey( 6, "")
                );

                mainActivityPushIntent.putExtra(
                        decryptStringWithKey( 6, ""),
                        action.getActionOpId()
                );
                mainActivityPushIntent.putExtra(
                        decryptStringWithKey( 3, ""),
                        action.getDisplayLabel()
                );

            }

            // These extras go on every intent that reaches this point, whichever category branch
            // ran.
            mainActivityPushIntent.putExtra(
                    decryptStringWithKey( -79, ""),
                    this.notificationId
            );

            mainActivityPushIntent.putExtra(
                    decryptStringWithKey( 67, ""),
                    action.getActionOpId()
            );
            mainActivityPushIntent.putExtra(
                    decryptStringWithKey( 1333, ""),
                    model.getSendLocation()
            );

            // Each button intent carries the full model alongside its own action id and the
            // location flag.
            mainActivityPushIntent.putExtra(
                    decryptStringWithKey( 1421, ""),
                    (DeniedTransactionAlertModel)model
            );

            // FLAG_IMMUTABLE stops the intent from being filled in later; Android 12 and newer
            // require an explicit mutability flag.
            PendingIntent buttonIntent = PendingIntent.getActivity(context,
                    this.notificationId + i,
                    mainActivityPushIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.mActions.add(new NotificationCompat.Action(0, action.getDisplayLabel(), buttonIntent));
        }
    }

    /**
     * Broadcasts the given denied transaction model and its send-location flag within this package.
     */

    private void sendButtonBroadcast(Context context, DeniedTransactionAlertModel model) {

        // Create a broadcast intent
        Intent broadcastIntent = new Intent(decryptString("", 3));

        // Use this package's name as the broadcast category
        broadcastIntent.addCategory(context.getPackageName());

        // Pass the location parameter in the intent
        broadcastIntent.putExtra(decryptString("", 43), model.getSendLocation());

        // Include the push notification model object as well
        broadcastIntent.putExtra(decryptString("", 3), model);

        // Limiting the broadcast to this app's package, on top of the permission below, keeps the
        // model extras from reaching receivers in other apps.
        broadcastIntent.setPackage(context.getApplicationContext().getPackageName());

        // Send the broadcast, requiring this package's permission from receivers
        context.sendBroadcast(broadcastIntent, context.getPackageName() + decryptString("", 3));

    }
}
