package viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of rdc_pre_launch_screen: the root and the message shown when no deposit can start. */
public final class RdcPreLaunchBinding {

    public final ConstraintLayout rootView;
    public final TextView rdcErrorMsgTv;

    public RdcPreLaunchBinding(ConstraintLayout rootView, TextView rdcErrorMsgTv) {
        this.rootView = rootView;
        this.rdcErrorMsgTv = rdcErrorMsgTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
