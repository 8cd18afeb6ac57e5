/*
 * Runs the screen that publishes a special-price order, from loading the price record to paying
 * and sharing. oncreatview requests the record by specialId, and every response comes back through
 * complete(), which picks a handler by its action string. handleSpecialPriceById fills the shared
 * fields (spcPriceSetModel, GameID, specPrice) and loads the game-info fragment. The release
 * button validates the form, then fetches the balance, and handleUserInfoList opens either a
 * mixed-payment dialog (third-party recharge, confirmed in onResume through nonceStr) or a
 * password dialog. Channel 0 records go through addTgOrder and every other channel through
 * addOrder; a successful ordinary order can lead on to the share flow.
 */
package com.ixdador.platform.activity.release;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.SpecialPriceSetEntity;
import com.ixdador.platform.activity.release.fragment.InsureSpecialFragment;
import com.ixdador.platform.activity.release.fragment.SpecialGameInforFr;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.release.presenters.SpaceFilter;
import com.ixdador.platform.activity.release.presenters.SpecialGamePresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.PracticeResultEt;
import com.ixdador.platform.activity.release.releasepopup.SpecialTaskEditPop;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.trusteeship.entity.TGCalFeeBean;
import com.ixdador.platform.activity.trusteeship.entity.TGOrderAddBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CacheUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.PwdCheckUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.ixdador.platform.view.newdialog.presenters.QuickPaymentPresenters;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//专项代练发布
@ContentView(R.layout.ac_special_release)
public class SpecialReleaseActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {
    @ViewInject(R.id.img_gameicon)
    ImageView img_gameicon;
    @ViewInject(R.id.img_tuoguan_tag)
    ImageView img_tuoguan_tag;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_sender_moblie)
    EditText et_sender_moblie;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.ll_qrcode_info)
    LinearLayout ll_qrcode_info;
    @ViewInject(R.id.ll_account_info)
    LinearLayout ll_account_info;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.txt_special_price)
    TextView txt_special_price;
    @ViewInject(R.id.txt_taske_limit)
    TextView txt_taske_limit;
    @ViewInject(R.id.txt_security_price)
    TextView txt_security_price;
    @ViewInject(R.id.txt_efficiency_price)
    TextView txt_efficiency_price;
    @ViewInject(R.id.txt_special_task_hint)
    TextView txt_special_task_hint;
    @ViewInject(R.id.txt_total_price)
    TextView txt_total_price;
    @ViewInject(R.id.txt_task_title)
    TextView txt_task_title;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.txt_nei_value)
    TextView txt_nei_value;
    @ViewInject(R.id.fr_spc_info)
    FrameLayout fr_spc_info;
    @ViewInject(R.id.fr_insurance)
    FrameLayout fr_insurance;
    @ViewInject(R.id.txt_price_hint)
    TextView txt_price_hint;
    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.rl_nei_click)
    RelativeLayout rl_nei_click;
    @ViewInject(R.id.ll_bond)
    LinearLayout ll_bond;
    @ViewInject(R.id.ll_sender_moblie)
    LinearLayout ll_sender_moblie;

    @ViewInject(R.id.et_ms_1)
    public EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    public EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    public EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    public EditText et_ms_4;
    private SpecialGamePresenters presenters;
    private int GameID;
    private SpecialGameInforFr inforFr;
    private InsureSpecialFragment insureFragment;

    /**
     * Record id taken from the launching intent's "id" extra; it is 0 when the extra is missing
     * and is sent unchanged to http_SpecialPriceById.
     */
    public int specialId;
    /**
     * Comma-joined member user IDs built by chooseRusult. An empty value makes addOrder send
     * "PUBLIC" as the escrow argument, and a non-empty one sends an empty string with these IDs.
     */
    public String Members = "";

    /**
     * First record of the SpecialPriceById response. It stays null until that response arrives,
     * and addOrder, addTgOrder, TGCalFee and showQuickDialog all dereference it.
     */
    public SpecialPriceSetEntity.ResultDTO spcPriceSetModel;
    /**
     * Recomputed by upTotalPrice as specPrice + Tgfee; the insurance amount is not part of it.
     */
    public int specialTotalPrice = 0;
    /**
     * Insurance amount parsed from insureFragment.Insurance in upTotalPrice; it is 0 whenever no
     * insurance fragment exists.
     */
    public int bxPrice = 0;
    public String bxHint = "";
    /**
     * Record price cut to an int, so 99.9 becomes 99.
     */
    public int specPrice = 0;

    /**
     * Chooses which input group is read: 1 uses the role-name and user-mobile fields, 2 uses the
     * account, password, name and verification-mobile fields.
     */
    private int acType = 1;//1 扫码；2 账号
    /**
     * Serial number of the order just published, which the server returns in the "Err" field of a
     * successful LevelOrderAdd response.
     */
    private String shareSerialNo = "";
    private OrderDeatilsBean orderDeatilsBean;//详情
    private ShareOrderBean shareOrderBean;
    /**
     * Share option position saved by chooseClickListener so that dialogListener can later tell the
     * two messaging targets apart.
     */
    private int shareCheck;
    /**
     * Built on a successful ordinary release and posted under "ReleaseSuccess" by closeAc.
     */
    private RSucIntentBean rSucIntentBean;
    /**
     * Escrow service fee from the TGCalFee response; it stays 0 for records whose channel is not
     * 0.
     */
    private int Tgfee = 0;
    /**
     * Fee text shown in txt_price_hint. It starts as "免服务费" for channel 0 and is replaced once the
     * fee response arrives.
     */
    public String tgCalFeeHint = "";

    private PayDialogManage payDialogManage;

    private String alipay = "alipay";
    private String weixin = "wxpay";
    /**
     * Overwritten by otherRecharge before each payment request, so handleGetPayInfoResult branches
     * on the method that was actually requested.
     */
    private String payType = alipay;

    /**
     * Set by otherRecharge and cleared once the payment check succeeds. While it is non-empty,
     * onResume repeats the check, and the value is also passed into both order-add calls.
     */
    private String nonceStr = "";

    private QuickPaymentPresenters quickPaymentPresenters;
    /**
     * Kept from the mixed-payment dialog so that handleOneScoreCheckPayResult can reuse its
     * getResult() value as the payment password after the recharge is confirmed.
     */
    private PayDgResultEntity quickPayDialogResultBean;

    /**
     * Recharge amount from the mixed-payment dialog, later passed to the applet payment call.
     */
    private double rechargePrice = 0;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // Registration lets chooseRusult receive "chooseint_result" events.
        EventBus.getDefault().register(this);
        specialId = getIntent().getIntExtra("id", 0);
        // Both presenters share the base activity's compositeDisposable, so their requests are
        // tied to that container.
        presenters = new SpecialGamePresenters().setCompositeDisposable(compositeDisposable);

        payDialogManage = new PayDialogManage();
        quickPaymentPresenters = new QuickPaymentPresenters().setCompositeDisposable(compositeDisposable);

        //查询特价发布单个基础数据信息
        presenters.http_SpecialPriceById(specialId, this);

        // Password and racing-name fields get input filters here, before any text can be typed.
        new PwdCheckUtil().edInputSetFilters(et_password);
        et_racing_name.setFilters(new InputFilter[]{new SpaceFilter()});
    }

    //账号角色信息扫码或账号信息显示切换
    private void changeAccountInforType(int index) {
        // index 1 shows the QR-code panel and index 2 the account panel; any other value hides
        // both panels and their underlines. For index 2, line2 is visible, ll_account_info is
        // visible, ll_qrcode_info is gone, and the account title is bold at 30 mm while the QR
        // title is normal at 28 mm.
        acType = index;
        line1.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
        ll_account_info.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_info.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTypeface(null, index == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, index == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, index == 1 ? 30.0F : 28.0F);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, index == 2 ? 30.0F : 28.0F);
    }

    //更新总价展示
    public void upTotalPrice() {
        // bxPrice is reset first so that a missing insurance fragment leaves it at 0.
        bxPrice = 0;
        String jf_bxHint = "";
        if (insureFragment != null) {
            // parseInt throws on a non-integer Insurance string. In the calls shown here, that
            // exception is caught by complete().
            bxPrice = Integer.parseInt(insureFragment.Insurance);
            if (bxPrice != 0) {
                // The insurer label depends on isInsRm and is followed by the amount; the same
                // bxHint is reused by handleUserInfoList in the payment text.
                bxHint = (insureFragment.isInsRm ? "中国人民保险" : "中国人寿财险") + bxPrice + "元";
                jf_bxHint = "，含" + bxHint;
            } else {
                bxHint = "";
            }
        } else {
            bxHint = "";
        }

        // Insurance appears only in the hint, not in the total. For example, specPrice 100, Tgfee
        // 5 and bxPrice 3 display 105, with the hint "服务费5元，含…3元".
        specialTotalPrice = specPrice + Tgfee;
        txt_total_price.setText(specialTotalPrice + "");
        txt_price_hint.setText(tgCalFeeHint + jf_bxHint);
    }

    //加载游戏信息布局
    public void addGameInfoFr() {
        // The fragment instance is reused across calls, and each call gives it fresh arguments and
        // replaces fr_spc_info's contents.
        if (inforFr == null) {
            inforFr = new SpecialGameInforFr();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", spcPriceSetModel);
        inforFr.setArguments(bundle);
        FragmentManager fragmentManager = getAppFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fr_spc_info, inforFr);
        fragmentTransaction.commit();
        fr_spc_info.setVisibility(View.VISIBLE);
    }

    //加载保险
    public void addInsuranceFr() {
        // Precondition: addGameInfoFr must already have run and inforFr.specInfoModel must be set,
        // because the zone id is read from it.
        if (insureFragment == null) {
            insureFragment = new InsureSpecialFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", spcPriceSetModel);
        bundle.putSerializable("zoneId", inforFr.specInfoModel.getZoneServerID());
        insureFragment.setArguments(bundle);
        FragmentManager fragmentManager = getAppFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fr_insurance, insureFragment);
        fragmentTransaction.commit();
        fr_insurance.setVisibility(View.VISIBLE);
    }

    //安保，效保输入框弹框
    private void showEditPop(String title, String hint, String value, int max, int min) {
        // max and min limit what the pop-up accepts. The callback picks the target view by
        // comparing the title with the exact strings mclick passes, so changing a title string
        // here also means changing it in the callback.
        new SpecialTaskEditPop()
                .setHead(title)
                .setHint(hint)
                .setInputMax(max)
                .setInputMin(min)
                .setValue(value)
                .setKeyboardOnClick((SpecialTaskEditPop.MyKeyboardClickListener<String>) replyBean -> {
                    if (Objects.equals("安全保证金", title)) {
                        txt_security_price.setText(replyBean);
                    } else if (Objects.equals("效率保证金", title)) {
                        txt_efficiency_price.setText(replyBean);
                    }
                }).show(getAppFragmentManager(), "showEditpop");


    }

    //不足时 第三方支付
    private void otherRecharge(String orderType, String tutionNumber) {
        // A loading dialog is shown before the request. For a payType other than the two known
        // values, no request is sent and that dialog stays up.
        Util.showDialog(getSupportFragmentManager());
        payType = orderType;
        // The fresh nonce links this recharge to the later OneScoreCheckPay request issued from
        // onResume.
        nonceStr = Util.getInstance().getNonceStr();
        if (Objects.equals(payType, weixin)) {
            quickPaymentPresenters.H5PayInfo(SpecialReleaseActivity.this, payType, tutionNumber, nonceStr);
        } else if (Objects.equals(payType, alipay)) {
            quickPaymentPresenters.GetPayInfo(SpecialReleaseActivity.this, payType, tutionNumber, nonceStr);
        }
    }

    //快捷支付弹框
    private void showQuickDialog(UserInfoListBean tgBalance) {
        // Spendable balance is the total minus the frozen part; a total of 80 with 30 frozen gives
        // 50.
        float amount = tgBalance.getSumBal() - tgBalance.getFreezeBal();
        payDialogManage.showSpecialReleaseMixPayDialog(
                getAppFragmentManager(), "发布订单",
                "" + spcPriceSetModel.getLevelType(),
                specPrice, amount, bxPrice, Tgfee,
                (resultEntity, type) -> {
                    // type 1 is the confirm action. It stores the dialog result and the recharge
                    // amount, then starts the third-party payment for the full recharge sum.
                    if (type == 1) {
                        quickPayDialogResultBean = resultEntity;
                        rechargePrice = resultEntity.getAllRecharge();
                        otherRecharge(resultEntity.getPayType(), resultEntity.getAllRecharge() + "");
                    }
                });
    }

    //没有设置支付密码弹框
    private void showPayPsSetDialog() {
        // Confirming opens SetPayPsActivity. Nothing on this screen is retried afterwards, so the
        // user must press release again.
        ConfirmationDialog.build()
                .setContent("您还没有设置支付密码，请先设置支付密码后再进行操作!")
                .setCancel("取消")
                .setConfirm("去设置")
                .addConfirmClick((resultEntity, type) -> startActivity(new Intent(SpecialReleaseActivity.this, SetPayPsActivity.class)))
                .show(getAppFragmentManager(), "");
    }

    //当支付密码不对时弹框
    private void showPayErrDialog() {
        // Cancel ("重新输入") fetches the account again, which goes back through handleUserInfoList
        // and reopens the payment dialog.
        ConfirmationDialog.build()
                .setTitle("支付密码不正确")
                .setContent("")
                .setCancel("重新输入")
                .setConfirm("忘记密码")
                .addConfirmClick((resultEntity, type) -> startActivity(new Intent(SpecialReleaseActivity.this, ForgetPayPsActivity.class)))
                .addCancelClick((resultEntity, type) -> presenters.http_GetUserInfoList(SpecialReleaseActivity.this))
                .show(getAppFragmentManager(), "");
    }

    //发布成功提示弹框
    private void showReleaseSucDialog() {
        String warnMsg = "";
        // An extra warning line is appended for GameID 107 only.
        if (GameID == 107) {
            warnMsg = "\n请务必设置游戏内二级密码，以保障账号安全";
        }

        ConfirmationDialog.build()
                .setTitle("发布成功")
                .setConfirm("分享")
                .setCancel("确认")
                .setContent("发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n分享订单会加快接手速度哦！" + warnMsg)
                .addCancelClick(new MyClickListener<DialogResultEntity>() {
                    @Override
                    public void onClick(DialogResultEntity resultEntity, int type) {
                        // Cancel logs the event and opens the order manager with share=1 and the
                        // new serial number, then posts the success bean and finishes.
                        presenters.InsertAppInformationLog();
                        startActivity(new Intent(SpecialReleaseActivity.this, OrderManagerActivity.class)
                                .putExtra("share", 1).putExtra("shareSerialNo", shareSerialNo));
                        closeAc();
                    }
                })
                .addConfirmClick((resultEntity, type) -> {
                    // Confirm starts the share chain: LevelOrderDetail, then ShareOrder, and then
                    // the ShareDialog opened in handleShareResult.
                    presenters.InsertAppInformationLog();
                    presenters.http_LevelOrderDetail(SpecialReleaseActivity.this, shareSerialNo, 2);
                })
                .show(getAppFragmentManager(), "");

    }

    private void closeAc() {
        // The bean is posted before finish() so that subscribers to "ReleaseSuccess" receive it.
        // It is null if no ordinary release has succeeded.
        EventBus.getDefault().post(rSucIntentBean, "ReleaseSuccess");
        finish();
    }

    @Event(value = {R.id.txt_special_release, R.id.ll_qrcode, R.id.ll_account, R.id.ll_left,
            R.id.ll_ensure1, R.id.ll_ensure2, R.id.txt_efficiency_price, R.id.txt_security_price, R.id.rl_nei_click}, type = View.OnClickListener.class)
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_nei_click:
                //选择内部代练
                toInternalPractice();
                break;
            case R.id.ll_ensure1:
                ConfirmationDialog.build()
                        .setTitle("什么是安全保证金")
                        .setConfirm("确认")
                        .setCancel("")
                        .setContent(getResources().getString(R.string.s_ensure1_hint))
                        .show(getAppFragmentManager(), "");
                break;
            case R.id.ll_ensure2:
                ConfirmationDialog.build()
                        .setTitle("什么是效率保证金")
                        .setConfirm("确认")
                        .setCancel("")
                        .setContent(getResources().getString(R.string.s_ensure2_hint))
                        .show(getAppFragmentManager(), "");
                break;
            case R.id.txt_efficiency_price:
                showEditPop("效率保证金", "请输入效率保证金", txt_efficiency_price.getText().toString(), 99999, 0);
                break;
            case R.id.txt_security_price:
                showEditPop("安全保证金", "请输入安全保证金", txt_security_price.getText().toString(), 99999, 0);
                break;
            // Release validates locally first; if that passes, a fresh balance query is sent, and
            // its response decides which payment dialog opens.
            case R.id.txt_special_release:
                //专项发布单
                if (detectionEmpty()) {
                    UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter17);
                    presenters.http_GetUserInfoList(this);
                }
                break;
            case R.id.ll_qrcode:
                changeAccountInforType(1);
                break;
            case R.id.ll_account:
                changeAccountInforType(2);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * game-info fragment must pass first, then the account fields chosen by acType, the
     * game-specific fields, the login mobile and the two deposits.
     */
    private boolean detectionEmpty() {
        if (inforFr.detectionEmpty(true)) {
            if (acType == 1) {
                // Objects.equals against "" only rejects fully empty text, so input made only of
                // spaces passes.
                if (Objects.equals("", et_sprring_name.getText().toString())) {
                    ToastUtils.showShort("请输入您的游戏角色名");
                    return false;
                }
            } else {
                if (Objects.equals("", et_account_number.getText().toString())) {
                    ToastUtils.showShort("请输入您的游戏账号");
                    return false;
                }
                if (Objects.equals("", et_password.getText().toString())) {
                    ToastUtils.showShort("请输入您的游戏密码");
                    return false;
                }
                if (Objects.equals("", et_name.getText().toString())) {
                    ToastUtils.showShort("请输入您的游戏角色名");
                    return false;
                }
            }
            // The racing-name and the four et_ms fields are required only for GameIDs 136 and 101,
            // the same games whose rows handleSpecialPriceById makes visible.
            if (GameID == 136 && TextUtils.isEmpty(et_racing_name.getText())) {
                ToastUtils.showShort("请输入您拥有的赛车车名");
                return false;
            }
            if (GameID == 101) {
                if (TextUtils.isEmpty(et_ms_1.getText())) {
                    ToastUtils.showShort("请填写分账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_2.getText())) {
                    ToastUtils.showShort("请填写阵营");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_3.getText())) {
                    ToastUtils.showShort("请填写种族和性别");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_4.getText())) {
                    ToastUtils.showShort("请填写职业和天赋");
                    return false;
                }
            }

            if (acType == 1) {
                if (Objects.equals("", et_user_mobile.getText().toString())) {
                    ToastUtils.showShort("请输入您的登录验证手机");
                    return false;
                }
            } else {
                if (Objects.equals("", et_verification_moblie.getText().toString())) {
                    ToastUtils.showShort("请输入您的登录验证手机");
                    return false;
                }
            }

            // Both deposit texts were filled from the record in handleSpecialPriceById, so these
            // fail only when the user has cleared them.
            if (Objects.equals("", txt_security_price.getText().toString())) {
                ToastUtils.showShort("请输入安全保证金");
                return false;
            }
            if (Objects.equals("", txt_efficiency_price.getText().toString())) {
                ToastUtils.showShort("请输入效率保证金");
                return false;
            }
            return true;
        }

        return false;
    }

    //非托管通道发布
    private void addOrder(String quickPayPwd) {
        // The Members != null test is there because the Members field is public and can be set to
        // null, while TextUtils.isEmpty also returns true for null.
        String escrowNeeded = (Members != null && !TextUtils.isEmpty(Members)) ? "" : "PUBLIC";// 未选内部代练时公开发布
        String mobile;
        if (acType == 1) {
            mobile = et_user_mobile.getText().toString();
        } else {
            mobile = et_verification_moblie.getText().toString();
        }
        String senderPhone = et_sender_moblie.getText().toString();

        // The presenter builds the account string from the views chosen by acType.
        String actor = presenters.getActor(this, acType, et_sprring_name, et_name, et_account_number, et_password);//账号信息
        String title = presenters.getReleaseTitle(spcPriceSetModel, inforFr);
        // For GameID 136 the trimmed racing name is appended to the title after a space.
        if (GameID == 136) {
            title += " " + et_racing_name.getText().toString().trim();
        }
        // Arguments are positional, so their order must match LevelOrderAdd's parameter list. The
        // total sent is specPrice + Tgfee, the insurance values come from insureFragment (which
        // must exist), and the nonce is non-empty only after a third-party recharge.
        presenters.LevelOrderAdd(this, inforFr.specInfoModel.getZoneServerID(), title, specialTotalPrice + "", spcPriceSetModel.getTimeLimit() + "", txt_security_price.getText().toString(),
                txt_efficiency_price.getText().toString(), mobile, quickPayPwd, senderPhone, Util.getUserQQ(), "0", "0",
                "", "", "", escrowNeeded, actor, "", 0, Members, "0",
                "", "0", spcPriceSetModel.getLevelType() + "", 0,
                "", insureFragment.Insurance, insureFragment.MaxClaimAmount, "", "", "", "", "", "", "0", "0", nonceStr, 0, "", "", 0, 0, "0", spcPriceSetModel.getId() + "");
    }

    private void addTgOrder(String quickPayPwd) {
        //托管发布

        String mobile;
        if (acType == 1) {
            mobile = et_user_mobile.getText().toString();
        } else {
            mobile = et_verification_moblie.getText().toString();
        }
        // Unlike addOrder, the input views themselves are passed, and the presenter reads the
        // account data from them. The response returns under "escrowBilling/TGOrderAddByAppVer".
        String title = presenters.getReleaseTitle(spcPriceSetModel, inforFr);
        presenters.TGOrderAdd(this, SpecialReleaseActivity.this, quickPayPwd,
                acType, et_sprring_name, et_name, et_account_number, et_password,
                inforFr.specInfoModel.getZoneServerID(), title, specialTotalPrice + "",
                Tgfee + "", spcPriceSetModel.getTimeLimit() + "", mobile, spcPriceSetModel.getLevelType() + "", insureFragment.Insurance, insureFragment.MaxClaimAmount, spcPriceSetModel.getId() + "", nonceStr);
    }


    //托管服务费获取
    public void TGCalFee() {
        // A fee is requested only for channel 0; other channels keep Tgfee at 0.
        if (spcPriceSetModel.getChannel() == 0) {
            String paramsContent = "";
            // For level type 12 in GameIDs 314, 239 or 138, the title is built without running the
            // fragment's check; in every other case, detectionEmpty(false) must pass first.
            if (spcPriceSetModel.getLevelType() == 12 && (GameID == 314 || GameID == 239 || GameID == 138)) {
                paramsContent = presenters.getReleaseTitle(spcPriceSetModel, inforFr);

            } else {
                if (inforFr.detectionEmpty(false)) {
                    paramsContent = presenters.getReleaseTitle(spcPriceSetModel, inforFr);
                }
            }
            //判空
            if (TextUtils.isEmpty(paramsContent) || TextUtils.isEmpty(inforFr.specInfoModel.getZoneServerID())) {
                return;
            }
            // The response is handled by handleTgCalFeeResult, which updates Tgfee and refreshes
            // the total.
            presenters.http_TGCalFee(this, inforFr.specInfoModel.getZoneServerID(), paramsContent, spcPriceSetModel.getPrice() + "", spcPriceSetModel.getId() + "");
        }


    }

    //选择内部代练入口
    private void toInternalPractice() {
        //去选择自己的内部代练
        Intent intent = new Intent();
        intent.setClass(this, InternalPracticeActivity.class);
        // The current choice is passed back so the picker can preselect it; for example, Members
        // "12,34" becomes the list [12, 34], and a single id becomes a one-item list.
        if (!TextUtils.isEmpty(Members) && Members != null) {
            ArrayList<String> list = new ArrayList<String>();
            if (Members.contains(",")) {
                for (String str : Members.split(",")) {
                    list.add(str);
                }
            } else {
                list.add(Members);
            }
            intent.putExtra("chooseinternallist", list);
        }
        intent.putExtra("gameid", GameID + "");
        // Request code 18. chooseRusult rebuilds Members from the events tagged
        // "chooseint_result".
        startActivityForResult(intent, 18);
    }


    //-----------------------------------------------------------------
    //-------------------------网络监听----------------------------------
    //-----------------------------------------------------------------

    //分享订单
    private void handleShareResult(ObsResultBean bean) throws JSONException {
        JSONObject json = new JSONObject(bean.getResult());
        // Only ReturnCode "1" with a non-empty Result array goes on, and the first array element
        // is parsed as the share data.
        if (!json.isNull("ReturnCode") && json.getString("ReturnCode").equals("1")) {
            if (json.getJSONArray("Result").length() > 0) {

                RelsDatasUtils relsDatasUtils = new RelsDatasUtils(SpecialReleaseActivity.this);
                shareOrderBean = GsonTools.changeGsonToBean(json.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);

                // Device types containing "OPPO_ABANDON" in either case skip the share dialog: the
                // share text is copied to the clipboard and the screen closes.
                if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
                    Util.setClipboard(SpecialReleaseActivity.this, relsDatasUtils.getShareOrderContent(orderDeatilsBean, shareOrderBean, specialTotalPrice + ""));
                    ToastUtils.showShort("复制到粘贴板成功");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    closeAc();
                } else {
                    // Share status 0 opens the dialog in mode 2, and any other status opens it in
                    // mode 1.
                    ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                            .setmChooseListener(chooseClickListener)
                            .show(getSupportFragmentManager(), ShareDialog.class.getName());
                }

            }
        }
    }

    public ShareDialog.ChooseClickListener chooseClickListener = position -> {
        // Position 0 leads to the login screen when the user id is 0, otherwise to the
        // authentication screen. Positions 0 and 3 both close this screen afterwards.
        if (position == 0) {
            //跳转到认证页面
            if (Util.getUserId() == 0) {
                startActivity(new Intent(SpecialReleaseActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(SpecialReleaseActivity.this, AuthenticationActivity.class)
                        .putExtra("Status", "12").putExtra("channel", 5).putExtra("GameID", GameID));
            }
            closeAc();
        } else if (position == 3) {
            if (orderDeatilsBean != null) {
                startActivity(new Intent(SpecialReleaseActivity.this, PhotoGenerateActivity.class)
                        .putExtra("type", 1)
                        .putExtra("IsPublish", 1)
                        .putExtra("bean", orderDeatilsBean));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
            }
            closeAc();
        } else {
            // Status 1 reports the share click before any share action runs.
            if (shareOrderBean.getStatus() == 1) {
                presenters.http_ShareOrderClick(this);
            }
            // The position is saved for dialogListener, which runs after the detail dialog is
            // confirmed.
            shareCheck = position;
            RelsDatasUtils relsDatasUtils = new RelsDatasUtils(SpecialReleaseActivity.this);
            String content = relsDatasUtils.getShareOrderContent(orderDeatilsBean, shareOrderBean, specialTotalPrice + "");
            if (position == 4) {
                //复制
                Util.setClipboard(SpecialReleaseActivity.this, content);
                ToastUtils.showShort("复制到粘贴板成功");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                closeAc();
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                // Position 1 opens the detail dialog in mode 2 and every other remaining position
                // in mode 3; the confirm action goes to dialogListener.
                new OrderDetailDialog().build(content, position == 1 ? 2 : 3)
                        .setOnclickListener(SpecialReleaseActivity.this.dialogListener)
                        .show(getSupportFragmentManager(), "");
            }
        }
    };
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            // Content is copied first so that it is on the clipboard whichever app is then opened;
            // the screen closes in every branch.
            Util.setClipboard(SpecialReleaseActivity.this, content);
            // shareCheck 1 checks the availability helper and opens the launcher activity of the
            // package named in the call; any other value starts the app whose package is passed to
            // startQQ.
            if (shareCheck == 1) {
                //跳转vx
                if (Util.isWeixinAvilible(SpecialReleaseActivity.this)) {
                    Util.openExternalApp(SpecialReleaseActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                //跳转QQ
                Util.startQQ("com.tencent.mobileqq", SpecialReleaseActivity.this);
            }
            closeAc();
        }

    };

    //获取订单详情信息（已转换）
    public void handleLevelOrderDetailResult(ObsResultBean bean) throws JSONException {
        JSONObject json = new JSONObject(bean.getResult());
        // A non-null "Result" key is treated as a status code: the two login-expiry codes send the
        // user to login and any other code does nothing. A non-integer value throws and is caught
        // in complete().
        if (!json.isNull("Result")) {
            if (json.getInt("Result") == CommonCode.LOGIN_OUT || json.getInt("Result")== CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(SpecialReleaseActivity.this, json.getInt("Result"));
            }
        } else {
            // Without that key, the whole body is the order detail. It is stored for the share
            // text, and its serial number and public flag are used to request the share data.
            orderDeatilsBean = GsonTools.changeGsonToBean(bean.getResult(), OrderDeatilsBean.class);
            presenters.http_ShareOrder(this, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
        }
    }

    //代练单信息及等级
    private void handleSpecialPriceById(ObsResultBean bean) {
        // The response is ignored unless ReturnCode is 1 and the list has at least one entry; only
        // the first entry is used.
        SpecialPriceSetEntity entiy = GsonTools.changeGsonToBean(bean.getResult(), SpecialPriceSetEntity.class);
        if (entiy.getReturnCode() != 1 || entiy.getResult() == null || entiy.getResult().size() <= 0) {
            return;
        }
        List<SpecialPriceSetEntity.ResultDTO> list = entiy.getResult();
        spcPriceSetModel = list.get(0);
        specPrice = (int) spcPriceSetModel.getPrice().doubleValue();
        GameID = spcPriceSetModel.getGameId();
        // The presenter keeps its own copy of GameID for later calls.
        presenters.setGameID(GameID);//设置gameid
        // QR-code games show the QR tab and start on it; all other games hide that tab and start
        // on the account panel.
        boolean isQrcode = Util.getInstance().isQrcodeGame(GameID + "");
        ll_qrcode.setVisibility(isQrcode ? View.VISIBLE : View.GONE);
        changeAccountInforType(isQrcode ? 1 : 2);
        txt_special_price.setText(specPrice + "");
        LoadLocalImageUtil.setUrlImg_Activity(this, img_gameicon, spcPriceSetModel.getIcon());
        txt_taske_limit.setText("代练时限：" + spcPriceSetModel.getTimeLimit() + "小时");

        // Both deposits are prefilled with the record's ensure values formatted with 0 decimals,
        // and the user can edit them through showEditPop.
        txt_security_price.setText(PriceTextUtil.getInstance().formatPrice(spcPriceSetModel.getEnsure1(), 0));
        txt_efficiency_price.setText(PriceTextUtil.getInstance().formatPrice(spcPriceSetModel.getEnsure2(), 0));
        txt_special_task_hint.setText(spcPriceSetModel.getContent());
        txt_task_title.setText(spcPriceSetModel.getTitle());
        // Channel 0 (escrow) shows the tag and hides the internal-practice picker and the bond
        // row; channel 1 reverses this.
        img_tuoguan_tag.setVisibility(spcPriceSetModel.getChannel() == 0 ? View.VISIBLE : View.GONE);

        rl_nei_click.setVisibility(spcPriceSetModel.getChannel() == 0 ? View.GONE : View.VISIBLE);
        ll_bond.setVisibility(spcPriceSetModel.getChannel() == 0 ? View.GONE : View.VISIBLE);

        //托管0 ； 内部1
        tgCalFeeHint = spcPriceSetModel.getChannel() == 0 ? "免服务费" : "";

        ll_racing_name.setVisibility(GameID == 136 ? View.VISIBLE : View.GONE);

        ll_ms.setVisibility(GameID == 101 ? View.VISIBLE : View.GONE);


        // Only non-escrow records show the sender mobile, which is prefilled with the bound
        // mobile; escrow records clear it.
        boolean isIntern = spcPriceSetModel.getChannel() != 0;
        ll_sender_moblie.setVisibility(isIntern ? View.VISIBLE : View.GONE);
        et_sender_moblie.setText(isIntern ? Util.getBindMobile() : "");

        //计算总价
        upTotalPrice();
        //加载游戏信息布局
        addGameInfoFr();
    }

    //查询账户
    private void handleUserInfoList(ObsResultBean bean) throws JSONException {
        JSONObject json = new JSONObject(bean.getResult());
        // The loading indicator is dismissed before the login check, so it closes on every path
        // through this method.
        Util.dismissLoading();
        if (!json.isNull("Result")) {
            int result = json.getInt("Result");
            if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue) {
                Util.ToLoginAndRetrun(SpecialReleaseActivity.this, result);
                return;
            }
        }
        // The total is refreshed before the balance check so that judBalance sees the latest fee.
        upTotalPrice();
        UserInfoListBean tgBalance = GsonTools.changeGsonToBean(bean.getResult(), UserInfoListBean.class);

        SPHelper.saveUserInfoList(SpecialReleaseActivity.this, bean.getResult());

        // This local payType hides the String field of the same name. -1 leads to the password
        // dialog, and in that branch -1 is the value passed to showSpecialReleasePayDialog; any
        // other value opens the mixed-payment dialog.
        int payType = presenters.judBalance(tgBalance, specialTotalPrice);
        if (payType != -1) {
            showQuickDialog(tgBalance);
        } else {
            // A value of "0" from getHavePayPass means no payment password is set, so the password
            // dialog is replaced by the set-password prompt.
            if (Util.getHavePayPass().equals("0")) {
                //没有设置过支付密码
                showPayPsSetDialog();
                return;
            }

            List<String> features = new ArrayList<>();
            // Worked example: specPrice 100, Tgfee 5 and bxPrice 3 give the text
            // "…冻结105元(订单金额100元；服务费5元;)，并支付…3元" and the features ["105元", "100元", "5元", "3元"].
            String type_text = "发布订单后，您的订单将被冻结" + (specPrice + Tgfee) + "元";
            features.add((specPrice + Tgfee) + "元");
            features.add(specPrice + "元");
            String fwf = "";

            if (Tgfee > 0) {
                //托管通道显示服务费
                fwf = "(订单金额" + specPrice + "元；服务费" + Tgfee + "元;" + ")";
                features.add(Tgfee + "元");
            }
            String bx="";
            if (bxPrice != 0) {
                bx = "，并支付" + bxHint;
                features.add(bxPrice + "元");
            }

            type_text += fwf+bx;

            payDialogManage.showSpecialReleasePayDialog(getAppFragmentManager(), payType, type_text,
                    features, (resultEntity, type) -> {
                        // type 1 is confirm, and resultEntity.getResult() is the entered password;
                        // channel 0 goes to the escrow add and other channels to the ordinary add.
                        if (type == 1) {
                            if (spcPriceSetModel.getChannel() == 0) {
                                addTgOrder(resultEntity.getResult());
                            } else {
                                addOrder(resultEntity.getResult());
                            }
                        }
                    });
        }
    }


    //添加托管订单结果处理
    private void handleTgOrderAddResult(ObsResultBean bean) {
        TGOrderAddBean tgOrderAddBean = GsonTools.changeGsonToBean(bean.getResult(), TGOrderAddBean.class);
        // The response is ignored unless ReturnCode is 1 and a result entry exists; the first
        // entry's Result is the status.
        if (tgOrderAddBean.getReturnCode() != 1 || tgOrderAddBean.getResult() == null || tgOrderAddBean.getResult().size() <= 0) {
            return;
        }
        int resultCode = tgOrderAddBean.getResult().get(0).getResult();
        if (resultCode == 1) {
            //存储帐号、角色名、手机数据
            EventBus.getDefault().post("", "cleanCache");
            CacheUtil.clearAllTGCache(this, 1);
            // Account, role name and verification mobile are saved as kinds 1, 2 and 3 for the
            // current user. These are the account-panel fields, read whatever acType is.
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_account_number.getText().toString(), 1, Util.getUserId()));
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_name.getText().toString(), 2, Util.getUserId()));
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_verification_moblie.getText().toString(), 3, Util.getUserId()));
            String msg = !TextUtils.isEmpty(tgOrderAddBean.getResult().get(0).getMsg()) ? tgOrderAddBean.getResult().get(0).getMsg() : "";
            //托管通道订单支付成功
            ConfirmationDialog.build()
                    .setTitle("托管成功")
                    .setContent("托管成功，代练期间可能需要您协助上号，还请您保持电话畅通哦！")
                    .setConfirm("确定")
                    .setCancel("")
                    .addConfirmClick((resultEntity, type) -> {
                        // Confirm first leaves this screen and then opens the order manager with
                        // Publish=1 and the server message.
                        onBackPressed();
                        startActivity(new Intent(SpecialReleaseActivity.this, OrderManagerActivity.class)
                                .putExtra("Publish", 1).putExtra("Msg", msg));
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_92");
                    })
                    .show(getAppFragmentManager(), ConfirmationDialog.class.getSimpleName());
        } else if (resultCode == -11) {
            showPayErrDialog();
        } else {
            ToastUtils.showShort(tgOrderAddBean.getResult().get(0).getErr());
        }
    }

    //发布代练处理
    private void handleOrderAddResult(ObsResultBean bean) throws JSONException {
        Util.dismissLoading();
        JSONObject json = new JSONObject(bean.getResult());
        if (!json.isNull("Result")) {
            // An empty "Result" means failure, and the text in "Err" is shown.
            if (TextUtils.isEmpty(json.getString("Result"))) {
                ToastUtils.showShort(json.getString("Err"));
            } else {
                if (json.getInt("Result") == 1) {
                    String msg = !TextUtils.isEmpty(json.getString("Msg")) ? json.getString("Msg") : "";
                    String blackUser = !TextUtils.isEmpty(json.getString("BlackUser")) ? json.getString("BlackUser") : "";
                    // On success the serial number comes from the "Err" field and is used later by
                    // the share flow.
                    shareSerialNo = json.getString("Err");
                    rSucIntentBean = setRSucIntentBean(msg, blackUser);
                    UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process13);
                    showReleaseSucDialog();
                } else if (json.getInt("Result") == CommonCode.LOGIN_OUT || json.getInt("Result")== CommonCode.LOGIN_Be_verdue) {
                    //登录失效
                } else if (json.getString("Result").equals("-2")) {
                    //查询账户信息判断余额是否充足
                    presenters.http_GetUserInfoList(this);
                } else if (json.getString("Result").equals("-3") || json.getString("Result").equals("-6")) {
                    showPayErrDialog();
                } else {
                    ToastUtils.showShort(json.getString("Err"));
                }
            }
        }
    }

    //数据解析
    private RSucIntentBean setRSucIntentBean(String msg, String blackUser) {
        RSucIntentBean rSucIntentBean = new RSucIntentBean();
        if (!TextUtils.isEmpty(msg)) {
            // The message is added on a new line after the bean's default red text. An empty
            // message leaves that text as it is.
            rSucIntentBean.setRedContent(rSucIntentBean.getRedContent() + "\n" + msg);
        }
        rSucIntentBean.setBlackUser(blackUser);
        rSucIntentBean.setGameId(GameID + "");
        rSucIntentBean.setType(0);
        rSucIntentBean.setPos(1);
        return rSucIntentBean;
    }

    //选择内部代练集合
    @Subscriber(tag = "chooseint_result")
    private void chooseRusult(PracticeResultEt practiceResultEt) {
        try {
            // Members is reset first, so each event replaces the selection instead of adding to
            // it.
            Members = "";
            List<InternalPracticeBean> listbeans = practiceResultEt.getPracticeBeanArrayList();
            for (InternalPracticeBean recommendBean : listbeans) {
                // Candidates whose IsMember is "0" are registered as members before their ID is
                // added.
                if ("0".equals(recommendBean.getIsMember())) {
                    presenters.http_AddMember(this, recommendBean.getUID());
                }
                // For MemberUserIDs 5 and 9, Members becomes "5,9" and the label reads "已选2位".
                if (TextUtils.isEmpty(Members)) {
                    Members = recommendBean.getMemberUserID();
                } else {
                    Members += "," + recommendBean.getMemberUserID();
                }
            }
            txt_nei_value.setText("已选" + listbeans.size() + "位");
        } catch (Exception e) {
        }
    }

    private void handleTgCalFeeResult(ObsResultBean bean) {
        TGCalFeeBean tgCalFeeBean = GsonTools.changeGsonToBean(bean.getResult(), TGCalFeeBean.class);
        // A failed or empty response leaves Tgfee and the hint unchanged.
        if (tgCalFeeBean.getReturnCode() != 1 || tgCalFeeBean.getResult() == null || tgCalFeeBean.getResult().size() <= 0) {
            return;
        }
        //计算应付金额= 服务费+订单金额
        Tgfee = tgCalFeeBean.getResult().get(0).getTgfee();
        //托管服务费提示
        tgCalFeeHint = Tgfee > 0 ? "服务费" + Tgfee + "元" : "免服务费";
        upTotalPrice();

    }

    private void handleGetPayInfoResult(ObsResultBean bean) throws JSONException {
        String result = bean.getResult();
        // payType was set in otherRecharge before the request, so this branch matches the method
        // requested.
        if (Objects.equals(payType, weixin)) {
            // A response containing "MicroAppPay" starts the applet payment with rechargePrice;
            // one containing "Sign=WXPay" is JSON for the app payment call; anything else goes to
            // Util.toApp unchanged.
            if (result.contains("MicroAppPay")) {
                quickPaymentPresenters.payWXApplet(this, rechargePrice + "");
            } else if (result.contains("Sign=WXPay")) {
                JSONObject json = new JSONObject(result);
                quickPaymentPresenters.payWeixin(SpecialReleaseActivity.this, json);
            } else {
                Util.toApp(this, result);
            }
        } else if (Objects.equals(payType, alipay)) {
            // A response containing "禁止支付" is shown as a toast and the loading indicator is
            // closed; nothing is paid.
            if (result.contains("禁止支付")) {
                ToastUtils.showShort(bean.getResult());
                Util.dismissLoading();
                return;
            }
            quickPaymentPresenters.aliPay(result, this);
        }
    }

    private void handleOneScoreCheckPayResult(ObsResultBean bean) {
        BasicsBean basicsBean = GsonTools.changeGsonToBean(bean.getResult(), BasicsBean.class);
        // Once the recharge is confirmed, the order is placed with the password saved in
        // quickPayDialogResultBean, which showQuickDialog set before the recharge began.
        if (basicsBean.getReturnCode() == 1) {
            if (spcPriceSetModel.getChannel() == 0) {
                addTgOrder(quickPayDialogResultBean.getResult());
            } else {
                addOrder(quickPayDialogResultBean.getResult());
            }
            // nonceStr is cleared after the order call, so the add request still carries the nonce
            // while later resumes stop sending the check.
            nonceStr = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nonceStr is assigned in otherRecharge and cleared once the payment is confirmed, so
        // until then every later resume sends the payment check again.
        if (!TextUtils.isEmpty(nonceStr)) {
            // The result is handled by handleOneScoreCheckPayResult under
            // "revision/OneScoreCheckPay".
            quickPaymentPresenters.http_OneScoreCheckPay(this, nonceStr);
        }
    }

    //===========================================================
    //--------------------------------网络请求回调------------------
    //===========================================================
    @Override
    public void complete(ObsResultBean obsResultBean) {
        try {
            // Actions without a case are ignored. An exception inside a handler stops it at that
            // point, leaving any fields it already changed as they are, and is only printed.
            switch (obsResultBean.getAction()) {
                case "revision/SpecialPriceById":
                    //查询特价发布单个基础数据信息
                    handleSpecialPriceById(obsResultBean);
                    break;
                case "UserInfoList":
                    //查询账户
                    handleUserInfoList(obsResultBean);
                    break;
                case "LevelOrderAdd":
                    handleOrderAddResult(obsResultBean);
                    break;
                case "escrowBilling/TGOrderAddByAppVer":
                    //托管发布
                    handleTgOrderAddResult(obsResultBean);
                    break;
                case "LevelOrderDetail":
                    //获取订单详情信息（已转换）
                    handleLevelOrderDetailResult(obsResultBean);
                    break;
                case "share/ShareOrder":
                    //分享订单
                    handleShareResult(obsResultBean);
                    break;
                case "escrowBilling/TGCalFee":
                    //计算服务费
                    handleTgCalFeeResult(obsResultBean);
                    break;
                case "GetPayInfo":
                    handleGetPayInfoResult(obsResultBean);
                    break;
                case "revision/OneScoreCheckPay":
                    handleOneScoreCheckPayResult(obsResultBean);
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean obsResultBean) {

    }
}
