package dormerix.gameplay;

// the stage the next game loads its art for
public final class Input {

    public static void release() {
        GameState.stageIndex = 1;
    }

    public static void selectLevel(int level) {
        GameState.stageIndex = level;
    }
}
