package com.beltera.mcs.dynamicworkflow.views.models;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.data.utils.ModelMapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One parameter of a workflow state: read from the server's state (ModelMapper), it is what a
 * workflow page shows for it (a field, label, button or list) and holds the value that the user
 * gives it.
 */
public class StateParameterModel implements Serializable {

    private int stateParamId;
    private String stateParamKey;
    private String paramType;
    private String displayLabel;
    private String helpText;
    private int minLength;
    private int maxLength;
    private boolean hasDefaultValue;
    private List<ValueItem> validPossibleValues;
    private boolean optionalField;
    private transient Object value;
    private String optionalValue;
    private boolean assignValueToTarget;
    private int targetParamId = -1;

    public int getStateParamId() {
        return stateParamId;
    }

    public void setStateParamId(Integer stateParamId) {
        this.stateParamId = stateParamId == null ? 0 : stateParamId;
    }

    public String getStateParamKey() {
        return stateParamKey;
    }

    public void setStateParamKey(String stateParamKey) {
        this.stateParamKey = stateParamKey;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength == null ? 0 : minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength == null ? 0 : maxLength;
    }

    /** Whether the field checks the length of its value: when the server gave it a length. */
    public boolean shouldValidateLength() {
        return minLength > 0 || maxLength > 0;
    }

    public boolean isHasDefaultValue() {
        return hasDefaultValue;
    }

    public void setHasDefaultValue(Boolean hasDefaultValue) {
        this.hasDefaultValue = hasDefaultValue != null && hasDefaultValue;
    }

    public List<ValueItem> getValidPossibleValues() {
        return validPossibleValues;
    }

    /**
     * Sets the possible values: a list of value items, or the server's list (or map of lists) of
     * value maps, which are read into value items in their display order.
     */
    @SuppressWarnings("unchecked")
    public void setValidPossibleValues(Object values) {
        if (values instanceof List && !((List<?>) values).isEmpty() && ((List<?>) values).get(0) instanceof ValueItem) {
            validPossibleValues = (List<ValueItem>) values;
        } else if (values instanceof List) {
            validPossibleValues = ModelMapper.toValueItems((List<Object>) values);
        } else if (values instanceof Map) {
            validPossibleValues = ModelMapper.toValueItemsFromMap((Map<String, Object>) values);
        } else {
            validPossibleValues = null;
        }
    }

    public boolean isOptionalField() {
        return optionalField;
    }

    public void setOptionalField(Boolean optionalField) {
        this.optionalField = optionalField != null && optionalField;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getOptionalValue() {
        return optionalValue;
    }

    public void setOptionalValue(String optionalValue) {
        this.optionalValue = optionalValue;
    }

    public boolean isAssignValueToTarget() {
        return assignValueToTarget;
    }

    public void setAssignValueToTarget(boolean assignValueToTarget) {
        this.assignValueToTarget = assignValueToTarget;
    }

    public int getTargetParamId() {
        return targetParamId;
    }

    public void setTargetParamId(int targetParamId) {
        this.targetParamId = targetParamId;
    }
}
