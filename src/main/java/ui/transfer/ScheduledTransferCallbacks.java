package ui.transfer;

/**
 * The screen that the rows of the scheduled transfers list hand their taps and long presses to
 * (see DispatchClickListener and TransferItemLongClickListener).
 */
public interface ScheduledTransferCallbacks {
}
