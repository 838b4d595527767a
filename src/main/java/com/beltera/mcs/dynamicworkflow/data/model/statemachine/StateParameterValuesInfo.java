package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import java.util.List;
import java.util.Map;

/**
 * Where the possible values of a state parameter come from, as its value describes them: listed in
 * the value itself (dynamic values, a password checklist) or taken from a named asset of the
 * workflow; and the parameter that gets the chosen value, if any.
 */
public class StateParameterValuesInfo {

    /** The kinds of value source. */
    public enum ValueType {
        DYNAMIC,
        PASSWORD_CHECKLIST,
        ASSET;

        /** The kind that the value names, or null for one that names none. */
        public static ValueType get(String type) {
            if (type == null) {
                return null;
            }
            for (ValueType valueType : values()) {
                if (valueType.name().equalsIgnoreCase(type)) {
                    return valueType;
                }
            }
            return null;
        }
    }

    private String type;
    private String name;
    private List<Object> options;
    private int targetParamId = -1;

    /** Reads the description from the parameter's value, or null when it names no value source. */
    @SuppressWarnings("unchecked")
    public static StateParameterValuesInfo create(Map<String, Object> values) {
        if (values == null || !(values.get("type") instanceof String)) {
            return null;
        }
        StateParameterValuesInfo info = new StateParameterValuesInfo();
        info.type = (String) values.get("type");
        if (values.get("name") instanceof String) {
            info.name = (String) values.get("name");
        }
        if (values.get("options") instanceof List) {
            info.options = (List<Object>) values.get("options");
        }
        if (values.get("targetParamId") instanceof Number) {
            info.targetParamId = ((Number) values.get("targetParamId")).intValue();
        }
        return info;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Object> getOptions() {
        return options;
    }

    public int getTargetParamId() {
        return targetParamId;
    }
}
