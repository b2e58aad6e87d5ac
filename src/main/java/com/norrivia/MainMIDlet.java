/*
 * Runs the game's MIDlet lifecycle and keeps progress in two record stores, "profile" and
 * "RoleCfg". On first start, startApp reads profile records 1 to 5 into GameState, GameView,
 * ResourceLoader, SaveItem and Artifact. If any step fails, it sets default values and writes a
 * new record set. It then calls loadRoles, which picks, from the fourteen RoleCfg records, those
 * whose type matches a role slot and puts them in RecordCodec.data1 to data4. pauseApp, save and
 * destroyApp write the same data back with setRecord, which overwrites records that must already
 * exist. These methods share the static store handle and set it to null after each close.
 */
package com.norrivia;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.Artifact;
import unnamed.GameScreenManager;
import unnamed.GameState;
import unnamed.GameView;
import unnamed.RecordCodec;
import unnamed.ResourceLoader;
import unnamed.SaveItem;
import unnamed.SoundConfirmCanvas;

public final class MainMIDlet extends MIDlet {
    
    /**
     * The Display is fetched in a field initializer, so it is ready before startApp; RelicList
     * shows screens through GameScreenManager.midlet.display.
     */
    public Display           display          = Display.getDisplay(this);
    /**
     * Static so screens such as InventoryCanvas and TeleportList can call the controller without
     * holding this MIDlet.
     */
    public static GameScreenManager     controller       = null;
    public static ResourceLoader     resourceLoader   = null;
    
    /**
     * Shared open store; every path that closes it also nulls it, and the fallback branches close
     * it first in case an exception left it open.
     */
    private static RecordStore store            = null;	
    private String[]      fields           = null;	
    private byte[]        data             = null;	
    
    private SoundConfirmCanvas soundConfirm        = null;
    
    /**
     * Runs before startApp; GameState.saver gets this instance so game code holds a reference to
     * the MIDlet.
     */
    public MainMIDlet() {
        controller = new GameScreenManager(this); 
        resourceLoader = new ResourceLoader();
        GameState.saver = this;
    }
    
    
    /**
     * If destroyApp throws, the stack trace is printed and notifyDestroyed still runs, so quitting
     * never stops halfway.
     */
    public final void quit() {
        System.gc();
        try {
            destroyApp(false);
        }
        catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
        notifyDestroyed();
    }
    
    /**
     * Saves the profile before the roles; clearing started lets a later startApp go through the
     * full load again instead of returning early.
     */
    protected final void destroyApp( boolean unconditional ) throws MIDletStateChangeException {
        saveProfile();
        MainMIDlet.saveRoles();
        GameState.started = false;
    }
    
