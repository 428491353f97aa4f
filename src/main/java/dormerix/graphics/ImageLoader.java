/*
 * Turns image resources into GameImages. load resizes them by GameState.scale, while loadImage
 * keeps their stored size. Both return null when the resource cannot be read as an image.
 */
package dormerix.graphics;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import dormerix.gameplay.GameState;

public final class ImageLoader {

    // an image drawn in game units: scaled by GameState.scale
    public static GameImage load(String path) {
        GameImage image = loadImage(path);
        if (image == null) {
            return null;
        }
        // Truncated, with at least 1 pixel a side: 20 pixels at scale 0.04 give 0.8, which becomes
        // 0, which is raised to 1.
        int width = Math.max(1, (int) (image.getWidth() * GameState.scale));
        int height = Math.max(1, (int) (image.getHeight() * GameState.scale));
        return new GameImage(GraphicsUtil.scaleImage(image.image, width, height));
    }

    // an image drawn as it is
    public static GameImage loadImage(String path) {
        try {
            return new GameImage(Image.createImage(path));
        } catch (IOException ex) {
            return null;
        }
    }
}
