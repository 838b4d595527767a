package v3;

import com.beltera.mcs.views.travelplan.CountryOption;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;

import java.util.Comparator;

/**
 * Shared comparator of the travel plan screens; the kind picks the order.
 */
public final class ClearClickListener implements Comparator<Object> {

    private final int kind;

    public ClearClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            default:
                // the countries by name
                return TravelPlanHelper.compareItems((CountryOption) first, (CountryOption) second);
        }
    }
}
