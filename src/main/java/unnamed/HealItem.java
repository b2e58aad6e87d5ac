/*
 * Map object that restores the party. update revives each of the four team slots whose defeated
 * flag is set and clears that flag, and activate raises the current player's hp to its maximum.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class HealItem extends MapItem{
    public static Image icon=null;
    public HealItem(){
        super(icon);
        super.label="七天神像";
    }
public final void update(){
System.out.println("healing");
// Each flag is cleared only after its revive call, so a slot is revived once for each set flag.
if(GameState.defeated[0]){
    System.out.println("healTeamnum1");
    RecordCodec.reviveFirst();
GameState.defeated[0]=false;
}
if(GameState.defeated[1]){
    System.out.println("healTeamnum2");
    RecordCodec.reviveSecond();
GameState.defeated[1]=false;
}
if(GameState.defeated[2]){
    System.out.println("healTeamnum3");
    RecordCodec.reviveThird();
GameState.defeated[2]=false;
}
if(GameState.defeated[3]){
    System.out.println("healTeamnum4");
RecordCodec.reviveFourth();
GameState.defeated[3]=false;
}
}
public final void activate(){
BattleUnit player=GameView.player;
player.setHp(player.getMaxHp());
}
}
