/*
 * Screen that lists another user's orders, identified by the FocusUserID extra, as either taken or
 * published, chosen through a drop-down. It builds the list in two server phases. Unfinished
 * orders (OverDays "-99") are paged first. Once they are exhausted, paging restarts at page 1 for
 * finished orders (OverDays "99"). A last partial unfinished page is held in AlternateList and
 * shown together with the first finished page. Every list response ends with a handler message
 * that updates the footer text and stops the pull-to-refresh animation. Tapping an order fetches
 * its detail and opens MyOrderDetailAc.
 */
package com.ixdador.platform.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.OrderManagerAdapter;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.follow.entity.FollowBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MPopwindow;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_training_recorde)
public class TrainingRecordActivity extends BaseActivity {

    @ViewInject(R.id.rc_top)
    RCRelativeLayout rc_top ;

    @ViewInject(R.id.tv_title)
    TextView tv_title ;
    @ViewInject(R.id.tv_tab_title)
    TextView tv_tab_title ;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout ;
    private BGANormalRefreshViewHolder refreshViewHolder;

    private FollowBean.ResultBean intentBean;

    private FragmentManager manager ;
    /**
     * Set by Refresh so that clearList empties the old rows just before the first page of new rows
     * is appended.
     */
    private boolean refresh = false ;
    private int Publish = 1;//接手的：0，发布的：1
    private int PageIndex = 1;//页码
    private int PageSize = 10;//页面记录数
    private int Status = 0;//订单状态
    private int CancelStatus = 0;//取消状态
    private int GameID = 0;//游戏ID
    private int FocusUserID=0;//指定用户ID
    /**
     * OrderComplete and OrderUnfinished are the two OverDays values sent to the server;
     * disposeOrderList compares OverDays against OrderUnfinished to tell which phase a response
     * belongs to.
     */
    private String OrderComplete ="99";
    private String OrderUnfinished ="-99";
    private String OverDays ="-99";//-99订单未完成，99订单完成
    private String SearchStr ="";//搜索内容

    private List<LevelOrderList.LevelOrderListBean> list =new ArrayList<>();

    private OrderManagerAdapter adapter ;
    private MPopwindow menuPopWindow ;
    private State state;

    /**
     * Holds rows that are not yet in list: a final unfinished page waiting for the first finished
     * page, or the current page before it is appended. It is emptied after each append.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>(); //备用一个List


    /**
     * In the finished phase this is finished plus unfinished, for example 25 unfinished plus 7
     * finished gives 32, while PageIndex counts only finished pages.
     */
    private int RecordCount = 0;                     //  记录总数,   0 ==null  根据RecordCount在Handler中判断是否含有订单 隐藏暂无订单
    private int CompleteCount = 0;                   //   已完成的
    private int UnfinishedCount = 0;                 //   未完成的

    private int emptyPdpx = 0;//空状态，也就是没有订单时文本提示的上下左右边距值

    /**
     * A quarter of the screen height, used as top padding so the "no orders" text sits lower on an
     * empty screen.
     */
    private int padingTop = 0;//文本提示有提示订单时 TextView的 paddingTop
    private List<String> tabList = new ArrayList<>();
    private  State<String> tabState = new State<>();  //选择的是哪个

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("代练记录");
        emptyPdpx = Util.dip2px( TrainingRecordActivity.this , 15);
        padingTop =  getResources().getDisplayMetrics().heightPixels / 4 ;
        // -1 is the default when the extra is absent, so a missing id closes the screen before any
        // request is made.
        FocusUserID = getIntent().getIntExtra("FocusUserID", -1);
        if (FocusUserID == -1){
            ToastUtils.showShort("id错误");
            finish();
            return;
        }
        // The same State object is passed to the adapter on every setLists call.
        state = new State();
       initRefreshaLayout();
       // The footer must be added after initRefreshaLayout, because it needs the adapter created
       // there.
       addFoodView();
       // The stored GAME_TYPE value becomes the initial Publish value (0 taken, 1 published) and
       // triggers the first load.
       setIsPublish(SPHelper.getDefaultInt(this,"GAME_TYPE",1));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    protected void setListener() {
    }

