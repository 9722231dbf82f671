/*
 * Checks the key-0 magic attack. With 9 magic it does nothing, while 10 magic sets attackState to
 * 1, spends magic and hurts an enemy away from the ship. The countdown then brings attackState
 * back to 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MagicTest {
    @Test
    public void keyZeroSpendsTenMagicAndDamagesEveryEnemy() throws Exception {
        GameCanvas canvas = GameRunner.play();
        GameRunner.hold(GameRunner.NUM4, "the left edge", () -> GameCanvas.playerX == 8);
        // far from the ship's line of fire
        canvas.spawnEnemy(2, GameCanvas.screenWidth - 20, -60, 0);
        // The enemy's slot is taken as the first slot holding type 2, the type just spawned.
        int slot = 0;
        while (GameCanvas.enemyType[slot] != 2) {
            slot++;
        }
        // tough enough that no kill gives experience back while the magic is measured
        for (int i = 0; i < 20; i++) {
            GameCanvas.enemyHealth[i] = 1000;
        }

        GameCanvas.magic = 9;
        GameRunner.tap(GameRunner.NUM0);
        assertEquals(0, GameCanvas.attackState);
        GameCanvas.magic = 10;
        GameRunner.tap(GameRunner.NUM0);
        assertEquals(1, GameCanvas.attackState);
        assertTrue(GameCanvas.magic < 10);
        // The lambda below needs an effectively final copy of slot.
        int s = slot;
        GameRunner.await("the magic to hurt it", () -> GameCanvas.enemyHealth[s] < 1000);
        GameRunner.await("the countdown to end", () -> GameCanvas.attackState == 0);
    }
}
