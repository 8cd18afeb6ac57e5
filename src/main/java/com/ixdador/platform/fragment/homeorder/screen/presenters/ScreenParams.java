/*
 * Holds the filter-screen state as one shared instance. TransferParams hands over the Activity,
 * then initParmas reads the ScreenTransferEntity from its intent extra "screenTransferEntity" and
 * derives option lists and selected positions from it. Each display list pairs with a same-index
 * server list (priceList with priceList_sever, and so on), and each *Pos field indexes both; -1
 * marks typed custom bounds or no match. Because the instance is shared, any field a later
 * initParmas run does not assign keeps its earlier value.
 */
package com.ixdador.platform.fragment.homeorder.screen.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenEntity;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTransferEntity;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ScreenParams {
    public List<ScreenEntity> pageList;
    public String levelTypeValue = "";
    public int levelType2;
    public List<String> starGrades;
    public int starGradePos = 0;
    public List<String> endGrades;
    public int endGradePos = 0;
    public List<String> xgzd_Grades;
    public List<String> db_grades;
    public int db_gradePos = -1;

    public List<String> d_scoreRanges;
    public List<String> d_scoreRanges_sever;
    /**
     * Stays -1 when Score1 and Score2 match no preset pair; the typed bounds then go to
     * mixInputGrade and maxInputGrade. ry_scoreRangPos follows the same rule.
     */
    public int d_scoreRangPos = -1;
    public List<String> ry_scoreRanges;
    public List<String> ry_scoreRanges_sever;
    public int ry_scoreRangPos = -1;

    public List<String> priceList;
    public List<String> priceList_sever;
    public int pricePos = 0;
    public List<String> arbitRates;
    public List<String> arbitRates_sever;
    public int arbitRatePos = 0;
    public List<String> settlementTimes;
    public List<String> settlementTimes_server;
    public int settlementPos = 0;
    /**
     * Filled only when pricePos is -1, from a custom "min_max" price string.
     */
    public String mixInputPrice = "";
    public String maxInputPrice = "";
    public String mixInputGrade = "";
    public String maxInputGrade = "";

    public int GameID; //游戏的Id
    public boolean FilterSwitch;//筛选开关
    public boolean expand = false;
    public boolean haveOrderType = false;//如果是王者荣耀，默认有订单类型
    public boolean haveGamePei = false;
    public boolean haveHeros = false; //是否有英雄
    public boolean isclosetype = false;
    public boolean singleRank = false;


    public int IsPub = 0;
    public String pageNotice = "";

    public List<String> partHeroList_16;//默认显示的英雄
    public List<String> partHeroList_9;
    public ArrayList<String> checkHeros;
    public List<String> allHeroList;

    /**
     * Maps an order-type label to its numeric code, kept in insertion order so "不限" (0) comes
     * first.
     */
    public LinkedHashMap<String, Integer> orderTypeMaps;
    private ScreenTransferEntity screenResult;
    private Activity activity;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ScreenParams() {

    }

    public static ScreenParams getInstance() {
        return ScreenParamsHolder.INSTANCE;
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does once
     * on the first getInstance call.
     */
    public static class ScreenParamsHolder {
        public static final ScreenParams INSTANCE = new ScreenParams();
    }

    /**
     * Returns this so a call can be chained as getInstance().TransferParams(a).initParmas().
     */
    public ScreenParams TransferParams(Activity mactivity) {
        this.activity = mactivity;
        return this;
    }


    public void initParmas() {
        // Requires a prior TransferParams call. The extra must be present, or screenResult is null
        // and the next line throws.
        screenResult = (ScreenTransferEntity) activity.getIntent().getSerializableExtra("screenTransferEntity");
        // The Activity reference is dropped right after the read. A second initParmas without a
        // new TransferParams therefore throws a NullPointerException at getIntent.
        activity = null;

        // Any nonzero filter type turns the switch on.
        FilterSwitch = screenResult.getFilterType() == 0 ? false : true;
        GameID = screenResult.getGameID();
        IsPub = screenResult.getIsPub();
        pageNotice = screenResult.getPageNotice();
        isclosetype = screenResult.isIsclosetype();
        haveOrderType = GameID == 107;
        // True for levelType2 0 or 10, or for game 107 whatever its levelType2.
        singleRank = screenResult.getLevelType2() == 0 || screenResult.getLevelType2() == 10 || haveOrderType;
        haveHeros = GameID == 107 || GameID == 100;
        if (haveHeros) {
            initHeroDatas();
        }

        // The fixed lists must be built first, because the price step and the order-type step
        // search priceList_sever, starGrades and the score lists.
        initOrderTypeFixedParams();
        initPriceParams();
        if (haveOrderType) {
            initOrderTypeParams();
        }

        // indexOf gives -1 when the entity value is not in the server list. For example, PubCancel
        // "15" leaves arbitRatePos at -1.
        arbitRatePos = arbitRates_sever.indexOf(screenResult.getPubCancel());
        settlementPos = settlementTimes_server.indexOf(screenResult.getSettleHour());

    }


    private void initPriceParams() {
        // A preset match sets pricePos to its index. A custom range "min_max", e.g. "30_80", sets
        // pricePos to -1 with mixInputPrice "30" and maxInputPrice "80". Anything else falls back
        // to 0 ("不限"). Either side of '_' may be empty, e.g. "30_" gives maxInputPrice "".
        if (priceList_sever.contains(screenResult.getPrice_Str())) {
            pricePos = priceList_sever.indexOf(screenResult.getPrice_Str());
        } else {
            if (screenResult.getPrice_Str().contains("_")) {
                pricePos = -1;
                mixInputPrice = screenResult.getPrice_Str().split("_")[0];
                maxInputPrice = screenResult.getPrice_Str().split("_", -1)[1];
            } else {
                pricePos = 0;
            }

        }
    }

    /**
     * The shortened hero lists are filled only when the full list is longer than the cut.
     * Otherwise they stay empty and never copy the full list.
     */
    private void initHeroDatas() {
        allHeroList = screenResult.getHeroList();
        partHeroList_9 = new ArrayList<>();
        partHeroList_16 = new ArrayList<>();
        // With 20 heroes this gives 18 entries: "不限", heroes 0 to 15, then "全部英雄..". With exactly
        // 16 heroes it stays empty.
        if (allHeroList.size() > 16) {
            partHeroList_16.add("不限");
            partHeroList_16.addAll(allHeroList.subList(0, 16));
            partHeroList_16.add("全部英雄..");
        }

        if (allHeroList.size() > 9) {
            partHeroList_9.addAll(allHeroList.subList(0, 9));
        }

        checkHeros = screenResult.getCheckHeroValues();
    }

    /**
     * Builds orderTypeMaps for the current GameID. When IsPub is 6, a different label set is used
     * (codes such as 101 场次 and 103 时长).
     */
    private void initializeLevetypeMap() {
        switch (GameID) {
            case 100:
                orderTypeMaps = new LinkedHashMap<>();
                orderTypeMaps.put("不限", 0);
                if (IsPub == 6) {
                    orderTypeMaps.put("场次", 101);
                    orderTypeMaps.put("定位赛", 12);
                    orderTypeMaps.put("时长", 103);

                } else {
                    orderTypeMaps.put("排位赛", 10);
                    orderTypeMaps.put("定位赛", 12);
                    orderTypeMaps.put("代币", 16);
                }
                break;
            case 107://王者荣耀
                orderTypeMaps = new LinkedHashMap<>();
                orderTypeMaps.put("不限", 0);
                if (IsPub == 6) {
                    orderTypeMaps.put("段位", 100);
                    orderTypeMaps.put("场次", 101);
                    orderTypeMaps.put("时长", 103);
                } else {
                    orderTypeMaps.put("5V5排位赛", 10);
                    orderTypeMaps.put("10V10排位赛", 106);
                    orderTypeMaps.put("巅峰赛", 13);
                    orderTypeMaps.put("荣耀战力", 15);
                    orderTypeMaps.put("国标", 1920);
                }
                break;
            case 156:
                orderTypeMaps = new LinkedHashMap<>();
                orderTypeMaps.put("不限", 0);
                if (IsPub == 6) {
                    orderTypeMaps.put("段位", 100);
                    orderTypeMaps.put("场次", 101);
                    orderTypeMaps.put("时长", 103);
                } else {
                    orderTypeMaps.put("排位赛", 10);
                    orderTypeMaps.put("峡谷之巅", 18);
                }
                break;

            // For game 124, only the IsPub 6 case adds entries; otherwise the map holds just "不限".
            case 124:
                orderTypeMaps = new LinkedHashMap<>();
                orderTypeMaps.put("不限", 0);
                if (IsPub == 6) {
                    orderTypeMaps.put("段位", 100);
                    orderTypeMaps.put("时长", 103);
                }
                // For a GameID with no case, orderTypeMaps is left as it was before the call.
                break;
        }
    }

    /**
     * Grade lists are set only for games 107, 156 and 100. For any other game they keep their
     * earlier values, which are null on the first run. The price, arbitration and settlement lists
     * are set for every game.
     */
    private void initOrderTypeFixedParams() {
        switch (GameID) {
            case 107:
                starGrades = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
                endGrades = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
                d_scoreRanges = Arrays.asList("不限", "1200-1400分", "1401-1600分", "1601-1800分", "1801-2000分", "2001分以上");
                // Each entry is a "min_max" string that is compared with Score1 + "_" + Score2.
                // For example, scores 1401 and 1600 give "1401_1600", which is index 2.
                d_scoreRanges_sever = Arrays.asList("0_0", "1200_1400", "1401_1600", "1601_1800", "1801_2000", "2001_3000");
                ry_scoreRanges = Arrays.asList("不限", "2000分以内", "2001-5000分", "5001-7500分", "7501-9999分", "10000分以上");
                ry_scoreRanges_sever = Arrays.asList("0_0", "0_2000", "2001_5000", "5001_7500", "7501_9999", "10000_30000");
                break;

            case 156:
                starGrades = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                endGrades = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                xgzd_Grades = Arrays.asList("不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
                break;

            case 100:
                starGrades = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                endGrades = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                db_grades = Arrays.asList("不限", "禁止排位", "仅限匹配", "仅限云顶");
                break;
        }

        priceList = Arrays.asList("不限", "1-20元", "21-50元", "51-100元", "101-300元", "300元以上");
        priceList_sever = Arrays.asList("0", "1_20", "21_50", "51_100", "101_300", "301_10000");

        arbitRates = Arrays.asList("不限", "10%", "20%", "30%", "50%");
        arbitRates_sever = Arrays.asList("0", "10", "20", "30", "50");

        settlementTimes = Arrays.asList("不限", "6小时", "12小时", "24小时", "48小时");
        settlementTimes_server = Arrays.asList("0", "6", "12", "24", "48");
    }

    /**
     * Called only when haveOrderType is true, so GameID is 107 here.
     */
    private void initOrderTypeParams() {
        levelType2 = screenResult.getLevelType2();
        // An empty or null value from the entity becomes "不限".
        levelTypeValue = TextUtils.isEmpty(screenResult.getLevelTypeValue()) ? "不限" : screenResult.getLevelTypeValue();
        if (IsPub == 6) {
            if (Util.getInstance().isPeiTypeGame("" + GameID)) {
                if (haveGradeList()) {
                    // A tier found in starGrades selects its index: "钻石" gives 5. An unknown tier
                    // falls back to 0 ("不限").
                    starGradePos = starGrades.contains(screenResult.getSTier()) ? starGrades.indexOf(screenResult.getSTier()) : 0;
                    if (haveTargetGradeList()) endGradePos = endGrades.contains(screenResult.getETier()) ? endGrades.indexOf(screenResult.getETier()) : 0;
                    else endGradePos = 0;
                }
            } else {
                // When the game does not pass isPeiTypeGame, the type is forced to 10 and both
                // grade positions are reset to 0, ignoring the entity's tiers.
                levelType2 = 10;
                starGradePos = 0;
                endGradePos = 0;
            }

        } else {
            if (haveGradeList()) {
                starGradePos = starGrades.contains(screenResult.getSTier()) ? starGrades.indexOf(screenResult.getSTier()) : 0;
                if (haveTargetGradeList()) endGradePos = endGrades.contains(screenResult.getETier()) ? endGrades.indexOf(screenResult.getETier()) : 0;
                else endGradePos = 0;
            } else {
                // Reached when no grade list applies, which includes every close-type case. The
                // restore path then depends on the order-type code.
                switch (levelType2) {
                    case 13:
                        // Scores 1500 and 1700 give "1500_1700", which is not a preset. The
                        // position becomes -1 and the inputs become "1500" and "1700".
                        String scoreRange = screenResult.getScore1() + "_" + screenResult.getScore2();
                        if (d_scoreRanges_sever.contains(scoreRange)) {
                            d_scoreRangPos = d_scoreRanges_sever.indexOf(scoreRange);
                        } else {
                            d_scoreRangPos = -1;
                            mixInputGrade = screenResult.getScore1();
                            maxInputGrade = screenResult.getScore2();
                        }
                        break;

                    case 15:
                        scoreRange = screenResult.getScore1() + "_" + screenResult.getScore2();
                        if (ry_scoreRanges_sever.contains(scoreRange)) {
                            ry_scoreRangPos = ry_scoreRanges_sever.indexOf(scoreRange);
                        } else {
                            ry_scoreRangPos = -1;
                            mixInputGrade = screenResult.getScore1();
                            maxInputGrade = screenResult.getScore2();
                        }
                        break;

                    case 12:
                        // Unlike the branches above, this has no fallback to 0: an unknown tier
                        // yields -1.
                        starGradePos = starGrades.indexOf(screenResult.getSTier());
                        break;

                    case 16:
                        db_gradePos = db_grades.indexOf(screenResult.getSTier());
                        break;
                    case 18://峡谷之巅

                        starGradePos = xgzd_Grades.indexOf(screenResult.getSTier());
                        endGradePos = xgzd_Grades.indexOf(screenResult.getETier());

                        break;

                }

            }
        }

    }


    /**
     * Only game 107 can return true, and only when the entity is not close-type and levelType2 is
     * one of 0, 10, 18, 106, 100, 101 or 103. Games 156, 100 and every other game reach the final
     * return and get false.
     */
    public boolean haveGradeList() {
        if (!screenResult.isIsclosetype()) {
            switch (GameID) {
                case 107://王者荣耀--不一定有段位筛选
                    return levelType2 == 0 || levelType2 == 10 || levelType2 == 18 || levelType2 == 106 || levelType2 == 100 ||
                            levelType2 == 101 || levelType2 == 103;
                case 156:
                    break;
                default:
                    case 100:
                    break;
            }
        }
        return false;
    }

    /**
     * False only for codes 101 (场次) and 103 (时长). In those cases the target grade position is set
     * to 0 instead of being looked up.
     */
    public boolean haveTargetGradeList() {
        return levelType2 != 101 && levelType2 != 103;
    }

}
