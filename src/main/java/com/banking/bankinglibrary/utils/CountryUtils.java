/*
 * Builds, once when the class loads, a list of every region that libphonenumber supports, each
 * paired with its "+code" calling prefix and sorted by display name. It then picks the "US" entry
 * from that list as the default. Country values compare and hash by their two-letter code alone,
 * and they pass between screens as Parcelables that carry the name, code and calling code.
 */
package com.banking.bankinglibrary.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The countries a phone number of the MFA steps can belong to, with their calling codes, sorted
 * by name; the United States is the default.
 */
public final class CountryUtils {

    /** Every country with a calling code, sorted by its name in the device's language. */
    public static final ArrayList<Country> countryList = buildCountryList();

    /**
     * This must stay below countryList, because static fields initialise in textual order and
     * findCountry loops over the list; placed above it, the loop would run on null.
     */
    public static final Country defaultCountry = findCountry("US");

    private CountryUtils() {
    }

    private static ArrayList<Country> buildCountryList() {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        ArrayList<Country> countries = new ArrayList<>();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            // The name is taken in the device's default locale, so both the names and the sort
            // order follow the language the device was in when the class loaded.
            String name = new Locale("", region).getDisplayCountry();
            // getCountryCodeForRegion returns the bare number, for example 44 for "GB", which is
            // stored as "+44".
            countries.add(new Country(name, region, "+" + phoneNumberUtil.getCountryCodeForRegion(region)));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country first, Country second) {
                return first.name.compareToIgnoreCase(second.name);
            }
        });
        return countries;
    }

    private static Country findCountry(String code) {
        for (Country country : countryList) {
            if (country.code.equals(code)) {
                return country;
            }
        }
        // A code that is not in the list still yields an entry, with its display name and the
        // calling code "+1".
        return new Country(new Locale("", code).getDisplayCountry(), code, "+1");
    }

    /**
     * A country: its name, its two-letter code and its calling code ("+44"). No flag art is
     * bundled, so flagResId is -1.
     */
    public static final class Country implements Parcelable {

        public final String name;
        public final String code;
        public final String countryCode;
        public final int flagResId = -1;

        public Country(String name, String code, String countryCode) {
            this.name = name;
            this.code = code;
            this.countryCode = countryCode;
        }

        @Override
        public boolean equals(Object other) {
            // Only the code is compared, so two entries with the same code but different names
            // count as the same country, and hashCode matches that.
            return other instanceof Country && ((Country) other).code.equals(code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in createFromParcel. flagResId is not
            // written, so an unparcelled Country also has -1.
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(countryCode);
        }

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel in) {
                return new Country(in.readString(), in.readString(), in.readString());
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }
}
