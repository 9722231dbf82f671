import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable, CommandListener {

    public Persiaprince midlet;
    public Display display;
    public static int screenWidth;
    public static int screenHeight;
    public final int fontHeight = Font.getDefaultFont().getHeight();

    public static boolean musicPlaying = false;

    public static final int[] segmentWidths = {
            269, 250, 248, 315, 313, 296, 298, 313, 315, 330, 330, 283, 285, 325, 340
    };

    public static String footerLeft = "";
    public static String footerRight = "";

    public static int[] shotDamages = new int[15];

    public static int levelCount = 0;

    public static int gameState = 0;

    public static int frameDelay = 50;
    public static int frameCounter2 = 0;

    public static int inputFlags = 0;

    public static boolean actionPressed = false;
    public static boolean backPressed = false;
    public static boolean firePressed = false;

    public static boolean gameOver = false;
    public static boolean leftKeyHeld = false;
    public static boolean finished = false;
    public static boolean downKeyHeld = false;
    public static boolean fireKeyHeld = false;

    public static boolean paused = false;
    public static boolean editingStats = false;

    public static int menuIndex = 0;
    public static int pageIndex = 0;
    public static int menuIndex2 = 0;

    public static String[] labels = null;

    public static int selectedAttribute =  0;

    public static String message = "";

    public Image backgroundImage = null;
    private Player bgmPlayer = null;

    public static Image[] bossImages = new Image[23];
    public static Image[] bombImages = new Image[4];

    public static int health = 10;
    public static int maxHp = 10;
    public static int missChance = 2;
    public static int energy = 10;
    public static int attackValue = 0;
    public static int attackPower = 10;
    public static int expToNext = 50;
    public static int expRatio = 0;
    public static int comboCount = 0;
    public static int defense = 3;
    public static int jumpTimer = 0;

    public static int attributePoints = 0;

    public static int[] powerLevels = new int[7];

    public static int skillPoints = 0;

    public static int stageNumber = 1;

    public static int score = 0;
    public static int damageTaken = 0;
    public static int repeatCount = 0;
    public static int remainingItems = 0;

    public static int messageTimer = 0;
    public static int helpPage = 0;


    // Step of length 9 along the dominant axis towards (x2, y2), multiplied by scale
    public int[] computeStep(int x1, int y1, int x2, int y2, int scale) {
        int dx = 0;
        int dy = 0;
        int base = 9;
        // The larger absolute difference sets a full step of 9 on that axis. The other axis gets 9
        // times the ratio of differences, truncated toward zero. The divisor is always the
        // strictly larger difference, so it is never 0. From (0,0) to (20,10) with scale 2: dx=9,
        // dy=9*10/20=4, giving (18,8).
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

    public void hideNotify() {
        // Hiding the canvas pauses play only in state 8 outside stat editing. If stop throws,
        // musicPlaying keeps its old value.
        if (gameState == 8 && !editingStats) {
            paused = true;
            try {
                bgmPlayer.stop();
                musicPlaying = false;
            } catch (MediaException ignored) {
            }
        }
    }

    public void drawText(String str, int x, int y, Graphics g) {
        g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
    }

    public void drawTextRight(String str, int x, int y, Graphics g) {
        // Right-aligns at x by shifting left by the string width while keeping the LEFT|TOP
        // anchor.
        g.drawString(str, x - g.getFont().stringWidth(str), y, Graphics.LEFT | Graphics.TOP);
    }

    public void drawTextMiddle(String str, int cx, int cy, Graphics g) {
        int w = g.getFont().stringWidth(str);
        // Centers on both axes. The vertical offset uses the default font height, not the font set
        // on g; a 40-pixel-wide string is drawn from cx-20.
        g.drawString(str, cx - (w >> 1), cy - (fontHeight >> 1), Graphics.LEFT | Graphics.TOP);
    }

    public void drawTextCenter(String str, int cx, int y, Graphics g) {
        g.drawString(str, cx - (g.getFont().stringWidth(str) >> 1), y, Graphics.LEFT | Graphics.TOP);
    }

    public void drawIcon(int kind, int x, int y, Graphics g) {
        // Kinds 0 and 1 share the first image. Any other kind draws nothing.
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

    public void setState(int s) {
        gameState = s;
        // Every state change restarts the shared counters and frame delay before the per-state
        // resets.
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
                // Entering state 7 drops every boss image reference.
                for (int i = 0; i < bossImages.length; i++) bossImages[i] = null;
                break;
            case 10:
                helpPage = 0;
                break;
            case 12:
                // Percentage of repeatCount no longer remaining: repeatCount 8 and remainingItems
                // 2 give (8-2)*100/8 = 75. The zero check avoids division by zero.
                if (repeatCount > 0)
                    damageTaken = (repeatCount - remainingItems) * 100 / repeatCount;
                else damageTaken = 0;
                break;
        }

        // refreshText can call setState again: entering state 12 adds the score and then moves
        // straight on to state 13 or 7, so gameState never stays 12 after this call returns.
        refreshText();
    }

    public void keyPressed(int keyCode) {
        switch (Math.abs(keyCode)) {
            case 1:
                // Each direction sets its own bit and clears the opposite one, so an opposing pair
                // is never set together. The pairs are 0x40000/0x1000000, 0x100000/0x400000,
                // 0x20000/0x2000000 and 0x80000/0x800000. Codes 1, 2, 5, 6 and 20 share bits with
                // KEY_NUM2, 4, 6, 8 and 5.
                inputFlags |= 0x00040000;
                inputFlags &= ~0x01000000;
                leftKeyHeld = true;
                break;
            case 2:
                inputFlags |= 0x00100000;
                inputFlags &= ~0x00400000;
                downKeyHeld = true;
                break;
            case 5:
                inputFlags |= 0x00400000;
                inputFlags &= ~0x00100000;
                fireKeyHeld = true;
                break;
            case 6:
                inputFlags |= 0x01000000;
                inputFlags &= ~0x00040000;
                finished = true;
                break;
            case 20:
                inputFlags |= 0x00200000;
                gameOver = true;
                break;
            case 21:
                backPressed = true;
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
                // powerLevels with integer division, so powerLevels[0]=7 gives attackPower
                // 10+3=13.
                if (editingStats && gameState == 8) {
                    jumpTimer = powerLevels[4];
                    attackPower = 10 + powerLevels[0] / 2;
                    missChance = 2 + powerLevels[1] / 10;
                    maxHp = 10 + powerLevels[2] / 2;
                    defense = 3 + powerLevels[1] / 20;
                    shotDamages[1] = powerLevels[3] / 10;
                    // The second shot damage is kept at least 1, so powerLevels[3] of 0 to 9 still
                    // gives 1.
                    if (shotDamages[1] == 0) {
                        shotDamages[1] = 1;
                    }
                    editingStats = false;
                } else {
                    // Editing can start only while unpaused. hideNotify never pauses while
                    // editing.
                    if (gameState == 8 && !paused) {
                        editingStats = true;
                    }
                    break;
                }
                break;
            case KEY_NUM0:
                inputFlags |= 0x00010000;
                firePressed = true;
                // In state 3, levelCount moves up one step only when NUM0, NUM4, NUM0, NUM6, NUM0,
                // NUM6 arrive in that order, from 0 to 6. A key out of order leaves the count
                // unchanged.
                if (gameState == 3) {
                    if (levelCount == 0 || levelCount == 2 || levelCount == 4) {
                        levelCount++;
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
                leftKeyHeld = true;
                break;
            case KEY_NUM3:
                inputFlags |= 0x00080000;
                inputFlags &= ~0x00800000;
                break;
            case KEY_NUM4:
                inputFlags |= 0x00100000;
                inputFlags &= ~0x00400000;
                downKeyHeld = true;
                if (gameState == 3) {
                    if (levelCount == 1) {
                        levelCount++;
                    }
                }
                break;
            case KEY_NUM5:
                inputFlags |= 0x00200000;
                gameOver = true;
                break;
            case KEY_NUM6:
                inputFlags |= 0x00400000;
                inputFlags &= ~0x00100000;
                fireKeyHeld = true;
                if (gameState == 3) {
                    if (levelCount == 3 || levelCount == 5) {
                        levelCount++;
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
                finished = true;
                break;
            case KEY_NUM9:
                inputFlags |= 0x02000000;
                inputFlags &= ~0x00020000;
                break;
        }
    }


    public void keyReleased(int keyCode) {
        // Releasing any key in a state below 3 switches to state 3 before the key itself is
        // handled.
        if (gameState < 3) {
            setState(3);
        }

        switch (Math.abs(keyCode)) {
            case -5:
            case KEY_NUM5:
                inputFlags &= ~0x00200000;
                gameOver = false;
                break;
            case 1:
                // Release clears only the bit. leftKeyHeld, downKeyHeld, fireKeyHeld and finished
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
                gameOver = false;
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

    public void drawShadowedText(String text, Graphics g) {
        // Each draw uses up one tick of messageTimer. The red copy is drawn first, 1 pixel
        // down-right, so the yellow text sits on top as its shadow.
        messageTimer--;
        g.setColor(0xFF0000);
        g.drawString(text, screenWidth / 2 + 1, screenHeight / 2 + 1,
                Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xFFFF00);
        g.drawString(text, screenWidth / 2, screenHeight / 2,
                Graphics.HCENTER | Graphics.TOP);
    }

    public void refreshText() {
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
            case 12:
                // damageTaken is the percentage set in setState, so 75 adds 25 to the score and 0
                // adds the full 100.
                score += 100 - damageTaken;
                if (stageNumber >= 5) {
                    setState(13);
                } else {
                    nextLevel();
                    setState(7);
                }
                break;
        }

        // States 4, 5 and 10 leave footerRight as it was.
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

    public void drawStatsScreen(Graphics g) {
        g.setColor(0x000000);

        // The background loads on first use. If loading fails it stays null and loading is tried
        // again on the next call.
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
        // Half of the 14 labels gives 7 rows, one for each powerLevels entry.
        for (int i = 0; i < labels.length >> 1; ++i) {
            g.setColor(0xFFFFFF);
            g.drawString(labels[i], screenWidth / 6, screenHeight / 7 + (fontHeight + 5) * i, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xFFFFFF);
            g.drawString(powerLevels[i] + "", screenWidth / 2, screenHeight / 6 + (fontHeight + 5) * i, Graphics.HCENTER | Graphics.TOP);
            g.fillRect(screenWidth * 5 / 6, screenHeight / 6 + (fontHeight + 5) * i, 16, 16);
            // The "+" of the selected attribute is red; the others are black on the white square.
            if (i == selectedAttribute) g.setColor(0xFF0000);
            else g.setColor(0x000000);
            g.drawString("+", screenWidth * 5 / 6 + 7, screenHeight / 6 + (fontHeight + 5) * i - 3, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void addExp(int amount) {
        attackValue += amount;
        // At most one level-up happens per call, and any surplus carries over. With screenWidth
        // 240 and energy dropping to 9, the next threshold is 240-90=150 and expRatio is
        // 240/150=1.
        if (attackValue >= expToNext) {
            energy--;
            attackValue -= expToNext;
            expToNext = screenWidth - energy * 10;
            // Clamped when energy has gone negative, which makes the threshold larger than
            // screenWidth.
            if (expToNext > screenWidth) expToNext = screenWidth;
            if (screenWidth > expToNext) expRatio = screenWidth / expToNext;
            else expRatio = 1;
            message = "升级了！！！";
            messageTimer = 20;
            attributePoints += 5;
            // A skill point is awarded only while energy stays above 0. Attribute points are
            // always awarded.
            if (energy > 0) skillPoints += 1;
            // A level-up refills health to maxHp and resets comboCount to attackPower.
            health = maxHp;
            comboCount = attackPower;
        }
    }
}
