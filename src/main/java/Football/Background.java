package Football;

import javax.microedition.lcdui.Graphics;

/**
 * What lies under the pitch: a plain fill of the screen.
 */
public final class Background
{
    public void draw(Graphics g) {
        // Dark green. Screen paints this under the loading bar.
        g.setColor(0x004000);
        g.fillRect(0, 0, Menu.screen.width, Menu.screen.height);
    }
}
