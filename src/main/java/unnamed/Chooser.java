/*
 * Full-screen upgrade screen for one character, with three tabs: the character's level, its
 * equipped artifacts and its three talents. The constructor builds the character from its name and
 * restores saved data when a record matches. It keeps the character in the static
 * currentCharacter, where the static unequipAll can reach it. Key and pointer handlers move
 * cursors, switch state and spend bag entries in GameState.items, and the release handlers call
 * repaint so paint draws from those fields. Paint also writes back: the artifact tab refreshes
 * artifactSlots and selectedSlotEmpty for performAction and pointerPressed, and the talent tab can
 * switch to the error state. Leaving from the main state serializes the character, stores it and
 * opens the character info screen.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds one character at a time in a static field, so a newly built Chooser replaces the character
 * any earlier instance was using.
 */
public final class Chooser extends Canvas {
    
    

    //选项 0表示角色 1表示圣遗物 2表示天赋
    private int tabIndex = 0;
    //角色升级所用经验材料索引 0-2
    private int expMaterialIndex = 0;
    //圣遗物升级材料索引 0-1
    private int artifactMaterialIndex = 0;
    //装备栏索引 0-4 上到下
    private int slotIndex = 0;
    //天赋栏索引 0-2 同上
    private int talentIndex = 0;

    //0表示主菜单，1表示角色升级，2表示圣遗物升级，3表示天赋升级，-1表示错误提示
    private int state = 0,returnState=0;
    //错误码
    private int errorCode;
    //各种错误码
    private final static int MAX_LEVEL=-2;
    /**
     * Both error codes are negative and distinct. Paint picks the error box text by them, and any
     * other value, such as the initial 0, draws the box with no text.
     */
    private final static int NOT_ENOUGH=-1;
    //各等级天赋升级所需道具的背包索引
    private final int[] talentItemIndices={5,6,6,6,6,6,7,7,7,7,7,7,7};
   //各等级天赋升级费用
    private final  short[] talentItemCosts={3, 2,4,6,9,4,6,12,16,32,64,128};

    //背包图标
    private Image thingsImage;
    //装备图标
    private Image artifactImage;

    /**
     * Written by drawArtifactSlots on every paint of the artifact tab and read by pointerPressed,
     * so it reflects the slot that was selected at the last paint.
     */
    private boolean selectedSlotEmpty=false;
    
     /**
      * Left offsets into the things sheet for the three experience materials, chosen by
      * expMaterialIndex.
      */
     private final int[] expMaterialOffsets = {30, 45, 60};

    //当前角色的引用
    static BattleUnit currentCharacter=null;
    
    //各属性颜色
      private final  static int[] elementColors =  { 
        0x3ee1cc,
        0xb879fb,
        0xfe6b39,
        0x9eecec,
        0x20def6,
        0xfcd27e,
        0x13dc53
      };
    //标签
    private final char percentSign='%';
     /**
      * Joined between costLabel and the cost count to form the cost text, for example 消耗*4 for a
      * cost of 4.
      */
     private final char multiplySign='*';
     /**
      * Left soft-key labels: back shows in state 0, cancel in states 1 to 3, and neither shows
      * while the error box is up.
      */
     private  final    String backLabel = "返回";
     /**
      * Drawn at the bottom right on every tab, where the right soft key or a right-half press
      * opens the current tab's dialog.
      */
     private  final    String  upgradeLabel = "升级";
     private  final    String  cancelLabel = "取消";
     /**
      * Title of both the experience material dialog and the artifact material dialog.
      */
     private  final    String  selectMaterialLabel = "选择升级材料";
     private  final    String  insufficientLabel = "资源不足";
     private  final    String  currentLevelLabel = "当前等级:";
     /**
      * Used both as the full-level error text and in place of the next-level multiplier when a
      * talent is at its cap.
      */
     private  final    String  maxLevelLabel = "已满级";
     private  final    String  emptyLabel = "未装备圣遗物";
     /**
      * Key 5 calls performAction, which opens the relic list when the artifact tab is in state 0.
      */
     private  final    String  hintLabel = "按5部署圣遗物";
     private  final   String  costLabel = "消耗";
      /**
       * A talent row reads the prefix, the talent level, this label, then the growth multiplier
       * times 100 and a percent sign.
       */
      private  final   String  multiplierLabel = " 倍率";
      private  final   String  currentPrefix = "当前:";
      private  final   String  nextPrefix = "下一级:";
      /**
       * Indexed by talent row 0 to 2, the same index as talentIndex and the first index of the
       * growth table.
       */
      private  final   String[]  skillNames =  {"普通攻击",
     "元素战技",
     "元素爆发"
      };

    //各装备栏的y坐标
   private final int[] slotY = {40, 70, 100, 130, 160};

    /**
     * Left offsets into the things sheet for the two artifact materials, chosen by artifactMaterialIndex.
     */
    private final int[] artifactMaterialOffsets = {0, 15};
    
    //背景色
     private final int backgroundColor;
     /**
      * Each talent row and its highlight box is this tall, and rows start at y 45.
      */
     private final int rowHeight;
    /**
     * Bold large system font for the tab title, talent and artifact names, and error text.
     */
    private final Font labelFont;



