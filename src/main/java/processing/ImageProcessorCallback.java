package processing;

import android.content.Intent;

/**
 * The screen waiting for a check image to be processed; it gets the result intent (the side, the
 * processed image bytes and the codes of the faults found).
 */
public interface ImageProcessorCallback {

    void deliverResult(Intent intent);
}
