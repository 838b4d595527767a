/*
 * Unchecked exception type built only through the implicit constructor.
 */
package com.beltera.mcs.dcs.api.volley;

public class DcsVolleyRequestString$IOException extends RuntimeException
{
}
