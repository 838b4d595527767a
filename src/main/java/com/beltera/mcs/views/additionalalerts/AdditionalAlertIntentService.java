/*
 * Loads a card's alert settings in a background job and returns them through a ResultReceiver
 * taken from the intent extras. onHandleWork looks up the card row for the reference id in the
 * extras, loads two asset lists and one asset map for the card's group id, and queries category
 * rows and then, for each category, alert-type rows, filling in labels, descriptions, integration
 * flags and dynamic attributes from those assets. The optional, integration-enabled types are then
 * gathered from the finished categories, and the summary and both lists go back in one bundle. The
 * three static projections are the only state shared between jobs.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.s0_2;
import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.AlertAttribute;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class AdditionalAlertIntentService extends JobIntentService {

    /**
     * Column list for the category-mapping query in loadCategories; it has three entries.
     */
    private static final String[] groupProjection;
    /**
     * Column list for the per-category alert-type query in loadAlertTypes; it has five entries.
     */
    private static final String[] channelProjection;
    /**
     * Column list for the card query in onHandleWork; it has eight entries.
     */
    private static final String[] cardProjection;


    static {
        cardProjection = new String[]{
                StringCipher.decode(6, ""),
                StringCipher.decode(3, ""),
                StringCipher.decode(-76, ""),
                StringCipher.decode(-44, ""),
                StringCipher.decode(3, ""),
                StringCipher.decode(-98, ""),
                StringCipher.decode(-5, ""),
                StringCipher.decode(60, "")
        };

        groupProjection = new String[]{
                StringCipher.decode(30, ""),
                StringCipher.decode(4, ""),
                StringCipher.decode(32, "")
        };

        channelProjection = new String[]{
                StringCipher.decode(4, ""),
                StringCipher.decode(12, ""),
                StringCipher.decode(945, ""),
                StringCipher.decode(6, ""),
                StringCipher.decode(315, "")
        };
    }

    /**
     * JobIntentService needs every enqueue for the same service class to use the same job id, so
     * the id 2 must not change between calls.
     */
    public static void startAdditionalAlertWork(Context context, Intent intent) {
        enqueueWork(context, AdditionalAlertIntentService.class, 2,
                intent);

    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // With no extras nothing is queried and no result is sent, so the receiver never hears
        // back.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String groupReferenceId = extras.getString(StringDecoder.decode("", 4));
            ResultReceiver receiver = extras.getParcelable(StringDecoder.decode("", 5));
            CardSummary cardSummary = null;
            List<AlertCategory> list = new ArrayList<>();
            List<AlertType> integrationTypes = new ArrayList<>();
            ContentResolver contentResolver = getContentResolver();
            // The selection is built by joining a fixed prefix to the reference id, and no
            // selection arguments are passed.
            Cursor cursor = contentResolver.query(CardsProvider.CONTENT_URI, cardProjection,
                    StringDecoder.decode("", 108) + groupReferenceId + "", null, null);
            // When no card row exists, cardSummary stays null and the category list stays empty,
            // yet a result is still sent below.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                cardSummary = readCardSummary(cursor, groupReferenceId);

                AssetManager assetManager = AssetManager.getInstance();
                // Both lists are keyed by the card's group id, so readCardSummary must run first.
                List<Object> assetArrList = assetManager.loadAssetList(this,
                        StringDecoder.decode("", 57 - 56),
                        StringDecoder.decode("", -18 - 27),
                        cardSummary.getGroupId());
                // Categories are keyed by int here so readAlertCategory can match them on each
                // row's bit position.
                Map<Integer, Object> categories = indexByIntId(assetArrList);
                assetManager = AssetManager.getInstance();
                assetArrList = assetManager.loadAssetList(this,
                        StringDecoder.decode("", -66 - 17),
                        StringDecoder.decode("", -62 - -2),
                        cardSummary.getGroupId());
                // Asset types are keyed by string here so readAlertType can match them on each
                // row's alert type code.
                Map<String, Object> assetTypes = indexByStringKey(assetArrList);
                assetManager = AssetManager.getInstance();

                loadCategories(groupReferenceId, list, categories, assetTypes,
                        assetManager.loadAssetMap(this,
                                StringDecoder.decode("", 19 - 38),
                                cardSummary.getGroupId())
                        );

                // The card cursor is kept open until every category and alert-type query has
                // finished.
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            // Runs on the complete list, so every category's alert types must already be loaded.
            collectIntegrationTypes(list, integrationTypes);

            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode("", 4), cardSummary);
            bundle.putSerializable(StringDecoder.decode("", 3843), (ArrayList<AlertCategory>) list);
            bundle.putSerializable(StringDecoder.decode("", 1425), (ArrayList<AlertType>) integrationTypes);

            // The result code -1 is sent in every case that reaches this point, including when no
            // card was found.
            receiver.send(-1, bundle);



        }
    }

    // Collects the non-mandatory alert types whose integration bit is enabled.
    private void collectIntegrationTypes(@NonNull List<AlertCategory> list, List<AlertType> integrationTypes) {
        // The AlertType objects added here are the same instances held by the categories, so a
        // change made through either list is seen in both.
        if (!list.isEmpty()) {
            for (AlertCategory category : list) {
                List<AlertType> alertTypes = category.getAlertTypeList();
                if (alertTypes != null && !alertTypes.isEmpty()) {
                    for (AlertType alertType : alertTypes) {
                        if (!alertType.isMandatory() && alertType.isIntegrationBitmapEnabled()) {
                            integrationTypes.add(alertType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the alert categories of the card and loads the alert types of each one.
     */
    private void loadCategories(@NonNull String groupRefId, @NonNull List<AlertCategory> list, Map<Integer, Object> categories,
                                Map<String, Object> assetTypeLists, Map<String, Object> alertAttributeLists) {

        ContentResolver cr = getContentResolver();

        // The category query is addressed by putting the reference id into the URI rather than
        // into a selection.
        Cursor cursorGroupMap = cr.query(Uri.parse(AlertGroupMappingProvider.URI_PREFIX
                        + StringDecoder.decode("", 3) + "" + groupRefId),
                groupProjection, null, null, null);
        if (cursorGroupMap != null && !cursorGroupMap.isClosed()) {
            // Categories are added in cursor order, and each one gets its own alert-type query
            // before the next row is read.
            while (cursorGroupMap.moveToNext()) {
                AlertCategory alertCategory = readAlertCategory(cursorGroupMap, categories);
                loadAlertTypes(groupRefId, assetTypeLists, alertAttributeLists, alertCategory);
                list.add(alertCategory);
            }
            // If the cursor is null, the list is left unchanged and no category is added.
            cursorGroupMap.close();
        }
    }

    /**
     * Fills one category with its alert types and sets its two summary flags from what those types
     * contain.
     */
    private void loadAlertTypes(@NonNull String alertGrpRefId, Map<String, Object> assetTypeLists,
                                Map<String, Object> alertAttributeLists, @NonNull AlertCategory alertCategory) {
        ContentResolver cr = getContentResolver();
        List<AlertType> alertTypeList = null;
        // The URI ends with the category's bit position, so readAlertCategory must have set it
        // before this call.
        final Uri alertChannelMappingUri = Uri.parse(AlertChannelMappingProvider.URI_PREFIX + "" +
                alertCategory.getBitPosition());

        Cursor cursor = cr.query(alertChannelMappingUri, channelProjection,
                StringCipher.decode(441, "") + alertGrpRefId + "", null, null);
        alertTypeList = new ArrayList<>();
        boolean hasNonMandatoryAlertType = false;
        boolean hasAlertTypeWithDynamicAttr = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlertType alertType = readAlertType(cursor, assetTypeLists, alertAttributeLists);
                // Each type is tagged with its category's bit position so it still carries that
                // position when collectIntegrationTypes pulls it into a separate list.
                alertType.setCategoryBitmap(alertCategory.getBitPosition());
                if (!hasNonMandatoryAlertType && !alertType.isMandatory()) {
                    hasNonMandatoryAlertType = true;
                }
                if (!hasAlertTypeWithDynamicAttr && alertType.getDynamicAttribute() != null) {
                    hasAlertTypeWithDynamicAttr = true;
                }
                alertTypeList.add(alertType);
            }
            cursor.close();
        }
        // With a null cursor the category still gets an empty list and both flags set to false.
        alertCategory.setHasNonMandatoryAlertTypes(hasNonMandatoryAlertType);
        alertCategory.setHasAlertTypeWithDynamicAttribute(hasAlertTypeWithDynamicAttr);
        alertCategory.setAlertTypeList(alertTypeList);
    }

    /**
     * Builds an int-keyed index of asset entries; each element must be a Map, and the value read
     * for the key must parse as an int or parseInt throws.
     */
    public static Map<Integer, Object> indexByIntId(List<Object> arrList) {
        Map<Integer, Object> resourcesMap = new HashMap<>();
        for (Object resource : arrList) {
            Map<String, Object> res = (Map<String, Object>) resource;
            if (res.containsKey(StringCipher.decode(60, ""))) {
                // A later entry with the same parsed key replaces the earlier one.
                resourcesMap.put(Integer.parseInt((res.get(StringCipher.decode(21, "")).toString())), resource);
            }
        }
        return resourcesMap;
    }

    /**
     * Builds a string-keyed index of asset entries; as in indexByIntId, a later entry with an
     * equal key replaces the earlier one.
     */
    public static Map<String, Object> indexByStringKey(List<Object> arrList) {
        Map<String, Object> resourcesMap = new HashMap<>();
        for (Object resource : arrList) {
            Map<String, Object> res = (Map<String, Object>) resource;
            if (res.containsKey(StringDecoder.decode("", 59))) {
                resourcesMap.put(res.get(StringDecoder.decode("", 885)).toString(), resource);
            }
        }
        return resourcesMap;
    }

    /**
     * The card reference id comes from the argument and not from the cursor; onHandleWork passes
     * the group reference id from the extras.
     */
    public static CardSummary readCardSummary(Cursor cursor, String groupId) {
        CardSummary cardSummary = new CardSummary();
        cardSummary.setCardReferenceId(groupId);

        cardSummary.setCardNumberMask(o_2.h("", 931, cursor));
        cardSummary.setCardHolderName(o_2.h("", 117, cursor));
        cardSummary.setCardType(o_2.h("", 2223, cursor));
        cardSummary.setGroupId(o_2.h("", 3009, cursor));
        return cardSummary;
    }

    private AlertCategory readAlertCategory(Cursor cursorIn, Map<Integer, Object> categories) {
        AlertCategory alertCategory = new AlertCategory();
        alertCategory.setBitPosition(s0_2.a(119, "", cursorIn));
        // Only an exact 1 counts as enabled; 0 or 2, for example, both give false.
        alertCategory.setEnabled((s0_2.a(705, "", cursorIn) == 1));
        alertCategory.setChannelBitmap(s0_2.a(6, "", cursorIn));
        if (categories != null) {
            final int bitPos = alertCategory.getBitPosition();
            // A category without a matching asset entry keeps no label or description; a matched
            // entry must hold both values, because toString is called on each.
            if (categories.containsKey(bitPos)) {
                Map<String, Object> category = (Map<String, Object>) categories.get(bitPos);
                alertCategory.setDisplayLabel(category.get(StringCipher.decode(171, "")).toString());
                alertCategory.setDescription(category.get(StringCipher.decode(185, "")).toString());
            }
        }
        return alertCategory;
    }

    private AlertType readAlertType(Cursor cursor, Map<String, Object> assetTypeLists,
                                    Map<String, Object> alertAttributeLists) {

        AlertType alertType = new AlertType();
        String alertTypeCode = android.support.v4.media.a_2.a(202, "", cursor);
        alertType.setAlertTypeCode(alertTypeCode);
        // As with categories, only a stored value of exactly 1 makes the type mandatory or
        // enabled.
        alertType.setMandatory((s0_2.a(1295, "", cursor) == 1));
        alertType.setEnabled((cursor.getInt(cursor.getColumnIndex(StringCipher.decode(214, ""))) == 1));
        alertType.setChannelBitmap(s0_2.a(14, "", cursor));
        String dynamicAttributeJSON = android.support.v4.media.a_2.a(-7, "", cursor);
        // Dynamic-attribute parsing is skipped for null or empty text, so the attribute stays
        // unset.
        if (!TextUtils.isEmpty(dynamicAttributeJSON)) {
            alertType.setDynamicAttribute(parseDynamicAttribute(alertAttributeLists, dynamicAttributeJSON));
        }

        Map<String, Object> assetMap;
        // If no asset entry matches the alert type code, the label, description and integration
        // flag are all left unset.
        if (assetTypeLists != null && assetTypeLists.containsKey(alertTypeCode)) {
            assetMap = (Map<String, Object>) assetTypeLists.get(alertTypeCode);
            alertType.setDisplayLabel(assetMap.get(StringCipher.decode(5, "")).toString());
            alertType.setDescription(assetMap.get(StringCipher.decode(315, "")).toString());

            // Set if integration bit is enabled
            if (assetMap.containsKey(StringCipher.decode(4, ""))) {
                // The stored value is cast to Integer before its bit 0 is checked.
                final int integrationBitvalue = (Integer)assetMap.get(StringCipher.decode(1551, ""));
                alertType.setIntegrationBitmapEnabled(checkIntegrationBit(integrationBitvalue));
            }
        }

        return alertType;
    }

    /**
     * Reports whether bit 0 of the value is set, as OnDotApiUtils.isBitSet decides it; any
     * RuntimeException from that check gives false.
     */
    public static boolean checkIntegrationBit(int bitValue) {
        boolean isIntegrationBitmapEnabled = false;
        try {
            isIntegrationBitmapEnabled = com.beltera.mcs.utils.OnDotApiUtils.isBitSet(bitValue, 0);
        } catch (RuntimeException pe) {
            // treated as not enabled
        }

        return isIntegrationBitmapEnabled;
    }


    /**
     * Turns a JSON array of attribute settings into one DynamicAttribute built from the matching
     * asset definition, or returns null.
     */
    public static DynamicAttribute parseDynamicAttribute(Map<String, Object> alertAttributeLists,
                                                         String dynamicAttributeJson) {
        Gson gson = new Gson();
        final Type alertAttributeType = new com.google.gson.reflect.TypeToken<List<AlertAttribute>>() {
        }.getType();
        List<AlertAttribute> alertAttributeList = gson.fromJson(dynamicAttributeJson, alertAttributeType);

        // Only the first element of the array is used; an empty array returns null.
        if (!alertAttributeList.isEmpty()) {
            AlertAttribute alertAttribute = alertAttributeList.get(0);

            // The asset map is keyed by the id as text, so an id of 7 is looked up as "7".
            Object obj = alertAttributeLists.get(String.valueOf(alertAttribute.getDynamicAttributeId()));

            // The generic map is turned into a DynamicAttribute by writing it to JSON and reading
            // it back; with no entry for the id, Gson writes "null" and reads back null, so null
            // is returned.
            DynamicAttribute dynamicAttribute = gson.fromJson(gson.toJson(obj), DynamicAttribute.class);

            if (dynamicAttribute != null) {
                dynamicAttribute.setValue(alertAttribute.getAttributeValue());
                if (dynamicAttribute.getValue() != null) {
                    if (StringCipher.decode(385, "").equalsIgnoreCase(dynamicAttribute.getType())) {
                        // For this type the stored value is read as a Double, as Gson parses
                        // untyped numbers, so 250 becomes "250.0".
                        dynamicAttribute.setSelectedValue(
                                String.valueOf(((Double) dynamicAttribute.getValue()).doubleValue()));
                    } else if (StringCipher.decode(1449, "").equalsIgnoreCase(dynamicAttribute.getType())) {
                        // For this type the value is used as a string; any other type leaves the
                        // selected value unset.
                        dynamicAttribute.setSelectedValue((String) dynamicAttribute.getValue());
                    }
                }
            }

            return dynamicAttribute;
        }

        return null;
    }
}
