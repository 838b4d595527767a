/*
 * Backs a sectioned, fast-scrollable list of P2P contacts grouped by category. Every add or addAll
 * sorts the entries with CONTACT_ORDER, and ArrayAdapter's sort notifies observers by default,
 * which runs the notifyDataSetChanged override that appends any new category titles to
 * sectionHeaders. The SectionIndexer and header methods map between positions and these category
 * titles. getView inflates a category-specific row and wires its edit arrow to open the pay tab
 * through the listener, which must be a PopMoneyPayFragment.
 */
package com.banking.bankinglibrary.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PayTabFragment;
import com.banking.bankinglibrary.activities.fragment.PopMoneyPayFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.P2PContactFragmentController;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.utils.Utils;

import contacts.ContactComparator;
import contacts.ContactImageLoader;
import fonts.FontLoader;
import listeners.ContactEditListener;
import listheaders.RowViewProvider;
import app.theme.ColorResources;
import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collection;

public final class P2PContactAdapter extends ArrayAdapter<P2PContactEntry> implements
        RowViewProvider, SectionIndexer {
    /**
     * Shared ordering applied after each insertion, so the position-based lookups below always see
     * a sorted list.
     */
    public static final ContactComparator CONTACT_ORDER = new ContactComparator();

    /** The inflater, set up by the constructor. */
    public LayoutInflater inflater;

    /**
     * The context. Needed for getting resources.
     */
    public Context context;
    /**
     * Right padding in pixels for other and recent rows, converted from 15dp and 5dp in the
     * constructor; applied only when Utils.isRightPaddingNeeded() is true.
     */
    public int standardPadding;
    public int recentPadding;

    /**
     * Category titles in the order they were first seen; notifyDataSetChanged only appends to it
     * and never removes from it, so a title stays even after its last entry is gone.
     */
    public final ArrayList<String> sectionHeaders = new ArrayList<String>();

    /** Size for icons (height and width in pixel). */
    public float iconSize;

    /** Callback for "edit" clicks. */
    public ContactEditListener listener;

    /**
     * Constructor to initialize all members.
     * 
     * @param context
     *            the context
     */
    public P2PContactAdapter(Context context) {
        super(context, 0);

        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Find out the contact image size.
        Drawable drawable = this.context.getResources().getDrawable(
                R.drawable.p2p_profile_icon_small);
        // The larger intrinsic side of the small profile icon becomes the target size that
        // recent-contact images are scaled to.
        iconSize = Math.max(drawable.getIntrinsicHeight(),
                drawable.getIntrinsicWidth());

        Resources resources = this.context.getResources();
        // applyDimension multiplies by the display density and the cast truncates; at density 2.0
        // this gives 30 px here and 10 px for recentPadding.
        standardPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
        recentPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
    }


    /**
     * Get a {@link String} representation of the category.
     * 
     * @param category
     *            The category.
     * @return A {@link String} representation.
     */
    public static String categoryTitle(final P2PContactCategoryEnum category) {
        // Returns null for any category not listed below.
        String categoryString = null;

        switch (category) {
        case RECENT_CONTACT:
            categoryString = Utils.getString(R.string.p2p_recent_contacts);
            break;
        case LOCAL_CONTACT:
            categoryString = Utils.getString(R.string.p2p_phone_contacts);
            break;
        case POPMONEY_CONTACT:
            categoryString = Utils.getString(R.string.p2p_popmoney_contacts);
            break;
        default:
            break;
        }

        return categoryString;
    }

    @Override
    public View getHeaderView(final int position, View convertView,
            final ViewGroup parent) {
        P2PContactEntry item = this.getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p2pcontact_list_header,
                    null);
        }

        TextView textView = (TextView) convertView
                .findViewById(R.id.contact_info_header);

        // Set the view's text.
        textView.setText(categoryTitle(item.getCategory()));
        textView.setBackgroundColor(ColorResources.getSectionHeaderColor());

        return convertView;
    }

    @Override
    public long getHeaderId(final int position) {
        // Entries of the same category return the same id, so consecutive entries of one category
        // share one header.
        P2PContactEntry item = this.getItem(position);
        // Get the category's int value
        return item.getCategory().ordinal();
    }

    @Override
    public void add(final P2PContactEntry contactEntry) {
        // Null entries are ignored; otherwise the list is re-sorted after each insertion.
        if (contactEntry != null) {
            super.add(contactEntry);

            sort(CONTACT_ORDER);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(final Collection<? extends P2PContactEntry> collection) {
        // A null or empty collection is a no-op, so no sort and no notification happen.
        if (collection != null && collection.size() > 0) {

            super.addAll(collection);

            sort(CONTACT_ORDER);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(final P2PContactEntry... items) {
        // Same rule for the varargs form: null or zero items change nothing.
        if (items != null && items.length > 0) {

            super.addAll(items);

            sort(CONTACT_ORDER);
        }
    }

    @Override
    public int getPositionForSection(final int sectionIndex) {

        int position = 0;
        // Out-of-range indexes are clamped: past the end becomes the last header and negative
        // becomes 0. The first entry whose category title matches that header, ignoring case,
        // gives the position; if none matches, 0 is returned. Example: headers [Recent, Phone] and
        // index 7 clamp to 1, returning the position of the first phone contact.
        int sectionIndexLocal = sectionIndex;
        
        if (sectionIndexLocal >= sectionHeaders.size()){
            sectionIndexLocal = sectionHeaders.size() - 1;
        }else if(sectionIndexLocal < 0){
            sectionIndexLocal = 0;
        }

        for (int i = 0, size = getCount(); i < size; i++) {
            P2PContactEntry contactEntry = getItem(i);
          
            String categoryTitle = categoryTitle(contactEntry.getCategory());
            if (sectionHeaders.get(sectionIndexLocal).equalsIgnoreCase(categoryTitle)) {
                position = i;
                break;
            }
        }
        
        return position;
    }

    @Override
    public int getSectionForPosition(final int position) {
        int positionLocal = position;
        // The position is clamped into 0 to getCount() - 1 before the lookup; the result is that
        // entry's header index, or -1 when its title is not in sectionHeaders.
        if (positionLocal >= getCount()){
            positionLocal = getCount() - 1;
        }else if(positionLocal < 0){
            positionLocal = 0;
        }
        P2PContactEntry item = getItem(positionLocal);
        return sectionHeaders.indexOf(categoryTitle(item.getCategory()));
    }

    @Override
    public Object[] getSections() {
        // A new array is built on each call, so callers get a snapshot of the current headers.
        return sectionHeaders.toArray(new String[sectionHeaders.size()]);
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
    	// A new row is inflated for every non-null entry, with one layout for recent contacts and
    	// another for the rest; convertView is returned unchanged only when the entry is null.
    	View view = convertView;
    	
        final P2PContactEntry contactEntry = this.getItem(position);

        if (contactEntry != null) {

            if (P2PContactCategoryEnum.RECENT_CONTACT == contactEntry.getCategory()) {
                view = inflater.inflate(R.layout.p2precent_list_cell, null);                
                if(Utils.isRightPaddingNeeded()) {             	                	                	
                	// Only the right padding is replaced; the other three sides keep the layout's
                	// values.
                	view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), recentPadding, view.getPaddingBottom());
                }

                if (contactEntry.getImageUri() != null) {
                    final Bitmap contactBitmap = ContactImageLoader.loadImage(context,
                            contactEntry.getImageUri());
                    final Bitmap scaledBitmap = ContactImageLoader.scaleImage(contactBitmap, iconSize);
                    // If loading or scaling yields no bitmap, the layout's default image stays.
                    if(scaledBitmap!= null){
                        ((ImageView) view.findViewById(R.id.contact_contactimage)).setImageBitmap(scaledBitmap);
                    }
                }
                
            } else {
                view = inflater.inflate(R.layout.p2pcontact_list_cell, null);
                if(Utils.isRightPaddingNeeded()) {
                	view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), standardPadding, view.getPaddingBottom());
                }
            }
            
            Typeface typeface = FontLoader.getTypeface(13, context);

            final TextView firstNameTextView = (TextView) view
                    .findViewById(R.id.contact_firstname);
            final TextView lastNameTextView = (TextView) view
                    .findViewById(R.id.contact_lastname);
            final TextView contactInfoTextView = (TextView) view
                    .findViewById(R.id.contact_info);

            firstNameTextView.setText(contactEntry.getFirstName());
            firstNameTextView.setTypeface(typeface);
            lastNameTextView.setText(contactEntry.getLastName());
            lastNameTextView.setTypeface(typeface);
            contactInfoTextView.setText(contactEntry.getContactTokenInfo());
            contactInfoTextView.setTypeface(typeface);

            // Listener for the edit button
            final ImageView editArrow = (ImageView) view
                    .findViewById(R.id.edit_arrow_btn);

            editArrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    // The listener is read when the arrow is clicked, not when the row is bound,
                    // so one set later still applies; it is then cast to PopMoneyPayFragment, so
                    // any other ContactEditListener implementation fails here.
                    ContactEditListener listener = P2PContactAdapter.this.listener;
                    if (listener != null) {
                        P2PContactFragmentController p2pContactFragmentController = (PopMoneyPayFragment) listener;
                        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_ENTRY);
                        // The bundle passed to the pay tab carries the whole entry and its id
                        // under the p2p_key_ keys.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("p2p_key_contact_entry", contactEntry);
                        bundle.putString("p2p_key_contact_id", contactEntry.getId());
                        // A general edit event is tracked first, then one naming the entry's
                        // category; any other category adds nothing.
                        switch (contactEntry.getCategory()) {
                        case POPMONEY_CONTACT:
                            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_POPMONEY_CONTACT_EDITED);
                            break;
                        case RECENT_CONTACT:
                            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_RECENT_CONTACT_EDITED);
                            break;
                        case LOCAL_CONTACT:
                            AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_PAY_TO_WHO_LOCAL_CONTACT_EDITED);
                            break;
                        default:
                            break;
                        }
                        // Remember the edited contact's token for non-recent contacts.
                        if (P2PContactCategoryEnum.RECENT_CONTACT != contactEntry.getCategory()) {
                            // contactEdit is static state on PopMoneyPayFragment; each edit of a
                            // non-recent contact bumps editCount and overwrites tokenInfo with
                            // this contact's token.
                            PopMoneyPayFragment.ContactEdit contactEdit = PopMoneyPayFragment.contactEdit;
                            String contactTokenInfo = contactEntry.getContactTokenInfo();
                            contactEdit.editCount++;
                            contactEdit.tokenInfo = contactTokenInfo;
                        }
                        p2pContactFragmentController.tabNavigator.openTab(
                                Utils.getString(R.string.p2p_pay_tab_tag), PayTabFragment.class, bundle);
                    }
                }
            });

        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {

        // Observers are notified first; then section titles are collected from the current entries
        // in list order, deduplicated, and any not yet in sectionHeaders are appended. Example:
        // entries Recent, Recent, Phone with headers [Phone] leave [Phone, Recent].
        super.notifyDataSetChanged();

        // record the sections starts
        ArrayList<String> sectionsTemp = new ArrayList<String>();
        for (int i = 0, size = getCount(); i < size; i++) {
            P2PContactEntry contactEntry = getItem(i);
         
            String categoryTitle = categoryTitle(contactEntry.getCategory());
            if (!sectionsTemp.contains(categoryTitle)) {
                sectionsTemp.add(categoryTitle);
            }
        }

        for (String section : sectionsTemp) {
            if (!sectionHeaders.contains(section)) {
                sectionHeaders.add(section);
            }
        }        
    }
}
