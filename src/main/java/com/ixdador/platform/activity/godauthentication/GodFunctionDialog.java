/*
 * Shows one privilege's details — name, description text and image — in a full-screen dialog
 * fragment. Callers create it with build(), pass the data with setValue, then show it.
 * onCreateView injects the views through xUtils and fills them only if data was set.
 * onActivityCreated then styles the window.
 */
package com.ixdador.platform.activity.godauthentication;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGrade;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 功能详情
@ContentView(R.layout.dialog_godfunction)
public class GodFunctionDialog extends BaseDialogFragment {


    @ViewInject(R.id.img)
    ImageView img;
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    /**
     * Set through setValue, which must be called before the view is created. setValue also keeps
     * it in the arguments, from which onCreateView reads it back once, so a copy the system
     * recreates shows it too.
     */
    UserGodGrade.Result1DTO.PrivilegeListDTO data;//权益详情


    public GodFunctionDialog() {
        // The style is set in the constructor so that it is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);

    }

    public static GodFunctionDialog build() {
        return new GodFunctionDialog();
    }



    /**
     * Returns this so build().setValue(...) can be chained before showing.
     */
    public GodFunctionDialog setValue(UserGodGrade.Result1DTO.PrivilegeListDTO data) {
        this.data = data;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        setArguments(bundle);
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        if (getArguments() != null) {
            data = (UserGodGrade.Result1DTO.PrivilegeListDTO) getArguments().getSerializable("data");
        }
        // Without data the injected views keep their layout defaults.
        if (data != null) {
            txt_title.setText(data.getName());
            txt_hint.setText(data.getContent());
            LoadLocalImageUtil.setUrlImg_Activity(getActivity(), img, data.getImagesUrl());
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        // An empty ColorDrawable replaces the default dialog background, so only the layout's own
        // drawing shows.
        win.setBackgroundDrawable(new ColorDrawable());
        final WindowManager.LayoutParams param = win.getAttributes();
        param.x = 0;
        // y is set to the screen height and width and height to MATCH_PARENT, so the window
        // fills the screen. dimAmount 0.1 only lightly darkens what lies behind it.
        param.y = getResources().getDisplayMetrics().heightPixels;

        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        param.dimAmount = 0.1f;
        param.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 把我们的属性值设置给窗口
        getDialog().onWindowAttributesChanged(param);
        // 能点声明Dialog之外的界面弹出框消失
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * ll_bottom is registered but matches no case, so a tap on it does nothing. Taps on item or
     * ll_delete close the dialog.
     */
    @Event({R.id.item, R.id.ll_delete, R.id.ll_bottom})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.item:
            case R.id.ll_delete:
                // The state-loss variant lets the dismiss go through even after the host has saved
                // its state.
                dismissAllowingStateLoss();
                break;

        }
    }

}
