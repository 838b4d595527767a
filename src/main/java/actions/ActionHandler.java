package actions;

/**
 * Takes a link tapped in a view's texts: a phone number ("tel:") or a page to open. A view gives
 * either method; handleHyperlink is the one to call, and it opens the link through openLink unless
 * the view handles it itself.
 */
public interface ActionHandler {

    default void handleHyperlink(String action) {
        openLink(action);
    }

    default void openLink(String action) {
    }
}
