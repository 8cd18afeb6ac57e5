/*
 * Holds integer type codes as public static constants on a class whose public no-argument
 * constructor does nothing; the class has no behavior, so every use of it is a comparison against
 * one of these values.
 */
package com.ixdador.platform.activity.release.presenters;

public class TaskType {

    /**
     * Codes 1 to 53 are not contiguous, so a check for a valid code should test against named
     * constants rather than a numeric range.
     */
    public static final int TYPE_GAME = 1;
    public static final int TYPE_ORDER = 2;
    public static final int TYPE_DAILIAN = 3;
    public static final int TYPE_ORDER_CATEGORY = 4;
    public static final int TYPE_GAME_SERVICE = 5;
    public static final int TYPE_CURRENT_GRADE = 6;
    public static final int TYPE_TARGET_GRADE = 7;
    public static final int TYPE_MW_GRADE = 8;
    public static final int TYPE_HERO_NUM = 9;
    public static final int TYPE_CURRENT_FEN = 12;
    public static final int TYPE_TARGET_FEN = 13;
    public static final int TYPE_CURRENT_ZL = 14;
    public static final int TYPE_TARGET_ZL = 15;
    public static final int TYPE_HERO_NAME = 16;
    public static final int TYPE_NEED_CANG = 17;
    public static final int TYPE_DFS = 18;
    public static final int TYPE_SSJDW = 20;
    public static final int TYPE_DQSD = 21;
    public static final int TYPE_ZYLX = 22;
    public static final int TYPE_TASK = 23;
    public static final int TYPE_PAIWEI = 24;
    public static final int TYPE_CURRENT_WIN = 25;
    public static final int TYPE_CURRENT_LOSE = 26;
    public static final int TYPE_GAME_MODE = 27;
    public static final int TYPE_PASS_CHECK = 28;
    public static final int TYPE_TAGET_BI = 30;
    public static final int TYPE_RZSL = 31;
    public static final int TYPE_RC1 = 32;
    public static final int TYPE_RC2 = 33;
    public static final int TYPE_HD = 34;
    public static final int TYPE_PEI = 35;
    public static final int TYPE_NEED_TIME = 36;
    public static final int TYPE_TAKE_TIME = 37;
    public static final int TYPE_ROLE_INFOR = 38;
    public static final int TYPE_TASK_DAI = 39;
    public static final int TYPE_TASK_FEN = 40;
    public static final int TYPE_TASK_YSAC = 41;

    public static final int TYPE_ORDER_END_TIME = 42;
    public static final int TYPE_ORDER_DELETE_TIME = 43;
    public static final int TYPE_TASK_GRADE = 44;
    public static final int TYPE_TASK_DAI_FEN = 45;
    public static final int TYPE_TASK_WZ = 46;
    public static final int TYPE_TASK_BX = 47;
    public static final int TYPE_TASK_48 = 48;
    public static final int TYPE_TASK_49 = 49;
    public static final int TYPE_TASK_50 = 50;
    public static final int TYPE_TASK_51 = 51;
    public static final int TYPE_TASK_52 = 52;
    public static final int TYPE_TASK_53 = 53;

    /**
     * These two codes sit outside the 1 to 53 block, so a check limited to that range excludes
     * them.
     */
    public static final int TYPE_TASK_GRADE4 = 444;
    public static final int TYPE_TASK_DAI2 = 399;


    /**
     * Every value in this class is distinct, so each constant can stand as a unique key, such as a
     * switch label or a map key, without colliding with another.
     */
    public static final int TYPE_MERCHANT_SERVICE_WZ=555;
    public static final int TYPE_MERCHANT_ROLE_INFOR_WZ=3838;
    public static final int TYPE_MERCHANT_ROLE_WZ=3939;
    public static final int TYPE_MERCHANT_MW_WZ=4040;


    /**
     * There are no instance fields, so an instance carries no state and the constants can be
     * reached without constructing one.
     */
    public TaskType() {
    }
}
