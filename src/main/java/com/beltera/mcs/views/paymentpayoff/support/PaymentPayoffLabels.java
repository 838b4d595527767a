/*
 * Holds two fixed sets of four labels each, built once from decoded strings when the class loads,
 * and hands them out through static getters.
 */
package com.beltera.mcs.views.paymentpayoff.support;

import com.beltera.mcs.XorStringDecoder;

public class PaymentPayoffLabels {
    private static String[] secondLabels = new String[] {
            XorStringDecoder.decryptString("", 145),
            XorStringDecoder.decryptString("", 105),
            XorStringDecoder.decryptString("", -88),
            XorStringDecoder.decryptString("", 1)
    }, firstLabels = new String[] {
            XorStringDecoder.decryptString("", 48),
            XorStringDecoder.decryptString("", 21),
            XorStringDecoder.decryptString("", 299),
            XorStringDecoder.decryptString("", 184)
    };

    public static String[] getFirstLabels() {
        // Returns the shared array itself, so a change made by one caller is seen by every later
        // caller.
        return firstLabels;
    }

    public static String[] getSecondLabels() {
        return secondLabels;
    }
}
