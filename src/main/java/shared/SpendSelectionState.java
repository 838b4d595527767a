package shared;

/**
 * The month picked on the spend trend chart, kept while the spend screens are shown: its label
 * and the selected chart entry. A new trend chart starts with none.
 */
public final class SpendSelectionState {

    public static String currentLabel = "";
    public static Object currentSelection;

    private SpendSelectionState() {
    }
}
