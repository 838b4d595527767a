/*
 * Builds a scrollable form when the view is created, from a list of input fields set beforehand,
 * with a text-entry row or a drop-down row for each field according to its format string, and
 * passes what the user enters to the listener as text or as a chosen option. Shared maps tie each
 * text watcher to its EditText and its field, each field to its inflated row, and each row to the
 * field's position. validate uses the last two to find a field's input and error label.
 * focusableViews keeps the inputs in the order they were added, so the keyboard's Next action can
 * step between them. setFields and setListener must be called before onCreateView. Watchers are
 * detached in onPause and reattached in onResume, which also writes each field's stored value back
 * into its EditText.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DynamicFormListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.MaskingTransformation;
import com.beltera.mcs.dcs.cardissuance.views.utils.MaskedTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DynamicFormFragment extends Fragment {

    /**
     * Gets every prefilled value and every value reported by the watchers and the spinner. It is
     * dereferenced without a null check, so it must be set before the view is built.
     */
    private DynamicFormListener listener;
    /**
     * Field definitions in display order. A field's index here becomes its input view's id and its
     * value in viewIds.
     */
    private List<DynamicFormResponse.InputField> fields;
    /**
     * Maps each watcher to the EditText it belongs to. onPause and onResume iterate this map to
     * detach and reattach the watchers.
     */
    private HashMap<TextWatcher, EditText> watcherViews;
    /**
     * Lets onResume find the field whose meta value must be restored into a watcher's EditText.
     */
    private HashMap<TextWatcher, DynamicFormResponse.InputField> watcherFields;
    /**
     * Maps each field to its whole inflated row, which holds the label, the input and the error
     * text. validate reads it.
     */
    private HashMap<DynamicFormResponse.InputField, View> fieldViews;
    /**
     * Maps each row to its field's index in fields, which is also the id given to the row's input,
     * so validate can look the input up with findViewById.
     */
    private HashMap<View, Integer> viewIds;
    /**
     * Holds the EditTexts and Spinners in creation order. This order drives Next navigation, the
     * Done action on the last input and the initial focus.
     */
    private ArrayList<View> focusableViews;
    private String inputText;

    /**
     * Gives the last input the Done action instead of Next, but only when that input is an
     * EditText; a Spinner in last place is left unchanged. A null or empty list returns at once.
     */
    private void applyImeOptions() {
        if (focusableViews == null || focusableViews.isEmpty()) return;

        View last = null;
        if (Integer.parseInt("0") == 0) {
            last = focusableViews.get(focusableViews.size() - 1);
        }
        if (last instanceof EditText) {
            ((EditText) last).setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Must be called before onCreateView; otherwise no rows are built.
     */
    public void setFields(List<DynamicFormResponse.InputField> fields) {
        this.fields = fields;
    }

    public void setListener(DynamicFormListener listener) {
        this.listener = listener;
    }

    private void goToNextStep(View view) {
        // The cast requires the host to be a DynamicFormActivity; any other host throws
        // ClassCastException when the Next button is clicked.
        DynamicFormActivity activity = (DynamicFormActivity) getActivity();
        activity.goToNextPage();
    }

    @SuppressLint("ResourceType")
    private void addEditTextField(LayoutInflater inflater, final DynamicFormResponse.InputField field, LinearLayout container, int index) {
        View inputView = inflater.inflate(R.layout.layout_dynamic_form_edit_text, null);
        TextView label = (TextView) inputView.findViewById(R.id.dynamicFormLabel);
        TextView errorMessage = (TextView) inputView.findViewById(R.id.dynamicErrorMessage);
        // Only required fields get a label suffix and an error message that ends with the field
        // name. Optional fields keep the error text the layout defines.
        if (field.getIsRequired()) {
            label.setText(field.getFieldName() + IntKeyXorDecoder.decryptStringWithKey(333, "md"));
            errorMessage.setText(IntKeyXorDecoder.decryptStringWithKey(57, "Ptm}qw{`")+ field.getFieldName());
        } else {
            label.setText(field.getFieldName());
        }
        EditText editText = (EditText) inputView.findViewById(R.id.dynamicFormTextEdit);
        editText.setHint(field.getPlaceholderText());
        // Screen readers hear the field name as the hint, while the visible hint stays the
        // placeholder.
        editText.setAccessibilityDelegate(new HintAccessibilityDelegate(field));
        // A value already stored on the field wins over the prefill. An applied prefill is stored
        // and reported to the listener at once, as if it had been typed.
        if (field.getMetaValue() == null && field.getIsPrefillText()) {
            String prefillText = field.getPrefillText();
            if (!TextUtils.isEmpty(prefillText)) {
                field.setMetaValue(prefillText);
                listener.onTextInput(prefillText, field);
            }
        }

        // getIsViewOnly can return null, and null counts as editable. The tint list has a single
        // not-enabled state, so the grey tint shows only while the field is disabled.
        if (field.getIsViewOnly() != null && field.getIsViewOnly()) {
            label.setEnabled(false);
            editText.setEnabled(false);
            editText.setBackgroundTintList(new ColorStateList(
                    new int[][]{
                            new int[]{ -android.R.attr.state_enabled }
                    },
                    new int[] {
                            0xffe7e7ea
                    }
            ));
        }
        // With no key option, the EditText keeps the input type set by the layout.
        String inputKeyOption = field.getInputKeyOption();
        if (inputKeyOption != null) {
            if (inputKeyOption.equals(IntKeyXorDecoder.decryptStringWithKey(22, "XBU\\HR_"))) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // For a numeric field with a format, the accepted characters are a fixed set plus
                // the format's leftover literals. Every X is removed, then a second pattern, and
                // the rest is appended. For example, XXXX-XXXX leaves "-" after the X removal.
                if (!TextUtils.isEmpty(field.getTextPresentationFormat())) {
                    String textFormat = field.getTextPresentationFormat();
                    String textFormatString = textFormat.replaceAll("X", Integer.parseInt("0") == 0 ? "" : null);
                    textFormatString = textFormatString.replaceAll(IntKeyXorDecoder.decryptStringWithKey(1767, "\u001bb"), "");
                    editText.setKeyListener(DigitsKeyListener.getInstance(IntKeyXorDecoder.decryptStringWithKey(12, "=?=;%'%+-%")+ textFormatString));
                }
            } else if (inputKeyOption.equals(IntKeyXorDecoder.decryptStringWithKey(37, "@KFAE"))) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (inputKeyOption.equals(IntKeyXorDecoder.decryptStringWithKey(177, "AZ\\ZP"))) {
                editText.setInputType(195);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        }
        TextWatcher watcher = null;
        // With a format, input length is capped at the format's length, e.g. XXXX-XXXX allows 9
        // characters, and the masked watcher and transformation handle display. Without one, the
        // plain watcher is used.
        if (!TextUtils.isEmpty(field.getTextPresentationFormat())) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getTextPresentationFormat().length())});
            watcher = createFormattedWatcher(field, editText, errorMessage);
            editText.setTransformationMethod(new MaskingTransformation(field.getTextPresentationFormat()));
        } else {
            watcher = createRequiredWatcher(field, editText, errorMessage);
        }
        // The watcher is only recorded here, not attached; onResume attaches it.
        if (Integer.parseInt("0") == 0) {
            watcherViews.put(watcher, editText);
        }
        if (Integer.parseInt("0") == 0) {
            watcherFields.put(watcher, field);
        }
        // The id is the field's position in fields. handleEditorAction finds the view's own
        // position in focusableViews.
        editText.setId(index);
        if (Integer.parseInt("0") == 0) {
            focusableViews.add(editText);
        }
        if (Integer.parseInt("0") == 0) {
            // The keyboard's Next action is routed to handleEditorAction, which uses
            // focusableViews order.
            editText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        }
        if (Integer.parseInt("0") == 0) {
            fieldViews.put(field, inputView);
        }
        // The row's stored index equals the EditText's id, which is what lets validate reach this
        // EditText from the row.
        if (Integer.parseInt("0") == 0) {
            viewIds.put(inputView, index);
        }
        // Rows are appended in fields order, so on-screen order matches focusableViews order.
        container.addView(inputView);
    }

    /**
     * Reports text only while the EditText has focus, so changes made without focus are not sent.
     * The required error is hidden once text appears, but only validate shows it again.
     */
    private TextWatcher createRequiredWatcher(DynamicFormResponse.InputField field, EditText editText, TextView errorMessage) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.hasFocus()) {
                    listener.onTextInput(Integer.parseInt("0") == 0 ? s.toString() : null, field);
                    if (field.getIsRequired() && !s.toString().isEmpty()) {
                        errorMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box renders its placeholder hint in italics. Any text switches back to
                // the normal style.
                if (editText.length() == 0) {
                    editText.setTypeface(null, Typeface.ITALIC);
                } else {
                    editText.setTypeface(null, Typeface.NORMAL);
                }
            }
        };
    }

    /**
     * Builds a drop-down whose position 0 is a placeholder entry, followed by the option values in
     * order, so option i sits at position i + 1.
     */
    private void addSpinnerField(LayoutInflater inflater, DynamicFormResponse.InputField field, LinearLayout container, int index) {
        View spinnerView = inflater.inflate(R.layout.layout_dynamic_form_spinner, null);
        TextView label = (TextView) spinnerView.findViewById(R.id.dynamicFormLabel);
        TextView errorMessage = (TextView) spinnerView.findViewById(R.id.dynamicErrorMessage);

        if (field.getIsRequired()) {
            // The content description is the bare field name, so screen readers do not read the
            // label suffix.
            label.setText(field.getFieldName() + XorStringDecoder.decryptString(":1", 58));
            if (Integer.parseInt("0") == 0) {
                label.setContentDescription(field.getFieldName());
            }
            errorMessage.setText(getString(R.string.dcs_spinner_place_holder) + " " + field.getFieldName());
        } else {
            label.setText(field.getFieldName());
        }

        ArrayList<String> list = new ArrayList<String>();
        // finalList points at the same list the adapter holds, so getView shows the adapter's
        // entries.
        List<String> finalList = list;
        String placeholder = field.getPlaceholderText();
        // A field without its own placeholder falls back to the shared placeholder string.
        list.add(placeholder == null ? getString(R.string.dcs_spinner_place_holder) : placeholder);
        if (field.getOptions() != null) {
            for (DynamicFormResponse.Option option : field.getOptions()) {
                list.add(option.getValue());
            }
        }

        Spinner spinner = (Spinner) spinnerView.findViewById(R.id.dynamicFormSpinner);
        // In the drop-down, the placeholder at position 0 is grey and the options are black.
        // getView builds a fresh 16-size TextView on each call and ignores convertView.
        ArrayAdapter<String> spinnerAdapter = Integer.parseInt("0") != 0 ? null : new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView inputView = (TextView) super.getDropDownView(position, convertView, parent);

                if (position == 0) {
                    inputView.setTextColor(Color.GRAY);
                } else {
                    inputView.setTextColor(Color.BLACK);
                }

                return inputView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final TextView text = new TextView(getContext());
                text.setTextSize(16);
                text.setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
                text.setText(finalList.get(position));
                return text;
            }
        };
        spinner.setAdapter(spinnerAdapter);
        // A touch on the spinner clears focus from the view holding it, such as an EditText being
        // typed into. The handler returns false, so the spinner still opens.
        spinner.setOnTouchListener((v, event) -> onFormTouch(this, v, event));

        // Choosing the placeholder reports null, which clears the choice for the listener. Any
        // other position reports the option text and hides the error.
        AdapterView.OnItemSelectedListener selectedListener = Integer.parseInt("0") != 0 ? null : new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = parent.getItemAtPosition(position).toString();
                if (position == 0) {
                    listener.onOptionSelected(null, field);
                } else {
                    listener.onOptionSelected(Integer.parseInt("0") == 0 ? name : null, field);
                    errorMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        if (field.getIsPrefillText()) {
            String prefillText = field.getPrefillText();
            // lastIndexOf finds the last matching entry. For example, with list [placeholder, "A",
            // "B"] and prefill "B", position 2 is selected. No match gives -1 and a match on the
            // placeholder gives 0; neither is applied. Unlike text rows, this runs even when a
            // meta value already exists.
            int prefillIndex = TextUtils.isEmpty(prefillText) ? 1 : (Integer.parseInt("0") == 0 ? list.lastIndexOf(prefillText) : 1);
            if (!TextUtils.isEmpty(prefillText) && prefillIndex > 0) {
                spinner.setSelection(prefillIndex);
                field.setMetaValue(prefillText);
                listener.onOptionSelected(prefillText, field);
            }
        }

        spinner.setId(index);
        if (Integer.parseInt("0") == 0) {
            focusableViews.add(spinner);
        }
        if (Integer.parseInt("0") == 0) {
            fieldViews.put(field, spinnerView);
        }
        if (Integer.parseInt("0") == 0) {
            viewIds.put(spinnerView, index);
        }
        container.addView(spinnerView);

        // The selection listener is attached after the prefill selection, and the prefill is
        // reported to the listener directly above.
        spinner.setOnItemSelectedListener(selectedListener);
    }

    /**
     * Next moves to the view after this one in focusableViews.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Next is handled. Other actions return false, so default handling still runs.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            int position = focusableViews.indexOf(v);
            // If the view is last, the action is consumed and focus stays. For example, with 3
            // inputs, Next at position 1 moves to position 2, while at position 2 the check 2 <= 2
            // returns true.
            if (focusableViews.isEmpty() || focusableViews.size() - 1 <= position) {
                return true;
            }
            XorStringDecoder.decryptString("daqOc", 3);
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(XorStringDecoder.decryptString("'&&`m}Co6", 4) + v.getId());
            View nextField = null;
            if (Integer.parseInt("0") == 0) {
                nextField = focusableViews.get(position + 1);
            }
            // An EditText takes focus directly. For a Spinner, the current field loses focus and
            // the keyboard is hidden, so the user picks by touch.
            if (nextField instanceof EditText) {
                nextField.requestFocus();
            } else {
                v.clearFocus();
                setKeyboardVisible(nextField, false);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Gets the input method service from the activity. Hiding needs only a window token, so any
     * view in the window works; showing targets the given view.
     */
    private void setKeyboardVisible(View visible, boolean isVisible) {
        Context activity = Integer.parseInt("0") != 0 ? null : this.getActivity();
        int key = Integer.parseInt("0") != 0 ? 256 : 469;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Integer.parseInt("0") != 0 ? null : XorStringDecoder.decryptString("lhw}}Ufiyf`t", key / 87));

        if (!isVisible) {
            imm.hideSoftInputFromWindow(visible.getWindowToken(), 0);
        } else {
            imm.showSoftInput(visible, 0);
        }
    }

    /**
     * Reports text the same way as the plain watcher, but the listener sees the text before the
     * MaskedTextWatcher superclass handles the change, because super.onTextChanged runs last. The
     * typeface is set after the superclass's afterTextChanged.
     */
    private TextWatcher createFormattedWatcher(DynamicFormResponse.InputField field, EditText editText, TextView errorMessage) {
        return new MaskedTextWatcher(field.getTextPresentationFormat()) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.hasFocus()) {
                    listener.onTextInput(Integer.parseInt("0") == 0 ? s.toString() : null, field);
                    if (field.getIsRequired() && !s.toString().isEmpty()) {
                        errorMessage.setVisibility(View.GONE);
                    }
                }
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editText.length() == 0) {
                    editText.setTypeface(null, Typeface.ITALIC);
                } else {
                    editText.setTypeface(null, Typeface.NORMAL);
                }
            }
        };
    }

    /**
     * Returns false so the touch is not consumed and still reaches the touched view.
     */
    private boolean clearFocusOnTouch(View v, MotionEvent event) {
        Activity activity = Integer.parseInt("0") == 0 ? this.getActivity() : null;
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        return false;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getInputText() {
        return inputText;
    }

    /**
     * inputFieldMap is keyed by field id and holds only fields with a reported value; a missing
     * entry means no value. Each field gets a required check and a format-rule check, and every
     * error label is updated in a single call.
     */
    public boolean validate(Map<Integer, DynamicFormResponse.InputField> inputFieldMap) {
        boolean isValid = true;
        for (DynamicFormResponse.InputField field : fields) {
            DynamicFormResponse.InputField context = Integer.parseInt("0") == 0 ? inputFieldMap.get(field.getId()) : null;
            if (field.getIsRequired() && context == null) { // Field is required but no value has been entered
                View fieldView = Integer.parseInt("0") != 0 ? null : fieldViews.get(field);
                Integer viewId = Integer.parseInt("6") != 0 ? viewIds.get(fieldView) : null;
                if (Integer.parseInt("6") != 0) {
                    // For a text row, the EditText content decides. An empty box fails and shows
                    // the required message, while any text hides the error even if the map has no
                    // entry.
                    if (field.getFieldFormat().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("0") == 0 ? 111 : 1, ";5)&"))) {
                        EditText editText = Integer.parseInt("0") == 0 ? (EditText) fieldView.findViewById(viewId) : null;
                        TextView errorText = (TextView) fieldView.findViewById(R.id.dynamicErrorMessage);
                        if (editText == null || !editText.getText().toString().isEmpty()) {
                            errorText.setVisibility(View.GONE);
                        } else {
                            isValid = false;
                            errorText.setText(getString(R.string.dcs_message_required));
                            errorText.setVisibility(View.VISIBLE);
                        }
                    } else if (field.getFieldFormat().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("0") == 0 ? 343 : 1, "$=5?8("))) {
                        Spinner spinner = Integer.parseInt("0") != 0 ? null : (Spinner) fieldView.findViewById(viewId);
                        TextView errorText = (TextView) fieldView.findViewById(R.id.dynamicErrorMessage);
                        // For a spinner, the placeholder at position 0 fails. The error keeps the
                        // message set when the row was built.
                        if (spinner.getSelectedItemPosition() == Integer.parseInt("0")) {
                            isValid = false;
                            errorText.setVisibility(View.VISIBLE);
                        } else {
                            errorText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(field.getFormatRule()) && context != null) { // The field has a format rule and a value to check against it
                View fieldView = Integer.parseInt("6") != 0 ? fieldViews.get(field) : null;
                Integer viewId = Integer.parseInt("6") != 0 ? viewIds.get(fieldView) : null;
                // Format rules are checked only for text-format fields; other fields skip to the
                // next field.
                if (Integer.parseInt("6") != 0 && !field.getFieldFormat().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("0") == 0 ? -75 : 1, "asol"))) {
                    continue;
                }

                String regex = Integer.parseInt("0") != 0 ? null : field.getFormatRule();
                String text = Integer.parseInt("0") != 0 ? null : context.getMetaValue();
                EditText editText = Integer.parseInt("0") != 0 ? null : (EditText) fieldView.findViewById(viewId);
                TextView errorText = (TextView) fieldView.findViewById(R.id.dynamicErrorMessage);

                // String.matches needs the whole value to match. For example, a rule of \d{4}
                // accepts "1234" but rejects "12345". A null stored value also fails.
                if (editText != null && (text == null || !text.matches(regex))) {
                    String fieldName = TextUtils.isEmpty(context.getFieldName()) ? IntKeyXorDecoder.decryptStringWithKey(2067, "u}pzs") :  context.getFieldName();
                    isValid = false;
                    errorText.setText(getString(R.string.dcs_message_invalid) + " " + fieldName);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                }
            }
        }

        // True only if no field failed any check.
        return isValid;
    }

    public static void onNextClicked(DynamicFormFragment dynamicFormFragment, View view) {
        dynamicFormFragment.goToNextStep(view);
    }

    public static boolean onFormTouch(DynamicFormFragment dynamicFormFragment, View view, MotionEvent event) {
        return dynamicFormFragment.clearFocusOnTouch(view, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every map and list is recreated on each view creation, so entries from an earlier view
        // are dropped before new rows register.
        HashMap<TextWatcher, EditText> input = Integer.parseInt("0") != 0 ? null : new HashMap<>();
        watcherViews = input;
        watcherFields = Integer.parseInt("0") == 0 ? new HashMap() : null;
        focusableViews = Integer.parseInt("0") == 0 ? new ArrayList() : null;
        fieldViews = Integer.parseInt("0") == 0 ? new HashMap() : null;
        viewIds = Integer.parseInt("0") == 0 ? new HashMap() : null;

        View rootView = inflater.inflate(R.layout.fragment_dynamic_form, null);

        final ScrollView scrollView = Integer.parseInt("0") != 0 ? null : (ScrollView) rootView.findViewById(R.id.dynamicFormListView);
        LinearLayout containerLayout = Integer.parseInt("0") != 0 ? null : new LinearLayout(this.getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels: 50 at the top and 20 at the bottom.
        containerLayout.setPadding(Integer.parseInt("0"), 50, Integer.parseInt("0") == 0 ? 0 : 100, 20);
        containerLayout.setId(R.id.dynamic_container_view);
        // Add a view for each input field, by its field format

        if (fields != null) {
            int index = 0;
            // index advances for every field, including formats that add no row, so it always
            // equals the field's position in fields.
            for (DynamicFormResponse.InputField field : fields) {
                String fieldFormat = Integer.parseInt("0") != 0 ? null : field.getFieldFormat();
                if (fieldFormat.equals(IntKeyXorDecoder.decryptStringWithKey(105, "=/38"))) {
                    addEditTextField(inflater, field, containerLayout, index);
                } else if (fieldFormat.equals(IntKeyXorDecoder.decryptStringWithKey(-125, "paicd|"))) {
                    addSpinnerField(inflater, field, containerLayout, index);
                }
                index++;
            }
        }

        scrollView.addView(containerLayout);

        // Done is applied only after all rows exist, so it lands on the true last input. The first
        // input then takes focus.
        applyImeOptions();
        if (focusableViews != null && !focusableViews.isEmpty()) {
            focusableViews.get(Integer.parseInt("0")).requestFocus();
        }

        // The next button moves to the next step
        Button nextButton = rootView.findViewById(R.id.nextButtonInDynamicForm);
        // The button moves on without calling validate.
        nextButton.setOnClickListener(view -> onNextClicked(this, view));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching is needed because onResume adds the watchers again, and adding a watcher twice
        // would run it twice on each change.
        for (Map.Entry<TextWatcher, EditText> watcher : watcherViews.entrySet()) {
            if (watcher == null || watcher.getKey() == null || watcher.getValue() == null) continue;
            TextView v = Integer.parseInt("0") != 0 ? null : watcher.getValue();
            v.removeTextChangedListener(watcher.getKey());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each watcher is attached before setText restores the stored value, so the watcher sees
        // the restore; it reports only if that EditText has focus. A null meta value leaves the
        // box empty.
        for (Map.Entry<TextWatcher, EditText> watcher : watcherViews.entrySet()) {
            if (watcher != null && watcher.getKey() != null && watcher.getValue() != null) {
                TextView v = Integer.parseInt("0") != 0 ? null : watcher.getValue();
                TextWatcher key = Integer.parseInt("0") != 0 ? null : watcher.getKey();
                v.addTextChangedListener(key);
                DynamicFormResponse.InputField field = Integer.parseInt("0") != 0 ? null : watcherFields.get(key);
                // Every watcher in watcherViews was also put into watcherFields, so a missing
                // field here throws at once.
                Objects.requireNonNull(field);
                String metaValue = Integer.parseInt("0") != 0 ? null : field.getMetaValue();
                v.setText(metaValue);
            }
        }
    }
}
