/*
 * Shows the room list for the "双排" tab and routes the user to create or join a room. Whenever the
 * fragment becomes visible (first in processLogic, later in onHiddenChanged), it starts the IM
 * login and fetches the room list. A successful list reply builds a fresh roomAdapter. Tapping a
 * row checks that the user is logged in, then calls joinRoom, which opens DoubleRowChatActivity3
 * with the position the server returns. The create button opens CreatDoubleRoomActivity or, when
 * no user is logged in, LoginActivity. The EventBus registration made in initView is released in
 * onDestroy.
 */
package com.ixdador.platform.activity.double2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.doublerow.adapter.DoubleRowAdapter2;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList2;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.base.BaseResponse;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_double_row)
public class DoubleRowFragment extends BaseFragment implements IimLoginView {

    DoubleRowAdapter2 doubleRowAdapter;
    @ViewInject(R.id.line)
    ImageView line1;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.left_tip)
    TextView left_tip;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_create)
    TextView  tv_create;
    @ViewInject(R.id.tv_goto)
    TextView  tv_goto;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.ll_search2)
    RelativeLayout llSearch7;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private TextView tv_empty;
    private AlertDialog dialog;

    private RankingInentBean rankingInentBean;
    private boolean showMessagePush;
    private String ZoneType = "1";
    private String role = "";
    private String pos;
    private String roomId;
    private String isGo;
    private String LevelLimit;                                                                     //级别限制
    private String TeamMode;
    private String canChooseArea;
    private boolean hasFiltered;
    private int tag2 = 0;
    private String fzId = "";
    private String roomId2 = "";
    /**
     * Read by enterRoom and sent as the "postion" extra; no code shown here changes it from 0.
     */
    private int postion = 0;
    /**
     * Filled from the join reply's Result1 just before it is sent to the room screen.
     */
    private int postion2;

    private String userId;
    private String gameID;  //游戏ID
    private String titleStr; //房间名字
    private String Segment; //大区Segment
    private String roomno2;// 房号

    List<DoubleRowList2> doubleRowLists = new ArrayList<>();;

    @Override
    public ObservableTransformer getObservableTransformer() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration must stay paired with the unregister in onDestroy; a second register
        // without an unregister would keep the fragment subscribed after it is destroyed.
        EventBus.getDefault().register(this);
        btn_left.setVisibility(View.INVISIBLE);
        title.setText("双排");
        /**创建房间**/
        tv_create.setOnClickListener(v -> {
            // A user id of 0 is treated as not logged in and leads to the login screen with
            // CommonCode.LOGIN_Nodeal.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
            } else {
                startActivity(new Intent(getActivity(), CreatDoubleRoomActivity.class));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // onHiddenChanged does not fire for the first show, so a fragment shown from the start loads
        // here.
        if (!isHidden()) {
            // The IM login and the list fetch run together, and neither waits for the other;
            // success and error here ignore the login result.
            new ImLoginPresenter(this).dltLogin("login");
            getDoubleData();
        }
    }

    @Override
    protected void setListener() {
    }

    private void reLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only when the hidden state changes, not when the fragment is first
        // attached; processLogic does the first load.
        if (!hidden) {
            //建立登陆im
            new ImLoginPresenter(this).dltLogin("login");
            getDoubleData();
        }
    }

    /**
     * Each successful fetch builds a new adapter and layout manager over the freshly parsed list,
     * which replaces the previous list rather than adding to it.
     */
    private void initRecyclerView(List<DoubleRowList2> doubleRowLists) {
       roomAdapter adapter = new roomAdapter(R.layout.item_room2, doubleRowLists);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The position indexes the list passed into this method, which is the same list
                // the adapter shows, so the tapped row and the room joined always match.
                DoubleRowList2 doubleRowList2 = doubleRowLists.get(position);
                if (doubleRowList2 == null) {
                    return;
                }
                // The login check runs on each tap, so a user who logs out after the list loaded
                // is still sent to the login screen.
                if(Util.getUserId() == 0){
                    startActivity(new Intent(getActivity(), LoginActivity.class)
                            .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                    // 点击进入房间
                    joinRoom(doubleRowList2.getRoomid() + "");
            }
        });
    }

    private void joinRoom(String RoomID) {
        // Only the room id and the current user id are sent; the other join arguments are empty
        // strings.
        Http.GoRoom2(RoomID, "", Util.getUserId() + "", "", "", "", "",new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = new BaseResponse<>();
                try {
                    JSONObject object = new JSONObject(result);
                    LogUtil.e("result:" + result);
                    // Result1 is read before ReturnCode is checked. If it is missing or not an
                    // int, getInt throws, the catch below logs it, and no room opens, even when
                    // ReturnCode is 1.
                    postion2 = object.getInt("Result1");
                    // Both ReturnCode and Message must be present before the reply is mapped into
                    // BaseResponse; if either is missing, the reply is dropped without a message.
                    if (!object.isNull("ReturnCode") && !object.isNull("Message")) {
                        baseResponse = GsonTools.changeGsonToBean(result, BaseResponse.class);
                        if (object.getInt("ReturnCode") == 1) {
                            // Unlike the creator, the joiner's intent carries type "0", the
                            // position from Result1 and the room number, with no OperationType.
                            startActivity(new Intent(getActivity(), DoubleRowChatActivity3.class)
                                    .putExtra("type","0")
                                    .putExtra("postion", postion2)
                                    .putExtra("RoomNo",RoomID)
                                    );
                        } else {
                            // A ReturnCode of 0, or any other code other than 1, shows nothing, so
                            // a refused join only appears in the log line below.
                            if (object.getInt("ReturnCode") == 0) {

                            }
                        }
                        LogUtil.e("baseResponse:" + baseResponse);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
     * 获取房间列表
     *
     */
    private void getDoubleData() {
        // All arguments are fixed values, so every visit requests the same list, regardless of the
        // search box or any filter fields.
        Http.GetRoomPageList2("",1,"0","","","","","","0","","","",new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<DoubleRowList2>  dataList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    if (!object.isNull("ReturnCode")) {
                        if (object.getInt("ReturnCode") == 1) {
                            // A null or empty Result returns early and leaves whatever adapter was
                            // built before in place; on a first load, the list stays blank.
                            if (object.isNull("Result") || TextUtils.isEmpty(object.getString("Result"))) {
                                return;
                            }
                            // getJSONArray throws if Result is a string or an object rather than
                            // an array; the catch logs it, and the list is not rebuilt.
                            dataList = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(),DoubleRowList2.class);
                            initRecyclerView(dataList);
                        } else {
                            // getString throws when Message is absent, so a failure reply without
                            // Message shows no toast.
                            ToastUtils.showShort(object.getString("Message"));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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

    //进入房间
    private void enterRoom(String RoomID, String ext1,String ext2,String ext3,String ext4,String ext5,String segment) {
        // Forwards all seven values to GoRoom2 unchanged. On ReturnCode 1 it opens
        // DoubleRowChatActivity2, passing the fragment's current rankingInentBean, role, pos,
        // gameID, postion and ZoneType together with the given segment and room id.
        Http.GoRoom2(RoomID,ext1,ext2,ext3,ext4,ext5,segment,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    LogUtil.e("result:" + result);
                    if (!object.isNull("ReturnCode") && !object.isNull("Message")) {
                        if (object.getInt("ReturnCode") == 1) {
                            startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class)
                                    .putExtra("DOUBLEROWBEAN", rankingInentBean)
                                    .putExtra("type", "0")
                                    .putExtra("role", role)
                                    .putExtra("pos", pos)
                                    .putExtra("gameId", gameID)
                                    .putExtra("SerialNo","")
                                    .putExtra("postion", postion)
                                    .putExtra("Segment", segment)
                                    .putExtra("ZoneType", ZoneType)
                                    .putExtra("RoomNo", RoomID));

                        } else {
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
    @Override
    public void error(String tag, int id) {
    }

    @Override
    public void success(String success, int id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy keeps the subscription alive until the fragment
        // itself is torn down.
        EventBus.getDefault().unregister(this);
    }
}
