import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, CommandListener
{
    public Persiaprince midlet;
    public Random random;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean gameFlag;
    public static final int[] _Obj_Width = {
        269, 250, 248, 315, 313,
        296, 298, 313, 315, 330,
        330, 283, 285, 325, 340
    };
    // player position at the moment of death
    public static int deathX = 0;
    public static int deathY = 0;
    public static boolean modeFlag = false;
    public static boolean optionFlag = false;
    public static String[] textLines = null;
    public static String message = "";
    public static Image image = null;
    public static int playerHealth = 10;
    // chance out of 50 that a hit is dodged
    public static int dodgeChance = 2;
    public static boolean playerAlive = false;
    public static int playerX;
    public static int playerY;
    public static int playerDx;
    public static int playerDy;
    public static int playerFrame;
    public static int respawnCounter = 0;
    public static boolean shieldActive = false;

    // items
    public static boolean[] itemActive = new boolean[20];
    public static int[] itemType = new int[20];
    public static int[] itemX = new int[20];
    public static int[] itemY = new int[20];
    public static int[] itemWidth = new int[20];
    public static int[] itemHeight = new int[20];

    public static int deathFrame;
    public static int deathState;
    // frames of invulnerability after a hit
    public static int invincibleTimer = 0;

    // bullets
    public static boolean[] bulletActive = new boolean[50];
    public static int[] bulletType = new int[50];
    public static int[] bulletOffset = new int[50];
    public static int[] bulletFrame = new int[50];
    public static int[] bulletDx = new int[50];
    public static int[] bulletDy = new int[50];
    public static int[] bulletX = new int[50];
    public static int[] bulletY = new int[50];

    // enemies
    public static int[] enemyType = new int[20];
    public static int[] enemyItem = new int[20];
    public static boolean[] enemyAlive = new boolean[20];
    public static int[] enemyHp = new int[20];
    public static int[] enemyX = new int[20];
    public static int[] enemyY = new int[20];
    public static int[] enemyWidth = new int[20];
    public static int[] enemyHeight = new int[20];
    public static int[] enemyDir = new int[20];
    public static int[] enemyTimer = new int[20];
    public static int[] enemyFrame = new int[20];
    public static int[] enemySpeed = new int[20];

    // particles, positions kept in tenths of a pixel
    public static boolean[] particleActive = new boolean[100];
    public static int[] particleType = new int[100];
    public static int[] particleX = new int[100];
    public static int[] particleY = new int[100];
    public static int[] particleDx = new int[100];
    public static int[] particleDy = new int[100];
    public static int[] particleFrame = new int[100];

    public static int level = 1;
    public static int enemiesSpawned = 0;
    public static int waveFinished = 0;
    public static int waveIndex = 0;
    public static int messageTimer = 0;

    // spawns the next formation of the current level's wave script
    public void nextWave()
    {
        int[] waves;
        switch (level) {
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
        // A zero entry spawns nothing, so zeros act as pauses between formations. The entry is
        // read before waveIndex advances, so each call consumes exactly one entry.
        spawnFormation(waves[waveIndex]);
        waveIndex++;
        // When the script runs out, every slot loses its alive flag but keeps its enemyType.
        // spawnEnemy treats a slot as free only when its type is 0, so these slots stay taken
        // until removeEnemy clears them.
        if (waveIndex >= waves.length) {
            waveFinished = 1;
            for (int i = 0; i < 20; i++) {
                enemyAlive[i] = false;
            }
            return;
        }
    }

    // advances to the next of the five levels, wrapping back to the first
    public void nextLevel()
    {
        level++;
        // Levels run 1 to 5, and the one after 5 is 1 again.
        if (level > 5) {
            level = 1;
        }
        initLevel();
    }

    /**
     * Freeing a slot only means zeroing its type, which is the only thing spawnEnemy checks. The
     * alive flag and other fields are left as they were.
     */
    public void removeEnemy(int index)
    {
        enemyType[index] = 0;
    }

    public void hitPlayer(int damage)
    {
        // Dead and invulnerable players return before the dodge roll, so no random number is drawn
        // for them.
        if (!playerAlive) {
            return;
        }
        if (invincibleTimer > 0) {
            return;
        }
        // With dodgeChance 2, the remainder falls in 0 to 49 and 2 of those 50 values dodge, which
        // is 4%. A dodge shows the message for 5 frames and deals no damage.
        if (Math.abs(random.nextInt()) % 50 < dodgeChance) {
            message = "\u54c8\u54c8!! \u6211 \u95ea";
            messageTimer = 5;
            return;
        }
        playerHealth -= damage;
        if (playerHealth > 0) {
            // Only a surviving hit starts the 4 frame invulnerability window.
            invincibleTimer = 4;
        } else {
            playerAlive = false;
            playerDy = 0;
            playerFrame = 0;
            playerDx = 0;
            // A counter already at 50 or more is kept. Anything lower restarts at 1.
            if (respawnCounter < 50) {
                respawnCounter = 1;
            }
            shieldActive = false;
            // The death position must be saved before playerX and playerY are moved to the respawn
            // point below.
            deathX = playerX;
            deathY = playerY;
            deathState = 1;
            deathFrame = 0;
            // The respawn point is bottom centre. For example, a 240 by 320 screen gives (120,
            // 256).
            playerX = screenWidth / 2;
            playerY = screenHeight * 4 / 5;
        }
    }

    public void addBullet(int type, int x, int y, int dx, int dy)
    {
        int slot = 0;
        // Linear search for the first free slot. When all 50 are active, the bullet is dropped
        // without notice.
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
        bulletType[slot] = type;
        bulletDx[slot] = dx;
        bulletDy[slot] = dy;
        bulletFrame[slot] = 0;
        // Only types above 0 get a fresh offset in 0 to 24, because the remainder lies in -24 to
        // 24 before abs. Type 0 keeps whatever offset the slot held before.
        if (type > 0) {
            bulletOffset[slot] = Math.abs(random.nextInt() % 25);
        }
        bulletX[slot] = x;
        bulletY[slot] = y;
    }

    public void addItem(int type, int x, int y)
    {
        int slot = 0;
        while (true) {
            // Returns without adding when all 20 item slots are busy.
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
        itemType[slot] = type;
        // Every item gets the same 7 by 7 box, whatever its type.
        itemWidth[slot] = 7;
        itemHeight[slot] = 7;
    }

    public void addParticle(int type, int x, int y, int dx, int dy)
    {
        int slot = 0;
        while (true) {
            // Returns without adding when all 100 particle slots are busy.
            if (slot >= 100) {
                return;
            }
            if (!particleActive[slot]) {
                break;
            }
            slot++;
        }
        particleActive[slot] = true;
        particleType[slot] = type;
        // Only the position is scaled, so dx and dy are taken as tenths of a pixel per step. For
        // example, x 12 is stored as 120.
        particleX[slot] = x * 10;
        particleY[slot] = y * 10;
        particleDx[slot] = dx;
        particleDy[slot] = dy;
        particleFrame[slot] = 0;
    }

    public void spawnFormation(int formation)
    {
        // Unknown formation numbers, including 0, fall to default and spawn nothing. The last
        // spawnEnemy argument is passed through as the enemy's item.
        switch (formation) {
            case 1:
                // Each enemy starts 24 px further out both sideways and upward, so the line enters
                // the screen one at a time along a diagonal.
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
                // The two groups mirror each other. The one nearest the edge on the right starts
                // highest, and on the left the order is reversed.
                spawnEnemy(1, screenWidth - 72, -24, 0);
                spawnEnemy(1, screenWidth - 48, -48, 0);
                spawnEnemy(1, screenWidth - 24, -72, 0);
                spawnEnemy(1, 24, -72, 0);
                spawnEnemy(1, 48, -48, 0);
                spawnEnemy(1, 72, -24, 0);
                break;
            case 6:
                // A lone type 2 enemy spawns centred, 60 px above the top.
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
                // Type 3 pairs start 20 px apart just outside each side edge. The last one is
                // given item 3.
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
                // Type 6 enters from the bottom corners, 30 px outside the side edge.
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

    public void spawnEnemy(int type, int x, int y, int item)
    {
        // These tables are indexed by type, and entry 0 is unused. type must be 1 to 7, or the
        // array lookups throw.
        int[] widths = {0, 18, 66, 28, 28, 60, 22, 38};
        int[] heights = {0, 15, 46, 26, 26, 30, 20, 32};
        int[] speeds = {0, 1, 1, 1, 2, 4, 5, 7};
        // hit points grow with the level
        int[] hitPoints = {0, 1 + (level - 1), 10 + (level - 1) * 20, 1 + (level - 1), 3 + (level - 1) * 15, 15 + (level - 1) * 20,
                8 + (level - 1) * 15, 20 + (level - 1) * 30};
        // Takes the first slot whose type is 0. If all 20 are in use, the enemy is silently not
        // spawned and enemiesSpawned is not counted.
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
            enemyDir[slot] = 0;
            enemyTimer[slot] = 0;
            enemySpeed[slot] = speeds[type];
            enemyX[slot] = x;
            enemyY[slot] = y;
            enemyHp[slot] = hitPoints[type];
            enemyItem[slot] = item;
            // Starting direction depends on where the enemy appears. Type 1 gets 10 when left of
            // the screen, 0 when right of it and 20 when on screen. Type 3 gets 1 in the left
            // half, and type 6 gets the opposite.
            switch (type) {
                case 1:
                    if (enemyX[slot] < 0) {
                        enemyDir[slot] = 10;
                        break;
                    }
                    if (enemyX[slot] > screenWidth) {
                        enemyDir[slot] = 0;
                        break;
                    }
                    enemyDir[slot] = 20;
                    break;
                case 3:
                    if (enemyX[slot] <= screenWidth / 2) {
                        enemyDir[slot] = 1;
                        break;
                    }
                    enemyDir[slot] = 0;
                    break;
                case 6:
                    if (enemyX[slot] <= screenWidth / 2) {
                        enemyDir[slot] = 0;
                        break;
                    }
                    enemyDir[slot] = 1;
                    break;
                default:
                    break;
            }
            break;
        }
    }
}
