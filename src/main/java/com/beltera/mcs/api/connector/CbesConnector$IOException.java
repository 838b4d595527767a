/*
 * Unchecked exception with no members; catch blocks for java.io.IOException don't catch it.
 */
package com.beltera.mcs.api.connector;

public class CbesConnector$IOException extends RuntimeException
{
}
