/*
 * Asks whether to leave the game. Confirming quits at once, while cancelling pushes a fresh main
 * menu scene.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.system.Buttons;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class ExitDialog extends DialogScreen
{
   public ExitDialog()
   {
      super(Layout.MARGIN, Layout.TOP, Game.screenWidth - 2 * Layout.MARGIN, Layout.HEIGHT, false);

      initLayout();
      setText(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_SURE_EXIT"));
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, Buttons.RIGHT_TOP, Buttons.RIGHT_BOTTOM);
   }

   public final boolean cancel()
   {
      // Opens a new main menu instead of returning to an earlier one.
      SceneManager.push(new MainMenuScreen());
      return true;
   }

   public final boolean confirm()
   {
      Game.quit();
      return true;
   }
}
