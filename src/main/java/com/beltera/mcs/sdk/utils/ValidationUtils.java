package com.beltera.mcs.sdk.utils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.sdk.exception.ValidationException;

public final class ValidationUtils {

    /**
     * Evaluates if the object is non null otherwise throws a ValidationException with
     * an appropriate error message.
     *
     * @param field that has to be non null
     * @param name  name of the field
     * @throws ValidationException if the field is null
     */
    public static void validateNotNull(Object field, String name) throws ValidationException {
        // The message is a fixed prefix, the field name and a fixed suffix. A null name is still
        // appended, as the text "null", so the exception is always thrown for a null field.
        if (field == null) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append(IntKeyXorDecoder.decryptStringWithKey(33, "@pdqhci|)-"));
            exceptionMessage.append(name);
            String str2 = IntKeyXorDecoder.decryptStringWithKey(-52, "km-.>?='t73w6,67");
            exceptionMessage.append(str2);
            throw ValidationException.create(exceptionMessage.toString());
        }
    }
}
