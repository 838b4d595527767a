package com.beltera.mcs.location;

import com.beltera.mcs.XorStringDecoder;

import rb.c_2;

/**
 * Details of a single place, held by PlaceDetailResult.
 */
public class PlaceDetail {
	private String id;
	private String name;
	private String reference;
	@c_2("formatted_address")
	public String formattedAddress;
	@c_2("formatted_phone_number")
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
        // Joins name, id and reference with two decoded separators. Any null field appears as the
        // text "null".
        return name+ XorStringDecoder.decryptString("395",179)+id+XorStringDecoder.decryptString("#)%",3)+reference;
    }
}
