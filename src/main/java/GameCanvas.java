/*
 * Runs a vertically scrolling shooter on a full-screen MIDP canvas. The constructor starts a
 * worker thread whose run() loop calls update(), handleInput() and repaint() about every
 * frameDelay milliseconds, and paint() draws whatever gameState selects. Almost all game data
 * lives in static fields shared by these methods and the key callbacks, which mostly record
 * held-key bits and one-shot flags for handleInput to act on later. setState() moves between
 * screens: 0 loads shared images, 2 and 3 are the intro and main menu, 7 loads one stage's images
 * a step per tick, 8 is play, 9 and 10 are pause and help, and 12 to 14 end a stage or the run.
 * During play, stepLevelScript feeds formations to spawnEnemy until its script ends, then
 * setupLevel builds a boss body with two side parts; shots, hostile effects and items live in
 * fixed-size slot arrays filled at their first free index.
 */
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Runnable supplies the frame loop in run(), which the constructor starts on its own thread.
 * commandAction is empty, so no commands are handled here.
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener {
    /**
     * The menu exit paths call destroyApp(false) and then notifyDestroyed() on this.
     */
    public Persiaprince midlet;
    public Display display;
    /**
     * Runs run(). It is started once in the constructor, and its loop ends when running turns
     * false.
     */
    public Thread thread;
    /**
     * Shared source for star placement, dodge rolls, boss shot angles and starting shot animation
     * frames. Math.abs(random.nextInt() % n) is the pattern used throughout for a value from 0 to
     * n - 1.
     */
    public Random random = new Random();
    /**
     * Font.getFont(0, 0, 8) asks for the system face, plain style, small size. paint sets it on
     * the Graphics at every call, while row spacing elsewhere uses fontHeight taken from the
     * default font.
     */
    public Font font = Font.getFont(0, 0, 8);
    /**
     * Both screen sizes are fixed to 176 by 204 in the constructor instead of being read from the
     * canvas, and every layout and bounds test uses them.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Height of the default font. It is used for menu row spacing and vertical centring even
     * though text is drawn with font.
     */
    public final int fontHeight = Font.getDefaultFont().getHeight();
    /**
     * Horizontal screen centre, 88 with the fixed width. Boss type 1 compares its x with it to
     * decide when to fire its fan.
     */
    public final int baseX;
    /**
     * Tracks whether bgmPlayer has been started, so run() calls start() and stop() once per change
     * instead of on every frame.
     */
    public static boolean musicPlaying;
    /**
     * Values run from -10 to 10 and repeat every 32 entries. The last 8 copy the first 8, so
     * callers can add up to 8 to an index in 0..31 without wrapping it.
     */
    public static final int[] sinTable = new int[] { 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2 };
    /**
     * Each entry equals sinTable at the same index plus 8, for indices 0 to 31. Indices 16 to 31
     * hold values of 0 or more; the boss code picks from that range so the vertical part of a
     * shot's speed is never negative.
     */
    public static final int[] cosTable = new int[] { 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10 };
    public static final int[] segmentWidths = new int[] { 269, 250, 248, 315, 313, 296, 298, 313, 315, 330, 330, 283, 285, 325, 340 };
    public static final int[] scoreThresholds = new int[] { 50000, 100000, 200000, 300000, 500000, 1000000 };
    public static int initCounter = 0;
    public static int cheatStep = 0;
    public static int loadProgress = 0;
    public static int screenState = 0;
    /**
     * Current screen state, changed only through setState. update, handleInput, paint and
     * refreshText each switch on it.
     */
    public static int gameState = 0;
    /**
     * Minimum milliseconds between frames in run(). setState puts it back to 50, which gives at
     * most 20 frames per second.
     */
    public static int frameDelay = 50;
    /**
     * Step counter for the state 7 loader, which loads one image per step and enters play at 23.
     * paint draws it as the loading bar, and setState zeroes it.
     */
    public static int frameCounter2 = 0;
    /**
     * Bit set of keys currently held, built by keyPressed and keyReleased. handleInput reads its
     * direction bits every frame for continuous movement.
     */
    public static int inputFlags = 0;
    public static int pauseCounter = 0;
    public static int loadingStep = 0;
    public static int soundTick;
    public static int titleState = 0;
    public static boolean assetsLoaded2 = false;
    /**
     * One-shot key flags. keyPressed sets them, and handleInput clears most of them after acting.
     * selectPressed stays set during play until the key is released, which is how a charge counts
     * held frames.
     */
    public static boolean actionPressed = false;
    public static boolean backPressed = false;
    public static boolean firePressed = false;
    public static boolean repaintPending = false;
    public static boolean selectPressed = false;
    public static boolean upPressed = false;
    public static boolean downPressed = false;
    public static boolean leftPressed = false;
    public static boolean rightPressed = false;
    /**
     * While paused or editingStats is set, run() skips update(), so game time stops; input and
     * painting continue.
     */
    public static boolean paused = false;
    public static boolean editingStats = false;
    /**
     * Unlike the neighbouring flags, this is an instance field. It marks that the charged helper
     * barrage is running.
     */
    public boolean barrageActive = false;
    /**
     * Loop condition for run(), set true in the constructor.
     */
    public static boolean running;
    public static int tick = 0;
    public static int animFrame = 0;
    public static int menuIndex = 0;
    public static int menuTop = 0;
    public static int selection = 0;
    public static int textPage = 0;
    public static int textLine = 0;
    public static String[] textLines = null;
    public static String[] menuLabels = null;
    public static String[] helpLines = null;
    public static int textLineCount = 0;
    /**
     * Text drawn by drawShadowedText while messageTimer is above zero.
     */
    public static String message = "";
    public static String title = "";
    public static String statusText = "";
    public RecordStore recordStore = null;
    public static int saveCounter = 0;
    public static Image background = null;
    public static Graphics bufferGraphics = null;
    /**
     * Looping MIDI player for the background track. It stays null if creation fails, and run()
     * checks for null before starting it.
     */
    private Player bgmPlayer = null;
    public static Image splashImage;
    public static Image[] playerImages = new Image[4];
    public static Image logoImage;
    public static Image titleImage;
    public static Image[] enemyImages = new Image[4];
    /**
     * Shared boss sprite table of 23 slots. State 7 refills it with the current stage's images, so
     * the meaning of each index depends on stageNumber.
     */
    public static Image[] bossImages = new Image[23];
    public static Image[] arrowImages = new Image[2];
    public static Image[] itemImages = new Image[4];
    public static Image[] effectImages = new Image[7];
    public static Image[] digitImages = new Image[10];
    public static Image[] tileImages = new Image[23];
    public static Image[] segmentImages = new Image[15];
    public static Image[] iconImages = new Image[11];
    public static Image[] bulletImages = new Image[4];
    public static Image[] explosionImages = new Image[4];
    public static Image[] shotImages = new Image[4];
    public static Image[] weaponImages = new Image[3];
    public static Image[] menuImages = new Image[7];
    public static int[] particleX = new int[20];
    public static int[] particleY = new int[20];
    public static int[] particleSpeed = new int[20];
    public static int maxHealth = 10;
    /**
     * Current hit points, from 0 up to maxHp. takeDamage lowers it; regeneration in update, health
     * items and level-ups raise it.
     */
    public static int health = 10;
    public static int speed = 2;
    public static int maxEnergy = 10;
    public static int energyTimer = 0;
    public static int energy = 10;
    public static boolean shielded = false;
    public static int stepSize = 2;
    public static int tileWidth = 50;
    public static int tileColumns = 0;
    public static int scrollOffset = 0;
    public static int distance = 0;
    public static int lives = 3;
    public static int level = 0;
    public static int playerX;
    public static int playerY;
    public static int playerFrame;
    public static int playerDir;
    public static int playerState;
    /**
     * Spread of the automatic shot, copied from powerLevels[4] when the stat editor closes. 0
     * fires one shot, and 3 or more adds side shots.
     */
    public static int shotLevel;
    public static int attackTimer;
    /**
     * Experience toward the next level. addExp subtracts expToNext on each level-up, and the
     * bottom bar is (experience + 1) * expRatio pixels wide.
     */
    public static int experience = 0;
    public static int[] stats = new int[7];
    public static int statIndex = 0;
    public static boolean levelUp = false;
    public static boolean bonusActive = false;
    public static int money = 0;
    /**
     * Index 1 is the strength bonus, rebuilt from powerLevels[3] / 10 with a minimum of 1. The
     * meteor special attack adds it to its damage.
     */
    public static int[] shotDamages = new int[15];
    public static boolean[] stageCleared = new boolean[15];
    public static int slotIndex = 0;
    /**
     * Frames the select key has been held during play, counted up to 11. Above 10, a release
     * starts the helper barrage, and paint switches to the charged ship sprite.
     */
    public static int chargeCount;
    public static int spawnTimer = 5;
    public static int spawnCounter;
    public static int spawnType;
    public static int enemyCount = 0;
    public static int[] enemyLeft = new int[20];
    public static int[] enemyTop = new int[20];
    public static int[] enemySpeed = new int[20];
    public static int[] enemyDir = new int[20];
    public static int[] enemyLife = new int[20];
    public static int maxEnemies;
    public static int killCount;
    public static int[] weaponLevels = new int[3];
    public static int[] weaponCooldowns = new int[3];
    public static int weaponIndex = 0;
    public static int weaponTimer = 0;
    public static int shotCount;
    public static int shotDelay;
    public static int shotSpeed;
    public static int shotPower;
    public static boolean[] shotActive = new boolean[50];
    public static int[] shotX = new int[50];
    public static int[] shotY = new int[50];
    public static int[] shotDX = new int[50];
    public static int[] shotDY = new int[50];
    public static int[] shotType = new int[50];
    public static int[] shotFrame = new int[50];
    public static int[] shotOwner = new int[50];
    public static int[] weaponAmmo = new int[3];
    public static int ammoIndex;
    /**
     * A nonzero enemyType marks a taken slot. spawnEnemy reuses only slots whose type is 0, and
     * the kind number picks the movement in update and the sprite in paint.
     */
    public static int[] enemyType = new int[20];
    public static int[] bulletTypes = new int[20];
    /**
     * False while a slot is dying. The slot keeps its type, takes no hits and plays its explosion
     * until update zeroes the type after 5 ticks.
     */
    public static boolean[] enemyAlive = new boolean[20];
    public static int[] enemyHealth = new int[20];
    public static int[] enemyX = new int[20];
    public static int[] enemyY = new int[20];
    public static int[] enemyWidth = new int[20];
    public static int[] enemyHeight = new int[20];
    /**
     * Per-enemy phase or counter whose meaning depends on the kind, such as the path code for kind
     * 1 or the fire cycle for kind 5.
     */
    public static int[] enemyPhase2 = new int[20];
    /**
     * Per-enemy frame or timer. Kind 7 starts it at -50, so its attack windows are written as
     * negative ranges.
     */
    public static int[] enemyFrame = new int[20];
    /**
     * Death animation ticks. drawIcon draws them, and reaching 5 frees the slot.
     */
    public static int[] enemyTimer = new int[20];
    /**
     * Experience granted through addExp when the enemy dies, taken from the speeds table in
     * spawnEnemy.
     */
    public static int[] enemyScore = new int[20];
    public static int bulletCount = 0;
    public static int bossPhase;
    /**
     * Slot 0 is the boss body, and slots 1 and 2 are its side parts. bossActive turns false on
     * death, while bossType keeps the slot until its death count finishes.
     */
    public static boolean[] bossActive = new boolean[5];
    public static boolean[] bossHit = new boolean[5];
    public static int bossCount = 0;
    /**
     * Hit points per boss slot. The body's starting value is kept in bossHealthMax for the
     * half-health switch.
     */
    public static int[] bossHealth = new int[5];
    public static int[] bossX = new int[5];
    public static int[] bossY = new int[5];
    public static int[] bossWidth = new int[5];
    public static int[] bossHeight = new int[5];
    /**
     * Movement stage of the body: 0 descends, 1 and 2 sweep left and right, and type 1 also uses 3
     * and 4 for a dive and a climb.
     */
    public static int[] bossMoveState = new int[5];
    /**
     * Per-slot tick counter that selects the current attack window. Each boss type jumps it
     * backwards to loop its patterns.
     */
    public static int[] bossAttackTimer = new int[5];
    /**
     * Set by some boss attacks and cleared by some falling effects. paint reads it to draw turrets
     * in their firing poses.
     */
    public static int[] bossAttackMode = new int[5];
    public static int[] enemyPhase = new int[5];
    /**
     * Death ticks per boss slot. Parts free their slot at 5, the body sets bossDefeated after 20,
     * and paint draws explosions while bossDeadTimer / 4 is at most 3.
     */
    public static int[] bossDeadTimer = new int[5];
    /**
     * Experience granted on death, filled in by setupLevel from the level number.
     */
    public static int[] bossScore = new int[5];
    public static boolean bossFight;
    public static int bossIndex;
    public static int effectCount;
    /**
     * Enemy shots and other hostile effects share these 100 slots; spawnParticle fills the first
     * inactive one.
     */
    public static boolean[] effectActive = new boolean[100];
    /**
     * Kind number from 0 to 22. It selects the movement in update, the sprite in paint and the hit
     * box from the tables in update.
     */
    public static int[] effectKind = new int[100];
    public static int[] effectX = new int[100];
    public static int[] effectY = new int[100];
    /**
     * Horizontal speed in tenths of a pixel per tick. enemyBulletDY holds the vertical speed in
     * the same unit.
     */
    public static int[] effectDir = new int[100];
    public static int[] enemyBulletDY = new int[100];
    /**
     * Age counter for the kinds that time their behaviour. It is reset to 0 on spawn.
     */
    public static int[] effectValue = new int[100];
    public static int[] rewardValues = new int[5];
    public static int rewardCount = 0;
    // options[0] switches the background music on or off
    public static boolean[] options = new boolean[3];
    public static int difficulty = 1;
    public static int stage = 1;
    /**
     * Counts ticks after gameOver is set. At 50 the game returns to the main menu.
     */
    public static int gameOverTimer = 0;
    public static int hitCount = 0;
    public static int bonusScore = 0;
    public static int timeBonus = 0;
    public static int totalScore = 0;
    public static int bestScore = 0;
    public static int rank = 0;
    public static boolean newRecord = false;
    public static boolean saved = false;
    public static int shakeTimer = 0;
    public static int shakeX = 0;
    public static int shakeY = 0;
    public static int blinkTimer = 0;
    public static int fadeLevel = 0;
    public static boolean fading = false;
    public static int keyState = 0;
    public static int lastKey = 0;
    /**
     * Holds the result of the last computeStep call, which is read straight after the call to aim
     * a shot.
     */
    public static int[] lastVector = new int[2];
    public static int[] upgradeLevels = new int[3];
    public static boolean[] upgradeOwned = new boolean[3];
    public static int[] upgradeCosts = new int[3];
    public static int[] upgradePrices = new int[3];
    public static int upgradeIndex;
    public GameHelper helper;
    /**
     * Cached stat editor background. drawStatsScreen loads it on first use, and run() drops it
     * outside state 8.
     */
    public Image backgroundImage = null;

    /**
     * Creates the music player, fixes the screen size, makes the off-screen buffer, turns every
     * option on and starts the frame thread. Failures while creating the player are printed and
     * skipped, leaving bgmPlayer null. gameState and the other static fields are not reset here,
     * so the thread continues from whatever values they hold, which is 0 on a first load of the
     * class.
     */
    public GameCanvas(Display display, Persiaprince midlet) {
        initCounter = 0;
        try {
            // Reads the MIDI track from the application resources. A failure lands in one of the
            // catch blocks below.
            bgmPlayer = Manager.createPlayer(getClass().getResourceAsStream("/back.mid"), "audio/midi");
            // A loop count of -1 makes the track repeat until it is stopped.
            bgmPlayer.setLoopCount(-1);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            System.out.println("Image Error");
        }
        assetsLoaded2 = false;
        this.midlet = midlet;
        this.display = display;
        // Full-screen mode removes the title and command areas, so the whole canvas can be drawn
        // on.
        setFullScreenMode(true);
        screenHeight = 204;
        screenWidth = 176;
        baseX = screenWidth / 2;
        // 176 / 50 gives 3 columns.
        tileColumns = screenWidth / tileWidth;
        // off-screen buffer the frame is drawn into
        background = Image.createImage(screenWidth, screenHeight);
        bufferGraphics = background.getGraphics();
        // Every option starts on, so music is enabled by default.
        for (int i = 0; i < options.length; i++) {
            options[i] = true;
        }
        running = true;
        // The frame loop starts before refreshText runs, so the first update may already be
        // running on the worker thread.
        thread = new Thread(this);
        thread.start();
        refreshText();
    }
	public static int stageEndTimer = 0;
	public static String[] labels = null;
	public static Image[] playerSprites = new Image[4];
	public static Image introImage;
	public static Image[] starImages = new Image[4];
	public static Image[] backgroundImages = new Image[5];
	public static Image[] bottleImages = new Image[2];
	public static Image[] enemySprites = new Image[7];
	public static Image[] effectSprites = new Image[0xa];
	public static Image[] bombSprites = new Image[0xf];
	public static Image[] bulletSprites = new Image[0xb];
	public static Image[] bombImages = new Image[4];
	public static Image[] enemyIcons = new Image[4];
	public static Image[] fireImages = new Image[4];
	public static Image[] floatingSprites = new Image[3];
	public static Image[] countdownSprites = new Image[7];
	public static int[] meteorType = new int[0x14];
	public static int[] meteorX = new int[0x14];
	public static int[] meteorY = new int[0x14];
	public static int maxHp = 0xa;
	public static int magic = 0x0;
	public static int maxMagic = 0xa;
	public static boolean inLevel = false;
	public static int pendingBonus = 0x0;
	public static int moveSpeed = 0x3;
	public static int deathFrame = 0x0;
	public static int hitCounter;
	public static int killCounter;
	public static int attackState;
	public static int attributePoints = 0x0;
	public static int[] powerLevels = new int[0x7];
	public static boolean attackActive = false;
	public static int attackType = 0x0;
	public static int attackX;
	public static int attackMirrorX;
	public static int barrageCount;
	public static int[] barrageX = new int[0x3];
	public static int[] barrageY = new int[0x3];
	public static int blinkCounter = 0x0;
	public static int flashTimer = 0x0;
	public static int fireCooldown;
	public static int bombOffset;
	public static int chargeFlag;
	public static int laserRange;
	public static boolean[] bulletActive = new boolean[0x32];
	public static int[] bulletFrame = new int[0x32];
	public static int[] bulletAnimTimer = new int[0x32];
	public static int[] bulletHit = new int[0x32];
	public static int[] bulletX = new int[0x32];
	public static int[] bulletY = new int[0x32];
	public static int[] bulletDX = new int[0x32];
	public static int[] bulletDY = new int[0x32];
	public static int[] barrageTimer = new int[0x3];
	public static int scriptTimer;
	public static int[] enemyDropType = new int[0x14];
	public static int bossWaitTimer = 0x0;
	public static int[] bossType = new int[0x5];
	public static int bossHealthMax = 0x0;
	public static int difficultyLevel = 0x1;
	public static int stageNumber = 0x1;
	public static boolean bossDefeated = false;
	public static boolean gameOver = false;
	public static int wavePhase = 0x0;
	public static int bannerTimer = 0x0;
	// frames of invulnerability after a hit
	public static int invincibleTimer = 0x0;

	public static int menuIndex2 = 0;

	public static int subIndex = 0;
	// state to return to when leaving the help screen
	public static int nextScreen = 0;

	public static int selectedAttribute = 0;

	public static Image imgBackground = null;
	// chance out of 50 that a hit is dodged
	public static int dodgeChance = 2;
	public static int moveDir = 2;
	public static int expToNext = 50;
	public static int expRatio = 0;
	//0：常规；1：攻击决定，2：攻击
	public static int attackTimer2; //攻击时间
	public static int attackPoints = 0;

	public static int skillPoints = 0; //技能点数
	public static boolean[] skillFlags = new boolean[15];

	public static int scrollY;
	public static int attackSpeed = 5;

	public static int optionIndex = 0;
	public static boolean[] itemActive = new boolean[20];

	public static boolean assetsLoaded;

	public static int bossTimer;

	public static boolean[] levelUnlocked = new boolean[3];
	public static int subStage = 0;
	public static int shakeTime = 0;

	public static int score = 0;
	public static int damageTaken = 0;
	public static int repeatCount = 0;
	public static int remainingItems = 0;
	public static int flashTime = 0;
	public static int messageTimer = 0;
	public static int helpPage = 0;
	public static int frameTick;
   //游戏状态
   private static final int GAME_INTRO = 2;
   private static final int SPLASH_PAGE = 3;//登入页
   private static final int GAME_SETTINGS = 4;//游戏设置
   private static final int LOAD_GAME = 7;//加载游戏
   private static final int GAME_PLAYING = 8;//游戏中
   private static final int PAUSE_MENU = 9;//暂停菜单
   private static final int GAME_HELP = 10;//游戏帮助
   private static final int GAME_WIN = 13;//成功
   private static final int GAME_OVER = 14;//失败

   private static final int ITEM_ICON_WIDTH = 13;
   private static final int ITEM_ICON_HEIGHT = 16;
   private static final int BACKGROUND_HEIGHT = 204;
   private static final int FALL_SPEED = 2;
   // player position at the moment of death
   public static int deathX = 0;
   public static int deathY = 0;
   public static int introTimer = 0;

   public static String[] menuItems = null;
   public static String footerLeft = "";
   public static String footerRight = "";
   public static Image shadowImage;
   public static int[] itemTypes = new int[20];
   public static int[] itemX = new int[20];
   public static int[] itemY = new int[20];
   public Game game;
    public static int pageIndex = 0;
    public static boolean gameFlag;
    public static final int[] _Obj_Width = {
        269, 250, 248, 315, 313,
        296, 298, 313, 315, 330,
        330, 283, 285, 325, 340
    };
    public static boolean modeFlag = false;
    public static boolean optionFlag = false;
    public static Image image = null;
    public static int playerHealth = 10;
    public static boolean playerAlive = false;
    public static int playerDx;
    public static int playerDy;
    public static int respawnCounter = 0;
    public static boolean shieldActive = false;

    // items
    public static int[] itemType = new int[20];
    public static int[] itemWidth = new int[20];
    public static int[] itemHeight = new int[20];

    public static int deathState;
    public static int[] bulletType = new int[50];
    public static int[] bulletOffset = new int[50];
    public static int[] bulletDx = new int[50];
    public static int[] bulletDy = new int[50];
    public static int[] enemyItem = new int[20];
    public static int[] enemyHp = new int[20];

    // particles, positions kept in tenths of a pixel
    public static boolean[] particleActive = new boolean[100];
    public static int[] particleType = new int[100];
    public static int[] particleDx = new int[100];
    public static int[] particleDy = new int[100];
    public static int[] particleFrame = new int[100];
    public static int enemiesSpawned = 0;
    public static int waveFinished = 0;
    public static int waveIndex = 0;

    /**
     * Frame loop of the worker thread. Each pass yields, and once frameDelay ms have passed it
     * advances the game, reads input, matches the music to the state and then requests a repaint.
     * Exceptions inside a frame are swallowed by the inner catch, so the loop carries on with the
     * next frame.
     */
    public void run() {
        long lastFrame = 0L;
        do {
            try {
                Thread.yield();
                try {
                    // Busy-waits with yield rather than sleeping. With frameDelay at 50, a frame
                    // runs at most once every 50 ms.
                    if (System.currentTimeMillis() - lastFrame >= frameDelay) {
                        lastFrame = System.currentTimeMillis();
                        // update is skipped while paused or editing stats, which freezes timers
                        // and motion. Input and repaint still run, so the back and star keys keep
                        // working.
                        if (!paused && !editingStats) {
                            update();
                            // The music only starts in state 8 with options[0] on, on a phone
                            // that made the player. The musicPlaying flag keeps start() from being
                            // called again on every frame.
                            if (gameState == 8 && options[0] && !musicPlaying && bgmPlayer != null) {
                                try {
                                    bgmPlayer.start();
                                    musicPlaying = true;
                                } catch (MediaException ex) {
                                    System.out.println("4:" + ex);
                                }
                            }
                        }
                        // Runs even while paused, because its back-key handling is how play
                        // resumes.
                        handleInput();
                        // Stops the music whenever play is paused, left, or has music switched
                        // off. The start test above brings it back once all three conditions
                        // clear.
                        if ((paused || gameState != 8 || !options[0]) && musicPlaying) {
                            try {
                                bgmPlayer.stop();
                                musicPlaying = false;
                            } catch (MediaException ex) {
                                System.out.println("4:" + ex);
                            }
                        }
                        // Drops the stat editor background outside play, except while the editor
                        // is open, so drawStatsScreen reloads it the next time it is needed.
                        if (gameState != 8 && !editingStats) {
                            backgroundImage = null;
                        }
                        // repaint only requests a paint, which the platform performs later. paint
                        // also changes state, for example by moving items and advancing special
                        // attacks.
                        repaint();
                        // Requests garbage collection on every frame.
                        System.gc();
                    }
                } catch (Exception ex) {}
            } catch (Exception ex) {
                return;
            }
        } while (running);
    }

    public void commandAction(Command command, Displayable displayable) {}

	/**
	 * Advances the current state by one tick. Only states 0, 1, 7 and 8 do work here; the other
	 * states change only through input.
	 */
	public void update() {
		switch (gameState) {
		// State 0 loads the shared images. If any of the first three loads fails, the outer catch
		// leaves the state at 0, and the whole step is tried again next frame.
		case 0: {
			try {
				splashImage = Image.createImage("/title.png");
				for (int i = 0x1; i < 0x5; ++i) {
					playerSprites[i - 0x1] = Image.createImage("/ship" + i + ".png");
				}
				introImage = Image.createImage("/first.png");
				// assetsLoaded2 guards the larger sprite set, so a later pass through state 0
				// reloads only the title, ship and intro images. If one of these loads fails, the
				// flag stays false and the game still moves on to state 2.
				if (!assetsLoaded2) {
					try {
						for (int i = 0x0; i < 0x9; i++) {
							bombSprites[i] = Image.createImage("/tshot" + i + ".png");
						}

						// paint draws item icons through game.drawRegion, cutting 13 by 16 pixel
						// frames out of this image.
						game = new Game("/bottle.png", 1, 1, true);
						bottleImages[0] = Image.createImage("/bottle.png");
						for (int i = 0x1; i < 0x5; i++) {
							enemyIcons[i - 0x1] = Image.createImage("/l" + i + ".png");
						}
						for (int i = 0x0; i < 0x7; i++) {
							enemySprites[i] = Image.createImage("/z" + i + ".png");
							countdownSprites[i] = Image.createImage("/power" + i + ".png");
						}
						for (int i = 0x0; i < 0xb; i++) {
							bulletSprites[i] = Image.createImage("/eshot" + i + ".png");
						}
						for (int i = 0x0; i < 0x4; i++) {
							bombImages[i] = Image.createImage("/bomb" + i + ".png");
							fireImages[i] = Image.createImage("/fire" + i + ".png");
						}
						for (int i = 0x0; i < 0x3; i++) {
							floatingSprites[i] = Image.createImage("/p" + i + ".png");
						}
						for (int i = 0x0; i < 0x4; i++) {
							starImages[i] = Image.createImage("/star" + i + ".png");
						}
						for (int i = 0x0; i < 0xa; i++) {
							effectSprites[i] = Image.createImage("/z0" + i + ".png");
						}
						assetsLoaded2 = true;
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}

				}
				setState(2);
			} catch (Exception ex) {
				System.out.println("Image Error");
			}
			break;
		}
		// State 1 waits 20 ticks and then goes to the main menu. setState(1) zeroes menuIndex
		// first.
		case 1: {
			++menuIndex;
			if (menuIndex >= 0x14) {
				setState(0x3);
			}
			if (introImage != null) {
				introImage = null;
			}
			break;
		}
		// State 7 spreads the stage's image loading over frames, one step per tick. For steps 0 to
		// 4, only the current stage's background is kept: step stageNumber - 1 loads it, and the
		// other steps null their slot. Each step also loads or clears bossImages[step] for the
		// current stage, and the step after 22 enters play. For example, stage 3 loads boss20 to
		// boss29 in steps 0 to 9 and clears slots 10 to 22.
		case 7: {
			try {
				// A negative counter acts as a delay: it climbs toward 0 before any loading
				// happens.
				if (frameCounter2 < 0x0) {
					++frameCounter2;
				}
				if ((frameCounter2 < 0x0) || (frameCounter2 > 0x16)) {
					if (frameCounter2 != 0x17) {
						break;
					}
					// Reached when the counter is 23, after 23 frames of loading, which is about
					// 1.15 s at 50 ms per frame.
					setState(8);
					break;
				} else {
					if ((frameCounter2 >= 0x0) && (frameCounter2 < 5)) {

						if (frameCounter2 == stageNumber - 1) {
							backgroundImages[stageNumber - 1] = Image.createImage("/bg" + (stageNumber - 1) + ".png");
						} else {
							backgroundImages[frameCounter2] = null;
						}
					}
					// Each branch increments the counter only after its createImage succeeds. An
					// exception skips the increment, so the same step is retried on the next tick.
					if (stageNumber == 2) {
						if ((frameCounter2 >= 0x0) && (frameCounter2 <= 9)) {
							bossImages[frameCounter2] = Image.createImage("/boss1" + frameCounter2 + ".png");
						} else {
							bossImages[frameCounter2] = null;
						}
						++frameCounter2;
					} else {
						if (stageNumber == 1) {
							if ((frameCounter2 >= 0x0) && (frameCounter2 < 6)) {
								bossImages[frameCounter2] = Image.createImage("/b" + frameCounter2 + ".png");
							} else {
								bossImages[frameCounter2] = null;
							}
							++frameCounter2;
						} else {
							if (stageNumber == 3) {
								if ((frameCounter2 >= 0x0) && (frameCounter2 <= 9)) {
									bossImages[frameCounter2] = Image.createImage("/boss2" + frameCounter2 + ".png");
								} else {
									bossImages[frameCounter2] = null;
								}
								++frameCounter2;
							} else {
								if (stageNumber == 4) {
									// Stage 4 uses slots 0 to 20, the most of any stage, which
									// leaves only 21 and 22 to clear.
									if ((frameCounter2 >= 0x0) && (frameCounter2 <= 20)) {
										bossImages[frameCounter2] = Image.createImage("/boss4" + frameCounter2 + ".png");
									} else {
										bossImages[frameCounter2] = null;
									}
									++frameCounter2;
								} else {
									if (stageNumber == 5) {
										if ((frameCounter2 >= 0x0) && (frameCounter2 <= 9)) {
											bossImages[frameCounter2] = Image.createImage("/boss5" + frameCounter2 + ".png");
										} else {
											// Stage 5 also takes four images from other bosses
											// into slots 10 to 13 at step 10. Steps 11 to 13 leave
											// those slots alone, and later steps null the rest.
											if (frameCounter2 == 10) {
												bossImages[0xa] = Image.createImage("/boss29.png");
												bossImages[0xb] = Image.createImage("/boss28.png");
												bossImages[0xc] = Image.createImage("/boss412.png");
												bossImages[0xd] = Image.createImage("/boss414.png");
											} else {
												if (frameCounter2 > 0xd) {
													bossImages[frameCounter2] = null;
												}
											}
										}
										++frameCounter2;
									}
								}
							}
						}
					}
				}
			} catch (Exception ex2) {
				System.out.println("AutoEvent-Image Error");
			}
			break;
		}
		// State 8 is one tick of play, in this order: regeneration and timers, the star field,
		// player shots, automatic fire and special attacks, the helper barrage, hostile effects,
		// bosses or enemies, damage to the player, the level script, and finally the end-of-stage
		// checks.
		case 8: {
			++frameTick;
			// Health regenerates one point every (120 - maxHp) ticks while it is below maxHp. At
			// the default maxHp of 10 that is every 110 ticks, about 5.5 s at 50 ms per tick.
			if ((frameTick % (0x78 - maxHp) == 0x0) && (health < maxHp)) {
				++health;
			}
			// Same rule for maxMagic: one point every (120 - maxMagic) ticks, 110 at the
			// default 10.
			if ((frameTick % (0x78 - maxMagic) == 0x0) && (magic < maxMagic)) {
				++magic;
			}
			if (wavePhase != 0x0) {
			}
			// Outside a level, once deathFrame passes 20 the run's stats are reset and gameOver
			// is set. That makes the end of this case count gameOverTimer to 50 and go to state 3.
			if (!inLevel) {
				++deathFrame;
				if (deathFrame > 0x14) {
					// Fewer than 50 unspent attribute points are replaced by 1; 50 or more are
					// kept.
					if (attributePoints < 0x32) {
						attributePoints = 1;
					}
					hitCounter = 0x0;
					killCounter = 0x0;
					shotLevel = 0x0;
					moveSpeed = 0x3;
					pendingBonus = 0x0;

					inLevel = false;
					gameOver = true;
				}
			}
			// bossHit marks only this tick's hits, so it is cleared before anything can hit.
			for (int i = 0x0; i < 0x5; ++i) {
				bossHit[i] = false;
			}
			if (flashTimer > 0x0) {
				--flashTimer;
			}
			if (blinkCounter > 0x0) {
				--blinkCounter;
			}
			if (bannerTimer > 0x0) {
				--bannerTimer;
			}
			if (invincibleTimer > 0x0) {
				--invincibleTimer;
			}
			// Twenty background stars. Slot i uses star image i & 3 and falls (i >> 2) + 2 pixels
			// per tick, so slots 0-3 move 2 px and slots 16-19 move 6 px. A star more than 10 px
			// below the screen returns at a random x and a y between -109 and -10.
			for (int i = 0x0; i < 0x14; ++i) {
				if (meteorY[i] >= screenHeight + 0xa) {
					meteorType[i] = i & 0x3;
					meteorX[i] = Math.abs(random.nextInt() % screenWidth);
					meteorY[i] = -Math.abs(random.nextInt() % 0x64) - 0xa;
				} else {
					meteorY[i] += (i >> 0x2) + 0x2;
				}
			}
			// player shots move twice per frame
			for (int pass = 0x0; pass < 0x2; ++pass) {
				for (int i = 0x0; i < 0x32; ++i) {
					if (bulletActive[i]) {
						bulletX[i] += bulletDX[i];
						bulletY[i] += bulletDY[i];
						// Types 1 to 5 animate. bulletAnimTimer steps them through frames 1 to 5,
						// five ticks each, and wraps at 26; for example, a timer of 12 gives frame
						// 3. Type 0 and the helper shots of type 6 and above keep their frame.
						if ((bulletFrame[i] > 0x0) && (bulletFrame[i] < 0x6)) {
							++bulletAnimTimer[i];
							if (bulletAnimTimer[i] <= 0x5) {
								bulletFrame[i] = 0x1;
							} else if ((bulletAnimTimer[i] > 0x5) && (bulletAnimTimer[i] <= 0xa)) {
								bulletFrame[i] = 0x2;
							} else if ((bulletAnimTimer[i] > 0xa) && (bulletAnimTimer[i] <= 0xf)) {
								bulletFrame[i] = 0x3;
							} else if ((bulletAnimTimer[i] > 0xf) && (bulletAnimTimer[i] <= 0x14)) {
								bulletFrame[i] = 0x4;
							} else if ((bulletAnimTimer[i] > 0x14) && (bulletAnimTimer[i] <= 0x19)) {
								bulletFrame[i] = 0x5;
							} else if (bulletAnimTimer[i] >= 0x19) {
								bulletAnimTimer[i] = 0x0;
								bulletFrame[i] = 0x1;
							}
						}
						// Shots are retired 10 px past either side or the bottom edge, and as soon
						// as they cross the top edge.
						if (bulletX[i] < -10) {
							bulletActive[i] = false;
						}
						if (bulletX[i] > screenWidth + 0xa) {
							bulletActive[i] = false;
						}
						if (bulletY[i] < 0x0) {
							bulletActive[i] = false;
						}
						if (bulletY[i] > screenHeight + 0xa) {
							bulletActive[i] = false;
						}
						// wavePhase 2 is the boss phase, so shots test the boss slots; otherwise
						// they test the 20 enemy slots.
						if (wavePhase == 0x2) {
							for (int j = 0x0; j < 0x5; ++j) {
								// A hit needs the shot within half the part's width and half its
								// height of the part's centre, with no extra margin.
								if ((bossType[j] != 0x0) && (bossActive[j])
										&& (Math.abs(bossX[j] - bulletX[i]) <= bossWidth[j] >> 0x1)
										&& (Math.abs(bossY[j] - bulletY[i]) <= bossHeight[j] >> 0x1)) {
									// Animated shots with frames 1 to 5 stay active and start
									// paint's flame animation through bulletHit. paint removes
									// them when bulletHit reaches 4, and until then they keep
									// moving and can hit again. Other shots vanish on contact.
									if ((bulletFrame[i] > 0x0) && (bulletFrame[i] < 0x6)) {
										bulletHit[i] = 0x1;
									} else {
										bulletActive[i] = false;
									}
									bossHit[j] = true;
									--bossHealth[j];
									// Helper shots, frame 6 and above, take 2 more, so they deal 3
									// per hit; a part with 80 health falls to 77.
									if (bulletFrame[i] >= 0x6) {
										bossHealth[j] -= 0x2;
									}
									// Once a part dies, bossActive is false, so later shots pass
									// through it and the experience is awarded only once.
									if (bossHealth[j] <= 0x0) {
										bossActive[j] = false;
										addExp(bossScore[j]);
									}
								}
							}
						} else {
							// Enemies get a 4-pixel margin on each side. An 18-wide kind 1 is hit
							// when the shot is within 9 + 4 = 13 px horizontally.
							for (int j = 0x0; j < 0x14; ++j) {
								if ((enemyType[j] != 0x0) && (enemyAlive[j])
										&& (Math.abs(enemyX[j] - bulletX[i]) <= (enemyWidth[j] >> 0x1) + 0x4)
										&& (Math.abs(enemyY[j] - bulletY[i]) <= (enemyHeight[j] >> 0x1) + 0x4)) {
									if ((bulletFrame[i] > 0x0) && (bulletFrame[i] < 0x6)) {
										bulletHit[i] = 0x1;
									} else {
										bulletActive[i] = false;
									}
									--enemyHealth[j];
									if (enemyHealth[j] <= 0x0) {
										// Here an item drops only when health lands exactly on 0.
										// The special attacks below drop it for any value of 0 or
										// less.
										if ((enemyDropType[j] != 0x0) && (enemyHealth[j] == 0x0)) {
											spawnItem(enemyDropType[j], enemyX[j], enemyY[j]);
										}
										enemyAlive[j] = false;
										addExp(enemyScore[j]);
									}
								}
							}
						}
					}
				}
			}
			// Automatic fire and special attacks work only while the ship is alive in the stage.
			if (inLevel) {
				// attackState 2 means the select key is charging, which suspends automatic fire.
				if (attackState != 0x2) {
					--fireCooldown;
					// Cases 0 to 2 reset the counter to 10 on the shot at 5, so they fire every 5
					// ticks. The default case keeps counting past 5, fires again at 0 together
					// with the two side shots, and only then resets, so its side shots come every
					// 10 ticks.
					if ((fireCooldown <= 0x0) || (fireCooldown == 0x5)) {
						// shotLevel picks the spread: 0 one shot, 1 two at ±4, 2 three at 0 and
						// ±8, 3 or more adds two at ±24 (fourth spawnBullet argument, offset from
						// playerX).
						switch (shotLevel) {
						case 0:
							spawnBullet(0x0, 0x0, -0x8, playerX, playerY);
							fireCooldown = 0xa;
							break;
						case 1:
							spawnBullet(0x0, 0x0, -0x8, playerX - 0x4, playerY);
							spawnBullet(0x0, 0x0, -0x8, playerX + 0x4, playerY);
							fireCooldown = 0xa;
							break;
						case 2:
							spawnBullet(0x0, 0x0, -0x8, playerX - 0x8, playerY);
							spawnBullet(0x0, 0x0, -0x8, playerX + 0x8, playerY);
							spawnBullet(0x0, 0x0, -0x8, playerX, playerY);
							fireCooldown = 0xa;
							break;
						default:
							spawnBullet(0x0, 0x0, -0x8, playerX, playerY);
							spawnBullet(0x0, 0x0, -0x8, playerX - 0x8, playerY);
							spawnBullet(0x0, 0x0, -0x8, playerX + 0x8, playerY);
							if (fireCooldown <= 0x0) {
								spawnBullet(0x1, 0x0, -0x5, playerX - 0x18, playerY);
								spawnBullet(0x1, 0x0, -0x5, playerX + 0x18, playerY);
								fireCooldown = 0xa;
							}
							break;
						}
					}
				}
				// attackState 1 is a special attack started by startAttack. paint ends it by
				// setting attackState back to 0.
				if (attackState == 0x1) {

					// bombOffset flips between 0 and 1 each tick, so paint alternates the beam
					// sprites.
					bombOffset = (0x1 - bombOffset);
					laserRange = 0x0;
					int targetSurvived = 0x0;
					switch (attackType) {
					case 0:
						// The loop ends after the first pass in which a hit target survives, so no
						// target loses more than 5 per tick. Each pass reaches bosses 20 pixels
						// further above the player, the spacing of the drawn column.
						for (int step = 0x0; step < 0xf; ++step) {
							if (wavePhase == 0x2) {
								for (int j = 0x0; j < 0x5; ++j) {
									if ((bossType[j] != 0x0) && (bossActive[j]) && (bossY[j] <= playerY)
											&& (bossY[j] >= playerY - laserRange)
											&& (Math.abs(bossX[j] - playerX) <= (bossWidth[j] >> 0x1) + 0x4)) {
										bossHit[j] = true;
										bossHealth[j] -= 0x5;
										if (bossHealth[j] <= 0x0) {
											bossActive[j] = false;
											addExp(bossScore[j]);
										} else {
											targetSurvived = 0x1;
										}
									}
								}
							} else {
								// Against enemies, the beam columns are the two x positions that
								// paint moves, attackX and its mirror, with no vertical limit.
								// laserRange only limits the boss test.
								for (int j = 0x0; j < 0x14; ++j) {
									if ((enemyType[j] != 0x0) && (enemyAlive[j])
											&& ((Math.abs(enemyX[j] - attackX) <= enemyWidth[j] >> 0x1)
													|| (Math.abs(enemyX[j] - attackMirrorX) <= enemyWidth[j] >> 0x1))) {
										enemyHealth[j] -= 0x5;
										if (enemyHealth[j] <= 0x0) {
											enemyAlive[j] = false;
											addExp(enemyScore[j]);
											if (enemyDropType[j] > 0x0) {
												spawnItem(enemyDropType[j], enemyX[j], enemyY[j]);
											}
										} else {
											targetSurvived = 0x1;
										}
									}
								}
							}
							if (targetSurvived != 0x0) {
								break;
							}
							laserRange += 0x14;
						}
						break;
					// Attack 1 strikes every live target on each tick. Damage is powerLevels[6] +
					// 1 below level 2 and powerLevels[6] from level 2 on, so levels 0 to 3 deal 1,
					// 2, 2 and 3.
					case 1:
						if (wavePhase == 0x2) {
							for (int j = 0x0; j < 0x5; ++j) {
								if ((bossType[j] != 0x0) && (bossActive[j])) {
									bossHit[j] = true;
									if (powerLevels[0x6] < 2) {
										bossHealth[j] -= powerLevels[0x6] + 0x1;
									} else {
										bossHealth[j] -= powerLevels[0x6];
									}
									if (bossHealth[j] <= 0x0) {
										bossActive[j] = false;
										addExp(bossScore[j]);
									} else {
										targetSurvived = 0x1;
									}
								}
							}
							// In the boss phase only boss slots are struck, and this break skips
							// the enemy loop.
							break;
						}
						for (int j = 0x0; j < 0x14; ++j) {
							if ((enemyType[j] != 0x0) && (enemyAlive[j])) {
								if (powerLevels[0x6] < 2) {
									enemyHealth[j] -= powerLevels[0x6] + 0x1;
								} else {
									enemyHealth[j] -= powerLevels[0x6];
								}
								if (enemyHealth[j] <= 0x0) {
									enemyAlive[j] = false;
									addExp(enemyScore[j]);
									if (enemyDropType[j] > 0x0) {
										spawnItem(enemyDropType[j], enemyX[j], enemyY[j]);
									}
								} else {
									targetSurvived = 0x1;
								}
							}
						}
						break;
					// Attack 2 moves the stars a second step, which doubles their speed. It
					// strikes every live target for attackType + shotDamages[1], which is 2 plus
					// the strength bonus.
					case 2:
						for (int j = 0x0; j < 0x14; ++j) {
							if (meteorY[j] >= screenHeight + 0xa) {
								meteorType[j] = j & 0x3;
								meteorX[j] = Math.abs(random.nextInt() % screenWidth);
								meteorY[j] = -Math.abs(random.nextInt() % 0x64) - 0xa;
							} else {
								meteorY[j] += (j >> 0x2) + 0x2;
							}
						}
						if (wavePhase == 0x2) {
							for (int j = 0x0; j < 0x5; ++j) {
								if ((bossType[j] != 0x0) && (bossActive[j])) {
									bossHit[j] = true;
									bossHealth[j] -= attackType + shotDamages[0x1];
									if (bossHealth[j] <= 0x0) {
										bossActive[j] = false;
										addExp(bossScore[j]);
									} else {
										targetSurvived = 0x1;
									}
								}
							}
							break;
						}
						for (int j = 0x0; j < 0x14; ++j) {
							if ((enemyType[j] != 0x0) && (enemyAlive[j])) {
								enemyHealth[j] -= attackType + shotDamages[0x1];
								if (enemyHealth[j] <= 0x0) {
									enemyAlive[j] = false;
									addExp(enemyScore[j]);
									if (enemyDropType[j] > 0x0) {
										spawnItem(enemyDropType[j], enemyX[j], enemyY[j]);
									}
								} else {
									targetSurvived = 0x1;
								}
							}
						}
						break;

					default:
						break;

					}
				}
			}
			// A barrage starts once chargeCount passes 10. A chargeCount of exactly 10 matches
			// none of the three branches and waits.
			if (!selectPressed && chargeCount > 0xa && !barrageActive) {
				// powerLevels[5] picks 1 to 3 helpers, and level 0 still gives one. They start 40
				// px above the ship with timers 80, 85 and 90. No movement branch matches a timer
				// of 80 or more, so the later helpers wait in place before following the same
				// path.
				barrageCount = powerLevels[0x5] == 0 ? 1 : powerLevels[0x5];
				barrageActive = true;
				attackState = 0x0;
				chargeCount = 0x0;
				barrageTimer[0x0] = 0x50;
				barrageX[0x0] = playerX;
				barrageY[0x0] = playerY - 0x28;
				if (barrageCount > 0x1) {
					barrageTimer[0x1] = 0x55;
					barrageX[0x1] = playerX;
					barrageY[0x1] = playerY - 0x28;
				}
				if (barrageCount > 0x2) {
					barrageTimer[0x2] = 0x5a;
					barrageX[0x2] = playerX;
					barrageY[0x2] = playerY - 0x28;
				}
			} else if (barrageTimer[0x0] > 0x0 && barrageActive) {
				for (int i = 0x0; i < barrageCount; ++i) {
					--barrageTimer[i];
					if ((barrageTimer[i] < 0x50) && (barrageTimer[i] >= 0x46)) {
						barrageX[i] += 0x2;
						barrageY[i] += 0x2;
					} else if ((barrageTimer[i] < 0x46) && (barrageTimer[i] >= 0x3c)) {
						barrageX[i] -= 0x2;
						barrageY[i] += 0x2;
					} else if ((barrageTimer[i] < 0x3c) && (barrageTimer[i] >= 0x32)) {
						barrageX[i] -= 0x2;
						barrageY[i] -= 0x2;
					} else if ((barrageTimer[i] < 0x32) && (barrageTimer[i] >= 0x28)) {
						barrageX[i] += 0x2;
						barrageY[i] -= 0x2;
					} else if ((barrageTimer[i] < 0x28) && (barrageTimer[i] >= 0x1e)) {
						barrageX[i] += 0x2;
						barrageY[i] += 0x2;
					} else if ((barrageTimer[i] < 0x1e) && (barrageTimer[i] >= 0x14)) {
						barrageX[i] -= 0x2;
						barrageY[i] += 0x2;
					} else if ((barrageTimer[i] < 0x14) && (barrageTimer[i] >= 0xa)) {
						barrageX[i] -= 0x2;
						barrageY[i] -= 0x2;
					} else if ((barrageTimer[i] < 0xa) && (barrageTimer[i] >= 0x0)) {
						barrageX[i] += 0x2;
						barrageY[i] -= 0x2;
					}
					// Helper 0 shoots every 5 ticks and the others every 3. Each fires an upward
					// shot of type 6 + i at 5 px per tick, from 8 px above itself.
					if (i > 0x0) {
						if (barrageTimer[i] % 0x3 == 0x0) {
							spawnBullet(0x6 + i, 0x0, -0x5, barrageX[i], barrageY[i] - 0x8);
						}
					} else if (barrageTimer[i] % 0x5 == 0x0) {
						spawnBullet(0x6 + i, 0x0, -0x5, barrageX[i], barrageY[i] - 0x8);
					}
					// Only helper 0's timer ends the barrage, so the helpers with later timers
					// stop with it.
					if (barrageTimer[0x0] <= 0x0) {
						attackState = 0x0;
						chargeFlag = 0x0;
						barrageActive = false;
					}
				}
			} else if (!selectPressed && chargeCount < 0xa && chargeCount > 0x0 && !barrageActive) {
				attackState = 0x0;
				chargeFlag = 0x0;
				chargeCount = 0x0;
				barrageActive = false;
			}
			// effect coordinates are kept in tenths of a pixel
			for (int i = 0x0; i < 0x64; ++i) {
				if (effectActive[i]) {
					// While a special attack runs, every hostile effect is removed on each tick.
					if (attackActive) {
						effectActive[i] = false;
					} else {
						switch (effectKind[i]) {
						// Straight movers. They are removed once 2 px past the left or top edge,
						// or 10 px past the right or bottom edge, with all values compared in
						// tenths.
						case 0x0:
						case 0x1:
						case 0x2:
						case 0x3:
						case 0x4:
						case 0x5:
						case 0x9:
						case 0xd:
						case 0xe:
						case 0xf:
						case 0x10:
						case 0x11:
						case 0x12:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							if (effectX[i] <= -0x14) {
								effectActive[i] = false;
							}
							if (effectX[i] >= (screenWidth + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							if (effectY[i] <= -0x14) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						// Kind 6 falls under gravity: its vertical speed grows by one tenth of a
						// pixel each tick. Boss 4 spawns it with speed 10, so after 5 ticks it
						// moves 1.5 px per tick.
						case 0x6:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							++enemyBulletDY[i];
							if (effectX[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectX[i] >= (screenWidth + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							if (effectY[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						// Kind 7 bounces between x 0 and screenWidth by forcing the sign of its
						// horizontal speed. It leaves only through the top or the bottom.
						case 0x7:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							if (effectX[i] <= 0x0) {
								effectDir[i] = Math.abs(effectDir[i]);
							}
							if (effectX[i] >= screenWidth * 0xa) {
								effectDir[i] = -Math.abs(effectDir[i]);
							}
							if (effectY[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						// Kind 8 is a short blast that lasts 5 ticks. paint draws it with drawIcon
						// on effectValue, and the contact check below does not remove it.
						case 0x8:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							++effectValue[i];
							if (effectValue[i] >= 0x5) {
								effectActive[i] = false;
							}
							break;
						// Kind 10 hovers for its first 100 ticks and drops an aimed kind 2 shot
						// every 10 ticks. After that it moves off at its own vertical speed.
						case 0xa:
							if (effectValue[i] >= 0x64) {
								effectY[i] += enemyBulletDY[i];
							}
							++effectValue[i];
							if ((effectValue[i] % 0xa == 0x0) && (effectValue[i] < 0x64)) {
								// computeStep gives 9 * 4 = 36 tenths along the main axis.
								// Doubled, the shot moves 7.2 px per tick in that direction.
								lastVector = computeStep(effectX[i] / 0xa, effectY[i] / 0xa, playerX, playerY, 0x4);
								spawnParticle(0x2, effectX[i] / 0xa, (effectY[i] / 0xa) + 0x5, lastVector[0x0] * 0x2,
										lastVector[0x1] * 0x2);
							}
							if (effectX[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectX[i] >= (screenWidth + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							if (effectY[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						// Kind 11 homes for 120 ticks. In each 12-tick cycle it moves for 10 ticks
						// and re-aims on the other 2, with a step of 36 tenths along the main
						// axis. After 120 ticks it flies straight.
						case 0xb:
							++effectValue[i];
							if (effectValue[i] > 0x78) {
								effectX[i] += effectDir[i];
								effectY[i] += enemyBulletDY[i];
							} else if (effectValue[i] % 0xc < 0xa) {
								effectX[i] += effectDir[i];
								effectY[i] += enemyBulletDY[i];
							} else if (effectValue[i] % 0xc < 0xc) {
								lastVector = computeStep(effectX[i] / 0xa, effectY[i] / 0xa, playerX, playerY, 0x4);
								effectDir[i] = lastVector[0x0];
								enemyBulletDY[i] = lastVector[0x1];
							}
							if (effectX[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectX[i] >= (screenWidth + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							if (effectY[i] <= -0x64) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						// When kind 12 reaches the ship's row, it bursts into 16 kind 3 shots at
						// the even table indices 0 to 30. It then clears bossAttackMode[0], so
						// paint draws the launcher in its resting pose.
						case 0xc:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							++effectValue[i];
							if (effectY[i] / 0xa >= playerY) {
								for (int j = 0x0; j < 0x20; j += 0x2) {
									spawnParticle(0x3, effectX[i] / 0xa, effectY[i] / 0xa, sinTable[j] * 0x4,
											cosTable[j] * 0x4);
								}
								effectActive[i] = false;
								bossAttackMode[0x0] = 0x0;
							}
							if (effectX[i] <= -0x14) {
								effectActive[i] = false;
							}
							if (effectX[i] >= (screenWidth + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							if (effectY[i] <= -0x14) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						// Kinds 19 and 20 leave only through the bottom edge, clearing
						// bossAttackMode[0] as they go.
						case 0x13:
						case 0x14:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							++effectValue[i];
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
								bossAttackMode[0x0] = 0x0;
							}
							break;
						// Kinds 21 and 22 move only vertically.
						case 0x15:
						case 0x16:
							effectY[i] += enemyBulletDY[i];
							if (effectX[i] <= -0x14) {
								effectActive[i] = false;
							}
							if (effectX[i] >= (screenWidth + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							if (effectY[i] <= -0x14) {
								effectActive[i] = false;
							}
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
							}
							break;
						default:
							break;
						}
					}
				}
			}
			// Boss phase. Slot 0 is handled before the parts, so the parts copy the body's
			// position from this same tick.
			if (wavePhase == 0x2) {
				// cleared while the main boss attacks, which halts its sideways movement
				int sinPhaseOfs = 0x1;
				for (int i = 0x0; i < 0x5; ++i) {
					switch (bossType[i]) {
					case 1:
						// When dead, the main body disables both parts. After 20 ticks
						// (bossDeadTimer / 4 >= 5), and only while deathFrame is at or below 0,
						// it clears its type and sets bossDefeated.
						if (i == 0x0) {
							if (!bossActive[i]) {
								blinkCounter = 0xa;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
								++bossDeadTimer[i];
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (deathFrame <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Type 1's attack cycle: ticks 10-18 spray from the living parts,
							// 40-49 drop paired shots, and 65 restarts at 0. From 70 the second
							// cycle runs bursts at 80-88 and 100-108 and a rotating double spray
							// at 120-159, and 170 loops back to 70.
							++bossAttackTimer[i];
							int[] laserCol = { 0x1, 0x1, 0x1, 0x2, 0x2, 0x2, 0x3, 0x3, 0x3 };
							// jj runs from 0 to 8, so the table index 16 + 2 * jj covers 16 to 32
							// and the sprays head downward or sideways.
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x13)) {
								int jj = bossAttackTimer[i] - 0xa;
								if (bossActive[0x1]) {
									spawnParticle(2, bossX[i] - 16, bossY[i] - 10, sinTable[jj * 0x2 + 0x10] * 6,
											cosTable[jj * 0x2 + 0x10] * 6);
									sinPhaseOfs = 0x0;
								}
								if (bossActive[0x2]) {
									spawnParticle(2, bossX[i] + 16, bossY[i] - 10, -sinTable[jj * 0x2 + 0x10] * 6,
											cosTable[jj * 0x2 + 0x10] * 6);
									sinPhaseOfs = 0x0;
								}
							} else if ((bossX[i] == baseX) && (bossY[i] == 0x20)) {
								spawnParticle(0x5, baseX - 0x4, bossY[i] + 0xa, -0x18, 0x20);
								spawnParticle(0x5, baseX - 0x4, bossY[i] + 0xa, -0xc, 0x24);
								spawnParticle(0x5, baseX, bossY[i] + 0xa, 0x0, 0x28);
								spawnParticle(0x5, baseX + 0x4, bossY[i] + 0xa, 0xc, 0x24);
								spawnParticle(0x5, baseX + 0x4, bossY[i] + 0xa, 0x18, 0x20);
								spawnParticle(0x5, baseX + 0x6, bossY[i] + 0xa, 0x20, 0x1c);
								spawnParticle(0x5, baseX - 0x6, bossY[i] + 0xa, -0x20, 0x1c);
							} else if ((bossAttackTimer[i] >= 0x28) && (bossAttackTimer[i] < 0x32)
									&& (bossAttackTimer[i] % 0x2 == 0x0)) {
								if (bossActive[0x1]) {
									spawnParticle(0x4, bossX[i] - 24 - 4, bossY[i] + 22, 0x0, 0x50);
									spawnParticle(0x4, bossX[i] - 24 + 4, bossY[i] + 22, 0x0, 0x50);
								}
								if (bossActive[0x2]) {
									spawnParticle(0x4, bossX[i] + 24 - 4, bossY[i] + 22, 0x0, 0x50);
									spawnParticle(0x4, bossX[i] + 24 + 4, bossY[i] + 22, 0x0, 0x50);
								}
							} else if (bossAttackTimer[i] == 0x41) {
								bossAttackTimer[i] = 0x0;
							} else if (((bossAttackTimer[i] >= 0x50) && (bossAttackTimer[i] < 0x59))
									|| ((bossAttackTimer[i] >= 0x64) && (bossAttackTimer[i] < 0x6d))) {
								if (bossAttackTimer[i] % 0x3 == 0x0) {
									if (bossActive[0x1]) {
										spawnParticle(0x4, bossX[i] - 27 - 4, bossY[i] + 6 + 25, 0x0, 0x3c);
										spawnParticle(0x4, bossX[i] - 27 + 4, bossY[i] + 6 + 25, 0x0, 0x3c);
									}
									if (bossActive[0x2]) {
										spawnParticle(0x4, bossX[i] + 27 - 4, bossY[i] + 6 + 25, 0x0, 0x3c);
										spawnParticle(0x4, bossX[i] + 27 + 4, bossY[i] + 6 + 25, 0x0, 0x3c);
									}
								}
							} else if ((bossAttackTimer[i] >= 0x78) && (bossAttackTimer[i] < 0xa0)) {
								int jj = (bossAttackTimer[i] - 0x78) % 0xf;
								spawnParticle(0x2, bossX[i], bossY[i], sinTable[jj * 0x2 + 0x6] * 0xa,
										cosTable[jj * 0x2 + 0x6] * 0xa);
								spawnParticle(0x2, bossX[i], bossY[i], sinTable[jj * 0x2 + 0x6] * -0xa,
										cosTable[jj * 0x2 + 0x6] * -0xa);
								sinPhaseOfs = 0x0;
							} else if (bossAttackTimer[i] == 0xaa) {
								bossAttackTimer[i] = 0x46;
							}
							// At half health, the cycle jumps to the second pattern; with a
							// maximum of 500, that happens at 250.
							if ((bossAttackTimer[i] < 0x46) && (bossHealth[0x0] <= bossHealthMax / 0x2)) {
								bossAttackTimer[i] = 0x46;
							}
							// Movement: state 0 descends 4 px per tick until half the body's
							// height, and states 1 and 2 sweep 2 px per tick between the edges
							// while sinPhaseOfs is 1. Tick 70 starts a dive to screenHeight - 50,
							// and state 4 climbs back and sweeps toward the other side of the
							// centre. Each continue skips the part-following code below, which is
							// only for slots 1 and 2.
							switch (bossMoveState[i]) {
							case 0:
								bossY[i] += 0x4;
								if (bossY[i] >= bossHeight[i] / 0x2 + 0x0) {
									bossMoveState[i] = 0x1;
								}
								continue;
							case 1:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								bossX[i] -= 0x2;
								if (bossX[i] <= bossWidth[i] / 0x2) {
									bossMoveState[i] = 0x2;
									continue;
								}
								if (bossAttackTimer[i] == 0x46) {
									bossMoveState[i] = 0x3;
								}
								continue;
							case 2:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								bossX[i] += 0x2;
								if (bossX[i] >= screenWidth - bossWidth[i] / 0x2) {
									bossMoveState[i] = 0x1;
									continue;
								}
								if (bossAttackTimer[i] == 0x46) {
									bossMoveState[i] = 0x3;
								}
								continue;
							case 3:
								bossY[i] += 0x4;
								if (bossY[i] >= screenHeight - 0x32) {
									bossMoveState[i] = 0x4;
								}
								continue;
							case 4:
								bossY[i] -= 0x4;
								if (bossY[i] <= bossHeight[i] / 0x2 + 0x0) {
									if (bossX[i] > baseX) {
										bossMoveState[i] = 0x1;
										continue;
									}
									bossMoveState[i] = 0x2;
								}
								continue;
							default:
								continue;
							}
						}
						// Slots 1 and 2: a dead part counts 5 ticks and then frees its slot. A
						// live part is pinned to the body on every tick at ±27 across and 6 down,
						// which replaces the starting offsets from setupLevel.
						if (!bossActive[i]) {
							++bossDeadTimer[i];
							if (bossDeadTimer[i] >= 0x5) {
								bossType[i] = 0x0;
							}
							break;
						}
						if (i == 0x1) {
							bossX[0x1] = bossX[0x0] - 27;
							bossY[0x1] = bossY[0x0] + 6;
							break;
						}
						if (i == 0x2) {
							bossX[0x2] = bossX[0x0] + 27;
							bossY[0x2] = bossY[0x0] + 6;
						}
						break;
					case 2:
						if (i == 0x0) {
							if (!bossActive[i]) {
								blinkCounter = 0xa;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
								++bossDeadTimer[i];
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (deathFrame <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Type 2's cycle: ticks 10-24 and 80-94 throw three random downward
							// shots on even ticks, and 40 launches a kind 12 bomb from a living
							// side part. Ticks 50-64 and 100-114 drop paired shots, and 95
							// restarts at 0. At 120-169 the body stops and fans shots from both
							// sides, and 180 returns to 100.
							++bossAttackTimer[i];
							if (((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x19))
									|| ((bossAttackTimer[i] >= 0x50) && (bossAttackTimer[i] < 0x5f))) {
								if (bossAttackTimer[i] % 0x2 == 0x0) {
									// A random index from 16 to 31 keeps the vertical speed at 0
									// or more, so these shots never go up.
									int sd = (Math.abs(random.nextInt() % 0x10)) + 0x10;
									spawnParticle(0x0, bossX[i], bossY[i], sinTable[sd] * 0x3, cosTable[sd] * 0x3);
									sd = (Math.abs(random.nextInt() % 0x10)) + 0x10;
									spawnParticle(0x0, bossX[i], bossY[i], sinTable[sd] * 0x3, cosTable[sd] * 0x3);
									sd = (Math.abs(random.nextInt() % 0x10)) + 0x10;
									spawnParticle(0x0, bossX[i], bossY[i], sinTable[sd] * 0x3, cosTable[sd] * 0x3);
								}
							} else if (bossAttackTimer[i] == 0x28) {
								// Right of centre, the bomb comes from 35 px right of the body
								// while part 1 lives; left of centre, from 35 px left while part 2
								// lives. bossAttackMode tells paint which turret is firing.
								if ((bossX[i] > screenWidth / 0x2) && (bossActive[0x1])) {
									spawnParticle(0xc, bossX[i] + 0x23, bossY[i], 0x0, 0x50);
									bossAttackMode[0x0] = 0x1;
								} else if ((bossX[i] < screenWidth / 0x2) && (bossActive[0x2])) {
									spawnParticle(0xc, bossX[i] - 0x23, bossY[i], 0x0, 0x50);
									bossAttackMode[0x0] = 0x2;
								}
								sinPhaseOfs = 0x0;
							} else if (((bossAttackTimer[i] >= 0x32) && (bossAttackTimer[i] < 0x41))
									|| ((bossAttackTimer[i] >= 0x64) && (bossAttackTimer[i] < 0x73))) {
								if (bossAttackTimer[i] % 0x3 == 0x0) {
									spawnParticle(0x4, bossX[i], bossY[i] + 0x14, 0x0, 0x3c);
									spawnParticle(0x4, bossX[i], bossY[i] + 0x14, 0x0, 0x3c);
								}
							} else if (bossAttackTimer[i] == 0x5f) {
								bossAttackTimer[i] = 0x0;
							} else if ((bossAttackTimer[i] >= 0x78) && (bossAttackTimer[i] < 0xaa)) {
								if ((bossAttackTimer[i] >= 0x82) && (bossAttackTimer[i] < 0x96)
										&& (bossAttackTimer[i] % 4 == 0x0)) {
									for (int j2 = 0x2; j2 <= 0xc; j2 += 0x2) {
										spawnParticle(0x5, bossX[i] - 0x9, bossY[i] - 0x4, sinTable[j2 + 0x10] * 0x8,
												cosTable[j2 + 0x10] * 0x8);
										spawnParticle(0x5, bossX[i] + 0x9, bossY[i] - 0x4, -sinTable[j2 + 0x10] * 0x8,
												cosTable[j2 + 0x10] * 0x8);
									}
								}
								sinPhaseOfs = 0x0;
							} else if (bossAttackTimer[i] == 0xb4) {
								bossAttackTimer[i] = 0x64;
							} else if ((bossAttackTimer[i] < 0x64) && (bossHealth[i] <= bossHealthMax >> 0x1)) {
								bossAttackTimer[i] = 0x64;
							}
							switch (bossMoveState[i]) {
							case 0:
								bossY[i] += 0x4;
								if (bossY[i] >= (bossHeight[i] >> 0x1) + 0x0) {
									bossMoveState[i] = 0x1;
								}
								continue;
							case 1:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								bossX[i] -= 0x2;
								// Type 2 sweeps 2 px per tick between bossWidth + 20 and
								// screenWidth - (bossWidth + 20), which is 40 to 136 for a width
								// of 20.
								if (bossX[i] <= bossWidth[i] + 0x14) {
									bossMoveState[i] = 0x2;
								}
								continue;
							case 2:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								bossX[i] += 0x2;
								if (bossX[i] >= screenWidth - (bossWidth[i] + 0x14)) {
									bossMoveState[i] = 0x1;
								}
								continue;
							default:
								continue;
							}
						}
						if (!bossActive[i]) {
							++bossDeadTimer[i];
							if (bossDeadTimer[i] >= 0x5) {
								bossType[i] = 0x0;
							}
							break;
						}
						if (i == 0x1) {
							// Type 2's parts ride 25 px to each side and 6 px above the body.
							bossX[0x1] = bossX[0x0] - 25;
							bossY[0x1] = bossY[0x0] - 6;
							break;
						}
						if (i == 0x2) {
							bossX[0x2] = bossX[0x0] + 25;
							bossY[0x2] = bossY[0x0] - 6;
						}
						break;
					case 0x3:
						if (i == 0x0) {
							if (!bossActive[i]) {
								blinkCounter = 0xa;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
								++bossDeadTimer[i];
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (deathFrame <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Type 3's cycle: ticks 10-49 fire paired kind 13 shots every 5 ticks,
							// 70-99 spray four ways from each living part every 4 ticks, and 120
							// restarts. From 130 the second cycle streams mirrored shots at
							// 160-299 before 320 returns to 130.
							++bossAttackTimer[i];
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x32)) {
								if (bossAttackTimer[i] % 0x5 == 0x0) {
									spawnParticle(0xd, bossX[i] + 0x12, bossY[i] + 4, 0x0, 0x50);
									spawnParticle(0xd, bossX[i] - 0x12, bossY[i] + 4, 0x0, 0x50);
									sinPhaseOfs = 0x0;
								}
							} else if ((bossAttackTimer[i] >= 0x46) && (bossAttackTimer[i] < 0x64)) {
								if (bossAttackTimer[i] % 0x4 == 0x0) {
									if (bossActive[0x1]) {
										// kk is 0 to 7, and the four shots add 0, 8, 16 and 24 to
										// it. These are a quarter of the 32-entry table apart, so
										// the shots leave in four directions at right angles.
										int kk = Math.abs(random.nextInt() % 0x8);
										spawnParticle(0x9, bossX[i] + 0x12, bossY[i] + 10, sinTable[kk] * 0x6,
												cosTable[kk] * 0x6);
										spawnParticle(0x9, bossX[i] + 0x12, bossY[i] + 10, sinTable[kk + 0x8] * 0x6,
												cosTable[kk + 0x8] * 0x6);
										spawnParticle(0x9, bossX[i] + 0x12, bossY[i] + 10, sinTable[kk + 0x10] * 0x6,
												cosTable[kk + 0x10] * 0x6);
										spawnParticle(0x9, bossX[i] + 0x12, bossY[i] + 10, sinTable[kk + 0x18] * 0x6,
												cosTable[kk + 0x18] * 0x6);
									}
									if (bossActive[0x2]) {
										int kk = Math.abs(random.nextInt() % 0x8);
										spawnParticle(0x9, bossX[i] - 0x12, bossY[i] + 10, sinTable[kk] * 0x6,
												cosTable[kk] * 0x6);
										spawnParticle(0x9, bossX[i] - 0x12, bossY[i] + 10, sinTable[kk + 0x8] * 0x6,
												cosTable[kk + 0x8] * 0x6);
										spawnParticle(0x9, bossX[i] - 0x12, bossY[i] + 10, sinTable[kk + 0x10] * 0x6,
												cosTable[kk + 0x10] * 0x6);
										spawnParticle(0x9, bossX[i] - 0x12, bossY[i] + 10, sinTable[kk + 0x18] * 0x6,
												cosTable[kk + 0x18] * 0x6);
									}
								}
								sinPhaseOfs = 0x0;
							} else if (bossAttackTimer[i] == 0x78) {
								bossAttackTimer[i] = 0x0;
							} else if ((bossAttackTimer[i] >= 0xa0) && (bossAttackTimer[i] < 0x12c)) {
								// The two streams rotate through the table one index per tick, one
								// of them mirrored on x, so the pattern turns a full circle every
								// 32 ticks.
								int jj = (bossAttackTimer[i] - 0xa0) % 0x20;
								spawnParticle(2, bossX[i], bossY[i], sinTable[jj] * 0x4, cosTable[jj] * 0x4);
								spawnParticle(3, bossX[i], bossY[i], -sinTable[jj] * 0x4, cosTable[jj] * 0x4);
							} else if (bossAttackTimer[i] == 0x140) {
								bossAttackTimer[i] = 0x82;
							}
							// At half health the cycle jumps to 130, the start of the second
							// pattern.
							if ((bossAttackTimer[i] < 0x82) && (bossHealth[i] <= bossHealthMax >> 0x1)) {
								bossAttackTimer[i] = 0x82;
							}
							switch (bossMoveState[i]) {
							case 0:
								bossY[i] += 0x4;
								if (bossY[i] >= (bossHeight[i] >> 0x1) + 0x0) {
									bossMoveState[i] = 0x1;
								}
								continue;
							case 1:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								// Type 3 moves 1 px per tick, half the speed of types 1 and 2.
								--bossX[i];
								if (bossX[i] <= bossWidth[i] + 0x14) {
									bossMoveState[i] = 0x2;
								}
								continue;
							case 2:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								++bossX[i];
								if (bossX[i] >= screenWidth - (bossWidth[i] + 0x14)) {
									bossMoveState[i] = 0x1;
								}
								continue;
							default:
								continue;
							}
						}
						if (!bossActive[i]) {
							++bossDeadTimer[i];
							if (bossDeadTimer[i] >= 0x5) {
								bossType[i] = 0x0;
							}
							break;
						}
						if (i == 0x1) {
							bossX[0x1] = bossX[0x0] - 21;
							bossY[0x1] = bossY[0x0] + 7;
							break;
						}
						if (i == 0x2) {
							bossX[0x2] = bossX[0x0] + 21;
							bossY[0x2] = bossY[0x0] + 7;
						}
						break;
					case 0x4:
						if (i == 0x0) {
							if (!bossActive[i]) {
								blinkCounter = 0xa;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
								++bossDeadTimer[i];
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (deathFrame <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Type 4's cycle: ticks 10-39 drop falling shots, 70-144 pour kinds
							// 14, 15 and 16 from the part positions in three 25-tick windows, and
							// 160 restarts. The second cycle fires kind 19 at 190 and 270 and kind
							// 20 on every third tick of 220-239, and 280 returns to 160.
							++bossAttackTimer[i];
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x28)) {
								if (bossAttackTimer[i] % 0x2 == 0x0) {
									if (bossAttackTimer[i] % 0x2 == 0x0) {
										// The horizontal speed is random from -20 to 20 tenths,
										// and kind 6 then accelerates downward.
										int sd = (Math.abs(random.nextInt() % 0x29)) - 0x14;
										spawnParticle(0x6, bossX[i], bossY[i] + 0xa, sd, 0xa);
									}
									sinPhaseOfs = 0x0;
								}
							} else if ((bossAttackTimer[i] >= 0x46) && (bossAttackTimer[i] < 0x5f)) {
								if (bossActive[0x2]) {
									spawnParticle(0xe, bossX[i] + 0x14, bossY[i] + 0x32, 0x0, 0x64);
								}
								if (bossActive[0x1]) {
									spawnParticle(0xe, bossX[i] - 0x14, bossY[i] + 0x32, 0x0, 0x64);
								}
							} else if ((bossAttackTimer[i] >= 0x5f) && (bossAttackTimer[i] < 0x78)) {
								if (bossActive[0x2]) {
									spawnParticle(0xf, bossX[i] + 0x14, bossY[i] + 0x36, 0x0, 0x64);
								}
								if (bossActive[0x1]) {
									spawnParticle(0xf, bossX[i] - 0x14, bossY[i] + 0x36, 0x0, 0x64);
								}
							} else if ((bossAttackTimer[i] >= 0x78) && (bossAttackTimer[i] < 0x91)) {
								if (bossActive[0x2]) {
									spawnParticle(0x10, bossX[i] + 0x14, bossY[i] + 0x36, 0x0, 0x64);
								}
								if (bossActive[0x1]) {
									spawnParticle(0x10, bossX[i] - 0x14, bossY[i] + 0x36, 0x0, 0x64);
								}
							} else if (bossAttackTimer[i] == 0xa0) {
								bossAttackTimer[i] = 0x0;
							} else if ((bossAttackTimer[i] != 0xbe) && (bossAttackTimer[i] != 0x10e)) {
								if ((bossAttackTimer[i] >= 0xdc) && (bossAttackTimer[i] < 0xf0)
										&& (bossAttackTimer[i] % 0x3 == 0x0)) {
									spawnParticle(0x14, bossX[i], bossY[i] + 0x24, 0x0, 0x50);
									bossAttackMode[i] = 0x2;
								} else if (bossAttackTimer[i] == 0x118) {
									bossAttackTimer[i] = 0xa0;
								}
							} else {
								spawnParticle(0x13, bossX[i], bossY[i] + 0xf, 0x0, 0x50);
								bossAttackMode[i] = 0x1;
							}
							// At half health, this check runs on every tick outside the chain. It
							// keeps the cycle at 160 or later and switches off both side parts.
							if ((bossAttackTimer[i] <= 0xa0) && (bossHealth[i] <= bossHealthMax >> 0x1)) {
								bossAttackTimer[i] = 0xa0;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
							}
							switch (bossMoveState[i]) {
							case 0:
								bossY[i] += 0x4;
								if (bossY[i] >= (bossHeight[i] >> 0x1) + 0x0) {
									bossMoveState[i] = 0x1;
								}
								continue;
							case 1:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								--bossX[i];
								if (bossX[i] <= bossWidth[i] + 0x14) {
									bossMoveState[i] = 0x2;
								}
								continue;
							case 2:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								++bossX[i];
								if (bossX[i] >= screenWidth - (bossWidth[i] + 0x14)) {
									bossMoveState[i] = 0x1;
								}
								continue;
							default:
								continue;
							}
						}
						if (!bossActive[i]) {
							++bossDeadTimer[i];
							if (bossDeadTimer[i] >= 0x5) {
								bossType[i] = 0x0;
							}
							break;
						}
						if (i == 0x1) {
							bossX[0x1] = bossX[0x0] - 21;
							bossY[0x1] = bossY[0x0] + 7;
							break;
						}
						if (i == 0x2) {
							bossX[0x2] = bossX[0x0] + 21;
							bossY[0x2] = bossY[0x0] + 7;
						}
						break;
					case 0x5:
						if (i == 0x0) {
							if (!bossActive[i]) {
								blinkCounter = 0xa;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
								++bossDeadTimer[i];
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (deathFrame <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Type 5 runs the longest cycle, with many windows and random
							// restarts. Ticks 10-49 spray from two jittered guns, 70-119 fire
							// 16-shot rings, 130-169 fire paired kind 21 shots, and 190-199 are a
							// pause. Ticks 210-239 fire a row of eight kind 22 shots, 250-269 fast
							// kind 21 bursts, and 280 restarts at a random tick from 1 to 280.
							++bossAttackTimer[i];
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x32)) {
								int sd = Math.abs(random.nextInt() % 0x10) + 0x10;
								// xoff is random from -8 to 8 pixels.
								int xoff = (Math.abs(random.nextInt() % 0x11)) - 0x8;
								spawnParticle(0x5, bossX[i] + 0xd + xoff, bossY[i] + 0x2b, sinTable[sd] * 0x8,
										cosTable[sd] * 0x8);
								sd = Math.abs(random.nextInt() % 0x10) + 0x10;
								xoff = (Math.abs(random.nextInt() % 0x11)) - 0x8;
								spawnParticle(0x5, bossX[i] - 0xd + xoff, bossY[i] + 0x2b, sinTable[sd] * 0x8,
										cosTable[sd] * 0x8);
								sinPhaseOfs = 0x0;
							} else if ((bossAttackTimer[i] >= 0x46) && (bossAttackTimer[i] < 0x78)) {
								if (bossAttackTimer[i] % 0xa == 0x0) {
									for (int j2 = 0x0; j2 < 0x20; j2 += 0x2) {
										spawnParticle(0x1, bossX[i], bossY[i] + 0x16, sinTable[j2] * 0x8,
												cosTable[j2] * 0x8);
									}
								}
							} else if ((bossAttackTimer[i] >= 0x82) && (bossAttackTimer[i] < 0xaa)) {
								if (bossAttackTimer[i] % 0x4 == 0x0) {
									spawnParticle(0x15, bossX[i] - 0x5, bossY[i] + 0x26, 0x0, 0x3c);
									spawnParticle(0x15, bossX[i] + 0x5, bossY[i] + 0x26, 0x0, 0x3c);
								}
							} else if ((bossAttackTimer[i] >= 0xbe) && (bossAttackTimer[i] < 0xc8)) {
								sinPhaseOfs = 0x0;
							} else if ((bossAttackTimer[i] >= 0xd2) && (bossAttackTimer[i] < 0xf0)
									&& (bossAttackTimer[i] % 0xa == 0x0)) {
								for (int j2 = 0x1; j2 < 0x5; ++j2) {
									spawnParticle(0x16, bossX[i] + j2 * 0x1c, bossY[i] + 0x18, 0x0, 0x50);
									spawnParticle(0x16, bossX[i] - j2 * 0x1c, bossY[i] + 0x18, 0x0, 0x50);
								}
								bossAttackMode[i] = 0x2;
							} else if ((bossAttackTimer[i] >= 0xfa) && (bossAttackTimer[i] < 0x10e)) {
								if (bossAttackTimer[i] % 0x2 == 0x0) {
									spawnParticle(0x15, bossX[i] - 0x2, bossY[i] + 0x22, 0x0, 0x78);
									spawnParticle(0x15, bossX[i] + 0x2, bossY[i] + 0x22, 0x0, 0x78);
									spawnParticle(0x15, bossX[i], bossY[i] + 0x2a, 0x0, 0x78);
								}
								sinPhaseOfs = 0x0;
							} else if (bossAttackTimer[i] == 0x118) {
								bossAttackTimer[i] = Math.abs(random.nextInt() % 0x118) + 0x1;
							} else if ((bossAttackTimer[i] >= 0x12c) && (bossAttackTimer[i] < 0x140)) {
								spawnParticle(0x4, Math.abs(random.nextInt() % screenWidth), 0x0, 0x0, 0x3c);
								--bossY[i];
							} else if ((bossAttackTimer[i] >= 0x154) && (bossAttackTimer[i] < 0x168)
									&& (bossAttackTimer[i] % 0x5 == 0x0)) {
								for (int j3 = 0x0; j3 < 0x20; j3 += 0x2) {
									spawnParticle(0x9, bossX[i], bossY[i] + 0x16, sinTable[j3] * 0x8,
											cosTable[j3] * 0x8);
								}
							} else if ((bossAttackTimer[i] >= 0x172) && (bossAttackTimer[i] < 0x1f4)) {
								if (bossAttackTimer[i] % 0x1e == 0x0) {
									spawnParticle(0xa, bossX[0x0], bossY[0x0] + 0x32, 0x0, 0x50);
								}
								if ((bossAttackTimer[i] >= 0x186) && (bossAttackTimer[i] < 0x1ae)) {
									if (bossAttackTimer[i] % 0x2 == 0x0) {
										int jj = (bossAttackTimer[i] - 0x186) / 0x2 % 0x8;
										spawnParticle(0x9, bossX[i], bossY[i] + 0xa, sinTable[jj] * 0x6,
												cosTable[jj] * 0x6);
										spawnParticle(0x9, bossX[i], bossY[i] + 0xa, sinTable[jj + 0x8] * 0x6,
												cosTable[jj + 0x8] * 0x6);
										spawnParticle(0x9, bossX[i], bossY[i] + 0xa, sinTable[jj + 0x10] * 0x6,
												cosTable[jj + 0x10] * 0x6);
										spawnParticle(0x9, bossX[i], bossY[i] + 0xa, sinTable[jj + 0x18] * 0x6,
												cosTable[jj + 0x18] * 0x6);
									}
								} else if ((bossAttackTimer[i] >= 0x1c2) && (bossAttackTimer[i] < 0x1d6)
										&& (bossAttackTimer[i] % 0x4 == 0x0)) {
									spawnParticle(0x15, bossX[i] - 0x5, bossY[i] + 0x26, 0x0, 0x64);
									spawnParticle(0x15, bossX[i] + 0x5, bossY[i] + 0x26, 0x0, 0x64);
								}
							} else if ((bossAttackTimer[i] <= 0x118) && (bossHealth[i] <= bossHealthMax >> 0x1)) {
								bossAttackTimer[i] = 0x14a;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
							} else if (bossAttackTimer[i] > 0x1f4) {
								bossAttackTimer[i] = Math.abs(random.nextInt() % 330) + 1;
							}
							switch (bossMoveState[i]) {
							case 0:
								bossY[i] += 0x4;
								if (bossY[i] >= (bossHeight[i] >> 0x1) + 0x0) {
									bossMoveState[i] = 0x1;
								}
								continue;
							case 1:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								--bossX[i];
								// Type 5 sweeps between bossWidth + 5 and screenWidth - (bossWidth
								// + 5), which is 25 to 151 for its width of 20.
								if (bossX[i] <= bossWidth[i] + 0x5) {
									bossMoveState[i] = 0x2;
								}
								continue;
							case 2:
								if (sinPhaseOfs == 0x0) {
									continue;
								}
								++bossX[i];
								if (bossX[i] >= screenWidth - (bossWidth[i] + 0x5)) {
									bossMoveState[i] = 0x1;
								}
								continue;
							default:
								continue;
							}
						}
						if (!bossActive[i]) {
							++bossDeadTimer[i];
							if (bossDeadTimer[i] >= 0x5) {
								bossType[i] = 0x0;
							}
							break;
						}
						if (i == 0x1) {
							bossX[0x1] = bossX[0x0] - 21;
							bossY[0x1] = bossY[0x0] + 7;
							break;
						}
						if (i == 0x2) {
							bossX[0x2] = bossX[0x0] + 21;
							bossY[0x2] = bossY[0x0] + 7;
						}
						break;
					default:
						break;
					}
				}
			} else {
				// Killed enemies keep their slot for 5 ticks, counted in enemyTimer, before enemyType
				// is zeroed to free it.
				for (int i = 0x0; i < 0x14; ++i) {
					if ((enemyType[i] != 0x0) && (!enemyAlive[i])) {
						++enemyTimer[i];
						if (enemyTimer[i] >= 0x5) {
							enemyType[i] = 0x0;
						}
					} else {
						switch (enemyType[i]) {
						case 0:
							break;
						case 1:
							// Kind 1: the frame cycles 0 to 3 for paint, and enemyPhase2 holds the
							// path set by spawnEnemy. Path 0 enters from the right, heads
							// down-left to mid-screen, then up-left. Path 10 mirrors it from the
							// left. Path 20 drops straight down and then leaves toward the nearer
							// side. From stage 2 each turn fires an aimed shot, and path 20 adds
							// two side shots from stage 3.
							++enemyFrame[i];
							if (enemyFrame[i] == 0x4) {
								enemyFrame[i] = 0x0;
							}
							if (enemyPhase2[i] == 0) {
								enemyY[i] += 0x4;
								enemyX[i] -= 0x3;
								if (enemyY[i] >= screenHeight / 0x2) {
									enemyPhase2[i] = 0x1;
									if (stageNumber > 0x1) {
										lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
										spawnParticle(0x0, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
									}
								}
							} else if (enemyPhase2[i] == 0x1) {
								enemyX[i] -= 0x3;
								enemyY[i] -= 0x3;
							}
							if (enemyPhase2[i] == 0xa) {
								enemyY[i] += 0x4;
								enemyX[i] += 0x3;
								if (enemyY[i] >= screenHeight / 0x2) {
									enemyPhase2[i] = 0xb;
									if (stageNumber > 0x1) {
										lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
										spawnParticle(0x0, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
									}
								}
							} else if (enemyPhase2[i] == 0xb) {
								enemyX[i] += 0x3;
								enemyY[i] -= 0x3;
							}
							if (enemyPhase2[i] == 0x14) {
								enemyY[i] += 0x4;
								if (enemyY[i] >= screenHeight / 0x2) {
									enemyPhase2[i] = 0x15;
									if (stageNumber > 0x1) {
										lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
										spawnParticle(0x0, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
									}
									if (stageNumber > 0x2) {
										spawnParticle(0x0, enemyX[i] + 0x5, enemyY[i], lastVector[0x0], lastVector[0x1]);
										spawnParticle(0x0, enemyX[i] - 0x5, enemyY[i], lastVector[0x0], lastVector[0x1]);
									}
								}
							} else if (enemyPhase2[i] == 0x15) {
								if (enemyX[i] < screenWidth / 0x2) {
									enemyX[i] -= 0x3;
								} else {
									enemyX[i] += 0x3;
								}
								enemyY[i] -= 0x3;
							}
							// A kind 1 is freed only after its turn and once it is off the
							// matching edge, so it can start outside the screen.
							if (((enemyX[i] <= -0x18) && (enemyPhase2[i] == 0x1))
									|| ((enemyX[i] >= screenWidth + 0x18) && (enemyPhase2[i] == 0xb))
									|| ((enemyY[i] < 0x0) && (enemyPhase2[i] == 0x15))) {
								clearEnemy(i);
							}
							break;
						case 2:
							// Kind 2 drops to y 51 and then counts ticks in enemyPhase2. It sweeps
							// left to x 40, drops six shots, and sets the count to 150 with frame
							// 1. It then sweeps right to screenWidth - 40, drops six more, and
							// sets the count to 1. In the middle band it fires an aimed shot
							// whenever the count is a multiple of 3.
							if (enemyY[i] <= 0x32) {
								enemyY[i] += 0x3;
							} else {
								++enemyPhase2[i];
							}
							if ((enemyFrame[i] == 0x0) && (enemyPhase2[i] > 0x0)) {
								enemyX[i] -= 0x3;
								if (enemyX[i] < 0x28) {
									spawnParticle(0x9, enemyX[i] - 0x1e, enemyY[i], 0x0, 0x32);
									spawnParticle(0x9, enemyX[i], enemyY[i], 0x0, 0x32);
									spawnParticle(0x9, enemyX[i] + 0x1e, enemyY[i], 0x0, 0x32);
									spawnParticle(0x9, enemyX[i] - 0x1e, enemyY[i] - 0xa, 0x0, 0x32);
									spawnParticle(0x9, enemyX[i], enemyY[i] - 0xa, 0x0, 0x32);
									spawnParticle(0x9, enemyX[i] + 0x1e, enemyY[i] - 0xa, 0x0, 0x32);
									enemyFrame[i] = 0x1;
									enemyPhase2[i] = 0x96;
								}
							} else if (enemyFrame[i] == 0x1) {
								enemyX[i] += 0x3;
								if (enemyX[i] > screenWidth - 0x28) {
									spawnParticle(0x9, enemyX[i] - 0x1e, enemyY[i], 0x0, 0x32);
									spawnParticle(0x9, enemyX[i], enemyY[i], 0x0, 0x32);
									spawnParticle(0x9, enemyX[i] + 0x1e, enemyY[i], 0x0, 0x32);
									spawnParticle(0x9, enemyX[i] - 0x1e, enemyY[i] - 0xa, 0x0, 0x32);
									spawnParticle(0x9, enemyX[i], enemyY[i] - 0xa, 0x0, 0x32);
									spawnParticle(0x9, enemyX[i] + 0x1e, enemyY[i] - 0xa, 0x0, 0x32);
									enemyFrame[i] = 0x0;
									enemyPhase2[i] = 0x1;
								}
							}
							if ((enemyPhase2[i] > 0x0) && (enemyX[i] > 0x3c) && (enemyX[i] < screenWidth - 0x3c)
									&& (enemyPhase2[i] % 0x3 == 0x0)) {
								lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
								spawnParticle(0x9, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
							}
							break;
						case 3:
							// Kind 3 flies 6 px per tick across the screen, leftward in phase 0
							// and rightward in phase 1. From stage 2 it fires an aimed shot every
							// 15 ticks at difficulty level 1, and every 5 otherwise. It is freed
							// 16 px past the far edge.
							if (enemyPhase2[i] == 0x0) {
								enemyX[i] -= 0x6;
							} else {
								enemyX[i] += 0x6;
							}
							++enemyFrame[i];
							if (difficultyLevel == 0x1) {
								if ((enemyFrame[i] >= 0xf) && (stageNumber > 0x1)) {
									lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
									spawnParticle(0x0, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
									enemyFrame[i] = 0x0;
								}
							} else if ((enemyFrame[i] >= 0x5) && (stageNumber > 0x1)) {
								lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
								spawnParticle(0x0, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
								enemyFrame[i] = 0x0;
							}
							if ((enemyPhase2[i] == 0x0) && (enemyX[i] <= -0x10)) {
								clearEnemy(i);
							}
							if ((enemyPhase2[i] != 0x0) && (enemyX[i] >= screenWidth + 0x10)) {
								clearEnemy(i);
							}
							break;
						case 4:
							// Kind 4 drops 6 px per tick to mid-screen, then creeps 1 px per tick
							// for 30 ticks while firing an aimed kind 1 shot every 10 ticks, or
							// every 5 from stage 3. It then climbs away at 6 px per tick.
							if (enemyPhase2[i] == 0x0) {
								enemyY[i] += 0x6;
								if (enemyY[i] >= screenHeight / 0x2) {
									enemyPhase2[i] = 0x1;
								}
							} else if (enemyPhase2[i] == 0x1) {
								++enemyY[i];
							} else if (enemyPhase2[i] == 0x2) {
								enemyY[i] -= 0x6;
							}
							if (enemyPhase2[i] == 0x1) {
								++enemyFrame[i];
								if (((enemyFrame[i] % 0x5 == 0x0) && (stageNumber > 0x2))
										|| (enemyFrame[i] % 0xa == 0x0)) {
									lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x5);
									spawnParticle(0x1, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
								}
								if (enemyFrame[i] >= 0x1e) {
									enemyPhase2[i] = 0x2;
								}
							}
							if (enemyY[i] < -0x10) {
								clearEnemy(i);
							}
							if (enemyY[i] >= screenHeight + 0x10) {
								clearEnemy(i);
							}
							break;
						case 5:
							// Kind 5 descends 1 px per tick to mid-screen and cycles enemyPhase2
							// from 0 to 39. During 10-14 it fires four shots a tick from 25 px on
							// each side. jj is -5 to -1, so the index jj * 2 + 13 runs from 3 to
							// 11; for example, it is 7 at phase 12.
							if (enemyY[i] < screenHeight / 0x2) {
								++enemyY[i];
							}
							if (enemyY[i] >= screenHeight + 0x10) {
								clearEnemy(i);
							}
							++enemyPhase2[i];
							if ((enemyPhase2[i] >= 0xa) && (enemyPhase2[i] < 0xf)) {
								int jj = enemyPhase2[i] - 0xf;
								spawnParticle(0x1, enemyX[i] - 0x19, enemyY[i], sinTable[jj * 0x2 + 0xd] * 0x6,
										cosTable[jj * 0x2 + 0xd] * 0x6);
								spawnParticle(0x1, enemyX[i] - 0x19, enemyY[i], sinTable[jj * 0x2 + 0xd] * -0x6,
										cosTable[jj * 0x2 + 0xd] * -0x6);
								spawnParticle(0x1, enemyX[i] + 0x19, enemyY[i], sinTable[jj * 0x2 + 0xd] * 0x6,
										cosTable[jj * 0x2 + 0xd] * 0x6);
								spawnParticle(0x1, enemyX[i] + 0x19, enemyY[i], sinTable[jj * 0x2 + 0xd] * -0x6,
										cosTable[jj * 0x2 + 0xd] * -0x6);
								break;
							}
							if (enemyPhase2[i] == 0x28) {
								enemyPhase2[i] = 0x0;
							}
							break;
						case 6:
							// Kind 6 walks diagonally up at 2 px per axis, to the right in phase 0
							// and to the left in phase 1. Its slot is freed by zeroing the type 30
							// px past the side edge. Every 24 ticks it fires a ten-shot fan, plus
							// five more shots while it is in the upper third of the screen.
							if (enemyPhase2[i] == 0x0) {
								enemyX[i] += 0x2;
								enemyY[i] -= 0x2;
								// Kind 6 leaves by zeroing enemyType directly rather than through
								// clearEnemy.
								if (enemyX[i] > screenWidth + 0x1e) {
									enemyType[i] = 0x0;
								}
							} else if (enemyPhase2[i] == 0x1) {
								enemyX[i] -= 0x2;
								enemyY[i] -= 0x2;
								if (enemyX[i] < -0x1e) {
									enemyType[i] = 0x0;
								}
							}
							if ((enemyX[i] < -0x1e) || (enemyY[i] > screenWidth + 0x28)) {
								enemyFrame[i] = 0x0;
							}
							++enemyFrame[i];
							if (enemyFrame[i] >= 0x18) {
								enemyFrame[i] = 0x0;
								spawnParticle(0x5, enemyX[i], enemyY[i], -0x60, 0x74);
								spawnParticle(0x5, enemyX[i], enemyY[i], -0x30, 0x70);
								spawnParticle(0x5, enemyX[i], enemyY[i], 0x0, 0x78);
								spawnParticle(0x5, enemyX[i], enemyY[i], 0x30, 0x74);
								spawnParticle(0x5, enemyX[i], enemyY[i], 0x60, 0x70);
								spawnParticle(0x5, enemyX[i], enemyY[i], -0x30, 0x40);
								spawnParticle(0x5, enemyX[i], enemyY[i], -0x18, 0x48);
								spawnParticle(0x5, enemyX[i], enemyY[i], 0x0, 0x50);
								spawnParticle(0x5, enemyX[i], enemyY[i], 0x18, 0x48);
								spawnParticle(0x5, enemyX[i], enemyY[i], 0x30, 0x40);
								if (enemyY[i] < screenHeight / 0x3) {
									spawnParticle(0x5, enemyX[i], enemyY[i], -0x18, 0x20);
									spawnParticle(0x5, enemyX[i], enemyY[i], -0xc, 0x24);
									spawnParticle(0x5, enemyX[i], enemyY[i], 0x0, 0x28);
									spawnParticle(0x5, enemyX[i], enemyY[i], 0xc, 0x24);
									spawnParticle(0x5, enemyX[i], enemyY[i], 0x18, 0x20);
								}
							}
							break;
						case 7:
							// Kind 7 descends 2 px per tick until y 16, then starts its frame at
							// -50. Frames -46 to -31 and 10 to 25 sweep a 16-shot arc, mirrored on
							// the right half of the screen. Frames -10 and -5 drop paired shots,
							// and frame 60 sends it down again at 2 px per tick.
							if (enemyPhase2[i] == 0x0) {
								enemyY[i] += 0x2;
								if (enemyY[i] >= enemyHeight[i] / 0x2) {
									enemyPhase2[i] = 0x1;
									enemyFrame[i] = -0x32;
								}
							} else if (enemyPhase2[i] == 0x1) {
								++enemyFrame[i];
								if ((enemyFrame[i] >= -0x2e) && (enemyFrame[i] < -0x1e)) {
									int jj = enemyFrame[i] + 0x2e;
									if (enemyX[i] < screenWidth / 0x2) {
										spawnParticle(0x2, enemyX[i], enemyY[i], sinTable[jj + 0x10] * 0x4,
												cosTable[jj + 0x10] * 0x4);
									} else {
										spawnParticle(0x2, enemyX[i], enemyY[i], -sinTable[jj + 0x10] * 0x4,
												cosTable[jj + 0x10] * 0x4);
									}
								} else if ((enemyFrame[i] >= -0xa) && (enemyFrame[i] < 0x0)) {
									if (enemyFrame[i] % 0x5 == 0x0) {
										spawnParticle(0x4, enemyX[i] - 0xf, enemyY[i] + 0x18, 0x0, 0x3c);
										spawnParticle(0x4, enemyX[i] + 0xf, enemyY[i] + 0x18, 0x0, 0x3c);
									}
								} else if ((enemyFrame[i] >= 0xa) && (enemyFrame[i] < 0x1a)) {
									int sd = enemyFrame[i] - 0xa;
									if (enemyX[i] < screenWidth / 0x2) {
										spawnParticle(0x2, enemyX[i], enemyY[i], sinTable[sd + 0x10] * 0x4,
												cosTable[sd + 0x10] * 0x4);
									} else {
										spawnParticle(0x2, enemyX[i], enemyY[i], -sinTable[sd + 0x10] * 0x4,
												cosTable[sd + 0x10] * 0x4);
									}
								} else if (enemyFrame[i] >= 0x3c) {
									enemyPhase2[i] = 0x2;
								}
							} else if (enemyPhase2[i] == 0x2) {
								enemyY[i] += 0x2;
							}
							// y stays even, so the descent reaches exactly screenHeight - 20 = 184
							// and fires two eight-shot fans there. Indices 0 to 14 give vertical
							// speeds of 0 or less, so these shots spread upward.
							if (enemyY[i] == screenHeight - 0x14) {
								for (int j2 = 0x0; j2 < 0x10; j2 += 0x2) {
									spawnParticle(0x2, enemyX[i] - 0xa, enemyY[i], sinTable[j2] * 0x4,
											cosTable[j2] * 0x4);
									spawnParticle(0x2, enemyX[i] + 0xa, enemyY[i], sinTable[j2] * 0x4,
											cosTable[j2] * 0x4);
								}
							}
							if (enemyY[i] >= screenHeight + 0x10) {
								clearEnemy(i);
							}
							break;
						default:
							// Any other kind just falls 6 px per tick.
							enemyY[i] += 0x6;
							if (enemyY[i] >= screenHeight + 0x10) {
								clearEnemy(i);
							}
							break;
						}
					}
				}
			}
			if (inLevel) {
				if (wavePhase == 0x2) {
					for (int i = 0x0; i < 0x5; ++i) {
						// Touching a live boss part costs 4, and a live enemy costs 2. A hit that
						// leaves health above 0 sets invincibleTimer to 4, which the countdown at
						// the start of this case clears four ticks later, so contact damage
						// repeats at most every fourth tick.
						if ((bossType[i] != 0x0) && (bossActive[i]) && (Math.abs(playerX - bossX[i]) <= bossWidth[i] / 0x2)
								&& (Math.abs(playerY - bossY[i]) <= bossHeight[i] / 0x2)) {
							takeDamage(0x4);
						}
					}
				} else {
					for (int i = 0x0; i < 0x14; ++i) {
						if ((enemyType[i] != 0x0) && (enemyAlive[i]) && (Math.abs(playerX - enemyX[i]) <= enemyWidth[i] / 0x2)
								&& (Math.abs(playerY - enemyY[i]) <= enemyHeight[i] / 0x2)) {
							takeDamage(0x2);
						}
					}
				}
				// half-width and half-height of each effect kind's hit box
				int[] hitHalfWidths = { 0x5, 0x7, 0x4, 0x6, 0x2, 0x4, 0x6, 0x4, 0x8, 0x4, 0x4, 0x6, 0x4, 0x4, 0x5, 0x5, 0x7, 0x7, 0x3,
						0xb, 0x13, 0x2, 0xb };
				int[] hitHalfHeights = { 0x3, 0x7, 0x4, 0x15, 0x6, 0x4, 0x6, 0x4, 0x8, 0x4, 0x4, 0x6, 0xf, 0x18, 0x8, 0x8, 0x9, 0x9, 0x5,
						0xd, 0xa, 0xc, 0xd };
				// Effects are compared as boxes in pixels: the effect's half-size from the tables
				// above against a 4-pixel half-size around the ship. Kinds 0 to 3 cost 1 and
				// higher kinds cost 2, and a kind 8 blast stays active after touching.
				for (int i = 0x0; i < 0x64; ++i) {
					if ((effectActive[i]) && (inLevel)
							&& ((effectX[i] / 0xa) - hitHalfWidths[effectKind[i]] < playerX + 0x4)
							&& ((effectX[i] / 0xa) + hitHalfWidths[effectKind[i]] > playerX - 0x4)
							&& ((effectY[i] / 0xa) - hitHalfHeights[effectKind[i]] < playerY + 0x4)
							&& ((effectY[i] / 0xa) + hitHalfHeights[effectKind[i]] > playerY - 0x4)) {
						if (effectKind[i] != 0x8) {
							effectActive[i] = false;
						}
						if (effectKind[i] < 0x4) {
							takeDamage(0x1);
						} else {
							takeDamage(0x2);
						}
					}
				}
			}
			// wavePhase 0 runs the level script every 10 ticks. 1 waits 20 ticks, then sets 2 and
			// calls setupLevel for the boss phase. 2 needs nothing here.
			switch (wavePhase) {
			case 0:
				--scriptTimer;
				// One script entry per 10 ticks, which is half a second at the default frame
				// delay.
				if (scriptTimer <= 0) {
					stepLevelScript();
					scriptTimer = 0xa;
				}
				break;
			case 1:
				++bossWaitTimer;
				if (bossWaitTimer >= 0x14) {
					wavePhase = 2;
					setupLevel(stageNumber);
				}
				break;
			default:
				break;
			}
			// Without gameOver the stage ends 10 ticks after bossDefeated, into state 12. With
			// it, 50 ticks of gameOverTimer lead to state 3. Neither counter is reset here.
			if (!gameOver) {
				if (!bossDefeated) {
					break;
				}
				++stageEndTimer;
				if (stageEndTimer >= 0xa) {
					setState(0xc);
				}
				break;
			}
			++gameOverTimer;
			if (gameOverTimer >= 50) {
				setState(0x3);
			}
			break;
		}
		default:
			break;
		}
	}

  /**
   * Clears all five boss slots and builds the boss for the given level: a body in slot 0 and two
   * parts in slots 1 and 2, all starting 72 px above the screen. level must be 0 to 5 to index the
   * score tables; 0 leaves every slot empty.
   */
  public void setupLevel(int level) {
    int[] levelScores = {
      0, 10, 20, 30, 40, 50};

    int[] scoreIncrements = {
      0, 5, 10, 15, 20, 25};

    for (int i = 0; i < 5; i++) {
      bossActive[i] =false;
      bossType[i]=0;
      bossX[i] = 0;
      bossY[i] = 0;
      bossWidth[i] = 0;
      bossHeight[i] = 0;
      bossHealth[i] = 0;
      bossMoveState[i] = 0;
      bossAttackTimer[i] = 0;
      bossAttackMode[i] = 0;
      enemyPhase[i] = 0;
      bossScore[i] = 0;
    }
    // The body is worth 10 per level and each part 5, for example 30 and 15 at level 3.
    bossScore[0] = levelScores[level];
    for (int i = 1; i < 5; i++) {
      bossScore[i] = scoreIncrements[level];
    }
    switch (level) {
      case 1:
        bossActive [0]= true;
        bossType[0] = 1;
        bossX[0] = (screenWidth / 2);
        bossY[0] = -72;
        bossWidth[0] = 50;
        bossHeight [0]= 66;
        bossHealth[0] = 500;
        bossMoveState[0] = 0;
        bossAttackTimer[0] = 0;
        for (int i = 1; i <=2; i++) {
          bossActive [i] = true;
          bossType [i]= 1;
          bossWidth[i] = 19;
          bossHeight[i] = 40;
          bossHealth [i]= 80;
          bossMoveState [i]= 0;
          bossAttackTimer[i] = 0;
        }
        // update re-pins the parts to its own offsets on the first boss tick, ±27 for type 1, so
        // these starting offsets only matter before that.
        bossX[1] =bossX[0] - 35;
        bossY[1] = bossY[0] + 6;
        bossX[2]= bossX [0]+ 35;
        bossY[2] = bossY[0] + 6;
         break;
      case 2:
        bossActive[0] = true;
        bossType[0] = 2;
        bossX[0] = (GameCanvas.screenWidth / 2);
        bossY[0] = -72;
        bossWidth[0] = 20;
        bossHeight[0] = 42;
        bossHealth[0] = 1200;
        bossMoveState[0] = 0;
        bossAttackTimer[0] = 0;
        for (int i = 1; i <=2; i++) {
          bossActive[i] = true;
          bossType[i] = 2;
          bossWidth[i] = 26;
          bossHeight[i] = 45;
          bossHealth[i] = 300;
          bossMoveState[i] = 0;
          bossAttackTimer[i] = 0;
        }
        bossX[1] = bossX[0] - 20;
        bossY[1] = bossY[0] - 6;
        bossX[2]=bossX [0] + 20;
        bossY[2] = bossY [0] - 6;
        break;
      case 3:
        bossActive[0] = true;
        bossType[0] = 3;
        bossX[0] = (screenWidth / 2);
        bossY[0] = -72;
        bossWidth [0]= 22;
        bossHeight [0]= 25;
        bossHealth[0] = 1400;
        bossMoveState[0] = 0;
        bossAttackTimer [0]= 0;
        for (int i = 1; i <=2; i++) {
          bossActive[i] = true;
          bossType[i] = 3;
          bossWidth[i] = 22;
          bossHeight[i] = 25;
          bossHealth[i] = 500;
          bossMoveState[i] = 0;
          bossAttackTimer[i] = 0;

        }

        bossX[1] =bossX[0] - 11;
        bossY[1] = bossY [0]+ 12;
        bossX[2] = bossX[0] + 11;
        bossY[2]=  bossY[0] + 12;
        break;
      case 4:
        bossActive[0] = true;
        bossType[0] = 4;
        bossX[0] = (screenWidth / 2);
        bossY[0]  = -72;
        bossWidth[0] = 35;
        bossHeight[0] = 50;
        bossHealth [0]= 4000;
        bossMoveState[0] = 0;
        bossAttackTimer[0]  = 0;

        for (int i = 1; i <= 2; i++) {
          bossActive[i]  = true;
          bossType [i] = 4;
          bossWidth [i] = 39;
          bossHeight [i] = 70 ;
          bossHealth [i] = 1000;
          bossMoveState[i] = 0;
          bossAttackTimer[i] = 0;
        }
        bossX[1] = bossX[0] - 20;
        bossY[1] = bossY[0] + 35;
        bossX [2] = bossX[0] + 20;
        bossY[2] = bossY[0] + 35;
        break;
      case 5:
        bossActive[0] = true;
        bossType[0] = 5;
        bossX[0]= (screenWidth / 2);
        bossY[0] = -72;
        bossWidth[0] = 20;
        bossHeight[0] = 30;
        bossHealth[0] = 8000;
        bossMoveState[0] = 0;
        bossAttackTimer[0] = 0;
        for (int i = 1; i <=2; i++) {
          bossActive[i] = true;
          bossType[i] = 5;
          bossWidth[i] = 20;
          bossHeight[i] = 20;
          bossHealth[i] = 1500;
          bossMoveState[i] = 0;
          bossAttackTimer[i] = 0;
        }
        bossX [1]= bossX[0] - 30;
        bossY[1] = bossY [0]+ 31;
        bossX[2] = bossX [0]+ 30;
        bossY [2]= bossY[0] + 31;
        break;
      default:
        break;
      }
			// update's half-health tests compare against this value; a body with 500 switches
			// patterns at 250.
			bossHealthMax =  bossHealth[0];
  }

  public void handleInput() {
		// While paused, only the back key is handled, which is how play resumes.
		if(paused && !backPressed) {
			return;
		}

		// One press per call, in this order: action, back, selectPressed, then fire, upPressed,
		// downPressed and movement. Action and back return at once, so the rest waits for the next
		// call.
		if(actionPressed) {
			switch(gameState) {
				// Main menu: menuIndex2 0 resets the run and goes to the level loader, 1 opens
				// settings, 2 opens help set to return here, and 3 exits.
				case 3: // main menu
					switch(menuIndex2) {
						case 0:
							resetGame();
							setState(7);
							break;
						case 1:
							setState(4);
							break;
						case 2:
							nextScreen = 3;
							setState(10);
							helpPage = 0;
							break;
						case 3:
							try {
								midlet.destroyApp(false);
								midlet.notifyDestroyed();
							} catch(Exception err) {
							}
							break;
						default:
							break;
					}
					break;

				// Only the music switch is flipped here; run() starts or stops the player on the
				// next frame.
				case 4:
					if(options[0]) {
						options[0] = false;
					} else {
						options[0] = true;
					}
					actionPressed = false;
					break;

				case 6:
					setState(7);
					break;

				// In play, action opens the pause menu. In the stat editor it cycles optionIndex
				// through 0 to 2 instead.
				case 8: // in game
					if(editingStats) {
						optionIndex++;
						if(optionIndex > 2) {
							optionIndex = 0;
						}
						subIndex = 0;
					} else {
						setState(9);
					}
					break;

				case 9: // in-game menu
					switch(menuIndex2) {
						case 0:
							setState(8);
							break;
						case 1:
							nextScreen = 9;
							setState(10);
							break;
						case 2:
							setState(4);
							break;
						case 3:
							setState(3);
							inLevel = false;
							break;
						default:
							break;
					}
					actionPressed = false;
					break;

				case 12: // stage cleared
					// A stage clear adds 100 minus damageTaken to the score. Stage 5 leads to the
					// win screen; earlier stages advance and go back through the loader.
					score += 100 - damageTaken;
					if(stageNumber >= 5) {
						setState(13);
					} else {
						nextLevel();
						setState(7);
					}
					break;

				case 13:
					setState(3);
					break;

				case 14:
					setState(3);
					break;

				default:
					break;
			}
			actionPressed = false;
			return;
		}

		if(backPressed) {
			switch(gameState) {
				case 2:
				case 3:
					try {
						midlet.destroyApp(false);
						midlet.notifyDestroyed();
					} catch(Exception err) {
					}
					break;

				case 4:
					if(inLevel) {
						setState(9);
						break;
					}
					setState(3);
					break;

				case 5:
					setState(3);
					break;

				case 8:
					// Back in play toggles the pause. It can resume play while the stat editor is
					// open, but it does not pause it then.
					if(paused) {
						paused = false;
					}else if (!editingStats) {
						if(!paused) {
							paused = true;
						}
					}
					break;

				case 10:
					// Help returns to the screen stored in nextScreen, which is 3 or 9.
					setState(nextScreen);
					break;

				default:
					break;
			}

			backPressed = false;
			return;
		}

		// selectPressed works here as a second action key whose meaning depends on gameState.
		if(selectPressed) {
			switch(gameState) {
				case 3:
					switch(menuIndex2) {
						case 0:
							resetGame();
							setState(7);
							break;
						case 1:
							setState(4);
							break;
						case 2:
							nextScreen = 3;
							setState(10);
							break;
						case 3:
							try {
								midlet.destroyApp(false);
								midlet.notifyDestroyed();
							} catch(Exception err) {
							}
							break;
						default:
							break;
					}
					selectPressed = false;
					break;

				case 4:
					if(options[0]) {
						options[0] = false;
					} else {
						options[0] = true;
					}
					selectPressed = false;
					break;

				case 8:
					if(!inLevel) {
						break;
					}

					if(editingStats) {
						// Attributes 0 to 3 cap at 100 and use attributePoints. Attributes 4 to 6 cap
						// at 3 and use skillPoints. selectedAttribute must stay in 0 to 6, which
						// the left and right handling keeps.
						if(powerLevels[selectedAttribute] < 100 && selectedAttribute < 4 && attributePoints > 0) {
							powerLevels[selectedAttribute]++;
							attributePoints--;
						} else if(powerLevels[selectedAttribute] < 3 && selectedAttribute >= 4 && skillPoints > 0) {
							powerLevels[selectedAttribute]++;
							skillPoints--;
						}
						selectPressed = false;
						break;
					}

					// Only counts up while no special attack or barrage is running. chargeCount
					// stops growing once it reaches 11.
					if(selectPressed && !attackActive && !barrageActive) {
						if(chargeCount <= 10) {
							chargeCount++;
						}

						if(attackState != 2) {
							attackState = 2;
						}
					}
					break;

				case 9:
					switch(menuIndex2) {
						case 0:
							setState(8);
							break;
						case 1:
							nextScreen = 9;
							setState(10);
							break;
						case 2:
							setState(4);
							break;
						case 3:
							setState(3);
							inLevel = false;
							break;
						default:
							break;
					}

					selectPressed = false;
					break;

				default:
					break;
			}

		}

		// The fire key acts only in play, and its flag is cleared whether or not the attack
		// starts.
		if(firePressed && gameState == 8) {
			// A special attack costs 10 magic, and it is refused while paused, in the stat
			// editor or while another attack runs.
			if(magic >= 10 && !attackActive && !paused && !editingStats) {
				// Attack type 1 is the one the fire key starts.
				attackType = 1;
				magic -= 10;
				startAttack();
			}
			firePressed = false;
		}

		// Menu cursors wrap between 0 and 3, while help pages stop at 0 and 5.
		if(upPressed) {
			switch(gameState) {
				case 3:
					if(menuIndex2 > 0) {
						menuIndex2--;
					} else {
						menuIndex2 = 3;
					}
					break;

				case 8:
					if(editingStats) {
						selectedAttribute--;
						if(selectedAttribute < 0) {
							selectedAttribute = 6;
						}
						upPressed = false;
					}
					break;

				case 9:
					if(menuIndex2 > 0) {
						menuIndex2--;
					} else if(menuIndex2 == 0) {
						menuIndex2 = 3;
					}
					break;

				case 10:
					if(helpPage > 0) {
						helpPage--;
					}
					break;

				default:
					break;
			}

			upPressed = false;
		}

		if(downPressed) {
			switch(gameState) {
				case 3:
					if(menuIndex2 < 3) {
						menuIndex2++;
					} else {
						menuIndex2 = 0;
					}
					break;

				case 8:
					if(editingStats) {
						selectedAttribute++;
						if(selectedAttribute == 7) {
							selectedAttribute = 0;
						}
						upPressed = false;
					}
					break;

				case 9:
					if(menuIndex2 < 3) {
						menuIndex2++;
					} else {
						menuIndex2 = 0;
					}
					break;

				case 10:
					if(helpPage < 5) {
						helpPage++;
					}
					break;

				default:
					break;
			}

			downPressed = false;
		}

		// Continuous input: these cases read held bits from inputFlags rather than the one-shot
		// flags, so movement repeats every frame while a key is held.
		switch(gameState) {
			case 6:
				// Bits 0x100000 and 0x400000 are the left and right keys, as set by keyPressed.
				if(0 != (inputFlags & 1048576)) {
					menuIndex2 = 0;
				}
				if(0 != (inputFlags & 0x400000)) {
					menuIndex2 = 1;
				}
				break;

			case 8:
        if(inLevel) {
          // moveDir goes back to 2 each frame and becomes 1 while moving left and 3 while moving
          // right. paint uses moveDir - 1 as the ship sprite, and diagonal moves keep 2.
          moveDir = 2;

					// diagonal keys first, then single directions
					if(0 != (inputFlags & 0x20000)) {
						// Bits 0x20000, 0x80000, 0x800000 and 0x2000000 are the NUM1, NUM3, NUM7
						// and NUM9 keys. They move up-left, up-right, down-left and down-right by
						// moveSpeed on both axes.
						shiftX(-1);
						shiftY(-1);
					} else if(0 != (inputFlags & 524288)) {
						shiftX(1);
						shiftY(-1);
					} else if(0 != (inputFlags & 0x800000)) {
						shiftX(-1);
						shiftY(1);
					} else if(0 != (inputFlags & 0x2000000)) {
						shiftX(1);
						shiftY(1);
					} else {
						if(0 != (inputFlags & 262144)) {
              shiftY(-1);
						}
						if(0 != (inputFlags & 1048576)) {
              shiftX(-1);
              moveDir = 1;
						}
						if(0 != (inputFlags & 0x400000)) {
              shiftX(1);
              moveDir = 3;

						}
						if(0 != (inputFlags & 0x1000000)) {
							shiftY(1);
						}
					}
				}

				// Keeps the ship within x 8 to 168 and y 0 to 184 with the fixed screen size,
				// applied after the moves above.
				if(playerX < 8) {
					playerX = 8;
				}
				if(playerX > screenWidth - 8) {
					playerX = screenWidth - 8;
				}
				if(playerY < 0) {
					playerY = 0;
				}
				if(playerY > screenHeight - 20) {
					playerY = screenHeight - 20;
				}

				if(attackTimer2 == 0) {
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Begins a special attack of attackType. It cancels any barrage, marks the attack active,
	 * resets its timer and speed, sets up the type's message and start values, then clears the
	 * charge. update applies the damage while attackState is 1, and paint advances the attack and
	 * ends it.
	 */
	private void startAttack() {

		barrageActive = false;
		attackActive = true;
		attackTimer = 0;
		attackSpeed = 5;
		switch(attackType) {
			case 0:
				message = "双龙出海";
        messageTimer = 10;
				// Both beams start at the centre, and paint moves them apart by attackSpeed each
				// frame.
				attackX = screenWidth / 2;
				attackMirrorX = screenWidth / 2;
				break;
			case 1:
				message = "";
        messageTimer = 10;
				// Puts scrollY at screenHeight, so the next paint wraps the background scroll back
				// to 0.
				scrollY = screenHeight;
				break;
			case 2:
				message = "流星火雨";
        messageTimer = 10;
				attackTimer = 0;
				break;
			default:
				break;
		}

    attackState = 1;
    chargeFlag = 0;
    chargeCount = 0;
    selectPressed = false;
	}



/**
 * Moves the ship by moveSpeed in the direction of dir's sign; 0 leaves it in place, and
 * handleInput clamps the result.
 */
public void shiftX(int dir) {
  if (dir < 0) {
    playerX -= moveSpeed;
  }
  if (dir > 0) {
    playerX += moveSpeed;
  }
}

/**
 * Vertical counterpart of shiftX.
 */
public void shiftY(int dir) {
  if (dir < 0) {
    playerY -= moveSpeed;
  }
  if (dir > 0) {
    playerY += moveSpeed;
  }

}


	/**
	 * Starts a new run. It resets the run-wide stats and points to their base values, applies the
	 * cheat bonus, sets the first four powerLevels to 1 and the rest to 0, then clears the stage
	 * through resetState. Derived stats such as maxHp are set directly here; they are rebuilt from
	 * powerLevels only when the star key closes the stat editor.
	 */
	public void resetGame( ) {
    shotDamages[0] = 1;
    barrageActive  = false;
    shotLevel= 0;
		skillFlags[0] = true;
    stageNumber= 1;
    skillPoints = 0;
    attributePoints = 0;
    magic = 10;

    maxMagic = 10;
    maxHp = 10;
    health = maxHp;
    subStage = 0;
    frameTick  = 0;
    dodgeChance = 2;
    expToNext  = 50;
    experience = 0;
    energy = 10;
    fireCooldown = 10;
    // 176 / 50 gives 3 pixels of level bar per point of experience.
    expRatio = screenWidth / expToNext;
    selectPressed = false;
    chargeCount = 0;
    barrageCount= 1;
    attackActive = false;
    shakeTime = 0;
    // When cheatStep has reached 6, the run starts with extra points and lower energy, and the
    // counter goes back to 0.
    if(cheatStep == 6) {
      skillPoints = 3;
      attributePoints = 100;
      energy = 4;
      cheatStep = 0;
    }
		score = 0;
		for(int i = 0; i < 7; i++) {
			if(i < 4) {
				powerLevels[i] = 1;
			} else {
				powerLevels[i] = 0;
			}
		}
    resetState();
  }

  /**
   * Clears everything tied to one stage: flags, timers, the ship position, the wave script, and
   * the shot, effect, item, enemy and boss slots. resetGame and nextLevel both call it before the
   * level loader runs.
   */
  public void resetState() {
    gameOver = false;
    bossDefeated = false;
    inLevel = true;
    attackActive = false;
    deathFrame = 0;
    playerX= screenWidth / 2;
    // The ship starts at x 88, y 153, three quarters of the way down the fixed 204-pixel screen.
    playerY = (screenHeight / 4) * 3;
    hitCounter  = 0;
    killCounter = 0;
    attackState = 0;
    attackTimer2= 0;
    chargeCount= 0;
    messageTimer = 0;
    barrageActive = false;
    flashTime = 0;
    rewardCount = 0;
    wavePhase= 0;
    waveIndex = 0;
    bossWaitTimer = 0;
    stageEndTimer= 0;
    fireCooldown = 10;
    bombOffset = 0;
    chargeFlag = 0;
    // Shows the round banner for the first 20 ticks of the stage.
    bannerTimer = 20;
    flashTimer  = 0;
    invincibleTimer=  0;
    gameOverTimer = 0;
    damageTaken=  0;
    repeatCount = 0;
    remainingItems = 0;
    for (int i = 0; i < 3; i++) {
      upgradeOwned[i]= false;
    }

    for (int i = 29; i >= 0; i--) {
      bulletActive[i] = false;
    }


    for (int i = 99; i >= 0; i--) {
      effectActive[i] = false;
    }


    for (int i = 19; i >= 0; i--) {
      itemActive[i] = false;
    }

    bulletCount = 0;
    for (int i = 19; i >= 0; i--) {
      enemyType[i] = 0;
      enemyAlive [i]= false;
      enemyTimer[i] = 0;
    }
    for (int i = 4; i >= 0; i--) {
      bossType [ i]= 0;
      bossActive[i] = false;
      bossDeadTimer[i] = 0;
      bossAttackMode [i]= 0;
    }
    assetsLoaded = false;
    bossTimer = 0;
    bossPhase=  0;

  }

   
   
   //绘图
   public void paint(Graphics g) {
        // graphics reset
        // 重置画笔
        int $dx = 0, $dy = 0, $w = 0, $h = 0;
        // Draws the screen for gameState straight onto g, then the two soft-key labels. Several
        // branches also change state: the intro advances to the menu, play moves items and drives
        // the special attacks, and the message timer counts down, so these run at the paint rate.
        g.setFont(font);
        switch (gameState)
        {
            // default
            default:
                break;
            // draw intro
            case GAME_INTRO:// 初始游戏图片
                // introTimer counts paints, not ticks, and setState does not reset it. After 60
                // paints the intro image is released and the menu opens; the image is drawn only
                // for the first 30.
                introTimer++;
                if (introTimer > 60)
                {
                    // remove intro variable
                    introImage = null;
                    System.gc();
                    setState(SPLASH_PAGE);
                }
                if (introTimer < 30)
                {
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                    if (introTimer % 3 == 0)
                        g.setColor(0);
                    else
                        g.setColor(0xff0000);
                    g.drawImage(introImage, 0, 0, 0);
                }
                break;
            // draw splash
            case SPLASH_PAGE: // 界面图片
                g.setColor(0);
                g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                g.drawImage(splashImage, 0, 0, 0);
                // change operation to main menu
                // 主页键值数组
                menuItems = new String[]{"新的游戏", "游戏设置", "游戏帮助", "退出游戏", "", "", "", "", ""};
                // draw menu
                g.setColor(0xffffff);
                // Only the first half of menuItems is drawn: 9 >> 1 = 4 rows. The trailing blank
                // strings are padding. The red redraw lines up with a white row only while
                // menuIndex2 is 0..3.
                for (int $i = 0; $i < menuItems.length >> 1; $i++)
                    g.drawString(menuItems[$i], screenWidth / 2, screenHeight / 2 + ($i * (fontHeight + 2)) + 10, Graphics.HCENTER | Graphics.TOP);
                // draw selection
                g.setColor(0xff0000);
                g.drawString(menuItems[menuIndex2], screenWidth / 2, screenHeight / 2 + (menuIndex2 * (fontHeight + 2)) + 10, Graphics.HCENTER | Graphics.TOP);
                break;
            // draw settings menu
            case GAME_SETTINGS: // 设置界面
                // The settings, pause and win screens share this blue frame of three nested
                // rectangles and two sets of four lines.
                g.setColor(0, 50, 200);
                g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                g.setColor(0xffffff);
                g.drawRect(10, 10, 155, 188);
                g.drawRect(5, 5, 165, 198);
                g.drawRect(1, 1, 174, 205);
                for (int i = 0; i < 4; i++)
                {
                    g.drawLine(10, i * 4 + 10, 100, 10 + i * 4);
                    g.drawLine(165, 198 - i * 4, 72, 198 - i * 4);
                }
                // change operation to settings menu
                menuItems = new String[]{"音乐 开", "", "", "音乐 关", "", ""};
                // draw menu
                g.setColor(0xffffff);
                g.drawString("游戏设置", screenWidth / 2, fontHeight + 10, Graphics.HCENTER | Graphics.TOP);
                // Settings rows come from options. The text for row i is menuItems[i] when
                // set and menuItems[i + 3] when clear, since 6 >> 1 = 3. Only row 0 has text.
                // options has exactly three entries, matching the three rows.
                for (int $i = 0; $i < (menuItems.length >> 1); $i++)
                {
                    if (options[$i])
                    {
                        // show "on"
                        g.drawString(menuItems[$i], screenWidth / 2, screenHeight / 2 + $i * (fontHeight + 2), Graphics.HCENTER | Graphics.TOP);
                    }
                    else
                    { // show "off"
                        g.drawString(menuItems[$i + (menuItems.length >> 1)], screenWidth / 2, screenHeight / 2 + $i * (fontHeight + 2),Graphics.HCENTER | Graphics.TOP);
                    }
                }
                // highlight selected
                g.setColor(0xff0000);
                // menuIndex indexes options here, so in this state it must be 0..2 or the
                // array access fails.
                if (options[menuIndex])
                    g.drawString(menuItems[menuIndex], screenWidth / 2, screenHeight / 2 + (menuIndex * (fontHeight + 2)), Graphics.HCENTER | Graphics.TOP);
                else
                    g.drawString(menuItems[menuIndex + (menuItems.length >> 1)], screenWidth / 2, screenHeight / 2 + (menuIndex * (fontHeight + 2)), Graphics.HCENTER | Graphics.TOP);
                break;
            // draw "Loading game" screen
            case LOAD_GAME:
                g.setColor(0xffffff);
                g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                g.setColor(0x626466);
                g.drawString("第" + stageNumber + "关", screenWidth / 2, screenHeight / 2 - 33, Graphics.HCENTER | Graphics.TOP);
                g.drawString("正在读取中 请稍候", screenWidth / 2, screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                g.setColor(0x626466);
                g.drawRect(screenWidth / 2 - 50 + 1, screenHeight / 2 + 10 + 1, 101, 5);
                g.setColor(0x626466);
                // The bar is frameCounter2 * 99 / 23 + 1 pixels wide, so step 12 gives 52 px. The
                // 101-wide outline would be filled at step 23, which is when state 8 takes over.
                g.fillRect(screenWidth / 2 - 50 + 1, screenHeight / 2 + 10 + 1, (frameCounter2 * 99) / 23 + 1, 4);
                g.setColor(0x626466);
                break;
            // draw the play screen
            case GAME_PLAYING:
        	// While flashTimer runs, the screen is cleared to blue instead of black.
        	if (flashTimer > 0)
                g.setColor(0x0000ff);
            else
                g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            // draw background
            // 游戏背景滚动截断
            if (!paused && !editingStats)
            {
                // Scrolling wraps at BACKGROUND_HEIGHT and freezes while paused or editing stats.
                // The second copy sits exactly BACKGROUND_HEIGHT above the first, so two copies
                // cover the wrap.
                if ((scrollY >= BACKGROUND_HEIGHT))
                    (scrollY) = 0;
                else
                    (scrollY)++;
            }
            // Two copies of the stage background, loaded by state 7, tile the screen vertically.
            g.drawImage(backgroundImages[stageNumber - 1], 0, (scrollY), Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgroundImages[stageNumber - 1], 0, (scrollY) - BACKGROUND_HEIGHT, Graphics.LEFT | Graphics.TOP);
            // draw stars
            for (int i = 0; i < 20; i++)
                g.drawImage(starImages[meteorType[i]], meteorX[i], meteorY[i], Graphics.HCENTER | Graphics.VCENTER);
            // draw boss
            if (wavePhase == 2)
            {
                for (int i = 0; i < 5; i++)
                {
                    switch (bossType[i])
                    {
                        // Each boss type is drawn whole from slot 0, with the part slots adding
                        // pieces. Type 1's side guns at ±18 switch to their broken sprites when
                        // their part dies, and the body alternates frames on every fourth
                        // frameTick.
                        case 01:
                            if (i == 0)
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    // body frames
                                    if (bossActive[1])
                                        g.drawImage(bossImages[2], bossX[i] - 18, bossY[i] - 2, Graphics.HCENTER | Graphics.VCENTER);
                                    else
                                        g.drawImage(bossImages[4], bossX[i] - 18, bossY[i] - 6, Graphics.HCENTER | Graphics.VCENTER);
                                    if (bossActive[2])
                                        g.drawImage(bossImages[3], bossX[i] + 18, bossY[i] - 2, Graphics.HCENTER | Graphics.VCENTER);
                                    else
                                        g.drawImage(bossImages[5], bossX[i] + 18, bossY[i] - 4, Graphics.HCENTER | Graphics.VCENTER);
                                    if (frameTick % 4 == 0)
                                        g.drawImage(bossImages[1], bossX[i], bossY[i] - 2, Graphics.HCENTER | Graphics.VCENTER);
                                    else
                                        g.drawImage(bossImages[0], (bossX[i]), (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                }
                                else
                                {
                                    // explosion burst in eight directions
                                    if ((bossDeadTimer[i] / 4) <= 3)
                                    {
                                        // bossDeadTimer / 4 steps through the four blast frames
                                        // over 16 ticks while the blasts spread out 3 px per tick;
                                        // at 8 ticks they use frame 2, 24 px out. After 16 ticks
                                        // nothing is drawn until update frees the slot.
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // right side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // left side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom left
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom right
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                            }
                            break;
                        case 02:
                            if (i == 0)
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    // The body is drawn first, then the turret, whose sprite swaps
                                    // during ticks 50-64 and 100-114, the windows in which update
                                    // drops the paired shots.
                                    g.drawImage(bossImages[0], bossX[i], bossY[i], Graphics.HCENTER | Graphics.VCENTER);
                                    // draw turret
                                    if ((bossAttackTimer[i] >= 50 && bossAttackTimer[i] < 65) || (bossAttackTimer[i] >= 100 && bossAttackTimer[i] < 115))
                                        g.drawImage(bossImages[9], bossX[i] + 12, bossY[i] + 20, Graphics.HCENTER | Graphics.VCENTER);
                                    else
                                        g.drawImage(bossImages[2], bossX[i], bossY[i] + 20, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                else
                                {
                                    // explosion burst in eight directions
                                    if ((bossDeadTimer[i] / 4) <= 3)
                                    {
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // right side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // left side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom left
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom right
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                            }
                            else
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    // Slot 1 draws the left wing while slot 2 is active, and slot
                                    // 2 draws the right wing while slot 1 is active.
                                    // bossAttackMode shifts the launching turret inward.
                                    if (i == 1 & bossActive[2] == true)
                                    {
                                        // draw wings
                                        $dx = -12;
                                        g.drawImage(bossImages[8], bossX[0] + $dx, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx - 2, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[1], bossX[0] + $dx - 8, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx - 14, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[6], bossX[0] + $dx - 23, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        if (bossAttackMode[0] != 2)
                                        {
                                            // draw turrets
                                            g.drawImage(bossImages[7], bossX[0] + $dx - 23, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                            g.drawImage(bossImages[3], bossX[0] + $dx - 23, bossY[0] + 21, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                        else
                                            g.drawImage(bossImages[3], bossX[0] + $dx - 18, bossY[0] + 21, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx - 14, bossY[0] + 18, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx - 16, bossY[0] + 18, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                    if (i == 2 & bossActive[1] == true)
                                    {
                                        // draw wings
                                        $dx = 12;
                                        g.drawImage(bossImages[8], bossX[0] + $dx, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx + 2, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[1], bossX[0] + $dx + 8, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx + 14, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[5], bossX[0] + $dx + 23, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        if (bossAttackMode[0] != 1)
                                        {
                                            // draw turrets
                                            g.drawImage(bossImages[7], bossX[0] + $dx + 23, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                            g.drawImage(bossImages[4], bossX[0] + $dx + 23, bossY[0] + 21, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                        else
                                            g.drawImage(bossImages[4], bossX[0] + $dx + 18, bossY[0] + 21, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx + 14, bossY[0] + 18, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx + 16, bossY[0] + 18, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                                else
                                {
                                    // A dead part plays the blast frames through drawIcon until
                                    // update frees its slot after 5 ticks.
                                    drawIcon(bossDeadTimer[i], (bossX[i]), (bossY[i]), g);
                                }
                            }
                            break;
                        case 03:
                            if (i == 0)
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    if (bossActive[1] || bossActive[2])
                                    {
                                        // Type 3 bobs 2 px every fourth frame. The engines and the
                                        // lower piece are drawn only while both parts are alive.
                                        if (frameTick % 4 == 0)
                                        {
                                            g.drawImage(bossImages[0], (bossX[i]), (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                            // engines
                                            if (bossActive[2] && bossActive[1])
                                                g.drawImage(bossImages[8], bossX[i] - 23, bossY[i] + 26, Graphics.HCENTER | Graphics.VCENTER);
                                            if (bossActive[2] && bossActive[1])
                                                g.drawImage(bossImages[8], bossX[i] + 23, bossY[i] + 26, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                        else
                                        {
                                            g.drawImage(bossImages[0], (bossX[i]), (bossY[i] + 2), Graphics.HCENTER | Graphics.VCENTER);
                                            // engines
                                            if (bossActive[2] && bossActive[1])
                                                g.drawImage(bossImages[7], bossX[i] - 23, bossY[i] + 24, Graphics.HCENTER | Graphics.VCENTER);
                                            if (bossActive[2] && bossActive[1])
                                                g.drawImage(bossImages[7], bossX[i] + 23, bossY[i] + 24, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                        if (bossActive[1] && bossActive[2])
                                            g.drawImage(bossImages[6], (bossX[i]), (bossY[i] + 18), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                    else
                                    {
                                        // draw head only
                                        g.drawImage(bossImages[0], (bossX[i]), (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                                else
                                {
                                    // explosion burst in eight directions
                                    if ((bossDeadTimer[i] / 4) <= 3)
                                    {
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // right side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // left side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom left
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom right
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                            }
                            else
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    // Part 1 sits 21 px left of the body, so its sprite at +38
                                    // lands 17 px right of the body; part 2 mirrors it.
                                    if (i == 1 & bossActive[1] == true)
                                    {
                                        if (frameTick % 4 == 0)
                                            g.drawImage(bossImages[4], (bossX[i]) + 38, (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                        else
                                            g.drawImage(bossImages[4], (bossX[i]) + 38, (bossY[i]) + 2, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                    if (i == 2 & bossActive[2] == true)
                                    {
                                        if (frameTick % 4 == 0)
                                            g.drawImage(bossImages[3], (bossX[i]) - 38, (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                        else
                                            g.drawImage(bossImages[3], (bossX[i]) - 38, (bossY[i]) + 2, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                                else
                                {
                                    drawIcon(bossDeadTimer[i], (bossX[i]), (bossY[i]), g);
                                }
                            }
                            break;
                        case 04:
                            if (i == 0)
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    g.drawImage(bossImages[0], (bossX[i]), (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                    // bossAttackMode selects the firing pose: a nonzero value
                                    // raises the lower piece from +29 to +23, and 2 swaps the side
                                    // guns for their open sprites.
                                    if (bossAttackMode[0] != 0)
                                        g.drawImage(bossImages[3], (bossX[i]), (bossY[i]) + 23, Graphics.HCENTER | Graphics.VCENTER);
                                    else
                                        g.drawImage(bossImages[3], (bossX[i]), (bossY[i]) + 29, Graphics.HCENTER | Graphics.VCENTER);
                                    // turrets
                                    g.drawImage(bossImages[10], (bossX[i]) + 22, (bossY[i]) - 12, Graphics.HCENTER | Graphics.VCENTER);
                                    g.drawImage(bossImages[9], (bossX[i]) - 22, (bossY[i]) - 12, Graphics.HCENTER | Graphics.VCENTER);
                                    if (bossAttackMode[0] == 2)
                                    {
                                        g.drawImage(bossImages[4], (bossX[i]) + 14, (bossY[i]) + 14, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[11], (bossX[i]) -
                                                14, (bossY[i]) + 14, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                    else
                                    {
                                        g.drawImage(bossImages[8], (bossX[i]) + 32, (bossY[i]) + 8, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[7], (bossX[i]) - 32, (bossY[i]) + 8, Graphics.HCENTER | Graphics.VCENTER);
                                    }

                                    if (frameTick % 3 == 0)
                                    {
                                        g.drawImage(bossImages[1], (bossX[i]) - 8, (bossY[i]) - 14, Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[2], (bossX[i]) + 8, (bossY[i]) - 14, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                                else
                                {
                                    // explosion burst in eight directions
                                    if ((bossDeadTimer[i] / 4) <= 3)
                                    {
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // right side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // left side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom left
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom right
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                            }
                            else
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    if (i == 1 & bossActive[1] == true)
                                    {
                                        g.drawImage(bossImages[5], bossX[0] - 26, bossY[0] + 27, Graphics.HCENTER | Graphics.VCENTER);
                                        // engines
                                        if (bossAttackTimer[0] >= 70 && bossAttackTimer[0] < 145)
                                        {
                                            // Engine flames cycle through bossImages 15 to 17
                                            // during ticks 70 to 144, the window in which update
                                            // pours out kinds 14 to 16.
                                            g.drawImage(bossImages[15 + (frameTick % 3)], bossX[0] - 20, bossY[0] + 40, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                    }
                                    if (i == 2 & bossActive[2] == true)
                                    {
                                        g.drawImage(bossImages[6], bossX[0] + 26, bossY[0] + 27, Graphics.HCENTER | Graphics.VCENTER);
                                        // engines
                                        if (bossAttackTimer[0] >= 70 && bossAttackTimer[0] < 145)
                                        {
                                            g.drawImage(bossImages[15 + (frameTick % 3)], bossX[0] + 20, bossY[0] + 40, Graphics.HCENTER | Graphics.VCENTER);
                                        }
                                    }
                                }
                                else
                                {
                                    drawIcon(bossDeadTimer[i], (bossX[i]), (bossY[i]), g);
                                }
                            }
                            break;
                        case 05:
                            if (i == 0)
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    // At tick 290 the body sprite disappears, and the parts slide
                                    // apart 1 px per tick until 300, for example 5 px farther out
                                    // at 295. Their arm sprites change at 190 and 200.
                                    if (bossAttackTimer[0] < 290)
                                        g.drawImage(bossImages[0], (bossX[i]), (bossY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                    g.drawImage(bossImages[9], (bossX[i]), (bossY[i]) + 33, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                else
                                {
                                    // explosion burst in eight directions
                                    if ((bossDeadTimer[i] / 4) <= 3)
                                    {
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] - bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // right side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // left side
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + 0), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom left
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] - bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + 0), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                        // bottom right
                                        g.drawImage(bombImages[(bossDeadTimer[i] / 4)], (bossX[i] + bossDeadTimer[i] * 3), (bossY[i] + bossDeadTimer[i] * 3), Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                            }
                            else
                            {
                                // draw boss
                                if (bossDeadTimer[i] == 0)
                                {
                                    if (i == 1 && bossAttackTimer[0] < 300)
                                    {
                                        if (bossAttackTimer[0] > 290)
                                            g.drawImage(bossImages[7], bossX[0] + 13 + (bossAttackTimer[0] - 290), bossY[0] + 38, Graphics.HCENTER | Graphics.VCENTER);
                                        else
                                            g.drawImage(bossImages[7], bossX[0] + 13, bossY[0] + 38, Graphics.HCENTER | Graphics.VCENTER);
                                        if (bossAttackTimer[0] < 200)
                                            g.drawImage(bossImages[5], bossX[0] + 12, bossY[0] + 22, Graphics.HCENTER | Graphics.VCENTER);
                                        else
                                            g.drawImage(bossImages[2], bossX[0] + 14, bossY[0] + 22, Graphics.HCENTER | Graphics.VCENTER);
                                        if (bossAttackTimer[0] < 190)
                                            g.drawImage(bossImages[4], bossX[0] + 19, bossY[0] + 21, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                    if (i == 2 && bossAttackTimer[0] < 300)
                                    {
                                        if (bossAttackTimer[0] > 290)
                                            g.drawImage(bossImages[7], bossX[0] - 13 - (bossAttackTimer[0] - 290), bossY[0] + 38, Graphics.HCENTER | Graphics.VCENTER);
                                        else
                                            g.drawImage(bossImages[7], bossX[0] - 13, bossY[0] + 38, Graphics.HCENTER | Graphics.VCENTER);
                                        if (bossAttackTimer[0] < 200)
                                            g.drawImage(bossImages[6], bossX[0] - 12, bossY[0] + 22, Graphics.HCENTER | Graphics.VCENTER);
                                        else
                                            g.drawImage(bossImages[1], bossX[0] - 14, bossY[0] + 22, Graphics.HCENTER | Graphics.VCENTER);
                                        if (bossAttackTimer[0] < 190)
                                            g.drawImage(bossImages[3], bossX[0] - 19, bossY[0] + 21, Graphics.HCENTER | Graphics.VCENTER);
                                    }
                                }
                                else
                                {
                                    drawIcon(bossDeadTimer[i], (bossX[i]), (bossY[i]), g);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // draw sprites
            else
            {
                for (int i = 0; i < 20; i++)
                {
                    if (enemyType[i] != 0)
                    {
                        // enemies
                        if (enemyAlive[i])
                        {
                            if (enemyType[i] == 7)
                            {
                                // Kind 7 shows its base sprite when abs(enemyFrame) % 4 is 0, and
                                // effectSprites 7 to 9 otherwise.
                                int eye = Math.abs(enemyFrame[i]) % 4;
                                if (eye == 0)
                                    g.drawImage(enemySprites[5], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                else
                                    g.drawImage(effectSprites[6 + eye], enemyX[i], enemyY[i], Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (enemyType[i] == 5 && enemyPhase2[i] >= 10 && enemyPhase2[i] < 25 && enemyPhase2[i] % 2 == 0)
                                g.drawImage(effectSprites[2], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            else if (enemyType[i] == 5 && enemyPhase2[i] >= 10 && enemyPhase2[i] < 25 && enemyPhase2[i] % 2 == 0)
                                g.drawImage(effectSprites[2], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            else if (enemyType[i] == 2 && (enemyPhase2[i] == 150 || enemyPhase2[i] == 1))
                            {
                                g.drawImage(effectSprites[0], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (enemyType[i] == 6)
                            {
                                // draw feet
                                if (enemyFrame[i] >= 0 && enemyFrame[i] < 6)
                                {
                                    // Kind 6's feet use three poses keyed to enemyFrame's 24-tick
                                    // cycle: 0-5, 6-17, and 18 on.
                                    g.drawImage(effectSprites[4], enemyX[i] + 10, enemyY[i] + 16, Graphics.HCENTER | Graphics.VCENTER);
                                    g.drawImage(effectSprites[4], enemyX[i] - 10, enemyY[i] + 16, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                else if ((enemyFrame[i] >= 6 && enemyFrame[i] < 12) || (enemyFrame[i] >= 12 && enemyFrame[i] < 18))
                                {
                                    g.drawImage(effectSprites[5], enemyX[i] + 10, enemyY[i] + 16, Graphics.HCENTER | Graphics.VCENTER);
                                    g.drawImage(effectSprites[5], enemyX[i] - 10, enemyY[i] + 16, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                else
                                {
                                    g.drawImage(effectSprites[6], enemyX[i] + 10, enemyY[i] + 16, Graphics.HCENTER | Graphics.VCENTER);
                                    g.drawImage(effectSprites[6], enemyX[i] - 10, enemyY[i] + 16, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                if (enemyFrame[i] % 4 == 0)
                                    g.drawImage(enemySprites[6], enemyX[i], enemyY[i], Graphics.HCENTER | Graphics.VCENTER);
                                else
                                    g.drawImage(effectSprites[3], enemyX[i], enemyY[i], Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (enemyType[i] == 1)
                            {
                                g.drawImage(enemySprites[0], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                // Kind 1 draws enemyIcons at enemyFrame, which update keeps
                                // between 0 and 3.
                                g.drawImage(enemyIcons[(enemyFrame[i])], (enemyX[i]), (enemyY[i]) - 6, Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (enemyType[i] == 4)
                            {
                                if (enemyFrame[i] % 4 == 0)
                                    g.drawImage(enemySprites[3], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                else
                                    g.drawImage(effectSprites[1], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else
                                g.drawImage(enemySprites[enemyType[i] - 1], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                        }
                        else
                            drawIcon(enemyTimer[i], (enemyX[i]), (enemyY[i]), g);
                    }
                }
            }
            // player bullets
            for (int i = 0; i < 50; i++)
            {
                if (bulletActive[i])
                {
                    // bulletHit values 1 to 3 draw flame frames 0 to 2 and advance, and 4 removes
                    // the shot; the shot stays active during those three frames.
                    if (bulletHit[i] > 0)
                    {
                        if (bulletHit[i] == 4)
                            bulletActive[i] = false;
                        else
                        {
                            g.drawImage(fireImages[(bulletHit[i]) - 1], (bulletX[i]), (bulletY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            bulletHit[i]++;
                        }
                    }
                    else
                    {
                        // bulletFrame indexes bombSprites 0 to 8, the shot images; entries 9 to 14
                        // belong to the beam attack.
                        g.drawImage(bombSprites[(bulletFrame[i])], (bulletX[i]), (bulletY[i]), Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            // effects
            for (int i = 0; i < 100; i++)
            {
                if (effectActive[i])
                {
                    // Kinds 10 and 22 are drawn by the two standalone ifs, and the chain from kind
                    // 21 on covers the rest. Kinds 14 to 16 use bossImages 18 to 20, which only
                    // stage 4's loader fills, and kinds 0 and 2 to 6 use the enemy shot sprite of
                    // the same number. Positions are converted from tenths to pixels.
                    if (effectKind[i] == 10)
                        g.drawImage(bossImages[13], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    if (effectKind[i] == 22)
                        g.drawImage(bossImages[12], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    if (effectKind[i] == 21)
                        g.drawImage(bossImages[10], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    else if (effectKind[i] == 19)
                        g.drawImage(bossImages[12], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    else if (effectKind[i] == 20)
                    {
                        if (effectValue[i] <= 5)
                            g.drawImage(bossImages[13], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                        else
                            g.drawImage(bossImages[14], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (effectKind[i] <= 16 && effectKind[i] >= 14)
                        g.drawImage(bossImages[effectKind[i] + 4], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    else if (effectKind[i] <= 6 && effectKind[i] != 1)
                        g.drawImage(bulletSprites[(effectKind[i])], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    else if (effectKind[i] == 12)
                        g.drawImage(bossImages[7], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    else if (effectKind[i] == 13)
                    {
                        g.drawImage(bossImages[9], (effectX[i] / 10) + 2, (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(bossImages[9], (effectX[i] / 10), (effectY[i] / 10) + 10, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(bossImages[9], (effectX[i] / 10) - 2, (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (effectKind[i] == 7)
                    {
                        // sprite depends on the horizontal direction
                        if (effectDir[i] < 0)
                            g.drawImage(bulletSprites[7], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                        else
                            g.drawImage(bulletSprites[8], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (effectKind[i] == 8)
                        drawIcon(effectValue[i], (effectX[i] / 10), (effectY[i] / 10), g);
                    else if (effectKind[i] == 9)
                        g.drawImage(bulletSprites[9], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    else if (effectKind[i] == 11)
                    {
                        g.drawImage(bulletSprites[6], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (effectKind[i] == 1)
                    {
                        if (frameTick % 2 == 0)
                            g.drawImage(bulletSprites[10], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                        else
                            g.drawImage(bulletSprites[1], (effectX[i] / 10), (effectY[i] / 10), Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            // floating sprites
            if (barrageActive == true)
            {
                for (int i = 0; i < barrageCount; i++)
                {
                    g.drawImage(floatingSprites[i], (barrageX[i]), (barrageY[i]), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            //attack handle
            if (!(paused || editingStats) && attackState == 1)
            {
                // paint drives both special attacks: it moves the beams and counts attackTimer, so
                // their length is measured in painted frames, and nothing advances while paused or
                // editing stats.
                switch (attackType)
                {
                    case 00:
                        // Beam 2 mirrors beam 1 around the centre. Starting at 88 and moving 5 px
                        // per frame, after 10 frames they stand at 138 and 38.
                        attackX += attackSpeed;
                        attackMirrorX = screenWidth - attackX;
                        g.drawImage(bombSprites[9 + bombOffset], attackX, screenHeight, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(bombSprites[9 + bombOffset], attackMirrorX, screenHeight, Graphics.HCENTER | Graphics.VCENTER);
                        // column rising from the bottom edge
                        for (int i = 1; i < 14; i++)
                        {
                            // Thirteen segments rise 20 px apart from the bottom edge, matching
                            // the 20-pixel steps of laserRange in update.
                            g.drawImage(bombSprites[11 + bombOffset], attackX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(bombSprites[11 + bombOffset], attackMirrorX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(bombSprites[13 + bombOffset], attackX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(bombSprites[13 + bombOffset], attackMirrorX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                        }
                        // The beams run for 30 frames and reverse when attackX + 8 leaves the
                        // screen.
                        if ((attackTimer) < 30)
                        {
                            // bounce off the screen edges
                            if (attackX + 8 < 0)
                                attackSpeed = -attackSpeed;
                            else if (attackX + 8 > screenWidth)
                                attackSpeed = -attackSpeed;
                            (attackTimer)++;
                        }
                        else
                        {
                            attackActive = false;
                            attackState = 0;
                        }
                        break;
                    case 01:
                        (attackTimer)++;
                        // Every 15 frames the countdown sprites run 1, 2, 3, 4, 5, 6, then 0, each
                        // for 2 or 3 frames. The windows together cover attackTimer 1 to 45, so
                        // the ending branch is reached only from 46 on, where it ends the attack
                        // for powerLevels[6] from 0 to 4.
                        if ((attackTimer) <= 30 && (attackTimer) > 27 || (attackTimer) <= 15 && (attackTimer) > 12 || (attackTimer) <= 45 && (attackTimer) > 42)
                            g.drawImage(countdownSprites[0], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 27 && (attackTimer) > 25 || (attackTimer) <= 12 && (attackTimer) > 10 || (attackTimer) <= 42 && (attackTimer) > 40)
                            g.drawImage(countdownSprites[6], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 25 && (attackTimer) > 23 || (attackTimer) <= 10 && (attackTimer) > 8 || (attackTimer) <= 40 && (attackTimer) > 38)
                            g.drawImage(countdownSprites[5], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 23 && (attackTimer) > 21 || (attackTimer) <= 8 && (attackTimer) > 6 || (attackTimer) <= 38 && (attackTimer) > 36)
                            g.drawImage(countdownSprites[4], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 21 && (attackTimer) > 19 || (attackTimer) <= 6 && (attackTimer) > 4 || (attackTimer) <= 36 && (attackTimer) > 34)
                            g.drawImage(countdownSprites[3], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 19 && (attackTimer) > 17 || (attackTimer) <= 4 && (attackTimer) > 2 || (attackTimer) <= 34 && (attackTimer) > 32)
                            g.drawImage(countdownSprites[2], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 17 && (attackTimer) > 15 || (attackTimer) <= 2 && (attackTimer) > 00 || (attackTimer) <= 32 && (attackTimer) > 30)
                            g.drawImage(countdownSprites[1], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if (((attackTimer) > 15 && (powerLevels[6]) < 2) || ((attackTimer) > 30 && ((powerLevels[6]) >= 2 && (powerLevels[6]) < 4)) || ((attackTimer) > 45 && (powerLevels[6]) == 4))
                        {
                            attackActive = false;
                            attackState = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
            // draw player
            if (inLevel)
            {
                // The player is hidden on odd blinkCounter values, which makes it flash. moveDir
                // must be 1..4 to index playerSprites. chargeCount above 10 forces sprite 3.
                if ((blinkCounter & 1) == 0)
                {
                    // skillFlags 6 and 5 add a shadow and two exhaust sprites under the ship.
                    if (skillFlags[6])
                        g.drawImage(shadowImage, (playerX), (playerY) + 10, Graphics.HCENTER | Graphics.VCENTER);
                    if (skillFlags[5])
                    {
                        g.drawImage(bombImages[0], (playerX) + 3, (playerY) + 10, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(bombImages[0], (playerX) - 3, (playerY) + 10, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    // A charge above 10 shows sprite 3; otherwise moveDir 1 to 3 picks sprites 0
                    // to 2.
                    if (chargeCount > 10)
                        g.drawImage(playerSprites[3], (playerX), (playerY), Graphics.HCENTER | Graphics.VCENTER);
                    else
                        g.drawImage(playerSprites[moveDir - 1], (playerX), (playerY), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            // draw starting sprites
            else
            {
                // Spawn animation: for deathFrame 0..4, a single icon. For 5..19, eight icons
                // fly out 5 px per tick; for example, deathFrame 12 places them at ±35 px.
                if (deathFrame < 5)
                {
                    drawIcon(deathFrame, deathX, deathY, g);
                }
                else if (deathFrame < 20)
                {
                    int cx = deathFrame - 5;
                    drawIcon(cx, deathX - cx * 5, deathY - cx * 5, g);
                    drawIcon(cx, deathX, deathY - cx * 5, g);
                    drawIcon(cx, deathX + cx * 5, deathY - cx * 5, g);
                    drawIcon(cx, deathX - cx * 5, deathY, g);
                    drawIcon(cx, deathX + cx * 5, deathY, g);
                    drawIcon(cx, deathX - cx * 5, deathY + cx * 5, g);
                    drawIcon(cx, deathX, deathY + cx * 5, g);
                    drawIcon(cx, deathX + cx * 5, deathY + cx * 5, g);
                }
            }
            // Draw the items
            for (int i = 0; i < 20; i++)
            {
                if (itemActive[i])
                {
                    // picked up by the player
                    if (itemX[i] - 7 < playerX + 7 && itemX[i] + 7 > playerX - 7 && itemY[i] - 7 < playerY + 7 && itemY[i] + 7 > playerY - 7)
                    {
                        // Pickup uses 7-pixel half-sizes for both the item and the ship, so their
                        // centres must be within 13 px on each axis.
                        itemActive[i] = false;
                        switch (itemTypes[i])
                        {
                            // Type 1 adds 5 attribute points and shows a message for messageTimer
                            // 5. Type 2 heals, capped at maxHp; for example, health 8 with maxHp
                            // 10 becomes 13, then 10. Type 3 refills magic, capped at
                            // maxMagic.
                            case 01:
                                attributePoints += 5;
                                message = " 属性点数 + 5";
                                messageTimer = 5;
                                break;
                            case 02:
                                health += 5;
                                if (health > maxHp)
                                    health = maxHp;
                                break;
                            case 03:
                                magic += 5;
                                if (magic > maxMagic)
                                    magic = maxMagic;
                                break;
                            default:
                                break;
                        }
                    }
                    // normal draw
                    else
                    {
                        int dx = itemX[i], dy = itemY[i];
                        // Item icons sit side by side in the strip, 13 px apart, so type 3 is cut
                        // from x 26.
                        game.drawRegion(g, dx, dy, ((itemTypes[i] - 1) * ITEM_ICON_WIDTH), 0, ITEM_ICON_WIDTH, ITEM_ICON_HEIGHT);
                        // fall while not paused; drop once off screen
                        if (!paused && !editingStats)
                        {
                            // Items fall 2 px per painted frame and are dropped once past the
                            // bottom edge; they stop while paused or editing stats.
                            if (itemY[i] >= screenHeight)
                                itemActive[i] = false;
                            itemY[i] += FALL_SPEED;
                        }
                    }
                }
            }
            // draw target marker
            if (wavePhase == 2 && assetsLoaded)
            {
                g.setColor(0xff0000);
                // Crosshair centred at (bossTimer, bossPhase), drawn only in the boss phase while
                // assetsLoaded is set.
                g.drawRect(bossTimer - 5, bossPhase - 5, 10, 10);
                g.drawLine(bossTimer - 10, bossPhase - 10, bossTimer + 10, bossPhase + 10);
                g.drawLine(bossTimer + 10, bossPhase - 10, bossTimer - 10, bossPhase + 10);
            }
            // status text
            if (gameOver)
            {
                //游戏结束
                g.setColor(0x808080);
                // Only one status line shows at a time: game over first, then the round banner
                // while bannerTimer runs, then, outside the boss wait, the next-stage text or the
                // current message.
                drawTextMiddle("游戏结束", screenWidth / 2 + 1, screenHeight / 2 + 1, g);
                g.setColor(0xffffff);
                drawTextMiddle("游戏结束", screenWidth / 2, screenHeight / 2, g);
            }
            else if (bannerTimer > 0)
            {
                // 回合
                g.setColor(0x808080);
                drawTextMiddle("回合 " + stageNumber, screenWidth / 2 + 1, screenHeight / 2 + 1, g);
                drawTextMiddle("开始", screenWidth / 2 + 1, screenHeight / 2 + 1 + fontHeight, g);
                // The banner turns red when difficultyLevel is not 1.
                if (difficultyLevel == 1)
                    g.setColor(0xffffff);
                else
                    g.setColor(0xff0000);
                drawTextMiddle("回合 " + stageNumber, screenWidth / 2, screenHeight / 2, g);
                drawTextMiddle("开始", screenWidth / 2, screenHeight / 2 + fontHeight, g);
            }
            else if (wavePhase != 1)
            {
                if (bossDefeated)
                {
                    g.setColor(0x808080);
                    drawTextMiddle("下一关 !!", screenWidth / 2 + 1, screenHeight / 2 + 1, g);
                    g.setColor(0xffffff);
                    drawTextMiddle("下一关 !!", screenWidth / 2, screenHeight / 2, g);
                }
                // Draw the message
                else if (messageTimer > 0)
                {
                    drawShadowedText(message, g);
                }
            }
            // draw health bars
            // HP
            g.setColor(0xff0000);
            // Bars use one pixel per point. The HP bar is maxHp pixels of red with health pixels
            // of yellow on top, so maxHp 15 and health 9 show 9 yellow pixels of 15. The magic bar
            // grows from the right edge.
            g.fillRect(0, screenHeight - 8 + 1, maxHp, 4);
            g.setColor(0xffff00);
            g.fillRect(0, screenHeight - 8 + 1, health, 4);
            // Magic
            g.setColor(0x0000ff);
            g.fillRect(screenWidth - maxMagic, screenHeight - 8 + 1, maxMagic, 4);
            g.setColor(0x00ffff);
            g.fillRect(screenWidth - magic, screenHeight - 8 + 1, magic, 4);
            // At magic 10 or more, the bar flashes orange every other tick.
            if (magic >= 10 && frameTick % 2 == 0)
            {
                g.setColor(0xff7700);
                g.fillRect(screenWidth - magic, screenHeight - 8 + 1, magic, 4);
            }
            // level
            g.setColor(0x770000);
            // A full-width level bar runs along the bottom row.
            g.fillRect(0, screenHeight - 4 + 1, screenWidth, 4);
            g.setColor(0x777700);
            // The level bar is (experience + 1) * expRatio pixels wide. For example, experience 2
            // with expRatio 5 gives 15 px.
            g.fillRect(0, screenHeight - 4 + 1, (experience + 1) * expRatio, 4);
            // Draw paused screen
            if (paused)
            {
                //暂停
                g.setColor(0xffffff);
                drawTextMiddle("暂停", screenWidth / 2 + 1, screenHeight / 2 + 1, g);
                g.setColor(0x80ff80);
                drawTextMiddle("暂停", screenWidth / 2, screenHeight / 2, g);
            }
            if (editingStats)
            {
                // The stat editor draws over the play screen and returns, which skips the soft-key
                // labels.
                drawStatsScreen(g);
                return;
            }
            break;
        // Game paused menu
        case PAUSE_MENU:
            // draw background
            g.setColor(0, 50, 200);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            g.setColor(0xffffff);
            g.drawRect(10, 10, 155, 188);
            g.drawRect(5, 5, 165, 198);
            g.drawRect(1, 1, 174, 205);
            for (int $i = 0; $i < 4; $i++)
            {
                g.drawLine(10, $i * 4 + 10, 100, 10 + $i * 4);
                g.drawLine(165, 198 - $i * 4, 72, 198 - $i * 4);
            }
            // switch to pauseMenu
            menuItems = new String[]{"继续游戏", "游戏帮助", "游戏设置", "回主菜单", "", "", "", ""};
            // draw menu
            g.setColor(0xffffff);
            // 8 >> 1 = 4 menu rows, starting one third of the way down. menuIndex2 must stay 0..3
            // to land on a drawn row.
            for (int $i = 0; $i < (menuItems.length >> 1); $i++)
                g.drawString(menuItems[$i], screenWidth / 2, screenHeight / 3 + ($i * (fontHeight + 2)), Graphics.HCENTER | Graphics.TOP);
            // highlight current selection
            g.setColor(0xff0000);
            g.drawString(menuItems[menuIndex2], screenWidth / 2, screenHeight / 3 + (menuIndex2 * (fontHeight + 2)), Graphics.HCENTER | Graphics.TOP);
            break;
            // on-screen instructions
        case GAME_HELP:
            // draw background
            g.setColor(0, 50, 200);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            g.setColor(0xffffff);
            // Page 5 switches the title. helpPage indexes helpPages and must stay 0..5.
            if (helpPage < 5)
                g.drawString("游戏帮助", (screenWidth / 2), (fontHeight + 10), Graphics.HCENTER | Graphics.TOP);
            else
                g.drawString("[关于]", (screenWidth / 2), (fontHeight + 10), Graphics.HCENTER | Graphics.TOP);
            // One array of lines per help page, and helpPage selects the row.
            String[][] helpPages = {{"左软键返回菜单", "右软键游戏暂停", "按键0 魔法攻击", "按键5 蓄气攻击", "按键* 设置属性", ""},
                {"按键4 向左移动", "按键8 向下移动", "按键6 向右移动", "按键2 向上移动", "奖励点数有两种", ""},
                {"属性点数加在属性", "增加魔法可以增加", "魔法上限恢复速度", "敏捷可以攻击加快", "移动速度闪避几率", ""},
                {"增加体力可以增加", "体力上限恢复速度", "力量加强子弹伤害", "技能点数加在技能", "分别为三个等级", ""},
                {"技能点数加在技能", "升级子弹可以", "增加数量和范围", "聚气增加数量", "保险增加持续时间", ""},
                {"示例公司出品", "Email", "support@mail.example", "客服电话：", "000－00000000：", "", "", ""}};
            // Six rows are drawn per page. Any entries past the sixth in a row of helpPages are
            // never shown.
            for (int $i = 0; $i < 6; $i++)
            {
                g.setColor(0x808080);
                drawTextCenter(helpPages[helpPage][$i], screenWidth / 2 + 1, (screenHeight * 1 / 3) + ($i * (fontHeight + 2)), g);
                g.setColor(0xffffff);
                drawTextCenter(helpPages[helpPage][$i], screenWidth / 2, (screenHeight * 1 / 3) + ($i * (fontHeight + 2)), g);
            }
            break;
        // all stages cleared
        case GAME_WIN:
            // draw background
            g.setColor(0, 50, 200);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            g.setColor(0xffffff);
            g.drawRect(10, 10, 155, 188);
            g.drawRect(5, 5, 165, 198);
            g.drawRect(1, 1, 174, 205);
            for (int $i = 0; $i < 4; $i++)
            {
                g.drawLine(10, $i * 4 + 10, 100, 10 + $i * 4);
                g.drawLine(165, 198 - $i * 4, 72, 198 - $i * 4);
            }
            // draw text
            g.setColor(0x808080);
            // Each line is drawn twice, grey 1 px down and to the right and then white, to give a
            // shadow.
            drawTextCenter("恭喜", screenWidth / 2 + 1, ((fontHeight + 2) * 0 + 40) + 1, g);
            drawTextCenter("全部完成!!", screenWidth / 2 + 1, ((fontHeight + 2) * 1 + 40) + 1, g);
            drawTextCenter("谢谢您参与", screenWidth / 2 + 1, ((fontHeight + 2) * 3) + 40 + 1, g);
            g.setColor(0xffffff);
            drawTextCenter("恭喜", screenWidth / 2, ((fontHeight + 2) * 0 + 40), g);
            drawTextCenter("全部完成!!", screenWidth / 2, ((fontHeight + 2) * 1 + 40), g);
            drawTextCenter("谢谢您参与", screenWidth / 2, ((fontHeight + 2) * 3) + 40, g);
            break;
        case GAME_OVER:
            // draw background
            String[] txt = {"生命被", "终结!", "任务", "失败"};
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            for (int $i = 0; $i < txt.length; $i++)
            {
                g.setColor(0x808080);
                drawTextCenter(txt[$i], screenWidth / 2 + 1, ((fontHeight + 2) * $i + 2) + 1, g);
                g.setColor(0xffffff);
                drawTextCenter(txt[$i], screenWidth / 2, ((fontHeight + 2) * $i + 2), g);
            }
            break;
    }
    // draw softkeys
    g.setColor(0xffffff);
    // Soft-key labels come from refreshText; the left one is aligned to the left edge and the
    // right one to the right edge of the bottom row.
    drawText(footerLeft, 0, screenHeight - fontHeight, g);
    drawTextRight(footerRight, screenWidth, screenHeight - fontHeight, g);

    }


    // Step of length 9 along the dominant axis towards (x2, y2), multiplied by scale
    public int[] computeStep(int x1, int y1, int x2, int y2, int scale) {
        int dx = 0;
        int dy = 0;
        int base = 9;
        // Along the longer axis the step is 9, and the other axis gets 9 scaled by the ratio of
        // the distances, using integer division. From (0, 0) to (30, 10) with scale 4, dx is 9 and
        // dy is 9 * 10 / 30 = 3, returned as (36, 12). Equal distances, including the same point,
        // give 9 on both axes.
        if (Math.abs(x1 - x2) > Math.abs(y1 - y2)) {
            dx = (x2 < x1) ? -base : base;
            dy = (y2 < y1)
                    ? -(base * Math.abs(y1 - y2) / Math.abs(x1 - x2))
                    : base * Math.abs(y1 - y2) / Math.abs(x1 - x2);
        } else if (Math.abs(x1 - x2) < Math.abs(y1 - y2)) {
            dy = (y2 < y1) ? -base : base;
            dx = (x2 < x1)
                    ? -(base * Math.abs(x1 - x2) / Math.abs(y1 - y2))
                    : base * Math.abs(x1 - x2) / Math.abs(y1 - y2);
        } else {
            dy = (y2 < y1) ? -base : base;
            dx = (x2 < x1) ? -base : base;
        }
        return new int[]{dx * scale, dy * scale};
    }

    public void showNotify() {
    }

    /**
     * Called when the canvas is hidden. During play outside the stat editor, it pauses and stops
     * the music. showNotify is empty, so play stays paused until the back key is pressed.
     */
    public void hideNotify() {
        if (gameState == 8 && !editingStats) {
            paused = true;
            try {
                bgmPlayer.stop();
                musicPlaying = false;
            } catch (Exception ignored) {
            }
        }
    }

    public void drawText(String str, int x, int y, Graphics g) {
        g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Right-aligns the text by subtracting its width in g's current font from x.
     */
    public void drawTextRight(String str, int x, int y, Graphics g) {
        g.drawString(str, x - g.getFont().stringWidth(str), y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Centres the text on (cx, cy) using the width in g's font and the default fontHeight.
     */
    public void drawTextMiddle(String str, int cx, int cy, Graphics g) {
        int w = g.getFont().stringWidth(str);
        g.drawString(str, cx - (w >> 1), cy - (fontHeight >> 1), Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Centres the text horizontally on cx, with y as its top.
     */
    public void drawTextCenter(String str, int cx, int y, Graphics g) {
        g.drawString(str, cx - (g.getFont().stringWidth(str) >> 1), y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Draws one blast frame for a countdown value: 0 and 1 share the first image, 2 to 4 use the
     * next three, and any other value draws nothing, which ends the animation.
     */
    public void drawIcon(int kind, int x, int y, Graphics g) {
        switch (kind) {
            case 0:
            case 1:
                g.drawImage(bombImages[0], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 2:
                g.drawImage(bombImages[1], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 3:
                g.drawImage(bombImages[2], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 4:
                g.drawImage(bombImages[3], x, y, Graphics.HCENTER | Graphics.VCENTER);
                break;
        }
    }

    /**
     * Switches gameState, resets the shared menu cursor, the loader counter and the frame delay,
     * then does per-state setup and refreshes the soft-key labels. refreshText itself moves on
     * from state 12, so setState can recurse through it.
     */
    public void setState(int s) {
        gameState = s;
        menuIndex2 = 0;
        frameCounter2 = 0;
        frameDelay = 50;

        switch (s) {
            case 1:
                menuIndex = 0;
                break;
            case 2:
                pageIndex = 0;
                break;
            case 7:
                // Clears the boss sprite table, so the loader in update starts with only the
                // stage's own images.
                for (int i = 0; i < bossImages.length; i++) bossImages[i] = null;
                break;
            case 10:
                helpPage = 0;
                break;
            case 12:
                // damageTaken is a percentage of repeatCount and remainingItems: 8 and 2 give (8 -
                // 2) * 100 / 8 = 75. A repeatCount of zero, which is what resetState leaves, gives
                // 0.
                if (repeatCount > 0)
                    damageTaken = (repeatCount - remainingItems) * 100 / repeatCount;
                else damageTaken = 0;
                break;
        }

        refreshText();
    }

    /**
     * Turns a key press into held bits in inputFlags and one-shot flags. Pressing a direction
     * clears the opposite direction's bit, so the later key wins. Codes are matched by magnitude:
     * 1, 2, 5 and 6 set the same bits as NUM2, NUM4, NUM6 and NUM8, 20 matches NUM5, and 21 and 22
     * raise back and action.
     */
    public void keyPressed(int keyCode) {
        switch (Math.abs(keyCode)) {
            case 1:
                inputFlags |= 0x00040000;
                inputFlags &= ~0x01000000;
                upPressed = true;
                break;
            case 2:
                inputFlags |= 0x00100000;
                inputFlags &= ~0x00400000;
                leftPressed = true;
                break;
            case 5:
                inputFlags |= 0x00400000;
                inputFlags &= ~0x00100000;
                rightPressed = true;
                break;
            case 6:
                inputFlags |= 0x01000000;
                inputFlags &= ~0x00040000;
                downPressed = true;
                break;
            case 20:
                inputFlags |= 0x00200000;
                selectPressed = true;
                break;
            case 21:
                backPressed = true;
                // A back press cancels a waiting action press, so handleInput processes the back
                // key instead.
                actionPressed = false;
                break;
            case 22:
                actionPressed = true;
                break;
            case KEY_POUND:
                inputFlags |= 0x00000008;
                break;
            case KEY_STAR:
                inputFlags |= 0x00000400;
                // In state 8 the star key toggles stat editing. Leaving it rebuilds the stats from
                // powerLevels with integer division, so powerLevels[0]=7 gives maxMagic
                // 10+3=13.
                if (editingStats && gameState == 8) {
                    shotLevel = powerLevels[4];
                    maxMagic = 10 + powerLevels[0] / 2;
                    dodgeChance = 2 + powerLevels[1] / 10;
                    maxHp = 10 + powerLevels[2] / 2;
                    moveSpeed = 3 + powerLevels[1] / 20;
                    shotDamages[1] = powerLevels[3] / 10;
                    if (shotDamages[1] == 0) {
                        shotDamages[1] = 1;
                    }
                    editingStats = false;
                } else {
                    if (gameState == 8 && !paused) {
                        editingStats = true;
                    }
                    break;
                }
                break;
            case KEY_NUM0:
                inputFlags |= 0x00010000;
                // The fire flag is set in every state, but handleInput uses it only in play.
                firePressed = true;
                // In state 3, cheatStep moves up one step only when NUM0, NUM4, NUM0, NUM6, NUM0,
                // NUM6 arrive in that order, from 0 to 6. A key out of order leaves the count
                // unchanged.
                if (gameState == 3) {
                    if (cheatStep == 0 || cheatStep == 2 || cheatStep == 4) {
                        cheatStep++;
                    }
                }
                break;
            case KEY_NUM1:
                inputFlags |= 0x00020000;
                inputFlags &= ~0x02000000;
                break;
            case KEY_NUM2:
                inputFlags |= 0x00040000;
                inputFlags &= ~0x01000000;
                upPressed = true;
                break;
            case KEY_NUM3:
                inputFlags |= 0x00080000;
                inputFlags &= ~0x00800000;
                break;
            case KEY_NUM4:
                inputFlags |= 0x00100000;
                inputFlags &= ~0x00400000;
                leftPressed = true;
                if (gameState == 3) {
                    if (cheatStep == 1) {
                        cheatStep++;
                    }
                }
                break;
            case KEY_NUM5:
                inputFlags |= 0x00200000;
                selectPressed = true;
                break;
            case KEY_NUM6:
                inputFlags |= 0x00400000;
                inputFlags &= ~0x00100000;
                rightPressed = true;
                if (gameState == 3) {
                    if (cheatStep == 3 || cheatStep == 5) {
                        cheatStep++;
                    }
                }
                break;
            case KEY_NUM7:
                inputFlags |= 0x00800000;
                inputFlags &= ~0x00080000;
                break;
            case KEY_NUM8:
                inputFlags |= 0x01000000;
                inputFlags &= ~0x00040000;
                downPressed = true;
                break;
            case KEY_NUM9:
                inputFlags |= 0x02000000;
                inputFlags &= ~0x00020000;
                break;
        }
    }


    /**
     * Any key release before the main menu skips straight to it. A release clears the key's held
     * bit, and for the select keys it also clears selectPressed, which ends a charge.
     */
    public void keyReleased(int keyCode) {
        if (gameState < 3) {
            setState(3);
        }

        switch (Math.abs(keyCode)) {
            case -5:
            case KEY_NUM5:
                inputFlags &= ~0x00200000;
                selectPressed = false;
                break;
            case 1:
                // Release clears only the bit. upPressed, leftPressed, rightPressed and downPressed
                // stay set after release.
                inputFlags &= ~0x00040000;
                break;
            case 2:
                inputFlags &= ~0x00100000;
                break;
            case 5:
                inputFlags &= ~0x00400000;
                break;
            case 6:
                inputFlags &= ~0x01000000;
                break;
            case 20:
                inputFlags &= ~0x00200000;
                selectPressed = false;
                break;
            case KEY_POUND:
                inputFlags &= ~0x00000008;
                break;
            case KEY_STAR:
                inputFlags &= ~0x00000400;
                break;
            case KEY_NUM0:
                inputFlags &= ~0x00010000;
                break;
            case KEY_NUM1:
                inputFlags &= ~0x00020000;
                break;
            case KEY_NUM2:
                inputFlags &= ~0x00040000;
                break;
            case KEY_NUM3:
                inputFlags &= ~0x00080000;
                break;
            case KEY_NUM4:
                inputFlags &= ~0x00100000;
                break;
            case KEY_NUM6:
                inputFlags &= ~0x00400000;
                break;
            case KEY_NUM7:
                inputFlags &= ~0x00800000;
                break;
            case KEY_NUM8:
                inputFlags &= ~0x01000000;
                break;
            case KEY_NUM9:
                inputFlags &= ~0x02000000;
                break;
        }
    }

    /**
     * Counts messageTimer down once per call, so a message lasts that many painted frames; a timer
     * of 10 gives 10 frames.
     */
    public void drawShadowedText(String text, Graphics g) {
        messageTimer--;
        g.setColor(0xFF0000);
        g.drawString(text, screenWidth / 2 + 1, screenHeight / 2 + 1,
                Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xFFFF00);
        g.drawString(text, screenWidth / 2, screenHeight / 2,
                Graphics.HCENTER | Graphics.TOP);
    }

    public void refreshText() {
        // Both switches only set label strings, except for case 12 below.
        switch (gameState) {
            case 3:
                footerLeft = "";
                break;
            case 5:
                footerLeft = "";
                break;
            case 6:
            default:
                footerLeft = "";
                break;
            case 8:
                footerLeft = "";
                break;
            case 9:
                footerLeft = "";
                break;
            case 10:
                footerLeft = "";
                break;
            case 13:
                footerLeft = "";
                break;
            case 14:
                footerLeft = "";
                break;
            // Case 12 applies the stage-clear bonus and advances: 100 - damageTaken is added to
            // score, then stage 5 leads to state 13 and earlier stages go to nextLevel and state
            // 7. Entering state 12 through setState therefore passes straight through it; a
            // damageTaken of 25 adds 75.
            case 12:
                score += 100 - damageTaken;
                if (stageNumber >= 5) {
                    setState(13);
                } else {
                    nextLevel();
                    setState(7);
                }
                break;
        }

        switch (gameState) {
            case 3:
                footerRight = "";
                break;
            case 4:
                break;
            case 5:
                break;
            case 10:
                break;
            default:
                footerRight = "";
                break;
        }
    }

    /**
     * Draws the stat editor: the cached background, the two point totals, and seven rows of
     * attribute name, level and a plus box, with the selected row's plus sign in red.
     */
    public void drawStatsScreen(Graphics g) {
        g.setColor(0x000000);

        // Loaded once and kept until run() drops it outside play.
        if (backgroundImage == null) {
            try {
                backgroundImage = Image.createImage("/background.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setColor(0xFFFFFF);
        labels = new String[]{"魔法", "敏捷", "体力", "力量", "子弹", "聚气", "保险",
                "", "", "", "", "", "", ""};

        // Attribute points
        g.setColor(0x888800);
        g.drawString("属性点数", 2, 5, Graphics.LEFT | Graphics.TOP);
        g.drawString(attributePoints + "", screenWidth / 2 - 18, 5, Graphics.LEFT | Graphics.TOP);
        g.drawString("技能点数", screenWidth / 2 + 8, 5, Graphics.LEFT | Graphics.TOP);
        g.drawString(skillPoints + "", screenWidth - 10, 5, Graphics.LEFT | Graphics.TOP);

        g.setColor(0xFFFFFF);
        // labels holds 14 entries, so 14 >> 1 = 7 rows are drawn, one per powerLevels entry. Rows
        // are fontHeight + 5 apart, starting a sixth of the way down.
        for (int i = 0; i < labels.length >> 1; ++i) {
            g.setColor(0xFFFFFF);
            g.drawString(labels[i], screenWidth / 6, screenHeight / 6 + (fontHeight + 5) * i, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xFFFFFF);
            g.drawString(powerLevels[i] + "", screenWidth / 2, screenHeight / 6 + (fontHeight + 5) * i, Graphics.HCENTER | Graphics.TOP);
            g.fillRect(screenWidth * 5 / 6, screenHeight / 6 + (fontHeight + 5) * i, 16, 16);
            if (i == selectedAttribute) g.setColor(0xFF0000);
            else g.setColor(0x000000);
            g.drawString("+", screenWidth * 5 / 6 + 7, screenHeight / 6 + (fontHeight + 5) * i - 3, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Adds experience and handles at most one level-up per call. A level-up lowers energy, carries
     * the excess over, and sets the next threshold to screenWidth - energy * 10, capped at
     * screenWidth. From the start, energy goes from 10 to 9, so the threshold becomes 176 - 90 =
     * 86 and expRatio 176 / 86 = 2. It also grants 5 attribute points, plus a skill point while
     * energy stays above 0.
     */
    public void addExp(int amount) {
        experience += amount;
        if (experience >= expToNext) {
            energy--;
            experience -= expToNext;
            expToNext = screenWidth - energy * 10;
            if (expToNext > screenWidth) expToNext = screenWidth;
            if (screenWidth > expToNext) expRatio = screenWidth / expToNext;
            else expRatio = 1;
            message = "升级了！！！";
            messageTimer = 20;
            attributePoints += 5;
            if (energy > 0) skillPoints += 1;
            // A level-up refills health to maxHp and magic to maxMagic.
            health = maxHp;
            magic = maxMagic;
        }
    }

    // spawns the next formation of the current level's wave script
    public void stepLevelScript()
    {
        // Each entry is a formation number for spawnFormation, with 0 as a pause, and each call
        // consumes one entry.
        int[] waves;
        switch (stageNumber) {
            case 1:
                waves = new int[]{3, 0, 0, 5, 0, 0, 6, 0, 0, 9, 0, 0, 4, 0, 0, 5, 0, 0, 0, 3, 0, 0, 2, 0, 10, 0, 2, 0, 1,
                        0, 0, 2, 9, 0, 0, 6, 0, 0, 12, 0, 0, 0, 9, 0, 0, 10, 0, 10, 0, 0, 7, 0, 0, 0, 0, 0, 13, 0, 0, 8,
                        0, 0, 0, 11, 0, 0, 6, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 10, 0, 12, 0, 0, 7, 0, 0, 16, 0, 0, 0, 0, 0,
                        8, 0, 0, 0, 9, 0, 0, 3, 0, 0, 2, 0, 0, 10, 0, 0, 0, 1, 0, 0, 0, 2, 0, 10, 0, 0, 9, 0, 0, 10, 0,
                        0, 0, 11, 0, 0, 0, 12, 0, 11, 0, 18, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 2:
                waves = new int[]{3, 0, 0, 1, 0, 0, 2, 0, 0, 19, 0, 0, 4, 0, 0, 0, 5, 0, 2, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0,
                        0, 0, 10, 0, 0, 4, 0, 0, 13, 0, 0, 0, 12, 0, 0, 0, 9, 0, 0, 0, 10, 0, 2, 0, 0, 7, 0, 0, 0, 3, 0,
                        0, 0, 8, 0, 0, 0, 4, 0, 0, 5, 0, 0, 0, 13, 0, 0, 0, 9, 0, 0, 0, 10, 0, 6, 0, 0, 7, 0, 0, 0, 1,
                        0, 0, 2, 0, 0, 0, 8, 0, 0, 0, 4, 0, 0, 5, 0, 0, 4, 0, 0, 10, 0, 0, 0, 4, 0, 0, 0, 5, 0, 6, 0, 0,
                        9, 0, 0, 10, 0, 0, 0, 11, 0, 0, 0, 12, 0, 4, 0, 19, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0};
                break;
            case 3:
                waves = new int[]{0, 3, 0, 1, 0, 0, 2, 0, 0, 14, 0, 0, 4, 0, 0, 0, 5, 0, 4, 0, 0, 0, 18, 0, 0, 0, 0, 10, 0,
                        0, 0, 5, 0, 0, 16, 0, 0, 2, 0, 0, 12, 0, 3, 0, 9, 0, 0, 0, 6, 0, 0, 17, 0, 0, 0, 3, 0, 0, 0, 19,
                        0, 8, 0, 0, 0, 9, 0, 0, 6, 0, 0, 0, 18, 0, 0, 0, 9, 0, 0, 0, 10, 0, 10, 0, 0, 0, 1, 0, 0, 0, 2,
                        0, 0, 0, 0, 11, 0, 0, 5, 0, 0, 4, 0, 0, 10, 0, 0, 0, 4, 0, 0, 0, 5, 0, 12, 0, 0, 9, 0, 0, 0, 0,
                        0, 18, 0, 0, 0, 11, 0, 0, 0, 12, 0, 5, 16, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0, 0, 0, 0, 9, 0, 10,
                        0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 4:
                waves = new int[]{3, 0, 0, 1, 0, 0, 2, 0, 0, 16, 0, 0, 0, 4, 0, 0, 5, 0, 4, 0, 17, 0, 0, 0, 0, 2, 0, 0, 0,
                        10, 0, 0, 0, 0, 0, 5, 0, 0, 6, 0, 0, 2, 0, 0, 13, 0, 0, 0, 9, 0, 0, 0, 10, 0, 2, 0, 0, 7, 0, 0,
                        2, 0, 0, 3, 0, 0, 0, 0, 0, 8, 0, 0, 0, 1, 0, 0, 6, 0, 0, 0, 0, 0, 14, 0, 0, 0, 9, 0, 0, 0, 10,
                        0, 12, 0, 0, 7, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 8, 0, 0, 0, 11, 0, 0, 5, 0, 0, 4, 0, 0, 7, 0,
                        0, 0, 4, 0, 0, 0, 5, 0, 10, 0, 0, 9, 0, 0, 0, 0, 0, 8, 0, 0, 0, 11, 0, 0, 0, 12, 0, 9, 0, 19, 0,
                        0, 0, 0, 3, 0, 0, 5, 0, 0, 1, 0, 0, 0, 4, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 5:
                waves = new int[]{0, 0, 0, 1, 0, 0, 2, 0, 0, 19, 0, 0, 0, 4, 0, 0, 0, 5, 0, 0, 0, 0, 8, 0, 0, 0, 0, 7, 0,
                        0, 0, 0, 10, 0, 0, 9, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 12, 0, 0, 0, 9, 0, 0, 0, 10, 0, 0, 0, 0,
                        7, 0, 0, 0, 16, 0, 3, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 9, 0, 0, 17, 0, 0, 16, 0, 0, 0, 9, 0,
                        0, 0, 10, 0, 0, 0, 0, 10, 0, 0, 19, 0, 0, 1, 0, 0, 3, 0, 0, 2, 0, 5, 0, 0, 0, 0, 11, 0, 0, 18,
                        0, 0, 1, 0, 0, 0, 19, 0, 0, 2, 0, 8, 0, 0, 0, 12, 0, 0, 16, 0, 0, 17, 0, 0, 0, 7, 0, 0, 0, 8, 0,
                        0, 0, 0, 7, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 5, 0, 0, 4, 0, 0, 10, 0, 2, 0,
                        4, 0, 0, 0, 5, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 10, 0, 0, 0, 11, 0, 0, 0, 12, 0, 0, 0, 19, 0, 0, 3,
                        0, 0, 0, 18, 0, 0, 0, 0, 4, 0, 16, 0, 17, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            default:
                waves = null;
                break;
        }
        spawnFormation(waves[waveIndex]);
        waveIndex++;
        // When the script runs out, every slot loses its alive flag but keeps its type in enemyType.
        // spawnEnemy treats a slot as free only when its type is 0, so these slots stay taken
        // until update() or clearEnemy clears them.
        if (waveIndex >= waves.length) {
            wavePhase = 1;
            for (int i = 0; i < 20; i++) {
                enemyAlive[i] = false;
            }
            return;
        }
    }

    // advances to the next of the five levels, wrapping back to the first
    public void nextLevel()
    {
        // resetState then clears the stage's slots and timers for the new stage.
        stageNumber++;
        if (stageNumber > 5) {
            stageNumber = 1;
        }
        resetState();
    }

    /**
     * Frees the slot at once, with no explosion and no experience; it is used for enemies leaving
     * the screen.
     */
    public void clearEnemy(int index)
    {
        enemyType[index] = 0;
    }

    /**
     * Applies damage unless the ship is out of the stage or still invincible. A dodge succeeds
     * when abs(nextInt) % 50 is below dodgeChance, 2 in 50 at the default, and shows a message
     * instead of taking damage. Otherwise health drops. Above zero, that grants 4 ticks of
     * invincibility. At zero or below, it records the death position for paint's spawn animation,
     * parks the ship at x 88, y 163 and leaves the stage, after which update ends the run.
     */
    public void takeDamage(int damage)
    {
        if (!inLevel) {
            return;
        }
        if (invincibleTimer > 0) {
            return;
        }
        if (Math.abs(random.nextInt()) % 50 < dodgeChance) {
            message = "\u54c8\u54c8!! \u6211 \u95ea";
            messageTimer = 5;
            return;
        }
        health -= damage;
        if (health > 0) {
            invincibleTimer = 4;
        } else {
            inLevel = false;
            playerDy = 0;
            playerFrame = 0;
            playerDx = 0;
            if (respawnCounter < 50) {
                respawnCounter = 1;
            }
            shieldActive = false;
            deathX = playerX;
            deathY = playerY;
            deathState = 1;
            deathFrame = 0;
            playerX = screenWidth / 2;
            playerY = screenHeight * 4 / 5;
        }
    }

    /**
     * Fills the first inactive slot of the 50 player-shot slots; if all are in use, the shot is
     * dropped. type is the starting sprite frame, and animated types get a random starting point
     * from 0 to 24 in their animation.
     */
    public void spawnBullet(int type, int dx, int dy, int x, int y)
    {
        int slot = 0;
        while (true) {
            if (slot >= bulletActive.length) {
                return;
            }
            if (!bulletActive[slot]) {
                break;
            }
            slot++;
        }
        bulletActive[slot] = true;
        bulletFrame[slot] = type;
        bulletDX[slot] = dx;
        bulletDY[slot] = dy;
        bulletHit[slot] = 0;
        if (type > 0) {
            bulletAnimTimer[slot] = Math.abs(random.nextInt() % 25);
        }
        bulletX[slot] = x;
        bulletY[slot] = y;
    }

    /**
     * Fills the first free slot of the 20 item slots, dropping the item if all are taken. It
     * clamps x to 7..169, which keeps the item's 7-pixel half-width inside the screen.
     */
    public void spawnItem(int type, int x, int y)
    {
        int slot = 0;
        while (true) {
            if (slot >= 20) {
                return;
            }
            if (!itemActive[slot]) {
                break;
            }
            slot++;
        }
        itemActive[slot] = true;
        // keep the item inside the screen horizontally
        if (x < 7) {
            x = 7;
        }
        if (x > screenWidth - 7) {
            x = screenWidth - 7;
        }
        itemX[slot] = x;
        itemY[slot] = y;
        itemTypes[slot] = type;
        itemWidth[slot] = 7;
        itemHeight[slot] = 7;
    }

    /**
     * Fills the first free slot of the 100 hostile-effect slots, dropping the effect if all are
     * taken. x and y are pixels stored as tenths, while dx and dy are already in tenths per tick;
     * spawnParticle(4, 100, 50, 0, 60) starts at (1000, 500) and falls 6 px per tick.
     */
    public void spawnParticle(int type, int x, int y, int dx, int dy)
    {
        int slot = 0;
        while (true) {
            if (slot >= 100) {
                return;
            }
            if (!effectActive[slot]) {
                break;
            }
            slot++;
        }
        effectActive[slot] = true;
        effectKind[slot] = type;
        effectX[slot] = x * 10;
        effectY[slot] = y * 10;
        effectDir[slot] = dx;
        enemyBulletDY[slot] = dy;
        effectValue[slot] = 0;
    }

    /**
     * Spawns the enemies of one script entry. The last spawnEnemy argument is the item the enemy
     * drops, 0 for none. Formation 1, for example, sends four kind 1 enemies in diagonally from
     * the upper right, the last one carrying item 1. Numbers without a case, including 0, spawn
     * nothing.
     */
    public void spawnFormation(int formation)
    {
        switch (formation) {
            case 1:
                spawnEnemy(1, screenWidth + 24, -24, 0);
                spawnEnemy(1, screenWidth + 48, -48, 0);
                spawnEnemy(1, screenWidth + 72, -72, 0);
                spawnEnemy(1, screenWidth + 96, -96, 1);
                break;
            case 2:
                spawnEnemy(1, -24, -24, 0);
                spawnEnemy(1, -48, -48, 0);
                spawnEnemy(1, -72, -72, 0);
                spawnEnemy(1, -96, -96, 2);
                break;
            case 3:
                spawnEnemy(1, screenWidth + 24, -24, 0);
                spawnEnemy(1, screenWidth + 48, -48, 0);
                spawnEnemy(1, screenWidth + 72, -72, 0);
                spawnEnemy(1, screenWidth + 96, -96, 0);
                spawnEnemy(1, -24, -24, 0);
                spawnEnemy(1, -48, -48, 0);
                spawnEnemy(1, -72, -72, 0);
                spawnEnemy(1, -96, -96, 0);
                break;
            case 4:
                spawnEnemy(1, screenWidth - 24, -24, 0);
                spawnEnemy(1, screenWidth - 48, -48, 0);
                spawnEnemy(1, screenWidth - 72, -72, 0);
                spawnEnemy(1, 24, -24, 0);
                spawnEnemy(1, 48, -48, 0);
                spawnEnemy(1, 72, -72, 0);
                break;
            case 5:
                spawnEnemy(1, screenWidth - 72, -24, 0);
                spawnEnemy(1, screenWidth - 48, -48, 0);
                spawnEnemy(1, screenWidth - 24, -72, 0);
                spawnEnemy(1, 24, -72, 0);
                spawnEnemy(1, 48, -48, 0);
                spawnEnemy(1, 72, -24, 0);
                break;
            case 6:
                spawnEnemy(2, screenWidth / 2, -60, 1);
                break;
            case 7:
                spawnEnemy(4, screenWidth / 2 - 32, -8, 0);
                spawnEnemy(4, screenWidth / 2 + 32, -8, 0);
                break;
            case 8:
                spawnEnemy(4, screenWidth / 2 - 48, -8, 0);
                spawnEnemy(4, screenWidth / 2 + 48, -8, 0);
                break;
            case 9:
                spawnEnemy(3, screenWidth / 2, -60, 0);
                spawnEnemy(3, -20, 20, 0);
                spawnEnemy(3, screenWidth + 20, 20, 0);
                spawnEnemy(3, -40, 20, 0);
                spawnEnemy(3, screenWidth + 40, 20, 0);
                spawnEnemy(3, -60, 20, 0);
                spawnEnemy(3, screenWidth + 60, 20, 3);
                break;
            case 10:
                spawnEnemy(3, -20, 42, 0);
                spawnEnemy(3, screenWidth + 20, 42, 0);
                spawnEnemy(3, -40, 42, 0);
                spawnEnemy(3, screenWidth + 40, 42, 0);
                spawnEnemy(3, -60, 42, 0);
                spawnEnemy(3, screenWidth + 60, 42, 0);
                break;
            case 11:
                spawnEnemy(3, -20, 48, 0);
                spawnEnemy(3, screenWidth + 20, 48, 0);
                spawnEnemy(3, -40, 32, 0);
                spawnEnemy(3, screenWidth + 40, 32, 0);
                spawnEnemy(3, -60, 16, 0);
                spawnEnemy(3, screenWidth + 60, 16, 0);
                break;
            case 12:
                spawnEnemy(3, -16, 16, 0);
                spawnEnemy(3, screenWidth + 16, 16, 0);
                spawnEnemy(3, -32, 32, 0);
                spawnEnemy(3, screenWidth + 32, 32, 0);
                spawnEnemy(3, -48, 48, 0);
                spawnEnemy(3, screenWidth + 48, 48, 0);
                break;
            case 13:
                spawnEnemy(5, screenWidth / 2, -8, 1);
                break;
            case 14:
                spawnEnemy(5, screenWidth / 2 - 32, -8, 0);
                spawnEnemy(5, screenWidth / 2 + 32, -8, 0);
                break;
            case 15:
                spawnEnemy(5, screenWidth / 2, -8, 2);
                spawnEnemy(5, screenWidth / 2 - 48, -8, 0);
                spawnEnemy(5, screenWidth / 2 + 48, -8, 0);
                break;
            case 16:
                spawnEnemy(6, -30, screenHeight - 30, 1);
                break;
            case 17:
                spawnEnemy(6, screenWidth + 30, screenHeight - 30, 1);
                break;
            case 18:
                spawnEnemy(7, screenWidth / 2, -32, 1);
                break;
            case 19:
                spawnEnemy(7, screenWidth / 2 - 48, -32, 1);
                spawnEnemy(7, screenWidth / 2 + 48, -32, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Places one enemy of the given kind in the first slot whose type is 0; if all 20 slots are
     * taken, nothing happens. Size, experience and hit points come from tables indexed by kind,
     * and hit points grow with stageNumber: a kind 2 at stage 3 has 10 + 2 * 20 = 50.
     */
    public void spawnEnemy(int type, int x, int y, int item)
    {
        int[] widths = {0, 18, 66, 28, 28, 60, 22, 38};
        int[] heights = {0, 15, 46, 26, 26, 30, 20, 32};
        // This table supplies the experience given on death, which is stored in enemyScore.
        int[] speeds = {0, 1, 1, 1, 2, 4, 5, 7};
        // hit points grow with the level
        int[] hitPoints = {0, 1 + (stageNumber - 1), 10 + (stageNumber - 1) * 20, 1 + (stageNumber - 1), 3 + (stageNumber - 1) * 15, 15 + (stageNumber - 1) * 20,
                8 + (stageNumber - 1) * 15, 20 + (stageNumber - 1) * 30};
        int slot = 0;
        while (slot < 20) {
            if (enemyType[slot] != 0) {
                slot++;
                continue;
            }
            enemiesSpawned++;
            enemyType[slot] = type;
            enemyAlive[slot] = true;
            enemyFrame[slot] = 0;
            enemyWidth[slot] = widths[type];
            enemyHeight[slot] = heights[type];
            enemyPhase2[slot] = 0;
            enemyTimer[slot] = 0;
            enemyScore[slot] = speeds[type];
            enemyX[slot] = x;
            enemyY[slot] = y;
            enemyHealth[slot] = hitPoints[type];
            enemyDropType[slot] = item;
            // The starting path depends on the side of entry: kind 1 takes path 10 from the left,
            // 0 from the right and 20 from above. Kinds 3 and 6 head toward the far side of the
            // screen.
            switch (type) {
                case 1:
                    if (enemyX[slot] < 0) {
                        enemyPhase2[slot] = 10;
                        break;
                    }
                    if (enemyX[slot] > screenWidth) {
                        enemyPhase2[slot] = 0;
                        break;
                    }
                    enemyPhase2[slot] = 20;
                    break;
                case 3:
                    if (enemyX[slot] <= screenWidth / 2) {
                        enemyPhase2[slot] = 1;
                        break;
                    }
                    enemyPhase2[slot] = 0;
                    break;
                case 6:
                    if (enemyX[slot] <= screenWidth / 2) {
                        enemyPhase2[slot] = 0;
                        break;
                    }
                    enemyPhase2[slot] = 1;
                    break;
                default:
                    break;
            }
            break;
        }
    }
}
