/*
 * Hosts a WebPageFragment that shows a web page under the base activity's title bar, and reacts to
 * the fragment's events. onCreate reads two optional string extras, sets up the title bar with the
 * first, then adds the fragment. Once the fragment's view exists, it calls onFragmentReady, and
 * the activity asks it to load the second URL. Page start, finish and error callbacks update the
 * loading state, move focus to the title, or show a message.
 */
package com.beltera.mcs.views.webview;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

public class DisplayWebPageActivity extends BaseActivity implements WebPageFragment.WebPageListener {
    /**
     * Assigned in addWebFragment before the commit, so it is set by the time the fragment calls
     * onFragmentReady.
     */
    private WebPageFragment webFragment;
    private String initialUrl;
    private String pendingUrl; //page to be loaded into the content frame

    /**
     * Replaces anything already in the container. The commit runs asynchronously, so the fragment
     * attaches later and reports back through onFragmentReady.
     */
    private void addWebFragment(){
        webFragment = new WebPageFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragmentContainer, webFragment, null);
        transaction.commit();
    }

    /**
     * Only configures the title bar, with the URL as the last argument; loading the page is left
     * to the fragment.
     */
    private void loadInitialPage(String url) {
        try {
            setupTitleBar(true, true, false, url);
        } catch (DisplayWebPageActivity$ParseException ex) {
        }
    }

    /**
     * Gives code outside this class access to the private focusContent.
     */
    public static void focusContentOf(DisplayWebPageActivity obj) {
        obj.focusContent();
    }

    private void focusContent() {
        // Does nothing unless accessibility is enabled.
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            titleText.requestFocus();
            // Screen readers announce the title.
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    private void inflateLayout(){
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(XorStringDecoder.decryptString("ig~g|~Techcqewa", 5));
        // If getSystemService returns null, no content layout is set.
        if(inflater != null) {
            setContentLayout(inflater.inflate(R.layout.activity_display_web_page, null));
        }
    }

    /**
     * Puts the url and title into the Intent as string extras.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, DisplayWebPageActivity.class);

        intent.putExtra(XorStringDecoder.decryptString("wxg@p`ef[ptk", -100),url);

        intent.putExtra(XorStringDecoder.decryptString("o`\u007fXxhmnSyg{|t", 4), title);
        return intent;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void initialize() {
        try{
            inflateLayout();
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(735/173,"@luwdhs\\io^nwtSp`|`~l`:yitr{UrgqMkrbzokhi"), "");
        }catch(DisplayWebPageActivity$ParseException ex){
            ;
        }
    }

    @Override
    public void onPageLoaded(String s) {
        // Differs from onPageStarted2 only in the second loading-state argument; focus then
        // returns to the title.
        updateLoadingState(8, 8, 0, null);
        titleText.requestFocus();
    }

    @Override
    public void onPageStarted2(String s) {
        try {
            updateLoadingState(8, 0, 0, null);
        } catch (DisplayWebPageActivity$ParseException ex) {
        }
    }

    @Override
    public void onLoadError(String s) {
        try {
            // The fragment passes its server-unreachable text here after switching to its error
            // page.
            showMessage(s, false);
        } catch (DisplayWebPageActivity$ParseException ex) {
        }
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        BaseBundle extras =  this.getIntent().getExtras();
        // With no extras, both URLs stay null.
        if(extras != null){
            if(extras.containsKey(IntKeyXorDecoder.decryptStringWithKey(114/38,"ha|YwinoTxdzcu"))) {
                initialUrl = extras.getString(IntKeyXorDecoder.decryptStringWithKey(988/26,"mbqVzjkhQ{ye~v"));
            }
            if(extras.containsKey(IntKeyXorDecoder.decryptStringWithKey(8,"clsT|lijOd`\u007f"))) {
                pendingUrl = extras.getString(IntKeyXorDecoder.decryptStringWithKey(4132/96,"`itQ\u007fqvwLagz"));
            }
        }
        // initialUrl may still be null when the title bar is set up.
        loadInitialPage(initialUrl);
        addWebFragment();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Posted again on every resume; the task runs on the main thread two seconds later, built
        // with this activity and 10.
        new Handler(Looper.getMainLooper()).postDelayed(new com.banking.bankinglibrary.activities.fragment.WebScreenDelayedTask(this,10), 2000);
    }

    @Override
    public void onResume(){
        super.onResume();
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(1465/217,"Bn{yfjuZkm@puvUvb~npnb<rpMerwna"), "");
    }

    @Override
    public void onFragmentReady() {
        try {
            // If pendingUrl is null, the fragment's URL check returns false, so nothing is loaded.
            webFragment.loadPage(pendingUrl);
        } catch (DisplayWebPageActivity$ParseException ex) {;
        }
    }
}
