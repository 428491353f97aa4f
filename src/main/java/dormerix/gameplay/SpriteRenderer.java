/*
 * Draws gameplay objects by scaling 480x800 logical coordinates by GameState.scale and adding
 * camX/camY, centring each sprite on its x,y. The background image is chosen by stage number when
 * it is loaded.
 */
package dormerix.gameplay;

import dormerix.graphics.GameImage;
import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;

import javax.microedition.lcdui.Graphics;

public final class SpriteRenderer {

    public static float camX = 0.0F;
    public static float camY = 0.0F;
    private static GameImage background = null;

    public static void loadBackground() {
        background = ImageLoader.loadImage(new StringBuffer().append("/menu/game_bg").append(GameState.stageIndex).append(".png").toString());
    }

    public static void drawBackground() {
        if(background == null) {
            return;
        }
        GraphicsUtil.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * A bomb (type 5) alternates between two frames every 300 ms, using frame 0 for ages 0–299 and
     * frame 1 for ages 300–599. Any other type is wrapped with % 6, and the result is written back
     * into the item.
     */
    public static void drawFoodItem(FoodItem item) {
        float x = item.x;
        float y = item.y;
        if(item.type == 5) {
            int frame = (item.age / 300) % 2;
            GraphicsUtil.drawImageRegionScaled(FoodItem.bombFrames[frame], camX + (x - item.width / 2.0F) * GameState.scale, camY + (y - item.height / 2.0F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
        } else {
            item.type %= 6;
            GraphicsUtil.drawImageRegionScaled(FoodItem.foodFrames[item.type][0], camX + (x - item.width / 2.0F) * GameState.scale, camY + (y - item.height / 2.0F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Type 5 particles are skipped. For the others, half picks which cut piece of the food image
     * is drawn.
     */
    public static void drawParticle(Particle particle) {
        float x = particle.x;
        float y = particle.y;
        if(particle.type != 5) {
            particle.type %= 6;
            GraphicsUtil.drawImageRegionScaled(FoodItem.foodFrames[particle.type][particle.half], camX + (x - particle.width / 2.0F) * GameState.scale, camY + (y - particle.height / 2.0F) * GameState.scale, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    /**
     * A flash is drawn only during its first 300 ms, in 60 ms frames. For type 5, only frame 0
     * (the first 60 ms) fills the screen with a colour.
     */
    public static void drawFlash(Splash splash) {
        if(splash.frame >= 300) {
            return;
        }
        int frame = (splash.frame / 60) % 5;
        if(splash.type == 5) {
            switch(frame) {
            case 0:
                GraphicsUtil.clearScreen(-1593835521);
                return;
            }
        }

    }

    /**
     * A point shows for 250 ms across five 50 ms frames. Its x,y receive no camera offset; only
     * the 48-unit sprite size is scaled to centre it.
     */
    public static void drawTrailPoint(TrailPoint point) {
        if(point.age >= 250) {
            return;
        }
        float x = point.x;
        float y = point.y;
        int frame = (point.age / 50) % 5;

        GraphicsUtil.drawImageRegionScaled(TrailPoint.frames[frame], x - GameState.scale * 48.0F / 2.0F, y - GameState.scale * 48.0F / 2.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
    }
}
