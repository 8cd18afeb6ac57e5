/*
 * Binds section rows, each with an optional header and a nested grid of AreaEntity cells handled
 * by a RightItemAdapter. Two State objects are shared with the caller: mItemState records the
 * tapped cell's index, and mLeftState is refreshed on each tap. The row's own state records which
 * section was tapped. When setNoPres has turned restrictions on, each row also gets a mode number
 * computed from its position against the stored bounds. That mode is passed to the nested adapter
 * together with the inner bounds and the grade names.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaRightEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Arrays;
import java.util.List;

public class AreaRightPopAdapter extends MySimpleStateRvAdapter<AreaRightEntity> {

    Context mContext;
    /**
     * Supplied by the caller and shared with every nested adapter, so a tap in any section writes
     * to the same objects.
     */
    State mItemState, mLeftState;
    private MyClickListener<AreaEntity> mOnClick;
    private boolean NoPress = false;
    private int proType;
    private int LClickType = 1;
    private int negType;
    private int leftType = 1;
    private boolean checkCutDw = false;
    private int Rs1, Rs2, Re1, Re2;
    private String rightItem1 = "", rightItem2 = "";
    private List<String> specialGradeName;

    public AreaRightPopAdapter(Context context, State itemState, State leftState) {
        this.mContext = context;
        this.mItemState = itemState;
        this.mLeftState = leftState;
    }

    /**
     * rs1 and re1 are compared with this adapter's row positions, while rs2 and re2 are passed
     * unchanged to each nested adapter. type must not be null.
     */
    public void setNoPres(boolean noPress, boolean chek, int proT, int leftT, int negT, int rs1, int rs2, int re1, int re2, String type, String r1, String r2) {
        NoPress = noPress;
        checkCutDw = chek;
        proType = proT;
        leftType = leftT;
        negType = negT;
        Rs1 = rs1;
        Rs2 = rs2;
        Re1 = re1;
        Re2 = re2;
        rightItem1 = r1;
        rightItem2 = r2;

        List<String> special = Arrays.asList("王牌", "大师", "传奇", "车神");
        List<String> special136 = Arrays.asList("王牌", "传奇", "车神");
        specialGradeName = type.equals("136") ? special136 : special;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AreaRightEntity data, State state) {
        RecyclerView recyclerView = holder.getView(R.id.recycleview);
        TextView tvHeadTitle = holder.getView(R.id.tv_headTitle);
        View line = holder.getView(R.id.line);
        // Only a type 1 row whose header contains "大师" uses a single column; every other row,
        // including one with no header, uses three.
        int spanCount = data.getHeadTitle() != null && data.getHeadTitle().contains("大师") && data.getItemType() == 1 ? 1 : 3;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        List<AreaEntity> list = data.getList();
        // 标题 单独处理
        if (data.getHeadTitle() == null || TextUtils.isEmpty(data.getHeadTitle())) {
            // A row without a header hides both the title and its divider line.
            line.setVisibility(View.GONE);
            tvHeadTitle.setVisibility(View.GONE);
        } else {
            tvHeadTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(data.getHeadTitle());
        }
        // A new nested adapter is built on each bind, so it always receives the current shared
        // states and this row's position.
        RightItemAdapter itemAdapter = new RightItemAdapter(mContext, state, mLeftState, position);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setLists(list, mItemState);
        itemAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity entity, int item2Position) {
                if (mOnClick != null) {
                    // The cell index and the section are written into the shared states before the
                    // listener runs, so the listener already sees the new selection. The listener
                    // gets the section position; the cell index is only in mItemState. setPostion
                    // is given mLeftState's own current position as text.
                    mItemState.setPos(item2Position);
                    mLeftState.setPostion(mLeftState.getPos() + "");

                    state.setPos(position);
                    mOnClick.onClick(entity, position);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });


        // Without restrictions, the nested adapter's setNoPress is never called and its defaults
        // stay in effect.
        if (!NoPress) return;
        int mType = 1;
        // With proType 1 the mode depends on leftType. In case 1, row Rs1 gets 2, later rows get 1
        // and earlier rows get 4; for example, Rs1=2 gives rows 0–1 mode 4, row 2 mode 2 and rows
        // 3 and up mode 1. Case 2 mirrors this around Re1, with 3 at the bound. Case 3 gives every
        // row 1.
        if (proType == 1) {
            switch (leftType) {
                case 1:
                    if (position == Rs1)
                        mType = 2;
                    else if (position > Rs1)
                        mType = 1;
                    else
                        mType = 4;
                    break;
                case 2:
                    if (position == Re1)
                        mType = 3;
                    else if (position < Re1)
                        mType = 1;
                    else
                        mType = 4;
                    break;
                case 3:
                    mType = 1;
                    break;
                default:
                    // Other leftType values use both bounds. If the bounds are equal, only that
                    // row gets 6 and the rest get 4. Otherwise Rs1 gets 2, Re1 gets 3, rows
                    // strictly between get 1 and the rest get 4; for example, Rs1=1 and Re1=3 give
                    // 4, 2, 1, 3, 4 for rows 0–4.
                    if (Rs1 == Re1) {
                        if (position == Rs1)
                            mType = 6;
                        else
                            mType = 4;
                    } else {
                        if (position == Rs1)
                            mType = 2;
                        else if (position == Re1)
                            mType = 3;
                        else {
                            if (position > Rs1 && position < Re1)
                                mType = 1;
                            else
                                mType = 4;
                        }
                    }

                    break;
            }

        } else {
            // For any other proType, negType decides. With 1, row Rs1 gets 5, earlier rows get 1
            // and later rows get 4. With -1 every row gets 4, and any other value gives every row
            // 1.
            switch (negType) {
                case 1:
                    if (position == Rs1)
                        mType = 5;
                    else if (position < Rs1)
                        mType = 1;
                    else
                        mType = 4;

                    break;
                case -1:
                    mType = 4;
                    break;
                default:
                    mType = 1;
                    break;
            }
        }

        // Restrictions are always switched on for the nested adapter here; Rs2 and Re2 go to it
        // unchanged together with this row's mode.
        itemAdapter.setNoPress(true, checkCutDw, Rs2, Re2, mType, specialGradeName, rightItem1, rightItem2);

    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_right;
    }

    public void setOnClick(MyClickListener<AreaEntity> onItemClick) {
        this.mOnClick = onItemClick;
    }
}
