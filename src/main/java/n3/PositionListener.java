package n3;

/**
 * Told of a new position: a page of a card pager, or the progress (0-100) of a page that loads.
 */
public interface PositionListener {

    void onPositionChanged(int position);
}
