/*
 * Shows three strings passed in through create and lets the user copy the first two to the
 * clipboard or hand the third to a phone call. The strings travel in the fragment arguments and
 * are read back in onCreateView before initRcyView puts them into the three text views. All click
 * handling is in myOnlick, bound by xUtils.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_order_show_ph)
public class OrderShowPhPop extends BaseRxDialogFragment {
    private ChooseClickListener mChooseListener;
    /**
     * Cached from the arguments so the click handler can reuse them.
     */
    private String content1, content2, content3;
    @ViewInject(R.id.coent_1)
    TextView coent_1;
    @ViewInject(R.id.coent_2)
    TextView coent_2;
    @ViewInject(R.id.coent_3)
    TextView coent_3;

    public OrderShowPhPop() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public static OrderShowPhPop create(String content1, String content2, String content3) {
        OrderShowPhPop contactOptionPop = new OrderShowPhPop();
        Bundle args = new Bundle();
        args.putString("content1", content1);
        args.putString("content2", content2);
        args.putString("content3", content3);
        contactOptionPop.setArguments(args);
        // Arguments survive fragment recreation, so the strings are not lost when the dialog is
        // rebuilt.
        return contactOptionPop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        content1 = getArguments().getString("content1");
        content2 = getArguments().getString("content2");
        content3 = getArguments().getString("content3");
        initRcyView();
        return view;
    }

    private void initRcyView() {
        // Concatenating with "" turns a null argument into the text "null" instead of throwing.
        coent_1.setText("" + content1);
        coent_2.setText("" + content2);
        coent_3.setText("" + content3);
    }

    /**
     * xUtils calls this for the four ids; each branch acts on one of them.
     */
    @Event(value = {R.id.mdImage, R.id.phbd, R.id.tv_cancel, R.id.tv_confirm})
    private void myOnlick(View view) {
        if (view.getId() == R.id.mdImage) {
            // Unlike dismiss, this does not throw if the activity has already saved its state.
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.phbd) {
            // Passes the third string to CallPhone together with the hosting activity.
            Util.getInstance().CallPhone(getActivity(), "" + content3);
        } else if (view.getId() == R.id.tv_cancel) {
            // The tv_cancel view copies the second string, not the first, despite its id.
            Util.setClipboard(getContext(), "" + content2);
            ToastUtils.showShort("复制到粘贴板成功");
        }else if (view.getId() == R.id.tv_confirm) {
            // The tv_confirm view copies the first string.
            Util.setClipboard(getContext(), "" + content1);
            ToastUtils.showShort("复制到粘贴板成功");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        //设置设置窗口大小
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-screen window dimmed at 0.8, the same as the guide overlay.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置背景昏暗度
        params.dimAmount = 0.8f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public OrderShowPhPop setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int type);
    }
}
