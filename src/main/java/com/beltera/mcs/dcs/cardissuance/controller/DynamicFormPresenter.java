/*
 * Loads and submits the dynamic form through DynamicFormInteractor, with this presenter acting as
 * the data-layer DynamicFormCallback that receives both answers. Both requests first call
 * showLoading. Each answer hides the loading, then either hands data to the screen-side
 * DynamicFormCallback or shows the server's message. Before sending, submitForm regroups the flat
 * field map into one ApplicationForm per page, ordered by page index.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DynamicFormInteractor;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DynamicFormCallback;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The customer information form of a card issuance: loads the form's pages for the screen and
 * sends the values back, one ApplicationForm a page.
 */
public class DynamicFormPresenter extends BaseController2 implements com.beltera.mcs.dcs.cardissuance.data.interfaces.DynamicFormCallback {

    /**
     * Screen-side DynamicFormCallback, a different type from the data-layer interface of the same
     * name that this class implements.
     */
    private final DynamicFormCallback view;
    private final DynamicFormInteractor interactor = new DynamicFormInteractor();

    public DynamicFormPresenter(Activity activity, DynamicFormCallback view) {
        super(activity);
        this.view = view;
    }

    /** Loads the form for the application reference. */
    public void loadForm(String referenceId) {
        showLoading();
        interactor.fetchDynamicForm(activity, referenceId, this);
    }

    /**
     * Sends the entered values. values: field id to field (with its value); fieldPageIndexes:
     * field id to the page it is on; pageTitles: page index to title.
     */
    public void submitForm(Map<Integer, DynamicFormResponse.InputField> values, Map<Integer, Integer> fieldPageIndexes,
                           Map<Integer, String> pageTitles) {
        // The TreeMap keeps pages sorted by index, so the body lists page 0 before page 1 whatever
        // order the fields arrive in.
        Map<Integer, ApplicationForm> pages = new TreeMap<>();
        if (values != null) {
            for (Map.Entry<Integer, DynamicFormResponse.InputField> entry : values.entrySet()) {
                DynamicFormResponse.InputField field = entry.getValue();
                if (field == null) {
                    // Null fields are skipped and create no page.
                    continue;
                }
                Integer page = fieldPageIndexes != null ? fieldPageIndexes.get(entry.getKey()) : null;
                // A field with no page entry, or no page map at all, lands on page 0; for example,
                // values {5:a, 7:b, 9:c} with pages {5:1, 7:0} puts b and c on page 0 and a on
                // page 1.
                int pageIndex = page != null ? page : 0;
                ApplicationForm form = pages.get(pageIndex);
                if (form == null) {
                    // The first field of a page creates its ApplicationForm; a page with no title
                    // entry, or no title map, gets a null title.
                    form = new ApplicationForm(pageIndex, pageTitles != null ? pageTitles.get(pageIndex) : null);
                    pages.put(pageIndex, form);
                }
                // Only the id, field name and meta value of each field go to the server.
                form.addField(new ApplicationForm.FieldValue(field.getId(), field.getFieldName(), field.getMetaValue()));
            }
        }
        // With null or empty values, an empty list is still sent.
        List<ApplicationForm> body = new ArrayList<>(pages.values());
        showLoading();
        interactor.submitDynamicForm(activity, body, this);
    }

    /**
     * Attaches the activity before showing the loading view, which appears only on a
     * DcsBaseActivity.
     */
    private void showLoading() {
        view.attachActivity(activity);
        if (activity instanceof DcsBaseActivity) {
            ((DcsBaseActivity) activity).showDcsLoadingView(activity);
        }
    }

    @Override
    public void onDynamicFormLoaded(DynamicFormResponse response) {
        view.hideLoading();
        // A successful answer with a null or zero-length array is treated as a refusal and goes to
        // showMessage.
        if (DcsResponseChecker.isSuccess(response) && response.getResponseDataList() != null
                && response.getResponseDataList().length > 0) {
            view.onFormContentLoaded(response.getResponseDataList());
        } else {
            showMessage(response);
        }
    }

    @Override
    public void onBaseSuccess(BaseDcsResponse response) {
        view.hideLoading();
        if (DcsResponseChecker.isSuccess(response)) {
            view.onFormSubmitted(response);
        } else {
            showMessage(response);
        }
    }

    /**
     * Error and failure differ only in the last showError flag: false here, true in
     * onDynamicFormFailure.
     */
    @Override
    public void onDynamicFormError(ErrorType errorType, String errorResponse) {
        view.hideLoading();
        view.showError(activity, errorType, errorResponse, false);
    }

    @Override
    public void onDynamicFormFailure(ErrorType errorType, String errorResponse) {
        view.hideLoading();
        view.showError(activity, errorType, errorResponse, true);
    }

    /**
     * A refusal with no user message shows nothing beyond the hidden loading.
     */
    private void showMessage(BaseDcsResponse response) {
        String message = DcsResponseMessages.extractUserMessage(response);
        if (message != null) {
            view.showMessage(message);
        }
    }
}
