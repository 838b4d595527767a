/*
 * Builds Android form views from screen-element maps: createField reads an element's type and name
 * entries, compares them with decoded constants and hands off to a builder for a calendar row,
 * check box, typed text field, label, dropdown or autocomplete, channel radio list or web page.
 * Static fields carry state between calls: the layout being built, the most recent dropdown's
 * option lists, the most recent web value and WebView, and one loading dialog, so the getters
 * return whatever the latest build left behind. The remaining helpers style branded buttons, flip
 * password masking, switch cursors on or off across a view tree, and show or dismiss the shared
 * loading dialog.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.adapters.ClickActionListener;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureTouchListener;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewLongClickListener;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TenuredChannel;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingConfigHolder;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.views.CustomSpinner;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedImageButton;
import com.beltera.mcs.widgets.CustomEditText;
import com.beltera.mcs.widgets.InstantAutoComplete;
import com.beltera.mcs.widgets.PasswordEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;
import compat.FilePathBuilder;

public class FormFieldFactory {
    /**
     * Both lists are replaced with new instances on every createDropdown call and filled with the
     * same strings in the same order, so index i in one matches index i in the other; the getters
     * hand out these live lists, not copies.
     */
    private static List<String> optionValues = new ArrayList<>();
    private static List<String> displayValues = new ArrayList<>();
    /**
     * The layout createFieldOfType is building, kept static so every branch (including the
     * hidden-field branch, which reaches it through the class name) and the shared tail can work
     * on it; each call overwrites it, and the password branches replace it with their own layout.
     */
    static RelativeLayout currentLayout;

    /**
     * Written by the TenuredChannelAdapter constructor with the context it receives;
     * createCheckBox and the other builders take their own context parameter, which shadows this
     * field inside them.
     */
    static Context context;

    /**
     * lastValue and webView are assigned only in createField's web branch and read back through
     * getLastValue and getWebView, so both stay null until a web element has been built.
     */
    private static String lastValue = null;
    private static WebView webView = null;

    /**
     * One shared listener instance that applyCursorVisibility attaches to each plain EditText
     * whose cursor it turns off, rather than a new listener per field.
     */
    protected static View.OnTouchListener touchBlocker = new TouchDispatcher(0);

    /**
     * The single loading dialog showLoadingDialog creates and dismissLoadingDialog acts on; a new
     * show call replaces this reference.
     */
    private static Dialog loadingDialog;

    /**
     * Order of the checks decides the view: the name entry is tested before the type, so a
     * matching name always yields a calendar row whatever the type says. The type then picks a
     * builder, with the first groups compared ignoring case and the label, dropdown, channel and
     * web types compared exactly. An unknown type returns null, and so does a ParseException from
     * any builder. Both entries must be present, since toString is called on the raw Map lookups.
     */
    public static View createField(Activity activity, Map<String, Object> screenElement, String formName, String formValue, String formOptions, List<TenuredChannel> channels) {
        try {
            String objectType = screenElement.get(XorStringDecoder.decryptString("", 113)).toString();
            String regTextFieldName = screenElement.get(XorStringDecoder.decryptString("", 5)).toString();

            if (regTextFieldName.equalsIgnoreCase(XorStringDecoder.decryptString("", 3))) {
                return createCalendarRow(activity, screenElement, formName);
            } else if (XorStringDecoder.decryptString("", 6).equalsIgnoreCase(objectType)) {
                return createCheckBox(activity, screenElement, formName);
            } else if (XorStringDecoder.decryptString("", 2475).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 129).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 65).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", -39).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 111).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", -51).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 125).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 9).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 703).equalsIgnoreCase(objectType)
                    || XorStringDecoder.decryptString("", 17).equalsIgnoreCase(objectType)) {
                // Each of the ten type constants is passed on unchanged as createFieldOfType's
                // inputType, which then picks keyboard and masking from it.
                return createFieldOfType(activity, objectType, screenElement, formName, formValue);
            } else if (XorStringDecoder.decryptString("", 297).equals(objectType)) {
                return createLabel(activity, screenElement, formName);
            } else if (XorStringDecoder.decryptString("", 19).equals(objectType)
                    || XorStringDecoder.decryptString("", 6).equals(objectType)) {
                return createEditTextField(activity, objectType, screenElement, formName, formValue);
            } else if (XorStringDecoder.decryptString("", 218).equals(objectType)) {
                return createChannelList(activity, formName, channels);
            } else if (XorStringDecoder.decryptString("", -76).equals(objectType)) {
                // The element's value is kept in lastValue first, then turned into a URL by
                // buildSummaryText, with formOptions acting as its group id argument.
                lastValue = screenElement.get(XorStringDecoder.decryptString("", 85)).toString();
                WebPageLoader webPageLoader = new WebPageLoader();
                // The loaded view is returned and also kept in webView, so other code can reach it
                // through getWebView after the form is laid out.
                return webView = webPageLoader.load(activity, buildSummaryText(activity, lastValue, formOptions), false);
            } else {
                return null;
            }
        } catch (UIInterfaceUtil.ParseException ex) {
            return null;
        }
    }

    /**
     * Returns the list the most recent createDropdown call filled, which is also the list backing
     * that dropdown's adapter.
     */
    public static List<String> getDisplayValues() {
        return displayValues;
    }

    public static String getLastValue() {
        return lastValue;
    }

    public static WebView getWebView() {
        return webView;
    }

    /**
     * Inflates a fresh edit-text layout into currentLayout, lets the inputType branch set keyboard
     * type and masking, then runs a shared tail that sets IME action, tag, text watcher, hint,
     * length filter, initial text, tint and layout params. The password branches swap
     * currentLayout for their own layout; the tail's layout params are applied to currentLayout,
     * so whichever layout ends up there is the one sized and returned.
     */
    public static View createFieldOfType(Activity activity, String inputType, Map<String, Object> screenElement, String formName, String formValue) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // Assigned to the static field so the hidden-field branch below can reach it by class name
        // and the tail can size whichever layout is current.
        currentLayout = (RelativeLayout) inflater.inflate(R.layout.app_edit_text, null);
        CustomEditText textField = (CustomEditText) currentLayout.findViewById(R.id.text_input1);
        TextInputLayout rtil = (TextInputLayout) currentLayout.findViewById(R.id.text_input_layout);

        // Handle the case where we have a masked card number field
        if ((screenElement != null) &&
                screenElement.get(IntKeyXorDecoder.decryptString(2303, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(134, "")) &&
                activity.getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled)) {

            // The masked-card case wins over every other branch: it needs a non-null element, the
            // element entry matching the decoded value and the boolean resource set. Number class
            // with the password variation keeps a numeric keypad while the transformation shows
            // dots instead of digits.
            textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (IntKeyXorDecoder.decryptString(62, "").equalsIgnoreCase(inputType) ||
                IntKeyXorDecoder.decryptString(-9, "").equalsIgnoreCase(inputType)) {
            // Sub-branches run only when the element has the checked entry; otherwise the plain
            // visible-text variation below is used.
            if ((screenElement != null) &&
                    screenElement.containsKey(IntKeyXorDecoder.decryptString(245, ""))) {
                if (screenElement.get(IntKeyXorDecoder.decryptString(5, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(84, ""))) {
                    textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (screenElement.get(IntKeyXorDecoder.decryptString(-75, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(5, ""))) {
                    // setRawInputType changes the keyboard requested to a decimal number pad
                    // without replacing the field's key listener, unlike setInputType.
                    textField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if (screenElement.get(IntKeyXorDecoder.decryptString(5, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(39, ""))) {
                    textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                } else if (screenElement.get(IntKeyXorDecoder.decryptString(167, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(4, ""))) {
                    textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Phone-style values are reformatted when the field loses focus, through
                    // formatOnFocusLost.
                    textField.setOnFocusChangeListener((view, hasFocus) -> formatOnFocusLost(view, hasFocus));
                } else {
                    textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            } else {
                textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        } else if (IntKeyXorDecoder.decryptString(5, "").equalsIgnoreCase(inputType)) {
            // Without the checked entry this branch builds nothing extra, and the plain field from
            // the first inflation is returned with its inputType left as inflated.
            if ((screenElement != null) &&
                    screenElement.containsKey(IntKeyXorDecoder.decryptString(55, ""))) {

                // The visual-aid password view is chosen only when the decoded type entry matches
                // one of two values and the visual-aid setting is on for this activity; any other
                // case falls to the inflated password layout.
                if ((screenElement.get(IntKeyXorDecoder.decryptString(2301, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(-77, ""))
                        || screenElement.get(IntKeyXorDecoder.decryptString(2679, "")).toString().equalsIgnoreCase(IntKeyXorDecoder.decryptString(4, "")))
                        && OnDotAppUtils.isPasswordVisualAidEnabled(activity)) {

                    PasswordViewWithVisualAid passwordLayout = new PasswordViewWithVisualAid(activity);

                    CustomTextInputEditText passwordEditText = passwordLayout.getEditText();

                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    passwordEditText.setOnLongClickListener(new ViewLongClickListener(1));

                    passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                    // The tag is what identifies the field by form name, so it goes on the inner
                    // edit text, not on the wrapping layout.
                    passwordEditText.setTag(formName);
                    Object max_length = screenElement.get(IntKeyXorDecoder.decryptString(1715, ""));
                    // A length filter is built only when the entry exists and differs from the
                    // decoded marker; the cast requires an Integer, so a value of 16 caps input at
                    // 16 characters and a non-Integer value throws ClassCastException.
                    if ((max_length != null) && (!max_length.equals(IntKeyXorDecoder.decryptString(6, "")))) {
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter((Integer) max_length);
                        passwordLayout.getEditText().setFilters(FilterArray);
                    }
                    passwordLayout.setPwdGuideLines(OnDotAppUtils.getPasswordGuidelines(activity));

                    // The visual-aid view becomes the returned layout, which compiles only because
                    // it is a RelativeLayout.
                    currentLayout = passwordLayout;
                } else {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    RelativeLayout passwordLayout = (RelativeLayout) layoutInflater.inflate(R.layout.app_passwordedit_text, null);
                    // rtil is repointed to this layout's own TextInputLayout, so the hint set in
                    // the tail lands on the field that is returned.
                    rtil = (TextInputLayout) passwordLayout.findViewById(R.id.text_input_layout);
                    CustomEditText passwordEditText = (CustomEditText) passwordLayout.findViewById(R.id.text_input1);
                    TextView clickableTextView = (TextView) passwordLayout.findViewById(R.id.show_text);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    passwordEditText.setOnLongClickListener(v -> acceptsLongClick(v));

                    passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                    passwordEditText.setTag(formName);

                    // The show/hide text view gets a click listener holding both the password
                    // field and the text view itself.
                    clickableTextView.setOnClickListener(new ClickActionListener(activity, passwordEditText, clickableTextView, 1));

                    Object max_length = screenElement.get(IntKeyXorDecoder.decryptString(585, ""));
                    if ((max_length != null) && (!max_length.equals(IntKeyXorDecoder.decryptString(4, "")))) {
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter((Integer) max_length);
                        passwordEditText.setFilters(FilterArray);
                    }

                    currentLayout = passwordLayout;
                }
            }
        } else if (IntKeyXorDecoder.decryptString(130, "").equalsIgnoreCase(inputType)) {
            // Integer digits only; no decimal flag, unlike the decimal sub-branch above.
            textField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (IntKeyXorDecoder.decryptString(693, "").equalsIgnoreCase(inputType)
                || IntKeyXorDecoder.decryptString(5, "").equalsIgnoreCase(inputType)) {
            // Both the layout and the field are hidden, but the tail still tags the field and sets
            // formValue on it, so the value stays present in a view that takes no space.
            FormFieldFactory.currentLayout.setVisibility(View.GONE);
            textField.setVisibility(View.GONE);
        } else if (IntKeyXorDecoder.decryptString(6, "").equalsIgnoreCase(inputType)) {
            textField.setInputType(InputType.TYPE_CLASS_DATETIME);
        } else if (IntKeyXorDecoder.decryptString(-8, "").equals(inputType)) {
            // Plain text limited to one visible line.
            textField.setInputType(InputType.TYPE_CLASS_TEXT);
            textField.setMaxLines(1);
        }

        // IME next moves focus to the following field when the user presses the action key.
        textField.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        textField.setTag(formName);
        // Attached before setText below, so the initial formValue also passes through the watcher.
        textField.addTextChangedListener(new OnDotAppUtils.TextChangeWatcher(activity, textField));

        if ((screenElement != null)) {
            // The hint entry must be present whenever screenElement is non-null, since toString is
            // called on the lookup.
            rtil.setHint(screenElement.get(IntKeyXorDecoder.decryptString(50, "")).toString());
        }
        // Null-safe, because createEditTextField and other callers may pass a null element.
        Object max_length = (screenElement == null) ? null : screenElement.get(IntKeyXorDecoder.decryptString(2107, ""));

        // No length filter when max_length is unset or holds the default marker.
        if ((max_length != null) && (!max_length.equals(IntKeyXorDecoder.decryptString(4, "")))) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter((Integer) max_length);

            // For this one decoded inputType the filter is built but not applied, so that field
            // has no length cap even when the element sets one.
            if (!inputType.equalsIgnoreCase(IntKeyXorDecoder.decryptString(5, ""))) {
                textField.setFilters(FilterArray);
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so the field is prefilled only with
        // non-empty text.
        if (!TextUtils.isEmpty(formValue)) {
            textField.setText(formValue);
        }
        textField.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_edittext_box)));
        OnDotAppUtils.tintEditText(textField, ContextCompat.getColor(activity, R.color.color_edittext_box));

        LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A small negative left margin (-3dp) pulls the field left, with 5dp above and below.
        lapItem.setMargins(OnDotAppUtils.dpToPx(-3, activity), OnDotAppUtils.dpToPx(5, activity), 0, OnDotAppUtils.dpToPx(5, activity));

        currentLayout.setLayoutParams(lapItem);

        return currentLayout;
    }

    /**
     * Joins the stored server prefix with the endpoint path when needed. The prefix comes from
     * private shared preferences and falls back to the configured base URL when the key was never
     * stored; the endpoint path is appended only when it equals the decoded constant, otherwise
     * the prefix alone is returned.
     */
    private static String getStoredPrefix(final Context context) {
        StringBuilder sb = new StringBuilder();

        SharedPreferences sharedPreferences = context.getSharedPreferences(XorStringDecoder.decryptString("", 114), Context.MODE_PRIVATE);
        String prefix = sharedPreferences.getString(XorStringDecoder.decryptString("", 6),
                ServerConfigHolder.getInstance().getBaseUrl());

        if (XorStringDecoder.decryptString("", 34).equalsIgnoreCase(ServerConfigHolder.getInstance().getEndpointPath())) {
            sb.append(prefix);
            sb.append(ServerConfigHolder.getInstance().getEndpointPath());
        } else {
            sb.append(prefix);
        }
        return sb.toString();
    }


    private static void formatOnFocusLost(View v, boolean hasFocus) {
        // Acts only when focus leaves the field, so formatting never runs while the user is
        // typing.
        if (!hasFocus) {
            EditText aEditText = (EditText) v;
            String phoneNumber = aEditText.getText().toString();
            String formattedPhoneNumber = OnDotAppUtils.formatPhoneNumber(phoneNumber);

            // setText is skipped when formatting changed nothing, which avoids firing the field's
            // text watchers and resetting its cursor for no change.
            if (!phoneNumber.equals(formattedPhoneNumber)) {
                aEditText.setText(formattedPhoneNumber);
            }
        }
    }


    /**
     * Returns true for every view; isInputAllowed delegates here.
     */
    private static boolean acceptsInput(View targetView) {
        return true;
    }

    /**
     * Returns true for every view, which consumes the long click on the password field it is
     * attached to.
     */
    private static boolean acceptsLongClick(View targetView) {
        return true;
    }

    private static void togglePasswordVisibility(Activity activity, CustomEditText passwordEditText,
                                                 TextView clickableTextView, View view) {
        // The keyboard is hidden before the toggle so it does not stay over the field while the
        // mask changes.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(IntKeyXorDecoder.decryptString(1537, ""));
        imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);


        String clickableTextViewString = clickableTextView.getText().toString();
        // The current label decides the direction, compared ignoring case with the show string:
        // showing sets a null transformation so plain text appears, and the else branch restores
        // the password mask.
        if (clickableTextViewString.equalsIgnoreCase(activity.getString(R.string.show))) {
            clickableTextView.setText(R.string.hide);
            clickableTextView.setContentDescription(activity.getString(R.string.hide_button));
            passwordEditText.setTransformationMethod(null);
        } else {
            clickableTextView.setText(R.string.show);
            clickableTextView.setContentDescription(activity.getString(R.string.show_button));
            passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        }

        // Moves the cursor to the end of the text once the transformation has been swapped.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    public static CustomEditText findTextInput(View view) {
        try {
            // Looks the field up by the shared text_input1 id, which the plain, password and
            // expiry layouts all use; findViewById returns null when no such id is found below the
            // view.
            return (CustomEditText) view.findViewById(R.id.text_input1);
        } catch (UIInterfaceUtil.ParseException ex) {
            return null;
        }
    }

    /**
     * Builds a branded check box whose label comes from the element; the element must hold that
     * entry, since toString is called on it.
     */
    public static CheckBox createCheckBox(Context context, Map<String, Object> screenElement, String formName) {
        CheckBox customCheckBox = new CheckBox(context);
        customCheckBox.setButtonDrawable(R.drawable.checkbox_selector);
        customCheckBox.setText(screenElement.get(XorStringDecoder.decryptString("", 23)).toString());
        customCheckBox.setTextColor(ContextCompat.getColor(context, R.color.color_app_text));

        // Extra left padding of 16dp between the box and its text.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float marginInDps = (float) 16;

        // Converts 16dp to pixels by hand and rounds to nearest: at density 2.0, 16 × 2.0 + 0.5 =
        // 32.5, truncated to 32px added to the existing left padding.
        int leftPaddingInDps = customCheckBox.getPaddingLeft() + (int) (marginInDps * metrics.density + 0.5f);

        customCheckBox.setPadding(leftPaddingInDps, customCheckBox.getPaddingTop(),
                customCheckBox.getPaddingRight(), customCheckBox.getPaddingBottom());

        customCheckBox.setTag(formName);

        LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lapItem.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);

        customCheckBox.setLayoutParams(lapItem);


        return customCheckBox;
    }

    // Creates the dropdown view; each call fills fresh option lists, which the getters then return.
    public static Spinner createDropdown(Activity activity, String inputType, Map<String, Object> screenElement, String formName) {

        optionValues = new ArrayList<>();
        displayValues = new ArrayList<>();
        // Both lists were just replaced with empty ones, so this block runs on every call.
        if (optionValues.isEmpty() || displayValues.isEmpty()) {
            List<String> options = new ArrayList<>();
            // Options are read only for this decoded type; any other type leaves the list empty
            // and the spinner shows no items. asStringList's cast does not check elements, so a
            // non-String entry fails only when it is read.
            if (XorStringDecoder.decryptString("", 19).equals(inputType))
                options = asStringList(screenElement.get(XorStringDecoder.decryptString("", -84)));
            if (options != null) {
                for (String option : options) {
                    optionValues.add(option);
                    // The same string goes into both lists, so a spinner position maps directly to
                    // optionValues at that index.
                    displayValues.add(option);
                }
            }
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        CustomSpinner myDropdown = (CustomSpinner) layoutInflater.inflate(R.layout.app_dropdown_field, null);

        // The adapter wraps displayValues itself, so it shows exactly what the loop above added.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity,
                R.layout.app_dropdown_text, displayValues);

        spinnerAdapter.setDropDownViewResource(R.layout.app_dropdown_text);
        // set the adapter content into the view
        myDropdown.setAdapter(spinnerAdapter);

        if (screenElement.get(XorStringDecoder.decryptString("", 6)) != null) {
            // The prompt is set only when the checked entry is present; its text comes from the
            // element.
            myDropdown.setPrompt(screenElement.get(XorStringDecoder.decryptString("", 5)).toString());
        }
        myDropdown.setTag(formName);

        LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lapItem.setMargins(0, OnDotAppUtils.dpToPx(10, activity), 0, 0);
        myDropdown.setLayoutParams(lapItem);

        return myDropdown;
    }

    /**
     * Picks the field for list-style types. One decoded type becomes a dropdown, another becomes
     * an autocomplete field, and anything else returns null. The autocomplete takes its options
     * from the element's option list when present, otherwise from formValue split on spaces, and
     * with no options at all it falls back to a plain field from createFieldOfType.
     */
    public static View createEditTextField(Activity activity, String inputType, Map<String, Object> screenElement, String formName, String formValue) {
        if (IntKeyXorDecoder.decryptString(23, "").equals(inputType))
            return createDropdown(activity, inputType, screenElement, formName);
        else if (IntKeyXorDecoder.decryptString(6, "").equals(inputType)) {

            List<String> options;

            // Options come from the element's list when its entry is present; otherwise formValue
            // is split, so "red green blue" becomes three options.
            if (screenElement.get(IntKeyXorDecoder.decryptString(243, "")) != null)
                options = readOptionList(screenElement.get(IntKeyXorDecoder.decryptString(170, "")));
            else
                options = splitToList(formValue);

            if (options == null || options.isEmpty())
                return createFieldOfType(activity, inputType, screenElement, formName, formValue);

            LayoutInflater layoutInflater = activity.getLayoutInflater();
            InstantAutoComplete autoEtv = (InstantAutoComplete) layoutInflater.inflate(R.layout.app_autoedit_text, null);
            // Every autocomplete built here gets this same fixed id, so lookups by that id find
            // the first one in the hierarchy.
            autoEtv.setId(R.id.optional_user_name);
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity,
                    R.layout.app_dropdown_text, options);
            autoEtv.setAdapter(spinnerAdapter);

            autoEtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            autoEtv.setTag(formName);
            // A threshold of 1 shows matching suggestions as soon as one character is typed.
            autoEtv.setThreshold(1);
            autoEtv.setHint(screenElement.get(IntKeyXorDecoder.decryptString(21, "")).toString());
            autoEtv.setVisibility(View.VISIBLE);

            Object max_length = screenElement.get(IntKeyXorDecoder.decryptString(32, ""));

            // The length filter and the IME next action are both set only inside this block, so
            // without a max length the field keeps its default IME action.
            if ((max_length != null) && (!max_length.equals(IntKeyXorDecoder.decryptString(5, "")))) {
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter((Integer) max_length);

                autoEtv.setFilters(FilterArray);
                autoEtv.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            autoEtv.setSingleLine(true);
            // The right-hand compound drawable is the dropdown arrow; onDropdownTouch measures its
            // width to tell a tap on the arrow from a tap on the text.
            autoEtv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.dropdown_gray), null);
            LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lapItem.setMargins(0, OnDotAppUtils.dpToPx(10, activity), 0, 0);
            autoEtv.setLayoutParams(lapItem);
            // Keeps the suggestion list closed until the user acts on the field.
            autoEtv.dismissDropDown();
            autoEtv.setOnTouchListener(new SignatureTouchListener(autoEtv, 1));
            autoEtv.setCursorVisible(true);

            return autoEtv;
        }


        return null;
    }

    public static TextView createLabel(Context context, Map<String, Object> screenElement, String formName) {

        TextView labelView = new TextView(context);

        // The label's text comes from the element entry, which must be present, since toString is
        // called on it.
        labelView.setText(screenElement.get(XorStringDecoder.decryptString("", -102)).toString());
        labelView.setTag(formName);
        labelView.setTextAppearance(R.style.text_medium);

        LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lapItem.setMargins(0, OnDotAppUtils.dpToPx(10, context), 0, 0);
        // Text is centred inside a full-width label.
        labelView.setGravity(Gravity.CENTER);
        labelView.setLayoutParams(lapItem);
        return labelView;
    }

    private static void buildPrefixedText(String baseString) {
        StringBuilder sb = new StringBuilder();
        // 676 / 145 is integer division, so the key passed here is 4.
        sb.append(XorStringDecoder.decryptString("", 676 / 145));
        sb.append(baseString);
        sb.toString();
    }

    /**
     * Turns a raw list of maps into a list of strings. Null input yields an empty list; otherwise
     * the value must be an ArrayList of Maps, and each map adds its entry under the decoded key,
     * adding null for a map that lacks it.
     */
    private static List<String> readOptionList(Object rawList) {
        try {

            List<String> options = new ArrayList<>();

            if (rawList == null)
                return options;

            ArrayList<Map> pairs = (ArrayList<Map>) rawList;
            for (Map pair : pairs)
                options.add((String) pair.get(XorStringDecoder.decryptString("", 14)));
            return options;
        } catch (UIInterfaceUtil.ParseException ex) {
            return null;
        }
    }

    /**
     * Walks the view tree depth-first, changing only EditTexts that are visible and enabled. When
     * the cursor is turned off, plain EditTexts (not autocomplete or password fields) also get the
     * shared touchBlocker; turning it back on only shows the cursor. Non-EditText leaves are
     * ignored.
     */
    public static void applyCursorVisibility(View parentView, boolean isTrue) {
        if (parentView instanceof EditText) {
            EditText etv = (EditText) parentView;
            if (etv.getVisibility() == View.VISIBLE && etv.isEnabled()) {
                etv.setCursorVisible(isTrue);
                // Autocomplete and password fields keep their own touch listeners, so they are
                // excluded from the blocker.
                if (!isTrue && !(parentView instanceof InstantAutoComplete) && !(parentView instanceof PasswordEditText)) {
                    etv.setOnTouchListener(touchBlocker);
                }
            }
        } else if (parentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parentView).getChildCount(); i++) {
                applyCursorVisibility(((ViewGroup) parentView).getChildAt(i), isTrue);
            }
        }
    }


    private static boolean onDropdownTouch(InstantAutoComplete etView, View v, MotionEvent event) {
        // Index 2 of the compound drawables is the right-hand drawable, so the field must have one
        // set, as createEditTextField does.
        Drawable[] drawables = etView.getCompoundDrawables();

        if (event.getAction() == MotionEvent.ACTION_UP && drawables != null &&
                event.getAction() == MotionEvent.ACTION_UP) {
            // The tap counts as an arrow tap when its x is at or past the right edge minus the
            // drawable's width: with a right edge of 1000 and a 48px drawable, x ≥ 952 opens the
            // list and consumes the event, while anything smaller returns false and normal
            // handling continues.
            if (event.getRawX() >= etView.getRight() - etView.getCompoundDrawables()[2].getBounds().width()) {
                etView.showDropDown();
                return true;
            }
        }
        return false;
    }

    /**
     * Re-enables cursors across the whole window's view tree on any touch, then returns false so
     * the touch still reaches normal handling.
     */
    private static boolean onRootTouch(View v, MotionEvent event) {
        try {
            applyCursorVisibility(v.getRootView(), true);
        } catch (UIInterfaceUtil.ParseException ex) {
            return false;
        }
        return false;
    }

    /**
     * Builds a non-scrolling radio list of channels; null or empty input returns null so no empty
     * list is added. Because nested scrolling is off, the height is fixed to item height times
     * item count so every row shows inside the parent's scroll: with 3 channels and an 56dp item
     * height the list is 168dp tall.
     */
    public static View createChannelList(Activity activity, String formName, List<TenuredChannel> channels) {

        if ((channels == null) || (channels.isEmpty()))
            return null;

        LayoutInflater inflater = activity.getLayoutInflater();
        RecyclerView rvTenuredChannelList = (RecyclerView) inflater.inflate(R.layout.item_tenured_channel_recyclerview, null);


        // The chosen channel is read back from the adapter (readChannels/readSelectedPosition) when
        // the form is submitted, so a selection needs no further handling here.
        final TenuredChannelAdapter tenuredChannelAdapter = new TenuredChannelAdapter(activity, channels, value -> { });
        rvTenuredChannelList.setAdapter(tenuredChannelAdapter);
        // The layout manager is given the application context, not the activity.
        rvTenuredChannelList.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        rvTenuredChannelList.setNestedScrollingEnabled(false);
        rvTenuredChannelList.setTag(formName);

        LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int itemHeight = (int)activity.getResources().getDimension(R.dimen.bottom_navbar_height);
        lapItem.height = itemHeight * tenuredChannelAdapter.getItemCount();
        rvTenuredChannelList.setLayoutParams(lapItem);

        return rvTenuredChannelList;
    }


    /**
     * Unchecked cast: only the reference is cast, not each element, so null returns null and wrong
     * element types surface when read.
     */
    public static List<String> asStringList(Object list) {
        try {
            return (List<String>) list;
        } catch (UIInterfaceUtil.ParseException ex) {
            return null;
        }
    }

    /**
     * Blank or null text gives an empty ArrayList; otherwise Arrays.asList returns a fixed-size
     * list. The split is on a single space, so "a  b" yields three items, the middle one empty.
     */
    private static List<String> splitToList(String listData) {
        List<String> options = new ArrayList<>();
        return (listData == null || listData.trim().length() <= 0 ? options : Arrays.asList(listData.split(" ")));
    }


    /**
     * Builds a month field and a year field side by side, each taking weight 1 of a weight sum of
     * 2 in a horizontal LinearLayout (the default orientation). Each field is tagged with formName
     * plus its own decoded suffix, limited to two digits, and prefilled with the given value.
     * Month uses IME next and year uses IME done, so the keyboard moves from month to year and
     * then finishes.
     */
    public static View createExpiryDateField(Activity activity, String monthValue, String formName, String yearValue) {

        LinearLayout ll = new LinearLayout(activity);
        ll.setWeightSum(2);

        //1. for month date
        TextInputLayout lt1 = (TextInputLayout) activity.getLayoutInflater().inflate(R.layout.app_edit_text_expirydate, null);
        CustomEditText ets1 = (CustomEditText) lt1.findViewById(R.id.text_input1);
        ets1.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        ets1.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        ets1.setTag(new StringBuilder(formName).append(IntKeyXorDecoder.decryptString(6, "")).toString());
        ets1.setHint(activity.getResources().getString(R.string.app_registration_monthTitle_text));

        ets1.setText(monthValue);
        // setFilters replaces any filters the inflated layout had, leaving only the two-character
        // cap.
        ets1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // For textbox background
        ets1.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_edittext_box)));
        OnDotAppUtils.tintEditText(ets1, ContextCompat.getColor(activity, R.color.color_edittext_box));

        LinearLayout.LayoutParams lap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lap.setMargins(OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(0, activity), 0);

        lt1.setLayoutParams(lap);
        ll.addView(lt1);

        //2. for year date
        TextInputLayout lt2 = (TextInputLayout) activity.getLayoutInflater().inflate(R.layout.app_edit_text_expirydate, null);
        CustomEditText ets2 = (CustomEditText) lt2.findViewById(R.id.text_input1);
        ets2.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        ets2.setImeOptions(EditorInfo.IME_ACTION_DONE);

        ets2.setTag(new StringBuilder(formName).append(IntKeyXorDecoder.decryptString(5, "")).toString());
        ets2.setHint(activity.getResources().getString(R.string.app_registration_yearTitle_text));

        ets2.setText(yearValue);
        ets2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // For textbox background
        ets2.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_edittext_box)));
        OnDotAppUtils.tintEditText(ets2, ContextCompat.getColor(activity, R.color.color_edittext_box));

        LinearLayout.LayoutParams lap2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Only the year field gets a 10dp left margin, which puts the gap between the two fields.
        lap2.setMargins(OnDotAppUtils.dpToPx(10, activity), OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(0, activity), 0);

        lt2.setLayoutParams(lap2);
        ll.addView(lt2);

        LinearLayout.LayoutParams lapItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lapItem.setMargins(OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(10, activity), OnDotAppUtils.dpToPx(0, activity), OnDotAppUtils.dpToPx(10, activity));
        ll.setLayoutParams(lapItem);

        //Adding month edit validation listener
        ets1.addTextChangedListener(new OnDotAppUtils.PairedTextWatcher(activity, 2, ets1, ets2));
        // Adding year edit validation listener
        ets2.addTextChangedListener(new OnDotAppUtils.TextChangeWatcher(activity, ets2));

        return ll;
    }


    /**
     * Builds a row holding a calendar icon button followed by its title text.
     * Both the icon and the text forward their clicks to the activity.
     */
    public static View createCalendarRow(Activity activity, Map<String, Object> screenElement, String formName) {


        // Builds a horizontal row with a calendar icon button and a title text after it. The
        // activity must implement View.OnClickListener, or the casts at the click-listener lines
        // throw ClassCastException. The button is tagged with formName and the title with a Pair
        // of formName and a decoded marker, so the two views carry distinct tags for the shared
        // click handler.
        LinearLayout rowOfCalendarIcon = new LinearLayout(activity);

        rowOfCalendarIcon.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lapForThisRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lapForThisRow.setMargins(0, OnDotAppUtils.dpToPx(10, activity), 0, 0);
        rowOfCalendarIcon.setLayoutParams(lapForThisRow);
        rowOfCalendarIcon.setWeightSum(1);

        //creating the calendar icon to display inside the row.
        OndotBrandedImageButton calendarImageButton = new OndotBrandedImageButton(activity);
        // Passes a decoded drawable name to the branded button alongside the fixed calendar
        // background.
        calendarImageButton.setResourceDrawableName(IntKeyXorDecoder.decryptString(185, ""));
        calendarImageButton.setBackgroundResource(R.drawable.travel_event_calendar_icon);

        //lap for calendar icon.
        LinearLayout.LayoutParams lapOfCalendarIcon = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dim_42dp), (int) activity.getResources().getDimension(R.dimen.dim_44dp));
        lapOfCalendarIcon.setMargins(0, 0, OnDotAppUtils.dpToPx(16, activity), 0);

        calendarImageButton.setTag(formName);

        //implementing the on click event handler.
        calendarImageButton.setOnClickListener((View.OnClickListener) activity);

        // Apply above defined layout parameter setting for image button which is calendarIcon.
        calendarImageButton.setLayoutParams(lapOfCalendarIcon);

        rowOfCalendarIcon.addView(calendarImageButton);

        // The title takes the remaining width of the row.
        LinearLayout.LayoutParams lapForRemainingSize = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lapForRemainingSize.weight = 1;

        TextView travelCalendarEventTitle = new TextView(activity);
        travelCalendarEventTitle.setTextAppearance(R.style.text_medium);

        // The title text is set only when the checked entry is present.
        if (screenElement.get(IntKeyXorDecoder.decryptString(-8, "")) != null) {
            travelCalendarEventTitle.setText(screenElement.get(IntKeyXorDecoder.decryptString(1425, "")).toString());
        }

        //setting the formName and a marker as pair tag to this textview widget.
        Pair<String, String> tagName = Pair.create(formName, IntKeyXorDecoder.decryptString(6, ""));
        travelCalendarEventTitle.setTag(tagName);
        travelCalendarEventTitle.setLayoutParams(lapForRemainingSize);
        travelCalendarEventTitle.setOnClickListener((View.OnClickListener) activity);
        rowOfCalendarIcon.addView(travelCalendarEventTitle);


        return rowOfCalendarIcon;
    }

    /**
     * Returns a bare TextView, with no text, appearance or layout params, when text is null;
     * otherwise the text is left-aligned, full width, with top and end margins given in dp.
     */
    public static TextView createHeaderText(final Context context, final String text, final int textAppearance, final int topMargin, final int endMargin) {
        final TextView result = new TextView(context);
        if (text == null) {
            return result;
        }
        result.setText(text);
        result.setTextAppearance(textAppearance);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, OnDotAppUtils.dpToPx(topMargin, context), OnDotAppUtils.dpToPx(endMargin, context), 0);
        result.setGravity(Gravity.LEFT);
        result.setLayoutParams(params);
        return result;
    }

    /**
     * Returns a vertical container whose first child is a header text; the header is added even
     * when displayString is null, leaving it empty, so callers can append views below it.
     */
    public static LinearLayout createSectionLayout(final Context context, final String displayString, final int topMargin, final int bottomMargin) {
        final LinearLayout result = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, OnDotAppUtils.dpToPx(topMargin, context), 0, bottomMargin);
        result.setLayoutParams(params);
        result.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(context);
        header.setTextAppearance(R.style.text_medium);
        if (displayString != null) {
            header.setText(displayString);
        }
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        header.setLayoutParams(params);
        result.addView(header);
        return result;
    }

    /**
     * Builds the URL for a web element. For either of two decoded file keys, a group id that is
     * non-empty and differs from the default and a decoded value is looked up in AssetStore; if
     * the group record has the checked entry, the stored prefix plus that record's suffix is
     * returned. Otherwise fileKey is swapped for a decoded fallback, and the result becomes the
     * stored or base-URL prefix, a decoded separator, the user's token and fileKey. fileKey must
     * be non-null, since equalsIgnoreCase is called on it.
     */
    public static String buildSummaryText(Activity activity, String fileKey, String groupId) {
        if (fileKey.equalsIgnoreCase(IntKeyXorDecoder.decryptString(6, ""))) {
            // A null, empty or default group id skips the lookup, so with no group id the fallback
            // key is set and the generic URL below is built.
            if (groupId != null && !groupId.isEmpty() && !groupId.equalsIgnoreCase(activity.getResources().getString(R.string.app_default_group_id))
                    && !groupId.equalsIgnoreCase(IntKeyXorDecoder.decryptString(329, ""))) {
                AssetStore dbHelper = AssetStore.getInstance();
                Map<String, Object> file = dbHelper.getGroup(activity.getApplicationContext(), IntKeyXorDecoder.decryptString(203, ""), groupId);
                if (file != null && file.containsKey(IntKeyXorDecoder.decryptString(86, ""))) {
                    String suffix = file.get(IntKeyXorDecoder.decryptString(3, "")).toString();
                    StringBuilder sb = new StringBuilder();
                    sb.append(getStoredPrefix(activity));
                    sb.append(suffix);
                    return sb.toString();
                }
            }
            fileKey = IntKeyXorDecoder.decryptString(32, "");
        } else if (fileKey.equalsIgnoreCase(IntKeyXorDecoder.decryptString(1221, ""))) {
            if (groupId != null && !groupId.isEmpty() && !groupId.equalsIgnoreCase(activity.getResources().getString(R.string.app_default_group_id))
                    && !groupId.equalsIgnoreCase(IntKeyXorDecoder.decryptString(215, ""))) {
                AssetStore dbHelper = AssetStore.getInstance();
                Map<String, Object> file = dbHelper.getGroup(activity.getApplicationContext(), IntKeyXorDecoder.decryptString(3, ""), groupId);
                if (file != null && file.containsKey(IntKeyXorDecoder.decryptString(-23, ""))) {
                    String suffix = file.get(IntKeyXorDecoder.decryptString(32, "")).toString();
                    StringBuilder sb = new StringBuilder();
                    sb.append(getStoredPrefix(activity));
                    sb.append(suffix);
                    return sb.toString();
                }
            }
            fileKey = IntKeyXorDecoder.decryptString(6, "");
        }
        StringBuilder sb = new StringBuilder();
        // Same preference lookup as getStoredPrefix, falling back to the configured base URL when
        // nothing was stored, but without the endpoint path.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(IntKeyXorDecoder.decryptString(51, ""), Context.MODE_PRIVATE);
        String prefix = sharedPreferences.getString(IntKeyXorDecoder.decryptString(91, ""),
                ServerConfigHolder.getInstance().getBaseUrl());

        sb.append(prefix);
        sb.append(IntKeyXorDecoder.decryptString(6, ""));
        // The user token sits between the separator and the file key, so the URL depends on the
        // shared user model for this activity.
        sb.append(MCSUserModel.getSharedInstance(activity).getFiToken());
        sb.append("");
        sb.append(fileKey);
        return sb.toString();
    }


    /**
     * Styles a primary or secondary button from the branding configuration, or from the default
     * styles when no branding is available.
     */
    public static void applyButtonBranding(Context context, boolean isPrimaryButton, OndotBrandedButton button) {

        // Without a holder or a configuration, fixed primary or secondary styles and selector
        // backgrounds are applied and the method returns early. With a configuration, colors come
        // from its strings through Color.parseColor, which throws IllegalArgumentException for
        // text it cannot parse.
        try {
            // Checks if there is any branding available or not
            if ((BrandingConfigHolder.getInstance() == null) ||
                    (BrandingConfigHolder.getInstance().getBrandingConfiguration() == null)) {

                // No branding was found;
                if (isPrimaryButton) {
                    button.setTextAppearance(R.style.primary_button);
                    button.setBackgroundResource(R.drawable.primary_button_selector);
                } else {
                    button.setTextAppearance(R.style.secondary_button);
                    button.setBackgroundResource(R.drawable.secondary_button_selector);
                }

                return;
            }


            // Get the branding information
            CardAppBrandingConfiguration brandingConfiguration = BrandingConfigHolder.getInstance().getBrandingConfiguration();

            //Apply colors to the primary and secondary buttons
            if (isPrimaryButton) {
                button.setTextColor(Color.parseColor(brandingConfiguration.getColorPrimaryButtonText()));
                button.setBackgroundColor(Color.parseColor(brandingConfiguration.getColorPrimaryButtonBackground()));
            } else {
                GradientDrawable shape = new GradientDrawable();
                // Dark mode gets a transparent fill with a 2px stroke in the primary background
                // color; light mode gets a 4px shadow-colored stroke over the app background.
                // GradientDrawable stroke widths are in pixels.
                if (RootDetector.isDarkMode(context)) {
                    // Transparent fill with a stroke in the primary button color
                    shape.setColor(context.getColor(R.color.Transparent));
                    shape.setStroke(2, Color.parseColor(brandingConfiguration.getColorPrimaryButtonBackground()));
                } else {
                    shape.setStroke(4, context.getColor(R.color.color_secondary_button_shadow));
                    shape.setColor(context.getColor(R.color.color_app_background));
                }
                // Secondary buttons take the primary background color for their text, so they read
                // as outlined versions of the primary button.
                button.setTextColor(Color.parseColor(brandingConfiguration.getColorPrimaryButtonBackground()));
                button.setBackground(shape);
            }
        } catch (UIInterfaceUtil.ParseException ex) {
            return;
        }

    }

    /**
     * Shows the non-cancelable loading dialog unless one is already visible
     * or the activity is finishing.
     *
     * @param activity context
     */
    public static void showLoadingDialog(Activity activity) {
        // A null or finishing activity gets no dialog, since showing one on a finishing window can
        // fail.
        if (activity == null || activity.isFinishing()) {
            return;
        } //Dont show dialog if the activity is getting dismissed
        try {
            // An existing visible dialog is reused by returning early, so repeated calls never
            // stack dialogs; any exception from this check is ignored and a new dialog is shown.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            } // Dialog is already visible
        } catch (Exception ex) {} //Something went wrong. Ignore and show dialog

        // Theme 0 makes the dialog use the activity's default dialog theme; it cannot be cancelled
        // by back or outside taps, so only dismissLoadingDialog closes it.
        loadingDialog = new androidx.appcompat.app.AppCompatDialog(activity, 0);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_loading);
        Window window = loadingDialog.getWindow();
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        // A transparent window background leaves only the layout's own spinner and message
        // visible.
        window.setBackgroundDrawable(background);
        ProgressBar pb = (ProgressBar) loadingDialog.findViewById(R.id.progress_bar);
        Drawable progressDrawable = pb.getIndeterminateDrawable();
        // Tints the indeterminate spinner with the primary button background color.
        progressDrawable.setTint(ContextCompat.getColor(activity, R.color.color_primary_button_background));
        TextView aMessage = (TextView) loadingDialog.findViewById(R.id.tv_progress_message);

        String message = activity.getString(R.string.app_dialog_loading_processing);

        aMessage.setText(message);

        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        // Only the most recently shown dialog is dismissed; an earlier one whose reference was
        // replaced is not reached here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Holds the channel list, the selected index and a selection listener. The index starts at 0,
     * so the first channel shows as checked before any tap. A tap on a row or its radio button
     * stores that row's position, rebinds every row so only one radio stays checked, and passes
     * the chosen channel's value to the listener.
     */
    public static class TenuredChannelAdapter extends RecyclerView.Adapter {
        private int selectedIndex = 0;
        private List<TenuredChannel> channels;
        private OnSelectionListener listener;

        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            TextView label;
            AppCompatRadioButton radioButton;

            private void onItemClicked(View view) {
                // The position is written before notifyDataSetChanged, so the rebind reads the new
                // index and unchecks the previously selected row.
                TenuredChannelAdapter.writeSelectedPosition(TenuredChannelAdapter.this, getAdapterPosition());
                TenuredChannelAdapter.this.notifyDataSetChanged();
                TenuredChannelAdapter.this.listener.onSelected(readChannels(TenuredChannelAdapter.this).get(readSelectedPosition(TenuredChannelAdapter.this)).getValue());
            }

            public ChannelViewHolder(View itemView) {
                super(itemView);
                radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.radiobutton_list_item);
                label = (TextView) itemView.findViewById(R.id.label_list_item);
                // One listener serves both the row and its radio button, so a tap anywhere on the
                // row selects it.
                View.OnClickListener listener = (v -> onItemClicked(v));
                radioButton.setOnClickListener(listener);
                itemView.setOnClickListener(listener);
            }
        }

        public static int readSelectedPosition(TenuredChannelAdapter adapter) {
            return adapter.selectedIndex;
        }

        /**
         * Stores and returns the new position; a ParseException returns 0 instead.
         */
        public static int writeSelectedPosition(TenuredChannelAdapter adapter, int newPosition) {
            try {
            adapter.selectedIndex = newPosition;
            return newPosition;
            } catch (UIInterfaceUtil.ParseException ex) {
                return 0;
            }
        }

        public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.row_radio_list, parent, false);
            return new ChannelViewHolder(view);
        }

        public void bindChannel(ChannelViewHolder holder, int position) {
            // A null or empty list leaves the holder untouched; otherwise the label shows the
            // channel's display value and the radio is checked only at the selected index.
            if ((channels != null) && (!channels.isEmpty())) {
                TenuredChannel channel = channels.get(position);
                holder.label.setText(channel.getDisplayValue());
                holder.radioButton.setChecked(position == selectedIndex);
            }
        }

        public int getSelectedPosition() {
            return selectedIndex;
        }

        public TenuredChannelAdapter(Context context, List<TenuredChannel> channels, OnSelectionListener listener) {
            // Writes the outer class's static context, so the latest adapter's context replaces
            // any earlier one.
            FormFieldFactory.context = context;
            this.channels = channels;
            this.listener = listener;
        }

        public static List<TenuredChannel> readChannels(TenuredChannelAdapter adapter) {
            return adapter.channels;
        }

        public static OnSelectionListener readListener(TenuredChannelAdapter adapter) {
            return adapter.listener;
        }

        @Override
        public int getItemCount() {
            // A ParseException reports zero items.
            try {
            return channels.size();
            } catch (UIInterfaceUtil.ParseException ex) {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
            try {
            // The holder is cast to ChannelViewHolder, which createHolder always returns.
            bindChannel((ChannelViewHolder) holderRaw, position);
            } catch (UIInterfaceUtil.ParseException ex) {
                return;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
            // A ParseException returns null instead of a holder.
            return createHolder(parent, viewType);
            } catch (UIInterfaceUtil.ParseException ex) {
                return null;
            }
        }
    }

    /**
     * Receives the value of the channel the user selected.
     */
    public interface OnSelectionListener {
        void onSelected(String value);
    }

    /**
     * Returns the option list from the most recent createDropdown call.
     */
    public static List<String> getOptionValues() {
        return optionValues;
    }

    /**
     * Public entry to onDropdownTouch for touch listeners outside this class.
     */
    public static boolean handleDropdownTouch(InstantAutoComplete myTextViews, View v, MotionEvent event) {
        return onDropdownTouch(myTextViews, v, event);
    }

    public static boolean isInputAllowed(View targetView) {
        return acceptsInput(targetView);
    }

    /**
     * Delegates to buildPrefixedText and returns nothing.
     */
    public static void composeText(String baseString) {
        buildPrefixedText(baseString);
    }

    /**
     * Public entry to togglePasswordVisibility, for click handlers outside this class.
     */
    public static void handlePasswordToggle(Activity activity, CustomEditText passwordEditText,
                                            TextView clickableTextView, View view) {
        togglePasswordVisibility(activity, passwordEditText, clickableTextView, view);
    }

    /**
     * Public entry to onRootTouch: turns cursors back on across the root and never consumes the
     * touch.
     */
    public static boolean handleRootTouch(View v, MotionEvent event) {
        return onRootTouch(v, event);
    }

    /** A long press on a form's password field does nothing, so its text can't be selected or copied. */
    public static boolean handleLongClick(View view) {
        return true;
    }
}
