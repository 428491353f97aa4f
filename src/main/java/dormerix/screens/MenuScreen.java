/*
 * Draws a vertically centred column of text items and turns keys and taps into selectItem calls.
 * onEnter recomputes the layout, so the size fields are valid only once the screen has been
 * entered. Presses move the highlight or choose; releases carry taps (codes from 1000) or reach
 * the base class for back. The left soft key's release reaches confirm through
 * SceneManager.handleKeyEvent.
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
import dormerix.system.Layout;

// a list of items: up and down pick one, fire or the left soft key chooses it,
// and a released key code 1000 + i (a tap on item i) chooses item i
public abstract class MenuScreen extends SceneManager
{
   protected Vector items = new Vector();
   /**
    * Moves with wrap-around in both directions.
    */
   public int selectedIndex = 0;
   // the items slide in from the right when the menu opens
   public boolean animated = true;
   /**
    * Filled in by layoutItems; itemAt and render read these.
    */
   public int itemHeight;
   public int x;
   public int y;
   public int width;
   public int height;

   public abstract void selectItem(int index);

   public final void addItem(String label)
   {
      items.addElement(label);
   }

   public void layoutItems()
   {
      // Each row is twice the font height and the column is centred: 5 items with a 12-pixel font
      // give rows of 24, a total of 120, and y = 100 on a 320-high screen.
      itemHeight = 2 * Game.font.getHeight();
      x = Layout.MARGIN;
      width = Game.screenWidth - 2 * Layout.MARGIN;
      height = itemHeight * items.size();
      y = (Game.screenHeight - height) / 2;
   }

   public void onEnter()
   {
      super.onEnter();
      layoutItems();
   }

   // the item under a point of the screen, or -1
   public final int itemAt(int pointX, int pointY)
   {
      if (pointX < x || pointX >= x + width || pointY < y || pointY >= y + height) {
         return -1;
      }
      // Splits the list's height evenly among the items: with y 100, height 120 and 5 items, a tap
      // at 150 gives 50 * 5 / 120 = 2.
      return (pointY - y) * items.size() / height;
   }

   public boolean handleKeyState(int keyCode, boolean state)
   {
      if (!state) {
         if (keyCode >= 1000) {
            // The index goes to selectItem unchecked; each subclass's switch decides what an index
            // outside its items does.
            selectItem(keyCode - 1000);
            return true;
         }
         return super.handleKeyState(keyCode, state);
      }
      switch (Application.instance.getGameAction(keyCode)) {
      case Canvas.UP:
         // Adding size - 1 instead of subtracting 1 keeps the remainder non-negative, so up from
         // item 0 wraps to the last item.
         selectedIndex = (selectedIndex + items.size() - 1) % items.size();
         return true;
      case Canvas.DOWN:
         selectedIndex = (selectedIndex + 1) % items.size();
         return true;
      case Canvas.FIRE:
         return confirm();
      default:
         return false;
      }
   }

   public boolean confirm()
   {
      selectItem(selectedIndex);
      return true;
   }

   public void render()
   {
      // Equals itemHeight as laid out, since height is itemHeight times the item count.
      int rowHeight = height / items.size();
      int left = x;
      if (animated && idle < width) {
         // The box starts one width to the right and moves left by one pixel per millisecond of
         // idle; with width 224, at 100 ms it sits 124 pixels right of x.
         left += width - idle;
      }
      GraphicsUtil.setColor(0x283850);
      GraphicsUtil.fillArea(left, y, width, height);
      for (int index = 0; index < items.size(); index++) {
         if (index == selectedIndex) {
            GraphicsUtil.setColor(0xD05020);
            GraphicsUtil.fillArea(left, y + index * rowHeight, width, rowHeight);
         }
         GraphicsUtil.setColor(0xFFFFFF);
         // The vertical centre is handled inside drawText.
         TextRenderer.drawText((String) items.elementAt(index), left + width / 2, y + index * rowHeight + rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
      }
   }
}
