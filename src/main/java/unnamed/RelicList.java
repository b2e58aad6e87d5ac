/*
 * Lists every element of GameState.items from index 24 on as a relic, with an avatar image unless
 * the element's level field is -1. Picking an entry sets that relic's level to the current
 * character's kind and returns to the training screen. Back returns there without a change.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class RelicList extends List implements CommandListener {
    
    private Command backCommand;
    
    public RelicList() {
        super("圣遗物", List.IMPLICIT);
        this.backCommand = new Command("返回", Command.BACK, 1);
        Artifact relic = null;
        // Starts at 24 because entries 0 to 23 are the inventory grid items; every later element
        // must be an Artifact, or the cast throws.
        for (int i = 24; i < GameState.items.size(); ++i) {
            relic = (Artifact) GameState.items.elementAt(i);
            // A level of -1 gives an entry with no image; any other value is passed to
            // ImageLoader.loadAvatar.
            if (relic.level != -1) {
                this.append(relic.name, ImageLoader.loadAvatar(relic.level));
            }
            else {
                this.append(relic.name, null);
            }
        }
        this.addCommand( this.backCommand );
        this.setCommandListener( this );
    }
    
    public final void commandAction( final Command c, final Displayable d ) {
        if ( c == this.backCommand ) {
            GameScreenManager.midlet.display.setCurrent( GameScreenManager.trainingScreen );
        }
        else if ( c == List.SELECT_COMMAND ) {
            // List index i maps to items index i+24, because the constructor appended every
            // element from 24 in order.
            final int selected = this.getSelectedIndex();
            GameScreenManager.midlet.display.setCurrent( GameScreenManager.trainingScreen );
            ((Artifact)GameState.items.elementAt( selected + 24 )).level = Chooser.currentCharacter.getKind();
            // Only a selection clears GameScreenManager.relicList; Back leaves it set.
            GameScreenManager.relicList = null;
        }
    }
}
