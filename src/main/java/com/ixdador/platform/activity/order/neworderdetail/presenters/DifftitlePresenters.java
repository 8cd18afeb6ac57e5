/*
 * Turns an order's title text and level type into the bounds and labels of a progress-input
 * dialog: for each game ID it cuts numbers and tier names out of the title, stores them in shared
 * fields, and packs them into an InputEntity. The constructor copies the game ID, title, level
 * type and publish flag from the order bean. diffGameTitle must run first, because it resets the
 * fields, records proType and, through getOrderGrade, fills startGrade and endGrade. When the user
 * later picks a tier, showNextDialog calls a per-game …LimitJustGrade method that compares the
 * pick with startGrade, rewrites the bounds and copies them onto the existing entity. setMaxGrade
 * does the same for game 124 from tier lists, and getCutIndex reads the tier list of the
 * RevokePresenters given through setRevokePresenters.
 */
package com.ixdador.platform.activity.order.neworderdetail.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Methods pass values through the fields below rather than through parameters, so each result
 * depends on what earlier calls left behind, chiefly proType, startGrade, endGrade and the current
 * bounds.
 */
public class DifftitlePresenters {
    private Activity activity;
    private OrderDeatilsBean bean;
    /**
     * hint1/hint2 receive the long prompt sentences and head1/head2 the short labels passed to
     * setHint, for the first and second input.
     */
    private String hint1 = "";
    private String hint2 = "";
    private String head1 = "";
    private String head2 = "";
    /**
     * Copied once from the bean in initdatas; initValue never resets them, so they stay fixed for
     * the life of this object.
     */
    private int GameID;
    private int IsPub;
    private boolean isPei;
    private String title;
    /**
     * Unit word shown after each value, such as "分" for a score or "胜"/"负" for wins and losses;
     * endKey2 stays empty when only one input is asked.
     */
    private String endKey1 = "";
    private String endKey2 = "";
    /**
     * Lower bound of the first input; -1 after initValue means no bound was parsed, which
     * showNextDialog cases 107 and 121 test before applying their own defaults of 1 and 0.
     */
    private int mixInput = -1;

    private int mixInput2 = -1;
    /**
     * Upper bounds of the first and second input; maxInputCount is a total, set either to the sum
     * of both (2 + 1 = 3) or to the same number as both when each may reach the full match count.
     */
    private int maxInput1 = 0;
    private int maxInput2 = 0;
    /**
     * The code sets 1 for a single bounded number, 2 for two counts, 3 where only the tier names
     * startGrade and endGrade are parsed, 4 for a score with min and max (resetInputEntity always
     * forces 4), and -1 through setCustomInput for free text.
     */
    private int dialogType = 1;
    /**
     * The two sides of the title's "-" range; the …LimitJustGrade methods compare the user's tier
     * pick with startGrade using equals, so its exact text after numbers and spaces are stripped
     * decides which branch runs.
     */
    private String startGrade = "";
    private String endGrade = "";
    private String levetype;
    private int maxInputCount = 0;
    /**
     * Created in the constructor and read only by setCfHint.
     */
    private RlsHintPresenters rlsHintPresenters;
    /**
     * Stays null until setRevokePresenters is called; getCutIndex dereferences it, so tier choices
     * for games 124 and 133 in showNextDialog need it set first, or the exception ends in that
     * method's silent catch and the entity comes back unchanged.
     */
    private RevokePresenters revokePresenters;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DifftitlePresenters setRevokePresenters(RevokePresenters revokePresenters) {
        this.revokePresenters = revokePresenters;
        return this;
    }

    /**
     * Reads the bean at once through initdatas, so the bean must be non-null here and the title
     * text cannot change later for this instance.
     */
    public DifftitlePresenters(Activity activity, OrderDeatilsBean bean) {
        this.activity = activity;
        this.bean = bean;
        rlsHintPresenters = new RlsHintPresenters();
        initdatas();
    }

    private void initdatas() {
        GameID = bean.getGameID();
        title = bean.getTitle();
        levetype = bean.getLevelType2();
        IsPub = bean.getIsPub();
        // Only IsPub 3 or 4 sets isPei; those orders take the "陪练" branches, whose titles carry a
        // "陪练 " prefix that the parsers cut off first.
        isPei = IsPub == 3 || IsPub == 4;
    }

    /**
     * Runs at the start of every diffGameTitle so bounds and labels from an earlier call do not
     * leak into the next entity; GameID, title, levetype, isPei, proType and mixInput2 are left as
     * they are.
     */
    private void initValue() {
        dialogType = 1;
        hint1 = "";
        hint2 = "";
        head1 = "";
        head2 = "";
        startGrade = "";
        endGrade = "";
        endKey1 = "";
        endKey2 = "";
        mixInput = -1;
        maxInput1 = 0;
        maxInput2 = 0;
        maxInputCount = 0;
    }

    /**
     * Recorded by diffGameTitle and read by every bound calculation afterwards; the code
     * distinguishes 1 and 3, and for proType 1 the bounds usually run from the start value to the
     * target while the other case caps the input at the start value.
     */
    int proType = -1;

