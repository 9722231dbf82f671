import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the game canvas once and shows it. The canvas starts its own loop thread.
 */
public class Persiaprince extends MIDlet {
    public GameCanvas canvas;

    public void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas(Display.getDisplay(this), this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    // Called by the canvas before notifyDestroyed; ends the game loop.
    public void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }
}
