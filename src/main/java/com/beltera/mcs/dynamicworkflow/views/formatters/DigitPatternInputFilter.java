package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.InputFilter;
import android.text.Spanned;
import com.beltera.mcs.IntKeyXorDecoder;

/**
 * Accepts an edit only if the whole resulting text matches a pattern built from digitLimit and
 * suffixLength.
 */
public class DigitPatternInputFilter implements InputFilter {

    private int digitLimit = 7;
    private int suffixLength = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {

        //Create a new temp string with the input data
        StringBuilder builder = new StringBuilder(dest);
        // Apply the edit to a copy of dest, so the full result is checked, not just the typed
        // characters.
        builder.replace(destStart, destEnd, source.subSequence(start, end).toString());

        //Gather temp string
        String newData = builder.toString();

        //Get pattern
        StringBuilder pattern = new StringBuilder();
        pattern.append(IntKeyXorDecoder.decode(167, "/ R:&5Pu>m8:H$8/Jc)6"));
        // The pattern takes digitLimit - 1, e.g. 6 with the default of 7.
        pattern.append(digitLimit - 1);
        pattern.append(IntKeyXorDecoder.decode(285, "`7 )>*_*^6*1Tq; "));
        pattern.append(suffixLength);
        pattern.append(IntKeyXorDecoder.decode(945, "l;,"));

        //If entire input could not be matched, that means
        //there was invalid input, and we send back
        //blank symbol to filter it
        if (!newData.matches(pattern.toString())) {

            //If the source is empty, and delete was requested,
            //send the modified copy of dest
            if (source.length() == 0) {
                // Returning the replaced range puts the same characters back, so a rejected
                // deletion leaves dest unchanged.
                return dest.subSequence(destStart, destEnd);
            }

            //Nope, restrict
            return "";
        }

        //Accept input
        return null;
    }
}
