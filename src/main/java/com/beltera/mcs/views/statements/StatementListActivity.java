/*
 * Shows one card's statements grouped by year and opens a chosen statement as a file. initialize
 * wires the adapters, then either handles a response already carried in the intent or sends a list
 * request through the lazily created controller. Replies come back through onData, which turns
 * non-zero status codes into messages and routes successful replies to handleStatementResponse
 * (year list) or handleFileStatements (file content). A cursor loader with id 0 reads the card's
 * row so bindCardInfo can fill the header. Picking a year swaps the statement list, and tapping a
 * statement requests its file, which is Base64-decoded, written to the cache directory and handed
 * to ViewStatementActivity.
 */
package com.beltera.mcs.views.statements;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.adapters.StatementListAdapter;
import com.beltera.mcs.adapters.YearListAdapter;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.data.model.Statement;
import com.beltera.mcs.dynamicworkflow.data.model.StatementList;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.loader.content.CursorLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the overridden hooks (initialize, onData, onError, onCreateLoader, onCursorReady)
 * that the base activity calls, and reuses its loading, dialog, logging and title bar helpers.
 */
public class StatementListActivity extends BaseActivity {

    /**
     * Starts empty, then is replaced in initialize by an intent extra, which is null when the
     * extra is absent; it feeds the loader selection and every request map.
     */
    private String cardId = "";
    private TextView cardNumberView;
    private TextView paperlessStatusView;
    private RecyclerView yearRecyclerView;
    private InfoLabelField statementInfoField;
    private StatementListAdapter statementAdapter;
    private YearListAdapter yearAdapter;
    /**
     * Stays null until a statement response is parsed; selectYear and getController4Value both
     * check for null before using it.
     */
    private List<Statement> statements;

    /**
     * Built on first use by getController, so every request from this screen goes through one
     * controller instance.
     */
    private ActivityApiController controller4;
    /**
     * Column list handed to the CursorLoader for id 0; onCursorReady reads the card number,
     * display name and the two ids used for the title from these rows.
     */
    private static final String[] PROJECTION = {
            IntKeyXorDecoder.decode(-91, ""),
            IntKeyXorDecoder.decode(-67, ""),
            IntKeyXorDecoder.decode(7, ""),
            IntKeyXorDecoder.decode(238, ""),
            IntKeyXorDecoder.decode(247, ""),
            IntKeyXorDecoder.decode(66, ""),
            IntKeyXorDecoder.decode(161, ""),
            IntKeyXorDecoder.decode(-11, ""),
            IntKeyXorDecoder.decode(945, ""),
            IntKeyXorDecoder.decode(185, ""),
            IntKeyXorDecoder.decode(157, ""),
            IntKeyXorDecoder.decode(3, ""),
            IntKeyXorDecoder.decode(6, ""),
            IntKeyXorDecoder.decode(6, ""),
            IntKeyXorDecoder.decode(1665, ""),
            IntKeyXorDecoder.decode(-66, ""),
            IntKeyXorDecoder.decode(2, ""),
            IntKeyXorDecoder.decode(5, ""),
            IntKeyXorDecoder.decode(6, ""),
            IntKeyXorDecoder.decode(-59, ""),
            IntKeyXorDecoder.decode(493, ""),
            IntKeyXorDecoder.decode(117, ""),
            IntKeyXorDecoder.decode(315, ""),
            IntKeyXorDecoder.decode(1155, ""),
            IntKeyXorDecoder.decode(6, ""),
            IntKeyXorDecoder.decode(165, "")};

    /**
     * Reached from the clickable link in the paperless text through reloadStatements; it clears
     * the loading state before requesting the list again.
     */
    private void loadStatements() {
        updateLoadingState(View.GONE, 0, 0, null);
        fetchStatementList();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void initialize() {

        // The layout is inflated with no parent and handed to setupTitleBarView; the list, year
        // strip and card views are then looked up on that inflated view, while statementInfoField
        // is looked up on the activity itself.
        View myInflatedView = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decode(5, ""))).inflate(R.layout.activity_statement_list, null);
        setupTitleBarView(myInflatedView);
        statementInfoField = findViewById(R.id.statement_info_layout);
        RecyclerView recyclerView = myInflatedView.findViewById(R.id.statement_recyclerView);
        yearRecyclerView = myInflatedView.findViewById(R.id.year_recyclerView);
        cardNumberView = myInflatedView.findViewById(R.id.txtCardNumber);
        paperlessStatusView = myInflatedView.findViewById(R.id.paperless_status);

