/*
 * End-of-run screen. The constructor builds the title, the final score, the best stored score and
 * the retry prompt once, and pauses gameplay. render stacks these lines around the vertical
 * middle. cancel resets the level and restarts, confirm resets the game state and opens the menu,
 * and the back key behaves like confirm.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.GameState;
import dormerix.gameplay.HighScores;
import dormerix.gameplay.Score;
import dormerix.system.Buttons;
import dormerix.system.OptionsScreen;

import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends TextScreen
{
   private String title = null;
   private String scoreLine = null;
   private String hiscoreLabel = null;
   private String hiscoreLine = null;
   private String retryLine = null;

   public GameOverScreen()
   {
      initLayout();
      title = Game.texts.getText(OptionsScreen.TEXT_SET, "TID_SCORE_NEW");
      scoreLine = Game.font.fit("" + Score.totalScore);
      hiscoreLabel = Game.texts.getText(OptionsScreen.TEXT_SET, "TID_HISCORE");
      // Slot 0 of the high score table is the one shown as the best score.
      hiscoreLine = Game.font.fit("" + HighScores.scores[0]);
      retryLine = Game.texts.getText(OptionsScreen.TEXT_SET, "TID_RETRY") + Game.font.fit("?");
      // Gameplay is paused while this screen is up. cancel clears the pause, and confirm leaves
      // the flag as it is.
      GameState.paused = true;
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, Buttons.RIGHT_TOP, Buttons.RIGHT_BOTTOM);
   }

   public final void onTick(float deltaTime)
   {
      super.onTick(deltaTime);
   }

   public final void render()
   {
      super.render();
      // Lines start half a font height below the point one button icon above centre. Each line
      // advances by one font height, with a 1.5-line gap before the high score label and before
      // the retry line. For a 12 px font, the retry line sits 60 px below the title.
      int yPos = Game.screenHeight / 2 - Buttons.ICON.getHeight() + Game.font.getHeight() / 2;
      TextRenderer.drawText(title, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += Game.font.getHeight();
      TextRenderer.drawText(scoreLine, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += (3 * Game.font.getHeight()) / 2;
      TextRenderer.drawText(hiscoreLabel, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += Game.font.getHeight();
      TextRenderer.drawText(hiscoreLine, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
      yPos += (3 * Game.font.getHeight()) / 2;
      TextRenderer.drawText(retryLine, Game.screenWidth / 2, yPos, Graphics.HCENTER | Graphics.TOP, 0);
   }

   public final boolean cancel()
   {
      // Clears the pause and running flags before restarting, so the new session starts from a
      // stopped state.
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
      // The running flag is set after the menu opens, so the game runs behind it.
      Game.menu().open();
      GameState.running = true;
      finished = true;
      return true;
   }

   public final boolean onBack()
   {
      // Back follows the same path as confirm.
      return confirm();
   }
}
