/*
 * Shows each ZeroData.Result as a selectable item_evalutate chip whose value is the text and whose
 * choose flag decides the highlight. Taps report the position and item to an
 * OnRecycleViewListener. Selection lives only in the data, so a changed highlight shows only after
 * that item is bound again.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.ZeroData;
import com.ixdador.platform.entity.State;

public class EvalutateAdapter extends MySimpleStateRvAdapter<ZeroData.Result> {
    private Context context;

    private EvalutateAdapter.OnRecycleViewListener onRecycleViewListener1;

    public EvalutateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, ZeroData.Result d, State state) {

        LinearLayout ll_item = (LinearLayout) myRvViewHolder.getView(R.id.ll_item);
        TextView tv1 = (TextView) myRvViewHolder.getView(R.id.tv1);
        tv1.setText(d.getValue());

        // Both the background and the text colour are set in each branch, so a recycled row never
        // keeps the other state's look.
        if (d.isChoose()) {
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_evalute));
            tv1.setTextColor(context.getResources().getColor(R.color.color_new_blue));
        } else {
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_evalute_gray));
            tv1.setTextColor(context.getResources().getColor(R.color.text_color_lord));
        }
        // The click handler is attached only when a listener exists at bind time, so a listener
        // set later reaches only rows bound after that.
        if (onRecycleViewListener1 != null)
            ll_item.setOnClickListener(v -> onRecycleViewListener1.onItemClick(i, d));

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_evalutate;
    }

    public interface OnRecycleViewListener {
        void onItemClick(int position, ZeroData.Result data);
    }

    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

}