        // Statements scroll vertically; the year strip below uses a horizontal manager so years
        // sit side by side.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        yearRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        yearRecyclerView.setHasFixedSize(true);

        // Both adapters start with empty lists; showYears fills the year strip and selectYear
        // fills the statement list once a response is parsed.
        statementAdapter = new StatementListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(statementAdapter);
        yearAdapter = new YearListAdapter(getApplicationContext(), new ArrayList<>());
        yearRecyclerView.setAdapter(yearAdapter);
        // Adapter taps are forwarded to private handlers: a statement tap requests that file, and
        // a year tap filters the list.
        statementAdapter.setListener(new StatementCallback() {
            @Override
            public void onStatementList(StatementList object) {
                openStatement(object);
            }
        });
        yearAdapter.setListener(new StringCallback() {
            @Override
            public void onResult(String value) {
                selectYear(value);
            }
        });
        setupTitleBar(true, true, true, getString(R.string.view_statement_title));

        Intent intent = getIntent();
        // Read before the branch below, so both the intent path and the network path use the same
        // card id.
        this.cardId = intent.getStringExtra(IntKeyXorDecoder.decode(43, ""));

        // When the intent already carries a response, it is handled directly and no list request
        // is sent; otherwise the list is fetched.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(IntKeyXorDecoder.decode(39, ""))) {

            @SuppressWarnings(value = "unchecked")
            HashMap<String, Object> paramsMap = (HashMap<String, Object>) getIntent().getSerializableExtra(IntKeyXorDecoder.decode(5, ""));

