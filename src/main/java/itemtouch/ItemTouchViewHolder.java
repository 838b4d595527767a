package itemtouch;

/**
 * A row that shows when it is picked up to be dragged or swiped, and when it is let go.
 */
public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
