package geometry;

import android.graphics.RectF;

/**
 * Gives a float value (a corner radius, an inset, a size) for a rectangle.
 */
public interface RectFloatProvider {

    float valueFor(RectF rect);
}
