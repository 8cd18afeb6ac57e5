/*
 * Shows a full-width share chooser whose option rows map to integer codes reported to a
 * ChooseClickListener. create writes its arguments to static fields that onCreateView reads, so
 * create must run before the view is built, and the latest call's values apply to every instance.
 * Option clicks report a code and then dismiss. The item row instead posts a dismiss event on the
 * EventBus.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private ChooseClickListener mChooseListener;
    private static int mType = 1;
    /**
     * 1 shows the ll_platform2 row; any other value hides it.
     */
    private static int isshowdt;

    public static ShareDialog create(int type, int showDt) {
        ShareDialog normalDialog = new ShareDialog();
        mType = type;
        isshowdt = showDt;
        return normalDialog;
    }

    /**
     * Same as create(type, 0), so the ll_platform2 row stays hidden.
     */
    public static ShareDialog create(int type) {
        ShareDialog normalDialog = new ShareDialog();
        mType = type;
        isshowdt = 0;
        return normalDialog;
    }

    public ShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_share, container, false);
        LinearLayout linearLayout = view.findViewById(R.id.ll_platform2);
        if (mType == 5) {
            view.findViewById(R.id.rl_image).setVisibility(View.GONE);
        }
        linearLayout.setVisibility(isshowdt == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.rl_qq).setOnClickListener(this);
        view.findViewById(R.id.rl_wx).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        view.findViewById(R.id.rl_copy).setOnClickListener(this);
        view.findViewById(R.id.rl_image).setOnClickListener(this);
        view.findViewById(R.id.rl_dt).setOnClickListener(this);

        return view;
    }

    /**
     * Holds the last code sent through which; rl_dt's 101 bypasses which and leaves it unchanged.
     */
    int checkPos = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        // The y offset is the full display height in pixels, pushing the window toward the lower
        // edge; width fills the screen and 0.6 dims what is behind.
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // Codes are wx 1, qq 2, image 3, copy 4 and dt 101; copy also logs an analytics event
        // first.
        switch (view.getId()) {
            case R.id.tv_title:
                which(0);
                break;
            case R.id.rl_copy:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_copy_lianjie");
                which(4);
                break;
            case R.id.rl_image:
                which(3);
                break;
            case R.id.rl_qq:
                which(2);
                break;
            case R.id.rl_wx:
                which(1);
                break;
            case R.id.rl_dt:
                if (mChooseListener != null) {
                    mChooseListener.click(101);
                }
                dismiss();
                break;
            case R.id.item:
                // Posts an empty string under the tag shareDialogDismiss and closes without
                // calling the listener.
                EventBus.getDefault().post("", "shareDialogDismiss");
                dismiss();
                break;
        }
    }

    /**
     * Stores the code, notifies the listener if one is set, then closes; with none set the click
     * only closes.
     */
    private void which(int int_pos) {
        checkPos = int_pos;
        if (mChooseListener != null) {
            mChooseListener.click(int_pos);
        }
        dismiss();
    }

    public interface ChooseClickListener {
        void click(int pos);
    }

    public ShareDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

}
