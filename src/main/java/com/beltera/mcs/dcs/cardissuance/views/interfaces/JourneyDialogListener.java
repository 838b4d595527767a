package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/** A DCS screen that takes part in the journey dialogs (see CardIssuanceManager.showJourneyDialog). */
public interface JourneyDialogListener extends DismissCallback {
}
