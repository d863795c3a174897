/*
 * Checks through the running game's SoundPlayer that starting one sound stops the one playing,
 * which drops back to PREFETCHED, and that with sound off a play call changes no player. Only
 * player states are read.
 */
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
        // the horn starts just after the pitch is first shown
        for (int i = 0; i < 100 && sound.hornPlayer.getState() != Player.STARTED; i++)
            Thread.sleep(10);
        assertEquals(Player.STARTED, sound.hornPlayer.getState()); // kick-off

        Runnable[] plays = { sound::playCheer, sound::playBeep, sound::playBuzz, sound::playJingle };
        Player[] players = { sound.cheerPlayer, sound.beepPlayer, sound.buzzPlayer, sound.jinglePlayer };
        Player before = sound.hornPlayer;
        // Each play is checked against the one before it, starting from the kick-off horn.
        for (int i = 0; i < plays.length; i++) {
            plays[i].run();
            assertEquals(Player.PREFETCHED, before.getState());
            assertEquals(Player.STARTED, players[i].getState());
            before = players[i];
        }

        GameState.instance.settings[0] = 1;
        try {
            sound.playHorn();
            assertEquals(Player.PREFETCHED, sound.hornPlayer.getState());
            assertEquals(Player.STARTED, sound.jinglePlayer.getState());
        } finally {
            // Sound goes back on even after a failure, since GameState.instance is shared by the
            // whole JVM.
            GameState.instance.settings[0] = 0;
        }
    }
}
