/*
 * Loaded once, when the class is first used, and kept at their stored size. Any image that cannot
 * be read is null; for the left and right up images, SceneManager then draws nothing and ignores
 * that soft key.
 */
package dormerix.system;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;

// the soft keys' button images, each up and pressed, and the game's icon
public final class Buttons {

    public static final GameImage LEFT_TOP = ImageLoader.loadImage("/menu/button_left_top.png");
    public static final GameImage LEFT_BOTTOM = ImageLoader.loadImage("/menu/button_left_bottom.png");
    public static final GameImage RIGHT_TOP = ImageLoader.loadImage("/menu/button_right_top.png");
    public static final GameImage RIGHT_BOTTOM = ImageLoader.loadImage("/menu/button_right_bottom.png");
    public static final GameImage CENTER_TOP = ImageLoader.loadImage("/menu/button_center_top.png");
    public static final GameImage CENTER_BOTTOM = ImageLoader.loadImage("/menu/button_center_bottom.png");
    public static final GameImage SINGLE = ImageLoader.loadImage("/menu/button_single.png");
    public static final GameImage ICON = ImageLoader.loadImage("/menu/icon.png");
}
