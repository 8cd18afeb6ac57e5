/*
 * Shows a list of games with their WeChat group QR codes. On creation it requests the group list,
 * then selects a default game and shows that game's name, QR image and comment in the right-hand
 * panel. The selected position lives in one State object shared with the list adapter, so a
 * selection only updates that state and refreshes the list. Typing in the search box filters games
 * by name and animates a result panel whose height follows the match count. The save and share
 * buttons act on the selected QR code; saving goes through a permission request and an EventBus
 * reply on Android versions that need it.
 */
package com.ixdador.platform.activity.officialgroup;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.officialgroup.adapter.GameSearchAdapter;
import com.ixdador.platform.activity.officialgroup.adapter.OfficialGroupGameAdapter;
import com.ixdador.platform.activity.officialgroup.entity.GameWeChatGroupListEntity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.ImageUtils;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareImgDialog;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.wight.DropAnim;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Desc: 微信群二维码
 */
@ContentView(R.layout.activity_official_group)
public class OfficialGroupActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {
    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.txt_game_name)
    TextView txt_game_name;
    @ViewInject(R.id.scroll_view)
    ScrollView scroll_view;
    @ViewInject(R.id.txt_example_content)
    TextView txt_example_content;
    @ViewInject(R.id.rc_search)
    RCRelativeLayout rc_search;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView search_recyclerview;

    private OfficialGroupGameAdapter adapter;
    private GameSearchAdapter searchAdapter;
    /**
     * Holds a copy of the server result. It stays null until the first successful response, and
     * haveList checks it before every search or selection.
     */
    private List<GameWeChatGroupListEntity.ResultDTO> list;
    /**
     * The game to select after loading. init reads it from the intent and uses 107 when the extra
     * is absent.
     */
    private int checkGameID;
    /**
     * The selected index into list. The same object is handed to the list adapter, and -1 is
     * treated as no selection when looking up the QR code.
     */
    private State<GameWeChatGroupListEntity.ResultDTO> state = new State<>();
    private PermissionsChecker mPermissionsChecker;
    /**
     * Reruns the search after every edit of et_content; the other two callbacks are left empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            assessmentGame(editable);
        }
    };

    /**
     * The number of result rows the search panel is currently sized for. It is the start height of
     * the next animation and is reset to 0 when the panel collapses.
     */
    int showSearchSize = 0;//展示搜索高度


    @Override
    protected void oncreatview(Bundle savedInstanceState) {


        // init runs first so checkGameID is set before the list request is sent, and initRcyView
        // creates the adapter that complete later fills.
        init();
        setLineBg();
        initRcyView();
        GetGameWeChatGroupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is applied again with dark icons on every resume.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }
    private void init(){
        checkGameID = getIntent().getIntExtra("checkGameID",107);
        // Paired with the unregister call in onDestroy; it is needed for the permission_result
        // callback to arrive.
        EventBus.getDefault().register(this);
        mPermissionsChecker = new PermissionsChecker(this);

        et_content.addTextChangedListener(textWatcher);

    }

    private void initRcyView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OfficialGroupGameAdapter(this);
        recyclerview.setAdapter(adapter);
        // Tapping a row selects that game for the right-hand panel.
        adapter.setItemClick((dto, position) -> checkGame(dto));

        search_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Picking a search result first collapses the panel to its base height, then selects the
        // game.
        searchAdapter = new GameSearchAdapter(this, (dto, position) -> {
            showSearchResult(0);
            checkGame(dto);
        });
        search_recyclerview.setAdapter(searchAdapter);
    }

    /**
     * 游戏微信群列表
     */
    private void GetGameWeChatGroupList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sends an empty parameter map; the reply arrives in complete carrying this same action
        // string.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, params, ObsResultBean.build().setAction("WeChat/GetGameWeChatGroupList"));
    }

    /**
     * 跳小程序群聊
     */
    private void toWxGroup() {

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //注册appID
        api.registerApp("YOUR_WECHAT_APP_ID");
        //小程序跳转
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始ID
        req.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序的界面路径
        req.path = "";
        //正式版
        req.miniprogramType = 0;
        //向微信请求
        api.sendReq(req);

    }


    @Event({R.id.ll_left, R.id.txt_share_img, R.id.txt_save_img})
    private void mOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                //   左上角返回按钮
                onBackPressed();
                break;
            case R.id.txt_save_img:
                //保存图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (mPermissionsChecker.lacksPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // The tag passed here is the class's simple name, which permission_result
                        // compares against to ignore results meant for other screens.
                        PermissionImgUtil.build().toPermissionsTransferAc(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, OfficialGroupActivity.class.getSimpleName());
                    } else {
                        saveImgs();
                    }
                } else {
                    //小于 6.0  或者大于 13（Android 13 默认开启收到图片开启权限，需要单独处理）的手机，不需要进行权限设置
                    saveImgs();
                }
                break;
            case R.id.txt_share_img:
                //分享图片
                if (!haveList() || state.getPos() == -1) break;
                ShareImgDialog.build().setImgUrl(adapter.getLists().get(state.getPos()).getQRCodeUrl()).setLinkUrl(adapter.getLists().get(state.getPos()).getQRCodeUrl()).show(getAppFragmentManager(), "ShareImgDialog");
                break;
        }
    }

    private boolean haveList() {
        return list != null && list.size() > 0;
    }

    private void setLineBg() {
        // A vertical two-colour gradient; the corner radius is given in pixels.
        GradientDrawable viewBG = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff5b96ff, 0xff1d6fff});
        viewBG.setCornerRadius(20);
        line.setBackground(viewBG);
    }

    /**
     * 右侧展示
     *
     * @param dto dto
     */
    private void setRightContent(GameWeChatGroupListEntity.ResultDTO dto) {
        scroll_view.setVisibility(View.VISIBLE);
        txt_game_name.setText(dto.getGame());
        ImageLoaderUtil.loadImage_head_context(this, dto.getQRCodeUrl(), iv_wx, R.color.white);
        txt_example_content.setText(dto.getComment());
    }

    /**
     * 检索游戏
     *
     * @param editable editable
     */
    private void assessmentGame(Editable editable) {
        // Matches are case-sensitive substrings of the game name, so "ab" matches "xaby" but not
        // "ABy". Empty text or a missing list gives an empty result, which collapses the panel.
        List<GameWeChatGroupListEntity.ResultDTO> searchlist = new ArrayList<>();
        if (haveList()) {
            if (editable.length() > 0) {
                for (GameWeChatGroupListEntity.ResultDTO dto : list) {
                    if (dto.getGame().contains(editable.toString())) {
                        searchlist.add(dto);
                    }
                }
            }
        }
        showSearchResult(searchlist.size());
        // The matches are the same objects as those in list, so the later indexOf in checkGame
        // finds them.
        searchAdapter.setLists(searchlist, null);

    }

    /**
     * 搜索列表展示隐藏
     *
     * @param size size
     */
    private void showSearchResult(int size) {

        // Each row counts 80 mm and the panel adds a fixed 46 mm, all converted to pixels. Going
        // from 0 to 3 rows animates from 0 to px(240)+px(46). Going from 3 to 2 animates from
        // px(240)+px(46) to px(160)+px(46). Clearing animates down to px(46), not zero.
        int mm46 = AutoSizeUtils.mm2px(this, 46);
        if (size > 0) {
            // If the count is unchanged, no animation runs.
            if (size != showSearchSize) {
                int start = AutoSizeUtils.mm2px(this, showSearchSize * 80);
                int end = AutoSizeUtils.mm2px(this, size * 80);
                // The base 46 mm is added to the start height only when rows were already shown.
                if (start != 0) start += mm46;
                DropAnim.getInstance().animateHeight(rc_search, start, end + mm46, true);
                showSearchSize = size;
            }
        } else {
            int start = AutoSizeUtils.mm2px(this, showSearchSize * 80);
            if (start != 0) start += mm46;
            DropAnim.getInstance().animateHeight(rc_search, start, 0 + mm46, false);
            showSearchSize = 0;
        }
    }

    /**
     * 保存图片
     */
    private void saveImgs() {
        String imgUrl = getQRcodeImg();
        // An empty URL, whether from no selection or a swallowed lookup error, ends in a failure
        // toast and nothing is saved.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageUtils.getInstance().saveImgs(this, imgUrl);
        } else {
            ToastUtils.showShort("保存失败");
        }
    }

    /**
     * 获取二维码
     *
     * @return 二维码
     */
    private String getQRcodeImg() {
        String imgUrl = "";
        try {
            // Any exception from the lookup, such as an out-of-range index, is swallowed and the
            // empty string is returned.
            if (haveList() && state.getPos() != -1) {
                imgUrl = adapter.getLists().get(state.getPos()).getQRCodeUrl();
            }
        } catch (Exception e) {

        }
        return imgUrl;
    }

    /**
     * 监听跳转 选中
     */
    private void checkMorenGame() {
        GameWeChatGroupListEntity.ResultDTO dto = null;
        // Scans the whole list: the item whose ID equals checkGameID wins, wherever it stands, and
        // without it the first item with ID 107 is selected; with neither, nothing is selected.
        for (GameWeChatGroupListEntity.ResultDTO resultDTO : list) {
            if(resultDTO.getGameID()==107 && dto==null){
                dto = resultDTO;
            }
            if(resultDTO.getGameID()==checkGameID){
                dto = resultDTO;
            }
        }
        if (dto!=null) checkGame(dto);
    }

    /**
     * 选中游戏
     *
     * @param dto dto
     */
    private void checkGame(GameWeChatGroupListEntity.ResultDTO dto) {
        if (haveList()) {
            // Stores the index, not the object, and the adapter reads it from the shared state
            // when notifyDataSetChanged redraws it. A dto that is not in list gives -1.
            state.setPos(list.indexOf(dto));
            setRightContent(dto);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void complete(ObsResultBean data) {
        try {
            String result = data.getResult();
            String action = data.getAction();
            // Only the group-list action is handled; a reply carrying any other action does
            // nothing.
            switch (action) {
                case "WeChat/GetGameWeChatGroupList":
                    GameWeChatGroupListEntity entity = GsonTools.changeGsonToBean(result, GameWeChatGroupListEntity.class);
                    // A return code other than 1 leaves the previous list and selection as they
                    // were. A parse failure is caught below and only printed.
                    if (entity.getReturnCode() == 1) {
                        // Copied into a new ArrayList, so this activity keeps its own mutable list
                        // apart from the parsed entity.
                        list = new ArrayList<>(entity.getResult());
                        // The adapter receives the list and the state before checkMorenGame runs,
                        // so the first selection refreshes a list that is already filled.
                        adapter.setLists(list, state);
                        checkMorenGame();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean data) {

    }

    /**
     * 添加测试数据
     */
    private void addSearchTestValue() {
        GameWeChatGroupListEntity.ResultDTO addDto1 = new GameWeChatGroupListEntity.ResultDTO();
        addDto1.setGame("王手游");
        addDto1.setGameIcon(list.get(0).getGameIcon());
        addDto1.setGameID(156);
        GameWeChatGroupListEntity.ResultDTO addDto2 = new GameWeChatGroupListEntity.ResultDTO();
        addDto2.setGame("王者手大游");
        addDto2.setGameIcon(list.get(0).getGameIcon());
        addDto2.setGameID(154);
        GameWeChatGroupListEntity.ResultDTO addDto3 = new GameWeChatGroupListEntity.ResultDTO();
        addDto3.setGame("王者荣手游");
        addDto3.setGameIcon(list.get(0).getGameIcon());
        addDto3.setGameID(157);
        list.add(addDto1);
        list.add(addDto2);
        list.add(addDto3);
    }

    /*****************************************************************************************
     *  权限获取写sd卡回调
     *****************************************************************************************/
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult permissionResult) {
        // Results of other screens' permission requests share this EventBus tag and are ignored
        // here.
        if (!permissionResult.getTag().equals(OfficialGroupActivity.class.getSimpleName())) {
            return;
        }
        // A code of 1 means the permission was granted and saves at once; any other code shows a
        // failure toast.
        if(permissionResult.getPermissions_recode()==1){
            saveImgs();
        }else {
            ToastUtils.showShort("权限无法获取，保存失败!");
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
