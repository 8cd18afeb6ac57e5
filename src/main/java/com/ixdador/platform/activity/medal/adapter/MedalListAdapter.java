/*
 * Shows the medal wall as one row per category. Each OrganizeMedalModel row gets a header label
 * from its numeric type and a nested three-column grid of its medals, backed by a new
 * MedalChildAdapter. Taps on any nested medal go to the one listener set on this outer adapter, so
 * the screen receives every medal click through a single callback whatever the category.
 */
package com.ixdador.platform.activity.medal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.medal.entity.OrganizeMedalModel;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.GridDividerItemDecoration;

import static me.jessyan.autosize.utils.AutoSizeUtils.mm2px;

public class MedalListAdapter extends MySimpleStateRvAdapter<OrganizeMedalModel> {

    private Activity mContext;
    private MyClickListener<UserAchieveMedalModel.ResultDTO> listener;

    public MedalListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setListener(MyClickListener<UserAchieveMedalModel.ResultDTO> listener) {
        this.listener = listener;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrganizeMedalModel model, State state) {
        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        RecyclerView mRecy = (RecyclerView) holder.getView(R.id.recyclerview);

        String typeName = getNameByType(model.getType());

        // Types 1 to 6 have a label. Any other type gives an empty name, and the whole row is
        // collapsed with GONE rather than shown without a header.
        if (!TextUtils.isEmpty(typeName)) {
            ll_item.setVisibility(View.VISIBLE);
            holder.setText(R.id.txt_medaltype_name, typeName);

            mRecy.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Row views are recycled, so the divider is added only on the first bind of a given
            // nested RecyclerView; adding it on every bind would stack the spacing.
            if (mRecy.getItemDecorationCount() == 0) {
                mRecy.addItemDecoration(new GridDividerItemDecoration(3, mm2px(mContext, 50),0, mm2px(mContext, 40)));
            }

            MedalChildAdapter mAdapter = new MedalChildAdapter(mContext);
            mRecy.setAdapter(mAdapter);
            mAdapter.setLists(model.getList(), null);

            // The outer listener field is read when the tap happens, not at bind time, so a
            // listener set after binding still receives clicks.
            mAdapter.setListener((medalModel, pos) -> {
                if (listener != null) {
                    listener.onClick(medalModel, pos);
                }
            });

        } else {
            ll_item.setVisibility(View.GONE);
        }


    }


    /**
     * Returns an empty string for any type outside 1 to 6, which handleData treats as the signal
     * to hide the row.
     */
    private String getNameByType(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = "成长型";
                break;
            case 2:
                name = "实力型";
                break;
            case 3:
                name = "活跃型";
                break;
            case 4:
                name = "财富型";
                break;
            case 5:
                name = "魅力型";
                break;
            case 6:
                name = "限定型";
                break;
        }
        return name;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_medallist;
    }
}
