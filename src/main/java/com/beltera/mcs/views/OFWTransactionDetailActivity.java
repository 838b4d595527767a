/*
 * Shows a list of transactions, read from a content provider, as a swipeable pager with one page
 * per transaction, and lets the user mark the shown transaction as fraud or valid. A loader with
 * id 0 queries the provider; the cursor passes through onCursorLoaded into loadTransactions, which
 * copies each row into a transaction object and attaches a fresh adapter. The current transaction
 * id is kept in the shared OFWTransactoinsCurrentValue instance: setupViews stores it from the
 * launching intent, and selectCurrentTransaction, onClick and deleteCachedTransactions read it
 * back. A button press opens a dispute dialog for request code 1001; its result goes through
 * onReceiveActivityResult into submitDispute, which sends a request through the controller. onData
 * shows the reply's message and, for one request name, deletes the matching cached row from the
 * provider.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.controller.RequestController;
import com.beltera.mcs.database.OFWTransactionsProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OFWTransactoinsCurrentValue;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomPageIndicator;
import com.beltera.mcs.widgets.DetailsPageNumberIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for both decision buttons and, through BaseActivity, as the loader
 * callbacks and the receiver of controller responses. loadTransactions relies on viewPager and
 * pageIndicator having been assigned by setupViews, and it posts selectCurrentTransaction so that
 * the pager is moved only after it has the new adapter.
 */
