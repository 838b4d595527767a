package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * A channel (phone, email ...) to which the verification code can be sent: its id, type and the masked address.
 */
public class TenureChannel implements Serializable {

    private String id;
    private String type;
    private String channel;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }
}
