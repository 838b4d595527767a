package comparators;

/**
 * Comparator whose ordering is chosen by mode; the mode names the static compare method that it
 * hands the two elements to: card-on-file merchants by their last transaction, newest first (2).
 */
public final class ModeComparator implements java.util.Comparator {

    public final int mode;

    public ModeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            default:
                return com.beltera.mcs.views.cardonfile.MerchantListFragment.compareDescending(
                        (com.beltera.mcs.views.cardonfile.model.CardOnFile) first,
                        (com.beltera.mcs.views.cardonfile.model.CardOnFile) second);
        }
    }
}
