import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {
	Player player;
	public SpicyBoys anpan;
	//MIDlet
	//全体状態
	public static int   	iGame_State = 0;
	//State 各種値
	int[]				 	iOption,			//オプション設定
						 	iStatus;			//コンテニュー用状態を記憶
							
	String[]tempStr;
	
	int 					GSPEED=100;				//ゲームスピード
	private static boolean  bCS = false;			//ChangeState中
	private static int 		iNS = 0;				//ネクスト・ステート
	private int 			iTimer = 0;				//状態内タイマー
	public boolean bPaintFlag = true;				//グラフィック
	private int 			i,k,x,y;				//i,k,x,y
	private int 			iTemp2;				//汎用tmp変数
	private int 			keyCode;				//キーコード
	private int 			iMenu = 0;			//メニュー項目
	private int				NUM_MAIN_MENU = 6;		//メニュー項目数
	private int				iFontWidth;				//表示文字列の長さ
	private int				iPrevPhase;
	private int				iPrevMenu;

	private int				iScenePhase = 0;		//演出用フェーズ
	private int				iDialogueIndex = 0;	//台詞用インデックス
	
	Image[]			imgTemp = null,		//汎用画像1	
						imgSubTemp=null,	//汎用画像2
						imgFont = null;		//ゲームオーバーなど大きい文字列


	Graphics offGfx = null;

	//コンテニュー時にのみ使用される変数
	static int				iStage = 0;
	//ゲーム開始時に変化
	private boolean			bUnlimitMode;		//無限モードか否か
	private int[]			iHP = new int[10];	//自機HP Item,Repeat,エントリーごとに使用
	private int				iScore = 0;			//スコア
	private int				iFlour = 0;			//小麦粉数
	//コンテニューするたびに変化
	private int				iWorldSpot;			//ワールドマップ現在位置
	private int				iWorldMapPhase;		//ワールドマップ フェーズ
	private int				iGameStartMenuNum;	//ゲーム開始画面メニュー項目数 コンテニューありで2、なしで1
	private int				iMemuPhase;			//ゲーム開始画面メニューフェーズ
	private boolean			SAVE_FLAG;			//セーブデータ有無フラグ
	
	static int  RiveX;
	static int	RiveY;
	static int	BassX;
	static int	BassY;
	static int	iCX;
	static int	iCY;
	static int  SCREEN_H;
	/**
	 * Main loop: applies a pending state change before painting, so Load and init run before the
	 * new state's first Draw. While hidden, bPaintFlag is false and the loop spins without
	 * sleeping.
	 */
	public void run() {
			try {
				for (;;) {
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
		 * Plays sound or music resource number mmfFile from /res; only when iOption[0] is nonzero,
		 * which doubles as the volume level.
		 */
		public  void soundPlay(int mmfFile){ 
	if(iOption[0]!=0){
	String f_n=null,filetype=null;
	
	
	// Cases 7, 8, 9, 10, 12 and 13 load .wav files as audio/x-wav; 0 to 6 and 11 load .mid files
	// as audio/midi. Any other number leaves f_n and filetype null, so resource loading fails and
	// the catch below swallows it.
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
		try 
		{
		// Stopping the previous player first keeps two sounds from overlapping; the inner catch
		// also absorbs the NullPointerException on the first call, when no player exists yet.
		player.stop();
	
		}catch (Exception e) {}
		//nullでなければ、プレイヤーをクローズします。
		if(player != null) player.close();
		InputStream is
		= this.getClass().getResourceAsStream(f_n);


		// The MIME type is built from filetype, so 7 gives "audio/x-wav" and 1 gives "audio/midi".
		player = Manager.createPlayer(is,new StringBuffer("audio/").append(filetype).toString());
		player.setLoopCount(1);
		// Prefetch comes before getControl so the VolumeControl is available before playback
		// starts.
		player.prefetch();
		VolumeControl c 
		= (VolumeControl)player.getControl("VolumeControl");
		// Volume scales the option by 20, so option 5 gives level 100, the top of the
		// VolumeControl range.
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
		bPaintFlag = false;
	}
	//再開時
	public void showNotify() {
		bPaintFlag = true;
	}
	//描画
	public void paint(Graphics g) {
		offGfx = g;
		// States 5 and 9, 7 and 11, and 19 and 20 share a draw routine; only their ChangeState
		// setup differs.
		switch (iGame_State) {
		case 0:DrawLogo();break;
		case 1:DrawIntro();break;
		case 2:DrawGameStartMenu();break;
		case 3:DrawPrologue();break;
		case 4:continueGame();break;
		case 5:
			case 9:DrawGameIntro();break;
		case 6:DrawWorldMap(); break;
		case 7:
		case 11:DrawGame();break;
		
		case 8:DrawShop(); break;
		case 10:DrawClear(); break;
		case 12:DrawEnding();break;
		case 13:DrawMenu();break;
		case 14:DrawHelp();break;
		case 15:DrawOption();break;
		case 16:DrawRanking();break;
		case 17:DrawQuestion();break;
		case 18:DrawGameOver();break;
		case 19:
		case 20:GameMenu();break;
		default:
					break;
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Runs the Load and init step for iNS, then commits iGame_State. States 4, 11, 16, 17 only
	 * switch the state, and 7 resets iPrevMenu. tempStr is cleared first because most init methods
	 * allocate their own.
	 */
	public void ChangeState() {
		//状態遷移テーブル
		tempStr = null;
		switch (iNS) {
					case 0:LoadLogo();break;
					case 1:LoadIntro();initIntro();break;
					case 2:initGameStartMenu();break;
					case 3:LoadPrologue();initPrologue();break;
					case 5: initUnlimitGame(); LoadGameIntro();break;
					case 6: LoadWorldMap(); initWorldMap();break; 
					case 7: iPrevMenu = -1;break;
					case 8: LoadShop(); initShop();break;
					case 9: LoadGameIntro(); initStage();break;
					case 10: LoadClear(); initClear();break;
					case 12: LoadEnding(); initEnding();break;
					case 13: LoadMenu();initMenu();break;
					case 14: initHelp();break;
					case 15: initOption();break;
					case 18: LoadGameOver();initGameOver();break;
					
					case 19: 
					case 20: initGameMenu();break;
		}
			// The state is committed only after loading, so paint never draws the new state with
			// the old images.
			iGame_State = iNS;	//状態移動
		bCS = false;
		Runtime.getRuntime().gc();
	}
	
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
	 * Requests the intro on the first frame only; iTimer stays above 0 afterward, so the request
	 * is not repeated. initIntro resets iTimer to 0 for the next state.
	 */
	public void DrawLogo() {
		// 最初のフレームでイントロへ遷移
		if (iTimer == 0) {
			bCS = true;
			iNS = 1;
		}
		iTimer++;
	}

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
			LoadBack();
		} catch (Exception e) {
		     System.out.println(e);
		}
	}

	public void initIntro() {
		iStage = 0;
		iTimer = 0;
		initMainBack();
		soundPlay(1);
	}
	/**
	 * ゲーム内汎用背景の初期化
	 */
	public void initMainBack() {
		iStage = 0;
		initBack();
	}

	public void DrawIntro() {
		setBack();
		if(SCREEN_H < 140){
			y = -15;
		}else{
			y = 0;
		}
		offGfx.drawImage(imgTemp[0],iCX, y, Graphics.TOP|Graphics.HCENTER);
		// Slides the image from x = -70 toward the centre over frames 0 to 7. With iCX = 120,
		// frame 6 reaches 120, and frame 7 would overshoot to 130.
		if(iTimer <= 7)x = -70+iTimer*(iCX+50)/6;
		else x = iCX;
		offGfx.drawImage(imgTemp[1],x,iCY+30,Graphics.VCENTER | Graphics.HCENTER);
		offGfx.drawImage(imgFont[2], iCX, RiveY-10, Graphics.VCENTER | Graphics.HCENTER );
		iTimer++;
	}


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
	public void initMenu(){
		iTimer 	= 0;
		// Restores the highlight from the last menu selection when it is a valid index. Otherwise
		// the menu starts at the top and the title music restarts.
		if(iPrevMenu >= 0 && iPrevMenu < 7)iMenu=iPrevMenu;
		else {
			iMenu = 0;
			soundPlay(1);
		}
		iPrevMenu = 0;
		iPrevPhase = 13;
		tempStr = new String[7];
		ReadRecordData(3);
		// Highlight width is measured from the first menu string and used for every row, so a
		// longer label can spill past the bar.
		iFontWidth	= Font.getDefaultFont().stringWidth(tempStr[0]);
		
		initMainBack();
		bUnlimitMode	= false;
	
	}
	public void drawTitle(){
		if(SCREEN_H <= 143) y = BassY + 1;
		else y = BassY + 15;
		offGfx.drawImage(imgTemp[1],iCX,y,Graphics.TOP|Graphics.HCENTER);
	}
	public void DrawMenu(){
		setBack();
		drawTitle();
		offGfx.setColor(0x9292ab);
		offGfx.fillRect(iCX-(iFontWidth>>1) - 3, iCY -31+ iMenu*14 ,iFontWidth+4, 14);
		// Cycles the cursor through imgTemp[2] to imgTemp[4], advancing one image every 4 frames.
		i = ((iTimer / 4)%3)+2;
		offGfx.drawImage(imgTemp[i], iCX - 48, iCY - 30+ iMenu*14, 0);
		offGfx.drawImage(imgTemp[i], iCX + 36, iCY - 30+ iMenu*14, 0);
		for(i = 0 ; i < NUM_MAIN_MENU ; ++i){
			Four_Write_Text(tempStr[i], iCX, iCY -33+ i*14, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff);
		}
		offGfx.drawImage(imgFont[2], iCX, RiveY-10, Graphics.VCENTER|Graphics.HCENTER);
		iTimer++;
	}
	private void keyMenu() {
		// Records the number key as a menu index, KEY_NUM1 giving 0. FIRE overwrites it with
		// iMenu, and "continue" forces 0.
		iPrevMenu=(keyCode - Canvas.KEY_NUM1);
		switch (keyCode) {
		case Canvas.UP:
			// Adding NUM_MAIN_MENU before subtracting keeps the modulo non-negative, so UP from 0
			// wraps to 5.
			iMenu = (iMenu + NUM_MAIN_MENU - 1) % NUM_MAIN_MENU;
			soundPlay(2);
			break;
		case Canvas.DOWN:
			iMenu = (iMenu + 1) % NUM_MAIN_MENU;
			soundPlay(2);
			break;
		case Canvas.FIRE:
			soundPlay(3);
			iPrevMenu = iMenu;
			switch (iMenu) {
			case 0: iNS = 2; break;
			case 1: iPrevMenu=0; iNS = 4; break;
			case 2: iNS = 14; break;
			case 3: iNS = 15; break;
			case 4: iNS = 16; break;
			case 5:	anpan.exit(); break;
			default: break;
			}
			bCS = true;
			break;
		case Canvas.KEY_NUM1:
			soundPlay(3);
			iNS = 2;
			bCS = true;
			break;
		case Canvas.KEY_NUM2:
			soundPlay(3);
			iPrevMenu=0;
			iNS = 4;
			bCS = true;
			break;
		case Canvas.KEY_NUM3:
			soundPlay(3);
			iNS = 14;
			bCS = true;
			break;
		case Canvas.KEY_NUM4:
			soundPlay(3);
			iNS = 15;
			bCS = true;
			break;
		case Canvas.KEY_NUM5:
			soundPlay(3);
			iNS = 16;
			bCS = true;
			break;
		case Canvas.KEY_NUM6:
			soundPlay(3);
			anpan.exit();
			bCS = true;
			break;
		}
	}
	
	private void initGameStartMenu() {
		ReadRecordData(2);
		tempStr = new String[8];
		ReadRecordData(4);
		// SAVE_FLAG is cleared here only when slot 0 of the save status is zero. It is never set
		// true in this method.
		if(iStatus[0]==0) SAVE_FLAG=false;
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
		switch(iMemuPhase){
		case 0:k = 0;break;	/*	新規・つづき*/
		// Phase 0 shows strings 0 and 1; phases 1 and 2 show strings 2 and 3. Phase 2 adds a popup
		// with strings 4 to 7.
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
	private void keyInitGame() {
		switch (keyCode) {
		// -8 is handled as the clear key and returns to the main menu, state 13.
		case -8:	//クリアキー
			iNS = 13; bCS = true;
			break;
		case Canvas.UP:
			// Wraps within iGameStartMenuNum, which drops to 1 in phase 1 when there is no save,
			// leaving a single entry.
			iMenu = (iMenu + iGameStartMenuNum - 1) % iGameStartMenuNum;
			soundPlay(2);
			break;
		case Canvas.DOWN:
			iMenu = (iMenu + 1) % iGameStartMenuNum;
			soundPlay(2);
			break;
		case Canvas.FIRE:
			soundPlay(3);
			switch (iMemuPhase) {
			case 0: switch (iMenu) {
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
					
					case 1:	
						iNS = 5; 
						bCS = true; break;
					}
				break;
			case 1: switch (iMenu) {
					case 0:	  
						if(SAVE_FLAG){ 
							 iMemuPhase=2; 
						}
						else{
							iNS = 3;
							bCS = true;
						}
						break;
					case 1:	iNS = 4; bCS = true; break;
					}
				break;
			// In phase 2 any FIRE confirms and starts the prologue, state 3.
			case 2: iNS = 3; bCS = true; break;	
			
			}
			break;
			
		case Canvas.KEY_NUM1:
			soundPlay(3);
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
						iNS = 3;
						bCS = true;
					}
				break;
			case 2: iNS = 3; bCS = true; break;	
			
			}
			break;
		case Canvas.KEY_NUM2:
			soundPlay(3);
			switch (iMemuPhase) {
			case 0: iNS = 5;  
					bCS = true; break;
			case 1: iNS = 4; bCS = true; break;
			case 2: iMemuPhase = 0; break;	
			
			}
	
			break;
		}
	}
	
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

	private void initPrologue() {
		tempStr = new String[24];
		ReadRecordData(8);
		iScenePhase		= 0;
		iDialogueIndex	= 0;
		soundPlay(1);
		initGame();
	}

	private void DrawPrologue() {
		offGfx.setColor(0x000000);
		offGfx.fillRect(BassX,BassY,RiveX,RiveY);
		offGfx.drawImage(imgTemp[0], iCX-60, iCY-65,0);
		offGfx.setColor(0xffffff);
		for(i = 0 ; i < 4 ; ++i){
			// Shows four lines starting at iDialogueIndex; each FIRE advances 4, so 24 strings
			// cover phases 0 to 5.
			offGfx.drawString(tempStr[iDialogueIndex+i], iCX-58, iCY + 5 + i * 13, 0);
		}
		offGfx.drawImage(imgTemp[1], (RiveX - 3), (RiveY -8), Graphics.RIGHT | Graphics.TOP);
		offGfx.drawImage(imgFont[2], iCX, RiveY-8, Graphics.VCENTER | Graphics.HCENTER);
	}
	private void keyPrologue() {
		switch (keyCode) {
		case Canvas.KEY_POUND:
			iNS				= 6;
			bCS				= true;
			break;
		case Canvas.FIRE:
			switch(iScenePhase){
			// At phase 5 the last four lines are shown and FIRE goes to the world map instead of
			// advancing.
			case 5:
				iNS				= 6;
				bCS				= true;
				break;
			default:
				++iScenePhase;
				iDialogueIndex	+= 4;
				break;
			}
		}
	}

	private void LoadWorldMap() {
		ReleaseGame();
		imgTemp = new Image[9];
		imgSubTemp= new Image[8];
		Runtime.getRuntime().gc();
		try {
			for(i = 0 ; i < 8 ; ++i){
				imgTemp[i]		= Image.createImage(new StringBuffer("/res/f").append(i).append(".png").toString());
				Runtime.getRuntime().gc();
				imgSubTemp[i]	= Image.createImage(new StringBuffer("/res/m").append(i).append(".png").toString());
				Runtime.getRuntime().gc();
			}
			imgTemp[8]	= Image.createImage(new StringBuffer("/res/q1.png").toString());
		} catch (Exception e) {
			System.out.println(e);
		}
		LoadBack();
		Runtime.getRuntime().gc();
	}

	private void initWorldMap() {
		// Advances the map position by one on each entry, capped at 21.
		iWorldSpot		= Math.min(iWorldSpot+1,21);
		tempStr = new String[88];
		ReadRecordData(10);
		nextWorldMap();
	}
	/**
	 * Resets map phase and timers, then snapshots progress into iStatus and saves slot 2. Continue
	 * restores from these slots, so the indices must match the reader.
	 */
	private void nextWorldMap(){
		iWorldMapPhase	= 0;
		iTemp2			= 0;
		iTimer			= 0;
		//バックアップ
		CheckStoryModeScore();
		iStatus[ 0] = iStage;
		iStatus[15] = iFlour;
		iStatus[28] = iScore;
		iStatus[27] = iWorldSpot;
		iStatus[ 1] = iHP[0];
		iStatus[ 5] = iHP[1];
		iStatus[ 9] = iHP[2];
		SaveRecordData(2,0);

		initBack();
	}

}
