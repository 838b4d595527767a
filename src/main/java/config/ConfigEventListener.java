package config;

import android.os.Message;

/**
 * Told when the configuration update that a screen started has finished. The message carries
 * the outcome: arg1 is the result code (2002 on success), and a failed update carries its error.
 */
public interface ConfigEventListener {

    void onConfigEvent(Message errorCode);
}
