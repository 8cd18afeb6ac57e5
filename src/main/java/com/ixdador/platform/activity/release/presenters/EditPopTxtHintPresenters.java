/*
 * Builds the prompt that tells a user which current score or win-point range to enter, based on
 * the current and target grades picked in a release form. Each public hint method reads the picked
 * grades from the shared ItemTypeEntity list through getGradeStr or getGradeStr2. It then locates
 * them in the tier lists and turns the tier/level position, or the target's number, into a "please
 * enter current score X-Y" string. When a needed grade is missing, most methods show a toast and
 * return an empty string. getCutIndex writes its results into package fields that the caller reads
 * right after, so it must run before those fields are used.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.ToastUtils;

import java.util.List;

/**
 * Holds the form items and tier lists handed to the constructor; apart from the parse fields set
 * by getCutIndex and getTagValue, the hint methods keep no state between calls.
 */
public class EditPopTxtHintPresenters {
    /**
     * Read by the ace branch of setCJGamenHint; MeetsTheScore_156 takes its own typeOrder argument
     * instead, so this field does not affect it.
     */
    public int typeOrder = 1;
    public List<ItemTypeEntity> list;
    /**
     * Tiers for the current grade; getCutIndex and getGradePos search it, and getCutIndex requires
     * it to be non-null.
     */
    public List<GameTierBean.TierListBean> currentDuanTierList;
    /**
     * Tiers for the target grade; findTargetGrade parses their level names as integers.
     */
    public List<GameTierBean.TierListBean> targetDuanTierList;


    public EditPopTxtHintPresenters(int typeOrder, List<ItemTypeEntity> list,
                                    List<GameTierBean.TierListBean> currentDuanTierList, List<GameTierBean.TierListBean> targetDuanTierList) {
        this.typeOrder = typeOrder;
        this.list = list;
        this.currentDuanTierList = currentDuanTierList;
        this.targetDuanTierList = targetDuanTierList;
    }


    /**
     * A typeOrder of 1 reads the grades through the item-type 44 lookup, any other value through
     * the 444 lookup. For the 传说 tier the upper bound comes from the target's number; otherwise
     * each tier step adds 800 and each level step 200, giving a 200-point band. Example: cduanPos1
     * 2 and cduanPos3 1 give 1800, so the hint reads 1800-1999.
     */
    public String MeetsTheScore_156(int typeOrder) {
        String CurrentGradeStr = "";
        if(typeOrder ==1){
            CurrentGradeStr = getGradeStr(6);
        }else {
            CurrentGradeStr = getGradeStr2(6);
        }

        if (TextUtils.isEmpty(CurrentGradeStr)) {
            setHintValue("请选择当前段位");
            return "";
        }
        // A grade with no space is always filed under 传说 by getCutIndex, so it also takes the
        // first branch below.
        getCutIndex(CurrentGradeStr, "传说");
        if (curLeftValue.contains("传说")) {
            // With target "传说 5000" this yields 4000-4999; with no target it falls back to
            // 4000-9999.
            return intputTagetGradeOver(4000, 10000, typeOrder == 1 ? getGradeStr(7) : getGradeStr2(7));
        } else {
            // 通用计算方式： 起始分数 = 800×cduanPos1 + 200×cduanPos3
            int startScore = (cduanPos1) * 800 + (cduanPos3) * 200;
            return "请输入当前分数" + startScore + "-" + (startScore + 199);
        }
    }


    /**
     * Each tier below 超影 spans three 100-point levels, starting 300 above the previous tier.
     * Example: 下忍 at level index 1 gives 200 + 899 = 1099, so the hint reads 1000-1099.
     */
    public String setHyGamenHint() {
        String CurrentGradeStr = getGradeStr(6);
        if (TextUtils.isEmpty(CurrentGradeStr)) {
            // Shows the toast directly rather than through setHintValue; the visible effect is the
            // same.
            ToastUtils.showShort("请选择当前段位");
            return "";
        }
        getCutIndex(CurrentGradeStr, "超影");
        int startScore = 0;
        if (curLeftValue.contains("超影")) {
            // The top tier starts at 2400 and is capped by the target's number minus one, or at
            // 2999 when there is no target.
            startScore = 2400;
            return intputTagetGradeOver(startScore, 3000);
        } else {
            if (curLeftValue.contains("见习")) {
                startScore = (cduanPos3 + 1) * 100 + 599;
            } else if (curLeftValue.contains("下忍")) {
                startScore = (cduanPos3 + 1) * 100 + 899;
            } else if (curLeftValue.contains("中忍")) {
                startScore = (cduanPos3 + 1) * 100 + 1199;
            } else if (curLeftValue.contains("上忍")) {
                startScore = (cduanPos3 + 1) * 100 + 1499;
            } else if (curLeftValue.contains("暗部")) {
                startScore = (cduanPos3 + 1) * 100 + 1799;
            } else {
                startScore = (cduanPos3 + 1) * 100 + 2099;
            }
            return "请输入当前分数" + (startScore - 99) + "-" + startScore;
        }
    }

