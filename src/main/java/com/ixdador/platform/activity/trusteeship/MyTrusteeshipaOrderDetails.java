/*
 * Shows one escrow order, keyed by the "SerialNo" intent extra, and lets the user act on it.
 * initView fires side requests for system parameters, the promotional QR image and shop contact
 * data, and processLogic then fetches the order. GetHttp handles the replies and picks a parser by
 * an integer type code; a successful order reply stores detailsResultBean, fills the views and
 * asks for the order's message timeline. Dialogs set the shared fields Kind, VAL and PayPass
 * before OrderOperating sends them, and the top-up path checks the balance through
 * getUserInfoLists and judBalance first. The EventBus subscriptions refetch the order, and they
 * resume the image save after a permission request.
 */
package com.ixdador.platform.activity.trusteeship;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceDetailsBean;
import com.ixdador.platform.activity.order.Insurance.InsuranceApplyAc;
import com.ixdador.platform.activity.order.Insurance.InsuranceDeatilsAc;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.trusteeship.adapter.OrderStateAdapter;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.trusteeship.entity.OrderStateEntity;
import com.ixdador.platform.activity.trusteeship.entity.TGOrderAddBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.entity.SimpleResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.FloatDragLayout;
import com.ixdador.platform.view.dialog.InsuranceDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RevokeHintDialog;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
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
import org.xutils.x;

