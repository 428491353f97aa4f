/*
 * Models one sliced food half thrown ballistically. init places it and gives it velocities, and
 * advance moves it under a constant gravity of 1200 (2000 × 0.6).
 */
package dormerix.gameplay;

public final class Particle {

    private static float gravityScale = 0.6F;
    private static float gravity = 2000.0F * gravityScale;
    public int type = 0;
    public int half = 0;
    public boolean finished = false;
    public boolean dead = false;
    private int age = -1;
    private float startX;
    private float startY;
    private float angle;
    private boolean airborne = false;
    private float verticalSpeed = 0.0F;
    private float horizontalSpeed = 0.0F;
    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * y is computed from launch time rather than summed: startY − (v·t − g·t²/2), where screen y
     * grows downward. With v = 600 and t = 0.5 s, it sits 300 − 150 = 150 above the start.
     * airborne clears once y starts growing, so a piece launched below 900 is not killed while it
     * rises. horizontalSpeed is in units per millisecond.
     */
    public final void advance(int delta) {
        age += delta;
        float g = gravity;

        float t = (float)age / 1000.0F;
        float newY = startY - (verticalSpeed * t - g * t * t / 2.0F);
        x += (float)delta * horizontalSpeed;
        if(newY > y) {
            airborne = false;
        }

        y = newY;
        angle += 90.0F * (float)delta / 1000.0F;
        if(!airborne && y > 900.0F) {
            dead = true;
        }
    }

    public final void init(int type, int half, float startX, float startY, float angle, float horizontalSpeed, float verticalSpeed) {
        age = 0;
        this.startX = startX;
        this.startY = startY;
        this.verticalSpeed = verticalSpeed;
        airborne = true;
        finished = false;
        dead = false;
        this.type = type;
        this.half = half;
        this.width = FoodItem.widths[type];
        this.height = FoodItem.heights[type];
        y = this.startY;
        x = this.startX;
        this.angle = angle;
        this.horizontalSpeed = horizontalSpeed;
    }

    public final void draw() {
        SpriteRenderer.drawParticle(this);
    }
}
