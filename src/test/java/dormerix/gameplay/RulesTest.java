/*
 * Checks rules below the screens by calling the gameplay statics straight from the test thread,
 * after Phone.sync has started the MIDlet through Phone's static block.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.core.Geometry;
import dormerix.core.ccRandom;
import dormerix.system.Phone;

public class RulesTest {

    @Test
    public void segmentsCrossAtTheFractionAlongTheFirstOrNotAtAll() {
        // Worked example: a cut from (0,0) to (400,0) meets the line x = 100 at 100 / 400 = 0.25;
        // at x = 500 the fraction would be 1.25, past the end, and a parallel line has a zero
        // denominator, so both give a negative value.
        assertEquals(0.25, Geometry.segmentIntersection(0, 0, 400, 0, 100, -50, 100, 50), 1e-9);
        assertTrue(Geometry.segmentIntersection(0, 0, 400, 0, 500, -50, 500, 50) < 0);
        assertTrue(Geometry.segmentIntersection(0, 0, 400, 0, 0, 10, 400, 10) < 0);
    }

    @Test
    public void aComboCountsTheHitsWithin300msOnce300msHavePassed() {
        Phone.sync();
        GameState.reset();
        FoodSpawner.update(2000);
        Score.time = 1000;
        // One long cut at y 900 after 2000 ms of spawning; slots 1 to 3 are then set by hand to
        // hits at 900, 750 and 600 ms.
        FoodSpawner.checkSlice(-1000, 900, 2000, 900);
        FoodSpawner.recentHits[1] = 900;
        FoodSpawner.recentHits[2] = 750;
        FoodSpawner.recentHits[3] = 600;
        Score.time = 1200;
        // At 1200 ms the 300 ms have not yet passed, so no combo; at 1300 the three hits count
        // once, and a second call finds them used.
        assertEquals(0, FoodSpawner.comboCount());
        Score.time = 1300;
        assertEquals(3, FoodSpawner.comboCount());
        assertEquals(0, FoodSpawner.comboCount());
    }

    @Test
    public void bombWavesCostTheirBombsAndNoMore() {
        Phone.sync();
        // Seed 5 fixes the waves; lines from y -200 to 1000 cut all that flies each frame, and
        // 2500 ms after each listed wave is thrown the lives must match.
        ccRandom.setSeed(5);
        GameState.reset();
        int[] lastWaveThrown = {5, 6, 9};
        int[] livesLeft = {5, 4, 3};
        for (int i = 0; i < lastWaveThrown.length; i++) {
            int end = -1;
            for (int t = 0; end < 0 || t < end; t += 30) {
                FoodSpawner.update(30);
                for (int y = -200; y < 1100; y += 100) {
                    FoodSpawner.checkSlice(-1000, y, 2000, y);
                }
                if (end < 0 && FoodSpawner.waveIndex == lastWaveThrown[i]) {
                    end = t + 2500;
                }
            }
            assertEquals(livesLeft[i], Score.lives);
        }
    }

    @Test
    public void aScoreTakesItsPlaceInTheTopTen() {
        // Scores stay in descending order; the ten entries 20 to 29 push out the rest, and 1 finds
        // no place in the full table.
        HighScores.resetScores();
        HighScores.insertScore(5, "A");
        HighScores.insertScore(9, "B");
        HighScores.insertScore(7, "C");
        assertEquals(9, HighScores.scores[0]);
        assertEquals("C", HighScores.names[1]);
        assertEquals(5, HighScores.scores[2]);
        for (int i = 0; i < 10; i++) {
            HighScores.insertScore(20 + i, "D");
        }
        HighScores.insertScore(1, "E");
        assertEquals(29, HighScores.scores[0]);
        assertEquals(20, HighScores.scores[9]);
    }
}
