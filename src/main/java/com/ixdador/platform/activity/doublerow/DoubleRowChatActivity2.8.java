/*
 * Turns numeric team-up preferences into a readable marquee line for a chat room, and handles
 * sending gifts. getMarqueeData reads the modify* fields and picks label tables by gameId. It maps
 * each id, or each slash-separated set of ids, to labels, joins them with "、" and shows the result
 * in tv_scrollView; when type is "1" it also broadcasts the text through the presenter. The gift
 * flow starts in getMemberList, which loads room members and either opens the gift dialog through
 * getGiftList or refreshes the people in it. The sendGift event handler then stores the gift's
 * SVGA data, sends a gift message and posts local chat lines. The mar* fields, giftTime and
 * giftDialog are state that carries over between these calls.
 */
package com.ixdador.platform.activity.doublerow;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.charroom.view.SvgaPlayer;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.dialog.ChartShowSettingNewPop;
import com.ixdador.platform.activity.doublerow.dialog.GiftDialog;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.activity.doublerow.entity.GiftSendData;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.entity.RoomName;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.ScrollingTextView;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.DltGiveGiftMsg;
import java.util.Arrays;
import java.util.List;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements InputTextMsgDialog.OnTextSendListener and ResultListener, so instances are handed to
 * those callers directly; the ViewInject fields refer to ids in the ContentView layout.
 */
