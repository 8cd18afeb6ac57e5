/*
 * Holds the state and pop-ups of a team-up chat room screen. The room's zone, mode, party size,
 * segment, play way and requirement choices live in parallel lists of checkable items. A settings
 * dialog edits these lists and hands them back through a tag-coded callback, and getChooseData
 * then folds whatever is checked into the scalar fields that go to the server. Two bottom pop-ups
 * handle sharing: one builds and copies an invite text, the other collects a four-digit password
 * that is sent through ModifyChatRoom. Network callbacks write fields such as roomeName2, which
 * later dialogs read.
 */
package com.ixdador.platform.activity.doublerow;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.SegmentAdapter;
import com.ixdador.platform.activity.doublerow.dialog.ChartShowSettingNewPop;
import com.ixdador.platform.activity.doublerow.entity.DoubleData;
import com.ixdador.platform.activity.doublerow.entity.RoomName;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.entity.ZoneData2;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations inflate this layout and bind tvTitle, so tvTitle is only usable after
 * BaseActivity's setup has run.
 */
@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {

    /**
     * Parsed with Integer.parseInt when a password is saved, so it must hold a numeric id by then;
     * the empty default would throw NumberFormatException.
     */
    private String roomId = "";
    private String token;
    private String channel;
    /**
     * Compared as text against "0", "100" and "107", and parsed as an int for requests. While it
     * is empty, getRoomName and chatRoomSettingMore would throw in parseInt, whereas the EventBus
     * post in showSettingPopWindow2 falls back to 107.
     */
    private String gameId = "";
    /**
     * showSharePop takes the part after the first "J/", so the value must contain that marker or
     * indexing the split result throws.
     */
    private String cordeUrl;
    /**
     * Zone choices; common seeds ids "0" to "2", and getChooseData copies the id and name of the
     * last checked entry.
     */
    private List<ZoneData2> serverList;
    private List<DoubleData> modeDataList;
    private List<DoubleData> segmentDataList;
    private List<DoubleData> wayDataList;//游戏方式
    private List<DoubleData> askDataList;//要求筛选
    private List<DoubleData> peopleDataList;
    /**
     * Label source for changeMode: index 0 builds segment items from segmentList, and any other
     * index builds them from segmentList1.
     */
    private List<String> segmentList;
    private List<String> segmentList1;
    /**
     * The default "0" matches the id common gives to the first, unrestricted zone entry.
     */
    private String zoneServerId = "0";
    private String zoneName = "";
    /**
     * Set by getChooseData to "0" or to the slash-joined indexes of the checked segments, for
     * example "2/5".
     */
    private String Segment = "";
    private String roomName = "";
    private String roomeName2 = "";

    //组排人数 2 3 4 5
    private int rankCount = 0;

    /**
     * Slash-joined indexes of the checked play ways, or "0" when only the first way is checked.
     */
    private String positions = "";
    /**
     * Slash-joined indexes of the checked requirements, built in getChooseData with a per-game
     * rule.
     */
    private String require = "";
    private String segment2 = "";

    /**
     * Derived from the checked requirements at the end of getChooseData; it stays "0" until then.
     */
    private String LevelLimit = "0";
    private String TeamMode = "";
    private String pass;
    /**
     * Parsed as an int in common2 on every pass of its loop, so it must be numeric before that
     * runs.
     */
    private String modifyZoneserverid;
    /**
     * Chooses the share icon and the app that is opened. Values other than "wx" or "qq" keep the
     * layout's default icon and make the tap do nothing.
     */
    private String share;
    /**
     * Passed unchanged as the stamp argument of ModifyChatRoom when a password is saved.
     */
    private long stamp;
    private List<SmallTalkData.Result> list;
    /**
     * Reset to false when a type 0 settings dialog opens, and set to true when that dialog reports
     * tag 0 or creates a room.
     */
    private boolean isPopBack;
    private ChartShowSettingNewPop chartShowSettingNewPop;
    private SegmentAdapter segmentAdapter;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    /**
     * Shows a full-width bottom pop-up that displays the invite text and copies it to the
     * clipboard as soon as the pop-up opens. The share value picks the icon, and tapping the icon
     * tries to launch the matching external app.
     */
    private void showSharePop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View sharePopView = inflater.inflate(R.layout.pop_share_double_row, null);
        final PopupWindow popupWindow = new PopupWindow(sharePopView);
        //设置动画
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable pop-up receives key events, so back dismisses it. The input-method settings
        // let a keyboard resize the window instead of covering it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(sharePopView, Gravity.BOTTOM, 0, 0);
        ImageView ivWx = (ImageView) sharePopView.findViewById(R.id.iv_share);
        if (share.equals("wx")) {
            ivWx.setImageResource(R.mipmap.bt_double_wx);
        } else if (share.equals("qq")) {
            ivWx.setImageResource(R.mipmap.bt_double_qq);
        }
        sharePopView.findViewById(R.id.iv_close).setOnClickListener(view -> popupWindow.dismiss());

        TextView tvKl = (TextView) sharePopView.findViewById(R.id.tv_kl);
        // The token after "J/" is wrapped between fixed markers on its own line. For a cordeUrl of
        // "x/J/abc", that line ends up holding "abc" between the markers.
        String text = "邀请你加入爬坑一起组排	\n" + cordeUrl + "	\n复制这条信息	\n￥❀!❀" + cordeUrl.split("J/")[1] + "￥	\n打开爬坑即可查看";
        // The copy happens on opening, so the user never has to tap anything to get the text onto
        // the clipboard.
        Util.setClipboard(this, text);
        Util util = Util.getInstance();
        tvKl.setText(text);

        // The "wx" branch first checks that the app is installed and otherwise shows a toast. The
        // "qq" branch launches directly, with no check.
        sharePopView.findViewById(R.id.iv_share).setOnClickListener(view -> {
            if (share.equals("wx")) {
                if (Util.isWeixinAvilible(DoubleRowChatActivity2.this)) {
                    Util.openExternalApp(DoubleRowChatActivity2.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }
            } else if (share.equals("qq")) {
                Util.startQQ("com.tencent.mobileqq", DoubleRowChatActivity2.this);
            }
        });

    }

    //设置密码的pop
    private void showPassWordPop() {
        // Opens a bottom pop-up with four one-character boxes for a room password. Saving it
        // modifies the room through ModifyChatRoom and then closes the pop-up.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View passPop = inflater.inflate(R.layout.pop_dowble_pass, null);
        final PopupWindow popupWindow = new PopupWindow(passPop);
        //设置动画
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(passPop, Gravity.BOTTOM, 0, 0);

        final EditText et1 = passPop.findViewById(R.id.et1);
        final EditText et2 = passPop.findViewById(R.id.et2);
        final EditText et3 = passPop.findViewById(R.id.et3);
        final EditText et4 = (EditText) passPop.findViewById(R.id.et4);
        passPop.findViewById(R.id.iv_back).setOnClickListener(view -> popupWindow.dismiss());

        Button bt_ok = passPop.findViewById(R.id.bt_ok);

        // Each watcher moves focus to the next box once the current box holds one character, so
        // typing flows from et1 to et4. et4 gets no watcher because it is the last box.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    et2.requestFocus();
                }
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    et3.requestFocus();
                }
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    et4.requestFocus();
                }
            }
        });

        // All four boxes must be non-empty after trimming; if any is empty, only a toast is shown
        // and the pop-up stays open.
        bt_ok.setOnClickListener(view -> {
            String s1 = et1.getText().toString().trim();
            String s2 = et2.getText().toString().trim();
            String s3 = et3.getText().toString().trim();
            String s4 = et4.getText().toString().trim();
            if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3) || TextUtils.isEmpty(s4)) {
                ToastUtils.showShort("请输入四位数密码");
            } else {
                // The digits are joined as text and then parsed to an int for the request. For
                // example, "0", "1", "2", "3" gives pass "0123", and 123 is what gets sent.
                pass = s1 + s2 + s3 + s4;
                // Only the room id, current title, password, stamp, channel and token carry this
                // screen's values; every other argument is 0, -1 or an empty string.
                ModifyChatRoom(0, Integer.parseInt(roomId), tvTitle.getText().toString(), Integer.parseInt(pass), "",
                        -1, "", stamp, -1, channel, token, 0, "", "", "", 0, 0);
                popupWindow.dismiss();
            }
        });
    }

    private void getRoomName() {
        // On a non-empty reply, the Result1 string is stored in roomeName2, which
        // showSettingPopWindow2 later passes to ChartShowSettingNewPop.create. Errors, cancels and
        // empty replies are ignored, so in those cases roomeName2 keeps its old value.
        Http.ChatRoomSetting(Integer.parseInt(gameId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString throws when Result1 is missing; the catch below then skips
                        // initCreatData as well.
                        roomeName2 = object.getString("Result1");
                        // initCreatData(0) runs only after the name is stored, and never when
                        // gameId is "0".
                        if (!gameId.equals("0")){
                            initCreatData(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    //获取房间名
    private void chatRoomSettingMore() {
        // Triggered by tag 1 from the settings dialog. The reply is mapped to RoomName with Gson,
        // and the name list is handed to showRoomName only when ReturnCode is 1. Any non-empty
        // reply is logged either way.
        Http.ChatRoomSettingMore(Integer.parseInt(gameId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    //来自gson解析
                    RoomName roomName = GsonTools.changeGsonToBean(result, RoomName.class);
                    if (roomName.getReturnCode() == 1) {
                        List<RoomName.Result> results = roomName.getResult();
                        showRoomName(results);
                    }
                    LogUtil.e("组排房间名称list:" + result);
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
     * Converts the check flags in the option lists into request fields. Where a single value is
     * needed, the last checked entry wins. In the segment, way and requirement lists, index 0 is
     * handled apart and writes "0", while other checked indexes are collected and then joined with
     * "/".
     */
    private void getChooseData() {
        for (int i = 0; i < serverList.size(); i++) {
            //获取选中的区域id
            if (serverList.get(i).isCheck()) {
                zoneServerId = serverList.get(i).getZoneServerId();
                zoneName = serverList.get(i).getZoneServerName();
            }
        }
        //获取选中的模式
        if (modeDataList != null && modeDataList.size() > 0) {
            for (int i = 0; i < modeDataList.size(); i++) {
                if (modeDataList.get(i).isCheck()) {
                    // TeamMode is the 1-based position of the checked mode, so a checked third
                    // item gives "3".
                    TeamMode = "" + (i + 1);
                }
            }
        }
        //获取选择的2，3，4，5排
        for (int i = 0; i < peopleDataList.size(); i++) {
            if (peopleDataList.get(i).isCheck()) {
                // Matches on display names. "不限" and any unknown name leave rankCount at its
                // previous value, which starts at 0.
                switch (peopleDataList.get(i).getName()) {
                    case "不限":

                        break;
                    case "三排":
                        rankCount = 3;
                        break;
                    case "四排":
                        rankCount = 4;
                        break;
                    case "五排":
                        rankCount = 5;
                        break;
                    case "双排":
                        rankCount = 2;
                        break;
                }
            }
        }
        List<String> segList = new ArrayList<>();
        //获取选中的段位
        for (int i = 0; i < segmentDataList.size(); i++) {
            // A checked index 0 writes "0", but any other checked indexes are joined afterwards
            // and overwrite it. For checked indexes 2 and 5, Segment becomes "2/5" and segment2
            // becomes "5"; a single checked index 4 sets both to "4".
            if (segmentDataList.get(i).isCheck() && i == 0) {
                segment2 = "0";
                Segment = "0";
            } else if (segmentDataList.get(i).isCheck()) {
                segList.add(i + "");
            }
        }
        //赛程循环修改String
        if (segList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (segList.size() == 1) {
                segment2 = segList.get(0);
                Segment = segList.get(0);
            } else {
                for (int i = 0; i < segList.size(); i++) {
                    if (i == 0) {
                        sb.append(segList.get(i));
                    } else {
                        sb.append("/").append(segList.get(i));
                    }
                }
                segment2 = segList.get(segList.size() - 1);
                Segment = sb.toString();
            }
        }
        List<String> wayList = new ArrayList<>();
        if (wayDataList != null && wayDataList.size() > 0) {
            for (int i = 0; i < wayDataList.size(); i++) {

                if (wayDataList.get(i).isCheck() && i == 0) {
                    positions = "0";
                } else if (wayDataList.get(i).isCheck()) {
                    wayList.add(i + "");
                }
            }
        }
        //游戏方式循环修改String
        if (wayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (wayList.size() == 1) {
                positions = wayList.get(0);
            }
                for (int i = 0; i < wayList.size(); i++) {
                    if (i == 0) {
                        sb.append(wayList.get(i));
                    } else {
                        sb.append("/").append(wayList.get(i));
                    }
                }
                positions = sb.toString();
        }

        List<String> askList = new ArrayList<>();
        for (int i = 0; i < askDataList.size(); i++) {
            if (askDataList.get(i).isCheck() && i == 0) {
                require = "0";
            } else if (askDataList.get(i).isCheck()) {
                askList.add(i + "");
            }
        }


        // For game "107" the indexes are joined as they are. For other games, the seventh
        // collected entry (i == 6) is written as 7 whatever its index was, so
        // ["1","2","3","4","5","6","8"] becomes "1/2/3/4/5/6/7".
        if ("107".equals(gameId)) {
            if (askList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                if (askList.size() == 1) {
                    require = askList.get(0);
                }
                    for (int i = 0; i < askList.size(); i++) {
                        if (i == 0) {
                            sb.append(askList.get(i));
                        } else {
                            sb.append("/").append(askList.get(i));
                        }
                    }
                    require = sb.toString();
            }
        } else {
            //第7个选中项固定写为7
            if (askList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                if (askList.size() == 1) {
                    require = askList.get(0);
                }
                    for (int i = 0; i < askList.size(); i++) {
                        if (i == 0) {
                            sb.append(askList.get(i));
                        } else if (i == 6) {
                            sb.append("/").append(7);
                        } else {
                            sb.append("/").append(askList.get(i));
                        }
                    }
                    require = sb.toString();
            }
        }

        // LevelLimit is "2" whenever "2" is checked, with or without "3". It is "3" only when "3"
        // is checked without "2", and "0" for any other non-empty selection. An empty askList
        // leaves it unchanged.
        if (askList.size() > 0) {
            if (askList.contains("2") && askList.contains("3")) {
                LevelLimit = "2";
            } else if (askList.contains("2")) {
                LevelLimit = "2";
            } else if (askList.contains("3")) {
                LevelLimit = "3";
            } else {
                LevelLimit = "0";
            }
        }
        LogUtil.e("组排筛选:" + require);
    }

    /**
     * Opens the settings dialog over the current option lists, and both segment setters receive
     * segmentList. Type 0 hides views first and resets isPopBack. The callback's tag decides what
     * happens: tag 1 reloads room names, tags 3 and 11 store str as roomName and create the room,
     * and tags 4 to 10 replace the matching list (6 and 8 both replace segmentDataList).
     */
    private void showSettingPopWindow2(final int type) {
        if (type == 0) {
            hideView();
            isPopBack = false;
        }
        chartShowSettingNewPop = ChartShowSettingNewPop.create(roomeName2, type, gameId).setServerList(serverList)
                .setWayDataList(wayDataList).setPeopleDataList(peopleDataList).setSegmentList(segmentList).setSegmentList1(segmentList).setSegmentDataList(segmentDataList)
                .setModeDataList(modeDataList).setAskDataList(askDataList).setmChooseListener(new ChartShowSettingNewPop.ChooseClickListener() {
                    @Override
                    public void click(String str, int position, List<ZoneData2> list, List<DoubleData> list1, int tag) {
                        if (tag == 0) {
                            isPopBack = true;
                            if (type == 0) {
                                // The event carries the game id, falling back to 107 when gameId
                                // is empty so that parseInt is never handed an empty string.
                                EventBus.getDefault().post(TextUtils.isEmpty(gameId)?107:Integer.parseInt(gameId), "refrshDbrowAbout");
                                // Opens the room list screen with tag 11 and the same gameId, then
                                // leaves this screen through the back handling.
                                startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class)
                                .putExtra("gameId",gameId)
                                .putExtra("tag", 11));
                                onBackPressed();
                            }
                        }
                        if (tag == 1) {
                            chatRoomSettingMore();
                        } else if (tag == 3) {
                            // With type 0 the room is created with argument 0 and marked as a
                            // pop-back; any other type uses argument 1.
                            roomName = str;
                            if (type == 0) {
                                isPopBack = true;
                                creatRoomData(0);
                            } else {
                                creatRoomData(1);
                            }
                        } else if (tag == 11){
                            roomName = str;
                            creatRoomData(0);
                        } else if (tag == 4) {
                            serverList = list;
                        } else if (tag == 5) {
                            modeDataList = list1;
                        } else if (tag == 7) {
                            peopleDataList = list1;
                        } else if (tag == 8) {
                            segmentDataList = list1;
                        } else if (tag == 9) {
                            wayDataList = list1;
                        } else if (tag == 10) {
                            askDataList = list1;
                        } else if (tag == 6) {
                            segmentDataList = list1;
                        }
                    }
                });
        chartShowSettingNewPop.show(getSupportFragmentManager(), "");
    }


    //选择模式的功能
    private void changeMode(int index) {
        // Appends one item per label to segmentDataList, with only the first item checked, and
        // then has segmentAdapter redraw. Index 0 takes its labels from segmentList, and any other
        // index from segmentList1.
        if (index == 0) {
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
        segmentAdapter.notifyDataSetChanged();
    }

    private void common() {
        // Appends three zones with ids "0", "1" and "2", checking only the first. serverList must
        // already exist, and each call adds three more entries.
        ZoneData2 data = new ZoneData2();
        ZoneData2 data1 = new ZoneData2();
        ZoneData2 data2 = new ZoneData2();
        data.setZoneServerId("0");
        data.setZoneServerName("不限");
        data.setCheck(true);
        data1.setZoneServerId("1");
        data1.setZoneServerName("QQ区");
        data2.setZoneServerId("2");
        data2.setZoneServerName("微信区");
        serverList.add(data);
        serverList.add(data1);
        serverList.add(data2);
    }

    //区域的id设置
    private void common2() {
        // Checks exactly one zone from modifyZoneserverid. For game "100", the match is by zone id
        // string; for other games it is by list position, so "2" checks the third entry. A value
        // that isn't numeric throws on the first pass, even for game "100".
        for (int i = 0; i < serverList.size(); i++) {
            int tag = Integer.parseInt(modifyZoneserverid);
            if (gameId.equals("100")){
                if (serverList.get(i).getZoneServerId().equals(modifyZoneserverid)) {
                    serverList.get(i).setCheck(true);
                } else {
                    serverList.get(i).setCheck(false);
                }
            } else {
                if (i == tag) {
                    serverList.get(i).setCheck(true);
                } else {
                    serverList.get(i).setCheck(false);
                }
            }
        }
    }
}
