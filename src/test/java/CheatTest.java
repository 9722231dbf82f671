/*
 * Checks the main-menu sequence 0, 4, 0, 6, 0, 6. Keys out of order leave cheatStep at 0, and the
 * full sequence counts up to 6. The next new game starts with 100 attribute points and 3 skill
 * points and sets the step back to 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheatTest {
    @Test
    public void sequence040606MakesTheNextGameStartWithExtraPoints() throws Exception {
        GameRunner.menu();
        // keys out of order do not count
        GameRunner.tap(GameRunner.NUM4);
        GameRunner.tap(GameRunner.NUM6);
        assertEquals(0, GameCanvas.cheatStep);
        int[] keys = {GameRunner.NUM0, GameRunner.NUM4, GameRunner.NUM0, GameRunner.NUM6, GameRunner.NUM0, GameRunner.NUM6};
        for (int key : keys) {
            GameRunner.tap(key);
        }
        assertEquals(6, GameCanvas.cheatStep);
        // Select on the menu's first row starts the game that receives the extra points.
        GameRunner.tap(GameRunner.SELECT);
        GameRunner.await("play", () -> GameCanvas.gameState == 8);
        assertEquals(100, GameCanvas.attributePoints);
        assertEquals(3, GameCanvas.skillPoints);
        assertEquals(0, GameCanvas.cheatStep);
    }
}
