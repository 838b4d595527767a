package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted when the user gave a wrong answer to the out-of-band verification.
 */
public class OOBInvalidResponseEvent implements Serializable {

    private static final long serialVersionUID = 1L;

}
