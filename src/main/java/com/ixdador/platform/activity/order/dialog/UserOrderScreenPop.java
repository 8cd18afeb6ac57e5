/*
 * A bottom-sheet dialog that shows order-status filters in two three-column grids and reports the
 * chosen filter to a caller's listener. Callers chain build, setState, setGameID, setType and
 * setOnClick before showing it. Creating the view requests status counts for GameId, and the
 * response is parsed in onFinished. setData then builds the top grid with counts and a fixed
 * bottom grid, and highlights the "all" row when the current position is "all". Any grid tap or
 * the "all" row is forwarded as a Bean, and the dialog then dismisses.
 */
package com.ixdador.platform.activity.order.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.adapter.OrderScreenAdapter;
import com.ixdador.platform.activity.order.entity.LevelOrderCount;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.homeorder.HomeFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.user_order_screen_pop)
public class UserOrderScreenPop extends BaseDialogFragment {
    @ViewInject(R.id.recyclerview1)
    RecyclerView recycleview_top;
    @ViewInject(R.id.recyclerview2)
    RecyclerView recycleview_bottom;
    @ViewInject(R.id.rl_all)
    RelativeLayout rl_all;
    @ViewInject(R.id.txt_content)
    TextView txt_content;
    /**
     * Both adapters share clickListener, so taps from either grid reach the same callback.
     */
    private OrderScreenAdapter topAdapter,bottomAdapter;
    private MyClickListener<Bean> mOnClick;
    /**
     * Each label array pairs index by index with the status array below it; arry1/status1 hold 6
     * entries, arry2/status2 hold 8, arry3/status3 hold 4.
     */
    private String[] arry1 = new String[]{"正在代练", "等待验收", "订单异常", "锁定订单", "申请撤销中", "仲裁介入中"};
    private String[] arry2 = new String[]{"待付款", "未接手", "正在代练", "等待验收", "订单异常", "锁定订单", "申请撤销中", "仲裁介入中"};
    private String[] arry3 = new String[]{"协商已处理", "仲裁已处理", "客服强制撤销", "已结算"};
    /**
     * The last two codes of status1 and status2 are cancel-status codes, which is why 11 and 14
     * appear twice.
     */
    private int[] status1 = new int[]{12,13,14,15,11,14};
    private int[] status2 = new int[]{19,11,12,13,14,15,11,14};
    private int[] status3 = new int[]{12,15,16,17};


    /**
     * setData clears these lists and then refills them.
     */
    private ArrayList<Bean> list1 = new ArrayList<>();
    private ArrayList<Bean> list2 = new ArrayList<>();

    private int GameId = 0;
    private int type = 0;

    /**
     * Both adapters get this object so they can mark the current selection; setData calls equals
     * on its position, so setState should supply a non-null position.
     */
    private State state = new State<Bean>();

    public UserOrderScreenPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static UserOrderScreenPop build() {
        return new UserOrderScreenPop();
    }
    /**
     * Must be called before the dialog is shown, since setData reads the position as soon as the
     * counts arrive.
     */
    public UserOrderScreenPop setState(String Postion, int pos) {
        state.setPostion(Postion);
        state.setPos(pos);
        return this;
    }

    /**
     * Read only when the view is created, so it has to be set before showing.
     */
    public UserOrderScreenPop setGameID(int gameID) {
        GameId = gameID;
        return this;
    }

    /**
     * 0 selects the acc count lists and arry1; any other value selects the pub lists and arry2.
     */
    public UserOrderScreenPop setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inject = x.view().inject(this, inflater, container);

        recycleview_top.setLayoutManager(new GridLayoutManager(getContext(),3));
        recycleview_bottom.setLayoutManager(new GridLayoutManager(getContext(),3));

        topAdapter = new OrderScreenAdapter();
        bottomAdapter = new OrderScreenAdapter();
        recycleview_top.setAdapter(topAdapter);
        recycleview_bottom.setAdapter(bottomAdapter);

        topAdapter.setOnClick(clickListener);
        bottomAdapter.setOnClick(clickListener);

