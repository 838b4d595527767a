/*
 * Lets one object serve as any of several callback types by forwarding each callback to a static
 * handler on the class that `target` is cast to. The constructor takes any object, and each method
 * casts `target` to its own type. An instance therefore only works for the callback whose handler
 * class matches the object it wraps; any other callback on it throws `ClassCastException`. The
 * cursor mapper is the one callback with its own logic: it turns result rows into dropped-event
 * records on a `SQLiteEventStore`.
 */
package com.banking.bankinglibrary.adapters;

import android.database.Cursor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.beltera.mcs.interfaces.JsonResponseListener;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsManager;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;
import com.beltera.mcs.views.controlsalerts.ControlsAlertsFragment;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.videoview.VideoViewFragment;
import com.beltera.mcs.widgets.BranchLocationInfoWindow;
import com.beltera.mcs.widgets.CustomPageIndicator;

import eventstore.DroppedEventStore;
import n3.PositionListener;

import org.json.JSONObject;

import java.util.logging.Logger;

/** Single listener object that forwards each callback to the handler of the wrapped target. */
public final class ListenerDelegate
        implements PositionListener, TabLayoutMediator.TabConfigurationStrategy, DroppedEventStore.CursorMapper, ActivityResultCallback, AdditionalAlertsManager.AdditionalAlertListener, CustomPageIndicator.PageIndicatorListener, JsonResponseListener, LandingPageDecider.LandingPageListener, GoogleMap.OnMarkerClickListener {
    /**
     * Read by every callback, each casting it to a different class, so it must be an instance of
     * the class behind the callback this delegate is registered for.
     */
    public final Object target;

    /**
     * No type check happens here; a mismatched target only fails when a callback runs.
     */
    public ListenerDelegate(Object target) {
        this.target = target;
    }

    @Override
    public final void onPositionChanged(int position) {
        // Throws `ClassCastException` unless `target` is a `CardDetailFragment`.
        CardDetailFragment.handlePositionChanged((CardDetailFragment)this.target, position);
    }

    @Override
    public final void onNextPage(LandingPageDecider.NextPage nextPage, boolean fingerprintNeeded) {
        VideoViewFragment.dispatchLocationCheck((VideoViewFragment)this.target, nextPage, fingerprintNeeded);
    }

    @Override
    public final void onAlertStatusReceived(AdditionalAlertStatus status) {
        ControlsAlertsFragment.handleAlertStatus((ControlsAlertsFragment)this.target, status);
    }

    @Override
    public final void onJsonResult(JSONObject response, String requestTag) {
        MapController.handleJsonResponse((MapController)this.target, response, requestTag);
    }

    /** Records every (count, log source) row of the cursor as dropped after too many retries. */
    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore store = (SQLiteEventStore)this.target;
        Cursor cursor = (Cursor)obj;
        Logger logger = DroppedEventStore.dbLogger;
        // Expects column 0 to hold the dropped count and column 1 the log source name; each row
        // becomes one dropped-event record.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String source = cursor.getString(1);
            store.recordLogEventDropped(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, source);
        }
        // The mapping produces no value, so callers get null.
        return null;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Looks up the tab's entry by the pager position, so tab order follows the adapter's
        // `fragments` order.
        TabInfo info = (TabInfo)((TabFragmentStateAdapter)this.target).fragments.get(position);
        // A null entry gives the tab an empty label instead of failing.
        tab.setText(info == null ? "" : info.title);
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResultHelper.deliverResultTo((ActivityResultHelper)this.target, (ActivityResult)result);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // The boolean is passed straight back to GoogleMap: true marks the click as consumed, so
        // the map's default marker behaviour is skipped.
        return BranchLocationInfoWindow.onMarkerClickSafely((BranchLocationInfoWindow)this.target, marker);
    }
}
