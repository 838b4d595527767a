/*
 * A RuntimeException subclass whose only constructor is the implicit no-argument one.
 */
package com.beltera.mcs.push.model;

public class PostedTransactionModel$Exception extends RuntimeException
{
}