    private void initRefreshaLayout(){
        manager = getSupportFragmentManager();
        // The adapter receives the Publish value current at this moment, 1, and later tab switches
        // do not pass the new value to it.
        adapter = new OrderManagerAdapter(this, Publish, manager);
        adapter.setShowFunctionBtn(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this , RecyclerView.VERTICAL , false));
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's own load-more view is hidden; the footer TextView set by setEmpty shows
        // the end-of-list state instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        adapter.setPayClick(itemOnlick);
        adapter.setLists(list , state);
    }


    /**
     * 重置所有参数
     */
    private void ResetAllParam() {
        Publish = 1;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }

    @Event( {R.id.ll_left, R.id.rc_top})
    private void MyOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rc_top:
                // The popup and its two entries are created once, so tabList is filled only on the
                // first tap and repeated taps do not duplicate the entries.
                if (menuPopWindow == null) {
                    tabList.add("我接手的");
                    tabList.add("我发布的");
                    // Entry index equals the Publish value (0 taken, 1 published), which lets the
                    // click handler pass pos straight to setIsPublish.
                    tabState.setPos(Publish);
                    menuPopWindow = new MPopwindow(this, tabList, tabState , getResources().getDisplayMetrics().widthPixels , Util.dip2px(this ,80));
                    menuPopWindow.setMyClick(new MyClickListener<String>() {
                        @Override
                        public void onClick(String item, int pos) {
                            tabState.setPos(pos);
                            setIsPublish(pos);
                            menuPopWindow.dismiss();
                        }
                    });

                    // Losing focus closes the popup; setFocusable(true) below gives it the focus
                    // it needs for this.
                    menuPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) menuPopWindow.dismiss();
                        }
                    });
                }
                menuPopWindow.setFocusable(true);
                menuPopWindow.showAsDropDown(rc_top, 0, 20);
                menuPopWindow.update();
                break;
        }
    }

    //用户的身份 setIsPublish(1) 代表发布的设置在标题上，setIsPublish(0) 代表接手的设置在标题上
    private void setIsPublish(int position){
        Publish = position ;
        tv_tab_title.setText(position == 0? "我接手的" : "我发布的");
        // Changing role always reloads from page 1 in the unfinished phase.
        Refresh();
    }
    /**
     * 添加底部布局
     */
    private TextView tv_empty ;
    private void addFoodView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
    }

    /**
     * 返回没有更多数据
     */
    private void setEmpty() {
        // Example: RecordCount 8 with PageIndex 1 and PageSize 10 gives 10 >= 8, so the footer
        // shows; RecordCount 25 on page 1 gives 10 < 25, so it is hidden and more can load.
        if (RecordCount == 0 || PageIndex * PageSize >= (OverDays.equals(OrderComplete) ? CompleteCount : RecordCount)) {//判断集合是否为空，以指示是否显示无更多内容或者无任何代练订单
            tv_empty.setVisibility(View.VISIBLE);
            // The full "no orders" text is used only when nothing is listed and no status, cancel
            // or game filter is applied; otherwise the shorter end-of-list text is shown with even
            // padding.
            if (list.size() == 0 && Status == 0&&CancelStatus == 0&&GameID==0){
                //此条件判断是当前是无任何订单时显示“您没有接手的订单哦”
                String text = Publish == 0 ? "您没有接手的订单哦":"您没有指定发布过订单哦";
                tv_empty.setText(text);
                tv_empty.setPadding(emptyPdpx , padingTop , emptyPdpx , emptyPdpx);
            }else{
                tv_empty.setPadding(emptyPdpx , emptyPdpx , emptyPdpx , emptyPdpx);
                tv_empty.setText("没有更多记录了");
            }

        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Every list response that reaches this method ends the pull-to-refresh animation here.
        mRefreshLayout.endRefreshing();
    }

    /**
     * 刷新
     */
    public void Refresh() {
        // Resetting to page 1 and the unfinished phase restarts the two-phase sequence from its
        // beginning.
        PageIndex = 1;
        refresh = true;
        AlternateList.clear();
        OverDays = OrderUnfinished;
        LevelOrderMyList(1);
    }

    private MyClickListener<LevelOrderList.LevelOrderListBean> itemOnlick = new MyClickListener<LevelOrderList.LevelOrderListBean>() {
        @Override
        public void onClick(LevelOrderList.LevelOrderListBean bean, int pos) {
            // The loading dialog opened here is dismissed in GetHttp when the detail response
            // arrives.
            Util.showDialog(getSupportFragmentManager());
            LevelOrderDetail(2, bean.getSerialNo());
        }
    };

    /**
     * 刷新时，清空集合
     */
    private void clearList() {
        // The flag is cleared on the first append after a refresh, whether or not rows were
        // removed.
        if (refresh) {//如果以刷新形式加载，，
            if (list != null && list.size() > 0) {
                list.clear();
            }
            refresh = false;
        }
    }

    /**
     * 设置备用List OverDays
     *
     * @param List
     * @param Day
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> List, String Day) {
        // Tags each row with the phase it came from, changing the beans in place and returning the
        // same list.
        for (LevelOrderList.LevelOrderListBean levelOrderListBean : List) {
            levelOrderListBean.setOverdays(Day);
        }
        return List;
    }

    /**
     * 获取代练记录
     * @param type
     */
    private void LevelOrderMyList(int type) {
        String FunctionName = "LevelOrderMyList1";
        // Keys and values are matched by position, so ValuesList must keep this exact order;
        // GameMobile is always sent empty.
        String KeysArray[] = {"Publish", "Status", "CancelStatus", "GameID", "OverDays", "SearchStr", "PageIndex", "PageSize", "GameMobile","FocusUserID"};
        List<String> ValuesList = new ArrayList<>();
        ValuesList.add(Publish + "");
        ValuesList.add(Status + "");
        ValuesList.add(CancelStatus+"");
        ValuesList.add(GameID + "");
        ValuesList.add(OverDays);
        ValuesList.add(SearchStr);
        ValuesList.add(PageIndex + "");
        ValuesList.add(PageSize + "");
        ValuesList.add("");
        ValuesList.add(FocusUserID+"");


        GetHttp(type, FunctionName, KeysArray, ValuesList);
    }

    /**
     * 获取订单详情
     * @param type
     * @param ODSerialNo
     */
    private void LevelOrderDetail(int type, String ODSerialNo) {
        String FunctionName = Constants.Action_LevelOrderDetail;
        String KeysArray[] = {"ODSerialNo", "IsPublish"};
        List<String> ValuesList = new ArrayList<>();
        ValuesList.add(ODSerialNo);
        ValuesList.add(Publish + "");
        GetHttp(type, FunctionName, KeysArray, ValuesList);
    }

    /**
     * @param type
     * @param FunctionName
     * @param KeysArray
     * @param ValuesList
     */
    public void GetHttp(final int type, String FunctionName, String KeysArray[], List<String> ValuesList) {
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first, and the
        // result is delivered on the main thread.
        Observable.getInstance().GetHttpDG(FunctionName, KeysArray, ValuesList)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // An empty or null body is ignored entirely; the loading dialog is
                        // dismissed only for a non-empty body.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();

                            // type 1 is the order list and type 2 is the order detail; other
                            // values are ignored.
                            if (type == 1) {
                                disposeOrderList(s);
                            } else if (type == 2) {
                                disposeOderDetails(s);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (type == 1) {
                            mHandler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * 解析代练列表数据
     *
     * @param jsonString
     */
    private void disposeOrderList(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or null Result field means success; a present Result is treated as a
            // status code.
            if (jsonObject.isNull("Result")) {//无异常情况下
                int size = list.size();
                if (OverDays.equals(OrderUnfinished)) {//进入未完成状态
                    UnfinishedCount = jsonObject.getInt("RecordCount");
                    RecordCount = UnfinishedCount;
                    // No unfinished orders means the finished phase is requested at once, and that
                    // response then drives the display.
                    if (RecordCount == 0) {//如果未完成订单数量为0，直接获取已完成订单
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        LevelOrderMyList(1);
                    } else if (RecordCount<= PageSize * PageIndex) {//未完成订单已全部加载
                       LevelOrderList relust = GsonTools.changeGsonToBean(jsonString, LevelOrderList.class);
                       AlternateList.addAll(setListOverdays(relust.getLevelOrderList(),OrderUnfinished));
                      //因未完成的加载完成，立即去加载第一页的已完成的订单。
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        adapter.notifyDataSetChanged();
                        LevelOrderMyList(1);
                    }else if (RecordCount> PageSize * PageIndex) {//未完成订单还有下一页
                        LevelOrderList relust = GsonTools.changeGsonToBean(jsonString, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(relust.getLevelOrderList(),OrderUnfinished));
                        // On a refresh the old rows are dropped only now, when new rows are ready,
                        // so the list is not blank while loading.
                        clearList(); //分页查询完成时，刷新列表
                        if (AlternateList != null&&AlternateList.size()>0){
                            list.addAll(AlternateList);
                            AlternateList.clear(); //用完时清空
                        }
                        // Page 1 hands the list to the adapter again; later pages have already
                        // been appended to the same list, so a change notification is enough.
                        if (PageIndex==1){//第一页时重新传入Adapter
                            adapter.setLists(list , state);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                       mHandler.sendEmptyMessage(4);
                    }
                } else {  //进入已完成状态
                    CompleteCount = jsonObject.getInt("RecordCount");
                    // Unfinished orders are included in the total so that the zero check in
                    // setEmpty spans both phases; the page check there uses CompleteCount.
                    RecordCount = CompleteCount + UnfinishedCount;

                    // Both counts are zero, so the screen shows the empty state with no rows.
                    if (RecordCount == 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(4);
                    }else{
                        LevelOrderList relust = GsonTools.changeGsonToBean(jsonString, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(relust.getLevelOrderList(),OrderComplete));

                        clearList(); //分页查询完成时，刷新列表
                        if (AlternateList != null&&AlternateList.size()>0){
                            list.addAll(AlternateList);
                            AlternateList.clear(); //用完时清空
                        }
                        if (PageIndex==1){//第一页时重新传入Adapter
                            adapter.setLists(list , state);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        mHandler.sendEmptyMessage(4);
                    }

                }

            } else {
                /**判断登录  账号在其他地方登录或登录过期时跳转登录**/
                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                    Util.ToLogin(this, jsonObject.getInt("Result"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单详情
     */
    private void disposeOderDetails(String jsonString) {
        try {
            Util.dismissLoading();
            JSONObject jsonObject = new JSONObject(jsonString);
            // Only the login codes stop the flow; any other Result value still falls through to
            // parsing and opening the detail screen.
            if (!jsonObject.isNull("Result")) {//如果包含Result内有异常情况
                Util.dismissLoading();
                /**判断登录  账号在其他地方登录或登录过期时跳转登录**/
                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                    Util.ToLogin(this, jsonObject.getInt("Result"));
                    return;
                }
            }
            OrderDeatilsBean bean = GsonTools.changeGsonToBean(jsonString, OrderDeatilsBean.class);
            Intent intent = new Intent();
            intent.setClass(this, MyOrderDetailAc.class);
            intent.putExtra("bean", bean);
            intent.putExtra("IsPublish", Publish);
            // The detail screen receives the parsed bean, the current role, and a fixed path value
            // of 2.
            intent.putExtra("path", 2);
            startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Pull-down refresh restarts from page 1 of the unfinished phase.
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {

            // The same end-of-data test as setEmpty; returning false tells the layout that no more
            // can be loaded.
            if (RecordCount == 0 || PageIndex * PageSize >= (OverDays.equals(OrderComplete) ? CompleteCount : RecordCount)) {
                refreshLayout.endLoadingMore();
                return false;
            } else {
                Util.showDialog(getSupportFragmentManager());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // PageIndex advances within whichever phase is current, so after the
                        // unfinished phase it pages through finished orders.
                        PageIndex++;
                        LevelOrderMyList(1);
                        //结束刷新
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog and loading state end one second after the request,
                                // whether or not the response has arrived.
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            }
                        }, 1000);
                    }
                }, 200);
            }
            return true;
        }
    };

    //主线程的Handler
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 4 is sent after each list update, and the footer and refresh state are
                // updated here on the main thread.
                case 4:
                    setEmpty();
                    break;
            }
        }
    };
}
