package helpers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions the signed-in user must go through after login (disclosures, prompts, PIN)
 * before reaching the accounts, read from the profile statuses of the user's configuration. The
 * login hands on to the conditions screen only while there are any.
 */
public final class PostLoginConditions {

    private PostLoginConditions() {
    }

    /**
     * The pending conditions, in the order of the profile statuses: an ESIGN or TCPA status by
     * its reason (required, or required anew after a change), an EMAIL or LOGINID status its
     * prompt, a HOST status the PIN update.
     */
    public static synchronized List<PostLoginCondition> getConditions() {
        List<PostLoginCondition> conditions = new ArrayList<>();
        for (ProfileStatus status : PostLoginConditionHelper.getProfileStatuses()) {
            PostLoginCondition.PostLoginConditionType type = conditionOf(status);
            if (type != null) {
                PostLoginCondition condition = new PostLoginCondition();
                condition.type = type;
                conditions.add(condition);
            }
        }
        return conditions;
    }

    private static PostLoginCondition.PostLoginConditionType conditionOf(ProfileStatus status) {
        String reason = status.getStatus() == null ? null : status.getStatus().getReason();
        if (status.getType() == null) {
            return null;
        }
        switch (status.getType()) {
            case ESIGN:
                return "ESIGN_REQUIRED".equalsIgnoreCase(reason) ? PostLoginCondition.PostLoginConditionType.E_SIGN
                        : "NEW_ESIGN_REQUIRED".equalsIgnoreCase(reason) ? PostLoginCondition.PostLoginConditionType.E_SIGN_NEW : null;
            case TCPA:
                return "TCPA_REQUIRED".equalsIgnoreCase(reason) ? PostLoginCondition.PostLoginConditionType.TCPA
                        : "NEW_TCPA_REQUIRED".equalsIgnoreCase(reason) ? PostLoginCondition.PostLoginConditionType.TCPA_NEW : null;
            case EMAIL:
                return PostLoginCondition.PostLoginConditionType.EMAIL;
            case LOGINID:
                return PostLoginCondition.PostLoginConditionType.LOGINID;
            case HOST:
                return PostLoginCondition.PostLoginConditionType.PIN;
            default:
                return null;
        }
    }
}
