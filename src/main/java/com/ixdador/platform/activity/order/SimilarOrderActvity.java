/*
 * Shows a paged, pull-to-refresh list of orders fetched with the search text, game ID and publish
 * filter taken from the launching Intent, and lets the user grab an order and open its details.
 * oncreatview reads and remaps the extras, initRecy wires the adapter and refresh layout, and
 * RefreshList or pullUpLoadMore call LevelOrderList, whose callback parses the JSON in onFinished.
 * The callback then posts message 1 with the parsed bean, or message 1001, to MyHandler, which
 * replaces or appends rows, toggles the footer hint and ends the refresh. PageIndex, RecordCount
 * and list are shared by the request callback, the handler and the load-more check. Tapping an
 * item runs getLevelOrderCheck, and on Result 1 getLevelOrderDetail starts OrderDetails.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.homeorder.adapter.NewHomeListAdapter;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 相似单列表页面
 **/
@ContentView(R.layout.activity_similar_order)
public class SimilarOrderActvity extends NewBaseActivity implements TextWatcher, IimLoginView {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.et_search)
    EditText et_search;

    /**
     * Created in oncreatview before the first request, because every list callback posts to it;
     * onDestroy removes all of its pending messages and runnables.
     */
    private Handler mHandler;

    private NewHomeListAdapter adapter;
    public MyRefreshHeader refreshHeader;
    /**
     * Rows shown by the adapter: page 1 replaces this reference with the server's list, and later
     * pages append to it, so its size before appending is where inserted rows start.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Positions tapped since the last RefreshList, each stored once; RefreshList clears it.
     */
    private List<Integer> postions = new ArrayList<>();

    /**
     * Total from the last successful list response; compared with PageIndex * PageSize to decide
     * whether another page exists.
     */
    private int RecordCount = 0;//总数
    private int FilterType = 0;
    /**
     * Replaced by the "IsPub" extra and remapped in oncreatview before the first request.
     */
    private int IsPub = 1;
    private int ZoneID = 0;//区ID
    private int ServerID = 0;//组ID
    private int PageIndex = 1;//页码
    private int PageSize = 20;//页长
    private int PubCancel = 0;
    private int SettleHour = 0;
    private String GameID = "107";//游戏ID
    private String SearchStr = "";//搜索条件
    private String Sort_Str = "";//排序类型
    private String Price_Str = "";//价格筛选
    private TextView tv_empty;
    private String SourceOrder;
    /**
     * Records a tapped position only the first time, redraws the list, then starts the grab check
     * for that item even on repeated taps.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean obj, int postion) {
            if (!postions.contains(postion)) {
                postions.add(postion);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderCheck(obj);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    private void initRecy() {
        adapter = new NewHomeListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Reference kept so onDestroy can release the header's gif drawable.
        smartRefreshLayout.setRefreshHeader(refreshHeader = new MyRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setEnableRefresh(true);//启用下拉刷新
        smartRefreshLayout.setEnableLoadMore(true);//启用上拉加载

        // Both gestures lead to LevelOrderList; pull-down always restarts at page 1.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> dropdownRefresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> pullUpLoadMore());

        adapter.setPayClick(clickListener);
        //设置空视图
        View footerview = LayoutInflater.from(this).inflate(R.layout.layout_foot, recyclerView, false);
        tv_empty = footerview.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams footparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footerview.setLayoutParams(footparams);
        adapter.addfooter(footerview);
    }

    //点击事件
    @Event(value = {R.id.ll_delete, R.id.ll_back, R.id.tv_right}, type = View.OnClickListener.class)
    private void similarOrderOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_delete:
                // Clearing the text reaches afterTextChanged, which hides ll_delete; it does not
                // run a new search.
                et_search.setText("");
                break;
            case R.id.tv_right:
                // Takes the trimmed input as the new search and requests page 1 again; RefreshList
                // also resets PageIndex.
                PageIndex = 1;
                SearchStr = et_search.getText().toString().trim();
                Util.closeKeyBoard(this, et_search);
                RefreshList();
                break;
        }
    }

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // Must exist before RefreshList below, since the request callbacks post to it.
        mHandler = new MyHandler();
        IsPub = getIntent().getIntExtra("IsPub", 1);
        GameID = getIntent().getStringExtra("GameID");
        SearchStr = getIntent().getStringExtra("SearchStrs");
        SourceOrder = getIntent().getStringExtra("SourceOrder");
        // Remaps the extra through one else-if chain, so each value is converted once: 3 becomes
        // 6, 0 or 4 becomes 2, 2 becomes 3, and any other value is kept, e.g. an extra of 4 sends
        // IsPub 2.
        if (IsPub == 3) {
            IsPub = 6;
        } else if (IsPub == 0 || IsPub == 4) {
            IsPub = 2;
        } else if (IsPub == 2) {
            IsPub = 3;
        }
        // Set before the watcher is attached, so this initial text does not reach
        // afterTextChanged.
        et_search.setText(SearchStr);
        initRecy();
        RefreshList();
        et_search.addTextChangedListener(this);
        adapter.setPayClick(clickListener);
    }

    /**
     * Passes the current IsPub to the adapter, forgets tapped positions and requests page 1 with
     * the current filters.
     */
    private void RefreshList() {
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button is visible only while the field holds at least one character.
        int length = et_search.getText().length();
        ll_delete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The delayed 1001 ends the refresh animation after one second, even if the response has not
     * arrived; the request callback may post 1001 as well.
     */
    private void dropdownRefresh() {
        PageIndex = 1;
        RefreshList();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        }, 1000);
    }

    private void pullUpLoadMore() {
        // Loads more only when a nonzero total is known and the loaded pages do not cover it, e.g.
        // PageIndex 2, PageSize 20, RecordCount 45 gives 40 < 45 and requests page 3, while
        // RecordCount 40 shows the footer hint instead.
        if (RecordCount != 0) {
            if (PageIndex * PageSize < RecordCount) {
                Util.showDialog(getSupportFragmentManager());
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // PageIndex advances only inside this runnable, 200 ms after the loading
                        // dialog opens; one second after the request is sent, the dialog and the
                        // load-more animation are closed whether or not the response came back.
                        PageIndex++;
                        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                Util.dismissLoading();
                                smartRefreshLayout.finishLoadMore();
                            }
                        }, 1000);
                    }
                }, 200);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void error(String mass, int state) {
        Util.dismissLoading();
        ToastUtils.showLong(mass);
    }

    @Override
    public void success(String mass, int state) {
        Util.dismissLoading();
        // Login-view callback: closes the loading dialog and opens the room activity with the
        // returned string and the value 4.
        ImRoomUtils.openRoomActivity(this, mass, 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Ties the Rx streams used by the login view to this activity, ending them on DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the parsed bean; an empty page changes nothing. Page 1
                // replaces the rows and posts 1001, and later pages append and notify only the new
                // range, e.g. 20 existing rows plus 20 new inserts positions 20 to 39.
                case 1:
                    OrderListBean bean = (OrderListBean) msg.getData().getSerializable("bean");
                    if (bean.getLevelOrderList().size() > 0) {
                        int start = list.size();
                        if (PageIndex == 1) {
                            list = bean.getLevelOrderList();
                            adapter.setLists(list, new State<>());
                            mHandler.sendEmptyMessage(1001);
                        } else {
                            list.addAll(bean.getLevelOrderList());
                            adapter.notifyItemRangeInserted(start, bean.getLevelOrderList().size());
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                    break;
                case 1001:
                    // Hides the footer hint while records remain beyond PageIndex * PageSize and
                    // shows it otherwise, then ends the pull-down refresh.
                    if (RecordCount != 0) {
                        if (PageIndex * PageSize < RecordCount) {
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    smartRefreshLayout.finishRefresh();
                    break;
            }
        }
    }

    /**
     * 相似单
     */
    String STier = "";
    String ETier = "";
    List<String> screenReulst = new ArrayList<>();

    /**
     * Picks at most two keywords from the search text: keywords are tried in array order, the
     * first found is kept, and if that same keyword occurs again further on it is kept twice and
     * the scan stops; otherwise the scan goes on for a second distinct keyword. With keywords A,
     * B, C and text "B x B", both tiers become B; with text "C A", they become A and C. Any failed
     * precondition (null table, IsPub 3 or 4, empty text) leaves both tiers empty.
     */
    private void SimilarOrder(String keyWords[], String results) {
        if (keyWords != null && (IsPub != 3 && IsPub != 4) && !TextUtils.isEmpty(results)) {

            screenReulst.clear();
            STier = "";
            ETier = "";

            for (String keyword : keyWords) {
                int found = results.indexOf(keyword);
                if (found != -1 && screenReulst.size() < 2) {
                    screenReulst.add(keyword);
                    // The second indexOf starts one past the first match, so only a later repeat
                    // of the same keyword counts.
                    if (screenReulst.size() < 2 && results.indexOf(keyword, found + 1) != -1) {
                        screenReulst.add(keyword);
                        break;
                    }
                }
            }

            if (screenReulst.size() != 0) {
                // STier was reset to empty above, so the first entry goes to STier and a second
                // one to ETier.
                for (int i = 0; i < screenReulst.size(); i++) {
                    if (TextUtils.isEmpty(STier)) {
                        STier = screenReulst.get(i);
                    } else {
                        ETier = screenReulst.get(i);
                    }
                }
            } else {
                STier = "";
                ETier = "";
            }

        } else {
            STier = "";
            ETier = "";
        }

    }

    /**
     * 查询订单
     */
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String
            GameID, int ZoneID, int ServerID, String SearchStr,
                                String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {
        // The keyword table is chosen by GameID; an ID with no table leaves it null, and
        // SimilarOrder then clears both tiers.
        String[] keyWords = null;
        if (GameID.equals("107")) {
            keyWords = Util.keyWord107;
        } else if (GameID.equals("100")) {
            keyWords = Util.keyWord100;
        } else if (GameID.equals("121")) {
            keyWords = Util.keyWord121;
        } else if (GameID.equals("124")) {
            keyWords = Util.keyWord124;
        } else if (GameID.equals("125")) {
            keyWords = Util.keyWord125;
        } else if (GameID.equals("126")) {
            keyWords = Util.keyWord126;
        }
        SimilarOrder(keyWords, SearchStr);
        // The order type comes from the SourceOrder label: one label gives "13", the other "15",
        // and any other label sends an empty type.
        String type = "";
        if (SourceOrder.contains("巅峰赛")) {
            type = "13";
        } else if (SourceOrder.contains("战力")) {
            type = "15";
        }
        Http.LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "",
                ServerID + "", SearchStr, Sort_Str, Price_Str, PubCancel + "", SettleHour + "", FilterType, 0, type, new Callback.CommonCallback<String>() {
                    // onSuccess only stores the body; onFinished parses it, and only when no error
                    // was flagged.
                    public String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                            LogUtil.e("搜索:" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Posting 1001 ends the refresh animation and updates the footer hint
                        // after a failed request.
                        hasError = true;
                        Util.dismissLoading();
                        mHandler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        // Cancellation also posts 1001 so the refresh animation does not stay
                        // open.
                        mHandler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // A non-null "Result" field means the reply holds no list; the
                                // value "-102" clears the stored preferences.
                                if (!obj.isNull("Result")) {
                                    String strResult = obj.getString("Result");
                                    if (strResult.equals("-102")) {
                                        SPHelper.clearSp(MyApplication.getInstance());
                                    }
                                } else {
                                    // Without "Result", the total is read first; a nonzero total
                                    // parses the whole body and hands it to MyHandler as message
                                    // 1, so the rows are changed in handleMessage.
                                    RecordCount = obj.getInt("RecordCount");
                                    if (RecordCount != 0) {
                                        if (tv_empty.isShown()) {
                                            tv_empty.setVisibility(View.GONE);
                                        }
                                        OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                        Message message = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", bean);
                                        message.what = 1;
                                        message.setData(bundle);
                                        mHandler.sendMessage(message);

                                    } else {
                                        // A zero total empties the rows, shows the footer hint,
                                        // redraws and posts 1001 to end the refresh.
                                        list.clear();
                                        if (!tv_empty.isShown()) {
                                            tv_empty.setVisibility(View.VISIBLE);
                                        }
                                        adapter.notifyDataSetChanged();
                                        mHandler.sendEmptyMessage(1001);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 抢单 按钮
     */
    private void getLevelOrderCheck(OrderListBean.LevelOrderListBean obj) {
        // The loading dialog stays open through a successful check until getLevelOrderDetail
        // finishes. A Result of 1 goes on to the detail request with flag 2, and any other Result
        // closes the dialog and shows the order-changed hint.
        Util.showDialog(getSupportFragmentManager());
        // The order's serial number and stamp are sent to the check request, the stamp converted
        // to a string.
        Http.LevelOrderCheck(obj.getSerialNo(), "" + obj.getStamp(), new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                // A failed check closes the dialog and shows a short network-error toast.
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                getLevelOrderDetail(obj.getSerialNo(), 2);
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort(R.string.hint_order_change);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取订单详情
     * 入参 订单编号
     */
    private void getLevelOrderDetail(String serialNo, int flag) {
        // The loading dialog is closed on error and in onFinished. A "Result" equal to either
        // login code sends the user to login, while a reply without "Result" is parsed into
        // OrderDeatilsBean.
        Http.LevelOrderDetail(serialNo, flag, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            if (obj.getInt("Result") == CommonCode.LOGIN_OUT || obj.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(SimilarOrderActvity.this, obj.getInt("Result"));
                            }
                        } else {
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // OrderDetails receives the bean plus the extras Similar = true and
                            // type "dai".
                            startActivity(new Intent(SimilarOrderActvity.this, OrderDetails.class).putExtra("Similar", true).putExtra("bean", bean).putExtra("type", "dai"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages and the delayed refresh and load-more runnables so they do
            // not touch views after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Releases the gif drawable held by the header created in initRecy.
        refreshHeader.destroyGifDrawable();
    }
}
