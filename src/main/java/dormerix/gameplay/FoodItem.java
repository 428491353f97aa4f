/*
 * Models one thrown item. launch picks a random start on the bottom line, a random upward speed
 * and a horizontal drift, and update then moves it each frame along a parabola until it falls back
 * below the start line and flags itself missed. The static loadImages fills frame and size tables
 * indexed by item type, and launch reads those sizes, so loadImages must run before any launch.
 * Callers read the public hit and missed flags to decide when to recycle the item.
 */
package dormerix.gameplay;

import dormerix.core.Geometry;
import dormerix.core.ccRandom;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;

public final class FoodItem {
	
	/**
	 * All three motion constants are scaled by this at class load, giving BASE_SPEED 900,
	 * MAX_SPEED 1250 and GRAVITY 1000, in pixels per second, since update measures time as age in
	 * milliseconds divided by 1000.
	 */
	private static float scale = 0.5f;
	
    private static float BASE_SPEED = 1800.0f * scale;
    private static float MAX_SPEED = 2500.0f * scale;
    private static float GRAVITY = 2000.0f * scale;
   
    public static GameImage[][] foodFrames = null;
    public static GameImage[] bombFrames = null;
    public static float[] widths;
    public static float[] heights;

    public int type = 0;
    public boolean hit = false;
    public boolean missed = false;
    public int age = -1;
    private float startX;
    private float startY;
    public float rotation;
    private boolean rising = false;
    private float launchSpeed = 0.0f;
    public float vx = 0.0f;
    public float x;
    public float y;
    public float width;
    public float height;
    
