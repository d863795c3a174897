/*
 * Plays short tone sequences through five MMAPI tone players, one per sound. The constructor
 * creates and realizes every player from the device tone source, and only then gives each player
 * its ToneControl sequence. The public play methods pass their player to play, which stops
 * whichever sound was last started before starting the new one. Sequences use the ToneControl
 * layout: version, volume, then pairs of note and duration, with SILENCE as a rest.
 */
package Football;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;

public final class SoundPlayer {

    Player hornPlayer, cheerPlayer, beepPlayer, buzzPlayer, jinglePlayer, currentPlayer;
    byte silenceValue = ToneControl.SILENCE;		//constant indicating pause (silence)
    /**
     * The horn is a single note at volume 99; the other sequences use volume 90.
     */
    byte[] hornSequence = {ToneControl.VERSION,1, ToneControl.SET_VOLUME,99, 
    		55, 4};
    byte[] cheerSequence = {ToneControl.VERSION,1, ToneControl.SET_VOLUME, 90, 
    		65, 12, silenceValue,3, 69, 6, 72, 16, 69, 5, 72, 18};
    byte[] beepSequence = {ToneControl.VERSION,1, ToneControl.SET_VOLUME, 90, 
    		90, 12};
    byte[] buzzSequence = {ToneControl.VERSION,1, ToneControl.SET_VOLUME, 90, 
    		90, 10, silenceValue,8,90,12};
    byte[] jingleSequence = {ToneControl.VERSION,1, ToneControl.SET_VOLUME, 90, 
    		90, 10, silenceValue,8,90,12, silenceValue,8,90,15};
    
    /**
     * synchronized keeps the stop-then-start swap of currentPlayer from interleaving between
     * threads.
     */
    final private synchronized void play(Player sound) {
        //the first settings flag turns sound off; a player the phone could not create stays silent
        if (Data.GameState.instance.settings[0] == 1 || sound == null) 
	        return;

	    try { 
	    	// Only one sound plays at a time, because the previous player is stopped first;
	    	// currentPlayer changes only if start succeeded.
	    	if (currentPlayer != null) currentPlayer.stop();
	        sound.prefetch();
	        sound.start();
	        currentPlayer = sound;
	        
	    } catch (MediaException ex) {
	        ex.printStackTrace();
	    }
    }

	public SoundPlayer() {
		
		// Any failure returns before setSequence runs, leaving the players after the failing one
		// null, which play then ignores.
		try {  
	        hornPlayer = Manager.createPlayer("device://tone");
	        hornPlayer.realize();
	        
	        cheerPlayer = Manager.createPlayer("device://tone");
	        cheerPlayer.realize();
	        
	        beepPlayer = Manager.createPlayer("device://tone");
	        beepPlayer.realize();
	        
	        buzzPlayer = Manager.createPlayer("device://tone");
	        buzzPlayer.realize();
	        
	        jinglePlayer = Manager.createPlayer("device://tone");
	        jinglePlayer.realize();
	        
	    } catch (IOException e) { e.printStackTrace(); return; }
	    catch (MediaException m) { m.printStackTrace(); return; }
	    
	    // Reached only when every player was created and realized.
	    ToneControl toneControl = (ToneControl)beepPlayer.getControl("ToneControl");
	    // Sequences are set while the players are only realized, since ToneControl rejects
	    // setSequence once a player is prefetched or started.
	    toneControl.setSequence(beepSequence);
	    
	    toneControl = (ToneControl)buzzPlayer.getControl("ToneControl");
	    toneControl.setSequence(buzzSequence);
	    
	    toneControl = (ToneControl)jinglePlayer.getControl("ToneControl");
	    toneControl.setSequence(jingleSequence);
	  
	    toneControl = (ToneControl)hornPlayer.getControl("ToneControl");
	    toneControl.setSequence(hornSequence);
	    toneControl = (ToneControl)cheerPlayer.getControl("ToneControl");
	    toneControl.setSequence(cheerSequence);
	}
   
    public final void playHorn() {
        play(hornPlayer);
    }
  
    public final void playCheer() {
        play(cheerPlayer);
    }

    public final void playBeep() {
        play(beepPlayer);
    }

    public final void playBuzz() {
    	play(buzzPlayer);
    }
    
    public final void playJingle() {
        play(jinglePlayer);
    }
}
