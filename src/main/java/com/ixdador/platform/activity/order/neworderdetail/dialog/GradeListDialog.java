/*
 * A full-screen dialog shows a list of GradeEntity.ResultBean items in a vertical RecyclerView
 * through GradeItemAdapter, with an empty-state label when the list has no items. build stores the
 * list and must be called with a non-null list before the dialog is shown; without one (as after
 * the system recreates the dialog) onCreateView closes it. The back key is consumed, so only the
 * bound close view or an outside tap ends the dialog.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.adapter.GradeItemAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.GradeEntity;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_grade_list)
public class GradeListDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;

    @ViewInject(R.id.txt_empty)
    private TextView txt_empty;

    private List<GradeEntity.ResultBean> list;

    /**
     * Public entry that delegates to the private create and returns this for chaining. The list
     * reference is kept as given.
     */
    public GradeListDialog build(List<GradeEntity.ResultBean> list) {
        return create(list);
    }

    private GradeListDialog create(List<GradeEntity.ResultBean> list) {
        this.list = list;
        return this;
    }

    public GradeListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(GradeListDialog.this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        GradeItemAdapter gradeItemAdapter = new GradeItemAdapter(getActivity());
        recyclerView.setAdapter(gradeItemAdapter);
        // Without a list (for example after the system recreates the dialog) there is nothing to
        // show, so the dialog is closed.
        if (list == null) {
            dismissAllowingStateLoss();
            return view;
        }
        // The list is handed over after the adapter is attached; the second argument is passed as
        // null.
        gradeItemAdapter.setLists(list, null);

        // The empty label is only ever made visible, never
        // hidden again.
        if (list.size() ==0 ){
            txt_empty.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Bound to a view id given as a literal; it simply dismisses.
     */
    @Event(value = {2131364579})
    private void myOnlick(View v){
        dismissAllowingStateLoss();
    }


    // 设置宽度全屏
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // Replaces the window background with a default ColorDrawable, so no themed frame is drawn
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable());


        //设置宽高默认是全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        //透明度0-1默认是0
        params.dimAmount = 0.1f;
        //背景的深浅程度
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        //点击空白是否消失
        getDialog().setCanceledOnTouchOutside(true);




        // Resets the width to the display's pixel width while keeping the MATCH_PARENT height set
        // above.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        getDialog().getWindow().setLayout(mDisplayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key swallows it, so back never closes the dialog.
                // Other keys return false and keep their default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
