/*
 * Shows the credits text in a dialog spanning the screen width less a margin on each side, with
 * only the centered button pair. Cancelling closes it only when it has a parent scene, and
 * confirming is ignored.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.system.Buttons;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class CreditsScreen extends DialogScreen
{
   public CreditsScreen(boolean scrollable, int firstLine, boolean centered, SceneManager parent)
   {
      super(Layout.MARGIN, Layout.TOP, Game.screenWidth - 2 * Layout.MARGIN, Layout.HEIGHT, true, 0, false, parent);

      initLayout();
      Game.texts.getText(OptionsScreen.TEXT_SET, "TID_HEADER_CREDITS");
      setText(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_CREDITS_TEXT"));
      setButtons(null, null, Buttons.CENTER_TOP, Buttons.CENTER_BOTTOM);
   }

   public final boolean cancel()
   {
      boolean ret = false;
      // With no parent, finished stays unset, the dialog stays on screen and false is returned.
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
