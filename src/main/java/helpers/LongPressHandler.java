package helpers;

import android.view.View;

/**
 * Reports taps and long presses on a view to one listener.
 */
public final class LongPressHandler implements View.OnClickListener, View.OnLongClickListener {

    public interface Listener {
        void onLongPress();

        /** A tap; id is the tapped view's id. */
        void onPress(int id);
    }

    private final View view;
    private Listener listener;

    public LongPressHandler(View view) {
        this.view = view;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPress(v.getId());
        }
    }

    /** A long press is consumed only when a listener takes it. */
    @Override
    public boolean onLongClick(View v) {
        if (listener == null) {
            return false;
        }
        listener.onLongPress();
        return true;
    }
}
