/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: only the member the
 * game calls.
 */
package com.nokia.mid.ui;

public interface DirectGraphics
{
    /** Draws width x height pixels of the given format (only 4444, ARGB 4 bits each, is read). */
    void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format);
}
