package helpers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.ConfigurationProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * What the post-login condition screens read: the user's profile statuses, the page of a remedy,
 * and the header and screen id of each condition's screen.
 */
public final class PostLoginConditionHelper {

    private PostLoginConditionHelper() {
    }

    /** The profile statuses of the signed-in user; empty when the configuration has none. */
    public static List<ProfileStatus> getProfileStatuses() {
        ProfileStatusConfiguration configuration =
                ConfigurationProvider.getConfiguration(ProfileStatusConfiguration.class);
        if (configuration == null || configuration.getProfileStatuses() == null) {
            return new ArrayList<>();
        }
        return configuration.getProfileStatuses();
    }

    /**
     * The url of the remedy of that type for the status of that type; null when the user's
     * profile has none or its url is not a valid address.
     */
    public static URL getRemedyUrl(ProfileStatus.ProfileStatusType statusType, ProfileStatus.Remedy.RemedyType remedyType) {
        for (ProfileStatus status : getProfileStatuses()) {
            if (status.getType() != statusType || status.getRemedies() == null) {
                continue;
            }
            for (ProfileStatus.Remedy remedy : status.getRemedies()) {
                if (remedy.getType() == remedyType) {
                    return toUrl(remedy.getUrl());
                }
            }
        }
        return null;
    }

    /** The address of the text; null when it is not a valid web address. */
    public static URL toUrl(String text) {
        if (!Utils.isValidUrl(text)) {
            return null;
        }
        try {
            return new URL(text.trim());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The id of the screen of a condition that analytics reports; 0 for one that names none. */
    public static int toScreenId(PostLoginCondition.PostLoginConditionType type) {
        if (type == PostLoginCondition.PostLoginConditionType.PERMISSION_PRIMING) {
            return 7;
        } else if (type == PostLoginCondition.PostLoginConditionType.TOTP_PROMPT) {
            return 13;
        }
        return 0;
    }

    /** What the full-screen host sets up for the screen of a condition: its screen id. */
    public static Object getHostConfig(PostLoginCondition.PostLoginConditionType type) {
        return toScreenId(type);
    }

    /** The header of the screen of a condition; empty for none. */
    public static String getHeaderTitle(PostLoginCondition.PostLoginConditionType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case E_SIGN:
            case E_SIGN_NEW:
                return Utils.getString(R.string.post_login_header_esign);
            case TCPA:
            case TCPA_NEW:
                return Utils.getString(R.string.post_login_header_tcpa);
            case SECONDARY_DISCLOSURE:
                return Utils.getString(R.string.post_login_header_terms);
            case EMAIL:
                return Utils.getString(R.string.post_login_header_email);
            case LOGINID:
                return Utils.getString(R.string.post_login_header_loginid);
            case PIN:
                return Utils.getString(R.string.post_login_header_pin);
            case PERMISSION_PRIMING:
                return Utils.getString(R.string.post_login_header_permissions);
            case TOTP_PROMPT:
                return Utils.getString(R.string.post_login_header_totp);
            default:
                return "";
        }
    }
}
