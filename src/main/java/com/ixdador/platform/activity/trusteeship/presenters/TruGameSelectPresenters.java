/*
 * Drives the trusteeship order form held by TruGameSelectFragment. It builds option lists, opens
 * pickers, tier popups and numeric input dialogs, checks typed scores against the chosen tier, and
 * hands finished display text back to the fragment through calls such as selectzl and
 * setCliclroleInfo. The constructor runs init, which fills fixed lists and parses the cached
 * zone-server list off the main thread before calling view.initComplete. initCache restores a
 * saved SelectCacheModel from shared preferences, and destroy writes the edited fields back. A
 * tier order goes current-tier popup (startareaEntity and current positions), then target-tier
 * popup (endareaEntity, compareDuan), then a one-field dialog whose tag picks a branch in
 * oneInputclick, so later steps read state left by earlier ones.
 */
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
import android.text.TextUtils;
import androidx.fragment.app.DialogFragment;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.utils.ToastUtils;
import org.xutils.common.util.LogUtil;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwNewOneEditDialog;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import java.util.Objects;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import com.ixdador.platform.activity.trusteeship.dialog.TuoGuanOrdinaryPop;
import com.ixdador.platform.listener.MyClickListener;
import com.umeng.analytics.MobclickAgent;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ixdador.platform.activity.trusteeship.entity.GameTypeMessageModel;
import org.json.JSONException;
import org.json.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TruGridSelectDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import com.ixdador.platform.activity.user.entity.DictListBean;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.view.newdialog.GradeCheckDialog;
import com.ixdador.platform.view.newdialog.entity.GradeIntentModel;
import com.ixdador.platform.view.newdialog.presenters.GradeCheckPresenters;
import com.ixdador.platform.view.newdialog.presenters.PayForPresenters;
import java.util.Collections;


/**
 * The listener objects below are fields of this instance and share its mutable state. The Rx
 * chains deliver their results on the Android main thread before the results reach the view.
 */
public class TruGameSelectPresenters {
    /**
     * Game ids kept as strings, the same form as the literal ids that getLlwraplayout, setjsInfo
     * and the other dispatch methods compare with equals.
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


    /**
     * Order kind from the "ordertype" picker: position 0 gives 1, position 1 gives 2 and any later
     * position gives 3. showordertype resets it to 1 and initcacheDate restores it. In
     * initduanCurrentReleaseScreenPopup, 2 leads to the session-count picker when duancang is 1 or
     * the type is lol_p_d, and 3 leads to the hour picker.
     */
    public int orderType =1;
    // 0非断仓 1:断仓
    public int duancang = 0;

    /**
     * Holds the text typed in the "syrzsm" dialog as entered, without parsing. It is restored from
     * and written to the cache along with the other order fields.
     */
    private String hyrz = "";
    /**
     * Shared by all branches, this holds the last accepted value, whichever game set it.
     */
    //铭文等级
    //铭文个数
    /**
     * Within this class the value is only ever set to "0", in the "loljcc_p" branch with no points
     * input.
     */
    //铭文编号 相关-----
    private String inscriptionNum="";
    //铭文等级暂存
    private String inscriptionNum_c="";
    //英雄数量
    //铭文英雄
    private String inscriptionHeroes="";
    //巅峰赛分数
    private String inscriptPeakedness="";

    /**
     * Holds the tier name picked in a placement flow ("lol_d", "loljcc_d_next", or via
     * tierListBean2 in "lol3" and "ydzy2"). The following session-count pick reads it to build the
     * final "... 定位赛 ..." text.
     */
    private String olddw = "";//当前段位
    //当前段位左侧段位
    private int selectCurrentDuanLeftPos = 0;//选中的段位Pos
    //当前段位右侧段位
    private int selectCurrentDuanRihtPos = 0;//选中的段位Pos
    /**
     * -1 means no detail tier has been chosen yet.
     */
    //当前段位右侧细节段位
    private int selectCurrentDuanRihtItemPos = -1;//选中的段位Pos
    //目标段位左侧段位
    private int selectTargetDuanLeftPos = 0;//选中的段位Pos
    //目标段位右侧段位
    private int selectTargetDuanRihtPos = 0;//选中的段位Pos
    //目标段位右侧细节段位
    private int selectTargetDuanRihtItemPos = -1;//选中的段位Pos
    /**
     * Win count taken from the position picked in the "lol2" popup. That list is "0场","1场", so the
     * position equals the count. "lol2_1" then joins it with the loss position.
     */
    private String winnerNum = "";

    //巅峰赛分数
    public String zldfsfens = "";
    //巅峰赛分数暂存
    public String zldfsfens_c = "";

    /**
     * Most branches dereference both area entities without a null check, so they must be set
     * before any of those dialogs is confirmed.
     */
    //左侧区间实体类 手机模式 详细分段显示
    //右边区间实体类 手机模式 详细分段显示
    private AreaEntity startareaEntity, endareaEntity;

    /**
     * Committed from cugameType_c only when a lol4, lol5 or loljcc_grade two-field dialog is
     * confirmed. A value staged by a dialog that is closed without confirming is never copied
     * here, so it never reaches the cache.
     */
    public String cugameType = "";
    //点击服务游戏的时候赋值给cugameType
    public String cugameType_c = "";
    //游戏服务类型
    public String jccgameType = "";
    /**
     * Range text built by mychooseclick. For example, start 3 and end 8 in lol5 give "3级-8级", and
     * lol4 gives "3个-8个".
     */
    public String xmfyaoq = "";

    /**
     * The id order returned by Util decides the order of the filtered zone-server list in
     * initGameName.
     */
    private List<String> gameIdList;

    /**
     * Supplies the "score&max&min" string that setCFHint parses in the cfhx branch.
     */
    private RlsHintPresenters presenters;
    /**
     * Read only by the loljcc_p branch.
     */
    //星级模型
    public MachGradeModel starModel;
    //终级模型
    public MachGradeModel endModel;
    //当前段位
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    //目标段位
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    /**
     * Built by GetLastSeasonTierList2 from lastSeasonWheeldatas2, so init must assign that list
     * first.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas2;
    /**
     * screenings2 feeds the win and loss pickers of the lol2 flow. Its positions equal the counts
     * shown.
     */
    private List<String> screenings1,screenings2;
    /**
     * The two pass options that setjsInfo offers for games 100, 138 and 239.
     */
    private List<String> tongxlistdata;
    //段位
    private List<String> lastSeasonWheeldatas, lastSeasonWheeldatas2;
    /**
     * Tier object at the picked position in the lol3 and ydzy2 flows. Only its name is read, into
     * olddw.
     */
    private GameTierBean.TierListBean tierListBean2;
    // 游戏模式数据
    private List<String> gameModeDatas, gameModeDatas2, gameModejccDatas;

    /**
     * Tier text from the "wwqy_1" pick, held for the "wwqy_2" pick that completes the text.
     */
    private String wwqyDw;
    private List<String> lastwwqyDatas;

    private List<String> lastjccWheeldatas;
    private List<String> lastlolsyWheeldatas;

    //需要打的场次
    //需求
    private List<String> needsWheeldatas, needsWheeldatas2;

    /**
     * Option rows for the popup being shown. showPopDialog rebuilds tgBeanList on each call and
     * rebuilds tgBeanList2 only in two-level mode. The second list is shown only when doubType is
     * 2.
     */
    private List<TgBean> tgBeanList, tgBeanList2;

    /**
     * Hour durations "2小时" to "10小时" for the "needtime" popup, indexed by the picked position.
     */
    private ArrayList<String> list;

    /**
     * Set to 10, 11 or 12 for the "大国标", "小国标" and "魔方" entries and to 0 for a generic pick, then
     * passed to view.setOptionsValues.
     */
    private int showTag = 0;

    //样式切换
    private String styleSwitch = "";

    /**
     * The last two values typed in a mychooseclick dialog, stored before any range check. The
     * wzrygb branch of the current-tier popup reuses them to show the power range.
     */
    private String enstr2="";
    private String start2="";

    /**
     * Hero names from the GameHeroes response. getNewHeroList turns them into entries grouped by
     * initial.
     */
    private List<String> heroList;
    /**
     * Sorted, de-duplicated initials built alongside the hero entries and passed with them to the
     * hero popup.
     */
    private List<HeroEntity> letters;
    /**
     * Saved form state read by initCache. It stays null when nothing is cached, and initcacheDate
     * then returns at once.
     */
    private SelectCacheModel cacheModel;

    /**
     * The owning fragment. It provides the fragment managers, the lifecycle binding of the Rx
     * chains, and the target of every result callback.
     */
    private TruGameSelectFragment view;

    /**
     * Error text written by setCJGamenHint and setCjHint and shown by the hpjy branch when
     * validation fails. Local variables named hint in the wzry branches shadow this field and
     * leave it untouched.
     */
    String hint = "";

