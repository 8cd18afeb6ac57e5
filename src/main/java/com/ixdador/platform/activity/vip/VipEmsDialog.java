/*
 * Shows a VIP SMS status dialog with the remaining SMS count, the masked bound mobile number, the
 * end date, and a switch icon for the current on/off state. The caller sets it up with
 * bliud(activity, bean) and setclick(listener) before showing it, because onCreateView only fills
 * the text when a bean is already set. Tapping the switch does not change the icon. It only
 * reports the opposite state to the listener, and the caller can later refresh the icon with
 * setBtnSwtich. Tapping the content area or the close view dismisses the dialog.
 */
package com.ixdador.platform.activity.vip;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.VipEmsEntity;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_vip_ems)
public class VipEmsDialog extends BaseDialogFragment {
    private Activity mContext;

    private VipEmsEntity.ResultBean bean;
    private OnclickListener listener;

    @ViewInject(R.id.iv_switch)
    ImageView iv_switch;

    @ViewInject(R.id.tv_content)
    TextView tv_content;

    public VipEmsDialog(){
        super();
        // 去掉默认的系统标题栏
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Stores the activity and bean on this same instance and returns it, so setclick can be
     * chained before show.
     */
    public VipEmsDialog bliud(Activity activity, VipEmsEntity.ResultBean bean){
        return create(activity, bean);
    }

    private VipEmsDialog create(Activity activity, VipEmsEntity.ResultBean bean){
        this.mContext = activity;
        this.bean = bean;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        if(bean != null){
            setBtnSwtich(bean);
            String amount = ("剩余短信数量："+bean.getVipSmsCount()+"条\n");
            String desc = ("短信接收号码："+ Util.setMoblie(Util.getBindMobile())+"\n");
            String tim = ("到期时间："+ TimeUtil.getVipEnd(bean.getVipSmsEndDate()));
            tv_content.setText(amount+desc+tim);
        }
        return view;
    }

    /**
     * Replaces the stored bean and redraws the icon: 1 shows the open icon and any other value
     * shows the closed one. It reads iv_switch, so it only works after onCreateView has injected
     * the views.
     */
    public void setBtnSwtich(VipEmsEntity.ResultBean bean){
        this.bean = bean;
        iv_switch.setImageResource(bean.getVipOnOff() == 1?R.mipmap.icon_switch_open:R.mipmap.icon_switch_close);
    }

    // 在 onActivityCreated 中设置 dialog 的窗口属性
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

//        设置Dialog 背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The window is set to fill the screen with a light 0.1 dim behind it. Passing lp to
        // onWindowAttributesChanged pushes these values to the dialog's window.
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Event({R.id.iv_switch,R.id.ll_content,R.id.tv_close})
    private void MyOnclick(View v){
        switch (v.getId()){
            case R.id.iv_switch:
                // Without a bean or a listener the toggle cannot be reported, so the tap only
                // closes the dialog.
                if (bean == null || listener == null) {
                    dismiss();
                    break;
                }
                // Requests the inverse state: 1 sends 0 and anything else sends 1. The dialog
                // stays open and the icon is unchanged until the caller calls setBtnSwtich.
                int onOff = bean.getVipOnOff() == 1 ? 0 : 1;
                listener.click(onOff);
                break;
            case R.id.ll_content:
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }

    }

    public VipEmsDialog setclick(OnclickListener clickListener){
        this.listener = clickListener;
        return this;
    }

    /**
     * Receives the requested switch state, 0 or 1, as computed in MyOnclick.
     */
    public interface OnclickListener{
        void click(int onoff);
    }
}
