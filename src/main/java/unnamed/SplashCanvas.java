/*
 * Shows a full-screen splash: a centred logo fades in from white, then a second image is revealed
 * in growing squares on a 20-pixel grid, and then the title screen is shown. The constructor loads
 * the images, builds six white overlay images and starts a thread that keeps requesting repaints.
 * All progress happens in paint, which moves the state from 0 to 1 to 2; reaching 2 ends the run
 * loop.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏启动画面
 * 非常简陋的状态机
 *
 */
public final class SplashCanvas extends Canvas implements Runnable {
    private int canvasWidth, canvasHeight;
    // 帧计数器
    private int frameCounter;
    private Image logoImage, mapImage;
    private Image[] frames = new Image[6];
    /**
     * These are the ARGB fill colours of the six overlays, from fully opaque white down to fully
     * transparent white.
     */
    private int[] alphaColors = {0xffffffff, 0xddffffff, 0xaaffffff, 0x88ffffff,
            0x22ffffff, 0x00ffffff};
    //正文定位
    private int clipWidth, clipHeight, offsetX, offsetY;
    // 渐入效果
    private int frameDelay = 3, frameIndex;
    private boolean fadingIn = true;
    // 状态机
    private int state = 0;

    public SplashCanvas() {
        super();
        setFullScreenMode(true);
        canvasWidth = getWidth();
        canvasHeight = getHeight();

        // 地图截取信息
        clipWidth = 0;
        clipHeight = 0;

        // 图片居中位置
        offsetX = (canvasWidth - 150) / 2;
        // Centres a 150×108 area, the size of the overlays. On a 240×320 screen this gives (45,
        // 106).
        offsetY = (canvasHeight - 108) / 2;

        try {
            // logo和地图
            logoImage = Image.createImage("/assets/img/1.png");
            mapImage = Image.createImage("/assets/img/2.png");
            // 渐变遮罩
            int[] pixels = new int[150 * 108];
            // Each pass fills the whole 150×108 buffer with one colour and makes overlay i from
            // it, keeping the alpha.
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < pixels.length; j++) {
                    pixels[j] = alphaColors[i];
                }
                frames[i] = Image.createRGBImage(pixels, 150, 108, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 启动线程
        Thread runner = new Thread(this);
        runner.start();
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        switch (state) {
            case 0:
	            // 切换渐变帧
                if (fadingIn) {
                    // The post-decrement makes the index step on every fourth paint: frameDelay
                    // reads 3, 2, 1, 0, fires on the 0 and is reset to 3. Index 5, the transparent
                    // overlay, is reached on paint 20, the same paint that switches to state 1.
                    if (frameDelay-- == 0) {
                        frameDelay = 3;
                        if (frameIndex < alphaColors.length - 1) {
                            frameIndex++;
                        } else {
                            frameIndex = 0;
                            fadingIn = false;
                        }
                    }
                }
                
                g.drawImage(logoImage, offsetX, offsetY, 0);
                frameCounter++;
                if (frameCounter == 20) {
                    state = 1;
                }
                // 绘制渐变遮罩
                g.drawImage(frames[frameIndex], offsetX, offsetY, 0);
                break;
            case 1:
                // 分块逐渐展开显示第二张图片
                for (int x = 0; x < canvasWidth / 20; x++) {
                    for (int y = 0; y < canvasHeight / 20; y++) {
                        g.setClip(x * 20, y * 20, clipWidth, clipHeight);
                        g.drawImage(mapImage, offsetX, offsetY, 0);
                    }
                }
                // 扩大裁剪区域
                clipWidth += 1;
                frameCounter++;
                clipHeight += 1;
                // frameCounter is 20 on entry to state 1, so this fires on the 40th paint here,
                // when clipWidth is 40.
                if (clipWidth > 20 && frameCounter == 60) {
                    // 回收内存
                    Runtime.getRuntime().gc();
                    // The images are dropped after the switch; any later paint in state 2 only
                    // fills the screen white.
                    MainMIDlet.controller.showTitleScreen();
                    state = 2;
                    logoImage = null;
                    mapImage = null;
                    frames = null;
                    alphaColors = null;
                    System.gc();
                }
                break;
        }
    }

    /**
     * This loop repaints about every 50 ms until the splash hands over (state 2). The time taken by
     * repaint() is subtracted from the sleep, and no sleep happens if it took longer.
     */
    public final void run() {
        long startTime, endTime;
        long delay;
        while (state != 2) {
            startTime = System.currentTimeMillis();
            repaint();

            endTime = System.currentTimeMillis();
            delay = 50;
            if ((endTime - startTime) < delay) {
                try {
                    Thread.sleep(delay - (endTime - startTime));
                } catch (Exception e) {
                }
            }
        }
    }
}
