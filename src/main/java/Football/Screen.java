package Football;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import Data.TileMap;

/**
 * The game's screen: a loading bar while the pitch is built, then the pitch with a unit at the
 * point that the arrow keys move and the camera follows.
 */
public final class Screen extends Canvas implements Runnable
{
    /** FieldView's loading steps add up to this. */
    private static final int LOADING_STEPS = 80;

    public final int width = getWidth(), height = getHeight();
    int loaded;
    FieldView view;
    TileMap units;
    SoundPlayer sound;
    int pointX, pointY, speedX, speedY;
    private final Background background = new Background();

    public Background getBackground() { return background; }

    /** Moves the loading bar on by step and gives the phone delay ms to show it. */
    public void advanceLoading(int step, int delay) {
        loaded += step;
        repaint();
        // serviceRepaints waits until the paint is done, so each step of the bar shows before the
        // sleep.
        serviceRepaints();
        try { Thread.sleep(delay); } catch (InterruptedException e) { }
    }

    public void run() {
        units = new TileMap("/units.pal");
        sound = new SoundPlayer();
        FieldView v = new FieldView(width, height); //sets the world's size
        // kick-off at the centre spot; the pitch shows once the point is on it
        pointX = FieldView.worldWidth / 2;
        pointY = FieldView.worldHeight / 2;
        // This is set last because paint shows the loading bar until view is non-null.
        view = v;
        sound.playHorn();
        while (true) {
            // The point is clamped to the world: x stays in 0..worldWidth - 1, and y likewise in
            // the height.
            pointX = Math.max(0, Math.min(FieldView.worldWidth - 1, pointX + speedX));
            pointY = Math.max(0, Math.min(FieldView.worldHeight - 1, pointY + speedY));
            view.centerOn(pointX, pointY);
            repaint();
            serviceRepaints();
            // This gives about 25 frames a second, and a held key moves the point 3 pixels each
            // frame.
            try { Thread.sleep(40); } catch (InterruptedException e) { }
        }
    }

    protected void paint(Graphics g) {
        if (view == null) {
            getBackground().draw(g);
            g.setColor(0xFFFFFF);
            g.drawRect(10, height / 2 - 5, width - 21, 10);
            // Multiplying first keeps precision: 40 of 80 steps on a 240-wide screen fills 108
            // pixels.
            g.fillRect(12, height / 2 - 3, (width - 24) * loaded / LOADING_STEPS, 7);
            return;
        }
        view.drawScene(g);
        g.setClip(0, 0, width, height); //drawScene leaves a clip set
        view.drawGate(0, g);
        view.drawGate(1, g);
        units.drawCell(0, 0, pointX - view.getCamX() - units.getTileWidth() / 2,
                pointY - view.getCamY() - units.getTileHeight() / 2, g);
    }

    protected void keyPressed(int keyCode) { steer(getGameAction(keyCode), 3); }

    /**
     * Releasing a key stops movement on its axis even while the opposite key is still held.
     */
    protected void keyReleased(int keyCode) { steer(getGameAction(keyCode), 0); }

    private void steer(int action, int speed) {
        if (action == LEFT) speedX = -speed;
        else if (action == RIGHT) speedX = speed;
        else if (action == UP) speedY = -speed;
        else if (action == DOWN) speedY = speed;
    }
}
