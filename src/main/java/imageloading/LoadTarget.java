package imageloading;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target of an image load that is not a view: the loaded resource is handed to
 * {@link #onResourceReady(Object)}, the placeholder and error drawables to onLoadStarted and
 * onLoadFailed, and onLoadCleared is called when the load is cleared.
 */
public abstract class LoadTarget<T> extends CustomTarget<T> {

    public LoadTarget() {
        super();
    }

    /** The loaded resource. */
    public abstract void onResourceReady(Object resource);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReady((Object) resource);
    }
}
