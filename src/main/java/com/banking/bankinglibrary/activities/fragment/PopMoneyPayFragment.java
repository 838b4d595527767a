/*
 * Runs the pay tab's screen for choosing whom to pay. Text in the who field is debounced through
 * one static handler shared by all instances. That handler either lists up to five stored recent
 * contacts or starts a search over cached server contacts and two loaders, and the answers collect
 * in SearchResults until all three search types have reported. An empty result shows an inline
 * first and last name form. A picked or typed contact is validated, checked for duplicates and
 * sent as fragment state 1039, whose outcome returns through onRequestCompleted or
 * onRequestFailed, while conflicts open PayTabFragment and known contacts open
 * P2PSendMoneyFragment. onPause stores the search text, focused field and conflict in the
 * arguments bundle, and onCreateView reads them back.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.theme.ColorResources;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.adapters.P2PContactAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.P2PContactFragmentController;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.p2p.P2PContactSearchTypeEnum;
import com.banking.bankinglibrary.p2p.P2PInvalidContactErrorEnum;
import com.banking.bankinglibrary.p2p.P2PServiceErrorCodeEnum;
import com.banking.bankinglibrary.utils.Utils;
import contacts.ContactDataManager;
import contacts.ContactEntryMapper;
import contacts.ContactInputFilter;
import contacts.ContactLookupTask;
import contacts.ContactRecentsHelper;
import contacts.ContactsLoadTask;
import contacts.LoaderHelper;
import events.AppSession;
import fonts.FontLoader;
import listeners.ContactListListener;
import listeners.ContactLookupListener;
import listeners.ContactSearchListener;
import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *Provides an interface for searching contacts based on name/email/phone
 *and displays a list of matching contacts.
 *
 */

public class PopMoneyPayFragment extends P2PContactFragmentController implements AdapterView.OnItemClickListener, ContactSearchListener, ContactLookupListener, ContactListListener, listeners.ContactEditListener
{
    /**
     * The contacts the user edited before paying them: how many edits, and the token of the last
     * edited contact. Shared by the pay tab's screens for the life of the process.
     */
    public static final class ContactEdit {
        public int editCount;
        public String tokenInfo;
    }

    /** The shared record of contact edits; never null. */
    public static final ContactEdit contactEdit = new ContactEdit();


    /** Handles background updates to search result */
    public static final class SearchHandler extends Handler
    {

        /**
         * Parent PopMoneyPayFragment.
         */
        public PopMoneyPayFragment owner;

        /** Search string */
        public String searchText;

        /** Unique id for identifying threads on interrupt. */
        public int searchId;

        /**
         * Sets default values for members.
         */
        public SearchHandler()
        {
            // The no-argument Handler constructor binds to the Looper of the thread that creates
            // it. onCreateView creates this handler, so messages run on the main thread, where the
            // views touched in handleMessage may be changed.
            super();

            // Starting with empty text sends the first matching message to the recent-contacts
            // branch instead of a search.
            searchText = "";
            searchId = 0;
        }

        /**
         * @see android.os.Handler#handleMessage(Message)
         */
        @Override
        public final void handleMessage(Message msg)
        {
            // This is a debounce check. Each keystroke bumps searchId and posts a message carrying
            // the new id, so only the newest message acts. Example: typing 'a' and then 'ab'
            // within a second posts ids 1 and 2. When message 1 arrives, searchId is already 2, so
            // it is dropped, and message 2 runs the search for 'ab'.
            if (msg.what == searchId)
            {
                // Tracked every time a current message is handled, whether it leads to a search or
                // to the recents list.
                AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_ENTRY);
                // Non-empty text with an attached fragment starts a search, and empty text falls
                // through to the recents branch below. The text is copied to a local so that
                // keystrokes during this run cannot change what it searches for.
                if (searchText.length() > 0 && null != owner)
                {
                    final String search = searchText;
                    if (null != owner.contactAdapter)
                    {
                        // A fresh accumulator with flags at 0 replaces the previous one. This
                        // search therefore waits for all three search types again, and whatever
                        // the old search had gathered is dropped.
                        owner.searchResults = owner.new SearchResults();

                        // Cancel any search still running
                        if (null != owner.contactsTask)
                        {
                            // Only an unfinished task is cancelled, and cancel(true) may interrupt
                            // its thread. The reference is cleared either way, so a finished task
                            // is not kept alive.
                            if (AsyncTask.Status.FINISHED != owner.contactsTask.getStatus())
                            {
                                owner.contactsTask.cancel(true);
                            }
                            owner.contactsTask = null;
                        }

                        // Destroying loaders 1 and 2 stops any query still running for the
                        // previous text before new ones are started.
                        if (null != owner.loaderHelper && owner.loaderHelper.isRunning())
                        {
                            owner.loaderHelper.loaderManager.destroyLoader(1);
                            owner.loaderHelper.loaderManager.destroyLoader(2);
                        }

                        // A lookup started by handleSearchResults for the previous text is stopped
                        // as well, so its answer cannot reach the new search.
                        if (null != owner.lookupTask)
                        {
                            if (AsyncTask.Status.FINISHED != owner.lookupTask.getStatus())
                            {
                                owner.lookupTask.cancel(true);
                            }
                            owner.lookupTask = null;
                        }

                        // Old rows are removed and the loading panel is shown until the first
                        // results arrive through handleSearchResults.
                        if (null != search && search.length() > 0)
                        {
                            owner.contactAdapter.clear();
                            owner.resultsContainer.setVisibility(View.GONE);
                            owner.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);

                            // Search cached server contacts
                            final ContactsLoadTask task = new ContactsLoadTask();
                            // The task is stored on the fragment so the next search, onPause or
                            // onDestroyView can cancel or release it. Its results come back to
                            // this fragment through the callback field.
                            owner.contactsTask = task;
                            task.callback = owner;
                            task.searchText = search;

                            final P2PContactsDataContainer container = owner.getContactsContainer();
                            Collection contacts;
                            // Until the contacts container is loaded, the task searches an empty
                            // array rather than receiving null.
                            if (null != container)
                            {
                                contacts = container.getContacts();
                            }
                            else
                            {
                                contacts = new ArrayList<>();
                            }
                            // The raw Collection is copied into a typed array because the task's
                            // execute takes P2PContactDataContainer varargs.
                            final P2PContactDataContainer[] containers = (P2PContactDataContainer[]) contacts.toArray(new P2PContactDataContainer[contacts.size()]);
                            owner.contactsTask.execute(containers);

                            // Search device contacts
                            final LoaderHelper helper = owner.loaderHelper;
                            if (search.length() <= 0)
                            {
                                return;
                            }
                            if (helper.isRunning())
                            {
                                helper.loaderManager.destroyLoader(1);
                                helper.loaderManager.destroyLoader(2);
                            }

                            // The SQL LIKE pattern is built by wrapping the text in percent signs:
                            // 'ann' becomes '%ann%'. The pattern is passed twice in the array, and
                            // each loader gets its own Bundle.
                            final Bundle bundle = new Bundle();
                            bundle.putStringArray("p2p_key_selectionArgs",
                                    new String[]{"%".concat(search.concat("%")), "%".concat(search.concat("%"))});
                            // Loader ids 1 and 2 are the same ids passed to destroyLoader above when a
                            // search is restarted.
                            helper.loaderManager.restartLoader(1, bundle, helper);

                            final Bundle bundle1 = new Bundle();
                            bundle1.putStringArray("p2p_key_selectionArgs",
                                    new String[]{"%".concat(search.concat("%")), "%".concat(search.concat("%"))});
                            // restartLoader discards any existing loader with this id and starts a
                            // new one with these arguments, reporting back to the helper as its
                            // callbacks.
                            helper.loaderManager.restartLoader(2, bundle1, helper);
                            return;
                        }
                    }
                    // Reached when the adapter does not exist yet or any more. The search is
                    // skipped, and recents are not shown either.
                    return;
                }

