package helpers;

/**
 * Bridge of the card issuer's page ("IssueDirectPushJs") for pushing a card to the device's wallet.
 * The kind tells the page which wallet flow the screen started (0: from the SSO browser).
 */
public class IssueDirectPushInterface {

    public final int kind;

    public IssueDirectPushInterface(int kind) {
        this.kind = kind;
    }
}
