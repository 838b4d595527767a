package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;

/** Base of the payment service's objects, each known by its id. */
public class P2PCommonObj implements Serializable {

    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
