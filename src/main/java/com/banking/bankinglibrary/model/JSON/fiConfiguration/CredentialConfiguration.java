/*
 * Holds the password validators of the credential rules, each a pattern with a localized rule
 * text. The nested objects have defaults, so a configuration without them gives an empty validator
 * list and not null.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The institution's credential rules: the validators a new password must pass, each a pattern
 * with the rule's text.
 */
public class CredentialConfiguration {

    /**
     * Present even when the configuration has no password section.
     */
    private Password password = new Password();

    public Password getPassword() {
        return password;
    }

    public static class Password {
        /**
         * Empty, not null, when no validators are configured.
         */
        private List<PasswordValidator> passwordValidators = new ArrayList<PasswordValidator>();

        public List<PasswordValidator> getPasswordValidators() {
            return passwordValidators;
        }
    }

    public static class PasswordValidator {
        /**
         * Null when the validator gives no pattern.
         */
        private String pattern;
        private LocalizationLabel label = new LocalizationLabel();

        public String getPattern() {
            return pattern;
        }

        public LocalizationLabel getLabel() {
            return label;
        }
    }
}
