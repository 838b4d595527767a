/*
 * Serves values from one process-wide map of asset groups, where each group maps section names to
 * section maps of keys and values. Every accessor first makes sure the groups are loaded by
 * calling loadAssets, which asks AssetSyncHelper.syncAssets to load them. It then calls
 * selectGroup to pick the active group from an asset group id, reads a section map, and casts the
 * entry to the type it returns. The selected group is kept in a shared field, so each result
 * depends on the selection made during that same call. Static helpers find display text by
 * matching a name inside list sections, and applyTemplate and normalizeNewlines rewrite
 * placeholders and line breaks in that text.
 */
package com.beltera.mcs.assets;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.activity.l_2;
import androidx.activity.p_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single shared instance holds both maps, so the loaded groups and the last selection persist
 * from one call to the next.
 */
public class AssetStore {
    private static AssetStore instance;
    /**
     * Holds the group chosen by the latest selectGroup call; each accessor overwrites it before
     * reading from it.
     */
    private Map<String, Object> group = null;
    /**
     * Keyed by asset group id; each value maps a section name to a section map. Null means nothing
     * is loaded yet, which is the trigger ensureLoaded checks; an empty map makes accessors return
     * their empty result.
     */
    private Map<String, HashMap<String, Object>> groups = null;


    /**
     * Used by applyTemplate and buildText to record exceptions they catch.
     */
    private static AppLogger logger;
    static {
        try {
            logger = new AppLogger();
        } catch (AssetsSingleton$IOException e) {
            // ignored
        }
    }




    /**
     * Private, so getInstance is the only way to obtain the store.
     */
    private AssetStore() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AssetStore getInstance() {
        if (instance == null) {
            instance = new AssetStore();
        }
        return instance;
    }

    /**
     * ensureLoaded reaches this only while groups is null, but getString2 calls it on every call.
     */
    private void loadAssets(Context context) {
        AssetSyncHelper.syncAssets(context);
    }

    @SuppressWarnings("unused")
    public List<Object> getList(Context context, String section, String key, String asset_id) {
        ensureLoaded(context);
        if(groups == null || groups.isEmpty())  {
            return Collections.emptyList();
        }
        selectGroup(context, asset_id);
        if(group == null)   return Collections.emptyList();
        HashMap<String, Object> map = (HashMap<String, Object>) group.get(section);
        if(map == null) return Collections.emptyList();
        return (List<Object>) map.get(key);
    }

    @SuppressWarnings("unused")
    public Map<String, Object> getMap(Context context, String section, String key, String asset_id) {
        ensureLoaded(context);
        if(groups == null || groups.isEmpty()) return null;
        selectGroup(context, asset_id);
        if(group == null)   return null;
        HashMap<String,Object> map = (HashMap<String, Object>) group.get(section);
        if (map == null) return null;
        return (HashMap<String,Object>)map.get(key);
    }

    /**
     * Stores the given reference as it is; passing null makes the next ensureLoaded trigger a sync
     * again.
     */
    public void setGroups(Map<String, HashMap<String, Object>> map) {
        try {
            groups = map;
        } catch (AssetsSingleton$IOException e) {
            // ignored
        }
    }

    private void ensureLoaded(Context context) {
        if (groups == null) {
            loadAssets(context);
        }
    }


    /**
     * Any value is converted with toString, so numeric entries come back as text; the result is
     * null when nothing is found.
     */
    public String getString2(Context context, String assetType, String assetKey,String asset_id) {
        loadAssets(context);
        String result = null;
        if (groups == null || groups.isEmpty()) return result;

        selectGroup(context, asset_id);
        if (group == null) return result;

        HashMap<String, Object> section = (HashMap<String, Object>) group.get(assetType);
        if (section == null) return result;
        Object v = section.get(assetKey);
        if (v != null) result = v.toString();
        return result;
    }




    /**
     * Changes the text only when it contains the marker; both patterns are then replaced with a
     * newline. replaceAll treats them as regular expressions, and null or empty input is returned
     * unchanged.
     */
    private static String normalizeNewlines(String s) {

        try {
            if (!TextUtils.isEmpty(s)) {

                if (s.contains(XorStringDecoder.decryptString("", -30))) {

                    s = s.replaceAll(XorStringDecoder.decryptString("", 4), "\n");

                    s = s.replaceAll(XorStringDecoder.decryptString("", 52), "\n");
                }

            }
        }
        catch (AssetsSingleton$IOException ioException)
        {
            return null;
        }
        return s;
    }


