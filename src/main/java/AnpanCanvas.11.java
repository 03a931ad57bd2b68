import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {

	
	boolean iDeadFlag = true;

	/* アプリ状態設定 */
	public static int iGame_State = 0;
	int[]iStatus;
	private static boolean bCS = false; // true,キー入力逆算止中
	private static int iNS = 0; // 移行後状態


	/* キャラ変数初期設定 */
	private int iTimer = 0; // 時間変数
	private int i,j,k,z,iATemp,keyCode;
	
	Random god = new Random();

	/* キャライメージ */
	Image[] imgTemp = null;
	Image[] imgFont = null;
	Image[] imgBack = null;
	Image[] imgIcon = null;
	Image[] imgPlayer = null;
	Image[] imgPlayerSub = null;
		
	/* 背景イメージ変数 */
	Graphics offGfx = null;
	private boolean bScroll = true;
	private int iScrolldx;

	/* キャラ関連変数 */
	static int iStage = 0;
	private boolean bUnlimitMode;
	private int[] iState = new int[10];
	private int[] iX = new int[10];
	private int[] idX = new int[10];
	private int[] idY = new int[10];
	private int iScore = 0;
	private int iFlour = 0;
	private int iFocusedPC;
	private int iMaxCombo;

	/* 背景の変数宣言 */
	private int[] iBackX;
	private int[] iBackY;
	private int[] iBackdX;
	private int[] iBackType;

	private int[] iStageSkyColor;
	private int[] iStageMountainColor;

	private int[] iStageMountainBaseHeight;
	private int[] iStageTreeBaseHeight;
	private int[] iStageLandBaseHeight;

	/* ダイアログ */
	private int DIALOGUE_BOX_HEIGHT;

	/* 画面定数 */
	static int SCREEN_H; // 画面縦
	static int SCREEN_W; // 画面横
	static int BassY; // 下部ボーダ位置
	static int BassX; // 右部ボーダ位置
	static int RiveY; // 上部ボーダ位置
	static int RiveX; // 左部ボーダ位置
	static int iCX; // 画面横向き中心



	/*************************************************************************
	 * 浮かぶような感じの吹き出しメッセージ枠
	 * 
	 * @param index イメージのインデックス(i:メッセージ中に表示される)
	 * @param side 0,右端表示;else,左端表示
	 ******************************************************************/
	private void DrawDialogue(int index, int side) {
		// In state 8 the image's bottom sits 3 px above the screen bottom instead of at the box
		// top.
		if (iGame_State == 8)
			i = 3;
		else
			i = DIALOGUE_BOX_HEIGHT;
		this.drawPopUp(iCX - 60, SCREEN_H - DIALOGUE_BOX_HEIGHT, 120,
				DIALOGUE_BOX_HEIGHT - 1);
		// Index 8 is always drawn at the right end, 5 px below the box top; indexes above 8 draw
		// no image.
		if (index <= 7) {
			if (side == 0) {
				offGfx.drawImage(imgTemp[index], iCX + 52 + 5, SCREEN_H - i,
						Graphics.RIGHT | Graphics.BOTTOM);
			} else {
				offGfx.drawImage(imgTemp[index],
						iCX - 52 - 4, SCREEN_H - i,
						Graphics.LEFT | Graphics.BOTTOM);
			}
		} else if (index == 8) {// 残ンパン数
			offGfx.drawImage(imgTemp[index],
					iCX + 52 + 5, SCREEN_H - DIALOGUE_BOX_HEIGHT + 5,
					Graphics.RIGHT | Graphics.BOTTOM);
		}
		offGfx.drawImage(imgFont[2], iCX, SCREEN_H - DIALOGUE_BOX_HEIGHT,
				Graphics.HCENTER | Graphics.BOTTOM);
	}
	private void DrawCDialogue(int index, int side) {
		if (iGame_State == 8)
			i = 3;
		else
			i = DIALOGUE_BOX_HEIGHT;
		this.drawPopUp(iCX - 80, SCREEN_H - DIALOGUE_BOX_HEIGHT, 160,
				DIALOGUE_BOX_HEIGHT - 1);
		if (index <= 7) {
			if (side == 0) {
				offGfx.drawImage(imgTemp[index], iCX + 77, SCREEN_H - i,
						Graphics.RIGHT | Graphics.BOTTOM);
			} else {
				offGfx.drawImage(imgTemp[index],
						iCX - 76, SCREEN_H - i,
						Graphics.LEFT | Graphics.BOTTOM);
			}
		} else if (index == 8) {// 残ンパン数
			offGfx.drawImage(imgTemp[index],
					iCX + 77, SCREEN_H - DIALOGUE_BOX_HEIGHT + 5,
					Graphics.RIGHT | Graphics.BOTTOM);
		}
		offGfx.drawImage(imgFont[2], iCX, SCREEN_H - DIALOGUE_BOX_HEIGHT,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

	// ------------------------------------------------------
	// ----スコア登録--------------------------------------
	// -----------------------------------------------------
	
	// スコアを獲得,相応なスコアに登録
	private void CheckStoryModeScore() {
		// Each record only ever increases; slot 14 keeps the score, 13 the combo and 21 the flour.
		if (iStatus[14] < iScore)
			iStatus[14] = iScore;
		if (iStatus[13] < iMaxCombo)
			iStatus[13] = iMaxCombo;
		if (iStatus[21] < iFlour)
			iStatus[21] = iFlour;
	}
	
	// -----------------------------------------------------
	// ----背景系-----------------------------------------
	// -----------------------------------------------------

	/***************************************************
	 * 当面の背景画像取得
	 **************************************************/
	private void LoadBack() {
		// The old images are dropped and gc run before each load so two stages' images are never
		// held at once on a small heap.
		imgBack = null;
		Runtime.getRuntime().gc();
		try {
			// imgBack[0..2] are the far tile, the tree layer and the land layer; initBack sets
			// layer types 1 and 2 to match slots 1 and 2.
			switch (iStage) {
			case 0:
			case 1:
			case 2:
				imgBack = new Image[8];
				imgBack[0] = Image.createImage("/res/b0.png");
				Runtime.getRuntime().gc();
				imgBack[1] = Image.createImage("/res/b1.png");
				Runtime.getRuntime().gc();
				imgBack[2] = Image.createImage("/res/b2.png");
				Runtime.getRuntime().gc();
				z = 0;
				j = 5;
				break;
			case 3:
			case 4:
				imgBack = new Image[8];
				imgBack[0] = Image.createImage("/res/b15.png");
				Runtime.getRuntime().gc();
				imgBack[1] = Image.createImage("/res/b1.png");
				Runtime.getRuntime().gc();
				imgBack[2] = Image.createImage("/res/b2.png");
				Runtime.getRuntime().gc();
				z = 5;
				j = 5;
				break;

			case 14:
			case 15:
			case 16:
				imgBack = new Image[5];
				imgBack[0] = Image.createImage("/res/b16.png");
				Runtime.getRuntime().gc();
				imgBack[1] = Image.createImage("/res/b4.png");
				Runtime.getRuntime().gc();
				imgBack[2] = Image.createImage("/res/b5.png");
				Runtime.getRuntime().gc();
				z = 10;
				j = 2;
				break;

			default:
				imgBack = new Image[14];
				imgBack[0] = Image.createImage("/res/b3.png");
				Runtime.getRuntime().gc();
				imgBack[1] = Image.createImage("/res/b4.png");
				Runtime.getRuntime().gc();
				imgBack[2] = Image.createImage("/res/b5.png");
				Runtime.getRuntime().gc();
				z = 10;
				j = 2;
				break;
			}

			// Loads j extra object images be(z)..be(z+j-1) into imgBack[3..]; the clouds drawn
			// with types 3-7 need all five of the z=0 or z=5 set.
			for (i = 0; i < j; i++) {
				imgBack[i + 3] = Image
						.createImage("/res/be" + (i + z) + ".png");
				Runtime.getRuntime().gc();
			}

			// Stages 11-13 also load b6..b14 into imgBack[13..5], in reverse order; only the
			// 14-slot default array has room for them.
			if (iStage >= 11 && iStage <= 13) {
				for (i = 5; i < 14; i++) {
					imgBack[18 - i] = Image
							.createImage("/res/b" + (i + 1) + ".png");
					Runtime.getRuntime().gc();
				}
			}
			
		} catch (Exception e) {
			System.out.println(e);
		}
		Runtime.getRuntime().gc();
	}
	/**************************************************************
	 * 背景の初期化
	 ***************************************************/
	public void initBack() {
		bScroll = true;
		iScrolldx = 10;

		// 遠景１、２の初期設定
		iBackX[10] = 0;
		iBackX[0] = 0;
		iBackY[0] = SCREEN_H - iStageTreeBaseHeight[iStage];
		iBackType[0] = 1;
		iBackX[1] = 0;
		iBackY[1] = SCREEN_H - iStageLandBaseHeight[iStage];
		iBackType[1] = 2;

		// Stages 0-4 scatter four clouds (slots 2-5) anywhere across the screen plus 60 px either
		// side, types 3-7, then return before the right-edge spawner below.
		switch (iStage) { // 雲とかを初期の位置にランダムにまき散らす
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			for (i = 2; i < 6; i++) {
				iBackX[i] = Math.abs(god.nextInt()) % (SCREEN_W+ 120) - 60;
				iBackY[i] = Math.abs(god.nextInt()) % (SCREEN_H - iStageLandBaseHeight[iStage] - 60) + 20;
				// nextInt() % 4 can be negative, so the speed is -(x+3) with x in -3..3, i.e.
				// between 0 and -6; a cloud can end up with speed 0 and never leave the screen.
				iBackdX[i] = -(god.nextInt() % 4 + 3);
				iBackType[i] = Math.abs(god.nextInt()) % 5 + 3;
			}
			return;//3-7行まで雲
			
		case 5:
		case 6:
		case 7:
			j = 6;
			break;
		case 8:
		case 9:
		case 10:
			j = 9;
			break;
			
		case 14:
		case 15:
		case 16:
			j = 6;
			break;
			
		case 11:
		case 12:
		case 13:
			j = 6;
			break;
		default:
			break;
		}
		// 画面右外から流れてくる背景物
		for (i = 2; i < 9; i++) {
			iBackX[i] = SCREEN_W + (Math.abs(god.nextInt()) % 90 + 10);
			iBackY[i] = Math.abs(god.nextInt())
					% (SCREEN_H - iStageLandBaseHeight[iStage] - 60) + 20;
			// Same signed remainder: speed falls between -7 and -13.
			iBackdX[i] = -(god.nextInt() % 4 + 10);
			iBackType[i] = Math.abs(god.nextInt()) % 2 + 3;
			if (i == j)
				break;
		}
	}

	/***************************************************
	 * 遠景 全体背景描画
	 *****************************************************/
	public void setBack() {
		if (iStage < 14) { // 背景色の描画
			offGfx.setColor(iStageSkyColor[iStage]);
			offGfx.fillRect(BassX, BassY, RiveX, RiveY);
			
			if (bScroll) {
				if (iTimer % 6 == 0) {
					iBackX[10]--;
					if (iBackX[10] <= -140) {
						iBackX[10] = 0;
					}
				}
				// The near layer moves faster the further right the focused character stands: at
				// SCREEN_W 240 the divisor is 15, so iX 150 gives a step of 2 + 10 = 12 px per
				// frame.
				iBackX[0] -= 2 + iX[iFocusedPC] / (SCREEN_W >> 4);
				iBackX[1] -= iScrolldx;
			}
			// 山(一部地面)の描画
			offGfx.setColor(iStageMountainColor[iStage]);
			offGfx.fillRect(0, RiveY - iStageTreeBaseHeight[iStage] - 1,
					RiveX, iStageTreeBaseHeight[iStage] + 1);

			// iBackX[10] is the mountain offset, stepped by 1 every 6 ticks and wrapped at -140,
			// so tiles 140 px wide cover the screen from that offset.
			for (i =  iBackX[10]; i < SCREEN_W; i += 140) // 山
				offGfx.drawImage(imgBack[0], i,
						RiveY - iStageMountainBaseHeight[iStage], 0);
		} else {//星空のときの地面描画
			
			//星空の動く地面
			if (bScroll) {
				// In star-sky stages iBackX[10] scrolls the 32 px ground tile every frame and
				// wraps within -31..0.
				iBackX[10]--;
				if (iBackX[10] < -31)
					iBackX[10]+=32;
				iBackX[0] -= 2 + iX[iFocusedPC] / (SCREEN_W >> 4);
				iBackX[1] -= iScrolldx;
			}
				
				for (i=0; iBackX[10]+i<SCREEN_W; i+=32 )
					offGfx.drawImage(imgBack[0] , iBackX[10]+i, BassY, 0);
		}


		// 地面の描画
		if (iBackX[0] < -140) {
			iBackX[0] += 140;
		}
		for (i = 0; iBackX[0] + i < SCREEN_W; i += 140)
			offGfx.drawImage(imgBack[iBackType[0]], iBackX[0] + i,
					iBackY[0], 0);

		if (iBackX[1] < -140) {
			iBackX[1] += 140;
		}
		for (i = 0; iBackX[1] + i < SCREEN_W; i += 140)
			offGfx.drawImage(imgBack[iBackType[1]], iBackX[1] + i,
					iBackY[1], 0);

		// 揺れ背景
		if (iStage <= 4) {
			for (i = 2; i < 6; i++) {
				iBackX[i] += iBackdX[i];
				if (iBackX[i] < -40) {
					iBackX[i] = SCREEN_W
							+ Math.abs(god.nextInt())
							% 70 + 30;
					iBackY[i] = Math.abs(god.nextInt())
							% (SCREEN_H
									- iStageLandBaseHeight[iStage] - 60)
							+ 20;
					iBackdX[i] = -(god.nextInt() % 4 + 3);
					iBackType[i] = Math.abs(god.nextInt()) % 5 + 3;
				}
				offGfx.drawImage(imgBack[iBackType[i]], iBackX[i],
						iBackY[i], 0);
			}
			return;
		}
		
		
		//多分揺れ背景＋星
		switch (iStage) {
		case 5:
		case 6:
		case 7:
			j = 6;
			break;
		case 8:
		case 9:
		case 10:
			j = 9;
			break;
			
		case 11:
		case 12:
		case 13:
			k=0;
			// Stages 11-13 stack imgBack[5..13] upwards from the tree line, each piece sitting on
			// the one drawn before it; k holds the height stacked so far. This reuses j, which is
			// then reset to 6 for the object loop.
			for (j=5;j<14;j++){
				offGfx.drawImage(imgBack[j], iCX+25+iBackX[10], RiveY-iStageTreeBaseHeight[iStage]-k,Graphics.HCENTER|Graphics.BOTTOM);
				k+= imgBack[j].getHeight();
			}
			j = 6;
			break;
			
		case 14:
		case 15:
		case 16:
			j = 6;
			break;
		default:
			break;
		}
		// Must bound slots exactly as initBack did for this stage, or slots never initialised
		// there get drawn with imgBack[0] at x 0.
		for (i = 2; i < 9; i++) {
			iBackX[i] += iBackdX[i];
			if (iBackX[i] < -20) {
				iBackX[i] = SCREEN_W + Math.abs(god.nextInt()) % 40 + 10;
				iBackY[i] = Math.abs(god.nextInt())
						% (SCREEN_H - iStageLandBaseHeight[iStage] - 60) + 20;
				iBackdX[i] = -(god.nextInt() % 4 + 10);
				iBackType[i] = Math.abs(god.nextInt()) % 2 + 3;
			}
			offGfx.drawImage(imgBack[iBackType[i]], iBackX[i], iBackY[i], 0);
			if (i == j)
				break;
		}
	}

	/*********************************************************************
	 * 全アイコン取得
	 *******************************************************/
	private void LoadIcon() {
		imgIcon = null;
		imgIcon = new Image[15];
		Runtime.getRuntime().gc();
		try {
			for (i = 0; i < 11; i++) {
				imgIcon[i] = Image.createImage("/res/i" + i + ".png");
				Runtime.getRuntime().gc();
			}
			imgIcon[11] = Image.createImage("/res/fg0.png");
			imgIcon[12] = Image.createImage("/res/gb0.png");// 背景
			imgIcon[13] = Image.createImage("/res/gb1.png");// ビーム円
			if (bUnlimitMode) {
				imgIcon[14] = Image.createImage("/res/i11.png");
			}
		} catch (Exception e) {
		}
	}
	
	
	/*************************************************************************************
	 * 主人公主眼画像取得
	 * 
	 ******************************************************/
	private void LoadPlayer() {
		imgPlayer = null;
		imgPlayerSub = null;
		imgPlayer = new Image[21];
		Runtime.getRuntime().gc();
		try {
			// Each character owns six consecutive ap images starting at iFocusedPC*6; slots 0-4
			// always load, slot 5 only for characters 0 and 1.
			j = iFocusedPC * 6;
			for (i = 0; i < 5; i++) {
				imgPlayer[i] = Image.createImage("/res/ap" + (i + j)
						+ ".png");
				Runtime.getRuntime().gc();
			}
			switch (iFocusedPC) {
			case 0:
				imgPlayerSub = new Image[4];
				for (i = 0; i < 4; i++) {
					imgPlayerSub[i] = Image.createImage("/res/as" + i
							+ ".png");
					Runtime.getRuntime().gc();
				}
				imgPlayer[5] = Image
						.createImage("/res/ap" + (5 + j) + ".png");
				Runtime.getRuntime().gc();
				break;
			case 1:
				imgPlayerSub = new Image[8];
				for (i = 0; i < 8; i++) {
					imgPlayerSub[i] = Image.createImage("/res/cs" + i
							+ ".png");
					Runtime.getRuntime().gc();
				}
				imgPlayer[5] = Image
						.createImage("/res/ap" + (5 + j) + ".png");
				break;
			default:
				break;
			}
			// For each of three characters i, slots 6+2i and 7+2i hold face images: afc(2i) and
			// afc(2i+1) for the focused one, afc(2i+6) and afc(2i+7) for the others. Slots 14+2i
			// and 15+2i are filled only for non-focused characters.
			for (i = 0; i < 3; i++) {
				if (i == iFocusedPC) {
					imgPlayer[6 + (i << 1)] = Image
							.createImage("/res/afc" + (iFocusedPC << 1)
									+ ".png");
					imgPlayer[7 + (i << 1)] = Image
							.createImage("/res/afc"
									+ ((iFocusedPC << 1) + 1) + ".png");
					imgPlayer[12] = Image
							.createImage("/res/ae" + (iFocusedPC << 1)
									+ ".png");
					imgPlayer[13] = Image
							.createImage("/res/ae"
									+ ((iFocusedPC << 1) + 1) + ".png");
					imgPlayer[20] = Image
							.createImage("/res/ap" + (iFocusedPC + 17)
									+ ".png");
				} else {
					imgPlayer[6 + (i << 1)] = Image
							.createImage("/res/afc" + ((i << 1) + 6) + ".png");
					imgPlayer[7 + (i << 1)] = Image
							.createImage("/res/afc"
									+ ((i << 1) + 7) + ".png");
					imgPlayer[14 + (i << 1)] = Image
							.createImage("/res/ap"
									+ ((i << 1) + 20) + ".png");
					imgPlayer[15 + (i << 1)] = Image
							.createImage("/res/ap"
									+ ((i << 1) + 21) + ".png");
				}
				Runtime.getRuntime().gc();
			}
			
		} catch (Exception e) {
		}
	}

	/***********************************************************************
	 * イメジ部分表示メソッド
	 *****************************************************/
	public void setClipImage(int clipX, int clipY, int clipW, int clipH,
			Image image, int destX, int destY) {
		// After drawing, the clip is restored to the full screen so later drawing is not cut off.
		offGfx.setClip(clipX, clipY, clipW, clipH);
		offGfx.drawImage(image, destX, destY, 0);
		offGfx.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/***********************************************************************
	 * 数字表示メソッド
	 *****************************************************/
	public void drawNumber(int fx, int fy, int number, int imgNum) {
		// Font 0 uses 8 px cells, every other font 5 px.
		if (imgNum == 0)
			iATemp = 8;
		else
			iATemp = 5;
		z = 0;
		// Loops at least once so 0 still shows one digit; a negative number gives a negative
		// remainder and an offset outside the strip.
		while (true) {
			// Each digit is clipped out of a strip image of glyphs 0-9 laid side by side; digits
			// are drawn right to left from fx. At width 8, the number 47 puts the 7 at fx and the
			// 4 at fx-8.
			offGfx.setClip(fx - iATemp * z, fy, iATemp, iATemp + 2);
			offGfx.drawImage(imgFont[imgNum], fx - iATemp * z - (number % 10)
					* iATemp, fy, 0);
			number /= 10;
			if (number == 0)
				break;
			z++;
		}
		offGfx.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/***************************************************************
	 * 文字枠付きメソッド
	 *  **********************************/
	public void Four_Write_Text(String str, int x, int y, int iAlign,
			int iBg_Color, int iFg_Color) {
		offGfx.setColor(iBg_Color);
		// Draws the text at four 1 px offsets in the background colour before the foreground pass,
		// which gives an outline.
		offGfx.drawString("" + str, x - 1, y, iAlign);
		offGfx.drawString("" + str, x, y - 1, iAlign);
		offGfx.drawString("" + str, x + 1, y, iAlign);
		offGfx.drawString("" + str, x, y + 1, iAlign);
		offGfx.setColor(iFg_Color);
		offGfx.drawString("" + str, x, y, iAlign);
	}


	/*********************************************************************
	 * 配列の全要素に値を設定
	 *************************************************/
	private void ArrayToVar(int[] array, int val) {
		// Uses the shared fields i and j as counters, so calling it inside a loop over i or j
		// upsets that loop.
		j = array.length;
		for (i = 0; i < j; i++)
			array[i] = val;
	}
	// ------------------------------------------------------
	// ----ポップアップ枠-----------------------------------
	// -----------------------------------------------------

	private void drawPopUp(int x1, int y1, int x2, int y2) {
		offGfx.setColor(0x2449AB);
		offGfx.fillRoundRect(x1, y1, x2, y2, 8, 8);
		offGfx.setColor(0xDB6BFF);
		offGfx.drawRect(x1 + 2, y1 + 2, x2 - 5, y2 - 5);
		offGfx.setColor(0x9249FF);
		offGfx.fillRect(x1 + 3, y1 + 3, x2 - 6, y2 - 6);
	}

	// ------------------------------------------------------
	// ----キー操作----------------------------------------
	// -----------------------------------------------------
	public void keyPressed(int key) {
		// While a state change is pending (bCS), every key is ignored so one press cannot act
		// twice.
		if (bCS)
			return; // キー入力逆禁止

		keyCode = key;
		
		// 数字キー以外はゲームアクションに変換
		if ((keyCode < 35) || (keyCode > 57)) {
			switch (this.getGameAction(keyCode)) {
			case Canvas.DOWN:
				keyCode = Canvas.DOWN;
				break;
			case Canvas.FIRE:
				keyCode = Canvas.FIRE;
				break;
			case Canvas.UP:
				keyCode = Canvas.UP;
				break;
			case Canvas.LEFT:
				keyCode = Canvas.LEFT;
				break;
			case Canvas.RIGHT:
				keyCode = Canvas.RIGHT;
				break;
			}
		}
		
		// 状態ごとのキー処理
		switch (iGame_State) {

		case 19: // テスト状態

			switch (keyCode) {

			case 48:
				iDeadFlag = !iDeadFlag;
				break;

			case 35:
				bScroll = true;
				iNS = 7;
				bCS = true;
				break;

			}
			break;
		case 17: // (待機)
			if (keyCode == Canvas.FIRE) {
				soundPlay(3);
				iNS = 13; // メニューメイン
				bCS = true;
			}
			break;

			
		case 0: // タイトル画面待機
		case 1: // タイトル画面処理
			if (keyCode == Canvas.FIRE) {
				if (iGame_State == 0) {
					iNS = 1; // タイトル画面処理
					bCS = true;
				} else {
					iNS = 13; // メインメニュー
					bCS = true;
				}
			}
			break;
		case 2: // 初期設定
			keyInitGame();
			break;

		case 3: // プロローグ
			keyPrologue();
			break;

		case 6: // 世界地図キー
			this.keyWorldMap();
			break;

		case 7: // プレイ中キー
			this.keyPlay();
			break;

		case 8: // ショップキー
			keyShop();
			break;

		case 10: // クリア処理キー
			keyClear();
			break;

		case 12: // エンディングキー
			keyEnding();
			break;

		case 13: // ノーマルモードメニュー
			keyMenu();
			break;

		case 14: // ヘルプ
			this.keyHelp();
			break;

		case 15: // 設定
			this.keyOption();
			break;

		case 16: // ランキング
			this.keyRanking();
			break;

		case 18: // ゲームオーバー
			this.keyGameOver();
			break;

		case 20: // ゲーム中メニュー
			this.keyGameMenu();
			break;

		}

	}

	
	public void keyReleased(int key) {
		// Only the key whose press was last recorded resets the move, so releasing an older key
		// while holding another leaves the new movement in place.
		if (iGame_State == 7) {
			if (keyCode == key) {
				// State 8 of the focused character is left alone on release.
				if (iState[iFocusedPC] == 8)
					return;
				switch (getGameAction(keyCode)) {
				case Canvas.DOWN: {
					keyCode = Canvas.DOWN;
					break;
				}
				case Canvas.UP: {
					keyCode = Canvas.UP;
					break;
				}
				case Canvas.RIGHT: {
					keyCode = Canvas.RIGHT;
					break;
				}
				case Canvas.LEFT: {
					keyCode = Canvas.LEFT;
					break;
				}
				case Canvas.FIRE: {
					keyCode = Canvas.FIRE;
					break;
				}
				}
				switch (keyCode) {
				case Canvas.UP:
				case Canvas.DOWN:
					iState[iFocusedPC] = 0;
					break;
				case Canvas.LEFT:
					iState[iFocusedPC] = 4;
					break;
				case Canvas.RIGHT:
					iState[iFocusedPC] = 0;
					break;
				}
				// Clears the velocity so the character stops once the key is up.
				idX[iFocusedPC] = 0;
				idY[iFocusedPC] = 0;
			}
		}
	}

}
