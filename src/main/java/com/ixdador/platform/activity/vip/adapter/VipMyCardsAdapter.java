/*
 * Binds each membership card entry to one row of the card list. The row shows the card's validity
 * date, its title, a paid or gifted label, an optional section header and a collapsible
 * explanation with an arrow. The expanded flag is stored on the data object, so a row that is
 * rebound after scrolling keeps its open or closed state. Taps on the apply button and the use
 * button go to the listener given to setBtnOnclickListener, using action codes -1 and -2. The
 * listener must be set before any row is tapped.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.MyCardListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class VipMyCardsAdapter extends MySimpleStateRvAdapter<MyCardListEntity.ResultDTO> {
    private MyClickListener<MyCardListEntity.ResultDTO> listener;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_vip_cards;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MyCardListEntity.ResultDTO data, State state) {
        TextView txt_item1 = ((TextView) holder.getView(R.id.txt_item1));
        TextView txt_title = ((TextView) holder.getView(R.id.txt_title));
        TextView txt_date = ((TextView) holder.getView(R.id.txt_date));
        TextView txt_explain = ((TextView) holder.getView(R.id.txt_explain));
        TextView txt_use = ((TextView) holder.getView(R.id.txt_use));
        TextView txt_card_type = ((TextView) holder.getView(R.id.txt_card_type));
        TextView txt_apply = ((TextView) holder.getView(R.id.txt_apply));
        ImageView iv_arrow = ((ImageView) holder.getView(R.id.iv_arrow));
        // The date text is the fixed prefix followed by getEndDate1 as returned, with no
        // formatting.
        txt_date.setText("有效期至" + data.getEndDate1());
        txt_title.setText(data.getTitle());
        // Type 1 is shown as paid, and any other type is shown as gifted.
        txt_card_type.setText(data.getType() == 1 ? "付费" : "赠送");
        // Channel 8 hides the apply button whatever the type is. Otherwise the button appears only
        // for paid cards.
        if (data.getChannels() == 8) {
            txt_apply.setVisibility(View.GONE);
        } else {
            txt_apply.setVisibility(data.getType() == 1 ? View.VISIBLE : View.GONE);//type 1为付费卡
        }
        // Both backgrounds use a 12dp corner radius. The second one is the same orange with alpha
        // 0x40, so the use button looks faded on rows that show a state message.
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 12)).setSolidColor(Color.parseColor("#FC9153")).build();
        Drawable drawable1 = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 12)).setSolidColor(Color.parseColor("#40FC9153")).build();

        // 99 lines serves as no practical limit when the text is expanded. Collapsed text shows a
        // single line.
        txt_explain.setMaxLines(data.isExplain() ? 99 : 1);
        // On rebind, an expanded row starts a rotation whose start and end angles are both -180,
        // so the arrow appears already turned without visible motion.
        if (data.isExplain()) {
            iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, -180));
        } else {
            iv_arrow.clearAnimation();
        }
        // The toggle updates the data flag and the views directly instead of notifying the
        // adapter. This keeps the row in place and lets the arrow animate between 0 and -180.
        holder.getView(R.id.rl_click_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isExplain()) {
                    data.setExplain(false);
                    txt_explain.setMaxLines(1);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                } else {
                    data.setExplain(true);
                    txt_explain.setMaxLines(99);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                }
                txt_explain.invalidate();
            }
        });
        // Item types -1, -2 and -3 are header rows and get a label. For example, -3 shows the
        // usable privilege card text, -1 the usable arbitration card text and -2 the unusable one.
        if (data.getItemType() == -1 || data.getItemType() == -2 || data.getItemType() == -3) {
            txt_item1.setVisibility(View.VISIBLE);
            txt_item1.setText(data.getItemType() == -3 ? "可用特权卡" : data.getItemType() == -1 ? "可用加速仲裁卡" : "不可用加速仲裁卡");
        } else {
            txt_item1.setVisibility(View.GONE);
        }
        // Types -2 and 2 are the unusable rows. They get the faded button, orange explanation
        // text, the state message in place of the instructions, and no arrow, so they cannot be
        // expanded.
        if (data.getItemType() == -2 || data.getItemType() == 2) {
            txt_use.setBackground(drawable1);
            txt_explain.setTextColor(Color.parseColor("#FC9153"));
        } else {
            txt_use.setBackground(drawable);
            txt_explain.setTextColor(Color.parseColor("#8A8A8A"));
        }
        if (data.getItemType() == -2 || data.getItemType() == 2) {
            txt_explain.setText(data.getState());
            iv_arrow.setVisibility(View.GONE);
        } else {
            txt_explain.setText(data.getInstructions());
            iv_arrow.setVisibility(View.VISIBLE);
        }
        txt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code -1 tells the listener that the apply button was tapped.
                listener.onClick(data, -1);
            }
        });
        holder.getView(R.id.txt_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty state means the card cannot be used now, so its message is shown as
                // a toast. Only an empty state reports code -2 to the listener.
                if (TextUtils.isEmpty(data.getState())) {
                    listener.onClick(data, -2);
                } else {
                    ToastUtils.showShort(data.getState());
                }
            }
        });
    }

    /**
     * Holds a single listener, and each call replaces the previous one. Rows bound before this is
     * called still read the field when tapped, so they use whatever listener is current at that
     * moment.
     */
    public void setBtnOnclickListener(MyClickListener<MyCardListEntity.ResultDTO> listener) {
        this.listener = listener;
    }
}
