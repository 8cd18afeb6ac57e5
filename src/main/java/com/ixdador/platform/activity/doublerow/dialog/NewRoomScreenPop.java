/*
 * Shows a dialog with a three-column grid of SmallTalkData.Result items and lets the user toggle
 * each item's selected flag. create stores the list in the arguments under "smallList", and
 * onCreateView hands that same list to the adapter. Toggles therefore change the objects that
 * ChooseClickListener later receives. Reset and confirm each report the list with their own type
 * code, then close the dialog.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.SmallTalkAdapter4;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_doble_row3)
public class NewRoomScreenPop extends BaseDialogFragment {


    /**
     * The no-title style with the custom theme is set in the constructor, so it is already in
     * place when the dialog is created.
     */
    public NewRoomScreenPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static NewRoomScreenPop build() {
        return create(new ArrayList<SmallTalkData.Result>());
    }

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private ArrayList<SmallTalkData.Result> smallList;
    private SmallTalkAdapter4 smallTalkAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields here, so
        // recycleview can only be used after this call.
        View view = x.view().inject(this, inflater, container);
        smallList = (ArrayList<SmallTalkData.Result>) getArguments().getSerializable("smallList");

        smallTalkAdapter2 = new SmallTalkAdapter4(getActivity());
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycleview.setAdapter(smallTalkAdapter2);
        // The adapter gets the fragment's own smallList reference, so flag changes made in the
        // click handler show up on the next redraw.
        smallTalkAdapter2.setLists(smallList, null);
        smallTalkAdapter2.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<SmallTalkData.Result>() {
            @Override
            public void onItemClick(int i, SmallTalkData.Result bean) {
                // The item is looked up by its index in smallList rather than through bean, and
                // its flag is flipped. notifyDataSetChanged then redraws the whole grid so the new
                // state shows.
                if (smallList.get(i).isIsselect()) {
                    smallList.get(i).setIsselect(false);
                } else {
                    smallList.get(i).setIsselect(true);
                }
                smallTalkAdapter2.notifyDataSetChanged();
            }
        });

        return view;
    }


    @Event({R.id.tv_reset, R.id.tv_sure})
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                if (mChooseListener != null) {
                    // Type 0 means reset and type 1 means confirm; in both cases the list is
                    // passed with whatever flags the user toggled.
                    mChooseListener.click(0, smallList);
                }
                break;
            case R.id.tv_sure:
                if (mChooseListener != null) {
                    mChooseListener.click(1, smallList);
                }
                break;
        }
        // Runs for either button, even with no listener set, so every press of reset or confirm
        // closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //解决dialog不填充布局的问题
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.x = 0;
        // The y offset is the full screen height.
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The edited attributes take effect only once they are pushed back to the dialog window.
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }


    public interface ChooseClickListener {
        void click(int type, ArrayList<SmallTalkData.Result> list);
    }

    /**
     * Optional; while it is null, the buttons only dismiss the dialog.
     */
    private ChooseClickListener mChooseListener;

    public NewRoomScreenPop setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * Puts the list in a Bundle so onCreateView can read it back through getArguments.
     */
    public static NewRoomScreenPop create(ArrayList<SmallTalkData.Result> model) {
        NewRoomScreenPop fragment = new NewRoomScreenPop();

        Bundle args = new Bundle();
        args.putSerializable("smallList", model);
        fragment.setArguments(args);

        return fragment;
    }

}