    /**
     * Scans the entries of a list section, each one a map, comparing one field case-insensitively
     * with name; the first match decides the result. name itself is returned when the list is
     * missing or empty, when name is null, or when nothing matches. Every non-empty entry must
     * carry the compared field, because its value is dereferenced.
     */
    public static String resolveText(Context context, String name,String asset_group)
    {
        List<Object> texts = AssetStore.getInstance().getList(context,XorStringDecoder.decryptString("", 5),XorStringDecoder.decryptString("", -13),asset_group);
        if(texts == null || texts.isEmpty() || name == null) return name;
        for(Object obj : texts)
        {
            Map<String,Object> map = (Map<String,Object>)obj;
            if(map == null || map.isEmpty()) continue;

            if(map.get(XorStringDecoder.decryptString("", 4)).toString().equalsIgnoreCase(name))
            {
                return p_2.f("", 63, map);
            }
        }
        return name;
    }

    /**
     * Builds a prefixed value for name: a prefix P, then the endpoint path E only when it matches
     * the configured value, then the stored value V. That gives P+E+V or P+V. The result is null
     * when there are no groups, and "" when there is no group, name is null, or the section or key
     * is missing.
     */
    public String getLocalizedText(Context context, String name,String asset_group)
    {
        String urlPrefix = null;
        SharedPreferences sharedPref = null;
        // The preferences are read before any group check, so even calls that return early touch
        // storage; the server base URL is the fallback prefix.
        sharedPref = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(42, ""), Context.MODE_PRIVATE);
        urlPrefix =
                sharedPref.getString(IntKeyXorDecoder.decryptStringWithKey(91, ""), ServerConfigHolder.getInstance().getBaseUrl());



