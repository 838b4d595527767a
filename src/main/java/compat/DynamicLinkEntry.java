package compat;

/**
 * A picked entry handed to a selection callback: its value (such as a recipient id).
 */
public class DynamicLinkEntry {

    public final Object value;

    public DynamicLinkEntry(Object value) {
        this.value = value;
    }
}
