/*
 * Shows a titled list of TgBean entries in a dialog and hands the tapped entry and its position to
 * one listener. Callers chain bulid(), addParams and setPopClickListener before showing, because
 * onCreateView reads the title, the list and the listener when the view is built. Without
 * addParams the title keeps its default.
 */
package com.ixdador.platform.activity.trusteeship.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.TgAdapter;
import com.ixdador.platform.bean.TgBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_com_task)
public class TuoGuanOrdinaryPop extends BaseDialogFragment {
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.txt_pop_type_title)
    TextView txtTitle;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private int checkPos = -1;
    private List<TgBean> list;
    private MyClickListener<TgBean> listener;
    private String title = "爬坑";

    public TuoGuanOrdinaryPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static TuoGuanOrdinaryPop bulid() {
        return new TuoGuanOrdinaryPop();
    }

    /**
     * Stores the list reference as given; it is handed to the adapter in onCreateView.
     */
    public TuoGuanOrdinaryPop addParams(String title, List<TgBean> list) {
        this.title = title;
        this.list = list;
        return this;
    }

    /**
     * Returns this so it can be chained after addParams.
     */
    public TuoGuanOrdinaryPop setPopClickListener(MyClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        txtTitle.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        TgAdapter adapter = new TgAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);
        adapter.setPayClick(new MyClickListener<TgBean>() {
            @Override
            public void onClick(TgBean tgBean, int i) {
                // A tap does nothing when no listener is set. Otherwise the dialog is dismissed
                // before the listener runs, so the callback fires while the dialog is already
                // closing.
                if (TuoGuanOrdinaryPop.this.listener != null) {
                    TuoGuanOrdinaryPop.this.dismissAllowingStateLoss();
                    TuoGuanOrdinaryPop.this.listener.onClick(tgBean, i);
                }
            }
        });
        return view;
    }

    @Event(value = {R.id.item})
    private void popOnlick(View view) {
        switch (view.getId()) {
            // Tapping the root item view closes the dialog without notifying the listener.
            case R.id.item:
                dismissAllowingStateLoss();
                break;
        }
    }

}
