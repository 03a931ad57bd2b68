/*
 * Runs a canvas game driven by one background thread: each pass applies any pending state change
 * (iNS, flagged by bCS), then repaints and sleeps GSPEED ms. paint dispatches on iGame_State to a
 * Draw method, and keyPressed dispatches to the key method for the same state. For each state
 * ChangeState calls a Load method, which fills image arrays from /res, and an init method, which
 * resets fields, before it commits iNS, so a Draw method only ever sees state that is already
 * prepared. Play data live in parallel arrays: player slots 0-2 hold the three fliers, slot 3 a
 * helper and slots 4-9 special-attack copies, while enemy slots 0-16 hold regular enemies and slot
 * 17 the boss. Options and progress are kept as int arrays in the record store "Anpan", and text
 * lines and stage scripts are read from further records of the same store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Game canvas for the flying stages; holds per-unit, per-enemy, item and background state as
 * parallel arrays indexed by slot, so every array for a slot must be updated together.
 * <p>
 * Its per-frame helpers share the fields i, j, x, y, z, iTemp and iTemp2 as scratch.
 * A helper that writes one of them can clobber a caller's loop, so check any new call from inside
 * a loop.
 */
public class AnpanCanvas extends Canvas implements Runnable, CommandListener {
	/**
	 * Current sound player. soundPlay stops and closes the previous player before it creates the
	 * next one, so starting a sound cuts off the one before.
	 */
	Player player;
	public SpicyBoys anpan;
	//MIDlet
	//全体状態
	public static int   	iGame_State = 0;
	//State 各種値
	int[]				 	iOption,			//オプション設定
						 	iStatus;			//コンテニュー用状態を記憶
							
	/**
	 * Text lines cut from a text record by StrArray. Each init method allocates the array with the
	 * size its record needs before it calls ReadRecordData, because StrArray writes into it and
	 * does not grow it.
	 */
	String[]tempStr;
	
	/**
	 * Milliseconds slept per frame, set to 300 - 100 * iOption[2]: speed level 0 gives 300, level
	 * 1 gives 200 and level 2 gives 100.
	 */
	int 					GSPEED=100;				//ゲームスピード
	/**
	 * Cleared by hideNotify and set by showNotify. While it is false the run loop skips state
	 * changes, repaints and sleeps.
	 */
	public volatile boolean bPaintFlag = true;				//グラフィック
	/**
	 * Scratch value shared by many helpers. canMove leaves the vertical speed here and initEnemy
	 * the count column, so read it only right after the call that set it.
	 */
	private int 			iTemp2;				//汎用tmp変数
	/**
	 * Last pressed key. keyPressed turns non-digit keys into game actions and keyReleased compares
	 * against it.
	 */
	private int 			keyCode;				//キーコード
	/**
	 * Row count of the main menu; keyMenu wraps iMenu modulo this value.
	 */
	private int				NUM_MAIN_MENU = 6;		//メニュー項目数
	/**
	 * Width of a measured string, used to size highlight bars and boxes.
	 */
	private int				iFontWidth;				//表示文字列の長さ
	/**
	 * MENU or GAMEMENU; keyHelp returns to whichever one opened the help screen.
	 */
	private int				iPrevPhase;
	/**
	 * Menu row restored when a menu is entered again. initMenu accepts 0..6 and otherwise starts
	 * at row 0 with the title sound.
	 */
	private int				iPrevMenu;

	/**
	 * Scene step: prologue page 0-5, or clear-scene phase 0-5 in DrawClear.
	 */
	private int				iScenePhase = 0;		//演出用フェーズ
	/**
	 * Index of the current line in tempStr for prologue, clear and ending dialogue.
	 */
	private int				iDialogueIndex = 0;	//台詞用インデックス
	
	/**
	 * Image sets that each Load method replaces. The meaning of an index depends on which loader
	 * ran last.
	 */
	Image[]			imgTemp = null,		//汎用画像1	
						imgSubTemp=null,	//汎用画像2
						imgFont = null;		//ゲームオーバーなど大きい文字列

	//コンテニュー時にのみ使用される変数
	static int				iStage = 0;
	//ゲーム開始時に変化
	private boolean			bUnlimitMode;		//無限モードか否か
	/**
	 * HP per player slot; initStage replaces it with a fresh array.
	 */
	private int[]			iHP = new int[10];	//自機HP Item,Repeat,エントリーごとに使用
	/**
	 * Flour currency. Shop prices and the results screen read it, and item types 1-3 add to it.
	 */
	private int				iFlour = 0;			//小麦粉数
	//コンテニューするたびに変化
	private int				iWorldSpot;			//ワールドマップ現在位置
	/**
	 * 0 while browsing the world map, 1 while the return-to-menu popup is shown.
	 */
	private int				iWorldMapPhase;		//ワールドマップ フェーズ
	/**
	 * Number of rows drawn and wrapped in the start menu. keyInitGame sets it to 1 when there is
	 * no save, so the continue row is hidden.
	 */
	private int				iGameStartMenuNum;	//ゲーム開始画面メニュー項目数 コンテニューありで2、なしで1
	/**
	 * Phase index shared by the start menu, options, help and ranking screens; each init method
	 * resets it.
	 */
	private int				iMemuPhase;			//ゲーム開始画面メニューフェーズ
	/**
	 * Half the screen height, the vertical centre used for layout.
	 */
	static int	iCY;

	/**
	 * Assigns every final constant first, because Java requires them set before use, then screen
	 * geometry and the data tables. Records 1 and 2 are read next, and the play thread starts
	 * last, so the first ChangeState sees fully built tables.
	 */
	public AnpanCanvas(SpicyBoys anpan) {
		this.anpan = anpan;
		S_DIR_NORMAL = 0;	S_DIR_MIRROR = 2;
		eQW_TYPE_0 = 0;	eQW_TYPE_1 = 1;	eQW_TYPE_2 = 2;	eQW_TYPE_3 = 3;	eQW_TYPE_4 = 4;	eQW_TYPE_5 = 5;
		eQC_TYPE_UP = 6;	eQC_TYPE_DOWN = 7;	eQC_TYPE_BREATH = 8;	eQUEEN_PATTERN_END = 9;
		MAX_QUEEN_PATTERN_TIME = 100;
		eBAC_FIST_UP = 0;	eBAC_FIST_DOWN = 1;
		eBAC_SUMMON_0 = 2;	eBAC_SUMMON_1 = 3;	eBAC_SUMMON_2 = 4;	eBAC_SUMMON_3 = 5;	eBAC_SUMMON_4 = 6;
		eBAC_DASH = 7;	eBAC_PATTERN_END = 8;
		eBAC_MOLD_0 = 0;	eBAC_MOLD_1 = 1;	eBAC_MOLD_2 = 2;	eBAC_MOLD_3 = 3;	eBAC_MOLD_4 = 4;	eBAC_MOLD_5 = 5;
		NUM_BAC_MOLD = 6;
		MAX_HP_LEVEL = 2;	MAX_POWER = 16;	MAX_POWER_LEVEL = 2;	MAX_SPEED = 13;	MAX_SPEED_LEVEL = 2;
		MAX_SP_LEVEL = 2;	ANPAN_SP_RATE = 1;	CURRY_SP_RATE = 1;	BREAD_SP_RATE = 1;	MAX_PC_ITEM = 5;
		eCLR_SCENE_INTRO = 0;	eCLR_SCENE_MAIN = 1;	eCLR_SCENE_OUTRO = 2;
		eCLR_FLYING = 3;	eCLR_FINISH = 4;	eCLR_RESULT = 5;
		eGSM_PHASE_NORMAL = 0;	eGSM_PHASE_STORY_MODE = 1;	eGSM_PHASE_NEW_GAME_ALERT = 2;
		eSTORY_MODE = 0;	eUNLIMIT_MODE = 1;	eNEW_GAME = 0;	eCONTINUE = 1;

		//画面
		SCREEN_W = getWidth();
		// Screen size is read once here; the layout code that follows assumes the canvas size
		// never changes.
		SCREEN_H = getHeight();
		BassX = 0;
		BassY = 0;
		RiveX = SCREEN_W;
		RiveY = SCREEN_H;
		// Halved with a shift: a 176-pixel-wide screen gives iCX = 88.
		iCX = SCREEN_W >> 1;
		iCY = SCREEN_H >> 1;
		DIALOGUE_BOX_HEIGHT = 32;

		// Background slots: 0 is the tree layer, 1 the land layer, 2-9 drifting objects and 10 the
		// far layer offset that setBack scrolls.
		iBackX = new int[11];
		iBackY = new int[11];
		iBackdX = new int[11];
		iBackType = new int[11];
		// Five slots for dropped items; iItemType[n] == 0 marks slot n as free.
		iItemX = new int[5];
		iItemY = new int[5];
		iItemdX = new int[5];
		iItemdY = new int[5];
		iItemAniCounter = new int[5];
		// Carried item slots; value 7 marks an empty slot, and ReadRecordData counts the non-7
		// entries into iPCItemNum.
		iPCItemType = new int[] { 7, 7, 7, 7, 7 };
		// 背景: 空と山の色, 山・木・地面の高さ (ステージごと)
		iStageSkyColor = new int[] { 0x92DBFF, 0x92DBFF, 0x6DB6FF, 0xFFB66D, 0xFF9249, 0x49B6FF, 0x49B6FF,
				0x2492DB, 0xDBDBFF, 0xB6B6FF, 0x9292DB, 0x6D6DB6, 0x494992, 0x24246D, 0, 0, 0 };
		// Sky and mountain colours are indexed by iStage 0..16. setBack only reads them for stages
		// below 14, which draw a tiled ground image instead.
		iStageMountainColor = new int[] { 0x24B624, 0x24B624, 0x249224, 0x926D24, 0x926D24, 0x49DB49, 0x49DB49,
				0x24B624, 0xFFFFFF, 0xDBDBFF, 0xB6B6DB, 0x6D6D92, 0x494992, 0x242449, 0, 0, 0 };
		// Heights measured up from the screen bottom: the far image is drawn at SCREEN_H - 70, the
		// tree layer at SCREEN_H - 40 and the land layer at SCREEN_H - 20.
		iStageMountainBaseHeight = new int[] { 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70 };
		// The tree height also sets where the mountain colour band starts in setBack.
		iStageTreeBaseHeight = new int[] { 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40 };
		// The land height is also the floor where dead enemies in state 12 slide along with the
		// scroll.
		iStageLandBaseHeight = new int[] { 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20 };

		// ワールドマップ: 22地点 (アイコン, x, y), 経路の点, 各地点のステージ (-1: ショップ)
		WorldMapStageInfo = new byte[][] {
				{ 0, -50, -52 }, { 0, -30, -52 }, { 2, -10, -52 }, { 4, 10, -52 }, { 0, 30, -52 }, { 2, 50, -52 },
				{ 4, 50, -30 }, { 0, 30, -30 }, { 0, 10, -30 }, { 0, -10, -30 }, { 4, -30, -30 }, { 0, -50, -30 },
				{ 0, -50, -8 }, { 2, -30, -8 }, { 4, -10, -8 }, { 0, 10, -8 }, { 0, 30, -8 }, { 2, 50, -8 },
				{ 4, 50, 14 }, { 1, 30, 14 }, { 1, 10, 14 }, { 3, -10, 14 } };
		// Path dots for each of the 22 spots. The first value is the dot count (2 for every spot),
		// followed by x,y pairs relative to (iCX, iCY - 5). DrawWorldMap fills the current spot's
		// dots in turn over the frames.
		WorldMapSpotInfo = new int[][] {
				{ 2, -61, -49, -54, -49 }, { 2, -41, -49, -34, -49 }, { 2, -21, -49, -14, -49 }, { 2, -1, -49, 6, -49 },
				{ 2, 19, -49, 26, -49 }, { 2, 39, -49, 46, -49 }, { 2, 53, -42, 53, -35 }, { 2, 46, -27, 39, -27 },
				{ 2, 26, -27, 19, -27 }, { 2, 6, -27, -1, -27 }, { 2, -14, -27, -21, -27 }, { 2, -34, -27, -41, -27 },
				{ 2, -47, -20, -47, -13 }, { 2, -41, -5, -34, -5 }, { 2, -21, -5, -14, -5 }, { 2, -1, -5, 6, -5 },
				{ 2, 19, -5, 26, -5 }, { 2, 39, -5, 46, -5 }, { 2, 53, 2, 53, 9 }, { 2, 46, 17, 39, 17 },
				{ 2, 26, 17, 19, 17 }, { 2, 6, 17, -1, 17 } };
		// Maps a world spot to the stage it starts, with -1 meaning the shop. Spot 3 opens the
		// shop and spot 4 starts stage 3. The -1 spots (3, 6, 10, 14, 18) are exactly those whose
		// icon in WorldMapStageInfo is 4.
		NextStageInfo = new int[] { 0, 1, 2, -1, 3, 4, -1, 5, 6, 7, -1, 8, 9, 10, -1, 11, 12, 13, -1, 14, 15, 16 };

		// 敵グループ: 0-2 各列の数, 3- 敵ごとのレコード
		// (1, 3, 10: ユニット, 攻撃, 色, HP, 力, アイテム, キル数, AI, x1, y1, [x2, y2], 速度x, 速度y, 寿命)
		// (5, 6, 7: 攻撃なし)
		EnemyGroupInfo = new int[26][];
		// 0: red huggers, straight
		EnemyGroupInfo[0] = new int[] { 1, 2, 3,
				1, 0, 0, 10, 5, 1, 1, 0, 100, 0, -110, 0, 8, 0, 0,
				1, 0, 0, 10, 5, 0, 1, 0, 110, -30, -110, -30, 8, 0, 0,
				1, 0, 0, 10, 5, 0, 1, 0, 120, 30, -110, 30, 8, 0, 0 };
		// 1: blue bombers, diagonal
		EnemyGroupInfo[1] = new int[] { 2, 3, 4,
				1, 1, 1, 8, 8, 2, 1, 0, 100, -40, -110, 10, 9, 2, 0,
				1, 1, 1, 8, 8, 0, 1, 0, 110, 40, -110, -10, 9, 2, 0,
				1, 1, 1, 8, 8, 0, 1, 0, 120, -20, -110, 20, 9, 2, 0,
				1, 1, 1, 8, 8, 0, 1, 0, 130, 20, -110, -20, 9, 2, 0 };
		// 2: green knockers, straight then homing
		EnemyGroupInfo[2] = new int[] { 1, 2, 3,
				1, 2, 2, 12, 6, 4, 1, 1, 100, -20, 20, -20, 8, 0, 5,
				1, 2, 2, 12, 6, 0, 1, 1, 110, 20, 20, 20, 8, 0, 5,
				1, 2, 2, 12, 6, 0, 1, 1, 120, 0, 30, 0, 8, 0, 5 };
		// 3: red black-ones, waves
		EnemyGroupInfo[3] = new int[] { 1, 2, 3,
				3, 0, 0, 20, 6, 3, 1, 3, 100, -20, -1, 25, 6, 3, 3,
				3, 0, 0, 20, 6, 0, 1, 3, 115, 0, -1, 25, 6, 3, 3,
				3, 0, 0, 20, 6, 0, 1, 3, 130, 20, -1, -25, 6, 3, 3 };
		// 4: blue black-ones, homing
		EnemyGroupInfo[4] = new int[] { 1, 1, 2,
				3, 1, 1, 20, 10, 5, 1, 2, 100, 0, 6, 6, 6,
				3, 1, 1, 20, 10, 0, 1, 2, 110, 30, 6, 6, 6 };
		// 5: green splitters
		EnemyGroupInfo[5] = new int[] { 1, 1, 2,
				1, 0, 2, 15, 5, 1, 3, 4, 100, 0, 20, 0, 6, 0, 0,
				1, 1, 2, 15, 5, 0, 3, 4, 110, -30, 20, -30, 6, 0, 0 };
		// 6: green black-ones, there and back
		EnemyGroupInfo[6] = new int[] { 1, 2, 3,
				3, 2, 2, 20, 8, 6, 1, 4, 100, -30, 10, -30, 6, 0, 2,
				3, 2, 2, 20, 8, 0, 1, 4, 110, 0, 10, 0, 6, 0, 2,
				3, 2, 2, 20, 8, 0, 1, 4, 120, 30, 10, 30, 6, 0, 2 };
		// 7: blue huggers from the left
		EnemyGroupInfo[7] = new int[] { 2, 3, 4,
				1, 0, 1, 10, 5, 0, 1, 0, -100, -40, 110, -40, 7, 0, 0,
				1, 0, 1, 10, 5, 2, 1, 0, -110, -10, 110, -10, 7, 0, 0,
				1, 0, 1, 10, 5, 0, 1, 0, -120, 20, 110, 20, 7, 0, 0,
				1, 0, 1, 10, 5, 0, 1, 0, -130, 45, 110, 45, 7, 0, 0 };
		// 8: small snowballs
		EnemyGroupInfo[8] = new int[] { 1, 2, 3,
				5, 0, 5, 6, 2, 1, 0, 100, -30, -110, -10, 10, 1, 0,
				5, 0, 5, 6, 0, 1, 0, 110, 0, -110, 0, 10, 0, 0,
				5, 0, 5, 6, 0, 1, 0, 120, 30, -110, 10, 10, 1, 0 };
		// 9: large snowballs
		EnemyGroupInfo[9] = new int[] { 1, 2, 3,
				6, 0, 10, 10, 3, 1, 0, 100, 0, -110, 0, 7, 0, 0,
				6, 0, 10, 10, 0, 1, 0, 115, -35, -110, -35, 7, 0, 0,
				6, 0, 10, 10, 0, 1, 0, 130, 35, -110, 35, 7, 0, 0 };
		// 10: ice wolves, straight then chasing
		EnemyGroupInfo[10] = new int[] { 1, 2, 3,
				7, 0, 25, 10, 4, 1, 1, 100, -20, 40, -20, 8, 0, 5,
				7, 0, 25, 10, 0, 1, 1, 110, 20, 40, 20, 8, 0, 5,
				7, 0, 25, 10, 0, 1, 0, 120, 0, -110, 0, 9, 0, 0 };
		// 11: ice wolves, there and back
		EnemyGroupInfo[11] = new int[] { 1, 1, 2,
				7, 1, 25, 10, 0, 1, 4, 100, 20, 30, 20, 8, 0, 3,
				7, 1, 25, 10, 5, 1, 4, 110, -20, 30, -20, 8, 0, 3 };
		// 12: red black-ones, back and forth
		EnemyGroupInfo[12] = new int[] { 1, 1, 2,
				3, 1, 0, 20, 8, 2, 1, 5, 100, 10, 6, 2, 3,
				3, 1, 0, 20, 8, 0, 1, 5, 110, -20, 6, 2, 3 };
		// 13: black guards, waves
		EnemyGroupInfo[13] = new int[] { 1, 2, 2,
				10, 2, 0, 20, 10, 1, 1, 3, 100, -30, -1, 20, 5, 2, 4,
				10, 2, 0, 20, 10, 0, 1, 3, 115, 30, -1, -20, 5, 2, 4 };
		// 14: black guards, homing
		EnemyGroupInfo[14] = new int[] { 1, 2, 2,
				10, 0, 1, 25, 10, 5, 1, 2, 100, -35, 5, 5, 0,
				10, 0, 1, 25, 10, 0, 1, 2, 110, 35, 5, 5, 0 };
		// 15: the black chief (slot 17)
		EnemyGroupInfo[15] = new int[] { 1, 1, 1,
				10, 0, 2, 40, 12, 3, 1, 2, 100, 0, 5, 5, 0 };
		// 16: red and blue huggers, a V
		EnemyGroupInfo[16] = new int[] { 3, 4, 5,
				1, 0, 0, 10, 5, 0, 1, 0, 100, 0, -110, 0, 8, 0, 0,
				1, 0, 1, 10, 5, 0, 1, 0, 115, -20, -110, -20, 8, 0, 0,
				1, 0, 1, 10, 5, 0, 1, 0, 115, 20, -110, 20, 8, 0, 0,
				1, 1, 0, 10, 5, 1, 1, 0, 130, -40, -110, -40, 8, 0, 0,
				1, 1, 0, 10, 5, 0, 1, 0, 130, 40, -110, 40, 8, 0, 0 };
		// 17: bombers falling from the top
		EnemyGroupInfo[17] = new int[] { 1, 2, 3,
				3, 1, 1, 15, 8, 0, 1, 0, 0, -110, 0, 110, 0, 7, 0,
				3, 1, 1, 15, 8, 3, 1, 0, 40, -120, 40, 110, 0, 7, 0,
				3, 1, 1, 15, 8, 0, 1, 0, -40, -130, -40, 110, 0, 7, 0 };
		// 18: wolf pack from both sides
		EnemyGroupInfo[18] = new int[] { 2, 3, 4,
				7, 0, 25, 10, 0, 1, 0, 100, -30, -110, -30, 9, 0, 0,
				7, 1, 25, 10, 0, 1, 0, -100, 30, 110, 30, 9, 0, 0,
				7, 0, 25, 10, 6, 1, 0, 120, 0, -110, 0, 9, 0, 0,
				7, 1, 25, 10, 0, 1, 0, -120, -50, 110, -50, 9, 0, 0 };
		// 19: snowstorm
		EnemyGroupInfo[19] = new int[] { 3, 4, 5,
				5, 0, 5, 6, 0, 1, 0, 100, -40, -110, -20, 11, 1, 0,
				6, 0, 10, 10, 0, 1, 0, 110, 0, -110, 0, 8, 0, 0,
				5, 0, 5, 6, 1, 1, 0, 120, 40, -110, 20, 11, 1, 0,
				6, 0, 10, 10, 0, 1, 0, 135, -20, -110, -20, 8, 0, 0,
				5, 0, 5, 6, 0, 1, 0, 150, 20, -110, 20, 11, 0, 0 };
		// 20: carriers of spice and bread
		EnemyGroupInfo[20] = new int[] { 2, 3, 3,
				1, 0, 0, 5, 3, 1, 1, 0, 100, -30, -110, -30, 6, 0, 0,
				1, 0, 1, 5, 3, 4, 1, 0, 110, 0, -110, 0, 6, 0, 0,
				1, 0, 2, 5, 3, 2, 1, 0, 120, 30, -110, 30, 6, 0, 0 };
		// 21: huggers and knockers, homing
		EnemyGroupInfo[21] = new int[] { 2, 3, 4,
				1, 0, 0, 12, 6, 0, 1, 2, 100, -30, 7, 7, 4,
				3, 2, 1, 20, 8, 0, 1, 2, 110, 30, 6, 6, 4,
				1, 0, 2, 12, 6, 5, 1, 2, 120, 0, 7, 7, 4,
				3, 2, 0, 20, 8, 0, 1, 2, 130, -10, 6, 6, 4 };
		// 22: big splitter
		EnemyGroupInfo[22] = new int[] { 1, 1, 1,
				3, 0, 1, 30, 8, 3, 7, 4, 100, 0, 0, 0, 5, 0, 0 };
		// 23: the bacteria: HP, power, x1, y1, x2, y2, speed x, speed y
		EnemyGroupInfo[23] = new int[] { 1, 1, 1,
				8, 40, 10, 100, 0, 50, 0, 4, 1 };
		// 24: the ice queen: HP, power
		EnemyGroupInfo[24] = new int[] { 1, 1, 1,
				9, 60, 12 };
		// 25: black huggers from the left, homing
		EnemyGroupInfo[25] = new int[] { 2, 2, 3,
				3, 0, 2, 20, 8, 0, 1, 1, -100, -20, -20, -20, 7, 0, 4,
				3, 0, 2, 20, 8, 6, 1, 1, -110, 20, -20, 20, 7, 0, 4,
				3, 0, 2, 20, 8, 0, 1, 1, -120, 0, -10, 0, 7, 0, 4 };
		// 細菌ボス (ステージ 2, 4, 13): [待ち, コード, ...] 0 腕上, 1 腕下, 2-6 召喚 (型, AI), 7 突進, 8 最初へ
		BacteriaAttackInfo = new byte[][] {
				{ 10, 0, 10, 1, 10, 2, 0, 0, 10, 7, 10, 8 },
				{ 8, 3, 1, 0, 8, 0, 8, 5, 2, 2, 8, 1, 8, 7, 8, 8 },
				{ 6, 4, 3, 1, 6, 7, 6, 6, 4, 0, 6, 2, 5, 2, 6, 0, 6, 1, 6, 8 } };
		// 召喚されるカビ: ユニット, 攻撃, 色, HP, 力
		SummonMoldInfo = new byte[][] { { 1, 0, 0, 5, 5 }, { 1, 1, 1, 5, 8 }, { 1, 2, 2, 8, 6 },
				{ 3, 0, 1, 10, 6 }, { 3, 1, 0, 10, 8 }, { 3, 2, 2, 12, 8 } };
		// ボスからの x1, y1, x2, y2, 速度x, 速度y (0-4: AI 0, 5-9: その他)
		SummonMoldPattern = new byte[][] { { -20, 0, -128, 0, 8, 0 }, { -20, -20, -128, -40, 8, 2 },
				{ -20, 20, -128, 40, 8, 2 }, { -10, -30, -128, -60, 7, 3 }, { -10, 30, -128, 60, 7, 3 },
				{ -20, 0, -60, 0, 6, 6 }, { -20, -20, -60, -30, 6, 6 }, { -20, 20, -60, 30, 6, 6 },
				{ -10, -30, -50, -50, 5, 5 }, { -10, 30, -50, 50, 5, 5 } };
		// 氷の女王: 0-13 狼 (HP, 力, x1, y1, x2, y2, 速度x, 速度y; 0-6 AI 0, 7-13 AI 1)
		// 14: [待ち, コード, ...] 0-5 召喚 (AI), 6 氷上, 7 氷下, 8 息, 9 最初へ
		iQueenAttackInfo = new byte[][] { { 25, 10, -10, -30, -128, -30, 8, 0 }, { 25, 10, -10, -60, -128, -60, 8, 0 },
				{ 25, 10, -10, 0, -128, 0, 8, 0 }, { 25, 10, -10, -45, -128, -45, 9, 0 },
				{ 25, 10, -10, -15, -128, -15, 9, 0 }, { 25, 10, -10, -75, -128, -75, 8, 0 },
				{ 25, 10, -10, -90, -128, -90, 8, 0 }, { 25, 10, -10, -30, -60, -30, 8, 4 },
				{ 25, 10, -10, -60, -60, -60, 8, 4 }, { 25, 10, -10, 0, -60, 0, 8, 4 },
				{ 25, 10, -10, -45, -70, -45, 9, 4 }, { 25, 10, -10, -15, -70, -15, 9, 4 },
				{ 25, 10, -10, -75, -60, -75, 8, 4 }, { 25, 10, -10, -90, -60, -90, 8, 4 },
				{ 8, 0, 0, 8, 6, 8, 1, 1, 8, 7, 8, 2, 0, 8, 8, 8, 3, 1, 8, 4, 0, 8, 5, 1, 8, 9 } };

		// ショップ: HP, 力, 必殺のレベル別の値段 (0: 最高レベル), ヘルパー2種の値段
		ItemPrice = new int[][] { { 100, 200, 0 }, { 150, 300, 0 }, { 120, 250, 0 }, { 50, 80, 0 } };
		// Flour added by item types 1, 2 and 3, read as iItemFlour[type - 1].
		iItemFlour = new int[] { 10, 20, 50 };
		// drawPlay lays carried item icons at x = 4 + n * 12, y = 26.
		ITEM_BASE_X = 4;
		ITEM_BASE_Y = 26;
		ITEM_WIDTH = 12;
		// Unit 0's special reaches energy * 120 / 6 pixels: energy 3 gives 60.
		MAX_ANPAN_SP_ATTACK_RANGE = 120;

		// 1: オプション, 2: ステータス (この順で最初に読み込む)
		iOption = new int[] { 3, 0, 2 };
		// 29 entries, which matches the number of ints that record 2 stores.
		iStatus = new int[29];
		// Record 1 must be read before record 2. When a record is missing, ReadRecordData adds a
		// default one, and the record store numbers new records in order, so creating 1 then 2
		// keeps the ids matching.
		ReadRecordData(1);
		ReadRecordData(2);
		// Applies the stored speed level at once, so the first frame already uses it.
		GSPEED = 300 - 100 * iOption[2];

		// The exit command is handled by commandAction.
		exitCom = new Command("Exit", Command.EXIT, 1);
		addCommand(exitCom);
		setCommandListener(this);

		// The LOGO state with bCS set makes the first loop pass run LoadLogo before anything is
		// painted.
		iNS = LOGO;
		bCS = true;
		// The thread starts last, after every field it reads has been set.
		runner = new Thread(this);
		runner.start();
	}
	/**
	 * Runs forever on its own thread. ChangeState happens here between frames, so loading never
	 * overlaps a paint. serviceRepaints blocks until paint has finished before the sleep starts.
	 * Any exception leaves the loop and ends the game thread silently.
	 */
	public void run() {
			try {
				for (;;) {
					// While the canvas is hidden the loop only spins on this flag.
					if (bPaintFlag) {
					if (bCS)ChangeState();
					repaint();
					serviceRepaints();
					Thread.sleep(GSPEED);
					}
				}	
			} catch (Exception e) {
			}

	}


		/**
		 * Plays sound resource /res/<n>.mid as audio/midi or /res/<n>.wav as audio/x-wav, chosen
		 * per number. For example, SNDHIT1 (7) loads /res/7.wav. Nothing plays while the volume
		 * option is 0.
		 */
		public  void soundPlay(int mmfFile){ 
	// A volume level of 0 means silent, so no player is even created.
	if(iOption[0]!=0){
	String f_n=null,filetype=null;
	
	
	// Numbers 0-6 and 11 are MIDI and 7-10, 12 and 13 are WAV. Any other number leaves f_n null,
	// and the resulting failure is caught below.
	switch (mmfFile) {
	case 0:
	
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 1:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 2:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 3:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 4:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 5:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 6:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 7:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".wav").toString();
		filetype = "x-wav";
		break;

	case 8:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".wav").toString();
		filetype = "x-wav";
		break;

	case 9:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".wav").toString();
		filetype = "x-wav";
		break;

