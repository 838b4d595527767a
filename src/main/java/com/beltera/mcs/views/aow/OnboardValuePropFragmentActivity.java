/*
 * Shows an onboarding screen by hosting a VideoViewFragment in this activity. createIntent stores
 * a State in the launching intent. On first creation, addFragment reads that State back through
 * getState, adds the resource URI string from getResourceUrl, and hands both to the fragment in
 * one bundle. The resource is looked up by name at runtime, and a second name is used when
 * RootDetector.isDarkMode reports dark mode. Because onBackPressed is overridden with an empty
 * body, a back press does not close the activity.
 */
package com.beltera.mcs.views.aow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.RootDetector;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.videoview.VideoViewFragment;

public class OnboardValuePropFragmentActivity extends BaseActivity {

    /**
     * Set only when addFragment creates a new fragment. After the activity is recreated it stays
     * null, because the FragmentManager restores the earlier fragment itself.
     */
    private VideoViewFragment videoFragment;

    /**
     * Returns null if the catch branch runs, so callers must check the result before starting the
     * activity.
     */
    public static Intent createIntent(Context context, State state) {
        try {
            Intent intent = new Intent(context, OnboardValuePropFragmentActivity.class);
            intent.putExtra(XorStringDecoder.decode("", 189), state);
            return intent;
        } catch (OnboardValuePropFragmentActivity$IOException e) {
            return null;
        }
    }

    private void addFragment(Bundle savedInstanceState) {
        // Runs only on first creation. On recreation the FragmentManager re-adds the saved
        // fragment, and adding one here as well would put a second copy in the container.
        if (savedInstanceState == null) {

            Bundle bundle = new Bundle();
            // getState may yield null, in which case the fragment receives a null state under this
            // key.
            bundle.putSerializable(IntKeyXorDecoder.decode(1815, ""), getState(getIntent().getExtras()));
            bundle.putSerializable(IntKeyXorDecoder.decode(102, ""), getResourceUrl());

            videoFragment = VideoViewFragment.newInstance(bundle);

            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.setReorderingAllowed(true);
            ft.add(R.id.fragmentContainer, videoFragment, null);
            // commit is asynchronous, so the fragment is attached after this method returns rather
            // than during it.
            ft.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //Set the status bar color
        OnDotAppUtils.setStatusBarColor(getColor(R.color.White), this);
        addFragment(savedInstanceState);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decode(253, ""));
        // With a null parent, the root view's layout_* attributes from the XML are not applied.
        View view =  inflater.inflate(R.layout.activity_onboard_value_prop, null);
        setContentLayout(view);
        setupTitleBar(false, false, false, "");
    }

    /**
     * Returns null when the bundle is null, when it lacks the key, or when the catch branch runs.
     */
    private State getState(Bundle bundle) {
        State state = null;
        try {
            if (bundle != null && bundle.containsKey(XorStringDecoder.decode("", 235))) {
                state = (State) bundle.get(XorStringDecoder.decode("", 181));
            }
        } catch (OnboardValuePropFragmentActivity$IOException e) {
        }
        return state;
    }

    /**
     * Builds a URI from a prefix, the package name and a raw resource id. getIdentifier returns 0
     * when no resource matches, so an unknown name yields a URI ending in 0.
     */
    public static Uri getResourceUri(Context context){
        Resources resources = context.getResources();
        String name = IntKeyXorDecoder.decode(4, "");
        String object = IntKeyXorDecoder.decode(217, "");
        int resourceId = resources.getIdentifier(name, object, context.getPackageName());

        // In dark mode the id from the second lookup replaces the first, even if the second lookup
        // returns 0.
        if(RootDetector.isDarkMode(context)) {
            Resources resources1 = context.getResources();
            String name1 = IntKeyXorDecoder.decode(105, "");
            resourceId = resources1.getIdentifier(name1, IntKeyXorDecoder.decode(-115, ""), context.getPackageName());
        }

        StringBuilder uriPath = new StringBuilder();
        uriPath.append(IntKeyXorDecoder.decode(40, ""));
        uriPath.append(context.getPackageName());
        uriPath.append("");
        uriPath.append(resourceId);
        return Uri.parse((uriPath.toString()));
    }

    /**
     * Same construction as getResourceUri but against this activity, returning the parsed URI as a
     * string for the fragment bundle.
     */
    private String getResourceUrl(){
        Resources resources = getResources();
        String modname = XorStringDecoder.decode("", 5);
        String defType = XorStringDecoder.decode("", -21);
        int resourceId = resources.getIdentifier(modname, defType, getPackageName());

        if(RootDetector.isDarkMode(this)){
            Resources resources1 = getResources();
            String modname1 = XorStringDecoder.decode("", 87);
            resourceId = resources1.getIdentifier(modname1, XorStringDecoder.decode("", 5), getPackageName());
        }

        StringBuilder uriPath = new StringBuilder();
        uriPath.append(XorStringDecoder.decode("", 3));
        uriPath.append(getPackageName());
        uriPath.append("");
        uriPath.append(resourceId);
        return Uri.parse((uriPath.toString())).toString();
    }

    @Override
    public void onBackPressed() {

    }
}
