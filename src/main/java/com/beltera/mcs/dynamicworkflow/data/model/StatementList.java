/*
 * Holds one statement as Gson reads it. Each field is bound to a JSON name equal to its own and is
 * marked @Expose, so a Gson instance that honours only exposed fields still fills it. With no
 * setters, the values come only from deserialization.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One statement of a year's statement list: its identifier, title and type.
 */
public class StatementList implements Serializable {

    @Expose
    @SerializedName("statementIdentifier")
    private String statementIdentifier;

    @Expose
    @SerializedName("statementTitle")
    private String statementTitle;

    @Expose
    @SerializedName("statementType")
    private String statementType;

    public String getStatementIdentifier() {
        return statementIdentifier;
    }

    public String getStatementTitle() {
        return statementTitle;
    }

    public String getStatementType() {
        return statementType;
    }
}
