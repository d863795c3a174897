package Football;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: shows the game's screen and sets it going.
 */
public final class Menu extends MIDlet
{
    public static Screen screen;

    protected void startApp() {
        // startApp also runs on resume, so only the first call builds the screen and its thread.
        if (screen == null) {
            screen = new Screen();
            new Thread(screen).start();
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() { }

    protected void destroyApp(boolean unconditional) { }
}
