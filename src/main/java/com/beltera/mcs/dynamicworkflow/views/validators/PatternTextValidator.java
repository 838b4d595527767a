package com.beltera.mcs.dynamicworkflow.views.validators;

import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.utils.RegexUtils;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;

public class PatternTextValidator extends Validator {
    String pattern;

    @Override
    public boolean validate(Object object) {
        try {
            return matchesPattern((String) object);
        } catch (PatternTextValidator$Exception e) {
            return false;
        }
    }

    /**
     * Returns {@code true} if given {@link String} value matches the
     * pattern else {@code false} if the inputs doesn't match the criteria
     *
     */
    public boolean matchesPattern (String value) {
        try {
            return RegexUtils.matchesPattern(value, pattern);
        } catch (PatternTextValidator$Exception e) {
            return false;
        }
    }

    public PatternTextValidator(TextView textView, String pattern) {
        super(textView);
        this.pattern = pattern;
    }
}
