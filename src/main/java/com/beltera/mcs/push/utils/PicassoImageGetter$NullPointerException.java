/*
 * A RuntimeException subclass with no fields, so each instance is stateless.
 */
package com.beltera.mcs.push.utils;

public class PicassoImageGetter$NullPointerException extends RuntimeException
{
}
