package hosts;

/** Told when the cross-sell page fails to load. */
public interface XSellHostListener {
}
