/*
 * applyState walks the group's widgets and uses only value widgets whose view carries a parameter
 * tag. It writes each widget's value to that tagged parameter and then, through findParam, to the
 * matching parameter in the state's list. applyToState, applyValues and prepareSubmit only forward
 * to applyState; BaseWorkflowActivity.submitState calls applyToState after validation passes.
 */
package com.beltera.mcs.dynamicworkflow.views;

import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;

import java.util.List;

/**
 * Copies what the user entered in a page's widgets back into the state's parameters before the
 * state is submitted. Each widget's view carries its parameter as tag (the creators set it); the
 * value goes to that parameter and to the parameter of the state with the same id and key.
 */
public final class FormWidgetActions {

    private FormWidgetActions() {
    }

    public static void applyState(WidgetGroup group, StateModel stateModel) {
        // With a null group or widget list, nothing is written.
        if (group == null || group.getWidgets() == null) {
            return;
        }
        for (ViewProvider widget : group.getWidgets()) {
            if (!(widget instanceof ValueWidget)) {
                continue;
            }
            View view = widget.getView();
            // A view without a tag, or with a tag of another type, is skipped, so widgets built
            // for no parameter leave the state unchanged.
            Object tag = view != null ? view.getTag() : null;
            if (!(tag instanceof StateParameterModel)) {
                continue;
            }
            StateParameterModel param = (StateParameterModel) tag;
            Object value = ((ValueWidget) widget).getValue();
            // The tagged parameter gets the value even when the state has no matching entry.
            param.setValue(value);
            StateParameterModel target = findParam(stateModel, param);
            // When the tag is the list's own object, findParam returns that same object, and this
            // check skips a second write.
            if (target != null && target != param) {
                target.setValue(value);
            }
        }
    }

    public static void applyToState(WidgetGroup group, StateModel stateModel) {
        applyState(group, stateModel);
    }

    public static void applyValues(WidgetGroup group, StateModel stateModel) {
        applyState(group, stateModel);
    }

    public static void prepareSubmit(WidgetGroup group, StateModel stateModel) {
        applyState(group, stateModel);
    }

    /**
     * Returns the first list entry that is the same object, or else one with an equal id and equal
     * key, where two null keys also match. For example, id 3 with key "amount" matches only id 3
     * with "amount". A null model or list gives null.
     */
    private static StateParameterModel findParam(StateModel stateModel, StateParameterModel param) {
        if (stateModel == null) {
            return null;
        }
        List<StateParameterModel> params = stateModel.getStateParameterList();
        if (params == null) {
            return null;
        }
        for (StateParameterModel candidate : params) {
            // Null entries in the list are passed over, not dereferenced.
            if (candidate == null) {
                continue;
            }
            if (candidate == param) {
                return candidate;
            }
            boolean sameKey = candidate.getStateParamKey() == null
                    ? param.getStateParamKey() == null
                    : candidate.getStateParamKey().equals(param.getStateParamKey());
            if (candidate.getStateParamId() == param.getStateParamId() && sameKey) {
                return candidate;
            }
        }
        return null;
    }
}
