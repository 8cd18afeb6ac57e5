/*
 * Shows a full-screen, lightly dimmed tips dialog whose texts all come from a TipsEntity handed in
 * through create before showing. onCreateView binds the views with xUtils injection and fills the
 * title, both buttons, the content and the hint. It then colors each listed key word in the
 * content and the hint. Back presses are swallowed, so the dialog closes by an outside touch or by
 * a click on a view bound in questionOnlick, and only tv_close calls the listener.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.TipsEntity;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_tips)
public class TipsDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_cancle)
    TextView tv_cancle;
    @ViewInject(R.id.tv_close)
    TextView tv_close;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;


    private TipsEntity tipsEntity;

    private static String mNums = "-1";
    private static int mType = -1;

    /**
     * Instance method, not a factory. It must be called before the view is created; onCreateView
     * closes a dialog that has no tipsEntity.
     */
    public TipsDialog create(TipsEntity entity) {
        tipsEntity = entity;
        return this;
    }

    public TipsDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tipsEntity == null) {
            // A copy rebuilt by the system without create has no entity or listener, so it closes.
            dismissAllowingStateLoss();
            return null;
        }
        // Injection must run before the setText calls below, since the annotated TextView fields
        // are null until then.
        View inflate = x.view().inject(this, inflater, container);
        title.setText(tipsEntity.getTitle());
        tv_cancle.setText(tipsEntity.getCancel());
        tv_close.setText(tipsEntity.getDefine());
        tv_content.setText(tipsEntity.getContent());
        tv_hint.setText(tipsEntity.getHint());
        // The cancel button shows only when its text is non-empty; a null text also hides it.
        tv_cancle.setVisibility(TextUtils.isEmpty(tipsEntity.getCancel()) ? View.GONE : View.VISIBLE);
        // Each cKey entry is passed in turn to Util.setTextColor with keyColor on the same content
        // view, after its text is set, so every listed word is colored; hKey does the same on the
        // hint with hintColor.
        if (tipsEntity.getcKey().size()>0) {

            for (String name : tipsEntity.getcKey()) {
                LogUtil.e("ckey:"+name);
                Util.setTextColor(tv_content, name,tipsEntity.getKeyColor());
            }
        }

        if (tipsEntity.gethKey().size()>0) {

            for (String name : tipsEntity.gethKey()) {
                LogUtil.e("hkey:"+name);
                Util.setTextColor(tv_hint, name,tipsEntity.getHintColor());
            }
        }
        return inflate;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置5.0以上透明背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // An empty ColorDrawable is transparent, so only the layout's own views are drawn.
        window.setBackgroundDrawable(new ColorDrawable());


        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics  dm= new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is reset to the display width in pixels; height reuses the MATCH_PARENT set just
        // above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of back, so back never closes the
                // dialog; other keys get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }

            }
        });

    }

    public interface TipOnclickListener {
        public void Tip(String content);
    }

    /**
     * Public and may be null; questionOnlick checks before calling it.
     */
    public TipOnclickListener listener;

    public TipsDialog setTipOnclickListener(TipOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every view bound here closes the dialog; only tv_close notifies the listener first, always
     * with an empty string.
     */
    @Event(value = {2131367238, 2131367202, 2131364570})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                //调用接口方法，并传值
                if (listener != null) listener.Tip("");
                break;

        }
        dismissAllowingStateLoss();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
