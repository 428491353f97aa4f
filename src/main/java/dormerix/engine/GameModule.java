package dormerix.engine;

import dormerix.core.PointerEvent;

// what the canvas loop runs: init once, release then loadStep for each step before a game, then startGame
public abstract class GameModule {

    public abstract int init();

    public abstract int release();

    /**
     * Called once for every loading step, each time after release; the int result is left to the
     * loop.
     */
    public abstract int loadStep(String locale);

    public abstract int startGame();

    public abstract void onTick(long delta);

    public abstract void draw();

    public abstract void onPointer(PointerEvent pointerEvent);
}
