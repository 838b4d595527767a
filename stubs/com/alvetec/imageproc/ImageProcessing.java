// Stand-in for the RDC framework's image-processing library com.alvetec.imageproc (not the vendor's code).
// The app only touches its shared instance (m) before it falls back to its own image generator version.
package com.alvetec.imageproc;

public final class ImageProcessing {
    public static final ImageProcessing m = new ImageProcessing();

    private ImageProcessing() {
    }
}
