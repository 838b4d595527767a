package app.callbacks;

import java.util.List;

/**
 * Shows the push events (alerts received) of the settings screen; refreshEvents with nulls clears
 * them after the events were deleted.
 */
public interface EventListener {

    /**
     * @param events    the events to show, or null to show none
     * @param accountId the account they belong to, or null for all accounts
     */
    void refreshEvents(List<?> events, String accountId);
}
