/*
 * Keeps one lazily created page loader whose error text is its own, so it is passed on to the
 * activity when the page fails to load.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.XorStringDecoder;

public class PrivacyPolicyPage extends WebPageLoader {
    private static PrivacyPolicyPage privacyPolicyPage;

    private PrivacyPolicyPage() {
        super();
        errorText = XorStringDecoder.decryptString("Dg\u007fayzc", 52);
    }

    public static PrivacyPolicyPage getInstance() {
        if (privacyPolicyPage == null) {
            privacyPolicyPage = new PrivacyPolicyPage();
        }
        return privacyPolicyPage;
    }
}
