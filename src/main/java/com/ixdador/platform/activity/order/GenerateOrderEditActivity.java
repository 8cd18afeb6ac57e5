/*
 * Builds or edits a game order: the user picks a game and server, enters a title and price, and
 * submits after identity, keyword and balance checks. `type` 1 means an existing order is edited
 * and only the price above its earlier deposit is charged; any other value creates a new order.
 * Submitting runs a chain of asynchronous steps: GetIDCardStatus, then goQuickPay, then
 * getUserInfoLists(1), then IsContainKeyWord, then showPayForDialog, and the confirm in `listener`
 * sends the order. When the balance is short, the chain goes instead through GetRechargerice and
 * ReChargeQuota to a recharge dialog, which starts a WeChat or Alipay payment. onResume then calls
 * oneScoreCheckPay, which submits the order once the server confirms the payment tied to
 * `nonceStr`. All steps share the price fields, `value`, `isNewUser`, `userInfolistBean` and
 * `nonceStr`.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.KeyboardPop;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.ixdador.platform.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 生成订单
 */
@ContentView(R.layout.activity_generate_order_edite)
public class GenerateOrderEditActivity extends BaseActivity {
    @ViewInject(R.id.btn_left)
    ImageView btLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_edit)
    ImageView ivEdit;
    @ViewInject(R.id.et_order)
    EditText etOrder;
    @ViewInject(R.id.tv_zs_num)
    TextView tvZsNum;
    @ViewInject(R.id.tv_jg_red)
    TextView tvJgRed;
    @ViewInject(R.id.tv_jg)
    TextView tvJg;
    @ViewInject(R.id.bt_order)
    Button btOrder;
    @ViewInject(R.id.rl2)
    RelativeLayout Rl2;

    /**
     * Game name from the "game" extra; it is the screen title until edit mode or a server pick
     * replaces it.
     */
    private String game;
    /**
     * Compared as a string with each cached entry's GameID to choose AreaZoneList. Set from the
     * intent, from the first two characters of zoneServerID, or from the game popup.
     */
    private String gameId = "";
    /**
     * Game name chosen in the game popup; it prefixes the title once a server is picked.
     */
    private String showGame = "";
    /**
     * 1 selects edit mode: the fields are prefilled, levelOrderUrlModify sends the order and only
     * the amount above totalPrice1 is charged. Any other value creates a new order through
     * LevelOrderUrlAdd.
     */
    private int type;
    private String title;
    private ReleaseScreenPopup gameReleaseScreenPopup;
    private ReleaseScreenPopup areaReleaseScreenPopup;
    private int selectLeftPos = 0;   // 左边选中的位置
    private int selectRihtPos = 0;    //右边选中的位置
    /**
     * Passed to the area popup together with the two positions above. This class only ever passes
     * their starting values.
     */
    private int selectRihtItemPos = -1;
    /**
     * Order price shown in red. The four ints here come from the intent extras and are later
     * replaced by the price keyboard.
     */
    int price1 = 0;
    int limit1 = 0;
    int safeMoney1 = 0;
    int efficiencyMoney1 = 0;
    int len = 0; //输入的字数
    private boolean isShowGamePop; //游戏弹窗是否已加载
    private List<GameZoneServerListBean> gameZoneServerList;  //游戏区列表
    /**
     * Zone list of the game whose GameID matches gameId. It stays null until a match is found, and
     * showAreaPop does nothing while it is null.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private MyDialogHint myDialogHint;

    /**
     * Server picked for the order. A non-empty value is enough on its own to pass the order
     * button's selection check.
     */
    private String zoneServerID = "";
    private KeyboardPop optKeyboardPop;
    /**
     * Stays 0 for a new order until the price keyboard sets it. In edit mode it starts equal to
     * totalPrice1.
     */
    int totalPrice = 0; //总价格
    private String server = "";
    private String zone = "";
    private int ensure;
    private int ensure2;
    /**
     * Deposit the order already carries, taken once from the "ensure" and "ensure2" extras. In
     * edit mode only totalPrice minus this amount is frozen or paid.
     */
    private int totalPrice1 = 0;
    /**
     * Identifies the order being edited. Only levelOrderUrlModify sends it.
     */
    private String serialNo = "";
    /**
     * Amount to freeze or pay. Every method that reads it recomputes it first from type,
     * totalPrice and totalPrice1.
     */
    private int price2;
    /**
     * Switch value returned by GetSysParam. goQuickPay branches on "1", "2" or "3".
     */
    private String value = "";
    private String alipay = "alipay";
    private String weixin = "wxpay";
    private String payType = alipay;
    /**
     * Filled by getUserInfoLists. showPayForDialog reads it, which is only reached after
     * getUserInfoLists(1) has parsed it.
     */
    private UserInfoListBean userInfolistBean;
    /**
     * Read from the user info. Under switch value "2", only a user with 1 here gets the balance
     * check before payment.
     */
    private int isNewUser = 0;
    /**
     * Random string for the current payment, built from the user id and the time when a payment
     * starts. It is "" until then, and oneScoreCheckPay sends it on every resume.
     */
    private String nonceStr = "";

    /**
     * Reads the order data from the intent, starts the background loads and wires up all click
     * handlers. It returns before any network result arrives, so the handlers must cope with state
     * that is still being filled in.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Decision 0 only caches the user info and fills isNewUser and userInfolistBean; it starts
        // no payment step.
        getUserInfoLists(0);
        game = getIntent().getStringExtra("game");
        gameId = getIntent().getStringExtra("gameId");
        type = getIntent().getIntExtra("type", 0);
        price1 = getIntent().getIntExtra("price", 0);
        safeMoney1 = getIntent().getIntExtra("ensure", 0);
        efficiencyMoney1 = getIntent().getIntExtra("ensure2", 0);
        serialNo = getIntent().getStringExtra("serialNo");
        // Runs asynchronously and fills value only when the response arrives. Until then value
        // stays "", and for any value other than "1", "2" or "3" goQuickPay closes the loading
        // dialog and requests it again.
        GetSysParam();
        // Computed from the extras before any keyboard edit, so it keeps the original deposit. For
        // example, ensure 30 and ensure2 20 give 50.
        totalPrice1 = safeMoney1 + efficiencyMoney1;
        server = getIntent().getStringExtra("server");
        zone = getIntent().getStringExtra("zone");
        zoneServerID = getIntent().getStringExtra("zoneServerID");
        // The first two characters of the server id double as the game id. For example, "1203"
        // gives gameId "12".
        if (!TextUtils.isEmpty(zoneServerID)) {
            gameId = zoneServerID.substring(0, 2);
        }
        limit1 = getIntent().getIntExtra("limit", 0);
        title = getIntent().getStringExtra("title");
        // Action 0 only loads the cached list and selects the zone list. For a new order, the
        // first load also opens the game popup.
        getGameZoneServerList(0);
        tvTitle.setText(game);
        btLeft.setOnClickListener((v) -> {
            onBackPressed();
        });


        // Only afterTextChanged does work. It keeps len current for the price callback and updates
        // the character counter.
        etOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                len = editable.length();
                // For example, a 5-character title shows "5/28".
                tvZsNum.setText(len + "/28");
                // The button is enabled only once a price exists, shown by a non-zero safeMoney1.
                // No code in this class makes it unclickable again.
                if (len > 0 && safeMoney1 != 0) {
                    btOrder.setClickable(true);
                    btOrder.setBackground(getResources().getDrawable(R.drawable.bt_generate_order_blue));
                }
            }
        });
        // In edit mode totalPrice starts equal to totalPrice1, so the amount to pay is 0 until the
        // keyboard changes the deposit.
        if (type == 1) {
            totalPrice = totalPrice1;
            tvTitle.setText(game + "/" + zone + "/" + server);
            etOrder.setText(title);
            // The whole-yuan price is shown with ".00" added. For example, 30 becomes "¥30.00".
            tvJgRed.setText("¥" + price1 + ".00");
            tvJg.setText("/ 保证金(¥ " + totalPrice1 + ")");
        }
        ivEdit.setOnClickListener((v) -> {
            showGamePop();
        });
        // The keyboard is prefilled with the current values only once a price exists; otherwise it
        // opens with empty fields.
        findViewById(R.id.rl_jg).setOnClickListener((v) -> {
            if (safeMoney1 != 0) {
                optKeyboardPop = new KeyboardPop().create("¥" + price1, "" + limit1, "¥" + safeMoney1, "¥" + efficiencyMoney1, 2, 1);
            } else {
                optKeyboardPop = new KeyboardPop().create("", "", "", "", 2, 1);
            }
            optKeyboardPop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener2<String>() {
                @Override
                public void onClick2(String entity, String entity1, String entity2, String entity3) {
                    // All four keyboard strings go through Integer.parseInt, so only whole numbers
                    // reach the price fields.
                    price1 = Integer.parseInt(entity);
                    limit1 = Integer.parseInt(entity1);
                    safeMoney1 = Integer.parseInt(entity2);
                    efficiencyMoney1 = Integer.parseInt(entity3);
                    // Deposit total is the two guarantee amounts. For example, 30 + 20 = 50. This
                    // is the only place totalPrice changes after edit-mode setup.
                    totalPrice = safeMoney1 + efficiencyMoney1;
                    tvJgRed.setText("¥" + price1 + ".00");
                    tvJg.setText("/ 保证金(¥ " + totalPrice + ")");
                    // Setting a price enables the button only if a title has already been typed.
                    // The text watcher covers the opposite order.
                    if (len > 0) {
                        btOrder.setClickable(true);
                        btOrder.setBackground(getResources().getDrawable(R.drawable.bt_generate_order_blue));
                    }
                }
            });
            optKeyboardPop.show(getSupportFragmentManager(), "");
        });
        btOrder.setOnClickListener((v) -> {
            // Passes when zone and server from the intent are both set, or when a server id exists
            // from the intent or the area popup.
            if ((TextUtils.isEmpty(server) || TextUtils.isEmpty(zone)) && TextUtils.isEmpty(zoneServerID)) {
                ToastUtils.showShort("请选择游戏");
                return;
            }

            // Starts the submit chain; each later step is triggered from the previous step's
            // callback.
            GetIDCardStatus();
        });

        //修改输入方式
        Rl2.setOnClickListener(v -> {
            // The field is made focusable in touch mode so that requestFocus takes effect. The
            // caret then moves to the end, and the soft keyboard is opened.
            etOrder.setFocusableInTouchMode(true);
            etOrder.requestFocus();
            if (etOrder.getText().toString().length() > 0) {
                etOrder.setSelection(etOrder.getText().toString().length());
            }
            //自动打开输入键盘
            InputMethodManager imm = (InputMethodManager) etOrder.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(etOrder, 0);
        });

    }


    /**
     * 游戏区服选择
     */
    private void showGamePop() {
        // A single popup is created and reused, but its data is set again on every call, so a
        // reloaded list shows up.
        if (gameReleaseScreenPopup == null) {
            gameReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, AreaZoneList);
        gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
        gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity entity, int pos) {
                // The popup's data string is read as "name,id". The first part becomes showGame
                // and the second becomes the activity's gameId.
                String getGameData = gameReleaseScreenPopup.getGameData();
                String[] strs = getGameData.split(",");
                if (strs.length > 0) {
                    String game = strs[0];
                    String gameId = strs[1];
                    showGame = (game);
                    GenerateOrderEditActivity.this.gameId = (gameId);
                } else {
                    showGame = entity.getValue();
                    gameId = entity.getmGameID();
                }
                // Emptying the list makes getGameZoneServerList load it again, because it only
                // loads into an empty list. Action 1 makes it open the area popup for the new
                // game.
                gameZoneServerList.clear();
                getGameZoneServerList(1);
            }
        });
    }

    /**
     * Runs on every resume, including the return from a payment app, so an order paid outside the
     * app gets submitted.
     */
    @Override
    public void onResume() {
        super.onResume();
        oneScoreCheckPay();
    }

    /**
     * 游戏服务器弹窗
     */
    private void showAreaPop() {
        // Without a matched zone list there is nothing to show. This happens when gameId matched
        // no cached game.
        if (AreaZoneList == null) {
            return;
        }
        if (areaReleaseScreenPopup == null) {
            areaReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        // The stored positions are passed so that the popup can mark the current selection.
        areaReleaseScreenPopup.setAreaScreenData(gameId, AreaZoneList, selectLeftPos, selectRihtPos, selectRihtItemPos, "");
        areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity entity, String areaGameData, int leftPos, int rightPos, int rightItemPos) {
                // Picking a server sets both the visible title and the zoneServerID that the order
                // will be sent with.
                tvTitle.setText(showGame + "/" + areaGameData);
                zoneServerID = entity.getZoneServerID();
            }
        });
        areaReleaseScreenPopup.show(getSupportFragmentManager(), "");
    }

    /**
     * 游戏区列表
     * action==1 游戏区 区服选择
     */
    private void getGameZoneServerList(int action) {
        // The list is loaded only when it is null or empty. The cached JSON string is parsed on an
        // io thread, the result is handled on the main thread, and the subscription ends when the
        // activity is destroyed.
        if (gameZoneServerList == null || gameZoneServerList.size() == 0) {
            Observable.just(SPHelper.getFixedString(MyApplication.getInstance(),
                    CommonCode.T_GameZoneServerList, "")).map(new Function<String, List<GameZoneServerListBean>>() {
                @Override
                public List<GameZoneServerListBean> apply(String s) throws Exception {
                    return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                }
            }).compose(bindUntilEvent(ActivityEvent.DESTROY)).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<List<GameZoneServerListBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<GameZoneServerListBean> userEntiy) {
                            // A missing or empty cache changes nothing, and no popup opens.
                            if (userEntiy != null && userEntiy.size() > 0) {
                                gameZoneServerList = userEntiy;
                                // Only a new order opens the game popup by itself, and only on the
                                // first load.
                                if (type != 1 && !isShowGamePop) {
                                    isShowGamePop = true;
                                    showGamePop();
                                }
                                LogUtil.e("游戏区服:" + GsonTools.createGsonString(userEntiy));
                                // Every entry is checked against gameId; a match sets
                                // AreaZoneList. With action 1, a match also opens the server
                                // popup.
                                for (GameZoneServerListBean bean : gameZoneServerList) {
                                    if (gameId != null && !gameId.equals("")) {
                                        if (gameId.equals(String.valueOf(bean.getGameID()))) {
                                            AreaZoneList = bean.getZoneList();
                                            if (action == 1) {
                                                showAreaPop();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Load errors are ignored, so the lists keep their earlier state.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * Routes the submit by the switch value from GetSysParam and by the user's state. Each branch
     * either reloads user info with Decision 1, which continues towards payment, or goes straight
     * to recharge for the shortfall.
     */
    private void goQuickPay() {
        // For example, in edit mode a totalPrice of 80 over a totalPrice1 of 50 charges 30; a new
        // order charges the full totalPrice.
        if (type == 1) {
            price2 = totalPrice - totalPrice1;
        } else {
            price2 = totalPrice;
        }
        // "1" skips the balance check here. "2" checks the balance only for new users, and "3"
        // checks it for everyone; a failed check opens recharge for price2.
        if (value.equals("1")) {
            getUserInfoLists(1);
        } else if (value.equals("2")) {
            if (isNewUser == 1) {
                if (judBalance()) {
                    getUserInfoLists(1);
                } else {
                    GetRechargerice(price2);
                }
            } else {
                getUserInfoLists(1);
            }
        } else if (value.equals("3")) {
            if (judBalance()) {
                getUserInfoLists(1);
            } else {
                // 余额不足直接去充值
                GetRechargerice(price2);
            }
        } else {
            // Any other value, including the "" left before GetSysParam answers, stops the submit
            // and requests the switch again, so a later tap can go on.
            Util.dismissLoading();
            ToastUtils.showShort("网络连接出错");
            GetSysParam();
        }
    }

    /**
     * 实名认证
     */
    private void GetIDCardStatus() {
        // The loading dialog opened here stays up through the later steps; each of them dismisses
        // it when it stops or shows a dialog.
        Util.showDialog(getSupportFragmentManager());
        com.ixdador.platform.http.Observable.getInstance().GetIDCardStatus1()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            LogUtil.e(result);
                            JSONObject jsonO = new JSONObject(result);
                            int ReturnCode = jsonO.getInt("ReturnCode");
                            String message = jsonO.getString("Message");

                            // -2 and -3 stop the submit with a toast or a dialog. Any other code
                            // goes on to payment routing.
                            if (ReturnCode == -2) {
                                Util.dismissLoading();
                                ToastUtils.showShort("身份认证失败，请先去认证身份");
                            } else if (ReturnCode == -3) {
                                Util.dismissLoading();
                                new MyDialogHint().create(1, 2000, message, "知道了").
                                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int id, Object object) {

                                            }

                                            @Override
                                            public void dialogCancel(int id, Object object) {

                                            }
                                        }).
                                        show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                goQuickPay();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            goQuickPay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Fetches the user info, caches it and refreshes isNewUser. With Decision 1 it then checks the
     * balance and the pay password and hands off to IsContainKeyWord.
     */
    public void getUserInfoLists(int Decision) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // onSuccess only stores the body; onFinished, which runs after success or error, does
            // the handling. This flag and field carry the outcome between the two.
            public String result;
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (Decision != 1) {
                }
            }

            @Override
            public void onFinished() {
                // Nothing happens after an error or an empty body, apart from the loading dialog
                // that onError has already closed.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            int returnCode = object.getInt("Result");
                            // A logged-out or expired session sends the user to login and stops
                            // here.
                            if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(GenerateOrderEditActivity.this, returnCode);
                                return;
                            }
                        }
                        // The bean and isNewUser are refreshed and the raw JSON is saved before
                        // the balance check that follows.
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        isNewUser = userInfolistBean.getIsNewUser();
                        SPHelper.saveUserInfoList(GenerateOrderEditActivity.this, result);
                        // With Decision 1, an insufficient balance does nothing more here. Only
                        // goQuickPay's "2" and "3" branches send the user to recharge.
                        if (Decision == 1) {
                            if (judBalance()) {
                                // "0" means no pay password is set. Dialog id 1018 then sends the
                                // user to SetPayPsActivity through listener.
                                if (Util.getHavePayPass().equals("0")) {
                                    new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else {
                                    IsContainKeyWord();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("个人信息:" + this.result);
                }
            }
        });
    }

    /**
     * Shared by the pay-password prompt (id 1018) and the payment dialog (id 1005). For 1005, str
     * is the password the user entered and the verify code is sent empty.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int id, String str) {
            if (id == 1018) {
                startActivity(new Intent(GenerateOrderEditActivity.this, SetPayPsActivity.class));
            } else if (id == 1005) {
                // Edit mode modifies the order by its serial number; otherwise a new order is
                // created. Both use the current field values.
                if (type == 1) {
                    levelOrderUrlModify(serialNo, zoneServerID, etOrder.getText().toString(), limit1, price1, safeMoney1, efficiencyMoney1, str, "");
                } else {
                    LevelOrderUrlAdd(zoneServerID, etOrder.getText().toString(), limit1, price1, safeMoney1, efficiencyMoney1, str, "");
                }
            }
        }

        @Override
        public void dialogCancel(int id, String str) {
        }
    };

    /**
     * Free balance is SumBal minus FreezeBal, compared with the amount to charge. For example, 100
     * - 20 = 80 available, and a new order at 50 passes; in edit mode 80 - 50 means 30 is needed.
     */
    private boolean judBalance() {
        UserInfoListBean userInfoList = Util.getUserInfoList();
        float myBal = userInfoList.getSumBal() - userInfoList.getFreezeBal();
        // 剩余额度是否足够
        return myBal - (type == 1 ? totalPrice - totalPrice1 : totalPrice) >= 0;
    }

    private void IsContainKeyWord() {
        // The keys and the values added below must stay in the same order, since they are paired
        // by position.
        String[] keys = {"OrderType", "GameID", "Title", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("1");   //OrderType
        list.add(gameId);   //GameID
        list.add(etOrder.getText().toString());  //Title
        list.add("");  //CurrInfo
        list.add("");  //RequireInfo
        // The timestamp is the current time in seconds, sent with the request.
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");  //TimeStamp
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("share/IsContainKeyWord", keys, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result2:" + result);
                        // An empty reply skips the keyword result and goes straight to the payment
                        // dialog.
                        if (result == null || TextUtils.isEmpty(result)) {
                            showPayForDialog(1);
                            return;
                        }

                        Util.dismissLoading();
                        BasicsBean1 mResultBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                        // ReturnCode 1 shows the server's text in a hint dialog. Its confirm does
                        // nothing and its cancel only closes the loading dialog, so the order does
                        // not go on from there.
                        if (mResultBean.getReturnCode() == 1) {
                            new MyDialogHint().create(1, 2000, mResultBean.getResult(), "继续发单")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int code, Object object) {

                                        }

                                        @Override
                                        public void dialogCancel(int code, Object object) {
                                            Util.dismissLoading();
                                        }
                                    }).
                                    show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            // Any other code means no keyword problem, and the payment dialog
                            // opens.
                            showPayForDialog(1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and the loading dialog closed; the submit ends here.
                        LogUtil.e("result2:" + e.getMessage());
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 支付弹窗
     *
     * @param id
     */
    private void showPayForDialog(int id) {
        // Shows how much will be frozen and asks for the password. The confirm comes back to
        // listener with id 1005.
        if (type == 1) {
            price2 = totalPrice - totalPrice1;
        } else {
            price2 = totalPrice;
        }
        List<String> list = new ArrayList<>();
        // For example, price2 30 shows a freeze of 30 yuan and puts "30元" in the dialog's list.
        String message = "生成订单后，您的帐号将被冻结" + price2 + "元";
        list.add(price2 + "元");
        // 1005 is the id that listener matches to send the order. NoDigitalPass from the cached
        // user info is passed to the dialog.
        myDialogHint = new MyDialogHint().create(2, price2, 1005, -1, -1, message, 0,
                true, "#E86161", list, userInfolistBean.getNoDigitalPass(),true);
        myDialogHint.setMyDialogHintOnclickListener(listener).
                show(getSupportFragmentManager(), MyDialogHint.class.getName());

    }


    /**
     * 生成订单
     */
    private void LevelOrderUrlAdd(String zoneServerID, String title, int limit, int pric, int safeMoney, int efficiencyMoney, String payPassword, String verifyCode) {
        // Creates the order with the app's channel from the "UMENG_CHANNEL" metadata. An empty
        // payPassword with a nonceStr is the path taken after an external payment.
        Http.LevelOrderUrlAdd(zoneServerID, title, limit, pric, safeMoney, efficiencyMoney, payPassword, verifyCode,
                Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("订单生成:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int returnCode = jsonObject.getInt("ReturnCode");
                                // On success the screen closes; otherwise the server's Message is
                                // shown as a toast.
                                if (returnCode == 1) {
                                    ToastUtils.showShort("生成订单成功");
                                    String message = jsonObject.getString("Message");
                                    onBackPressed();
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures of the create call are silent.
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
    protected void setListener() {
        // Registers wxPay with WXPayEntryActivity so that WeChat payment results reach this
        // screen.
        WXPayEntryActivity.setWxPay(wxPay);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }


    /**
     * 查询开关
     */
    private void GetSysParam() {
        // Requests the system parameter keyed "1113" and stores its "Value" field for goQuickPay.
        com.ixdador.platform.http.Observable.getInstance().GetSysParam("1113").
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A reply without "Value" leaves the earlier value, which starts
                                // as "".
                                if (!jsonObject.isNull("Value")) {
                                    value = jsonObject.getString("Value");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取充值档次
     */
    public void GetRechargerice(final int Bal) {
        // Loads the recharge tiers, then asks ReChargeQuota for the real cost of Bal. Bal is the
        // amount still needed.
        Util.showDialog(getSupportFragmentManager());
        String keys[] = {"TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        com.ixdador.platform.http.Observable.getInstance().GetHttp("/share/RechargeDesc", keys, list).
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("支付异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // ReturnCode is compared as a string here, so both a numeric and a
                            // string "1" match.
                            if ("1".equals(jsonObject.getString("ReturnCode"))) {
                                Gson gson = new Gson();
                                ArrayList<RechareTypeModel> datalist = gson.fromJson(jsonObject.getJSONArray("Result").toString(), new TypeToken<ArrayList<RechareTypeModel>>() {
                                }.getType());
                                // The tier list is handed on, so that the recharge dialog can show
                                // it next to the cost.
                                ReChargeQuota(Bal, datalist);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        }
                    }
                });
    }

    /**
     * 充值档次和实收
     *
     * @param Bal
     */
    public void ReChargeQuota(int Bal, final ArrayList<RechareTypeModel> datalist) {
        // Asks the server for the extra charge on Bal, then opens the recharge dialog with the
        // total and the tiers.
        Util.showDialog(getSupportFragmentManager());
        String keys[] = {"UserID", "Bal", "Version", "OS", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");   //UserID
        list.add(Bal + "");    //Bal
        list.add(Util.getVersionName(GenerateOrderEditActivity.this));   //Version
        list.add("Android");   //OS
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");  //TimeStamp
        com.ixdador.platform.http.Observable.getInstance().GetHttp("revision/ReChargeQuota", keys, list).
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("1".equals(jsonObject.getString("ReturnCode"))) {
                                String message = jsonObject.getString("Message");
                                String finalCost = jsonObject.getString("Result");
                                // The cost is Bal plus the server's extra charge. For example, Bal
                                // 30 with Result "1.5" gives 31.5.
                                double cost = Bal + Double.parseDouble(finalCost);
                                RechargeEntranceDialog.create(cost, datalist, message).
                                        setmChooseListener(mChooseListener).
                                        show(getSupportFragmentManager(), "");
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("支付异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    private RechargeEntranceDialog.ChooseClickListener mChooseListener = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int pos) {
            // Choice 0 starts WeChat payment and choice 1 starts Alipay; other positions do
            // nothing.
            switch (pos) {
                case 0: //微信支付
                    payType = weixin;
                    GetH5Payparams();
                    break;

                case 1: //支付宝支付
                    payType = alipay;
                    GetPayInfo(alipay);
                    break;
            }
        }

    };

    /**
     * 支付宝
     *
     * @param
     */
    private void GetPayInfo(final String PayID) {
        // Opens a loading dialog, makes a fresh nonceStr and recomputes price2. The server then
        // returns either an Alipay order string or WeChat parameters.
        Util.showDialog(getSupportFragmentManager());
        // The same nonceStr is later sent by oneScoreCheckPay to find this payment.
        nonceStr = Util.getUserId() + SysUtil.getTime2(); //订单随机串
        LogUtil.e("nonceStr:" + nonceStr);
        if (type == 1) {
            price2 = totalPrice - totalPrice1;
        } else {
            price2 = totalPrice;
        }
        Http.GetPayInfo2(PayID, price2 + "", nonceStr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        LogUtil.d(TAG + this.result);
                        // A reply containing "禁止支付" is shown as the message and stops the payment.
                        if (PayID.equals(alipay)) {
                            if (result.contains("禁止支付")) {
                                ToastUtils.showShort(result);
                                Util.dismissLoading();
                                return;
                            }
                            String signedStr = result.substring(0, result.lastIndexOf("&"));
                            // The whole reply string is handed to the Alipay SDK as the order
                            // info.
                            aliPay(result);
                        } else {
                            JSONObject object = new JSONObject(result);
                            Util.dismissLoading();
                            // 是小程序支付
                            if (object.toString().contains("MicroAppPay")) {
                                payWXApplet();
                            } else {
                                payWeixin(object);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }
        });
    }

    /**
     * 获取微信支付参数
     */
    private void GetH5Payparams() {
        // Same setup as GetPayInfo, with a fresh nonceStr and price2. The reply decides which of
        // three WeChat routes is used.
        Util.showDialog(getSupportFragmentManager());
        nonceStr = Util.getUserId() + SysUtil.getTime2(); //订单随机串
        if (type == 1) {
            price2 = totalPrice - totalPrice1;
        } else {
            price2 = totalPrice;
        }
        Http.GetH5Payparams2(price2 + "", nonceStr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        LogUtil.d(TAG + this.result);
                        Util.dismissLoading();
                        // MicroAppPay opens the mini program, and a "Sign=WXPay" reply is read as
                        // payment JSON. Any other reply goes to Util.toApp.
                        if (result.contains("MicroAppPay")) {
                            payWXApplet();
                        } else if (result.contains("Sign=WXPay")) {
                            JSONObject object = new JSONObject(result);
                            payWeixin(object);
                        } else {
                            Util.toApp(GenerateOrderEditActivity.this, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }
        });
    }

    /**
     * 微信
     *
     * @param object
     */
    private void payWeixin(JSONObject object) {
        // Each listed key must exist in the JSON; a missing one throws JSONException and shows an
        // error toast.
        PayReq req = new PayReq();
        try {
            req.appId = object.getString("appid");
            req.nonceStr = object.getString("noncestr");
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("package");
            req.sign = object.getString("sign");
            // The API is created and registered under the app id before the request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    /**
     * 微信小程序支付
     */
    public void payWXApplet() {
        // Opens the mini program's pay page with the user id and the amount.
        if (type == 1) {
            price2 = totalPrice - totalPrice1;
        } else {
            price2 = totalPrice;
        }
        // For example, price2 30 builds "pages/index/pay?uid=<uid>&amount=30".
        String path = "pages/index/pay?uid=" + Util.getUid() + "&amount=" + price2;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APPLET_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = path;      ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }

    /**
     * 支付宝支付
     *
     * @param payInfo
     */
    private void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string is posted to mHandler on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GenerateOrderEditActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // what 1 is the only code mHandler acts on.
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * 支付宝回调异步通知
     */
    Handler mHandler = new Handler() {
        // Handles the Alipay result on the main thread. It closes the loading dialog and shows a
        // toast for each known status except "9000", which shows nothing.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Util.dismissLoading();
                    LogUtil.d("error:" + msg.obj);
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    // The status code picks the toast below; any unknown code shows the general
                    // failure message.
                    String resultStatus = payResult.getResultStatus();

                /*get the payResult and handler the page */
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort("用户中途取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showShort("网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.showShort("重复请求");
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 微信支付回调
     */
    private WXPayEntryActivity.WxPay wxPay = new WXPayEntryActivity.WxPay() {
        // A code of 0 also posts true with tag "getUserInfo", so that EventBus subscribers refresh
        // user info. Every code shows the message.
        @Override
        public void onWxPay(int code, String message) {
            if (code == 0) {
                ToastUtils.showShort(message);
                // The tag "getUserInfo" must match the subscriber's tag for the post to arrive.
                EventBus.getDefault().post(true, "getUserInfo");
            } else {
                ToastUtils.showShort(message);
            }
        }
    };

    /**
     * 快捷支付生成订单
     */
    private void oneScoreCheckPay() {
        // Asks the server whether the payment for nonceStr went through. If it did, the order is
        // created or modified with an empty password and nonceStr as the verify code.
        Http.oneScoreCheckPay(nonceStr, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("快捷支付:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        // Only ReturnCode 1 sends the order; any other reply and any error do
                        // nothing.
                        if (returnCode == 1) {
                            if (type == 1) {
                                levelOrderUrlModify(serialNo, zoneServerID, etOrder.getText().toString(), limit1, price1, safeMoney1, efficiencyMoney1, "", nonceStr);
                            } else {
                                LevelOrderUrlAdd(zoneServerID, etOrder.getText().toString(), limit1, price1, safeMoney1, efficiencyMoney1, "", nonceStr);
                            }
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

    /**
     * 编辑
     */
    private void levelOrderUrlModify(String serialNo, String zoneServerID, String title, int limit, int pric, int safeMoney, int efficiencyMoney, String payPassword, String verifyCode) {
        // Same as LevelOrderUrlAdd, but it sends serialNo to change the existing order, and it
        // toasts its own success text.
        Http.LevelOrderUrlModify(serialNo, zoneServerID, title, limit, pric, safeMoney, efficiencyMoney, payPassword, verifyCode, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("订单编辑:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        // On success the screen closes; otherwise the server's Message is shown as
                        // a toast.
                        if (returnCode == 1) {
                            ToastUtils.showShort("编辑订单成功");
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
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


}
