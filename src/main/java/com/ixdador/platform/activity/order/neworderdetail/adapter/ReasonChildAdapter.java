/*
 * Renders each OrderRevokeRuleBean row as a wrapping set of tag views, one for each ListExtend in
 * that row, and sends taps on those tags to one listener. A tag looks checked when it is in
 * checkReasons, which the caller supplies and reads back through the setter and getter. The
 * adapter never changes that list itself. A tap on the tag reports code 0 and a tap on its inner
 * ll_edit area reports code 1, so the caller can update checkReasons and rebind.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity.ResultBean.OrderRevokeRuleBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.wight.LineWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class ReasonChildAdapter extends MySimpleStateRvAdapter<OrderRevokeRuleBean> {

    Context mcontext;

    /**
     * Returns the stored list itself, so changes made through it decide which tags render as
     * checked at the next bind.
     */
    public List<ListExtend> getcheckreasons() {
        return checkReasons;
    }

    public void setcheckreasons(List<ListExtend> list) {
        // A null argument becomes a new empty list, so contains() in initwarap always has a list
        // to search. A non-null list is kept by reference.
        this.checkReasons = list == null ? new ArrayList<>() : list;
    }

    List<ListExtend> checkReasons;

    public ReasonChildAdapter(Context mcontext) {
        this.mcontext = mcontext;
        checkReasons = new ArrayList<>();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderRevokeRuleBean data, State state) {
        initwarap((LineWrapLayout) holder.getView(R.id.linewraplayout), data);
    }

    private void initwarap(LineWrapLayout ll, OrderRevokeRuleBean data) {

        // The same layout can be bound again for another row, so old tags are cleared first;
        // without this, tags from earlier binds would pile up.
        ll.removeAllViews();
        View view;
        if(data.getListExtend().size() > 0){
            for(ListExtend detailedTag : data.getListExtend()){
                // contains() relies on ListExtend's equals, so a tag counts as checked only if an
                // equal object is in checkReasons.
                view = setItemView(detailedTag, checkReasons.contains(detailedTag));
                ll.addView(view);
            }
        }

    }

    private View setItemView(final ListExtend label, boolean isCheck) {
        View view = View.inflate(mcontext, R.layout.item_reason_child, null);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_edit);
        TextView txt_check = (TextView) view.findViewById(R.id.txt_check);
        TextView txt_uncheck = (TextView) view.findViewById(R.id.txt_uncheck);
        txt_check.setText(label.getTitle());
        txt_uncheck.setText(label.getTitle());
        txt_check.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        txt_uncheck.setVisibility(!isCheck ? View.VISIBLE : View.GONE);
        // Only a checked tag with a non-empty nums value shows ll_edit and appends nums to its
        // checked title: title "A" with nums "2" reads "A2". Unchecked tags ignore nums.
        if(!TextUtils.isEmpty(label.getNums()) && isCheck){
            ll_parent.setVisibility(View.VISIBLE);
            txt_check.setText(label.getTitle() + label.getNums());
        }else {
            ll_parent.setVisibility(View.GONE);
        }
        // ll_edit has its own click listener, so a tap there reports code 1 instead of the tag's
        // code 0.
        ll_parent.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(1, label);
            }
        });
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(0, label);
            }
        });
        return view;
    }

    public OnRvItemClickListener<ListExtend> itemClickListener;

    /**
     * Replaces any earlier listener, since only one is kept. While it is null, taps are ignored.
     */
    public void addItemClickListener(OnRvItemClickListener<ListExtend> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_reason_linewrap;
    }
}
