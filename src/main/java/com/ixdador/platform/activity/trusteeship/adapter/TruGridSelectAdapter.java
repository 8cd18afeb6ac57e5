/*
 * Binds a grid of text options drawn as outlined boxes. The option matching the State's selected
 * value gets a blue outline and blue text. Sizes come from AutoSizeUtils.mm2px, and the box width
 * depends on the State's item type. Taps anywhere on a row go to the nested listener with the
 * option text, its position and false.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TruGridSelectAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;
    public TruGridSelectAdapter(ArrayList<String> models, MyClickListener<String> onClick, State noPress) {
        super(models, noPress);
        this.mOnClick = onClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, String data, State state) {

        // Selection compares strings, not positions. Objects.equals keeps a null getPostion() from
        // throwing; a null selection then matches no non-null option.
        boolean select = Objects.equals(state.getPostion(), data);
        int color = select ? 0xFF5190FF : 0xFFD8D8D8;
        TextView tv = ((TextView) holder.getView(R.id.tv_pos));
        tv.setText(data);
        // Width is 210 mm units for item type 3 and 140 otherwise. Height is 70, with a top margin
        // of 20 and a corner radius of 8, all converted to pixels; the stroke width of 2 is passed
        // through unconverted.
        int witdh = AutoSizeUtils.mm2px(MyApplication.getContext(), state.getItemType() == 3 ? 210 : 140);
        int height = AutoSizeUtils.mm2px(MyApplication.getContext(), 70);

        // New RelativeLayout params replace the ones from the layout file on every bind, so the
        // text view is expected to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(witdh, height);
        layoutParams.setMargins(0, AutoSizeUtils.mm2px(MyApplication.getContext(), 20), 0, 0);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(select ? 0xFF5190FF : 0xFF333333);
        Drawable btnBg = new DrawableCreator.Builder()
            .setCornersRadius(AutoSizeUtils.mm2px(MyApplication.getContext(), 8))
            .setStrokeWidth(2)
            .setStrokeColor(color)
            .build();
        tv.setBackground(btnBg);

        holder.getmConvertView().setOnClickListener(v -> {
            if (mOnClick == null) {
                return;
            }
            mOnClick.onClick(data, itemPosition, false);
        });
    }

    public void setOnClick(MyClickListener<String> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_tru_grid;
    }

    public interface MyClickListener<T> {
        void onClick(T bean, int pos, boolean isdelete);
    }
}