    /**
     * 穿越火线
     */
    public String setCFGamenHint(String grade, int maxScore) {
        // The grade is matched by exact string, so extra text or spaces fall to the else branch
        // and produce 0—0. Bands are wider at the bottom (新锐 1000-1299) and mostly 100 points from
        // 大师 upward.
        int minScore = 0;
        if (grade.equals("新锐")) {
            maxScore = 1299;
            minScore = 1000;
        } else if (grade.equals("精英")) {
            maxScore = 1499;
            minScore = 1300;
        } else if (grade.equals("专家")) {
            maxScore = 1699;
            minScore = 1500;
        } else if (grade.equals("专家S")) {
            maxScore = 1899;
            minScore = 1700;
        } else if (grade.equals("大师")) {
            maxScore = 1999;
            minScore = 1900;
        } else if (grade.equals("大师S")) {
            maxScore = 2099;
            minScore = 2000;
        } else if (grade.equals("大师SS")) {
            maxScore = 2199;
            minScore = 2100;
        } else if (grade.equals("枪王")) {
            maxScore = 2299;
            minScore = 2200;
        } else if (grade.equals("枪王S")) {
            maxScore = 2399;
            minScore = 2300;
        } else if (grade.equals("枪王SS")) {
            maxScore = 2499;
            minScore = 2400;
        } else if (grade.equals("枪王SSS")) {
            maxScore = 2599;
            minScore = 2500;
        } else if (grade.equals("枪皇")) {
            maxScore = 2699;
            minScore = 2600;
        } else if (grade.equals("枪皇S")) {
            maxScore = 2799;
            minScore = 2700;
        } else if (grade.equals("枪皇SS")) {
            maxScore = 2899;
            minScore = 2800;
        } else if (grade.equals("枪皇SSS")) {
            maxScore = 2999;
            minScore = 2900;
        } else if (grade.equals("枪圣")) {
            maxScore = 3099;
            minScore = 3000;
        } else if (grade.equals("枪圣S")) {
            maxScore = 3199;
            minScore = 3100;
        } else if (grade.equals("枪圣SS")) {
            maxScore = 3299;
            minScore = 3200;
        } else if (grade.equals("枪圣SSS")) {
            maxScore = 3399;
            minScore = 3300;
        } else if (grade.equals("枪神")) {
            maxScore = 3599;
            minScore = 3400;
        } else if (grade.equals("传奇")) {
            // 传奇的上限由目标段位传入
            minScore = 3600;
        } else {
            maxScore = 0;
        }

        // For 传奇 the caller's maxScore is kept as the upper bound. This hint uses an em dash and a
        // 分 suffix, unlike the other methods.
        return "请输入当前分数" + minScore + "—" + maxScore + "分";
    }

    /**
     * 穿越火线
     */
    public String setcyhxGameHint() {
        String currentGrade = getGradeStr(6);
        int maxScore = -1;
        String currentTagetGrade = getGradeStr(7);
        // Strips "传奇 " from the target and parses the rest; a remainder that is not a plain
        // integer makes Integer.parseInt throw NumberFormatException. Example: "传奇 3800" gives
        // maxScore 3799, and any other target leaves -1.
        if (currentTagetGrade.contains("传奇 ")) {
            String ggg = currentTagetGrade.replace("传奇 ", "");
            int goalGradeScore = Integer.parseInt(ggg);
            maxScore = goalGradeScore - 1;
        }
        return setCFGamenHint(currentGrade, maxScore);
    }


    public String setCJGamenHint() {
        String currentGradeStr = getGradeStr(6);
        // 王牌 and 战神 grades start at 4200 and go to the open-ended branch; all others use the
        // level-position formula.
        if (currentGradeStr.contains("王牌") || currentGradeStr.contains("战神")) {
            return handleAceOrWarriorGrade(currentGradeStr);
        }
        return handleRegularGrade(currentGradeStr);
    }

    private String handleAceOrWarriorGrade(String currentGradeStr) {
        int minScore = 4200;
        // Uses the field typeOrder. Only a 王牌 grade in order 2 gets the fixed 4200-9999 range; 战神,
        // or 王牌 in any other order, needs a target number.
        if (currentGradeStr.contains("王牌") && typeOrder == 2) {
            int maxScore = 9999;
            return validateAceGradeRange(minScore, maxScore);
        }
        return validateTargetGradeRange(minScore);
    }

