package dormerix.gameplay;
import org.junit.Test;
import dormerix.system.Phone;
public class ScratchTest {
    @Test public void scan() throws Exception {
        Phone.newGame(1);
        Phone.play(2000);
        for (int t = 0; t < 20000; t += 30) {
            Phone.keys("147");
            Phone.play(30);
            Phone.paint();
            if (t % 3000 == 0) System.err.println("T " + t + " score " + Score.totalScore + " lives " + Score.lives + " cur " + dormerix.scene.SceneManager.getCurrent());
        }
    }
}
