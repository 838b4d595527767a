/*
 * Immutable navigation bar entry holding icon, selected-icon and title resource ids plus a sort
 * position.
 */
package app.banking.helpers;

public final class NavBarItem implements Comparable {

    public final int iconResId;
    public final int selectedIconResId;
    public final int titleResId;
    public final int sortOrder;

    public NavBarItem(int iconResId, int selectedIconResId, int titleResId, int sortOrder) {
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
        this.titleResId = titleResId;
        this.sortOrder = sortOrder;
    }

    /**
     * Uses the same icon for the selected and unselected states.
     */
    public NavBarItem(int unselectedIconResId, int titleResId, int sortOrder) {
        this.iconResId = unselectedIconResId;
        this.selectedIconResId = unselectedIconResId;
        this.titleResId = titleResId;
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compareTo(Object other) {
        NavBarItem that = (NavBarItem) other;
        return this.sortOrder < that.sortOrder ? -1 : (this.sortOrder == that.sortOrder ? 1 : 1);
    }
}
