package com.ixdador.platform.activity.trusteeship.presenters;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwOneEditDialog;
import com.ixdador.platform.activity.trusteeship.entity.GameTypeMessageModel;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TruGameSelectPresenters {
    private TruGameSelectFragment view;

    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private ArrayList<String> list;
    private AreaEntity startareaEntity;
    private AreaEntity endareaEntity;

    /**
     * Within this class the value is only ever set to "0", in the "loljcc_p" branch with no points
     * input.
     */
    private String inscriptionNum = "";

    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;

    /**
     * This string is used as the prefix of the current-tier text in the "loljcc_p" branch when no
     * points input is needed.
     */
    public String jccgameType = "";


    private void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> TierList, String gameid, String here, String gameType) {
        // A null list shows no popup and logs no click event.
        if (TierList == null) return;
        ReleaseScreenPopup releaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_61");
        List<GameTierBean.TierListBean> wStringlist = null;
        // For game ids "133" and "156" the popup lists TargetDuanTierList and ignores the TierList
        // argument. For every other id it lists TierList.
        if (gameid.equals("133") || gameid.equals("156")) {
            wStringlist = TargetDuanTierList;
        } else {
            wStringlist = TierList;
        }
        wStringlist = wzlist(wStringlist, gameType);
        // The stored target positions are passed back in, so each opening starts from the last
        // accepted pick. The first opening uses 0, 0 and -1. The last argument is 1 only for
        // "lolsy_x".
        releaseScreenPopup.setDuanPopData(4, gameid,
                wStringlist,
                selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos,
                "", selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos,
                gameType.equals("lolsy_x") ? 1 : 0
        );
        releaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity item, String s, int leftPos, int rihtPos, int rihtItemPos) {
                // The popup reports its pick as "serverName/value", such as "大师/40", which gives
                // server name "大师" and value "40". Anything after the second part is ignored. With
                // fewer than two parts the user sees a toast and no field changes.
                String[] split = s.split("/");
                if (!(split.length > 1)) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                item.setValue(split[1]);
                item.setServerName(split[0]);
                // The target positions and endareaEntity are saved before compareDuan runs, so a
                // choice that compareDuan rejects is still what the popup shows as selected next
                // time.
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rihtPos;
                selectTargetDuanRihtItemPos = rihtItemPos;

                endareaEntity = item;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_77");
                if (!compareDuan("", "", 1, gameid)) return;
                if ("loljcc_p".equals(gameType)) {
                    // endareaEntity's value must parse as an int here. A current tier starting
                    // with "大师" needs a target of at least 40 points.
                    if (startareaEntity.getServerName().startsWith("大师") &&
                            Integer.parseInt(endareaEntity.getValue()) < 40) {
                        ToastUtils.showLong("当前段位与目标段位差距不能低于40胜点");
                        return;
                    }
                    GameTypeMessageModel msgm = GameTypeMessageModel.checkGameMessage(239,
                            startareaEntity.getServerName(), endareaEntity.getValue(),
                            selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                    // A max value of -1 means no points input is needed. The order finishes at
                    // once with the current tier "大师0胜点". For example, a target of "大师" with value
                    // "100" becomes "大师100胜点".
                    if (msgm.getMaxvalue() == -1) {
                        inscriptionNum = "0";
                        String s1 = "大师" + inscriptionNum + "胜点";
                        String tsNmae2 = endareaEntity.getServerName() + endareaEntity.getValue();

                        view.selectzl(jccgameType + " " + s1, tsNmae2 + "胜点", gameType, "");
                        return;
                    }
                    // Only this branch sets an input maximum on the dialog. The entered number is
                    // handled by oneInputclick.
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
                    // The numbers are compared through getNum only when both tiers are exactly
                    // "大师", and the start must be strictly lower. Other pairs pass without a
                    // check. The text sent on uses the raw values, not the getNum results.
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
                    // The length limit of 2 matches the 0-99 range in the prompt.
                    TrurwOneEditDialog.create("当前分数", 0, 2, "wzry1_v10",
                                    "请输入当前分数0-99")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry1_v10");
                } else if ("qqfcsy".equals(gameType)) {
                    // If the current tier name contains "车神", a current score is asked for first.
                    // Otherwise the order finishes directly.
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
                        // "分" is appended only when the target text contains "车神". For example,
                        // "车神" with "500" becomes "车神500分".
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
        // The popup is shown under an empty fragment tag.
        releaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    /**
     * 宝典等级
     */
    public void initTrurwEditDialog(String gameid) {


        // Both levels must be whole numbers from 1 to 150 inclusive. dismiss runs only after both
        // checks pass, so on a failed check the dialog stays open for correction.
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
                    // For example, current "10" and target "20" give "宝典 10级-20级".
                    String dl = currentEditstr + "级-" + targetEditstr + "级";
                    view.selectGrade("宝典 " + dl, selectGameId);
                }).show(view.getChildFragmentManager(), gameid);

    }

    public void initd5rgEditDialog() {
        TrurwEditDialog.create("请输入当前认知分",
                "请输入目标认知分", "当前认知分", "目标认知分", "")
                .setmChooseListener((dialog, index, currentEditstr, targetEditstr, f) -> {
                    int currentNumber = Integer.parseInt(currentEditstr);
                    int targetNumber = Integer.parseInt(targetEditstr);
                    // Both scores must be from 1 to 30000 inclusive. The current score is checked
                    // before the target score, so only the first failing message is shown.
                    if (currentNumber < 1 || currentNumber > 30000) {
                        ToastUtils.showLong("当前认知分必须在1-30000之间");
                        return;
                    }
                    if (targetNumber < 1 || targetNumber > 30000) {
                        ToastUtils.showLong("目标认知分必须在1-30000之间");
                        return;
                    }
                    // The target must exceed the current score by at least 20. Current 100 with
                    // target 119 is rejected, and 120 is accepted.
                    if (targetNumber - currentNumber < 20) {
                        ToastUtils.showLong("目标认知分必须大于当前认知分20");
                        return;
                    }
                    dialog.dismiss();

                    String startGame = "认知分";
                    String startNum = "" + currentEditstr;
                    String endGame = "认知分";
                    String endNum = "" + targetEditstr;
                    // This passes, for example, "认知分100" and "认知分120" with an empty game type and
                    // an empty fourth argument.
                    view.selectzl(startGame + startNum, endGame + endNum, "", "");
                }).show(view.getChildFragmentManager(), "");
    }
}
