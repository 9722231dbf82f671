import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable, CommandListener {

	public Persiaprince midlet;

	public static int screenWidth;
	public static int screenHeight;

	public static int levelCount = 0;

	public static int gameState = 0;

	public static int inputFlags = 0;

	public static boolean actionPressed = false;
	public static boolean backPressed = false;
	public static boolean firePressed = false;//攻击
	public static boolean repaintPending = false;
	public static boolean gameOver = false;
	public static boolean leftKeyHeld = false;
	public static boolean finished = false;
	public static boolean paused = false;
	public static boolean editingStats = false;
	public boolean barrageActive = false;

	public static int bonusCount = 0;

	public static int menuIndex2 = 0;

	public static int subIndex = 0;
	// state to return to when leaving the help screen
	public static int nextScreen = 0;

	public static String[] labels = null;

	public static int selectedAttribute = 0;
	public static String message = "";

	public static Image imgBackground = null;

	public static int health = 10;
	public static int maxHp = 10;
	public static int missChance = 2;
	public static int energy = 10;
	public static int attackValue = 0;
	public static int attackPower = 10;
	public static boolean inLevel = false;
	public static int moveDir = 2;
	public static int expToNext = 50;
	public static int expRatio = 0;
	public static int comboCount = 0;
	public static int defense = 3;
	public static int frameCounter = 0;
	public static int playerX;
	public static int playerY;
	public static int jumpTimer;

	public static int hitCounter;
	public static int killCounter;
	public static int attackState;
	//0：常规；1：攻击决定，2：攻击
	public static int attackTimer2; //攻击时间
	public static int attackPoints = 0;
	public static int[] powerLevels = new int[7];

	public static int skillPoints = 0; //技能点数
	public static boolean attackActive = false;
	public static int attackType = 0;
	public static int[] shotDamages = new int[15];
	public static boolean[] skillFlags = new boolean[15];

	public static int attackTimer = 0; //攻击时长

	public static int scrollY;
	public static int attackSpeed = 5;
	public static int attackX;
	public static int attackMirrorX;

	public static int optionIndex = 0;
	public static boolean[] bulletUsed = new boolean[20];

	public static int bonusCount2;
	public static int barrageCount;
	public static int flashTimer = 0;
	public static int fireCooldown;

	public static int bombOffset;

	public static int chargeFlag;
	public static boolean[] bulletActive = new boolean[50];

	public static int bulletCount;

	public static int[] bulletX = new int[20];

	public static boolean[] bulletAlive = new boolean[20];
	public static int[] bulletY = new int[20];
	public static int powerTimer = 0;
	public static int[] bossType = new int[5];

	public static boolean[] bossActive = new boolean[5];

	public static int bossHealthMax = 0;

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

	public static boolean assetsLoaded;

	public static int bossTimer;

	public static int bossPhase;
	public static boolean[] effectActive = new boolean[100];

	public static int rewardCount = 0;

	public static boolean[] levelUnlocked = new boolean[3];

	public static int stageNumber = 1;
	public static int subStage = 0;
	public static int shakeTime = 0;

	public static int score = 0;
	public static int damageTaken = 0;
	public static int repeatCount = 0;
	public static int remainingItems = 0;
	public static boolean bossDefeated = false;
	public static boolean helpShown = false;
	public static int bonusTimer = 0;
	public static int flashTime = 0;

	public static int powerTimer2 = 0;

	public static int cooldown = 0;

	public static int missCount = 0;
	public static int messageTimer = 0;
	public static int helpPage = 0;

	public static boolean[] upgradeOwned = new boolean[3];
	public static int frameTick;

  /**
   * Builds the boss group for a stage. level indexes both score tables, so it must be 0 to 5 or
   * the lookup throws. Level 0 and any other value set no slot active, which leaves bossHealthMax
   * at 0.
   */
  public void setupLevel(int level) {
    int[] levelScores = {
      0, 10, 20, 30, 40, 50};

    int[] scoreIncrements = {
      0, 5, 10, 15, 20, 25};

    // Wipe all five slots first, so slots 3 and 4 and any slot a case skips stay inactive with
    // zeroed fields.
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
    // Slot 0 gets the lead reward and slots 1 to 4 the escort reward, e.g. level 3 gives 30 and
    // 15.
    bossScore[0] = levelScores[level];
    for (int i = 1; i < 5; i++) {
      bossScore[i] = scoreIncrements[level];
    }
    switch (level) {
      case 1:
        bossActive [0]= true;
        bossType[0] = 1;
        bossX[0] = (screenWidth / 2);
        // Every lead starts at y = -72, above the top edge.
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
        // Escort positions are offsets from slot 0, so slot 0 must be placed first. On a 240-wide
        // screen the level 1 escorts sit at x = 85 and 155.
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
			// Taken from slot 0 only, after the switch has set its health.
			bossHealthMax =  bossHealth[0];
  }

  public void handleInput() {
		// While paused only the back key gets through, so back is the one way to unpause.
		if(paused && !backPressed) {
			return;
		}

		// One press per call, in this order: action, back, gameOver, then fire, left, finished and
		// movement. Action and back return at once, so the rest waits for the next call.
		if(actionPressed) {
			switch(gameState) {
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
								// Any exception from shutting down is dropped and the state is
								// left as it was.
								midlet.destroyApp(false);
								((MIDlet) midlet).notifyDestroyed();
							} catch(Exception err) {
							}
							break;
						default:
							break;
					}
					break;

				case 4:
					if(levelUnlocked[0]) {
						levelUnlocked[0] = false;
					} else {
						levelUnlocked[0] = true;
					}
					actionPressed = false;
					break;

				case 6:
					setState(7);
					break;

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
					// The reward drops as damage grows: 100 - 30 adds 70, and more than 100 damage
					// lowers the score.
					score += 100 - damageTaken;
					// A stage number of 5 or more ends the run, and nextLevel is not called.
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
						((MIDlet) midlet).notifyDestroyed();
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
					// Back toggles pause in play, but it cannot pause while the stat editor is
					// open.
					if(paused) {
						paused = false;
					}else if (!editingStats) {
						if(!paused) {
							paused = true;
						}
					}
					break;

				case 10:
					// Returns to the screen stored in nextScreen, 3 from the main menu or 9 from
					// the in-game menu.
					setState(nextScreen);
					break;

				default:
					break;
			}

			backPressed = false;
			return;
		}

		// gameOver works here as a second action key whose meaning depends on gameState.
		if(gameOver) {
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
								((MIDlet) midlet).notifyDestroyed();
							} catch(Exception err) {
							}
							break;
						default:
							break;
					}
					break;

				case 4:
					if(levelUnlocked[0]) {
						levelUnlocked[0] = false;
					} else {
						levelUnlocked[0] = true;
					}
					gameOver = false;
					gameOver = false;
					break;

				case 8:
					if(!inLevel) {
						break;
					}

					if(editingStats) {
						// Attributes 0 to 3 cap at 100 and use attackPoints. Attributes 4 to 6 cap
						// at 3 and use skillPoints. selectedAttribute must stay in 0 to 6, which
						// the left and right handling keeps.
						if(powerLevels[selectedAttribute] < 100 && selectedAttribute < 4 && attackPoints > 0) {
							powerLevels[selectedAttribute]++;
							attackPoints--;
						} else if(powerLevels[selectedAttribute] < 3 && selectedAttribute >= 4 && skillPoints > 0) {
							powerLevels[selectedAttribute]++;
							skillPoints--;
						}
						break;
					}

					// Only counts up while no special attack or barrage is running. bonusCount2
					// stops growing once it reaches 11.
					if(gameOver && !attackActive && !barrageActive) {
						if(bonusCount2 <= 10) {
							bonusCount2++;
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

					gameOver = false;
					break;

				default:
					break;
			}

		}

		if(firePressed && gameState == 8) {
			// A special attack costs 10 attackValue, and it is refused while paused, in the stat
			// editor or while another attack runs.
			if(attackValue >= 10 && !attackActive && !paused && !editingStats) {
				attackType = 1;
				attackValue -= 10;
				startStage();
			}
			firePressed = false;
		}

		if(leftKeyHeld) {
			switch(gameState) {
				case 3:
					// The menu has four entries, 0 to 3, and both ends wrap.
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
							// Wraps to the last of the seven attributes, matching powerLevels.
							selectedAttribute = 6;
						}
						leftKeyHeld = false;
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

			leftKeyHeld = false;
		}

		if(finished) {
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
						leftKeyHeld = false;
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
					// The help screen has pages 0 to 5 and does not wrap.
					if(helpPage < 5) {
						helpPage++;
					}
					break;

				default:
					break;
			}

			finished = false;
		}

		switch(gameState) {
			case 6:
				if(0 != (inputFlags & 1048576)) {
					menuIndex2 = 0;
				}
				if(0 != (inputFlags & 0x400000)) {
					menuIndex2 = 1;
				}
				break;

			case 8:
        if(inLevel) {
          // With no horizontal key pressed, moveDir falls back to 2. Left sets it to 1 and right
          // to 3.
          moveDir = 2;

					// diagonal keys first, then single directions
					if(0 != (inputFlags & 0x20000)) {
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

				// The clamp runs even outside a level and keeps x in [8, screenWidth - 8] and y in
				// [0, screenHeight - 20].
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
	 * Starts the attack chosen by attackType. It sets attackState to 1 and clears the charge and
	 * bonus counters so the next press starts from zero.
	 */
	private void startStage() {

		barrageActive = false;
		attackActive = true;
		attackTimer = 0;
		attackSpeed = 5;
		switch(attackType) {
			case 0:
				message = "双龙出海";
        messageTimer = 10;
				attackX = screenWidth / 2;
				attackMirrorX = screenWidth / 2;
				break;
			case 1:
				message = "";
        messageTimer = 10;
				// This attack starts at the bottom edge.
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
    bonusCount2 = 0;
    gameOver = false;
	}



/**
 * Each call moves by defense pixels, so a larger value gives a faster player. A dir of 0 does
 * nothing.
 */
public void shiftX(int dir) {
  if (dir < 0) {
    playerX -= defense;
  }
  if (dir > 0) {
    playerX += defense;
  }
}

public void shiftY(int dir) {
  if (dir < 0) {
    playerY -= defense;
  }
  if (dir > 0) {
    playerY += defense;
  }

}


	/**
	 * Full restart for a new run. resetState is called last, so the per-stage fields are cleared
	 * after the run stats are set.
	 */
	public void resetGame( ) {
    shotDamages[0] = 1;
    barrageActive  = false;
    jumpTimer= 0;
		skillFlags[0] = true;
    stageNumber= 1;
    skillPoints = 0;
    attackPoints = 0;
    attackValue = 10;

    attackPower = 10;
    maxHp = 10;
    health = maxHp;
    subStage = 0;
    frameTick  = 0;
    missChance = 2;
    expToNext  = 50;
    comboCount = 0;
    energy = 10;
    fireCooldown = 10;
    // Integer division: a 240-wide screen with expToNext 50 gives 4.
    expRatio = screenWidth / expToNext;
    gameOver = false;
    bonusCount2 = 0;
    barrageCount= 1;
    attackActive = false;
    shakeTime = 0;
    // When levelCount has reached 6, the run starts with extra points and lower energy, and the
    // counter goes back to 0.
    if(levelCount == 6) {
      skillPoints = 3;
      attackPoints = 100;
      energy = 4;
      levelCount = 0;
    }
		score = 0;
		// Slots 0 to 3 start at level 1 and slots 4 to 6 at 0, matching the two caps in the stat
		// editor.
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
   * Per-stage reset. It sets inLevel to true and puts the player near the bottom middle of the
   * screen.
   */
  public void resetState() {
    helpShown = false;
    bossDefeated = false;
    inLevel = true;
    attackActive = false;
    frameCounter = 0;
    playerX= screenWidth / 2;
    // Divide first, then multiply: a height of 320 gives y = 240.
    playerY = (screenHeight / 4) * 3;
    hitCounter  = 0;
    killCounter = 0;
    attackState = 0;
    attackTimer2= 0;
    bonusCount2= 0;
    messageTimer = 0;
    barrageActive = false;
    flashTime = 0;
    rewardCount = 0;
    bonusTimer= 0;
    powerTimer = 0;
    bonusCount= 0;
    fireCooldown = 10;
    bombOffset = 0;
    chargeFlag = 0;
    powerTimer2 = 20;
    flashTimer  = 0;
    cooldown=  0;
    missCount = 0;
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
      bulletUsed[i] = false;
    }

    bulletCount = 0;
    for (int i = 19; i >= 0; i--) {
      bulletX[i] = 0;
      bulletAlive [i]= false;
      bulletY[i] = 0;
    }
    // Only the boss fields that setupLevel sets before placing anything are cleared here.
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

}
