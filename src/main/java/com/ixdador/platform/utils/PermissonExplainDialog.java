/*
 * A dialog fragment that explains why the app needs a given permission, showing a title and a text
 * chosen from that permission. The caller builds it, calls setPermissonType to fill the texts and
 * then shows it. The texts are copied into the views when the view is created, so the type must be
 * set before then. When shown, it sits at full screen width, dims what is behind it and closes on
 * an outside tap.
 */
package com.ixdador.platform.utils;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils inflates this layout when x.view().inject is called in onCreateView.
 */
@ContentView(R.layout.permisson_explain_dialog)
public class PermissonExplainDialog extends BaseDialogFragment {

    public PermissonExplainDialog() {
        // The style is set in the constructor, so it applies before the dialog is created.
        this.setStyle(STYLE_NO_TITLE, R.style.permisson_dialog_Animation);
    }

    private String PermissonType;
    @ViewInject(R.id.permis_content)
    TextView permis_content;
    @ViewInject(R.id.permis_name)
    TextView permis_name;

    public static PermissonExplainDialog build() {
        return new PermissonExplainDialog();
    }

    /**
     * Both texts start empty, so a permission that matches no branch shows a blank dialog.
     */
    private String permisContent = "";
    private String permisName = "";

    /**
     * Fills the name and content from the permission, with the same texts as the permission relay
     * screen's explanation panel; any other permission leaves them as they are.
     */
    public PermissonExplainDialog setPermissonType(String permissonType) {
        this.PermissonType = permissonType;
        // The branches are checked in order. Storage uses an exact match, while the others use
        // contains.
        if (permissonType.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            permisName = "通知权限使用说明";
            permisContent = "用于用户提示用户接收最新消息";
        } else if (permissonType.contains(Manifest.permission.CAMERA)) {
            permisName = "相机使用说明";
            permisContent = "用于更换头像、订单留言上传照片、保险理赔上传照片、建议投诉、实人人脸上传照片等场景的拍照，实现您拍照与上传。";
        } else if (permissonType.equals(Manifest.permission.READ_MEDIA_IMAGES) || permissonType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissonType.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permisName = "存储使用说明";
            permisContent = "用于更换头像、订单留言上传照片、保险理赔上传照片、建议投诉上传照片等场景，实现您图片取用与上传。";
        } else if (permissonType.contains(Manifest.permission.RECORD_AUDIO)) {
            permisName = "麦克风使用说明";
            permisContent = "用于创建房间、组排上麦交流、组排私聊交流、缓存礼物特效等场景是否允许爬坑APP获取麦克风权限用于“房间、聊天室上麦交流,缓存礼物特效,以及组排私聊交流”";
        } else if (permissonType.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
            permisName = "蓝牙使用说明";
            permisContent = "用于创建房间、组排上麦交流、组排私聊交流、缓存礼物特效等场景是否允许爬坑APP获取蓝牙权限用于“房间、聊天室上麦交流,缓存礼物特效,以及组排私聊交流”";
        }
        return this;
    }

    @Override
    public void show(final FragmentManager manager, String tag) {
        //先移除已添加的自身再显示
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout and fills the ViewInject fields; it must come before the setText
        // calls, or the views are still null.
        View view = x.view().inject(this, inflater, container);


        // Copies the texts chosen in setPermissonType, so later calls to that method do not change
        // a view that already exists.
        this.permis_name.setText(permisName);
        this.permis_content.setText(permisContent);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is given full screen width, content height and a 60 percent dim behind it; y
        // is set to the screen height and gravity to CENTER_VERTICAL.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 100;
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // A tap outside the dialog dismisses it.
        getDialog().setCanceledOnTouchOutside(true);


    }


}
