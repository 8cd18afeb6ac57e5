/*
 * Renders groups of followed users as collapsible rows. Each header shows the group name with its
 * member count and a check icon, and an unfolded group also shows a nested vertical list built
 * with InteriorAdapter2. Taps on the header and on the check icon go to two separate
 * MyClickListeners with the group and its row index. Taps on a member in the nested list go to
 * OnItemClickListener. The adapter never changes isUnfold or isCheck itself; it draws them as
 * found on each rebind, such as the one notify2 triggers.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

public class InteriorAdapter extends MySimpleStateRvAdapter<AgentData.Result> {
    private TextView tvName;
    private RecyclerView recyclerView;
    private InteriorAdapter.OnItemClickListener onItemClickListener;
    private Activity context;
    private List<AgentData.Result.FocusUserList> lists;
    private MyClickListener<AgentData.Result> mClick;
    private MyClickListener<AgentData.Result> mClick2;
    /**
     * Stays -1 until notify2 records a position.
     */
    private int scrollToPosition = -1;
    private InteriorAdapter2 agentAdapter2;

    public InteriorAdapter(Activity context, RecyclerView recyclerView) {

        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int i, AgentData.Result data, State state) {
        tvName = (TextView) holder.getView(R.id.tv_group_name);
        ImageView iv_arrows = (ImageView) holder.getView(R.id.iv_arrows);
        ImageView iv_quan = (ImageView) holder.getView(R.id.iv_quan);
        iv_quan.setVisibility(View.VISIBLE);
        ImageView iv_more =(ImageView) holder.getView(R.id.iv_more);

        RelativeLayout rl_title = (RelativeLayout) holder.getView(R.id.rl_title);
        RecyclerView recycleView2 = (RecyclerView) holder.getView(R.id.recycleView2);
        // E.g. a group named "A" with three members shows "A(3)".
        tvName.setText(data.getName() + '(' + data.getFocusUserList().size() + ')');
        iv_more.setVisibility(View.GONE);
        // The nested list is built only when the group is unfolded and has members. An unfolded
        // empty group still shows the right arrow and no list.
        if (data.isUnfold()&&data.getFocusUserList().size()!=0) {
            recycleView2.setVisibility(View.VISIBLE);
            iv_arrows.setImageResource(R.mipmap.icon_arrow_down2);

            // A new child adapter is made on every bind of an unfolded row, so a recycled holder
            // never shows another group's members.
            recycleView2.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            agentAdapter2 = new InteriorAdapter2(context);
            recycleView2.setAdapter(agentAdapter2);
            // The child gets its own copy of the member list, so the group's list and the
            // displayed list are separate objects.
            this.lists = new ArrayList<>(data.getFocusUserList());
            agentAdapter2.setLists(lists,null);
            agentAdapter2.setmOnRvItemClickListener(new OnRvItemClickListener<AgentData.Result.FocusUserList>() {
                @Override
                public void onItemClick(int position, AgentData.Result.FocusUserList data2) {
                    if (onItemClickListener != null) {
                        // position is the member's index within this group's nested list, not the
                        // group's row index.
                        onItemClickListener.onItemClick(data2, position);
                    }
                }
            });
        } else {
            recycleView2.setVisibility(View.GONE);
            iv_arrows.setImageResource(R.mipmap.icon_arrow_right2);
        }

        rl_title.setOnClickListener(v -> {
            if (mClick != null) {
                // i is the group's row index at bind time.
                mClick.onClick(data, i);
            }
        });
        iv_quan.setOnClickListener(v -> {
            if (mClick2 != null) {
                mClick2.onClick(data, i);
            }
        });
        // The check image follows data.isCheck() as it stands at bind time.
        if (data.isCheck()) {
            iv_quan.setImageResource(R.mipmap.bounty_check);
        } else {
            iv_quan.setImageResource(R.mipmap.bounty_empty);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_agent;
    }

    public void setClick(MyClickListener<AgentData.Result> mClick) {
        this.mClick = mClick;
    }

    public void setClick2(MyClickListener<AgentData.Result> mClick2) {
        this.mClick2 = mClick2;
    }

    public void setOnItemClickListener(InteriorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AgentData.Result.FocusUserList data, int position);
    }

    /**
     * Stores the position in scrollToPosition and rebinds every row, which redraws any unfold or
     * check changes made to the groups.
     */
    public void notify2(int position) {
        scrollToPosition = position;
        notifyDataSetChanged();
    }
}
