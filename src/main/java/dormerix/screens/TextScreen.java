package dormerix.screens;

import dormerix.core.Game;
import dormerix.scene.SceneManager;
import dormerix.graphics.GraphicsUtil;

// a full screen of text; its soft keys show after its first second
public abstract class TextScreen extends SceneManager
{
   public void initLayout()
   {
      softKeysShown = false;
      resetIdle();
   }

   public void render()
   {
      GraphicsUtil.setColor(0x182030);
      GraphicsUtil.fillArea(0, 0, Game.screenWidth, Game.screenHeight);
      GraphicsUtil.setColor(0xFFFFFF);
   }
}
