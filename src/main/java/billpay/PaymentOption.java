package billpay;

/**
 * One way to send a bill payment that the payment service offers: its method (electronic, check,
 * expedited ...), its fee, the date it is delivered by and the label of that date, and whether the
 * user picked it.
 */
public class PaymentOption {

    private String optionId;
    private String method;
    private String fee;
    private String deliveryDate;
    private String deliveryLabel;
    private boolean selected;

    public PaymentOption(String optionId, String method, String fee, String deliveryDate, String deliveryLabel) {
        this.optionId = optionId;
        this.method = method;
        this.fee = fee;
        this.deliveryDate = deliveryDate;
        this.deliveryLabel = deliveryLabel;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getMethod() {
        return method;
    }

    public String getFee() {
        return fee;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryLabel() {
        return deliveryLabel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
