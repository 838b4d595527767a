package imaging;

/** Told when the user flings across a check image, to turn to the check's other side. */
public interface OnFlingNotificationListener {

    void onFling();
}
