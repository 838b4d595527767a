/*
 * Unchecked exception type that adds no fields or methods to RuntimeException.
 */
package com.beltera.mcs.database.operation;

public class OndotDatabaseAsync$IOException extends RuntimeException
{
}