    private String handleRegularGrade(String currentGradeStr) {
        // gradePos is the level's index within its tier, not a tier index; calculateContrastGrade
        // picks the tier from the grade text.
        int gradePos = getGradePos(currentDuanTierList, currentGradeStr);
        if (gradePos == -1) {
            setHintValue("请选择当前段位");
            return "";
        }
        int necessGrade = calculateContrastGrade(currentGradeStr, gradePos);

        // Both ends come from necessGrade, so the range covers 101 values.
        return "请输入当前分数" + (necessGrade - 100) + "-" + necessGrade;
    }

    /**
     * Adds a fixed per-tier base to 100 per level. Example: 黄金 at level index 0 gives 100 + 2200 =
     * 2300, shown as 2200-2300; an unlisted tier at index 1 gives 200 + 1200 = 1400. 白金 and 铂金
     * share one base.
     */
    private int calculateContrastGrade(String currentGradeStr, int gradePos) {
        if (currentGradeStr.contains("白银")) {
            return (gradePos + 1) * 100 + 1600+100;
        } else if (currentGradeStr.contains("黄金")) {
            return (gradePos + 1) * 100 + 2000+200;
        } else if (currentGradeStr.contains("白金") || currentGradeStr.contains("铂金")) {
            return (gradePos + 1) * 100 + 2500+200;
        } else if (currentGradeStr.contains("星钻")) {
            return (gradePos + 1) * 100 + 3000+200;
        } else if (currentGradeStr.contains("皇冠")) {
            return (gradePos + 1) * 100 + 3500+200;
        } else {
            return (gradePos + 1) * 100 + 1000+200;
        }
    }

    private String validateAceGradeRange(int minScore, int maxScore) {
        return "请输入当前分数" + minScore + "-" + maxScore;
    }

    /**
     * The upper bound is one below the number from findTargetGrade: a target level of 4800 gives
     * 4200-4799.
     */
    private String validateTargetGradeRange(int minScore) {
        String targetGradeStr = getGradeStr(7);
        int tagetGradeScore = findTargetGrade(targetGradeStr);
        if (tagetGradeScore == -1) {
            setHintValue("请选择目标段位");
            return "";
        }
        int maxScore = tagetGradeScore - 1;
        return "请输入当前分数" + minScore + "-" + maxScore;
    }

    /**
     * Returns the first level whose name appears in the target string, within a tier whose name
     * also appears. The level name is parsed as an integer, so a matching non-numeric name throws
     * NumberFormatException. A matching tier with no matching level is passed over and the search
     * continues.
     */
    private int findTargetGrade(String targetGradeStr) {
        if (targetDuanTierList == null || targetDuanTierList.isEmpty()) {
            return -1;
        }
        for (GameTierBean.TierListBean tier : targetDuanTierList) {
            if (targetGradeStr.contains(tier.getTierName())) {
                for (GameTierBean.TierListBean.LevelListBean level : tier.getLevelList()) {
                    if (targetGradeStr.contains(level.getLevelName())) {
                        return Integer.parseInt(level.getLevelName());
                    }
                }
            }
        }
        return -1;
    }


    public String setGoGoCarGameHint() {
        String CurrentGradeStr = getGradeStr(6);
        if (TextUtils.isEmpty(CurrentGradeStr)) {
            setHintValue("请选择当前段位");
            return "";
        }
        getCutIndex(CurrentGradeStr, "车神");
        int minScore = 0;
        int maxScore = 5000;
        // Gives a range only for the 车神 tier: 0 up to the target's number minus one, or 0-4999
        // without a target. Any other grade returns an empty string with no toast.
        if (curLeftValue.contains("车神"))
            return intputTagetGradeOver(minScore, maxScore);
        return "";
    }


    public String meetsTheScore_138() {
        String CurrentGradeStr = getGradeStr(6);
        if (TextUtils.isEmpty(CurrentGradeStr)) {
            setHintValue("请选择当前段位");
            return "";
        }
        // Only the 大师 tier gets a range capped below the target; every other tier gets 0-99.
        if (CurrentGradeStr.contains("大师")) {
            String goalGradeStr = getGradeStr(7);
            // A target such as "大师 350" leaves "350", giving 0-349. A target without a number
            // shows the toast.
            String ggg = goalGradeStr.replace("大师", "").replace(" ", "");
            // TextUtils.isDigitsOnly rejects signs and letters, so a non-numeric remainder maps to
            // -1 instead of reaching parseInt.
            int goalGradeScore = TextUtils.isEmpty(ggg) || !TextUtils.isDigitsOnly(ggg) ? -1 : Integer.parseInt(ggg);
            if (goalGradeScore == -1) {
                setHintValue("请选择目标段位");
                return "";
            }
            int startScore = 0;
            int maxScore = goalGradeScore - 1;
            return "请输入当前胜点" + startScore + "-" + maxScore;
        } else {
            return "请输入当前胜点" + 0 + "-" + 99;
        }
    }

