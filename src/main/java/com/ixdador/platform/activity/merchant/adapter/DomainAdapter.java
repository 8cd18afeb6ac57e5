/*
 * Lists posted text entries with their date and a copy button. Tapping copy puts the entry's text
 * on the system clipboard, shows a toast, then tells the listener which entry was copied and at
 * which position.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.view.View;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.DomainEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

public class DomainAdapter extends MySimpleStateRvAdapter <DomainEntity.ResultDTO>{
    private MyClickListener<DomainEntity.ResultDTO> mclick;

    @Override
    public void handleData(MyRvViewHolder holder, int position, DomainEntity.ResultDTO data, State state) {
        holder.setText(R.id.txt_content,data.getContent());
        // The date is shown exactly as getCreateDate returns it, after the "发表于" prefix.
        holder.setText(R.id.txt_date,"发表于"+data.getCreateDate());
        holder.getView(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context, so the copy does not depend on any Activity.
                Util.getInstance().setClipboard(MyApplication.getInstance(), data.getContent());
                ToastUtils.showShort("复制成功");
                if (mclick !=null){
                    // position is the value captured when this row was bound.
                    mclick.onClick(data,position);
                }
            }
        });
    }

    public void setMClick(MyClickListener<DomainEntity.ResultDTO> mclick) {
        this.mclick = mclick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_domain;
    }
}
