package approvals;

/**
 * A row of the business approvals list (a payment, a user or a template waiting for approval):
 * its identity, its display flags, and the approval it stands for.
 */
public interface ApprovalItem {

    long getRowId();

    /** PAYMENT, USER or TEMPLATE. */
    String getRowType();

    boolean isExpanded();

    boolean isHighlighted();

    boolean isPinned();

    boolean isVisible();

    boolean isHidden();

    boolean isChecked();

    /** What the row shows: the payment, user or template. */
    Object getTarget();

    int getType();

    void markChecked();

    void setExpanded(boolean expanded);

    void setHighlighted(boolean highlighted);

    void setPinned(boolean pinned);

    void setHidden(boolean hidden);

    void setVisible(boolean visible);

    String getApprovalItemId();

    String getApprovalType();

    /** True when the other row stands for the same approval. */
    boolean isSameItem(Object other);

    /**
     * Marks the row's approval as being sent; rows that don't show it leave this as it is.
     */
    default void setProcessing(boolean processing) {
    }

    /** The approve action was chosen on the row (or cleared). */
    void setApproveSelected(boolean selected);

    /** The decline action was chosen on the row (or cleared). */
    void setDeclineSelected(boolean selected);

    /** The deny action was chosen on the row (or cleared). */
    void setDenySelected(boolean selected);

    /** True while the approve action is chosen. */
    boolean isApprove();

    /** True while the decline action is chosen. */
    boolean isDecline();

    /** True while any action (approve, decline or deny) is chosen, so a tap asks to confirm it. */
    boolean isEnabled();

    /** True while the confirmation dialog of this row is showing. */
    boolean isDialogShown();

    void setDialogShown(boolean shown);

    /** Approve chosen on the detail screen: the same flag as the row's approve action. */
    default void setApproved(boolean approved) {
        setApproveSelected(approved);
    }

    /** Reject chosen on the detail screen: the same flag as the row's decline action. */
    default void setRejected(boolean rejected) {
        setDeclineSelected(rejected);
    }
}
