/*
 * The merchants found for a search text, kept with that text so each result can be matched to its
 * query.
 */
package responses;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.events.BillPayEventType;

import java.util.List;

/**
 * The merchants that match a payee search text.
 */
public class MerchantSearchResult extends MerchantResponse {

    public final String searchText;
    public final List<MerchantTag> merchants;

    public MerchantSearchResult(String searchText, List<MerchantTag> merchants) {
        // The event type is fixed, so this subclass always carries MERCHANT_SEARCH_RESULT.
        super(BillPayEventType.MERCHANT_SEARCH_RESULT);
        this.searchText = searchText;
        this.merchants = merchants;
    }
}
