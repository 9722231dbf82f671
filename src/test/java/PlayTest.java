/*
 * Lets stage 1 run until enemies, shots and a drawn star appear, then steers the ship. Next it
 * sets up a kill one experience point short of a level. The level-up costs one energy, gives 5
 * attribute points and full magic, and picking up the enemy's drop gives 5 more.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest {
    @Test
    public void shipMovesFiresMeetsWavesKillsLevelsUpAndPicksUpDrops() throws Exception {
        GameCanvas canvas = GameRunner.play();
        GameRunner.await("the first wave", () -> GameRunner.count(GameCanvas.enemyAlive) > 0);
        GameRunner.await("a shot", () -> GameRunner.count(GameCanvas.bulletActive) > 0);
        GameRunner.await("a star drawn", () -> {
            int[] rgb = GameRunner.frame();
            for (int i = 0; i < 20; i++) {
                int x = GameCanvas.meteorX[i], y = GameCanvas.meteorY[i];
                // A star counts as drawn when its meteor slot's pixel is 0xe6e6e6. Rows at or
                // above 0 and the bottom 10 pixels are skipped, where the star may be off-screen
                // or covered.
                if (y > 0 && y < GameCanvas.screenHeight - 10 && rgb[y * GameCanvas.screenWidth + x] == 0xe6e6e6) {
                    return true;
                }
            }
            return false;
        });

        // The ship stops at x 8 on the left. A step right from there shows 6 moving it back.
        GameRunner.hold(GameRunner.NUM4, "the left edge", () -> GameCanvas.playerX == 8);
        GameRunner.hold(GameRunner.NUM6, "a step right", () -> GameCanvas.playerX > 8);

        // an enemy straight ahead, carrying a drop, one kill short of the next level
        int points = GameCanvas.attributePoints;
        int energy = GameCanvas.energy;
        GameCanvas.experience = GameCanvas.expToNext - 1;
        // The enemy is spawned at the ship's x, so the ship's shots reach it. The last argument,
        // 1, is the drop the test later waits to collect.
        canvas.spawnEnemy(1, GameCanvas.playerX, 40, 1);
        GameRunner.await("the level-up", () -> GameCanvas.energy == energy - 1);
        assertEquals(points + 5, GameCanvas.attributePoints);
        assertEquals(GameCanvas.maxMagic, GameCanvas.magic);
        GameRunner.await("the drop picked up", () -> GameCanvas.attributePoints == points + 10);
    }
}
