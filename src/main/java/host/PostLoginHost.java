package host;

import com.banking.bankinglibrary.model.beans.PostLoginCondition;

/**
 * The activity that walks the user through the post-login conditions, one at a time. A condition's
 * screen reports here when the user has dealt with it, and the host moves on to the next one.
 */
public interface PostLoginHost {

    boolean conditionsStarted();

    void onConditionHandled(PostLoginCondition.PostLoginConditionType type);
}
