/*
 * Holds app-wide constants: broadcast and event tags, intent and preference keys, Activity request
 * codes, page type codes, login result codes, third-party app identifiers and numeric group and
 * staff ids. Nothing here has behaviour; other classes read these values to agree on the same
 * string or number. Most fields are static final, but several are plain static, so any code in the
 * process can reassign them and every later reader sees the new value.
 */
package com.ixdador.platform.utils;

public class CommonCode {
    public static final String ACTION_LOGIN_OUT = "action_login_out";
    public static final String ACTION_REFRESH = "action_refresh";
    public static final String WX_ACCEPT_ORDER = "wx_accept_order_sn";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Request codes like this one, REQUEST_IMAGE, DOUBLEROWFILTER, DOUBLEROWSETTING and the small
     * codes 17, 18 and 19 further down are compared against incoming results. Any two that one
     * screen uses together must stay distinct, or their results cannot be told apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_CODE = 10001;
    //默认评论的首页
    public static final int PAGE_ORIGINAL = 100;
    /**
     * Page type codes run 100 to 103 in a row after PAGE_ORIGINAL. A new page type needs a value
     * that is not already taken.
     */
    public static final int PAGE_MERCHANT_TRUSTEESHIP = 101;
    public static final int PAGE_MERCHANT_HIGH = 102;
    public static final int PAGE_MERCHANT_CUSTOM = 103;
    public static final int REQUEST_CODE = 0;
    public static final int REQUEST_IMAGE = 1001;
    public final static int ConnectTimeout = 10000;
    public static final String RECEIVER_ACTION = "com.android.broadcast.RECEIVER_ACTION";
    public static final String ShopID = "228547114051833856";
    /**
     * Not final, so this key can be changed at runtime. A change affects every later read or write
     * that uses it.
     */
    public static String T_Service_Area = "ServiceArea";
    public static String Shop_Search_KeyWord = "Search_KeyWord";
    public static final String SEARCHZEROBEAN = "SEARCHZEROBEAN";
    public static final String SEARCHBEAN = "SEARCHBEAN";
    public static String T_JSON = "json";
    public static final String wx_official_appid = "YOUR_WX_OFFICIAL_APP_ID";//公众号-appId
    public static final String official_id = "YOUR_OFFICIAL_ACCOUNT_ID";
    public static final String DeletOrderShop = "DeletOrderShop";
    public static final String ChangeOrderTab = "ChangeOrderTab";
    public static final String ChangeShopStr = "ChangeShopStr";
    public static final String REFRESH_PAGE = "refresh_page";
    public static final String SWITCH_KF = "switch_kf";
    public static final String FBACK_CACHE = "fback_cache";

    /**
     * These ids are mutable longs with no final modifier, so they can be replaced at runtime
     * before use.
     */
    public static long GroupId = 918367;//长期群ID
    public static long QYGroupId2 = 916337;//轻游世界群ID
    public static long QYGroupId3 = 398034454;//轻游世界群ID

    public static long staffId = 236498;//客服ID
    public static long faqGroupId = 1203034;//faq ID
    public static long faqGroupId1 = 2864514;//faq ID
    public static long faqGroupId2 = 2888528;//faq ID

    public static String IMAGE_PATH = "image_path";
    public static final int CLOSE_HEEL_AC = 17;//退出商品信息
    public static final int FOR_LOADINGAC = 19;//区服信息
    public static final int DOUBLEROWFILTER = 1007;
    public static final int DOUBLEROWSETTING = 1008;
    public static final String DOUBLEROWAREA = "DOUBLEROWAREA";
    public static final String DOUBLEROWPOS = "DOUBLEROWPOS";
    public static final String DOUBLEROWTYPE = "DOUBLEROWTYPE";
    public static final String DOUBLEROWTITLE = "DOUBLEROWTITLE";
    public static final String DOUBLEROWBEAN = "DOUBLEROWBEAN";

    public static final int CHOOSEINTERNALLIST_REQUSECODE = 18;
    public static final String CHOOSEINTERNALLIST = "chooseinternallist";//跳转到选择内选列表


    public static final String MERCHANT_CHOOSEINT_RESULT = "merchant_chooseint_result"; //通过商户选择的区服
    public static final String CHOOSEINT_RESULT = "chooseint_result";

    public static final String CHOOSE_RESULT_CANCELED = "choose_result_canceled";
    public static final String NOTICE_MUS = "notice_mus";//消息提醒

    public static String QS_SWITCH = "qs_switch";//卖家业务开关
    public static String NSPL_SWITCH = "nspl_switch";//是否显示新商品

    //登陆接口
    public static String LOGIN_USERINFO = "userinfo";//用户信息
    public static String LOGIN_TYPE = "login_type";//登陆类型
    public static String LOGIN_Nodeal = "login_nodeal";
    public static String LOGIN_PAGE_POS = "login_page_pos";


    public static String LOGIN_HOMEFR = "homefr";
    public static String LOGIN_ORDERDEAILSAC = "orderdeailsac";
    public static String LOGIN_ActionAc = "actionac";
    public static String LOGIN_MAINAC = "mainac";
    public static String LOGIN_FLAG = "login_flag";//是否是主动退出登陆
    /**
     * Login result codes are compared by exact value. Two codes are described as login failure
     * (-101 and -108) and two as being forced offline (2 and -103), so a check against only one of
     * them misses the other.
     */
    public static int LOGIN_OUT = -102;//用户在其他地方登陆
    public static int LOGIN_DATA_Fail = -101;//登陆失败
    public static int LOGIN_DATA_Fails = -108;//登陆失败
    public static int LOGIN_BE_ERROR = 2;//被挤下线
    public static int LOGIN_Be_verdue = -103;//被挤下线
    public static String LOGIN_OUTLOGIN = "outlogin";//退出登陆
    public static String UMENG_CHANNEL = "umeng_channel";
    public final static String ALIAUTH_RESULT_TAG = "ali_auth_result_tag";
    public static final String EVENTBUS_TAG_DLT = "permission_result_tag_dlt";
    public static final String TASK_MULTI_RESULT_TAG = "task_multi_result_tag";


    public final static String Ali_APP_ID = "YOUR_ALI_APP_ID";//阿里支付参数
    public final static String TopFlowSDK_APPID = "YOUR_TOPFLOW_APP_ID";
    public static String UNICORN_KEY = "YOUR_UNICORN_KEY";
    public final static String testTopFlowSDK_APPID = "DEBUG";

    public static String T_GameZoneServerList = "gamezoneserverlist";
    public static String T_GameZoneServerLists = "gamezoneserverlists";
    public static String T_GameTierlist = "gametierlis";
    public static String SHOW_TIPS = "SHOW_TIPS";//是否演示弹框提醒

}
