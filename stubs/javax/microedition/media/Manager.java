/*
 * Stand-in for the phone's tone device, ahead of MicroEmulator's Manager, whose createPlayer(String)
 * returns null. The tone player keeps its sequence and moves through the player states; it makes
 * no sound.
 */
package javax.microedition.media;

import javax.microedition.media.control.ToneControl;

public final class Manager
{
    public static Player createPlayer(String locator) throws java.io.IOException, MediaException {
        if (!"device://tone".equals(locator)) throw new MediaException(locator);
        return new TonePlayer();
    }

    private static final class TonePlayer implements Player, ToneControl
    {
        private int state = UNREALIZED;
        private byte[] sequence;

        public void setSequence(byte[] sequence) { this.sequence = sequence; }

        public void realize() { if (state == UNREALIZED) state = REALIZED; }
        public void prefetch() { realize(); if (state == REALIZED) state = PREFETCHED; }
        /**
         * The state stays STARTED until stop() is called, as nothing plays; a real MMAPI player
         * goes back to PREFETCHED by itself when its media ends.
         */
        public void start() { prefetch(); state = STARTED; }
        public void stop() { if (state == STARTED) state = PREFETCHED; }
        public void deallocate() { if (state == PREFETCHED) state = REALIZED; }
        public void close() { state = CLOSED; }
        public int getState() { return state; }

        public Control getControl(String type) { return type.endsWith("ToneControl") ? this : null; }
        public Control[] getControls() { return new Control[] { this }; }

        public long setMediaTime(long now) { return 0; }
        public long getMediaTime() { return 0; }
        public long getDuration() { return TIME_UNKNOWN; }
        public String getContentType() { return "audio/x-tone-seq"; }
        public void setLoopCount(int count) { }
        public void addPlayerListener(PlayerListener listener) { }
        public void removePlayerListener(PlayerListener listener) { }
    }
}
