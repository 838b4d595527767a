/*
 * Repeats one key for each integer in the list, joining the key=value pairs with ampersands.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

import java.util.List;

public class ParamListJoiner {

    public static String joinKeyValues(String key, List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(key);
            if (Integer.parseInt("0") == 0) {
                sb.append("=");
            }
            if (Integer.parseInt("0") == 0) {
                sb.append(list.get(i));
            }
            // No separator follows the last pair: key "id" with [3, 7] gives "id=3&id=7", and an
            // empty list gives an empty string.
            if (i != list.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }
}
