/*
 * Runs the field screen: a full-screen GameCanvas whose run loop, on its own thread, turns touch
 * drags or held keys into a direction, moves the player with collision and swimming checks, and
 * scrolls the LayerManager view to follow it. Each frame it also applies a queued role switch and
 * ticks timed skill effects, enemy marks and bloom cores, paints layers, HUD and overlays into the
 * off-screen buffer and flushes it. Key and pointer handlers only set static flags and slots that
 * the loop consumes. Much of the state is static and shared with role, enemy and effect classes,
 * such as player, cameraX/cameraY, targetSprite and the skill flags. Reaching a map edge with a
 * neighbour id starts a fade-out that saves state and builds the next map.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class GameView extends GameCanvas implements Runnable {
    /**
     * Replaced with a new instance by loadResources each time a view is built.
     */
    public static DigitDisplay digitDisplay;

    /**
     * Set to true by keyPressed and pointerPressed and read each frame by renderFrame, which calls
     * the matching player action while the flag holds. keyReleased is empty, so within this class
     * only saveState sets them back to false.
     */
    public static boolean attackKeyDown = false;
    public static boolean skillKeyDown = false;
    public static boolean burstKeyDown = false;

    public static boolean touchActive;
    /**
     * When true, renderFrame draws amorImage over the player at its screen position.
     */
    public static boolean showGhost = false;
    /**
     * Gates movePlayer in run. The tutorial zone on map 118 clears it, and it is set again once
     * the tutorial helper is no longer visible.
     */
    public static boolean canMove = true;

    /**
     * Set by checkCollision while the player touches a map object. It shows the label box and is
     * the precondition for activateObject.
     */
    public static boolean showHint = false;
	public static boolean hintFrame = false;
    /**
     * While true, run deals an area hit every ninth frame to each enemy that overlaps
     * targetSprite.
     */
    public static boolean areaTargetActive = false;
    /**
     * While true, renderBlast draws the blast overlay until blastTimer runs down.
     */
    public static boolean blastActive = false;
    /**
     * While true, AmorOverlay draws each frame. run clears it after 2000 frames.
     */
    public static boolean amorOverlayShown = false;

	/**
	 * Loop condition of run. saveState clears it, so any exit path ends the thread after its
	 * current frame.
	 */
	public boolean running = true;

    /**
     * Set by every drag event and cleared on release. While it is true, the touch direction
     * replaces the key states in run.
     */
    private boolean pointerHeld = false;

    /**
     * Raised by input handlers and consumed by run, which calls switchRole. switchRole clears it
     * on every path, including its early returns.
     */
    private static boolean switchPending = false;
    /**
     * While true, renderFrame runs the periodic shot, heals, and draws the animated strip.
     */
    public static boolean qiqiSkillShown = false;

    /**
     * Frame countdown between shots, read with post-decrement. It is reloaded with 2 after a
     * normal shot and 20 after the healing shot.
     */
    private int shootCooldown = 2;

    /**
     * Index 0 to 3 of the cell shown from qiqiImage. It advances after each shot and wraps from 3
     * back to 0.
     */
    public static int qiqiFrame;

    /**
     * Drawn under the player's feet only while its motion state is 0. run moves it to 22 px right
     * and 56 px below the player's top-left.
     */
    private Sprite shadowSprite = null;
    /**
     * Built once in the static block from 60×60 frames. It stays null if that load fails.
     */
    public static Sprite circleSprite = null;

    /**
     * Shown by checkSwimming while the player is off the land layer and rotated to the facing.
     */
    private Sprite swimSprite = null;
	/**
	 * Area target with 150×150 frames. startTargetHit places and shows it, and run tests enemy
	 * overlaps against it.
	 */
	public static Sprite targetSprite = null;

    /**
     * Static copies of the canvas size so static helpers and other classes can clip and lay out
     * without this instance.
     */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * Countdown for the blast overlay, read with post-decrement. From 666 it lasts 667 frames
     * before blastActive clears and the value is reloaded.
     */
    private static int blastTimer = 666;

	/**
	 * Becomes 1 while the player stands in the map 118 tutorial zone. At 1, attack presses and
	 * taps only count tutorialTaps.
	 */
	private int tutorialStep;
	/**
	 * Counts 0 to 11 between swaps of the two animated ground tiles.
	 */
	private int tileAnimTick = 0;
	/**
	 * Set back to true every 81 frames while role 701 is in any slot.
	 */
	public static boolean ready = true;
	/**
	 * Frames left until ready is set again. It is read with post-decrement and reloaded with 80.
	 */
	private int readyCountdown = 80;
	/**
	 * Facing of the most recent successful step. A role switch also applies it to the new unit.
	 */
	public static int lastDirection;
	private int tutorialTaps = 0;

	/**
	 * Top-left corner of the attack button, 85 px in from the bottom-right corner. pointerPressed
	 * recomputes the same values for its hit test.
	 */
	private int buttonX;
    private int buttonY;

    /**
     * Top-left tile column and row passed to TileMap.refreshView.
     */
    private int tileRow = 0;
    private int tileCol = 0;

    private int canvasWidth;
    private int canvasHeight;
    /**
     * Map size in 32 px tiles. Shifting left by 5 converts to pixels; for example, 40 tiles << 5
     * gives 1280 px.
     */
    private int mapHeightTiles;
    private int mapWidthTiles;

    /**
     * Size of the first unit loaded. centerCamera and updateTileView use these values even after a
     * role switch.
     */
    private int spriteWidth;
    private int spriteHeight;
    /**
     * Direction chosen this frame: 0 down, 1 up, 2 right, 3 left, 4 up-right, 5 up-left, 6
     * down-right, 7 down-left. It is -1 when no key is held.
     */
    private int moveDirection;
    private int spriteCount;
    /**
     * Top-left of the view window in map pixels. Enemies, effects and overlays subtract it to get
     * screen coordinates.
     */
    public static int cameraX;
    public static int cameraY;
    /**
     * Point where the last touch began. run compares it with the drag point to pick a direction.
     */
    private static int touchX;
    private static int touchY;

    private static int dragX;
    private static int dragY;

    /**
     * Frames the overlay has been shown. It counts only while amorOverlayShown is true.
     */
    private static int amorOverlayTimer = 0;
    /**
     * The HP bar values are computed only when refreshStatsPanel is set, then reused on later
     * frames.
     */
    private static double maxHp;
    private static double hpRatio;
    private static double currentHp;
    private static double hpPercent;
    private static int hpBarPixels;

    public static int lastReaction;
    /**
     * Shared by fade-in and fade-out. It grows 6 px per frame until it reaches half the view
     * height, then goes back to 0.
     */
    private int transitionStep = 0;
    /**
     * Fade-in runs from construction. Fade-out is started by movePlayer at an edge with a
     * neighbour map.
     */
    private boolean fadeIn = true;
    private boolean fadeOut = false;

    /**
     * Edge that started the fade-out. Once the fade finishes, it picks the neighbouring map: 0
     * down, 1 up, 2 right, 3 left.
     */
    private int pendingDirection;
    private String hintText;
    private String hpSeparator = "/";
    /**
     * Target frame time in ms. run sleeps for whatever part of it the frame did not use.
     */
    private long frameDelay = 50L;

    public static Image skillHitImage;
    public static Image hpImage = null;
    public static Image damageDigitsImage = null;
    private Image snowTile;
    private Image elementIcons;
    private Image shadowImage;

    /**
     * Static images are loaded once behind null checks and reused by every later view.
     */
    private static Image paimonImage;
    private Image portraitStrip;
    private Image mapImage = null;

    public static Image reactionImage = null;
    private Image nahidaImage = null;
    private static Image blastImage;
    private static Image shadowBlastImage;
    private static Image tintedBlastImage;

    private static Image touchPadImage = null;
    private static Image attack1Image = null;
    private static Image attack2Image = null;
    private static Image attack3Image = null;
    private static Image attack4Image = null;
    private static Image attack5Image = null;

    private static Image duanliuImage;
    public static Image duanliuHurtImage;
    private static Image qiqiImage = null;

    private static Image amorImage = null;
	public static Image grassImage;
	/**
	 * Tutorial dialog helper. The three-argument constructor creates it only for map 118.
	 */
	private NkfwConversationView tutorialHelper = null;
    public Graphics graphics = null;
    public TileMap mapInfo = null;
	/**
	 * Layer list for the map. Index 0 paints on top, and append adds a layer beneath all others.
	 */
	public static LayerManager layerManager = null;
    public static BattleUnit player;
    /**
     * Single Timer created on the first startTargetHit. It also schedules the flag reset for
     * area-hit reactions.
     */
    private static Timer hitTimer = null;
    public static Thread gameThread = null;
    /**
     * Forces renderHud to recompute HP values. renderHud clears it after doing so, and saveState
     * sets it again.
     */
    public static boolean refreshStatsPanel = true;

    /**
     * Positions of 30 snowflakes. They are allocated only for maps of type 2.
     */
    private int[] snowX;
    private int[] snowY;
    private int snowTick = 0;
    /**
     * Time the last frame slept. It is the full frameDelay when the frame overran its budget.
     */
    public long frameDelayUsed;
    // slot index of the role to switch to
    private static int switchSlot;
	/**
	 * Hide task from the latest startTargetHit, kept so the next call can cancel it.
	 */
	private static HideLayerTask task;

	static {
		// A failed load leaves circleSprite null. movePlayer uses it whenever
		// GameState.circleActive is set.
		try {
			circleSprite = new Sprite(Image.createImage("/assets/role/staticimg/circle.png"), 60, 60);
		} catch (Exception e) {
		}
	}

	/**
	 * Places the player relative to the existing static cameraX/cameraY: half the canvas is added
	 * and 32 px taken off. For example, with cameraX 100 and a 240 px wide canvas, the player
	 * starts at x 188.
	 */
	public GameView(TileMap mapInfo) {
		// Passing false keeps key events flowing to keyPressed as well as to getKeyStates.
		super(false);
		setFullScreenMode(true);
		this.mapInfo = mapInfo;
		showHint = false;
		graphics = null;
		// For a GameCanvas this is the off-screen buffer, which run makes visible with
		// flushGraphics.
		graphics = getGraphics();

		canvasWidth = getWidth();
		canvasHeight = getHeight();
		viewWidth = canvasWidth;
		viewHeight = canvasHeight;

		layerManager = new LayerManager();

		fadeIn = true;
		mapHeightTiles = mapInfo.mapHeight;
		mapWidthTiles = mapInfo.mapWidth;

		buttonX = canvasWidth - 85;
		buttonY = canvasHeight - 85;

		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

		// Must run before the lines below: it creates player, swimSprite, shadowSprite and
		// targetSprite.
		loadResources();
		tutorialHelper = new NkfwConversationView(this);

		swimSprite.setVisible(false);
		// Reference pixel at the sprite's centre, so transforms turn the unit around its middle.
		player.setRefPixelPosition(player.getWidth() >> 1,
				player.getHeight() >> 1);
//		캐릭터 좌표 보정
		cameraX += canvasWidth / 2;
		cameraY += canvasHeight / 2;
		// The 32 px offset shifts the start point from the screen centre back to a sprite's
		// top-left, assuming roughly 64 px units.
		cameraX -= 32;
		cameraY -= 32;
		player.setPosition(cameraX, cameraY);
		// Each append goes beneath the earlier layers. Top to bottom this gives swim, guard,
		// player, shadow, aura, effect, target, enemies, objects, then the three tile layers.
		layerManager.append(swimSprite);
		if(player.getGuardSprite() != null){
			layerManager.append(player.getGuardSprite());
		}

		layerManager.append(player);
		layerManager.append(shadowSprite);
		if(player.getAuraSprite() != null){
			layerManager.append(player.getAuraSprite());
		}
		if(player.getEffectSprite() != null){
			layerManager.append(player.getEffectSprite());
		}
		layerManager.append(targetSprite);
		// spriteCount is cached here, and later loops over enemies use it instead of the array
		// length.
		if (TileMap.sprites != null) {
			spriteCount = TileMap.sprites.length;
			for (int i = 0; i < TileMap.sprites.length; i++) {
				layerManager.append(TileMap.sprites[i]);
			}
		}
		if (TileMap.objects != null) {
			for (int i = 0; i < TileMap.objects.length; i++) {
				layerManager.append(TileMap.objects[i]);
			}
		}
		// The tile layers go last, so every sprite paints above the map.
		layerManager.append(TileMap.objectLayer);
		layerManager.append(TileMap.landLayer);
		layerManager.append(TileMap.groundLayer);

		// centerCamera must come first because updateTileView derives the tile offset from the new
		// cameraX and cameraY.
		centerCamera();
		updateTileView();
		// The 54 px offset here only lasts until the first frame, where run moves the shadow to 56
		// px.
		shadowSprite.setPosition(player.getX() + 22, player.getY() + 54);
	}

	/**
	 * Starts the player at the given map pixel position. centerCamera then recomputes cameraX and
	 * cameraY from it, replacing the half-canvas additions below.
	 */
	public GameView(TileMap mapInfo, int startX, int startY) {
		super(false);
		setFullScreenMode(true);
		this.mapInfo = mapInfo;
		showHint = false;
		graphics = getGraphics();

		canvasWidth = getWidth();
		canvasHeight = getHeight();
		viewWidth = canvasWidth;
		viewHeight = canvasHeight;

		layerManager = null;
		layerManager = new LayerManager();

		fadeIn = true;
		mapHeightTiles = mapInfo.mapHeight;
		mapWidthTiles = mapInfo.mapWidth;

		buttonX = canvasWidth - 85;
		buttonY = canvasHeight - 85;

		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

		loadResources();
		// Only stage 118 creates the tutorial helper. renderFrame dereferences it only when mapId
		// is 118, so other maps leave it null.
		if (mapInfo.mapId == 118) {
			tutorialHelper = new NkfwConversationView(this);
		}

		swimSprite.setVisible(false);
		player.setRefPixelPosition(player.getWidth() >> 1,
				player.getHeight() >> 1);
//		캐릭터 좌표 보정
		cameraX += canvasWidth / 2;
		cameraY += canvasHeight / 2;
		layerManager.append(swimSprite);
		if(player.getGuardSprite() != null){
			layerManager.append(player.getGuardSprite());
		}

		layerManager.append(player);
		layerManager.append(shadowSprite);
		if(player.getAuraSprite() != null){
			layerManager.append(player.getAuraSprite());
		}
		if(player.getEffectSprite() != null){
			layerManager.append(player.getEffectSprite());
		}
		layerManager.append(targetSprite);
		if (TileMap.sprites != null) {
			spriteCount = TileMap.sprites.length;
			for (int i = 0; i < TileMap.sprites.length; i++) {
				layerManager.append(TileMap.sprites[i]);
			}
		}
		if (TileMap.objects != null) {
			for (int i = 0; i < TileMap.objects.length; i++) {
				layerManager.append(TileMap.objects[i]);
			}
		}
		layerManager.append(TileMap.objectLayer);
		layerManager.append(TileMap.landLayer);
		layerManager.append(TileMap.groundLayer);
		// The position is set after the layers are appended and before the camera is centred on
		// it.
		player.setPosition(startX, startY);

		centerCamera();
		updateTileView();
		shadowSprite.setPosition(player.getX() + 22, player.getY() + 56);
	}

    /**
     * Loads images and builds the player for the current role, restoring its saved data.
     * Role-specific assets are loaded only when that role is in one of the four slots. Any
     * exception is printed, and the remaining loads are skipped.
     */
    private final void loadResources() {
		digitDisplay = new DigitDisplay();
		try {

			hpImage = Image.createImage("/assets/img/hp.png");

			AmorOverlay.loadNumberImage();
			// The Nahida assets and tint are built only when role 401 is in one of the four slots.
			// renderBlast and the mark drawing in run read them.
			if (GameState.roleSlot1 == 401||
					GameState.roleSlot2 == 401||
					GameState.roleSlot3 == 401||
					GameState.roleSlot4 == 401) {
				blastImage = Image.createImage("/assets/role/staticimg/nahida/blast.png");
				shadowBlastImage = Image.createImage("/assets/role/staticimg/nahida/shadow_blast.png");
				nahidaImage = Image.createImage("/assets/role/staticimg/nahida.png");

				// recolor the shadow blast level by level
				int[] argb = new int[64 * 64];
				shadowBlastImage.getRGB(argb, 0, 64, 0, 0, 64, 64);
				int r6 = AmorOverlay.grayLevels[6];
				int r5 = AmorOverlay.grayLevels[5];
				int r4 = AmorOverlay.grayLevels[4];
				int r3 = AmorOverlay.grayLevels[3];
				int r2 = AmorOverlay.grayLevels[2];
				int r1 = AmorOverlay.grayLevels[1];
				int r0 = AmorOverlay.grayLevels[0];
				for (int i = 0; i < 64 * 64; i++) {
					if ((argb[i] & r6) == r6) {
						argb[i] &= NahidaRole.tintColors[6];
					} else if ((argb[i] & r5) == r5) {
						argb[i] &= NahidaRole.tintColors[5];
					} else if ((argb[i] & r4) == r4) {
						argb[i] &= NahidaRole.tintColors[4];
					} else if ((argb[i] & r3) == r3) {
						argb[i] = NahidaRole.tintColors[3];
					} else if ((argb[i] & r2) == r2) {
						argb[i] = NahidaRole.tintColors[2];
					} else if ((argb[i] & r1) == r1) {
						argb[i] = NahidaRole.tintColors[1];
					} else if ((argb[i] & r0) == r0) {
						argb[i] = NahidaRole.tintColors[0];
					}
				}

				// Passing true makes createRGBImage keep the alpha bytes of the recoloured array.
				tintedBlastImage = Image.createRGBImage(argb, 64, 64, true);
			}

			grassImage = Image.createImage("/assets/img/caoyuanhe.png");

			elementIcons = Image.createImage("/assets/img/elemon.png");

			reactionImage = Image.createImage("/assets/img/reaction.png");
			shadowImage = Image.createImage("/assets/img/shadow/shadow_role.png");
			shadowSprite = new Sprite(shadowImage);
			amorImage = Image.createImage("/assets/role/staticimg/amor.png");

			Image.createImage(60, 60);
			if (swimSprite == null) {
				swimSprite = new Sprite(Image.createImage("/assets/img/swim.png"));
			}

			if (paimonImage == null) {
				paimonImage = Image.createImage("/assets/img/paimon2.png");
			}
			if (mapImage == null) {
				mapImage = Image.createImage("/assets/img/map.png");
			}
			if (skillHitImage == null) {
				skillHitImage = Image.createImage("/assets/skill_hit.png");
			}
			if (GameState.roleSlot1 == 206 ||
					GameState.roleSlot2 == 206 ||
					GameState.roleSlot3 == 206 ||
					GameState.roleSlot4 == 206) {

				qiqiImage = Image.createImage("/assets/role/staticimg/qiqi.png");
			}
			if (GameState.roleSlot1 == 701 ||
					GameState.roleSlot2 == 701||
					GameState.roleSlot3 == 701||
					GameState.roleSlot4 == 701) {
				duanliuImage = Image.createImage("/assets/role/staticimg/duanliu.png");
				duanliuHurtImage = Image.createImage("/assets/role/staticimg/duanliuhurt.png");
			}
			// Snow is only set up on maps of type 2, and renderFrame only draws it there.
			if (mapInfo.type == 2) {
				if (snowTile == null) {
					snowTile = Image.createImage(4, 4);
					Graphics g = snowTile.getGraphics();
					g.setColor(0xDAEDF1);
					g.fillRect(0, 0, 4, 4);
				}

				snowX = new int[30];
				snowY = new int[30];
				// Every flake starts on the top row at a random x in the range 0 to viewWidth - 1.
				for (int i = 0; i < 30; i++) {
					snowX[i] = GameState.random.nextInt(viewWidth);
					snowY[i] = 0;
				}
				frameDelay = 50;
			}
			if (touchPadImage == null && GameState.touchMode) {
				touchPadImage = Image.createImage("/assets/img/touch_pad.png");
			}
			if (GameState.touchMode) {
				// Four 40 px avatars stacked in slot order. pointerPressed maps the same 40 px
				// bands on the right edge to slots 0 to 3.
				portraitStrip = Image.createImage(40, 160);
				Graphics c = portraitStrip.getGraphics();
				c.drawImage(ImageLoader.loadAvatar(GameState.roleSlot1), 0, 0, 0);
				c.drawImage(ImageLoader.loadAvatar(GameState.roleSlot2), 0, 40, 0);
				c.drawImage(ImageLoader.loadAvatar(GameState.roleSlot3), 0, 80, 0);
				c.drawImage(ImageLoader.loadAvatar(GameState.roleSlot4), 0, 120, 0);

				if (attack1Image == null) {
					attack1Image = Image.createImage("/assets/img/attack1.png");
				}
				if (attack2Image == null) {
					attack2Image = Image.createImage("/assets/img/attack2.png");
				}
				if (attack3Image == null) {
					attack3Image = Image.createImage("/assets/img/attack3.png");
				}
				if (attack4Image == null) {
					attack4Image = Image.createImage("/assets/img/attack4.png");
				}
				if (attack5Image == null) {
					attack5Image = Image.createImage("/assets/img/attack5.png");
				}
			}

			// Created fresh and hidden for each view. It only appears after startTargetHit.
			targetSprite = new Sprite(Image.createImage("/assets/role/staticimg/geozl.png"), 150, 150);
			targetSprite.setVisible(false);
			// A role that is in no slot (a new start, or a team changed without it) gives way to slot 1.
			if (GameState.currentRole != GameState.roleSlot2 && GameState.currentRole != GameState.roleSlot3
					&& GameState.currentRole != GameState.roleSlot4) {
				GameState.currentRole = GameState.roleSlot1;
			}
			// The unit is built before its dimensions are cached, because centerCamera and
			// updateTileView read those cached values.
			player = BloomCore.createUnit(GameState.currentRole);
			spriteWidth = player.getWidth();
			spriteHeight = player.getHeight();
			if (circleSprite != null) {
				circleSprite.setVisible(false);
			}
			// The saved data for the active role is restored from its slot.
			if (GameState.currentRole == GameState.roleSlot1) {
				player.restore(RecordCodec.data1);
			} else if (GameState.currentRole == GameState.roleSlot2) {
				player.restore(RecordCodec.data2);
			} else if (GameState.currentRole == GameState.roleSlot3) {
				player.restore(RecordCodec.data3);
			} else if (GameState.currentRole == GameState.roleSlot4) {
				player.restore(RecordCodec.data4);
			}
			// Right digits show max HP and left digits show current HP. switchRole refreshes both.
			DigitDisplay.setRightDigits(player.getMaxHp());
			DigitDisplay.setLeftDigits(player.getHp());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BattleUnit getPlayer() {
		return player;
	}

	/**
	 * Centres the view on the player, then clamps it to the map in pixels. For example, on a 1280
	 * px wide map with a 240 px canvas and a 64 px sprite at x 1200, the centre is 1232; 1232 +
	 * 120 exceeds 1280, so cameraX becomes 1040. At x 50 the raw value is -38, so cameraX becomes
	 * 0.
	 */
	public final void centerCamera() {
		cameraX = player.getX() + spriteWidth / 2 - canvasWidth / 2;
		cameraY = player.getY() + spriteHeight / 2 - canvasHeight / 2;
		if (player.getX() + spriteWidth / 2 - canvasWidth / 2 < 0) {
			cameraX = 0;
		} else if (player.getX() + player.getWidth() / 2+ getWidth() / 2 > mapWidthTiles << 5) {
			cameraX = (mapWidthTiles << 5) - canvasWidth;
		}
		if (player.getY() + player.getHeight() / 2 - canvasHeight / 2 < 0 ) {
			cameraY = 0;
		} else if (player.getY() + player.getHeight() / 2 + getHeight() / 2 > mapHeightTiles << 5) {
			cameraY = (mapHeightTiles << 5) - canvasHeight;
		}
		// The view window is what makes layerManager.paint at 0,0 scroll the map.
		layerManager.setViewWindow(cameraX, cameraY, viewWidth, viewHeight);
	}

	public final void updateTileView() {
		// Top-left tile of the view, offset by TileMap.tileCountY and tileCountX. Example: with
		// cameraY = 100, 100 / 32 is 3, and the row is 3 + tileCountY.
		tileRow = cameraY / 32 + TileMap.tileCountY;
		// The clamping below mirrors the tests in centerCamera.
		tileCol = cameraX / 32 + TileMap.tileCountX;
		if (player.getX() + spriteWidth / 2 - canvasWidth / 2 < 0) {
			tileCol = TileMap.tileCountX;
		} else if (player.getX() + spriteWidth / 2 + canvasWidth / 2 > mapWidthTiles << 5) {
			tileCol = mapInfo.mapWidth;
		}
		if (player.getY() + spriteHeight / 2 - canvasHeight / 2 < 0) {
			tileRow = TileMap.tileCountY;
		} else if (player.getY() + spriteHeight / 2 + canvasHeight / 2 > mapHeightTiles << 5) {
			tileRow = mapInfo.mapHeight;
		}
		mapInfo.refreshView(tileCol, tileRow);
	}

	/**
	 * When the circle is active, it first moves the circle and re-layers it by facing: down-facing
	 * goes to index 4, deeper in the stack, and the others to index 0, on top. The effect sprite
	 * is moved to index 1 or 0 the same way. It then steps the player if it is inside the map. A
	 * cardinal edge with a neighbour id starts the fade-out; otherwise the player just turns. run
	 * always passes moveDirection, so direction and moveDirection agree here.
	 */
	private void movePlayer(int direction) {
		if (GameState.circleActive) {
			circleSprite.setPosition(player.getX(), player.getY());
			switch (direction) {
				case 0:
				case 6:
				case 7: {
					circleSprite.setFrame(0);
					circleSprite.setTransform(Sprite.TRANS_NONE);
					layerManager.remove(circleSprite);
					// Removing before inserting keeps the circle in the list once; insert alone
					// would add a second entry.
					layerManager.insert(circleSprite, 4);
					break;
				}
				case 1:
				case 4:
				case 5: {
					circleSprite.setFrame(0);
					circleSprite.setTransform(Sprite.TRANS_NONE);
					layerManager.remove(circleSprite);
					layerManager.insert(circleSprite, 0);
					break;
				}
				case 2: {
					circleSprite.setFrame(1);
					circleSprite.setTransform(Sprite.TRANS_MIRROR);
					layerManager.remove(circleSprite);
					layerManager.insert(circleSprite, 0);
					break;
				}
				case 3: {
					circleSprite.setFrame(1);
					circleSprite.setTransform(Sprite.TRANS_NONE);
					layerManager.remove(circleSprite);
					layerManager.insert(circleSprite, 0);
					break;
				}
			}
		}
		switch (direction) {
			case 0:
			case 2:
			case 3:
			case 6:
			case 7: {
				if (player.getEffectSprite() != null) {
					// The effect sprite is moved only when it is not already at the wanted index,
					// so standing still does not reshuffle the layers each frame.
					if (layerManager.getLayerAt(1) != player.getEffectSprite()) {
						layerManager.remove(player.getEffectSprite());
						layerManager.insert(player.getEffectSprite(), 1);
					}
				}
				break;
			}
			case 1:
			case 4:
			case 5: {
				if (player.getEffectSprite() != null) {
					if (layerManager.getLayerAt(0) != player.getEffectSprite()) {
						layerManager.remove(player.getEffectSprite());
						layerManager.insert(player.getEffectSprite(), 0);
					}
				}
				break;
			}
		}

		// 플레이어 움직임 관리
		switch (direction) {
			case 0: {
				// 아래로 이동
				if (player.getY() < (mapHeightTiles << 5)
						- player.getHeight()) {
					tryMoveStep(direction);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					// A neighbour id of 0 means no map on that side, so the player only turns.
					if (mapInfo.getDownMapId() != 0) {
						pendingDirection = 0;
						fadeOut = true;
					} else {
						player.setDirectionFrame(moveDirection);
					}
				}
				break;
			}
			case 1: {
				// 위로 이동
				if (player.getY() > 0) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					if (mapInfo.getUpMapId() != 0) {
						pendingDirection = 1;
						fadeOut = true;
					} else {
						player.setDirectionFrame(moveDirection);
					}
				}
				break;
			}
			case 2: {
				// 오른쪽 이동
				if (player.getX() < (mapWidthTiles << 5)
						- player.getWidth()) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					if (mapInfo.getRightMapId() != 0) {
						pendingDirection = 2;
						fadeOut = true;
					} else {
						player.setDirectionFrame(moveDirection);
					}
				}
				break;
			}
			case 3: {
				// 왼쪽 이동
				if (player.getX() > 0) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					if (mapInfo.getLeftMapId() != 0) {
						pendingDirection = 3;
						fadeOut = true;
					} else {
						player.setDirectionFrame(moveDirection);
					}
				}
				break;
			}
			case 4: {
				// 오른쪽 위 대각선 이동
				if ((player.getY() > 0)
						&& (player.getX() < (mapWidthTiles << 5) - player.getWidth())) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					player.setDirectionFrame(moveDirection);
				}
				break;
			}
			case 5: {
				// 왼쪽 위 대각선 이동
				if ((player.getY() > 0) && (player.getX() > 0)) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					player.setDirectionFrame(moveDirection);
				}
				break;
			}
			case 6: {
				// 오른쪽 아래 대각선 이동
				if ((player.getY() < (mapHeightTiles << 5)
						- player.getHeight())
						&& (player.getX() < (mapWidthTiles << 5) - player.getWidth())) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					player.setDirectionFrame(moveDirection);
				}
				break;
			}
			case 7: {
				// 왼쪽 아래 대각선 이동
				if ((player.getY() < (mapHeightTiles << 5) - player.getHeight())
						&& (player.getX() > 0)) {
					tryMoveStep(moveDirection);
					lastDirection = moveDirection;
					centerCamera();
					updateTileView();
				} else {
					player.setDirectionFrame(moveDirection);
				}
				break;
			}
		}
	}

	private void tryMoveStep(int direction) {
		// checkSwimming returns only 0 or 2, so the slow step of 2 px in case 3 is never
		// reached from here. On land a 13 px step is undone if it hits something; swimming moves 6
		// px with no collision test.
		switch (checkSwimming()) {
			case 0: {
				player.moveInDirection(direction, 13);
				if (checkCollision()) {
					player.moveOpposite(direction, 13);
					player.setDirectionFrame(direction);
				}
				break;
			}
			case 2: {
				player.moveInDirection(direction, 6);
				break;
			}
			case 3: {
				player.moveInDirection(direction, 2);
			}
		}
	}

	/**
	 * Tests only a 60×10 strip at the bottom of the unit, the feet, so upper parts can overlap
	 * scenery. Pixel-level overlap with the object layer blocks movement. Touching a map object
	 * never blocks; it only sets the hint.
	 */
	public final boolean checkCollision() {
		player.defineCollisionRectangle(0, 50, 60, 10);
		boolean collided;
		// Sets the collision rectangle that every later collidesWith on player uses, including
		// activateObject.
		if (player.collidesWith(TileMap.objectLayer, true)) {
			showHint = false;
			collided = true;
		} else {
			collided = false;
		}
		if (TileMap.objects != null) {
			for (int i = 0;
				 i < TileMap.objects.length;
				 i++) {
				// The first object touched wins: update runs, its label becomes the hint, and the
				// loop stops. If none is touched, showHint ends false.
				if (player.collidesWith(TileMap.objects[i], false)) {
					showHint = true;
					TileMap.objects[i].update();
					hintText = TileMap.objects[i].getLabel();
					break;
				} else {
					showHint = false;
				}
			}
		}
		return collided;
	}

	// shows the swim sprite when the player is off the land layer; returns 2 while swimming
	private int checkSwimming() {
		// Touching the land layer counts as land. Outside it the player swims, except role 302,
		// which never shows the swim sprite.
		if (player.collidesWith(TileMap.landLayer, false)) {
			swimSprite.setVisible(false);
		} else if (!player.collidesWith(TileMap.landLayer, false)
				&& player.getKind() != 302) {
			swimSprite.setPosition(player.getX(), player.getY());
			swimSprite.setVisible(true);
			// The swim sprite is turned to the facing; the down-facing directions 0, 6 and 7 use
			// the mirrored 180° transform.
			switch (player.getDirection()) {
				case 0:
				case 6:
				case 7: {
					swimSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
					break;
				}
				case 1:
				case 4:
				case 5: {
					swimSprite.setTransform(Sprite.TRANS_NONE);
					break;
				}
				case 2: {
					swimSprite.setTransform(Sprite.TRANS_ROT90);
					break;
				}
				case 3: {
					swimSprite.setTransform(Sprite.TRANS_ROT270);
					break;
				}
			}
			return 2;
		}

		return 0;
	}


	/**
	 * HP is lowered before the effect is queued and the kill test runs, so both see the new value.
	 * color is passed through to the floating number.
	 */
	public static void dealDamage(Enemy enemy, int color, int damageAmount) {
		enemy.setHp(enemy.getHp() - damageAmount);
		GameState.effects.addElement(new DamageNumberEffect(enemy, damageAmount, color));
		if (enemy.getHp() <= 0) {
			enemy.die();
			enemy.onKilled();
		}
	}
	
	/**
	 * Switching saves the outgoing role into its RecordCodec slot, rebuilds the new role at the
	 * same position, and puts its layers back at the front of the LayerManager. Defeated slots and
	 * the role already in play are ignored.
	 */
	private void switchRole(int slot) {
		// slot is 0 to 3 and indexes both defeated and the roleSlot fields.
		if (GameState.defeated[slot]) {
			System.out.println("目标角色以阵亡");
			switchPending = false;
			return;
		}
		System.out.println(GameState.currentRole);
		switch (slot) {
			case 0: {
				if (GameState.currentRole == GameState.roleSlot1) {
					switchPending = false;
					return;
				}
				break;
			}
			case 1: {
				if ((GameState.currentRole == GameState.roleSlot2)) {
					switchPending = false;
					return;
				}
				break;
			}

			case 2: {
				if ((GameState.currentRole == GameState.roleSlot3)) {
					switchPending = false;
					return;
				}
				break;
			}

			case 3: {
				if ((GameState.currentRole == GameState.roleSlot4)) {
					switchPending = false;
					return;
				}
				break;
			}
		}

		// Runs while the outgoing unit is still in the layer list and holds its state.
		player.onSwitchOut();

		int outgoingRole = GameState.currentRole;
		int playerX = player.getX();
		int playerY = player.getY();

		// Captured before player is replaced, because the new unit is given this facing.
		int direction = moveDirection;

		layerManager.remove(player);
		if (player.getGuardSprite() != null) {
			layerManager.remove(player.getGuardSprite());
		}
		if (player.getAuraSprite() != null) {
			layerManager.remove(player.getAuraSprite());
		}
		if (player.getEffectSprite() != null) {
			layerManager.remove(player.getEffectSprite());
		}

		// The outgoing state is saved before its images are released, so it can be restored when
		// the role returns.
		if (GameState.currentRole == GameState.roleSlot1) {
			RecordCodec.data1 = player.serialize();
		} else if (GameState.currentRole == GameState.roleSlot2) {
			RecordCodec.data2 = player.serialize();
		} else if (GameState.currentRole == GameState.roleSlot3) {
			RecordCodec.data3 = player.serialize();
		} else if (GameState.currentRole == GameState.roleSlot4) {
			RecordCodec.data4 = player.serialize();
		}
		BloomCore.releaseImages(outgoingRole);

		// The reference is dropped before gc so the outgoing unit can be freed before the new one
		// loads its images.
		player = null;
		System.gc();
		switch (slot) {
			case 0: {
				player = BloomCore.createUnit(GameState.roleSlot1);
				player.restore(RecordCodec.data1);
				break;
			}

			case 1: {
				player = BloomCore.createUnit(GameState.roleSlot2);
				player.restore(RecordCodec.data2);
				break;
			}

			case 2: {
				player = BloomCore.createUnit(GameState.roleSlot3);
				player.restore(RecordCodec.data3);
				break;
			}

			case 3: {
				player = BloomCore.createUnit(GameState.roleSlot4);
				player.restore(RecordCodec.data4);
				break;
			}
		}
		DigitDisplay.setRightDigits(player.getMaxHp());
		DigitDisplay.setLeftDigits(player.getHp());
		// Both facings are applied; the second, the moveDirection captured above, is the one left
		// in place.
		player.setDirectionFrame(lastDirection);
		player.setDirectionFrame(direction);
		player.setRefPixelPosition(player.getWidth() >> 1,
				player.getHeight() >> 1);

		// The new unit takes the outgoing unit's top-left, so it appears where the old one stood.
		player.setPosition(playerX, playerY);
		if (player.getEffectSprite() != null) {
			player.getEffectSprite().setPosition(playerX, playerY);
		}
		if (player.getGuardSprite() != null) {
			player.getGuardSprite().setPosition(playerX, playerY);
		}
		GameState.currentRole = player.getKind();
		// Inserting at 0 puts the new layers at the top of the draw order. The guard sprite goes in
		// after the player, at 0, so it ends up in front of the player.
		layerManager.insert(player, 0);
		if (player.getGuardSprite() != null) {
			layerManager.insert(player.getGuardSprite(), 0);
		}
		if (player.getAuraSprite() != null) {
			// With a guard sprite, the top of the list reads guard, player, then effect above
			// aura, because the effect is inserted at index 2 after the aura.
			layerManager.insert(player.getAuraSprite(), 2);
		}

		if (player.getEffectSprite() != null) {
			layerManager.insert(player.getEffectSprite(), 2);
		}
		switchPending = false;
		// The new unit can differ in size, but centerCamera still uses the spriteWidth and
		// spriteHeight cached in loadResources.
		centerCamera();
	}

	/**
	 * Ends the game loop and clears the map-wide static state: input flags, bloom cores, enemies
	 * and objects. The current role is then serialised into its slot. Every exit path calls this
	 * before leaving the screen.
	 */
	public final void saveState() {
		running = false;

		refreshStatsPanel = true;

		attackKeyDown = false;
		skillKeyDown = false;
		burstKeyDown = false;

		// Ten bloom core slots, the same range that run draws and ticks.
		for (int i = 0; i < 10; i++) {
			CollisionHelper.cores[i] = null;
		}

		// Each enemy is released before the arrays are dropped. The null check sits in the loop
		// condition so an absent array ends the loop at once.
		for (int i = 0;
			 TileMap.sprites != null &&
					 i < TileMap.sprites.length;
			 i++) {
			TileMap.sprites[i].release();
		}

		TileMap.sprites = null;
		TileMap.objects = null;
		GameState.mapId = mapInfo.mapId;

		// The camera's top-left is stored here. The first constructor later adds half the canvas
		// to the static camera values when it places the player.
		GameState.playerX = cameraX;
		GameState.playerY = cameraY;

		// Only the slot holding the current role is written, and the method returns there.
		GameState.currentRole = player.getKind();
		if (GameState.currentRole == GameState.roleSlot1) {
			RecordCodec.data1 = player.serialize();
			return;
		} else if (GameState.currentRole == GameState.roleSlot2) {
			RecordCodec.data2 = player.serialize();
			return;
		} else if (GameState.currentRole == GameState.roleSlot3) {
			RecordCodec.data3 = player.serialize();
			return;
		} else if (GameState.currentRole == GameState.roleSlot4) {
			RecordCodec.data4 = player.serialize();
			return;
		}

	}

	/**
	 * Paints one frame into the buffer, later draws on top of earlier ones: map layers, hint,
	 * effects, touch controls, HUD, tutorial, icons, snow, overlays, then the blast. The whole
	 * frame is skipped while a switch is pending, so nothing paints a half-rebuilt player.
	 */
	private void renderFrame() {
		if (!switchPending) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, canvasWidth, canvasHeight);
			// Closing the tutorial dialog resets the step and gives movement back.
			if (mapInfo.mapId == 118 && !tutorialHelper.isVisible()) {
				tutorialStep = 0;
				canMove = true;
			}

			// Both source tiles must be set. The tick runs 0 to 11 and the swap happens on the
			// next frame, so the two tiles trade places every 12 frames, about 600 ms at 50 ms.
			if (mapInfo.animSrcA != 0 && mapInfo.animSrcB != 0) {
				if (tileAnimTick < 11) {
					tileAnimTick++;
				} else if (tileAnimTick == 11) {
					// swap the two animated tiles
					if (mapInfo.tilesSwapped) {
						TileMap.groundLayer.setAnimatedTile(mapInfo.animTileA, mapInfo.animSrcB);
						TileMap.groundLayer.setAnimatedTile(mapInfo.animTileB, mapInfo.animSrcA);
					} else {
						TileMap.groundLayer.setAnimatedTile(mapInfo.animTileA, mapInfo.animSrcA);
						TileMap.groundLayer.setAnimatedTile(mapInfo.animTileB, mapInfo.animSrcB);
					}
					mapInfo.tilesSwapped = !mapInfo.tilesSwapped;
					tileAnimTick = 0;
				}
			}

			// Called every frame while the flags are set, since no key release clears them here.
			if (attackKeyDown) {
				player.normalAttack();
			}
			if (skillKeyDown) {
				player.castSkill();
			}
			if (burstKeyDown) {
				player.castBurst();
			}

			// Painting at 0,0 with the view window set by centerCamera shows the map scrolled by
			// the camera.
			layerManager.paint(this.graphics, 0, 0);
			if (showHint) {
				graphics.setFont(Font.getDefaultFont());
				graphics.setColor(5395026);
				// The box sits right of the screen centre, 80 px wide and one font line plus 4 px
				// tall. pointerPressed tests the same rectangle for activateObject.
				graphics.fillRect(getWidth() / 2 + 20,
						getHeight() / 2,
						80,
						Font.getDefaultFont().getHeight() + 4);
				graphics.setColor(16777215);
				if (GameState.touchMode) {
					graphics.drawString(hintText,
							getWidth() / 2 + 20 + 2,
							getHeight() / 2 + 2, 0);
				} else {
					// The prefix matches the keypad keys that keyPressed routes to activateObject.
					graphics.drawString(new StringBuffer("[0/M]")
									.append(hintText).toString(),
							getWidth() / 2 + 20 + 2,
							getHeight() / 2 + 2, 0);
				}
			}
			renderEffects();

			if (showGhost) {
				graphics.drawImage(amorImage, player.getX() - cameraX, player.getY() - cameraY, 0);
			}
			// Touch mode adds the pause image at top-left, the direction pad at bottom-left, and
			// the action buttons. pointerPressed hit-tests each of these.
			if (GameState.touchMode) {
				graphics.drawImage(paimonImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(touchPadImage, 5,
						canvasHeight - 95,
						Graphics.TOP | Graphics.LEFT);

				// The touch attack button shows the weapon type. Type 3 draws nothing,
				// and types 4 and 5 use images 5 and 4.
				switch (player.getWeaponType()) {
					case 0: {
						graphics.drawImage(attack1Image, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
						break;
					}
					case 1: {
						graphics.drawImage(attack2Image, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
						break;
					}
					case 2: {
						graphics.drawImage(attack3Image, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
						break;
					}
					case 4: {
						graphics.drawImage(attack5Image, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
						break;
					}
					case 5: {
						graphics.drawImage(attack4Image, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
						break;
					}
				}

				// The skill button sits 55 px left of the attack button, and the burst button a
				// further 55 px left.
				graphics.drawImage(player.getSkillIcon(),
						buttonX - 55,
						buttonY,
						Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(player.getBurstIcon(),
						buttonX - 55 - 55,
						buttonY,
						Graphics.TOP | Graphics.LEFT);
				// The strip is 160 px tall, so subtracting 80 centres it vertically at the right
				// edge.
				graphics.drawImage(portraitStrip,
						canvasWidth - 40,
						canvasHeight / 2 - 80, Graphics.TOP | Graphics.LEFT);
			}

			// GameState.totalMemory minus the free memory gives the amount in use.
			if (GameState.debugEnabled) {
				graphics.setColor(14239514);
				long free = Runtime.getRuntime().freeMemory();
				long used = GameState.totalMemory - free;
				graphics.drawString(new StringBuffer("剩余内存:").append(free).toString(), 0, 0, 0);
				graphics.drawString(new StringBuffer("占用内存").append(used).toString(), 0, Font.getDefaultFont().getHeight(), 0);
			}

			graphics.drawImage(paimonImage, canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);

			// In touch mode the map image sits at the top-right, over the 40 px area that
			// pointerPressed treats as the region-screen button.
			if (GameState.touchMode) {
				graphics.drawImage(mapImage, canvasWidth, 0, Graphics.RIGHT | Graphics.TOP);
			} else { // 키패드 모드
				graphics.drawImage(mapImage, 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}

			renderHud();

			// The tutorial zone is map pixels x 700 to 800 and y 680 to 770. Standing there locks
			// movement and switches attack input to counting taps for the dialog.
			if (mapInfo.mapId == 118
					&& (player.getX() >= 700)
					&& (player.getX() <= 800)
					&& (player.getY() >= 680)
					&& (player.getY() <= 770)) {
				canMove = false;
				tutorialStep = 1;
				tutorialHelper.drawEntry(graphics, tutorialTaps);
			}

			renderElementIcons();
			if (mapInfo.type == 2) {
				renderSnow();
			}

			// When the overlay is not shown, alphaPending is raised once and then left set.
			if (amorOverlayShown) {
				AmorOverlay.drawOverlay(graphics);
			} else if (!AmorOverlay.alphaPending) {
				AmorOverlay.alphaPending = true;
			}
			if (qiqiSkillShown) {
				int qiqiX = player.getX() - cameraX;
				int qiqiY = player.getY() + 20 - cameraY;
				// Post-decrement: the effect fires when shootCooldown reads 0. Every fourth shot,
				// when qiqiFrame is 3, heals and waits 20 frames; the others wait 2.
				if (shootCooldown-- == 0) {
					if (qiqiFrame == 3) {
						shootCooldown = 20;
						// The heal is 845 plus attack times the rate for the skill talent, and the
						// new HP is capped at max HP. For example, attack 1000 at a rate of 0.5
						// heals 1345. lastSkillTalent - 1 is the index, so talent must be at least
						// 1.
						int heal = (int) (845.0 + QiqiRole.lastAttack * QiqiRole.rateTable[3][QiqiRole.lastSkillTalent - 1]);
						if ((player.getHp() + heal) > player.getMaxHp()) {
							player.setHp(player.getMaxHp());
						} else {
							player.setHp(player.getHp() + heal);
						}
					} else {
						shootCooldown = 2;
					}

					// The camera is added back because hitTargets takes map coordinates.
					CollisionHelper.hitTargets(qiqiImage,
							qiqiX + cameraX,
							qiqiY + cameraY,
							(int) (QiqiRole.lastAttack * QiqiRole.rateTable[1][QiqiRole.lastSkillTalent - 1]),
							12252661,
							4);
					if (qiqiFrame < 3) {
						qiqiFrame++;
					} else {
						qiqiFrame = 0;
					}
				}
				// qiqiImage is a strip of 60×15 cells. The clip shows only the cell chosen by
				// qiqiFrame, moving 15 px per index.
				graphics.setClip(qiqiX, qiqiY, 60, 15);
				graphics.drawImage(qiqiImage, qiqiX, qiqiY - (15 * qiqiFrame), 0);
				graphics.setClip(0, 0, viewWidth, viewHeight);
			}
			// Drawn last, so the blast covers everything else in the frame.
			renderBlast();
		}

	}

	/**
	 * Each queued effect draws itself, in queue order. size() is read again on each pass of the
	 * loop.
	 */
	private final void renderEffects() {
		if (GameState.effects.size() > 0) {
			for (int i = 0; i < GameState.effects.size(); i++) {
				Renderable e = (Renderable) GameState.effects.elementAt(i);
				e.render(graphics);
			}
		}
	}

	/**
	 * Flakes move on every third frame, when the post-incremented tick reads 2. For example, a
	 * random speed of 5 moves a flake 2 px right and 24 px down. Flakes past the right edge wrap
	 * to x 10, and past the bottom to y 5. All 30 flakes are drawn every frame.
	 */
	private final void renderSnow() {
		if (snowTick++ == 2) {
			snowTick = 0;
			for (int i = 0; i < 30; i++) {
				int speed = GameState.random.nextInt(8);
				snowX[i] += speed / 2;
				if (snowX[i] >= viewWidth) {
					snowX[i] = 10;
				}

				snowY[i] += (speed + 1) << 2;
				if (snowY[i] >= viewHeight) {
					snowY[i] = 5;
				}
			}
		}
		for (int i = 0; i < 30; i++) {
			graphics.drawImage(snowTile, snowX[i], snowY[i], 0);
		}
	}

	// draws each visible enemy's element icon above it
	private final void renderElementIcons() {
		if (TileMap.sprites != null) {
			for (int i = 0; i < spriteCount; i++) {
				if (TileMap.sprites[i].getElement() != 0 &&
						TileMap.sprites[i].isVisible()) {
					int offsetX = TileMap.sprites[i].getX() - cameraX +
							TileMap.sprites[i].getWidth() / 2 - 10;
					int offsetY = TileMap.sprites[i].getY() - cameraY - 25;

					// elementIcons is a row of 20 px icons. Each element shifts the sheet so its
					// icon falls in the 20×20 clip. Element 2, like any other unlisted value,
					// draws nothing.
					graphics.setClip(offsetX, offsetY, 20, 20);
					// For example, element 5 shifts the sheet 60 px left, so the sheet's 60 to 79
					// px column fills the clip.
					switch (TileMap.sprites[i].getElement()) {
						case 1: {
							graphics.drawImage(elementIcons, offsetX - 80, offsetY, 0);
							break;
						}
						case 3: {
							graphics.drawImage(elementIcons, offsetX - 20, offsetY, 0);
							break;
						}
						case 4: {
							graphics.drawImage(elementIcons, offsetX, offsetY, 0);
							break;
						}
						case 5: {
							graphics.drawImage(elementIcons, offsetX - 60, offsetY, 0);
							break;
						}
						case 6: {
							graphics.drawImage(elementIcons, offsetX - 40, offsetY, 0);
							break;
						}
					}

					// The clip goes back to the full view so later drawing is not cut to the icon
					// box.
					graphics.setClip(0, 0, viewWidth, viewHeight);
				}
			}
		}
	}

	/**
	 * Main loop, run once per started thread until running is false. Each pass fades in, reads
	 * input and moves, applies switches and timed effects, paints, fades out, draws enemy overlays
	 * and cores, flushes, checks for team death, and then sleeps to keep frameDelay. An exception
	 * ends the loop after printing.
	 */
	public final void run() {
        // A zero clip keeps the first frames blank until the fade-in below opens a band.
        this.graphics.setClip(0, 0, 0, 0);
        try {
            while (running) {
				long currentTime = System.currentTimeMillis();
				if (fadeIn) {
					// 게임 화면 로딩 시
					if (transitionStep < viewHeight / 2) {
						transitionStep += 6;
						graphics.setClip(0, 0, viewWidth, viewHeight);
						graphics.setColor(0);
						graphics.fillRect(0, 0, viewWidth, viewHeight);
						graphics.setClip(0, viewHeight / 2 - transitionStep,
								viewWidth, transitionStep << 1);
					} else {
						fadeIn = false;
						graphics.setClip(0, 0, viewWidth, viewHeight);
						transitionStep = 0;
					}
				}

                if (pointerHeld) {
                    // The direction is taken from the press point to the current drag point.
                    moveDirection = CollisionHelper.directionOrNone(touchX, touchY, dragX, dragY);
                    if (canMove) {
                        movePlayer(moveDirection);
                    }
                } else {
                    // Diagonals are tested before single directions, so up with left gives 5
                    // rather than 1.
                    int keys = getKeyStates();

                    // With no keys held, the player is set to face the last direction and
                    // moveDirection becomes -1. movePlayer has no case for -1, so the player only
                    // changes its effect sprite order and does not move.
                    if (keys == 0) {
                        if (!pointerHeld) {
                            player.setDirectionFrame(moveDirection);
                            moveDirection = -1;
                        }
                    } else if ((keys & GameCanvas.UP_PRESSED) != 0
                            && (keys & GameCanvas.LEFT_PRESSED) != 0) {
                        moveDirection = 5; // 왼쪽 상승
                    } else if ((keys & GameCanvas.UP_PRESSED) != 0
                            && (keys & GameCanvas.RIGHT_PRESSED) != 0) {
                        moveDirection = 4; // 오른쪽 상승
                    } else if ((keys & GameCanvas.DOWN_PRESSED) != 0
                            && (keys & GameCanvas.LEFT_PRESSED) != 0) {
                        moveDirection = 7;
                    } else if ((keys & GameCanvas.DOWN_PRESSED) != 0
                            && (keys & GameCanvas.RIGHT_PRESSED) != 0) {
                        moveDirection = 6;
                    } else if ((keys & GameCanvas.UP_PRESSED) != 0) {
                        moveDirection = 1; // 위로 이동
                    } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
                        moveDirection = 0; // 아래로 이동
                    } else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
                        moveDirection = 3;
                    } else if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
                        moveDirection = 2;
                    }

                    if (canMove) {
                        movePlayer(moveDirection);
                    }
                }
                // Role switches are only applied here on the game thread. Key and touch handlers
                // just set switchSlot and switchPending, so the layer list is not changed in the middle of
                // painting.
                if (switchPending) {
                    switchRole(switchSlot);
                }

                // amorOverlayTimer only counts while amorOverlayShown is set, and only == 2000 resets
                // it. With frameDelay at 50 ms, 2000 ticks come to at least 100 seconds of frames.
                if (amorOverlayShown && ++amorOverlayTimer == 2000) {
                    amorOverlayTimer = 0;
                    amorOverlayShown = false;
                }

                if (areaTargetActive) {
                    // Post-decrement: the area hit fires when the countdown reads 0 and then
                    // restarts at 8, so a hit lands every ninth frame while areaTargetActive stays
                    // true.
                    if (ZhongliRole.hitCountdown-- == 0) {
                        ZhongliRole.hitCountdown = 8;
                        // frameIndex cycles 0, 1, 2, 0, so it always stays inside the three
                        // entries of ZhongliRole.targetFrames that are read further down.
                        if (ZhongliRole.targetFrameIndex < 2) {
                            ZhongliRole.targetFrameIndex++;
                        } else {
                            ZhongliRole.targetFrameIndex = 0;
                        }
                        if (TileMap.sprites != null) {
                            // One damage value is computed per hit and applied to every
                            // overlapping enemy that can still be hit.
                            int damageAmount = (int) (ZhongliRole.savedAttack * ZhongliRole.multiplierTable[1][ZhongliRole.savedSkillTalent - 1]);
                            int enemyCount = TileMap.sprites.length;

                            for (int i = 0; i < enemyCount; i++) {
                                Enemy enemy = TileMap.sprites[i];
                                // Pixel-level overlap between the target's current frame and the
                                // enemy.
                                if (targetSprite.collidesWith(enemy, true)) {
                                    if (enemy.isHittable()) {
                                        GameState.effects.addElement(new DamageNumberEffect(enemy, damageAmount, 16568958));

                                        if (enemy.getElement() != 0
                                                && ResourceLoader.getReaction(enemy.getElement(), 7) == -2) {
                                            AmorOverlay.buildTintedImage(enemy.getElement());
                                            enemy.setElement(0);
                                            amorOverlayShown = true;
                                            GameState.effects.addElement(new DamageLabelEffect(-2, enemy));
                                            // hitTimer is created in startTargetHit, so this
                                            // schedule needs startTargetHit to have run before
                                            // areaTargetActive is set.
                                            hitTimer.schedule(new ResetFlagTask(), 15000L);
                                        }

                                        // Damage, like the number, is taken only off an enemy not yet
                                        // hit, which is then marked as hit.
                                        enemy.setHp(enemy.getHp() - damageAmount);
                                        if (enemy.getHp() <= 0) {
                                            enemy.die();
                                            enemy.onKilled();
                                        }
                                        // The flag keeps the enemy from being hit again by later
                                        // area hits; setting it back to true happens outside this
                                        // loop.
                                        enemy.setHittable(false);
                                    }
                                }
                            }
                            player.markAllDirty();
                        }
                    }

                    // The target frame is updated every frame from the cycling index, not only on
                    // hit frames.
                    targetSprite.setFrame(ZhongliRole.targetFrames[ZhongliRole.targetFrameIndex]);
                }

				// The countdown runs only while role 701 is in a slot. It is read with
				// post-decrement from 80, so ready is set every 81 frames, about 4 seconds at 50
				// ms.
				if (((GameState.roleSlot1 == 701) ||
						(GameState.roleSlot2 == 701) ||
						(GameState.roleSlot3 == 701) ||
						(GameState.roleSlot4 == 701)) && readyCountdown-- == 0) {
                    readyCountdown = 80;
                    ready = true;
                }

                // The shadow shows only in motion state 0, and is hidden otherwise.
                if (player.getMotionState() == 0) {
                    if (!shadowSprite.isVisible()) {
                        shadowSprite.setVisible(true);
                    }

                    shadowSprite.setPosition(player.getX() + 22, player.getY() + 56);
                } else if (shadowSprite.isVisible()) {
                    shadowSprite.setVisible(false);
                }

                // Painting comes after movement and switching, so the frame shows this frame's
                // positions.
                renderFrame();

				if (fadeOut) {
					// 게임 화면을 닫을 때
					if (transitionStep < viewHeight / 2) {
						transitionStep += 6;
						graphics.setClip(0, 0, viewWidth, transitionStep);
						graphics.setColor(0xffffff);
						graphics.fillRect(0, 0, viewWidth, viewHeight);
						graphics.setClip(0, viewHeight - transitionStep, viewWidth,
								transitionStep);
						graphics.fillRect(0, 0, viewWidth, viewHeight);
					} else {
						fadeOut = false;
						transitionStep = 0;
						graphics.setClip(0, 0, viewWidth, viewHeight);

						int currentDirection = pendingDirection;

						GameState.currentRole = player.getKind();

						lastDirection = currentDirection;

						GameState.playerX = cameraX + (canvasWidth / 2);
						GameState.playerY = cameraY + (canvasHeight / 2);

						switch (currentDirection) {
							case 0: {
								saveState();
								GameScreenManager.showLoadingCanvas();
								GameState.mapId = mapInfo.getDownMapId();
								GameScreenManager.switchStage(MapFactory.createMap(mapInfo.getDownMapId()));
								break;
							}
							case 1:
								saveState();
								GameScreenManager.showLoadingCanvas();
								GameState.mapId = mapInfo.getUpMapId();
								GameScreenManager.switchStage(MapFactory.createMap(mapInfo.getUpMapId()));
								break;

							case 2:
								saveState();
								GameScreenManager.showLoadingCanvas();
								GameScreenManager.switchStage(MapFactory.createMap(GameState.mapId = mapInfo.getRightMapId()));
								break;

							case 3:
								saveState();
								GameScreenManager.showLoadingCanvas();
								GameScreenManager.switchStage(MapFactory.createMap(GameState.mapId = mapInfo.getLeftMapId()));
								break;
						}

					}
				}

                // Taken after movement, these positions are passed to each enemy's render.
                int playerX = player.getX();
                int playerY = player.getY();
				if (TileMap.sprites != null) {
					for (int i = 0; i < spriteCount; ++i) {
						// An enemy under an active effect is drawn directly by clipping one frame
						// cell of its image, and its own render is skipped. Its timer starts again
						// at 500 when the effect ends.
						if (TileMap.sprites[i].effectActive) {
							if (TileMap.sprites[i].effectTimer-- == 0) {
								TileMap.sprites[i].effectActive = false;
								TileMap.sprites[i].effectApplied = false;
								TileMap.sprites[i].effectTimer = 500;
							}

							if (TileMap.sprites[i].getImage() != null) {
								int enemyX = TileMap.sprites[i].getX() - cameraX;
								int enemyY = TileMap.sprites[i].getY() - cameraY;
								int enemyWidth = TileMap.sprites[i].getWidth();
								int enemyHeight = TileMap.sprites[i].getHeight();
								graphics.setClip(enemyX, enemyY, enemyWidth, enemyHeight);
								graphics.drawImage(TileMap.sprites[i].getImage(), enemyX - enemyWidth * TileMap.sprites[i].getFrame(), enemyY, 0);
								graphics.setClip(0, 0, viewWidth, viewHeight);
							}
						} else {
							// When a stun runs out, the enemy's element is also cleared.
							if (TileMap.sprites[i].stunned && TileMap.sprites[i].stunTimer-- == 0) {
								TileMap.sprites[i].stunned = false;
								TileMap.sprites[i].setElement(0);
								TileMap.sprites[i].stunTimer = 9999;
							}

							if (TileMap.sprites[i].isVisible()) {
								if (TileMap.sprites[i].auraVisible) {
									if (TileMap.sprites[i].auraTimer-- == 0) {
										TileMap.sprites[i].auraTimer = 320;
										TileMap.sprites[i].auraVisible = false;
									}

									// The overlay image is centred on the enemy. For example, a 60
									// px wide enemy places the 25 px wide image 17 px in from its
									// left edge.
									graphics.drawImage(duanliuImage, TileMap.sprites[i].getX() + (TileMap.sprites[i].getWidth() - 25) / 2 - cameraX, TileMap.sprites[i].getY() + (TileMap.sprites[i].getHeight() - 22) / 2 - cameraY, 0);
								}

								if (TileMap.sprites[i].marked) {
									if (TileMap.sprites[i].markTimer-- == 0) {
										TileMap.sprites[i].marked = false;
										TileMap.sprites[i].markTimer = 999;
										// A mark that runs out deals a fixed 1145 damage through
										// dealDamage. That call can remove the enemy, but the loop
										// still runs render on it in this same pass.
										dealDamage(TileMap.sprites[i], 1301587, 1145);
									}

									// The 32×32 mark is centred on the enemy the same way.
									graphics.drawImage(nahidaImage, TileMap.sprites[i].getX() + (TileMap.sprites[i].getWidth() - 32) / 2 - cameraX, TileMap.sprites[i].getY() + (TileMap.sprites[i].getHeight() - 32) / 2 - cameraY, 0);
								}
							}

							TileMap.sprites[i].render(graphics, playerX, playerY);
						}
					}
				}

                for( int t = 0; t < 10; t++){
                    if(CollisionHelper.cores[t] != null) {
                        graphics.drawImage(GameView.grassImage, CollisionHelper.cores[t].x - cameraX, CollisionHelper.cores[t].y - cameraY, 0);
                        // A bloom core is drawn on the frame its timer reaches 0 and only then
                        // cleared, so it is shown for lifetime + 1 frames.
                        if (CollisionHelper.cores[t].lifetime-- == 0) {
                            CollisionHelper.cores[t].damageNearby();
                            CollisionHelper.cores[t] = null;
                        }
                    }
                }
                // Enemy overlays and cores are drawn after renderFrame, so they appear above the
                // HUD in the flushed frame.
                flushGraphics();
				// Runs after the flush, so a switch or the death screen takes effect after the
				// frame is shown.
				checkTeamDeath();
				long renderEndTime = System.currentTimeMillis();
				long elapsed = renderEndTime - currentTime;
				// For example, a frame that took 20 ms sleeps 30 ms. A frame over 50 ms does not
				// sleep.
				if (frameDelay > elapsed) {
					Thread.sleep(frameDelay - elapsed);
                    frameDelayUsed = frameDelay - elapsed;
                } else {
                    frameDelayUsed = frameDelay;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	private void checkTeamDeath(){
		// At 0 HP or below, as enemies die, a role triggers a switch or a game over.
		if(GameView.player.getHp() <= 0){
			// All four slots must be defeated for the game-over path; the flags are set outside
			// this class.
			if (GameState.defeated[0] && GameState.defeated[1] && GameState.defeated[3] && GameState.defeated[2]) {
				saveState();
				System.out.println("全体角色以阵亡");
				ResourceLoader.deaths++;
				for (int i = 0; i < 4; i++) {
					GameState.defeated[i] = false;
				}

				// All four saved roles are revived, and the defeated flags are cleared before the
				// death screen.
				RecordCodec.reviveFirst();
				RecordCodec.reviveSecond();
				RecordCodec.reviveThird();
				RecordCodec.reviveFourth();
				GameScreenManager.showDeathScreen();
			} else {
				for (int defIdx = 0;
					 defIdx < 4;
					 defIdx++) {
					// The first undefeated slot is chosen. If that slot holds the current role,
					// switchRole returns at its same-role check.
					if (!GameState.defeated[defIdx]) {
						switchRole(defIdx);
						break;
					}
				}
			}
		}
	}


	/**
	 * Maps key codes to actions: codes -6 and -21 save and leave to the region screen, -7 and -22
	 * save and open the pause menu, others request role switches or set the attack, skill and
	 * burst flags. Each exit key saves state first, which stops run.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
			case -6:
			case -21:
				GameState.currentRole = player.getKind();
				GameState.mapId = mapInfo.mapId;

				saveState();
				if (GameState.autoSave) {
					GameState.saver.save();
				}
				MainMIDlet.controller.showRegionScreen();
				return;
			case 116:
			case Canvas.KEY_NUM9:
				// A repeated request for the slot already in switchSlot is ignored, so pressing
				// the same slot key again does nothing. Slot 0 is always queued.
				if (switchSlot != 1) {
					switchSlot = 1;
					switchPending = true;
				}
				break;
			case 102:
			case 127:
			case Canvas.KEY_POUND:
				if (switchSlot != 3) {
					switchSlot = 3;
					switchPending = true;
				}
				break;
			case 113:
			case Canvas.KEY_NUM3:
				burstKeyDown = true;
				break;
			case 121:
			case Canvas.KEY_STAR:
				if (switchSlot != 2) {
					switchSlot = 2;
					switchPending = true;
				}
				break;
			case 114:
			case Canvas.KEY_NUM7:
				switchSlot = 0;
				switchPending = true;
				break;
			case 101:
			case Canvas.KEY_NUM1:
				skillKeyDown = true;
				// Role 701 toggles stance with each skill press: stance 1 uses weapon type 0 and
				// stance 0 uses weapon type 4. The touch attack button follows the weapon type.
				if (player.getKind() == 701) {
					if (player.getStance() == 0) {
						player.setWeaponType(0);
						player.setStance(1);
					} else if (player.getStance() == 1) {
						player.setStance(0);
						player.setWeaponType(4);
					}
				}
				break;
			case Canvas.KEY_NUM0:
			case 109:
				activateObject();
				break;

			case -7:
			case -22:
				saveState();
				if (GameState.autoSave) {
					GameState.saver.save();
				}
				System.gc();
				MainMIDlet.controller.showPauseMenu();
				break;
			case Canvas.KEY_NUM5:
			case 103:
			case -5:
			case -167:
				// In the tutorial, attack keys only count taps for the dialog, and return before
				// the attack flag is set.
				if (tutorialStep == 1) {
					tutorialTaps += 1;
					return;
				}
				attackKeyDown = true;
				break;
		}
	}

	// activates the object the player stands on
	private static void activateObject() {
		// Works only while the hint is showing. It saves when auto-save is on, then activates the
		// first object the player overlaps at pixel level.
		if (showHint) {
			if (GameState.autoSave) {
				GameState.saver.save();
			}
			if (TileMap.objects != null) {
				for (int count = 0; count < TileMap.objects.length; count++) {
					if (player.collidesWith(TileMap.objects[count], true)) {
						MapItem item = TileMap.objects[count];
						item.activate();
						break;
					}
				}
			}
		}
	}

	/**
	 * Empty, so action flags set on a press are not cleared when the key is released.
	 */
	public final void keyReleased(int keyCode) {

	}

	public final void keyRepeated(int keyCode) {
	}

    /**
     * Draws the player HP bar, at the top in touch mode and at the bottom otherwise, then HP bars
     * for visible enemies near the player.
     */
    private final void renderHud() {
		if (refreshStatsPanel) {
			maxHp = player.getMaxHp();
			currentHp = player.getHp();
			hpRatio = (currentHp / maxHp);
			hpPercent = hpRatio * 100;
			// The bar is 100 px wide, so the percentage is also its pixel length. For example, 300
			// of 1200 HP gives 25 px, drawn in the low colour because 0.25 is below 0.3.
			hpBarPixels = (int) hpPercent;

			new StringBuffer(String.valueOf(player.getHp())).append(hpSeparator).append(player.getMaxHp());
            refreshStatsPanel = false;
        }

		if (GameState.touchMode) {
			graphics.setColor(220, 220, 220);
			graphics.fillRoundRect(canvasWidth / 2 - 50, 0, 100, 12, 6, 6);

			if (hpRatio < 0.3) {
				graphics.setColor(10040064);
			} else {
				graphics.setColor(77, 229, 77);
			}

			graphics.fillRoundRect(canvasWidth / 2 - 50, 0, hpBarPixels, 12, 6, 6);

			// The digits are held back until the fade-in ends.
			if (!fadeIn) {
				DigitDisplay.drawDigits();
			}
		} else {
			graphics.setColor(220, 220, 220);
			graphics.fillRoundRect(canvasWidth / 2 - 50, canvasHeight - 20, 100, 12, 6, 6);

			if (hpRatio < 0.3) {
				graphics.setColor(10040064);
			} else {
				graphics.setColor(77, 229, 77);
			}

			graphics.fillRoundRect(canvasWidth / 2 - 50, canvasHeight - 20, hpBarPixels, 12, 6, 6);

			if (!fadeIn) {
				DigitDisplay.drawDigits();
			}
		}

		if (TileMap.sprites != null) {
            for (int i = 0; i < spriteCount; i++) {
                int offsetX = TileMap.sprites[i].getX();
                int offsetY = TileMap.sprites[i].getY();
                // Only enemies within half a view of the player on both axes get a bar.
                if ((Math.abs(offsetX - player.getX()) <= viewWidth / 2)
                        && Math.abs(offsetY - player.getY()) <= viewHeight / 2) {
                    if (TileMap.sprites[i].isVisible()) {
                        // Kind 0 gets a 5 px bar above the sprite, scaled to its width. Kind 1
                        // gets a full-width bar along the top with its name.
                        if (TileMap.sprites[i].kind == 0) {
                            int barWidth = TileMap.sprites[i].getWidth();

                            graphics.setColor(4605510);
                            graphics.fillRect(offsetX - cameraX,
                                    offsetY - cameraY - 5, barWidth, 5);

                            double ratio = TileMap.sprites[i].getHp()
                                    / (double) TileMap.sprites[i].getMaxHp();

                            graphics.setColor(11599872);
                            graphics.fillRect(offsetX - cameraX,
                                    offsetY - cameraY - 5,
                                    (int) (barWidth * ratio), 5);
                        } else if (TileMap.sprites[i].kind == 1) {
							graphics.setColor(4605510);
							graphics.fillRoundRect(15, 5, viewWidth - 30, 10, 5, 5);
							double ratio = TileMap.sprites[i].getHp()
									/ (double) TileMap.sprites[i].getMaxHp();

                            graphics.setColor(11599872);
                            graphics.fillRoundRect(15, 5, (int) ((viewWidth - 30) * ratio), 10, 5, 5);
                            graphics.setColor(16777215);
                            graphics.setFont(Font.getDefaultFont());
                            graphics.drawString(TileMap.sprites[i].name, viewWidth / 2,
                                    5, Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                }

            }
        }
    }

	/**
	 * Tests the touch buttons in order: attack (80×80), skill and burst (50×50), pause at
	 * top-left, region at top-right, portrait bands at the right edge, then the hint box. The
	 * first match handles the press. In the tutorial a touch only counts a tap.
	 */
	public final void pointerPressed(int x, int y) {
		if (tutorialStep == 1) {
			tutorialTaps += 1;
			return;
		}
		// The press point is stored before the button tests, so a drag that begins on a button
		// still takes its direction from here.
		touchX = x;
		touchY = y;
		int buttonX = getWidth() - 85;
		int buttonY = getHeight() - 85;
		int skillButtonX = buttonX - 55;
		int burstButtonX = skillButtonX - 55;
		int portraitY = getHeight() / 2 - 80;
		if ((x >= buttonX) && (x < buttonX + 80) && (y >= buttonY)
				&& (y <= buttonY + 80)) {
			attackKeyDown = true;
			return;
		}

		if ((x >= skillButtonX)
				&& (x <= skillButtonX + 50)
				&& (y >= buttonY)
				&& (y <= buttonY + 50)) {

			if (player.getKind() == 701) {
				if (player.getStance() == 0) {
					player.setWeaponType(0);
					player.setStance(1);
				} else if (player.getStance() == 1) {
					player.setStance(0);
					player.setWeaponType(4);
				}
			}
			skillKeyDown = true;
			return;
		}

		if ((x >= burstButtonX)
				&& (x <= burstButtonX + 50)
				&& (y >= buttonY)
				&& (y <= buttonY + 50)) {
			burstKeyDown = true;
			return;
		}
		if ((x >= 0) && (x <= 40) && (y >= 0) && (y <= 40)) {
			saveState();
			if (GameState.autoSave) {
				GameState.saver.save();
			}
			System.gc();
			MainMIDlet.controller.showPauseMenu();
			return;
		}
		if (x <= getWidth()
				&& x >= getWidth() - 40
				&& y <= 40 && y >= 0) {
			saveState();
			MainMIDlet.controller.showRegionScreen();
		} else if (x > (getWidth() - 40)) {
			// The bands are open at both ends, so a touch exactly on a 40 px boundary between
			// portraits selects no slot.
			if (y > portraitY &&
					y < portraitY + 40) {
				switchSlot = 0;
				switchPending = true;
			} else if (y > portraitY + 40 &&
					y < portraitY + 80) {
				switchSlot = 1;
				switchPending = true;
			} else if (y > portraitY + 80 &&
					y < portraitY + 120) {
				switchSlot = 2;
				switchPending = true;
			} else if (y > portraitY + 120 &&
					y < portraitY + 160) {
				switchSlot = 3;
				switchPending = true;
			}
		} else if (x > getWidth() / 2 + 20 &&
				x < getWidth() / 2 + 100 &&
				y > getHeight() / 2 &&
				y <= getHeight() / 2 + Font.getDefaultFont().getHeight() + 4) {
			activateObject();
		}
	}

	/**
	 * Clearing the flag stops touch movement on the next frame, and key states take over again.
	 */
	public final void pointerReleased(int x, int y) {
		pointerHeld = false;
	}

	/**
	 * Each drag event marks the pointer as held and updates the drag point used for the direction.
	 */
	public final void pointerDragged(int x, int y) {
		pointerHeld = true;
		dragX = x;
		dragY = y;
	}

	/**
	 * Places the area target 20 px from the player toward facing 0 to 3. Other facings keep its
	 * last position. It is hidden again by a task 20 seconds after the last call, on one Timer made
	 * by the first call; each call cancels the task of the call before.
	 */
	public static final void startTargetHit(int direction) {
		// The frame resets to 0, while run's cycle keeps its own index.
		targetSprite.setFrame(0);
		if (hitTimer == null) hitTimer = new Timer();
		switch (direction) {
			case 0: {
				targetSprite.setPosition(player.getX(), player.getY() + 20);
				break;
			}
			case 1: {
				targetSprite.setPosition(player.getX(), player.getY() - 20);
				break;
			}
			case 2: {
				targetSprite.setPosition(player.getX() + 20, player.getY());
				break;
			}
			case 3: {
				targetSprite.setPosition(player.getX() - 20, player.getY());
				break;
			}
		}
		targetSprite.setVisible(true);
		// Cancelling the previous task means only the latest call's 20-second hide runs.
		if (task != null) task.cancel();
		task = new HideLayerTask();
		hitTimer.schedule(task, 20000L);
	}

	/**
	 * While active, draws a tinted row at the top and the same row turned 180° below it, rowCount
	 * tiles of 64 px each. It then draws columnCount blast tiles of 128 px over the top row. The
	 * timer is checked first, so the frame that clears blastActive still draws.
	 */
	private void renderBlast() {
		if (blastActive) {
			if (blastTimer-- == 0) {
				blastTimer = 666;
				blastActive = false;
			}
			for (int i = 0; i < NahidaRole.rowCount; i++) {
				graphics.drawImage(GameView.tintedBlastImage, i * 64, 0, 0);
				graphics.drawRegion(GameView.tintedBlastImage, 0, 0, 64, 64, Sprite.TRANS_ROT180, i * 64, 64, 0);
			}
			for (int i = 0; i < NahidaRole.columnCount; i++) {
				graphics.drawImage(GameView.blastImage, i * 128, 0, 0);
			}
		}
	}

}
