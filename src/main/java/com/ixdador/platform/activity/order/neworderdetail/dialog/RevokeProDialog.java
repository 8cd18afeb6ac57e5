/*
 * A full-screen dialog that lets the user pick one revoke-progress option and reports the choice
 * through an mClickListener. The caller sets the listener with setClickListener and the current
 * choice with build before showing, because both click paths call the listener with no null check.
 * build turns the caller's 1-based position into the 0-based index the adapter uses, and a row tap
 * turns it back into a 1-based value. Tapping close or the background reports an empty choice
 * instead. onActivityCreated stretches and dims the window and makes the back key do nothing.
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
import com.ixdador.platform.activity.order.neworderdetail.adapter.CheckAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_revoke_pro)
public class RevokeProDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private mClickListener mChooseListener;
    private int checkPos = -1;
    private boolean isBaodian;

    public RevokeProDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RevokeProDialog build(int checkPos,boolean isBaodian) {
        return create(checkPos,isBaodian);
    }

    /**
     * Stores the values that onCreateView reads later. For example, build(2, false) stores
     * checkPos 1 so the second row starts checked, while -1 stays -1 and leaves no row checked.
     */
    private RevokeProDialog create(int checkPos,boolean isBaodian) {
        // callers pass a 1-based position, the adapter works 0-based
        this.checkPos = checkPos != -1 ? (checkPos - 1) : checkPos;
        this.isBaodian = isBaodian;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        CheckAdapter adapter = new CheckAdapter();
        State<String> state = new State();
        state.setPos(checkPos);
        recyclerView.setAdapter(adapter);
        // When isBaodian is true, the list drops the third option and has three rows instead of
        // four, so the same 1-based number can name a different option in each mode.
        adapter.setLists(isBaodian? Arrays.asList("有进度", "无进度", "未开始代练") :Arrays.asList("有进度", "无进度", "负进度", "未开始代练"), state);
        adapter.setmOnRvItemClickListener((pos, text) -> {
            // Keeping checkPos and the shared State in step with the tap lets the adapter redraw
            // the checked row before the dialog closes.
            checkPos = pos;
            state.setPos(pos);
            adapter.notifyDataSetChanged();
            // Adds 1 to return to the caller's 1-based numbering, so tapping the third row reports
            // 3.
            mChooseListener.click(text, pos + 1);
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Event({R.id.close, R.id.item})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.item:
                // Both views report "" and -1, the same value that build treats as no selection.
                mChooseListener.click("", -1);
                break;
            default:
                break;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // An empty ColorDrawable replaces the themed background, so only the layout and the 0.7
        // dim show behind the content.
        window.setBackgroundDrawable(new ColorDrawable());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        // The width is taken from the display metrics and the height is kept from the window
        // attributes, which were just set to MATCH_PARENT.
        getDialog().getWindow().setLayout(d.widthPixels,
                getDialog().getWindow().getAttributes().height);
        // swallow the back key
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public RevokeProDialog setClickListener(mClickListener listener) {
        this.mChooseListener = listener;
        return this;
    }

    public interface mClickListener {

        void click(String s, int pos);
    }
}
