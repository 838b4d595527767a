/*
 * Holds mutable playback state for an animation: a fixed-size float array plus a running flag,
 * speed, x and y scale, and a mode.
 */
package animation.state;

public final class AnimationState {

    public final float[] values;
    public boolean running;
    public float speed; // default 1.0f
    public float scaleX; // default 1.0f
    public float scaleY; // default 1.0f
    public int mode; // default 0

    public AnimationState(int values, boolean running) {
        this.scaleY = scaleX = 1.0f;
        this.mode = 0;
        // The array length is fixed here; the reference is final, but its elements stay writable.
        this.values = new float[values];
        this.running = running;
        this.speed = 1.0f;
    }

}