                // No search text: show recent contacts
                final PopMoneyPayFragment fragment = owner;
                // The recents branch runs for empty text. The list is built only while
                // recentContacts is null, and onDestroyView resets it, so it is built at most once
                // per view and then reused.
                if (null != fragment.contactAdapter && null != fragment.resultsContainer)
                {
                    fragment.contactAdapter.clear();

                    if (null == fragment.recentContacts)
                    {
                        final Context context = fragment.getActivity();
                        final P2PContactsDataContainer contactList = fragment.getContactsContainer();
                        // The data manager comes from the host's P2P fragment and may be null. In
                        // that case entries keep only the lookup key and image they already carry.
                        final ContactDataManager dataManager = fragment.p2pActivity.getP2PFragment().contactsLoader;
                        final ArrayList recents = new ArrayList<>(5);
                        final String[] keys = ContactRecentsHelper.KEYS;
                        // Exactly five slots are read, one for each of the first five keys in
                        // ContactRecentsHelper.KEYS, so that array must hold at least five keys.
                        for (int i = 0; i < 5; i++)
                        {
                            final String key = keys[i];
                            final String prefsKey = androidx.core.view.x0_2.t();
                            // Each slot is read from a private preferences file whose name comes
                            // from Utils.getPreferencesName.
                            final SharedPreferences preferences = Utils.context.getSharedPreferences(Utils.getPreferencesName(prefsKey), Context.MODE_PRIVATE);
                            final String stored = preferences.getString(key, null);
                            P2PContactEntry entry = null;
                            if (null != stored)
                            {
                                // A stored slot holds four comma-separated fields. The first is a
                                // contact id looked up in the contacts container, and the fourth
                                // is a device lookup key, where '0' means none. Any other field
                                // count leaves the entry null and skips the slot. Example:
                                // 'c9,a,b,0' gives contact c9 with no lookup key.
                                final String[] parts = stored.split(",");
                                if (4 == parts.length)
                                {
                                    final P2PContactDataContainer contact = contactList.getContact(parts[0]);
                                    if (null != contact)
                                    {
                                        final P2PToken bestToken = contact.getBestToken();
                                        // A contact without a best token is skipped, but its slot
                                        // is kept in preferences.
                                        if (null != bestToken)
                                        {
                                            entry = ContactEntryMapper.toEntry(contact, bestToken);
                                            entry.setLocalLookup(!"0".equals(parts[3]) ? parts[3] : null);
                                            entry.setCategory(P2PContactCategoryEnum.RECENT_CONTACT);
                                        }
                                    }
                                    else
                                    {
                                        // Stored contact no longer exists
                                        final SharedPreferences.Editor editor = preferences.edit();
                                        // Only a slot whose contact has disappeared from the
                                        // container is deleted, with a synchronous commit, so it
                                        // is not looked up again on the next build.
                                        editor.remove(key);
                                        editor.commit();
                                    }
                                }
                            }

                            if (null != entry)
                            {
                                // These flags track whether the entry still lacks a device lookup
                                // key or an image after the data manager has tried to fill them.
                                boolean noLookup = TextUtils.isEmpty(entry.getLocalLookup());
                                boolean noImage = TextUtils.isEmpty(entry.getImageUri());
                                boolean lookupFound;
                                if (null != dataManager)
                                {
                                    // Without a lookup key, fillContactDetails is asked to find
                                    // one. lookupFound is true only when it succeeds, and that
                                    // case re-saves the recent below so the key is stored for next
                                    // time.
                                    if (noLookup)
                                    {
                                        dataManager.fillContactDetails(entry);
                                        noLookup = TextUtils.isEmpty(entry.getLocalLookup());
                                        lookupFound = !noLookup;
                                        noImage = TextUtils.isEmpty(entry.getImageUri());
                                    }
                                    else
                                    {
                                        // When a lookup key is already present, details are filled
                                        // only if the image is missing. lookupFound stays false
                                        // because the slot already stores the key.
                                        if (noImage)
                                        {
                                            dataManager.fillContactDetails(entry);
                                            noImage = TextUtils.isEmpty(entry.getImageUri());
                                        }
                                        lookupFound = false;
                                    }
                                }
                                else
                                {
                                    lookupFound = false;
                                }

                                // Read photo thumbnail from the device address book
                                if (!noLookup && noImage)
                                {
                                    // As a fallback for an entry that has a lookup key but still
                                    // no image, the Contacts provider is queried by lookup URI for
                                    // its photo thumbnail column.
                                    final String localLookup = entry.getLocalLookup();
                                    final Cursor cursor = context.getContentResolver()
                                            .query(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                                            localLookup), new String[]{"photo_thumb_uri"}, null, null, null);
                                    String photoUri;
                                    if (null != cursor)
                                    {
                                        try
                                        {
                                            // The first row's value is used. An empty or null
                                            // cursor gives a null image, and the finally block
                                            // closes the cursor even if reading throws.
                                            photoUri = cursor.moveToFirst() ? cursor.getString(0) : null;
                                        }
                                        finally
                                        {
                                            cursor.close();
                                        }
                                    }
                                    else
                                    {
                                        photoUri = null;
                                    }
                                    entry.setImageUri(photoUri);
                                }

                                if (lookupFound)
                                {
                                    // Only entries whose lookup key was found during this build
                                    // are written back to the recents store.
                                    ContactRecentsHelper.saveRecent(entry);
                                }
                                // Every resolved entry is listed, whether or not an image was
                                // found for it.
                                recents.add(entry);
                            }
                        }
                        // The cached list may hold fewer than five entries, or none, and is reused
                        // for later empty-text messages.
                        fragment.recentContacts = recents;
                    }

                    // The adapter was cleared at the start of this branch, so the list now shows
                    // only the recents.
                    fragment.contactAdapter.addAll(fragment.recentContacts);

