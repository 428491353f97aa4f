package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import dormerix.core.Game;
import dormerix.core.ccRandom;
import dormerix.scene.SceneManager;
import dormerix.screens.MenuScreen;

// the MIDlet started once in MicroEmulator's headless host, its loop's timer stopped so that a test
// steps the frames itself; keys and pointer events go through the emulator's display as a player's do
public final class Phone {

    static {
        // The MIDlet runs in the test's class loader, so the statics the tests read are the game's
        // own.
        Headless.main(new String[] {"--usesystemclassloader", "dormerix.system.Application"});
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for the first scene, the sign that loading is done.
        while (SceneManager.getCurrent() == null && System.currentTimeMillis() < end) {
            pause(50);
        }
        // With the timer stopped only play() advances frames, so time and random draws repeat from
        // run to run.
        GameEngine.stop();
        sync();
    }

    public static GameEngine canvas() {
        return (GameEngine) Application.instance;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(Application.midlet).getDisplayAccess();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    // runs on the display's event thread, after every event sent before it
    public static void run(final Runnable job) {
        // Arrays let the anonymous job hand back its end and its failure.
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        Display.getDisplay(Application.midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    job.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 10000;
            // Waits in 100 ms steps against a 10 s deadline, rechecking the flag each time.
            while (!done[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(100);
                } catch (InterruptedException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        if (!done[0]) {
            throw new AssertionError("the event thread did not answer");
        }
        // Runtime exceptions pass through unchanged; anything else is wrapped in an
        // AssertionError.
        if (failure[0] instanceof RuntimeException) {
            throw (RuntimeException) failure[0];
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /**
     * An empty job: returns once every event queued before it has been handled.
     */
    public static void sync() {
        run(new Runnable() {
            public void run() {
            }
        });
    }

    public static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        sync();
    }

    public static void keys(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            // Each char is its own key code, so '2' is 50, the value of MIDP's KEY_NUM2.
            key(digits.charAt(i));
        }
    }

    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    // the emulator merges the drags that wait for the event thread into one
    public static void drag(int x1, int y1, int x2, int y2) {
        display().pointerPressed(x1, y1);
        display().pointerDragged(x2, y2);
        display().pointerReleased(x2, y2);
        sync();
    }

    // a tap on item i of the menu on the screen
    public static void tapItem(int i) {
        MenuScreen menu = (MenuScreen) SceneManager.getCurrent();
        int y = menu.y;
        // i must be an item of the current menu, or this scan never ends.
        while (menu.itemAt(menu.x, y) != i) {
            y++;
        }
        // Taps the middle of the row, 2 px below its top so it lands inside the item.
        tap(menu.x + menu.width / 2, y + 2);
    }

    // slanting drags over the whole screen, one under the other: they cross everything that flies
    public static void sweep() {
        // 24 drags from y -10 to 220, each slanting 10 px down, so the 220 high screen is covered.
        for (int y = -10; y < 230; y += 10) {
            drag(0, y, Game.width, y + 10);
        }
    }

    // Play chosen on a new main menu, the game's random numbers seeded first
    public static void newGame(final int seed) {
        run(new Runnable() {
            public void run() {
                Game.restart();
                // Seeded after the restart and before Play is tapped, so the new game's first
                // draws come from this seed.
                ccRandom.setSeed(seed);
            }
        });
        tapItem(0);
    }

    // frames of 30 ms, as the loop runs them
    public static void play(final int ms) {
        run(new Runnable() {
            public void run() {
                // A length that isn't a multiple of 30 rounds up: 2300 runs 77 frames, 2310 ms.
                for (int t = 0; t < ms; t += 30) {
                    canvas().tick(30);
                }
            }
        });
    }

    // a frame drawn into an image as the display would draw it
    public static Image paint() {
        // An image of the canvas's size, painted on the event thread as a real repaint would be.
        final Image image = Image.createImage(canvas().getWidth(), canvas().getHeight());
        run(new Runnable() {
            public void run() {
                canvas().paint(image.getGraphics());
            }
        });
        return image;
    }
}
