/*
 * Tests what lasts across launches: options, high scores, keypad codes and SaveStore records.
 * Before each test the main menu is rebuilt on the event thread, and restart clears the scores in
 * memory and reloads them so the checks see only what was stored.
 */
package dormerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import dormerix.core.Game;
import dormerix.gameplay.GameState;
import dormerix.gameplay.HighScores;
import dormerix.gameplay.Score;
import dormerix.scene.SceneManager;
import dormerix.system.Phone;
import dormerix.system.SaveStore;

public class CareerTest {

    // the career as a new start of the MIDlet reads it
    private static void restart() {
        // Cleared first so the values checked come from the store, not memory.
        HighScores.resetScores();
        HighScores.load();
    }

    /**
     * Scans a w by h area for a colour, ignoring alpha; stops at the first match.
     */
    private static boolean anyPixel(Image image, int x, int y, int w, int h, int color) {
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == color) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void atTheMainMenu() {
        Phone.run(() -> Game.restart());
    }

    @Test
    public void anOptionFlipsAndIsKeptInTheCareer() {
        // Item 2 opens the options, where item 0 turns sound from its level to 0.
        Phone.tapItem(2);
        Phone.tapItem(0);
        assertEquals(0, HighScores.soundLevel);
        restart();
        assertEquals(0, HighScores.soundLevel);
        // Music keeps level 1, and soft right leaves the options for the menu.
        assertEquals(1, HighScores.musicLevel);
        Phone.key(Game.softRightKey);
        assertTrue(SceneManager.getCurrent() instanceof MainMenuScreen);
    }

    @Test
    public void highScoresOutliveARestart() {
        Phone.newGame(1);
        Phone.play(2300);
        Phone.sweep();
        Phone.play(30);
        int score = Score.totalScore;
        Phone.run(() -> GameState.startTimer(true));
        Phone.play(2010);
        // Soft right leaves the summary after the game's end.
        Phone.key(Game.softRightKey);
        restart();
        assertEquals(score, HighScores.scores[0]);
        assertEquals("PLAYER", HighScores.names[0]);
        // Item 1 of the menu is the high score table.
        Phone.tapItem(1);
        assertTrue(SceneManager.getCurrent() instanceof HighScoreScreen);
        Phone.paint();
    }

    @Test
    public void keypadCodesShowFpsAndMemoryPickTheStageGrantCreditsAndStarClears() throws IOException {
        // After "999#" and "998#", red shows in the bottom-left 40 by 16 area and green in the
        // top-right 4 by 8 strip.
        Phone.keys("999#998#");
        Image frame = Phone.paint();
        assertTrue(anyPixel(frame, 0, Game.screenHeight - 16, 40, 16, 0xFF7070));
        assertTrue(anyPixel(frame, Game.screenWidth - 4, 0, 4, 8, 0x40F040));
        // "205#" picks stage 5; in "2*01#" the star drops the typed digits, so the stage stays 5.
        Phone.keys("205#");
        assertEquals(5, GameState.stageIndex);
        Phone.keys("2*01#");
        assertEquals(5, GameState.stageIndex);
        // "*100#" puts 100 at the head of the UserCareer record.
        Phone.keys("*100#");
        assertEquals(100, SaveStore.read("UserCareer").openInput().readInt());
    }

    @Test
    public void aStoreIsReadBackAsWrittenAndAMissingOneIsNull() throws IOException {
        // A missing record reads as null, and a second write of "Round" replaces the first, so 7
        // is read back.
        assertNull(SaveStore.read("Nothing"));
        SaveStore store = SaveStore.write("Round");
        DataOutputStream out = store.openOutput();
        out.writeInt(42);
        out.writeUTF("kept");
        store.close();
        store = SaveStore.read("Round");
        assertEquals(42, store.openInput().readInt());
        store.close();
        store = SaveStore.write("Round");
        store.openOutput().writeInt(7);
        store.close();
        assertEquals(7, SaveStore.read("Round").openInput().readInt());
    }
}
