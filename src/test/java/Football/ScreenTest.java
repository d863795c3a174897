/*
 * Checks the game screen through one shared, running game from Game.start(): the loading bar, the
 * pitch drawn at several points, and how the camera eases toward the point and clamps at the
 * world's edges. Positions are in world pixels, and each check subtracts the camera's position to
 * find the screen pixel. An unstarted Screen and a separate FieldView are used where the game's
 * own loop would get in the way.
 */
package Football;

import static Football.Game.pixel;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScreenTest
{
    /**
     * MARKING is the pale green the pitch lines are expected in, set apart from the pure white of
     * spots, gates and the loading bar.
     */
    private static final int WHITE = 0xFFFFFF, MARKING = 0xDCFFDC;

    @Test
    public void startsAndShowsLoadingProgress() throws Exception {
        Screen screen = Game.start();
        assertTrue(screen.isShown());
        // 80 is Screen's LOADING_STEPS, so this checks that every loading step had run before the
        // view was handed over.
        assertEquals(80, Game.loadedWhenShown);

        Screen loading = new Screen(); // not started yet: shows the bar
        loading.advanceLoading(40, 0);
        Image frame = Image.createImage(loading.width, loading.height);
        loading.paint(frame.getGraphics());
        // With the bar 40 of 80 full, fillRect covers (width - 24) / 2 columns from x 12, so half
        // - 1 is its last white column and half + 1 shows the background; a 240-wide screen gives
        // 108 columns, 12 to 119, and half = 120.
        int half = 12 + (loading.width - 24) / 2, y = loading.height / 2;
        assertEquals(WHITE, pixel(frame, half - 1, y));
        assertNotEquals(WHITE, pixel(frame, half + 1, y));
    }

    /** Moves the game's point and waits for the camera to stop, then paints a frame. */
    private static Image frameAt(Screen screen, int x, int y) throws InterruptedException {
        // The game's loop clamps the point and centres the camera on it every 40 ms tick, so only
        // the camera has to be waited for.
        screen.pointX = x;
        screen.pointY = y;
        // Five unchanged reads in a row, 50 ms apart, count as stopped; the 500-round cap bounds
        // the wait at about 25 s.
        for (int still = 0, i = 0; still < 5 && i < 500; i++) {
            int camX = screen.view.getCamX(), camY = screen.view.getCamY();
            Thread.sleep(50);
            still = camX == screen.view.getCamX() && camY == screen.view.getCamY() ? still + 1 : 0;
        }
        Image frame = Image.createImage(screen.width, screen.height);
        screen.paint(frame.getGraphics());
        return frame;
    }

    @Test
    public void drawsPitchWithMarkingsSpotsAndGates() throws Exception {
        Screen screen = Game.start();
        FieldView view = screen.view;

        Image frame = frameAt(screen, 192, 340);
        int camX = view.getCamX(), camY = view.getCamY();
        assertEquals(MARKING, pixel(frame, 172 - camX, 300 - camY)); // halfway line
        assertEquals(WHITE, pixel(frame, 192 - camX, 301 - camY)); // centre spot
        int grass = pixel(frame, 150 - camX, 320 - camY);
        // Grass is any non-black colour with no red or blue, a pure shade of green.
        assertTrue(grass != 0 && (grass & 0xFF00FF) == 0);

        frame = frameAt(screen, 192, 0);
        camX = view.getCamX();
        // With the point at the top the camera clamps at 0, so screen and world rows match here.
        assertEquals(0, view.getCamY());
        assertEquals(WHITE, pixel(frame, 192 - camX, 20)); // top gate, above the goal line
        assertEquals(MARKING, pixel(frame, 232 - camX, 25)); // goal line
        assertEquals(WHITE, pixel(frame, 192 - camX, 81)); // penalty spot

        frame = frameAt(screen, 192, 599);
        camX = view.getCamX();
        camY = view.getCamY();
        // At the bottom the camera clamps so the world's last row, 599, is the screen's last.
        assertEquals(600 - screen.height, camY);
        assertEquals(WHITE, pixel(frame, 192 - camX, 580 - camY)); // bottom gate, over the goal line
        assertEquals(WHITE, pixel(frame, 192 - camX, 521 - camY)); // penalty spot
    }

    @Test
    public void cameraEasesAfterThePointAndStopsAtTheEdges() throws Exception {
        Screen screen = Game.start();
        int from = screen.pointX;
        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        Thread.sleep(300);
        // Without the release speedX stays 3 and the loop keeps moving the point during the other
        // tests, which share this game.
        screen.keyReleased(screen.getKeyCode(Canvas.RIGHT));
        assertTrue(screen.pointX > from);

        // A FieldView of its own, outside the running loop, so each centerOn call is one step the
        // test controls.
        FieldView view = new FieldView(100, 100); //world: 385 x 600
        int camX = 0;
        // The step grows by one per call, so the camera goes 1, 3, 6, 10, 15, 21.
        for (int speed = 1; speed <= 6; speed++) { // eases in
            view.centerOn(1000, 50);
            assertEquals(camX + speed, view.getCamX());
            camX = view.getCamX();
        }
        for (int i = 0; i < 100; i++) {
            view.centerOn(1000, 50);
            // After that the step stays at most 6 and the camera stops at 285, the 385-wide world
            // less the 100-wide view.
            assertTrue(view.getCamX() - camX <= 6 && view.getCamX() <= 285);
            camX = view.getCamX();
        }
        assertEquals(285, view.getCamX());
        // A target at y 50 is within half a view of the top, so the camera's y stays clamped at 0.
        assertEquals(0, view.getCamY());

        for (int i = 0; i < 200; i++) view.centerOn(-1000, 1000);
        // Far to the bottom left the camera clamps at x 0 and at y 500, the 600-high world less
        // the view.
        assertEquals(0, view.getCamX());
        assertEquals(500, view.getCamY());
    }
}
