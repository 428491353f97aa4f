/*
 * Drives the game. start sets up the globals, initialises the game module, runs the load sequence
 * and shows the main menu. resume starts a timer that every 30 ms queues this canvas with
 * callSerially; run then measures the time since the last frame, ticks the game and scenes, and
 * repaints. paint clears to black, draws the game module only in state 4, then the screens and the
 * debug overlay. Key and pointer callbacks go to SceneManager or to the game module.
 */
package dormerix.system;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import dormerix.core.Game;
import dormerix.core.PointerEvent;
import dormerix.core.TextRenderer;
import dormerix.engine.GameModule;
import dormerix.gameplay.GameState;
import dormerix.gameplay.SpriteRenderer;
import dormerix.graphics.GraphicsUtil;
import dormerix.scene.SceneManager;
import dormerix.screens.DebugOverlay;
import dormerix.screens.MenuScreen;

// the full-screen canvas and the game's loop; a frame runs on the display's event thread,
// between the key and pointer events, so that nothing else runs while the game state changes
public final class GameEngine extends Canvas implements Runnable {

    /**
     * The game module that play, loading and drawing are delegated to.
     */
    public static GameModule game = new dormerix.gameplay.GameEngine();
    /**
     * Reset by resume and Game.applyState so that time spent paused or loading is not counted in
     * one large first delta.
     */
    public static long lastTime = 0;
    private static Timer timer = null;
    private int frames = 0;
    private long frameTime = 0;

    public GameEngine() {
        setFullScreenMode(true);
    }

    final void start() {
        Game.setSize(getWidth(), getHeight());
        Game.touchEnabled = hasPointerEvents();
        // One renderer serves all three names, so each text set is loaded once for all of them.
        Game.font = Game.texts = Game.strings = new TextRenderer();
        game.init();
        load();
        Game.restart();
    }

    // the next game's load sequence
    public static void load() {
        game.release();
        // release clears the previous game before four load steps, each given the device locale.
        for (int step = 0; step < 4; step++) {
            game.loadStep(System.getProperty("microedition.locale"));
        }
    }

    static void resume() {
        // Cancelling first keeps a repeated resume from leaving two timers queueing frames.
        stop();
        lastTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // The timer thread only queues; run itself executes on the display's event thread.
                Display.getDisplay(Application.midlet).callSerially((Runnable) Application.instance);
            }
        }, 0, 30);
    }

    public static void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void run() {
        long now = System.currentTimeMillis();
        // The delta is the milliseconds since the previous frame, usually about 30.
        tick(now - lastTime);
        lastTime = now;
        GraphicsUtil.refreshDisplay();
    }

    final void tick(long delta) {
        if (Game.state == 4) {
            game.onTick(delta);
        }
        SceneManager.tick(delta);
        frames++;
        frameTime += delta;
        // Subtracting 1000 keeps the leftover, e.g. 1020 ms leaves 20 toward the next second.
        if (frameTime >= 1000) {
            Game.fps = frames;
            frames = 0;
            frameTime -= 1000;
        }
    }

    protected void paint(Graphics g) {
        GraphicsUtil.setGraphics(g);
        GraphicsUtil.setColor(0x000000);
        GraphicsUtil.fillArea(0, 0, Game.width, Game.height);
        if (Game.state == 4) {
            SpriteRenderer.drawBackground();
            game.draw();
        }
        GraphicsUtil.setColor(0xFFFFFF);
        SceneManager.paint();
        DebugOverlay.drawOverlay();
    }

    protected void sizeChanged(int w, int h) {
        Game.setSize(w, h);
    }

    /**
     * Pauses the current screen but leaves the timer running.
     */
    protected void hideNotify() {
        if (SceneManager.getCurrent() != null) {
            SceneManager.getCurrent().onPause();
        }
    }

    protected void keyPressed(int keyCode) {
        // The debug overlay sees each press before the screens do.
        DebugOverlay.handleCheatKey(keyCode);
        SceneManager.key(keyCode, true);
    }

    protected void keyReleased(int keyCode) {
        SceneManager.key(keyCode, false);
    }

    protected void pointerPressed(int x, int y) {
        pointer(1, x, y);
    }

    protected void pointerDragged(int x, int y) {
        pointer(2, x, y);
    }

    protected void pointerReleased(int x, int y) {
        pointer(3, x, y);
    }

    // a tap chooses a menu's item; in play a drag slices; a press also closes the message box
    private void pointer(int type, int x, int y) {
        SceneManager screen = SceneManager.getCurrent();
        if (type == 1) {
            SceneManager.setOverlay(null);
        }
        if (screen instanceof MenuScreen) {
            int item = ((MenuScreen) screen).itemAt(x, y);
            if (type == 3 && item >= 0) {
                // A release over an item becomes the tap code; settle runs here because this path
                // does not go through SceneManager.key. Presses, drags and releases outside the
                // items do nothing more on a menu.
                screen.handleKeyState(1000 + item, false);
                SceneManager.settle(screen);
            }
        } else if (Game.state == 4 && !GameState.paused) {
            // Reaches the game module only in state 4, while GameState is not paused and no menu
            // is current.
            game.onPointer(new PointerEvent(type, x, y));
        }
    }
}
