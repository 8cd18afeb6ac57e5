package com.ixdador.platform.activity.trusteeship.presenters;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;
import org.xutils.common.util.LogUtil;

/**
 * Presenter behind TruGameSelectFragment. It validates one-value dialog input against the selected
 * start and end ranges and writes the resulting labels back to the view.
 */
public class TruGameSelectPresenters {

    private TruGameSelectFragment view;
    private RlsHintPresenters presenters;
    /**
     * Read only by the loljcc_p branch.
     */
    public MachGradeModel starModel; //左侧区间
    public MachGradeModel endModel; //右侧区间

    /**
     * Most branches dereference both area entities without a null check, so they must be set
     * before any of those dialogs is confirmed.
     */
    private AreaEntity startareaEntity; //左侧区间实体类 手机模式 详细分段显示
    private AreaEntity endareaEntity; //右边区间实体类 手机模式 详细分段显示

    private String hyrz = "";
    /**
     * Shared by all branches, this holds the last accepted value, whichever game set it.
     */
    private String inscriptionNum = "";//铭文等级
    private String inscriptionNum_c = "";//铭文等级暂存
    private String inscriptionHeroes = "";//英雄数量
    private String inscriptPeakedness = "";//巅峰赛分数


    public String zldfsfens = "";//巅峰赛分数
    public String zldfsfens_c = "";//巅峰赛分数暂存

    public String jccgameType = "";

    /**
     * The hpjy branch reads this as the toast text when setCJGamenHint returns false.
     */
    String hint = "";