            @SuppressWarnings(value = "unchecked")
            HashMap<String, Object> responseMap = (HashMap<String, Object>)
                    getIntent().getSerializableExtra(IntKeyXorDecoder.decode(15, ""));
            handleStatementResponse(responseMap, paramsMap);
        } else {
            fetchStatementList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only loader id 0, which matches the single branch in onCreateLoader that
        // builds the card query.
        initLoaders(new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection is built by appending cardId to a fixed prefix, with no selection
        // arguments; other ids go to the base class, and any exception yields a null loader.
        try {
            if (id == 0) {
                return new CursorLoader(this,
                        CardsProvider.CONTENT_URI,  // Table to query
                        PROJECTION,    // Projection to return
                        IntKeyXorDecoder.decode(155, "") + cardId + "",
                        null,          // No selection arguments
                        null          // Default sort order
                );
            } else {
                return super.onCreateLoader(id, args);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onData(Map<String, Object> responseMap) {
        // Order matters: loading is cleared first, then handleCommonResponse may consume the
        // reply, and only after that is the dialog dismissed and the payload read.
        updateLoadingState(View.GONE, 8, 0, null);
        String action = getStringValue2(responseMap);
        if (handleCommonResponse(action)) {
            return;
        }
        dismissDialog();
        if (responseMap != null && responseMap.containsKey(XorStringDecoder.decryptString("", 185))) {
            @SuppressWarnings(value = "unchecked")
            Map<String, Object> paramsMap = (Map<String, Object>) responseMap.get(XorStringDecoder.decryptString("", 159));
            // The status must parse as an integer; a non-numeric value throws
            // NumberFormatException out of onData because nothing here catches it.
            int statusCode = Integer.parseInt(paramsMap.get(XorStringDecoder.decryptString("", 49)).toString());
            String message = AssetStore.getInstance().getMultiline(getApplicationContext(),
                    paramsMap.get(XorStringDecoder.decryptString("", 6)).toString(), null);
            // Any non-zero status ends the method with a message, so neither file nor list
            // handling runs for a failed reply.
            if (statusCode != 0) {
                // The template is applied only when the params carry the extra key and the
                // looked-up text contains the placeholder marker; otherwise the multiline text is
                // shown as is.
                if (paramsMap.containsKey(XorStringDecoder.decryptString("", 4))
                        && message.contains(XorStringDecoder.decryptString("", 108))) {
                    message = AssetStore.applyTemplate(message,
                            paramsMap.get(XorStringDecoder.decryptString("", 178)));
                }
                // The raw code, not the resolved text, decides between a modal OK dialog and an
                // inline message.
                if (OnDotAppUtils.isDialogMessage(paramsMap.get(XorStringDecoder.decryptString("", 6)).toString())) {
                    showConfirmDialog((DialogListener) null, getString(R.string.app_appName_value), message,
                            getString(R.string.app_global_ok_text), (String) null, (String) null);
                } else {
                    showMessage(message, false);
                }
            } else if (action.equals(XorStringDecoder.decryptString("", 174))) {
                handleFileStatements(responseMap);
            } else if (action.equals(XorStringDecoder.decryptString("", 155))) {
                handleStatementResponse(responseMap, paramsMap);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Exceptions raised while binding cursor rows are swallowed, so a bad row leaves the
        // header unfilled instead of crashing the screen.
        try {
            onCursorReady(loader, (Cursor) data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError() {
        try {
            // The base error handling runs first and the progress dialog is dismissed after it;
            // failures in either are ignored.
            super.onError();
            dismissDialog();
        } catch (Exception e) {
        }
    }

    private void fetchStatementList() {
        // The loading indicator stays up until onData clears it; the request carries only the card
        // id.
        showLoading(this);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(XorStringDecoder.decryptString("", 6), cardId);
        getController().sendRequest(XorStringDecoder.decryptString("", 3), paramsMap);
    }

    private ActivityApiController getController() {
        if (controller4 == null) {
            controller4 = new ActivityApiController(this, this);
        }
        return controller4;
    }

    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor data) {
        // Every row rebinds the header, so if the query returns several rows, the last one is what
        // stays on screen.
        super.onCursorReady(loader, data);
        if (data != null && loader.getId() == 0) {
            while (data.moveToNext()) {
                String cardPan = android.support.v4.media.a_2.a(2989, "", data);
                String cardDisplayUser = android.support.v4.media.a_2.a(60, "", data);
                String proxyID = android.support.v4.media.a_2.a(85, "", data);
                String configID = android.support.v4.media.a_2.a(106, "", data);
                bindCardInfo(cardPan, cardDisplayUser, proxyID, configID);
            }
        }
    }

    private void selectYear(String year) {
        try {
            // Scans every entry and replaces the adapter's list on each match, so with duplicate
            // years the last match wins; an unknown year leaves the current list but still marks
            // that year as selected.
            if (statements != null) {
                for (Statement statement : statements) {
                    if (statement.getYear().equals(year)) {
                        statementAdapter.setStatements(statement.getStatementList());
                    }
                }
            }
            yearAdapter.setSelectedYear(year);
            yearAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    private void openStatement(StatementList statement) {
        // Carries the card id plus the statement's identifier, title and type; the reply returns
        // through onData to handleFileStatements.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(XorStringDecoder.decryptString("", 203), cardId);
        paramsMap.put(XorStringDecoder.decryptString("", 4), statement.getStatementIdentifier());
        paramsMap.put(XorStringDecoder.decryptString("", 52), statement.getStatementTitle());
        paramsMap.put(XorStringDecoder.decryptString("", 987), statement.getStatementType());

        getController().sendRequest(XorStringDecoder.decryptString("", 38), paramsMap);

        updateLoadingState(View.GONE, 0, 0, null);
    }

    private void handleFileStatements(Map<String, Object> responseMap) {
        // Uses the same helper as the action in onData, and a file is opened only when that value
        // matches the expected code.
        String errorCode = getStringValue2(responseMap);
        @SuppressWarnings(value = "unchecked")
        ArrayList<HashMap<String, Object>> statementMap = (ArrayList<HashMap<String, Object>>)
                responseMap.get(IntKeyXorDecoder.decode(1, ""));

        // Each entry in the returned list produces its own decode and open, so several entries
        // start several viewer activities.
        for (HashMap<String, Object> fileResponseMap : statementMap) {
            if (errorCode.equalsIgnoreCase(IntKeyXorDecoder.decode(6, ""))) {
                String data = "";
                String title = "";
                // Entries without the checked key keep empty data, which decodeStatementFile
                // rejects with an error message.
                if (fileResponseMap.containsKey(IntKeyXorDecoder.decode(225, ""))) {
                    data = (String) fileResponseMap.get(IntKeyXorDecoder.decode(6, ""));
                    title = (String) fileResponseMap.get(IntKeyXorDecoder.decode(6, ""));
                }
                openStatementFile(decodeStatementFile(data, title), title);
            }
        }
    }

    private File decodeStatementFile(String data, String name) {
        File pdfFile = null;
        try {
            // Empty data is turned into IllegalArgumentException so one catch covers it, bad
            // Base64 input from Base64.decode, and the out-of-cache path check in writeToCache.
            if (TextUtils.isEmpty(data)) {
                throw new IllegalArgumentException();
            }
            // Flag 0 is Base64.DEFAULT; the decoded bytes are written unchanged under the
            // statement title.
            byte[] pdfAsBytes = Base64.decode(data, 0);
            pdfFile = writeToCache(pdfAsBytes, name);
        } catch (IllegalArgumentException e) {
            logger.logWarning(XorStringDecoder.decryptString("", 4), e.getMessage(), e);
            showMessage(getString(R.string.error_in_opening_statement), false);
        }
        return pdfFile;
    }

    private void openStatementFile(File pdfFile, String title) {
        // Decoding failed and an error was already shown
        if (pdfFile == null) {
            return;
        }
        // The viewer receives a file Uri for the cached copy along with the title for its header.
        Intent displayPdfActivityIntent = new Intent(getApplicationContext(), ViewStatementActivity.class);
        displayPdfActivityIntent.putExtra(XorStringDecoder.decryptString("", 3), Uri.fromFile(pdfFile));
        displayPdfActivityIntent.putExtra(XorStringDecoder.decryptString("", 6), title);
        startActivity(displayPdfActivityIntent);
    }

    private File writeToCache(byte[] fileAsBytes, String fileName) {
        File cacheDir = getCacheDir();
        // The file name is the title plus a fixed suffix; opening the stream with append false
        // overwrites any earlier copy with the same title.
        File file = new File(cacheDir,
                new StringBuilder(fileName).append(XorStringDecoder.decryptString("", 113)).toString());
        // A title containing path parts such as "../x" would resolve outside the cache, and that
        // case is refused before any bytes are written.
        if (!isInsideDirectory(cacheDir, file)) {
            throw new IllegalArgumentException();
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
            fileOutputStream.write(fileAsBytes);
        } catch (IOException e) {
            logger.logWarning(XorStringDecoder.decryptString("", 165), e.getMessage(), e);
        }
        return file;
    }

    private static boolean isInsideDirectory(File directory, File file) {
        try {
            // Canonical paths resolve ".." and links before comparing; for example, cache "/c" and
            // file "/c/../x" give "/x", which does not start with "/c/", so the result is false.
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as "/c2/f" from passing as inside "/c",
            // and any IOException counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void showYears(List<Statement> statementList, String currentYear) {
        try {
            // Years are kept in response order, and that order is used for the strip.
            ArrayList<String> yearsList = new ArrayList<>();
            for (Statement statement : statementList) {
                yearsList.add(statement.getYear());
            }
            // The current year is selected when present, otherwise the first listed year; with an
            // empty list nothing is selected.
            if (yearsList.contains(currentYear)) {
                selectYear(yearsList.get(yearsList.indexOf(currentYear)));
            } else if (!yearsList.isEmpty()) {
                selectYear(yearsList.get(0));
            }
            yearAdapter.setYears(yearsList);
            // With only one year there is nothing to choose between, so the strip is hidden.
            if (yearsList.size() > 1) {
                // Multiple years present, show year list
                yearRecyclerView.setVisibility(View.VISIBLE);
            } else {
                yearRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while building the strip is logged with the exception message appended
            // to a fixed prefix.
            String tag = XorStringDecoder.decryptString("", 6);
            logger.logError(tag, new StringBuilder().append(XorStringDecoder.decryptString("", 63)).append(e.getMessage()).toString(), e);

        }
    }

    private void bindCardInfo(String cardNumber, String displayName, String proxyId,
                              String configId) {
        if (cardNumber != null) {
            // Spaces are removed and anything longer than five characters keeps its last four; for
            // example, "4111 1111 1111 1234" becomes "1234", while a five-character value stays
            // whole.
            String cardNumberTrimmed = cardNumber.replace(" ", "");
            if (cardNumberTrimmed.length() > 5) {
                cardNumberTrimmed = cardNumberTrimmed.substring(cardNumberTrimmed.length() - 4);
            }
            cardNumberView.setText(new StringBuilder().append(AssetStore.getTitle(getApplicationContext(), proxyId, configId))
                    .append(getString(R.string.app_card_number_prefix_text))
                    .append(cardNumberTrimmed).toString());
            // The spoken description passes the digits through CommaJoiner, apparently so a screen
            // reader reads them one by one, and joins them to the card title and an "ending in"
            // style text.
            cardNumberView.setContentDescription(new StringBuilder().append(AssetStore.getTitle(getApplicationContext(),
                    proxyId, configId)).append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CommaJoiner.joinWithCommas(cardNumberTrimmed)).toString());
            // Focus goes to the base activity's focusView after the card number is set.
            focusView.requestFocus();
        }

        // User names are shown even when the card number is null.
        OnDotAppUtils.showUserNames(this, displayName,
                (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
    }

    public void showMessageWithLinks(String messageWithLinks) {
        // Runs only when both stored feature checks pass; otherwise the paperless text stays as it
        // was.
        if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(IntKeyXorDecoder.decode(114, ""))
                && PrefsMapListStore.getInstance(getApplicationContext()).hasEntry(IntKeyXorDecoder.decode(3, ""))) {
            try {
                // The message is cut into text before a JSON segment, the segment itself, and any
                // text after it, using the opening and closing markers.
                if (messageWithLinks != null
                        && messageWithLinks.contains("")
                        && messageWithLinks.contains("")) {
                    String jsonString = messageWithLinks.substring(messageWithLinks.indexOf(""),
                            messageWithLinks.indexOf("") + 1);
                    String beforeTheMsg = messageWithLinks.substring(0, messageWithLinks.indexOf(""));
                    String afterTheMsg = "";
                    // some cases may not have anything after the link
                    if (messageWithLinks.indexOf("") + 1 < messageWithLinks.length()) {
                        afterTheMsg = messageWithLinks.substring(messageWithLinks.indexOf("") + 1);
                    }
                    // Malformed JSON throws inside the try and the whole update is dropped
                    // silently; a missing link field gives empty link text.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String linkTextView = jsonObject.optString(IntKeyXorDecoder.decode(87, ""), "");
                    SpannableString ss = new SpannableString(linkTextView);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            try {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(paperlessStatusView.getContext(),
                                        R.color.color_hyperlinks_text));
                            } catch (Exception ignored) {}
                        }

                        @Override
                        public void onClick(View widget) {
                            try {
                                StatementListActivity.reloadStatements(StatementListActivity.this);
                            } catch (Exception ignored) {}
                        }
                    };
                    // The span covers the whole link text; LinkMovementMethod is needed so taps
                    // reach the ClickableSpan.
                    ss.setSpan(clickableSpan, 0, linkTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence concat = TextUtils.concat(beforeTheMsg, ss, afterTheMsg);
                    this.paperlessStatusView.setText(concat);
                    this.paperlessStatusView.setMovementMethod(LinkMovementMethod.getInstance());
                    this.paperlessStatusView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Implemented in initialize and given to the statement adapter, which reports the tapped
     * statement.
     */
    public interface StatementCallback {
        void onStatementList(StatementList object);
    }

    /**
     * Implemented in initialize and given to the year adapter, which reports the tapped year as a
     * string.
     */
    public interface StringCallback {
        void onResult(String value);
    }

    private void handleStatementResponse(Map<String, Object> responseMap, Map<String, Object> paramsMap) {
        // Each map in the data array is handled on its own, and an entry can show an alert, a
        // list, or neither.
        @SuppressWarnings(value = "unchecked")
        ArrayList<HashMap<String, Object>> dataArray = (ArrayList<HashMap<String, Object>>) responseMap.get(XorStringDecoder.decryptString("", 3));
        for (HashMap<String, Object> dataMap : dataArray) {
            // When the params carry the marker value, the entry is only used to show an alert and
            // optional link text, and the list logic is skipped for it.
            if (paramsMap.containsKey(XorStringDecoder.decryptString("", 5))
                    && paramsMap.get(XorStringDecoder.decryptString("", 5)) != null && paramsMap.get(
                    XorStringDecoder.decryptString("", 35)).equals(XorStringDecoder.decryptString("", 56))) {
                String msgToShow = AssetStore.getInstance().getMultiline(getApplicationContext(), paramsMap.get(XorStringDecoder.decryptString("", 273)).toString(), null);
                OnDotDialogUtils.showAlertDialog(this, null, getString(R.string.app_appName_value), msgToShow, getString(R.string.app_global_ok_text), null, null);
                if (dataMap.containsKey(XorStringDecoder.decryptString("", 1353))) {
                    String actionType = (String) dataMap.get(XorStringDecoder.decryptString("", -57));
                    showMessageWithLinks(actionType);
                }
                continue; // move to the next iteration if there are more entries in the array
            }

            // Entries without the list key are skipped.
            if (dataMap.containsKey(XorStringDecoder.decryptString("", 2))) {
                @SuppressWarnings(value = "unchecked")
                List<Object> rawStatements = (List<Object>) dataMap.get(XorStringDecoder.decryptString("", 903));
                if (dataMap.containsKey(XorStringDecoder.decryptString("", 1363))) {
                    String actionType = (String) dataMap.get(XorStringDecoder.decryptString("", 1421));
                    showMessageWithLinks(actionType);
                }

                Gson gson = new Gson();
                // Round-tripping through JSON turns Gson's generic maps into typed Statement
                // objects, and each listed entry replaces statements entirely.
                statements = (List<Statement>) gson.fromJson(gson.toJson(rawStatements), new com.google.gson.reflect.TypeToken<List<Statement>>() {
                }.getType());
                String formattedString = this.getString(R.string.statement_info);
                // The format string gets the app name and the number of parsed entries, taken
                // after statements was replaced above.
                formattedString = String.format(formattedString, getString(R.string.app_appName_value), getController4Value());
                StateParameterModel stateParameterModel = new StateParameterModel();
                stateParameterModel.setDisplayLabel(formattedString);
                statementInfoField.setValue(stateParameterModel);
                statementInfoField.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                // The year is converted to a string so it can be compared with the string years
                // returned by Statement.getYear.
                int currentYear = calendar.get(Calendar.YEAR);
                showYears(statements, currentYear + "");
            }
        }
    }

    /**
     * Static entry points that forward to private members, for code that holds an activity
     * reference.
     */
    public static void selectYearFor(StatementListActivity activity, String value) {
        activity.selectYear(value);
    }

    public static void openStatementFor(StatementListActivity activity, StatementList statement) {
        activity.openStatement(statement);
    }

    public static void reloadStatements(StatementListActivity activity) {
        activity.loadStatements();
    }

    public static TextView getPaperlessStatusView(StatementListActivity activity) {
        return activity.paperlessStatusView;
    }

    /** How many years of statements the card has, for the statements' information text. */
    private String getController4Value() {
        // Counts the parsed Statement entries and gives "0" before any list arrives.
        return String.valueOf(statements == null ? 0 : statements.size());
    }
}
