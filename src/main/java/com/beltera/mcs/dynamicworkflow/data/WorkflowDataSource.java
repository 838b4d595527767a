package com.beltera.mcs.dynamicworkflow.data;

import java.util.Map;

/**
 * Data source contract that workflow storage implementations should fulfill.
 *
 */
public interface WorkflowDataSource {

    /**
     * Retrieve the state data for a given state id.
     *
     * @param stateId Identifier that globally identifies a target state
     * @return Map holding the state data
     */
    Map<String, Object> fetchStateData(String stateId);

    /**
     * Retrieve the state data for a given workflow id.
     *
     * @param workflowDataId Identifier that globally identifies a target workflow
     * @return Map holding the state data
     */
    Map<String, Object> fetchWorkflowStateData(String workflowDataId, String stateId);

    /**
     * Retrieve the state value
     *
     * @param stateId Identifier that globally identifies a target workflow
     * @param key     key
     * @return the stored value
     */
    Object getStateValue(String stateId, String key);

    /**
     * Retrieve the state details for a given state id.
     *
     * @param stateId Identifier that globally identifies a target state
     * @return Map holding the state details
     */
    Map<String, Object> fetchStateDetails(String stateId);

}
