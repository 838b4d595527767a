package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/** The dynamic form screen's name for DynamicFormListener. */
public interface FormValueListener extends DynamicFormListener {
}
