/*
 * Checked exception whose getMessage prefers a non-empty constructor message and otherwise falls
 * back to a fixed text returned by XorStringDecoder.decryptString.
 */
package com.beltera.mcs.sdk.exception;

import android.text.TextUtils;

import com.beltera.mcs.XorStringDecoder;

public class CardAppNotInitializedException extends Exception {

    public CardAppNotInitializedException(){
        super("");
    }

    public CardAppNotInitializedException(String message){
        super(message);
    }

    @Override
    public String getMessage(){
        try {
            // The no-argument constructor passes an empty string, so it always takes the fallback,
            // as does a null message.
            if (!TextUtils.isEmpty(super.getMessage())) {
                return super.getMessage();
            }
            return XorStringDecoder.decryptString("",343);
        } catch(CardAppNotInitializedException$NullPointerException ex) {
            return null;
        }
    }
}