    /**
     * This removes both stores, so the next startApp sees no profile and writes the defaults
     * again. A missing "profile" does not keep "RoleCfg" from being deleted.
     */
    public static void deleteSaves() {
        try {
            try {
                RecordStore.deleteRecordStore("profile");
            }
            catch (RecordStoreNotFoundException rsnfe) {
                rsnfe.printStackTrace();
            }
            // Any RecordStoreException from either delete lands in the outer handlers, which only
            // print it.
            RecordStore.deleteRecordStore("RoleCfg");
        }
        catch (RecordStoreNotFoundException rsnfe) {
            rsnfe.printStackTrace();
        }
        catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
    }
    
    
    /**
     * Writes records 1 to 5 in the order startApp reads them: "version;slot1;slot2;slot3;slot4"
     * (for example "0;0;201;202;204"), then "x;y;mapId" (for example "736;416;121"), then the
     * binary stats, items and relics. An exception stops the remaining writes and is only printed.
     */
    private static void saveProfile()
    {       
        try {
            store = ResourceLoader.openExistingRecordStore("profile");
            
            byte[] profileData = (GameState.saveVersion + ";" + GameState.roleSlot1 + ";" + GameState.roleSlot2 + ";" + GameState.roleSlot3 + ";" + GameState.roleSlot4).getBytes();
            store.setRecord(1, profileData, 0, profileData.length);
            
            byte[] roleData = (GameState.playerX + ";" + GameState.playerY + ";" + GameState.mapId).getBytes();
            store.setRecord(2, roleData, 0, roleData.length);
            
            byte[] levelData = ResourceLoader.saveState();
            store.setRecord(3, levelData, 0, levelData.length);
            
            byte[] invData = SaveItem.serializeAll();
            store.setRecord(4, invData, 0, invData.length);
            
            byte[] artData = Artifact.serializeRelics();
            store.setRecord(5, artData, 0, artData.length);

            store.closeRecordStore();
            store = null;
            System.gc();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Record i+1 of RoleCfg belongs to RecordCodec.recordTypes[i]. The else-if chain gives each
     * record to at most one slot, and slot1 is checked first. A slot whose type matches no record
     * keeps its previous data.
     */
    private void loadRoles() {
        try {
            store = ResourceLoader.openExistingRecordStore("RoleCfg");
            // A local array that shadows the data field; only the matching entries are kept,
            // through RecordCodec.
            byte[][] data = new byte[14][];
            for (int i = 0; i < 14; i++) {
                data[i] = store.getRecord(i + 1);
                if (GameState.roleSlot1 == RecordCodec.recordTypes[i]) {
                    RecordCodec.data1 = data[i];
                }
                else if (GameState.roleSlot2 == RecordCodec.recordTypes[i]) {
                    RecordCodec.data2 = data[i];
                }
                else if (GameState.roleSlot3 == RecordCodec.recordTypes[i]) {
                    RecordCodec.data3 = data[i];
                }
                else if (GameState.roleSlot4 == RecordCodec.recordTypes[i]) {
                    RecordCodec.data4 = data[i];
                }
            }
            store.closeRecordStore();
            store = null;
        }
        catch (Exception e) {
            // If the store is missing or unreadable, it is rebuilt from the bundled role.db. It is
            // opened with openRecordStore here so addRecord can create the records.
            System.out.println("creating role data");
            try {
                DataInputStream dis = null;
                // The bundled role.db is parsed by RecordCodec.readRecords and must give at least
                // 14 records, or the index loop below throws into the outer handler.
                InputStream is = this.getClass().getResourceAsStream("/assets/role/role.db");
                dis = new DataInputStream(is);
                byte[][] data = RecordCodec.readRecords(dis);
                is.close();
                // The failure may come after openExistingRecordStore succeeded, for example on a
                // missing getRecord, so the handle is closed before it is opened again with
                // create.
                if (store != null) store.closeRecordStore();
                store = ResourceLoader.openRecordStore("RoleCfg");
                // On a newly created store, addRecord assigns ids 1 to 14 in this order, which
                // matches getRecord(i + 1) in the normal path.
                for (int i = 0; i < 14;) {
                    store.addRecord(data[i], 0, data[i].length);
                    if (GameState.roleSlot1 == RecordCodec.recordTypes[i]) {
                        RecordCodec.data1 = data[i];
                    }
                    else if (GameState.roleSlot2 == RecordCodec.recordTypes[i]) {
                        RecordCodec.data2 = data[i];
                    }
                    else if (GameState.roleSlot3 == RecordCodec.recordTypes[i]) {
                        RecordCodec.data3 = data[i];
                    }
                    else if (GameState.roleSlot4 == RecordCodec.recordTypes[i]) {
                        RecordCodec.data4 = data[i];
                    }
                    ++i;
                }
                store.closeRecordStore();
                store = null;
                System.out.println("successfully created");
            }
            catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }
    }
    
    /**
     * index is zero-based and maps to record id index+1; the result is null when the store or the
     * record cannot be read.
     */
    public static byte[] loadRole(int index) {
        byte[] result = null;
        try {
            store = ResourceLoader.openExistingRecordStore("RoleCfg");
            result = store.getRecord(index + 1);
            store.closeRecordStore();
            store = null;
        }
        catch (Exception rse) {
            rse.printStackTrace();
        }
        return result;
    }
    
    /**
     * Overwrites only the records whose type matches a role slot, with the slot's current bytes;
     * the other records stay as they are.
     */
    private static void saveRoles() {
        try {
            store = ResourceLoader.openRecordStore("RoleCfg");
            for (int i = 0; i < 14;) {
                if (GameState.roleSlot1 == RecordCodec.recordTypes[i]) {
                    store.setRecord(i + 1, RecordCodec.data1, 0, RecordCodec.data1.length);
                }
                else if (GameState.roleSlot2 == RecordCodec.recordTypes[i]) {
                    store.setRecord(i + 1, RecordCodec.data2, 0, RecordCodec.data2.length);
                }
                else if (GameState.roleSlot3 == RecordCodec.recordTypes[i]) {
                    store.setRecord(i + 1, RecordCodec.data3, 0, RecordCodec.data3.length);
                }
                else if (GameState.roleSlot4 == RecordCodec.recordTypes[i]) {
                    store.setRecord(i + 1, RecordCodec.data4, 0, RecordCodec.data4.length);
                }
                ++i;
            }
            store.closeRecordStore();
            store = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses a local RecordStore, not the shared field, so it leaves the static handle untouched;
     * index is zero-based as in loadRole.
     */
    public static void saveRole(byte[] data, int index) {
        try {
            RecordStore store = ResourceLoader.openRecordStore("RoleCfg");
            store.setRecord(index + 1, data, 0, data.length);
            store.closeRecordStore();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Saving on pause keeps progress if the host ends the MIDlet while it is paused.
     */
    protected final void pauseApp() {
        saveProfile();
        MainMIDlet.saveRoles();
    }
    
    /**
     * Public entry for game code; it writes the same data as pauseApp.
     */
    public final void save() {
        saveProfile();
        MainMIDlet.saveRoles();
    }
    
    
    /**
     * soundConfirm is shown first so the display has something to draw while the records load; on a
     * touch screen its constructor has put up the touch kit question, which returns to it.
     */
    protected final void startApp() {
        // The host calls startApp again on resume after pauseApp: the game goes on where it was.
        if (GameState.started) return;
        GameState.started = true;
        soundConfirm = new SoundConfirmCanvas();
        if (!soundConfirm.hasPointerEvents()) display.setCurrent(soundConfirm);
        try {
            // Any exception from here on, such as a missing record or a field that fails parseInt,
            // goes to the default branch, even if some globals were already set from the store.
            store = ResourceLoader.openExistingRecordStore("profile");
            data   = store.getRecord(1);
            // The fields come back in the order saveProfile joined them with ";".
            fields   = ResourceLoader.splitString(new String(data , "UTF-8"), ";");
            GameState.saveVersion = Integer.parseInt(fields[0]);
            GameState.roleSlot1     = Integer.parseInt(fields[1]);                
            GameState.roleSlot2     = Integer.parseInt(fields[2]);                
            GameState.roleSlot3     = Integer.parseInt(fields[3]);                
            GameState.roleSlot4     = Integer.parseInt(fields[4]);       
            fields               = null;
            data               = store.getRecord(2);
            fields               = ResourceLoader.splitString(new String(data , "UTF-8"), ";");
            GameState.playerX       = Integer.parseInt(fields[0]);
            GameState.playerY       = Integer.parseInt(fields[1]);
            // The camera starts on the saved player position.
            GameView.cameraX       = Integer.parseInt(fields[0]);
            GameView.cameraY       = Integer.parseInt(fields[1]);
            GameState.mapId          = Integer.parseInt(fields[2]);
            fields               = null;
            data               = store.getRecord(3);            
            // Reads an int, long, int, long, byte, int and byte (30 bytes) in this order, which
            // must match the layout ResourceLoader.saveState writes.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            ResourceLoader.kills         = dis.readInt();
            ResourceLoader.score            = dis.readLong();
            ResourceLoader.deaths                = dis.readInt();
            ResourceLoader.mora            = dis.readLong();
            ResourceLoader.adventureRank          = dis.readByte();
            ResourceLoader.adventureExp          = dis.readInt();
            ResourceLoader.worldLevel                = dis.readByte();        
            dis.close();
            data               = store.getRecord(4);
            SaveItem.loadAll(data);
            data               = store.getRecord(5);
            Artifact.loadRelics(data);
            data               = null;        
            store.closeRecordStore();
            store = null;
            System.gc();            
            
        }
        catch (Exception e) {
            e.printStackTrace(); 
            // Default role slots and start position, which are also written out as records 1 and 2
            // below.
            GameState.saveVersion = 0;
            GameState.roleSlot1     = 0;
            GameState.roleSlot2     = 201;
            GameState.roleSlot3     = 202;
            GameState.roleSlot4     = 204;
            GameState.playerX      = 736;
            GameState.playerY      = 416;
            GameView.cameraX      = 736;
            GameView.cameraY      = 416;
            GameState.mapId         = 121;
            String profileData = "0;0;201;202;204";
            // The stored position, 736;416, matches the default camera and player position.
            String roleData = "736;416;121";
            ResourceLoader.kills = 0;
            ResourceLoader.deaths = 0;
            ResourceLoader.mora = 0L;
            ResourceLoader.score = 0L;
            ResourceLoader.adventureExp = 0;
            // The adventure rank starts at 1; every other counter starts at 0.
            ResourceLoader.adventureRank = 1;
            ResourceLoader.worldLevel = 0;
            // Adds records 1 to 5 in the same order saveProfile later overwrites them. Failures
            // here are swallowed, and loadRoles still runs afterwards.
            try {
                if (store != null) store.closeRecordStore();
                store = ResourceLoader.openRecordStore("profile");
                data = profileData.getBytes();
                store.addRecord(data, 0, data.length);
                data = null;
                data = roleData.getBytes();
                store.addRecord(data, 0, data.length);
                data = ResourceLoader.saveState();
                store.addRecord(data, 0, data.length);
                // The bundled inv.db both fills SaveItem's state and becomes record 4 as it is.
                data = SaveItem.readAllBytes(this.getClass().getResourceAsStream("/assets/inv.db"));
                SaveItem.loadAll(data);
                store.addRecord(data, 0, data.length);
                data = Artifact.serializeEmpty();
                store.addRecord(data, 0, data.length);
                store.closeRecordStore();
                store = null;
                System.gc();                
            }
            catch (Exception ioe) {}
        }
        // Runs after either branch, because it matches records against the role slots that have
        // just been set.
        this.loadRoles();
    }
}
