/*
 * An unchecked exception with no fields, message or cause of its own.
 */
package com.beltera.mcs.views.controlsalerts;

public class ControlAlertDiffException extends RuntimeException
{
}
