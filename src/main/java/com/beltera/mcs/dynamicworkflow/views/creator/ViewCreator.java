package com.beltera.mcs.dynamicworkflow.views.creator;

/**
 * DWF Framework - creates the widget of type V that shows a state parameter model of type M.
 */
public abstract class ViewCreator<V, M> {

    public abstract V create(M model);
}
