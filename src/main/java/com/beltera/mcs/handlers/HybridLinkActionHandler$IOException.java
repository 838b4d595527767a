/*
 * Declares an empty RuntimeException subclass that code may throw without declaring it, carrying
 * no details.
 */
package com.beltera.mcs.handlers;

public class HybridLinkActionHandler$IOException extends RuntimeException
{
}
