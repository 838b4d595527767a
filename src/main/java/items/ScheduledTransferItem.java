package items;

/**
 * A row of the scheduled transfers list: a transfer that is still running (type 0) or one that
 * has expired (type 1). A row may show its remove action instead of opening on a tap.
 */
public interface ScheduledTransferItem {

    String getId();

    int getType();

    boolean isShowingRemove();

    void setShowRemove(boolean showRemove);
}
