package com.ixdador.platform.activity.trusteeship.presenters;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwNewOneEditDialog;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import java.util.Objects;
import org.xutils.common.util.LogUtil;

/**
 * Presenter for the trusteeship game-selection screen. It restores the last cached selection into
 * the view and turns the edit dialogs' input into labels passed back to the view.
 */
public class TruGameSelectPresenters {
    private TruGameSelectFragment view;
    private SelectCacheModel cacheModel;
    private String styleSwitch = "";
    public String jccgameType = "";//游戏服务类型
    private String start2 = "", enstr2 = "";

    public TruGameSelectPresenters(TruGameSelectFragment view) {
        this.view = view;
        init();
    }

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
     * Requires initCache to have loaded a cache entry that has an area entity. cacheModel stays
     * null when no cache string is stored.
     */
    public int getTruTag() {
        return cacheModel.getAreaEntity().getTag();
    }

    private AreaEntity startareaEntity;

    /**
     * Clears the selection fields that initcacheDate restores from the cache. orderType and
     * duancang are left unchanged.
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

    private RlsHintPresenters presenters;

    private String hyrz = "";
    private String inscriptionNum = "";//铭文个数
    private String inscriptionHeroes = "";//铭文英雄
    public String zldfsfens = "";
    private String olddw = "";
    public int orderType = 1;
    public int duancang = 0; // 0非断仓 1:断仓
    public String cugameType = "";
    public String cugameType_c = "";//点击服务游戏的时候赋值给cugameType
    public String xmfyaoq = "";

    /**
     * Returns early in three cases: no cache, the placeholder game text, or no view. In those
     * cases orderType, duancang and the selection fields keep their current values.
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
        // Set before setgamename so the order type and duancang match the cached game when the
        // view is filled.
        orderType = cacheModel.getOrderType();
        duancang = cacheModel.getDuancang();
        view.setgamename(cacheModel.getGameId(), cacheModel.getGameName(), cacheModel.getGameTypeName(), cacheModel.getGamestr(),
                cacheModel.getAreaEntity(), cacheModel.getOrderTypeName());
        // Game id "110" with a non-ranked type is handed to chechTask as a whole. The return skips
        // the rank, task and role-name restore below and leaves the selection fields unchanged.
        if ("110".equals(cacheModel.getGameId()) && !"排位賽".equals(cacheModel.getGameTypeName())) {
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
        // Runs whether or not the cached role name is empty.
        view.setjstextcm(cacheModel.getJsstr());//角色名
        view.setCache(cacheModel);
        hyrz = cacheModel.getHyrz();
        inscriptionNum = cacheModel.getInscriptionNum();
        inscriptionHeroes = cacheModel.getInscriptionHeroes();
        zldfsfens = cacheModel.getZldfsfens();
        cugameType = cacheModel.getCugameType();
        xmfyaoq = cacheModel.getXmfyaoq();

    }

    String hint = "";
    /**
     * xmPrice is used as the item key that picks the branch. An out-of-range value shows a toast
     * and leaves the dialog open, so the user can correct it.
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick = new TrurwEditDialog.ChooseClickListener() {

        @Override
        public void click(TrurwEditDialog builder, int which, String start, String enstr, String xmPrice) {
            // Kept before validation, so it also holds rejected input.
            start2 = start;
            enstr2 = enstr;
            if ("wzry2".equals(xmPrice)) {
                // start must be a decimal integer; parseInt throws NumberFormatException
                // otherwise. Only start is range-checked here; enstr is passed through as text.
                // Example: "1500" and "2000" give "1500分" and "2000分".
                int scorestr = Integer.parseInt(start);
                if (scorestr >= 1000 && scorestr <= 3000) {
                    builder.dismiss();
                    view.selectzl(start + "分", enstr + "分", xmPrice, "");
                } else {
                    ToastUtils.showLong("当前分数必须在1000-3000之间");
                }
            } else if ("wzry3".equals(xmPrice)) {
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 20000) {
                    builder.dismiss();
                    // startareaEntity must be set before this branch runs; its server name and
                    // value are appended to the label.
                    view.selectzl(start + "分", enstr + "分", xmPrice,
                            startareaEntity.getServerName() + " " + startareaEntity.getValue());//荣耀战力
                } else {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                }
            } else if ("lol4".equals(xmPrice)) {
                // The parsed value is discarded. The call only makes non-numeric input throw
                // before the dialog is dismissed. Example: "3" and "10" give xmfyaoq "3个-10个".
                Integer.parseInt(start);
                builder.dismiss();
                xmfyaoq = start + "个" + "-" + enstr + "个";
                // The game type chosen in the service list becomes current only once a valid range
                // is confirmed.
                cugameType = cugameType_c;
                view.selectzl("代币" + xmfyaoq + " " + cugameType, xmPrice);
            } else if ("lol5".equals(xmPrice)) {
                int dqdj = Integer.parseInt(start);
                if (dqdj < 1 || dqdj > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                // Both levels must be in 1-150, but the target is not required to exceed the
                // current level. Example: "5" and "30" give "5级-30级".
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
                // Same checks as lol5, but the label is prefixed with jccgameType.
                view.selectGrade(jccgameType + " " + xmfyaoq + " ", xmPrice);
            } else if ("wzrygb".equals(xmPrice)) {
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 20000) {
                    builder.dismiss();
                    view.selectzl2(start + "分", enstr + "分", xmPrice);//荣耀战力
                    // Runs after selectzl2, so the task layout sees the new power value.
                    view.taskLayoutClick();
                } else {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                }
            } else if ("yqtw_dj".equals(xmPrice)) {
                int startscore = Integer.parseInt(start);
                if (startscore >= 1 && startscore <= 30) {
                    int mu = Integer.parseInt(enstr);
                    if (mu >= 1 && mu <= 30) {
                        // Equal levels are rejected too: the target must be strictly greater than
                        // the current level.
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

}
