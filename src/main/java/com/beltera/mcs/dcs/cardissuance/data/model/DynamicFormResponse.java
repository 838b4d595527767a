package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the dynamic form request: the pages of the application form and their input fields.
 */
public class DynamicFormResponse extends BaseDcsResponse {

    private Content[] responseDataList;

    public Content[] getResponseDataList() {
        return responseDataList;
    }

    /** A page of the form: its title and fields. */
    public static class Content implements Serializable {

        private String pageTitle;
        private InputField[] inputFields;

        public String getPageTitle() {
            return pageTitle;
        }

        public InputField[] getInputFields() {
            return inputFields;
        }
    }

    /** An input field of the form: how it is shown, checked and formatted, and its value. */
    public static class InputField implements Serializable {

        private int id;
        private String fieldName;
        private String fieldFormat;
        private String formatRule;
        private String inputKeyOption;
        private String placeholderText;
        private boolean isPrefillText;
        private String prefillText;
        private boolean isRequired;
        private Boolean isViewOnly;
        private String textPresentationFormat;
        private List<Option> options;
        private String metaValue;

        public int getId() {
            return id;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldFormat() {
            return fieldFormat;
        }

        public String getFormatRule() {
            return formatRule;
        }

        public String getInputKeyOption() {
            return inputKeyOption;
        }

        public String getPlaceholderText() {
            return placeholderText;
        }

        public boolean getIsPrefillText() {
            return isPrefillText;
        }

        public String getPrefillText() {
            return prefillText;
        }

        public boolean getIsRequired() {
            return isRequired;
        }

        public Boolean getIsViewOnly() {
            return isViewOnly;
        }

        public String getTextPresentationFormat() {
            return textPresentationFormat;
        }

        public List<Option> getOptions() {
            return options;
        }

        /** The value that the user entered. */
        public String getMetaValue() {
            return metaValue;
        }

        public void setMetaValue(String metaValue) {
            this.metaValue = metaValue;
        }
    }

    /** A choice of a field with options. */
    public static class Option implements Serializable {

        private String value;

        public String getValue() {
            return value;
        }
    }
}
