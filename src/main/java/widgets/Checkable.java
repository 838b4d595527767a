package widgets;

/**
 * A view that can be shown checked or unchecked.
 */
public interface Checkable {

    void setChecked(boolean checked);
}