    /**
     * One handler serves every one-value dialog and dispatches on the from tag given when the
     * dialog was created. Each branch either shows a toast and returns with the dialog still open,
     * or dismisses it and pushes text to the fragment. Chained dialogs reuse this listener, so the
     * next step lands back here under its own tag. Integer.parseInt throws NumberFormatException
     * on empty or non-digit text, and the exception leaves click without dismissing. Branches that
     * parse the end value need that value to be numeric too.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment sheetDialog, int index, String result, String from) {

            if ("hyrz".equals(from)) {
                inscriptionNum = result;
                LogUtil.e("inscriptionNum\n" + inscriptionNum + "startareaEntity=" + startareaEntity.toString() +
                        "\nendareaEntity=" + endareaEntity.toString());
                int dj = Integer.parseInt(inscriptionNum);
                // With a "超影" start, the end value is checked instead of the start value. The
                // start label below then shows only "超影", without a value.
                String hintTitle = setHyGamenHint(dj, startareaEntity.getServerName(), startareaEntity.getServerName().equals("超影") ? endareaEntity.getValue() : startareaEntity.getValue());

                // A non-empty hint keeps the dialog open and shows the hint as a toast. Only an
                // empty hint confirms the input.
                if (!TextUtils.isEmpty(hintTitle)) {
                    ToastUtils.showShort(hintTitle);
                } else {
                    sheetDialog.dismiss();
                    if (startareaEntity.getServerName().equals("超影")) {
                        view.selectzl("超影", endareaEntity.getServerName() + endareaEntity.getValue(), from, "已有" + inscriptionNum + "分");
                    } else {
                        view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), from, "已有" + inscriptionNum + "分");
                    }
                }
            } else if ("wwqy".equals(from)) {

                inscriptionNum = result;
                int dj = Integer.parseInt(inscriptionNum);
                // The 1000 cap applies when the start server name is "无畏战魂". Every other start is
                // held to 0-99.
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
                // This test reads the start value, not the server name. When the value is "无畏战魂",
                // the score may not exceed the end value and is shown without the "已有" prefix.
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

                // A "大师" start with a higher target is checked only against the fixed band. A "战神"
                // start with a target other than "战神" gets no range check at all.
                if (startareaEntity.getServerName().equals("大师") && !endareaEntity.getServerName().equals("大师")) {
                    if (!(Integer.parseInt(inscriptionNum) >= 6001 && Integer.parseInt(inscriptionNum) <= 8000)) {
                        ToastUtils.showShort("您填写的分数与段位不符，" + startareaEntity.getServerName() + startareaEntity.getValue() + "分数区间为6001-8000分，请正确填写");
                        return;
                    }
                }
                // This display choice reads the start value, not the server name tested above.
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

                inscriptionNum = result;
                // These labels come from starModel and endModel rather than the area entities, so
                // both models must be set before this dialog confirms.
                String start = starModel.getGradeCheckModel().getSecParentCheckValue() + starModel.getGradeCheckModel().getSecChildCheckValue();
                String end = endModel.getGradeCheckModel().getSecParentCheckValue() + endModel.getGradeCheckModel().getSecChildCheckValue();

                // The "胜点" suffix is added only once, even if the end text already carries it.
                if (end.contains("大师") && !end.contains("胜点")) {
                    end += "胜点";
                }

                if (start.contains("大师")) {
                    view.selectzl(jccgameType + " " + ("大师" + inscriptionNum + "胜点"), end, from, "");
                } else {

                    view.selectzl(jccgameType + " " + start, end, from, "已有" + inscriptionNum + "胜点");
                }

            } else if ("lolsy_p".equals(from)) {
                //胜点

                int sy_p = Integer.parseInt(result);
                // A "大师" start must be strictly below the target value. Other starts are not
                // range-checked in this branch.
                if (startareaEntity.getServerName().equals("大师")) {
                    if (sy_p >= Integer.parseInt(endareaEntity.getValue())) {
                        //大师需要判断当前区间是否高于目标区间
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        return;
                    }
                }
                sheetDialog.dismiss();
                inscriptionNum = result;

                String start = startareaEntity.getServerName();
                String end = endareaEntity.getServerName();
                // When both ends are "钻石", name and value are joined directly with a trailing
                // space. A higher end puts a space between name and value and adds "胜点".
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

                // A start tier containing "传说" continues the table below from 4000 and must stay
                // strictly below the target value. For example, a target of 4500 accepts
                // 4000-4499.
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
                String endStart = "0".equals(result) ? "" : " ";

                if (startareaEntity.getServerName().contains("传说")) {
                    view.selectzl(start, end + endareaEntity.getValue() + endStart, from, restart);
                } else {
                    view.selectzl(start + startareaEntity.getValue(), end + endareaEntity.getValue() + endStart, from, restart);
                }

            } else if ("syrzsm".equals(from)) {

                sheetDialog.dismiss();
                // The value is stored as entered, without parsing.
                hyrz = result;
                view.setCliclroleInfo("忍者数目" + result, from);
            } else if ("wzry1".equals(from)) {
                int num1 = Integer.parseInt(result);
                if (num1 < 1 || num1 > 150) {
                    ToastUtils.showLong("请输入铭文等级1-150");
                } else {
                    sheetDialog.dismiss();
                    // The level is staged in inscriptionNum_c and copied to inscriptionNum only
                    // when the hero-count step confirms. If that step is never confirmed, the
                    // previous level stays in place.
                    inscriptionNum_c = result;

                    TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry2", "英雄数量")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry2");

                }
            } else if ("wzry1_v10".equals(from)) {
                int num1 = Integer.parseInt(result);
                // The score is checked to 0-99 and shown, but inscriptionNum is not updated.
                if (num1 < 0 || num1 > 99) {
                    ToastUtils.showLong("请输入当前分数0-99");
                } else {
                    sheetDialog.dismiss();
                    view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), from, "已有" + (num1) + "分");
                }
            } else if ("wzry2".equals(from)) {
                //王者荣耀 铭文等级 英雄数目

                sheetDialog.dismiss();
                // This copies whatever is staged, which is the last level accepted by a wzry1 or
                // wzry_mf step.
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = result;
                view.setCliclroleInfo("铭文" + inscriptionNum + "级  英雄" + inscriptionHeroes + "个", from);
            } else if ("wzry3".equals(from)) {
                //王者荣耀

                sheetDialog.dismiss();
                view.setleftviewData(result);
            } else if ("wzry3_1".equals(from)) {
                int hh = Integer.parseInt(result);
                if (hh >= 1 && hh <= 150) {
                    sheetDialog.dismiss();
                    inscriptionNum = result;
                    zldfsfens = zldfsfens_c;
                    // The peak score comes before the level here, while the wzry3_4 path puts the
                    // level first.
                    String hint = !TextUtils.isEmpty(zldfsfens) ? "巅峰赛" + zldfsfens + "分 " : "";
                    view.setCliclroleInfo(hint + "铭文" + inscriptionNum + "级", "wzry3_1");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry3_2".equals(from)) {
                LogUtil.e("托管国标1");
                sheetDialog.dismiss();
                // The peak score is staged here and committed to zldfsfens only when the level
                // step accepts a value of 1-150. An empty score drops the 巅峰赛 part of the text.
                zldfsfens_c = result;
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry3_1");
            } else if ("wzry3_3".equals(from)) {
                //王者荣耀 巅峰赛分数
                sheetDialog.dismiss();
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
                // The level is committed at this step, before the peak score is asked for. If the
                // peak dialog is never confirmed, the new level and hero count are kept anyway.
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = result;
                TrurwOneEditDialog.create("当前巅峰赛分数", 0, 5, "wzry_mf2", "请输入巅峰赛分数")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry_mf2");


            } else if ("wzry_mf2".equals(from)) {

                sheetDialog.dismiss();
                inscriptPeakedness = result;
                // The peak score goes straight to zldfsfens, without the staging used by the wzry3
                // paths and without a range check.
                zldfsfens = inscriptPeakedness;
                String hint = !TextUtils.isEmpty(zldfsfens) ? " 巅峰赛" + zldfsfens + "分" : "";

                view.setCliclroleInfo("铭文" + inscriptionNum + "级 英雄数量" + inscriptionHeroes + "个" + hint, from);

            } else if ("lol1".equals(from)) {
                // 胜点参数校验
                String hintTitle = "";
                int lol_sd = Integer.parseInt(result);
                int sd = Integer.parseInt(endareaEntity.getValue()); //右侧区间的值

                // A "大师" start must be below a non-negative target. Here inscriptionNum is stored
                // as "0" rather than the entered value, and no progress note is shown.
                if (startareaEntity.getServerName().contains("大师")) {
                    if (sd < 0 || lol_sd >= sd) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                    inscriptionNum = "0";
                } else {

                    // Below "大师", the current points are bounded to 0-99 and shown as progress.
                    if (lol_sd < 0 || lol_sd > 99) {
                        ToastUtils.showLong("当前胜点必须是0-99");
                        return;
                    }
                    inscriptionNum = result;
                }
                sheetDialog.dismiss();
                String start = startareaEntity.getServerName();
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

                // On false, the toast shows the field hint as it stands. The locals named hint in
                // the 王者荣耀 branches shadow that field and never change it.
                boolean b = setCJGamenHint(result, startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue());
                if (!b) {
                    ToastUtils.showLong(hint);
                    return;
                }

                sheetDialog.dismiss();
                String start = startareaEntity.getServerName();
                // A "王牌" start is shown by its server name alone.
                if (!start.contains("王牌")) {
                    start = startareaEntity.getServerName() + startareaEntity.getValue();
                }
                String end = endareaEntity.getServerName() + endareaEntity.getValue();
                inscriptionNum = result;
                view.selectzl(start, end, from, "已有" + inscriptionNum + "分");

            } else if ("ydzy".equals(from)) {
                String hintTitle = "";
                int wwkh_sd = Integer.parseInt(result);
                int sd = Integer.parseInt(endareaEntity.getValue()); //右侧区间的值

                if (startareaEntity.getServerName().contains("大师")) {
                    if (sd < 0 || wwkh_sd >= sd) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                    // The gap must be at least 40 points. A target of 100 accepts 60 but rejects
                    // 61. The check above already forces the current value below the target, so
                    // the difference is always positive here.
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
                // A value equal to the target is allowed here, unlike in the points branches.
                // inscriptionNum is left unchanged.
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
                String start_value;
                String end_value;
                int end_num;
                boolean b;
                if (endareaEntity.getServerName().contains("传奇")) {
                    // The upper bound passed on is one below the target value, so a target of 1500
                    // allows at most 1499 as the current score. A target that is not "传奇" passes
                    // -1 instead.
                    end_num = Integer.parseInt(endareaEntity.getValue()) - 1;
                    b = setCFHint(startareaEntity.getServerName(), presenters.setCFGamenHint(result, startareaEntity.getValue(), end_num));
                } else {
                    b = setCFHint(startareaEntity.getServerName(), presenters.setCFGamenHint(result, startareaEntity.getValue(), -1));
                }

                // A false result returns with the dialog still open. setCFHint receives the start
                // server name together with the presenter's result.
                if (!b) {
                    return;
                }

                sheetDialog.dismiss();
                inscriptionNum = result;
                start_value = startareaEntity.getServerName().contains("传奇") ? startareaEntity.getServerName() : startareaEntity.getValue();
                end_value = endareaEntity.getServerName().contains("传奇") ? endareaEntity.getServerName() + endareaEntity.getValue() : endareaEntity.getValue();
                view.selectzl(start_value, end_value, from, "已有" + result + "分");
            } else if ("3x3_sc".equals(from)) {

                int awdrtwer = Integer.parseInt(result);
                // This calls the two-argument selectzl, so no start or end label is sent.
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

}
