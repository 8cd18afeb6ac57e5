/*
 * A privacy-consent dialog turns the agreement titles in its text into tappable links that open
 * web pages. It reports the user's choice as a boolean. A single shared instance comes from a lazy
 * holder; the listener and activity set on it are cleared when it is destroyed. The dialog toggles
 * between a statement page and a disagree page through showDisagree, and the agree button's
 * meaning depends on that flag. Back and outside taps are blocked, so only the agree button closes
 * it.
 */
package com.ixdador.platform.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_i_p)
public class InformationProtectionDialog extends BaseDialogFragment {

    // 单例
    public static class InformationProtectionDialogHolder{
        /**
         * The holder class loads only on the first getInstance call, so that call creates the one
         * instance every later caller shares.
         */
        public final static InformationProtectionDialog INSTANCE = new InformationProtectionDialog();
    }
    public static InformationProtectionDialog getInstance(){
        return InformationProtectionDialogHolder.INSTANCE;
    }
     Activity activity;
    public  InformationProtectionDialog setAc(Activity activity){
        this.activity= activity;
        return this;
    }
    /**
     * A tap is dropped when no listener is set.
     */
    private void which(boolean type) {
        if (mChooseListener!=null) {
            mChooseListener.click(type);
        }
    }
    public InformationProtectionDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(boolean type);
    }

    private ChooseClickListener mChooseListener;

    public InformationProtectionDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme); //设置样式

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @ViewInject(R.id.tv_content)
    MyTextView content;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tv_agreen)
    TextView tv_agreen;
    @ViewInject(R.id.tv_disagree)
    TextView tv_disagree;
    @ViewInject(R.id.tv_disagree_content)
    MyTextView tv_disagree_content;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = x.view().inject(this, inflater, container);
        // Reset on each view creation, so a reused instance always opens on the statement page.
        showDisagree =false;

        txtInsetData(content);
        txtInsetData(tv_disagree_content);
        return rootView;
    }

    /**
     * Each bracketed title found in the text becomes a KeyBean whose second field, type1 to type3,
     * later selects the page to open. Empty text or text with no titles is left untouched.
     */
    private void txtInsetData(MyTextView content) {
        ArrayList<KeyBean> keyBeans = new ArrayList<KeyBean>();
        String str = content.getText().toString();
        if (!TextUtils.isEmpty(str)){

            if (str.contains("《用户协议》"))
                keyBeans.add(new KeyBean("","type1", "《用户协议》"));
            if (str.contains("《隐私政策》"))
                keyBeans.add(new KeyBean("","type2", "《隐私政策》"));
            if (str.contains("《个推隐私政策》"))
                keyBeans.add(new KeyBean("","type3", "《个推隐私政策》"));
        }
        // The full original string is passed back together with the keys, so insertData can locate
        // each title within it.
        if (keyBeans.size()>0)content.insertData(str,"",keyBeans,txtOnlick);
    }
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int position, KeyBean key) {
            // Dispatches on the key's hidden content; a key matching none of the three types does
            // nothing.
            if (key.getHide_content().equals("type1")) {
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("用户协议","https://m.agreement.example/page/useragreement_PK.html")));
            }else  if (key.getHide_content().equals("type2")){
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("隐私政策", Constants.Privacy)));
            }else  if (key.getHide_content().equals("type3")){
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("个推隐私政策", "http://docs.getui.com/privacy")));
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        //设置对话框以外区域变暗
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // Outside taps are ignored and BACK is consumed below, so the user must press agree.
        getDialog().setCanceledOnTouchOutside(false);
        //设置弹框的大小占屏幕的宽和高;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true swallows BACK; other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;// 默认返回 false
                }
            }
        });

    }

    /**
     * False means the statement page is shown, and true means the disagree page is shown.
     */
    private boolean showDisagree;

    @Event(value = {R.id.tv_disagree,R.id.tv_agreen}, type = View.OnClickListener.class)
    private void questionOnlick(View view) {
        // Disagree never closes the dialog; it only switches between the two pages.
        if (view.getId()==R.id.tv_disagree){
            if (showDisagree){
                //返回原页面
                backOriginalPage();
            }else {
                //不同意隐私条款
                disgreePrivacy();
            }
        }else  if (view.getId()==R.id.tv_agreen){
            // On the statement page agree reports true, and on the disagree page it reports false.
            // Both then dismiss.
            if (showDisagree){
                //不同意，使用基本功能
                which(false);

            }else {
                //同意使用全部功能
                which(true);

            }
            // The state-loss variant lets the dismiss proceed even after the host has saved its
            // state.
            dismissAllowingStateLoss();
           }
    }
    //返回原页面
    private void backOriginalPage() {
        // Restores the statement page's visibility and labels so the buttons match the flag again.
        showDisagree =false;
        tv_disagree_content.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        title.setText("隐私声明");
        tv_disagree.setText("不同意");
        tv_agreen.setText("同意");
    }

    //不同意隐私条款
    private void disgreePrivacy() {
        // Swaps in the explanatory text and relabels both buttons, so the next agree tap reports
        // false.
        showDisagree =true;
        tv_disagree_content.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        title.setText("温馨提示");
        tv_disagree.setText("返回");
        tv_agreen.setText("使用基本功能");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        mChooseListener = null;
    }


}