    /**
     * Same steps and output as meetsTheScore_138.
     */
    public String meetsTheScore_100() {
        String CurrentGradeStr = getGradeStr(6);
        if (TextUtils.isEmpty(CurrentGradeStr)) {
            setHintValue("请选择当前段位");
            return "";
        }
        if (CurrentGradeStr.contains("大师")) {
            String goalGradeStr = getGradeStr(7);
            String ggg = goalGradeStr.replace("大师", "").replace(" ", "");
            int goalGradeScore = TextUtils.isEmpty(ggg) || !TextUtils.isDigitsOnly(ggg) ? -1 : Integer.parseInt(ggg);
            if (goalGradeScore == -1) {
                setHintValue("请选择目标段位");
                return "";
            }
            int startScore = 0;
            int maxScore = goalGradeScore - 1;
            return "请输入当前胜点" + startScore + "-" + maxScore;
        } else {
            return "请输入当前胜点" + 0 + "-" + 99;
        }
    }

    public String meetsTheScore_239() {
        String CurrentGradeStr = getGradeStr(6);
        if (TextUtils.isEmpty(CurrentGradeStr)) {
            setHintValue("请选择当前段位");
            return "";
        }
        if (CurrentGradeStr.contains("大师")) {
            String goalGradeStr = getGradeStr(7);
            String ggg = goalGradeStr.replace("大师", "").replace(" ", "");
            int goalGradeScore = TextUtils.isEmpty(ggg) || !TextUtils.isDigitsOnly(ggg) ? -1 : Integer.parseInt(ggg);
            if (goalGradeScore == -1) {
                setHintValue("请选择目标段位");
                return "";
            }
            // Caps 40 below the target rather than 1: target "大师 300" gives 0-260.
            int maxScore = goalGradeScore - 40;
            return "请输入当前胜点" + 0 + "-" + maxScore;
        } else {
            return "请输入当前胜点" + 0 + "-" + 99;
        }
    }

    public String meetsTheScore_314() {
        String CurrentGradeStr = getGradeStr(6);
        if (TextUtils.isEmpty(CurrentGradeStr)) {
            setHintValue("请选择当前段位");
            return "";
        }
        // Same parse as the 大师 methods but keyed on 无畏战魂: target "无畏战魂 120" gives 0-119.
        if (CurrentGradeStr.contains("无畏战魂")) {
            String goalGradeStr = getGradeStr(7);
            String ggg = goalGradeStr.replace("无畏战魂", "").replace(" ", "");
            int goalGradeScore = TextUtils.isEmpty(ggg) || !TextUtils.isDigitsOnly(ggg) ? -1 : Integer.parseInt(ggg);
            if (goalGradeScore == -1) {
                setHintValue("请选择目标段位");
                return "";
            }
            int startScore = 0;
            int maxScore = goalGradeScore - 1;
            return "请输入当前胜点" + startScore + "-" + maxScore;
        } else {
            return "请输入当前胜点" + 0 + "-" + 99;
        }
    }

    /***
     * 默认0-99
     * **/
    public String meetsTheScore_107() {
        return "请输入当前分数" + 0 + "-" + 99;
    }

    /**
     * Finds the index of the matching level inside the first tier whose name appears in GradeStr,
     * matching names as substrings; -1 means no tier or level matched.
     */
    private int getGradePos(List<GameTierBean.TierListBean> dataList, String GradeStr) {
        int gradePos = -1;
        loop:
        if (dataList != null && !dataList.isEmpty()) {
            // Walks the field currentDuanTierList; the dataList argument is used only for the
            // null/empty check.
            for (GameTierBean.TierListBean data : currentDuanTierList) {
                if (GradeStr.contains(data.getTierName())) {
                    for (GameTierBean.TierListBean.LevelListBean levelList : data.getLevelList()) {
                        if (GradeStr.contains(levelList.getLevelName())) {
                            gradePos = data.getLevelList().indexOf(levelList);
                            // Leaves the labelled if, ending both loops at the first match.
                            break loop;
                        }
                    }
                }
            }
        }
        return gradePos;
    }


