package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * The name of the card holder of an instant issuance.
 */
public class UserDetails implements Serializable {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    private String address;
    private String city;
    private String state;
    private String zip;

    /** The mailing address the plastic card goes to: street line, city, state and ZIP code. */
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
