/*
 * Shows a full-width filter dialog with three grid lists, each three columns wide, and reports
 * which option the user tapped. create stores the current selection for each list in the
 * arguments, and onCreateView reads them back after xUtils injects the views. initview then fills
 * the lists through SplicingData and gives each list to its own adapter with that list's
 * selection. Tapping any item dismisses the dialog and, if a listener is set, passes the list
 * index, the tapped type and the unchanged type2 and type3.
 */
package com.ixdador.platform.activity.user.funmanagement.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.adapter.DetailsOfFundsAdapter1;
import com.ixdador.platform.activity.user.funmanagement.adapter.DetailsOfFundsAdapter2;
import com.ixdador.platform.activity.user.funmanagement.adapter.DetailsOfFundsAdapter3;
import com.ixdador.platform.activity.user.funmanagement.entity.ClassificationData;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 冻结明细筛选
 */
@ContentView(R.layout.dialog_fundetails_screen)
public class FrozenDetailScreenDialog extends DialogFragment implements View.OnClickListener {

    private View view;

    /**
     * Optional; every click handler checks it for null, so the dialog still closes when no
     * listener is set.
     */
    private ChooseClickListener mChooseListener;

    @ViewInject(R.id.rcycleview1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.rcycleview2)
    RecyclerView recyclerView2;
    @ViewInject(R.id.rcycleview3)
    RecyclerView recyclerView3;

    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.tv_2)
    TextView tv2;

    private List<ClassificationData> list1 = new ArrayList<>();
    private List<ClassificationData> list2 = new ArrayList<>();
    private List<ClassificationData> list3 = new ArrayList<>();

    /**
     * The current selection for each list, read from the arguments in onCreateView; these values
     * are not updated when an item is tapped.
     */
    private int type;
    private int type2;
    private int type3;

    /**
     * Use this instead of the bare constructor, because onCreateView reads the three values with
     * getArguments(), which is null if no arguments were set.
     */
    public static FrozenDetailScreenDialog create(int type, int type2, int type3) {
        FrozenDetailScreenDialog dialog = new FrozenDetailScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("type2", type2);
        bundle.putInt("type3", type3);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A public no-argument constructor lets the framework rebuild the fragment; the style drops
     * the title bar.
     */
    public FrozenDetailScreenDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.doubleRowPopWinDow);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: it inflates the @ContentView layout and assigns the @ViewInject fields
        // that initview uses.
        view = x.view().inject(FrozenDetailScreenDialog.this, inflater, container);
        type = getArguments().getInt("type");
        type2 = getArguments().getInt("type2");
        type3 = getArguments().getInt("type3");
        initview();
        return view;
    }

    private void initview() {
        SplicingData();
        tv1.setText("冻结分类");
        tv2.setText("解冻分类");

        // Each adapter gets the selection for its own list: type for the first, type2 for the
        // second and type3 for the third.
        DetailsOfFundsAdapter1 adapter1 = new DetailsOfFundsAdapter1(getContext(), type);
        DetailsOfFundsAdapter2 adapter2 = new DetailsOfFundsAdapter2(getContext(), type2);
        DetailsOfFundsAdapter3 adapter3 = new DetailsOfFundsAdapter3(getContext(), type3);

        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView3.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);
        recyclerView3.setAdapter(adapter3);

        adapter1.setLists(list1, null);
        adapter2.setLists(list2, null);
        adapter3.setLists(list3, null);


        adapter1.setOnClick(new MyClickListener<ClassificationData>() {
            @Override
            public void onClick(ClassificationData classificationData, int position) {
                dismiss();
                if (mChooseListener != null) {
                    // First list, so result is 0 and rechage is the tapped type, for example 1 for
                    // the second entry; adjust and rebate pass through as type2 and type3.
                    mChooseListener.click(FrozenDetailScreenDialog.this, 0, classificationData.getType(), type2, type3);
                }
            }
        });

        adapter2.setOnClick(new MyClickListener<ClassificationData>() {
            @Override
            public void onClick(ClassificationData classificationData, int position) {
                dismiss();
                if (mChooseListener != null) {
                    // Here the new type goes in the rechage slot while adjust still carries the
                    // old type2, so a listener must use result, here 1, to tell which list
                    // changed.
                    mChooseListener.click(FrozenDetailScreenDialog.this, 1, classificationData.getType(), type2, type3);
                }
            }
        });
        adapter3.setOnClick(new MyClickListener<ClassificationData>() {
            @Override
            public void onClick(ClassificationData classificationData, int position) {
                dismiss();
                if (mChooseListener != null) {
                    // Same pattern for the third list with result 2; tapping the fourth entry
                    // gives rechage 4 while rebate still holds the old type3.
                    mChooseListener.click(FrozenDetailScreenDialog.this, 2, classificationData.getType(), type2, type3);
                }
            }
        });
    }


    /**
     * Closes the dialog for any view that has this fragment registered as its click listener.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Builds the options by appending to list1 to list3. list1 holds types 0, 1 and 2 in that
     * order, with the all-types entry first; list2 and list3 each hold types 1 to 4 with the same
     * four labels.
     */
    private void SplicingData() {

        ClassificationData classificationData1 = new ClassificationData();
        ClassificationData classificationData2 = new ClassificationData();
        ClassificationData classificationData3 = new ClassificationData();
        ClassificationData classificationData4 = new ClassificationData();
        ClassificationData classificationData5 = new ClassificationData();
        ClassificationData classificationData6 = new ClassificationData();
        ClassificationData classificationData7 = new ClassificationData();
        ClassificationData classificationData8 = new ClassificationData();
        ClassificationData classificationData9 = new ClassificationData();
        ClassificationData classificationData10 = new ClassificationData();
        ClassificationData classificationData11 = new ClassificationData();

        classificationData2.setContent("所有类型");
        classificationData2.setType(0);
        classificationData1.setContent("冻结分类");
        classificationData1.setType(1);
        classificationData3.setContent("解冻分类");
        classificationData3.setType(2);
        list1.add(classificationData2);//第一列
        list1.add(classificationData1);
        list1.add(classificationData3);


        classificationData4.setContent("预付款");
        classificationData4.setType(1);
        classificationData5.setContent("保证金");
        classificationData5.setType(2);
        classificationData6.setContent("补款");
        classificationData6.setType(3);
        classificationData7.setContent("其他");
        classificationData7.setType(4);
        list2.add(classificationData4);//第二列
        list2.add(classificationData5);
        list2.add(classificationData6);
        list2.add(classificationData7);

        classificationData8.setContent("预付款");
        classificationData8.setType(1);
        classificationData9.setContent("保证金");
        classificationData9.setType(2);
        classificationData10.setContent("补款");
        classificationData10.setType(3);
        classificationData11.setContent("其他");
        classificationData11.setType(4);
        list3.add(classificationData8);//第三列
        list3.add(classificationData9);
        list3.add(classificationData10);
        list3.add(classificationData11);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Configures the dialog window: full width, content height, offset downward by the full
        // screen height in pixels, and the area behind it dimmed to 0.6.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 用来控制背景是否变暗
        getDialog().onWindowAttributesChanged(lp);
        // Tapping outside the dialog cancels it without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);

    }

    public interface ChooseClickListener {
        /**
         * result is the list index from 0 to 2, rechage is the tapped item's type, and adjust and
         * rebate are the type2 and type3 values given to create.
         */
        void click(FrozenDetailScreenDialog frozenDetailScreendialog, int result, int rechage, int adjust, int rebate);
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public FrozenDetailScreenDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
