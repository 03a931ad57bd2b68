import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {
	/** ************　エンディング　******************* */
	private int iEndingPhase ; 
	private int iBasisY ; 

	int iStatus[];
	String tempStr[];
	// last dialogue index of each stage's scene
	private byte SceneSpeechIndex[] = {33, 6, 12, 9, 51, 12, 12, 9, 6, 6, 42, 9, 6, 9, 24, 15, 54};
	/**
	 * A scene change is requested by setting iNS to the target scene and then bCS to true.
	 */
	private static boolean bCS = false;
	private static int iNS = 0;
	private int iTimer = 0;
	private int iTimer_Sub = 0;
	private int iTimerForMill = 0;
	private int i;
	private int j;
	private int k;
	private int x;
	private int y;
	private int z;
	private int iTemp;
	private int iTemp2;
	private int keyCode;
	static int iStage = 0;
	private boolean bUnlimitMode;
	int PanHP[][] = {{90, 110, 130}, {80, 99, 120}, {70, 90, 110}};
	private int iUnit[] = new int[10];
	private int iState[] = new int[10];
	private int iHP[] = new int[10];
	private int iBasisdX[] = new int[10];
	private int iBasisdY[] = new int[10];
	private int PanPower[][] = {{8, 12, 16}, {6, 9, 12}, {7, 10, 14}};
	private int iHPColor[][] = {{4849493, 11993003, 2405973}, {16777045, 16777045, 11974144},
			{16711680, 16749227, 11927552}};
	private int iAniCounter[] = new int[10];
	private int iX[] = new int[10];
	private int iY[] = new int[10];
	private int idX[] = new int[10];
	private int idY[] = new int[10];
	private int iDir[] = new int[10];
	private int iScore = 0;
	private int iFlour = 0;
	private int iFocusedPC;
	private int iPowerEnergy[] = new int[3];
	private int iMaxCombo;
	private int iPCItemType[];
	private int iPCItemNum;
	private int iEnemyAniCounter[] = new int[18];
	private int ItemPrice[][];
	private int iWorldSpot;
	private int DIALOGUE_BOX_HEIGHT;
	private int iFaceNum;
	private int iFaceDir;
	static int SCREEN_H;
	static int SCREEN_W;
	static int BassY;
	static int BassX;
	static int RiveY;
	static int RiveX;
	static int iCX;
	static int iCY;

	private void keyEnding() {
		String strFaceNum;

		switch (keyCode) {
		case Canvas.FIRE:
		case Canvas.KEY_NUM5:
			switch (iEndingPhase) {
			case 0:
				if (iDialogueIndex == 4) {
					iEndingPhase++;
					// Phase 1 starts with unit 3 entering from off-screen left (x = -40), moving 8
					// pixels per step.
					iUnit[3] = 7;
					iState[3] = 0;
					iX[3] = -40;
					iY[3] = SCREEN_H - 7 - iBasisY;
					idX[3] = 8;
					idY[3] = 0;
					iBasisdX[3] = 8;
					iBasisdY[3] = 0;
					iDir[3] = 0;
					iAniCounter[3] = 0;
					break;
				}

				// Skips past the two text lines just shown to reach the face-code entry. The ++
				// below then leaves the index on the first text line of the next speech, so
				// entries come in groups of three.
				iDialogueIndex += 2;
				// the first two digits of the line give the face number and direction
				strFaceNum = tempStr[iDialogueIndex];
				// Subtracting 0x30 turns an ASCII digit character into its value ('3' gives 3).
				// The line must start with two digits or the values are meaningless.
				iFaceNum = (int) strFaceNum.charAt(0)- 0x30;
				int num = (int) strFaceNum.charAt(1) - 0x30;
				iFaceDir = (num == 0) ? 0 : 1;
				iDialogueIndex++;
				break;
			case 2:
				if (iDialogueIndex == 10) {
					iEndingPhase++;
				} 
				iDialogueIndex += 2;
				strFaceNum = tempStr[iDialogueIndex];
				iFaceNum = (int) strFaceNum.charAt(0)- 0x30;
				num = (int) strFaceNum.charAt(1) - 0x30;
				iFaceDir = (num == 0) ? 0 : 1;
				iDialogueIndex++;
				break;
			case 3:
				iEndingPhase++;
				iEnemyAniCounter[0] = 0;
				
				break;
			case 5:
				iDialogueIndex += 2;
				// SceneSpeechIndex holds the last dialogue index of each stage's scene. Reaching
				// it ends the talk and switches the background to stage 4 before the next phase.
				if (iDialogueIndex >= SceneSpeechIndex[iStage]) {
					iEndingPhase++;
					soundPlay(1);

					iStage = 4;
					initBack();
					LoadBack();
				} else {
					strFaceNum = tempStr[iDialogueIndex];
					iFaceNum = (int) strFaceNum.charAt(0)- 0x30;
					num = (int) strFaceNum.charAt(1) - 0x30;
					iFaceDir = (num == 0) ? 0 : 1;
				}
				iDialogueIndex++;
				break;
			case 6:
				soundPlay(3);
				iNS = 13;
				bCS = true;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/** ************　ゲームオーバー　******************* */
	private void LoadGameOver() {
		// Dropping the old array and collecting garbage before loading lets the previous images be
		// freed first, which limited-heap devices may need.
		imgGameTemp = null;
		imgGameTemp = new Image[2];
		Runtime.getRuntime().gc();
		
		try {
			imgGameTemp[0] = Image.createImage("/res/fr0.png");
			Runtime.getRuntime().gc();
			imgGameTemp[1] = Image.createImage("/res/fr1.png");
		} catch (Exception exception) {
		}
	}

	private void initGameOver() {
		if (bUnlimitMode == true) {
			if (iStatus[22] < iScore) {
				iStatus[22] = iScore;
			} 
			if (iStatus[23] < iFlour) {
				iStatus[23] = iFlour;
			} 
			// Best time is stored as the pair iStatus[25]/iStatus[26]. Both are written together
			// so the two parts always come from the same run.
			if (iStatus[26] < iTimerForMill || (iStatus[26] >= iTimerForMill && iStatus[25] < iTimer)) {
				iStatus[25] = iTimer;
				iStatus[26] = iTimerForMill;
			} 
			if (iStatus[24] < iMaxCombo) {
				iStatus[24] = iMaxCombo;
			} 
			// In unlimited mode the carried items are reset from the saved slots iStatus[16..20].
			for (i = 0; i < 5; i++) {
				iPCItemType[i] = iStatus[16 + i];
			}
		}else {
			CheckStoryModeScore();
			iStatus[0] = iStage;
			iStatus[27] = iWorldSpot;
		}
		SaveRecordData(2, 0);
		soundPlay(6);
	}

    private void DrawGameOver() {
    	drawPlay();
    	offGfx.drawImage(imgGameTemp[0],iCX -32,iCY -5,0);
    	offGfx.drawImage(imgGameTemp[1],iCX +3,iCY -5,0);
    	Four_Write_Text("1:Restart  2:Exit", iCX, iCY +16, Graphics.TOP|Graphics.HCENTER,0, 16777215);
    }

    private void keyGameOver() {
		switch (keyCode) {
		// 49 and 50 are the key codes of '1' and '2', matching the "1:Restart  2:Exit" prompt.
		case 49:
			if (bUnlimitMode == false) {
		    	iNS = 4;
		    	bCS = true;
			}else {
				iFocusedPC = 0 ;
				bUnlimitMode = false;
		    	iNS = 5;
		    	bCS = true;
			}
			break;
		case 50:
			iFocusedPC = 0 ;
	    	iNS = 13;
	    	bCS = true;
			break;
		default:
			break;
		}
    } 
    
	/** ************ Shop ******************* */

	private int iMenu = 0;
	private int iItemMenu;
	private int iPurchase;

	private int iDialogueIndex = 0;
	private boolean iUnlimitModeShop = false;
	private int iUnlimitModeShopX;

	Image imgTemp[] = null;
	Image imgSubTemp[] = null;
	Image imgGameTemp[] = null;
	Image imgIcon[] = null;
	Graphics offGfx = null;

	private void LoadShop() {
		imgTemp = null;
		imgSubTemp = null;
		imgTemp = new Image[2];
		imgSubTemp = new Image[20];
		Runtime.getRuntime().gc();

        LoadBack();
		try {
			imgTemp[1] = Image.createImage("/res/ac2.png");
			imgTemp[0] = Image.createImage("/res/f4.png");

			for (i = 0; i < 20; i++) {
				imgSubTemp[i] = Image.createImage("/res/s" + i + ".png");
				Runtime.getRuntime().gc();			
			}
		} catch (Exception exception) {
			System.out.println(exception);
		}

		LoadIcon();
	}

	private void initShop() {
		tempStr = new String[12];
		ReadRecordData(9);
		iMenu = 0;
		iItemMenu = 0;
		iPurchase = 0;

		iTimer_Sub = 0;
		initBack();
	}

	private void DrawShopBack() {
		setBack();
//	メインウィンドウ（Outline)
		offGfx.setColor(0);
		offGfx.fillRoundRect(iCX - 58, iCY - 44, 116, 84, 8, 8);
		offGfx.setColor(11974399);
		offGfx.fillRoundRect((iCX - 58) + 2, (iCY - 44) + 2, 116 - 4, 84 - 4, 8, 8);

		offGfx.setColor(9587199);
		offGfx.drawLine(iCX - 23, iCY - 42, iCX - 23, iCY + 38);
		offGfx.drawLine(iCX - 23, iCY - 42 + 13, iCX + 56, iCY - 42 + 13);

//	アイテム選択ウィンドウ（Outline)	
		for (i = 0; i < 3; i++) {
			j = i * 25;
			offGfx.setColor(16777215);
			offGfx.fillRoundRect(iCX - 19 + j, iCY - 17, 20, 26, 8, 8);
			offGfx.setColor(9587199);
			offGfx.drawRect(iCX - 20 + j, iCY - 18, 22, 28);
			offGfx.fillRect(iCX - 20 + j, iCY - 18 + 30, 22, 12);
		}

		offGfx.drawImage(imgSubTemp[7], iCX + 46, iCY - 42, 0);
	}

	private void DrawShopIn() {
		// The curtain opens or closes over 10 steps of iTimer_Sub (0..10). Each step uncovers a
		// tenth of the width and 17 pixels of height.
		int lUMj = iUnlimitModeShopX / 10;
		int iDisPlayX = RiveX - (RiveX/10) * iTimer_Sub;
		int iDisPlayY = RiveY - (RiveY/10) * iTimer_Sub;
		
		offGfx.setColor(0);
		offGfx.fillRect(BassX,BassY, lUMj * iTimer_Sub,RiveY);
		offGfx.fillRect(BassX,BassY, RiveX, 17 * iTimer_Sub);
		offGfx.fillRect(lUMj * iTimer_Sub +iDisPlayX ,BassY, RiveX - (lUMj * iTimer_Sub +iDisPlayX) , RiveY);
		offGfx.fillRect(BassX, 17 * iTimer_Sub +iDisPlayY, RiveX, RiveY - (17 * iTimer_Sub +iDisPlayY));
	}

    private void DrawShop() {
		// The unlimited-mode entry counts iTimer_Sub up to 10. The normal shop counts it back down
		// in the block at the end of this method.
		if (iUnlimitModeShop == true) {
			setBack();
			drawItem();
			drawCharacter();
			DrawInterface();
			DrawShopIn();
			if (iTimer_Sub == 10) {
				iUnlimitModeShop = false;
			} else {
				iTimer_Sub++;
			}
			return;
		}
		DrawShopBack();
		DrawInterface();
		switch (iMenu) {
		case 0:
		case 1:
		case 2:
			offGfx.drawImage(imgIcon[iMenu], iCX - 13, iCY - 40, 0);
			offGfx.drawImage(imgSubTemp[iMenu + 11], iCX, iCY - 41, 0);

			// Each character has a block of four status slots starting at 2 + 4*menu. The first
			// three are HP level, power level and the third upgrade level, each 0..2. For menu 1,
			// that gives slots 6, 7 and 8.
			i = 2 + (iMenu << 2);
			j = 3 + (iMenu << 2);
			k = 4 + (iMenu << 2);
			offGfx.drawImage(imgSubTemp[0], iCX - 18, iCY - 14, 0);
			z = ItemPrice[0][iStatus[i]];
			if (z != 0) {
				drawNumber(iCX - 13, iCY + 15, z, 1);
			}
			offGfx.drawImage(imgSubTemp[iMenu + 1], iCX + 7, iCY - 14, 0);
			z = ItemPrice[1][iStatus[j]];
			if (z != 0) {
				drawNumber(iCX + 12, iCY + 15, z, 1);
			}
			offGfx.drawImage(imgSubTemp[iMenu + 4], iCX + 32, iCY - 14, 0);
			z = ItemPrice[2][iStatus[k]];
			if (z != 0) {
				drawNumber(iCX + 37, iCY + 15, z, 1);
			}

			offGfx.setColor(16777215);

			for (iTemp = 0; iTemp < 3; iTemp++) {
				offGfx.drawImage(imgSubTemp[iTemp + 16], iCX - 54, iCY - 34 + iTemp * 24, 0);
				offGfx.drawImage(imgSubTemp[19], iCX - 38, iCY - 34 + iTemp * 24, 0);
				offGfx.fillRect(iCX - 55, iCY - 34 + 8 + iTemp * 24, 31, 10);
                offGfx.drawImage(imgSubTemp[15], iCX - 7 + iTemp * 25, iCY + 15, 0);
			}

			drawNumber(iCX - 29, iCY - 34, iStatus[i] + 1, 1);
			drawNumber(iCX - 29, iCY - 34 + 24, iStatus[j] + 1, 1);
			drawNumber(iCX - 29, iCY - 34 + 24 + 24, iStatus[k] + 1, 1);

			// Turns the HP level into 1..6 pips, scaled between 50 and PanHP[0][2] (130). For
			// example, HP 90 gives 1 + 40*5/80 = 3.
			x = 1 + (PanHP[iMenu][iStatus[i]] - 50) * 5 / (PanHP[0][2] - 50);
			// Power pips are scaled against PanPower[0][2] (16). For example, power 12 gives 1 +
			// 60/16 = 4.
			y = 1 + PanPower[iMenu][iStatus[j]] * 5 / PanPower[0][2];
			for (iTemp = 0; iTemp < 6; iTemp++) {
				if (iTemp <= x)
					offGfx.drawImage(imgSubTemp[8], iCX - 54 + iTemp * 5, iCY - 25, 0);
				if (iTemp <= y)
					offGfx.drawImage(imgSubTemp[8], iCX - 54 + iTemp * 5, iCY - 1, 0);
				if (iTemp <= iStatus[4 + (iMenu << 2)])
					offGfx.drawImage(imgSubTemp[8], iCX - 54 + iTemp * 5, iCY + 23, 0);
			}

			// tempStr has 12 lines, two per choice. Menus 0-2 use lines 0-5, and menu 3 uses lines
			// 6-11.
			iDialogueIndex = iItemMenu << 1;
			break;
		case 3:
			offGfx.drawImage(imgSubTemp[14], iCX, iCY - 41, 0);

			setClipImage(iCX - 18, iCY - 16, 20, 24, imgTemp[1], iCX - 52, iCY - 18);
			drawNumber(iCX - 13, iCY + 15, ItemPrice[3][0], 1);
			offGfx.drawImage(imgSubTemp[15], iCX - 7, iCY + 15, 0);

			setClipImage(iCX + 7, iCY - 16, 19, 24, imgIcon[9], iCX + 5, iCY - 16);
			drawNumber(iCX + 12, iCY + 15, ItemPrice[3][1], 1);
			offGfx.drawImage(imgSubTemp[15], iCX + 18, iCY + 15, 0);

			offGfx.drawImage(imgSubTemp[10], iCX + 32, iCY - 14, 0);
			iDialogueIndex = 6 + (iItemMenu << 1);
			for (i = 0; i < iPCItemNum; i++) {
				offGfx.drawImage(imgIcon[iPCItemType[i]], iCX - 45, iCY - 35 + i * 12, 0);
			}
			break;
		}

		offGfx.setColor(56064);
		offGfx.drawRect(iCX - 22 + iItemMenu * 25, iCY - 20, 26, 46);
		offGfx.setColor(16777215);
		offGfx.drawRect(iCX - 21 + iItemMenu * 25, iCY - 19, 24, 44);
		offGfx.setColor(46592);
		offGfx.drawRect(iCX - 20 + iItemMenu * 25, iCY - 18, 22, 42);
		
		DrawDialogue(0, 0);
		offGfx.setColor(16777215);
		x = iCX - 50;
		y = SCREEN_H - DIALOGUE_BOX_HEIGHT + 2;

		switch (iPurchase) {
		case 0:
			offGfx.drawString("Good Job.", x, y, 0);
			offGfx.drawString("What can I do for you?", x, y + 14, 0);
			break;
		case 1:
			offGfx.drawString(tempStr[iDialogueIndex], x, y, 0);
			offGfx.drawString(tempStr[iDialogueIndex + 1], x, y + 14, 0);
			break;
		case 2:
			if (iMenu == 3 && iItemMenu == 2) {
				offGfx.drawString("OUT : OK", x, y, 0);
				offGfx.drawString("CANCEL: *", x, y + 14, 0);
			} else {
				offGfx.drawString("BUY : OK", x, y, 0);
				offGfx.drawString("CANCEL: *", x, y + 14, 0);
			}
			break;
		case 4:
		case 6:
			offGfx.drawString("We could not", x, y, 0);
			offGfx.drawString("afford to get it.", x, y + 14, 0);
			break;
		case 5:
			offGfx.drawString("We have lack", x, y, 0);
			offGfx.drawString("of Spice.", x, y + 14, 0);
			break;
		}

		if (iTimer_Sub > 0) {
			DrawShopIn();
			iTimer_Sub--;
		}
	}

	private void keyShop() {
		switch (iPurchase) {
		case 0:
			iPurchase = 1;
			break;
		case 1:
			switch (keyCode) {
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				soundPlay(2);
				if (iMenu == 0) {
					iMenu = 3;
				} else {
					iMenu--;
				}
				break;
			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				soundPlay(2);
				if (iItemMenu > 0) {
					iItemMenu--;
				}
				break;
			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				soundPlay(2);
				if (iItemMenu < 2) {
					iItemMenu++;
				}
				break;
			case Canvas.DOWN:
			case Canvas.KEY_NUM8:
				soundPlay(2);
				if (iMenu == 3) {
					iMenu = 0;
				} else {
					iMenu++;
				}
				break;
			case Canvas.FIRE:
			case Canvas.KEY_NUM5:
				// The third slot of menu 3 is the exit choice, not an item.
				if (iMenu == 3 && iItemMenu == 2) {
					soundPlay(3);
					if (bUnlimitMode == true) {
						iNS = 5;
					} else {
						iNS = 6;
					}
					bCS = true;
					return;
				}

				if (iMenu == 3) {
					// At most 5 items can be carried; iPurchase 6 reports that no more can be
					// taken.
					if (iPCItemNum < 5) {
						iTemp2 = ItemPrice[3][iItemMenu];
						if (iFlour >= iTemp2) {
							iPurchase = 2;
						} else {
							iPurchase = 5;
						}
					} else {
						iPurchase = 6;
					}
					break;
				}

				switch (iItemMenu) {
				case 0:
					iTemp = 3;
					break;
				case 1:
					iTemp = 3;
					break;
				case 2:
					iTemp = 3;
					break;
				}

				// An upgrade is offered only while the next level stays below 3, so levels stay in
				// 0..2. The price is looked up by column and current level.
				if (iStatus[2 + (iMenu << 2) + iItemMenu] + 1 < iTemp) {
					iTemp2 = ItemPrice[iItemMenu][iStatus[2 + (iMenu << 2) + iItemMenu]];

					if (iFlour >= iTemp2) {
						iPurchase = 2;
					} else {
						iPurchase = 5;
					}

				} else {
					iPurchase = 6;
				}
				break;
			}
			break;
		case 2:
			switch (keyCode) {
			case Canvas.FIRE:
			case Canvas.KEY_NUM5:
				if (iMenu == 3 && iItemMenu == 2) {
					soundPlay(3);
					bCS = true;
					iNS = 6;
					return;
				}

				if (iMenu == 3) {
					iTemp = ItemPrice[3][iItemMenu];
					iFlour -= iTemp;

					// Items bought here get types 3, 4 or 5, one per column.
					iPCItemType[iPCItemNum] = 3 + iItemMenu;
					iPCItemNum++;
					iPurchase = 1;
					soundPlay(3);
					break;
				}

				switch (iItemMenu) {
				case 0:
					iTemp = 3;
					break;
				case 1:
					iTemp = 3;
					break;
				case 2:
					iTemp = 3;
					break;
				}

				if (iStatus[2 + (iMenu << 2) + iItemMenu] + 1 < iTemp) {
					iTemp2 = ItemPrice[iItemMenu][iStatus[2 + (iMenu << 2) + iItemMenu]];
					iFlour -= iTemp2;
					iStatus[2 + (iMenu << 2) + iItemMenu]++;
					iPurchase = 1;
					soundPlay(3);
				}
				break;
			case Canvas.KEY_STAR:
				iPurchase = 1;
				break;
			}
			break;
		case 4:
		case 5:
		case 6:
			iPurchase = 1;
			break;
		}
	}

	private void DrawInterface() {
		offGfx.drawImage(imgIcon[11], 5, 2, 0);
		drawNumber(60, 2, iScore * 10, 1);
		offGfx.drawImage(imgIcon[7], SCREEN_W - 45, 2, 0);
		drawNumber(SCREEN_W - 10, 2, iFlour, 1);
		j = 3;
		k = SCREEN_W/3;
		for (i = 0; i < 3; i++) {
			x = i * k + 12;
			// k is a third of the screen width, and the HP bar uses 3/5 of it at the top-tier HP.
			// For example, with k = 58 the bar is 34 pixels wide, and HP 90 of 130 fills 34*90/130
			// = 23.
			y = x + (k * 3/5) * iHP[i] / PanHP[i][2];
			z = (k * 2/5) * iPowerEnergy[i] / 6;
			iTemp = (k * 3/5) * PanHP[i][iStatus[2 + (i << 2)]] / PanHP[i][2];
			// The power bar is 2/5 of k at energy 6. Its outline covers 4 + upgrade level units.
			iTemp2 = (k * 2/5) * (4 + iStatus[4 + (i << 2)]) / 6;

			// The bar colour row depends on the share of max HP left. Below a quarter it uses row
			// 2, below three quarters row 1, otherwise row 0. With max 120, HP 29 uses row 2 and
			// HP 89 uses row 1.
			j = PanHP[i][iStatus[2 + (i << 2)]] >> 2;
			if (j > iHP[i]) {
				j = 2;
			} else if ((j << 1) + j > iHP[i]) {
				j = 1;
			} else {
				j = 0;
			}

			if (iFocusedPC == i) {
				offGfx.setColor(0);
				offGfx.fillRect(x, 15, iTemp + 2, 5);
				offGfx.setColor(16777215);
				offGfx.drawRect(x - 1, 14, iTemp + 2, 6);

				offGfx.setColor(iHPColor[j][0]);
				offGfx.drawLine(x, 15, y, 15);
				offGfx.drawLine(x, 17, y, 17);
				offGfx.setColor(iHPColor[j][1]);
				offGfx.drawLine(x, 16, y, 16);
				offGfx.setColor(iHPColor[j][2]);
				offGfx.fillRect(x, 18, y - x + 1, 2);

				offGfx.setColor(0);
				offGfx.fillRect(x, 21, iTemp2, 2);
				offGfx.setColor(16777215);
				offGfx.drawRect(x - 1, 20, iTemp2, 3);
				if (iPowerEnergy[i] != 0) {
					offGfx.setColor(46847); 
					offGfx.fillRect(x, 21, z, 2);
				}
				offGfx.drawImage(imgIcon[i], x - 10, 12, 0);
			} else {
				offGfx.setColor(0);
				offGfx.fillRect(x, 17, iTemp + 2, 2);
				offGfx.setColor(16777215);
				offGfx.drawRect(x - 1, 16, iTemp + 2, 3);

				offGfx.setColor(iHPColor[j][1]);
				offGfx.drawLine(x, 17, y, 17);
				offGfx.setColor(iHPColor[j][2]);
				offGfx.fillRect(x, 18, y - x + 1, 1);

				offGfx.setColor(0);
				offGfx.fillRect(x, 20, iTemp2, 1);
				offGfx.setColor(16777215);
				offGfx.drawRect(x - 1, 19, iTemp2, 2);
				offGfx.drawImage(imgIcon[i+4], x - 12, 12, 0);
			}
		}	
	}

}
