/*
 * Unchecked exception with only a default constructor, caught in UserChannels setters.
 */
package com.beltera.mcs.model.multichannel;

public class UserChannelsParseException extends RuntimeException{
}
