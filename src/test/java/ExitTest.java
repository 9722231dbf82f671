/*
 * Checks that the fourth main-menu row stops the loop and ends the MIDlet. Up from the first row
 * wraps the highlight to that row.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void fourthMenuRowEndsTheMidlet() throws Exception {
        GameRunner.menu();
        GameRunner.tap(GameRunner.UP);
        GameRunner.tap(GameRunner.SELECT);
        GameRunner.await("the loop to end", () -> !GameCanvas.running);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Persiaprince);
    }
}
