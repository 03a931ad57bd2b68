import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {

	public static int iGame_State = 0;

	private int iTimer = 0;

	private int i, j, k;
	private int iTemp, iTemp2;
	private int iScrolldx;

	int[] iStatus;

	static int MAX_ANPAN_SP_ATTACK_RANGE;

	int[][] PanHP = { { 90, 110, 130 }, { 80, 99, 120 }, { 70, 90, 110 } };

	private int[] iUnit = new int[10],
			iState = new int[10],
			iHP = new int[10],
			iPower = new int[10],
			iAniCounter = new int[10],
			iX = new int[10],
			iY = new int[10],
			idX = new int[10],
			idY = new int[10],
			iDir = new int[10],
			iCollision = new int[8];
	private int iFocusedPC;

	private int[] iPowerEnergy = new int[3];

	private int iHitCount;

	private boolean bPunch;
	private int iAttackTimeCounter;
	private boolean bUndead;

	private int iCombo;
	private int iComboDelay;
	private int iComboAppearTime;

	private boolean isHit;

	private int iEnemyDistance;

	private int[] 	iEnemyUnit = new int[18],
					iEnemyHP = new int[18],
					iEnemyPower = new int[18],
					iEnemyX = new int[18],
					iEnemyY = new int[18];

	static int SCREEN_H;
	static int SCREEN_W;

	/**
	 * Advances the focused character for one frame and moves the two followers. Returns 1 only
	 * when the character is pushed onto the bottom edge while iGame_State is 11; otherwise it
	 * returns 0.
	 */
	private int setCharacterState() {

		// The counter stops at 3, so the check on the next lines fires on every frame once three
		// frames have passed in state 6.
		iAttackTimeCounter = Math.min(iAttackTimeCounter + 1, 3);
		if (iState[iFocusedPC] == 6) {
			if (iAttackTimeCounter == 3) {
				if (iPowerEnergy[iFocusedPC] >= 2) {
					bPunch = true;
				} else {
					setCharacterIdle();
				}
			}
		}

		iAniCounter[iFocusedPC]++;
		iComboDelay = Math.max(iComboDelay - 1, 0);
		// A pending punch is ignored during the special move (3) and state 11, so it cannot
		// restart an attack that is already running.
		if (bPunch && iState[iFocusedPC] != 3
				&& iState[iFocusedPC] != 11) {
			switch (iUnit[iFocusedPC]) {

			case 0:
			case 1:

				if ((iState[iFocusedPC] == 6 && iPowerEnergy[iFocusedPC] >= 2)
						|| iPowerEnergy[iFocusedPC] != 0) {
					iState[iFocusedPC] = 3;
					iAniCounter[iFocusedPC] = 0;
					idX[iFocusedPC] = 0;
					idY[iFocusedPC] = 0;
					bPunch = false;
					soundPlay(9);
					bUndead = true;
				} else {
					attackNormal();
				}

				break;

			case 2:

				if (iPowerEnergy[iFocusedPC] != 0) {
					iState[iFocusedPC] = 3;
					iAniCounter[iFocusedPC] = 0;
					idX[iFocusedPC] = 0;
					idY[iFocusedPC] = 0;
					bPunch = false;
					soundPlay(9);
					bUndead = true;
				} else {
					attackNormal();
				}
				break;
			}
		}

		// k is added to X after the switch (see the position update). Only the special attack sets
		// k, so it must be cleared here or other states would drift.
		k = 0;
		switch (iState[iFocusedPC]) {
		case 0:
			if (iComboDelay == 0) {
				setMaxCombo();
				iCombo = 0;
			}
			break;

		case 1:
		case 2:

			if (iAniCounter[iFocusedPC] == 0) {
				idX[iFocusedPC] = 2;

				isHit = false;
				setFocusedPCAttackCollision();
				for (i = 0; i < 18; i++) {
					if (iEnemyUnit[i] == 0
							|| iEnemyHP[i] <= 0) {
						continue;
					}
					setEnemyCollision(i);
					// Box overlap test. Slots 0-3 hold the attack's left, right, top and bottom,
					// and slots 4-7 hold the enemy's. Touching edges count as a hit.
					if (!(iCollision[0] > iCollision[5]
							|| iCollision[1] < iCollision[4]
							|| iCollision[2] > iCollision[7] || iCollision[3] < iCollision[6])) {
						isHit = true;
						iEnemyHP[i] -= iPower[iFocusedPC];
						setEnemyAttackState(i);
					}
				}

				// A swing that hits nothing ends the combo.
				if (!isHit) {
					setMaxCombo();
					iCombo = iHitCount = 0;
				} else {
					iCombo++;
					iComboAppearTime = 0;
					iHitCount++;
					soundPlay(7);
				}
			} else {
				if (iState[iFocusedPC] == 1) {
					if (iAniCounter[iFocusedPC] == 1) {
						setCharacterIdle();
					}
				}

				else {
					if (iUnit[iFocusedPC] == 2) {
						iTemp = 1;
					} else {
						iTemp = 2;
					}
					if (iTemp == iAniCounter[iFocusedPC]) {
						setCharacterIdle();
					}
				}
			}

			break;

		case 3:

			switch (iUnit[iFocusedPC]) {

			// アンパンマンの必殺技
			case 0:

				if (iAniCounter[iFocusedPC] == 3) {
					if (iPowerEnergy[iFocusedPC] == 1) {
						setCharacterIdle();
						iComboDelay = 1;
					} else {
						setCharacterIdle();
						setMaxCombo();
						iCombo = iHitCount = 0;
					}
					isHit = false;
					iState[iFocusedPC] = 4;
					idX[iFocusedPC] = -5;
					// Slots 4-9 with unit 0 are marked 10, which frees them for the next special
					// effect.
					for (i = 4; i < 10; i++) {
						if (iUnit[i] == 0) {
							iUnit[i] = 10;
						}
					}
				} else {
					if (iAniCounter[iFocusedPC] == 0) {
						// The reach grows with energy. With energy 6 it is the full
						// MAX_ANPAN_SP_ATTACK_RANGE, and with energy 3 it is half of it.
						k = iPowerEnergy[iFocusedPC] * MAX_ANPAN_SP_ATTACK_RANGE / 6;
						iTemp = 0;
						for (j = 4; j < 10; j++) {
							if (iUnit[j] == 10) {
								iUnit[j] = 0;
								// (energy+1)/2 effects are spread evenly across the reach, which
								// is capped at SCREEN_W-17. With energy 6 there are 3 effects, at
								// offsets 0, r/3 and 2r/3.
								iX[j] = iX[iFocusedPC]
										+ iTemp
										* Math.min(k, SCREEN_W - 17)
										/ ((iPowerEnergy[iFocusedPC] + 1) / 2);
								iY[j] = iY[iFocusedPC];
								iDir[j] = iDir[iFocusedPC];
								iAniCounter[j] = 0;
								iTemp++;
							}
							if (iTemp >= (iPowerEnergy[iFocusedPC] + 1) / 2) {
								break;
							}
						}
					} else {
						// After the first frame the move keeps pushing forward 4 px per frame
						// through k.
						k = 4;
					}
					isHit = false;
					iCollision[0] = iX[iFocusedPC] + 0;
					iCollision[1] = iX[iFocusedPC] + 24 + k;
					iCollision[2] = iY[iFocusedPC] - 8;
					iCollision[3] = iY[iFocusedPC] + 13;

					for (i = 0; i < 18; i++) {
						if (iEnemyUnit[i] == 0
								|| iEnemyHP[i] <= 0) {
							continue;
						}
						setEnemyCollision(i);
						if (!(iCollision[0] > iCollision[5]
								|| iCollision[1] < iCollision[4]
								|| iCollision[2] > iCollision[7] || iCollision[3] < iCollision[6])) {
							isHit = true;
							iEnemyHP[i] -= iPower[iFocusedPC]
									* iPowerEnergy[iFocusedPC];
							setEnemyAttackState(i);
							// Enemy slot 17 is never knocked back.
							if (i != 17) {
								iEnemyX[i] += 8;
							}
						}
					}
					if (!isHit) {
						setMaxCombo();
						iCombo = iHitCount = 0;
					} else {
						iCombo++;
						iComboAppearTime = 0;
					}
				}
				break;

			case 1:

				if (iAniCounter[iFocusedPC] == 3) {
					if (iPowerEnergy[iFocusedPC] == 1) {
						setCharacterIdle();
						iComboDelay = 1;
					} else {
						setCharacterIdle();
						setMaxCombo();
						iCombo = iHitCount = 0;
					}
					isHit = false;
				} else {
					k = 2;

					// Energy sets the hit box size. Energy 6 gives iTemp 4, so the box is 83 px
					// wide and spans Y-15 to Y+21.
					switch (iPowerEnergy[iFocusedPC]) {
					case 1:
						iTemp = 1;
						break;
					case 2:
						iTemp = 1;
						break;
					case 3:
						iTemp = 2;
						break;
					case 4:
						iTemp = 2;
						break;
					case 5:
						iTemp = 3;
						break;
					case 6:
						iTemp = 4;
						break;
					}

					isHit = false;
					iCollision[0] = iX[iFocusedPC] + 20;

					iCollision[1] = iX[iFocusedPC] + 20 + iTemp * 20 + 3;
					iCollision[2] = iY[iFocusedPC] + 5 - iTemp * 5;
					iCollision[3] = iY[iFocusedPC] + 5 + iTemp * 4;

					for (i = 0; i < 18; i++) {
						if (iEnemyUnit[i] == 0
								|| iEnemyHP[i] <= 0) {
							continue;
						}
						setEnemyCollision(i);
						if (!(iCollision[0] > iCollision[5]
								|| iCollision[1] < iCollision[4]
								|| iCollision[2] > iCollision[7] || iCollision[3] < iCollision[6])) {
							isHit = true;
							iEnemyHP[i] -= iPower[iFocusedPC] / 5;
							setEnemyAttackState(i);
						}
					}
					if (!isHit) {
						setMaxCombo();
						iCombo = iHitCount = 0;
					} else {
						iCombo++;
						iComboAppearTime = 0;
					}
				}
				break;

			case 2:

				if (iAniCounter[iFocusedPC] == 3) {
					if (iPowerEnergy[iFocusedPC] == 1) {
						setCharacterIdle();
						iComboDelay = 1;
					} else {
						setCharacterIdle();
						setMaxCombo();
						iCombo = iHitCount = 0;
					}
					for (i = 4; i < 10; i++) {
						if (iUnit[i] == 2) {
							iUnit[i] = 10;
						}
					}
					isHit = false;
				} else {
					if (iAniCounter[iFocusedPC] == 0) {
						// パワーの量で出現数が変わる
						switch (iPowerEnergy[iFocusedPC]) {
						case 1:
							iTemp = 1;
							break;
						case 2:
							iTemp = 2;
							break;
						case 3:
							iTemp = 3;
							break;
						case 4:
							iTemp = 4;
							break;
						case 5:
							iTemp = 5;
							break;
						case 6:
							iTemp = 6;
							break;
						}
						
						j = 4;
						k = 0;
						isHit = false;
						for (i = 0; i < 18; i++) {
							if (!(iEnemyUnit[i] == 0
									|| iEnemyHP[i] <= 0
									|| iEnemyX[i] < 5
									|| iEnemyX[i] > SCREEN_W - 5
									|| iEnemyY[i] < 20 || iEnemyY[i] > SCREEN_H - 15)) {
								// 空きスロット(10)を探す
								for (; j < 10 && iUnit[j] != 10; j++) {
								}
								if (j != 10 && k != iTemp) {
									iUnit[j] = 2;
									iX[j] = iEnemyX[i] - 18;
									iY[j] = iEnemyY[i];
									iDir[j] = 0;
									iAniCounter[j] = 0;
									j++;
									k++;
									isHit = true;
									// Damage comes from the target's own power, not from the
									// attacker's.
									iEnemyHP[i] -= iEnemyPower[i] * 2 / 3;
									setEnemyAttackState(i);
								} else {
									break;
								}
							}
						}
						if (!isHit) {
							setMaxCombo();
							iCombo = iHitCount = 0;
						} else {
							iCombo++;
							iComboAppearTime = 0;
						}
					}
				}
				break;
			}
			break;

		case 6:

			idX[iFocusedPC] = -1;
			break;

		case 7:

			if (iAniCounter[iFocusedPC] >= 2) {
				setCharacterIdle();
			}
			break;

		case 11:

			iDir[iFocusedPC] = 1 - iDir[iFocusedPC];
			idX[iFocusedPC] = 0;
			idY[iFocusedPC] = 10;
			break;
		}
		// k moves the character forward only during the special attack.
		iX[iFocusedPC] += idX[iFocusedPC] + k;
		iY[iFocusedPC] += idY[iFocusedPC];
		if (iX[iFocusedPC] < 10) {
			iX[iFocusedPC] = 10;
		}
		if (iX[iFocusedPC] > SCREEN_W - 27) {
			iX[iFocusedPC] = SCREEN_W - 27;
		}
		if (iY[iFocusedPC] < 15) {
			iY[iFocusedPC] = 15;
		}
		if (iY[iFocusedPC] > SCREEN_H - 20) {
			iY[iFocusedPC] = SCREEN_H - 20;
			if (iGame_State == 11) {

				return 1;
			}

		}

		// Distance gains more when the character stands further right. With SCREEN_W 240 and X
		// 120, it gains 3 + 2 = 5.
		iEnemyDistance += 3 + iX[iFocusedPC] / (SCREEN_W >> 2);

		iScrolldx = (int) (4 + iX[iFocusedPC] / 6);

		// 残り2人が操作キャラを追いかけ、一定間隔でHPが回復する
		for (i = 0; i < 2; i++) {
			// For focused 0, i=0 moves unit 2 toward unit 1, then i=1 moves unit 1 toward unit 0.
			// The result is a chain where each follower trails the one ahead.
			iTemp = (iFocusedPC + 2 - i) % 3;
			iTemp2 = (iFocusedPC + 1 - i) % 3;
			// Each follower closes half the gap to a point 12 px behind its leader every frame. It
			// is also pulled back by twice the leader's X speed.
			idX[iTemp] = iX[iTemp2] - iX[iTemp] - (idX[iFocusedPC] << 1) - 12 >> 1;
			idY[iTemp] = iY[iTemp2] - iY[iTemp] - (idX[iFocusedPC] << 1) - 8 >> 1;
			// A follower moving left faster than 6 px per frame is put in state 4. Otherwise it is
			// idle.
			if (idX[iTemp] >= -6) {
				iState[iTemp] = 0;
			} else {
				iState[iTemp] = 4;
			}
			iX[iTemp] += idX[iTemp];
			iY[iTemp] += idY[iTemp];
			// Every 35 ticks the followers heal, capped at the PanHP entry for their unit and the
			// status level.
			if (iTimer % 35 == 0) {
				switch (iUnit[iTemp]) {
				case 0:
					iHP[iTemp] = Math.min(iHP[iTemp] + 4, PanHP[iUnit[iTemp]][iStatus[2]]);
					break;
				case 1:
					iHP[iTemp] = Math.min(iHP[iTemp] + 3, PanHP[iUnit[iTemp]][iStatus[6]]);
					break;
				case 2:
					iHP[iTemp] = Math.min(iHP[iTemp] + 3, PanHP[iUnit[iTemp]][iStatus[10]]);
					break;
				}
			}
		}

		return 0;

	}

}