    /**
     * Tier index and level index found by getCutIndex. They start at 0 and -1 and keep their
     * previous values whenever getCutIndex finds no match.
     */
    int cduanPos1 = 0, cduanPos3 = -1;
    /**
     * Tier and level parts of the current grade, split by getCutIndex.
     */
    String curLeftValue = "", curRightValue = "";
    /**
     * Tier and number parts of the target grade, split by getTagValue.
     */
    String tagLeftValue = "", tagRightValue = "";

    /**
     * Splits GradeStr into tier and level, then records their positions in currentDuanTierList by
     * exact name match. A value with a space uses its first two space-separated parts. A value
     * without one goes under msg's tier with msg removed: "传说" with msg "传说" gives tier 传说 and
     * level "".
     */
    private void getCutIndex(String GradeStr, String msg) {
        if (GradeStr.contains(" ")) {
            String[] arr = GradeStr.split(" ");
            curLeftValue = arr[0];
            curRightValue = arr[1];
        } else {
            curLeftValue = msg;
            curRightValue = GradeStr.replace(msg, "");
        }
        for (int duan1 = 0; duan1 < currentDuanTierList.size(); duan1++) {// 段位
            GameTierBean.TierListBean dan1 = currentDuanTierList.get(duan1);
            if (dan1.getTierName().equals(curLeftValue)) {
                cduanPos1 = duan1;
                for (int duan3 = 0; duan3 < dan1.getLevelList().size(); duan3++) {
                    // 段
                    GameTierBean.TierListBean.LevelListBean bean3 = dan1.getLevelList().get(duan3);
                    if (bean3.getLevelName().equals(curRightValue)) {
                        cduanPos3 = duan3;// 段位三在那一段，哪一个
                        break;
                    }
                }
                // Stops at the first tier with an equal name even if no level matched, leaving
                // cduanPos3 unchanged.
                break;
            }
        }
    }

    /**
     * msg needs at least one space; without one, arr has a single element and arr[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void getTagValue(String msg) {
        String[] arr = msg.split(" ");
        tagLeftValue = arr[0];
        tagRightValue = arr[1];
    }

    // itemType 6: 当前段位, 7: 目标段位
    private String getGradeStr(int itemType) {
        // Returns the first matching entry's text, or "" when nothing matches. An item-type 44
        // entry carries both grades: value1 answers 6 (current) and value2 answers 7 (target).
        // Other entries match only by their own item type. Entries whose getValue() equals "" are
        // skipped, including a type 44 entry.
        if (list != null && !list.isEmpty()) {
            for (ItemTypeEntity data : list) {
                if (!"".equals(data.getValue())) {
                    if (data.getItemType() == 44) {
                        if (itemType == 6)
                            return data.getValue1();
                        else if (itemType == 7)
                            return data.getValue2();
                    } else {
                        if (itemType == data.getItemType())
                            return data.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as getGradeStr, but the combined entry is item type 444; a 44 entry is then
     * treated like any other type.
     */
    private String getGradeStr2(int itemType) {
        if (list != null && !list.isEmpty()) {
            for (ItemTypeEntity data : list) {
                if (!"".equals(data.getValue())) {
                    if (data.getItemType() == 444) {
                        if (itemType == 6)
                            return data.getValue1();
                        else if (itemType == 7)
                            return data.getValue2();
                    } else {
                        if (itemType == data.getItemType())
                            return data.getValue();
                    }
                }
            }
        }
        return "";
    }


    /**
     * Always returns false; every caller here ignores the result and returns "" itself.
     */
    private boolean setHintValue(String hint) {
        ToastUtils.showShort(hint);
        return false;
    }

    /**
     * Reads the target through getGradeStr, so the 444 entry is never consulted; MeetsTheScore_156
     * uses the three-argument form when it needs that entry.
     */
    private String intputTagetGradeOver(int startScore, int maxScore) {
        return intputTagetGradeOver(startScore, maxScore, getGradeStr(7));
    }

    /**
     * The upper bound is the number after the target's first space minus one, or maxScore - 1 when
     * there is no target. Example: target "车神 3000" with start 0 gives 0-2999. A target without a
     * space, or with a non-numeric second part, throws.
     */
    private String intputTagetGradeOver(int startScore, int maxScore, String getGradeStr) {
        int cgrade = maxScore - 1;
        if (!TextUtils.isEmpty(getGradeStr)) {
            getTagValue(getGradeStr);
            cgrade = Integer.parseInt(tagRightValue) - 1;
        }
        return "请输入当前分数" + startScore + "-" + cgrade;
    }


}
