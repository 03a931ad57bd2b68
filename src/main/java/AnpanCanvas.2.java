import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {
	private InputStream is = null;
	static int SCREEN_H;
	static int iCX;
	static int iCY;
	int[] iStatus;
	String[] tempStr;
	private int iTimer = 0;
	private int iTimerForMill = 0;
	private int iTimer_Sub = 0;
	private boolean iUnlimitModeShop = false;
	private static int iNS = 0;
	private static boolean bCS = false;

	private int i;
	private int j;
	private int k;
	private int x;
	private int y;
	private int iTemp;
	private int iTemp2;
	private int keyCode;
	private int iFontWidth;

	Random god = new Random();
	Image[] imgTemp = null;
	Image[] imgSubTemp = null;
	Image[] imgGameTemp = null;
	Image[] imgCar = null;
	Image[] imgBack = null;
	Image[] imgIcon = null;
	Image[] imgPlayer = null;
	Image[] imgPlayerSub = null;
	Image[][] imgEnemy = null;

	Graphics offGfx = null;

	private boolean bScroll = true;

	static int iStage = 0;
	private int iEndlessCount;

	private boolean bUnlimitMode = false;

	int[][] PanHP = { { 90, 110, 130 }, { 80, 99, 120 }, { 70, 90, 110 } };
	private int[][] PanSpeed = { { 11, 7, 9 }, { 11, 8, 10 }, { 11, 10, 13 } };

	private int iStageInfoIndex;
	private byte[] StageInfo = null;
	private boolean isNoBossStage;
	byte[][] StageNum = { { 0 }, { 1, 1 }, { 1, 2 }, { 2, 1 }, { 2, 2 }, { 3, 1 },
			{ 3, 2 }, { 3, 3 }, { 4, 1 }, { 4, 2 }, { 4, 3 }, { 5, 1 }, { 5, 2 },
			{ 5, 3 }, { 6, 1 }, { 6, 2 }, { 6, 3 } };

	private int[] iUnit = new int[10];
	private int[] iState = new int[10];
	private int[] iHP = new int[10];
	private int[] iPower = new int[10];
	private int[] iBasisdX = new int[10];
	private int[] iBasisdY = new int[10];
	private int[][] PanPower = { { 8, 12, 16 }, { 6, 9, 12 }, { 7, 10, 14 } };
	private int[] iAniCounter = new int[10];
	private int[] iX = new int[10];
	private int[] iY = new int[10];
	private int[] idX = new int[10];
	private int[] idY = new int[10];
	private int[] iDir = new int[10];

	private int iScore = 0;
	private int iFlour = 0;

	private int iFocusedPC; // 플레이어가 조종 중인 팬
	private int[] iPowerEnergy = new int[3];
	private int iHitCount;
	private int iPowerCount;
	private boolean bPunch;
	private boolean bUndead; // 무적모드
	private boolean bUnlimitedUndead;

	private int iCombo;
	private int iMaxCombo;
	private int iComboDelay;
	private int iComboAppearTime;
	private int iNPCNum;
	private int iEnemyNum;
	private int iNextGroupNum;
	private int iEnemyDistance;
	private int iEnemyAppearanceDistance;
	private int iGroup[][] = new int[5][2];
	private int iKilledGroup[][] = new int[5][2];

	private int[] iHuggedEnemy = new int[3]; // 플레이어를 잡은 녀석

	private int[] iHuggedEnemyHit = new int[3];
	private int[] iEnemyUnit = new int[18];
	private int[] iEnemyColor = new int[18];
	private int[] iEnemyHP = new int[18];
	private int[] iEnemyGroup = new int[18];
	private int iKillCount;
	private int iTotalEnemyCount;
	private int[] iPCItemType;
	private int iPCItemNum;

	private int[] iEnemyState = new int[18];
	private int[] iEnemyX = new int[18];
	private int[] iEnemyY = new int[18];
	private int[] iEnemydX = new int[18];
	private int[] iEnemydY = new int[18];
	private int[] iEnemyAniCounter = new int[18];
	private int iEnemyGroupInfoIndex;
	private int iGroupEnemyNum;
	private int iGroupIndex;
	private int iGroupPosition;
	private int iBossNum;
	private int iBossMaxHP;
	private int iBossTotalHP;
	private int iUnlimitModeShopNum;
	private int iUnlimitModeBeforShopTimer;

	private int[] iItemType;

	private int iWorldSpot;
	private int iWorldMapPhase;
	private int DIALOGUE_BOX_HEIGHT;
	private byte[][] WorldMapStageInfo;
	private int[][] WorldMapSpotInfo;
	private int[] NextStageInfo;

	static int BassX;
	static int RiveY;
	static int RiveX;

	private void DrawWorldMap() {
		setBack();

		// iTemp2 counts 0..n-1 where n is the current spot's path-dot count, so the dots fill in
		// one per frame and restart; a spot with a count of zero makes this divide by zero.
		iTemp2 = iTimer % WorldMapSpotInfo[iWorldSpot][0];

		if (SCREEN_H >= 160) {
			offGfx.setColor(0x000000);
			offGfx.drawRoundRect(iCX - 58, iCY - 67, 116, 129, 8, 8);
			offGfx.drawRoundRect(iCX - 57, iCY - 66, 114, 127, 8, 8);
			offGfx.drawRoundRect(iCX - 56, iCY - 65, 112, 125, 8, 8);

			// Each world spot owns four consecutive strings in tempStr: the title, a one-digit
			// dialogue index, and two lines of text. Spot 3 uses entries 12 to 15.
			k = (iWorldSpot << 2);
			iFontWidth = Font.getDefaultFont().stringWidth(tempStr[k]);
			offGfx.setColor(0x9292AB);
			offGfx.fillRect(iCX + 55 - iFontWidth - 1, iCY - 76, iFontWidth + 2, 14);
			offGfx.setColor(0x000000);
			offGfx.drawRoundRect(iCX + 55 - iFontWidth - 2, iCY - 77, iFontWidth + 3, 14, 8, 8);
			Four_Write_Text(tempStr[k], iCX + 55, iCY - 77, 24, 0x0, 0xFFFFFF);

			// The second string holds an ASCII digit; subtracting 48 turns '2' into index 2.
			DrawDialogue(tempStr[k + 1].charAt(0) - 48, 0);

			x = iCX - 50;
			y = SCREEN_H - DIALOGUE_BOX_HEIGHT + 2;
			for (i = 0; i < 2; i++) {
				Four_Write_Text(tempStr[k + 2 + i], x, y + i * 13, 0, 0x0, 0xFFFFFF);
			}
		}

		// The map always has 22 spots, and WorldMapStageInfo and WorldMapSpotInfo must have at
		// least 22 rows each.
		for (i = 0; i < 22; i++) {
			iTemp = WorldMapStageInfo[i][0];
			x = iCX + WorldMapStageInfo[i][1];
			y = iCY - 5 + WorldMapStageInfo[i][2];
			offGfx.drawImage(imgSubTemp[5], x, y, 0);
			// Every spot icon except type 4 is drawn one pixel right and down, over the base image
			// imgSubTemp[5].
			if (iTemp != 4) {
				x += 1;
				y += 1;
			}
			// Spots already passed stay lit, and the current spot blinks, showing on two frames
			// out of three.
			if (i < iWorldSpot || (i == iWorldSpot && iTimer % 3 < 2)) {
				offGfx.drawImage(imgSubTemp[iTemp], x, y, 0);
			}
		}

		// Spot 10 is drawn a second time on its blink frames, so its icon lands after the earlier
		// spots in draw order.
		if (iWorldSpot == 10 && iTimer % 3 < 2) {
			iTemp = WorldMapStageInfo[10][0];
			x = iCX + WorldMapStageInfo[iWorldSpot][1];
			y = iCY - 5 + WorldMapStageInfo[iWorldSpot][2];
			offGfx.drawImage(imgSubTemp[iTemp], x, y, 0);
		}

		// 이미 지나온 지역의 경로 점 그리기
		for (i = 0; i < iWorldSpot; i++) {
			iTemp = WorldMapSpotInfo[i][0];
			for (j = 0; j < iTemp; j++) {
				// Each path row holds a count followed by x,y pairs, so dot j sits at columns 2j+1
				// and 2j+2. Dot 2 uses columns 5 and 6.
				x = iCX + WorldMapSpotInfo[i][(j << 1) + 1];
				y = iCY - 5 + WorldMapSpotInfo[i][(j << 1) + 2];
				offGfx.drawImage(imgSubTemp[7], x, y, 0);
			}
		}

		// 현재 지역의 경로 점을 타이머에 따라 차례로 채워 그리기
		iTemp = WorldMapSpotInfo[iWorldSpot][0];
		for (i = 0; i < iTemp; i++) {
			x = iCX + WorldMapSpotInfo[iWorldSpot][(i << 1) + 1];
			y = iCY - 5 + WorldMapSpotInfo[iWorldSpot][(i << 1) + 2];
			if (i <= iTemp2) {
				offGfx.drawImage(imgSubTemp[7], x, y, 0);
			} else {
				offGfx.drawImage(imgSubTemp[6], x, y, 0);
			}
		}

		// 아직 가지 않은 지역의 경로 점 그리기
		for (i = iWorldSpot + 1; i < 22; i++) {
			iTemp = WorldMapSpotInfo[i][0];
			for (j = 0; j < iTemp; j++) {
				x = iCX + WorldMapSpotInfo[i][(j << 1) + 1];
				y = iCY - 5 + WorldMapSpotInfo[i][(j << 1) + 2];
				offGfx.drawImage(imgSubTemp[6], x, y, 0);
			}
		}

		// 메뉴로 돌아갈지 묻는 선택창
		if (iWorldMapPhase == 1) {
			drawPopUp(iCX - 60, iCY - 32, 120, 70);
			x = iCX - 45;
			Four_Write_Text("메뉴로 돌아", x, iCY - 15, 0, 0x0, 0xFFFFFF);
			Four_Write_Text("갈까요?    ", x, iCY - 2, 0, 0x0, 0xFFFFFF);
			Four_Write_Text("1:예   2:아니오", x, iCY + 16, 0, 0x0, 0xFFFFFF);
		}
		// The timer also drives the spot blink and the dot fill, so it must advance once per drawn
		// frame.
		iTimer++;
	}

	private void keyWorldMap() {
		switch (keyCode) {
		// While the return-to-menu popup is open, the confirm keys do nothing, so only 1, 2 or the
		// toggle key act.
		case 8:
		case Canvas.KEY_NUM5:
			if (iWorldMapPhase == 1) {
				return;
			}
			soundPlay(3);

			iTemp = NextStageInfo[iWorldSpot];
			// -1 in NextStageInfo marks a spot with no stage to play, and it leads to state 8
			// instead of state 9.
			if (iTemp == -1) {
				iNS = 8;
				bCS = true;
			} else {
				iStage = iTemp;
				iNS = 9;
				bCS = true;
			}
			break;

		case Canvas.KEY_NUM1:
			if (iWorldMapPhase == 1) {
				iNS = 13;
				bCS = true;
			}
			break;

		case Canvas.KEY_NUM2:
			if (iWorldMapPhase == 1) {
				iWorldMapPhase = 0;
			}
			break;

		// Key -8 toggles the return-to-menu popup.
		case -8:
			if (iWorldMapPhase == 1) {
				iWorldMapPhase = 0;
			} else {
				iWorldMapPhase = 1;
			}
			break;

		// KEY_NUM0 moves to the next spot with no bound check, so pressing past spot 21 takes the
		// arrays used in drawing out of range.
		case Canvas.KEY_NUM0:
			iWorldSpot++;
			break;
		}
	}

	// 새로 시작한 플레이어 데이터 초기화
	private void initGame() {
		iStage = 0;

		bUnlimitedUndead = false;
		bUnlimitMode = false;

		// Only status slots 0 to 12 are cleared here. Slots such as 15, 27 and 28 keep their old
		// values.
		for (i = 0; i < 13; i++) {
			iStatus[i] = 0;
		}
		iScore = 0;
		iFlour = 500;
		iFocusedPC = 0;
		iPCItemType = new int[] { 3, 3, 4, 7, 7 };
		iPCItemNum = 3;
		// -1 means no spot has been reached yet.
		iWorldSpot = -1;
	}

	private void continueGame() {
		ReleaseGame();

		bUnlimitedUndead = false;
		bUnlimitMode = false;

		// Status slot 0 holds the saved stage, and 0 means there is no save, so a new game starts.
		if (iStatus[0] == 0) {
			initGame();
			iNS = 3;
			bCS = true;
		} else {
			ReadRecordData(2);
			iStage = iStatus[0];
			iFlour = iStatus[15];
			iScore = iStatus[28];
			iKillCount = 0;
			iFocusedPC = 0;
			// The saved spot number is stored one higher than iWorldSpot.
			iWorldSpot = iStatus[27] - 1;

			// The upgrade levels in status slots 2, 6 and 10 must be 0 to 2, because they index
			// the three-level HP table.
			iHP[0] = PanHP[0][iStatus[2]];
			iHP[1] = PanHP[1][iStatus[6]];
			iHP[2] = PanHP[2][iStatus[10]];

			iNS = 6;
			bCS = true;
		}
	}

	private void initUnlimitGame() {
		// Player status is reset only on the first entry into endless mode. Later calls keep
		// upgrades, score and flour between rounds.
		if (!bUnlimitMode) {
			iStatus[1] = 0;
			iStatus[2] = 0;
			iStatus[3] = 0;
			iStatus[4] = 0;
			iStatus[5] = 0;
			iStatus[6] = 0;
			iStatus[7] = 0;
			iStatus[8] = 0;
			iStatus[9] = 0;
			iStatus[10] = 0;
			iStatus[11] = 0;
			iStatus[12] = 0;
			iScore = 0;
			iFlour = 300;
			iFocusedPC = 0;
			iPCItemType[0] = 3;
			iPCItemType[1] = 3;
			iPCItemType[2] = 4;
			iPCItemNum = 3;
			iWorldSpot = 0;
		}

		// initStage must run before iStage is set to 0 and bUnlimitMode is set, because it reads
		// both for the stage record and the timer reset.
		initStage();
		iStage = 0;

		bUnlimitMode = true;
		iUnlimitModeShop = false;
		// The gap before the next enemy group is 45, 60, 75, 90 or 105. Math.abs keeps a negative
		// remainder from nextInt in the range.
		iEnemyAppearanceDistance = (Math.abs(god.nextInt() % 5) + 3) * 15;
	}

	private void LoadGameIntro() {
		ReleaseGame();
		imgTemp = null;
		// imgTemp is sized for the two intro images, the stage label and the digit strip, and the
		// boss loader resizes it later.
		imgTemp = new Image[2];
		Runtime.getRuntime().gc();

		LoadBack();

		LoadPlayer();

		try {
			imgTemp[0] = Image.createImage("/res/fy0.png");
			Runtime.getRuntime().gc();
			imgTemp[1] = Image.createImage("/res/fy1.png");
			Runtime.getRuntime().gc();
		} catch (Exception err) {
			System.out.println(err);
		}

		LoadNPC();

		LoadIcon();

		LoadGame();

		soundPlay(4);
		Runtime.getRuntime().gc();
	}

	// 구간 플레이 직전에 초기화되어야할 구문
	private void initStage() {
		// HP is refilled at the first spot, or when the previous spot is of type 4.
		if (iWorldSpot == 0
				|| (iWorldSpot != 0 && WorldMapStageInfo[iWorldSpot - 1][0] == 4)) {
			iStatus[1] = PanHP[0][iStatus[2]];
			iStatus[5] = PanHP[1][iStatus[6]];
			iStatus[9] = PanHP[2][iStatus[10]];

		}
		ArrayToVar(iUnit, 10);
		ArrayToVar(iEnemyUnit, 0);
		// 256 appears to act as an empty-slot marker for grabbing enemies, matching 0x100 used for
		// the groups below.
		ArrayToVar(iHuggedEnemy, 256);
		iDir = new int[10];
		iHuggedEnemyHit = new int[3];
		iX = new int[10];
		iY = new int[10];
		idX = new int[10];
		idY = new int[10];
		iState = new int[10];
		iHP = new int[10];
		iPowerEnergy = new int[3];
		iAniCounter = new int[10];
		iEnemyX = new int[18];
		iEnemyY = new int[18];
		iEnemydX = new int[18];
		iEnemydY = new int[18];
		iEnemyState = new int[18];
		iEnemyHP = new int[18];
		iEnemyAniCounter = new int[18];
		iEnemyColor = new int[18];
		iEnemyGroup = new int[18];

		for (i = 0; i < 5; i++) {
			// 0x100 marks an unused group slot.
			iGroup[i][0] = iKilledGroup[i][0] = 0x100;
			iGroup[i][1] = iKilledGroup[i][1] = 0;
		}
		iItemType = new int[5];
		iEndlessCount = 0;
		iEnemyDistance = 0;
		iEnemyNum = 0;
		iNextGroupNum = 1;
		iBossNum = 0;
		iBossMaxHP = 0;
		iBossTotalHP = 0;
		iTimerForMill = 0;
		iStageInfoIndex = 0;
		StageInfo = null;
		bPunch = false;
		bScroll = true;
		isNoBossStage = false;
		iCombo = 0;
		iComboDelay = 0;
		iComboAppearTime = 0;
		iMaxCombo = 0;
		iKillCount = 0;
		iTotalEnemyCount = 0;
		iHitCount = 0;
		iPowerCount = 0;
		bUndead = false;
		iEnemyGroupInfoIndex = 0;
		iGroupEnemyNum = 0;
		iGroupIndex = 0;
		iGroupPosition = 0;
		iUnit[0] = 0;
		iState[0] = 0;
		iHP[0] = iStatus[1];
		iPower[0] = PanPower[0][iStatus[3]];

		iX[0] = -50;
		iY[0] = SCREEN_H >> 1;
		iBasisdX[0] = PanSpeed[0][0];
		iBasisdY[0] = PanSpeed[0][0];
		idX[0] = 2;
		idY[0] = 0;
		iUnit[1] = 1;
		iState[1] = 0;
		iHP[1] = iStatus[5];
		iPower[1] = PanPower[1][iStatus[7]];
		iX[1] = -50;
		iY[1] = SCREEN_H >> 1;
		idX[1] = 0;
		idY[1] = 0;
		iBasisdX[1] = PanSpeed[1][0];
		iBasisdY[1] = PanSpeed[1][0];
		iUnit[2] = 2;
		iState[2] = 0;
		iHP[2] = iStatus[9];
		iPower[2] = PanPower[2][iStatus[11]];
		iX[2] = -50;
		iY[2] = SCREEN_H >> 1;
		idX[2] = 0;
		idY[2] = 0;
		iBasisdX[2] = PanSpeed[2][0];
		iBasisdY[2] = PanSpeed[2][0];
		// The stage record is read after the units are reset, using record id iStage + 28.
		ReadRecordData(iStage + 28);
		initBack();

		iTimer_Sub = 0;
		// In endless mode the timers carry over between rounds, so the shop schedule survives the
		// reset.
		if (!bUnlimitMode) {
			iTimer = 0;
			iUnlimitModeShopNum = 0;
			iUnlimitModeBeforShopTimer = 0;
		}
	}

	private void DrawGameIntro() {
		// After 11 frames the intro stops the focused unit's drift and hands over to play state 7.
		if (iTimer_Sub > 10) {
			idX[iFocusedPC] = 0;
			idY[iFocusedPC] = 0;
			iNS = 7;
			bCS = true;
		}
		setCharacterState();
		setBack();
		drawCharacter();
		DrawInterface();
		if (!bUnlimitMode) {
			offGfx.drawImage(imgTemp[0], iCX - 32, iCY, 0);
			// 구간 번호를 숫자 이미지에서 한 글자씩 잘라 그림
			if (iStage == 0) {
				// The digit strip holds 8-pixel glyphs. Shifting the source left by 8*d shows
				// digit d, and the fixed 56 offset shows the eighth glyph between the two numbers.
				setClipImage(iCX + 24, iCY, 8, 10, imgTemp[1], iCX + 24, iCY);
			} else {
				// StageNum maps a stage index to its area and section. Stage 5 draws as 3, then
				// the separator, then 1.
				setClipImage(iCX + 8, iCY, 8, 10, imgTemp[1], iCX + 8 - 8 * StageNum[iStage][0], iCY);
				setClipImage(iCX + 16, iCY, 8, 10, imgTemp[1], iCX + 16 - 56, iCY);
				setClipImage(iCX + 24, iCY, 8, 10, imgTemp[1], iCX + 24 - 8 * StageNum[iStage][1], iCY);
			}
		}
		iTimer++;
		iTimer_Sub++;
	}

	private void LoadBoss() {
		try {
			switch (iStage) {
			// The last stage's boss reuses the memory of the three normal enemy sets, and the
			// other bosses reuse the memory of sets 3 to 5. Those sets must not be drawn while a
			// boss is loaded.
			case 16:
				imgEnemy[0] = null;
				imgEnemy[1] = null;
				imgEnemy[2] = null;
				imgTemp = null;
				imgTemp = new Image[14];
				Runtime.getRuntime().gc();

				// The garbage collector runs after each image load so that peak heap use stays low
				// on small devices.
				for (i = 0; i < 14; i++) {
					imgTemp[i] = Image.createImage("/res/q" + i + ".png");
					Runtime.getRuntime().gc();
				}
				break;

			default:
				imgEnemy[3] = null;
				imgEnemy[4] = null;
				imgEnemy[5] = null;
				imgTemp = null;
				imgTemp = new Image[10];
				Runtime.getRuntime().gc();

				for (i = 0; i < 10; i++) {
					imgTemp[i] = Image.createImage("/res/bc" + i + ".png");
					Runtime.getRuntime().gc();
				}
				break;
			}

		} catch (Exception err) {
			System.out.println(err);
		}
	}

	private void LoadNPC() {
		try {
			imgCar = null;
			imgCar = new Image[7];
			Runtime.getRuntime().gc();

			for (i = 0; i < 7; i++) {
				imgCar[i] = Image.createImage("/res/ac" + i + ".png");
				Runtime.getRuntime().gc();
			}

		} catch (Exception err) {
			System.out.println(err);
		}

	}

	private void ReleaseGame() {
		imgTemp = null;
		imgSubTemp = null;
		imgEnemy = null;
		imgPlayer = null;
		imgPlayerSub = null;
		imgBack = null;
		imgIcon = null;
		imgCar = null;
		imgGameTemp = null;
		Runtime.getRuntime().gc();
	}

	private void DrawGame() {
		initEnemy();

		// A return value of 1 from setCharacterState switches to state 18.
		if (setCharacterState() == 1) {
			iNS = 18;
			bCS = true;
		}

		if (iNPCNum > 0) {
			setNPCState();
		}

		setEnemyState();

		setItemState();

		drawPlay();

		offGfx.drawImage(imgIcon[13], BassX + 2, RiveY - 1, 36);
		offGfx.drawImage(imgIcon[12], RiveX - 2, RiveY - 1, 40);
		iTimer++;
	}

	private void LoadGame() {
		try {
			imgEnemy = null;
			imgSubTemp = null;
			// Each of the first three enemy sets holds 17 frames taken from one number range:
			// em0-16, em17-33 and em34-50.
			imgEnemy = new Image[6][17];
			imgSubTemp = new Image[10];
			Runtime.getRuntime().gc();

			for (i = 0; i < 17; i++) {
				imgEnemy[0][i] = Image.createImage("/res/em" + i + ".png");
				Runtime.getRuntime().gc();
				imgEnemy[1][i] = Image.createImage("/res/em" + (17 + i) + ".png");
				Runtime.getRuntime().gc();
				imgEnemy[2][i] = Image.createImage("/res/em" + (34 + i) + ".png");
				Runtime.getRuntime().gc();
			}
			for (i = 0; i < 4; i++) {
				imgEnemy[3][i] = Image.createImage("/res/sn" + i + ".png");
				Runtime.getRuntime().gc();

			}

			for (i = 0; i < 12; i++) {
				imgEnemy[4][i] = Image.createImage("/res/ew" + i + ".png");
				Runtime.getRuntime().gc();
			}

			for (i = 0; i < 9; i++) {
				imgEnemy[5][i] = Image.createImage("/res/ew" + (12 + i) + ".png");
				Runtime.getRuntime().gc();
			}

			for (i = 0; i < 6; i++) {
				imgSubTemp[i] = Image.createImage("/res/e" + i + ".png");
				Runtime.getRuntime().gc();
			}

			imgSubTemp[6] = Image.createImage("/res/ga0.png");
			Runtime.getRuntime().gc();
			imgSubTemp[7] = Image.createImage("/res/ga1.png");
			Runtime.getRuntime().gc();
			imgSubTemp[8] = Image.createImage("/res/fg1.png");
			Runtime.getRuntime().gc();
			imgSubTemp[9] = Image.createImage("/res/fi.png");
			Runtime.getRuntime().gc();

		} catch (Exception err) {
		}
	}

} /* End of AnpanCanvas Class */
