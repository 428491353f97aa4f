/*
 * Draws a bordered box of wrapped text at a fixed position and size. setText wraps the text to the
 * box width minus padding, and initLayout counts how many lines fit. initLayout must run, after
 * Game.font is set, before render shows anything; until then the visible count is 0. When
 * scrollable, up and down presses move the first shown line within the text.
 */
package dormerix.screens;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.scene.SceneManager;
import dormerix.graphics.GraphicsUtil;
import dormerix.system.Application;

// a box of text over the screen: a question answered with the soft keys, or a message
public class DialogScreen extends SceneManager
{
   /**
    * The gap on every side between the border and the text; showMessage also uses it to size its
    * box.
    */
   public static final int PADDING = 4;

   private int boxX;
   private int boxY;
   private int boxWidth;
   private int boxHeight;
   private boolean scrollable;
   private boolean centered;
   private int firstLine;
   private int visibleLines;
   private Vector lines = new Vector();

   public DialogScreen(int x, int y, int width, int height, boolean scrollable)
   {
      // Starts at the first line, centred, with no parent; with no parent and no soft key buttons,
      // the soft keys and back do nothing here.
      this(x, y, width, height, scrollable, 0, true, null);
   }

   public DialogScreen(int x, int y, int width, int height, boolean scrollable, int firstLine, boolean centered, SceneManager parent)
   {
      boxX = x;
      boxY = y;
      boxWidth = width;
      boxHeight = height;
      this.scrollable = scrollable;
      this.firstLine = firstLine;
      this.centered = centered;
      this.parent = parent;
   }

   public final void initLayout()
   {
      // A partial line is dropped: a height of 100 with padding 4 and a font of 14 gives 92 / 14 =
      // 6 lines.
      visibleLines = (boxHeight - 2 * PADDING) / Game.font.getHeight();
   }

   public final void setText(String text)
   {
      lines = TextRenderer.wrap(text, boxWidth - 2 * PADDING);
   }

   // up and down scroll a text longer than the box
   public boolean handleKeyState(int keyCode, boolean state)
   {
      if (scrollable && state) {
         int action = Application.instance.getGameAction(keyCode);
         // Scrolling stops once the last line shows: 10 lines with 6 visible let firstLine go from
         // 0 to 4.
         if (action == Canvas.UP && firstLine > 0) {
            firstLine--;
            return true;
         }
         if (action == Canvas.DOWN && firstLine + visibleLines < lines.size()) {
            firstLine++;
            return true;
         }
      }
      // Other presses, and all releases, go to the base class, where a released clear key acts as
      // back.
      return super.handleKeyState(keyCode, state);
   }

   public void render()
   {
      GraphicsUtil.setColor(0x283850);
      GraphicsUtil.fillArea(boxX, boxY, boxWidth, boxHeight);
      GraphicsUtil.setColor(0xF0C040);
      // The width and height minus one keep the outline inside the filled area.
      GraphicsUtil.getGraphics().drawRect(boxX, boxY, boxWidth - 1, boxHeight - 1);
      GraphicsUtil.setColor(0xFFFFFF);
      int lineY = boxY + PADDING;
      // Draws at most visibleLines lines, starting at firstLine, one font height apart.
      for (int index = firstLine; index < lines.size() && index < firstLine + visibleLines; index++) {
         if (centered) {
            TextRenderer.drawText((String) lines.elementAt(index), boxX + boxWidth / 2, lineY, Graphics.HCENTER | Graphics.TOP, 0);
         } else {
            TextRenderer.drawText((String) lines.elementAt(index), boxX + PADDING, lineY, Graphics.LEFT | Graphics.TOP, 0);
         }
         lineY += Game.font.getHeight();
      }
   }
}
