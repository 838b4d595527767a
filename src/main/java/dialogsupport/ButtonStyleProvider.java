package dialogsupport;

/**
 * The style a dialog applies to its buttons.
 */
public interface ButtonStyleProvider {
}
