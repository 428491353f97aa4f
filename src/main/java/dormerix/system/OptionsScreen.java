/*
 * Builds three items from texts plus on or off. Choosing one switches its HighScores level between
 * 0 and 1, rewrites only that item's label and saves. Both soft keys have buttons, so the right
 * soft key's release runs cancel, which closes this screen once a parent is set.
 */
package dormerix.system;

import dormerix.core.Game;
import dormerix.gameplay.HighScores;
import dormerix.screens.MenuScreen;

// the sound, music and effects levels of the career, each on or off: choosing one flips it
public final class OptionsScreen extends MenuScreen {

    // the text set every text is read from
    public static final int TEXT_SET = 0;

    public OptionsScreen() {
        addItem(label("TID_SOUND", HighScores.soundLevel));
        addItem(label("TID_MUSIC", HighScores.musicLevel));
        addItem(label("TID_EFFECTS", HighScores.effectLevel));
        setButtons(Buttons.LEFT_TOP, Buttons.LEFT_BOTTOM, Buttons.RIGHT_TOP, Buttons.RIGHT_BOTTOM);
    }

    private static String label(String key, int level) {
        // Any level above 0 reads as on.
        return Game.texts.getText(TEXT_SET, key) + ": " + Game.texts.getText(TEXT_SET, level > 0 ? "TID_ON" : "TID_OFF");
    }

    public final void selectItem(int index) {
        switch (index) {
        case 0:
            // Any positive level becomes 0; 0 or below becomes 1.
            HighScores.soundLevel = HighScores.soundLevel > 0 ? 0 : 1;
            items.setElementAt(label("TID_SOUND", HighScores.soundLevel), 0);
            break;
        case 1:
            HighScores.musicLevel = HighScores.musicLevel > 0 ? 0 : 1;
            items.setElementAt(label("TID_MUSIC", HighScores.musicLevel), 1);
            break;
        case 2:
            HighScores.effectLevel = HighScores.effectLevel > 0 ? 0 : 1;
            items.setElementAt(label("TID_EFFECTS", HighScores.effectLevel), 2);
            break;
        default:
            // Any other index returns without saving.
            return;
        }
        HighScores.save();
    }
}
