/*
 * Fund management menu that reads cached user info through SPHelper and labels the bank-card entry
 * by whether a bank account is stored. Its entries open detail, withdrawal, frozen-funds or
 * account-settings screens. Withdrawal needs a bank ID; without one, a hint dialog offers to open
 * account setup. If the details screen (request 1009) returns RESULT_OK, this screen closes as
 * well.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资金管理
 */

@ContentView(R.layout.activity_fund_newlayout)
public class FundManagementActivity extends BaseActivity {
    @ViewInject(R.id.statetext)
    TextView statetext;

    /**
     * 使用BaseActivity
     *
     * @param savedInstanceState
     */

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is reset and applied again on every resume, so dark status-bar text
        // returns after other screens change it.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases the ImmersionBar state tied to this activity.
        ImmersionBar.destroy(this,null);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        UserInfoListBean listBean = SPHelper.getUserInfoList(this);
        setData(listBean);
    }

    /**
     * 点击执行对应事件
     *
     * @param view
     */
    @Event({R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.iv_back})
    private void fundmangerOnlick(View view) {
        if (view.getId() == R.id.linear1) {
            //明细
            startActivityForResult(new Intent(FundManagementActivity.this, FunDetailsActivity2.class), 1009);
        } else if (view.getId() == R.id.linear2) {
            //出款
            UserInfoListBean bean = SPHelper.getUserInfoList(this);
            // If no user info is cached, the withdrawal tap does nothing.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getBankID())) {
                    startActivity(new Intent(this, WithdrawalsDetailsActivity2.class));
                } else {
                    // Request code 1013 is passed to the dialog, and dialogconfirm checks it
                    // before opening account setup.
                    MyDialogHint dialogHint = new MyDialogHint().create(1, -1, 1013, getString(R.string
                            .hint_withdrawals), "取消", "确认");
                    dialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestcode, Object object) {
                            if (requestcode == 1013) {
                                startActivity(new Intent(FundManagementActivity.this, WithdrawalsAccountActivity
                                        .class));
                            }
                        }

                        @Override
                        public void dialogCancel(int requestcode, Object object) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
            }
        } else if (view.getId() == R.id.linear3) {
            //冻结
            startActivity(new Intent(this, FrozenDetailActivity2.class));
        } else if (view.getId() == R.id.linear4) {
            //设置
            startActivity(new Intent(FundManagementActivity.this, WithdrawalsAccountActivity.class));
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void setData(UserInfoListBean listBean) {
        //处理是否设置有银行卡
        if (TextUtils.isEmpty(listBean.getBankAcc())) {
            statetext.setText("未设置");
        } else {
            statetext.setText("修改");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen launched with 1009 closes this screen; other
        // results leave it open.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            this.finish();
        }
    }
}
