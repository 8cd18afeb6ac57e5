/*
 * Shows the user's ID and an account text, each with a copy button, plus a link that opens an
 * announcement page. initView fills the title and the ID, and one click handler routes the back
 * arrow, the link and both copy buttons.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_transfer_graphic)
public class TransferGraphicAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_id)
    TextView tv_id;

    @Override
    protected void initView(Bundle savedInstanceState) {
      tv_title.setText(getString(R.string.s_transfer_graphic));
        // The ID comes from the stored user info; any exception is swallowed, and tv_id keeps
        // whatever text the layout gives it.
        try {
            tv_id.setText(SPHelper.getUserInfoList(this).getUID());
        } catch (Exception e) {

        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Event({R.id.ll_left,R.id.tv_gonggao,R.id.tv_copy_id,R.id.tv_copy_acc})
    private void TransferGraphicOnlick(View view) {
        switch(view.getId()) {
            case R.id.ll_left:
                this.onBackPressed();
                break;

            case R.id.tv_gonggao://查看公告
                // Opens BaseWebActivity with a WebBean that holds the page title and its address,
                // passed under the extra key "bean".
                Intent gonggao=new Intent(this,BaseWebActivity.class).putExtra("bean",new WebBean("《关于强调平台合法交易公告》","http://www.platform.example/contents/5/383.html"));
                startActivity(gonggao);
                break;

            case R.id.tv_copy_id:
                // Copies the text currently shown, so a failed UID lookup copies the layout's
                // default text.
                Util.setClipboard(this,tv_id.getText().toString());
                ToastUtils.showShort("复制成功");
                break;

            case R.id.tv_copy_acc:
                // tv_account is never filled by this class, so the copied text is whatever the
                // layout gives it.
                Util.setClipboard(this,tv_account.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
        }
    }
}
