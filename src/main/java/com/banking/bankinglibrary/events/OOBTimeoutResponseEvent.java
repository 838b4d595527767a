package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted when the user did not answer the out-of-band verification in time.
 */
public class OOBTimeoutResponseEvent implements Serializable {

    private static final long serialVersionUID = 1L;

}
