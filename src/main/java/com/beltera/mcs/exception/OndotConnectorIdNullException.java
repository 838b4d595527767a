/*
 * Checked exception whose fixed message is decoded by IntKeyXorDecoder with key 4 when it is
 * constructed.
 */
package com.beltera.mcs.exception;

import com.beltera.mcs.IntKeyXorDecoder;

public class OndotConnectorIdNullException extends Exception {

	private static final long serialVersionUID = -5050964027224925222L;
	
	public OndotConnectorIdNullException()
	{
		super(IntKeyXorDecoder.decryptStringWithKey( 4, "Gjhimj~d~-Gk0xa3Z`z{"));
	}

}
