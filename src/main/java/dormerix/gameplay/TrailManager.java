/*
 * Pools trail points. init fills the free list with 50 points and must run before addSegment,
 * while GameState.step ages the points and returns dead ones here.
 */
package dormerix.gameplay;

public final class TrailManager {

    static java.util.Vector freeList;
    static java.util.Vector activeList;

    public static void init() {
        freeList = new java.util.Vector();

        for(int i = 0; i < 50; ++i) {
            freeList.addElement(new TrailPoint());
        }

        activeList = new java.util.Vector();
    }

    /**
     * Adds the start point plus one point every 12 units toward the end. For example,
     * (0,0)→(30,40) has length 50, so count is 4 and points go at 12, 24, 36 and 48 along the
     * line. The end point is not added unless the length is a multiple of 12, and a segment
     * shorter than 12 gets only its start point.
     */
    public static void addSegment(float fromX, float fromY, float toX, float toY) {
        TrailPoint first;
        (first = obtain()).init(fromX, fromY);
        activeList.addElement(first);
        if(toX != fromX || fromY != toY) {
            float dx = toX - fromX;
            float dy = toY - fromY;
            float length;
            if((length = (float)Math.sqrt(dx * dx + dy * dy)) >= 12.0F) {
                float dirX = dx / length;
                float dirY = dy / length;
                // One extra point every 12 units along the segment
                int count = (int)(length / 12.0F);

                for(int i = 1; i <= count; ++i) {
                    TrailPoint point;
                    (point = obtain()).init(fromX + dirX * (12.0F * (float)i), fromY + dirY * (12.0F * (float)i));
                    activeList.addElement(point);
                }
            }
        }

    }

    /**
     * Takes the first free point, or allocates a new one when the pool is empty, so the active
     * list can grow past 50.
     */
    private static TrailPoint obtain() {
        if(freeList.size() > 0) {
            TrailPoint point = (TrailPoint)freeList.elementAt(0);
            freeList.removeElementAt(0);
            return point;
        }

        return new TrailPoint();
    }
}
