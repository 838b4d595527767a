package helpers;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;

/**
 * The bank's message for the account card location, shown above the accounts list. A missing
 * message, or one with neither title nor body, shows nothing.
 */
public class AccountCardMessage {

    private final MessageDataContainer message;

    public AccountCardMessage(MessageDataContainer message) {
        this.message = message;
    }

    public boolean isEmpty() {
        return message == null || (TextUtils.isEmpty(message.getTitle()) && TextUtils.isEmpty(message.getBody()));
    }

    public String getTitle() {
        return message == null ? null : message.getTitle();
    }

    public String getBody() {
        return message == null ? null : message.getBody();
    }
}
