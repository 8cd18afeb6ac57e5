/*
 * Shows a multi-select grid of child tasks for one YsTaskEntity and writes the selection back into
 * that entity. setYsTaskEntity must run before the dialog is shown: it splits the entity's
 * "、"-separated lists into YsChildEntity rows and marks the rows already chosen, and onCreateView
 * reads the resulting lists and childType. A row click toggles its check, the edit button opens
 * YsEditValuePop to set a row's value, and each change recounts checkNums for the badge. Confirm
 * joins the checked rows back into "、"-separated strings on the entity and hands it to the
 * listener.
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
import com.ixdador.platform.activity.release.releasepopup.Entity.YsChildEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.YsChildTaskAdapter;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe 子任务多选弹窗
 */
@ContentView(R.layout.pop_ac_task)
public class YsChildTaskPop extends BaseDialogFragment {

    @ViewInject(R.id.txt_pop_type_title)
    TextView txt_pop_type_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerViewTask;
    private YsChildTaskAdapter adapterTask;
    /**
     * One row per child task, in the order of the entity's child list; the click handlers change
     * these same objects, and confirm reads them.
     */
    private List<YsChildEntity> lists = new ArrayList<>();
    /**
     * Per-row values, filled only when childType is 2; index i pairs with child task i.
     */
    private List<String> valueList = new ArrayList<>();
    private List<String> checkItems = new ArrayList<>();
    private List<String> checkHead = new ArrayList<>();
    private YsTaskEntity bean;
    private int checkNums = 0;
    private int childType;

    @ViewInject(R.id.rl_check_nums)
    RelativeLayout rl_check_num;
    @ViewInject(R.id.txt_check_nums)
    TextView txt_check_nums;

    public YsChildTaskPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static YsChildTaskPop creat() {
        return new YsChildTaskPop();
    }


    public YsChildTaskPop setYsTaskEntity(YsTaskEntity bean) {
        this.bean = bean;


        if (!TextUtils.isEmpty(bean.getCheckChildPopList())) {//主页面已选kb
            if (bean.getCheckChildPopList().contains("、")) {
                // With a separator the saved string is split into entries; without one, the whole
                // string is a single entry.
                checkItems = Arrays.asList(bean.getCheckChildPopList().split("、"));
            } else
                checkItems.add(bean.getCheckChildPopList());
        }


        String[] childTasks = bean.getChildPopList().split("、");
        // The title "世界满探索" selects type 2, which carries a value per row and uses a three-column
        // grid; any other title gives type 1 with two columns.
        childType = bean.getHeadTitle().equals("世界满探索") ? 2 : 1;
        if (childType == 2) {//世界满
            String[] values = bean.getChildTaskProList().split("、");
            // childTaskProList must have at least as many entries as childPopList, since
            // valueList.get(i) is read for each row.
            valueList.addAll(Arrays.asList(values));//设置初始默认值
        }

        for (int i = 0; i < childTasks.length; i++) {
            String pjTask = childTasks[i];
            boolean isCheck = false;

            if (checkItems.size() > 0) {
                for (String check : checkItems) {//已选kb
                    // Matches head plus value exactly because confirmed entries are stored that
                    // way: head "A" with value "3" and saved entry "A3" marks the row checked.
                    if (check.equals(pjTask + (childType == 2 ? valueList.get(i) : ""))) {
                        isCheck = true;
                        break;
                    }
                }
            }


            YsChildEntity child = new YsChildEntity();
            // Type 1 rows get an empty value, so head plus value on confirm is just the head.
            child.setHead(pjTask).setCheck(isCheck).setChildType(childType).setValue(childType == 2 ? valueList.get(i) : "");
            lists.add(child);
        }

        return this;
    }


    private MyClickListener<YsTaskEntity> listener;

