/*
 * Lists the user's cards from a content provider, lets the user set a managed flag on each one,
 * and sends the resulting selection through the request controller. Loader 1, started in onCreate,
 * yields a cursor that loadCards turns into OndotCard objects. rebuildRows then wraps each card in
 * a CardRow and refreshes the CardRowAdapter. Checkbox toggles and row taps go through
 * dispatchCheckChanged to applyCheckedState, whose behaviour depends on the hasLoadError flag that
 * onError and onUpdateComplete set. The action button calls submitSelection, and the server reply
 * handled in onData can show a message or go to the home screen.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.loader.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagePreloadActivity extends BaseActivity implements View.OnClickListener {
    private TextView subtitleLabel;
    private ListView cardListView;

    /**
     * Always holds a CardRowAdapter, because rebuildRows casts it to that type to swap the items
     * and refresh.
     */
    private ListAdapter rowAdapter;
    private ArrayList<ListItem> rows;
    private CheckBox selectAllCheckBox;
    /**
     * The cards read by the last cursor load; rebuildRows, submitSelection and the rows'
     * checkboxes all share these objects.
     */
    private ArrayList<OndotCard> cards = new ArrayList<OndotCard>();
    /**
     * Starts false in initRowList and becomes true in onError, or in onUpdateComplete when the
     * message is non-null; applyCheckedState reads it to decide whether a toggle sticks.
     */
    private boolean hasLoadError;
    /**
     * Columns requested by the CursorLoader for loader id 1; loadCards looks its columns up by
     * name, not by position.
     */
    static final String[] projection = new String[]{StringLookup.decode(5,
            ""), StringLookup.decode(4, ""), StringLookup.decode(1311,
                    ""), StringLookup.decode(
                            -93, ""), StringLookup.decode(71, ""), StringLookup.decode(6, ""), StringLookup.decode(-8, "")};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 1 must match the only case handled in onCreateLoader and the id checked in loadCards.
        initLoaders(new int[]{1});
    }

    /**
     * Attached only to the select-all checkbox; any change there rewrites the managed flag of
     * every card.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = (buttonView,
            isChecked) -> onRowCheckChanged(buttonView, isChecked);

    /**
     * Inflates the screen layout, shows the title bar's action button, and wires this activity as
     * its click listener. The adapter is created here, before any cursor arrives, so that
     * rebuildRows always finds an adapter.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews() {
        // User screen setting and component which needs to be handled
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(StringDecoder.decode("",
                        4));
        View userView = inflater.inflate(R.layout.layout_manage_perloadcards,
                null);
        setContentLayout(userView);
        this.setupTitleBar(true, false, false, this.getString(R.string.app_manageportfolio_managePortfolioTitle_text));
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setOnClickListener(this);
        cardListView = findViewById(R.id.manage_list);
        subtitleLabel = findViewById(R.id.sub_label);
        // Initialize the row list and set it on the manage list.
        this.initRowList();
        selectAllCheckBox = findViewById(R.id.checkbox_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    private void onRowCheckChanged(CompoundButton compoundButton, boolean checked) {
        try {
            boolean updateGlobalCheckbox = true;
            // Passing true makes rebuildRows copy the select-all state onto every card before the
            // rows are rebuilt.
            rebuildRows(updateGlobalCheckbox, checked);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Sends the initial request through the request controller.
     */
    @Override
    public void requestData() {
        try {
            // The controller is created lazily here and in submitSelection, so whichever runs
            // first creates it.
            if (this.requestController == null) {
                this.requestController = new ActivityApiController(this, this);
            }
            String action = StringLookup.decode(5, "");
            this.requestController.sendRequest(action, null);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Initialize the row data and assign it to the list view.
     */
    private void initRowList() {
        rows = new ArrayList<ListItem>();
        rowAdapter = new CardRowAdapter(this, rows);
        // The ListView itself is hidden from accessibility services; each row view stays reachable
        // on its own.
        cardListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        cardListView.setAdapter(rowAdapter);
        hasLoadError = false;
    }

    /**
     * Rebuild the rows to match the current card data.
     * @param updateGlobalCheckbox if every card takes the given managed state.
     * @param globalChecked the managed state to apply to every card.
     */
    private void rebuildRows(boolean updateGlobalCheckbox, boolean globalChecked) {
        // Rebuild the row items from the cards.
        if (rows == null) {
            rows = new ArrayList<ListItem>();
        }
        // The list is cleared and refilled in place, so the adapter's list reference stays the
        // same apart from the setItems call below.
        rows.clear();

        if (cards != null && !cards.isEmpty()) {
            int index = 0;
            for (OndotCard card : cards) {
                boolean paddingView = true;
                // The last row gets no bottom line; with 3 cards, indices 0 and 1 show a divider
                // and index 2 does not.
                boolean showDivider = index != cards.size() - 1;
                CardRow cardRow = new CardRow(this, paddingView, showDivider);
                // When this is false, as after a cursor load, each card keeps the managed value
                // read from the database.
                if (updateGlobalCheckbox) {
                    card.setManaged(globalChecked);
                }
                cardRow.setCard(card);
                rows.add(cardRow);
                index++;
            }
        }

        // The banner is made visible first and hidden again below only when there are no cards.
        int bannerId = R.id.topBannerLayout;
        findViewById(bannerId).setVisibility(View.VISIBLE);

        // Set banner text if accounts are not empty.
        if (!cards.isEmpty()) {
            subtitleLabel.setText(this.getString(R.string.app_precard_selectCardsSubTitle_text));

            // With one card or none, the select-all box is hidden. No line here sets it back to
            // visible, so it stays hidden even if a later load brings more cards.
            if (cards.size() <= 1) {
                selectAllCheckBox.setVisibility(View.GONE);
            }

        } else {
            // An empty card list hides the banner and clears the subtitle, leaving an empty list.
            findViewById(bannerId).setVisibility(View.GONE);
            subtitleLabel.setText("");
        }
        // Set the new data list.
        ((CardRowAdapter) rowAdapter).setItems(rows);
        ((CardRowAdapter) rowAdapter).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // If the action button was clicked, submit the current selection.
        if (v.getId() == R.id.action_button) {
            this.submitSelection();
        }
    }

    /**
     * Retrieve and build the selection data, submit it through the request controller.
     */
    private void submitSelection() {
        try {
            Map<String, Object> submitData = new HashMap<String, Object>();
            ArrayList<Map<String, Object>> portfolioData = new ArrayList<Map<String, Object>>();

            if (this.requestController == null) {
                this.requestController = new ActivityApiController(this, this);
            }
            // Create a map of the data
            int selectedCount = 0;
            // Each card becomes a map holding its id and its managed flag. selectedCount counts
            // the cards whose managed flag is false.
            if (cards != null && !cards.isEmpty()) {
                for (OndotCard card : cards) {
                    Map<String, Object> rowData = new HashMap<String, Object>();
                    rowData.put(StringDecoder.decode("", 4), card.getcardId());
                    rowData.put(StringDecoder.decode("", 81), card.getManaged());
                    portfolioData.add(rowData);
                    if (!card.getManaged()) {
                        selectedCount++;
                    }
                }
            }
            // The dialog shows when no card is managed. With 3 cards and none managed, the count
            // is 3 and 3 <= 3 stops the submit. An empty list also stops it, since 0 <= 0.
            if (cards != null && cards.size() <= selectedCount) {
                String title = this.getString(R.string.app_appName_value);
                String message = this.getString(R.string.app_preloadcard_selectAtleastOneCard_text);
                String positiveButton = this.getString(R.string.app_global_ok_text);
                DialogCallback callback = null;
                showDialog(callback, title, message, positiveButton, (String) null, (String) null);
                return;
            }
            // Every card is sent, managed or not, as a list of maps under a single key.
            submitData.put(StringDecoder.decode("", 6), portfolioData);

            // The reply to this request comes back through onData.
            this.requestController.sendRequest(StringDecoder.decode("", 35 * 3), submitData);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // This switch works in case of more then one cursorLooders
        Loader<Cursor> loader = null;
        try {
            switch (id) {
                // Only loader id 1 is served; any other id yields null and no loader.
                case 1:
                    return new androidx.loader.content.CursorLoader(
                            AccountManagePreloadActivity.this,
                            CardsProvider.contentUri, projection, null,
                            null, null);
                default:
                    return null;
            }
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void loadCards(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        super.loadCards(loader, cursor);

        String cardId = "";
        String cardGroupId = "";
        String cardNumber = "";
        String cardType = "";
        String userName = "";
        String isCardOn = "";
        boolean managed = false;

        // Results for other loader ids, and a null cursor, are ignored. The card list is only
        // replaced when a cursor for loader 1 arrives.
        if (1 == loader.getId() && cursor != null) {
            if (cards == null) {
                cards = new ArrayList<OndotCard>();
            }
            cards.clear();

            while (cursor.moveToNext()) {

                cardId = cursor.getString(cursor
                        .getColumnIndex(StringLookup.decode(
                                5, "")));
                cardNumber = cursor.getString(cursor
                        .getColumnIndex(StringLookup.decode(
                                112, "")));
                userName = cursor.getString(cursor
                        .getColumnIndex(StringLookup.decode(
                                75, "")));
                cardGroupId = cursor.getString(cursor
                        .getColumnIndex(StringLookup.decode(
                                15, "")));

                // The on/off value is a fixed constant given to every card, not a value read from
                // the cursor.
                isCardOn = StringLookup.decode(53 * 55, "");

                String managedData = cursor
                        .getString(cursor.getColumnIndex(StringLookup.decode(6, "")));
                // Boolean.parseBoolean yields true only for the text "true" in any letter case;
                // any other text, or a null column, leaves the card unmanaged.
                managed = managedData != null ? Boolean
                        .parseBoolean(managedData) : false;
                cardType = cursor.getString(cursor
                        .getColumnIndex(StringLookup.decode(-101, "")));

                OndotCard card = new OndotCard();
                card.init();
                card.setcardId(cardId);
                card.setCardNumber(cardNumber);
                card.setcardType(cardType);
                card.setcardUserName(userName);
                card.setIsCardOn(isCardOn);
                card.setManaged(managed);
                card.setCardGroupId(cardGroupId);

                cards.add(card);
            }
            // False, false keeps the managed flags just read from the database.
            rebuildRows(false, false);
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        try {
            // Every cursor load reruns loadCards, which replaces the whole card list and rebuilds
            // the rows.
            loadCards(loader,
                    cursor);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> arg0) {
    }

    @Override
    public void onBackPressed() {
        try {
            this.handleBackNavigation();
            // handleBackNavigation runs before the default back handling finishes the activity.
            super.onBackPressed();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onError() {
        try {
            super.onError();
            hasLoadError = true;
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onUpdateComplete(String responseMessage) {
        try {
            super.onUpdateComplete(responseMessage);
            // A null message leaves hasLoadError unchanged; any non-null message sets it.
            if (responseMessage == null) {
                return;
            }
            hasLoadError = true;
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * A list row bound to one OndotCard. It inflates a fresh view each time getView is called and
     * reports checkbox changes back to the enclosing activity.
     */
    public class CardRow extends BaseListItem {
        private OndotCard card;
        /**
         * Built once per row, so every view this row inflates shares the same listener, which
         * forwards to the outer activity's dispatchCheckChanged.
         */
        final CompoundButton.OnCheckedChangeListener checkListener = (compoundButton,
                checked) -> dispatchCheckChanged(AccountManagePreloadActivity.this, compoundButton, checked);

        private CardRow(Context context, boolean showTopPadding,
                        boolean showBottomLine) {
            super(context, showTopPadding, showBottomLine);
        }

        private static void dispatchCheckChanged(AccountManagePreloadActivity activity, CompoundButton compoundButton,
                                                 boolean checked) {
            try {
                AccountManagePreloadActivity.dispatchCheckChanged(activity, compoundButton, checked);
            } catch (NullPointerException ignored) {
            }
        }

        @Override
        public View getView() {
            // Obtains the inflater through a system service looked up by name, using the row's
            // context.
            String serviceName = StringDecoder.decode("", 56 + 7);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);
            View view = inflater.inflate(R.layout.row_manage_portfolio, null);

            ViewFlipper userNames = (ViewFlipper) view.findViewById(R.id.vfUserNames);
            userNames.setVisibility(View.VISIBLE);
            OnDotAppUtils.showUserNames(
                    context,
                    card.getcardUserName(),
                    userNames,
                    null, true);
            view.findViewById(R.id.card_icon)
                    .setVisibility(View.VISIBLE);

            ((ImageView) view.findViewById(R.id.imgcard))
                    .setVisibility(View.VISIBLE);
            TextView label2 = (TextView) view
                    .findViewById(R.id.label2);
            label2.setVisibility(View.VISIBLE);
            // The brand-and-number label is only filled when the card has a number; otherwise it
            // stays visible with the layout's default text.
            if (card.getCrdNo() != null) {
                String cnt = card.getCrdNo();
                // Keep only the last four digits of longer numbers.
                if (cnt != null && cnt.length() > 5) {
                    // A number longer than five characters keeps only its last four, so
                    // "1234567890" becomes "7890". A five-character number such as "12345" is
                    // shown whole.
                    cnt = cnt.substring(cnt.length() - 4, cnt.length());
                }
                String brand = card.getcardType();
                StringBuilder cardBrandAndNumber = new StringBuilder();

                cardBrandAndNumber.append(AssetManager.getCardBrandName(
                        AccountManagePreloadActivity.this.getApplicationContext(), brand, card.getCardGroupId()));

                cardBrandAndNumber
                        .append(AccountManagePreloadActivity.this
                                .getString(R.string.app_global_placeholderEndingIn_text));
                cardBrandAndNumber.append(cnt);
                label2.setText(cardBrandAndNumber.toString());
            }

            OndotBrandedCheckBox checkBox = (OndotBrandedCheckBox) view
                    .findViewById(R.id.checkbox);
            // The card is stored as the tag so applyCheckedState can find it from the checkbox
            // alone.
            checkBox.setTag(card);
            // The checked state is set before the listener is attached, so this initial setChecked
            // does not dispatch a change.
            checkBox.setChecked(card.getManaged());
            checkBox.setOnCheckedChangeListener(checkListener);

            return view;
        }

        public void setCard(OndotCard card) {
            try {
                this.card = card;
                // Marks the row as primary once it has a card.
                primary = true;
            } catch (NullPointerException ignored) {
            }
        }

        public OndotCard getCard() {
            return card;
        }
    }

    /**
     * Applies the checked state to the check box and the card in its tag, or
     * reverts the check box while changes are not allowed.
     * @param checkBox the source check box.
     * @param isChecked the check state which needs to be applied.
     */
    private void applyCheckedState(CompoundButton checkBox, boolean isChecked) {
        // When hasLoadError is false, the box is set to the opposite of the requested state and
        // the card is left unchanged. Only when it is true does the new state reach both the box
        // and the card's managed flag.
        if (!hasLoadError) {
            checkBox.setChecked(!isChecked);
        } else {
            checkBox.setChecked(isChecked);
            Object tag = checkBox.getTag();
            if (tag instanceof OndotCard) {
                ((OndotCard) tag).setManaged(isChecked);
            }
        }
    }

    /**
     * Shared entry point for row checkbox listeners, row taps and onSwitchToggled. A
     * NullPointerException, for example from a null activity, is swallowed.
     */
    public static void dispatchCheckChanged(AccountManagePreloadActivity activity, CompoundButton compoundButton, boolean checked) {
        try {
            activity.applyCheckedState(compoundButton, checked);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * list adapter for portfolio
     */
    public class CardRowAdapter extends BaseAdapter {
        /** Click entry point of a card row. */
        public static void onRowClick(CardRowAdapter adapter, View view) {
            // Routes to the adapter's private click handler, which toggles the row's checkbox.
            adapter.onRowClicked(view);
        }

        /**
         * Replaced by setItems on each rebuild; in practice it is the same list the activity holds
         * in rows.
         */
        List<ListItem> items;

        public CardRowAdapter(Context context, List<ListItem> mlistView) {
            super();
            this.items = mlistView;
        }

        public void setItems(List<ListItem> items) {
            try {
                this.items = items;
            } catch (NullPointerException ignored) {
            }
        }

        @Override
        public int getCount() {
            // A null item list reports zero rows instead of throwing.
            int count = 0;
            try {
                count = items.size();
            } catch (NullPointerException ignored) {

            }
            return count;
        }

        /**
         * The adapter provides no item objects or stable ids, so callers can only use the views it
         * returns.
         */
        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem portfolioItem = items.get(position);

            // Null or hidden items return convertView unchanged, which may be null.
            if (portfolioItem != null && !portfolioItem.isHidden()) {
                convertView = bindRow(convertView, (CardRow) portfolioItem);
            }

            return convertView;
        }

        private View bindRow(View convertView, CardRow cardRow) {
            View rootView = convertView;
            // A ready row always inflates a new view through CardRow.getView, without reusing
            // convertView. A row that is not ready returns convertView as it was given.
            if (cardRow.isReady()) {
                rootView = cardRow.getView();
                rootView.setOnClickListener(this::onRowClicked);
            }

            return rootView;
        }

        private void onRowClicked(View view) {
            try {
                // Looks up the row's checkbox and requests the opposite of its current state.
                // Whether that state is kept is decided in applyCheckedState.
                CompoundButton checkBox = findCompoundButton((ViewGroup) view, true);
                if (checkBox != null) {
                    dispatchCheckChanged(AccountManagePreloadActivity.this, checkBox,
                            !checkBox.isChecked());
                }
            } catch (NullPointerException ignored) {
            }
        }

    }

    private void handleSuccessMessage(String parsedMessage, int parsedNumber) {
        // Shows the partial-success text only when the message matches, ignoring case, and the
        // status code equals 4.
        if (parsedMessage.equalsIgnoreCase(StringDecoder.decode("", 2067))
                && parsedNumber == 4) {
            showMessage(getApplicationContext().getString(
                    R.string.app_partial_success_cardlist), true);
        }
    }

    private void handleStatusResult(int parsedNumber, String parsedErrors) {
        // Codes -1 and 2 show the parsed error text when it is non-empty. Code 0 opens the home
        // screen and finishes this activity. Every other code does nothing here.
        if (parsedNumber != -1 && parsedNumber != 2) {
            if (parsedNumber == 0) {
                Intent newIntent = OnDotAppUtils.getHomeIntent(AccountManagePreloadActivity.this);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing home activity and drops the
                // activities stacked above it. The two boolean extras are set to true for the home
                // screen to read.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putExtra(StringDecoder.decode("", 37), true);
                newIntent.putExtra(StringDecoder.decode("", 1755), true);
                startActivity(newIntent);
                finish();

            }
        } else {
            if (parsedErrors.length() > 0) {
                showMessage(parsedErrors, false);
            }
        }
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        // A reply without response data is dropped silently, so neither messages nor navigation
        // happen.
        Map<String, Object> parseData = getResponseData(data);
        if (parseData == null) {
            return;
        }

        int parsedNumber = getStatusCode(parseData);
        String parsedErrors = "";
        // The message is read from the raw reply, while the status code and errors come from the
        // nested response data.
        String parsedMessage = getResponseMessage(data);

        try {
            // An error text stored directly in the reply is used first. Otherwise a second key's
            // value is resolved as an image URL, falling back to the default group id resource. A
            // placeholder in it is then filled when the reply carries the matching key.
            if (hasValue(parseData, StringLookup.decode(
                    1353, ""))
                    && (parseData.get(StringLookup.decode(5, "")))
                    .toString().length() > 0) {
                parsedErrors = (parseData
                        .get(StringLookup.decode(5, "")))
                        .toString();
            } else {
                if (hasValue(parseData, StringLookup
                        .decode(190, ""))) {
                    parsedErrors = parseData.get(StringLookup
                            .decode(229, ""))
                            .toString();

                    String defaultColoredImageUrl = getResources()
                            .getString(R.string.app_default_group_id);
                    parsedErrors = AssetManager.getInstance().resolveImageUrl(
                            getApplicationContext(), parsedErrors,
                            defaultColoredImageUrl);
                    if (parseData.containsKey(StringLookup
                            .decode(55, ""))) {
                        if (parsedErrors.contains(StringLookup.decode(
                                27, ""))) {
                            parsedErrors = AssetManager.applyPlaceholder(parsedErrors,
                                    (parseData.get(StringLookup.decode(
                                            -18, ""))));
                        }
                    }

                }
            }
        } catch (ClassCastException exp) {
            // A value of the wrong type is only logged; parsedErrors keeps whatever it held when
            // the exception was thrown.
            logger.log(
                    StringLookup.decode(
                            30, ""),
                    exp.getMessage());
        }

        // A message handled by the base class ends processing before the success text and the
        // status code are acted on.
        if (isMessageHandled(parsedMessage)) {
            return;
        }
        handleSuccessMessage(parsedMessage, parsedNumber);
        handleStatusResult(parsedNumber, parsedErrors);
    }

    /** Check entry point of a card row's switch. */
    public static void onSwitchToggled(AccountManagePreloadActivity activity, CompoundButton compoundButton, boolean checked) {
        // Same path as a row's own checkbox listener, so the hasLoadError rule in
        // applyCheckedState also applies here.
        dispatchCheckChanged(activity, compoundButton, checked);
    }
}
