/*
 * Mutable state for the home order list: the selected game, filter and sort values, paging
 * counters, layout sizes and the level-type lookup tables, all held in public fields that callers
 * read and write. A caller gets a fresh object from getInstance and must call initParams before
 * relying on state, the game fields or either level-type map. changeGame, ResetAllParam and nodata
 * each clear an overlapping but different set of filter fields.
 */
package com.ixdador.platform.fragment.homeorder.presenters;

import android.content.Context;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.HomeAdvHintEntity;
import com.ixdador.platform.fragment.homeorder.entity.HmEntrBtListEntity;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeParams {
    public int FilterType;
    public List<LevelOrderCountGameBean> OrderCountGame;
    public int isPublish;
    public List<String> tabScreenList = new ArrayList<>();
    public String newRadFlag = "";
    public boolean HIGHQUALITY = false;
    public List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    public HomeAdvHintEntity.ResultDTO advHintBean;
    public int urlType;
    public List<String> heroList;
    public String heros2;
    public int fdTime;
    public String cerindex = "";
    public String index = "";
    /**
     * 选中的英雄
     */
    public ArrayList<String> checkHeros;
    /**
     * 等级筛选类型名称与取值的对应
     */
    public HashMap<String, Integer> leveTypes;
    public HashMap<Integer, String> reverseLeveTypes;
    /**
     * 是否为手游
     */
    public boolean isMoblieGame = false;
    public int IsPub = 1;
    /**
     * 我的订单区分是否取消
     */
    public int PubCancel = 0;
    /**
     * 结算时间
     */
    public int SettleHour = 0;
    /**
     * 游戏筛选类型
     */
    public int PGType = 0;
    public int OrderType = 0;
    public int PubRecommend = 0;
    public State state;
    public boolean QS_SWITCH = false;
    public String score1 = "";
    public String score2 = "";
    /**
     * 等级筛选类型 高级筛选
     */
    public String levelType = "";
    /**
     * 等级筛选类型字符变化
     */
    public String levelTypeValue = "";
    public String Sort_Str = "";
    public String Price_Str = "";
    public String Follow = "-1";
    public String Area = "";
    public String Screen = "筛选";
    public String Sort = "排序";
    public List<String> suprGames;
    public List<String> suprPeiGames;
    public int RecordIsPub = -1;
    /**
     * Paging for the main list starts at page 1 with 40 rows per page.
     */
    public int PageIndex = 1;
    public int PageSize = 40;
    public String GameID = "107";
    public String GameName = "王者荣耀";
    public String SearchStr = "";
    /**
     * 在线人数
     */
    public int OnlineCount = 0;
    public int RecordCount = 0;
    public double OnlineRate = 1.8;
    public List<Integer> postions = new ArrayList<>();
    public List<Integer> BeoverdueS = new ArrayList<>();
    public List<HmEntrBtListEntity> hmEntrBtListEntities = new ArrayList<>();
    public boolean isOpen = true;
    public String screen = "-1";
    public String STier = "";
    public String ETier = "";
    /**
     * 为0是过滤不带保障的接单，为1是展示不带保障的接单
     */
    public String ShowNoEnsure = "0";
    public List<GameZoneServerListBean> gameZoneServerList;//游戏大区服
    public int ZoneID;//游戏大区ID
    public int ServerID;//游戏服务器ID
    /**
     * 已派单页面
     */
    public int AlreadyPagIndex = 1;
    public int AlreadyPagSize = 1000;
    public int AlreadyRecordCount = 0;
    public int KwPage = 2;
    public boolean KeywordStatus = false;
    public int emptyPdpx = 0;
    public int padingTop = 0;
    public int autoJump;
    public int isRecharge = -1;
    public String startDate;
    public boolean showDailian = true;
    //排位接单列表 RecyclerView 滚动的方向
    public String slideDirection = "";
    public boolean totalScrollRange = false;
    public int SortCheck = R.id.tv_moren;//默认排序
    public List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
    public final int INTSERT_BANNER_POS = 2;

    /**
     * With the constructor private, getInstance is the only way to create an instance.
     */
    private HomeParams() {

    }

    /**
     * Returns a new object on every call, so instances do not share state.
     */
    public static HomeParams getInstance() {
        return new HomeParams();
    }

    /**
     * Reads the stored game, quality switch and filter switch, converts the two layout sizes to
     * pixels, and builds both level-type maps; returns this so it can be chained after
     * getInstance.
     */
    public HomeParams initParams(Context context) {
        state = new State();
        QS_SWITCH = SPHelper.getFixedBoolean(context, CommonCode.QS_SWITCH, false);
        // Arrays.asList gives fixed-size lists, so calling add or remove on these throws
        // UnsupportedOperationException.
        suprGames = Arrays.asList("100", "107", "121", "124", "138", "133", "156");
        suprPeiGames = Arrays.asList("100", "107", "124", "156");
        GameName = SPHelper.getDefaultString(context, "GAME_NAME", "王者荣耀");
        // The stored id is an int, so it is turned into a string; with nothing stored this gives
        // "107", the same as the field's default.
        GameID = SPHelper.getDefaultInt(context, "GAME_ID", 107) + "";
        HIGHQUALITY = Util.getInstance().isOptGame(GameID);
        // FilterType is 1 when the stored switch is on and 0 otherwise.
        FilterType = SPHelper.getDefaultBoolean(context, "FilterSwitch", false) ? 1 : 0;
        emptyPdpx = AutoSizeUtils.mm2px(context, 100);
        padingTop = AutoSizeUtils.mm2px(context, 330);
        // Area is built from whichever game name was just loaded, for example the default name
        // followed by the all-zones suffix.
        Area = GameName + "全部区";
        creadLeveTypes();
        creadreverseLeveTypes();
        return this;
    }

    /**
     * Clears the search, tier, score, zone, sort and price filters; Follow, IsPub, OrderType and
     * the Screen label are left alone, and it returns this for chaining.
     */
    public HomeParams ResetAllParam() {
        screen = "-1";
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";
        levelType = "";
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        Sort = "排序";
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        PubRecommend = 0;
        return this;
    }

    /**
     * HIGHQUALITY is recomputed from the new id before the filters are reset; GameName and Area
     * are not updated here.
     */
    public void changeGame(String gameIdStr) {
        IsPub = 1;
        this.GameID = gameIdStr;
        Follow = "-1";
        OrderType = 0;
        HIGHQUALITY = Util.getInstance().isOptGame(GameID);
        ResetAllParam();
    }

    /**
     * Clears most filter values but not Sort, ZoneID or PGType, then sets the Screen label from
     * IsPub: the plain label when IsPub is 1, the filtered label otherwise.
     */
    public void nodata() {
        Price_Str = "";
        SearchStr = "";
        ETier = "";
        STier = "";
        Follow = "-1";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";
        levelType = "";
        score1 = "";
        score2 = "";
        if (IsPub == 1) {
            Screen = "筛选";
        } else {
            Screen = "已筛选";
        }
    }

    /**
     * Maps level-type names to codes; two names share code 103, and code 14 has no name in this
     * map.
     */
    public void creadLeveTypes() {
        leveTypes = new HashMap<>();
        leveTypes.put("不限", 0);
        leveTypes.put("排位", 10);
        leveTypes.put("晋级", 11);
        leveTypes.put("定位", 12);
        leveTypes.put("巅峰", 13);
        leveTypes.put("战力", 15);
        leveTypes.put("代币", 16);
        leveTypes.put("宝典", 17);
        leveTypes.put("峡谷", 18);
        leveTypes.put("国标", 1920);
        leveTypes.put("魔方", 21);
        leveTypes.put("魔神", 22);
        leveTypes.put("通行证", 23);
        leveTypes.put("段位", 100);
        leveTypes.put("场次", 101);
        leveTypes.put("女神陪练", 103);
        leveTypes.put("时长", 103);
        leveTypes.put("活动", 104);
        leveTypes.put("日常", 105);
        leveTypes.put("护航", 24);
        leveTypes.put("大金", 25);
        leveTypes.put("柯恩币", 26);
        leveTypes.put("等级", 27);
        leveTypes.put("赛季手册", 28);
        leveTypes.put("认知分", 29);
        leveTypes.put("推理", 30);
    }

    /**
     * Maps codes back to names; 103 is put twice and the later put wins, so 103 reads back as 时长,
     * and 14 maps to a name that has no forward entry.
     */
    public void creadreverseLeveTypes() {
        reverseLeveTypes = new HashMap<>();
        reverseLeveTypes.put(0, "不限");
        reverseLeveTypes.put(10, "排位");
        reverseLeveTypes.put(11, "晋级");
        reverseLeveTypes.put(12, "定位");
        reverseLeveTypes.put(13, "巅峰");
        reverseLeveTypes.put(14, "自定义");
        reverseLeveTypes.put(15, "战力");
        reverseLeveTypes.put(16, "代币");
        reverseLeveTypes.put(17, "宝典");
        reverseLeveTypes.put(18, "峡谷");
        reverseLeveTypes.put(1920, "国标");
        reverseLeveTypes.put(21, "魔方");
        reverseLeveTypes.put(22, "魔神");
        reverseLeveTypes.put(23, "通行证");
        reverseLeveTypes.put(24, "护航");
        reverseLeveTypes.put(25, "大金");
        reverseLeveTypes.put(26, "柯恩币");
        reverseLeveTypes.put(27, "等级");
        reverseLeveTypes.put(28, "赛季手册");
        reverseLeveTypes.put(29, "认知分");
        reverseLeveTypes.put(30, "推理");
        reverseLeveTypes.put(100, "段位");
        reverseLeveTypes.put(101, "场次");
        reverseLeveTypes.put(103, "女神");
        reverseLeveTypes.put(103, "时长");
        reverseLeveTypes.put(104, "活动");
        reverseLeveTypes.put(105, "日常");
    }

}
