/*
 * Lists the purchase-reward offers of the selected account, shows how much was redeemed recently,
 * and sends two server requests: activating an offer and marking offers as served.
 * onActivityCreated builds accountRedemptions by matching the session's offer containers to known
 * accounts. It then calls refreshOfferList to fill the list and the total, and applySortOption to
 * reorder the list from the stored sort index. The static pendingRequestCode records which request
 * awaits its reply; onLoadComplete sends the reply through handlePendingRequest, which resets it
 * to -1. The selected account index and offer position are static, so they survive the trip to the
 * detail screen and back.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PROfferDetailActivity;
import com.banking.bankinglibrary.adapters.AccountOfferRedemptionAdapter;
import com.banking.bankinglibrary.adapters.EmptyStateAdapter;
import com.banking.bankinglibrary.adapters.OfferRedemptionAdapter;
import com.banking.bankinglibrary.adapters.PRListAdapter;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.components.ImageLoader;
import com.banking.bankinglibrary.components.PRSpinner;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.RedemptionInfo;
import com.banking.bankinglibrary.model.request.beans.PRActivateOfferInfoObj;
import com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import events.AppSession;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.DateUtils;
import app.banking.helpers.DialogFactory;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;
import navigation.DefaultRouter;
import routing.RouterInterface;
import tracking.AnalyticsTracker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Purchase rewards offers list fragment
 *
 */
public class PRListFragment extends PRListHiltFragment implements AdapterView.OnItemClickListener {
    /**
     * request type awaiting a response, -1 if none
     */
    public static int pendingRequestCode = -1;

    /* Current selected account index in spinner */
    public static int selectedAccountIndex;

    /* Selected offer position */
    public static int selectedOfferPosition;

    /* Whether the current offers were already marked as served */
    public boolean markServedOffers;

    /* Offers adapter  */
    public OfferRedemptionAdapter offerAdapter;

    /* Router used once the error dialog is confirmed */
    public RouterInterface confirmationDialog = new DefaultRouter();

    /* Footer view container */
    public LinearLayout footerView;

    /* Offer List */
    public List offerList;
    /**
     * Holds the AccountOfferRedemption entries whose account id matched an account in the
     * session's account details. It is set only in onActivityCreated and stays null when the
     * session has no offer list.
     */
    public ArrayList accountRedemptions;

    /**
     * A request of this screen succeeded: its answer is handled by handlePendingRequest.
     */
    @Override
    public final void onLoadComplete() {
        handlePendingRequest();
    }

    /**
     * Handle the response of the pending request
     */
    public final void handlePendingRequest() {
        // offer activated
        if (pendingRequestCode == 1021) {

            // The session holds the offer that onItemClick stored before the request. It is marked
            // on-card here and stored back, so the detail screen reads the new status without
            // another fetch.
            AppSession session = AppSession.getInstance();

            OfferRedemption selectedOffer = (OfferRedemption) session.getData(OfferRedemption.class.getName());
            selectedOffer.setOfferStatus(OfferRedemption.OFFER_STATUS_ON_CARD);
            session.putData(selectedOffer);

            // This list is closed after the detail screen starts. The detail screen's back key
            // reopens it with "retainposition", so the stored position is kept.
            Intent intent = new Intent(appContext, PROfferDetailActivity.class);
            intent.putExtra("key", selectedOfferPosition);
            startActivity(intent);
            finish();
        } else
            // offers marked as served
            if (pendingRequestCode == 1055) {
                // The reply to the mark-served request only needs logging; the list is not
                // refreshed.
                Utils.logDebug();
            }

        // Reset on every path, including unknown codes, so a later completion is not taken for
        // this request.
        pendingRequestCode = -1;
    }

    @Override
    public final void handleServerMessage(Message msg) {
        // arg2 carries the request type. For the mark-served request only its dialog is dismissed,
        // so that background request shows no error; every other message gets the base handling.
        if (msg.arg2 == 1055) {
            AppSession.getInstance().dismissDialog(msg.arg2);
        } else {
            super.handleServerMessage(msg);
        }
    }

