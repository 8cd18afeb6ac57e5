/*
 * Offers a list of apply types in a dialog and reports which one is chosen. create stores the list
 * in the fragment arguments, and onCreateView reads it back before building a vertical
 * RecyclerView with ApplyTypeItemAdapter. Tapping a row passes that row's bean to the listener set
 * through setmChooseListener and then dismisses. Tapping the item view dismisses without a choice.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.adapter.ApplyTypeItemAdapter;
import com.ixdador.platform.activity.order.entity.ApplyTypeBean;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.apply_type_dialog)
public class ApplyTypeDialog extends BaseDialogFragment implements View.OnClickListener {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.item)
    RelativeLayout item;
    private boolean press = true;

    private View view;
    private ArrayList<ApplyTypeBean.ResultDTO> list;
    private ChooseClickListener mChooseListener;

    public interface ChooseClickListener {
        void click(int item, ApplyTypeBean.ResultDTO bean);
    }


    public ApplyTypeDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Use this factory rather than the constructor alone. A dialog built with new has no
     * arguments, and getArguments() in onCreateView would then return null.
     */
    public static ApplyTypeDialog create(ArrayList<ApplyTypeBean.ResultDTO> list) {
        ApplyTypeDialog dialog = new ApplyTypeDialog();
        Bundle bundle = new Bundle();
        // The whole list goes into the Bundle as a Serializable ArrayList, so its items must be
        // serializable too.
        bundle.putSerializable("data", list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before injection and initview, because initview hands this list to the adapter.
        list = (ArrayList<ApplyTypeBean.ResultDTO>) getArguments().getSerializable("data");
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void initview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ApplyTypeItemAdapter adapter = new ApplyTypeItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);

        // When no listener has been set, a row tap is ignored and the dialog stays open. The item
        // argument is always -1 rather than the row position, so callers get only the bean.
        adapter.setmOnRvItemClickListener((position, bean) -> {
            if (mChooseListener != null) {
                mChooseListener.click(-1, bean);
                dismissAllowingStateLoss();
            }
        });

        // Tapping the item view closes the dialog without calling the listener.
        item.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        int height = getResources().getDisplayMetrics().heightPixels;
        wlp.y = height;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width and sized to its content, dimmed at 0.6, and touching outside
        // closes it.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口透明度
        wlp.dimAmount = 0.6f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wlp);
        // 设置点击外围可取消
        getDialog().setCanceledOnTouchOutside(true);
    }

    public ApplyTypeDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
