/*
 * Score summary shown after a run. The first line joins two text entries with a fitted space,
 * followed by a blank line, the run's total score and a retry prompt. cancel and confirm, and back
 * through confirm, follow the same restart and menu paths as GameOverScreen.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.GameState;
import dormerix.gameplay.Score;
import dormerix.system.Buttons;
import dormerix.system.OptionsScreen;

import javax.microedition.lcdui.Graphics;

public final class ScoreSummaryScreen extends TextScreen
{
   private String scoreSummary = null;
   private String spacer = null;
   private String hiscoreLine = null;
   private String retryLine = null;

   public ScoreSummaryScreen()
   {
      initLayout();
      // The fitted space keeps the separator in the same font handling as the other fitted
      // strings.
      scoreSummary = Game.texts.getText(OptionsScreen.TEXT_SET, "TID_SCORE_NEW") + Game.font.fit(" ") + Game.texts.getText(OptionsScreen.TEXT_SET, "TID_SCORE_HISCORE");
      // The empty string is drawn as a blank line between the heading and the score.
      spacer = "";
      // Holds Score.totalScore, captured once when the screen is built.
      hiscoreLine = Game.font.fit("" + Score.totalScore);
      retryLine = Game.texts.getText(OptionsScreen.TEXT_SET, "TID_RETRY") + Game.font.fit("?");
      GameState.paused = true;
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, Buttons.RIGHT_TOP, Buttons.RIGHT_BOTTOM);
   }

   public final void onTick(float elapsed)
   {
      super.onTick(elapsed);
   }

   public final void render()
   {
      super.render();
      // Lines start one button icon above centre: the heading, then 1.5 lines to the blank, then 1
      // line to the score, then 1.5 lines to retry. With a 12 px font, retry is 48 px below the
      // heading.
      int yPos = Game.screenHeight / 2 - Buttons.ICON.getHeight();
      TextRenderer.drawText(scoreSummary, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += (3 * Game.font.getHeight()) / 2;
      TextRenderer.drawText(spacer, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += Game.font.getHeight();
      TextRenderer.drawText(hiscoreLine, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += (3 * Game.font.getHeight()) / 2;
      TextRenderer.drawText(retryLine, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
   }

   public final boolean cancel()
   {
      // Clears the pause and running flags before restarting, so the new session starts stopped.
      Game.resetLevel();
      GameState.paused = false;
      GameState.running = false;
      Game.restart();
      finished = true;
      return true;
   }

   public final boolean confirm()
   {
      GameState.reset();
      Game.menu().open();
      GameState.running = true;
      finished = true;
      return true;
   }

   public final boolean onBack()
   {
      // Back follows the confirm path.
      return confirm();
   }
}