    /**
     * set sort by visible
     */
    public final void setSortByVisible(boolean visible) {
        // The active sort control and its disabled placeholder swap, so exactly one of the two is
        // visible.
        RelativeLayout sortLayout = (RelativeLayout) findViewById(R.id.sortby_layout);
        RelativeLayout sortLayoutDisabled = (RelativeLayout) findViewById(R.id.sortby_layout_disabled);
        if (visible) {
            sortLayout.setVisibility(View.VISIBLE);
            sortLayoutDisabled.setVisibility(View.GONE);
        } else {
            sortLayout.setVisibility(View.GONE);
            sortLayoutDisabled.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // sort options dialog
        if (id == 2001) {
            // Dialog 2001 lists the sort labels in a PRListAdapter; PRCancelClickListener gets
            // this fragment and that adapter to handle a choice.
            String[] items = getResources().getStringArray(R.array.pr_sort_option);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Utils.getString(R.string.sort_by));

            builder.setNegativeButton(Utils.getString(R.string.ActionSheetButton_Cancel), null);

            PRListAdapter adapter = new PRListAdapter(appContext, items);
            builder.setAdapter(adapter, new PRCancelClickListener(this, adapter));
            return builder.create();

        // progress dialog
        } else if (id == 102) {
            // The id is recorded in BaseBankingFragment's shared static before the dialog is
            // built.
            BaseBankingFragment.pendingDialogId = id;

            FragmentActivity activity = getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so the back key cannot dismiss the progress dialog while the request
            // runs.
            builder.setCancelable(false);

            // currentRequestId is used as the string resource whose text, formatted with the card
            // type, becomes the progress message.
            String progressText = Utils.getFormattedString(currentRequestId, Utils.getString(R.string.card_type));
            return DialogFactory.createProgressDialog(builder,
                    progressText, activity);

        } else {
            return super.onCreateDialog(id);
        }
    }

    /**
     * Reload the offer list
     *
     * @param clearCache whether the cached adapter and the image callback are reset
     */
    public final void refreshOfferList(boolean clearCache) {
        Context context = appContext;

        if (clearCache) {
            // With the static adapter cleared, a new OfferRedemptionAdapter is built below instead
            // of reusing the one kept across refreshes. The image loader's callback is dropped at
            // the same time.
            OfferRedemptionAdapter.instance = null;
            ImageLoader.getInstance().callback = null;
        }

        ListView listView = (ListView) findViewById(R.id.offerlist);

        // The index is recomputed on each refresh. offerList becomes null when there is no data or
        // the index is past the end; for example, index 2 with two accounts gives null.
        selectedAccountIndex = BaseOfferFragment.findSelectedAccountIndex(accountRedemptions);
        offerList = (accountRedemptions != null
                && (accountRedemptions.size() > selectedAccountIndex))
                ? ((AccountOfferRedemption) (accountRedemptions.get(selectedAccountIndex)))
                .getOfferList() : null;

        // The first refresh in a new session clears markServedOffers, so the served request goes
        // out once per session.
        if (!AppSession.getInstance().sessionActive) {
            markServedOffers = false;
            AppSession.getInstance().setSessionActive(true);
        }
        // markServedOffers is saved in onSaveInstanceState, so a recreated fragment does not
        // resend the request. pendingRequestCode takes the request's type so its reply reaches
        // handlePendingRequest.
        if (!markServedOffers && accountRedemptions != null
                && offerList != null) {
            Utils.logDebug();
            markServedOffers = true;
            PRMarkOfferServedInfoObj infoObj = new PRMarkOfferServedInfoObj();
            infoObj.setAccountId(((AccountOfferRedemption) accountRedemptions
                    .get(selectedAccountIndex)).getId());
            infoObj.setOffers(offerList);
            applyBaseInfo(infoObj, true);
            pendingRequestCode = infoObj.getRequestType();
        }

        listView = (ListView) findViewById(R.id.offerlist);

        // This method runs on every refresh, so the header and footer are added only when absent;
        // otherwise copies would stack. The header is not selectable, but it still takes list
        // position 0.
        if (listView.getHeaderViewsCount() == 0) {
            RelativeLayout headerView = (RelativeLayout) LayoutInflater
                    .from(context).inflate(R.layout.pr_list_header_layout,
                            null);
            listView.addHeaderView(headerView, null, false);
        }

        if (listView.getFooterViewsCount() == 0) {
            footerView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.list_footer, null);
            listView.addFooterView(footerView, null, false);

            if (footerView != null) {
                if (Utils.isFooterHidden())
                    footerView.setVisibility(View.GONE);
                else
                    footerView.setVisibility(View.VISIBLE);
            }
        }

        // Sorting is enabled by default; showNoOffersView(true) turns it off again.
        setSortByVisible(true);

        // One index is used for both reading the redemptions and storing their total below.
        int selectedAccountIndexdrawRedemptionSection = selectedAccountIndex;

