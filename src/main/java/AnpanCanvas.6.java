import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {

    private static boolean bCS = false;    // 화면 전환 플래그
    private static int iNS = 0;         // 전환할 다음 화면 번호
    private int iTimer;
    private int iTimerForMill;
    private boolean iUnlimitModeShop;
    private int iUnlimitModeShopX;
    private int iUnlimitModeShopY;

    private int i;

    private int j;

    private int z;

    /* Helpers */
    private int iTemp;

    private int iTemp2;
    // 엔드리스모드용 난수 생성기
    Random god = new Random();
    /* Stage Info */
    static int iStage;           // 현재 스테이지
    private int iEndlessCount;      // 스크립트 끝에 도달한 뒤 대기 횟수
    private boolean bUnlimitMode;       // 엔드리스 모드 여부를 체크
    private int iStageInfoIndex;        // 현재 스테이지 적인포 읽기 위치
    /* Working */
    private byte[] StageInfo = null; // 현재 스테이지 적인포의 바이트 배열
    private boolean isNoBossStage;      // 현재 스테이지에서 적 그룹 만들기를 중단하였는지 확인한다.
    /* Enemy Info */
    private int iEnemyNum;          // 현재 등장해 있는 적 수
    private int iNextGroupNum;       // 다음에 추가될 유닛부대-그룹의 번호
    private int iEnemyDistance;     // 다음 적 그룹과의 거리
    private int iEnemyAppearanceDistance; // 다음 적 그룹과의 거리 엔드리스 모드 용
    private int iGroup[][] = new int[5][2];    //index,유닛부대-그룹넘버,등장적수
    private int iKilledGroup[][] = new int[5][2];    // 그룹넘버, 그룹 적 수
    /* Enemy Info */

    /* Enemy Unit Info */
    private int iEnemyUnit[] = new int[18];       // 적종류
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

    /* Enemy Life */
    private int iEnemyLifeTime[] = new int[18];    // 적 살아남는시간

    /* Enemy Position */
    private int iEnemyState[] = new int[18];       // 적 상태
    private int iEnemyX[] = new int[18];			// 적그룹 현재 X좌표
    private int iEnemyY[] = new int[18];			// 적그룹 현재 Y좌표
    private int iEnemydX[] = new int[18];		// 적그룹 X좌표의 이동방향
    private int iEnemydY[] = new int[18];          // 적그룹 Y좌표의 이동방향
    private int iEnemyBasisdX[] = new int[18];     // 적그룹 이동X속도
    private int iEnemyBasisdY[] = new int[18];     // 적그룹 이동Y속도
    private int iEnemyAniCounter[] = new int[18];  // 적 스프라이트 이미지 전환수
    private int iEnemyDir[] = new int[18];
    private int iEnemyDirY[] = new int[18];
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
    static int SCREEN_H;
    static int SCREEN_W;
    static int RiveY;
    static int RiveX;
    static int iCX;
    static int iCY;

    /* 적 초기화 - 스테이지 적그룹 스크립트 */
    private int initEnemy()
    {
        // 상점 등장 주기(타이머) 검사
        if (bUnlimitMode) {
            // The gap between shops grows by 100 ticks for each shop already shown: 300, then 400,
            // then 500. The test uses ==, so it needs iTimer to hit the exact tick.
            if (iTimer == iUnlimitModeBeforShopTimer + (300 + 100 * iUnlimitModeShopNum)) {
                iUnlimitModeShop = true;
                iUnlimitModeShopX = RiveX + 25;
                iUnlimitModeShopY = RiveY - 23;
                iUnlimitModeShopNum++;
                iUnlimitModeBeforShopTimer = iTimer;
            }
            // iTimer wraps at 10000 and iTimerForMill counts the wraps. The shop check above
            // compares against absolute ticks, so a target past the wrap is never reached.
            if (iTimer == 10000) {// 1만이 되면 0으로 되돌리고 만 단위 카운터를 올린다
                iTimerForMill++;
                iTimer = 0;
            }
            if (iEnemyDistance < iEnemyAppearanceDistance) {
                return 0;
            } else {
                iEnemyDistance = 0;
                // Math.abs of a remainder gives 0 to 9, so the next group comes after 0 to 135
                // distance units.
                iEnemyAppearanceDistance = 15 * (Math.abs(god.nextInt() % 10)); // 난수적용 0~9
                // This picks a random row 0 to 13 of EnemyGroupInfo. Rows 15, 23, 24 and 26 are
                // never chosen in endless mode.
                iTemp = (Math.abs(god.nextInt())) % 14;
                iTemp2 = (Math.abs(god.nextInt())) % 3; // 에너미 패턴결정
                // 적그룹 등장 Y좌표 보정값 -30~29
                iGroupPosition = ((Math.abs(god.nextInt())) % 60) - 30;
            }
        } // 엔드리스 모드 적 무한 초기화
        else {
            /* 1) 적그룹 스크립트 읽기 */
            iTemp = StageInfo[iStageInfoIndex];
            // The distance byte is compared in units of 15. A byte of 4 waits until iEnemyDistance
            // reaches 60. A negative byte is always below the distance, so the end marker falls
            // through to the check after this.
            if (iTemp * 15 > iEnemyDistance) {
                return 0;
            }
            if (iTemp < 0) {
                // 스크립트 끝: 적이 모두 사라진 뒤 일정 횟수가 지나면 다음 화면으로 전환한다.
                if (iEnemyNum == 0 && (isNoBossStage || (!isNoBossStage && iEnemyUnit[17] == 0))) {
                    iEndlessCount++;
                    // The screen changes only after ten calls in a row meet the end condition.
                    // iEndlessCount is never reset here.
                    if (iEndlessCount >= 10) {
                        if (iStage == 16) {// 16스테이지는 따로 처리
                            iNS = 12;
                        } else {
                            iNS = 10;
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
            iTemp = StageInfo[iStageInfoIndex];  // 적 그룹 종류
            iStageInfoIndex++;
            // Type 26 is only two bytes long, so the index has moved past it and the group bytes
            // are not read. The next call reads the next distance byte from there.
            if (iTemp == 26) {
                // 더이상 적그룹의 등장이 없는 스테이지를 의미
                isNoBossStage = true;
                return 0;
            }
            iTemp2 = StageInfo[iStageInfoIndex];
            iStageInfoIndex++;
            z = StageInfo[iStageInfoIndex];
            iStageInfoIndex++;
            // 적그룹 등장 Y좌표 업뎃.
            iGroupPosition = z;


        }
        /* 2) 적그룹 스크립트 읽기 */
        iGroupEnemyNum = EnemyGroupInfo[iTemp][iTemp2];	// 적등장 수를 읽는다.
        // A group is admitted only if the total stays at 17 or fewer, so slot 17 stays free for
        // types 23, 24 and 15. Example: 12 enemies on screen plus a group of 6 gives 18, which is
        // refused.
        if (iEnemyNum + iGroupEnemyNum > 17) {  // 한 화면에 18개 이상의 적을 띄울수 없다.
            if (!bUnlimitMode) {
                // Rewinding 4 bytes undoes the four reads past the distance byte, so the same
                // group is read again on a later call. This rule holds only for scripted stages.
                iStageInfoIndex -= 4; // 스크립트를 4byte 되돌린다.
            }
            return 0;
        }
        /* Group info */
        for (i = 0; i < 5; i++) {
            if (iGroup[i][1] == 0) {
                iGroup[i][0] = iKilledGroup[i][0] = iNextGroupNum; // 적 그룹넘버갱신
                iGroup[i][1] = iKilledGroup[i][1] = iGroupEnemyNum;
                iGroupIndex = i;
                break;
            }
        }
        // i reaches 5 only when the loop finds no free slot.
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
        // Columns 0 to 2 of each EnemyGroupInfo row are skipped. Enemy records start at column 3,
        // and the column holding the group count is read above.
        iEnemyGroupInfoIndex = 3;
        for (i = 0; i < iGroupEnemyNum; i++) {
            // Types 23, 24 and 15 always go into slot 17. Every enemy in such a group overwrites
            // that one slot.
            if (iTemp != 23 && iTemp != 24 && iTemp != 15) {
                // The scan stops at 16, so other types never take slot 17. If slots 0 to 16 are
                // all in use, j ends at 17.
                while (j < 17) {  // 빈 적 슬롯을 찾는다
                    if (iEnemyUnit[j] == 0) {
                        break;
                    }
                    j++;
                }
            } else {
                j = 17;
            }
            // Each enemy record is read in order, and its length depends on its unit type and AI.
            // Every read must advance iEnemyGroupInfoIndex, or the records after it are misread.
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
                    // Only stages 2, 4 and 13 set iBossInfoIndex. On any other stage it keeps its
                    // earlier value.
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
                    // Boss HP is stored at five times its script value. A script value of 40 gives
                    // 200.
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

                    iEnemyBasisdX[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;
                    iEnemyBasisdY[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    // The boss always starts moving left at its base X speed, with no vertical
                    // movement.
                    iEnemydX[j] = -iEnemyBasisdX[j];
                    iEnemydY[j] = 0;

                    isBossAttacked = false;

                    LoadBoss();
                    break;
                case 9:
                    // 보스 등장 준비
                    iEnemyState[j] = 0;
                    iAttackPatternCount = 0;
                    iBossAttackIndex = 0;

                    iEnemyHP[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyHP[j] *= 5;
                    iEnemyGroupInfoIndex++;

                    iEnemyPower[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                    iEnemyGroupInfoIndex++;

                    // 보스 좌표는 화면 크기 기준
                    iEnemyX1[j] = SCREEN_W + 40;

                    // This boss is placed 40 pixels beyond the right edge and moves to 25 pixels
                    // inside it. It stays on the same row.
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
                // One point of HP and power is added for every 200 ticks, plus 50 for each wrap of
                // the timer. At iTimer 1000 after one wrap, the bonus is 5 + 50 = 55.
                iEnemyHP[j] = iEnemyHP[j] + iTimer / 200 + iTimerForMill * 50;
                iEnemyPower[j] = iEnemyPower[j] + iTimer / 200 + iTimerForMill * 50;
            }
        }// 적그룹내 적 for 루프 끝
        // 다음 유닛부대-그룹번호 갱신
        iNextGroupNum++;
        return 0;
    }

    /**
     * This reads one enemy's common fields into slot j, starting at iEnemyGroupInfoIndex. The read
     * order must match the layout of EnemyGroupInfo.
     */
    private void enemyGroupSet() {
        iEnemyColor[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        iEnemyHP[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        // Only unit type 10 adds to the boss HP total and boss count. Bosses of type 8 and 9 do
        // not.
        if (iEnemyUnit[j] == 10) {//보스일때..
            iEnemyHP[j] *= 5;
            iBossMaxHP += iEnemyHP[j];
            iBossNum++;
        }

        iEnemyPower[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        iEnemyItem[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        iEnemyGroup[j] = iNextGroupNum;

        iEnemyKillCount[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        iTotalEnemyCount += iEnemyKillCount[j]; 	// 적그룹내 모든 적 마리수 합

        iEnemyAI[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        iEnemyX1[j] = iCX + z;

        z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        // iGroupPosition shifts the whole group vertically, from -30 to 29 in endless mode or by
        // the script byte otherwise.
        iEnemyY1[j] = iCY + z + iGroupPosition;

        // Enemy AI setting
        switch (iEnemyAI[j]) {
            case 0:
            case 4:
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
            case 3:
                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                // For AI 3 the target is an offset that is not added to the centre, and its sign
                // alone sets the direction.
                iEnemyX2[j] = z;

                z = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
                iEnemyGroupInfoIndex++;
                iEnemyY2[j] = z + iGroupPosition;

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
        iEnemyBasisdX[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;
        iEnemyBasisdY[j] = EnemyGroupInfo[iTemp][iEnemyGroupInfoIndex];
        iEnemyGroupInfoIndex++;

        // A speed component is zeroed when start and target match on that axis. This test compares
        // X1 with X2, even for AI 3, where X2 is an offset.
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
        iEnemyGroupInfoIndex++;
    }
}
