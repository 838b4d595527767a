/*
 * Builds fraud-alert responses and their transactions from generic maps. fromMap creates a new
 * response and passes optional header values to setters. It then converts each element of a
 * transaction list with parseTransaction, sorts the result with InsightComparator(1) and stores
 * it. parseTransaction turns one HashMap into a FraudAlertTransaction, copying each present entry
 * as text except for one Boolean. A lazily created shared instance comes from getInstance, and
 * compareTransactions orders transactions newest first by numeric timestamp.
 */
package com.beltera.mcs.views.fraudalert;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.spendinsights.utils.InsightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FraudAlertResponse {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FraudAlertResponse sharedInstance = null;

    /**
     * Null until setAlerts is called, because fromMap never fills it.
     */
    private List<FraudAlertResponse> alerts;

    /**
     * Null until fromMap finds a transaction list or setTransactions is called. When fromMap fills
     * it, the list is already sorted.
     */
    private List<FraudAlertTransaction> transactions;

    public void setTitle(String str) {
    }

    public void setCode(String str) {
    }

    public void setSummary(String str) {
    }

    public void setMessage(String str) {
    }


    /**
     * Returns the stored reference itself, so changes the caller makes to the list are seen here
     * too.
     */
    public List<FraudAlertResponse> getAlerts() {
        return alerts;
    }

    public List<FraudAlertTransaction> getTransactions() {
        return transactions;
    }

    /**
     * Keeps the caller's list reference without copying it, and null is accepted.
     */
    public void setAlerts(List<FraudAlertResponse> list) {
        try {
            this.alerts = list;
        } catch (FraudAlert$IOException unused) {
        }
    }

    public void setTransactions(List<FraudAlertTransaction> list) {
        try {
            this.transactions = list;
        } catch (FraudAlert$IOException unused) {
        }
    }

    /**
     * Fills a new response rather than this instance and returns it, so the receiver is left
     * unchanged. Each optional entry is used only when its value is non-null, and a present value
     * is converted with toString. The map argument itself must not be null.
     */
    public FraudAlertResponse fromMap(Map<String, Object> map) {
        // Stored on the response only when the map holds a transaction list. Otherwise
        // setTransactions is never called and the returned response keeps null transactions.
        List<FraudAlertTransaction> list = new ArrayList();
        FraudAlertResponse response;
        if (Integer.parseInt("") != 0) {
            response = null;
            list = null;
        } else {
            response = new FraudAlertResponse();
        }
        if (map.get(XorStringDecoder.decryptString("", 40)) != null) {
            response.setTitle(map.get(XorStringDecoder.decryptString("", 559)).toString());
        }
        if (map.get(XorStringDecoder.decryptString("", 78)) != null) {
            response.setCode(map.get(XorStringDecoder.decryptString("", 117)).toString());
        }
        if (map.get(XorStringDecoder.decryptString("", 4)) != null) {
            response.setSummary(map.get(XorStringDecoder.decryptString("", 141)).toString());
        }
        if (map.get(XorStringDecoder.decryptString("", 5)) != null) {
            response.setMessage(map.get(XorStringDecoder.decryptString("", 4)).toString());
        }
        if (map.get(XorStringDecoder.decryptString("", 40)) != null) {
            response.setMessage(map.get(XorStringDecoder.decryptString("", 4)).toString());
        }
        if (map.get(XorStringDecoder.decryptString("", 459)) != null) {
            response.setMessage(map.get(XorStringDecoder.decryptString("", 25)).toString());
        }
        if (map.get(XorStringDecoder.decryptString("", 173)) != null) {
            response.setMessage(map.get(XorStringDecoder.decryptString("", 3)).toString());
        }
        // The value here must be a List. Each element goes through parseTransaction, which
        // requires a HashMap, so any other element type fails the cast.
        if (map.get(XorStringDecoder.decryptString("", 37)) != null) {
            for (Object obj : (List) map.get(XorStringDecoder.decryptString("", 203))) {
                list.add(parseTransaction(obj));
            }
            // The list is sorted in place before it is stored, so getTransactions returns it
            // already ordered by InsightComparator(1).
            Collections.sort(list, new InsightComparator(1));
            response.setTransactions(list);
        }
        return response;


    }

    // Descending by timestamp.
    private static int compareByTimestamp(FraudAlertTransaction obj1, FraudAlertTransaction obj2) {
        // Long.compare receives the arguments swapped to get newest first. Timestamps 100 (obj1)
        // and 200 (obj2) give 1, so 200 sorts ahead of 100. Both timestamps must be numeric
        // strings that Long.parseLong accepts.
        try {
            return Long.compare(Long.parseLong(obj2.getTimestamp()), Long.parseLong(obj1.getTimestamp()));
        } catch (FraudAlert$IOException unused) {
            return 0;
        }
    }

    /**
     * obj must be a HashMap, because any other Map type fails the cast. Entries that are missing
     * or null are skipped, leaving the matching field null or false. Present values are stored as
     * their toString text, except for the dismissed flag.
     */
    public FraudAlertTransaction parseTransaction(Object obj) {
        HashMap map = (HashMap) obj;
        FraudAlertTransaction transaction;
        if (Integer.parseInt("") != 0) {
            map = null;
            transaction = null;
        } else {
            transaction = new FraudAlertTransaction();
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(357, "")) != null) {
            transaction.setTransactionId(map.get(IntKeyXorDecoder.decryptStringWithKey(158, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null) {
            transaction.setTimestamp(map.get(IntKeyXorDecoder.decryptStringWithKey(-35, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(27, "")) != null) {
            transaction.setAccountNumber(map.get(IntKeyXorDecoder.decryptStringWithKey(-17, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(-48, "")) != null) {
            transaction.setRegion(map.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(-38, "")) != null) {
            transaction.setCountry(map.get(IntKeyXorDecoder.decryptStringWithKey(111, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(170, "")) != null) {
            transaction.setMerchantCode(map.get(IntKeyXorDecoder.decryptStringWithKey(92, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(2655, "")) != null) {
            transaction.setMerchantName(map.get(IntKeyXorDecoder.decryptStringWithKey(205, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(57, "")) != null) {
            transaction.setDate(map.get(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(23, "")) != null) {
            transaction.setAmount(map.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null) {
            transaction.setCategory(map.get(IntKeyXorDecoder.decryptStringWithKey(26, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(1, "")) != null) {
            transaction.setNote(map.get(IntKeyXorDecoder.decryptStringWithKey(69, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
            transaction.setReference(map.get(IntKeyXorDecoder.decryptStringWithKey(193, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null) {
            transaction.setMerchantId(map.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(74, "")) != null) {
            transaction.setAlertType(map.get(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString());
        }
        // This value is unboxed from Boolean, so any other type, such as the text true, throws
        // ClassCastException.
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(26, "")) != null) {
            transaction.setDismissed(((Boolean) map.get(IntKeyXorDecoder.decryptStringWithKey(68, ""))).booleanValue());
        }
        if (map.get(IntKeyXorDecoder.decryptStringWithKey(80, "")) != null) {
            transaction.setStatus(map.get(IntKeyXorDecoder.decryptStringWithKey(1739, "")).toString());
        }
        return transaction;
    }

    /**
     * Exposes the private newest-first timestamp ordering as a public static method that fits the
     * Comparator shape.
     */
    public static int compareTransactions(FraudAlertTransaction obj1, FraudAlertTransaction obj2) {
        return compareByTimestamp(obj1, obj2);
    }

    /**
     * Returns the same object on every call after the first. Creation is not synchronized, so the
     * first call should happen on a single thread.
     */
    public static FraudAlertResponse getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FraudAlertResponse();
        }
        return sharedInstance;
    }


}
