/*
 * Drives a fragment's step-by-step order form: game type, order type, current and target tier, and
 * the score or count inputs, each step reporting formatted text back to ZeroGameSelectFragment.
 * The constructor builds the fixed option lists and loads the stored zone/server list on an io
 * thread. Every step is keyed by a string tag (head) that is passed from list popup to tier popup
 * to input dialog. The tier popups write startareaEntity, endareaEntity and the selected-position
 * fields, and the input listeners read them, so the current tier must be picked before the target
 * and before any score dialog. initCache and destroy load and save the typed values as JSON in
 * SPHelper.
 */
package com.ixdador.platform.activity.presenters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel2;
import com.ixdador.platform.adapter.TgAdapter;
import com.ixdador.platform.bean.TgBean;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.fragment.ZeroGameSelectFragment;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class ZeroGameSelectPresenters {
    /**
     * Game id strings that getLlwraplayout, setleftview, initOptionPicker and the tier popups
     * compare against the id the fragment passes in; ids are compared as strings, never parsed.
     */
    public final static String GAME_ID_100 = "100";
    public final static String GAME_ID_121 = "121";
    public final static String GAME_ID_124 = "124";
    public final static String GAME_ID_133 = "133";
    public final static String GAME_ID_136 = "136";
    public final static String GAME_ID_138 = "138";
    public final static String GAME_ID_239 = "239";
    public final static String GAME_ID_156 = "156";
    public final static String GAME_ID_107 = "107";
    public final static String GAME_ID_110 = "110";


    public final static String GAME_ID_101 = "101";
    /**
     * Raw JSON read from SPHelper by initCache; it is parsed into cacheModel only when it is not
     * empty.
     */
    private String cache = "";
    /**
     * Stays null until initCache finds a non-empty cache string; getTruTag dereferences it without
     * a check, so it needs a cached model to have been loaded.
     */
    private SelectCacheModel2 cacheModel;
    /**
     * Reassigned on every showPopDialog call, so the click handler always dismisses the most
     * recently opened popup, which is the one that was clicked.
     */
    private RecyclerView recyclerView;
    private PopupWindow window;

    /**
     * Sorted, de-duplicated initial letters built by getNewHeroList and handed to the hero popup
     * as its index bar.
     */
    private List<HeroEntity> letters;  //英雄首字母


    private List<String> lastlolsyWheeldatas;  //上赛季段位选择
    private List<String> lastjccWheeldatas;  //上赛季段位选择
    /**
     * Tier list that setTargetDuanTierList takes from the stored tier JSON; the target-tier popup
     * uses it instead of the caller's list only for game ids 133 and 156.
     */
    private List<GameTierBean.TierListBean> TargetDuanTierList;  //目标段位列表


    private List<String> lastSeasonWheeldatas;  //上赛季段位
    /**
     * Ten-entry and five-entry match-count lists; a list index i maps to the text "(i+1)场", which
     * is appended to the placement summary.
     */
    private List<String> needsWheeldatas;  //需要打的场次   10个
    private List<String> needsWheeldatas2;  //需要打的场次   5个
    private List<String> screenings1;
    private List<String> screenings2;//只有0场 1场
    private List<String> gameModeDatas;   //游戏模式
    private List<String> gameModeDatas2;   //游戏模式
    private List<String> gameModejccDatas;   //游戏模式
    private List<String> tongxlistdata; //通行证列表
    /**
     * Built once in init from lastSeasonWheeldatas, so it always has the same ten tiers, in the
     * same order.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas;

    private List<String> heroList;


    /**
     * Position of the chosen current tier (tier, sub-tier, star item) as reported by the
     * current-tier popup; compareDuan checks the target against these, and setCJGamenHint uses the
     * item position to compute score ranges.
     */
    private int selectCurrentDuanLeftPos = 0;  //当前段位选择的位置  左边
    private int selectCurrentDuanRihtPos = 0;  //当前段位选择的位置  右边
    private int selectCurrentDuanRihtItemPos = -1;  //当前段位选择的位置  星级

    /**
     * Target positions; initduanCurrentReleaseScreenPopup resets them to 0/0/-1 each time a
     * current tier is picked, so the target popup opens at the top instead of at an earlier
     * choice.
     */
    private int selectTargetDuanLeftPos = 0;  //目标段位选择的位置  左边
    private int selectTargetDuanRihtPos = 0;  //目标段位选择的位置  右边
    private int selectTargetDuanRihtItemPos = -1;  //目标段位选择的位置  星级


    /**
     * Current tier chosen in the current-tier popup: server name holds the part before "/", value
     * the part after it. Almost every input listener reads it.
     */
    private AreaEntity startareaEntity;
    /**
     * Target tier, set by the target popup, or built from the next tier for the "lol2" promotion
     * flow.
     */
    private AreaEntity endareaEntity;
    /**
     * Tier chosen in the first page of a two-page "lol3"/"ydzy2" list; its level list supplies the
     * second-page lookup.
     */
    private GameTierBean.TierListBean tierListBean2;//记录第二级数据

    private List<TgBean> tgBeanList;
    private List<TgBean> tgBeanList2;

    /**
     * Values that destroy copies into the cache model and initcacheDate restores; reInitDate
     * clears them.
     */
    private String hyrz = "";  //忍者数目
    private String inscriptionNum = "";
    /**
     * Holds the level typed in the "wzry1" dialog until the follow-up "wzry2" hero-count dialog
     * confirms, when it is copied into inscriptionNum.
     */
    private String inscriptionNum_c = ""; //铭文等级---临时变量
    private String inscriptionHeroes = ""; //英雄数量
    private String olddw = "";


    /***巅峰赛分数*/
    public String zldfsfens = "";
    /**
     * Pending peak score from "wzry3_2"; it becomes zldfsfens only when the "wzry3_1" level dialog
     * passes validation. setjsInfo clears it so an old score is not carried forward.
     */
    public String zldfsfens_c = "";

    /**
     * Win count index chosen in the "lol2" step, read by the "lol2_1" loss step to build text such
     * as "晋级赛已1胜0负".
     */
    private String winnerNum = "";   //胜场
    private List<String> gameIdList;

    /**
     * 订单类型：1 代练，2 陪练
     */
    public int orderType = 1;
    /**
     * Index chosen in the "duan/cang" picker; initduanCurrentReleaseScreenPopup treats 1 as the
     * match-count branch for orders of type 2.
     */
    public int duancang = 0;

    public String cugameType = "";
    /**
     * Game mode picked before a two-field dialog opens; it is copied to cugameType only after the
     * dialog's values pass the range checks.
     */
    public String cugameType_c = "";
    public String jccgameType = "";
    /**
     * Range text such as "3个-10个" or "30级-60级", built by mychooseclick and saved with the cache.
     */
    public String xmfyaoq = "";

    /**
     * Receives the two-field dialog results (current, target). The tag set by the caller selects
     * the range check and the output text; a failed check shows a toast and returns with the
     * dialog still open, so the user can correct the values.
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick = new TrurwEditDialog.ChooseClickListener() {
        @Override
        public void click(TrurwEditDialog dialog, int type, String start, String target, String tag) {
            // Defaults used only by the "wzry2" branch; every other branch overwrites them before
            // checking.
            int minValue = 1000;
            int maxValue = 3000;

            // Only the current score is range-checked: "999" is rejected and "1500" with target
            // "1800" gives selectzl("1500分", "1800分", ...). The target is passed through
            // unchecked.
            if ("wzry2".equals(tag)) {
                int currentValue = Integer.parseInt(start);
                if (currentValue < minValue || currentValue > maxValue) {
                    ToastUtils.showLong("当前分数必须在" + minValue + "-" + maxValue + "之间");
                    return;
                }

                dialog.dismiss();
                view.selectzl(start + "分", target + "分", tag, "");

            } else if ("wzry3".equals(tag)) {
                // Range 1 to 20000; the extra text is read from startareaEntity, so the
                // current-tier popup must already have set it (it opens this dialog).
                minValue = 1;
                maxValue = 20000;
                int currentValue = Integer.parseInt(start);
                if (currentValue < minValue || currentValue > maxValue) {
                    ToastUtils.showLong("当前战力必须在" + minValue + "-" + maxValue + "之间");
                    return;
                }
                dialog.dismiss();
                view.selectzl(start + "分", target + "分", tag, startareaEntity.getServerName() + " " + startareaEntity.getValue());
            } else if ("lol4".equals(tag)) {
                // No range check for this tag; start "3" and target "10" give "代币3个-10个" followed
                // by the mode that was picked before the dialog.
                int currentValue = Integer.parseInt(start);
                dialog.dismiss();
                xmfyaoq = start + "个-" + target + "个";
                cugameType = cugameType_c;
                view.selectzl("代币" + xmfyaoq + " " + cugameType, tag);
            } else if ("lol5".equals(tag)) {
                // Both values must be in 1..150: start 30 and target 60 pass and give "30级-60级"; a
                // target of 151 is rejected.
                minValue = 1;
                maxValue = 150;
                int currentValue = Integer.parseInt(start);
                if (currentValue < minValue || currentValue > maxValue) {
                    ToastUtils.showLong("当前等级必须在" + minValue + "-" + maxValue + "之间");
                    return;
                }
                int targetValue = Integer.parseInt(target);
                if (targetValue < minValue || targetValue > maxValue) {
                    ToastUtils.showLong("目标等级必须在" + minValue + "-" + maxValue + "之间");
                    return;
                }
                dialog.dismiss();
                xmfyaoq = start + "级-" + target + "级";
                cugameType = cugameType_c;
                view.selectzl(xmfyaoq + "  " + cugameType, tag);

            } else if ("loljcc_grade".equals(tag)) {
                // Same level range as "lol5", but the result is prefixed with jccgameType and goes
                // to selectGrade instead of selectzl.
                minValue = 1;
                maxValue = 150;
                int currentValue = Integer.parseInt(start);
                if (currentValue < minValue || currentValue > maxValue) {
                    ToastUtils.showLong("当前等级必须在" + minValue + "-" + maxValue + "之间");
                    return;
                }
                int targetValue = Integer.parseInt(target);
                if (targetValue < minValue || targetValue > maxValue) {
                    ToastUtils.showLong("目标等级必须在" + minValue + "-" + maxValue + "之间");
                    return;
                }
                dialog.dismiss();
                xmfyaoq = start + "级-" + target + "级";
                cugameType = cugameType_c;
                view.selectGrade(jccgameType + " " + xmfyaoq + " ", tag);
            }
        }
    };
    /**
     * Shared message slot: setCJGamenHint and setCjHint write it, and the "hpjy" input branch
     * shows it after a failed check.
     */
    String hint = "";//分数校验提示
    /**
     * Receives single-value dialog results. The tag picks validation and formatting; most branches
     * read startareaEntity and endareaEntity, which the tier popups set before they open these
     * dialogs. Returning before dismiss keeps the dialog open after a rejected value.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialog, int type, String value, String tag) {

            if ("hyrz".equals(tag)) {
                inscriptionNum = value;
                LogUtil.e("inscriptionNum\n" + inscriptionNum + "startareaEntity=" + startareaEntity.toString() + "\nendareaEntity=" + endareaEntity.toString());
                // For a current tier named "超影" the range bound comes from the target's value,
                // because the current tier has no grade of its own; any other tier uses its own
                // value such as "2阶".
                int currentValue = Integer.parseInt(inscriptionNum);
                //验证逻辑
                String hint = setHyGamenHint(currentValue, startareaEntity.getServerName(), startareaEntity.getServerName().equals("超影") ? endareaEntity.getValue() : startareaEntity.getValue());

                if (!TextUtils.isEmpty(hint)) {
                    ToastUtils.showShort(hint);
                    return;
                }
                dialog.dismiss();
                // A "超影" current tier is shown by name only, without a value.
                if (startareaEntity.getServerName().equals("超影")) {
                    view.selectzl("超影", endareaEntity.getServerName() + endareaEntity.getValue(), tag, "已有" + inscriptionNum + "分");
                } else {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), tag, "已有" + inscriptionNum + "分");
                }
            } else if ("loljcc_p".equals(tag)) {  //当前胜点
                String start = startareaEntity.getServerName() + startareaEntity.getValue();
                String end = endareaEntity.getServerName() + endareaEntity.getValue();

                // A master-tier target gets "胜点" appended once, so it reads as a point target; the
                // contains check keeps it from being added twice.
                if (end.contains("大师") && !end.contains("胜点")) {
                    end = end + "胜点";
                }
                // For a master current tier the typed points must be below the target and at least
                // 40 points short of it. With a target of 200, 170 is rejected (gap 30) and 150 is
                // accepted. The check is skipped when either string is empty.
                if (start.contains("大师")) {
                    //大师替换成xx胜点
                    if (!"".equals(endareaEntity.getValue()) && !"".equals(value)) {
                        int endValue = Integer.parseInt(endareaEntity.getValue());
                        if (Integer.parseInt(value) >= endValue) {
                            ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                            return;
                        } else if (Math.abs(Integer.parseInt(endareaEntity.getValue()) - Integer.parseInt(value)) < 40) {
                            ToastUtils.showShort("当前段位与目标段位差距不能低于40胜点");
                            return;
                        }
                    }
                    // A master current tier is shown as its point count instead of tier and value,
                    // so no "已有" note is passed.
                    dialog.dismiss();
                    inscriptionNum = value;
                    String start2 = "大师" + inscriptionNum + "胜点";
                    view.selectzl(jccgameType + " " + start2, end, tag, "");
                } else {
                    dialog.dismiss();
                    inscriptionNum = value;
                    view.selectzl(jccgameType + " " + start, end, tag, "已有" + inscriptionNum + "胜点");

                }
            } else if ("lolsy_p".equals(tag)) {
                // Only a master current tier is compared with the target's points; other current
                // tiers accept any number here.
                int currentValue = Integer.parseInt(value);
                if (startareaEntity.getServerName().equals("大师")) {
                    if (currentValue >= Integer.parseInt(endareaEntity.getValue())) {
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        return;
                    }
                }
                dialog.dismiss();

                inscriptionNum = value;
                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName();
                // Builds different text shapes: a diamond start shows its held points as a note, a
                // master start puts the points in the main text, and master targets get "胜点"
                // appended.
                if (start.equals("钻石")) {
                    if (end.equals("钻石")) {
                        view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue() + " ", tag, "已有" + inscriptionNum + "胜点");
                    } else {
                        view.selectzl(start + startareaEntity.getValue(), end + " " + endareaEntity.getValue() + "胜点 ", tag, "已有" + inscriptionNum + "胜点");
                    }
                } else if (start.equals("大师")) {
                    view.selectzl(start + " " + inscriptionNum + "胜点", end + " " + endareaEntity.getValue() + "胜点", tag, "");
                } else {
                    if (end.contains("大师")) {
                        view.selectzl(start + startareaEntity.getValue(), end + " " + endareaEntity.getValue() + "胜点", tag, "");
                    } else {
                        view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue(), tag, "");
                    }
                }
            } else if ("lolsy_x".equals(tag)) {
                // For a current tier containing "传说" the score must be below the target's value;
                // for any other tier it is capped at 200. Input "0" drops the "已有…分" note and the
                // trailing space.
                int currentValue = Integer.parseInt(value);
                if (startareaEntity.getServerName().contains("传说")) {
                    int endValue = Integer.parseInt(endareaEntity.getValue());
                    if (currentValue >= endValue) {
                        ToastUtils.showShort("当前分数不能超过目标" + endValue + "分");
                        return;
                    }
                } else {
                    if (currentValue > 200) {
                        ToastUtils.showShort("当前分数不能高于200分");
                        return;
                    }
                }
                dialog.dismiss();
                inscriptionNum = value;
                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName();
                String end2 = "0".equals(value) ? "" : "已有" + inscriptionNum + "分";
                String end3 = "0".equals(value) ? "" : " ";
                if (startareaEntity.getServerName().contains("传说")) {
                    view.selectzl(start, end + endareaEntity.getValue() + end3, tag, end2);
                } else {
                    view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue() + end3, tag, end2);
                }

            } else if ("syrzsm".equals(tag)) {
                dialog.dismiss();
                // Free text such as "3s3a" is stored as typed, with no validation.
                hyrz = value;
                view.setCliclroleInfo("忍者数目" + value, tag);
            } else if ("wzry1".equals(tag)) {
                // First of two steps: a level in 1..150 is held in inscriptionNum_c, then the
                // hero-count dialog opens with tag "wzry2", and the "wzry2" branch below commits
                // both values together.
                int currentValue = Integer.parseInt(value);
                if (currentValue < 1 || currentValue > 150) {
                    ToastUtils.showLong("请输入铭文等级1-150");
                    return;
                }

                dialog.dismiss();
                inscriptionNum_c = value;
                TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry2", "英雄数量").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry2");
            } else if ("wzry2".equals(tag)) {
                // Commits the pending level together with the hero count. This is the single-input
                // "wzry2", separate from the two-field "wzry2" in mychooseclick.
                dialog.dismiss();
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = value;
                view.setCliclroleInfo("铭文" + inscriptionNum + "级  英雄" + inscriptionHeroes + "个", tag);
            } else if ("wzry3".equals(tag)) {
                dialog.dismiss();
                view.setleftviewData(value);
            } else if ("wzry3_1".equals(tag)) {
                // Second step of the peak-score flow: the level is validated first, then the
                // pending score is committed. An empty score, as when setjsInfo skipped the score
                // dialog, leaves out the "巅峰赛" prefix.
                int currentValue = Integer.parseInt(value);
                if (currentValue < 1 || currentValue > 150) {
                    ToastUtils.showLong("请输入铭文等级1-150");
                    return;
                }
                dialog.dismiss();
                inscriptionNum = value;
                zldfsfens = zldfsfens_c;
                String hint = "";
                if (!TextUtils.isEmpty(zldfsfens)) {
                    hint = "巅峰赛" + zldfsfens + "分 ";
                }
                view.setCliclroleInfo(hint + "铭文" + inscriptionNum + "级", "wzry3_1");
            } else if ("wzry3_2".equals(tag)) {
                dialog.dismiss();
                // The score is held without validation, and the level dialog is opened next with
                // tag "wzry3_1".
                zldfsfens_c = value;
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_1");
            } else if ("lol1".equals(tag)) {   //当前胜点
                // A master current tier needs points below the target (a negative target is
                // rejected) and stores "0" as inscriptionNum, because the points go into the tier
                // text. Other tiers need 0..99 and store the value.
                int currentValue = Integer.parseInt(value);
                int endValue = Integer.parseInt(endareaEntity.getValue());
                if (startareaEntity.getServerName().contains("大师")) {
                    if (endValue < 0 || currentValue >= endValue) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                    inscriptionNum = "0";
                } else {
                    if (currentValue < 0 || currentValue > 99) {
                        ToastUtils.showLong("当前胜点必须是0-99");
                        return;
                    }
                    inscriptionNum = value;
                }

                dialog.dismiss();


                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName() + endareaEntity.getValue();

                String hint2 = "";
                // A master start shows its points in the tier text; any other start keeps its tier
                // and value and shows the points as a separate "已有" note.
                if (start.contains("大师")) {//当前段位是大师
                    start = startareaEntity.getServerName() + value + "胜点";
                } else {//当前段位不是大师
                    hint2 = "已有" + value + "胜点";
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                }
                if (end.contains("大师")) {//目标段位是大师
                    end = end + "胜点";
                }
                view.selectzl(start, end, tag, hint2);
            } else if ("hpjy".equals(tag)) {

                // setCJGamenHint leaves its message in the hint field, so the toast shows the
                // specific range that failed.
                if (!setCJGamenHint(value, (startareaEntity.getServerName() + startareaEntity.getValue()), (endareaEntity.getServerName() + endareaEntity.getValue()))) {
                    ToastUtils.showLong(hint);
                    return;
                }

                dialog.dismiss();
                String start = startareaEntity.getServerName();

                // A "王牌" current tier has no sub-level, so the typed score stands in for the value
                // and no "已有" note is added.
                if (start.contains("王牌")) {
                    start = start + value;
                } else {
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                }

                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                inscriptionNum = value;
                if (start.contains("王牌")) {
                    view.selectzl(start, end, tag, "");

                } else {
                    view.selectzl(start, end, tag, "已有" + inscriptionNum + "分");

                }


            } else if ("ydzy".equals(tag)) {   //当前胜点
                // Like "lol1", except that a master current tier must also be at least 40 points
                // below the target (target 200, input 170 is rejected), and inscriptionNum always
                // keeps the typed value.
                int currentValue = Integer.parseInt(value);
                int endValue = Integer.parseInt(endareaEntity.getValue());
                if (startareaEntity.getServerName().contains("大师")) {
                    if (endValue < 0 || currentValue >= endValue) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }

                    if (Math.abs(endValue - currentValue) < 40) {
                        ToastUtils.showLong("当前段位与目标段位差距不能低于40胜点");
                        return;
                    }

                } else {
                    if (currentValue < 0 || currentValue > 99) {
                        ToastUtils.showLong("当前胜点必须是0-99");
                        return;
                    }
                }
                dialog.dismiss();


                inscriptionNum = value;
                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName() + endareaEntity.getValue();

                String hint2 = "";
                if (start.contains("大师")) {//当前段位是大师
                    start = "大师" + inscriptionNum + "胜点";
                } else {//当前段位不是大师
                    hint2 = "已有" + value + "胜点";
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                }
                if (end.contains("大师")) {//目标段位是大师
                    end = end + "胜点";
                }

                view.selectzl(start, end, tag, hint2);


            } else if ("qqfcsy".equals(tag)) {
                // The current score may equal the target value but not exceed it. A "车神" tier on
                // either side is shown with "分" so it reads as a score.
                int currentValue = Integer.parseInt(value);
                int endValue = Integer.parseInt(endareaEntity.getValue());
                if (currentValue > endValue) {
                    ToastUtils.showLong("当前分数不能大于目标分数");
                    return;
                }


                dialog.dismiss();
                String start = startareaEntity.getServerName();
                if (startareaEntity.getServerName().contains("车神")) {
                    start = "车神" + currentValue + "分";
                }

                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                if (end.contains("车神")) {
                    end = end + "分";
                }
                view.selectzl(start, end, tag, "");

            } else if ("cfhx".equals(tag)) {
                // The target value minus one is passed when the target tier contains "传奇", -1
                // otherwise. setCFGamenHint returns a "value&max&min" string that setCFHint
                // checks, and a failure keeps the dialog open.
                String end = "";
                if (endareaEntity.getServerName().contains("传奇")) {
                    end = endareaEntity.getValue();
                    if (!setCFHint(startareaEntity.getServerName(), presenters.setCFGamenHint(value, startareaEntity.getValue(), Integer.parseInt(end) - 1))) {
                        return;
                    }
                } else {
                    if (!setCFHint(startareaEntity.getServerName(), presenters.setCFGamenHint(value, startareaEntity.getValue(), -1))) {
                        return;
                    }
                }
                dialog.dismiss();
                inscriptionNum = value;//当前分数
                // Tiers containing "传奇" are shown by name (target plus value); other tiers are
                // shown by value only.
                String start = startareaEntity.getServerName().contains("传奇") ? startareaEntity.getServerName() : startareaEntity.getValue();
                end = endareaEntity.getServerName().contains("传奇") ? endareaEntity.getServerName() + endareaEntity.getValue() : endareaEntity.getValue();
                view.selectzl(start, end, tag, "已有" + value + "分");
            }


        }
    };

    /**
     * Call after construction: an empty stored string leaves cacheModel unchanged, and
     * initcacheDate then returns early while it is null.
     */
    public void initCache() {
        cache = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel2.CACHNAME, "");
        if (!TextUtils.isEmpty(cache)) {
            cacheModel = GsonTools.changeGsonToBean(cache, SelectCacheModel2.class);
        }
        initcacheDate();
    }

    /**
     * Reads the tag from the cached area entity; it throws if no cache was loaded.
     */
    public int getTruTag() {
        return cacheModel.getAreaEntity().getTag();
    }

    /**
     * Clears the fields that destroy saves, so a new selection does not write the old values back
     * into the cache.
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
     * Restores the fragment's labels from the cache, but only when the game summary is set and is
     * not the placeholder prompt. orderType and duancang are restored before setgamename so the
     * view sees the matching state.
     */
    private void initcacheDate() {
        LogUtil.e("托管缓存:" + GsonTools.createGsonString(cacheModel));
        if (cacheModel == null) return;
        if (!TextUtils.isEmpty(cacheModel.getGamestr()) && !"请选择游戏/区服/代练类型".equals(cacheModel.getGamestr())) {

            if (view == null) return;
            orderType = cacheModel.getOrderType();
            duancang = cacheModel.getDuancang();

            view.setgamename(cacheModel.getGameId(), cacheModel.getGameName(), cacheModel.getGameTypeName(), cacheModel.getGamestr(), cacheModel.getAreaEntity(),cacheModel.getOrderTypeName());

            // For game "110" with a type other than "排位赛", the view rebuilds from chechTask and
            // the method returns before the presenter's own string fields are restored.
            if ("110".equals(cacheModel.getGameId()) && !"排位赛".equals(cacheModel.getGameTypeName())) {

                view.chechTask(cacheModel);
                return;
            }
            if (!TextUtils.isEmpty(cacheModel.getPwtypestr()))
                view.settwotypename(cacheModel.getPwtypestr());
            if (!TextUtils.isEmpty(cacheModel.getRwstr()))
                view.setjsText(cacheModel.getRwstr());
            if (!TextUtils.isEmpty(cacheModel.getJsstr()))
                view.setjstextcm(cacheModel.getJsstr());


            // The presenter's fields are restored after setCache so that a later destroy writes
            // the same values back.
            view.setCache(cacheModel);

            hyrz = cacheModel.getHyrz();
            inscriptionNum = cacheModel.getInscriptionNum();
            inscriptionHeroes = cacheModel.getInscriptionHeroes();
            zldfsfens = cacheModel.getZldfsfens();
            cugameType = cacheModel.getCugameType();
            xmfyaoq = cacheModel.getXmfyaoq();

        }

    }

    /**
     * Host fragment: every UI change, dialog and Rx lifecycle binding goes through it.
     */
    private ZeroGameSelectFragment view;
    /**
     * Supplies setCFGamenHint for the "cfhx" score check.
     */
    private RlsHintPresenters presenters;

    /**
     * init runs at once, which also starts the zone-list load, so the fragment must be ready for
     * bindUntilEvent when this is constructed.
     */
    public ZeroGameSelectPresenters(ZeroGameSelectFragment view) {
        this.view = view;
        init();
    }


    /**
     * Builds the fixed option lists. lastSeasonWheeldatas must be set before
     * GetLastSeasonTierList, and gameIdList before getGameZoneServerList, whose filter step reads
     * it.
     */
    public void init() {
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
        needsWheeldatas2 = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        screenings1 = Arrays.asList("0场", "1场", "2场");
        screenings2 = Arrays.asList("0场", "1场");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
        gameModeDatas2 = Arrays.asList("不限模式", "仅限匹配");
        gameModejccDatas = Arrays.asList("时空裂隙", "符文之地");
        tongxlistdata = Arrays.asList("已有通行证", "已有点券");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师");
        newlastSeasonDatas = GetLastSeasonTierList();
        gameIdList = Util.getInstance().GetYxGameList();
        presenters = new RlsHintPresenters();
        getGameZoneServerList();
    }


    public List<String> getGameModeDatas() {
        return gameModeDatas;
    }

    public String getHyrz() {
        return hyrz;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas() {
        return newlastSeasonDatas;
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
     * 按 gameIdList 的顺序筛选出需要显示的游戏
     *
     * @param list 全部游戏区服数据
     * @return 筛选后的游戏
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> list) {
        // Output order follows gameIdList, not the stored list; beans whose id is not listed are
        // dropped, and a repeated id adds its bean again. With gameIdList ["107","100"] and stored
        // ids 100, 107 and 124, the result is [107, 100]. A null or empty input gives an empty
        // list.
        List<GameZoneServerListBean> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String id : gameIdList) {
                for (GameZoneServerListBean bean : list) {
                    if (id.equals("" + bean.getGameID()))
                        data.add(bean);
                }
            }
        }
        return data;
    }

    private void getGameZoneServerList() {
        // Reads the stored zone JSON on an io thread, filters it through initGameName and delivers
        // it on the main thread. The DESTROY binding stops delivery after the fragment is gone;
        // errors are ignored, and exceptions from initComplete are printed.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            String data = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, "");
            e.onNext(data);
        }).map(data -> {
            return this.initGameName(GsonTools.fromJsonArray(data, GameZoneServerListBean.class));
        }).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GameZoneServerListBean> list) {
                try {
                    view.initComplete(list);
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
     * 根据游戏id返回可选的类型
     *
     * @return
     */
    public List<String> getLlwraplayout(String game_id) {
        // Each known id maps to a fixed list of type names; an unknown id returns the empty list
        // created here. Arrays.asList results are fixed-size, so callers cannot add to them.
        List<String> arr = new ArrayList<>();

        switch (game_id) {
            case GAME_ID_156:
                arr = Arrays.asList("排位赛", "峡谷之巅");
                break;
            case GAME_ID_239:
                arr = Arrays.asList("排位赛", "定位赛");
                break;
            case GAME_ID_107:
                arr = Arrays.asList("排位赛", "巅峰赛", "荣耀战力");

                break;
            case GAME_ID_101:
                arr = Arrays.asList("等级");
                break;
            case GAME_ID_110:
                arr = Arrays.asList("排位赛", "任务/日常");
                break;
            case GAME_ID_121:
                arr = Arrays.asList("排位赛");
                break;
            case GAME_ID_124:
                arr = Arrays.asList("排位赛");
                break;
            case GAME_ID_133:
                arr = Arrays.asList("排位赛");
                break;
            case GAME_ID_136:
                arr = Arrays.asList("排位赛");
                break;
            case GAME_ID_138:
                arr = Arrays.asList("排位赛", "定位赛");
                break;
            default:
                break;

        }
        return arr;
    }


    /**
     * 构建选项弹窗：有段位或区服数据时生成两级列表，否则使用单级数据。
     *
     * @param pwOptions_one_Y 为 null 时构建条件选择器
     * @param pwOptions_one   单级的数据
     * @param TierList        段位
     * @param serverList      服务器列表
     * @param selectOption1   默认选中的一级位置
     * @param selectOption2   默认选中的二级位置，-1 为不选
     * @param head            弹窗类型
     * @param rlsTitle        标题
     * @param gameid          游戏id
     */
    public void initOptionPicker(
            OptionsPickerView pwOptions_one_Y
            , List<String> pwOptions_one
            , List<GameTierBean.TierListBean> TierList
            , List<GameZoneServerListBean.ZoneListBean> serverList
            , int selectOption1
            , int selectOption2
            , String head
            , String rlsTitle
            , String gameid) {
        // With no flat list (and head not "loljcc"), a two-level list is built from TierList (tier
        // name, then level names) or, failing that, from serverList (zone, then server names);
        // otherwise pwOptions_one is copied as one level. The size of the second level later
        // decides single or double popup mode.
        LogUtil.e("~~~1");
        ArrayList<String> pwOptions_one_X = new ArrayList<>();//第一级的数据
        ArrayList<ArrayList<String>> pwOptions_two3 = new ArrayList<>();//第二级的数据


        if (pwOptions_one == null && !("loljcc".equals(head))) {
            if (TierList != null) {
                for (GameTierBean.TierListBean item : TierList) {
                    pwOptions_one_X.add(item.getTierName());
                    ArrayList<String> arr_list_s = new ArrayList<>();
                    // For head "CurrentDuan", tiers without sub-levels in the current pick get one
                    // empty second-level entry; "大师" and "王者" count as such except for game 136,
                    // while "宗师", "王牌", "战神" and "车神" always do.
                    if (head.equals("CurrentDuan") && (!gameid.equals(GAME_ID_136) && item.getTierName().contains("大师")
                            || item.getTierName().equals("宗师") ||
                            (!gameid.equals(GAME_ID_136) && item.getTierName().equals("王者")) || item.getTierName().equals("王牌")
                            || item.getTierName().equals("战神") || item.getTierName().equals("车神"))) {
                        arr_list_s.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean levelList : item.getLevelList()) {
                            arr_list_s.add(levelList.getLevelName());
                        }
                    }


                    pwOptions_two3.add(arr_list_s);
                }
            } else if (serverList != null) {
                for (GameZoneServerListBean.ZoneListBean item : serverList) {
                    pwOptions_one_X.add(item.getZoneName());
                    ArrayList<String> arr_list_s = new ArrayList<>();
                    final List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverListBeans = item.getServerList();
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : serverListBeans) {
                        arr_list_s.add(serverListBean.getServerName());
                    }

                    pwOptions_two3.add(arr_list_s);
                }
            }
        } else {
            pwOptions_one_X.addAll(pwOptions_one);
        }
        // A picker is built only when none is passed in. Its listener gets the chosen indices and
        // dispatches on head the same way the list popup's click handler does, chaining to the
        // next picker by adding a suffix to head.
        if (pwOptions_one_Y == null) {
            //构建条件选择器
            pwOptions_one_Y = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, int i1, int i2, View v) {
                    LogUtil.e("托管样式:" + i + "," + i1 + "," + i2 + "," + head);
                    //返回的分别是三个级别的选中位置
                    if ("duan/cang".equals(head)) {
                        // The index is stored as is and also passed to the view.
                        duancang = i;
                        view.setOptionsValues(i, i1, head);
                    } else if ("ordertype".equals(head)) {
                        // Index 0 maps to 1 and any other index to 2.
                        orderType = i == 0 ? 1 : 2;//1代练 2陪练
                        view.showareaRelease();
                    } else if ("lol".equals(head) || "hpjy".equals(head) || "cfhx".equals(head)) {
                        view.setleftviewData(pwOptions_one.get(i));
                    } else if (head.contains("loljcc")) {
                        if ("loljcc_p".equals(head)) {
                            // The first loljcc step stores the game mode from gameModejccDatas by
                            // index, then opens the current-tier popup with the same head.
                            jccgameType = gameModejccDatas.get(i);

                            initduanCurrentReleaseScreenPopup(TierList, gameid, "当前段位", head);


                        } else if ("loljcc_d".equals(head)) {
                            LogUtil.e("托管样式loljcc_d");
                            jccgameType = gameModejccDatas.get(i);
                            initOptionPicker(null, lastjccWheeldatas, null, null, 0, -1, head + "_next", "上赛季段位", gameid);
                        } else if ("loljcc_d_next".equals(head)) {
                            olddw = pwOptions_one.get(i);
                            LogUtil.e("托管样式loljcc_d_next");
                            initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "loljcc_cc", "需要打的场次", gameid);
                        } else if ("loljcc_cc".equals(head)) {

                            view.selectzl(jccgameType + " " + olddw + " 定位赛 " + pwOptions_one.get(i), head);
                        }
                    } else if ("jcc_tx".equals(head)) {
                        view.setCliclroleInfo(tongxlistdata.get(i), "jcc_tx");
                    } else if ("lol2".equals(head)) {

                        LogUtil.e("托管样式" + "lol2");

                        winnerNum = i + "";

                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                        initOptionPicker(null, screenings2, null, null, 0, -1, head + "_1", "当前负场", gameid);
                    } else if ("lol2_1".equals(head)) {

                        view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + i + "负", head, "");

                    } else if ("lolsy_d".equals(head)) {   //上赛季段位
                        olddw = pwOptions_one.get(i);
                        LogUtil.e("托管样式lolsy_d");
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, head + "_c", "需要打的场次", gameid);
                    } else if ("lol_d".equals(head)) {   //上赛季段位
                        olddw = pwOptions_one.get(i);
                        LogUtil.e("托管样式lol_d");
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, head + "_c", "需要打的场次", gameid);

                    } else if ("lol3".equals(head)) {
                        // Second-level index i1 selects the level of tier i; a tier without levels
                        // contributes an empty level string.
                        GameTierBean.TierListBean tierBean = TierList.get(i);
                        String level = "";
                        if (tierBean.getLevelList() != null && tierBean.getLevelList().size() > 0) {
                            level = tierBean.getLevelList().get(i1).getLevelName();
                        }
                        LogUtil.e("托管样式lol3");
                        olddw = tierBean.getTierName() + level;


                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lol3_1", "需要打的场次", gameid);

                    } else if ("lolsy_d_c".equals(head)) {
                        view.selectzl(olddw + " 定位赛 " + pwOptions_one.get(i), head);
                    } else if ("lol_d_c".equals(head)) {
                        view.selectzl(olddw + " 定位赛 " + pwOptions_one.get(i), head);
                    } else if ("needcang".equals(head)) {   //选中场次
                        // The separator between tier and value is a space except for game "100".
                        // The value "大师（包含大师" is shown as "大师" alone.
                        String value = "";
                        if (!gameid.equals("100")) {
                            value = " ";
                        }
                        if (startareaEntity.getValue().equals("大师（包含大师")) {
                            view.selectCang("大师 陪练" + needsWheeldatas.get(i));
                        } else {
                            view.selectCang(startareaEntity.getServerName() + value + startareaEntity.getValue() + " 陪练" + needsWheeldatas.get(i));
                        }
                    } else if ("lol3_1".equals(head)) {
                        view.selectzl(olddw + " 定位赛" + pwOptions_one.get(i), head);
                    } else if ("lol4".equals(head)) {  //代币
                        // The mode is held in cugameType_c until the two-field dialog passes its
                        // checks.
                        cugameType_c = gameModeDatas.get(i);

                        TrurwEditDialog.create("请输入当前代币数量", "请输入目标代币数量", "当前代币", "目标代币", head).setmChooseListener(mychooseclick)
                                .show(view.getChildFragmentManager(), head);
                    } else if ("lol5".equals(head)) { //等级
                        cugameType_c = gameModeDatas2.get(i);
                        TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", head).setmChooseListener(mychooseclick)
                                .show(view.getChildFragmentManager(), head);
                    } else if ("lol_tx".equals(head)) {//通行证
                        view.setCliclroleInfo(tongxlistdata.get(i), "lol_tx");

                    } else if ("ydzy2".equals(head)) {

                        LogUtil.e("托管样式ydzy2");
                        GameTierBean.TierListBean tierBean = TierList.get(i);
                        String level = "";
                        if (tierBean.getLevelList() != null && tierBean.getLevelList().size() > 0) {
                            level = tierBean.getLevelList().get(i1).getLevelName();
                        }
                        olddw = tierBean.getTierName() + level;

                        initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "ydzy2_1", "需要打的场次", gameid);
                    } else if ("ydzy2_1".equals(head)) {
                        view.selectzl(olddw + " 定位赛" + pwOptions_one.get(i), head);
                    } else {
                        view.setOptionsValues(i, i1, head);
                    }
                }
            }).setContentTextSize(15).setTitleSize(16).setSubCalSize(14)
                    .setDividerColor(0xFFFFFFFF)
                    .setSelectOptions(selectOption1, selectOption2)
                    .setBgColor(0xFFFFFFFF)
                    .setTitleBgColor(0xFFFFFFFF)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false)
                    .setTitleText(rlsTitle)
                    .build();
        }
        // No second-level data means a single list; otherwise the popup opens on its first page
        // (step 1) of a two-page selection.
        if (pwOptions_two3.size() == 0) {
            showPopDialog(pwOptions_one_X, rlsTitle, head, gameid, TierList, pwOptions_two3, false, -1);
            LogUtil.e("托管样式11:" + head + "," + GsonTools.createGsonString(pwOptions_one_X));
        } else {
            LogUtil.e("托管样式22:" + head + "," + GsonTools.createGsonString(pwOptions_one_X) + "~~~~" + GsonTools.createGsonString(pwOptions_two3));
            showPopDialog(pwOptions_one_X, rlsTitle, head, gameid, TierList, pwOptions_two3, true, 1);
        }
    }

    /**
     * Shows a bottom PopupWindow with the options as TgBean rows and dims the activity to 0.6. In
     * double mode, step 1 lists the first level and step 2 lists tgBeanList2; the click handler
     * chains further popups by calling this method again with a new head.
     */
    private void showPopDialog(ArrayList<String> data, String title, String head, String gameId, List<GameTierBean.TierListBean> tierList, ArrayList<ArrayList<String>> two3, boolean isDoubleRecyclerView, int doubleRecyclerView) {
        View contentView = ((LayoutInflater) view.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_tg, null);
        window = new PopupWindow(contentView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = view.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key and touch focus while it is shown.
        window.setFocusable(true);
        window.setAnimationStyle(R.style.tgPopWinDow);
        window.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

        recyclerView = contentView.findViewById(R.id.recyclerView_tg);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);

        if (isDoubleRecyclerView) {
            tgBeanList = new ArrayList<>();
            for (String str : data) {
                TgBean tgBean = new TgBean();
                tgBean.setData(str);
                tgBeanList.add(tgBean);
            }

            //第二级取第一个非空的列表
            if (two3 != null && two3.size() > 0) {
                // Built afresh in double mode and reused by the step-2 call, which passes the same
                // data and two3 again.
                tgBeanList2 = new ArrayList<>();
                for (int i = 0; i < two3.size(); i++) {
                    if (two3.get(i).size() > 0) {
                        for (String str : two3.get(i)) {
                            TgBean tgBean = new TgBean();
                            tgBean.setData(str);
                            tgBeanList2.add(tgBean);
                        }
                        break;
                    }
                }
            }

        } else {
            tgBeanList = new ArrayList<>();
            for (String str : data) {
                TgBean tgBean = new TgBean();
                tgBean.setData(str);
                tgBeanList.add(tgBean);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getActivity(), LinearLayoutManager.VERTICAL, false));
        TgAdapter myadapter = new TgAdapter();
        recyclerView.setAdapter(myadapter);


        LogUtil.e("托管样式:" + GsonTools.createGsonString(tgBeanList));

        // Step 2 shows the second-level rows; every other value shows the first level.
        if (2 == doubleRecyclerView) {
            myadapter.setLists(tgBeanList2, null);
        } else {
            myadapter.setLists(tgBeanList, null);
        }

        // Each click dismisses this popup and restores the background before dispatching, so a
        // chained popup opens over an undimmed screen and then dims it again itself.
        myadapter.setPayClick(new MyClickListener<TgBean>() {
            @Override
            public void onClick(TgBean bean, int i) {

                LogUtil.e("托管样式:" + bean.getData());
                window.dismiss();
                backgroundAlpha(1f);
                if ("ordertype".equals(head)) {
                    orderType = i == 0 ? 1 : 2;//1代练 2陪练
                    view.showareaRelease();
                } else if ("duan/cang".equals(head)) {
                    duancang = i;
                    view.setOptionsValues(i, 0, head);
                } else if ("lol".equals(head) || "hpjy".equals(head) || "cfhx".equals(head)) {
                    view.setleftviewData(bean.getData());
                } else if ("lol_d".equals(head)) {   //上赛季段位
                    // Holds the last-season tier, then opens the match-count list with head
                    // "lol_d_c", which produces the final "定位赛" text.
                    olddw = bean.getData();
                    ArrayList<String> newList = new ArrayList<>();
                    newList.addAll(needsWheeldatas);
                    showPopDialog(newList, "需要打的场次", head + "_c", gameId, tierList, two3, false, -1);
                } else if ("lol_d_c".equals(head)) {
                    view.selectzl(olddw + " 定位赛 " + bean.getData(), head);
                } else if ("needcang".equals(head)) {   //选中场次
                    String value = "";
                    if (!gameId.equals("100")) {
                        value = " ";
                    }
                    if (startareaEntity.getValue().equals("大师（包含大师")) {
                        view.selectCang("大师 陪练" + needsWheeldatas.get(i));
                    } else {
                        view.selectCang(startareaEntity.getServerName() + value + startareaEntity.getValue() + " 陪练" + needsWheeldatas.get(i));
                    }
                } else if ("lol2".equals(head)) {

                    // The clicked index is the win count (e.g. picking "1场" stores "1"); the loss
                    // list follows, and "lol2_1" produces "晋级赛已1胜0负".
                    winnerNum = i + "";
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                    ArrayList<String> newList = new ArrayList<>();
                    newList.addAll(screenings2);
                    showPopDialog(newList, "当前负场", head + "_1", gameId, tierList, two3, false, -1);
                } else if ("lol2_1".equals(head)) {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + i + "负", head, "");

                } else if ("lol3".equals(head)) {
                    //先选段位，再选该段位的级别
                    if (isDoubleRecyclerView && doubleRecyclerView == 1) {
                        // First page: the chosen tier is kept in tierListBean2 and the popup
                        // reopens as step 2; the return stops this click from being treated as a
                        // level choice.
                        tierListBean2 = tierList.get(i);
                        showPopDialog(data, "上赛季段位", "lol3", gameId, tierList, two3, true, 2);
                        return;
                    }
                    LogUtil.e("托管样式55:" + "~~" + i + "~~" + GsonTools.createGsonString(tierList));


                    String level = "";
                    // On the second page the clicked index is looked up in tierListBean2's own
                    // level list; a tier without levels contributes an empty level.
                    if (tierListBean2.getLevelList() != null && tierListBean2.getLevelList().size() > 0) {
                        level = tierListBean2.getLevelList().get(i).getLevelName();
                    }
                    olddw = tierListBean2.getTierName() + level;

                    ArrayList<String> newList = new ArrayList<>();
                    newList.addAll(needsWheeldatas);

                    showPopDialog(newList, "需要打的场次", "lol3_1", gameId, tierList, two3, false, -1);
                } else if ("lol3_1".equals(head)) {
                    LogUtil.e("托管样式66:" + i + "," + olddw);

                    // Index i picks from the list shown in this popup (the match counts), giving
                    // e.g. "钻石2 定位赛3场".
                    view.selectzl(olddw + " 定位赛" + data.get(i), head);
                } else if (head.contains("loljcc")) {
                    if ("loljcc_p".equals(head)) {

                        // Same chain as the picker listener: mode, then either the current-tier
                        // popup ("_p") or last-season tier and match count ("_d").
                        jccgameType = gameModejccDatas.get(i);
                        initduanCurrentReleaseScreenPopup(tierList, gameId, "当前段位", head);
                    } else if ("loljcc_d".equals(head)) {   //上赛季段位
                        LogUtil.e("托管样式loljcc_d");
                        jccgameType = gameModejccDatas.get(i);
                        ArrayList<String> newList = new ArrayList<>();
                        newList.addAll(lastjccWheeldatas);

                        showPopDialog(newList, "上赛季段位", head + "_next", gameId, tierList, two3, false, -1);
                    } else if ("loljcc_d_next".equals(head)) {
                        olddw = data.get(i);
                        LogUtil.e("托管样式loljcc_d_next");
                        ArrayList<String> newList = new ArrayList<>();
                        newList.addAll(needsWheeldatas2);
                        showPopDialog(newList, "需要打的场次", "loljcc_cc", gameId, tierList, two3, false, -1);

                    } else if ("loljcc_cc".equals(head)) {
                        view.selectzl(jccgameType + " " + olddw + " 定位赛 " + data.get(i), head);
                    }
                } else if ("ydzy2".equals(head)) {

                    LogUtil.e("托管样式ydzy2");
                    //先选段位，再选该段位的级别
                    if (isDoubleRecyclerView && doubleRecyclerView == 1) {
                        // Same two-page tier and level selection as "lol3", ending in the
                        // "ydzy2_1" match-count step.
                        tierListBean2 = tierList.get(i);
                        showPopDialog(data, "上赛季段位", "ydzy2", gameId, tierList, two3, true, 2);
                        return;
                    }
                    String level = "";
                    if (tierListBean2.getLevelList() != null && tierListBean2.getLevelList().size() > 0) {
                        level = tierListBean2.getLevelList().get(i).getLevelName();
                    }
                    olddw = tierListBean2.getTierName() + level;
                    ArrayList<String> newList = new ArrayList<>();
                    newList.addAll(needsWheeldatas);
                    showPopDialog(newList, "需要打的场次", "ydzy2_1", gameId, tierList, two3, false, -1);
                } else if ("ydzy2_1".equals(head)) {

                    view.selectzl(olddw + " 定位赛" + data.get(i), head);
                } else {
                    LogUtil.e("托管样式66");
                    view.setOptionsValues(i, 0, head);
                }
            }
        });
        // Also restores the background when the popup closes without a click.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the host activity's window alpha: 0.6 dims it while a popup is shown, and 1 restores
     * it. FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = view.getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.view.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.view.getActivity().getWindow().setAttributes(lp);
    }

    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList, String gameID, String rlsTitle, String tag) {
        // Nothing is shown for a null tier list, so the flow stops at this step.
        if (currentDuanTierList == null) {
            return;
        }
        selectTargetDuanLeftPos = 0;  //目标段位选择的位置  左边
        selectTargetDuanRihtPos = 0;  //目标段位选择的位置  右边
        selectTargetDuanRihtItemPos = -1;  //目标段位选择的位置  星级


        //段位弹窗显示
        ReleaseScreenPopup releaseScreenPopup = ReleaseScreenPopup.creat();
        // The list passes through modifyCutlist first, which may change it in place. The last
        // argument is 1 only for the "lolsy_x" tag.
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");

        LogUtil.e("view.getId():" + view.getId());

        releaseScreenPopup.setDuanPopData(3
                , gameID
                , modifyCutlist(currentDuanTierList, tag)
                , 0
                , 0
                , -1
                , ""
                , 0
                , 0, tag.equals("lolsy_x") ? 1 : 0
        );

        releaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity t, String str, int areaPos, int malePos, int femalePos) {
                // The popup reports "tier/value", for example "钻石/2", which sets server name "钻石"
                // and value "2". A string without "/" gives one part and is rejected, leaving the
                // previous selection unchanged.
                String[] areas = str.split("/");
                if (areas.length <= 1) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                t.setValue(areas[1]);
                t.setServerName(areas[0]);
                LogUtil.e("托管英雄联盟:" + t.toString());
                startareaEntity = t;

                //记录被选中的下标
                selectCurrentDuanLeftPos = areaPos;
                selectCurrentDuanRihtPos = malePos;
                selectCurrentDuanRihtItemPos = femalePos;


                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_76");
                if ("wzry3".equals(tag)) {
                    TrurwEditDialog.create("请输入当前战力,限1-20000", "请输入目标战力", "当前战力", "目标战力", "wzry3").setmChooseListener(mychooseclick)
                            .show(view.getChildFragmentManager(), "wzry3");
                } else if ("lol2".equals(tag)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_64");

                    // A promotion series needs a next tier, so the last tier in the list is
                    // rejected. Otherwise the target becomes the next tier with value "4", or ""
                    // when it is "大师", and the win-count list opens.
                    if (currentDuanTierList.size() == areaPos + 1) {
                        ToastUtils.showLong("当前段位没有晋级赛！");
                        return;
                    }
                    endareaEntity = new AreaEntity("", startareaEntity.getZoneServerID(), currentDuanTierList.get(areaPos + 1).getTierName(), "", 0, 0, 0);

                    if ("大师".equals(endareaEntity.getServerName())) {
                        endareaEntity.setValue("");
                    } else {
                        endareaEntity.setValue("4");
                    }
                    initOptionPicker(null, screenings2, null, null, 0, -1, tag, "当前胜场", gameID);
                } else if (rlsTitle.endsWith("等级")) {
                    nexduanCurrentReleaseScreenPopup(currentDuanTierList, gameID, "目标等级", tag);
                } else {

                    //陪练时选择场次，否则继续选目标段位
                    if (orderType == 2 && (duancang == 1 || tag.equals("lol_p_d")))
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "needcang", "需要打的场次", gameID);

                    else
                        nexduanCurrentReleaseScreenPopup(currentDuanTierList, gameID, "目标段位", tag);
                }
            }
        });
        releaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> p_tags, String tag) {
        // Changes the caller's list in place. For the matching tags it first refreshes
        // TargetDuanTierList, then gives the "传说" tier (tag "lolsy_x") or the "传奇" tier (other
        // tags) a single level of the same name, so the popup offers one entry for it. An empty
        // list is returned unchanged.
        if ((tag.contains("lolsy_p") || tag.contains("lolsy_x") || tag.equals("loljcc") || tag.equals("cfhx"))
                && p_tags.size() != 0) {
            setTargetDuanTierList(p_tags, tag);

            for (GameTierBean.TierListBean beans : p_tags) {
                if (tag.equals("lolsy_x") ? beans.getTierName().equals("传说") : beans.getTierName().equals("传奇")) {
                    List<GameTierBean.TierListBean.LevelListBean> levels = new ArrayList<>();
                    GameTierBean.TierListBean.LevelListBean level = new GameTierBean.TierListBean.LevelListBean();
                    level.setLevelName(tag.equals("lolsy_x") ? "传说" : "传奇");
                    levels.add(level);
                    beans.setLevelList(levels);
                }
            }
        }
        return p_tags;
    }

    private void setTargetDuanTierList(List<GameTierBean.TierListBean> currentTierlist, String tag) {
        // The first stored game whose id matches the tag (1560, 1561 or 133) wins. Other tags, no
        // match or a parse failure leave TargetDuanTierList as it was.
        String tierlist_data = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> mlist = GsonTools.fromJsonArray(tierlist_data, GameTierBean.class);
            for (GameTierBean bean : mlist) {
                if (tag.equals("lolsy_p") && 1560 == (bean.getGameID())) {
                    TargetDuanTierList = bean.getTierList();
                    break;
                }
                if (tag.equals("lolsy_x") && 1561 == (bean.getGameID())) {
                    TargetDuanTierList = bean.getTierList();
                    break;
                }
                if (tag.equals("cfhx") && 133 == (bean.getGameID())) {
                    TargetDuanTierList = bean.getTierList();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去掉 0星、0钻 等级
    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> tags, String tag) {
        // Only the listed tags are filtered; all others get the original list back. For those tags
        // each tier is copied with only its name and its levels minus "0星" and "0钻", e.g.
        // ["0星","1星","2星"] becomes ["1星","2星"]. The input is left untouched.
        if (!("wzry3".equals(tag) || "wzry1".equals(tag) || "lolsy_p".equals(tag) || "lolsy_x".equals(tag) || "cfhx".equals(tag)))
            return tags;
        List<GameTierBean.TierListBean> newTag = new ArrayList<>();
        if (tags.size() != 0) {
            for (int i = 0; i < tags.size(); i++) {
                GameTierBean.TierListBean w = tags.get(i);
                GameTierBean.TierListBean n = new GameTierBean.TierListBean();
                n.setTierName(w.getTierName());
                List<GameTierBean.TierListBean.LevelListBean> levelListBeans = w.getLevelList();
                List<GameTierBean.TierListBean.LevelListBean> newLevelList = new ArrayList<>();
                for (int j = 0; j < levelListBeans.size(); j++) {
                    GameTierBean.TierListBean.LevelListBean temp = levelListBeans.get(j);
                    if (temp.getLevelName().equals("0星") || temp.getLevelName().equals("0钻"))
                        continue;
                    newLevelList.add(temp);
                }
                n.setLevelList(newLevelList);
                newTag.add(n);
            }
        }
        return newTag;
    }

    /**
     * 目标段位弹窗
     */
    private void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> p_tags, String gameID, String rlsTitle, String tag) {
        // A null list stops the flow. Games 133 and 156 take TargetDuanTierList instead of the
        // list passed in, after wzlist filtering; the popup also gets the current tier and item
        // positions.
        if (p_tags == null) {
            return;
        }
        ReleaseScreenPopup releaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_61");

        releaseScreenPopup.setDuanPopData(4
                , gameID
                , wzlist(gameID.equals(GAME_ID_133) || gameID.equals(GAME_ID_156) ? TargetDuanTierList : p_tags, tag)
                , selectTargetDuanLeftPos
                , selectTargetDuanRihtPos
                , selectTargetDuanRihtItemPos
                , ""
                , selectCurrentDuanLeftPos
                , selectCurrentDuanRihtItemPos, tag.equals("lolsy_x") ? 1 : 0
        );
        releaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity t, String str, int areaPos, int malePos, int femalePos) {

                String[] areas = str.split("/");
                if (areas.length <= 1) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                // Parsed the same way as the current tier; a string without "/" is rejected before
                // any state changes.
                t.setValue(areas[1]);
                t.setServerName(areas[0]);

                //记录被选中的下标
                selectTargetDuanLeftPos = areaPos;
                selectTargetDuanRihtPos = malePos;
                selectTargetDuanRihtItemPos = femalePos;

                // Target positions and endareaEntity are recorded before compareDuan runs, so a
                // target below the current tier is still stored when the toast shows, and it is
                // replaced by the next pick.
                endareaEntity = t;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_77");


                //目标段位不能低于当前段位
                if (!compareDuan("", "", 1, gameID)) return;

                if ("loljcc_p".equals(tag)) {
                    //输入框长度
                    int s_ = 3;
                    // Input length for current points: both tiers "大师" with a target over 1000
                    // allow 4 digits, up to 100 allow 2, and anything between (e.g. 500) allows 3;
                    // every other combination allows 2.
                    if (endareaEntity.getServerName().equals("大师") && startareaEntity.getServerName().equals("大师") && !"".equals(endareaEntity.getValue())) {
                        int end_ = Integer.parseInt(endareaEntity.getValue());

                        if (end_ > 1000) {
                            s_ = 4;
                        } else if (end_ <= 100) {
                            s_ = 2;
                        }
                    } else {
                        s_ = 2;
                    }

                    TrurwOneEditDialog.create("当前胜点", 0, s_, tag, "请输入当前胜点").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), tag);
                } else if ("lol1".equals(tag)) {

                    // A master current tier allows 3 digits, since its points are free; other
                    // tiers allow 2 digits, matching the 0..99 check in oneInputclick.
                    if (startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 3, tag, "请输入当前胜点").setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), tag);
                    } else {
                        TrurwOneEditDialog.create("当前胜点", 0, 2, tag, "请输入0-99").setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), tag);
                    }
                } else if ("lolsy_p".equals(tag)) {
                    // Needs no further input: the text is built from both tiers at once.
                    String start = startareaEntity.getServerName();
                    String end = endareaEntity.getServerName();
                    view.selectzl(start + " " + startareaEntity.getValue(), end + " " + endareaEntity.getValue(), tag, "");
                } else if ("lolsy_x".equals(tag)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, tag, "请输入当前分数").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), tag);
                } else if ("hpjy".equals(tag)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, tag, "请输入当前分数").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), tag);
                } else if ("ydzy".equals(tag)) {


                    if (startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 4, tag, "请输入当前胜点").setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), tag);
                    } else {
                        TrurwOneEditDialog.create("当前胜点", 0, 2, tag, "请输入0-99").setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), tag);
                    }
                } else if ("cfhx".equals(tag)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, tag, "请输入当前分数").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), tag);
                } else if ("mshjf".equals(tag)) {
                    view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), tag, "");
                } else if ("wzry1".equals(tag)) {
                    view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), tag, "");
                } else if ("qqfcsy".equals(tag)) {
                    // Only a "车神" current tier asks for a score; every other combination finishes
                    // here.
                    if (startareaEntity.getServerName().contains("车神")) {
                        TrurwOneEditDialog.create("当前分数", 0, 4, tag, "请输入当前分数").setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), tag);
                        return;
                    }
                    String end = endareaEntity.getServerName() + endareaEntity.getValue();
                    if (end.contains("车神")) {
                        end = end + "分";
                    }
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), end, tag, "");
                } else if ("hyrz".equals(tag)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, tag, "请输入当前分数").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), tag);
                } else {
                    // Tags without a special case finish with plain "tier+value" text for both
                    // ends.
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), tag, "");
                }
            }
        });
        releaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    public void initTrurwEditDialog(String tag) {
        // Both levels must be in 1..150; start 20 and target 40 pass and give selectGrade("宝典
        // 20级-40级", tag). A failed check keeps the dialog open.
        TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", tag).setmChooseListener((dialog, type, start, target, tag1) -> {
            int minValue = 1;
            int maxValue = 150;
            int currentValue = Integer.parseInt(start);
            if (currentValue < minValue || currentValue > maxValue) {
                ToastUtils.showLong("当前等级必须在" + minValue + "-" + maxValue + "之间");
                return;
            }
            int targetValue = Integer.parseInt(target);
            if (targetValue < minValue || targetValue > maxValue) {
                ToastUtils.showLong("目标等级必须在" + minValue + "-" + maxValue + "之间");
                return;
            }

            dialog.dismiss();
            String totlastart = start + "级" + "-" + target + "级";
            view.selectGrade("宝典 " + totlastart, tag1);

        }).show(view.getChildFragmentManager(), tag);
    }

    private boolean compareDuan(String value, String value1, int type, String gameId) {
        // Only type 1 compares: the target is checked against the current tier in order of tier,
        // then sub-tier, then item. When the first two match, games 107 and 156 accept an equal
        // item and the others need a higher one, so current (2,0,1) and target (2,0,1) pass for
        // 107 but fail for 124. Any other type returns true.
        String hint = "目标段位不能低于当前段位";
        if (gameId.equals(GAME_ID_101)) hint = "目标等级不能低于当前等级";
        if (type == 1) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                ToastUtils.showShort(hint);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                ToastUtils.showShort(hint);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                if (((gameId.equals(GAME_ID_107) || gameId.equals(GAME_ID_156)) ? selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos : selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos)) {
                    ToastUtils.showShort(hint);
                    return false;
                }
            }
        }
        return true;
    }


    public void setjsInfo(String gameid, String gameTypeName, String orderTypeName) {
        final int s_ = 1;
        // Cleared first, so the "wzry3_1" path that skips the score dialog commits an empty score
        // rather than an old one.
        zldfsfens_c = "";

        // Each game opens its own first extra-info input; game ids not listed here show nothing.
        if ("110".equals(gameid)) {
            if ("排位赛".equals(gameTypeName)) {
                TrurwOneEditDialog.create("忍者数量", s_, 14, "syrzsm", "请输入忍者数量，例：3s3a").setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "rzsum");
            }


        } else if ("107".equals(gameid)) {

            if ("排位赛".equals(gameTypeName)) {

                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150").setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry1");
            } else if ("巅峰赛".equals(gameTypeName)) {
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150").setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry1");
            } else {  //荣耀战力
                // The power flow needs an order task; a task containing "王者" asks for the peak
                // score first ("wzry3_2", then "wzry3_1"), and any other task goes straight to the
                // level dialog.
                if ("".equals(orderTypeName)) {
                    ToastUtils.showLong("请先选择订单任务!");
                    return;
                }
                if (orderTypeName.contains("王者")) {
                    TrurwOneEditDialog.create("巅峰赛分数", 0, 5, "wzry3_2", "请输入巅峰赛分数").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry3_2");
                } else {
                    TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150").setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry3_1");
                }
            }
        } else if ("100".equals(gameid)) {   //通行证
            // These games pick from the pass list; "239" uses tag "jcc_tx" and the others
            // "lol_tx", so the result reaches the view under different tags.
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证", gameid);
        } else if ("138".equals(gameid)) {   //通行证
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证", gameid);
        } else if ("239".equals(gameid)) {   //通行证
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "jcc_tx", "通行证", gameid);
        }

    }


    public void setleftview(String game_id) {
        // Game 107 loads a hero list from the server; the others show a ranking-type list whose
        // chosen text goes to setleftviewData. Other ids do nothing.
        if (GAME_ID_107.equals(game_id)) {
            GetHeroDatas(game_id);
        } else if (GAME_ID_100.equals(game_id)) {
            showpwType(game_id, "lol");
        } else if (GAME_ID_124.equals(game_id)) {
            showpwType(game_id, "hpjy");
        } else if (GAME_ID_133.equals(game_id)) {
            showpwType(game_id, "cfhx");
        }
    }

    private void showpwType(String gameid, String type) {
        List<String> data = null;
        // The option list depends only on the game id, while type becomes the popup head that
        // routes the chosen value.
        if (gameid.equals(GAME_ID_100)) {
            data = Arrays.asList("单双排", "灵活组排");
        } else if (gameid.equals(GAME_ID_124)) {
            data = Arrays.asList("第一人称单排", "第一人称双排", "第一人称四排", "第三人称单排", "第三人称双排", "第三人称四排");
        } else if (gameid.equals(GAME_ID_133)) {
            data = Arrays.asList("自由排位", "职业排位");
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");

        initOptionPicker(null, data, null, null, 0, -1, type, "选择排位类型", gameid);
    }

    /**
     * 显示代练陪练
     */
    public void showordertype(String gameid, String type) {
        // orderType goes back to 1 each time. Only games "100" and "107" get the choice between
        // two order types; the others proceed at once.
        orderType = 1;
        if (!gameid.equals("100") && !gameid.equals("107")){
            view.showareaRelease();
            return;
        }
        List<String> data = Arrays.asList("代练", "陪练");
        initOptionPicker(null, data, null, null, 0, -1, type, "选择订单类型", gameid);
    }

    public void showduancang(String gameid, String type) {
        List<String> data;

        // The chosen index becomes duancang; index 1 is "定位赛" for game "100" and "场次" for the
        // others, and initduanCurrentReleaseScreenPopup tests duancang == 1.
        if (gameid.equals("100")) {
            data = Arrays.asList("场次", "定位赛");
        } else {
            data = Arrays.asList("段位", "场次");
        }
        initOptionPicker(null, data, null, null, 0, -1, type, "选择陪练类型", gameid);
    }

    private String setHyGamenHint(int currentValue, String start, String endValue) {
        // The grade is parsed from values such as "3阶"; "超影" gives -1. The upper bound is the base
        // plus 100 per grade and the lower bound is 99 below it: for "中忍" with "2阶" the bound is
        // 1399, so 1300..1399 passes. A "超影" current tier checks 2400 up to the target value
        // instead. A tier not listed leaves the bound at 0, so positive scores get a hint.
        int s;
        if (endValue.equals("超影")) {
            s = -1;
        } else {
            s = Integer.parseInt(endValue.replace("阶", ""));
        }
        int ContrastValue = 0;

        if (start.contains("见习")) {
            ContrastValue = 599 + s * 100;
        } else if (start.contains("下忍")) {
            ContrastValue = 899 + s * 100;
        } else if (start.contains("中忍")) {
            ContrastValue = 1199 + s * 100;
        } else if (start.contains("上忍")) {
            ContrastValue = 1499 + s * 100;
        } else if (start.contains("暗部")) {
            ContrastValue = 1799 + s * 100;
        } else if (start.contains("影级")) {
            ContrastValue = 2099 + s * 100;
        } else if (start.contains("超影")) {
            ContrastValue = Integer.parseInt(endValue);
            if (currentValue > ContrastValue || currentValue < 2400) {
                return "您填写的分数与段位不符，" + start + endValue + "分数区间在" + 2400 + "-" + ContrastValue + "分，请正确填写";
            } else {
                return "";
            }
        }
        LogUtil.e("ContrastGrade=" + ContrastValue);
        return setHuoyingHint(start + endValue, currentValue, ContrastValue);
    }

    private String setHuoyingHint(String s, int currentValue, int ContrastValue) {
        // Returns "" inside [bound-99, bound] and the range message otherwise; bound 1399 accepts
        // 1300 but rejects 1299 and 1400.
        if (currentValue > ContrastValue || currentValue < ContrastValue - 99) {
            String pwqj = (ContrastValue - 99) + "-" + ContrastValue;
            String hint = "您填写的分数与段位不符，" + s + "分数区间在" + pwqj + "分，请正确填写";
            LogUtil.e("hint = " + hint);
            return hint;
        }
        return "";
    }

    public void inputbranch(String header, String tag) {
        // Opens the two-field score dialog only for tag "wzry2"; mychooseclick checks it against
        // 1000..3000.
        if ("wzry2".equals(tag)) {
            TrurwEditDialog.create("请输入当前分数,限1000-3000", "请输入目标分数", "当前分数", "目标分数", tag).setmChooseListener(mychooseclick)
                    .show(view.getChildFragmentManager(), "wzry2");
        }
    }


    //构造上赛季段位列表
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        // Every tier except "新号", "大师", "宗师" and "王者" gets levels "4","3","2","1" in that order;
        // those four get an empty level list. The result has ten tiers.
        List<GameTierBean.TierListBean> newTierlist = new ArrayList<>();
        for (String s : lastSeasonWheeldatas) {
            GameTierBean.TierListBean temp = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> tlist = new ArrayList<>();
            temp.setTierName(s);
            if (!s.equals("新号") && !s.equals("大师") && !s.equals("宗师") && !s.equals("王者")) {
                for (int j = 4; j > 0; j--) {
                    GameTierBean.TierListBean.LevelListBean l = new GameTierBean.TierListBean.LevelListBean();
                    l.setLevelName(j + "");
                    tlist.add(l);
                }
            }
            temp.setLevelList(tlist);
            newTierlist.add(temp);
        }
        return newTierlist;
    }

    /**
     * 分数区间校验
     *
     * @param startareaEntity1 当前段位名
     * @param s1               "分数&最高值&最低值"
     * @return 是否通过
     */
    private boolean setCFHint(String startareaEntity1, String s1) {
        // Expects "value&max&min": "1500&1600&1400" passes, while "1700&1600&1400" shows a toast
        // with the range 1400-1600 and fails. A string without "&" always passes.
        if (s1.contains("&")) {
            String[] split2 = s1.split("&");
            int value = Integer.parseInt(split2[0]);
            int c1 = Integer.parseInt(split2[1]);  //区间最高值
            int c2 = Integer.parseInt(split2[2]);  //区间最低值
            String s = c2 + "-" + c1;
            if (value > c1 || value < c2) {
                ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity1 + "分数区间在" + s + "分，请正确填写");
                return false;
            }
        }
        return true;
    }


    /**
     * 校验当前分数与当前段位是否相符，不符时提示写入 hint
     *
     * @param current 当前分数
     * @param s1      当前段位
     * @param s2      目标段位
     * @return 是否通过
     */
    private boolean setCJGamenHint(String current, String s1, String s2) {

        // For a "王牌" or "战神" target the number after the two-character name is the target score
        // (e.g. "王牌4500" gives 4500).
        int s = 0;
        if (s2.contains("王牌") || s2.contains("战神")) {
            s = Integer.parseInt(s2.substring(2, s2.length()));
        }
        int ContrastGrade = 0;

        // An empty score passes. Each tier's upper bound is its base plus 100 for each step of the
        // current item position, and the range is 100 wide: "黄金" at item 1 gives 2400, so
        // 2300..2400 passes. Tiers not listed pass.
        if (!TextUtils.isEmpty(current)) {
            int currentValue = Integer.parseInt(current);
            if (s1.contains("青铜")) {
                ContrastGrade = 1200 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(currentValue, ContrastGrade, s1)) return false;
            } else if (s1.contains("白银")) {
                ContrastGrade = 1700 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(currentValue, ContrastGrade, s1)) return false;
            } else if (s1.contains("黄金")) {
                ContrastGrade = 2200 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(currentValue, ContrastGrade, s1)) return false;
            } else if (s1.contains("白金") || s1.contains("铂金")) {
                ContrastGrade = 2700 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (!setCjHint(currentValue, ContrastGrade, s1)) return false;
            } else if (s1.contains("星钻")) {
                ContrastGrade = 3200 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (currentValue > ContrastGrade || currentValue < ContrastGrade - 100) {
                    hint = "您填写的分数与段位不符，" + s1 + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (s1.contains("皇冠")) {
                ContrastGrade = 3700 + (selectCurrentDuanRihtItemPos + 1) * 100;
                if (currentValue > ContrastGrade || currentValue < ContrastGrade - 100) {
                    hint = "您填写的分数与段位不符，" + s1 + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (s1.contains("王牌") || s1.contains("战神")) {
                // For "王牌"/"战神" the score must be at least 4200 and below the target: with target
                // 4500, 4300 passes, 4500 gets the "same as target" message and 4600 the range
                // message.
                if (currentValue == s) {
                    hint = "您填写的分数与目标段位相同，请正确填写";
                    return false;
                } else if (currentValue >= s || currentValue < 4200) {
                    hint = "您填写的分数与段位不符，" + s1 + "分数区间在" + (4200) + "-" + s + "分，请正确填写";
                    return false;
                }
            }
        }
        hint = "";
        return true;
    }

    private boolean setCjHint(int currentValue, int ContrastGrade, String s1) {
        // The bound itself and 100 below it both pass; the field hint is set either way, and the
        // caller reads it only after a false result.
        if (currentValue > ContrastGrade || currentValue < ContrastGrade - 100) {
            hint = "您填写的分数与段位不符，" + s1 + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
            return false;
        }
        hint = "";
        return true;
    }

    /**
     * 获取所有的英雄
     */
    public void GetHeroDatas(String gameid) {
        // Shows the loading dialog, then asks "revision/GameHeroes" for this game id with the
        // current time in seconds; GetHttp closes the loading dialog on completion or error.
        Util.showDialog(view.getChildFragmentManager());
        String url = "revision/" + "GameHeroes";
        String[] param = {"GameID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(gameid);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, param, value);
    }

    /**
     * 请求服务器
     *
     * @param url   方法
     * @param param key
     * @param value value
     */
    private void GetHttp(String url, String[] param, List<String> value) {
        // Runs the request on an io thread and handles the reply on the main thread, bound to the
        // fragment's DESTROY. Only a reply with ReturnCode 1 and a non-empty result replaces
        // heroList and builds the hero popup; any other reply leaves the screen as it was.
        com.ixdador.platform.http.Observable.getInstance().GetHttp(url, param, value)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String x) {
                        if (!TextUtils.isEmpty(x)) {
                            AllHeroEntity changeGsonToBean = GsonTools.changeGsonToBean(x, AllHeroEntity.class);
                            if (changeGsonToBean.getReturnCode() == 1 && changeGsonToBean.getResult() != null && changeGsonToBean.getResult().size() > 0) {
                                heroList = changeGsonToBean.getResult();
                                getNewHeroList();
                            }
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

    private void getNewHeroList() {
        if (heroList == null || heroList.size() == 0) return;
        // Groups heroes by initial off the main thread: each whole name is converted to pinyin
        // syllables, and the first letter of the first syllable becomes the group letter. A letter
        // outside A-Z becomes "", and "暃" gets a fixed spelling. The letters are de-duplicated and
        // sorted into the letters field before the popup reads it.
        Observable.just("").map(s -> {
            List<ItemHeroEntity> itemHeroEntities = new ArrayList<>();
            List<String> letttrlist = new ArrayList<>();
            for (String s1 : heroList) {
                // Reuses the lambda parameter to hold the current hero name.
                s = s1;
                String letter = "";
                String pinyin = "";
                List<String> pinyinList = new ArrayList<>();
                List<String> tonelessList = new ArrayList<>();
                List<String> toneList = new ArrayList<>();
                toneList.add(s);
                if (!toneList.isEmpty()) {
                    for (String zifu : toneList) {
                        //该字无法转换拼音，手动指定
                        if (zifu.equals("暃")) {
                            pinyin = "FEI";
                            tonelessList.add("FEI");
                            pinyinList.addAll(Arrays.asList("FEI"));
                        } else {
                            tonelessList.add(Pinyin.toPinyin(zifu, ""));
                            pinyinList.addAll(Arrays.asList(Pinyin.toPinyin(zifu, ",").split(",")));
                        }
                    }
                }
                if (!pinyinList.isEmpty()) {
                    pinyin = pinyinList.get(0);
                    // Only the first syllable counts, so a two-character name is grouped under the
                    // initial of its first character.
                    letter = pinyin.substring(0, 1).toUpperCase();
                    if (letter.matches("[A-Z]")) {
                        letter = letter.toUpperCase();
                        if (!letttrlist.contains(letter)) letttrlist.add(letter);
                    } else {
                        letter = "";
                    }
                }
                ItemHeroEntity temp = new ItemHeroEntity(s, false, toneList, letter, pinyinList, tonelessList, 4, null, null);
                itemHeroEntities.add(temp);
            }
            letters = new ArrayList<>();
            Collections.sort(letttrlist);
            for (String s1 : letttrlist) {
                HeroEntity letterItem = new HeroEntity(s1, false);
                letters.add(letterItem);
            }
            return itemHeroEntities;
        }).compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> list) {
                        TrusteeshipScreenPopup screenPopup = TrusteeshipScreenPopup.creat();
                        // The chosen hero name goes to the same view method that receives a
                        // ranking-type choice.
                        screenPopup.setOnClick((cpnter, bottom) -> {
                            view.setleftviewData(cpnter);
                        });
                        screenPopup.setItemEntitys(list, letters);
                        screenPopup.show(view.getChildFragmentManager(), "");
                        screenPopup.setHeroPopOnClick((t, pos) -> {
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

    public void destroy(SelectCacheModel2 model) {
        // Copies the typed values into the model the caller passes in, then writes the JSON only
        // when it differs from what is already stored, so an unchanged form causes no write.
        model.setHyrz(hyrz);
        model.setInscriptionNum(inscriptionNum);
        model.setInscriptionHeroes(inscriptionHeroes);
        model.setZldfsfens(zldfsfens);
        model.setCugameType(cugameType);
        model.setXmfyaoq(xmfyaoq);

        String cache_ = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel2.CACHNAME, "");
        String save_ = GsonTools.createGsonString(model);
        if (!cache_.equals(save_)) {
            SPHelper.putFixedString(view.getActivity(), SelectCacheModel2.CACHNAME, save_);
        }
    }

    private int getAllStars(int pos, int section, int starsonce, int huangguan) {
        int stars = 0;
        int value2;
        if (pos == 2) {
            value2 = 1;
        } else {
            value2 = 0;
        }

        if (section < 2) {
            if (section != 0) {
                stars += 9;
            }
            stars += starsonce * 3;
            stars += (huangguan + value2);
        } else if (section > 1 && section < 4) {
            if (section != 2) {
                stars += 16;
            }
            stars += 18;
            stars += starsonce * 4;
            stars += (huangguan + value2);
        } else if (section > 3 && section < 6) {
            if (section != 4) {
                stars += 25;
            }
            stars += 50;
            stars += starsonce * 5;
            stars += (huangguan + value2);
        } else {
            stars += (huangguan + value2 + 100);
        }
        return stars;
    }
}
