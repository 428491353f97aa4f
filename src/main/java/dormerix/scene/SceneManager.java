/*
 * Base class of the screens, plus static dispatch to the one current screen and an optional
 * overlay. GameEngine calls tick each frame, key on each key event and paint on each repaint. A
 * screen leaves by setting finished; settle then makes its parent current, which runs the parent's
 * onEnter again. The overlay is only drawn, never ticked or given keys, and any key press removes
 * it.
 */
package dormerix.scene;

import javax.microedition.lcdui.Graphics;

import dormerix.core.Game;
import dormerix.core.Geometry;
import dormerix.graphics.GameImage;
import dormerix.graphics.GraphicsUtil;

// the base of every screen, and the holder of the current one
public abstract class SceneManager {

    // the clear key: back
    public static final int KEY_BACK = -8;

    /**
     * Replaced outright by setScreen; there is no stack, so the way back is only through each
     * screen's parent.
     */
    private static SceneManager current = null;
    private static SceneManager overlay = null;

    /**
     * Set by onPause and cleared by the next key event. While it is set, onTick is skipped, so
     * idle stops growing, but update and settle still run.
     */
    public boolean paused = false;
    public boolean finished = false;
    public boolean softKeysShown = true;
    // the screen to go back to when this one finishes
    public SceneManager parent = null;
    /**
     * Milliseconds counted by onTick since onEnter or resetIdle; MenuScreen's slide-in and
     * update's soft key reveal read it.
     */
    protected int idle = 0;
    /**
     * Indices 0 and 1 hold the left key's up and pressed images, 2 and 3 the right key's.
     */
    private GameImage[] buttons = new GameImage[4];
    private boolean leftDown = false;
    private boolean rightDown = false;

    public static void setScreen(SceneManager screen) {
        // The parent is not set here; callers set it afterwards with setChild or pass it to the
        // screen's constructor.
        current = screen;
        if (screen != null) {
            screen.onEnter();
        }
    }

    public static void setScene(SceneManager screen) {
        setScreen(screen);
    }

    public static void push(SceneManager screen) {
        setScreen(screen);
    }

    public static void setOverlay(SceneManager screen) {
        overlay = screen;
    }

    public static SceneManager getCurrent() {
        return current;
    }

    public static SceneManager topScreen() {
        return current;
    }

    public static void tick(float delta) {
        SceneManager screen = current;
        if (screen == null) {
            return;
        }
        if (!screen.paused) {
            screen.onTick(delta);
        }
        screen.update();
        // Runs after the screen's own tick so that a screen finishing during update leaves in the
        // same frame.
        settle(screen);
    }

    public static void key(int keyCode, boolean pressed) {
        SceneManager screen = current;
        if (pressed) {
            // Only a press removes the overlay, so the release that follows it reaches the screen
            // below.
            overlay = null;
        }
        if (screen == null) {
            return;
        }
        screen.paused = false;
        // Soft keys are tried first; handleKeyState sees the key only when handleKeyEvent returns
        // false.
        if (!screen.handleKeyEvent(new Geometry(keyCode, pressed))) {
            screen.handleKeyState(keyCode, pressed);
        }
        settle(screen);
    }

    // a screen that finished and was not replaced gives way to the one it was opened over
    public static void settle(SceneManager screen) {
        // If the screen already opened another before finishing, the new one stays current. A
        // finished screen with no parent leaves no current screen, and from then on ticks, keys
        // and paints do nothing.
        if (screen.finished && (current == screen || current == null)) {
            setScreen(screen.parent);
        }
    }

    public static void paint() {
        SceneManager screen = current;
        if (screen != null) {
            screen.render();
            if (screen.softKeysShown) {
                // The pressed image is shown between a soft key's press and its release; a null
                // image draws nothing.
                screen.drawButton(screen.leftDown ? screen.buttons[1] : screen.buttons[0], 0, Graphics.LEFT | Graphics.BOTTOM);
                screen.drawButton(screen.rightDown ? screen.buttons[3] : screen.buttons[2], Game.screenWidth, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }
        if (overlay != null) {
            // Drawn after the screen and its soft keys, so it lies on top of both.
            overlay.render();
        }
    }

    private void drawButton(GameImage image, int x, int anchor) {
        if (image != null) {
            GraphicsUtil.drawImage(image, x, Game.screenHeight, anchor);
        }
    }

    public void setChild(SceneManager screen) {
        // Records screen as the one to return to once this screen finishes; child() reads the same
        // field back.
        parent = screen;
    }

    public SceneManager child() {
        return parent;
    }

    public void resetIdle() {
        idle = 0;
    }

    // the left soft key's images up and pressed, then the right one's; null = no button
    public void setButtons(GameImage leftUp, GameImage leftPressed, GameImage rightUp, GameImage rightPressed) {
        buttons[0] = leftUp;
        buttons[1] = leftPressed;
        buttons[2] = rightUp;
        buttons[3] = rightPressed;
    }

    public boolean handleKeyState(int keyCode, boolean state) {
        // Only the release of the clear key acts here; presses and other keys are left unhandled.
        if (!state && keyCode == KEY_BACK) {
            return onBack();
        }
        return false;
    }

    // a soft key with no button does nothing
    public boolean handleKeyEvent(Geometry event) {
        // A press marks the button as down and is consumed; the release clears that mark and runs
        // confirm for the left key or cancel for the right one.
        if (event.keyCode == Game.softLeftKey && buttons[0] != null) {
            if (event.pressed) {
                return onSoftLeft();
            }
            leftDown = false;
            return confirm();
        }
        if (event.keyCode == Game.softRightKey && buttons[2] != null) {
            if (event.pressed) {
                return onSoftRight();
            }
            rightDown = false;
            return cancel();
        }
        return false;
    }

    public boolean onSoftLeft() {
        leftDown = true;
        return true;
    }

    public boolean onSoftRight() {
        rightDown = true;
        return true;
    }

    public boolean confirm() {
        return false;
    }

    public boolean cancel() {
        // Without a parent there is nowhere to go back to, so the key is left unhandled and the
        // screen stays.
        if (parent != null) {
            finished = true;
            return true;
        }
        return false;
    }

    public boolean onBack() {
        return cancel();
    }

    public void onPause() {
        paused = true;
    }

    public void onTick(float delta) {
        // The delta is truncated to whole milliseconds before it is added.
        idle += (int) delta;
    }

    public abstract void render();

    // soft keys hidden at first show after the screen's first second
    public void update() {
        if (idle >= 1000) {
            softKeysShown = true;
        }
    }

    public void onEnter() {
        // Clears what a previous visit left, since settle re-enters a parent screen object that
        // was shown before.
        finished = false;
        paused = false;
        leftDown = false;
        rightDown = false;
        resetIdle();
    }
}
