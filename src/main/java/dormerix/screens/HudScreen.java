/*
 * In-game overlay. render draws the score next to a coin icon, five life markers and, for a short
 * time, a multiplier badge. Keypad rows act as slicing gestures: pressing 1–3, 4–6 or 7–9 cuts a
 * horizontal line across the top, middle or bottom row of a 3×3 grid of screen points. That line
 * is sent to GameState.checkSlice in world coordinates and to TrailManager in screen coordinates.
 * Pausing or cancelling replaces this screen with a PauseMenu that keeps this HUD as its child, so
 * resuming can reuse it.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.Geometry;
import dormerix.core.TextRenderer;
import dormerix.scene.SceneManager;
import dormerix.gameplay.GameState;
import dormerix.gameplay.Score;
import dormerix.gameplay.SpriteRenderer;
import dormerix.gameplay.TrailManager;
import dormerix.graphics.GameImage;
import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.system.Buttons;
import dormerix.system.OptionsScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HudScreen extends SceneManager
{
   private GameImage coinIcon = null;
   private GameImage[] upIcons = null;
   private GameImage[] multiplierIcons = null;
   /**
    * Index into multiplierIcons: 0, 1 and 2 show x3, x4 and x5.
    */
   private int multiplierIndex = 0;
   /**
    * Zero hides the badge. Otherwise it holds 1 plus the frameDelta accumulated since
    * triggerMultiplier.
    */
   private int multiplierTimer = 0;
   /**
    * Zeroed on start, and entries 0 to 2 are zeroed again when a keypad row is released.
    */
   private int[] slotHits = new int[9];
   /**
    * slotX and slotY form a 3×3 grid stored row by row: slots 0–2 are the top row, 3–5 the middle
    * and 6–8 the bottom.
    */
   private int[] slotX = new int[9];
   private int[] slotY = new int[9];

   public HudScreen()
   {
      paused = false;
      coinIcon = ImageLoader.load("/menu/coin.png");
      multiplierIcons = new GameImage[3];
      multiplierIcons[0] = ImageLoader.load("/menu/x3.png");
      multiplierIcons[1] = ImageLoader.load("/menu/x4.png");
      multiplierIcons[2] = ImageLoader.load("/menu/x5.png");
      upIcons = new GameImage[2];
      upIcons[0] = ImageLoader.load("/menu/up_empty.png");
      upIcons[1] = ImageLoader.load("/menu/up_full.png");
      if (Game.touchEnabled) {
         // The start prompt is limited to 90% of the screen width.
         TextRenderer.showMessage(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_START_TAP"), "", (9 * Game.screenWidth) / 10);
      } else {
         TextRenderer.showMessage(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_START_PRESS_N"), "", (9 * Game.screenWidth) / 10);
      }
      for (int index = 0; index < 9; slotHits[index++] = 0);
      // Columns sit at 1/6, 1/2 and 5/6 of the width, and rows at 3/10, 6/10 and 9/10 of the
      // height. On a 240×320 screen, x is 40, 120 or 200 and y is 96, 192 or 288.
      slotX[0] = (1 * Game.screenWidth) / 6;
      slotY[0] = (3 * Game.screenHeight) / 10;
      slotX[1] = (2 * Game.screenWidth) / 4;
      slotY[1] = (3 * Game.screenHeight) / 10;
      slotX[2] = (5 * Game.screenWidth) / 6;
      slotY[2] = (3 * Game.screenHeight) / 10;
      slotX[3] = (1 * Game.screenWidth) / 6;
      slotY[3] = (6 * Game.screenHeight) / 10;
      slotX[4] = (2 * Game.screenWidth) / 4;
      slotY[4] = (6 * Game.screenHeight) / 10;
      slotX[5] = (5 * Game.screenWidth) / 6;
      slotY[5] = (6 * Game.screenHeight) / 10;
      slotX[6] = (1 * Game.screenWidth) / 6;
      slotY[6] = (9 * Game.screenHeight) / 10;
      slotX[7] = (2 * Game.screenWidth) / 4;
      slotY[7] = (9 * Game.screenHeight) / 10;
      slotX[8] = (5 * Game.screenWidth) / 6;
      slotY[8] = (9 * Game.screenHeight) / 10;
      multiplierTimer = 0;
      setButtons(null, null, Buttons.SINGLE, Buttons.SINGLE);
   }

   public final void render()
   {
      GraphicsUtil.drawImage(coinIcon, 1, 1, Graphics.LEFT | Graphics.TOP);
      TextRenderer.drawText(Game.font.fit(Score.scoreText), 3 + coinIcon.getWidth(), 1 + coinIcon.getHeight() / 2, Graphics.LEFT | Graphics.VCENTER, 0);
      // The five markers fill right to left from the edge. The marker k widths left of the edge is
      // full when lives ≥ 5 − k. With 3 lives, the two rightmost are empty and the other three are
      // full. Offsets use the empty icon's width for both icons.
      if (Score.lives == 5) {
         GraphicsUtil.drawImage(upIcons[1], Game.screenWidth - 1, 1, Graphics.RIGHT | Graphics.TOP);
      } else {
         GraphicsUtil.drawImage(upIcons[0], Game.screenWidth - 1, 1, Graphics.RIGHT | Graphics.TOP);
      }
      if (Score.lives >= 4) {
         GraphicsUtil.drawImage(upIcons[1], Game.screenWidth - 1 - upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      } else {
         GraphicsUtil.drawImage(upIcons[0], Game.screenWidth - 1 - upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      }
      if (Score.lives >= 3) {
         GraphicsUtil.drawImage(upIcons[1], Game.screenWidth - 1 - 2 * upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      } else {
         GraphicsUtil.drawImage(upIcons[0], Game.screenWidth - 1 - 2 * upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      }
      if (Score.lives >= 2) {
         GraphicsUtil.drawImage(upIcons[1], Game.screenWidth - 1 - 3 * upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      } else {
         GraphicsUtil.drawImage(upIcons[0], Game.screenWidth - 1 - 3 * upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      }
      if (Score.lives > 0) {
         GraphicsUtil.drawImage(upIcons[1], Game.screenWidth - 1 - 4 * upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      } else {
         GraphicsUtil.drawImage(upIcons[0], Game.screenWidth - 1 - 4 * upIcons[0].getWidth(), 1, Graphics.RIGHT | Graphics.TOP);
      }
      if (multiplierTimer > 0) {
         // The badge is centered horizontally, one life-icon height below the top.
         GraphicsUtil.drawImage(multiplierIcons[multiplierIndex], Game.screenWidth / 2, upIcons[0].getHeight(), Graphics.HCENTER | Graphics.TOP);
         // The timer advances only while rendering. Once it passes 1000 it returns to 0, which
         // hides the badge until the next trigger.
         multiplierTimer += GameState.frameDelta;
         if (multiplierTimer > 1000) {
            multiplierTimer = 0;
         }
      }
   }

   public final void update()
   {
   }

   public final void onPause()
   {
      // The HUD becomes the pause menu's child, so resuming reuses this instance rather than
      // building a new one.
      SceneManager.setScreen(new PauseMenu());
      SceneManager.topScreen().setChild(this);
      finished = true;
   }

   public final boolean cancel()
   {
      // Does the same as onPause but also reports the key as handled.
      SceneManager.setScreen(new PauseMenu());
      SceneManager.topScreen().setChild(this);
      finished = true;
      return true;
   }

   public final boolean onBack()
   {
      return false;
   }

   public final boolean isModal()
   {
      return false;
   }

   public final boolean drawsBelow()
   {
      return false;
   }

   public final boolean keepsMusic()
   {
      return false;
   }

   public final boolean pausesGame()
   {
      return false;
   }

   public final boolean isOverlay()
   {
      return false;
   }

   public final boolean ignoresInput()
   {
      return false;
   }

   public final boolean keepsHud()
   {
      return false;
   }

   public final boolean usesSoftKeys()
   {
      return false;
   }

   // keys 1-3, 4-6 and 7-9 cut along the top, middle and bottom row of slots
   public final boolean handleKeyEvent(Geometry event)
   {
      System.out.println("HUD SCREEN keyEvent: " + event.keyCode);
      // The branch on release (pressed false) maps soft keys to confirm and cancel, and clears the
      // hit counter for the row.
      if (!event.pressed) {
         resetIdle();
         if (event.keyCode == Game.softLeftKey) {
            return confirm();
         }
         if (event.keyCode == Game.softRightKey) {
            return cancel();
         }
         // The index cleared is the row number (0, 1, 2), not a grid slot index.
         if ((event.keyCode == Canvas.KEY_NUM1) || (event.keyCode == Canvas.KEY_NUM2) || (event.keyCode == Canvas.KEY_NUM3)) {
            slotHits[0] = 0;
            return true;
         }
         if ((event.keyCode == Canvas.KEY_NUM4) || (event.keyCode == Canvas.KEY_NUM5) || (event.keyCode == Canvas.KEY_NUM6)) {
            slotHits[1] = 0;
            return true;
         }
         if ((event.keyCode == Canvas.KEY_NUM7) || (event.keyCode == Canvas.KEY_NUM8) || (event.keyCode == Canvas.KEY_NUM9)) {
            slotHits[2] = 0;
            return true;
         }
      } else {
         // On press, soft keys go to onSoftLeft and onSoftRight, and a row key slices.
         if (event.keyCode == Game.softLeftKey) {
            return onSoftLeft();
         }
         if (event.keyCode == Game.softRightKey) {
            return onSoftRight();
         }
         if ((event.keyCode == Canvas.KEY_NUM1) || (event.keyCode == Canvas.KEY_NUM2) || (event.keyCode == Canvas.KEY_NUM3)) {
            System.out.println("1 2 3 cut..........");
            // Each end of the row goes from screen to world coordinates as (screen − camera) /
            // scale. For example, slotX[0] = 40 with camX = 10 and scale 2 gives 15. The trail
            // gets the unconverted screen points.
            GameState.checkSlice((int)((slotX[0] - SpriteRenderer.camX) / GameState.scale), (int)((slotY[0] - SpriteRenderer.camY) / GameState.scale), (int)((slotX[2] - SpriteRenderer.camX) / GameState.scale), (int)((slotY[2] - SpriteRenderer.camY) / GameState.scale));
            TrailManager.addSegment(slotX[0], slotY[0], slotX[2], slotY[2]);
            return true;
         }
         if ((event.keyCode == Canvas.KEY_NUM4) || (event.keyCode == Canvas.KEY_NUM5) || (event.keyCode == Canvas.KEY_NUM6)) {
            System.out.println("1 2 3 cut..........");
            GameState.checkSlice((int)((slotX[3] - SpriteRenderer.camX) / GameState.scale), (int)((slotY[3] - SpriteRenderer.camY) / GameState.scale), (int)((slotX[5] - SpriteRenderer.camX) / GameState.scale), (int)((slotY[5] - SpriteRenderer.camY) / GameState.scale));
            TrailManager.addSegment(slotX[3], slotY[3], slotX[5], slotY[5]);
            return true;
         }
         if ((event.keyCode == Canvas.KEY_NUM7) || (event.keyCode == Canvas.KEY_NUM8) || (event.keyCode == Canvas.KEY_NUM9)) {
            System.out.println("1 2 3 cut..........");
            GameState.checkSlice((int)((slotX[6] - SpriteRenderer.camX) / GameState.scale), (int)((slotY[6] - SpriteRenderer.camY) / GameState.scale), (int)((slotX[8] - SpriteRenderer.camX) / GameState.scale), (int)((slotY[8] - SpriteRenderer.camY) / GameState.scale));
            TrailManager.addSegment(slotX[6], slotY[6], slotX[8], slotY[8]);
            return true;
         }
      }
      // Keys outside the soft keys and digits 1–9 are left unhandled.
      return false;
   }

   public final boolean handleKeyState(int keyCode, boolean state)
   {
      // The result is false even when the base class handles the key. A release also restarts the
      // idle timer.
      if (super.handleKeyState(keyCode, state)) {
         return false;
      }
      if (!state) {
         resetIdle();
      }
      return false;
   }

   public final void onTick(float delta)
   {
   }

   public final void triggerMultiplier(int multiplierLevel)
   {
      // Expects a level of 3, 4 or 5, which maps to icon index 0, 1 or 2. Setting the timer to 1
      // makes render show the badge and start the count.
      multiplierIndex = multiplierLevel - 3;
      multiplierTimer = 1;
   }
}
