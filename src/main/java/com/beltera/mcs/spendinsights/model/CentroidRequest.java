package com.beltera.mcs.spendinsights.model;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One location the spend map asks the server to cluster: its id (the key the answer uses) and the
 * transactions that happened there.
 */
public class CentroidRequest {
    private String id;
    private Set<String> transactionReferenceIds = new LinkedHashSet<>();

    public CentroidRequest() {
    }

    public CentroidRequest(String id, Set<String> transactionReferenceIds) {
        this.id = id;
        setTransactionReferenceIds(transactionReferenceIds);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Set<String> getTransactionReferenceIds() {
        return transactionReferenceIds;
    }

    public void setTransactionReferenceIds(Set<String> transactionReferenceIds) {
        this.transactionReferenceIds = transactionReferenceIds != null ? transactionReferenceIds : new LinkedHashSet<>();
    }

    public void addTransactionReferenceId(String transactionReferenceId) {
        transactionReferenceIds.add(transactionReferenceId);
    }
}
