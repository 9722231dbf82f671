import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per JVM in MicroEmulator headless and drives the canvas it shows with
 * the device's key codes.
 */
public class GameRunner {
    static final int UP = -1, DOWN = -6, SELECT = -20, LEFT_SOFT = -22, RIGHT_SOFT = -21;
    static final int NUM0 = Canvas.KEY_NUM0, NUM4 = Canvas.KEY_NUM4, NUM5 = Canvas.KEY_NUM5, NUM6 = Canvas.KEY_NUM6;
    static GameCanvas canvas;

    static GameCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Persiaprince"});
            canvas = ((Persiaprince) MIDletBridge.getCurrentMIDlet()).canvas;
        }
        return canvas;
    }

    // The main menu, reached the way a player does: a key released on the intro.
    static GameCanvas menu() throws InterruptedException {
        start();
        await("the intro", () -> GameCanvas.gameState >= 2);
        canvas.keyReleased(UP);
        await("the main menu", () -> GameCanvas.gameState == 3);
        return canvas;
    }

    // A new game from the main menu's first row, once its stage has loaded.
    static GameCanvas play() throws InterruptedException {
        menu();
        tap(SELECT);
        await("play", () -> GameCanvas.gameState == 8);
        return canvas;
    }

    // Holds a key down until the game has acted on it, then releases it.
    static void hold(int keyCode, String what, Check acted) throws InterruptedException {
        canvas.keyPressed(keyCode);
        try {
            await(what, acted);
        } finally {
            canvas.keyReleased(keyCode);
        }
    }

    interface Check {
        boolean holds();
    }

    // Polls until the game loop has made the check true, or fails after ten seconds.
    static void await(String what, Check check) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !check.holds(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    // A key press, held until a frame has read it, then its release. The frame that acts on
    // action, back, up or down clears its flag, and so does the one that acts on select outside
    // play, or on 0 in play; the other keys act as they are pressed.
    static void tap(int keyCode) throws InterruptedException {
        hold(keyCode, "key " + keyCode + " to be read", () -> !GameCanvas.actionPressed && !GameCanvas.backPressed
                && !GameCanvas.upPressed && !GameCanvas.downPressed && !(GameCanvas.selectPressed && GameCanvas.gameState != 8)
                && !(GameCanvas.firePressed && GameCanvas.gameState == 8));
    }

    // What paint() draws now, as 0xRRGGBB pixels of the 176 x 204 screen.
    static int[] frame() {
        Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[GameCanvas.screenWidth * GameCanvas.screenHeight];
        image.getRGB(rgb, 0, GameCanvas.screenWidth, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    static int count(boolean[] slots) {
        int n = 0;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i]) {
                n++;
            }
        }
        return n;
    }
}
