/*
 * Shows a full-width filter dialog of money-change categories in three grid lists, each three
 * columns wide, and reports the tapped category. create stores one current type in the arguments,
 * and onCreateView reads it back after xUtils injects the views. initview fills the lists through
 * SplicingData and gives that same type to all three adapters. Tapping an item stores its type in
 * the type field, dismisses the dialog and then, if a listener is set, passes the item's position
 * within its own list and its type.
 */
package com.ixdador.platform.activity.user.funmanagement.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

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
 * 资金明细筛选
 */
@ContentView(R.layout.dialog_fundetails_screen)
public class FundetailScreenDialog extends DialogFragment implements View.OnClickListener {
    private View view;

    /**
     * Optional; every handler checks it for null, so a tap still closes the dialog when no
     * listener is set.
     */
    private ChooseClickListener mChooseListener;

    @ViewInject(R.id.rcycleview1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.rcycleview2)
    RecyclerView recyclerView2;
    @ViewInject(R.id.rcycleview3)
    RecyclerView recyclerView3;

    private List<ClassificationData> list1 = new ArrayList<>();
    private List<ClassificationData> list2 = new ArrayList<>();
    private List<ClassificationData> list3 = new ArrayList<>();

    /**
     * Holds the starting selection from the arguments and is overwritten with the tapped item's
     * type before the listener runs.
     */
    private int type;

    /**
     * Use this rather than the bare constructor, because onCreateView calls getArguments().getInt,
     * which needs the bundle set here.
     */
    public static FundetailScreenDialog create(int type) {
        FundetailScreenDialog dialog = new FundetailScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; the style drops
     * the title bar.
     */
    public FundetailScreenDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.doubleRowPopWinDow);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before initview: it inflates the @ContentView layout and assigns the recycler
        // views that initview configures.
        view = x.view().inject(FundetailScreenDialog.this, inflater, container);

        type = getArguments().getInt("type");
        initview();
        return view;
    }

    private void initview() {
        SplicingData();

        // One type is shared by all three adapters; since type values do not repeat across the
        // lists, at most one list contains an item matching it.
        DetailsOfFundsAdapter1 adapter1 = new DetailsOfFundsAdapter1(getContext(), type);
        DetailsOfFundsAdapter2 adapter2 = new DetailsOfFundsAdapter2(getContext(), type);
        DetailsOfFundsAdapter3 adapter3 = new DetailsOfFundsAdapter3(getContext(), type);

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
                type = classificationData.getType();
                dismiss();
                if (mChooseListener != null) {
                    // position counts only within the tapped list, so position alone cannot tell
                    // the lists apart; the type can, because each list uses its own range of
                    // values.
                    mChooseListener.click(FundetailScreenDialog.this, position, type);
                }
            }
        });

        adapter2.setOnClick(new MyClickListener<ClassificationData>() {
            @Override
            public void onClick(ClassificationData classificationData, int position) {
                type = classificationData.getType();
                dismiss();
                if (mChooseListener != null) {
                    // Tapping the fifth item of the second list, labelled 退款, reports position 4
                    // and type 14.
                    mChooseListener.click(FundetailScreenDialog.this, position, type);
                }
            }
        });
        adapter3.setOnClick(new MyClickListener<ClassificationData>() {
            @Override
            public void onClick(ClassificationData classificationData, int position) {
                type = classificationData.getType();
                dismiss();
                if (mChooseListener != null) {
                    // Here the first item, 提现, reports position 0 and type 18: the same position
                    // as the first item in the other lists, but a distinct type.
                    mChooseListener.click(FundetailScreenDialog.this, position, type);
                }
            }
        });


    }


    /**
     * Closes the dialog for any view that has this fragment set as its click listener.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Appends the options in order: list1 holds types -1, 0 and 1, list2 holds types 10 to 17, and
     * list3 holds types 18 to 22. The label 调整 appears in both list2 and list3, with types 11 and
     * 19, so callers must go by type rather than by label.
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
        ClassificationData classificationData12 = new ClassificationData();
        ClassificationData classificationData13 = new ClassificationData();
        ClassificationData classificationData14 = new ClassificationData();
        ClassificationData classificationData15 = new ClassificationData();
        ClassificationData classificationData16 = new ClassificationData();

        classificationData2.setContent("所有类型");
        classificationData2.setType(-1);
        classificationData1.setContent("全部支出");
        classificationData1.setType(0);
        classificationData3.setContent("全部收入");
        classificationData3.setType(1);
        // Added out of variable order so that type -1, the all-types entry, comes first.
        list1.add(classificationData2);//第一列
        list1.add(classificationData1);
        list1.add(classificationData3);


        classificationData4.setContent("充值");
        classificationData4.setType(10);
        classificationData5.setContent("调整");
        classificationData5.setType(11);
        classificationData6.setContent("返利");
        classificationData6.setType(12);
        classificationData7.setContent("补偿");
        classificationData7.setType(13);
        classificationData8.setContent("退款");
        classificationData8.setType(14);
        classificationData9.setContent("获赔");
        classificationData9.setType(15);
        classificationData10.setContent("结算");
        classificationData10.setType(16);
        classificationData11.setContent("变现");
        classificationData11.setType(17);
        list2.add(classificationData4);//第二列
        list2.add(classificationData5);
        list2.add(classificationData6);
        list2.add(classificationData7);
        list2.add(classificationData8);
        list2.add(classificationData9);
        list2.add(classificationData10);
        list2.add(classificationData11);


        classificationData12.setContent("提现");
        classificationData12.setType(18);
        classificationData13.setContent("调整");
        classificationData13.setType(19);
        classificationData14.setContent("购买");
        classificationData14.setType(20);
        classificationData15.setContent("支付");
        classificationData15.setType(21);
        classificationData16.setContent("赔偿");
        classificationData16.setType(22);
        list3.add(classificationData12);//第三列
        list3.add(classificationData13);
        list3.add(classificationData14);
        list3.add(classificationData15);
        list3.add(classificationData16);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window fills the screen width, wraps its content height, is offset downward by the
        // full screen height in pixels, and dims what lies behind it to 0.6.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 用来控制背景是否变暗
        getDialog().onWindowAttributesChanged(lp);
        // Tapping outside cancels the dialog without calling the listener, and type keeps its last
        // value.
        getDialog().setCanceledOnTouchOutside(true);

    }


    public interface ChooseClickListener {
        /**
         * result gets the item's position within its own list and rechage gets the item's type;
         * for example, 调整 in the second list gives 1 and 11.
         */
        void click(FundetailScreenDialog fundetailScreendialog, int result, int rechage);
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public FundetailScreenDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }


}
