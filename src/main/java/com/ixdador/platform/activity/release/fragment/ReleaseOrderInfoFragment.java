/*
 * A fragment for the order form's game account step, where the user fills in login details, price,
 * duration and two deposits. It reads and writes the host activity's pageParams, so it only works
 * inside NextStepReleaseOrderAc. A two-tab bar switches between QR-code login and account entry,
 * and the chosen tab is stored in pageParams.checkAcTypePos. That stored value later decides
 * whether isEmptyOtherAccInfo requires an account and password. The public check methods show a
 * toast for the first empty field and return false; they return true only when every checked field
 * has text.
 */
package com.ixdador.platform.activity.release.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.NextStepReleaseOrderAc;
import com.ixdador.platform.activity.release.presenters.OrderInfoEditManager;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Describe: 下单填写游戏号信息界面
 */
@ContentView(R.layout.fr_release_order_info)
public class ReleaseOrderInfoFragment extends NewBaseFragment {

    /**
     * Underlines for the two tabs; changeAcBar makes only the selected tab's line visible.
     */
    @ViewInject(R.id.line_qrcode)
    View line_qrcode;
    @ViewInject(R.id.line_account)
    View line_account;
    @ViewInject(R.id.txt_qrcode_bar)
    TextView txt_qrcode_bar;
    @ViewInject(R.id.txt_acount_bar)
    TextView txt_acount_bar;
    @ViewInject(R.id.rl_qrcode)
    public RelativeLayout rl_qrcode;

    @ViewInject(R.id.ll_order_info_ac)//下单帐号-昵称
    LinearLayout ll_order_info_ac;
    @ViewInject(R.id.img_slide_bar)
    ImageView img_slide_bar;

    @ViewInject(R.id.rl_sug_price)
    RelativeLayout rl_sug_price;
    @ViewInject(R.id.txt_sug_price)
    TextView txt_sug_price;
    @ViewInject(R.id.txt_sug_time)
    TextView txt_sug_time;

    @ViewInject(R.id.et_account_number)//邮箱/账号
    public EditText et_account_number;
    @ViewInject(R.id.et_password)//游戏密码
    public EditText et_password;
    @ViewInject(R.id.et_racing_name)//赛车名称
    public EditText et_racing_name;
    @ViewInject(R.id.et_ms_1)
    public EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    public EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    public EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    public EditText et_ms_4;

    @ViewInject(R.id.et_mxdj)//梦想对决韩服
    public EditText et_mxdj;


    @ViewInject(R.id.et_name)//游戏角色名
    public EditText et_name;
    @ViewInject(R.id.et_verification_moblie)//手机号
    public EditText et_verification_moblie;
    @ViewInject(R.id.et_sender_moblie)//发单者联系方式
    public EditText et_sender_moblie;
    @ViewInject(R.id.ll_mxdj)//梦想对决韩服
    public LinearLayout ll_mxdj;

    @ViewInject(R.id.et_price)//订单价格
    public EditText et_price;
    @ViewInject(R.id.et_time)//代练时长
    public EditText et_time;
    @ViewInject(R.id.et_bzj1)//安全保证金
    public EditText et_bzj1;
    @ViewInject(R.id.et_bzj2)//效率保证金
    public EditText et_bzj2;