        float totalAmount = 0;

        Date today = new Date();
        if (accountRedemptions != null && accountRedemptions.size() > 0) {
            List redemptionList = ((AccountOfferRedemption) (accountRedemptions
                    .get(selectedAccountIndexdrawRedemptionSection)))
                    .getRedemptionList();

            if (redemptionList != null) {
                for (Object obj : redemptionList) {
                    OfferRedemption redemptionItem = (OfferRedemption) obj;

                    List redemptionInfoList = redemptionItem
                            .getRedemptionInfo();
                    // Redemptions without any info entries add nothing to the total.
                    if (redemptionInfoList == null)
                        continue;

                    Iterator redemptionInfoArray = redemptionInfoList
                            .iterator();
                    while (redemptionInfoArray.hasNext()) {
                        RedemptionInfo redemptionInfoItem = (RedemptionInfo) redemptionInfoArray
                                .next();

                        String redeemedAmount = redemptionInfoItem
                                .getRedeemedAmount();
                        float amount = 0;

                        // The amount is parsed before the date, and only the date parse is inside
                        // the try. An entry whose paid date cannot be parsed is skipped, not
                        // counted.
                        amount = Float.parseFloat(redeemedAmount.trim());

                        try {
                            Date redemptionDate = DateUtils
                                    .parseServerDate(redemptionInfoItem
                                            .getPaidDate());
                            // The sign of the month difference is ignored. A payment one month
                            // away from today gives 1 and is counted; two months away gives 2 and
                            // is left out.
                            int monthDiff = DateUtils.monthsBetween(
                                    redemptionDate, today);
                            // only count redemptions paid within the last two months
                            if (Math.abs(monthDiff) < 2) {
                                totalAmount += amount;
                            }
                        } catch (ParseException pe) {
                            Utils.logDebug();
                        }

                    }

                }
            }

            ((AccountOfferRedemption) (accountRedemptions
                    .get(selectedAccountIndexdrawRedemptionSection)))
                    .setTotalRedemptionAmount(totalAmount);

            TextView redemptionAmount = (TextView) findViewById(R.id.txt_pr_amount);
            // The total goes through its float string first; for example, 12.5f becomes "12.5"
            // before formatting.
            redemptionAmount.setText(Utils.formatAmount(""
                    + totalAmount));

        }

        // The button bar is hidden again below only when there are neither offers nor a recent
        // redemption total.
        findViewById(R.id.button_bar).setVisibility(View.VISIBLE);

