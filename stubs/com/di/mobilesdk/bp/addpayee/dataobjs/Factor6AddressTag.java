// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a payee's full postal address.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class Factor6AddressTag {
    private final String address;
    private final String city;
    private final String state;
    private final String country;
    private final String zip;

    public Factor6AddressTag(String address, String city, String state, String country, String zip) {
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zip = zip;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getZip() {
        return zip;
    }
}
