/*
 * Walks each main menu item with real key and pointer events, checks the screen it opens and the
 * way back, and last confirms the exit dialog to end the MIDlet.
 */
package dormerix.screens;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.system.Phone;

public class MainMenuTest {

    @Test
    public void eachItemOpensItsScreenAndExitEndsTheMidlet() {
        Phone.sync();
        SceneManager menu = SceneManager.getCurrent();
        // The DOWN game action moves the selection to item 1, and soft left opens it.
        Phone.key(Phone.canvas().getKeyCode(Canvas.DOWN));
        Phone.key(Game.softLeftKey);
        assertTrue(SceneManager.getCurrent() instanceof HighScoreScreen);
        Phone.key(Game.softRightKey);
        assertSame(menu, SceneManager.getCurrent());

        Phone.tapItem(2);
        assertTrue(SceneManager.getCurrent() instanceof OptionsScreen);
        Phone.key(Game.softRightKey);
        Phone.tapItem(3);
        assertTrue(SceneManager.getCurrent() instanceof CreditsScreen);
        Phone.key(Game.softRightKey);
        assertSame(menu, SceneManager.getCurrent());

        Phone.tapItem(4);
        assertTrue(SceneManager.getCurrent() instanceof ExitDialog);
        Phone.key(Game.softRightKey);
        assertTrue(SceneManager.getCurrent() instanceof MainMenuScreen);
        // Declining the exit builds a new MainMenuScreen instead of showing the old one.
        assertNotSame(menu, SceneManager.getCurrent());

        Phone.tapItem(4);
        // Sent straight to the display, not through Phone.key, whose sync waits on the event
        // thread; the test polls up to 5 s for the emulator's current MIDlet to change.
        DisplayAccess display = MIDletBridge.getMIDletAccess(Application.midlet).getDisplayAccess();
        display.keyPressed(Game.softLeftKey);
        display.keyReleased(Game.softLeftKey);
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getCurrentMIDlet() == Application.midlet && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertNotSame(Application.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
