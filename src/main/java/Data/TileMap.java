/*
 * Draws fixed-size tiles in one of two modes. The sprite-sheet constructor loads an image and
 * draws a tile by clipping to the tile rectangle and shifting the whole sheet so the wanted cell
 * lands there. The palette constructor instead fixes a 9-column, 10-row grid, reads 34 palette
 * colours, then decodes /units.raw into per-cell pixel arrays. drawCell blits those arrays as 4444
 * ARGB shorts through Nokia DirectGraphics, centred in the tile. In that mode tileWidth and
 * tileHeight grow to the largest decoded cell, so they only take their final values once
 * buildCells has run.
 */
package Data;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap
{
	public Cell[][] cells;    
    private short[] palette;
    private Image sheet;
    /**
     * Starting sizes; in decoded mode buildCells only ever raises them, so tiles are at least 12
     * by 15.
     */
    private int tileWidth = 12;
    private int tileHeight = 15;
    private int cols;
    private int rows;
    private boolean sheetMode = true; //true: draw from the sprite sheet, false: draw decoded cells
    public byte[] rawData;

    public TileMap(String spritesheet, int tileWidth, int tileHeight) {
        try { sheet = Image.createImage(spritesheet); }
        catch (IOException e1) { e1.printStackTrace(); sheet = null; }
        // Integer division counts only whole cells, so a partial column or row at the sheet edge
        // is dropped: a 100-pixel-wide sheet with 12-pixel tiles gives 8 columns.
        cols = sheet.getWidth() / tileWidth;
        rows = sheet.getHeight() / tileHeight;
        setTileSize(tileWidth, tileHeight);
        sheetMode = true;
    }
    
    public TileMap(String palette) {
    	cols = 9;
    	rows = 10;
    	sheetMode = false;
    	this.palette = new short[34];
    	
    	System.gc();
    	cells = new Cell[rows][cols];
    	
    	// A null name leaves the grid allocated but every cell null, so drawCell must not be
    	// reached in decoded mode until loadPalette has run.
    	if (palette == null) return;
        loadPalette(palette);
    }
    
    /*reads n raw bytes of a resource into rawData*/
    public final void loadRaw(String filename, int n){
	    rawData = new byte[n];
	    InputStream s = this.getClass().getResourceAsStream(filename);
	    DataInputStream input = new DataInputStream(s);
	   
	    //read all data
	    try{
		    // If the stream ends early, the IOException stops the loop and the remaining bytes of
		    // rawData stay zero.
		    for(int i= 0; i < n; i++){
		    	rawData[i] = input.readByte();
		    }

	    } catch(IOException e){}
	    try { input.close(); } catch(IOException e){}
    }
    
    public final synchronized void loadPalette(String palette_filename) 
    {
        InputStream input = this.getClass().getResourceAsStream(palette_filename);
        DataInputStream dataInput = new DataInputStream(input);
        try {
            for (int i = 0; i < palette.length; i++)
            {
                palette[i] = dataInput.readShort();
            }
        }
        catch (IOException e)   { e.printStackTrace(); }
        try { dataInput.close(); } catch (IOException e) { }
        // buildCells must run after the palette is filled, because it converts each pixel index
        // through palette as it reads.
        buildCells();
    }
    
    private void buildCells()
    {
    	loadRaw("/units.raw", 30910);
    	
    	ByteArrayInputStream byteInput = new ByteArrayInputStream(rawData);
    	DataInputStream input = new DataInputStream(byteInput);
    	if (cells == null) cells = new Cell[rows][cols];
    	final int nRows = cells.length;
    	
    	for (int r = 0; r < nRows; r++)
    	{
    		final int nCols = cells[r].length;
    		for (int c = 0; c < nCols; c++) 
    		{
    			try {
					// Cells are read in row-major order; each record is two header bytes handed to
					// Cell, followed by count palette-index bytes. A cell that already exists
					// keeps its header and skips those two bytes, so the stream stays aligned with
					// the next record.
					if (cells[r][c] == null) { cells[r][c] = new Cell(this, input.readByte(), input.readByte());
					if (tileWidth < cells[r][c].width) tileWidth = cells[r][c].width;
					if (tileHeight < cells[r][c].height) tileHeight = cells[r][c].height;
					cells[r][c].pixels = new short[cells[r][c].count];}
					else if (cells[r][c].pixels == null) cells[r][c].pixels = new short[cells[r][c].count];
					else input.skip(2);
					
					//each pixel byte is an index into the palette
					for (int i = 0; i < cells[r][c].count; i++) {
						// The index is a signed byte used directly, so it must lie in 0..33 to fit
						// the 34-entry palette.
						byte paletteIndex = input.readByte();
						cells[r][c].pixels[i] = palette[paletteIndex];
					}

				} catch (IOException e) { }

    		}
    	}
    	// The large buffer is dropped once decoding is done, so loadRaw must run again before any
    	// further decode.
    	rawData = null;
    	System.gc();
    }
    
    private void setTileSize(int tileWidth, int tileHeight) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }
    
    public final void drawIndex(int index, int x, int y, Graphics g) {
        // Row-major lookup: with 9 columns, index 20 is row 2, column 2.
        drawCellAt(index/cols, index%cols, x, y, g);
    }
    
    public final void drawCellAt(int r, int c, int x, int y, Graphics g) {
        if (sheetMode) {
            int clipX = g.getClipX(); //save original clip
            int clipY = g.getClipY();
            int clipW = g.getClipWidth();
            int clipH = g.getClipHeight();
                       
            // Drawing is skipped when the tile rectangle does not touch the current clip;
            // otherwise clipRect intersects the clip with the tile so only that cell of the sheet
            // shows.
            if (x <= (clipX + clipW) && y <= (clipY + clipH)
            		&& x+tileWidth >= clipX && y+tileHeight >= clipY) {            
	            g.clipRect(x, y, tileWidth, tileHeight);
	            g.drawImage(sheet, x -c * tileWidth, y - r * tileHeight, Graphics.TOP | Graphics.LEFT); //shift the sheet so the cell lands at x,y
	            g.setClip(clipX, clipY, clipW, clipH); //restore the saved clip
            }
        } else drawCell(r, c, x, y, g); //decoded cells are centred in the tile at x,y
    }   
    
    public final void drawCell(int r, int c, int x, int y, Graphics g) {
    	if (sheetMode) {
            int clipX = g.getClipX(); //save original clip
            int clipY = g.getClipY();
            int clipW = g.getClipWidth();
            int clipH = g.getClipHeight();
            // Unlike drawCellAt, setClip replaces the caller's clip instead of intersecting it.
            g.setClip(x, y, tileWidth, tileHeight);
            g.drawImage(sheet, x -c * tileWidth, y - r * tileHeight, Graphics.TOP | Graphics.LEFT); //shift the sheet so the cell lands at x,y
            g.setClip(clipX, clipY, clipW, clipH); //restore the saved clip
            return;
    	}
    	
    	final Cell theCell = cells[r][c];
    	final DirectGraphics dg;
    	
    	// Subtraction binds before the shift, so the cell is centred: tileWidth 12 and width 8
    	// give x + 2.
    	x += (tileWidth-theCell.width >> 1);
    	y += (tileHeight-theCell.height >> 1);
    	
        // The whole cell is drawn in one call only when its corner is at or right of and below the
        // origin; drawPixels reads width pixels per row starting from offset 0.
        if (x >= 0 && y >= 0) {
        	dg = DirectUtils.getDirectGraphics(g);
        	dg.drawPixels(theCell.pixels, true, 0, theCell.width, x, y, theCell.width, theCell.height, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
        	return;
        }
        
        //cell partly above or left of the origin: skip the hidden pixels
        if (x+theCell.width > 0 && y+theCell.height>0) {
        		// Trims the rows and columns before the origin: with x = -3, y = -2 and a 10 by 10
        		// cell, offset = 2*10 + 3 = 23, w2 = 7, h2 = 8, drawn at 0,0 with scanlength still
        		// 10. A cell wholly above or left of the origin draws nothing.
        		int offset =0, x2 = x, y2=y, w2 = theCell.width, h2=theCell.height;
        		if (y < 0) { offset = -y*theCell.width; h2+=y; y2=0;}
        		if(x<0) {offset-=x; w2+=x;x2=0;}
        		dg = DirectUtils.getDirectGraphics(g);
        		dg.drawPixels(theCell.pixels, true, offset, theCell.width, x2, y2, w2, h2, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
        		}
    }
    
    public final int getTileWidth() { return tileWidth; }
    public final int getTileHeight() { return tileHeight; }
}
