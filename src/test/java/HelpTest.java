/*
 * Checks the help screen, state 10. Its last page is 5, so six down presses stop there, and up
 * turns back one page. Right soft returns to whichever menu opened help: the main menu (3) or the
 * in-game menu (9).
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {
    @Test
    public void sixPagesTurnAndBackReturnsWhereHelpOpened() throws Exception {
        GameRunner.menu();
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(10, GameCanvas.gameState);
        for (int i = 0; i < 6; i++) {
            GameRunner.tap(GameRunner.DOWN);
        }
        assertEquals(5, GameCanvas.helpPage);
        GameRunner.tap(GameRunner.UP);
        assertEquals(4, GameCanvas.helpPage);
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertEquals(3, GameCanvas.gameState);

        GameRunner.tap(GameRunner.SELECT);
        GameRunner.await("play", () -> GameCanvas.gameState == 8);
        // In play, left soft opens the in-game menu, whose second row is help.
        GameRunner.tap(GameRunner.LEFT_SOFT);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(10, GameCanvas.gameState);
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertEquals(9, GameCanvas.gameState);
    }
}
