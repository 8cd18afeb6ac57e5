/*
 * A full-screen dialog fragment that lists OrderRevokeEntity.ResultBean entries through
 * ProblemListAdapter and hands back the one the user taps. The caller chains build, to pass the
 * preselected position, a publish flag and the list, and setClickListener, to pass the callback.
 * Both must come before the dialog is shown, because onCreateView reads those fields. A tap stores
 * the reported index on the bean, calls the callback and dismisses. The back key is swallowed, so
 * the cancel button, the rl_pop area or a touch outside are the other ways to close.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ProblemListAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_applly_reason)
public class AppllyReasonDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    private mClickListener mChooseListener;
    /**
     * Stays -1 until build sets it; it reaches the adapter as the State position.
     */
    private int checkPos = -1;

    private int IsPublish = 0;


    public AppllyReasonDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    public AppllyReasonDialog build(int getCheckPos, int isPublish,  List<OrderRevokeEntity.ResultBean> list){
        return create(getCheckPos,isPublish,list);
    }

    ProblemListAdapter adapter;
    /**
     * Only stores the arguments and returns this for chaining. The list is held by reference and
     * not copied.
     */
    private AppllyReasonDialog create(int getCheckPos, int isPublish,  List<OrderRevokeEntity.ResultBean> list) {
        this.checkPos = getCheckPos;
        this.IsPublish = isPublish;
        this.list = list;
        return this;
    }

    List<OrderRevokeEntity.ResultBean> list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection fills the @ViewInject fields, so recyclerview can only be used after this
        // call.
        View inject = x.view().inject(this, inflater, container);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));

        adapter = new ProblemListAdapter(getActivity());
        recyclerview.setAdapter(adapter);

        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<OrderRevokeEntity.ResultBean>() {
            @Override
            public void onItemClick(int i, OrderRevokeEntity.ResultBean data) {
                // The index is written to the bean before the callback runs, so the callback
                // already sees it. mChooseListener is called without a check, so setClickListener
                // must have been called before any tap.
                data.setCheck(i);
                mChooseListener.click(data,i);
                dismissAllowingStateLoss();

            }
        });

        State state = new State();
        state.setPos(checkPos);
       adapter.setLists(list,state);
        return inject;
    }



    @Event({R.id.MyBaseLodingDialog_Cancle, R.id.rl_pop})
    private void myOnlick(View view){

            dismissAllowingStateLoss();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // An empty ColorDrawable replaces the default dialog background, so only the layout's own
        // content shows, over a light 0.1 dim.
        window.setBackgroundDrawable(new ColorDrawable());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        // Width is set again to the screen width in pixels, while the height keeps the
        // MATCH_PARENT set above.
        getDialog().getWindow().setLayout(d.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back key event, both down and up, so back never
                // closes this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }

    public AppllyReasonDialog setClickListener(AppllyReasonDialog.mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public  interface mClickListener{
        /**
         * pos is the index the adapter reported, which was also stored on entity through setCheck.
         */
        public void click(OrderRevokeEntity.ResultBean entity, int pos);
    }


}
