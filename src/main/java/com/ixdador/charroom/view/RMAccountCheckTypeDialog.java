/*
 * Shows a dialog anchored to the bottom of the screen with a three-column grid of account check
 * types, always led by an added "全部" entry whose key is 0. The constructor builds the list.
 * onCreateView injects the layout through xUtils and binds the adapter along with a State holding
 * the preselected position. onActivityCreated then sizes, places and dims the window. Tapping an
 * item dismisses the dialog and passes that item's dict key to the listener set through
 * setmChooseListener.
 */
package com.ixdador.charroom.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.adapters.AccountCheckTypeAdapter;
import com.ixdador.charroom.interfaces.IRcClickListener;
import com.ixdador.charroom.models.AccountCheckTypeModel;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.BaseRxDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rm_account_check_type_dialog)
public class RMAccountCheckTypeDialog extends BaseRxDialogFragment implements View.OnClickListener {
    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;

    private Context context;
    private View view;
    /**
     * Index 0 is always the added "全部" entry, so positions here are one higher than in the
     * caller's list.
     */
    private List<AccountCheckTypeModel> skillList = new ArrayList<>();
    private AccountCheckTypeAdapter adapter;
    /**
     * Handed to the adapter as the State position, counted in skillList indices, so 0 refers to
     * the "全部" entry.
     */
    private final int check;
    private State optState;


    /**
     * 选中参考回调
     */
    private ChooseClickListener chooseClickListener;


    public RMAccountCheckTypeDialog(Context context, List<AccountCheckTypeModel> lists, int check) {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
        this.context = context;
        this.check = check;
        AccountCheckTypeModel bean = new AccountCheckTypeModel();
        bean.setDictKey(0);
        bean.setDictValue("全部");
        skillList.add(bean);
        // A null list leaves only the "全部" entry in the grid.
        if (lists != null) {
            skillList.addAll(lists);
        }
    }

    public static RMAccountCheckTypeDialog create(Context context, List<AccountCheckTypeModel> lists, int check) {
        return new RMAccountCheckTypeDialog(context, lists, check);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection fills the @ViewInject field recyclerView, so it must run before initview uses
        // it.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new AccountCheckTypeAdapter(getContext());
        adapter.setItemOnclick(new IRcClickListener<AccountCheckTypeModel>() {
            @Override
            public void onItemClick(View itemView, AccountCheckTypeModel data, int position, int clickArea) {
                // The listener gets the raw dict key, so a result of 0 means the user chose "全部".
                dismiss();
                if (chooseClickListener != null) {
                    chooseClickListener.click(data.getDictKey());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // A fresh State is built every time the view is created, so the selection always starts
        // from check.
        optState=new State();
        optState.setPos(check);
        adapter.setLists(skillList,optState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog's window exists by now, so its attributes can be changed here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // Offsets the window down by the full screen height, which pushes it toward the bottom
        // edge.
        layoutParams.y = getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the edited attributes back to the dialog so the size, offset and dim take effect.
        getDialog().onWindowAttributesChanged(layoutParams);
        getDialog().setCanceledOnTouchOutside(true);//点击外部取消，默认true
        getDialog().setCancelable(true);
    }


    /**
     * Returns this so it can be chained after create.
     */
    public RMAccountCheckTypeDialog setmChooseListener(ChooseClickListener chooseClickListener) {
        this.chooseClickListener = chooseClickListener;
        return this;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    //选中回调
    public interface ChooseClickListener {
        void click(int type);
    }

}
