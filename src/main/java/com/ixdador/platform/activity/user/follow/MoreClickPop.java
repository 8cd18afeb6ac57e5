/*
 * Dialog fragment that shows a vertical list of option strings for one followed-user item and
 * reports the chosen option through a MyClickListener. Callers must chain bulid(...) before the
 * view is created, because onCreateView reads both stored fields. setPopClickListener supplies the
 * receiver. A row click forwards the value and position and then dismisses, while a click on the
 * R.id.item view only dismisses.
 */
package com.ixdador.platform.activity.user.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.follow.adapter.MoreClickAdapter;
import com.ixdador.platform.activity.user.follow.entity.MyFocusListEntity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.more_click_pop)
public class MoreClickPop extends BaseDialogFragment {

    /**
     * Row labels, stored by creat and handed to the adapter in onCreateView together with the row
     * state.
     */
    private List<String> list ;
    /**
     * Item whose getIsclosebtn() decides the first row's state value; it must be set before
     * onCreateView, which dereferences it.
     */
    private MyFocusListEntity.ResultDTO clickbean ;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private MoreClickPop creat(MyFocusListEntity.ResultDTO clickbean, List<String> nameList){
        this.list = nameList ;
        this.clickbean = clickbean ;
        return this ;
    }


    private MyClickListener<String> listener ;

    public MoreClickPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);    //设置dialog样式
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        if (clickbean == null || list == null) {
            dismissAllowingStateLoss();
            return view;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext() , RecyclerView.VERTICAL , false));
        MoreClickAdapter adapter = new MoreClickAdapter();
        State state = new State<>();
        // 第一项是否可用取决于 Isclosebtn，第二项始终可用
        state.setBeoverdueS(Arrays.asList(clickbean.getIsclosebtn() > 0 ? 0 : 1 , 1));
        recyclerView.setAdapter(adapter);
        adapter.setLists(list , state);
        // The dialog closes only when a listener is set; with none, a row click leaves it open and
        // nothing is reported.
        adapter.setOnClick((value, pos) -> {
            if (listener != null) {
                listener.onClick(value, pos);
                // dismissAllowingStateLoss lets the dismiss proceed even if the host has already
                // saved its state.
                MoreClickPop.this.dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void setPopClickListener(MyClickListener listener){
        this.listener = listener ;
    }

    @Event({R.id.item})
    private void popOnlick(View view){
        if (view.getId()==R.id.item)dismissAllowingStateLoss();
    }

   /**
    * Returns this same instance, so a call such as new MoreClickPop().bulid(item, names) can feed
    * directly into setPopClickListener and show.
    */
   public MoreClickPop bulid(MyFocusListEntity.ResultDTO clickbean, List<String> list){
        return creat(clickbean, list) ;
    }

}