    /**
     * Callback shared by every one-field dialog. from is the tag given to
     * TrurwOneEditDialog.create and selects the branch. A branch that rejects input shows a toast
     * and returns before dismiss, so the dialog stays open for correction. Chained branches
     * dismiss and open the next dialog with a new tag. Many branches parse result with
     * Integer.parseInt and read startareaEntity and endareaEntity, which the tier popups must have
     * set.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment sheetDialog, int index, String result, String from) {

            // hyrz: the third argument to setHyGamenHint is the target value when the current tier
            // is "超影" and the current value otherwise. Example: current "下忍" with value "3阶" gives
            // 3*100+899 = 1199, so 1100 to 1199 is accepted. Typing 1150 then dismisses the dialog
            // and shows "已有1150分".
            if ("hyrz".equals(from)) {
                inscriptionNum = result;
                LogUtil.e("inscriptionNum\n" + inscriptionNum + "startareaEntity=" + startareaEntity.toString() +
                        "\nendareaEntity=" + endareaEntity.toString());
                int dj = Integer.parseInt(inscriptionNum);
                String hintTitle = setHyGamenHint(dj, startareaEntity.getServerName(), startareaEntity.getServerName().equals("超影") ? endareaEntity.getValue() : startareaEntity.getValue());

                if (!TextUtils.isEmpty(hintTitle)) {
                    ToastUtils.showShort(hintTitle);
                } else {
                    sheetDialog.dismiss();
                    // A "超影" start has no sub-level, so only its name is shown on the current
                    // side.
                    if (startareaEntity.getServerName().equals("超影")) {
                        view.selectzl("超影", endareaEntity.getServerName() + endareaEntity.getValue(), from, "已有" + inscriptionNum + "分");
                    } else {
                        view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), from, "已有" + inscriptionNum + "分");
                    }
                }
            } else if ("wwqy".equals(from)) {

                // wwqy: a "无畏战魂" current tier accepts up to 1000, and any other tier accepts 0 to
                // 99.
                inscriptionNum = result;
                int dj = Integer.parseInt(inscriptionNum);
                if (startareaEntity.getServerName().equals("无畏战魂")) {
                    if (dj > 1000) {
                        ToastUtils.showShort("请输入0-1000以内的分数");
                        return;
                    }
                } else {
                    if (dj > 99 || dj < 0) {
                        ToastUtils.showShort("请输入0-99以内的分数");
                        return;
                    }

                }
                // When the current value is "无畏战魂", the score must also not exceed the target
                // value. The text then shows the bare score instead of "已有N分".
                if (startareaEntity.getValue().equals("无畏战魂")) {

                    if (Integer.parseInt(inscriptionNum) > Integer.parseInt(endareaEntity.getValue())) {
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为0-" + endareaEntity.getValue() + "分，请正确填写");
                        return;
                    }
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), from, inscriptionNum + "分");

                } else {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), from, "已有" + inscriptionNum + "分");
                }

                sheetDialog.dismiss();
            } else if ("cod_1".equals(from)) {
                //使命召唤 录入分数
                inscriptionNum = result;
                //段位
                int duan_wei = Integer.parseInt(inscriptionNum);
                // cod_1: tiers other than "大师" and "战神" take 1 to 199. With both sides "大师", the
                // score must be at most the target value and within 6001 to 8000. With both sides
                // "战神", it must be at most the target and within 8001 to 20000. A "大师" start with
                // another target needs 6001 to 8000. Example: "大师" to "战神" with 7000 passes, and
                // 5000 is refused.
                LogUtil.e("使命召唤:" + startareaEntity.getServerName());
                //判断填写进度范围是否合法
                if (!"大师".equals(startareaEntity.getServerName()) && !"战神".equals(startareaEntity.getServerName())) {
                    if (duan_wei > 199 || duan_wei <= 0) {
                        ToastUtils.showShort("请输入1-199以内的分数");
                        return;
                    }
                }
                //如果左侧区间 和 右侧区间 都是大师 区间
                if (startareaEntity.getServerName().equals("大师") && endareaEntity.getServerName().equals("大师")) {
                    //判断填写的分数是否 在区间内
                    if (Integer.parseInt(inscriptionNum) > Integer.parseInt(endareaEntity.getValue())) {
                        //填写的分数 不在区间内
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为6001-" + endareaEntity.getValue() + "分，请正确填写");
                        return;
                    }
                    if (!(Integer.parseInt(inscriptionNum) >= 6001 && Integer.parseInt(inscriptionNum) <= 8000)) {
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为6001-8000分，请正确填写");
                        return;
                    }
                } else if (startareaEntity.getServerName().equals("战神") && endareaEntity.getServerName().equals("战神")) {
                    if (Integer.parseInt(inscriptionNum) > Integer.parseInt(endareaEntity.getValue())) {
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为8001-" + endareaEntity.getValue() + "分，请正确填写");
                        return;
                    }
                    if (!(Integer.parseInt(inscriptionNum) >= 8001 && Integer.parseInt(inscriptionNum) <= 20000)) {
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为8001-20000分，请正确填写");
                        return;
                    }
                }

                if (startareaEntity.getServerName().equals("大师") && !endareaEntity.getServerName().equals("大师")) {
                    if (!(Integer.parseInt(inscriptionNum) >= 6001 && Integer.parseInt(inscriptionNum) <= 8000)) {
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为6001-8000分，请正确填写");
                        return;
                    }
                }
                // A start value of "大师" or "战神" shows the score itself. Lower tiers show it as
                // existing progress.
                if ((startareaEntity.getValue().equals("大师")) || (startareaEntity.getValue().equals("战神"))) {
                    //如果左侧区间 是大师 或 战神 区间 填写的是分数
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), from, inscriptionNum + "分");
                } else {
                    //已有进度
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), from, "已有" + inscriptionNum + "分");
                }

                sheetDialog.dismiss();

            } else if ("loljcc_p".equals(from)) {
                //胜点
                sheetDialog.dismiss();

                // The dialog was dismissed above without a range check, because it was created
                // with setInputMaxvalue from GameTypeMessageModel. This branch reads starModel and
                // endModel, which the grade dialogs set earlier in the flow.
                inscriptionNum = result;
                String start = starModel.getGradeCheckModel().getSecParentCheckValue() + starModel.getGradeCheckModel().getSecChildCheckValue();
                String end = endModel.getGradeCheckModel().getSecParentCheckValue() + endModel.getGradeCheckModel().getSecChildCheckValue();

                // Adds the "胜点" unit to a "大师" target only when it is absent, so the unit is not
                // doubled.
                if (end.contains("大师") && !end.contains("胜点")) {
                    end += "胜点";
                }

                // A "大师" start puts the typed points into the start text and leaves the progress
                // text empty.
                if (start.contains("大师")) {
                    view.selectzl(jccgameType + " " + ("大师" + inscriptionNum + "胜点"), end, from, "");
                } else {

                    view.selectzl(jccgameType + " " + start, end, from, "已有" + inscriptionNum + "胜点");
                }

            } else if ("lolsy_p".equals(from)) {
                //胜点

                int sy_p = Integer.parseInt(result);
                // lolsy_p: with a "大师" current tier, the points must be below the target value.
                // Other tiers are not range-checked here.
                if (startareaEntity.getServerName().equals("大师")) {
                    if (sy_p >= Integer.parseInt(endareaEntity.getValue())) {
                        //大师需要判断当前区间是否高于目标区间
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        return;
                    }
                }
                sheetDialog.dismiss();
                inscriptionNum = result;

                // Formatting only: "钻石" and "大师" starts and "大师" targets place spaces and the "胜点"
                // unit differently.
                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName();
                if (start.equals("钻石")) {
                    if (end.equals("钻石")) {
                        view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue() + " ", from, "已有" + inscriptionNum + "胜点");
                    } else {
                        view.selectzl(start + startareaEntity.getValue(), end + " " + endareaEntity.getValue() + "胜点 ", from, "已有" + inscriptionNum + "胜点");
                    }
                } else if (start.equals("大师")) {
                    //左侧区间 只要是大师 显示的 进度都是 显示当前填写的分数
                    view.selectzl(start + " " + inscriptionNum + "胜点", end + " " + endareaEntity.getValue() + "胜点", from, "");
                } else {
                    if (end.contains("大师")) {
                        view.selectzl(start + startareaEntity.getValue(), end + " " + endareaEntity.getValue() + "胜点", from, "");
                    } else {

                        view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue(), from, "");
                    }
                }


            } else if ("lolsy_x".equals(from)) {
                //分数按段位区间校验
                int sy_p = Integer.parseInt(result);

                // lolsy_x: a "传说" start needs at least 4000 points and fewer than the target
                // value. Only this path parses the target value.
                if (startareaEntity.getServerName().contains("传说")) {
                    int val = Integer.parseInt(endareaEntity.getValue());
                    if (sy_p < 4000) {
                        ToastUtils.showShort("当前分数不能低于4000分");
                        return;
                    }
                    if (sy_p >= val) {
                        ToastUtils.showShort("当前分数不能超过目标" + val + "分");
                        return;
                    }

                } else {
                    String start = startareaEntity.getServerName();
                    endareaEntity.getServerName();
                    String start_s = startareaEntity.getValue();
                    endareaEntity.getValue();

                    // Each named tier spans 800 points, split into four 200-point sub-levels with
                    // IV lowest: 开拓者 0-799, 挑战者 800-1599, 超越者 1600-2399, 征服者 2400-3199, 不灭者
                    // 3200-3999. Example: 挑战者 II accepts 1200 to 1399, so 1450 is refused. A
                    // sub-level not in the switch reaches default and passes unchecked.
                    if (start.contains("开拓者")) {
                        switch (start_s) {
                            case "I":
                                if (sy_p < 600) {
                                    ToastUtils.showShort("当前分数不能低于600分");
                                    return;
                                }
                                if (sy_p > 799) {
                                    ToastUtils.showShort("当前分数不能超过799分");
                                    return;
                                }
                                break;
                            case "II":
                                if (sy_p < 400) {
                                    ToastUtils.showShort("当前分数不能低于400分");
                                    return;
                                }
                                if (sy_p > 599) {
                                    ToastUtils.showShort("当前分数不能超过599分");
                                    return;
                                }
                                break;
                            case "III":
                                if (sy_p < 200) {
                                    ToastUtils.showShort("当前分数不能低于200分");
                                    return;
                                }
                                if (sy_p > 399) {
                                    ToastUtils.showShort("当前分数不能超过399分");
                                    return;
                                }
                                break;
                            case "IV":
                                if (sy_p < 0) {
                                    ToastUtils.showShort("当前分数不能低于0分");
                                    return;
                                }
                                if (sy_p > 199) {
                                    ToastUtils.showShort("当前分数不能超过199分");
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (start.contains("挑战者")) {
                        switch (start_s) {
                            case "I":
                                if (sy_p < 1400) {
                                    ToastUtils.showShort("当前分数不能低于1400分");
                                    return;
                                }
                                if (sy_p > 1599) {
                                    ToastUtils.showShort("当前分数不能超过1599分");
                                    return;
                                }
                                break;
                            case "II":
                                if (sy_p < 1200) {
                                    ToastUtils.showShort("当前分数不能低于1200分");
                                    return;
                                }
                                if (sy_p > 1399) {
                                    ToastUtils.showShort("当前分数不能超过1399分");
                                    return;
                                }

                                break;
                            case "III":
                                if (sy_p < 1000) {
                                    ToastUtils.showShort("当前分数不能低于1000分");
                                    return;
                                }
                                if (sy_p > 1199) {
                                    ToastUtils.showShort("当前分数不能超过1199分");
                                    return;
                                }

                                break;
                            case "IV":
                                if (sy_p < 800) {
                                    ToastUtils.showShort("当前分数不能低于800分");
                                    return;
                                }
                                if (sy_p > 999) {
                                    ToastUtils.showShort("当前分数不能超过999分");
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (start.contains("超越者")) {
                        switch (start_s) {
                            case "I":
                                if (sy_p < 2200) {
                                    ToastUtils.showShort("当前分数不能低于2200分");
                                    return;
                                }
                                if (sy_p > 2399) {
                                    ToastUtils.showShort("当前分数不能超过2399分");
                                    return;
                                }
                                break;
                            case "II":
                                if (sy_p < 2000) {
                                    ToastUtils.showShort("当前分数不能低于2000分");
                                    return;
                                }
                                if (sy_p > 2199) {
                                    ToastUtils.showShort("当前分数不能超过2199分");
                                    return;
                                }
                                break;
                            case "III":
                                if (sy_p < 1800) {
                                    ToastUtils.showShort("当前分数不能低于1800分");
                                    return;
                                }
                                if (sy_p > 1999) {
                                    ToastUtils.showShort("当前分数不能超过1999分");
                                    return;
                                }
                                break;
                            case "IV":
                                if (sy_p < 1600) {
                                    ToastUtils.showShort("当前分数不能低于1600分");
                                    return;
                                }
                                if (sy_p > 1799) {
                                    ToastUtils.showShort("当前分数不能超过1799分");
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (start.contains("征服者")) {
                        switch (start_s) {
                            case "I":
                                if (sy_p < 3000) {
                                    ToastUtils.showShort("当前分数不能低于3000分");
                                    return;
                                }
                                if (sy_p > 3199) {
                                    ToastUtils.showShort("当前分数不能超过3199分");
                                    return;
                                }
                                break;
                            case "II":
                                if (sy_p < 2800) {
                                    ToastUtils.showShort("当前分数不能低于2800分");
                                    return;
                                }
                                if (sy_p > 2999) {
                                    ToastUtils.showShort("当前分数不能超过2999分");
                                    return;
                                }
                                break;
                            case "III":
                                if (sy_p < 2600) {
                                    ToastUtils.showShort("当前分数不能低于2600分");
                                    return;
                                }
                                if (sy_p > 2799) {
                                    ToastUtils.showShort("当前分数不能超过2799分");
                                    return;
                                }
                                break;
                            case "IV":
                                if (sy_p < 2400) {
                                    ToastUtils.showShort("当前分数不能低于2400分");
                                    return;
                                }
                                if (sy_p > 2599) {
                                    ToastUtils.showShort("当前分数不能超过2599分");
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (start.contains("不灭者")) {
                        switch (start_s) {
                            case "I":
                                if (sy_p < 3800) {
                                    ToastUtils.showShort("当前分数不能低于3800分");
                                    return;
                                }
                                if (sy_p > 3999) {
                                    ToastUtils.showShort("当前分数不能超过3999分");
                                    return;
                                }
                                break;
                            case "II":
                                if (sy_p < 3600) {
                                    ToastUtils.showShort("当前分数不能低于3600分");
                                    return;
                                }
                                if (sy_p > 3799) {
                                    ToastUtils.showShort("当前分数不能超过3799分");
                                    return;
                                }
                                break;
                            case "III":
                                if (sy_p < 3400) {
                                    ToastUtils.showShort("当前分数不能低于3400分");
                                    return;
                                }
                                if (sy_p > 3599) {
                                    ToastUtils.showShort("当前分数不能超过3599分");
                                    return;
                                }
                                break;
                            case "IV":
                                if (sy_p < 3200) {
                                    ToastUtils.showShort("当前分数不能低于3200分");
                                    return;
                                }
                                if (sy_p > 3399) {
                                    ToastUtils.showShort("当前分数不能超过3399分");
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }


                }
                sheetDialog.dismiss();
                inscriptionNum = result;

                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName();
                //分数为0时不显示已有进度
                String restart = "0".equals(result) ? "" : "已有" + inscriptionNum + "分";
                // The trailing space is added together with the progress text, so a zero score
                // produces neither.
                String endStart = "0".equals(result) ? "" : " ";

                // A "传说" start carries no sub-level, so only its name is shown.
                if (startareaEntity.getServerName().contains("传说")) {
                    view.selectzl(start, end + endareaEntity.getValue() + endStart, from, restart);
                } else {
                    view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue() + endStart, from, restart);
                }

            } else if ("syrzsm".equals(from)) {

                sheetDialog.dismiss();
                // syrzsm stores the raw ninja-count text, such as "3s3a", with no parsing or range
                // check.
                hyrz = result;
                view.setCliclroleInfo("忍者数目" + result, from);
            } else if ("wzry1".equals(from)) {
                // wzry1: the level must be 1 to 150. It is staged in inscriptionNum_c, then the
                // hero-count dialog opens with tag wzry2. The level is committed only when that
                // second dialog confirms.
                int num1 = Integer.parseInt(result);
                if (num1 < 1 || num1 > 150) {
                    ToastUtils.showLong("请输入铭文等级1-150");
                } else {
                    sheetDialog.dismiss();
                    inscriptionNum_c = result;

                    TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry2", "英雄数量")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry2");

                }
            } else if ("wzry1_v10".equals(from)) {
                // wzry1_v10: the score must be 0 to 99 and is shown as progress. No field keeps
                // it.
                int num1 = Integer.parseInt(result);
                if (num1 < 0 || num1 > 99) {
                    ToastUtils.showLong("请输入当前分数0-99");
                } else {
                    sheetDialog.dismiss();
                    view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), from, "已有" + (num1) + "分");
                }
            } else if ("wzry2".equals(from)) {
                //王者荣耀 铭文等级 英雄数目

                sheetDialog.dismiss();
                // wzry2 commits the staged level and the hero count together, then shows both.
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = result;
                view.setCliclroleInfo("铭文" + inscriptionNum + "级  英雄" + inscriptionHeroes + "个", from);
            } else if ("wzry3".equals(from)) {
                //王者荣耀

                sheetDialog.dismiss();
                // wzry3 passes the typed text straight to the left view without checks.
                view.setleftviewData(result);
            } else if ("wzry3_1".equals(from)) {
                // wzry3_1: the level must be 1 to 150. It commits the peak score staged by
                // wzry3_2. If setjsInfo left zldfsfens_c empty, the peak part of the text is
                // dropped.
                int hh = Integer.parseInt(result);
                if (hh >= 1 && hh <= 150) {
                    sheetDialog.dismiss();
                    inscriptionNum = result;
                    zldfsfens = zldfsfens_c;
                    String hint = !TextUtils.isEmpty(zldfsfens) ? "巅峰赛" + zldfsfens + "分 " : "";
                    view.setCliclroleInfo(hint + "铭文" + inscriptionNum + "级", "wzry3_1");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry3_2".equals(from)) {
                // wzry3_2 stages the peak score and then opens the level dialog, giving the order
                // peak score, then level.
                LogUtil.e("托管国标1");
                sheetDialog.dismiss();
                zldfsfens_c = result;
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry3_1");
            } else if ("wzry3_3".equals(from)) {
                //王者荣耀 巅峰赛分数
                sheetDialog.dismiss();
                // wzry3_3 is opened from the wzrygb current-tier branch and stages the peak score
                // for wzry3_4. The wzry3_3 chain and the wzry3_2 chain differ only in the order of
                // the text.
                zldfsfens_c = result;

                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_4", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry3_4");

            } else if ("wzry3_4".equals(from)) {
                //王者荣耀 铭文等级
                LogUtil.e("托管国标2");
                int nm = Integer.parseInt(result);


                if (nm >= 1 && nm <= 150) {
                    sheetDialog.dismiss();
                    inscriptionNum = result;
                    //inscriptionNum == 铭文等级
                    zldfsfens = zldfsfens_c;
                    String hint = !TextUtils.isEmpty(zldfsfens) ? "巅峰赛" + zldfsfens + "分" : "";

                    view.setCliclroleInfo("铭文" + inscriptionNum + "级 " + hint, "wzry3_4");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry_mf".equals(from)) {
                // wzry_mf starts a three-dialog chain. First the level is staged. Then the hero
                // count commits the level and heroes. Finally the peak score in wzry_mf2 sets both
                // inscriptPeakedness and zldfsfens.
                int num1 = Integer.parseInt(result);
                if (num1 < 1 || num1 > 150) {
                    ToastUtils.showLong("请输入铭文等级1-150");
                } else {
                    sheetDialog.dismiss();

                    inscriptionNum_c = result;
                    TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry_mf1", "英雄数量")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry_mf1");

                }
            } else if ("wzry_mf1".equals(from)) {
                //王者荣耀 英雄数量
                sheetDialog.dismiss();
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = result;
                TrurwOneEditDialog.create("当前巅峰赛分数", 0, 5, "wzry_mf2", "请输入巅峰赛分数")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry_mf2");


            } else if ("wzry_mf2".equals(from)) {

                sheetDialog.dismiss();
                inscriptPeakedness = result;
                zldfsfens = inscriptPeakedness;
                String hint = !TextUtils.isEmpty(zldfsfens) ? " 巅峰赛" + zldfsfens + "分" : "";

                view.setCliclroleInfo("铭文" + inscriptionNum + "级 英雄数量" + inscriptionHeroes + "个" + hint, from);

            } else if ("lol1".equals(from)) {
                // 胜点参数校验
                String hintTitle = "";
                // lol1: a "大师" current tier needs points below the target value and stores "0"
                // instead of the input. Other tiers take 0 to 99 and store the input. Example:
                // target 100 with input 100 is refused, and 80 passes.
                int lol_sd = Integer.parseInt(result);
                int sd = Integer.parseInt(endareaEntity.getValue()); //右侧区间的值

                if (startareaEntity.getServerName().contains("大师")) {
                    if (sd < 0 || lol_sd >= sd) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                    inscriptionNum = "0";
                } else {

                    if (lol_sd < 0 || lol_sd > 99) {
                        ToastUtils.showLong("当前胜点必须是0-99");
                        return;
                    }
                    inscriptionNum = result;
                }
                sheetDialog.dismiss();
                String start = startareaEntity.getServerName();
                // For "大师", the points go into the start text. Otherwise they are shown as
                // progress in hintTitle.
                if (startareaEntity.getServerName().contains("大师")) {
                    start = startareaEntity.getServerName() + result + "胜点";
                } else {
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                    hintTitle = "已有" + result + "胜点";
                }
                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                if (end.contains("大师")) {
                    end = end + "胜点";
                }
                view.selectzl(start, end, from, hintTitle);
            } else if ("hpjy".equals(from)) {

                // hpjy: setCJGamenHint receives the current tier text first and the target text
                // second. On failure its message sits in the hint field that the toast shows.
                boolean b = setCJGamenHint(result, startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue());
                if (!b) {
                    ToastUtils.showLong(hint);
                    return;
                }

                sheetDialog.dismiss();
                String start = startareaEntity.getServerName();
                // A "王牌" start shows the tier name alone.
                if (!start.contains("王牌")) {
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                }
                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                inscriptionNum = result;
                view.selectzl(start, end, from, "已有" + inscriptionNum + "分");

            } else if ("ydzy".equals(from)) {
                // ydzy: works like lol1, except that a "大师" start also needs the target at least
                // 40 points higher. Example: target 100 with 70 leaves a gap of 30 and is refused,
                // while 60 passes.
                String hintTitle = "";
                int wwkh_sd = Integer.parseInt(result);
                int sd = Integer.parseInt(endareaEntity.getValue()); //右侧区间的值

                if (startareaEntity.getServerName().contains("大师")) {
                    if (sd < 0 || wwkh_sd >= sd) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                    if (Math.abs(sd - wwkh_sd) < 40) {
                        ToastUtils.showLong("当前段位与目标段位差距不能低于40胜点");
                        return;
                    }

                } else {
                    // 胜点参数校验
                    if (wwkh_sd < 0 || wwkh_sd > 99) {
                        ToastUtils.showLong("当前胜点必须是0-99");
                        return;
                    }
                }

                sheetDialog.dismiss();
                inscriptionNum = result;
                String start = startareaEntity.getServerName();

                if (startareaEntity.getServerName().contains("大师")) {
                    start = "大师" + inscriptionNum + "胜点";
                } else {
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                    hintTitle = "已有" + result + "胜点";
                }
                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                if (end.contains("大师")) {
                    end = end + "胜点";
                }

                view.selectzl(start, end, from, hintTitle);

            } else if ("qqfcsy".equals(from)) {
                //车神分数
                int fcsy = Integer.parseInt(result);
                // qqfcsy: the score may equal the target value but not exceed it.
                int fc_num3 = Integer.parseInt(endareaEntity.getValue());
                if (fcsy > fc_num3) {
                    ToastUtils.showLong("当前分数不能大于目标分数");
                    return;
                }
                sheetDialog.dismiss();
                String start = startareaEntity.getServerName();

                if (startareaEntity.getServerName().contains("车神")) {
                    start = "车神" + fcsy + "分";
                }

                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                if (end.contains("车神")) {
                    end = end + "分";
                }

                view.selectzl(start, end, from, "");
            } else if ("cfhx".equals(from)) {
                // cfhx: for a "传奇" target, the bound handed to RlsHintPresenters is the target
                // value minus 1, and -1 otherwise. setCFHint checks the returned string and shows
                // its own toast, so a false result returns silently here.
                String start_value;
                String end_value;
                int end_num;
                boolean b;
                if (endareaEntity.getServerName().contains("传奇")) {
                    end_num = Integer.parseInt(endareaEntity.getValue()) - 1;
                    b = setCFHint(startareaEntity.getServerName(), presenters.setCFGamenHint(result, startareaEntity.getValue(), end_num));
                } else {
                    b = setCFHint(startareaEntity.getServerName(), presenters.setCFGamenHint(result, startareaEntity.getValue(), -1));
                }

                if (!b) {
                    return;
                }

                sheetDialog.dismiss();
                inscriptionNum = result;
                // A "传奇" side shows the tier name (the target also gets its value). Other tiers
                // show the value alone.
                start_value = startareaEntity.getServerName().contains("传奇") ? startareaEntity.getServerName() : startareaEntity.getValue();
                end_value = endareaEntity.getServerName().contains("传奇") ? endareaEntity.getServerName() + endareaEntity.getValue() : endareaEntity.getValue();
                view.selectzl(start_value, end_value, from, "已有" + result + "分");
            } else if ("3x3_sc".equals(from)) {

                // 3x3_sc: the count must be 1 to 100 and is passed to the two-argument selectzl.
                int awdrtwer = Integer.parseInt(result);
                if (awdrtwer < 1 || awdrtwer > 100) {
                    ToastUtils.showLong("保险箱数量必须是1-100");
                    return;
                }

                sheetDialog.dismiss();
                String xinxi = "3X3保险箱" + awdrtwer + "个";
                view.selectzl(xinxi, from);

            }
        }
    };

    /**
     * Runs init at once. The fragment must therefore be able to serve bindUntilEvent when this
     * presenter is built.
     */
    public TruGameSelectPresenters(TruGameSelectFragment view) {
        this.view = view;
        init();
    }

