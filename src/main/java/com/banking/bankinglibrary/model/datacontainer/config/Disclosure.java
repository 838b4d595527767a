package com.banking.bankinglibrary.model.datacontainer.config;

/**
 * One disclosure of the customer record (e-sign, TCPA, marketing consent …): its type, the
 * institution and customer it belongs to, and the customer's answer ("Y" accepted).
 */
public class Disclosure {
    private String type;
    private String fiid;
    private String customerId;
    private String status;

    public Disclosure(String type, String fiid, String customerId) {
        this.type = type;
        this.fiid = fiid;
        this.customerId = customerId;
    }

    public String getType() {
        return type;
    }

    public String getFiid() {
        return fiid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getStatus() {
        return status;
    }
}
