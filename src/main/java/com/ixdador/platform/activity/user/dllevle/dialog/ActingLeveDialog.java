/*
 * Shows a dialog with a header image, a title and one of two background styles chosen by a power
 * level, all three handed in as strings through the static factory. create stores the values in
 * the argument Bundle. onCreateView injects the annotated views through xUtils and then reads
 * those arguments to fill them, so the arguments must be set before the view is built.
 * onActivityCreated then makes the window full width, dims what is behind it and lets outside taps
 * cancel it. A tap on the title background view dismisses the dialog.
 */
package com.ixdador.platform.activity.user.dllevle.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_acting_leve)
public class ActingLeveDialog extends DialogFragment {
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.rl_bg)
    RelativeLayout rl_bg;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_titlebg)
    TextView tv_titlebg;

    /**
     * These fields are copies of the argument values. They are filled and read only inside
     * initviewd.
     */
    String powerlevel;
    String title;
    String img;




    /**
     * The new instance keeps its state only in the argument Bundle, so the values survive the
     * framework recreating the fragment.
     */
    public static ActingLeveDialog create(String title,String img,String powerlevel) {
        ActingLeveDialog rechargeWayDialog = new ActingLeveDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("img",img);
        args.putString("powerlevel",powerlevel);
        rechargeWayDialog.setArguments(args);
        return rechargeWayDialog;
    }

    /**
     * STYLE_NO_TITLE removes the dialog's title bar. The style is set here so that it is in place
     * before the dialog is created.
     */
    public ActingLeveDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before initviewd, because the @ViewInject fields are null until it
        // returns.
        View rootView = x.view().inject(this, inflater, container);
        initviewd();
        return rootView;
    }

    private void initviewd(){
        // The fragment must have been built through create; otherwise getArguments() returns null
        // and this line throws.
        title=getArguments().getString("title");
        img=getArguments().getString("img");
         powerlevel=getArguments().getString("powerlevel");
         // Only the exact string "2" selects the first background pair. Null, "02" or any other
         // value falls to the else branch.
         if ("2".equals(powerlevel)){
             rl_bg.setBackgroundResource(R.mipmap.acting_training_cr_ic1);
             tv_titlebg.setBackgroundResource(R.drawable.bg_acting_gary2);
         }else {
             rl_bg.setBackgroundResource(R.mipmap.acting_training_cr_ic2);
             tv_titlebg.setBackgroundResource(R.drawable.bg_acting_gary1);
         }

        // Concatenating with "" shows a null title as the text "null" instead of passing null to
        // setText.
        tv_title.setText(""+title);
        LoadLocalImageUtil.setUrlImg_Fragment(this,iv_head,img);

    }


    /**
     * xUtils binds this private method to clicks on tv_titlebg, and the switch has only that case.
     * dismissAllowingStateLoss avoids an exception if the click arrives after the host has saved
     * its state.
     */
    @Event(R.id.tv_titlebg)
    private void manclick(View view){
        switch (view.getId()){
             case R.id.tv_titlebg:
                 dismissAllowingStateLoss();
                break;
        }

    }
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS constant exists only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // //去掉dialog默认的padding
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width plus the transparent background lets the content reach both screen edges,
        // while the height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A dimAmount of 0.6 darkens the screen behind the dialog to 60%. It only takes effect
        // because FLAG_DIM_BEHIND is also set.
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the changed attributes to the dialog's window.
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    public interface RechargeOnclickListener {
        void Recharge(int value);
    }
}