    /**
     * Image paths use GameState.stageIndex as it is at call time. Every width and height is 220 *
     * 0.64 = 140.8, so all types share one square hit box.
     */
    public static void loadImages() {
        foodFrames = new GameImage[6][3];
        foodFrames[0][0] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/awokado_0.png");
        foodFrames[0][1] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/awokado_1.png");
        foodFrames[0][2] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/awokado_2.png");
        foodFrames[1][0] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/crab_0.png");
        foodFrames[1][1] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/crab_1.png");
        foodFrames[1][2] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/crab_2.png");
        foodFrames[2][0] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/glon_0.png");     
        foodFrames[2][1] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/glon_1.png");
        foodFrames[2][2] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/glon_2.png");        
        foodFrames[3][0] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/imbir_0.png");   
        foodFrames[3][1] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/imbir_1.png");
        foodFrames[3][2] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/imbir_2.png");           
        foodFrames[4][0] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/kawior_0.png");           
        foodFrames[4][1] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/kawior_1.png");
        foodFrames[4][2] = ImageLoader.load("/gameplay/food/" + GameState.stageIndex + "/kawior_2.png");           
        bombFrames = new GameImage[2];
        bombFrames[0] = ImageLoader.load("/gameplay/bomb/f1.png");
        bombFrames[1] = ImageLoader.load("/gameplay/bomb/f3.png");
        widths = new float[6];
        heights = new float[6];
        widths[0] = 220 * 0.64f;
        heights[0] = 220 * 0.64f;
        widths[1] = 220 * 0.64f;
        heights[1] = 220 * 0.64f;
        widths[2] = 220 * 0.64f;
        heights[2] = 220 * 0.64f;
        widths[3] = 220 * 0.64f;
        heights[3] = 220 * 0.64f;
        widths[4] = 220 * 0.64f;
        heights[4] = 220 * 0.64f;
        widths[5] = 220 * 0.64f;
        heights[5] = 220 * 0.64f;
    }
    /**
     * y comes from the closed-form projectile formula on total age rather than by stepping, so
     * frame timing errors do not build up. With launchSpeed 1000 the item peaks 500 above startY
     * at age 1000 and returns to startY at age 2000. x instead advances by delta times vx, with vx
     * in pixels per millisecond.
     */
    public final void update(int delta) {
        float newY;
        this.age += delta;
        newY = this.startY - (this.launchSpeed * ((float) this.age / 1000.0f) - GRAVITY * ((float) this.age / 1000.0f) * ((float) this.age / 1000.0f) / 2.0f);
        this.x += ((float)delta) * this.vx;
        if (newY > this.y) {
            this.rising = false;
        }
        this.y = newY;
        this.rotation += 90.0f * (float) delta / 1000.0f;
        // Only an item that has passed its apex can be missed, and only once it has dropped below
        // the launch line at y = 900.
        if (!this.rising && this.y > 900.0f) {
            this.missed = true;
        }
    }
    public final void launch(int type) {
        this.age = 0;
        this.startX = 80.0f + (float) ccRandom.nextInt(320);
        this.startY = 900.0f;
        // The minimum speed is a multiple of BASE_SPEED that is higher in the first 40 waves and
        // higher still for type 5. The bound of the random term is the gap between that minimum
        // and MAX_SPEED.
        if (FoodSpawner.waveIndex < 40) {
            if (type == 5) {
                if (ccRandom.nextInt(100) > 30) {
                    this.launchSpeed = 1.3f * BASE_SPEED + (float) ccRandom.nextInt((int) (MAX_SPEED - 1.3f * BASE_SPEED));
                } else {
                    this.launchSpeed = 1.2f * BASE_SPEED + (float) ccRandom.nextInt((int) (MAX_SPEED - 1.2f * BASE_SPEED));
                }
            } else {
            	// boost shrinks linearly as waves pass: wave 0 gives 0.2, a minimum of 1080, and
            	// wave 20 gives 0.1, a minimum of 990.
            	float boost = (40-(float)FoodSpawner.waveIndex)/200f;
                this.launchSpeed = (boost+1.0f) * BASE_SPEED + (float) ccRandom.nextInt((int) (MAX_SPEED - (boost+1.0f) * BASE_SPEED));
            }
        } else if (type == 5) {
            if (ccRandom.nextInt(100) > 30) {
                this.launchSpeed = 1.2f * BASE_SPEED + (float) ccRandom.nextInt((int) (MAX_SPEED - 1.2f * BASE_SPEED));
            } else {
                this.launchSpeed = 1.1f * BASE_SPEED + (float) ccRandom.nextInt((int) (MAX_SPEED - 1.1f * BASE_SPEED));
            }
        } else {
            this.launchSpeed = 1.0f * BASE_SPEED + (float) ccRandom.nextInt((int) (MAX_SPEED - 1.0f * BASE_SPEED));
        }
        this.rising = true;
        this.hit = false;
        this.missed = false;
        this.type = type;
        this.width = widths[this.type];
        this.height = heights[this.type];
        this.y = this.startY;
        this.x = this.startX;
        this.rotation = 0.0f;
        // This is the time in seconds for the vertical motion to return to startY, from solving v
        // t - g t^2 / 2 = 0.
        float airTime = 2.0f * this.launchSpeed / GRAVITY;
        // The drift toward a second random x is spread over the flight time, converted to
        // milliseconds to match update.
        this.vx = (80.0f + (float) ccRandom.nextInt(320) - this.startX) / (airTime * 1000.0f);
        // Items launched right of 240 always drift left and those left of 180 always drift right,
        // whatever the random target. Between the two, the sign is kept.
        if (this.startX > 240.0f) {
            this.vx = -Math.abs(this.vx);
        } else if (this.startX < 180.0f) {
            this.vx = Math.abs(this.vx);
        }
    }
    public final void draw() {
        SpriteRenderer.drawFoodItem(this);
    }
    /**
     * Tests the swipe from (x1, y1) to (x2, y2) against each edge of the box centred on x, y. A
     * Geometry.segmentIntersection result in [0, 1] counts as a crossing, and rotation is ignored.
     */
    public final boolean intersects(int x1, int y1, int x2, int y2) {
        double t;
        float hx = this.width / 2.0f;
        float hy = this.height / 2.0f;
        if ((t = Geometry.segmentIntersection(this.x - hx, this.y - hy, this.x + hx, this.y - hy, x1, y1, x2, y2)) >= 0.0 && t <= 1.0) {
            return true;
        }
        if ((t = Geometry.segmentIntersection(this.x + hx, this.y - hy, this.x + hx, this.y + hy, x1, y1, x2, y2)) >= 0.0 && t <= 1.0) {
            return true;
        }
        if ((t = Geometry.segmentIntersection(this.x - hx, this.y + hy, this.x + hx, this.y + hy, x1, y1, x2, y2)) >= 0.0 && t <= 1.0) {
            return true;
        }
        if ((t = Geometry.segmentIntersection(this.x - hx, this.y - hy, this.x - hx, this.y + hy, x1, y1, x2, y2)) >= 0.0 && t <= 1.0) {
            return true;
        }
        return false;
    }
}
