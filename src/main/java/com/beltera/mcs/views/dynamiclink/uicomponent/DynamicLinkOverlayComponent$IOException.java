/*
 * An unchecked exception that adds no members, so it carries no message or cause.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

public class DynamicLinkOverlayComponent$IOException extends RuntimeException
{
}
