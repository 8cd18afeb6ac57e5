/*
 * Checks the current score a user types when posting an order against the current and target ranks
 * already picked, with one public entry method per game's scoring scheme. Each entry reads the
 * picked ranks from list (item type 6 for current, 7 for target). It then turns them into
 * positions in the tier lists or into fixed score bands, and tests whether the score falls inside
 * the allowed range. On failure most paths show a toast through ToastUtils and return false, while
 * true means the score passes. The parsing helpers write their results into instance fields that
 * the calling method reads right after, so every check depends on its parser having just run.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.ToastUtils;

import java.util.List;

/**
 * 发单-段位提示逻辑判断
 */
public class EditPopHintPresenters {

    /**
     * Only handleAceOrWarriorGrade reads this; the constructor always overwrites the default of 1.
     */
    public int typeOrder =1;

    /**
     * Picked form items; getGradeStr and getGradeStr2 scan it for the current (6) and target (7)
     * rank strings.
     */
    public List<ItemTypeEntity> list;
    /**
     * Tier names, each with its level list; getCutIndex and getGradePos match the current rank
     * string against these.
     */
    public List<GameTierBean.TierListBean> currentDuanTierList;
    public List<GameTierBean.TierListBean> targetDuanTierList;

    public EditPopHintPresenters(int typeOrder,List<ItemTypeEntity> list, List<GameTierBean.TierListBean> currentDuanTierList, List<GameTierBean.TierListBean> targetDuanTierList){
        this.typeOrder = typeOrder;
        this.list = list;
        this.currentDuanTierList = currentDuanTierList;
        this.targetDuanTierList = targetDuanTierList;
    }

    /**
     * Index of the matched tier and of the level inside it, set by getCutIndex. A lookup that
     * finds no match leaves them holding their earlier values, so cduanPos3 can stay -1 or carry
     * over from a previous call.
     */
    int cduanPos1 = 0;
    int cduanPos3 = -1;


    /**
     * Left and right parts of the current rank string, such as tier and level, as split by
     * getCutIndex.
     */
    String curLeftValue ="";
    String curRightValue = "";
    /**
     * Splits curStr into tier and level, then finds their indices in currentDuanTierList. With no
     * space, for example "车神3" with splitStr "车神", the tier becomes "车神" and the level becomes
     * "3".
     */
    private void getCutIndex(String curStr,String  splitStr) {

        String curduan = curStr;
        String split = splitStr;
        boolean containsCKDC = curduan.contains(" ");
        // A string with a space is split on it and needs at least two parts; otherwise splitStr is
        // taken as the tier name and removed from the string.
        if (containsCKDC) {
            String[] curList = curduan.split(" ");
            curLeftValue = curList[0];
            curRightValue = curList[1];
        } else {
            curLeftValue = split;
            curRightValue = curduan.replace(split, "");
        }

        // Tier names must match exactly, and the search stops at the first matching tier whether
        // or not a level inside it matches.
        for (int i = 0; i < currentDuanTierList.size(); i++) {
            GameTierBean.TierListBean tierListBean = currentDuanTierList.get(i);
            if (tierListBean.getTierName().equals(curLeftValue)) {
                cduanPos1 = i;
                for (int j = 0; j < tierListBean.getLevelList().size(); j++) {
                    GameTierBean.TierListBean.LevelListBean tierChild = tierListBean.getLevelList().get(j);
                    if (tierChild.getLevelName().equals(curRightValue)){
                        cduanPos3 = j;
                        return;
                    }
                }
                return;
            }
        }

    }


    /**
     * Tier and number parts of the target rank string, filled by getTagValue.
     */
    String tagLeftValue = "";
    String tagRightValue = "";
    /**
     * Expects "tier number", for example "传说 4500", so that the second part can be parsed as the
     * target's score.
     */
    private void getTagValue(String targetDuan) {
        String tagetDuanStr = targetDuan;
        String[] tagetList = tagetDuanStr.split(" ");
        tagLeftValue = tagetList[0];
        tagRightValue = tagetList[1];
    }

