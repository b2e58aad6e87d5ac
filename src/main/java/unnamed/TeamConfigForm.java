/*
 * Lets the player pick which of 14 characters fills each of four team slots, using popup choice
 * groups filled from the parallel arrays GameState.characterIds and GameState.characterNames. The
 * constructor fills each popup with the slot's current character first, so that entry starts out
 * selected. A selection change and the item's default command both go to the matching updateSlot
 * method. That method maps the chosen display name back to an ID, stores it in the GameState slot,
 * and loads role data into the matching RecordCodec field when recordTypes contains the ID.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Four popup slots map to GameState.roleSlot1..roleSlot4 and RecordCodec.data1..data4, and stay in
 * sync only through the updateSlot methods below.
 */
public final class TeamConfigForm extends Form implements CommandListener, ItemCommandListener, ItemStateListener {
    /**
     * Handled in commandAction(Command, Displayable), which leaves this form for the pause menu.
     */
    private Command backCommand        = new Command("返回", Command.BACK, 1);
    private ChoiceGroup slot1Group     = new ChoiceGroup("#1", Choice.POPUP);
    private ChoiceGroup slot2Group     = new ChoiceGroup("#2", Choice.POPUP);
    private ChoiceGroup slot3Group     = new ChoiceGroup("#3", Choice.POPUP);
    private ChoiceGroup slot4Group     = new ChoiceGroup("#4", Choice.POPUP);
    /**
     * Static scratch value shared by all four updateSlot methods; it only holds the label being
     * matched during one call.
     */
    private static String selectedName;

    public TeamConfigForm() {
        super("队伍配置");
        // With a default command, pressing select on a popup calls commandAction(Command, Item),
        // which reapplies the current selection to its slot.
        slot1Group.setDefaultCommand(new Command("切换", Command.ITEM, 1));
        slot2Group.setDefaultCommand(new Command("切换", Command.ITEM, 1));
        slot3Group.setDefaultCommand(new Command("切换", Command.ITEM, 1));
        slot4Group.setDefaultCommand(new Command("切换", Command.ITEM, 1));
        slot1Group.setItemCommandListener(this);
        slot2Group.setItemCommandListener(this);
        slot3Group.setItemCommandListener(this);
        slot4Group.setItemCommandListener(this);
        addCommand(backCommand);
        this.setCommandListener(this);
        // With the form as its own item-state listener, each popup selection change reaches
        // itemStateChanged, so slots are written immediately rather than on leaving the form.
        this.setItemStateListener(this);
        // 先把各槽当前的角色放在首位
        for (int i = 0; i < 14; i++) {
            // Because of the else-if chain, a character whose ID equals several slot IDs goes only
            // into the first matching group. A slot whose ID matches no entry gets no leading
            // item.
            if (GameState.characterIds[i] == GameState.roleSlot1) {
                slot1Group.append(GameState.characterNames[i], null);
            } else if (GameState.characterIds[i] == GameState.roleSlot2) {
                slot2Group.append(GameState.characterNames[i], null);
            } else if (GameState.characterIds[i] == GameState.roleSlot3) {
                slot3Group.append(GameState.characterNames[i], null);
            } else if (GameState.characterIds[i] == GameState.roleSlot4) {
                slot4Group.append(GameState.characterNames[i], null);
            }
        }
        // 可选项：四个槽都可选任意角色
        for (int i = 0; i < 14; i++) {
            // A character is skipped only when its ID equals all four slot IDs. For example, with
            // slots 3, 5, 7, 9 and id 3, the first test fails and the second passes, so the entry
            // is still appended. Each group therefore usually lists its current character twice.
            int id = GameState.characterIds[i];
            if (id != GameState.roleSlot1) {
                slot1Group.append(GameState.characterNames[i], null);
                slot2Group.append(GameState.characterNames[i], null);
                slot3Group.append(GameState.characterNames[i], null);
                slot4Group.append(GameState.characterNames[i], null);
            } else if (id != GameState.roleSlot2) {
                slot1Group.append(GameState.characterNames[i], null);
                slot2Group.append(GameState.characterNames[i], null);
                slot3Group.append(GameState.characterNames[i], null);
                slot4Group.append(GameState.characterNames[i], null);
            } else if (id != GameState.roleSlot3) {
                slot1Group.append(GameState.characterNames[i], null);
                slot2Group.append(GameState.characterNames[i], null);
                slot3Group.append(GameState.characterNames[i], null);
                slot4Group.append(GameState.characterNames[i], null);
            } else if (id != GameState.roleSlot4) {
                slot1Group.append(GameState.characterNames[i], null);
                slot2Group.append(GameState.characterNames[i], null);
                slot3Group.append(GameState.characterNames[i], null);
                slot4Group.append(GameState.characterNames[i], null);
            }
        }
        // Append order fixes the on-screen order #1 to #4 below the form title.
        append(slot1Group);
        append(slot2Group);
        append(slot3Group);
        append(slot4Group);
    }

