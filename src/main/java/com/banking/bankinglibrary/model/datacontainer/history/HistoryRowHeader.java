package com.banking.bankinglibrary.model.datacontainer.history;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

/**
 * A section header row (such as "Pending" or "Posted") placed among the history items.
 */
public class HistoryRowHeader extends HistoryItem {

    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /** A header is never a pending transaction. */
    @Override
    public boolean isPending() {
        return false;
    }
}
