/*
 * Starts the web page screen through its createIntent factory with a title and with a URL built
 * from the card services base URL. It then checks that the title bar shows the title and that the
 * WebView's last loaded URL equals the one passed in.
 */
package com.beltera.mcs.views.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import com.beltera.mcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The credit score's terms open in the card app's web page screen, started as the score screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class DisplayWebPageActivityTest {

    @Test
    public void termsPageOpensInTheWebScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // "terms.html" is joined directly onto the resource value with no separator added, so that
        // value's trailing characters decide the final path.
        String url = app.getString(R.string.card_services_base_url) + "terms.html";
        DisplayWebPageActivity screen = Robolectric.buildActivity(DisplayWebPageActivity.class,
                DisplayWebPageActivity.createIntent(app, url, app.getString(R.string.app_terms_termsAndConditionTitle_text)))
                .setup().get();
        // Idling the main looper runs any load posted after setup before the shadow is asked for
        // the last URL.
        ShadowLooper.idleMainLooper();
        WebView web = screen.findViewById(R.id.webviewstatus);
        assertEquals(app.getString(R.string.app_terms_termsAndConditionTitle_text),
                ((android.widget.TextView) screen.findViewById(R.id.titlebar_text)).getText().toString());
        // The shadow records the URL as the WebView got it, so an equal string means the screen
        // passed the URL on unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
