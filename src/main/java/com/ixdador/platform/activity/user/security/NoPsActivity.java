/*
 * Lets the user turn password-free order taking on or off and tune its limits: a per-order deposit
 * cap, a daily count, a ticket flag and an insurance price. On start, the activity loads the
 * current setting from user/GetSetting into resultDTO. initviewdata then fills the labels and
 * chains a request to user/InsurancePriceSetting, whose answer fills the two-item insurance list.
 * When the feature is on, every single change is posted at once to user/Setting and the screen is
 * reloaded. When it is off, changes stay in the fields and are sent together, with the pay
 * password, by startrqe.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.entity.OrderGetSettingModel;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.activity.user.security.adapter.QuestionPopwindow;
import com.ixdador.platform.entity.BasicsBean3;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.adapter.NoPsInsuranceAdapter;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound by the xUtils ContentView annotation, and the ViewInject fields below are
 * filled from it before initView runs.
 */
@ContentView(R.layout.activity_set_no_ps)
/**
 * 设置免密接单
 */
public class NoPsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.recy_insurance_type)
    RecyclerView recyInsurance;

    @ViewInject(R.id.img_check)
    ImageView img_check;

    @ViewInject(R.id.text_c1)
    TextView text_c1;

    @ViewInject(R.id.text_c2)
    TextView text_c2;

    @ViewInject(R.id.text_c3)
    TextView text_c3;

    @ViewInject(R.id.text_c4)
    TextView text_c4;

    @ViewInject(R.id.textlc1)
    TextView textlc1;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.linea_l1)
    LinearLayout linea_l1;

    @ViewInject(R.id.linea_l2)
    LinearLayout linea_l2;

    @ViewInject(R.id.linea_l3)
    LinearLayout linea_l3;

    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;

    /**
     * Shows two insurance choices: index 0 has an empty hint and index 1 carries the price hint.
     * Its selected position comes from the State passed in resultInsurancePrice.
     */
    private NoPsInsuranceAdapter insAdapter;
    /**
     * Sent as NoPwdInsurancePrice by startrqe. It is set from the loaded setting, from the parsed
     * insurance price when the feature is off, or from an adapter click.
     */
    private int qbint = 0;
    /**
     * The default of 100 matches the disabled-mode label text. The result code 100 from
     * NoPsEDRechargeActivity overwrites it, and initviewdata resets it when the feature is off.
     */
    private int noPwdBal = 100;
    /**
     * Daily count sent as NoPwdCount. It is overwritten by result code 110 and reset to 2 by
     * initviewdata when the feature is off.
     */
    private int noPwdTodayCount = 2;
    /**
     * 1 shows the blue check icon and 0 the gray one. The field follows the server only when the
     * feature is on; otherwise it is toggled locally.
     */
    private int NoPwdTicketOnOff = 1;
    /**
     * Both are filled from the insurance price response. The popup copies them only when it is
     * first built, so later responses don't reach an existing popup.
     */
    private String minPrice = "";
    private String maxPrice = "";

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {


    }





    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("免密接单");
        // The insurance options are laid out horizontally, with a gap of 40 mm converted to pixels
        // for the current screen by AutoSizeUtils.
        recyInsurance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyInsurance.addItemDecoration(new HorizontalItemDecoration(AutoSizeUtils.mm2px(this, 40)));
        recyInsurance.setHasFixedSize(true);
        insAdapter = new NoPsInsuranceAdapter();
        recyInsurance.setAdapter(insAdapter);

        // This starts an asynchronous load, so resultDTO stays null until the response arrives.
        // Every click path checks it before use.
        GetSetting();

        // The launcher is registered during initView, which is before the activity is started, as
        // the result API requires. Both recharge screens return their choice in the "price" extra,
        // and the result code tells which field it is for.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Result code 100 carries the deposit cap. resultDTO is non-null here
                        // because linea_l1 launches this screen only after the setting has loaded.
                        if (result.getResultCode() == 100) {
                            //单笔保证金
                            int intExtra = result.getData().getIntExtra("price", 0);
                            noPwdBal = intExtra;
                            // With the feature on, only NoPwdBal is posted, and the reload after
                            // success refreshes the labels. With it off, the labels are updated
                            // here and the value waits for startrqe.
                            if (resultDTO.getNoPwdOnOff() == 1){
                                String[] names = new String[]{"UserID", "NoPwdBal","APPID", "Version", "Channel", "Token", "TimeStamp"};
                                List<String> values = new ArrayList<>();
                                values.add("" + Util.getUserId());
                                values.add("" + noPwdBal);
                                values.add(Constants.APPID);
                                values.add(Util.getVersionName(NoPsActivity.this));
                                values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
                                values.add(Util.getUserToken());
                                values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
                                GetSetting(names,values);
                            }else {
                                text_c2.setText("单笔订单保证金总额为" + noPwdBal + "元以内无需验证支付密码，支付更省心、抢单更快捷");
                                text_c3.setText("单笔订单保证金总额" +noPwdBal);
                            }
                        } else if (result.getResultCode() == 110) {
                            //每日次数
                            int intExtra = result.getData().getIntExtra("price", 0);
                            noPwdTodayCount = intExtra;
                            if (resultDTO.getNoPwdOnOff() == 1){
                                String[] names = new String[]{"UserID", "NoPwdCount","APPID", "Version", "Channel", "Token", "TimeStamp"};
                                List<String> values = new ArrayList<>();
                                values.add("" + Util.getUserId());
                                values.add("" + noPwdTodayCount);
                                values.add(Constants.APPID);
                                values.add(Util.getVersionName(NoPsActivity.this));
                                values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
                                values.add(Util.getUserToken());
                                values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
                                GetSetting(names,values);
                                return;
                            }else {
                                text_c4.setText("每日" + noPwdTodayCount + "次" );
                            }

                        }
                    }
                });
        // The keys must match the substrings of the text exactly, because the click callback
        // compares bean content against the same literals to choose which web page to open.
        txt_xieyi.setText("查看《免密服务协议》《保险须知》 《代练安全险》《会员服务协议》");
        List<KeyBean> keys = new ArrayList<>();
        keys.add(new KeyBean("《免密服务协议》", ""));
        keys.add(new KeyBean("《保险须知》", ""));
        keys.add(new KeyBean("《代练安全险》", ""));
        keys.add(new KeyBean("《会员服务协议》", ""));
        txt_xieyi.insertData("查看《免密服务协议》《保险须知》 《代练安全险》《会员服务协议》", "", keys, (position, bean) -> {
            if (bean.getContent().equals("《免密服务协议》")) {
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("免密服务协议", "https://m.app.example/page/confidentialityFreeAgreement.html?AppID=android")));
            } else if (bean.getContent().equals("《保险须知》")) {
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.app.example/lifeNotice.html")));
            } else if (bean.getContent().equals("《代练安全险》")) {
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://m.app.example/lifeSafetyAcc.html")));
            } else if (bean.getContent().equals("《会员服务协议》")) {
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("会员服务协议", "https://m.app.example/page/vipAgreement.html?AppID=android")));
            }
        });
    }

    QuestionPopwindow questionPopwindow;

    /**
     * The popup is built once and reused. Losing focus dismisses it, which is why it is made
     * focusable before each show. It is anchored under the insurance list, shifted 232 mm right
     * and 10 px up.
     */
    private void showQuetionPop() {
        if (questionPopwindow == null) {
            questionPopwindow = new QuestionPopwindow(this, minPrice, maxPrice);
            questionPopwindow.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    questionPopwindow.dismiss();
                }
            });
        }
        questionPopwindow.setFocusable(true);
        questionPopwindow.showAsDropDown(recyInsurance, AutoSizeUtils.mm2px(this, 232), -10);
        questionPopwindow.update();
    }

    /**
     * Back always works. Every other target returns early until resultDTO has loaded, so the
     * posted requests and the launched screens never act on a missing setting.
     */
    @Event(value = {R.id.ll_left, R.id.linea_l3, R.id.linea_l1, R.id.linea_l2, R.id.tv_confirm})
    private void setLoginPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.linea_l3) {
            if (resultDTO == null){
                return;
            }
            // With the feature on, the opposite of the current ticket flag is posted: for example,
            // a flag of 1 sends "0". The local field and icon change only when the reload reaches
            // initviewdata.
            if (resultDTO.getNoPwdOnOff() == 1){
                String[] names = new String[]{"UserID", "NoPwdTicketOnOff","APPID", "Version", "Channel", "Token", "TimeStamp"};
                List<String> values = new ArrayList<>();
                values.add("" + Util.getUserId());
                if (NoPwdTicketOnOff == 1){
                    values.add("0");
                }else {
                    values.add("1");
                }
                values.add(Constants.APPID);
                values.add(Util.getVersionName(NoPsActivity.this));
                values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
                values.add(Util.getUserToken());
                values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
                GetSetting(names,values);
                return;
            }
            // With the feature off, the flag and icon are toggled locally, and startrqe sends the
            // flag later.
            if (NoPwdTicketOnOff == 1) {
                NoPwdTicketOnOff = 0;
                img_check.setImageResource(R.mipmap.icon_gou_gray);
            } else {
                NoPwdTicketOnOff = 1;
                img_check.setImageResource(R.mipmap.icon_gou_blue);
            }
        } else if (view.getId() == R.id.linea_l1) {
            if (resultDTO == null){
                return;
            }
            intentActivityResultLauncher.launch(new Intent(this, NoPsEDRechargeActivity.class));
        } else if (view.getId() == R.id.linea_l2) {
            if (resultDTO == null){
                return;
            }
            intentActivityResultLauncher.launch(new Intent(this, NoPsCSRechargeActivity.class));
        }else if (view.getId() == R.id.tv_confirm){
            if (resultDTO == null){
                return;
            }
            showpass();
        }
    }

    /**
     * With the feature on, the button turns it off by posting NoPwdOnOff "0" with an empty
     * PayPass, an eight-key request that reloads on success. With it off, the user must first have
     * a pay password, then enter it to enable the feature.
     */
    public void showpass(){
        if (resultDTO.getNoPwdOnOff() == 1){
            String[] names = new String[]{"UserID", "NoPwdOnOff","PayPass","APPID", "Version", "Channel", "Token", "TimeStamp"};
            List<String> values = new ArrayList<>();
            values.add("" + Util.getUserId());
            values.add("0");
            values.add("");
            values.add(Constants.APPID);
            values.add(Util.getVersionName(NoPsActivity.this));
            values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
            values.add(Util.getUserToken());
            values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            GetSetting(names,values);
            return;
        }
        // "0" from Util.getHavePayPass means no pay password has been set. The dialog's confirm
        // with type 1018 opens SetPayPsActivity instead of asking for one.
        if (Util.getHavePayPass().equals("0")) {
            //没有设置支付密码
            new MyDialogHint().create(1,1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int type, Object o) {
                    if (type == 1018) {
                        //跳转到密码界面
                        startActivity(new Intent(NoPsActivity.this, SetPayPsActivity.class));
                    }
                }

                @Override
                public void dialogCancel(int type, Object o) {

                }
            }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return;
        }

        // The entered password reaches startrqe only through the dialog's confirm callback, and
        // cancelling sends nothing.
        new MyDialogHint().create(2,1089, "请输入支付密码", "", "支付密码不能为空",129, true, true, 0).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
            @Override
            public void dialogconfirm(int type, String s) {
               startrqe(s);
            }

            @Override
            public void dialogCancel(int type, String s) {

            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());

    }
    /**
     * Posts the full setting with NoPwdOnOff "1" and the entered password. Values must stay in the
     * same order as names. PostJsonHttp2 recognises this request by its 12 keys, so adding or
     * removing a key here would turn the success path from finishing into reloading.
     */
    private void startrqe(String s){
        String[] names = new String[]{"UserID", "NoPwdOnOff", "NoPwdBal", "NoPwdCount","NoPwdTicketOnOff","NoPwdInsurancePrice","PayPass", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("1");
        values.add("" + noPwdBal);
        values.add("" + noPwdTodayCount);
        values.add(""+NoPwdTicketOnOff);
        values.add(""+qbint);
        values.add("" +s);
        values.add(Constants.APPID);
        values.add(Util.getVersionName(NoPsActivity.this));
        values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        values.add(Util.getUserToken());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetSetting(names,values);
    }


    /**
     * Reads the current setting and shows the loading dialog first. The response is handled by
     * PostJsonHttp.
     */
    private void GetSetting() {
        Util.showDialog(getSupportFragmentManager());

        String[] names = new String[]{"UserID", "Entrance", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("0");
        values.add(Constants.APPID);
        values.add(Util.getVersionName(this));
        values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        values.add(Util.getUserToken());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // This no-argument overload reads the setting, while the overload taking names and values
        // writes to user/Setting.
        PostJsonHttp("user/GetSetting", names, values);
    }

    /**
     * 获取免密设置
     */
    public void PostJsonHttp(String url, String[] keyName, List<String> values) {
        // bindUntilEvent(DESTROY) drops the response once the activity is destroyed. The request
        // runs on the io scheduler, and the callbacks run on the main thread, so they can touch
        // views.
        Observable.getInstance().PostJsonHttp(url, keyName, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (s != null) {
                    if (!TextUtils.isEmpty(s)) {
                        // The loading dialog is dismissed only for a non-empty body. A null or
                        // empty response leaves it showing.
                        Util.dismissLoading();
                        OrderGetSettingModel models = GsonTools.changeGsonToBean(s, OrderGetSettingModel.class);
                        // Only the first setting in the list is used. An empty list becomes a
                        // blank ResultDTO, so later code can read it without a null check.
                        if (models.getReturnCode() == 1 && models.getResult() != null) {
                            if (models.getResult().size()>0){
                                resultDTO = models.getResult().get(0);
                            }else {
                                resultDTO = new OrderGetSettingModel.ResultDTO();
                            }
                            initviewdata();
                        } else {
                            ToastUtils.showLong("请求错误");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                ToastUtils.showLong("请求错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Null until the first successful load, and replaced on every reload. The click handlers and
     * the result callback rely on it being set.
     */
    OrderGetSettingModel.ResultDTO resultDTO;

    /**
     * With the feature on, the server's values are shown, and qbint and the ticket flag are synced
     * from it. With it off, the text shows defaults, the fields are reset to 100, 2 and 1, and
     * only this branch makes the insurance and ticket rows visible. Either way the insurance price
     * request follows, so it runs after every reload.
     */
    private void initviewdata(){
        if (resultDTO.getNoPwdOnOff() == 1){
            tv_confirm.setText("关闭免密接单");
            text_c1.setText("已开通爬坑免密接单");
            text_c2.setText("单笔订单保证金总额为"+resultDTO.getNoPwdBal()+"元以内无需验证支付密码，支付更省心、抢单更快捷");
            text_c3.setText("单笔订单保证金总额"+resultDTO.getNoPwdBal());
            text_c4.setText("每日"+ resultDTO.getNoPwdCount() + "次");

            qbint = resultDTO.getNoPwdInsurancePrice();
            NoPwdTicketOnOff  = resultDTO.getNoPwdTicketOnOff();
            if (NoPwdTicketOnOff == 1){
                img_check.setImageResource(R.mipmap.icon_gou_blue);
            }else {
                img_check.setImageResource(R.mipmap.icon_gou_gray);
            }

        }else {
            tv_confirm.setText("同意协议并开通免密接单");
            text_c1.setText("爬坑免密接单");
            text_c2.setText("单笔订单保证金总额为100元以内无需验证支付密码，支付更省心、抢单更快捷");
            text_c3.setText("单笔订单保证金总额默认100最高500");
            text_c4.setText("默认每日2次最高5次" );
            noPwdBal = 100;
            noPwdTodayCount = 2;
            NoPwdTicketOnOff  = 1;
            img_check.setImageResource(R.mipmap.icon_gou_blue);
            rl_insurance.setVisibility(View.VISIBLE);
            textlc1.setVisibility(View.VISIBLE);
            linea_l3.setVisibility(View.VISIBLE);
        }
        InsurancePriceSetting();
    }

    /**
     * Writes settings through user/Setting. Single-field callers pass seven keys, the turn-off
     * path eight and startrqe twelve.
     */
    private void GetSetting(String[] keyName, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        PostJsonHttp2("user/Setting", keyName, values);
    }

    public void PostJsonHttp2(String url, String[] keyName, List<String> values) {
        Observable.getInstance().PostJsonHttp(url, keyName, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The dialog is dismissed before parsing, so it closes on every response,
                // including an empty one.
                Util.dismissLoading();
                if (s != null) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("ReturnCode") == 1){
                                // A 12-key request, which only startrqe builds, means the feature
                                // was just enabled, so the screen closes. Any other successful
                                // write reloads through GetSetting so the labels reflect the
                                // server.
                                if (keyName.length == 12){
                                    ToastUtils.showLong("开启免密支付成功!");
                                    finish();
                                }else {
                                    GetSetting();
                                }
                            }else {
                                // On failure the server's Message is shown, and no local field is
                                // changed.
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON, or that lacks ReturnCode, ends here with a
                        // save-failed toast.
                        ToastUtils.showLong("保存失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                ToastUtils.showLong("请求错误");
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Assigned in initView. It is launched only from the linea_l1 and linea_l2 clicks.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    private void LifeInsurancePriceNew2() {
        String[] keyName2 = new String[]{"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> values2 = new ArrayList<>();
        values2.add("" + Util.getUserId());
        values2.add("0");
        values2.add("107");
        values2.add("0");
        values2.add("0");
        values2.add("0");
        values2.add("" + Util.getVersionName(MyApplication.getContext()));
        values2.add("" + Constants.OS);
        values2.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp3("revision/LifeInsurancePriceNew2", keyName2, values2);
    }

    /**
     * Requests the insurance price range. It runs after every initviewdata, and its response is
     * handled by PostJsonHttp3.
     */
    private void InsurancePriceSetting() {
        String[] keyName2 = new String[]{"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> values2 = new ArrayList<>();
        values2.add("" + Util.getUserId());
        values2.add(Constants.APPID);
        values2.add(Util.getVersionName(MyApplication.getContext()));
        values2.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        values2.add(Util.getUserToken());
        values2.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp3("user/InsurancePriceSetting", keyName2, values2);
    }

    /**
     * 获取保险价格
     */
    public void PostJsonHttp3(String url, String[] keyName, List<String> values) {
        // Only ReturnCode 1 changes anything. Other codes are ignored without a message, and any
        // exception, including one thrown inside resultInsurancePrice, is caught and only logged.
        Observable.getInstance().PostJsonHttp(url, keyName, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtil.e("result:" + s);
                Util.dismissLoading();
                if (s != null) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean3 bean = GsonTools.changeGsonToBean(s, BasicsBean3.class);
                            if (bean.getReturnCode() == 1) {
                                resultInsurancePrice(bean);
                            }
                        }
                    } catch (Exception e) {
                        Util.dismissLoading();
                        e.printStackTrace();

                    }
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
     * Result is taken as the lower price and Result1 as the upper one. The list always has two
     * entries, and the State position picks which one is shown as chosen.
     */
    private void resultInsurancePrice(BasicsBean3 bean) {
        List<InsurancePriceBean.ResultDTO> lists = new ArrayList<>();
        InsurancePriceBean.ResultDTO dto = new InsurancePriceBean.ResultDTO();
        dto.setHint("(最高陪20倍)");
        minPrice = bean.getResult();
        maxPrice = bean.getResult1();
        State<Integer> state = new State<>();
        // With the feature on, the stored price selects an entry. For example, Result "5" and
        // qbint 5 select position 1, qbint 0 selects position 0, and any other value leaves the
        // position unset.
        if (resultDTO.getNoPwdOnOff() == 1) {
            if (Objects.equals(bean.getResult(), qbint + "")) {
                state.setPos(1);
            } else if (qbint == 0) {
                state.setPos(0);
            }
        } else {
            // With the feature off, the price defaults to the parsed Result and option 1 is
            // preselected. A non-numeric Result throws here and is caught by PostJsonHttp3's
            // handler.
            qbint = Integer.parseInt(bean.getResult());
            state.setPos(1);
        }
        InsurancePriceBean.ResultDTO dto1 = new InsurancePriceBean.ResultDTO();
        dto1.setHint("");
        lists.add(dto1);
        lists.add(dto);
        insAdapter.setLists(lists, state);
        // A preselected option 1 opens the explanation popup automatically.
        if (state.getPos() == 1) {
            showQuetionPop();
        }
        // A new listener replaces the old one on every price response, so clicks always use the
        // latest bean and state.
        insAdapter.setClick(new NoPsInsuranceAdapter.MyClickListener<String>() {
            @Override
            public void onClick(String s, int pos, int isBuy) {
                if (resultDTO == null){
                    return;
                }
                // isBuy 1 or -1 shows the popup, and -1 stops there, so only 1 and other values
                // reach the save logic below.
                if (isBuy == 1 || isBuy == -1) {
                    showQuetionPop();
                    if (isBuy == -1){
                        return;
                    }
                }
                // With the feature on, the click is posted at once: Result is sent when isBuy is
                // 1, otherwise "0", and the reload refreshes the list.
                if (resultDTO.getNoPwdOnOff() == 1){
                    String[] names = new String[]{"UserID", "NoPwdInsurancePrice","APPID", "Version", "Channel", "Token", "TimeStamp"};
                    List<String> values = new ArrayList<>();
                    values.add("" + Util.getUserId());
                    values.add(isBuy == 1?bean.getResult():"0" );
                    values.add(Constants.APPID);
                    values.add(Util.getVersionName(NoPsActivity.this));
                    values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
                    values.add(Util.getUserToken());
                    values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
                    GetSetting(names,values);
                }else {
                    // With the feature off, the choice is kept locally and the adapter is redrawn.
                    // startrqe sends qbint later: the offered price for 买 (isBuy 1), else 0.
                    qbint = isBuy == 1 ? Integer.parseInt(bean.getResult()) : 0;
                    state.setPos(isBuy);
                    insAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
