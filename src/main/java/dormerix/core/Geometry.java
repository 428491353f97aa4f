package dormerix.core;

public final class Geometry {

    // as a key event: the key and whether it went down or up
    public int keyCode;
    public boolean pressed;

    public Geometry(int keyCode, boolean pressed) {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }

    // where segment a-b crosses segment c-d, as a fraction of the way from a to b; negative when they do not cross
    public static double segmentIntersection(float ax, float ay, float bx, float by, int cx, int cy, int dx, int dy) {
        double rx = bx - ax;
        double ry = by - ay;
        double sx = dx - cx;
        double sy = dy - cy;
        double denom = rx * sy - ry * sx;
        if (denom == 0.0) {
            return -1.0;
        }
        double t = ((cx - ax) * sy - (cy - ay) * sx) / denom;
        double u = ((cx - ax) * ry - (cy - ay) * rx) / denom;
        if (t < 0.0 || t > 1.0 || u < 0.0 || u > 1.0) {
            return -1.0;
        }
        return t;
    }
}
