package browser;

/**
 * The colours of a Custom Tab; a null colour leaves the browser's own.
 */
public final class TabColorParams {

    public Integer toolbarColor;
}
