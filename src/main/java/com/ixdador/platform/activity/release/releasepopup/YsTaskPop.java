/*
 * Builds and shows a dialog of selectable task entries split into two grids: entries of type 3 go
 * into a second grid that appears only when any exist, and all others go into the first.
 * onCreateView loads the entries from either a JSON string kept by SPHelper under "ysCache" (when
 * type is 1) or from RelsDBUtils. When nothing is stored, it seeds and saves a default list, then
 * adds type-3 entries for the titles passed to setYsAcList. Clicks on type-1 entries open
 * YsEditValuePop and clicks on other non-type-3 entries open YsChildTaskPop; their callbacks fill
 * the entry, mark it checked and update the shared checkNums counter and its badge. Confirm hands
 * every entry and a recount of the checked ones to the listener, then dismisses; the setters must
 * run before showing, because onCreateView reads type and ysAcList.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.YsTaskAdapter;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_ac_task)
public class YsTaskPop extends BaseDialogFragment {
    /**
     * Receives the combined entry list and the checked count when confirm is pressed, so it must
     * be set before the user can reach that button.
     */
    private MyClickListener<List<YsTaskEntity>> listener;

    @ViewInject(R.id.rl_check_nums)
    RelativeLayout rl_check_num;
    @ViewInject(R.id.txt_check_nums)
    TextView txt_check_nums;
    @ViewInject(R.id.txt2)
    TextView txt2;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerViewTask;
    @ViewInject(R.id.recyclerView_ac)
    RecyclerView recyclerViewAc;

    private YsTaskAdapter adapterTask;
    private YsTaskAdapter adapterAc;

    /**
     * Running count behind the badge: it starts from setCheckNums(int), gains one per checked
     * entry in distributeList, then moves by one per toggle and is never allowed below 0.
     */
    private int checkNums = 0;
    /**
     * Full loaded list; distributeList splits it into listTask (every type but 3) and listAc (type
     * 3), and the adapters hold those two lists directly.
     */
    private List<YsTaskEntity> list = new ArrayList<>();
    private List<YsTaskEntity> listTask = new ArrayList<>();
    private List<YsTaskEntity> listAc = new ArrayList<>();
    /**
     * Titles from which type-3 entries are built or kept; null or empty means no type-3 entries
     * are produced at all.
     */
    private List<String> ysAcList=new ArrayList<>();
    /**
     * Parsed from the SPHelper JSON in getYsPopList2; stays null if parsing throws before any
     * value was set.
     */
    private List<YsTaskEntity> cacheList;

    /**
     * Chooses the data source in onCreateView: 1 reads SPHelper JSON, any other value reads
     * RelsDBUtils.
     */
    private int type=0;


    public YsTaskPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static YsTaskPop creat() {
        return new YsTaskPop();
    }

    /**
     * Leaves type unchanged, so the RelsDBUtils path is used unless the two-argument overload was
     * called.
     */
    public YsTaskPop setYsAcList(List<String> list) {
        this.ysAcList=list;
        return this;
    }

    public YsTaskPop setYsAcList(List<String> list,int type) {
        this.type=type;
        this.ysAcList=list;
        return this;
    }

    /**
     * Negative input becomes 0. The value is only a starting point: with setCheckNums(2) and one
     * stored checked entry, distributeList raises it to 3 and the badge shows 3.
     */
    public YsTaskPop setCheckNums(int nums) {
        this.checkNums = nums < 0 ? 0 : nums;
        return this;
    }

    /**
     * Appends to listTask and listAc and adds to checkNums without clearing anything, so it relies
     * on being called once for a freshly loaded list.
     */
    private void distributeList(List<YsTaskEntity> list) {
        for (YsTaskEntity entity : list) {
            if (entity.isCheck()) {
                checkNums += 1;
            }
            if (entity.getType() == 3) {
                listAc.add(entity);
            } else {
                listTask.add(entity);
            }
        }
    }

    public YsTaskPop setPopClickListener(MyClickListener<List<YsTaskEntity>> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to happen first; every view field used below is null until it does.
        View view = x.view().inject(this, inflater, container);

        // On the type-1 path an exception leaves list as it was, so the grids simply show nothing
        // instead of the view failing.
        if(type == 1){
            try {
                list=getYsPopList2();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            list=getYsPopList();
        }

        distributeList(list);

        recyclerViewTask.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 3));
        adapterTask = new YsTaskAdapter();
        recyclerViewTask.setAdapter(adapterTask);
        adapterTask.setLists(listTask, null);
        adapterTask.setEditNumsClickListener(editNumClick);
        adapterTask.setItemClickListener(itemClick);

        // The second grid and adapterAc exist only when type-3 entries were loaded; clearCheck and
        // itemClick touch adapterAc only in that situation.
        if (listAc != null && listAc.size() > 0) {
            recyclerViewAc.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 3));
            adapterAc = new YsTaskAdapter();
            recyclerViewAc.setAdapter(adapterAc);
            adapterAc.setLists(listAc, null);
            txt2.setVisibility(View.VISIBLE);
            recyclerViewAc.setVisibility(View.VISIBLE);

            // Type-3 entries get no edit listener because they are plain toggles handled in
            // itemClick.
            adapterAc.setItemClickListener(itemClick);
        }

        // The badge reflects the count built from setCheckNums(int) plus distributeList; it is
        // hidden at 0.
        if (checkNums > 0) {
            rl_check_num.setVisibility(View.VISIBLE);
            txt_check_nums.setText(checkNums+"");
        } else {
            rl_check_num.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * The adapter's number-edit tap opens the same editor that an unchecked entry opens in
     * itemClick.
     */
    private MyClickListener<YsTaskEntity> editNumClick = new MyClickListener<YsTaskEntity>() {
        @Override
        public void onClick(YsTaskEntity data, int position) {
            showEdit(data,position);
        }
    };

    /**
     * Moves the counter by one and refreshes the badge; e.g. at 1, unchecking gives 0 and hides
     * the badge, and a further uncheck stays at 0.
     */
    private void setCheckNums(boolean state) {
        if (state) {
            checkNums += 1;
        } else {
            checkNums -= 1;
            if(checkNums<0){
                checkNums=0;
            }
        }

        if (checkNums > 0) {
            rl_check_num.setVisibility(View.VISIBLE);
            txt_check_nums.setText(checkNums+"");
        } else {
            rl_check_num.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every check and typed value and clears the child selection of type-2 entries, so no
     * entry keeps state after cancel; the size guard keeps adapterAc from being used when it was
     * never created.
     */
    private void clearCheck() {
        checkNums = 0;
        rl_check_num.setVisibility(View.GONE);

        for (YsTaskEntity entity : listTask) {
            entity.setCheck(false);
            entity.setIntputValue1("");
            entity.setIntputValue2("");
            entity.setIntputValue3("");
            if(entity.getType() == 2){
                entity.setcheckChildPopList("");
            }
        }
        if (listAc.size() > 0) {
            for (YsTaskEntity entity : listAc) {
                entity.setCheck(false);
            }
            adapterAc.notifyDataSetChanged();
        }
        adapterTask.notifyDataSetChanged();
    }

    /**
     * Type-3 entries flip on each tap. Other entries are only unchecked here, clearing their
     * stored values; an unchecked one opens the editor and becomes checked only when that editor's
     * callback fires.
     */
    private MyClickListener<YsTaskEntity> itemClick = new MyClickListener<YsTaskEntity>() {
        @Override
        public void onClick(YsTaskEntity data, int position) {
            if (data.getType() == 3) {
                data.setCheck(!data.isCheck());
                setCheckNums(data.isCheck());
                adapterAc.notifyDataSetChanged();
            } else {
                if (data.isCheck()) {
                    data.setCheck(!data.isCheck());
                    setCheckNums(data.isCheck());
                    if(data.getType() == 2){
                        data.setcheckChildPopList("");
                    }
                    if(data.getType() == 1){
                        data.setIntputValue1("");
                        data.setIntputValue2("");
                        data.setIntputValue3("");
                    }
                    adapterTask.notifyDataSetChanged();
                } else {
                    showEdit(data,position);
                }
            }
        }
    };

    /**
     * xUtils binds these view ids to this handler; ids without a matching case do nothing when
     * clicked.
     */
    @Event(value = {R.id.task_content, R.id.txt_cencel, R.id.txt_confirm, R.id.txt_add_new,R.id.txt1,R.id.txt_help},
            type = View.OnClickListener.class)
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.txt_cencel:
                clearCheck();
                break;
            case R.id.txt_confirm:
                // Task entries come first and type-3 entries after, matching the order of the two
                // grids.
                List<YsTaskEntity> nums = new ArrayList<>();
                nums.addAll(listTask);
                nums.addAll(listAc);

                // Recounted from the entries' flags, so the number passed on can differ from the
                // checkNums field, which also carries the value given to setCheckNums(int).
                int checkNums = 0;
                for (YsTaskEntity entity : nums) {
                    if(entity.isCheck()){
                        checkNums++;
                    }
                }

                LogUtil.e("checkNums:"+checkNums);

                // The checked count travels in the listener's position argument.
                listener.onClick(nums,checkNums );
                dismissAllowingStateLoss();
                break;
            // Tapping this area dismisses without calling the listener, so nothing is reported.
            case R.id.task_content:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Type 1 opens YsEditValuePop for typed values, and any other type opens YsChildTaskPop for
     * picking from the entry's child list; both callbacks update the entry in place and redraw the
     * first grid.
     */
    private void showEdit(YsTaskEntity data,int position){
        if(data.getType()==1){
            YsEditValuePop editNumsPop = YsEditValuePop.create().setYsTaskEntity(data).
                    setKeyboardOnClick(new YsEditValuePop.MyKeyboardClickListener<String>() {
                        @Override
                        public void onClick(String value1, String value2,String value3) {
                            // All three values are stored and the entry is marked checked whenever
                            // the editor reports back.
                            data.setIntputValue1(value1);
                            data.setIntputValue2(value2);
                            data.setIntputValue3(value3);
                            if (!data.isCheck()) {
                                setCheckNums(true);
                            }
                            data.setCheck(true);
                            adapterTask.notifyDataSetChanged();
                        }
                    });
            editNumsPop.show(getChildFragmentManager(), "");
        }
        else {
            YsChildTaskPop viewPop = YsChildTaskPop.creat().setYsTaskEntity(data)
                    .setPopClickListener((checked, checkNums) -> {
                        boolean wasCheck = data.isCheck();
                        data.setcheckChildPopList(checked.getCheckChildPopList());
                        data.setCheck(!TextUtils.isEmpty(checked.getCheckChildPopList()));
                        if (wasCheck != data.isCheck()) {
                            setCheckNums(data.isCheck());
                        }
                        adapterTask.notifyDataSetChanged();
                    });
            viewPop.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Loads entries from the JSON cache. With no cache, it builds the defaults and writes them
     * back. With a cache, it keeps stored non-type-3 entries in order and stored type-3 entries
     * whose title is still in ysAcList, then adds new unchecked entries for titles not yet stored.
     * For example, stored titles A and B with ysAcList B and C give B (keeping its check state)
     * plus a new C, and A is dropped; this path does not write the result back.
     */
    public List<YsTaskEntity> getYsPopList2(){
        List<YsTaskEntity> list = new ArrayList<>();
        List<String> acs = new ArrayList<>();

        String json= SPHelper.getFixedString(MyApplication.getContext(),"ysCache","");

        try {
            cacheList=GsonTools.fromJsonArray(json, YsTaskEntity.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean hasAcList=false;
        if(ysAcList!=null&&ysAcList.size()>0){
            hasAcList=true;
        }

        //没有缓存
        if(cacheList==null||cacheList.size()==0){
            // Default entries: type 1 carries input limits and suffixes for YsEditValuePop, while
            // type 2 carries an option list joined by "、" for YsChildTaskPop.
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("日常委托").setInputMax(99).setInputMix(1).setIntputShowLine(1).setSuffix("天").setInputSuffix("天数"));
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("冒险等级").setInputMax(45).setInputMix(1));
            list.add(YsTaskEntity.build().setType(2).setHeadTitle("神瞳").setChildPopList("雷神瞳全收集、草神瞳全收集、风神瞳全收集、岩神瞳全收集、水神瞳全收集").setSuffix(""));

            //深境螺旋
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("深境螺旋").setHeadTitle3("冒险等级").setIntputShowLine(3).setHint3("请输入当前冒险等级").setInputMax3(60).setInputMix3(1).setInputMax(12).setInputMix(1).setInputSuffix("层数").setSuffix("层"));
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("梦之树").setInputMax(50).setInputMix(1));
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("神樱之树").setInputMax(50).setInputMix(1));
            list.add(YsTaskEntity.build().setType(2).setHeadTitle("世界满探索").setIntputShowLine(1)
                    .setInputMax(99).setInputMix(0).setChildTaskProList("0、0、0、0、0、0、0、0、0")
                    .setChildPopList("蒙德、璃月、稻妻、须弥、龙脊雪山、渊下宫、层岩巨渊地上、层岩巨渊地下、枫丹").setSuffix(""));

            // These generated type-3 entries are included in the saved cache, so the next load
            // finds them as stored entries.
            if(hasAcList){
                for(String t:ysAcList){
                    list.add(YsTaskEntity.build().setType(3).setHeadTitle(t));
                }
            }

            //缓存
            SPHelper.putFixedString(MyApplication.getContext(),"ysCache",GsonTools.createGsonString(list));

        }
        else {
            List<YsTaskEntity> acList=new ArrayList<>();
            for(YsTaskEntity t:cacheList){
                if(t.getType()==3){
                    acList.add(t);
                }else{
                    list.add(t);
                }
            }

            if(hasAcList){
                if(acList.size()>0){
                    for(YsTaskEntity t:acList){
                        if(ysAcList.contains(t.getHeadTitle())){
                            list.add(t);
                            acs.add(t.getHeadTitle());
                        }
                    }

                    // New entries are created only when fewer titles matched than were requested,
                    // and acs prevents adding a title twice.
                    if(acs.size()<ysAcList.size()){
                        for(String t:ysAcList){
                            if(acs.contains(t)){
                            }else{
                                list.add(YsTaskEntity.build().setType(3).setHeadTitle(t));
                            }
                        }
                    }

                }else{
                    for(String t:ysAcList){
                        list.add(YsTaskEntity.build().setType(3).setHeadTitle(t));
                    }
                }
            }

        }

        return list;

    }


    /**
     * Same merge rules as getYsPopList2, with RelsDBUtils as the store instead of the JSON string.
     */
    public List<YsTaskEntity> getYsPopList(){
        List<YsTaskEntity> list = new ArrayList<>();
        List<String> acs = new ArrayList<>();

        // The size check below assumes this call returns a list, possibly empty, never null.
        List<YsTaskEntity> cacheList = RelsDBUtils.getInstance().getAllDatasForYsTask();

        // This local count is only logged and never leaves the method.
        int checkNums=0;

        if(list.size()>0){
            for(YsTaskEntity t:list){
                if(t.isCheck()){
                    checkNums+=1;
                }
            }
            LogUtil.e("checkNums="+checkNums);
        }

        boolean hasAcList=false;
        if(ysAcList!=null&&ysAcList.size()>0){
            hasAcList=true;
        }

        //没有缓存
        if(cacheList.size()==0){
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("日常委托").setInputMax(99).setInputMix(1).setIntputShowLine(1).setSuffix("天").setInputSuffix("天数"));
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("冒险等级").setInputMax(45).setInputMix(1));
            list.add(YsTaskEntity.build().setType(2).setHeadTitle("神瞳").setChildPopList("雷神瞳全收集、草神瞳全收集、风神瞳全收集、岩神瞳全收集、水神瞳全收集").setSuffix(""));

            //深境螺旋
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("深境螺旋").setHeadTitle3("冒险等级").setIntputShowLine(3).setHint3("请输入当前冒险等级").setInputMax3(60).setInputMix3(1).setInputMax(12).setInputMix(1).setInputSuffix("层数").setSuffix("层"));
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("梦之树").setInputMax(50).setInputMix(1));
            list.add(YsTaskEntity.build().setType(1).setHeadTitle("神樱之树").setInputMax(50).setInputMix(1));
            list.add(YsTaskEntity.build().setType(2).setHeadTitle("世界满探索").setIntputShowLine(1)
                    .setInputMax(99).setInputMix(0).setChildTaskProList("0、0、0、0、0、0、0、0、0")
                    .setChildPopList("蒙德、璃月、稻妻、须弥、龙脊雪山、渊下宫、层岩巨渊地上、层岩巨渊地下、枫丹").setSuffix(""));

            if(hasAcList){
                for(String t:ysAcList){
                    list.add(YsTaskEntity.build().setType(3).setHeadTitle(t));
                }
            }

            //缓存
            RelsDBUtils.getInstance().saveAllDatasForYsTask(list);

        }
        else {
            List<YsTaskEntity> acList=new ArrayList<>();
            for(YsTaskEntity t:cacheList){
                if(t.getType()==3){
                    acList.add(t);
                }else{
                    list.add(t);
                }
            }

            if(hasAcList){
                if(acList.size()>0){
                    for(YsTaskEntity t:acList){
                        if(ysAcList.contains(t.getHeadTitle())){
                            list.add(t);
                            acs.add(t.getHeadTitle());
                        }
                    }

                    if(acs.size()<ysAcList.size()){
                        for(String t:ysAcList){
                            if(acs.contains(t)){
                            }else{
                                list.add(YsTaskEntity.build().setType(3).setHeadTitle(t));
                            }
                        }
                    }

                }else{
                    for(String t:ysAcList){
                        list.add(YsTaskEntity.build().setType(3).setHeadTitle(t));
                    }
                }
            }

        }
        return list;
    }

}