public class OFWTransactionDetailActivity
extends BaseActivity
implements View.OnClickListener {
    // Columns read from the transactions provider.
    static String[] PROJECTION_COLUMNS;
    /** The pager shows one transaction a page: the page shown is the selected transaction. */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // The bounds check ignores positions outside the list, for example a stale callback after
        // the list was cleared. Note that this stores getTransactionId, while findTransactionIndex
        // matches on the reference id instead.
        @Override
        public void onPageSelected(int position) {
            if (transactions != null && position >= 0 && position < transactions.size()) {
                selectedTransactionId = transactions.get(position).getTransactionId();
            }
        }
    };
    /**
     * Bound to viewPager in setupViews and also the object the page change listener is registered
     * on; updateIndicators is called each time a new adapter is attached so the indicator follows
     * the page count.
     */
    private DetailsPageNumberIndicator pageIndicator;
    /**
     * Set from a launch intent extra in setupViews and from page changes in pageChangeListener;
     * onData passes it to getMessage when building the message text for a response.
     */
    private String selectedTransactionId;
    /**
     * Shared by reference with TransactionPagerAdapter: setupViews creates it empty, and
     * loadTransactions clears and refills the same object rather than replacing it, so any adapter
     * holding it sees the new rows.
     */
    private ArrayList<OndotTransaction> transactions;
    /**
     * Replaced with a new adapter on every non-empty load; the adapter reads the same list object
     * as the transactions field.
     */
    private TransactionPagerAdapter pagerAdapter;
    /**
     * Assigned from R.id.myViewPager in setupViews; every later use (setAdapter, setCurrentItem,
     * binding the indicator) assumes that assignment has already happened.
     */
    private ViewPager viewPager;

    static {
        // If building the array throws a NullPointerException, PROJECTION_COLUMNS stays null, and
        // a CursorLoader given a null projection asks the provider for all of its columns.
        try {
            PROJECTION_COLUMNS = new String[]{StringDecoder.decode("", 3),
                    StringDecoder.decode("", -83),
                    StringDecoder.decode("", 4), StringDecoder.decode("", 48),
                    StringDecoder.decode("", 26),
                    StringDecoder.decode("", 1025),
                    StringDecoder.decode("", 713),
                    StringDecoder.decode("", 108),
                    StringDecoder.decode("", 181),
                    StringDecoder.decode("", 3249),
                    StringDecoder.decode("", 1767),
                    StringDecoder.decode("", 305),
                    StringDecoder.decode("", -47),
                    StringDecoder.decode("", 6),
                    StringDecoder.decode("", 4),
                    StringDecoder.decode("", 50),
                    StringDecoder.decode("", 969),
                    StringDecoder.decode("", 162), StringDecoder.decode("", 2331)};
        } catch (NullPointerException e) {}
    }

    // Builds the request parameters from the dialog result and sends them through the controller.
    public void submitDispute(int disputeType, String disputeComment, int disputeReason, long transactionId) {
        // Creates the controller lazily, in the same way as initController, so a dispute result
        // that arrives before initController has run still has a controller to send through.
        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }
        // The request body nests one level: params maps a single key to a list, and that list
        // holds one entry map carrying the reason, transaction id, comment and dispute type.
        Map<String, Object> params = new HashMap<>();
        String outerFlag = "";
        int parsed = Integer.parseInt("");
        String innerFlag = "";
        com.beltera.mcs.controller.BaseController2 requestController = null;
        List<Map<String, Object>> entries;
        String flag;
        int step;
        if (parsed != 0) {
            flag = "";
            step = 12;
            params = null;
            entries = null;
        } else {
            entries = new ArrayList<>();
            step = 11;
            flag = "";
        }
        int lastStep = 0;
        Map<String, Object> entry;
        if (step != 0) {
            // The entry map created here is filled by the puts below and is added to the list only
            // after all four values have been put.
            entry = new HashMap<>();
            flag = "";
            step = 0;
        } else {
            step += 10;
            entries = null;
            entry = null;
        }
        if (Integer.parseInt(flag) != 0) {
            step += 12;
            entry = null;
        } else {
            // disputeReason, transactionId, disputeComment and disputeType arrive unchanged from
            // onReceiveActivityResult, which substitutes -1 or Long.MIN_VALUE when the dialog
            // returned no value for them.
            entry.put(StringLookup.lookup(4, ""), disputeReason);
            step += 10;
            flag = "";
        }
        int nextStep;
        if (step != 0) {
            entry.put(StringLookup.lookup(4, ""), transactionId);
            flag = "";
            nextStep = 0;
        } else {
            nextStep = step + 11;
        }
        if (Integer.parseInt(flag) != 0) {
            nextStep += 15;
        } else {
            entry.put(StringLookup.lookup(161, ""), disputeComment);
            nextStep += 6;
            flag = "";
        }
        if (nextStep != 0) {
            entry.put(StringLookup.lookup(8, ""), disputeType);
            flag = "";
            nextStep = 0;
        } else {
            nextStep += 6;
        }
        int addStep;
        if (Integer.parseInt(flag) != 0) {
            addStep = nextStep + 11;
            innerFlag = flag;
        } else {
            // Adding the filled entry here is what makes the list non-empty; params receives the
            // list itself, not a copy.
            entries.add(entry);
            addStep = nextStep + 8;
        }
        if (addStep != 0) {
            params.put(StringLookup.lookup(4, ""), entries);
        } else {
            lastStep = addStep + 6;
            outerFlag = innerFlag;
        }
        if (Integer.parseInt(outerFlag) != 0) {
            lastStep += 4;
        } else {
            // The request goes through the activity's controller field, which is never null at
            // this point because it was created at the top of the method.
            requestController = controller;
            lastStep += 3;
        }
        // The request name comes from lookup key 5 when lastStep is non-zero, otherwise from key
        // 1. onData is where the response is handled; one request name there also removes the
        // cached transaction after a success.
        requestController.sendRequest(StringLookup.lookup(lastStep != 0 ? 5 : 1, ""), params);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        // The base class handles the cursor first; only loader 0, the one started in onCreate,
        // feeds loadTransactions, and any other loader id is ignored here.
        super.onCursorLoaded(loader, cursor);
        if (loader.getId() == 0) {
            this.loadTransactions(cursor);
        }
    }

    /**
     * Walks the list and compares each reference id with transactionId as integers, so "042"
     * matches "42". It returns list.indexOf of the first match and 0 when nothing matches.
     * Example: reference ids "17" and "42" with transactionId "42" give 1, and "99" gives 0. A
     * null list throws inside the try and also yields 0.
     */
    private int findTransactionIndex(String transactionId, ArrayList<OndotTransaction> list) {
        int index = 0;
        try {
            Iterator<OndotTransaction> iterator = list.iterator();
            String referenceId;
            OndotTransaction transaction;
            // The loop keeps going until the parsed reference id equals the parsed target; running
            // out of elements returns the initial index, 0.
            do {
                if (!iterator.hasNext()) {
                    return index;
                }
                OndotTransaction next = iterator.next();
                if (Integer.parseInt("") != 0) {
                    referenceId = null;
                    transaction = null;
                } else {
                    transaction = next;
                    referenceId = transaction.getTransactionReferenceId();
                }
            } while (Integer.parseInt(referenceId) != Integer.parseInt(transactionId));
            // indexOf looks the object up with equals and returns its first position; for the
            // element just found this is the position reached by the iterator, unless an earlier
            // equal element exists.
            index = list.indexOf(transaction);
        } catch (NullPointerException e) {}
        return index;
    }

    /**
     * Rebuilds the in-memory list from the cursor and, when at least one row was read, attaches a
     * new adapter and schedules selection of the current transaction. With a null or empty cursor
     * the list ends up empty and the pager keeps its previous adapter.
     */
    public void loadTransactions(Cursor cursor) {
        // Reusing the existing list keeps the reference held by the adapter created in setupViews
        // valid; only the first call, if setupViews has not run, allocates one.
        if (this.transactions == null) {
            this.transactions = new ArrayList<>();
        }
        this.transactions.clear();
        if (cursor != null) {
            String pendingFlag;
            String finalFlag;
            ViewPager pager;
            while (true) {
                // Each moveToNext advances one row; the loop ends when it returns false, which
                // also covers a cursor with no rows.
                boolean hasNext = cursor.moveToNext();
                OndotTransaction transaction = null;
                pager = null;
                int lastStep = 0;
                pendingFlag = "";
                finalFlag = "";
                if (!hasNext) {
                    break;
                }
                // One OndotTransaction is created for each row, and each of its fields is read
                // from the cursor by column name through getColumnIndex rather than by position in
                // PROJECTION_COLUMNS.
                OndotTransaction created = new OndotTransaction();
                int step;
                String flag;
                if (Integer.parseInt("") != 0) {
                    step = 8;
                    flag = "";
                } else {
                    created.setTransactionReferenceId(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(2397, ""))));
                    flag = "";
                    transaction = created;
                    step = 12;
                }
                if (step != 0) {
                    transaction.settransStatus(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-110, ""))));
                    step = 0;
                    flag = "";
                } else {
                    step += 7;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 8;
                } else {
                    transaction.settransAmount(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(2537, ""))));
                    step += 15;
                    flag = "";
                }
                if (step != 0) {
                    transaction.setTransMerchant(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(6, ""))));
                    step = 0;
                    flag = "";
                } else {
                    step += 12;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 10;
                } else {
                    transaction.settranCurrency(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(11, ""))));
                    step += 4;
                    flag = "";
                }
                if (step != 0) {
                    transaction.setCity(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(20, ""))));
                    step = 0;
                    flag = "";
                } else {
                    step += 13;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 9;
                } else {
                    transaction.setState(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(155, ""))));
                    step += 12;
                    flag = "";
                }
                if (step != 0) {
                    transaction.setCountry(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(146, ""))));
                    step = 0;
                    flag = "";
                } else {
                    step += 6;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 14;
                } else {
                    transaction.setTranDescription(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(51, ""))));
                    step += 14;
                    flag = "";
                }
                if (step != 0) {
                    transaction.setCardNumberMask(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(2597, ""))));
                    step = 0;
                    flag = "";
                } else {
                    step += 6;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 8;
                } else {
                    transaction.setAccountNumberMask(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1323, ""))));
                    step += 11;
                    flag = "";
                }
                if (step != 0) {
                    // Both the transaction date and the posted date are stored as longs via
                    // parseTransactionDate; the adapter later formats the transaction date with
                    // DateFormatter.
                    transaction.setTransDate(this.parseTransactionDate(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(75, "")))));
                    step = 0;
                    flag = "";
                } else {
                    step += 6;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 6;
                } else {
                    transaction.setpostedDate(this.parseTransactionDate(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-5, "")))));
                    step += 10;
                    flag = "";
                }
                if (step != 0) {
                    // The alert flag is passed together with the localized yes and no strings so
                    // that the transaction can map the stored value to display text.
                    transaction.setalertGenerated(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(6, ""))), this.getString(R.string.app_global_yes_text), this.getString(R.string.app_global_no_text));
                    step = 0;
                    flag = "";
                } else {
                    step += 6;
                }
                if (Integer.parseInt(flag) != 0) {
                    step += 6;
                    pendingFlag = flag;
                } else {
                    transaction.settag(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3, ""))));
                    step += 6;
                }
                if (step != 0) {
                    transaction.setMemo(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(2695, ""))));
                } else {
                    lastStep = step + 15;
                    finalFlag = pendingFlag;
                }
                if (Integer.parseInt(finalFlag) != 0) {
                    lastStep += 15;
                } else {
                    transaction.setHaveAttachment(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(78, ""))));
                    lastStep += 10;
                }
                if (lastStep != 0) {
                    transaction.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(23, ""))));
                }
                // Rows are added in cursor order, which is the provider's sort order requested in
                // onCreateLoader, and that order becomes the page order.
                this.transactions.add(transaction);
            }
            if (!this.transactions.isEmpty()) {
                // A new adapter is built over the same list, so the pager recreates its pages from
                // the freshly loaded rows.
                TransactionPagerAdapter transactionPagerAdapter = new TransactionPagerAdapter(this, this.transactions);
                int adapterStep;
                if (Integer.parseInt("") != 0) {
                    adapterStep = 10;
                    pendingFlag = "";
                } else {
                    this.pagerAdapter = transactionPagerAdapter;
                    pager = this.viewPager;
                    adapterStep = 5;
                }
                if (adapterStep != 0) {
                    pager.setAdapter(this.pagerAdapter);
                } else {
                    finalFlag = pendingFlag;
                }
                if (Integer.parseInt(finalFlag) == 0) {
                    // Called after setAdapter so the indicator counts the pages of the new
                    // adapter.
                    this.pageIndicator.updateIndicators();
                }
                if (this.transactions.size() <= 1) {
                    this.pageIndicator.setVisibility(View.VISIBLE);
                }
                // Posting to the main looper defers the selection until the current main-thread
                // work finishes, so setCurrentItem runs after the pager has taken the new adapter
                // and the list is full.
                new Handler(Looper.getMainLooper()).post(() -> this.selectCurrentTransaction());
            }
        }
    }

    /**
     * Reads a decimal string of milliseconds into a long; a NullPointerException raised while
     * parsing is turned into 0.
     */
    private long parseTransactionDate(String value) {
        try {
            if (value != null) {
                return Long.parseLong(value);
            }
            return Long.parseLong("");
        } catch (NullPointerException e) {
            return 0L;
        }
    }

    // Moves the pager to the transaction stored as current and publishes its memo and attachment state.
    private void selectCurrentTransaction() {
        // Reads the singleton that setupViews filled from the launch intent; the id it holds
        // decides which page is shown.
        OFWTransactoinsCurrentValue sharedInstance = OFWTransactoinsCurrentValue.getSharedInstance();
        String memoFlag = "";
        int parsed = Integer.parseInt("");
        String pendingFlag = "";
        OFWTransactoinsCurrentValue currentValue = null;
        String flag;
        int step;
        String currentId;
        ArrayList<OndotTransaction> list;
        if (parsed != 0) {
            flag = "";
            step = 13;
            currentId = null;
            list = null;
        } else {
            currentId = sharedInstance.getCurrentTransactionId();
            list = this.transactions;
            step = 10;
            flag = "";
        }
        int selected = 1;
        int memoStep = 0;
        int index;
        if (step != 0) {
            // findTransactionIndex returns 0 when no reference id matches, so an unknown or
            // missing id falls back to the first transaction.
            index = this.findTransactionIndex(currentId, list);
            flag = "";
            step = 0;
        } else {
            step += 9;
            index = 1;
        }
        ViewPager pager;
        if (Integer.parseInt(flag) != 0) {
            step += 5;
            pager = null;
        } else {
            pager = this.viewPager;
            step += 11;
            selected = index;
            flag = "";
        }
        OFWTransactoinsCurrentValue memoTarget;
        OFWTransactionDetailActivity activity;
        if (step != 0) {
            // The false argument jumps straight to the page without a scroll animation, so the
            // user does not see the pager move from page 0 to the target.
            pager.setCurrentItem(selected, false);
            memoTarget = OFWTransactoinsCurrentValue.getSharedInstance();
            activity = this;
            flag = "";
        } else {
            memoStep = step + 13;
            memoTarget = null;
            activity = null;
        }
        OndotTransaction transaction;
        if (Integer.parseInt(flag) != 0) {
            memoStep += 14;
            transaction = null;
            pendingFlag = flag;
        } else {
            // Reads from the same index used for the pager, keeping the published memo in step
            // with the page that is displayed.
            transaction = activity.transactions.get(index);
            memoStep += 6;
        }
        if (memoStep != 0) {
            // Publishes the memo of the selected transaction to the singleton, where other screens
            // that read OFWTransactoinsCurrentValue can find it.
            memoTarget.setCurrentMemo(transaction.getMemo());
        } else {
            memoFlag = pendingFlag;
        }
        ArrayList<OndotTransaction> current;
        if (Integer.parseInt(memoFlag) != 0) {
            current = null;
        } else {
            currentValue = OFWTransactoinsCurrentValue.getSharedInstance();
            current = this.transactions;
        }
        // The attachment state is published in the same way; for example, a current id that
        // matches nothing publishes the memo and attachment state of the first transaction.
        currentValue.setHaveAttachment(current.get(index).haveAttachment());
    }

    @Override
    public void initController() {
        // Creates the controller only once; submitDispute performs the same null check in case
        // this method has not run yet.
        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }
    }

    /**
     * Builds the screen in a fixed order: inflate and set the layout, record the current
     * transaction id, find the pager and indicator, wire both buttons, attach an empty adapter,
     * bind the indicator and listener, and set the title bar. Later steps dereference views found
     * in earlier ones, so they cannot be reordered freely.
     */
    @Override
    public void setupViews() {
        int parsed = Integer.parseInt("");
        int fallbackKey = 1;
        String extraFlag = "";
        Intent detailIntent = null;
        int step;
        int serviceKey;
        String serviceSeed;
        String flag;
        if (parsed != 0) {
            flag = "";
            step = 5;
            serviceKey = 1;
            serviceSeed = null;
        } else {
            serviceKey = 1323;
            serviceSeed = "";
            step = 9;
            flag = "";
        }
        int keyFactor = 0;
        Object systemService;
        if (step != 0) {
            // The looked-up name is passed to getSystemService and the result is cast to
            // LayoutInflater, so it must name the layout inflater service or the cast fails.
            systemService = getSystemService(StringLookup.lookup(serviceKey, serviceSeed));
            flag = "";
            step = 0;
        } else {
            step += 12;
            systemService = null;
        }
        View layout;
        if (Integer.parseInt(flag) != 0) {
            step += 13;
            layout = null;
        } else {
            // Inflated with a null parent; the view is then handed to setContentLayout, which
            // places it in the activity.
            layout = ((LayoutInflater) systemService).inflate(R.layout.layout_ofw_transaction_detail, null);
            step += 10;
            flag = "";
        }
        if (step != 0) {
            // The findViewById calls below run after this step, so the pager, indicator and
            // buttons they look for come from the layout set here.
            setContentLayout(layout);
            flag = "";
            step = 0;
        } else {
            step += 14;
        }
        OFWTransactoinsCurrentValue currentValue;
        Intent launchIntent;
        if (Integer.parseInt(flag) != 0) {
            step += 11;
            currentValue = null;
            launchIntent = null;
        } else {
            currentValue = OFWTransactoinsCurrentValue.getSharedInstance();
            launchIntent = getIntent();
            step += 11;
            flag = "";
        }
        int idKey;
        if (step != 0) {
            flag = "";
            step = 0;
            idKey = 6;
        } else {
            step += 14;
            idKey = 1;
        }
        String idExtra;
        if (Integer.parseInt(flag) != 0) {
            step += 14;
            idExtra = null;
        } else {
            idExtra = StringLookup.lookup(idKey, "");
            step += 11;
            flag = "";
        }
        OFWTransactionDetailActivity activity;
        if (step != 0) {
            // The launch intent's extra (lookup key 6) becomes the current transaction id;
            // selectCurrentTransaction, onClick and deleteCachedTransactions all read it back from
            // the singleton.
            currentValue.setCurrentTransactionId(launchIntent.getStringExtra(idExtra));
            activity = this;
            flag = "";
            step = 0;
        } else {
            step += 14;
            activity = null;
        }
        View pagerView;
        if (Integer.parseInt(flag) != 0) {
            step += 4;
            pagerView = null;
        } else {
            pagerView = findViewById(R.id.myViewPager);
            step += 6;
            flag = "";
        }
        if (step != 0) {
            activity.viewPager = (ViewPager) pagerView;
            activity = this;
            flag = "";
            step = 0;
        } else {
            step += 13;
        }
        View indicatorView;
        if (Integer.parseInt(flag) != 0) {
            step += 7;
            indicatorView = null;
        } else {
            indicatorView = findViewById(R.id.page_indicator);
            step += 9;
            flag = "";
        }
        if (step != 0) {
            activity.pageIndicator = (DetailsPageNumberIndicator) indicatorView;
            activity = this;
            flag = "";
            step = 0;
        } else {
            step += 15;
        }
        View fraudButton;
        if (Integer.parseInt(flag) != 0) {
            step += 10;
            fraudButton = null;
        } else {
            fraudButton = (Button) activity.findViewById(R.id.button_fraud);
            step += 9;
            flag = "";
        }
        if (step != 0) {
            // Both decision buttons share this activity as listener; onClick tells them apart by
            // view id.
            fraudButton.setOnClickListener(this);
            flag = "";
            step = 0;
        } else {
            step += 14;
        }
        View validButton;
        if (Integer.parseInt(flag) != 0) {
            step += 7;
            validButton = null;
        } else {
            validButton = findViewById(R.id.button_valid);
            step += 4;
            flag = "";
        }
        int adapterStep;
        if (step != 0) {
            ((Button) validButton).setOnClickListener(this);
            flag = "";
            adapterStep = 0;
        } else {
            adapterStep = step + 6;
        }
        ArrayList<OndotTransaction> list;
        OFWTransactionDetailActivity owner;
        if (Integer.parseInt(flag) != 0) {
            adapterStep += 12;
            list = null;
            owner = null;
        } else {
            list = new ArrayList<>();
            adapterStep += 13;
            owner = this;
            flag = "";
        }
        TransactionPagerAdapter adapter;
        if (adapterStep != 0) {
            // Starts with an empty list so the pager has a valid adapter, with zero pages, before
            // the loader delivers rows into this same list object.
            owner.transactions = list;
            adapter = new TransactionPagerAdapter(this, this.transactions);
            owner = this;
            flag = "";
            adapterStep = 0;
        } else {
            adapterStep += 10;
            adapter = null;
        }
        ViewPager pager;
        if (Integer.parseInt(flag) != 0) {
            adapterStep += 9;
            pager = null;
        } else {
            owner.pagerAdapter = adapter;
            pager = this.viewPager;
            adapterStep += 12;
            flag = "";
        }
        int indicatorStep;
        if (adapterStep != 0) {
            pager.setAdapter(this.pagerAdapter);
            flag = "";
            indicatorStep = 0;
        } else {
            indicatorStep = adapterStep + 5;
        }
        CustomPageIndicator indicator;
        OFWTransactionDetailActivity pagerOwner;
        if (Integer.parseInt(flag) != 0) {
            indicatorStep += 5;
            indicator = null;
            pagerOwner = null;
        } else {
            indicator = this.pageIndicator;
            indicatorStep += 8;
            pagerOwner = this;
            flag = "";
        }
        OFWTransactionDetailActivity indicatorOwner;
        int headerStep;
        if (indicatorStep != 0) {
            // Binds the indicator to the pager so that it tracks the current page; this relies on
            // viewPager having been assigned above.
            indicator.setViewPager(pagerOwner.viewPager);
            indicatorOwner = this;
            flag = "";
            headerStep = 0;
        } else {
            headerStep = indicatorStep + 6;
            indicatorOwner = null;
        }
        if (Integer.parseInt(flag) != 0) {
            headerStep += 14;
        } else {
            indicatorOwner.pageIndicator.updateIndicators();
            headerStep += 3;
            indicatorOwner = this;
            flag = "";
        }
        CustomPageIndicator listenerIndicator;
        ViewPager.OnPageChangeListener listener;
        if (headerStep != 0) {
            listenerIndicator = indicatorOwner.pageIndicator;
            listener = this.pageChangeListener;
            flag = "";
            headerStep = 0;
        } else {
            headerStep += 12;
            listenerIndicator = null;
            listener = null;
        }
        BaseActivity header;
        boolean firstOption;
        if (Integer.parseInt(flag) != 0) {
            headerStep += 4;
            header = null;
            firstOption = false;
        } else {
            // The page change listener is registered on the indicator rather than on the pager, so
            // selectedTransactionId is updated through the indicator.
            listenerIndicator.setOnPageChangeListener(listener);
            headerStep += 5;
            header = this;
            firstOption = true;
            flag = "";
        }
        Context context;
        boolean thirdOption;
        if (headerStep != 0) {
            context = this;
            flag = "";
            thirdOption = false;
            headerStep = 0;
        } else {
            headerStep += 10;
            firstOption = true;
            thirdOption = true;
            context = null;
        }
        if (Integer.parseInt(flag) != 0) {
            headerStep += 6;
            extraFlag = flag;
        } else {
            // The three boolean options are passed as true, true, false, together with the screen
            // title string.
            header.setupTitleBar(firstOption, true, thirdOption, context.getString(R.string.ofw_txn_title));
            headerStep += 14;
        }
        Intent intent;
        int extraKey;
        if (headerStep != 0) {
            intent = getIntent();
            extraKey = 46;
            extraFlag = "";
        } else {
            intent = null;
            extraKey = 0;
        }
        String extraSeed;
        if (Integer.parseInt(extraFlag) != 0) {
            extraKey = 1;
            extraSeed = null;
        } else {
            extraKey += 15;
            extraSeed = "";
        }
        // The extra checked here uses key 46 + 15 = 61, and a second extra, key 63, must also be
        // present and non-null before selectedTransactionId is taken from the intent.
        if (intent.hasExtra(StringLookup.lookup(extraKey, extraSeed)) && getIntent()
                .getStringExtra(StringLookup.lookup(Integer.parseInt("") == 0 ? 63 : fallbackKey, "")) != null) {
            int keyMultiplier;
            if (Integer.parseInt("") != 0) {
                keyMultiplier = 0;
            } else {
                detailIntent = getIntent();
                keyFactor = 27;
                keyMultiplier = 47;
            }
            // The extra key here is the product 27 × 47 = 1269; the value read becomes
            // selectedTransactionId, which onData uses when building message text.
            this.selectedTransactionId = detailIntent.getStringExtra(StringLookup.lookup(keyFactor * keyMultiplier, ""));
        }
    }

    // Removes the current transaction of this subscriber from the local provider.
    public void deleteCachedTransactions() {
        // Deletes from the provider using a selection string from lookup key 6 and two arguments:
        // the encoded current transaction id first, then the encoded subscriber credentials, so
        // that only rows matching both are removed.
        Uri uri = OFWTransactionsProvider.CONTENT_URI;
        String credentialFlag = "";
        int parsed = Integer.parseInt("");
        String idFlag = "";
        int selectionKey;
        String flag;
        int step;
        if (parsed != 0) {
            step = 5;
            flag = "";
            selectionKey = 1;
        } else {
            step = 4;
            selectionKey = 6;
            flag = "";
        }
        int argStep = 0;
        Context context = null;
        String selection;
        if (step != 0) {
            selection = StringLookup.lookup(selectionKey, "");
            flag = "";
            step = 0;
        } else {
            step += 12;
            selection = null;
        }
        String[] selectionArgs;
        if (Integer.parseInt(flag) != 0) {
            step += 11;
            selection = null;
            selectionArgs = null;
        } else {
            // The argument array has exactly two slots; the selection string must contain two
            // placeholders in this order, with the transaction id first.
            selectionArgs = new String[2];
            step += 15;
            flag = "";
        }
        OFWTransactoinsCurrentValue currentValue;
        int idIndex;
        String[] idArgs;
        if (step != 0) {
            currentValue = OFWTransactoinsCurrentValue.getSharedInstance();
            flag = "";
            step = 0;
            idIndex = 0;
            idArgs = selectionArgs;
        } else {
            step += 11;
            idIndex = 1;
            idArgs = null;
            currentValue = null;
        }
        if (Integer.parseInt(flag) != 0) {
            step += 4;
            idFlag = flag;
        } else {
            // The id is passed through encodeValue before matching, so the delete matches against
            // encoded values rather than the raw id.
            idArgs[idIndex] = OnDotAppUtils.encodeValue(currentValue.getCurrentTransactionId());
            step += 14;
        }
        OFWTransactionDetailActivity activity;
        String[] credentialArgs;
        if (step != 0) {
            activity = this;
            credentialArgs = selectionArgs;
        } else {
            argStep = step + 6;
            credentialFlag = idFlag;
            activity = null;
            credentialArgs = null;
        }
        String credentials;
        if (Integer.parseInt(credentialFlag) != 0) {
            argStep += 12;
            credentials = null;
        } else {
            // Credentials come from the shared MCSUserModel for this activity and are encoded the
            // same way as the id in slot 0.
            credentials = OnDotAppUtils.encodeValue(MCSUserModel.getSharedInstance(activity).getUniqueSubscriberCredentials());
            argStep += 11;
        }
        if (argStep != 0) {
            credentialArgs[1] = credentials;
            context = this;
        } else {
            selectionArgs = null;
        }
        // The delete goes through the ContentResolver to OFWTransactionsProvider.CONTENT_URI;
        // onData calls this method only after a status 0 reply to one specific request.
        context.getContentResolver().delete(uri, selection, selectionArgs);
    }

    /**
     * Supplies the drawable used as the status background on each page; the adapter calls it
     * through the outer instance for every transaction with a non-null status.
     */
    public Integer getAlertIconResource() {
        try {
            return R.drawable.findus_overlay_close;
        }
        catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Long.parseLong below needs this id to be a decimal number; a null or non-numeric id
        // throws NumberFormatException before any dialog opens.
        String currentTransactionId = OFWTransactoinsCurrentValue.getSharedInstance().getCurrentTransactionId();
        String flag = "";
        int parsed = Integer.parseInt("");
        long transactionTime = 0L;
        ActivityNavigator navigator = null;
        Intent validIntent = null;
        int step;
        long transactionId;
        OFWTransactoinsCurrentValue currentValue;
        if (parsed != 0) {
            step = 13;
            transactionId = 0L;
            currentValue = null;
        } else {
            transactionId = Long.parseLong(currentTransactionId);
            currentValue = OFWTransactoinsCurrentValue.getSharedInstance();
            step = 9;
        }
        if (step != 0) {
            // The transaction time is read from the same singleton and is sent to the dialog
            // alongside the id.
            transactionTime = currentValue.getCurrentTransactionTime();
        }
        int id = view.getId();
        int fraudButtonId = R.id.button_fraud;
        int extraStep = 0;
        int validStep = 5;
        int fraudStep = 11;
        String pendingFlag = "";
        // Both branches open OFWTransDisputeDialogActivity for request code 1001; they differ in
        // the dispute type value, 1 for the fraud button and 2 for the valid button, and in the
        // extra keys they use.
        if (id == fraudButtonId) {
            String fraudFlag;
            Intent intent;
            if (Integer.parseInt("") != 0) {
                fraudStep = 8;
                fraudFlag = "";
                intent = null;
            } else {
                intent = new Intent(this, OFWTransDisputeDialogActivity.class);
                fraudFlag = "";
            }
            if (fraudStep != 0) {
                // Dispute type 1 marks the fraud choice; the dialog is expected to hand a type
                // back, which onReceiveActivityResult reads and forwards.
                intent.putExtra(StringLookup.lookup(5, ""), 1);
                fraudFlag = "";
            } else {
                extraStep = fraudStep + 4;
                intent = null;
            }
            if (Integer.parseInt(fraudFlag) != 0) {
                extraStep += 4;
                pendingFlag = fraudFlag;
            } else {
                intent.putExtra(StringLookup.lookup(6, ""), transactionId);
                extraStep += 15;
            }
            if (extraStep != 0) {
                intent.putExtra(StringLookup.lookup(1431, ""), transactionTime);
            } else {
                flag = pendingFlag;
            }
            (Integer.parseInt(flag) == 0 ? getNavigator() : navigator).startForResult(intent, 1001, this);
        } else if (view.getId() == R.id.button_valid) {
            Intent intent;
            if (Integer.parseInt("") != 0) {
                validStep = 12;
                pendingFlag = "";
                intent = null;
            } else {
                intent = new Intent(this, OFWTransDisputeDialogActivity.class);
            }
            if (validStep != 0) {
                // Dispute type 2 marks the valid choice, with the transaction id and time added
                // under their own keys below.
                intent.putExtra(StringLookup.lookup(4, ""), 2);
                validIntent = intent;
            } else {
                extraStep = validStep + 6;
                flag = pendingFlag;
            }
            int nextStep;
            if (Integer.parseInt(flag) != 0) {
                nextStep = extraStep + 6;
            } else {
                validIntent.putExtra(StringLookup.lookup(119, ""), transactionId);
                nextStep = extraStep + 11;
            }
            if (nextStep != 0) {
                validIntent.putExtra(StringLookup.lookup(3, ""), transactionTime);
            }
            // The same request code 1001 as the fraud branch, so onReceiveActivityResult handles
            // both results in one path.
            getNavigator().startForResult(validIntent, 1001, this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts loader 0 with this activity as its callbacks; onCreateLoader and onCursorLoaded
        // only act on that id.
        super.onCreate(bundle);
        (Integer.parseInt("") != 0 ? null : LoaderManager.getInstance(this)).initLoader(0, null, this);
    }

    /**
     * For loader 0, builds a CursorLoader over the transactions provider. When the two intent
     * extras are both present it queries the base URI; otherwise it appends the first extra to the
     * base URI. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String suffix = null;
        if (id == 0) {
            Intent intent = getIntent();
            String firstKey = StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 2, "");
            int step;
            String firstValue;
            Activity activity;
            String flag;
            if (Integer.parseInt("") != 0) {
                step = 9;
                firstValue = null;
                activity = null;
                flag = "";
            } else {
                firstValue = intent.getStringExtra(firstKey);
                activity = this;
                flag = "";
                step = 10;
            }
            Intent secondIntent;
            int extraStep;
            int divisor;
            int dividend;
            if (step != 0) {
                secondIntent = activity.getIntent();
                extraStep = 0;
                divisor = 253;
                dividend = 1743;
                flag = "";
            } else {
                dividend = 256;
                extraStep = step + 8;
                divisor = 256;
                secondIntent = null;
            }
            String secondKey;
            if (Integer.parseInt(flag) != 0) {
                extraStep += 6;
                secondKey = null;
            } else {
                // Integer division gives 1743 / 253 = 6, so the second extra is read under lookup
                // key 6.
                secondKey = StringLookup.lookup(dividend / divisor, "");
                extraStep += 10;
            }
            String secondValue = extraStep != 0 ? secondIntent.getStringExtra(secondKey) : null;
            Uri uri;
            // StringBuilder.append of a null String appends the text "null", so a missing first
            // extra yields a URI ending in "null".
            if (firstValue != null && secondValue != null) {
                uri = OFWTransactionsProvider.CONTENT_URI;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                if (Integer.parseInt("") == 0) {
                    stringBuilder.append(OFWTransactionsProvider.CONTENT_URI);
                    suffix = "";
                }
                uri = Uri.parse(stringBuilder.append(suffix).append(firstValue).toString());
            }
            // The query passes no selection or selection arguments and uses the lookup key 4
            // string as its sort order, which fixes the page order.
            return new CursorLoader(this, uri, PROJECTION_COLUMNS, null, null,
                    StringLookup.lookup(4, ""));
        }
        return null;
    }

    /**
     * Handles a controller response. Status 2 shows the message with false, status 0 shows it with
     * true and, for one request name, deletes the cached transaction. Status 1 and other values
     * show nothing, and a NullPointerException anywhere in the handling is swallowed.
     */
    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        try {
            Map<String, Object> outer = this.getResponseData(data);
            if (outer == null) {
                return;
            }
            int parsed = Integer.parseInt("");
            String code = null;
            String requestName;
            if (parsed != 0) {
                requestName = null;
            } else {
                requestName = this.getApiName(data);
            }
            // Returns early when the base class reports the request as handled, so none of the
            // message or delete logic below runs for it.
            if (this.isResponseHandled(requestName)) {
                return;
            }
            // The message is built from the response body and selectedTransactionId; an empty
            // message is never shown.
            String result = this.getMessage(outer, this.selectedTransactionId);
            int status;
            if (Integer.parseInt("") != 0) {
                status = 1;
            } else {
                status = this.getResultStatus(outer);
                code = result;
            }
            if (status == 2) {
                if (code.length() > 0) {
                    this.showMessage(code, false);
                }
            } else if (status != 1 && status == 0) {
                if (code.length() > 0) {
                    this.showMessage(code, true);
                }
                // The request name is compared without regard to case; a match after a status 0
                // reply removes the current transaction from the provider.
                if (requestName.equalsIgnoreCase(StringLookup.lookup(3, ""))) {
                    this.deleteCachedTransactions();
                }
            }
        } catch (NullPointerException e) {}
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            // Forwards to onCursorLoaded, which hands loader 0's cursor to loadTransactions; a
            // NullPointerException during that work is swallowed.
            this.onCursorLoaded(loader, cursor);
        } catch (NullPointerException e) {}
    }

    /**
     * Nothing is released here; loadTransactions copied every value out of the cursor into
     * OndotTransaction objects, so the pages hold no reference to it.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);
        // Only results for request code 1001 with RESULT_OK start a dispute; a cancelled dialog
        // sends nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            int disputeType = intent.getIntExtra(StringDecoder.decode("", 1395), -1);
            String flag = "";
            int step;
            String pendingFlag;
            String disputeComment;
            if (Integer.parseInt("") != 0) {
                step = 11;
                pendingFlag = "";
                disputeComment = null;
                disputeType = 1;
            } else {
                disputeComment = intent.getStringExtra(StringDecoder.decode("", 391));
                step = 2;
                pendingFlag = "";
            }
            int disputeReason;
            if (step != 0) {
                disputeReason = intent.getIntExtra(StringDecoder.decode("", 117), -1);
            } else {
                disputeComment = null;
                disputeReason = 1;
                flag = pendingFlag;
            }
            long transactionId;
            if (Integer.parseInt(flag) != 0) {
                transactionId = 0L;
                disputeReason = 1;
            } else {
                // Long.MIN_VALUE is the default when the dialog returns no id, just as -1 is the
                // default for the two int extras above.
                transactionId = intent.getLongExtra(StringDecoder.decode("", -49), Long.MIN_VALUE);
            }
            // Forwards the four values unchanged; submitDispute builds the request body from them
            // and sends it.
            this.submitDispute(disputeType, disputeComment, disputeReason, transactionId);
        }
    }

    @Override
    public void onResume() {
        BaseActivity activity = this;
        try {
            super.onResume();
            int visibility;
            if (Integer.parseInt("") != 0) {
                activity = null;
                visibility = 0;
            } else {
                visibility = 8;
            }
            // 8 is the value of View.GONE, so the same value is passed for both of the first two
            // visibility arguments.
            activity.updateLoadingState(visibility, visibility, 0, null);
        } catch (NullPointerException e) {}
    }

    /**
     * A non-static inner adapter, so it can reach the outer activity for getAlertIconResource and
     * the application context. Each page is the inflated view itself, and that view is also the
     * key object the pager tracks.
     */
    public class TransactionPagerAdapter
    extends PagerAdapter {
        ArrayList<OndotTransaction> transactions;
        Context context;

        public TransactionPagerAdapter(Context context, ArrayList<OndotTransaction> ondotTransactions) {
            this.context = context;
            // Stores the caller's list by reference; changes made through the activity's
            // transactions field show through here without copying.
            this.transactions = ondotTransactions;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            try {
                // Removing the object works because instantiateItem returns the page view itself
                // as its key.
                viewGroup.removeView((View) object);
            } catch (NullPointerException e) {}
        }

        @Override
        public int getCount() {
            try {
                // A null list makes size() throw, and the catch turns that into a count of 0.
                return this.transactions.size();
            } catch (NullPointerException e) {
                return 0;
            }
        }

        /**
         * Inflates one summary page for position pos, fills each text field only when its value is
         * non-null, fixes the visibility of three sub-views, adds the page to the container and
         * returns it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            Context context = this.context;
            int parsed = Integer.parseInt("");
            int dateKey = 13;
            String dateFlag = "";
            Context activityContext = null;
            String flag;
            int dividend;
            int divisor;
            String serviceName;
            int step;
            if (parsed != 0) {
                flag = "";
                dividend = 256;
                divisor = 256;
                serviceName = null;
                step = 11;
            } else {
                serviceName = "";
                dividend = 1127;
                divisor = 213;
                step = 13;
                flag = "";
            }

            // Decode the string
            int inflateStep;
            if (step != 0) {
                // Integer division gives 1127 / 213 = 5, the key passed to StringDecoder.decode
                // for the service name.
                serviceName = StringDecoder.decode(serviceName, dividend / divisor);
                flag = "";
                inflateStep = 0;
            } else {
                inflateStep = step + 9;
            }
            int parsedFlag = Integer.parseInt(flag);
            int visibilityStep = 12;

            // Get layout inflater
            LayoutInflater layoutInflater;
            if (parsedFlag != 0) {
                inflateStep += 7;
                layoutInflater = null;
            } else {
                // The decoded name goes to getSystemService and the result is cast to
                // LayoutInflater, so it must name the inflater service.
                layoutInflater = (LayoutInflater) context.getSystemService(serviceName);
                inflateStep += 12;
                flag = "";
            }

            // Inflate layout
            View view;
            if (inflateStep != 0) {
                view = layoutInflater.inflate(R.layout.item_transaction_summary, null);
                flag = "";
                inflateStep = 0;
            } else {
                inflateStep += 14;
                view = null;
            }

            // Set tag for the view
            if (Integer.parseInt(flag) != 0) {
                inflateStep += 4;
                view = null;
            } else {
                // The tag records the page position, so a page view can be mapped back to its
                // index in transactions.
                view.setTag(Integer.valueOf(pos));
                inflateStep += 3;
            }

            // Set transaction status background
            ArrayList<OndotTransaction> statusList;
            int statusIndex;
            if (inflateStep != 0) {
                statusList = this.transactions;
                statusIndex = pos;
            } else {
                statusList = null;
                statusIndex = 1;
            }
            // Any non-null status gets the same background drawable; the status text itself does
            // not choose between drawables.
            if (statusList.get(statusIndex).gettransStatus() != null) {
                view.findViewById(R.id.txn_alert_type).setBackgroundResource(OFWTransactionDetailActivity.this.getAlertIconResource());
            }
            String transAmount = this.transactions.get(pos).gettransAmount();
            int dateStep = 15;
            if (transAmount != null) {
                // Set transaction amount text
                View transAmountView = view.findViewById(R.id.txn_amount);
                TextView transAmountView2;
                int amountStep;
                String amountFlag;
                if (Integer.parseInt("") != 0) {
                    amountFlag = "";
                    transAmountView2 = null;
                    amountStep = 8;
                } else {
                    transAmountView2 = (TextView) transAmountView;
                    activityContext = OFWTransactionDetailActivity.this;
                    amountFlag = "";
                    amountStep = 12;
                }
                Context applicationContext;
                ArrayList<OndotTransaction> amountList;
                if (amountStep != 0) {
                    applicationContext = activityContext.getApplicationContext();
                    amountList = this.transactions;
                    amountFlag = "";
                    amountStep = 0;
                } else {
                    amountStep += 6;
                    applicationContext = null;
                    amountList = null;
                }
                OndotTransaction transaction;
                if (Integer.parseInt(amountFlag) != 0) {
                    amountStep += 15;
                    transaction = null;
                } else {
                    transaction = amountList.get(pos);
                    amountStep += 3;
                    amountFlag = "";
                }
                String transactionAmount;
                String removedText;
                if (amountStep != 0) {
                    transactionAmount = transaction.gettransAmount();
                    amountFlag = "";
                    removedText = "";
                    amountStep = 0;
                } else {
                    amountStep += 8;
                    removedText = null;
                    transactionAmount = null;
                }
                if (Integer.parseInt(amountFlag) != 0) {
                    amountStep += 5;
                } else {
                    transactionAmount = transactionAmount.replace(removedText, "");
                    amountStep += 12;
                    amountFlag = "";
                }
                TransactionPagerAdapter adapter;
                Double parsedAmount;
                if (amountStep != 0) {
                    // The amount string must parse as a double; a non-numeric amount throws
                    // NumberFormatException while the page is being built.
                    parsedAmount = Double.parseDouble(transactionAmount);
                    adapter = this;
                    amountFlag = "";
                } else {
                    parsedAmount = null;
                    adapter = null;
                }
                // formatAmount receives the application context, the parsed amount and the
                // transaction's currency, so the amount is shown in its own currency.
                transAmountView2.setText(OnDotAppUtils.formatAmount(applicationContext, parsedAmount,
                        (Integer.parseInt(amountFlag) != 0 ? null : adapter.transactions.get(pos)).gettranCurrency()));
            }
            if (this.transactions.get(pos).getTransMerchant() != null) {
                View merchantNameView = view.findViewById(R.id.txn_place);
                TextView merchantNameView2;
                ArrayList<OndotTransaction> transactions3;
                if (Integer.parseInt("") != 0) {
                    merchantNameView2 = null;
                    transactions3 = null;
                } else {
                    merchantNameView2 = (TextView) merchantNameView;
                    transactions3 = this.transactions;
                }
                merchantNameView2.setText(transactions3.get(pos).getTransMerchant());
            }
            // The address line is built only when city, state and country are all non-null; if any
            // is missing, the address view keeps its layout text.
            if (this.transactions.get(pos).getCity() != null && this.transactions.get(pos).getState() != null
                    && this.transactions.get(pos).getCountry() != null) {
                View atmAddressTextView = view.findViewById(R.id.txn_address);
                int addressStep;
                TextView atmAddressTextView2;
                StringBuilder stringBuilder2;
                String addressFlag;
                if (Integer.parseInt("") != 0) {
                    addressFlag = "";
                    addressStep = 9;
                    atmAddressTextView2 = null;
                    stringBuilder2 = null;
                } else {
                    atmAddressTextView2 = (TextView) atmAddressTextView;
                    stringBuilder2 = new StringBuilder();
                    addressFlag = "";
                    addressStep = 2;
                }
                ArrayList<OndotTransaction> transactions4;
                int cityIndex;
                int cityStep;
                if (addressStep != 0) {
                    transactions4 = this.transactions;
                    cityIndex = pos;
                    addressFlag = "";
                    cityStep = 0;
                } else {
                    cityIndex = 1;
                    cityStep = addressStep + 9;
                    transactions4 = null;
                }
                String cityPart;
                if (Integer.parseInt(addressFlag) != 0) {
                    cityStep += 14;
                    cityPart = null;
                } else {
                    cityPart = transactions4.get(cityIndex).getCity();
                    cityStep += 15;
                    addressFlag = "";
                }
                int cityPartKey;
                int cityPartStep;
                if (cityStep != 0) {
                    stringBuilder2.append(cityPart);
                    cityPart = "";
                    cityPartKey = 31;
                    addressFlag = "";
                    cityPartStep = 0;
                } else {
                    cityPartStep = cityStep + 13;
                    cityPartKey = 0;
                }
                int stateStep;
                if (Integer.parseInt(addressFlag) != 0) {
                    stateStep = cityPartStep + 13;
                } else {
                    // The separator placed after the city comes from StringDecoder.decode with key
                    // 31 × 15 = 465.
                    cityPart = StringDecoder.decode(cityPart, cityPartKey * 15);
                    stateStep = cityPartStep + 4;
                    addressFlag = "";
                }
                TransactionPagerAdapter adapter;
                int countryStep;
                if (stateStep != 0) {
                    stringBuilder2.append(cityPart);
                    adapter = this;
                    addressFlag = "";
                    countryStep = 0;
                } else {
                    countryStep = stateStep + 8;
                    adapter = null;
                }
                OndotTransaction transaction6;
                if (Integer.parseInt(addressFlag) != 0) {
                    countryStep += 9;
                    transaction6 = null;
                } else {
                    transaction6 = adapter.transactions.get(pos);
                    countryStep += 7;
                    addressFlag = "";
                }
                if (countryStep != 0) {
                    stringBuilder2.append(transaction6.getState());
                    addressFlag = "";
                    countryStep = 0;
                } else {
                    countryStep += 6;
                }
                String statePart;
                int statePartBase;
                int statePartOffset;
                if (Integer.parseInt(addressFlag) != 0) {
                    countryStep += 6;
                    statePart = null;
                    statePartBase = 0;
                    statePartOffset = 0;
                } else {
                    countryStep += 15;
                    statePart = "";
                    statePartBase = 44;
                    statePartOffset = 92;
                    addressFlag = "";
                }
                int lastStep;
                if (countryStep != 0) {
                    // The separator placed after the state uses key 44 + 92 = 136, so the line
                    // reads city, separator, state, separator, country.
                    statePart = StringDecoder.decode(statePart, statePartBase + statePartOffset);
                    addressFlag = "";
                    lastStep = 0;
                } else {
                    lastStep = countryStep + 9;
                }
                ArrayList<OndotTransaction> transactions6;
                if (Integer.parseInt(addressFlag) != 0) {
                    lastStep += 5;
                    transactions6 = null;
                } else {
                    stringBuilder2.append(statePart);
                    transactions6 = this.transactions;
                    lastStep += 11;
                }
                // The country is appended last, and the finished string is set on the address view
                // in one call.
                atmAddressTextView2.setText(stringBuilder2.append((lastStep != 0 ? transactions6.get(pos) : null).getCountry())
                        .toString());
            }
            if (this.transactions.get(pos).getTranDescription() != null) {
                View tranDescriptionView = view.findViewById(R.id.txn_desc_header);
                TextView tranDescriptionView2;
                ArrayList<OndotTransaction> transactions7;
                if (Integer.parseInt("") != 0) {
                    tranDescriptionView2 = null;
                    transactions7 = null;
                } else {
                    tranDescriptionView2 = (TextView) tranDescriptionView;
                    transactions7 = this.transactions;
                }
                tranDescriptionView2.setText(transactions7.get(pos).getTranDescription());
            }
            if (this.transactions.get(pos).getCrdNoMask() != null) {
                View crdNoMaskView = view.findViewById(R.id.txn_card_no);
                TextView crdNoMaskView2;
                ArrayList<OndotTransaction> transactions8;
                if (Integer.parseInt("") != 0) {
                    crdNoMaskView2 = null;
                    transactions8 = null;
                } else {
                    crdNoMaskView2 = (TextView) crdNoMaskView;
                    transactions8 = this.transactions;
                }
                crdNoMaskView2.setText(transactions8.get(pos).getCrdNoMask());
            }
            if (this.transactions.get(pos).getAccountNumberMask() != null) {
                View accountNumberView = view.findViewById(R.id.txn_account_no);
                TextView accountNumberView2;
                ArrayList<OndotTransaction> transactions9;
                if (Integer.parseInt("") != 0) {
                    accountNumberView2 = null;
                    transactions9 = null;
                } else {
                    accountNumberView2 = (TextView) accountNumberView;
                    transactions9 = this.transactions;
                }
                accountNumberView2.setText(transactions9.get(pos).getAccountNumberMask());
            }
            if (this.transactions.get(pos).getTransDateString() != null) {
                View transactionDateView = view.findViewById(R.id.txn_date);
                String dateStepFlag;
                TextView transactionDateView2;
                Context activity;
                if (Integer.parseInt("") != 0) {
                    dateStepFlag = "";
                    dateStep = 8;
                    transactionDateView2 = null;
                    activity = null;
                } else {
                    transactionDateView2 = (TextView) transactionDateView;
                    activity = OFWTransactionDetailActivity.this;
                    dateStepFlag = "";
                }
                Context transactionDateContext;
                ArrayList<OndotTransaction> transactions10;
                int listStep;
                if (dateStep != 0) {
                    transactionDateContext = activity.getApplicationContext();
                    transactions10 = this.transactions;
                    dateStepFlag = "";
                    listStep = 0;
                } else {
                    listStep = dateStep + 8;
                    transactions10 = null;
                    transactionDateContext = null;
                }
                int itemStep;
                OndotTransaction transaction11;
                if (Integer.parseInt(dateStepFlag) != 0) {
                    itemStep = listStep + 11;
                    dateFlag = dateStepFlag;
                    transaction11 = null;
                } else {
                    transaction11 = transactions10.get(pos);
                    itemStep = listStep + 9;
                }
                long transactionDate;
                String dateFormatString;
                if (itemStep != 0) {
                    transactionDate = transaction11.getTransDate();
                    dateFormatString = "";
                    dateFlag = "";
                } else {
                    transactionDate = 0L;
                    dateKey = 0;
                    dateFormatString = null;
                }
                if (Integer.parseInt(dateFlag) == 0) {
                    dateKey += 41;
                    // The date format string is decoded with key 13 + 41 = 54 and then used to
                    // format the stored long date.
                    dateFormatString = StringDecoder.decode(dateFormatString, dateKey);
                }
                // DateFormatter receives the application context, the epoch value, the format and
                // true for its last option.
                transactionDateView2.setText(DateFormatter.formatDate(transactionDateContext, transactionDate, dateFormatString, true));
            }
            // Three sub-views of each page are hidden in order: the alert layout and the main
            // panel are set to GONE, while the tap hint is set to INVISIBLE so it keeps its space.
            View alertLayout = view.findViewById(R.id.layout_alert_genrated);
            if (Integer.parseInt("") == 0) {
                alertLayout.setVisibility(View.GONE);
                alertLayout = view.findViewById(R.id.tap_here);
                visibilityStep = 2;
            }
            if (visibilityStep != 0) {
                alertLayout.setVisibility(View.INVISIBLE);
                alertLayout = view.findViewById(R.id.mainPanel);
            }
            alertLayout.setVisibility(View.GONE);
            // Inserting at index 0 places the new page first among the container's children.
            container.addView(view, 0);
            // Returning the view as the key is what lets isViewFromObject use a plain identity
            // check and destroyItem remove the key directly.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is enough because the key returned from instantiateItem is the
            // page view itself.
            boolean sameView = view == object;
            return sameView;
        }

    }

}
