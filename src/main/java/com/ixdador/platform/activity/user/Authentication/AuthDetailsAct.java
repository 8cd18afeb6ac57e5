/*
 * Lets the user certify for one game by freezing a chosen deposit, or remove an existing
 * certification, depending on the isUserAuth extra. init reads the intent and builds the
 * presenter, then oncreatview requests either the user's existing certification or the
 * certification settings. The IAuthView callbacks fill authPriceEnity and authGameEntity, and
 * submit does nothing until both are set. Submitting leads to a payment dialog via
 * PayDialogManage, and its PayForSuccess callback sends the add or unbind request with the payment
 * result.
 */
package com.ixdador.platform.activity.user.Authentication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.user.Authentication.adapter.AuthPriceAdapter;
import com.ixdador.platform.activity.user.Authentication.entity.AuthPriceEntity;
import com.ixdador.platform.activity.user.Authentication.entity.GameAuthSetListEntity;
import com.ixdador.platform.activity.user.Authentication.presenters.AuthDetailsPresenters;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.ixdador.platform.wight.GridDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_auth_details)
public class AuthDetailsAct extends NewBaseActivity implements AuthDetailsPresenters.IAuthView, PayDialogManage.IPayFor {

    @ViewInject(R.id.recy_auth_price)
    RecyclerView recyAuthPrice;

    @ViewInject(R.id.img_game)
    ImageView imgGame;

    @ViewInject(R.id.txt_game)
    TextView txtGame;

    @ViewInject(R.id.txt_hint)
    TextView txtHint;

    @ViewInject(R.id.txt_commit)
    TextView txtCommit;

    @ViewInject(R.id.tv_title)
    TextView txtTitle;

    private PayDialogManage payDialogManage;//支付框初始化处理
    private AuthDetailsPresenters presenters;
    private boolean isUserAuth = false;//是否用户已进行安全认证
    /**
     * Stays 0 for a new certification; it is only read from the intent when isUserAuth is true.
     */
    private int GameCertificationUserInfoId;//用户安全认证表id

    public int GameID;//游戏id

    /**
     * Also read only in the unbind case, and is 0 when the extra is absent.
     */
    private double FreezeBal;

    public GameAuthSetListEntity.ResultDTO authGameEntity;//安全认证游戏

