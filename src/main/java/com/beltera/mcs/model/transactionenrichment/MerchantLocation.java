/*
 * Holds a merchant's accuracy, latitude and longitude as Gson reads them. The setters store values
 * unchanged and the matching test runs only in the getters, so the field keeps the original value
 * while readers see null.
 */
package com.beltera.mcs.model.transactionenrichment;

import androidx.activity.o_2;

import com.beltera.mcs.XorStringDecoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantLocation {
    @Expose
    @SerializedName("accuracy")
    private Object accuracy;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    // Each getter reports a value equal to an encoded placeholder as absent.
    public Object getAccuracy() {
        if (accuracy != null) {
            // Gson reads a JSON number in an Object field as a Double, so only a string accuracy
            // can equal the decoded String here. equals is case-sensitive, unlike the latitude
            // check.
            if (accuracy.equals(XorStringDecoder.decryptString("mqij", -36 - -39))) {
                return null;
            }
        }

        return accuracy;
    }

    public String getLatitude() {
        if (latitude != null) {
            if (latitude.equalsIgnoreCase(XorStringDecoder.decryptString("\"8\"#", -62 - -42))) {
                return null;
            }
        }

        return latitude;
    }

    public String getLongitude() {
        if (longitude != null) {
            if (o_2.p(1033, 152, "hrde", longitude)) {
                return null;
            }
        }

        return longitude;
    }

    public void setAccuracy(Object accuracy) {
        this.accuracy = accuracy;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