    /**
     * Returns the value of the first item with a non-empty value that matches itemType, or "" if
     * there is none. Items of type 44 hold both ranks: value1 answers 6 and value2 answers 7.
     */
    private String getGradeStr(int itemType) {
        if (list == null || list.isEmpty()) return "";
        for (ItemTypeEntity tierListBean : list) {
            // The skip is decided by getValue even for type 44 items, whose answers come from
            // value1 and value2.
            if (!"".equals(tierListBean.getValue())) {
                // A type 44 item asked for any type other than 6 or 7 is passed over and the loop
                // goes on.
                if (tierListBean.getItemType() == 44) {
                    if (itemType == 6) {
                        return tierListBean.getValue1();
                    }
                    if (itemType == 7) {
                        return tierListBean.getValue2();
                    }
                } else if (itemType == tierListBean.getItemType()) {
                    return tierListBean.getValue();
                }
            }
        }
        return "";
    }
    /**
     * Same lookup as getGradeStr, but the combined current/target item has type 444.
     */
    private String getGradeStr2(int itemType) {
        if (list == null || list.isEmpty()) return "";
        for (ItemTypeEntity tierListBean : list) {
            if (!"".equals(tierListBean.getValue())) {
                if (tierListBean.getItemType() == 444) {
                    if (itemType == 6) {
                        return tierListBean.getValue1();
                    }
                    if (itemType == 7) {
                        return tierListBean.getValue2();
                    }
                } else if (itemType == tierListBean.getItemType()) {
                    return tierListBean.getValue();
                }
            }
        }
        return "";
    }


    /**
     * Requires a picked current rank and a non-empty score. Only a current tier containing "车神" is
     * range-checked, against 0 up to the target's number minus one, or 4999 with no target. Any
     * other tier passes, and a non-numeric score throws NumberFormatException.
     */
    public boolean setGoGoCarGameHint(String scoreStr) {
        boolean isIntError = true;
        String curStr = getGradeStr(6);
        if (TextUtils.isEmpty(curStr)) {
            setHintValue("请先选择当前段位");
            return false;
        }
        getCutIndex(curStr,"车神");
        if (!TextUtils.isEmpty(scoreStr)) {
            int score = Integer.parseInt(scoreStr);
            if (curLeftValue.contains("车神")) {
                return intputTagetGradeOver(0, 5000, score);
            }

        } else {
            setHintValue("输入的分数不能空哦");
            isIntError = false;
        }

        return isIntError;
    }

    /**
     * Type 1 reads ranks through getGradeStr and any other type through getGradeStr2.
     */
    public boolean MeetsTheScore_156(int  type,String scoreStr) {
        boolean isIntError = true;
        String curStr = "";
        if(type==1){
            curStr = getGradeStr(6);
        }else{
            curStr = getGradeStr2(6);
        }
        if (TextUtils.isEmpty(curStr)) {
            setHintValue("请先选择当前段位");
            return false;
        }

        getCutIndex(curStr,"传说");
        if (!TextUtils.isEmpty(scoreStr)) {
            int score = Integer.parseInt(scoreStr);
            if (curLeftValue.contains("传说")) {
                // The four-argument overload is called directly so that type 2 takes its target
                // from getGradeStr2. For example, a target "传说 4500" gives the range 4000-4499.
                return intputTagetGradeOver(4000, 10000, score, type == 1 ? getGradeStr(7) : getGradeStr2(7));
            } else {
                // 每个大段位 800 分，每个小段位 200 分
                int downScore = cduanPos1 * 800 + cduanPos3 * 200;
                // Each level spans 200 points. For example, cduanPos1 2 and cduanPos3 1 give 1600
                // + 200 = 1800, so the range is 1800-1999.
                int upScore = downScore + 199;
                if (score > upScore || score < downScore) {
                    setHintValue("请输入当前分数" + downScore + "-" + upScore);
                    isIntError = false;
                }
            }
        } else {
            setHintValue("输入的分数不能空哦");
            isIntError = false;
        }

        return isIntError;
    }


    /**
     * An empty score skips all checks and returns true. A target written as "传奇 N" passes N-1 as
     * the legend band's upper bound; otherwise -1 is passed.
     */
    public boolean setcyhxGameHint(String scoreStr) {
        boolean isIntError = true;

        if (!"".equals(scoreStr)) {
            int score = 0;

            String duanA = getGradeStr(6);

            String duanB = getGradeStr(7);
            String typeStr = "";
            // The trailing space matters: only "传奇 " followed by a number is parsed, and a
            // non-numeric remainder throws NumberFormatException.
            if (duanB.contains("传奇 ")) {
                String duanBInt = duanB.replace("传奇 ", "");
                int num = 0;
                num = Integer.parseInt(duanBInt) - 1;
                typeStr = setCFGamenHint(scoreStr, duanA, num);
            } else {
                typeStr = setCFGamenHint(scoreStr, duanA, -1);
            }

            // "-1" from setCFGamenHint has no '&', so an empty score skips the range test.
            if (typeStr.contains("&")) {
                String[] strList = typeStr.split("&");
                score = Integer.parseInt(strList[0]);
                int overScore = Integer.parseInt(strList[1]);
                int underScore = Integer.parseInt(strList[2]);

                String intCD = underScore + "-" + overScore;
                if (score > overScore || score < underScore) {
                    setHintValue("请输入当前分数" + duanA + "-" + intCD);
                    isIntError = false;
                }
            }
        }
        return isIntError;
    }

