/*
 * Checks the score or grade values a user typed into the hosting SugPriceActivity's item list
 * against per-game tier ranges, and shows or clears a red restriction hint. showTips() picks a
 * rule set from the task's game ID and typeDailian, reads entered values through getGradeStr and
 * getGrade, and hands them to range helpers that work out a min-max interval. Every failure goes
 * through setHintValue, which stores the text, shows it and colours part of it; success ends in
 * hideView. All data is read from and written to the activity (taskInfo, list, tv_hint,
 * tv_alone_hint), so those must be filled before any check runs.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Keeps no tier data of its own; besides the activity reference, its state is the two hint strings
 * and the recommended price passed in through setRecPrice.
 */
public class TaskHintPs {
    private SugPriceActivity activity;
    /**
     * Text of the restriction hint now shown; setHintValue sets it and hideView empties it, so it
     * is empty whenever tv_hint has been hidden by this class.
     */
    private String hintStr = "";
    /**
     * Mirrors the text put into tv_alone_hint by showMfHintValue; it is empty whenever that view
     * has been set to GONE.
     */
    String mfHint = "";


    /**
     * The activity reference is held, and each check reads its taskInfo and list at call time, so
     * changes made after construction are seen.
     */
    public TaskHintPs(SugPriceActivity act) {
        activity = act;
    }


    /**
     * The item argument is not read; this only clears the hint, so a stale error disappears until
     * showTips() is called again.
     */
    public void showTips(ItemTypeEntity item) {
        hideView();
    }

