/*
 * Binds one task group per row, each holding up to three sections: rise, enter and defend. A
 * section is shown only when its list is non-empty. Each shown section gets a vertical
 * LinearLayoutManager and a fresh child adapter on every bind. The child adapters' taps all go to
 * one TaskClickListener with a type code, and in each callback only the DTO that matches the type
 * is non-null: 1 carries rise, 2 enter, 3 defend.
 */
package com.ixdador.platform.activity.godauthentication.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGradeTask;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;
import com.ixdador.platform.listener.MyClickListener;

public class GodUserTaskAdapter extends MySimpleRvAdapter<UserGodGradeTask.ResultDTO> {
    /**
     * Shared by the three child listeners and read at tap time, so it may be set after rows are
     * bound.
     */
    private TaskClickListener mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_god_user_task;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, UserGodGradeTask.ResultDTO data) {
        LinearLayout ll_RiseList = holder.getView(R.id.ll_RiseList);
        LinearLayout ll_EnterList = holder.getView(R.id.ll_EnterList);
        LinearLayout ll_DefendList = holder.getView(R.id.ll_DefendList);
        // A null or empty list hides the whole section; GONE also removes its space from the
        // layout.
        if (data.getRiseList() != null && data.getRiseList().size() > 0) {
            ll_RiseList.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView1);
            // A new layout manager and adapter are built on each bind, so a recycled row never
            // keeps the child list of a previous item.
            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
            TaskRiseAdapter taskAdapter = new TaskRiseAdapter();
            recyclerView.setAdapter(taskAdapter);
            taskAdapter.setItemClick(new MyClickListener<UserGodGradeTask.ResultDTO.RiseListDTO>() {
                @Override
                public void onClick(UserGodGradeTask.ResultDTO.RiseListDTO rise, int pos) {
                    if (mOnClick != null) {
                        // Rise taps report type 1 with enter and defend set to null; the child
                        // position is not passed on.
                        mOnClick.onClick(rise, null, null, 1);
                    }
                }
            });
            taskAdapter.setLists(data.getRiseList());
        }else{
            ll_RiseList.setVisibility(View.GONE);
        }

        // The enter section follows the rise one, using recyclerView2 and TaskEnterAdapter.
        if (data.getEnterList() != null && data.getEnterList().size() > 0) {
            ll_EnterList.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = holder.getView(R.id.recyclerView2);
            recyclerView2.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
            TaskEnterAdapter taskAdapter2 = new TaskEnterAdapter();
            recyclerView2.setAdapter(taskAdapter2);
            taskAdapter2.setItemClick(new MyClickListener<UserGodGradeTask.ResultDTO.EnterListDTO>() {
                @Override
                public void onClick(UserGodGradeTask.ResultDTO.EnterListDTO enter, int pos) {
                    if (mOnClick != null) {
                        // Type 2: only enter is non-null.
                        mOnClick.onClick(null, enter, null, 2);
                    }
                }
            });
            taskAdapter2.setLists(data.getEnterList());
        }else{
            ll_EnterList.setVisibility(View.GONE);
        }

        // The defend section follows the same pattern, using recyclerView3 and TaskDefendAdapter.
        if (data.getDefendList() != null && data.getDefendList().size() > 0) {
            ll_DefendList.setVisibility(View.VISIBLE);
            RecyclerView recyclerView3 = holder.getView(R.id.recyclerView3);
            recyclerView3.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
            TaskDefendAdapter taskAdapter3 = new TaskDefendAdapter();
            recyclerView3.setAdapter(taskAdapter3);
            taskAdapter3.setItemClick(new MyClickListener<UserGodGradeTask.ResultDTO.DefendListDTO>() {
                @Override
                public void onClick(UserGodGradeTask.ResultDTO.DefendListDTO defend, int pos) {
                    if (mOnClick != null) {
                        // Type 3: only defend is non-null.
                        mOnClick.onClick(null, null, defend, 3);
                    }
                }
            });
            taskAdapter3.setLists(data.getDefendList());
        }else{
            ll_DefendList.setVisibility(View.GONE);
        }
    }

    public void setItemClick(TaskClickListener onClick) {
        mOnClick = onClick;
    }

    /**
     * Switching on type tells a caller which of the three arguments holds the tapped item.
     */
    public interface TaskClickListener {
        /*
        * 1 崛起
        * 2 入场
        * 3 守护
        * */
        void onClick(UserGodGradeTask.ResultDTO.RiseListDTO rise, UserGodGradeTask.ResultDTO.EnterListDTO enter, UserGodGradeTask.ResultDTO.DefendListDTO defend, int type);
    }
}
