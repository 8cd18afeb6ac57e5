/*
 * Shows a dialog of six withdrawal status filters in a three-column grid and reports the chosen
 * one. A caller builds it with create(type), which stores the starting type in the arguments;
 * onCreateView injects the views, reads that type back, fills the list and wires the adapter.
 * Tapping a cell closes the dialog and passes its position and status code to the listener set by
 * setmChooseListener. onActivityCreated then makes the window full width, pushes it down by the
 * screen height and dims the screen behind it.
 */
package com.ixdador.platform.activity.user.funmanagement.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.adapter.DetailsOfFundsAdapter1;
import com.ixdador.platform.activity.user.funmanagement.entity.ClassificationData;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 筛选
 */
@ContentView(R.layout.dialog_withdrawals)
public class WithdrawalsScreenDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Filled by xUtils injection in onCreateView, so it is null before that call.
     */
    @ViewInject(R.id.rcycleview1)
    RecyclerView recyclerView1;

    /**
     * Starts as the value given to create and is replaced by the tapped item's code.
     */
    private int type;
    private ChooseClickListener mChooseListener;
    private View view;
    /**
     * SplicingData appends to this list without clearing it, so each onCreateView on the same
     * instance adds six more entries.
     */
    private List<ClassificationData> list1 = new ArrayList<>();

    /**
     * The type goes into the arguments bundle because onCreateView reads it only from there.
     */
    public static WithdrawalsScreenDialog create(int type) {
        WithdrawalsScreenDialog dialog = new WithdrawalsScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public WithdrawalsScreenDialog() {
        // Set in the constructor so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.doubleRowPopWinDow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        // Needs create(); an instance made with new alone has no arguments and getArguments()
        // returns null.
        type = getArguments().getInt("type");
        initview();
        return view;
    }

    private void initview() {
        SplicingData();
        DetailsOfFundsAdapter1 adapter1 = new DetailsOfFundsAdapter1(getContext(), type);
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter gets the same list object, so changes to list1 also change what the grid
        // shows.
        adapter1.setLists(list1, null);
        adapter1.setOnClick(new MyClickListener<ClassificationData>() {
            @Override
            public void onClick(ClassificationData data, int position) {
                // Example: tapping the third cell (position 2) gives type 11, "完成"; position and
                // type differ because the first cell has type 0.
                type = data.getType();
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                if (mChooseListener != null) {
                    mChooseListener.click(WithdrawalsScreenDialog.this, position, type);
                }
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    public void onClick(View view) {
        // Any view that uses this listener closes the dialog without reporting a choice.
        dismiss();
    }

    //拼接数据
    private void SplicingData() {
        ClassificationData data1 = new ClassificationData();
        ClassificationData data2 = new ClassificationData();
        ClassificationData data22 = new ClassificationData();
        ClassificationData data3 = new ClassificationData();
        ClassificationData data4 = new ClassificationData();
        ClassificationData data5 = new ClassificationData();
        data22.setContent("所有");
        data22.setType(0);
        data1.setContent("处理");
        data1.setType(10);
        data2.setContent("完成");
        data2.setType(11);
        data3.setContent("撤销");
        data3.setType(12);
        data4.setContent("审核");
        data4.setType(13);
        data5.setContent("延迟");
        data5.setType(14);
        // The order of adds fixes the grid order: 所有 (0) first, then codes 10 to 14, which fill
        // two rows of three.
        list1.add(data22);
        list1.add(data1);
        list1.add(data2);
        list1.add(data3);
        list1.add(data4);
        list1.add(data5);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the dialog and its window exist only after the view has been created.
        Window mWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.dimAmount = 0.6f;  // 黑暗度
        // Without FLAG_DIM_BEHIND, the dimAmount above has no effect.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }


    public interface ChooseClickListener {
        /**
         * postion is the index in the grid and type is the status code of that cell.
         */
        void click(WithdrawalsScreenDialog dialog, int postion, int type);
    }

    /**
     * Returns this so it can be chained after create(...).
     */
    public WithdrawalsScreenDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

}
