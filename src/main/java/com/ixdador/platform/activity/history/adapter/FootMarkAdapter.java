/*
 * Binds each FootMark to one row of a BaseQuickAdapter list. convert fills the price, actor name,
 * title, time limit and ensure text, plus a district string that Util builds from game, zone and
 * server. It then sets a fixed visibility on the surrounding views, and shows the tv_onself marker
 * only when the item's NActor equals the current nickname. A click on the row goes through
 * OnMultiClickListener to the registered OnClickLinstener, always with isBuy false. setFalg and
 * setAllCheck store a flag and redraw every row.
 */
package com.ixdador.platform.activity.history.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.history.entity.FootMark;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class FootMarkAdapter extends BaseQuickAdapter<FootMark, BaseViewHolder> {

    /**
     * The same list reference given to the constructor and passed to super; getDataList hands back
     * this reference, not a copy.
     */
    private List<FootMark> footMarkBeans;
    private boolean check2;
    private boolean allCheck;

    public FootMarkAdapter(int layoutResId, List<FootMark> data) {
        super(layoutResId, data);
        footMarkBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FootMark item) {
        // Any exception while binding is caught and logged, so a bad item leaves its row partly
        // filled instead of stopping the list.
        try {
            RelativeLayout rl = helper.getView(R.id.rl);
            TextView tvPrice = helper.getView(R.id.tv_price);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvSpecail = helper.getView(R.id.tv_specail);
            TextView tvFocused = helper.getView(R.id.tv_focused);
            TextView tvOnself = helper.getView(R.id.tv_onself);
            TextView tvConstituency = helper.getView(R.id.tv_constituency);
            TextView tvBail = helper.getView(R.id.tv_bail);
            TextView tv_timeLimit = helper.getView(R.id.tv_time_limit);
            TextView tvZero = helper.getView(R.id.tv_zero);
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView ivBeoverdue = helper.getView(R.id.iv_beoverdue);
            RecyclerView recycleview = helper.getView(R.id.recycleview);
            RelativeLayout item_layout = helper.getView(R.id.item);
            RelativeLayout item_KW = helper.getView(R.id.item_kw);
            TextView tvUnitPrice = helper.getView(R.id.tv_UnitPrice);
            View gray_mask = helper.getView(R.id.gray_mask);

            // Concatenating with "" turns a null price or time limit into the text "null" rather
            // than throwing.
            tvPrice.setText(item.getPrice() + "");
            tvName.setText(item.getNActor());
            // Indents the title by two full-width ideographic spaces (U+3000) and one normal
            // space.
            tvTitle.setText("\u3000\u3000 " + item.getTitle());
            tv_timeLimit.setText(item.getTimeLimit() + "");
            tvBail.setText(item.getEnsure());
            // setFlags replaces every paint flag with anti-aliasing alone, which also clears any
            // strike-through or underline flag a recycled view may still carry.
            tvBail.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tvConstituency.setText(Util.getInstance().DistrictTransformation(item.getGame(), item.getZone(), item.getServer()));
            // Rows are recycled, so each of these views gets an explicit visibility on every bind
            // to overwrite the state left by the previous item.
            item_KW.setVisibility(View.GONE);
            item_layout.setVisibility(View.VISIBLE);
            ivBeoverdue.setVisibility(View.GONE);
            tvUnitPrice.setVisibility(View.GONE);
            gray_mask.setVisibility(View.GONE);
            tvFocused.setVisibility(View.GONE);
            tv_timeLimit.setVisibility(View.VISIBLE);
            tvZero.setVisibility(View.GONE);

            // Both sides are null-checked, so an item with no actor or a missing nickname hides
            // the marker.
            tvOnself.setVisibility(item.getNActor() != null && Util.getNickName() != null && Util.getNickName().equals(item.getNActor()) ? View.VISIBLE : View.GONE);

            // The item is captured per bind, so the listener reports the item this row currently
            // shows; with no OnClickLinstener registered the click does nothing.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onClickLinstener != null) {
                        onClickLinstener.onClick(item, false);
                    }

                }
            });
        } catch (Exception e) {
            LogUtil.e("大厅列表显示问题");
            e.printStackTrace();
        }

    }

    /**
     * Stores the flag in check2 and redraws all rows through notifyDataSetChanged.
     */
    public void setFalg(boolean check) {
        check2 = check;
        notifyDataSetChanged();
    }

    public List<FootMark> getDataList() {
        return footMarkBeans;
    }

    /**
     * Same pattern as setFalg: store the flag, then redraw every row.
     */
    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
        notifyDataSetChanged();
    }

    private OnLongClickLinstener onLongClickLinstener;

    public void setOnLongClickLinstener(OnLongClickLinstener onLongClickLinstener) {
        this.onLongClickLinstener = onLongClickLinstener;
    }

    private OnClickLinstener onClickLinstener;

    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }

    public interface OnLongClickLinstener {
        void onLongClick(FootMark item);
    }

    public interface OnClickLinstener {
        /**
         * isBuy tells the receiver whether the click was a buy action; convert passes false.
         */
        void onClick(FootMark item, boolean isBuy);
    }

}
