/*
 * Typed getters over a String-keyed map that give a fallback instead of throwing when the map is
 * null, the key is absent or the value has another type: null for strings, false for booleans and
 * 0 for integers.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import java.util.Map;

public class MapReader {

    public static String getString(Map<String, Object> map, String key) {
        String result = null;
        try {
            if (map != null && map.get(key) instanceof String) {
                result = (String) map.get(key);
            }
        } catch ( ArrayIndexOutOfBoundsException e ) { }
        return result;
    }

    public static Boolean getBoolean(Map<String, Object> map, String key) {
        Object result = null;
        try {
            boolean ret = (map != null && map.get(key) instanceof Boolean);
            // When the value is not a Boolean, ret is false and that false is boxed as the result,
            // so this never returns null.
            result = ret ? (Boolean) map.get(key) :  ret;
        } catch ( ArrayIndexOutOfBoundsException e ) {  }
        return (Boolean) result;
    }

    public static Integer getInteger(Map<String, Object> map, String key) {
        Object result = null;
        try {
            // Only Integer values pass; a JSON number that Jackson parses as a Long, such as
            // 3000000000, returns 0.
            result = (map != null && map.get(key) instanceof Integer) ? (Integer) map.get(key) : 0 ;
        } catch (  ArrayIndexOutOfBoundsException e ) { }
        return (Integer)result;
    }

    public static Object getObject(Map<String, Object> map, String key) {
        return map != null ?  map.get(key) : null;
    }
}
