/*
 * The title menu: five texts from the text set, with a button only for the left soft key, so the
 * right soft key does nothing here. Each item opens one other screen or starts a game. High scores
 * and options get this menu as parent after they become current, credits receive it in their
 * constructor, and the exit dialog gets no parent from here.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.system.Buttons;
import dormerix.system.GameEngine;
import dormerix.system.OptionsScreen;

public final class MainMenuScreen extends MenuScreen
{
   public MainMenuScreen()
   {
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_PLAY"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_HIGHSCORE"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_OPTIONS"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_HEADER_CREDITS"));
      addItem(Game.texts.getText(OptionsScreen.TEXT_SET, "TID_EXIT"));
      setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, null, null);
   }

   // a fresh game: the load sequence, then play
   public final void open()
   {
      // Runs the load sequence and starts the game module; the menu stays the current screen.
      GameEngine.load();
      GameEngine.game.startGame();
   }

   public final void selectItem(int index)
   {
      switch (index) {
      case 0:
         open();
         break;
      case 1:
         SceneManager.setScreen(new HighScoreScreen());
         // topScreen is the screen set on the line above, so this makes it return here when it
         // finishes; coming back re-runs onEnter, so the slide-in plays again.
         SceneManager.topScreen().setChild(this);
         break;
      case 2:
         SceneManager.setScreen(new OptionsScreen());
         SceneManager.topScreen().setChild(this);
         break;
      case 3:
         SceneManager.setScreen(new CreditsScreen(true, 0, false, this));
         break;
      case 4:
         SceneManager.setScreen(new ExitDialog());
      }
   }
}
