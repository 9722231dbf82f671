/*
 * Checks that a key released once the intro has been reached (state 2 or later) leads to the main
 * menu, state 3.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void introLeadsToTheMainMenu() throws Exception {
        GameCanvas canvas = GameRunner.start();
        GameRunner.await("the intro or the menu", () -> GameCanvas.gameState >= 2);
        // -1 is GameRunner.UP.
        canvas.keyReleased(-1);
        GameRunner.await("the main menu", () -> GameCanvas.gameState == 3);
        assertEquals(3, GameCanvas.gameState);
    }
}
