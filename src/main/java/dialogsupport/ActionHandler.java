package dialogsupport;

/**
 * Handles an action picked inside a dialog, such as a tapped link.
 */
public interface ActionHandler {

    void onAction(String action);
}
