package Football;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Starts the game once, as the phone does, in this JVM. */
final class Game
{
    /** How far the loading bar had come when the pitch was first shown. */
    static int loadedWhenShown;

    /**
     * Synchronized so tests start the MIDlet only once; later calls get the running screen.
     */
    static synchronized Screen start() throws InterruptedException {
        if (Menu.screen == null) {
            Headless.main(new String[] { "--appclassloader", "system", "Football.Menu" });
            // Waits at most about 10 s for the pitch.
            for (int i = 0; i < 1000 && (Menu.screen == null || Menu.screen.view == null); i++)
                Thread.sleep(10);
            loadedWhenShown = Menu.screen.loaded;
        }
        return Menu.screen;
    }

    /** The RGB of one pixel of an image. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
