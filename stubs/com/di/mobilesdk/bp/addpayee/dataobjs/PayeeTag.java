// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): what every new payee has (the add-payee task takes
// any of the Factor*PayeeTag forms).
package com.di.mobilesdk.bp.addpayee.dataobjs;

public abstract class PayeeTag {
    private final String name;
    private final String nickname;
    private final String accountNumber;

    protected PayeeTag(String name, String nickname, String accountNumber) {
        this.name = name;
        this.nickname = nickname;
        this.accountNumber = accountNumber;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
