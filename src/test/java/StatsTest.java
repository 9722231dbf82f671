/*
 * Checks the stats editor in play. A type-1 item spawned on the ship gives 5 attribute points.
 * Star opens the editor, holding 5 spends points on attribute 0, which starts at 1, and star again
 * closes it and applies the stats.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StatsTest {
    @Test
    public void starOpensTheEditorFiveSpendsEarnedPointsStarApplies() throws Exception {
        GameCanvas canvas = GameRunner.play();
        canvas.spawnItem(1, GameCanvas.playerX, GameCanvas.playerY);
        GameRunner.await("the drop's points", () -> GameCanvas.attributePoints == 5);

        GameRunner.tap(Canvas.KEY_STAR);
        assertTrue(GameCanvas.editingStats);
        // each frame the key is down spends a point on the chosen attribute
        GameRunner.hold(GameRunner.NUM5, "a point spent", () -> GameCanvas.attributePoints < 5);
        // Each point spent raises attribute 0 by one from its starting 1.
        int spent = 5 - GameCanvas.attributePoints;
        assertTrue(spent > 0);
        assertEquals(1 + spent, GameCanvas.powerLevels[0]);
        GameRunner.tap(Canvas.KEY_STAR);
        assertFalse(GameCanvas.editingStats);
        // maxMagic is 10 plus half of attribute 0, truncated. One point spent makes the attribute
        // 2 and maxMagic 11.
        assertEquals(10 + (1 + spent) / 2, GameCanvas.maxMagic);
    }
}
