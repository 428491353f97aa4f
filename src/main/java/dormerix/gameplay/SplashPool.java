/*
 * Holds a free list of Splash objects, which init fills with 20, and the active list that
 * FoodSpawner adds live splashes to. obtain takes from the free list or allocates a new one when
 * it is empty.
 */
package dormerix.gameplay;

import java.util.Vector;

public final class SplashPool {
	
	static Vector pool;
	static Vector active;
	
	public static void init() {
        pool = new Vector();
        for (int i = 0; i < 20; ++i) {
        	pool.addElement(new Splash());
        }
        active = new Vector();
    }
	
	static Splash obtain() {
        if (pool.size() > 0) {
        	Splash splash = (Splash) pool.elementAt(0);
            pool.removeElementAt(0);
            return splash;
        }
        return new Splash();
    }
}
