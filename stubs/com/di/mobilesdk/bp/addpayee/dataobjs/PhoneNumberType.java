// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): kinds of phone number.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public enum PhoneNumberType {
    WORK
}
