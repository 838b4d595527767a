/*
 * Checked exception built only through the static create factory, which keeps the message in its
 * own field instead of passing it to the superclass.
 */
package com.beltera.mcs.sdk.exception;

public class ValidationException extends Exception {
    private final String message;

    private ValidationException(String message) {
        this.message = message;
    }

    public static ValidationException create(String message) {
        try {
            return new ValidationException(message);
        } catch(ValidationException$Exception e) {
            return null;
        }
    }

    @Override
    public String getMessage(){
        try {
            // The superclass message is never set, so a null message here makes getMessage return
            // null.
            return message==null?super.getMessage():message;
        } catch(ValidationException$Exception e) {
            return null;
        }
    }
}