    public YsChildTaskPop setPopClickListener(MyClickListener<YsTaskEntity> listener) {//确认选择回调
        this.listener = listener;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        txt_pop_type_title.setText(bean.getHeadTitle() + "任务（多选）");
        recyclerViewTask.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), childType == 1 ? 2 : 3));
        adapterTask = new YsChildTaskAdapter();
        recyclerViewTask.setAdapter(adapterTask);

        // Counted before the adapter is filled, so the badge already reflects rows preselected in
        // setYsTaskEntity.
        setCheckNums();
        adapterTask.setLists(lists, null);
        adapterTask.setItemClickListener(itemClick);
        adapterTask.setEditNumsClickListener(editNumsClick);
        return view;
    }

    /**
     * Recounts from scratch on every call; two checked rows show "2", and zero hides the badge.
     */
    private void setCheckNums() {
        checkNums = 0;
        for (YsChildEntity bean : lists) {
            if (bean.isCheck())
                checkNums++;
        }
        if (checkNums > 0) {
            rl_check_num.setVisibility(View.VISIBLE);
            txt_check_nums.setText(checkNums + "");
        } else
            rl_check_num.setVisibility(View.GONE);
    }

    /**
     * Unchecks every row but keeps its value, so checking a type 2 row again restores its last
     * value.
     */
    private void clearCheck() {
        checkNums = 0;
        rl_check_num.setVisibility(View.GONE);
        for (YsChildEntity bean : lists)
            bean.setCheck(false);
        adapterTask.notifyDataSetChanged();
    }

    private MyClickListener itemClick = new MyClickListener<YsChildEntity>() {//item点击
        @Override
        public void onClick(YsChildEntity item, int position) {
            item.setCheck(!item.isCheck());//取反
            setCheckNums();
            adapterTask.notifyDataSetChanged();
        }

    };

    private MyClickListener editNumsClick = new MyClickListener<YsChildEntity>() {
        @Override
        public void onClick(YsChildEntity bean, int position) {
            // The inner bean is the clicked row, while YsChildTaskPop.this.bean is the task entity
            // passed to the editor; a confirmed value also checks its row.
            YsEditValuePop.create()
                    .setYsTaskEntity(YsChildTaskPop.this.bean)
                    .setKeyboardOnClick((YsEditValuePop.MyKeyboardClickListener<String>) (bean1, position1, grade) -> {
                        bean.setValue(bean1);
                        bean.setCheck(true);
                        setCheckNums();
                        adapterTask.notifyDataSetChanged();
                    })
                    .show(getChildFragmentManager(), "");
        }
    };


    /**
     * Clicks are routed by the switch below, and an id without a case does nothing.
     */
    @Event(value = {2131366836, 2131368242, 2131368250, 2131364992, 2131368361, 2131368340})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.task_content:
                dismissAllowingStateLoss();
                break;
            case R.id.txt_cencel://清空选中项
                clearCheck();
                break;
            case R.id.txt_confirm:
                // Checked rows are joined as head plus value with "、": rows "A" with value "3" and
                // "B" with value "5", both checked, give "A3、B5".
                String sendChildTask = "";
                String sendValueNum = "";
                for (YsChildEntity bean : lists) {
                    if (bean.isCheck()) {
                        LogUtil.e(bean.getHead() + bean.getValue());
                        if (TextUtils.isEmpty(sendChildTask)) {
                            sendChildTask = bean.getHead() + bean.getValue();
                        } else
                            sendChildTask += ("、" + bean.getHead() + bean.getValue());//分割点、
                    }

                    // Values are gathered for every row, checked or not, so the saved value list
                    // stays index-aligned with childPopList for the next setYsTaskEntity.
                    if (childType == 2) {
                        if (TextUtils.isEmpty(sendValueNum))
                            sendValueNum = bean.getValue();
                        else
                            sendValueNum += ("、" + bean.getValue());//分割点、
                    }
                }

                LogUtil.e((childType == 2 ? "世界满探索=" : "神瞳") + sendChildTask);


                this.bean.setcheckChildPopList(sendChildTask);//子kb
                if (childType == 2)
                    this.bean.setChildTaskProList(sendValueNum);//子次数

                // The listener receives the updated entity and the checked-row count;
                // setPopClickListener must be called before confirm.
                listener.onClick(bean, checkNums);
                dismissAllowingStateLoss();
                break;
        }
    }
}
