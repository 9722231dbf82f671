/*
 * Checks pausing in play. Right soft toggles paused, and frameTick stays unchanged while paused.
 * Left soft opens the in-game menu (9), where up wraps to row 3 and row 0 resumes play. Hiding the
 * canvas pauses the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
    @Test
    public void rightSoftPausesLeftSoftOpensTheMenuHidingPauses() throws Exception {
        GameCanvas canvas = GameRunner.play();
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertTrue(GameCanvas.paused);
        int tick = GameCanvas.frameTick;
        Thread.sleep(300);
        assertEquals(tick, GameCanvas.frameTick);
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertFalse(GameCanvas.paused);

        GameRunner.tap(GameRunner.LEFT_SOFT);
        assertEquals(9, GameCanvas.gameState);
        GameRunner.tap(GameRunner.UP);
        assertEquals(3, GameCanvas.menuIndex2);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(8, GameCanvas.gameState);

        // A Form replaces the canvas, so the canvas is hidden. The canvas is shown again
        // afterwards because every later test in the JVM drives this same instance.
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        display.setCurrent(new Form("elsewhere"));
        GameRunner.await("the pause on hiding", () -> GameCanvas.paused);
        display.setCurrent(canvas);
    }
}
