import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Game screen whose state lives in static fields, so all instances share it. update() advances one
 * tick of the current gameState.
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener {

	public Persiaprince midlet;
	public Display display;
	public Random random;
	public static int screenWidth;
	public static int screenHeight;
	public final int baseX;
	public static boolean musicPlaying;
	/**
	 * 40 entries of amplitude 10 that repeat every 32 entries; cosTable[i] equals sinTable[i + 8],
	 * a quarter of that cycle. The 8 extra entries let callers add offsets without wrapping: the
	 * largest index update() uses is jj * 2 + 6 with jj up to 14, i.e. 34.
	 */
	public static final int[] sinTable = { 0xa, 0xa, 0x9, 0x8, 0x7, 0x6, 0x3, 0x2, 0x0, -0x2, -0x3, -0x6, -0x7, -0x8,
			-0x9, -0xa, -0xa, -0xa, -0x9, -0x8, -0x7, -0x6, -0x3, -0x2, 0x0, 0x2, 0x3, 0x6, 0x7, 0x8, 0x9, 0xa, 0xa,
			0xa, 0x9, 0x8, 0x7, 0x6, 0x3, 0x2 };
	/**
	 * Same 32-entry cycle as sinTable, shifted by 8 entries; indices 0..39.
	 */
	public static final int[] cosTable = { 0x0, -0x2, -0x3, -0x6, -0x7, -0x8, -0x9, -0xa, -0xa, -0xa, -0x9, -0x8, -0x7,
			-0x6, -0x3, -0x2, 0x0, 0x2, 0x3, 0x6, 0x7, 0x8, 0x9, 0xa, 0xa, 0xa, 0x9, 0x8, 0x7, 0x6, 0x3, 0x2, 0x0,
			-0x2, -0x3, -0x6, -0x7, -0x8, -0x9, -0xa };

	public static final int[] segmentWidths = { 0x10d, 0xfa, 0xf8, 0x13b, 0x139, 0x128, 0x12a, 0x139, 0x13b, 0x14a,
			0x14a, 0x11b, 0x11d, 0x145, 0x154 };
	public static int gameState = 0;
	public static int frameCounter2 = 0;
	public static boolean assetsLoaded2 = false;
	public static boolean gameOver = false;
	public boolean barrageActive = false;
	public static int menuIndex = 0;
	public static int bonusCount = 0;
	public static String[] labels = null;
	public static Image background = null;
	public static Image splashImage;
	public static Image[] playerSprites = new Image[4];
	public static Image introImage;
	public static Image[] starImages = new Image[4];
	public static Image[] backgroundImages = new Image[5];
	public static Image[] bottleImages = new Image[2];
	public static Image[] enemySprites = new Image[7];
	public static Image[] effectSprites = new Image[0xa];
	public static Image[] bossImages = new Image[0x17];
	public static Image[] bombSprites = new Image[0xf];
	public static Image[] bulletSprites = new Image[0xb];
	public static Image[] bombImages = new Image[4];
	public static Image[] enemyIcons = new Image[4];
	public static Image[] fireImages = new Image[4];
	public static Image[] floatingSprites = new Image[3];
	public static Image[] countdownSprites = new Image[7];
	/**
	 * Twenty background particles, recycled once y passes screenHeight + 10.
	 */
	public static int[] meteorType = new int[0x14];
	public static int[] meteorX = new int[0x14];
	public static int[] meteorY = new int[0x14];
	public static int health = 0xa;
	public static int maxHp = 0xa;
	public static int attackValue = 0x0;
	public static int attackPower = 0xa;
	public static boolean inLevel = false;
	public static int pendingBonus = 0x0;
	public static int defense = 0x3;
	public static int frameCounter = 0x0;
	public static int playerX;
	public static int playerY;
	public static int jumpTimer;
	public static int hitCounter;
	public static int killCounter;
	public static int attackState;
	public static int attributePoints = 0x0;
	public static int[] powerLevels = new int[0x7];
	public static boolean attackActive = false;
	public static int attackType = 0x0;
	public static int[] shotDamages = new int[0xf];
	public static int attackX;
	public static int attackMirrorX;
	public static int bonusCount2;
	public static int barrageCount;
	public static int[] barrageX = new int[0x3];
	public static int[] barrageY = new int[0x3];
	public static int blinkCounter = 0x0;
	public static int flashTimer = 0x0;
	public static int fireCooldown;
	public static int bombOffset;
	public static int chargeFlag;
	public static int laserRange;
	/**
	 * Fifty player shot slots; each active one is moved and tested twice per tick.
	 */
	public static boolean[] bulletActive = new boolean[0x32];
	public static int[] bulletFrame = new int[0x32];
	public static int[] bulletAnimTimer = new int[0x32];
	public static int[] bulletHit = new int[0x32];
	public static int[] bulletX2 = new int[0x32];
	public static int[] bulletY2 = new int[0x32];
	public static int[] bulletDX = new int[0x32];
	public static int[] bulletDY = new int[0x32];
	public static int[] barrageTimer = new int[0x3];
	public static int scrollCount;
	/**
	 * Kind of the enemy in each of the 20 enemy slots, switched on in update(); 0 marks a free
	 * slot.
	 */
	public static int[] bulletX = new int[0x14];
	public static int[] enemyDropType = new int[0x14];
	/**
	 * False once the enemy is killed; the slot stays taken while bulletY counts the 5 ticks until
	 * it is freed.
	 */
	public static boolean[] bulletAlive = new boolean[0x14];
	public static int[] enemyHealth = new int[0x14];
	public static int[] enemyX = new int[0x14];
	public static int[] enemyY = new int[0x14];
	public static int[] enemyWidth = new int[0x14];
	public static int[] enemyHeight = new int[0x14];
	public static int[] enemyPhase2 = new int[0x14];
	public static int[] enemyFrame = new int[0x14];
	public static int[] bulletY = new int[0x14];
	public static int[] enemyScore = new int[0x14];
	public static int powerTimer = 0x0;
	/**
	 * Five boss slots. Slot 0 is the main body; slots 1 and 2 follow it at fixed offsets and are
	 * disabled when it dies.
	 */
	public static int[] bossType = new int[0x5];
	public static boolean[] bossActive = new boolean[0x5];
	public static boolean[] bossHit = new boolean[0x5];
	public static int bossHealthMax = 0x0;
	public static int[] bossHealth = new int[0x5];
	public static int[] bossX = new int[0x5];
	public static int[] bossY = new int[0x5];
	public static int[] bossWidth = new int[0x5];
	public static int[] bossHeight = new int[0x5];
	public static int[] bossMoveState = new int[0x5];
	public static int[] bossAttackTimer = new int[0x5];
	public static int[] bossAttackMode = new int[0x5];
	public static int[] bossDeadTimer = new int[0x5];
	public static int[] bossScore = new int[0x5];
	public static boolean[] effectActive = new boolean[0x64];
	public static int[] effectKind = new int[0x64];
	public static int[] effectX = new int[0x64];
	public static int[] effectY = new int[0x64];
	public static int[] effectDir = new int[0x64];
	public static int[] enemyBulletDY = new int[0x64];
	public static int[] effectValue = new int[0x64];
	public static int difficultyLevel = 0x1;
	public static int stageNumber = 0x1;
	public static boolean bossDefeated = false;
	public static boolean helpShown = false;
	public static int bonusTimer = 0x0;
	public static int powerTimer2 = 0x0;
	public static int cooldown = 0x0;
	public static int missCount = 0x0;
	public static int[] lastVector = new int[0x2];

	/**
	 * State 0 loads the title assets, 1 runs a 20-tick count, 7 loads stage images one per tick, 8
	 * runs play; any other state does nothing here.
	 */
	public void update() {
		switch (gameState) {
		case 0: {
			try {
				splashImage = Image.createImage("/title.png");
				for (int i = 0x1; i < 0x5; ++i) {
					playerSprites[i - 0x1] = Image.createImage("/ship" + i + ".png");
				}
				introImage = Image.createImage("/first.png");
				// Loaded once. assetsLoaded2 is only set after every image below loads, so an
				// IOException leaves it false and the next pass through state 0 retries the whole
				// batch.
				if (!assetsLoaded2) {
					try {
						// Only slots 0..8 of the 15-slot bombSprites are filled here.
						for (int i = 0x0; i < 0x9; i++) {
							bombSprites[i] = Image.createImage("/tshot" + i + ".png");
						}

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
				// Reached even when the inner batch failed. An exception from the title, ship or
				// intro images skips this and keeps state 0 for another try.
				setState(2);
			} catch (Exception ex) {
				System.out.println("Image Error");
			}
			break;
		}
		case 1: {
			// Leaves for state 3 on the 20th tick.
			++menuIndex;
			if (menuIndex >= 0x14) {
				setState(0x3);
			}
			if (introImage != null) {
				introImage = null;
			}
			break;
		}
		case 7: {
			try {
				// A negative frameCounter2 acts as a delay, counting up one per tick before
				// loading starts.
				if (frameCounter2 < 0x0) {
					++frameCounter2;
				}
				// Values 0..22 load one step per tick; 23 means loading is finished and play
				// (state 8) begins.
				if ((frameCounter2 < 0x0) || (frameCounter2 > 0x16)) {
					if (frameCounter2 != 0x17) {
						break;
					}
					setState(8);
					break;
				} else {
					// Only the current stage's background stays referenced; the other four are
					// nulled so they can be reclaimed.
					if ((frameCounter2 >= 0x0) && (frameCounter2 < 5)) {

						if (frameCounter2 == stageNumber - 1) {
							backgroundImages[stageNumber - 1] = Image.createImage("/bg" + (stageNumber - 1) + ".png");
						} else {
							backgroundImages[frameCounter2] = null;
						}
					}
					// Each branch loads the stage's boss frames at the low indices and nulls the
					// rest of the 23 slots, one index per tick. frameCounter2 only advances after
					// createImage returns, so a failed load is retried next tick.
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
											// Index 10 fills slots 10..13 in one tick, so 11..13
											// are neither loaded nor nulled on their own ticks.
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
		case 8: {
			++frameTick;
			// maxHp must stay below 120. Health comes back one point every (120 - maxHp) ticks,
			// e.g. every 110 ticks at 10; at 120 the modulus is zero and % throws
			// ArithmeticException.
			if ((frameTick % (0x78 - maxHp) == 0x0) && (health < maxHp)) {
				++health;
			}
			// Same rule for attackPower: one point every (120 - attackPower) ticks, 110 at the
			// default 10.
			if ((frameTick % (0x78 - attackPower) == 0x0) && (attackValue < attackPower)) {
				++attackValue;
			}
			if (bonusTimer != 0x0) {
			}
			// Outside a level, once frameCounter passes 20 the run's stats are reset and helpShown
			// is set. That makes the end of this case count missCount to 50 and go to state 3.
			if (!inLevel) {
				++frameCounter;
				if (frameCounter > 0x14) {
					if (attributePoints < 0x32) {
						attributePoints = 1;
					}
					hitCounter = 0x0;
					killCounter = 0x0;
					jumpTimer = 0x0;
					defense = 0x3;
					pendingBonus = 0x0;

					inLevel = false;
					helpShown = true;
				}
			}
			// Cleared first so bossHit only records hits from this tick.
			for (int i = 0x0; i < 0x5; ++i) {
				bossHit[i] = false;
			}
			if (flashTimer > 0x0) {
				--flashTimer;
			}
			if (blinkCounter > 0x0) {
				--blinkCounter;
			}
			if (powerTimer2 > 0x0) {
				--powerTimer2;
			}
			if (cooldown > 0x0) {
				--cooldown;
			}
			for (int i = 0x0; i < 0x14; ++i) {
				// Respawn above the screen at y -109..-10 and x 0..screenWidth-1. Fall speed is
				// 2..6 pixels per tick, four meteors per speed.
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
						bulletX2[i] += bulletDX[i];
						bulletY2[i] += bulletDY[i];
						// Frames 1..5 animate and pierce. The timer advances on every pass, so the
						// frame changes every 5 passes and wraps to 1 after 25. Frame 0 and frames
						// 6 and up are not animated.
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
						// Off-screen margins are 10 pixels at the sides and bottom, none at the
						// top.
						if (bulletX2[i] < -10) {
							bulletActive[i] = false;
						}
						if (bulletX2[i] > screenWidth + 0xa) {
							bulletActive[i] = false;
						}
						if (bulletY2[i] < 0x0) {
							bulletActive[i] = false;
						}
						if (bulletY2[i] > screenHeight + 0xa) {
							bulletActive[i] = false;
						}
						// bonusTimer 2 is the boss phase, so shots test the boss slots; otherwise
						// they test the 20 enemy slots.
						if (bonusTimer == 0x2) {
							for (int j = 0x0; j < 0x5; ++j) {
								if ((bossType[j] != 0x0) && (bossActive[j])
										&& (Math.abs(bossX[j] - bulletX2[i]) <= bossWidth[j] >> 0x1)
										&& (Math.abs(bossY[j] - bulletY2[i]) <= bossHeight[j] >> 0x1)) {
									// Piercing frames survive the hit and only set bulletHit;
									// other shots end here.
									if ((bulletFrame[i] > 0x0) && (bulletFrame[i] < 0x6)) {
										bulletHit[i] = 0x1;
									} else {
										bulletActive[i] = false;
									}
									bossHit[j] = true;
									--bossHealth[j];
									// Frames 6 and above deal 3 to a boss, the others 1.
									if (bulletFrame[i] >= 0x6) {
										bossHealth[j] -= 0x2;
									}
									if (bossHealth[j] <= 0x0) {
										bossActive[j] = false;
										addExp(bossScore[j]);
									}
								}
							}
						} else {
							for (int j = 0x0; j < 0x14; ++j) {
								// Enemy hit boxes are padded by 4 pixels on each axis; boss boxes
								// are not.
								if ((bulletX[j] != 0x0) && (bulletAlive[j])
										&& (Math.abs(enemyX[j] - bulletX2[i]) <= (enemyWidth[j] >> 0x1) + 0x4)
										&& (Math.abs(enemyY[j] - bulletY2[i]) <= (enemyHeight[j] >> 0x1) + 0x4)) {
									if ((bulletFrame[i] > 0x0) && (bulletFrame[i] < 0x6)) {
										bulletHit[i] = 0x1;
									} else {
										bulletActive[i] = false;
									}
									--enemyHealth[j];
									if (enemyHealth[j] <= 0x0) {
										// The drop needs health to land exactly on 0.
										if ((enemyDropType[j] != 0x0) && (enemyHealth[j] == 0x0)) {
											spawnProjectile(enemyDropType[j], enemyX[j], enemyY[j]);
										}
										bulletAlive[j] = false;
										addExp(enemyScore[j]);
									}
								}
							}
						}
					}
				}
			}
			// Whenever a volley fires at 5, fireCooldown is reset to 10, so one volley leaves
			// every 5 ticks. In the default spread it runs on to 0: the center three still fire
			// every 5 ticks and the outer two every 10.
			if (inLevel) {
				if (attackState != 0x2) {
					--fireCooldown;
					if ((fireCooldown <= 0x0) || (fireCooldown == 0x5)) {
						// jumpTimer picks the spread: 0 one shot, 1 two at ±4, 2 three at 0 and
						// ±8, 3 or more adds two at ±24 (fourth spawnEnemy argument, offset from
						// playerX).
						switch (jumpTimer) {
						case 0:
							spawnEnemy(0x0, 0x0, -0x8, playerX, playerY);
							fireCooldown = 0xa;
							break;
						case 1:
							spawnEnemy(0x0, 0x0, -0x8, playerX - 0x4, playerY);
							spawnEnemy(0x0, 0x0, -0x8, playerX + 0x4, playerY);
							fireCooldown = 0xa;
							break;
						case 2:
							spawnEnemy(0x0, 0x0, -0x8, playerX - 0x8, playerY);
							spawnEnemy(0x0, 0x0, -0x8, playerX + 0x8, playerY);
							spawnEnemy(0x0, 0x0, -0x8, playerX, playerY);
							fireCooldown = 0xa;
							break;
						default:
							spawnEnemy(0x0, 0x0, -0x8, playerX, playerY);
							spawnEnemy(0x0, 0x0, -0x8, playerX - 0x8, playerY);
							spawnEnemy(0x0, 0x0, -0x8, playerX + 0x8, playerY);
							if (fireCooldown <= 0x0) {
								spawnEnemy(0x1, 0x0, -0x5, playerX - 0x18, playerY);
								spawnEnemy(0x1, 0x0, -0x5, playerX + 0x18, playerY);
								fireCooldown = 0xa;
							}
							break;
						}
					}
				}
				if (attackState == 0x1) {

					// Alternates between 0 and 1 every tick while the attack runs.
					bombOffset = (0x1 - bombOffset);
					laserRange = 0x0;
					// Only the case 0 loop reads targetSurvived.
					int targetSurvived = 0x0;
					switch (attackType) {
					case 0:
						// The loop ends after the first pass in which a hit target survives, so no
						// target loses more than 5 per tick.
						for (int step = 0x0; step < 0xf; ++step) {
							if (bonusTimer == 0x2) {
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
								for (int j = 0x0; j < 0x14; ++j) {
									// Column hit: x within half the enemy width of attackX or
									// attackMirrorX; y is not tested.
									if ((bulletX[j] != 0x0) && (bulletAlive[j])
											&& ((Math.abs(enemyX[j] - attackX) <= enemyWidth[j] >> 0x1)
													|| (Math.abs(enemyX[j] - attackMirrorX) <= enemyWidth[j] >> 0x1))) {
										enemyHealth[j] -= 0x5;
										if (enemyHealth[j] <= 0x0) {
											bulletAlive[j] = false;
											addExp(enemyScore[j]);
											if (enemyDropType[j] > 0x0) {
												spawnProjectile(enemyDropType[j], enemyX[j], enemyY[j]);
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
						}
						break;
					case 1:
						if (bonusTimer == 0x2) {
							for (int j = 0x0; j < 0x5; ++j) {
								if ((bossType[j] != 0x0) && (bossActive[j])) {
									bossHit[j] = true;
									// Damage from powerLevels[6]: level 0 deals 1, levels 1 and 2
									// deal 2, higher levels deal the level itself.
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
							break;
						}
						for (int j = 0x0; j < 0x14; ++j) {
							if ((bulletX[j] != 0x0) && (bulletAlive[j])) {
								if (powerLevels[0x6] < 2) {
									enemyHealth[j] -= powerLevels[0x6] + 0x1;
								} else {
									enemyHealth[j] -= powerLevels[0x6];
								}
								if (enemyHealth[j] <= 0x0) {
									bulletAlive[j] = false;
									addExp(enemyScore[j]);
									if (enemyDropType[j] > 0x0) {
										spawnProjectile(enemyDropType[j], enemyX[j], enemyY[j]);
									}
								} else {
									targetSurvived = 0x1;
								}
							}
						}
						break;
					case 2:
						// This attack also moves every meteor a second time, doubling their fall
						// speed while it lasts.
						for (int j = 0x0; j < 0x14; ++j) {
							if (meteorY[j] >= screenHeight + 0xa) {
								meteorType[j] = j & 0x3;
								meteorX[j] = Math.abs(random.nextInt() % screenWidth);
								meteorY[j] = -Math.abs(random.nextInt() % 0x64) - 0xa;
							} else {
								meteorY[j] += (j >> 0x2) + 0x2;
							}
						}
						if (bonusTimer == 0x2) {
							for (int j = 0x0; j < 0x5; ++j) {
								if ((bossType[j] != 0x0) && (bossActive[j])) {
									bossHit[j] = true;
									// attackType is 2 in this branch, so damage is 2 +
									// shotDamages[1].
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
							if ((bulletX[j] != 0x0) && (bulletAlive[j])) {
								enemyHealth[j] -= attackType + shotDamages[0x1];
								if (enemyHealth[j] <= 0x0) {
									bulletAlive[j] = false;
									addExp(enemyScore[j]);
									if (enemyDropType[j] > 0x0) {
										spawnProjectile(enemyDropType[j], enemyX[j], enemyY[j]);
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
			// A barrage starts once bonusCount2 passes 10. A bonusCount2 of exactly 10 matches
			// none of the three branches and waits.
			if (!gameOver && bonusCount2 > 0xa && !barrageActive) {
				// powerLevels[5] must stay at most 3, because the loop below walks barrageCount
				// slots of the 3-long barrage arrays. A value of 0 is treated as 1.
				barrageCount = powerLevels[0x5] == 0 ? 1 : powerLevels[0x5];
				barrageActive = true;
				attackState = 0x0;
				bonusCount2 = 0x0;
				// Start timers are 80, 85 and 90. No movement band covers 80 and above, so slots 1
				// and 2 hold still for 5 and 10 ticks, which staggers them.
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
					// Eight 10-tick bands each move ±2 on both axes. Every 40 ticks the path
					// closes a diamond of 20 pixels per leg and returns to its start.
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
					if (i > 0x0) {
						if (barrageTimer[i] % 0x3 == 0x0) {
							spawnEnemy(0x6 + i, 0x0, -0x5, barrageX[i], barrageY[i] - 0x8);
						}
					} else if (barrageTimer[i] % 0x5 == 0x0) {
						spawnEnemy(0x6 + i, 0x0, -0x5, barrageX[i], barrageY[i] - 0x8);
					}
					// Only slot 0's timer ends the barrage, so slots 1 and 2 stop with 5 and 10
					// ticks left.
					if (barrageTimer[0x0] <= 0x0) {
						attackState = 0x0;
						chargeFlag = 0x0;
						barrageActive = false;
					}
				}
			} else if (!gameOver && bonusCount2 < 0xa && bonusCount2 > 0x0 && !barrageActive) {
				attackState = 0x0;
				chargeFlag = 0x0;
				bonusCount2 = 0x0;
				barrageActive = false;
			}
			// effect coordinates are kept in tenths of a pixel
			for (int i = 0x0; i < 0x64; ++i) {
				if (effectActive[i]) {
					// attackActive wipes every effect instead of moving it.
					if (attackActive) {
						effectActive[i] = false;
					} else {
						switch (effectKind[i]) {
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
							// Margins are in tenths of a pixel: -20 is 2 pixels past the top or
							// left edge, (size + 10) * 10 is 10 pixels past the bottom or right
							// edge.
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
						case 0x6:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							// Kind 6 accelerates: its vertical speed grows by 1 every tick.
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
						case 0x7:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							// Kind 7 bounces off both side walls and only leaves through the top
							// or bottom.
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
						case 0x8:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							// Kind 8 lasts 5 ticks and is not removed by touching the player.
							++effectValue[i];
							if (effectValue[i] >= 0x5) {
								effectActive[i] = false;
							}
							break;
						case 0xa:
							// Kind 10 holds still for 100 ticks, firing a type 2 particle at the
							// player every 10th tick at twice the computeStep step. After that it
							// only moves vertically.
							if (effectValue[i] >= 0x64) {
								effectY[i] += enemyBulletDY[i];
							}
							++effectValue[i];
							if ((effectValue[i] % 0xa == 0x0) && (effectValue[i] < 0x64)) {
								// Divided by 10 so computeStep gets pixels, the same units as
								// playerX.
								lastVector = computeStep(effectX[i] / 0xa, effectY[i] / 0xa, playerX, playerY, 0x4);
								int spread = Math.abs(random.nextInt() % 0x29) - 0x14;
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
						case 0xb:
							// Kind 11 homes for 120 ticks: in each 12-tick cycle it moves on 10
							// ticks and re-aims at the player on 2. After that it flies straight.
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
						case 0xc:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							++effectValue[i];
							// On reaching the player's row, kind 12 bursts into 16 type 3
							// particles, using every second entry of the 32-step cycle, and clears
							// bossAttackMode[0].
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
						case 0x13:
						case 0x14:
							effectX[i] += effectDir[i];
							effectY[i] += enemyBulletDY[i];
							++effectValue[i];
							// Kinds 19 and 20 have no side or top limits and clear
							// bossAttackMode[0] when they leave through the bottom.
							if (effectY[i] >= (screenHeight + 0xa) * 0xa) {
								effectActive[i] = false;
								bossAttackMode[0x0] = 0x0;
							}
							break;
						case 0x15:
						case 0x16:
							// Kinds 21 and 22 only move vertically.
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
			if (bonusTimer == 0x2) {
				// cleared while the main boss attacks, which halts its sideways movement
				int sinPhaseOfs = 0x1;
				// Slot 0 is handled first, so parts 1 and 2 later in the same loop follow its
				// updated position. Parts must carry the same bossType as slot 0, because their
				// follow code sits in that type's case.
				for (int i = 0x0; i < 0x5; ++i) {
					switch (bossType[i]) {
					case 1:
						// When dead, the main body disables both parts. After 20 ticks
						// (bossDeadTimer / 4 >= 5), and only while frameCounter is at or below 0,
						// it clears its type and sets bossDefeated.
						if (i == 0x0) {
							if (!bossActive[i]) {
								blinkCounter = 0xa;
								bossActive[0x1] = false;
								bossActive[0x2] = false;
								++bossDeadTimer[i];
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (frameCounter <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Phase one loops at 65: arc sweeps from live parts at 10..18, twin
							// shots on even ticks 40..48. From half health the timer loops
							// 70..170: spreads every 3rd tick of 80..88 and 100..108, a rotating
							// pair at 120..159.
							++bossAttackTimer[i];
							int[] laserCol = { 0x1, 0x1, 0x1, 0x2, 0x2, 0x2, 0x3, 0x3, 0x3 };
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x13)) {
								int jj = bossAttackTimer[i] - 0xa;
								if (bossActive[0x1]) {
									// jj runs 0..8, so table indices 16..32.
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
							// Half health moves the timer into the 70..170 loop for good, since
							// that loop never drops below 70.
							if ((bossAttackTimer[i] < 0x46) && (bossHealth[0x0] <= bossHealthMax / 0x2)) {
								bossAttackTimer[i] = 0x46;
							}
							// 0 descends until y reaches half the height. 1 and 2 patrol 2 pixels
							// per tick. At timer 70 a patrol turns into 3, a dive to screenHeight
							// - 50; then 4 climbs back and resumes patrol toward baseX.
							switch (bossMoveState[i]) {
							case 0:
								bossY[i] += 0x4;
								if (bossY[i] >= bossHeight[i] / 0x2 + 0x0) {
									bossMoveState[i] = 0x1;
								}
								// continue, not break: slot 0 must skip the part-following code
								// below the inner switch.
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
						// Parts linger 5 ticks after dying before their slot is cleared.
						if (!bossActive[i]) {
							++bossDeadTimer[i];
							if (bossDeadTimer[i] >= 0x5) {
								bossType[i] = 0x0;
							}
							break;
						}
						// Parts sit 27 pixels to either side and 6 below the main body.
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
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (frameCounter <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Phase one loops at 95: three random downward shots on even ticks of
							// 10..24 and 80..94, a side drop at 40, pairs every 3rd tick of
							// 50..64. At half health the timer jumps to 100 and loops 100..180.
							++bossAttackTimer[i];
							if (((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x19))
									|| ((bossAttackTimer[i] >= 0x50) && (bossAttackTimer[i] < 0x5f))) {
								if (bossAttackTimer[i] % 0x2 == 0x0) {
									// Indices 16..31 are where cosTable is 0 or positive.
									int sd = (Math.abs(random.nextInt() % 0x10)) + 0x10;
									spawnParticle(0x0, bossX[i], bossY[i], sinTable[sd] * 0x3, cosTable[sd] * 0x3);
									sd = (Math.abs(random.nextInt() % 0x10)) + 0x10;
									spawnParticle(0x0, bossX[i], bossY[i], sinTable[sd] * 0x3, cosTable[sd] * 0x3);
									sd = (Math.abs(random.nextInt() % 0x10)) + 0x10;
									spawnParticle(0x0, bossX[i], bossY[i], sinTable[sd] * 0x3, cosTable[sd] * 0x3);
								}
							} else if (bossAttackTimer[i] == 0x28) {
								// Drops from the side whose part is alive; bossAttackMode[0] stays
								// set until the 0xc effect bursts.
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
								// Type 2 and later bosses patrol with a margin of the full width
								// plus 20, not half the width.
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
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (frameCounter <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Phase one loops at 120: pairs every 5th tick of 10..49, four-way
							// bursts from each live part every 4th tick of 70..99. Phase two loops
							// 130..320 and is idle for 130..159.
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
										// kk 0..7 plus 0, 8, 16 and 24 gives four directions a
										// quarter cycle apart, all within 0..31.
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
								int jj = (bossAttackTimer[i] - 0xa0) % 0x20;
								spawnParticle(2, bossX[i], bossY[i], sinTable[jj] * 0x4, cosTable[jj] * 0x4);
								spawnParticle(3, bossX[i], bossY[i], -sinTable[jj] * 0x4, cosTable[jj] * 0x4);
							} else if (bossAttackTimer[i] == 0x140) {
								bossAttackTimer[i] = 0x82;
							}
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
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (frameCounter <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Phase one loops at 160. Phase two runs 160..280 with single shots at
							// 190 and 270 and a stream every 3rd tick of 220..239. Half health
							// jumps to 160 and keeps both parts disabled.
							++bossAttackTimer[i];
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x28)) {
								if (bossAttackTimer[i] % 0x2 == 0x0) {
									if (bossAttackTimer[i] % 0x2 == 0x0) {
										// Horizontal speed -20..20.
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
								if ((bossDeadTimer[i] / 0x4 >= 0x5) && (frameCounter <= 0x0)) {
									bossType[i] = 0x0;
									bossDefeated = true;
								}
								break;
							}
							// Phase one ends at 280 by jumping to a random tick 1..280. After half
							// health, the first tick at or below 280 that matches no band jumps to
							// 330 and disables the parts. Past 500 the timer restarts at a random
							// tick 1..330, which can land in phase one or in the 300..319 rain.
							++bossAttackTimer[i];
							if ((bossAttackTimer[i] >= 0xa) && (bossAttackTimer[i] < 0x32)) {
								int sd = Math.abs(random.nextInt() % 0x10) + 0x10;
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
									// Eight shots at 28, 56, 84 and 112 pixels to either side.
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
								// The boss climbs one pixel per tick during the rain.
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
										// jj cycles 0..7 every 16 ticks; the +8, +16 and +24
										// offsets give four arms a quarter cycle apart.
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
								// The type 5 patrol margin is the full width plus 5.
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
				// Killed enemies keep their slot for 5 ticks, counted in bulletY, before bulletX
				// is zeroed to free it.
				for (int i = 0x0; i < 0x14; ++i) {
					if ((bulletX[i] != 0x0) && (!bulletAlive[i])) {
						++bulletY[i];
						if (bulletY[i] >= 0x5) {
							bulletX[i] = 0x0;
						}
					} else {
						switch (bulletX[i]) {
						case 0:
							break;
						case 1:
							++enemyFrame[i];
							if (enemyFrame[i] == 0x4) {
								enemyFrame[i] = 0x0;
							}
							// Kind 1 paths in enemyPhase2: 0/1 dive left then climb left, 10/11
							// the mirror to the right, 20/21 straight down then climb out toward
							// the nearer side. Each turns at mid-screen and, from stage 2 on,
							// fires an aimed shot there.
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
									// These reuse the vector from the aimed shot above, which is
									// always computed first because stage > 2 implies stage > 1.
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
							// Removed only when leaving on the side its path heads for.
							if (((enemyX[i] <= -0x18) && (enemyPhase2[i] == 0x1))
									|| ((enemyX[i] >= screenWidth + 0x18) && (enemyPhase2[i] == 0xb))
									|| ((enemyY[i] < 0x0) && (enemyPhase2[i] == 0x15))) {
								clearSprite(i);
							}
							break;
						case 2:
							// Kind 2 descends to y 50; then enemyPhase2 counts ticks and doubles
							// as the arrived flag. enemyFrame is the direction: 0 left, 1 right.
							if (enemyY[i] <= 0x32) {
								enemyY[i] += 0x3;
							} else {
								++enemyPhase2[i];
							}
							if ((enemyFrame[i] == 0x0) && (enemyPhase2[i] > 0x0)) {
								enemyX[i] -= 0x3;
								if (enemyX[i] < 0x28) {
									// At each turn a 3 by 2 grid of shots 30 pixels apart drops.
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
							// Aimed shot every 3rd tick while more than 60 pixels from both sides.
							if ((enemyPhase2[i] > 0x0) && (enemyX[i] > 0x3c) && (enemyX[i] < screenWidth - 0x3c)
									&& (enemyPhase2[i] % 0x3 == 0x0)) {
								lastVector = computeStep(enemyX[i], enemyY[i], playerX, playerY, 0x4);
								spawnParticle(0x9, enemyX[i], enemyY[i], lastVector[0x0], lastVector[0x1]);
							}
							break;
						case 3:
							// Kind 3 crosses 6 pixels per tick in the direction set by
							// enemyPhase2. From stage 2 it fires every 15 ticks at difficulty 1,
							// otherwise every 5.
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
								clearSprite(i);
							}
							if ((enemyPhase2[i] != 0x0) && (enemyX[i] >= screenWidth + 0x10)) {
								clearSprite(i);
							}
							break;
						case 4:
							// Kind 4 drops 6 pixels per tick to mid-screen and creeps 1 per tick
							// for 30 ticks. It fires every 10th tick (every 5th from stage 3),
							// then climbs out 6 per tick.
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
								clearSprite(i);
							}
							if (enemyY[i] >= screenHeight + 0x10) {
								clearSprite(i);
							}
							break;
						case 5:
							if (enemyY[i] < screenHeight / 0x2) {
								++enemyY[i];
							}
							if (enemyY[i] >= screenHeight + 0x10) {
								clearSprite(i);
							}
							// Kind 5 repeats a 40-tick cycle, firing on ticks 10..14. jj is then
							// -5..-1, so the table index is 3..11.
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
							if (enemyPhase2[i] == 0x0) {
								enemyX[i] += 0x2;
								enemyY[i] -= 0x2;
								// Kind 6 leaves by zeroing bulletX directly rather than through
								// clearSprite.
								if (enemyX[i] > screenWidth + 0x1e) {
									bulletX[i] = 0x0;
								}
							} else if (enemyPhase2[i] == 0x1) {
								enemyX[i] -= 0x2;
								enemyY[i] -= 0x2;
								if (enemyX[i] < -0x1e) {
									bulletX[i] = 0x0;
								}
							}
							if ((enemyX[i] < -0x1e) || (enemyY[i] > screenWidth + 0x28)) {
								enemyFrame[i] = 0x0;
							}
							++enemyFrame[i];
							// Every 24 ticks a 10-shot spread, plus 5 more while in the top third
							// of the screen.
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
							// Kind 7 starts enemyFrame at -50. It sweeps toward the screen center
							// on -46..-31 (table 16..31) and fires pairs at -10 and -5. A second
							// sweep runs on 10..25, and from 60 it leaves downward.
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
							// Exact match: y moves 2 per tick, so this burst of 8 shots from each
							// side only fires if y and screenHeight - 20 have the same parity.
							if (enemyY[i] == screenHeight - 0x14) {
								for (int j2 = 0x0; j2 < 0x10; j2 += 0x2) {
									spawnParticle(0x2, enemyX[i] - 0xa, enemyY[i], sinTable[j2] * 0x4,
											cosTable[j2] * 0x4);
									spawnParticle(0x2, enemyX[i] + 0xa, enemyY[i], sinTable[j2] * 0x4,
											cosTable[j2] * 0x4);
								}
							}
							if (enemyY[i] >= screenHeight + 0x10) {
								clearSprite(i);
							}
							break;
						default:
							// Any other kind falls 6 pixels per tick.
							enemyY[i] += 0x6;
							if (enemyY[i] >= screenHeight + 0x10) {
								clearSprite(i);
							}
							break;
						}
					}
				}
			}
			if (inLevel) {
				if (bonusTimer == 0x2) {
					for (int i = 0x0; i < 0x5; ++i) {
						// Contact costs 4 per tick against a boss and 2 against an enemy, repeated
						// on every tick of overlap.
						if ((bossType[i] != 0x0) && (bossActive[i]) && (Math.abs(playerX - bossX[i]) <= bossWidth[i] / 0x2)
								&& (Math.abs(playerY - bossY[i]) <= bossHeight[i] / 0x2)) {
							takeDamage(0x4);
						}
					}
				} else {
					for (int i = 0x0; i < 0x14; ++i) {
						if ((bulletX[i] != 0x0) && (bulletAlive[i]) && (Math.abs(playerX - enemyX[i]) <= enemyWidth[i] / 0x2)
								&& (Math.abs(playerY - enemyY[i]) <= enemyHeight[i] / 0x2)) {
							takeDamage(0x2);
						}
					}
				}
				// half-width and half-height of each effect kind's hit box
				int[] aaa = { 0x5, 0x7, 0x4, 0x6, 0x2, 0x4, 0x6, 0x4, 0x8, 0x4, 0x4, 0x6, 0x4, 0x4, 0x5, 0x5, 0x7, 0x7, 0x3,
						0xb, 0x13, 0x2, 0xb };
				int[] aaa2 = { 0x3, 0x7, 0x4, 0x15, 0x6, 0x4, 0x6, 0x4, 0x8, 0x4, 0x4, 0x6, 0xf, 0x18, 0x8, 0x8, 0x9, 0x9, 0x5,
						0xd, 0xa, 0xc, 0xd };
				// effectKind indexes both tables, so it must be below their length of 23.
				for (int i = 0x0; i < 0x64; ++i) {
					// The player box is ±4 pixels. Effect kinds below 4 cost 1, the others 2.
					if ((effectActive[i]) && (inLevel)
							&& ((effectX[i] / 0xa) - aaa[effectKind[i]] < playerX + 0x4)
							&& ((effectX[i] / 0xa) + aaa[effectKind[i]] > playerX - 0x4)
							&& ((effectY[i] / 0xa) - aaa2[effectKind[i]] < playerY + 0x4)
							&& ((effectY[i] / 0xa) + aaa2[effectKind[i]] > playerY - 0x4)) {
						// Kind 8 stays and can hit again next tick.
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
			// bonusTimer 0 runs the level script every 10 ticks. 1 waits 20 ticks, then sets 2 and
			// calls setupLevel for the boss phase. 2 needs nothing here.
			switch (bonusTimer) {
			case 0:
				--scrollCount;
				if (scrollCount <= 0) {
					stepLevelScript();
					scrollCount = 0xa;
				}
				break;
			case 1:
				++powerTimer;
				if (powerTimer >= 0x14) {
					bonusTimer = 2;
					setupLevel(stageNumber);
				}
				break;
			default:
				break;
			}
			// Without helpShown the stage ends 10 ticks after bossDefeated, into state 12. With
			// it, 50 ticks of missCount lead to state 3. Neither counter is reset here.
			if (!helpShown) {
				if (!bossDefeated) {
					break;
				}
				++bonusCount;
				if (bonusCount >= 0xa) {
					setState(0xc);
				}
				break;
			}
			++missCount;
			if (missCount >= 50) {
				setState(0x3);
			}
			break;
		}
		default:
			break;
		}
	}
}
