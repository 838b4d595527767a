/*
 * Shows one tab of card-on-file merchants in a RecyclerView with an empty-state message: either
 * merchants with recurring payments or merchants with a last transaction. newInstance stores the
 * tab type in the arguments, onCreate reads it back, and onCreateView builds only the adapter that
 * matches it. showMerchants must come after onCreateView, because before that both the adapter and
 * the empty view are null and the call changes nothing on screen. The static compare methods order
 * merchants by last transaction timestamp, newest first.
 */
package com.beltera.mcs.views.cardonfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.SortComparator;
import com.beltera.mcs.views.cardonfile.model.CardOnFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MerchantListFragment extends Fragment {
    /**
     * Static, so every newInstance call replaces the merchant type used by every instance whose
     * view is created afterwards.
     */
    private static String merchantType;
    private int tabType = 1; // 1 = Recurring, otherwise COF
    private RecyclerView.Adapter recurringAdapter;
    private RecyclerView.Adapter cofAdapter;
    private TextView emptyView;


    /**
     * @param tabType     1 - Recurring Merchant List, otherwise COF Merchant List
     */
    public static MerchantListFragment newInstance(int tabType, String merchantTpe) {
        MerchantListFragment fragment = new MerchantListFragment();
        merchantType = merchantTpe;
        Bundle args = new Bundle();
        args.putInt(IntKeyXorDecoder.a(5, ""), tabType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filters the full list for this tab, sorts the result and hands it to the adapter. The
     * callback receives the adapter's merchant count only on the card-on-file tab, and only when
     * at least one merchant remains.
     */
    public void showMerchants(final List<CardOnFile> merchantList, COFMerchantActivity.MerchantCountListener callback) {
        int totalCOFMerchants = 0;
        List<CardOnFile> recurringMerchants = new ArrayList<>(); // Merchants with recurring model
        List<CardOnFile> cofList = new ArrayList<>();
        if (merchantList != null && !merchantList.isEmpty()) {

            for (CardOnFile item : merchantList) {
                // The tab is checked per item, so only one of the two lists is ever filled in a
                // single call.
                if (tabType == 1) {
                    if (item.getRecurringMerchants() != null && !item.getRecurringMerchants().isEmpty()) {
                        item.setPlaceholder(XorStringDecoder.a("", 3));
                        recurringMerchants.add(item);
                    }
                } else {
                    if (item.getLastTransactionDetails() != null) {
                        item.setPlaceholder(XorStringDecoder.a("", 6));

                        // An item is dropped only when both flags are known and both false. For
                        // example, active=false with needCofFeedback=true is kept, and an item
                        // with either flag null is kept too.
                        if ((item.getActive() != null && item.getNeedCofFeedback() != null)
                                && (!item.getActive() && !item.getNeedCofFeedback())) {
                            continue;
                        }

                        cofList.add(item);
                    }
                }
            }
            Collections.sort(recurringMerchants, new SortComparator(2));
            Collections.sort(cofList, new comparators.ModeComparator(2));
        }

        // A null or empty input, or one where no item passes the filter, shows the tab's empty
        // message, because setEmptyVisible(false) means show it.
        if (tabType == 1) {
            if (recurringAdapter != null) {
                if (recurringMerchants.isEmpty()) {
                    setEmptyVisible(false);
                } else {
                    setEmptyVisible(true);
                    ((MerchantParentChildAdapter) recurringAdapter).setItems(recurringMerchants);
                }
            } else {
                setEmptyVisible(false);
            }

        } else {
            if (cofAdapter != null) {
                if (cofList.isEmpty()) {
                    setEmptyVisible(false);
                } else {
                    setEmptyVisible(true);
                    ((CardOnFileMerchantAdapter) cofAdapter).setItems(cofList);
                    // The count comes from the adapter after setItems rather than from
                    // cofList.size(), so it reflects whatever the adapter counts.
                    totalCOFMerchants = ((CardOnFileMerchantAdapter) cofAdapter).getMerchantCount();
                    if (callback != null) {
                        callback.onMerchantCount(totalCOFMerchants);
                    }
                }
            } else {
                setEmptyVisible(false);
            }

        }
    }

    /**
     * Takes the first recurring merchant's last transaction timestamp when the recurring list is
     * non-empty, else the item's own last transaction, else 0. Returning date2.compareTo(date1)
     * puts later timestamps first: with item1 at 100 and item2 at 200 the result is positive, so
     * item1 sorts after item2.
     */
    private static int compareByLastTransaction(CardOnFile item1, CardOnFile item2) {
        Long date1 = 0L;
        Long date2 = 0L;
        if (item1.getRecurringMerchants() != null && !item1.getRecurringMerchants().isEmpty()) {
            date1 = item1.getRecurringMerchants().get(0).getLastTransactionDetails().getTimestamp();
        } else if (item1.getLastTransactionDetails() != null) {
            date1 = item1.getLastTransactionDetails().getTimestamp();
        }
        if (item2.getRecurringMerchants() != null && !item2.getRecurringMerchants().isEmpty()) {
            date2 = item2.getRecurringMerchants().get(0).getLastTransactionDetails().getTimestamp();
        } else if (item2.getLastTransactionDetails() != null) {
            date2 = item2.getLastTransactionDetails().getTimestamp();
        }
        return date2.compareTo(date1);
    }

    /**
     * Hide and show empty state layout
     */
    public void setEmptyVisible(boolean hide) {
        if (emptyView == null) {
            return;
        }
        if (tabType == 1) {
            if (hide) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.app_text_no_recurring_merchant_available);
            }
        } else {
            if (hide) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.app_text_no_cof_merchant_available);
            }

        }
    }

    public static int compareDescending(CardOnFile item1, CardOnFile item2) {
        return compareByMerchantDate(item1, item2);

    }

    /**
     * Delegates to compareByLastTransaction, so merchants come out newest first, with recurring
     * groups ordered by their first recurring entry.
     */
    public static int compareAscending(CardOnFile item1, CardOnFile item2) {
        return compareByLastTransaction(item1, item2);

    }

    /**
     * Returns 0 when either item lacks last transaction details, so such pairs keep their relative
     * order under a stable sort such as Collections.sort; otherwise later timestamps come first.
     */
    private static int compareByMerchantDate(CardOnFile item1, CardOnFile item2) {
        int compareResult = 0;

        if (item1.getLastTransactionDetails() != null && item2.getLastTransactionDetails() != null) {
            compareResult = item2.getLastTransactionDetails().getTimestamp().compareTo(item1.getLastTransactionDetails().getTimestamp());
        }
        return compareResult;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default of 1 only when arguments exist.
            tabType = getArguments().getInt(XorStringDecoder.a("", 119));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_cof_merchant_data, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.merchant_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        emptyView = view.findViewById(R.id.no_merchant_available);
        // Only the adapter for this tab is created. The other stays null, which showMerchants
        // treats like an empty list by showing the empty message.
        if (tabType == 1) {
            recurringAdapter = new MerchantParentChildAdapter(recyclerView, merchantType);
            recyclerView.setAdapter(recurringAdapter);
        } else {
            cofAdapter = new CardOnFileMerchantAdapter(merchantType);
            recyclerView.setAdapter(cofAdapter);
            boolean hostedByBaseActivity = requireActivity() instanceof BaseActivity;
        }
        recyclerView.setHasFixedSize(true);
        return view;
    }
}
