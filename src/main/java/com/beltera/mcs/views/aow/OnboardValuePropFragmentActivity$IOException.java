/*
 * RuntimeException subclass with only the implicit no-argument constructor and no state.
 */
package com.beltera.mcs.views.aow;

public class OnboardValuePropFragmentActivity$IOException extends RuntimeException
{
}
