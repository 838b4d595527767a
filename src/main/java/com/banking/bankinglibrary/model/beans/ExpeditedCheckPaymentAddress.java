/*
 * Holds the six text parts of an overnight check's mailing address and passes them between Android
 * components as a Parcelable. CREATOR rebuilds an instance by reading the strings in the order
 * writeToParcel writes them, and getFormattedAddress joins the non-empty parts into envelope lines
 * through join.
 */
package com.banking.bankinglibrary.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address an overnight (expedited) check is sent to.
 */
public class ExpeditedCheckPaymentAddress implements Parcelable {

    public static final Parcelable.Creator<ExpeditedCheckPaymentAddress> CREATOR =
            new Parcelable.Creator<ExpeditedCheckPaymentAddress>() {
                @Override
                public ExpeditedCheckPaymentAddress createFromParcel(Parcel in) {
                    // The six reads must match the write order in writeToParcel: address1,
                    // address2, city, state, postalCode, then country.
                    return new ExpeditedCheckPaymentAddress(in.readString(), in.readString(),
                            in.readString(), in.readString(), in.readString(), in.readString());
                }

                @Override
                public ExpeditedCheckPaymentAddress[] newArray(int size) {
                    return new ExpeditedCheckPaymentAddress[size];
                }
            };

    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String country;

    public ExpeditedCheckPaymentAddress(String address1, String address2, String city, String state,
            String postalCode, String country) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    /** The address on lines as an envelope shows it, the empty parts left out. */
    public String getFormattedAddress() {
        StringBuilder text = new StringBuilder();
        // The lines are address1, address2, a "city, state postal" line and country; null or empty
        // ones are skipped, and a newline goes only before a kept line after the first, e.g. city
        // "Austin", state null, postalCode "78701" gives the line "Austin 78701".
        for (String line : new String[] {address1, address2,
                join(join(city, ", ", state), " ", postalCode), country}) {
            if (line != null && !line.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return text.toString();
    }

    /**
     * Gives second when first is null or empty, first when second is, else both around the
     * separator; with both empty it may return null, which the caller skips.
     */
    private static String join(String first, String separator, String second) {
        if (first == null || first.isEmpty()) {
            return second;
        }
        return second == null || second.isEmpty() ? first : first + separator + second;
    }
}
