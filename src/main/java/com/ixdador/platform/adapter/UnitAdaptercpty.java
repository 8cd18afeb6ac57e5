/*
 * Renders each outer item, a whole list of results, as a nested vertical list driven by
 * UnitAdapter3. The first entry of each such list becomes that inner table's header.
 */
package com.ixdador.platform.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.UnitData;
import com.ixdador.platform.entity.State;

import java.util.List;

public class UnitAdaptercpty extends  MySimpleStateRvAdapter<List<UnitData.Result>> {
    public UnitAdaptercpty(Context context) {
        this.context = context;
    }


    private Context context;

    @Override
    public void handleData(MyRvViewHolder holder, int position, List<UnitData.Result> results, State state) {
        RecyclerView recycleView2 = (RecyclerView) holder.getView(R.id.recycleView2);
        recycleView2.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        UnitAdapter3 unitAdapter = new UnitAdapter3(context);
        recycleView2.setAdapter(unitAdapter);
        unitAdapter.setLists(results,null);
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_unit;
    }
}
