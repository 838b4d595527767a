package com.banking.bankinglibrary.model.datacontainer.billpay;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a payee's eBill enrolment, both ways. The app sends the payee id, and from the
 * second step on the tokens with the values the user entered:
 * {@code <EBillEnrollment><payeeId>PY1</payeeId><tokens><token id="accountNumber">123</token></tokens></EBillEnrollment>}.
 * The service answers with the status (IN_PROGRESS while it needs tokens, COMPLETE once enrolled)
 * and the tokens of the next step: their ids, labels, and whether they are required or secret. A
 * token with the id "body" carries a page (HTML) that the biller shows instead of a form.
 */
@Root(name = "EBillEnrollment", strict = false)
public class EBillEnrollmentData {

    @Element(name = "payeeId", required = false)
    private String payeeId;

    private String status;

    @ElementList(name = "tokens", entry = "token", required = false)
    private List<Token> tokens;

    public EBillEnrollmentData() {
    }

    public EBillEnrollmentData(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getStatus() {
        return status;
    }

    public List<Token> getTokens() {
        return tokens;
    }

    public void setTokens(List<Token> tokens) {
        this.tokens = tokens == null ? null : new ArrayList<>(tokens);
    }

    /** A value the biller asks for (or, with the id "body", the page it shows). */
    @Root(name = "token", strict = false)
    public static class Token {

        @Attribute(name = "id")
        private String tokenId;

        private String label;
        private boolean required;
        private boolean secure;

        @org.simpleframework.xml.Text(required = false)
        private String value;

        public Token() {
        }

        public Token(String tokenId, String value) {
            this.tokenId = tokenId;
            this.value = value;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getLabel() {
            return label;
        }

        public boolean isRequired() {
            return required;
        }

        public boolean isSecure() {
            return secure;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
