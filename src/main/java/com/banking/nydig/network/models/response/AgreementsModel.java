package com.banking.nydig.network.models.response;

/**
 * Links to the crypto agreements. Stored as JSON in the preferences, where the support texts
 * read their placeholders from it by field name.
 */
public class AgreementsModel {

    public String termsOfServiceUrl;
    public String privacyPolicyUrl;

    /** The agreements are usable when they hold at least one link. */
    public boolean isValidResponse() {
        return termsOfServiceUrl != null || privacyPolicyUrl != null;
    }
}