                    // An empty recents list hides the results container instead of showing an
                    // empty list.
                    if (fragment.contactAdapter.getCount() > 0)
                    {
                        fragment.resultsContainer.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        fragment.resultsContainer.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Performs search updates
     */
    public final class SearchTextWatcher implements TextWatcher
    {

        /**
         * Default constructor
         */
        public SearchTextWatcher()
        {
            super();
        }

        /**
         * @see TextWatcher#afterTextChanged(Editable)
         */
        @Override
        public final void afterTextChanged(Editable input)
        {
            // searchState is the static handler created in onCreateView. Without it, typing
            // triggers nothing.
            if (null != searchState)
            {
                final String text = input.toString();
                // The id is bumped before posting, so any message still queued with an older id no
                // longer matches in handleMessage. With the 1000 ms delay, a search runs only
                // after a one-second pause in typing.
                searchState.searchId++;
                searchState.searchText = text;

                searchState.sendMessageDelayed(searchState.obtainMessage(searchState.searchId), 1000L);

                // Clearing the field swaps the add-contact form back to the list at once. The
                // recents appear when the delayed message runs.
                if (0 == input.length())
                {
                    showContactList();
                }
            }
        }

        /**
         * @see TextWatcher#beforeTextChanged(CharSequence, int, int, int)
         */
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // NO-OP
        }

        /**
         * @see TextWatcher#onTextChanged(CharSequence, int, int, int)
         */
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // NO-OP
        }

    }

    /**
     * Remembers the search bar as the focused field.
     */
    public final class WhoFocusListener implements View.OnFocusChangeListener
    {

        /**
         * Default constructor
         */
        public WhoFocusListener()
        {
            super();
        }

        /**
         * @see android.view.View.OnFocusChangeListener#onFocusChange(View, boolean)
         */
        @Override
        public final void onFocusChange(View view, boolean hasFocus)
        {
            // Only the who field is recorded here. setupWhoField uses activeEditId to give it
            // focus again after the view is rebuilt.
            if (R.id.Edt_Who == view.getId())
            {
                if (hasFocus)
                {
                    activeEditId = view.getId();
                }
            }
        }

    }

    /**
     * Remembers the first/last name field as the focused field.
     */
    public final class NameFocusListener implements View.OnFocusChangeListener
    {

        /**
         * Default constructor
         */
        public NameFocusListener()
        {
            super();
        }

        /**
         * @see android.view.View.OnFocusChangeListener#onFocusChange(View, boolean)
         */
        @Override
        public final void onFocusChange(View view, boolean hasFocus)
        {
            // Either name field may be recorded, so showAddContactForm can give focus back to
            // whichever one the user was in.
            if (R.id.Edt_Firstname == view.getId() || R.id.Edt_Lastname == view.getId())
            {
                if (hasFocus)
                {
                    activeEditId = view.getId();
                }
            }
        }

    }

    /**
     * Listens for search entry: on selection of IME button by user, moves on to the first name field if shown.
     */
    public final class FirstNameEditorListener implements TextView.OnEditorActionListener
    {
        /**
         * Default constructor
         */
        public FirstNameEditorListener()
        {
            super();
        }

        /**
         * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
         */
        @Override
        public final boolean onEditorAction(TextView view , final int actionId, KeyEvent event)
        {
            // Only the Next action is handled. If the name form is hidden there is nothing to move
            // to, so the keyboard closes, focus clears and the action is consumed. Otherwise focus
            // moves to the first name field and false is returned, leaving the action unconsumed.
            if (EditorInfo.IME_ACTION_NEXT == actionId)
            {
                final EditText editText = (EditText) findViewById(R.id.Edt_Firstname);

                if (View.VISIBLE != editText.getVisibility())
                {
                    closeInput();
                    view.clearFocus();
                    return true;
                }

                editText.requestFocus();
            }

            return false;
        }
    }

    /**
     * Listens for last name entry: on selection of IME button by user, "uses" the entered input.
     */
    public final class LastNameEditorListener implements TextView.OnEditorActionListener
    {
        /**
         * Default constructor
         */
        public LastNameEditorListener()
        {
            super();
        }

