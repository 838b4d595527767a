package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted when the out-of-band verification starts waiting for the user's answer again.
 */
public class OOBRestartPollingEvent implements Serializable {

    private static final long serialVersionUID = 1L;

}
