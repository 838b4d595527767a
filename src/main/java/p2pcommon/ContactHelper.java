package p2pcommon;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;

import formatting.TokenFormatter;

/**
 * A payment contact as the payment screens show it, and whether the user may resolve a payment in
 * the app.
 */
public final class ContactHelper {

    private ContactHelper() {
    }

    /** The token as shown: a phone number formatted, an email or account token as it is. */
    public static String formatToken(String token, P2PContactTokenTypeEnum type) {
        return TokenFormatter.format(token, type);
    }

    /**
     * Only a user enrolled in payments (active or on hold) can confirm a held payment in the app;
     * without the enrolment data the user is not eligible.
     */
    public static boolean isContactEligible(P2PUserDataContainer user) {
        return user != null && user.getStatus() != null
                && user.getStatus() != P2PUserStatusEnum.NOT_REGISTERED;
    }
}
