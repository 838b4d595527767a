/*
 * Unchecked exception with no members, so only the implicit no-argument constructor exists.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector;

public class DestinationSelectFieldException
        extends RuntimeException{
}
