/*
 * Shows a full-width dialog that lists feedback problem categories in a vertical RecyclerView and
 * passes the tapped category to a listener the caller supplies, then closes itself. Call
 * build(pos, type) before the view is created, because onCreateView reads both fields. The type
 * value chooses between a short list and a long one. pos is wrapped in a State and handed to the
 * adapter. Window sizing, dimming and back-key handling are applied once the activity is created.
 */
package com.ixdador.platform.activity.user.help.dialog;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.adapter.ProblemListAdapter;
import com.ixdador.platform.activity.user.help.entity.ProblemEntity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_problem_list)
public class ProblemListDialog extends BaseDialogFragment {
    private MyClickListener<ProblemEntity> ItemClick;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    private int pos;

    /**
     * Stores pos and type and returns this same instance, so calls such as setItemClick or show
     * can be chained.
     */
    public ProblemListDialog build(int pos,int type) {
        return create( pos,type);
    }

    private ProblemListDialog create( int pos, int type) {
        this.pos = pos;
        this.type=type;
       return this;
    }

    private List<String> list;
    private int type;

    public ProblemListDialog() {
        //找到dialog的样式（位置在values-->styles）
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds recyclerView, which is null until this call, so the lines
        // below must come after it.
        View view = x.view().inject(this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ProblemListAdapter adapter = new ProblemListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        State state = new State();
        state.setPos(pos);

        adapter.setLists(getProblemList(), state);
        // The caller's listener runs first, then the dialog closes. ItemClick is called without a
        // check, so setItemClick must run before any tap. dismissAllowingStateLoss still closes
        // the dialog if the host's state has already been saved.
        adapter.setItemClick((s, i) -> {
            ItemClick.onClick(s, i);
            dismissAllowingStateLoss();
        });
        return view;
    }

    public void setItemClick(MyClickListener<ProblemEntity> ItemClick) {
        this.ItemClick = ItemClick;
    }

    /**
     * With type 1 the list has eleven entries: the two fixed ones, eight more, then the last fixed
     * one. Any other type gives just three. Each entry carries a code string as its second
     * argument.
     */
    private List<ProblemEntity> getProblemList() {
        List<ProblemEntity> list=new ArrayList<>();
        list.add(new ProblemEntity("仲裁判决不满意","14"));
        list.add(new ProblemEntity("游戏账号被封","10"));
        if (type==1){
            list.add(new ProblemEntity("投诉托管订单","18"));
            list.add(new ProblemEntity("建议或意见","7"));
            list.add(new ProblemEntity("软件使用问题","3"));
            list.add(new ProblemEntity("财务问题","8"));
            list.add(new ProblemEntity("投诉在线客服","2"));
            list.add(new ProblemEntity("投诉接单者","15"));
            list.add(new ProblemEntity("投诉发单者","16"));
            list.add(new ProblemEntity("申诉解封","4"));
        }
        list.add(new ProblemEntity("其它类型","17"));
        return list ;
    }

    @Event({R.id.titleBackImage, R.id.background})
    private void myOnlick(View v) {

        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        //设置弹窗的样式
        WindowManager.LayoutParams params = window.getAttributes();
        // A ColorDrawable with no colour set replaces the themed window background, so the layout
        // can draw edge to edge.
        window.setBackgroundDrawable(new ColorDrawable());
        //设置宽度全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度全屏
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //背景变暗
        params.dimAmount = 0.1f;
        // dimAmount only takes effect with FLAG_DIM_BEHIND set. The changed params are then pushed
        // back to the dialog.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        //点击空白区域关闭dialog
        getDialog().setCanceledOnTouchOutside(true);
        //宽度充满屏幕（没有边框）
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display's pixel width, while height keeps the MATCH_PARENT value set
        // above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back-key event, so the back button never closes
                // the dialog. Only a touch outside, the two views in myOnlick, or an item tap do.
                if (keyCode== KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });

    }

}