    /**
     * Encodes the result as "score&over&under", for example "1750&1899&1700" for 专家S, or "-1" when
     * scoreStr is empty. The bands below are fixed, inclusive and 100 or 200 wide.
     */
    public String setCFGamenHint(String scoreStr, String duanA, int num) {

        String typeStr = "";
        // 传奇段位的上限沿用传入的 num
        int overScore = num;
        int underScore = 0;
        int score = -1;
        if (!TextUtils.isEmpty(scoreStr)) {
            score = Integer.parseInt(scoreStr);

            if (duanA.equals("新锐")) {
                overScore = 1299;
                underScore = 1000;
            } else if (duanA.equals("精英")) {
                overScore = 1499;
                underScore = 1300;
            } else if (duanA.equals("专家")) {
                overScore = 1699;
                underScore = 1500;
            } else if (duanA.equals("专家S")) {
                overScore = 1899;
                underScore = 1700;
            } else if (duanA.equals("大师")) {
                overScore = 1999;
                underScore = 1900;
            } else if (duanA.equals("大师S")) {
                overScore = 2099;
                underScore = 2000;
            } else if (duanA.equals("大师SS")) {
                overScore = 2199;
                underScore = 2100;
            } else if (duanA.equals("枪王")) {
                overScore = 2299;
                underScore = 2200;
            } else if (duanA.equals("枪王S")) {
                overScore = 2399;
                underScore = 2300;
            } else if (duanA.equals("枪王SS")) {
                overScore = 2499;
                underScore = 2400;
            } else if (duanA.equals("枪王SSS")) {
                overScore = 2599;
                underScore = 2500;
            } else if (duanA.equals("枪皇")) {
                overScore = 2699;
                underScore = 2600;
            } else if (duanA.equals("枪皇S")) {
                overScore = 2799;
                underScore = 2700;
            } else if (duanA.equals("枪皇SS")) {
                overScore = 2899;
                underScore = 2800;
            } else if (duanA.equals("枪皇SSS")) {
                overScore = 2999;
                underScore = 2900;
            } else if (duanA.equals("枪圣")) {
                overScore = 3099;
                underScore = 3000;
            } else if (duanA.equals("枪圣S")) {
                overScore = 3199;
                underScore = 3100;
            } else if (duanA.equals("枪圣SS")) {
                overScore = 3299;
                underScore = 3200;
            } else if (duanA.equals("枪圣SSS")) {
                overScore = 3399;
                underScore = 3300;
            } else if (duanA.equals("枪神")) {
                overScore = 3599;
                underScore = 3400;
            } else if (duanA.equals("传奇")) {
                underScore = 3600;
            } else {
                overScore = 0;
                underScore = 0;
            }
            typeStr = score + "&" + overScore + "&" + underScore;
        } else {
            typeStr = "-1";
        }
        return typeStr;
    }

    /**
     * Checks the score against downRange and the upper bound. With a target such as
     * "X 3000", tagetMax is 2999. With no target, it is upRange - 1.
     */
    private boolean intputTagetGradeOver(int downRange,int upRange,int score) {
        // Takes the target from getGradeStr(7), the type 44 path.
        return intputTagetGradeOver(downRange, upRange, score, getGradeStr(7));
    }

    /**
     * Returns false through setHintValue after showing the toast.
     */
    private boolean intputTagetGradeOver(int downRange,int upRange,int score,String tagetDuanStr) {
        boolean isIntError;
        int tagetMax = upRange-1;
        if (!TextUtils.isEmpty(tagetDuanStr)) {
            getTagValue(tagetDuanStr);
            // A target given without a space or with a non-numeric second part throws here.
            tagetMax = Integer.parseInt(tagRightValue) - 1;
        }
        String setIntStr = downRange+"-"+tagetMax;
        if (score > tagetMax || score < downRange) {
            isIntError = setHintValue("请输入当前分数"+setIntStr);
        } else {
            isIntError = true;
        }
        return isIntError;
    }

