/*
 * Connects the GameModule callbacks to the static gameplay classes. init loads high scores and
 * seeds ccRandom, loadStep performs one stage of loading per call, startGame shows the HUD, and
 * onTick and draw forward to GameState. onPointer keeps the previous and current pointer
 * positions, so each move becomes both a trail segment and a slice test in game coordinates.
 */
package dormerix.gameplay;

import java.io.DataInputStream;

import dormerix.core.Game;
import dormerix.core.Logger;
import dormerix.core.PointerEvent;
import dormerix.core.ccRandom;
import dormerix.engine.GameModule;
import dormerix.scene.SceneManager;
import dormerix.screens.HudScreen;

public final class GameEngine extends GameModule {
    private DataInputStream stream = null;
    private int state = 0;
    private int lastX = -1;
    private int lastY = -1;
    private int curX = -1;
    private int curY = -1;

    public final int init() {
        HighScores.resetScores();
        HighScores.load();
        Input.release();
        ccRandom.init();
        // The cast to int happens before % 1000, so the seed lies between -999 and 999 and may be
        // negative.
        ccRandom.setSeed((int) System.currentTimeMillis() % 1000);
        return 1;
    }
    public final int release() {
        SpriteRenderer.loadBackground();
        this.stream = null;
        // Resetting state makes the next loadStep calls start again from the first stage.
        this.state = 0;
        return 1;
    }
    /**
     * Calls after stage 3 do nothing and return 1. On an exception the state is not advanced, so a
     * further call retries the same stage.
     */
    public final int loadStep(String locale) {
        try {
            if (this.state == 0) {
                SplashPool.init();
                this.state = 1;
            } else if (this.state == 1) {
                TrailManager.init();
                this.state = 2;
            } else if (this.state == 2) {
                GameState.updateScale();
                TrailPoint.loadFrames();
                this.state = 3;
            } else if (this.state == 3) {
                GameState.reset();
                this.state = 4;
            }
            return 1;
        } catch (Exception exception) {
            Logger.log(16, new StringBuffer().append("Engine ").append(locale).append(" loading error!!!").toString());
            return 0;
        }
    }
    
    public final int startGame() {
		SceneManager.setScreen(new HudScreen());
		Game.state = 4;
		Game.applyState();
		return 1;
	}
    
    public final void onTick(long delta) {
    	GameState.advance((int) delta);
    }
    public final void draw() {
    	GameState.render();
    }
    public final void onPointer(PointerEvent pointerEvent) {
        if (pointerEvent.type == 1) {
            this.lastX = pointerEvent.x;
            this.lastY = pointerEvent.y;
            this.curX = pointerEvent.x;
            this.curY = pointerEvent.y;
            TrailManager.addSegment(this.lastX, this.lastY, this.curX, this.curY);
        } else if (pointerEvent.type == 2) {
        	// Screen coordinates become game coordinates by removing the camera offset and
        	// dividing by GameState.scale. With camX 40 and scale 2, an x of 240 maps to 100.
        	GameState.checkSlice((int) ((this.curX-SpriteRenderer.camX)/GameState.scale),
                    (int) ((this.curY-SpriteRenderer.camY)/GameState.scale),
                    (int) ((pointerEvent.x-SpriteRenderer.camX)/GameState.scale),
                    (int) ((pointerEvent.y-SpriteRenderer.camY)/GameState.scale));
            this.lastX = this.curX;
            this.lastY = this.curY;
            this.curX = pointerEvent.x;
            this.curY = pointerEvent.y;
            TrailManager.addSegment(this.lastX, this.lastY, this.curX, this.curY);
        } else {
            this.curX = -1;
            this.curY = -1;
            this.lastX = -1;
            this.lastY = -1;
        }
    }
}