    /**
     * Resets the fields, records protype, picks a branch by GameID, then by isPei or levetype,
     * parses counts or ranges from the title and returns a new entity built from the fields; tier
     * ranges are handed to getOrderGrade.
     */
    public InputEntity diffGameTitle(int protype) {
        proType = protype;
        initValue();
        try {
            // A game ID not listed below keeps the reset values, so the entity has dialogType 1,
            // empty hints, mixInput -1 and zero maxima.
            switch (GameID) {
                case 100:
                    if (isPei) {
                        if (title.contains("定位赛")) {
                            setEndKey("胜场+SVP", "负");
                            dialogType = 2;
                            // For a title ending "定位赛10场" the text after "定位赛" is "10场", dropping
                            // "场" and spaces leaves "10", so all three maxima become 10.
                            String ding = title.substring(title.indexOf("定位赛") + 3).replace("场", "").replace(" ", "");
                            maxInputCount = maxInput1 = maxInput2 = Integer.parseInt(ding);
                            setHint("请填写胜场加败方MVP，最多" + ding + "场", "请填写除败方MVP场次，最多" + ding + "场", "胜场+SVP", "负场");
                        } else if (title.contains("场")) {
                            dialogType = 2;
                            setEndKey("胜场+SVP", "负");
                            // Takes the digits between "陪练" and the first "场": "陪练5场" gives "5",
                            // so each count may be at most 5.
                            String temp = title.substring(title.indexOf("陪练") + 2, title.indexOf("场")).trim();
                            maxInputCount = maxInput1 = maxInput2 = Integer.parseInt(temp);
                            setHint("请填写胜场加败方MVP，最多" + temp + "场", "请填写除败方MVP场次，最多" + temp + "场", "胜场+SVP", "负场");
                        } else {
                            // A 陪练 title without "场" is a win-point order; dialogType 4 is set
                            // first, and getOrderGrade may replace it with 1 when the title holds
                            // "代币" or "宝典".
                            dialogType = 4;
                            setEndKey("胜点", "");
                            setHint("请输入账号目前胜点", "", "账号目前胜点", "");
                            getOrderGrade();
                        }
                    } else {
                        if (levetype.equals("10")) {
                            dialogType = 4;
                            setEndKey("胜点", "");
                            setHint("请输入账号目前胜点", "", "账号目前胜点", "");
                            getOrderGrade();
                        } else if (levetype.equals("11")) {
                            dialogType = 2;
                            setEndKey("胜", "负");
                            // For "...晋级赛已1胜1负" the tail "1胜1负" becomes "1 1负", then "1 1", which
                            // splits into win 1 and lose 1.
                            String[] temp = title.substring(title.indexOf("晋级赛已") + 4).replace("胜", " ").replace("负", "").split(" ");
                            int win = Integer.parseInt(temp[0]);
                            int lose = Integer.parseInt(temp[1]);
                            // With proType 1 and 1 win and 1 loss the limits are 3 - 1 = 2 wins
                            // and 2 - 1 = 1 loss, total 3; with proType 3 they are 1 and 2. Any
                            // other proType leaves the maxima at 0 while the hint still reads
                            // them.
                            if (proType == 1) {
                                maxInput1 = 3 - win;
                                maxInput2 = 2 - lose;
                                maxInputCount = maxInput1 + maxInput2;
                            } else if (proType == 3) {
                                maxInput1 = 2 - win;
                                maxInput2 = 3 - lose;
                                maxInputCount = maxInput1 + maxInput2;
                            }
                            setHint("请填写场次，最多" + maxInput1 + "场", "请填写场次，最多" + maxInput2 + "场", "胜场", "负场");
                        } else if (levetype.equals("12")) {
                            setEndKey("胜", "负");
                            dialogType = 2;
                            String temp = title.substring(title.indexOf("定位赛") + 3).replace("场", "").replace(" ", "");
                            maxInputCount = maxInput1 = maxInput2 = Integer.parseInt(temp);
                            setHint("请填写场次，最多" + temp + "场", "请填写场次，最多" + temp + "场", "胜场", "负场");
                        } else if (levetype.equals("16")) {
                            dialogType = 1;
                            setEndKey("个", "");
                            // For "代币100个-500个" tempstart runs from "代币" to the first "个" ("100")
                            // and tempmax from the first "-" to the last "个" ("500"); proType 1
                            // then allows 100 to 500, any other proType 0 to 100.
                            String tempstart = title.substring(title.indexOf("代币") + 2, title.indexOf("个"));
                            String tempmax = title.substring(title.indexOf("-") + 1, title.lastIndexOf("个"));
                            if (proType == 1) {
                                maxInputCount = maxInput1 = Integer.parseInt(tempmax);
                                mixInput = Integer.parseInt(tempstart);
                            } else {
                                maxInputCount = maxInput1 = Integer.parseInt(tempstart);
                                mixInput = 0;
                            }
                            setHint("请输入账号目前代币数量", "", "账号目前代币数量", "");
                        } else if (levetype.equals("17")) {
                            dialogType = 1;
                            setEndKey("级", "");
                            // Same cut as the 代币 case with "宝典" and "级": "宝典5级-20级" gives 5 to 20
                            // for proType 1, otherwise 0 to 5.
                            String tempstart = title.substring(title.indexOf("宝典") + 2, title.indexOf("级"));
                            String tempmax = title.substring(title.indexOf("-") + 1, title.lastIndexOf("级"));
                            if (proType == 1) {
                                maxInputCount = maxInput1 = Integer.parseInt(tempmax);
                                mixInput = Integer.parseInt(tempstart);
                            } else {
                                maxInputCount = maxInput1 = Integer.parseInt(tempstart);
                                mixInput = 0;
                            }
                            setHint("请输入当前等级", "", "账号目前等级", "");
                        }
                    }
                    break;
                case 101:
                    if (levetype.equals("10")) {
                        // Exactly four "级" in the title selects the tier-range dialog; any other
                        // count, or any other level type, falls back to free text, and
                        // isCustomInput repeats this test.
                        if (numberOfOccurrences(title, "级") == 4) {
                            dialogType = 3;
                            setEndKey("级", "");
                            getOrderGrade();
                        } else {
                            setCustomInput();
                        }
                    } else {
                        setCustomInput();
                    }
                    break;
                case 107:
                    if (isPei) {
                        if (title.contains("场")) {
                            dialogType = 2;
                            setEndKey("胜场+SVP", "负");
                            // Same 陪练 count parsing as game 100: the digits between "陪练" and the
                            // first "场" set all three maxima.
                            String temp = title.substring(title.indexOf("陪练") + 2, title.indexOf("场")).trim();
                            maxInputCount = maxInput1 = maxInput2 = Integer.parseInt(temp);
                            setHint("请填写胜场加败方MVP，最多" + temp + "场", "请填写除败方MVP场次，最多" + temp + "场", "胜场+SVP", "负场");
                        } else {
                            dialogType = 3;
                            getOrderGrade();
                        }
                    } else {
                        // Level types 10 and 106 use a single score input only when the title
                        // mentions "战力"; otherwise getOrderGrade parses tier names for dialogType
                        // 3.
                        if (levetype.equals("10") || levetype.equals("106")) {
                            if (title.contains("战力")) {
                                dialogType = 1;
                                setEndKey("分", "");
                                setHint("请输入账号目前分数", "", "账号目前战力分数", "");
                                getOrderGrade();
                            } else {
                                dialogType = 3;
                                getOrderGrade();
                            }
                        } else if (levetype.equals("15")) {
                            dialogType = 1;
                            setEndKey("分", "");
                            setHint("请输入账号目前分数", "", "账号目前战力分数", "");
                            getOrderGrade();
                        } else if (levetype.equals("13")) {
                            dialogType = 1;
                            setEndKey("分", "");
                            setHint("请输入账号目前分数", "", "账号目前巅峰赛分数", "");
                            getOrderGrade();
                        } else if (levetype.equals("21")) {
                            dialogType = 1;
                            setEndKey("分", "");
                            setHint("请输入账号目前分数", "", "账号目前巅峰赛分数", "");
                            getOrderGrade();
                        } else if (levetype.equals("20")||levetype.equals("19")) {
                            dialogType = 1;
                            setEndKey("分", "");
                            setHint("请输入账号目前分数", "", "账号目前战力分数", "");
                            getOrderGrade();
                        }
                    }
                    break;
                case 110:
                    // Two "阶" or any "超影" means the title holds a parseable range; getOrderGrade
                    // may then switch to dialogType 4 when startGrade is an "超影" score.
                    if (title.contains("超影") || numberOfOccurrences(title, "阶") == 2) {
                        dialogType = 3;
                        getOrderGrade();
                    } else {
                        setCustomInput();
                    }
                    break;
                case 121:
                    dialogType = 3;
                    getOrderGrade();
                    break;
                case 124:
                    dialogType = 4;
                    setEndKey("分", "");
                    setHint("请输入账号目前分数", "", "账号目前分数", "");
                    getOrderGrade();
                    break;
                case 133:
                case 136:
                    dialogType = 3;
                    getOrderGrade();
                    break;
                case 138:
                case 239:
                    if (levetype.equals("10")) {
                        dialogType = 4;
                        setEndKey("胜点", "");
                        setHint("请输入账号目前胜点", "", "账号目前胜点", "");
                        getOrderGrade();
                    } else if (levetype.equals("12")) {
                        dialogType = 2;
                        setEndKey("胜", "负");
                        // Unlike the other placement branches temp keeps "场" so the hint reads
                        // "最多10场"; the next line removes it only for the number.
                        String temp = title.substring(title.indexOf("定位赛") + 3).replace(" ", "");
                        maxInput1 = maxInput2 = maxInputCount = Integer.parseInt(temp.replace("场", ""));
                        setHint("请填写场次，最多" + temp, "请填写场次，最多" + temp, "胜场", "负场");
                    } else if (levetype.equals("17")) {
                        dialogType = 1;
                        setEndKey("级", "");
                        // The level range lies between "宝典" and the last "已有", with spaces removed
                        // before splitting.
                        String temp = title.substring(title.indexOf("宝典") + 2, title.lastIndexOf("已有"));
                        if (temp.contains(" ")) temp = temp.replace(" ", "");
                        // "5级-20级" and "5-20" both give mixInput 5 and maxInput1 = maxInputCount =
                        // 20; text without "-" leaves the reset bounds of -1 and 0.
                        if (temp.contains("-") && temp.contains("级")) {
                            String temp2[] = temp.split("-");
                            mixInput = Integer.parseInt(temp2[0].replace("级", ""));
                            maxInput1 = maxInputCount = Integer.parseInt(temp2[1].replace("级", ""));
                        } else if (temp.contains("-")) {
                            String temp2[] = temp.split("-");
                            mixInput = Integer.parseInt(temp2[0]);
                            maxInput1 = maxInputCount = Integer.parseInt(temp2[1]);
                        }
                        setHint("请输入当前等级", "", "账号目前等级", "");
                        setEndKey("级", "");
                    }
                    break;
                case 156:
                    if (isPei) {
                        if (title.contains("场")) {
                            dialogType = 2;
                            setEndKey("胜场+SVP", "负");
                            String temp = title.substring(title.indexOf("陪练") + 2, title.indexOf("场")).trim();
                            maxInputCount = maxInput1 = maxInput2 = Integer.parseInt(temp);
                            setHint("请填写胜场加败方MVP，最多" + temp + "场", "请填写除败方MVP场次，最多" + temp + "场", "胜场+SVP", "负场");
                        } else {
                            dialogType = 3;
                            getOrderGrade();
                        }
                    } else {
                        if (levetype.equals("10")) {
                            // dialogType is decided inside getOrderGrade, whose 156 branch always
                            // ends by setting 3.
                            getOrderGrade();
                        } else if (levetype.equals("12")) {
                            setEndKey("胜", "负");
                            dialogType = 2;
                            String temp = title.substring(title.indexOf("定位赛") + 3).replace(" ", "").replace("场", "");
                            maxInputCount = maxInput1 = maxInput2 = Integer.parseInt(temp);
                            setHint("请填写场次，最多" + temp + "场", "请填写场次，最多" + temp + "场", "胜场", "负场");
                        } else if (levetype.equals("18")) {
                            dialogType = 3;
                            getOrderGrade();
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            // Any parse or index failure is only logged, and the entity is still built from
            // whatever fields were set before the failure; failures inside getOrderGrade never
            // reach here because it has its own catch.
            LogUtil.e("diffGameTitle:" + ex.toString());
        }
        return getInputEntity();
    }

    /**
     * Builds a new entity on each call, so a later change to the fields does not reach an entity
     * already returned; showNextDialog writes such changes through resetInputEntity instead.
     */
    private InputEntity getInputEntity() {
        return new InputEntity(dialogType, maxInputCount, maxInput1, maxInput2, mixInput, mixInput2, head1, head2, hint1, hint2, startGrade, endGrade, endKey1, endKey2);
    }


    /**
     * Called after the user picks a tier (key): recomputes bounds with the game's …LimitJustGrade
     * method, embeds them in the hint and copies them onto mInputEntity. Those methods read the
     * field title and field proType from diffGameTitle, not the title and protye parameters; only
     * case 107 uses the parameters.
     */
    public InputEntity showNextDialog(int GameID, InputEntity mInputEntity, String key, String title, int protye) {
        try {
            switch (GameID) {
                case 100:
                    // Only level type 10 orders are handled; other game 100 orders break out and
                    // get mInputEntity back unchanged.
                    if (levetype.equals("10")) {
                        lolLimitJustGrade(key);
                        setEndKey("胜点", "");
                        // The range is written into the prompt, for example "请输入账号目前胜点0-99胜点"
                        // after a pick of a tier other than startGrade.
                        setHint("请输入账号目前胜点" + mixInput + "-" + maxInput1 + "胜点", "", "账号目前胜点", "");
                        return resetInputEntity(mInputEntity);
                    }
                    break;
                case 110:
                    hyLimitJustGrade(key);
                    setEndKey("分", "");
                    setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                    return resetInputEntity(mInputEntity);
                case 124:
                    hpjyLimitJustGrade(key);
                    setEndKey("分", "");
                    setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                    return resetInputEntity(mInputEntity);
                case 138:
                    ydzyLimitJustGrade(key);
                    setEndKey("胜点", "");
                    setHint("请输入账号目前胜点" + mixInput + "-" + maxInput1 + "胜点", "", "账号目前胜点", "");
                    return resetInputEntity(mInputEntity);
                case 107:
                    // Only 10V10 ranked titles are handled; a mixInput still at -1 from initValue
                    // becomes 1.
                    if (title.contains("10V10排位赛")) {
                        mixInput = mixInput == -1 ? 1 : mixInput;
                        // The score sits between the last "已有" and the last "分": "...已有 35分" gives
                        // "35".
                        String temp = title.substring(title.lastIndexOf("已有"), title.lastIndexOf("分")).replace(" ", "").replace("已有", "");
                        // Uses the protye argument: with 3 the cap is the score already held (35
                        // above), otherwise 99; the picked tier becomes startGrade.
                        maxInput1 = protye == 3 ? Integer.parseInt(temp) : 99;
                        startGrade = key;
                        setEndKey("分", "");
                        setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                        LogUtil.e("mixInput=" + mixInput + "\tmaxInput1=" + maxInput1 + "\tstartGrade=" + startGrade);
                        return resetInputEntity(mInputEntity);
                    }
                    break;
                case 121:
                    // A "车神" pick keeps the lower bound from getOrderGrade (0 if none) and takes
                    // the upper bound from the number in endGrade.
                    if (key.contains("车神")) {
                        mixInput = mixInput == -1 ? 0 : mixInput;
                        maxInput1 = Integer.parseInt(endGrade.replace("车神", ""));
                        startGrade = "车神车神";
                        setEndKey("分", "");
                        setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                        return resetInputEntity(mInputEntity);
                    } else {
                        // Any other pick sets dialogType 3 on the passed entity, which the break
                        // then returns without further changes.
                        mInputEntity.setDialogType(3);
                    }
                    break;
                case 133:
                    cfLimitJustGrade(key);
                    setEndKey("分", "");
                    setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                    return resetInputEntity(mInputEntity);
                case 156:
                    // Only titles containing "峡谷之巅" get score bounds; other game 156 orders return
                    // the entity unchanged.
                    if (title.contains("峡谷之巅")) {
                        lolsyLimitJustGrade(key);
                        setEndKey("分", "");
                        setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                        return resetInputEntity(mInputEntity);
                    }
                    break;
                case 239:
                    jcczzLimitJustGrade(key);
                    setEndKey("胜点", "");
                    setHint("请输入账号目前胜点" + mixInput + "-" + maxInput1 + "胜点", "", "账号目前胜点", "");
                    return resetInputEntity(mInputEntity);
                case 314:
                    wwqyLimitJustGrade(key);
                    setEndKey("分", "");
                    setHint("请输入账号目前分数" + mixInput + "-" + maxInput1 + "分", "", "账号目前分数", "");
                    return resetInputEntity(mInputEntity);
            }
        } catch (Exception ex) {

        }
        // Exceptions are swallowed, so on failure the entity comes back as it was, although the
        // presenter's fields may already hold new bounds.
        return mInputEntity;
    }

    /**
     * -1 marks free-text progress input: no numeric bounds are set, only the prompt and label.
     */
    private void setCustomInput() {
        dialogType = -1;
        setHint("请输入账户目前进度", "", "账户目前进度", "");
    }

    /**
     * Counts non-overlapping matches by moving past each hit, so ("aaaa", "aa") gives 2, not 3.
     */
    public int numberOfOccurrences(String str, String substr) {
        int count = 0;
        int index = 0;
        while ((index = str.indexOf(substr, index)) != -1) {
            count++;
            index += substr.length();
        }
        return count;
    }

    /**
     * Repeats the choices diffGameTitle makes before calling setCustomInput for games 101 and 110;
     * the two must change together. Game 100 and all other IDs give false.
     */
    public boolean isCustomInput(int GameID) {
        switch (GameID) {
            case 100:
                break;
            case 101:
                if (levetype.equals("10")) {
                    return numberOfOccurrences(title, "级") != 4;
                }
                return true;
            case 110:
                return !title.contains("超影") && numberOfOccurrences(title, "阶") != 2;
        }
        return false;
    }

    /**
     * Copies the units, hints, labels, mixInput, maxInput1 and startGrade onto the existing
     * entity; maxInput2, maxInputCount, mixInput2 and endGrade keep whatever the entity already
     * held.
     */
    private InputEntity resetInputEntity(InputEntity mInputEntity) {
        mInputEntity.setEndKey1(endKey1);
        mInputEntity.setEndKey2(endKey2);
        mInputEntity.setHint1(hint1);
        mInputEntity.setHint2(hint2);
        mInputEntity.setHead1(head1);
        mInputEntity.setHead2(head2);
        mInputEntity.setMixInput(mixInput);
        mInputEntity.setMaxInput1(maxInput1);
        // Always 4, whatever dialogType the entity or the presenter had before.
        mInputEntity.setDialogType(4);
        mInputEntity.setStartGrade(startGrade);

        LogUtil.e("startGrade:" + startGrade + "\tendGrade:" + endGrade);
        LogUtil.e("maxInput1:" + maxInput1 + "\tmixInput:" + mixInput);
        return mInputEntity;
    }

    /**
     * Splits the title into startGrade and endGrade with game-specific cuts and, for some games,
     * also sets numeric bounds and dialogType. It reads proType, so it must run after
     * diffGameTitle has recorded it, as it does when diffGameTitle calls it.
     */
    public void getOrderGrade() {
        try {
            String mygrade = title;
            switch (GameID) {
                case 100:
                    if (isPei && mygrade.contains("陪练 ")) {
                        int getIndex = mygrade.indexOf("陪练 ");
                        // "陪练 " is three characters including the space, so +3 starts right after
                        // it.
                        mygrade = mygrade.substring(getIndex + 3);
                    }
                    if (mygrade.contains(" ")) {
                        // Drops everything up to the first space, which removes a leading word
                        // before the range.
                        mygrade = mygrade.substring(mygrade.indexOf(" ") + 1);
                    }
                    if (mygrade.contains("-")) {
                        // Only the first two pieces of the split are kept; a title with more than
                        // one "-" loses the rest.
                        String[] temp = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                    }
                    if (mygrade.contains("代币")) {
                        dialogType = 1;
                        setEndKey("个", "");
                        // These cuts run on the full title, not the trimmed mygrade, matching the
                        // 代币 branch of diffGameTitle.
                        String tempstart = title.substring(title.indexOf("代币") + 2, title.indexOf("个"));
                        String tempmax = title.substring(title.indexOf("-") + 1, title.lastIndexOf("个"));
                        if (proType == 1) {
                            maxInputCount = maxInput1 = Integer.parseInt(tempmax);
                            mixInput = Integer.parseInt(tempstart);
                        } else {
                            maxInputCount = maxInput1 = Integer.parseInt(tempstart);
                            mixInput = 0;
                        }
                        setHint("请输入账号目前代币数量", "", "账号目前代币数量", "");
                    } else if (mygrade.contains("宝典")) {
                        dialogType = 1;
                        setEndKey("级", "");
                        String tempstart = title.substring(title.indexOf("宝典") + 2, title.indexOf("级"));
                        String tempmax = title.substring(title.indexOf("-") + 1, title.lastIndexOf("级"));
                        if (proType == 1) {
                            maxInputCount = maxInput1 = Integer.parseInt(tempmax);
                            mixInput = Integer.parseInt(tempstart);
                        } else {
                            maxInputCount = maxInput1 = Integer.parseInt(tempstart);
                            mixInput = 0;
                        }
                        setHint("请输入当前等级", "", "账号目前等级", "");
                    } else if (startGrade.contains("大师")) {
                        startGrade = startGrade.replace("胜点", "");
                        endGrade = endGrade.replace("胜点", "");

                        setLolMaxgrade(startGrade, endGrade, "");
                    } else {
                        String myvalue = "0";
                        // For end text "白金IV(已有30胜点)" myvalue becomes "30" and endGrade "白金IV";
                        // setLolMaxgrade then sets 0 to 99 and maxInput2 30.
                        if (endGrade.contains("已有") && endGrade.contains("胜点")) {
                            myvalue = endGrade.substring(endGrade.indexOf("已有") + 2, endGrade.indexOf("胜点"));
                            endGrade = endGrade.substring(0, endGrade.indexOf("("));
                            // When the target is "大师(已有20胜点)", endGrade becomes "大师" and myvalue
                            // becomes empty, so setLolMaxgrade leaves maxInput2 unchanged.
                            if (endGrade.contains("大师")) {
                                myvalue = endGrade.replace("大师", "").replace("胜点", "");
                            }
                        }
                        setLolMaxgrade(startGrade, endGrade, myvalue);
                    }
                    break;
                case 101:
                    if (mygrade.contains("装备")) {
                        // Text from "装备" onward is dropped before the range is split.
                        mygrade = mygrade.substring(0, mygrade.indexOf("装备"));
                    }
                    if (mygrade.contains("-")) {
                        String[] temp = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                    }
                    break;
                case 107:
                    if (isPei) {
                        // Removes every "陪练 " occurrence, not only a leading one.
                        mygrade = mygrade.replace("陪练 ", "");
                    }
                    if (mygrade.contains("战力")) {
                        // For "战力3000分-5000分" the text after "战力" splits into "3000分" and "5000分",
                        // giving startGrade "3000" and endGrade "5000".
                        String mytemp = mygrade.substring(mygrade.indexOf("战力") + 2);
                        if (mygrade.contains("国标")) {
                            // A 国标 title holds one score up to the first space, and the target is
                            // fixed at "30000".
                            startGrade = mytemp.substring(0, mytemp.indexOf(" "));
                            endGrade = "30000";
                            startGrade = startGrade.replace("分", "");
                        } else {
                            String[] temp = mytemp.split("-");
                            startGrade = temp[0].replace("分", "");
                            endGrade = temp[1].substring(0, temp[1].indexOf("分"));
                        }
                        // proType 1 allows start to target (3000 to 5000 above); otherwise 200 up
                        // to the start score.
                        if (proType == 1) {
                            mixInput = Integer.parseInt(startGrade);
                            maxInput1 = Integer.parseInt(endGrade);
                        } else {
                            mixInput = 200;
                            maxInput1 = Integer.parseInt(startGrade);
                        }
                    } else if (mygrade.contains("巅峰赛 ")) {
                        // "巅峰赛 " is four characters with the space; "巅峰赛 1200分-1500分" cut up to
                        // the last "分" gives "1200分-1500", so start 1200 and end 1500.
                        String mytemp[] = mygrade.substring(mygrade.indexOf("巅峰赛 ") + 4, mygrade.lastIndexOf("分")).split("-");
                        startGrade = mytemp[0].replace("分", "");
                        endGrade = mytemp[1].replace("分", "");
                        if (proType == 1) {
                            mixInput = Integer.parseInt(startGrade);
                            maxInput1 = Integer.parseInt(endGrade);
                        } else {
                            mixInput = 0;
                            maxInput1 = Integer.parseInt(startGrade);
                        }
                    } else if (mygrade.contains("巅峰赛") && !mygrade.contains("巅峰赛 ")) {
                        // Without the space the title holds one score: "巅峰赛1350分" gives 1350, the
                        // target is fixed at "3000", and proType 1 allows 1350 to 3000, otherwise
                        // 100 to 1350.
                        String temp = mygrade.substring(mygrade.indexOf("巅峰赛") + 3, mygrade.lastIndexOf("分"));
                        startGrade = temp;
                        endGrade = "3000";
                        if (proType == 1) {
                            mixInput = Integer.parseInt(temp);
                            maxInput1 = Integer.parseInt(endGrade);
                        } else {
                            mixInput = 100;
                            maxInput1 = Integer.parseInt(temp);
                        }
                    } else if (mygrade.contains("-")) {
                        String[] mytemp = mygrade.split("-");
                        // 10V10 ranks: the mode prefix is removed from the start and the end is
                        // cut just after its last "星", so trailing text is dropped.
                        startGrade = mytemp[0].replace("10V10排位赛 ", "");
                        endGrade = mytemp[1].substring(0, mytemp[1].lastIndexOf("星") + 1);
                        LogUtil.e(mytemp.toString() + "\tstartGrade=" + startGrade + "\tendGrade=" + endGrade);
                    }
                    break;
                case 110:
                    if (mygrade.contains("(")) {
                        // Text from the first "(" onward is dropped before splitting the range.
                        mygrade = mygrade.substring(0, mygrade.indexOf("("));
                    }
                    if (mygrade.contains("-")) {
                        String[] temp = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                    }

                    // An "超影" start switches to a score input from 2400 up to the number in
                    // endGrade, spaces removed.
                    if (startGrade.contains("超影")) {
                        dialogType = 4;
                        setEndKey("分", "");
                        setHint("请输入账号目前分数", "", "账号目前分数", "");
                        mixInput = 2400;
                        String maxtemp = endGrade.replace("超影", "");
                        if (maxtemp.contains(" ")) {
                            maxInput1 = Integer.parseInt(maxtemp.replace(" ", ""));
                        } else {
                            maxInput1 = Integer.parseInt(maxtemp);
                        }
                    } else {
                        dialogType = 3;
                    }
                    break;
                case 121:
                    if (mygrade.contains("-")) {
                        String temp[] = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                        // Both sides lose "分" so "车神" scores can be parsed below.
                        if (startGrade.contains("分")) {
                            startGrade = startGrade.replace("分", "");
                        }
                        if (endGrade.contains("分")) {
                            endGrade = endGrade.replace("分", "");
                        }
                    }
                    if (startGrade.contains("车神")) {
                        dialogType = 4;
                        setEndKey("分", "");
                        setHint("请输入账号目前分数", "", "账号目前分数", "");
                        mixInput = Integer.parseInt(startGrade.replace("车神", ""));
                        maxInput1 = Integer.parseInt(endGrade.replace("车神", ""));
                        // After its number has been read into mixInput, startGrade is replaced by
                        // the fixed text "车神车神", the same value showNextDialog case 121 writes.
                        startGrade = "车神车神";
                    } else {
                        dialogType = 3;
                    }
                    break;
                case 124:
                    // Keeps only the text after the last "排 " and then after the last "排", which
                    // drops a leading mode name.
                    if (mygrade.contains("排 ")) {
                        mygrade = mygrade.substring(mygrade.lastIndexOf("排 ") + 2);
                    }
                    if (mygrade.contains("排")) {
                        mygrade = mygrade.substring(mygrade.lastIndexOf("排") + 1);
                    }
                    // The score held is between "已有" and the first "分"; without both markers it
                    // stays empty.
                    String score = mygrade.contains("已有") && mygrade.contains("分")
                            ? mygrade.substring(mygrade.indexOf("已有") + 2, mygrade.indexOf("分")) : "";
                    if (mygrade.contains(" (")) {
                        mygrade = mygrade.substring(0, mygrade.indexOf(" ("));
                    }
                    if (mygrade.contains("(")) {
                        mygrade = mygrade.substring(0, mygrade.indexOf("("));
                    }
                    if (mygrade.contains("-")) {
                        String[] temp = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                        // An empty score makes parseInt throw, which lands in the catch below and
                        // shows a toast; startGrade and endGrade are already set by then.
                        mixInput = Integer.parseInt(score);
                        LogUtil.e("startGrade=" + startGrade + "\tendGrade=" + endGrade);
                    }
                    LogUtil.e("mixInput=" + mixInput);
                    break;
                case 133:
                    if (mygrade.contains("位")) {
                        // Keeps only the text after the first "位".
                        int getIndex = mygrade.indexOf("位");
                        mygrade = mygrade.substring(getIndex + 1);
                    }
                    if (mygrade.contains(" (")) {
                        mygrade = mygrade.substring(0, mygrade.indexOf(" ("));
                    }
                    if (mygrade.contains("(")) {
                        mygrade = mygrade.substring(0, mygrade.indexOf("("));
                    }
                    if (mygrade.contains("-")) {
                        String[] temp = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                        if (startGrade.contains(" ")) {
                            startGrade = startGrade.replace(" ", "");
                        }
                    }
                    // Always a score dialog; setCfHint then replaces both bounds with the values
                    // RlsHintPresenters derives from startGrade and endGrade.
                    dialogType = 4;
                    setEndKey("分", "");
                    setHint("请输入账号目前分数", "", "账号目前分数", "");
                    setCfHint();
                    break;
                case 136:
                    if (mygrade.contains("-")) {
                        String[] temp = mygrade.split("-");
                        startGrade = temp[0];
                        endGrade = temp[1];
                        // The target is cut at its first space, dropping anything after the rank
                        // name.
                        if (endGrade.contains(" ")) {
                            endGrade = endGrade.substring(0, endGrade.indexOf(" "));
                        }
                    }
                    break;
                case 138:
                case 239:
                    // For "大师20胜点-大师80胜点" start runs from the first "大师" through the first "胜点"
                    // and end from the last "大师" through the last "胜点", giving mixInput 20 and
                    // maxInput1 80.
                    if (numberOfOccurrences(mygrade, "大师") > 1) {
                        startGrade = mygrade.substring(mygrade.indexOf("大师"), mygrade.indexOf("胜点") + 2);
                        endGrade = mygrade.substring(mygrade.lastIndexOf("大师"), mygrade.lastIndexOf("胜点") + 2);
                        mixInput = Integer.parseInt(startGrade.replace("大师", "").replace("胜点", ""));
                        maxInput1 = Integer.parseInt(endGrade.replace("大师", "").replace("胜点", ""));
                    } else {
                        // Without two 大师 ranks the leading word is dropped and the lower bound is
                        // 0.
                        if (mygrade.contains(" "))
                            mygrade = mygrade.substring(mygrade.indexOf(" ") + 1);
                        mixInput = 0;
                        if (mygrade.contains("已有") && mygrade.contains("胜点")) {
                            startGrade = mygrade.substring(0, mygrade.indexOf("-"));
                            String maxtemp = mygrade.substring(mygrade.lastIndexOf("已有") + 2, mygrade.lastIndexOf("胜点"));
                            // The points already held, between the last "已有" and the last "胜点", go
                            // into maxInput2.
                            maxInput2 = Integer.parseInt(maxtemp);
                            if (mygrade.contains("大师")) {
                                endGrade = mygrade.substring(mygrade.indexOf("大师"), mygrade.indexOf("胜点") + 2);
                                // A 大师 target also puts its point number into maxInputCount;
                                // maxInput1 is 99 in every branch here.
                                maxInputCount = Integer.parseInt(endGrade.replace("大师", "").replace("胜点", ""));
                                maxInput1 = 99;
                            } else {
                                endGrade = mygrade.substring(mygrade.indexOf("-") + 1, mygrade.indexOf("("));
                                maxInput1 = 99;
                            }
                        } else {
                            startGrade = mygrade.substring(0, mygrade.indexOf("-"));
                            endGrade = mygrade.substring(mygrade.indexOf("-") + 1);
                            maxInput1 = 99;
                        }
                    }
                    break;
                case 156:
                    if (isPei && mygrade.contains("陪练 ")) {
                        mygrade = mygrade.substring(mygrade.indexOf("陪练 ") + 3);
                    }
                    if (mygrade.contains("峡谷之巅")) {
                        // startGrade is the text between "峡谷之巅" and the last "-", with spaces and
                        // the word removed; temp is the score already held, between the last "已有"
                        // and the last "分".
                        startGrade = mygrade.substring(mygrade.indexOf("峡谷之巅"), mygrade.lastIndexOf("-")).replace(" ", "").replace("峡谷之巅", "");
                        String temp = mygrade.substring(mygrade.lastIndexOf("已有"), mygrade.lastIndexOf("分")).replace(" ", "").replace("已有", "");
                        // endGrade lies between the last "-" and the last "已有", with the dash,
                        // spaces and both ASCII and full-width opening parentheses removed.
                        endGrade = mygrade.substring(mygrade.lastIndexOf("-"), mygrade.lastIndexOf("已有")).replace(" ", "").replace("-", "").replace("(", "").replace("（", "");
                        // Returns "max&min" for the start tier; for "挑战者III" that is "1199&1000".
                        String mygame = setLolSyGamenHint(startGrade);
                        int mytemp = 0;
                        // A "传说" title carries a score after its last "传说", which replaces the
                        // tier maximum below when it is not 0.
                        if (mygrade.contains("传说")) {
                            if (mygrade.contains("传说")) {
                                mytemp = Integer.parseInt(mygrade.substring(mygrade.lastIndexOf("传说"), mygrade.indexOf("已有")).replace("传说", "").replace("(", "").replace("（", "").replace(" ", ""));
                            }
                        }
                        if (mygame.contains("&")) {
                            String[] temps = mygame.split("&");
                            // proType 3 caps the input at the score already held; other types use
                            // the 传说 score or the tier maximum, and the tier minimum is the lower
                            // bound in both cases.
                            if (proType == 3) {
                                maxInput1 = Integer.parseInt(temp);
                            } else {
                                maxInput1 = mytemp == 0 ? Integer.parseInt(temps[0]) : mytemp;
                            }
                            mixInput = Integer.parseInt(temps[1]);
                        }
                        endKey1 = "分";
                        dialogType = 3;
                    } else {
                        if (mygrade.contains("已有") && mygrade.contains("胜点")) {
                            String temp = mygrade.substring(mygrade.indexOf("已有") + 2, mygrade.lastIndexOf("胜点"));
                        }
                        if (mygrade.contains("-")) {
                            // Other 156 orders only split the range, trimming the target at "("
                            // and removing "峡谷之巅" and spaces from the start.
                            String[] temp = mygrade.split("-");
                            startGrade = temp[0];
                            endGrade = temp[1];
                            if (endGrade.contains(" (")) {
                                endGrade = endGrade.substring(0, endGrade.indexOf(" ("));
                            }
                            if (endGrade.contains("(")) {
                                endGrade = endGrade.substring(0, endGrade.indexOf("("));
                            }
                            if (startGrade.contains("峡谷之巅")) {
                                startGrade = startGrade.replace("峡谷之巅", "");
                            }
                            if (startGrade.contains(" ")) {
                                startGrade = startGrade.replace(" ", "");
                            }
                        }
                        dialogType = 3;
                    }
                    break;
            }
            LogUtil.e("startGrade:" + startGrade + "\tendGrade:" + endGrade);
            LogUtil.e("maxInput1:" + maxInput1 + "\tmixInput:" + mixInput);
        } catch (Exception ex) {
            // Failures show a long toast with the exception text instead of reaching
            // diffGameTitle's catch, so the fields keep whatever was set before the failure.
            ToastUtils.showLong("" + ex.toString());
        }
    }

    /**
     * endKey2 is passed as "" for single-input dialogs.
     */
    private void setEndKey(String key1, String key2) {
        endKey1 = key1;
        endKey2 = key2;
    }

    /**
     * Only game 124 uses the tier lists; other IDs leave mInputEntity as it is.
     */
    public void setMaxGrade(int GameID, InputEntity mInputEntity, List<GameTierBean.TierListBean> tierList1, List<GameTierBean.TierListBean> tierList2, int leftposition, int rightposition) {
        if (GameID == 124) {
            setCJGamenHint(mInputEntity, tierList1, tierList2, leftposition, rightposition);
        }
    }

    /**
     * A "大师" start reads numeric bounds from both texts; any other start gets the default range 0
     * to 99. A non-empty point also sets maxInput2.
     */
    private void setLolMaxgrade(String startValue, String endValue, String point) {
        LogUtil.e("startGrade=" + startValue + "endGrade=" + endValue + "point=" + point);
        if (startValue.contains("大师")) {
            maxInput1 = Integer.parseInt(endValue.replace("大师", ""));
            mixInput = Integer.parseInt(startValue.replace("大师", ""));
            // Removes the parsed number from startGrade, so "大师50" becomes "大师" and a later tier
            // pick of "大师" matches it with equals.
            startGrade = startGrade.replace("" + mixInput, "");
        } else {
            mixInput = 0;
            maxInput1 = 99;
        }
        if (!TextUtils.isEmpty(point)) {
            maxInput2 = Integer.parseInt(point);
        }
    }

    /**
     * The first parameter fills the field hint1.
     */
    private void setHint(String hint, String hint2, String head1, String head2) {
        this.hint1 = hint;
        this.hint2 = hint2;
        this.head1 = head1;
        this.head2 = head2;
    }

    /**
     * When the pick equals startGrade the bounds come from the title, otherwise from fixed
     * defaults. Same 大师 tier from "大师20胜点-大师80胜点": proType 1 allows 20 to 80, proType 3 allows 0
     * to 20.
     */
    public void lolLimitJustGrade(String key) {
        if (key.equals(startGrade)) {
            if (key.equals("大师")) {
                String tempmin = title.substring(title.indexOf("大师") + 2, title.indexOf("胜点"));
                String tempmax = title.substring(title.lastIndexOf("大师") + 2, title.lastIndexOf("胜点"));
                if (proType == 1) {
                    maxInput1 = Integer.parseInt(tempmax);
                    mixInput = Integer.parseInt(tempmin);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(tempmin);
                    mixInput = 0;
                }
            } else {
                // A same non-大师 tier uses the points after "已有": with 30 held, proType 1 allows 30
                // to 99 and proType 3 allows 0 to 30.
                String temp = title.substring(title.indexOf("已有") + 2, title.lastIndexOf("胜点"));
                if (proType == 1) {
                    maxInput1 = 99;
                    mixInput = Integer.parseInt(temp);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = 0;
                }

            }
        } else {
            // A different tier ignores the title: 大师 allows 0 to 9999, any other tier 0 to 99.
            if (key.equals("大师")) {
                mixInput = 0;
                maxInput1 = 9999;
            } else {
                maxInput1 = 99;
                mixInput = 0;
            }

        }
    }

    /**
     * Same rules as lolLimitJustGrade, except that a different 大师 tier is capped at 1999.
     */
    public void ydzyLimitJustGrade(String key) {
        if (key.equals(startGrade)) {
            if (key.equals("大师")) {
                String tempmin = title.substring(title.indexOf("大师") + 2, title.indexOf("胜点"));
                String tempmax = title.substring(title.lastIndexOf("大师") + 2, title.lastIndexOf("胜点"));
                if (proType == 1) {
                    maxInput1 = Integer.parseInt(tempmax);
                    mixInput = Integer.parseInt(tempmin);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(tempmin);
                    mixInput = 0;
                }
            } else {
                String temp = title.substring(title.indexOf("已有") + 2, title.lastIndexOf("胜点"));
                if (proType == 1) {
                    maxInput1 = 99;
                    mixInput = Integer.parseInt(temp);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = 0;
                }

            }
        } else {
            if (key.equals("大师")) {
                mixInput = 0;
                maxInput1 = 1999;
            } else {
                maxInput1 = 99;
                mixInput = 0;
            }

        }

    }


    /**
     * Same rules as ydzyLimitJustGrade, including the 1999 cap for a different 大师 tier.
     */
    public void jcczzLimitJustGrade(String key) {
        if (key.equals(startGrade)) {
            if (key.equals("大师")) {
                String tempmin = title.substring(title.indexOf("大师") + 2, title.indexOf("胜点"));
                String tempmax = title.substring(title.lastIndexOf("大师") + 2, title.lastIndexOf("胜点"));
                if (proType == 1) {
                    maxInput1 = Integer.parseInt(tempmax);
                    mixInput = Integer.parseInt(tempmin);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(tempmin);
                    mixInput = 0;
                }
            } else {
                String temp = title.substring(title.indexOf("已有") + 2, title.lastIndexOf("胜点"));
                if (proType == 1) {
                    maxInput1 = 99;
                    mixInput = Integer.parseInt(temp);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = 0;
                }

            }
        } else {
            if (key.equals("大师")) {
                mixInput = 0;
                maxInput1 = 1999;
            } else {
                maxInput1 = 99;
                mixInput = 0;
            }

        }

    }


    /**
     * Same pattern with "无畏战魂" as the top tier and "分" as the unit; a different 无畏战魂 tier allows 0
     * to 999.
     */
    public void wwqyLimitJustGrade(String key) {
        if (key.equals(startGrade)) {
            if (key.equals("无畏战魂")) {
                // "无畏战魂" is four characters, so +4 starts right after it.
                String tempmin = title.substring(title.indexOf("无畏战魂") + 4, title.indexOf("分"));
                String tempmax = title.substring(title.lastIndexOf("无畏战魂") + 4, title.lastIndexOf("分"));
                if (proType == 1) {
                    maxInput1 = Integer.parseInt(tempmax);
                    mixInput = Integer.parseInt(tempmin);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(tempmin);
                    mixInput = 0;
                }
            } else {
                String temp = title.substring(title.indexOf("已有") + 2, title.lastIndexOf("分"));
                if (proType == 1) {
                    maxInput1 = 99;
                    mixInput = Integer.parseInt(temp);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = 0;
                }

            }
        } else {
            if (key.equals("无畏战魂")) {
                mixInput = 0;
                maxInput1 = 999;
            } else {
                maxInput1 = 99;
                mixInput = 0;
            }

        }

    }


    /**
     * Works out the score band of the picked tier from its name and sub-level digit, then, as the
     * other methods do, uses the title's score when the pick equals startGrade.
     */
    public void lolsyLimitJustGrade(String key) {
        int mixg = 0;
        int maxg = 0;

        int tempGrade = 0;
        // The digit maps 4 to 0, 3 to 1, 2 to 2 and anything else to 3, so a lower digit means a
        // higher band.
        if (key.contains("4")) {
            tempGrade = 0;
        } else if (key.contains("3")) {
            tempGrade = 1;
        } else if (key.contains("2")) {
            tempGrade = 2;
        } else {
            tempGrade = 3;
        }
        // Each tier name spans 800 points in four bands of 200: "超越者2" gives 2 * 200 + 1600 = 2000
        // to 2199. A key with no tier name leaves both at 0.
        if (key.contains("开拓者")) {
            mixg = tempGrade * 200;
            maxg = mixg + 199;
        } else if (key.contains("挑战者")) {
            mixg = tempGrade * 200 + 800;
            maxg = mixg + 199;
        } else if (key.contains("超越者")) {
            mixg = tempGrade * 200 + 1600;
            maxg = mixg + 199;
        } else if (key.contains("征服者")) {
            mixg = tempGrade * 200 + 2400;
            maxg = mixg + 199;
        } else if (key.contains("不灭者")) {
            mixg = tempGrade * 200 + 3200;
            maxg = mixg + 199;
        }

        if (key.equals(startGrade)) {
            // The score held, between "已有" and the last "分", becomes the lower bound for proType 1
            // and the upper bound for proType 3.
            String temp = title.substring(title.indexOf("已有") + 2, title.lastIndexOf("分"));
            if (key.equals("传说")) {
                if (proType == 1) {
                    maxInput1 = 9999;
                    mixInput = Integer.parseInt(temp);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = 4000;
                }
            } else {
                if (proType == 1) {
                    mixInput = Integer.parseInt(temp);
                    maxInput1 = maxg;
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = mixg;
                }
            }
        } else {
            // A different "传说" pick allows 4000 to 9999; other tiers use the computed band.
            if (key.equals("传说")) {
                mixInput = 4000;
                maxInput1 = 9999;
            } else {
                maxInput1 = maxg;
                mixInput = mixg;
            }

        }

    }

    public void hyLimitJustGrade(String key) {
        int mygrade = 0;
        int tempGrade = 0;
        // "1" maps to 0, "2" to 1 and anything else to 2.
        if (key.contains("1")) {
            tempGrade = 0;
        } else if (key.contains("2")) {
            tempGrade = 1;
        } else {
            tempGrade = 2;
        }
        // The result is the top of the band: "中忍2" gives (1 + 1) * 100 + 1199 = 1399; a name not
        // listed uses 2099 as base.
        if (key.contains("见习")) {
            mygrade = (tempGrade + 1) * 100 + 599;
        } else if (key.contains("下忍")) {
            mygrade = (tempGrade + 1) * 100 + 899;
        } else if (key.contains("中忍")) {
            mygrade = (tempGrade + 1) * 100 + 1199;
        } else if (key.contains("上忍")) {
            mygrade = (tempGrade + 1) * 100 + 1499;
        } else if (key.contains("暗部")) {
            mygrade = (tempGrade + 1) * 100 + 1799;
        } else {
            mygrade = (tempGrade + 1) * 100 + 2099;
        }

        // For the same non-超影 tier maxInput1 becomes mygrade, or mygrade - 101 for proType 3, and
        // mixInput becomes mygrade - 101, or 0 for proType 3.
        if (key.equals(startGrade)) {
            if (key.equals("超影")) {
                String temp = title.substring(title.indexOf("已有") + 2, title.lastIndexOf("分"));
                if (proType == 1) {
                    maxInput1 = 2999;
                    mixInput = Integer.parseInt(temp);
                } else if (proType == 3) {
                    maxInput1 = Integer.parseInt(temp);
                    mixInput = 2400;
                }

            } else {
                if (proType == 1) {
                    maxInput1 = mygrade;
                    mixInput = mygrade - 101;
                } else if (proType == 3) {
                    maxInput1 = mygrade - 101;
                    mixInput = 0;
                }
            }
        } else {
            if (key.equals("超影")) {
                mixInput = 2400;
                maxInput1 = 2999;
            } else {
                maxInput1 = mygrade;
                // A different tier allows mygrade - 101 to mygrade, 1298 to 1399 in the example
                // above.
                mixInput = maxInput1 - 101;
            }
        }
    }

    private void hpjyLimitJustGrade(String cduan) {
        // Needs revokePresenters to be set; getCutIndex records where the pick sits in its tier
        // list.
        getCutIndex(cduan, "王牌");
        int mingrade = 0;
        int maxgrade = 0;
        if (cduan.contains("白银")) {
            mingrade = 1700;
        } else if (cduan.contains("黄金")) {
            mingrade = 2200;
        } else if (cduan.contains("白金") || cduan.contains("铂金")) {
            mingrade = 2700;
        } else if (cduan.contains("星钻")) {
            mingrade = 3200;
        } else if (cduan.contains("皇冠")) {
            mingrade = 3700;
        } else {
            // A tier name not listed, the lowest tier included, uses 1200.
            mingrade = 1200;
        }
        // For 黄金, mingrade is 2200 and maxgrade 2300; a different tier then allows 2199 to 2300.
        maxgrade = mingrade + 100;
        if (cduan.equals(startGrade)) {
            // A same 王牌 pick keeps the lower bound from getOrderGrade and only caps it: 9999 for
            // proType 1, 4200 for proType 3.
            if (cduan.equals("王牌")) {
                if (proType == 1) {
                    maxInput1 = 9999;
                } else if (proType == 3) {
                    maxInput1 = 4200;
                }
            } else {
                if (proType == 1) {
                    maxInput1 = maxgrade;
                } else if (proType == 3) {
                    maxInput1 = mixInput;
                    mixInput = maxgrade - 101;
                }
            }
        } else {
            if (cduan.equals("王牌")) {
                mixInput = 4200;
                maxInput1 = 9999;
            } else {
                maxInput1 = maxgrade;
                mixInput = maxInput1 - 101;
            }
        }
    }

    public void cfLimitJustGrade(String cduan) {
        // Needs revokePresenters set, like hpjyLimitJustGrade.
        getCutIndex(cduan, "传奇");
        int mingrade = 0;
        int maxgrade = 0;
        // Exact name matches only; a name not listed, such as one with spaces, leaves both bounds
        // at 0. For "枪王S" the range is 2300 to 2399.
        if (cduan.equals("新锐")) {
            mingrade = 1000;
            maxgrade = 1299;
        } else if (cduan.equals("精英")) {
            mingrade = 1300;
            maxgrade = 1499;
        } else if (cduan.equals("专家")) {
            mingrade = 1500;
            maxgrade = 1699;
        } else if (cduan.equals("专家S")) {
            mingrade = 1700;
            maxgrade = 1899;
        } else if (cduan.equals("大师")) {
            mingrade = 1900;
            maxgrade = 1999;
        } else if (cduan.equals("大师S")) {
            mingrade = 2000;
            maxgrade = 2099;
        } else if (cduan.equals("大师SS")) {
            mingrade = 2100;
            maxgrade = 2199;
        } else if (cduan.equals("枪王")) {
            mingrade = 2200;
            maxgrade = 2299;
        } else if (cduan.equals("枪王S")) {
            mingrade = 2300;
            maxgrade = 2399;
        } else if (cduan.equals("枪王SS")) {
            mingrade = 2400;
            maxgrade = 2499;
        } else if (cduan.equals("枪王SSS")) {
            mingrade = 2500;
            maxgrade = 2599;
        } else if (cduan.equals("枪皇")) {
            mingrade = 2600;
            maxgrade = 2699;
        } else if (cduan.equals("枪皇S")) {
            mingrade = 2700;
            maxgrade = 2799;
        } else if (cduan.equals("枪皇SS")) {
            mingrade = 2800;
            maxgrade = 2899;
        } else if (cduan.equals("枪皇SSS")) {
            mingrade = 2900;
            maxgrade = 2999;
        } else if (cduan.equals("枪圣")) {
            mingrade = 3000;
            maxgrade = 3099;
        } else if (cduan.equals("枪圣S")) {
            mingrade = 3100;
            maxgrade = 3199;
        } else if (cduan.equals("枪圣SS")) {
            mingrade = 3200;
            maxgrade = 3299;
        } else if (cduan.equals("枪圣SSS")) {
            mingrade = 3300;
            maxgrade = 3399;
        } else if (cduan.equals("枪神")) {
            mingrade = 3400;
            maxgrade = 3599;
        }
        // For the same tier only maxInput1 changes, keeping the lower bound that setCfHint
        // produced; a different tier takes the whole table range, or 3600 to 5500 for 传奇.
        if (cduan.equals(startGrade)) {
            if (cduan.equals("传奇")) {
                if (proType == 1) {
                    maxInput1 = 5500;
                } else if (proType == 3) {
                    maxInput1 = 3600;
                }
            } else {
                if (proType == 1) {
                    maxInput1 = maxgrade;
                } else if (proType == 3) {
                    maxInput1 = mingrade;
                }
            }

        } else {
            if (cduan.equals("传奇")) {
                mixInput = 3600;
                maxInput1 = 5500;
            } else {
                maxInput1 = maxgrade;
                mixInput = mingrade;
            }

        }
    }

    private void setCfHint() {
        // The helper's result is read as "max&min": index 0 is the upper bound and index 1 the
        // lower.
        String tp = rlsHintPresenters.setCFGamenHint(startGrade, endGrade);
        String array[] = tp.split("&");
        mixInput = Integer.parseInt(array[1]);
        maxInput1 = Integer.parseInt(array[0]);
        LogUtil.e("穿越火线:" + mixInput + "\t" + maxInput1);
    }

    /**
     * Reads the picked tier name from tierList1 at leftposition and its level name at
     * rightposition. The lower bound keeps the title's score for proType 1, otherwise it comes
     * from the picked level.
     */
    private void setCJGamenHint(InputEntity mInputEntity, List<GameTierBean.TierListBean> tierList1, List<GameTierBean.TierListBean> tierList2, int leftposition, int rightposition) {
        String checkvalue = tierList1.get(leftposition).getTierName();
        String rightvalue = tierList1.get(leftposition).getLevelList().get(rightposition).getLevelName();
        int ContrastGrade = -1;
        if (proType == 1) {
            mInputEntity.setMixInput(mixInput);
        } else {
            ContrastGrade = getChijiGrade(checkvalue, rightvalue, rightposition);
            mInputEntity.setMixInput(ContrastGrade);
        }
        LogUtil.e("最小分数:" + mInputEntity.getMixInput() + "\tmixInput=" + mixInput + "\tContrastGrade=" + ContrastGrade);
        setCJGameMaxGrade(mInputEntity, tierList2, checkvalue, rightvalue, rightposition);
    }

    /**
     * For proType 1 the first tierList2 tier found in endGrade decides the cap: a 王牌 target gives
     * its own number, any other gives the picked tier's next level. If no tier matches, maxInput1
     * is left unchanged.
     */
    private void setCJGameMaxGrade(InputEntity mInputEntity, List<GameTierBean.TierListBean> tierList2, String checkvalue, String rightvalue, int rightposition) {
        int ContrastGrade = -1;
        if (proType == 1) {
            for (GameTierBean.TierListBean bean : tierList2) {
                if (endGrade.contains(bean.getTierName())) {
                    if (endGrade.contains("王牌")) {
                        ContrastGrade = Integer.parseInt(endGrade.replace(bean.getTierName(), ""));
                    } else {
                        ContrastGrade = getChijiGrade(checkvalue, rightvalue, rightposition + 1);
                    }
                    mInputEntity.setMaxInput1(ContrastGrade);
                    break;
                }
            }
        } else {
            // For other proTypes a pick inside the start tier is capped at the title's score in
            // mixInput, any other pick at the next level's score.
            if (startGrade.contains(checkvalue)) {
                mInputEntity.setMaxInput1(mixInput);
            } else {
                ContrastGrade = getChijiGrade(checkvalue, rightvalue, rightposition + 1);
                mInputEntity.setMaxInput1(ContrastGrade);
            }
        }

        LogUtil.e("最大分数:" + mInputEntity.getMaxInput1() + "\tmixInput=" + mixInput + "\tContrastGrade=" + ContrastGrade + "\tstartGrade=" + startGrade + "\tcheckvalue=" + checkvalue);
    }

    /**
     * Each tier starts at a fixed score and each level position adds 100: 黄金 at position 2 gives
     * 2200 + 200 = 2400. 王牌 or 战神 parse the level name as the score, and unknown tiers give -1.
     */
    private int getChijiGrade(String checkvalue, String rightvalue, int position) {
        int ContrastGrade = -1;
        if (checkvalue.contains("青铜")) {
            ContrastGrade = 1200 + position * 100;
        } else if (checkvalue.contains("白银")) {
            ContrastGrade = 1700 + position * 100;
        } else if (checkvalue.contains("黄金")) {
            ContrastGrade = 2200 + position * 100;
        } else if (checkvalue.contains("白金") || checkvalue.contains("铂金")) {
            ContrastGrade = 2700 + position * 100;
        } else if (checkvalue.contains("星钻")) {
            ContrastGrade = 3200 + position * 100;
        } else if (checkvalue.contains("皇冠")) {
            ContrastGrade = 3700 + position * 100;
        } else if (checkvalue.contains("王牌") || checkvalue.contains("战神")) {
            ContrastGrade = Integer.parseInt(rightvalue);
        }
        return ContrastGrade;
    }

    /**
     * The numerals are tested from "IV" to "I" because "III" contains "II" and "I", and "IV"
     * contains "I". With min 800, "III" gives 1000 to 1199; text without a numeral gives 0 and 0.
     */
    private List<Integer> setLolSyGrade(String tempValue, int min) {
        int myMix = min;
        int myMax = 0;
        if (tempValue.contains("IV")) {
            myMax = myMix + 199;
        } else if (tempValue.contains("III")) {
            myMix = min + 200;
            myMax = myMix + 199;
        } else if (tempValue.contains("II")) {
            myMix = min + 400;
            myMax = myMix + 199;
        } else if (tempValue.contains("I")) {
            myMix = min + 600;
            myMax = myMix + 199;
        } else {
            myMix = 0;
        }
        return Arrays.asList(myMix, myMax);
    }

    /**
     * Returns the band of a tier name as "max&min", the order getOrderGrade splits it in; 传说 is
     * the fixed band 9999&4000.
     */
    public String setLolSyGamenHint(String tempValue) {
        List<Integer> tempList = new ArrayList<>();
        if (tempValue.contains("开拓者")) {
            tempList = setLolSyGrade(tempValue, 0);
        } else if (tempValue.contains("挑战者")) {
            tempList = setLolSyGrade(tempValue, 800);
        } else if (tempValue.contains("超越者")) {
            tempList = setLolSyGrade(tempValue, 1600);
        } else if (tempValue.contains("征服者")) {
            tempList = setLolSyGrade(tempValue, 2400);
        } else if (tempValue.contains("不灭者")) {
            tempList = setLolSyGrade(tempValue, 3200);
        } else if (tempValue.contains("传说")) {
            tempList.add(4000);
            tempList.add(9999);
        }
        // When no tier name matches, the list is empty and get(0) throws; from getOrderGrade that
        // ends in its toast.
        int mix = tempList.get(0);
        int max = tempList.get(1);
        return max + "&" + mix;
    }

    /**
     * Written by getCutIndex; cduanPos3 keeps its previous value when no level name matches.
     */
    private int cduanPos1 = 0;
    private int cduanPos3 = -1;
    private String curLeftValue = "";
    private String curRightValue = "";

    /**
     * Splits the pick into tier and level at the first space; without a space, key is the tier and
     * the rest the level, so "王牌2500" with key "王牌" gives "王牌" and "2500". It then stores the
     * index of the first matching tier and of its matching level.
     */
    private void getCutIndex(String title, String key) {
        if (title.contains(" ")) {
            String[] temp = title.split(" ");
            curLeftValue = temp[0];
            curRightValue = temp[1];
        } else {
            curLeftValue = key;
            curRightValue = title.replace(key, "");
        }
        // Requires revokePresenters and its currentDuanTierList to be non-null; a missing one
        // throws into the caller's catch.
        for (int i = 0; i < revokePresenters.currentDuanTierList.size(); i++) {
            GameTierBean.TierListBean bean = revokePresenters.currentDuanTierList.get(i);
            if (bean.getTierName().equals(curLeftValue)) {
                cduanPos1 = i;
                for (int j = 0; j < bean.getLevelList().size(); j++) {
                    if (bean.getLevelList().get(j).getLevelName().equals(curRightValue)) {
                        cduanPos3 = j;
                        break;
                    }
                }
                break;
            }
        }
    }

}
