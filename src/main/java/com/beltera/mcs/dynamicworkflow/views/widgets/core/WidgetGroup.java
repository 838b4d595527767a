package com.beltera.mcs.dynamicworkflow.views.widgets.core;

import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a group of widgets.
 *
 * <p>
 * This class serves as a container for managing a collection of {@link ViewProvider} widgets,
 * along with an optional title, a list of associated buttons, and utility methods for validation
 * and focus handling.
 * </p>
 */
public class WidgetGroup {

    // =========================
    // Fields and Properties
    // =========================

    /**
     * The title of the widget group.
     */
    private String title;

    /**
     * A list of widgets managed by this group.
     */
    private List<ViewProvider> widgets = new ArrayList<>();

    /**
     * A list of buttons associated with this group.
     */
    private List<FormActionButton> buttons = new ArrayList<>();

    /**
     * A list to store validation flags for widgets in the group.
     */
    private List<Boolean> flags = new ArrayList<>();

    /**
     * The index of the first invalid widget, or -1 if there is none.
     */
    int selectedIndex = -1;

    // =========================
    // Setter Methods
    // =========================

    /**
     * Sets the title for the widget group.
     *
     * @param title The title of the group
     */
    public void setTitle(String title) {
        try {
            this.title = title;
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Sets the list of widgets for this group.
     *
     * @param widgets The list of widgets to be managed
     */
    public void setWidgets(List<ViewProvider> widgets) {
        try {
            this.widgets = widgets;
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Sets the list of buttons for this group.
     *
     * @param buttons The list of {@link FormActionButton} buttons
     */
    public void setButtons(List<FormActionButton> buttons) {
        try {
            this.buttons = buttons;
        } catch (NullPointerException ex) {
        }
    }

    // =========================
    // Getter Methods
    // =========================

    /**
     * Retrieves the list of buttons in this group.
     *
     * @return The list of {@link FormActionButton} buttons
     */
    public List<FormActionButton> getButtons() {
        return buttons;
    }

    /**
     * Checks if all validatable widgets in the group are valid.
     *
     * @return {@code true} if all widgets are valid, {@code false} otherwise
     */
    public boolean isValid() {
        return !flags.contains(false);
    }

    /**
     * Retrieves the list of widgets in this group.
     *
     * @return The list of {@link ViewProvider} widgets
     */
    public List<ViewProvider> getWidgets() {
        return widgets;
    }

    /**
     * Retrieves the title of this widget group.
     *
     * @return The group title
     */
    public String getTitle() {
        return title;
    }

    // =========================
    // Focus Handling
    // =========================

    /**
     * Focuses on the first invalid widget in the group.
     *
     * <p>
     * This method iterates through the list of widgets and validates each one that is not
     * read-only. If an invalid widget is found, it requests focus on the first such widget.
     * </p>
     */
    public void focusFirstInvalid() {
        boolean isValid;
        flags.clear();
        selectedIndex = -1;
        if (widgets != null) {
            for (ViewProvider widget : widgets) {
                if (widget instanceof ValidatableWidget && !((ValidatableWidget) widget).isReadOnly()) {
                    isValid = ((ValidatableWidget) widget).isValid();
                    if (selectedIndex == -1 && !isValid) {
                        selectedIndex = widgets.indexOf(widget);
                    }
                    flags.add(isValid);
                }
            }
            if (selectedIndex != -1 && selectedIndex < widgets.size()) {
                widgets.get(selectedIndex).getView().requestFocus();
            }
        }
    }

    /** Checks every widget (see focusFirstInvalid); isValid() then tells the result. */
    public void validate() {
        focusFirstInvalid();
    }
}
