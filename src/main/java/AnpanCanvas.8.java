import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.media.Player;

/**
 * Game canvas whose per-frame helpers share the fields i, j, x, y, z, iTemp and iTemp2 as scratch.
 * A helper that writes one of them can clobber a caller's loop, so check any new call from inside
 * a loop.
 */
public class AnpanCanvas extends Canvas
                         implements Runnable, CommandListener {

    int[] iOption;
    int[] iStatus;
    private static boolean bCS = false;
    private static int iNS = 0;
    private int iTimer = 0;
    private boolean iUnlimitModeShop = false;
    private int iUnlimitModeShopX;
    private int iUnlimitModeShopY;

    private int i,j,x,y,z;//x,y,z : 暫存, i,j : loop
    private int iTemp, iTemp2;

    Random god = new Random();
    private boolean bUnlimitMode;
    int[][] PanHP = {{90, 110, 130}, {80, 99, 120}, {70, 90, 110}};

    private int iUnit[]          = new int[10];
    private int iState[]	         = new int[10];//角色狀態 0閒置 1第一刀-右/上 2左/下 3重擊 4 escape 5 escaped 6 jump 7 hitted 8 hug 9 跑 10 biubiu
    private int iHP[]                    = new int[10];
    /*
    0 : PC1 HP
    1 : PC2 HP
    2 : PC3 HP
    */
    private int iPower[]	 = new int[10];//攻擊力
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
    private int iFlour           = 0;
    private int[] iCollision     = new int[8];	//碰撞範圍
    /*
    0-3 : PC
    4-7 : Enemy
    */
    private int iFocusedPC;

    private int iPowerEnergy[]   = new int[3];
    private int iHitCount;
    private int iPowerCount;
    private boolean bPunch;
    private boolean bUndead;
    private boolean bUnlimitedUndead;
    private int iCombo;
    private int iComboDelay;

    private int iEnemyNum;
    private int[][] iGroup = new int[5][2];
    private int[][] iKilledGroup = new int[5][2];
    private int[]   iHuggedEnemy = new int[3];
    private int[]   iHuggedEnemyHit = new int[3];
    private int[]   iEnemyUnit = new int[18];
    private int[]   iEnemyHP = new int[18];
    private int[]   iEnemyPower = new int[18];
    private int[]   iEnemyGroup    = new int[18];
    private int[]   iEnemyKillCount = new int[18];
    private int[]   iEnemyItem = new int[18];
    private int[]   iEnemyAI = new int[18];
    private int[]   iEnemyX1 = new int[18];
    private int[]   iEnemyY1 = new int[18];
    private int[]   iEnemyX2 = new int[18];
    private int[]   iEnemyY2 = new int[18];
    private int iKillCount;

    private int[] iEnemyState = new int[18];
    private int[] iEnemyX = new int[18];
    private int[] iEnemyY = new int[18];
    private int[] iEnemydX = new int[18];
    private int[] iEnemydY = new int[18];
    private int[] iEnemyBasisdX = new int[18];
    private int[] iEnemyBasisdY = new int[18];
    private int[] iEnemyAniCounter = new int[18];
    private int[] iEnemyDir = new int[18];//"0(F)" or "1(R)"
    private int[] iEnemyDirY = new int[18];//0 : up 1 : down

    private boolean isBossAttacked;

    private int[] iItemFlour;
    private int[] iItemType;
    private int[] iItemX;
    private int[] iItemY;
    private int[] iItemdX;
    private int[] iItemdY;
    private int[] iItemAniCounter;

    static int SCREEN_H;
    static int SCREEN_W;
    static int BassX;

    boolean iDeadFlag = true;
    private int iEndingPhase;
    private int iBasisY;
    Player player;
    public SpicyBoys anpan;

    private void dieCharacter(){
        iHP[iFocusedPC] = 0;

        iState[iFocusedPC] = 11;
        idX[iFocusedPC] = 0;
        idY[iFocusedPC] = 0;

        // Requests scene 11 via the static iNS/bCS pair, which is shared by every canvas instance.
        iNS = 11;
        bCS = true;
        // Releases every hugged enemy back to idle so none stay locked to the dead PC. 256 marks
        // an empty hug slot.
        for(i=0;i<3;i++){
            if(iHuggedEnemy[i]!=256)
                iEnemyState[iHuggedEnemy[i]] = 0;
        }
    }

    private void attackPC(int iAttackingPower){
        // When iDeadFlag is false, the PC takes no damage at all.
        if(!iDeadFlag) return;

        iHP[iFocusedPC] -= iAttackingPower;
        // Unlimited undead restores full HP right after the hit is applied. Full HP comes from
        // PanHP[pc][iStatus[2+4*pc]], so each PC uses four iStatus entries, and the one at offset
        // 2 selects the HP column 0-2.
        if (bUnlimitedUndead) iHP[iFocusedPC] = PanHP[iFocusedPC][(iStatus[2+4*iFocusedPC])];
        setPunchNull();
        setMaxCombo();
        iCombo = 0;
        soundPlay(8);
        if(iHP[iFocusedPC]<=0){
            dieCharacter();
        }
        else{
            // A PC in hug state 8 keeps hugging when hit and does not switch to the hit-stun state
            // 7.
            if(iState[iFocusedPC]!=8){
                iState[iFocusedPC] = 7;
                iAniCounter[iFocusedPC] = 0;
            }
        }
    }




    private  int checkCollision(){
        // Axis-aligned overlap test of the PC box (0-3: left, right, top, bottom) against the
        // enemy box (4-7). Edges that only touch still count as a hit, since the comparisons use
        // <= and >=.
        if( (iCollision[0] <= iCollision[5]) && (iCollision[1] >= iCollision[4]) 	&&
            (iCollision[2] <= iCollision[7]) && (iCollision[3] >= iCollision[6]) )
        {
            // Uses the field i as the enemy index, so callers must leave i on the enemy whose box
            // is in iCollision[4..7]. The hit is skipped while bUndead is set or the PC is in the
            // dead state 11.
            if(!bUndead&&iState[iFocusedPC]!=11)
                attackPC(iEnemyPower[i]);
            return 1;
        }
        return 0;
    }

    private void disappearEnemy(int index,boolean direct){
        // With direct false, the enemy is removed only once its centre is past a screen edge. With
        // direct true, it is removed unconditionally.
        if(direct||(!direct&&(iEnemyX[index]<0||iEnemyX[index]>SCREEN_W||iEnemyY[index]<0||iEnemyY[index]>SCREEN_H))){
            iEnemyNum--;
            iEnemyUnit[index] = 0;

            if(iEnemyGroup[index]!=256){
                // Returns after the first group match, since an enemy belongs to at most one
                // group. When the group's live count reaches 0, the slot is freed by setting its
                // id to 256.
                for(j=0;j<5;j++){
                    if(iGroup[j][0]==iEnemyGroup[index]){
                        iGroup[j][1]--;
                        if(iGroup[j][1]==0){
                            iGroup[j][0] = 256;
                            iKilledGroup[j][0] = 256;
                            iKilledGroup[j][1] = 0;
                        }
                        return ;
                    }
                }
            }
        }
    }

    private void dieAttackedEnemy(int index){
        iEnemyState[index] = 12;//敵人死亡
        // The death pop offsets the corpse 13-17 px right and 10-14 px up. Math.abs of a remainder
        // by 5 lies in 0..4.
        iEnemyX[index] += 13+Math.abs(god.nextInt()%5);
        iEnemyY[index] -= 10+Math.abs(god.nextInt()%5);
        iEnemyAniCounter[index] = 0;
        iKillCount += iEnemyKillCount[index];

        iScore += iEnemyKillCount[index];

        //scan 一個空的Item
        if(iEnemyItem[index]!=0&&(z=getEmptyItemIndex())!=-1)
            initItem(z,iEnemyItem[index],iEnemyX[index]-20,iEnemyY[index]);

        // iKilledGroup[j][1] is decremented only here on a kill, never on an off-screen exit. It
        // reaching 0 together with the live count means the whole group was killed rather than
        // escaping, and that wipe drops a type 1 item.
        if(iEnemyGroup[index]!=256){
            for(j=0;j<5;j++){
                if(iGroup[j][0]==iEnemyGroup[index]){
                    iGroup[j][1]--;
                    iKilledGroup[j][1]--;
                    if(iGroup[j][1]==0){
                        if(iKilledGroup[j][1] == 0 && (z=getEmptyItemIndex())!=-1)
                            initItem(z,1,iEnemyX[index]-20,iEnemyY[index]);
                        iGroup[j][0] = 256;
                        iKilledGroup[j][0] = 256;
                        iKilledGroup[j][1] = 0;
                    }
                    return ;
                }
            }
        }
    }

    private void moveStraight(){
        // State 6 moves at a third of the normal speed, using integer division, so a step of 2
        // gives 0 movement.
        if(iEnemyState[i]==6){
            iEnemyX[i] += iEnemydX[i]/3;
            iEnemyY[i] += iEnemydY[i]/3;
        }
        else{
            iEnemyX[i] += iEnemydX[i];
            iEnemyY[i] += iEnemydY[i];
        }
    }

    private void setFocusedPCAttackCollision(){
        switch(iUnit[iFocusedPC]){
            case 0://凱胖
                iCollision[0] = iX[iFocusedPC]+0;
                // The punch box reaches ahead by the current dx, so a moving PC hits further.
                // State 1 and the other states use slightly different reach values.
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

        // The escape (4) and jump (6) states shrink the body box's right edge by 6 px.
        if(iState[iFocusedPC]==4||iState[iFocusedPC]==6){
            iCollision[1] -= 6;
        }
    }

    private void setPunchNull(){
        iPowerEnergy[iFocusedPC]=0;
        iPowerCount = 0;
        bPunch = false;
        iHitCount = 0;
    }

    private void setCharacterIdle(){
        iState[iFocusedPC] = 0;
        idX[iFocusedPC] = 0;
        idY[iFocusedPC] = 0;
        iComboDelay = 0;
        iAniCounter[iFocusedPC] = 0;
        bUndead = false;
        setPunchNull();
    }

    private void attackNormal(){
        switch(iState[iFocusedPC]){
            case 1://第一刀-右/上
                if( iAniCounter[iFocusedPC]==1 ){
                    // Five or more hits in the combo turn the next swing into the heavy strike
                    // (state 3). That strike grants bUndead until the PC goes idle.
                    if( iHitCount >= 5 ){
                        //Power from anpan
                        iState[iFocusedPC] = 3;
                        idX[iFocusedPC] = 0;
                        idY[iFocusedPC] = 0;

                        iPowerEnergy[iFocusedPC]=1;

                        soundPlay(9);
                        bUndead = true;
                    }
                    else iState[iFocusedPC] = 2;
                    iAniCounter[iFocusedPC] = 0;
                    bPunch = false;
                }
                break;
            case 2://左/下
                // Unit 2 ends its second swing one frame earlier than the other units.
                if(iUnit[iFocusedPC]==2) iTemp=1;
                else iTemp=2;
                if( iAniCounter[iFocusedPC]==iTemp ){
                    if( iHitCount >= 5 ){
                        //Power from anpan
                        iState[iFocusedPC] = 3;
                        idX[iFocusedPC] = 0;
                        idY[iFocusedPC] = 0;

                        iPowerEnergy[iFocusedPC]=1;

                        soundPlay(9);
                        bUndead = true;
                    }
                    else iState[iFocusedPC] = 1;
                    iAniCounter[iFocusedPC] = 0;
                    bPunch = false;
                }
                break;
            case 8://超殺
                bPunch = false;
                iTemp = 0;
                for(i=0;i<3;i++){
                    // Loops on the field i, and dieAttackedEnemy below reuses j and z. That is
                    // safe here only because j is re-read from iHuggedEnemy[i] on each pass.
                    j =  iHuggedEnemy[i];
                    if(j!=256){
                        iEnemyHP[j] -= iPower[iFocusedPC];
                        iHuggedEnemyHit[i]++;
                        if(iEnemyHP[j]<=0){
                            iEnemyHP[j] = 0;
                            dieAttackedEnemy(j);
                            iHuggedEnemy[i] = 256;
                            iTemp++;
                        }
                        else if(iHuggedEnemyHit[i]>2){
                            iEnemyState[j] = 0;
                            iEnemyAniCounter[j] = 0;
                            iEnemyX[j] += 13+Math.abs(god.nextInt())%5;
                            iEnemyY[j] -= 10+Math.abs(god.nextInt())%5;
                            iTemp++;
                        }
                    }
                    else iTemp++;
                }
                // iTemp counts hug slots that are finished: empty (256), killed, or released after
                // more than two hits. The super move ends only when all three are finished.
                if(iTemp == 3){
                    setCharacterIdle();
                }
                break;
            case 11://死亡
                break;
            default:
                // From any other state, punching starts the first swing.
                iState[iFocusedPC] = 1;
                iAniCounter[iFocusedPC] = 0;
                bPunch = false;
                break;
        }
    }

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
            default:
                break;
        }
    }


    private void setEnemyAttackState(int index){
        switch(iEnemyUnit[index]){
            case 1://黑殺者
            case 10:
            case 3://绿噗噗
                // Enemies in state 6, or any enemy hit by unit 1's heavy strike, take the dig-jump
                // state 8 instead of the normal hit state 7.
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
                isBossAttacked = true;
                if(iEnemyHP[index]<=0){
                    iEnemyHP[index] = 0;
                    iEnemyState[index] = 10;
                    iEnemyAniCounter[index] = 0;
                }
                // Boss hits push the PC back to at most 25 px left of the boss (20 px for unit 9),
                // so the PC cannot overlap it.
                if(iX[iFocusedPC]>iEnemyX[index]-25) iX[iFocusedPC] = iEnemyX[index]-25;
                break;
            case 9://怪手
                // An exploding unit 9 ignores further hits.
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

    private void startRoundTripBack(int index){
        //object.x1,object.y1,object.x2,object.y2  ( dir,dirY )
        iEnemyAI[index] = 5;

        // A patrol path with x1 == x2 is vertical and turns on y alone. Any other path turns on x
        // and also flips the y direction. At each turn the enemy snaps to endpoint 2, reverses its
        // velocity, and swaps endpoints 1 and 2 so the next leg heads back.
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
            if(iEnemyDir[index] == 0){
                if(iEnemyX[index]<=iEnemyX2[index]){
                    iEnemyDir[index] = 1;
                    iEnemyDirY[index] = 1 - iEnemyDirY[index];

                    iEnemyX[index] = iEnemyX2[index];
                    iEnemydX[index] = iEnemyBasisdX[index];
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

    private void startHoming(int index){
        iEnemyAI[index] = 2;
        iEnemyBasisdX[index] = 5;
        iEnemyBasisdY[index] = 5;
    }

    private int getEmptyItemIndex(){
        // Returns the first slot 0-4 with type 0, or -1 when all five are full. It uses the field
        // z, which callers also read.
        for(z=0;z<5;z++){
            if(iItemType[z]!=0) continue;
            break;
        }
        return ((z==5)?-1:z);
    }

    private void initItem(int index,int type,int _x,int _y){
        iTemp = index; iTemp2 = type;
        x=_x;y=_y;
        iItemType[iTemp] = iTemp2;
        // Clamps the spawn to 16..SCREEN_W-16 and 16..SCREEN_H-16. For example, x=5 becomes 16,
        // and on a 176-wide screen x=170 becomes 160.
        if(x<=15) x=16;
        else if(x>=SCREEN_W-15) x=SCREEN_W-16;
        if(y<=15) y=16;
        else if(y>=SCREEN_H-15) y=SCREEN_H-16;
        iItemX[iTemp] = x;
        iItemY[iTemp] = y;
        // Even frames launch the item up-left and odd frames launch it down-right, both at 3 px
        // per frame.
        iItemdX[iTemp] = (iTimer%2==0)?-3:3;
        iItemdY[iTemp] = (iTimer%2==0)?-3:3;
        iItemAniCounter[iTemp] = 0;
    }

    private void setItemState(){
        if(iState[iFocusedPC] == 11) return;
        setFocusedPCCollision();
        for(i=0;i<5;i++){
            if(iItemType[i]!=0){
                iItemAniCounter[i]++;
                iItemX[i]+=iItemdX[i];
                iItemY[i]+=iItemdY[i];
                // For 90 frames the item bounces inside a 15 px margin. After that it drifts and
                // is dropped once it leaves the screen.
                if(iItemAniCounter[i]<90){//0-89
                    if(iItemX[i]<15||iItemX[i]>SCREEN_W-15)
                        iItemdX[i] = -iItemdX[i];
                    if(iItemY[i]<15||iItemY[i]>SCREEN_H-15)
                        iItemdY[i] = -iItemdY[i];
                }
                else if((iItemX[i]<0||iItemX[i]>SCREEN_W) || (iItemY[i]<0 || iItemY[i]>SCREEN_H) )
                    iItemType[i] = 0;//out of screen.
                switch(iItemType[i]){
                    case 4://Heal HP
                    case 5:
                    case 6:
                        if( (iCollision[0] <= iItemX[i]) &&
                            (iCollision[1] >= iItemX[i]) &&
                            (iCollision[2] <= iItemY[i]) &&
                            (iCollision[3] >= iItemY[i]) ) {
                            for(j=0;j<3;j++){//choose a PC
                                // Heal items 4, 5 and 6 heal only the PC whose unit is type minus
                                // 4, setting that PC to full HP.
                                if((iItemType[i]-4)==(iUnit[j]-0)){//0 : is the pc index!
                                    iHP[j]=PanHP[iUnit[j]][(iStatus[2+4*iUnit[j]])];
                                    break;
                                }
                            }
                            iItemType[i] = 0;
                            soundPlay(3);
                        }
                        else if(iItemAniCounter[i]%15==0){//toggle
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
                            // Toast types 1-3 add flour from iItemFlour[type-1].
                            iFlour += iItemFlour[iItemType[i]-1];
                            iItemType[i] = 0;
                            soundPlay(3);
                        }
                        break;
                }
            }
        }
        if(bUnlimitMode&&iUnlimitModeShop){
            iUnlimitModeShopX--;
            if(iUnlimitModeShopX<BassX-50) iUnlimitModeShop = false;
            // The shop checks only the horizontal overlap and the PC's bottom edge against
            // shopY-15, with no top-edge test. The shop slides left 1 px per frame and vanishes 50
            // px before BassX.
            if( (iCollision[0] <= iUnlimitModeShopX+20) &&
                (iCollision[1] >= iUnlimitModeShopX-20) &&
                (iCollision[3] >= iUnlimitModeShopY-15) ){
                iNS = 8;
                bCS = true;
                soundPlay(3);
            }
        }
    }
}
