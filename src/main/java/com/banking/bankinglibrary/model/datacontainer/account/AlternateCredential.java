package com.banking.bankinglibrary.model.datacontainer.account;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A credential that stands in for the password, such as the device's fingerprint key: its type,
 * the channel and device it belongs to, and its value or the consumer key it is enrolled with.
 */
@Root(name = "alternateCredential", strict = false)
public class AlternateCredential {

    @Element(required = false)
    private String id;

    @Element(required = false)
    private String type;

    @Element(required = false)
    private String channel;

    @Element(required = false)
    private String deviceName;

    @Element(required = false)
    private String value;

    @Element(required = false)
    private String consumerKey;

    public AlternateCredential() {
    }

    public AlternateCredential(String type, String channel, String deviceName) {
        this.type = type;
        this.channel = channel;
        this.deviceName = deviceName;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }
}
