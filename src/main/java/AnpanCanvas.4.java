import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnpanCanvas extends Canvas implements Runnable, CommandListener {
    private int iTimer = 0;
    private int i;
    private int j;
    private int k;
    private int x;
    private int y;
    private int z;
    private int iTemp;
    private int iTemp2;
    // range of enemy slots handled by drawEnemy: [arg0, arg1)
    private int arg0;
    private int arg1;
    private int iATemp;
    Random god = new Random();
    Image[] imgTemp = null;
    Image[] imgSubTemp = null;
    Image[][] imgEnemy = null;
    Graphics offGfx = null;
    // HP bar colors, rows by HP level (high, mid, low)
    private int[][] iHPColor = {
        {0x49FF55, 0xB6FFAB, 0x24B655}, {0xFFFF55, 0xFFFF55, 0xB6B600}, {0xFF0000, 0xFF92AB, 0xB60000} };
    private int[] iX = new int[10];
    private int[] iY = new int[10];
    private int iFocusedPC;
    private int[] iHuggedEnemy = new int[3];
    private int[] iEnemyUnit = new int[18];
    private int[] iEnemyColor = new int[18];
    private int[] iEnemyHP = new int[18];
    private int[] iEnemyY2 = new int[18];
    private int[] iEnemyState = new int[18];
    private int[] iEnemyX = new int[18];
    private int[] iEnemyY = new int[18];
    private int[] iEnemyAniCounter = new int[18];
    private int[] iEnemyDir = new int[18];
    private int[] iEnemyDirY = new int[18];
    private int iBacArmLength;
    private int iBossNum;
    private int iBossMaxHP;
    private int iBossTotalHP;
    private boolean isBossAttacked;
    private int[][] EnemyGroupInfo;

    /**
     * Draws every occupied enemy slot in [arg0, arg1), then the enemies clinging to the focused
     * character. arg0 is read only once, into i, so the HP code below can reuse it as scratch
     * without changing the loop range. Anchor 3 centers an image on (x, y), 0 places its top-left
     * corner there, 24 its top-right corner and 33 its bottom center.
     */
    private void drawEnemy() {
        i = arg0;
        while (i < arg1) {
            // A unit of 0 marks an empty slot; it is skipped without drawing.
            if (iEnemyUnit[i] == 0) {
                i++;
                continue;
            }
            x = iEnemyX[i];
            y = iEnemyY[i];
            switch (iEnemyUnit[i]) {
                case 1:
                case 2:
                    // Each facing owns two frames, so direction d selects frames 13+2d and 14+2d.
                    iTemp = iEnemyDir[i] << 1;
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                        case 2:
                        case 9:
                            offGfx.drawImage(imgEnemy[iEnemyColor[i]][13 + iTimer % 2 + iTemp], x, y, 3);
                            break;
                        case 3:
                            // The spark alternates between offsets 0 and 8 on even and odd ticks,
                            // so it appears to jump.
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
                    // This unit family has three frames per facing, so direction d starts at frame
                    // 3d.
                    iTemp = iEnemyDir[i] * 3;
                    // These sprites use a top-left anchor, so the center position is shifted by
                    // (-10, -11) first.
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
                            // Subtracting 10 undoes the top-left shift, because the spark is
                            // centered. On even ticks it lands at x+10, on odd ticks at x+2.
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
                                    // Counters 0 to 4 give frames 0,1,2,0,1 of the facing; 7 and 8
                                    // give frames 1 and 2.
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
                                // Color 0 needs the overlay moved 5 px up and left to line up with
                                // its sprite.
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
                    	// From here on arg0 holds the HP share of one boss, so iBossNum and that
                    	// share must both be nonzero. For example, with max 300 and 3 bosses, each
                    	// share is 100.
                    	arg0 = iBossMaxHP / iBossNum;
                        k = x - 10;
                        iATemp = y - 6;
                        // The bar length is the average remaining HP scaled to 40 px, with integer
                        // division rounding down. A total of 150 over 3 bosses gives 50, and
                        // 40*50/100 = 20 px.
                        iTemp = 40 * (iBossTotalHP / iBossNum) / arg0;
                        iTemp2 = 41;
                        // The threshold is 41>>2 = 10. Under 10 px uses color row 2 (low), under
                        // 30 px row 1 (mid), otherwise row 0 (high).
                        j = iTemp2 >> 2;
                        if (j > iTemp) {
                            j = 2;
                        } else if (j * 3 > iTemp) {
                            j = 1;
                        } else
                        	j = 0;
                        
                        offGfx.setColor(0x000000);
                        // A black background is drawn first, then a white frame one pixel outside
                        // it, then three colored lines scaled to the HP on top.
                        offGfx.fillRect(k, iATemp, iTemp2, 3);
                        offGfx.setColor(0xffffff);
                        offGfx.drawRect(k - 1, iATemp - 1, iTemp2, 4);

                        offGfx.setColor(iHPColor[j][1]);
                        offGfx.drawLine(k, iATemp, k + iTemp, iATemp);
                        offGfx.setColor(iHPColor[j][0]);
                        offGfx.drawLine(k, iATemp + 1, k + iTemp, iATemp + 1);
                        offGfx.setColor(iHPColor[j][2]);
                        // The bottom line is drawn as a 1-px-high rect of width iTemp+1, so it
                        // matches the pixel coverage of drawLine from k to k+iTemp.
                        offGfx.fillRect(k, iATemp + 2, iTemp + 1, 1);
                    }

                    break;
                case 5:
                case 6:
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                            // Units 5 and 6 share sheet 3. Unit minus 5 picks frame 0 or 1, and
                            // the state 3 frames follow two slots later.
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
                    // In state 12 this unit draws nothing at all.
                    if (iEnemyState[i] == 12) {
                        break;
                    }

                    // z is a signed step of 4 px toward the facing. k adds 1 px when facing left
                    // so the mirrored head lines up.
                    if (iEnemyDir[i] == 0) {
                        z = 4;
                        k = 0;
                    } else {
                        z = -4;
                        k = 1;
                    }

                    // The unit lies level when it is at its target row or at the focused
                    // character's row. Then j = 0 selects the straight arm and head. Facing right,
                    // the arm sits at x+20 and the head at x+32.
                    if (iEnemyY[i] == iEnemyY2[i] || iEnemyY[i] == iY[iFocusedPC]) {
                        j = 0;
                        offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][3 + j], x + 5 * z, y, 3);
                        offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][6 + j], x + (z << 3) - (z >> 2), y, 3);
                    } else {
                        if (iEnemyDirY[i] == 1) {

                            // j = 1 is the upward pose and j = 2 the downward pose. The same j
                            // then picks the body frame in the switch below, so this block must
                            // run first.
                            j = 1;
                            offGfx.drawImage(imgEnemy[iEnemyDir[i] + 4][3 + j], x + 5 * z - (z >> 2), y - 7, 3);
                            // Facing right, the head lands at x+32-5 = x+27. Facing left, it lands
                            // at x-32+3+1 = x-28.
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
                                // j is reused here as the spark offset, which is either 0 or 3.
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
                    // The base image is always drawn first, offset (-18, -30), so the state parts
                    // drawn over it.
                    offGfx.drawImage(imgTemp[0], x - 18, y - 30, 0);
                    switch (iEnemyState[i]) {
                        case 0:
                        case 1:
                        case 6:
                        case 7:
                        case 8:
                            // Ticks 0..3 map to frames 0,1,0,2, so the idle animation goes back to
                            // the middle frame every other tick.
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
                            // Each arm segment steps 6 px left and 2 px up. The tip is drawn after
                            // the loop at j = iBacArmLength, one step past the last segment. A
                            // length of 0 draws only the tip.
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
                                // In this pose the segments step 6 px left and 2 px down instead
                                // of up.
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
                    // The flag is cleared after one spark is drawn, so each hit shows for a single
                    // frame.
                    if (isBossAttacked) {
                        offGfx.drawImage(imgSubTemp[6 + iTimer % 2],
                                x + Math.abs(god.nextInt() % 10) - 4, y + Math.abs(god.nextInt() % 10) - 4, 3);
                        isBossAttacked = false;
                    }
                    // draw HP
                    arg0 = 5 * EnemyGroupInfo[23][4];
                    k = x - 20;
                    iATemp = y - 28;
                    // iTemp is not clamped, so HP above the maximum would draw past the 41 px
                    // frame.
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
                                    // Counter steps 3 and 4 share the body parts. Only the top
                                    // image differs between states 3 and 4.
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
                                    // Counters 5 to 8 alternate overlay frames 12 and 13 by their
                                    // parity.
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
                            // After counter 5 nothing more is drawn for this state.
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
            if (iHuggedEnemy[i] == 256) {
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

            // Color 0 has a single clinging frame, 9. The other colors use frame 6 plus the slot
            // index.
            if (iEnemyColor[j] == 0) {
                offGfx.drawImage(imgEnemy[iEnemyColor[j]][9], iEnemyX[iHuggedEnemy[i]], iEnemyY[iHuggedEnemy[i]], 3);
            } else {
                offGfx.drawImage(imgEnemy[iEnemyColor[j]][6 + i], iEnemyX[iHuggedEnemy[i]], iEnemyY[iHuggedEnemy[i]], 3);
            }

            // A struggle spark is shown on every third counter value, jittered -3..+4 px around
            // the character.
            if (iEnemyAniCounter[iHuggedEnemy[i]] % 3 == 0) {
                offGfx.drawImage(imgSubTemp[iTimer % 2 + 6],
                        iX[iFocusedPC] + Math.abs(god.nextInt() % 8) - 3, iY[iFocusedPC] + Math.abs(god.nextInt() % 8) - 3, 3);
            }
        }
    }

    // boss occupies the last enemy slot
    private void drawBoss() {
        // The boss range is the single slot 17, which makes arg1 exclusive.
        arg0 = 17;
        arg1 = 18;
        drawEnemy();
    }

    // regular enemies occupy slots 0 to 16
    private void drawZako() {
        // Regular enemies use slots 0 to 16; slot 17 is left to drawBoss.
        arg0 = 0;
        arg1 = 17;
        drawEnemy();
    }
}
