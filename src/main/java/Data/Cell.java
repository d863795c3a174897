package Data;

/**
 * One cell of a TileMap decoded from palette data: width x height pixels in ARGB 4444.
 */
public final class Cell
{
    public int width;
    public int height;
    public int count; //number of pixel bytes that follow the header
    /**
     * One short per pixel: an 8 x 12 cell gives count 96.
     */
    public short[] pixels;

    public Cell(TileMap map, int width, int height) {
        this.width = width;
        this.height = height;
        count = width * height;
    }
}
