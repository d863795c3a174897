/*
 * Holds the pitch geometry and camera for the football screen. Pitch lines are stored in map
 * units, which are pixels shifted left by 7. Every drawing step shifts them right by 7 and
 * subtracts the camera position, which is kept in pixels and clamped to the 385 by 600 world. The
 * constructor computes the geometry, loads the gate, spot and grass images, and pre-renders a
 * screen-sized grass image; drawScene scrolls that image modulo the 64-pixel tile and then strokes
 * the markings over it. smoothScrollTo moves the camera with a velocity that changes by at most
 * one pixel per call.
 */
package Football;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class FieldView 
{
    public final int leftEdge;
    public final int topEdge;
    public final int rightEdge;
    public final int bottomEdge;
    public final int goalLeft;
    public final int goalRight;

    public final int innerLeftX;
    public final int innerRightX;
    public final int centerY;
    public final int centerX;
    public final int penaltyLeftX;
    public final int penaltyTopY;
    public final int penaltyW, penaltyH, goalAreaW, goalAreaH;
    public final int boxLeftX, boxW, boxH;
    public final int margin;
    public final int topMarkY;
    public final int bottomMarkY;
    public Image fieldImage = null;
    public static int mapWidth, mapHeight, worldWidth, worldHeight;
    private int camX, camY;
    private int viewWidth, viewHeight;
    public static int unit;
    public static int refWidth, refHeight;
    public int[] markers;
    public int stepSize;
    private final int halfWidth, halfHeight;
    public int thirdHeight, quarterWidth, sixthHeight;
    private int velX = 0, velY = 0;

    public Image[] gateImages = new Image[2];
    private Image pointImage;

    private Image grassTile = null;
    private int tileSize;

    public FieldView(int viewWidth, int viewHeight)
    {
    	//world sizes in pixels; map coordinates are pixels << 7
    	worldWidth = 385;
    	worldHeight = 600;
    	mapWidth = worldWidth << 7;
    	mapHeight = worldHeight << 7;
    	refWidth = 640;
    	refHeight = 640;
    	// Integer division gives 640 / 100 = 6.
    	unit = refWidth / 100;
    	camX = 0;
    	camY = 0;
    	// With refWidth 640 map units (5 pixels), the outer lines sit at 10 and 375 pixels across
    	// and at 25 and 575 pixels down.
    	leftEdge = 2 * refWidth;
    	topEdge = 5 * refHeight;
    	rightEdge = mapWidth - 2 * refWidth;
    	bottomEdge = mapHeight - 5 * refHeight;
    	centerY = mapHeight >> 1;
    	centerX = mapWidth >> 1;
    	this.viewWidth = viewWidth;
    	this.viewHeight = viewHeight;
    	// Lengths below are in hundredths of refWidth or refHeight: 915 becomes 915 * 640 / 100 =
    	// 5856 map units, or 45 pixels after >> 7. penaltyLeftX and penaltyTopY are the corner of
    	// the 91-pixel square around the centre that drawPenaltyBox fills with an ellipse.
    	penaltyLeftX = centerX - 915 * refWidth / 100;
    	penaltyTopY = centerY - 915 * refHeight / 100;
    	penaltyW = 1830 * refWidth / 100;
    	penaltyH = 1830 * refHeight / 100;
    	goalAreaW = 1832 * refWidth / 100;
    	goalAreaH = 550 * refHeight / 100;
    	goalLeft = centerX - 549 * refWidth / 100;
    	goalRight = centerX + 549 * refWidth / 100;
    	stepSize = refWidth * 4;
    	boxLeftX = centerX - 2016 * refWidth / 100;
    	boxW = 4032 * refWidth / 100;
    	boxH = 1650 * refHeight / 100;
    	innerLeftX = goalLeft - boxH;
    	innerRightX = goalRight + boxH;
    	margin = 11 * refHeight;
    	// Each value is the top of a 5856-unit-radius ellipse centred on a spot that lies margin
    	// (7040 units, 55 pixels) inside its end line; for the top one, 3200 + 7040 - 5856 = 4384.
    	topMarkY = topEdge + margin - 915 * refHeight / 100;
    	bottomMarkY = bottomEdge - margin - 915 * refHeight / 100;
    	thirdHeight = (bottomEdge - topEdge) / 3;
    	quarterWidth = (rightEdge - leftEdge) / 4;
    	sixthHeight = (bottomEdge - topEdge) / 6;
    	halfWidth = this.viewWidth / 2;
    	halfHeight = this.viewHeight / 2;
    	markers = new int[3];
    	// step is mapWidth / 3 = 16426; the loop fills markers[0] and markers[1] from leftEdge,
    	// and the last entry repeats markers[1] instead of getting its own step.
    	int step = mapWidth / markers.length;
    	for (int i = 0; i < markers.length - 1; i++)
    		markers[i] = leftEdge + step * (i + 1);
    	markers[markers.length - 1] = markers[markers.length - 2];
    	// These progress calls and those in loadImages need Menu.screen to exist before any
    	// FieldView is built.
    	Menu.screen.advanceLoading(10, 30);
    	loadImages();
    	System.gc();
    	// buildFieldImage reads tileSize before its own loadImages call, so the loadImages call
    	// just above must come first to set tileSize to 64.
    	buildFieldImage();
    }
    
    public void buildFieldImage() {
    	// The extra tileSize in each direction lets drawScene shift the image up to 63 pixels left
    	// or up and still cover the screen.
    	final int imageW = Menu.screen.width + tileSize,
    			  imageH = Menu.screen.height + tileSize;	//+ graceful border size
    	// The old image is released and collected before the new one is allocated, so the two need
    	// not be held in memory together.
    	fieldImage = null; //dispose previous disposable image
    	System.gc();
    	// On the first call grassTile still exists from the constructor and is reused; after
    	// releaseGrassTile, later calls generate a new random tile.
    	loadImages();
    	fieldImage = Image.createImage(imageW, imageH);
    	fillGrass(fieldImage.getGraphics());
    	// The tile is only needed while filling, so it is dropped right after.
    	releaseGrassTile();
    	System.gc();
    }

    public void releaseGrassTile() {
    	grassTile = null;
    	System.gc();
    }
    
    public void loadImages() {
    	try {
	    	if (gateImages[0] == null) gateImages[0] = Image.createImage("/gate1.png");
	    	Menu.screen.advanceLoading(5, 30);
	    	if (gateImages[1] == null) gateImages[1] = Image.createImage("/gate2.png");
	    	Menu.screen.advanceLoading(5, 30);
	    	if (pointImage == null) pointImage = Image.createImage("/point.png");
	    	Menu.screen.advanceLoading(5, 30);
    	} catch (IOException e) { e.printStackTrace(); }
    	
    	if (grassTile == null) 
    	{
    		// tileGridSize works out to 32, so the 64-pixel tile holds four 32-pixel quadrants
    		// with slightly different base greens.
    		final int tileNumSide = 2, tileGridSize = 32 * tileNumSide / 2;
    		tileSize = 64;
    		Graphics g;
    		grassTile = Image.createImage(tileSize, tileSize);
       		(g = grassTile.getGraphics()).drawImage(createGrassTile(
       				tileGridSize, tileGridSize, 0x80, 0x18), 0, 0, Graphics.TOP | Graphics.LEFT);
       		Menu.screen.advanceLoading(10, 30);
    		g.drawImage(createGrassTile(tileGridSize, tileGridSize, 0x89, 0x18), 
    				0, tileGridSize, Graphics.TOP | Graphics.LEFT);
    		Menu.screen.advanceLoading(10, 30);
    		g.drawImage(createGrassTile(tileGridSize, tileGridSize, 0x85, 0x18), 
    				tileGridSize, 0, Graphics.TOP | Graphics.LEFT);
    		Menu.screen.advanceLoading(10, 30);
    		g.drawImage(createGrassTile(tileGridSize, tileGridSize, 0x90, 0x18), 
    				tileGridSize, tileGridSize, Graphics.TOP | Graphics.LEFT);
    		Menu.screen.advanceLoading(10, 30);
    	}
    }

    public void fillGrass(Graphics g) 
    {
    	final int maxWidth = fieldImage.getWidth(), maxHeight = fieldImage.getHeight();
    	// Tiling starts at the top-left; the last row and column may overhang the image and are
    	// cut off at its edge.
    	for (int y= 0; y < maxHeight; y+=grassTile.getHeight())	
    		for (int x= 0; x < maxWidth; x+=grassTile.getWidth())
    			g.drawImage(grassTile, x, y, 
    			Graphics.TOP | Graphics.LEFT);
    		}

	public void drawGate(int direction, Graphics g) 
	{
		int gatePosX, gatePosY;
		// The gate is centred on the pitch's middle column; the top gate (direction 0) ends
		// exactly at the top line, while the bottom gate starts 11 pixels above the bottom line.
		gatePosX = (centerX >> 7) - (gateImages[direction].getWidth() >> 1);
		gatePosY = (direction == 1)? (bottomEdge >> 7) - 11 : 
			(topEdge >> 7) - gateImages[direction].getHeight();
		g.drawImage(gateImages[direction], gatePosX-camX,
		gatePosY-camY, Graphics.TOP|Graphics.LEFT);
	}
	
    public void drawScene(Graphics g) 
    {    	
    	// Background, grass and then lines, each painting over the one before.
    	Menu.screen.getBackground().draw(g);
    	// camX is never negative, so (0-camX) % tileSize lies in -63..0, and camX 100 draws at
    	// -36. Because the grass repeats every 64 pixels, this looks like the full scroll without
    	// a world-sized image.
    	g.drawImage(fieldImage, (0-camX) % tileSize, (0-camY) % tileSize, Graphics.TOP | Graphics.LEFT);
        drawMarkings(g);        
    }

    public void centerOn(int centerX, int centerY) {
		// Converts a point into the camera's top-left so that the point ends up in the middle of
		// the view.
		smoothScrollTo(centerX-halfWidth, centerY-halfHeight);
	}

	public void smoothScrollTo(int tx, int ty) 
	{
		final int maxVel = 6;
			// The target is clamped first, so the camera eases toward a position it can actually
			// reach.
			if (tx + viewWidth > worldWidth) { tx = worldWidth - viewWidth;} //if camera right edge > World Edge
			else if (tx < 0) tx = 0;
			if (ty + viewHeight > worldHeight) { ty = worldHeight - viewHeight;} //if camera bottom edge > World Edge
			else if (ty < 0) ty = 0;
			
			//accelerate towards the target, slow down when close to it
			if (tx > camX) {
				// camX >= tx - velX means one more step at this speed would reach or pass the
				// target, so speed drops by one; otherwise it rises by one, up to 6. From rest 20
				// pixels away, velX rises 1 to 5 while camX reaches 15, then drops to 4.
				if (camX >= tx-velX) { if (velX > 0) velX--; }
				else if (velX < maxVel) velX++;
			} else if (tx < camX) {
					// Mirror of the case above for leftward motion, where velX is negative.
					if (camX <= tx-velX) { if (velX < 0) velX++; }
					else if (velX > -maxVel) velX--;
			} else { if (velX > 0) velX--; else if (velX < 0) velX++; }
			
			// The vertical axis follows the same rules using velY.
			if (ty > camY) {
				if (camY >= ty-velY) { if (velY > 0) velY--; }
				else if (velY < maxVel) velY++;
			} else if (ty < camY) {
					if (camY <= ty-velY) { if (velY < 0) velY++; }
					else if (velY > -maxVel) velY--;
			} else { if (velY > 0) velY--; else if (velY < 0) velY++; }
			
			// The stepped position is clamped again by setCameraPos.
			setCameraPos(camX+velX,camY+velY);
	}

	public void setCameraPos(int cx, int cy)
	{
		// Each axis is clamped so the view stays inside the world, testing the far edge first.
		if ((cx + viewWidth) > worldWidth)  camX = worldWidth - viewWidth;
        else if (cx < 0) camX = 0;
        else camX = cx;
      
        if ((cy + viewHeight) > worldHeight)  camY = worldHeight - viewHeight;
        else if (cy < 0) camY = 0;
        else camY = cy; 

	}

    public final int getCamX() {
    	return camX;
    }
    
    public final int getCamY() {
    	return camY;
    }

	public int getMapWidth() {
		return mapWidth;
	}
	
	public int getMapHeight() {
		return mapHeight;
	}

	private void strokeRect(int x, int y, int width, int height, Graphics g) {		
		g.drawRect(x, y, width, height);
	}
    private void drawHLine(int x1, int x2, int y, Graphics g) {
		g.drawLine(x1, y, x2, y);
	}

	private void drawMarkings(Graphics g) {
		g.setColor(0xDCFFDC);
	
		// Every marking converts map units to pixels with >> 7 and subtracts the camera to get
		// screen coordinates.
		strokeRect((leftEdge >> 7) - camX, (topEdge >> 7) - camY,
			(rightEdge >> 7) - (leftEdge >> 7), (bottomEdge >> 7) - (topEdge >> 7), g);
		
		drawHLine((leftEdge>> 7) - camX, (rightEdge >> 7) - camX, (centerY >> 7) - camY, g);
		drawCenterSpot(g, 1);
		
		drawPenaltyBox(g, 7);
        // The top goal-area rectangle hangs down from topEdge; the bottom one is raised by its own
        // height so that it ends at bottomEdge.
        strokeRect((penaltyLeftX >> 7) - camX, (topEdge >> 7) - camY,
        		goalAreaW >> 7, goalAreaH >> 7, g);
        strokeRect((penaltyLeftX >> 7) - camX, (bottomEdge >> 7) - (goalAreaH >> 7) - camY, 
        		goalAreaW >> 7, goalAreaH >>7, g);
        strokeRect((boxLeftX >> 7) - camX, (topEdge >> 7) - camY, 
        		boxW >> 7, boxH >> 7, g);
        strokeRect((boxLeftX >> 7) - camX, (bottomEdge >> 7) - (boxH >> 7) - camY, 
        		boxW >> 7, boxH >> 7, g);
        drawEndSpots(g, 1);
        drawGoalBoxes(g, 7);
	}

    private void drawGoalBoxes(Graphics g, int offset) {
    	//arcs clipped to the part outside each box
    	g.setClip((penaltyLeftX >> 7) - camX, (topEdge + boxH>> 7) - camY,
        		penaltyW >> 7, (penaltyH >> 8) - 3);
        g.drawRoundRect((penaltyLeftX >> 7) - camX, (topMarkY >> 7) - camY, 
        		penaltyW >> 7, penaltyH >> 7, penaltyW >> 7, penaltyH >> 7);
        // The bottom band starts half an ellipse height above bottomEdge - boxH and is 45 + 3 = 48
        // pixels tall, so it covers the part of the ellipse that lies toward the centre.
        g.setClip((penaltyLeftX >> 7) - camX, (bottomEdge - boxH - (penaltyH / 2) >> 7) - camY,
        		penaltyW >> 7, (penaltyH / 2 >> 7) + 3);
        g.drawRoundRect((penaltyLeftX >> 7) - camX, (bottomMarkY >> 7) - camY, 
        		penaltyW >> 7, penaltyH >> 7, penaltyW >> 7, penaltyH >> 7);
    }

    private void drawEndSpots(Graphics g, int offset) {
        // The spot image is placed 2 pixels left of and above the point, then moved down by
        // offset; each end spot sits margin (55 pixels) inside its end line.
        g.drawImage(pointImage, (centerX >> 7) - 2 - camX, 
        		(topEdge >> 7) + (margin >> 7) - 2 - camY + offset, 
        		Graphics.TOP | Graphics.LEFT);

        g.drawImage(pointImage, (centerX >> 7) - 2 - camX,
        		(bottomEdge >> 7) - (margin >> 7) - 2 - camY + offset, 
        		Graphics.TOP | Graphics.LEFT);
	}

	private void drawPenaltyBox(Graphics g, int offset) {
		// Arc sizes equal to the rectangle's width and height turn the rounded rectangle into an
		// ellipse centred on the pitch centre.
		g.drawRoundRect((penaltyLeftX >> 7) - camX, 
			(penaltyTopY >> 7) - camY, penaltyW >> 7, penaltyH >> 7, 
			penaltyW >> 7, penaltyH >> 7);
		
	}

	private void drawCenterSpot(Graphics g, int offset) {

  	    g.drawImage(pointImage, (centerX >> 7) - 2 - camX,
  	      					(centerY >> 7) - 2 - camY + offset, 
  	      					Graphics.TOP | Graphics.LEFT);
	}

	private Image createGrassTile(int width, int height, int baseColor, int randomness)
	{
		Image tile = Image.createImage(width, height);
		Graphics g = tile.getGraphics();

		Random r = new Random();
		int shade = 0;
		
		for (int x = 0; x < width; ++x)
			for (int y = 0; y < height; ++y) {
			if (Math.abs(r.nextInt()) % 100 >= 100)
			{
				shade = baseColor + 32 + r.nextInt() % randomness;
				if (shade < 0) shade = 0; else if (shade > 0xFF) shade = 0xFF;
				g.setColor(shade*5/8, shade, shade*5/8);
			} else{
				// r.nextInt() % randomness is in -23..23 for randomness 0x18, so base 0x80 yields
				// greens 105 to 151, and the result is then clamped to 0..255.
				shade = baseColor + r.nextInt() % (randomness);
				if (shade < 0) shade = 0; else if (shade > 0xFF) shade = 0xFF;
				g.setColor(0, shade, 0);
				}
				// Each pixel is set by a one-point line, filling the tile column by column.
				g.drawLine(x, y, x, y);
			}

		return tile;
		}

}
