/*
 * Shows a scrollable list of help items that the launching intent passes as a serialized list of
 * string maps. setupView inflates and installs the layout, sets up the title bar, reads the list
 * into troubleItems, and then builds one inflated row per map inside a vertical LinearLayout
 * placed in the ScrollView. Each row shows a title and a description. When a row's action is BACK
 * or HELP, the first token of the description is coloured as a link and announced with the link
 * string, and the whole description view gets the matching shared click listener. The static
 * helpers finish the screen with result code 1010 or 1011.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.fragment.ClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.utils.HavingTroublePageBuilder;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class HavingTroubleActivity extends DcsBaseActivity {

    /**
     * Null until readItemsFromIntent runs; buildItems treats null as no items and still adds the
     * empty layout.
     */
    private List<Map<String, String>> troubleItems;

    /**
     * Counter for the ids given to linked description views. It starts at 0 and increases once per
     * linked row, so the first such row gets id 0, the second 1, and so on.
     */
    int nextViewId = 0;

    /**
     * One listener instance is shared by every BACK-action description; bindActionClick attaches
     * it.
     */
    View.OnClickListener onBackClickListener = new ClickDispatcher(this, 8);

    /**
     * One listener instance is shared by every HELP-action description; bindActionClick attaches
     * it.
     */
    View.OnClickListener onHelpClickListener = new DispatchingClickListener(this, 13);

    /**
     * Copies the serialized list from the launching intent with an unchecked cast; if the extra is
     * missing, troubleItems stays null.
     */
    private void readItemsFromIntent() {
        String seed;
        int encodedKey;
        int state;
        Intent intent;
        if (Integer.parseInt("") != 0) {
            seed = null;
            encodedKey = 256;
            state = 10;
            intent = null;
        } else {
            intent = getIntent();
            encodedKey = 346;
            state = 9;
            seed = "";
        }
        this.troubleItems = (List) intent.getSerializableExtra(
                state != 0 ? XorStringDecoder.decryptString(seed, encodedKey / 59) : seed);
    }

    /**
     * The container is a ScrollView, which allows only one direct child. So every row goes into a
     * single vertical LinearLayout, and that layout is added once the loop ends.
     */
    private void buildItems(View inflaterRoot, LayoutInflater inflater) {
        View containerView = inflaterRoot.findViewById(R.id.having_trouble_container);
        int state;
        String str;
        ScrollView scrollContainer;
        LinearLayout parentLayout;
        if (Integer.parseInt("") != 0) {
            state = 4;
            str = "";
            scrollContainer = null;
            parentLayout = null;
        } else {
            scrollContainer = (ScrollView) containerView;
            parentLayout = new LinearLayout(this);
            str = "";
            state = 11;
        }
        if (state != 0) {
            parentLayout.setOrientation(LinearLayout.VERTICAL);
            str = "";
        } else {
            parentLayout = null;
        }
        if (Integer.parseInt(str) == 0) {
            // setPadding takes pixels, so the gap does not scale with screen density.
            parentLayout.setPadding(50, 10, 50, 10);
        }
        List<Map<String, String>> items = this.troubleItems;
        if (items != null) {
            // Each map provides up to three entries: title, description and action. A missing key
            // yields null, which addItemView checks before using title, description or action.
            for (Object next : items) {
                Map item;
                if (Integer.parseInt("") != 0) {
                    item = null;
                } else {
                    item = (Map) next;
                    next = item.get(XorStringDecoder.decryptString("", 6));
                }
                String title = (String) next;
                Object value = item.get(XorStringDecoder.decryptString("", 1275));
                int itemState;
                String desc;
                if (Integer.parseInt("") != 0) {
                    itemState = 9;
                    desc = null;
                } else {
                    desc = (String) value;
                    value = item.get(XorStringDecoder.decryptString("", -83));
                    itemState = 11;
                }
                HavingTroubleActivity target;
                String action;
                if (itemState != 0) {
                    action = (String) value;
                    target = this;
                } else {
                    target = null;
                    action = null;
                }
                target.addItemView(inflater, parentLayout, title, desc, action);
            }
        }
        scrollContainer.addView(parentLayout);
    }

    /**
     * Inflates one row with no parent, fills its title and description, and appends the row root
     * to the container. Null title or description leaves the layout's default text in place.
     */
    private void addItemView(LayoutInflater inflater, LinearLayout container, String title, String description, String action) {
        int itemLayoutId = R.layout.dcs_having_trouble_item_layout;
        String token = null;
        View view = inflater.inflate(itemLayoutId, null);
        int state;
        View itemView;
        if (Integer.parseInt("") != 0) {
            state = 9;
            itemView = null;
        } else {
            View titleCandidate = view.findViewById(R.id.title);
            state = 6;
            itemView = view;
            view = titleCandidate;
        }
        TextView titleView;
        if (state != 0) {
            titleView = (TextView) view;
            view = itemView.findViewById(R.id.desc);
        } else {
            titleView = null;
        }
        TextView descView = (TextView) view;
        if (title != null) {
            titleView.setText(title);
        }
        if (description != null) {
            StringTokenizer st = new StringTokenizer(description, "");
            if (Integer.parseInt("") == 0) {
                // The first token is the text that styleActionLink colours as the link.
                token = st.nextToken();
            }
            descView.setText(description.replace("", ""));
            // A missing action, a NONE action or no token leaves the row as plain text with no id,
            // tag or listener.
            if (action != null && token != null && !action.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.NONE))) {
                styleActionLink(token, descView, action);
            }
        }
        // Adds the row root, not the title view, so the title and description stay together.
        container.addView(itemView);
    }

    /**
     * Tags the view with its action, gives it the next id from nextViewId, and, for BACK or HELP
     * actions, colours the token and binds a click listener. Other action values get a tag and an
     * id but no styling.
     */
    private void styleActionLink(String token, TextView descView, String action) {
        descView.setTag(action);
        String str = "";
        int state;
        String flag;
        if (Integer.parseInt("") != 0) {
            state = 8;
            flag = "";
        } else {
            descView.setId(this.nextViewId);
            state = 11;
            flag = "";
        }
        SpannableString wordForSpan = null;
        int currentId;
        HavingTroubleActivity target;
        if (state != 0) {
            currentId = this.nextViewId;
            target = this;
            flag = "";
        } else {
            currentId = 1;
            target = null;
        }
        if (Integer.parseInt(flag) == 0) {
            target.nextViewId = currentId + 1;
        }
        if (action.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.BACK))
                || action.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.HELP))) {
            CharSequence charSequence = descView.getText();
            int spanState;
            String spanFlag;
            String wordsToSpan;
            SpannableString spannable;
            if (Integer.parseInt("") != 0) {
                spanState = 7;
                spanFlag = "";
                wordsToSpan = null;
                spannable = null;
            } else {
                wordsToSpan = charSequence.toString();
                spannable = new SpannableString(wordsToSpan);
                spanState = 5;
                spanFlag = "";
            }
            if (spanState != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(getColorFromAttr(R.attr.color_attr_app_hyperlink));
                // Both indexes find the first occurrence of the token, so the span runs from that
                // position for the token's length; for "Go back to start" with token "Go", the
                // span covers 0 to 2.
                int index = wordsToSpan.indexOf(token);
                int endIndex = wordsToSpan.indexOf(token);
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the link is
                // not coloured.
                spannable.setSpan(span, index, token.length() + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordForSpan = spannable;
            } else {
                str = spanFlag;
            }
            if (Integer.parseInt(str) == 0) {
                descView.setText(wordForSpan);
            }
            // Appends the link string to the description so accessibility services announce the
            // row as a link.
            descView.setContentDescription(new StringBuilder().append(wordForSpan)
                    .append(XorStringDecoder.decryptString("", -6))
                    .append(getResources().getString(R.string.link)));
            bindActionClick(action, descView);
        }
    }

    /**
     * The listener goes on the whole description view, so a tap anywhere on it triggers the
     * action, not only a tap on the coloured token.
     */
    private void bindActionClick(String action, TextView descView) {
        try {
            if (action.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.BACK))) {
                descView.setOnClickListener(this.onBackClickListener);
            } else if (action.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.HELP))) {
                descView.setOnClickListener(this.onHelpClickListener);
            }
        } catch (HavingTroubleException ex) {
        }
    }

    /**
     * Static entry point that forwards to the private cancel path with the given view.
     */
    public static void onCancelClicked(HavingTroubleActivity havingTroubleActivity, View view) {
        havingTroubleActivity.cancelAndFinish(view);
    }

    /**
     * Static entry point that forwards to the private success path with the given view.
     */
    public static void onSuccessClicked(HavingTroubleActivity havingTroubleActivity, View view) {
        havingTroubleActivity.finishWithSuccess(view);
    }

    private void finishWithSuccess(View view) {
        try {
            // The caller tells success (1011) from cancel (1010) by the result code it receives.
            setResult(1011);
            finish();
        } catch (HavingTroubleException ex) {
        }
    }

    private void cancelAndFinish(View view) {
        try {
            setResult(1010);
            finish();
        } catch (HavingTroubleException ex) {
        }
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void setupView() {
        String guard = "";
        int initialGuard = Integer.parseInt("");
        String guardCopy = "";
        int serviceKey;
        int state;
        String flag;
        if (initialGuard != 0) {
            flag = "";
            serviceKey = 1;
            state = 7;
        } else {
            serviceKey = -96;
            state = 3;
            flag = "";
        }
        int titleState = 0;
        HavingTroubleActivity target = null;
        Object systemService;
        if (state != 0) {
            systemService = getSystemService(XorStringDecoder.decryptString("", serviceKey));
            flag = "";
            state = 0;
        } else {
            state += 10;
            systemService = null;
        }
        LayoutInflater layoutInflater;
        View contentView;
        if (Integer.parseInt(flag) != 0) {
            state += 11;
            layoutInflater = null;
            contentView = null;
        } else {
            layoutInflater = (LayoutInflater) systemService;
            contentView = layoutInflater.inflate(R.layout.dcs_activity_having_trouble, null);
            state += 14;
            flag = "";
        }
        int contentState;
        if (state != 0) {
            setDcsContentView(contentView);
            flag = "";
            contentState = 0;
        } else {
            contentState = state + 7;
            contentView = null;
        }
        BaseActivity titleOwner;
        if (Integer.parseInt(flag) != 0) {
            contentState += 9;
            guardCopy = flag;
            titleOwner = null;
        } else {
            contentState += 3;
            titleOwner = this;
        }
        String title;
        boolean showRightIcon;
        if (contentState != 0) {
            title = getString(R.string.dcs_having_trouble_text);
            showRightIcon = false;
        } else {
            titleState = contentState + 10;
            showRightIcon = true;
            guard = guardCopy;
            title = null;
        }
        if (Integer.parseInt(guard) != 0) {
            titleState += 11;
        } else {
            // Sets up the title bar with the having-trouble title and showRightIcon false.
            titleOwner.setupTitleBar(true, showRightIcon, title, null, null);
            titleState += 13;
        }
        if (titleState != 0) {
            readItemsFromIntent();
            target = this;
        }
        // Passes the inflated contentView, so the container lookup searches the tree that
        // setDcsContentView installed.
        target.buildItems(contentView, layoutInflater);
    }
}
