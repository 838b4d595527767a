/*
 * Shows the tags from a string-array resource as toggle rows with at most one row checked, and
 * sends the chosen tag to a controller when saved. initialize reads the preselected index from the
 * launching intent and builds tagItems, which TagListAdapter reads by position to bind each row. A
 * touch on a row arms suppressListener, so the checked change it causes rebuilds the list around
 * that row and sets hasChanges, while setChecked calls made during binding leave the flag unset
 * and are ignored. saveTags maps the checked index to a code and dispatches it with the current
 * transaction's reference and time. onData then either finishes with result 100 on a zero result
 * code or shows a message, and back press asks to save while hasChanges is set.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.ActionResultController;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.TransactionsCurrentValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagListActivity extends BaseActivity implements View.OnClickListener
{
    @Override
    @SuppressLint("RestrictedApi")
    public void initialize() {
        LayoutInflater inflater;
        // Gets the inflater through getSystemService with a service name from the decoder, and the
        // inflated layout goes to setContentLayout rather than setContentView.
        inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(429, ""));
        View childLayout= inflater.inflate(R.layout.layout_tag_list, null);
        setContentLayout(childLayout);
        setupTitleBar(true, true, false, getString(R.string.tag_title));
        ListView list = (ListView)findViewById(R.id.Summarylistview);
        Button saveButton = (Button)findViewById(R.id.submit_button);
        // The adapter must exist before buildTagList runs, because buildTagList calls
        // adapter.notifyDataSetChanged.
        adapter = new TagListAdapter(this);
        list.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so the first tag is preselected in that
        // case, and an index past the array's end leaves no row checked.
        int tagId = bundle.getInt(IntKeyXorDecoder.decryptStringWithKey(3, ""));
        buildTagList(tagId);

        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        // The save button is kept out of focus and accessibility, and the traversal calls below
        // set screen-reader order relative to the title text and the list.
        saveButton.setFocusable(false);
        saveButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleText.requestFocus();
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        fab.setAccessibilityTraversalBefore(R.id.titlebar_text);
        fab.setAccessibilityTraversalAfter(R.id.Summarylistview);
    }

    public class ViewHolder {
        protected TextView label;
        protected ToggleButton checkbox;
    }

    /**
     * getItem and getItemId return placeholders, so row data must be read from tagItems directly
     * rather than through the adapter.
     */
    public class TagListAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;

        public TagListAdapter(Activity activity) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            int result;
            try {
                result = tagItems.size();
            } catch (TagListActivity$ParseException e) {
                result = 0;
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.row_transaction_tag_list, null);
                holder.label = (TextView) view.findViewById(R.id.label);
                holder.checkbox = (ToggleButton) view.findViewById(R.id.checkbox);

                // Storing the holder on the row lets recycled views skip the findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if(tagItems.get(position).getText() != null) {
                holder.label.setText(tagItems.get(position).getText());
            }
            // setChecked runs before the listener is reassigned, so on a recycled row it may fire
            // the shared checkedListener, which onTagToggled ignores because suppressListener is
            // false at bind time.
            holder.checkbox.setChecked(tagItems.get(position).isChecked());
            // The row position stored as the check box tag is read back by onItemClicked and
            // onTagToggled as the selected index.
            holder.checkbox.setTag(position);
            holder.checkbox.setOnCheckedChangeListener(getCheckedListener());

            holder.checkbox.setOnClickListener(v -> onItemClicked(v));
            // Returning false from onItemTouched leaves the touch unconsumed, so the button still
            // toggles and clicks after the flag is armed.
            holder.checkbox.setOnTouchListener((v, event) -> onItemTouched(v, event));

            // The label's description is the tag text, a space, then the checked or unchecked
            // string, while the check box gets only the tag text.
            if (holder.checkbox.isChecked()) {
                holder.label.setContentDescription(new StringBuilder().append(tagItems.get(position).getText()).append(" ").append(activity.getResources().getString(R.string.toggle_checked)).toString());

                holder.checkbox.setContentDescription(tagItems.get(position).getText());
            } else {
                holder.label.setContentDescription(new StringBuilder().append(tagItems.get(position).getText()).append(" ").append(activity.getResources().getString(R.string.toggle_unchecked)).toString());

                holder.checkbox.setContentDescription(tagItems.get(position).getText());
            }

            return view;
        }

        public static void handleClick(TagListAdapter adapter, View v) {
            adapter.onItemClicked(v);
        }

        /**
         * Marks the list changed, clears the touch flag and rebuilds with the clicked row as the
         * only checked one, and clicking an already checked row keeps it checked because
         * buildTagList selects by position instead of toggling.
         */
        private void onItemClicked(View v) {
            TagListActivity.this.hasChanges = true;
            setSuppressListener(false);
            int tagId = (int)(v.getTag());
            loadTags(tagId);
        }

        /** The shared touch listener's entry: a touch on a row's check box. */
        public static boolean handleTouch(TagListAdapter adapter, View v, MotionEvent event) {
            return adapter.onItemTouched(v, event);
        }

        /**
         * Only arms suppressListener, and the checked change that follows does the rebuild in
         * onTagToggled.
         */
        private boolean onItemTouched(View v, MotionEvent event) {
            try
            {
                setSuppressListener(true);
            } catch (TagListActivity$ParseException e) {
            }
            return false;
        }
    }

    public class TagItem {
        String text;
        boolean checked;

        public TagItem(String text, boolean checked) {
            this.text = text;
            this.checked = checked;
        }

        public String getText() {
            return text;
        }

        public boolean isChecked() {return checked;}
    }

    /**
     * Rebuilt in full by buildTagList in the order of the array_item_tags resource, so list
     * positions double as tag indexes for saveTags.
     */
    ArrayList<TagItem> tagItems = new ArrayList<TagItem>();

    // Set on touch so that the following checked change is handled as a user selection
    private boolean suppressListener = false;
    private CompoundButton.OnCheckedChangeListener checkedListener = (compoundButton, b) -> onTagToggled(compoundButton, b);
    private TagListAdapter adapter;
    /**
     * Set by each user selection and read by onBackPressed to choose between a save prompt and a
     * plain back.
     */
    boolean hasChanges = false;

    /**
     * Acts only when a touch armed the flag, and the flag is cleared before rebuilding so the
     * setChecked calls of the following rebind are ignored.
     */
    private void onTagToggled(CompoundButton compoundButton, boolean b) {
        if(suppressListener){
            hasChanges = true;
            suppressListener = false;
            buildTagList((int)compoundButton.getTag());
        }
    }

    private CompoundButton.OnCheckedChangeListener getCheckedListener() {
        return checkedListener;
    }

    @Override
    public void setupViews()
    {
        // The controller is created lazily here and in saveTags, so either call order works.
        if(controller == null)
        {
            controller = new ActionResultController(this, this);
        }
    }

    private void setSuppressListener(boolean value){
        try {
            suppressListener = value;
        } catch (TagListActivity$ParseException e) {
        }
    }
    /**
     * Each call discards the current items and recreates them from the resource, e.g.
     * selectedIndex 2 on a four-item array gives unchecked, unchecked, checked, unchecked.
     */
    private void buildTagList(int selectedIndex) {
        tagItems.clear();
        String[] tags = getResources().getStringArray(R.array.array_item_tags);
        for(int position = 0; position < tags.length; ++position)
        {
            boolean checked = false;
            if(position == selectedIndex){ checked = true; }

            tagItems.add(new TagItem(tags[position], checked));

        }
        adapter.notifyDataSetChanged();
    }

    private void loadTags(int tagId)
    {
        try {
            buildTagList(tagId);
        } catch (TagListActivity$ParseException e) {
        }
    }


    public void saveTags(){
        if(controller == null)
        {
            controller = new ActionResultController(this, this);
        }
        // Stays at index 0 when no row is checked, so the save then sends the code for the first
        // tag.
        int tagId = 0;

        for(int index = 0; index < tagItems.size(); ++index)
        {
            if(tagItems.get(index).isChecked() == true)
            {
                tagId = index;
                break;
            }
        }

        Map<String, Object> args = new HashMap<>();
        // The arguments are the current transaction's reference id and time from the shared
        // TransactionsCurrentValue, the tag code and the constant 2, dispatched under a decoded
        // action name.
        args.put(XorStringDecoder.decryptString("", 134), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
        args.put(XorStringDecoder.decryptString("", 385), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
        args.put(XorStringDecoder.decryptString("", 75), tagIndexToCode(tagId));
        args.put(XorStringDecoder.decryptString("", 90), 2);
        controller.dispatch(XorStringDecoder.decryptString("", 55 * 37), args);
    }

    //region Receive Response & handle Messages
    private void handleResponse(Map<String, Object> responseDict) {
        // The result code is read from a nested map and parsed with Integer.parseInt, which throws
        // NumberFormatException when its text is not an integer.
        if (responseDict.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
            Map<String, Object> d = (Map<String, Object>) responseDict.get(IntKeyXorDecoder.decryptStringWithKey(32, ""));
            Object iCode = d.get(IntKeyXorDecoder.decryptStringWithKey(5, ""));
            int resultCode = Integer.parseInt(iCode.toString());

            // Code 0 finishes with result 100 for the caller, -1 and 2 show a message, and any
            // other code is ignored, leaving the screen open.
            switch (resultCode) {
                case 0: {
                        setResult(100);
                        finish();
                } break;
                case -1:
                case 2:
                {
                        handleMessage(d);
                } break;
            }
        }
    }

    private void handleMessage(Map<String, Object> d) {
        // A non-empty direct message text is shown first, and otherwise the message is looked up
        // as a multiline asset by key and passed through AssetStore.applyTemplate when a further
        // key is present and the text contains a decoded marker string.
        if (d.containsKey(XorStringDecoder.decryptString("", 15))
                && d.get(XorStringDecoder.decryptString("", 6)) != null
                && d.get(XorStringDecoder.decryptString("", 585)).toString().length()>0) {
            showMessage(d.get(XorStringDecoder.decryptString("", 5)).toString(), false);
        }
        else if (d.containsKey(XorStringDecoder.decryptString("", 179)) && d.get(XorStringDecoder.decryptString("", 97)) != null){
            String messageString = AssetStore.getInstance().getMultiline(TagListActivity.this, d.get(XorStringDecoder.decryptString("", 42)).toString(), null);
            if (d.containsKey(XorStringDecoder.decryptString("", -40)) && messageString.contains(XorStringDecoder.decryptString("", 28))) {
                messageString = AssetStore.applyTemplate(messageString, d.get(XorStringDecoder.decryptString("", 45)));
            }

            showMessage(messageString, false);
        }
    }
    //endregion

    //region Implement View.OnClickListener
    @Override
    public void onClick(View view) {
        // Saves only when the clicked view has the action_button id, and other views sent to this
        // listener do nothing.
        int id = view.getId();
        if (id == R.id.action_button) {
            saveTags();
        }
    }
    //endregion

    @Override
    public void onData(Map<String, Object> data) {
        if(data == null){return;}

        // Responses for which isDevDeployment returns true on the extracted string are dropped
        // without handling.
        String jString = getStringValue2(data);
        boolean isDevEnv = isDevDeployment(jString);
        if(!isDevEnv){

            handleResponse(data);
        }
    }

    @Override
    public void onPostResume() {
        try{
            super.onPostResume();
            // Asks the base class to schedule focus with a delay value of 500 after the base
            // resume work.
            super.scheduleFocus(500L);
        }catch(TagListActivity$ParseException e)
        {

        }
    }

    /**
     * Maps a list index to a tag code: 0, 1 and 2 map to themselves, 3 maps to 4, and any other
     * index falls back to 0.
     */
    public int tagIndexToCode(int index) {
        int code = 0;
        switch(index) {
            case 0:
                code = 0;
                break;
            case 1:
                code = 1;
                break;
            case 2:
                code = 2;
                break;
            case 3:
                code = 4;
                break;
        }

        return code;
    }

    private void showSaveDialog(){
        String cpTitle = "";
        String cpMessage = "";
        String cpOKButtonLabel = "";
        String cpCancelButtonLabel = "";
        String cpNeutralButtonLabel = null;

        cpTitle = getString(R.string.app_appName_value);
        cpMessage = getString(R.string.app_global_confirmSaveChanges_text);
        cpOKButtonLabel = getString(R.string.app_global_yes_text);
        cpCancelButtonLabel = getString(R.string.app_global_no_text);

        // The listener's onStart runs saveTags and its onPause finishes without saving, and the
        // yes and no labels go to showConfirmDialog with a null neutral label.
        SimpleListenerAdapter simpleListenerAdapter = new SimpleListenerAdapter(){
            @Override
            public void onStart() {
                try {
                    saveTags();
                } catch (TagListActivity$ParseException e) {
                }
            }

            @Override
            public void onPause() {
                try {
                    finish();
                } catch (TagListActivity$ParseException e) {
                }
            }
        };

        showConfirmDialog(simpleListenerAdapter,
                cpTitle,
                cpMessage,
                cpOKButtonLabel,
                cpCancelButtonLabel,
                cpNeutralButtonLabel);
    }

    @Override
    public void onBackPressed() {
        try {
            // With an unsaved selection, back shows the confirm dialog instead of leaving the
            // screen.
            if (hasChanges) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        } catch (TagListActivity$ParseException e) {
        }
    }

}
