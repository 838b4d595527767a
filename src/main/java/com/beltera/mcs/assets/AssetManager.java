/*
 * Gives the card screens one shared entry point to the card assets, and each lookup hands its
 * arguments unchanged to the AssetStore singleton. Instance lookups (texts, images, lists, maps)
 * go through the store reference captured when the single instance is built, so getInstance or get
 * must be called first. The card name and template lookups are static and call AssetStore directly
 * without creating the instance. Many names share one body (every text name calls getMultiline,
 * every list name calls getList), so they return the same result for the same arguments. Only the
 * image lookups change the store's answer, turning null into an empty string.
 */
package com.beltera.mcs.assets;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The card screens' access to the downloaded card assets (texts, images, lists and settings per
 * asset group). It reads them from the {@link AssetStore}; the screens call its lookups by the
 * names below.
 */
public class AssetManager {

    /**
     * Null until the first getInstance call; after that, every caller gets this one object.
     */
    private static AssetManager instance;

    /**
     * Fetched once, when the single instance is built; every instance lookup below reads through
     * this reference.
     */
    private final AssetStore store = AssetStore.getInstance();

    private AssetManager() {
    }

    /**
     * Synchronized so that two threads reaching the null check at the same time cannot each build
     * an instance and hand out different ones.
     */
    public static synchronized AssetManager getInstance() {
        if (instance == null) {
            instance = new AssetManager();
        }
        return instance;
    }

    public static AssetManager get() {
        return getInstance();
    }

    // ---- texts: the text assets of the group named by the space-separated keys

    public String getMessage(Context context, String key, String group) {
        // Each text name down to resolveImageUrl passes the same three arguments to getMultiline,
        // so they are interchangeable; changing one body leaves the others as they are.
        return store.getMultiline(context, key, group);
    }

    public String getLocalizedString(Context context, String key, String group) {
        return store.getMultiline(context, key, group);
    }

    public String getLocalizedText(Context context, String key, String group) {
        return store.getMultiline(context, key, group);
    }

    public String getString(Context context, String key, String group) {
        return store.getMultiline(context, key, group);
    }

    public String resolve(Context context, String key, String group) {
        return store.getMultiline(context, key, group);
    }

    public String lookupMessage(Context context, String key, String group) {
        return store.getMultiline(context, key, group);
    }

    public String resolveImageUrl(Context context, String key, String group) {
        return store.getMultiline(context, key, group);
    }

    /** The text of an error (or message) item: its own text, or the text of its key with its values filled in. */
    public String getErrorMessage(Context context, Map<String, Object> item) {
        return store.buildText(context, item);
    }

    /** One value of a section of the group. */
    public String getText(Context context, String section, String key, String group) {
        // Unlike the text names above, this lookup also takes a section and reads through
        // getString2.
        return store.getString2(context, section, key, group);
    }

    // ---- images: the URL of an image asset of the group

    public String getAssetPath(Context context, String name, String group) {
        // Passes the store's answer through nonNull, so a name with no localized text yields an
        // empty string rather than null, and callers need no null check.
        return nonNull(store.getLocalizedText(context, name, group));
    }

    public String getAssetName(Context context, String name, String group) {
        return nonNull(store.getLocalizedText(context, name, group));
    }

    public String getValue(Context context, String name, String group) {
        return nonNull(store.getLocalizedText(context, name, group));
    }

    public static String getCardArtPath(Context context, String cardType, String group) {
        // Goes through the singleton, so it creates the instance on first use and keeps the
        // empty-string rule of getAssetPath.
        return getInstance().getAssetPath(context, cardType, group);
    }

    // ---- card names: the title that the card assets give a card type

    public static String getCardDisplayName(Context context, String cardType, String group) {
        // The title names are static and call AssetStore.getTitle directly, so they neither read
        // the store field nor create the singleton, and their result is not passed through
        // nonNull.
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String getCardLabel(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String getCardTypeLabel(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String getCardTypeName(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String getCardBrandName(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String getCardBrandLabel(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String getCardGroupName(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    public static String resolveAsset(Context context, String cardType, String group) {
        return AssetStore.getTitle(context, cardType, group);
    }

    // ---- lists: the list under a key of a section of the group

    public List<Object> query(Context context, String section, String key, String group) {
        // Lists come back from getList as they are; unlike the image lookups, no null mapping is
        // applied here.
        return store.getList(context, section, key, group);
    }

    public List<Object> loadList(Context context, String section, String key, String group) {
        return store.getList(context, section, key, group);
    }

    public List<Object> getConfigList(Context context, String section, String key, String group) {
        return store.getList(context, section, key, group);
    }

    public List<Object> loadAssetList(Context context, String section, String key, String group) {
        return store.getList(context, section, key, group);
    }

    public List<Object> readRecords(Context context, String section, String key, String group) {
        return store.getList(context, section, key, group);
    }

    public List<Object> queryAttributes(Context context, String section, String key, String group) {
        return store.getList(context, section, key, group);
    }

    public List<Object> getLookupList(Context context, String section, String key, String group) {
        return store.getList(context, section, key, group);
    }

    // ---- maps: the map under a key of a section, or a whole section, of the group

    public Map<String, Object> fetch(Context context, String section, String key, String group) {
        // With a key, the map under that key of the section is read through getMap; the load names
        // below take no key and return the whole section through getGroup.
        return store.getMap(context, section, key, group);
    }

    public Map<String, Object> getAssetValues(Context context, String section, String key, String group) {
        return store.getMap(context, section, key, group);
    }

    public Map<String, Object> load(Context context, String section, String group) {
        return store.getGroup(context, section, group);
    }

    public Map<String, Object> loadMap(Context context, String section, String group) {
        return store.getGroup(context, section, group);
    }

    public Map<String, Object> loadAssetMap(Context context, String section, String group) {
        return store.getGroup(context, section, group);
    }

    public Map<String, Object> loadAccountDetails(Context context, String section, String group) {
        return store.getGroup(context, section, group);
    }

    // ---- templates: a text with its placeholders filled from the values

    public static String fillMessage(String text, Object values) {
        // The values may be any object; all eight template names hand the text and values
        // unchanged to the static applyTemplate.
        return AssetStore.applyTemplate(text, values);
    }

    public static String fillTemplate(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    public static String fillPlaceholder(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    public static String formatString(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    public static String formatMessage(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    public static String substituteValue(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    public static String applyPlaceholder(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    public static String replacePlaceholder(String text, Object values) {
        return AssetStore.applyTemplate(text, values);
    }

    private static String nonNull(String value) {
        // For example, null becomes "" while "card.png" comes back unchanged.
        return value == null ? "" : value;
    }
}
