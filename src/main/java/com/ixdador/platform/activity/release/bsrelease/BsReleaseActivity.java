/*
 * Runs the bidding order-release form. The game list loads first, and its reply builds the form
 * rows through BsRestDatas. Each rebuilt row list comes back through resultDatasListener, which
 * replaces list, caches it under "bs_release_datas" and hands it to the adapter. Row taps return
 * through adapterItemClick as a type code to pick a region, switch the order type or reprice the
 * margins. Release validates the rows, checks the balance, asks for the payment password and
 * submits. Server replies are routed by method name in the two complete overloads, which share
 * GAMEID, GAME_NAME, CHECKBOX_POS, areaZoneList and list with the click handlers.
 */
package com.ixdador.platform.activity.release.bsrelease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.bsrelease.adapter.BsReleaseAdapter;
import com.ixdador.platform.activity.release.bsrelease.dialog.BsTemplateDialog;
import com.ixdador.platform.activity.release.bsrelease.entity.BsListEntity;
import com.ixdador.platform.activity.release.bsrelease.presenters.BsRestDatas;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResulListListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 竞价发单
 */
@ContentView(R.layout.ac_bs_release)
public class BsReleaseActivity extends BaseActivity implements ResultListener, ResulListListener< GameZoneServerListBean> {

    /**
     * Gets a whole new row list through Notify(-2), which calls setLists; single edits only
     * refresh one row by index.
     */
    private BsReleaseAdapter adapter;
    /**
     * Created once in initView and reused for every region pick; it is shown only when it is not
     * already added, visible or being removed.
     */
    private ReleaseScreenPopup screenPopup;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the row whose region was tapped; areaPopClick finds it again with list.indexOf, so the
     * pick is written only while that row is still in the current list.
     */
    private BsListEntity areaClickBean;     //点击区服Entity

    /**
     * Start at 0, 0, -1 and are fed back into the region popup so it opens on the last choice;
     * only areaPopClick updates them.
     */
    public int areaPos1 = 0, areaPos2 = 0, areaPos3 = -1;  //选中的 大区/服/区各自的角标

    private MyDialogHint myDialogHint;
    @ViewInject(R.id.et_content)
    EditText et_content;
    private BsRestDatas bsRestDatas;
    /**
     * Receives this activity as both result listeners, so replies arrive in complete(String,
     * String) or complete(String, List); bsRestDatas wraps it, so it must be built first.
     */
    private HTTPPresenters httpPresenters;

    //列表点击的类型
    private final int CLICK_TYPE_SERVER = 1;    //点击了选择区服
    /**
     * These codes arrive as the second argument of MyClickListener.onClick and are not row
     * indexes.
     */
    private final int CLICK_TYPE_CHECKBOX = 2;    //点击了下单类型
    private final int CHANGE_TYPE_ORDER_PRICE = 3;    //改变了下单金额，将保证金随之改变

    private ReleaseScreenPopup gameReleaseScreenPopup;//选择游戏
    /**
     * Stays null until the game-list reply arrives; getZoneList checks for that before deriving
     * zones.
     */
    private List<GameZoneServerListBean> gameZoneServerList;//游戏的列表
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;//区服的数据集
    /**
     * Starts at -2 and is taken from bsRestDatas.CHECKBOX_POS on the first result, then from each
     * tapped type row.
     */
    private int CHECKBOX_POS = -2;//哪个类型选中了
    /**
     * An empty GAMEID means no game is chosen yet, so resultDatasListener takes the game from the
     * first row.
     */
    private String GAMEID = "", GAME_NAME = "", zoneServerId = "";//游戏id，游戏名称，区服id
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    /**
     * Replaced whole by every form result; edits are made in place and saved to preferences with
     * saveList.
     */
    private List<BsListEntity> list = new ArrayList<>();
    /**
     * Set from the "Err" field of a successful submit and passed on to the order manager screen.
     */
    private String shareSerialNo = "";//分享单
    /**
     * Read from the intent extra; any non-zero value sends a channel statistics report after a
     * successful submit.
     */
    private int PubType = 0; //渠道

