/*
 * Drives the game-selection part of an order form for the fragment passed to the constructor. It
 * builds option pickers, numeric input dialogs and tier popups, checks what the user types, and
 * hands summary strings back to the fragment through calls such as selectzl, setCliclroleInfo and
 * selectGrade. Most flows are chains keyed by a title string: a picker or dialog is shown with a
 * title, and its listener branches on that title to either open the next step or report the
 * result. Values typed in an early step sit in fields ending in _c and move to the committed
 * fields only when the final step succeeds. initCache restores the committed fields from a cached
 * SelectCacheModel and destroy writes them back. Cache reads and network calls run on the io
 * scheduler, deliver on the main thread and are bound to the fragment's DESTROY event.
 */
package com.ixdador.platform.activity.onereleaseorder.presenters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.onereleaseorder.entity.OneMGradeEntity;
import com.ixdador.platform.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import com.ixdador.platform.activity.order.neworderdetail.dialog.DwScreenPopup;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Keeps a reference to the fragment until destroy clears it, and every listener below reaches back
 * into that fragment, so destroy has to be the last call made on an instance.
 */
public class OneCheckGamePresenters {
    private OneMoneyGameSelectFragment view;
    /**
     * Committed text from the "syrzsm" dialog. It is stored exactly as typed, restored from the
     * cache and saved back by destroy.
     */
    private String hyrz = "";
    /**
     * Last committed numeric entry, kept as the text the user typed. Depending on the flow it
     * holds points, a score or a level. The one exception is "lol1" with a "大师" start, which
     * stores "0" instead of the entry.
     */
    private String inscriptionNum = "";
    /**
     * Staging slot for the level entered in "wzry1". It is copied into inscriptionNum only when
     * the "wzry2" hero-count dialog completes, so closing that second dialog leaves the committed
     * level unchanged.
     */
    private String inscriptionNum_c = "";
    private String inscriptionHeroes = "";
    /**
     * Tier text picked in an earlier picker step. The final placement summary puts it in front of
     * the match count.
     */
    private String olddw = "";
    /**
     * Picker positions of the chosen current tier: the left column, the right column and the item
     * inside it. showStartPop fills them, and both compareDuan and setCJGamenHint read them. The
     * item position starts at -1.
     */
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    /**
     * Picker positions of the chosen target tier, filled by showTargetPop.
     * initduanCurrentReleaseScreenPopup resets them to 0, 0 and -1 at the start of every tier
     * flow.
     */
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    /**
     * Selected index from the "lol2" picker, kept as text, so the first entry counts as "0".
     * "lol2_1" reads it when it builds its promotion summary.
     */
    private String winnerNum = "";
    /**
     * Committed peak score, plus its staging copy set by "wzry3_2". setjsInfo clears the staging
     * copy before each run, so a run that skips the score step commits an empty score.
     */
    public String zldfsfens = "";
    public String zldfsfens_c = "";
    /**
     * Committed game mode, plus its staging copy chosen in the "lol4" and "lol5" pickers.
     * mychooseclick copies the staged mode across only after both numbers have been entered.
     */
    public String cugameType = "";
    public String cugameType_c = "";
    /**
     * Mode picked from gameModejccDatas in the "loljcc" pickers. It is placed in front of every
     * "loljcc" summary.
     */
    public String jccgameType = "";
    /**
     * Range text built by mychooseclick. For example, 5 and 10 in "lol4" give "5个-10个". destroy
     * saves it to the cache.
     */
    public String xmfyaoq = "";
    /**
     * Fixed option lists filled in init. Picker listeners look up the picked entry by position, so
     * the order of each list is the order the user sees.
     */
    private List<String> gameModeDatas;
    private List<String> gameModeDatas2;
    private List<String> gameModejccDatas;
    /**
     * Game IDs, as strings, that decide which cached zone entries initGameName keeps and in what
     * order.
     */
    private List<String> gameIdList;
    /**
     * Previous-season tier list that GetLastSeasonTierList builds from lastSeasonWheeldatas.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    private List<String> lastSeasonWheeldatas;
    private List<String> lastjccWheeldatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> needsWheeldatas;
    private List<String> needsWheeldatas2;
    private List<String> screenings1;
    private List<String> screenings2;
    private List<String> tongxlistdata;
    private List<String> heroList;
    private List<HeroEntity> letters;
    /**
     * Cached selection state. It stays null until initCache finds a stored string.
     */
    private SelectCacheModel cacheModel;
    /**
     * Tier list shown in the start popup, after modifyCutlist has adjusted it. endList is rebuilt
     * from it by wzlist each time the target popup opens.
     */
    private List<GameTierBean.TierListBean> startList;
    private List<GameTierBean.TierListBean> endList;
    /**
     * Tier list of game 156, filled from the cached tier data by setTargetDuanTierList.
     */
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    /**
     * Start and target entities set by the two tier popups. Every input branch in oneInputclick
     * reads both, so those branches depend on both popups having completed first.
     */
    private AreaEntity startareaEntity;
    private AreaEntity endareaEntity;
    /**
     * Game ID of the current tier flow, plus the start and end grade names taken from the server
     * responses. The popups receive both grades as their preset values.
     */
    private String GameID = "";
    private String startGrade = "";
    private String endGrade = "";
    /**
     * Title passed into the tier flow as textname. After the target pick it selects which input
     * dialog, if any, follows.
     */
    private String type = "";
    /**
     * Marks which tier query is in flight: "0" for the start grades and "1" for the target grade.
     * PostHttp reads this field when the response arrives, so it has to be set before each request
     * is sent.
     */
    private String SelectType = "";
    /**
     * Single-field input listener shared by every TrurwOneEditDialog; the title it receives
     * identifies the step. When a check fails, the dialog stays open and a toast explains why. On
     * success the dialog is dismissed and a summary goes to the fragment. The Integer.parseInt
     * calls throw on text that is not a whole number, and nothing in this listener catches that.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialogFragment, int i, String content, String title) {
            // Points entered after the tier popups for "loljcc_p". A target whose text contains
            // "大师" but not "胜点" gets "胜点" appended. A "大师" start is rebuilt from the entered
            // points, with an empty fourth argument. Any other start keeps its own text, and the
            // points go in the fourth argument. Example: 40 with a "大师" start gives jccgameType +
            // " 大师40胜点".
            if ("loljcc_p".equals(title)) {
                dialogFragment.dismiss();
                inscriptionNum = content;
                String s = startareaEntity.getServerName() + startareaEntity.getValue();
                String s1 = endareaEntity.getServerName() + endareaEntity.getValue();
                if (s1.contains("大师") && !s1.contains("胜点")) {
                    s1 = s1 + "胜点";
                }
                if (s.contains("大师")) {
                    String hz = "大师" + inscriptionNum + "胜点";
                    view.selectzl(jccgameType + " " + hz, s1, title, "");
                } else {
                    view.selectzl(jccgameType + " " + s, s1, title, "已有" + inscriptionNum + "胜点");
                }

            } else if ("lolsy_p".equals(title)) {
                // Only when the start tier is exactly "大师" must the entered points be below the
                // target value. For example, a target value of "200" rejects 200 and accepts 150.
                // The dialog stays open after a rejection.
                int mycurrentduanTargetRank = Integer.parseInt(content);
                if (startareaEntity.getServerName().equals("大师")) {
                    if (mycurrentduanTargetRank >= Integer.parseInt(endareaEntity.getValue())) {
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        return;
                    }
                }

                dialogFragment.dismiss();
                inscriptionNum = content;
                String cstartName = startareaEntity.getServerName();
                String cendName = endareaEntity.getServerName();

                // Output is formatted by start tier. A "钻石" start keeps its sub-tier and reports
                // the points separately, and it adds "胜点" to the target unless the target is also
                // "钻石". A "大师" start shows the points in place of its sub-tier. Any other start
                // passes through unchanged, with "胜点" added only to a target containing "大师".
                if (cstartName.equals("钻石")) {
                    if (cendName.equals("钻石")) {
                        view.selectzl(cstartName + startareaEntity.getValue(), cendName + endareaEntity.getValue() + " ", title, "已有" + inscriptionNum + "胜点");
                    } else {
                        view.selectzl(cstartName + startareaEntity.getValue(), cendName + " " + endareaEntity.getValue() + "胜点 ", title, "已有" + inscriptionNum + "胜点");
                    }

                } else if (cstartName.equals("大师")) {
                    view.selectzl(cstartName + " " + inscriptionNum + "胜点", cendName + " " + endareaEntity.getValue() + "胜点", title, "");

                } else if (cendName.contains("大师")) {
                    view.selectzl(cstartName + startareaEntity.getValue(), cendName + endareaEntity.getValue() + "胜点", title, "");
                } else {
                    view.selectzl(cstartName + startareaEntity.getValue(), cendName + endareaEntity.getValue(), title, "");
                }
            } else if ("syrzsm".equals(title)) {
                // The text is stored as typed, with no check.
                dialogFragment.dismiss();
                hyrz = content;
                view.setCliclroleInfo("忍者数目" + content, title);

            } else if ("wzry1".equals(title)) {
                // First step of a two-step entry. A level from 1 to 150 is staged in
                // inscriptionNum_c and the hero-count dialog "wzry2" opens. A value outside that
                // range keeps this dialog open.
                int randeingNum1 = Integer.parseInt(content);
                if (randeingNum1 >= 1 && randeingNum1 <= 150) {
                    dialogFragment.dismiss();
                    inscriptionNum_c = content;
                    TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry2", "英雄数量")
                            .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry2");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry2".equals(title)) {
                // Commits the staged level together with the hero count. For example, 30 and 12
                // give "铭文30级  英雄12个".
                dialogFragment.dismiss();
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = content;
                view.setCliclroleInfo("铭文" + inscriptionNum + "级" + "  " + "英雄" + inscriptionHeroes + "个", title);

            } else if ("wzry3".equals(title)) {
                dialogFragment.dismiss();
                view.setleftviewData(content);
            } else if ("wzry3_1".equals(title)) {
                // Applies the same 1 to 150 check as "wzry1". On success it also commits the score
                // staged by "wzry3_2", and adds the score prefix only when that score is not
                // empty. Example: a score of 1500 and level 40 give "巅峰赛1500分 铭文40级".
                int randeingNum1 = Integer.parseInt(content);
                if (randeingNum1 >= 1 && randeingNum1 <= 150) {
                    dialogFragment.dismiss();
                    inscriptionNum = content;
                    zldfsfens = zldfsfens_c;
                    String zldfs;
                    if (!TextUtils.isEmpty(zldfsfens)) {
                        zldfs = "巅峰赛" + zldfsfens + "分 ";
                    } else {
                        zldfs = "";
                    }
                    view.setCliclroleInfo(zldfs + "铭文" + inscriptionNum + "级", "wzry3_1");

                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }

            } else if ("wzry3_2".equals(title)) {
                // Stages the peak score without checking it, then chains straight to the level
                // dialog "wzry3_1", which commits both.
                dialogFragment.dismiss();
                zldfsfens_c = content;
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_1");
            } else if ("lol1".equals(title)) {
                // A "大师" start requires a non-negative target value and points below it, and
                // stores "0" instead of the entry. Any other start requires 0 to 100 and stores
                // the entry. Example: a "黄金" start with 75 reports "已有75胜点" as the fourth
                // argument. A "大师" start instead puts the points into the start text and passes an
                // empty fourth argument.
                int mycurrentduan = Integer.parseInt(content);
                int targetmax = Integer.parseInt(endareaEntity.getValue());
                if (startareaEntity.getServerName().contains("大师")) {
                    if (targetmax >= 0 && mycurrentduan < targetmax) {
                        inscriptionNum = "0";
                    } else {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                } else {
                    if (mycurrentduan >= 0 && mycurrentduan <= 100) {
                        inscriptionNum = content;
                    } else {
                        ToastUtils.showLong("当前胜点必须是0-100");
                        return;
                    }
                }
                dialogFragment.dismiss();
                startareaEntity.getServerName();
                String zldfs = "已有" + content + "胜点";
                String cstartName;
                boolean status = true;
                if (!startareaEntity.getServerName().contains("大师")) {
                    cstartName = startareaEntity.getServerName() + startareaEntity.getValue();
                    status = false;
                } else {
                    cstartName = startareaEntity.getServerName() + content + "胜点";
                }
                String cendName = endareaEntity.getServerName() + endareaEntity.getValue();
                if (cendName.contains("大师")) {
                    cendName = cendName + "胜点";
                }
                view.selectzl(cstartName, cendName, title, status ? "" : zldfs);

            } else if ("hpjy".equals(title)) {
                // The check is delegated to setCJGamenHint, which leaves its message in hint for
                // the toast. Only a start tier containing "王牌" shows the entered score in the
                // start text. Any other start keeps its tier and sub-tier text.
                String s = startareaEntity.getServerName() + startareaEntity.getValue();

                String s1 = endareaEntity.getServerName() + endareaEntity.getValue();
                boolean isSuccess = setCJGamenHint(content, s, s1);
                if (!isSuccess) {
                    ToastUtils.showLong(hint);
                    return;
                }
                dialogFragment.dismiss();
                s = startareaEntity.getServerName();

                if (s.contains("王牌")) {
                    s = s + content;
                } else {
                    s = startareaEntity.getServerName() + startareaEntity.getValue();
                }
                s1 = endareaEntity.getServerName() + endareaEntity.getValue();
                inscriptionNum = content;
                view.selectzl(s, s1, title, "已有" + content + "分");
            } else if ("ydzy".equals(title)) {
                // Applies the same range rules and output as "lol1". The difference is that the
                // entered value is always stored, including for a "大师" start.
                int mycurrentduan = Integer.parseInt(content);
                int targetmax = Integer.parseInt(endareaEntity.getValue());
                if (startareaEntity.getServerName().contains("大师")) {
                    if (targetmax >= 0 && mycurrentduan < targetmax) {
                    } else {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                } else {
                    if (mycurrentduan >= 0 && mycurrentduan <= 100) {

                    } else {
                        ToastUtils.showLong("当前胜点必须是0-100");
                        return;
                    }
                }
                dialogFragment.dismiss();
                inscriptionNum = content;
                startareaEntity.getServerName();
                boolean status = true;
                String zldfs = "已有" + content + "胜点";
                String cstartName;
                if (!startareaEntity.getServerName().contains("大师")) {
                    cstartName = startareaEntity.getServerName() + startareaEntity.getValue();
                    status = false;
                } else {
                    //大师1胜点
                    cstartName = "大师" + inscriptionNum + "胜点";
                }
                String cendName = endareaEntity.getServerName() + endareaEntity.getValue();
                if (cendName.contains("大师")) {
                    cendName = cendName + "胜点";
                }
                view.selectzl(cstartName, cendName, title, status ? "" : zldfs);

            } else if ("qqfcsy".equals(title)) {
                // The score may equal the target value but must not exceed it. A "车神" start is
                // rebuilt as "车神" plus the score plus "分". Any other start is shown by its tier
                // name only.
                int dfs = Integer.parseInt(content);
                int v = Integer.parseInt(endareaEntity.getValue());
                if (dfs > v) {
                    ToastUtils.showLong("当前分数不能大于目标分数");
                    return;
                }
                dialogFragment.dismiss();
                String cstartName = startareaEntity.getServerName();
                if (startareaEntity.getServerName().contains("车神")) {
                    cstartName = "车神" + dfs + "分";
                }
                String cendName = endareaEntity.getServerName() + endareaEntity.getValue();
                if (cendName.contains("车神")) {
                    cendName = cendName + "分";
                }
                view.selectzl(cstartName, cendName, title, "");


            } else if ("cfhx".equals(title)) {
                // Checks the score against the fixed band of the start value through
                // setCFGamenHint. For example, a start value of "精英" accepts 1300 through 1499.
                boolean isSuccess = setCFGamenHint(content, startareaEntity.getValue());
                if (!isSuccess) {
                    ToastUtils.showLong(hint);
                    return;
                }
                dialogFragment.dismiss();
                inscriptionNum = content;
                view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), title, "已有" + content + "分");
            }
        }
    };
    /**
     * Two-field listener for TrurwEditDialog. For "wzry2" and "wzry3" only the current value is
     * range-checked. For "lol5" and "loljcc_grade" both values must fall between 1 and 150.
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick = new TrurwEditDialog.ChooseClickListener() {
        @Override
        public void click(TrurwEditDialog dialogFragment, int currentpos, String currentduan, String targetduan, String title) {
            // Only the current score must lie between 1000 and 3000. The target score is passed
            // through unchecked, with "分" added to both.
            if ("wzry2".equals(title)) {
                int mycurrentduan = Integer.parseInt(currentduan);
                if (mycurrentduan >= 1000 && mycurrentduan <= 3000) {
                    dialogFragment.dismiss();
                    view.selectzl(currentduan + "分", targetduan + "分", title, "");
                } else {
                    ToastUtils.showLong("当前分数必须在1000-3000之间");
                }
            } else if ("wzry3".equals(title)) {
                // The current power must lie between 1 and 20000. The start entity's server name
                // and value go in the fourth argument.
                int mycurrentduan = Integer.parseInt(currentduan);
                if (mycurrentduan >= 1 && mycurrentduan <= 20000) {
                    dialogFragment.dismiss();
                    view.selectzl(currentduan + "分", targetduan + "分", title, startareaEntity.getServerName() + " " + startareaEntity.getValue());
                } else {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                }
            } else if ("lol4".equals(title)) {//自定义代币

                // Commits the mode staged by the "lol4" picker together with the token range. For
                // example, 5 and 10 give "代币5个-10个 " followed by the mode.
                Integer.parseInt(currentduan);
                dialogFragment.dismiss();
                xmfyaoq = currentduan + "个-" + targetduan + "个";
                cugameType = cugameType_c;
                view.selectzl("代币" + xmfyaoq + " " + cugameType, title);
            } else if ("lol5".equals(title)) {//自定义等级
                // The current level is checked first, so a bad current level is reported before
                // the target is even parsed.
                int mycurrentduan = Integer.parseInt(currentduan);
                if (mycurrentduan < 1 || mycurrentduan > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int targetduan1 = Integer.parseInt(targetduan);
                if (targetduan1 < 1 || targetduan1 > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialogFragment.dismiss();
                xmfyaoq = currentduan + "级-" + targetduan + "级";
                cugameType = cugameType_c;
                view.selectzl(xmfyaoq + "  " + cugameType, title);
            } else if ("loljcc_grade".equals(title)) {
                // Uses the same level checks as "lol5", but reports through selectGrade with
                // jccgameType in front instead of through selectzl.
                int mycurrentduan = Integer.parseInt(currentduan);
                if (mycurrentduan < 1 || mycurrentduan > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int targetduan1 = Integer.parseInt(targetduan);

                if (targetduan1 < 1 || targetduan1 > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialogFragment.dismiss();
                xmfyaoq = currentduan + "级-" + targetduan + "级";
                cugameType = cugameType_c;
                view.selectGrade(jccgameType + " " + xmfyaoq + " ", title);
            }
        }
    };

    /**
     * Calls init straight away. init subscribes a stream bound to the fragment's lifecycle, so the
     * fragment must already be able to supply bindUntilEvent when the presenter is created.
     */
    public OneCheckGamePresenters(OneMoneyGameSelectFragment view) {
        this.view = view;
        init();

    }