    /**
     * Holds what the last paint of the artifact tab found; performAction upgrades the artifact in
     * the selected entry.
     */
    private Artifact[] artifactSlots;

    /**
     * Kept so saveAndClose can reopen the character info screen for the same name.
     */
    private String characterName=null;


    /**
     * 创建選擇界面实例
     * @param  name 角色名
     */
    public Chooser(String  name) {
        //全屏
        setFullScreenMode(true);
         characterName=name;
        //初始化各常量
         
        labelFont = Font.getFont(
        Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // Room for a bold name line, one default-font line and padding; with fonts 20 and 14 px
        // high this gives 8+20+14+10 = 52.
        rowHeight = 8 + labelFont.getHeight()+Font.getDefaultFont().getHeight()+10;
        //初始化currentCharacter
         search:
         for (int i = 0; i < 14; i++) {
            // Only the first 14 name entries are searched. If name matches none of them,
            // currentCharacter keeps its earlier static value, and the color lookup below uses
            // that value.
            String key=GameState.characterNames[i];
            if(key.equals(name)){
                // A fresh unit built from the id at the same index; it is kept as it is when no
                // record type matches.
                currentCharacter=BloomCore.createUnit(GameState.characterIds[i]);
                //角色有存档时读取存档数据
                for (int j = 0; j < 14; j++) {
                    // The save is loaded by avatar slot i once any record type equals that
                    // avatar's id. The labelled break then leaves both loops, so only the first
                    // match loads. With no record, the fresh state from createUnit is kept.
                    if(RecordCodec.recordTypes[j]==GameState.characterIds[i]){
                        currentCharacter.restore(MainMIDlet.loadRole(i));
                        break search;
                    }
                }
            }
         }
         // getTypeId indexes the seven element colors, so it must be 0 to 6.
         backgroundColor=elementColors[currentCharacter.getTypeId()];
          // If a load throws, the exception is dropped; that image and any image after it stay
          // null.
          try{
         artifactImage=Image.createImage("/assets/img/artifact.png");
         thingsImage=Image.createImage("/assets/img/things.png");
          }
          catch(Exception e){}
      
    }
    /**
     * 绘制
     * @param g  绘图上下文
     */
   protected final void paint(Graphics g) {
       //画背景
        g.setColor(backgroundColor);
        // Fills the whole view first, so each paint starts from a blank screen.
        g.fillRect(0,0,GameView.viewWidth,GameView.viewHeight);
        //绘制左软键文字
        g.setColor(0xffffff);
         if(state==1||state==2||state==3){g.drawString(cancelLabel, 0,  GameView.viewHeight, Graphics.BOTTOM | Graphics.LEFT);}
       else if(state==0){   g.drawString(backLabel, 0,  GameView.viewHeight, Graphics.BOTTOM | Graphics.LEFT);}
 
        //绘制标题栏
        g.setFont(labelFont);
        // Title chosen by tabIndex; the three titles match the 0 to 2 range that moveUp and
        // moveDown keep.
        g.drawString(tabTitles[tabIndex], GameView.viewWidth / 2,5, Graphics.TOP | Graphics.HCENTER);
        //绘制选项卡内容区域
        switch (tabIndex) {
            //角色
            case 0:
            //绘制角色头像
                 g.setClip(GameView.viewWidth / 2 - 30,  GameView.viewHeight / 2 - 30, 60, 60);
                 // The clip limits drawing to a 60x60 square centered in the view, so only the
                 // top-left 60x60 of the animation image shows. The clip is reset next so later
                 // text is not cut.
                 g.drawImage(currentCharacter.getAnimationImage(),GameView.viewWidth / 2 - 30, GameView.viewHeight / 2 - 30,0);
                 g.setClip(0,0,  GameView.viewWidth, GameView.viewHeight);
//绘制文本和选择框
         g.setFont(Font.getDefaultFont());
              g.setColor(0xffffff);
              g.drawString(upgradeLabel,GameView.viewWidth, GameView.viewHeight, Graphics.BOTTOM | Graphics.RIGHT);
              // State 1 draws the experience material dialog on top of the avatar.
              if(state==1)
              {
                g.setColor(0x303030);
         g.fillRoundRect(
         (GameView.viewWidth - 100) / 2,
         (GameView.viewHeight - 60) / 2,
          100, 60, 8, 8);
          g.setFont(Font.getDefaultFont());
        g.setColor(0xfaffd2);
        g.drawString(selectMaterialLabel, GameView.viewWidth  / 2,(GameView.viewHeight - 60) / 2 + 2, Graphics.TOP | Graphics.HCENTER);
        // The level line sits 36 px below the dialog top, under the icon box.
        g.drawString(currentLevelLabel+currentCharacter.getLevel(), GameView.viewWidth  / 2,(GameView.viewHeight - 60) / 2 + 36, Graphics.TOP | Graphics.HCENTER);
         g.setColor(0x9d9d9d);
        g.drawRoundRect(
        (GameView.viewWidth - 15) / 2,
         (GameView.viewHeight - 60) / 2+4+Font.getDefaultFont().getHeight(),
          15, 15, 5, 5);
          // The icon box sits just under the title line, and the clip is that same 15x15 box so
          // only one icon of the sheet shows.
          g.setClip((GameView.viewWidth - 15) / 2,( GameView.viewHeight - 60) / 2+4+Font.getDefaultFont().getHeight(),
          15, 15);
          // The sheet is moved left by the chosen material's offset. With expMaterialIndex 1 it is
          // drawn 45 px left, so sheet columns 45 to 59 fill the box; y is not moved, so the icon
          // comes from the sheet's top row.
          g.drawImage(thingsImage,
           (GameView.viewWidth - 15) / 2-expMaterialOffsets[expMaterialIndex],
         (GameView.viewHeight - 60) / 2+4+Font.getDefaultFont().getHeight(),
          0);
 g.setClip(0,0,  GameView.viewWidth, GameView.viewHeight);
                  }
            break;
            //圣遗物
            case 1:
              drawArtifactSlots(g);
            break;
            //天赋
            case 2:
             drawSkillList(g);
            break;
        }
        
        //方框提示信息
        if (state == -1) {
            // The error box is drawn after the tab content so it covers it. drawSkillList may set
            // state to -1 during this same paint, and the box is then drawn here in that paint
            // too.
            g.setColor(0x303030);
         g.fillRoundRect(
         (GameView.viewWidth - 100) / 2,
         (GameView.viewHeight - 60) / 2,
          100, 60, 8, 8);
        //文字初始化
        g.setFont(labelFont);
        g.setColor(0xfaffd2);

    System.out.println("错误码"+errorCode);

        //错误码判定并绘制提示信息
        switch (errorCode) {
            case MAX_LEVEL:
               g.drawString(maxLevelLabel, GameView.viewWidth   / 2,( GameView.viewHeight  - 60)/ 2 + 6, Graphics.TOP | Graphics.HCENTER);
            
            break;
            case NOT_ENOUGH:
                g.drawString(insufficientLabel, GameView.viewWidth / 2,( GameView.viewHeight  - 60)/ 2 + 6, Graphics.TOP | Graphics.HCENTER);
            break;
        
        }
        }
   }
   
   
   //绘制天赋列表
    private void drawSkillList(Graphics g) {
        g.setColor(0x303030);
        // The highlight is drawn first. The selected row's name is then drawn in white on it, and
        // the other rows in the box color on the background. talentIndex still cycles through 0 to
        // 2 whatever rowCount is.
        g.fillRoundRect(5, 45 + rowHeight * talentIndex,  GameView.viewWidth - 10,rowHeight, 8, 8);
        // Three rows by default. Only a non-null growth table shorter than 3 lowers the count; for
        // example, length 2 gives two rows. With a null table all three names are drawn, without
        // values.
        int rowCount = 3;
        //光标位置和天赋对应数量通常是三个，当角色自身天赋数量少于3时，天赋数量为实际数量
        if (!(currentCharacter.getGrowthTable() == null  || currentCharacter.getGrowthTable().length >= 3))  {
            rowCount = currentCharacter.getGrowthTable().length;
        }
        for (int i = 0; i < rowCount ; i++) {
            if (i == talentIndex) {
                g.setColor(0xffffff);
            } else { 
                g.setColor(0x303030);
            }
                  g.setFont(labelFont);
            //绘制天赋名称
            g.drawString(skillNames[i], 6, 45 + rowHeight * i + 2,  0);
            //绘制各种属性
            g.setFont(Font.getDefaultFont());
            //判空
            if (currentCharacter.getGrowthTable() == null)
            {continue;}

            //根据天赋索引绘制当前等级和下一级的倍率
            switch (i) {
                // Talent levels start at 1, so column level-1 holds the current multiplier and
                // column level the next one; at level 3 this reads columns 2 and 3. A multiplier
                // of 0.75 shows as 75.0%.
                case 0:
                    g.drawString(currentPrefix + currentCharacter.getAttackTalent() + multiplierLabel +  currentCharacter.getGrowthTable()[i][currentCharacter.getAttackTalent() - 1]*100.0+percentSign,8, 47 + labelFont.getHeight() + rowHeight * i,  0);
                      // The attack talent caps at 10, and skill and burst at 13. At the cap the
                      // next column is not read, and the full-level label is drawn instead.
                      if ( currentCharacter.getAttackTalent() == 10) {
                         g.drawString(maxLevelLabel, 8, 47 + labelFont.getHeight() + rowHeight * i + Font.getDefaultFont().getHeight(),  0);
                      } else {
                            g.drawString(nextPrefix + currentCharacter.getGrowthTable()[i][currentCharacter.getAttackTalent()]*100.0+percentSign,8, 47 + labelFont.getHeight() + rowHeight * i + Font.getDefaultFont().getHeight(),  0);
                        }
                    break;
                case 1:
                    g.drawString(currentPrefix + currentCharacter.getSkillTalent()  + multiplierLabel +  currentCharacter.getGrowthTable()[i][currentCharacter.getSkillTalent() - 1]*100.0+percentSign, 8, 47 + labelFont.getHeight() + rowHeight * i,  0);
                    if ( currentCharacter.getSkillTalent() == 13)  {
                         g.drawString(maxLevelLabel, 8,47 + labelFont.getHeight() + rowHeight * i + Font.getDefaultFont().getHeight(),  0);
                      } else {
                            g.drawString(nextPrefix + currentCharacter.getGrowthTable()[i][currentCharacter.getSkillTalent()]*100.0+percentSign, 8,47 + labelFont.getHeight() + rowHeight * i + Font.getDefaultFont().getHeight(),  0);
                        }
                    break;
                    case 2:
                    g.drawString(currentPrefix + currentCharacter.getBurstTalent()  + multiplierLabel +  currentCharacter.getGrowthTable()[i][currentCharacter.getBurstTalent() - 1]*100.0+percentSign, 8, 47 + labelFont.getHeight() + rowHeight * i,  0);
                    if ( currentCharacter.getBurstTalent()== 13)  {
                         g.drawString(maxLevelLabel, 8,47 + labelFont.getHeight() + rowHeight * i + Font.getDefaultFont().getHeight(),  0);
                      } else {
                            g.drawString(nextPrefix + currentCharacter.getGrowthTable()[i][currentCharacter.getBurstTalent()]*100.0+percentSign, 8,47 + labelFont.getHeight() + rowHeight * i + Font.getDefaultFont().getHeight(),  0);
                        }
                    break;
            }
        }
       //绘制按钮
        g.setColor(0xffffff);
        g.drawString(upgradeLabel,GameView.viewWidth, GameView.viewHeight, Graphics.BOTTOM | Graphics.RIGHT);
        
        // State 3 checks the cap before showing costs. When the talent is capped, paint itself
        // switches to the error box with returnState 0, so dismissing it lands in state 0, and the
        // return skips the cost dialog.
        if (state == 3) {
            //根据当前天赋校验等级上限
            switch (talentIndex) {
                case 0:
                if(currentCharacter.getAttackTalent() == 10)
                {
                    returnState = 0;
                errorCode = MAX_LEVEL;
                state = -1;
                return;
                }
                break;
                case 1:
                if(currentCharacter.getSkillTalent() == 13)
                {
                    returnState = 0;
                errorCode = MAX_LEVEL;
                state = -1;
                return;
                }
                break;
                case 2:
                if(currentCharacter.getBurstTalent()== 13)
                {
                    returnState = 0;
                errorCode = MAX_LEVEL;
                state = -1;
                return;
                }
                break;
            }
            //根据当前天赋等级索引映射道具表和消耗表
                g.setColor(0x303030);
         g.fillRoundRect(
         (GameView.viewWidth - 100) / 2,
         (GameView.viewHeight - 60) / 2,
          100, 60, 8, 8);
          g.setFont(Font.getDefaultFont());
        g.setColor(0xffffff);
        g.drawString(costLabel, GameView.viewWidth / 2 - 48, GameView.viewHeight / 2 - 29, 0);
        // 15x15 clip for the material icon, placed under the cost heading at the dialog's left
        // edge.
        g.setClip(GameView.viewWidth / 2  - 48,GameView.viewHeight / 2 - 15, 15, 15);
         // If talentIndex is outside 0 to 2, the defaults of item 6 and cost 0 are used.
         int itemIndex=6,costCount=0;
        switch(talentIndex){
            case 0:
            // Looked up by current level minus 1, giving the price of the step to the next level.
            // Attack level 1 takes bag entry 5 at 3 units, level 2 entry 6 at 2, and level 7 entry
            // 7 at 6. performAction charges from the same lookup.
            itemIndex= talentItemIndices[currentCharacter.getAttackTalent()-1];
            costCount=talentItemCosts[currentCharacter.getAttackTalent()-1];
            break;
             case 1:
            itemIndex= talentItemIndices[currentCharacter.getSkillTalent()-1];
            costCount=talentItemCosts[currentCharacter.getSkillTalent()-1];
            break;
            case 2:
            itemIndex= talentItemIndices[currentCharacter.getBurstTalent()-1];
            costCount=talentItemCosts[currentCharacter.getBurstTalent()-1];
            break;
        }
         System.out.println("id"+itemIndex);
        // The bag entry's iconX and iconY fields act as the x and y offset of its icon in the
        // things sheet. The sheet is shifted by them so that icon falls inside the 15x15 clip.
        SaveItem material=(SaveItem) GameState.items.elementAt( itemIndex);
        System.out.println(material.name);
     g.drawImage(thingsImage,GameView.viewWidth / 2 - 48-material.iconX, GameView.viewHeight / 2 - 15-material.iconY,  0);
       g.setClip(0, 0,  GameView.viewWidth,  GameView.viewHeight);
      // The cost text sits to the right of the icon, near the dialog's vertical middle.
      g.drawString(costLabel+multiplySign+costCount, GameView.viewWidth / 2-33, GameView.viewHeight / 2 +2, 0);
        }
    }
    
    /**
     * Draws five fixed slot boxes and fills them from the bag. It shows the selected artifact's
     * stats or an empty-slot hint, and in state 2 it adds the material dialog on top.
     */
    private void drawArtifactSlots(Graphics g) {
        
         g.setFont(Font.getDefaultFont());
        g.setColor(0xffffff);
        g.drawString(upgradeLabel,GameView.viewWidth, GameView.viewHeight, Graphics.BOTTOM | Graphics.RIGHT);

        //绘制背景框
        
           g.setColor(0x303030);
           // These box positions match slotY and the hit boxes in pointerPressed; moving a slot
           // means changing all three.
           g.fillRoundRect(10,40, 15,15,4,4);
            g.fillRoundRect(10,70, 15,15,4,4);
             g.fillRoundRect(10,100, 15,15,4,4);
              g.fillRoundRect(10,130, 15,15,4,4);
              g.fillRoundRect(10,160, 15,15,4,4);
              //当前选中装备框
               g.setColor(0xffcd36);
        // The yellow frame starts one pixel above and left of the selected box and is one pixel
        // larger, so it outlines that box.
        g.drawRoundRect( 9, slotY[slotIndex]-1, 16,16, 4, 4);
           // A new array on each paint, so artifacts unequipped since the last paint drop out.
           artifactSlots = new Artifact[5];
        int index = 0;
        //从背包中映射当前穿备
        for (int i = 24; i < GameState.items.size(); i++) {
            // Entries from bag index 24 on are cast to Artifact. An artifact counts as equipped
            // when its level field equals the character kind, and unequipAll writes -1 there.
            // Slots fill in bag order, so matches at 24 and 30 land in slots 0 and 1.
            Artifact item = (Artifact)GameState.items.elementAt(i);
            if (item.level == currentCharacter.getKind()) 
            {
                artifactSlots[index] = item;
                // Breaking right after filling slot 4 keeps index within the five slots when more
                // than five artifacts match.
                if (index == 4)  break;
                 index++;
            }
        }
        //绘制装备图标
        if (artifactSlots[0] != null) {
             // The sheet is offset by the artifact's iconX and iconY, so its icon falls inside the
             // 15x15 clip of that box.
             g.setClip(10,40,15,15);
    g.drawImage(artifactImage, 10-artifactSlots[0].iconX, 40-artifactSlots[0].iconY,  0);
        }
        if (artifactSlots[1] != null) {
             g.setClip(10, 70,15,15);
    g.drawImage(artifactImage,10-artifactSlots[1].iconX,70-artifactSlots[1].iconY,  0);
        }
         if (artifactSlots[2] != null) {
             g.setClip(10, 100,15,15);
    g.drawImage(artifactImage, 10-artifactSlots[2].iconX, 100-artifactSlots[2].iconY,  0);
         }
          if (artifactSlots[3] != null) {
             g.setClip(10,130, 15,15);
    g.drawImage(artifactImage, 10-artifactSlots[3].iconX, 130-artifactSlots[3].iconY,  0);
          }
           if (artifactSlots[4] != null) {
             g.setClip(10, 160,15,15);
    g.drawImage(artifactImage, 10-artifactSlots[4].iconX, 160-artifactSlots[4].iconY,  0);
           }

    // Clip reset before the detail panel; without it the text would be cut to the last slot box.
    g.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
        if (artifactSlots[slotIndex]!=null)
        { 
             // Cleared here and set in the else branch, so pointerPressed sees whether the slot
             // selected at this paint was empty.
             selectedSlotEmpty=false;
                g.setColor(0x303030);
         g.fillRoundRect(
         (GameView.viewWidth / 2 - 10),
         GameView.viewHeight / 3,
          GameView.viewWidth / 2, GameView.viewHeight / 2, 15, 15);
          g.setFont(labelFont);
        g.setColor(0x9d9d9d);
          //绘制装备名称
        g.drawString(artifactSlots[slotIndex].name,GameView.viewWidth / 4 * 3-10,  GameView.viewHeight / 3+10, Graphics.TOP | Graphics.HCENTER);
        //绘制主属性
        Artifact selected = artifactSlots[slotIndex];
        System.out.println("值"+Artifact.statTable[5 * selected.category + selected.quality]);
        // Rows of five per slot plus quality: slot 2 at quality 3 reads entry 13. Values below 1.0
        // are fractions shown times 100, so 0.466 shows as 46.6; larger values show as they are.
        int statIndex = 5 * selected.slot + selected.quality;
         g.drawString( Artifact.statNames[selected.slot] + (Artifact.statTable[statIndex]
         < 1.0 ? Artifact.statTable[statIndex] * 100.0 :
        Artifact.statTable[statIndex]),
            GameView.viewWidth / 2 - 5,GameView.viewHeight / 3+40, Graphics.TOP | Graphics.LEFT);
        //绘制副属性
        g.setFont(Font.getDefaultFont());
         // Each affix line sits one default-font line below the last, starting 80 px under the
         // panel top.
         int affixLineHeight = Font.getDefaultFont().getHeight();
       int affixY = GameView.viewHeight / 3+80;
          for (int i = 0, len=artifactSlots[slotIndex].affixes.length; i < len; i++) {
                        ArtifactAffix affix = artifactSlots[slotIndex].affixes[i];
                        // statType picks the label, and getValue supplies the number drawn after
                        // it.
                        g.drawString( ArtifactAffix.statLabels[affix.statType] + affix.getValue(),GameView.viewWidth / 2, affixY + affixLineHeight * i, 0);
            }
          
        }
        else{
            selectedSlotEmpty=true;
                g.setFont(labelFont);
        g.setColor(0);
        //画提示信息
         g.drawString(emptyLabel,GameView.viewWidth / 2,GameView.viewHeight / 2,  0);
          g.setFont(Font.getDefaultFont());
           g.drawString(hintLabel,GameView.viewWidth / 2,GameView.viewHeight / 2 +40,  0);
        }
        // State 2 overlays the artifact material dialog. Offsets 0 and 15 select the first two 15
        // px columns of the sheet's top row.
        if (state == 2) {
            //绘制升级对话框对背景框
                g.setColor(0x303030);
         g.fillRoundRect(
         (GameView.viewWidth - 100) / 2,
         (GameView.viewHeight - 60) / 2,
          100, 60, 8, 8);
          g.setFont(Font.getDefaultFont());
        g.setColor(0xfaffd2);
        g.drawString(selectMaterialLabel,GameView.viewWidth / 2,(GameView.viewHeight - 60) / 2 + 2, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0x9d9d9d);
        g.drawRoundRect(
        (GameView.viewWidth - 15) / 2,
         (GameView.viewHeight - 60) / 2+4+Font.getDefaultFont().getHeight(),
          15, 15, 5, 5);
        
          g.setClip((GameView.viewWidth - 15) / 2,( GameView.viewHeight - 60) / 2+4+Font.getDefaultFont().getHeight(),
          15, 15);
          g.drawImage(thingsImage,(GameView.viewWidth - 15) / 2-artifactMaterialOffsets[artifactMaterialIndex],
               (GameView.viewHeight - 60) / 2+4+Font.getDefaultFont().getHeight(),0);
                  g.setClip(0, 0,  GameView.viewWidth, GameView.viewHeight);
        }
 }
 
 

    /**
     * 返回到选择界面
     */
     private final void saveAndClose(){
          //主菜单时保存角色数据并返回
       if(state==0){
           // Only state 0 saves and leaves. From states 1 to 3 this only returns to state 0, and
           // in the error state it does nothing.
           byte[] roleData=null;
           //存档中的角色索引默认为0
           int index=0;
          //取得存档数据
          roleData=currentCharacter.serialize();
          //在所有角色中找到当前角色所对应的存档
         for (int i = 0; i < 14; i ++) {
            // index becomes the first of 14 record types equal to the kind, or stays 0 when none
            // match; saveRole uses it as the save slot.
            if(RecordCodec.recordTypes[i]==currentCharacter.getKind()){
                index=i;
                break;
            }
          }
          // When the kind equals one of the four team slots, that slot's data field in RecordCodec
          // is replaced by the new bytes too; the else chain updates at most one.
          if(currentCharacter.getKind()==GameState.roleSlot1){
               RecordCodec.data1=roleData;
          }
          else if(currentCharacter.getKind()==GameState.roleSlot2){
               RecordCodec.data2=roleData;
          }
          else if(currentCharacter.getKind()==GameState.roleSlot3){
               RecordCodec.data3=roleData;
          }
          else if(currentCharacter.getKind()==GameState.roleSlot4){
               RecordCodec.data4=roleData;
          }
          MainMIDlet.saveRole(roleData,index);
          // The character and both images are dropped before the screen switch, so this Chooser
          // must not be shown again after this point.
          BloomCore.releaseImages(currentCharacter.getKind());
          currentCharacter=null;
          artifactImage=null;
           thingsImage=null;
          GameScreenManager.showCharacterInfoScreen(characterName);
       }
           else if(state==1||state==2||state==3){
                state = 0;
           }
    }

    /**
     * 打开子菜单
     */
    private final void openSubmenu() {
        // Sets the dialog state for the current tab whatever the present state is, including the
        // error state.
        if (tabIndex == 0) {
            state = 1;
        }
        else if (tabIndex == 1) {
            state = 2;
        }
        else if (tabIndex == 2) {
            state = 3;
        }
    }

    /**
     * 向上滚动菜单
     */
    private final void moveUp() {
        // Cycles the tab in state 0, the three experience materials in state 1 and the two
        // artifact materials in state 2; states 3 and -1 are ignored. From entry 0 it wraps to the
        // last entry, so tab 0 goes to tab 2.
        if (state == 0) {
            if (tabIndex == 0) {
                tabIndex = 2;
            } else {
                tabIndex--;
            }
        } else if (state == 1) {
            if (expMaterialIndex == 0) {
                expMaterialIndex = 2;
            } else {
                expMaterialIndex--;
            }
        } else if (state == 2) {
            if (artifactMaterialIndex == 0) {
                artifactMaterialIndex = 1;
            } else {
                artifactMaterialIndex--;
            }
        }
    }

    /**
     * 向下滚动菜单
     */
    private void moveDown() {
        // Mirror of moveUp: from the last entry it wraps to 0, so tab 2 goes to tab 0.
        if (state == 0) {
            if (tabIndex == 2) {
                tabIndex = 0;
            } else {
                tabIndex++;
            }
        } else if (state == 1) {
            if (expMaterialIndex == 2) {
                expMaterialIndex = 0;
            } else {
                expMaterialIndex++;
            }
        } else if (state == 2) {
            if (artifactMaterialIndex == 1) {
                artifactMaterialIndex = 0;
            } else {
                artifactMaterialIndex++;
            }
        }
    }
    
 
    //重写按键事件
     public final void keyPressed(int key) {
     // Presses only change fields, and the screen is redrawn on key release. -6 and -21 save or
     // cancel, -7 and -22 open the dialog, -5 and 5 act, -3 and -4 call moveUp and moveDown, -1
     // and -2 move the slot or talent cursor, and 0 unequips.
     switch (key) {
            case -6:
            case -21:   saveAndClose();        
                break;
            case -22:
            case -7:
                openSubmenu();
                break;
            case -5:
            //小键盘5表示回车
            case Canvas.KEY_NUM5:
                performAction();
                break;
            case -3:
                moveUp();
                break;
            case -4:
                moveDown();
                break;
                case -1:
                //当为圣遗物页面时光标上移
                if(tabIndex==1){
                   // The slot cursor wraps over 0 to 4 and the talent cursor over 0 to 2. These
                   // keys act in any state, and on tab 0 they do nothing.
                   slotIndex = slotIndex == 0 ? 4 : slotIndex - 1;
                }
                //当为天赋页面时，光标上移
                 else  if(tabIndex==2)
                {
                    talentIndex = talentIndex == 0 ? 2 : talentIndex - 1;
                }
                break;
                case -2:
                if(tabIndex==1){
                slotIndex = slotIndex == 4 ? 0 : slotIndex + 1;
                }
                 else  if(tabIndex==2)
                {
                    talentIndex = talentIndex == 2 ? 0 : talentIndex + 1;
                }
                break;
                //0表示将所有该角色装备卸下
                case Canvas.KEY_NUM0:
                if(tabIndex==1)
                unequipAll();
                break;               
        }
    }
    
        /**
     * 卸下该角色所装备的所有
     */
    private static void unequipAll(){
        // Sets the owner marker to -1 on every bag artifact from index 24 whose level equals the
        // shared character's kind; the next paint then finds those slots empty.
        for (int i=24;i<GameState.items.size();i++) {
            Artifact item=(Artifact)GameState.items.elementAt(i);
        //根据标签判定是否为当前角色装备，并卸下
         if(item.level==currentCharacter.getKind())
         item.level=-1;
        }
    }
    
    /**
     处理升级动作。
     */
    private final void performAction() {
            // Dispatches on state; in the error state it restores returnState, which the code that
            // raised the error set.
            switch (state) {
             //关闭错误提示，回到出错前的状态
                case -1:
                state=returnState;
                break;
            case 0:
            //圣遗物页面时切换界面
                if (tabIndex == 1) {
                   // In state 0 only the artifact tab reacts, by opening the relic list screen.
                   GameScreenManager.showRelicList();
                }
                break;
            //角色升级：判定等级是否满级，不满级时消耗经验材料
            case 1:
            //等级上限为90
                if (currentCharacter.getLevel() >= 90) {
                errorCode = MAX_LEVEL;
                returnState=1;
                state = -1;
                repaint();
                } 
                else {
                    SaveItem material;
                     // Material 0 is bag item 3 for 200 experience, 1 is item 4 for 800, and 2 is
                     // item 5 for 1600. quantity holds the count owned, and one unit is spent per
                     // press.
                     switch (expMaterialIndex) {
                        case 1:
                        material=(SaveItem)GameState.items.elementAt(4);
                          if (material.quantity > 0) {
                    currentCharacter.gainExperience(800);
                     material.quantity--;
                         } 
                      else
                {
                // With none of the chosen material left, nothing is spent and the error box
                // replaces the dialog until dismissed.
                errorCode = NOT_ENOUGH;
                returnState=1;
                state = -1;
                }
                            break;
                       case 0: 
                           material=(SaveItem)GameState.items.elementAt(3);
                          if (material.quantity > 0) {
                    currentCharacter.gainExperience(200);
                      material.quantity--;
                         } else {
                errorCode = NOT_ENOUGH;
                returnState=1;
                state = -1;
                }
                                        break;
                     case 2:
                           material=(SaveItem)GameState.items.elementAt(5);
                          if (material.quantity > 0) {
                    currentCharacter.gainExperience(1600);
                      material.quantity--;
                         } else {
                errorCode = NOT_ENOUGH;
                returnState=1;
                state = -1;
                }
                        break;
                     }
            
                }
                break;
                //升级装备
            case 2:
             
              // Uses artifactSlots as of the last paint; when the selected slot is empty, nothing
              // happens.
              if(artifactSlots[slotIndex] != null)
              {
                // Quality 4 or more counts as full, and the error box returns to the artifact
                // material dialog.
                if(artifactSlots[slotIndex].quality>=4)
                {
                errorCode = MAX_LEVEL;
                returnState=2;
                state = -1;
                repaint();
                return;
                }
                SaveItem material;
                // Material 0 raises one random affix per unit and material 1 raises two; each uses
                // one unit.
                switch (artifactMaterialIndex) {
                case 0:
                //判定背包是否有该材料
              material=(SaveItem)GameState.items.elementAt(0);
                if (material.quantity > 0)
                 {
                   artifactSlots[slotIndex].upgradeRandomAffix();
                    material.quantity--;
                 } else
                  {
                  errorCode = NOT_ENOUGH;
                  returnState=2;
                  state = -1;
                  }
                      break;
                      case 1:
                       //判定背包是否有该材料
                material=(SaveItem)GameState.items.elementAt(1);
                if (material.quantity > 0) {
                    artifactSlots[slotIndex].upgradeRandomAffix();
                     artifactSlots[slotIndex].upgradeRandomAffix();
                    material.quantity--;
                     } else {
                    errorCode = NOT_ENOUGH;
                    returnState=2;
                    state = -1;
                       }
                    break;
                }
              }
            break;
                case 3:
                //天赋升级：判定等级是否满级
                switch(talentIndex)
                {
                    // The same caps as in drawSkillList are checked here, but this error box
                    // returns to state 3 rather than state 0.
                    case 0:
                    if(currentCharacter.getAttackTalent()==10)
                    {
                          errorCode = MAX_LEVEL;
                          returnState=3;
                          state = -1;
                          return;
                    }
                    break;
                    case 1:
                    if(currentCharacter.getSkillTalent()==13)
                    {
                         errorCode = MAX_LEVEL;
                         returnState=3;
                         state = -1;
                         return;
                    }
                    break;
                    case 2:
                    if(currentCharacter.getBurstTalent()==13)
                    {
                          errorCode = MAX_LEVEL;
                          returnState=3;
                          state = -1;
                          return;
                    }
                    break;
                }
                 //根据当前天赋等级索引映射道具表和消耗表
         int itemIndex=6;
         short costCount=0;
        // Same lookup as the cost dialog, so the amount charged matches the amount shown.
        switch(talentIndex){
            case 0:
            itemIndex= talentItemIndices[currentCharacter.getAttackTalent()-1];
            costCount=talentItemCosts[currentCharacter.getAttackTalent()-1];
            break;
             case 1:
            itemIndex= talentItemIndices[currentCharacter.getSkillTalent()-1];
            costCount=talentItemCosts[currentCharacter.getSkillTalent()-1];
            break;
            case 2:
            itemIndex= talentItemIndices[currentCharacter.getBurstTalent()-1];
            costCount=talentItemCosts[currentCharacter.getBurstTalent()-1];
            break;
        }
                
               //判断道具是否足够
              SaveItem material=(SaveItem)GameState.items.elementAt(itemIndex);
                // The whole cost is taken at once, and the talent rises by exactly one. Attack
                // talent 3 with 5 units of bag entry 6 and a cost of 4 leaves 1 unit and talent 4.
                if (material.quantity >=costCount) {
                    material.quantity-=costCount;
                    switch(talentIndex)
                {
                    case 0:
                    currentCharacter.setAttackTalent((byte)(currentCharacter.getAttackTalent()+1));
                    break;
                    case 1:
                    currentCharacter.setSkillTalent((byte)(currentCharacter.getSkillTalent()+1));
                    break;
                    case 2:
                      currentCharacter.setBurstTalent((byte)(currentCharacter.getBurstTalent()+1));
                    break;
                }
                     } else {
                    // With too few units nothing is spent, and dismissing the error box returns to
                    // the cost dialog.
                    errorCode = NOT_ENOUGH;
                    returnState=3;
                    state = -1;
                
                           }
                break;
        }   
    }
    //重写按键响应
    public final void keyReleased(int key) {
         // Key presses change fields without redrawing, so the redraw happens on release.
         this.repaint();
    }
    //重写按键响应
    public final void keyRepeated(int key) {

    }


    //标签
    private static String[] tabTitles = {"角色","圣遗物" , "天赋"};


    //重写鼠标点击响应
    public final void pointerPressed(int x, int y) {
        // On the artifact tab, a press inside a slot box (x 10 to 25 and y within that box's 16
        // rows) only selects the slot. Any other press on that tab, when the selected slot was
        // empty at the last paint, first unequips all of this character's artifacts and then is
        // handled as below.
        if (tabIndex == 1) {
            //判定按的是哪个区域并对光标赋值
           if(x>=10&&x<=25)
           {
               if(y>=40&&y<=55)
               {
                   slotIndex = 0;
                   return;
               }
              else if(y>=70&&y<=85)
               {
                   slotIndex = 1;
                    return;
               }
              else if(y>=100&&y<=115)
               {
                   slotIndex = 2;
                    return;
               }
              else if(y>=130&&y<=145)
               {
                   slotIndex = 3;
                    return;
               }
              else if(y>=160&&y<=175)
               {
                   slotIndex = 4;
                    return;
               }
              
           }
           if(selectedSlotEmpty)
             unequipAll();
        }  
        // The bottom 20 px act as soft keys: the left half saves and leaves or cancels, and the
        // right half opens the dialog.
        if (y > GameView.viewHeight - 20)
            //判定按下的是左软还是右软
            if (x < (GameView.viewWidth / 2)){
                saveAndClose();
            } 
            else {
                openSubmenu();
            }
            //非两端判断上下左中
        else if (y < GameView.viewHeight - 20 && y > 35) {
            // Between y 35 and the soft-key band the width splits into quarters. For a 240 px wide
            // view, x below 60 moves up, 60 to 180 acts, and above 180 moves down. Presses at y 35
            // or less, or exactly at viewHeight minus 20, do nothing.
            if (x < (GameView.viewWidth / 4)) {
                moveUp();
            } else if (x >= GameView.viewWidth / 4 && x <= GameView.viewWidth /4*3) {
                //中为确认
                this.performAction();
            } else if (x >GameView.viewWidth / 4*3) {
                moveDown();
            }
        }
    }
   
    //重写鼠标点击响应
    public final void pointerReleased(int x, int y) {

        // Redraws after a pointer press, as keyReleased does for keys.
        repaint();

    }

    //重写鼠标拖动响应
    public final void pointerDragged(int x, int y) {

    }

   }
