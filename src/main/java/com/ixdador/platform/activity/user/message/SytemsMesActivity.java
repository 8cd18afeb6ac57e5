/*
 * Shows a paged list of in-app mail, either system messages (type "0") or order-status messages
 * (any other type), with pull-to-refresh, load-more, swipe-to-delete and a batch edit mode. On
 * start it first shows the last cached first page from SharedPreferences, then requests page 1
 * from the server. Every list response passes through setList or setEmpty, which update the shared
 * row list and ID lists and then send message 1001 to MyHandler to decide the "no more" footer and
 * end refreshing. Selection lives in ChoiceList and ChoiceUnreadList, which the checkbox listener,
 * select-all, the delete button and the confirm dialog all read and clear. Deletes and read marks
 * go through Http callbacks that change local rows only after the server answers ReturnCode 1.
 */
package com.ixdador.platform.activity.user.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.user.message.entity.MailKeysEntity;
import com.ixdador.platform.activity.user.shop.MyShopDeatilsActivity;
import com.ixdador.platform.adapter.SytemsMsAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.SytemsMsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//站内消息
@ContentView(R.layout.activity_sytems_mes)
public class SytemsMesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate , ResultListener {

    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_right)
    TextView txt_right;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.txt_checkall)
    TextView txt_checkall;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Footer holding the "no more messages" text; created lazily by getFootView the first time
     * MyHandler finds no further page and null until then, which is why every caller checks it
     * first.
     */
    View footView;
    protected RecyclerView.ItemDecoration mItemDecoration;

    /**
     * PageIndex is 1-based and PageSize is fixed at 20; RecordCount is the total reported by the
     * server in the Message field and is compared with PageIndex*PageSize to tell whether another
     * page exists; jumpType 1 makes the back button open MainActivity instead of popping.
     */
    private int PageIndex = 1,PageSize = 20,RecordCount = 0,jumpType;
    /**
     * "0" selects system messages and anything else order-status messages; it is also sent to the
     * server as the list type.
     */
    private String type;
    private TextView tv_empty;
    /**
     * Rows shown by the adapter; replaced wholesale on page 1 and appended to on later pages, so
     * the adapter must be handed the new reference whenever it is replaced.
     */
    private List<SytemsMsBean.MailListBean> list = new ArrayList<>();
    private ArrayList<String> openList = new ArrayList<>();
    /**
     * ChoiceList holds IDs ticked in edit mode, ChoiceUnreadList the subset that were unread when
     * ticked, and UnreadList the IDs of loaded rows not yet read; openList is cleared whenever the
     * rows are reset.
     */
    private ArrayList<String> ChoiceList = new ArrayList<>();
    private ArrayList<String> UnreadList = new ArrayList<>();
    private ArrayList<String> ChoiceUnreadList = new ArrayList<>();
    private SytemsMsAdapter adapter;
    private boolean mIsRefreshing = false;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private State state;
    /**
     * SharedPreferences key for the cached first page, different per message type so the two
     * screens never show each other's cache.
     */
    private String JSonType;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the type and jump mode from the Intent, defaulting a missing type to "0". The
        // order matters: the adapter must exist before GetCacheJson, because the cache path calls
        // setList and adapter.setLists, and the cached page is shown before the network request
        // replaces it; the keyword request answers through complete.
        httpPresenters=new HttpPresenters(this,compositeDisposable);
        type = getIntent().getStringExtra("type");
        jumpType = getIntent().getIntExtra("JumpType",0);
        if(type == null)
            type = "0";
        JSonType = type.equals("0")?"Json_Systems":"Json_OrderState";
        title.setText(type.equals("0")?"系统消息":"订单状态");
        txt_right.setText("编辑");
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setTextColor(Color.parseColor("#333333"));
        initRefreshLayout();
        initRecyclerView();
        GetCacheJson();
        MailList(type);//网络请求
        httpPresenters.MailKeyWordList();
    }



    /**
     * Registers this activity as the refresh delegate, so pull-down and load-more call the two
     * onBGARefreshLayout methods below.
     */
    private void initRefreshLayout() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Wires the swipe delete menu, the back-to-top scroll listener and an 8dp item spacing.
        // State is built from the same openList and ChoiceList objects this activity mutates, with
        // position "0" meaning normal mode; setEditState later changes that position to switch the
        // adapter into edit mode.
        adapter=new SytemsMsAdapter(this,compositeDisposable,getAppFragmentManager());
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.addOnScrollListener(recyclerViewListener);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this,8)));
        recyclerView.setAdapter(adapter);
        state = new State<>(openList,ChoiceList,"0");
        adapter.setLists(list,state);
        adapter.setItemClick(itemListener);
        adapter.setItemCheck(checkItemListener);
    }

    /**
     * Builds the footer and appends it to the adapter; MyHandler calls it only while footView is
     * null, so the footer is added at most once.
     */
    private void getFootView(){
        footView = View.inflate(this,R.layout.layout_foot,null);
        tv_empty =  footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多消息了");
        tv_empty.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(llparams);
        adapter.addfooter(footView);
    }
    /**
     * Shows the back-to-top button rl_top once the first visible item index exceeds 1, checked
     * only when the scroll state changes: index 5 after a fling shows it, index 0 or 1 hides it.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0,0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                rl_top.setVisibility(position > 1?View.VISIBLE:View.GONE);// 滚动超过第一项时显示回到顶部
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i1) {
            super.onScrolled(recyclerView, i, i1);
        }
    };
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.text_color_red));
    }
    /**
     * 删除菜单的创建者。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Adds one red "删除" item on the right of every row, its width taken from mm_100 and its
        // height matching the row.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.mm_100);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(SytemsMesActivity.this).setBackground(R.color.text_color_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the menu first, then deletes the row whose adapter position is used directly
            // as an index into list; the row disappears only after MailMarkDelete's server call
            // succeeds. Direction and menu position are read but unused since only one right-side
            // item exists.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            SytemsMsBean.MailListBean bean = list.get(adapterPosition);
            MailMarkDelete(bean.getID());
        }
    };
    /**
     * RecyclerView的Item的拖拽监听。
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            return true;// 返回true，表示被拖拽的ViewHolder已经移动到了目标位置。
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            int position = srcHolder.getAdapterPosition();
        }
    };
    private void cleanCache(){
        list.clear();
        openList.clear();
    }
    @Event({R.id.btn_left, R.id.txt_right, R.id.txt_checkall, R.id.tv_delete, R.id.rl_top})
    private void sytemsMesOnclick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                // jumpType 1 starts MainActivity and finishes this screen rather than popping
                // back; the analytics event fires in both cases.
                if(jumpType == 1)
                {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }else {
                    onBackPressed();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_289");
                break;
            case R.id.txt_right:
                // The button's current label is the mode flag: "编辑" means normal mode, so 2 enters
                // edit mode; any other label ("取消") returns to normal with 1.
                setEditState(txt_right.getText().toString().equals("编辑")?2:1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.txt_checkall:
                // The label again acts as the toggle state: "全选" on a non-empty list adds every
                // loaded ID not already present, so rows ticked earlier are not duplicated; any
                // other case, including "全选" on an empty list, resets the label and clears all
                // choices.
                if(txt_checkall.getText().toString().equals("全选") && list.size() > 0){
                    txt_checkall.setText("取消全选");
                    for (int i = 0; i < list.size(); i++){
                        String mailId = list.get(i).getID();
                        if(!ChoiceList.contains(mailId)){
                            ChoiceList.add(mailId);
                        }
                    }
                }else{
                    txt_checkall.setText("全选");
                    ChoiceList.clear();
                }
                changeDelteTxt();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                if(ChoiceList.size() == 0)return;
                // MesID must be reset before getMesIDs because that method appends to its current
                // value. Two or more choices open the confirm dialog, with behavior 3 telling
                // successListener to delete; a single choice is deleted at once, and since its ID
                // contains no comma MailMarkDelete takes its single-ID branch.
                MesID = "";
                getMesIDs(ChoiceList);
                if(ChoiceList.size()>1)
                {
                    behavior = 3;
                    new MyDialogHint().create( 1, 9,"确定删除已选吗?",false).setMyDialogHintOnclickListener(successListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else
                    MailMarkDelete(MesID);
                break;
            case R .id.rl_top:
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 1 leaves edit mode: choices are cleared, State position becomes "0" and the bottom bar
     * hides; any other value enters edit mode with position "-1" and shows the bottom bar holding
     * select-all and delete. Callers call notifyDataSetChanged afterwards so the rows redraw.
     */
    private void setEditState(int pos){
        if(pos == 1)
        {
            ChoiceList.clear();
            state.setPostion("0");
            btn_left.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            txt_right.setText("编辑");
            txt_right.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        }else
        {
            txt_right.setText("取消");
            state.setPostion("-1");
            rl_bottom.setVisibility(View.VISIBLE);
            txt_right.setTextColor(ContextCompat.getColor(this, R.color.color_new_blue));
        }
    }
    /**
     * Greys the delete text with color_999 when nothing is selected and darkens it with color_333
     * otherwise.
     */
    private void changeDelteTxt(){
        if(ChoiceList != null && ChoiceList.size() > 0){
            tv_delete.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        }else{
            tv_delete.setTextColor(ContextCompat.getColor(this, R.color.color_999));
        }
    }
    /**
     * Comma-joined ID string built by getMesIDs and passed to the delete or read call chosen in
     * the confirm dialog.
     */
    private String MesID = "";
    /**
     * Appends each ID with a comma separator, so ["a","b"] starting from "" gives "a,b"; a
     * leftover non-empty MesID would be extended rather than replaced.
     */
    private void getMesIDs(List<String> IDlist){
        for (String id: IDlist) {
            if(MesID.equals(""))
                MesID = id;
            else
                MesID = MesID+","+id;
        }
    }

    /**
     * Receives message 1001 after every list update and after the pull-to-refresh delay.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Collects the IDs of beans whose isIsRead is false into UnreadList; an empty page returns at
     * once. Callers clear UnreadList before passing page 1.
     */
    private void addUnreadList(List<SytemsMsBean.MailListBean> li){
        if(li.size() == 0)return;
        for(int i = 0; i< li.size();i++ ){
            SytemsMsBean.MailListBean bean = li.get(i);
            if(!bean.isIsRead() && !UnreadList.contains(bean.getID())){
                UnreadList.add(bean.getID());
            }
        }
    }
    @Override
    public void complete(String type, String result) {
        try {
            if (type.contains("MailKeyWordList")) {
                MailKeysEntity entity = GsonTools.changeGsonToBean(result, MailKeysEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult()!=null && entity.getResult().size()>0)
                        adapter.setKeyList(entity.getResult());
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public void error(String msg) { }


    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // More pages exist only when RecordCount is non-zero and PageIndex*PageSize is below
            // it. With RecordCount 45, page 2 gives 40 < 45 and the footer hides; page 3 gives 60,
            // so the footer is created if needed and shown. The pull-to-refresh animation ends in
            // every case.
            switch (msg.what) {
                case 1001:
                    if( RecordCount != 0 && PageIndex*PageSize < RecordCount  ){
                        if(footView!=null)
                            footView.setVisibility(View.GONE);
                    }else {
                        if(footView==null)
                            getFootView();
                        footView.setVisibility(View.VISIBLE);
                        //没有更多数据啦,一页长度不足
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 下拉刷新，重新加载第一页数据，延时后通过mHandler结束刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Posted to the RecyclerView so it runs on the UI thread after the current layout pass;
        // PageIndex returns to 1 so setList replaces rather than appends. The one-second delay is
        // fixed and does not wait for the response, so 1001 stops the animation whether or not
        // data has arrived.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                if(footView != null)
                    footView.setVisibility(View.GONE);
                MailList(type);//刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without loading when RecordCount <= PageSize*PageIndex, e.g. 20 records on
        // page 1 gives 20 <= 20, which ends the library's load-more state. Otherwise PageIndex is
        // increased inside the posted runnable and the next page requested; the dialog and the
        // load-more state end after a fixed second, not on the response.
        if(RecordCount<=PageSize*PageIndex) { //没有数据啦
            mRefreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                MailList(type);//载入更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        mRefreshLayout.endLoadingMore();// 加载完毕后在UI线程结束加载更多
                    }
                }, 1000);
            }
        });
        return true;
    }

    /**
     * 获取上次缓存数据
     * */
    private void GetCacheJson(){
        // The total comes from the cached Message field, an empty Message counting as 0; zero
        // shows the empty state, otherwise setList runs with PageIndex still 1, so it rewrites the
        // same cache entry and replaces the rows.
        String json = SPHelper.getDefaultString(this,JSonType,"");
        if(!TextUtils.isEmpty(json)) {
            SytemsMsBean datas = GsonTools.changeGsonToBean(json, SytemsMsBean.class);
            RecordCount = TextUtils.isEmpty(datas.getMessage()) ? 0 : Integer.parseInt(datas.getMessage());
            if(RecordCount == 0)
            {
                setEmpty();
            } else {
                setList(datas,json);
            }
        }
    }
    /**
     * Resets the rows and the unread and open IDs, then sends 1001; with RecordCount 0 the handler
     * always shows the footer, creating it if needed.
     */
    private void setEmpty(){
        list.clear();
        openList.clear();
        UnreadList.clear();
        adapter.notifyDataSetChanged();
        mHandler.sendEmptyMessage(1001);// 比较占位和底部状态
    }
    private void setList(SytemsMsBean datas,String json){
        // Page 1 stores the raw JSON for the next launch, rebuilds UnreadList from scratch and
        // swaps list for the new result, which is why the adapter is given the list again. Later
        // pages append to the existing rows and unread IDs. Both paths end with 1001 to update the
        // footer.
        if(PageIndex == 1)
        {//第一页
            if (!TextUtils.isEmpty(json))
                SPHelper.putDefaultString(this,JSonType,json);
            openList.clear();
            UnreadList.clear();
            addUnreadList(datas.getResult());
            list=datas.getResult();
            adapter.setLists(list,state);
            if (list.size() == 0 ) {
                tv_empty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        else
        {//其他页
            addUnreadList(datas.getResult());
            list.addAll(datas.getResult());
            adapter.notifyDataSetChanged();
        }
        mHandler.sendEmptyMessage(1001);// 比较占位和底部状态
    }

    /**
     * 获取消息列表数据;type说明，0：系统消息，其他：订单状态。
     */
    private void MailList(String type){
        // Requests one page with the current PageIndex and PageSize; the subscription is disposed
        // when the activity is destroyed, the request runs on the io scheduler and results arrive
        // on the main thread. The loading dialog is dismissed in onError or onComplete.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().MailList(type,PageSize,PageIndex)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(String result) {
                SytemsMsBean datas = GsonTools.changeGsonToBean(result, SytemsMsBean.class);
                // On ReturnCode 1 an event tagged "getMailUnRead" is posted so subscribers can
                // refresh the unread count. The total is taken from Message only when it is
                // numeric and non-empty, otherwise 0, which empties the list. A LOGIN_OUT code
                // sends the user to login; other codes show the server message as a toast.
                if (datas.getReturnCode() == 1) {
                    EventBus.getDefault().post(true, "getMailUnRead");
                    RecordCount = Util.isNumeric(datas.getMessage()) && !TextUtils.isEmpty(datas.getMessage()) ? Integer.parseInt(datas.getMessage()) : 0;
                    if(RecordCount == 0)
                    {
                        setEmpty();
                        return;
                    }
                    setList(datas,result);
                } else {
                    if (datas.getReturnCode() == CommonCode.LOGIN_OUT) {
                        Util.ToLogin(SytemsMesActivity.this, CommonCode.LOGIN_OUT);// 用户信息过期
                    } else {
                        ToastUtils.showShort(datas.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }

        });
    }

    /**
     * Set true by each read or delete call; AllMailMarkRead posts it as the "getMailUnRead" event
     * payload.
     */
    boolean RefreshUserMs = false;
    /**
     * 标记单个消息已读，参数为消息ID
     */
    private void MailMarkRead(final String MailMarkRead){
        RefreshUserMs = true;
        // onSuccess only stores the body and onError sets hasError; the xUtils callback calls
        // onFinished last in both cases, so all parsing happens there. On ReturnCode 1 each ID in
        // ChoiceUnreadList still in UnreadList is dropped from it and its bean flagged read, then
        // ChoiceUnreadList is cleared; the ID argument itself is not consulted when updating rows.
        Http.MailMarkRead(MailMarkRead, new CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String json) {
                if(json != null)
                {
                    result = json;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if(!hasError && result!=null)
                {//有消息数据获取
                    try {
                        JSONObject object = new JSONObject(result);
                        if(!object.isNull("ReturnCode")){
                            if(object.getInt("ReturnCode") == 1)
                            {
                                for (String id :ChoiceUnreadList) {
                                    if(UnreadList.contains(id))
                                    {
                                        UnreadList.remove(id);
                                        for (SytemsMsBean.MailListBean bean: list) {
                                            if(bean.getID().equals(id))
                                            {
                                                bean.setIsRead(true);
                                            }
                                        }
                                    }
                                }
                                ChoiceUnreadList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                if(!object.isNull("Message"))ToastUtils.showShort(object.getString("Message"));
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
     * 删除消息，参数为消息ID，多个以逗号分隔
     */
    private void MailMarkDelete(final String MailMarkRead){
        RefreshUserMs = true;
        // Uses the same deferred parsing in onFinished. A comma in the argument selects batch
        // mode, where every ID in ChoiceList is dropped from UnreadList, openList and list and
        // both choice lists are cleared afterwards; without a comma only that single ID is removed
        // from every list.
        Http.MailMarkDelete(MailMarkRead, new CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String json) {
                if(json != null)
                {
                    result = json;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if(!hasError && result!=null)
                {//有消息数据获取
                    try {
                        JSONObject object = new JSONObject(result);
                        if(!object.isNull("ReturnCode")){
                            if(object.getInt("ReturnCode") == 1)
                            {
                                if(MailMarkRead.contains(","))
                                {
                                    for (String id :ChoiceList) {
                                        if(UnreadList.contains(id))//删除未读数
                                            UnreadList.remove(id);
                                        if(openList.contains(id))
                                            openList.remove(id);
                                        for (SytemsMsBean.MailListBean bean: list) {
                                            if(bean.getID().equals(id))
                                            {
                                                list.remove(bean);// 批量删除消息item只根据一个条消息ID删除
                                                // Leaving the for-each right after list.remove
                                                // avoids the ConcurrentModificationException the
                                                // next iteration step would throw.
                                                break;
                                            }
                                        }
                                    }
                                    ChoiceList.clear();
                                    ChoiceUnreadList.clear();
                                }else
                                {
                                    if(UnreadList.contains(MailMarkRead))//删除未读数
                                        UnreadList.remove(MailMarkRead);
                                    if(ChoiceList.contains(MailMarkRead))
                                        ChoiceList.remove(MailMarkRead);
                                    if(ChoiceUnreadList.contains(MailMarkRead))
                                        ChoiceUnreadList.remove(MailMarkRead);
                                    if(openList.contains(MailMarkRead))
                                        openList.remove(MailMarkRead);
                                    for (int i = 0; i< list.size();i++) {
                                        if(list.get(i).getID().equals(MailMarkRead))
                                        {
                                            list.remove(list.get(i));
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                if(!object.isNull("Message"))ToastUtils.showShort(object.getString("Message"));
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
     * 标记所有消息已读
     */
    private void AllMailMarkRead() {
        RefreshUserMs = true;
        // Same deferred parsing as the other calls; on ReturnCode 1 it posts RefreshUserMs, true
        // at that point, under "getMailUnRead" instead of updating rows locally.
        Http.AllMailMarkRead(new CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    result = json;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {//有消息数据获取
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {
                                EventBus.getDefault().post(RefreshUserMs, "getMailUnRead");
                            } else {
                                if (!object.isNull("Message"))
                                    ToastUtils.showShort(object.getString("Message"));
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
     * Chooses what successListener does on confirm; only the delete button sets it, to 3.
     */
    private int behavior = 1;//1：全部已读 2：单个已读 3：删除已选
    /**
     * 消息列表item监听器item内部跳转
     */
    private MyClickListener<SytemsMsBean.MailListBean> itemListener = new MyClickListener<SytemsMsBean.MailListBean>() {
        @Override
        public void onClick(SytemsMsBean.MailListBean data, int pos) {
            // Only titles containing the marker "^1^" navigate; the title is split on that marker,
            // escaped because ^ is a regex anchor, and the second piece is passed as OrderCode, so
            // "X^1^Y" gives "Y". Titles without the marker do nothing.
            if(data.getTitle().contains("^1^")){
                String[] strings = data.getTitle().split("\\^1\\^");
                String ordercode = strings[1];
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_290");
                startActivity(new Intent(SytemsMesActivity.this,MyShopDeatilsActivity.class).putExtra("OrderCode",ordercode));
            }
        }
    };
    /**
     * check选择
     * */
    private MyClickListener<SytemsMsBean.MailListBean> checkItemListener = new MyClickListener<SytemsMsBean.MailListBean>() {
        @Override
        public void onClick(SytemsMsBean.MailListBean data, int pos) {
            // Toggles the row's ID in ChoiceList; selecting an unread row also puts its ID in
            // ChoiceUnreadList so a later read mark knows which selected rows were unread, and
            // deselecting removes it from both.
            if(ChoiceList.contains(data.getID())){
                ChoiceList.remove(data.getID());
                if(ChoiceUnreadList.contains(data.getID())){
                    ChoiceUnreadList.remove(data.getID());
                }
            }else{
                if(!data.isIsRead())
                    ChoiceUnreadList.add(data.getID());
                ChoiceList.add(data.getID());
            }
            changeDelteTxt();
            adapter.notifyDataSetChanged();
        }
    };
    private MyDialogHint.MyDialogHintOnclickListener successListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object result) {
            // For behavior 3 the rows and ChoiceList are left for MailMarkDelete to update once
            // the server answers; afterwards select-all is reset, and ChoiceList is cleared for
            // the other behaviors.
            if(behavior == 1){
                AllMailMarkRead(); //点击全标已读
            }else if(behavior == 2){
                MailMarkRead(MesID);//点击单个已读
            }else if(behavior == 3){
                MailMarkDelete(MesID);//删除已选
            }
            txt_checkall.setText("全选");
            if (ChoiceList!=null && behavior != 3){
                ChoiceList.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void dialogCancel(int type, Object result) {

        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity stack tracked by Util is empty after teardown, MainActivity is started
        // so the app lands on the home screen; messages still queued on mHandler are removed so a
        // pending 1001 does not touch the views of a destroyed screen.
        if( Util.getInstance().activities.size() == 0)
        {//当activity栈空时
            startActivity(new Intent(this, MainActivity.class));//返回主页
        }    
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
