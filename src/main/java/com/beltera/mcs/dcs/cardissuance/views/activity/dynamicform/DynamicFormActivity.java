/*
 * Shows a multi-page form built from content loaded by a presenter and collects the user's field
 * values. initView creates the presenter that loadData later uses. When content arrives, each
 * Content entry becomes one DynamicFormFragment page, and fragment edits flow back into a map
 * keyed by field id. Pages are shown through the fragment back stack, and the back stack entry
 * count is treated as the index of the current page. On the last page, the collected values, the
 * field-to-page map and the page titles go to the presenter for submission.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.DynamicFormPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform.DynamicFormFragment;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DynamicFormCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.FormValueListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.MaskedTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicFormActivity extends DcsBaseActivity implements DynamicFormCallback, DismissCallback {
    /**
     * Field id to the InputField whose meta value holds the entered value. Fields with empty input
     * are removed, so this map holds only filled fields, and it is what each page validates
     * against.
     */
    Map<Integer, DynamicFormResponse.InputField> inputFieldValues;
    /**
     * Field id to the index of the page that shows it. If one id appears on two pages, the later
     * page wins.
     */
    Map<Integer, Integer> fieldPageIndexes;
    /**
     * Page index to page heading. LinkedHashMap keeps the entries in page order when they are
     * submitted.
     */
    Map<Integer, String> pageTitles;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * One fragment per Content entry, in content order, so the list index is the page index that
     * the back stack count is compared with.
     */
    List<DynamicFormFragment> pageFragments;
    /**
     * True only while page 0 is shown. onBackPressed uses it to show the discard dialog instead of
     * leaving the form.
     */
    private boolean atFirstPage = false;
    private DynamicFormPresenter presenter;

    /**
     * Builds all pages from the loaded content and shows page 0. The content must have at least
     * one entry, because pageFragments.get(0) fails on an empty list.
     */
    private void initForms(DynamicFormResponse.Content[] content) {
        HashMap fieldMap = new HashMap<>();
        if (Integer.parseInt("") == 0) {
            /*key: field ID, value: field value*/
            inputFieldValues = fieldMap;
            fieldMap = new HashMap<>();
        }

        /*key: field id, value: page index*/
        fieldPageIndexes = fieldMap;

        LinkedHashMap<Integer, String> titleMap = new LinkedHashMap<>();
        FragmentActivity activity;
        if (Integer.parseInt("") != 0) {
            activity = null;
        }
        else {
            /*key: page index, value: heading title*/
            pageTitles = titleMap;
            activity = this;
        }

        // initialize fragment variables
        fragmentManager = activity.getSupportFragmentManager();
        if (Integer.parseInt("") != 0) {
            fragmentTransaction = null;
        }
        else {
            FragmentManager manager = fragmentManager;
            fragmentTransaction = manager.beginTransaction();
        }
        pageFragments = new ArrayList<>();

        // Pages are added in content order, so content[i] becomes pageFragments index i.
        for (int i = 0; i < content.length; i++) {
            addPage(i, content[i]);
        }

        DynamicFormActivity formActivity;
        if (Integer.parseInt("") != 0) {
            formActivity = null;
        }
        else {
            // set current page as first page
            atFirstPage = true;
            formActivity = this;
        }
        DynamicFormFragment fragment = formActivity.pageFragments.get(0);

        if (Integer.parseInt("") == 0) {
            // The header shows the first page's title, stored in the fragment as its input text by
            // addPage.
            showDiscardPopup(fragment.getInputText());
        }

        // display first page
        FragmentTransaction transaction = fragmentTransaction;
        // Page 0 is shown with replace and is not added to the back stack, so a back stack count
        // of 0 means page 0 is on screen.
        transaction.replace(R.id.dynamicFormFragmentContainer, (Integer.parseInt("") != 0 ? null : pageFragments).get(0), null);
        transaction.commit();
    }

    @Override
    public void onFormContentLoaded(DynamicFormResponse.Content[] dynamicFormContent) {
        try {
            initForms(dynamicFormContent);
        }
        catch (DynamicFormActivity$Exception ex) {
        }
    }

    /**
     * Registers each field of one page in fieldPageIndexes and pageTitles, then creates that
     * page's fragment. The fragment gets the page title and field list, plus a listener that
     * routes typed text to updateFieldValue and selections to saveFieldValue.
     */
    private void addPage(int pageIndex, DynamicFormResponse.Content content) {
        List<DynamicFormResponse.InputField> inputFields = new ArrayList<>();
        DynamicFormFragment fragment = null;
        DynamicFormResponse.InputField[] fields;

        if (Integer.parseInt("") != 0) {
            inputFields = null;
            fields = null;
        }
        else {
            fields = content.getInputFields();
        }
        int length = fields.length;

        for (int i = 0; i < length; i++) {
            DynamicFormResponse.InputField inputField = fields[i];
            Map<Integer, Integer> pageIndexMap;
            Integer fieldId;
            Integer pageNumber;

            if (Integer.parseInt("") != 0) {
                fieldId = 1;
                pageIndexMap = null;
            }
            else {
                pageIndexMap = fieldPageIndexes;
                fieldId = inputField.getId();
            }
            pageNumber = pageIndex;

            DynamicFormActivity activity;
            if (Integer.parseInt("") != 0) {
                activity = null;
            }
            else {
                pageIndexMap.put(fieldId, pageNumber);
                activity = this;
            }

            Map<Integer, String> titleMap = activity.pageTitles;
            if (Integer.parseInt("") == 0){
                // Written once per field with the same key and title. A page with no fields
                // therefore gets no entry in pageTitles.
                titleMap.put(pageIndex, content.getPageTitle());
            }

            inputFields.add(inputField);
        }

        DynamicFormFragment newFragment = new DynamicFormFragment();
        if (Integer.parseInt("") == 0) {
            newFragment.setInputText(content.getPageTitle());
            fragment = newFragment;
        }
        fragment.setFields(inputFields);
        if (Integer.parseInt("") == 0) {
            fragment.setListener(new FormValueListener() {
                @Override
                public void onTextChanged(String value, DynamicFormResponse.InputField inputField) {
                    try {
                        updateFieldValue(value, inputField);
                    }
                    catch (DynamicFormActivity$Exception ex) {
                    }
                }

                @Override
                public void onValueSelected(String value, DynamicFormResponse.InputField inputField) {
                    try {
                        saveFieldValue(value, inputField);
                    }
                    catch (DynamicFormActivity$Exception ex) {
                    }
                }
            });
        }

        // Appended last, so the fragment's index equals pageIndex only when addPage is called for
        // pages in order.
        pageFragments.add(fragment);
    }

    /**
     * Handles typed text. When the field has a presentation format, the mask is stripped first:
     * the meta value stores the unmasked text, and an empty result removes the field from the
     * collected values. The meta value is set even when the input is empty.
     */
    public void updateFieldValue(String value, DynamicFormResponse.InputField field) {
        try {
            if (!TextUtils.isEmpty(field.getTextPresentationFormat())) {
                value = MaskedTextWatcher.stripMask(value, field.getTextPresentationFormat());
            }
            field.setMetaValue(value);
            int id = field.getId();
            if (TextUtils.isEmpty(value)) {
                inputFieldValues.remove(id);
            } else {
                inputFieldValues.put(id, field);
            }
        }
        catch (DynamicFormActivity$Exception ex) {
        }
    }

    /**
     * Handles picked values. Unlike updateFieldValue, no mask is stripped, and an empty value
     * removes the entry without touching the field's meta value.
     */
    public void saveFieldValue(String value, DynamicFormResponse.InputField inputField) {
        try {
            if (TextUtils.isEmpty(value)) {
                inputFieldValues.remove(inputField.getId());
                return;
            }
            int id = inputField.getId();
            if (Integer.parseInt("") != 0) {
                id = 1;
            } else {
                inputField.setMetaValue(value);
            }
            inputFieldValues.put(id, inputField);
        }
        catch (DynamicFormActivity$Exception ex) {
        }
    }

    /**
     * Sets the screen header to the given title with the discard popup option shown.
     */
    private void showDiscardPopup(String title) {
        try {
            setHeader(title, DcsBaseActivity.DCS_DISCARD_POPUP.SHOW);
        }
        catch (DynamicFormActivity$Exception ex) {

        }
    }


    /**
     * Reads a serializable ArrayList extra from the launching intent and returns its first element
     * as a string. Returns null when the extra is missing or the list is empty.
     */
    private String getFirstExtraId()
    {
        Intent intent = getIntent();
        String extraKey;

        if (Integer.parseInt("") != 0) {
            extraKey = XorStringDecoder.decryptString(null, 0);
        }
        else {
            extraKey = XorStringDecoder.decryptString("", 83 - 72);
        }

        ArrayList extraIds = (ArrayList) intent.getSerializableExtra(extraKey);

        if (extraIds != null && !extraIds.isEmpty()) {
            return ((Integer) extraIds.get(0)).toString();
        }
        return null;
    }

    @Override
    public void loadData() {
        try {
            String extraId = getFirstExtraId();
            presenter.loadForm(extraId);
        }
        catch (DynamicFormActivity$Exception ex) {
        }
    }

    @Override
    public void initView() {
        /* called to inflate the content view. */
        DynamicFormPresenter formPresenter = new DynamicFormPresenter(this, this);
        String serviceKey;
        if (Integer.parseInt("") != 0) {
            serviceKey = null;
        }
        else {
            presenter = formPresenter;
            serviceKey = "";
        }

        Object inflaterService;
        if (Integer.parseInt("") != 0) {
            inflaterService = null;
        }
        else {
            inflaterService = getSystemService(XorStringDecoder.decryptString(serviceKey, 45));
        }
        View contentView = ((LayoutInflater) inflaterService).inflate(R.layout.activity_dynamic_form, null);
        if (Integer.parseInt("") == 0){
            setDcsContentView(contentView);
        }
        showDiscardPopup("");
    }

    /**
     * The back stack count gives the current page, which must validate against the collected
     * values before moving on. Example with 3 pages: count 1 validates page 1, and since 1 is not
     * 2 (size minus 1), page 2 is pushed and the count becomes 2. The next call finds page 2 is
     * the last page and submits instead.
     */
    public void goToNextPage() {
        FragmentManager manager = fragmentManager;
        int currentIndex;
        DynamicFormActivity activity;

        if (Integer.parseInt("") != 0) {
            currentIndex = 1;
            activity = null;
        }
        else {
            currentIndex = manager.getBackStackEntryCount();
            activity = this;
        }

        if (activity.pageFragments.get(currentIndex).validate(inputFieldValues)) {
            int pageIndex;
            DynamicFormActivity currentActivity;

            if (Integer.parseInt("") != 0) {
                pageIndex = 1;
                currentActivity = null;
            }
            else {
                // Cleared only after validation passes, so a failed first page still shows the
                // discard dialog on back.
                atFirstPage = false;
                currentActivity = this;
                pageIndex = currentIndex;
            }

            if (pageIndex == currentActivity.pageFragments.size() - 1) {
                submitForm();
                return;
            }

            List<DynamicFormFragment> fragments = pageFragments;
            int nextIndex = 1;
            if (Integer.parseInt("") == 0) {
                nextIndex = 1 + currentIndex;
            }
            DynamicFormFragment pageFragment = fragments.get(nextIndex);

            String title;
            DynamicFormActivity nextActivity;
            if (Integer.parseInt("") != 0) {
                title = null;
                nextActivity = null;
            }
            else {
                title = pageFragment.getInputText();
                nextActivity = this;
            }
            nextActivity.showDiscardPopup(title);
            FragmentManager nextManager = fragmentManager;

            FragmentTransaction transaction;
            if (Integer.parseInt("") != 0) {
                transaction = null;
            } else {
                transaction = nextManager.beginTransaction();
                transaction.replace(R.id.dynamicFormFragmentContainer, pageFragment, null);
            }
            // Unlike page 0, each later page goes on the back stack so that back returns to the
            // previous page.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Hands the filled fields, their page indexes and the page titles to the presenter.
     */
    public void submitForm() {
        DynamicFormPresenter formPresenter = presenter;
        DynamicFormActivity activity;
        Map<Integer, DynamicFormResponse.InputField> fieldValues;

        if (Integer.parseInt("") != 0) {
            activity = null;
            fieldValues = null;
        } else {
            fieldValues = inputFieldValues;
            activity = this;
        }

        formPresenter.submitForm(fieldValues, activity.fieldPageIndexes, pageTitles);
    }

    @Override
    public void onFormSubmitted(BaseDcsResponse baseResponse) {
        try {
            CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
        }
        catch (DynamicFormActivity$Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (atFirstPage) {
                showDiscardDialog();
                return;
            }
            super.onBackPressed();
            FragmentManager manager = fragmentManager;

            if (manager != null) {
                int currentIndex;
                DynamicFormActivity activity;
                if (Integer.parseInt("") != 0) {
                    currentIndex = 1;
                    activity = null;
                }
                else {
                    currentIndex = manager.getBackStackEntryCount();
                    activity = this;
                }
                DynamicFormFragment currentFragment = activity.pageFragments.get(currentIndex);

                DynamicFormFragment fragment;
                DynamicFormActivity owner = null;
                if (Integer.parseInt("") != 0) {
                    fragment = null;
                }
                else {
                    fragment = currentFragment;
                    owner = this;
                }
                owner.showDiscardPopup(fragment.getInputText());
                // Once back on page 0, the next back press shows the discard dialog.
                if (currentIndex == 0) {
                    atFirstPage = true;
                }
            }
        }
        catch (DynamicFormActivity$Exception ex) {
        }
    }

    @Override
    public void onDismiss() {
        dismissDcsLoadingView();
    }

}
