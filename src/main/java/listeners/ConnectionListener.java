package listeners;

/** Told when an image it asked for has been downloaded. */
public interface ConnectionListener {

    void onImageLoaded(String imageId);
}
