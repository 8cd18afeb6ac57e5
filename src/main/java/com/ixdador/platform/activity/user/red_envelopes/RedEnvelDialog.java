/*
 * Shows a full-screen red-envelope popup in one of two layouts. With a coupon list it fills a
 * three-column grid of tickets and a congratulation line. Without one it shows a plain hint with a
 * register button. Callers pass data through a static create method, which stores it in static
 * fields that onCreateView reads once the fragment is shown. Every handled click routes somewhere
 * or records an event, then dismisses the dialog.
 */
package com.ixdador.platform.activity.user.red_envelopes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.NewRegisterActivity;
import com.ixdador.platform.activity.user.RegisterActivity;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.red_envelopes.adapter.TicketAdapter;
import com.ixdador.platform.activity.user.red_envelopes.entity.TicketTipsBean;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 红包弹窗
 */
@ContentView(R.layout.dialog_red_enve)
public class RedEnvelDialog extends BaseDialogFragment {

    /**
     * Static, so these values are shared by every instance and persist between create calls;
     * create must set them before the dialog is shown, because onCreateView reads them directly.
     */
    private static Context mContext;
    private static List<TicketTipsBean.ResultBean> mlist;
    private static String mHint;
    /**
     * Read from SPHelper only in the list layout; in the hint-only layout it is never assigned and
     * stays null, which MyOnclick handles through TextUtils.isEmpty.
     */
    private String SericeType;

    @ViewInject(R.id.txt_price_top)
    TextView tvHint;
    @ViewInject(R.id.txt_price)
    TextView tvHint1;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.ll_close)
    LinearLayout ll_close;
    @ViewInject(R.id.ll_close1)
    LinearLayout ll_close1;
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;

    public RedEnvelDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Passing a list selects the coupon layout in onCreateView; mHint is then the amount inserted
     * into the congratulation text.
     */
    public static RedEnvelDialog create(Context mContext, List<TicketTipsBean.ResultBean> list, String mHint) {
        RedEnvelDialog dialog = new RedEnvelDialog();
        RedEnvelDialog.mContext = mContext;
        RedEnvelDialog.mlist = list;
        RedEnvelDialog.mHint = mHint;
        return dialog;
    }

    /**
     * Clears mlist so onCreateView chooses the hint-only layout, which shows mHint verbatim.
     */
    public static RedEnvelDialog create(Context mContext, String mHint) {
        RedEnvelDialog dialog = new RedEnvelDialog();
        RedEnvelDialog.mContext = mContext;
        RedEnvelDialog.mlist = null;
        RedEnvelDialog.mHint = mHint;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils binds the @ViewInject fields here, so every view field is null before this call
        // and usable after it.
        View view = x.view().inject(this, inflater, container);
        // Any non-null list, even an empty one, selects the coupon layout; only null falls back to
        // the hint layout.
        if (mlist != null) {
            rl1.setVisibility(View.VISIBLE);
            ll_close.setVisibility(View.VISIBLE);
            SericeType = SPHelper.getDefaultString(getContext(), "SericeType", "");
            // A stored SericeType of "0" labels the button for viewing details, which opens
            // CouponActivity in MyOnclick; any other value, including the "" default, gets the
            // take-order label, whose click only dismisses.
            tv_take_order.setText(SericeType.equals("0") ? "查看详情" : "立即接单");
            TicketAdapter adapter = new TicketAdapter(getContext(), SericeType);
            // Three cells per row, so five tickets take two rows, the second holding two cells.
            recycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recycleview.setAdapter(adapter);
            adapter.setLists(mlist, null);
            // mHint should be the amount alone; for example "50" gives 恭喜获得50元新人礼.
            tvHint.setText("恭喜获得" + mHint + "元新人礼");
        } else {
            ll_close1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            tvHint1.setText(mHint);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The no-argument ColorDrawable is transparent, so only the layout's own background shows
        // in a window stretched to match the screen in both directions.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        int h = getResources().getDisplayMetrics().heightPixels;
        params.y = h;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 轻微变暗背景
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // Outside touches do not cancel the dialog, so it closes through the bound buttons; the
        // back key is not blocked here.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Event({R.id.tv_take_order, R.id.tv_receive, R.id.ll_close, R.id.ll_close1})
    private void MyOnclick(View view) {
        // Each case only decides what happens before closing; the dismiss after the switch runs
        // for every bound view, so no case needs its own.
        switch (view.getId()) {
            case R.id.tv_take_order://立即接单
                // isEmpty also covers the hint-only layout, where SericeType is null.
                if (!TextUtils.isEmpty(SericeType) && SericeType.equals("0")) {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                }
                break;
            case R.id.tv_receive: //立即领取 → 立即注册
                // Objects.equals tolerates a missing channel value (null), which falls through to
                // RegisterActivity; only oppo, huawei and huawei02 get NewRegisterActivity.
                if (Objects.equals("oppo", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"))
                        || Objects.equals("huawei", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"))
                        || Objects.equals("huawei02", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"))) {
                    startActivity(new Intent(getActivity(), NewRegisterActivity.class).putExtra("flag", ""));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("flag", ""));
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_336");
                break;
            case R.id.ll_close:
            case R.id.ll_close1:
                // Both close buttons report the same close event.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_335");
                break;
        }
        dismiss();
    }
}
