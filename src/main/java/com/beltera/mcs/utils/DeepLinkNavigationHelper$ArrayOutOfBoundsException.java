/*
 * A bare unchecked exception; callers need not declare or catch it.
 */
package com.beltera.mcs.utils;

public class DeepLinkNavigationHelper$ArrayOutOfBoundsException extends RuntimeException
{
}
