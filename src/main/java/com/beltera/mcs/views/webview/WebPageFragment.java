package com.beltera.mcs.views.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;

public class WebPageFragment extends Fragment {
    private WebView webView;

    private TextView errorText;

    private int cacheKey;

    private WebPageListener listener;

    public interface WebPageListener {
        void onPageLoaded(String url);

        void onPageStarted2(String url);

        void onLoadError(String message);

        void onFragmentReady();
    }

    public static WebPageListener getListener(WebPageFragment obj) {
        return obj.listener;
    }

    public static WebView getWebView(WebPageFragment obj) {
        return obj.webView;
    }

    private void hideErrorText(View fragView) {
        errorText = fragView.findViewById(R.id.error_text);
        errorText.setVisibility(View.GONE);

        setupWebView(fragView);
    }

    private void setupWebView(View fragView) {
        try {
            webView = fragView.findViewById(R.id.webviewstatus);

            ViewUtils viewUtils = ViewUtils.getInstance();
            String cachePath = getContext().getCacheDir().getAbsolutePath();
            StringBuilder builder = new StringBuilder();
            builder.append(cachePath).append(XorStringDecoder.decryptString("7z{xtx", 56));
            builder.append(cacheKey);
            webView = viewUtils.configureWebView(webView, builder.toString());

            webView.setWebChromeClient(new AlertChromeClient());
            webView.setWebViewClient(new WebPageClient());

            if(OnDotAppUtils.isNetworkAvailable(getContext())){
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        } catch (WebViewFragment$NullPointerException ex) {
        }

    }

    @SuppressLint("JavascriptInterface")
    public void addJsBridge(String url, Object nativeObject, String interfaceName) {
        if (nativeObject != null) {
            webView.addJavascriptInterface(nativeObject, interfaceName);
        }
        loadPage(url);
    }

    private boolean handleSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith(OnDotAppUtils.getBaseUrl(getContext())) || url.equalsIgnoreCase(getString(R.string.contact_facebook))
                || url.equalsIgnoreCase(getString(R.string.contact_twitter))) {
            return true;
        }
        AssetStore store = AssetStore.getInstance();
        String categoryId = getContext().getString(R.string.app_default_group_id);
        Map<String, Object> map = store.getMap(getContext(), IntKeyXorDecoder.decryptStringWithKey(15, "IYR}}`tuck"), IntKeyXorDecoder.decryptStringWithKey(3, "EMFii|hi\u007fHhzny}a"), categoryId);

        if (map == null) {
            return false;
        }
        HashMap<String,Object> mp = (HashMap)map;

        if (matchesUrlRule(url, mp)) {
            return true;
        }
        if (matchesAltUrlRule(url, mp)) {
            return true;
        }

        return false;
    }

    public void loadPage(String pendingUrl) {
        if (handleSpecialUrl(pendingUrl)) {
            webView.loadUrl(pendingUrl);
        }
    }

    private boolean matchesUrlRule(String url, HashMap<String, Object> map) {
        boolean validRule = false;
        if (!(!map.containsKey(XorStringDecoder.decryptString("x~cd`lknJnfb", 158)) || map.get(XorStringDecoder.decryptString("cgdmkedgAga{", 5)) == null)) {
            String block_url = map.get(XorStringDecoder.decryptString("`fklhdcfBf~z", 6)).toString().trim();
            if (!"".equalsIgnoreCase(block_url)) {
                if (url.contains(block_url)) {
                    validRule = true;
                } else {
                    validRule = false;
                }
            }
        }
        return validRule;
    }

    private boolean matchesAltUrlRule(String url, HashMap<String, Object> map) {
        boolean validRule = false;
        if (!(!map.containsKey(XorStringDecoder.decryptString("copnoyoRvnj", 23)) || map.get(XorStringDecoder.decryptString("20!=>.>\u0001'!;", -58)) == null)) {
            String alt_block_url = map.get(XorStringDecoder.decryptString("df{g`pd[qwq", 48)).toString().trim();
            if (!"".equalsIgnoreCase(alt_block_url)
                    && url.contains(alt_block_url)) {
                validRule = true;
            }
        }
        return validRule;
    }

    public static TextView getErrorText(WebPageFragment obj){
        return obj.errorText;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        if(context instanceof WebPageListener){
            listener = (WebPageListener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View v = inflater.inflate(R.layout.fragment_web_view, container, false);
            hideErrorText(v);

            return v;
        } catch (WebViewFragment$NullPointerException ex) {
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        if(listener != null){
            listener.onFragmentReady();
        }
    }

    public final class AlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                result.confirm();
            } catch (WebViewFragment$NullPointerException ex) {
                return false;
            }
            return true;
        }
    }

    public class WebPageClient extends WebViewClient{
        private int errorCount = 0;
        private boolean initialLoad = true;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            try {
                if (!url.startsWith(IntKeyXorDecoder.decryptStringWithKey(969,"./$"))
                        && !url.startsWith(IntKeyXorDecoder.decryptStringWithKey(33,"ugo"))) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return false;
                }
            }catch(WebViewFragment$NullPointerException ex){
                return false;
            }
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading (WebView view,
                                                 WebResourceRequest request){

            if (!request.getUrl().toString().startsWith(IntKeyXorDecoder.decryptStringWithKey(57 + 26,"41:"))
                    && !request.getUrl().toString().startsWith(IntKeyXorDecoder.decryptStringWithKey(228/1,"0 *"))) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                return false;
            }
        }

        private void loadErrorPage(){
            getWebView(WebPageFragment.this).loadUrl(IntKeyXorDecoder.decryptStringWithKey(729/234,"bfjss2kfjbf"));
            initialLoad = false;
            getErrorText(WebPageFragment.this).setVisibility(View.VISIBLE);
            reportUnreachable();
        }

        private void reportUnreachable(){
            String message = getString(R.string.app_global_serverUnreachable_text);
            if (getListener(WebPageFragment.this) != null) {
                getListener(WebPageFragment.this).onLoadError(message);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url){
            if (!initialLoad && !url.equalsIgnoreCase(XorStringDecoder.decryptString("geg|~1naoa{", 6))) {
                getWebView(WebPageFragment.this).loadUrl(XorStringDecoder.decryptString("qs}f`/t{ywq", 16));
                reportUnreachable();
            }
            super.onPageFinished(view, url);
            if (getListener(WebPageFragment.this) != null){
                getListener(WebPageFragment.this).onPageLoaded(url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bm){
            super.onPageStarted(view, url, bm);
            if(getListener(WebPageFragment.this) != null){
                getListener(WebPageFragment.this).onPageStarted2(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
            if (request.isForMainFrame()) {
                loadErrorPage();
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            String baseHost = Uri.parse(OnDotAppUtils.getBaseUrl(getContext())).getHost();
            if (errorCount < 3 && host != null && host.equalsIgnoreCase(baseHost)) {
                errorCount++;
                handler.proceed(CryptoUtils.encryptWithFallbackStore(getContext().getString(R.string.app_authHeadersKey), getContext(), true),
                        CryptoUtils.encryptWithFallbackStore(getContext().getString(R.string.app_authHeadersValue), getContext(), true));
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }
    }
}
