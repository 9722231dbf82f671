/*
 * Calls the canvas's rule methods directly and checks their numbers: aiming steps, levelling,
 * damage, slot-limited spawning, the wave script and boss setup. Each test sets the static fields
 * it reads, because the fields are shared with the one canvas that every test class drives.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on, called on the running canvas while it idles on the main menu,
 * where the game loop touches none of the play state.
 */
public class RulesTest {
    GameCanvas canvas;

    @Before
    public void idleOnTheMainMenu() throws Exception {
        canvas = GameRunner.menu();
    }

    @Test
    public void computeStepAimsNineAlongTheLongerAxisTimesTheScale() {
        // The expected steps fit 9 times each axis distance over the longer one, truncated toward
        // zero, then times the scale. For (20, 10) at scale 2, x is 9 and y is 9 × 10 / 20 = 4,
        // giving 18 and 8.
        assertArrayEquals(new int[] {18, 8}, canvas.computeStep(0, 0, 20, 10, 2));
        assertArrayEquals(new int[] {-9, -4}, canvas.computeStep(20, 10, 0, 0, 1));
        assertArrayEquals(new int[] {0, 9}, canvas.computeStep(0, 0, 3, 30, 1));
        assertArrayEquals(new int[] {-9, -9}, canvas.computeStep(0, 0, -5, -5, 1));
    }

    @Test
    public void addExpLevelsUpOnceAtTheThreshold() {
        GameCanvas.experience = 0;
        GameCanvas.magic = 0;
        GameCanvas.expToNext = 50;
        GameCanvas.energy = 10;
        GameCanvas.attributePoints = 0;
        GameCanvas.skillPoints = 0;
        GameCanvas.health = 3;
        // 49 stays under the threshold of 50, so nothing changes. The next 3 make 52, which levels
        // up once and keeps the 2 left over.
        canvas.addExp(49);
        assertEquals(10, GameCanvas.energy);
        assertEquals(0, GameCanvas.magic);
        canvas.addExp(3);
        assertEquals(2, GameCanvas.experience);
        assertEquals(GameCanvas.maxMagic, GameCanvas.magic);
        assertEquals(9, GameCanvas.energy);
        // On the 176-wide screen the next threshold is 86, and expRatio is 176 / 86 truncated to
        // 2.
        assertEquals(GameCanvas.screenWidth - 90, GameCanvas.expToNext);
        assertEquals(2, GameCanvas.expRatio);
        assertEquals(5, GameCanvas.attributePoints);
        assertEquals(1, GameCanvas.skillPoints);
        assertEquals(GameCanvas.maxHp, GameCanvas.health);
        assertEquals("升级了！！！", GameCanvas.message);

        // the last level gives no skill point
        GameCanvas.energy = 1;
        // With energy at 1 this is the last level: it gives no skill point, and the threshold
        // becomes the full width with a ratio of 1.
        canvas.addExp(GameCanvas.expToNext);
        assertEquals(1, GameCanvas.skillPoints);
        assertEquals(GameCanvas.screenWidth, GameCanvas.expToNext);
        assertEquals(1, GameCanvas.expRatio);
        // past it the threshold stays at the screen width
        GameCanvas.energy = -1;
        canvas.addExp(GameCanvas.expToNext);
        assertEquals(GameCanvas.screenWidth, GameCanvas.expToNext);
    }

    @Test
    public void aHitLeavesAShortInvulnerabilityAndZeroHealthKills() {
        GameCanvas.inLevel = true;
        GameCanvas.health = 10;
        GameCanvas.invincibleTimer = 0;
        GameCanvas.dodgeChance = 0;
        GameCanvas.playerX = 50;
        GameCanvas.playerY = 60;
        // A hit of 3 takes 10 down to 7 and starts 4 frames of invulnerability. During those
        // frames a second hit changes nothing.
        canvas.takeDamage(3);
        assertEquals(7, GameCanvas.health);
        assertEquals(4, GameCanvas.invincibleTimer);
        canvas.takeDamage(3);
        assertEquals(7, GameCanvas.health);

        GameCanvas.invincibleTimer = 0;
        // A hit that empties health ends the level. It records where the ship died, starts the
        // death animation at frame 0 and recentres the ship.
        canvas.takeDamage(7);
        assertFalse(GameCanvas.inLevel);
        assertEquals(50, GameCanvas.deathX);
        assertEquals(60, GameCanvas.deathY);
        assertEquals(0, GameCanvas.deathFrame);
        assertEquals(GameCanvas.screenWidth / 2, GameCanvas.playerX);
        // A hit after death leaves health at 0 rather than below it.
        canvas.takeDamage(3);
        assertEquals(0, GameCanvas.health);

        // a dodge costs nothing
        GameCanvas.inLevel = true;
        GameCanvas.health = 10;
        GameCanvas.dodgeChance = 50;
        // With dodgeChance 50 the test expects this hit to be dodged and the dodge message shown.
        canvas.takeDamage(3);
        assertEquals(10, GameCanvas.health);
        assertEquals("哈哈!! 我 闪", GameCanvas.message);
        GameCanvas.inLevel = false;
    }

