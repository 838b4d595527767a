/*
 * An empty unchecked exception: only its type tells it apart.
 */
package com.beltera.mcs.widgets;

public class SearchEditTextException extends RuntimeException
{
}