    /**
     * Reads the JSON stored under SelectCacheModel.CACHNAME. An empty string leaves cacheModel as
     * it was, and initcacheDate then returns early if it is still null.
     */
    public void initCache() {
        String storeCache = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, "");
        if (!TextUtils.isEmpty(storeCache)) {
            cacheModel = GsonTools.changeGsonToBean(storeCache, SelectCacheModel.class);
        }

        initcacheDate();
    }

    /**
     * Clears the committed selection values. It leaves the _c staging fields, the picker positions
     * and the two area entities unchanged.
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
     * Pushes the cached selection back into the fragment. It does nothing when there is no cache,
     * when the game text is empty or the placeholder literal, or when the view is gone.
     */
    private void initcacheDate() {
        if (cacheModel == null) {
            return;
        }
        if (TextUtils.isEmpty(cacheModel.getGamestr()) || "请选择游戏/区服/代练类型".equals(cacheModel.getGamestr())) {
            return;
        }
        if (view == null) {
            return;
        }

        view.setgamename(cacheModel.getGameId(), cacheModel.getGameName(), cacheModel.getGameTypeName(), cacheModel.getGamestr(), cacheModel.getAreaEntity());

        // For game "110" with a type name other than the literal compared here, only the game and
        // task are restored, and the presenter's own fields below are not taken from the cache.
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
            view.setjstextcm(cacheModel.getJsstr());
        }
        view.setCache(cacheModel);
        // Overwrites the committed fields from the cache after the view is updated, so later
        // summaries and destroy carry these values forward.
        hyrz = cacheModel.getHyrz();
        inscriptionNum = cacheModel.getInscriptionNum();
        inscriptionHeroes = cacheModel.getInscriptionHeroes();

        zldfsfens = cacheModel.getZldfsfens();
        cugameType = cacheModel.getCugameType();
        xmfyaoq = cacheModel.getXmfyaoq();

    }


    /**
     * The order of these steps matters. lastSeasonWheeldatas must be filled before
     * GetLastSeasonTierList iterates it, and gameIdList before the zone stream runs initGameName
     * over it. Every list here comes from Arrays.asList, so none of them can grow or shrink.
     */
    public void init() {
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
        needsWheeldatas2 = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        screenings1 = Arrays.asList("0场", "1场", "2场");
        screenings2 = Arrays.asList("0场", "1场");

        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
        gameModeDatas2 = Arrays.asList("不限模式", "仅限匹配");
        //时空裂隙
        gameModejccDatas = Arrays.asList("时空裂隙", "符文之地");
        tongxlistdata = Arrays.asList("已有通行证", "已有点券");

        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师");

        newlastSeasonDatas = GetLastSeasonTierList();

        gameIdList = Util.getInstance().GetOneMoneyGameList();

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
     * Keeps only zones whose game ID appears in gameIdList and orders them by that list, not by
     * the stored order. IDs are compared as strings. Example: gameIdList ["107","100"] and stored
     * entries for 100, 107 and 200 give [107, 100]. Null or empty input gives an empty list, and
     * an ID listed twice adds its zone twice.
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> zoneServerListBeans){
        List<GameZoneServerListBean> data=new ArrayList<>();
        if(zoneServerListBeans != null && zoneServerListBeans.size()>0){
            for(int i=0;i<gameIdList.size();i++){
                String gameid=gameIdList.get(i);
                //获取到gameid
                for(GameZoneServerListBean ga : zoneServerListBeans){
                    if(gameid.equals(ga.getGameID()+"")){
                        data.add(ga);
                    }
                }
            }
        }
        return data;
    }

    // 获取游戏列表 区服信息
    private void getGameZoneServerList() {
        // Reads the zone and server JSON cached under CommonCode.T_GameZoneServerList off the main
        // thread, converts and filters it, and hands it to view.initComplete on the main thread. A
        // conversion failure reaches onError, which ignores it, so initComplete is not called.
        // Exceptions thrown by initComplete itself are caught and printed.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        //1.获取本地保存的区服数据
                        e.onNext(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""));
                    }
                }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                //2.将json转换为Bean
                return initGameName(GsonTools.fromJsonArray(s, GameZoneServerListBean.class));
            }
        })
                .compose(view.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> zoneServerList) {
                        try {
                            //3.当前所有数据
                            view.initComplete(zoneServerList);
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

    //暂定段位
    public List<String> getLlwraplayout(String gameID) {
        // Returns a one-entry list naming the ranking type for each known game ID, with "101"
        // getting the level entry instead. An unknown ID returns the empty ArrayList created here.
        // Every non-empty result comes from Arrays.asList, so callers cannot add to it.
        List<String> lists = new ArrayList<>();
        if (gameID.equals(GAME_ID_156)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_239)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_100)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_107)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_101)) {
            lists = Arrays.asList("等级");

        } else if (gameID.equals(GAME_ID_110)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_121)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_124)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_133)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_136)) {
            lists = Arrays.asList("排位赛");

        } else if (gameID.equals(GAME_ID_138)) {
            lists = Arrays.asList("排位赛");

        }
        return lists;
    }

    /**
     * Builds option data and shows an OptionsPickerView. With outsidedata it shows one column of
     * those strings. Otherwise TierList gives tier names with their level names as a second
     * column, or areaList gives zones with their servers. The two position arguments set the
     * initial selection. A picker is built only when pvData1 is null; a passed-in picker keeps
     * whatever listener it already had, so the title branches below apply only to pickers built
     * here.
     */
    public void initOptionPicker(OptionsPickerView pvData1, List<String> outsidedata, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> areaList, int currentdufnPostion, int currentduanitemPostion, String title, String content, String gameid) {
        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        if (outsidedata != null || "loljcc".equals(title)) {

            options1Items.addAll(outsidedata);

        } else {

            if (TierList != null) {
                for (GameTierBean.TierListBean mianItem : TierList) {
                    List<String> childData = new ArrayList<>();
                    options1Items.add(mianItem.getTierName());
                    //选择当前段位时，大师及以上等段位没有小段
                    if (title.equals("CurrentDuan")) {
                        // In the "CurrentDuan" picker, top tiers get one empty second-column entry
                        // instead of their levels. For game 136, tiers containing "大师" and the
                        // "王者" tier keep their levels.
                        if (( !(gameid.equals(GAME_ID_136)) &&mianItem.getTierName().contains("大师"))
                                ||mianItem.getTierName().equals("宗师")
                                ||( !(gameid.equals(GAME_ID_136)) &&mianItem.getTierName().equals("王者"))
                                ||mianItem.getTierName().equals("王牌")
                                ||mianItem.getTierName().equals("战神")
                                ||mianItem.getTierName().equals("车神")) {
                            childData.add("");
                        } else {
                            for (GameTierBean.TierListBean.LevelListBean levelListBean : mianItem.getLevelList()) {
                                childData.add(levelListBean.getLevelName());
                            }
                        }
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean levelListBean : mianItem.getLevelList()) {
                            childData.add(levelListBean.getLevelName());
                        }
                    }
                    // One child list is added for every first-column entry, which keeps the two
                    // columns aligned by index.
                    options2Items.add(childData);
                }
            } else if (areaList != null) {
                for (GameZoneServerListBean.ZoneListBean mianItem : areaList) {
                    options1Items.add(mianItem.getZoneName());
                    List<String> childData = new ArrayList<>();
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean itemqf : mianItem.getServerList()) {
                        childData.add(itemqf.getServerName());
                    }
                    options2Items.add(childData);
                }
            }
        }
        OptionsPickerView pvOptions;
        // Routes each selection by title. Many branches open the next picker or dialog under a new
        // title, and any title not matched here falls through to view.setOptionsValues with the
        // raw positions. Branches that read outsidedata or TierList see the arguments of the call
        // that built this picker.
        if (pvData1 == null) {
            pvOptions = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                    if ("lol".equals(title) || "hpjy".equals(title) || "cfhx".equals(title)) {
                        view.setleftviewData(outsidedata.get(options1));
                    } else if (title.contains("loljcc")) {
                        if ("loljcc_p".equals(title)) {
                            jccgameType = gameModejccDatas.get(options1);
                            initduanCurrentReleaseScreenPopup(TierList, gameid, "当前段位", title);


                        } else if ("loljcc_d".equals(title)) {
                            jccgameType = gameModejccDatas.get(options1);

                            initOptionPicker(null, lastjccWheeldatas, null, null, 0, -1, title + "_next", "上赛季段位", gameid);
                        } else if ("loljcc_d_next".equals(title)) {
                            olddw = outsidedata.get(options1);
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "loljcc_cc", "需要打的场次", gameid);
                        } else if ("loljcc_cc".equals(title)) {
                            view.selectzl(jccgameType + " " + olddw + " 定位赛 " + outsidedata.get(options1), title);
                        }
                    } else if ("jcc_tx".equals(title)) {
                        view.setCliclroleInfo("" + tongxlistdata.get(options1), "jcc_tx");
                    } else if ("lol2".equals(title)) {
                        // The selected index itself becomes the win count. "lol2_1" then offers
                        // screenings1, whose entries are in index order. For example, picking the
                        // second entry in both pickers gives "晋级赛已1胜1负".
                        winnerNum = options1 + "";
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                        initOptionPicker(null, screenings1, null, null, 0, -1, "lol2_1", "当前负场", gameid);
                    } else if ("lol2_1".equals(title)) {
                        view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + options1 + "负", title, "");
                    } else if ("lolsy_d".equals(title)) {
                        olddw = outsidedata.get(options1);
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lolsy_d_c", "需要打的场次", gameid);
                    } else if ("lol3".equals(title)) {
                        // The second column is read only when the tier has levels. A tier with
                        // levels gives, for example, "黄金" plus "2" as "黄金2", while a tier without
                        // levels gives just its name.
                        GameTierBean.TierListBean tierListBean = TierList.get(options1);
                        String secondTitle = "";
                        if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                            secondTitle = tierListBean.getLevelList().get(options2).getLevelName();
                        }
                        olddw = tierListBean.getTierName() + secondTitle;
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lol3_1", "需要打的场次", gameid);
                    } else if ("lolsy_d_c".equals(title)) {
                        view.selectzl(olddw + " 定位赛 " + outsidedata.get(options1), title);
                    } else if ("lol3_1".equals(title)) {
                        view.selectzl(olddw + " 定位赛" + outsidedata.get(options1), title);
                    } else if ("lol4".equals(title)) {
                        // Stages the mode in cugameType_c. mychooseclick commits it only after
                        // both token counts are entered in the "lol4" dialog.
                        cugameType_c = gameModeDatas.get(options1);
                        TrurwEditDialog.create("请输入当前代币数量", "请输入目标代币数量", "当前代币", "目标代币", "lol4")
                                .setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "lol4");
                    } else if ("lol5".equals(title)) {
                        cugameType_c = gameModeDatas2.get(options1);
                        TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", "lol5")
                                .setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "lol5");
                    } else if ("lol_tx".equals(title)) {
                        view.setCliclroleInfo("" + tongxlistdata.get(options1), "lol_tx");
                    } else if ("ydzy2".equals(title)) {
                        //当前段位
                        GameTierBean.TierListBean tierListBean = TierList.get(options1);
                        String secondTitle = "";
                        if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                            secondTitle = tierListBean.getLevelList().get(options2).getLevelName();
                        }
                        olddw = tierListBean.getTierName() + secondTitle;
                        initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "ydzy2_1", "需要打的场次", gameid);
                    } else if ("ydzy2_1".equals(title)) {
                        view.selectzl(olddw + " 定位赛" + outsidedata.get(options1), title);
                    } else {
                        view.setOptionsValues(options1, options2, title);
                    }
                }
            }).setContentTextSize(15)
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(Color.WHITE)
                    .setSelectOptions(currentdufnPostion, currentduanitemPostion)
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false)
                    .setTitleText(content)
                    .build();
        } else {
            pvOptions = pvData1;
        }
        //3.设置数据
        if (options2Items.size() == 0) {
            // When no second-column data was built, only one column is set. A tier or area list
            // always produces child lists, so it always gets two columns.
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }
        //4.显示
        pvOptions.show();
    }

    /**
     * 填入段位类型
     *
     * @param duan
     */
    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> duan, String gameid, String title, String textname) {
        // Starts the tier flow. It resets the target positions, remembers the game ID and
        // textname, and asks the server for start grades with SelectType "0". The start popup
        // opens only from the response handled in PostHttp, and no request is made while
        // view.areaEntity is null.
        if (duan == null) {
            return;
        }
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        GameID = gameid;
        type = textname;
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");
        // modifyCutlist may replace level lists inside the passed tier beans in place, so the
        // caller's list changes too.
        startList = modifyCutlist(duan, textname);
        if (view.areaEntity != null) {
            SelectType = "0";
            getOneScoreQueryEndTier(GameID, "", "0", view.areaEntity.getZoneServerID() + "");
        }

    }

    /**
     * Shows the start popup with startList and the grades from the "0" query. A picked grade
     * containing a space is split at it: "钻石 1" sets server name "钻石" and value "1". A grade
     * without a space sets only the value. The picked positions are stored for compareDuan, then a
     * "1" query with this grade fetches the target grade.
     */
    private void showStartPop() {
        DwScreenPopup duanScreenPopup = DwScreenPopup.creat();
        duanScreenPopup.setDuanPopData(3, 1, true, GameID, startList, startGrade + endGrade, startGrade, endGrade, 0);
        duanScreenPopup.setAreaOnClick(new DwScreenPopup.MyAreaClickListener<AreaEntity>() {
                                           @Override
                                           public void onsuccessClick(AreaEntity mentity, String mgrade, int mselectCurrentDuanLeftPos, int mselectCurrentDuanRihtPos, int mselectCurrentDuanRihtItemPos) {

                                               if (mgrade.contains(" ")) {
                                                   String serverName[] = mgrade.split(" ");
                                                   mentity.setValue(serverName[1]);
                                                   mentity.setServerName(serverName[0]);
                                               } else {
                                                   mentity.setValue(mgrade);
                                               }
                                               startareaEntity = mentity;
                                               selectCurrentDuanLeftPos = mselectCurrentDuanLeftPos;
                                               selectCurrentDuanRihtPos = mselectCurrentDuanRihtPos;
                                               selectCurrentDuanRihtItemPos = mselectCurrentDuanRihtItemPos;
                                               startGrade = mgrade;
                                               LogUtil.e("startGrade;" + startGrade);
                                               if (view.areaEntity != null) {
                                                   SelectType = "1";
                                                   getOneScoreQueryEndTier(GameID, startGrade, "1", view.areaEntity.getZoneServerID() + "");
                                               }

                                           }
                                       }
        );
        duanScreenPopup.show(view.getFragmentManager(), "");
    }

    /**
     * Rebuilds endList from startList every time the target popup opens, using the type remembered
     * when the flow started.
     */
    private void showTargetPop() {
        DwScreenPopup duanScreenPopup = DwScreenPopup.creat();
        endList = wzlist(startList, type);
        duanScreenPopup.setDuanPopData(3, 1, false, GameID, endList, startGrade + endGrade, startGrade, endGrade, 0);
        duanScreenPopup.setAreaOnClick(new DwScreenPopup.MyAreaClickListener<AreaEntity>() {
                                           @Override
                                           public void onsuccessClick(AreaEntity mentity, String grade, int mselectCurrentDuanLeftPos, int mselectCurrentDuanRihtPos, int mselectCurrentDuanRihtItemPos) {
                                               // Splits the picked grade at its space in the same
                                               // way as the start popup, then stores the target
                                               // positions that compareDuan reads next.
                                               if (grade.contains(" ")) {
                                                   String serverName[] = grade.split(" ");
                                                   mentity.setValue(serverName[1]);
                                                   mentity.setServerName(serverName[0]);

                                               } else {
                                                   mentity.setValue(grade);
                                               }
                                               selectTargetDuanLeftPos = mselectCurrentDuanLeftPos;
                                               selectTargetDuanRihtPos = mselectCurrentDuanRihtPos;
                                               selectTargetDuanRihtItemPos = mselectCurrentDuanRihtItemPos;
                                               endareaEntity = mentity;
                                               //判断目标段位是否合理
                                               boolean currngduanTorierduan = compareDuan("", "", 1, GameID);
                                               if (!currngduanTorierduan) {
                                                   return;
                                               }
                                               // Follow-up by type: most types ask for current
                                               // points or a current score in a TrurwOneEditDialog
                                               // whose title brings the answer back into
                                               // oneInputclick. The other types report straight
                                               // away through selectzl.
                                               if ("loljcc_p".equals(type)) {
                                                   TrurwOneEditDialog.create("当前胜点", 0, 3, "loljcc_p", "请输入0-99")
                                                           .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "loljcc_p");
                                               } else if ("lol1".equals(type)) {
                                                   if (!startareaEntity.getServerName().contains("大师")) {
                                                       TrurwOneEditDialog.create("当前胜点", 0, 3, "lol1", "请输入0-100")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
                                                   } else {
                                                       TrurwOneEditDialog.create("当前胜点", 0, 4, "lol1", "请输入当前胜点")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
                                                   }

                                               } else if ("lolsy_p".equals(type)) {


                                                   // A "钻石" start, or a "大师" start, asks for current
                                                   // points. Every other start finishes here without
                                                   // input, and "胜点" is added only for a "大师" target.
                                                   String cstartName = startareaEntity.getServerName();
                                                   String cendName = endareaEntity.getServerName();
                                                   if (cstartName.contains("钻石")) {
                                                       TrurwOneEditDialog.create("当前胜点", 0, 2, type, "请输入0-99")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                                                   } else if (startareaEntity.getServerName().contains("大师")) {//两个都为大师的情况
                                                       TrurwOneEditDialog.create("当前胜点", 0, 4, type, "请输入当前胜点")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                                                   } else if (cendName.contains("钻石")) {
                                                       view.selectzl(cstartName + " " + startareaEntity.getValue(), cendName + endareaEntity.getValue(), type, "");
                                                   } else if (cendName.contains("大师")) {
                                                       view.selectzl(cstartName + " " + startareaEntity.getValue(), cendName + " " + endareaEntity.getValue() + "胜点", type, "");
                                                   } else {
                                                       view.selectzl(cstartName + " " + startareaEntity.getValue(), cendName + " " + endareaEntity.getValue(), type, "");
                                                   }


                                               } else if ("hpjy".equals(type)) {
                                                   TrurwOneEditDialog.create("当前分数", 0, 4, "hpjy", "请输入当前分数")
                                                           .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "hpjy");
                                               } else if ("ydzy".equals(type)) {
                                                   if (startareaEntity.getServerName().contains("大师")) {
                                                       TrurwOneEditDialog.create("当前胜点", 0, 4, "ydzy", "请输入当前胜点")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                                                   } else {
                                                       TrurwOneEditDialog.create("当前胜点", 0, 3, "ydzy", "请输入0-100")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                                                   }
                                               } else if ("cfhx".equals(type)) {

                                                   TrurwOneEditDialog.create("当前分数", 0, 4, "cfhx", "请输入当前分数")
                                                           .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "cfhx");

                                               } else if ("mshjf".equals(type)) {
                                                   view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), type, "");

                                               } else if ("wzry1".equals(type)) {
                                                   view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), type, "");

                                               } else if ("qqfcsy".equals(type)) {
                                                   // A "车神" start asks for the current score. Any other
                                                   // start reports its value, and a target containing
                                                   // "车神" gets "分" appended.
                                                   startareaEntity.getServerName();
                                                   if (startareaEntity.getServerName().contains("车神")) {
                                                       TrurwOneEditDialog.create("当前分数", 0, 4, "qqfcsy", "请输入当前分数")
                                                               .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "qqfcsy");
                                                   } else {
                                                       String cendName = endareaEntity.getServerName() + endareaEntity.getValue();
                                                       if (cendName.contains("车神")) {
                                                           cendName = cendName + "分";
                                                       }
                                                       view.selectzl(startareaEntity.getValue(), cendName, type, "");
                                                   }
                                               } else {
                                                   // Every type not listed above reports the start and
                                                   // target as tier name plus value, with no extra
                                                   // input.
                                                   view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), type, "");
                                               }
                                           }
                                       }
        );
        duanScreenPopup.show(view.getFragmentManager(), "");
    }

    /**
     * Titles containing "lolsy_p", and the exact title "loljcc", first load TargetDuanTierList.
     * They then replace one tier's levels in place with a single level named after that tier: "大师"
     * when the title is exactly "lolsy_p", "传奇" otherwise. Other titles, and empty lists, come
     * back unchanged. The same list object is returned in every case.
     */
    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> listBeans, String title) {
        if (title.contains("lolsy_p") || title.equals("loljcc")) {
            if (listBeans.size() != 0) {
                setTargetDuanTierList(listBeans);
                for (GameTierBean.TierListBean itemtierListBeans : listBeans) {
                    String titleduan = "大师";
                    if (!title.equals("lolsy_p")) {
                        titleduan = "传奇";
                    }
                    if (itemtierListBeans.getTierName().equals(titleduan)) {
                        List<GameTierBean.TierListBean.LevelListBean> originalList = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean first = new GameTierBean.TierListBean.LevelListBean();
                        first.setLevelName(titleduan);
                        originalList.add(first);
                        itemtierListBeans.setLevelList(originalList);
                    }
                }
            }
            return listBeans;
        } else {
            return listBeans;
        }

    }

    /**
     * If no cached entry has game ID 156, TargetDuanTierList keeps its earlier value. An empty
     * cache string or a parse failure is printed and ignored, so the field is again left as it
     * was.
     */
    private void setTargetDuanTierList(List<GameTierBean.TierListBean> tierListBeans) {
        // Get the game tier list string from SharedPreferences
        String gameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gameTierBeans = GsonTools.fromJsonArray(gameTierlist, GameTierBean.class);

            // Loop through the game tier beans to find the one with a game ID of 156
            for (GameTierBean gameTierBean : gameTierBeans) {
                if (156 == gameTierBean.getGameID()) {
                    // Get the tier list from the game tier bean
                    this.TargetDuanTierList = gameTierBean.getTierList();

                    // Stop at the first match
                    break;
                }
            }

        } catch (Exception e) {
            // If there's an exception, print the stack trace
            e.printStackTrace();
        }
    }

    /**
     * For "wzry3", "wzry1" and "lolsy_p", returns new tier beans whose level lists leave out
     * levels named "0星" or "0钻". The kept level beans are shared with the input, not duplicated.
     * Other titles get the input list itself, and an empty input gives an empty new list.
     */
    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> listBeans, String title) {
        List<GameTierBean.TierListBean> tierListBeans = new ArrayList<>();
        if ("wzry3".equals(title) || "wzry1".equals(title) || "lolsy_p".equals(title)) {
            if (listBeans.size() != 0) {
                for (int i = 0; i < listBeans.size(); i++) {
                    GameTierBean.TierListBean tierListBean = listBeans.get(i);
                    GameTierBean.TierListBean itemtierListBeans = new GameTierBean.TierListBean();
                    itemtierListBeans.setTierName(tierListBean.getTierName());
                    List<GameTierBean.TierListBean.LevelListBean> levelListBeans = tierListBean.getLevelList();
                    List<GameTierBean.TierListBean.LevelListBean> levelList = new ArrayList<>();
                    for (int j = 0; j < levelListBeans.size(); j++) {
                        GameTierBean.TierListBean.LevelListBean levelListBean = levelListBeans.get(j);
                        if (levelListBean.getLevelName().equals("0星")) {
                            continue;
                        }
                        if (levelListBean.getLevelName().equals("0钻")) {
                            continue;
                        }
                        levelList.add(levelListBean);

                    }
                    itemtierListBeans.setLevelList(levelList);
                    tierListBeans.add(itemtierListBeans);
                }
            }
            return tierListBeans;
        } else {
            return listBeans;
        }


    }

    /**
     * Both levels must lie between 1 and 150 for the dialog to close. The result goes out through
     * selectGrade with a "宝典 " prefix: 10 and 30 give "宝典 10级-30级". The target level is parsed
     * only after the current level has passed.
     */
    public void initTrurwEditDialog(String title) {
        TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", title)
                .setmChooseListener((dialogFragment, currentpos, currentduan, targetduan, title1) -> {
                    int mycurrentduan = Integer.parseInt(currentduan);
                    if (mycurrentduan >= 1 && mycurrentduan <= 150) {
                        int targetduan1 = Integer.parseInt(targetduan);
                        if (targetduan1 >= 1 && targetduan1 <= 150) {
                            String text=currentduan + "级-" + targetduan + "级";
                            dialogFragment.dismiss();
                            view.selectGrade("宝典 " + text, title1);
                        } else {
                            ToastUtils.showLong("目标等级必须在1-150之间");
                            return;
                        }
                    } else {
                        ToastUtils.showLong("当前等级必须在1-150之间");
                    }
                }).show(view.getChildFragmentManager(), title);
    }

    /**
     * 比较段位的合理性
     *
     * @param currentduanLeft
     * @param currentduanRight
     * @param mtype
     * @return
     */
    private boolean compareDuan(String currentduanLeft, String currentduanRight, int mtype, String gameid) {
        // Only mtype 1 compares anything. It compares the stored current and target picker
        // positions one column at a time and stops at the first column that differs. When all
        // three are equal, games 107 and 156 accept the result and other games reject it. Example:
        // current (2,1,0) against target (2,1,0) passes only for 107 or 156, and current (3,0,0)
        // against target (2,4,4) always fails. Game "101" gets the level wording in the toast.
        String itemTitle = "";
        if ("101".equals(gameid)) {
            itemTitle = "目标等级不能低于当前等级";
        } else {
            itemTitle = "目标段位不能低于当前段位";
        }
        boolean status = true;
        if (mtype == 1) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {//不能选择
                status = false;
                ToastUtils.showShort(itemTitle);
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos) {
                //大于 或者 段位大于或相同
                if (selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                    status = false;
                    ToastUtils.showShort(itemTitle);
                } else if (selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                    //大于或相同
                    if (gameid.equals(GAME_ID_107) || gameid.equals(GAME_ID_156)) {
                        if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                            status = false;
                            ToastUtils.showShort(itemTitle);
                        }
                    } else {
                        if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                            status = false;
                            ToastUtils.showShort(itemTitle);
                        }
                    }
                }
            }

        }
        return status;
    }


    /**
     * Opens the first role-info input for the current game. Game "110" reacts only for the ranked
     * type. Game "107" opens the level dialog for its two named types. For any other "107" type it
     * requires premear and starts with the peak score step when premear contains "王者". Games
     * "100", "138" and "239" show the pass picker.
     */
    public void setjsInfo(String currentgameId, String ranktypename, String premear) {
        zldfsfens_c = "";
        if ("110".equals(currentgameId)) {
            if ("排位赛".equals(ranktypename)) {
                // The fragment tag is "rzsum", but oneInputclick branches on the title "syrzsm",
                // so the tag has no effect on the branch taken.
                TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a")
                        .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "rzsum");
                return;
            }

        } else if ("107".equals(currentgameId)) {

            if ("排位赛".equals(ranktypename)) {
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry1");

            } else if ("巅峰赛".equals(ranktypename)) {
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry1");
            } else {
                if ("".equals(premear)) {
                    ToastUtils.showLong("请先选择订单任务!");
                    return;
                }
                if (premear.contains("王者")) {
                    TrurwOneEditDialog.create("巅峰赛分数", 0, 5, "wzry3_2", "请输入巅峰赛分数")
                            .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_2");
                } else {
                    TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                            .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_1");

                }
            }
            return;
        } else if ("100".equals(currentgameId)) {
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证", currentgameId);
        } else if ("138".equals(currentgameId)) {
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证", currentgameId);
        } else if ("239".equals(currentgameId)) {
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "jcc_tx", "通行证", currentgameId);
        }
    }

    /**
     * Game "107" loads heroes from the server before showing its popup. Games "100", "124" and
     * "133" show a ranking-type picker whose selection goes to view.setleftviewData. Other IDs do
     * nothing.
     */
    public void setleftview(String currentgameId) {
        if ("107".equals(currentgameId)) {
            GetHeroDatas(currentgameId);
        } else if ("100".equals(currentgameId)) {
            showpwType(currentgameId, "lol");
        } else if ("124".equals(currentgameId)) {
            showpwType(currentgameId, "hpjy");
        } else if ("133".equals(currentgameId)) {
            showpwType(currentgameId, "cfhx");
        }


    }

    /**
     * The picker title matches the one the selection listener sends straight to
     * view.setleftviewData. Each game's list of types is fixed here.
     */
    private void showpwType(String currentgameId, String title) {
        List<String> lolPWType = null;
        if (currentgameId.equals("100")) {
            lolPWType = Arrays.asList("单双排", "灵活组排");
        } else if (currentgameId.equals("124")) {
            lolPWType = Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排");

        } else if (currentgameId.equals("133")) {
            lolPWType = Arrays.asList("自由排位", "职业排位");

        }

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");
        initOptionPicker(null, lolPWType, null, null, 0, -1, title, "选择排位类型", currentgameId);
    }

    /**
     * Opens the score dialog only when type is "wzry2". Its answer comes back through
     * mychooseclick.
     */
    public void inputbranch(String score, String type) {
        if ("wzry2".equals(type)) {
            TrurwEditDialog.create("请输入当前分数,限1000-3000", "请输入目标分数", "当前分数", "目标分数", "wzry2")
                    .setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "wzry2");
        }
    }

    /**
     * The four tiers named in the condition get an empty level list. Every other tier gets levels
     * "4", "3", "2", "1" in that order, so position 0 in the second column means level 4.
     */
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        List<GameTierBean.TierListBean> tierListBeans = new ArrayList<>();
        for (String item : lastSeasonWheeldatas) {
            GameTierBean.TierListBean dataTest = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> datapp = new ArrayList<>();
            dataTest.setTierName(item);
            if (item.equals("新号") || item.equals("大师") || item.equals("宗师") || item.equals("王者")) {

            } else {
                for (int i = 4; i > 0; i--) {
                    GameTierBean.TierListBean.LevelListBean dataTest1 = new GameTierBean.TierListBean.LevelListBean();
                    dataTest1.setLevelName(i + "");
                    datapp.add(dataTest1);
                }
            }
            dataTest.setLevelList(datapp);
            tierListBeans.add(dataTest);
        }
        return tierListBeans;

    }

    /**
     * Empty content passes without any check. A start value missing from the table leaves both
     * bounds at 0, so only a score of 0 passes for it.
     */
    private boolean setCFGamenHint(String content, String currentTitle) {
        int maximumGrade = 0;
        int minimumGrade = 0;
        if (!TextUtils.isEmpty(content)) {
            int mycontentContrast = Integer.parseInt(content);

            LogUtil.e("CurrentTitle1:" + currentTitle);

            if (currentTitle.equals("新锐")) {
                maximumGrade = 1299;
                minimumGrade = 1000;
            } else if (currentTitle.equals("精英")) {
                maximumGrade = 1499;
                minimumGrade = 1300;

            } else if (currentTitle.equals("专家")) {
                maximumGrade = 1699;
                minimumGrade = 1500;
            } else if (currentTitle.equals("专家S")) {
                maximumGrade = 1899;
                minimumGrade = 1700;
            } else if (currentTitle.equals("大师")) {
                maximumGrade = 1999;
                minimumGrade = 1900;
            } else if (currentTitle.equals("大师S")) {
                maximumGrade = 2099;
                minimumGrade = 2000;
            } else if (currentTitle.equals("大师SS")) {
                maximumGrade = 2199;
                minimumGrade = 2100;
            } else if (currentTitle.equals("枪王")) {
                maximumGrade = 2299;
                minimumGrade = 2200;
            } else if (currentTitle.equals("枪王S")) {
                maximumGrade = 2399;
                minimumGrade = 2300;
            } else if (currentTitle.equals("枪王SS")) {
                maximumGrade = 2499;
                minimumGrade = 2400;
            } else if (currentTitle.equals("枪王SSS")) {
                maximumGrade = 2599;
                minimumGrade = 2500;
            } else if (currentTitle.equals("枪皇")) {
                maximumGrade = 2699;
                minimumGrade = 2600;
            } else if (currentTitle.equals("枪皇S")) {
                maximumGrade = 2799;
                minimumGrade = 2700;
            } else if (currentTitle.equals("枪皇SS")) {
                maximumGrade = 2899;
                minimumGrade = 2800;
            } else if (currentTitle.equals("枪皇SSS")) {
                maximumGrade = 2999;
                minimumGrade = 2900;
            } else if (currentTitle.equals("枪圣")) {
                maximumGrade = 3099;
                minimumGrade = 3000;
            } else if (currentTitle.equals("枪圣S")) {
                maximumGrade = 3199;
                minimumGrade = 3100;
            } else if (currentTitle.equals("枪圣SS")) {
                maximumGrade = 3299;
                minimumGrade = 3200;
            } else if (currentTitle.equals("枪圣SSS")) {
                maximumGrade = 3399;
                minimumGrade = 3300;

            } else if (currentTitle.equals("枪神")) {
                maximumGrade = 3599;
                minimumGrade = 3400;
            } else if (currentTitle.equals("传奇")) {
                maximumGrade = 5000;
                minimumGrade = 3600;
            }
            LogUtil.e("ContrastGrade:" + maximumGrade + "\tminimumGrade；" + minimumGrade);


            // The message shows the same bounds, for example "1300-1499" for "精英". Passing
            // currentTitle lets the message name the tier.
            boolean isSuccess = setCFHint(mycontentContrast, maximumGrade, minimumGrade, minimumGrade + "-" + maximumGrade, currentTitle);
            if (!isSuccess) {
                return false;
            }
        }
        return true;
    }

    /**
     * The range is inclusive at both ends. hint is set to empty on success, or to the message the
     * caller toasts on failure.
     */
    private boolean setCFHint(int mycontentContrast, int maximumGrade, int minimumGrade, String gradeScope, String currentTitle) {
        String mhint;
        if (mycontentContrast <= maximumGrade && mycontentContrast >= minimumGrade) {
            mhint = "";
            hint = mhint;
            return true;
        } else
            mhint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + gradeScope + "分，请正确填写";
        hint = mhint;
        return false;
    }

    /**
     * @param content      当前分数
     * @param currentTitle 当前段位
     * @param contrast     目标段位
     * @return
     */

    private boolean setCJGamenHint(String content, String currentTitle, String contrast) {
        // For lower tiers, the upper bound comes from the item picked in the start popup: max =
        // (position + 1) * 100 + the tier's base. The accepted band runs from max - 100 to max,
        // inclusive. Example: "白银" with item position 1 gives max 1900 and accepts 1800 through
        // 1900. Empty content skips every check.
        int minimumGrade = 0;

        // When the target contains "王牌" or "战神", everything after its first two characters is
        // parsed as the target score. For example, "王牌4500" gives 4500. If nothing numeric follows
        // those two characters, parseInt throws.
        if (contrast.contains("王牌") || contrast.contains("战神")) {
            String mCjGrade = contrast.substring(2, contrast.length());
            minimumGrade = Integer.parseInt(mCjGrade);

        }
        if (currentTitle.contains("星钻") || currentTitle.contains("皇冠") || currentTitle.contains("王牌") || currentTitle.contains("战神")) {

        }
        if (!TextUtils.isEmpty(content)) {
            int mycontentContrast = Integer.parseInt(content);
            if (currentTitle.contains("青铜")) {
                // Example for "青铜": item position 0 gives max 1300, so scores from 1200 to 1300
                // pass.
                int maximumGrade = ((selectCurrentDuanRihtItemPos + 1) * 100 + 1200);
                boolean isSuccess = setCjHint(mycontentContrast, maximumGrade, currentTitle);
                if (!isSuccess) {
                    return false;
                }
            } else if (currentTitle.contains("白银")) {
                int maximumGrade = ((selectCurrentDuanRihtItemPos + 1) * 100 + 1700);


                boolean isSuccess = setCjHint(mycontentContrast, maximumGrade, currentTitle);
                if (!isSuccess) {
                    return false;
                }
            } else if (currentTitle.contains("黄金")) {
                int maximumGrade = ((selectCurrentDuanRihtItemPos + 1) * 100 + 2200);


                boolean isSuccess = setCjHint(mycontentContrast, maximumGrade, currentTitle);
                if (!isSuccess) {
                    return false;
                }
                //白金，铂金
            } else if (currentTitle.contains("白金") || currentTitle.contains("铂金")) {
                int maximumGrade = ((selectCurrentDuanRihtItemPos + 1) * 100 + 2700);

                boolean isSuccess = setCjHint(mycontentContrast, maximumGrade, currentTitle);
                if (!isSuccess) {
                    return false;
                }
            } else if (currentTitle.contains("星钻")) {
                // "星钻" and "皇冠" apply the same 100-point band inline instead of through setCjHint,
                // and write hint themselves.
                int maximumGrade = ((selectCurrentDuanRihtItemPos + 1) * 100 + 3200);

                if (mycontentContrast > maximumGrade || mycontentContrast < (maximumGrade - 100)) {
                    String mhint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (maximumGrade - 100) + "-" + maximumGrade + "分，请正确填写";
                    hint = mhint;
                    return false;
                }
            } else if (currentTitle.contains("皇冠")) {
                int maximumGrade = ((selectCurrentDuanRihtItemPos + 1) * 100 + 3700);
                if (mycontentContrast > maximumGrade || mycontentContrast < (maximumGrade - 100)) {
                    String mhint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (maximumGrade - 100) + "-" + maximumGrade + "分，请正确填写";
                    hint = mhint;
                    return false;
                }
            } else if (currentTitle.contains("王牌") || currentTitle.contains("战神")) {
                // For a "王牌" or "战神" start, a score equal to the target gets its own message.
                // Otherwise any score at or above the target, or below 4200, is rejected. Example:
                // with target 4500, 4300 passes, while 4500 and 4100 fail.
                if (mycontentContrast == minimumGrade) {
                    String mhint = "您填写的分数与目标段位相同，请正确填写";
                    hint = mhint;
                    return false;
                } else if (mycontentContrast >= minimumGrade || mycontentContrast < 4200) {
                    String mhint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + 4200 + "-" + minimumGrade + "分，请正确填写";
                    hint = mhint;
                    return false;
                }

            }

        }
        // Clears any message left by an earlier check, so a caller that toasts hint after a pass
        // gets an empty string.
        hint = "";
        return true;
    }

    /**
     * @param mycontentContrast 当前分数
     * @param maximumGrade      当前段位分数上限
     * @param currentTitle      当前段位
     * @return
     */
    private boolean setCjHint(int mycontentContrast, int maximumGrade, String currentTitle) {
        // Same inclusive band as the inline checks, from maximumGrade - 100 to maximumGrade. It
        // leaves empty text or the failure message in hint.
        String mhint;
        if (mycontentContrast <= maximumGrade && mycontentContrast >= (maximumGrade - 100)) {
            mhint = "";
            hint = mhint;
            return true;
        } else
            mhint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (maximumGrade - 100) + "-" + maximumGrade + "分，请正确填写";
        hint = mhint;
        return false;
    }

    /**
     * Message from the most recent score check, which oneInputclick toasts. It means something
     * only right after setCFGamenHint or setCJGamenHint returns false.
     */
    String hint = "";

    /**
     * Shows the loading dialog, then requests the hero list with the game ID and the current time
     * in seconds. GetHttp closes the dialog when the request finishes or fails.
     */
    public void GetHeroDatas(String currentgameId) {
        Util.showDialog(view.getChildFragmentManager());
        String action = "revision/" + "GameHeroes";
        String p3[] = {"GameID", "TimeStamp"};
        List<String> v3 = new ArrayList<>();
        v3.add(currentgameId);
        v3.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(action, p3, v3);

    }

    /**
     * Only a non-empty body with return code 1 and a non-empty result goes on to getNewHeroList.
     * The loading dialog is closed in onComplete or onError, never in onNext.
     */
    private void GetHttp(String action, String p[], List<String> v) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(action, p, v)
                .compose(view.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(s, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1) {
                                if (entity.getResult() != null && entity.getResult().size() > 0) {
                                    heroList = entity.getResult();
                                    getNewHeroList();
                                }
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

    //将数据组合
    private void getNewHeroList() {
        // Builds one ItemHeroEntity per hero name, with its pinyin, on the io thread, and collects
        // the distinct initials into letters, sorted A to Z. On the main thread it shows the popup
        // with both lists, and picking a hero passes its name to view.setleftviewData.
        if (heroList == null || heroList.size() == 0) {
            return;
        }
        Observable.just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) {
                        List<ItemHeroEntity> mAllHeros = new ArrayList<>();
                        List<String> heroLetter = new ArrayList<>();
                        for (String herodata : heroList) {
                            List<String> pinyin = new ArrayList<>();
                            List<String> pinN = new ArrayList<>();
                            String nicheng = "";
                            List<String> collections = new ArrayList<>();
                            // Each list holds just the one hero name, so the inner loop runs once
                            // for that name.
                            collections.add(herodata);
                            List<String> temp = collections;
                            if (temp.isEmpty()) {

                            } else {
                                String temp1;
                                String temp3;

                                for (String name : temp) {

                                    // This one character gets the fixed spelling "FEI" instead of
                                    // going through the Pinyin library.
                                    if (name.equals("暃")) {
                                        temp1 = "FEI";
                                        pinyin.add(temp1);
                                        pinN.addAll(Arrays.asList(temp1));
                                        continue;
                                    }
                                    // Keeps two forms of the name: the syllables joined with no
                                    // separator for pinyin, and the separate syllables for pinN.
                                    temp1 = Pinyin.toPinyin(name, "");
                                    pinyin.add(temp1);

                                    temp3 = Pinyin.toPinyin(name, ",");
                                    pinN.addAll(Arrays.asList(temp3.split(",")));

                                }

                            }
                            if (!pinN.isEmpty()) {
                                // The index letter is the first character of the first syllable,
                                // in upper case. Anything outside A to Z gives an empty letter and
                                // is left out of the index.
                                nicheng = pinN.get(0).substring(0, 1).toUpperCase();
                                if (nicheng.matches("[A-Z]")) {
                                    nicheng = nicheng.toUpperCase();
                                    if (!heroLetter.contains(nicheng)) {
                                        heroLetter.add(nicheng);
                                    }
                                } else {
                                    nicheng = "";
                                }
                            }
                            mAllHeros.add(new ItemHeroEntity(herodata, false, collections, nicheng, pinN, pinyin, 4, null, null));//添加item

                        }
                        // letters is replaced as a whole inside map. onNext runs after map, so the
                        // popup always receives the list built for this call.
                        letters = new ArrayList<>();
                        Collections.sort(heroLetter);
                        for (String letter : heroLetter) {
                            letters.add(new HeroEntity(letter, false));
                        }
                        return mAllHeros;
                    }
                })
                .compose(view.<List<ItemHeroEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> mAllHeros) {
                        TrusteeshipScreenPopup mItemLayerPop = TrusteeshipScreenPopup.creat();
                        mItemLayerPop.setOnClick((currentduan, item) -> view.setleftviewData(currentduan));
                        mItemLayerPop.setItemEntitys(mAllHeros, letters);
                        mItemLayerPop.show(view.getChildFragmentManager(), "");


                        mItemLayerPop.setHeroPopOnClick((state, selstatepos) -> {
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

    /**
     * Posts the title, zone server ID and price type to the recommend-price action. The result
     * reaches view.clickNextText through dispReuslt.
     */
    public void RecommendPrice(String title, String zoneServerID, String priceType) {
        String p[] = {"Title", "ZoneServerID", "PriceType"};
        List<String> v = new ArrayList<>();
        v.add(title);
        v.add(zoneServerID);
        v.add(priceType);
        GetDGHttp(Constants.Action_RecommendPrice, p, v);
    }

    /**
     * A login-out or expired result sends the user to login and stops. Otherwise a recommend-price
     * response is converted and passed to the fragment. Any exception is logged and dropped.
     */
    private void dispReuslt(String action, int result, String err, JSONObject object, String json) {
        try {
            if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(view.getActivity(), result);
                return;
            }
            if (action.equals(Constants.Action_RecommendPrice)) {
                RecommendPrice price = GsonTools.changeGsonToBean(json, RecommendPrice.class);
                view.clickNextText(price);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Closes the loading dialog and turns the body into a result code before passing it to
     * dispReuslt. A missing or null "Result" counts as 1, and in that case "Err" is not read.
     */
    public void GetDGHttp(String action, String p[], List<String> v) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(action, p, v)
                .compose(view.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                String err;
                                int result;
                                if (!object.isNull("Result")) {
                                    String resultStr = object.getString("Result");
                                    // An empty "Result" string also counts as 1. Text that is not
                                    // a number throws here and is caught below.
                                    result = !TextUtils.isEmpty(resultStr) ? Integer.parseInt(resultStr) : 1;
                                    err = object.getString("Err");
                                } else {
                                    err = "";
                                    result = 1;
                                }
                                dispReuslt(action, result, err, object, s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Adds the eight values in the same order as the names in p, which is how the two are paired.
     * stier is empty for the start query and holds the picked start grade for the target query.
     */
    public void getOneScoreQueryEndTier(String gameId, String stier, String selectType, String zoneServerID) {
        String action = "revision/" + "OneScoreQueryEndTier";
        String p[] = {"UserID", "GameID", "Stier", "Version", "OS", "SelectType", "ZoneServerID", "TimeStamp"};
        List<String> v = new ArrayList<>();
        v.add("" + Util.getUserId());
        v.add(gameId);
        v.add(stier);
        v.add(Util.getVersionName(view.getActivity()));
        v.add("Android");
        v.add(selectType);
        v.add(zoneServerID);
        v.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(action, p, v);
    }

    /**
     * Checks the return code by parsing the body once as BasicsBean, then parses it again as
     * OneMGradeEntity. Only the first result's star list is used, and which popup opens depends on
     * SelectType at the moment the response arrives.
     */
    public void PostHttp(String action, String p[], List<String> v) {
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(action, p, v)
                .compose(view.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!s.isEmpty() && GsonTools.changeGsonToBean(s, BasicsBean.class).getReturnCode() == 1) {
                            OneMGradeEntity entity = GsonTools.changeGsonToBean(s, OneMGradeEntity.class);
                            if (entity.getResult() != null && entity.getResult().size() > 0) {
                                if (SelectType.equals("0")) {
                                    //当前段位：第一条为当前段位，其余为目标段位
                                    List<OneMGradeEntity.ResultBean.StarListBean> starList = entity.getResult().get(0).getStarList();
                                    // With SelectType "0", the first entry becomes startGrade and
                                    // each later entry overwrites endGrade, so endGrade ends up as
                                    // the last entry. A one-entry list leaves endGrade holding its
                                    // earlier value.
                                    for (int i = 0; i < starList.size(); i++) {
                                        OneMGradeEntity.ResultBean.StarListBean starListBean = starList.get(i);
                                        if (i == 0) {
                                            startGrade = starListBean.getGradeName();
                                        } else {
                                            endGrade = starListBean.getGradeName();
                                        }
                                    }
                                    showStartPop();
                                } else {
                                    List<OneMGradeEntity.ResultBean.StarListBean> starList = entity.getResult().get(0).getStarList();
                                    // For the target query only the first entry matters. It
                                    // becomes endGrade, which the target popup shows as its
                                    // preset.
                                    for (int i = 0; i < starList.size(); i++) {
                                        OneMGradeEntity.ResultBean.StarListBean starListBean = starList.get(i);
                                        if (i == 0) {
                                            endGrade = starListBean.getGradeName();
                                        }
                                    }
                                    showTargetPop();
                                }
                            }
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
     * Copies the committed fields into the given model and saves it as JSON under
     * SelectCacheModel.CACHNAME, which initCache reads later. It then clears view, so no other
     * method may be called afterwards.
     */
    public void destroy(SelectCacheModel model) {
        model.setHyrz(hyrz);
        model.setInscriptionNum(inscriptionNum);
        model.setInscriptionHeroes(inscriptionHeroes);
        model.setZldfsfens(zldfsfens);
        model.setCugameType(cugameType);
        model.setXmfyaoq(xmfyaoq);
        SPHelper.putFixedString(view.getActivity(), SelectCacheModel.CACHNAME, GsonTools.createGsonString(model));
        view = null;
    }


    /**
     * Game IDs compared as strings against the IDs the fragment passes in. Some methods compare
     * against the same values written as literals instead of using these constants.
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
    public static final String GAME_ID_239 = "239";
}
