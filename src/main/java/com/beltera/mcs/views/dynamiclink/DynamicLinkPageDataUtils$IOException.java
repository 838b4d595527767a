/*
 * An unchecked exception that declares nothing, so its instances carry no message or cause.
 */
package com.beltera.mcs.views.dynamiclink;

public class DynamicLinkPageDataUtils$IOException extends RuntimeException
{
}
