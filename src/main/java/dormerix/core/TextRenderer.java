/*
 * Holds the game's text sets and font metrics, and draws and lays out text. getText loads a set
 * file on first use and caches it, so each file is read at most once. wrap measures with
 * Game.font, and showMessage sizes its box from wrap's line count, so Game.font must be set first;
 * GameEngine.start sets it. drawText paints onto whatever Graphics GraphicsUtil holds, so it only
 * works during a paint.
 */
package dormerix.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GraphicsUtil;
import dormerix.scene.SceneManager;
import dormerix.screens.DialogScreen;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

// the game's font and its texts: one text file a set, /text<set>.txt, of KEY=value lines
public final class TextRenderer {

    /**
     * Used for measuring in wrap, fit and getHeight; drawText builds its own font from the style
     * it is given.
     */
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Maps each set number (an Integer) to that set's Hashtable of key to text.
     */
    private Hashtable sets = new Hashtable();

    public static void drawText(String text, int x, int y, int anchor, int style) {
        Graphics g = GraphicsUtil.getGraphics();
        Font f = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
        g.setFont(f);
        // drawString takes no VCENTER: centre by the font's height instead
        if ((anchor & Graphics.VCENTER) != 0) {
            // Shifts the top up by half the font height, e.g. a height of 14 moves y from 100 to
            // 93, and then anchors at TOP.
            y -= f.getHeight() / 2;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        g.drawString(text, x, y, anchor);
    }

    // a box as high as its text, over the screen until the next key or tap
    public static void showMessage(String text, String caption, int width) {
        // A non-empty caption goes on its own line above the text.
        String message = caption.length() == 0 ? text : caption + "\n" + text;
        // The height is the wrapped line count times the font height plus padding above and below,
        // e.g. 3 lines of 12 pixels with padding 4 give 44.
        int height = wrap(message, width - 2 * DialogScreen.PADDING).size() * Game.font.getHeight() + 2 * DialogScreen.PADDING;
        // Centred across the screen, placed at Layout.TOP, and not scrollable.
        DialogScreen box = new DialogScreen((Game.screenWidth - width) / 2, Layout.TOP, width, height, false);
        box.initLayout();
        box.setText(message);
        // Shown as the overlay rather than the screen, so the current screen keeps ticking under
        // it. A key press in SceneManager.key, or a pointer press in GameEngine.pointer, removes
        // it.
        SceneManager.setOverlay(box);
    }

    // the lines the text breaks into at word ends so that each fits the width
    public static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        Font f = Game.font.font;
        int start = 0;
        // Each '\n' starts a new line. Using <= means "" yields one empty line, and a text ending
        // in '\n' yields an empty last line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            StringBuffer line = new StringBuffer();
            int word = start;
            while (word < end) {
                int next = text.indexOf(' ', word);
                // A space found past the current newline belongs to a later line, so the word
                // stops at the newline.
                if (next < 0 || next > end) {
                    next = end;
                }
                String w = text.substring(word, next);
                // A line breaks only when it already holds a word, so a word wider than the width
                // is kept whole on a line of its own.
                if (line.length() > 0 && f.stringWidth(line.toString() + " " + w) > width) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(w);
                // Skips the space; when next equals end, this passes end and closes the line.
                word = next + 1;
            }
            lines.addElement(line.toString());
            start = end + 1;
        }
        return lines;
    }

    // the longest start of the text that fits the screen's width
    public String fit(String text) {
        int end = text.length();
        // Drops one character at a time from the end until the rest fits. It returns "" when not
        // even the first character fits.
        while (end > 0 && font.substringWidth(text, 0, end) > Game.screenWidth) {
            end--;
        }
        return text.substring(0, end);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public String get(String key) {
        return getText(OptionsScreen.TEXT_SET, key);
    }

    public String getText(int set, String key) {
        // A set's file is read on first use; a missing file caches an empty table, so it is not
        // tried again.
        Hashtable table = (Hashtable) sets.get(new Integer(set));
        if (table == null) {
            table = load("/text" + set + ".txt");
            sets.put(new Integer(set), table);
        }
        String text = (String) table.get(key);
        // An unknown key comes back unchanged, e.g. "TID_PLAY", so missing texts still show
        // something.
        return text == null ? key : text;
    }

    private static Hashtable load(String path) {
        Hashtable table = new Hashtable();
        String data;
        try {
            // getResourceAsStream returns null for a missing resource; the read below then throws,
            // and the catch returns an empty table.
            InputStream in = TextRenderer.class.getResourceAsStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                bytes.write(b);
            }
            in.close();
            data = new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception ex) {
            Logger.log(16, "no texts in " + path);
            return table;
        }
        int start = 0;
        while (start < data.length()) {
            int end = data.indexOf('\n', start);
            if (end < 0) {
                end = data.length();
            }
            // trim also strips the '\r' that CRLF files leave at each line's end.
            String line = data.substring(start, end).trim();
            int eq = line.indexOf('=');
            // Lines with no '=' or an empty key are skipped. The key is everything before the
            // first '=' (a space before it stays in the key), and a repeated key keeps its last
            // value.
            if (eq > 0) {
                StringBuffer value = new StringBuffer(line.substring(eq + 1));
                // Walking backwards means each deletion only shifts characters already checked;
                // each backslash followed by n becomes one newline, so a stored "a\nb" shows as
                // two lines.
                for (int i = value.length() - 2; i >= 0; i--) {
                    if (value.charAt(i) == '\\' && value.charAt(i + 1) == 'n') {
                        value.deleteCharAt(i + 1);
                        value.setCharAt(i, '\n');
                    }
                }
                table.put(line.substring(0, eq), value.toString());
            }
            start = end + 1;
        }
        return table;
    }
}
