/*
 * Scanned card data (number, expiry month and year, fraud flag, fraud scores and bounding boxes)
 * kept in public mutable fields and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.torrator.android.dyscan;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CreditCard implements Parcelable {
    public String cardNumber;
    public int expiryMonth;
    public int expiryYear;
    public Rect cardNumberBoundingBox;
    public Rect dateBoundingBox;
    public Map<String, Double> fraudScores;

    public boolean isFraud = false;

    public CreditCard(String cardNumber,
                      int expiryMonth,
                      int expiryYear,
                      boolean isFraud,
                      Rect cardNumberBoundingBox,
                      Rect dateBoundingBox,
                      Map<String, Double> fraudScores) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.isFraud = isFraud;
        this.cardNumberBoundingBox = cardNumberBoundingBox;
        this.dateBoundingBox = dateBoundingBox;
        this.fraudScores = fraudScores;
    }

    /**
     * Returns at most the last four characters: 4111111111111111 gives 1111, a two-character
     * number is returned whole, and null gives an empty string.
     */
    public String getLastFourDigitsOfCardNumber() {
        if (cardNumber != null) {
            int numDigits = Math.min(4, cardNumber.length());
            return cardNumber.substring(cardNumber.length() - numDigits);
        }
        return "";
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(cardNumber);
        out.writeInt(expiryMonth);
        out.writeInt(expiryYear);
        // The boolean travels as the int 1 or 0 and is read back as true for any non-zero value.
        out.writeInt(isFraud ? 1 : 0);
        // The entry count goes first so the reader knows how many key and double pairs follow;
        // fraudScores must not be null here.
        out.writeInt(fraudScores.size());
        for (Map.Entry<String, Double> entry : fraudScores.entrySet()) {
            out.writeString(entry.getKey());
            out.writeDouble(entry.getValue());
        }
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    public CreditCard(Parcel in) {
        cardNumber = in.readString();
        expiryMonth = in.readInt();
        expiryYear = in.readInt();
        int fraudFlag = in.readInt();
        isFraud = fraudFlag != 0;
        // Scores always come back in a new HashMap, whatever map type was written.
        fraudScores = new HashMap<>();
        int numIterations = in.readInt();
        for (int i = 0; i < numIterations; i++) {
            String key = in.readString();
            Double value = in.readDouble();
            fraudScores.put(key, value);
        }
    }
}
