/*
 * Builds the body of the check image request (type 1016 by default) with Simple XML: each
 * annotated field becomes an optional element under checkImage, and the non-strict root lets
 * unknown elements through when reading. Callers fill the body through setters; Simple XML reads
 * the annotated fields directly, so most of them have no getter. The session id is held beside the
 * body and sent in a header.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The front image of a check sent for processing, with the amount the user entered and the
 * account it is meant for. The images are base64 PNG or JPEG; the session id of the deposit goes
 * in a header, not in the body.
 */
@Root(name = "checkImage", strict = false)
public class RDCCheckInfoObj extends BaseInfoObj {

    @Element(name = "accountId", required = false)
    private String accountId;
    @Element(name = "amount", required = false)
    private String amount;
    @Element(name = "accountValue", required = false)
    private String rdcAccountValue;
    /**
     * Element name kept as it stands; the server matches on this exact spelling.
     */
    @Element(name = "vertify", required = false)
    private boolean isVertify;
    @Element(name = "imageGenerator", required = false)
    private String imageGenerator;
    @Element(name = "imageGeneratorVersion", required = false)
    private String imageGeneratorVersion;
    @Element(name = "imageData", required = false)
    private String imageData;
    @Element(name = "additionalImageData", required = false)
    private String additionalImageData;

    private transient String rdcSessionId;

    public RDCCheckInfoObj() {
        this(1016);
    }

    /**
     * Lets a subclass reuse all the image fields under its own request type, as the deposit
     * request does with 1017.
     */
    protected RDCCheckInfoObj(int requestType) {
        super(requestType);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRDCAccountValue(String rdcAccountValue) {
        this.rdcAccountValue = rdcAccountValue;
    }

    public void setIsVertify(boolean isVertify) {
        this.isVertify = isVertify;
    }

    public void setImageGenerator(String imageGenerator) {
        this.imageGenerator = imageGenerator;
    }

    public void setImageGeneratorVersion(String imageGeneratorVersion) {
        this.imageGeneratorVersion = imageGeneratorVersion;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setAdditionalImageData(String additionalImageData) {
        this.additionalImageData = additionalImageData;
    }

    public String getRDCSessionId() {
        return rdcSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }
}
