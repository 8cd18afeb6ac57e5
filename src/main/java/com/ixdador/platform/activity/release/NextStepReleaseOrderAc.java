/*
 * Runs the second step of publishing an order: it collects a title, a game zone/server and the
 * order details, checks them, and then submits the order through NextStepPresenters. oncreatview
 * fills one NextStepReleaseParams from the starting intent and gives that same object to the
 * presenter, so the zone pickers, the game switch and the presenter all read and write shared
 * state. Every asynchronous result comes back through complete(), which dispatches on the action
 * name. The add button starts a chain: presenters.GetIDCardStatus(), then the ID-card handler,
 * which either stops with a dialog or calls getUserInfoList. The user-info handler checks the pay
 * password and shows the pay dialog, and confirming there calls addOrder. A successful add shows a
 * dialog whose buttons lead to BackToOrderList, which posts an event and finishes the screen.
 */
package com.ixdador.platform.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.release.adapter.AreaCheckAdapter;
import com.ixdador.platform.activity.release.adapter.SelectinfomationAdapter;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.release.fragment.ReleaseOrderInfoFragment;
import com.ixdador.platform.activity.release.presenters.NextStepPresenters;
import com.ixdador.platform.activity.release.presenters.OrderInfoEditManager;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.presenters.params.NextStepReleaseParams;
import com.ixdador.platform.activity.release.releasepopup.AreaPopup;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.GameScreenPopup;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.NullMenuEditText;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 下一步 账号密码 发布订单
 */

@ContentView(R.layout.ac_next_step_release)
public class NextStepReleaseOrderAc extends NewBaseActivity implements NewResultListener<ObsResultBean> {

    /**
     * Tapping this view calls OrderInfoEditManager.hideCacheView() through mclick.
     */
    @ViewInject(R.id.mask)
    public View mask;
    @ViewInject(R.id.scroll_view)
    public ScrollView scroll_view;
    @ViewInject(R.id.frameLayout)
    public FrameLayout frameLayout;

    @ViewInject(R.id.ll_area_new)
    LinearLayout ll_area_new;
    /**
     * Built only by initAreaRcy, which runs when defaultAreaModelList has entries, and shown as a
     * four-column grid.
     */
    public AreaCheckAdapter areaCheckAdapter;
    @ViewInject(R.id.recy_area)
    RecyclerView rcy_area;
    private AreaPopup areaPopup;


    @ViewInject(R.id.ll_account)
    LinearLayout ll_account;
    @ViewInject(R.id.rcy_account)
    RecyclerView rcy_account;
    /**
     * Built only by initAcountRcy and holds a single zone/server row, so showAreaDialog always
     * writes the picked values into item 0.
     */
    public SelectinfomationAdapter accountAdapter;


    @ViewInject(R.id.et_order_title)
    NullMenuEditText et_order_title;

    @ViewInject(R.id.et_requirement)
    NullMenuEditText et_requirement;

    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    @ViewInject(R.id.tv_require_surplus)
    TextView tv_require_surplus;
    /**
     * The add-button checks, the price and the share text all read this fragment, so it must exist
     * before the user acts; oncreatview creates it and changeGamePop replaces it.
     */
    private ReleaseOrderInfoFragment orderInfoFragment;

    //页面主要所有的参数
    public NextStepReleaseParams pageParams;
    public NextStepPresenters presenters;

    /**
     * Set only when a successful add or modify result carries a non-empty Msg. While it is
     * non-empty, both success buttons show it first and setRSucIntentBean appends it to the red
     * content.
     */
    public String Msg = "";  //规则弹窗 Msg
    /**
     * Filled from BackBlackUser only on a new-order result (typdDiag 0) and passed on in the
     * ReleaseSuccess event.
     */
    public String blackUser = "";
    OrderDeatilsBean orderDeatilsBean;
    /**
     * Set on a successful new order from the result's Err field, which holds the serial number in
     * that case.
     */
    public String shareSerialNo;

