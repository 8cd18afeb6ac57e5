/*
 * Shows a titled list of strings in a three-column grid dialog, passes the huhangdtstr string to
 * the adapter as the State's selection, and reports a single tap. create packs the list, title and
 * huhangdtstr into the arguments. onCreateView unpacks them, injects the views with xUtils and
 * builds a TruGridSelectAdapter around a State of item type 3. A tap on an entry is sent to the
 * ChooseClickListener and closes the dialog, and tapping the item view closes it without a choice.
 */
package com.ixdador.platform.activity.trusteeship.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.trusteeship.adapter.TruGridSelectAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.tru_small_gridsleect_dialog)
public class TruSmallGridSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    private View view;
    private TruGridSelectAdapter adapter;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.text2)
    TextView text2;
    private ArrayList<String> gameZoneServerList;
    private ChooseClickListener mChooseListener;
    private String title = "";
    private String huhangdtstr = "";

    public TruSmallGridSelectDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);

    }


    /**
     * The list is stored by reference, so it must be an ArrayList and should not be changed by the
     * caller before the view is built.
     */
    public static TruSmallGridSelectDialog create(ArrayList<String> list, String title, String huhangdtstr) {
        TruSmallGridSelectDialog dialog = new TruSmallGridSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putString("title", title);
        bundle.putString("huhangdtstr", huhangdtstr);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gameZoneServerList = (ArrayList<String>) getArguments().getSerializable("data");
        title = getArguments().getString("title");
        view = x.view().inject(this, inflater, container);
        // Read before initview, which is where it is used; its order relative to inject makes no
        // difference.
        huhangdtstr=getArguments().getString("huhangdtstr");
        initview();
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    private void initview() {
        item.setOnClickListener(this);
        // Appending "" turns a null title into the text "null" instead of passing null.
        text2.setText(title+"");
        // Item type 3 is the same value TruGridSelectDialog gives for its three-column pageType,
        // matching the three columns set below.
        State state = new State().setPostion(huhangdtstr)
                .setItemType(3);
        adapter = new TruGridSelectAdapter(gameZoneServerList, new TruGridSelectAdapter.MyClickListener<String>() {
            @Override
            public void onClick(String item, int position, boolean flag) {
                // With no listener set the tap is ignored and the dialog stays open. state is
                // never changed here, so the selection passed in from huhangdtstr stays unchanged.
                if (mChooseListener != null ) {
                    mChooseListener.click(position,item);
                    dismiss();
                }
            }
        },state);
        // Three items per row; fixed size tells RecyclerView that content changes do not resize
        // it.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the sibling dialogs: full width, wrapped height, 0.6 dim and a y
        // offset of the display height.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置x,y初始值
        attributes.x = 0;
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        //设置dialog宽度
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置dialog高度
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置dialog背景变暗程度
        attributes.dimAmount = 0.6f;

        //*** 背景变暗
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;


        getDialog().onWindowAttributesChanged(attributes);

        //*** 点击外部区域关闭dialog
        getDialog().setCanceledOnTouchOutside(true);
    }
    /**
     * Shows the dialog under the "pics" tag unless it is already visible.
     */
    public void myshow(FragmentManager manager) {
        if (!isVisible())
            show(manager, "pics");
    }
    public interface ChooseClickListener {
        /**
         * i is the adapter position of the tapped string, which arrives as bean.
         */
        void click(int i,String bean);
    }

    public TruSmallGridSelectDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
