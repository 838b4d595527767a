// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a new payee with a full address (and a phone number
// where the bill-pay settings ask for one).
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class Factor6PayeeTag extends PayeeTag {
    private final Factor6AddressTag address;
    private final PhoneNumberTag phoneNumber;

    public Factor6PayeeTag(String name, String nickname, String accountNumber, Factor6AddressTag address) {
        this(name, nickname, accountNumber, address, null);
    }

    public Factor6PayeeTag(String name, String nickname, String accountNumber, Factor6AddressTag address,
                           PhoneNumberTag phoneNumber) {
        super(name, nickname, accountNumber);
        this.address = address;
        this.phoneNumber = phoneNumber;
    }

    public Factor6AddressTag getAddress() {
        return address;
    }

    public PhoneNumberTag getPhoneNumber() {
        return phoneNumber;
    }
}
