package Football;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

import Data.GameState;

public class SoundPlayerTest
{
    @Test
    public void playsOneSoundAtATimeAndNoneWhenSoundIsOff() throws Exception {
        SoundPlayer sound = Game.start().sound;
        assertEquals(Player.STARTED, sound.hornPlayer.getState()); // kick-off

        sound.playCheer();
        assertEquals(Player.PREFETCHED, sound.hornPlayer.getState());
        assertEquals(Player.STARTED, sound.cheerPlayer.getState());
        sound.playBeep();
        assertEquals(Player.PREFETCHED, sound.cheerPlayer.getState());
        assertEquals(Player.STARTED, sound.beepPlayer.getState());
        sound.playBuzz();
        assertEquals(Player.PREFETCHED, sound.beepPlayer.getState());
        assertEquals(Player.STARTED, sound.buzzPlayer.getState());
        sound.playJingle();
        assertEquals(Player.PREFETCHED, sound.buzzPlayer.getState());
        assertEquals(Player.STARTED, sound.jinglePlayer.getState());

        GameState.instance.settings[0] = 1;
        try {
            sound.playHorn();
            assertEquals(Player.PREFETCHED, sound.hornPlayer.getState());
            assertEquals(Player.STARTED, sound.jinglePlayer.getState());
        } finally {
            GameState.instance.settings[0] = 0;
        }
    }
}
