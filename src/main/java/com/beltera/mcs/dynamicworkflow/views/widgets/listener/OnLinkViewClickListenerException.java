/*
 * Unchecked marker exception; being memberless, it carries no message or cause.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

public class OnLinkViewClickListenerException extends RuntimeException {
}
