import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image strip that draws one region of itself, centred on the given point; paint() draws the
 * 13x16 item icons from "/bottle.png" with it.
 */
public class Game {
    public Image image;

    public Game(String path, int columns, int rows, boolean loadNow) throws IOException {
        image = Image.createImage(path);
    }

    public void drawRegion(Graphics g, int x, int y, int srcX, int srcY, int w, int h) {
        g.drawRegion(image, srcX, srcY, w, h, Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
