package Data;

/**
 * The game's state shared by all screens.
 */
public final class GameState
{
    /**
     * A single instance holds the state every screen reads and writes.
     */
    public static final GameState instance = new GameState();

    /** settings[0]: 1 turns sound off. */
    public byte[] settings = new byte[1];
}
