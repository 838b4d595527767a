package com.beltera.mcs.model.multichannel;

/**
 * The type Phone data exception.
 */
public class PhoneDataException extends RuntimeException{

}