@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {



    /**
     * getMarqueeData uses it to broadcast the marquee text, and sendGift uses it to send the gift
     * message.
     */
    private VoiceRoomPresenter2 presenter;

    private ChartShowSettingNewPop chartShowSettingNewPop;

    /**
     * Container of the marquee; getMarqueeData and marqee2 make it visible in both type branches.
     */
    @ViewInject(R.id.rl_zm)
    RelativeLayout rlZm;

    /**
     * Host view passed to SvgaPlayer.create the first time sendGift runs.
     */
    @ViewInject(R.id.rl_svga)
    View rl_svga;

    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView;

    /**
     * modifyMode picks the mode label (at position modifyMode + 1) and, for game "156", which
     * segment table to read; modifyRank values 2 to 5 pick the team-size label.
     */
    private int modifyMode, modifyRank;
    /**
     * Slash-separated index strings such as "2/4" into the label tables, where "0" alone means no
     * preference; getMarqueeData parses them with Integer.parseInt, so non-numeric text throws
     * NumberFormatException there.
     */
    private String modifuRequire, modifySegments, modifyPositions, modifyZoneserverid;

    private List<SmallTalkData.Result> list;

    private String roomId = "";
    private String token;
    private String channel;
    /**
     * Compared with "1" to choose plain marquee text plus broadcasting; any other value, including
     * the empty default, gets the prefixed text and no broadcast.
     */
    private String type = "";
    /**
     * Selects the label tables in getMarqueeData; the empty default or an unlisted id matches no
     * case and leaves the tables as they were.
     */
    private String gameId = "";
    /**
     * 组排游戏列表
     */
    private List<String> zoneList2;
    /**
     * Filled per game by the switch in getMarqueeData; a label's list position equals the id
     * stored in the modify* fields.
     */
    private List<String> segmentList2;
    private List<String> segmentList3;
    private List<String> modeList2;
    private List<String> wayList2;
    private List<String> peopleList2;
    private List<String> askList2;

    //跑马灯
    private String marsegment = "";
    /**
     * Each mar* piece is overwritten only on the branch that matches the current input, so a piece
     * not touched in this call keeps its text from an earlier call.
     */
    private String marZone = "";
    private String marMode = "";
    private String marWay = "";
    private String marPeople = "";
    private String marAsk = "";
    /**
     * The joined text shown in tv_scrollView and, for type "1", sent as a room message.
     */
    private String marquee = "";

    /**
     * 房间名
     *
     * @param res
     */
    private void showRoomName(List<RoomName.Result> res) {
        // Only delegates; chartShowSettingNewPop must already be assigned, since this method does
        // not create it.
        chartShowSettingNewPop.showRoomName(res);
    }





    /**
     * 获取跑马灯数据
     */
    private void getMarqueeData(int result) {
        // The switch only assigns tables, and the lookups below read the tables for the current
        // gameId; the lists are fixed-size Arrays.asList views, and game "156" gets two segment
        // tables that modifyMode chooses between later.
        switch (gameId) {
            case "100":
                segmentList2 = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者");
                modeList2 = Arrays.asList("单双排", "灵活组排");
                wayList2 = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                peopleList2 = Arrays.asList("双排", "三排", "五排");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "107":
                zoneList2 = Arrays
                        .asList("不限", "QQ区", "微信区");
                segmentList2 = Arrays
                        .asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者", "无双王者", "荣耀王者", "传奇王者");
                peopleList2 = Arrays.asList("双排", "三排", "五排");
                wayList2 = Arrays
                        .asList("不限", "发育路", "对抗路", "中路", "打野", "游走");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "养猪-速推流", "心态稳素质局", "历史国服来");
                break;
            case "124":
                zoneList2 = Arrays
                        .asList("不限", "QQ区", "微信区");
                segmentList2 = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "星钻", "皇冠", "王牌", "战神");
                peopleList2 = Arrays.asList("双排", "四排");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "156":
                zoneList2 = Arrays
                        .asList("不限", "QQ区", "微信区");
                segmentList2 = Arrays
                        .asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                segmentList3 = Arrays
                        .asList("不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
                modeList2 = Arrays.asList("排位赛", "峡谷之巅");
                wayList2 = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                peopleList2 = Arrays.asList("双排", "三排", "五排");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
        }
        // Game "100" has no zone table, so zone is skipped for it; for the other games "0" clears
        // the zone, any other id selects that list position, and an out-of-range id leaves marZone
        // unchanged.
        if (!gameId.equals("100")) {
            if (modifyZoneserverid.equals("0")) {
                marZone = "";
            } else {
                for (int j = 0; j < zoneList2.size(); j++) {
                    if (Integer.parseInt(modifyZoneserverid) == j) {
                        marZone = zoneList2.get(j);
                    }
                }
            }
        }

        //segment段位
        if (TextUtils.isEmpty(modifySegments)) {
            // An empty segment string ends the method here, so mode, position, team size,
            // requirement and the displayed marquee all keep their previous values.
            return;
        } else {
            if (gameId.equals("156")) {
                // For game "156", modifyMode 1 reads segmentList2 and every other mode reads
                // segmentList3.
                if (modifyMode == 1) {
                    // The outer loop walks the table, so labels come out in table order, not input
                    // order. Example with segmentList2 and "4/2": j=2 appends "青铜 " and j=4
                    // appends "黄金 ", giving "青铜/黄金". Ids beyond the table are skipped, and a
                    // repeated id appends its label twice.
                    if (modifySegments.contains("/")) {
                        StringBuffer segmentBuffer = new StringBuffer();
                        String[] segmentId = modifySegments.split("/");
                        for (int j = 0; j < segmentList2.size(); j++) {
                            for (int k = 0; k < segmentId.length; k++) {
                                if (j == Integer.parseInt(segmentId[k])) {
                                    segmentBuffer.append(segmentList2.get(j) + " ");
                                }
                            }
                        }
                        // Trimming first drops the trailing space, so the replace puts "/" only
                        // between labels.
                        String segment = segmentBuffer.toString().trim();
                        segment = segment.replace(" ", "/");
                        marsegment = segment;
                    } else {
                        // A single "0" clears the segment; any other single id selects one label,
                        // and an out-of-range id leaves marsegment unchanged.
                        if (modifySegments.equals("0")) {
                            marsegment = "";
                        } else {
                            for (int j = 0; j < segmentList2.size(); j++) {
                                if (j == Integer
                                        .parseInt(modifySegments)) {
                                    marsegment = segmentList2.get(j);
                                }
                            }
                        }
                    }
                } else {
                    if (modifySegments.contains("/")) {
                        StringBuffer segmentBuffer = new StringBuffer();
                        String[] segmentId = modifySegments.split("/");
                        for (int j = 0; j < segmentList3.size(); j++) {
                            for (int k = 0; k < segmentId.length; k++) {
                                if (j == Integer.parseInt(segmentId[k])) {
                                    segmentBuffer.append(segmentList3.get(j) + " ");
                                }
                            }
                        }
                        String segment = segmentBuffer.toString().trim();
                        segment = segment.replace(" ", "/");
                        marsegment = segment;
                    } else {
                        if (modifySegments.equals("0")) {
                            marsegment = "";
                        } else {
                            for (int j = 0; j < segmentList3.size(); j++) {
                                if (j == Integer
                                        .parseInt(modifySegments)) {
                                    marsegment = segmentList3.get(j);
                                }
                            }
                        }
                    }
                }
            } else {
                // Games other than "156" use the same slash and "0" rules, always against
                // segmentList2.
                if (!TextUtils.isEmpty(modifySegments)) {
                    if (modifySegments.contains("/")) {
                        StringBuffer segmentBuffer = new StringBuffer();
                        String[] segmentId = modifySegments.split("/");
                        for (int j = 0; j < segmentList2.size(); j++) {
                            for (int k = 0; k < segmentId.length; k++) {
                                if (j == Integer.parseInt(segmentId[k])) {
                                    segmentBuffer.append(segmentList2.get(j) + " ");
                                }
                            }
                        }
                        String segment = segmentBuffer.toString().trim();
                        segment = segment.replace(" ", "/");
                        marsegment = segment;
                    } else {
                        if (modifySegments.equals("0")) {
                            marsegment = "";
                        } else {
                            for (int j = 0; j < segmentList2.size(); j++) {
                                if (j == Integer
                                        .parseInt(modifySegments)) {
                                    marsegment = segmentList2.get(j);
                                }
                            }
                        }
                    }
                }
            }
        }

        //mode模式
        if (gameId.equals("100") || gameId.equals("156")) {
            // The mode label sits at position modifyMode + 1: modifyMode 0 selects "灵活组排" for game
            // "100" and "峡谷之巅" for game "156". Other games skip mode, so marMode keeps any earlier
            // value.
            for (int j = 0; j < modeList2.size(); j++) {
                if ((modifyMode + 1) == j) {
                    marMode = modeList2.get(j);
                }
            }
        }

        //位置
        if (gameId.equals("124")) {
        } else {
            // Game "124" has no position table and skips this step. An empty modifyPositions
            // leaves marWay unchanged; otherwise the same slash and "0" rules as for segments
            // apply, against wayList2.
            if (TextUtils.isEmpty(modifyPositions)) {
            } else {
                if (modifyPositions.contains("/")) {
                    StringBuffer wayBuffer = new StringBuffer();
                    String[] wayId = modifyPositions.split("/");
                    for (int j = 0; j < wayList2.size(); j++) {
                        for (int k = 0; k < wayId.length; k++) {
                            if (j == Integer
                                    .parseInt(wayId[k])) {
                                wayBuffer.append(wayList2.get(j) + " ");
                            }
                        }
                    }
                    String way = wayBuffer.toString().trim();
                    way = way.replace(" ", "/");
                    marWay = way;
                } else {
                    if (modifyPositions.equals("0")) {
                        marWay = "";
                    } else {
                        for (int j = 0; j < wayList2.size(); j++) {
                            if (j == Integer
                                    .parseInt(modifyPositions)) {
                                marWay = wayList2.get(j);
                            }
                        }
                    }
                }
            }
        }

        //通过id找到对应的值人数
        if (modifyRank == 2) {
            // Team size comes straight from the number, not from peopleList2; values outside 2 to
            // 5 leave marPeople as it was.
            marPeople = "双排";
        } else if (modifyRank == 3) {
            marPeople = "三排";
        } else if (modifyRank == 4) {
            marPeople = "四排";
        } else if (modifyRank == 5) {
            marPeople = "五排";
        }

        //通过id找到对应的值-陪玩要求
        if (modifuRequire.contains("/")) {
            // modifuRequire is read without an emptiness check, so it must be non-null here. Game
            // "107" maps every id through askList2, whose nine entries cover ids 0 to 8.
            if (gameId.equals("107")) {
                StringBuffer askBuffer = new StringBuffer();
                String[] askId = modifuRequire.split("/");
                for (int j = 0; j < askList2.size(); j++) {
                    for (int k = 0; k < askId.length; k++) {
                        if (j == Integer.parseInt(askId[k])) {
                            askBuffer.append(askList2.get(j) + " ");
                        }
                    }
                }
                String ask = askBuffer.toString().trim();
                ask = ask.replace(" ", "/");
                marAsk = ask;
            } else {
                StringBuffer askBuffer = new StringBuffer();
                String[] askId = modifuRequire.split("/");
                for (int j = 0; j < askList2.size(); j++) {
                    for (int k = 0; k < askId.length; k++) {
                        // For the other games, id 7 maps to the fixed label "心态稳素质局" instead of a
                        // list position. The j == 0 guard appends it once per occurrence and at
                        // the front. Example for game "100" with "1/7": j=0 appends the fixed
                        // label, j=1 appends "社恐不开麦", giving "心态稳素质局/社恐不开麦".
                        if (Integer.parseInt(askId[k]) == 7) {
                            // id 7 lies outside the list; append it only once
                            if (j == 0) {
                                askBuffer.append("心态稳素质局 ");
                            }
                        } else if (j == Integer.parseInt(askId[k])) {
                            askBuffer.append(askList2.get(j) + " ");
                        }
                    }
                }
                String ask = askBuffer.toString().trim();
                ask = ask.replace(" ", "/");
                marAsk = ask;
            }
        } else {
            if (gameId.equals("107")) {
                if (modifuRequire.equals("0")) {
                    marAsk = "";
                } else {
                    for (int j = 0; j < askList2.size(); j++) {
                        if (j == Integer.parseInt(modifuRequire)) {
                            marAsk = askList2.get(j);
                        }
                    }
                }
            } else {
                if (modifuRequire.equals("0")) {
                    marAsk = "";
                } else {
                    for (int j = 0; j < askList2.size(); j++) {
                        // A single id 7 also yields the fixed label; it is checked on every pass,
                        // so the list size does not matter.
                        if (Integer.parseInt(modifuRequire) == 7) {
                            marAsk = "心态稳素质局";
                        } else if (j == Integer.parseInt(modifuRequire)) {
                            marAsk = askList2.get(j);
                        }
                    }
                }
            }
        }

        if (gameId.equals("100")) {
            // Game "100" hands off to getZone2 with these arguments and neither builds nor shows
            // the marquee here.
            getZone2(100, 2, 1);
        } else {
            // Pieces are appended in a fixed order: zone, mode, team size, segment, requirement,
            // position. Every non-empty piece except the position gets a trailing "、".
            StringBuilder zoneBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(marZone)) {
                zoneBuilder.append(marZone + "、");
            }
            if (!TextUtils.isEmpty(marMode)) {
                zoneBuilder.append(marMode + "、");
            }
            if (!TextUtils.isEmpty(marPeople)) {
                zoneBuilder.append(marPeople + "、");
            }
            if (!TextUtils.isEmpty(marsegment)) {
                zoneBuilder.append(marsegment + "、");
            }
            if (!TextUtils.isEmpty(marAsk)) {
                zoneBuilder.append(marAsk + "、");
            }
            if (!TextUtils.isEmpty(marWay)) {
                zoneBuilder.append(marWay);
            }
            String marqueeData = zoneBuilder.toString();
            // split drops trailing empty strings, so "QQ区、" gives one element and the marquee
            // becomes "QQ区"; an empty builder gives [""] and an empty marquee.
            String[] split = marqueeData.split("、");
            if (split.length == 1) {
                marquee = split[0].replace("、", "");
            } else {
                if (split.length == 0) {
                    marquee = marqueeData;
                } else {
                    // With several pieces, swapping "、" for spaces, trimming and swapping back
                    // removes only the trailing separator: "QQ区、双排、黄金、" becomes "QQ区、双排、黄金". This
                    // holds only while no label contains a space.
                    marquee = marqueeData.replace("、", " ").trim().replace(" ", "、");
                }
            }

            // Type "1" shows the bare text; any other type shows it prefixed with "房主想找 : ".
            if (type.equals("1")) {
                rlZm.setVisibility(View.VISIBLE);
                tv_scrollView.setText(marquee);
            } else {
                rlZm.setVisibility(View.VISIBLE);
                tv_scrollView.setText("房主想找 : " + marquee);
            }

            // Only type "1" broadcasts, passing 2 as the second argument of sendRoomTextMsg.
            if (type.equals("1") && presenter != null) {
                presenter.sendRoomTextMsg(marquee, 2);
            }
        }
    }

    /**
     * Shows the given text under the same type rule as getMarqueeData, but sends nothing and
     * changes no mar* field.
     */
    public void marqee2(String zero) {
        if (type.equals("1")) {
            rlZm.setVisibility(View.VISIBLE);
            tv_scrollView.setText(zero);
        } else {
            rlZm.setVisibility(View.VISIBLE);
            tv_scrollView.setText("房主想找 : " + zero);
        }
    }

    private List<GiftData.Result> giftList;
    private GiftDialog giftDialog;
    private SvgaPlayer svgaDialog;

    /**
     * 获取成员列表
     *
     * @param type 0礼物 1麦上人员
     */
    public void getMemberList(int type) {
        // The type parameter shadows the String field of the same name, so the branch below tests
        // the argument. Errors, cancellation and a return code other than 1 are all ignored, so
        // the caller sees nothing happen.
        Http.ChatRoomDetail(roomId, channel, token,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        RoomDetail roomDetail = GsonTools.changeGsonToBean(result, RoomDetail.class);
                        if (roomDetail.getReturnCode() == 1) {
                            List<RoomDetail.Result1> result1 = roomDetail.getResult1();

                            // 0 opens the gift dialog with the fetched members; any other value
                            // refreshes the people in the existing dialog.
                            if (type == 0) {
                                getGiftList(result1);
                            } else {
                                setPeopleData(result1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Time of the last sendGift with gift type 2, or 0 before any such gift; it is passed to
     * GiftDialog.create when the dialog opens.
     */
    private long giftTime;

    private long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取礼物列表
     */
    private void getGiftList(final List<RoomDetail.Result1> result1) {
        // Requests gifts with argument 1; an empty response body opens no dialog.
        Http.getGiftList(1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排礼物:" + result);
                if (!TextUtils.isEmpty(result)) {
                    GiftData giftData = GsonTools.changeGsonToBean(result, GiftData.class);
                    giftList = giftData.getResult();
                    giftDialog = new GiftDialog();
                    // The members from getMemberList go in with the gifts and giftTime, and the
                    // dialog is shown on the app fragment manager with an empty tag.
                    GiftDialog.create(0, result1, giftList, giftTime, DoubleRowChatActivity2.this).show(getAppFragmentManager(), "");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * giftDialog is assigned only in getGiftList, so getMemberList(0) must have succeeded before
     * any call that reaches this method.
     */
    public void setPeopleData(List<RoomDetail.Result1> result1) {
        giftDialog.refreshPeople(result1);
    }


    /**
     * 发送礼物/送礼
     *
     * @param sendGift
     */
    @Subscriber(tag = "sendGift")
    private void sendGift(GiftSendData sendGift) {
        // Runs when an event tagged "sendGift" is posted on the simple eventbus. All steps share
        // one try block, so an exception at any step skips the rest and is only printed.
        try {
            // The player is created once, bound to rl_svga, and reused for later gifts.
            if (svgaDialog == null)
                svgaDialog = SvgaPlayer.create(DoubleRowChatActivity2.this, rl_svga);
            int giftId = sendGift.getGiftId();
            String giftSvg = sendGift.getGiftSvg();
            String acceptName = sendGift.getAcceptName();
            int giftNum = sendGift.getGiftNum();
            String sendUserName = sendGift.getSendUserName();
            String giftName = sendGift.getGiftName();
            // Only gift type 2 updates giftTime, which the next opening of the gift dialog
            // receives.
            if (sendGift.getGiftType() == 2) {
                giftTime = getCurrentTimeInMillis();
            }
            // The SVGA data is stored under the gift id converted to a string key.
            svgaDialog.put(giftId + "", giftSvg);

            // Spaces are removed from both names before they reach the outgoing message and the
            // chat lines, so "a, b" becomes "a,b".
            String acceptName1 = acceptName.replaceAll(" ", "");
            String sendUserName1 = sendUserName.replaceAll(" ", "");

            DltGiveGiftMsg dltGiveGiftMsg = new DltGiveGiftMsg();
            dltGiveGiftMsg.setAcceptName(acceptName1);
            dltGiveGiftMsg.setGiftName(giftName);
            dltGiveGiftMsg.setGiftNum(giftNum);
            dltGiveGiftMsg.setSendName(sendUserName1);
            dltGiveGiftMsg.setSvgData(giftSvg);
            dltGiveGiftMsg.setSvgId(giftId + "");

            // The gift message goes out before any local chat line is built.
            presenter.senGiftMsg(dltGiveGiftMsg);

            // A comma-separated recipient string yields one type 5 chat line per name. For
            // example, "a,b" with giftNum 3 posts "sender 赠送 a giftNamex3" and the same line for
            // b.
            String split[] = acceptName1.split(",");
            if (split.length == 1) {
                MessageData messageData = new MessageData();
                messageData.setFz(false);
                messageData.setType(5);
                messageData.setNickName("");
                // The "x" plus count suffix is added only when more than one gift is sent.
                if (giftNum == 1) {
                    messageData.setContent(sendUserName1 + " 赠送 " + acceptName1 + " " + giftName);
                } else {
                    messageData.setContent(sendUserName1 + " 赠送 " + acceptName1 + " " + giftName + "x" + giftNum);
                }
                setMessageData(messageData);
            } else {
                for (String s : split) {
                    MessageData messageData = new MessageData();
                    messageData.setFz(false);
                    messageData.setType(5);
                    messageData.setNickName("");
                    if (giftNum == 1) {
                        messageData.setContent(sendUserName1 + " 赠送 " + s + " " + giftName);
                    } else {
                        messageData.setContent(sendUserName1 + " 赠送 " + s + " " + giftName + "x" + giftNum);
                    }
                    setMessageData(messageData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RoomDetail.Result1 result1;
}
