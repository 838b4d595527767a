/*
 * Reports touches on a Google Maps SupportMapFragment. onCreateView lays a transparent, full-size
 * frame over the map's own view, and that frame calls the registered listener on presses and
 * releases before handing each event on to the map.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;

public class ClusterMapFragment extends SupportMapFragment
{
    private OnMapTouchListener mListener;

    public interface OnMapTouchListener
    {
        void onMapTouched();
    }

    public class TouchInterceptFrameLayout extends FrameLayout
    {

        public TouchInterceptFrameLayout(Context context)
        {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev)
        {
            // Only ACTION_DOWN and ACTION_UP trigger the callback, so one tap calls onMapTouched
            // twice and drags add no calls. The listener is called without a null check, so
            // setListener must come before the first touch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP)
            {
                ClusterMapFragment.this.mListener.onMapTouched();
            }
            // Passing the event on keeps map gestures such as pan and zoom working under the
            // overlay.
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Added last, so the frame sits on top of the map view and sees every touch first.
        FrameLayout frameLayout = new TouchInterceptFrameLayout(getActivity());
        frameLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.transparent));
        layout.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public void setListener(OnMapTouchListener listener)
    {
        this.mListener = listener;
    }
}