        ensureLoaded(context);
        if(groups == null || groups.isEmpty())
        {
            return null;
        }
        selectGroup(context, asset_group);
        if(group == null)   return "";
        if(name == null)  return "";
        HashMap<String, Object> rootMap = (HashMap<String, Object>)group.get(IntKeyXorDecoder.decryptStringWithKey(1127, ""));
        if(rootMap == null)  return "";
        if (rootMap.containsKey(name)) {

            // The comparison ignores case, but the endpoint path is appended exactly as
            // configured.
            if(IntKeyXorDecoder.decryptStringWithKey(105, "").equalsIgnoreCase(ServerConfigHolder.getInstance().getEndpointPath())) {

                urlPrefix = urlPrefix + ServerConfigHolder.getInstance().getEndpointPath();
            }
            return urlPrefix + rootMap.get(name).toString();
        }
        else return "";
    }


    /**
     * Returns the section map stored in the group itself, not a copy, so changes made by the
     * caller reach the held data.
     */
    public Map<String, Object> getGroup(Context context, String section,String asset_group)
    {
        Map<String, Object> map = null;
        try{
            ensureLoaded(context);
            if(groups == null || groups.isEmpty()) return null;
            selectGroup(context, asset_group);
            if(group == null)   return null;
            map = (HashMap<String,Object>) group.get(section);
        }catch (AssetsSingleton$IOException io){
            map = null;
        }
        return map;
    }


    /**
     * Splitting on a single space means consecutive spaces produce empty names. The returned list
     * is fixed-size and backed by the array.
     */
    private static List<String> splitBySpace(String input) {

        if (input == null) return null;

        String[] parts = input.split(" ");

        return Arrays.asList(parts);
    }
    /**
     * Variables that are not a map only get their newlines normalized. An empty map removes each
     * matched placeholder from base. A non-empty map substitutes the values over repeated passes,
     * so a value that itself contains a placeholder is expanded on a later pass.
     */
    public static String applyTemplate(
            String base,
            Object variables
    ) {
        try {
        if (!(variables instanceof Map)) return normalizeNewlines(base);
        Map<String, Object> rootMap = (Map<String, Object>) variables;
        if (rootMap.size() == 0) {

            StringBuilder builder =new StringBuilder();
            builder.append(Pattern.quote(IntKeyXorDecoder.decryptStringWithKey(1071, ""))).append(IntKeyXorDecoder.decryptStringWithKey(1425, ""));
            builder.append(Pattern.quote(IntKeyXorDecoder.decryptStringWithKey(6, "")));
            // The pattern is a quoted start delimiter, a capturing group and a quoted end
            // delimiter; group 1 is the placeholder key.
            Pattern pattern = Pattern.compile(builder.toString());
            Matcher matcher = pattern.matcher(base);

            while (matcher.find()) {
                StringBuilder builder2 =new StringBuilder();
                builder2.append(IntKeyXorDecoder.decryptStringWithKey(118, ""));
                String key = matcher.group(1);

                builder2.append(key).append(IntKeyXorDecoder.decryptStringWithKey(175, ""));
                String placeholder = builder2.toString();
                if (base.contains(placeholder)) {
                    // replace removes every occurrence, so a key that appears repeatedly is
                    // cleared by its first match; trim drops whitespace left at the edges.
                    base = base.replace(placeholder, "").trim();
                } else {
                    break;
                }
            }
            if (!base.endsWith(""))
                base = base.concat("");

        }
        else {

            // Repeat until a full pass over the values replaces nothing
            while (base.contains(IntKeyXorDecoder.decryptStringWithKey(2907, ""))) {


                boolean replacedAny = false;

                for (Map.Entry<String, Object> entry : rootMap.entrySet()) {
                    StringBuilder builder =new StringBuilder();
                    builder.append(IntKeyXorDecoder.decryptStringWithKey(-74, "")).append(entry.getKey()).append(IntKeyXorDecoder.decryptStringWithKey(87, ""));
                    String placeholder = builder.toString();
                    if (base.contains(placeholder)) {

                        StringBuilder sb = new StringBuilder();
                        // A null value or a value with empty text becomes an empty string, so its
                        // placeholder is simply removed.
                        String str =  (rootMap.get(entry.getKey()) != null && rootMap.get(entry.getKey()).toString().length() > 0)?rootMap.get(entry.getKey()).toString():"";
                        // Only the one matching key, and only with a non-empty value, is prefixed
                        // with the localized resource text and a space.
                        if((str != null && str.length() > 0) && entry.getKey().equals(IntKeyXorDecoder.decryptStringWithKey(37, "")))
                            sb.append(MCSApplicationInstance.getInstance().getApplicationContext().getResources().getString(R.string.app_global_placeholderAt_text) + " ");
                        sb.append(str);
                        base = base.replace(IntKeyXorDecoder.decryptStringWithKey(-27, "") + entry.getKey() + IntKeyXorDecoder.decryptStringWithKey(47, ""), sb).trim();
                        if (!base.endsWith(""))
                            base = base.concat("");
                        if (!replacedAny) replacedAny = true;
                    }
                }

                // Stops when a full pass replaces nothing; without this, a marker with no matching
                // key would keep the loop running forever.
                if (!replacedAny) break;
            }
        }
        } catch (Exception e) {
            // After logging, control falls through, so the partly rewritten base is still
            // normalized and returned.
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(777, ""), IntKeyXorDecoder.decryptStringWithKey(4, "") + e.getMessage());
        }
        return normalizeNewlines(base);
    }


    /**
     * Picks the first entry, in the map's iteration order, when the id equals the default group
     * resource or only one group exists; otherwise it looks up the id, which gives null for
     * unknown or null ids. groups must be non-null and non-empty here, which every caller checks
     * first.
     */
    private void selectGroup(Context context, String asset_group) {

        if((!TextUtils.isEmpty(asset_group) && asset_group.equals(context.getString(R.string.app_default_group_id)))|| groups.size() == 1)
        {
            Map.Entry<String, HashMap<String, Object>> firstGroup ;
             firstGroup = groups.entrySet().iterator().next();
            group = firstGroup.getValue();
        }
        else
        {
            group = groups.get(asset_group);
        }
    }
    /**
     * Uses the item's direct text when it is present and non-empty. Otherwise it resolves the
     * item's key through getMultiline with a null group, so only a single loaded group can match.
     * It applies the item's variables when the text contains a marker, and on ClassCastException
     * it logs and returns whatever text was built.
     */
    public String buildText(Context context, Map<String,Object> item) {


        String _text = "";
        if(item == null)   return _text;

        try {

            if (item.containsKey(XorStringDecoder.decryptString("", -18)) && (item.get(XorStringDecoder.decryptString("", 1215)) != null && item.get(XorStringDecoder.decryptString("", 2695)).toString().length() > 0)) {

                _text = item.get(XorStringDecoder.decryptString("", 41)).toString();
            }
            else if (item.containsKey(XorStringDecoder.decryptString("", 51)) && item.get(XorStringDecoder.decryptString("", -5)) != null) {
                String key = item.get(XorStringDecoder.decryptString("", 2035)).toString();
                _text = getInstance().getMultiline(context,key, null);


                if (item.containsKey(XorStringDecoder.decryptString("", -22)) && _text.contains(XorStringDecoder.decryptString("", -25))) {


                        _text = applyTemplate(_text, item.get(XorStringDecoder.decryptString("", 5)));

                }
            }
        }
        catch (ClassCastException e)
        {
            logger.logInfo(XorStringDecoder.decryptString("", 3), e.getMessage());
        }
        return normalizeNewlines(_text);
    }






    /**
     * Works like resolveText, except that a null text gives "" instead of null.
     */
    public static String getTitle(Context context, String text, String asset_group) {
        String result = (text == null)? "" :text;
        List<Object> texts = AssetStore.getInstance().getList(context,XorStringDecoder.decryptString("", 2),XorStringDecoder.decryptString("", 6),asset_group);
        if(texts == null || texts.isEmpty() || text == null) return result;

        for(Object obj : texts)
        {
            Map<String,Object> map = (Map<String,Object>)obj;
            if(map == null || map.isEmpty()) continue;


            if(map.get(XorStringDecoder.decryptString("", 1225)).toString().equalsIgnoreCase(text))
            {
                return p_2.f("", 56, map);
            }
        }
        return result;
    }

    /**
     * Uses the same matching scheme as getTitle on its own section and field.
     */
    public static String getDescription(Context context, String text, String asset_group) {
        String result = (text == null)? "" :text;
        List<Object> texts = AssetStore.getInstance().getList(context,IntKeyXorDecoder.decryptStringWithKey(1961, ""),IntKeyXorDecoder.decryptStringWithKey(5, ""),asset_group);
        if(texts == null || texts.isEmpty() || text == null) return result;

        for(Object obj : texts)
        {
            Map<String,Object> map = (Map<String,Object>)obj;
            if(map == null || map.isEmpty()) continue;


            if(map.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString().equalsIgnoreCase(text))
            {
                return l_2.a(63, "", map);
            }
        }
        return result;
    }



    /** Looks up the space-separated names in the text assets of the given group; the last one found is returned. */
    public String getMultiline(Context context, String names,String asset_group) {
        // A null names value returns "" before any group is selected.
        ensureLoaded(context);
        if(groups == null || groups.isEmpty() || names == null) return "";

        selectGroup(context, asset_group);
        String result = "";
        if(group == null)   return result;

        HashMap<String, Object> rootMap =
                (HashMap<String, Object>) group.get(IntKeyXorDecoder.decryptStringWithKey(1647 , ""));

        List<String> texts =  splitBySpace(names);

        if(texts == null) return "";
        for(String name : texts) {

            if(rootMap != null && rootMap.containsKey(name) && rootMap.get(name) != null) {
                // Each name found overwrites the result, so with names "a b", a→"x" and b→"y" the
                // result becomes "y\n" and then "y" after the trim.
                result = rootMap.get(name).toString() + "\n";
            }
        }

        // When no name is found, the fallback error text replaces the empty result instead of
        // returning "".
        if(TextUtils.isEmpty(result)) {
            result = context.getString(R.string.app_global_something_went_wrong_text);
        }
        else if(result.equalsIgnoreCase(names)) {
            result = context.getString(R.string.app_global_serverUnreachable_text);
        }
        else
        {
            result = result.trim();
        }


        return   normalizeNewlines(result);
    }
}
