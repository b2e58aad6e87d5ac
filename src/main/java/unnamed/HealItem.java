package unnamed;

import javax.microedition.lcdui.Image;

public final class HealItem extends MenuItem{
    public static Image icon=null;
    public HealItem(){
        super(icon);
        super.label="七天神像";
    }
/**
 * Heals each team slot still flagged and clears the flag, so each slot is healed once per request.
 */
public final void update(){
System.out.println("healing");
if(GameState.healPending[0]){
    System.out.println("healTeamnum1");
    CharacterIds.healFirstMember();
GameState.healPending[0]=false;
}
if(GameState.healPending[1]){
    System.out.println("healTeamnum2");
    CharacterIds.healSecondMember();
GameState.healPending[1]=false;
}
if(GameState.healPending[2]){
    System.out.println("healTeamnum3");
    CharacterIds.healThirdMember();
GameState.healPending[2]=false;
}
if(GameState.healPending[3]){
    System.out.println("healTeamnum4");
CharacterIds.healFourthMember();
GameState.healPending[3]=false;
}
}
/**
 * Restores the player to full HP.
 */
public final void activate(){
BattleUnit player=GameView.player;
player.setHp(player.getMaxHp());
}
}
