/*
 * Asks whether to leave the current game. Confirming clears the scene stack, sets Game.state to 3,
 * clears the pause and running flags, ends the session and restarts. Cancelling keeps
 * DialogScreen's behaviour.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.gameplay.GameState;
import dormerix.system.Buttons;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class QuitDialog extends DialogScreen
{
   public QuitDialog()
   {
      super(Layout.MARGIN, Layout.TOP, Game.screenWidth - 2 * Layout.MARGIN, Layout.HEIGHT, false);

      initLayout();
      setText(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_SURE_QUIT"));
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, Buttons.RIGHT_TOP, Buttons.RIGHT_BOTTOM);
   }

   public final boolean confirm()
   {
      // Clears the scene before the flags change and the session ends.
      SceneManager.push(null);
      Game.state = 3;
      GameState.paused = false;
      GameState.running = false;
      Game.endSession();
      Game.restart();
      return true;
   }
}
