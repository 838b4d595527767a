package imaging;

/** Told when the user taps a check image once. */
public interface OnSingleTapListener {

    void onSingleTap();
}
