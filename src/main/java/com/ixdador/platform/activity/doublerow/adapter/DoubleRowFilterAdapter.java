/*
 * Binds a sectioned filter list through BaseSectionQuickAdapter: header rows go to convertHead,
 * which shows the section header text and its tips. Content rows go to convert, which shows the
 * filter's name and copies the section's choosable and selected flags onto the row.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowFilter;
import com.ixdador.platform.activity.doublerow.entity.FilterSection;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class DoubleRowFilterAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {


    public DoubleRowFilterAdapter(int layoutResId, int sectionHeadResId, List<FilterSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FilterSection item) {
        helper.setText(R.id.tv_head, item.header);
        helper.setText(R.id.tv_head_tips, item.getTips());

    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSection item) {
        // Content rows carry their DoubleRowFilter in the section's t field, while the flags used
        // below come from the section itself.
        DoubleRowFilter doubleRowFilter = item.t;
        LogUtil.e("双排"+doubleRowFilter.getType());
        LinearLayout ll_item=helper.getView(R.id.item);//整个条目
        TextView tv_content=helper.getView(R.id.tv_content);//内容
        tv_content.setText(doubleRowFilter.getName());
        //设置是否可点击
        tv_content.setEnabled(item.isCanChoose());
        // The row container and its text get the same enabled and selected values, so state-based
        // backgrounds or colours on either view follow the section's flags together.
        ll_item.setEnabled(item.isCanChoose());
        //设置是否是选中
        tv_content.setSelected(item.isSelected());
        ll_item.setSelected(item.isSelected());
    }




}
