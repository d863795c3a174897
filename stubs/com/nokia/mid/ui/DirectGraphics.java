/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: only the member the
 * game calls.
 */
package com.nokia.mid.ui;

public interface DirectGraphics
{
    /** The pixel format drawPixels reads: ARGB, 4 bits each. */
    int TYPE_USHORT_4444_ARGB = 4444;

    /** Draws width x height pixels of the given format (only TYPE_USHORT_4444_ARGB is read). */
    void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format);
}
