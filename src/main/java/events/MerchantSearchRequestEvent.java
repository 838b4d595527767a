package events;

/** Posted when the user types a merchant search; query is the text to search for. */
public class MerchantSearchRequestEvent {
    public final String query;

    public MerchantSearchRequestEvent(String query) {
        this.query = query;
    }
}
