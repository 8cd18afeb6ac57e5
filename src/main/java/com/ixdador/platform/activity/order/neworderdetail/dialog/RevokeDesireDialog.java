/*
 * Shows a dimmed, full-screen dialog that lists three cancellation-intent options and reports the
 * user's pick through a callback. The caller configures the instance with build and
 * setClickListener before showing it. onCreateView then builds the option list from type and marks
 * checkPos as selected through a State object shared with CheckDesireAdapter. A row tap records
 * the position, passes the entity and position to the listener, and closes the dialog. The close
 * and item views instead report null and -1.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.adapter.CheckDesireAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.DesireEntity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 撤单意愿触发
 */
@ContentView(R.layout.dialog_revoke_pro)
public class RevokeDesireDialog extends BaseDialogFragment {
    /**
     * Receives the outcome. It must be set before the user can tap anything, because both the row
     * handler and myOnlick call it without a null check.
     */
    private mClickListener mChooseListener;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_title)
    TextView txt_title;

    /**
     * Index of the row drawn as selected when the list is built, where -1 means none. Each row tap
     * overwrites it.
     */
    private int checkPos = -1;
    private int isPublish = 0;
    /**
     * A value of 1 picks the first wording set in getdata, and any other value picks the second.
     */
    private int type;

    public interface mClickListener {
        void click(DesireEntity entity, int pos);
    }

    /**
     * Configures this instance in place and returns it for chaining, e.g. build(0, 0,
     * 1).setClickListener(l). The values live in fields rather than the arguments Bundle, so they
     * must be set before onCreateView runs.
     */
    public RevokeDesireDialog build(int pos, int isPublish, int type) {
        return create(pos, isPublish, type);
    }

    public RevokeDesireDialog() {
        // Set in the constructor so the style is in place before the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private RevokeDesireDialog create(int pos, int isPublish, int type) {
        checkPos = pos;
        this.isPublish = isPublish;
        this.type = type;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields, so this must
        // run before txt_title or recyclerView are touched.
        View view = x.view().inject(this, inflater, container);
        txt_title.setText("请选择您的撤单意愿");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        CheckDesireAdapter adapter = new CheckDesireAdapter();
        // The adapter reads the selected position from this State. The tap handler updates both
        // checkPos and the State before notifying, so the redraw shows the new choice.
        State<DesireEntity> state = new State<>();
        state.setPos(checkPos);
        recyclerView.setAdapter(adapter);
        adapter.setLists(getdata(), state);

        adapter.setmOnRvItemClickListener((pos, entity) -> {
            checkPos = pos;
            state.setPos(pos);
            adapter.notifyDataSetChanged();
            // The dialog is dismissed right after reporting, so the refreshed selection is shown
            // only briefly.
            mChooseListener.click(entity , pos);
            dismissAllowingStateLoss();
        });

        return view;
    }

    /**
     * Always returns three entries in a fixed order. Type 1 words the first two as the user paying
     * the fee or demanding deposit compensation, and other types reverse which side pays. Index 2
     * is always the refund-only option whatever the type.
     */
    private List<DesireEntity> getdata() {
        List<DesireEntity> lists = new ArrayList<>();
        String title1,title2,content1,content2;
        if(type == 1){
            title1 = "我愿意支付代练费";
            title2 = "我要求赔偿保证金";
            content1 = "按进度支付全额或部分代练费";
            content2 = "代练费全部退回，并要求对方赔偿保证金";
        }else{
            title1 = "我要求支付代练费";
            title2 = "我愿意赔偿保证金";
            content1 = "要求按进度支付全额或部分代练费";
            content2 = "不要求支付代练费，且愿意赔偿保证金";
        }
        lists.add(new DesireEntity(title1,content1));
        lists.add(new DesireEntity(title2,content2));
        lists.add(new DesireEntity("仅要求退款","双方都不支出，资金均全部退回"));
        return lists;
    }

    @Event(value = {R.id.close, R.id.item})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.item:
                // Both ids report null and -1, which the listener receives as "closed without a
                // choice".
                mChooseListener.click(null, -1);
                break;
        }
        // Sits outside the switch, so every id registered in @Event closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so getDialog() is available. The empty ColorDrawable
        // replaces the themed window background, and the window is made full size with a light 0.1
        // dim.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setBackgroundDrawable(new ColorDrawable());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the screen width in pixels, while height keeps the MATCH_PARENT value set
        // above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so pressing back does not close the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
    }

    /**
     * Returns this so it can be chained after build.
     */
    public RevokeDesireDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

}
