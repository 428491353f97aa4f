/*
 * Checks that the pause menu stops game time and that each of its items and dialogs leads where it
 * should; hiding the MIDlet must also pause a running game.
 */
package dormerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import dormerix.core.Game;
import dormerix.gameplay.GameState;
import dormerix.gameplay.Score;
import dormerix.scene.SceneManager;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.system.Phone;

public class PauseTest {

    @Test
    public void thePauseMenuStopsTheGameAndEachItemDoesItsPart() {
        Phone.newGame(1);
        SceneManager hud = SceneManager.getCurrent();
        // 300 ms of play make the time 300, and 300 more ms on the pause menu leave it there.
        Phone.play(300);
        Phone.key(Game.softRightKey);
        assertTrue(SceneManager.getCurrent() instanceof PauseMenu);
        Phone.play(300);
        assertEquals(300, Score.time);
        // Item 0 resumes the same HUD, and time goes on to 600.
        Phone.tapItem(0);
        assertSame(hud, SceneManager.getCurrent());
        Phone.play(300);
        assertEquals(600, Score.time);

        Phone.key(Game.softRightKey);
        // Item 1 asks first; soft right declines back to the pause menu.
        Phone.tapItem(1);
        assertTrue(SceneManager.getCurrent() instanceof AbortGameDialog);
        Phone.key(Game.softRightKey);
        assertTrue(SceneManager.getCurrent() instanceof PauseMenu);
        Phone.tapItem(1);
        // Soft left confirms: a new HUD with time 0.
        Phone.key(Game.softLeftKey);
        assertTrue(SceneManager.getCurrent() instanceof HudScreen);
        assertNotSame(hud, SceneManager.getCurrent());
        assertEquals(0, Score.time);

        Phone.key(Game.softRightKey);
        Phone.tapItem(2);
        assertTrue(SceneManager.getCurrent() instanceof OptionsScreen);
        Phone.key(Game.softRightKey);
        assertTrue(SceneManager.getCurrent() instanceof PauseMenu);
        // Item 3's dialog, confirmed with soft left, quits to the main menu, state 3.
        Phone.tapItem(3);
        assertTrue(SceneManager.getCurrent() instanceof QuitDialog);
        Phone.key(Game.softLeftKey);
        assertTrue(SceneManager.getCurrent() instanceof MainMenuScreen);
        assertEquals(3, Game.state);
    }

    @Test
    public void hidingTheMidletPausesTheGame() {
        Phone.newGame(1);
        // pauseApp is called on the event thread as the host does when the MIDlet is hidden.
        Phone.run(() -> MIDletBridge.getMIDletAccess(Application.midlet).pauseApp());
        assertTrue(SceneManager.getCurrent() instanceof PauseMenu);
        assertTrue(GameState.paused);
    }
}