    /**
     * Loads the style flag and the cached form JSON, then replays the form into the view. A
     * missing cache leaves cacheModel unchanged.
     */
    public void initCache() {
        styleSwitch = SPHelper.getFixedString(MyApplication.getInstance(), "styleSwitch", "");
        LogUtil.e("托管版本:" + styleSwitch);
        String cache = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, "");
        if (!TextUtils.isEmpty(cache)) {
            cacheModel = GsonTools.changeGsonToBean(cache, SelectCacheModel.class);
        }
        initcacheDate();
    }

    /**
     * Reads the tag of the cached area entity. It needs a cache, loaded by initCache, that holds
     * an area entity.
     */
    public int getTruTag() {
        return cacheModel.getAreaEntity().getTag();
    }

    /**
     * Clears the fields that destroy writes to the cache. Staged values, tier positions and area
     * entities keep their values.
     */
    public void reInitDate() {
        cugameType = "";
        xmfyaoq = "";
        zldfsfens = "";
        cugameType = "";
        xmfyaoq = "";
        hyrz = "";
        inscriptionNum = "";
        inscriptionHeroes = "";
        olddw = "";
    }

    /**
     * Restores a saved form only when it names a game. An empty gamestr or the placeholder prompt
     * text returns early.
     */
    private void initcacheDate() {
        LogUtil.e("托管缓存:" + GsonTools.createGsonString(cacheModel));
        if (cacheModel == null) return;
        if (TextUtils.isEmpty(cacheModel.getGamestr()) ||
                "请选择游戏/区服/代练类型".equals(cacheModel.getGamestr())) {
            return;
        }
        if (view == null) {
            return;
        }
        orderType = cacheModel.getOrderType();
        duancang = cacheModel.getDuancang();
        view.setgamename(cacheModel.getGameId(), cacheModel.getGameName(), cacheModel.getGameTypeName(), cacheModel.getGamestr(),
                cacheModel.getAreaEntity(), cacheModel.getOrderTypeName());
        // For id "110" outside "排位赛", the whole cache goes to chechTask, and the order fields
        // below are not restored.
        if ("110".equals(cacheModel.getGameId()) && !"排位赛".equals(cacheModel.getGameTypeName())) {
            view.chechTask(cacheModel);
            return;
        }
        if (!TextUtils.isEmpty(cacheModel.getPwtypestr())) {
            view.settwotypename(cacheModel.getPwtypestr());
        }
        if (!TextUtils.isEmpty(cacheModel.getRwstr())) {
            view.setjsText(cacheModel.getRwstr());
        }
        if (!TextUtils.isEmpty(cacheModel.getJsstr())) {
        }
        // Called even when jsstr is empty, so the view shows the cached role text as stored.
        view.setjstextcm(cacheModel.getJsstr());//角色名
        view.setCache(cacheModel);
        hyrz = cacheModel.getHyrz();
        inscriptionNum = cacheModel.getInscriptionNum();
        inscriptionHeroes = cacheModel.getInscriptionHeroes();
        zldfsfens = cacheModel.getZldfsfens();
        cugameType = cacheModel.getCugameType();
        xmfyaoq = cacheModel.getXmfyaoq();

    }
    /**
     * Callback for two-field dialogs. The last create argument arrives as xmPrice and picks the
     * branch, and start and enstr are the two inputs. A rejected branch shows a toast and leaves
     * the dialog open.
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick = new TrurwEditDialog.ChooseClickListener() {

        @Override
        public void click(TrurwEditDialog builder, int which, String start, String enstr, String xmPrice) {
            start2 = start;
            enstr2 = enstr;
            // wzry2 checks only the current score, which must be 1000 to 3000.
            if ("wzry2".equals(xmPrice)) {
                int scorestr = Integer.parseInt(start);
                if (scorestr >= 1000 && scorestr <= 3000) {
                    builder.dismiss();
                    view.selectzl(start + "分", enstr + "分", xmPrice, "");
                } else {
                    ToastUtils.showLong("当前分数必须在1000-3000之间");
                }
            } else if ("wzry3".equals(xmPrice)) {
                // wzry3 uses startareaEntity in the hint text, so the current-tier popup must have
                // run first.
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 20000) {
                    builder.dismiss();
                    view.selectzl(start + "分", enstr + "分", xmPrice,
                            startareaEntity.getServerName() + " " + startareaEntity.getValue());//荣耀战力
                } else {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                }
            } else if ("lol4".equals(xmPrice)) {
                Integer.parseInt(start);
                builder.dismiss();
                xmfyaoq = start + "个" + "-" + enstr + "个";
                cugameType = cugameType_c;
                view.selectzl("代币" + xmfyaoq + " " + cugameType, xmPrice);
            } else if ("lol5".equals(xmPrice)) {
                // lol5 and loljcc_grade check that both levels are 1 to 150 but not their order.
                // They commit cugameType from the staged value.
                int dqdj = Integer.parseInt(start);
                if (dqdj < 1 || dqdj > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int mudqdj = Integer.parseInt(enstr);
                if (mudqdj < 1 || mudqdj > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                builder.dismiss();
                xmfyaoq = start + "级" + "-" + enstr + "级";
                cugameType = cugameType_c;
                view.selectzl(xmfyaoq + "  " + cugameType, xmPrice);
            } else if ("loljcc_grade".equals(xmPrice)) {
                int dqdj = Integer.parseInt(start);
                if (dqdj < 1 || dqdj > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int mudqdj = Integer.parseInt(enstr);
                if (mudqdj < 1 || mudqdj > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                builder.dismiss();
                xmfyaoq = start + "级" + "-" + enstr + "级";
                cugameType = cugameType_c;
                view.selectGrade(jccgameType + " " + xmfyaoq + " ", xmPrice);
            } else if ("wzrygb".equals(xmPrice)) {
                // wzrygb checks only the current power, which must be 1 to 20000.
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 20000) {
                    builder.dismiss();
                    // Shows the power range with selectzl2 and then calls taskLayoutClick on the
                    // view.
                    view.selectzl2(start + "分", enstr + "分", xmPrice);//荣耀战力
                    view.taskLayoutClick();
                } else {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                }
            } else if ("yqtw_dj".equals(xmPrice)) {
                // yqtw_dj: both levels must be 1 to 30 and the target strictly greater. Example: 5
                // and 5 is refused, and 5 and 6 passes.
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 30) {
                    int mu = Integer.parseInt(enstr);
                    if (mu >= 1 && mu <= 30) {
                        if (startscore >= mu) {
                            ToastUtils.showLong("目标等级必须大于当前等级");
                            return;
                        }
                        builder.dismiss();
                        view.selectzl("等级  " + start + "-" + enstr + "级", xmPrice);
                    } else {
                        ToastUtils.showLong("目标等级必须在1-30之间");
                    }
                } else {
                    ToastUtils.showLong("当前等级必须在1-30之间");
                }
            } else if ("yqtw_sc".equals(xmPrice)) {
                // yqtw_sc applies the same rule to handbook levels 1 to 80.
                int startscore = Integer.parseInt(start);//当前手册等级
                if (startscore >= 1 && startscore <= 80) {
                    int mu = Integer.parseInt(enstr);//目标等级
                    if (mu >= 1 && mu <= 80) {
                        if (startscore >= mu) {
                            ToastUtils.showLong("目标手册等级必须大于当前手册等级");
                            return;
                        }
                        builder.dismiss();
                        view.selectzl("赛季手册  " + start + "-" + enstr + "级", xmPrice);
                    } else {
                        ToastUtils.showLong("目标目标手册等级必须在1-80之间");
                    }
                } else {
                    ToastUtils.showLong("当前手册等级必须在1-80之间");
                }
            } else if ("sjz_dj".equals(xmPrice)) {//三角洲 等级
                // sjz_dj applies the same rule to levels 1 to 40.
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 40) {
                    int mu = Integer.parseInt(enstr);//目标等级
                    if (mu >= 1 && mu <= 40) {
                        if (startscore >= mu) {
                            ToastUtils.showLong("目标等级必须大于当前等级");
                            return;
                        }
                        builder.dismiss();
                        view.selectzl("等级  " + start + "-" + enstr + "级", xmPrice);
                    } else {
                        ToastUtils.showLong("目标等级必须在1-40之间");
                    }
                } else {
                    ToastUtils.showLong("当前等级必须在1-40之间");
                }
            }
        }
    };


    /**
     * Callback for the insurance-slot dialog. xm is the slot count, and "0" leaves out the "保险:N格"
     * part. etyypric is the picked grid or list text. Each branch composes its text, calls the
     * two-argument selectzl and dismisses.
     */
    TrurwNewOneEditDialog.ChooseClickListener mnewChooseListener = new TrurwNewOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment builder, int which, String xm, String xmPrice, String etyypric) {

            if (Objects.equals("aqtw_hh", xmPrice)) {
                String etbd = "";
                if (!Objects.equals("0", xm)) {
                    etbd = "保险:" + xm + "格";
                }
                view.selectzl("护航 保底" + etyypric + " " + etbd, xmPrice);
                builder.dismiss();
            } else if (Objects.equals("aqtw_keb", xmPrice)) {
                String etzj1 = "";
                if (!Objects.equals("0", xm)) {
                    etzj1 = "保险:" + xm + "格";
                }
                view.selectzl(etyypric + "柯恩币 " + etzj1, xmPrice);
                builder.dismiss();
            } else if (Objects.equals("aqtw_dj", xmPrice)) {
                String etzj1 = "";
                if (!Objects.equals("0", xm)) {
                    etzj1 = "保险:" + xm + "格";
                }
                view.selectzl(etyypric + " " + etzj1, xmPrice);
                builder.dismiss();
            } else if (Objects.equals("sjz_hh", xmPrice)) {//三角洲护航 保底
                String etbd = "";
                if (!Objects.equals("0", xm)) {
                    etbd = "保险:" + xm + "格";
                }
                view.selectzl("护航 保底" + etyypric + " " + etbd, xmPrice);
                builder.dismiss();
            } else if (Objects.equals("sjz_dj", xmPrice)) {//三角洲 等级
                String etzj1 = "";
                if (!Objects.equals("0", xm)) {
                    etzj1 = "保险:" + xm + "格";
                }
                view.selectzl(etyypric + " " + etzj1, xmPrice);
                builder.dismiss();
            } else if (Objects.equals("sjz_hfb", xmPrice)) {//三角洲 哈夫币
                String etzj1 = "";
                if (!Objects.equals("0", xm)) {
                    etzj1 = "保险:" + xm + "格";
                }
                view.selectzl(etyypric + "哈夫币 " + etzj1, xmPrice);
                builder.dismiss();
            }
        }
    };

    public void init() {
        // The fixed lists are assigned first because GetLastSeasonTierList and
        // GetLastSeasonTierList2 read them. gameIdList is set before getGameZoneServerList, whose
        // map step filters by it. gameModejccDatas starts empty and is filled when that load
        // finishes.
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        lastSeasonWheeldatas2 = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "翡翠", "钻石", "大师");
        lastwwqyDatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "钻石", "超凡", "神话", "无畏战魂");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场","6场", "7场", "8场", "9场", "10场");
        list = new ArrayList<>();
        List<String> datas2 = Arrays.asList("2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时");
        list.addAll(datas2);
        needsWheeldatas2 = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        screenings1 = Arrays.asList("0场", "1场", "2场");
        screenings2 = Arrays.asList("0场", "1场");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位","仅限匹配","仅限云顶");
        gameModeDatas2 = Arrays.asList("不限模式", "仅限匹配");
        gameModejccDatas = new ArrayList<>();
        tongxlistdata = Arrays.asList("已有通行证", "已有点券");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金","铂金", "钻石", "大师");
        newlastSeasonDatas=GetLastSeasonTierList();
        newlastSeasonDatas2=GetLastSeasonTierList2();
        gameIdList = Util.getInstance().GetTGameList();
        presenters=new RlsHintPresenters();
        getGameZoneServerList();
    }
    public String getHyrz() {
        return hyrz;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas() {
        return newlastSeasonDatas;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas2() {
        return newlastSeasonDatas2;
    }
    public AreaEntity getStartareaEntity() {
        return startareaEntity;
    }

    public AreaEntity getEndareaEntity() {
        return endareaEntity;
    }

    public List<String> getGameModeDatas2() {
        return gameModeDatas2;
    }

    public List<String> getGameModejccDatas() {
        return gameModejccDatas;
    }

    public List<String> getLastlolsyWheeldatas() {
        return lastlolsyWheeldatas;
    }

    public List<String> getLastjccWheeldatas() {
        return lastjccWheeldatas;
    }
    public List<String> getLastwwqyWheeldatas() {
        return lastwwqyDatas;
    }
    public List<String> getGameModeDatas() {
        return gameModeDatas;
    }


    public void setNewlastSeasonDatas(List<GameTierBean.TierListBean> newlastSeasonDatas) {
        this.newlastSeasonDatas = newlastSeasonDatas;
    }
    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }
    /**
     * 过滤对应游戏
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> list) {
        // Keeps entries whose GameID matches an id in gameIdList, ordered by that list. A null or
        // empty input gives an empty list, and an id repeated in gameIdList repeats its entries.
        List<GameZoneServerListBean> newData = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String gameName : gameIdList) {
                for (GameZoneServerListBean data : list) {
                    if (gameName.equals("" + data.getGameID())) {
                        newData.add(data);
                    }
                }
            }
        }
        return newData;
    }

    /**
     * 游戏区服
     */
    private void getGameZoneServerList() {
        // Parses the zone-server JSON cached in preferences on an io thread and delivers the
        // filtered list on the main thread. It unsubscribes when the fragment is destroyed.
        // onError is empty, so a failed parse ends without calling initComplete.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""));
            }
        })
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return initGameName(GsonTools.fromJsonArray(s, GameZoneServerListBean.class));
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> datas) {
                        try {
                            for (int i = 0; i < datas.size(); i++) {
                                // The modes of game 239 arrive as one comma-separated string and
                                // are appended to gameModejccDatas. The loljcc pickers index that
                                // list by position.
                                if (datas.get(i).getGameID()==239) {
                                    final String[] dataList = datas.get(i).getGameMode().split(",");
                                    if (dataList.length > 0) {
                                        for (int j = 0; j < dataList.length; j++) {
                                            gameModejccDatas.add(dataList[j]);
                                        }
                                    }
                                }
                            }
                            view.initComplete(datas);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Returns the task types for a game id. Game 107 builds a growable list from the four flags.
     * Other known ids return fixed-size Arrays.asList lists that callers cannot add to. An unknown
     * id returns an empty list. With styleSwitch "1", game 100 drops "晋级赛".
     */
    public List<String> getLlwraplayout(String gameid,boolean isleigu,boolean issxemh,boolean ismofang,boolean is10v10){
        List<String> data=new ArrayList<>();
        if (gameid.equals("156")) {
            data = Arrays.asList("排位赛","峡谷之巅");
        } else if (gameid.equals("239")) {
            data = Arrays.asList("排位赛", "定位赛");
        } else if (gameid.equals("100")) {
            if (styleSwitch.equals("1")) {
                data = Arrays.asList( "排位赛", "定位赛");
            } else {
                data = Arrays.asList("排位赛", "晋级赛", "定位赛");
            }
        } else if (gameid.equals("107")) {
            data.add("5V5排位赛");
            if(is10v10==true){
                data.add("10V10排位赛");
            }
            data.add("巅峰赛");
            data.add("荣耀战力");
            if(isleigu==true){
                data.add("大国标");
            }
            if(issxemh==true){
                data.add("小国标");
            }
            if(ismofang==true){
                data.add("魔方");
            }
        } else if (gameid.equals("101")) {
            data = Arrays.asList("等级");
        } else if (gameid.equals("110")) {
            data = Arrays.asList("排位赛", "任务/日常");
        }else if (gameid.equals("121")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("124")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("133")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("136")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("138")) {
            data = Arrays.asList("排位赛","定位赛");
        }else if (gameid.equals("190")) {
            data = Arrays.asList("魔神任务","任务/活动");
        }else if (gameid.equals("314")) {
            data = Arrays.asList("排位赛","定位赛");
        }else if (gameid.equals("194")) {
            data = Arrays.asList("排位赛");
        }else if (gameid.equals("274")) {
            data = Arrays.asList("护航","大金","柯恩币","等级","赛季手册");
        }else if (gameid.equals("126")) {
            data = Arrays.asList("排位赛","推理积分","认知分");
        }else if (gameid.equals("394")) {
            data = Arrays.asList("护航","非洲之心","哈夫币","等级","赛季3X3保险箱");
        }

        return data;
    }
    /**
     * 初始化数据
     *
     * @param optionsItems2 数据源
     * @param datatype      弹窗样式
     */
    public void initOptionPicker(OptionsPickerView picker, List<String> optionsItems2, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> zoneList, int position, int GameTFA, String datatype, String title, String gameId) {
        // Builds options and opens the popup. When optionsItems2 is null and datatype is not
        // "loljcc", it makes two levels from TierList, or from zoneList when TierList is null.
        // Otherwise it uses the given flat list.
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        if (optionsItems2 == null && !"loljcc".equals(datatype)) {
            //段位
            if (TierList != null) {
                for (GameTierBean.TierListBean item : TierList) {
                    options1Items.add(item.getTierName());
                    //段位2
                    ArrayList<String> address2 = new ArrayList<>();
                    // For "CurrentDuan", the top tiers "宗师", "王牌", "战神", "车神" get one empty
                    // second-level entry instead of their levels. "大师" and "王者" get the same
                    // treatment except in game 136.
                    if (datatype.equals("CurrentDuan") && (!gameId.equals("136") && item.getTierName().contains("大师")
                            || item.getTierName().equals("宗师")
                            || (!gameId.equals("136")&&item.getTierName().equals("王者"))
                            || item.getTierName().equals("王牌")
                            || item.getTierName().equals("战神")
                            || item.getTierName().equals("车神"))) {
                        address2.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean data : item.getLevelList()) {
                            address2.add(data.getLevelName());
                        }
                    }
                    options2Items.add(address2);
                }
            } else {
                //区服
                if (zoneList != null) {
                    for (GameZoneServerListBean.ZoneListBean item : zoneList) {
                        options1Items.add(item.getZoneName());
                        ArrayList<String> address2 = new ArrayList<>();
                        for (GameZoneServerListBean.ZoneListBean.ServerListBean data : item.getServerList()) {
                            address2.add(data.getServerName());
                        }
                        options2Items.add(address2);
                    }
                }
            }
        } else {
            options1Items.addAll(optionsItems2);
        }
        // The two-level call still passes doubType 1, so showPopDialog shows the first-level rows;
        // the second list is only built.
        if (options2Items.size() == 0) {
            // 不联动的多级选项
            showPopDialog(options1Items, title, datatype, gameId, TierList, options2Items, false, -1);
            LogUtil.e("托管样式11:" + datatype + "," + GsonTools.createGsonString(options1Items));
        } else {
            // 联动的二级选项
            LogUtil.e("托管样式22:" + datatype + "," + GsonTools.createGsonString(options1Items) + "~~~~" + GsonTools.createGsonString(options2Items));
            showPopDialog(options1Items, title, datatype, gameId, TierList, options2Items, true, 1);
        }
    }

    /**
     * 显示选项弹框，选中后按 type 分发处理
     *
     * @param title 弹框标题
     */
    public void showPopDialog(ArrayList<String> s, String title, final String type, final String gameid, final List<GameTierBean.TierListBean> tierListBeanList, final ArrayList<ArrayList<String>> itemFourList, boolean flag_double, int doubType) {
        // Shows a single list popup and dispatches the pick by type. Some branches call this
        // method again with a new type, chaining steps such as lol_d → lol_d_c, lol3 → lol3_1 and
        // loljcc_d → loljcc_d_next → loljcc_cc. s is the list of the popup being shown, so
        // s.get(pos) reads the picked row.
        if (flag_double) {
            tgBeanList = new ArrayList<>();
            for (String bean : s) {
                TgBean tgBean = new TgBean();
                tgBean.setData(bean);
                tgBeanList.add(tgBean);
            }
            // Only the first non-empty second-level list is converted, and the labelled break
            // leaves the loop after it.
            if (itemFourList != null && itemFourList.size() > 0) {
                tgBeanList2 = new ArrayList<>();
                // 只取第一个非空的二级列表
                loop:
                for (int i = 0; i < itemFourList.size(); i++) {
                    if (itemFourList.get(i).size() > 0) {
                        for (String bean : itemFourList.get(i)) {
                            TgBean tgBean = new TgBean();
                            tgBean.setData(bean);
                            tgBeanList2.add(tgBean);
                        }
                        break loop;
                    }

                }
            }
        } else {
            tgBeanList = new ArrayList<>();
            for (String bean : s) {
                TgBean tgBean = new TgBean();
                tgBean.setData(bean);
                tgBeanList.add(tgBean);
            }
        }

        List<TgBean> objectList = doubType == 2 ? tgBeanList2 : tgBeanList;
        TuoGuanOrdinaryPop.bulid().addParams(title, objectList).setPopClickListener(new MyClickListener<TgBean>() {
            @Override
            public void onClick(TgBean tBean, int pos) {
                LogUtil.e("托管样式3:" + tBean.getData()+","+type);
                // The picked position maps to orderType 1, 2 or 3, and the view then shows the
                // area step.
                if ("ordertype".equals(type)) {
                    if (pos == 0) {
                        orderType = 1;
                    } else if (pos == 1) {
                        orderType = 2;
                    } else {
                        orderType = 3;
                    }
                    view.showareaRelease();
                } else if ("duan/cang".equals(type)) {
                    duancang = pos;
                    view.setOptionsValues(pos, 0, type);
                } else if ("lol".equals(type) || "hpjy".equals(type) || "cfhx".equals(type)) {
                    view.setleftviewData(tBean.getData());
                } else if ("lol_d".equals(type)) {
                    olddw = tBean.getData();
                    ArrayList<String> wheeldatas = new ArrayList<>();
                    if (styleSwitch.equals("1")) {
                        wheeldatas.addAll(needsWheeldatas2);
                    } else {
                        wheeldatas.addAll(needsWheeldatas);
                    }
                    showPopDialog(wheeldatas, "需要打的场次", "lol_d_c", gameid, tierListBeanList, itemFourList, false, -1);
                } else if ("lol_d_c".equals(type)) {
                    view.selectzl(olddw + " 定位赛 " + tBean.getData(), type);
                } else if ("needcang".equals(type)) {
                    // The text reads needsWheeldatas at the picked position, whichever list was
                    // shown. Game 100 omits the space between tier name and value.
                    String share = gameid.equals("100") ? "" : " ";
                    // The value "大师（包含大师" is shown as plain "大师".
                    if (startareaEntity.getValue().equals("大师（包含大师")) {
                        view.selectCang("大师 陪练" + needsWheeldatas.get(pos));
                    } else {
                        view.selectCang(startareaEntity.getServerName() + share + startareaEntity.getValue() + " 陪练" + needsWheeldatas.get(pos));
                    }
                } else if ("lol2".equals(type)) {
                    // Records the win count and opens the loss picker of type lol2_1.
                    winnerNum = "" + pos;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                    ArrayList<String> wheeldatas2 = new ArrayList<>();
                    wheeldatas2.addAll(screenings2);
                    showPopDialog(wheeldatas2, "当前负场", "lol2_1", gameid, tierListBeanList, itemFourList, false, -1);
                } else if ("lol2_1".equals(type)) {
                    // Uses the endareaEntity built in the lol2 branch of
                    // initduanCurrentReleaseScreenPopup.
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + pos + "负", type,"");
                } else if ("lol3".equals(type)) {
                    // tierListBeanList must line up with the shown rows, because the picked
                    // position indexes it.
                    tierListBean2 = tierListBeanList.get(pos);
                    olddw = tierListBean2.getTierName();
                    ArrayList<String> wheeldatas = new ArrayList<>();
                    if (styleSwitch.equals("1")) {
                        wheeldatas.addAll(needsWheeldatas2);
                    } else {
                        wheeldatas.addAll(needsWheeldatas);
                    }
                    showPopDialog(wheeldatas, "需要打的场次", "lol3_1", gameid, tierListBeanList, itemFourList, false, -1);
                } else if ("lol3_1".equals(type)) {
                    LogUtil.e("托管样式66:" + pos+","+olddw);
                    view.selectzl(olddw + " 定位赛" + s.get(pos), type);
                } else if ((type.contains("d5rg_pw"))) {
                    // This case is checked before "loljcc". The picked text becomes jccgameType,
                    // and the grade dialogs for game 126 follow.
                    jccgameType = tBean.getData();
                    newShowDan(126);
                } else if (type.contains("loljcc")) {
                    if ("loljcc_p".equals(type)) {
                        // Positions index gameModejccDatas, so this popup must have been built
                        // from that list.
                        jccgameType = gameModejccDatas.get(pos);
                        newShowDan(239);
                    } else if ("loljcc_d".equals(type)) {
                        LogUtil.e("托管样式loljcc_d");
                        jccgameType = gameModejccDatas.get(pos);
                        ArrayList<String> newDw = new ArrayList<>();
                        newDw.addAll(lastjccWheeldatas);
                        showPopDialog(newDw, "上赛季段位", type + "_next", gameid, tierListBeanList, itemFourList, false, -1);
                    } else if ("loljcc_d_next".equals(type)) {
                        olddw = s.get(pos);
                        LogUtil.e("托管样式loljcc_d_next");
                        ArrayList<String> wheeldatas = new ArrayList<>();
                        wheeldatas.addAll(needsWheeldatas2);
                        showPopDialog(wheeldatas, "需要打的场次", "loljcc_cc", gameid, tierListBeanList, itemFourList, false, -1);
                    } else if ("loljcc_cc".equals(type)) {

                        view.selectzl(jccgameType + " " + olddw + " 定位赛 " + s.get(pos), type);
                    }
                } else if ("ydzy2".equals(type)) {
                    LogUtil.e("托管样式ydzy2:" + flag_double + "," + doubType + "," + pos);
                    tierListBean2 = tierListBeanList.get(pos);
                    olddw = tierListBean2.getTierName();
                    ArrayList<String> wheeldatas = new ArrayList<>();
                    wheeldatas.addAll(needsWheeldatas2);
                    showPopDialog(wheeldatas, "需要打的场次", "ydzy2_1", gameid, tierListBeanList, itemFourList, false, -1);
                } else if ("ydzy2_1".equals(type)) {
                    view.selectzl(olddw + " 定位赛" + s.get(pos), type);
                } else if ("needtime".equals(type)) {

                    String share = gameid.equals("100") ? "" : " ";
                    if (startareaEntity.getValue().equals("大师（包含大师")) {
                        view.selectTime("大师 女神陪练" + list.get(pos));
                    } else {
                        view.selectTime(startareaEntity.getServerName() + share + startareaEntity.getValue() + " 女神陪练" + list.get(pos));
                    }
                } else if ("time".equals(type)) {

                    final String time = tBean.getData();
                    view.setTime(time);
                    TrurwEditDialog.create("请输入当前战力,限1-20000", "请输入目标战力", "当前战力", "目标战力", "wzrygb").setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "wzrygb");

                } else {
                    LogUtil.e("托管样式66");
                    // Text-based picks are checked before game-based ones, so "大国标", "小国标", "魔方",
                    // "魔神任务" and "任务/活动" are handled the same way for any game.
                    if (tBean.getData().equals("大国标") || tBean.getData().equals("小国标") || tBean.getData().equals("魔方")) {
                        if (tBean.getData().equals("大国标")) {
                            showTag = 10;
                        } else if (tBean.getData().equals("小国标")) {
                            showTag = 11;
                        } else {
                            showTag = 12;
                        }
                        view.setOptionsValues(pos, showTag, type);
                    } else if (tBean.getData().equals("魔神任务") || tBean.getData().equals("任务/活动")) {
                        if (tBean.getData().equals("魔神任务")) {
                            view.setOptionsValues(pos, 1, "yuansheng_1");
                        } else {
                            view.setOptionsValues(pos, 1, "yuansheng_2");
                        }
                    } else if (gameid.equals("314")) {
                        // Game 314: "wwqy_1" keeps the tier and opens a session-count list of type
                        // "wwqy_2", which returns here to finish. Other 314 picks go to the view
                        // as "wwqy".
                        if (type.equals("wwqy_1")) {
                            wwqyDw = tBean.getData();
                            initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "wwqy_2", "需要打的场次", gameid);
                        } else if (type.equals("wwqy_2")) {
                            view.selectzl(wwqyDw, tBean.getData(), type, "wwqy");
                        } else {
                            view.setOptionsValues(pos, 1, "wwqy");
                        }
                    } else if (gameid.equals("194")) {
                        view.setOptionsValues(pos, 1, "cod");
                    } else if ("aqtw_dj".equals(type)) {//保险格数输入
                        // Opens the insurance dialog, capped at 6, carrying the picked text via
                        // setdatacp. The result reaches mnewChooseListener under the same tag.
                        TrurwNewOneEditDialog.create("保险格数", 0, 1, type, "请输入1-6保险格数,无保险填0").setInputMaxvalue(6)
                                .setdatacp(tBean.getData()).setinputMaxhindmsg("请输入1-6保险格数,无保险填0")
                                .setmChooseListener(mnewChooseListener).show(view.getChildFragmentManager(), type);
                    } else if ("sjz_dj".equals(type)) {
                        TrurwNewOneEditDialog.create("保险格数", 0, 1, type, "请输入1-6保险格数,无保险填0").setInputMaxvalue(6)
                                .setdatacp(tBean.getData()).setinputMaxhindmsg("请输入1-6保险格数,无保险填0")
                                .setmChooseListener(mnewChooseListener).show(view.getChildFragmentManager(), type);
                    } else {
                        showTag = 0;
                        view.setOptionsValues(pos, 0, type);
                    }
                }
            }
        }).show(view.getAppFragmentManager(), "");
    }

    /**
     * Shows the current-tier popup. The target positions are reset first, so compareDuan compares
     * against a fresh target pick. The last argument is 1 only for lolsy_x.
     */
    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> tierList,String gameID,
                                                  String title,String gametypeid){
        if (tierList == null) {
            return;
        }
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        ReleaseScreenPopup popup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");
        LogUtil.e("view.getId():" + view.getId());
        popup.setDuanPopData(3, gameID, modifyCutlist(tierList, gametypeid)
                , 0, 0, -1, "", 0, 0,gametypeid.equals("lolsy_x")?1:0);
        popup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity data, String str, int pos, int posRight,int itemPostion) {
                // The popup reports "name/value". The two parts overwrite the entity's fields, and
                // fewer than two parts are refused.
                String[] split = str.split("/");
                if (split.length <= 1){
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                data.setValue(split[1]);
                data.setServerName(split[0]);
                LogUtil.e("托管英雄联盟:"+data.toString());
                startareaEntity = data;
                selectCurrentDuanLeftPos = pos;
                selectCurrentDuanRihtPos = posRight;
                selectCurrentDuanRihtItemPos = itemPostion;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_76");
                // yuansheng_1 and cod_1 go straight to the target popup. cod_1 uses the cached
                // tier list of game 194.
                if ("yuansheng_1".equals(gametypeid) || "cod_1".equals(gametypeid)){
                    if("cod_1".equals(gametypeid)){
                        nexduanCurrentReleaseScreenPopup(getWheelDatas2(), gameID, "目标段位",gametypeid);
                    }else{
                        nexduanCurrentReleaseScreenPopup(tierList, gameID, "目标段位",gametypeid);
                    }
                    return;
                }
                // wzrygb: start2 and enstr2 come from the earlier wzrygb power dialog. A "王者"
                // current tier is sent as "wzrygb_df" and also opens the peak-score dialog
                // wzry3_3.
                if("wzrygb".equals(gametypeid)){
                       if (startareaEntity.getServerName().contains("王者")){
                           view.selectzl(start2+"分",enstr2+"分","wzrygb_df",startareaEntity.getServerName()+" "
                                   +startareaEntity.getValue());
                           TrurwOneEditDialog.create("当前巅峰赛分数"
                                   ,0,5,"wzry3_3","请输入巅峰赛分数")
                                   .setmChooseListener(oneInputclick)
                                   .show(view.getChildFragmentManager(),"wzry3_3");
                       }else{
                           view.selectzl(start2+"分",enstr2+"分",gametypeid,startareaEntity.getServerName()+" "
                                   +startareaEntity.getValue());
                       }
                    return;
                }
                if("wzry3".equals(gametypeid)){
                    TrurwEditDialog.create(
                            "请输入当前战力,区间1-20000"
                            ,"请输入目标战力",
                            "当前战力","目标战力","wzry3")
                            .setmChooseListener(mychooseclick)
                            .show(view.getChildFragmentManager(),"wzry3");
                    return;
                }
                // lol2: the target is the next tier in tierList, with an empty value for "大师" and
                // "4" otherwise. The last tier has no next tier and is refused.
                if("lol2".equals(gametypeid)){
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_64");
                    if (tierList.size() != pos + 1){  //判断是否是最后一个。
                        endareaEntity = new AreaEntity("",startareaEntity.getZoneServerID(),
                                tierList.get(pos + 1).getTierName(),"",0,0,0);
                        if ("大师".equals(endareaEntity.getServerName())){
                            endareaEntity.setValue("");
                        }else {
                            endareaEntity.setValue("4");
                        }
                        initOptionPicker(null, screenings2, null,null,0,-1,gametypeid,"当前胜场",gameID);
                    }else{
                        ToastUtils.showLong("当前段位没有晋级赛！");
                    }
                    return;
                }
                // Routing order: a title ending in "等级" first, then order type 2 with duancang 1
                // or lol_p_d, then order type 3, then wwqy with its cached tier list, then the
                // default target popup.
                if (title.endsWith("等级")) {
                    nexduanCurrentReleaseScreenPopup(tierList,gameID, "目标等级",gametypeid);
                }else if(orderType == 2&&(duancang ==1|| gametypeid.equals("lol_p_d"))){
                    initOptionPicker(null, needsWheeldatas, null,null,0,-1,"needcang","需要打的场次",gameID);
                } else if (orderType == 3) {
                    showPopDialog(list,"请选择需要打的时长","needtime",gameID,null,null,false,1);
                }else if (gametypeid.equals("wwqy")){
                    nexduanCurrentReleaseScreenPopup(getWheelDatas(),gameID,"目标段位",gametypeid);
                }else{
                    nexduanCurrentReleaseScreenPopup(tierList, gameID, "目标段位",gametypeid);
                }
            }
        });
        popup.show(view.getChildFragmentManager(), "");
    }

    /**
     * For lolsy_p, lolsy_x, loljcc and cfhx, loads TargetDuanTierList and replaces the levels of
     * the tier "传说" (for lolsy_x) or "传奇" (for the others) with a single level of the same name.
     * The passed list is changed in place and returned. An empty list is returned untouched, and
     * TargetDuanTierList is not loaded in that case.
     */
    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> tierList,String typestr){
        if (typestr.contains("lolsy_p") || typestr.contains("lolsy_x") || typestr.equals("loljcc") || typestr.equals("cfhx")) {
            if (tierList.size() != 0){
            setTargetDuanTierList(tierList,typestr);
                for (GameTierBean.TierListBean tier:tierList) {
                    String str = "";
                    if (typestr.equals("lolsy_x")) {
                        str = "传说";
                    }else{
                        str = "传奇";
                    }
                    if (tier.getTierName().equals(str)) {
                        List<GameTierBean.TierListBean.LevelListBean> objects = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean bean = new GameTierBean.TierListBean.LevelListBean();
                        bean.setLevelName(str);
                        objects.add(bean);
                        tier.setLevelList(objects);

                    }
                }
            }

            return tierList;
        }else{
            return tierList;
        }
    }

    /**
     * Returns the first tier list in the cached tier JSON whose game id is 314. It returns null
     * when none matches or parsing throws, and the target popup returns early on null.
     */
    private  List<GameTierBean.TierListBean> getWheelDatas() {
        String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {

            List<GameTierBean> gameTier = GsonTools.fromJsonArray(json, GameTierBean.class);
            if (gameTier.size() > 0) {
                for (GameTierBean bean : gameTier){
                    if ("314".equals(String.valueOf(bean.getGameID()))){
                        return bean.getTierList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup for game id 194, used by the cod_1 route.
     */
    private List<GameTierBean.TierListBean> getWheelDatas2() {
        String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gameTier = GsonTools.fromJsonArray(json, GameTierBean.class);
            if (gameTier.size() > 0) {
                for (GameTierBean bean : gameTier){
                    if ("194".equals(String.valueOf(bean.getGameID())) ){
                        return bean.getTierList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the tier list whose game id pairs with the type tag. With no match or a parse error,
     * TargetDuanTierList keeps its earlier value.
     */
    private void setTargetDuanTierList(List<GameTierBean.TierListBean> tierList,String s){
        String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gameTier = GsonTools.fromJsonArray(json, GameTierBean.class);
            for (GameTierBean bean : gameTier){
                if (s.equals("lolsy_p") && 1560 == bean.getGameID()){
                    TargetDuanTierList = bean.getTierList();
                    return;
                }
                if (s.equals("lolsy_x") && 1561 == bean.getGameID()){
                    TargetDuanTierList = bean.getTierList();
                    return;
                }
                if (s.equals("cfhx") && 133 == bean.getGameID()){
                    TargetDuanTierList = bean.getTierList();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the listed types, returns copies of the tiers without levels named "0星" or "0钻". The
     * input tiers are left unchanged, though the level objects are shared. Other types get the
     * input list itself.
     */
    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> tierList,String gameTypeID){
        if ("wzry3".equals(gameTypeID) || "wzry1".equals(gameTypeID) || "lolsy_p".equals(gameTypeID) || "lolsy_x".equals(gameTypeID) || "cfhx".equals(gameTypeID)){
            List<GameTierBean.TierListBean> TierLists = new ArrayList<>();
            if (tierList.size() != 0){
                for (int i = 0; i < tierList.size(); i++){
                    GameTierBean.TierListBean bean = tierList.get(i);
                    GameTierBean.TierListBean tierbean = new GameTierBean.TierListBean();
                    tierbean.setTierName(bean.getTierName());
                    List<GameTierBean.TierListBean.LevelListBean> levelListBeans = bean.getLevelList();
                    List<GameTierBean.TierListBean.LevelListBean> TierLevelBeans = new ArrayList<>();
                    for (int j = 0; j < levelListBeans.size(); j++){
                        GameTierBean.TierListBean.LevelListBean levelList = levelListBeans.get(j);
                        if (!levelList.getLevelName().equals("0星") && !levelList.getLevelName().equals("0钻")){
                            TierLevelBeans.add(levelList);
                        }
                    }
                    tierbean.setLevelList(TierLevelBeans);
                    TierLists.add(tierbean);
                }
            }
            return TierLists;
        }
            return tierList;
    }

    /**
     * Returns the digits right before "钻": "12钻" gives "12", and no match gives "".
     */
    private String getNum(String str) {
        String regex = "(\\d+)(?=钻)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "";
        }
    }


    /**
     * Shows the target-tier popup, passing the last target positions and the current positions
     * back to it. Games 133 and 156 use TargetDuanTierList, filled by modifyCutlist, instead of
     * the given list. A pick stores endareaEntity and the target positions, must pass compareDuan,
     * and is then routed by gameType.
     */
    private void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> TierList, String gameid, String here, String gameType) {
        if (TierList == null) return;
        ReleaseScreenPopup releaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_61");
        List<GameTierBean.TierListBean> wStringlist = null;
        if (gameid.equals("133") || gameid.equals("156")) {
            wStringlist = TargetDuanTierList;
        } else {
            wStringlist = TierList;
        }
        wStringlist = wzlist(wStringlist, gameType);
        releaseScreenPopup.setDuanPopData(4, gameid,
                wStringlist,
                selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos,
                "", selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos,
                gameType.equals("lolsy_x") ? 1 : 0
        );
        releaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity item, String s, int leftPos, int rihtPos, int rihtItemPos) {
                String[] split = s.split("/");
                if (!(split.length > 1)) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                item.setValue(split[1]);
                item.setServerName(split[0]);
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rihtPos;
                selectTargetDuanRihtItemPos = rihtItemPos;

                endareaEntity = item;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_77");
                if (!compareDuan("", "", 1, gameid)) return;
                // loljcc_p: a "大师" current tier needs a target value of at least 40. If
                // GameTypeMessageModel returns a maxvalue of -1, no points are asked and "0" is
                // stored. Otherwise the points dialog is capped at that maxvalue.
                if ("loljcc_p".equals(gameType)) {
                    if (startareaEntity.getServerName().startsWith("大师") &&
                            Integer.parseInt(endareaEntity.getValue()) < 40) {
                        ToastUtils.showLong("当前段位与目标段位差距不能低于40胜点");
                        return;
                    }
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(239,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    if (msgm.getMaxvalue() == -1) {
                        inscriptionNum = "0";
                        String s1 = "大师" + inscriptionNum + "胜点";
                        String tsNmae2 = endareaEntity.getServerName() + endareaEntity.getValue();

                        view.selectzl(jccgameType + " " + s1, tsNmae2 + "胜点", gameType, "");
                        return;
                    }
                    TrurwOneEditDialog.create("当前胜点", 0, msgm.getMaxleng(), "loljcc_p", msgm.getMessage())
                            .setInputMaxvalue(msgm.getMaxvalue())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "loljcc_p");
                } else if ("lol1".equals(gameType)) {
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(100,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前胜点", 0, msgm.getMaxleng(), "lol1", msgm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "lol1");
                } else if ("lolsy_p".equals(gameType)) {
                    String startGame = startareaEntity.getServerName();
                    String startNum = startareaEntity.getValue();
                    String endGame = endareaEntity.getServerName();
                    String endaNum = endareaEntity.getValue();
                    // When both sides are "大师", compares the numbers before "钻". Example: "5钻" to
                    // "3钻" is refused.
                    if (startareaEntity.getServerName().equals("大师") &&
                            endareaEntity.getServerName().equals("大师")) {
                        startNum = startareaEntity.getValue();
                        startNum = getNum(startNum);
                        endaNum = endareaEntity.getValue();
                        endaNum = getNum(endaNum);
                        if (Integer.parseInt(startNum) >= Integer.parseInt(endaNum)) {
                            ToastUtils.showShort("目标段位必须大于当前段位");
                            return;
                        }
                    }

                    view.selectzl(startGame + " " + startareaEntity.getValue(), endGame + " " + endareaEntity.getValue(), gameType, "");

                } else if ("lolsy_x".equals(gameType)) {
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(156,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前分数", 0, msgm.getMaxleng(), "lolsy_x", msgm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "lolsy_x");
                } else if ("hpjy".equals(gameType)) {
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(124,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前分数", 0, msgm.getMaxleng(), "hpjy", msgm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "hpjy");
                } else if ("ydzy".equals(gameType)) {
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(138,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前胜点", 0, msgm.getMaxleng(), "ydzy", msgm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "ydzy");
                } else if ("cfhx".equals(gameType)) {
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(133,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前分数", 0, msgm.getMaxleng(), "cfhx", msgm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "cfhx");
                } else if ("mshjf".equals(gameType)) {
                    view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), gameType, "");
                } else if ("wzry1".equals(gameType)) {
                    view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), gameType, "");
                } else if ("wzry1_v10".equals(gameType)) {
                    TrurwOneEditDialog.create("当前分数", 0, 2, "wzry1_v10",
                                    "请输入当前分数0-99")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry1_v10");
                } else if ("qqfcsy".equals(gameType)) {
                    // Only a "车神" current tier asks for a score. Otherwise the text is built now,
                    // with "分" added for a "车神" target.
                    if (startareaEntity.getServerName().contains("车神")) {
                        GameTypeMessageModel gtmm = GameTypeMessageModel.checkGameMessage(121,
                                startareaEntity.getServerName(), endareaEntity.getValue(),
                                selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                        TrurwOneEditDialog.create("当前分数", 0, gtmm.getMaxleng(), "qqfcsy",
                                gtmm.getMessage())
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "qqfcsy");
                    } else {
                        String endName = endareaEntity.getServerName() + endareaEntity.getValue();
                        if (endName.contains("车神")) {
                            endName += "分";
                        }
                        view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(),
                               endName, gameType, "");
                    }

                } else if ("hyrz".equals(gameType)) {
                    GameTypeMessageModel gtmm = GameTypeMessageModel.checkGameMessage(110,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前分数", 0, gtmm.getMaxleng(), "hyrz",
                            gtmm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "hyrz");
                } else if ("yuansheng_1".equals(gameType)) {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(),
                            endareaEntity.getServerName() + endareaEntity.getValue(), gameType, "");
                } else if ("wwqy".equals(gameType)) {
                    GameTypeMessageModel gtmm = GameTypeMessageModel.checkGameMessage(314,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    TrurwOneEditDialog.create("当前分数", 0, gtmm.getMaxleng(), "wwqy",
                            gtmm.getMessage())
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wwqy");
                } else if ("cod_1".equals(gameType)) {
                    TrurwOneEditDialog.create("当前分数", 0, 5, "cod_1", "请输入当前分数")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "cod_1");
                } else {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), gameType, "");
                }

            }
        });
        releaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    /**
     * 宝典等级
     */
    public void initTrurwEditDialog(String gameid) {


        // Level dialog for a tag. Both levels must be 1 to 150, and their order is not checked.
        // The tag comes back as selectGameId for selectGrade.
        TrurwEditDialog.create("请输入当前等级",
                "请输入目标等级", "当前等级", "目标等级", gameid)
                .setmChooseListener((dialog, index, currentEditstr, targetEditstr, selectGameId) -> {
                    int currentNumber = Integer.parseInt(currentEditstr);
                    if (currentNumber < 1 || currentNumber > 150) {
                        ToastUtils.showLong("当前等级必须在1-150之间");
                        return;
                    }
                    int targetNumber = Integer.parseInt(targetEditstr);
                    if (targetNumber < 1 || targetNumber > 150) {
                        ToastUtils.showLong("目标等级必须在1-150之间");
                        return;
                    }
                    dialog.dismiss();
                    String dl = currentEditstr + "级-" + targetEditstr + "级";
                    view.selectGrade("宝典 " + dl, selectGameId);
                }).show(view.getChildFragmentManager(), gameid);

    }

    /**
     * Both scores must be 1 to 30000, and the target at least 20 above the current score. Example:
     * 100 to 115 is refused, and 100 to 120 passes. The result is sent with an empty type tag.
     */
    public void initd5rgEditDialog() {
        TrurwEditDialog.create("请输入当前认知分",
                "请输入目标认知分", "当前认知分", "目标认知分", "")
                .setmChooseListener((dialog, index, currentEditstr, targetEditstr, f) -> {
                    int currentNumber = Integer.parseInt(currentEditstr);
                    int targetNumber = Integer.parseInt(targetEditstr);
                    if (currentNumber < 1 || currentNumber > 30000) {
                        ToastUtils.showLong("当前认知分必须在1-30000之间");
                        return;
                    }
                    if (targetNumber < 1 || targetNumber > 30000) {
                        ToastUtils.showLong("目标认知分必须在1-30000之间");
                        return;
                    }
                    if (targetNumber - currentNumber < 20) {
                        ToastUtils.showLong("目标认知分必须大于当前认知分20");
                        return;
                    }
                    dialog.dismiss();

                    String startGame = "认知分";
                    String startNum = "" + currentEditstr;
                    String endGame = "认知分";
                    String endNum = "" + targetEditstr;
                    view.selectzl(startGame + startNum, endGame + endNum, "", "");
                }).show(view.getChildFragmentManager(), "");
    }

    /**
     * Compares current and target as (left, right, item) positions, most significant first. A
     * selectStyle other than 1 returns true. Equal left and right positions with equal items pass
     * for games 107 and 156 and fail for others. Example: both at (2,1,0) passes for 107 and is
     * refused for 100. For id 101, the message speaks of levels.
     */
    private boolean compareDuan(String cur_duan, String tar_duan, int selectStyle, String id) {
        String hint = id.equals("101") ? "目标等级不能低于当前等级" : "目标段位不能低于当前段位";
        if (selectStyle == 1) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                ToastUtils.showShort(hint);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos) {
                if (selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                    ToastUtils.showShort(hint);
                    return false;
                } else if (selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                    if (id.equals("107") || id.equals("156")) {
                        if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                            ToastUtils.showShort(hint);
                            return false;
                        }
                    } else {
                        if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                            ToastUtils.showShort(hint);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Opens the role-info input for a game. zldfsfens_c is cleared first, so a peak score staged
     * in an earlier, unfinished chain is not committed by wzry3_1.
     */
    public void setjsInfo(String id, String jx_str, String paiw_type, int index) {
        zldfsfens_c = "";
        if ("110".equals(id)) {
            if ("排位赛".equals(jx_str)) {
                TrurwOneEditDialog
                        .create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "rzsum");
            }
        } else if ("107".equals(id)) {
            if ("排位赛".equals(jx_str)||"5V5排位赛".equals(jx_str)||"10V10排位赛".equals(jx_str)) {
                TrurwOneEditDialog
                        .create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry1");
            } else if ("巅峰赛".equals(jx_str)) {
                TrurwOneEditDialog
                        .create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry1");
            } else if ("魔方".equals(jx_str)) {
                showMinWen();
            } else {
                // Other 107 types need a picked task. A "王者" task asks for the peak score and then
                // the level. Any other task asks for the level alone, unless index is 1.
                if ("".equals(paiw_type)) {
                    ToastUtils.showLong("请先选择订单任务!");
                    return;
                }
                if (paiw_type.contains("王者")) {
                    TrurwOneEditDialog
                            .create("巅峰赛分数", 0, 5, "wzry3_2", "请输入巅峰赛分数")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry3_2");
                } else {
                    if (index != 1) {
                        TrurwOneEditDialog
                                .create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "wzry3_1");
                    }
                }
            }
        } else if ("100".equals(id)) {
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证", id);
        } else if ("138".equals(id)) {
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证", id);
        } else if ("239".equals(id)) {
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "jcc_tx", "通行证", id);
        } else if (Objects.equals("126", id)) {
            newcrtShowDan(126);
        }
    }

    /**
     * Opens the left-side picker: heroes for 107 and 126, and a ranked-mode list for 100, 124 and
     * 133.
     */
    public void setleftview(String id) {
        if ("107".equals(id)) {
            GetHeroDatas(id);
        } else if ("100".equals(id)) {
            showpwType(id, "lol");
        } else if ("124".equals(id)) {
            showpwType(id, "hpjy");
        } else if ("133".equals(id)) {
            showpwType(id, "cfhx");
        } else if (Objects.equals(id, "126")) {
            GetHeroDatas(id);
        }
    }

    /**
     * Ranked-mode options for 100, 124 and 133. The pick comes back through showPopDialog with the
     * given type.
     */
    private void showpwType(String id, String type) {
        List<String> duan = null;
        if (id.equals("100")) {
            duan = Arrays.asList("单双排", "灵活组排");
        } else if (id.equals("124")) {
            duan = Arrays.asList("第一人称单排", "第一人称双排", "第一人称四排", "第三人称单排", "第三人称双排", "第三人称四排");
        } else if (id.equals("133")) {
            duan = Arrays.asList("自由排位", "职业排位");
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");
        initOptionPicker(null, duan, null, null, 0, -1, type, "选择排位类型", id);
    }

    /**
     * Resets orderType to 1. Games 100 and 107 fetch a system parameter that decides whether a
     * third option, "女神陪练", appears. Other games go straight to the area step.
     */
    public void showordertype(String id, String type) {
        orderType = 1;
        if (id.equals("100") || id.equals("107")) {
            GetSysParam(id, type);
        } else {
            view.showareaRelease();
        }

    }

    private void GetSysParam(String id, String type) {
        com.ixdador.platform.http.Observable.getInstance().GetSysParam("1141")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            LogUtil.e("托管女神:" + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                List<String> duan = null;
                                if (!jsonObject.isNull("Value")) {
                                    // Value "1" adds the third option. A null Value leaves duan
                                    // null, and an empty list popup opens.
                                    if ("1".equals(jsonObject.getString("Value"))) {
                                        duan = Arrays.asList("代练", "陪练", "女神陪练");
                                    } else {
                                        duan = Arrays.asList("代练", "陪练");
                                    }
                                }
                                initOptionPicker(null, duan, null, null, 0, -1, type, "选择订单类型", id);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Companion-order options: game 100 offers "场次"/"定位赛", and other games "段位"/"场次". The picked
     * position becomes duancang when the caller passes the type "duan/cang".
     */
    public void showduancang(String id, String type) {
        List<String> reusult;
        if (id.equals("100")) {
            reusult = Arrays.asList("场次", "定位赛");
        } else {
            reusult = Arrays.asList("段位", "场次");
        }
        initOptionPicker(null, reusult, null, null, 0, -1, type, "选择陪练类型", id);
    }

    /**
     * Starts the wzry_mf chain of level, hero count and peak score.
     */
    public void showMinWen() {
        TrurwOneEditDialog
                .create("铭文等级", 0, 3, "wzry_mf", "请输入铭文等级1-150")
                .setmChooseListener(oneInputclick)
                .show(view.getChildFragmentManager(), "wzry_mf");
    }

    /**
     * Score check for the hyrz tiers. ContrastGrade is the level times 100 plus a base for each
     * tier, and the accepted window is the 100 values ending at ContrastGrade. Example: "见习" at
     * "2阶" gives 799, accepting 700 to 799. "超影" accepts 2400 up to the target. An unknown tier
     * name leaves ContrastGrade at 0, so only -99 to 0 pass.
     */
    private String setHyGamenHint(int score, String cur_dua, String tars_dua) {
        int tars_duan = tars_dua.equals("超影") ? -1 : Integer.parseInt(tars_dua.replace("阶", ""));
        int ContrastGrade = 0;
        if (cur_dua.contains("见习")) {
            ContrastGrade = tars_duan * 100 + 599;
        } else if (cur_dua.contains("下忍")) {
            ContrastGrade = tars_duan * 100 + 899;
        } else if (cur_dua.contains("中忍")) {
            ContrastGrade = tars_duan * 100 + 1199;
        } else if (cur_dua.contains("上忍")) {
            ContrastGrade = tars_duan * 100 + 1499;
        } else if (cur_dua.contains("暗部")) {
            ContrastGrade = tars_duan * 100 + 1799;
        } else if (cur_dua.contains("影级")) {
            ContrastGrade = tars_duan * 100 + 2099;
        } else if (cur_dua.contains("超影")) {
            int tars_duan1 = Integer.parseInt(tars_dua);
            if (score > tars_duan1 || score < 2400) {
                return "您填写的分数与段位不符，" + cur_dua + tars_dua + "分数区间在2400-" + tars_duan1 + "分，请正确填写";
            } else {
                return "";
            }
        }
        LogUtil.e("ContrastGrade=" + ContrastGrade);
        return setHuoyingHint(cur_dua + tars_dua, score, ContrastGrade);
    }

    /**
     * Returns an empty string when the score lies within ContrastGrade-99 to ContrastGrade, both
     * ends included. Otherwise it returns the message with that range.
     */
    private String setHuoyingHint(String dang, int score, int ContrastGrade) {
        if (score > ContrastGrade || score < (ContrastGrade - 99)) {
            String Range = (ContrastGrade - 99) + "-" + ContrastGrade;
            String hint = "您填写的分数与段位不符，" + dang + "分数区间在" + Range + "分，请正确填写";
            LogUtil.e("hint = " + hint);
            return hint;
        } else {
            return "";
        }
    }

    /**
     * Only the "wzry2" tag opens a dialog; any other tag does nothing.
     */
    public void inputbranch(String gameId, String tag) {
        if ("wzry2".equals(tag)) {
            TrurwEditDialog
                    .create("请输入当前分数,限1000-3000", "请输入目标分数", "当前分数", "目标分数", "wzry2")
                    .setmChooseListener(mychooseclick)
                    .show(view.getChildFragmentManager(), "wzry2");
        }
    }

    //转换赛季数据
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        // Tiers other than "新号", "大师", "宗师" and "王者" get levels "4","3","2","1" in that order.
        List<GameTierBean.TierListBean> result = new ArrayList<>();
        for (String wheeldata : lastSeasonWheeldatas) {
            GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> levelListBeans = new ArrayList<>();
            tierListBean.setTierName(wheeldata);
            if (!wheeldata.equals("新号") && !wheeldata.equals("大师") && !wheeldata.equals("宗师") && !wheeldata.equals("王者")) {
                for (int i = 4; i > 0; i--) {
                    GameTierBean.TierListBean.LevelListBean levelListBean =
                            new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(i + "");
                    levelListBeans.add(levelListBean);
                }
            }
            tierListBean.setLevelList(levelListBeans);
            result.add(tierListBean);
        }
        return result;
    }

    //转换赛季数据
    private List<GameTierBean.TierListBean> GetLastSeasonTierList2() {
        // Same rule over lastSeasonWheeldatas2, so "翡翠" gets four levels too.
        List<GameTierBean.TierListBean> result = new ArrayList<>();
        for (String wheeldata : lastSeasonWheeldatas2) {
            GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> levelListBeans = new ArrayList<>();
            tierListBean.setTierName(wheeldata);
            if (!wheeldata.equals("新号") && !wheeldata.equals("大师") && !wheeldata.equals("宗师") && !wheeldata.equals("王者")) {
                for (int i = 4; i > 0; i--) {
                    GameTierBean.TierListBean.LevelListBean levelListBean =
                            new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(i + "");
                    levelListBeans.add(levelListBean);
                }
            }
            tierListBean.setLevelList(levelListBeans);
            result.add(tierListBean);
        }
        return result;
    }

    //校验输入的分数是否在段位区间内
    private boolean setCFHint(String dangwei, String fenshu) {
        // Expects "score&max&min", and a string without "&" passes. Example: "1500&1999&1500"
        // passes, and "1400&1999&1500" is refused with the range 1500-1999.
        if (fenshu.contains("&")) {
            String[] split = fenshu.split("&");
            int score = Integer.parseInt(split[0]);
            int max = Integer.parseInt(split[1]);
            int min = Integer.parseInt(split[2]);
            String range = min + "-" + max;
            if (score > max || score < min) {
                ToastUtils.showShort("您填写的分数与段位不符，" + dangwei + "分数区间在" + range + "分，请正确填写");
                return false;
            }
        }
        return true;
    }

    //校验输入的分数是否在段位区间内
    private boolean setCJGamenHint(String str, String tars_dua, String cur_dua) {
        // The first argument is the current tier text and the second the target text, whatever the
        // parameter names say. For a "王牌"/"战神" target, grade is the number after the two-character
        // name ("王牌4500" gives 4500), and the score must be from 4200 up to but not including
        // grade. Lower tiers use a 100-wide window ending at base + (item position + 1) * 100.
        // Example: "白银" at item 1 gives 1800 to 1900. An empty score passes.
        int grade = 0;
        if (cur_dua.contains("王牌") || cur_dua.contains("战神")) {
            grade = Integer.parseInt(cur_dua.substring(2, cur_dua.length()));
        }
        if (tars_dua.contains("星钻") || tars_dua.contains("皇冠") || tars_dua.contains("王牌") || tars_dua.contains("战神")) {
        }
        if (!TextUtils.isEmpty(str)) {
            int score = Integer.parseInt(str);
            if (tars_dua.contains("青铜")) {
                int maxGrade = 1200 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(score, maxGrade, tars_dua))
                    return false;
            } else if (tars_dua.contains("白银")) {
                int maxGrade = 1700 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(score, maxGrade, tars_dua))
                    return false;
            } else if (tars_dua.contains("黄金")) {
                int maxGrade = 2200 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(score, maxGrade, tars_dua))
                    return false;
            } else if (tars_dua.contains("白金") || tars_dua.contains("铂金")) {
                int maxGrade = 2700 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(score, maxGrade, tars_dua))
                    return false;
            } else if (tars_dua.contains("星钻")) {
                int ContrastGrade = 3200 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (score > ContrastGrade || score < (ContrastGrade - 100)) {
                    String Range = (ContrastGrade - 100) + "-" + ContrastGrade;
                    hint = "您填写的分数与段位不符，" + tars_dua + "分数区间在" + Range + "分，请正确填写";
                    return false;
                }
            } else if (tars_dua.contains("皇冠")) {
                int ContrastGrade = 3700 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (score > ContrastGrade || score < (ContrastGrade - 100)) {
                    String Range = (ContrastGrade - 100) + "-" + ContrastGrade;
                    hint = "您填写的分数与段位不符，" + tars_dua + "分数区间在" + Range + "分，请正确填写";
                    return false;
                }
            } else if (tars_dua.contains("王牌") || tars_dua.contains("战神")) {
                if (score == grade) {
                    hint = "您填写的分数与目标段位相同，请正确填写";
                    return false;
                } else if (score >= grade || score < (4200)) {
                    hint = "您填写的分数与段位不符，" + tars_dua + "分数区间在" + 4200 + "-" + grade + "分，请正确填写";
                    return false;
                }
            }
        }
        hint = "";
        return true;
    }

    /**
     * Checks the inclusive range maxstar-100 to maxstar, and sets or clears hint to match.
     */
    private boolean setCjHint(int userstar, int maxstar, String gradename) {
        boolean flag = true;
        if (userstar <= maxstar && userstar >= maxstar - 100) {
            hint = "";
            flag = true;
        } else {
            hint = "您填写的分数与段位不符，" + gradename + "分数区间在" + (maxstar - 100) + "-" + maxstar + "分，请正确填写";
            flag = false;
        }

        return flag;
    }

    //选择英雄
    public void GetHeroDatas(String gameID) {
        // Shows the loading indicator and requests the hero list for the game, stamped with the
        // current time in seconds. The request callbacks dismiss the indicator.
        Util.showDialog(view.getChildFragmentManager());
        String gotoUrl = "revision/" + "GameHeroes";
        String[] pName = {"GameID", "TimeStamp"};
        List<String> pValue = new ArrayList<>();
        pValue.add(gameID);
        pValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(gotoUrl, pName, pValue);
    }

    /**
     * Keeps the list only when ReturnCode is 1 and the result is non-empty; otherwise no hero
     * popup appears.
     */
    private void GetHttp(String gotoUrl, String[] pName, List<String> pValue) {

        com.ixdador.platform.http.Observable.getInstance().GetHttp(gotoUrl, pName, pValue)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (TextUtils.isEmpty(response)) return;

                        AllHeroEntity mAllHeroEntity = GsonTools.changeGsonToBean(response, AllHeroEntity.class);
                        if (mAllHeroEntity.getReturnCode() == 1
                                && mAllHeroEntity.getResult() != null
                                && mAllHeroEntity.getResult().size() > 0) {
                            heroList = mAllHeroEntity.getResult();
                            getNewHeroList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Builds the hero index on an io thread. Each name gets its full pinyin as a tag and its list
     * of syllables. The first letter of the first syllable becomes its group, or "" when that
     * letter is not A-Z. "暃" is mapped to "FEI" explicitly. letters is filled in the same step and
     * read after it in onNext.
     */
    private void getNewHeroList() {
        if (this.heroList == null || this.heroList.size() == 0) {
            return;
        }
        Observable.just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) throws Exception {
                        List<ItemHeroEntity> entityList = new ArrayList<>();
                        List<String> letterList = new ArrayList<>();
                        List<String> ygtags = null;
                        List<String> yhList = null;
                        List<String> heroNamestr = null;
                        String itemStr = "";
                        for (String itemheroname : heroList) {
                            ygtags = new ArrayList<>();
                            yhList = new ArrayList<>();
                            heroNamestr = new ArrayList<>();
                            heroNamestr.add(itemheroname);
                            if (!heroNamestr.isEmpty()) {
                                for (String heroName : heroNamestr) {
                                    if (heroName.equals("暃")) {
                                        ygtags.add("FEI");
                                        yhList.addAll(Arrays.asList("FEI"));
                                    } else {
                                        ygtags.add(Pinyin.toPinyin(heroName, ""));
                                        yhList.addAll(Arrays.asList(Pinyin.toPinyin(heroName, ",").split(",")));
                                    }
                                }
                            }
                            if (!yhList.isEmpty()) {
                                String letter = yhList.get(0).substring(0, 1).toUpperCase();
                                if (letter.matches("[A-Z]")) {
                                    letter = letter.toUpperCase();
                                    itemStr = letter;
                                    if (!letterList.contains(letter)) {
                                        letterList.add(letter);
                                    }
                                } else {
                                    itemStr = "";
                                }
                            } else {
                                itemStr = "";
                            }
                            entityList.add(new ItemHeroEntity(itemheroname, false, heroNamestr, itemStr, yhList, ygtags, 4, null, null));
                        }

                        letters = new ArrayList<>();
                        Collections.sort(letterList);
                        for (String letter : letterList) {
                            letters.add(new HeroEntity(letter, false));
                        }
                        return entityList;
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> heroEntities) {
                        // Picking a hero sends its name to the left view.
                        TrusteeshipScreenPopup bottomSheetDialogFragment = TrusteeshipScreenPopup.creat();
                        bottomSheetDialogFragment.setOnClick(new TrusteeshipScreenPopup.HeroMyClickListener() {
                            @Override
                            public void onClick(String name, String imgurl) {
                                view.setleftviewData(name);
                            }
                        });
                        bottomSheetDialogFragment.setItemEntitys(heroEntities, letters);
                        bottomSheetDialogFragment.show(view.getChildFragmentManager(), "");
                        bottomSheetDialogFragment.setHeroPopOnClick(new MyClickListener<ItemHeroEntity>() {
                            @Override
                            public void onClick(ItemHeroEntity item, int position) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //关闭fragent时保存缓存数据
    public void destroy(SelectCacheModel selectCacheModel) {
        // Copies the order fields into the given model. It writes the model to preferences only
        // when its JSON differs from the stored string. It uses view.getActivity as the context,
        // so the fragment must still be attached.
        selectCacheModel.setHyrz(hyrz);
        selectCacheModel.setInscriptionNum(inscriptionNum);
        selectCacheModel.setInscriptionHeroes(inscriptionHeroes);
        selectCacheModel.setZldfsfens(zldfsfens);
        selectCacheModel.setCugameType(cugameType);
        selectCacheModel.setXmfyaoq(xmfyaoq);
        LogUtil.e("托管缓存1:" + GsonTools.createGsonString(selectCacheModel));
        String tgcachestr = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, ""); //游戏托管的缓存数据
        if (!tgcachestr.equals(GsonTools.createGsonString(selectCacheModel))) {
            SPHelper.putFixedString(view.getActivity(), SelectCacheModel.CACHNAME, GsonTools.createGsonString(selectCacheModel));
        }
    }

    //双输入框
    public void showtwodialog(String where) {
        // Sets hints and titles for each tag. The tag returns to mychooseclick, which holds the
        // range checks.
        String twoETDia01 = "";
        String twoETDia02 = "";
        String title01 = "";
        String title02 = "";
        if (Objects.equals("yqtw_dj", where)) {
            title01 = "当前等级";
            title02 = "目标等级";
            twoETDia01 = "请输入当前等级,限1-30";
            twoETDia02 = "请输入目标等级,限1-30";
        } else if (Objects.equals("yqtw_sc", where)) {
            title01 = "当前手册等级";
            title02 = "目标手册等级";
            twoETDia01 = "请输入当前手册等级,限1-80";
            twoETDia02 = "请输入目标手册等级,限1-80";
        } else if (Objects.equals("sjz_dj", where)) {
            title01 = "当前等级";
            title02 = "目标等级";
            twoETDia01 = "请输入当前等级,限1-39";
            twoETDia02 = "请输入目标等级,限2-40";
        }
        TrurwEditDialog trurwOneEditDialog = TrurwEditDialog.create(twoETDia01, twoETDia02, title01, title02, where)
                .setmChooseListener(mychooseclick);

        trurwOneEditDialog.show(view.getChildFragmentManager(), where);
    }

    //单输入框
    public void showonedialog(String where) {
        // Only "3x3_sc" gets a title and hint here. The result goes to oneInputclick under the
        // same tag.
        String title = "";
        String hintstr = "";
        if (Objects.equals("3x3_sc", where)) {
            title = "保险箱数量";
            hintstr = "请输入保险箱数量,限1-100";
        }
        TrurwOneEditDialog trurwOneEditDialog = TrurwOneEditDialog.create(title, 0, 3, where, hintstr)
                .setmChooseListener(oneInputclick);
        trurwOneEditDialog.show(view.getChildFragmentManager(), where);
    }

    //aqtw_hh  保底物资 和  aqtw_keb  柯恩币
    public void showgridselect(String where) {
        // Uses the cached "DictList" JSON when present and fetches it otherwise. Both paths end in
        // analysisGson.
        String dictListCache = SPHelper.getFixedString(view.getContext(), "DictList", "");
        if (TextUtils.isEmpty(dictListCache)) {
            GetDictList(where);
        } else {
            analysisGson(dictListCache, where);
        }
    }

    /**
     * Response tag 1 routes the reply to analysisGson.
     */
    private void GetDictList(String where) {
        //查询字典
        int RequestTag = 1;
        GetHttp(RequestTag, Constants.Action_DictList, null, null, where);
    }

    /**
     * An empty response returns before dismissLoading, and onComplete does not dismiss the
     * indicator either.
     */
    public void GetHttp(final int responseTag, String gotoUrl, String[] pName, List<String> pValue, String where) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(gotoUrl, pName, pValue)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) return;
                        Util.dismissLoading();
                        if (responseTag == 1) {
                            analysisGson(response, where);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Collects options from dictionary entries whose kind matches the code tied to the tag. A
     * missing list still opens an empty grid. Titles exist only for aqtw_hh and aqtw_keb.
     */
    private void analysisGson(String response, String where) {
        ArrayList<String> baoyuewziList = new ArrayList<>();
        String title = "";
        if (Objects.equals("aqtw_hh", where)) {
            title = "请选择保底物资数量";
        } else if (Objects.equals("aqtw_keb", where)) {
            title = "请选择柯恩币数量";
        }
        DictListBean bean = GsonTools.changeGsonToBean(response, DictListBean.class);

        if (bean.getKindList() == null
                || bean.getKindList().get_$1029() == null
                || bean.getKindList().get_$1029().size() <= 0) {
        } else {
            List<DictListBean.KindListBean.ValueBean> baoyueList = bean.getKindList().get_$1029();
            for (DictListBean.KindListBean.ValueBean valueBean : baoyueList) {
                if (Objects.equals("aqtw_hh", where) && Objects.equals(valueBean.getKind(), "24")) {
                    List<DictListBean.KindListBean.OptionValue> optionValue = valueBean.getOptionValue();
                    for (DictListBean.KindListBean.OptionValue optValue : optionValue) {
                        baoyuewziList.add(optValue.getOptionValue());
                    }
                } else if (Objects.equals("aqtw_keb", where) && Objects.equals(valueBean.getKind(), "26")) {
                    List<DictListBean.KindListBean.OptionValue> optionValue = valueBean.getOptionValue();
                    for (DictListBean.KindListBean.OptionValue optValue : optionValue) {
                        baoyuewziList.add(optValue.getOptionValue());
                    }
                }
            }
        }

        showgridselect(baoyuewziList, title, where);
    }

    /**
     * A grid pick opens the insurance dialog, carrying the picked cell via setdatacp. The result
     * reaches mnewChooseListener under the same tag.
     */
    public void showgridselect(ArrayList<String> datalist, String title, final String where) {
        TruGridSelectDialog truGridSelectDialog = TruGridSelectDialog.create(datalist, title)
                .setmChooseListener(new TruGridSelectDialog.ChooseClickListener() {
                    @Override
                    public void click(int position, String datacp) {
                        String mttl = "保险格数";
                        TrurwNewOneEditDialog trurwNewOneEditDialog = TrurwNewOneEditDialog.create(mttl, 0, 1, where, "请输入1-6保险格数,无保险填0")
                                .setInputMaxvalue(6)
                                .setdatacp(datacp)
                                .setinputMaxhindmsg("请输入1-6保险格数,无保险填0")
                                .setmChooseListener(mnewChooseListener);
                        trurwNewOneEditDialog.show(view.getChildFragmentManager(), where);
                    }
                });
        truGridSelectDialog.show(view.getChildFragmentManager(), "");
    }

    /**
     * Options come from the levels of the tier "护航" for sjz_hh or "哈夫币" for sjz_hfb. Any other tag
     * leaves the grid empty.
     */
    public void sjzshowgridselect(List<GameTierBean.TierListBean> tierBeans, String where) {
        ArrayList<String> baoyuewziList = new ArrayList<>();
        String title = "";
        for (GameTierBean.TierListBean tierBean : tierBeans) {
            if ("护航".equals(tierBean.getTierName()) && Objects.equals(where, "sjz_hh")) {//保底物资数量
                List<GameTierBean.TierListBean.LevelListBean> levelList = tierBean.getLevelList();
                for (int i = 0; i < levelList.size(); i++) {
                    baoyuewziList.add(levelList.get(i).getLevelName());
                }
                title = "请选择保底物资数量";
            } else if ("哈夫币".equals(tierBean.getTierName()) && Objects.equals(where, "sjz_hfb")) {//哈夫币数量
                List<GameTierBean.TierListBean.LevelListBean> levelList = tierBean.getLevelList();
                for (int i = 0; i < levelList.size(); i++) {
                    baoyuewziList.add(levelList.get(i).getLevelName());
                }
                title = "请选择哈夫币数量";
            }
        }
        showgridselect(baoyuewziList, title, where);
    }

    /**
     * Two-step grade pick: the start dialog stores starModel and then opens the end dialog,
     * limited by that start.
     */
    public void newShowDan(int tlbGameID) {
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(tlbGameID);
        gradeIntentModel.setGradeType(1);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageStar);
        GradeCheckDialog gradeCheckDialog = GradeCheckDialog.build().setGradeIntentModel(gradeIntentModel)
                .addSuccessListener(new GradeCheckDialog.GradeCheckClickListener<MachGradeModel>() {
                    @Override
                    public void onClick(MachGradeModel returnData, PayForPresenters.ClosePageType postType) {
                        starModel = returnData;
                        newEndShowDan(tlbGameID);
                    }
                });
        gradeCheckDialog.show(view.getChildFragmentManager(), "");
    }

    /**
     * Single start pick, opened with the previous starModel. For 126, the pick is written to the
     * view as role text.
     */
    public void newcrtShowDan(int zyorepw) {
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(zyorepw);
        gradeIntentModel.setGradeType(1);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageStar);
        GradeCheckDialog gradeCheckDialog = GradeCheckDialog.build()
                .setGradeIntentModel(gradeIntentModel)
                .setMachGradeModel(starModel)
                .addSuccessListener(new GradeCheckDialog.GradeCheckClickListener<MachGradeModel>() {
                    @Override
                    public void onClick(MachGradeModel returnData, PayForPresenters.ClosePageType postType) {
                        starModel = returnData;
                        if (zyorepw == 126) {
                            String jstext = starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue();
                            view.setjstextcm(jstext + "");
                        }
                    }
                });
        gradeCheckDialog.show(view.getChildFragmentManager(), "");
    }


    /**
     * End pick bounded by the text of the start model. For 239, a maxvalue of -1 skips the points
     * input and stores "0"; otherwise the points dialog opens with tag loljcc_p. For 126, both
     * picks go to the view as "d5rg_pw".
     */
    public void newEndShowDan(int tlbGameID) {
        GradeIntentModel gradeIntentModel = new GradeIntentModel();
        gradeIntentModel.setGameId(tlbGameID);
        gradeIntentModel.setGradeType(1);
        gradeIntentModel.setPageType(GradeCheckPresenters.GradeType.Type_PageEnd);
        gradeIntentModel.setLimitRangeStarValue(starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue());
        GradeCheckDialog gradeCheckDialog = GradeCheckDialog.build().setGradeIntentModel(gradeIntentModel)
                .addSuccessListener(new GradeCheckDialog.GradeCheckClickListener<MachGradeModel>() {
                    @Override
                    public void onClick(MachGradeModel returnData, PayForPresenters.ClosePageType postType) {
                        endModel = returnData;
                        if (tlbGameID == 239) {
                            GameTypeMessageModel gamemsg = GameTypeMessageModel.checkGameMessage(tlbGameID, starModel.getGradeCheckModel().getSecParentCheckValue(),
                                    endModel.getGradeCheckModel().getSecChildCheckValue(), 0, 0);
                            if (gamemsg.getMaxvalue() == -1) {
                                inscriptionNum = "0";
                                String dltext = "大师" + inscriptionNum + "胜点";
                                String jstext = endModel.getGradeCheckModel().getSecParentCheckValue() + " " + endModel.getGradeCheckModel().getSecChildCheckValue();
                                view.selectzl(jccgameType + " " + dltext, jstext + "胜点", "loljcc_p", "");
                            } else {
                                TrurwOneEditDialog trurwOneEditDialog = TrurwOneEditDialog.create("当前胜点", 0, gamemsg.getMaxleng(), "loljcc_p", gamemsg.getMessage())
                                        .setInputMaxvalue(gamemsg.getMaxvalue()).setmChooseListener(oneInputclick);
                                trurwOneEditDialog.show(view.getChildFragmentManager(), "loljcc_p");
                            }

                        } else if (tlbGameID == 126) {
                            String dltext = starModel.getGradeCheckModel().getSecParentCheckValue() + " " + starModel.getGradeCheckModel().getSecChildCheckValue();
                            String jstext = endModel.getGradeCheckModel().getSecParentCheckValue() + " " + endModel.getGradeCheckModel().getSecChildCheckValue();
                            view.selectzl(jccgameType + " " + dltext, jstext, "d5rg_pw", "");
                        }
                    }
                });
        gradeCheckDialog.show(view.getChildFragmentManager(), "");
    }

    //获取从0-点星星的计算
    private int getAllStars(int gameId, int duanwei, int xingji, int cj) {
        // Counts total stars from tier index, sub-level and stars. Indices 0-1 count 3 per
        // sub-level with offset 0 or 9. Indices 2-3 count 4 per sub-level from 18, with 16 more
        // for index 3. Indices 4-5 count 5 per sub-level from 50, with 25 more for index 5. Higher
        // indices give 100 plus cj, and game 2 adds one star. Example: index 3, sub-level 2, cj 1
        // gives 16+18+8+1 = 43.
        int dxycstar = 0;
        if (gameId == 2) cj = cj + 1;
        if (duanwei < 2) {
            dxycstar = duanwei == 0 ? 0 : 9;
            dxycstar = dxycstar + (3 * xingji + cj);
        } else if (duanwei > 1 && duanwei < 4) {
            dxycstar = duanwei == 2 ? 0 : 16;
            dxycstar = dxycstar + (18 + (4 * xingji + cj));
        } else if (duanwei > 3 && duanwei < 6) {
            dxycstar = duanwei == 4 ? 0 : 25;
            dxycstar = dxycstar + (50 + (5 * xingji + cj));
        } else {
            dxycstar = 100 + cj;
        }
        return dxycstar;
    }
}