    /**
     * 判断当前属性是否满足条件
     *
     * @return true 填写正确
     */
    public boolean showTips() {
        // The branch is chosen from GameID and typeDailian; each branch returns false at the first
        // failed rule, after writing the hint, and falling through the whole chain means every
        // rule held.
        int GameID = activity.taskInfo.GameID;
        int typeDailian = activity.taskInfo.typeDailian;
        int typeOrder = activity.taskInfo.typeOrder;
        String dailianValue = activity.taskInfo.dailianValue;
        // dailianValue has equals called on it, so it must be non-null whenever GameID is 107.
        if (GameID == 107 && dailianValue.equals("魔方")) {
            // getGrade gives -1 when no type-18 item has a value, which skips the check, so an
            // empty field passes.
            int cGrade = getGrade(18);
            if (cGrade != -1) {
                // Both bounds are inclusive: 1000 and 3000 pass, while 999 or 3001 fail.
                if (cGrade < 1000
                        || cGrade > 3000) {// 当前分数在1000-3000
                    String s = "当前分数在1000-3000分之间";
                    setHintValue(s, s);
                    return false;
                }
            }
        } else if (GameID == 110) {
            // An empty type-12 value skips the check; otherwise setHyGamenHint compares it with
            // the range of the selected current tier.
            String cGradeStr = getGradeStr(12);
            if (!"".equals(cGradeStr)) {
                if (!setHyGamenHint(cGradeStr)) {
                    return false;
                }
            }
        } else if (GameID == 124) {
            String cGradeStr = getGradeStr(12);
            if (!"".equals(cGradeStr)) {
                if (!setCJGamenHint(cGradeStr)) {
                    return false;
                }
            }
        } else if (GameID == 121) {
            String cGradeStr = getGradeStr(12);
            if (!"".equals(cGradeStr)) {
                int tduanPos3 = activity.taskInfo.tduanPos3;
                if (tduanPos3 != -1) {
                    // The target score is the level name at tduanPos1/tduanPos3 of
                    // targetDuanTierList, parsed as a number, so those level names must be numeric
                    // strings.
                    int targetGrade = Integer.parseInt(activity.taskInfo.targetDuanTierList.get(activity.taskInfo.tduanPos1).getLevelList().get(tduanPos3).getLevelName());
                    // The entered score must be strictly below the target: with target 2500, 2500
                    // fails and 2499 passes.
                    if (Integer.parseInt(cGradeStr) >= targetGrade) {// 当前分数不能大于目标分数
                        String s = "当前分数不能大于目标分数";
                        setHintValue(s, s);
                        return false;
                    }
                }
            }
        } else if (GameID == 156) {
            if (typeDailian == 1) {
                String cGradeStr = getGradeStr(12);
                if (!"".equals(cGradeStr)) {
                    String d = "";
                    // Every item is scanned and each match overwrites d, so the last type-6 or
                    // type-44 item with a non-empty value wins; a type-44 item supplies its value1
                    // part.
                    for (ItemTypeEntity itemTypeEntity : activity.list) {
                        if ((itemTypeEntity.getItemType() == 6 || itemTypeEntity.getItemType() == 44) && !"".equals(itemTypeEntity.getValue())) {
                            if (itemTypeEntity.getItemType() == 6) {
                                d = itemTypeEntity.getValue();
                            } else {
                                d = itemTypeEntity.getValue1();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(d)) {
                        // The helper returns "score&max&min" for a non-empty score and "-1"
                        // otherwise; only the ampersand form is checked here.
                        String s = setLolSyGamenHint(cGradeStr, d);
                        if (s.contains("&")) {
                            String[] t = s.split("&");
                            int start = Integer.parseInt(t[0]);
                            int end = Integer.parseInt(t[1]);
                            int prices = Integer.parseInt(t[2]);
                            // t[0] is the entered score, t[1] the maximum and t[2] the minimum.
                            // Example: a tier string whose base is 800 and contains "III" gives
                            // 1000-1199, so 1250 fails because it exceeds 1199.
                            if (start > end || start < prices) {
                                String m = "您填写的分数与段位不符，" + d + "分数区间在" + prices + "-" + end + "分，请正确填写";
                                setHintValue(m, m);
                                return false;
                            }
                        }
                    }
                }
            }
        } else if (GameID == 133) {
            if (typeDailian == 1) {
                String cGradeStr = getGradeStr(12);
                if (!"".equals(cGradeStr)) {
                    // b takes the second part from type-7 items, or value2 of a type-44 item, just
                    // as d takes the first part.
                    String d = "";
                    String b = "";
                    for (ItemTypeEntity itemTypeEntity : activity.list) {
                        if ((itemTypeEntity.getItemType() == 6 || itemTypeEntity.getItemType() == 44) && !"".equals(itemTypeEntity.getValue())) {
                            if (itemTypeEntity.getItemType() == 6) {
                                d = itemTypeEntity.getValue();
                            } else {
                                d = itemTypeEntity.getValue1();
                            }
                        }
                        if ((itemTypeEntity.getItemType() == 7 || itemTypeEntity.getItemType() == 44) && !"".equals(itemTypeEntity.getValue())) {
                            if (itemTypeEntity.getItemType() == 7) {
                                b = itemTypeEntity.getValue();
                            } else {
                                b = itemTypeEntity.getValue2();
                            }
                        }
                    }
                    // When b holds the prefix and a number n, n-1 is passed as the upper bound for
                    // the top tier; otherwise -1 is passed. Example: a suffix of 3800 gives 3799,
                    // so the top tier accepts 3600-3799.
                    String s = setCFGamenHint(cGradeStr, d, b.contains("传奇 ") ? Integer.parseInt(b.replace("传奇 ", "")) - 1 : -1);
                    if (s.contains("&")) {
                        String[] t = s.split("&");
                        int start = Integer.parseInt(t[0]);
                        int end = Integer.parseInt(t[1]);
                        int prices = Integer.parseInt(t[2]);
                        String duan = prices + "-" + end;
                        // With -1 as the top-tier maximum, start > end holds for any score of 0 or
                        // more, so that case always fails. A d that matches no tier name gives
                        // bounds of 0 and 0, so only a score of 0 passes.
                        if (start > end || start < prices) {
                            String m = "您填写的分数与段位不符，" + d + "分数区间在" + duan + "分，请正确填写";
                            setHintValue(m, m);
                            return false;
                        }
                    }
                }
            }
        } else if (GameID == 100 && typeDailian == 4 || GameID == 138 && typeDailian == 2 || GameID == 314 && typeDailian == 2) {
            // For these game and typeDailian pairs, type 13 holds the target level and type 12 the
            // current one; the target minus the current must be positive, so 30 against 30 fails.
            String cGradeStr = getGradeStr(13);
            if (!"".equals(cGradeStr)) {
                int cnum = getGrade(12);
                if (cnum != -1) {
                    if (Integer.parseInt(cGradeStr) - cnum <= 0) {// 当前等级不能大于目标等级
                        String s = "当前等级不能大于目标等级";
                        setHintValue(s, s);
                        return false;
                    }
                }
            }
        } else if (GameID == 314 && typeDailian == 0) {
            // Type 6 holds the current tier name. For the one tier tested below, the target score
            // is the part of the type-7 value after its first space; every other tier is limited
            // to scores under 100.
            String cGradeStr = getGradeStr(6);
            if (!"".equals(cGradeStr)) {
                if (cGradeStr.equals("无畏契约")) {
                    String tGradeStr = getGradeStr(7);
                    if (tGradeStr.contains(" ")) {// 取空格后半段做为目标分数
                        int tgrade = Integer.parseInt(tGradeStr.substring(tGradeStr.indexOf(" ") + 1));
                        // Fails when the current type-12 score is at or above the target; equal
                        // scores are rejected too.
                        if (!TextUtils.isEmpty(getGradeStr(12)) && Integer.parseInt(getGradeStr(12)) >= tgrade) {
                            String s = "当前分数不能大于等于目标分数";
                            setHintValue(s, s);
                            return false;
                        }
                    }
                } else {
                    String gradeStr = getGradeStr(12);
                    if (!TextUtils.isEmpty(gradeStr)) {
                        // Scores of 0 to 99 pass here, and 100 or more fail.
                        if (Integer.parseInt(gradeStr) >= 100) {
                            String s = "当前分数不能大于等于100分";
                            setHintValue(s, s);
                            return false;
                        }
                    }
                }
            }
        } else if (GameID == 138 && typeDailian == 0 || GameID == 239 && typeDailian == 0 || GameID == 100 && typeDailian == 0) {
            // Same layout as the branch above, but it reads the current points from type 21.
            // getGradeStr returns "0" for type 21 when nothing is entered, so parseInt gets a
            // number.
            String cGradeStr = getGradeStr(6);
            if (!"".equals(cGradeStr)) {
                if (cGradeStr.equals("大师")) {
                    String tGradeStr = getGradeStr(7);
                    if (tGradeStr.contains(" ")) {// 取空格后半段做为目标分数
                        int tgrade = Integer.parseInt(tGradeStr.substring(tGradeStr.indexOf(" ") + 1));
                        String gradeStr = getGradeStr(21);
                        if (Integer.parseInt(gradeStr) >= tgrade) {
                            String s = "当前胜点不能大于等于目标胜点";
                            setHintValue(s, s);
                            return false;
                        }
                        // Only for games 239 and 138. The previous check already ensures current <
                        // target, so the absolute value is just target minus current: target 200
                        // and current 170 give a gap of 30, which fails.
                        if (GameID == 239 || GameID == 138) {
                            if (Math.abs(tgrade - Integer.parseInt(gradeStr)) < 40) {
                                String s = "当前段位与目标段位差距不能低于40胜点";
                                setHintValue(s, s);
                                return false;
                            }
                        }
                    }
                } else {
                    String gradeStr = getGradeStr(21);
                    if (!TextUtils.isEmpty(gradeStr)) {
                        // For other tiers the points must stay in 0-99.
                        if (Integer.parseInt(gradeStr) >= 100) {
                            String s = "当前胜点不能大于等于100胜点";
                            setHintValue(s, s);
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when no rule rejected the input, so any earlier hint is cleared.
        hideView();
        return true;
    }

    /**
     * 获取对应类型的分数，未找到时返回-1
     */
    private int getGrade(int groadeType) {
        // The first item of the requested type with a non-empty value decides the result, and that
        // value is parsed as an int.
        if (activity.list.size() > 0) {
            for (ItemTypeEntity itemTypeEntity : activity.list) {
                if (itemTypeEntity.getItemType() == groadeType && !"".equals(itemTypeEntity.getValue())) {
                    return Integer.parseInt(itemTypeEntity.getValue());
                }
            }
        }
        return -1;
    }


    /**
     * dXinghint is the part of the text that Util.setTextColor colours red. Range failures pass
     * only the "min-max" substring, so only the interval is highlighted; the other callers pass
     * the whole hint. setRecommendPrice is called with null and -1 on every failure.
     */
    private void setHintValue(String hint, String dXinghint) {
        this.hintStr = hint;
        activity.tv_hint.setVisibility(View.VISIBLE);
        activity.tv_hint.setText(hint);
        LogUtil.e("限制提示：" + hint);
        Util.setTextColor(activity.tv_hint, dXinghint, activity.getResources().getColor(R.color.text_color_red));
        setRecommendPrice(null, -1);
    }

    /**
     * gName has equals called on it, so it must be non-null. This hint uses its own view,
     * tv_alone_hint, and is independent of tv_hint.
     */
    public void showMfHintValue(String gName) {
        if (gName.equals("魔方")) {
            mfHint = "请确保账号能打巅峰赛哦，否则接单者有权撤销订单";
            activity.tv_alone_hint.setVisibility(View.VISIBLE);
            activity.tv_alone_hint.setText(mfHint);
            LogUtil.e("魔方提示：" + mfHint);
        } else {
            mfHint = "";
            activity.tv_alone_hint.setVisibility(View.GONE);
        }
    }


    /**
     * For game 107 with any typeDailian other than 1, the current hint stays visible; all other
     * cases clear it.
     */
    public void hideTips() {
        if (activity.taskInfo.GameID == 107 && activity.taskInfo.typeDailian != 1) {
            return;
        }
        hideView();
    }


    /**
     * Resets both the stored string and the view text, so the hint state and the view stay in
     * step.
     */
    public void hideView() {
        hintStr = "";
        activity.tv_hint.setVisibility(View.GONE);
        activity.tv_hint.setText("");
    }


    /**
     * 获取对应类型的填写值，未找到时返回空串（类型21返回"0"）
     *
     * @param gradeType 类型
     * @return 填写值
     */
    private String getGradeStr(int gradeType) {
        // A type-44 item is compound: its value1 answers requests for type 6 and its value2
        // answers type 7. For any other requested type, including 44 itself, such an item is
        // skipped. Items whose getValue() is empty are skipped entirely, type-44 ones included.
        if (activity.list != null && !activity.list.isEmpty()) {
            for (ItemTypeEntity itemTypeEntity : activity.list) {
                if (!"".equals(itemTypeEntity.getValue())) {
                    if (itemTypeEntity.getItemType() == 44) {
                        if (gradeType == 6) {
                            return itemTypeEntity.getValue1();
                        } else if (gradeType == 7) {
                            return itemTypeEntity.getValue2();
                        }
                        continue;
                    }
                    if (gradeType == itemTypeEntity.getItemType()) {
                        return itemTypeEntity.getValue();
                    }
                }

            }
        }
        // The "0" default for type 21 lets callers parse the points without their own emptiness
        // check.
        if (gradeType == 21) {
            return "0";
        }
        return "";
    }

    /**
     * The list argument is only tested for emptiness; the tiers searched are those in
     * taskInfo.currentDuanTierList. Matching uses contains, so the first tier, and then the first
     * level, whose name appears in cGradeStr decides the result, and list order matters when one
     * name contains another.
     */
    private int getGradePos(List<GameTierBean.TierListBean> list, String cGradeStr) {
        if (list != null && !list.isEmpty()) {
            for (GameTierBean.TierListBean tierListBean : activity.taskInfo.currentDuanTierList) {
                if (cGradeStr.contains(tierListBean.getTierName())) {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        if (cGradeStr.contains(levelListBean.getLevelName())) {
                            return tierListBean.getLevelList().indexOf(levelListBean);
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 判断填写分数是否合理 王牌 战神特殊处理 其余正常
     */
    public boolean setCJGamenHint(String score) {
        // The tier name comes from type 6 (or value1 of a type-44 item); the two special tier
        // names use fixed or target-based bounds, and all others use a computed 100-wide window.
        String cGradeStr = getGradeStr(6);
        if (cGradeStr.contains("王牌") || cGradeStr.contains("战神")) { // 王牌 战神特殊处理 4200
            return handleAceOrWarriorGrade(cGradeStr, score);
        } else { // 其余正常走
            return handleRegularGrade(cGradeStr, score);
        }
    }

    /**
     * 处理王牌或战神等级
     *
     * @param currentGradeStr 当前等级字符串
     * @param score           分数
     * @return 是否通过验证
     */
    private boolean handleAceOrWarriorGrade(String currentGradeStr, String score) {
        if (TextUtils.isEmpty(score)) {
            return false;
        }
        // An empty score has already returned false here, unlike the regular path, which lets an
        // empty score pass.
        int currentScore = Integer.parseInt(score);

        // The fixed 4200-10000 range applies only to the first special name when typeOrder is 2;
        // the other special cases are checked between 4200 and the target score.
        if (currentGradeStr.contains("王牌") && activity.taskInfo.typeOrder == 2) {
            return validateAceGradeRange(currentGradeStr, currentScore, 4200, 10000);
        } else {
            return validateTargetGradeRange(currentGradeStr, currentScore, 4200);
        }
    }

    /**
     * 处理常规等级
     *
     * @param currentGradeStr 当前等级字符串
     * @param score           分数
     * @return 是否通过验证
     */
    private boolean handleRegularGrade(String currentGradeStr, String score) {
        List<GameTierBean.TierListBean> duanTierList = activity.taskInfo.currentDuanTierList;
        // A tier name that matches no level in currentDuanTierList fails without setting a hint.
        int currentPos = getGradePos(duanTierList, currentGradeStr);

        if (currentPos == -1) {
            return false; // 没有找到对应段位
        }

        if (TextUtils.isEmpty(score)) {
            return true; // 分数为空，视为通过
        }

        int currentScore = Integer.parseInt(score);
        // Example: position 2 in the tier containing 黄金 gives (2+1)*100+2200 = 2500, and setCjHint
        // then accepts 2400-2500.
        int standardScore = calculateContrastGrade(currentGradeStr, currentPos);

        return validateGradeRange(currentGradeStr, currentScore, standardScore);
    }

    /**
     * 根据当前等级确定对比分数
     *
     * @param currentGradeStr 当前等级字符串
     * @param currentPos      当前段位位置
     * @return 对比分数
     */
    private int calculateContrastGrade(String currentGradeStr, int currentPos) {
        // Each level adds 100 to the tier's offset, so levels are numbered from 1 through the +1.
        int baseScore = (currentPos + 1) * 100;

        // 根据等级类型添加偏移量
        int levelOffset;
        // The tests are substring checks in a fixed order, so a name is given the offset of the
        // first tier name it contains.
        if (currentGradeStr.contains("白银")) {
            levelOffset = 1700;
        } else if (currentGradeStr.contains("黄金")) {
            levelOffset = 2200;
        } else if (currentGradeStr.contains("白金") || currentGradeStr.contains("铂金")) {
            levelOffset = 2700;
        } else if (currentGradeStr.contains("星钻")) {
            levelOffset = 3200;
        } else if (currentGradeStr.contains("皇冠")) {
            levelOffset = 3700;
        } else {
            levelOffset = 1200; // 默认偏移量
        }

        return baseScore + levelOffset;
    }

    /**
     * 验证王牌等级分数范围
     *
     * @param gradeName    等级名称
     * @param currentScore 当前分数
     * @param minScore     最小分数
     * @param maxScore     最大分数
     * @return 是否通过验证
     */
    private boolean validateAceGradeRange(String gradeName, int currentScore,
                                          int minScore, int maxScore) {
        // Both bounds are inclusive: 4200 and 10000 pass.
        if (currentScore > maxScore || currentScore < minScore) {
            String durationStr = minScore + "-" + maxScore;
            String hint = "您填写的分数与段位不符，" + gradeName +
                    "分数区间在" + durationStr + "分，请正确填写";
            setHintValue(hint, durationStr);
            return false;
        }
        return true;
    }

    /**
     * 验证目标等级分数范围
     *
     * @param gradeName    等级名称
     * @param currentScore 当前分数
     * @param minScore     最小分数
     * @return 是否通过验证
     */
    private boolean validateTargetGradeRange(String gradeName, int currentScore,
                                             int minScore) {
        // The target tier string comes from type 7 (or value2 of a type-44 item).
        String tGradeStr = getGradeStr(7); // 目标分数
        int targetScore = findTargetGrade(tGradeStr);

        if (targetScore == -1) {
            // Fails without a hint when the target string matches no tier and level name.
            return false; // 目标段位未找到
        }

        // An equal score gets its own message before the range check, even though the range check
        // alone would accept it.
        if (currentScore == targetScore) {
            String hint = "您填写的分数与目标段位相同，请正确填写";
            setHintValue(hint, hint);
            return false;
        }

        // Example: min 4200 and target 4500 reject 4600 and 4100, and the hint shows 4200-4500.
        if (currentScore > targetScore || currentScore < minScore) {
            String durationStr = minScore + "-" + targetScore;
            String hint = "您填写的分数与段位不符，" + gradeName +
                    "分数区间在" + durationStr + "分，请正确填写";
            setHintValue(hint, durationStr);
            return false;
        }

        return true;
    }

    /**
     * 查找目标段位分数
     *
     * @param targetGradeStr 目标段位字符串
     * @return 目标分数，未找到返回-1
     */
    private int findTargetGrade(String targetGradeStr) {
        // The level name found is parsed and returned as the score, so the level names of target
        // tiers must be numeric.
        if (activity.taskInfo.targetDuanTierList != null &&
                !activity.taskInfo.targetDuanTierList.isEmpty()) {

            for (GameTierBean.TierListBean tierListBean : activity.taskInfo.targetDuanTierList) {
                if (targetGradeStr.contains(tierListBean.getTierName())) {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean :
                            tierListBean.getLevelList()) {
                        if (targetGradeStr.contains(levelListBean.getLevelName())) {
                            return Integer.parseInt(levelListBean.getLevelName());
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 验证等级分数范围
     *
     * @param gradeName     等级名称
     * @param currentScore  当前分数
     * @param standardScore 标准分数
     * @return 是否通过验证
     */
    private boolean validateGradeRange(String gradeName, int currentScore, int standardScore) {
        // Delegates directly to setCjHint, which makes the standard score the upper end of a
        // 100-point window.
        return setCjHint(gradeName, currentScore, standardScore);
    }


    /**
     * An empty score passes. It fails without a hint when cduanPos3 is -1 or either tier list is
     * null.
     */
    private boolean setHyGamenHint(String cGradeStr) {
        String hint = "";
        if (TextUtils.isEmpty(cGradeStr)) {
            return true;
        } else {
            int cduanPos3 = activity.taskInfo.cduanPos3;
            if (cduanPos3 != -1 && activity.taskInfo.currentDuanTierList != null && activity.taskInfo.targetDuanTierList != null) {
                String duanName = activity.taskInfo.currentDuanTierList.get(activity.taskInfo.cduanPos1).getTierName();
                String levelName = activity.taskInfo.currentDuanTierList.get(activity.taskInfo.cduanPos1).getLevelList().get(activity.taskInfo.cduanPos3).getLevelName();
                int cnum = Integer.parseInt(cGradeStr);
                if (duanName.contains("见习")) {
                    // Example: cduanPos3 = 1 gives (1+1)*100+500+99 = 799, and setHuoyingHint
                    // accepts 700-799.
                    int contrastGrade = (cduanPos3 + 1) * 100 + 500 + 99;
                    if (!setHuoyingHint(duanName + levelName, cnum, contrastGrade))
                        return false;
                } else if (duanName.contains("下忍")) {
                    int contrastGrade = (cduanPos3 + 1) * 100 + 800 + 99;
                    if (!setHuoyingHint(duanName + levelName, cnum, contrastGrade))
                        return false;
                } else if (duanName.contains("中忍")) {
                    int contrastGrade = (cduanPos3 + 1) * 100 + 1100 + 99;
                    if (!setHuoyingHint(duanName + levelName, cnum, contrastGrade))
                        return false;
                } else if (duanName.contains("上忍")) {
                    int contrastGrade = (cduanPos3 + 1) * 100 + 1400 + 99;
                    if (!setHuoyingHint(duanName + levelName, cnum, contrastGrade))
                        return false;
                } else if (duanName.contains("暗部")) {
                    int contrastGrade = (cduanPos3 + 1) * 100 + 1700 + 99;
                    if (!setHuoyingHint(duanName + levelName, cnum, contrastGrade))
                        return false;
                } else if (duanName.contains("影级")) {
                    int contrastGrade = (cduanPos3 + 1) * 100 + 2000 + 99;
                    if (!setHuoyingHint(duanName + levelName, cnum, contrastGrade))
                        return false;
                } else if (duanName.contains("超影") && activity.taskInfo.tduanPos1 != -1 && activity.taskInfo.tduanPos3 != -1) {
                    String tLevelName = activity.taskInfo.targetDuanTierList.get(activity.taskInfo.tduanPos1).getLevelList().get(activity.taskInfo.tduanPos3).getLevelName();
                    if (!TextUtils.isEmpty(tLevelName)) {
                        int tnum = Integer.parseInt(tLevelName);
                        if (cnum > tnum || cnum < 2400) {
                            hint = "您填写的分数与段位不符，" + duanName + levelName + "分数区间在" + 2400 + "-" + tnum + "分，请正确填写";
                            setHintValue(hint, 2400 + "-" + tnum);
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断填写分数是否在 (对比分数-100) 到 对比分数 之间
     *
     * @param cqGame       当前段位名称
     * @param cGrade       填写的分数
     * @param itemContrast 对比的分数
     * @return 是否通过验证
     */
    private boolean setCjHint(String cqGame, int cGrade, int itemContrast) {
        // The window is inclusive and holds 101 values: a contrast of 2500 accepts 2400 through
        // 2500.
        int maxGrade = itemContrast;
        int minGrade = maxGrade - 100;
        if (cGrade > maxGrade || cGrade < minGrade) {
            String duan = minGrade + "-" + maxGrade;
            String hint = "您填写的分数与段位不符，" + cqGame + "分数区间在" + duan + "分，请正确填写";
            setHintValue(hint, duan);
            return false;
        }
        return true;
    }

    private boolean setHuoyingHint(String cqGame, int cGrade, int contrastGrade) {
        int maxGrade = contrastGrade;
        // The window holds 100 values: a contrast of 799 accepts 700 through 799.
        int minGrade = maxGrade - 99;
        if (cGrade > maxGrade || cGrade < minGrade) {
            String duan = minGrade + "-" + maxGrade;
            String hint = "您填写的分数与段位不符，" + cqGame + "分数区间在" + duan + "分，请正确填写";
            setHintValue(hint, duan);
            return false;
        }
        return true;
    }

    /**
     * 按段位返回 "填写分数&最大分数&最小分数"，分数为空时返回 "-1"
     *
     * @param cGradeStr    填写的分数
     * @param cqGame       当前段位名称
     * @param itemContrast 传奇段位的最大分数
     */
    public String setCFGamenHint(String cGradeStr, String cqGame, int itemContrast) {
        // The result is ordered score, max, min; callers split on '&' and rely on that order.
        if (!TextUtils.isEmpty(cGradeStr)) {
            int cGrade = Integer.parseInt(cGradeStr);
            int maxGrade = 0;
            int minGrade = 0;
            // Names are compared exactly, so an unknown name leaves both bounds at 0.
            if (cqGame.equals("新锐")) {
                maxGrade = 1299;
                minGrade = 1000;
            } else if (cqGame.equals("精英")) {
                maxGrade = 1499;
                minGrade = 1300;
            } else if (cqGame.equals("专家")) {
                maxGrade = 1699;
                minGrade = 1500;
            } else if (cqGame.equals("专家S")) {
                maxGrade = 1899;
                minGrade = 1700;
            } else if (cqGame.equals("大师")) {
                maxGrade = 1999;
                minGrade = 1900;
            } else if (cqGame.equals("大师S")) {
                maxGrade = 2099;
                minGrade = 2000;
            } else if (cqGame.equals("大师SS")) {
                maxGrade = 2199;
                minGrade = 2100;
            } else if (cqGame.equals("枪王")) {
                maxGrade = 2299;
                minGrade = 2200;
            } else if (cqGame.equals("枪王S")) {
                maxGrade = 2399;
                minGrade = 2300;
            } else if (cqGame.equals("枪王SS")) {
                maxGrade = 2499;
                minGrade = 2400;
            } else if (cqGame.equals("枪王SSS")) {
                maxGrade = 2599;
                minGrade = 2500;
            } else if (cqGame.equals("枪皇")) {
                maxGrade = 2699;
                minGrade = 2600;
            } else if (cqGame.equals("枪皇S")) {
                maxGrade = 2799;
                minGrade = 2700;
            } else if (cqGame.equals("枪皇SS")) {
                maxGrade = 2899;
                minGrade = 2800;
            } else if (cqGame.equals("枪皇SSS")) {
                maxGrade = 2999;
                minGrade = 2900;
            } else if (cqGame.equals("枪圣")) {
                maxGrade = 3099;
                minGrade = 3000;
            } else if (cqGame.equals("枪圣S")) {
                maxGrade = 3199;
                minGrade = 3100;
            } else if (cqGame.equals("枪圣SS")) {
                maxGrade = 3299;
                minGrade = 3200;
            } else if (cqGame.equals("枪圣SSS")) {
                maxGrade = 3399;
                minGrade = 3300;
            } else if (cqGame.equals("枪神")) {
                maxGrade = 3599;
                minGrade = 3400;
            } else if (cqGame.equals("传奇")) {
                // The top tier's maximum is whatever the caller passes; with -1 the range is 3600
                // to -1.
                maxGrade = itemContrast;
                minGrade = 3600;
            }
            return cGrade + "&" + maxGrade + "&" + minGrade;
        }
        return "-1";
    }

    private List<Integer> setLolSyGrade(String d, int g) {
        List list;
        int s = 0;
        int e = 0;
        if (d.contains("IV")) {
            s = g;
            e = g + 199;
        } else if (d.contains("III")) {
            s = g + 200;
            e = g + 399;
        } else if (d.contains("II")) {
            s = g + 400;
            e = g + 599;
        } else if (d.contains("I")) {
            s = g + 600;
            e = g + 799;
        }
        // Arrays.asList returns a fixed-size list, which the caller only reads.
        list = Arrays.asList(s, e);
        return list;
    }

    public String setLolSyGamenHint(String cGradeStr, String d) {
        if (!TextUtils.isEmpty(cGradeStr)) {
            int cGrade = Integer.parseInt(cGradeStr);
            int minGrade = 0;
            int maxGrade = 0;
            // The last tier adds fixed bounds of 4000-9999 to this mutable list instead of calling
            // setLolSyGrade.
            List list = new ArrayList();
            if (d.contains("开拓者")) {
                list = setLolSyGrade(d, 0);
            } else if (d.contains("挑战者")) {
                list = setLolSyGrade(d, 800);
            } else if (d.contains("超越者")) {
                list = setLolSyGrade(d, 1600);
            } else if (d.contains("征服者")) {
                list = setLolSyGrade(d, 2400);
            } else if (d.contains("不灭者")) {
                list = setLolSyGrade(d, 3200);
            } else if (d.contains("传说")) {
                list.add(4000);
                list.add(9999);
            }
            // The raw list is cast back to int; index 0 holds the minimum and index 1 the maximum.
            minGrade = (int) list.get(0);
            maxGrade = (int) list.get(1);
            // The result is returned in the same score&max&min order as setCFGamenHint, so
            // showTips parses both the same way.
            return cGrade + "&" + maxGrade + "&" + minGrade;
        }
        return "-1";
    }

    /**
     * Stored by setRecPrice; no method in this class reads it.
     */
    public RecommendPrice recommendPrice;

    public void setRecPrice(RecommendPrice recommendPrice) {
        this.recommendPrice = recommendPrice;
    }

    public void setRecommendPrice(RecommendPrice recommendPrice, int needMin) {
    }

    /**
     * Delegates to setElseGame.
     */
    public void setMultiPriceType() {
        setElseGame();
    }

    public void setElseGame() {
    }
}
