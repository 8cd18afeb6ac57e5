/*
 * Shows the account, password, contact and extra game details of one order taken from the
 * launching Intent, and lets the user copy them, call a number or open help screens. initView
 * reads the serialized order and the IsPublish mode, then uses order status, IsPub and the
 * password value to decide which rows are visible and whether tapping the password opens a change
 * dialog instead of copying. SelectOrderCozyContent fetches a tip text over an Rx stream tied to
 * the activity's destroy event, and processResults writes it into mess_tv. Confirming the password
 * dialog calls LevelOrderModifySpecial. On success it posts an EventBus refresh, shows the new
 * password and calls isStudioOrder, which may go on to getUserInfoBySerialNo and post a chat
 * message object.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.release.entity.KillOrderBean;
import com.ixdador.platform.activity.release.entity.MessageData;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.video.NewpVideoListActivity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * des:账号密码信息
 */
@ContentView(R.layout.ac_new_see_account)
public class NewSeeAccountAc extends BaseActivity {


    /**
     * Icon on the password row; initView picks one of two images to match the value it gives
     * issetpa.
     */
    @ViewInject(R.id.iv_password)
    ImageView iv_password;
    @ViewInject(R.id.tv_phone_title)
    TextView tv_phone_title;
    @ViewInject(R.id.tv_contact)
    TextView tv_contact;

    /**
     * Hidden by initView when the order's getLevelType2() equals "21".
     */
    @ViewInject(R.id.rl_game_time)
    LinearLayout rl_game_time;
    /**
     * Read from the Intent in initView and then used by the click handlers and the network
     * callbacks; only the dialog listener and the phone case check it for null.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Comes from the "IsPublish" extra and defaults to 0; it is also sent as the Type parameter of
     * the tip request and picks the target screen of rl_qrcode2.
     */
    private int IsPublish = 0;//接单模式

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * xUtils routes clicks on every listed view id here. Each copy case copies the text initView
     * put into the matching TextView and shows a toast.
     */
    @Event(value = {
            R.id.ll_left, R.id.rl_game_ac, R.id.rl_game_password, R.id.rl_game_name,
            R.id.tv_ms_layout_1, R.id.tv_ms_layout_2, R.id.tv_ms_layout_3, R.id.tv_ms_layout_4,
            R.id.rl_game_phone, R.id.rl_release_contact, R.id.ll_qrcode_click, R.id.rl_qrcode2 })
    private void Myclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_game_ac:
                Util.setClipboard(NewSeeAccountAc.this, tv_account.getText().toString() + "");
                ToastUtils.showShort("游戏账号复制成功！");
                break;
            case R.id.rl_game_name:
                Util.setClipboard(NewSeeAccountAc.this, tv_game_name.getText().toString() + "");
                ToastUtils.showShort("游戏角色名复制成功！");
                break;
            case R.id.rl_game_password:
                // While issetpa is true, the password row opens an input dialog with request code
                // 1004 and the return skips the copy. rechargeOnclickListener handles the
                // confirmation.
                if (issetpa) {
                    UserAction(UAParms.Menu_Release, UAParms.Action_Release4);
                    new MyDialogHint().create(2, 1004, getString(R.string.hint_type1004), "请输入修改密码", "请输入修改密码", 145, false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getAppFragmentManager(), MyDialogHint.class.getName());
                    return;
                }
                Util.setClipboard(NewSeeAccountAc.this, tv_password.getText().toString() + "");
                ToastUtils.showShort("游戏密码复制成功！");
                break;
            // Both phone rows share one chooser with two options. The tapped view's id, captured
            // by the inner class, decides whether the game number or the contact number is used.
            // Nothing happens if the order is null.
            case R.id.rl_game_phone:
            case R.id.rl_release_contact:
                if (orderDeatilsBean != null) {
                    FragmentImgDialog.create(1, new String[]{"复制", "拨打号码"}).setmChooseListener(new FragmentImgDialog.ChooseClickListener() {
                        @Override
                        public void click(int a, int b) {
                            // String concatenation turns a null number into the text "null", so
                            // that text is what gets copied or dialed.
                            String mobileNum = "" + (view.getId() == R.id.rl_game_phone ? orderDeatilsBean.getGameMobile() : orderDeatilsBean.getMobile());
                            // Index 0 is the first option, which copies, and index 1 is the
                            // second, which dials.
                            if (a == 0) {
                                Util.setClipboard(NewSeeAccountAc.this, mobileNum);
                                ToastUtils.showShort("复制到粘贴板成功");
                            } else if (a == 1) {
                                Util.getInstance().CallPhone(NewSeeAccountAc.this, mobileNum);
                            }
                        }
                    }).show(getSupportFragmentManager(), "pics");
                }
                break;
            case R.id.tv_ms_layout_1:
                Util.setClipboard(NewSeeAccountAc.this, tv_ms1.getText().toString() + "");
                ToastUtils.showShort("分账号复制成功！");
                break;
            case R.id.tv_ms_layout_2:
                Util.setClipboard(NewSeeAccountAc.this, tv_ms2.getText().toString() + "");
                ToastUtils.showShort("阵营复制成功！");
                break;
            case R.id.tv_ms_layout_3:
                Util.setClipboard(NewSeeAccountAc.this, tv_ms3.getText().toString() + "");
                ToastUtils.showShort("种族和性别复制成功！");
                break;
            case R.id.tv_ms_layout_4:
                Util.setClipboard(NewSeeAccountAc.this, tv_ms4.getText().toString() + "");
                ToastUtils.showShort("职业和天赋复制成功！");
                break;

