package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map of the location screens, hosted in their layout under the id map_fragment. The map view
 * is wrapped so that every touch on it is first shown to locationUpdateListener (the tablet
 * location tab uses it to close its detail panel when the map is touched); the map still gets the
 * touch.
 */
public class CustomSupportMapFragment extends SupportMapFragment {

    /** Told of every touch on the map; may be null. */
    public View.OnTouchListener locationUpdateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchWrapper wrapper = new TouchWrapper(inflater.getContext());
        wrapper.addView(mapView);
        return wrapper;
    }

    /** Passes each touch to locationUpdateListener before the map handles it. */
    private final class TouchWrapper extends FrameLayout {
        TouchWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            View.OnTouchListener listener = locationUpdateListener;
            if (listener != null) {
                listener.onTouch(this, event);
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
