/*
 * Checks TileMap drawing on fresh white 20 x 20 images: unit cells decoded from the palette, cells
 * placed partly off the top and left edges, and tiles cut from a PNG sheet with and without a
 * clip. Cells are picked by two coordinates or by one index counted across the map's columns.
 */
package Football;

import static Football.Game.pixel;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import Data.TileMap;

public class TileMapTest
{
    private static final int WHITE = 0xFFFFFF, BORDER = 0x000000, FILL = 0xAA2255; // cell 1,2's fill

    @Test
    public void drawsUnitsDecodedFromThePalette() throws Exception {
        TileMap units = Game.start().units;
        Image image = Image.createImage(20, 20);
        units.drawCell(1, 2, 0, 0, image.getGraphics());
        // the 8 x 12 cell is centred in the 12 x 15 tile, at 2,1
        assertEquals(WHITE, pixel(image, 1, 5));
        // 2,1 is the cell's own top-left pixel, which is transparent, so the image's white shows
        // through.
        assertEquals(WHITE, pixel(image, 2, 1)); // transparent corner
        assertEquals(BORDER, pixel(image, 2, 5));
        assertEquals(FILL, pixel(image, 3, 5));
        // Columns 2 to 9 hold the cell's 8 pixels and rows 1 to 12 its 12, so 9 and 12 are the
        // last border and 10 and 13 lie outside.
        assertEquals(BORDER, pixel(image, 9, 5));
        assertEquals(WHITE, pixel(image, 10, 5));
        assertEquals(BORDER, pixel(image, 5, 12));
        assertEquals(WHITE, pixel(image, 5, 13));

        image = Image.createImage(20, 20);
        // Index 11 = 1 x 9 + 2 picks the same cell as drawCell(1, 2).
        units.drawIndex(11, 0, 0, image.getGraphics()); // 9 columns: cell 1,2 again
        assertEquals(BORDER, pixel(image, 2, 5));
        assertEquals(FILL, pixel(image, 3, 5));
    }

    @Test
    public void cutsUnitsAtTheTopAndLeftEdges() throws Exception {
        TileMap units = Game.start().units;
        Image image = Image.createImage(20, 20);
        // At y -5 the cell's top row lands at 1 - 5 = -4, so its row 4 is at 0 and row 11 at 7.
        units.drawCell(1, 2, 0, -5, image.getGraphics()); // the cell's rows 4 to 11 show
        assertEquals(BORDER, pixel(image, 2, 0));
        assertEquals(FILL, pixel(image, 3, 0));
        assertEquals(BORDER, pixel(image, 3, 7));
        assertEquals(WHITE, pixel(image, 3, 8));

        image = Image.createImage(20, 20);
        // At x -4 the cell's left column lands at 2 - 4 = -2, so column 2 is at 0 and column 7 at
        // 5; rows still start at 1.
        units.drawCell(1, 2, -4, 0, image.getGraphics()); // the cell's columns 2 to 7 show
        assertEquals(BORDER, pixel(image, 0, 1));
        assertEquals(FILL, pixel(image, 0, 2));
        assertEquals(BORDER, pixel(image, 5, 2));
        assertEquals(WHITE, pixel(image, 6, 2));
    }

    @Test
    public void drawsTilesFromASheetWithinTheClip() throws Exception {
        // The returned screen is not used here.
        Game.start();
        TileMap sheet = new TileMap("/sheet.png", 4, 4); // red, green / blue, black
        Image image = Image.createImage(20, 20);
        Graphics g = image.getGraphics();
        // Index 3 in the two-column sheet is the lower right tile, black, covering 2 to 5 each
        // way.
        sheet.drawIndex(3, 2, 2, g);
        assertEquals(0x000000, pixel(image, 2, 2));
        assertEquals(0x000000, pixel(image, 5, 5));
        assertEquals(WHITE, pixel(image, 1, 1));
        assertEquals(WHITE, pixel(image, 6, 6));

        g.setClip(0, 0, 10, 10);
        // The green tile spans 8 to 11, so the clip up to 9 keeps only its top-left 2 x 2.
        sheet.drawCellAt(0, 1, 8, 8, g);
        assertEquals(0x00FF00, pixel(image, 9, 9));
        assertEquals(WHITE, pixel(image, 10, 10)); // cut by the clip
        // The red tile at 12 lies wholly outside the clip and leaves no pixel.
        sheet.drawCellAt(0, 0, 12, 12, g);
        assertEquals(WHITE, pixel(image, 12, 12));
        // drawCell paints blue at 14, outside the caller's clip, yet the checks after it expect
        // that clip to read 0, 0, 10, 10 again.
        sheet.drawCell(1, 0, 14, 14, g); // replaces the clip
        assertEquals(0x0000FF, pixel(image, 14, 14));
        assertEquals(0, g.getClipX());
        assertEquals(0, g.getClipY());
        assertEquals(10, g.getClipWidth());
        assertEquals(10, g.getClipHeight());
    }
}
