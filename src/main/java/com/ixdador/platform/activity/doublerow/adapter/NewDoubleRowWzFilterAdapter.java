/*
 * Renders filter sections as header rows and content rows, each content row holding a four-column
 * grid of ContentDoubleRowWzAdapter choices. The constructor's type decides whether headers show
 * their divider. Selection is stored in each NewDoubleRowFilter's selected flag, so rebinding a
 * row redraws it. Clicks change those flags and refresh only the inner grid, with multi-select
 * when the section's clickCode equals "多选" and single-select otherwise.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDoubleRowFilter;
import com.ixdador.platform.activity.doublerow.entity.NewFilterSection;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Objects;

public class NewDoubleRowWzFilterAdapter extends MySimpleStateRvAdapter<NewFilterSection> {

    public final int ITEM_TYPE_HEADER = 0x111;
    public final int ITEM_TYPE_CONTENT = 0x222;

    /**
     * Rows with this itemType are drawn as headers; any other value makes a content row.
     */
    public static final int DOUBLEROWFILTHEADER = 0xde;

    MyClickListener<NewFilterSection> checkItemClick;

    @Override
    public int getItemViewType(int position) {
        return lists.get(position).itemType == DOUBLEROWFILTHEADER ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    /**
     * 1 hides the header divider line; any other value, including the default 0, shows it.
     */
    private int mtype=0;

    public NewDoubleRowWzFilterAdapter(int type){
        mtype=type;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, NewFilterSection newFilterSection, State state) {
        if (newFilterSection.itemType == DOUBLEROWFILTHEADER) {
            myRvViewHolder.setText(R.id.txt_head, newFilterSection.header);
            View myline=myRvViewHolder.getView(R.id.myview);
            if(mtype==1) {
                myline.setVisibility(View.GONE);
            }else{
                myline.setVisibility(View.VISIBLE);
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) myRvViewHolder.getView(R.id.recyclerView);
            // A new layout manager and adapter are made on every bind; the click lambda captures
            // this section and its position.
            recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 4));

            ContentDoubleRowWzAdapter contentDoubleRowAdapter = new ContentDoubleRowWzAdapter();
            recyclerView.setAdapter(contentDoubleRowAdapter);
            contentDoubleRowAdapter.setLists(newFilterSection.t, null);
            contentDoubleRowAdapter.setMclick((data, i1) -> dispItemClick(data, newFilterSection, i, contentDoubleRowAdapter));
        }
    }

    public void setCheckItemClick(MyClickListener<NewFilterSection> checkItemClick) {
        this.checkItemClick = checkItemClick;
    }

    // multi-select sections toggle the clicked item; others keep a single selection
    private void dispItemClick(NewDoubleRowFilter newDoubleRowFilter, NewFilterSection newFilterSection, int i, ContentDoubleRowWzAdapter contentDoubleRowAdapter) {
        // Choices whose canChoose is false ignore clicks, and nothing is refreshed.
        if (newDoubleRowFilter.isCanChoose()) {
            if("多选".equals(newFilterSection.clickCode)){
                for (NewDoubleRowFilter newDoubleRowFilters : newFilterSection.t) {
                    // Objects.equals lets null codes compare without throwing; only the first
                    // matching choice is toggled.
                    if(Objects.equals(newDoubleRowFilters.getCode(), newDoubleRowFilter.getCode())){
                        newDoubleRowFilters.setSelected(!newDoubleRowFilters.isSelected());
                        break;
                    }
                }
            }else {
                // Every choice whose code matches is selected and all others are cleared, so
                // tapping the selected one again keeps it selected. Example: with A selected,
                // tapping B leaves only B selected.
                for (NewDoubleRowFilter newDoubleRowFilters : newFilterSection.t) {
                    if (!Objects.equals(newDoubleRowFilters.getCode(), newDoubleRowFilter.getCode())) {
                        newDoubleRowFilters.setSelected(false);
                    }else {
                        newDoubleRowFilters.setSelected(true);
                    }
                }
            }
            contentDoubleRowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int layoutId(int typeView) {
        if (typeView == ITEM_TYPE_HEADER) {
            return R.layout.item_doble_row_wz_head;
        } else {
            return R.layout.item_doble_row_wz_recy;
        }
    }
}
