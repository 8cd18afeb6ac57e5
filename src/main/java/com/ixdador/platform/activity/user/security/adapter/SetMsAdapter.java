/*
 * Binds message-setting rows (SetMsEntity) into item_set_ms, each with a head, a content line, an
 * icon and an on/off switch. Type 2 rows that are open and have child settings show a nested list
 * driven by SetMsChildAdapter. Type 3 rows hide the switch and respond to a tap on the whole row.
 * Switch taps flip the entity's flag before calling the listener. The adapter never redraws by
 * itself, so a new image appears only when the row is bound again.
 */
package com.ixdador.platform.activity.user.security.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.security.entity.SetMsEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import org.xutils.common.util.LogUtil;

public class SetMsAdapter extends MySimpleStateRvAdapter<SetMsEntity> {
    private MyClickListener<SetMsEntity> mOnClick;
    /**
     * Used only to build the nested list's layout manager.
     */
    Context mContext;

    public SetMsAdapter(Context Context) {
        mContext = Context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int i, SetMsEntity data, State state) {
        int type = data.getType();
        holder.setText(R.id.tv1, data.getHead());
        holder.setText(R.id.tv2, data.getContent());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Only type 2 items show their child switches, and only while open
        if (type != 2 || data.getResultBeans() == null || !data.isOpent()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and child adapter are created each time an open type 2 row is
            // bound.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            SetMsChildAdapter ad = new SetMsChildAdapter();
            recyclerView.setAdapter(ad);
            ad.setLists(data.getResultBeans(), null);
            // The child's new state is copied into the entity's list at the same position, and the
            // parent entity is reported with position -1 so the listener can tell a child toggle
            // from a row toggle.
            ad.setOnClick((bean, pos) -> {
                if (mOnClick != null) {
                    LogUtil.e("bean" + bean.isOpen());
                    data.getResultBeans().get(pos).setOpen(bean.isOpen());
                    mOnClick.onClick(data, -1);
                }

            });
        }
        View lineaview = holder.getView(R.id.lineaview);
        // Only the first row shows lineaview.
        lineaview.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        ImageView headImage = holder.getView(R.id.imaghead);
        headImage.setImageResource(data.getImagurl());
        ImageView btn_state = holder.getView(R.id.switch_button);
        btn_state.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        btn_state.setImageResource(data.isOpent() ? R.mipmap.newms_set_ic3 : R.mipmap.newms_set_ic4);


        // For type 2 rows the flipped flag also decides whether the child list is shown on the
        // next bind.
        btn_state.setOnClickListener(v -> {
            if (mOnClick != null && type != 3) {
                data.setOpent(!data.isOpent());
                mOnClick.onClick(data, i);
            }
        });

        // A whole-row tap reaches the listener only for type 3 rows, the ones without a switch.
        holder.getView(R.id.item).setOnClickListener(v -> {
            if (mOnClick != null && type == 3) {
                mOnClick.onClick(data, i);
            }
        });
    }

    public void setOnClick(MyClickListener<SetMsEntity> onClick) {
        mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_set_ms;
    }
}