    @ViewInject(R.id.ll_ms)
    public LinearLayout ll_ms;
    @ViewInject(R.id.ll_racing_name)//赛车名称
    public LinearLayout ll_racing_name;
    /**
     * Set in oncreadview before any other method runs, because every method here reads
     * orderAc.pageParams.
     */
    private NextStepReleaseOrderAc orderAc;
    /**
     * Cached from Util in initOrderInfoRcy; when false the QR tab row is hidden and changeAcBar
     * skips the slide animation.
     */
    private boolean susQrGame;


    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // The cast throws if the fragment is attached to any other activity; it must run before
        // the init calls below, since each of them dereferences orderAc.
        orderAc = (NextStepReleaseOrderAc) getActivity();
        initOrderInfoRcy();
        initSugPriceView();
        addEditClickListener();
        initAccountInfoView();
    }

    private void initAccountInfoView() {
        // Only the exact GameID values shown here reveal their game-specific rows; every other ID
        // leaves all three rows hidden.
        ll_ms.setVisibility(orderAc.pageParams.GameID == 101 ? View.VISIBLE : View.GONE);
        ll_racing_name.setVisibility(orderAc.pageParams.GameID == 136 ? View.VISIBLE : View.GONE);
        ll_mxdj.setVisibility(orderAc.pageParams.GameID == 190 ? View.VISIBLE : View.GONE);//梦想对决
    }

    /**
     * 根据游戏是否支持扫码登录显示扫码栏，并选中默认的登录方式
     */
    public void initOrderInfoRcy() {
        susQrGame = Util.getInstance().qrcodeLoginGame(orderAc.pageParams.GameID);
        rl_qrcode.setVisibility(susQrGame ? View.VISIBLE : View.GONE);
        LogUtil.w("susQrGame:" + susQrGame);
        // Resetting to -1 means neither 0 nor 1 is treated as already selected, so the early
        // return in changeAcBar cannot skip the first call. It also marks the first call so the
        // slide bar is not animated from an unknown position.
        orderAc.pageParams.checkAcTypePos = -1;
        changeAcBar(susQrGame ? 0 : 1);
    }

    /**
     * 显示推荐价格与时长
     */
    private void initSugPriceView() {
        // The recommendation panel keeps its layout visibility unless both intentModel and its
        // recommended price are present.
        if (orderAc.pageParams.intentModel != null && orderAc.pageParams.intentModel.getRecommendPrice() != null) {
            rl_sug_price.setVisibility(View.VISIBLE);
            txt_sug_price.setText(orderAc.pageParams.intentModel.getRecommendPrice().getBasePrice());
            txt_sug_time.setText(orderAc.pageParams.intentModel.getRecommendPrice().getTimeLimit());
        }
    }

    private void addEditClickListener() {
        // The manager gets the activity's scroll view, mask and frame before any listener is
        // added; each label is paired with its own EditText.
        OrderInfoEditManager.getInstance().initview(orderAc.scroll_view, orderAc.mask, orderAc.frameLayout, orderAc);
        OrderInfoEditManager.getInstance().addListener(et_account_number, "游戏账号");
        OrderInfoEditManager.getInstance().addListener(et_name, "游戏角色名");
        OrderInfoEditManager.getInstance().addListener(et_verification_moblie, "号主手机号");
        OrderInfoEditManager.getInstance().addListener(et_sender_moblie, "发单者联系方式");
    }

    /**
     * Despite the name, it returns true when all four price fields are filled. It stops at the
     * first empty one, so only one toast is shown at a time.
     */
    public boolean isEmptyAccountList() {
        if (TextUtils.isEmpty(et_price.getText())) {
            ToastUtils.showShort("请输入订单价格");
            return false;
        }
        if (TextUtils.isEmpty(et_time.getText())) {
            ToastUtils.showShort("请输入代练时长");
            return false;
        }
        if (TextUtils.isEmpty(et_bzj1.getText())) {
            ToastUtils.showShort("请输入安全保证金");
            return false;
        }
        if (TextUtils.isEmpty(et_bzj2.getText())) {
            ToastUtils.showShort("请输入效率保证金");
            return false;
        }
        return true;
    }

    public boolean isEmptyOtherAccInfo() {
        // Account and password are only required on the account tab (1); on the QR tab (0) they
        // are skipped.
        if (orderAc.pageParams.checkAcTypePos == 1) {
            if (TextUtils.isEmpty(et_account_number.getText())) {
                ToastUtils.showShort("请输入游戏账号");
                return false;
            }
            if (TextUtils.isEmpty(et_password.getText())) {
                ToastUtils.showShort("请输入游戏密码");
                return false;
            }
        }
        // The role name and the owner's phone number are required whichever login tab is selected.
        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.showShort("请输入游戏角色名");
            return false;
        }
        if (TextUtils.isEmpty(et_verification_moblie.getText())) {
            ToastUtils.showShort("请输入号主手机号");
            return false;
        }
        return true;
    }


    /**
     * Copies all four recommended values into the inputs, then collapses the panel. This reads
     * getRecommendPrice() with no null check, unlike initSugPriceView.
     */
    private void applySugPrice() {
        et_price.setText(orderAc.pageParams.intentModel.getRecommendPrice().getBasePrice());
        et_time.setText(orderAc.pageParams.intentModel.getRecommendPrice().getTimeLimit());
        et_bzj1.setText(orderAc.pageParams.intentModel.getRecommendPrice().getEnsure1());
        et_bzj2.setText(orderAc.pageParams.intentModel.getRecommendPrice().getEnsure2());
        // 290 is given in AutoSize mm units and converted to pixels for the current screen before
        // collapsing.
        AnimationUtil.collapse(rl_sug_price, AutoSizeUtils.mm2px(getContext(), 290));
    }

    /**
     * xUtils binds these three view IDs to this method by annotation, so no click listeners are
     * set in code.
     */
    @Event({R.id.txt_qrcode_bar, R.id.txt_acount_bar, R.id.txt_apply})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.txt_apply:
                applySugPrice();
                break;
            case R.id.txt_qrcode_bar:
                changeAcBar(0);
                break;
            case R.id.txt_acount_bar:
                changeAcBar(1);
                break;
        }
    }

    /**
     * 0: 扫码登陆 1:下单帐号-昵称
     */
    public void changeAcBar(int changePos) {
        // Tapping the tab that is already selected does nothing, so no animation or restyling
        // runs.
        if (changePos == orderAc.pageParams.checkAcTypePos) return;
        // The slider moves only when switching between known tabs, and only when the QR row is
        // visible.
        if (orderAc.pageParams.checkAcTypePos != -1 && susQrGame) {
            // Each tab takes half the screen width. For example, with displayW 1080 the bar moves
            // 540 px left when going to QR and 540 px right when going to account.
            float movePX = orderAc.pageParams.displayW / 2.0F;
            img_slide_bar.animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).translationXBy(changePos == 0 ? -movePX : movePX).start();
        }
        // The position is stored before the views are styled, so isEmptyOtherAccInfo sees the new
        // tab right away.
        orderAc.pageParams.checkAcTypePos = changePos;

        Typeface font_regular = ResourcesCompat.getFont(getContext(), R.font.pingfang_w4);
        Typeface font_semibold = ResourcesCompat.getFont(getContext(), R.font.pingfang_w5);

        line_qrcode.setVisibility(changePos == 0 ? View.VISIBLE : View.GONE);
        line_account.setVisibility(changePos == 1 ? View.VISIBLE : View.GONE);
        txt_qrcode_bar.setTextColor(changePos == 0 ? 0xff3d3d3d : 0xff666666);
        // The two tabs always get opposite colors: the selected tab takes 0xff3d3d3d and the other
        // takes 0xff666666.
        txt_acount_bar.setTextColor(changePos == 0 ? 0xff666666 : 0xff3d3d3d);
        txt_qrcode_bar.setTypeface(changePos == 0 ? font_semibold : font_regular);
        // The selected tab is shown in the w5 font and the other tab in the w4 font.
        txt_acount_bar.setTypeface(changePos == 1 ? font_semibold : font_regular);

        LogUtil.w("changePos:" + changePos);
        // The account and nickname inputs are shown only on the account tab.
        ll_order_info_ac.setVisibility(changePos == 1 ? View.VISIBLE : View.GONE);
    }
}
