/*
 * Lists the ten high score slots as numbered rows under a title. The rows are built once in the
 * constructor and redrawn as-is by render. Cancelling closes the screen only when it has a parent,
 * and confirming is ignored.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.HighScores;
import dormerix.graphics.ImageLoader;
import dormerix.system.Buttons;
import dormerix.system.OptionsScreen;

import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends TextScreen
{
   private String title = null;
   private String[] rowLabels = null;
   private String[] rowNames = null;

   public HighScoreScreen()
   {
      ImageLoader.load("/menu/ac.png");
      // Soft key labels are hidden on this screen.
      softKeysShown = false;
      title = Game.texts.getText(OptionsScreen.TEXT_SET, "TID_HIGHSCORE");
      rowLabels = new String[10];
      rowNames = new String[10];
      for (int index = 0; index < 10; index++) {
         // A slot counts as filled only with a positive score. Otherwise it shows "---" with an
         // empty name. For example, scores[2] = 540 gives "3. 540".
         if (HighScores.scores[index] > 0) {
            rowLabels[index] = Game.font.fit("" + (index + 1) + ". " + HighScores.scores[index]);
            rowNames[index] = HighScores.names[index];
         } else {
            rowLabels[index] = Game.font.fit("" + (index + 1) + ". ---");
            rowNames[index] = "";
         }
      }
      setButtons(null, null, Buttons.CENTER_TOP, Buttons.CENTER_BOTTOM);
   }

   public final void render()
   {
      super.render();
      TextRenderer.drawText(this.title, Game.screenWidth / 2, Game.font.getHeight(), Graphics.HCENTER | Graphics.TOP, 0);
      // The first row starts five font heights above centre, and rows step 1.5 font heights. With
      // a 10 px font on a 320 px screen, rows run from y = 110 to y = 245.
      int rowY = Game.screenHeight / 2 - 5 * Game.font.getHeight();
      for (int index = 0; index < 10; index++) {
         TextRenderer.drawText(rowLabels[index], 1, rowY, Graphics.LEFT | Graphics.TOP, 0);
         rowY += (3 * Game.font.getHeight()) / 2;
      }
   }

   public final void update()
   {
   }

   public final boolean cancel()
   {
      boolean ret = false;
      // Without a parent, finished stays unset and false is returned.
      if (this.parent != null) {
         finished = true;
         ret = true;
      }
      return ret;
   }

   public final boolean confirm()
   {
      return false;
   }
}
