// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a payee's phone number.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class PhoneNumberTag {
    private final PhoneNumberType type;
    private final String number;

    public PhoneNumberTag(PhoneNumberType type, String number) {
        this.type = type;
        this.number = number;
    }

    public PhoneNumberType getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