    @Override
    protected void initView(Bundle savedInstanceState) {
        PubType = getIntent().getIntExtra("PubType", 0);
        httpPresenters = new HTTPPresenters(compositeDisposable, this, this);
        bsRestDatas = new BsRestDatas(httpPresenters);
        // The reply arrives in complete(String, List), which stores the games and builds the first
        // form.
        httpPresenters.getGameList();
        screenPopup = ReleaseScreenPopup.creat();
        bsRestDatas.dispResultListener(resultDatasListener);
        bsRestDatas.dispClipboardResultListener(clipBoardListener);
        initRcy();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 初始化list
     */
    private void initRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(BsReleaseActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new BsReleaseAdapter(BsReleaseActivity.this);
        recyclerView.setAdapter(adapter);
        // Row interactions from the adapter return here with one of the click-type codes.
        adapter.setItemClick(adapterItemClick);
    }

    private MyClickListener<BsListEntity> adapterItemClick = new MyClickListener<BsListEntity>() {
        @Override
        public void onClick(BsListEntity data, int postion) {
            if (postion == CLICK_TYPE_SERVER) {//显示区服筛选弹框
                areaClickBean = data;
                LogUtil.e("");
                // Passes the current game, its zones, the saved picks and the row's current text
                // so the popup can preselect; the -1, null and "" arguments leave the other
                // screens unset.
                screenPopup.setAreaScreenData(GAMEID, areaZoneList, areaPos1, areaPos2, areaPos3, data.getValue(), -1, -1, -1, null, "", -1);
                //先判断一下Fragment是否已经添加，如果没有就执行show显示， 不然会报错
                if (!screenPopup.isAdded() && !screenPopup.isVisible() && !screenPopup.isRemoving()) {
                    screenPopup.show(getSupportFragmentManager().beginTransaction(), "");
                }
                // The listener is attached after show on every tap, so later picks go to the same
                // handler.
                screenPopup.setAreaOnClick(areaPopClick);
            } else if (postion == CLICK_TYPE_CHECKBOX) {
                CHECKBOX_POS = data.getCheckType();
                // Rebuilds the whole form for the new order type; the new rows come back through
                // resultDatasListener and replace list.
                bsRestDatas.getBsDatas(GAMEID, GAME_NAME, CHECKBOX_POS, areaZoneList, null);
            } else if (postion == CHANGE_TYPE_ORDER_PRICE) {
                String orderInputPice = data.getValue();
                // The price is kept even when empty, because the balance check and payment dialog
                // later read bsRestDatas.price.
                bsRestDatas.price = data.getValue();
                for (BsListEntity bsListEntity : list) {
                    // Only the two margin rows, matched by their exact titles, are recalculated;
                    // with an empty price they keep their old values.
                    if (bsListEntity.getTitle().equals("安全保证金") && !TextUtils.isEmpty(orderInputPice)) {
                        bsListEntity.setValue(bsRestDatas.getMarginPrice(orderInputPice));
                        // Each changed margin row is refreshed on its own through the main-thread
                        // post in Notify.
                        Notify(list.indexOf(bsListEntity));
                    }
                    if (bsListEntity.getTitle().equals("效率保证金") && !TextUtils.isEmpty(orderInputPice)) {
                        bsListEntity.setValue(bsRestDatas.getMarginPrice(orderInputPice));
                        Notify(list.indexOf(bsListEntity));
                    }
                }
                // Saved after the loop so the cached copy keeps the new price and margins.
                saveList();
            }
        }
    };

    /**
     * Switching games sets GAMEID and the zone list, shows the name, drops the cached form and
     * rebuilds it with no clipboard data.
     */
    private MyClickListener<ItemEntity> gamePopClick = (data, pos) -> {
        getGame(data, pos);
        txt_game.setText(GAME_NAME);
        //清除缓存SP
        SPHelper.removetDefault(MyApplication.getContext(), "bs_release_datas");
        bsRestDatas.getBsDatas(GAMEID, GAME_NAME, CHECKBOX_POS, areaZoneList, null);
    };

    /**
     * 设置选中的游戏
     */
    public void getGame(ItemEntity Data, int pos) {
        if (Data.getmItemType() == 1) {
            GAME_NAME = (Data.getmHisList().get(pos)).getName();
            GAMEID = (Data.getmHisList().get(pos)).getGameID();
        } else if (Data.getmItemType() == 2) {
            GAME_NAME = (Data.getmPopularList().get(pos)).getName();
            GAMEID = (Data.getmPopularList().get(pos)).getGameID();
        } else {
            GAME_NAME = Data.getValue();
            GAMEID = Data.getmGameID();
        }
        getZoneList();
    }

    /**
     * Stores the three picked positions for the next opening, then writes the title and
     * zone-server id into the tapped row and saves the list.
     */
    private ReleaseScreenPopup.MyAreaClickListener<AreaEntity> areaPopClick = new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
        @Override
        public void onClick(AreaEntity data, String setTitle, int pos1, int pos2, int pos3) {
            areaPos1 = pos1;
            areaPos2 = pos2;
            areaPos3 = pos3;
            //接单区域
            int index = list.indexOf(areaClickBean);
            if (index != -1) {
                list.get(index).setValue(setTitle);
                list.get(index).setZoneSeverID(data.getZoneServerID());
                saveList();
                adapter.notifyItemChanged(index);
            }
            LogUtil.e("areaPopClick:" + setTitle);
        }
    };

