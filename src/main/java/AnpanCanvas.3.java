import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {
	int iStatus[];
	private static boolean bCS = false;
	private static int iNS = 0;
	private int iTimer = 0;
	private int i;
	private int j;
	private int k;
	private int x;
	private int y;
	private int iTemp;
	private int iTemp2;
	private int iATemp;
	private int keyCode;
	private int iPrevMenu;
	Random god = new Random();
	Image[] imgSubTemp = null;
	Image[] imgIcon = null;
	Image[] imgPlayer = null;
	Image[] imgPlayerSub = null;
	Graphics offGfx = null;
	private boolean bScroll = true;
	static int iStage = 0;
	private int[] iUnit = new int[10];
	private int[] iState = new int[10];
	private int[] iBasisdX = new int[10];
	private int[] iBasisdY = new int[10];
	private int[] iAniCounter = new int[10];
	private int[] iX = new int[10];
	private int[] iY = new int[10];
	private int[] idX = new int[10];
	private int[] idY = new int[10];
	private int[] iDir = new int[10];
	private int iFocusedPC;
	private int[] iPowerEnergy = new int[3];
	private int iPowerCount;
	private boolean bPunch;
	private int iAttackTimeCounter;
	private int iCombo;
	private int iComboDelay;
	private int iNPCNum;
	private int[] iEnemyUnit = new int[18];
	private int[] iPCItemType;
	private int iPCItemNum;
	private int ITEM_BASE_X;
	private int ITEM_BASE_Y;
	private int ITEM_WIDTH;
	static int SCREEN_H;

	private void keyPlay() {
		// Movement is cleared on every key event, so a direction only moves the character for the
		// frame its key is handled.
		idX[iFocusedPC] = idY[iFocusedPC] = 0;
		
		switch ( keyCode ) {
		case -7:
		case '#':
			bScroll = false;
			iNS = 19;
			bCS = true;
			break;
		case -6:
		case '*':
			iPrevMenu = 0;
			bScroll = false;
			iNS = 20;
			bCS = true;
			break;
		case Canvas.UP:
		case '2':
			if ( canMove() ) {
				iState[iFocusedPC] = k;
				iPowerEnergy[iFocusedPC] = iPowerCount = 0;
				idX[iFocusedPC] = 0;
				idY[iFocusedPC] = -iTemp2;
			}
			break;
		case Canvas.DOWN:
		case '8':
			if ( canMove() ) {
				iState[iFocusedPC] = k;
				iPowerEnergy[iFocusedPC] = iPowerCount = 0;
				idX[iFocusedPC] = 0;
				idY[iFocusedPC] = iTemp2;
			}
			break;
		case Canvas.LEFT:
		case '4':
			if ( canMove() ) {
				if ( k == 8 ) {
					iState[iFocusedPC] = 8;
				} else {
					iState[iFocusedPC] = 4;
				}
				iPowerEnergy[iFocusedPC] = iPowerCount = 0;
				idX[iFocusedPC] = -iTemp;
				idY[iFocusedPC] = 0;
			}
			break;
		case Canvas.RIGHT:
		case '6':
			if ( canMove() ) {
				iState[iFocusedPC] = k;
				iPowerEnergy[iFocusedPC] = iPowerCount = 0;
				idX[iFocusedPC] = iTemp;
				idY[iFocusedPC] = 0;
			}
			break;
		case '0':
			if ( !(iState[iFocusedPC] == 8 || iState[iFocusedPC] == 7 || iState[iFocusedPC] == 2 || iState[iFocusedPC] == 3 || iState[iFocusedPC] == 11) ) {
				iState[iFocusedPC] = 6;
				iPowerCount++;
				if ( iPowerCount % 2 == 0 ) {
					// Energy rises only on every second press of '0' and is capped at 4 plus the
					// unit's iStatus entry; six presses from zero give 3.
					iPowerEnergy[iFocusedPC] = Math.min(iPowerEnergy[iFocusedPC] + 1, 4 + iStatus[4+iUnit[iFocusedPC]*4]);
				}
				iAttackTimeCounter = iAniCounter[iFocusedPC] = 0;
				bPunch = false;
			}
			break;
		case '7':
			if ( iState[iFocusedPC] == 0 || iState[iFocusedPC] == 5 || iState[iFocusedPC] == 4 ) {
				// Adding 3 - 1 before the modulo keeps the result non-negative, so focus 0 goes to
				// 2.
				iFocusedPC = (iFocusedPC + 3 - 1)%3;
				LoadPlayer();
				setCharacterIdle();
				
				iComboDelay += 3;
				// iTemp/iTemp2 are reused here as scratch space. Positions rotate so slot 0's
				// coordinates move to slot 2 and the others shift down one.
				iTemp = iX[0];
				iTemp2 = iY[0];
				for ( i = 0;i<2;i++ ) {
					iX[i] = iX[i+1];
					iY[i] = iY[i+1];
				}
				iX[2] = iTemp;
				iY[2] = iTemp2;
				soundPlay(10);
			}
			break;
		case '9':
			if ( iState[iFocusedPC] == 0 || iState[iFocusedPC] == 5 || iState[iFocusedPC] == 4 ) {
				iFocusedPC = (iFocusedPC + 1)%3;
				LoadPlayer();
				setCharacterIdle();
				
				iComboDelay += 3;
				// This is the reverse rotation: slot 2's coordinates move to slot 0 and the others
				// shift up one.
				iTemp = iX[2];
				iTemp2 = iY[2];
				for ( i = 1;i>=0;i-- ) {
					iX[i+1] = iX[i];
					iY[i+1] = iY[i];
				}
				iX[0] = iTemp;
				iY[0] = iTemp2;
				soundPlay(10);
			}
			break;
		case '1':
			if ( iPCItemNum == 0 ) {
				break;
			}
			// If no type-3 item is found, iATemp ends equal to iPCItemNum and nothing is spent.
			for ( iATemp = 0;iATemp<iPCItemNum;iATemp++ ) {
				if ( iPCItemType[iATemp] == 3 ) {
					break;
				}
			}
			// Slot 3 is used only while iUnit[3] is 10; a second helper cannot be summoned while
			// one is active.
			if ( iATemp != iPCItemNum && iUnit[3] == 10 ) {
				iTemp = 0;
				iUnit[3] = 7;
				iState[3] = 0;
				iX[3] = -30;
				// These stages place the helper lower, at SCREEN_H + 2 rather than SCREEN_H - 7.
				switch ( iStage ) {
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
					iY[3] = SCREEN_H + 2;
					break;
				default:
					iY[3] = SCREEN_H - 7;
				}
				idX[3] = 10;
				idY[3] = 0;
				iBasisdX[3] = 10;
				iBasisdY[3] = 0;
				iDir[3] = iAniCounter[3] = 0;
				iNPCNum++;
				iPCItemNum = Math.max(iPCItemNum-1, 0);
				// The used item is removed by shifting later entries left. The freed last slot is
				// set to type 7.
				for ( ;iATemp<iPCItemNum;iATemp++ ) {
					iPCItemType[iATemp] = iPCItemType[iATemp+1];
				}
				iPCItemType[iPCItemNum] = 7;
				soundPlay(11);
			}
			break;
		case '3':
			if ( iPCItemNum == 0 ) {
				break;
			}
			for ( iATemp = 0;iATemp<iPCItemNum;iATemp++ ) {
				if ( iPCItemType[iATemp] == 4 ) {
					break;
				}
			}
			if ( iATemp != iPCItemNum && iUnit[3] == 10 ) {
				iUnit[3] = 6;
				iState[3] = 0;
				// The start x falls between -10 and -29, so the helper enters from off the left
				// edge.
				iX[3] = -10-Math.abs(god.nextInt()%20);
				switch ( iStage ) {
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
					iY[3] = SCREEN_H + 2;
					break;
				default:
					iY[3] = SCREEN_H - 7;
				}
				idX[3] = 5;
				idY[3] = 0;
				iBasisdX[3] = 5;
				iBasisdY[3] = 0;
				iDir[3] = iAniCounter[3] = 0;
				iNPCNum++;
				iPCItemNum = Math.max(iPCItemNum-1, 0);
				for ( ;iATemp<iPCItemNum;iATemp++ ) {
					iPCItemType[iATemp] = iPCItemType[iATemp+1];
				}
				iPCItemType[iPCItemNum] = 7;
				soundPlay(11);
			}
			break;
		case Canvas.FIRE:
		case '5':
			bPunch = true;
			break;
		default:
			break;
		}
	}
	/**
	 * Besides answering, this sets k to the state a move should enter and iTemp/iTemp2 to the step
	 * size; the direction cases in keyPlay rely on those side effects.
	 */
	private boolean canMove() {
		iTemp = iBasisdX[iFocusedPC];
		iTemp2 = iBasisdY[iFocusedPC];
		switch ( iState[iFocusedPC] ) {
		case 0:                                     //基本
		case 1:
		case 4:
		case 6:
			k = 0;
			break;
		case 2:
		case 3:
		case 7:
		case 11:
			return false;
		// State 8 moves at a third of the base step with integer division, so a base step of 10
		// becomes 3.
		case 8:
			k = 8;
			iTemp /= 3;
			iTemp2 /= 3;
			break;
		default:
			return false;
		}
		return true;
	}
	private void drawPlay() {
		// Draw order sets layering, because each later call paints over the earlier ones.
		setBack();
		if ( iEnemyUnit[17] != 0 ) {
			drawBoss();
		}
		drawCharacter();
		drawItem();
		drawZako();
		if ( iNPCNum > 0 ) {
			drawNPC();
		}
		DrawInterface();
		for ( i = 0;i<iPCItemNum;i++ ) {
			// Icons are picked by type modulo 4, so type 7 shows icon 3.
			offGfx.drawImage(imgIcon[iPCItemType[i]%4], ITEM_BASE_X + i * ITEM_WIDTH, ITEM_BASE_Y, 0);
		}
		if ( iCombo > 0 ) {
			offGfx.drawImage(imgSubTemp[8], 8, 40, 0);
			drawNumber(56, 40, iCombo, 0);
		}
	}
	private void drawCharacter() {
		for ( i = 0;i<3;i++ ) {
			// The focused character is drawn last, at i = 2, so it appears on top. For focus 0 the
			// order is 2, 1, 0.
			iTemp = (iFocusedPC + 2 - i)%3;
			if ( iTemp == iFocusedPC ) {
				j = 0;
			} else {
				// Only the focused character uses body frame 0. The others use 14 + 2 * slot; for
				// example, slot 1 uses frame 16.
				j = 14 + (iTemp<<1);
			}
			x = iX[iTemp];
			y = iY[iTemp];
			switch ( iUnit[iTemp] ) {           //キャラ
			case 0:
				switch ( iState[iTemp] ) {            //状態
				case 0:                             //基本
				case 8:
				case 11:
					offGfx.drawImage(imgPlayer[j], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[6 + (iTimer%2)], x-10, y-4, 0);
					break;
				case 1:
					offGfx.drawImage(imgPlayer[1], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[12], x+9, y-1, 0);
					break;
				case 2:
					offGfx.drawImage(imgPlayer[2], x-12, y-7, 0);
					if ( iAniCounter[iTemp] == 0 ) {
						offGfx.drawImage(imgPlayer[13], x-3, y+2, 0);
					}
					break;
				case 3:
					// j is reused as a loop index here. That works because it is recomputed for
					// each character before it is read again.
					for ( j = 4;j<10;j++ ) {
						if ( iUnit[j] == 0 ) {
							offGfx.drawImage(imgPlayer[20], iX[j]-12, iY[j]-7, 0);
						}
					}
					offGfx.drawImage(imgPlayer[2], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[13], x-3, y+2, 0);
					break;
				case 4:                             //歩き
					// Only the focused character animates while walking. The others use a fixed
					// frame.
					if ( j == 0 ) {
						offGfx.drawImage(imgPlayer[3 + (iTimer%2)], x-9, y-12, 0);
					} else {
						offGfx.drawImage(imgPlayer[15], x-9, y-12, 0);
					}
					break;
				case 6:                             //エネルギー
					offGfx.drawImage(imgPlayer[5], x-8, y-12, 0);
					if ( iTimer%2 == 1 ) {
						offGfx.drawImage(imgPlayerSub[3], x+1, y+3, 0);
					}
					switch ( iTimer%3 ) {
					case 0:
						offGfx.drawImage(imgPlayerSub[0], x-10, y-6, 0);
						break;
					case 1:
						offGfx.drawImage(imgPlayerSub[1], x-5, y+5, 0);
						break;
					case 2:
						offGfx.drawImage(imgPlayerSub[2], x+5, y-8, 0);
						break;
					}
					break;
				case 7:
					offGfx.drawImage(imgPlayer[0], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[6 + (iTimer%2)], x-10, y-4, 0);
					// Anchor 3 centres the spark on its point. The offset varies from -3 to 4 on
					// each axis every frame.
					offGfx.drawImage(imgSubTemp[6 +Math.abs(god.nextInt()%2)], x + Math.abs(god.nextInt()%8)-3, y + Math.abs(god.nextInt()%8)-3, 3);
					break;
				}
				break;
			case 1:
				switch ( iState[iTemp] ) {            //状態
				case 0:                             //基本
				case 8:
				case 11:
					offGfx.drawImage(imgPlayer[j], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[8 + (iTimer%2)], x-10, y-4, 0);
					break;
				case 1:
					offGfx.drawImage(imgPlayer[1], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[12], x+7, y-14, 0);
					break;
				case 2:
					offGfx.drawImage(imgPlayer[2], x-12, y-7, 0);
					if ( iAniCounter[iTemp] == 0 ) {
						offGfx.drawImage(imgPlayer[13], x, y-21, 0);
					}
					break;
				case 3:
					offGfx.drawImage(imgPlayer[20], x-12, y-7, 0);
					// This maps charge to the number of pieces drawn, from 1 to 4.
					switch ( iPowerEnergy[iFocusedPC] ) {
					case 1:
						k = 1;
						break;
					case 2:
					case 3:
						k = 2;
						break;
					case 4:
					case 5:
						k = 3;
						break;
					case 6:
						k = 4;
						break;
					}
					for ( j = 0;j<k;j++ ) {
						offGfx.drawImage(imgPlayerSub[j+4], iX[iFocusedPC] + 20 + 20*j -1, iY[iFocusedPC]
								+5 - 4*(j+1), 0);
					}
					// The cases fall through on purpose, so k = 3 draws pieces 2, 1 and 0.
					switch ( k ) {
					case 4:
						offGfx.drawImage(imgPlayerSub[3], iX[iFocusedPC]
								+20+13+20*3, iY[iFocusedPC] + 5 - 24, 0);
					case 3:
						offGfx.drawImage(imgPlayerSub[2], iX[iFocusedPC]
								+20+13+20*2, iY[iFocusedPC] + 5 -16, 0);
					case 2:
						offGfx.drawImage(imgPlayerSub[1], iX[iFocusedPC]
							+20+13+20*1, iY[iFocusedPC] + 5 - 12, 0);
					case 1:
						offGfx.drawImage(imgPlayerSub[0], iX[iFocusedPC]
							+20+13+4, iY[iFocusedPC] + 5 - 6, 0);
					}
					break;
				case 4:                       //歩き
					if ( j == 0 ) {
						offGfx.drawImage(imgPlayer[3 + (iTimer%2)], x-9, y-12, 0);
					} else {
						offGfx.drawImage(imgPlayer[17], x-9, y-12, 0);
					}
					break;
				case 6:                             //エネルギー
					offGfx.drawImage(imgPlayer[3], x-9, y-12, 0);
					if ( iTimer%2 == 1 ) {
						offGfx.drawImage(imgPlayer[5], x-9, y-12, 0);
					}
					break;
				case 7:
					offGfx.drawImage(imgPlayer[0], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[8 + (iTimer%2)], x-10, y-4, 0);
					offGfx.drawImage(imgSubTemp[6 +Math.abs(god.nextInt()%2)], x + Math.abs(god.nextInt()%8)-3, y + Math.abs(god.nextInt()%8)-3, 3);
					break;
				}
				break;
			case 2:
				switch ( iState[iTemp] ) {            //状態
				case 0:                             //基本
				case 8:
				case 11:
					offGfx.drawImage(imgPlayer[j], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[10 + (iTimer%2)], x-10, y-4, 0);
					break;
				case 1:
					offGfx.drawImage(imgPlayer[1], x-12, y-7, 0);
					if ( iAniCounter[iTemp] == 0 ) {
						offGfx.drawImage(imgPlayer[12], x+16, y+2, 0);
					}
					break;
				case 2:
					offGfx.drawImage(imgPlayer[2], x-12, y-7, 0);
					if ( iAniCounter[iTemp] == 0 ) {
						offGfx.drawImage(imgPlayer[13], x+13, y+2, 0);
					}
					break;
				case 3:
					offGfx.drawImage(imgPlayer[2], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[13], x+13, y+2, 0);
					for ( j = 4;j<10;j++ ) {
						if ( iUnit[j] == 2 ) {
							offGfx.drawImage(imgPlayer[20], iX[j]-12, iY[j]-7, 0);
							offGfx.drawImage(imgPlayer[13], iX[j]+13, iY[j]+2, 0);
						}
					}
					break;
				case 4:                             //歩き
					if ( j == 0 ) {
						offGfx.drawImage(imgPlayer[3 + (iTimer%2)], x-9, y-12, 0);
					} else {
						offGfx.drawImage(imgPlayer[19], x-9, y-12, 0);
					}
					break;
				case 6:                             //エネルギー
					offGfx.drawImage(imgPlayer[3 + (iTimer%2)], x-9, y-12, 0);
					break;
				case 7:
					offGfx.drawImage(imgPlayer[0], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[10 + (iTimer%2)], x-10, y-4, 0);
					offGfx.drawImage(imgSubTemp[6 +Math.abs(god.nextInt()%2)], x + Math.abs(god.nextInt()%8)-3, y + Math.abs(god.nextInt()%8)-3, 3);
					break;
				}
				break;
			}
		}
	}
}
