import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {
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
        GameRunner.tap(GameRunner.SELECT);
        assertEquals(10, GameCanvas.gameState);

        GameRunner.tap(GameRunner.RIGHT_SOFT);
        assertEquals(3, GameCanvas.gameState);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.LEFT_SOFT);
        assertEquals(4, GameCanvas.gameState);
    }
}
