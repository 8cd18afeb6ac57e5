/*
 * Runs one voice chat room screen: it creates or rejoins a room on the server, loads the room
 * detail, and turns that detail into the fields used to show, edit, lock and leave the room.
 * Server calls go through Http with xUtils callbacks, and each success handler parses a JSON body
 * in which a ReturnCode of 1 means success. Creating and leaving feed into each other: a create
 * reply saying the user is already in a room leaves that room with type 1, and a successful type-1
 * exit creates again. ChatRoomDetail is the central step, and its type argument decides whether it
 * refreshes edit fields, opens settings, leaves, or fully enters the room. The room id is kept in
 * roomId and copied into RoomData.
 */
package com.ixdador.platform.activity.doublerow;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.RoomUserAdapter;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.entity.UserData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The screen is inflated from the layout named in this annotation, and it acts as both the
 * text-send listener and the result listener.
 */
@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {
    private String id = "";             //当前房间id
    private String wyToken = "";        //网易聊天/语音token
    /**
     * Gets the new title in onActivityResult and is asked to leave the voice room when a type-0
     * exit succeeds.
     */
    private VoiceRoomPresenter2 presenter;
    private String roomId = "";   //房间号
    private String pos = "";        //进入房间时的位置
    /**
     * Seat index as a string; it starts at "0" and is replaced with the current user's sort value
     * during a full room load, then passed to initRoom.
     */
    private String position = "0";
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set to true when edit is picked from the settings popup, just before details are fetched
     * again with type 1.
     */
    private boolean isPopBack;
    private String gameId = "";         //游戏id 作区分
    private String title = "";            //房间标题
    private String acceptCount;    //能不能加入房间  0:可以加入   非0:不可以加入
    private String chatRoomId = "";  //网易IM房间号
    /**
     * Sent unchanged, together with channel, on every server call in this class.
     */
    private String token;                  //网易token
    private String Segment = "";                //大区  英雄联盟使用
    private String channel;                        //网易channel
    /**
     * Room stamp from the detail load; it is copied into RoomData and sent back when the room is
     * modified.
     */
    private long stamp;
    /**
     * The string "0" means no zone is chosen, and then creatRoomData leaves zoneServerName
     * unchanged.
     */
    private String zoneServerId = "0";          //大区名称id
    private String zoneName = "";               //大区名称 游戏名字区分后  = 此变量
    private String zoneServerName = "";                 //创建房间传的区 格式为（游戏名称/大区/小区）
    private String roomName = "";                       //房间名称
    private List<SmallTalkData.Result> list;
    /**
     * Seat adapter; updateSeats replaces its whole list and updateSeat redraws one index.
     */
    private RoomUserAdapter adapter;

    /*修改房间信息时需要用到的字段*/
    private String modifuRequire;
    private String modifyZoneserverid;
    private String modifyZoneservername;
    private String modifyZoneName = "";      //修改房间二级页面显示的区名称
    private String modifyPositions;     //原始位置
    private int modifySegment; //大区
    private int modifyMode;             //坑位类型
    private int modifyLevellimit;       //等级段
    private String modifyTheme;         //主题
    private int modifyRank;          //排位数
    private String modifySegments;      //分段集合
    private String roomeName2 = "";             //修改房间多带一个名称
    private String roomTitle = "";
    private int rankCount = 0;

    private String positions = "";    //排位中位置的集合
    private String require = "";
    private String segment2 = "";
    private RoomDetail.Result1 result1;
    /**
     * Parsed with Integer.parseInt when a room is modified, so it must stay a numeric string.
     */
    private String LevelLimit = "0";
    /**
     * An empty value is rewritten to "0" in creatRoomData before any parsing.
     */
    private String TeamMode = "";
    /**
     * User id of the first entry in the detail Result list, recorded for exit types 3 and 4 so the
     * exit is sent for that user instead of the current one.
     */
    private int fzUserId1;

    /*
     * 获取房间成员个人信息
     * */
    private void getRoomMemberInfo(String userId, int position, VoiceRoomSeat voiceRoomSeat) {
        // First step of a two-call chain: member info, then follow status, then the popup. An
        // empty reply, a failed call or a non-1 code at either step ends the chain silently, so no
        // popup appears.
        Http.GetRoomMemberInfoByUserID(userId, gameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排个人信息:" + result);
                if (!TextUtils.isEmpty(result)) {
                    UserData userData = GsonTools.changeGsonToBean(result, UserData.class);
                    if (userData.getReturnCode() == 1) {
                        List<UserData.Result> RoomMeberInfoList = userData.getResult();
                        //判断关注
                        IsUserFocus(userId, RoomMeberInfoList, position, voiceRoomSeat);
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
     * 判断是否关注该用户
     *
     * @param uid
     * @param RoomMeberInfoList
     */
    private void IsUserFocus(String uid, List<UserData.Result> RoomMeberInfoList, int position, VoiceRoomSeat voiceRoomSeat) {
        // A Result of false means the user is not followed; it goes to showUserInfoPop together
        // with the member list and the seat so the popup matches the follow state.
        Http.IsUserFocus(uid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A malformed body or a missing key throws JSONException, which is only printed,
                // so no popup is shown.
                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            //如果为false则未关注
                            boolean Result = jsonObject.getBoolean("Result");
                            //显示个人信息弹框
                            showUserInfoPop(Result, RoomMeberInfoList, position, voiceRoomSeat);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /*
     * 进入房间时初始化座位列表
     * */
    public void updateSeats(List<VoiceRoomSeat> roomSeats) {
        LogUtil.e("组排：" + "updateSeats " + roomSeats);
        // Replaces the adapter's whole list and passes null as the second argument.
        adapter.setLists(roomSeats, null);
    }

    /*
     * 更新单个座位
     * */
    public void updateSeat(VoiceRoomSeat seat, int position) {
        // position is the adapter index of the seat to redraw.
        adapter.updateItem(position, seat);
    }

    // 修改房间标题后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1007 with RESULT_OK and non-null data is handled; the new title
        // updates the header, the stored roomTitle and the presenter.
        if (requestCode == 1007 && resultCode == RESULT_OK && data != null) {
            tvTitle.setText(data.getStringExtra("title"));
            roomTitle = data.getStringExtra("title");
            presenter.modifyRoomInfo(data.getStringExtra("title"));
        }
    }

    /**
     * 获取房间id
     *
     * @return
     */
    public String getRoomNo() {
        // Holds the empty string until a successful create stores the id returned by the server.
        return roomId;
    }

    // 创建房间
    private void creatRoom(String RoomNmae, String QQ_ServerId, String QQ_AreaName, String WX_ServerId, String WX_AreaName, String channel, String token, String teamMode, int rankCount, String positions, String Segment, String require, int is_new) {
        // Unless gameId is "0", an empty gameId, fifth argument, sixth argument or teamMode stops
        // creation through onBackPressed. This also keeps the Integer.parseInt calls below from
        // receiving empty text.
        if (!gameId.equals("0") && (gameId.equals("") || WX_ServerId.equals("") || WX_AreaName.equals("") || teamMode.equals(""))) {
            onBackPressed();
            return;
        }
        // Empty strings become 0 before parsing. For gameId "0" the id sent is 0, rankCount is
        // forced to 5 and the flag before the callback is 1; otherwise the parsed id, the given
        // rankCount and 0 are sent. The segment sent is the segment2 field, which is also what
        // creatRoomData passes as the fifth argument.
        Http.CreateRoom3(gameId.equals("0") ? 0 : Integer.parseInt(gameId), RoomNmae, QQ_ServerId, QQ_AreaName, segment2.equals("") ? 0 : Integer.parseInt(segment2), WX_AreaName.equals("") ? 0 : Integer.parseInt(WX_AreaName), channel, token, teamMode.equals("") ? 0 : Integer.parseInt(teamMode), gameId.equals("0") ? 5 : rankCount, positions, Segment, require, is_new, gameId.equals("0") ? 1 : 0, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("双排创建房间:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {      //创建成功
                            // The new id is copied into RoomData, then a type-0 detail load
                            // carries out the full room entry.
                            roomId = jsonObject.getString("Result");
                            RoomData.setRoomId(roomId);
                            ChatRoomDetail(0);
                        } else if (ReturnCode == 7) {
                            ToastUtils.showShort("房间名称中含有违法言行，请重新编辑房间信息！");
                        } else if (ReturnCode == 0) {   //已经在房间
                            // Here Result holds the id of the room the user is still in. Leaving
                            // it with type 1 makes outChatRoom create again on success, unless
                            // gameId is "0". Example: Result 42 leads to outChatRoom(1, "42"),
                            // then creatRoomData(0), then creatRoom.
                            String roomId2 = jsonObject.getInt("Result") + "";
                            outChatRoom(1, roomId2);
                        } else {
                            LogUtil.e("创建房间失败:" + result);
                            ToastUtils.showShort("创建房间失败");
                            //创建失败时也去刷新房间
                            EventBus.getDefault().post(Integer.parseInt(gameId), "refrshDbrowAbout");
                            onBackPressed();
                        }
                    } catch (JSONException e){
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

    /**
     * 退出房间
     *
     * @param type 0 退出房间  1 创建房间
     */
    public void outChatRoom(int type, String roomId) {
        // Exit types 3 and 4 send fzUserId1, filled by ChatRoomDetail with the first detail
        // entry's user; all other types send the current user's id. gameId is parsed, so it must
        // be numeric.
        Http.OutRoom3(type == 3 || type == 4 ? fzUserId1 : Util.getUserId(), roomId, Integer.parseInt(gameId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("退出房间" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        // Any ReturnCode other than 1 leaves the activity and RoomData unchanged.
                        if (ReturnCode == 1) {    //退出成功
                            if (type == 0) {
                                RoomData.setRoomId("");
                                ToastUtils.showShort("退出房间成功");
                                // The screen is replaced and finished only when presenter exists;
                                // otherwise the toast appears but the activity stays open.
                                if (presenter != null) {
                                    presenter.leaveRoom2();
                                    // Opens the room list for the same game with tag 11 before
                                    // this screen finishes.
                                    startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class).putExtra("gameId", gameId).putExtra("tag", 11));
                                    EventBus.getDefault().post(Integer.parseInt(gameId), "refrshDbrowAbout");
                                    finish();
                                }
                            } else if (type == 1) {
                                // Second half of the rejoin chain started by creatRoom's
                                // ReturnCode 0 reply; for gameId "0" nothing is created again.
                                if (!gameId.equals("0")) {
                                    creatRoomData(0);   // 创建房间 0
                                }
                            } else if (type == 2) {
                                RoomData.setRoomId("");
                                finish();
                            } else if (type == 3 || type == 4) {
                                RoomData.setRoomId("");
                                if (type == 3) {
                                    ToastUtils.showShort("房间创建失败");
                                } else {
                                    ToastUtils.showShort("房间已被解散");
                                }
                                finish();
                            }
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

    /**
     * 获取房间详情
     *
     * @param type
     */
    public void ChatRoomDetail(int type) {
        // Reads the current roomId, so it must already be stored. type picks the outcome: 3 or 4
        // leave the room, 5 opens settings, 1 reloads the edit fields and stops, 6 reloads the
        // edit fields and the marquee and stops, and any other value also sets up voice and chat.
        Http.ChatRoomDetail(roomId, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("双排房间详情:" + result);
                if (!TextUtils.isEmpty(result)) {
                    RoomDetail roomDetail = GsonTools.changeGsonToBean(result, RoomDetail.class);
                    if (roomDetail.getReturnCode() == 1) {
                        if (type == 3 || type == 4) {
                            // The branches below read only the first Result entry, so the reply
                            // must contain at least one.
                            fzUserId1 = roomDetail.getResult().get(0).getUserid();
                            outChatRoom(type, roomId);
                        } else {
                            if (type == 5) {//房间设置
                                // islock is captured when the popup is built; a value of 1 shows
                                // the unlock state.
                                int islock = roomDetail.getResult().get(0).getIslock();
                                showSettingRoom(islock);
                            } else {
                                title = roomDetail.getResult().get(0).getTitle();
                                roomeName2 = title;
                                id = roomDetail.getResult().get(0).getId() + "";   //刷新房间 需要id

                                modifyMode = roomDetail.getResult().get(0).getRoommode(); //刷新房间 坑位类型
                                modifyLevellimit = roomDetail.getResult().get(0).getLevellimit(); //刷新房间 等级段
                                modifySegment = roomDetail.getResult().get(0).getSegment();  //大区
                                modifyZoneserverid = roomDetail.getResult().get(0).getZoneserverid();  //区名称id
                                modifyZoneservername = roomDetail.getResult().get(0).getZoneservername();  //区名称
                                modifyTheme = roomDetail.getResult().get(0).getTheme();  //主题
                                modifySegments = roomDetail.getResult().get(0).getSegments(); //分段
                                modifyRank = roomDetail.getResult().get(0).getRankcount(); //排位数
                                modifuRequire = roomDetail.getResult().get(0).getRequire(); //要求
                                modifyPositions = roomDetail.getResult().get(0).getPositions();

                                LogUtil.e("双排房间详情111:" + result);

                                // Splits the stored zone path on "/". For gameId "100" the third
                                // part is kept, otherwise the second. For "a/b/c", game 100 gets
                                // "c" and other games get "b"; too few parts leave modifyZoneName
                                // at its previous value.
                                if (!modifyZoneservername.equals("")) {  //截取区名称
                                    String[] split = modifyZoneservername.split("/");
                                    if (gameId.equals("100")) {
                                        if (split.length > 2) {
                                            modifyZoneName = split[2];
                                        }
                                    } else {
                                        if (split.length > 1) {
                                            modifyZoneName = split[1];
                                        }
                                    }
                                }
                                // gameId "0" passes the theme straight to marqee2; other games
                                // fetch marquee data.
                                if (gameId.equals("0")) {
                                        marqee2(modifyTheme);
                                } else {
                                    getMarqueeData(1);//聊天区跑马灯
                                }

                                // Editing needs only the refreshed modify fields; for gameId "0"
                                // no choice data is prepared.
                                if (type == 1) {    //编辑房间
                                    if (!gameId.equals("0")) {
                                        initCreatData(1);   //初始化选择数据
                                    }
                                    return;
                                }

                                if (type == 6) {
                                    return;
                                }
                                // Only a full load reaches this point; it takes the IM room id
                                // from Result and the voice token from the first Result1 entry.
                                chatRoomId = roomDetail.getResult().get(0).getWangyiroomid() + "";
                                wyToken = roomDetail.getResult1().get(0).getWangyitoken();

                                result1 = roomDetail.getResult1().get(0);

                                stamp = roomDetail.getResult().get(0).getStamp();
                                // The stamp is kept both in this field and in RoomData.
                                RoomData.setStamp(stamp);
                                // An empty gameId posts 107 instead of being parsed, so this post
                                // does not throw on an empty id.
                                EventBus.getDefault().post(TextUtils.isEmpty(gameId)  ? 107 : Integer.parseInt(gameId), "refrshDbrowAbout");


                                // Scans every member for the current user. If several match, the
                                // last one wins; if none matches, position, acceptCount and pos
                                // keep their earlier values.
                                for (int i = 0; i < roomDetail.getResult1().size(); i++) {
                                    if (roomDetail.getResult1().get(i).getUserid() == Util.getUserId()) {
                                        int powerLevel = roomDetail.getResult1().get(i).getPowerlevel();
                                        position = roomDetail.getResult1().get(i).getSort() + "";  //保存进入房间的位置信息
                                        acceptCount = roomDetail.getResult1().get(i).getAcceptcount() + "";
                                        pos = roomDetail.getResult1().get(i).getPosition() + "";
                                    }
                                }

                                // showView2 runs before initRoom, which receives the seat sort
                                // value and the IM room id.
                                showView2();

                                //初始化控件

                                initRoom(position, chatRoomId);
                            }
                        }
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
     * @param type   (0.创建响应   1.房主修改   房间时触发响应  修改参数有不同) 0是因为先退出房间
     */
    private void creatRoomData(int type) {
        // getChooseData runs first so that the fields read below hold the current choices.
        getChooseData();

        // When a zone is chosen, the stored path becomes a game-specific prefix, then "/", then
        // zoneName. Ids 107, 156 and 124 each have their own prefix, and every other id shares
        // one.
        if (!zoneServerId.equals("0")) {   //拼接大区名称
            if (gameId.equals("107")) {
                zoneServerName = "王者荣耀" + "/" + zoneName;
            } else if (gameId.equals("156")) {
                zoneServerName = "英雄联盟手游" + "/" + zoneName;
            } else if (gameId.equals("124")) {
                zoneServerName = "和平精英" + "/" + zoneName;
            } else {
                zoneServerName = "英雄联盟" + "/" + zoneName;
            }
        }
        // An empty value becomes "0" so the parseInt calls in both branches accept it.
        if (TeamMode.equals("")) {
            TeamMode = "0";
        }
        // Type 0 creates with is_new 0 and passes segment2 and LevelLimit as the fifth and sixth
        // arguments. Any other type modifies the existing room and parses roomId, segment2,
        // LevelLimit and TeamMode, so all of them must be numeric.
        if (type == 0) {
            creatRoom(roomName, zoneServerId, zoneServerName, segment2, LevelLimit, channel, token, TeamMode, rankCount, positions, Segment, require, 0);
        } else {
            ModifyChatRoom(1, Integer.parseInt(roomId), roomName, 0, zoneServerId, Integer.parseInt(segment2), "", stamp, Integer.parseInt(LevelLimit), channel, token, rankCount, positions, Segment, require, Integer.parseInt(TeamMode), 0);
        }
    }

    /*
     * 房间设置
     * */
    private void showSettingRoom(int islock) {
        // A new popup is built on each call, full width and anchored to the bottom; it is
        // focusable so it receives touches and the back key.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.pop_zd_setting, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        ImageView iv_pass = contentView.findViewById(R.id.iv_pass);

        TextView tv_pass = contentView.findViewById(R.id.tv_pass);
        if (islock == 1) {
            iv_pass.setImageResource(R.mipmap.icon_setting_lock2);
            tv_pass.setText("取消密码");
        }

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 弹出软键盘时调整布局大小
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Editing fetches the room again with type 1 instead of reusing loaded data, so the edit
        // choices start from the server's current values.
        contentView.findViewById(R.id.ll_compile).setOnClickListener(new View.OnClickListener() {  // 编辑房间
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPopBack = true;
                //获取房间数据
                ChatRoomDetail(1);
            }
        });
        contentView.findViewById(R.id.ll_room_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Uses the islock value from when the popup opened: 0 asks for a new password, and
                // any other value removes the password.
                if (islock == 0) {
                    //设置密码
                    showPassWordPop();
                } else {
                    cancelPass();
                }
            }
        });
    }

    /*
     * 取消密码接口
     * */
    private void cancelPass() {
        // Needs a numeric gameId and roomId. Success only shows a toast and changes no local lock
        // state, so the settings popup shows the change only after a new type-5 detail load.
        Http.ModifyChatRoomPwd(Integer.parseInt(gameId), Integer.parseInt(roomId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("组排取消密码:" + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            ToastUtils.showShort("取消密码成功");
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


}
