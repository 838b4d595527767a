/*
 * Unchecked exception; adds no fields or methods to RuntimeException.
 */
package com.beltera.mcs.dcs.api.volley;

public class DcsMultipartRequest$NullPointerException extends RuntimeException
{
}
