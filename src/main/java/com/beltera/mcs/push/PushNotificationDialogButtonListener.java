package com.beltera.mcs.push;

import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.utils.OnDotDialogUtils;

/**
 * Told which button the user pressed on the dialog of an in-app card notification.
 */
public interface PushNotificationDialogButtonListener {

    void onDialogButtonClicked(OnDotDialogUtils.DialogButtonType buttonType, InAppNotificationData data);
}
