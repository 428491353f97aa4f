package dormerix.system;

import dormerix.core.Game;

// where the dialog boxes stand on the screen
public final class Layout {

    public static final int MARGIN = 8;
    public static final int TOP = Game.screenHeight / 5;
    public static final int HEIGHT = 3 * Game.screenHeight / 5;
}
