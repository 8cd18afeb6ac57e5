/*
 * Lets the user pick one of five amount thresholds for confirming orders without a payment
 * password and returns the chosen amount to the calling activity. Taps go through the shared
 * listener to setBtnBg, which restores the previous button, records the new id and amount, and
 * rewrites the explanation text. initView preselects the first option. Confirm returns the amount
 * in the "price" extra with result code 100. A separate method shows a dialog that sends the user
 * to real-name authentication.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nopsed_recharge)
public class NoPsEDRechargeActivity extends BaseActivity {

    @ViewInject(R.id.tv_num30)
    TextView tv_num30;

    @ViewInject(R.id.tv_num50)
    TextView tv_num50;

    @ViewInject(R.id.tv_num100)
    TextView tv_num100;

    @ViewInject(R.id.tv_num200)
    TextView tv_num200;

    @ViewInject(R.id.tv_num500)
    TextView tv_num500;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.texts1)
    TextView texts1;

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.tv_right)
    TextView tv_right;


    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("免密额度");
        tv_num30.setOnClickListener(listener);
        tv_num50.setOnClickListener(listener);
        tv_num100.setOnClickListener(listener);
        tv_num200.setOnClickListener(listener);
        tv_num500.setOnClickListener(listener);
        // Preselects the first option, so it appears highlighted and price is already 100 when the
        // screen shows; RecordID is still 0 at this point, so nothing is restored.
        setBtnBg(tv_num30.getId());

    }

    /**
     * One listener serves all five option buttons and passes along the tapped view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setBtnBg(v.getId());
        }
    };

    /**
     * Holds the amount for the current option, 100 to 500 in steps of 100. The values come from
     * the switch, not from the button names: tv_num30 gives 100 and tv_num500 gives 500.
     */
    private int price = 0;

    /**
     * Id of the highlighted button, used by setBtnBg to restore the previous choice before
     * highlighting a new one.
     */
    private int RecordID = 0;


    /**
     * Example: tapping tv_num500 after the preselected tv_num30 restores tv_num30's outline, fills
     * tv_num500, sets price to 500 and says no password is needed when an accepted order's deposit
     * is below 500 yuan.
     */
    private void setBtnBg(int id) {
        reductionBtn(RecordID);
        RecordID = id;
        switch (RecordID) {
            case R.id.tv_num30:
                price = 100;
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num30.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;

            case R.id.tv_num50:
                price = 200;
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num50.setBackgroundResource(R.drawable.btn_cricle_blue);

                break;

            case R.id.tv_num100:
                price = 300;
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num100.setBackgroundResource(R.drawable.btn_cricle_blue);

                break;

            case R.id.tv_num200:
                price = 400;
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num200.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num500:
                price = 500;
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num500.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
        }
        // The amount is the upper bound: a deposit below price skips the payment password.
        texts1.setText("接手的订单保证金金额小于" + price + "元时，无需输入支付密码");

    }

    /**
     * Restores a button to its unselected style, blue text on an outlined background; an id
     * matching no case changes nothing.
     */
    private void reductionBtn(int id) {
        switch (id) {
            case R.id.tv_num30:
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num30.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;

            case R.id.tv_num50:
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num50.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;

            case R.id.tv_num100:
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num100.setBackgroundResource(R.drawable.btn_rectangle_blue);

                break;
            case R.id.tv_num200:
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num200.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num500:
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num500.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
        }

    }

    @Event({R.id.ll_left, R.id.tv_confirm, R.id.ll_top_right, R.id.tv_record})
    private void RechargeOnclick(View view) {

        switch (view.getId()) {

            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // price is only ever set to positive values and is already 100 after initView, so
                // this guard does not trigger once the screen has been set up.
                if (price <= 0) {
                    ToastUtils.showLong("请选择免密额度");
                    return;
                }
                Intent intent1 = new Intent();
                intent1.putExtra("price", price);
                // This code is 100, while NoPsCSRechargeActivity uses 110; the amount travels in
                // the "price" extra.
                setResult(100, intent1);
                finish();
                break;
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Asks the user to complete real-name authentication before topping up. Cancel does nothing,
     * and confirm opens AuthenticationActivity.
     */
    private void showRealNameDiglog() {

        new MyDialogHint<>().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再充值！", "取消", "实名认证").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogCancel(int position, Object object) {

            }

            @Override
            public void dialogconfirm(int position, Object object) {
                // Status goes as the string "12" and channel as the int 7; GameID is read from the
                // default preferences key "GAME_ID" and falls back to 107.
                startActivity(new Intent(NoPsEDRechargeActivity.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 7).putExtra("GameID", SPHelper.getDefaultInt(NoPsEDRechargeActivity.this, "GAME_ID", 107)));
            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }
}
