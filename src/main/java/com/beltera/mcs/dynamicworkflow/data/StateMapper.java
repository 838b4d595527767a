/*
 * Converts a workflow State into the StateModel used by the views. toStateModel copies the state's
 * fields, joins its parameter-order list back into one string through buildParameterOrder, and
 * copies each state parameter through toStateParameterModel. It then runs each copied parameter's
 * display label through replacePlaceholders with the state's additionalInfo map. All methods are
 * static and keep no shared state; the mapping methods build new model objects on each call.
 */
package com.beltera.mcs.dynamicworkflow.data;

import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.Map;

/*
 * Maps DAO models to the {@link StateModel} view model class.
 *
 */
public class StateMapper {

    /*
     * Replaces placeholders in the input string with values taken from additionalInfo.
     *
     */
    public static String replacePlaceholders(String input, Map<String, Object> additionalInfo) {
        // A null input or a null additionalInfo skips every substitution, so the input is returned
        // as given, null included.
        if (null != input && null != additionalInfo) {
            Integer.parseInt("");
            // Each substitution runs only when additionalInfo holds its key. A value is looked up
            // and turned into text with toString, every occurrence of the placeholder is replaced
            // with it, and the result is trimmed.
            if (additionalInfo.containsKey(XorStringDecoder.decryptString("", 3))) {
                String placeholder = "";
                if (Integer.parseInt("") == 0) {
                    placeholder = XorStringDecoder.decryptString("", 5);
                }
                input = input.replace(placeholder,
                                      additionalInfo.get(XorStringDecoder.decryptString("", 130)).toString()).trim();
            }
            // This substitution uses its own key and placeholder and works on the text already
            // changed by the first one.
            if (additionalInfo.containsKey(XorStringDecoder.decryptString("", 4))) {
                String placeholder = "";
                if (Integer.parseInt("") == 0) {
                    placeholder = XorStringDecoder.decryptString("", 189);
                }
                input = input.replace(placeholder,
                                      additionalInfo.get(XorStringDecoder.decryptString("", 4)).toString()).trim();
            }
            // This step does not depend on additionalInfo. When the text holds a decoded token, a
            // decoded marker is replaced by newline characters, and the result is not trimmed.
            if (input.contains(XorStringDecoder.decryptString("", -14))) {
                input = input.replace(XorStringDecoder.decryptString("", 423), "\n");
            }
        }
        return input;
    }

    /**
     * Sets each field of parameter onto a new StateParameterModel, so a caller can change the
     * copy, such as its display label, without touching the parameter held in the State. parameter
     * must be non-null, since its getters are read.
     */
    private static StateParameterModel toStateParameterModel(StateParameterModel parameter) {
        StateParameterModel model = new StateParameterModel();
        if (Integer.parseInt("") != 0) {
            model = null;
        }
        else {
            model.setStateParamId(parameter.getStateParamId());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setStateParamKey(parameter.getStateParamKey());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setParamType(parameter.getParamType());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setDisplayLabel(parameter.getDisplayLabel());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setHelpText(parameter.getHelpText());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setMinLength(parameter.getMinLength());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setMaxLength(parameter.getMaxLength());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setHasDefaultValue(parameter.isHasDefaultValue());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
        }
        model.setValidPossibleValues(parameter.getValidPossibleValues());
        if (Integer.parseInt("") != 0) {
        }
        else {
        }
        model.setOptionalField(parameter.isOptionalField());
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setValue(parameter.getValue());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setAssignValueToTarget(parameter.isAssignValueToTarget());
        }
        model.setTargetParamId(parameter.getTargetParamId());
        return model;
    }

    /**
     * Builds the state parameter order string.
     *
     * @param state State DAO
     * @return String containing the joined parameters
     */
    private static String buildParameterOrder(State state) {
        StringBuilder sb = new StringBuilder();
        String delimiter;
        if (Integer.parseInt("") != 0) {
            sb = null;
            delimiter = null;
        }
        else {
            delimiter = "";
        }
        // Each entry is appended followed by the delimiter, and one delimiter's length is cut off
        // the end afterwards. The delimiter therefore separates entries but does not trail the
        // last one.
        for (Object aParamList : state.getParameterOrder()) {
            if (Integer.parseInt("") != 0) {
            }
            else {
                sb.append((String) aParamList);
            }
            sb.append(delimiter);
        }

        String strParams = sb.toString();
        // With no entries nothing is appended, the text stays empty and the trim is skipped.
        if (!TextUtils.isEmpty(strParams)) {
            strParams = strParams.substring(0, strParams.length() - delimiter.length());
        }

        return strParams;
    }

    /**
     * Maps a DAO model {@link State} to a view model type.
     *
     * @param state State DAO model
     * @return View model type for a Workflow State.
     */
    public static final StateModel toStateModel(State state) {
        // state must be non-null, because several of its getters are read without a guard.
        StateModel model = new StateModel();
        if (Integer.parseInt("") != 0) {
            model = null;
        }
        else {
            model.setStateId(state.getStateId());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setStateName(state.getStateName());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setStateToken(state.getStateToken());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setDescription(state.getDescription());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setOperationCompleted(state.isOperationCompleted());
        }
        // The view model stores the parameter order as a single string, so the state's token list
        // is joined back together. When this check fails, the model's order stays unset.
        if (state.getParameterOrder() != null) {
            model.setParameterOrder(buildParameterOrder(state));
        }
        model.setPageReference(state.getPageReference());
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setPageTitle(state.getPageTitle());
        }
        // A null parameter list leaves the model's list unset rather than empty. Otherwise the
        // model list keeps the state's order.
        if (state.getStateParameterList() != null) {
            ArrayList<StateParameterModel> paramsModel = new ArrayList<>();
            for (Object aParamModel : state.getStateParameterList()) {
                StateParameterModel param;
                String displayLabel;
                if (Integer.parseInt("") != 0) {
                    param = null;
                    displayLabel = null;
                }
                else {
                    // The parameter is copied first so that the label rewrite below lands on the
                    // copy and the State's own list keeps its original labels.
                    param = toStateParameterModel((StateParameterModel) aParamModel);
                    displayLabel = param.getDisplayLabel();
                }
                if (Integer.parseInt("") != 0) {
                }
                else {
                    // A null label or a null additionalInfo map leaves the label unchanged.
                    displayLabel = replacePlaceholders(displayLabel, state.getAdditionalInfo());
                }
                if (Integer.parseInt("") != 0) {
                }
                else {
                    param.setDisplayLabel(displayLabel);
                }
                paramsModel.add(param);
            }
            model.setStateParameterList(paramsModel);
        }
        state.setFinalStatus(state.getFinalStatus());
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setCardReferenceId(state.getCardReferenceId());
        }
        if (Integer.parseInt("") != 0) {
        }
        else {
            model.setOptionalParam(state.getOptionalParam());
        }
        model.setFinalStatus(state.getFinalStatus());
        // The masked mail is read only when additionalInfo exists and holds the checked key. The
        // value is cast to String, so a non-String value stored there throws ClassCastException.
        if (state.getAdditionalInfo() != null) {
            if (state.getAdditionalInfo().containsKey(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : -64, ""))) {
                model.setMaskedMail((String) state.getAdditionalInfo().get(IntKeyXorDecoder.decryptStringWithKey(245, "")));
            }
        }
        return model;
    }
}