    /**
     * The platform calls this after the user changes a popup's selection.
     */
    public void itemStateChanged(Item item) {
        if (item == slot1Group) { updateSlot1(); }
        else if (item == slot2Group) { updateSlot2(); }
        else if (item == slot3Group) { updateSlot3(); }
        else if (item == slot4Group) { updateSlot4(); }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            // The back command only shows the pause menu; the slot IDs and roles were already
            // written on each selection.
            MainMIDlet.controller.showPauseMenu();
        }
    }

    /**
     * Uses the same dispatch as itemStateChanged, but it runs even when the selection has not
     * changed.
     */
    public void commandAction(Command c, Item item) {
        if (item == slot1Group) { updateSlot1(); }
        else if (item == slot2Group) { updateSlot2(); }
        else if (item == slot3Group) { updateSlot3(); }
        else if (item == slot4Group) { updateSlot4(); }
    }

    // --- 局部更新方法，操作 GameState 同步到 RecordCodec ---
    private final void updateSlot1() {
        // The label text is matched instead of the index, because popup positions are shifted by
        // the leading current-character entry and do not line up with table order.
        selectedName = slot1Group.getString(slot1Group.getSelectedIndex());
        for (int i = 0; i < 14; i++) {
            // The first name match wins, so if two characters share a display name, the earlier
            // table entry is always chosen.
            if (selectedName.equals(GameState.characterNames[i])) {
                // The slot ID is set even when the character is missing from RecordCodec.recordTypes, and
                // then role1 stays unchanged.
                GameState.roleSlot1 = GameState.characterIds[i];
                for (int j = 0; j < 14; j++) {
                    // The j loop only tests whether the ID is present. loadRole gets i, the
                    // character-table index, not the matching position j.
                    if (RecordCodec.recordTypes[j] == GameState.characterIds[i]) {
                        RecordCodec.data1 = MainMIDlet.loadRole(i);
                        // Returning stops the outer scan once the role is loaded. When no record
                        // type matches, the outer loop goes on through the rest of the names.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same steps as updateSlot1, writing roleSlot2 and data2.
     */
    private final void updateSlot2() {
        selectedName = slot2Group.getString(slot2Group.getSelectedIndex());
        for (int i = 0; i < 14; i++) {
            if (selectedName.equals(GameState.characterNames[i])) {
                GameState.roleSlot2 = GameState.characterIds[i];
                for (int j = 0; j < 14; j++) {
                    if (RecordCodec.recordTypes[j] == GameState.characterIds[i]) {
                        RecordCodec.data2 = MainMIDlet.loadRole(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same steps as updateSlot1, writing roleSlot3 and data3.
     */
    private final void updateSlot3() {
        selectedName = slot3Group.getString(slot3Group.getSelectedIndex());
        for (int i = 0; i < 14; i++) {
            if (selectedName.equals(GameState.characterNames[i])) {
                GameState.roleSlot3 = GameState.characterIds[i];
                for (int j = 0; j < 14; j++) {
                    if (RecordCodec.recordTypes[j] == GameState.characterIds[i]) {
                        RecordCodec.data3 = MainMIDlet.loadRole(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same steps as updateSlot1, writing roleSlot4 and data4.
     */
    private final void updateSlot4() {
        selectedName = slot4Group.getString(slot4Group.getSelectedIndex());
        for (int i = 0; i < 14; i++) {
            if (selectedName.equals(GameState.characterNames[i])) {
                GameState.roleSlot4 = GameState.characterIds[i];
                for (int j = 0; j < 14; j++) {
                    if (RecordCodec.recordTypes[j] == GameState.characterIds[i]) {
                        RecordCodec.data4 = MainMIDlet.loadRole(i);
                        return;
                    }
                }
            }
        }
    }
}
