/*
 * Binds score records, each showing a serial number, creation date and score. The comma-separated
 * comment string is parsed into a nested vertical list. That list is handled by
 * ScoreRecordItemAdapter, which receives the kept entries as label|amount strings.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.ScoreRecordBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordAdapter extends MySimpleStateRvAdapter<ScoreRecordBean.ResultBean> {
    private Context mContext;

    public ScoreRecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_score_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ScoreRecordBean.ResultBean data, State state) {
        holder.setText(R.id.txt_head, data.getSerialno());
        holder.setText(R.id.txt_center, data.getCreatedate());
        holder.setText(R.id.txt_end, "评分：" + data.getScore());
        RecyclerView rv_main = holder.getView(R.id.recyclerView);
        // An empty or null comment hides the nested list entirely.
        if (!TextUtils.isEmpty(data.getComment())) {
            String comment = data.getComment();
            // The comment holds comma-separated label|amount pairs. For "A|1.50,,B|0.00", the
            // empty piece is skipped and B is dropped because its amount is exactly "0.00",
            // leaving only "A|1.50".
            String[] split = comment.split(",");
            List<String> mData = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    // The bar is escaped because split takes a regular expression, in which a bare
                    // | would match the empty string.
                    String[] split1 = split[i].split("\\|");
                    if (!split1[1].equals("0.00")) {
                        mData.add(split[i]);
                    }
                }
            }
            // The list stays visible even when every entry was filtered out, in which case it is
            // empty.
            rv_main.setVisibility(View.VISIBLE);
            rv_main.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // A new child adapter and layout manager are created on every bind, so a recycled row
            // never shows an earlier record's entries.
            ScoreRecordItemAdapter itemAdapter = new ScoreRecordItemAdapter(mContext);
            rv_main.setAdapter(itemAdapter);
            itemAdapter.setLists(mData, null);
        } else {
            rv_main.setVisibility(View.GONE);
        }
    }
}
