/*
 * Holds the request roots, action names and preference keys used by the network layer. Every root
 * URL is derived from one base string in reload(), which the static initializer runs once when the
 * class loads. Code that changes the system property later must call reload() again before the new
 * roots take effect. The OSS address is not cached: ossEndpoint reads its property on every call.
 */
package com.ixdador.platform.utils;

/**
 * 常量：服务器地址、接口名、签名参数、偏好键
 *
 * 服务器地址不写死：取自系统属性 "platform.server"（如 "http://127.0.0.1:8686/"），
 * 未设置时默认本机。地址字段不是 final，不会被编译器内联，reload() 可在属性改变后重新计算。
 */
public class Constants {

    /** 保存服务器根地址的系统属性名 */
    public static final String SERVER_PROPERTY = "platform.server";
    /** 未设置属性时的默认根地址（本机） */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8686/";

    /** 根地址，以 "/" 结尾 */
    public static String SERVER;
    /** 老接口（Action=xxx 形式）的地址 */
    public static String HTTP_URL;
    /** 新接口根地址，后接 "share/xxx"、"revision/xxx" 等 */
    public static String HTTP_URLs;
    /** 另一组新接口根地址（WeChatProgram/...） */
    public static String HTTP_URLs2;
    /** 广告/统计接口根地址 */
    public static String HTTP_usdt;
    /** H5 支付参数接口（Action=xxx 形式） */
    public static String GetH5Pay_URL;
    /** 隐私政策 H5 页面 */
    public static String Privacy;
    /**
     * Second privacy page, derived from the root in the same way as Privacy.
     */
    public static String DKTPrivacy;

    static {
        // Fills the non-final fields during class initialisation, so none of them is null when
        // first read.
        reload();
    }

    /**
     * 按系统属性重新计算所有地址
     */
    public static void reload() {
        // A missing, empty or blank property falls back to the default root.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            server = DEFAULT_SERVER;
        }
        // Trimming and the trailing slash make every derived root well formed: a property value "
        // X " gives SERVER "X/" and HTTP_URL "X/dong/api".
        server = server.trim();
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        // All eight address fields are rewritten from the same normalized root in this one call.
        SERVER = server;
        HTTP_URL = server + "dong/api";
        // Ends in a slash so that relative paths such as ShareOrder append directly: HTTP_URLs +
        // ShareOrder gives "X/api/share/ShareOrder".
        HTTP_URLs = server + "api/";
        HTTP_URLs2 = server + "api2/";
        HTTP_usdt = server + "usdt/";
        GetH5Pay_URL = server + "h5pay/api";
        Privacy = server + "h5/privacy.html";
        DKTPrivacy = server + "h5/privacy_dkt.html";
    }

    /** 图片存储（OSS）地址的系统属性名 */
    public static final String OSS_PROPERTY = "platform.oss";

    /**
     * 上传图片用的 OSS 地址：设置了系统属性 "platform.oss" 时用它（如 "http://127.0.0.1:9000"），否则用给定的 endpoint
     */
    public static String ossEndpoint(String endpoint) {
        String oss = System.getProperty(OSS_PROPERTY);
        // Unlike the server root, this value is only trimmed and gets no slash added. A blank
        // value counts as unset.
        return oss == null || oss.trim().length() == 0 ? endpoint : oss.trim();
    }

    // 应用标识
    public static final String APPID = "11";
    /**
     * Alias of APPID; both names hold the same value.
     */
    public static final String AppID = APPID;
    public static final String OS = "2";
    /** 签名密钥（与服务器约定） */
    public static final String SignKey = "YOUR_SIGN_KEY";

    // 偏好键
    public static final String BangWX = "BangWX";
    public static final String AutoAppoint = "AutoAppoint";

    // 老接口 Action 名
    public static final String Action_DictList = "DictList";
    public static final String Action_FeedBackAdd = "FeedBackAdd";
    public static final String Action_GameZoneServerList = "GameZoneServerList";
    public static final String Action_GetPayInfo = "GetPayInfo";
    public static final String Action_GetSTS = "GetSTS";
    public static final String Action_LevelOrderAbnormal = "LevelOrderAbnormal";
    public static final String Action_LevelOrderAdd = "LevelOrderAdd";
    public static final String Action_LevelOrderCancel = "LevelOrderCancel";
    public static final String Action_LevelOrderCount = "LevelOrderCount";
    public static final String Action_LevelOrderCountGame = "LevelOrderCountGame";
    public static final String Action_LevelOrderDelSelf = "LevelOrderDelSelf";
    public static final String Action_LevelOrderDetail = "LevelOrderDetail";
    public static final String Action_LevelOrderList = "LevelOrderList";
    public static final String Action_LevelOrderLock = "LevelOrderLock";
    public static final String Action_LevelOrderMessageAdd = "LevelOrderMessageAdd";
    public static final String Action_LevelOrderMessageList = "LevelOrderMessageList";
    public static final String Action_LevelOrderModify = "LevelOrderModify";
    public static final String Action_LevelOrderModify_Special = "LevelOrderModify_Special";
    public static final String Action_LevelOrderMyList = "LevelOrderMyList";
    public static final String Action_LevelOrderMyListCmt = "LevelOrderMyListCmt";
    public static final String Action_LevelOrderOver = "LevelOrderOver";
    public static final String Action_LevelOrderProgressAdd = "LevelOrderProgressAdd";
    public static final String Action_LevelOrderProgressDel = "LevelOrderProgressDel";
    public static final String Action_LevelOrderProgressList = "LevelOrderProgressList";
    public static final String Action_LevelOrderRequestArbitration = "LevelOrderRequestArbitration";
    public static final String Action_RecommendPrice = "RecommendPrice";
    public static final String Action_UserInfoList = "UserInfoList";
    public static final String Action_UserInfoUpdate = "UserInfoUpdate";
    public static final String Action_UserOnline = "UserOnline";
    public static final String Action_VerifyPayPass = "VerifyPayPass";

    // 老接口（GetHttpDG）Action 名
    public static final String GetSysParam = "GetSysParam";
    public static final String MyMemberList = "MyMemberList";
    public static final String AddMember = "AddMember";
    public static final String LevelOrderRightInfo = "LevelOrderRightInfo";
    public static final String LevelOrderModify_With_ZoneServer = "LevelOrderModify_With_ZoneServer";

    // 新接口路径（接在 HTTP_URLs 之后）
    public static final String ShareOrder = "share/ShareOrder";
    public static final String ShareOrderClick = "share/ShareOrderClick";
    public static final String ShareOrderClick1 = "share/ShareOrderClick1";
    public static final String MD5DeStr = "share/MD5DeStr";
    public static final String HelpCenter = "share/HelpCenter";
    public static final String HelpCenterSearch1 = "share/HelpCenterSearch1";
    public static final String LifeHelpCenter = "share/LifeHelpCenter";
    public static final String LifeHelpCenterSearch = "share/LifeHelpCenterSearch";
}
