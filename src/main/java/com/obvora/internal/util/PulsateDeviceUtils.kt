package com.obvora.internal.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvora.internal.PulsateProvider

/** What the device allows the SDK. */
internal object PulsateDeviceUtils {

    /** Whether the app may post notifications (the permission from Android 13, and the app's switch). */
    fun isPushPermissionGranted(): Boolean {
        val context = PulsateProvider.getDI().application()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
