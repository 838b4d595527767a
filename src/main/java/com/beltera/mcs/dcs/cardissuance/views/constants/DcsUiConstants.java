package com.beltera.mcs.dcs.cardissuance.views.constants;

/**
 * Constants of the card issuance screens.
 */
public final class DcsUiConstants {

    private DcsUiConstants() {
    }

    /** How a card is issued at once: the primary card alone, or with a second card. */
    public enum CARD_ISSUANCE_POLICY {
        SINGLE_CARD,
        DUAL_CARD;

        /** The primary card alone. */
        public static final CARD_ISSUANCE_POLICY PRIMARY = SINGLE_CARD;
        /** The primary card and a secondary one. */
        public static final CARD_ISSUANCE_POLICY SECONDARY = DUAL_CARD;
    }
}
