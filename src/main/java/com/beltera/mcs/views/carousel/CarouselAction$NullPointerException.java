/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package com.beltera.mcs.views.carousel;

public class CarouselAction$NullPointerException extends RuntimeException
{
}
