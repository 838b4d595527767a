/*
 * Turns a StateModel into a WidgetGroup page. Each state parameter is passed through
 * WidgetCreator, and the resulting ViewProviders are split into input widgets and action buttons.
 * Cancel and Submit buttons are then appended to the buttons. Before the widgets are stored in the
 * page, the last validatable input gets the keyboard "done" action. The Context given to the
 * constructor is used to create widgets and to load button labels, while the static clearValues
 * resets the inputs of a page that was already built.
 */
package com.beltera.mcs.dynamicworkflow.views;

import android.content.Context;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.creator.WidgetCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class StateViewBuilder {

    /**
     * Used by every instance method for WidgetCreator and for string resources; clearValues is
     * static and does not use it.
     */
    Context context;

    /**
     * Builds one widget on its own. A WorkFlowUiBuildEngine.Exception from creation makes this
     * return null instead of propagating.
     */
    public ViewProvider createParamWidget(StateParameterModel paramModel) {
        ViewProvider viewProvider = null;
        try {
            WidgetCreator widgetCreator = new WidgetCreator(context);
            viewProvider = widgetCreator.create(paramModel);
        } catch (WorkFlowUiBuildEngine.Exception e) {
            viewProvider = null;
        }
        return viewProvider;
    }

    /**
     * A null model gives null. A model whose parameter list is null gives a page that has only its
     * title, with no widgets or buttons set.
     */
    public WidgetGroup createPageWidget(StateModel stateModel) {
        if (stateModel == null)
            return null;
        WidgetGroup pageModel = new WidgetGroup();
        pageModel.setTitle(stateModel.getPageTitle());
        if (stateModel.getStateParameterList() != null) {
            Pair<List<ViewProvider>, List<FormActionButton>> lists = createButtonLists(stateModel);
            // This runs on the same list instance that is then handed to the page, so the page
            // keeps the IME change.
            setImeActionOnLastField(lists.first);
            pageModel.setWidgets(lists.first);
            pageModel.setButtons(lists.second);
        }
        return pageModel;
    }

    /**
     * Widgets keep the parameter order. CustomActionButton results go to the buttons and
     * everything else, including a null result, goes to the widgets. Cancel and then Submit are
     * appended after the custom buttons, each only if its created widget is a FormActionButton.
     */
    private Pair<List<ViewProvider>, List<FormActionButton>> createButtonLists(StateModel stateModel) {
        // Split the created widgets into input widgets and action buttons
        List<StateParameterModel> paramModelList = stateModel.getStateParameterList();
        List<ViewProvider> widgetList = new ArrayList<>();
        List<FormActionButton> buttonList = new ArrayList<>();
        WidgetCreator widgetCreator = new WidgetCreator(context);
        for (StateParameterModel paramModel : paramModelList) {
            ViewProvider viewProvider = widgetCreator.create(paramModel);
            if (viewProvider instanceof CustomActionButton) {
                buttonList.add((CustomActionButton) viewProvider);
            } else {
                widgetList.add(viewProvider);
            }
        }
        // Build the Cancel button
        StateParameterModel customCancel = new StateParameterModel();
        // Synthesized buttons start with id -1. Only Submit can have its id replaced, below.
        customCancel.setStateParamId(-1);
        customCancel.setParamType(StateParameterType.BUTTON.getType());
        customCancel.setStateParamKey(StateParameterName.CANCEL.getName());
        customCancel.setDisplayLabel(context.getString(R.string.app_global_cancel_text));
        // Build the Submit button, taking id and label from a matching submit parameter if present
        StateParameterModel customSubmit = new StateParameterModel();
        customSubmit.setStateParamId(-1);
        customSubmit.setParamType(StateParameterType.BUTTON.getType());
        customSubmit.setStateParamKey(StateParameterName.SUBMIT.getName());
        customSubmit.setDisplayLabel(context.getString(R.string.app_global_submitButton_text));
        // Suppose a SUBMIT_BUTTON parameter with key NEXT_BUTTON, id 12 and label "Continue"
        // exists. Submit then takes id 12 and label "Continue" but keeps the SUBMIT key. That
        // parameter was also built as its own widget in the loop above.
        StateParameterModel submitModel = findSubmitModel(paramModelList);
        if (submitModel != null) {
            customSubmit.setStateParamId(submitModel.getStateParamId());
            customSubmit.setDisplayLabel(submitModel.getDisplayLabel());
        }
        ViewProvider cancelViewProvider = widgetCreator.create(customCancel);
        if (cancelViewProvider instanceof FormActionButton) {
            buttonList.add((FormActionButton) cancelViewProvider);
        }
        ViewProvider submitViewProvider = widgetCreator.create(customSubmit);
        if (submitViewProvider instanceof FormActionButton) {
            buttonList.add((FormActionButton) submitViewProvider);
        }
        Pair<List<ViewProvider>, List<FormActionButton>> pair = new Pair<>(widgetList, buttonList);
        return pair;
    }

    private void setImeActionOnLastField(List<ViewProvider> viewProviderList) {
        try {
            // The iterator starts past the last element and walks backwards, so only the last
            // ValidatableWidget is changed. For [V1, X, V2], where X is not validatable, V2 gets
            // DONE; for [V1, X], V1 does. An empty list does nothing.
            ListIterator li = viewProviderList.listIterator(viewProviderList.size());
            while (li.hasPrevious()) {
                ViewProvider viewProvider = (ViewProvider) li.previous();
                if (viewProvider instanceof ValidatableWidget) {
                    ((ValidatableWidget) viewProvider).setSoftKeyboardImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;
                }
            }
        } catch (WorkFlowUiBuildEngine.Exception e) {

        }

    }

    /**
     * Returns the first parameter, in list order, whose type is SUBMIT_BUTTON and whose key is one
     * of the seven names checked. It returns null if none matches.
     */
    private StateParameterModel findSubmitModel(List<StateParameterModel> stateParameterModelList) {
        for (StateParameterModel paramModel : stateParameterModelList) {
            if (StateParameterType.SUBMIT_BUTTON == StateParameterType.get(paramModel.getParamType())) {
                if (StateParameterName.NEXT_BUTTON == StateParameterName.get(paramModel.getStateParamKey())
                        || StateParameterName.FORGOT_PASS_NXT_BUTTON == StateParameterName.get(paramModel.getStateParamKey()) ||
                        StateParameterName.PAYMENT_SUBMIT_BUTTON == StateParameterName.get(paramModel.getStateParamKey()) ||
                        StateParameterName.PAYMENT_REVIEW_BUTTON == StateParameterName.get(paramModel.getStateParamKey()) ||
                        StateParameterName.ADD_BANK_ACCOUNT_BUTTON == StateParameterName.get(paramModel.getStateParamKey()) ||
                        StateParameterName.UPDATE_BANK_ACCOUNT_BUTTON == StateParameterName.get(paramModel.getStateParamKey()) ||
                        StateParameterName.FORGOT_USER_NXT_BUTTON == StateParameterName.get(paramModel.getStateParamKey())
                )
                    return paramModel;
            }
        }
        return null;
    }

    /**
     * Sets only ValueWidget inputs to null and leaves the buttons untouched. A null page or null
     * widget list does nothing. Because the catch sits outside the loop, an exception stops the
     * loop and leaves later widgets as they were.
     */
    public static void clearValues(WidgetGroup pageWidget) {
        // Set all values to null
        try {
            if (pageWidget != null) {
                List<ViewProvider> viewProviderList = pageWidget.getWidgets();
                if (viewProviderList != null) {
                    for (ViewProvider provider : viewProviderList) {
                        if (provider instanceof ValueWidget) {
                            ((ValueWidget) provider).setValue(null);
                        }
                    }
                }
            }
        } catch (WorkFlowUiBuildEngine.Exception e) {

        }
    }

    /**
     * The context must be set before building, since widget creation and the Cancel/Submit labels
     * depend on it.
     */
    public StateViewBuilder(Context context) {
        this.context = context;
    }
}
