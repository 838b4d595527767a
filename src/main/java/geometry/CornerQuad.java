package geometry;

import android.graphics.Point;

/**
 * The four corners of a detected document (a check) in view coordinates.
 */
public final class CornerQuad {

    public final Point topLeft = new Point();
    public final Point topRight = new Point();
    public final Point bottomLeft = new Point();
    public final Point bottomRight = new Point();

    /**
     * The angle in degrees (0 to 180) at {@code vertex} between the lines to {@code first} and
     * {@code second}; 0 when either line has no length.
     */
    public static double angle(Point vertex, Point first, Point second) {
        double ax = first.x - vertex.x;
        double ay = first.y - vertex.y;
        double bx = second.x - vertex.x;
        double by = second.y - vertex.y;
        double lengths = Math.hypot(ax, ay) * Math.hypot(bx, by);
        if (lengths == 0) {
            return 0;
        }
        double cos = (ax * bx + ay * by) / lengths;
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
    }
}
