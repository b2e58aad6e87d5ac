/*
 * Draws two numbers with a separator glyph between them, centred horizontally, using glyphs
 * clipped from one strip image. The setters split values into five static digit slots each, and
 * drawDigits reads those slots, so new values show only on the next draw. The row sits at the top
 * in touch mode and near the bottom otherwise.
 */
package unnamed;

public final class DigitDisplay {
    /**
     * Glyph i sits at digitX[i] in the strip and is digitWidths[i] wide. Each start is the
     * previous start plus its width (8+6=14 for glyph 2), and index 10 is the separator.
     */
    private static int[] digitX = new int[]{0,8,14,22,29,38,46,55,62,70,77},
                         digitWidths= new int[]{8,6,8,7,9,8,9,7,8,7,6};
    /**
     * Each slot holds one digit, most significant first; -1 marks an unused slot, which is skipped
     * in both width and drawing.
     */
    private static byte[] leftDigits=new byte[5],rightDigits=new byte[5];
    static {
        for (int index = 0; index < 5; ++index)
        leftDigits[index]=rightDigits[index]=-1;
    }
    /**
     * Fills from slot 4 leftward, so 123 gives [-1,-1,1,2,3]. Zero or a negative value leaves
     * every slot blank, and with more than five digits only the lowest five are kept.
     */
    public static void setRightDigits(int value) {
        for (int i=0;i<5;i++)rightDigits[i]=-1;
        int count =4;
        for(;value> 0 && count >=0;count--,value /=10)rightDigits[count]=(byte)(value%10);
    }
    public static void setLeftDigits(int value) {
        for (int i=0;i<5;i++)leftDigits[i]=-1;
        int count=4;
        for(;value>0 && count>= 0;count--,value/=10){
            leftDigits[count]=(byte)(value%10);
            System.out.println(count + ">>" + leftDigits[count]);
        }
    }
    
    
    public static void drawDigits(){
        // Starts at 6 for the separator; for example, left 12 and right 345 give 6+6+8+7+9+8=44.
        int width=3*2;
        for(int i = 0;i<5;i++){
            if(leftDigits[i]!=-1)width+=digitWidths[leftDigits[i]];
            if(rightDigits[i]!=-1)width+=digitWidths[rightDigits[i]];
        }
        int startX=(GameView.viewWidth-width)/2;
        if(GameState.touchMode){
            for (int i=0;i<5;i++){
                if(leftDigits[i]!=-1){
                    GameScreenManager.gameCanvas.graphics.setClip(startX,1,digitWidths[leftDigits[i]],12);
                    // Clipping to the glyph's box and shifting the strip left by digitX puts only
                    // that glyph at startX.
                    GameScreenManager.gameCanvas.graphics.drawImage(GameView.hpImage,startX-digitX[leftDigits[i]],1,0);
                    startX+=digitWidths[leftDigits[i]];
                }
            }
            GameScreenManager.gameCanvas.graphics.setClip(startX,1,6,12);
            GameScreenManager.gameCanvas.graphics.drawImage(GameView.hpImage,startX-digitX[10],1,0);
            startX+=6;
            for(int i=0; i<5; i++){
    if(rightDigits[i]!=-1){
        GameScreenManager.gameCanvas.graphics.setClip(startX, 1, digitWidths[rightDigits[i]],12);
GameScreenManager.gameCanvas.graphics.drawImage(GameView.hpImage, startX-digitX[rightDigits[i]], 1,0);
startX+=digitWidths[rightDigits[i]];
            }
            }
}   else{
 for(int i=0;i<5;i++){
     if(leftDigits[i]!=-1){
         GameScreenManager.gameCanvas.graphics.setClip(startX, GameView.viewHeight-19, digitWidths[leftDigits[i]],12);
GameScreenManager.gameCanvas.graphics.drawImage(GameView.hpImage, startX-digitX[leftDigits[i]], GameView.viewHeight-19,0);
startX+=digitWidths[leftDigits[i]];
     }
 }
GameScreenManager.gameCanvas.graphics.setClip(startX, GameView.viewHeight-19, 6, 12);
GameScreenManager.gameCanvas.graphics.drawImage(GameView.hpImage, startX-digitX[10], GameView.viewHeight-19,0);
startX+=6;
for(int i = 0; i<5; i++){
    if(rightDigits[i]!=-1){
        GameScreenManager.gameCanvas.graphics.setClip(startX, GameView.viewHeight-19, digitWidths[rightDigits[i]],12);
GameScreenManager.gameCanvas.graphics.drawImage(GameView.hpImage, startX - digitX[rightDigits[i]], GameView.viewHeight -19,0);
startX+=digitWidths[rightDigits[i]];
    }
}
}
// Restores the full-view clip so later drawing is not cut down to the last glyph's box.
GameScreenManager.gameCanvas.graphics.setClip(0, 0,GameView.viewWidth, GameView.viewHeight);
}
}
