/*
 * Declares an empty RuntimeException subclass that callers may throw or catch without a throws
 * clause.
 */
package com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow;

public class DynamicFieldsFlowFragment$NullPointerException extends RuntimeException
{
}
