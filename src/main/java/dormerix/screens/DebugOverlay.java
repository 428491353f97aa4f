package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.HighScores;
import dormerix.gameplay.Input;
import dormerix.graphics.GraphicsUtil;

public final class DebugOverlay
{
   private static int cheatInput;
   private static int cheatDigits = 0;
   private static boolean showFps = false;
   private static boolean showMemory = false;

   // digit keys build a three-digit code, '#' applies it and '*' clears it
   public static void handleCheatKey(int keyCode)
   {
      switch (keyCode) {
      case 35:
         {
            int code = cheatInput;
            if (code == 100) {
               HighScores.grantCredits();
               break;
            }
            if ((code != 101) && (code != 103) && (code != 104)) {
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
            return;
         }
      case 42:
         cheatInput = 0;
         cheatDigits = 0;
         return;
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
         {
            int val = keyCode - 48;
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
         TextRenderer.drawText(Game.font.fit("FPS: " + Game.fps), 0, Game.screenHeight, 0x24, 0);
      }
      int width;
      if (showMemory) {
         float freeFactor = (float)(Runtime.getRuntime().freeMemory() / 1024L);
         float totalFactor = (float)(Runtime.getRuntime().totalMemory() / 1024L);
         width = (int)((1.0F - freeFactor / totalFactor) * Game.screenWidth);
         GraphicsUtil.setColor(0x40F040);
         GraphicsUtil.fillArea(0, 0, Game.screenWidth, 8);
         GraphicsUtil.setColor(0xFF4040);
         GraphicsUtil.fillArea(0, 0, width, 8);
      }
   }
}
