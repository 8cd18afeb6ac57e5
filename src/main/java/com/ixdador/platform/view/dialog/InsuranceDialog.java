/*
 * A DialogFragment whose single layout is reshaped by type: onCreateView chooses the reason field,
 * the amount list and the button wiring from fields set earlier through build. Since onCreateView
 * reads type, bean and list only once, build must run before the view is created. Every reported
 * action goes through click, which passes type, choice, amount and text to the listener and then
 * dismisses.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;

/**
 * 保险操作框。type 1：退保，填原因后回调 btnClick(1, 1, 0, 原因)；
 * type 2：理赔，“申请理赔”回调 btnClick(2, 1, 0, "")，“理赔详情”回调 btnClick(2, 2, 0, "")；
 * type 3：修改保额，点选一项回调 btnClick(3, 2, 金额, 该项文字)。bean 为订单或保单数据，原样保留。
 */
public class InsuranceDialog extends BaseDialogFragment {
    private int type;
    private Object bean;
    /**
     * Starts empty, so the amount loop in onCreateView adds nothing when only the two-argument
     * build is used.
     */
    private Integer[] list = new Integer[0];
    private OnclickListener listener;

    public InsuranceDialog() {
        // The style is set in the constructor, before the fragment creates its dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public InsuranceDialog build(int type, Object bean) {
        this.type = type;
        this.bean = bean;
        return this;
    }

    public InsuranceDialog build(int type, Object bean, Integer[] list) {
        // A null list is replaced by an empty array; it is assigned before delegating because the
        // two-argument build leaves list untouched.
        this.list = list == null ? new Integer[0] : list;
        return build(type, bean);
    }

    public Object getBean() {
        return bean;
    }

    public InsuranceDialog setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insurance, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText et_reason = view.findViewById(R.id.et_reason);
        LinearLayout ll_list = view.findViewById(R.id.ll_list);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        et_reason.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ll_list.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        switch (type) {
            case 1:
                tv_title.setText("退保");
                tv_confirm.setOnClickListener(v -> {
                    // The input is trimmed; a blank reason shows a toast and leaves the dialog
                    // open without calling the listener.
                    String reason = et_reason.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(getContext(), R.string.views_insurance_cancel_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    click(1, 0, reason);
                });
                break;
            case 2:
                tv_title.setText(R.string.views_insurance_title);
                // Type 2 turns the cancel button into claim-detail, so it reports choice 2 instead
                // of just closing, and confirm reports choice 1.
                tv_cancel.setText(R.string.views_insurance_claim_detail);
                tv_confirm.setText(R.string.views_insurance_claim);
                tv_cancel.setOnClickListener(v -> click(2, 0, ""));
                tv_confirm.setOnClickListener(v -> click(1, 0, ""));
                break;
            // Any type other than 1 or 2 lands here; each amount becomes one tappable row, so 50
            // reports btnClick(type, 2, 50, "50").
            default:
                tv_title.setText(R.string.views_insurance_price);
                tv_confirm.setVisibility(View.GONE);
                for (final Integer price : list) {
                    final String item = String.valueOf(price);
                    TextView tv = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, ll_list, false);
                    tv.setText(item);
                    tv.setOnClickListener(v -> click(2, price, item));
                    ll_list.addView(tv);
                }
                break;
        }
        return view;
    }

    /**
     * The listener is optional, so the dialog closes even when none is set;
     * dismissAllowingStateLoss allows this after the host's state has been saved.
     */
    private void click(int choice, int price, String data) {
        if (listener != null) {
            listener.btnClick(type, choice, price, data);
        }
        dismissAllowingStateLoss();
    }

    public interface OnclickListener {
        void btnClick(int type, int choice, int price, String data);
    }
}
