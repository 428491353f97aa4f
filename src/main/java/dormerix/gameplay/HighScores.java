/*
 * Keeps a ten-entry high-score table, together with credits, an entry count and three sound
 * levels, in static fields. These are persisted to the "UserCareer" record through SaveStore. load
 * must come first: it fills in defaults, marks the table loaded, and then reads credits, ten ints,
 * ten UTF names and four ints in the exact order save writes them. insertScore and grantCredits
 * save right after each change.
 */
package dormerix.gameplay;

import dormerix.system.SaveStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HighScores {

    private static int credits = 0;
    public static int[] scores;
    public static String[] names;
    public static int entryCount;
    public static int soundLevel;
    public static int musicLevel;
    public static int effectLevel;
    private static boolean loaded = false;

    static {
        scores = new int[10];
        names = new String[10];
        entryCount = 0;
        soundLevel = 1;
        musicLevel = 1;
        effectLevel = 1;
        loaded = false;
    }

    /**
     * Defaults are zero scores, "---" names and level 1 for the three sound settings.
     */
    public static void resetScores() {
        credits = 0;
        scores = new int[10];

        for(int i = 0; i < 10; ++i) {
            scores[i] = 0;
        }

        names = new String[10];

        for(int i = 0; i < 10; ++i) {
            names[i] = "---";
        }

        entryCount = 0;
        soundLevel = 1;
        musicLevel = 1;
        effectLevel = 1;
    }

    /**
     * The table stays in descending order. The new score goes into the first slot whose score is
     * strictly lower, and slots from there to 8 move down one place, dropping the last entry. For
     * example, inserting 35 into 50,40,30,… lands at index 2 and pushes 30 to index 3. A tie goes
     * after the existing entry, and a score that beats no slot is neither stored nor saved.
     */
    public static void insertScore(int score, String name) {
        int index = -1;
        for(int i = 0; i < 10; ++i) {
            if(scores[i] < score) {
                index = i;
                break;
            }
        }
        if(index >= 0) {
            for(int i = 8; i >= index; --i) {
                scores[i + 1] = scores[i];
                names[i + 1] = names[i];
            }

            scores[index] = score;
            names[index] = name;
            save();
        }

    }

    /**
     * loaded is set before reading, so save can still write the defaults when no record exists
     * yet. An empty stream keeps the defaults. Any exception during reading resets everything, so
     * partly read values are discarded.
     */
    public static void load() {
        resetScores();
        loaded = true;
        SaveStore store;
        if((store = SaveStore.read("UserCareer")) == null)
        {
            return;
        }
        DataInputStream stream;
        try {
            if((stream = store.openInput()) != null && stream.available() > 0) {
                credits = stream.readInt();
                scores = new int[10];

                for(int i = 0; i < 10; ++i) {
                    scores[i] = stream.readInt();
                }

                names = new String[10];
                for(int i = 0; i < 10; ++i) {
                    names[i] = stream.readUTF();
                }
                entryCount = stream.readInt();
                soundLevel = stream.readInt();
                musicLevel = stream.readInt();
                effectLevel = stream.readInt();
            }
            store.close();
        } catch (Exception ex) {
            resetScores();
        }
    }

    /**
     * Writing is skipped until load has run and while the name table is not populated. A write
     * error leaves the in-memory values unchanged.
     */
    public static void save() {
        if(!loaded) {
            return;
        }
        if(scores == null || names == null || names[0] == null) {
            return;
        }
        SaveStore store;
        if((store = SaveStore.write("UserCareer")) == null) {
            return;
        }
        DataOutputStream stream;
        try {
            stream = store.openOutput();

            stream.writeInt(credits);
            for(int i = 0; i < 10; ++i) {
                stream.writeInt(scores[i]);
            }
            for(int i = 0; i < 10; ++i) {
                stream.writeUTF(names[i]);
            }

            stream.writeInt(entryCount);
            stream.writeInt(soundLevel);
            stream.writeInt(musicLevel);
            stream.writeInt(effectLevel);
            store.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Sets credits to a flat 100 rather than adding to them, and persists the change at once.
     */
    public static void grantCredits() {
        credits = 100;
        save();
    }
}
