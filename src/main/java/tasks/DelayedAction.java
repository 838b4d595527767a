package tasks;

import android.webkit.WebView;

import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;

/**
 * Posted by the dynamic link processor to the main thread: loads a link URL (a reload of the
 * links with their parameters, or a link's new image) into the app's main link web view.
 * Nothing happens while that web view does not exist yet.
 */
public final class DelayedAction implements Runnable {

    public final int mode;
    public final DynamicLinkProcessor processor;
    public final String url;

    public DelayedAction(int mode, DynamicLinkProcessor processor, String url) {
        this.mode = mode;
        this.processor = processor;
        this.url = url;
    }

    @Override
    public void run() {
        WebView webView = AppInitializer.getInstance().getWebView();
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
