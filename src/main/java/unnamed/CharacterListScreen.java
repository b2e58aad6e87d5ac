/*
 * Lists the 14 names from GameState.characterNames in an implicit list; choosing one passes its
 * displayed name to GameScreenManager.showCharacterInfoScreen, and the back command returns to the
 * pause menu.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class CharacterListScreen extends List implements CommandListener {
    private Command backCommand;

    /**
     * 角色图鉴构造函数
     */
    public CharacterListScreen() {
        super("角色信息", List.IMPLICIT);
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(backCommand);
        setCommandListener(this);
        for (int i = 0; i < 14; i++) {
            this.append(GameState.characterNames[i], null);
        }
    }

    public final void commandAction(Command command, Displayable s) {
        if (command == backCommand) {
            com.norrivia.MainMIDlet.controller.showPauseMenu();
        } else {
            if (command == List.SELECT_COMMAND) {
                // The row's text is passed as the key, not its index; rows are in characterNames
                // order.
                String name = getString(getSelectedIndex());
                GameScreenManager.showCharacterInfoScreen(name);
            }
        }
    }
}
