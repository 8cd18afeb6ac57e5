/*
 * A generic single-choice popup whose title, items, preselected index and close-button visibility
 * are set through chained setters or bulid before it is shown. onCreateView reads those fields
 * once, so changes made after the view exists do not appear. A row tap passes the text and
 * position to the listener and then dismisses. If no listener is set, a row tap does nothing and
 * the popup stays open. The close row and the background only dismiss the popup and send no
 * callback.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

@ContentView(R.layout.pop_com_task)
public class RevokeTaskPop extends BaseDialogFragment {

    @ViewInject(R.id.txt_pop_type_title)
    TextView txtTitle;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_close)
    LinearLayout ll_close;
    @ViewInject(R.id.item)
    RelativeLayout item;
    private List<String> list = new ArrayList<>();
    private int checkPos = -1;
    private String title = "爬坑";
    private boolean showClose = false;

    private MyClickListener<String> listener;

    public RevokeTaskPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Sets all three display fields in one call and serves as the back end of bulid. checkPos is
     * passed to the adapter unchanged, so the caller must already use the adapter's indexing.
     */
    private RevokeTaskPop creat(String title, List<String> list, int checkPos) {
        this.title = title;
        this.list = list;
        this.checkPos = checkPos;
        return this;
    }

    /**
     * Returns a blank instance with title "爬坑", an empty list, no check and the close row hidden
     * until the setters change them.
     */
    public static RevokeTaskPop creat() {
        return new RevokeTaskPop();
    }

    public RevokeTaskPop setTitle(String title) {
        this.title = title;
        return this;
    }

    public RevokeTaskPop setCheck(int pos) {
        this.checkPos = pos;
        return this;
    }

    public RevokeTaskPop setList(List<String> list) {
        this.list = list;
        return this;
    }

    public RevokeTaskPop showClosa(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public RevokeTaskPop setPopClickListener(MyClickListener listener) {
        this.listener = listener;
        return this;
    }

    public RevokeTaskPop bulid(String title, List<String> list, int checkPos) {
        return creat(title, list, checkPos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        txtTitle.setText(title);
        // GONE instead of INVISIBLE, so the hidden close row takes no space in the layout.
        ll_close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(MyApplication.getContext(), RecyclerView.VERTICAL, false));
        ComTaskPopAdapter adapter = new ComTaskPopAdapter();
        recyclerView.setAdapter(adapter);
        State state = new State();
        state.setPos(checkPos);
        adapter.setLists(list, state);
        adapter.setOnClick((text, pos) -> {
            // Dismissing happens inside the null check, so a popup with no listener cannot be
            // closed by choosing an item.
            if (listener != null) {
                listener.onClick(text, pos);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Either view closes the popup without a callback, so a listener cannot tell this apart from
     * the popup never being answered.
     */
    @Event(value = {R.id.ll_close, R.id.item})
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
            case R.id.item:
                dismissAllowingStateLoss();
                break;
        }
    }
}
