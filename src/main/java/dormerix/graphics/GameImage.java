/*
 * Wraps an LCDUI Image so the game can pass it around and read its size.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

public final class GameImage {

    public Image image;

    public GameImage(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
