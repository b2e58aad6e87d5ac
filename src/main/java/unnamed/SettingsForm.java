/*
 * Edits global settings in GameState: touch mode, music on or off, volume and debug mode, plus a
 * button that deletes saved games through the midlet. Each popup lists the current state first, so
 * it opens already showing that state. Changes are written to GameState as soon as
 * itemStateChanged reports them, and touch, debug and delete are also handled by their item
 * commands. The back command returns to the title screen.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class SettingsForm extends Form implements CommandListener, ItemCommandListener, ItemStateListener {
    private StringItem deleteArchiveItem = null;

    private Command backCommand = null;

    private ChoiceGroup touchSkinChoice = null;
    private ChoiceGroup soundChoice = null;
    private ChoiceGroup debugChoice = null;

    private Gauge volumeGauge = null;
    /**
     * This is the default command of the touch choice; the debug choice and the delete button each
     * get their own command.
     */
    private Command settingsCommand = new Command("设置", Command.ITEM, 1);

    public SettingsForm() {
        super("游戏设置");

        // The gauge runs 0..10 while GameState.volume moves in steps of 10; integer division maps
        // a stored 75 to 7, which becomes 70 once the gauge is changed.
        volumeGauge = new Gauge("游戏音量", true, 10, GameState.volume / 10);
        backCommand = new Command("返回", Command.BACK, 1);
        debugChoice = new ChoiceGroup("调试组件", Choice.POPUP);
        this.deleteArchiveItem = new StringItem("", "删除存档", Item.BUTTON);
        touchSkinChoice = new ChoiceGroup("触摸屏套件", Choice.POPUP);
        soundChoice = new ChoiceGroup("声音", Choice.POPUP);
        // The current state goes first because a popup starts with its first entry selected; the
        // choice is later read back by its text, not by index.
        if (GameState.touchMode) {
            touchSkinChoice.append("开启", null);
            touchSkinChoice.append("关闭", null);
        } else {
            touchSkinChoice.append("关闭", null);
            touchSkinChoice.append("开启", null);
        }
        touchSkinChoice.setDefaultCommand(settingsCommand);
        touchSkinChoice.setItemCommandListener(this);

        this.addCommand(backCommand);

        this.append(touchSkinChoice);

        if (GameState.musicEnabled) {
            soundChoice.append("开启", null);
            soundChoice.append("关闭", null);
        } else {
            soundChoice.append("关闭", null);
            soundChoice.append("开启", null);
        }
        this.append(soundChoice);
        volumeGauge.setPreferredSize(this.getWidth(), this.getHeight() / 10);
        this.append(volumeGauge);

        this.append(deleteArchiveItem);
        this.deleteArchiveItem.setItemCommandListener(this);
        this.deleteArchiveItem.setDefaultCommand(new Command("删除！", Command.ITEM, 1));
        // Plain text separator between the delete button and the debug choice.
        this.append("\n组件\n");

        debugChoice.setDefaultCommand(new Command("设置", Command.ITEM, 1));
        debugChoice.setItemCommandListener(this);

        this.append(debugChoice);
        if (GameState.debugEnabled) {
            debugChoice.append("开启", null);
            debugChoice.append("关闭", null);
        } else {
            debugChoice.append("关闭", null);
            debugChoice.append("开启", null);
        }
        this.setItemStateListener(this);
        this.setCommandListener(this);
        this.setItemStateListener(this);
    }

    public final void itemStateChanged(Item item) {
        if (item == touchSkinChoice) {
            // The selected text is compared with the on label, so the appended strings and these
            // checks must use the same wording.
            String skinOption = touchSkinChoice.getString(touchSkinChoice.getSelectedIndex());
            if (skinOption.equals("开启")) {
                GameState.touchMode = true;
            } else {
                GameState.touchMode = false;
            }
        } else if (item == volumeGauge) {
            // Gauge step 7 stores volume 70 and applies it to the player at once, even while music
            // is off.
            int value = volumeGauge.getValue() * 10;
            System.out.println("声音" + value);
            GameState.volume = value;
            GameState.musicPlayer.setVolume(GameState.volume);
        } else if (item == soundChoice) {
            String musicOption = soundChoice.getString(soundChoice.getSelectedIndex());
            // Turning sound on reopens the main menu track, looping at the current volume; turning
            // it off stops the player.
            if (musicOption.equals("开启")) {
                GameState.musicEnabled = true;
                GameState.musicPlayer.setLooping(true);
                GameState.musicPlayer.open("/assets/music/main.mid", "audio/midi");
                GameState.musicPlayer.setVolume(GameState.volume);
            } else {
                GameState.musicEnabled = false;
                GameState.musicPlayer.stop();
            }
        } else if (item == deleteArchiveItem) {
            // Delete is reachable both here and from the button's item command.
            GameScreenManager.midlet.deleteSaves();
        } else if (item == debugChoice) {
            String componentOption = debugChoice.getString(debugChoice.getSelectedIndex());
            if (componentOption.equals("开启")) {
                GameState.debugEnabled = true;
            } else {
                GameState.debugEnabled = false;
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Only the back command is handled here; item commands arrive in the overload below.
        if (command == backCommand) {
            com.norrivia.MainMIDlet.controller.showTitleScreen();
        }
    }

    /**
     * Item commands repeat the state handling for delete, debug and touch, so invoking the command
     * applies the current selection even if no state change was reported. Sound and volume have no
     * item command.
     */
    public final void commandAction(Command command, Item item) {
        if (item == deleteArchiveItem) {
            GameScreenManager.midlet.deleteSaves();
        } else if (item == debugChoice) {
            String componentOption = debugChoice.getString(debugChoice.getSelectedIndex());
            if (componentOption.equals("开启")) {
                GameState.debugEnabled = true;
            } else {
                GameState.debugEnabled = false;
            }
        } else if (item == touchSkinChoice) {
            String skinOption = touchSkinChoice.getString(touchSkinChoice.getSelectedIndex());
            if (skinOption.equals("开启")) {
                GameState.touchMode = true;
            } else {
                GameState.touchMode = false;
            }
        }
    }
}
