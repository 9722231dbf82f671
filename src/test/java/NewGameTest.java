/*
 * Checks that the first menu row passes through loading, state 7, while frameCounter2 rises past
 * 3. Play then begins in state 8 on stage 1, with inLevel set and the stage's background and boss
 * images loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void firstRowLoadsStageOneThenPlays() throws Exception {
        GameRunner.menu();
        GameRunner.tap(GameRunner.SELECT);
        GameRunner.await("the loading bar to move", () -> GameCanvas.gameState == 7 && GameCanvas.frameCounter2 > 3);
        GameRunner.await("play", () -> GameCanvas.gameState == 8);
        assertEquals(1, GameCanvas.stageNumber);
        assertTrue(GameCanvas.inLevel);
        assertNotNull(GameCanvas.backgroundImages[0]);
        assertNotNull(GameCanvas.bossImages[5]);
    }
}
