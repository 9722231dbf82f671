import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per JVM in MicroEmulator headless and drives the canvas it shows.
 */
public class GameRunner {
    static GameCanvas canvas;

    static GameCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Persiaprince"});
            canvas = ((Persiaprince) MIDletBridge.getCurrentMIDlet()).canvas;
        }
        return canvas;
    }

    // The main menu, reached the way a player does: a key released on the intro.
    static GameCanvas menu() throws InterruptedException {
        start();
        await("the intro", () -> GameCanvas.gameState >= 2);
        canvas.keyReleased(-1);
        await("the main menu", () -> GameCanvas.gameState == 3);
        return canvas;
    }

    interface Check {
        boolean holds();
    }

    // Polls until the game loop has made the check true, or fails after five seconds.
    static void await(String what, Check check) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !check.holds(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    // A key press, one game frame, then its release.
    static void tap(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        Thread.sleep(GameCanvas.frameDelay);
        canvas.keyReleased(keyCode);
        Thread.sleep(GameCanvas.frameDelay);
    }
}
