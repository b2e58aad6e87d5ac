package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Wraps one MMAPI Player. Looping works by restarting the player on end of media.
 */
public final class MusicPlayer implements PlayerListener {

   private Player player;
   private boolean looping;
   private VolumeControl volumeControl;


   /**
    * Does nothing without a player created by open. The control is looked up again on every call.
    */
   public final void setVolume(int level) {
      if(this.player == null) {
         return;
      }
      this.volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
      if(this.volumeControl != null) {
         this.volumeControl.setLevel(level);
      }

   }

   /**
    * True from open until stop, whether or not sound is actually sounding.
    */
   public final boolean isPlaying() {
      return this.player != null;
   }

   public final void open(String resource, String contentType) {
      // A track still open is closed first, so switching music leaves one player.
      this.stop();
      try {
         this.player = Manager.createPlayer(this.getClass().getResourceAsStream(resource), contentType);
         this.player.realize();
         this.player.prefetch();
         this.player.start();
         // The listener is attached only when setLooping ran before open.
         if(this.looping) {
            this.player.addPlayerListener(this);
         }

         this.setVolume(50);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void stop() {
      if(this.player != null) {
         this.player.close();
         this.player = null;
      }

   }

   public final void setLooping(boolean enabled) {
      this.looping = enabled;
   }

   public final void playerUpdate(Player source, String event, Object eventData) {
      // restart on end of media to loop the track
      if(event.equals(PlayerListener.END_OF_MEDIA)) {
         try {
            // stop may have closed and nulled the player before this event arrives.
            if(this.player == null) {
               return;
            }

            this.player.start();
         } catch (MediaException e) {
            e.printStackTrace();
            return;
         }
      }

   }
}
