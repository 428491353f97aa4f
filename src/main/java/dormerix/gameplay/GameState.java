/*
 * Holds the play session's shared state in static fields and runs the simulation in fixed steps.
 * advance takes each frame's time and splits it into steps of at most 30 ms. Each step moves score
 * time, the food spawner, and the particle, splash and trail lists forward, and puts dead entries
 * back into their free lists. reset must run before advance or render, because it rebuilds the
 * particle lists and sets running. After startTimer, a 2000 ms countdown ends the session by
 * storing the score and switching to a summary or game-over screen.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.screens.GameOverScreen;
import dormerix.screens.HudScreen;
import dormerix.screens.ScoreSummaryScreen;

import java.util.Vector;

public final class GameState {

    public static int stageIndex = 1;
    public static boolean running = false;
    private static int bonusTimer = -1;
    public static float scale;
    public static boolean paused;
    private static boolean timerStarted;
    private static int timeLeft;
    private static int finishType;
    public static int frameDelta;
    private static int elapsedTime;

    static {
        scale = 1.0F;
        paused = false;
        timerStarted = false;
        timeLeft = 0;
        finishType = 0;
        frameDelta = 0;
        elapsedTime = 0;
    }

    /**
     * Takes the smaller of the width and height ratios, so the 480x800 field fits the screen
     * without cropping, then centres it. For example, a 960x1200 screen gives ratios 2.0 and 1.5,
     * so scale is 1.5, camX is (960-720)/2 = 120 and camY is 0. Food images are reloaded only
     * after scale and camera are set.
     */
    public static void updateScale() {
        float scaleX = (float)Game.width / 480.0F;
        float scaleY = (float)Game.height / 800.0F;
        if(scaleX < scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }

        SpriteRenderer.camX = ((float)Game.width - 480.0F * scale) / 2.0F;
        SpriteRenderer.camY = ((float)Game.height - 800.0F * scale) / 2.0F;
        FoodItem.loadImages();
    }

    /**
     * Starts a new session with score 0 and 5 lives, sets running, and refills the particle free
     * list with 20 fresh particles.
     */
    public static void reset() {
        Score.time = 0;
        Score.totalScore = 0;
        Score.scoreText = "0";
        Score.lives = 5;
        Score.bonus = 0;
        HighScores.entryCount = 0;
        paused = false;
        elapsedTime = 0;
        timerStarted = false;
        timeLeft = 0;
        finishType = 0;
        frameDelta = 0;
        running = true;
        bonusTimer = -1;

        for(int i = 0; i < 5; ++i) {
            FoodSpawner.recentHits[i] = 0;
        }

        FoodSpawner.reset();
        ParticlePool.freeList = new Vector();

        for(int i = 0; i < 20; ++i) {
            ParticlePool.freeList.addElement(new Particle());
        }

        ParticlePool.activeList = new Vector();
    }

    /**
     * While paused, nothing accumulates, not even elapsedTime. For example, a 75 ms frame runs
     * step(30) with step at 30, runs step(30) again at 60, stops when step reaches 90, and then
     * runs step(15) for the 75 % 30 remainder.
     */
    public static void advance(int delta) {
        if(paused) {
            return;
        }

        frameDelta = delta;
        elapsedTime += frameDelta;
        int step;
        if(frameDelta <= 30) {
            step(frameDelta);
        } else {
            // Split long frames into steps of at most 30 ms
            for(step = 30; step < frameDelta; step += 30) {
                step(30);
            }

            if((step = frameDelta % 30) > 0) {
                step(step);
            }
        }
    }

    /**
     * Each list is walked from the end, so removeElementAt(i) never shifts an entry that has not
     * yet been visited. A dead entry is recycled only while its free list is below its cap (10
     * particles, 10 splashes, 50 trail points). Beyond that cap, the entry is simply dropped.
     */
    private static void step(int delta) {
        if(paused) {
            return;
        }
        Score.time += delta;
        if(bonusTimer >= 0) {
            bonusTimer += delta;
        }

        FoodSpawner.update(delta);

        for(int i = ParticlePool.activeList.size() - 1; i >= 0; --i) {
            Particle particle;
            if((particle = (Particle)ParticlePool.activeList.elementAt(i)).dead) {
                if(ParticlePool.freeList.size() < 10) {
                    ParticlePool.freeList.addElement(particle);
                }

                ParticlePool.activeList.removeElementAt(i);
            } else {
                particle.advance(delta);
            }
        }

        for(int i = SplashPool.active.size() - 1; i >= 0; --i) {
            Splash splash;
            if((splash = (Splash)SplashPool.active.elementAt(i)).dead) {
                if(SplashPool.pool.size() < 10) {
                    SplashPool.pool.addElement(splash);
                }

                SplashPool.active.removeElementAt(i);
            } else {
                // A splash expires once its accumulated time reaches 3000 ms, even though
                // drawFlash stops showing it after 300 ms.
                splash.frame += delta;
                if(splash.frame >= 3000) {
                    splash.dead = true;
                }
            }
        }

        for(int i = TrailManager.activeList.size() - 1; i >= 0; --i) {
            TrailPoint point;
            if((point = (TrailPoint)TrailManager.activeList.elementAt(i)).dead) {
                if(TrailManager.freeList.size() < 50) {
                    TrailManager.freeList.addElement(point);
                }

                TrailManager.activeList.removeElementAt(i);
            } else {
                point.advance(delta);
            }
        }

        // A combo of three or more hits awards combo² − combo points; for example, 4 hits give 12.
        // The cast requires the current scene to be a HudScreen.
        int combo;
        if((combo = FoodSpawner.comboCount()) >= 3) {
            System.out.println(" COMBO " + combo);
            Score.addScore(combo * combo - combo);
            ((HudScreen)SceneManager.getCurrent()).triggerMultiplier(combo);
        }

        if(running) {
            if(timerStarted) {
                // timeLeft counts down only while it is positive, so the end-of-session branch
                // fires once, on the step that crosses zero. startTimer sets finishType to -1,
                // which sends the score to the table. Beating the top entry leads to the summary
                // screen; otherwise the game-over screen follows.
                if(timeLeft > 0 && (timeLeft -= delta) <= 0) {
                    timeLeft = 0;
                    SceneManager.setScene(null);
                    SceneManager.setOverlay(null);
                    if(finishType < 0) {
                        if(Score.totalScore > HighScores.scores[0]) {
                            HighScores.insertScore(Score.totalScore, Game.strings.get("0"));
                            SceneManager.setScene(new ScoreSummaryScreen());
                            return;
                        }

                        HighScores.insertScore(Score.totalScore, Game.strings.get("0"));
                        SceneManager.setScene(new GameOverScreen());
                        return;
                    }

                    SceneManager.setScene(new ScoreSummaryScreen());
                }
            }

        }
    }

    /**
     * Only the first call after reset arms the 2000 ms countdown. Later calls change nothing until
     * reset clears timerStarted.
     */
    public static void startTimer(boolean enabled) {
        if(!timerStarted) {
            timerStarted = true;
            timeLeft = 2000;
            finishType = -1;
        }
    }

    /**
     * Draws food first, then particles, splash flashes and trail points, so each later group
     * appears over the earlier ones. Nothing is drawn unless running is set.
     */
    public static void render() {
        if(running) {
            FoodSpawner.drawAll();
            int i = 0;

            int count;
            for(count = ParticlePool.activeList.size(); i < count; ++i) {
                ((Particle)ParticlePool.activeList.elementAt(i)).draw();
            }

            count = SplashPool.active.size();

            for(i = 0; i < count; ++i) {
                SpriteRenderer.drawFlash((Splash)SplashPool.active.elementAt(i));
            }

            i = 0;

            for(count = TrailManager.activeList.size(); i < count; ++i) {
                ((TrailPoint)TrailManager.activeList.elementAt(i)).draw();
            }

        }
    }

    /**
     * Logs the slice segment, then hands it unchanged to the spawner's hit test.
     */
    public static void checkSlice(int x1, int y1, int x2, int y2) {
        System.out.println(new StringBuffer().append("Check: X=").append(x1).append(" Y=").append(y1).append("    X=").append(x2).append(" Y=").append(y2).toString());
        FoodSpawner.checkSlice(x1, y1, x2, y2);
    }
}
