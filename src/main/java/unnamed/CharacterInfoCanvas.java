/*
 * Shows one character's portrait, name and stats, and leads on to the character list or to
 * training. The constructor finds the name in GameState.characterNames and builds that unit
 * through BloomCore. When the unit's id is in RecordCodec.recordTypes, it restores the unit from
 * the saved role at the same index, and paint then reads everything from that unit. The unit and
 * the screen size are static, so every instance shares them. Each exit releases the unit's images
 * and sets it to null, so paint must not run afterwards.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CharacterInfoCanvas extends Canvas {
    private static String levelLabel = null;
    private String charName;
    private static String hpLabel = null;
    private static String attackLabel = null;
    private static String defenseLabel = null;
    private static String critRateLabel = null;
    private static String critDamageLabel = null;
    private static String elementEfficiencyLabel = null;
    private static BattleUnit character;
    private int lineHeight;
    private int statsX;
    private int statsY;
    private static int screenWidth;
    private static int screenHeight;

    static {
        levelLabel = "等级:";
        hpLabel = "生命值:";
        attackLabel = "攻击力：";
        defenseLabel = "防御力：";
        critRateLabel = "暴击率";
        critDamageLabel = "暴击伤害:";
        elementEfficiencyLabel = "元素充能效率:";

    }

    private static Font statsFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static Font defaultFont = Font.getDefaultFont();
    private static Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public CharacterInfoCanvas(String charName) {

        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        this.charName = charName;
        lineHeight = statsFont.getHeight();

        // On a 240x320 screen the stat column is centred at x=150 and starts at y=96.
        statsX = screenWidth / 2 + 30;
        statsY = screenHeight / 3 - 10;
        int i = 0;
        while (i < 14) {
            String name = GameState.characterNames[i];
            if (name.equals(charName)) {
                character = BloomCore.createUnit(GameState.characterIds[i]);
                int j = 0;
                while (j < 14) {
                    // Saved data is restored only when the unit's id appears in recordTypes; the
                    // role loaded is slot i, the character's index, not j.
                    if (RecordCodec.recordTypes[j] == GameState.characterIds[i]) {
                        byte[] data = MainMIDlet.loadRole(i);
                        character.restore(data);
                        repaint();
                        return;
                    }
                    j++;
                }
            }
            i++;
        }
        // Reached when nothing was restored; a matched unit then keeps the stats createUnit gave
        // it.
        repaint();
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(220, 220, 220);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // The 60x60 clip shows only the top-left 60x60 of the animation image; the clip is reset
        // to the full screen right after.
        g.setClip(screenWidth / 2 - 80, screenHeight / 2 - 40, 60, 60);
        g.drawImage(character.getAnimationImage(), screenWidth / 2 - 80, screenHeight / 2 - 40, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0, 45, 112);
        g.setFont(titleFont);
        g.drawString(character.getSpriteName(), screenWidth / 2, 8, Graphics.TOP | Graphics.HCENTER);
        g.setFont(defaultFont);
        g.drawString("返回", screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("培养", 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        g.setFont(statsFont);
        // Rows step down by lineHeight; << 1 and << 2 multiply it by 2 and 4.
        g.drawString(levelLabel + character.getLevel(), statsX, statsY, Graphics.TOP | Graphics.HCENTER);
        g.drawString(hpLabel + character.getMaxHp(), statsX, statsY + lineHeight, Graphics.TOP | Graphics.HCENTER);
        g.drawString(attackLabel + character.getAttack(), statsX, statsY + (lineHeight << 1), Graphics.TOP | Graphics.HCENTER);
        g.drawString(defenseLabel + character.getDefense(), statsX, statsY + lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
        // Fractions are scaled by 100.0, so the text is a double: 0.5 prints as 50.0%.
        g.drawString(critRateLabel + character.getCritRate() * 100.0 + "%", statsX, statsY + (lineHeight << 2), Graphics.TOP | Graphics.HCENTER);
        g.drawString(critDamageLabel + character.getCritDamage() * 100.0 + "%", statsX, statsY + lineHeight * 5, Graphics.TOP | Graphics.HCENTER);
        g.drawString(elementEfficiencyLabel + character.getEnergyRecharge() * 100.0 + "%", statsX, statsY + lineHeight * 6, Graphics.TOP | Graphics.HCENTER);
        System.gc();
    }


    /**
     * Key -7 does what the bottom-right label does (character list) and -6 what the bottom-left
     * one does (training for charName); other keys are ignored.
     */
    public final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            BloomCore.releaseImages(character.getKind());
            character = null;
            GameScreenManager.showCharacterList();
            return;

        }
        if (keyCode == -6) {
            BloomCore.releaseImages(character.getKind());
            character = null;
            GameScreenManager.showTrainingScreen(charName);
            return;
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
        // In the bottom 40-pixel strip, the right half including the centre line goes back to the
        // list: on 240x320, (200, 300) matches since 300 >= 280 and 120 <= 200 <= 240.
        if (!(x > screenWidth || x < screenWidth / 2 || y < screenHeight - 40)) {
            BloomCore.releaseImages(character.getKind());
            character = null;
            GameScreenManager.showCharacterList();
            return;
        }
        // The left half of that strip opens training.
        if (!(x > screenWidth / 2 || y < screenHeight - 40)) {
            BloomCore.releaseImages(character.getKind());
            character = null;
            GameScreenManager.showTrainingScreen(charName);
            return;
        }

    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {

    }
}
