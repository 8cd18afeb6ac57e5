/*
 * Binds each skill item to a row with a numbered title and optional HTML content.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.AcOrdersSkillModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

/**
 * 接单技巧：当前订单状态下的技巧列表，每条一个标题和一段说明（说明可带 HTML 标签）。
 */
public class AcceptOrderSkillAdapter extends MySimpleStateRvAdapter<AcOrdersSkillModel.ChildItemBean> {

    private final Context mContext;

    public AcceptOrderSkillAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_accept_order_skill;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AcOrdersSkillModel.ChildItemBean data, State state) {
        // The title reads position + 1, a dot and the title, so position 0 titled "A" becomes
        // "1.A", and a null title becomes "1." rather than "1.null".
        TextView tvTitle = holder.getView(R.id.tv_skill_title);
        TextView tvContent = holder.getView(R.id.tv_skill_content);
        // 序号从 1 开始
        tvTitle.setText((position + 1) + "." + (data.getTitle() == null ? "" : data.getTitle()));
        // isEmpty is true for both null and "", so either hides the content; the else branch must
        // set VISIBLE again because a recycled row may still be GONE from an earlier item.
        if (TextUtils.isEmpty(data.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(data.getContent()));
        }
    }
}
