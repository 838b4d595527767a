/*
 * RuntimeException subclass with only the implicit no-argument constructor and no state.
 */
package com.beltera.mcs.views.carddetail;

public class CardDetailView$ParseException extends RuntimeException
{
}
