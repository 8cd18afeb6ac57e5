/*
 * A two-button prompt whose title, message and button labels come from chained setters, with
 * defaults for any label not set. The values are copied into the views only in onCreateView, so
 * setters must be called before the dialog is shown. Tapping either button calls the matching
 * listener method with -1 and an empty string, then dismisses.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.guide_rels_order)
public class GuideRelsOrderPop extends BaseDialogFragment {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Defaults used when the matching setter is not called; content starts empty.
     */
    private String title ="提示";
    private String content = "";
    private String cancel = "取消";
    private String confirm = "继续";


    private OnclickListener listener;

    public GuideRelsOrderPop() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Returns a new instance for the chained setters to configure.
     */
    public static GuideRelsOrderPop creat(){
        return new GuideRelsOrderPop();
    }

    public GuideRelsOrderPop setTitle(String title) {
        this.title = title;
        return this;
    }

    public GuideRelsOrderPop setContent(String content) {
        this.content = content;
        return this;
    }

    public GuideRelsOrderPop setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public GuideRelsOrderPop setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    /**
     * Must be set before a button is tapped, since popOnlick calls it without a null check.
     */
    public GuideRelsOrderPop setPopClickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both callbacks receive a cid and a payload; popOnlick always passes -1 and "".
     */
    public interface OnclickListener<T> {
        void dialogconfirm(int cid,T t);

        void dialogCancel(int cid,T t);
    }



    /**
     * 创建view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return 返回view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the stored texts once. Later setter calls do not update views that are already
        // created.
        View view = x.view().inject(GuideRelsOrderPop.this, inflater, container);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setText(cancel);
        tv_confirm.setText(confirm);
        return view;
    }

    @Event(value = {R.id.tv_confirm,R.id.tv_cancel})
    private void popOnlick(View v){
        // Routes by button id. The default branch still falls through to the dismissal below.
        switch (v.getId()){
            case R.id.tv_confirm:
                listener.dialogconfirm(-1,"");
                break;
            case R.id.tv_cancel:
                listener.dialogCancel(-1,"");
                break;

            default:
                break;

        }
        // Runs after either button, so the dialog closes whichever choice is made.
        dismissAllowingStateLoss();
    }

}
