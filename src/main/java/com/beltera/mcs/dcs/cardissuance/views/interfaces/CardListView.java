package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/** The card choice screen (the name the screen itself uses for CardSelectionView). */
public interface CardListView extends CardSelectionView {
}
