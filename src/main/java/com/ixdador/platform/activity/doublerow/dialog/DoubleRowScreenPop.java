/*
 * A filter sheet for the lobby. DoubleRowDatasPrs turns a ScreenResultEntity into a list of
 * NewFilterSection rows, and NewDoubleRowFilterAdapter shows them. Picking an item of itemType 2
 * writes it back into the entity and rebuilds the rows. Confirm copies every row's choice into the
 * entity, rebuilds the summary string and count, and hands the same entity to clickListener; reset
 * clears it and rebuilds. create() must supply the entity before the view is created.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowFilterAdapter;
import com.ixdador.platform.activity.doublerow.entity.NewFilterSection;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowDatasPrs;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 开黑大厅顶部筛选
 */
@ContentView(R.layout.dialog_doble_row)
public class DoubleRowScreenPop extends BaseDialogFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.view)
    View view;
    private final int DOUBLEROWFILTERAREA=1,DOUBLEROWFILTERTEAMTYPE=2,DOUBLEROWFILTERTEAMMODE=3,DOUBLEROWFILTERGRADE=4,DOUBLEROWSHUNT=5,DOUBLEROWROOMASK=6,DOUBLEROWROOMCOUNT=7,DOUBLEROWFILTERCHILDAREA=111;
    /**
     * This object is changed in place and then handed back to the listener; it is not a copy.
     */
    private ScreenResultEntity resultEntity;
    private List<NewFilterSection> filterSections;
    private NewDoubleRowFilterAdapter doubleRowFilterAdapter;
    /**
     * Number of rows whose choice is not 不限; it starts again from 0 on each confirm.
     */
    private int checkNums=0;
    private DoubleRowDatasPrs datasPrs;
    MyClickListener<ScreenResultEntity> clickListener;

    public DoubleRowScreenPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * An instance method: it stores the entity and returns this for chaining.
     */
    public DoubleRowScreenPop create(ScreenResultEntity resultEntity){
        this.resultEntity=resultEntity;
        return this;
    }

    public void setPopClick(MyClickListener<ScreenResultEntity> listener){
        clickListener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        datasPrs=new DoubleRowDatasPrs();
        initRcyView();
        return view;
    }

    /**
     * 初始化recycle
     */
    private void initRcyView(){
        // The rows are always derived from the entity's current values, so rebuilding after each
        // change keeps the two in step.
        filterSections=datasPrs.getSceenDatas(resultEntity);
        recycleview.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(),RecyclerView.VERTICAL,false));
        doubleRowFilterAdapter=new NewDoubleRowFilterAdapter();
        doubleRowFilterAdapter.setLists(filterSections,null);
        recycleview.setAdapter(doubleRowFilterAdapter);
        // Only itemType 2 picks cause an immediate rebuild; other picks stay in the adapter until
        // confirm. This call also appends to the screen string and count, but resetResultEntity
        // clears both before it reuses them.
        doubleRowFilterAdapter.setCheckItemClick((entity, itemType) -> {
            if(entity.itemType==2){
                //恢复数据
                resetResultParams(entity);
                //贴一轮数据
                filterSections =datasPrs.getSceenDatas(resultEntity);
                doubleRowFilterAdapter.setLists(filterSections,null);
            }
        });
        // A tap on the backdrop view closes the dialog.
        view.setOnClickListener(v -> getDialog().dismiss());
    }

    /**
     * 将筛选的数据转换为string
     */
    private void resetResultEntity(boolean isendBack){
        // Both are cleared first because resetResultParams only appends. Without this, repeated
        // confirms would stack up. For example, rows picking A and B give "A/B" with a count of 2.
        checkNums=0;
        resultEntity.setCheckNums(0);
        resultEntity.setScreenStr("");
        for(NewFilterSection entity : doubleRowFilterAdapter.getLists()) {
            resetResultParams(entity);
        }
    }

    private void resetResultParams(NewFilterSection entity){
        // itemType decides which field gets clickCode; type 1 also carries serverCode. Other types
        // set nothing but can still add to the string.
        if (entity.itemType == 1) {
            resultEntity.setZoneType(entity.clickCode);
            resultEntity.setServerCode(entity.serverCode);
        } else if (entity.itemType == 2) {
            resultEntity.setTeamUpType(entity.clickCode);
        } else if (entity.itemType == 3) {
            resultEntity.setTeamMode(entity.clickCode);
        } else if (entity.itemType == 4) {
            resultEntity.setSegment(entity.clickCode);
        } else if (entity.itemType == 5) {
            resultEntity.setShunt(entity.clickCode);
        } else if (entity.itemType == 6) {
            resultEntity.setRoomAsk(entity.clickCode);
        } else if (entity.itemType == 7) {
            resultEntity.setRowType(entity.clickCode);
        }

        if(!entity.checkName.equals("不限")){
            // A "/" separator is added only when the string already has text.
            resultEntity.setScreenStr(resultEntity.getScreenStr()+(TextUtils.isEmpty(resultEntity.getScreenStr())?"":"/")+entity.checkName);
            checkNums++;
            resultEntity.setCheckNums(checkNums);
        }


        LogUtil.e("resultEntity.getScreenStr="+resultEntity.getScreenStr()+"\tresultEntity.getCheckNums="+resultEntity.getCheckNums());
    }

    /**
     * Removes the word 筛选 from preName, then appends currentName after a "/" unless currentName is
     * empty or 不限. For example, ("筛选", "X") gives "X", and ("A", "B") gives "A/B".
     */
    private String appdScreenStr(String preName,String currentName){
        if(preName.contains("筛选")){
            preName=preName.replace("筛选","");
        }
        if(!TextUtils.isEmpty(currentName) && !currentName.equals("不限")){
            if(!TextUtils.isEmpty(preName)){
                preName=preName+"/"+currentName;
            }else {
                preName=currentName;
            }

        }
        return preName;
    }

    @Event({R.id.ll_close, R.id.tv_sure,R.id.tv_reset})
    private void mclick(View view) {
        if(view.getId()==R.id.ll_close){
            dismissAllowingStateLoss();
        }else if(view.getId()==R.id.tv_sure){
            //将筛选的数据转换后返回给上一个界面
            resetResultEntity(true);
            // Position -1 is passed since the result does not belong to a list row.
            clickListener.onClick(resultEntity,-1);
            dismissAllowingStateLoss();
        }else if(view.getId()==R.id.tv_reset){
            // The entity is reset and the rows rebuilt from it, so the list shows the defaults
            // while the dialog stays open.
            resultEntity.reset();
            filterSections =datasPrs.getSceenDatas(resultEntity);
            doubleRowFilterAdapter.setLists(filterSections,null);
        }
    }
}
