/*
 * Covers a Street View panorama with a transparent, full-size layer so that touches on it reach a
 * TouchListener before normal dispatch. A press reports true, a release or cancel reports false,
 * and other actions go on without a report. The listener is read on every event, so setListener
 * can attach or replace it while the panorama is showing, and a null listener turns reporting off.
 */
package com.beltera.mcs.views.transaction.custom;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;

public class StreetSupportMapFragment extends SupportStreetViewPanoramaFragment {

    private TouchListener mTouchListener;
    TouchableWrapper mTouchableWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // The panorama view must exist before the layer is added as its last child to cover it
        // fully, and the cast requires that view to be a ViewGroup.
        View superView = super.onCreateView(inflater, parent, savedInstanceState);
        mTouchableWrapper = new TouchableWrapper(getActivity());
        // Transparent, so the panorama stays visible beneath the layer.
        mTouchableWrapper.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ((ViewGroup) superView).addView(mTouchableWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return superView;
    }

    public void setListener(TouchListener listener)
    {
        try {
            mTouchListener = listener;
        } catch (NullPointerException ignored) { }
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            try {
                // With no listener the event is dispatched unchanged.
                if (mTouchListener == null)
                    return super.dispatchTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // True on press and false on release or cancel; move is not reported.
                        mTouchListener.onTouchStateChanged(true);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mTouchListener.onTouchStateChanged(false);
                        break;
                }
                // Dispatch still follows the report, so the listener only observes touches and
                // does not decide whether they are handled.
                return super.dispatchTouchEvent(event);
            } catch (NullPointerException ignored) { }

            // Reached only when a NullPointerException was caught, and the event is then reported
            // as not handled.
            return false;
        }
    }
}
