/*
 * Unchecked exception that adds nothing to RuntimeException beyond its own type.
 */
package com.beltera.mcs.views.cards;

public class CardDataHelper$ParseException extends RuntimeException
{
}
