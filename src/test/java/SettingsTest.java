/*
 * Checks the settings screen, state 4, and the background music. In play the music runs, and the
 * in-game menu's settings row shows options[0] true and stops it. Select toggles the option and
 * redraws the row, and with it off play stays silent. Right soft returns to the menu that opened
 * settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void selectTogglesTheMusicThatPlaysInPlayAndBackReturns() throws Exception {
        GameRunner.play();
        GameRunner.await("the music", () -> GameCanvas.musicPlaying);
        GameRunner.tap(GameRunner.LEFT_SOFT);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(4, GameCanvas.gameState);
        assertTrue(GameCanvas.options[0]);
        GameRunner.await("the music to stop", () -> !GameCanvas.musicPlaying);

        int[] on = GameRunner.frame();
        GameRunner.tap(GameRunner.SELECT);
        assertFalse(GameCanvas.options[0]);
        // the row's text follows the option
        assertFalse(Arrays.equals(on, GameRunner.frame()));
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertEquals(9, GameCanvas.gameState);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(8, GameCanvas.gameState);
        // The wait gives the running loop frames in which the music could start again if the
        // option allowed it.
        Thread.sleep(300);
        assertFalse(GameCanvas.musicPlaying);

        // from the main menu, back leads back there
        GameRunner.tap(GameRunner.LEFT_SOFT);
        // Up wraps to the in-game menu's last row, which leads to the main menu.
        GameRunner.tap(GameRunner.UP);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(3, GameCanvas.gameState);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(4, GameCanvas.gameState);
        GameRunner.tap(GameRunner.SELECT);
        assertTrue(GameCanvas.options[0]);
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertEquals(3, GameCanvas.gameState);

        // a phone that made no music player still plays, and hiding the canvas pauses it
        Field player = GameCanvas.class.getDeclaredField("bgmPlayer");
        player.setAccessible(true);
        player.set(GameRunner.canvas, null);
        GameRunner.tap(GameRunner.SELECT);
        GameRunner.await("play", () -> GameCanvas.gameState == 8);
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertTrue(GameCanvas.paused);
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        // hideNotify is called directly, as the display does when another screen covers the
        // canvas, and it leaves the game paused.
        GameRunner.canvas.hideNotify();
        assertTrue(GameCanvas.paused);
    }
}
