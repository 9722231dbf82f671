/*
 * Checks that right soft on the main menu stops the game loop and leaves Persiaprince no longer
 * the emulator's current MIDlet.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitByBackTest {
    @Test
    public void backOnTheMainMenuEndsTheMidlet() throws Exception {
        GameRunner.menu();
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        GameRunner.await("the loop to end", () -> !GameCanvas.running);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Persiaprince);
    }
}
