/*
 * Dialog that lists rename-card records in a vertical RecyclerView. The caller stores the records
 * with build and then shows the dialog. onCreateView injects the layout and binds a new adapter to
 * those records. The close and acknowledge buttons both dismiss it.
 */
package com.ixdador.platform.activity.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.adapter.ReamingRecordAdapter;
import com.ixdador.platform.bean.RenameData;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 改名卡记录弹框：列出改名卡的获得与使用记录（SetAttributeActivity 已加载的 Result1）。
 * 调用方先 build(记录) 再 show。
 */
@ContentView(R.layout.pop_renaming_record)
public class RenamingRecordPopup extends BaseDialogFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<RenameData.ResultBean1> list = new ArrayList<>();

    public RenamingRecordPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);    //设置dialog样式
    }

    /**
     * 设置要显示的记录，返回同一实例以便链式 show
     */
    public RenamingRecordPopup build(List<RenameData.ResultBean1> records) {
        // A null argument becomes an empty list so onCreateView always hands the adapter a
        // non-null list; a non-null list is kept as given, not copied.
        this.list = records == null ? new ArrayList<>() : records;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ReamingRecordAdapter adapter = new ReamingRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);
        return view;
    }

    @Event({R.id.iv_close, R.id.tv_know})
    private void popOnlick(View view) {
        // Allows state loss, so dismissing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }
}
