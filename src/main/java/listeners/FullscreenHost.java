package listeners;

/**
 * Gets the action bar's item selections. Each is asked in turn until one returns true.
 */
public interface FullscreenHost {

    boolean onActionItemSelected(int itemId);
}
