/*
 * Shows merchant search results as a sorted list of payees, with the search text highlighted in
 * each name. Picking a row opens BillPayAddPayeeActivity with that merchant's details. Between
 * onStart and onStop the screen listens on the event bus. Search requests reach a static Handler
 * with a 600 ms delay, and it shows the loading panel only for a new, non-empty query. Response
 * and clear events replace merchants and call refreshList, which switches views among three
 * states. Those states are no search (everything hidden), no matches, and a list of results. The
 * static handler is created in onResume with a weak reference to the current instance, and set to
 * null in onStop.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import events.MerchantAddNewEvent;
import events.MerchantSearchClearEvent;
import events.MerchantSearchRequestEvent;
import fonts.FontLoader;
import responses.MerchantErrorResponse;
import responses.MerchantFailureResponse;
import responses.MerchantResponse;
import responses.MerchantSearchResult;
import app.theme.ColorResources;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAddPayeeActivity;
import com.banking.bankinglibrary.adapters.PayeeNameAdapter;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorType;
import com.di.mobilesdk.bp.addpayee.dataobjs.IdTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MetaDataTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillPayCommonPayeesFragment extends BaseActivity {

    public View rootView;
    public View headerView, loadingPanel, payeesListShadow;
    public ListView payeesList;
    public TextView noMatchText, headerText;

    /**
     * Null means no search or a cleared search, and an empty list means no matches. refreshList
     * sorts this list in place before building the adapter, so list positions map directly to
     * indices here.
     */
    public List<MerchantTag> merchants = null;

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
            int position, long rowId) {
            if (merchants != null) {
                // Valid only because every replacement of merchants is followed by refreshList,
                // which rebuilds the adapter from the same sorted list.
                MerchantTag merchant = merchants.get(position);
                if (merchant != null) {
                    String msg = "Launch Add Payee : " + merchant.getName();
                    Utils.log();
                    IdTag merchantId = merchant.getId();
                    MetaDataTag merchantMetaData = merchant.getMetaData();
                    // Collect merchant aliases...
                    List<String> aliases = merchant.getAlias();

                    // Name, group, help text, revision and the global flag are always sent. Id and
                    // metadata fields are sent only when present, and aliases only when non-empty,
                    // as a String[].
                    Intent i = new Intent(Utils.appContext, BillPayAddPayeeActivity.class);
                    i.putExtra("add_merchant_name_key", merchant.getName());
                    i.putExtra("add_merchant_globe_key", merchant.isGlobal());
                    i.putExtra("add_merchant_groupname_key", merchant.getGroupName());
                    i.putExtra("add_merchant_accountnumber_help_text_key", merchant.getAccountNumberHelpText());
                    i.putExtra("add_merchant_revision_key", merchant.getRevision());
                    // put Merchant id fields if available
                    if (merchantId != null) {
                        i.putExtra("add_merchant_id_domain_key", merchantId.getDomainId());
                        i.putExtra("add_merchant_id_value_key", merchantId.getValue());
                    }
                    // put merchant meta fields if available
                    if (merchantMetaData != null) {
                        i.putExtra(
                            "add_merchant_created_time_key",
                            merchantMetaData.getCreatedTime());
                        i.putExtra(
                            "add_merchant_last_updated_time_key",
                            merchantMetaData.getLastUpdatedTime());
                    }
                    // add aliases if available
                    if (aliases != null && !aliases.isEmpty()) {
                        String[] aliasArray = new String[aliases.size()];
                        aliases.toArray(aliasArray);
                        i.putExtra("add_merchant_alias_key", aliasArray);
                    }
                    startActivity(i);
                }
            }
        }

    };

    /**
     * Static, so it outlives a single instance; fragmentRef is weak so a queued message does not
     * keep a destroyed screen in memory.
     */
    public static PayeeSearchHandler searchHandler;
    public static final class PayeeSearchHandler extends Handler {

        public WeakReference<BillPayCommonPayeesFragment> fragmentRef;
        /**
         * searchText is the filter last shown by refreshList, and searchCleared is true when that
         * filter was null.
         */
        public String searchText;
        public boolean searchCleared;

        @Override
        public final void handleMessage(Message msg) {
            BillPayCommonPayeesFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Search request message was received.
                    case 0:
                        // The delayed request shows loading only if no clear happened since it was
                        // posted, the text is non-empty, and it differs from what is shown,
                        // ignoring case. With results for "gas" shown, a delayed "GAS" shows no
                        // spinner. A clear event within the 600 ms sets searchCleared and
                        // suppresses it.
                        String text = (String) msg.obj;
                        if (!searchCleared &&
                            !TextUtils.isEmpty(text) &&
                            !text.equalsIgnoreCase(searchText)) {
                            Utils.log();
                            fragment.showLoading();
                        }
                        break;

                    // Add new merchant message received.
                    case 1:
                        Utils.log();
                        // Rebuilds the list from the current merchants with the last shown filter.
                        fragment.refreshList(searchText);
                        break;
                }
            }
        }

    }

    public final Dialog createDialog(int dialogType) {
        return null;
    }

    public final boolean isMenuEnabled() {
        return false;
    }

    @org.greenrobot.eventbus.Subscribe
    public void merchantSearchRequest(MerchantSearchRequestEvent amsr) {
        // Between onStop and the next onResume there is no handler, so the request is dropped.
        if (searchHandler == null) {
            return;
        }
        // Reset here so a request made after a clear can still show loading once its delay ends.
        searchHandler.searchCleared = false;
        Message msg = searchHandler.obtainMessage(0, amsr.query);
        searchHandler.sendMessageDelayed(msg, 600);
    }

    @org.greenrobot.eventbus.Subscribe
    public void merchantSearchResponse(MerchantResponse event) {
        String msg = "Response Received " + event.getClass().getName();
        Utils.log();
        // Dispatch on the ordinal of the response type.
        switch (event.type.ordinal()) {
            case 0:
                MerchantSearchResult msr = (MerchantSearchResult) event;
                merchants = msr.merchants;
                refreshList(msr.searchText);
                break;

            case 4:
                MerchantFailureResponse mrsf = (MerchantFailureResponse) event;
                if (ErrorType.MERCHANT_SEARCH_RESPONSE == mrsf.errorType) {
                    merchants = new ArrayList<MerchantTag>();
                    refreshList(null);
                }
                break;

            case 5:
            case 6:
                MerchantErrorResponse mrk = (MerchantErrorResponse) event;
                if (ErrorType.MERCHANT_SEARCH_RESPONSE == mrk.errorType) {
                    merchants = new ArrayList<MerchantTag>();
                    refreshList(null);
                }
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void merchantSearchClear(MerchantSearchClearEvent clearEvent) {
        merchants = null;
        refreshList(null);
    }

    @org.greenrobot.eventbus.Subscribe
    public void merchantAddNew(MerchantAddNewEvent addNewEvent) {
        if (searchHandler != null) {
            // Pending delayed search requests are dropped first, so no loading panel appears after
            // the add-new refresh runs.
            searchHandler.removeMessages(0);
            searchHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerView = rootView.findViewById(R.id.common_payee_list_header);
        loadingPanel = rootView.findViewById(R.id.common_payee_loading_panel);
        payeesList = (ListView) rootView.findViewById(R.id.common_payees_list);
        payeesList.setOnItemClickListener(itemClickListener);
        payeesList.setNestedScrollingEnabled(true);
        payeesListShadow = rootView.findViewById(R.id.common_payees_list_shadow);
        FragmentActivity act = getActivity();
        noMatchText =
            (TextView) rootView.findViewById(R.id.common_payees_no_match_text);
        if (null != noMatchText) {
            Typeface typefaceLight =
                FontLoader.getTypeface(13, act);
            noMatchText.setTypeface(typefaceLight);
        }

        headerText =
            (TextView) findViewById(R.id.common_payee_list_header_text);
        headerText.setBackgroundColor(ColorResources.getSectionHeaderColor());
        if (null != headerText) {
            Typeface typefaceMedium =
                FontLoader.getTypeface(11, act);
            headerText.setTypeface(typefaceMedium);
        }


        // Initialize common payees with initial state.
        merchants = null;
        refreshList(null);

        if (savedInstanceState != null) {
            boolean loading = savedInstanceState.getBoolean("bp_show_search_loading");
            if (loading) {
                showLoading();
            }
        }

    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.bill_pay_common_payees_layout, container, false);
        return rootView;
    }

    @Override
    public final void onResume() {
        // An existing handler is reused and pointed at this instance, so messages still queued are
        // handled by the live screen.
        if (searchHandler == null) {
            searchHandler = new PayeeSearchHandler();
        }
        searchHandler.fragmentRef = new WeakReference<BillPayCommonPayeesFragment>(this);
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a search in progress still shows loading after recreation.
        boolean showLoading = (loadingPanel.getVisibility() == View.VISIBLE);
        outState.putBoolean("bp_show_search_loading", showLoading);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Utils.getEventBus().register(this);
    }

    @Override
    public final void onStop() {
        Utils.getEventBus().unregister(this);
        // With the handler cleared, later search requests and add-new events do nothing until
        // onResume creates a new one.
        searchHandler = null;
        super.onStop();
    }

    public final void showLoading() {
        headerView.setVisibility(View.VISIBLE);
        loadingPanel.setVisibility(View.VISIBLE);
        payeesList.setVisibility(View.GONE);
        noMatchText.setVisibility(View.GONE);
        payeesListShadow.setVisibility(View.VISIBLE);
    }

    /**
     * A null filter also marks the search as cleared on the handler, which blocks delayed loading
     * from a request posted earlier.
     */
    public final void refreshList(String filterText) {
        // Update the user selected search text.
        if (searchHandler != null) {
            searchHandler.searchText = filterText;
            searchHandler.searchCleared = (filterText == null);
        }
        // Do an initial setup of the views.
        if (merchants == null) {
            headerView.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
            payeesList.setVisibility(View.GONE);
            noMatchText.setVisibility(View.GONE);
            payeesListShadow.setVisibility(View.GONE);
        }
        // No matching merchants.
        else if (merchants.size() <= 0) {
            headerView.setVisibility(View.VISIBLE);
            loadingPanel.setVisibility(View.GONE);
            payeesList.setVisibility(View.GONE);
            noMatchText.setVisibility(View.VISIBLE);
            payeesListShadow.setVisibility(View.VISIBLE);
            // In the no-match state the header text is hidden while the header view stays visible.
            headerText.setVisibility(View.GONE);
        }
        // Sort and display the payees.
        else {
            // Sorted in place so the click listener's position indexes match the adapter rows.
            Collections.sort(merchants, new MerchantTagComparator());
            // Highlight every occurrence of the filter text in each name.
            List<CharSequence> merchantFormattedNames = new ArrayList<CharSequence>(merchants.size());
            // Matching ignores case, but the shown text keeps the original casing because pieces
            // are cut from name. For filter "ba" and name "Bay Bank", lowerName "bay bank" matches
            // at 0 and 4. Both "Ba" pieces are wrapped in the strong/font tags, and "y " and "nk"
            // stay plain.
            int filterLength = (filterText == null) ? 0 : filterText.length();
            for (MerchantTag merchantTag : merchants) {
                // Prepare for formatting the list items.
                String newFilterText = (filterText == null) ? null : filterText.toLowerCase();
                String name = merchantTag.getName();
                CharSequence formattedName = name;
                // If we have a filter, potentially we have a non-empty match.
                if (!TextUtils.isEmpty(newFilterText) &&
                    !TextUtils.isEmpty(formattedName)) {
                    String lowerName = name.toLowerCase();
                    int filterPos = lowerName.indexOf(newFilterText);
                    // If we have a match, highlight it.
                    if (-1 != filterPos) {
                        try {
                            StringBuilder sb = new StringBuilder();
                            int currentPos = 0;
                            // currentPos moves past each match, so matches never overlap and the
                            // loop ends when indexOf returns -1.
                            while (-1 < filterPos) {
                                String preMatch = name.substring(currentPos,
                                    filterPos);
                                // Each piece is HTML-encoded before tags are added, so characters
                                // such as "&" or "<" in a name show as text.
                                sb.append(TextUtils.htmlEncode(preMatch)
                                );
                                sb.append("<strong><font color='#000000' size='14'>"
                                );
                                String matchingText = name.substring(filterPos,
                                    filterPos + filterLength);
                                sb.append(TextUtils.htmlEncode(matchingText)
                                );
                                sb.append("</font></strong>");
                                currentPos = filterPos + filterLength;
                                filterPos = lowerName.indexOf(newFilterText, currentPos
                                );
                            }
                            // Adds the text after the last match.
                            if (name.length() > currentPos) {
                                String remaining = name.substring(currentPos,
                                    name.length());
                                sb.append(TextUtils.htmlEncode(remaining)
                                );
                            }
                            formattedName = Html.fromHtml(sb.toString()
                            );
                        } catch (Throwable t) {
                            String errMsg = t.getMessage();
                            Utils.log();
                        }
                    }
                }
                merchantFormattedNames.add(formattedName);
            }

            // Rows are built from the formatted names in the same order as merchants.
            PayeeNameAdapter names = new PayeeNameAdapter(
                    getActivity(),
                    R.id.payee_name,
                    merchantFormattedNames);
            payeesList.setAdapter(names);
            headerView.setVisibility(View.VISIBLE);
            loadingPanel.setVisibility(View.GONE);
            payeesList.setVisibility(View.VISIBLE);
            noMatchText.setVisibility(View.GONE);
            payeesListShadow.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
        }
    }

}
