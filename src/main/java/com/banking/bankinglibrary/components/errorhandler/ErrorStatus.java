package com.banking.bankinglibrary.components.errorhandler;

/**
 * An error to show: what the dialog says ({@link #container}) and what happens when it closes
 * ({@link #action}).
 */
public class ErrorStatus {

    /** What the screen does once the user closes the error. */
    public enum Action {
        NONE,
        DISMISS,
        BACK,
        SESSION_TIMEOUT
    }

    public Action action;
    public ErrorStatusContainer container;

    public ErrorStatus(Action action, ErrorStatusContainer container) {
        this.action = action;
        this.container = container;
    }

    public Action getAction() {
        return action;
    }

    public ErrorStatusContainer getContainer() {
        return container;
    }
}
