/*
 * Models one point of a finger trail. init places the point and resets its age, advance adds
 * elapsed time until the age reaches 240 and marks it dead, and draw passes it to SpriteRenderer.
 * loadFrames fills the five shared frame images from resources.
 */
package dormerix.gameplay;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;

public final class TrailPoint {

    public static GameImage[] frames = null;
    public boolean dead = false;
    public int age;
    public float x;
    public float y;

    public static void loadFrames() {
        frames = new GameImage[5];
        frames[0] = ImageLoader.load("/gameplay/fingertrail/ft1.png");
        frames[1] = ImageLoader.load("/gameplay/fingertrail/ft2.png");
        frames[2] = ImageLoader.load("/gameplay/fingertrail/ft3.png");
        frames[3] = ImageLoader.load("/gameplay/fingertrail/ft4.png");
        frames[4] = ImageLoader.load("/gameplay/fingertrail/ft5.png");
    }

    public final void advance(int delta) {
        age += delta;
        // The check uses >=, so a delta that overshoots still ends the point; age 200 plus 50
        // gives 250, which marks it dead.
        if(age >= 240) {
            dead = true;
        }
    }

    public final void init(float x, float y) {
        dead = false;
        age = 0;
        this.x = x;
        this.y = y;
    }

    public final void draw() {
        SpriteRenderer.drawTrailPoint(this);
    }
}
