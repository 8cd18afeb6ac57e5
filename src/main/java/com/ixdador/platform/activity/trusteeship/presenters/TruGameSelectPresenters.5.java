package com.ixdador.platform.activity.trusteeship.presenters;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.presenters.RlsHintPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwNewOneEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TuoGuanOrdinaryPop;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.bean.TgBean;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.listener.MyClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import org.xutils.common.util.LogUtil;

/**
 * Drives the fragment's choice popups. Chained popups pass values to their follow-up step through
 * fields such as olddw, winnerNum, jccgameType and wwqyDw, so each field must be set before the
 * next popup opens.
 */
public class TruGameSelectPresenters {

    private TruGameSelectFragment view;

    private List<TgBean> tgBeanList;
    private List<TgBean> tgBeanList2;

    private List<String> needsWheeldatas;
    private List<String> needsWheeldatas2;
    private List<String> lastjccWheeldatas;
    private List<String> screenings2;

    private ArrayList<String> list;
    private List<String> gameModejccDatas;
    private String olddw = "";
    private String winnerNum = "";
    public int orderType = 1;
    public int duancang = 0;
    public String jccgameType = "";

    private AreaEntity startareaEntity, endareaEntity;
    private String wwqyDw;
    private RlsHintPresenters presenters;
    private GameTierBean.TierListBean tierListBean2;
    private String styleSwitch = "";
    private int showTag = 0;

    /**
     * 显示选项弹框，选中后按 type 分发处理
     *
     * @param title 弹框标题
     */
    public void showPopDialog(ArrayList<String> s, String title, final String type, final String gameid, final List<GameTierBean.TierListBean> tierListBeanList, final ArrayList<ArrayList<String>> itemFourList, boolean flag_double, int doubType) {
        if (flag_double) {
            tgBeanList = new ArrayList<>();
            for (String bean : s) {
                TgBean tgBean = new TgBean();
                tgBean.setData(bean);
                tgBeanList.add(tgBean);
            }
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

        // doubType 2 shows the second-level list built above from the first non-empty entry of
        // itemFourList. Any other value shows the first-level list built from s.
        List<TgBean> objectList = doubType == 2 ? tgBeanList2 : tgBeanList;
        TuoGuanOrdinaryPop.bulid().addParams(title, objectList).setPopClickListener(new MyClickListener<TgBean>() {
            @Override
            public void onClick(TgBean tBean, int pos) {
                LogUtil.e("托管样式3:" + tBean.getData()+","+type);
                if ("ordertype".equals(type)) {
                    // Position 0 maps to 1, position 1 maps to 2, and anything else maps to 3, so
                    // orderType always stays between 1 and 3.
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
                    // This is stored before the nested popup opens because the "lol_d_c" step
                    // reads olddw to build its text.
                    olddw = tBean.getData();
                    // The choices are copied into a new list so the nested popup never receives
                    // the field list itself.
                    ArrayList<String> wheeldatas = new ArrayList<>();
                    // styleSwitch "1" selects the second set of match counts.
                    if (styleSwitch.equals("1")) {
                        wheeldatas.addAll(needsWheeldatas2);
                    } else {
                        wheeldatas.addAll(needsWheeldatas);
                    }
                    showPopDialog(wheeldatas, "需要打的场次", "lol_d_c", gameid, tierListBeanList, itemFourList, false, -1);
                } else if ("lol_d_c".equals(type)) {
                    view.selectzl(olddw + " 定位赛 " + tBean.getData(), type);
                } else if ("needcang".equals(type)) {
                    // For gameid "100", server name and value are joined with no space. Other
                    // games get one space.
                    String share = gameid.equals("100") ? "" : " ";
                    if (startareaEntity.getValue().equals("大师（包含大师")) {
                        // The choice is read from needsWheeldatas by position, so the shown
                        // options must follow its order.
                        view.selectCang("大师 陪练" + needsWheeldatas.get(pos));
                    } else {
                        view.selectCang(startareaEntity.getServerName() + share + startareaEntity.getValue() + " 陪练" + needsWheeldatas.get(pos));
                    }
                } else if ("lol2".equals(type)) {
                    // The chosen position serves as the win count. In "lol2_1" it is joined with
                    // the loss position, so picks 2 then 1 give "晋级赛已2胜1负".
                    winnerNum = "" + pos;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                    ArrayList<String> wheeldatas2 = new ArrayList<>();
                    wheeldatas2.addAll(screenings2);
                    showPopDialog(wheeldatas2, "当前负场", "lol2_1", gameid, tierListBeanList, itemFourList, false, -1);
                } else if ("lol2_1".equals(type)) {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + pos + "负", type,"");
                } else if ("lol3".equals(type)) {
                    // pos indexes tierListBeanList directly, so the options shown must be in the
                    // same order as that list.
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
                    // s here is the list passed into the nested call, so pos indexes the match
                    // counts just shown.
                    view.selectzl(olddw + " 定位赛" + s.get(pos), type);
                } else if ((type.contains("d5rg_pw"))) {
                    jccgameType = tBean.getData();
                    newShowDan(126);
                } else if (type.contains("loljcc")) {
                    if ("loljcc_p".equals(type)) {
                        jccgameType = gameModejccDatas.get(pos);
                        newShowDan(239);
                    } else if ("loljcc_d".equals(type)) {
                        LogUtil.e("托管样式loljcc_d");
                        jccgameType = gameModejccDatas.get(pos);
                        ArrayList<String> newDw = new ArrayList<>();
                        newDw.addAll(lastjccWheeldatas);
                        // This produces "loljcc_d_next", which the branch below handles as the
                        // second step.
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
                    // Once a time is chosen, the current and target power input dialog opens, with
                    // the hint limiting values to 1-20000.
                    TrurwEditDialog.create("请输入当前战力,限1-20000", "请输入目标战力", "当前战力", "目标战力", "wzrygb").setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "wzrygb");

                } else {
                    LogUtil.e("托管样式66");
                    // These option texts are matched before any gameid or type check, so they win
                    // for every game.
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
                        // Input is capped at 6 insurance slots, and 0 means no insurance.
                        TrurwNewOneEditDialog.create("保险格数", 0, 1, type, "请输入1-6保险格数,无保险填0").setInputMaxvalue(6)
                                .setdatacp(tBean.getData()).setinputMaxhindmsg("请输入1-6保险格数,无保险填0")
                                .setmChooseListener(mnewChooseListener).show(view.getChildFragmentManager(), type);
                    } else if ("sjz_dj".equals(type)) {
                        TrurwNewOneEditDialog.create("保险格数", 0, 1, type, "请输入1-6保险格数,无保险填0").setInputMaxvalue(6)
                                .setdatacp(tBean.getData()).setinputMaxhindmsg("请输入1-6保险格数,无保险填0")
                                .setmChooseListener(mnewChooseListener).show(view.getChildFragmentManager(), type);
                    } else {
                        // showTag is reset so that a tag from an earlier pick does not carry into
                        // a plain selection.
                        showTag = 0;
                        view.setOptionsValues(pos, 0, type);
                    }
                }
            }
        }).show(view.getAppFragmentManager(), "");
    }


}
