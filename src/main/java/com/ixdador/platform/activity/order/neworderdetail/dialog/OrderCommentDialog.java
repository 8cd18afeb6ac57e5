/*
 * Runs a two-question survey for one order as a dialog, posting each answer to the server and
 * moving from question one to question two on success, then closing after question two. The serial
 * number passed to create travels in the fragment arguments and is read back in initview. tepy
 * holds the current step and is sent as Option, while the tapped row picks OptionValue "0" or "1".
 * isq blocks a second post until the first one answers.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评价
 */
@ContentView(R.layout.dialog_order_comment)
public class OrderCommentDialog extends BaseRxDialogFragment {
    private ChooseClickListener chooseClickListener;
    private View view;
    /**
     * Current question step: starts at 1, becomes 2 after the first successful post, and is sent
     * as the Option value.
     */
    private int tepy = 1;
    @ViewInject(R.id.click_layout1)
    LinearLayout click_layout1;
    @ViewInject(R.id.click_layout2)
    LinearLayout click_layout2;
    @ViewInject(R.id.text_1)
    TextView text_1;
    @ViewInject(R.id.text_2)
    TextView text_2;
    @ViewInject(R.id.title_text)
    TextView title_text;
    @ViewInject(R.id.title2)
    TextView title2;
    /**
     * Filled from the arguments in initview; the empty default is what gets sent until then.
     */
    private String serialNo = "";


    public OrderCommentDialog() {
        // The style must be set before the dialog is created, so it is applied in the constructor.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static OrderCommentDialog create(String serialNo) {
        OrderCommentDialog contactOptionPop = new OrderCommentDialog();
        Bundle args = new Bundle();
        // Stored in the arguments Bundle, which Android restores when it recreates the fragment,
        // instead of in a field.
        args.putString("serialNo", serialNo);
        contactOptionPop.setArguments(args);
        return contactOptionPop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout named by @ContentView and binds the @ViewInject fields; this must
        // run before initview, which writes to text_1 and text_2.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        // Relies on create having set the arguments; building the dialog with the bare constructor
        // leaves getArguments() null here.
        serialNo = getArguments().getString("serialNo");
        text_1.setText("未使用");
        text_2.setText("使用过");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        // The window is offset by the full screen height in pixels, with full width and content
        // height.
        params.y = getResources().getDisplayMetrics().heightPixels;
        //设置设置窗口大小
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置背景昏暗度
        params.dimAmount = 0.6f;
        // dimAmount only takes effect when FLAG_DIM_BEHIND is set.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the edited attributes to the window; editing params alone changes nothing on
        // screen.
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    /**
     * xUtils routes clicks on these three ids to manclick.
     */
    @Event(value = {R.id.canimage_view, R.id.click_layout1, R.id.click_layout2})
    private void manclick(View view) {
        switch (view.getId()) {
            case R.id.canimage_view:
                // Closing still posts an answer with "0" for both values, then dismisses without
                // waiting for the reply.
                AddOrderEvaluation("0","0");
                dismiss();
                break;
            case R.id.click_layout1:
                // Arguments are (OptionValue, Option); on step 1 this sends OptionValue "0" and
                // Option "1".
                AddOrderEvaluation("0",""+tepy);

                break;
            case R.id.click_layout2:
                AddOrderEvaluation("1",""+tepy);
                break;

        }
    }
    /**
     * True while a post is in flight; cleared in onNext and onError.
     */
    private boolean isq = false;
    public void AddOrderEvaluation(String OptionValue, String Option) {
        if (isq) return;
        isq = true;
        // Keys pair with values by position, so the order of the adds below must match this array.
        String[] parsStrings = new String[]{"SerialNo", "UserID", "Option", "OptionValue", "TimeStamp"};
        List<String> valueStrings = new ArrayList<>();
        valueStrings.add("" + serialNo);
        valueStrings.add("" + Util.getUserId());
        valueStrings.add("" + Option);
        valueStrings.add("" + OptionValue);
        valueStrings.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The request runs on an io thread and the reply is handled on the main thread, so onNext
        // can update views.
        Observable.getInstance()
                .PostJsonHttp("order/AddOrderEvaluation", parsStrings, valueStrings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The guard is cleared before parsing, so a reply that fails to parse
                        // still allows another tap.
                        isq = false;
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // ReturnCode 1 on step 1 rewrites the title, counter and row labels
                            // for step 2 and keeps the dialog open; on step 2 it closes the
                            // dialog.
                            if (object.getInt("ReturnCode") == 1) {
                               if (tepy == 1) {
                                    tepy = 2;
                                    title_text.setText("服务过程中代练员是否希望与您私下转账交易？");
                                    title2.setText("2/2");
                                    text_1.setText("邀请过");
                                    text_2.setText("未邀请");
                                } else {
                                   OrderCommentDialog.this.dismiss();
                                }

                            } else {
                                // Any other code shows the server's Message text.
                                ToastUtils.showLong("" + object.getString("Message"));
                            }
                        } catch (Exception e) {
                            // Non-JSON replies or missing keys land here with a generic failure
                            // toast.
                            ToastUtils.showLong("评论失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isq = false;
                        Util.dismissLoading();
                        ToastUtils.showLong("评论失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public OrderCommentDialog setmChooseListener(ChooseClickListener mChooseListener) {
        // Returns this so the call can be chained after create.
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
