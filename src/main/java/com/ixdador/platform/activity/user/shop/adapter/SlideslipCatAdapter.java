/*
 * Builds the filter side panel, where each row is one spec group with a heading and a nested grid
 * of its values. Top-level groups (parentid 0) always show all their values. Child groups show
 * only the values whose parentid matches a checked top-level value, and they collapse when none
 * match. One outer State shared by all rows keeps two lists, the checked top-level values and the
 * checked child values. A tap in any nested grid goes through itemClick, which edits those lists,
 * redraws that grid and then calls the setMyOnClick listener with (null, -1) so the owner can
 * rebind the panel.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.RecombinationCatBean;
import com.ixdador.platform.activity.user.shop.entity.SlideslipRecordBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SlideslipCatAdapter extends MySimpleStateRvAdapter<RecombinationCatBean> {
    private Context mContext;
    /**
     * mType selects the nested grid: 1 gives a three-column SlideslipCatItemAdapter grid, and any
     * other value gives a four-column SkuSpecItemAdapter grid.
     */
    private int mType=0;
    /**
     * Receives (null, -1) after every change made by itemClick. It must be set before any value
     * can be tapped, because itemClick calls it without a null check.
     */
    private MyClickListener<SlideslipRecordBean> myOnclick;

    public SlideslipCatAdapter(Context context,int type){
        mContext =context;
        mType=type;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final RecombinationCatBean data, final State state) {
        RelativeLayout item= holder.getView(R.id.rl_item);
        RecyclerView recycleview=holder.getView(R.id.recycleview);
        holder.setText(R.id.tv_head, data.getSpecname());
        List<RecombinationCatBean.ResultBean> list;
        // With a null or empty value list the row is collapsed, because there are no values to
        // show.
        if (data.getList()!=null&&data.getList().size()>0){
            List<RecombinationCatBean.ResultBean> childLists;
            // parentid 0 marks a top-level group; all of its values are shown, and their checked
            // state comes from the parent check list.
            if (data.getParentid()==0){
                list=data.getList();
                boolean ischeckHas,isChildCheckHas;
                if (state.getParentChecks()!=null&&state.getParentChecks().size()>0){
                    ischeckHas=true;
                }else{
                    ischeckHas=false;
                }
                if (state.getChildChecks()!=null&&state.getChildChecks().size()>0){
                    isChildCheckHas=true;
                }else{
                    isChildCheckHas=false;
                }

                // Missing check lists are replaced by empty local lists so that the lookups below
                // need no null tests.
                List<RecombinationCatBean.ResultBean> params;

                if(ischeckHas){
                    params=state.getParentChecks();
                }else{
                    params=new ArrayList<>();
                }
                List<RecombinationCatBean.ResultBean> childParams;
                if (isChildCheckHas){
                    childParams=state.getChildChecks();
                }else{
                    childParams=new ArrayList<>();
                }
                if (list.size()>0){
                    setVisibility(true,item);
                    // -1 means nothing is checked. The loop does not stop at the first match, so
                    // if several values of the group are checked, the last one in list order is
                    // highlighted; contains relies on ResultBean's equals.
                    int checkID=-1;
                    if (ischeckHas){
                        if (params.size()>0){
                            for (RecombinationCatBean.ResultBean resultBean:list){
                                if (params.contains(resultBean)){
                                    checkID=resultBean.getId();
                                }
                            }
                        }
                    }
                    initChildAdapter(true,mType,list,state,checkID,recycleview);

                }else{
                    setVisibility(false,item);
                }
            }else{
                // Child group: its values are filtered to those that hang under a checked
                // top-level value. Example: the parent checks hold the value with id 5 and the
                // group has values with parentid 5 and 7, so only the parentid 5 values are shown.
                list=data.getList();
                childLists=new ArrayList<>();
                boolean ischeckHas,isChildCheckHas;
                if (state.getParentChecks()!=null&&state.getParentChecks().size()>0){
                    ischeckHas=true;
                } else{
                    ischeckHas=false;
                }
                if (state.getChildChecks()!=null&&state.getChildChecks().size()>0){
                    isChildCheckHas=true;
                }else{
                    isChildCheckHas=false;
                }
                // With no top-level value checked, a child group has nothing to show and is
                // collapsed.
                if (ischeckHas){
                    if (list.size()>0){
                        List<RecombinationCatBean.ResultBean> params=state.getParentChecks();
                        // Values are collected once per checked parent, in parent-check order, so
                        // a child can appear once for each matching parent.
                        for (RecombinationCatBean.ResultBean resultBean:params){
                            int childID=resultBean.getId();
                            for (RecombinationCatBean.ResultBean childBean:data.getList()){
                                if (childBean.getParentid()==childID){
                                    childLists.add(childBean);
                                }
                            }
                        }
                        if (childLists.size()>0){
                            List<RecombinationCatBean.ResultBean> childParams;
                            if (isChildCheckHas){
                                childParams=state.getChildChecks();
                            }else{
                                childParams=new ArrayList<>();
                            }
                           // Same rule as the top-level branch: the last shown child found in the
                           // child check list becomes the highlighted one, or -1 if none is found.
                           int  childCheckID=-1;
                            if (childParams.size()>0){
                                for (RecombinationCatBean.ResultBean resultBean:childLists){
                                    if (childParams.contains(resultBean)){
                                        childCheckID=resultBean.getId();
                                        LogUtil.e("childCheckID:"+childCheckID);
                                    }
                                }
                            }
                            initChildAdapter(false,mType,childLists,state,childCheckID,recycleview);
                            setVisibility(true,item);

                        }else{
                            setVisibility(false,item);

                        }
                    }else{
                        setVisibility(false,item);

                    }
                }else{
                    setVisibility(false,item);

                }
            }
        }else{
            setVisibility(false,item);
        }

    }

    /**
     * Hiding a RecyclerView row takes more than GONE: its layout params are also set to 0 by 0 so
     * the row takes no space, and showing it restores wrap-content height and full width. The cast
     * requires v to be the item's root view, whose params RecyclerView supplies.
     */
    public void setVisibility(boolean isShow,View v){
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        if (isShow){
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            v.setVisibility(View.VISIBLE);
        }else{
            v.setVisibility(View.GONE);
            params.height=0;
            params.width=0;
        }
        v.setLayoutParams(params);
    }
    /**
     * Recreates the nested grid's layout manager and adapter on every bind, so a recycled row
     * never keeps the previous group's grid. The child adapter gets its own fresh State that
     * carries only the checked id, while clicks edit the shared outer state.
     */
    private void initChildAdapter(final boolean isParent, int itemViewType, final List<RecombinationCatBean.ResultBean> list, final State state, int checkID, RecyclerView recyclerView){
        RecyclerView.LayoutManager layoutManager;
        if (itemViewType==1){
            layoutManager=new GridLayoutManager(mContext,3);
        }else{
            layoutManager=new GridLayoutManager(mContext,4);
        }
        recyclerView.setLayoutManager(layoutManager);
        State childState=new State();
        LogUtil.e("CheckID:"+checkID);
        if (isParent){
            if (checkID!=-1){
                childState.setPos(checkID);
            }
        }else{
            if (checkID!=-1){
                childState.setPos(checkID);
            }
        }

        if (itemViewType==1){
            final SlideslipCatItemAdapter adapter=new SlideslipCatItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setLists(list,childState);
            adapter.setMyOnClick(new MyClickListener<RecombinationCatBean.ResultBean>() {
                @Override
                public void onClick(RecombinationCatBean.ResultBean data, int pos) {
                    // The click first updates the shared check lists and then redraws this grid;
                    // the outer listener fires from inside itemClick.
                    itemClick(isParent,state,data);
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            final SkuSpecItemAdapter adapter=new SkuSpecItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setLists(list,childState);
            adapter.setAdapterClick(new MyClickListener<RecombinationCatBean.ResultBean>() {
                @Override
                public void onClick(RecombinationCatBean.ResultBean data, int pos) {
                    itemClick(isParent,state,data);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }



    public void setMyOnClick(MyClickListener<SlideslipRecordBean> onClick){
        this.myOnclick=onClick;
    }

    /**
     * Keeps at most one checked value per spec id in each list. A tap on a value of a spec that
     * already has a checked value replaces that value, and a tap on the value that is already
     * checked unchecks it. Unchecking or replacing a top-level value also drops every checked
     * child whose parentid is that value's id. Both lists must be non-null, because their sizes
     * are read directly.
     */
    private void itemClick(boolean isParent, State state, RecombinationCatBean.ResultBean data){
        State mstate=state;
        List<RecombinationCatBean.ResultBean> params=null;
        List<RecombinationCatBean.ResultBean> childParams=null;
        params=mstate.getParentChecks();
        childParams=mstate.getChildChecks();
        if (isParent){
            RecombinationCatBean.ResultBean beanCheck=null;
            boolean ischangeID=false;
            // Example: the parent checks hold {specid 2, id 10}. Tapping {specid 2, id 11} finds
            // beanCheck with id 10, which differs, so 10 is removed and 11 is added. Tapping id 10
            // again finds the same id, so data becomes null and 10 is only removed.
            if (params.size()>0){
                boolean isSpecID=false;
                for (RecombinationCatBean.ResultBean bean:params){
                   if (bean.getSpecid()==data.getSpecid()){
                       if (bean.getId()!=data.getId()){
                           ischangeID=true;
                       }
                       isSpecID=true;
                       beanCheck=bean;
                   }
                }
                if(isSpecID){
                    if (ischangeID){
                    }else{
                        data=null;
                    }
                }
            }
            if (beanCheck!=null){
                params.remove(beanCheck);
                // The children of the removed parent are collected first and removed afterward,
                // because removing from childParams while iterating over it would throw
                // ConcurrentModificationException.
                List<RecombinationCatBean.ResultBean> childLists=new ArrayList<>();
                if (childParams.size()>0){
                    for (RecombinationCatBean.ResultBean childBean:childParams){
                            if (childBean.getParentid()==beanCheck.getId()){
                                childLists.add(childBean);
                            }
                    }
                }
                if (childLists.size()>0){
                    childParams.removeAll(childLists);
                }
            }
            if (data!=null){
                params.add(data);
            }
        }else{
            // Child values follow the same replace-or-toggle rule per spec id, but they have
            // nothing below them to cascade.
            RecombinationCatBean.ResultBean beanCheck=null;
            boolean ischangeID=false;
            if (childParams.size()>0){
               boolean isSpecID=false;
                for (RecombinationCatBean.ResultBean bean:childParams){
                    if (bean.getSpecid()==data.getSpecid()){
                        isSpecID=true;
                        if (bean.getId()!=data.getId()){
                            ischangeID=true;
                        }
                        beanCheck=bean;
                    }
                }
               if (isSpecID){
                   if (ischangeID){
                   }else{
                       data=null;
                   }
               }
            }
            if (beanCheck!=null){
                childParams.remove(beanCheck);
            }
            if (data!=null){
                childParams.add(data);
            }
        }
        mstate.setParentChecks(params);
        mstate.setChildChecks(childParams);
        myOnclick.onClick(null,-1);
    }

    /**
     * Keeps selections in a SlideslipRecordBean instead: one list holds the spec ids that have a
     * selection, another holds the selected ids, and catBean remembers its own checked id, with
     * the State's position string as the tapped value. A first selection adds to both lists.
     * Tapping the same value again removes it from both lists and clears the position. Tapping
     * another value of a recorded spec swaps the id, and a value of a new spec adds to both lists.
     * Nothing happens when no listener is set.
     */
    private void itemClick2(State state, SlideslipRecordBean mRecordBean,RecombinationCatBean catBean,RecombinationCatBean.ResultBean bean){
        if (myOnclick!=null){
            String mpostion=state.getPostion();
            String mspecID=catBean.getSpecid()+"";
            String checkID=catBean.getCheckId();
            if (mRecordBean.getCheckSpecids().size()==0){//没有选中的
                catBean.setCheckId(mpostion);
                mRecordBean.getCheckSpecids().add(mspecID);
                state.setPostion(mpostion);
                mRecordBean.getCheckIDs().add(mpostion);
            }else{
                if (mRecordBean.getCheckSpecids().contains(mspecID)){//已经存在属性id
                    if (checkID.equals(mpostion)){//点击两次
                        mRecordBean.getCheckIDs().remove(mpostion);
                        mRecordBean.getCheckSpecids().remove(mspecID);
                        state.setPostion("");
                    }else {//已经存在属性id，更新id
                        mRecordBean.getCheckIDs().remove(checkID);
                        mRecordBean.getCheckIDs().add(mpostion);
                        catBean.setCheckId(mpostion);
                        state.setPostion(mpostion);
                    }
                }else{//不存在，添加一个属性，更新当前属性值
                    mRecordBean.getCheckSpecids().add(mspecID);
                    catBean.setCheckId(mpostion);
                    mRecordBean.getCheckIDs().add(mpostion);
                    state.setPostion(mpostion);
                }
            }
            myOnclick.onClick(mRecordBean,-1);
        }
    }
}
