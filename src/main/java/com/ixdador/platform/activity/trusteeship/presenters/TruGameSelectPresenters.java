package com.ixdador.platform.activity.trusteeship.presenters;

import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.bean.TgBean;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds selection state as fields only. There are no methods, so callers read and write the public
 * fields directly and nothing checks their values.
 */
public class TruGameSelectPresenters {
    /**
     * Game ids are kept as strings, so compare them with equals rather than ==.
     */
    public static final String GAME_ID_100 = "100";
    public static final String GAME_ID_101 = "101";
    public static final String GAME_ID_107 = "107";
    public static final String GAME_ID_110 = "110";
    public static final String GAME_ID_121 = "121";
    public static final String GAME_ID_124 = "124";
    public static final String GAME_ID_133 = "133";
    public static final String GAME_ID_136 = "136";
    public static final String GAME_ID_138 = "138";
    public static final String GAME_ID_156 = "156";
    public static final String GAME_ID_190 = "190";
    public static final String GAME_ID_194 = "194";
    public static final String GAME_ID_239 = "239";
    public static final String GAME_ID_314 = "314";


    public int orderType =1;
    public int duancang = 0;

    private String hyrz = "";
    private String inscriptionNum="";
    private String inscriptionNum_c="";
    private String inscriptionHeroes="";
    private String inscriptPeakedness="";

    private String olddw = "";//当前段位
    private int selectCurrentDuanLeftPos = 0;//选中的段位Pos
    private int selectCurrentDuanRihtPos = 0;//选中的段位Pos
    /**
     * The item positions start at -1 while the left and right positions start at 0. This lets -1
     * mark an item not yet picked without clashing with the first item at 0. The same holds for
     * the target item position.
     */
    private int selectCurrentDuanRihtItemPos = -1;//选中的段位Pos
    private int selectTargetDuanLeftPos = 0;//选中的段位Pos
    private int selectTargetDuanRihtPos = 0;//选中的段位Pos
    private int selectTargetDuanRihtItemPos = -1;//选中的段位Pos
    private String winnerNum = "";

    public String zldfsfens = "";
    public String zldfsfens_c = "";

    private AreaEntity startareaEntity, endareaEntity;

    public String cugameType = "";
    public String cugameType_c = "";
    public String jccgameType = "";
    public String xmfyaoq = "";

    /**
     * None of the list fields below is initialised here, so each stays null until assigned and
     * must be checked before use.
     */
    private List<String> gameIdList;

    private RlsHintPresenters presenters;
    public MachGradeModel starModel;
    public MachGradeModel endModel;
    //当前段位
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    //目标段位
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private List<GameTierBean.TierListBean> newlastSeasonDatas2;
    private List<String> screenings1,screenings2;
    private List<String> tongxlistdata;
    //段位
    private List<String> lastSeasonWheeldatas, lastSeasonWheeldatas2;
    private GameTierBean.TierListBean tierListBean2;
    // 游戏模式数据
    private List<String> gameModeDatas, gameModeDatas2, gameModejccDatas;

    private String wwqyDw;
    private List<String> lastwwqyDatas;

    private List<String> lastjccWheeldatas;
    private List<String> lastlolsyWheeldatas;

    //需求
    private List<String> needsWheeldatas, needsWheeldatas2;

    private List<TgBean> tgBeanList, tgBeanList2;

    private ArrayList<String> list;

    private int showTag = 0;

    //样式切换
    private String styleSwitch = "";

    private String enstr2="";
    private String start2="";

    private List<String> heroList;
    private List<HeroEntity> letters;
    private SelectCacheModel cacheModel;

}
