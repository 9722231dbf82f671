import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main game canvas: draws every screen state of the game.
// Game state is kept in static fields and fixed-size arrays.
public class GameCanvas extends Canvas implements Runnable, CommandListener {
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

   private static final int MENU_SPRITE_WIDTH = 13;
   private static final int MENU_SPRITE_HEIGHT = 16;
   private static final int MAX_WIDTH = 204;
   private static final int FALL_SPEED = 2;

   public Persiaprince midlet;
   public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   public static int screenWidth, screenHeight;
   /**
    * Row spacing uses the default font's height, while text is drawn in the small system font set
    * in paint.
    */
   public final int fontHeight = Font.getDefaultFont().getHeight();
   public static int playerX2 = 0;
   public static int playerY2 = 0;

   // variables
   public static int gameState = 0;
   public static int frameCounter2 = 0;
   
   public static int scrollY;
   public static boolean gameOver = false;
   public static boolean finished = false;
   public static boolean paused = false;
   public static boolean editingStats = false;
   public boolean barrageActive = false;
   public static int menuIndex = 0;
   public static int introTimer = 0;

   public static String[] menuItems = null;
   public static String[] labels = null;
   public static String footerLeft = "";
   public static String footerRight = "";
   public static String message = "";
   
   
   // Images
   // 图片
   public static Image splashImage;
   public static Image[] playerSprites = new Image[4];
   public static Image introImage;
   public static Image shadowImage;
   public static Image[] backgroundImages = new Image[5];
   public static Image[] enemySprites = new Image[7];
   public static Image[] effectSprites = new Image[10];
   public static Image[] bossImages = new Image[23];
   public static Image[] bombSprites = new Image[15];
   public static Image[] bulletSprites = new Image[11];
   public static Image[] bombImages = new Image[4];
   public static Image[] enemyIcons = new Image[4];
   public static Image[] fireImages = new Image[4];
   public static Image[] floatingSprites = new Image[3];
   public static Image[] countdownSprites = new Image[7];

   // Player stats
   // 玩家属性
   public static int health = 10, maxHp = 10;
   public static int attackValue = 0, attackPower = 10;
   public static boolean inLevel = false;
   public static int moveDir = 2;
   public static int expRatio = 0;
   public static int comboCount = 0;
   public static int frameCounter = 0;
   public static int playerX, playerY;
   public static int attackState;
   public static int attributePoints = 0;
   /**
    * powerLevels[6] sets how many countdown rounds attack type 1 runs for, over the range 0..4.
    */
   public static int[] powerLevels = new int[7];

   public static boolean attackActive = false;
   public static int attackType = 0;
   public static boolean[] skillFlags = new boolean[15];
   public static int attackTimer = 0;
   public static int attackSpeed = 5;
   public static int attackX;
   public static int attackMirrorX;
   // 场景

   public static boolean[] bulletUsed = new boolean[20];
   public static int[] itemTypes = new int[20];
   public static int[] itemX = new int[20];
   public static int[] itemY = new int[20];
   public static int bonusCount2;
   public static int barrageCount;
   public static int[] barrageX = new int[3];
   public static int[] barrageY = new int[3];
   public static int blinkCounter = 0;
   public static int flashTimer = 0;  // Flash effect timer
   public static int bombOffset;
   /**
    * Fifty enemy-bullet slots. bulletHit follows the cycle described in paint: 0 in flight, 1..3
    * hit frames, 4 frees the slot. bulletFrame picks a bombSprites frame and must stay below 15.
    */
   public static boolean[] bulletActive = new boolean[50];
   public static int[] bulletFrame = new int[50];
   public static int[] bulletHit = new int[50];
   public static int[] bulletX2 = new int[50];
   public static int[] bulletY2 = new int[50];
   /**
    * Despite the name, this holds each regular enemy slot's type, and 0 marks an empty slot. Types
    * 1, 2, 4, 6 and 7 have their own drawing in paint. Every other non-zero type is drawn as
    * enemySprites[type - 1], so those types must stay within 1..7.
    */
   public static int[] bulletX = new int[20];
   public static boolean[] bulletAlive = new boolean[20];
   public static int[] enemyX = new int[20];
   public static int[] enemyY = new int[20];
   public static int[] enemyPhase2 = new int[20];
   public static int[] enemyFrame = new int[20];
   public static int[] bulletY = new int[20];
   public static int[] bossType = new int[5];
   public static boolean[] bossActive = new boolean[5];
   public static int[] bossX = new int[5];
   public static int[] bossY = new int[5];
   public static int[] bossAttackTimer = new int[5];
   public static int[] bossAttackMode = new int[5];
   public static int[] bossDeadTimer = new int[5];
   public static boolean assetsLoaded;

