/*
 * Static state shared by the whole game: the canvas size under two pairs of names, the state
 * number, the measured frame rate, the soft key codes and the text renderers. GameEngine.start
 * fills these in and then calls restart, which leaves the main menu as the current screen.
 * GameEngine ticks and draws the game module only while state is 4, so each state change here
 * decides whether play runs.
 */
package dormerix.core;

import dormerix.gameplay.GameState;
import dormerix.scene.SceneManager;
import dormerix.screens.MainMenuScreen;
import dormerix.system.Application;
import dormerix.system.GameEngine;

public final class Game {

    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * GameEngine.tick and paint run the game module only when this equals 4.
     */
    public static int state = 0;
    public static int fps = 0;
    public static boolean touchEnabled = false;
    /**
     * SceneManager.handleKeyEvent compares key codes with these two values to find the soft keys.
     */
    public static int softLeftKey = -6;
    public static int softRightKey = -7;
    public static TextRenderer font;
    public static TextRenderer texts;
    public static TextRenderer strings;

    // the canvas size is the game's size under both names
    public static void setSize(int w, int h) {
        width = screenWidth = w;
        height = screenHeight = h;
    }

    // the new state takes effect from the next frame on, not from when the load began
    public static void applyState() {
        GameEngine.lastTime = System.currentTimeMillis();
    }

    public static void quit() {
        // The frame timer is stopped first, so no further frame is queued once the MIDlet is
        // destroyed.
        GameEngine.stop();
        Application.midlet.notifyDestroyed();
    }

    public static void restart() {
        // Because 3 is not 4, the game module stops being ticked and drawn while the menu shows.
        state = 3;
        SceneManager.setScreen(new MainMenuScreen());
    }

    public static void resetLevel() {
        GameState.reset();
    }

    public static void endSession() {
        SceneManager.setOverlay(null);
    }

    public static MainMenuScreen menu() {
        return new MainMenuScreen();
    }
}
