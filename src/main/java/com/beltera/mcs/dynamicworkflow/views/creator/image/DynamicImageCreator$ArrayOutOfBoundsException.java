/*
 * Declares an empty unchecked exception; being a RuntimeException, methods may throw it without
 * declaring it.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.image;

public class DynamicImageCreator$ArrayOutOfBoundsException extends RuntimeException
{
}
