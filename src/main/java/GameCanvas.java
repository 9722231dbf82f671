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

public class GameCanvas extends Canvas implements Runnable, CommandListener {
    public Persiaprince midlet;
    public Display display;
    public Thread thread;
    public Random random = new Random();
    public Font font = Font.getFont(0, 0, 8);
    public static int screenWidth;
    public static int screenHeight;
    public final int fontHeight = Font.getDefaultFont().getHeight();
    public final int baseX;
    public static boolean musicPlaying;
    /**
     * A 32-step cycle of values in -10..10; the last 8 entries repeat the first 8, so an index up
     * to 39 is valid without wrapping (sinTable[32] equals sinTable[0]).
     */
    public static final int[] sinTable = new int[] { 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2 };
    /**
     * Each entry equals sinTable eight steps later, a quarter of the 32-step cycle: cosTable[1]
     * and sinTable[9] are both -2.
     */
    public static final int[] cosTable = new int[] { 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10 };
    /**
     * One width per image slot: this table, segmentImages, stageCleared and shotDamages all hold
     * 15 entries, so they must keep the same length.
     */
    public static final int[] segmentWidths = new int[] { 269, 250, 248, 315, 313, 296, 298, 313, 315, 330, 330, 283, 285, 325, 340 };
    public static final int[] scoreThresholds = new int[] { 50000, 100000, 200000, 300000, 500000, 1000000 };
    public static int initCounter = 0;
    public static int levelCount = 0;
    public static int loadProgress = 0;
    public static int screenState = 0;
    public static int gameState = 0;
    /**
     * Minimum milliseconds between frames; 50 gives at most 20 updates per second.
     */
    public static int frameDelay = 50;
    public static int frameCounter2 = 0;
    public static int inputFlags = 0;
    public static int pauseCounter = 0;
    public static int loadingStep = 0;
    public static int soundTick;
    public static int titleState = 0;
    public static boolean assetsLoaded2 = false;
    public static boolean actionPressed = false;
    public static boolean backPressed = false;
    public static boolean firePressed = false;
    public static boolean repaintPending = false;
    public static boolean gameOver = false;
    public static boolean leftKeyHeld = false;
    public static boolean finished = false;
    public static boolean downKeyHeld = false;
    public static boolean fireKeyHeld = false;
    public static boolean paused = false;
    public static boolean editingStats = false;
    public boolean barrageActive = false;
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
    public static String message = "";
    public static String title = "";
    public static String statusText = "";
    public RecordStore recordStore = null;
    public static int saveCounter = 0;
    public static Image background = null;
    public static Graphics bufferGraphics = null;
    private Player bgmPlayer = null;
    public static Image splashImage;
    public static Image[] playerImages = new Image[4];
    public static Image logoImage;
    public static Image titleImage;
    public static Image[] enemyImages = new Image[4];
    public static Image[] bossImages = new Image[5];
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
    public static int jumpTimer;
    public static int attackTimer;
    public static int comboCount = 0;
    public static int[] stats = new int[7];
    public static int statIndex = 0;
    public static boolean levelUp = false;
    public static boolean bonusActive = false;
    public static int money = 0;
    public static int[] shotDamages = new int[15];
    public static boolean[] stageCleared = new boolean[15];
    public static int slotIndex = 0;
    public static int bonusCount2;
    public static int spawnTimer = 5;
    public static int spawnCounter;
    public static int spawnType;
    public static int enemyCount = 0;
    public static boolean[] enemyAlive = new boolean[20];
    public static int[] enemyType = new int[20];
    public static int[] enemyLeft = new int[20];
    public static int[] enemyTop = new int[20];
    public static int[] enemySpeed = new int[20];
    public static int[] enemyTimer = new int[20];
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
    public static int[] bulletX = new int[20];
    public static int[] bulletTypes = new int[20];
    public static boolean[] bulletAlive = new boolean[20];
    public static int[] enemyHealth = new int[20];
    public static int[] enemyX = new int[20];
    public static int[] enemyY = new int[20];
    public static int[] enemyWidth = new int[20];
    public static int[] enemyHeight = new int[20];
    public static int[] enemyPhase2 = new int[20];
    public static int[] enemyFrame = new int[20];
    public static int[] bulletY = new int[20];
    public static int[] enemyScore = new int[20];
    public static int bulletCount = 0;
    public static int[] bossPhase = new int[5];
    public static boolean[] bossActive = new boolean[5];
    public static boolean[] bossHit = new boolean[5];
    public static int bossCount = 0;
    public static int[] bossHealth = new int[5];
    public static int[] bossX = new int[5];
    public static int[] bossY = new int[5];
    public static int[] bossWidth = new int[5];
    public static int[] bossHeight = new int[5];
    public static int[] bossMoveState = new int[5];
    public static int[] bossAttackTimer = new int[5];
    public static int[] bossAttackMode = new int[5];
    public static int[] enemyPhase = new int[5];
    public static int[] bossDeadTimer = new int[5];
    public static int[] bossScore = new int[5];
    public static boolean bossFight;
    public static int bossIndex;
    public static int effectCount;
    public static boolean[] effectActive = new boolean[100];
    public static int[] effectKind = new int[100];
    public static int[] effectX = new int[100];
    public static int[] effectY = new int[100];
    public static int[] effectDir = new int[100];
    public static int[] enemyBulletDY = new int[100];
    public static int[] effectValue = new int[100];
    public static int[] rewardValues = new int[5];
    public static int rewardCount = 0;
    // options[0] switches the background music on or off
    public static boolean[] options = new boolean[3];
    public static int difficulty = 1;
    public static int stage = 1;
    public static int missCount = 0;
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
    public static int[] lastVector = new int[2];
    public static int[] upgradeLevels = new int[3];
    public static boolean[] upgradeOwned = new boolean[3];
    public static int[] upgradeCosts = new int[3];
    public static int[] upgradePrices = new int[3];
    public static int upgradeIndex;
    public GameHelper helper;
    public Image backgroundImage = null;

