/*
 * Shows a single-choice list of strings in a dialog with a title, and hands the tapped entry to a
 * caller-supplied listener. Callers chain creat() with the setters or bulid() to fill the shared
 * fields title, list and checkPos. onCreateView then reads those fields once to build the adapter.
 * A tap on a row reports the string and its index and closes the dialog, while a tap on the outer
 * item view only closes it.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.adapter.ComTaskPopAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通用下拉接单弹窗
 */
@ContentView(value = R.layout.pop_com_task)
public class ComTaskPop extends BaseDialogFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_pop_type_title)
    TextView txtTitle;
    @ViewInject(R.id.item)
    RelativeLayout item;

    private List<String> list = new ArrayList<>();
    private int checkPos = -1;
    private String title = "爬坑";
    private MyClickListener<String> listener;


    /**
     * Applies the no-title style with the app's custom theme at construction, before any view
     * exists.
     */
    public ComTaskPop() {
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Overwrites all three display fields at once; it is private and reached only through bulid.
     */
    private ComTaskPop creat(String title, List<String> list, int checkPos) {
        this.title = title;
        this.list = list;
        this.checkPos = checkPos;
        return this;
    }

    public static ComTaskPop creat() {
        return new ComTaskPop();
    }

    public ComTaskPop setTiltle(String title) {
        this.title = title;
        return this;
    }

    public ComTaskPop setCheck(int checkPos) {
        this.checkPos = checkPos;
        return this;
    }

    public ComTaskPop setList(List<String> list) {
        this.list = list;
        return this;
    }

    /**
     * Takes a raw MyClickListener, so the typed lambda in onCreateView calls it without a generic
     * check.
     */
    public ComTaskPop setPopClickListener(MyClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ComTaskPop bulid(String title, List<String> list, int checkPos) {
        return creat(title, list, checkPos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are read only here, so setters called after the view is created do not change
        // the list already shown.
        View view = x.view().inject(this, inflater, container);
        txtTitle.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        ComTaskPopAdapter adapter = new ComTaskPopAdapter();
        recyclerView.setAdapter(adapter);
        // The preselected index travels to the adapter inside a State object; with no setCheck
        // call the adapter receives -1.
        State state = new State<>();
        state.setPos(checkPos);
        adapter.setLists(list,state);
        // Forwards the row and then dismisses, but only when a listener was set; with none,
        // tapping a row leaves the dialog open.
        adapter.setOnClick((s, i) -> {
            if (listener != null) {
                listener.onClick(s,i);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Tapping the item container closes the dialog without notifying the listener.
     */
    @Event({R.id.item})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
        }
    }


}