    /**
     * Turns true after any add or modify result with Result 1, just before the cache is cleared.
     */
    public boolean relsSuccess = false;

    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.txt_right)
    TextView txt_right;
    //--------------生命周期--------------------------------
    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // pageParams has to be built and filled from the intent before the presenter is
        // constructed, because the presenter receives this same object.
        pageParams = new NextStepReleaseParams();
        getIntentParams();
        presenters = new NextStepPresenters(this, pageParams, compositeDisposable);
        txt_title.setText(pageParams.GameName);
        txt_right.setVisibility(View.VISIBLE);

        // The rest of the setup (the zone picker, the title and the requirement request) waits in
        // proTypeDispaly until complete() receives CacheProCompleted.
        presenters.getCacheList();
        //提交订单信息Fragment
        commitOrderInfoFr(false);

        //标题输入
        NextStepPresenters.ClassOfTextWatcher ofTextWatcher = new NextStepPresenters.ClassOfTextWatcher(et_order_title,tv_surplus);
        et_order_title.addTextChangedListener(ofTextWatcher);


    }

    //--------------初始化------------------------------

    private void getIntentParams() {
        // The starting intent must carry a NextStepIntentModel under "model"; every line below
        // dereferences it.
        pageParams.intentModel = (NextStepIntentModel) getIntent().getSerializableExtra("model");
        pageParams.GameID=pageParams.intentModel.getGameID();
        pageParams.GameName=pageParams.intentModel.getGameName();
        pageParams.zoneServerID = pageParams.intentModel.getZoneServerID();
        pageParams.areaValue=pageParams.intentModel.getZoneServerValue();
    }


    /**
     * 普通的订单信息Fragment
     */
    public void commitOrderInfoFr(boolean create) {
        //fragment
        if (orderInfoFragment == null || create) {
            // With create false an existing fragment is kept. A game switch passes true, so
            // replace() swaps in a fresh fragment and the order details already typed are dropped.
            orderInfoFragment = new ReleaseOrderInfoFragment();
            Bundle bundle = new Bundle();
            orderInfoFragment.setArguments(bundle);
            FragmentTransaction beginTransaction = getAppFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.frameLayout, orderInfoFragment);
            beginTransaction.commit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The zero check makes the screen width get measured only once, on the first focus gain
        // after layout; later focus changes keep that value.
        if (hasFocus && pageParams.displayW == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            pageParams.displayW = metrics.widthPixels;
        }
    }

    //-----------------页面PID判断显示------------------
    private void initAreaRcy() {
        ll_area_new.setVisibility(View.VISIBLE);
        ll_account.setVisibility(View.GONE);
        rcy_area.setLayoutManager(new GridLayoutManager(this, 4));
        areaCheckAdapter = new AreaCheckAdapter(this);
        rcy_area.setAdapter(areaCheckAdapter);
        // The click handler below updates this same State object before notifyDataSetChanged, so
        // the grid redraws with the tapped position.
        State<Integer> pos = new State<>();
        int initPos = presenters.fitAreaPos();
        areaCheckAdapter.setLists(pageParams.defaultAreaModelList, pos.setPos(initPos));
        // The preselected item's server id overwrites the one from the intent, so isEmptyArea
        // passes without a tap. If fitAreaPos returns an index outside the list, get() throws.
        pageParams.zoneServerID = pageParams.defaultAreaModelList.get(initPos).getServerID();
        // A tap updates both the shown name and the server id that isEmptyArea checks and that the
        // order uses.
        areaCheckAdapter.setItemClick((model, position) -> {
            pos.setPos(position);
            pageParams.areaValue = model.getName();
            pageParams.zoneServerID = model.getServerID();
            areaCheckAdapter.notifyDataSetChanged();
        });
    }

    private void initAcountRcy() {
        ll_area_new.setVisibility(View.GONE);
        ll_account.setVisibility(View.VISIBLE);
        rcy_account.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        accountAdapter = new SelectinfomationAdapter(this);
        rcy_account.setAdapter(accountAdapter);

        List<ItemTypeEntity> accountData = new ArrayList<>();
        // A single clickable row of item type 5 that shows the current areaValue; after a game
        // switch it starts empty, showing the "请选择" hint.
        accountData.add(new ItemTypeEntity().setOrderType(1)
                .setItemType(5)
                .setHeadStr("游戏区服")
                .setEdithint("请选择")
                .setAllowclick(true)
                .setEndtype(1)
                .setValue(pageParams.areaValue));

        accountAdapter.setLists(accountData, null);

        // Any click on the row opens the picker, passing the row entity so its current value can
        // go along.
        accountAdapter.addItemClickListener((pos, entity) -> {
            showAreaDialog(entity);
        });
    }

    private void showAreaDialog(ItemTypeEntity entity) {
        // The game id is turned into a string and sent together with the cached zone list and the
        // row's current text.
        areaPopup = AreaPopup.creat()
                .setAreaScreenData(pageParams.GameID + "", pageParams.areaZoneList, entity.getValue())
                .setAreaOnClick(new AreaPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaEntity, String areaValue, int pos1, int pos2, int pos3) {
                        // Saving the three picked positions on the row keeps the chosen value next
                        // to the indexes the popup reported.
                        ItemTypeEntity areaEntity1 = accountAdapter.getLists().get(0);
                        areaEntity1.setCpos1(pos1);//选中位置保存
                        areaEntity1.setCpos2(pos2);
                        areaEntity1.setCpos3(pos3);
                        //areaname数据更新
                        pageParams.areaValue = areaValue;
                        areaEntity1.setValue(areaValue);
                        //区服id
                        pageParams.zoneServerID = areaEntity.getZoneServerID();
                        areaEntity1.setZoneServerID(pageParams.zoneServerID);
                        accountAdapter.notifyDataSetChanged();
                    }
                });
        areaPopup.show(getAppFragmentManager(), "area");
    }

    //--------------游戏切换及相关数据显示------------------------
    private void proTypeDispaly() {
        // An empty default list means the game has no preset zones, so the popup-driven row
        // replaces the grid.
        if (pageParams.defaultAreaModelList.isEmpty()) {
            initAcountRcy();
        } else {
            initAreaRcy();
        }
        et_order_title.setText(pageParams.intentModel.getOrderTitle());
        // The reply goes through complete() under share/GetOrderRequire and fills
        // pageParams.require.
        presenters.http_GetOrderRequire(pageParams.intentModel.getGameID()+"");//游戏订单要求
    }


    //---------------提交订单具体请求--------------------------------
    private void showPayDialog() {
        // Worked example: with SumBal 120.5 and FreezeBal 20.5 the usable balance ye is 100.
        UserInfoListBean balance = Util.getUserInfoList();
        float ye = balance.getSumBal() - balance.getFreezeBal();  //真实余额
        // parseInt throws on an empty or non-integer price. Because this runs from complete(), the
        // exception is caught there, a short message is shown and the flow stops.
        int price = Integer.parseInt(orderInfoFragment.et_price.getText().toString().trim());
        String content = "发布订单后，您的订单将被冻结" + price + "元";
        List<String> moneyData = new ArrayList<>();
        // With ye 100, a price of 80 leaves 20, so one confirmation dialog freezes 80. A price of
        // 150 gives -50, so the mixed payment dialog opens instead.
        if (ye - price >= 0) {
            moneyData.add(price + "元");
            MyDialogHint myDialogHint;
            myDialogHint = new MyDialogHint().create(2, price, 1006,
                    0, 0, content, 0, true
                    , "#E86161", moneyData,
                    SPHelper.getUserInfoList(MyApplication.getInstance()).getNoDigitalPass(), true);
            myDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                @Override
                public void dialogconfirm(int i, String s) {
                    // The callback string "coupon" only logs an analytics event and leaves the
                    // dialog open. Any other string is passed to addOrder as the last argument
                    // after the dialog closes and loading is shown; handleOrderAddResult later
                    // dismisses that loading.
                    if (s.equals("coupon")) {//绑定卡券
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_210");
                        myDialogHint.dismissAllowingStateLoss();
                        Util.showDialog(getAppFragmentManager());
                        presenters.addOrder(orderInfoFragment, pageParams, et_order_title.getText().toString(), s);
                    }
                }

                @Override
                public void dialogCancel(int i, String s) {

                }
            });
            myDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else {//小于0 跳转混合支付
            // This branch passes the price and the usable balance to PayDialogManage; its success
            // callback does nothing here.
            PayDialogManage payDialogManage = new PayDialogManage();
            payDialogManage.showReleseOrderMixPayDialog(getAppFragmentManager(), "发布订单"
                    , "14", price
                    , ye, 0, "0", 0, 1, "", "", new ArrayList<>(), new ArrayList<>(), null
                    , new PayDialogManage.IPayFor() {
                        @Override
                        public void PayForSuccess(PayDgResultEntity payDgResultEntity, int requestCode) {

                        }
                    });
        }
    }

    private void changeGamePop() {
        // Picking a game rebuilds the page state for it: a fresh intent model, cleared zone
        // fields, a reloaded cache and a new order-info fragment.
        GameScreenPopup gameScreenPopup = GameScreenPopup.creat();
        gameScreenPopup.setGameScreenData(compositeDisposable);
        gameScreenPopup.setGameOnClick((model, pos) -> {
            // A new model replaces the old one as a whole, so only the game id and name are
            // copied, and proTypeDispaly later reads the title from this fresh model.
            pageParams.intentModel = new NextStepIntentModel();
            // The picked model's game id has to be a decimal integer string for parseInt.
            pageParams.intentModel.setGameID(Integer.parseInt(model.getmGameID()));
            pageParams.intentModel.setGameName(model.getmGameName());
            pageParams.GameID = pageParams.intentModel.getGameID();
            pageParams.GameName = pageParams.intentModel.getGameName();
            // Clearing the zone fields makes isEmptyArea block the submit until a zone is chosen
            // again, or until initAreaRcy presets one.
            pageParams.zoneServerID = "";
            pageParams.areaValue = "";
            txt_title.setText(pageParams.GameName);
            et_order_title.setText("");

            presenters.getCacheList();
            commitOrderInfoFr(true);//刷新
        });
        gameScreenPopup.show(getAppFragmentManager(), "gameScreenPopup");
    }

    //用户验证--------
    private boolean isEmptyOrderTitle() {
        // TextUtils.isEmpty only checks for length zero, so a title made only of spaces passes.
        if (TextUtils.isEmpty(et_order_title.getText())) {
            ToastUtils.showShort("请输入订单标题");
            return false;
        }
        return true;
    }

    private boolean isEmptyArea() {
        if (TextUtils.isEmpty(pageParams.zoneServerID)) {
            ToastUtils.showShort("请选择游戏区服");
            return false;
        }
        return true;
    }

    /**
     * Always returns true, so the requirement check never stops the submit.
     */
    private boolean isEmptyRequirement() {
        return true;
    }

    private boolean isHavePayPass() {
        // A value of "0" stops the flow with a dialog whose confirm button opens SetPayPsActivity.
        // After the password is set, the user has to tap the add button again.
        if (Util.getHavePayPass().equals("0")) {
            ConfirmationDialog.build()
                    .setContent("您还没有设置支付密码，请先设置支付密码后再进行操作!")
                    .setConfirm("去设置")
                    .addConfirmClick((model, index) -> {
                        Intent intent = new Intent(this, SetPayPsActivity.class);
                        startActivity(intent);
                    }).show(getAppFragmentManager(), "");
            return false;
        } else {
            return true;
        }

    }


    //-----------------View监听------------------------------------
    @Event({R.id.ll_back, R.id.txt_add_order, R.id.txt_right, R.id.mask})
    private void mclick(View view) {
        // The checks run in order and stop at the first one that fails, each failing check showing
        // its own prompt; only when all pass does the asynchronous ID-card check start.
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.txt_add_order:
                if (!isEmptyOrderTitle()) {
                    break;
                }
                if (!isEmptyArea()) {
                    break;
                }

                if (!orderInfoFragment.isEmptyAccountList()) {
                    break;
                }

                if (!orderInfoFragment.isEmptyOtherAccInfo()) {
                    break;
                }
                if (!isEmptyRequirement()) {
                    break;
                }
                presenters.GetIDCardStatus();
                break;
            case R.id.txt_right:
                // The game picker opens only when Fastclick.isFastClick() returns true; otherwise
                // the tap is ignored.
                if (Fastclick.isFastClick()) {
                    changeGamePop();
                }
                break;
            case R.id.mask:
                OrderInfoEditManager.getInstance().hideCacheView();
                break;
        }
    }

    /**
     * Failed requests reported here leave the screen unchanged, including any loading dialog that
     * is already showing.
     */
    @Override
    public void error(ObsResultBean bean) {

    }

    //-----------异步处理------------------------------
    @Override
    public void complete(ObsResultBean bean) {
        // Every handler below runs inside this try. Any exception, such as a JSONException, an
        // empty list or a bad price, dismisses the loading dialog and shows a short message.
        try {
            // Action names not listed here are ignored.
            switch (bean.getAction()) {
                case "CacheProCompleted":
                    proTypeDispaly();
                    break;
                case "LevelOrderAdd":
                    handleOrderAddResult(bean, 0);
                    break;
                // Both modify actions are handled as type 1, which gives the modify dialog text
                // with no cancel button and leaves blackUser and shareSerialNo unchanged.
                case "LevelOrderModify":
                    handleOrderAddResult(bean, 1);
                    break;
                case "LevelOrderModify_With_ZoneServer":
                    handleOrderAddResult(bean, 1);
                    break;
                case "share/GetOrderRequire":
                    OrderRequireEntity orderRequireEntity = GsonTools.changeGsonToBean(bean.getResult(), OrderRequireEntity.class);

                    // Only the first entry's content is kept. An empty result list means the game
                    // has no requirement and leaves the field as it was.
                    if (orderRequireEntity.getResult() != null && !orderRequireEntity.getResult().isEmpty())
                        pageParams.require = orderRequireEntity.getResult().get(0).getContent();
                    break;
                case "LevelOrderDetail":
                    handleOrderDetailsResult(bean);
                    break;
                case "share/ShareOrder":

                    // An empty tag runs the share flow; any tag skips sharing and goes straight
                    // back to the order list.
                    if (TextUtils.isEmpty(bean.getTag())) {
                        handelSharOrderResult(bean);
                    } else {
                        BackToOrderList();
                    }
                    break;
                case "share/GetIDCardStatus1":
                    handelGetIDCardStatusResult(bean);
                    break;
                case "UserInfoList":
                    handelGetUserInfolistResult(bean);
                    break;
            }
        } catch (Exception e) {
            Util.dismissLoading();
            ToastUtils.showShort("操作失败，请检查输入后重试");
        }
    }

    //同步处理---------------------------------------

    //详情
    private void handleOrderDetailsResult(ObsResultBean bean) throws JSONException {
        // A Result key here means a status rather than order details. The login-out and expired
        // codes send the user to login, and any other value returns quietly.
        JSONObject jsonObject = new JSONObject(bean.getResult());
        if (!jsonObject.isNull("Result")) {
            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(this, jsonObject.getInt("Result"));
            }
            return;
        }
        // orderDeatilsBean is kept because shareRueslt builds the clipboard text from it, so the
        // details must come in before the share result.
        orderDeatilsBean = GsonTools.changeGsonToBean(bean.getResult(), OrderDeatilsBean.class);
        presenters.ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
    }

    //分享
    private void handelSharOrderResult(ObsResultBean bean) throws JSONException {
        JSONObject jsonObject = new JSONObject(bean.getResult());
        // Only ReturnCode "1" with a non-empty Result array is used, and from that array only the
        // first element becomes the ShareOrderBean.
        if (!jsonObject.isNull("ReturnCode")) {
            String s = jsonObject.getString("ReturnCode");
            if (s.equals("1") && jsonObject.getJSONArray("Result").length() > 0) {
                ShareOrderBean shareOrder = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                shareRueslt(shareOrder);
            }
        }
    }

    //下单
    private void handleOrderAddResult(ObsResultBean bean, int typdDiag) throws JSONException {
        // Loading is dismissed first so that every outcome below, including a thrown
        // JSONException, ends with no spinner.
        Util.dismissLoading();
        JSONObject jsonObject = new JSONObject(bean.getResult());
        // Result 1 means success and any other value shows Err. With no Result but an Err present,
        // Err is shown; with neither, nothing happens.
        if (!jsonObject.isNull("Result")) {
            if (jsonObject.getInt("Result") != 1) {
                ToastUtils.showShort(jsonObject.getString("Err"));
            } else {//下单成功逻辑
                // A successful result must contain Msg, and for new orders also BlackUser and Err.
                // getString throws when a key is missing, and complete() then shows the failure
                // toast.
                if (!TextUtils.isEmpty(jsonObject.getString("Msg"))) {
                    Msg = jsonObject.getString("Msg");
                }
                if (typdDiag == 0) {
                    blackUser = jsonObject.getString("BlackUser");
                    shareSerialNo = jsonObject.getString("Err");
                }

                relsSuccess = true;
                // The cached task data is cleared with argument 3 before the dialog, so it is
                // already gone whichever button the user taps.
                RelsDBUtils.getInstance().deleteAllTaskCacheData(3);
                addOrderSucDig(typdDiag);
            }
        } else if (!jsonObject.isNull("Err")) {
            ToastUtils.showShort(jsonObject.getString("Err"));
        }
    }

    //下单成功弹窗
    public void addOrderSucDig(int typdDiag) {
        UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process13);
        UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process16);
        List<String> list = Arrays.asList("请务必设置游戏内二级密码，以保障账号安全");
        // typdDiag 0 gives the "发布成功" title with a cancel button, and 1 gives "提示" with an empty
        // cancel label and the short modify text.
        String title = typdDiag == 0 ? "发布成功" : "提示";
        String cancel = typdDiag == 0 ? "取消" : "";
        String extra = "";
        // Only GameID 107 gets the second-password reminder line; addContentKeys then colours that
        // phrase red with 0xffe65050.
        if (pageParams.GameID == 107) {
            extra = "\n" + "请务必设置游戏内二级密码，以保障账号安全";
        }
        String ctext = typdDiag == 0 ? "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情" + extra : "修改订单成功";
        ConfirmationDialog dialog = ConfirmationDialog.build()
                .setTitle(title)
                .setContent(ctext)
                .setConfirm("确认")
                .setCancel(cancel)
                .setOutSideClick(false)
                .addContentKeys(list, 0xffe65050);
        if (typdDiag == 0) {
            // A cancel handler is attached only for new orders, matching the cancel label that is
            // empty for modifies.
            dialog.addCancelClick((model, index) -> {
                if (!TextUtils.isEmpty(Msg)) {
                    showMsgDialog(2);
                } else {
                    cancelClick();
                }
            });
        }

        // When Msg is set, an extra dialog shows it first; type 1 there leads to confirmClick and
        // type 2 to cancelClick.
        dialog.addConfirmClick((model, index) -> {
            if (!TextUtils.isEmpty(Msg)) {
                showMsgDialog(1);
            } else {
                confirmClick();
            }
        });
        dialog.show(getAppFragmentManager(), "");
    }

    private void showMsgDialog(int type) {
        ConfirmationDialog.build().setCancel("").setConfirm("确认")
                .setTitle("")
                .setContent(Msg)
                .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                    @Override
                    public void onClick(DialogResultEntity model, int index) {
                        if (type == 1) {
                            confirmClick();
                        } else {
                            cancelClick();
                        }
                    }
                })
                .show(getAppFragmentManager(), "");
    }

    private void confirmClick() {
        // Both paths log InsertAppInformationLog(12) and leave through BackToOrderList; confirm
        // also shows loading first, and cancel also records an analytics event.
        Util.showDialog(getSupportFragmentManager());
        InsertAppInformationLog(12);
        BackToOrderList();
    }

    private void cancelClick() {
        InsertAppInformationLog(12);
        BackToOrderList();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
    }

    //关闭页面  EventBus 通知发布成功
    public void BackToOrderList() {
        // The caller gets result code 17, and EventBus subscribers to the "ReleaseSuccess" tag get
        // the summary bean before the screen finishes.
        setResult(17);
        EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
        finish();
    }

    private RSucIntentBean setRSucIntentBean() {
        RSucIntentBean rSucIntentBean = new RSucIntentBean();
        if (!TextUtils.isEmpty(Msg)) {
            // Msg goes on a new line after the bean's own red content, so its default text stays
            // in front.
            rSucIntentBean.setRedContent(rSucIntentBean.getRedContent() + "\n" + Msg);
        }
        rSucIntentBean.setBlackUser(blackUser);
        rSucIntentBean.setGameId(pageParams.GameID + "");
        rSucIntentBean.setType(0);
        rSucIntentBean.setPos(1);
        return rSucIntentBean;
    }

    //身份信息填写验证回调
    private void handelGetIDCardStatusResult(ObsResultBean obj) throws JSONException {
        JSONObject mJsonObject = new JSONObject(obj.getResult());
        // ReturnCode -2 asks for identity verification and -3 only informs; both dismiss loading
        // and stop. Any other code leaves loading up and requests user info, whose handler
        // dismisses it.
        int returncode = mJsonObject.getInt("ReturnCode");
        String message = mJsonObject.getString("Message");
        if (returncode == -2) {
            Util.dismissLoading();
            ConfirmationDialog.build()
                    .setContent(message)
                    .setConfirm("去认证")
                    .addConfirmClick((model, index) -> {
                        Intent mIntent = new Intent(this, AuthenticationActivity.class);
                        // AuthenticationActivity receives Status "12", channel 3 and the current
                        // GameID; the order is not resumed after it.
                        mIntent.putExtra("Status", "12");
                        mIntent.putExtra("channel",3);
                        mIntent.putExtra("GameID", pageParams.GameID);
                        startActivity(mIntent);
                    }).show(getAppFragmentManager(), "");
        } else if (returncode == -3) {
            Util.dismissLoading();
            ConfirmationDialog.build()
                    .setContent(message)
                    .setConfirm("知道了")
                    .setCancel("")
                    .show(getAppFragmentManager(), "");
        } else {
            presenters.getUserInfoList();
        }
    }

    private void handelGetUserInfolistResult(ObsResultBean bean) throws JSONException {
        JSONObject jsonObject = new JSONObject(bean.getResult());
        Util.dismissLoading();
        if (!jsonObject.isNull("Result")) {
            int rs = jsonObject.getInt("Result");
            // Login-out or expired codes redirect and return before anything is saved or any pay
            // dialog opens.
            if (rs == CommonCode.LOGIN_OUT || rs == CommonCode.LOGIN_Be_verdue) {
                Util.ToLoginAndRetrun(this, rs);
                return;
            }
        }
        // Saved before isHavePayPass and showPayDialog run; showPayDialog reads the NoDigitalPass
        // flag back through SPHelper.getUserInfoList.
        SPHelper.saveUserInfoList(this, bean.getResult());
        if (isHavePayPass()) {
            showPayDialog();
        }
    }

    //分享部分--------------------
    public void shareRueslt(ShareOrderBean shareOrder) {
        // A phone type containing the marker copies the share text to the clipboard and leaves at
        // once. Other phones get a ShareDialog of type 2 when the share status is 0 and type 1
        // otherwise, with an empty choose listener.
        if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
            Util.setClipboard(this, presenters.getShareOrderContent(orderDeatilsBean, shareOrder, orderInfoFragment.et_price.getText().toString()));
            ToastUtils.showShort("复制到粘贴板成功");
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
            BackToOrderList();
        } else {
            ShareDialog shareDialog = ShareDialog.create(shareOrder.getStatus() == 0 ? 2 : 1)
                    .setmChooseListener(new ShareDialog.ChooseClickListener() {
                        @Override
                        public void click(int i) {
                        }
                    });
            shareDialog.show(getSupportFragmentManager(), ShareDialog.class.getName());
        }
    }

}
