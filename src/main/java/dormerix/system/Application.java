/*
 * Ties the game to the MIDlet lifecycle. The first startApp creates the canvas, shows it and runs
 * its start; later calls only show it again. Every startApp restarts the frame timer, and pauseApp
 * and destroyApp stop it; pauseApp also pauses the current screen.
 */
package dormerix.system;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import dormerix.scene.SceneManager;

// the MIDlet: the game's start
public final class Application extends MIDlet {

    // the game's canvas
    public static Canvas instance = null;
    public static Application midlet = null;

    protected void startApp() {
        // Only the first start builds the engine; on a resume after pauseApp the existing canvas
        // and game state are kept.
        if (instance == null) {
            midlet = this;
            GameEngine engine = new GameEngine();
            instance = engine;
            Display.getDisplay(this).setCurrent(engine);
            engine.start();
        } else {
            Display.getDisplay(this).setCurrent(instance);
        }
        // Runs after start, so the game is initialised and the menu is set before the first frame
        // is queued.
        GameEngine.resume();
    }

    protected void pauseApp() {
        GameEngine.stop();
        if (SceneManager.getCurrent() != null) {
            SceneManager.getCurrent().onPause();
        }
    }

    protected void destroyApp(boolean unconditional) {
        GameEngine.stop();
    }
}
