/*
 * Holds one splash effect's position, item type and frame. spawn reinitialises an instance taken
 * from SplashPool.
 */
package dormerix.gameplay;

import dormerix.core.ccRandom;

public final class Splash {
	
	public int type = 0;
	public boolean dead = false;	
	public int frame;
    public float x;
    public float y;  
    
	public final void spawn(float x, float y, int type) {
		this.dead = false;
		frame = 0;
		this.type = type;
		this.x = x;
		this.y = y;
		ccRandom.nextInt(255);
	}
}
