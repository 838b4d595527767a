/*
 * Unchecked exception type declaring no fields, methods or constructors of its own.
 */
package com.beltera.mcs.views.carousel;

public class CarouselManager$ArrayOutOfBoundsException extends RuntimeException
{
}
