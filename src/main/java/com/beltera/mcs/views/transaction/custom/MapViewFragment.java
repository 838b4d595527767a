/*
 * Lays a transparent, full-size layer over the map fragment's view so that touches on it are
 * reported to a listener. A press reports true, a release or cancel reports false, and other
 * actions pass through with no report. Each event is then dispatched through FrameLayout as usual.
 * The listener field is read on every event, so setListener can attach or swap it while the map is
 * showing, and leaving it null turns reporting off.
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

import com.google.android.gms.maps.SupportMapFragment;

public class MapViewFragment extends SupportMapFragment {
    private TouchListener mListener;
    TouchableWrapper mTouchableWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layer can only be added after super builds the map view, because it is attached as
        // that view's last child, and the cast requires the view to be a ViewGroup.
        View superView = super.onCreateView(inflater, parent, savedInstanceState);
        mTouchableWrapper = new TouchableWrapper(getActivity());
        // A transparent colour keeps the map visible beneath the layer.
        mTouchableWrapper.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        ((ViewGroup) superView).addView(mTouchableWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return superView;
    }

    public void setListener(TouchListener listener) {
        try {
            this.mListener = listener;
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            try {
                // With no listener the event is dispatched with no report.
                if (mListener == null) {
                    return super.dispatchTouchEvent(event);
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mListener.onTouchStateChanged(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Press reports true and release or cancel reports false; other actions are not reported.
                        mListener.onTouchStateChanged(false);
                }
                // The report comes before dispatch, so the listener only observes the event and
                // cannot change how it is handled.
                return super.dispatchTouchEvent(event);
            } catch (ArrayIndexOutOfBoundsException ignored) {
                // Only reached after an ArrayIndexOutOfBoundsException, and the event is then
                // reported as not handled.
                return false;
            }
        }
    }
}
