/*
 * Shows one help-center article passed as the "bean" extra. It renders the article's HTML, scaling
 * images to fit the content width, and turns a fixed set of keywords into tappable spans. The
 * keyword handler branches on positions 0–7, which line up with the order of the KeyBean list.
 * Those positions open customer service, a QQ chat, the feedback screen or chat room 10002. As an
 * IimLoginView, this screen handles an IM login that does not finish at once: success() opens the
 * room and error() shows a toast.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DetailTagHandler;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.URLImageParser;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.ColorFontTextView;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 帮助中心:内容详情
 */
@ContentView(R.layout.activity_hcdetail)
public class HcDetailActivity extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_previous)
    ColorFontTextView tv_previous;
    @ViewInject(R.id.tv_content)
    MyTextView tv_content;
    private int position = -1;
    private HelpCenterBean.Children bean;
    private ImLoginPresenter imLoginPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // Everything in this block is wrapped in a try, so a missing or wrong extra is
            // swallowed and the remaining setup is skipped.
            bean = (HelpCenterBean.Children) getIntent().getSerializableExtra("bean");
            setKeyWord(bean.getContent());
            tv_title.setText(bean.getTitle());
            // LinkMovementMethod is needed for the clickable keyword spans in the content to
            // respond to taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            imLoginPresenter = new ImLoginPresenter(this);
        } catch (Exception e) {

        }
    }

    private void setKeyWord(String bean) {
        if (TextUtils.isEmpty(bean)) {
            tv_content.setText("");
            return;
        }
        // The order of this list matters: the click handler below branches on positions that
        // follow this order, so inserting or reordering entries changes which action each keyword
        // triggers.
        ArrayList<KeyBean> list = new ArrayList<>();
        list.add(new KeyBean("在线客服",""));
        list.add(new KeyBean("财务客服",""));
        list.add(new KeyBean("QQ公众号",""));
        list.add(new KeyBean("技术客服",""));
        list.add(new KeyBean("投诉反馈",""));
        list.add(new KeyBean("语音客服",""));
        list.add(new KeyBean("客服聊天室",""));
        list.add(new KeyBean("聊天室",""));

        // Images are sized against the screen width minus Util.dip2px(this, 30), keeping them
        // inside the text view's margins.
        Spanned spanned = Html.fromHtml(bean,
                new URLImageParser(tv_content,
                        -1, getResources().getDisplayMetrics().widthPixels - Util.dip2px(this, 30)),
                new DetailTagHandler(this));
        tv_content.insertDataHtml(spanned, "", list, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean bean) {
                if (position == 0 || position == 1) {
                    Util.toKeFu(HcDetailActivity.this, "当前版本：" + Util.getVersionName(HcDetailActivity.this) +
                            "安卓原生爬坑 来源页：客服详情", -1, -1, CommonCode.faqGroupId, true);
                } else if (position == 2) {
                    Util.toQQ(HcDetailActivity.this, "800000001");
                } else if (position == 3) {
                    Util.toQQ(HcDetailActivity.this, "3000000002");
                } else if (position == 4) {
                    startActivity(new Intent(HcDetailActivity.this, FeedBackActivity.class));
                } else if (position == 5 || position == 6 || position == 7) {
                    // A user ID of 0 is treated as not logged in, and the voice chat room is
                    // refused.
                    if (Util.getUserId() == 0)
                        ToastUtils.showLong("未登录无法进入,语聊客服厅");
                    else {
                        // If login returns true, the room opens immediately. Otherwise a loading
                        // dialog is shown, and success() or error() later dismisses it.
                        if (imLoginPresenter.login(""))
                            ImRoomUtils.openRoomActivity(HcDetailActivity.this, "10002", 4);
                        else
                            Util.showDialog(getSupportFragmentManager());
                    }
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter together with the activity.
        if (imLoginPresenter != null)
            imLoginPresenter.onDestroy();
    }

    @Override
    public void error(String msg, int code) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String msg, int code) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(HcDetailActivity.this, "10002", 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Ties the presenter's streams to this activity, so they are disposed when it reaches
        // DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
