/*
 * Checks the charged attack in play: 5 is held until chargeCount passes 10 and then released,
 * which starts one barrage. The test then waits for a bullet with frame 6 and for the barrage to
 * end.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChargeTest {
    @Test
    public void holdingFiveThenReleasingSendsHelpersThatFire() throws Exception {
        GameCanvas canvas = GameRunner.play();
        GameRunner.hold(GameRunner.NUM5, "the charge", () -> GameCanvas.chargeCount > 10);
        GameRunner.await("the helpers", () -> canvas.barrageActive);
        assertEquals(1, GameCanvas.barrageCount);
        GameRunner.await("a helper's shot", () -> {
            for (int i = 0; i < 50; i++) {
                // Any of the 50 bullet slots may hold the shot, so each slot is checked while it
                // is active.
                if (GameCanvas.bulletActive[i] && GameCanvas.bulletFrame[i] == 6) {
                    return true;
                }
            }
            return false;
        });
        GameRunner.await("the helpers to leave", () -> !canvas.barrageActive);
    }
}
