/*
 * An unchecked exception with no state; its message and cause are null.
 */
package com.beltera.mcs.views.deeplink;

public class DeepLinkHandler$ArrayOutOfBoundsException extends RuntimeException
{
}
