/*
 * Lays out revoke reasons as wrapping chips. Each row's LineWrapLayout is rebuilt with one
 * inflated view per OrderRevokeRuleBean of the bound ResultBean. A chip is drawn as checked when
 * its rule is contained in the list given to setcheckreasons. Taps go to the listener set by
 * addItemClickListener, with a code that tells the edit area apart from the chip itself. The
 * shared State is not used.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.wight.LineWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class ReasonAdapter  extends MySimpleStateRvAdapter<OrderRevokeEntity.ResultBean> {

    public OnRvItemClickListener<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> itemClickListener;

    /**
     * This list holds the rules currently chosen. Membership is tested with contains, so it relies
     * on the rule's equals, and the constructor and setcheckreasons keep it non-null.
     */
    List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> checkedreasons;
    Context mcontext;

    public ReasonAdapter(Context context) {

        mcontext = context;
        checkedreasons = new ArrayList<>();
    }

    public void setcheckreasons(List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> reasons) {
        // The caller's list is stored as given, so changes to it show on the next bind. A null
        // argument becomes an empty list.
        checkedreasons = reasons == null ? new ArrayList<>() : reasons;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderRevokeEntity.ResultBean s, State state) {
        initwarap((LineWrapLayout) holder.getView(R.id.linewraplayout), s);

    }

    private void initwarap(LineWrapLayout linewrap, OrderRevokeEntity.ResultBean resultBean) {
        // Row views are recycled, so the old chips must be cleared first, or chips from a
        // previously bound item would pile up.
        linewrap.removeAllViews();
        // A null or empty rule list leaves the row with no chips.
        if (resultBean.getOrderRevokeRule() == null || resultBean.getOrderRevokeRule().size() <= 0)
            return;
        for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean title : resultBean.getOrderRevokeRule()) {
            boolean isckeck = checkedreasons.contains(title);
            linewrap.addView(setItemView(title, isckeck));
        }

    }

    private View setItemView(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean title, boolean isCkeck) {
        View itemview = View.inflate(mcontext, R.layout.item_reason_layout, null);
        LinearLayout item_edite = itemview.findViewById(R.id.ll_edit);
        TextView txt_check = itemview.findViewById(R.id.txt_check);
        TextView txt_uncheck = itemview.findViewById(R.id.txt_uncheck);
        boolean isnum = title.isIsdljc();
        if (isnum) {
            txt_check.setText(title.getTitle() + "\n" + "未掉星");
        } else {
            txt_check.setText(title.getTitle());
        }
        txt_uncheck.setText(title.getTitle());

        // Two text views carry the checked and the unchecked look, and exactly one of them is
        // visible.
        txt_check.setVisibility(isCkeck ? View.VISIBLE : View.GONE);
        txt_uncheck.setVisibility(!isCkeck ? View.VISIBLE : View.GONE);

        // When a checked rule has a non-empty num, the edit area appears and the checked text
        // becomes the title followed directly by num. That replaces the text set above, including
        // the line appended for rules where isIsdljc() is true.
        if (!TextUtils.isEmpty(title.getNum()) && isCkeck) {
            item_edite.setVisibility(View.VISIBLE);
            txt_check.setText(title.getTitle() + title.getNum());
        } else {
            item_edite.setVisibility(View.GONE);
        }
        // 1: edit button clicked, -1: the item itself clicked
        item_edite.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(1, title);
        });
        itemview.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(-1, title);
        });

        return itemview;

    }


    public void addItemClickListener(OnRvItemClickListener<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> itemClickListener) {
        this.itemClickListener = itemClickListener;

    }


    @Override
    public int layoutId(int type) {
        return R.layout.item_reason_linewrap;
    }
}
