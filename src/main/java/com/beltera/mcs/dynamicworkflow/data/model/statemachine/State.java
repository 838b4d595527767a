package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import android.text.TextUtils;

import com.beltera.mcs.dynamicworkflow.data.utils.ModelMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

public class State implements Serializable {

    /** The Constant KEY_STATE_ID */
    public static final String KEY_STATE_ID = "stateId";

    public static final String KEY_STATE_NAME = "stateName";

    public static final String KEY_STATE_TKN = "stateToken";

    public static final String KEY_STATE_DESCRIPTION = "description";

    public static final String KEY_STATE_PARAMETER_ORDER = "parameterOrder";

    public static final String KEY_STATE_TITLE = "title";

    public static final String KEY_STATE_LAYOUT_TYPE = "layoutType";

    private transient Map<String, Object> additionalInfo;

    private transient Map<String, Object> optionalParam;

    private String cardReferenceId;

    private String description;

    private String finalStatus;

    private String groupId;

    private int stateId;

    private String stateName;

    private boolean operationCompleted;

    private String pageReference;

    private String pageTitle;

    private String parameterOrder;

    private List<StateParameterModel> stateParameterList;

    private String stateToken;

    public State() {

    }

    public State(int stateId, String stateName, String tkn, String description,
                 String parameterOrder) {
        this.stateId = stateId;
        this.stateName = stateName;
        this.stateToken = tkn;
        this.description = description;
        this.parameterOrder = parameterOrder;
    }

    /**
     * Fetches the 'additionalInfo' property.
     *
     * @return the additionalInfo
     */
    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Fetches the 'cardReferenceId' property.
     *
     * @return the cardReferenceId
     */
    public String getCardReferenceId() {
        return cardReferenceId;
    }

    /**
     * Fetches the 'description' property.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Fetches the 'finalStatus' property.
     *
     * @return the finalStatus
     */
    public String getFinalStatus() {
        return finalStatus;
    }

    /**
     * Fetches the 'groupId' property.
     *
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Fetches the 'optionalParam' property.
     *
     * @return the optionalParam
     */
    public Map<String, Object> getOptionalParam() {
        return optionalParam;
    }

    /**
     * Fetches the 'pageReference' property.
     *
     * @return the pageReference
     */
    public String getPageReference() {
        return pageReference;
    }

    /**
     * Fetches the 'pageTitle' property.
     *
     * @return the pageTitle
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     *
     * @return the parameterOrder
     */
    public List<String> getParameterOrder() {
        if (TextUtils.isEmpty(parameterOrder)) {
            return new ArrayList<>();
        }

        return ModelMapper.splitTokens(parameterOrder, ",");
    }

    /**
     * Fetches the 'stateId' property.
     *
     * @return the stateId
     */
    public int getStateId() {
        return stateId;
    }

    /**
     * Fetches the 'stateName' property.
     *
     * @return the stateName
     */
    public String getStateName() {
        return stateName;
    }

    /**
     * Fetches the 'stateParameterList' property.
     *
     * @return the stateParameterList
     */
    public List<StateParameterModel> getStateParameterList() {
        return stateParameterList;
    }

    /**
     * get 'stateToken' value
     *
     */
    public String getStateToken() {
        return stateToken;
    }

    /**
     * Fetches the 'operationCompleted' property.
     *
     * @return the operationCompleted
     */
    public boolean isOperationCompleted() {
        return operationCompleted;
    }

    /**
     * Sets the 'additionalInfo' property.
     *
     * @param additionalInfo the additionalInfo to set
     */
    public void setAdditionalInfo(Map<String, Object> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Sets the 'cardReferenceId' property.
     *
     * @param cardReferenceId the cardReferenceId to set
     */
    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    /**
     * Sets the 'description' property.
     *
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the 'finalStatus' property.
     *
     * @param finalStatus the finalStatus to set
     */
    public void setFinalStatus(String finalStatus) {
        this.finalStatus = finalStatus;
    }

    /**
     * Sets the 'groupId' property.
     *
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets the 'operationCompleted' property.
     *
     * @param operationCompleted the operationCompleted to set
     */
    public void setOperationCompleted(boolean operationCompleted) {
        this.operationCompleted = operationCompleted;
    }

    /**
     * Sets the 'optionalParam' property.
     *
     * @param optionalParam the optionalParam to set
     */
    public void setOptionalParam(Map<String, Object> optionalParam) {
        this.optionalParam = optionalParam;
    }

    /**
     * Sets the 'pageReference' property.
     *
     * @param pageReference the pageReference to set
     */
    public void setPageReference(String pageReference) {
        this.pageReference = pageReference;
    }

    /**
     * Sets the 'pageTitle' property.
     *
     * @param pageTitle the pageTitle to set
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Sets the 'parameterOrder' property.
     *
     * @param parameterOrder the parameterOrder to set
     */
    public void setParameterOrder(String parameterOrder) {
        this.parameterOrder = parameterOrder;
    }

    /**
     * Sets the 'stateId' property.
     *
     * @param stateId the stateId to set
     */
    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    /**
     * Sets the 'stateName' property.
     *
     * @param stateName the stateName to set
     */
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Sets the 'stateParameterList' property.
     *
     * @param stateParameterList the stateParameterList to set
     */
    public void setStateParameterList(List<StateParameterModel> stateParameterList) {
        this.stateParameterList = stateParameterList;
    }

    /**
     * Sets 'stateToken' property
     *
     * @param stateToken
     */
    public void setStateToken(String stateToken) {
        this.stateToken = stateToken;
    }

}
