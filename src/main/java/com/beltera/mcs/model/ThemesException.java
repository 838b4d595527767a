/*
 * Unchecked exception type that adds no fields, message or constructors.
 */
package com.beltera.mcs.model;

public class ThemesException extends RuntimeException{
}
