/*
 * An unchecked exception with no state, so it need not be declared.
 */
package com.beltera.mcs.views.webview;

public class WebViewFragment$NullPointerException extends RuntimeException
{
}