        getLevelOrderCount();
        return inject;
    }
    /**
     * Dismisses only while a caller listener is set; with none, a grid tap leaves the dialog open.
     */
    MyClickListener clickListener = new MyClickListener<Bean>() {
        @Override
        public void onClick(Bean bean, int i) {
            if (mOnClick!=null){
                mOnClick.onClick(bean,i);
                dismissAllowingStateLoss();
            }
        }
    };

    public UserOrderScreenPop setOnClick(MyClickListener<Bean> onClick) {
        mOnClick = onClick;
        return this;
    }
    /**
     * Both ids dismiss the dialog, but only rl_all reports a choice first.
     */
    @Event(value = {R.id.rl_all,R.id.img_cancle},type = View.OnClickListener.class)
    private void popOnlick(View view){
        switch (view.getId()){
            case R.id.rl_all:
                if (mOnClick!=null){
                    // "all" is sent with num -1, state -99 and position -1, values used by no grid
                    // item.
                    mOnClick.onClick(new Bean("all","全部",-1,-99),-1);
                }
                break;
        }
        dismissAllowingStateLoss();
    }

    /**
     * This is called inside onFinished's try block, so an exception here, such as a null list from
     * the response, is printed and leaves the grids partly filled.
     */
    private void setData(LevelOrderCount LevelOrderCount) {
        list1.clear();
        list2.clear();
        // 取出来分开处理
        List<LevelOrderCount.AccBean> acc = new ArrayList<>();
        List<LevelOrderCount.AccCancelBean> acc_cancel= new ArrayList<>();

        List<LevelOrderCount.PubBean> pub = new ArrayList<>();
        List<LevelOrderCount.PubCancelBean> pub_cancel = new ArrayList<>();

        if (type ==0){
            acc = LevelOrderCount.getAcc();
            acc_cancel = LevelOrderCount.getAcc_cancel();
        }else {
            pub = LevelOrderCount.getPub();
            pub_cancel = LevelOrderCount.getPub_cancel();
        }

        // With type 0 this runs six times: i 0 to 3 give the status items 12, 13, 14, 15 and i 4
        // and 5 give the cancel items 11 and 14.
        for (int i = 0; i < (type ==0?arry1.length:arry2.length); i++) {
            int StatusNum =0;
            int status = type ==0?status1[i]:status2[i];
            String name = type ==0?arry1[i]:arry2[i];
            int length = type ==0?arry1.length:arry2.length;

            // Every index except the last two is a normal status, matched against getStatus of the
            // acc or pub entries.
            if (i<length-2){
                for (int j = 0; j < (type ==0?acc.size():pub.size()); j++) {
                    if (type==0){
                        // When no entry matches, StatusNum stays 0; when several match, the last
                        // one wins. For example, an acc entry {status 13, count 5} shows "等待验收"
                        // with 5.
                        if (status == acc.get(j).getStatus()) {
                            StatusNum = acc.get(j).getICount();
                        }
                    }else {
                        if (status == pub.get(j).getStatus()) {
                            StatusNum = pub.get(j).getICount();
                        }
                    }
                }
                list1.add(  new Bean("status", name, StatusNum,status));
            }else {
                // The last two indexes are matched against getCancelStatus of the cancel lists.
                for (int j = 0; j < (type ==0?acc_cancel.size():pub_cancel.size()); j++) {
                    if (type==0){

                        if (status == acc_cancel.get(j).getCancelStatus()) {
                            StatusNum = acc_cancel.get(j).getICount();
                        }
                    }else {

                        if (status == pub_cancel.get(j).getCancelStatus()) {
                            StatusNum = pub_cancel.get(j).getICount();
                        }
                    }
                }
                list1.add(  new Bean("cancelstatus", name, StatusNum,status));
            }
        }
        topAdapter.setLists(list1, state);

        for (int i = 0; i < arry3.length; i++) {
            // The bottom items carry no count (num -1). The last item, "已结算", is typed "status"
            // and the other three are "cancelstatus".
            list2.add(new Bean(i==arry3.length-1?"status":"cancelstatus", arry3[i], -1,status3[i]));
        }
        bottomAdapter.setLists(list2, state);

        // Highlights the "all" row in blue with white text when it is the current selection, and
        // restores the grey style otherwise.
        if (state.getPostion().equals("all")){
            rl_all.setBackgroundColor(Color.parseColor("#5190FF"));
            txt_content.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            rl_all.setBackgroundColor(Color.parseColor("#F6F6F6"));
            txt_content.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * GameId is sent as a string, so the default 0 is sent as "0".
     */
    private void getLevelOrderCount() {
        Http.LevelOrderCount(GameId + "", new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    result = value;
                    LogUtil.e(HomeFragment.class.getSimpleName() + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Setting this flag makes onFinished skip parsing.
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // A cancelled request leaves result null, so nothing is parsed and the grids stay
                // empty.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null "Result" field is treated as a failure: the "Err" text is
                        // shown as a toast and no grid is filled.
                        if (!object.isNull(("Result"))) {
                            ToastUtils.showShort(  object.getString("Err"));
                            return;

                        } else {
                            LevelOrderCount LevelOrderCount = GsonTools.changeGsonToBean(result, LevelOrderCount.class);
                            setData(LevelOrderCount);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }


        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        // Sets the vertical offset to the full display height, pushing the window down; it spans
        // the full width, fits its content's height and dims the screen behind it at 0.6.
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);

        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Being a non-static inner class, each Bean holds a reference to its dialog and can only be
     * created through a dialog instance. type is "status", "cancelstatus" or "all"; content is the
     * label, num the count and state the status code.
     */
    public class Bean{
        String type;
        String content;
        int num;
        int state;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Bean(String type, String content, int num,int state) {
            this.type = type;
            this.content = content;
            this.num = num;
            this.state = state;

        }

        @Override
        public String toString() {
            return "Bean{" +
                    "type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    ", num=" + num +
                    ", state=" + state +
                    '}';
        }
    }

}
