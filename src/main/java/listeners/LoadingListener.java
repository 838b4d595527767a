package listeners;

/** A screen that shows a loading dialog while its data loads. */
public interface LoadingListener {

    void showLoadingDialog();
}
