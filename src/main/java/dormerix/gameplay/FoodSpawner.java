/*
 * Runs the flow of thrown items. reset builds a pool of 20 idle FoodItems, an empty active list
 * and the first wave, so it must precede update. Each update retires hit and missed items,
 * applying score, splashes, particles and lives, steps the rest, then counts down spawnTimer and
 * launches the next planned slot. checkSlice only flags hits and records hit times, leaving
 * removal to the next update, and comboCount reads those times. All state is static and shared.
 */
package dormerix.gameplay;

import java.util.Vector;

import dormerix.core.ccRandom;

public final class FoodSpawner {
	
	public static int waveIndex = 0;
    /**
     * In the scripted table, waves gives each wave's size (at most 5, the length of waveSlots) and
     * waveTypes how many of its slots are type 5.
     */
    private static int[] waves = {1, 2, 3, 3, 1, 2, 3, 3, 3, 2, 3, 4, 4, 3, 4, 2, 1, 3, 2, 4, 3, 1, 5};
    private static int[] waveTypes = {0, 0, 0, 0, 1, 0, 0, 1, 0, 2, 2, 0, 1, 0, 2, 0, 0, 3, 0, 3, 1, 0, 0};
    private static int[] waveSlots = new int[5];

    /**
     * Only the mixed case of planWave sets this to the wave size. update uses it to choose the gap
     * between items.
     */
    private static int pending;   
    private static Vector pool;
    private static Vector active;
    private static int spawnTimer = 2000;
    private static int waveRemaining = 0;
    private static int frame = 0;
    private static int slot = 0;

    static int[] recentHits = new int[5];
    private static boolean hitFlag = false;

    public static void reset() {
        pool = new Vector();
        for (int i=0; i<20; i++) {
            pool.addElement(new FoodItem());
        }
        active = new Vector();
        spawnTimer = 2000;
        waveIndex = 0;
        planWave(waves[waveIndex], waveTypes[waveIndex]);
        waveRemaining = waves[waveIndex];
        waveIndex++;
    }
    public static void update(int delta) {
    	Splash splash;
        FoodItem foodItem;
        Particle particle, particle2;
        int count = active.size();
        // The loop runs backwards so removeElementAt(i) does not shift items not yet visited.
        for (int i=count-1; i>=0; i--) {
            foodItem = (FoodItem) active.elementAt(i);
            if (foodItem.hit) {
                frame = (frame+1)%8;
                if (foodItem.type == 5) {
                    // The pool is capped at 10 on return, so surplus items from the 20 made by
                    // reset are dropped once used.
                    if (pool.size() < 10) {
                        pool.addElement(foodItem);
                    }
                    active.removeElementAt(i);
                    splash = SplashPool.obtain();
                	splash.spawn(foodItem.x, foodItem.y, foodItem.type);
                	SplashPool.active.addElement(splash);
                    Score.lives--;
                    if (Score.lives <= 0) {
                        GameState.startTimer(true);
                    }
                } else {
                    // Horizontal speed is raised to at least 0.05 in its own direction so the two
                    // halves spread apart. A vx of exactly 0 stays 0.
                    if (Math.abs(foodItem.vx) < 0.05f) {
                        if (foodItem.vx > 0.0f) {
                            foodItem.vx = 0.05f;
                        }
                        if (foodItem.vx < 0.0f) {
                            foodItem.vx = -0.05f;
                        }
                    }
                    particle = ParticlePool.obtain();
                    particle.init(foodItem.type, 1, foodItem.x, foodItem.y, foodItem.rotation, foodItem.vx*3f, 0.0f);
                    ParticlePool.activeList.addElement(particle);
                    particle2 = ParticlePool.obtain();
                    particle2.init(foodItem.type, 2, foodItem.x, foodItem.y, foodItem.rotation, foodItem.vx*-3f, 0.0f);
                    ParticlePool.activeList.addElement(particle2);
                    splash = SplashPool.obtain();
                	splash.spawn(foodItem.x, foodItem.y, foodItem.type);
                	SplashPool.active.addElement(splash);
                    if (pool.size() < 10) {
                        pool.addElement(foodItem);
                    }
                    active.removeElementAt(i);
                    Score.addScore(1);
                }
            } else if (foodItem.missed) {
                if (pool.size() < 10) {
                    pool.addElement(foodItem);
                }
                active.removeElementAt(i);
            } else {
                foodItem.update(delta);
            }
        }
        // No new launches happen once lives run out, though items already in flight keep being
        // updated.
        if (Score.lives <= 0) {
            return;
        }
        spawnTimer -= delta;
        if (spawnTimer <= 0) {
            waveRemaining--;
            // Slots are consumed from the highest index down. type is read before planWave below
            // overwrites waveSlots for the next wave.
            int type = waveSlots[waveRemaining];
            if (waveRemaining <= 0) {
                // The gap before the next wave shrinks by 10 per wave down to a floor of 1700 at
                // wave 130, and then a random extra bounded by that value is added. At wave 5 the
                // base is 2950.
                spawnTimer = 3000 - (10 * FoodSpawner.waveIndex);
                if (spawnTimer < 1700) {
                    spawnTimer = 1700;
                }
                spawnTimer += ccRandom.nextInt(spawnTimer);
                if (FoodSpawner.waveIndex < waves.length) {
                    planWave(waves[FoodSpawner.waveIndex], waveTypes[FoodSpawner.waveIndex]);
                    waveRemaining = waves[FoodSpawner.waveIndex];
                    waveIndex++;
                } else {
                    int size = 2 + ccRandom.nextInt(4);
                    int bombCount = ccRandom.nextInt(size);
                    if (bombCount > 3) {
                        bombCount = 3;
                    }
                    if (ccRandom.nextInt(100) > 50) {
                        bombCount = 0;
                    }
                    planWave(size, bombCount);
                    waveRemaining = size;
                    waveIndex++;
                }
            } else {
                if (pending >= 4) {
                    spawnTimer = 200 + ccRandom.nextInt(200);
                } else {
                    spawnTimer = 300 + ccRandom.nextInt(300);
                }
            }
            if (pool.size() > 0) {
            	foodItem = (FoodItem) pool.elementAt(0);
                pool.removeElementAt(0);
            } else {
            	foodItem = new FoodItem();
            }
            foodItem.launch(type);
            active.addElement(foodItem);
            slot = (slot + 1) % 5;
        }
    }

