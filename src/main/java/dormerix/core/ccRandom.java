/*
 * Wraps one shared java.util.Random. init must run before setSeed or nextInt, and nextInt needs n
 * greater than 0.
 */
package dormerix.core;

import java.util.Random;

public final class ccRandom {

    private static Random random = null;

    public static void init() {
        random = new Random();
    }

    public static void setSeed(int seed) {
        random.setSeed(seed);
    }

    // 0 .. n-1
    public static int nextInt(int n) {
        return random.nextInt(n);
    }
}
