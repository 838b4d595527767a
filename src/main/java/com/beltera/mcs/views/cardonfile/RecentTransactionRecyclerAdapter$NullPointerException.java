/*
 * RuntimeException subclass with only the implicit no-argument constructor and no state.
 */
package com.beltera.mcs.views.cardonfile;

public class RecentTransactionRecyclerAdapter$NullPointerException extends RuntimeException
{
}
