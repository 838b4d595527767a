// Stand-in for the legacy Adobe measurement (analytics) SDK (not the vendor's code). It keeps the tracking
// settings and variables that the app sets and sends nothing.
// b: report suite ids, c: tracking server, d: secure (https) tracking, e: debug logging, f: offline tracking.
package com.adobe.adms.measurement;

import java.util.HashMap;
import java.util.Map;

public class ADMS_MeasurementBase {
    public String b;
    public String c;
    public boolean d;
    public boolean e;
    public boolean f;

    private final Map<Integer, String> props = new HashMap<>();
    private final Map<Integer, String> eVars = new HashMap<>();

    public ADMS_MeasurementBase() {
    }

    /** A report suite id list in the form the SDK keeps: trimmed, without blanks around the commas. */
    public static String b(String reportSuiteIds) {
        return reportSuiteIds == null ? null : reportSuiteIds.trim().replaceAll("\\s*,\\s*", ",");
    }

    /** Sets traffic variable (prop) {@code index}. */
    public void q(int index, String value) {
        props.put(index, value);
    }

    /** Sets conversion variable (eVar) {@code index}. */
    public void r(int index, String value) {
        eVars.put(index, value);
    }
}