        // The adapter is kept in a static and reused across refreshes. Its items are swapped for
        // the current account's offers and redrawn, unless clearCache dropped it earlier.
        if (offerList != null && offerList.size() > 0) {

            // reuse the cached adapter and refresh its items
            if (OfferRedemptionAdapter.instance == null) {
                OfferRedemptionAdapter.instance = new OfferRedemptionAdapter(context, offerList);
            }
            OfferRedemptionAdapter cachedAdapter = OfferRedemptionAdapter.instance;
            cachedAdapter.items = offerList;
            cachedAdapter.notifyDataSetChanged();

            offerAdapter = OfferRedemptionAdapter.instance;
            listView.setAdapter(offerAdapter);

            // Sets the accessibility description to the label followed by the number of offers,
            // e.g. the label plus "5".
            String lisvViewDescription = Utils.getString(R.string.showing_total_items)
                    + offerAdapter.getCount();
            listView.setContentDescription(lisvViewDescription);

            // Taps on offers go to onItemClick; showNoOffersView removes this listener.
            listView.setOnItemClickListener(this);
        } else {
            // With no offers and no recent total, the no-offers layout is shown and the button bar
            // hidden. With no offers but a recent total, the description layout is shown instead,
            // and it hides sorting.
            if (totalAmount == 0) {
                findViewById(R.id.button_bar).setVisibility(View.GONE);

                showNoOffersView(false);
            } else {
                showNoOffersView(true);
            }
        }
    }

    /* set sort option */
    public final void applySortOption(PRListAdapter adapter, int selectedIndex) {
        // A "~" inside a sort label is shown as a space in both the sort text and its disabled
        // copy.
        String[] items = getResources().getStringArray(R.array.pr_sort_option);
        ((TextView) findViewById(R.id.txt_sort_opt))
                .setText(items[selectedIndex].replace("~", " "));
        ((TextView) findViewById(R.id.txt_sort))
                .setText(items[selectedIndex].replace("~", " "));

        // The index is stored so onActivityCreated can apply it again on the next visit.
        PrefsStore.putInt(selectedIndex, "LIST_SELECTED_INDEX");
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (offerAdapter != null) {
            // ArrayAdapter.sort is stable, so the second sort keeps merchant-name order among
            // offers that compare equal by date. Cases 1 and 2 order by status. An index outside 0
            // to 4 leaves the order unchanged but still redraws.
            switch (selectedIndex) {
                case 0: {
                    offerAdapter.sort(new MerchantNameComparator());
                    offerAdapter.sort(new OfferDateComparator(true));

                    break;
                }
                case 4: {
                    offerAdapter.sort(new MerchantNameComparator());

                    break;
                }
                case 3: {
                    offerAdapter.sort(new MerchantNameComparator());
                    offerAdapter.sort(new OfferDateComparator(false));

                    break;
                }
                case 2: {
                    sortOffersByStatus(true);
                    break;
                }

                case 1: {
                    sortOffersByStatus(false);
                    break;
                }
            }

            offerAdapter.notifyDataSetChanged();
        }
    }

    /* no offers view in offer list */
    public final void showNoOffersView(boolean isOfferReceived) {
        ListView listView = (ListView) findViewById(R.id.offerlist);

        // The empty-state adapter gets one "no offers" item along with the inflated description
        // view.
        ArrayList items = new ArrayList();
        items.add(appContext.getResources().getString(R.string.no_offers));

        LayoutInflater layoutInflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View noOfferDescView = null;

        String htmlText = null;

        // Both layouts are expected to contain textView_HowToGetOffersBody, since it is looked up
        // after the branch.
        if (isOfferReceived) {

            // hide sort by
            noOfferDescView = layoutInflater.inflate(
                    R.layout.pr_no_offer_description, null);

            htmlText = Utils.getFormattedString(R.string.no_offer_description, Utils.getString(R.string.card_type));
            setSortByVisible(false);
        } else {
            noOfferDescView = layoutInflater.inflate(
                    R.layout.pr_list_footer_layout, null);

            htmlText = Utils.getFormattedString(R.string.no_pr_detail, Utils.getString(R.string.card_type), Utils.getString(R.string.card_type));

            TextView prHeaderOne = (TextView) noOfferDescView
                    .findViewById(R.id.txt_pr_header_one);
            prHeaderOne.setText(Utils.getFormattedString(R.string.no_pr_header_one, Utils
                    .getString(R.string.card_type)));
        }

        EmptyStateAdapter esp = new EmptyStateAdapter(appContext,
                noOfferDescView, items);
        listView.setAdapter(esp);
        // The click listener is removed so the placeholder row never reaches onItemClick.
        listView.setOnItemClickListener(null);

        TextView detailView = (TextView) noOfferDescView
                .findViewById(R.id.textView_HowToGetOffersBody);

        detailView.setText(htmlText);
    }

    /* sort offers by its status, moving offers already on card to the top */
    public final void sortOffersByStatus(boolean isReceived) {
        // Offers are first put in a stable merchant or merchant-then-date order; the loop below
        // then moves on-card offers to the front.
        if (isReceived) {
            offerAdapter.sort(new MerchantNameComparator());
            offerAdapter.sort(new OfferDateComparator(false));
        } else
            offerAdapter.sort(new MerchantNameComparator());

        // The loop walks from the end toward start. Each on-card offer is removed and put at index
        // 0, which shifts the earlier items up by one. Then i++ rechecks the slot, and start++
        // skips the moved item. Trace [A(on), B, C(on)]: C moves giving [C,A,B], B stays, A moves
        // giving [A,C,B]. On-card offers keep their order.
        int i = offerAdapter.getCount() - 1;
        int end = i;
        int start = 0;
        for (; i >= start; i--) {
            if (i <= end) {
                OfferRedemption item = offerAdapter.getItem(i);

                if (item.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD) {
                    offerAdapter.remove(item);
                    offerAdapter.insert(item, 0);
                    // the next item moved into this position, check it again
                    i++;
                    start++;
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without "retainposition" the position resets. The detail screen's back key passes that
        // extra, so the list scrolls back to the offer last opened.
        if (!getIntent().hasExtra("retainposition"))
            selectedOfferPosition = 0;

        AppSession session = AppSession.getInstance();
        PRUserOffersDataContainer prUserOffersDataContainer = (PRUserOffersDataContainer) session
                .getData(PRUserOffersDataContainer.class.getName());

        // Without offer data the screen is hidden and a backend error alert is shown. The alert is
        // built with a DialogConfirmationEvent, the event type that onConfirmationEvent subscribes
        // to.
        if (prUserOffersDataContainer == null) {
            rootView.setVisibility(View.GONE);
            AlertDialogFragment
                    .create(Utils.getString(
                            R.string.AlertTitle_BackendServerError),
                            -1, Utils.getString(
                                    R.string.AlertMessage_BackendServerError),
                            new DialogConfirmationEvent())
                    .showDialog(getActivity().getSupportFragmentManager(), getClass().getName());
        } else {
            List list = prUserOffersDataContainer.getList();

            if (list != null) {
                AccountDetailsDataContainer accountDetailsDataContainer = (AccountDetailsDataContainer) session
                        .getData(AccountDetailsDataContainer.class.getName());
                // When offers exist, the account details container is read without a null check.
                List<Account> accountList = accountDetailsDataContainer
                        .getList();

                ArrayList accountRedemptions = new ArrayList();

                // Each offer container is matched to accounts by case-insensitive identifier.
                // Containers with no matching account are dropped; one matching two accounts is
                // added twice.
                Iterator moit = list.iterator();
                while (moit.hasNext()) {
                    AccountOfferRedemption uao = (AccountOfferRedemption) moit
                            .next();

                    Iterator pgit = accountList.iterator();
                    while (pgit.hasNext()) {
                        Account uag = (Account) pgit.next();

                        if (uag.getAcctIdentifier().equalsIgnoreCase(
                                uao.getAccountId())) {
                            uao.setAccount(uag);
                            accountRedemptions.add(uao);
                        }
                    }
                }
                // Assigned only when the offer list exists; otherwise the field keeps its earlier
                // value.
                this.accountRedemptions = accountRedemptions;
            }

        }

        // Sorted before the refresh, so findSelectedAccountIndex and the spinner adapter see the
        // same order.
        if (accountRedemptions != null)
            Collections.sort(accountRedemptions);

        setViewState(0);

        refreshOfferList(false);

        findViewById(R.id.sortby_layout).setOnClickListener(new PRListClickListener(this));

        // set up spinner
        PRSpinner spinner = (PRSpinner) findViewById(R.id.spinner_pr_account);
        spinner.selectable = true;
        spinner.setActivity(getActivity());

        // The spinner shows this text when it has no entries.
        TextView emptyView = new TextView(appContext);
        emptyView.setText(Utils.getString(R.string.No_Account));
        spinner.setEmptyView(emptyView);

        // The spinner is used only for more than one account. The adapter and the selection
        // listener share the same selected index, and the listener is set on both the spinner and
        // the adapter.
        if (accountRedemptions != null && accountRedemptions.size() > 1) {
            PRSpinner accountSpinner = (PRSpinner) findViewById(R.id.spinner_pr_account);
            Collections.sort(accountRedemptions);
            AccountOfferRedemptionAdapter prAdapter = new AccountOfferRedemptionAdapter(appContext, accountRedemptions);
            selectedAccountIndex = BaseOfferFragment.findSelectedAccountIndex(accountRedemptions);
            prAdapter.selectedPosition = selectedAccountIndex;
            PRAccountSelectListener accountSelectListener = new PRAccountSelectListener(
                    this, prAdapter);
            accountSpinner.setSpinnerSelectionListener(accountSelectListener);
            prAdapter.itemSelectionListener = accountSelectListener;
            accountSpinner.setAdapter(prAdapter);
        } else {
            // With zero or one account, a fixed account bar replaces the spinner.
            RelativeLayout accountBar = (RelativeLayout) findViewById(R.id.accountBarParent);
            accountBar.setVisibility(View.VISIBLE);

            TextView textViewAccountNickName = (TextView) findViewById(R.id.pr_single_account);
            TextView textViewAccountNumber = (TextView) findViewById(R.id.pr_single_accountNumber);

            if (accountRedemptions == null
                    || accountRedemptions.size() == 0) {
                textViewAccountNumber.setVisibility(View.GONE);
                textViewAccountNickName.setText(Utils.getString(R.string.No_Account));
            } else
                // only one account is present
                if (accountRedemptions.size() == 1) {
                    Account account = ((AccountOfferRedemption) accountRedemptions
                            .get(0)).getAccount();

                    String nickName = account.getNickName();
                    // A blank or null nickname falls back to the account description.
                    textViewAccountNickName.setText((nickName != null && nickName
                            .trim().length() > 0) ? nickName : account
                            .getDescription());

                    textViewAccountNumber.setText(account.getDisplayAccNumber());

                    // remember the selected account
                    String prefsKey = androidx.core.view.x0_2.t();
                    // The single account's id is saved under KEY_PR_SELECTED_ACC_ID with a
                    // synchronous commit. Its PR account id goes into the static that onItemClick
                    // sends when activating an offer.
                    SharedPreferences sharedPreferences = Utils.appContext
                            .getSharedPreferences(Utils.getPreferencesName(prefsKey), Context.MODE_PRIVATE);
                    String accountId = ((AccountOfferRedemption) accountRedemptions
                            .get(0)).getAccountId();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("KEY_PR_SELECTED_ACC_ID", accountId);
                    editor.commit();
                    BaseOfferFragment.prAccountId = ((AccountOfferRedemption) accountRedemptions
                            .get(0)).getPRAccountId();
                }
        }

        // apply sort option
        int sortIndex = PrefsStore.getInt("LIST_SELECTED_INDEX");
        // Runs after refreshOfferList so offerAdapter exists to sort; null means there is no
        // dialog adapter to update. The stored position is restored only after sorting.
        applySortOption(null, sortIndex);
        ((ListView) findViewById(R.id.offerlist))
                .setSelection(selectedOfferPosition);
    }

    /**
     * Handle confirmation dialogs
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent dialogConfirmation) {
        // Routes with the DefaultRouter, then closes this screen after the error alert is
        // confirmed.
        AccountNavigation.route(confirmationDialog, getActivity(), null);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the served flag, so a recreated fragment does not mark the offers again.
        if (savedInstanceState != null)
            markServedOffers = savedInstanceState.getBoolean("markServedOffers");
        else
            markServedOffers = false;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflater = wrapInflater(inflater);

        rootView = inflater.inflate(R.layout.purchase_reward_layout, null);

        return rootView;

    }

    @Override
    public final void onDestroy() {
        // Detach the Activity from the spinner
        ((PRSpinner) findViewById(R.id.spinner_pr_account))
                .setActivity(null);
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position,
                            long arg3) {
        // ListView positions count the header added in refreshOfferList, so position 0 is that
        // header. getItemAtPosition skips the header to reach the offer.
        if (position == 0 || position >= adapter.getCount())
            return;

        // This is a ListView position, including the header, so setSelection can restore it
        // directly.
        selectedOfferPosition = position;

        OfferRedemption redemptionOffer = (OfferRedemption) adapter
                .getItemAtPosition(position);

        // Stored in the session because handlePendingRequest and the detail screen both read the
        // offer from there.
        AppSession.getInstance().putData(redemptionOffer);

        // if offer status is open(new), activate the offer
        // and update the list
        if (redemptionOffer.getOfferStatus() == OfferRedemption.OFFER_STATUS_NEW) {
            AnalyticsTracker.trackEvent(IfsAppEvent.PR_OFFER_ENABLED);

            PRActivateOfferInfoObj infoObj = new PRActivateOfferInfoObj();
            infoObj.setOfferId(redemptionOffer.getId());
            // The account id comes from the static BaseOfferFragment.prAccountId.
            infoObj.setAccountId(BaseOfferFragment.prAccountId);

            loadBaseInfo(infoObj);

            pendingRequestCode = infoObj.getRequestType();
        } else {
            // open offer detail view
            Intent intent = new Intent(appContext,
                    PROfferDetailActivity.class);
            intent.putExtra("key", selectedOfferPosition);

            startActivity(intent);
            finish();
        }

        offerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The event bus is registered only while resumed, so confirmation events arrive only then.
        Utils.getEventBus().unregister(this);
    }

    @Override
    public final void onResume() {

        Utils.getEventBus().register(this);

        super.onResume();

        ViewFinder.active = false;

        // When the purchase-reward feature is registered, the current time is stored as the login
        // prompt date.
        if (PrefsStore.getBooleanOr("register_purchase_reward_feature", false)) {
            Calendar calendar = Calendar.getInstance();

            PrefsStore.putLong(calendar.getTimeInMillis(), "PURCHASE_REWARDS_LOGIN_PROMPT_DATE");
            Objects.toString(calendar.getTime());

            Utils.logDebug();
        } else
            Utils.logDebug();

        Utils.trackFeatureVisit("purchase_reward_feature");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore whether the served request was already sent.
        outState.putBoolean("markServedOffers", markServedOffers);

        super.onSaveInstanceState(outState);
    }
}
