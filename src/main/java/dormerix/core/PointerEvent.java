/*
 * One pointer press, drag or release and its screen position; GameEngine.pointer builds it and
 * hands it to the game module.
 */
package dormerix.core;

public final class PointerEvent {

    // 1 pressed, 2 dragged, 3 released
    public int type;
    public int x;
    public int y;

    public PointerEvent(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
