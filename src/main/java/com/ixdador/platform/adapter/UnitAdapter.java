/*
 * Each row holds a list of UnitData.Result and shows it in a nested vertical RecyclerView driven
 * by UnitAdapter2. Every bind creates a new layout manager and a new UnitAdapter2 for that nested
 * view, then passes it the row's list through setLists with null as the second argument. Because
 * of this, a recycled row never keeps the nested adapter or items of the row it showed before.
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

public class UnitAdapter extends MySimpleStateRvAdapter<List<UnitData.Result>> {
  private Context context;

  public UnitAdapter(  Context context){
    this.context=context;
  }
  @Override
  public int layoutId(int i) {
    return R.layout.item_unit;
  }


  @Override
  public void handleData(MyRvViewHolder viewHolder, final int position, final List<UnitData.Result> data, final State state) {
    final  RecyclerView recycleView2 = (RecyclerView) viewHolder.getView(R.id.recycleView2);

    recycleView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    UnitAdapter2 orderTypeAdapter = new UnitAdapter2(context);
    recycleView2.setAdapter(orderTypeAdapter);

    orderTypeAdapter.setLists(data,null);

  }

}
