/*
 * Shows a bottom-style dialog for picking a single lane position. Before it is shown, the caller
 * supplies an activity, a Result1DTO and a confirm listener; its title decides which option set is
 * shown. Tapping an option writes the text into the DTO and updates the highlighted index. When a
 * listener is set, the DTO and the tapped index go to the listener and the dialog closes.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.RlsLoacationAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_loaction_check)
public class LoactionCheckPop extends BaseDialogFragment {
    private OrderRequireEntity.Result1DTO result1DTO;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    private MyClickListener<OrderRequireEntity.Result1DTO> mConfirmClick;
    private BaseActivity activity;


    /**
     * Returns a new, unconfigured instance rather than this one, so the setters must be chained on
     * the returned object.
     */
    public LoactionCheckPop build() {
        return new LoactionCheckPop();

    }

    public LoactionCheckPop setAc(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    public LoactionCheckPop setData(OrderRequireEntity.Result1DTO result1DTO) {
        this.result1DTO = result1DTO;
        return this;
    }

    public void setConfirmClick(MyClickListener<OrderRequireEntity.Result1DTO> confirmClick) {
        mConfirmClick = confirmClick;
    }

    public LoactionCheckPop() {
        //设置对话框布局风格
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Queues removal of this fragment from the manager before the normal show.
        FragmentTransaction t = manager.beginTransaction();
        t.remove(this).commit();
        super.show(manager, tag);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater
                                     inflater, @Nullable ViewGroup container, @Nullable Bundle
                                     savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        if (this.result1DTO == null) {
            // 系统重建时没有setData的数据，直接关闭
            dismissAllowingStateLoss();
            return view;
        }
        // Three options per row.
        recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 3));
        RlsLoacationAdapter adapter = new RlsLoacationAdapter(activity);
        // setData must have been called (a dialog recreated without it is closed above), so the
        // position lookup below dereferences result1DTO directly.
        boolean isSpecify = this.result1DTO != null && this.result1DTO.getTitle().equals("指定位置");
        List<String> data;
        if (isSpecify) {
            data = Arrays.asList("对抗路","打野", "中路", "发育路", "游走");

        } else {
            data = Arrays.asList("不限","边路", "中路", "打野", "射手","辅助");

        }


        txt_title.setText(isSpecify ? "指定位置" : "号主位置");

        State state = new State();
        // An empty value highlights index 0. Otherwise the value's index in the list is used,
        // which is -1 when the value is not one of the options.
        state.setPos(this.result1DTO.getValue().isEmpty()? 0: data.indexOf(this.result1DTO.getValue()));


        recyclerView.setAdapter(adapter);
        adapter.setLists(data,state);
        adapter.setmOnRvItemClickListener((position, data1) -> {

            this.result1DTO.setValue(data1);
            // Tapping the highlighted option or index 0 resets the highlight to 0. For example,
            // with 2 highlighted, tapping 2 gives 0 and tapping 3 gives 3. The DTO value still
            // takes the tapped text in every case.
            if (state.getPos() == position || position == 0) {
                state.setPos(0);
            } else {
                state.setPos(position);
            }


            adapter.notifyDataSetChanged();


            // The dialog closes after a tap only when a listener is set; otherwise it stays open
            // with the new highlight.
            if (mConfirmClick != null) {
                mConfirmClick.onClick(this.result1DTO, position);
                dismissAllowingStateLoss();
            }
        });

        return view;
    }


    /**
     * Close and confirm both just dismiss; the chosen value is already in the DTO.
     */
    @Event(value = {R.id.txt_define, R.id.img_close})
    private void monlick(View v) {
        dismissAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle
                                          savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are changed here, after the dialog has been created for this fragment.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //这里调整dialog的显示位置
        params.x = 0;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        params.y = heightPixels;
        //这里调整dialog的宽
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //这里调整dialog的高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is set next.
        params.dimAmount = 0.6f;
        //设置dialog特定特性
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //提交Attributes更改
        getDialog().onWindowAttributesChanged(params);
        //点击外面是否消除
        getDialog().setCanceledOnTouchOutside(true);
    }
}
