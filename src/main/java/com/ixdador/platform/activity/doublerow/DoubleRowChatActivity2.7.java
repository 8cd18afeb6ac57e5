/*
 * Builds the option rows for a team-up settings popup and the marquee text that announces a room's
 * search criteria. initCreatData recreates the DoubleData row lists and loads the label lists for
 * gameId. common3 turns each label list into rows with the first row checked, and in edit mode the
 * saved modify* values then override those checks. Game "100" needs its server list before the
 * popup can open, so getZone2 fetches it over HTTP and then either opens the popup or, with modify
 * 2, rebuilds and shows the marquee from the mar* strings. All of these steps share the activity's
 * fields, so serverList must be created, as initCreatData does, before getZone2 appends to it.
 */
package com.ixdador.platform.activity.doublerow;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.entity.DoubleData;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.entity.ZoneData2;
import com.ixdador.platform.bean.GameDeviceData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.ScrollingTextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Each method here works only through the shared fields below, so the order of calls matters more
 * than any return value.
 */
@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {

    /**
     * Compared with "1" in getZone2. For "1" the marquee is shown bare and also sent to the room;
     * for any other value it is shown with the room-owner prefix and is not sent.
     */
    private String type = "";
    /**
     * Selects the per-game option set. The shown code handles "100", "107", "124" and "156", and
     * "100" is the only game whose zones come from the network through getZone2.
     */
    private String gameId = "";
    private String serverName = "";

    @ViewInject(R.id.rl_zm)
    RelativeLayout rlZm; //跑马灯

    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView; //跑马灯

    /**
     * Rebuilt in getZone2 from the mar* pieces, joined by 、 with no trailing separator.
     */
    private String marquee = "";  //跑马灯

    private List<SmallTalkData.Result> list;

    /**
     * Popup rows whose check flag is the current selection. initCreatData recreates them empty and
     * common3 fills them.
     */
    private List<DoubleData> segmentDataList;
    private List<DoubleData> modeDataList;
    private List<DoubleData> peopleDataList;
    private List<DoubleData> wayDataList;
    private List<DoubleData> askDataList;

    /**
     * 区服列表
     */
    private List<ZoneData2> serverList;

    /**
     * Label lists assigned per game in initCreatData. A game's case that omits a list leaves that
     * field as it was, which is null until some case assigns it.
     */
    private List<String> modeList;
    private List<String> segmentList;//段位
    /**
     * Replaces segmentList only for game 156 in edit mode, when modifyMode is not 1.
     */
    private List<String> segmentList1;//段位
    private List<String> peopleList;

    private List<String> wayList;
    private List<String> askList;


    private VoiceRoomPresenter2 presenter;


    /**
     * Display texts of the current choices. getZone2 joins them in the order zone, mode, people,
     * segment, ask, way.
     */
    private String marsegment = "";
    private String marZone = ""; //区服
    private String marMode = "";
    private String marWay = "";
    private String marPeople = "";
    private String marAsk = "";

    /**
     * Saved settings used in edit mode. Segments, positions and requirement hold zero-based row
     * indices in decimal, several separated by /. modifyMode is one-based and modifyRank is the
     * party size from 2 to 5. modifyZoneserverid matches ZoneData2 ids, where "0" is the 不限 entry.
     */
    private String modifuRequire;
    private int modifyMode;
    private String modifyPositions;
    private int modifyRank;
    private String modifySegments;
    private String modifyZoneserverid;

    /**
     * Turns each label list into DoubleData rows, checks only the first row as the default and
     * appends the rows to lists that initCreatData has just recreated. With modify 1 and game 156,
     * modifyMode picks the segment labels: 1 uses segmentList and anything else uses segmentList1.
     * Segment and people labels are read without a null check, so the game's case must set them;
     * mode, way and ask are skipped when null or empty.
     */
    private void common3(int modify) {
        if (modify == 1) {
            if (gameId.equals("156")) {
                if (modifyMode - 1 == 0) {
                    for (int i = 0; i < segmentList.size(); i++) {
                        DoubleData data = new DoubleData();
                        if (i == 0) {
                            data.setName(segmentList.get(i));
                            data.setCheck(true);
                        } else {
                            data.setName(segmentList.get(i));
                            data.setCheck(false);
                        }
                        segmentDataList.add(data);
                    }
                } else {
                    for (int i = 0; i < segmentList1.size(); i++) {
                        DoubleData data = new DoubleData();
                        if (i == 0) {
                            data.setName(segmentList1.get(i));
                            data.setCheck(true);
                        } else {
                            data.setName(segmentList1.get(i));
                            data.setCheck(false);
                        }
                        segmentDataList.add(data);
                    }
                }
            } else {
                for (int i = 0; i < segmentList.size(); i++) {
                    DoubleData data = new DoubleData();
                    if (i == 0) {
                        data.setName(segmentList.get(i));
                        data.setCheck(true);
                    } else {
                        data.setName(segmentList.get(i));
                        data.setCheck(false);
                    }
                    segmentDataList.add(data);
                }
            }
        } else {
            for (int i = 0; i < segmentList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(segmentList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(segmentList.get(i));
                    data.setCheck(false);
                }
                segmentDataList.add(data);
            }
        }
        if (modeList != null && modeList.size() > 0) {
            //模式
            for (int i = 0; i < modeList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(modeList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(modeList.get(i));
                    data.setCheck(false);
                }
                modeDataList.add(data);
            }
        }

        //排位
        for (int i = 0; i < peopleList.size(); i++) {
            DoubleData data = new DoubleData();
            if (i == 0) {
                data.setName(peopleList.get(i));
                data.setCheck(true);
            } else {
                data.setName(peopleList.get(i));
                data.setCheck(false);
            }
            peopleDataList.add(data);
        }

        //位置
        if (wayList != null && wayList.size() > 0) {
            for (int i = 0; i < wayList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(wayList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(wayList.get(i));
                    data.setCheck(false);
                }
                wayDataList.add(data);
            }
        }

        //要求
        if (askList != null && askList.size() > 0) {
            for (int i = 0; i < askList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(askList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(askList.get(i));
                    data.setCheck(false);
                }
                askDataList.add(data);
            }
        }
    }

    /**
     * Prepares the popup data. It recreates every row list, including serverList, which getZone2
     * appends to, loads the labels for gameId and builds the default rows. When modify is non-zero
     * it overrides the checks with the saved modify* values before the popup opens. modify 0 means
     * creation, and any other value means edit and reaches common3 as 1.
     */
    private void initCreatData(int modify) {
        serverList = new ArrayList<>();
        wayDataList = new ArrayList<>();
        peopleDataList = new ArrayList<>();
        segmentDataList = new ArrayList<>();
        modeDataList = new ArrayList<>();
        askDataList = new ArrayList<>();

        // Game 100 skips common and common2. The other games run common, plus common2 when
        // editing.
        if (modify == 0) {
            if (!"100".equals(gameId)) {
                common();
            }
        } else {
            if (!"100".equals(gameId)) {
                common();
                common2();
            }
        }

        // There is no default branch: an unlisted gameId leaves every label list as it was, and
        // common3 then reads segmentList and peopleList as they stand.
        switch (gameId) {
            case "100":
                segmentList = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者");
                modeList = Arrays.asList("单双排", "灵活组排");
                peopleList = Arrays.asList("双排", "三排", "五排");
                wayList = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "107":
                segmentList = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者", "无双王者", "荣耀王者", "传奇王者");
                peopleList = Arrays.asList("双排", "三排", "五排");
                wayList = Arrays.asList("不限", "发育路", "对抗路", "中路", "打野", "游走");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "养猪-速推流", "心态稳素质局", "历史国服来");
                break;
            case "124":
                segmentList = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "星钻", "皇冠", "王牌", "战神");
                peopleList = Arrays.asList("双排", "四排");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "156":
                segmentList = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                segmentList1 = Arrays.asList("不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
                modeList = Arrays.asList("排位赛", "峡谷之巅");
                peopleList = Arrays.asList("双排", "三排", "五排");
                wayList = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;

        }
        if (modify == 0) {
            common3(0);
        } else {
            common3(1);

            // A value such as "1/3" checks rows 1 and 3 and unchecks the rest. The inner loop
            // unchecks the row on each non-matching token, and on a match it checks the row and
            // stops, so a row ends checked only if some token equals its index.
            if (modifySegments.contains("/")) {
                String[] ss = modifySegments.split("/");
                //段位
                for (int i = 0; i < segmentDataList.size(); i++) {
                    for (int j = 0; j < ss.length; j++) {
                        if ((i + "").equals(ss[j] + "")) {
                            segmentDataList.get(i).setCheck(true);
                            break;
                        } else {
                            segmentDataList.get(i).setCheck(false);
                        }
                    }
                }
            } else {
                //段位
                for (int i = 0; i < segmentDataList.size(); i++) {
                    // A single index must be plain decimal, since Integer.parseInt throws
                    // NumberFormatException otherwise. An index past the end leaves every row
                    // unchecked.
                    if (i == Integer.parseInt(modifySegments)) {
                        segmentDataList.get(i).setCheck(true);
                    } else {
                        segmentDataList.get(i).setCheck(false);
                    }
                }
            }

            //模式
            if (modeDataList!=null&&modeDataList.size()>0){
                for (int i = 0; i < modeDataList.size(); i++) {
                    // modifyMode is one-based, so modifyMode 2 checks row 1.
                    if (i == modifyMode - 1) {
                        modeDataList.get(i).setCheck(true);
                    } else {
                        modeDataList.get(i).setCheck(false);
                    }
                }
            }



            //排位
            for (int i = 0; i < peopleDataList.size(); i++) {
                // Rows are matched by the numeral in their label, not by index. modifyRank 3
                // checks the row whose name contains 三, which is 三排 in the 100, 107 and 156 lists.
                // A rank outside 2 to 5 keeps common3's default, with the first row checked.
                if (modifyRank == 2) {
                    if (peopleDataList.get(i).getName().contains("双")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                } else if (modifyRank == 3) {
                    if (peopleDataList.get(i).getName().contains("三")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                } else if (modifyRank == 4) {
                    if (peopleDataList.get(i).getName().contains("四")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                } else if (modifyRank == 5) {
                    if (peopleDataList.get(i).getName().contains("五")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                }
            }


            //位置
            if (wayDataList!=null&&wayDataList.size()>0){
                // Uses the same index encoding as segments, and is skipped when the game has no
                // position rows.
                if (modifyPositions.contains("/")) {
                    String[] ss = modifyPositions.split("/");

                    for (int i = 0; i < wayDataList.size(); i++) {
                        for (int j = 0; j < ss.length; j++) {
                            if ((i + "").equals(ss[j] + "")) {
                                wayDataList.get(i).setCheck(true);
                                break;
                            } else {
                                wayDataList.get(i).setCheck(false);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < wayDataList.size(); i++) {
                        if (i == Integer.parseInt(modifyPositions)) {
                            wayDataList.get(i).setCheck(true);
                        } else {
                            wayDataList.get(i).setCheck(false);
                        }
                    }
                }
            }


            //要求
            if (modifuRequire.contains("/")) {
                String[] ss = modifuRequire.split("/");
                for (int i = 0; i < askDataList.size(); i++) {
                    for (int j = 0; j < ss.length; j++) {
                        if ((i + "").equals(ss[j] + "")) {
                            askDataList.get(i).setCheck(true);
                            break;
                        } else {
                            askDataList.get(i).setCheck(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < askDataList.size(); i++) {
                    if (i == Integer.parseInt(modifuRequire)) {
                        askDataList.get(i).setCheck(true);
                    } else {
                        askDataList.get(i).setCheck(false);
                    }
                }
            }

        }

        // Game 100 must wait for its server list, so the popup opens from getZone2's callback
        // through type 2. modify keeps its value of 0 or 1 here, never 2.
        if (gameId.equals("100")){
            getZone2(100,modify,2);
        }else {
            showSettingPopWindow2(modify);
        }

    }

    /**
     * Fetches game device data, finds the entry whose game id equals gameid, and appends to
     * serverList a 不限 entry with id "0" plus one ZoneData2 per server. modify decides what
     * follows: 2 rebuilds and shows the marquee from the saved zone id and returns, 1 runs
     * common2, and any other value checks only the 不限 entry. The popup opens only when type is 2.
     * An empty body, a parse failure or no matching game leaves everything unchanged.
     */
    private void getZone2(int gameid, int modify,int type) {
        Http.GetHttpDL3(new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!s.equals("")) {
                    List<GameDeviceData> mList = null;
                    try {
                        // A parse failure is printed and leaves mList null, so the whole update is
                        // skipped.
                        mList = GsonTools.fromJsonArray(s, GameDeviceData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            if ((mList.get(i).getGameID()) == gameid) {
                                if (mList.get(i).getZoneList() != null) {
                                    List<GameDeviceData.ZoneListBean2> zoneData = mList.get(i).getZoneList();
                                    if (zoneData.size() > 0) {

                                        // The first entry stands for any server. Its id "0" is the
                                        // value modifyZoneserverid holds when no server was
                                        // chosen.
                                        ZoneData2 modelAll = new ZoneData2();
                                        modelAll.setZoneServerId("0");
                                        modelAll.setZoneServerName("不限");
                                        modelAll.setCheck(true);
                                        serverList.add(modelAll);

                                        for (int j = 0; j < zoneData.size(); j++) {
                                            // This is break, not continue: the zone named 其它 and
                                            // every zone after it add no servers.
                                            if (zoneData.get(j).getZoneName().equals("其它")) {
                                                break;
                                            }
                                            for (int k = 0; k < zoneData.get(j).getServerList().size(); k++) {
                                                ZoneData2 model = new ZoneData2();
                                                String serverName = zoneData.get(j).getServerList().get(k).getServerName();
                                                model.setZoneServerId(zoneData.get(j).getServerList().get(k).getServerID() + "");
                                                model.setZoneServerName(serverName);
                                                serverList.add(model);
                                            }
                                        }

                                        if (modify == 2) {
                                            // For "0", marZone is cleared but the marquee is
                                            // neither rebuilt nor shown, and the method still
                                            // returns below.
                                            if (modifyZoneserverid.equals("0")) {
                                                marZone = "";
                                            }else {
                                                // There is no break, so if several servers share the
                                                // id, the last one's name wins. If none matches,
                                                // marZone keeps its earlier value.
                                                for (int x = 0; x < serverList.size(); x++) {
                                                    if (modifyZoneserverid.equals(serverList.get(x).getZoneServerId())) {
                                                        marZone = serverList.get(x).getZoneServerName();
                                                    }
                                                }

                                                // Every non-empty piece gets a trailing 、 except
                                                // marWay, so the string can end with a separator.
                                                StringBuilder sb2 = new StringBuilder();
                                                if (!TextUtils.isEmpty(marZone)) {
                                                    sb2.append(marZone+"、");

                                                }
                                                if (!TextUtils.isEmpty(marMode)) {
                                                    sb2.append(marMode+"、");
                                                }

                                                if (!TextUtils.isEmpty(marPeople)) {
                                                    sb2.append(marPeople+"、");
                                                }

                                                if (!TextUtils.isEmpty(marsegment)) {
                                                    sb2.append(marsegment+"、");
                                                }

                                                if (!TextUtils.isEmpty(marAsk)) {
                                                    sb2.append(marAsk+"、");
                                                }


                                                if (!TextUtils.isEmpty(marWay)) {
                                                    sb2.append(marWay);
                                                }

                                                String str = sb2.toString();
                                                // String.split drops trailing empty strings, so
                                                // "A、B、" gives two pieces and "A、" gives one.
                                                String[] strsSister = str.split("、");
                                                // With one piece, that piece alone is used, so "A、"
                                                // becomes "A".
                                                if (strsSister.length == 1) {
                                                    marquee = strsSister[0].replace("、","");
                                                }else if (strsSister.length == 0){
                                                    marquee = str;
                                                }else {
                                                    // With several pieces, separators become spaces,
                                                    // trim strips the trailing one, and the spaces turn
                                                    // back into 、. For example "A、双排、" becomes "A 双排 ",
                                                    // then "A 双排", then "A、双排".
                                                    String sss = str.replace("、"," ");
                                                    String ss1 = sss.trim().replace(" ", "、");
                                                    marquee = ss1;
                                                }

                                                // DoubleRowChatActivity2.this.type is the String
                                                // field, because the int parameter type shadows it
                                                // inside this callback.
                                                if (DoubleRowChatActivity2.this.type.equals("1")){
                                                    rlZm.setVisibility(View.VISIBLE);
                                                    tv_scrollView.setText(marquee);
                                                }else {
                                                    rlZm.setVisibility(View.VISIBLE);
                                                    tv_scrollView.setText("房主想找 : " + marquee );
                                                }

                                                // The marquee is also sent to the room only when
                                                // type is "1", and only if presenter exists.
                                                if (DoubleRowChatActivity2.this.type.equals("1")){
                                                    if (presenter!=null){
                                                        presenter.sendRoomTextMsg(marquee,2);
                                                    }

                                                }
                                            }
                                            // This mode ends here, so the type argument never
                                            // opens the popup when modify is 2.
                                            return;

                                        }else if (modify == 1) {
                                            common2();
                                        }else {
                                            // Creation mode resets the checks so that only 不限 is
                                            // selected.
                                            for (int i1 = 0; i1 < serverList.size(); i1++) {
                                                serverList.get(i1).setCheck(i1 == 0);
                                            }
                                        }

                                        // Only type 2 opens the popup, and initCreatData always
                                        // passes 2 for game 100.
                                        if (type == 2) {
                                            showSettingPopWindow2(modify);
                                        }
                                    }
                                }


                                // Stops at the first matching game, whether or not it had zones.
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onCache(String s) {
                // Returning false declines the cached response, so only the network result reaches
                // onSuccess.
                return false;
            }

            // Request failures are ignored: serverList stays as it was and no popup opens.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
