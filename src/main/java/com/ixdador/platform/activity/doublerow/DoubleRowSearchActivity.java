/*
 * Filters a room list passed in through the intent extras by room number as the user types, shows
 * the matches, and acts on a tapped room. initView reads the extras and wires the search box, and
 * each text change calls assemblyData, which builds a fresh dataList and rebuilds the adapter
 * through initRecy. Tapping a room whose nickname equals the current user's leaves it: outRoomWY
 * toggles its close state and then calls outRoom. Tapping any other room joins it through
 * enterRoom, which opens the double-row chat screen on ReturnCode 1 and finishes this screen.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.DoubleRowAdapter2;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList2;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.base.BaseObserverHelper;
import com.ixdador.platform.http.base.ProgressSubscriber;
import com.ixdador.platform.http.base.SubscriberOnNextListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_double_row_search)
public class DoubleRowSearchActivity extends BaseActivity {

    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;

    @ViewInject(R.id.edit_1)
    EditText editText;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    private DoubleRowAdapter2 doubleRowAdapter;
    private AlertDialog dialog;
    /**
     * Full room list from the "data" extra. It is never changed here and is searched again on
     * every keystroke.
     */
    private List<DoubleRowList2> doubleRowLists;
    /**
     * Current matches. Each non-empty query replaces it with a new list, which is then handed to a
     * new adapter.
     */
    private List<DoubleRowList2> dataList;
    private RankingInentBean rankingInentBean;
    /**
     * Set from the join response's Result1 when that field is present and non-null, and forwarded
     * as the "postion" extra; otherwise it keeps its earlier value, 0 at first.
     */
    private int postion;
    /**
     * initRecy parses this value with Integer.parseInt, so the "pos" extra must hold a decimal
     * integer by the time any search shows results.
     */
    private String pos = "";
    private String serialNo = "";
    private String canChooseArea = "";
    private String segment = "";
    private String uid = "";
    private String zoneType;
    private String role = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every value this screen uses comes from this one extras Bundle, so the launching intent
        // has to supply them.
        Bundle bundle = getIntent().getExtras();
        doubleRowLists = (List<DoubleRowList2>) bundle.getSerializable("data");
        rankingInentBean = (RankingInentBean) bundle.getSerializable("DOUBLEROWBEAN");
        pos = bundle.getString("pos");
        serialNo = bundle.getString("SerialNo");
        canChooseArea = bundle.getString("canChooseArea");
        segment = bundle.getString("segment");
        zoneType = bundle.getString("ZoneType");
        role = bundle.getString("role");

        tvCancel.setOnClickListener(v -> {
            onBackPressed();
        });

        // The search box takes focus at once, so typing can start without a tap.
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text filters the full original list again, so deleting characters
                // widens the results. Typing "12" and then deleting back to "1" rescans
                // doubleRowLists, not the previous matches.
                if (s.toString().length() > 0) {
                    assemblyData(doubleRowLists, s.toString());
                } else {
                    // An empty box clears the current matches and rebuilds the adapter on that
                    // empty list.
                    dataList.clear();
                    initRecy(dataList);
                }

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 初始化组排 Recycle
     */
    private void initRecy(final List<DoubleRowList2> dataList) {
        // A new adapter is created on every call instead of updating the old one. It receives the
        // item layout, the parsed pos and the literal "107".
        doubleRowAdapter = new DoubleRowAdapter2(R.layout.item_double_row2, dataList, Integer.parseInt(pos), "107");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(doubleRowAdapter);
        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list this adapter was built with, because the listener
                // captures the method's parameter.
                DoubleRowList2 room = dataList.get(position);
                if (room == null) return;

                LogUtil.e("加入双排参数:" + pos + "," + canChooseArea + "," + segment);

                // equals is called on the user's own nickname. A room with a matching nickname is
                // left rather than joined, so room nicknames may be null without harm here.
                if (Util.getNickName().equals(room.getNickname())) {
                    //自己的房间则退出
                    outRoomWY("" + room.getRoomid());
                } else {
                    LogUtil.e("房间列表:" + GsonTools.createGsonString(dataList));
                    // Arguments are sent in this order: the room id, serial number, current user
                    // id, the room's game id, then the pos, canChooseArea and segment extras.
                    enterRoom("" + dataList.get(position).getRoomid(), serialNo, "" + Util.getUserId(),
                            "" + room.getGameid(), pos, canChooseArea, segment);
                }
            }
        });
    }

    /**
     * 切换关闭状态后退出房间
     *
     * @param room 房间Id
     */
    private void outRoomWY(final String room) {
        // The close-state toggle has to succeed before the leave request is sent. On error or
        // cancel nothing further happens and no message is shown.
        Http.ToggleCloseStat(room, Util.getUserId() + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                outRoom(room);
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
     */
    private void outRoom(String room) {
        // The request runs on the io scheduler but is observed on the main thread, which onNext
        // needs because it shows a toast.
        Observable.getInstance().OutRoom2(room, "" + Util.getUserId(), "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer s) {
                        // A result of 1 means success. Any other value is appended to the failure
                        // toast; for example, 0 shows the failure text followed by 0.
                        if (s == 1) {
                            ToastUtils.showShort("退出房间成功");
                        } else {
                            ToastUtils.showShort("退出房间失败:" + s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the user sees no message.
                        LogUtil.e("OutRoom:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加入房间,进入房间
     */
    private void enterRoom(final String roomId, String serialNo2, String uid, String gameID, String PositionNo,
                           String Services, String segment) {

        // The listener reads ReturnCode on every response, but reads Result1 only when that field
        // is present and non-null.
        ProgressSubscriber progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                if (result == null) return;
                try {
                    // A malformed body or a missing ReturnCode throws JSONException, which is only
                    // printed, so the user sees nothing.
                    JSONObject o = new JSONObject(result);
                    int ReturnCode = o.getInt("ReturnCode");
                    if (!o.isNull("Result1")) {
                        postion = o.getInt("Result1");
                    }
                    // On success the chat screen gets the ranking bean with its game id and serial
                    // number, the role, pos, postion, segment, zone type and room id. This screen
                    // then finishes, so pressing back skips the search.
                    if (ReturnCode == 1) {
                        startActivity(new Intent(DoubleRowSearchActivity.this, DoubleRowChatActivity2.class).putExtra("DOUBLEROWBEAN", rankingInentBean)
                                .putExtra("type", "0").putExtra("role", role)
                                .putExtra("pos", pos)
                                .putExtra("gameId", rankingInentBean.getGameID()).putExtra("SerialNo", rankingInentBean.getSerialNo())
                                .putExtra("postion", postion)
                                .putExtra("Segment", segment)
                                .putExtra("ZoneType", zoneType)//专区类型
                                .putExtra("RoomNo", roomId));
                        finish();
                    } else if (ReturnCode == 8) {
                        ToastUtils.showLong("您已在该房间内,请重新加入或创建房间");
                    } else {
                        ToastUtils.showShort(o.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, this);
        // GoRoom2 receives the same seven arguments as this method and is subscribed through
        // BaseObserverHelper, with this activity passed along.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().GoRoom2(roomId, serialNo2, uid, gameID, PositionNo, Services, segment), progressSubscriber, this);

    }

    private void showDialog(String str) {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_exit = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_ok);
        tv_cancel.setText("快速加入");
        tv_exit.setText(str);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        DisplayMetrics d = getResources().getDisplayMetrics();
        int width = d.widthPixels;
        int height = d.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (width * 0.8);
        dialog.getWindow().setAttributes(p);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * 过滤数据
     */
    private void assemblyData(List<DoubleRowList2> doubleRowParent, String s) {

        // A new list is built on every call, and matches keep the order of the source list.
        dataList = new ArrayList<>();
        // When the source list is null or empty, initRecy is not called, so the adapter shown
        // before stays on screen.
        if (doubleRowParent != null && doubleRowParent.size() > 0) {
            for (int i = 0; i < doubleRowParent.size(); i++) {
                // If getRoomno returns null, the concatenation yields the text "null", so a query
                // such as "ul" would match that room.
                String roomNo = "" + doubleRowParent.get(i).getRoomno();
                String nickName = "" + doubleRowParent.get(i).getNickname();
                if (doubleRowParent.get(i).getUid() != null) {
                    uid = "" + doubleRowParent.get(i).getUid();
                }

                LogUtil.e("搜索房间:" + roomNo.toLowerCase() + "," + s);

                // Only the room number is matched. Both the room number and the query are
                // lowercased, so matching ignores case.
                if (roomNo.toLowerCase().contains(s.toLowerCase())) {
                    dataList.add(doubleRowParent.get(i));
                }
            }
            // initRecy runs even with zero matches and then shows an empty list.
            initRecy(dataList);
        }
    }
}