        /**
         * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
         */
        @Override
        public final boolean onEditorAction(TextView view, final int actionId, KeyEvent event)
        {
            // Next is handled only on the last name field and is always consumed there, even when
            // a name is still missing.
            if (EditorInfo.IME_ACTION_NEXT == actionId && R.id.Edt_Lastname == view.getId())
            {
                final P2PContactEntry editedEntry = new P2PContactEntry();

                final EditText firstNameText = (EditText) findViewById(R.id.Edt_Firstname);
                final String firstName = firstNameText.getText().toString().trim();
                // Names are trimmed before checking. A blank first name takes focus first, then a
                // blank last name, and nothing is selected until both are filled.
                if (firstName.length() <= 0)
                {
                    firstNameText.requestFocus();
                }
                else
                {
                    editedEntry.setFirstName(firstName);
                    final EditText lastNameText = (EditText) findViewById(R.id.Edt_Lastname);
                    final String lastName = lastNameText.getText().toString().trim();
                    if (lastName.length() <= 0)
                    {
                        lastNameText.requestFocus();
                    }
                    else
                    {
                        closeInput();
                        view.clearFocus();
                        editedEntry.setLastName(lastName);
                        // A typed contact is built as a local contact with id '-1', and its token
                        // comes from the trimmed who field text. It then goes through
                        // selectContact like any other local contact.
                        editedEntry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                        editedEntry.setId("-1");
                        P2PContactFragmentController.setContactToken(editedEntry,
                                ((EditText) findViewById(R.id.Edt_Who)).getText().toString().trim());
                        selectContact(editedEntry);
                    }
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Clears the text when the right compound drawable is touched.
     */
    public final class ClearTextTouchListener implements View.OnTouchListener
    {
        /** Drawable acting as the clear button */
        public Drawable clearDrawable;

        /** Text view to clear */
        public TextView textView;

        /**
         * getCompoundDrawables returns the left, top, right and bottom drawables, so index 2 is
         * the right one. If that drawable is null, clearDrawable stays null and onTouch does
         * nothing.
         */
        public ClearTextTouchListener(EditText editText)
        {
            final Drawable[] compoundDrawables = editText.getCompoundDrawables();
            if (null != compoundDrawables && compoundDrawables.length == 4)
            {
                clearDrawable = compoundDrawables[2];
                textView = editText;
            }
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event)
        {
            // Only ACTION_DOWN is checked, so the text clears as soon as a finger lands on the
            // icon area.
            if (MotionEvent.ACTION_DOWN == event.getAction())
            {
                final Drawable drawable = clearDrawable;
                if (null != drawable)
                {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    final Rect bounds = drawable.getBounds();
                    final int width = view.getWidth();
                    // The hit area spans the drawable's width from the right edge, with a 10 pixel
                    // margin, and the view's height inside its vertical padding, also widened by
                    // 10. Example: view width 400, drawable width 40 and right padding 16 give x
                    // from 350 to 394.
                    if (x >= width - bounds.width() - 10 && x <= width - view.getPaddingRight() + 10
                            && y >= view.getPaddingTop() - 10 && y <= view.getHeight() - view.getPaddingBottom() + 10)
                    {
                        final TextView target = textView;
                        if (null != target)
                        {
                            // Clearing the text fires the search watcher, which hides the form and
                            // schedules the recents list.
                            target.setText("");
                            target.requestFocus();
                        }
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // normally, for example placing the cursor.
            return false;
        }
    }

    /**
     * Class for holding intermediate search results.
     */
    public final class SearchResults
    {

        /** Search flags */
        public int flags;

        /** Results for always-provided search. */
        public ArrayList primaryResults;

        /** Separately searched results. */
        public ArrayList secondaryResults;

        /** If results have been loaded independently. */
        public boolean loaded;

        /**
         * Constructor
         */
        public SearchResults()
        {
            super();

            // Each search type sets its own bit in flags, and handleSearchResults treats the value
            // 7 as all types answered.
            flags = 0;
        }

        /**
         * Add results for a specific search source.
         *
         * @param type - Search source type.
         * @param results - Search results.
         */
        public final void addResults(P2PContactSearchTypeEnum type, final List<P2PContactEntry> results)
        {
            // Reports are routed by enum ordinal. Ordinal 0 sets bit 1 and fills primaryResults,
            // while ordinals 1 and 2 set bits 2 and 4 and both fill secondaryResults. A null list
            // still sets the bit and creates an empty list, so a type that found nothing still
            // counts as answered.
            switch (type.ordinal())
            {
                case 0:
                    flags |= 0x1;
                    // Arriving primary results reset loaded, so showSearchResults will add them to
                    // the adapter unless handleSearchResults has displayed them first.
                    loaded = false;
                    if (null == primaryResults)
                    {
                        primaryResults = new ArrayList<>(null == results ? 0 : results.size());
                    }
                    if  (null != results)
                    {
                        primaryResults.addAll(results);
                    }
                    break;
                case 1:
                    flags |= 0x2;
                    if (null == secondaryResults)
                    {
                        secondaryResults = new ArrayList<>(null == results ? 0 : results.size());
                    }
                    if  (null != results)
                    {
                        secondaryResults.addAll(results);
                    }
                    break;
                case 2:
                    flags |= 0x4;
                    if (null == secondaryResults)
                    {
                        secondaryResults = new ArrayList<>(null == results ? 0 : results.size());
                    }
                    if  (null != results)
                    {
                        secondaryResults.addAll(results);
                    }
                    break;
                // Any other ordinal is ignored and sets no bit, so it can never complete a search.
                default:
                    // NO-OP
                    break;
            }
        }

    }

    /** Indicates currently focused edittext */
    public int activeEditId;

    /** The pay-people screen hosting this tab, set once the fragment's activity is created. */
    public P2PActivity p2pActivity;

    /** List View to hold search results */
    public ListView listView;

    /** ContactAdapter for list view data */
    public P2PContactAdapter contactAdapter;

    /** Container for search filtered contacts */
    public View resultsContainer;

    /** Watches edittext for searchable changes */
    public SearchTextWatcher searchWatcher;

    /** Formats phone numbers as they are entered */
    public PhoneNumberFormattingTextWatcher phoneFormatWatcher;

    /** Task for searching cached server contacts */
    public ContactsLoadTask contactsTask;

    /** Helper for issuing search for device/address book contacts */
    public LoaderHelper loaderHelper;

    /** Task for looking up contact information */
    public ContactLookupTask lookupTask;

    /** List of search results */
    public SearchResults searchResults;
    /**
     * The recent contacts built by the search handler for empty text. Null means they have not
     * been built for this view yet, and onDestroyView resets the field to null.
     */
    public ArrayList recentContacts;

    /** Handler for updating search results */
    public static SearchHandler searchState;

    /**
     * Default constructor
     */
    public PopMoneyPayFragment() {
        super();
    }

    /**
     * @see P2PContactFragmentController#onMergeConflict(ConflictError)
     */
    @Override
    public final void onMergeConflict(ConflictError error)
    {
        super.clearConflict(error);

        if (null != error)
        {
            final P2PInvalidContactErrorEnum nextErrType = error.errorType;

            // Editable error types open PayTabFragment in edit mode, with the entry's id set to
            // '-1' and the error type's name as the field to fix. Other types look the contact up
            // again by error.contactId and open it read-only, and no screen is pushed when that
            // lookup finds nothing.
            if (P2PInvalidContactErrorEnum.isEditable(nextErrType))
            {
                final P2PContactEntry previousEntry = error.contactEntry;
                if (null != previousEntry)
                {
                    previousEntry.setId("-1");
                }

                // Begin editing contact entry
                Bundle contactBundle = new Bundle();
                // The entry may be null here. It is still put in the bundle, but no contact id is
                // added.
                contactBundle.putParcelable("p2p_key_contact_entry", previousEntry);
                if (null != previousEntry)
                {
                    contactBundle.putString("p2p_key_contact_id", previousEntry.getId());
                }
                contactBundle.putString("p2p_key_contact_validation", nextErrType.name());
                contactBundle.putBoolean("p2p_key_editable_mode", true);

                p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, contactBundle);

            }
            else
            {
                final P2PContactEntry contactEntry = error.contactEntry;
                final P2PContactDataContainer conflictData = ContactEntryMapper.getContainer(error.contactId);

                if (null != conflictData)
                {
                    // The entry is rebuilt from the stored container using the conflicting entry's
                    // token reference, then device details are filled when a data manager exists.
                    // error.contactEntry must be non-null on this path.
                    final P2PContactEntry renewedEntry = ContactEntryMapper.toEntry(conflictData, contactEntry.getTokenReference());
                    final ContactDataManager contactDataManager = p2pActivity.getP2PFragment().contactsLoader;
                    if (null != contactDataManager)
                    {
                        contactDataManager.fillContactDetails(renewedEntry);
                    }

                    // Open contact details fragment
                    Bundle contactBundle = new Bundle();
                    contactBundle.putParcelable("p2p_key_contact_entry", renewedEntry);
                    contactBundle.putString("p2p_key_contact_id", renewedEntry.getId());
                    contactBundle.putBoolean("p2p_key_editable_mode", false);

                    p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, contactBundle);
                }
            }
        }
    }

    /**
     * Handle P2P Service call failure.  Only handles failure for
     * the add contact request.
     */
    @Override
    public final void onRequestFailed(int errorId, Bundle requestBundle)
    {
        // Only request id 1039, the id selectContact passes to applyFragmentState, is handled
        // here. Failures of any other request are ignored by this method.
        if (1039 == errorId)
        {
            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_ERROR);

            // The fragment is reloaded before the error is examined, whether or not it ends up
            // being handled.
            p2pActivity.reloadFragment();

            boolean handled = false;
            ErrorDataContainer errorData = null;

            final AppSession manager = AppSession.getInstance();
            if (null != manager)
            {
                errorData = manager.getError(errorId);
                if (null != errorData)
                {
                    // Server error codes are mapped by enum ordinal: ordinals 2 and 5 reopen the
                    // contact to fix its token, 3 its first name and 4 its last name. Any other
                    // code, a missing session or missing error data leaves handled false.
                    switch (P2PServiceErrorCodeEnum.fromCode(errorData.getErrorCode()).ordinal())
                    {
                        case 2:
                            handled = openContactEditor(requestBundle, P2PInvalidContactErrorEnum.INVALID_TOKEN);
                            break;
                        case 3:
                            handled = openContactEditor(requestBundle, P2PInvalidContactErrorEnum.FIRST_NAME);
                            break;
                        case 4:
                            handled = openContactEditor(requestBundle, P2PInvalidContactErrorEnum.LAST_NAME);
                            break;
                        case 5:
                            handled = openContactEditor(requestBundle, P2PInvalidContactErrorEnum.INVALID_TOKEN);
                            break;
                        default:
                            // NO-OP;
                            break;
                    }
                }
            }

            // Only if error was handled, do we leave previous state intact.
            if (!handled)
            {
                // errorData may still be null here when the session or its stored error was
                // missing.
                p2pActivity.showErrorDialog(errorData);
            }
        }
    }

    /**
     * Handles completion of contact retrieval and add contact requests.
     *
     * @param requestId Request ID
     * @param requestBundle Request Data
     */
    @Override
    public final void onRequestCompleted(int requestId, Bundle requestBundle)
    {
        // Request 1035 re-runs setupWhoField once the contacts container exists. If onResume ran
        // before the contacts arrived, this is where the who field is first wired.
        if (1035 == requestId)
        {
            if (null != this.getContactsContainer())
            {
                // Reset search text and states
                setupWhoField();
            }
        }
        else if (1039 == requestId)
        {
            p2pActivity.reloadFragment();

            // Check added contact data container status
            boolean validData = false;
            // The added contact is read back from the session under its class name, and
            // hasValidData decides whether the add succeeded.
            final P2PContactDataContainer addressBook = (P2PContactDataContainer) AppSession.getInstance().getContainer(P2PContactDataContainer.class.getName());
            if (null != addressBook)
            {
                validData = addressBook.hasValidData();
                if (validData)
                {
                    final P2PContactsDataContainer availableContacts = this.getContactsContainer();
                    if (null != availableContacts)
                    {
                        // The new contact is added to the cached contacts so later searches and
                        // the recents list can find it without another load.
                        availableContacts.addContact(addressBook);
                    }

                    AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_SUCCESS);

                    final P2PContactEntry contactEntry = ContactEntryMapper.toEntry(addressBook, addressBook.getBestToken());

                    // Retrieve originating bundle (previous user entry).
                    final Bundle mergeBundle = requestBundle.getBundle("p2p_key_request_bundle");
                    // The nested request bundle carries the entry the user originally picked. Its
                    // device lookup key and image are copied onto the entry built from server
                    // data, which has neither.
                    if (null != mergeBundle)
                    {
                        final P2PContactEntry originalEntry = mergeBundle.getParcelable("p2p_key_contact_entry");
                        if (null != originalEntry)
                        {
                            contactEntry.setLocalLookup(originalEntry.getLocalLookup());
                            contactEntry.setImageUri(originalEntry.getImageUri());
                        }
                    }

                    // Begin sending money
                    Bundle contactBundle = new Bundle();
                    contactBundle.putParcelable("p2p_key_send_contact_entry", contactEntry);

                    ((P2PActivity) p2pActivity).fragmentStateBundle = null;
                    // The host's saved fragment state is cleared before the send-money screen is
                    // pushed, as in onItemClick.
                    p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), P2PSendMoneyFragment.class, contactBundle);

                }
            }

            // Any path without valid data, including a missing container, shows a generic system
            // error carrying the no-response message.
            if (!validData)
            {
                // Display error to user...
                ErrorDataContainer errorData = new ErrorDataContainer();
                errorData.setErrorType("SYSTEM_ERROR");
                errorData.setErrorMessage(Utils.getString(R.string.p2p_error_no_response));
                p2pActivity.showErrorDialog(errorData);
            }
        }
    }

