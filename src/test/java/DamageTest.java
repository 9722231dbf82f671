/*
 * Drives the ship's health down with particles spawned at its position while dodgeChance is 0. It
 * expects the game-over text and then the main menu once health reaches 0 and inLevel clears.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DamageTest {
    @Test
    public void hitsCostHealthUntilTheShipBurstsAndTheGameEnds() throws Exception {
        GameCanvas canvas = GameRunner.play();
        GameCanvas.dodgeChance = 0;
        int health = GameCanvas.health;
        canvas.spawnParticle(0, GameCanvas.playerX, GameCanvas.playerY, 0, 0);
        GameRunner.await("a hit", () -> GameCanvas.health < health);

        // One particle per frame delay keeps a fresh hit near the ship until the level ends.
        while (GameCanvas.inLevel) {
            canvas.spawnParticle(4, GameCanvas.playerX, GameCanvas.playerY, 0, 0);
            Thread.sleep(GameCanvas.frameDelay);
        }
        assertTrue(GameCanvas.health <= 0);
        GameRunner.await("the game-over text", () -> GameCanvas.gameOver);
        GameRunner.await("the main menu", () -> GameCanvas.gameState == 3);
    }
}
