/*
 * A dialog showing the score breakdown of a ScoreDetailEntity passed in through setData before it
 * is shown. Each onCreateView call runs recomData, which rebuilds two row lists from the entity.
 * The deduct list gets its own section, shown only when it has rows. The main list holds numbered
 * section headers, each followed by its scored rows. An empty-state text appears when the main
 * list has no rows. Tapping the background item closes the dialog.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ScroeItemAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.ScoreDetailEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.ScoreListDatas;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_wz_grade_list)
public class WzGradeListDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.recyclerView_Deduct)
    private RecyclerView recyclerView_Deduct;
    @ViewInject(R.id.txt_empty)
    private TextView txt_empty;
    @ViewInject(R.id.rl_deduct)
    private RelativeLayout rl_deduct;

    private ScoreDetailEntity scoreDetailEntity;
    private List<ScoreListDatas> listDatas, deductDatas;

    public static WzGradeListDialog build() {
        return new WzGradeListDialog();
    }

    public WzGradeListDialog setData(ScoreDetailEntity scoreDetailEntity) {
        this.scoreDetailEntity = scoreDetailEntity;
        return this;
    }

    public WzGradeListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        recomData(scoreDetailEntity);
        // recomData assigns both lists on every path, including a null entity, so these size
        // checks run on empty lists instead of null ones.
        if (deductDatas.size() > 0) {
            rl_deduct.setVisibility(View.VISIBLE);
            ScroeItemAdapter adapter_deduct = new ScroeItemAdapter();
            recyclerView_Deduct.setAdapter(adapter_deduct);
            // The deduct rows come from a map and carry no ok flag, so the second argument is
            // null, as it is for the main list.
            adapter_deduct.setLists(deductDatas, null);
        }

        ScroeItemAdapter adapter = new ScroeItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLists(listDatas, null);
        // This shows for a null entity or when both result and result1 are null or empty. Deduct
        // items alone do not hide it.
        if (listDatas.size() == 0) txt_empty.setVisibility(View.VISIBLE);

        return view;
    }

    @Event(value = {R.id.item, 2131363098})
    private void mClick(View v) {
        // only the background item closes the dialog
        if (v.getId() == R.id.item) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Converts the entity into adapter rows, where type 1 is a section header, type 2 is a scored
     * row and type 3 is a row of the overdue section.
     */
    private void recomData(ScoreDetailEntity entity) {
        deductDatas = new ArrayList<>();
        if (entity != null && entity.getDeductItems() != null && entity.getDeductItems().size() > 0) {
            // Row order follows the map's key iteration order, with each key on the left and its
            // value on the right.
            for (String key : entity.getDeductItems().keySet()) {
                deductDatas.add(new ScoreListDatas()
                        .setItemType(2)
                        .setLeft(key)
                        .setRight(entity.getDeductItems().get(key)));
            }
        }
        listDatas = new ArrayList<>();
        if (entity != null) {
            // Headers are numbered from p. If result has rows, its header is "1." and p becomes 2,
            // so the result1 header reads "2.". If result is empty, p stays 1 and the result1
            // header reads "1.".
            int p = 1;
            if (entity.getResult() != null && entity.getResult().size() > 0) {
                listDatas.add(new ScoreListDatas().setItemType(1).setLeft(p + ".订单未及时完成"));
                p++;
                for (ScoreDetailEntity.ResultDTO dto : entity.getResult()) {
                    listDatas.add(new ScoreListDatas()
                            .setItemType(2)
                            .setLeft(dto.getTitle())
                            .setRight(dto.getScore() + "")
                            .setDeduct(dto.getOk()));
                }
            }
            // Rows here use type 3, not 2, so the adapter can draw the second section differently
            // even though they take the same fields.
            if (entity.getResult1() != null && entity.getResult1().size() > 0) {
                listDatas.add(new ScoreListDatas().setItemType(1).setLeft(p + ".订单超时完成"));
                for (ScoreDetailEntity.Result1DTO dto : entity.getResult1()) {
                    listDatas.add(new ScoreListDatas()
                            .setItemType(3)
                            .setLeft(dto.getTitle())
                            .setRight(dto.getScore() + "")
                            .setDeduct(dto.getOk()));
                }
            }
        }
    }

}
