/*
 * Abstract base for a validator that reports whether a value of type T is valid.
 */
package com.beltera.mcs.dynamicworkflow.views.validators.core;

/**
 * DWF Framework - TextValidator
 */
public abstract class TextValidator<T> {

    public abstract boolean validate(T object);

    @Override
    public String toString() {
        return super.toString();
    }
}