    /**
     * An empty score returns true without checking. A missing current rank shows a toast and
     * returns false.
     */
    public boolean setHyGamenHint(String scoreStr) {
        boolean isIntError = true;
        if (!TextUtils.isEmpty(scoreStr)) {

            String curStr = getGradeStr(6);
            if (TextUtils.isEmpty(curStr)) {
                ToastUtils.showShort("请选择当前段位");
                return false;
            }
            // getCutIndex must run before the tier tests below, because they read curLeftValue and
            // cduanPos3.
            getCutIndex(curStr,"超影");
            int scoreInt = Integer.parseInt(scoreStr);
            // 超影
            String targetStr = "";
                int Intnum = 0;
                if (curLeftValue.contains("超影")) {

                    // The top tier is checked against 2400 up to the target's number minus one, or
                    // 2999 with no target.
                    return intputTagetGradeOver(2400, 3000,scoreInt);
                } else if (curLeftValue.contains("见习")) {
                    // Each level adds 100 to the tier's base. For example, level index 2 of 见习
                    // gives 300 + 599 = 899, checked by setHuoyingHint as 800-899.
                    Intnum = ((cduanPos3 + 1) * 100) + 599;
                    targetStr = curLeftValue + curRightValue;
                } else if (curLeftValue.contains("下忍")) {
                    Intnum = ((cduanPos3 + 1) * 100) + 899;
                    targetStr = curLeftValue + curRightValue;
                } else if (curLeftValue.contains("中忍")) {
                    Intnum = ((cduanPos3 + 1) * 100) + 1199;
                    targetStr = curLeftValue + curRightValue;
                } else if (curLeftValue.contains("上忍")) {
                    Intnum = ((cduanPos3 + 1) * 100) + 1499;
                    targetStr = curLeftValue + curRightValue;
                } else if (curLeftValue.contains("暗部")) {
                    Intnum = ((cduanPos3 + 1) * 100) + 1799;
                    targetStr = curLeftValue + curRightValue;
                } else {
                    Intnum = ((cduanPos3 + 1) * 100) + 2099;
                    targetStr = curLeftValue + curRightValue;
                }
                if(!setHuoyingHint(targetStr,scoreInt,Intnum)){
                    isIntError = false;
                }
        }
        return isIntError;
    }

    /**
     * Accepts Intnum-99 to Intnum inclusive, which is 100 scores, and names the rank in the toast
     * when the score falls outside.
     */
    private boolean setHuoyingHint(String targetStr,int scoreInt,int Intnum) {
        boolean isIntError = true;
        int interDown = 0;
        interDown = Intnum - 99;
        String setIntStr = interDown + "-" + Intnum;
        if (scoreInt > Intnum || scoreInt < interDown) {
            ToastUtils.showShort("您填写的分数与段位不符，" +targetStr+ "分数区间在" + setIntStr + "分，请正确填写");
            isIntError = false;
        }
        return isIntError;
    }



    /**
     * Returns the level's index within its tier, taking the first tier in list order whose name
     * appears in curStr and the first of its levels whose name appears there too. Matching is by
     * substring, not equality.
     */
    private int getGradePos(List<GameTierBean.TierListBean> tierList, String curStr) {
        if (tierList == null || tierList.isEmpty()) return -1;

            // The null/empty check is on the argument while the loop reads currentDuanTierList;
            // the only caller passes that same list.
            for (GameTierBean.TierListBean tierListBean : currentDuanTierList) {
                String tierName = tierListBean.getTierName();
                if (curStr.contains(tierName)) {
                    for (GameTierBean.TierListBean.LevelListBean tierChild : tierListBean.getLevelList()) {
                        String levelName = tierChild.getLevelName();
                        if (curStr.contains(levelName)) {
                            return tierListBean.getLevelList().indexOf(tierChild);
                        }
                    }
                }
            }

        return -1;
    }


    /**
     * Ranks containing 王牌 or 战神 are checked against score bounds, and every other rank against a
     * 101-point band worked out from its tier and level.
     */
    public boolean setCJGamenHint(String scoreStr) {
        String curStr = getGradeStr(6);
        if (curStr.contains("王牌") || curStr.contains("战神")) {
            return handleAceOrWarriorGrade(curStr, scoreStr);
        } else {
            return handleRegularGrade(curStr, scoreStr);
        }
    }

