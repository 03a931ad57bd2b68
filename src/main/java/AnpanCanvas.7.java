import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener
{
	private int i, j, k, y, z;
	private int iTemp, iTemp2;

	Random god = new Random();

	private boolean bScroll = true;
	private int iScrolldx;
	static int iStage = 0;

	//ステータス
	private int[] iState = new int[10];
	private int[] iAniCounter = new int[10];
	private int[] iX = new int[10];
	private int[] iY = new int[10];
	private int[] idX = new int[10];
	private int[] idY = new int[10];

	//あたり判定
	private int[] iCollision = new int[8];
	private int iFocusedPC;
	private boolean bUndead;

	private int iComboDelay;

	private int iEnemyNum;
	private int iHuggedEnemy[] = new int[3];//抱き付き中の敵(256は空き)
	private int iHuggedEnemyHit[] = new int[3];

	//敵ステータス
	private int[] iEnemyUnit = new int[18];//0 is none
	private int[] iEnemyColor = new int[18];
	private int[] iEnemyHP = new int[18];
	private int[] iEnemyPower = new int[18];
	private int[] iEnemyAttackType = new int[18];//0 is hug
	private int[] iEnemyGroup = new int[18];
	private int[] iEnemyKillCount = new int[18];
	private int[] iEnemyItem = new int[18];
	private int[] iEnemyAI = new int[18];
	private int[] iEnemyX1 = new int[18];
	private int[] iEnemyY1 = new int[18];
	private int[] iEnemyX2 = new int[18];
	private int[] iEnemyY2 = new int[18];
	private int[] iEnemyLifeTime = new int[18];
	//敵状態
	private int[] iEnemyState = new int[18];
	private int[] iEnemyX = new int[18];
	private int[] iEnemyY = new int[18];
	private int[] iEnemydX = new int[18];
	private int[] iEnemydY = new int[18];
	private int[] iEnemyBasisdX = new int[18];
	private int[] iEnemyBasisdY = new int[18];
	private int[] iEnemyAniCounter = new int[18];
	private int[] iEnemyDir = new int[18];//0 is left, 1 is right
	private int[] iEnemyDirY = new int[18];
	private int iBacArmLength;

	//Boss
	private int iSummonEnemyAI;
	private int iBossInfoIndex;
	private int iBossTotalHP;
	private int iSummonEnemyType;
	private int iAttackPatternCount;
	int iBossAttackIndex;

	//アルゴリズム
	private byte[][] iQueenAttackInfo;
	private byte[][] SummonMoldInfo;
	private byte[][] SummonMoldPattern;
	private byte[][] BacteriaAttackInfo;

	private int[] iStageLandBaseHeight;
	static int SCREEN_H;

	static int SCREEN_W;

	/**
	 * Advances every one of the 18 enemy slots by one frame, then releases hugs that ended. The
	 * loop counters i, j and k are shared fields, so any method called from here must leave i
	 * unchanged or the scan skips or repeats slots.
	 */
	private void setEnemyState(){
		setFocusedPCCollision();
		iBossTotalHP = 0;

		for (i = 0; i < 18; i++) {
			iEnemyAniCounter[i]++;
			iEnemyLifeTime[i] = Math.max(iEnemyLifeTime[i] - 1, 0);

			unitSwitch:
			switch (iEnemyUnit[i]) {
			// Unit 10 adds its HP to the boss total and then falls through, so it gets the same
			// state, movement and contact handling as units 1 and 3.
			case 10:
				iBossTotalHP += iEnemyHP[i];
				//fall through
			case 1:
			case 3:
				//states that are not listed as moving skip movement and player collision
				switch (iEnemyState[i]) {
				//生成表現
				case 0:
					// The spawn effect lasts 15 frames before the enemy becomes active.
					if (iEnemyAniCounter[i] == 15) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 1:
				case 2:
				case 6:
				case 9:
				case 10:
					break;
				//消滅
				case 3:
					if (iEnemyAniCounter[i] == 2) {
						disappearEnemy(i, true);
					}
					break unitSwitch;
				//抱きつき
				case 4:
					if (!bUndead) {
						// A hugging enemy deals damage every third frame.
						if (iEnemyAniCounter[i] % 3 == 0) {
							attackPC(iEnemyPower[i]);
							soundPlay(13);
						}
					}
					break unitSwitch;
				case 5: //分離中
					switch (iEnemyAniCounter[i]) {
					default:
						break;
					// Kill counts not listed here keep the iTemp2 value left over from earlier
					// use.
					case 5:
						//キルカウント数字で分離数を決める
						switch (iEnemyKillCount[i]) {
						default:
							break;
						case 2:
							iTemp2 = 1;
							break;
						case 3:
						case 5:
						case 6:
							iTemp2 = 2;
							break;
						case 4:
						case 7:
						case 8:
						case 9:
							iTemp2 = 3;
							break;
						}
						for (j = 0; j < iTemp2; j++) {
							// Only slots 0 to 16 are searched, so slot 17 is never filled by a
							// split or a summon.
							for (k = 0; k < 17; k++) {
								if (iEnemyUnit[k] == 0) {
									iEnemyNum++;
									//共通データ
									iEnemyUnit[k] = 1;
									iEnemyColor[k] = iEnemyColor[i];
									iEnemyHP[k] = 1;
									iEnemyPower[k] = 10;
									iEnemyAttackType[k] = 1;
									iEnemyItem[k] = 0;
									iEnemyKillCount[k] = 0;
									iEnemyGroup[k] = 256;
									iEnemyAI[k] = 0;
									//位置
									iEnemyX[k] = iEnemyX1[k] = iEnemyX[i];
									iEnemyY[k] = iEnemyY1[k] = iEnemyY[i];

									//目的地
									iEnemyX2[k] = iEnemyDir[i] == 0 ? -20: SCREEN_W + 20;

									switch (iTemp2) {
									default:
										break;
									case 1:
										iEnemyY2[k] = iEnemyY1[k];
										break;
									case 2:
										if (j == 0) {
											iEnemyY2[k] = iEnemyY1[k] - 40;
										}  else  {
											iEnemyY2[k] = iEnemyY1[k] + 40;
										}
										break;
									case 3:
										switch (j) {
										default:
											break;
										case 0:
											iEnemyY2[k] = iEnemyY1[k] - 40;
											break;
										case 1:
											iEnemyY2[k] = iEnemyY1[k];
											break;
										case 2:
											iEnemyY2[k] = iEnemyY1[k] + 40;
											break;
										}
										break;
									}

									iEnemyState[k] = 1;
									//向き
									if (iEnemyX1[k] >= iEnemyX2[k]) {
										iEnemyDir[k] = 0;
									} else {
										iEnemyDir[k] = 1;
									}
									if (iEnemyY1[k] >= iEnemyY2[k]) {
										iEnemyDirY[k] = 0;
									} else {
										iEnemyDirY[k] = 1;
									}

									//移動基本量(移動時、Y軸がX軸の何倍移動するのかの値)
									if (iEnemyX1[k] == iEnemyX2[k]) {
										iEnemyBasisdX[k] = 0;
										iEnemyBasisdY[k] = iEnemyDirY[k] == 0 ? -10 : 10;
									} else {
										iEnemyBasisdX[k] = iEnemyDir[k] == 0 ? -10 : 10;
										// The vertical step is scaled so the path runs in a
										// straight line to the target. For example, a 10 step with
										// Y1-Y2 = 40 and X1-X2 = 100 gives 10*40/100 = 4 after
										// integer truncation. The sign is then set from DirY.
										iTemp = iEnemyBasisdX[k] * (iEnemyY1[k] - iEnemyY2[k]) / (iEnemyX1[k] - iEnemyX2[k]);
										if (iTemp < 0) {
											iTemp = -iTemp;
										}
										iEnemyBasisdY[k] = iEnemyDirY[k] == 0 ? -iTemp: iTemp;
									}

									iEnemydX[k] = iEnemyBasisdX[k];
									iEnemydY[k] = iEnemyBasisdY[k];
									break;
								}
							}
						}
						// The kill count drops by the number of pieces split off. State 5 then
						// sends the enemy back only when the count has fallen to 1, and otherwise
						// replays the split at frame 5.
						iEnemyKillCount[i] -= iTemp2;
						break;
					case 8:
						if (iEnemyKillCount[i] == 1) {
							startRoundTripBack(i);
							iEnemyState[i] = 1;
						}  else  {
							iEnemyAniCounter[i] = 0;
						}
						break;
					}
					break unitSwitch;
				case  7:
					if (iEnemyAniCounter[i] == 3) {
						if (iEnemyHP[i] <= 0) {
							dieAttackedEnemy(i);
						} else  {
							iEnemyState[i] = 1;
						}
					} else  if (iEnemyAniCounter[i] == 1) {
						if (iState[iFocusedPC] == 2) {
							iEnemyX[i] += 2;
							// The jitter expression abs(nextInt() % 5) - 2 gives a value from -2
							// to 2.
							iEnemyY[i] += (int)Math.abs(god.nextInt() % 5) - 2 ;
						}  else  {
							iEnemyX[i] += 2;
							iEnemyY[i] += (int)Math.abs(god.nextInt() % 5) - 2 ;
						}
					}
					break unitSwitch;
				case 8 :
					if (iEnemyAniCounter[i] == 4) {
						if (iEnemyHP[i] <= 0) {
							dieAttackedEnemy(i);
						} else  {
							iEnemyState[i] = 6;
						}
					} else  if (iEnemyAniCounter[i] == 2) {
						if (iState[iFocusedPC] == 2) {
							iEnemyX[i] += 4;
						}  else  {
							iEnemyX[i] += 4;
						}
					}
					break unitSwitch;
				case 12 :
					if (iEnemyUnit[i] == 1 || iEnemyUnit[i] == 2) {
						if (iEnemyAniCounter[i] >= 2) {
							iEnemyUnit[i] = 0;
							iEnemyNum--;
						}
					} else  {
						iEnemyY[i] += iEnemyAniCounter[i]*4;
						if (iEnemyColor[i] == 0) {
							iEnemyX[i] += iEnemyAniCounter[i]*4;
							if (iEnemyAniCounter[i] > 2) {
								iEnemyUnit[i] = 0;
								iEnemyNum--;
							}
						} else  {
							//地面に着いたらスクロールに合わせて流す
							if (iEnemyY[i] >= SCREEN_H - iStageLandBaseHeight[iStage]){
								iEnemyY[i] = SCREEN_H - iStageLandBaseHeight[iStage];
								iEnemyX[i] -= iScrolldx;
							}
							if (iEnemyX[i] < -30) {
								iEnemyUnit[i] = 0;
								iEnemyNum--;
							}
						}
					}
					break unitSwitch;
				default:
					break unitSwitch;
				}

				switch (iEnemyAI[i]) {
				default:
					break;
				//直線
				case 0:
					moveStraight();

					if (iEnemyX1[i] == iEnemyX2[i]) {
						if (iEnemyDirY[i] == 0) {
							if (iEnemyY[i] < iEnemyY2[i]) {
								disappearEnemy(i, false);
							}
						} else {
							if (iEnemyY[i] > iEnemyY2[i]) {
								disappearEnemy(i, false);
							}
						}
					} else  {
						if (iEnemyDir[i] == 0) {
							if (iEnemyX[i] < iEnemyX2[i]) {
								disappearEnemy(i, false);
							}
						} else {
							if (iEnemyX[i] > iEnemyX2[i]) {
								disappearEnemy(i, false);
							}
						}
					}
					break;
				//直線の後に追尾
				case 1:
					moveStraight();

					if (iEnemyX1[i] == iEnemyX2[i]) {
						if (iEnemyDirY[i] == 0) {
							if (iEnemyY[i] < iEnemyY2[i]) {
								startHoming(i);
							}
						}  else  {
							if (iEnemyY[i] > iEnemyY2[i]) {
								startHoming(i);
							}
						}
					} else  {
						if (iEnemyDir[i] == 0) {
							if (iEnemyX[i] < iEnemyX2[i]) {
								startHoming(i);
							}
						}  else  {
							if (iEnemyX[i] > iEnemyX2[i]) {
								startHoming(i);
							}
						}
					}
					break;
				//追尾
				case 2:
					if (iEnemyUnit[i] != 10 && iEnemyLifeTime[i] == 0) {
						//寿命切れで画面外へ去る
						iEnemyState[i] = iEnemyState[i] == 6 ? 10 : 9;
						iEnemyAI[i] = 0;
						iEnemyX1[i] = iEnemyX[i];
						iEnemyY1[i] = iEnemyY[i];
						iEnemyX2[i] = Math.abs(god.nextInt()) % 2 == 1 ? -20 : SCREEN_W + 20;
						iEnemyY2[i]  = Math.abs(god.nextInt()) % SCREEN_H - 20;

						//向き
						if (iEnemyX1[i] >= iEnemyX2[i]) {
							iEnemyDir[i] = 0;
							iEnemydX[i] = -iEnemyBasisdX[i];
						} else {
							iEnemyDir[i] = 1;
							iEnemydX[i] = iEnemyBasisdX[i];
						}
						if (iEnemyY1[i] >= iEnemyY2[i]) {
							iEnemyDirY[i] = 0;
							iEnemydY[i] = -iEnemyBasisdY[i];
						} else {
							iEnemyDirY[i] = 1;
							iEnemydY[i] = iEnemyBasisdY[i];
						}
					}  else  {
						// There is about a 10% chance per frame to detour to a random point within
						// -39 to +39 pixels, using the straight-then-home AI.
						if (Math.abs(god.nextInt()) % 100 < 10) {
							//時々ランダムな近くの点へ寄り道する
							iEnemyAI[i] = 1;
							iEnemyX2[i] = iEnemyX[i] + (int)(Math.abs(god.nextInt() % 80) - 40);
							iEnemyY2[i] = iEnemyY[i] + (int)(Math.abs(god.nextInt() % 80) - 40);

							//向き
							if (iEnemyX[i] >= iEnemyX2[i]) {
								iEnemyDir[i] = 0;
								iEnemydX[i] = -iEnemyBasisdX[i];
							} else {
								iEnemyDir[i] = 1;
								iEnemydX[i] = iEnemyBasisdX[i];
							}
							if (iEnemyY[i] >= iEnemyY2[i]) {
								iEnemyDirY[i] = 0;
								iEnemydY[i] = -iEnemyBasisdY[i];
							} else {
								iEnemyDirY[i] = 1;
								iEnemydY[i] = iEnemyBasisdY[i];
							}
						}  else  {
							// The homing step is a third of the distance, clamped to plus or minus
							// the basis step. A gap of 30 gives 10, and a gap of 90 with a basis
							// of 10 gives 10.
							iEnemydX[i] = Math.max(Math.min((iX[iFocusedPC] - iEnemyX[i]) / 3, iEnemyBasisdX[i]), -iEnemyBasisdX[i]);
							iEnemydY[i] = Math.max(Math.min((iY[iFocusedPC] - iEnemyY[i]) / 3, iEnemyBasisdY[i]), -iEnemyBasisdY[i]);
							if (iEnemydX[i] <= 0) {
								iEnemyDir[i] = 0;
							} else {
								iEnemyDir[i] = 1;
							}
							if (iEnemydY[i] <= 0) {
								iEnemyDirY[i] = 0;
							} else {
								iEnemyDirY[i] = 1;
							}

							// State 6 moves at a third of the homing speed.
							if (iEnemyState[i] == 6) {
								iEnemyX[i] += iEnemydX[i] / 3;
								iEnemyY[i] += iEnemydY[i] / 3;
							}  else  {
								iEnemyX[i] += iEnemydX[i];
								iEnemyY[i] += iEnemydY[i];
							}
						}
					}
					break;

				//上下に往復しながら横移動
				case 3:
					// Here Y2 holds the wave amplitude as an offset from Y1. Passing Y1+Y2 moves
					// the base to that point, flips the offset and reverses the vertical
					// direction.
					moveStraight();
					if (iEnemyDirY[i] == 0) {
						if (iEnemyY[i] < iEnemyY1[i] + iEnemyY2[i]) {
							iEnemyY1[i] += iEnemyY2[i];
							iEnemyY2[i] = -iEnemyY2[i];

							iEnemyDirY[i] = 1;
							iEnemyY[i] = iEnemyY1[i];
							iEnemydY[i] = iEnemyBasisdY[i] >= 0 ? iEnemyBasisdY[i]: -iEnemyBasisdY[i];
						}
					} else {
						if (iEnemyY[i] > iEnemyY1[i] + iEnemyY2[i]) {
							iEnemyY1[i] += iEnemyY2[i];
							iEnemyY2[i] = -iEnemyY2[i];

							iEnemyDirY[i] = 0;
							iEnemyY[i] = iEnemyY1[i];
							iEnemydY[i] = iEnemyBasisdY[i] >= 0 ? -iEnemyBasisdY[i]: iEnemyBasisdY[i];
						}
					}

					// Beyond 10 pixels off either edge, the enemy turns back while life remains
					// and is removed once its life reaches 0.
					if (iEnemyDir[i] == 0) {
						if (iEnemyX[i] < -10) {
							if (iEnemyLifeTime[i] == 0) {
								disappearEnemy(i, false);
							}  else  {
								iEnemyDir[i] = 1;
								iEnemyX2[i] = -iEnemyX2[i];

								iEnemydX[i] = -iEnemydX[i];
							}
						}
					} else {
						if (iEnemyX[i] > SCREEN_W + 10) {
							if (iEnemyLifeTime[i] == 0) {
								disappearEnemy(i, false);
							}  else  {
								iEnemyDir[i] = 0;
								iEnemyX2[i] = -iEnemyX2[i];

								iEnemydX[i] = -iEnemydX[i];
							}
						}
					}
					break;
				//到着で分離、または引き返す
				case 4:
					moveStraight();
					// Enemies with more than one kill count left split on arrival. The others turn
					// back.
					if (iEnemyKillCount[i] > 1) {
						if (iEnemyX1[i] == iEnemyX2[i]) {
							if (iEnemyDirY[i] == 0) {
								if (iEnemyY[i] < iEnemyY2[i]) {
									iEnemyState[i] = 5;
									iEnemyAniCounter[i] = 0;
								}
							}  else  {
								if (iEnemyY[i] > iEnemyY2[i]) {
									iEnemyState[i] = 5;
									iEnemyAniCounter[i] = 0;
								}
							}
						} else  {
							if (iEnemyDir[i] == 0) {
								if (iEnemyX[i] < iEnemyX2[i]) {
									iEnemyState[i] = 5;
									iEnemyAniCounter[i] = 0;
								}
							} else  {
								if (iEnemyX[i] > iEnemyX2[i]) {
									iEnemyState[i] = 5;
									iEnemyAniCounter[i] = 0;
								}
							}
						}
					}  else  {
						if (iEnemyX1[i] == iEnemyX2[i]) {
							if (iEnemyDirY[i] == 0) {
								if (iEnemyY[i] < iEnemyY2[i]) {
									startRoundTripBack(i);
								}
							}  else  {
								if (iEnemyY[i] > iEnemyY2[i]) {
									startRoundTripBack(i);
								}
							}
						} else {
							if (iEnemyDir[i] == 0) {
								if (iEnemyX[i] < iEnemyX2[i]) {
									startRoundTripBack(i);
								}
							} else {
								if (iEnemyX[i] > iEnemyX2[i]) {
									startRoundTripBack(i);
								}
							}
						}
					}
					break;
				//往復
				case 5:
					moveStraight();

					if (iEnemyX1[i] == iEnemyX2[i]) {
						if (iEnemyDirY[i] == 0) {
							if (iEnemyY[i] < iEnemyY2[i]) {
								if (iEnemyLifeTime[i] == 0) {
									disappearEnemy(i, false);
								}  else  {
									startRoundTripBack(i);
								}
							}
						} else {
							if (iEnemyY[i] > iEnemyY2[i]) {
								if (iEnemyLifeTime[i] == 0) {
									disappearEnemy(i, false);
								}  else  {
									startRoundTripBack(i);
								}
							}
						}
					} else {
						// The reversal test uses X1, the start point, because startRoundTripBack
						// presumably swaps the direction of travel.
						if (iEnemyDir[i] == 0) {
							if (iEnemyX[i] < iEnemyX1[i]) {
								if (iEnemyLifeTime[i] == 0) {
									disappearEnemy(i, false);
								}  else  {
									startRoundTripBack(i);
								}
							}
						} else {
							if (iEnemyX[i] > iEnemyX1[i]) {
								if (iEnemyLifeTime[i] == 0) {
									disappearEnemy(i, false);
								}  else  {
									startRoundTripBack(i);
								}
							}
						}
					}
					break;
				}

				//プレイヤーとのあたり判定
				if (iState[iFocusedPC] != 11 && !bUndead && iEnemyState[i] != 0) {
					setEnemyCollision(i);
					// This is an axis-aligned overlap test. Slots 0 to 3 hold the player box and
					// slots 4 to 7 hold the enemy box, as left, right, top, bottom.
					if (iCollision[0] <= iCollision[5] && iCollision[1] >= iCollision[4] && iCollision[2] <= iCollision[7] && iCollision[3] >= iCollision[6]) {
						switch (iEnemyAttackType[i]) {
						default:
							break;
						case 0:
							for (j = 0; j < 3; j++) {
								if (iHuggedEnemy[j] == 256) {
									iHuggedEnemy[j] = i;
									iHuggedEnemyHit[j] = 0;
									break;
								}
							}

							// j reaches 3 only when the loop found no slot equal to 256, so all
							// three hug slots are full. The enemy is then knocked 15 pixels away
							// and returns to its spawn state.
							if (j == 3) {
								//抱きつき枠が埋まっているので弾き返す
								iEnemyState[i] = 0;
								iEnemyAttackType[i]= 0;
								if (iEnemyX[i] > iX[iFocusedPC]) {
									iEnemyX[i] += 15;
								}  else  {
									iEnemyX[i] -= 15;
								}
								if (iEnemyY[i] > iY[iFocusedPC]) {
									iEnemyY[i] += 15;
								}  else  {
									iEnemyY[i] -= 15;
								}

								if (!bUndead) {
									attackPC(iEnemyPower[i]);
								}
							} else {
								iEnemyState[i] = 4;
								iEnemyAniCounter[i] = 0;

								// A hug freezes the player in state 8 and cancels the current
								// combo and punch.
								iState[iFocusedPC] = 8;
								idX[iFocusedPC] = 0;
								idY[iFocusedPC] = 0;
								iComboDelay = 0;
								iAniCounter[iFocusedPC] = 0;

								setPunchNull();

								if (!bUndead) {
									attackPC(iEnemyPower[i]);
									soundPlay(13);
								}
							}
							break;
						case 1:
							iEnemyState[i] = 3;
							iEnemyAniCounter[i] = 0;

							if (!bUndead) {
								attackPC(iEnemyPower[i]);
							}
							break;
						case 2:
							iEnemyState[i] = 0;
							iEnemyAttackType[i] = 0;
							if (!bUndead) {
								iEnemyX[i] -= 10;
								iEnemyY[i] -= 10;
								attackPC(iEnemyPower[i]);
							}
							break;
						}
					}
				}
				break;
			case 5 :
			case 6:
				switch (iEnemyState[i]) {
				case 0:
				case 2:
					// These states return to 1 after 2 frames. A contact in state 1 puts the enemy
					// back in state 0 for that recovery.
					if (iEnemyAniCounter[i] >= 2) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 1:
					break;
				case 3:
					if (iEnemyAniCounter[i] >= 2) {
						dieAttackedEnemy(i);
					}
					break unitSwitch;
				case 12:
					iEnemyUnit[i] = 0;
					iEnemyNum--;
					break unitSwitch;
				default:
					break unitSwitch;
				}

				iEnemyX[i] += iEnemydX[i];
				iEnemyY[i] += iEnemydY[i];

				if (iEnemyDir[i] == 0) {
					if (iEnemyX[i] < iEnemyX2[i]) {
						disappearEnemy(i, false);
					}
				} else {
					if (iEnemyX[i] > iEnemyX2[i]) {
						disappearEnemy(i, false);
					}
				}

				if (iEnemyState[i] == 1) {
					setEnemyCollision(i);
					if (checkCollision() == 1) {
						iEnemyState[i] = 0;
						iEnemyAniCounter[i] = 0;
					}
				}
				break;
			case 7:
				switch(iEnemyState[i]) {
				case 0:
				case 1:
				case 2:
				case 3:
					switch (iEnemyAI[i]) {
					case 0:
						iEnemyX[i] += iEnemydX[i];
						iEnemyY[i] += iEnemydY[i];
						if (iEnemyDir[i] == 0) {
							if (iEnemyX[i] < iEnemyX2[i]) {
								disappearEnemy(i, false);
							}
						}
						else {
							if (iEnemyX[i] > iEnemyX2[i]) {
								disappearEnemy(i, false);
							}
						}
						break;
					case 1:
						iEnemyX[i] += iEnemydX[i];
						iEnemyY[i] += iEnemydY[i];
						if (iEnemyDir[i] == 0) {
							if (iEnemyX[i] < iEnemyX2[i]) {
								iEnemyAI[i] = 2;
								iEnemyBasisdY[i] = 8;
							}
						}
						else {
							if (iEnemyX[i] > iEnemyX2[i]) {
								iEnemyAI[i] = 2;
								iEnemyBasisdY[i] = 8;
							}
						}
						break;
					case 2:
						if (iEnemyLifeTime[i] == 0) {
							//寿命切れで画面外へ去る
							iEnemyState[i] = 2;

							iEnemyAI[i] = 0;
							iEnemyX1[i] = iEnemyX[i];
							iEnemyY1[i] = iEnemyY[i];

							iEnemyX2[i] = iEnemyDir[i] == 0 ? -20: SCREEN_W + 20;
							iEnemyY2[i] = Math.abs(god.nextInt() % SCREEN_H) - 20;

							//向き
							if (iEnemyX1[i] >= iEnemyX2[i]) {
								iEnemyDir[i] = 0;
								iEnemydX[i] = -iEnemyBasisdX[i];
							} else {
								iEnemyDir[i] = 1;
								iEnemydX[i] = iEnemyBasisdX[i];
							}
							if (iEnemyY1[i] >= iEnemyY2[i]) {
								iEnemyDirY[i] = 0;
								iEnemydY[i] = -iEnemyBasisdY[i];
							} else {
								iEnemyDirY[i] = 1;
								iEnemydY[i] = iEnemyBasisdY[i];
							}

						} else {
							//縦だけプレイヤーを追い、横は画面端で折り返す
							iEnemydY[i] = Math.max(Math.min((iY[iFocusedPC] - iEnemyY[i]) / 3, iEnemyBasisdY[i]), -iEnemyBasisdY[i]);
							if (iEnemydY[i] <= 0) {
								iEnemyDirY[i] = 0;
							} else {
								iEnemyDirY[i] = 1;
							}

							iEnemyX[i] += iEnemydX[i];

							// When the vertical step rounds to 0, the enemy snaps to the player's
							// Y.
							if (iEnemydY[i] == 0) {
								iEnemyY[i] = iY[iFocusedPC];
							} else {
								iEnemyY[i] += iEnemydY[i];
							}

							if (iEnemyDir[i] == 0) {
								// These horizontal movers bounce 40 pixels past either screen edge
								// instead of leaving.
								if (iEnemyX[i] < -40) {
									iEnemyDir[i] = 1;
									iEnemydX[i] = iEnemyBasisdX[i];
								}
							}
							else {
								if (iEnemyX[i] > SCREEN_W + 40) {
									iEnemyDir[i] = 0;
									iEnemydX[i] = -iEnemyBasisdX[i];
								}
							}
						}
						break;
					case 4:
						iEnemyX[i] += iEnemydX[i];
						iEnemyY[i] += iEnemydY[i];
						if (iEnemyDir[i] == 0) {
							if (iEnemyX[i] < iEnemyX2[i]) {
								startRoundTripBack(i);
							}
						}
						else {
							if (iEnemyX[i] > iEnemyX2[i]) {
								startRoundTripBack(i);
							}
						}
						break;
					case 5:
						iEnemyX[i] += iEnemydX[i];
						iEnemyY[i] += iEnemydY[i];
						if (iEnemyX1[i] == iEnemyX2[i]) {
							if (iEnemyDirY[i] == 0) {
								if (iEnemyY[i] < iEnemyY1[i]) {
									disappearEnemy(i, false);
								}
							} else {
								if (iEnemyY[i] > iEnemyY1[i]) {
									disappearEnemy(i, false);
								}
							}
						} else {
							if (iEnemyDir[i] == 0) {
								if (iEnemyX[i] < iEnemyX1[i]) {
									disappearEnemy(i, false);
								}
							} else {
								if (iEnemyX[i] > iEnemyX1[i]) {
									disappearEnemy(i, false);
								}
							}
						}
						break;
					default:
						break;
					}

					if (iEnemyState[i] == 1) {
						setEnemyCollision(i);
						if (checkCollision() == 1) {
							iEnemyState[i] = 0;
							iEnemyAniCounter[i] = 0;
						}
					}  else  {
						if (iEnemyState[i] == 0 || iEnemyState[i] == 3) {
							if (iEnemyAniCounter[i] >= 3) {
								iEnemyState[i] = 1;
								iEnemyAniCounter[i] = 0;
							}
						}
					}

					break;
				case 4:
					if (iEnemyAniCounter[i] >= 3) {
						dieAttackedEnemy(i);
					}
					break;
				case 12:
					iEnemyUnit[i] = 0;
					iEnemyNum--;
					break;
				default:
					break;
				}
				break;
			case 8:
				switch (iEnemyState[i]) {
				//スタート地点まで移動
				case 0 :

					iEnemyX[i] += iEnemydX[i];
					iEnemyY[i] += iEnemydY[i];

					// The entry movement assumes the boss approaches from the right, so arrival is
					// tested with <=.
					if (iEnemyX[i] <= iEnemyX2[i]) {
						iEnemyX[i] = iEnemyX2[i];
						iEnemyState[i] = 1;

						iEnemydY[i] = iEnemyBasisdY[i];
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 1 :
					// X jitters by -2 to 2 around the home X. Y drifts toward 10 below the player,
					// by at most 6 pixels per frame.
					iEnemyX[i] = iEnemyX2[i] +(int)(Math.abs(god.nextInt() % 5) - 2);
					iEnemyY[i] += iEnemydY[i] * (int)(Math.abs(god.nextInt() % 5) - 2);

					iEnemyY[i] += Math.max(Math.min(((iY[iFocusedPC] + 10) - iEnemyY[i]) / 3, 6), -6);
					iAttackPatternCount++;
					// A boss table entry is read as a wait in frames, followed by a command code.
					// Code 8 restarts the table. Codes 2 to 6 leave the index on the code because
					// state 6 reads it and its two operands. Codes 0 and 1 and any other code step
					// past an extra entry.
					if (iAttackPatternCount >= BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex]) {
						iAttackPatternCount = 0;
						//Next
						iBossAttackIndex++;
						iTemp = BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex];
						if (iTemp == 8) {
							//Loop
							iBossAttackIndex = 0;
						}  else  {
							if (iTemp >= 2 && iTemp <= 6) {
								iEnemyState[i] = 6;
							}  else  {
								if (iTemp == 0) {
									iEnemyState[i] = 2;
									iBossAttackIndex++;
								}  else  {
									if (iTemp == 1) {
										iEnemyState[i] = 4;
										iBossAttackIndex++;
									}  else  {
										iEnemyState[i] = 7;
										iBossAttackIndex++;
									}
								}
							}
						}

						iEnemyAniCounter[i] = 0;
					}
					break;
				//腕を上に伸ばす
				case 2 :
					// The arm grows by 3 per frame, so it reaches 6 in two frames. Each step moves
					// the hit box 18 pixels left and 6 pixels up.
					iBacArmLength += 3;
					iCollision[4] = iEnemyX[i] - 50 - iBacArmLength*6;
					iCollision[5] = iEnemyX[i] - 36 - iBacArmLength*6;
					iCollision[6] = iEnemyY[i] + 5 - iBacArmLength*2;
					iCollision[7] = iEnemyY[i] + 17 - iBacArmLength*2;

					checkCollision();

					if (iBacArmLength >= 6) {
						iEnemyState[i] = 3;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 3 :
					iBacArmLength -= 3;
					iCollision[4] = iEnemyX[i] - 50 - iBacArmLength*6;
					iCollision[5] = iEnemyX[i] - 36 - iBacArmLength*6;
					iCollision[6] = iEnemyY[i] + 5 - iBacArmLength*2;
					iCollision[7] = iEnemyY[i] + 17 - iBacArmLength*2;

					checkCollision();

					if (iBacArmLength <= 0) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				//腕を下に伸ばす
				case 4 :
					// Reaching down moves the box 6 pixels lower per step instead of higher.
					iBacArmLength += 3;
					iCollision[4] = iEnemyX[i] - 51 - iBacArmLength*6;
					iCollision[5] = iEnemyX[i] - 36 - iBacArmLength*6;
					iCollision[6] = iEnemyY[i] + 26 + iBacArmLength*2;
					iCollision[7] = iEnemyY[i] + 39 + iBacArmLength*2;

					checkCollision();

					if (iBacArmLength >= 6) {
						iEnemyState[i] = 5;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 5 :
					iBacArmLength -= 3;
					iCollision[4] = iEnemyX[i] - 50 - iBacArmLength*6;
					iCollision[5] = iEnemyX[i] - 36 - iBacArmLength*6;
					iCollision[6] = iEnemyY[i] + 26 + iBacArmLength*2;
					iCollision[7] = iEnemyY[i] + 39 + iBacArmLength*2;

					checkCollision();

					if (iBacArmLength <= 0) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 6 :
					//summon
					if (iEnemyAniCounter[i] == 1) {
						//iTemp:召喚数, iTemp2:SummonMoldPatternの開始位置
						switch (BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex++]) {
						default:
							break;
						case 2:
							iTemp = 1;
							iTemp2 = 0;
							break;
						case 3:
							iTemp = 2;
							iTemp2 = 0;
							break;
						case 4:
							iTemp = 3;
							iTemp2 = 0;
							break;
						case 5:
							iTemp = 2;
							iTemp2 = 3;
							break;
						case 6:
							iTemp = 3;
							iTemp2 = 2;
							break;
						}
						iSummonEnemyType = BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex++];
						iSummonEnemyAI = BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex++];
						// k is not reset between summons, so each new enemy takes the next free
						// slot after the previous one. If the pool is full, the remaining summons
						// are dropped.
						for (k = 0, j = 0; j < iTemp; j++) {
							for (;k <17; k++) {
								if (iEnemyUnit[k] == 0) {
									//共通データ
									iEnemyNum++;
									iEnemyUnit[k] = SummonMoldInfo[iSummonEnemyType][0];
									iEnemyAttackType[k]= SummonMoldInfo[iSummonEnemyType][1];
									iEnemyColor[k] = SummonMoldInfo[iSummonEnemyType][2];
									iEnemyHP[k] = SummonMoldInfo[iSummonEnemyType][3];
									iEnemyPower[k] = SummonMoldInfo[iSummonEnemyType][4];
									iEnemyItem[k] = 0;
									iEnemyKillCount[k] = 0;
									iEnemyAI[k] = iSummonEnemyAI;
									if (iSummonEnemyAI == 0){
										y = 0;
									}  else  {
										y = 5;
										iEnemyLifeTime[k] = 100;
									}
									//位置
									z = iTemp2 + j + y;
									iEnemyX[k] = iEnemyX1[k] = iEnemyX[i]+SummonMoldPattern[z][0];
									iEnemyY[k] = iEnemyY1[k] = iEnemyY[i]+SummonMoldPattern[z][1];
									iEnemyX2[k] = iEnemyX[i]+SummonMoldPattern[z][2];
									iEnemyY2[k] = iEnemyY[i]+SummonMoldPattern[z][3];
									iEnemyGroup[k] = 256;
									iEnemyState[k] = 1;
									//向き
									iEnemyDir[k] = 0;
									iEnemyBasisdX[k] = SummonMoldPattern[z][4];
									iEnemyBasisdY[k] = SummonMoldPattern[z][5];
									iEnemydX[k] = -iEnemyBasisdX[k];
									if (iEnemyY1[k] >= iEnemyY2[k]) {
										iEnemyDirY[k]= 0;
										iEnemydY[k] = -SummonMoldPattern[z][5];
									} else {
										iEnemyDirY[k]= 1;
										iEnemydY[k] = SummonMoldPattern[z][5];
									}
									break;
								}
							}
						}
					} else  if (iEnemyAniCounter[i] == 3) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 7:
					if (iEnemyAniCounter[i] > 2) {
						iEnemyX[i] -= 20;

						iCollision[4] = iEnemyX[i] - 14;
						iCollision[5] = iEnemyX[i] + 17;
						iCollision[6] = iEnemyY[i] - 22;
						iCollision[7] = iEnemyY[i] + 11;
						checkCollision();

						// The charge runs 20 pixels per frame until X is at or below 40. The
						// return then runs at 12 pixels per frame back to X2.
						if (iEnemyX[i] <= 40) {
							iEnemyState[i] = 8;
							iEnemyAniCounter[i] = 0;
						}
					}
					break;
				case 8 :
					//突進から戻る
					iEnemyX[i] += 12;

					iCollision[4] = iEnemyX[i] - 14;
					iCollision[5] = iEnemyX[i] + 17;
					iCollision[6] = iEnemyY[i] - 22;
					iCollision[7] = iEnemyY[i] + 11;
					//戻りの威力は1/3
					iEnemyPower[i] /= 3;
					checkCollision();
					iEnemyPower[i] *= 3;

					if (iEnemyX[i] >= iEnemyX2[i]) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 9 :
					// Reaching 0 HP clamps the HP and starts the death drift. The boss reverses
					// its last velocity until it is 40 pixels past the right edge.
					if (iEnemyHP[i] <= 0) {
						iEnemyHP[i] = 0;

						iEnemyState[i] = 10;
						iEnemyAniCounter[i] = 0;
					}  else  {
						if (iEnemyAniCounter[i] == 2) {
							iEnemyState[i] = 1;
							iEnemyAniCounter[i] = 0;
						}
					}
					break;
				case 10 :
					//死亡
					iEnemyX[i] -= iEnemydX[i];
					iEnemyY[i] -= iEnemydY[i];

					if (iEnemyX[i] > SCREEN_W + 40) {
						iEnemyUnit[i] = 0;
						iEnemyNum--;
					}
					break;
				default:
					break;
				}
				break;
			case 9:
				switch (iEnemyState[i]) {
				//登場
				case 0 :
					iEnemyX[i] -= 5;
					if (iEnemyX[i] <= iEnemyX2[i]) {
						iEnemyX[i] = iEnemyX2[i];
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
						// Scrolling stops once the queen reaches her post.
						bScroll = false;
					}
					break;
				case 1 :
					iAttackPatternCount++;
					if (iAttackPatternCount >= iQueenAttackInfo[14][iBossAttackIndex]) {
						iAttackPatternCount = 0;
						//Next
						iBossAttackIndex++;
						iTemp = iQueenAttackInfo[14][iBossAttackIndex];
						// The queen table works the same way, but 9 loops and codes 0 to 5 go to
						// the summon state, which reads the code and the AI byte itself.
						if (iTemp == 9) {
							//Loop
							iBossAttackIndex = 0;
						}  else  {
							if (iTemp >= 0 && iTemp <= 5) {
								iEnemyState[i] = 2;
							}  else  {
								if (iTemp == 6) {
									iEnemyState[i] = 3;
									iBossAttackIndex++;
								}  else  {
									if (iTemp == 7) {
										iEnemyState[i] = 4;
										iBossAttackIndex++;
									}  else  {
										iEnemyState[i] = 5;
										iBossAttackIndex++;
									}
								}
							}
						}

						iEnemyAniCounter[i] = 0;
					}
					break;
				//summon
				case 2 :
					if (iEnemyAniCounter[i] == 2) {
						j = iQueenAttackInfo[14][iBossAttackIndex];
						iBossAttackIndex++;
						iSummonEnemyAI = iQueenAttackInfo[14][iBossAttackIndex];
						iBossAttackIndex++;

						//iTemp:召喚数, iTemp2:iQueenAttackInfoの開始位置
						switch (j) {
						default:
							break;
						case 0:
							iTemp = 1;
							iTemp2 = 0;
							break;
						case 1:
							iTemp = 2;
							iTemp2 = 0;
							break;
						case 2:
							iTemp = 3;
							iTemp2 = 0;
							break;
						case 3:
							iTemp = 2;
							iTemp2 = 3;
							break;
						case 4:
							iTemp = 3;
							iTemp2 = 2;
							break;
						case 5:
							iTemp = 2;
							iTemp2 = 5;
							break;
						}
						if (iSummonEnemyAI == 1) {
							// Queen summons with AI 1 read rows 7 and later of iQueenAttackInfo,
							// instead of the rows used for straight movers.
							iTemp2 += 7;
						}

						for (k = 0, j = 0; j < iTemp; j++) {
							for (;k < 17; k++) {
								if (iEnemyUnit[k] == 0) {
									//共通データ
									iEnemyNum++;
									z = iTemp2 + j;

									iEnemyUnit[k] = 7;
									iEnemyHP[k] = iQueenAttackInfo[z][0];
									iEnemyPower[k] = iQueenAttackInfo[z][1];
									iEnemyItem[k] = 0;
									iEnemyKillCount[k] = 0;
									iEnemyAI[k] = iSummonEnemyAI;
									//位置
									iEnemyX[k] = iEnemyX1[k] = iEnemyX[i] + iQueenAttackInfo[z][2];
									iEnemyY[k] = iEnemyY1[k] = iEnemyY[i] + iQueenAttackInfo[z][3];
									//目的地
									iEnemyX2[k] = iEnemyX[i] + iQueenAttackInfo[z][4];
									iEnemyY2[k] = iEnemyY[i] + iQueenAttackInfo[z][5];

									iEnemyGroup[k] = 256;
									iEnemyState[k] = 1;
									iEnemyDir[k] = 0;
									iEnemyBasisdX[k] = iQueenAttackInfo[z][6];
									iEnemyBasisdY[k] = iQueenAttackInfo[z][7];
									iEnemydX[k] = -iEnemyBasisdX[k];

									//寿命
									iEnemyLifeTime[k] = 35;

									if (iEnemyY1[k] >= iEnemyY2[k]) {
										iEnemyDirY[k]= 0;
										// When the start and target Y are equal, the vertical
										// speed is 0 regardless of the basis step.
										if (iEnemyY1[k] == iEnemyY2[k]) {
											iEnemydY[k] = 0;
										} else {
											iEnemydY[k] = -iEnemyBasisdY[k];
										}
									} else {
										iEnemyDirY[k]= 1;
										if (iEnemyY1[k] == iEnemyY2[k]) {
											iEnemydY[k] = 0;
										} else {
											iEnemydY[k] = iEnemyBasisdY[k];
										}
									}
									break;
								}
							}
						}
					} else  if (iEnemyAniCounter[i] == 3) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				//弾を上(3)または下(4)へ撃つ
				case 3 :
				case 4 :
					// One shot is fired on each of frames 3 and 4, and each takes the first free
					// slot.
					if (iEnemyAniCounter[i] == 3 || iEnemyAniCounter[i] == 4) {
						for (k = 0; k < 17; k++) {
							if (iEnemyUnit[k] == 0) {
								iEnemyNum++;

								iEnemyState[k] = 1;
								iEnemyUnit[k] = 6;
								iEnemyHP[k] = 15;
								iEnemyPower[k] = 10;
								iEnemyItem[k] = 0;
								iEnemyKillCount[k] = 0;
								iEnemyAI[k] = 0;
								iEnemyX[k] = iEnemyX1[k] = iEnemyX[i] - 30;
								iEnemyY[k] = iEnemyY1[k] = iEnemyY[i] + 3;
								iEnemyX2[k] = -20;

								if (iEnemyState[i] == 3) {
									iEnemyY2[k] = iEnemyY[i] - 110;
								}  else  {
									iEnemyY2[k] = SCREEN_H;
								}

								iEnemyGroup[k] = 256;
								iEnemyState[k] = 1;
								iEnemyDir[k] = 0;
								if (iEnemyY1[k] >= iEnemyY2[k]) {
									iEnemyDirY[k]= 0;
								} else {
									iEnemyDirY[k]= 1;
								}

								//移動基本量(移動時、Y軸がX軸の何倍移動するのかの値)
								iEnemyBasisdX[k] = 15;
								// This uses the same slope rule with a horizontal step of 15. The
								// run X1-X2 is the boss X minus 30, plus 20. Upward shots aim 110
								// above the boss and downward shots aim at SCREEN_H.
								y = iEnemyBasisdX[k] * (iEnemyY1[k] - iEnemyY2[k]) / (iEnemyX1[k] - iEnemyX2[k]);
								if (y < 0) {
									y = -y;
								}
								iEnemyBasisdY[k] = iEnemyDirY[k] == 0 ? -y : y;

								iEnemydX[k] = -iEnemyBasisdX[k];
								iEnemydY[k] = iEnemyBasisdY[k];
								break;
							}
						}
					} else  if (iEnemyAniCounter[i] == 5) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 5 :
					// The sweep is active on frames 5 to 8 and covers 130 to 10 pixels left of the
					// boss, within 30 pixels vertically.
					if (iEnemyAniCounter[i] >= 5 && iEnemyAniCounter[i] <= 8) {
						iCollision[4] = iEnemyX[i] - 130;
						iCollision[5] = iEnemyX[i] - 10;
						iCollision[6] = iEnemyY[i] - 30;
						iCollision[7] = iEnemyY[i] + 30;

						//威力は半分
						iEnemyPower[i] /= 2;
						checkCollision();
						iEnemyPower[i] *= 2;
					} else  if (iEnemyAniCounter[i] >= 9) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 6 :
					if (iEnemyAniCounter[i] == 2) {
						if (iEnemyHP[i] <= 0) {
							iEnemyState[i] = 7;
							iEnemyAniCounter[i] = 0;
						}  else  {
							iEnemyState[i] = 1;
							iEnemyAniCounter[i] = 0;
						}
					}
					break;
				case 7 :
					if (iEnemyAniCounter[i] == 6) {
						//delete
						iEnemyUnit[i] = 0;
						iEnemyNum--;
					}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}

		//抱きつきが全て外れたらプレイヤーを通常状態に戻す
		j = 0;	k=0;

		// j counts slots released this frame because their enemy left state 4, and k counts slots
		// that were already empty. The player goes back to idle only when something was released
		// and all three slots are now free.
		for (i=2; i >= 0; i--) {
			if (iHuggedEnemy[i] != 256 && iEnemyState[iHuggedEnemy[i]] != 4) {
				iHuggedEnemy[i] = 256;
				j++;
			} else if (iHuggedEnemy[i] == 256) {
				k++;
			}
		}

		// State 11 of the player is excluded here, as it is for contact checks.
		if (j != 0 && j + k == 3 && iState[iFocusedPC] != 11) {
			setCharacterIdle();
		}
	}

}
