/*
 * Checks the first launch in Phone's headless emulator: a 176 by 220 touch screen, scores and food
 * frames loaded, and the main menu shown and drawable.
 */
package dormerix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.core.Game;
import dormerix.gameplay.FoodItem;
import dormerix.gameplay.HighScores;
import dormerix.scene.SceneManager;
import dormerix.screens.MainMenuScreen;

public class StartTest {

    @Test
    public void theMidletLoadsAndShowsTheMainMenu() {
        Phone.sync();
        assertEquals(176, Game.width);
        assertEquals(220, Game.screenHeight);
        assertTrue(Game.touchEnabled);
        assertNotNull(HighScores.names);
        assertNotNull(FoodItem.foodFrames[0][0]);
        assertEquals(3, Game.state);
        assertTrue(SceneManager.getCurrent() instanceof MainMenuScreen);
        // Drawing the menu must not throw.
        Phone.paint();
    }
}
