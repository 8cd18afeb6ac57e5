package com.ixdador.platform.activity.trusteeship.presenters;

import android.text.TextUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class TruGameSelectPresenters {
    private TruGameSelectFragment view;

    private List<String> lastSeasonWheeldatas;
    private ArrayList<String> list;
    private List<String> lastSeasonWheeldatas2;
    private List<String> tongxlistdata;

    private int selectCurrentDuanLeftPos = 0;//当前段位左侧段位
    private int selectCurrentDuanRihtPos = 0;//当前段位右侧段位
    /**
     * -1 means no detail tier has been chosen yet.
     */
    private int selectCurrentDuanRihtItemPos = -1;//当前段位右侧细节段位
    private int selectTargetDuanLeftPos = 0;//目标段位左侧段位
    private int selectTargetDuanRihtPos = 0;//目标段位右侧段位
    private int selectTargetDuanRihtItemPos = -1;//目标段位右侧细节段位

    /**
     * Cleared on every setjsInfo call before a new dialog opens.
     */
    public String zldfsfens_c = "";
    public int orderType = 1;
    String hint = "";

    /**
     * Ranks compare tier, then sub-tier, then detail index, and the first difference decides. Only
     * selectStyle 1 is checked; any other style always passes. For ids 107 and 156 an equal detail
     * index is accepted. Every other id needs a strictly higher target detail, so two unset detail
     * indexes (-1 and -1) fail.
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
     * Opens the input or picker for the game id and mode. Unknown ids or modes do nothing beyond
     * clearing zldfsfens_c.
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
                // Without an order task chosen, no dialog opens.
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
                    // When index is 1 and paiw_type lacks "王者", nothing is shown.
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
     * Ids 107 and 126 load hero data. 100, 124 and 133 open the queue-type picker.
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

    private void showpwType(String id, String type) {
        // An id outside the three handled ones passes a null list to the picker.
        List<String> duan = null;
        if (id.equals("100")) {
            duan = Arrays.asList("单双排", "灵活组排");
        } else if (id.equals("124")) {
            duan = Arrays.asList("第一人称单排", "第一人称双排", "第一人称四排", "第三人称单排", "第三人称双排", "第三人称四排");
        } else if (id.equals("133")) {
            duan = Arrays.asList("自由排位", "职业排位");
        }
        // The analytics event is sent before the picker opens, whatever the id.
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");
        initOptionPicker(null, duan, null, null, 0, -1, type, "选择排位类型", id);
    }

    /**
     * Resets orderType to 1 on each call. Only ids 100 and 107 fetch the order types from the
     * server; others go straight to the area step.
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
        // The request runs on the io scheduler and results arrive on the main thread, because the
        // picker touches the UI.
        com.ixdador.platform.http.Observable.getInstance().GetSysParam("1141")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // An empty response, bad JSON or an error opens no picker.
                        if (!TextUtils.isEmpty(json)) {
                            LogUtil.e("托管女神:" + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                List<String> duan = null;
                                if (!jsonObject.isNull("Value")) {
                                    // Value "1" adds the third order type. A null Value still
                                    // opens the picker with a null list.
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

    public void showduancang(String id, String type) {
        List<String> reusult;
        // Id 100 offers 场次 and 定位赛. Every other id offers 段位 and 场次.
        if (id.equals("100")) {
            reusult = Arrays.asList("场次", "定位赛");
        } else {
            reusult = Arrays.asList("段位", "场次");
        }
        initOptionPicker(null, reusult, null, null, 0, -1, type, "选择陪练类型", id);
    }

    public void showMinWen() {
        TrurwOneEditDialog
                .create("铭文等级", 0, 3, "wzry_mf", "请输入铭文等级1-150")
                .setmChooseListener(oneInputclick)
                .show(view.getChildFragmentManager(), "wzry_mf");
    }

    /**
     * tars_dua "N阶" becomes N, and the upper bound is N*100 plus a base per current tier. For
     * example, 下忍 with 3阶 gives 3*100+899 = 1199, so 1100-1199 is accepted. With no matching tier
     * the bound stays 0.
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
            // For a 超影 current tier, tars_dua is read as a plain number and used as the upper
            // bound, with 2400 as the lower bound. It must hold digits only or parseInt throws.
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
     * The accepted range is ContrastGrade-99 to ContrastGrade, both inclusive, which is 100
     * scores. An empty string means the score is valid. Anything else is the message to show.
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

    public void inputbranch(String gameId, String tag) {
        // Only the "wzry2" tag opens a dialog. The same tag names the dialog and the fragment.
        if ("wzry2".equals(tag)) {
            TrurwEditDialog
                    .create("请输入当前分数,限1000-3000", "请输入目标分数", "当前分数", "目标分数", "wzry2")
                    .setmChooseListener(mychooseclick)
                    .show(view.getChildFragmentManager(), "wzry2");
        }
    }

    //转换赛季数据
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        List<GameTierBean.TierListBean> result = new ArrayList<>();
        // lastSeasonWheeldatas must be set before this runs.
        for (String wheeldata : lastSeasonWheeldatas) {
            GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> levelListBeans = new ArrayList<>();
            tierListBean.setTierName(wheeldata);
            // 新号, 大师, 宗师 and 王者 get an empty level list. Every other tier gets levels "4" down to
            // "1" in that order.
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
        List<GameTierBean.TierListBean> result = new ArrayList<>();
        // Same conversion as GetLastSeasonTierList, reading lastSeasonWheeldatas2.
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
        // fenshu is "score&max&min", with max before min. For example, "1500&1800&1200" passes and
        // 1900 would fail. Input without '&' is not checked at all. Fewer than three parts, or
        // non-numeric parts, throw instead of returning false.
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
        int grade = 0;
        if (cur_dua.contains("王牌") || cur_dua.contains("战神")) {
            // Takes everything after the first two characters as the current score, so "王牌4500"
            // gives 4500. Other current tiers leave grade at 0.
            grade = Integer.parseInt(cur_dua.substring(2, cur_dua.length()));
        }
        if (tars_dua.contains("星钻") || tars_dua.contains("皇冠") || tars_dua.contains("王牌") || tars_dua.contains("战神")) {
        }
        // An empty score skips every check and passes with hint cleared.
        if (!TextUtils.isEmpty(str)) {
            int score = Integer.parseInt(str);
            if (tars_dua.contains("青铜")) {
                // The bracket uses the current detail index, not the target's. At the default -1
                // this adds 0, so 青铜 tops out at 1200. Index 2 gives 1200+300 = 1500.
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
                // 星钻 and 皇冠 accept ContrastGrade-100 to ContrastGrade inclusive, which is 101
                // scores. The message goes into the hint field instead of setCjHint.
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
                // The 王牌/战神 target needs 4200 <= score < grade. A score equal to grade gets its
                // own message first.
                if (score == grade) {
                    hint = "您填写的分数与目标段位相同，请正确填写";
                    return false;
                } else if (score >= grade || score < (4200)) {
                    hint = "您填写的分数与段位不符，" + tars_dua + "分数区间在" + 4200 + "-" + grade + "分，请正确填写";
                    return false;
                }
            }
        }
        // hint is reset only on success, so after a failure it keeps the last message.
        hint = "";
        return true;
    }
}