    /**
     * Called when the fragment's activity is created.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The host must be a P2PActivity, or this cast throws. tabNavigator is taken from the
        // host's P2P fragment at the same time.
        p2pActivity = (P2PActivity) getActivity();
        tabNavigator = p2pActivity.getP2PFragment().tabHost;
    }

    /**
     * Called to do initial creation of a fragment.
     * @param inflater LayoutInflater for inflation of layouts and references
     * @param container ViewGroup container
     * @param savedInstanceState Bundle of saved given to fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated without a parent, so it is not attached to container here.
        rootView = wrapInflater(inflater).inflate(R.layout.p2p_contact_list_layout, null);

        // Create search state if necessary
        if(null == searchState )
        {
            // The handler is static and shared by every instance of this fragment. It is created
            // once, and only its owner changes.
            searchState = new SearchHandler();
        }

        // Track which edittext is user focused.
        activeEditId = -1;

        // Read bundle entries on recover/reset
        final Bundle bundle = this.getArguments();
        if (null != bundle)
        {
            final String prevSearch = bundle.getString("p2p_key_contact_search");
            // A restored search text bumps searchId so any message queued for the old text no
            // longer matches. The restored text is shown and run when setupWhoField is called.
            if (null != prevSearch)
            {
                searchState.searchId++;
                searchState.searchText = prevSearch;
            }

            // Retrieve previous active edit focus if any
            activeEditId = bundle.getInt("p2p_key_active_edit_id");

            // Retrieve associated merge data if any.
            conflictError = (ConflictError) bundle.getParcelable("p2p_key_merge_error_data");
        }

        // Set search state's owner
        searchState.owner = this;

        // By this point the shared handler's owner has been set to this instance, so any later
        // matching message acts on this fragment's views.
        return rootView;
    }

    /**
     * Called when fragment is being destroyed.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Called when the view hierarchy of the fragment is being removed.
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Null local variables
        contactsTask = null;
        loaderHelper = null;
        lookupTask = null;
        searchResults = null;

        // Remove edit text listeners
        if (null != searchWatcher || null != phoneFormatWatcher)
        {
            // Both watchers are removed from the who field so they do not outlive this view, and
            // their references are dropped.
            final EditText editText = (EditText) findViewById(R.id.Edt_Who);
            editText.removeTextChangedListener(searchWatcher);
            editText.removeTextChangedListener(phoneFormatWatcher);
            searchWatcher = null;
            phoneFormatWatcher = null;
        }

        // Cleanup contact adapter
        if (null != contactAdapter)
        {
            // The adapter is emptied and dropped; onResume builds a new one for the next view.
            contactAdapter.clear();
            contactAdapter = null;
        }

        // searchText is always reset. Pending messages and the owner are cleared only while this
        // instance is still the owner, so a newer instance that has taken over the static handler
        // keeps its own pending search.
        searchState.searchText = "";
        if (this == searchState.owner)
        {
            searchState.removeCallbacksAndMessages(null);
            searchState.owner = null;
        }
        listView = null;
        recentContacts = null;
    }

    /**
     * Handles selection of a contact in the list.
     *
     * @param adapter
     *            adapter that is creating the list view
     * @param selectedView
     *            view selected by the user
     * @param position
     *            position in the adapter
     * @param resId
     *            row id of the selected item
     */
    @Override
    public final void onItemClick(AdapterView<?> adapter, View selectedView, int position, long resId)
    {
        // Analytics are tracked per category before routing. Other categories are only routed.
        P2PContactEntry entry = (P2PContactEntry) contactAdapter.getItem(position);

        switch(entry.getCategory())
        {
        case POPMONEY_CONTACT:
            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_POPMONEY_CONTACT_SELECTED);
            break;
        case RECENT_CONTACT:
            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_RECENT_CONTACT_SELECTED);
            break;
        case LOCAL_CONTACT:
            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_LOCAL_CONTACT_SELECTED);
            break;
        default:
            // NO-OP
            break;
        }

        // Server and recent contacts go straight to the send-money screen. All other contacts go
        // through selectContact for validation, a duplicate check and the add request.
        if (P2PContactCategoryEnum.POPMONEY_CONTACT == entry.getCategory() || P2PContactCategoryEnum.RECENT_CONTACT == entry.getCategory())
        {
            // Begin sending money
            Bundle contactBundle = new Bundle();
            contactBundle.putParcelable("p2p_key_send_contact_entry", entry);

            ((P2PActivity) p2pActivity).fragmentStateBundle = null;

            if (P2PContactCategoryEnum.POPMONEY_CONTACT == entry.getCategory())
            {
                // For a server contact, the who field's saved text becomes its token, so returning
                // to this screen shows and searches that token. The id bump stops any queued
                // search.
                searchState.searchId++;
                searchState.searchText = entry.getContactTokenInfo();
            }
            p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), P2PSendMoneyFragment.class, contactBundle);
        }
        else
        {
            // For all other contacts, validate and select the contact
            selectContact(entry);
        }
    }

    /**
     * Stops running searches and saves the search state.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        // Work is cancelled in the same order as a new search in SearchHandler. The loader
        // helper's callbacks are also detached, so a late loader result cannot reach this paused
        // fragment.
        if (null != contactsTask)
        {
            if (AsyncTask.Status.FINISHED != contactsTask.getStatus())
            {
                contactsTask.cancel(true);
            }

            contactsTask = null;
        }

        if (null != loaderHelper && loaderHelper.isRunning())
        {
            loaderHelper.loaderManager.destroyLoader(1);
            loaderHelper.loaderManager.destroyLoader(2);
            loaderHelper.callbacks = null;
        }

        if (null != lookupTask)
        {
            if (AsyncTask.Status.FINISHED != lookupTask.getStatus())
            {
                lookupTask.cancel(true);
            }

            lookupTask = null;
        }

        // Remove edit text listeners
        if (null != searchWatcher || null != phoneFormatWatcher)
        {
            // The watchers are removed but their references kept, so setupWhoField adds the same
            // instances back on resume instead of stacking new ones.
            final EditText editText = (EditText) findViewById(R.id.Edt_Who);
            editText.removeTextChangedListener(searchWatcher);
            editText.removeTextChangedListener(phoneFormatWatcher);
        }

        searchResults = null;
        if (null != contactAdapter)
        {
            // The adapter's listener is detached and its rows cleared, so nothing on the paused
            // screen reacts while it is hidden.
            contactAdapter.listener = null;
            contactAdapter.clear();
            resultsContainer.setVisibility(View.GONE);
        }
        if (null != listView)
        {
            listView.setOnItemClickListener(null);
        }

        // Save restoration data
        saveSearchState();
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        // The list, adapter, loader helper and results container are wired before setupWhoField
        // runs, because setupWhoField calls handleMessage directly and that code uses all four.
        listView = (ListView) findViewById(R.id.p2pContactList);
        listView.setOnItemClickListener(this);

        if (null == contactAdapter)
        {
            contactAdapter = new P2PContactAdapter(rootView.getContext());
        }
        if (null == listView.getAdapter())
        {
            listView.setAdapter(contactAdapter);
        }
        contactAdapter.listener = this;

        // Setup device contact search
        if (null == loaderHelper)
        {
            loaderHelper = new LoaderHelper();
        }
        // The helper is refreshed on every resume with the current activity, this fragment as
        // callbacks and the loader manager, since onPause clears the callbacks.
        loaderHelper.activity = getActivity();
        loaderHelper.callbacks = this;
        loaderHelper.loaderManager = getLoaderManager();

        resultsContainer = findViewById(R.id.p2plist);

        final P2PContactsDataContainer contactList = getContactsContainer();
        // Without the contacts container the who field is left unwired. onRequestCompleted for
        // request 1035 calls setupWhoField once the contacts arrive.
        if (null != contactList)
        {
            setupWhoField();
        }
    }

    /**
     * Called to ask the fragment to save its current dynamic state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Besides the saved state, the search text, focus and conflict are written into the
        // arguments bundle, the same one onCreateView reads back.
        super.onSaveInstanceState(outState);

        // Save restoration data
        saveSearchState();
    }

    /**
     * @see P2PContactFragmentController#clearConflict(ConflictError)
     */
    @Override
    public final void clearConflict(ConflictError debackedError)
    {
        super.clearConflict(debackedError);
    }

    /**
     * @see P2PContactFragmentController#onEditConflict(ConflictError)
     */
    @Override
    public final void onEditConflict(ConflictError error)
    {
        // Device details are filled into the conflicting entry when possible. The editor then
        // opens in edit mode with the conflict's own contact id rather than the entry's id.
        super.clearConflict(error);

        if (null != error)
        {
            final P2PContactEntry contactEntry = error.contactEntry;

            final ContactDataManager contactDataManager = p2pActivity.getP2PFragment().contactsLoader;
            if (null != contactDataManager && null != contactEntry)
            {
                contactDataManager.fillContactDetails(contactEntry);
            }

            // No associated data to resolve...let user fix.

            Bundle contactBundle = new Bundle();
            contactBundle.putParcelable("p2p_key_contact_entry", contactEntry);
            contactBundle.putString("p2p_key_contact_id", error.contactId);
            contactBundle.putString("p2p_key_contact_validation", error.errorType.name());
            contactBundle.putBoolean("p2p_key_editable_mode", true);

            p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, contactBundle);
        }
    }

    /**
     * @see P2PContactFragmentController#closeInput()
     */
    @Override
    public final void closeInput()
    {
        // activeEditId becomes 0, which no resource id matches, so no field takes focus again on
        // the next setupWhoField or showAddContactForm.
        super.closeInput();

        // Mark focused edit text as non-focused.
        activeEditId = 0;

        // Ensure we are showing tab bar.
        p2pActivity.showTabs();

        // Show search header and divider
        findViewById(R.id.Edt_Header).setVisibility(View.VISIBLE);
        findViewById(R.id.Edt_Divider).setVisibility(View.VISIBLE);
    }

    /**
     * Select contact for payment entry.
     *
     * @param contactEntry Contact entry selected
     */
    public final void selectContact(P2PContactEntry contactEntry)
    {
        // If contact does not have a default token or is not valid, allow user to fix.
        ConflictError error = P2PContactFragmentController.validateContact(contactEntry);
        // A failed validation opens PayTabFragment in edit mode with the failing error type, so
        // the user can fix the contact before it is added.
        if (!error.isValid())
        {
            Bundle contactBundle = new Bundle();
            contactBundle.putParcelable("p2p_key_contact_entry", contactEntry);
            contactBundle.putString("p2p_key_contact_id", contactEntry.getId());
            contactBundle.putString("p2p_key_contact_validation", error.errorType.name());
            contactBundle.putBoolean("p2p_key_editable_mode", true);

            p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, contactBundle);

            return;
        }

        // Check if contact entry already exists and merge if necessary.
        error = P2PContactFragmentController.findDuplicate(contactEntry, this.getContactsContainer());
        // A duplicate of an existing contact goes to handleConflict. Only a new, valid contact
        // reaches the add request.
        if (!error.isValid())
        {
            handleConflict(error);
        }
        else
        {
            // Start add contact process for selected contact.
            Bundle contactBundle = new Bundle();
            contactBundle.putString("p2p_key_contact_firstname", contactEntry.getFirstName());
            contactBundle.putString("p2p_key_contact_lastname", contactEntry.getLastName());
            contactBundle.putString("p2p_key_contact_default_token", contactEntry.getContactTokenInfo());
            contactBundle.putParcelable("p2p_key_contact_entry", contactEntry);

            P2PContactEntry[] contactEntries = new P2PContactEntry[1];
            contactEntries[0] = contactEntry;
            // The single entry is also sent as a one-element array under the tokens key.
            contactBundle.putParcelableArray("p2p_key_contact_tokens", contactEntries);

            // Prepare state bundle for UI back press...
            searchState.searchId++;
            // The who field's saved text becomes the contact's token, so returning from the add
            // flow shows it, and the id bump makes any queued search stale.
            searchState.searchText = contactEntry.getContactTokenInfo();

            // 1039 is the id that onRequestCompleted and onRequestFailed handle, so the result of
            // this add comes back through those methods.
            p2pActivity.applyFragmentState(1039, contactBundle);
        }
    }

    /**
     * Open contact editor to correct errors encountered on the server for the user input provided.
     *
     * @param resultBundle Bundle result from previous activity.
     * @param validationError Flag denoting a failed field
     * @return Return true if contact editor opened, false otherwise.
     */
    public final boolean openContactEditor(final Bundle resultBundle, final P2PInvalidContactErrorEnum validationError)
    {
        // The entry comes from the request bundle nested in the result. Without it nothing opens,
        // and the false result makes onRequestFailed show the error dialog instead.
        P2PContactEntry requestEntry = null;

        if (null != resultBundle)
        {
            final Bundle requestBundle = resultBundle.getBundle("p2p_key_request_bundle");
            if (null != requestBundle)
            {
                requestEntry = requestBundle.getParcelable("p2p_key_contact_entry");
            }
        }

        if (null != requestEntry)
        {
            // Begin editing contact entry
            Bundle contactBundle = new Bundle();
            contactBundle.putParcelable("p2p_key_contact_entry", requestEntry);
            contactBundle.putString("p2p_key_contact_id", requestEntry.getId());
            contactBundle.putString("p2p_key_contact_validation", validationError.name());
            contactBundle.putBoolean("p2p_key_editable_mode", true);

            p2pActivity.pushFragment(Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, contactBundle);

            return true;
        }

        return false;
    }

    /**
     * Configures who field for searching.
     */
    public final void setupWhoField()
    {
        // Display search list in place of add contact form.
        this.showContactList();

        // The saved text is set before the watchers are added. On the first call, or after onPause
        // has detached them, restoring it therefore posts no delayed search.
        String userName = searchState.searchText;
        Typeface typeFaceReg = FontLoader.getTypeface(13, appContext);
        EditText editField = (EditText) findViewById(R.id.Edt_Who);
        editField.setTypeface(typeFaceReg);
        editField.setText(userName);

        // Trigger search to test for contact and refresh list view.
        final Message message = new Message();
        message.what = searchState.searchId;
        // handleMessage is called directly with the current id, so the search or recents list runs
        // at once instead of after the one-second delay.
        searchState.handleMessage(message);

        final InputFilter[] finFilters = editField.getFilters();
        // An InputFilter is installed only when the field has none, so repeated calls neither
        // stack nor replace filters.
        if (null == finFilters || 0 == finFilters.length)
        {
            editField.setFilters(new InputFilter[]{new ContactInputFilter()});
        }

        if (null == editField.getOnFocusChangeListener())
        {
            editField.setOnFocusChangeListener(new WhoFocusListener());
        }

        if (null == searchWatcher)
        {
            searchWatcher = new SearchTextWatcher();
        }
        // Watchers are added on each call. onPause removes both, so a pause and resume cycle
        // leaves each attached once.
        editField.addTextChangedListener(searchWatcher);

        if (null == phoneFormatWatcher)
        {
            phoneFormatWatcher = new PhoneNumberFormattingTextWatcher();
        }
        // The phone formatter is added after the search watcher, so the two run in that order on
        // each edit.
        editField.addTextChangedListener(phoneFormatWatcher);

        // The touch and editor listeners are simply replaced on every call rather than checked
        // first.
        editField.setOnTouchListener(new ClearTextTouchListener(editField));
        editField.setOnEditorActionListener(new FirstNameEditorListener());

        // Focus returns to the who field only if it was the focused field when state was last
        // saved.
        if (editField.getId() == activeEditId)
        {
            editField.requestFocus();
        }
    }

    /**
     * Saves the state of search and merging activity between orientation changes and back transitions.
     */
    public final void saveSearchState()
    {
        // Only the arguments bundle is written, so a fragment created without arguments saves
        // nothing. The text comes from the static handler and is therefore whatever the current
        // owner last set.
        final Bundle unirBundle = this.getArguments();
        if (null != unirBundle)
        {
            unirBundle.putString("p2p_key_contact_search", searchState.searchText);
            unirBundle.putInt("p2p_key_active_edit_id", activeEditId);
            unirBundle.putParcelable("p2p_key_merge_error_data", conflictError);
        }
    }

    /**
     * Show/Display contact list of contacts and hide the add contact form.
     */
    public final void showContactList() {

        // The name fields and both buttons are hidden along with the loading panel, divider and
        // mismatch text. Focus is cleared from the name fields so it does not stay on a hidden
        // view.
        findViewById(R.id.p2pContactList).setVisibility(View.VISIBLE);

        findViewById(R.id.loadingPanel).setVisibility(View.GONE);

        final View contactDivider = findViewById(R.id.contact_divider);
        contactDivider.setVisibility(View.GONE);
        contactDivider.setBackgroundColor(ColorResources.getSectionHeaderColor());

        findViewById(R.id.mismatch_text).setVisibility(View.GONE);

        // Hide add contact form
        final View firstName = findViewById(R.id.Edt_Firstname);
        firstName.setVisibility(View.GONE);
        firstName.clearFocus();

        final View lastName = findViewById(R.id.Edt_Lastname);
        lastName.clearFocus();
        lastName.setVisibility(View.GONE);

        // Hide button views.
        ((Button) findViewById(R.id.p2p_add_contact_button)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.p2p_cancel_contact_button)).setVisibility(View.GONE);
    }

    /**
     * Show/Display search results of matching contacts.
     *
     * @param results - Searched results
     */
    public final void showSearchResults(final List<P2PContactEntry> results)
    {
        // Hide add contact form
        showContactList();
        // Primary results are added only if handleSearchResults has not shown them already, which
        // keeps them from appearing twice. Setting searchResults to null afterwards makes
        // handleSearchResults drop any later report for this search.
        findViewById(R.id.loadingPanel).setVisibility(View.GONE);

        if (null != searchResults && null != contactAdapter)
        {
            if (!searchResults.loaded)
            {
                contactAdapter.addAll(searchResults.primaryResults);
                searchResults.loaded = true;
            }
            contactAdapter.addAll(results);
            resultsContainer.setVisibility(View.VISIBLE);
        }

        searchResults = null;
    }

    /**
     * Display add contact form and populate name fields
     *
     */
    public final void showAddContactForm()
    {

        // Hide contact list
        findViewById(R.id.p2pContactList).setVisibility(View.GONE);

        findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        // resultsContainer is assigned in onResume and must be set before this form is shown.
        resultsContainer.setVisibility(View.GONE);

        View divider = findViewById(R.id.contact_divider);
        divider.setVisibility(View.VISIBLE);
        divider.setBackgroundColor(ColorResources.getSectionHeaderColor());

        // Show the view that informs the user that no contact is found.
        Typeface typeFaceReg = FontLoader.getTypeface(13, appContext);
        TextView mismatchView = (TextView) findViewById(R.id.mismatch_text);
        mismatchView.setVisibility(View.VISIBLE);
        mismatchView.setTypeface(typeFaceReg);

        TextView textView = (TextView) findViewById(R.id.Edt_Firstname);
        textView.setVisibility(View.VISIBLE);
        textView.setTypeface(typeFaceReg);
        if(null == textView.getOnFocusChangeListener())
        {
            textView.setOnFocusChangeListener(new NameFocusListener());
        }
        // Focus returns to whichever name field activeEditId names, and the focus listeners keep
        // that id current.
        if(textView.getId() == activeEditId)
        {
            textView.requestFocus();
        }

        textView = (TextView) findViewById(R.id.Edt_Lastname);
        textView.setVisibility(View.VISIBLE);
        textView.setTypeface(typeFaceReg);
        if(null == textView.getOnFocusChangeListener())
        {
            textView.setOnFocusChangeListener(new NameFocusListener());
        }
        // Next on the last name field submits the form the same way the add button below does.
        textView.setOnEditorActionListener(new LastNameEditorListener());
        if(textView.getId() == activeEditId)
        {
            textView.requestFocus();
        }

        // A stored conflict, for example one restored from the arguments bundle, is replayed
        // through handleConflict whenever the form is shown.
        if(null != conflictError)
        {
            handleConflict(conflictError);
        }

        Button button = (Button) findViewById(R.id.p2p_add_contact_button);
        button.setVisibility(View.VISIBLE);

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final P2PContactEntry contactEntry = new P2PContactEntry();

                final EditText firstNameText = (EditText) findViewById(R.id.Edt_Firstname);
                final String firstName = firstNameText.getText().toString().trim();
                // The same rules apply as in LastNameEditorListener: both trimmed names must be
                // non-empty, the entry is a local contact with id '-1', and its token comes from
                // the who field.
                if (firstName.length() <= 0)
                {
                    firstNameText.requestFocus();
                }
                else
                {
                    contactEntry.setFirstName(firstName);
                    final EditText lastNameText = (EditText) findViewById(R.id.Edt_Lastname);
                    final String lastName = lastNameText.getText().toString().trim();
                    if (lastName.length() <= 0)
                    {
                        lastNameText.requestFocus();
                    }
                    else
                    {
                        closeInput();
                        contactEntry.setLastName(lastName);
                        contactEntry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                        contactEntry.setId("-1");

                        final String contactText = ((EditText) findViewById(R.id.Edt_Who)).getText().toString().trim();
                        P2PContactFragmentController.setContactToken(contactEntry, contactText);

                        // Select this entry.
                        selectContact(contactEntry);
                    }
                }
            }
        });

        final Button cancelButton = (Button) findViewById(R.id.p2p_cancel_contact_button);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // No contact...back to contact list
                showContactList();
                final EditText editText = (EditText) findViewById(R.id.Edt_Who);
                // Clearing the who field fires the search watcher, which posts a search for empty
                // text and so brings back the recents list.
                editText.setText("");
            }
        });
    }

    /**
     * Collects search results and displays them once all sources have answered.
     * @param searchType - Searched source type
     * @param resultList - Searched result list
     */
    public final synchronized void handleSearchResults(P2PContactSearchTypeEnum searchType, final List resultList)
    {
        // Reports that arrive while searchResults is null, after a search has been shown or the
        // fragment paused, are dropped. synchronized keeps adding results and checking flags
        // together across callbacks on this fragment.
        if (null != searchResults)
        {
            searchResults.addResults(searchType, resultList);

            // All three sources (flags 1, 2 and 4) have answered
            if (searchResults.flags == 7)
            {
                // At flags 7 both lists exist, because every addResults case creates its list. If
                // both are empty the add-contact form is shown. If only the primary list has rows,
                // they are shown through showSearchResults. Otherwise a lookup task receives the
                // primary entries and runs over the secondary ones.
                if (searchResults.primaryResults.size() <= 0 && searchResults.secondaryResults.size() <= 0)
                {
                    // No contact
                    showAddContactForm();
                    searchResults = null;
                }
                else if (searchResults.secondaryResults.size() <= 0)
                {
                    showSearchResults(searchResults.secondaryResults);
                    searchResults = null;
                }
                else
                {
                    // The task is stored so that a new search, onPause or onDestroyView can cancel
                    // or drop it, and it reports back to this fragment. searchResults is kept for
                    // that callback.
                    lookupTask = new ContactLookupTask();
                    lookupTask.callback = this;
                    lookupTask.entries = searchResults.primaryResults;

                    // When contacts are not loaded, a new empty container is passed, so the task
                    // never receives null.
                    final P2PContactsDataContainer localCache = this.getContactsContainer();
                    if (null != localCache)
                    {
                        lookupTask.container = localCache;
                    }
                    else
                    {
                        lookupTask.container = new P2PContactsDataContainer();
                    }

                    final ArrayList secondary = searchResults.secondaryResults;
                    final P2PContactEntry[] contacts = (P2PContactEntry[]) secondary.toArray(new P2PContactEntry[secondary.size()]);
                    lookupTask.execute(contacts);
                }
            }
            else if (P2PContactSearchTypeEnum.P2P == searchType && null != contactAdapter)
            {
                // Show instant results as soon as they arrive.
                final ArrayList primaryData = searchResults.primaryResults;
                // When a P2P-type report arrives before all types have answered, any primary rows
                // are shown at once and loaded is set. showSearchResults will then not add them
                // again.
                if (null != primaryData && primaryData.size() > 0)
                {
                    contactAdapter.addAll(primaryData);
                    resultsContainer.setVisibility(View.VISIBLE);
                    searchResults.loaded = true;
                }
            }
        }
    }

    /**
     * Handles contact/account edit completion
     *
     * @param success Whether the edit succeeded
     */
    @Override
    public final void onEditFinished(boolean success)
    {
        // Only a successful edit clears the remembered focus, so no field grabs focus again when
        // the screen returns.
        if (success)
        {
            activeEditId = 0;
        }
    }

    /**
     * @see P2PContactFragmentController#updateView()
     */
    @Override
    public final void updateView()
    {
        // Do nothing
    }

}
