/*
 * Shows a list of strings in a grid dialog whose behaviour depends on pageType. With pageType 2, a
 * tap only moves the selection held in a shared State and redraws the grid, and the confirm button
 * reports the chosen position and string. With any other pageType, a tap reports at once and
 * closes the dialog. The list, title, checkValue and pageType all travel through the fragment
 * arguments so onCreateView can rebuild them, and checkValue becomes the initial selection given
 * to TruGridSelectAdapter.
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
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.tru_gridsleect_dialog)
public class TruGridSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    private View view;
    private TruGridSelectAdapter adapter;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.txt_cancel)
    TextView txt_cancel;
    @ViewInject(R.id.text2)
    TextView text2;
    @ViewInject(R.id.txt_confirm)
    TextView txt_confirm;
    private ArrayList<String> gameZoneServerList;
    private ChooseClickListener mChooseListener;
    private String title = "";
    private String checkValue = "";
    /**
     * 1 by default; values 2 and 3 change the column count, the visible buttons and the tap
     * handling in initview.
     */
    private int pageType = 1;

    public TruGridSelectDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);

    }

    public static TruGridSelectDialog create(List<String> list, String title) {
        TruGridSelectDialog dialog = new TruGridSelectDialog();
        Bundle bundle = new Bundle();
        // Copied into a new ArrayList so any List can be stored as Serializable, and later changes
        // to the caller's list do not reach the dialog.
        bundle.putSerializable("data", new ArrayList<>(list));
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Writes both the field and the arguments. When called after create, the argument copy is what
     * onCreateView reads, and it is restored with the fragment if the fragment is recreated.
     */
    public TruGridSelectDialog setCheckValue(String checkValue) {
        this.checkValue = checkValue;
        if (getArguments() != null) getArguments().putString("checkValue", checkValue);
        return this;
    }

    public TruGridSelectDialog setPageType(int pageType) {
        this.pageType = pageType;
        if (getArguments() != null) getArguments().putInt("pageType", pageType);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gameZoneServerList = (ArrayList<String>) getArguments().getSerializable("data");
        title = getArguments().getString("title");
        // The current field values serve as fallbacks when no matching key is stored in the
        // arguments.
        checkValue = getArguments().getString("checkValue", checkValue);
        pageType = getArguments().getInt("pageType", pageType);
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    private void initview() {
        item.setOnClickListener(this);
        text2.setText(title + "");
        // One State object is shared by the adapter and both button handlers. It starts with
        // checkValue as the selected string and pageType as the item type.
        State state = new State().setPostion(checkValue).setItemType(pageType);
        adapter = new TruGridSelectAdapter(gameZoneServerList, new TruGridSelectAdapter.MyClickListener<String>() {
            @Override
            public void onClick(String item, int position, boolean flag) {
                if (mChooseListener != null) {
                    // In pageType 2, tapping position 3 with item "B" stores "B" and 3 in state
                    // and rebinds every row; nothing is reported until confirm is pressed.
                    if (pageType == 2) {
                        state.setPostion(item);
                        state.setPos(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        mChooseListener.click(position, item);
                        dismiss();
                    }
                }
            }
        }, state);
        // pageType 3 gives 3 columns; 1, 2 or any other value gives 4.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), pageType == 3 ? 3 : 4));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);
        // pageType 2 shows both confirm and cancel, pageType 3 shows only cancel, and pageType 1
        // shows neither.
        txt_confirm.setVisibility(pageType == 2 ? View.VISIBLE : View.GONE);
        txt_cancel.setVisibility(pageType == 2 || pageType == 3 ? View.VISIBLE : View.GONE);
        txt_confirm.setOnClickListener((View) -> {
            if (mChooseListener != null && pageType == 2) {
                // If no item was tapped, the reported string is the initial checkValue and the
                // position is whatever pos State holds until setPos is called.
                mChooseListener.click(state.getPos(), state.getPostion());
                dismiss();
            }
        });
        txt_cancel.setOnClickListener((View) -> {
            dismiss();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the sibling dialogs, applied once the dialog window exists.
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
         * i is the adapter position and bean is the chosen string.
         */
        void click(int i, String bean);
    }

    public TruGridSelectDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
