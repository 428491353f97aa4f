/*
 * Holds the session counters statically; addScore rebuilds scoreText from totalScore after every
 * change.
 */
package dormerix.gameplay;

public final class Score {

    public static int time;
    public static int lives;
    public static int bonus;
    public static int totalScore;
    public static String scoreText;

    public static void addScore(int count) {
        totalScore += count;
        scoreText = new StringBuffer().append("").append(totalScore).toString();
    }
}
