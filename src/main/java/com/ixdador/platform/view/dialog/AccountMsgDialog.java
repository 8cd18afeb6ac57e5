/*
 * Shows a full-width dialog with the order statistics and contact details of the other party.
 * create puts the bean and the isPublish flag into static fields. onCreateView then lets xUtils
 * inject the layout views and fills labels and values from that bean, choosing the accept side
 * when the flag is 1. The QQ and phone rows appear only when the flag is 0 and countStr finds
 * fewer than three asterisks. onActivityCreated sizes and dims the window and swallows the back
 * key, so the dialog closes only through its registered click handler or a touch outside. A copy
 * the system restores after the process was killed has no bean, so it closes at once.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.OrderDeatilsBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账户详情
 */
@ContentView(R.layout.dialog_accountmsg)
public class AccountMsgDialog extends DialogFragment {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_num)
    TextView tv_order_num;
    @ViewInject(R.id.tv_xies)
    TextView tv_xies;
    @ViewInject(R.id.tv_jier)
    TextView tv_jier;
    @ViewInject(R.id.tv_qq)
    TextView tv_qq;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.head1)
    TextView head1;
    @ViewInject(R.id.head2)
    TextView head2;
    @ViewInject(R.id.head3)
    TextView head3;
    @ViewInject(R.id.head4)
    TextView head4;
    @ViewInject(R.id.head5)
    TextView head5;
    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;
    /**
     * These fields are static, so they are shared by every instance, and the last create call
     * decides what any dialog shows. create must run before the view is built.
     */
    private static int mType;
    private static int mPrice;
    public RechargeOnclickListener listener;
    private static OrderDeatilsBean mBean;
    private static int mIsPublish;
    /**
     * Returns a fresh dialog but stores the bean and flag statically instead of in arguments.
     * Chain setRechargeOnclickListener on the result to receive the tv_zhiding click.
     */
    public static AccountMsgDialog create(OrderDeatilsBean bean, int isPublish) {
        AccountMsgDialog dialog = new AccountMsgDialog();
        mBean = bean;
        mIsPublish = isPublish;
        return dialog;
    }

    public AccountMsgDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = x.view().inject(this, inflater, container);
        if (mBean == null) {
            // Restored by the system without create, so there is nothing to show.
            dismissAllowingStateLoss();
            return v;
        }
        // A flag of 1 shows the accept-side name, count and rates with publisher-oriented
        // headings. Any other value shows the creator side with the other set of headings.
        tv_title.setText(mIsPublish==1?mBean.getAcceptUserName():mBean.getCreateUserName());
        tv_order_num.setText((mIsPublish==1?mBean.getAcceptCount():mBean.getPubCount())+"单");
        tv_xies.setText(mIsPublish==1?mBean.getAcceptConsultCancel()+"%":mBean.getPubCancel());
        tv_jier.setText(mIsPublish==1?mBean.getAcceptCancel()+"小时":mBean.getSettleHour()+"单");
        head1.setText(mIsPublish==1?"总发布量":"总接手量");
        head2.setText(mIsPublish==1?"仲裁介入率":"协商撤单");
        head3.setText(mIsPublish==1?"平均结算时间":"介入撤单");
        if(mIsPublish==0) {
            // Inside this branch the flag is 0, so the creator's QQ and mobile are chosen.
            String string_qq = mIsPublish == 0 ? mBean.getQQ() : mBean.getAcceptQQ();
            String string_phone = mIsPublish == 0 ? mBean.getMobile() : mBean.getAcceptMobile();
            counter = 0;
            int qq = countStr(string_qq, "*");
            counter = 0;
            int phone = countStr(string_phone, "*");
            // If either string has three or more asterisks, the whole contact block is hidden,
            // including the headings and tv_zhiding. Otherwise both values and tv_zhiding are
            // shown.
            if (qq >= 3 || phone >= 3) {
                tv_qq.setVisibility(View.GONE);
                tv_phone.setVisibility(View.GONE);
                head4.setVisibility(View.GONE);
                head5.setVisibility(View.GONE);
                tv_zhiding.setVisibility(View.GONE);
            } else {
                tv_qq.setVisibility(View.VISIBLE);
                tv_phone.setVisibility(View.VISIBLE);
                tv_qq.setText(string_qq);
                tv_phone.setText(string_phone);
                tv_zhiding.setVisibility(View.VISIBLE);
            }
        }else {
            tv_qq.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            head4.setVisibility(View.GONE);
            head5.setVisibility(View.GONE);
            tv_zhiding.setVisibility(View.GONE);

        }
        return v;
    }

    int counter = 0;

    /**
     * Each recursion level that finds str adds one to the counter field and cuts content just
     * after the first match. The outermost call returns the field. For example, "a**b" with "*"
     * counts 1 and recurses on "*b", counts 2 and recurses on "b", which returns 0, so the caller
     * gets 2.
     */
    public int countStr(String content, String str) {
        if (content.indexOf(str) == -1)                                  //调用indexOf()方法判断字符串中是否存在关键字
            return 0;
        else if (content.indexOf(str) != -1) {                          //存在关键字
            counter++;                                               //计数累加
            content = content.substring(                               //截取主串中包含并匹配关键字后面的字符串
                    content.indexOf(str) + str.length());
            countStr(content, str);                                   //递归调用countStr()方法
            return counter;
        }
        return 0;
    }

    /**
     * Wraps the view's current text in a SpannableString and colours the characters from start up
     * to end, excluding end. Color.parseColor throws IllegalArgumentException for an unparseable
     * colour string.
     */
    private void setTextColor(TextView textView, int start, int end, String colorStr) {
        Spannable WordtoSpan = new SpannableString(textView.getText());
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        //ColorDrawable 颜色
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);//允许点击外部、
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Forces the width to the screen's pixel width and keeps the height already set in the
        // attributes, which is MATCH_PARENT.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Consuming the back key means back never closes this dialog. Closing happens through a
        // click or a touch outside, since canceled-on-touch-outside is enabled.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs for the two listed view ids. Only a tv_zhiding click calls the listener, with an empty
     * message, and every click dismisses. Dismissing with state loss allowed avoids an exception
     * after onSaveInstanceState.
     */
    @Event({2131367197, 2131368226})
    private void AccountMsgOnlick(View v) {
        if (v.getId() == R.id.tv_zhiding) {
            if (listener != null) {
                listener.Recharge("");
            }
        }
        dismissAllowingStateLoss();
    }


    public AccountMsgDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RechargeOnclickListener {
        void Recharge(String msg);
    }

}
