/*
 * Holds a year string and a list of StatementList entries as a Serializable bean that Gson reads
 * and writes, with plain getters and setters.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Statement POJO model class.
 *
 */

public class Statement implements Serializable {

    @Expose
    @SerializedName("statementList")
    private List<StatementList> statementList;

    @Expose
    @SerializedName("year")
    private String year;

    public List<StatementList> getStatementList() {
        return statementList;
    }

    public String getYear() {
        return year;
    }

    public void setStatementList(List<StatementList> statementList) {
        this.statementList = statementList;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