    /**
     * Needs at least one row, since both the first and last rows are read. The last row is the
     * remark row: when it is empty, a default remark is requested, and that reply fills it in
     * complete.
     */
    private BsRestDatas.ResultDatasListener<BsListEntity> resultDatasListener = (data, code) -> {
        Util.dismissLoading();
        // Every fresh result overwrites the cache, so the cache always matches the latest form.
        SPHelper.putDefaultString(MyApplication.getContext(), "bs_release_datas", new Gson().toJson(data));
        list = data;
        if ("".equals(GAMEID)) {
            // Only the first result after startup sets the game; later rebuilds keep the game the
            // user chose.
            GAMEID = data.get(0).getGameID();
            GAME_NAME = data.get(0).getGameName();
            CHECKBOX_POS = bsRestDatas.CHECKBOX_POS;
            txt_game.setText(GAME_NAME);
            //获取区服列表
            getZoneList();
        }
        if (TextUtils.isEmpty(data.get(data.size() - 1).getValue())) {
            httpPresenters.GetOrderRequire(GAMEID, "1", "10", "0", "0");
        }
        // Passes -2 so the adapter gets the new list object and does not just redraw the old one.
        Notify(-2);
    };

    /**
     * -1 redraws everything, -2 hands over the current list, and any other value redraws that
     * index. The work is posted to the main looper so callbacks can call it from any thread, and
     * list is read when the post runs.
     */
    private void Notify(int pos) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pos == -1) {
                adapter.notifyDataSetChanged();
            } else if (pos == -2) {
                adapter.setLists(list, null);
            } else {
                adapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 保存list
     */
    private void saveList() {
        // Overwrites the same key that resultDatasListener writes, so edits survive until the next
        // rebuild.
        SPHelper.putDefaultString(MyApplication.getContext(), "bs_release_datas", new Gson().toJson(list));
    }

    /**
     * 支付弹框的点击回调
     */
    public MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String s) {
            if (type == 1006) {//支付
                Util.showDialog(getAppFragmentManager());
                bsRestDatas.AddOrderRelease(list, s);
            } else if (type == 2001) {//忘记支付密码--跳转到重置支付密码界面
                startActivity(new Intent(BsReleaseActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int type, String mString) {
            if (type == 2001) {
                showPayForDialog(bsRestDatas.price);
            }
        }
    };

    /**
     * 判断余额是否足够发单
     */
    public boolean judBalance(String prices) {
        UserInfoListBean infoListBean = Util.getUserInfoList();
        // Available money is the total balance minus the frozen balance.
        float yueprice = infoListBean.getSumBal() - infoListBean.getFreezeBal();
        // prices must be a whole-number string, or parseInt throws.
        float price = Integer.parseInt(prices);
        if (yueprice - price >= 0F) {
            return true;
        }
        // Shows how much to top up, rounded up. For example, total 100, frozen 30 and price 80
        // leave 70, so cost is ceil(10) = 10; at least 1 is always shown.
        int cost = (int) Math.ceil(price - yueprice);
        if (cost == 0) {
            cost = 1;
        }
        new MyDialogHint<String>()
                .create(3, cost, 10000,
                        getResources().getString(R.string.hint_recharge_invoice), "知道了",
                        "去充值").setMyDialogHintOnclickListener(
                listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        return false;
    }

    /**
     * 显示支付的Dialog
     */
    public void showPayForDialog(String mListPrice) {
        // The amount is shown twice in hints and in the freeze warning. 1006 is the type that
        // comes back to listener.dialogconfirm to trigger the submit.
        int payCount = Integer.parseInt(mListPrice);
        List<String> hints = new ArrayList<>();
        hints.add(payCount + "元");
        String warnHint = "发布订单后，您的订单将被冻结" + payCount + "元";
        hints.add(payCount + "元");
        myDialogHint = new MyDialogHint<String>().create(2,
                payCount, 1006, -1, -1,
                warnHint, 0, true, "#E86161", hints, Util.getUserInfoList().getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(),
                MyDialogHint.class.getName());
    }

    // 获取区服列表
    private void getZoneList() {
        // Zones are derived only when the game list has loaded and a game is chosen; otherwise
        // areaZoneList keeps its old value, which may be null.
        if (gameZoneServerList != null && gameZoneServerList.size() > 0 && !TextUtils.isEmpty(GAMEID)) {
            areaZoneList = bsRestDatas.getAeraList(GAMEID, gameZoneServerList);
        }
    }

    /**
     * 粘贴板填充
     */
    private BsRestDatas.ClipBoardResultListener clipBoardListener = new BsRestDatas.ClipBoardResultListener() {
        // The parsed clipboard fields are passed into getBsDatas so the rebuilt form comes back
        // through resultDatasListener already filled.
        @Override
        public void complete(Map<String, String> map, int code) {
            Util.dismissLoading();
            bsRestDatas.getBsDatas(GAMEID, GAME_NAME, CHECKBOX_POS, areaZoneList, map);
            LogUtil.e("zoneServerId=" + zoneServerId);
        }
    };

    /**
     * Confirming the success dialog opens the order manager with share 0 and the serial number
     * from the submit reply.
     */
    private MyDialogHint.MyDialogHintOnclickListener sucOrderListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object data) {
            startActivity(new Intent(BsReleaseActivity.this, OrderManagerActivity.class).putExtra("share", 0).putExtra("shareSerialNo", shareSerialNo));
        }

        @Override
        public void dialogCancel(int type, Object data) {

        }
    };

    /**
     * xUtils binds these view ids to this method through the annotation; branches are chosen by
     * the clicked view's id.
     */
    @Event({R.id.txt_right, R.id.txt_relase, R.id.ll_click_game, R.id.txt_identify, R.id.ll_left})
    private void mOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.txt_relase) {
            // Goes ahead only when Fastclick.isFastClick() returns true, and the loading dialog is
            // shown before the rows are checked for the current order type.
            if (Fastclick.isFastClick()) {
                Util.showDialog(getAppFragmentManager());
                bsRestDatas.ScreeningValueIsEmpty(list, CHECKBOX_POS);
            }
        } else if (view.getId() == R.id.ll_click_game) {
            showGamePop();
        } else if (view.getId() == R.id.txt_right) {
            // The template dialog is opened for the current game id, which is empty before any
            // game is known.
            new BsTemplateDialog().create(GAMEID).show(getAppFragmentManager(), "BsTemplateDialog");
        } else if (view.getId() == R.id.txt_identify) {
            if (Fastclick.isFastClick()) {
                // The clipboard text is shown in et_content and sent for parsing; the result
                // returns through clipBoardListener.
                String clipboard = Util.getClipboard(this);
                et_content.setText(clipboard);
                Util.showDialog(getAppFragmentManager());
                bsRestDatas.justClipboard(GAMEID, GAME_NAME, clipboard);
            }
        }
    }

    private void showGamePop() {
        // Created lazily and reused; its game data is reset before each show, and its listener is
        // set afterwards.
        if (gameReleaseScreenPopup == null) {
            gameReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        gameReleaseScreenPopup.setGameScreenData(gameZoneServerList);
        gameReleaseScreenPopup.show(getAppFragmentManager().beginTransaction(), "game");
        gameReleaseScreenPopup.setGameOnClick(gamePopClick);
    }

    @Override
    public void complete(String StrMethodName, String result) {
        try {
            if (StrMethodName.contains("GetOrderRequire")) {
                //获取默认备注
                OrderRequireEntity orderRequireBean = GsonTools.changeGsonToBean(result, OrderRequireEntity.class);
                // Only a return code of 1 with at least one result fills the remark row, and the
                // first entry's content is used.
                if (orderRequireBean.getReturnCode() == 1) {
                    if (orderRequireBean.getResult() != null && orderRequireBean.getResult().size() > 0) {
                        String string = orderRequireBean.getResult().get(0).getContent();
                        list.get(list.size() - 1).setValue(string);
                        saveList();
                        adapter.notifyItemChanged(list.size() - 1);
                    }
                }
            } else if (StrMethodName.equals(Constants.Action_UserInfoList)) {
                JSONObject object = new JSONObject(result);
                Util.dismissLoading();
                if (!object.isNull("Result")) {
                    int resultCode = object.getInt("Result");
                    // Logged-out or expired sessions go to login, and the reply is not saved.
                    if (resultCode == CommonCode.LOGIN_OUT || resultCode == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLoginAndRetrun(this, resultCode);
                        return;
                    }
                }
                SPHelper.saveUserInfoList(BsReleaseActivity.this, result);
                // The payment dialog opens only when judBalance finds enough money; otherwise
                // judBalance has already shown the recharge dialog.
                if (judBalance(bsRestDatas.price)) {
                    showPayForDialog(bsRestDatas.price);
                }
            } else if (StrMethodName.contains(Constants.Action_LevelOrderAdd)) {
                Util.dismissLoading();
                JSONObject object = new JSONObject(result);
                if (!object.isNull("Result")) {
                    // An empty Result means failure, and Err holds the message.
                    if (TextUtils.isEmpty(object.getString("Result"))) {
                        ToastUtils.showShort(object.getString("Err"));
                    } else if (object.getInt("Result") == 1) {
                        // Only the Result value 1 counts as success.
                        if (PubType != 0) {
                            httpPresenters.VendorBillChannelStatisticsSave(5, 2);
                        }
                        String account = "";
                        // For game id "107" an extra line is added to the success text.
                        if (GAMEID.equals("107")) {
                            account = "\n请务必设置游戏内二级密码，以保障账号安全";
                        }
                        // On success the Err field carries the order serial number used for
                        // sharing.
                        shareSerialNo = object.getString("Err");
                        new MyDialogHint<Integer>().create(1, 3, "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n分享订单会加快接手速度哦！" + account, "发布成功", "确认").setMyDialogHintOnclickListener(sucOrderListener).
                                show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) { //重新登录
                        Util.ToLogin(BsReleaseActivity.this, object.getInt("Result"));
                    } else if (object.getString("Result").equals("-2")) {
                        // "-2" re-runs the balance check, which shows the recharge dialog when
                        // funds are short.
                        judBalance(bsRestDatas.price);
                    } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                        // "-3" and "-6" open the wrong-password dialog with type 2001, handled in
                        // listener.
                        new MyDialogHint<Integer>().create(6, -1,
                                2001,
                                "支付密码不正确", "重新输入", "忘记密码").
                                setMyDialogHintOnclickListener(listener).
                                show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        ToastUtils.showShort(object.getString("Err"));
                    }
                } else if (!object.isNull("Err")) {
                    ToastUtils.showShort(object.getString("Err"));
                }

            }
        } catch (Exception e) {
            // Any parse or field error only closes the loading dialog, and the form stays as it
            // is.
            Util.dismissLoading();
        }
    }

    @Override
    public void complete(String StrMethodName, List<GameZoneServerListBean> result) {
        //获取区服列表
        gameZoneServerList = result;
        // On first load GAMEID is still empty, so areaZoneList stays null and the form is built
        // without zones until a game is set.
        getZoneList();
        bsRestDatas.getBsDatas(GAMEID, GAME_NAME, CHECKBOX_POS, areaZoneList, null);
    }

    @Override
    public void error(String StrMethodName) {
    }

    /**
     * 上报应用信息日志
     */
    private void InsertAppInformationLog() {
        // Reports with code 12; every callback is empty, so the outcome is ignored.
        Http.InsertAppInformationLog(12, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