	case 10:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".wav").toString();
		filetype = "x-wav";
		break;

	case 11:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".mid").toString();
		filetype = "midi";
		break;

	case 12:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".wav").toString();
		filetype = "x-wav";
		break;
	case 13:
		f_n = new StringBuffer("/res/").append(mmfFile).append(".wav").toString();
		filetype = "x-wav";
		break;
	default:

		break;
	}//END switch


	// 選択した曲を処理します。
	try 
	{
		// stop() has its own try because player is null on the first call, and an exception there
		// must not skip creating the new player.
		try 
		{
		player.stop();
	
		}catch (Exception e) {}
		//nullでなければ、プレイヤーをクローズします。
		if(player != null) player.close();
		// The stream is read from the jar's resources, relative to the class.
		InputStream is
		= this.getClass().getResourceAsStream(f_n);


		// The content type is built as "audio/" plus the type chosen in the switch.
		player = Manager.createPlayer(is,new StringBuffer("audio/").append(filetype).toString());
		// A loop count of 1 plays the sound once.
		player.setLoopCount(1);
		player.prefetch();
		VolumeControl c 
		= (VolumeControl)player.getControl("VolumeControl");
		// The volume level maps to 0..100 in steps of 20: level 3 gives 60.
		c.setLevel(iOption[0] * 20);
		player.start();
	}
	catch (Exception e) 
	{
	}
}
}

	//ポーズ時
	public void hideNotify() {
		// Also stops state changes, so no loading starts while the canvas is hidden.
		bPaintFlag = false;
	}
	//再開時
	public void showNotify() {
		bPaintFlag = true;
	}
	//描画
	public void paint(Graphics g) {
		// Stores the Graphics in offGfx, which every Draw helper uses. It is valid only during
		// this paint call.
		offGfx = g;
		// Some states share a drawer: UNLIMITGAME and GAMEINTRO, MAINGAME and GAME_DIE, GAMEPAUSE
		// and GAMEMENU.
		switch (iGame_State) {
		case LOGO:DrawLogo();break;
		case INTRO:DrawIntro();break;
		case INITGAME:DrawGameStartMenu();break;
		case INITPROLOGUE:DrawPrologue();break;
		// CONTINUE has no init step in ChangeState, so the continue logic runs here on its first
		// paint and then requests the next state itself.
		case CONTINUE:continueGame();break;
		case UNLIMITGAME:
			case GAMEINTRO:DrawGameIntro();break;
		case WORLDMAP:DrawWorldMap(); break;
		case MAINGAME:
		case GAME_DIE:DrawGame();break;
		
		case SHOP:DrawShop(); break;
		case GAMECLEAR:DrawClear(); break;
		case GAMEENDING:DrawEnding();break;
		case MENU:DrawMenu();break;
		case HELP:DrawHelp();break;
		case OPTION:DrawOption();break;
		case RANKING:DrawRanking();break;
		case QUESTION:DrawQuestion();break;
		case GAMEOVER:DrawGameOver();break;
		case GAMEPAUSE:
		case GAMEMENU:GameMenu();break;
		default:
					break;
		}
		// Each frame ends with a garbage collection request.
		Runtime.getRuntime().gc();
	}

	/**
	 * Runs the Load and init step for iNS, then commits iGame_State. States 4, 11, 17 only
	 * switch the state, and 7 resets iPrevMenu. tempStr is cleared first because most init methods
	 * allocate their own.
	 */
	public void ChangeState() {
		//状態遷移テーブル
		tempStr = null;
		// Each state runs its Load step before its init step where it has both. UNLIMITGAME is the
		// exception: initUnlimitGame sets bUnlimitMode before LoadGameIntro calls LoadIcon, which
		// only loads the shop icon in that mode.
		switch (iNS) {
					case LOGO:LoadLogo();break;
					case INTRO:LoadIntro();initIntro();break;
					case INITGAME:initGameStartMenu();break;
					case INITPROLOGUE:LoadPrologue();initPrologue();break;
					case UNLIMITGAME: initUnlimitGame(); LoadGameIntro();break;
					case WORLDMAP: LoadWorldMap(); initWorldMap();break; 
					case MAINGAME: iPrevMenu = -1;break;
					case SHOP: LoadShop(); initShop();break;
					case GAMEINTRO: LoadGameIntro(); initStage();break;
					case GAMECLEAR: LoadClear(); initClear();break;
					case GAMEENDING: LoadEnding(); initEnding();break;
					case MENU: LoadMenu();initMenu();break;
					case HELP: initHelp();break;
					case OPTION: initOption();break;
					case RANKING: initRanking();break;
					case GAMEOVER: LoadGameOver();initGameOver();break;
					
					case GAMEPAUSE: 
					case GAMEMENU: initGameMenu();break;
		}
			// The state is committed only after loading, so paint never draws a state whose images
			// are still missing.
			iGame_State = iNS;	//状態移動
		// keyPressed ignores keys while bCS is set, so input cannot start another change half way
		// through this one.
		bCS = false;
		Runtime.getRuntime().gc();
	}
	
	/**
	 * imgFont[0] and imgFont[1] are the digit strips drawNumber reads for fonts 0 and 1, and
	 * imgFont[2] is the footer image drawn at the bottom of many screens.
	 */
	public void LoadLogo() {
		imgTemp = null;
		imgFont = null;
		imgTemp = new Image[2];
		imgFont = new Image[3];
		Runtime.getRuntime().gc();
		try {
			imgTemp[0] = Image.createImage("/res/l0.png");
			imgTemp[1] = Image.createImage("/res/l1.png");
			imgFont[0] = Image.createImage("/res/fb.png");
			imgFont[1] = Image.createImage("/res/fs.png");
			imgFont[2] = Image.createImage("/res/ez_i.png");
		} catch (Exception e) {
		     System.out.println(e);
		}
		Runtime.getRuntime().gc();
	}
	/**
	 * Draws nothing. It requests INTRO on its first frame, which works because iTimer starts at 0
	 * when the game is launched.
	 */
	public void DrawLogo() {
		// 最初のフレームでイントロへ遷移
		if (iTimer == 0) {
			// With iTimer left non-zero this branch never runs, and only FIRE in keyPressed leaves
			// the logo.
			bCS = true;
			iNS = INTRO;
		}
		iTimer++;
	}

	/**
	 * iStage is forced to 0 first, so LoadBack picks the stage-0 background set for the title
	 * screen.
	 */
	public void LoadIntro() {
		iStage = 0;
		//タイトル画像
		imgTemp = null;
		imgFont = null;
		imgTemp = new Image[2];
		imgFont = new Image[3];
		Runtime.getRuntime().gc();
		try {
			imgTemp[0] = Image.createImage("/res/t0.png");
			Runtime.getRuntime().gc();
			imgTemp[1] = Image.createImage("/res/t1.png");
			Runtime.getRuntime().gc();
			imgFont[0] = Image.createImage("/res/fb.png");
			imgFont[1] = Image.createImage("/res/fs.png");
			imgFont[2] = Image.createImage("/res/ez_i.png");
			Runtime.getRuntime().gc();
			// Background layers are loaded here too, because DrawIntro calls setBack.
			LoadBack();
		} catch (Exception e) {
		     System.out.println(e);
		}
	}

	/**
	 * Resets iTimer so the slide-in in DrawIntro starts from x = -70.
	 */
	public void initIntro() {
		iStage = 0;
		iTimer = 0;
		initMainBack();
		soundPlay(SNDTITLE);
	}
	/**
	 * ゲーム内汎用背景の初期化
	 */
	public void initMainBack() {
		// Background art and the scroll layers all depend on iStage, so menus always show stage
		// 0's scenery.
		iStage = 0;
		initBack();
	}

	/**
	 * Draws scrolling scenery, the title image, a second image sliding in from the left, and the
	 * footer.
	 */
	public void DrawIntro() {
		setBack();
		// Screens under 140 pixels tall draw the title 15 pixels higher so it fits.
		if(SCREEN_H < 140){
			y = -15;
		}else{
			y = 0;
		}
		offGfx.drawImage(imgTemp[0],iCX, y, Graphics.TOP|Graphics.HCENTER);
		// Slides the image from x = -70 to the centre over frames 0 to 7, reaching iCX at frame 7.
		if(iTimer <= 7)x = -70+iTimer*(iCX+70)/7;
		else x = iCX;
		offGfx.drawImage(imgTemp[1],x,iCY+30,Graphics.VCENTER | Graphics.HCENTER);
		offGfx.drawImage(imgFont[2], iCX, RiveY-10, Graphics.VCENTER | Graphics.HCENTER );
		iTimer++;
	}


	/**
	 * ReleaseGame drops every play image first, so returning from a game frees memory before the
	 * menu images are loaded. imgTemp[0] stays empty and DrawMenu only reads indices 1-5.
	 */
	private void LoadMenu(){
		ReleaseGame();
		iStage = 0;
		imgTemp = new Image[6];
		Runtime.getRuntime().gc();
		try{
			imgTemp[1] = Image.createImage("/res/t1.png");
			Runtime.getRuntime().gc();
			imgTemp[2] = Image.createImage("/res/i0.png");
			Runtime.getRuntime().gc();
			imgTemp[3] = Image.createImage("/res/i1.png");
			Runtime.getRuntime().gc();
			imgTemp[4] = Image.createImage("/res/i2.png");
			Runtime.getRuntime().gc();
			imgTemp[5] = Image.createImage("/res/l0.png");
			Runtime.getRuntime().gc();
			LoadBack();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	/**
	 * Reads the menu captions from record 3 into seven lines. The first caption's width sizes the
	 * highlight bar, so all captions are expected to fit that width.
	 */
	public void initMenu(){
		iTimer 	= 0;
		// A valid remembered row is restored silently. Otherwise the cursor starts at row 0 and
		// the title sound restarts.
		if(iPrevMenu >= 0 && iPrevMenu < 7)iMenu=iPrevMenu;
		else {
			iMenu = 0;
			soundPlay(SNDTITLE);
		}
		// Cleared so a later keyMenu starts from a known value.
		iPrevMenu = 0;
		iPrevPhase = MENU;
		tempStr = new String[7];
		ReadRecordData(3);
		// Requires ReadRecordData(3) to have filled tempStr[0]; a null line here would throw.
		iFontWidth	= Font.getDefaultFont().stringWidth(tempStr[0]);
		
		initMainBack();
		// Entering the menu always leaves unlimited mode, so the next UNLIMITGAME start resets its
		// progress.
		bUnlimitMode	= false;
	
	}
	public void drawTitle(){
		// Screens up to 143 pixels tall place the title 1 pixel below the top, taller ones 15
		// pixels below.
		if(SCREEN_H <= 143) y = BassY + 1;
		else y = BassY + 15;
		offGfx.drawImage(imgTemp[1],iCX,y,Graphics.TOP|Graphics.HCENTER);
	}
	public void DrawMenu(){
		setBack();
		drawTitle();
		offGfx.setColor(0x9292ab);
		// Rows are 14 pixels apart starting at iCY - 31, and the bar is centred on iCX.
		offGfx.fillRect(iCX-(iFontWidth>>1) - 3, iCY -31+ iMenu*14 ,iFontWidth+4, 14);
		// Cycles frames 2, 3, 4, switching every 4 frames: iTimer 0-3 gives 2, 4-7 gives 3, 8-11
		// gives 4, then back to 2.
		i = ((iTimer / 4)%3)+2;
		offGfx.drawImage(imgTemp[i], iCX - 48, iCY - 30+ iMenu*14, 0);
		offGfx.drawImage(imgTemp[i], iCX + 36, iCY - 30+ iMenu*14, 0);
		for(i = 0 ; i < NUM_MAIN_MENU ; ++i){
			Four_Write_Text(tempStr[i], iCX, iCY -33+ i*14, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
		}
		offGfx.drawImage(imgFont[2], iCX, RiveY-10, Graphics.VCENTER|Graphics.HCENTER);
		iTimer++;
	}
	/**
	 * Digit keys 1-6 jump straight to a menu entry, and arrows move the cursor with wrap-around.
	 */
	private void keyMenu() {
		// Records the pressed digit's index first (KEY_NUM3 gives 2). Arrow codes give negative
		// values, which initMenu rejects, and FIRE overwrites the value with iMenu.
		iPrevMenu=(keyCode - Canvas.KEY_NUM1);
		switch (keyCode) {
		case Canvas.UP:
			// Adding NUM_MAIN_MENU - 1 instead of subtracting 1 keeps the modulo non-negative: row
			// 0 goes to row 5.
			iMenu = (iMenu + NUM_MAIN_MENU - 1) % NUM_MAIN_MENU;
			soundPlay(SNDMENUMOVE);
			break;
		case Canvas.DOWN:
			iMenu = (iMenu + 1) % NUM_MAIN_MENU;
			soundPlay(SNDMENUMOVE);
			break;
		case Canvas.FIRE:
			soundPlay(SNDMENUSELECT);
			iPrevMenu = iMenu;
			switch (iMenu) {
			case 0: iNS = INITGAME; break;
			case 1: iPrevMenu=0; iNS = CONTINUE; break;
			case 2: iNS = HELP; break;
			case 3: iNS = OPTION; break;
			case 4: iNS = RANKING; break;
			case 5:	anpan.exit(); break;
			default: break;
			}
			bCS = true;
			break;
		case Canvas.KEY_NUM1:
			soundPlay(SNDMENUSELECT);
			iNS = INITGAME;
			bCS = true;
			break;
		case Canvas.KEY_NUM2:
			soundPlay(SNDMENUSELECT);
			iPrevMenu=0;
			iNS = CONTINUE;
			bCS = true;
			break;
		case Canvas.KEY_NUM3:
			soundPlay(SNDMENUSELECT);
			iNS = HELP;
			bCS = true;
			break;
		case Canvas.KEY_NUM4:
			soundPlay(SNDMENUSELECT);
			iNS = OPTION;
			bCS = true;
			break;
		case Canvas.KEY_NUM5:
			soundPlay(SNDMENUSELECT);
			iNS = RANKING;
			bCS = true;
			break;
		case Canvas.KEY_NUM6:
			soundPlay(SNDMENUSELECT);
			anpan.exit();
			bCS = true;
			break;
		}
	}
	
	/**
	 * Reloads record 2 so the save check sees what is stored, not values left in memory by a game
	 * in progress.
	 */
	private void initGameStartMenu() {
		ReadRecordData(2);
		tempStr = new String[8];
		ReadRecordData(4);
		// A saved stage in slot 0 of the save status means there is a save.
		SAVE_FLAG = (iStatus[0]!=0);
		iMemuPhase		= 0;
		iMenu			= 0;
		iGameStartMenuNum=2;

	}
	private void DrawGameStartMenu() {
		setBack();
		drawTitle();
		offGfx.setColor(0x9292ab);
		offGfx.fillRect(iCX - 41, 		iCY -18+ iMenu*14 ,80, 14);
		i = ((iTimer / 4)%3)+2;
		offGfx.drawImage(imgTemp[i], iCX - 53, iCY - 17+ iMenu*14, 0);
		offGfx.drawImage(imgTemp[i], iCX + 41, iCY - 17+ iMenu*14, 0);
		x = iCX;
		y = iCY-20;
		// Phase 0 offers the first pair of entries; phases 1 and 2 offer the second pair.
		switch(iMemuPhase){
		case 0:k = 0;break;	/*	新規・つづき*/
		case 1:case 2:k=2;break;	/*　続ける・あらためて*/
		}
		for(i = 0 ; i < iGameStartMenuNum ; ++i){
			Four_Write_Text(tempStr[i+k], iCX, y + i*14, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
		}
		if(iMemuPhase == 2){
			drawPopUp(iCX - (60),iCY - 34, 120, 75);
			x = iCX;
			y = iCY - 22;
			for(i = 0 ; i < 4 ; ++i){
				Four_Write_Text(tempStr[i+4], x, y+ i * 13, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
			}
		}
		offGfx.drawImage(imgFont[2], iCX, RiveY-10, Graphics.VCENTER|Graphics.HCENTER);
		iTimer++;
	}
	/**
	 * Phase 0 row 0 goes to phase 1 and row 1 starts unlimited play. Phase 1 row 0 starts a new
	 * story (through the phase 2 confirm popup when a save exists), and row 1 continues. Digit
	 * keys 1 and 2 act like FIRE on the matching row.
	 */
	private void keyInitGame() {
		switch (keyCode) {
		// The clear key (-8) returns to the main menu. It reaches here unchanged because
		// keyPressed only rewrites codes that map to a game action.
		case -8:	//クリアキー
			iNS = MENU; bCS = true;
			break;
		case Canvas.UP:
			iMenu = (iMenu + iGameStartMenuNum - 1) % iGameStartMenuNum;
			soundPlay(SNDMENUMOVE);
			break;
		case Canvas.DOWN:
			iMenu = (iMenu + 1) % iGameStartMenuNum;
			soundPlay(SNDMENUMOVE);
			break;
		case Canvas.FIRE:
			soundPlay(SNDMENUSELECT);
			switch (iMemuPhase) {
			case 0: switch (iMenu) {
					case 0: 
						// With a save the cursor is placed on the second row; without one only a
						// single row is shown.
						iMemuPhase=1;
						if(SAVE_FLAG){
							iGameStartMenuNum=2; 
							iMenu=1;
						}
						else{
							iGameStartMenuNum=1;
							iMenu=0; 
						}
						break;
					
					case 1:	
						iNS = UNLIMITGAME; 
						bCS = true; break;
					}
				break;
			case 1: switch (iMenu) {
					case 0:	  
						// Overwriting an existing save needs the phase 2 confirmation.
						if(SAVE_FLAG){ 
							 iMemuPhase=2; 
						}
						else{
							iNS = INITPROLOGUE;
							bCS = true;
						}
						break;
					case 1:	iNS = CONTINUE; bCS = true; break;
					}
				break;
			case 2: iNS = INITPROLOGUE; bCS = true; break;	
			
			}
			break;
			
		case Canvas.KEY_NUM1:
			soundPlay(SNDMENUSELECT);
			switch (iMemuPhase) {
			case 0: 
					iMemuPhase=1;
					if(SAVE_FLAG){
						iGameStartMenuNum=2; 
						iMenu=1;
					}
					else{
						iGameStartMenuNum=1;
						iMenu=0; 
					}
					break;
			case 1: if(SAVE_FLAG){ 
						 iMemuPhase=2; 
					}
					else{
						iNS = INITPROLOGUE;
						bCS = true;
					}
				break;
			case 2: iNS = INITPROLOGUE; bCS = true; break;	
			
			}
			break;
		case Canvas.KEY_NUM2:
			soundPlay(SNDMENUSELECT);
			switch (iMemuPhase) {
			case 0: iNS = UNLIMITGAME;  
					bCS = true; break;
			case 1: iNS = CONTINUE; bCS = true; break;
			case 2: iMemuPhase = 0; break;	
			
			}
	
			break;
		}
	}
	
	/**
	 * Loads two images: imgTemp[0] is drawn in the upper area and imgTemp[1] at the bottom-right
	 * corner of the page.
	 */
	public void LoadPrologue() {
		//prologue 画像のみ
		imgTemp = null;
		imgTemp = new Image[2];
		Runtime.getRuntime().gc();
		try {
			imgTemp[0] = Image.createImage("/res/p.png");
			imgTemp[1]	= Image.createImage("/res/p1.png");
		} catch (Exception e) {
			System.out.println(e);
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Reads record 8 into 24 lines, six pages of four.
	 */
	private void initPrologue() {
		tempStr = new String[24];
		ReadRecordData(8);
		iScenePhase		= 0;
		iDialogueIndex	= 0;
		soundPlay(SNDTITLE);
		// initGame resets progress before the prologue is shown, so a new story never carries
		// stats from an old one.
		initGame();
	}

	/**
	 * Draws four lines starting at iDialogueIndex. imgFont[2] still comes from the intro load,
	 * because no loader on this path replaces imgFont.
	 */
	private void DrawPrologue() {
		offGfx.setColor(0x000000);
		offGfx.fillRect(BassX,BassY,RiveX,RiveY);
		offGfx.drawImage(imgTemp[0], iCX-60, iCY-65,0);
		offGfx.setColor(0xffffff);
		for(i = 0 ; i < 4 ; ++i){
			offGfx.drawString(tempStr[iDialogueIndex+i], iCX-58, iCY + 5 + i * 13, 0);
		}
		offGfx.drawImage(imgTemp[1], (RiveX - 3), (RiveY -8), Graphics.RIGHT | Graphics.TOP);
		// The footer position here is 8 pixels above the bottom edge, not 10 as on other screens.
		offGfx.drawImage(imgFont[2], iCX, RiveY-8, Graphics.VCENTER | Graphics.HCENTER);
	}
	/**
	 * FIRE turns the page by four lines, and the sixth press (phase 5) opens the world map; '#'
	 * skips straight there.
	 */
	private void keyPrologue() {
		switch (keyCode) {
		case Canvas.KEY_POUND:
			iNS				= WORLDMAP;
			bCS				= true;
			break;
		case Canvas.FIRE:
			switch(iScenePhase){
			// Phase 5 is the last page, since 6 pages × 4 lines match the 24 lines read.
			case 5:
				iNS				= WORLDMAP;
				bCS				= true;
				break;
			default:
				++iScenePhase;
				iDialogueIndex	+= 4;
				break;
			}
		}
	}

	/**
	 * imgTemp[0..7] are the dialogue faces that DrawDialogue indexes and imgTemp[8] is its index-8
	 * image. imgSubTemp[0..4] are spot icons, [5] the spot base, [6] an unreached dot and [7] a
	 * reached dot.
	 */
	private void LoadWorldMap() {
		ReleaseGame();
		imgTemp = new Image[9];
		imgSubTemp= new Image[8];
		Runtime.getRuntime().gc();
		try {
			// Loads both image sets in one loop because each set has 8 images.
			for(i = 0 ; i < 8 ; ++i){
				imgTemp[i]		= Image.createImage(new StringBuffer("/res/f").append(i).append(".png").toString());
				Runtime.getRuntime().gc();
				imgSubTemp[i]	= Image.createImage(new StringBuffer("/res/m").append(i).append(".png").toString());
				Runtime.getRuntime().gc();
			}
			// Loaded outside the loop because imgTemp has a ninth slot.
			imgTemp[8]	= Image.createImage("/res/q1.png");
		} catch (Exception e) {
			System.out.println(e);
		}
		LoadBack();
		Runtime.getRuntime().gc();
	}

	/**
	 * Arriving at the map always advances one spot, capped at 21. initGame sets -1 and
	 * continueGame sets saved - 1, so both land on the right spot.
	 */
	private void initWorldMap() {
		// For example, finishing the stage at spot 4 reopens the map at spot 5.
		iWorldSpot		= Math.min(iWorldSpot+1,21);
		tempStr = new String[88];
		// Record 10 holds 88 lines, four per spot: name, face digit and two dialogue lines.
		ReadRecordData(10);
		nextWorldMap();
	}
	/**
	 * Saves progress to record 2 on every map arrival, which makes each arrival a save point.
	 */
	private void nextWorldMap(){
		iWorldMapPhase	= 0;
		iTemp2			= 0;
		iTimer			= 0;
		//バックアップ
		CheckStoryModeScore();
		// A non-zero saved stage is what initGameStartMenu and continueGame treat as an existing
		// save.
		iStatus[ 0] = iStage;
		iStatus[15] = iFlour;
		iStatus[28] = iScore;
		iStatus[27] = iWorldSpot;
		iStatus[ 1] = iHP[0];
		iStatus[ 5] = iHP[1];
		iStatus[ 9] = iHP[2];
		// Mode 0 overwrites the existing record 2.
		SaveRecordData(2,0);

		initBack();
	}
	private InputStream is = null;
	/**
	 * Counts how many times iTimer wrapped at 10000 during unlimited play; enemy scaling and the
	 * distance record both use it.
	 */
	private int iTimerForMill = 0;
	/**
	 * Frame counter for the stage intro (it ends once it passes 10) and for the shop wipe (0 to
	 * 10).
	 */
	private int iTimer_Sub = 0;
	/**
	 * True while the shop icon scrolls across unlimited play and during the closing wipe when the
	 * shop is entered.
	 */
	private boolean iUnlimitModeShop = false;
	Image[] imgGameTemp = null;
	Image[] imgCar = null;
	Image[] imgPlayer = null;
	Image[] imgPlayerSub = null;
	Image[][] imgEnemy = null;

	private boolean bScroll = true;

	/**
	 * Unit per player slot: 0-2 hold the fliers, slot 3 holds helper unit 6 or 7 or 10 (none), and
	 * slots 4-9 hold copy units 0 or 2 or 10.
	 */
	private int[] iUnit = new int[10];
	/**
	 * Base speeds; canMove copies them into iTemp and iTemp2 for keyPlay.
	 */
	private int[] iBasisdX = new int[10];
	private int[] iBasisdY = new int[10];
	/**
	 * Facing per slot; the special copies take the focused flier's facing.
	 */
	private int[] iDir = new int[10];
	/**
	 * Punches in a row that hit. attackNormal turns the chain into an energy-1 special once it
	 * reaches 5.
	 */
	private int iHitCount;
	/**
	 * Presses of '0' while charging; energy rises on every second press.
	 */
	private int iPowerCount;
	/**
	 * Punch request from FIRE or '5', consumed by setCharacterState on a later frame.
	 */
	private boolean bPunch;
	/**
	 * Set while a special attack runs. Enemy contact, hugging and checkCollision do not hurt the
	 * flier while it is set, and setCharacterIdle clears it.
	 */
	private boolean bUndead; // 무적모드
	/**
	 * When true, attackPC refills HP right after the damage, so the flier never dies.
	 */
	private boolean bUnlimitedUndead;

	/**
	 * Current combo; iMaxCombo keeps the best value, and setMaxCombo updates it before any reset.
	 */
	private int iCombo;
	private int iMaxCombo;
	/**
	 * Frames left before the idle state may reset the combo. It drops by 1 per frame, and
	 * switching fliers adds 3.
	 */
	private int iComboDelay;
	/**
	 * Reset to 0 on each combo hit.
	 */
	private int iComboAppearTime;
	/**
	 * Number of active helpers in slot 3; setNPCState and drawNPC only run while it is positive.
	 */
	private int iNPCNum;
	private int iKillCount;
	/**
	 * Number of filled item slots.
	 */
	private int iPCItemNum;
	/**
	 * Sum of HP over every live unit-10 enemy, recomputed each frame in setEnemyState for the boss
	 * bar.
	 */
	private int iBossTotalHP;

	private int[] iItemType;
	private byte[][] WorldMapStageInfo;
	private int[][] WorldMapSpotInfo;
	private int[] NextStageInfo;

	/**
	 * Draws the map: the info panel on tall screens, the 22 spot icons, then the path dots. Dots
	 * before the current spot are drawn reached, the current spot's dots fill in turn, and later
	 * dots are drawn unreached.
	 */
	private void DrawWorldMap() {
		setBack();

		// The modulo by the dot count (2) gives 0 or 1. On even frames only the first dot of the
		// current spot is drawn reached; on odd frames both are.
		iTemp2 = iTimer % WorldMapSpotInfo[iWorldSpot][0];

		// The panel with name and dialogue only fits on screens at least 160 pixels tall.
		if (SCREEN_H >= 160) {
			offGfx.setColor(0x000000);
			offGfx.drawRoundRect(iCX - 58, iCY - 67, 116, 129, 8, 8);
			offGfx.drawRoundRect(iCX - 57, iCY - 66, 114, 127, 8, 8);
			offGfx.drawRoundRect(iCX - 56, iCY - 65, 112, 125, 8, 8);

			k = (iWorldSpot << 2);
			iFontWidth = Font.getDefaultFont().stringWidth(tempStr[k]);
			offGfx.setColor(0x9292AB);
			offGfx.fillRect(iCX + 55 - iFontWidth - 1, iCY - 76, iFontWidth + 2, 14);
			offGfx.setColor(0x000000);
			offGfx.drawRoundRect(iCX + 55 - iFontWidth - 2, iCY - 77, iFontWidth + 3, 14, 8, 8);
			Four_Write_Text(tempStr[k], iCX + 55, iCY - 77, 24, 0x0, 0xFFFFFF);

			// The face line's first character is a digit: '3' - 48 gives face 3.
			DrawDialogue(tempStr[k + 1].charAt(0) - 48, 0);

			x = iCX - 50;
			y = SCREEN_H - DIALOGUE_BOX_HEIGHT + 2;
			for (i = 0; i < 2; i++) {
				Four_Write_Text(tempStr[k + 2 + i], x, y + i * 13, 0, 0x0, 0xFFFFFF);
			}
		}

		for (i = 0; i < 22; i++) {
			iTemp = WorldMapStageInfo[i][0];
			x = iCX + WorldMapStageInfo[i][1];
			y = iCY - 5 + WorldMapStageInfo[i][2];
			offGfx.drawImage(imgSubTemp[5], x, y, 0);
			// Icons of type 4 are drawn on the base without the 1-pixel offset.
			if (iTemp != 4) {
				x += 1;
				y += 1;
			}
			// Reached spots are always drawn, and the current spot blinks: it shows on 2 of every
			// 3 frames.
			if (i < iWorldSpot || (i == iWorldSpot && iTimer % 3 < 2)) {
				offGfx.drawImage(imgSubTemp[iTemp], x, y, 0);
			}
		}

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
			// Dots up to iTemp2 are drawn reached, so the current spot's path fills over two
			// frames.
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
		iTimer++;
	}

	/**
	 * FIRE or 5 enters the current spot, -8 toggles the quit popup, 1 and 2 answer the popup, and
	 * 0 steps to the next spot.
	 */
	private void keyWorldMap() {
		switch (keyCode) {
		case Canvas.FIRE:
		case Canvas.KEY_NUM5:
			// While the popup is open, entering a spot is blocked.
			if (iWorldMapPhase == 1) {
				return;
			}
			soundPlay(SNDMENUSELECT);

			// -1 sends the player to the shop; any other value becomes the stage loaded by
			// GAMEINTRO.
			iTemp = NextStageInfo[iWorldSpot];
			if (iTemp == -1) {
				iNS = SHOP;
				bCS = true;
			} else {
				iStage = iTemp;
				iNS = GAMEINTRO;
				bCS = true;
			}
			break;

		case Canvas.KEY_NUM1:
			if (iWorldMapPhase == 1) {
				iNS = MENU;
				bCS = true;
			}
			break;

		case Canvas.KEY_NUM2:
			if (iWorldMapPhase == 1) {
				iWorldMapPhase = 0;
			}
			break;

		// The clear key opens or closes the popup.
		case -8:
			if (iWorldMapPhase == 1) {
				iWorldMapPhase = 0;
			} else {
				iWorldMapPhase = 1;
			}
			break;

		// KEY_NUM0 moves to the next spot, stopping at the last spot 21.
		case Canvas.KEY_NUM0:
			iWorldSpot = Math.min(iWorldSpot+1,21);
			break;
		}
	}

	// 새로 시작한 플레이어 데이터 초기화
	private void initGame() {
		// Resets a story run: progress entries 0-12 (saved stage, lives and levels) cleared, no
		// score, 500 flour, the first flier focused and three starting items.
		iStage = 0;

		bUnlimitedUndead = false;
		bUnlimitMode = false;

		// Clears the saved stage, per-unit HP and level entries 0-12; the best-score entries from
		// 13 on stay.
		for (i = 0; i < 13; i++) {
			iStatus[i] = 0;
		}
		iScore = 0;
		// Starting flour for a new story; unlimited mode starts with 300.
		iFlour = 500;
		iFocusedPC = 0;
		// Two items of type 3 and one of type 4. keyPlay's '1' uses type 3 and '3' uses type 4,
		// and 7 marks the two empty slots.
		iPCItemType = new int[] { 3, 3, 4, 7, 7 };
		iPCItemNum = 3;
		// -1 so that initWorldMap's +1 lands on spot 0.
		iWorldSpot = -1;
	}

	/**
	 * Runs from paint in the CONTINUE state. A saved stage of 0 means there is no save, so a new
	 * story starts; otherwise record 2 is reloaded and the run resumes on the map.
	 */
	private void continueGame() {
		ReleaseGame();

		bUnlimitedUndead = false;
		bUnlimitMode = false;

		// A zero saved stage means no progress was stored.
		if (iStatus[0] == 0) {
			initGame();
			iNS = INITPROLOGUE;
			bCS = true;
		} else {
			ReadRecordData(2);
			iStage = iStatus[0];
			iFlour = iStatus[15];
			iScore = iStatus[28];
			iKillCount = 0;
			iFocusedPC = 0;
			// One less than the saved spot because initWorldMap adds one on arrival.
			iWorldSpot = iStatus[27] - 1;

			// HP starts full at each flier's saved HP level.
			iHP[0] = PanHP[0][iStatus[2]];
			iHP[1] = PanHP[1][iStatus[6]];
			iHP[2] = PanHP[2][iStatus[10]];

			iNS = WORLDMAP;
			bCS = true;
		}
	}

	/**
	 * When bUnlimitMode is already true (returning from the shop) the reset is skipped, so
	 * upgrades, score and flour carry over.
	 */
	private void initUnlimitGame() {
		// A fresh run zeroes levels and HP entries 1-12 and starts with 300 flour and the default
		// items.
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

		// Runs while bUnlimitMode is still false on a fresh start, so initStage resets iTimer and
		// the shop schedule. After the shop the flag is already true and the timer keeps running.
		initStage();
		// Stage 0 is used only for the background; the stage script record was already chosen
		// inside initStage.
		iStage = 0;

		bUnlimitMode = true;
		iUnlimitModeShop = false;
		// The first wave waits a random 45 to 105 units of distance: (0..4 + 3) × 15.
		iEnemyAppearanceDistance = (Math.abs(god.nextInt() % 5) + 3) * 15;
	}

	/**
	 * Frees everything first, then loads the background, the focused flier, the two stage-number
	 * images, the helper images, icons and enemy strips. The start sound plays last.
	 */
	private void LoadGameIntro() {
		ReleaseGame();
		imgTemp = null;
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

		soundPlay(SNDSTAGESTART);
		Runtime.getRuntime().gc();
	}

	// 구간 플레이 직전에 초기화되어야할 구문
	private void initStage() {
		// HP is refilled at spot 0 and on the spot after a shop, whose icon type 4 matches the -1
		// entries in NextStageInfo. In unlimited mode iWorldSpot stays 0, so every restart
		// refills.
		if (iWorldSpot == 0
				|| (iWorldSpot != 0 && WorldMapStageInfo[iWorldSpot - 1][0] == 4)) {
			iStatus[1] = PanHP[0][iStatus[2]];
			iStatus[5] = PanHP[1][iStatus[6]];
			iStatus[9] = PanHP[2][iStatus[10]];

		}
		// Every player slot is marked empty (10) before slots 0-2 are set below.
		ArrayToVar(iUnit, 10);
		ArrayToVar(iEnemyUnit, 0);
		ArrayToVar(iHuggedEnemy, NONE_VALUE);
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
			iGroup[i][0] = iKilledGroup[i][0] = NONE_VALUE;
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

		// All three fliers start off screen at x = -50. setCharacterState clamps the focused one
		// to x ≥ 10 on the first intro frame, and the other two follow it in.
		iX[0] = -50;
		iY[0] = SCREEN_H >> 1;
		// Every unit starts at the first PanSpeed column, 11.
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
		// Stage scripts live in records 28 and above, so stage 3 reads record 31 into StageInfo.
		ReadRecordData(iStage + 28);
		initBack();

		iTimer_Sub = 0;
		// In unlimited mode the timer keeps running across shop visits, so enemy scaling and the
		// shop schedule continue.
		if (!bUnlimitMode) {
			iTimer = 0;
			iUnlimitModeShopNum = 0;
			iUnlimitModeBeforShopTimer = 0;
		}
	}

	private void DrawGameIntro() {
		// The intro lasts 11 frames; on the frame iTimer_Sub first exceeds 10 the focused flier
		// stops and play begins.
		if (iTimer_Sub > 10) {
			idX[iFocusedPC] = 0;
			idY[iFocusedPC] = 0;
			iNS = MAINGAME;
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
				// Stage 0 shows a single digit cell: the strip is placed so its first 8-pixel cell
				// falls in the clip.
				setClipImage(iCX + 24, iCY, 8, 10, imgTemp[1], iCX + 24, iCY);
			} else {
				// Each cell shifts the strip left by 8 × digit. For stage 5 (StageNum {3, 1}) the
				// strip is shifted 24 px in the first cell and 8 px in the third.
				setClipImage(iCX + 8, iCY, 8, 10, imgTemp[1], iCX + 8 - 8 * StageNum[iStage][0], iCY);
				// The middle cell always shows the strip's cell at offset 56, the eighth 8-pixel
				// cell.
				setClipImage(iCX + 16, iCY, 8, 10, imgTemp[1], iCX + 16 - 56, iCY);
				setClipImage(iCX + 24, iCY, 8, 10, imgTemp[1], iCX + 24 - 8 * StageNum[iStage][1], iCY);
			}
		}
		iTimer++;
		iTimer_Sub++;
	}

	/**
	 * Swaps enemy strips for boss images mid-stage to save memory. Stage 16 drops colours 0-2 and
	 * loads q0-q13 for unit 9's drawing; any other stage drops strips 3-5 and loads bc0-bc9 for
	 * unit 8.
	 */
	private void LoadBoss() {
		try {
			// imgTemp is replaced here, so the stage-number images are gone; this is only called
			// after the intro has ended.
			switch (iStage) {
			case 16:
				imgEnemy[0] = null;
				imgEnemy[1] = null;
				imgEnemy[2] = null;
				imgTemp = null;
				imgTemp = new Image[14];
				Runtime.getRuntime().gc();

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

	/**
	 * Loads ac0-ac6; drawNPC and the ending draw the helper with these.
	 */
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

	/**
	 * Nulls every image array except imgFont so the collector can reclaim them before the next
	 * loader runs.
	 */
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

	/**
	 * The order of steps is fixed: spawn, update the flier, helpers, enemies, items, then draw.
	 */
	private void DrawGame() {
		initEnemy();

		// A return of 1 means the dying flier reached the bottom during GAME_DIE.
		if (setCharacterState() == 1) {
			iNS = GAMEOVER;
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

	/**
	 * imgEnemy[0..2] hold 17 frames per colour (em0-em50), [3] four snow frames, and [4] and [5]
	 * the wolf frames, chosen as direction + 4. imgSubTemp[0..5] are effects, [6..7] hit sparks,
	 * [8] the image drawn beside the combo count and [9] the flour item.
	 */
	private void LoadGame() {
		try {
			imgEnemy = null;
			imgSubTemp = null;
			// Sized for the largest strip; rows 3-5 leave their later slots empty.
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
			// Four frames: drawEnemy uses 0-1 for units 5/6 and 2-3 for their broken pose.
			for (i = 0; i < 4; i++) {
				imgEnemy[3][i] = Image.createImage("/res/sn" + i + ".png");
				Runtime.getRuntime().gc();

			}

			// Row 4 is for direction 0 and row 5 for direction 1.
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

			// The two sparks drawn over hits, chosen as 6 + iTimer % 2.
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
	/**
	 * Scratch index used by item use, drawNumber and the boss HP bars.
	 */
	private int iATemp;
	/**
	 * Frames since the last charge press, capped at 3; setCharacterState releases the charge when
	 * it reaches 3.
	 */
	private int iAttackTimeCounter;
	private int ITEM_BASE_X;
	private int ITEM_BASE_Y;
	private int ITEM_WIDTH;

	/**
	 * Every key first stops the focused flier, so movement lasts only as long as keys keep
	 * arriving.
	 */
	private void keyPlay() {
		// Direction keys set a new velocity below; the other keys leave the flier stopped.
		idX[iFocusedPC] = idY[iFocusedPC] = 0;
		
		switch ( keyCode ) {
		case -7:
		case '#':
			bScroll = false;
			iNS = GAMEPAUSE;
			bCS = true;
			break;
		case -6:
		case '*':
			iPrevMenu = 0;
			bScroll = false;
			iNS = GAMEMENU;
			bCS = true;
			break;
		case Canvas.UP:
		case '2':
			// canMove leaves the allowed speed in iTemp and iTemp2 and the state to enter in k;
			// this branch uses all three.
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
			// Charging is refused while hugged (8), hit (7), punching (2), in a special (3) or
			// dead (11).
			if ( !(iState[iFocusedPC] == 8 || iState[iFocusedPC] == 7 || iState[iFocusedPC] == 2 || iState[iFocusedPC] == 3 || iState[iFocusedPC] == 11) ) {
				iState[iFocusedPC] = 6;
				iPowerCount++;
				// Energy rises on every second press and is capped at 4 + SP level: SP level 2
				// allows 6. iStatus[4 + unit * 4] is that unit's SP level.
				if ( iPowerCount % 2 == 0 ) {
					// Energy is capped at 4 + that unit's SP level.
					iPowerEnergy[iFocusedPC] = Math.min(iPowerEnergy[iFocusedPC] + 1, 4 + iStatus[4+iUnit[iFocusedPC]*4]);
				}
				iAttackTimeCounter = iAniCounter[iFocusedPC] = 0;
				bPunch = false;
			}
			break;
		case '7':
			if ( iState[iFocusedPC] == 0 || iState[iFocusedPC] == 5 || iState[iFocusedPC] == 4 ) {
				// '7' moves focus back one flier: (f + 3 - 1) % 3 turns 0 into 2. Only idle (0),
				// backing (4) and state 5 allow a switch.
				iFocusedPC = (iFocusedPC + 3 - 1)%3;
				// Sprites depend on which flier is focused, so they must be reloaded.
				LoadPlayer();
				setCharacterIdle();
				
				// Adds 3 frames of combo grace so a switch does not break the combo.
				iComboDelay += 3;
				// Positions rotate with the focus: each slot takes the next slot's position and
				// slot 2 takes slot 0's.
				iTemp = iX[0];
				iTemp2 = iY[0];
				for ( i = 0;i<2;i++ ) {
					iX[i] = iX[i+1];
					iY[i] = iY[i+1];
				}
				iX[2] = iTemp;
				iY[2] = iTemp2;
				soundPlay(SNDCHANGE);
			}
			break;
		case '9':
			if ( iState[iFocusedPC] == 0 || iState[iFocusedPC] == 5 || iState[iFocusedPC] == 4 ) {
				iFocusedPC = (iFocusedPC + 1)%3;
				LoadPlayer();
				setCharacterIdle();
				
				iComboDelay += 3;
				iTemp = iX[2];
				iTemp2 = iY[2];
				for ( i = 1;i>=0;i-- ) {
					iX[i+1] = iX[i];
					iY[i+1] = iY[i];
				}
				iX[0] = iTemp;
				iY[0] = iTemp2;
				soundPlay(SNDCHANGE);
			}
			break;
		case '1':
			if ( iPCItemNum == 0 ) {
				break;
			}
			// Finds the first carried item of type 3; the search ends at iPCItemNum when there is
			// none.
			for ( iATemp = 0;iATemp<iPCItemNum;iATemp++ ) {
				if ( iPCItemType[iATemp] == 3 ) {
					break;
				}
			}
			// Needs that item and a free helper slot (unit 10 in slot 3).
			if ( iATemp != iPCItemNum && iUnit[3] == 10 ) {
				iTemp = 0;
				iUnit[3] = 7;
				iState[3] = 0;
				iX[3] = -30;
				// Stages 2, 3, 5, 6 and 7 put the helper at SCREEN_H + 2, all others at SCREEN_H -
				// 7.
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
				// Removes the used item by shifting later ones down: {3, 3, 4} with index 0 used
				// becomes {3, 4, 7} with count 2.
				iPCItemNum = Math.max(iPCItemNum-1, 0);
				// The shift writes the slot before iPCItemNum, then the freed last slot is marked
				// 7.
				for ( ;iATemp<iPCItemNum;iATemp++ ) {
					iPCItemType[iATemp] = iPCItemType[iATemp+1];
				}
				// The freed last slot is marked empty.
				iPCItemType[iPCItemNum] = 7;
				soundPlay(SNDUSEITEM);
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
				// Type 4 spawns helper unit 6 at a random x of -10 to -29, walking at 5 per frame.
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
				soundPlay(SNDUSEITEM);
			}
			break;
		// Only sets the request; setCharacterState decides on the next frame whether it is a
		// punch, a chain or a special.
		case Canvas.FIRE:
		case '5':
			bPunch = true;
			break;
		default:
			break;
		}
	}
	/**
	 * Returns whether the focused flier may steer, and leaves the speeds in iTemp and iTemp2 and
	 * the state to enter in k for keyPlay.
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
		// While hugged the flier can still move at a third of its speed (11 becomes 3) and stays
		// in state 8.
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
	/**
	 * Draws the scene without updating it, which is why the pause, menu and game-over screens can
	 * reuse it.
	 */
	private void drawPlay() {
		setBack();
		// The boss is drawn first so fliers, items and regular enemies appear over it.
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
			// The icon is type % 4, so type 3 shows icon 3 and type 4 shows icon 0.
			offGfx.drawImage(imgIcon[iPCItemType[i]%4], ITEM_BASE_X + i * ITEM_WIDTH, ITEM_BASE_Y, 0);
		}
		if ( iCombo > 0 ) {
			offGfx.drawImage(imgSubTemp[8], 8, 40, 0);
			drawNumber(56, 40, iCombo, 0);
		}
	}
	/**
	 * Draws the three fliers back to front. The order (f + 2) % 3, then (f + 1) % 3, then f puts
	 * the focused one on top.
	 */
	private void drawCharacter() {
		// Slot index equals unit index for slots 0-2, so iTemp also picks the sprite case.
		for ( i = 0;i<3;i++ ) {
			iTemp = (iFocusedPC + 2 - i)%3;
			// The focused flier uses body frame 0; the others use 14 + 2 × slot, which LoadPlayer
			// fills only for non-focused slots.
			if ( iTemp == iFocusedPC ) {
				j = 0;
			} else {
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
					// Unit 0's special also draws every copy in slots 4-9 that currently holds
					// unit 0.
					for ( j = 4;j<10;j++ ) {
						if ( iUnit[j] == 0 ) {
							offGfx.drawImage(imgPlayer[20], iX[j]-12, iY[j]-7, 0);
						}
					}
					offGfx.drawImage(imgPlayer[2], x-12, y-7, 0);
					offGfx.drawImage(imgPlayer[13], x-3, y+2, 0);
					break;
				case 4:                             //歩き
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
					// The number of beam segments grows with energy: 1 gives 1, 2-3 give 2, 4-5
					// give 3 and 6 gives 4.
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
					// Cases fall through on purpose: k = 3 draws the tips for segments 3, 2 and 1.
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
					// Unit 2's special draws a copy beside each enemy that setCharacterState
					// marked with unit 2 in slots 4-9.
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
    // range of enemy slots handled by drawEnemy: [arg0, arg1)
    private int arg0;
    /**
     * Besides bounding drawEnemy's slot range, arg0 and arg1 are reused as scratch for the HP bars
     * and as the letterbox heights in the clear scene.
     */
    private int arg1;
    /**
     * Arm length in segments. Unit 8's arm states grow it by 3 per frame to 6 and shrink it back
     * to 0.
     */
    private int iBacArmLength;

    /**
     * Draws enemy slots in [arg0, arg1), each by unit type and state. Afterwards it pins each
     * hugging enemy to the focused flier and draws it there.
     */
    private void drawEnemy() {
        i = arg0;
        while (i < arg1) {
            if (iEnemyUnit[i] == 0) {
                i++;
                continue;
            }
            x = iEnemyX[i];
            y = iEnemyY[i];
            switch (iEnemyUnit[i]) {
                case 1:
                case 2:
                    // Units 1 and 2 use frames 13-14 facing left and 15-16 facing right.
                    iTemp = iEnemyDir[i] << 1;
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                        case 2:
                        case 9:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][13 + iTimer % 2 + iTemp], x, y, 3);
                            break;
                        case 3:
                            j = (iTimer % 2) << 3;
                            offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            break;
                        case 6:
                        case 10:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][13 + iTemp], x, y, 3);
                            offGfx.drawImage(imgSubTemp[5], x, y, 3);
                            break;
                        case 7:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][14 + iTemp], x, y, 3);
                            if (iEnemyAniCounter[i] == 1) {
                                j = (iTimer % 2) * 3;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        case 8:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][13 + iTemp], x, y, 3);
                            offGfx.drawImage(imgSubTemp[5], x, y, 3);
                            if (iEnemyAniCounter[i] == 1) {
                                j = (iTimer % 2) * 3;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        case 11:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][13 + iTemp], x, y, 3);
                            offGfx.drawImage(imgSubTemp[3 + iTimer % 2], x, y - 6, 33);
                            break;
                        case 12:
                            if (iEnemyAniCounter[i] < 2) {
                                j = (iTimer % 2) << 3;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                case 10:
                    // Units 3 and 10 use three frames per direction: dir × 3 + 0..2.
                    iTemp = iEnemyDir[i] * 3;
                    x -= 10;
                    y -= 11;
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                        case 2:
                        case 9:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][iTimer % 3 + iTemp], x, y, 0);
                            break;
                        case 3:
                            j = (iTimer % 2 << 3) - 10;
                            offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            break;
                        case 5:
                            switch (iEnemyAniCounter[i]) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    offGfx.drawImage(imgEnemy[iEnemyColor[i]][(iEnemyAniCounter[i] % 3) + iTemp], x, y, 0);
                                    break;
                                case 5:
                                case 6:
                                    offGfx.drawImage(imgEnemy[iEnemyColor[i]][1 + iTemp], x, y, 0);
                                    break;
                                case 7:
                                case 8:
                                    offGfx.drawImage(imgEnemy[iEnemyColor[i]][iEnemyAniCounter[i] % 3 + iTemp], x, y, 0);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 6:
                        case 10:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][0 + (iTimer % 6) / 2 + iTemp], x, y, 0);
                            if (iEnemyColor[i] == 0) {
                                offGfx.drawImage(imgSubTemp[2], x - 5, y - 5, 0);
                            } else {
                                offGfx.drawImage(imgSubTemp[2], x, y, 0);
                            }
                            break;
                        case 7:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][12], x, y, 0);
                            if (iEnemyAniCounter[i] == 1) {
                                j = (iTimer % 2) * 3 - 10;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        case 8:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][iTemp], x, y, 0);
                            if (iEnemyColor[i] == 0) {
                                offGfx.drawImage(imgSubTemp[2], x - 5, y - 5, 0);
                            } else {
                                offGfx.drawImage(imgSubTemp[2], x, y, 0);
                            }
                            if (iEnemyAniCounter[i] == 1) {
                                j = (iTimer % 2) * 3 - 10;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        case 11:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][1 + iTemp], x, y, 0);
                            offGfx.drawImage(imgSubTemp[iTimer % 2], x, y - 9, 3);
                            break;
                        case 12:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][6 + (iEnemyAniCounter[i] % 3) + iTemp], x, y, 0);
                            break;
                        default:
                            break;
                    }

                    // draw boss HP
                    if( iEnemyUnit[i] == 10) {
                    	// The bar shows the average per boss: two bosses of 100 max HP each with
                    	// 120 HP left give avg 60 of 100, a 24-pixel bar.
                    	arg0 = iBossMaxHP / iBossNum;
                        k = x - 10;
                        iATemp = y - 6;
                        iTemp = 40 * (iBossTotalHP / iBossNum) / arg0;
                        iTemp2 = 41;
                        j = iTemp2 >> 2;
                        // Thresholds at a quarter (10) and three quarters (30) of the 41-pixel bar
                        // choose colour rows 2, 1 or 0.
                        if (j > iTemp) {
                            j = 2;
                        } else if (j * 3 > iTemp) {
                            j = 1;
                        } else
                        	j = 0;
                        
                        offGfx.setColor(0x000000);
                        offGfx.fillRect(k, iATemp, iTemp2, 3);
                        offGfx.setColor(0xffffff);
                        offGfx.drawRect(k - 1, iATemp - 1, iTemp2, 4);

                        offGfx.setColor(iHPColor[j][1]);
                        offGfx.drawLine(k, iATemp, k + iTemp, iATemp);
                        offGfx.setColor(iHPColor[j][0]);
                        offGfx.drawLine(k, iATemp + 1, k + iTemp, iATemp + 1);
                        offGfx.setColor(iHPColor[j][2]);
                        offGfx.fillRect(k, iATemp + 2, iTemp + 1, 1);
                    }

                    break;
                case 5:
                case 6:
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                            // Units 5 and 6 share strip 3: unit 5 uses frame 0 and unit 6 frame 1,
                            // and the broken pose adds 2.
                            offGfx.drawImage(imgEnemy[3][iEnemyUnit[i] - 5], x, y, 3);
                            break;
                        case 2:
                            offGfx.drawImage(imgEnemy[3][iEnemyUnit[i] - 5], x, y, 3);
                            if (iEnemyAniCounter[i] == 1) {
                                j = (iTimer % 2) * 3;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        case 3:
                            offGfx.drawImage(imgEnemy[3][2 + iEnemyUnit[i] - 5], x, y, 3);
                            break;
                        default:
                            break;
                    }
                    break;
                case 7:
                    if (iEnemyState[i] == 12) {
                        break;
                    }

                    // z is the body-part offset that mirrors with direction, and k adds a
                    // one-pixel correction when facing right.
                    if (iEnemyDir[i] == 0) {
                        z = 4;
                        k = 0;
                    } else {
                        z = -4;
                        k = 1;
                    }

                    // The level pose is used when the wolf is at its target height or level with
                    // the focused flier; otherwise the rising or falling pose is chosen from
                    // iEnemyDirY.
                    if (iEnemyY[i] == iEnemyY2[i] || iEnemyY[i] == iY[iFocusedPC]) {
                        j = 0;
                        offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][3 + j], x + 5 * z, y, 3);
                        offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][6 + j], x + (z << 3) - (z >> 2), y, 3);
                    } else {
                        // j picks the pose (0 level, 1 rising, 2 falling), and the head frames
                        // below reuse it.
                        if (iEnemyDirY[i] == 1) {

                            j = 1;
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][3 + j], x + 5 * z - (z >> 2), y - 7, 3);
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][6 + j], x + (z << 3) - (z + 1) + k, y - 9, 3);
                        } else {

                            j = 2;
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][3 + j], x + 5 * z - (z >> 2), y + 7, 3);
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][6 + j], x + (z << 3) - (z + 1) + k, y + 9, 3);

                        }
                    }


                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                        case 2:
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][j], x, y, 3);
                            break;
                        case 3:
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][j], x, y, 3);
                            if (iEnemyAniCounter[i] == 1) {
                                j = (iTimer % 2) * 3;
                                offGfx.drawImage(imgSubTemp[6 + iTimer % 2], x - j, y - j, 3);
                            }
                            break;
                        case 4:
                            offGfx.drawImage(imgEnemy[4][9 + j], x + (z << 1), y, 3);
                            break;
                        default:
                            break;
                    }
                    break;
                case 8:
                    // The body is always drawn; the state then adds a face, and an arm drawn one
                    // segment at a time.
                    offGfx.drawImage(imgTemp[0], x - 18, y - 30, 0);
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                        case 6:
                        case 7:
                        case 8:
                            switch (iTimer % 4) {
                                case 0:
                                case 2:
                                    j = 0;
                                    break;
                                case 1:
                                    j = 1;
                                    break;
                                case 3:
                                    j = 2;
                                    break;
                            }
                            offGfx.drawImage(imgTemp[1 + j], x + 6, y + 13, 24);
                            break;
                        case 2:
                        case 3:
                            offGfx.drawImage(imgTemp[4], x + 6, y + 13, 24);
                            j = 0;
                            // Each up-arm segment sits 6 pixels further left and 2 pixels higher
                            // than the one before it.
                            while (j < iBacArmLength) {
                                offGfx.drawImage(imgTemp[5], x - 50 - j * 6, y + 11 - j * 2, 24);
                                j++;
                            }
                            offGfx.drawImage(imgTemp[6], x - 50 - j * 6, y + 5 - j * 2, 24);
                            break;
                        case 4:
                        case 5:
                            offGfx.drawImage(imgTemp[7], x + 6, y + 13, 24);
                            j = 0;
                            while (j < iBacArmLength) {
                                offGfx.drawImage(imgTemp[8], x - 51 - j * 6, y + 29 + j * 2, 24);
                                j++;
                            }
                            offGfx.drawImage(imgTemp[9], x - 51 - j * 6, y + 26 + j * 2, 24);
                            break;
                        case 9:
                            offGfx.drawImage(imgTemp[2 + iTimer % 3], x + 6, y + 13, 24);
                            offGfx.drawImage(imgSubTemp[6 + iTimer % 2],
                                    x + Math.abs(god.nextInt() % 10) - 4, y + Math.abs(god.nextInt() % 10) - 4, 3);
                            break;
                    }
                    // The hit flash lasts one frame: the flag is cleared right after it is drawn.
                    if (isBossAttacked) {
                        offGfx.drawImage(imgSubTemp[6 + iTimer % 2],
                                x + Math.abs(god.nextInt() % 10) - 4, y + Math.abs(god.nextInt() % 10) - 4, 3);
                        isBossAttacked = false;
                    }
                    // draw HP
                    arg0 = 5 * EnemyGroupInfo[23][4];
                    k = x - 20;
                    iATemp = y - 28;
                    // The full bar is 5 × 40 = 200, the HP initEnemy gives unit 8 (its table HP ×
                    // 5). 100 HP left draws 20 pixels.
                    iTemp = 40 * iEnemyHP[i] / arg0;
                    iTemp2 = 41;
                    j = iTemp2 >> 2;
                    if (j > iTemp) {
                        j = 2;
                    } else if (j * 3 > iTemp) {
                        j = 1;
                    } else {
                        j = 0;
                    }
                    
                    offGfx.setColor(0x000000);
                    offGfx.fillRect(k, iATemp, iTemp2, 3);
                    offGfx.setColor(0xffffff);
                    offGfx.drawRect(k - 1, iATemp - 1, iTemp2, 4);
                    offGfx.setColor(iHPColor[j][1]);
                    offGfx.drawLine(k, iATemp, k + iTemp, iATemp);
                    offGfx.setColor(iHPColor[j][0]);
                    offGfx.drawLine(k, iATemp + 1, k + iTemp, iATemp + 1);
                    offGfx.setColor(iHPColor[j][2]);
                    offGfx.fillRect(k, iATemp + 2, iTemp + 1, 1);
                    break;
                case 9:
                    // Each queen pose is drawn from several images of the q strip, picked by state
                    // and animation counter.
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                            offGfx.drawImage(imgTemp[0], x - 17, y - 32, 0);
                            offGfx.drawImage(imgTemp[2], x - 18, y + 6, 0);
                            break;
                        case 2:
                            switch (iEnemyAniCounter[i]) {
                                case 0:
                                    offGfx.drawImage(imgTemp[0], x - 17, y - 32, 0);
                                    offGfx.drawImage(imgTemp[3], x - 18, y + 7, 0);
                                    offGfx.drawImage(imgTemp[4], x - 11, y + 11, 0);
                                    break;
                                case 1:
                                    offGfx.drawImage(imgTemp[1], x - 12, y - 33, 0);
                                    offGfx.drawImage(imgTemp[3], x - 18, y + 7, 0);
                                    offGfx.drawImage(imgTemp[5], x - 11, y + 10, 0);
                                    break;
                                case 2:
                                    offGfx.drawImage(imgTemp[0], x - 17, y - 32, 0);
                                    offGfx.drawImage(imgTemp[3], x - 18, y + 7, 0);
                                    offGfx.drawImage(imgTemp[6], x - 29, y - 3, 0);
                                    break;
                            }
                            break;
                        
                        case 3:
                        case 4:
                            switch (iEnemyAniCounter[i]) {
                                case 0:
                                    offGfx.drawImage(imgTemp[0], x - 17, y - 32, 0);
                                    offGfx.drawImage(imgTemp[2], x - 18, y + 6, 0);
                                    break;
                                case 1:
                                    offGfx.drawImage(imgTemp[1], x - 12, y - 33, 0);
                                    offGfx.drawImage(imgTemp[3], x - 18, y + 7, 0);
                                    break;
                                case 2:
                                    offGfx.drawImage(imgTemp[7], x - 18, y - 30, 0);
                                    break;
                                case 3:
                                case 4:
                                    if (iEnemyState[i] == 3) {
                                        offGfx.drawImage(imgTemp[8], x - 26, y - 27, 0);
                                    } else {
                                        offGfx.drawImage(imgTemp[9], x - 26, y - 27, 0);
                                    }
                                    offGfx.drawImage(imgTemp[10], x - 18, y + 7, 0);
                                    offGfx.drawImage(imgTemp[11], x + 23, y + 13, 0);
                                    break;
                            }
                            break;
                        case 5:
                            switch (iEnemyAniCounter[i]) {
                                case 0:
                                    offGfx.drawImage(imgTemp[0], x - 17, y - 32, 0);
                                    offGfx.drawImage(imgTemp[2], x - 18, y + 6, 0);
                                    break;
                                case 1:
                                    offGfx.drawImage(imgTemp[1], x - 12, y - 33, 0);
                                    offGfx.drawImage(imgTemp[3], x - 18, y + 7, 0);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    offGfx.drawImage(imgTemp[7], x - 18, y - 30, 0);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    offGfx.drawImage(imgTemp[8], x - 26, y - 27, 0);
                                    offGfx.drawImage(imgTemp[10], x - 18, y + 7, 0);
                                    offGfx.drawImage(imgTemp[11], x + 23, y + 13, 0);
                                    offGfx.drawImage(imgTemp[12 + iEnemyAniCounter[i] % 2], x - 26, y - 30, 24);
                                    break;
                            }
                            break;
                        case 6:
                            offGfx.drawImage(imgTemp[7], x - 18, y - 30, 0);
                            offGfx.drawImage(imgSubTemp[6 + iTimer % 2],
                                    x + Math.abs(god.nextInt() % 10) - 4, y + Math.abs(god.nextInt() % 10) - 4, 3);
                            break;
                        case 7:
                            if( iEnemyAniCounter[i] <= 5)
                                offGfx.drawImage(imgTemp[7], x - 18, y - 30, 0);
                            break;
                    }
                    if (isBossAttacked) {
                        offGfx.drawImage(imgSubTemp[6 + iTimer % 2],
                                x + Math.abs(god.nextInt() % 10) - 4, y + Math.abs(god.nextInt() % 10) - 4, 3);
                        isBossAttacked = false;
                    }
                    // draw HP
                    arg0 = 5 * EnemyGroupInfo[24][4];
                    k = x - 20;
                    iATemp = y - 40;
                    // Full scale is 5 × 60 = 300, matching the queen's spawned HP.
                    iTemp = 40 * iEnemyHP[i] / arg0;
                    iTemp2 = 41;
                    j = iTemp2 >> 2;
                    if (j > iTemp) {
                        j = 2;
                    } else if (j * 3 > iTemp) {
                        j = 1;
                    } else {
                        j = 0;
                    }
                    offGfx.setColor(0x000000);
                    offGfx.fillRect(k, iATemp, iTemp2, 3);
                    offGfx.setColor(0xffffff);
                    offGfx.drawRect(k - 1, iATemp - 1, iTemp2, 4);
                    offGfx.setColor(iHPColor[j][1]);
                    offGfx.drawLine(k, iATemp, k + iTemp, iATemp);
                    offGfx.setColor(iHPColor[j][0]);
                    offGfx.drawLine(k, iATemp + 1, k + iTemp, iATemp + 1);
                    offGfx.setColor(iHPColor[j][2]);
                    offGfx.fillRect(k, iATemp + 2, iTemp + 1, 1);
                    break;
            }
            i++;
        }

        // enemies clinging to the focused character; 256 marks an empty slot
        for (i = 2; i >= 0; i--) {
            // Each hug position moves its enemy to a fixed offset from the focused flier (+12, +2,
            // -5) every frame, so huggers travel with it.
            if (iHuggedEnemy[i] == NONE_VALUE) {
                continue;
            }
            j = iHuggedEnemy[i];

            switch (i) {
                case 0:
                    iEnemyX[j] = iX[iFocusedPC] + 12;
                    iEnemyY[j] = iY[iFocusedPC];
                    break;
                case 1:
                    iEnemyX[j] = iX[iFocusedPC] + 2;
                    iEnemyY[j] = iY[iFocusedPC];
                    break;
                case 2:
                    iEnemyX[j] = iX[iFocusedPC] - 5;
                    iEnemyY[j] = iY[iFocusedPC];
                    break;
            }

            // Colour 0 huggers use frame 9; the other colours use frame 6 + position.
            if (iEnemyColor[j] == 0) {
                offGfx.drawImage(imgEnemy[iEnemyColor[j]][9], iEnemyX[iHuggedEnemy[i]], iEnemyY[iHuggedEnemy[i]], 3);
            } else {
                offGfx.drawImage(imgEnemy[iEnemyColor[j]][6 + i], iEnemyX[iHuggedEnemy[i]], iEnemyY[iHuggedEnemy[i]], 3);
            }

            // Sparks appear on every third frame of each hugger's counter.
            if (iEnemyAniCounter[iHuggedEnemy[i]] % 3 == 0) {
                offGfx.drawImage(imgSubTemp[iTimer % 2 + 6],
                        iX[iFocusedPC] + Math.abs(god.nextInt() % 8) - 3, iY[iFocusedPC] + Math.abs(god.nextInt() % 8) - 3, 3);
            }
        }
    }

    // boss occupies the last enemy slot
    private void drawBoss() {
        // Only the boss slot 17.
        arg0 = 17;
        arg1 = 18;
        drawEnemy();
    }

    // regular enemies occupy slots 0 to 16
    private void drawZako() {
        // Regular slots 0-16.
        arg0 = 0;
        arg1 = 17;
        drawEnemy();
    }
	/**
	 * Land-layer scroll speed, also used to drag dead enemies along the floor.
	 */
	private int iScrolldx;

	/**
	 * Reach of unit 0's special at full energy 6.
	 */
	static int MAX_ANPAN_SP_ATTACK_RANGE;

	/**
	 * Set when any enemy was hit this frame; it decides between extending and ending the combo.
	 */
	private boolean isHit;

	/**
	 * Advances the focused flier one frame: charge release, punches and specials with their hit
	 * tests, movement and clamping, the distance and scroll speed, then the two followers and
	 * their HP regeneration. Returns 1 only when the dying flier reaches the bottom during
	 * GAME_DIE.
	 */
	private int setCharacterState() {

		// The counter restarts on each '0' press, so reaching 3 means no press came for three
		// frames and the charge is released.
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
		// Any non-zero energy turns a punch request into a special; otherwise attackNormal steps
		// the punch chain.
		if (bPunch && iState[iFocusedPC] != 3
				&& iState[iFocusedPC] != 11) {
			switch (iUnit[iFocusedPC]) {

			case 0:
			case 1:

				// Because any non-zero energy passes the second test, the first test adds no
				// further cases.
				if ((iState[iFocusedPC] == 6 && iPowerEnergy[iFocusedPC] >= 2)
						|| iPowerEnergy[iFocusedPC] != 0) {
					iState[iFocusedPC] = 3;
					iAniCounter[iFocusedPC] = 0;
					idX[iFocusedPC] = 0;
					idY[iFocusedPC] = 0;
					bPunch = false;
					soundPlay(SNDSPECIAL);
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
					soundPlay(SNDSPECIAL);
					bUndead = true;
				} else {
					attackNormal();
				}
				break;
			}
		}

		// k is an extra forward shift added to x at the end of the frame; only specials set it.
		k = 0;
		switch (iState[iFocusedPC]) {
		case 0:
			// Idle with no grace left ends the combo and records it as a best.
			if (iComboDelay == 0) {
				setMaxCombo();
				iCombo = 0;
			}
			break;

		case 1:
		case 2:

			// The hit test runs only on frame 0 of each punch, which also pushes the flier forward
			// 2 pixels.
			if (iAniCounter[iFocusedPC] == 0) {
				idX[iFocusedPC] = 2;

				isHit = false;
				// Writes the punch box into iCollision[0..3]; setEnemyCollision writes the enemy
				// box into [4..7].
				setFocusedPCAttackCollision();
				for (i = 0; i < 18; i++) {
					if (iEnemyUnit[i] == 0
							|| iEnemyHP[i] <= 0) {
						continue;
					}
					setEnemyCollision(i);
					// Boxes are x1, x2, y1, y2; they overlap unless one lies wholly left, right,
					// above or below the other.
					if (!(iCollision[0] > iCollision[5]
							|| iCollision[1] < iCollision[4]
							|| iCollision[2] > iCollision[7] || iCollision[3] < iCollision[6])) {
						isHit = true;
						iEnemyHP[i] -= iPower[iFocusedPC];
						setEnemyAttackState(i);
					}
				}

				// A punch that hits nothing ends the combo and the hit chain.
				if (!isHit) {
					setMaxCombo();
					iCombo = iHitCount = 0;
				} else {
					iCombo++;
					iComboAppearTime = 0;
					iHitCount++;
					soundPlay(SNDHIT1);
				}
			} else {
				// Punch 1 ends at frame 1; punch 2 ends at frame 1 for unit 2 and at frame 2 for
				// the others.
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

				// The special lasts frames 0-2 and ends at frame 3. An energy-1 special from the
				// punch chain keeps the combo with 1 frame of grace; a charged one ends it.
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
					// Copies are returned to the free marker 10 after unit 0's special.
					for (i = 4; i < 10; i++) {
						if (iUnit[i] == 0) {
							iUnit[i] = 10;
						}
					}
				} else {
					if (iAniCounter[iFocusedPC] == 0) {
						// Places (energy + 1) / 2 copies spread across the reach. Energy 4 gives
						// reach 80 and 2 copies, at x and x + 40.
						k = iPowerEnergy[iFocusedPC] * MAX_ANPAN_SP_ATTACK_RANGE / 6;
						iTemp = 0;
						// Copies only go into slots that hold the free marker 10, which initStage
						// sets.
						for (j = 4; j < 10; j++) {
							if (iUnit[j] == 10) {
								iUnit[j] = 0;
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
						// After frame 0 the box grows by 4. k also moves the flier: k pixels
						// forward on frame 0 (clamped at SCREEN_W - 27) and 4 on each later frame.
						k = 4;
					}
					isHit = false;
					// The box runs from the flier to 24 + k pixels ahead of it.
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
							// Damage is power × energy: power 8 at energy 3 deals 24.
							iEnemyHP[i] -= iPower[iFocusedPC]
									* iPowerEnergy[iFocusedPC];
							setEnemyAttackState(i);
							// Regular enemies are knocked 8 pixels back; the boss slot stays put.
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

				// Unit 1's beam hits on frames 0-2 and ends at frame 3.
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

					// Segments per energy level: 1-2 give 1, 3-4 give 2, 5 gives 3 and 6 gives 4.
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
					// The box starts 20 pixels ahead and grows 20 wide and 9 tall per segment: 4
					// segments cover x + 20 to x + 103.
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
							// Each of the three frames deals power / 5, so power 12 deals 2 per
							// frame.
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
					// Unit 2's copies are freed back to 10 when the special ends.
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
						// Only enemies well inside the screen qualify: 5 pixels from the sides, 20
						// from the top and 15 from the bottom.
						for (i = 0; i < 18; i++) {
							if (!(iEnemyUnit[i] == 0
									|| iEnemyHP[i] <= 0
									|| iEnemyX[i] < 5
									|| iEnemyX[i] > SCREEN_W - 5
									|| iEnemyY[i] < 20 || iEnemyY[i] > SCREEN_H - 15)) {
								// 空きスロット(10)を探す
								for (; j < 10 && iUnit[j] != 10; j++) {
								}
								// Stops at the energy count or when no free slot remains.
								if (j != 10 && k != iTemp) {
									iUnit[j] = 2;
									iX[j] = iEnemyX[i] - 18;
									iY[j] = iEnemyY[i];
									iDir[j] = 0;
									iAniCounter[j] = 0;
									j++;
									k++;
									isHit = true;
									// Damage is two thirds of that enemy's own power value: power
									// 9 loses 6 HP.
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

			// Charging drifts the flier back 1 pixel per frame.
			idX[iFocusedPC] = -1;
			break;

		case 7:

			// The hit pose lasts two frames.
			if (iAniCounter[iFocusedPC] >= 2) {
				setCharacterIdle();
			}
			break;

		case 11:

			// A dying flier flips direction each frame and falls 10 pixels until the bottom clamp
			// returns 1.
			iDir[iFocusedPC] = 1 - iDir[iFocusedPC];
			idX[iFocusedPC] = 0;
			idY[iFocusedPC] = 10;
			break;
		}
		// k was reset to 0 before the state switch, so only specials add it here.
		iX[iFocusedPC] += idX[iFocusedPC] + k;
		iY[iFocusedPC] += idY[iFocusedPC];
		// Keeps the focused flier within x 10..SCREEN_W - 27 and y 15..SCREEN_H - 20.
		if (iX[iFocusedPC] < 10) {
			iX[iFocusedPC] = 10;
		}
		if (iX[iFocusedPC] > SCREEN_W - 27) {
			iX[iFocusedPC] = SCREEN_W - 27;
		}
		if (iY[iFocusedPC] < 15) {
			iY[iFocusedPC] = 15;
		}
		// The floor is what ends the death fall in GAME_DIE.
		if (iY[iFocusedPC] > SCREEN_H - 20) {
			iY[iFocusedPC] = SCREEN_H - 20;
			if (iGame_State == GAME_DIE) {

				return 1;
			}

		}

		// Flying further right advances waves faster. On a 176-pixel screen the step is 3 + x /
		// 44: 3 at x = 10, 6 at x = 149.
		iEnemyDistance += 3 + iX[iFocusedPC] / (SCREEN_W >> 2);

		// The land scrolls faster the further right the flier is: x = 60 gives 14 pixels per
		// frame.
		iScrolldx = 4 + iX[iFocusedPC] / 6;

		// 残り2人が操作キャラを追いかけ、一定間隔でHPが回復する
		for (i = 0; i < 2; i++) {
			// The fliers form a chain: (f + 1) % 3 follows the focused one and (f + 2) % 3 follows
			// (f + 1) % 3.
			iTemp = (iFocusedPC + 2 - i) % 3;
			iTemp2 = (iFocusedPC + 1 - i) % 3;
			// Each follower closes half the gap to a point 12 px behind its leader every frame. It
			// is also pulled back by twice the leader's speed on each axis.
			idX[iTemp] = iX[iTemp2] - iX[iTemp] - (idX[iFocusedPC] << 1) - 12 >> 1;
			idY[iTemp] = iY[iTemp2] - iY[iTemp] - (idY[iFocusedPC] << 1) - 8 >> 1;
			// A follower moving left by more than 6 pixels switches to the backing pose.
			if (idX[iTemp] >= -6) {
				iState[iTemp] = 0;
			} else {
				iState[iTemp] = 4;
			}
			iX[iTemp] += idX[iTemp];
			iY[iTemp] += idY[iTemp];
			// Every 35 frames followers regain HP: unit 0 gets 4 and the others 3, capped at the
			// maximum for their HP level.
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
    /**
     * Shop icon position in unlimited mode; it starts just off the right edge near the bottom.
     */
    private int iUnlimitModeShopX;
    private int iUnlimitModeShopY;

    /* Helpers */
    private int iTemp;
    private int iEndlessCount;      // 스크립트 끝에 도달한 뒤 대기 횟수
    /* Working */
    private byte[] StageInfo = null; // 현재 스테이지 적인포의 바이트 배열
    private boolean isNoBossStage;      // 현재 스테이지에서 적 그룹 만들기를 중단하였는지 확인한다.
    /* Enemy Info */
    private int iEnemyNum;          // 현재 등장해 있는 적 수
    private int iNextGroupNum;       // 다음에 추가될 유닛부대-그룹의 번호
    private int iEnemyDistance;     // 다음 적 그룹과의 거리
    private int iEnemyAppearanceDistance; // 다음 적 그룹과의 거리 엔드리스 모드 용
    /**
     * Mirrors iGroup but is only decremented by kills. When a group's last member leaves, a zero
     * here means every member was killed, which earns a bonus item.
     */
    private int iKilledGroup[][] = new int[5][2];    // 그룹넘버, 그룹 적 수
    private int iEnemyColor[] = new int[18];      // 적 패턴 색상
    private int iEnemyHP[] = new int[18];         // 에너미 체력
    private int iEnemyPower[] = new int[18];      // 에너미 공격력
    private int iEnemyAttackType[] = new int[18]; // 적의 공격종류
    private int iEnemyGroup[] = new int[18];      // 적 그룹번호
    private int iEnemyKillCount[] = new int[18];  // 적 마리수
    private int iEnemyItem[] = new int[18];       // 적 아이템 종류

    /* Enemy AI */
    private int iEnemyAI[] = new int[18];            // 적 AI종류
    /* Enemy Position */
    private int iEnemyX1[] = new int[18];          // 적그룹 등장X좌표
    private int iEnemyY1[] = new int[18];          // 적그룹 등장Y좌표
    private int iEnemyX2[] = new int[18];          // 적그룹 목표X좌표
    private int iEnemyY2[] = new int[18];          // 적그룹 목표Y좌표
    private int iTotalEnemyCount;            // 총 적마리수

    /* Enemy Position */
    private int iEnemyState[] = new int[18];       // 적 상태
    private int iEnemyX[] = new int[18];			// 적그룹 현재 X좌표
    private int iEnemyY[] = new int[18];			// 적그룹 현재 Y좌표
    private int iEnemydX[] = new int[18];		// 적그룹 X좌표의 이동방향
    private int iEnemydY[] = new int[18];          // 적그룹 Y좌표의 이동방향
    private int iEnemyBasisdX[] = new int[18];     // 적그룹 이동X속도
    private int iEnemyBasisdY[] = new int[18];     // 적그룹 이동Y속도
    private int iEnemyAniCounter[] = new int[18];  // 적 스프라이트 이미지 전환수
    private int iEnemyGroupInfoIndex;              // 적패턴 info 읽기 위치
    /* Enemy Unit Info */

    /* Enemy Boss Info */
    private int iGroupEnemyNum;	   // 그룹당 적 수
    private int iGroupIndex;		   // 현재 그룹 슬롯 index
    private int iGroupPosition;          // 그룹 등장 Y좌표 보정값
    private int iBossInfoIndex;          // 보스 info
    private int iBossNum;		   // 보스 수
    private int iBossMaxHP;        // 보스 총HP
    private int iAttackPatternCount; 	// 공격패턴 Counter
    private boolean isBossAttacked; 		// 보스 공격유무 체크
    int iBossAttackIndex; 	// 보스 공격 index
    /* Enemy Boss Info */

    private int EnemyGroupInfo[][]; // 적패턴 info 2차원 배열
    // 엔드리스 모드 상점 등장 횟수
    private int iUnlimitModeShopNum;
    // 엔드리스 모드에서 직전 상점 등장 시각
    private int iUnlimitModeBeforShopTimer;

    /* 적 초기화 - 스테이지 적그룹 스크립트 */
    private int initEnemy()
    {
        // 상점 등장 주기(타이머) 검사
        if (bUnlimitMode) {
            // The shop appears 300 frames after the start, then with gaps growing by 100: at frame
            // 300, then 700, then 1200.
            if (iTimer == iUnlimitModeBeforShopTimer + (300 + 100 * iUnlimitModeShopNum)) {
                iUnlimitModeShop = true;
                iUnlimitModeShopX = RiveX + 25;
                iUnlimitModeShopY = RiveY - 23;
                iUnlimitModeShopNum++;
                iUnlimitModeBeforShopTimer = iTimer;
            }
            // iTimer wraps at 10000 and iTimerForMill counts the wraps. The last shop time is
            // moved back by the wrap too, so a target past the wrap is still reached.
            if (iTimer == 10000) {// 1만이 되면 0으로 되돌리고 만 단위 카운터를 올린다
                iTimerForMill++;
                iTimer = 0;
                iUnlimitModeBeforShopTimer -= 10000;
            }
            // Regular waves wait until the flown distance reaches the random gap.
            if (iEnemyDistance < iEnemyAppearanceDistance) {
                return 0;
            } else {
                iEnemyDistance = 0;
                // The next gap is 0 to 135 in steps of 15.
                iEnemyAppearanceDistance = 15 * (Math.abs(god.nextInt() % 10)); // 난수적용 0~9
                // Unlimited waves use groups 0-13 and a random count column 0-2.
                iTemp = (Math.abs(god.nextInt())) % 14;
                iTemp2 = (Math.abs(god.nextInt())) % 3; // 에너미 패턴결정
                // 적그룹 등장 Y좌표 보정값 -30~29
                iGroupPosition = ((Math.abs(god.nextInt())) % 60) - 30;
            }
        } // 엔드리스 모드 적 무한 초기화
        else {
            /* 1) 적그룹 스크립트 읽기 */
            iTemp = StageInfo[iStageInfoIndex];
            // The first byte of each four-byte script record is a distance in 15-unit steps: 4
            // means wait for 60.
            if (iTemp * 15 > iEnemyDistance) {
                return 0;
            }
            // A negative distance byte marks the end of the script.
            if (iTemp < 0) {
                // 스크립트 끝: 적이 모두 사라진 뒤 일정 횟수가 지나면 다음 화면으로 전환한다.
                if (iEnemyNum == 0 && (isNoBossStage || (!isNoBossStage && iEnemyUnit[17] == 0))) {
                    // The end counts only frames with no enemies and an empty boss slot (or a
                    // script that ended its groups with 26); ten such frames finish the stage.
                    iEndlessCount++;
                    if (iEndlessCount >= 10) {
                        if (iStage == 16) {// 16스테이지는 따로 처리
                            iNS = GAMEENDING;
                        } else {
                            iNS = GAMECLEAR;
                        }
                        bCS = true;
                        return 1;
                    }
                }

                return 0;
            }
            // 다음 적 그룹 정보를 읽는다
            iEnemyDistance = 0;  // 다음 그룹까지의 거리를 0으로 되돌린다.
            iStageInfoIndex++;
            // The remaining bytes are group index, count column and vertical offset.
            iTemp = StageInfo[iStageInfoIndex];  // 적 그룹 종류
            iStageInfoIndex++;
            // Group 26 stops spawning; isNoBossStage then lets the stage end without waiting for a
            // boss.
            if (iTemp == 26) {
                // 더이상 적그룹의 등장이 없는 스테이지를 의미
                isNoBossStage = true;
                return 0;
            }
            // The column picks which of the row's first three counts applies.
            iTemp2 = StageInfo[iStageInfoIndex];
            iStageInfoIndex++;
            // Vertical offset applied to every enemy of the group.
            z = StageInfo[iStageInfoIndex];
            iStageInfoIndex++;
            // 적그룹 등장 Y좌표 업뎃.
            iGroupPosition = z;


        }
        /* 2) 적그룹 스크립트 읽기 */
        iGroupEnemyNum = EnemyGroupInfo[iTemp][iTemp2];	// 적등장 수를 읽는다.
        // Regular enemies share 17 slots, so a group that would overflow them waits.
        if (iEnemyNum + iGroupEnemyNum > 17) {  // 한 화면에 18개 이상의 적을 띄울수 없다.
            if (!bUnlimitMode) {
                // Rewinds the record. Since iEnemyDistance was already reset, the retry waits out
                // the same distance again; unlimited mode simply drops the group.
                iStageInfoIndex -= 4; // 스크립트를 4byte 되돌린다.
            }
            return 0;
        }
        /* Group info */
        for (i = 0; i < 5; i++) {
            // At most five groups are tracked at once.
            if (iGroup[i][1] == 0) {
                iGroup[i][0] = iKilledGroup[i][0] = iNextGroupNum; // 적 그룹넘버갱신
                iGroup[i][1] = iKilledGroup[i][1] = iGroupEnemyNum;
                iGroupIndex = i;
                break;
            }
        }
        // No free group slot: the group is retried like an overflow.
        if (i == 5) {       // 빈 그룹 슬롯이 없음
            if (!bUnlimitMode) {
                iStageInfoIndex -= 4; // 스크립트를 다시 4 되돌린다.
            }
            return 0; // 총 그룹 수 초과
        }
        /* Group info load */

        iEnemyNum += iGroupEnemyNum; // 적 수를 더한다.
        /* 4)적 그룹에서 각 적들을 추가한다. */

        j = 0;
        // Per-enemy records start at index 3. Each field read advances this index, so record
        // length depends on unit type and AI.
        iEnemyGroupInfoIndex = 3;
        for (i = 0; i < iGroupEnemyNum; i++) {
            // Groups 23, 24 and 15 always go into the boss slot 17.
            if (iTemp != 23 && iTemp != 24 && iTemp != 15) {
                while (j < 17) {  // 빈 적 슬롯을 찾는다
                    if (iEnemyUnit[j] == 0) {
                        break;
                    }
                    j++;
                }
            } else {
                // The boss slot is reused even if occupied; the count check above limits only
                // regular slots.
                j = 17;
            }
            // j continues from the previous enemy, so a group fills the free slots in increasing
            // order.
            iEnemyUnit[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
            iEnemyGroupInfoIndex++;

            switch (iEnemyUnit[j]) {
                case 1:
                case 3:

                    iEnemyAttackType[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    iEnemyState[j] = 1;

                    enemyGroupSet();

                    break;
                case 5:
                case 6:

                    iEnemyState[j] = 1;

                    enemyGroupSet();

                    break;
                case 7:

                    iEnemyState[j] = 1;

                    enemyGroupSet();

                    break;
                case 8:
                    // The bacteria attack row depends on the stage: 2 uses row 0, 4 row 1, 13 row
                    // 2.
                    switch (iStage) {
                        case 2:
                            iBossInfoIndex = 0;
                            break;
                        case 4:
                            iBossInfoIndex = 1;
                            break;
                        case 13:
                            iBossInfoIndex = 2;
                            break;
                    }

                    // 보스 등장 준비
                    iEnemyState[j] = 0;
                    iAttackPatternCount = 0;
                    iBossAttackIndex = 0;

                    iEnemyHP[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    // Table HP 40 becomes 200.
                    iEnemyHP[j] *= 5;
                    iEnemyGroupInfoIndex++;

                    iEnemyPower[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    // 보스 좌표구성
                    iEnemyX1[j] = iCX + EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;
                    iEnemyY1[j] = iCY + EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    iEnemyX2[j] = iCX + EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;
                    iEnemyY2[j] = iCY + EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    iEnemyDir[j] = 0;
                    iEnemyDirY[j] = 0;

                    // Group 23 gives speeds 4 and 1; the boss enters at -4 per frame until it
                    // reaches x2.
                    iEnemyBasisdX[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;
                    iEnemyBasisdY[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    // The approach speed is reversed in the death state to send it back out.
                    iEnemydX[j] = -iEnemyBasisdX[j];
                    iEnemydY[j] = 0;

                    isBossAttacked = false;

                    // Boss images are loaded in the middle of play, replacing some enemy strips.
                    LoadBoss();
                    break;
                case 9:
                    // 보스 등장 준비
                    iEnemyState[j] = 0;
                    iAttackPatternCount = 0;
                    iBossAttackIndex = 0;

                    // Only HP and power are read for unit 9; table 60 becomes 300 HP.
                    iEnemyHP[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyHP[j] *= 5;
                    iEnemyGroupInfoIndex++;

                    iEnemyPower[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    // 보스 좌표는 화면 크기 기준
                    iEnemyX1[j] = SCREEN_W + 40;

                    // The queen enters from SCREEN_W + 40 at SCREEN_H - 50 and stops at SCREEN_W -
                    // 25.
                    iEnemyY1[j] = SCREEN_H - 50;
                    iEnemyX2[j] = SCREEN_W - 25;

                    iEnemyY2[j] = iEnemyY1[j];

                    iEnemyDir[j] = 0;
                    iEnemyDirY[j] = 0;

                    isBossAttacked = false;

                    LoadBoss();

                    break;
                case 10:

                    iEnemyAttackType[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];// 패턴변경을위해iEnemyAttackType에 대입
                    iEnemyGroupInfoIndex++;

                    iEnemyState[j] = 1;

                    enemyGroupSet();

                    break;
            }

            // 적의 애니메이션 스프라이트 카운터
            iEnemyAniCounter[j] = 0;
            // 현재 적의 x,y좌표 값 설정
            iEnemyX[j] = iEnemyX1[j];
            iEnemyY[j] = iEnemyY1[j];
            // 엔드리스 모드에서는 시간에 따라 체력과 공격력이 오른다
            if (bUnlimitMode) {
                // Unlimited enemies gain 1 HP and 1 power per 200 frames plus 50 per 10000-frame
                // wrap: frame 1000 adds 5.
                iEnemyHP[j] = iEnemyHP[j] + iTimer / 200 + iTimerForMill * 50;
                iEnemyPower[j] = iEnemyPower[j] + iTimer / 200 + iTimerForMill * 50;
            }
        }// 적그룹내 적 for 루프 끝
        // 다음 유닛부대-그룹번호 갱신
        iNextGroupNum++;
        // Group numbers only grow, so an old group's number is never confused with a new one.
        return 0;
    }

    /**
     * Reads the shared fields of one enemy record into slot j from group iTemp, starting at
     * iEnemyGroupInfoIndex. Callers must set j, iTemp and the index first, and the index ends just
     * past the record.
     */
    private void enemyGroupSet() {
        iEnemyColor[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        iEnemyHP[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        // Unit 10 is a boss-type regular: its HP is multiplied by 5 and added to the totals the
        // boss bar uses.
        if (iEnemyUnit[j] == 10) {//보스일때..
            iEnemyHP[j] *= 5;
            iBossMaxHP += iEnemyHP[j];
            iBossNum++;
        }

        iEnemyPower[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        iEnemyItem[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        // Tags the enemy with the current group number so deaths and escapes update the right
        // group slot.
        iEnemyGroup[j] = iNextGroupNum;

        iEnemyKillCount[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        // Sums kill counts for the clear screen's percentage.
        iTotalEnemyCount += iEnemyKillCount[j]; 	// 적그룹내 모든 적 마리수 합

        iEnemyAI[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        iEnemyX1[j] = iCX + z;

        z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        // iGroupPosition shifts the whole group vertically.
        iEnemyY1[j] = iCY + z + iGroupPosition;

        // Enemy AI setting
        switch (iEnemyAI[j]) {
            // AI 0 and 4 read a target relative to the centre; x1 ≥ x2 means moving left (dir 0).
            case 0:
            case 4:
                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyX2[j] = iCX + z;

                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyY2[j] = iCY + z + iGroupPosition;

                // Direction follows the target: a target left of the start gives dir 0, anything
                // else dir 1.
                if (iEnemyX1[j] >= iEnemyX2[j]) {
                    iEnemyDir[j] = 0;
                } else {
                    iEnemyDir[j] = 1;
                }

                if (iEnemyY1[j] >= iEnemyY2[j]) {
                    iEnemyDirY[j] = 0;
                } else {
                    iEnemyDirY[j] = 1;
                }

                break;
            case 1:
                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyX2[j] = iCX + z;

                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyY2[j] = iCY + z + iGroupPosition;

                if (iEnemyX1[j] >= iEnemyX2[j]) {
                    iEnemyDir[j] = 0;
                } else {
                    iEnemyDir[j] = 1;
                }

                if (iEnemyY1[j] >= iEnemyY2[j]) {
                    iEnemyDirY[j] = 0;
                } else {
                    iEnemyDirY[j] = 1;
                }
                break;
            // AI 3 reads raw values: the x value's sign gives the direction and the y value is the
            // wave height. Group 3 (-1, 25) moves left and waves 25 pixels down.
            case 3:
                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyX2[j] = z;

                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyY2[j] = z;

                // A non-positive x value means leftward travel.
                if (iEnemyX2[j] <= 0) {
                    iEnemyDir[j] = 0;
                } else {
                    iEnemyDir[j] = 1;
                }

                if (iEnemyY2[j] <= 0) {
                    iEnemyDirY[j] = 0;
                } else {
                    iEnemyDirY[j] = 1;
                }

                break;
        } // iEnemyAI[j] - switch
        // The speeds follow the AI-specific fields.
        iEnemyBasisdX[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        iEnemyBasisdY[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        // A start and target with the same x give no horizontal speed; the sign otherwise follows
        // the direction.
        if (iEnemyX1[j] == iEnemyX2[j]) {
            iEnemydX[j] = 0;
        } else if (iEnemyDir[j] == 0) {
            iEnemydX[j] = -iEnemyBasisdX[j];
        } else {
            iEnemydX[j] = iEnemyBasisdX[j];
        }

        if (iEnemyY1[j] == iEnemyY2[j]) {
            iEnemydY[j] = 0;
        } else if (iEnemyDirY[j] == 0) {
            iEnemydY[j] = -iEnemyBasisdY[j];
        } else {
            iEnemydY[j] = iEnemyBasisdY[j];
        }
        // 적 수명 시간
        iEnemyLifeTime[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex] * 10;
        // Life is stored in frames: 5 in the table gives 50.
        iEnemyGroupInfoIndex++;
    }
	/**
	 * 0 means the enemy faces and moves left.
	 */
	private int[] iEnemyDir = new int[18];//0 is left, 1 is right

	//Boss
	private int iSummonEnemyAI;
	/**
	 * Mould type index into SummonMoldInfo for the current summon.
	 */
	private int iSummonEnemyType;

	//アルゴリズム
	private byte[][] iQueenAttackInfo;
	private byte[][] SummonMoldInfo;
	private byte[][] SummonMoldPattern;
	private byte[][] BacteriaAttackInfo;

	private int[] iStageLandBaseHeight;

	/**
	 * Updates all 18 enemy slots for one frame: spawning, movement by AI, boss attack patterns and
	 * contact with the focused flier. Afterwards it releases huggers that are no longer hugging.
	 */
	private void setEnemyState(){
		// Fills iCollision[0..3] with the flier's body once, and every contact test in the loop
		// compares against it.
		setFocusedPCCollision();
		// Rebuilt below from every live unit 10.
		iBossTotalHP = 0;

		// Slots are visited in order, so enemies spawned this frame into later slots already move
		// this frame.
		for (i = 0; i < 18; i++) {
			iEnemyAniCounter[i]++;
			// Lifetime counts down to 0 and stays there.
			iEnemyLifeTime[i] = Math.max(iEnemyLifeTime[i] - 1, 0);

			// The label lets inner state switches skip movement and contact with break unitSwitch.
			unitSwitch:
			switch (iEnemyUnit[i]) {
			// Unit 10 only adds its HP to the boss total, then is handled exactly like units 1 and
			// 3.
			case 10:
				iBossTotalHP += iEnemyHP[i];
				//fall through
			case 1:
			case 3:
				//states that are not listed as moving skip movement and player collision
				switch (iEnemyState[i]) {
				//生成表現
				case 0:
					// State 0 lets the enemy move but not touch the flier for 15 frames, which is
					// the grace after a knock-back.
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
					// A bomb removes itself after 2 frames. Removal is direct, so it earns no
					// score and drops no item.
					if (iEnemyAniCounter[i] == 2) {
						disappearEnemy(i, true);
					}
					break unitSwitch;
				//抱きつき
				case 4:
					// A hugger deals its power every third frame unless a special is running.
					if (!bUndead) {
						if (iEnemyAniCounter[i] % 3 == 0) {
							attackPC(iEnemyPower[i]);
							soundPlay(SNDHUGGED);
						}
					}
					break unitSwitch;
				// Splitting: children are released on frame 5, and on frame 8 the parent either
				// turns back or restarts the cycle.
				case 5: //分離中
					switch (iEnemyAniCounter[i]) {
					default:
						break;
					// The kill count sets how many children appear: 2 gives 1, 3, 5 or 6 give 2,
					// and 4, 7, 8 or 9 give 3.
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
						// Each child takes the first free regular slot.
						for (j = 0; j < iTemp2; j++) {
							for (k = 0; k < 17; k++) {
								if (iEnemyUnit[k] == 0) {
									iEnemyNum++;
									//共通データ
									iEnemyUnit[k] = 1;
									// Children are weak bombs: HP 1, power 10, attack type 1, no
									// item or score and no group.
									iEnemyColor[k] = iEnemyColor[i];
									iEnemyHP[k] = 1;
									iEnemyPower[k] = 10;
									iEnemyAttackType[k] = 1;
									iEnemyItem[k] = 0;
									iEnemyKillCount[k] = 0;
									// No group, so children never hold up or reward a group wipe.
									iEnemyGroup[k] = NONE_VALUE;
									iEnemyAI[k] = 0;
									//位置
									iEnemyX[k] = iEnemyX1[k] = iEnemyX[i];
									iEnemyY[k] = iEnemyY1[k] = iEnemyY[i];

									//目的地
									iEnemyX2[k] = iEnemyDir[i] == 0 ? -20: SCREEN_W + 20;

									// Children fan out: one flies straight, two fly 40 up and
									// down, three do all three.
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
										// The horizontal step is ±10 and the vertical step scales
										// with the slope. From x 100 to -20 with a 40-pixel rise:
										// 10 × 40 / 120 = 3.
										iEnemyBasisdX[k] = iEnemyDir[k] == 0 ? -10 : 10;
										// The sign is dropped here and set again from iEnemyDirY
										// below.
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
						// Kill count drops by the children released: group 22's 7 becomes 4 after
						// 3 children, then 1 after the next split.
						iEnemyKillCount[i] -= iTemp2;
						break;
					// A parent whose count has fallen to 1 turns back; otherwise its counter
					// restarts so it splits again at frame 5.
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
				// Hit: a small push right with vertical jitter on frame 1, then on frame 3 death
				// if HP ≤ 0, else back to attacking.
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
							iEnemyY[i] += Math.abs(god.nextInt() % 5) - 2 ;
						}  else  {
							iEnemyX[i] += 2;
							iEnemyY[i] += Math.abs(god.nextInt() % 5) - 2 ;
						}
					}
					break unitSwitch;
				// Hit while slowed: pushed 4 pixels on frame 2, and on frame 4 death or back to
				// the slowed state 6.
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
				// Dying units 1 and 2 vanish after 2 frames. Colour 0 of the others flies off
				// diagonally, while other colours drop to the floor and slide with the land until
				// x < -30.
				case 12 :
					if (iEnemyUnit[i] == 1 || iEnemyUnit[i] == 2) {
						if (iEnemyAniCounter[i] >= 2) {
							iEnemyUnit[i] = 0;
							iEnemyNum--;
						}
					} else  {
						// The fall speeds up by 4 pixels per frame of the death animation.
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
								// Sticks to the land line and scrolls with it.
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

				// Only states 0, 1, 2, 6, 9 and 10 get here; the others left through break
				// unitSwitch.
				switch (iEnemyAI[i]) {
				default:
					break;
				//直線
				case 0:
					// Straight flight; the enemy is removed once past its target and off screen.
					moveStraight();

					// Vertical movers check y against the target, all others check x.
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
					// Flies straight to the target, then switches to homing with speeds of 5.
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
					// Homers have a lifetime (unit 10 excepted); when it runs out they leave
					// toward a random side at a random height.
					if (iEnemyUnit[i] != 10 && iEnemyLifeTime[i] == 0) {
						//寿命切れで画面外へ去る
						iEnemyState[i] = iEnemyState[i] == 6 ? 10 : 9;
						iEnemyAI[i] = 0;
						iEnemyX1[i] = iEnemyX[i];
						iEnemyY1[i] = iEnemyY[i];
						// A target 20 pixels off either edge makes the enemy leave and then be
						// removed.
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
						// On about 10% of frames the homer detours to a random point within ±40 as
						// AI 1, and homes again on arrival.
						if (Math.abs(god.nextInt()) % 100 < 10) {
							//時々ランダムな近くの点へ寄り道する
							iEnemyAI[i] = 1;
							iEnemyX2[i] = iEnemyX[i] + Math.abs(god.nextInt() % 80) - 40;
							iEnemyY2[i] = iEnemyY[i] + Math.abs(god.nextInt() % 80) - 40;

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
							// Closes a third of the gap, clamped to the base speed: a gap of 30
							// with speed 6 moves 6.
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

							// Slowed enemies move a third as far.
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
					// Wave movement: y bounces between the start line and start + height while x
					// flies on.
					moveStraight();
					// At each turn Y1 moves to the far line and Y2 is negated, so the enemy goes
					// back and forth between y0 and y0 + 25 for group 3.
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

					// Past an edge the enemy turns around, or leaves once its lifetime is over.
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
					// Round trip: on arrival an enemy with a kill count over 1 splits; otherwise
					// it turns back.
					moveStraight();
					// A kill count above 1 marks a splitter, so arrival starts state 5 instead of
					// a return.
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
					// Return leg: it reverses again at its start point while it still has
					// lifetime, and is removed off screen once the lifetime is over.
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
						// swapped endpoints 1 and 2 when it turned.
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
					// Contact is skipped while the flier is dying, during specials and while the
					// enemy is in its state 0 grace.
					setEnemyCollision(i);
					// Same overlap rule as the attack tests, written as a positive test.
					if (iCollision[0] <= iCollision[5] && iCollision[1] >= iCollision[4] && iCollision[2] <= iCollision[7] && iCollision[3] >= iCollision[6]) {
						// Attack type 0 hugs, 1 explodes and 2 knocks and bounces off.
						switch (iEnemyAttackType[i]) {
						default:
							break;
						case 0:
							// Takes the first free hug position of three.
							for (j = 0; j < 3; j++) {
								if (iHuggedEnemy[j] == NONE_VALUE) {
									iHuggedEnemy[j] = i;
									iHuggedEnemyHit[j] = 0;
									break;
								}
							}

							// All three positions full: the enemy is knocked 15 pixels away
							// diagonally and still deals damage.
							if (j == 3) {
								//抱きつき枠が埋まっているので弾き返す
								iEnemyState[i] = 0;
								iEnemyAniCounter[i] = 0;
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
								// Hugging holds the flier still in state 8 and drops any charge.
								iEnemyState[i] = 4;
								iEnemyAniCounter[i] = 0;

								iState[iFocusedPC] = 8;
								idX[iFocusedPC] = 0;
								idY[iFocusedPC] = 0;
								iComboDelay = 0;
								iAniCounter[iFocusedPC] = 0;

								setPunchNull();

								if (!bUndead) {
									attackPC(iEnemyPower[i]);
									soundPlay(SNDHUGGED);
								}
							}
							break;
						// A bomb switches to its explosion state, and removes itself two frames
						// later.
						case 1:
							iEnemyState[i] = 3;
							iEnemyAniCounter[i] = 0;

							if (!bUndead) {
								attackPC(iEnemyPower[i]);
							}
							break;
						// A knocker bounces 10 pixels up-left and takes the grace state 0.
						case 2:
							iEnemyState[i] = 0;
							iEnemyAniCounter[i] = 0;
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
			// Snowballs: states 0 and 2 are 2-frame pauses, 3 breaks and dies, and 12 is removed
			// at once.
			case 5 :
			case 6:
				switch (iEnemyState[i]) {
				case 0:
				case 2:
					// After a pause or a hit they fly again in state 1.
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

				// Snowballs always fly straight and are removed once past the target and off
				// screen.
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

				// Only state 1 can hit; a hit starts the 2-frame pause so damage is not dealt
				// every frame.
				if (iEnemyState[i] == 1) {
					setEnemyCollision(i);
					if (checkCollision() == 1) {
						iEnemyState[i] = 0;
						iEnemyAniCounter[i] = 0;
					}
				}
				break;
			// Wolves move by AI in states 0-3, die in state 4 and are removed in state 12.
			case 7:
				switch(iEnemyState[i]) {
				case 0:
				case 1:
				case 2:
				case 3:
					// Moves by AI: 0 straight, 1 straight then chase, 2 chase, 4 round trip, 5
					// return.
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
					// On arrival the wolf switches to AI 2 with a vertical speed of 8.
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
						// Out of lifetime the wolf leaves past the edge it is facing.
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

							// When the gap is under 3 pixels the step rounds to 0, so the wolf
							// snaps level with the flier.
							if (iEnemydY[i] == 0) {
								iEnemyY[i] = iY[iFocusedPC];
							} else {
								iEnemyY[i] += iEnemydY[i];
							}

							// Horizontally it patrols, turning 40 pixels beyond either edge.
							if (iEnemyDir[i] == 0) {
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

					// A hit in state 1 starts state 0, a three-frame cool-down; states 0 and 3
					// return to 1 after three frames.
					if (iEnemyState[i] == 1) {
						setEnemyCollision(i);
						if (checkCollision() == 1) {
							iEnemyState[i] = 0;
							iEnemyAniCounter[i] = 0;
						}
					}  else  {
						// A hit wolf (3) also recovers after three frames.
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
			// Bacteria boss: approach, idle with a scripted pattern, arm swings, summons, dash and
			// return, death.
			case 8:
				switch (iEnemyState[i]) {
				//スタート地点まで移動
				case 0 :

					// Approach at the table speed until x reaches x2.
					iEnemyX[i] += iEnemydX[i];
					iEnemyY[i] += iEnemydY[i];

					if (iEnemyX[i] <= iEnemyX2[i]) {
						iEnemyX[i] = iEnemyX2[i];
						iEnemyState[i] = 1;

						iEnemydY[i] = iEnemyBasisdY[i];
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 1 :
					// Idle jitters ±2 around x2 and follows the flier's height by at most 6 pixels
					// per frame.
					iEnemyX[i] = iEnemyX2[i] + Math.abs(god.nextInt() % 5) - 2;
					iEnemyY[i] += iEnemydY[i] * (Math.abs(god.nextInt() % 5) - 2);

					// Aims 10 pixels below the flier.
					iEnemyY[i] += Math.max(Math.min(((iY[iFocusedPC] + 10) - iEnemyY[i]) / 3, 6), -6);
					iAttackPatternCount++;
					// A pattern row alternates a wait in frames with a code. When the wait runs
					// out, the code is read: 8 loops to the start, 2-6 summon, 0 swings the arm
					// up, 1 swings it down, and anything else dashes.
					if (iAttackPatternCount >= BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex]) {
						iAttackPatternCount = 0;
						//Next
						iBossAttackIndex++;
						// Row 0 {10,0,10,1,10,2,0,0,10,7,10,8} waits 10 frames before each step:
						// arm up, arm down, summon (code 2, type 0, AI 0), dash, then loop.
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
					// The arm extends over two frames (3 then 6 segments), and its box moves 6
					// left and 2 up per segment.
					iBacArmLength += 3;
					// Sets only the enemy half of iCollision; the flier half stays from the start
					// of setEnemyState.
					iCollision[4] = iEnemyX[i] - 50 - iBacArmLength*6;
					iCollision[5] = iEnemyX[i] - 36 - iBacArmLength*6;
					iCollision[6] = iEnemyY[i] + 5 - iBacArmLength*2;
					iCollision[7] = iEnemyY[i] + 17 - iBacArmLength*2;

					checkCollision();

					// At full length it retracts through state 3.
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
					// The down arm grows the same way but its box moves down 2 per segment.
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
				// On frame 1 the summon reads three bytes (code, mould type, AI) and leaves the
				// index on the next wait.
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
						// Mould stats come from SummonMoldInfo: type 1 is unit 1, attack 1, colour
						// 1, HP 5 and power 8.
						iSummonEnemyType = BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex++];
						iSummonEnemyAI = BacteriaAttackInfo[iBossInfoIndex][iBossAttackIndex++];
						// k keeps its place between children, so each child takes the next free
						// regular slot; when slots run out fewer appear.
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
									// AI 0 uses patterns 0-4. Any other AI uses patterns 5-9 and
									// gets 100 frames of life.
									if (iSummonEnemyAI == 0){
										y = 0;
									}  else  {
										y = 5;
										iEnemyLifeTime[k] = 100;
									}
									//位置
									z = iTemp2 + j + y;
									// Spawn and target points are offsets from the boss's current
									// position.
									iEnemyX[k] = iEnemyX1[k] = iEnemyX[i]+SummonMoldPattern[z][0];
									iEnemyY[k] = iEnemyY1[k] = iEnemyY[i]+SummonMoldPattern[z][1];
									iEnemyX2[k] = iEnemyX[i]+SummonMoldPattern[z][2];
									iEnemyY2[k] = iEnemyY[i]+SummonMoldPattern[z][3];
									// Summoned moulds have no group, item or kill count, so they
									// add no score.
									iEnemyGroup[k] = NONE_VALUE;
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
					// The dash starts after two frames and moves 20 pixels left per frame with a
					// taller box until x ≤ 40.
					if (iEnemyAniCounter[i] > 2) {
						iEnemyX[i] -= 20;

						iCollision[4] = iEnemyX[i] - 14;
						iCollision[5] = iEnemyX[i] + 17;
						iCollision[6] = iEnemyY[i] - 22;
						iCollision[7] = iEnemyY[i] + 11;
						checkCollision();

						// At the left limit it returns through state 8.
						if (iEnemyX[i] <= 40) {
							iEnemyState[i] = 8;
							iEnemyAniCounter[i] = 0;
						}
					}
					break;
				case 8 :
					//突進から戻る
					iEnemyX[i] += 12;

					// The return leg moves right 12 per frame and also hurts on contact.
					iCollision[4] = iEnemyX[i] - 14;
					iCollision[5] = iEnemyX[i] + 17;
					iCollision[6] = iEnemyY[i] - 22;
					iCollision[7] = iEnemyY[i] + 11;
					//戻りの威力は1/3
					iTemp = iEnemyPower[i];
					// Power is cut to a third only for this check, so attackPC deals 10 / 3 = 3,
					// then restored.
					iEnemyPower[i] /= 3;
					checkCollision();
					iEnemyPower[i] = iTemp;

					if (iEnemyX[i] >= iEnemyX2[i]) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				case 9 :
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

					// Retreating reverses the approach step (-4 becomes +4) until it is 40 pixels
					// past the right edge.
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
					// The queen enters at 5 pixels per frame and stops the scrolling when she
					// arrives.
					iEnemyX[i] -= 5;
					if (iEnemyX[i] <= iEnemyX2[i]) {
						iEnemyX[i] = iEnemyX2[i];
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
						// Background layers freeze while the queen fight runs.
						bScroll = false;
					}
					break;
				case 1 :
					// Row 14 of iQueenAttackInfo alternates waits and codes: 0-5 summon wolves
					// (the code and an AI byte follow), 6 and 7 shoot ice up or down, 8 breathes,
					// 9 loops to the start.
					iAttackPatternCount++;
					if (iAttackPatternCount >= iQueenAttackInfo[14][iBossAttackIndex]) {
						iAttackPatternCount = 0;
						//Next
						iBossAttackIndex++;
						// Summon codes stay unread here; state 2 reads the code and the AI byte
						// itself.
						iTemp = iQueenAttackInfo[14][iBossAttackIndex];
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
						// Reads the summon code and AI on frame 2, leaving the index on the next
						// wait.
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
						// AI 1 wolves use rows 7-13 instead of 0-6. Code 1 with AI 0 uses rows 0
						// and 1: HP 25, power 10, speed 8, starting 10 pixels left of the queen at
						// heights -30 and -60.
						if (iSummonEnemyAI == 1) {
							iTemp2 += 7;
						}

						// Like the mould summon, k keeps its place so each wolf takes the next
						// free slot.
						for (k = 0, j = 0; j < iTemp; j++) {
							for (;k < 17; k++) {
								if (iEnemyUnit[k] == 0) {
									//共通データ
									iEnemyNum++;
									// Row z gives HP, power, start offset, target offset and
									// speeds.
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

									iEnemyGroup[k] = NONE_VALUE;
									iEnemyState[k] = 1;
									iEnemyDir[k] = 0;
									iEnemyBasisdX[k] = iQueenAttackInfo[z][6];
									iEnemyBasisdY[k] = iQueenAttackInfo[z][7];
									iEnemydX[k] = -iEnemyBasisdX[k];

									//寿命
									iEnemyLifeTime[k] = 35;

									// Equal start and target heights give no vertical speed.
									if (iEnemyY1[k] >= iEnemyY2[k]) {
										iEnemyDirY[k]= 0;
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
					// Frames 3 and 4 each fire one shard, so a shot attack fires two.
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
								// Shards fly to x = -20, upward to 110 above the queen or downward
								// to the screen bottom.
								iEnemyX2[k] = -20;

								// State 3 shoots upward, state 4 downward.
								if (iEnemyState[i] == 3) {
									iEnemyY2[k] = iEnemyY[i] - 110;
								}  else  {
									iEnemyY2[k] = SCREEN_H;
								}

								iEnemyGroup[k] = NONE_VALUE;
								iEnemyState[k] = 1;
								iEnemyDir[k] = 0;
								if (iEnemyY1[k] >= iEnemyY2[k]) {
									iEnemyDirY[k]= 0;
								} else {
									iEnemyDirY[k]= 1;
								}

								//移動基本量(移動時、Y軸がX軸の何倍移動するのかの値)
								iEnemyBasisdX[k] = 15;
								// On a 176-pixel screen the queen stands at 151, so a shard spans
								// 141 pixels; rising 110 gives 15 × 110 / 141 = 11 per frame.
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
					// Breath hurts during frames 5-8 in a 120 × 60 box left of the queen.
					if (iEnemyAniCounter[i] >= 5 && iEnemyAniCounter[i] <= 8) {
						iCollision[4] = iEnemyX[i] - 130;
						iCollision[5] = iEnemyX[i] - 10;
						iCollision[6] = iEnemyY[i] - 30;
						iCollision[7] = iEnemyY[i] + 30;

						//威力は半分
						iTemp = iEnemyPower[i];
						// Half power, restored right after the check.
						iEnemyPower[i] /= 2;
						checkCollision();
						iEnemyPower[i] = iTemp;
					} else  if (iEnemyAniCounter[i] >= 9) {
						iEnemyState[i] = 1;
						iEnemyAniCounter[i] = 0;
					}
					break;
				// After a hit the queen pauses two frames, then dies if her HP is gone.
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
				// The death animation lasts six frames before the slot frees.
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

		// Hug positions whose enemy left state 4 are released (counted in j), and empty ones are
		// counted in k.
		for (i=2; i >= 0; i--) {
			if (iHuggedEnemy[i] != NONE_VALUE && iEnemyState[iHuggedEnemy[i]] != 4) {
				iHuggedEnemy[i] = NONE_VALUE;
				j++;
			} else if (iHuggedEnemy[i] == NONE_VALUE) {
				k++;
			}
		}

		// When at least one hugger let go this frame and no position is still held, the flier
		// returns to idle unless it is dying.
		if (j != 0 && j + k == 3 && iState[iFocusedPC] != 11) {
			setCharacterIdle();
		}
	}
    private int iState[]	         = new int[10];//角色狀態 0閒置 1第一刀-右/上 2左/下 3重擊 4 escape 5 escaped 6 jump 7 hitted 8 hug 9 跑 10 biubiu
    /*
    0 : PC1 HP
    1 : PC2 HP
    2 : PC3 HP
    */
    private int iPower[]	 = new int[10];//攻擊力
    /**
     * Per-slot animation counters; most states count frames on them.
     */
    private int iAniCounter[]    = new int[10];//動畫計數器
    private int iX[]		 = new int[10];//X座標
    private int iY[]		 = new int[10];//Y座標
    private int idX[]		 = new int[10];//X變動量
    private int idY[]		 = new int[10];//Y變動量
    /*
    0 : PC 1
    1 : PC 2
    2 : PC 3
    3 : 保留
    4 : 保留
    */
    private int iScore           = 0;
    private int[] iEnemyDirY = new int[18];//0 : up 1 : down

    /**
     * Flour per item type, set in the constructor.
     */
    private int[] iItemFlour;
    private int[] iItemX;
    private int[] iItemY;
    private int[] iItemdX;
    private int[] iItemdY;
    private int[] iItemAniCounter;
    /**
     * Vertical offset of the ending scene, set to 25 by initEnding.
     */
    private int iBasisY;

    /**
     * Starts the death fall: HP 0, state 11 and GAME_DIE, where DrawGame keeps running until the
     * flier hits the floor.
     */
    private void dieCharacter(){
        iHP[iFocusedPC] = 0;

        iState[iFocusedPC] = 11;
        idX[iFocusedPC] = 0;
        idY[iFocusedPC] = 0;

        iNS = GAME_DIE;
        bCS = true;
        // Huggers are sent back to state 0, so the release pass in setEnemyState clears their
        // positions.
        for(i=0;i<3;i++){
            if(iHuggedEnemy[i]!=NONE_VALUE)
                iEnemyState[iHuggedEnemy[i]] = 0;
        }
    }

    /**
     * Applies an enemy hit to the focused flier: it ends the charge and the combo, then either
     * kills the flier or plays the hit pose.
     */
    private void attackPC(int iAttackingPower){
        // A false iDeadFlag, toggled with 0 on the pause screen, makes the flier immune.
        if(!iDeadFlag) return;

        iHP[iFocusedPC] -= iAttackingPower;
        // The refill uses the HP level stored at 2 + 4 × unit.
        if (bUnlimitedUndead) iHP[iFocusedPC] = PanHP[iFocusedPC][(iStatus[2+4*iFocusedPC])];
        setPunchNull();
        setMaxCombo();
        iCombo = 0;
        soundPlay(SNDHIT2);
        if(iHP[iFocusedPC]<=0){
            dieCharacter();
        }
        else{
            // A hugged flier stays in state 8 instead of flinching.
            if(iState[iFocusedPC]!=8){
                iState[iFocusedPC] = 7;
                iAniCounter[iFocusedPC] = 0;
            }
        }
    }




    /**
     * Tests iCollision[0..3] against [4..7] and damages the flier with the power of enemy i. It
     * reads the field i, so it is only valid inside setEnemyState's slot loop.
     */
    private  int checkCollision(){
        if( (iCollision[0] <= iCollision[5]) && (iCollision[1] >= iCollision[4]) 	&&
            (iCollision[2] <= iCollision[7]) && (iCollision[3] >= iCollision[6]) )
        {
            // Invulnerable or dying fliers take no damage, but the overlap still returns 1 so the
            // enemy enters its cool-down.
            if(!bUndead&&iState[iFocusedPC]!=11)
                attackPC(iEnemyPower[i]);
            // 1 means the boxes overlap.
            return 1;
        }
        return 0;
    }

    /**
     * Removes an enemy without kill credit: always when direct, otherwise only once it is off
     * screen. Its group loses one live member.
     */
    private void disappearEnemy(int index,boolean direct){
        // Off screen means x or y outside the screen.
        if(direct||(!direct&&(iEnemyX[index]<0||iEnemyX[index]>SCREEN_W||iEnemyY[index]<0||iEnemyY[index]>SCREEN_H))){
            iEnemyNum--;
            iEnemyUnit[index] = 0;

            // Group members update their slot; a group emptied this way gives no reward.
            if(iEnemyGroup[index]!=NONE_VALUE){
                for(j=0;j<5;j++){
                    if(iGroup[j][0]==iEnemyGroup[index]){
                        iGroup[j][1]--;
                        // The group's last member is gone, so its slot is freed for a new group.
                        if(iGroup[j][1]==0){
                            iGroup[j][0] = NONE_VALUE;
                            iKilledGroup[j][0] = NONE_VALUE;
                            iKilledGroup[j][1] = 0;
                        }
                        return ;
                    }
                }
            }
        }
    }

    /**
     * Kills an enemy: state 12 plays the death, its kill count goes into score and kills, and its
     * item drops. A group wiped out only by kills adds a flour item.
     */
    private void dieAttackedEnemy(int index){
        iEnemyState[index] = 12;//敵人死亡
        iEnemyX[index] += 13+Math.abs(god.nextInt()%5);
        iEnemyY[index] -= 10+Math.abs(god.nextInt()%5);
        iEnemyAniCounter[index] = 0;
        // Score and kill count grow by the same kill count; DrawInterface shows the score times
        // 10.
        iKillCount += iEnemyKillCount[index];

        iScore += iEnemyKillCount[index];

        //scan 一個空的Item
        if(iEnemyItem[index]!=0&&(z=getEmptyItemIndex())!=-1)
            initItem(z,iEnemyItem[index],iEnemyX[index]-20,iEnemyY[index]);

        // Summoned and split enemies carry 256 and so skip the group bookkeeping.
        if(iEnemyGroup[index]!=NONE_VALUE){
            for(j=0;j<5;j++){
                if(iGroup[j][0]==iEnemyGroup[index]){
                    iGroup[j][1]--;
                    // Both counters fall on a kill; escapes only lower iGroup, so iKilledGroup
                    // stays above 0 for a group with an escape.
                    iKilledGroup[j][1]--;
                    if(iGroup[j][1]==0){
                        // A group emptied entirely by kills drops flour item type 1 at the last
                        // victim's position.
                        if(iKilledGroup[j][1] == 0 && (z=getEmptyItemIndex())!=-1)
                            initItem(z,1,iEnemyX[index]-20,iEnemyY[index]);
                        iGroup[j][0] = NONE_VALUE;
                        iKilledGroup[j][0] = NONE_VALUE;
                        iKilledGroup[j][1] = 0;
                    }
                    return ;
                }
            }
        }
    }

    /**
     * Moves enemy i by its velocity, slowed to a third in state 6; the field i must already be the
     * slot.
     */
    private void moveStraight(){
        if(iEnemyState[i]==6){
            iEnemyX[i] += iEnemydX[i]/3;
            iEnemyY[i] += iEnemydY[i]/3;
        }
        else{
            iEnemyX[i] += iEnemydX[i];
            iEnemyY[i] += iEnemydY[i];
        }
    }

    /**
     * Builds the focused flier's punch box. Its reach includes idX, which is 2 on a punch's first
     * frame.
     */
    private void setFocusedPCAttackCollision(){
        switch(iUnit[iFocusedPC]){
            case 0://凱胖
                iCollision[0] = iX[iFocusedPC]+0;
                // Punch 1 reaches 22 pixels beyond x + idX and punch 2 reaches 24.
                iCollision[1] = iX[iFocusedPC]+idX[iFocusedPC]+(iState[iFocusedPC]==1?22:24);
                iCollision[2] = iY[iFocusedPC]-8;
                iCollision[3] = iY[iFocusedPC]+(iState[iFocusedPC]==1?11:13);
                break;
            case 1://帅胖
                iCollision[0] = iX[iFocusedPC]+0;
                iCollision[1] = iX[iFocusedPC]+idX[iFocusedPC]+(iState[iFocusedPC]==1?21:23);
                iCollision[2] = iY[iFocusedPC]-18;
                iCollision[3] = iY[iFocusedPC]+(iState[iFocusedPC]==1?23:20);
                break;
            case 2://熊胖
                iCollision[0] = iX[iFocusedPC]+0;
                iCollision[1] = iX[iFocusedPC]+idX[iFocusedPC]+26;
                iCollision[2] = iY[iFocusedPC]-8;
                iCollision[3] = iY[iFocusedPC]+10;
                break;
            default:
                break;
        }
    }

    /**
     * All three units share a 21 × 15 body box around (x, y).
     */
    private void setFocusedPCCollision(){
        switch(iUnit[iFocusedPC]){
            case 0://凱胖
                iCollision[0] = iX[iFocusedPC]-7;
                iCollision[1] = iX[iFocusedPC]+14;
                iCollision[2] = iY[iFocusedPC]-7;
                iCollision[3] = iY[iFocusedPC]+8;
                break;
            case 1://帅胖
                iCollision[0] = iX[iFocusedPC]-7;
                iCollision[1] = iX[iFocusedPC]+14;
                iCollision[2] = iY[iFocusedPC]-7;
                iCollision[3] = iY[iFocusedPC]+8;
                break;
            case 2://熊胖
                iCollision[0] = iX[iFocusedPC]-7;
                iCollision[1] = iX[iFocusedPC]+14;
                iCollision[2] = iY[iFocusedPC]-7;
                iCollision[3] = iY[iFocusedPC]+8;
                break;
            default:
                break;
        }

        // Backing and charging poses pull the front edge back 6 pixels.
        if(iState[iFocusedPC]==4||iState[iFocusedPC]==6){
            iCollision[1] -= 6;
        }
    }

    /**
     * Drops charge and the punch chain in one step, used after hits and hugs.
     */
    private void setPunchNull(){
        iPowerEnergy[iFocusedPC]=0;
        iPowerCount = 0;
        bPunch = false;
        iHitCount = 0;
    }

    /**
     * Idle also ends the special's invulnerability.
     */
    private void setCharacterIdle(){
        iState[iFocusedPC] = 0;
        idX[iFocusedPC] = 0;
        idY[iFocusedPC] = 0;
        iComboDelay = 0;
        iAniCounter[iFocusedPC] = 0;
        // Every special ends by calling setCharacterIdle, so bUndead never outlives the special.
        bUndead = false;
        setPunchNull();
    }

    /**
     * Steps the punch chain on a request: idle starts punch 1, and punch 1 at frame 1 and punch 2
     * at its last frame each chain into the other. While hugged, each press strikes every hugger.
     */
    private void attackNormal(){
        switch(iState[iFocusedPC]){
            case 1://第一刀-右/上
                // An early press keeps bPunch set, so it takes effect on the frame the chain is
                // allowed.
                if( iAniCounter[iFocusedPC]==1 ){
                    // Five hitting punches in a row turn the next chain step into an energy-1
                    // special.
                    if( iHitCount >= 5 ){
                        //Power from anpan
                        iState[iFocusedPC] = 3;
                        idX[iFocusedPC] = 0;
                        idY[iFocusedPC] = 0;

                        iPowerEnergy[iFocusedPC]=1;

                        soundPlay(SNDSPECIAL);
                        bUndead = true;
                    }
                    else iState[iFocusedPC] = 2;
                    iAniCounter[iFocusedPC] = 0;
                    bPunch = false;
                }
                break;
            case 2://左/下
                if(iUnit[iFocusedPC]==2) iTemp=1;
                else iTemp=2;
                // Unit 2's punch 2 ends at frame 1, the others at frame 2.
                if( iAniCounter[iFocusedPC]==iTemp ){
                    if( iHitCount >= 5 ){
                        //Power from anpan
                        iState[iFocusedPC] = 3;
                        idX[iFocusedPC] = 0;
                        idY[iFocusedPC] = 0;

                        iPowerEnergy[iFocusedPC]=1;

                        soundPlay(SNDSPECIAL);
                        bUndead = true;
                    }
                    else iState[iFocusedPC] = 1;
                    iAniCounter[iFocusedPC] = 0;
                    bPunch = false;
                }
                break;
            // Each press damages every hugger by the flier's power.
            case 8://超殺
                bPunch = false;
                iTemp = 0;
                for(i=0;i<3;i++){
                    j =  iHuggedEnemy[i];
                    if(j!=NONE_VALUE){
                        iEnemyHP[j] -= iPower[iFocusedPC];
                        // A hugger struck three times without dying is thrown off 13-17 pixels
                        // right and 10-14 up.
                        iHuggedEnemyHit[i]++;
                        if(iEnemyHP[j]<=0){
                            iEnemyHP[j] = 0;
                            dieAttackedEnemy(j);
                            iHuggedEnemy[i] = NONE_VALUE;
                            iTemp++;
                        }
                        else if(iHuggedEnemyHit[i]>2){
                            // A thrown hugger loses its grip through state 0, and the release pass
                            // then frees its position.
                            iEnemyState[j] = 0;
                            iEnemyAniCounter[j] = 0;
                            iEnemyX[j] += 13+Math.abs(god.nextInt())%5;
                            iEnemyY[j] -= 10+Math.abs(god.nextInt())%5;
                            iTemp++;
                        }
                    }
                    else iTemp++;
                }
                // When all three positions are free or resolved, the flier returns to idle.
                if(iTemp == 3){
                    setCharacterIdle();
                }
                break;
            case 11://死亡
                break;
            // Any other state starts punch 1.
            default:
                iState[iFocusedPC] = 1;
                iAniCounter[iFocusedPC] = 0;
                bPunch = false;
                break;
        }
    }

    /**
     * Writes the enemy's box into iCollision[4..7] by unit type.
     */
    private void setEnemyCollision(int index){
        switch(iEnemyUnit[index]){
            case 10:
            case 3://绿噗噗
                iCollision[4] = iEnemyX[index]-5;
                iCollision[5] = iEnemyX[index]+6;
                iCollision[6] = iEnemyY[index]-4;
                iCollision[7] = iEnemyY[index]+7;
                break;
            case 6:
            case 5://小海盗
                iCollision[4] = iEnemyX[index]-6;
                iCollision[5] = iEnemyX[index]+6;
                iCollision[6] = iEnemyY[index]-3;
                iCollision[7] = iEnemyY[index]+3;
                break;
            case 1://黑殺者
                iCollision[4] = iEnemyX[index]-3;
                iCollision[5] = iEnemyX[index]+3;
                iCollision[6] = iEnemyY[index]-3;
                iCollision[7] = iEnemyY[index]+4;
                break;
            case 7://鐵衛兵
                iCollision[4] = iEnemyX[index]-16;
                iCollision[5] = iEnemyX[index]+16;
                iCollision[6] = iEnemyY[index]-8;
                iCollision[7] = iEnemyY[index]+8;
                break;
            case 8://紅加硯
                iCollision[4] = iEnemyX[index]-14;
                iCollision[5] = iEnemyX[index]+17;
                iCollision[6] = iEnemyY[index]-11;
                iCollision[7] = iEnemyY[index]+11;
                break;
            case 9://怪手
                iCollision[4] = iEnemyX[index]-10;
                iCollision[5] = iEnemyX[index]+10;
                iCollision[6] = iEnemyY[index]-30;
                iCollision[7] = iEnemyY[index]+20;
                break;
            // Unit types without a case leave [4..7] from the previous call.
            default:
                break;
        }
    }


    /**
     * Sets the reaction state of a struck enemy; for most types it does not check HP, which the
     * end of the reaction handles.
     */
    private void setEnemyAttackState(int index){
        switch(iEnemyUnit[index]){
            case 1://黑殺者
            case 10:
            case 3://绿噗噗
                // Units 1, 3 and 10 go to the hit state 7, or 8 when already slowed or struck by
                // unit 1's beam, which then leaves them slowed in state 6.
                if( (iEnemyState[index]!=6)&&(iUnit[iFocusedPC]!=1 || iState[iFocusedPC]!=3) ){
                    iEnemyState[index] = 7;//被打中
                }
                else{
                    iEnemyState[index] = 8;//鑽地之躍
                }
                iEnemyAniCounter[index] = 0;
                break;
            case 6:
            case 5://小海盗
                if(iEnemyHP[index]<=0){
                    iEnemyState[index] = 3;//吸虎機
                }
                else{
                    iEnemyState[index] = 2;//起跳
                }
                iEnemyAniCounter[index] = 0;
                break;
            case 7:
                if(iEnemyHP[index]<=0){//鐵衛兵
                    iEnemyState[index] = 4;
                    iEnemyAniCounter[index] = 0;
                    break;
                }
                iEnemyState[index] = 3;//怒吼
                iEnemyAniCounter[index] = 0;
                break;
            case 8://紅加硯
                // A hit boss flashes for one frame; at 0 HP it starts retreating (state 10).
                isBossAttacked = true;
                if(iEnemyHP[index]<=0){
                    iEnemyHP[index] = 0;
                    iEnemyState[index] = 10;
                    iEnemyAniCounter[index] = 0;
                }
                // Keeps the flier at least 25 pixels left of the bacteria so it cannot fly
                // through.
                if(iX[iFocusedPC]>iEnemyX[index]-25) iX[iFocusedPC] = iEnemyX[index]-25;
                break;
            case 9://怪手
                // A dying queen ignores further hits.
                if(iEnemyState[index]==7)
                    break;
                isBossAttacked = true;
                if(iEnemyHP[index]<=0){
                    iEnemyState[index] = 7;//爆炸
                    iEnemyAniCounter[index] = 0;
                }
                if(iX[iFocusedPC]>iEnemyX[index]-20) iX[iFocusedPC] = iEnemyX[index]-20;
                break;
            default:
                break;
        }
    }

    /**
     * Turns a round-tripping enemy around once it has passed X2 (Y2 for vertical movers); before
     * that it changes nothing, so calling it every frame is harmless. On turning it snaps to the
     * end point, reverses and swaps the end points.
     */
    private void startRoundTripBack(int index){
        //object.x1,object.y1,object.x2,object.y2  ( dir,dirY )
        iEnemyAI[index] = 5;

        // Vertical movers only reverse and swap their y ends.
        if(iEnemyX1[index]==iEnemyX2[index]){//for 垂直 :
            if(iEnemyDirY[index] == 0){
                if(iEnemyY[index]<=iEnemyY2[index]){
                    iEnemyDirY[index] = 1;

                    iEnemyY[index] = iEnemyY2[index];
                    iEnemydX[index] = 0;
                    iEnemydY[index] = iEnemyBasisdY[index];
                    iEnemyAniCounter[index] = 0;
                    x = iEnemyY2[index];
                    iEnemyY2[index] = iEnemyY1[index];
                    iEnemyY1[index] = x;
                }
            }
            else{
                if(iEnemyY[index]>iEnemyY2[index]){
                    iEnemyDirY[index] = 0;

                    iEnemyY[index] = iEnemyY2[index];
                    iEnemydX[index] = 0;
                    iEnemydY[index] = -iEnemyBasisdY[index];
                    iEnemyAniCounter[index] = 0;
                    x = iEnemyY2[index];
                    iEnemyY2[index] = iEnemyY1[index];
                    iEnemyY1[index] = x;
                }
            }
        }

        else{//for 非垂直 :
            // Diagonal movers also flip their vertical direction, so they retrace the same line.
            if(iEnemyDir[index] == 0){
                if(iEnemyX[index]<=iEnemyX2[index]){
                    iEnemyDir[index] = 1;
                    // With a start at iCX + 100 and a target at iCX + 10, the enemy turns at iCX +
                    // 10 and next turns at iCX + 100.
                    iEnemyDirY[index] = 1 - iEnemyDirY[index];

                    iEnemyX[index] = iEnemyX2[index];
                    iEnemydX[index] = iEnemyBasisdX[index];
                    if(iEnemyDirY[index]==0)
                        iEnemydY[index] = -iEnemyBasisdY[index];
                    else
                        iEnemydY[index] = iEnemyBasisdY[index];

                    iEnemyAniCounter[index] = 0;

                    // After the swap X2 is the start point, so the next turn happens there.
                    x = iEnemyX2[index];
                    iEnemyX2[index] = iEnemyX1[index];
                    iEnemyX1[index] = x;

                    x = iEnemyY2[index];
                    iEnemyY2[index] = iEnemyY1[index];
                    iEnemyY1[index] = x;
                }
            }
            else{
                if(iEnemyX[index]>iEnemyX2[index]){
                    iEnemyDir[index] = 0;
                    iEnemyDirY[index] = 1 - iEnemyDirY[index];

                    iEnemyX[index] = iEnemyX2[index];
                    iEnemydX[index] = -iEnemyBasisdX[index];
                    if(iEnemyDirY[index]==0)
                        iEnemydY[index] = -iEnemyBasisdY[index];
                    else
                        iEnemydY[index] = iEnemyBasisdY[index];
                    iEnemyAniCounter[index] = 0;

                    x = iEnemyX2[index];
                    iEnemyX2[index] = iEnemyX1[index];
                    iEnemyX1[index] = x;

                    x = iEnemyY2[index];
                    iEnemyY2[index] = iEnemyY1[index];
                    iEnemyY1[index] = x;
                }
            }
        }
    }

    /**
     * Switches to chasing at a fixed speed of 5 on both axes.
     */
    private void startHoming(int index){
        iEnemyAI[index] = 2;
        iEnemyBasisdX[index] = 5;
        iEnemyBasisdY[index] = 5;
    }

    /**
     * Returns the first free item slot of five, or -1 when all are used; it uses z as its counter.
     */
    private int getEmptyItemIndex(){
        for(z=0;z<5;z++){
            if(iItemType[z]!=0) continue;
            break;
        }
        return ((z==5)?-1:z);
    }

    /**
     * Places a dropped item inside the screen border and starts it moving diagonally at 3 pixels
     * per frame.
     */
    private void initItem(int index,int type,int _x,int _y){
        x=_x;y=_y;
        iItemType[index] = type;
        // Clamps to 16..SCREEN_W - 16 and 16..SCREEN_H - 16 so the item starts inside the bounce
        // area.
        if(x<=15) x=16;
        else if(x>=SCREEN_W-15) x=SCREEN_W-16;
        if(y<=15) y=16;
        else if(y>=SCREEN_H-15) y=SCREEN_H-16;
        iItemX[index] = x;
        iItemY[index] = y;
        // Even frames send it up-left, odd frames down-right.
        iItemdX[index] = (iTimer%2==0)?-3:3;
        iItemdY[index] = (iTimer%2==0)?-3:3;
        iItemAniCounter[index] = 0;
    }

    /**
     * Moves, bounces and collects items, then handles the unlimited shop icon. It is skipped while
     * the flier is dying.
     */
    private void setItemState(){
        // A dying flier collects nothing, and the shop icon stops too.
        if(iState[iFocusedPC] == 11) return;
        // Uses the body box for pickups.
        setFocusedPCCollision();
        for(i=0;i<5;i++){
            if(iItemType[i]!=0){
                iItemAniCounter[i]++;
                iItemX[i]+=iItemdX[i];
                iItemY[i]+=iItemdY[i];
                // Items bounce inside a 15-pixel border for 90 frames, then drift and vanish once
                // off screen.
                if(iItemAniCounter[i]<90){//0-89
                    if(iItemX[i]<15||iItemX[i]>SCREEN_W-15)
                        iItemdX[i] = -iItemdX[i];
                    if(iItemY[i]<15||iItemY[i]>SCREEN_H-15)
                        iItemdY[i] = -iItemdY[i];
                }
                else if((iItemX[i]<0||iItemX[i]>SCREEN_W) || (iItemY[i]<0 || iItemY[i]>SCREEN_H) )
                    iItemType[i] = 0;//out of screen.
                // The type decides the pickup: 1-3 add flour, 4-6 restore HP.
                switch(iItemType[i]){
                    case 4://Heal HP
                    case 5:
                    case 6:
                        if( (iCollision[0] <= iItemX[i]) &&
                            (iCollision[1] >= iItemX[i]) &&
                            (iCollision[2] <= iItemY[i]) &&
                            (iCollision[3] >= iItemY[i]) ) {
                            // Type 4 heals unit 0, 5 unit 1 and 6 unit 2, always to the full HP of
                            // the current level.
                            for(j=0;j<3;j++){//choose a PC
                                if((iItemType[i]-4)==(iUnit[j]-0)){//0 : is the pc index!
                                    iHP[j]=PanHP[iUnit[j]][(iStatus[2+4*iUnit[j]])];
                                    break;
                                }
                            }
                            iItemType[i] = 0;
                            soundPlay(SNDMENUSELECT);
                        }
                        else if(iItemAniCounter[i]%15==0){//toggle
                            // Every 15 frames an HP item cycles to the next unit (4, 5, 6, 4 …),
                            // so the unit healed depends on when it is caught.
                            iItemType[i] = 4+((iItemType[i]-4+1)%3);//讓道具閃跳、波波
                        }
                        break;
                    case 1://Prop : Toast
                    case 2:
                    case 3:
                        if( (iCollision[0] <= iItemX[i]) &&
                            (iCollision[1] >= iItemX[i]) &&
                            (iCollision[2] <= iItemY[i]) &&
                            (iCollision[3] >= iItemY[i]) ){
                            // Flour items add 10, 20 or 50.
                            iFlour += iItemFlour[iItemType[i]-1];
                            iItemType[i] = 0;
                            soundPlay(SNDMENUSELECT);
                        }
                        break;
                }
            }
        }
        // The shop icon only exists in unlimited mode.
        if(bUnlimitMode&&iUnlimitModeShop){
            // The icon crawls left 1 pixel per frame and disappears 50 pixels past the left edge.
            iUnlimitModeShopX--;
            if(iUnlimitModeShopX<BassX-50) iUnlimitModeShop = false;
            // Touching means horizontal overlap within ±20 and the flier's lower edge reaching 15
            // above the icon.
            if( (iCollision[0] <= iUnlimitModeShopX+20) &&
                (iCollision[1] >= iUnlimitModeShopX-20) &&
                (iCollision[3] >= iUnlimitModeShopY-15) ){
                iNS = SHOP;
                bCS = true;
                soundPlay(SNDMENUSELECT);
            }
        }
    }
	
	//*************************** Clear ***************************
	
	private int iFaceNum;
	/**
	 * Face index and side for the dialogue box: side 1 puts the face on the left.
	 */
	private int iFaceDir;
	
	/**
	 * Updates the helper in slot 3. Unit 6 walks in, drops a healing item and leaves; unit 7
	 * drives across and hurts enemies ahead of it. Either frees the slot (unit 10) once off
	 * screen.
	 */
	private void setNPCState() {
		// Only slot 3 ever holds a helper.
		switch(iUnit[3]) {
			case 6:
				iAniCounter[3]++;
				iX[3] += idX[3];
				iY[3] += idY[3];
				switch(iState[3]) {
					case 0:
						// The walker stops at the screen centre.
						if(((iDir[3]==0)&&(iX[3]>=iCX)) || ((iDir[3]==1)&&(iX[3]<=iCX))) {
							iState[3] = 2;
							idX[3] = 0;
							iAniCounter[3] = 0;
						}
						break;
					case 1:
						if(((iDir[3]==0)&&(iX[3]>=SCREEN_W+10)) || ((iDir[3]==1)&&(iX[3]<=-10))) {
							iUnit[3] = 10; iNPCNum--;
						}
						break;
					case 2:
						// On frame 1 the stopped walker drops an HP item 40 pixels above itself,
						// if an item slot is free.
						if(iAniCounter[3]==1) {
							if((z=getEmptyItemIndex())!=-1)
								initItem(z,4,iX[3],iY[3]-40);
						}
						else if(iAniCounter[3]==3) {
							// On frame 3 it leaves, to the right or the left depending on frame
							// parity.
							iState[3] = 1; idY[3] = 0;
							if(iTimer%2==1) {
								idX[3] = -iBasisdX[3];
								iDir[3] = 1-iDir[3];
							}
							else idX[3] = iBasisdX[3];
						}
						break;
				}
				break;
			// The car alternates a 4-frame driving phase and a 5-frame firing phase with a sound.
			case 7:	
				iAniCounter[3]++;
				switch(iState[3]) {
					case 0:
						iX[3] += idX[3];
						// Driving ends on frame 4 and firing starts.
						if(iAniCounter[3]==4) {
							iState[3] = 1; iAniCounter[3] = 0;
							soundPlay(SNDANPANCAR);
						}
						break;
					case 1:
						// Firing lasts five frames, and the car keeps moving during it.
						if(iAniCounter[3]==5) {
							iState[3] = 0; iAniCounter[3] = 0;
						}
						iX[3] += idX[3];
						if((iDir[3]==0)&&(iX[3]>SCREEN_W+40)) {
							iUnit[3] = 10; iNPCNum--;
						}
						else if((iDir[3]==1)&&(iX[3]<-40)) {
							iUnit[3] = 10; iNPCNum--;
						}
						break;						
				}
				// Every frame, every live enemy from 20 behind to 100 ahead of the car loses 15
				// HP.
				for(j=0; j<18; j++)
					if(iEnemyUnit[j]!=0 && iEnemyHP[j]>0)
						if((iEnemyX[j]<iX[3]+100) && (iEnemyX[j]>iX[3]-20)) {
							// 15 damage is dealt every frame while an enemy is in range.
							iEnemyHP[j] -= 15;
							setEnemyAttackState(j);
						}
				break;
		}
	}
	
	private void drawNPC() {
		// Only slot 3 ever holds units 6 or 7, but the loop scans slots 3-9.
		for(i=3; i<10; i++) {
			switch(iUnit[i]) {
				case 6:
					switch(iState[i]) {
						case 0: case 1:
							switch(iAniCounter[i]%4) {
								case 0: case 2:
									offGfx.drawImage(imgIcon[9],iX[i],iY[i],33);
									break;
								case 1:
									offGfx.drawImage(imgIcon[8],iX[i],iY[i],33);
									break;
								case 3:
									offGfx.drawImage(imgIcon[10],iX[i],iY[i],33);
									break;
							}
							break;
						case 2:
							offGfx.drawImage(imgIcon[9],iX[i],iY[i],33);
							break;
					}
					break;
				case 7:
					switch(iState[i]) {
						case 0:
							offGfx.drawImage(imgCar[2],iX[i],iY[i],33);
							offGfx.drawImage(imgCar[3],iX[i]-5,iY[i]-30,40);
							// The car's top frame alternates between imgCar[4] and imgCar[6] and
							// shifts 4 pixels on odd frames.
							offGfx.drawImage(imgCar[4+((iTimer%2)<<1)],iX[i]+((iTimer%2)<<2),iY[i]-50,0);
							break;
						case 1:
							offGfx.drawImage(imgCar[2],iX[i],iY[i],33);
							offGfx.drawImage(imgCar[3],iX[i]-5,iY[i]-30,40);
							offGfx.drawImage(imgCar[iTimer%2],iX[i]-5,iY[i]-70,0);
							break;
					}
					break;
			}
		}
	}
	
	/**
	 * Flour items share one image; HP items show the icon of the unit they heal.
	 */
	private void drawItem() {
		for(i=0; i<5; i++) {
			if(iItemType[i]!=0) {
				x = iItemX[i]; y = iItemY[i];
				switch(iItemType[i]) {
					case 1: case 2: case 3:
						offGfx.drawImage(imgSubTemp[9],x,y,0);
						break;
					case 4: case 5: case 6:
						offGfx.drawImage(imgIcon[iItemType[i]-4],x,y,0);
						break;
				}
			}
		}
		// The shop icon is drawn only while it is active.
		if(bUnlimitMode) {
			if(iUnlimitModeShop)
				offGfx.drawImage(imgIcon[14],iUnlimitModeShopX,iUnlimitModeShopY,3);
		}
	}
	
	/**
	 * Keeps iMaxCombo at the largest combo seen.
	 */
	private void setMaxCombo() {
		iMaxCombo = iMaxCombo<iCombo?iCombo:iMaxCombo;
	}
	
	/**
	 * imgTemp[0..8] are the dialogue faces and their index-8 image, and imgGameTemp[0] is the
	 * banner drawn after the fly-off.
	 */
	private void LoadClear() {
		imgTemp=null;
		imgGameTemp=null;
		imgEnemy=null;
		Runtime.getRuntime().gc();
		// Nine entries so face indices 0-8 all exist.
		imgTemp = new Image[9];
		imgGameTemp = new Image[1];
		try {
			for(i=0; i<8; i++) {
				imgTemp[i]  = Image.createImage("/res/f"+i+".png");
				Runtime.getRuntime().gc();
			}
			imgTemp[8] = Image.createImage("/res/q1.png");
			Runtime.getRuntime().gc();
			imgGameTemp[0] = Image.createImage("/res/fy2.png");
			Runtime.getRuntime().gc();
		}
		catch(Exception e) { 
			System.out.println(e);  
		}
	}
	
	private void initClear() {
		// Line counts per stage come from SceneSpeechIndex: stage 1 has 6 lines, two entries of a
		// face line plus two text lines.
		tempStr=new String[SceneSpeechIndex[iStage]];
		// Clear text for stage n is in record n + 11.
		ReadRecordData(iStage+11);
		// Stage 16 skips the dialogue and starts the fly-off at once.
		if(iStage==16) {
			iScenePhase = 3;
			arg1 = 0;				
			setCharacterIdle();
			bScroll = false;
		}
		else {
			iScenePhase = 0;
			arg0 = 0;
			arg1 = 0;
			iDialogueIndex  = 0;
			// The face line holds two digits: the face index, then a side flag where a non-zero
			// value means the left side.
			iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
			// The side digit is read from the second character of the face line.
			iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
			iDialogueIndex++;
		}
	}
	
	/**
	 * Draws the fliers, then black bars of height arg0 at the top and arg1 at the bottom; phase 1
	 * adds the text box.
	 */
	private void DrawClearDialogue() {
		drawCharacter();
		offGfx.setColor(0);
		// The bars cover the scene above and below during the dialogue.
		offGfx.fillRect(0,0,SCREEN_W,arg0);
		offGfx.fillRect(0,SCREEN_H-arg1,SCREEN_W,arg1);
		if(iScenePhase==1) {
			DrawCDialogue(iFaceNum,iFaceDir);
			x = iCX-70;
			y = SCREEN_H-DIALOGUE_BOX_HEIGHT+1;		
			Four_Write_Text(tempStr[iDialogueIndex],x,y,0,0,0xffffff);
			Four_Write_Text(tempStr[iDialogueIndex+1],x,y+14,0,0,0xffffff);
		}
	}
	
	/**
	 * Clear scene: the bars close, dialogue runs, the bars open, the fliers fly off, then the
	 * banner and the result box follow.
	 */
	private void DrawClear() {
		setBack();		
		switch(iScenePhase) {
			case 0:
				// Phase 0 grows both bars by 2 per frame to 25, then falls into phase 1 to draw.
				arg0+=2;
				if(arg0>=25)arg0=25;
				arg1+=2;
				// The bottom bar reaching 25 starts the dialogue.
				if(arg1>=25){arg1=25;iScenePhase=1;}
			case 1:
				DrawClearDialogue();
				break;
			case 2:
				// Phase 2 opens the bars, then starts the fly-off with the clear sound.
				arg0-=2;
				if(arg0<=0)arg0=0;
				arg1-=2;
				if(arg1<=0){
					arg1=0;
					iScenePhase=3;
					setCharacterIdle();
					bScroll = false;
					soundPlay(SNDSTAGECLEAR);
				}
				DrawClearDialogue();
				break;
			case 3:					
				// The leader accelerates: 9, 12, 15 … pixels per frame.
				iAniCounter[iFocusedPC]++;
				// Speed rises by 3 pixels each frame of the fly-off.
				idX[iFocusedPC] = 6+(iAniCounter[iFocusedPC]*3);
				iX[iFocusedPC] += idX[iFocusedPC];
				// Followers chase as in play.
				for(i=0; i<2; i++) {
					iTemp  = (iFocusedPC+3-1-i)%3;
					iTemp2 = (iFocusedPC+3-2-i)%3;
					idX[iTemp] = (iX[iTemp2]-iX[iTemp]-(idX[iFocusedPC]*2)-12)/2;
					idY[iTemp] = (iY[iTemp2]-iY[iTemp]-(idY[iFocusedPC]*2)-8)/2;
					if(idX[iTemp]>=-6)
						iState[iTemp] = 0;
					else iState[iTemp] = 4;
					iX[iTemp] += idX[iTemp];
					iY[iTemp] += idY[iTemp];
				}				
				drawCharacter();
				DrawInterface();
				setItemState();
				drawItem();
				// The scene moves on once the last follower, (f + 2) % 3, is 60 pixels past the
				// right edge.
				if(iX[(iFocusedPC+3-1)%3] > SCREEN_W+60) iScenePhase = 4;
				break;
			case 4:
				drawCharacter();
				DrawInterface();
				offGfx.drawImage(imgGameTemp[0],iCX,iCY,3);
				offGfx.drawImage(imgFont[2],iCX,RiveY-10,3);
				break;
			case 5:
				drawCharacter();
				DrawInterface();
				drawPopUp(iCX-58,iCY-38,116,80);
				// The kill percentage uses integer division: 18 of 24 shows 75%.
				Four_Write_Text("KILL : "+(100*iKillCount/iTotalEnemyCount)+"% CLEAR!",iCX-48,iCY-30,0,0,0xffffff);
				Four_Write_Text(" ("+iKillCount+"/"+iTotalEnemyCount+")",iCX-48,iCY-15,0,0,0xffffff);
				Four_Write_Text("Spice : "+iFlour,iCX-48,iCY+4,0,0,0xffffff);
				Four_Write_Text("COMBO  : "+iMaxCombo,iCX-48,iCY+23,0,0,0xffffff);
				offGfx.drawImage(imgFont[2],iCX,RiveY-10,3);
				break;
		}
	}
	
	/**
	 * FIRE or 5 advances the dialogue, skips the banner and leaves the results.
	 */
	private void keyClear() {
		switch(keyCode) {
			case Canvas.FIRE: case Canvas.KEY_NUM5:
				switch(iScenePhase) {
					case 1:						
						// Each entry is three lines. The index moves to the next face line, reads
						// it, then steps past it to the text. With 6 lines the second press ends
						// the dialogue.
						iDialogueIndex+=2;
						if(iDialogueIndex >= SceneSpeechIndex[iStage]) iScenePhase = 2;
						else {
							iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
							iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
						}
						iDialogueIndex++;						
						break;
					case 4:
						iScenePhase = 5;
						break;
					case 5:
						// Bests are raised here before the map saves them.
						if(iMaxCombo > iStatus[13]) iStatus[13] = iMaxCombo;
						if(iScore    > iStatus[14]) iStatus[14] = iScore;
						// Incrementing here makes the save taken by nextWorldMap record the
						// following stage.
						iStage++;
						iNS = WORLDMAP; bCS = true;
						break;
				}
				break;
		}
	}
	
	//*************************** Ending ***************************
	private void LoadEnding() {
		// Reuses LoadClear for the faces, then replaces the player and banner arrays with ending
		// art.
		LoadClear();
		imgGameTemp = null;
		imgPlayer = null;	
		imgGameTemp = new Image[5];
		imgPlayer = new Image[9];
		Runtime.getRuntime().gc();
		try {
			imgGameTemp[0] = Image.createImage("/res/q0.png");
			imgGameTemp[1] = Image.createImage("/res/q2.png");
			imgGameTemp[2] = Image.createImage("/res/q14.png");
			imgGameTemp[3] = Image.createImage("/res/q15.png");
			imgGameTemp[4] = Image.createImage("/res/q16.png");
			Runtime.getRuntime().gc();
			// Per unit: body ap(0, 6 or 12) and two frames afc(2u) and afc(2u + 1) at indices
			// 3u..3u + 2.
			for(iATemp=0; iATemp<3; iATemp++) {
				j=iATemp*3;
				imgPlayer[j]   = Image.createImage("/res/ap"+(iATemp*6)+".png");
				imgPlayer[j+1] = Image.createImage("/res/afc"+(iATemp<<1)+".png");
				imgPlayer[j+2] = Image.createImage("/res/afc"+((iATemp<<1)+1)+".png");
				Runtime.getRuntime().gc();
			}
		}
		catch(Exception e) { }
	}
	
	/**
	 * Reads the stage-16 ending text.
	 */
	private void initEnding() {
		// Stage 16 has 54 lines, eighteen entries.
		tempStr=new String[SceneSpeechIndex[iStage]];
		ReadRecordData(iStage+11);
		iEndingPhase = 0;
		// The whole scene sits 25 pixels higher.
		iBasisY = 25;
		iTimer = 0;
		iDialogueIndex = 0;
		iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
		iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
		iDialogueIndex++;
	}
	
	/**
	 * Draws the current face and two text lines.
	 */
	private void drawEndingDialogue() {
		DrawCDialogue(iFaceNum,iFaceDir);
		x = iCX-70;
		y = SCREEN_H-DIALOGUE_BOX_HEIGHT+1;		
		Four_Write_Text(tempStr[iDialogueIndex],x,y,0,0,0xffffff);
		Four_Write_Text(tempStr[iDialogueIndex+1],x,y+14,0,0,0xffffff);
	}
	
	/**
	 * Draws the three fliers, the boss images and the helper car according to iEndingPhase, with
	 * dialogue in phases 0, 2, 3 and 5 and the end card in phase 6.
	 */
	private void DrawEndingScene() {
		setBack();
		// Phase 6 is the final card with the fliers and the helper.
		if(iEndingPhase == 6) {
			offGfx.drawImage(imgPlayer[0],iCX,iCY-20,0);
			offGfx.drawImage(imgPlayer[1+(iTimer%2)],iCX+2,iCY-17,0);
			offGfx.drawImage(imgPlayer[3],iCX-20,iCY-30,0);
			offGfx.drawImage(imgPlayer[4+(iTimer%2)],iCX-18,iCY-27,0);
			offGfx.drawImage(imgPlayer[6],iCX-40,iCY-25,0);
			offGfx.drawImage(imgPlayer[7+(iTimer%2)],iCX-38,iCY-22,0);
			offGfx.drawImage(imgCar[2],iCX,SCREEN_H-10-((iTimer%2)*2),33);
			offGfx.drawImage(imgCar[3],iCX-5,SCREEN_H-40-((iTimer%2)*2),40);
			Four_Write_Text(" - THE END - ",iCX,iCY,17,0,0xffffff);
			offGfx.drawImage(imgFont[2],iCX,RiveY-10,3);
		}
		else {
			offGfx.drawImage(imgPlayer[0],iCX,iCY-20,0);
			offGfx.drawImage(imgPlayer[1+(iTimer%2)],iCX+2,iCY-17,0);
			offGfx.drawImage(imgPlayer[3],iCX-20,iCY-30,0);
			offGfx.drawImage(imgPlayer[4+(iTimer%2)],iCX-18,iCY-27,0);
			offGfx.drawImage(imgPlayer[6],iCX-40,iCY-25,0);
			offGfx.drawImage(imgPlayer[7+(iTimer%2)],iCX-38,iCY-22,0);
			// The first images stand until phase 4 replaces them.
			if((iEndingPhase < 4)) {
				offGfx.drawImage(imgGameTemp[0],SCREEN_W-25,SCREEN_H-50-iBasisY,0);
				offGfx.drawImage(imgGameTemp[1],SCREEN_W-26,SCREEN_H-22-iBasisY,0);
			}
			else if(iEndingPhase == 4) {
				// Phase 4 shows imgGameTemp[2], [3] and [4] for three frames each as the counter
				// goes 0-8.
				offGfx.drawImage(imgGameTemp[2+(iEnemyAniCounter[0]/3)],SCREEN_W-25,SCREEN_H-50-iBasisY,0);
			}
			switch(iEndingPhase) {
				case 0:
					drawEndingDialogue();
					break;
				case 1:
					offGfx.drawImage(imgCar[2],iX[3],iY[3],33);
					offGfx.drawImage(imgCar[3],iX[3]-5,iY[3]-30,40);
					offGfx.drawImage(imgCar[4+((iTimer%2)<<1)],iX[3]+((iTimer%2)<<2),iY[3]-50,0);
					break;					
				case 2:
					offGfx.drawImage(imgCar[2],iX[3],iY[3],33);
					offGfx.drawImage(imgCar[3],iX[3]-5,iY[3]-30,40);
					offGfx.drawImage(imgCar[4+((iTimer%2)<<1)],iX[3]+((iTimer%2)<<2),iY[3]-50,0);
					drawEndingDialogue();
					break;
				case 3:
					offGfx.drawImage(imgCar[2],iX[3],iY[3],33);
					offGfx.drawImage(imgCar[3],iX[3]-5,iY[3]-30,40);
					offGfx.drawImage(imgCar[iTimer%2],iX[3]-5,iY[3]-70,0);
					drawEndingDialogue();
					break;
				case 4:
					offGfx.drawImage(imgCar[2],iX[3],iY[3],33);
					offGfx.drawImage(imgCar[3],iX[3]-5,iY[3]-30,40);
					offGfx.drawImage(imgCar[4+((iTimer%2)<<1)],iX[3]+((iTimer%2)<<2),iY[3]-50,0);
					break;
				case 5:
					offGfx.drawImage(imgCar[2],iX[3],iY[3],33);
					offGfx.drawImage(imgCar[3],iX[3]-5,iY[3]-30,40);
					offGfx.drawImage(imgCar[4+((iTimer%2)<<1)],iX[3]+((iTimer%2)<<2),iY[3]-50,0);
					drawEndingDialogue();
					break;
				}
		}
	}
	
	/**
	 * Runs the timed parts of the ending: the car arrives in phase 1 and the animation runs in
	 * phase 4; both then load the next dialogue entry.
	 */
	private void DrawEnding() {
		switch(iEndingPhase) {
			case 1:				
				// The car drives in at 8 pixels per frame and stops at SCREEN_W - 106.
				iX[3] += idX[3];
				// The car stops 106 pixels from the right edge.
				if(iX[3] >= SCREEN_W-106) {
					iX[3] = SCREEN_W-106;
					iEndingPhase++;
					iDialogueIndex+=2;
					iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
					iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
					iDialogueIndex++;
				}				
				break;
			case 4:
				// Phase 4 ends after nine frames.
				iEnemyAniCounter[0]++;
				// The ninth frame moves to the next dialogue entry.
				if(iEnemyAniCounter[0] == 9) {
					iEndingPhase++;
					iDialogueIndex+=2;
					iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
					iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
					iDialogueIndex++;
				}
				break;
		}		
		DrawEndingScene();
		iTimer++;
	}
	/** ************　エンディング　******************* */
	private int iEndingPhase ; 
	/**
	 * Set by any code that changes iNS; static like iNS.
	 */
	private static boolean bCS = false;
	/**
	 * ItemPrice[column][level] is the price of the next level, with 0 at the top level; row 3
	 * holds the helper prices.
	 */
	private int ItemPrice[][];

	/**
	 * Key steps of the ending: the dialogue index decides when each phase begins, and the last
	 * press returns to the menu.
	 */
	private void keyEnding() {
		String strFaceNum;

		switch (keyCode) {
		case Canvas.FIRE:
		case Canvas.KEY_NUM5:
			switch (iEndingPhase) {
			case 0:
				// After the first entry (index 4) the car starts driving in.
				if (iDialogueIndex == 4) {
					iEndingPhase++;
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

				iDialogueIndex += 2;
				// the first two digits of the line give the face number and direction
				strFaceNum = tempStr[iDialogueIndex];
				iFaceNum = strFaceNum.charAt(0)- 0x30;
				int num = strFaceNum.charAt(1) - 0x30;
				iFaceDir = (num == 0) ? 0 : 1;
				iDialogueIndex++;
				break;
			case 2:
				// Index 10 ends phase 2, but the entry is still advanced.
				if (iDialogueIndex == 10) {
					iEndingPhase++;
				} 
				iDialogueIndex += 2;
				strFaceNum = tempStr[iDialogueIndex];
				iFaceNum = strFaceNum.charAt(0)- 0x30;
				num = strFaceNum.charAt(1) - 0x30;
				iFaceDir = (num == 0) ? 0 : 1;
				iDialogueIndex++;
				break;
			// Phase 3 starts the four-step animation.
			case 3:
				iEndingPhase++;
				iEnemyAniCounter[0] = 0;
				
				break;
			case 5:
				iDialogueIndex += 2;
				// Past the last line the end card appears with the title music.
				if (iDialogueIndex >= SceneSpeechIndex[iStage]) {
					iEndingPhase++;
					soundPlay(SNDTITLE);

					// Stage 4 scenery is reloaded for the end card.
					iStage = 4;
					initBack();
					LoadBack();
				} else {
					strFaceNum = tempStr[iDialogueIndex];
					iFaceNum = strFaceNum.charAt(0)- 0x30;
					num = strFaceNum.charAt(1) - 0x30;
					iFaceDir = (num == 0) ? 0 : 1;
				}
				iDialogueIndex++;
				break;
			// Phase 6 returns to the menu.
			case 6:
				soundPlay(SNDMENUSELECT);
				iNS = MENU;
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
		// Loads the two images drawn side by side over the frozen play scene.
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

	/**
	 * Records the run. Unlimited mode keeps its bests and restores the item slots that were saved.
	 * Story mode saves the current stage and spot so that continuing resumes here.
	 */
	private void initGameOver() {
		// Unlimited bests live in entries 22-26.
		if (bUnlimitMode == true) {
			if (iStatus[22] < iScore) {
				iStatus[22] = iScore;
			} 
			if (iStatus[23] < iFlour) {
				iStatus[23] = iFlour;
			} 
			// Distance compares wraps first, then the frame count within a wrap.
			if (iStatus[26] < iTimerForMill || (iStatus[26] == iTimerForMill && iStatus[25] < iTimer)) {
				iStatus[25] = iTimer;
				iStatus[26] = iTimerForMill;
			} 
			if (iStatus[24] < iMaxCombo) {
				iStatus[24] = iMaxCombo;
			} 
			// Items bought during an unlimited run are replaced by the saved slots.
			for (i = 0; i < 5; i++) {
				iPCItemType[i] = iStatus[16 + i];
			}
		}else {
			// Story bests go into entries 13, 14 and 21.
			CheckStoryModeScore();
			iStatus[0] = iStage;
			// The current spot is saved unchanged, since continueGame subtracts 1 and initWorldMap
			// adds it back.
			iStatus[27] = iWorldSpot;
		}
		SaveRecordData(2, 0);
		soundPlay(SNDGAMEOVER);
	}

    /**
     * Redraws the frozen last frame with the game-over images and the options.
     */
    private void DrawGameOver() {
    	// drawPlay only draws, so nothing moves behind the text.
    	drawPlay();
    	offGfx.drawImage(imgGameTemp[0],iCX -32,iCY -5,0);
    	offGfx.drawImage(imgGameTemp[1],iCX +3,iCY -5,0);
    	Four_Write_Text("1:Restart  2:Exit", iCX, iCY +16, Graphics.TOP|Graphics.HCENTER,0, 16777215);
    }

    /**
     * 1 restarts and 2 returns to the menu.
     */
    private void keyGameOver() {
		switch (keyCode) {
		// Story mode restarts from the save; unlimited mode starts a fresh run.
		case Canvas.KEY_NUM1:
			// bUnlimitMode false selects the story path.
			if (bUnlimitMode == false) {
		    	iNS = CONTINUE;
		    	bCS = true;
			}else {
				iFocusedPC = 0 ;
				// Clearing the flag makes initUnlimitGame reset the run.
				bUnlimitMode = false;
		    	iNS = UNLIMITGAME;
		    	bCS = true;
			}
			break;
		case Canvas.KEY_NUM2:
			iFocusedPC = 0 ;
	    	iNS = MENU;
	    	bCS = true;
			break;
		default:
			break;
		}
    } 
    
	/** ************ Shop ******************* */

	private int iMenu = 0;
	/**
	 * Shop column 0-2; on row 3 column 2 is the exit.
	 */
	private int iItemMenu;
	/**
	 * Shop dialogue: 0 greeting, 1 description, 2 confirm, 4 and 6 refusal, 5 not enough flour.
	 */
	private int iPurchase;

	/**
	 * Loads the shop's 20 UI images and two more for the helper row, plus the icons.
	 */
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
		// Record 9 holds 12 lines: two per item, rows 0-2 at 2 × column and row 3 at 6 + 2 ×
		// column.
		tempStr = new String[12];
		ReadRecordData(9);
		iMenu = 0;
		iItemMenu = 0;
		iPurchase = 0;

		// Zero means no opening wipe; DrawShop sets it to 10 after the closing wipe of unlimited
		// mode.
		iTimer_Sub = 0;
		initBack();
	}

	/**
	 * Draws the frame, the three item boxes and their separators.
	 */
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

	/**
	 * Draws four black bars that close around a shrinking window as iTimer_Sub goes from 0 to 10,
	 * ending near the shop icon's x and 170 pixels down. Counting back down reopens it.
	 */
	private void DrawShopIn() {
		// The step is the icon's x divided into ten parts.
		int iShopStepX = iUnlimitModeShopX / 10;
		int iDisPlayX = RiveX - (RiveX/10) * iTimer_Sub;
		int iDisPlayY = RiveY - (RiveY/10) * iTimer_Sub;
		
		offGfx.setColor(0);
		// The left bar grows by one step per tick and the top bar by 17 pixels.
		offGfx.fillRect(BassX,BassY, iShopStepX * iTimer_Sub,RiveY);
		offGfx.fillRect(BassX,BassY, RiveX, 17 * iTimer_Sub);
		// The right and bottom bars start at the far edges and close by a tenth of the screen per
		// tick.
		offGfx.fillRect(iShopStepX * iTimer_Sub +iDisPlayX ,BassY, RiveX - (iShopStepX * iTimer_Sub +iDisPlayX) , RiveY);
		offGfx.fillRect(BassX, 17 * iTimer_Sub +iDisPlayY, RiveX, RiveY - (17 * iTimer_Sub +iDisPlayY));
	}

    /**
     * Draws the shop. In unlimited mode it first plays the closing wipe over the play scene, then
     * the shop screen opens while iTimer_Sub counts down.
     */
    private void DrawShop() {
		// The closing wipe comes first when the shop was touched in unlimited play.
		if (iUnlimitModeShop == true) {
			setBack();
			drawItem();
			drawCharacter();
			DrawInterface();
			DrawShopIn();
			// At 10 the wipe is complete and the counter stays at 10 for the opening wipe.
			if (iTimer_Sub == 10) {
				iUnlimitModeShop = false;
			} else {
				iTimer_Sub++;
			}
			return;
		}
		// Opening and browsing share this drawing path.
		DrawShopBack();
		DrawInterface();
		switch (iMenu) {
		case 0:
		case 1:
		case 2:
			offGfx.drawImage(imgIcon[iMenu], iCX - 13, iCY - 40, 0);
			offGfx.drawImage(imgSubTemp[iMenu + 11], iCX, iCY - 41, 0);

			// Status indices for this row: HP level at 2 + 4 × row, power at 3 + 4 × row, SP at 4
			// + 4 × row.
			i = 2 + (iMenu << 2);
			j = 3 + (iMenu << 2);
			k = 4 + (iMenu << 2);
			offGfx.drawImage(imgSubTemp[0], iCX - 18, iCY - 14, 0);
			z = ItemPrice[0][iStatus[i]];
			// A price of 0 marks the top level, so no number is shown.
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

			// The HP gauge is 1 + (HP - 50) × 5 / 80: unit 0 at level 0 has 90 HP and shows 3
			// segments.
			x = 1 + (PanHP[iMenu][iStatus[i]] - 50) * 5 / (PanHP[0][2] - 50);
			// The power gauge is 1 + power × 5 / 16: power 8 shows 3 segments.
			y = 1 + PanPower[iMenu][iStatus[j]] * 5 / PanPower[0][2];
			for (iTemp = 0; iTemp < 6; iTemp++) {
				if (iTemp < x)
					offGfx.drawImage(imgSubTemp[8], iCX - 54 + iTemp * 5, iCY - 25, 0);
				if (iTemp < y)
					offGfx.drawImage(imgSubTemp[8], iCX - 54 + iTemp * 5, iCY - 1, 0);
				// SP shows one segment more than its level.
				if (iTemp <= iStatus[4 + (iMenu << 2)])
					offGfx.drawImage(imgSubTemp[8], iCX - 54 + iTemp * 5, iCY + 23, 0);
			}

			// Description lines for rows 0-2 start at 2 × column.
			iDialogueIndex = iItemMenu << 1;
			break;
		case 3:
			offGfx.drawImage(imgSubTemp[14], iCX, iCY - 41, 0);

			// Row 3 shows two helpers cut out of larger images.
			setClipImage(iCX - 18, iCY - 16, 20, 24, imgTemp[1], iCX - 52, iCY - 18);
			drawNumber(iCX - 13, iCY + 15, ItemPrice[3][0], 1);
			offGfx.drawImage(imgSubTemp[15], iCX - 7, iCY + 15, 0);

			// The second helper is cut from imgIcon[9].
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

		// Dialogue text follows iPurchase.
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

		// Reopening wipe after the closing wipe of unlimited mode.
		if (iTimer_Sub > 0) {
			DrawShopIn();
			iTimer_Sub--;
		}
	}

	/**
	 * Moves the cursor, buys and exits. In state 1, FIRE checks whether the item can be bought and
	 * enters confirm or a refusal; in confirm, FIRE pays and '*' cancels.
	 */
	private void keyShop() {
		// Any key closes the greeting or a refusal and shows the description again.
		switch (iPurchase) {
		case 0:
			iPurchase = 1;
			break;
		case 1:
			switch (keyCode) {
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				soundPlay(SNDMENUMOVE);
				if (iMenu == 0) {
					iMenu = 3;
				} else {
					iMenu--;
				}
				break;
			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				soundPlay(SNDMENUMOVE);
				if (iItemMenu > 0) {
					iItemMenu--;
				}
				break;
			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				soundPlay(SNDMENUMOVE);
				if (iItemMenu < 2) {
					iItemMenu++;
				}
				break;
			case Canvas.DOWN:
			case Canvas.KEY_NUM8:
				soundPlay(SNDMENUMOVE);
				if (iMenu == 3) {
					iMenu = 0;
				} else {
					iMenu++;
				}
				break;
			case Canvas.FIRE:
			case Canvas.KEY_NUM5:
				// The exit goes back to unlimited play or to the map.
				if (iMenu == 3 && iItemMenu == 2) {
					soundPlay(SNDMENUSELECT);
					if (bUnlimitMode == true) {
						iNS = UNLIMITGAME;
					} else {
						iNS = WORLDMAP;
					}
					bCS = true;
					return;
				}

				if (iMenu == 3) {
					// Five item slots at most.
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

				// Every upgrade column has the same cap of 3 levels (0-2).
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

				// A level may rise while it is below 2: index 2 + 4 × row + column.
				if (iStatus[2 + (iMenu << 2) + iItemMenu] + 1 < iTemp) {
					// Row 0, power column at level 0 costs ItemPrice[1][0] = 150.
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
					soundPlay(SNDMENUSELECT);
					bCS = true;
					iNS = WORLDMAP;
					return;
				}

				// Buying a helper appends type 3 + column to the item slots.
				if (iMenu == 3) {
					iTemp = ItemPrice[3][iItemMenu];
					iFlour -= iTemp;

					// Column 0 adds type 3 and column 1 type 4.
					iPCItemType[iPCItemNum] = 3 + iItemMenu;
					iPCItemNum++;
					iPurchase = 1;
					soundPlay(SNDMENUSELECT);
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

				// The check is repeated so a level already at the cap cannot be bought.
				if (iStatus[2 + (iMenu << 2) + iItemMenu] + 1 < iTemp) {
					iTemp2 = ItemPrice[iItemMenu][iStatus[2 + (iMenu << 2) + iItemMenu]];
					iFlour -= iTemp2;
					// The next price is read from the new level: 150 becomes 300.
					iStatus[2 + (iMenu << 2) + iItemMenu]++;
					iPurchase = 1;
					soundPlay(SNDMENUSELECT);
				}
				break;
			// '*' cancels back to the description.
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

	/**
	 * Draws score and flour at the top, and one HP gauge and one SP gauge per flier in thirds of
	 * the screen width, with the focused flier's pair drawn larger.
	 */
	private void DrawInterface() {
		offGfx.drawImage(imgIcon[11], 5, 2, 0);
		// The score is shown times 10.
		drawNumber(60, 2, iScore * 10, 1);
		offGfx.drawImage(imgIcon[7], SCREEN_W - 45, 2, 0);
		// drawNumber draws right-aligned from its x.
		drawNumber(SCREEN_W - 10, 2, iFlour, 1);
		j = 3;
		// On a 176-pixel screen each third is 58 pixels, so gauges start at x 12, 70 and 128.
		k = SCREEN_W/3;
		for (i = 0; i < 3; i++) {
			x = i * k + 12;
			// The fill length scales HP to 3/5 of a third against the level-2 maximum: 90 of 130
			// HP gives 34 × 90 / 130 = 23.
			y = x + (k * 3/5) * iHP[i] / PanHP[i][2];
			// SP fill is energy / 6 of 2/5 of a third.
			z = (k * 2/5) * iPowerEnergy[i] / 6;
			// The HP frame width shows the current level's maximum.
			iTemp = (k * 3/5) * PanHP[i][iStatus[2 + (i << 2)]] / PanHP[i][2];
			// The SP frame shows 4 + SP level out of 6.
			iTemp2 = (k * 2/5) * (4 + iStatus[4 + (i << 2)]) / 6;

			// Colour rows 2 and 1 apply below a quarter and below three quarters of the level
			// maximum: with a maximum of 90, HP 20 uses row 2 and HP 50 row 1.
			j = PanHP[i][iStatus[2 + (i << 2)]] >> 2;
			if (j > iHP[i]) {
				j = 2;
			} else if ((j << 1) + j > iHP[i]) {
				j = 1;
			} else {
				j = 0;
			}

			// The focused flier's gauges are taller and have an icon.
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


	/* キャラ変数初期設定 */
	private int iTimer = 0; // 時間変数
		
	/* 背景イメージ変数 */
	Graphics offGfx = null;

	/* 背景の変数宣言 */
	private int[] iBackX;
	/**
	 * Positions, speeds and image types of the background slots.
	 */
	private int[] iBackY;
	private int[] iBackdX;
	private int[] iBackType;

	/**
	 * Per-stage colours, filled in the constructor.
	 */
	private int[] iStageSkyColor;
	private int[] iStageMountainColor;

	/**
	 * Per-stage heights of the far image and the tree layer.
	 */
	private int[] iStageMountainBaseHeight;
	private int[] iStageTreeBaseHeight;

	/* ダイアログ */
	private int DIALOGUE_BOX_HEIGHT;
	/**
	 * Screen geometry shared by every drawer.
	 */
	static int SCREEN_W; // 画面横
	/**
	 * Top border, 0.
	 */
	static int BassY; // 上部ボーダ位置
	/**
	 * Left border, 0.
	 */
	static int BassX; // 左部ボーダ位置
	/**
	 * Bottom border, equal to SCREEN_H.
	 */
	static int RiveY; // 下部ボーダ位置
	/**
	 * Right border, equal to SCREEN_W.
	 */
	static int RiveX; // 右部ボーダ位置
	/**
	 * Horizontal centre.
	 */
	static int iCX; // 画面横向き中心



	/*************************************************************************
	 * 浮かぶような感じの吹き出しメッセージ枠
	 * 
	 * @param index イメージのインデックス(i:メッセージ中に表示される)
	 * @param side 0,右端表示;else,左端表示
	 ******************************************************************/
	private void DrawDialogue(int index, int side) {
		// In the shop the face sits 3 pixels above the bottom edge; elsewhere it is aligned with
		// the top of the box.
		if (iGame_State == SHOP)
			i = 3;
		else
			i = DIALOGUE_BOX_HEIGHT;
		this.drawPopUp(iCX - 60, SCREEN_H - DIALOGUE_BOX_HEIGHT, 120,
				DIALOGUE_BOX_HEIGHT - 1);
		// Faces 0-7 sit at the right (side 0) or the left; face 8 sits at a fixed right position;
		// any other index draws no face.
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
	/**
	 * Same as DrawDialogue, with a 160-pixel box for the clear and ending scenes.
	 */
	private void DrawCDialogue(int index, int side) {
		if (iGame_State == SHOP)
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
		// Raises the story bests (score 14, combo 13, flour 21) to the current run's values.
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
		// Loads the scenery for iStage: imgBack[0] is the far image, [1] and [2] the tree and land
		// layers, and [3..] the drifting objects be(z)..be(z + j - 1).
		imgBack = null;
		Runtime.getRuntime().gc();
		try {
			// Stages 0-2, 3-4 and 14-16 have their own sets, and all others share the default.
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
				// z is the first be image and j the number of drifting images.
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

			// Drifting images go into slots 3 upward.
			for (i = 0; i < j; i++) {
				imgBack[i + 3] = Image
						.createImage("/res/be" + (i + z) + ".png");
				Runtime.getRuntime().gc();
			}

			// Stages 11-13 also load a stack of nine images, b6-b14 into slots 13 down to 5.
			if (iStage >= 11 && iStage <= 13) {
				for (i = 5; i < 14; i++) {
					// i = 5 writes b6 into slot 13 and i = 13 writes b14 into slot 5.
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
		// Every init re-enables scrolling; the queen fight and the clear scene turn it off again.
		bScroll = true;
		iScrolldx = 10;

		// 遠景１、２の初期設定
		iBackX[10] = 0;
		// The far layer and both ground layers start at offset 0.
		iBackX[0] = 0;
		iBackY[0] = SCREEN_H - iStageTreeBaseHeight[iStage];
		iBackType[0] = 1;
		iBackX[1] = 0;
		iBackY[1] = SCREEN_H - iStageLandBaseHeight[iStage];
		iBackType[1] = 2;

		// Stages 0-4 spread four clouds over the screen; the others start their objects off the
		// right edge.
		switch (iStage) { // 雲とかを初期の位置にランダムにまき散らす
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// Clouds use slots 2-5.
			for (i = 2; i < 6; i++) {
				// x from -60 to SCREEN_W + 59.
				iBackX[i] = Math.abs(god.nextInt()) % (SCREEN_W+ 120) - 60;
				// y from 20 down to 60 above the land line.
				iBackY[i] = Math.abs(god.nextInt()) % (SCREEN_H - iStageLandBaseHeight[iStage] - 60) + 20;
				// Math.abs keeps the remainder in 0..3, so the speed is -3 to -6.
				iBackdX[i] = -(Math.abs(god.nextInt() % 4) + 3);
				// Cloud images 3-7.
				iBackType[i] = Math.abs(god.nextInt()) % 5 + 3;
			}
			// The cloud stages are done here.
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
			// Objects start 10-99 pixels beyond the right edge.
			iBackX[i] = SCREEN_W + (Math.abs(god.nextInt()) % 90 + 10);
			iBackY[i] = Math.abs(god.nextInt())
					% (SCREEN_H - iStageLandBaseHeight[iStage] - 60) + 20;
			// nextInt() % 4 is -3..3, so speeds run from -7 to -13.
			iBackdX[i] = -(god.nextInt() % 4 + 10);
			iBackType[i] = Math.abs(god.nextInt()) % 2 + 3;
			// Slots 2 to j are used; with j = 9 the loop ends at slot 8 first.
			if (i == j)
				break;
		}
	}

	/***************************************************
	 * 遠景 全体背景描画
	 *****************************************************/
	public void setBack() {
		// Stages below 14 fill the sky colour and draw the far image; the others tile a 32-pixel
		// ground image.
		if (iStage < 14) { // 背景色の描画
			offGfx.setColor(iStageSkyColor[iStage]);
			offGfx.fillRect(BassX, BassY, RiveX, RiveY);
			
			// When scrolling stops, every layer holds its position.
			if (bScroll) {
				// The far image moves 1 pixel every 6 frames and wraps at its 140-pixel width.
				if (iTimer % 6 == 0) {
					iBackX[10]--;
					if (iBackX[10] <= -140) {
						iBackX[10] = 0;
					}
				}
				// The tree layer moves 2 + x / (SCREEN_W / 16): on a 176-pixel screen at x = 66
				// that is 8 per frame.
				iBackX[0] -= 2 + iX[iFocusedPC] / (SCREEN_W >> 4);
				// The land layer moves at iScrolldx, which setCharacterState sets.
				iBackX[1] -= iScrolldx;
			}
			// 山(一部地面)の描画
			offGfx.setColor(iStageMountainColor[iStage]);
			// Fills the band behind the trees with the mountain colour.
			offGfx.fillRect(0, RiveY - iStageTreeBaseHeight[iStage] - 1,
					RiveX, iStageTreeBaseHeight[iStage] + 1);

			// Far images are tiled every 140 pixels from the current offset.
			for (i =  iBackX[10]; i < SCREEN_W; i += 140) // 山
				offGfx.drawImage(imgBack[0], i,
						RiveY - iStageMountainBaseHeight[iStage], 0);
		} else {//星空のときの地面描画
			
			//星空の動く地面
			if (bScroll) {
				// The tiled ground moves 1 pixel per frame and wraps at 32.
				iBackX[10]--;
				if (iBackX[10] < -31)
					iBackX[10]+=32;
				iBackX[0] -= 2 + iX[iFocusedPC] / (SCREEN_W >> 4);
				iBackX[1] -= iScrolldx;
			}
				
				// Tiles are drawn until the right edge is covered.
				for (i=0; iBackX[10]+i<SCREEN_W; i+=32 )
					offGfx.drawImage(imgBack[0] , iBackX[10]+i, BassY, 0);
		}


		// 地面の描画
		if (iBackX[0] < -140) {
			// Ground layers wrap every 140 pixels.
			iBackX[0] += 140;
		}
		// Tiles are drawn until the right edge is covered.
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
			// Clouds respawn 30-99 pixels past the right edge when they leave on the left.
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
					iBackdX[i] = -(Math.abs(god.nextInt() % 4) + 3);
					iBackType[i] = Math.abs(god.nextInt()) % 5 + 3;
				}
				offGfx.drawImage(imgBack[iBackType[i]], iBackX[i],
						iBackY[i], 0);
			}
			return;
		}
		
		
		//多分揺れ背景＋星
		switch (iStage) {
		// Other stages draw slots 2 to j, and stages 11-13 first draw the stack.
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
			// The stack is drawn bottom-up from the tree line, each image above the previous one,
			// drifting with the far layer.
			for (j=5;j<14;j++){
				// Centred 25 pixels right of centre plus the far offset.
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
		// Objects respawn 10-49 pixels past the right edge at a new height and speed.
		for (i = 2; i < 9; i++) {
			iBackX[i] += iBackdX[i];
			if (iBackX[i] < -20) {
				iBackX[i] = SCREEN_W + Math.abs(god.nextInt()) % 40 + 10;
				iBackY[i] = Math.abs(god.nextInt())
						% (SCREEN_H - iStageLandBaseHeight[iStage] - 60) + 20;
				// Same speed range as initBack, -7 to -13.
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
		// Icons 0-10, the score image at 11, corner images at 12 and 13, and the shop icon at 14
		// in unlimited mode.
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
			// Only unlimited mode needs the shop icon.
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
		// Loads the sprites for the current focus; it must run again whenever iFocusedPC changes.
		imgPlayer = null;
		imgPlayerSub = null;
		imgPlayer = new Image[21];
		Runtime.getRuntime().gc();
		try {
			// Each unit's poses are six files apart: ap(6f)..ap(6f + 4).
			j = iFocusedPC * 6;
			for (i = 0; i < 5; i++) {
				imgPlayer[i] = Image.createImage("/res/ap" + (i + j)
						+ ".png");
				Runtime.getRuntime().gc();
			}
			// Unit 0 has four effect images and unit 1 eight; unit 2 has none.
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
			// The focused unit uses slots 6 + 2i and 7 + 2i, 12, 13 and 20; each other unit uses 6
			// + 2i, 7 + 2i, 14 + 2i and 15 + 2i. With focus 1: afc2/afc3 at 8 and 9, and unit 0
			// gets afc6/afc7 and ap20/ap21.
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
					// Follower frames use afc(2i + 6) and ap(2i + 20).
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
		// Draws only the clip rectangle of the image, then restores the full-screen clip.
		offGfx.setClip(clipX, clipY, clipW, clipH);
		offGfx.drawImage(image, destX, destY, 0);
		offGfx.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/***********************************************************************
	 * 数字表示メソッド
	 *****************************************************/
	public void drawNumber(int fx, int fy, int number, int imgNum) {
		// Font 0 has 8-pixel digits and font 1 has 5-pixel digits.
		if (imgNum == 0)
			iATemp = 8;
		else
			iATemp = 5;
		// z counts digits from the right.
		z = 0;
		while (true) {
			// Each digit gets its own clip cell, one digit width further left.
			offGfx.setClip(fx - iATemp * z, fy, iATemp, iATemp + 2);
			// The strip is shifted so digit d falls in the cell: 305 at fx = 60 with font 1 puts 5
			// at 60, 0 at 55 and 3 at 50.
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
		// Draws the text four times, offset by one pixel, in the background colour, then once on
		// top in the foreground colour.
		offGfx.setColor(iBg_Color);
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
		// Uses the shared i and j counters, so it must not be called inside a loop over them.
		j = array.length;
		for (i = 0; i < j; i++)
			array[i] = val;
	}
	// ------------------------------------------------------
	// ----ポップアップ枠-----------------------------------
	// -----------------------------------------------------

	private void drawPopUp(int x1, int y1, int x2, int y2) {
		// The third and fourth arguments are width and height, not corner coordinates.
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
		// Keys are ignored while a state change is pending.
		if (bCS)
			return; // キー入力逆禁止

		// Codes outside '#'..'9' are turned into game actions; '*' (42) lies in that range and
		// stays unchanged.
		keyCode = key;
		
		// 数字キー以外はゲームアクションに変換
		if ((keyCode < Canvas.KEY_POUND) || (keyCode > Canvas.KEY_NUM9)) {
			// Codes without a game action, such as -8, keep their raw value.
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

		// The pause screen: 0 toggles immunity and '#' resumes.
		case GAMEPAUSE: // テスト状態

			switch (keyCode) {

			case Canvas.KEY_NUM0:
				// The toggle is shown as UNDEAD by GameMenu.
				iDeadFlag = !iDeadFlag;
				break;

			case Canvas.KEY_POUND:
				bScroll = true;
				iNS = MAINGAME;
				bCS = true;
				break;

			}
			break;
		case QUESTION: // (待機)
			if (keyCode == Canvas.FIRE) {
				soundPlay(SNDMENUSELECT);
				iNS = MENU; // メニューメイン
				bCS = true;
			}
			break;

			
		// FIRE moves from the logo to the title and from the title to the menu.
		case LOGO: // タイトル画面待機
		case INTRO: // タイトル画面処理
			if (keyCode == Canvas.FIRE) {
				if (iGame_State == LOGO) {
					iNS = INTRO; // タイトル画面処理
					bCS = true;
				} else {
					iNS = MENU; // メインメニュー
					bCS = true;
				}
			}
			break;
		case INITGAME: // 初期設定
			keyInitGame();
			break;

		case INITPROLOGUE: // プロローグ
			keyPrologue();
			break;

		case WORLDMAP: // 世界地図キー
			this.keyWorldMap();
			break;

		case MAINGAME: // プレイ中キー
			this.keyPlay();
			break;

		case SHOP: // ショップキー
			keyShop();
			break;

		case GAMECLEAR: // クリア処理キー
			keyClear();
			break;

		case GAMEENDING: // エンディングキー
			keyEnding();
			break;

		case MENU: // ノーマルモードメニュー
			keyMenu();
			break;

		case HELP: // ヘルプ
			this.keyHelp();
			break;

		case OPTION: // 設定
			this.keyOption();
			break;

		case RANKING: // ランキング
			this.keyRanking();
			break;

		case GAMEOVER: // ゲームオーバー
			this.keyGameOver();
			break;

		case GAMEMENU: // ゲーム中メニュー
			this.keyGameMenu();
			break;

		}

	}

	
	/**
	 * Clears movement when the direction key is released in play.
	 */
	public void keyReleased(int key) {
		// Only the key whose press was last recorded (as its game action, if keyPressed turned it
		// into one) resets the move, so releasing an older key while holding another leaves the
		// new movement in place.
		if (iGame_State == MAINGAME) {
			// Matches the raw code or its game action, since keyPressed may have stored either.
			if (keyCode == key || keyCode == getGameAction(key)) {
				// A hugged flier keeps its state.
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
				// Releasing left leaves the backing pose; the other directions return to idle.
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
				idX[iFocusedPC] = 0;
				idY[iFocusedPC] = 0;
			}
		}
	}

    //false: 无敌模式 (UNDEAD)
    boolean iDeadFlag = true;

    /**
     * Carried item types, with 7 marking an empty slot.
     */
    private int[] iPCItemType;//装备物品类型
	/**
	 * The game thread, started by the constructor.
	 */
	Thread runner;

	/*******************************************************/
	/*******					Recordstore			*****/
	/*******************************************************/
	private void ReadRecordData(int iRecordID)
	{
		// Local array that shadows the field iTemp.
		int[] iTemp;
		byte[] data = null;
		RecordStore recordStore = null;
		
		try
		{
			// Opens the store, creating it if missing.
			recordStore = RecordStore.openRecordStore("Anpan", true);
			
			// A missing record is created with the current values, then the store is opened again.
			if(recordStore.getNumRecords()<iRecordID)//如果记录的数量小于 所要读取的index
			{
			    recordStore.closeRecordStore();
                recordStore = null;
                
                // Mode 1 adds a record, which gets the next id; this is why records must be
                // created in id order.
                SaveRecordData(iRecordID,1);
                
                recordStore = RecordStore.openRecordStore("Anpan", true);
			}

			// Records 1 and 2 are read as big-endian ints, 4 bytes each.
			data = recordStore.getRecord(iRecordID);

			switch(iRecordID)
			{
				case 1: //OPTION DATA LOAD		옵션데이타
				case 2: //STATUS DATA LOAD
				{
					// Record 2 with 29 ints is 116 bytes, so 116 >> 2 = 29 values.
					iTemp = new int[(data.length>>2)];//右移两位 ---> 除以4   因为int是储存4字节
					
					ByteArrayInputStream baos = new ByteArrayInputStream(data);
					DataInputStream das = new DataInputStream(baos);
					
					for(i=0;i<iTemp.length;i++)
						iTemp[i] = das.readInt();
					// Record 2 replaces iStatus and reloads the item slots from entries 16-20.
					if(iRecordID != 1) {
						iStatus = iTemp;
						j = 0;
						// Counts the filled slots as the slot count.
						for(i=0;i<5;i++) {
							iPCItemType[i] = iStatus[16+i];
							if(iPCItemType[i] != 7) ++j;
						}
						iPCItemNum = j;
					}
					else iOption = iTemp;
					
					iTemp = null;
					
					baos.close();
					
					baos = null;
					break;
				}
				
				default: //string imformation
				{
					// Records 3-27 are '|'-separated text for tempStr; records 28 and up are stage
					// scripts stored as raw bytes.
					if(iRecordID<28)
						StrArray(new String(data));
					else
						StageInfo = data;
				}
			}

			data = null;

			recordStore.closeRecordStore();
			recordStore = null;
		}
		catch(Exception e){System.out.println("ReadRecordData :: "+e);}
		finally
		{
			try { if(recordStore != null) recordStore.closeRecordStore(); } catch(Exception e) {}
		}
	}

	/**
	 * Writes record 1 (options) or 2 (status) as ints. Mode 0 overwrites the record and any other
	 * mode adds a new one. For higher ids it only constructs FileToRms with that id.
	 */
	private void SaveRecordData(int iRecordID, int iMode)
	{
		int[] iTemp = null;
		
	    // The status write first copies the item slots into entries 16-20.
	    switch(iRecordID)
	    {
		    case 0x01: //OPTION DATA Save
			    iTemp = iOption;
		    	break;

		    case 0x02: //개인 데이터
		    	// Items are stored inside the status so a reload restores them.
		    	for(i=0;i<5;i++) iStatus[16+i] = iPCItemType[i];
		    	iTemp = iStatus;
		    	break;

            default:
            {
	           // For text and stage records nothing is written here.
	           new FileToRms(iRecordID);
            }

	    }
	    
		// Only records 1 and 2 are written by this method.
		if(iRecordID < 0x03)	//option and status records only
		{
		    RecordStore recordStore = null;
		    try
			{
			    // Opens the store, creating it if missing.
			    recordStore = RecordStore.openRecordStore("Anpan", true);//true 如果没有创建 就创建
			    
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();//byte数组的输出流
			    DataOutputStream das = new DataOutputStream(baos);
			    
			    try
			    {
				    // Each int becomes 4 big-endian bytes.
				    for(i=0;i<iTemp.length;i++)
					    das.writeInt(iTemp[i]);//先将int 类型 转化成byte 类型
			    }
			    catch(IOException e)
			    {
				}
				
				byte[] b = baos.toByteArray();
				
				// Overwrite in mode 0.
				if(iMode==0)	//업데이트   update
					recordStore.setRecord(iRecordID, b, 0, b.length);
					
				//Default or New
				else 			//새로 기록되는 것임.
					j = recordStore.addRecord(b, 0, b.length);
			    
			    recordStore.closeRecordStore();
			    recordStore = null;

			    iTemp = null;
	        }
		    catch(Exception e){System.out.println("SaveRecordData :: "+e);}
		    finally
		    {
			    try { if(recordStore != null) recordStore.closeRecordStore(); } catch(Exception e) {}
		    }
		 }
	}
	
	/**
	 * Splits on '|' into tempStr in order. Each piece must end with '|': empty pieces are skipped
	 * and text after the last '|' is dropped.
	 */
	public void StrArray(String arry)//分割字符串
	{
		int cnt = 0;
		
		j = 0;
		// A '|' at the scan position is skipped, which drops empty pieces.
		for(i=0;i<arry.length();i++)
		{
		    // Each piece starts at a character that is not '|'.
		    if(arry.charAt(i)!='|')
			{
			     for(j=i+1;j<arry.length();j++)
				{
			        if(arry.charAt(j)=='|')
					{
						// Writes past the array end throw, and ReadRecordData catches the
						// exception.
						tempStr[cnt] = arry.substring(i, j);
						
						cnt ++;
						
						// Jumps to the separator; the loop's i++ then moves past it.
						i = j;
						
						break;
					}
				}
			}
		}
	}


	 /**
	  * Pause only measures "PAUSE". The menu restores its cursor, marks itself as help's return
	  * point and loads its five lines.
	  */
	 private void initGameMenu(){
    	// Tests iNS because iGame_State still holds the old state during ChangeState.
    	if (iNS!=GAMEMENU) iFontWidth = Font.getDefaultFont().stringWidth("PAUSE");
    	else {
    		// The cursor comes back on the row used last.
    		iMenu = iPrevMenu;
    		iPrevPhase = GAMEMENU;
    		tempStr = new String[5];
    		// Record 7 holds the five menu lines.
    		ReadRecordData(7);
    		// 18 extra pixels leave room for the volume number.
    		iFontWidth = Font.getDefaultFont().stringWidth(tempStr[0])+18;
    	}
    }

    /**
     * Draws the frozen play scene, then the menu or the pause box over it, plus the UNDEAD mark
     * and the corner images.
     */
    public void GameMenu(){
    	// drawPlay draws without advancing anything.
    	drawPlay();

    	if(iGame_State == GAMEMENU)
    	{

			// Left edge of the centred text column.
			int fontStart = iCX-(((iFontWidth)>>1)-3);
			offGfx.setColor(255,255,0);//设置黄色
			offGfx.drawRect(fontStart-5,iCY-43, iFontWidth+5, 79);

			offGfx.setColor(0,0,0);//黑色
	    	offGfx.fillRect(fontStart-4,iCY-42, iFontWidth+4,78);

	    	for(int i=0;i<tempStr.length;i++){
	    		if(iMenu==i) offGfx.setColor(0,255,0);
	    		else offGfx.setColor(255,255,255);
	    		offGfx.drawString(tempStr[i], fontStart, iCY-40+3+14*i, 0);
	    	}
	    	offGfx.setColor(255,255,0);
	    	// The volume number follows a fixed label measured from a string literal on the third
	    	// row.
	    	offGfx.drawString("["+iOption[0]+"]", fontStart+Font.getDefaultFont().stringWidth("2.\ubcfc \ub968 : "), iCY-40+3+28, 0);
    	}
    	else
    	{
	    	// The pause box is sized to the measured "PAUSE" width.
	    	offGfx.setColor(255,255,0);
	    	offGfx.drawRect(iCX-((iFontWidth)>>1)-6,iCY-15, iFontWidth+11, 18);
	    	
	    	offGfx.setColor(0);
	    	offGfx.fillRect(iCX-((iFontWidth)>>1)-5,iCY-14, iFontWidth+10,17);

			offGfx.setColor(255,255,0);
	    	
	    	offGfx.drawString("PAUSE",iCX, iCY-11, Graphics.TOP | Graphics.HCENTER);
    	  	Runtime.getRuntime().gc();

    	}

		// Shown while immunity is toggled on.
		if(!iDeadFlag) {
			Four_Write_Text("UNDEAD", iCX-24, iCY-20, 0, 0, 0xff0000);
		}
		offGfx.drawImage(imgIcon[13], BassX+2, RiveY-1, Graphics.BOTTOM | Graphics.LEFT);
		offGfx.drawImage(imgIcon[12], RiveX-2, RiveY-1, Graphics.BOTTOM | Graphics.RIGHT);
	}

    /**
     * Up and down wrap over five rows, left and right change the volume on row 2, FIRE activates a
     * row, and digit keys act directly.
     */
    private void keyGameMenu()
    {	
        switch(keyCode)
        {
	        case UP:
    			soundPlay(SNDMENUMOVE);//2
				// Going up from row 0 wraps to row 4.
				if(iMenu==0) iMenu = 4;
				else --iMenu;
				break;
			case LEFT:
			case RIGHT:
				if(iMenu==2) {
					if(keyCode==LEFT) {
						// Java's % keeps the sign, so 0 - 1 gives -1, which is corrected to 5.
						iOption[0]=(iOption[0]-1)%6;
						if(iOption[0]<0) iOption[0]=5;
					}
					else iOption[0]=(iOption[0]+1)%6;
					soundPlay(SNDMENUSELECT);//3
				}
		    	break;

	        case DOWN:
    			soundPlay(SNDMENUMOVE);
				if(iMenu==4) iMenu = 0;
				else ++iMenu;
		    	break;
		    case FIRE:
		    	switch(iMenu) {
		    		// Resuming turns scrolling back on, which was stopped on entry.
		    		case 0: bScroll = true; iNS = MAINGAME; bCS = true; iPrevMenu=iMenu; break;
		    		case 1: soundPlay(SNDMENUSELECT); iNS = HELP; bCS = true; iPrevMenu=iMenu; break;
		    		case 2: iOption[0]=(iOption[0]+1)%6; soundPlay(SNDMENUSELECT); break;
		    		// Leaving for the main menu ends the run without saving.
		    		case 3: soundPlay(SNDMENUSELECT); iNS = MENU; bCS = true; break;
		    		case 4: soundPlay(SNDMENUSELECT); anpan.exit(); break;
		    	}
		    	break;
		    // '*' or 1 resumes play.
		    case KEY_STAR:
		    case KEY_NUM1:
		    	bScroll = true; iNS = MAINGAME; bCS = true; iPrevMenu = 0;
		    	break;
		    case KEY_NUM2:
		    	soundPlay(SNDMENUSELECT); iNS = HELP; bCS = true; iMenu=1; iPrevMenu=iMenu;
		    	break;
		    case KEY_NUM3:
		    	// Volume changes stay in iOption for this session; record 1 is written by the
		    	// options screen.
		    	iOption[0]=(iOption[0]+1)%6; soundPlay(SNDMENUSELECT); iMenu=2;
		    	break;
		    case KEY_NUM4:
		    	soundPlay(SNDMENUSELECT); iNS = MENU; bCS = true;
		    	break;
		    case KEY_NUM5:
		    	soundPlay(SNDMENUSELECT); anpan.exit();
        }
    }

	/***********************************************/
	/*******         Option Display         *********/
	/***********************************************/
	private void initOption()
	{
		// Resets the row and loads ten option lines from record 5.
		iTimer = 0;
		iMemuPhase = 0;
		tempStr = new String[10];//옵션메시지
		// Record 5 holds ten lines.
		ReadRecordData(5);
	}

	/**
	 * Draws a three-row options box: the volume bars or the off text, the speed label, and the
	 * return row.
	 */
	private void DrawOption()
	{
		setBack();		

		drawPopUp(iCX-60, iCY-60, 120, 105);		
		
		//Unit Selector
		i = (iTimer/4)%3+2;
		// The cursor animation frames come from the menu images.
		offGfx.drawImage(imgTemp[i], iCX-55, iCY-28+iMemuPhase*14, 0);
		offGfx.drawImage(imgTemp[i], iCX+47, iCY-28+iMemuPhase*14, 0);			
			
		// Title =====================================		
		Four_Write_Text(tempStr[6], iCX, iCY-52, Graphics.TOP | Graphics.HCENTER, 0, 0xDDDDDD);
		
		// Option ====================================
		x=iCX-40;y=iCY-30;
		j=0;
		Four_Write_Text(tempStr[0], x, y+j, 0, 0, 0xffffff);
		j=14;
		Four_Write_Text(tempStr[2], x, y+j, 0, 0, 0xffffff);
		j=28;
		Four_Write_Text(tempStr[3], x, y+j, 0, 0, 0xffffff);
		
		x=iCX+33; y=iCY-30;
		offGfx.setColor(0,255,0);
		// Volume bars n = 0..level-1 rise by one pixel each and are 4 pixels apart.
		if(iOption[0]!=0){
			for(i=0;i<iOption[0];i++)
				offGfx.fillRect(x+i*4-8, y+6-i, 2, 3+i);
		}
		else
			offGfx.drawString(""+tempStr[5], x, y, 17);

		offGfx.drawString(""+tempStr[7+iOption[2]], x, y+14, 17);
		
		offGfx.drawImage(imgFont[2], iCX, iCY+28, Graphics.HCENTER | Graphics.VCENTER);

		iTimer++;
	}

	private void keyOption()
	{
		switch(keyCode)
		{
			case UP:
				iMemuPhase=(iMemuPhase+2)%3;
				soundPlay(SNDMENUMOVE);//2
				break;

			case LEFT:
			case RIGHT:							
		    	
		    switch(iMemuPhase){
		    case 0:
		    	if(keyCode==LEFT)
		    		iOption[0] = (iOption[0]+5)%6;
		    	else
		    		iOption[0] = (iOption[0]+1)%6;
		    	soundPlay(SNDMENUSELECT);//3
		    	break;
		    case 1:
		    	if(keyCode==LEFT) {
		    		iOption[2] = (iOption[2]+2)%3;
		    	}
		    	else {
		    		iOption[2] = (iOption[2]+1)%3;
		    	}
		    	GSPEED=300-100*iOption[2];
		    	break;
		    }

		    break;	

		     case DOWN:
		    	 iMemuPhase=(iMemuPhase+1)%3;
		    	 soundPlay(SNDMENUMOVE);//2
		    	 break;

	        case FIRE:
    		switch(iMemuPhase)
    		{
    		case 0:
    			 iOption[0] = (iOption[0]+1)%6;
    			 soundPlay(SNDMENUSELECT);//3
    			 break;
    		case 1:
    			 iOption[2] = (iOption[2]+1)%3;
    			 GSPEED=300-100*iOption[2];
    			 break;
    		case 2:
    			 soundPlay(SNDMENUSELECT); iNS = MENU; bCS = true;
    			 SaveRecordData(1,0);
    		}
    		break;
		    case KEY_NUM1:
		    	 iOption[0] = (iOption[0]+1)%6;
		    	 soundPlay(SNDMENUSELECT);//3
		    	 iMemuPhase=0;
		    	 break;
		    case KEY_NUM2:
		    	iOption[2] = (iOption[2]+1)%3;
		    	GSPEED=300-100*iOption[2];
		        iMemuPhase=1;
		    	break;
		    case KEY_NUM3:
		    	soundPlay(SNDMENUSELECT); iNS = MENU; bCS = true;
   			    iMemuPhase=2;
   			    SaveRecordData(1,0);
		    	break;
		 }
	}

	/***********************************************/
	/*******         Help Display         *********/
	/***********************************************/
	private void initHelp()
	{
		iTimer=0; iMenu=0; iMemuPhase=0;
		//헬프메시지
		tempStr = new String[40];
		ReadRecordData(6);
	}
	
	private void DrawHelp()
	{		
		setBack();
		
		drawPopUp(iCX-58, iCY-50, 116, 105);
		
		switch(iMemuPhase)
		{
			case 0:
				for(i=0;i<3;i++){
					j=(i==iMenu)? 0x00ff00:0xffffff;
					Four_Write_Text(tempStr[i], iCX-45, iCY-35+20*i, 0, 0, j);
				}
				
				offGfx.drawImage(imgFont[2], iCX, iCY+38, Graphics.HCENTER | Graphics.TOP);
				
				return;
			case 1:
				j=5; k=3;
				break;
			case 2:
				j=29; k=4;
				break;
		}

        x=iCX; y=iCY-43;
		Four_Write_Text(tempStr[k], x, y, 17, 0, 0xffffff);
    		
		x=iCX-52; y=iCY-27;
		for(i=0;i<4;i++)
			Four_Write_Text(tempStr[i+iMenu*4+j], x, y+i*14, 0, 0, 0xffffff);
			
		
		if(iMenu==0) i=37;
		else if(iMenu==iMaxHelp-1) i=38;
		else i=39;

		Four_Write_Text(tempStr[i], iCX, iCY+38, 17, 0, 0xffffff);
		offGfx.drawImage(imgFont[2], iCX, iCY+38, 17);

		iTimer++;
	}

	private void keyHelp()
	{
		switch(iMemuPhase)
		{
			case 0:
		 		switch(keyCode)
		 		{
		 			case UP:
		 				iMenu=(iMenu+2)%3; soundPlay(SNDMENUMOVE);//2
		 				break;
		 			case DOWN:
		 				iMenu=(iMenu+1)%3; soundPlay(SNDMENUMOVE);//2
		 				break;

		 			case FIRE:
		 				if(iMenu==0)   {iMenu=0; iMemuPhase=1; iMaxHelp = 6;}
		 				else if(iMenu==1) {iMenu=0; iMemuPhase=2; iMaxHelp = 2;}
		 				else
		 				{
			 				soundPlay(SNDMENUSELECT);//3
							if(iPrevPhase==MENU) { iNS=MENU; bCS=true; }
							else { iNS=GAMEMENU; bCS=true;}
		 				}
		 				break;
		 			case KEY_NUM1:
		 				iMenu=0; iMemuPhase=1; iMaxHelp = 6;
		 				break;
		 			case KEY_NUM2:
		 				iMenu=0; iMemuPhase=2; iMaxHelp = 2;
		 				break;
		 				
				 	case KEY_NUM3:
						soundPlay(SNDMENUSELECT);//3
						if(iPrevPhase==MENU) { iNS=MENU; bCS=true; }
						else { iNS=GAMEMENU; bCS=true;}
						break;
		 		 }
		 		break;
		 	case 1:
		 	case 2:
				 switch(keyCode)
				 {
					 case RIGHT:
						if(iMenu<iMaxHelp-1) iMenu++;
						break;
					 case LEFT:
						if(iMenu>0) iMenu--;
						break;
					 case FIRE:
						iMenu=iMemuPhase-1; iMemuPhase=0;
						break;
				 }
				 break;
		 }
	}

	
	/***********************************************/
	/*******       Ranking Display       ********/
	/***********************************************/
	private void initRanking()
	{
		iTimer = 0;
		iMemuPhase = 0;
	}

	private void DrawRanking()	{
        setBack();
		
		drawPopUp(iCX-58, iCY-50, 116, 105);
		

		x=iCX; y=iCY-43;
		if(iMemuPhase==0) 
			Four_Write_Text("<< Story Mode >>", x, y, 17, 0, 0xffffff);
		else
			Four_Write_Text("<< Arcade Mode >>", x, y, 17, 0, 0xffffff);
			
		x=iCX-52; y=iCY-25;
		if(iMemuPhase==0) 
		{
			Four_Write_Text("Combo : "+iStatus[13]+" Combo", x, y, 0, 0, 0xffffff);
			Four_Write_Text("Score : "+iStatus[14], x, y+16, 0, 0, 0xffffff);
			Four_Write_Text("Spice : "+iStatus[21]+" Kg", x , y+32, 0, 0, 0xffffff);
		}
		else
		{
			Four_Write_Text("Combo : "+iStatus[24]+" Combo", x, y, 0, 0, 0xffffff);
			Four_Write_Text("Score : "+iStatus[22], x, y+16, 0, 0, 0xffffff);
			Four_Write_Text("Spice : "+iStatus[23]+" Kg", x , y+32, 0, 0, 0xffffff);
			Four_Write_Text("Distance : "+(iStatus[26]*10000+iStatus[25])+" m", x , y+48, 0, 0, 0xffffff);
		}
		
		Four_Write_Text("<            >", iCX, iCY+38, 17, 0, 0xffffff);
		offGfx.drawImage(imgFont[2], iCX, iCY+38, 17);
	}

	private void keyRanking()
	{
		if(keyCode==FIRE) { soundPlay(SNDMENUSELECT); iNS=MENU; bCS = true; }
		else if(keyCode==LEFT || keyCode==RIGHT) iMemuPhase=(iMemuPhase+1)%2;
	}

	
	
	/***********************************************/
	/*******      Question             ********/
	/***********************************************/
	private void DrawQuestion()
	{
        setBack();
		
		drawPopUp(iCX-58, iCY-60, 116, 115);
		
		//Logo		
		offGfx.setColor(0);
	    offGfx.drawImage(imgTemp[5], iCX, iCY-53, 17);
	    
		Four_Write_Text("game@studio.example", iCX, iCY-30+17, 17, 0, 0xffffff);
		Four_Write_Text("TEL:00-0000-0000", iCX, iCY-30+35, 17, 0, 0xffffff);
		Four_Write_Text("ver 1.0.3", iCX, iCY+23,0,0,0xffffff);
		offGfx.drawImage(imgFont[2], iCX, iCY+45, 3);
	}


	static final int TEMP = 99;
    
    // 게임흐름제어 ----------------------------------------------
	static final int	LOGO=0,	//로고
						INTRO=1,	//게임시작  
						INITGAME=2,  	
						INITPROLOGUE=3,
						CONTINUE=4,
						UNLIMITGAME=5, 						
						WORLDMAP=6,	//월드맵
					
						MAINGAME=7, 	//메인게임
						SHOP=8,

						GAMEINTRO=9,
						GAMECLEAR=10,
						GAME_DIE=11,
						GAMEENDING=12,
						
						MENU=13,	//게임메뉴
						HELP=14,
						OPTION=15,
						RANKING=16,
						QUESTION=17,
						GAMEOVER=18,
						
						GAMEPAUSE=19, 
						GAMEMENU=20;
	
	
	// Sound -------------------------------------------------------------
	static final int	SNDTITLE		=0x01,
						SNDMENUMOVE		=0x02,
						SNDMENUSELECT	=0x03,
						SNDSTAGESTART	=0x04,
						SNDSTAGECLEAR	=0x05,
						SNDGAMEOVER		=0x06,	
						SNDHIT1			=0x07,	
						SNDHIT2			=0x08,	
						SNDSPECIAL		=0x09,	
						SNDCHANGE		=0x0A,	
						SNDUSEITEM		=0x0B,
						SNDANPANCAR		=0x0C,
						SNDHUGGED		=0x0D;
	private byte[] SceneSpeechIndex = {33, 6, 12, 9, 51, 12, 12, 9, 6, 6, 42, 9, 6, 9, 24, 15, 54};

	// 캐릭터 스피드 ---------------------------------------------------------------
	int gMenuBSting=0;
	private static int iNS = 0;

	private int i,j,k;
	private int x,y,z;
	private int iMaxHelp;//헬프 로 들어갈시의 리스트 최대수
	
	// 그래픽 데이타 ---------------------------------------------------------------
	Random god = new Random();
	
	// 공통 이미지
	Image[] imgBack=null, imgIcon=null;
	 
	// 더블 버퍼링 이미지 -----------------------------------------------------------
	Image offImage = null;
	Image offBGImage = null;
	Graphics offBGGfx = null;
    
	// Player
	static 			final int MAX_HP				=130,
									HP_RECOVERY_TIME		=35,
									HP_RECOVERY_ANPAN		=4,
									HP_RECOVERY_CURRY      =3,
									HP_RECOVERY_BREAD      =3,
									MAX_POWER_ENERGY       =6;
									
									
    static final  int MAX_POWER_COUNT=2;
	
	/*******基本血量**********/
	int PanHP[][] = { {90, 110, 130}, {80, 99, 120},	{70, 90, 110} };
	/*************************/
	
	private int MAX_BACKGROUND = 10;
	private int NUM_STAGE = 17;	// Num of Stage
	
	/*******速度**********/
	private int PanSpeed[][]= { {11, 7, 9}, {11, 8, 10},	{11, 10, 13} };
	/*************************/
	
	private int iStageInfoIndex;
	
	byte StageNum[][] = {{ 0}, {1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 1}, {3, 2}, {3, 3}, 
			{4, 1}, {4, 2}, {4, 3}, {5, 1}, {5, 2}, {5, 3}, {6, 1}, {6, 2}, {6, 3}};
	private int PanPower[][] = {{8, 12, 16}, {6, 9, 12}, {7, 10, 14}};	
	private int iHPColor[][] = {
			{0x49FF55, 0xB6FFAB, 0x24B655},  {0xFFFF55, 0xFFFF55, 0xB6B600},  {0xFF0000, 0xFF92AB, 0xB60000}};
	private int iBasisPower[][] = new int[10][3];
	private int iCollision[] = new int[8]; // (0~3) character's collision, (4~7) enemy's collision
	private int iFocusedPC; // current character(AniCounter)
	private int iPowerEnergy[] = new int[3]; // (0)charging counter, (1)kick counter, (2)max power energy 
	private int iGroup[][] = new int[MAX_GROUP][2];
	private int iHuggedEnemy[] = new int[MAX_FLY_CHARACTER]; 
	private int iHuggedEnemyHit[] = new int[MAX_FLY_CHARACTER]; 
	private int iEnemyUnit[] = new int[MAX_ENEMY_PER_SCREEN];
        
        
    static final int eANPAN_MAN = 0;
    static final int eCURRY_MAN = 1;
    static final int eBREAD_MAN = 2;
    
    static final int eFIRE_CHILD = 3;
    static final int ePRINCESS = 4;
    static final int eSEGYUN_MAN = 5;
    static final int eJUMUKBOP_MAN = 6;
    static final int eANPAN_CAR = 7;
    static final int eBACTERIA = 8;
    static final int eMARUMARU = 9;
    
    static final int eNONE = 10;
    
    // for the fly character pose
    static final int ePCANI_FLY_IDLE = 0;                 //각 캐릭터의 나는 상태에서의 애니의 상태값
    static final int ePCANI_FLY_PUNCH0 = 1; 
    static final int ePCANI_FLY_PUNCH1 = 2; 
    static final int ePCANI_FLY_SP_ATTACK = 3; 
    static final int ePCANI_FLY_BACK0 = 4; 
    static final int ePCANI_FLY_BACK1 = 5; 
    static final int ePCANI_FLY_CHARGE = 6; 
    static final int ePCANI_FLY_ATTACKED = 7; 
    static final int ePCANI_FLY_HUGGED = 8; 
    static final int ePCANI_FLY_STUN = 9; 
    static final int ePCANI_FLY_SHAKE_OFF_MOLD = 10; 
    static final int ePCANI_FLY_DIE = 11;
    
    static final int ePCANI_WALK_IDLE = 12;
    static final int ePCANI_WALK_WALK0 = 13;
    static final int ePCANI_WALK_WALK1 = 14;
    static final int ePCANI_NONE = 15;
    
    static final int eJUMUKBOP_RUN_1 = 0;//쥬믁밥맨 애니의 상태값
    static final int eJUMUKBOP_RUN_2 = 1;
    static final int eJUMUKBOP_THROW_ITEM = 2;
    
    static final int eANPAN_CAR_RUN = 0;//앙빵카의 애니의 상태값
    static final int eANPAN_CAR_FIRE = 1;
    
    // for time delay
    static final int TIME_FLYING_GAME_INTRO = 10;
    static final int TIME_CHARGE = 3;
    static final int TIME_ANPAN_SP_ATTACK = 3;
    static final int TIME_CURRY_SP_ATTACK = 3;
    static final int TIME_BREAD_SP_ATTACK = 3;
    
    static final int TIME_COMBO = 3;
    
    static final int MAX_HIT_COUNT = 5; // for pc char : 앙빵러쉬 횟수

    // for next frame(attack animation)
    static final int NF_PUNCH0 = 1;
    static final int NF_ANPAN_CURRY_PUNCH1 = 2;
    static final int NF_BREAD_PUNCH1 = 1;
    
    
    // for pc collision
    static final int COL_ANPAN_PUNCH_X1 = 0;
    static final int COL_ANPAN_PUNCH_X2 = 22;
    static final int COL_ANPAN_PUNCH_X3 = 24;
    static final int COL_ANPAN_PUNCH_Y1 = -8;
    static final int COL_ANPAN_PUNCH_Y2 = 11;
    static final int COL_ANPAN_PUNCH_Y3 = 13;
    static final int COL_ANPAN_SP_ATTACK_X1 = 0;
    static final int COL_ANPAN_SP_ATTACK_X2 = 24;
    static final int COL_ANPAN_SP_ATTACK_Y1 = -8;
    static final int COL_ANPAN_SP_ATTACK_Y2 = 13;
    static final int COL_ANPAN_IDLE_X1 = -7;
    static final int COL_ANPAN_IDLE_X2 = 14;
    static final int COL_ANPAN_IDLE_Y1 = -7;
    static final int COL_ANPAN_IDLE_Y2 = 8;
    
    static final int COL_CURRY_PUNCH_X1 = 0;
    static final int COL_CURRY_PUNCH_X2 = 21;
    static final int COL_CURRY_PUNCH_X3 = 23;
    static final int COL_CURRY_PUNCH_Y1 = -18;
    static final int COL_CURRY_PUNCH_Y2 = 23;
    static final int COL_CURRY_PUNCH_Y3 = 20;
    static final int COL_CURRY_SP_ATTACK_X1 = 20;
    static final int COL_CURRY_SP_ATTACK_Y1 = 5;
    static final int COL_CURRY_IDLE_X1 = -7;
    static final int COL_CURRY_IDLE_X2 = 14;
    static final int COL_CURRY_IDLE_Y1 = -7;
    static final int COL_CURRY_IDLE_Y2 = 8;

    static final int CURRY_SP_ATTACK_WIDTH = 20;
    static final int CURRY_SP_ATTACK_HEIGHT = 5;
    
    static final int COL_BREAD_PUNCH_X1 = 0;
    static final int COL_BREAD_PUNCH_X2 = 26;
    static final int COL_BREAD_PUNCH_Y1 = -8;
    static final int COL_BREAD_PUNCH_Y2 = 10;
    static final int COL_BREAD_SP_ATTACK_X1 = 0;
    static final int COL_BREAD_SP_ATTACK_X2 = 26;
    static final int COL_BREAD_SP_ATTACK_Y1 = -8;
    static final int COL_BREAD_SP_ATTACK_Y2 = 10;
    static final int COL_BREAD_IDLE_X1 = -7;
    static final int COL_BREAD_IDLE_X2 = 14;
    static final int COL_BREAD_IDLE_Y1 = -7;
    static final int COL_BREAD_IDLE_Y2 = 8;
    
    static final int COL_BACK_X2 = 6;
    
    // for none value
    static final int NONE_VALUE = 256;
    
    // for enemy
    static final int MAX_ENEMY_PER_SCREEN = 18;
    static final int MAX_ZAKO_PER_SCREEN = 17;
    static final int MAX_PC_PER_SCREEN = 10;
    static final int MAX_FLY_CHARACTER = 3;
    static final int MAX_HUG_ENEMY = 3; // 포옹에서 3 이상은 out of range 에러가 생긴다..
    static final int MAX_ITEM_PER_SCREEN = 5;
    static final int MAX_GROUP = 5; //the number of kind of monsters that appear same time    
    static final int MAX_UNIT_IN_GROUP = 6; // the number of each monster kind
    
    // for enemy collision
    static final int COL_LE_X1 = -3; // low enemy
    static final int COL_LE_X2 = 3;  
    static final int COL_LE_Y1 = -3;    
    static final int COL_LE_Y2 = 4;
    static final int COL_BE_X1 = -5; // black enemy
    static final int COL_BE_X2 = 6;  
    static final int COL_BE_Y1 = -4;    
    static final int COL_BE_Y2 = 7;
    static final int COL_SNOW_X1 = -6;
    static final int COL_SNOW_X2 = 6;
    static final int COL_SNOW_Y1 = -3;
    static final int COL_SNOW_Y2 = 3;
    static final int COL_WOLF_X1 = -16;
    static final int COL_WOLF_X2 = 16;
    static final int COL_WOLF_Y1 = -8;
    static final int COL_WOLF_Y2 = 8;
    static final int COL_BACTERIA_X1 = -14;
    static final int COL_BACTERIA_X2 = 17;
    static final int COL_BACTERIA_Y1 = -11;
    static final int COL_BACTERIA_Y2 = 11;
    static final int COL_BACTERIA_DASH_X1 = -14;
    static final int COL_BACTERIA_DASH_X2 = 17;
    static final int COL_BACTERIA_DASH_Y1 = -22;
    static final int COL_BACTERIA_DASH_Y2 = 11;    
    static final int COL_QUEEN_X1 = -10;
    static final int COL_QUEEN_X2 = 10;
    static final int COL_QUEEN_Y1 = -30;
    static final int COL_QUEEN_Y2 = 20;
    
    
    // for enemy palette
    private int iEnemyLifeTime[] = new int[MAX_ENEMY_PER_SCREEN];  
    final int S_DIR_NORMAL;
    final int S_DIR_MIRROR;
    
    static final int eETYPE_EMPTY = 0;                      //스테이지에서 등장되는 몹에서의 몹의 종류를 나타내는 상수값
    static final int eETYPE_LE = 1;
    static final int eETYPE_LE_ITEM = 2; 
    static final int eETYPE_BE = 3;
    static final int eETYPE_BE_ITEM = 4;   
    static final int eETYPE_SNOW_SMALL = 5;
    static final int eETYPE_SNOW_LARGE = 6;
    static final int eETYPE_ICE_WOLF = 7;
    static final int eETYPE_BACTERIA = 8;      
    static final int eETYPE_ICE_QUEEN = 9;   
    static final int eETYPE_BE_BOSS = 10;
    
    static final int NUM_ENEMY_TYPE = 11;
    
    static final int eBAC_STATE_APPEARANCE = 0;
    static final int eBAC_STATE_IDLE = 1;
    static final int eBAC_STATE_ATTACK_UP = 2;
    static final int eBAC_STATE_ATTACK_UP_END = 3;
    static final int eBAC_STATE_ATTACK_DOWN = 4;
    static final int eBAC_STATE_ATTACK_DOWN_END = 5;
    static final int eBAC_STATE_SUMMON_MOLD = 6;
    static final int eBAC_STATE_DASH = 7;
    static final int eBAC_STATE_DASH_BACK = 8;
    static final int eBAC_STATE_ATTACKED = 9;
    static final int eBAC_STATE_RUN_AWAY = 10;
    
    static final int eQUEEN_APPEARANCE = 0;
    static final int eQUEEN_IDLE = 1;
    static final int eQUEEN_SUMMONING_WOLF = 2;
    static final int eQUEEN_SHOOT_ICE_UP = 3;
    static final int eQUEEN_SHOOT_ICE_DOWN = 4;
    static final int eQUEEN_BREATH = 5;
    static final int eQUEEN_ATTACKED = 6;
    static final int eQUEEN_DIE = 7;
    
    final int eQW_TYPE_0;
    final int eQW_TYPE_1;
    final int eQW_TYPE_2;
    final int eQW_TYPE_3;
    final int eQW_TYPE_4;
    final int eQW_TYPE_5;
    final int eQC_TYPE_UP;
    final int eQC_TYPE_DOWN;
    final int eQC_TYPE_BREATH;
    final int eQUEEN_PATTERN_END;
    final int MAX_QUEEN_PATTERN_TIME;
    
    final int eBAC_FIST_UP;
    final int eBAC_FIST_DOWN;
    final int eBAC_SUMMON_0;
    final int eBAC_SUMMON_1;
    final int eBAC_SUMMON_2;
    final int eBAC_SUMMON_3;
    final int eBAC_SUMMON_4;
    final int eBAC_DASH;
    final int eBAC_PATTERN_END;
    
    final int eBAC_MOLD_0;
    final int eBAC_MOLD_1;
    final int eBAC_MOLD_2;
    final int eBAC_MOLD_3;
    final int eBAC_MOLD_4;
    final int eBAC_MOLD_5;
    final int NUM_BAC_MOLD;
    
    private int MAX_BACTERIA_PATTERN_TIME;

    // for enemy's state
    static final int eESTATE_IDLE = 0;
    static final int eESTATE_ATTACK = 1;
    static final int eESTATE_RANGE_ATTACK = 2;
    static final int eESTATE_BOMB = 3;
    static final int eESTATE_HUG = 4;
    static final int eESTATE_THROW = 5;
    static final int eESTATE_CURRY = 6;
    static final int eESTATE_ATTACKED = 7;
    static final int eESTATE_ATTACKED_ON_CURRY = 8;
    static final int eESTATE_RUNAWAY = 9;
    static final int eESTATE_RUNAWAY_ON_CURRY = 10;
    static final int eESTATE_STUN = 11;
    static final int eESTATE_DIE = 12;
    
    // for enemy's color
    static final int eECOLOR_RED = 0;
    static final int eECOLOR_BLUE = 1;
    static final int eECOLOR_GREEN = 2;
 
    static final int S_DIR_UP = 0;
	static final int S_DIR_DOWN = 1;
    
	// for enemy's attack type
    static final int eAT_TYPE_HUG = 0;
    static final int eAT_TYPE_BOMB = 1;
    static final int eAT_TYPE_KNOCK = 2;
    
    // for enemy's AI
    static final int eAI_STRAIGHT = 0;
    static final int eAI_HOMING = 1;
    static final int eAI_HOMING_START = 2;
    static final int eAI_ZIGZAG = 3;
    static final int eAI_ROUND_TRIP = 4; 
    static final int eAI_ROUND_TRIP_BACK = 5; 
    static final int eAI_MISSILE = 6;    
    static final int eAI_SLASH = 7;
    
    // for snow's state
    static final int eSNOW_IDLE = 0;
    static final int eSNOW_ATTACK = 1;
    static final int eSNOW_ATTACKED = 2;
    static final int eSNOW_BROKEN = 3;
    
    // for wolf's state
    static final int eWOLF_IDLE = 0;
    static final int eWOLF_ATTACK = 1;
    static final int eWOLF_RUNAWAY = 2;
    static final int eWOLF_ATTACKED = 3;
    static final int eWOLF_BROKEN = 4;
    
    // for bak background
    private int iStartBack;
    
    // key
    static final int eSAVE_LV = 0;
    static final int eANPAN_LIFE = 1;
    static final int eANPAN_HP_LV = 2;
    static final int eANPAN_POWER_LV = 3;
    static final int eANPAN_SP_LV = 4;
    static final int eCURRY_LIFE = 5;
    static final int eCURRY_HP_LV = 6;
    static final int eCURRY_POWER_LV = 7;
    static final int eCURRY_SP_LV = 8;
    static final int eBREAD_LIFE = 9;
    static final int eBREAD_HP_LV = 10;
    static final int eBREAD_POWER_LV = 11;
    static final int eBREAD_SP_LV = 12;
    static final int eMAX_COMBO = 13;
    static final int eMAX_SCORE = 14;
    static final int eFLOUR = 15;
    
    static final int eSCORE = 28;
    static final int eWORLDSPOT = 27;
    
    static final int eMAX_FLOUR = 21;
    static final int eMAX_UNLIMIT_SCORE = 22;
    static final int eMAX_UNLIMIT_FLOUR = 23;
    static final int eMAX_UNLIMIT_COMBO = 24;
    
    static final int eMAX_UNLIMIT_PLAY_TIME = 25;
    static final int eMAX_UNLIMIT_PLAY_TIME_MIL = 26;
    
    // for item
    static final int eITEM_EMPTY = 0;
    static final int eITEM_FLOUR_1 = 1;
    static final int eITEM_FLOUR_2 = 2;
    static final int eITEM_FLOUR_3 = 3;
    static final int eITEM_ANPAN_HP = 4;
    static final int eITEM_CURRY_HP = 5;
    static final int eITEM_BREAD_HP = 6;
    
    // for shop
    static final int eSHOP_MENU_ANPAN = 0;
    static final int eSHOP_MENU_CURRY = 1;
    static final int eSHOP_MENU_BREAD = 2;
    static final int eSHOP_MENU_ITEM = 3;
    
    static final int eSHOP_ITEM_HP = 0;
    static final int eSHOP_ITEM_POWER = 1;
    static final int eSHOP_ITEM_SPEED = 2;
    static final int eSHOP_ITEM_BOMB = 3;
    static final int eSHOP_ITEM_JUMUK = 4;
    static final int eSHOP_EXIT = 5;
    static final int NUM_SHOP_ITEM = 6;
    static final int eSHOP_ITEM_EMPTY = 7;
    
    static final int eSHOP_DIALOG_INIT = 0;
    static final int eSHOP_DIALOG_DESC = 1;
    static final int eSHOP_DIALOG_PURCHASE = 2;
    static final int eSHOP_DIALOG_EXIT = 3;    
    static final int eSHOP_DIALOG_MAX_LV = 4;
    static final int eSHOP_DIALOG_FLOUR_LOW = 5;
    static final int eSHOP_DIALOG_MAX_ITEM = 6;
    private int[] iItemHit;
    
    private final int MAX_HP_LEVEL;
    private final int MAX_POWER;
    private final int MAX_POWER_LEVEL;
    private final int MAX_SPEED;
    private final int MAX_SPEED_LEVEL;
    private final int MAX_SP_LEVEL;
    private final int ANPAN_SP_RATE;
    private final int CURRY_SP_RATE;
    private final int BREAD_SP_RATE;
    private final int MAX_PC_ITEM;
    	
    static final int eWM_PHASE_NORMAL = 0;
    static final int eWM_PHASE_EXIT = 1;
    
    // app state
    private final int eCLR_SCENE_INTRO;
    private final int eCLR_SCENE_MAIN;
    private final int eCLR_SCENE_OUTRO;
    private final int eCLR_FLYING;
    private final int eCLR_FINISH;
    private final int eCLR_RESULT;
    
    // game state
    private final int eGSM_PHASE_NORMAL;
    private final int eGSM_PHASE_STORY_MODE;
    private final int eGSM_PHASE_NEW_GAME_ALERT;
    
    private final int eSTORY_MODE;  
    private final int eUNLIMIT_MODE;
    private final int eNEW_GAME;
    private final int eCONTINUE;
    
    // for RMS
    private boolean SAVE_FLAG = false;
    
    static int SCREEN_H = 0;
    
	
	Command exitCom;
    
	public void commandAction(Command c, Displayable d) {
		if(c.getLabel() == "Exit") {
		 	anpan.exit();}
	}
}