    private static void planWave(int size, int bombCount) {
        // When every slot or no slot is type 5, the slots are filled directly and pending is left
        // unchanged.
        if (bombCount == size) {
            for (int i=0; i<size; i++) {
                waveSlots[i] = 5;
            }
            return;
        } else if (bombCount == 0) {
            for (int i=0; i<size; i++) {
                waveSlots[i] = ccRandom.nextInt(5);
            }
            return;
        }
        waveSlots[4] = waveSlots[3] = waveSlots[2] = waveSlots[1] = waveSlots[0] = -1;
        pending = size;
        int loop = 1;
        int rnd = ccRandom.nextInt(size);
        waveSlots[rnd] = 5;
        // spread the bombs over the wave, stepping two slots at a time
        while (loop < bombCount) {
            rnd += 2;
            rnd = rnd%size;
            // Landing on a slot that is already set adds one step, so the next pass moves three
            // slots from it. With size 4, bombCount 3 and first slot 1: slots 1 and 3 are set, the
            // next step wraps to 1 again and shifts to 2, and the following step lands on 0,
            // giving slots 0, 1 and 3.
            if (waveSlots[rnd] == 5) {
                rnd += 1;
                continue;
            }
            waveSlots[rnd] = 5;
            loop++;
        }
        for (int i=0; i<size; i++) {
            if (waveSlots[i] != 5) {
                waveSlots[i] = ccRandom.nextInt(5);
            }
        }
    }

    public static void drawAll() {
        int size = active.size();
        for (int i=0; i<size; i++) {
            ((FoodItem) active.elementAt(i)).draw();
        }
    }

    /**
     * Items that one swipe crosses all record the same Score.time. Items already hit or missed are
     * skipped, so each is counted once.
     */
    public static void checkSlice(int x1, int y1, int x2, int y2) {
        int size = active.size();
        for (int i=0; i<size; i++) {
        	FoodItem item = (FoodItem) active.elementAt(i);
            if (!item.hit && !item.missed && item.intersects(x1, y1, x2, y2)) {
                if (item.type != 5) { // not a bomb
                    for (int loop=3; loop>=0; loop--) {
                        recentHits[loop+1] = recentHits[loop];
                    }
                    recentHits[0] = Score.time;
                    hitFlag = true;
                }
                item.hit = true;
            }
        }
    }

    /**
     * A combo is reported once, and only after at least 300 of Score.time has passed since the
     * newest hit. The result is i + 1 for the largest i from 2 to 4 whose hit lies within 300 of
     * the newest, so 3, 4 or 5, and otherwise 0; index 1 is never checked. With hits at 1200,
     * 1150, 1100 and 800, a call at 1500 returns 3. A newest time of 0 counts as no hit.
     */
    static int comboCount() {
        if (!hitFlag) {
            return 0;
        }
        if (recentHits[0] != 0 && Score.time-recentHits[0] >= 300) {
            int combo = 0;
            for (int i=2; i<5; i++) {
                int diff = recentHits[0]-recentHits[i];
                if (diff < 300) {
                    combo = i+1;
                }
            }
            hitFlag = false;
            return combo;
        }
        return 0;
    }
}
