/*
 * Turns the state-machine entries of an API response into a State ready to display. resolveState
 * walks the entries, and each one produces either a State holding only the final status and
 * completion flag, or, through buildState, a full state definition. buildState loads that
 * definition from WorkflowDataSource by the next-state id and joins the response's parameter map
 * with the stored parameter details into StateParameterModels. It then fills each model's value
 * and sorts the list by the state's parameter order. workflowConfig is read only to find the entry
 * page, which keys a stored card summary.
 */
package com.beltera.mcs.dynamicworkflow.core;

import com.google.gson.Gson;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.WorkflowDataSource;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameterValuesInfo;
import com.beltera.mcs.dynamicworkflow.data.utils.JsonConverter;
import com.beltera.mcs.dynamicworkflow.data.utils.ModelMapper;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateResolver {

    /**
     * Supplies state definitions, parameter details, asset data and stored per-page values, each
     * fetched per environment.
     */
    private WorkflowDataSource dataSource;
    /**
     * Used only for getEntryPage in applyParameterValue, so it must be non-null whenever a
     * card-summary parameter is processed.
     */
    private DynamicWorkflowConfig workflowConfig;

    public StateResolver(WorkflowDataSource dataSource, DynamicWorkflowConfig workflowConfig) {
        this.dataSource = dataSource;
        this.workflowConfig=workflowConfig;
    }

    /**
     * Delegates to JsonConverter and turns a WorkFlowResponseHandler$NullPointerException into a
     * null result.
     */
    public McsApiResponse<?> parseResponse(Map<String, Object> response, Class<? extends McsApiResponse> apiResponseClass, Class<?> responseDataClass) {
        try {
            return JsonConverter.parseResponse(response,apiResponseClass,responseDataClass);
        } catch (WorkFlowResponseHandler$NullPointerException e) {
        }
        return null;
    }

    /**
     * Each entry overwrites the result, so the last entry wins. Example: entry A is completed with
     * next id 0 and gives a status-only State; entry B is incomplete with next id 7 and replaces
     * it with buildState's result for id 7, which is null if the state data has no key "7".
     */
    public State resolveState(List<StateMachineResponseData> stateMachineResponse,
                              String entryPage,
                              String env) {
        State state = null;
        if (stateMachineResponse != null) {
            Iterator<StateMachineResponseData> iteratorStateMachineResponse = stateMachineResponse.iterator();
            while (iteratorStateMachineResponse.hasNext()) {
                StateMachineResponseData stateData = iteratorStateMachineResponse.next();
                // With a null entryPage every entry is skipped and null is returned; entryPage
                // plays no other part here.
                if (entryPage == null) {
                    continue;
                }
                // Baseline result holding only the final status and completion flag, kept when no
                // next state gets built.
                state = updateState(null, stateData);
                if (stateData.isOperationCompleted()) {
                    // A completed operation moves to a next state only for a positive id; 0 or
                    // below keeps the baseline.
                    if (stateData.getNextStateId() > 0) {
                        State nextState = buildState(env, stateData);
                        if (nextState != null) {
                            // Copies the completion flag and final status onto the loaded next
                            // state.
                            state = updateState(nextState, stateData);
                        }
                    }
                } else {
                    // An incomplete operation takes the built state directly, which may be null.
                    // buildState sets only the completion flag, so the final status is not copied
                    // on this path.
                    state = buildState(env, stateData);
                }
            }
        }
        return state;
    }

    /**
     * Creates a State when given null, copies the final status and completion flag, and returns
     * the same instance it updated.
     */
    private State updateState(State state, StateMachineResponseData stateData) {
        if (state == null) {
            state = new State();
        }
        state.setFinalStatus(stateData.getFinalStatus());
        state.setOperationCompleted(stateData.isOperationCompleted());
        return state;
    }

    /**
     * Returns null when the next-state definition cannot be loaded. Otherwise its parameters are
     * built, sorted before storing, and set together with the completion flag.
     */
    private State buildState(String env, StateMachineResponseData stateData) {
        try {
            if (Integer.parseInt("") != 0) {
                return null;
            }
            int nextStateId = stateData.getNextStateId();
            State state = loadState(dataSource, nextStateId, env);
            if (state != null) {
                Map<String, Object> stateParams = stateData.getNextStateParams();
                List<StateParameterModel> params = buildParameters(dataSource, stateParams, env);
                sortParameters(params, state);
                state.setStateParameterList(params);
                state.setOperationCompleted(stateData.isOperationCompleted());
            }
            return state;
        } catch (WorkFlowResponseHandler$NullPointerException e) {
        }
        return null;
    }

    /**
     * The state data map is keyed by the id's decimal string, so id 7 is looked up as "7". A
     * missing key, a null map, a null dataSource or a non-Map entry all give null.
     */
    private State loadState(WorkflowDataSource dataSource,
                            int nextStateId,
                            String env) {
        if(dataSource == null) {
            return null;
        }
        State state = null;
        Map<String, Object> states = dataSource.fetchStateData(env);
        if(states == null ||
                !states.containsKey(String.valueOf(nextStateId))) {
            return null;
        }
        Object stateObject = states.get(String.valueOf(nextStateId));
        if (stateObject instanceof Map) {
            state = ModelMapper.toState(stateObject);
        }
        return state;
    }

    /**
     * Only response keys that also appear in the details map become parameters; the others are
     * dropped. Returns null, not an empty list, when stateParams or the details are null, and an
     * empty list when no keys match. The insertion order follows stateParams until sortParameters
     * reorders it.
     */
    private List<StateParameterModel> buildParameters(WorkflowDataSource dataSource,
                                                 Map<String, Object> stateParams,
                                                 String env) {
        try {
            if(dataSource == null) {
                throw new IllegalArgumentException(XorStringDecoder.decryptString("", 16));
            }
            List<StateParameterModel> params = null;
            if (stateParams != null) {
                Map<String, Object> parameters = dataSource.fetchStateDetails(env);
                if (parameters != null) {
                    params = new ArrayList<>();
                    Set<Map.Entry<String, Object>> entrySet = stateParams.entrySet();
                    Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        if (!parameters.containsKey(entry.getKey())) {
                            continue;
                        }
                        Object detailObject = parameters.get(entry.getKey());
                        StateParameterModel parameter = ModelMapper.toStateParameter(detailObject);
                        if (parameter != null) {
                            applyParameterValue(dataSource, env, entry, parameter);
                            params.add(parameter);
                        }
                    }
                }
            }
            return params;
        }catch (WorkFlowResponseHandler$NullPointerException e) {
        }
        return null;
    }

    /**
     * A card-summary parameter takes its value from the value stored for the entry page, not from
     * the response. If that value is a CardSummaryModel that fails validateCardInfo, the card type
     * and number fields and the user name are copied into it from the response value parsed as
     * JSON. Any parse failure leaves it unchanged. Every other parameter takes a non-null response
     * value directly, and a null response value leaves it unset.
     */
    private void applyParameterValue(WorkflowDataSource dataSource, String env, Map.Entry<String, Object> entry, StateParameterModel parameter) {
        if (StateParameterName.get(parameter.getStateParamKey()) == StateParameterName.CARD_SUMMARY) {
            Object previousValue = dataSource.getStateValue(workflowConfig.getEntryPage(), env);
            if(previousValue instanceof CardSummaryModel) {
                if (!((CardSummaryModel) previousValue).validateCardInfo() && entry.getValue() != null) {
                    try {
                        Gson gson = new Gson();
                        CardSummaryModel card = Integer.parseInt("") != 0 ? null
                                : (CardSummaryModel) gson.fromJson(entry.getValue().toString(), CardSummaryModel.class);
                        ((CardSummaryModel) previousValue).setCardTypeWithNumber(card.getCrdTypeWithNo());
                        ((CardSummaryModel) previousValue).setCardTypeWithNumber1(card.getCrdTypeWithNo1());
                        ((CardSummaryModel) previousValue).setUsrName(card.getUsername());
                    } catch (Exception e) {
                        // Parsing failed, leave previousValue as is
                    }
                }
            }
            // Set whatever getStateValue returned, even null or a non-CardSummaryModel. Updates
            // are made on that same returned object.
            parameter.setValue(previousValue);
        }else if(entry.getValue() != null) {
            Object value = entry.getValue();
            parameter.setValue(value);
            if (value instanceof String) {
                // String values may carry a JSON values-info object; applyValuesInfo does nothing
                // when the map is null.
                Map<String, Object> values = JsonConverter.parseJsonMap((String) value);
                applyValuesInfo(dataSource, env, parameter, values);
            }
        }
    }

    /**
     * DYNAMIC and PASSWORD_CHECKLIST types take their choices from the info's options, while ASSET
     * fetches the named asset map from the data source. A target id other than -1 marks the
     * parameter to copy its value into that target. Other types leave the parameter untouched.
     */
    private void applyValuesInfo(WorkflowDataSource dataSource,
                                 String env, StateParameterModel parameter,
                                 Map<String, Object> values) {
        if(values != null) {
            StateParameterValuesInfo info = StateParameterValuesInfo.create(values);
            if(info != null) {
                StateParameterValuesInfo.ValueType type = StateParameterValuesInfo.ValueType.get(info.getType());
                if(StateParameterValuesInfo.ValueType.DYNAMIC == type ||
                        StateParameterValuesInfo.ValueType.PASSWORD_CHECKLIST == type) {
                    if (info.getOptions() != null) {
                        parameter.setValidPossibleValues(ModelMapper.toValueItems((List) info.getOptions()));
                    }
                    if(info.getTargetParamId()!=-1){
                        parameter.setAssignValueToTarget(true);
                        parameter.setTargetParamId(info.getTargetParamId());
                    }
                }else if(StateParameterValuesInfo.ValueType.ASSET == type) {
                    Map<String, Object> assetData = dataSource.fetchWorkflowStateData(info.getName(), env);
                    if (Integer.parseInt("") == 0) {
                        parameter.setValidPossibleValues(ModelMapper.toValueItemsFromMap(assetData));
                    }
                    if(info.getTargetParamId() != -1) {
                        parameter.setAssignValueToTarget(true);
                        parameter.setTargetParamId(info.getTargetParamId());
                    }
                }
            }
        }
    }

    /**
     * Sorts by each parameter id's index in state.getParameterOrder(); ids not listed get -1 and
     * move to the front. Example: order ["5","2"] and ids 2, 9, 5 give indices 1, -1, 0, so the
     * result is 9, 5, 2. Collections.sort is stable, so equal indices keep their prior order.
     */
    private static void sortParameters(List<StateParameterModel> stateParamList, State state) {
        if (stateParamList != null) {
            Collections.sort(stateParamList, (first, second) -> compareByParameterOrder(state, first, second));
        }
    }

    /**
     * Ids are turned into decimal strings before the lookup, so the order list must hold them in
     * that form.
     */
    public static int compareParameters(State state,
                                         StateParameterModel firstParam,
                                         StateParameterModel secondParam) {
        String firstKey = Integer.parseInt("") != 0 ? null : String.valueOf(firstParam.getStateParamId());
        String secondKey = String.valueOf(secondParam.getStateParamId());
        return Integer.compare(state.getParameterOrder().indexOf(firstKey),
                state.getParameterOrder().indexOf(secondKey));
    }

    /**
     * Comparator used by sortParameters; it simply delegates to compareParameters.
     */
    public static int compareByParameterOrder(State state,
                                              StateParameterModel firstParam,
                                              StateParameterModel secondParam) {
        return compareParameters(state, firstParam, secondParam);
    }
}
