/*
 * Hosts one page per game in a ViewPager, keeps a horizontal tab list in step with it, and shows
 * notice dialogs driven by EventBus events. initView starts the IM login, registers for events and
 * calls initRcyAndPager, which builds four game entries and one fragment per entry, then wires the
 * pager and the tabs. A tab tap moves the pager, and each page change sets gameid and moves the
 * selected tab through updateTextViewSize, so gameid follows the visible page. A room number from
 * the intent or from swichRoom is handed to the first page's fragment and also posted under the
 * "roomnum" tag.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.GameListTabAdapter;
import com.ixdador.platform.activity.doublerow.adapter.MyPagerAdapter;
import com.ixdador.platform.activity.doublerow.entity.GameEntity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.fragment.DoubleRowFragment;
import com.ixdador.platform.activity.doublerow.fragment.DoubleRowWZFragment;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CenterLayoutManager;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_double_row)
public class NewDoubleRowActivity extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.mpager)
    ViewPager mpager;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.status_bar_height)
    View status_bar_height;
    private GameListTabAdapter gameListTabAdapter;
    private CenterLayoutManager centerLayoutManager;
    private State gameTabState;
    private List<GameEntity> gameEntities;
    private RecyclerView.State recyState;
    private List<Fragment> fragments;
    private ImLoginPresenter imLoginPresenter;
    /**
     * Filled from the intent extra stored under the key "roomnm".
     */
    public String roomnum="";
    /**
     * Starts at 107, the id of the first game entry, so a search opened before any page change
     * uses the first page's game.
     */
    int gameid = 107;
    private String fzId = "";
    private AlertDialog alertDialog;
    private String roomId2 = "";
    private String gameId2 = "";
    /**
     * Reason code taken from the first part of a closeRoom2 message. showDialog2 picks its text
     * for codes 3 and 6, and code 6 also clears the stored room id.
     */
    private int tag2 = 0;
    private int type;
    private String time = "";
    private String peopleNum = "";
    private String games = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The IM login is requested with the "login" argument, but this view's success and error
        // callbacks are empty, so its result is not acted on.
        imLoginPresenter = new ImLoginPresenter(this);
        imLoginPresenter.dltLogin("login");
        // Registration must happen before the closeRoom2 and Double subscribers can receive
        // events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initRcyAndPager();
        if (tag2==3||tag2==6){
            showDialog2(0);
        }
    }

    /**
     * 初始化适配器和数据
     */
    private void initRcyAndPager(){
        // The game list must exist first, because creatFragment reads four entries by index and
        // both adapters share the list.
        creatGameList();

        creatFragment();
        recyState = new RecyclerView.State();
        gameTabState = new State<GameEntity>();
        // The tab selection starts at index 0, matching the pager's first page.
        gameTabState.setPos(0);
        mpager.setAdapter(new MyPagerAdapter(getAppFragmentManager(),fragments,gameEntities));
        // Keeps one page on each side of the current one alive.
        mpager.setOffscreenPageLimit(1);
        centerLayoutManager = new CenterLayoutManager(this,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(centerLayoutManager);
        gameListTabAdapter = new GameListTabAdapter();
        recyclerView.setAdapter(gameListTabAdapter);
        gameListTabAdapter.setLists(gameEntities,gameTabState);
        gameListTabAdapter.setItemClick(tabItemClick);
        mpager.addOnPageChangeListener(changeListener);
        roomnum = getIntent().getStringExtra("roomnm");
        type = getIntent().getIntExtra("signTypec",-1);
        time=getIntent().getStringExtra("time");
        peopleNum=getIntent().getStringExtra("peopleNum");
        games=getIntent().getStringExtra("games");
        if (gameid!=107){
            if (gameid==124){
                mpager.setCurrentItem(2);
            }else if (gameid==156){
                mpager.setCurrentItem(3);
            }else {
                mpager.setCurrentItem(4);
            }

        }else {
            // With a room number present, the first page is selected and its fragment receives the
            // number. The cast holds because entry 0 has id 107, which creatfragment turns into a
            // DoubleRowWZFragment. The number is also posted under "roomnum".
            if (!TextUtils.isEmpty(roomnum)){
                mpager.setCurrentItem(0);
                ((DoubleRowWZFragment)fragments.get(0)).setRoomnum(roomnum);
                EventBus.getDefault().post(roomnum+"","roomnum");
            }
        }

    }

    @Override
    protected void swichRoom(String roomNum) {
        super.swichRoom(roomNum);
        if (!TextUtils.isEmpty(roomNum)){
            if (mpager!=null){
                mpager.setCurrentItem(0);
                ((DoubleRowWZFragment)fragments.get(0)).setRoomnum(roomNum);
                EventBus.getDefault().post(roomNum+"","roomnum");
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void success(String flagId, int requestCode) {

    }

    @Override
    public void error(String errorMsg, int requestCode) {

    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return null;
    }

    /**
     * 创建游戏历表
     */
    private void creatGameList() {
        // Entry order sets page order: indexes 0 to 3 map to ids 107, 124, 156 and 100.
        gameEntities = new ArrayList<>();
        gameEntities.add(new GameEntity(107,"王者荣耀"));
        gameEntities.add(new GameEntity(124,"和平精英"));
        gameEntities.add(new GameEntity(156,"英雄联盟手游"));
        gameEntities.add(new GameEntity(100,"英雄联盟"));
    }
    /**
     *创建fragment
     */
    private void creatFragment() {
        // Arrays.asList gives a fixed-size list, so pages cannot be added or removed later.
        // Fragments line up index for index with gameEntities.
        fragments = Arrays.asList(creatfragment(gameEntities.get(0)), creatfragment(gameEntities.get(1)), creatfragment(gameEntities.get(2)), creatfragment(gameEntities.get(3)));
    }
    /**
     * 选项卡点击事件
     *
     */
    private MyClickListener<GameEntity> tabItemClick = new MyClickListener<GameEntity>() {
        @Override
        public void onClick(GameEntity o, int index) {
            LogUtil.e("index"+index);
            // Tab taps and page swipes update gameid, and it is passed to the search screen as
            // "GameID".
            gameid = gameEntities.get(index).getGAMEID();
            // When the index differs from the current page, this fires onPageSelected, which moves
            // the tab highlight.
            mpager.setCurrentItem(index);
        }
    };
    /**
     *fragement 创建方法
     *
     */
    private Fragment creatfragment(GameEntity gameEntity) {
        Fragment fragment;
        // Only id 107 gets a DoubleRowWZFragment, and every other game gets a DoubleRowFragment.
        // Each fragment receives its GameEntity under the key "GAME".
        if (gameEntity.getGAMEID()==107){
            fragment = new DoubleRowWZFragment();
        }else {
            fragment = new DoubleRowFragment();
        }

        Bundle b = new Bundle();
        b.putSerializable("GAME", gameEntity);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * 页面切换时更新选项卡
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps gameid matching the visible page, so the search button sends the game
            // currently shown.
            gameid = gameEntities.get(position).getGAMEID();
            updateTextViewSize(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * 更新选项卡
     * @param pos
     */
    private void updateTextViewSize(int pos) {
        // The shared tab state holds the selected index. The centering layout manager scrolls that
        // tab into view, and a full refresh lets the adapter restyle every tab.
        gameTabState.setPos(pos);
        centerLayoutManager.smoothScrollToPosition(recyclerView,recyState,pos);
        gameListTabAdapter.notifyDataSetChanged();

    }
    @Event({R.id.ll_back,R.id.rl_search,R.id.ll_rank})
    private void mclick(View v)
    {
        if (v.getId()==R.id.ll_back)
        {
            onBackPressed();
        }else if (v.getId()==R.id.rl_search)
        {
            // Passes gameid as an int extra under the key "GameID".
            startActivity(new Intent(this, NewDoubleRowSearchActivity.class).putExtra("GameID",gameid));
        } else if (v.getId()==R.id.ll_rank)
        {
            startActivity(new Intent(this, DoubleRowRankActivity.class));
        }
    }
    @Subscriber(tag = "closeRoom2")
    private void finishReult2(String result) {
        // Expects "reason,gameId". For example, "6,124" sets tag2 to 6 and gameId2 to "124" and
        // shows the dissolved-room text. A message with no comma, or with a non-numeric first
        // part, throws.
        String[] results = result.split(",");
        tag2 = Integer.parseInt(results[0]);
        gameId2 = results[1];
        showDialog2(0);
    }
    /***
     * 接收反馈
     * 返回码为8时弹出提示
     */
    @Subscriber(tag = "Double")
    private void finishReult(int returnCode) {
        // Only return code 8 opens the dialog; every other code is ignored.
        if (returnCode == 8){
            showDialog2(1);
        }

    }

    /**
     * Type 1 shows the idle-voice dissolve text. Otherwise the text depends on tag2, and for tag2
     * values other than 3 and 6 the layout's own text stays.
     */
    private void showDialog2(int type) {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp2, null);
        TextView tv_exit = view.findViewById(R.id.tv_content);
        if (type==1){
            tv_exit.setText("由于您长时间在房间内未开语音，系统已自动解散该房间!");
        }else {
            if (tag2 == 3) {
                tv_exit.setText("您已经被房主请出房间");
            } else if (tag2 == 6) {
                tv_exit.setText("房间已经被房主解散!");
            }
        }
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        alertDialog.setView(view);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        DisplayMetrics d = getResources().getDisplayMetrics();
        int width = d.widthPixels;
        int height = d.heightPixels;
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        // The dialog is sized to 80% of the screen width; on a 1080-pixel-wide screen that gives
        // 864.
        p.width = (int) (width * 0.8);
        alertDialog.getWindow().setAttributes(p);
        // A dissolved room clears the stored room id. gameId2 starts as "", so it is posted only
        // once a closeRoom2 event has set it.
        if (tag2 == 6) {
            RoomData.setRoomId("");
        }
        if (!TextUtils.isEmpty(gameId2)) {
            EventBus.getDefault().post(Integer.parseInt(gameId2),"refrshDbrowAbout");
        }
    }

    private void outChatRoom(int gameid, String page, int type) {
        String userToken = Util.getUserToken();
        Http.OutRoom3(gameid, page, type, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"),userToken, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排解散退出房间:"+result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject o = null;
                    try {
                        o = new JSONObject(result);
                        int code=o.getInt("ReturnCode");
                        if (code==1){
                            LogUtil.e("退出房间成功");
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 必须调用此方法来更新 intent
        this.setIntent(intent);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Reapplied on each resume: the status bar is reset with dark icons, and the
        // status_bar_height view is pushed below it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true)
                .titleBarMarginTop(status_bar_height)
                .init();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
