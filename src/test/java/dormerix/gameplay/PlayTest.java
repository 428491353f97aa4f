/*
 * Plays whole games through the emulated MIDlet in Phone: each test starts a seeded game with
 * Phone.newGame, steps 30 ms frames with play, cuts with sweep drags or keypad keys, and then
 * checks score, lives, the pools and the current scene. Score, GameState and the pools are statics
 * shared by every test, so each test begins with newGame, which restarts the game on the event
 * thread and reseeds its random numbers, leaving no test reliant on another's leftovers.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.screens.GameOverScreen;
import dormerix.screens.HudScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.ScoreSummaryScreen;
import dormerix.system.Phone;

public class PlayTest {

    /**
     * Reads one pixel and masks off the alpha byte, so it can be compared with plain 0xRRGGBB
     * colours.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void aDragAcrossTheFoodSlicesIt() {
        Phone.newGame(1);
        assertTrue(SceneManager.getCurrent() instanceof HudScreen);
        assertEquals(5, Score.lives);
        // The scale is the smaller of the two ratios to a 480 by 800 layout.
        assertEquals(Math.min(Game.width / 480.0F, Game.height / 800.0F), GameState.scale, 0.0001F);
        // With seed 1, 2300 ms of frames bring food up for the sweep to cut, as the checks below
        // need.
        Phone.play(2300);
        Phone.sweep();
        assertTrue(TrailManager.activeList.size() > 0);
        // One more frame counts the cut: a score of "1", two particles and one splash.
        Phone.play(30);
        assertEquals("1", Score.scoreText);
        assertEquals(2, ParticlePool.activeList.size());
        assertEquals(1, SplashPool.active.size());
        Phone.paint();
    }

    @Test
    public void keysCutAlongTheTopMiddleAndBottomRows() {
        Phone.newGame(1);
        // Pairs of key and expected trail y; 66, 132 and 198 are 3, 6 and 9 tenths of the
        // 220-pixel screen height that StartTest checks.
        int[] rows = {'2', 66, '5', 132, '8', 198};
        for (int i = 0; i < rows.length; i += 2) {
            // Cleared so lastElement is this key's own cut.
            TrailManager.activeList.removeAllElements();
            Phone.key(rows[i]);
            assertEquals(rows[i + 1], (int) ((TrailPoint) TrailManager.activeList.lastElement()).y);
        }
        Phone.play(2000);
        // Cuts on keys 1, 4 and 7 each frame until something scores; the 3000 ms bound ends the
        // loop if nothing ever does.
        for (int t = 0; t < 3000 && Score.totalScore == 0; t += 30) {
            Phone.keys("147");
            Phone.play(30);
        }
        assertEquals(1, Score.totalScore);
    }

    @Test
    public void threeSlicesAtOnceScoreACombo() {
        Phone.newGame(1);
        Phone.play(11500);
        Phone.sweep();
        Phone.play(30);
        int slices = Score.totalScore;
        assertTrue(slices >= 3);
        Phone.play(300);
        // After 300 ms the combo is scored as the square of the slices, so 3 slices give 9.
        assertEquals(slices * slices, Score.totalScore);
        assertEquals(0xFADC3C, pixel(Phone.paint(), Game.screenWidth / 2, 30));
    }

    @Test
    public void aSlicedBombFlashesAndCostsALifeAndTheLastEndsTheGame() {
        Phone.newGame(1);
        // Sweeps every frame until a sliced bomb takes a life.
        while (Score.lives == 5) {
            Phone.sweep();
            Phone.play(30);
        }
        // The white flash fills the screen right after the bomb.
        assertEquals(0xFFFFFF, pixel(Phone.paint(), 80, 100));
        while (Score.lives > 0) {
            Phone.sweep();
            Phone.play(300);
        }
        // The game ends between 1500 and 2100 ms after the last life.
        Phone.play(1500);
        assertTrue(SceneManager.getCurrent() instanceof HudScreen);
        Phone.play(600);
        assertTrue(SceneManager.getCurrent() instanceof ScoreSummaryScreen);
    }

    @Test
    public void theEndRecordsABestScoreAndOffersRetryOrTheMenu() {
        // Cleared so this game's score lands in the first place.
        HighScores.resetScores();
        Phone.newGame(1);
        Phone.play(2300);
        Phone.sweep();
        Phone.play(30);
        // From startTimer(true), 2010 ms of frames end the game.
        Phone.run(() -> GameState.startTimer(true));
        Phone.play(2010);
        assertTrue(SceneManager.getCurrent() instanceof ScoreSummaryScreen);
        assertEquals(1, HighScores.scores[0]);
        assertEquals("PLAYER", HighScores.names[0]);

        // Soft left on the summary starts a fresh game with score 0 and 5 lives.
        Phone.key(Game.softLeftKey);
        assertTrue(SceneManager.getCurrent() instanceof HudScreen);
        assertEquals(0, Score.totalScore);
        assertEquals(5, Score.lives);
        Phone.run(() -> GameState.startTimer(true));
        Phone.play(2010);
        // This time the end shows GameOverScreen, and soft right goes back to the menu, with state
        // 3 as at start.
        assertTrue(SceneManager.getCurrent() instanceof GameOverScreen);
        Phone.key(Game.softRightKey);
        assertTrue(SceneManager.getCurrent() instanceof MainMenuScreen);
        assertEquals(3, Game.state);
    }
}
