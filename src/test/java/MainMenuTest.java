/*
 * Checks the main menu's four rows. Up from row 0 wraps to 3, down from 3 wraps to 0, and the
 * highlight is found in a rendered frame. Select and left soft both open the highlighted row, and
 * row 2 opens help (10).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {
    // Whether the red (antialiased) highlight covers the given row of the main menu.
    static boolean redIn(int row) {
        int[] rgb = GameRunner.frame();
        // Rows are fontHeight + 2 tall and start 10 pixels below mid-screen. On the 204-high
        // screen with a font 14 high, row 2 starts at 102 + 2 × 16 + 10 = 144.
        int rowHeight = GameRunner.start().fontHeight + 2;
        int top = GameCanvas.screenHeight / 2 + row * rowHeight + 10;
        for (int i = top * GameCanvas.screenWidth; i < (top + rowHeight - 2) * GameCanvas.screenWidth; i++) {
            // A pixel counts when its red channel is above 0xc0 and its green and blue are low.
            // The scan stops 2 lines before the next row, so a neighbouring row's highlight is not
            // picked up.
            if ((rgb[i] >> 16) > 0xc0 && (rgb[i] & 0xffff) < 0x4040) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void highlightWrapsOverFourRowsAndSelectOrActionOpensIt() throws Exception {
        GameRunner.menu();
        GameRunner.tap(GameRunner.UP);
        assertEquals(3, GameCanvas.menuIndex2);
        GameRunner.tap(GameRunner.DOWN);
        assertEquals(0, GameCanvas.menuIndex2);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.DOWN);
        assertEquals(2, GameCanvas.menuIndex2);
        assertTrue(redIn(2));
        assertFalse(redIn(0));
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(10, GameCanvas.gameState);

        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertEquals(3, GameCanvas.gameState);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.LEFT_SOFT);
        assertEquals(4, GameCanvas.gameState);
    }
}
