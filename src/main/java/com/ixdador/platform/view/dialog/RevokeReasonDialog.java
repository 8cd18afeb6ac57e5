/*
 * Shows a full-screen list of revoke reasons and reports the index of the chosen one to a
 * listener. create is an instance method that stores the list and the preselected index on this
 * object and returns it, so it must run before the view is built. onCreateView passes both to the
 * adapter through a State. onActivityCreated stretches the window and pads the bottom by the
 * measured gap below the visible frame. A row tap, the outer item and the close view each report
 * an index and then dismiss. A copy the system rebuilds without create closes at once.
 */
package com.ixdador.platform.view.dialog;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.Reasons;
import com.ixdador.platform.adapter.RevokeReasonAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ScreenUtils;

import java.util.List;

public class RevokeReasonDialog extends DialogFragment implements View.OnClickListener {
    private RelativeLayout item;
    private ChooseClickListener mChooseListener;
    private int indexes;
    private List<Reasons> reasons;
    /**
     * Bottom gap in pixels; it is still 0 during its first measurement, so that call returns the
     * raw gap.
     */
    int mNavSize;

    /**
     * The data is held in fields, not arguments, so it exists only on this instance.
     */
    public RevokeReasonDialog create(List<Reasons> list, int indexes) {
        return create1(list, indexes);
    }

    private RevokeReasonDialog create1(List<Reasons> list, int indexes) {
        this.reasons = list;
        this.indexes = indexes;
        return this;
    }
    private State state;

    public RevokeReasonDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_revokereason, container, false);
        item = (RelativeLayout) view.findViewById(R.id.item);
        if (reasons == null) {
            // A copy rebuilt by the system without create has no reasons or listener, so it closes.
            dismissAllowingStateLoss();
            return view;
        }
        RevokeReasonAdapter revokeReasonAdapter = new RevokeReasonAdapter(getContext());
        RecyclerView recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(revokeReasonAdapter);
        revokeReasonAdapter.setKeyWordClick(new MyClickListener<Reasons>() {
            @Override
            public void onClick(Reasons item, int position) {
                // The tapped row replaces the preselected index before it is reported. There is no
                // null check on mChooseListener here or in onClick, so it must be set before the
                // dialog is shown.
                indexes = position;
                mChooseListener.click(indexes);
                dismiss();
            }
        });
        state = new State();
        // The adapter's State takes the position as a string, so index 2 becomes "2".
        state.setPostion(indexes + "");
        revokeReasonAdapter.setLists(reasons, state);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        mNavSize = getSoftInputHeight();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        getDialog().getWindow().setLayout(outMetrics.widthPixels, getDialog().getWindow().
                getAttributes().height);
        // The padding keeps the content above the part of the screen outside the visible frame.
        if (mNavSize > 0) {
            item.setPadding(0, 0, 0, mNavSize);
        }
    }

    public int getSoftInputHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        //获取View可见区域的bottom
        View decorView = getActivity().getWindow().getDecorView();
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        decorView.getWindowVisibleDisplayFrame(rect);
        // Gap between the full screen height and the bottom of the visible frame; for example,
        // 2340 and 2214 give 126, and abs keeps it non-negative. Once mNavSize is set, a later
        // call returns only the change from that value.
        int height = Math.abs(screenHeight - rect.bottom);
        return mNavSize > 0 ? height - mNavSize : height;
    }

    @Override
    public void onClick(View v) {
        // The outer item and the close view both report the current index, so closing without a
        // row tap returns the preselected reason.
        switch (v.getId()) {
            case R.id.item:
                mChooseListener.click(indexes);
                break;
            case R.id.tv_close:
                mChooseListener.click(indexes);
                break;
        }
        dismiss();
    }

    public RevokeReasonDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int position);
    }
}