@ContentView(R.layout.actiivty_mytrusteeshipa_details)
public class MyTrusteeshipaOrderDetails extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;
    @ViewInject(R.id.txt_time)
    TextView txt_time;
    @ViewInject(R.id.txt_sno)
    TextView txt_sno;
    @ViewInject(R.id.txt_release_date)
    TextView txt_release_date;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.txt_aftersale)
    TextView txt_aftersale;
    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;
    @ViewInject(R.id.txt_price_head)
    TextView txt_price_head;
    @ViewInject(R.id.txt_phone)
    TextView txt_phone;
    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;
    @ViewInject(R.id.rl_pass)
    RelativeLayout rl_pass;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_ac_head)
    TextView txt_ac_head;
    @ViewInject(R.id.txt_pass_head)
    TextView txt_pass_head;
    @ViewInject(R.id.txt_pass)
    TextView txt_pass;
    @ViewInject(R.id.line3)
    View line3;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;
    @ViewInject(R.id.scrollview)
    NestedScrollView scrollview;
    @ViewInject(R.id.txt_modify_pass)
    TextView txt_modify_pass;
    @ViewInject(R.id.ll_cc)
    LinearLayout ll_cc;
    @ViewInject(R.id.ll_order_state)
    LinearLayout ll_order_state;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to OrderStateAdapter in initRecy, so clearing and refilling
     * it in the type-5 reply, then calling notifyDataSetChanged, redraws the timeline without a
     * new setLists call.
     */
    private List<OrderStateEntity.ResultBean> list;
    private OrderStateAdapter adapter;
    /**
     * Press flag shared with the adapter: the type-5 reply sets it true when there is more than
     * one timeline entry, and the adapter's key click sets it back to false.
     */
    private State state;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state;
    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;
    @ViewInject(R.id.title_timer)
    TextView title_timer;
    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;
    @ViewInject(R.id.txt_bx_hint)
    TextView txt_bx_hint;
    @ViewInject(R.id.txt_rm_sn)
    TextView txt_rm_sn;
    @ViewInject(R.id.txt_rm_sn_head)
    TextView txt_rm_sn_head;
    /**
     * Stays null until the first successful type-1 reply; the click handlers that read it check
     * for null first, because a click can arrive before the order has loaded.
     */
    MyInsuranceDetailsBean.ResultBean detailsResultBean;
    /**
     * Order serial number from the launching intent; it is sent with the order fetch, operations,
     * cancel and after-sale requests.
     */
    private String SerialNo = "";
    /**
     * Indexed by order status minus 10, so status 10 reads element 0 and status 14 reads element
     * 4; a status below 10 or past the end of the array resource throws.
     */
    private String[] statusArr;
    /**
     * Fixed shop id sent by GetShopInfo; the type-4 reply fills Kefu from it.
     */
    private String ShopID = "228547114051833856";
    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;
    double BondPrice;
    /**
     * First three characters of zoneserverid, set in setAcCount only when the id is longer than
     * three characters; "101" enables the extra account-info rows.
     */
    private String gameID = "";
    /**
     * Taken from the order reply; after a successful top-up, an amount at or above this value
     * opens the supplement dialog.
     */
    private int addPriceLimit = 0;
    /**
     * Reassigned on every order reply from policycompany, "1" choosing the first name.
     */
    private String insuranceName = "中国人寿财险";
    /**
     * Checked on API 23 and up before the QR image is written to the gallery.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_CODE1 = 1;
    private PermissionsChecker mPermissionsChecker;
    @ViewInject(R.id.fl_ew_code)
    FloatDragLayout flEwCode;
    /**
     * Promotional image URL from the GetPantnerAd reply, stored together with value2.
     */
    private String tgEwCode = "";
    @ViewInject(R.id.tv_push_hint)
    TextView tv_push_hint;
    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price;
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;
    /**
     * True when policycompany is "1"; it picks the insurance hint text, shows the extra serial row
     * and picks which safety page the txt_lifeClaim link opens.
     */
    boolean isrmbx = true;
    private UserInfoListBean userInfolistBean;
    /**
     * Only choice_type 2 is handled. Choice 1 opens the claim application only when claimstate is
     * neither "0" nor "1"; any other choice opens the claim details only when claimstate is "0" or
     * "1", so each button is guarded by the opposite test.
     */
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int choice_type, int choice, int position, String data) {
            if (choice_type == 2) {
                String status = detailsResultBean.getClaimstate();
                switch (choice) {
                    case 1:
                        if (!status.equals("0") && !status.equals("1"))
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceApplyAc.class).putExtra("bean1", detailsResultBean));
                        break;
                    default:
                        if (status.equals("0") || status.equals("1"))
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceDeatilsAc.class).putExtra("bean1", detailsResultBean));
                        break;
                }
            }

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers for EventBus first, so refresh and permission events are delivered from the start.
     * statusArr must be loaded before the order reply arrives, because setOrderTitle and
     * setInsurance index into it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        GetSysParam();
        GetPantnerAd();
        mPermissionsChecker = new PermissionsChecker(this);
        SerialNo = getIntent().getStringExtra("SerialNo");
        tv_title.setText("订单详情");
        statusArr = getResources().getStringArray(R.array.truseeshipa_state);
        initRecy();
        GetShopInfo();
        flEwCode.setVisibility(View.VISIBLE);
        flEwCode.setPaddingRect(new RectF(10, 10, 10, 10)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // value2 is read when the button is clicked, so the dialog shows whatever URL the
                // GetPantnerAd reply has stored by then.
                showEwDialog(value2);
            }
        });
    }

    /**
     * Starts the first order fetch; the same fetch is repeated on the refresh event and after
     * successful operations or cancels.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetTGOrderInfo();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds the adapter once with the shared list and state objects; later updates only mutate
     * them and notify.
     */
    private void initRecy() {
        list = new ArrayList<>();
        state = new State();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderStateAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        state.setPress(false);
        adapter.setLists(list, state);
        // A key click in the adapter collapses the timeline by clearing the press flag, and it
        // shows the back-to-top bar rl_top.
        adapter.setKeyClick((key, p) -> {
            state.setPress(false);
            rl_top.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Draws the status header from statusArr[status - 10]. Statuses 10, 11 and 13 get the red
     * color, and 12 and 14 hide the password-change button. Status 13 labels the after-sale button
     * for cancelling and 10 or 11 label it for applying. Every other status hides that button and
     * ll_cc, and shows the end date instead of the remaining time. It must run after setAcCount:
     * for example, at status 12 the end date overwrites the leavetime that setAcCount wrote into
     * txt_time.
     */
    private void setOrderTitle() {
        if (detailsResultBean != null) {
            int status = detailsResultBean.getStatus();
            tv_order_state.setText(statusArr[status - 10]);
            tv_order_state.setTextColor(status == 10 || status == 11 || status == 13
                    ? ContextCompat.getColor(this, R.color.text_color_red_hint) : ContextCompat.getColor(this, R.color.text_color_content));
            txt_modify_pass.setVisibility(status == 12 || status == 14 ? View.GONE : View.VISIBLE);
            ContextCompat.getColor(this, R.color.text_color_blue);
            int color_blue = ContextCompat.getColor(this, R.color.text_color_blue2);
            Drawable drawable_ord = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(this, 2))
                    .setSolidColor(color_blue)
                    .build();
            // View.setBackground exists only from API 16, so older devices keep the layout's own
            // background.
            if (Build.VERSION.SDK_INT >= 16) {
                tv_order_title_head.setBackground(drawable_ord);
            }
            tv_order_title_head.setText("托管");
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_blu));
            tv_order_title.setText("　　 " + detailsResultBean.getTitle());
            txt_aftersale.setVisibility(View.VISIBLE);
            ll_cc.setVisibility(View.VISIBLE);
            title_timer.setText("剩余时间：");
            if(status==13){
                txt_aftersale.setText("取消售后");
            }else if (status ==10||status==11){
                txt_aftersale.setText("申请售后");
            }else {
                ll_cc.setVisibility(View.GONE);
                txt_aftersale.setVisibility(View.GONE);
                title_timer.setText("结束时间：");
                txt_time.setText(TextUtils.isEmpty(detailsResultBean.getEnddate())?"":detailsResultBean.getEnddate());

            }
            // Runs last, because setInsurance reads this.detailsResultBean's status through
            // statusArr and relies on the header state already being set.
            setInsurance(detailsResultBean);
        }
    }

    /**
     * Fills the account, phone, time, serial, area and price rows. For the seven listed game
     * prefixes, marker values in gameacc or gamepass decide whether the account and password rows
     * are shown, hidden or replaced by a QR-login entry; other games always show the raw account
     * and password.
     */
    private void setAcCount() {
        if (detailsResultBean != null) {
            // Requires zoneserverid to be non-null and at least three characters long; a shorter
            // id throws here, before the length check further down.
            String gameid = detailsResultBean.getZoneserverid().substring(0, 3);
            if (gameid.equals("107") || gameid.equals("156") || gameid.equals("121") || gameid.equals("124")
                    || gameid.equals("314") || gameid.equals("190") || gameid.equals("194")) {
                // The QR-login marker hides all four account and password views, shows tv_qrcode
                // and retitles the section.
                if (detailsResultBean.getGameacc().equals("微信扫码")) {
                    LogUtil.e("托管隐藏");
                    tv_qrcode.setVisibility(View.VISIBLE);
                    tv_count_title.setText("二维码登录");
                    txt_ac_head.setVisibility(View.GONE);
                    txt_acount.setVisibility(View.GONE);
                    txt_pass_head.setVisibility(View.GONE);
                    rl_pass.setVisibility(View.GONE);
                } else if (detailsResultBean.getGamepass().equals("陪练订单") || detailsResultBean.getGameacc().equals("陪练订单")) {
                    txt_ac_head.setVisibility(View.GONE);
                    txt_pass_head.setVisibility(View.GONE);
                    rl_pass.setVisibility(View.GONE);
                    txt_acount.setVisibility(View.GONE);
                } else {
                    txt_ac_head.setVisibility(View.VISIBLE);
                    txt_pass_head.setVisibility(View.VISIBLE);
                    txt_pass.setText(detailsResultBean.getGamepass());
                    txt_acount.setText(detailsResultBean.getGameacc());
                }
            } else {
                txt_pass.setText(detailsResultBean.getGamepass());
                txt_acount.setText(detailsResultBean.getGameacc());
            }
            LogUtil.e("托管手机号码:" + detailsResultBean.getGamemobile());
            // The game-specific mobile number is preferred, and the order's general mobile is the
            // fallback when it is null or empty.
            if (!TextUtils.isEmpty(detailsResultBean.getGamemobile())) {

                txt_phone.setText(detailsResultBean.getGamemobile());
            } else {
                txt_phone.setText(detailsResultBean.getMobile());
            }
            txt_user_name.setText(detailsResultBean.getActor());
            txt_time.setText(detailsResultBean.getLeavetime());
            txt_sno.setText(detailsResultBean.getSerialno());
            txt_release_date.setText(detailsResultBean.getCreatedate());
            tv_details_area.setText(Util.getInstance().DistrictTransformation(detailsResultBean.getGame(), detailsResultBean.getZone(), detailsResultBean.getServer()));
            tv_price.setText(String.valueOf(detailsResultBean.getPrice()));
            // The HTML entity is turned into the yen sign for the price prefix.
            txt_price_head.setText(Html.fromHtml("&yen").toString());
            int status = detailsResultBean.getStatus();
            // The top-up row is offered only while the status is 10, 11 or 12.
            ll_fillin_money.setVisibility(status == 10 || status == 11 || status == 12 ? View.VISIBLE : View.GONE);
            String zoneserverid = detailsResultBean.getZoneserverid();
            // When the id is three characters or shorter, gameID keeps its previous value and the
            // extra-info block is skipped.
            if (!TextUtils.isEmpty(zoneserverid) && zoneserverid.length() > 3) {
                gameID = zoneserverid.substring(0, 3);
                // For prefix 101 the extra info is read only when all four labels and at least four
                // colons are present. Parts 1 to 4 of the colon split (empty last value kept) fill
                // the four fields in order, each with its own label and CRLF removed. A colon
                // inside a value shifts every later field.
                if (gameID.equals("101")) {
                    String currinfo = detailsResultBean.getCurrinfo();
                    String[] split = currinfo.split(":", -1);
                    if (currinfo.contains("分账号") && currinfo.contains("阵营") && currinfo.contains("种族和性别")
                            && currinfo.contains("职业和天赋") && currinfo.contains(":") && split.length > 4) {
                        ll_ms_account.setVisibility(View.VISIBLE);
                        ll_ms.setVisibility(View.VISIBLE);
                        txt_ms1.setText(split[1].replace("分账号", "").replace("\r\n", ""));
                        txt_ms2.setText(split[2].replace("阵营", "").replace("\r\n", ""));
                        txt_ms3.setText(split[3].replace("种族和性别", "").replace("\r\n", ""));
                        txt_ms4.setText(split[4].replace("职业和天赋", "").replace("\r\n", ""));
                    }
                }
            }
        }
    }
    /**
     * These four labels and the two containers below are filled only for game prefix 101 in
     * setAcCount; they stay in the layout's default state otherwise.
     */
    @ViewInject(R.id.txt_ms1)
    TextView txt_ms1;
    @ViewInject(R.id.txt_ms2)
    TextView txt_ms2;
    @ViewInject(R.id.txt_ms3)
    TextView txt_ms3;
    @ViewInject(R.id.txt_ms4)
    TextView txt_ms4;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.ll_ms_account)
    LinearLayout ll_ms_account;

    @Event({R.id.ll_left, R.id.ll_kefu, R.id.txt_copy, R.id.txt_modify_pass, R.id.txt_aftersale,
            R.id.rl_top, R.id.txt_copy_sn, R.id.ll_fillin_money, R.id.ll_cc, R.id.tv_qrcode})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_qrcode:
                if (detailsResultBean != null) {
                    String how_login_url = "";
                    // The zone text decides which how-to page opens: a zone containing "安卓" gets
                    // the Android page and any other zone gets the iOS page.
                    if (detailsResultBean.getZone().contains("安卓")) {
                        how_login_url = "https://weixin.app.example/Android.html";
                    } else {
                        how_login_url = "https://weixin.app.example/IOS.html";
                    }
                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean("如何用二维码登录", how_login_url)));
                }
                break;
            case R.id.ll_cc:
                // Kind 3 is sent with whatever VAL and PayPass hold at that moment, either the
                // initial "1" or values left by an earlier dialog.
                Kind = 3;
                OrderOperating();
                break;
            case R.id.ll_kefu:
                // Kefu is empty until the GetShopInfo reply arrives, and TOKF then falls back to
                // its fixed number.
                TOKF(Kefu);
                break;
            case R.id.txt_copy:
                if (detailsResultBean != null) {
                    Util.setClipboard(this, detailsResultBean.getSerialno());
                    ToastUtils.showShort("复制成功");
                }
                break;
            case R.id.txt_copy_sn:
                Util.setClipboard(this, txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_modify_pass:
                // Kind is set before the dialog opens, so its confirm callback only has to store
                // the typed text in VAL before OrderOperating sends Kind 2.
                Kind = 2;
                new MyDialogHint()
                        .create(2, 1004,
                                getString(R.string.hint_type1004), "请输入修改密码", "请输入修改密码", 145, false)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int index, String data) {
                                VAL = data;
                                OrderOperating();
                            }

                            @Override
                            public void dialogCancel(int index, String vals) {

                            }
                        }).
                        show(getSupportFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.txt_aftersale:
                if (detailsResultBean != null) {
                    // Status 13 cancels the after-sale request at once through TGOrderCancel,
                    // behind a loading dialog; statuses 10 and 11 first offer a choice dialog.
                    if(detailsResultBean.getStatus()==13){
                        Util.showDialog(getSupportFragmentManager());
                        TGOrderCancel();
                    }else if (detailsResultBean.getStatus() ==10||detailsResultBean.getStatus() ==11) {
                        new RevokeHintDialog().build().setBtnOnclickListener((position) -> {
                            if (position == 1) {
                                // The amount passed on is the order price minus the ticket amount,
                                // for example 100 - 20 = 80.
                                int price = detailsResultBean.getPrice() - detailsResultBean.getTicketamount();
                                startActivity(new Intent(this, ApplyAftersaleAc.class)
                                        .putExtra("SerialNo", SerialNo)
                                        .putExtra("Status", detailsResultBean.getStatus())
                                        .putExtra("price", price));
                            } else {
                                // Any dialog position other than 1 goes to customer service
                                // instead of the after-sale form.
                                TOKF(Kefu);
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }
                break;
            case R.id.ll_fillin_money:
                new MyDialogHint()
                        .create(2, 10002, "请输入补款金额",
                                "确定", "取消", "请输入补款金额",
                                true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int index, String data) {
                                // The dialog returns the amount and pay password joined by "&~&",
                                // for example "50&~&pw" gives VAL "50" and PayPass "pw". A result
                                // without the separator is ignored. The balance is then refreshed
                                // through getUserInfoLists before judBalance decides.
                                if (data.contains("&~&")) {
                                    String[] split = data.split("&~&");
                                    Kind = 0;
                                    VAL = split[0];
                                    PayPass = split[1];
                                    getUserInfoLists();
                                }
                            }

                            @Override
                            public void dialogCancel(int index, String vals) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());

                break;
            case R.id.rl_top:
                // Jumps the nested scroll view back to the top.
                scrollview.scrollTo(0, 0);
                break;
        }
    }

    /**
     * Non-cancelable notice shown after a top-up that reaches addPriceLimit; its only button
     * dismisses it and opens customer service.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_supplement, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
        View tv_ok = view.findViewById(R.id.tv_kefu);
        tv_ok.setOnClickListener(v -> {
            dialog.dismiss();
            TOKF(Kefu);
        });
    }

    /**
     * The parameter shadows the field. The status lookup uses this.detailsResultBean explicitly,
     * and the only caller passes that same object. A zero insurance value hides the whole panel.
     */
    private void setInsurance(MyInsuranceDetailsBean.ResultBean detailsResultBean) {
        try {
            if (detailsResultBean.getInsurance() != 0) {
                rl_insurance.setVisibility(View.VISIBLE);
                isrmbx = detailsResultBean.getPolicycompany().equals("1");
                txt_bx_hint.setText(isrmbx ? "本账号代练保障险由中国人民保险承保" : "本账号代练保障险由中国人寿财险承保");
                txt_rm_sn.setVisibility(isrmbx ? View.VISIBLE : View.GONE);
                txt_rm_sn_head.setVisibility(isrmbx ? View.VISIBLE : View.GONE);
                txt_rm_sn.setText(detailsResultBean.getPolicyexchargeno());
                txt_insurance_price.setText(detailsResultBean.getInsurance() + "元(最高赔付" + detailsResultBean.getMaxclaimamount() + "元)");
                txt_insurance_sn.setText(detailsResultBean.getPolicyserialno());
                int policyStatus = detailsResultBean.getPolicystatus();
                // Policy statuses 10 to 13 map to four fixed texts, and any other value clears the
                // label.
                txt_insurance_state.setText(policyStatus == 10 ? "账号保障中"
                        : policyStatus == 11 ? "理赔申请中" :
                        policyStatus == 12 ? "已理赔"
                                : policyStatus == 13 ? "账号保障已结束" : "");
                if (!TextUtils.isEmpty(detailsResultBean.getLeavepolicy())) {
                    txt_insurance_time.setText(detailsResultBean.getLeavepolicy());
                }
                String info = detailsResultBean.getClaimstate();
                String info_status = statusArr[this.detailsResultBean.getStatus() - 10];
                // The claim button reads as "apply" under policy status 10 only when the order's
                // status text equals one of the two finished labels. It reads as "view claim
                // details" under 11 or 12, and it is hidden for everything else.
                if (policyStatus == 10) {
                    if (info_status.equals("已结算") || info_status.equals("已撤销")) {
                        txt_modify_price.setText("申请理赔");
                        txt_modify_price.setVisibility(View.VISIBLE);
                    } else {
                        txt_modify_price.setVisibility(View.GONE);
                    }
                } else if (policyStatus == 11 || policyStatus == 12) {
                    txt_modify_price.setText("查看理赔详情");
                    txt_modify_price.setVisibility(View.VISIBLE);
                } else {
                    txt_modify_price.setText("");
                    txt_modify_price.setVisibility(View.GONE);
                }
                line3.setVisibility(View.VISIBLE);
                // A claimstate of "1" or "2" that the server reports as unread (claimisread 0)
                // pops the insurance dialog, and showInsuranceDialog reports it as read at the
                // same time.
                if (info.equals("1") || info.equals("2")) {
                    if (detailsResultBean.getClaimisread() == 0) {
                        showInsuranceDialog(2, detailsResultBean);
                    }

                }
                // These listeners are set again on every refresh, replacing the earlier ones, so
                // each click acts on the bean from the latest setInsurance call.
                txt_lifeClaim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this,
                                BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险",
                                isrmbx ? "https://m.app.example/lifeSafety2.html" : "https://m.app.example/lifeSafety.html")));
                    }
                });

                txt_modify_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The policy status is read at click time from the captured bean, not from
                        // the button label.
                        int State = detailsResultBean.getPolicystatus();
                        if (State == 10) {
                            // A cached real-name flag of "1" opens the claim form directly;
                            // otherwise getUserInfoList(2) fetches fresh user info and decides
                            // there.
                            if (Util.getHaveRealName().equals("1"))
                                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceApplyAc.class).putExtra("bean1", detailsResultBean));
                            else
                                getUserInfoList(2);
                        } else if (State == 11 || State == 12) {
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceDeatilsAc.class).putExtra("bean1", detailsResultBean));
                        }
                    }
                });
                txt_surrender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the service page in display type 8 for this order's SerialNo.
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this, MyCusService.class)
                                          .putExtra("DisplayType", "8")
                                          .putExtra("Ispublish", 1)
                                .putExtra("SerialNo", SerialNo));
                    }
                });
            } else rl_insurance.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }


    /**
     * For choice 2 it first sends the read-mark request (type 9), which shows the loading dialog;
     * GetHttp dismisses it on any non-empty reply, and the type-9 body is not parsed further.
     */
    private void showInsuranceDialog(int choice, MyInsuranceDetailsBean.ResultBean d) {
        if (choice == 2) {
            LifeInsuranceClaimReadModify(d.getPolicyserialno());
        }
        new InsuranceDialog().build(choice, d).setBtnOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
    }

    /**
     * Contact string from the GetShopInfo reply: either a single number or pipe-separated fields
     * read by TOKF.
     */
    private String Kefu = "";


    /**
     * An empty contact falls back to a fixed number. A string without "|" is used as the number.
     * With pipes, a non-empty first field is the number; otherwise fields 1, 2 and 4 become
     * integers (-1 when empty) and field 3 is the sound flag. For example, "|1||0|2" gives
     * isFawEnabled 1, isLiveEnabled -1, isSound false and av 2.
     */
    private void TOKF(String QQ) {
        if (!TextUtils.isEmpty(QQ)) {
            if (QQ.indexOf("|") != -1) {//是集合
                // The limit -1 keeps trailing empty fields, so index 4 exists even when the last
                // field is empty. Each numeric field must be empty or an integer.
                String[] Kefu_split = QQ.split("\\|", -1);
                if (!TextUtils.isEmpty(Kefu_split[0])) {//是QQ号码
                    Util.toQQ(this, Kefu_split[0]);
                } else {
                    int isFawEnabled = TextUtils.isEmpty(Kefu_split[1]) ? -1 : Integer.parseInt(Kefu_split[1]);
                    int isLiveEnabled = TextUtils.isEmpty(Kefu_split[2]) ? -1 : Integer.parseInt(Kefu_split[2]);
                    // The sound flag is on for any value other than "0", including an empty field.
                    boolean isSound = !Kefu_split[3].equals("0");
                    int av = TextUtils.isEmpty(Kefu_split[4]) ? -1 : Integer.parseInt(Kefu_split[4]);
                    Util.toKeFu(this, "当前版本：" + Util.getVersionName(this) + "安卓原生爬坑 来源页：通通保首页",
                            isFawEnabled, isLiveEnabled, av, isSound);
                }
            } else {
                Util.toQQ(this, QQ);
            }


        } else {
            Util.toQQ(this, "1234567890");
        }
    }

    /**
     * Handles the "RefrshTrusteeshipa" EventBus tag; the string argument is ignored and the order
     * is fetched again.
     */
    @Subscriber(tag = "RefrshTrusteeshipa")
    private void RefrshTrusteeshipa(String s) {
        GetTGOrderInfo();
    }

    /**
     * Order fetch, type 1; the TimeStamp is the current time in seconds, as in every request built
     * in this file.
     */
    private void GetTGOrderInfo() {
        String[] variable = new String[]{"UserID", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "escrowBilling/GetTGOrderInfoNew", variable, values);
    }
    /**
     * Cancels the after-sale request, type 3; all fields except UserID, SerialNo and TimeStamp are
     * sent as fixed values.
     */
    private void TGOrderCancel() {
        String[] variable = new String[]{"UserID", "SerialNo", "Flag", "PayLevelBal","RepEnsureBal","Comment","PayPass","ImgUrl", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add("1");
        values.add("0");
        values.add("0");
        values.add("-1");
        values.add("123456");
        values.add("-1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(3, "escrowBilling/TGOrderCancel", variable, values);

    }

    /**
     * Marks the claim result as read, type 9, and shows the loading dialog that GetHttp's onNext
     * dismisses.
     */
    private void LifeInsuranceClaimReadModify(String PolicySerialNo) {
        Util.showDialog(getSupportFragmentManager());
        String[] variable = new String[]{"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(PolicySerialNo + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(9, "revision/LifeInsuranceClaimReadModify", variable, values);
    }

    /**
     * Shop contact lookup, type 4; its reply sets Kefu.
     */
    private void GetShopInfo() {
        String url = "escrowBilling/" + "GetShopInfo";
        String[] variable = new String[]{"ShopID", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(ShopID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(4, url, variable, values);
    }

    /**
     * Timeline fetch, type 5, asking for page 1 with size 1000. It reads detailsResultBean, so it
     * is only called from the type-1 handler after that field is set.
     */
    private void TgMailList() {
        String url = "escrowBilling/" + "TgMailList";
        String[] variable = new String[]{"UserID", "SerialNo", "PageIndex", "PageSize", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(detailsResultBean.getSerialno());
        values.add("1");
        values.add("1000");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(5, url, variable, values);
    }

    /**
     * Operation kind for OrderOperating: 0 is a top-up, 2 a password change and 3 the ll_cc
     * action. The type-2 reply reads it again to pick the toast and the follow-up, so it must not
     * change while a request is in flight.
     */
    private int Kind = -1;
    /**
     * Operation value sent as Val: the top-up amount for Kind 0 or the new password for Kind 2.
     * The type-2 reply parses it as an integer when Kind is 0.
     */
    private String VAL = "1";
    private String PayPass = "1";

    /**
     * Sends Kind, VAL and PayPass as they stand, type 2, behind a loading dialog.
     */
    private void OrderOperating() {
        Util.showDialog(getSupportFragmentManager());
        String[] variable = new String[]{"UserID", "SerialNo", "Kind", "Val", "PayPass", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(Kind + "");
        values.add(VAL);
        values.add(PayPass);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, "escrowBilling/OrderOperating", variable, values);
    }

    /**
     * One request pipeline for every typed call: the network runs on the io scheduler, replies
     * arrive on the main thread, and bindUntilEvent ends the subscription on destroy, so no reply
     * touches the views afterwards. The type argument picks the reply parser.
     */
    public void GetHttp(int type, String method, String[] variableNames, List<String> parameterDatas) {
        Observable.getInstance().GetHttp(method, variableNames, parameterDatas)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            Util.dismissLoading();
                            if (type == 1) {
                                MyInsuranceDetailsBean myOrderDetailsBean = GsonTools.changeGsonToBean(value, MyInsuranceDetailsBean.class);
                                // Only a ReturnCode of 1 with a non-empty result list is used, and
                                // only the first entry is taken.
                                if (myOrderDetailsBean.getReturnCode() == 1 && myOrderDetailsBean.getResult() != null && myOrderDetailsBean.getResult().size() > 0) {
                                    detailsResultBean = myOrderDetailsBean.getResult().get(0);
                                    addPriceLimit = myOrderDetailsBean.getResult().get(0).getAddPriceLimit();
                                    insuranceName = detailsResultBean.getPolicycompany().equals("1") ? "中国人民保险" : "中国人寿财险";
                                    // setAcCount runs before setOrderTitle so the header's
                                    // end-date text wins in txt_time. TgMailList comes after
                                    // detailsResultBean is set because it reads the serial from
                                    // it.
                                    setAcCount();
                                    setOrderTitle();
                                    TgMailList();
                                    LogUtil.e("托管账号:" + detailsResultBean.getGameacc());
                                }

                            } else if (type == 2) {
                                SimpleResultBean finishOrderBean = GsonTools.changeGsonToBean(value, SimpleResultBean.class);
                                if (finishOrderBean.getReturnCode() == 1) {
                                    ToastUtils.showShort(Kind == 3 ? "催单成功" : "修改成功");
                                    // After a top-up the amount is compared with addPriceLimit:
                                    // for example, VAL 50 with a limit of 30 gives 20, which opens
                                    // the supplement dialog, while VAL 20 gives -10 and opens
                                    // nothing.
                                    if (Kind == 0) {
                                        int v = Integer.parseInt(VAL) - addPriceLimit;
                                        if (v >= 0) {
                                            showDialog();
                                        }
                                    }
                                    // Every successful operation except Kind 3 refetches the
                                    // order, so the header and buttons redraw.
                                    if (Kind != 3) GetTGOrderInfo();
                                } else if (finishOrderBean.getReturnCode() == -3 && Kind != 3) {
                                    new MyDialogHint()
                                            .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else
                                    ToastUtils.showShort(finishOrderBean.getMessage());
                            } else if (type == 3) {
                                TGOrderAddBean addBean = GsonTools.changeGsonToBean(value, TGOrderAddBean.class);
                                if (addBean.getReturnCode () == 1) {
                                    // Success needs both the outer ReturnCode and the first inner
                                    // Result to be 1; the inner Err text is shown otherwise. An
                                    // empty list under ReturnCode 1 shows nothing.
                                    if (addBean.getResult() != null && addBean.getResult().size() > 0) {
                                        if (addBean.getResult().get(0).getResult() == 1) {
                                            ToastUtils.showShort(addBean.getMessage());
                                            GetTGOrderInfo();
                                        } else {
                                            ToastUtils.showShort(addBean.getResult().get(0).getErr());
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(addBean.getMessage());
                                }
                            } else if (type == 4) {
                                KeFuBean keFuBean = GsonTools.changeGsonToBean(value, KeFuBean.class);
                                if (keFuBean.getReturnCode() == 1 && keFuBean.getResult() != null && keFuBean.getResult().size() > 0) {
                                    Kefu = keFuBean.getResult().get(0).getQq();
                                }

                            } else if (type == 5) {
                                OrderStateEntity orderStateEntity = GsonTools.changeGsonToBean(value, OrderStateEntity.class);
                                if (orderStateEntity.getReturnCode() == 1 && orderStateEntity.getResult() != null && orderStateEntity.getResult().size() > 0) {
                                    // The old entries are replaced only on a successful, non-empty
                                    // reply; a failed or empty reply leaves the previous timeline
                                    // on screen.
                                    list.clear();
                                    ll_order_state.setVisibility(View.VISIBLE);
                                    list.addAll(orderStateEntity.getResult());
                                    if (list.size() > 1) {
                                        state.setPress(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取合作商推广二维码
     */
    private void  GetPantnerAd(){
        String ID = "46";
        String[] variable = new String[]{"UserID","ID","Version","OS","TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(ID);
        values.add(Util.getVersionName(this));
        values.add(Constants.OS);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        // Uses GetHttp1, which only knows how to read the promotional-image reply.
        GetHttp1("share/GetPantnerAd", variable, values);
    }
    private String value2;
    /**
     * A separate pipeline for the promotional image. It has the same lifecycle binding as GetHttp
     * but no loading dialog, and errors are ignored, so value2 keeps its earlier value when the
     * request fails.
     */
    public void GetHttp1(String method, String[] variableNames, List<String> parameterDatas) {
        Observable.getInstance().GetHttp(method,variableNames,parameterDatas)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if(value != null && !TextUtils.isEmpty(value)){
                            LogUtil.e("托管二维码:"+value);
                            InsAddEntity entity = GsonTools.changeGsonToBean(value,InsAddEntity.class);
                            if(entity.getReturnCode() == 1){
                                // The first result entry is read, so a ReturnCode of 1 is expected
                                // to come with at least one entry.
                                tgEwCode = entity.getResult().get(0).getImgUrl();
                                value2 = tgEwCode;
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
     * With the xUtils callback, onSuccess only stores the body and onFinished does the work after
     * either outcome; hasError stops processing after a failure. Flag 1 goes to the balance check,
     * and any other flag (this file passes 2) goes to the real-name check before a claim.
     */
    public void getUserInfoList(int flag) {
        Util.showDialog(getSupportFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    result = value;
                    LogUtil.e(TAG + result);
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
                try {
                    if (!hasError && result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or JSON-null "Result" key means the body is user info; a
                        // present one carries a session code, and that branch clears the stored
                        // data and opens the login screen.
                        if (jsonObject.isNull("Result")) {
                            UserInfoListBean userInfolist = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(MyTrusteeshipaOrderDetails.this, result);
                            if (flag == 1) {
                                judBalance(userInfolist);
                            } else {
                                Util.dismissLoading();
                                String auState = userInfolist.getHaveRealName();
                                // HaveRealName "0" asks the user to verify, "1" opens the claim
                                // form, and any other value is treated as pending review; both
                                // dialogs use rechargeOnclickListener.
                                if (auState.equals("0")) {//未认证
                                    new MyDialogHint().create(1, -1, 1017,
                                            "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                } else if (auState.equals("1")) {//认证成功
                                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this,
                                            InsuranceApplyAc.class).putExtra("bean1", detailsResultBean));
                                } else {//待审核
                                    new MyDialogHint().create(1, -1, 1019,
                                            "实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
                        } else {
                            Util.dismissLoading();
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT) {
                                ToastUtils.showShort(getString(R.string.hint_login102));
                            } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                ToastUtils.showShort(getString(R.string.hint_login103));
                            }
                            SPHelper.clearSp(MyApplication.getInstance());
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, LoginActivity.class).
                                    putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Variant used by the top-up path. A "Result" of LOGIN_OUT or LOGIN_Be_verdue hands off to
     * Util.ToLoginAndRetrun and stops, while any other "Result" value still falls through to
     * parsing. The fresh info is then saved and passed to judBalance.
     */
    public void getUserInfoLists() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    result = value;
                    LogUtil.e(TAG + result);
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
                try {
                    if (!hasError && result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        if (!jsonObject.isNull("Result")) {
                            int code = jsonObject.getInt("Result");
                            if (code == CommonCode.LOGIN_OUT || code == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(MyTrusteeshipaOrderDetails.this, code);
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(MyTrusteeshipaOrderDetails.this, result);
                        judBalance(userInfolistBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Available money is SumBal minus FreezeBal. When it covers the amount, a user without a pay
     * password is sent to set one (index 1018) and anyone else goes on to OrderOperating.
     * Otherwise the shortfall, rounded up, is offered as a recharge: for example, amount 50 with
     * 40.5 available gives 9.5, which becomes 10.
     */
    private void judBalance(UserInfoListBean infoListBean) {
        if (TextUtils.isEmpty(VAL)) {
            ToastUtils.showShort("请填写正确价格");
            return;
        }
        // VAL must be a whole number. A value like "10.5" throws here, and the catch in the
        // calling onFinished swallows it, so nothing further happens.
        int p = Integer.parseInt(VAL);
        BondPrice = 0;
        float priceGH = infoListBean.getSumBal() - infoListBean.getFreezeBal();
        if (priceGH - p >= 0) {
            if (Util.getHavePayPass().equals("0")) {//还未设置支付密码
                new MyDialogHint().create(1, 1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消",
                        "去设置")
                        .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(),
                        MyDialogHint.class.getName());
                return;
            }
            OrderOperating();
        } else {
            int b = 1;
            float aa1 = p - priceGH;
            b = (int) Math.ceil(aa1);
            if (b == 0) b = 1;
            // Dialog index -1 routes the "recharge" button in listener to RechargeActivity.
            new MyDialogHint().create(3, b, -1, "-1", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }

    }

    /**
     * Both real-name dialogs use this listener. Confirm opens the authentication screen with a
     * Status derived from the cached flag: "0" gives "12", "1" gives "11", and anything else gives
     * "10".
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int indexs, String vals) {
            String s = Util.getHaveRealName().equals("0") ? "12" : Util.getHaveRealName().equals("1") ? "11" : "10";
            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, AuthenticationActivity.class)
                    .putExtra("Status", s)
                    .putExtra("channel", 2));
            return;
        }

        @Override
        public void dialogCancel(int index, String vals) {

        }
    };
    /**
     * Confirm routes by dialog index: 1018 opens pay-password setup, 2001 the forgot-password
     * screen and -1 the recharge screen with request code 259. Other indexes do nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int indexs, String vals) {
            if (indexs == 1018) {//去设置
                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, SetPayPsActivity.class));
            } else if (indexs == 2001) {//忘记支付密码
                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, ForgetPayPsActivity.class));
            } else if (indexs == -1) {//余额不足
                startActivityForResult(new Intent(MyTrusteeshipaOrderDetails.this, RechargeActivity.class), 259);

            }
        }

        @Override
        public void dialogCancel(int indexs, String vals) {
            // Cancel on the wrong-password dialog (the re-enter button) reopens the same top-up
            // dialog as the ll_fillin_money click, with the same "&~&" parsing.
            if (indexs == 2001) {
                new MyDialogHint().create(2, 10002, "请输入补款金额",
                        "确定", "取消", "请输入补款金额",
                        true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int index, String data) {
                                if (data.contains("&~&")) {
                                    String[] split = data.split("&~&");
                                    Kind = 0;
                                    VAL = split[0];
                                    PayPass = split[1];
                                    getUserInfoLists();
                                }
                            }

                            @Override
                            public void dialogCancel(int index, String vals) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }

        }
    };

    /**
     * Requests system parameter 1131 with the same lifecycle binding and schedulers as GetHttp; a
     * body that is not valid JSON is caught and its stack trace printed.
     */
    private void GetSysParam() {

        Observable.getInstance().GetSysParam("1131")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            LogUtil.e("二维码:" + value);
                            try {
                                JSONObject object = new JSONObject(value);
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
     * Holds the QR dialog while it is open; both of its buttons dismiss it and set this back to
     * null.
     */
    private AlertDialog dialog;

    /**
     * Loads the image with Glide and sizes the dialog to 70% of the screen width, so a 1080-pixel
     * screen gives 756. The save button checks the storage permission on API 23 and up. When it is
     * missing, PermissionImgUtil takes over, and the result returns through permission_result
     * under this class's simple name.
     */
    private void showEwDialog(String imgUrl) {
        View view = getLayoutInflater().inflate(R.layout.dialog_ew, null);
        TextView tv_ew = view.findViewById(R.id.tv_ew);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        Glide.with(this).load(imgUrl).into(iv_pic);
        tv_ew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        // The transparent window background leaves only the inflated layout's own background
        // visible around the image.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is changed after show() and written back with setAttributes.
        params.width = (int) (screenWidth * 0.7);
        dialog.getWindow().setAttributes(params);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {//有权限没有通过，需要申请
                    PermissionImgUtil.build().toPermissionsTransferAc(MyTrusteeshipaOrderDetails.this, PERMISSIONS, MyTrusteeshipaOrderDetails.class.getSimpleName());
                } else {
                    //说明权限都已通过，可以做你想做的事情去
                    saveImgs(value2);
                }
            } else {
                saveImgs(value2);
            }
            dialog.dismiss();
            dialog = null;
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
    }
    /**
     * Loads the image through Universal Image Loader from a new thread and writes the bitmap to
     * the gallery in the listener. The toasts go through x.task().post so they are shown on the
     * main thread, whichever thread runs the listener.
     */
    private  void saveImgs(String value2) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(value2, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        boolean b = BitmapUtil.saveImageToGallery(MyTrusteeshipaOrderDetails.this, loadedImage);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(b?"保存成功":"保存失败");
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("保存失败");
                            }
                        });
                    }
                });
            }
        }).start();
    }
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Results carrying another screen's tag are ignored, because other screens may post to the
        // same EventBus tag. A code of 1 means granted, and the save then resumes with the current
        // value2.
        if (!result.getTag().equals(MyTrusteeshipaOrderDetails.class.getSimpleName())) return;
        if (result.getPermissions_recode() == 1) {
            saveImgs(value2);
        } else {
            ToastUtils.showShort("权限已拒绝，保存失败。");
        }
    }
}