    /**
     * Builds the player and off-screen buffer, then starts the game thread. The thread reads this
     * state as soon as it starts.
     */
    public GameCanvas(Display display, Persiaprince midlet) {
        initCounter = 0;
        try {
            bgmPlayer = Manager.createPlayer(getClass().getResourceAsStream("/back.mid"), "audio/midi");
            // A loop count of -1 repeats the music until it is stopped.
            bgmPlayer.setLoopCount(-1);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            System.out.println("Image Error");
        }
        assetsLoaded2 = false;
        this.midlet = midlet;
        this.display = display;
        setFullScreenMode(true);
        // The screen size is fixed here, not taken from the canvas, so every layout derived below
        // uses 176 x 204.
        screenHeight = 204;
        screenWidth = 176;
        baseX = screenWidth / 2;
        // Integer division: 176 / 50 gives 3 whole tiles.
        tileColumns = screenWidth / tileWidth;
        // off-screen buffer the frame is drawn into
        background = Image.createImage(screenWidth, screenHeight);
        bufferGraphics = background.getGraphics();
        // All options start on, so music plays by default.
        for (int i = 0; i < options.length; i++) {
            options[i] = true;
        }
        // Set before the thread starts. The loop is a do-while, so with running false it would do
        // one pass and then exit.
        running = true;
        thread = new Thread(this);
        thread.start();
        refreshText();
    }

    /**
     * Game loop. It yields on every pass but only runs a frame once frameDelay has passed. The
     * loop ends when running becomes false, or when an exception escapes the inner handler.
     */
    public void run() {
        long lastFrame = 0L;
        do {
            try {
                Thread.yield();
                // Exceptions inside a frame are swallowed, so one failing frame does not end the
                // loop.
                try {
                    // lastFrame starts at 0, so the first pass always runs a frame.
                    if (System.currentTimeMillis() - lastFrame >= frameDelay) {
                        lastFrame = System.currentTimeMillis();
                        // The game state does not advance while paused or editing stats. Input is
                        // still read below, so the player can leave those modes.
                        if (!paused && !editingStats) {
                            update();
                            // The music only starts in state 8 with options[0] on. The
                            // musicPlaying flag keeps start() from being called again on every
                            // frame.
                            if (gameState == 8 && options[0] && !musicPlaying) {
                                try {
                                    bgmPlayer.start();
                                    musicPlaying = true;
                                } catch (MediaException ex) {
                                    System.out.println("4:" + ex);
                                }
                            }
                        }
                        handleInput();
                        // This check runs after handleInput, so a pause or option change made this
                        // frame stops the music before the repaint. It stops whenever the start
                        // condition above no longer holds.
                        if ((paused || gameState != 8 || !options[0]) && musicPlaying) {
                            try {
                                bgmPlayer.stop();
                                musicPlaying = false;
                            } catch (MediaException ex) {
                                System.out.println("4:" + ex);
                            }
                        }
                        // The cached background image is only kept in state 8 or while editing
                        // stats. Anywhere else it is dropped so it can be collected.
                        if (gameState != 8 && !editingStats) {
                            backgroundImage = null;
                        }
                        repaint();
                        // A garbage collection is requested once per frame, not on every pass of
                        // the loop.
                        System.gc();
                    }
                } catch (Exception ex) {}
            } catch (Exception ex) {
                // Only an exception that escapes the inner handler ends the thread.
                return;
            }
        } while (running);
    }

    public void commandAction(Command command, Displayable displayable) {}
}
