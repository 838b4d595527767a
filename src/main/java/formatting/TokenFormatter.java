package formatting;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Shows a payment contact's token: a phone number formatted for display, an email address or
 * account token as it is.
 */
public final class TokenFormatter {

    private TokenFormatter() {
    }

    public static String format(String token, P2PContactTokenTypeEnum type) {
        if (token == null) {
            return "";
        }
        if (type == P2PContactTokenTypeEnum.PHONE_TOKEN) {
            return Utils.formatPhoneNumber(token);
        }
        return token;
    }
}
