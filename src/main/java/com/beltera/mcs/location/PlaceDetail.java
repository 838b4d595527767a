/*
 * Holds one place's details as filled in by Gson. formatted_address and formatted_phone_number are
 * bound through SerializedName, and the other fields are matched by name.
 */
package com.beltera.mcs.location;

import com.beltera.mcs.XorStringDecoder;

import com.google.gson.annotations.SerializedName;

public class PlaceDetail {
	/**
	 * id and reference have no getters; toString is the only shown code that reads them.
	 */
	private String id;
	private String name;
	private String reference;
	@SerializedName("formatted_address")
	public String formattedAddress;
	@SerializedName("formatted_phone_number")
	public String formattedPhoneNumber;

    /**
     * @return the formattedAddress
     */
    public String getFormattedAddress() {
        return formattedAddress;
    }

    /**
     * @return the formattedPhoneNumber
     */
    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Joins name, id and reference with two separator strings built at run time by
        // XorStringDecoder. Null fields print as "null".
        return name+ XorStringDecoder.decryptString("395",179)+id+XorStringDecoder.decryptString("#)%",3)+reference;
    }
}
