/*
 * Binds each agent group to a row that shows the group name and its member count. When a group is
 * unfolded and has members, the row fills a nested vertical list with a new AgentAdapter2 holding
 * those members. Clicks on the group title and on the more icon go to the two group-level
 * listeners. The nested adapter's black-list and move actions are relayed outward to the two
 * member-level listeners. Every listener is read when the click happens, so the setters may be
 * called before or after binding.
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

public class AgentAdapter extends MySimpleStateRvAdapter<AgentData.Result> {
    private Activity context;
    private TextView tvName;
    /**
     * agentAdapter2, lists and tvName are rewritten on every bind, so they only hold whatever the
     * most recently bound row used.
     */
    private AgentAdapter2 agentAdapter2;
    private MyClickListener<AgentData.Result> mClick,mClick2;
    private MyClickListener<AgentData.Result.FocusUserList> mClick3,mClick4;
    private List<AgentData.Result.FocusUserList> lists;
    public AgentAdapter(Activity context) {
        this.context = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_agent;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AgentData.Result result, State status) {
        tvName =holder.getView(R.id.tv_group_name);
        ImageView iv_arrows =holder.getView(R.id.iv_arrows);
        ImageView iv_more =holder.getView(R.id.iv_more);
        RelativeLayout rl_title =holder.getView(R.id.rl_title);
        RecyclerView recycleView =holder.getView(R.id.recycleView2);
        // The title is the name plus the member count, e.g. a group named A with 3 members shows
        // A(3).
        tvName.setText(result.getName()+"("+result.getFocusUserList().size()+")");
        // An empty group stays collapsed with the right arrow even when isUnfold is true, so the
        // nested list is never shown empty.
        if (result.isUnfold() && result.getFocusUserList().size()!=0) {
            recycleView.setVisibility(View.VISIBLE);
            recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new child adapter is created on every bind of an unfolded row, so a recycled row
            // never keeps another group's members.
            agentAdapter2 = new AgentAdapter2(context);
            recycleView.setAdapter(agentAdapter2);
            // The copy is an ArrayList, which makes the cast on the next line valid whatever list
            // type getFocusUserList returns.
            lists = new ArrayList<>(result.getFocusUserList());
            agentAdapter2.setLists((ArrayList<AgentData.Result.FocusUserList>) lists,null);
            iv_arrows.setImageResource(R.mipmap.icon_arrow_down2);
            // Member clicks from the nested adapter's more dialog are passed through unchanged;
            // position is the index within this group's members, not the group's own position.
            agentAdapter2.setClick(new MyClickListener<AgentData.Result.FocusUserList>() {
                @Override
                public void onClick(AgentData.Result.FocusUserList data, int position) {
                    if (mClick3!=null){
                        mClick3.onClick(data,position);
                    }
                }
            });
            agentAdapter2.setMoveClick(new MyClickListener<AgentData.Result.FocusUserList>() {
                @Override
                public void onClick(AgentData.Result.FocusUserList data, int position) {
                    if (mClick4!=null){
                        mClick4.onClick(data,position);
                    }
                }
            });
        } else {
            recycleView.setVisibility(View.GONE);
            iv_arrows.setImageResource(R.mipmap.icon_arrow_right2);
        }
        rl_title.setOnClickListener(view -> {
            if(mClick!=null){
           mClick.onClick(result,position);
           }
    });
        iv_more.setOnClickListener(view -> {
            if(mClick2!=null){
                mClick2.onClick(result,position);
            }
        });

    }

    public void setClick(MyClickListener<AgentData.Result> click) {
        mClick = click;
    }
    public void setMoreClick(MyClickListener<AgentData.Result> click) {
        mClick2 = click;
    }
    public void setBlackClick(MyClickListener<AgentData.Result.FocusUserList> click) {
        mClick3 = click;
    }
    public void setMoveClick(MyClickListener<AgentData.Result.FocusUserList> click) {
        mClick4 = click;
    }
}
