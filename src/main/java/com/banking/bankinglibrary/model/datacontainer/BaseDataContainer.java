package com.banking.bankinglibrary.model.datacontainer;

/**
 * Base of every parsed response kept in the session, where a container is stored under its class
 * name.
 */
public class BaseDataContainer {
}