    // region 辅助方法
    private boolean handleAceOrWarriorGrade(String curStr, String scoreStr) {
        // An empty score is rejected here without a toast.
        if (TextUtils.isEmpty(scoreStr)) return false;
        
        int score = Integer.parseInt(scoreStr);
        int defaultMinScore = 4200;
        
        // typeOrder is read only here. The hint shows maxScore - 1, the highest score that
        // passes.
        if (curStr.contains("王牌") && typeOrder == 2) {
            return validateAceGradeRange(score, defaultMinScore, 10000);
        } else {
            return validateTargetGradeRange(score, defaultMinScore);
        }
    }

    /**
     * An unmatched current rank fails without a toast, while an empty score passes once the rank
     * has matched.
     */
    private boolean handleRegularGrade(String curStr, String scoreStr) {
        int curPos = getGradePos(currentDuanTierList, curStr);
        if (curPos == -1) return false;

        if (TextUtils.isEmpty(scoreStr)) return true;

        int score = Integer.parseInt(scoreStr);
        int contrastGrows = calculateContrastGrade(curStr, curPos);
        
        return validateGradeRange(curStr, score, contrastGrows);
    }

    /**
     * For example, 黄金 at level index 2 gives 300 + 2200 = 2500. setCjHint then accepts 2400-2500.
     * 白银 is tested before 黄金 and 白金, and tiers not listed use 1200.
     */
    private int calculateContrastGrade(String curStr, int curPos) {
        int baseValue = 0;
        if (curStr.contains("白银")) baseValue = 1700;
        else if (curStr.contains("黄金")) baseValue = 2200;
        else if (curStr.contains("白金") || curStr.contains("铂金")) baseValue = 2700;
        else if (curStr.contains("星钻")) baseValue = 3200;
        else if (curStr.contains("皇冠")) baseValue = 3700;
        else baseValue = 1200;
        
        return (curPos + 1) * 100 + baseValue;
    }

    private boolean validateAceGradeRange(int score, int minScore, int maxScore) {
        if (score >= maxScore || score < minScore) {
            setHintValue("请输入当前分数" + minScore + "-" + (maxScore - 1));
            return false;
        }
        return true;
    }

    /**
     * The passing range is minScore up to the target's number minus one, for example 4200-4599 for
     * a target level "4600". A target that cannot be resolved fails without a toast.
     */
    private boolean validateTargetGradeRange(int score, int minScore) {
        int targetGrow = findTargetGrade(getGradeStr(7));
        if (targetGrow == -1) return false;
        
        // A score equal to the target gets its own message and is never accepted.
        if (score == targetGrow) {
            setHintValue("您填写的分数与目标段位相同，请正确填写");
            return false;
        }
        
        if (score > targetGrow || score < minScore) {
            setHintValue("请输入当前分数，" + minScore + "-" + (targetGrow - 1));
            return false;
        }
        return true;
    }

    /**
     * Returns the first matched level name parsed as an integer, so target level names must be
     * numeric; -1 means no tier/level pair appears in tagetDuanStr.
     */
    private int findTargetGrade(String tagetDuanStr) {
        if (targetDuanTierList == null || targetDuanTierList.isEmpty()) {
            return -1;
        }
        
        for (GameTierBean.TierListBean tierListBean : targetDuanTierList) {
            if (tagetDuanStr.contains(tierListBean.getTierName())) {
                for (GameTierBean.TierListBean.LevelListBean tierChild : tierListBean.getLevelList()) {
                    if (tagetDuanStr.contains(tierChild.getLevelName())) {
                        return Integer.parseInt(tierChild.getLevelName());
                    }
                }
            }
        }
        return -1;
    }

    private boolean validateGradeRange(String curStr, int score, int contrastGrows) {
        return setCjHint(curStr, score, contrastGrows);
    }
    // endregion

    private boolean setCjHint(String targetStr, int scoreInt, int Intnum) {
        boolean isIntError = true;
        int interDown = 0;
        interDown = Intnum - 100;
        String setIntStr = interDown + "-" + Intnum;
        if (scoreInt > Intnum || scoreInt < interDown) {
            setHintValue("您填写的分数与段位不符，" +targetStr+ "分数区间在" + setIntStr + "分，请正确填写");
            isIntError = false;
        }
        return isIntError;
    }


    /**
     * Always returns false, so callers can show a message and report failure in a single
     * expression.
     */
    private boolean setHintValue(String hintStr) {
        boolean isLegal = false;
        ToastUtils.showShort(hintStr);
        return isLegal;
    }





}
