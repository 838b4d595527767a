package helpers;

import com.banking.bankinglibrary.model.beans.PostLoginCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions the signed-in user must go through after login (disclosures, prompts, PIN)
 * before reaching the accounts. The login hands on to the conditions screen only while this list
 * holds any.
 */
public final class PostLoginConditions {

    private static final List<PostLoginCondition> conditions = new ArrayList<>();

    private PostLoginConditions() {
    }

    /** A copy of the pending conditions, in the order they are to be shown. */
    public static synchronized List<PostLoginCondition> getConditions() {
        return new ArrayList<>(conditions);
    }
}
