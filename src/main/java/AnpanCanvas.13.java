import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Game canvas for the flying stages; holds per-unit, per-enemy, item and background state as
 * parallel arrays indexed by slot, so every array for a slot must be updated together.
 */
public class AnpanCanvas extends Canvas
implements Runnable, CommandListener {
	
	public SpicyBoys anpan;
	
	/**
	 * Stage labels as {world, stage} pairs; index 0 is a one-element placeholder, so reading
	 * element [1] of entry 0 throws.
	 */
	byte StageNum[][] = {{ 0}, {1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 1}, {3, 2}, {3, 3}, 
			{4, 1}, {4, 2}, {4, 3}, {5, 1}, {5, 2}, {5, 3}, {6, 1}, {6, 2}, {6, 3}};
	
	private int iUnit[] = new int[10];
	private int iState[] = new int[10];
	private int iHP[] = new int[10];
	private int iPower[] = new int[10];
	private int iBasisdX[] = new int[10];
	private int iBasisdY[] = new int[10];
	/**
	 * One row per playable character in the order eANPAN_MAN, eCURRY_MAN, eBREAD_MAN, with three
	 * power levels per row.
	 */
	private int PanPower[][] = {{8, 12, 16}, {6, 9, 12}, {7, 10, 14}};	
	/**
	 * Three colour triples for the HP bar; rows 0 to 2 run green, yellow, red.
	 */
	private int iHPColor[][] = {
			{0x49FF55, 0xB6FFAB, 0x24B655},  {0xFFFF55, 0xFFFF55, 0xB6B600},  {0xFF0000, 0xFF92AB, 0xB60000}};
	
	
	private int iAniCounter[] = new int[10];
	private int iX[] = new int[10];
	private int iY[] = new int[10];
	private int idX[] = new int[10];
	private int idY[] = new int[10];
	private int iBasisPower[][] = new int[10][3];
	
	private int iDir[] = new int[10];
	
	
	private	int iScore = 0;
	private	int iFlour = 0;
	/**
	 * Indices 0 to 3 hold the character box and 4 to 7 the enemy box, so the array must keep
	 * exactly eight entries.
	 */
	private int iCollision[] = new int[8]; // (0~3) character's collision, (4~7) enemy's collision
	private int iFocusedPC; // current character(AniCounter)
	private int iPowerEnergy[] = new int[3]; // (0)charging counter, (1)kick counter, (2)max power energy 
	
	private int iHitCount;
	private int iPowerCount;
	private boolean bPunch;
	private int iAttackTimeCounter;
	private boolean bUndead;
	private boolean bUnlimitedUndead;
	private int iCombo;
	private int iMaxCombo;
	private int iComboDelay;
	private int iComboAppearTime;
	private boolean isHit;
	
	private int iNPCNum;
	private int iEnemyNum;
	private int iNextGroupNum;
	private int iEnemyDistance;
	private int iEnemyAppearanceDistance;
	/**
	 * Each group entry holds two ints, and only MAX_GROUP groups can be tracked at once.
	 */
	private int iGroup[][] = new int[MAX_GROUP][2];
	private int iKilledGroup[][] = new int[MAX_GROUP][2]; 
	/**
	 * Sized by MAX_FLY_CHARACTER, one entry per flying character; MAX_HUG_ENEMY must not exceed
	 * this length or indexing goes out of range.
	 */
	private int iHuggedEnemy[] = new int[MAX_FLY_CHARACTER]; 
	private int iHuggedEnemyHit[] = new int[MAX_FLY_CHARACTER]; 
	/**
	 * All enemy slot arrays share MAX_ENEMY_PER_SCREEN as their length; that constant is declared
	 * further down, which is legal because it is a compile-time constant.
	 */
	private int iEnemyUnit[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyColor[] = new int[MAX_ENEMY_PER_SCREEN]; 
	private int iEnemyHP[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyPower[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyAttackType[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyGroup[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyKillCount[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyItem[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyAI[] = new int[MAX_ENEMY_PER_SCREEN];
	private int iEnemyX1[] = new int[MAX_ENEMY_PER_SCREEN];  
	private int iEnemyY1[] = new int[MAX_ENEMY_PER_SCREEN];  
	private int iEnemyX2[] = new int[MAX_ENEMY_PER_SCREEN];  
	private int iEnemyY2[] = new int[MAX_ENEMY_PER_SCREEN];  
    private int iKillCount;
	private int iTotalEnemyCount;
	private int iPCItemType[];
	private int iPCItemNum;
        
        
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
    
    /**
     * Cap on repeated hits in one rush attack.
     */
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
    /**
     * The curry special attack gives a position only; its size comes from CURRY_SP_ATTACK_WIDTH
     * and CURRY_SP_ATTACK_HEIGHT below, which use the same values, 20 and 5.
     */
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
    /**
     * One less than MAX_ENEMY_PER_SCREEN, which leaves a slot for the boss.
     */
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
    /**
     * Dashing extends the bacteria box upward from -11 to -22 while keeping the other edges.
     */
    static final int COL_BACTERIA_DASH_Y1 = -22;
    static final int COL_BACTERIA_DASH_Y2 = 11;    
    static final int COL_QUEEN_X1 = -10;
    static final int COL_QUEEN_X2 = 10;
    static final int COL_QUEEN_Y1 = -30;
    static final int COL_QUEEN_Y2 = 20;
    
    
    // for enemy palette
    private int iEnemyLifeTime[] = new int[MAX_ENEMY_PER_SCREEN];  
    private int iEnemyState[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemyX[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemyY[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemydX[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemydY[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemyBasisdX[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemyBasisdY[] = new int[MAX_ENEMY_PER_SCREEN];
    
    private int iEnemyAniCounter[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemyDir[] = new int[MAX_ENEMY_PER_SCREEN];
    private int iEnemyDirY[] = new int[MAX_ENEMY_PER_SCREEN];
    /**
     * Mirroring constants are instance finals, so every constructor must assign them.
     */
    final int S_DIR_NORMAL;
    final int S_DIR_MIRROR;

    
    private int iEnemyGroupInfoIndex;
    private int iGroupEnemyNum;
    private int iGroupIndex;
    private int iGroupPosition;
    private int iBacArmLength;
    private int iSummonEnemyAI;
    
    private int iBossInfoIndex;
    private int iBossNum;
    private int iBossMaxHP;
    private int iBossTotalHP;
    private int iSummonEnemyType;
    private int iAttackPatternCount;
    private boolean isBossAttacked;
    
    /**
     * Enemy type codes 0 to 10; NUM_ENEMY_TYPE (11) is the count and must be raised whenever a
     * type is added.
     */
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
    
    /**
     * Queen and bacteria pattern codes are blank finals, which the constructor must assign exactly
     * once.
     */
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
    int iBossAttackIndex = 0;
    
    private byte[][] iQueenAttackInfo;
    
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
    private byte[][] SummonMoldInfo;
    
    private byte[][] SummonMoldPattern;
    
    private int MAX_BACTERIA_PATTERN_TIME;
    
    private byte[][] BacteriaAttackInfo;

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
 
    /**
     * Vertical direction values, separate from the horizontal S_DIR_NORMAL and S_DIR_MIRROR.
     */
    static final int S_DIR_UP = 0;
	static final int S_DIR_DOWN = 1;

    // for enemy's Group information
    private int[][] EnemyGroupInfo;
    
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
    private int iBackX[];
    private int iBackY[];
    private int iBackdX[];
    private int iBackType[];
    private int iStageSkyColor[];
    private int iStageMountainColor[];
    private int iStageMountainBaseHeight[];
    private int iStageTreeBaseHeight[];
    private int iStageLandBaseHeight[];    
    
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
    /**
     * Play time is split across two keys, with the second holding the millisecond part.
     */
    static final int eMAX_UNLIMIT_PLAY_TIME_MIL = 26;
    
    private int iUnlimitModeShopNum;
    private int iUnlimitModeBeforShopTimer;
    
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
    
    /**
     * Shop entries 0 to 5 are selectable, with NUM_SHOP_ITEM (6) counting them including exit;
     * eSHOP_ITEM_EMPTY (7) lies outside the menu range.
     */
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
    
    private int[][] ItemPrice;
    
    private int[] iItemFlour;
    private int[] iItemType;
    private int[] iItemX;
    private int[] iItemY;
    private int[] iItemdX;
    private int[] iItemdY;
    private int[] iItemAniCounter;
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
    private int ITEM_BASE_X;
    private int ITEM_BASE_Y;
    private int ITEM_WIDTH;
    
    private int iWorldSpot;
    private int iWorldMapPhase;
    	
    static final int eWM_PHASE_NORMAL = 0;
    static final int eWM_PHASE_EXIT = 1;
    private int DIALOGUE_BOX_HEIGHT;
    
    private byte WorldMapStageInfo[][];
    
    private int[][] WorldMapSpotInfo;
        
    private int[] NextStageInfo;
    
    // app state
    private final int eCLR_SCENE_INTRO;
    private final int eCLR_SCENE_MAIN;
    private final int eCLR_SCENE_OUTRO;
    private final int eCLR_FLYING;
    private final int eCLR_FINISH;
    private final int eCLR_RESULT;
    
    private int iFaceNum;
    private int iFaceDir;
    
    // game state
    private final int eGSM_PHASE_NORMAL;
    private final int eGSM_PHASE_STORY_MODE;
    private final int eGSM_PHASE_NEW_GAME_ALERT;
    
    private final int eSTORY_MODE;  
    private final int eUNLIMIT_MODE;
    private final int eNEW_GAME;
    private final int eCONTINUE;
    
    private int iGameStartMenuNum;
    
    private int iMemuPhase;
    
    // for RMS
    private boolean SAVE_FLAG = false;
    
    /**
     * Screen size starts at zero and is shared by all instances, so it must be set before any
     * layout uses it.
     */
    static int SCREEN_H = 0;
	static int SCREEN_W = 0;
	static int BassY;
	static int BassX;
	static int RiveY;
	static int RiveX;
	
	static int iCX,  iCY;	
    
	
	Command exitCom;
    
	public void commandAction(Command c, Displayable d) {
		// The label is compared with == instead of equals, so the check relies on reference
		// identity with the literal "Exit".
		if(c.getLabel() == "Exit") {
		 	anpan.exit();}
	}
    
    
}
