// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a new payee known to the merchant directory (name,
// account and the merchant's id).
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class Factor2PayeeTag extends PayeeTag {
    private final MerchantIdTag merchantId;

    public Factor2PayeeTag(String name, String nickname, String accountNumber, MerchantIdTag merchantId) {
        super(name, nickname, accountNumber);
        this.merchantId = merchantId;
    }

    public MerchantIdTag getMerchantId() {
        return merchantId;
    }
}
