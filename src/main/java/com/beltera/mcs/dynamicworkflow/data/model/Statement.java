package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;
import java.util.List;

import rb.a_2;
import rb.c_2;

/**
 * Statement POJO model class.
 *
 */

public class Statement implements Serializable {

    @a_2
    @c_2("statementList")
    private List<StatementList> statementList;

    @a_2
    @c_2("year")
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
