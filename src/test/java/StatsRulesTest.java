import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The stats editor's caps, point kinds and wrap, and the stats applied on leaving it. */
public class StatsRulesTest {
    // Holds 5 until a frame has read it: that frame also clears the flag of a 0 pressed beside
    // it, which the editor leaves without an attack.
    static void five() throws InterruptedException {
        GameRunner.canvas.keyPressed(GameRunner.NUM5);
        GameRunner.tap(GameRunner.NUM0);
        GameRunner.canvas.keyReleased(GameRunner.NUM5);
    }

    @Test
    public void capsPointKindsWrapAndAppliedStats() throws Exception {
        GameRunner.play();
        GameRunner.tap(Canvas.KEY_STAR);
        // attributes cap at 100
        GameCanvas.attributePoints = 5;
        GameCanvas.powerLevels[0] = 100;
        five();
        assertEquals(100, GameCanvas.powerLevels[0]);
        assertEquals(5, GameCanvas.attributePoints);
        // one press spends one point, however many frames it is held
        GameCanvas.powerLevels[0] = 0;
        GameRunner.canvas.keyPressed(GameRunner.NUM5);
        GameRunner.tap(GameRunner.NUM0);
        GameRunner.tap(GameRunner.NUM0);
        GameRunner.canvas.keyReleased(GameRunner.NUM5);
        assertEquals(1, GameCanvas.powerLevels[0]);
        assertEquals(4, GameCanvas.attributePoints);

        GameRunner.tap(GameRunner.UP);
        assertEquals(6, GameCanvas.selectedAttribute);
        GameRunner.tap(GameRunner.UP);
        GameRunner.tap(GameRunner.UP);
        // skills take skill points only, and cap at 3
        GameCanvas.skillPoints = 0;
        five();
        assertEquals(0, GameCanvas.powerLevels[4]);
        assertEquals(4, GameCanvas.attributePoints);
        GameCanvas.skillPoints = 1;
        five();
        assertEquals(1, GameCanvas.powerLevels[4]);
        assertEquals(0, GameCanvas.skillPoints);
        GameCanvas.skillPoints = 2;
        GameCanvas.powerLevels[4] = 3;
        five();
        assertEquals(3, GameCanvas.powerLevels[4]);

        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.DOWN);
        GameRunner.tap(GameRunner.DOWN);
        assertEquals(0, GameCanvas.selectedAttribute);

        int[] levels = {7, 25, 9, 5, 2, 0, 0};
        System.arraycopy(levels, 0, GameCanvas.powerLevels, 0, 7);
        GameRunner.tap(Canvas.KEY_STAR);
        assertEquals(13, GameCanvas.maxMagic);
        assertEquals(4, GameCanvas.dodgeChance);
        assertEquals(14, GameCanvas.maxHp);
        assertEquals(4, GameCanvas.moveSpeed);
        assertEquals(1, GameCanvas.shotDamages[1]);
        assertEquals(2, GameCanvas.shotLevel);
    }
}
