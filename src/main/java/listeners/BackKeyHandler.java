package listeners;

/**
 * A host that decides what the back key does: while its dialog is dismissed a back press asks to
 * log out; onBackPressedHook runs before the default back handling.
 */
public interface BackKeyHandler {

    boolean isDialogDismissed();

    void onBackPressedHook();
}
