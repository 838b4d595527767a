package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the device camera for a code reader: it opens the camera that faces the given way, shows
 * its preview on a surface and hands the newest preview frame to a vision detector on a thread of
 * its own. The screen that owns it sets the fields before start; to stop, the screen ends the
 * frame processor, joins the thread and releases the camera, holding {@link #lock}.
 */
public class CameraSource {

    /** Preview buffers handed to the camera in turn, so a frame is never copied. */
    private static final int BUFFER_COUNT = 4;

    public final Object lock = new Object();
    public Context context;
    /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
    public int facing;
    public float requestedFps;
    public int requestedPreviewWidth;
    public int requestedPreviewHeight;
    /** A Camera.Parameters focus mode, used when the camera has it. */
    public String focusMode;
    public Camera camera;
    /** The preview size the camera was set to, null until start. */
    public Size previewSize;
    public Thread processingThread;
    public FrameProcessingRunnable frameProcessor;
    /** Each preview buffer and the ByteBuffer over the same bytes. */
    public final Map<byte[], ByteBuffer> frameBuffers = new IdentityHashMap<>();
    /** Frame.ROTATION_0 … ROTATION_270: how far the camera image is turned. */
    private int rotation;

    /**
     * Opens the camera, shows its preview in the holder's surface and starts handing frames to
     * the detector. Nothing happens while the camera is already open.
     */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            if (camera != null) {
                return;
            }
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            synchronized (frameProcessor.lock) {
                frameProcessor.active = true;
            }
            processingThread = new Thread(frameProcessor, "CameraSource frames");
            processingThread.start();
        }
    }

    private Camera openCamera() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId == -1; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera opened = Camera.open(cameraId);
        if (opened == null) {
            throw new IOException("The camera could not be opened");
        }
        // A camera that fails while it is set up is released, so a later open can get it.
        try {
            return setUp(opened, info);
        } catch (RuntimeException e) {
            opened.release();
            throw e;
        }
    }

    private Camera setUp(Camera opened, Camera.CameraInfo info) {
        rotation = (info.orientation / 90) % 4;
        Camera.Parameters parameters = opened.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        opened.setParameters(parameters);
        Camera.Size actual = opened.getParameters().getPreviewSize();
        previewSize = actual != null ? new Size(actual.width, actual.height)
                : new Size(requestedPreviewWidth, requestedPreviewHeight);

        opened.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera source) {
                frameProcessor.setNextFrame(data, source);
            }
        });
        int bufferSize = previewSize.getWidth() * previewSize.getHeight()
                * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        for (int i = 0; i < BUFFER_COUNT; i++) {
            byte[] bytes = new byte[bufferSize];
            frameBuffers.put(bytes, ByteBuffer.wrap(bytes));
            opened.addCallbackBuffer(bytes);
        }
        return opened;
    }

    /** The supported size nearest the requested one (the sum of both differences). */
    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    /** The supported range (in thousandths of a frame a second) nearest the requested rate. */
    private int[] closestFpsRange(List<int[]> ranges) {
        int wanted = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    /**
     * Hands the newest preview frame to the detector, one at a time; a frame that arrives while
     * the detector is busy replaces the one waiting, whose buffer goes back to the camera.
     */
    public final class FrameProcessingRunnable implements Runnable {

        public final Object lock = new Object();
        public boolean active = true;
        private final Detector<?> detector;
        private final long startMillis = SystemClock.elapsedRealtime();
        private byte[] pendingBytes;
        private int frameId;

        public FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        void setNextFrame(byte[] data, Camera source) {
            synchronized (lock) {
                if (pendingBytes != null) {
                    source.addCallbackBuffer(pendingBytes);
                }
                pendingBytes = frameBuffers.containsKey(data) ? data : null;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                byte[] bytes;
                synchronized (lock) {
                    while (active && pendingBytes == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    bytes = pendingBytes;
                    pendingBytes = null;
                    frame = new Frame.Builder()
                            .setImageData(frameBuffers.get(bytes), previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(SystemClock.elapsedRealtime() - startMillis)
                            .setRotation(rotation)
                            .build();
                }
                try {
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    timber.log.Timber.e(e, "The frame could not be read");
                } finally {
                    Camera current = camera;
                    if (current != null) {
                        current.addCallbackBuffer(bytes);
                    }
                }
            }
        }
    }
}
