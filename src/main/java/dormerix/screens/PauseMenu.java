/*
 * Pause menu with four items in a 120 px strip near the bottom of the screen. The constructor
 * remembers the game's pause flag and sets it. Choosing Resume restores that flag and hands
 * control back to the HUD child. The other three items open a restart, options or quit scene with
 * this menu as that scene's child, so it can come back.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.gameplay.GameState;
import dormerix.system.Buttons;
import dormerix.system.OptionsScreen;

public final class PauseMenu extends MenuScreen
{
   /**
    * Pause state before the menu opened. Resume restores it instead of always unpausing.
    */
   private boolean previousPauseState;

   public final void layoutItems()
   {
      itemHeight = 120;
      x = 0;
      // The strip ends 20 px above the bottom. On a 320 px screen, y = 180.
      y = Game.screenHeight - 20 - itemHeight;
      width = Game.screenWidth;
      height = itemHeight;
   }

   public PauseMenu()
   {
      this.animated = false;
      previousPauseState = GameState.paused;
      GameState.paused = true;
      // The order added fixes the indices selectItem uses: 0 Resume, 1 Restart, 2 Options, 3 Quit.
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_RESUME"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_RESTART"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_OPTIONS"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_QUIT"));
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, null, null);
      Game.texts.getText(OptionsScreen.TEXT_SET, "TID_HEADER_PAUSE");
   }

   public final void onEnter()
   {
      super.onEnter();
      // Each time the menu is entered, the highlight returns to Resume.
      selectedIndex = 0;
   }

   public final void selectItem(int index)
   {
      switch (index) {
      case 0:
         // Reuses the HUD that HudScreen.onPause or cancel attached as child, and builds a new one
         // only when none is attached.
         if (child() == null) {
            setChild(new HudScreen());
         }
         SceneManager.setScreen(null);
         super.finished = true;
         GameState.paused = previousPauseState;
         break;
      case 1:
         SceneManager.setScreen(new AbortGameDialog());
         SceneManager.topScreen().setChild(this);
         super.finished = true;
         break;
      case 2:
         SceneManager.setScreen(new OptionsScreen());
         SceneManager.topScreen().setChild(this);
         super.finished = true;
         break;
      case 3:
         SceneManager.setScreen(new QuitDialog());
         SceneManager.topScreen().setChild(this);
         super.finished = true;
      }
   }

   public final boolean handleKeyState(int keycode, boolean state)
   {
      if (state) {
         return super.handleKeyState(keycode, state);
      }
      // Any key release is read as an item code offset by 1000. For example, 1002 opens Options.
      // Codes outside 1000–1003 match no item but still report handled.
      selectItem(keycode - 1000);
      return true;
   }

   public final boolean confirm()
   {
      selectItem(selectedIndex);
      return true;
   }
}
