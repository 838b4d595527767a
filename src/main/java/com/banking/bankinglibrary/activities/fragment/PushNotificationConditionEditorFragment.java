/*
 * Shows an inline numeric editor for one subscription link's condition value and hands the outcome
 * to a weakly held SubscriptionLinkListener. When isEditorActive is true, bindSubscriptionLink
 * fills the labels, sets an input filter for threshold conditions, loads the value and forces the
 * keyboard open. EditorEventHandler turns an editor action, focus loss or back-key release into
 * commitEditorValue. That method stores a changed, non-empty value on the condition and calls
 * onLinkReset, otherwise calls showSettings, and then resetEditor hides the editor and detaches
 * its listeners. Text typed but not committed is kept in localEditorValue across onPause and saved
 * state, and the next bind prefers it to the stored value.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.EditTextWithEventListener;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionThreshold;
import com.banking.bankinglibrary.utils.Utils;
import listeners.LinkListener;
import listeners.SubscriptionLinkListener;
import app.subscriptions.SubscriptionManager;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * This fragment is responsible for displaying and drawing subscription link based on its type or condition.
 */
public class PushNotificationConditionEditorFragment extends BaseActivity implements
        LinkListener {

    /**
     * The subscription link.
     */
    public SubscriptionLink subscriptionLink;
    /**
     * Uncommitted text. It is set in onPause only when it differs from the stored value, saved and
     * restored under LOCAL_EDITOR_VALUE_KEY, and cleared by commitEditorValue and onCreateView.
     */
    public String localEditorValue;
    public TextView eventTypeView;
    /**
     * The condition type view.
     */
    public TextView conditionLabelView;
    public EditTextWithEventListener conditionEditor;
    public View conditionEditorLayout;
    /**
     * Taken from the inflater in onCreateView and used for the SubscriptionManager text lookups in
     * bindSubscriptionLink.
     */
    public Context context;

    /**
     * The editor listener reference.
     */
    public WeakReference<SubscriptionLinkListener> editorListenerReference;
    /**
     * bindSubscriptionLink does nothing while this is false; no method in this class sets it.
     */
    public boolean isEditorActive;

    /**
     * Static so EditorEventHandler can call it through its weak fragment reference;
     * subscriptionLink must be non-null. localEditorValue is cleared first because the typed text
     * is being committed. Example: stored 100 and value 150 sets 150 and calls onLinkReset, while
     * a value of 100 or empty calls showSettings. Both paths end in resetEditor, which nulls
     * subscriptionLink. The listener reference is weak, so both the reference and its referent are
     * null-checked.
     */
    public static void commitEditorValue(PushNotificationConditionEditorFragment fragment, String value) {
        SubscriptionLink link = null;
        fragment.localEditorValue = null;
        if (!TextUtils.isEmpty(value)
                && !fragment.subscriptionLink.getSubscriptionCondition()
                .getEditorValue().equals(value)) {

            // Set the new editor value on the link
            fragment.subscriptionLink.getSubscriptionCondition().setEditorValue(value);
            link = fragment.subscriptionLink;
            if (fragment.editorListenerReference != null) {
                SubscriptionLinkListener listener = fragment.editorListenerReference.get();
                if (listener != null) {
                    listener.onLinkReset(link);
                }
            }
            fragment.resetEditor();
        } else {
            if (fragment.editorListenerReference != null) {
                SubscriptionLinkListener listener = fragment.editorListenerReference.get();
                if (listener != null) {
                    listener.showSettings();
                }
            }
            fragment.resetEditor();
        }
    }

    @Override
    public final Dialog onCreateDialog(int dialogId) {
        // Returns null for every id, so this screen supplies no managed dialogs.
        return null;
    }

    @Override
    public final void bindSubscriptionLink(SubscriptionLink subscriptionLink) {
        if (isEditorActive) {
            this.subscriptionLink = subscriptionLink;
            conditionEditorLayout.setVisibility(View.VISIBLE);
            // Set the event type on the views
            eventTypeView.setText(SubscriptionManager.getEventTypeText(subscriptionLink.getEventType(),
                    context));
            //Set up the condition label
            String conditionLabelString = SubscriptionManager.getConditionLabelText(subscriptionLink.getEventType(), context);
            if (!TextUtils.isEmpty(conditionLabelString)) {
                conditionLabelView.setVisibility(View.VISIBLE);
                conditionLabelView.setText(conditionLabelString);
            } else {
                conditionLabelView.setVisibility(View.GONE);
            }


            EditorEventHandler eventHandler = new EditorEventHandler(this);

            // Filters are set only for SubscriptionThreshold conditions: DecimalInputFilter allows
            // up to 8 integer digits and 2 decimals, while IntegerInputFilter allows up to 4
            // digits.
            if (subscriptionLink.getSubscriptionCondition() instanceof SubscriptionThreshold) {
                // Set up the editor Field type
                if (((SubscriptionThreshold) this.subscriptionLink.getSubscriptionCondition())
                        .allowsDecimal()) {
                    conditionEditor.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    conditionEditor.setFilters(new InputFilter[]{
                            new DecimalInputFilter()});
                } else {
                    conditionEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
                    conditionEditor.setFilters(new InputFilter[]{
                            new IntegerInputFilter()});
                }
            }
            String editorText = subscriptionLink.getSubscriptionCondition().getEditorValue();
            // Commas are stripped so the text passes the digit-only filters that setText applies.
            // For example, 1,500 becomes 1500, which is within IntegerInputFilter's four digits.
            editorText = editorText.replace(",", "");
            // Non-empty uncommitted text wins over the stored value, so an edit interrupted by a
            // pause or recreation comes back.
            if (!TextUtils.isEmpty(localEditorValue)
                    && !localEditorValue.equals(editorText)) {
                editorText = localEditorValue;
            }

            conditionEditor.setText(editorText);
            conditionEditor.setEnabled(true);
            conditionEditor.setFocusable(true);
            conditionEditor.setOnFocusChangeListener(eventHandler);
            conditionEditor.setOnEditorActionListener(eventHandler);
            conditionEditor.setEventListener(eventHandler);
            conditionEditor.requestFocus();
            // The keyboard is forced open for the focused editor; onPause hides it again.
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            // Puts the cursor after the existing text.
            conditionEditor.setSelection(conditionEditor.getText().toString().length());
            // Set the content description
            String desc = Utils.getFormattedString(R.string.notifications_accessibility_editor,
                    eventTypeView.getText(), conditionLabelView.getText(),
                    conditionEditor.getText());
            // The same combined description goes on all three views. It is built after setText, so
            // it includes the editor's current text.
            conditionEditorLayout.setContentDescription(desc);
            eventTypeView.setContentDescription(desc);
            conditionLabelView.setContentDescription(desc);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The editor stays hidden until bindSubscriptionLink shows it. Saved uncommitted text is
        // read back under the key onSaveInstanceState writes.
        conditionEditorLayout.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            localEditorValue = savedInstanceState.getString("LOCAL_EDITOR_VALUE_KEY");
        }
    }

    @Override
    public final boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.context = inflater.getContext();
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.push_notification_condition_editor_layout, container,
                false);

        conditionEditorLayout = findViewById(R.id.condition_editor_layout);
        eventTypeView = (TextView) findViewById(R.id.event_type_text);
        conditionLabelView = (TextView) findViewById(R.id.condition_label);
        conditionEditor = (EditTextWithEventListener) findViewById(R.id.condition_editor);
        localEditorValue = null;
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(conditionEditor.getWindowToken(), 0);
        // Typed text that differs from the stored value is kept for the next bind; for example,
        // stored 100 and typed 250 keeps 250, while empty or unchanged text clears it. resetEditor
        // then closes the editor, so an edit never stays open across a pause.
        if (conditionEditor != null && subscriptionLink != null) {
            String editorText = conditionEditor.getText().toString();
            if (!TextUtils.isEmpty(editorText)
                    && !subscriptionLink.getSubscriptionCondition()
                    .getEditorValue().equals(editorText)) {
                localEditorValue = editorText;
            } else {
                localEditorValue = null;
            }
        }
        resetEditor();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty text is saved; when the key is absent, the restore in onActivityCreated
        // reads null.
        if (!TextUtils.isEmpty(localEditorValue)) {
            outState.putString("LOCAL_EDITOR_VALUE_KEY", localEditorValue);
        }
    }

    /**
     * Reset editor.
     */
    public final void resetEditor() {
        // Nulling subscriptionLink makes onEditorDone skip its commit until the next bind.
        // Detaching the three listeners stops the cleared editor from reaching the old
        // EditorEventHandler.
        this.subscriptionLink = null;
        eventTypeView.setText("");
        conditionLabelView.setText("");
        conditionEditor.setText("");
        conditionEditor.setEnabled(false);
        conditionEditor.setOnFocusChangeListener(null);
        conditionEditor.setOnEditorActionListener(null);
        conditionEditor.setEventListener(null);
        conditionEditorLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onEditorDone() {
        // Makes the same decision as commitEditorValue, reading the editor's own text, but it does
        // not clear localEditorValue. When no link is bound it only resets.
        if (subscriptionLink != null) {
            String editorText = conditionEditor.getText().toString();
            if (!TextUtils.isEmpty(editorText)
                    && !subscriptionLink.getSubscriptionCondition()
                    .getEditorValue().equals(editorText)) {

                // Set the new editor value on the link
                subscriptionLink.getSubscriptionCondition().setEditorValue(editorText);
                SubscriptionLink link = this.subscriptionLink;
                if (editorListenerReference != null) {
                    SubscriptionLinkListener listener = editorListenerReference.get();
                    if (listener != null) {
                        listener.onLinkReset(link);
                    }
                }
                resetEditor();
            } else {
                if (editorListenerReference != null) {
                    SubscriptionLinkListener listener = editorListenerReference.get();
                    if (listener != null) {
                        listener.showSettings();
                    }
                }
                resetEditor();
            }
        }
        resetEditor();
    }

    /**
     * Class DecimalInputFilter.
     */
    public static final class DecimalInputFilter implements
            InputFilter {

        /**
         * The Regular expression pattern.
         */
        public final Pattern pattern;

        /**
         * Instantiates a new decimal input filter.
         */
        public DecimalInputFilter() {
            // The whole text must be 1 to 8 digits, optionally followed by a dot and up to 2
            // digits. 12345678.99 and 12. pass; 123456789 and 1.234 fail.
            pattern = Pattern.compile("^\\d{1,8}(\\.\\d{0,2})?$");
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Builds the text as it would read after the edit: dest before dstart, the inserted
            // source range, then dest after dend. Example: with dest 12.3, typing 4 at the end
            // gives 12.34, which is accepted; typing 5 next gives 12.345, which is rejected.
            String result = TextUtils.concat(dest.subSequence(0, dstart),
                    source.subSequence(start, end),
                    dest.subSequence(dend, dest.length())).toString();

            // Characters other than digits and dots are removed before matching.
            result = result.replaceAll("[^0-9.]", "");

            // Returning empty discards the inserted text, and null keeps the edit as typed. On a
            // deletion the source is empty, so a rejection has no effect and removals always go
            // through.
            if (!pattern.matcher(result).matches()) {
                return "";
            }

            return null;
        }

    }

    /**
     * Class IntegerInputFilter.
     */
    public static final class IntegerInputFilter implements InputFilter {

        /**
         * The Regular expression pattern.
         */
        public final Pattern pattern;

        /**
         * Instantiates a new integer input filter.
         */
        public IntegerInputFilter() {
            // Checked with matches(), so the whole text must be 1 to 4 digits: 9999 passes, while
            // 10000 fails. Any dot left after stripping also fails, because the strip keeps dots
            // but the pattern has none.
            pattern = Pattern.compile("^\\d{1,4}");
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            String result = TextUtils.concat(dest.subSequence(0, dstart),
                    source.subSequence(start, end),
                    dest.subSequence(dend, dest.length())).toString();

            result = result.replaceAll("[^0-9.]", "");

            if (!pattern.matcher(result).matches()) {
                return "";
            }

            return null;
        }

    }

    /**
     * Class EditorEventHandler.
     */
    public static final class EditorEventHandler implements
            TextView.OnEditorActionListener, View.OnFocusChangeListener,
            EditTextWithEventListener.KeyEventListener {

        /**
         * The fragment reference.
         */
        public final WeakReference<PushNotificationConditionEditorFragment> fragmentReference;

        /**
         * Instantiates a new editor event handler.
         *
         * @param fragment the {@link PushNotificationConditionEditorFragment}
         */
        public EditorEventHandler(PushNotificationConditionEditorFragment fragment) {
            // Held weakly, so this handler, which the editor view keeps as its listener, does not
            // keep the fragment reachable.
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returns false on every path, so the action is never reported as consumed and the
            // default handling still runs.
            if (v == null) {
                return false;
            }
            PushNotificationConditionEditorFragment fragment = fragmentReference.get();
            if (fragment != null) {
                PushNotificationConditionEditorFragment.commitEditorValue(fragment, v.getText().toString());
            }
            return false;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Only focus loss commits. v is cast to TextView, which holds because the handler is
            // attached to the condition editor.
            if (!hasFocus) {
                PushNotificationConditionEditorFragment fragment = fragmentReference.get();
                if (fragment != null) {
                    PushNotificationConditionEditorFragment.commitEditorValue(fragment, ((TextView) v).getText().toString());
                }
            }
        }

        @Override
        public final void onKeyEvent(final EditText v, final KeyEvent event) {
            if (v == null || event == null) {
                return;
            }
            // Commits only on key release, so one back press commits once rather than on both down
            // and up.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_UP)) {
                PushNotificationConditionEditorFragment fragment = fragmentReference.get();
                if (fragment != null) {
                    PushNotificationConditionEditorFragment.commitEditorValue(fragment, v.getText().toString());
                }
            }
        }

    }

}
