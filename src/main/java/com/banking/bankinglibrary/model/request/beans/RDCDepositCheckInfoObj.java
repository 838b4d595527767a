package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The deposit itself: the back image of the check whose front was processed, sent to the same
 * endpoint, with whether the server should still evaluate the images and whether it should take
 * the deposit.
 */
@Root(name = "depositCheck", strict = false)
public class RDCDepositCheckInfoObj extends RDCCheckInfoObj {

    @Element(name = "doEvaluation", required = false)
    private boolean doEvaluation;
    @Element(name = "doUpload", required = false)
    private boolean doUpload;

    public RDCDepositCheckInfoObj() {
        super(1017);
    }

    public void setDoEvaluation(boolean doEvaluation) {
        this.doEvaluation = doEvaluation;
    }

    public void setDoUpload(boolean doUpload) {
        this.doUpload = doUpload;
    }
}
