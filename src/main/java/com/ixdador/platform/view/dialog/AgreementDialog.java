/*
 * Asks the user to accept the user agreement and privacy policy in a full-width, dimmed dialog.
 * build registers the fragment with EventBus and onDestroy unregisters it, so build is called
 * before showing. onCreateView fills a MyTextView with the two titles, and tapping either title
 * opens BaseWebActivity with that page. Tapping the agree text reports true to the listener. Both
 * the agree text and the group view dismiss the dialog.
 */
package com.ixdador.platform.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_agreement)
public class AgreementDialog extends BaseDialogFragment {

    @ViewInject(R.id.txt_xieyi)
    MyTextView tv_xieyi;


    private OnclickListener listener;


    public interface OnclickListener {
        void btnClick(boolean isAgree);
    }

    public AgreementDialog build() {
        return create();
    }


    public AgreementDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private AgreementDialog create() {
        // Paired with the unregister in onDestroy, so registration lasts only as long as the
        // fragment.
        EventBus.getDefault().register(this);
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        setXieYiTxt();
        return view;
    }

    private void setXieYiTxt() {
        MyTextView.OnClick click = new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean bean) {
                // The tapped tag is matched by its exact text, so these strings must stay
                // identical to the ones added to tagList below.
                if (bean.getContent().equals("《用户协议》")) {
                    // The user-agreement address is written inline here, while the privacy page
                    // address comes from Constants.
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("用户协议", "https://m.platform.example/page/useragreement_PK.html")));
                } else if (bean.getContent().equals("《隐私政策》")) {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", Constants.Privacy)));
                }
            }
        };
        ArrayList<KeyBean> tagList = new ArrayList<>();
        tagList.add(new KeyBean("《用户协议》", ""));
        tagList.add(new KeyBean("《隐私政策》", ""));
        // The sentence passed here contains both tag texts, and the handler above acts only on a
        // KeyBean whose content equals one of them.
        tv_xieyi.insertData("《用户协议》、《隐私政策》", "", tagList, click);
    }


    public AgreementDialog setFinishListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Bound to both the agree text and the group view. Only the agree text calls the listener,
     * while either view closes the dialog.
     */
    @Event(value = {R.id.txt_agreen, R.id.group})
    private void myonlick(View v) {
        if (v.getId() == R.id.txt_agreen) {
            // The listener must be set through setFinishListener before this tap, because it is
            // called without a null check.
            listener.btnClick(true);
        }
        dismissAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        int height = getResources().getDisplayMetrics().heightPixels;
        wlp.y = height;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width and sized to its content, with a 0.6 dim that is darker than
        // the ad dialogs. Touching outside closes it, just as tapping the group view does.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口透明度
        wlp.dimAmount = 0.6f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wlp);
        // 设置点击外围可取消
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
