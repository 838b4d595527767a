package com.beltera.mcs.push.view;

import com.beltera.mcs.push.PushMessageContainer;
import com.beltera.mcs.push.PushMessageQueue;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.MultiCallbackHandler;

import java.util.Queue;

/**
 * Shows the card pushes that came while no card screen was in front, on the screen that opens.
 */
public class PushViewHelper {

    public void attach(BaseActivity activity) {
        Queue<PushMessageContainer> queue = PushMessageQueue.getInstance().getQueue();
        if (queue == null) {
            return;
        }
        PushMessageContainer pushMessage;
        while ((pushMessage = queue.poll()) != null) {
            new PushNotificationPresenter(activity, pushMessage.getMessage(), pushMessage.getIntent())
                    .showDialog(activity, new MultiCallbackHandler(activity));
        }
    }
}
