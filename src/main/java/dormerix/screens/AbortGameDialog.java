/*
 * Dialog with a text and four buttons about aborting the game; cancel closes it only when it has a
 * parent, while confirm resets the game state, pushes a new HUD screen and marks play as running
 * before closing.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.gameplay.GameState;
import dormerix.system.Buttons;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class AbortGameDialog extends DialogScreen
{
   public AbortGameDialog()
   {
      // Width is the screen width minus a margin on each side.
      super(Layout.MARGIN, Layout.TOP, Game.screenWidth - 2 * Layout.MARGIN, Layout.HEIGHT, false);

      initLayout();
      setText(Game.texts.getText(OptionsScreen.TEXT_SET, "ABORT_GAME_TEXT"));
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, Buttons.RIGHT_TOP, Buttons.RIGHT_BOTTOM);
   }

   public final boolean cancel()
   {
      boolean ret = false;
      // Without a parent the dialog stays open and false is returned.
      if (this.parent != null) {
         finished = true;
         ret = true;
      }
      return ret;
   }

   public final boolean confirm()
   {
      // The state is reset before the HUD screen is pushed and the running flag is set.
      GameState.reset();
      SceneManager.push(new HudScreen());
      Game.state = 4;
      GameState.running = true;
      finished = true;
      return true;
   }
}