   // Effects
   public static int bossTimer;
   public static int bossPhase;
   public static boolean[] effectActive = new boolean[100];
   public static int[] effectKind = new int[100];
   public static int[] effectX = new int[100];
   public static int[] effectY = new int[100];
   public static int[] effectDir = new int[100];
   public static int[] effectValue = new int[100];
   // Level
   public static boolean[] levelUnlocked = new boolean[3];
   public static int difficultyLevel = 1;
   public static int stageNumber = 1;
   public static boolean bossDefeated = false;
   public static boolean helpShown = false;
   public static int bonusTimer = 0;
   public static int powerTimer2 = 0;
   public static int messageTimer = 0;
   public static int helpPage = 0;
   public static int frameTick;
   public Game game;
   
   
   //绘图
   public void paint(Graphics g) {
        // graphics reset
        // 重置画笔
        int $dx = 0, $dy = 0, $w = 0, $h = 0;
        g.setFont(font);
        switch (gameState)
        {
            // default
            default:
                break;
            // draw intro
            case GAME_INTRO:// 初始游戏图片
                // introTimer grows once per paint. After 60 paints, the image reference is dropped
                // and the state moves to the splash page. Drawing only happens below 30, so the
                // null image is never drawn after the switch.
                introTimer++;
                if (introTimer > 60)
                {
                    // remove intro variable
                    introImage = null;
                    // Asks the VM to reclaim the intro image before the splash page is shown.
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
                // menuIndex is 0..3.
                for (int $i = 0; $i < menuItems.length >> 1; $i++)
                    g.drawString(menuItems[$i], screenWidth / 2, screenHeight / 2 + ($i * (fontHeight + 2)) + 10, Graphics.HCENTER | Graphics.TOP);
                // draw selection
                g.setColor(0xff0000);
                g.drawString(menuItems[menuIndex], screenWidth / 2, screenHeight / 2 + (menuIndex * (fontHeight + 2)) + 10, Graphics.HCENTER | Graphics.TOP);
                break;
            // draw settings menu
            case GAME_SETTINGS: // 设置界面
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
                // Settings rows come from levelUnlocked. The text for row i is menuItems[i] when
                // set and menuItems[i + 3] when clear, since 6 >> 1 = 3. Only row 0 has text.
                // levelUnlocked has exactly three entries, matching the three rows.
                for (int $i = 0; $i < (menuItems.length >> 1); $i++)
                {
                    if (levelUnlocked[$i])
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
                // menuIndex indexes levelUnlocked here, so in this state it must be 0..2 or the
                // array access fails.
                if (levelUnlocked[menuIndex])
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
                // Fill width is frameCounter2 * 99 / 23 + 1, giving 1 px at 0, 100 px at 23, and
                // 44 px at 10. At 23 it fills the 101-wide outline.
                g.fillRect(screenWidth / 2 - 50 + 1, screenHeight / 2 + 10 + 1, (frameCounter2 * 99) / 23 + 1, 4);
                g.setColor(0x626466);
                break;
            // draw the play screen
            case GAME_PLAYING:
        	// While flashTimer is positive, the playfield clears to blue instead of black.
        	if (flashTimer > 0)
                g.setColor(0x0000ff);
            else
                g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            // draw background
            // 游戏背景滚动截断
            if (!paused && !editingStats)
            {
                // Scrolling wraps at MAX_WIDTH and freezes while paused or editing stats. The
                // second copy sits exactly MAX_WIDTH above the first, so two copies cover the
                // wrap.
                if ((scrollY >= MAX_WIDTH))
                    (scrollY) = 0;
                else
                    (scrollY)++;
            }
            // stageNumber is 1-based, and backgroundImages has five entries, so it must stay 1..5.
            g.drawImage(backgroundImages[stageNumber - 1], 0, (scrollY), Graphics.LEFT | Graphics.TOP);
            g.drawImage(backgroundImages[stageNumber - 1], 0, (scrollY) - MAX_WIDTH, Graphics.LEFT | Graphics.TOP);
            // draw boss
            if (bonusTimer == 2)
            {
                for (int i = 0; i < 5; i++)
                {
                    // The cases 01..05 are octal literals equal to 1..5. Slot 0 holds the boss
                    // body. Slots 1 and 2 hold parts that several cases draw relative to bossX[0]
                    // and bossY[0] rather than their own positions.
                    switch (bossType[i])
                    {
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
                                    // The core uses its alternate frame one tick in four.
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
                                    // The left wing (slot 1) is keyed on bossActive[2] and the
                                    // right wing (slot 2) on bossActive[1]. Changing either flag
                                    // changes the opposite side. The single & evaluates both
                                    // operands, which is harmless for booleans.
                                    if (i == 1 & bossActive[2] == true)
                                    {
                                        // draw wings
                                        $dx = -12;
                                        g.drawImage(bossImages[8], bossX[0] + $dx, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx - 2, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[1], bossX[0] + $dx - 8, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[8], bossX[0] + $dx - 14, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        g.drawImage(bossImages[6], bossX[0] + $dx - 23, bossY[0], Graphics.HCENTER | Graphics.VCENTER);
                                        // Attack mode 2 shifts the left turret 5 px inward (-18
                                        // instead of -23) and drops its cap; mode 1 does the same
                                        // on the right.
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
                                    // The full body and engines need both parts alive. When both
                                    // parts are gone, only the head is drawn.
                                    if (bossActive[1] || bossActive[2])
                                    {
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
                                            // Cycles bossImages[15..17] with frameTick during
                                            // attack-timer ticks 70..144. bossImages has 23
                                            // entries, so this stays in range.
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
                                    // The body disappears from bossAttackTimer 290. From 291 to
                                    // 299 the arms slide outward 1 px per tick; for example, timer
                                    // 295 draws the right arm at +18. From 300 on, the arms are
                                    // gone as well.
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
                    if (bulletX[i] != 0)
                    {
                        // enemies
                        if (bulletAlive[i])
                        {
                            if (bulletX[i] == 7)
                            {
                                // Math.abs is needed because Java's % keeps the sign, so a
                                // negative enemyFrame would otherwise give a negative index.
                                // Result 0 shows enemySprites[5]; 1..3 show effectSprites[7..9].
                                int eye = Math.abs(enemyFrame[i]) % 4;
                                if (eye == 0)
                                    g.drawImage(enemySprites[5], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                else
                                    g.drawImage(effectSprites[6 + eye], enemyX[i], enemyY[i], Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (bulletX[i] == 5 && enemyPhase2[i] >= 10 && enemyPhase2[i] < 25 && enemyPhase2[i] % 2 == 0)
                                g.drawImage(effectSprites[2], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            else if (bulletX[i] == 5 && enemyPhase2[i] >= 10 && enemyPhase2[i] < 25 && enemyPhase2[i] % 2 == 0)
                                g.drawImage(effectSprites[2], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            else if (bulletX[i] == 2 && (enemyPhase2[i] == 150 || enemyPhase2[i] == 1))
                            {
                                g.drawImage(effectSprites[0], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (bulletX[i] == 6)
                            {
                                // draw feet
                                if (enemyFrame[i] >= 0 && enemyFrame[i] < 6)
                                {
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
                            else if (bulletX[i] == 1)
                            {
                                g.drawImage(enemySprites[0], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                // For type 1, enemyFrame indexes enemyIcons directly, so it must
                                // stay 0..3.
                                g.drawImage(enemyIcons[(enemyFrame[i])], (enemyX[i]), (enemyY[i]) - 6, Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else if (bulletX[i] == 4)
                            {
                                if (enemyFrame[i] % 4 == 0)
                                    g.drawImage(enemySprites[3], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                                else
                                    g.drawImage(effectSprites[1], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                            }
                            else
                                g.drawImage(enemySprites[bulletX[i] - 1], (enemyX[i]), (enemyY[i]), Graphics.HCENTER | Graphics.VCENTER);
                        }
                        else
                            drawIcon(bulletY[i], (enemyX[i]), (enemyY[i]), g);
                    }
                }
            }
            // enemy bullets
            for (int i = 0; i < 50; i++)
            {
                if (bulletActive[i])
                {
                    // bulletHit 0 means the bullet is in flight. Values 1..3 draw fireImages[0..2]
                    // and step once per paint. On the paint that finds 4, the slot is freed. A hit
                    // therefore shows three frames, and fireImages[3] is never used here.
                    if (bulletHit[i] > 0)
                    {
                        if (bulletHit[i] == 4)
                            bulletActive[i] = false;
                        else
                        {
                            g.drawImage(fireImages[(bulletHit[i]) - 1], (bulletX2[i]), (bulletY2[i]), Graphics.HCENTER | Graphics.VCENTER);
                            bulletHit[i]++;
                        }
                    }
                    else
                    {
                        g.drawImage(bombSprites[(bulletFrame[i])], (bulletX2[i]), (bulletY2[i]), Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            // effects
            for (int i = 0; i < 100; i++)
            {
                if (effectActive[i])
                {
                    // Effect positions are kept in tenths of a pixel and divided by 10 when drawn.
                    // For example, effectX 1234 is drawn at x 123. Integer division truncates
                    // toward zero, so -5 is drawn at 0.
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
                        // Kind 20 switches to bossImages[14] once effectValue exceeds 5.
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
                // barrageCount must not exceed 3, the size of floatingSprites and
                // barrageX/barrageY.
                for (int i = 0; i < barrageCount; i++)
                {
                    g.drawImage(floatingSprites[i], (barrageX[i]), (barrageY[i]), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            //attack handle
            if (!(paused || editingStats) && attackState == 1)
            {
                switch (attackType)
                {
                    case 00:
                        // The column moves by attackSpeed each tick. A mirrored column is drawn at
                        // screenWidth - attackX, so the two meet in the middle. For example,
                        // attackX 40 on a 176-wide screen puts the mirror at 136.
                        attackX += attackSpeed;
                        attackMirrorX = screenWidth - attackX;
                        g.drawImage(bombSprites[9 + bombOffset], attackX, screenHeight, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(bombSprites[9 + bombOffset], attackMirrorX, screenHeight, Graphics.HCENTER | Graphics.VCENTER);
                        int Rotate1 = 14;
                        // column rising from the bottom edge
                        for (int i = 1; i < Rotate1; i++)
                        {
                            g.drawImage(bombSprites[11 + bombOffset], attackX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(bombSprites[11 + bombOffset], attackMirrorX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(bombSprites[13 + bombOffset], attackX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(bombSprites[13 + bombOffset], attackMirrorX, screenHeight - (i * 20), Graphics.HCENTER | Graphics.VCENTER);
                        }
                        // The 30-tick limit counts from whatever attackTimer holds when the attack
                        // starts. Once it is reached, both attackActive and attackState are
                        // cleared, ending the attack.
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
                        // attackTimer counts up once per paint while not paused. Each countdown
                        // image shows on matching windows in all three rounds. For example, ticks
                        // 28..30, 13..15 and 43..45 all show countdownSprites[0].
                        if ((attackTimer) <= 30 && (attackTimer) > 27 || (attackTimer) <= 15 && (attackTimer) > 12 || (attackTimer) <= 45 && (attackTimer) > 42)
                            g.drawImage(countdownSprites[0], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 27 && (attackTimer) > 25 || (attackTimer) <= 12 && (attackTimer) > 10 || (attackTimer) <= 42 && (attackTimer) > 40)
                            g.drawImage(countdownSprites[6], (screenWidth / 2), (screenHeight / 2) - 10, Graphics.HCENTER | Graphics.VCENTER);
                        else if ((attackTimer) <= 24 && (attackTimer) > 23 || (attackTimer) <= 10 && (attackTimer) > 8 || (attackTimer) <= 40 && (attackTimer) > 38)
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
                // must be 1..4 to index playerSprites. bonusCount2 above 10 forces sprite 3.
                if ((blinkCounter & 1) == 0)
                {
                    if (skillFlags[6])
                        g.drawImage(shadowImage, (playerX), (playerY) + 10, Graphics.HCENTER | Graphics.VCENTER);
                    if (skillFlags[5])
                    {
                        g.drawImage(bombImages[0], (playerX) + 3, (playerY) + 10, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(bombImages[0], (playerX) - 3, (playerY) + 10, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (bonusCount2 > 10)
                        g.drawImage(playerSprites[3], (playerX), (playerY), Graphics.HCENTER | Graphics.VCENTER);
                    else
                        g.drawImage(playerSprites[moveDir - 1], (playerX), (playerY), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            // draw starting sprites
            else
            {
                // Spawn animation: for frameCounter 0..4, a single icon. For 5..19, eight icons
                // fly out 5 px per tick; for example, frameCounter 12 places them at ±35 px.
                if (frameCounter < 5)
                {
                    drawIcon(frameCounter, playerX2, playerY2, g);
                }
                else if (frameCounter < 20)
                {
                    int cx = frameCounter - 5;
                    drawIcon(cx, playerX2 - cx * 5, playerY2 - cx * 5, g);
                    drawIcon(cx, playerX2, playerY2 - cx * 5, g);
                    drawIcon(cx, playerX2 + cx * 5, playerY2 - cx * 5, g);
                    drawIcon(cx, playerX2 - cx * 5, playerY2, g);
                    drawIcon(cx, playerX2 + cx * 5, playerY2, g);
                    drawIcon(cx, playerX2 - cx * 5, playerY2 + cx * 5, g);
                    drawIcon(cx, playerX2, playerY2 + cx * 5, g);
                    drawIcon(cx, playerX2 + cx * 5, playerY2 + cx * 5, g);
                }
            }
            // Draw the items
            for (int i = 0; i < 20; i++)
            {
                if (bulletUsed[i])
                {
                    // picked up by the player
                    if (itemX[i] - 7 < playerX + 7 && itemX[i] + 7 > playerX - 7 && itemY[i] - 7 < playerY + 7 && itemY[i] + 7 > playerY - 7)
                    {
                        bulletUsed[i] = false;
                        switch (itemTypes[i])
                        {
                            // Type 1 adds 5 attribute points and shows a message for messageTimer
                            // 5. Type 2 heals, capped at maxHp; for example, health 8 with maxHp
                            // 10 becomes 13, then 10. Type 3 refills attackValue, capped at
                            // attackPower.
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
                                attackValue += 5;
                                if (attackValue > attackPower)
                                    attackValue = attackPower;
                                break;
                            default:
                                break;
                        }
                    }
                    // normal draw
                    else
                    {
                        int dx = itemX[i], dy = itemY[i];
                        // The source x in the item strip is (type - 1) * 13, so type 3 reads from
                        // x 26. Item types therefore start at 1.
                        game.drawRegion(g, dx, dy, ((itemTypes[i] - 1) * MENU_SPRITE_WIDTH), 0, MENU_SPRITE_WIDTH, MENU_SPRITE_HEIGHT);
                        // fall while not paused; drop once off screen
                        if (!paused && !editingStats)
                        {
                            // The off-screen check comes before the move, so an item is drawn once
                            // at or below the bottom edge before its slot is freed.
                            if (itemY[i] >= screenHeight)
                                bulletUsed[i] = false;
                            itemY[i] += FALL_SPEED;
                        }
                    }
                }
            }
            // draw target marker
            if (bonusTimer == 2 && assetsLoaded)
            {
                g.setColor(0xff0000);
                g.drawRect(bossTimer - 5, bossPhase - 5, 10, 10);
                g.drawLine(bossTimer - 10, bossPhase - 10, bossTimer + 10, bossPhase + 10);
                g.drawLine(bossTimer + 10, bossPhase - 10, bossTimer - 10, bossPhase + 10);
            }
            // status text
            if (helpShown)
            {
                //游戏结束
                g.setColor(0x808080);
                drawTextMiddle("游戏结束", screenWidth / 2 + 1, screenHeight / 2 + 1, g);
                g.setColor(0xffffff);
                drawTextMiddle("游戏结束", screenWidth / 2, screenHeight / 2, g);
            }
            else if (powerTimer2 > 0)
            {
                // 回合
                g.setColor(0x808080);
                drawTextMiddle("回合 " + stageNumber, screenWidth / 2 + 1, screenHeight / 2 + 1, g);
                drawTextMiddle("开始", screenWidth / 2 + 1, screenHeight / 2 + 1 + fontHeight, g);
                // The round banner is white on difficulty 1 and red on any other difficulty.
                if (difficultyLevel == 1)
                    g.setColor(0xffffff);
                else
                    g.setColor(0xff0000);
                drawTextMiddle("回合 " + stageNumber, screenWidth / 2, screenHeight / 2, g);
                drawTextMiddle("开始", screenWidth / 2, screenHeight / 2 + fontHeight, g);
            }
            else if (bonusTimer != 1)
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
            // Bar widths are the raw values in pixels. For example, maxHp 10 draws a 10 px red bar
            // with health drawn over it in yellow.
            g.fillRect(0, screenHeight - 8 + 1, maxHp, 4);
            g.setColor(0xffff00);
            g.fillRect(0, screenHeight - 8 + 1, health, 4);
            // Magic
            g.setColor(0x0000ff);
            // The magic bar is anchored to the right edge, so it grows leftward.
            g.fillRect(screenWidth - attackPower, screenHeight - 8 + 1, attackPower, 4);
            g.setColor(0x00ffff);
            g.fillRect(screenWidth - attackValue, screenHeight - 8 + 1, attackValue, 4);
            // At attackValue 10 or more, the bar flashes orange every other tick.
            if (attackValue >= 10 && frameTick % 2 == 0)
            {
                g.setColor(0xff7700);
                g.fillRect(screenWidth - attackValue, screenHeight - 8 + 1, attackValue, 4);
            }
            // level
            g.setColor(0x770000);
            g.fillRect(0, screenHeight - 4 + 1, screenWidth, 4);
            g.setColor(0x777700);
            // The level bar is (comboCount + 1) * expRatio pixels wide. For example, comboCount 2
            // with expRatio 5 gives 15 px.
            g.fillRect(0, screenHeight - 4 + 1, (comboCount + 1) * expRatio, 4);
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
                drawStatsScreen(g);
                // Returning here skips the softkey labels drawn after the switch, so the stats
                // screen shows no footer.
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
            // 8 >> 1 = 4 menu rows, starting one third of the way down. menuIndex must stay 0..3
            // to land on a drawn row.
            for (int $i = 0; $i < (menuItems.length >> 1); $i++)
                g.drawString(menuItems[$i], screenWidth / 2, screenHeight / 3 + ($i * (fontHeight + 2)), Graphics.HCENTER | Graphics.TOP);
            // highlight current selection
            g.setColor(0xff0000);
            g.drawString(menuItems[menuIndex], screenWidth / 2, screenHeight / 3 + (menuIndex * (fontHeight + 2)), Graphics.HCENTER | Graphics.TOP);
            break;
            // on-screen instructions
        case GAME_HELP:
            // draw background
            g.setColor(0, 50, 200);
            g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
            g.setColor(0xffffff);
            // Page 5 switches the title. helpPage indexes temp and must stay 0..5.
            if (helpPage < 5)
                g.drawString("游戏帮助", (screenWidth / 2), (fontHeight + 10), Graphics.HCENTER | Graphics.TOP);
            else
                g.drawString("[关于]", (screenWidth / 2), (fontHeight + 10), Graphics.HCENTER | Graphics.TOP);
            String[][] temp = {{"左软键返回菜单", "右软键游戏暂停", "按键0 魔法攻击", "按键5 蓄气攻击", "按键* 设置属性", ""},
                {"按键4 向左移动", "按键8 向下移动", "按键6 向右移动", "按键2 向上移动", "奖励点数有两种", ""},
                {"属性点数加在属性", "增加魔法可以增加", "魔法上限恢复速度", "敏捷可以攻击加快", "移动速度闪避几率", ""},
                {"增加体力可以增加", "体力上限恢复速度", "力量加强子弹伤害", "技能点数加在技能", "分别为三个等级", ""},
                {"技能点数加在技能", "升级子弹可以", "增加数量和范围", "聚气增加数量", "保险增加持续时间", ""},
                {"示例公司出品", "Email", "support@mail.example", "客服电话：", "000－00000000：", "", "", ""}};
            // Six rows are drawn per page. Any entries past the sixth in a row of temp are never
            // shown.
            for (int $i = 0; $i < 6; $i++)
            {
                g.setColor(0x808080);
                drawTextCenter(temp[helpPage][$i], screenWidth / 2 + 1, (screenHeight * 1 / 3) + ($i * (fontHeight + 2)), g);
                g.setColor(0xffffff);
                drawTextCenter(temp[helpPage][$i], screenWidth / 2, (screenHeight * 1 / 3) + ($i * (fontHeight + 2)), g);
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
            // The row index jumps from 1 to 3, leaving an empty line between the second and third
            // text.
            drawTextCenter("恭喜", screenWidth / 2 + 1, ((fontHeight + 2) * 0 + 40) + 1, g);
            drawTextCenter("全部完成!!", screenWidth / 2 + 1, ((fontHeight + 2) * 1 + 40) + 1, g);
            drawTextCenter("游戏结束", screenWidth / 2 + 1, ((fontHeight + 2) * 3) + 40 + 1, g);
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
                // Rows start 2 px from the top, each shadowed by a grey copy 1 px down-right.
                drawTextCenter(txt[$i], screenWidth / 2 + 1, ((fontHeight + 2) * $i + 2) + 1, g);
                g.setColor(0xffffff);
                drawTextCenter(txt[$i], screenWidth / 2, ((fontHeight + 2) * $i + 2), g);
            }
            break;
    }
    // draw softkeys
    g.setColor(0xffffff);
    // The softkey labels are drawn after every state, on top of whatever that state drew.
    drawText(footerLeft, 0, screenHeight - fontHeight, g);
    drawTextRight(footerRight, screenWidth, screenHeight - fontHeight, g);

    }
}
