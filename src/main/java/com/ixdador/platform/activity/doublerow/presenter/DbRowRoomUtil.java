/*
 * Static helpers that open the group room screen and call the server to join, leave, log and
 * refresh a room, with RoomData as the shared record of the current room. joinRoom posts a join
 * request. On ReturnCode 1 it opens DoubleRowChatActivity2 with the returned wyRoomId. On 0 it
 * calls the four-argument outChatRoom for the room id in Result, and a successful leave clears
 * RoomData's room id and calls joinRoom again. The no-argument outChatRoom leaves the room held in
 * RoomData and releases the shared NERtcVoiceRoom. Every HTTP callback ignores errors and
 * cancellations.
 */
package com.ixdador.platform.activity.doublerow.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

//组排相关操作，进入房间、加入房间、退出房间等
public class DbRowRoomUtil {


    /**
     * Reopens the current room from RoomData's values, with isFloat set to "1", instead of asking
     * the server.
     */
    public static void enterRoom(Context context) {
        Intent intent = new Intent(context, DoubleRowChatActivity2.class)
                .putExtra("isFloat", "1")
                .putExtra("type", RoomData.getType())
                .putExtra("gameId", RoomData.getGameId())
                .putExtra("roomId", RoomData.getRoomId());
        // NEW_TASK lets this start the activity from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ToastUtils.showShort("进入房间");
    }


    /**
     * 加入组排房间；ReturnCode为0时先退出Result中的房间再重新加入
     */
    public static void joinRoom(int gameid, int type, long stamp, int roomId) {
        String usertoken = Util.getUserToken();
        // The channel comes from the app's "UMENG_CHANNEL" manifest meta-data. The parsed reply is
        // handled on the callback, after this method has already returned.
        Http.GoChatRoom(gameid, roomId, type, stamp, 1, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), usertoken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排加入房间:" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject localJSONObject;
                    try {
                        localJSONObject = new JSONObject(result);
                        // A missing or non-integer ReturnCode throws JSONException, which is
                        // caught below and only printed, so nothing is shown to the user.
                        int returnCode = localJSONObject.getInt("ReturnCode");
                        if (returnCode == 1) {
                            String wyRoomId = localJSONObject.getString("Result");
                            // The type extra here is always "0", whatever type was passed in.
                            // gameId and roomId are sent as strings.
                            Intent intent = new Intent(MyApplication.getContext(), DoubleRowChatActivity2.class)
                                    .putExtra("type", "0")
                                    .putExtra("gameId", "" + gameid)
                                    .putExtra("wyRoomId", wyRoomId)
                                    .putExtra("roomId", "" + roomId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(intent);
                        } else if (returnCode == 0) {
                            // In this case Result holds the id of the room the user must leave
                            // first. The original stamp and roomId are passed along so the rejoin
                            // after the leave targets the same room.
                            outChatRoom("" + localJSONObject.getInt("Result"), stamp, roomId, gameid);
                        } else {
                            // Any other ReturnCode, for example 2, shows the server's Message as a
                            // toast.
                            ToastUtils.showShort(localJSONObject.getString("Message"));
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


    //组排房间log统计
    public static void log(int gameId, int roomId) {
        // Reports the visit only. The response is never read.
        String usertoken = Util.getUserToken();
        Http.ChatRoomLog(gameId, roomId, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), usertoken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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
     * roomId is the room being left, and rowId is the room joinRoom targets afterwards. This
     * variant is only called from joinRoom's ReturnCode 0 branch.
     */
    public static void outChatRoom(String roomId, long stamp, int rowId, int gameId) {
        String usertoken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // Uses the logged-in user id from Util, whereas the no-argument variant uses RoomData's
        // user id.
        Http.OutRoom3(Util.getUserId(), roomId, gameId, channel, usertoken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject localJSONObject;
                    try {
                        localJSONObject = new JSONObject(result);
                        if (localJSONObject.getInt("ReturnCode") == 1) {
                            // Tells subscribers of "refrshDbrowAbout" which game to refresh.
                            EventBus.getDefault().post(gameId, "refrshDbrowAbout");
                            // The old room id is cleared before rejoining, so RoomData never
                            // points at the room just left. The rejoin uses type 0. Any ReturnCode
                            // other than 1 stops the leave-then-rejoin sequence without a message.
                            RoomData.setRoomId("");
                            joinRoom(gameId, 0, stamp, rowId);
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


    public static void outChatRoom() {
        String usertoken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // An empty game id falls back to 107. For example, "" becomes 107 and "12" becomes 12. The
        // same rule is repeated when the event is posted.
        Http.OutRoom3(RoomData.getUserId(), RoomData.getRoomId(), TextUtils.isEmpty(RoomData.getGameId()) ? 107 : Integer.parseInt(RoomData.getGameId()), channel, usertoken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("组排-退出房间" + result);
                    JSONObject localJSONObject;
                    try {
                        localJSONObject = new JSONObject(result);
                        // Both branches clear the room id and release the voice room, so local
                        // state is torn down even when the server rejects the leave. Only a
                        // successful leave sends the refresh event. An empty reply or unparsable
                        // JSON leaves everything as it was.
                        if (localJSONObject.getInt("ReturnCode") == 1) {
                            EventBus.getDefault().post(TextUtils.isEmpty(RoomData.getGameId()) ? 107 : Integer.parseInt(RoomData.getGameId()), "refrshDbrowAbout");
                            RoomData.setRoomId("");
                            // Leaves the channel on the existing instance before
                            // destroySharedInstance releases it.
                            NERtcVoiceRoom.sharedInstance(MyApplication.getInstance()).leaveRoom();
                            NERtcVoiceRoom.destroySharedInstance();
                        } else {
                            RoomData.setRoomId("");
                            NERtcVoiceRoom.sharedInstance(MyApplication.getInstance()).leaveRoom();
                            NERtcVoiceRoom.destroySharedInstance();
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
     * gameId is only used as the event payload. The request itself needs only the visitor, the
     * room and the token.
     */
    public static void updateStamp(int gameId, String visitorId, String roomId, String Token) {
        Http.ChatRoomDetail(visitorId, roomId, Token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    RoomDetail roomDetailBean = GsonTools.changeGsonToBean(s, RoomDetail.class);
                    // Only the first entry of Result is read for the stamp.
                    if (roomDetailBean.getReturnCode() == 1) {
                        // The stamp is stored before the event is posted, so subscribers that read
                        // RoomData see the new value.
                        RoomData.setStamp(roomDetailBean.getResult().get(0).getStamp());
                        EventBus.getDefault().post(gameId, "refrshDbrowAbout");
                    }
                }
            }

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
