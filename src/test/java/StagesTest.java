/*
 * Clears stages while the game runs. Stage 1 leads to stage 2 with its own script from the start.
 * Clearing stage 5 leads to the congratulation screen, state 13, where left soft returns to the
 * main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StagesTest {
    // Runs the paused stage's script to its end, lets the boss come and beats it.
    static void clearStage(GameCanvas canvas) throws InterruptedException {
        // The game is paused while the test thread steps the script, so the loop does not step it
        // at the same time.
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        while (GameCanvas.wavePhase == 0) {
            canvas.stepLevelScript();
        }
        GameRunner.tap(GameRunner.RIGHT_SOFT);
        int stage = GameCanvas.stageNumber;
        GameRunner.await("the boss", () -> GameCanvas.wavePhase == 2 && GameCanvas.bossType[0] == stage);
        // High health keeps the ship alive, and 1 health per boss part lets the running shots
        // finish the boss.
        GameCanvas.health = 1000;
        for (int i = 0; i < 3; i++) {
            GameCanvas.bossHealth[i] = 1;
        }
    }

    @Test
    public void theBossEndsEachStageAndTheLastLeadsToTheCongratulation() throws Exception {
        GameCanvas canvas = GameRunner.play();
        clearStage(canvas);
        GameRunner.await("stage 2", () -> GameCanvas.stageNumber == 2 && GameCanvas.gameState == 8);
        // stage 2 starts its own script from the top
        assertTrue(GameCanvas.waveIndex < 5);
        assertEquals(0, GameCanvas.wavePhase);

        GameCanvas.stageNumber = 5;
        clearStage(canvas);
        GameRunner.await("the congratulation", () -> GameCanvas.gameState == 13);
        GameRunner.tap(GameRunner.LEFT_SOFT);
        assertEquals(3, GameCanvas.gameState);
    }
}
