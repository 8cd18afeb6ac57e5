/*
 * Binds each instruction paragraph to item_instructions: an optional image loaded through
 * Universal Image Loader and an optional comment text.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.InstructionsBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 使用说明的一段：配图（Src，可为空）和说明文字（Comment）；点击交给 setmOnRvItemClickListener。
 */
public class InstructionsAdapter extends MySimpleStateRvAdapter<InstructionsBean.ResultBean> {

    @Override
    public int layoutId(int type) {
        return R.layout.item_instructions;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, InstructionsBean.ResultBean data, State state) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        // The image view is hidden when Src is empty and loaded only when it is set, so no load
        // starts for text-only paragraphs.
        holder.setViewVisibleGone(R.id.iv_img, !TextUtils.isEmpty(data.getSrc()));
        if (!TextUtils.isEmpty(data.getSrc())) {
            ImageLoader.getInstance().displayImage(data.getSrc(), iv_img);
        }
        holder.setViewVisibleGone(R.id.tv_comment, !TextUtils.isEmpty(data.getComment()));
        // A null Comment is set as an empty string; the view is already hidden then, but a
        // recycled row does not keep the previous item's text.
        holder.setText(R.id.tv_comment, data.getComment() == null ? "" : data.getComment());
    }
}