    @Test
    public void shotsItemsEffectsAndEnemiesStopAtTheirSlotCounts() {
        // Each array is replaced with an empty one so every slot starts free. The spawn loops then
        // run one call past the slot count.
        GameCanvas.bulletActive = new boolean[50];
        for (int i = 0; i < 51; i++) {
            canvas.spawnBullet(0, 0, -8, 30, 40);
        }
        assertEquals(50, GameRunner.count(GameCanvas.bulletActive));
        // The last slot holds the 50th shot exactly as given, and the 51st call finds no free
        // slot.
        assertEquals(30, GameCanvas.bulletX[49]);
        assertEquals(40, GameCanvas.bulletY[49]);
        assertEquals(-8, GameCanvas.bulletDY[49]);

        GameCanvas.itemActive = new boolean[20];
        for (int i = 0; i < 21; i++) {
            canvas.spawnItem(2, 0, 50);
        }
        assertEquals(20, GameRunner.count(GameCanvas.itemActive));
        // Item x is kept 7 pixels inside the screen: 0 becomes 7 and 500 becomes 169. Freeing slot
        // 1 lets the next item take it.
        assertEquals(7, GameCanvas.itemX[0]);
        GameCanvas.itemActive[1] = false;
        canvas.spawnItem(2, 500, 50);
        assertEquals(GameCanvas.screenWidth - 7, GameCanvas.itemX[1]);

        GameCanvas.effectActive = new boolean[100];
        for (int i = 0; i < 101; i++) {
            canvas.spawnParticle(0, 12, 5, 1, 2);
        }
        assertEquals(100, GameRunner.count(GameCanvas.effectActive));
        // The particle given x 12 is stored as 120.
        assertEquals(120, GameCanvas.effectX[99]);

        GameCanvas.enemyType = new int[20];
        for (int i = 0; i < 21; i++) {
            canvas.spawnEnemy(1, -24, -24, 0);
        }
        for (int i = 0; i < 20; i++) {
            assertEquals(1, GameCanvas.enemyType[i]);
        }
        // enemyPhase2 follows the spawn x: 10 for x -24 at the left, 0 for x 500 off the right,
        // and 20 for x 88, mid-screen. clearEnemy frees slot 3 so each respawn lands there.
        assertEquals(10, GameCanvas.enemyPhase2[0]);
        canvas.clearEnemy(3);
        canvas.spawnEnemy(1, 500, -24, 0);
        assertEquals(0, GameCanvas.enemyPhase2[3]);
        canvas.clearEnemy(3);
        canvas.spawnEnemy(1, 88, -24, 0);
        assertEquals(20, GameCanvas.enemyPhase2[3]);
    }

    @Test
    public void theScriptEndsOnceAndEveryStageStartsItAgain() {
        GameCanvas.stageNumber = 1;
        canvas.resetState();
        int steps = 0;
        // Each call advances waveIndex by one until wavePhase leaves 0. After stepping by direct
        // calls, no enemy is marked alive.
        while (GameCanvas.wavePhase == 0) {
            canvas.stepLevelScript();
            steps++;
        }
        assertEquals(steps, GameCanvas.waveIndex);
        assertEquals(0, GameRunner.count(GameCanvas.enemyAlive));
        canvas.resetState();
        assertEquals(0, GameCanvas.waveIndex);
        // inLevel is cleared because resetState may have set it, and the menu idle expects no
        // level running.
        GameCanvas.inLevel = false;
    }

    @Test
    public void setupLevelPlacesEachStagesBossWithItsTwoParts() {
        // The expected maximum boss health for levels 1 to 5.
        int[] health = {500, 1200, 1400, 4000, 8000};
        for (int level = 1; level <= 5; level++) {
            canvas.setupLevel(level);
            // Slots 0 to 2 hold the stage's boss and its two parts, all of the level's type, while
            // slot 3 stays inactive.
            for (int i = 0; i < 3; i++) {
                assertEquals(level, GameCanvas.bossType[i]);
                assertTrue(GameCanvas.bossActive[i]);
            }
            assertFalse(GameCanvas.bossActive[3]);
            assertEquals(health[level - 1], GameCanvas.bossHealthMax);
            assertEquals(10 * level, GameCanvas.bossScore[0]);
            assertEquals(5 * level, GameCanvas.bossScore[1]);
        }
        // Level 0 places no boss and leaves the maximum health at 0.
        canvas.setupLevel(0);
        assertFalse(GameCanvas.bossActive[0]);
        assertEquals(0, GameCanvas.bossHealthMax);
    }
}