    public AuthPriceEntity.ResultDTO authPriceEnity;//选中价格对象

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // init must run first: it creates presenters and sets isUserAuth from the intent, and both
        // are used on the next lines.
        init();
        if (isUserAuth) {
            presenters.httpGetGameCertificationUserInfo(GameCertificationUserInfoId);
        } else {
            presenters.httpGetGameCertificationSetList();
        }
    }

    @Override
    public AuthDetailsAct getAcView() {
        return this;
    }

    private void init() {
        txtTitle.setText("游戏安全认证");
        payDialogManage = new PayDialogManage(this);
        presenters = new AuthDetailsPresenters(this, compositeDisposable);
        isUserAuth = getIntent().getBooleanExtra("isUserAuth", false);
        // Falls back to 107 when the caller passes no GameID extra.
        GameID = getIntent().getIntExtra("GameID", 107);
        if (isUserAuth) {
            FreezeBal = getIntent().getDoubleExtra("FreezeBal", 0);
            GameCertificationUserInfoId = getIntent().getIntExtra("GameCertificationUserInfoId", 0);
        }
        // Colour and label switch on the mode, so the same layout serves both certify and unbind.
        txtCommit.setBackgroundColor(isUserAuth ? Color.parseColor("#FFF63B3B") : Color.parseColor("#FF5190FF"));
        txtCommit.setText(isUserAuth ? "解除认证" : "确定认证");
    }

    /**
     * Sets up a 4-column price grid; the list must hold at least one entry because the first item
     * is preselected with get(0).
     */
    @Override
    public void setRecyView(List<AuthPriceEntity.ResultDTO> payPriceLists) {
        recyAuthPrice.setLayoutManager(new GridLayoutManager(this, 4));
        recyAuthPrice.addItemDecoration(new GridDividerItemDecoration(
                4, AutoSizeUtils.mm2px(this, 30), 0, 0));
        AuthPriceAdapter adapter = new AuthPriceAdapter(this);
        recyAuthPrice.setAdapter(adapter);
        // The adapter shares this State object, so updating its position in the click lambda and
        // calling notifyDataSetChanged moves the selection; authPriceEnity is kept in step for
        // submit and showPayDialog.
        State state = new State<>();
        state.setPos(0);//默认第一个价格
        authPriceEnity = payPriceLists.get(0);
        adapter.setLists(payPriceLists, state);//默认第一个价格
        adapter.setMyClick((info, Pos) -> {
            state.setPos(Pos);
            authPriceEnity = info;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void setAuthGameView(GameAuthSetListEntity.ResultDTO info) {
        // Stored for the submit check, showPayDialog and httpAddGameCertification.
        authGameEntity = info;
        LoadLocalImageUtil.setUrlImg_Round_Activity(this, imgGame, info.getIcon(), AutoSizeUtils.mm2px(this, 20));
        txtGame.setText(info.getGame());
        txtHint.setText(info.getBottomHint());
    }

    @Event({R.id.txt_commit, R.id.img_left})
    private void mOnlick(View view) {
        if (view.getId() == R.id.txt_commit) {
            // Proceeds only when Fastclick.isFastClick() returns true and both setRecyView and
            // setAuthGameView have filled their fields.
            if (Fastclick.isFastClick() && authPriceEnity != null && authGameEntity != null) {
                if (isUserAuth) {
                    showUnBindHintDialog();
                } else {
                    //预检查：检查用户账户是否有余额吗
                    Util.showDialog(getAppFragmentManager());
                    // Certifying goes through this account request, unlike unbinding, which opens
                    // the payment dialog straight after confirmation.
                    presenters.httpUserInfoList();
                }
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * 解绑提示框
     */
    private void showUnBindHintDialog() {
        ConfirmationDialog.build()
                .setTitle("提示")
                .setContent("解除认证将导致您无法再接手该游戏的优选订单，您确定要解绑吗")
                .setCancel("取消")
                .setConfirm("确认解绑")
                .addConfirmClick((obj, position) -> {
                    // No freeze amount or hint is given here; a successful payment reaches
                    // PayForSuccess, which sends the unbind request because isUserAuth is true.
                    payDialogManage.showDefaultPayDialog(getAppFragmentManager(), -1, "");
                }).show(getAppFragmentManager(), "");
    }

    /**
     * 解绑未达成提示框
     */
    private void showUnBindUnAchieveDialog(String noCharge) {
        // Shows the server's message as given, with no confirm action attached.
        ConfirmationDialog.build()
                .setTitle("提示")
                .setContent(noCharge)
                .setCancel("")
                .setConfirm("知道了")
                .show(getAppFragmentManager(), "");
    }

    @Override
    public void showRechargeDialog(int charge) {
        // For charge 30 the text reads 账户资金不足请充值30元 and "30" is passed to addContentKeys with
        // colour 0xffe86161; 去充值 opens RechargeActivity.
        ConfirmationDialog.build()
                .setTitle("提示")
                .setContent("账户资金不足请充值" + charge + "元")
                .addContentKeys(Arrays.asList(charge + ""), 0xffe86161)
                .setCancel("知道了")
                .setConfirm("去充值")
                .addConfirmClick((obj, position) -> {
                    startActivity(new Intent(this, RechargeActivity.class));
                }).show(getAppFragmentManager(), "");
    }

    @Override
    public void showPayDialog() {
        // Example: earnestMoney 50 with order type "0" gives 您将冻结50元,用于接手该游戏订单; any other order
        // type picks the 优选 wording.
        int earnestMoney = presenters.getEarnestMoney(authPriceEnity);
        String hint = "您将冻结" + earnestMoney + "元,";
        hint += authGameEntity.getOrderType().equals("0") ? "用于接手该游戏订单" :
                "用于接手该游戏优选订单";
        payDialogManage.showDefaultPayDialog(getAppFragmentManager(), earnestMoney, hint);
    }

    @Override
    public void GameCertificationResult(String noCharge) {
        //成功：进入我的认证列表或提交结果页
        if (TextUtils.isEmpty(noCharge)) {
            if (isUserAuth) {
                startActivity(new Intent(this, AuthenticationAct.class));
            } else {
                startActivity(new Intent(this, AuthResultAct.class));
            }
            finish();
        } else {
            if (isUserAuth) {
                //解绑提示框（未满足解绑条件）
                showUnBindUnAchieveDialog(noCharge);
            } else {
                ToastUtils.showShort(noCharge);
            }
        }
    }

    /**
     * 支付成功结果
     *
     * @param bean 支付结果
     */
    @Override
    public void PayForSuccess(PayDgResultEntity bean, int type) {
        // The mode decides the request: unbind by the stored record id, or add with the selected
        // price and game, each with bean.getResult().
        if (isUserAuth) {
            presenters.httpGameCertificationUnBind(GameCertificationUserInfoId, bean.getResult());
        } else {
            presenters.httpAddGameCertification(authPriceEnity, authGameEntity, bean.getResult());
        }
    }

}
