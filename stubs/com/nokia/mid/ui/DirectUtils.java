/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves: wraps an lcdui Graphics
 * and draws 4444 ARGB pixels on it as an RGB image, so clip, translation and alpha apply.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
                    int x, int y, int width, int height, int manipulation, int format) {
                // Manipulation and format are ignored here, unlike Nokia's, which flips or rotates
                // by manipulation.
                int[] argb = new int[width * height];
                for (int row = 0; row < height; row++)
                    for (int col = 0; col < width; col++) {
                        int p = pixels[offset + row * scanlength + col];
                        // each 4-bit channel n becomes n * 17 (0xF -> 0xFF)
                        argb[row * width + col] = ((p >> 12 & 0xF) * 0x11000000)
                                | ((p >> 8 & 0xF) * 0x110000) | ((p >> 4 & 0xF) * 0x1100) | ((p & 0xF) * 0x11);
                    }
                g.drawImage(Image.createRGBImage(argb, width, height, transparency), x, y,
                        Graphics.TOP | Graphics.LEFT);
            }
        };
    }
}
