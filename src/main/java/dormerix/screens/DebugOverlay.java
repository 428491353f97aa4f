/*
 * Debug aids driven from the keypad and drawn over the game. handleCheatKey builds a three-digit
 * code from digit keys, clears it on '*' and acts on it when '#' is pressed: it grants credits,
 * selects a level, or toggles the FPS readout or the memory bar. drawOverlay then draws whichever
 * readouts are switched on. The code and the two toggles are static, so they persist across
 * screens.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.HighScores;
import dormerix.gameplay.Input;
import dormerix.graphics.GraphicsUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DebugOverlay
{
   /**
    * Code built so far: the first digit is worth hundreds, the second tens, the third units.
    */
   private static int cheatInput;
   /**
    * Number of digits entered, from 0 to 3.
    */
   private static int cheatDigits = 0;
   private static boolean showFps = false;
   private static boolean showMemory = false;

   // digit keys build a three-digit code, '#' applies it and '*' clears it
   public static void handleCheatKey(int keyCode)
   {
      switch (keyCode) {
      case Canvas.KEY_POUND:
         {
            int code = cheatInput;
            if (code == 100) {
               HighScores.grantCredits();
               break;
            }
            // Codes 101, 103 and 104 are accepted but do nothing.
            if ((code != 101) && (code != 103) && (code != 104)) {
               // Codes 200 to 225 pick levels 0 to 25. For example, 207 selects level 7.
               if ((code >= 200) && (code <= 225)) {
                  Input.selectLevel(code - 200);
                  break;
               }
               if (code == 998) {
                  showMemory = !showMemory;
                  break;
               }
               if (code == 999) {
                  showFps = !showFps;
               }
            }
            // The code is not cleared after '#', so pressing '#' again applies it again, and a
            // toggle flips back.
            return;
         }
      case Canvas.KEY_STAR:
         cheatInput = 0;
         cheatDigits = 0;
         return;
      case Canvas.KEY_NUM0:
      case Canvas.KEY_NUM1:
      case Canvas.KEY_NUM2:
      case Canvas.KEY_NUM3:
      case Canvas.KEY_NUM4:
      case Canvas.KEY_NUM5:
      case Canvas.KEY_NUM6:
      case Canvas.KEY_NUM7:
      case Canvas.KEY_NUM8:
      case Canvas.KEY_NUM9:
         {
            int val = keyCode - Canvas.KEY_NUM0;
            // A fourth digit starts a new code. For example, keys 2, 0, 7 give 200 + 0 + 7 = 207,
            // and a following 9 gives 900.
            if (cheatDigits == 3) {
               cheatInput = 0;
               cheatDigits = 0;
            }
            if (cheatDigits == 0) {
               cheatInput += val * 100;
            }
            if (cheatDigits == 1) {
               cheatInput += val * 10;
            }
            if (cheatDigits == 2) {
               cheatInput += val;
            }
            ++cheatDigits;
            break;
         }
      default:
         break;
      }
   }

   public static void drawOverlay()
   {
      if (showFps) {
         GraphicsUtil.setColor(0xFF7070);
         TextRenderer.drawText(Game.font.fit("FPS: " + Game.fps), 0, Game.screenHeight, Graphics.LEFT | Graphics.BOTTOM, 0);
      }
      int width;
      if (showMemory) {
         // Both values are cut to whole kilobytes before the float division, so any remainder
         // under 1 KB is dropped.
         float freeMemory = (float)(Runtime.getRuntime().freeMemory() / 1024L);
         float totalMemory = (float)(Runtime.getRuntime().totalMemory() / 1024L);
         // The bar length is the used fraction of the heap. For example, 256 KB free of 1024 KB on
         // a 240-wide screen gives 0.75 × 240 = 180.
         width = (int)((1.0F - freeMemory / totalMemory) * Game.screenWidth);
         GraphicsUtil.setColor(0x40F040);
         // A full green strip 8 px high is drawn first, then the red used part over its left end.
         GraphicsUtil.fillArea(0, 0, Game.screenWidth, 8);
         GraphicsUtil.setColor(0xFF4040);
         GraphicsUtil.fillArea(0, 0, width, 8);
      }
   }
}
