/*
 * Binds the list of after-sale reasons, each row a checkbox and the reason key, with one row also
 * carrying a hint text whose embedded keyword can be tapped. The checked row is the one whose
 * position equals the State's pos. Row taps go to the reason listener with the Reasons item. Taps
 * on the keyword inside the hint pass through txtOnlick to a separate key listener.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.Reasons;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;

public class AfterSaleResonAdapter extends MySimpleStateRvAdapter<Reasons> {

    /**
     * Keyword set handed to MyTextView.insertData. The constructor fills it with one KeyBean whose
     * text also appears inside the hint, which makes that phrase tappable.
     */
    ArrayList<KeyBean> list = new ArrayList<>();
    private Context mContext;
    private MyClickListener<Reasons> mKeyWordClick;//原因条目点击事件
    private MyClickListener<String> mKeyClick;//关键字点击事件
    private int status = -1;

    public AfterSaleResonAdapter(Context context, int status) {
        this.mContext = context;
        this.status = status;
        list.add(new KeyBean("更换代练", "", "更换代练"));
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, Reasons data, State state) {
        MyTextView tv = ((MyTextView) holder.getView(R.id.tv_reason_hint));
        // Only the row at position 1 gets the hint, and only when status is not 10; every other
        // position hides it.
        if (itemPosition == 1) {
            if (status != 10) {
                tv.setVisibility(View.VISIBLE);
                String content = "如果您不满意现在的代练，请点击更换代练，我们将在第一时间处理";
                tv.setText(content);
                tv.insertData(content, "", list, txtOnlick);
            }
        } else {
            tv.setVisibility(View.GONE);
        }

        CheckBox cb = (CheckBox) holder.getView(R.id.check);
        // With a null State the checkbox keeps whatever checked state the recycled view already
        // had.
        if (state != null) {
            if (state.getPos() == itemPosition) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        holder.setText(R.id.tv_reason, data.getKey());
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mKeyWordClick != null) {
                    mKeyWordClick.onClick(data, itemPosition);
                }
            }
        });
    }

    /**
     * Forwards a keyword tap to the key listener with an empty string and the keyword's position;
     * the KeyBean itself is not passed on.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int pos, KeyBean bean) {
            if (mKeyClick != null) {
                mKeyClick.onClick("", pos);
            }
        }
    };

    public void setKeyWordClick(MyClickListener<Reasons> keyWordClick) {
        this.mKeyWordClick = keyWordClick;
    }

    public void setKeyClick(MyClickListener<String> keyClick) {
        this.mKeyClick = keyClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_aftersale_reason;
    }

}
