/*
 * Unchecked exception type; despite the name, it is a RuntimeException subclass.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

public class DcsUiConstants$CARD extends RuntimeException
{
}
