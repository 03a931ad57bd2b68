import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Record-store loading and saving, the in-game menu, option, help, ranking and question screens,
// and their key handling.
public class AnpanCanvas extends Canvas implements Runnable, CommandListener
{	
    //false: 无敌模式 (UNDEAD)
    boolean iDeadFlag = true;

    public SpicyBoys anpan;

    private int[] iPCItemType;//装备物品类型
    private int iPCItemNum;
    private int iMemuPhase;

    static int BassX;
    static int RiveY;

    static int RiveX;
    static int iCX;
    static int iCY;

	private InputStream is = null;	
	Thread runner;

	/*******************************************************/
	/*******					Recordstore			*****/
	/*******************************************************/
	private void ReadRecordData(int iRecordID)
	{
		int[] iTemp;
		byte[] data = null;
		
		try
		{
			RecordStore recordStore = RecordStore.openRecordStore("Anpan", true);
			
			// Record IDs start at 1, so a count below iRecordID means this record was never
			// written. It gets created by SaveRecordData in add mode, then the store is reopened
			// so getRecord can read it.
			if(recordStore.getNumRecords()<iRecordID)//如果记录的数量小于 所要读取的index
			{
			    recordStore.closeRecordStore();
                recordStore = null;
                
                // For IDs 1 and 2 this appends the current iOption or iStatus array. Any other ID
                // goes through FileToRms. If the store has a gap of more than one record,
                // addRecord takes the next free ID and not iRecordID, so the getRecord that
                // follows can throw.
                SaveRecordData(iRecordID,1);
                
                recordStore = RecordStore.openRecordStore("Anpan", true);
			}

			data = recordStore.getRecord(iRecordID);

			switch(iRecordID)
			{
				case 1: //OPTION DATA LOAD		옵션데이타
				case 2: //STATUS DATA LOAD
				{
					// Records 1 and 2 are plain sequences of 4-byte big-endian ints written by
					// writeInt. A 40-byte record gives 10 values. Trailing bytes short of 4 are
					// ignored.
					iTemp = new int[(data.length>>2)];//右移两位 ---> 除以4   因为int是储存4字节
					
					ByteArrayInputStream baos = new ByteArrayInputStream(data);
					DataInputStream das = new DataInputStream(baos);
					
					for(i=0;i<iTemp.length;i++)
						iTemp[i] = das.readInt();
					// Status slots 16..20 hold the five equipped item types, and type 7 counts as
					// an empty slot. For example, types {1,7,3,7,7} give iPCItemNum = 2.
					if(iRecordID != 1) {
						iStatus = iTemp;
						j = 0;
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
					// Records 3..27 are '|'-separated text split into tempStr. tempStr must
					// already be sized for the record by the caller (5, 10 or 40 entries). Record
					// 28 and up is stored raw as stage data.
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
	}

	/**
	 * iMode 0 overwrites an existing record with setRecord. Any other value appends with
	 * addRecord, and the new ID is left in j.
	 */
	private void SaveRecordData(int iRecordID, int iMode)
	{
		int[] iTemp = null;
		
	    switch(iRecordID)
	    {
		    case 0x01: //OPTION DATA Save
			    iTemp = iOption;
		    	break;

		    case 0x02: //개인 데이터
		    	// Equipped items are copied back into iStatus[16..20] before serialising. This
		    	// keeps the saved status consistent with what ReadRecordData unpacks.
		    	for(i=0;i<5;i++) iStatus[16+i] = iPCItemType[i];
		    	iTemp = iStatus;
		    	break;

            default:
            {
	           // For text and stage records the object is created and dropped right away. Nothing
	           // is written to the store here, because the write block below only handles IDs 1
	           // and 2.
	           FileToRms filetorms=new FileToRms(iRecordID);
                filetorms = null;
            }

	    }
	    
		// iTemp is set only for IDs 1 and 2. Any higher ID would reach iTemp.length with null.
		if(iRecordID < 0x03)	//option and status records only
		{
		    try
			{
			    RecordStore recordStore = RecordStore.openRecordStore("Anpan", true);//true 如果没有创建 就创建
			    
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();//byte数组的输出流
			    DataOutputStream das = new DataOutputStream(baos);
			    
			    try
			    {
				    for(i=0;i<iTemp.length;i++)
					    das.writeInt(iTemp[i]);//先将int 类型 转化成byte 类型
			    }
			    catch(IOException e)
			    {
				}
				
				byte[] b = baos.toByteArray();
				
				if(iMode==0)	//업데이트   update
					recordStore.setRecord(iRecordID, b, 0, b.length);
					
				//Default or New
				else 			//새로 기록되는 것임.
					j = recordStore.addRecord(b, 0, b.length);
			    
			    recordStore.closeRecordStore();
			    recordStore = null;

			    iTemp = null;
	        }
		    catch(Exception e){}
		 }
	}
	
	/**
	 * This splits on '|' into tempStr in order. Only text that ends with '|' is stored, so a
	 * trailing segment without a closing '|' is dropped. Empty segments between two '|' are
	 * skipped rather than stored as "". The shared fields i and j are overwritten.
	 */
	public void StrArray(String arry)//分割字符串
	{
		int cnt = 0;
		
		j = 0;
		for(i=0;i<arry.length();i++)
		{
		    if(arry.charAt(i)!='|')
			{
			     for(j++;j<arry.length();j++)
				{
			        if(arry.charAt(j)=='|')
					{
						tempStr[cnt] = arry.substring(i, j);
						
						cnt ++;
						
						i = j;
						
						break;
					}
				}
			}
		}
	}


	 private void initGameMenu(){
    	// When not in pause-menu phase 20, the box is sized for the word "PAUSE". In phase 20 the
    	// five menu labels come from record 7, and the width is that of the first label plus 18 px
    	// of margin.
    	if (iNS!=20) iFontWidth = Font.getDefaultFont().stringWidth("PAUSE");
    	else {
    		iMenu = iPrevMenu;
    		// iPrevPhase 20 makes Help return to this menu and not to the main menu (13).
    		iPrevPhase = 20;
    		tempStr = new String[5];
    		ReadRecordData(7);
    		iFontWidth = Font.getDefaultFont().stringWidth(tempStr[0])+18;
    	}
    }

    public void GameMenu(){
    	drawPlay();

    	if(iGame_State == GAMEMENU)
    	{

			// This centres the box on iCX. For iFontWidth 60 and iCX 120 it gives fontStart = 120
			// - (30 - 3) = 93.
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
	    	// The current value of iOption[0] is drawn after the third label (row 2, 28 px down).
	    	// The offset is the width of that label's prefix text.
	    	offGfx.drawString("["+iOption[0]+"]", fontStart+Font.getDefaultFont().stringWidth("2.\ubcfc \ub968 : "), iCY-40+3+28, 0);
    	}
    	else
    	{
	    	offGfx.setColor(255,255,0);
	    	offGfx.drawRect(iCX-((iFontWidth)>>1)-6,iCY-15, iFontWidth+11, 18);
	    	
	    	offGfx.setColor(0);
	    	offGfx.fillRect(iCX-((iFontWidth)>>1)-5,iCY-14, iFontWidth+10,17);

			offGfx.setColor(255,255,0);
	    	
	    	offGfx.drawString("PAUSE",iCX, iCY-11, Graphics.TOP | Graphics.HCENTER);
    	  	// This requests a collection while the game is paused.
    	  	Runtime.getRuntime().gc();

    	}

		if(!iDeadFlag) {
			Four_Write_Text("UNDEAD", iCX-24, iCY-20, 0, 0, 0xff0000);
		}
		offGfx.drawImage(imgIcon[13], BassX+2, RiveY-1, Graphics.BOTTOM | Graphics.LEFT);
		offGfx.drawImage(imgIcon[12], RiveX-2, RiveY-1, Graphics.BOTTOM | Graphics.RIGHT);
	}

    private void keyGameMenu()
    {	
        switch(keyCode)
        {
	        case UP:
    			soundPlay(SNDMENUMOVE);//2
				// The five entries wrap around: up from 0 goes to 4, and down from 4 goes back to
				// 0.
				if(iMenu==0) iMenu = 4;
				else --iMenu;
				break;
			case LEFT:
			case RIGHT:
				if(iMenu==2) {
					if(keyCode==LEFT) {
						// In Java, % keeps the sign, so 0-1 gives -1. The next line wraps that to
						// 5, keeping iOption[0] in 0..5.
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
		    		// Resuming play sets bScroll, and sub-screens set bCS with the next state in
		    		// iNS. iPrevMenu remembers which entry to highlight on return.
		    		case 0: bScroll = true; iNS = 7; bCS = true; iPrevMenu=iMenu; break;
		    		case 1: soundPlay(SNDMENUSELECT); iNS = 14; bCS = true; iPrevMenu=iMenu; break;
		    		case 2: iOption[0]=(iOption[0]+1)%6; soundPlay(SNDMENUSELECT); break;
		    		case 3: soundPlay(SNDMENUSELECT); iNS = 13; bCS = true; break;
		    		case 4: soundPlay(SNDMENUSELECT); anpan.exit(); break;
		    	}
		    	break;
		    case KEY_STAR:
		    case KEY_NUM1:
		    	// KEY_STAR and 1..5 are shortcuts for the five menu entries. KEY_NUM3 also moves
		    	// the highlight so the change stays visible.
		    	bScroll = true; iNS = 7; bCS = true; iPrevMenu = 0;
		    	break;
		    case KEY_NUM2:
		    	soundPlay(SNDMENUSELECT); iNS = 14; bCS = true; iMenu=1; iPrevMenu=iMenu;
		    	break;
		    case KEY_NUM3:
		    	iOption[0]=(iOption[0]+1)%6; soundPlay(SNDMENUSELECT); iMenu=2;
		    	break;
		    case KEY_NUM4:
		    	soundPlay(SNDMENUSELECT); iNS = 13; bCS = true;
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
		iTimer = 0;
		iMemuPhase = 0;
		tempStr = new String[10];//옵션메시지
		ReadRecordData(5);
	}

	private void DrawOption()
	{
		setBack();		

		drawPopUp(iCX-60, iCY-60, 120, 105);		
		
		//Unit Selector
		i = (iTimer/4)%3+2;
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
		if(iOption[0]!=0){
			for(i=0;i<iOption[0];i++)
				offGfx.fillRect(x+i*4-8, y+6-i, 2, 3+i);
		}
		else
			offGfx.drawString(""+tempStr[5], x, y, 17);

		// iOption[2] (0..2) picks one of tempStr[7..9] as the label.
		offGfx.drawString(""+tempStr[7+iOption[2]], x, y+14, 17);
		
		offGfx.drawImage(imgFont[2], iCX, iCY+28, Graphics.HCENTER | Graphics.VCENTER);

		iTimer++;
	}

	private void keyOption()
	{
		switch(keyCode)
		{
			case UP:
				// Adding 2 mod 3 moves up by one without going negative, so 0 wraps to 2.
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
		    	// Speed setting 0,1,2 maps to GSPEED 300, 200, 100.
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
    			 soundPlay(SNDMENUSELECT); iNS = 13; bCS = true;
    			 // Only leaving through the third row or key 3 saves options, overwriting record
    			 // 1. Other changes stay in memory only.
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
		    	soundPlay(SNDMENUSELECT); iNS = 13; bCS = true;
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
			// The topic pages are tempStr[5 + page*4 ..] (6 pages, title 3) and tempStr[29 +
			// page*4 ..] (2 pages, title 4). Both fit the 40-entry array read from record 6.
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
			
		
		// The footer arrow hint is tempStr[37] on the first page, 38 on the last, and 39
		// otherwise.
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
		 				// iMaxHelp has to match the page count used by DrawHelp's text offsets.
		 				if(iMenu==0)   {iMenu=0; iMemuPhase=1; iMaxHelp = 6;}
		 				else if(iMenu==1) {iMenu=0; iMemuPhase=2; iMaxHelp = 2;}
		 				else
		 				{
			 				soundPlay(SNDMENUSELECT);//3
							// Help goes back to the main menu when it came from there (13).
							// Otherwise it returns to the pause menu (20).
							if(iPrevPhase==13) { iNS=13; bCS=true; }
							else { iNS=20; bCS=true;}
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
						if(iPrevPhase==13) { iNS=13; bCS=true; }
						else { iNS=20; bCS=true;}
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
						// Returning to the topic list restores the highlight to the topic that was
						// just viewed (phase 1 → 0, phase 2 → 1).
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
			// Story records use status slots 13, 14 and 21, and arcade records use 22..26.
			Four_Write_Text("Combo : "+iStatus[13]+" Combo", x, y, 0, 0, 0xffffff);
			Four_Write_Text("Score : "+iStatus[14], x, y+16, 0, 0, 0xffffff);
			Four_Write_Text("Spice : "+iStatus[21]+" Kg", x , y+32, 0, 0, 0xffffff);
		}
		else
		{
			Four_Write_Text("Combo : "+iStatus[24]+" Combo", x, y, 0, 0, 0xffffff);
			Four_Write_Text("Score : "+iStatus[22], x, y+16, 0, 0, 0xffffff);
			Four_Write_Text("Spice : "+iStatus[23]+" Kg", x , y+32, 0, 0, 0xffffff);
			// Distance is stored in two ints, a count of ten-thousands and a remainder. For
			// example, 3 and 250 show as 30250 m.
			Four_Write_Text("Distance : "+(iStatus[26]*10000+iStatus[25])+" m", x , y+48, 0, 0, 0xffffff);
		}
		
		Four_Write_Text("<            >", iCX, iCY+38, 17, 0, 0xffffff);
		offGfx.drawImage(imgFont[2], iCX, iCY+38, 17);
	}

	private void keyRanking()
	{
		if(keyCode==FIRE) { soundPlay(SNDMENUSELECT); iNS=13; bCS = true; }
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

	public static int 	iGame_State = LOGO;
	
	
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

	int[] iOption;
	int[] iStatus;
	String[] tempStr;
	/**
	 * These are the dialogue counts per scene, one per stage. Its length, 17, matches NUM_STAGE.
	 */
	private byte[] SceneSpeechIndex = {33, 6, 12, 9, 51, 12, 12, 9, 6, 6, 42, 9, 6, 9, 24, 15, 54};

	// 캐릭터 스피드 ---------------------------------------------------------------
	int gMenuBSting=0;
	int GSPEED=100;

	// 게임 흐름 제어 변수 ---------------------------------------------
	private static boolean bCS = false;
	/**
	 * iNS is the next state to switch to, and it is applied when bCS is true.
	 */
	private static int iNS = 0;
	private int iTimer=0;
	private int iTimer_Sub=0;
	private int iTimerForMill=0;
	public boolean bPaintFlag = true;
	private boolean iUnlimitModeShop=false;
	private int iUnlimitModeShopX, iUnlimitModeShopY;

	/**
	 * i, j and k are shared scratch fields. Methods such as StrArray and the loops in
	 * ReadRecordData overwrite them, so callers must not hold values in them across those calls.
	 */
	private int i,j,k;
	private int x,y,z;
	private int iTemp, iTemp2;
	private int arg0, arg1;
	private int iATemp;
	private int keyCode;
	private int iMenu = 0, NUM_MAIN_MENU=6;
	private int iFontWidth, iItemMenu;
	private int iPurchase;
	private int iMaxHelp;//헬프 로 들어갈시의 리스트 최대수
	private	int iPrevPhase, iPrevMenu;
	private int iScenePhase = 0;
	private int iDialogueIndex = 0;
	
	// 그래픽 데이타 ---------------------------------------------------------------
	Random god = new Random();

	// 전용 이미지
	Image[] imgTemp=null;
	Image[] imgSubTemp=null;
	Image[] imgGameTemp=null;
	Image[] imgCar=null;
	
	// 공통 이미지
	Image[] imgFont=null, imgBack=null, imgIcon=null;
	Image[] imgPlayer=null, imgPlayerSub=null;
	Image[][] imgEnemy=null;
	 
	// 더블 버퍼링 이미지 -----------------------------------------------------------
	Image offImage = null;
	Graphics offGfx = null;
	Image offBGImage = null;
	Graphics offBGGfx = null;
	private boolean bScroll = true;
	private int iScrolldx;

    static int iStage = 0;		// Current Stage
    private int iEndlessCount;
    private boolean bUnlimitMode ;
    
	// Player
	static 			final int MAX_HP				=130,
									HP_RECOVERY_TIME		=35,
									HP_RECOVERY_ANPAN		=4,
									HP_RECOVERY_CURRY      =3,
									HP_RECOVERY_BREAD      =3,
									MAX_POWER_ENERGY       =6;
									
									
    static final  int MAX_POWER_COUNT=2;
	 static int MAX_ANPAN_SP_ATTACK_RANGE;
	
	/*******基本血量**********/
	int PanHP[][] = { {90, 110, 130}, {80, 99, 120},	{70, 90, 110} };
	/*************************/
	
	private int MAX_BACKGROUND = 10;
	private int NUM_STAGE = 17;	// Num of Stage
	
	/*******速度**********/
	private int PanSpeed[][]= { {11, 7, 9}, {11, 8, 10},	{11, 10, 13} };
	/*************************/
	
	private int iStageInfoIndex;
	private byte[] StageInfo = null;
	private boolean isNoBossStage;

}
