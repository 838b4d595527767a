/*
 * Serializable holder of one workflow state's data, filled through setters and read by the pages
 * that show it, as the popup fragment reads its title and description. Setters store values as
 * given, with no checks; unset fields keep Java's defaults of zero, false and null.
 */
package com.beltera.mcs.dynamicworkflow.views.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * View model of a workflow state: the page that shows it, its title and its parameters in their
 * order, and how the state ended.
 */
public class StateModel implements Serializable {
    /**
     * Stays 0 until setStateId is called.
     */
    private int stateId;
    private String stateName;
    private String stateToken;
    private String description;
    private boolean operationCompleted;
    private String parameterOrder;
    private String pageReference;
    private String pageTitle;
    /**
     * Stored by reference, so a caller that changes the list passed to the setter or returned by
     * the getter changes this model too.
     */
    private List<StateParameterModel> stateParameterList;
    private String cardReferenceId;
    /**
     * Marked transient, so Java serialization skips it: after a state is serialized and read back,
     * getOptionalParam returns null, and its values never need to be Serializable.
     */
    private transient Map<String, Object> optionalParam;
    private String finalStatus;
    private String maskedMail;
    private String groupId;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateToken() {
        return stateToken;
    }

    public void setStateToken(String stateToken) {
        this.stateToken = stateToken;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isOperationCompleted() {
        return operationCompleted;
    }

    public void setOperationCompleted(boolean operationCompleted) {
        this.operationCompleted = operationCompleted;
    }

    public String getParameterOrder() {
        return parameterOrder;
    }

    public void setParameterOrder(String parameterOrder) {
        this.parameterOrder = parameterOrder;
    }

    public String getPageReference() {
        return pageReference;
    }

    public void setPageReference(String pageReference) {
        this.pageReference = pageReference;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Null until a list is set; callers must check before walking the parameters.
     */
    public List<StateParameterModel> getStateParameterList() {
        return stateParameterList;
    }

    public void setStateParameterList(List<StateParameterModel> stateParameterList) {
        this.stateParameterList = stateParameterList;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    /**
     * Can be null either because it was never set or because the model came back through Java
     * deserialization.
     */
    public Map<String, Object> getOptionalParam() {
        return optionalParam;
    }

    public void setOptionalParam(Map<String, Object> optionalParam) {
        this.optionalParam = optionalParam;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public void setFinalStatus(String finalStatus) {
        this.finalStatus = finalStatus;
    }

    public String getMaskedMail() {
        return maskedMail;
    }

    public void setMaskedMail(String maskedMail) {
        this.maskedMail = maskedMail;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
