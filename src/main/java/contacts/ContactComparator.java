package contacts;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import java.util.Comparator;

/**
 * Order of the payee contact list: by category (the category order is the order of the list's
 * sections), then by first and last name ignoring case. Recent contacts keep the order in which
 * they were added (most recent first), since the list sort is stable.
 */
public final class ContactComparator implements Comparator<P2PContactEntry> {

    @Override
    public int compare(P2PContactEntry first, P2PContactEntry second) {
        int byCategory = Integer.compare(ordinal(first.getCategory()), ordinal(second.getCategory()));
        if (byCategory != 0 || P2PContactCategoryEnum.RECENT_CONTACT == first.getCategory()) {
            return byCategory;
        }
        int byFirstName = compareText(first.getFirstName(), second.getFirstName());
        if (byFirstName != 0) {
            return byFirstName;
        }
        return compareText(first.getLastName(), second.getLastName());
    }

    private static int ordinal(P2PContactCategoryEnum category) {
        return category == null ? Integer.MAX_VALUE : category.ordinal();
    }

    /** Case-insensitive; a missing text sorts last. */
    private static int compareText(String first, String second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return first.compareToIgnoreCase(second);
    }
}
