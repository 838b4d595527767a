package di.com.commonmodule.datacontainers;

import java.io.Serializable;

/**
 * A recent transaction of a quick-balance account. creditFlag is "true" for a credit.
 */
public class Transaction implements Serializable {

    private String description;
    private String amount;
    private String creditFlag;

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreditFlag() {
        return creditFlag;
    }
}
