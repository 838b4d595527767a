package app.fcm;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Stores the push token that a registration got; a failed registration stays marked for refresh.
 */
public class FcmCallback implements OnCompleteListener<String> {

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            FcmHelper.storeToken(task.getResult());
        }
    }
}
