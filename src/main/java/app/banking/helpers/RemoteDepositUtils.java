package app.banking.helpers;

import android.content.Context;
import android.view.MotionEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Comparator;
import java.util.Date;

import androidx.core.content.ContextCompat;

/**
 * Helpers of the remote deposit history: the order of the deposits, the text and colour of a
 * deposit's status, and the distance between two fingers when a check image is pinched.
 */
public final class RemoteDepositUtils {

    private RemoteDepositUtils() {
    }

    /**
     * Submitted deposits first (the pending section), then the others newest first; undated ones
     * last.
     */
    public static class RemoteDepositComparator implements Comparator<RemoteDepositTransaction> {

        @Override
        public int compare(RemoteDepositTransaction first, RemoteDepositTransaction second) {
            boolean firstPending = first.getStatus() == RemoteDepositStatus.SUBMITTED;
            boolean secondPending = second.getStatus() == RemoteDepositStatus.SUBMITTED;
            if (firstPending != secondPending) {
                return firstPending ? -1 : 1;
            }
            Date firstDate = first.getTransactionDate();
            Date secondDate = second.getTransactionDate();
            if (firstDate == null || secondDate == null) {
                return firstDate == secondDate ? 0 : firstDate == null ? 1 : -1;
            }
            return secondDate.compareTo(firstDate);
        }
    }

    public static String getStatusText(RemoteDepositStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case SUBMITTED:
                return Utils.getString(R.string.rdc_status_submitted);
            case ACCEPTED:
                return Utils.getString(R.string.rdc_status_accepted);
            case HELD_FOR_REVIEW:
                return Utils.getString(R.string.rdc_status_held_for_review);
            default:
                return Utils.getString(R.string.rdc_status_rejected);
        }
    }

    /**
     * Green for an accepted deposit, red for a rejected one, amber for one still in review.
     */
    public static int getStatusColor(Context context, RemoteDepositStatus status) {
        if (status == RemoteDepositStatus.ACCEPTED) {
            return ContextCompat.getColor(context, R.color.rdc_status_accepted);
        } else if (status == RemoteDepositStatus.REJECTED) {
            return ContextCompat.getColor(context, R.color.rdc_status_rejected);
        }
        return ContextCompat.getColor(context, R.color.rdc_status_pending);
    }

    /**
     * The distance in pixels between the first two pointers of the event.
     */
    public static float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
