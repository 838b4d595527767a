// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a new payee identified by merchant id and zip code.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class Factor3PayeeTag extends PayeeTag {
    private final Factor3AddressTag address;
    private final MerchantIdTag merchantId;

    public Factor3PayeeTag(String name, String nickname, String accountNumber, Factor3AddressTag address,
                           MerchantIdTag merchantId) {
        super(name, nickname, accountNumber);
        this.address = address;
        this.merchantId = merchantId;
    }

    public Factor3AddressTag getAddress() {
        return address;
    }

    public MerchantIdTag getMerchantId() {
        return merchantId;
    }
}
