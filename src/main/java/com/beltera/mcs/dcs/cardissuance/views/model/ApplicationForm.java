package com.beltera.mcs.dcs.cardissuance.views.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the customer information form as it is sent to the server: the page's title and the
 * values the user gave its fields.
 */
public class ApplicationForm implements Serializable {

    private int pageIndex;
    private String pageTitle;
    private List<FieldValue> fields = new ArrayList<>();

    public ApplicationForm() {
    }

    public ApplicationForm(int pageIndex, String pageTitle) {
        this.pageIndex = pageIndex;
        this.pageTitle = pageTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public List<FieldValue> getFields() {
        return fields;
    }

    public void addField(FieldValue field) {
        fields.add(field);
    }

    /** A field of the page: its id, name and the value entered (null when left empty). */
    public static class FieldValue implements Serializable {
        private int id;
        private String fieldName;
        private String value;

        public FieldValue() {
        }

        public FieldValue(int id, String fieldName, String value) {
            this.id = id;
            this.fieldName = fieldName;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getValue() {
            return value;
        }
    }
}
