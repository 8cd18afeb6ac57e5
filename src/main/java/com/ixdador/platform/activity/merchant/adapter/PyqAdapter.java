/*
 * Binds a feed post: its text, a date line prefixed with "发表于", a grid of its images and a forward
 * bar. Each bind splits the post's img string, builds a new PyqChildAdapter for the nested
 * RecyclerView, and sends both image taps and the forward tap to the one listener set through
 * setImageClickClick. That listener tells them apart by position: an image index of zero or more,
 * or -1 for the forward bar.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.DomainEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PyqAdapter extends MySimpleStateRvAdapter<DomainEntity.ResultDTO> {
    Activity mContext;
    private MyClickListener<DomainEntity.ResultDTO> mclick;

    public PyqAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_pyq;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, DomainEntity.ResultDTO model, State state) {

        holder.setText(R.id.txt_content, model.getContent());
        holder.setText(R.id.txt_date, "发表于" + model.getCreateDate());
        LinearLayout ll_forward = (LinearLayout) holder.getView(R.id.ll_forward);
        // Images and the forward bar are only set up when img is non-empty; otherwise both are
        // hidden.
        if (!TextUtils.isEmpty(model.getImg())) {
            List<String> images = new ArrayList<>();
            // String.split keeps empty pieces before or between separators but drops trailing
            // ones. So "a;b;c" gives 3 images, "a;" gives 1, and ";a" gives 2 with an empty first
            // entry.
            if (model.getImg().contains(";")) {
                images = Arrays.asList(model.getImg().split(";"));
            } else {
                images.add(model.getImg());
            }

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
            recyclerView.setVisibility(View.VISIBLE);
            // A single image gets one full-width column, and two or more get three columns; for
            // example, 4 images fill one row of three plus a row of one.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, images.size() == 1 ? 1 : 3));
            PyqChildAdapter adapter = new PyqChildAdapter(mContext);
            recyclerView.setAdapter(adapter);
            // The same value, 1 or 3, goes into the State's item type. PyqChildAdapter reads it to
            // choose between its two image views.
            adapter.setLists(images, new State().setItemType(images.size() == 1 ? 1 : 3));

            // Here pos is the image's index within this post, not the post's position in the outer
            // list.
            adapter.setImageClickClick((image, pos) -> {
                if (null != mclick) {
                    mclick.onClick(model, pos);
                }
            });

            ll_forward.setVisibility(View.VISIBLE);
            ll_forward.setOnClickListener(v -> {
                if (null != mclick) {
                    mclick.onClick(model, -1);
                }
            });
        } else {
            ll_forward.setVisibility(View.GONE);
            holder.getView(R.id.recyclerview).setVisibility(View.GONE);
        }
    }

    public void setImageClickClick(MyClickListener<DomainEntity.ResultDTO> click) {
        mclick = click;
    }

}
