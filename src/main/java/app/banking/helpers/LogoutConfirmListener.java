/*
 * Yes-button handler of the logout confirmation. It always records the logout confirmation
 * analytics event, then, if a presenter is set, reports result 101 before dismissing the dialog,
 * the reverse order of CallClickListener.
 */
package app.banking.helpers;

import android.content.DialogInterface;

import com.banking.bankinglibrary.analytics.IfsAppEvent;

import tracking.AnalyticsTracker;
import host.ActivityListener;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final DialogFactory dialogHost;

    public LogoutConfirmListener(DialogFactory dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_CONFIRMATION);
        ActivityListener presenter = dialogHost.presenterView;
        if (presenter != null) {
            presenter.onDialogResult(101);
            dialogHost.presenterView.dismissDialog();
        }
    }
}
