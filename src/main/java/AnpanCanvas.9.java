import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnpanCanvas extends Canvas
	implements Runnable, CommandListener {
	
	private int iEndingPhase;
	private int iBasisY;	
	
	int[] iStatus;
	
	//*************************** Clear ***************************
	String[] tempStr;
	private byte[] SceneSpeechIndex = { 33, 6, 12, 9, 51, 12, 12, 9, 6, 6, 42, 9, 6, 9, 24, 15, 54 };
		
	private static boolean bCS = false;
	private static int iNS = 0;
	
		private int iTimer = 0;		
		
		private boolean iUnlimitModeShop = false;
		private int iUnlimitModeShopX;
		private int iUnlimitModeShopY;
	
	//temp var
	private int i;
	private int j;
	private int x;
	private int y;
	private int z;
	private int iTemp;
	private int iTemp2;
	private int arg0;
	private int arg1;
	private int iATemp;
	private int keyCode; 
	
	private int iScenePhase = 0;
	private int iDialogueIndex = 0;
	
	Image[] imgTemp = null;
	Image[] imgSubTemp = null;
	Image[] imgGameTemp = null;
	Image[] imgCar = null;
	Image[] imgFont = null;
	Image[] imgIcon = null;
	Image[] imgPlayer = null;
	Image[][] imgEnemy = null;
	
	Graphics offGfx = null;
	private boolean bScroll = true;
	
	static int iStage = 0;
	private boolean bUnlimitMode;
	
	private int[] iUnit = new int[10];
	private int[] iState = new int[10];
	private int[] iBasisdX = new int[10];
	private int[] iAniCounter = new int[10];
	private int[] iX = new int[10];
	private int[] iY = new int[10];
	private int[] idX = new int[10];
	private int[] idY = new int[10];
	private int[] iDir = new int[10];
	
	private int iScore = 0;	
	private int iFlour = 0;
	
	private int iFocusedPC;
		
	private int iCombo;
	private int iMaxCombo;
	
	private int iNPCNum;
	private int[] iEnemyUnit = new int[18];
	private int[] iEnemyHP = new int[18];
	
	private int iKillCount;
	private int iTotalEnemyCount;
	private int[] iEnemyX = new int[18];
	private int[] iEnemyAniCounter =new int[18];
	
	private int[] iItemType;
	private int[] iItemX;
	private int[] iItemY;
	
	private int DIALOGUE_BOX_HEIGHT;
	
	private int iFaceNum;
	private int iFaceDir;
		
	static int SCREEN_H;
	static int SCREEN_W;
	
	static int RiveY;
	static  int iCX;
	static  int iCY;
	
	private void setNPCState() {
		switch(iUnit[3]) {
			case 6:
				iAniCounter[3]++;
				iX[3] += idX[3];
				iY[3] += idY[3];
				switch(iState[3]) {
					case 0:
						if(((iDir[3]==0)&&(iX[3]>=iCX)) || ((iDir[3]==1)&&(iX[3]<=iCX))) {
							iState[3] = 2;
							idX[3] = 0;
							iAniCounter[3] = 0;
						}
						break;
					case 1:
						if(((iDir[3]==0)&&(iX[3]>=SCREEN_W+10)) || ((iDir[3]==1)&&(iX[3]<=-10))) {
							// Unit 10 marks the slot as gone, and iNPCNum is decremented to match.
							iUnit[3] = 10; iNPCNum--;
						}
						break;
					case 2:
						// The item drops once, on the first frame of state 2, and is skipped if no
						// item slot is free. On frame 3 the NPC leaves.
						if(iAniCounter[3]==1) {
							if((z=getEmptyItemIndex())!=-1)
								initItem(z,4,iX[3],iY[3]-40);
						}
						else if(iAniCounter[3]==3) {
							iState[3] = 1; idY[3] = 0;
							// The timer's parity decides whether the NPC leaves the same way it
							// came or turns back the way it arrived.
							if(iTimer%2==1) {
								idX[3] = -iBasisdX[3];
								iDir[3] = 1-iDir[3];
							}
							else idX[3] = iBasisdX[3];
						}
						break;
				}
				break;
			case 7:	
				iAniCounter[3]++;
				switch(iState[3]) {
					case 0:
						iX[3] += idX[3];
						if(iAniCounter[3]==4) {
							iState[3] = 1; iAniCounter[3] = 0;
							soundPlay(12);
						}
						break;
					case 1:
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
				// While the vehicle is on screen it deals 15 damage every frame to each live enemy
				// in a window from 20 px behind it to 100 px ahead.
				for(j=0; j<18; j++)
					if(iEnemyUnit[j]!=0 && iEnemyHP[j]>0)
						if((iEnemyX[j]<iX[3]+100) && (iEnemyX[j]>iX[3]-20)) {
							iEnemyHP[j] -= 15;
							setEnemyAttackState(j);
						}
				break;
		}
	}
	
	private void drawNPC() {
		for(i=3; i<10; i++) {
			switch(iUnit[i]) {
				case 6:
					switch(iState[i]) {
						case 0: case 1:
							// The walking cycle over four frames goes 9, 8, 9, 10, so the middle
							// pose shows every other frame.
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
							// The flame frame toggles between imgCar[4] and imgCar[6] and shifts 0
							// or 4 px on alternate ticks.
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
		if(bUnlimitMode) {
			if(iUnlimitModeShop)
				offGfx.drawImage(imgIcon[14],iUnlimitModeShopX,iUnlimitModeShopY,3);
		}
	}
	
	private void setMaxCombo() {
		iMaxCombo = iMaxCombo<iCombo?iCombo:iMaxCombo;
	}
	
	private void LoadClear() {
		imgTemp=null;
		imgGameTemp=null;
		imgEnemy=null;
		// The old image arrays are dropped before gc so their memory can be reclaimed before the
		// new images are loaded. gc after each load keeps peak heap use low.
		Runtime.getRuntime().gc();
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
		// The array size comes from this stage's entry in SceneSpeechIndex, and ReadRecordData
		// fills it from record iStage+11. Stage 16 has no opening dialogue and goes straight to
		// the exit run in phase 3.
		tempStr=new String[SceneSpeechIndex[iStage]];
		ReadRecordData(iStage+11);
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
			// Dialogue starts on the header of entry 0; after the increment the index points to
			// its first text line, which DrawClearDialogue reads with the line after it.
			iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
			iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
			iDialogueIndex++;
		}
	}
	
	private void DrawClearDialogue() {
		drawCharacter();
		offGfx.setColor(0);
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
	
	private void DrawClear() {
		setBack();		
		switch(iScenePhase) {
			case 0:
				arg0+=2;
				if(arg0>=25)arg0=25;
				arg1+=2;
				// No break follows: once the bars reach 25 the phase becomes 1, and the
				// fall-through draws the dialogue in this same frame.
				if(arg1>=25){arg1=25;iScenePhase=1;}
			// Both bars grow by 2 per frame and cap at 25, so they reach full height after 13
			// frames (13*2 = 26, clamped to 25).
			case 1:
				DrawClearDialogue();
				break;
			case 2:
				arg0-=2;
				if(arg0<=0)arg0=0;
				arg1-=2;
				if(arg1<=0){
					arg1=0;
					iScenePhase=3;
					setCharacterIdle();
					bScroll = false;
					soundPlay(5);
				}
				DrawClearDialogue();
				break;
			case 3:					
				iAniCounter[iFocusedPC]++;
				// The leader speeds up each frame: the step is 6+3*n, so 9, 12, 15... px for
				// counters 1, 2, 3.
				idX[iFocusedPC] = 6+(iAniCounter[iFocusedPC]*3);
				iX[iFocusedPC] += idX[iFocusedPC];
				for(i=0; i<2; i++) {
					// The other two characters, taken in turn from iFocusedPC backwards modulo 3.
					// With iFocusedPC = 0, i = 0 gives iTemp = 2 and iTemp2 = 1, and i = 1 gives
					// iTemp = 1 and iTemp2 = 0, so each follows the one ahead of it.
					iTemp  = (iFocusedPC+3-1-i)%3;
					iTemp2 = (iFocusedPC+3-2-i)%3;
					// Each follower closes half its gap to the one ahead, less twice the leader's
					// step, with a 12 px horizontal and 8 px vertical spacing. Dividing by 2 keeps
					// the line trailing instead of overtaking.
					idX[iTemp] = (iX[iTemp2]-iX[iTemp]-(idX[iFocusedPC]*2)-12)/2;
					idY[iTemp] = (iY[iTemp2]-iY[iTemp]-(idY[iFocusedPC]*2)-8)/2;
					// A follower moving left by more than 6 px per frame gets state 4 rather than
					// 0.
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
				// The phase ends only when the last follower is more than 60 px past the right
				// edge, so the whole group has left the screen.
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
				// Integer percentage: 7 kills of 9 shows 77%. iTotalEnemyCount must not be zero
				// here, or the division throws.
				Four_Write_Text("KILL : "+(100*iKillCount/iTotalEnemyCount)+"% CLEAR!",iCX-48,iCY-30,0,0,0xffffff);
				Four_Write_Text(" ("+iKillCount+"/"+iTotalEnemyCount+")",iCX-48,iCY-15,0,0,0xffffff);
				Four_Write_Text("Spice : "+iFlour,iCX-48,iCY+4,0,0,0xffffff);
				Four_Write_Text("COMBO  : "+iMaxCombo,iCX-48,iCY+23,0,0,0xffffff);
				offGfx.drawImage(imgFont[2],iCX,RiveY-10,3);
				break;
		}
	}
	
	private void keyClear() {
		switch(keyCode) {
			case Canvas.FIRE: case Canvas.KEY_NUM5:
				switch(iScenePhase) {
					case 1:						
						// Each dialogue entry takes three strings: a face/direction header
						// followed by two text lines. Skipping 2 lands on the next header, and the
						// increment below moves past it to the first text line.
						iDialogueIndex+=2;
						// Once the index passes this stage's string count, the bars start closing.
						// SceneSpeechIndex values are multiples of 3 to match the three-string
						// entries.
						if(iDialogueIndex >= SceneSpeechIndex[iStage]) iScenePhase = 2;
						else {
							// The first char is a face digit ('0' = 48), and the second char
							// chooses direction: '0' maps to 0, any other digit maps to 1.
							iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
							iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
						}
						iDialogueIndex++;						
						break;
					case 4:
						iScenePhase = 5;
						break;
					case 5:
						// Best combo and score are kept in iStatus[13] and iStatus[14], which are
						// only ever raised.
						if(iMaxCombo > iStatus[13]) iStatus[13] = iMaxCombo;
						if(iScore    > iStatus[14]) iStatus[14] = iScore;
						iStage++;
						// iNS and bCS are set for the next scene (6) once the stage counter has
						// advanced.
						iNS = 6; bCS = true;
						break;
				}
				break;
		}
	}
	
	//*************************** Ending ***************************
	private void LoadEnding() {
		// This reuses LoadClear for imgTemp, then swaps out imgGameTemp and reloads imgPlayer with
		// three characters of three images each: a body and two alternating faces.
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
	
	private void initEnding() {
		tempStr=new String[SceneSpeechIndex[iStage]];
		ReadRecordData(iStage+11);
		iEndingPhase = 0;
		iBasisY = 25;
		iTimer = 0;
		iDialogueIndex = 0;
		iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
		iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
		iDialogueIndex++;
	}
	
	private void drawEndingDialogue() {
		DrawCDialogue(iFaceNum,iFaceDir);
		x = iCX-70;
		y = SCREEN_H-DIALOGUE_BOX_HEIGHT+1;		
		Four_Write_Text(tempStr[iDialogueIndex],x,y,0,0,0xffffff);
		Four_Write_Text(tempStr[iDialogueIndex+1],x,y+14,0,0,0xffffff);
	}
	
	private void DrawEndingAin() {
		setBack();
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
			if((iEndingPhase < 4)) {
				offGfx.drawImage(imgGameTemp[0],SCREEN_W-25,SCREEN_H-50-iBasisY,0);
				offGfx.drawImage(imgGameTemp[1],SCREEN_W-26,SCREEN_H-22-iBasisY,0);
			}
			else if(iEndingPhase == 4) {
				// iEnemyAniCounter[0] runs from 0 to 8, so /3 selects image 2, 3 or 4 during phase
				// 4.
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
	
	private void DrawEnding() {
		switch(iEndingPhase) {
			case 1:				
				iX[3] += idX[3];
				// The vehicle stops at SCREEN_W-106 and the next dialogue entry loads. Phases 0,
				// 2, 3 and 5 advance by other means.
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
				iEnemyAniCounter[0]++;
				// After 9 frames phase 4 ends, which keeps the image index above at 2+8/3 = 4 or
				// less.
				if(iEnemyAniCounter[0] == 9) {
					iEndingPhase++;
					iDialogueIndex+=2;
					iFaceNum = tempStr[iDialogueIndex].charAt(0)-48;
					iFaceDir = (tempStr[iDialogueIndex].charAt(1)-48==0)?0:1;
					iDialogueIndex++;
				}
				break;
		}		
		DrawEndingAin();
		iTimer++;
	}
}
