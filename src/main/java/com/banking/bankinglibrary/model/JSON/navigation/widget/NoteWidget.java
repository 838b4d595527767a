/*
 * Adds two localized texts to a widget; both getters return the fields as stored, with no
 * empty-label default, so callers must handle null.
 */
package com.banking.bankinglibrary.model.JSON.navigation.widget;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * A note with a title and a description.
 */
public class NoteWidget extends Widget {

    private LocalizationLabel label;
    private LocalizationLabel description;

    public LocalizationLabel getLabel() {
        return label;
    }

    public LocalizationLabel getDescription() {
        return description;
    }
}