            // With IsPublish 1 this opens MyCusService with the "ordepos" and "DisplayType"
            // extras; any other mode opens the video list.
            case R.id.rl_qrcode2:
                if (IsPublish == 1) {
                    startActivity(new Intent(this, MyCusService.class).putExtra("ordepos", 1).putExtra("DisplayType", "1"));
                } else {
                    startActivity(new Intent(this, NewpVideoListActivity.class));
                }
                break;
            case R.id.ll_qrcode_click:
                // Uses intentUrl, which is only built at the end of initView and is "" before
                // then.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initView, so each visit of the screen
        // registers once and unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @ViewInject(R.id.mess_tv)
    TextView mess_tv;
    @ViewInject(R.id.rl_ms)
    LinearLayout rl_ms;
    @ViewInject(R.id.rl_qrcode)
    LinearLayout rl_qrcode;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_password)
    TextView tv_password;
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;
    @ViewInject(R.id.rl_game_phone)
    LinearLayout rl_game_phone;
    @ViewInject(R.id.rl_game_ac)
    LinearLayout rl_game_ac;
    @ViewInject(R.id.rl_game_password)
    LinearLayout rl_game_password;
    @ViewInject(R.id.rl_qrcode2)
    LinearLayout rl_qrcode2;
    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;//代练剩余时间
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;//游戏角色手机
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.rl_release_contact)
    LinearLayout rl_release_contact;

    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;
    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;
    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;
    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;

    @ViewInject(R.id.tv_t1_ms1)
    TextView tv_t1_ms1;
    @ViewInject(R.id.tv_t1_ms2)
    TextView tv_t1_ms2;
    @ViewInject(R.id.tv_t1_ms3)
    TextView tv_t1_ms3;
    @ViewInject(R.id.tv_t1_ms4)
    TextView tv_t1_ms4;
    /**
     * Help page address for the QR-code login screen; assembled from the game id and zone in
     * initView.
     */
    private String intentUrl = "";
    /**
     * True only when the long condition in initView holds. It switches the password row between
     * copying the password and opening the change dialog.
     */
    private boolean issetpa = false;

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void setListener() {

    }

    /**
     * Set from the response in isStudioOrder and read only there, to decide whether to fetch the
     * user info.
     */
    private boolean isStudioOrder; //是否是工作室订单

    /**
     * Builds the whole screen from the Intent. No other view state is set later except the tip
     * text and the password after a successful change.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The Intent must carry this extra, because the lines that follow call methods on the
        // order without a null check.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("orderDeatilsBean");
        gameID = orderDeatilsBean.getGameID();
        IsPublish = getIntent().getIntExtra("IsPublish", 0);//接单模式： 0 被接  1  发单
        if (Objects.equals(orderDeatilsBean.getLevelType2(), "21")) {
            rl_game_time.setVisibility(View.GONE);
        }


        // True only when the password equals this exact marker string. It means the order logs in
        // by scanning a code rather than with a typed password.
        boolean isWX = "微信扫码".equals(orderDeatilsBean.getGamePass());

        IsPub = orderDeatilsBean.getIsPub();
        // IsPub 3 or 4 takes priority over the scan-code case; every other order gets the account
        // login title.
        tv_title.setText(IsPub == 3 || IsPub == 4 ? "陪练信息" : isWX ? "扫码上号" : "账号密码登录");

        // Visible when the password is non-empty and the status is 12, or when in mode 1 the
        // password is non-empty and not the scan marker. Example: mode 0, status 13, password
        // "abc" gives false, so the rows are hidden further down.
        boolean isCanSeeShow = (!TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && orderDeatilsBean
                .getStatus() == 12) || (IsPublish == 1 && !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && !"微信扫码"
                .equals(orderDeatilsBean.getGamePass()));//是否可以看到账号密码

        // Starts the request at once; the reply arrives later and only fills mess_tv.
        SelectOrderCozyContent();//订单贴心提示


        // Only games 101 and 150 with non-empty getCurrInfo() show this section. Each "\r\n" line
        // holds one field as label:value, and line index n goes to row n+1.
        if ((gameID == 101 || gameID == 150) && !TextUtils.isEmpty(orderDeatilsBean.getCurrInfo())) {
            rl_ms.setVisibility(View.VISIBLE);
            String currInfo = orderDeatilsBean.getCurrInfo();
            try {
                // Without "\r\n" the section stays visible but no field is filled.
                if (currInfo.contains("\r\n")) {
                    String[] split = currInfo.split("\r\n");
                    // The contains checks look at the whole text, not the line itself. Example:
                    // "分账号:A\r\n阵营:B" gives two lines, so rows 2 and 1 are filled and rows 3 and 4
                    // keep their layout text. A line without ":" makes split_[1] throw, and a
                    // value with a second ":" is cut at it.
                    if (split.length > 3 && currInfo.contains("职业和天赋")) {
                        String[] split_ = split[3].split(":");
                        tv_t1_ms4.setText(split_[0] + ":");
                        tv_ms4.setText(split_[1]);
                    }

                    if (split.length > 2 && currInfo.contains("种族和性别")) {
                        String[] split_ = split[2].split(":");
                        tv_t1_ms3.setText(split_[0] + ":");
                        tv_ms3.setText(split_[1]);
                    }

                    if (split.length > 1 && currInfo.contains("阵营")) {
                        String[] split_ = split[1].split(":");
                        tv_t1_ms2.setText(split_[0] + ":");
                        tv_ms2.setText(split_[1]);
                    }

                    if (split.length > 0 && currInfo.contains("分账号")) {
                        String[] split_ = split[0].split(":");
                        tv_t1_ms1.setText(split_[0] + ":");
                        tv_ms1.setText(split_[1]);
                    }
                }

            } catch (Exception e) {
                // Any exception hides the whole section, even rows already filled above.
                rl_ms.setVisibility(View.GONE);
            }
        } else {
            rl_ms.setVisibility(View.GONE);
        }

        // IsPub 3 or 4 hides the account and password rows whatever the other fields hold.
        if (IsPub == 3 || IsPub == 4) {
            rl_game_ac.setVisibility(View.GONE);
            rl_game_password.setVisibility(View.GONE);
        } else {
            // The && binds before the ||, so the rows are hidden when the account is "111" and the
            // password "222", or whenever isCanSeeShow is false.
            if (orderDeatilsBean.getGameAcc().equals("111") && orderDeatilsBean.getGamePass().equals("222") || !isCanSeeShow) {
                rl_game_ac.setVisibility(View.GONE);
                rl_game_password.setVisibility(View.GONE);
            } else {
                // Scan-code orders keep the rows hidden even in this branch, but the text is still
                // set.
                rl_game_ac.setVisibility(isWX ? View.GONE : View.VISIBLE);
                rl_game_password.setVisibility(isWX ? View.GONE : View.VISIBLE);
                tv_account.setText(orderDeatilsBean.getGameAcc());
                tv_password.setText(orderDeatilsBean.getGamePass());
            }
        }

        // Password editing needs all of these: mode 1, IsPub not 3 or 4, isCanSeeShow, status not
        // 17 or 18, no status 16 with cancel status 12, 15 or 16, and no scan-code password.
        // Example: status 16 with cancel status 13 passes those checks.
        if (IsPublish == 1 && IsPub != 3 && IsPub != 4 && isCanSeeShow && orderDeatilsBean.getStatus() != 17 && orderDeatilsBean
                .getStatus() != 18
                && (orderDeatilsBean.getStatus() != 16 || orderDeatilsBean.getCancelStatus() != 12)
                && (orderDeatilsBean.getStatus() != 16 || orderDeatilsBean.getCancelStatus() != 15)
                && (orderDeatilsBean.getStatus() != 16 || orderDeatilsBean.getCancelStatus() != 16)
                && !isWX) {
            issetpa = true;
            iv_password.setImageResource(R.mipmap.new_see_account_ic4);
        } else {
            issetpa = false;
            iv_password.setImageResource(R.mipmap.new_see_account_ic1);
        }
        // Prefixing "" makes a null role name show as "null" instead of throwing.
        tv_game_name.setText("" + orderDeatilsBean.getActor());

        // Status 11 or 19 shows the not-started text, 17 or 18 the ended text, and any other
        // status shows getLeaveTime() followed by the hours suffix.
        if (orderDeatilsBean.getStatus() == 11 || orderDeatilsBean.getStatus() == 19) {
            tv_surplus_time.setText("订单未开始");
        } else if (orderDeatilsBean.getStatus() == 18 || orderDeatilsBean.getStatus() == 17) {
            tv_surplus_time.setText("订单已结束");
        } else {
            tv_surplus_time.setText(orderDeatilsBean.getLeaveTime() + "小时");
        }

        if (!TextUtils.isEmpty(orderDeatilsBean.getGameMobile()) && "0000".equals(orderDeatilsBean.getGameMobile())) {

        }
        // Despite its name, a true value hides the row. It is true in mode 0 with any status other
        // than 12.
        boolean showGamePhone = (IsPublish == 0 && orderDeatilsBean.getStatus() != 12);//游戏号码不显示
        rl_game_phone.setVisibility(showGamePhone ? View.GONE : View.VISIBLE);
        // The number is only written when the row is shown.
        if (rl_game_phone.getVisibility() == View.VISIBLE) {
            tv_phone.setText(orderDeatilsBean.getGameMobile() + "");
        }
        tv_contact.setText(orderDeatilsBean.getMobile());

        // IsPub 3 or 4 hides both QR rows. Otherwise exactly one shows: rl_qrcode for scan-code
        // orders and rl_qrcode2 for the rest.
        if (IsPub == 3 || IsPub == 4) {
            rl_qrcode.setVisibility(View.GONE);
            rl_qrcode2.setVisibility(View.GONE);
        } else {
            if (isWX) {
                rl_qrcode.setVisibility(View.VISIBLE); //扫码上号
                rl_qrcode2.setVisibility(View.GONE);
            } else {
                rl_qrcode.setVisibility(View.GONE);
                rl_qrcode2.setVisibility(View.VISIBLE);
            }
        }
        // The query carries the game id, Zone=Android when the zone contains "安卓" and IOS
        // otherwise, and Server=QQ when the zone contains "QQ" and weixin otherwise. Example: a
        // zone holding both gives Zone=Android&Server=QQ.
        intentUrl = "https://weixin.levelorder.example/?" +
                "GameID=" + gameID +
                "&Zone=" + (orderDeatilsBean.getZone().contains("安卓") ? "Android" : "IOS") +
                "&Server=" + (!orderDeatilsBean.getZone().contains("QQ") ? "weixin" : "QQ");
    }


    /**
     * 订单贴心提示
     */
    private void SelectOrderCozyContent() {
        // The names and values are parallel: the value at index i goes with parmsName[i], so their
        // order must match.
        String method = "revision/SelectOrderCozyContent";
        String[] parmsName = new String[]{"UserId", "Type", "TimeStamp"};
        List<String> parms = new ArrayList<>();
        parms.add(Util.getUserId() + "");
        parms.add("" + IsPublish);// 1是发布订单 0是接受订单
        // Current time converted to seconds, sent as TimeStamp.
        parms.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(method, parmsName, parms);
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     * bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so callbacks do not
     * touch views that are gone.
     */
    public void GetHttp(String uri, String[] parmsName, List<String> parms) {
        Observable.getInstance().GetHttp(uri, parmsName, parms).compose(this.<String>bindUntilEvent(ActivityEvent
                .DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String responseInfo) {
                // Dismisses any loading indicator on both success and error. An empty reply is
                // dropped without a message.
                Util.dismissLoading();
                if (!responseInfo.isEmpty()) {
                    processResults(responseInfo, uri);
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
     * Only ReturnCode 1 updates mess_tv, with Result.Comment. Other codes are ignored without a
     * message, and bad JSON or missing keys show a generic toast and are logged.
     */
    private void processResults(String responseInfo, String url) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            int ReturnCode = jsonObject.getInt("ReturnCode");
            if (ReturnCode == 1) {
                JSONObject result = jsonObject.getJSONObject("Result");
                String Comment = result.getString("Comment");
                mess_tv.setText(Comment + "");
            }
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常：" + e.getMessage());
        }
    }

    /**
     * 修改订单时特殊需求
     */
    private void LevelOrderModifySpecial(String OrderNo, final String Kind, final String Val, String tempPhone, String
            gameGradle) {
        // xUtils calls onSuccess or onError and then onFinished. The reply is stored and the error
        // flag set first, so the result is handled once, in onFinished, only after a success.
        Http.LevelOrderModifySpecial(OrderNo, Kind, Val, tempPhone, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false; // 是否出现错误

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A Result of 1 counts as success. The action log runs only for Kind "0"
                        // or "1", so not for the password change, which passes "2". Then the Err
                        // text is shown, the refresh event is posted with tag "refresh", and the
                        // new value is shown. A missing Result does nothing.
                        if (!json.isNull("Result")) {
                            if (json.getInt("Result") == 1) {
                                //成功
                                if (Kind.equals("0") || Kind.equals("1")) {
                                    UserAction(UAParms.Menu_Release, UAParms.Action_Release9);
                                }
                                ToastUtils.showShort(json.getString("Err"));
                                isStudioOrder(orderDeatilsBean.getSerialNo(), 1);
                                EventBus.getDefault().post("刷新订单", "refresh");
                                tv_password.setText("" + Val);
                            } else {
                                String Err = json.getString("Err");
                                ToastUtils.showShort(Err);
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
            public void onCancelled(CancelledException arg0) {
            }
        });
    }

    /**
     * Request code 1004 matches the dialog opened from the password row. The typed input is sent
     * as the new value with Kind "2".
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int requestCode, String input) {
            if (orderDeatilsBean == null) {
                return;
            }
            if (requestCode == 1004) {
                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "2", input, "", ""); //修改密码
            }

        }

        @Override
        public void dialogCancel(int requestCode, String input) {

        }
    };
    private int gameID;
    /**
     * Defaults to 1 until initView copies the order's getIsPub().
     */
    private int IsPub = 1;

    /**
     * 判断是否为工作室订单
     */
    private void isStudioOrder(String SerialNo, final int type) {
        // Asks whether the order belongs to a studio. Only ReturnCode 1 with Result true goes on
        // to getUserInfoBySerialNo, passing type along; errors and other replies are dropped.
        LogUtil.e("工作室:" + SerialNo);
        Http.isStudioOrder(SerialNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("工作室订单:" + result);
                if (result != null && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            isStudioOrder = jsonObject.getBoolean("Result");
                            if (isStudioOrder) {
                                getUserInfoBySerialNo(SerialNo, type);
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


    private MessageData messageData;

    /**
     * Parses the reply as KillOrderBean and fills a MessageData from the first entry of its result
     * list, with the serial number taken from the current order.
     */
    private void getUserInfoBySerialNo(String SerialNo, final int type) {
        Http.GetUserInfoBySerialNo(SerialNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    LogUtil.e("工作室信息:" + result);
                    List<KillOrderBean.ResultBean> resultBeanList = GsonTools.changeGsonToBean(result, KillOrderBean.class).getResult();
                    messageData = new MessageData();
                    messageData.setKillCreatUserId(resultBeanList.get(0).getUserID() + "");//发单人id
                    messageData.setKillAcceptCount(resultBeanList.get(0).getAcceptCount() + "");//发单人接单数
                    messageData.setKillCreatUserImg(resultBeanList.get(0).getCreateUserImg());//发单人头像
                    messageData.setKillGradle(resultBeanList.get(0).getScore() + "");//发单人分数
                    messageData.setKillLevel(resultBeanList.get(0).getPowerLevel());//等级
                    messageData.setKillName(resultBeanList.get(0).getNickName());//发单人名字
                    messageData.setKillPic(resultBeanList.get(0).getHeadPortrait());//接单人头像
                    messageData.setKillZone(resultBeanList.get(0).getZone());
                    messageData.setKillUserId(resultBeanList.get(0).getAcceptUserID() + "");//接单人id
                    messageData.setKillCreatUserName(resultBeanList.get(0).getCreateUserName());//发单人昵称
                    messageData.setSerialNo(orderDeatilsBean.getSerialNo());
                    messageData.setServerName(resultBeanList.get(0).getServerName());
                    messageData.setTitle(resultBeanList.get(0).getTitle());
                    messageData.setChatMode("1");
                    messageData.setChatType("2");
                    messageData.setGameImg("");
                    messageData.setMsgType("10");
                    messageData.setInGoodPrice(resultBeanList.get(0).getInGoodPrice() + "");
                    messageData.setIsPub("0");
                    messageData.setMsgInfo2("");
                    // Type 0 sets the delete texts and posts nothing. Any other type sets the edit
                    // texts and posts the message to the "AddOrder" tag; this class only calls it
                    // with 1.
                    if (type == 0) {
                        messageData.setMsg("删除订单");
                        messageData.setMsgInfo("用户已删除订单88888");
                    } else {
                        messageData.setMsg("编辑订单");
                        messageData.setMsgInfo("用户已编辑订单88888");
                        EventBus.getDefault().post(messageData, "AddOrder");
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
