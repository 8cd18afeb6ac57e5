/*
 * Binds the list of order requirement options (OrderRequireEntity.Result1DTO), which the user can
 * check in any combination. Some rows are hidden based on their title and on the
 * ReleaseIntentEntity given through setIntentEntity. A row is checked when the State's
 * getPostionS() contains its position. One listener gets two kinds of events: a real row position
 * for the check area, and -1 or -2 for the question icon. The listener must tell these apart.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Objects;

public class RequireListAdapter extends MySimpleStateRvAdapter<OrderRequireEntity.Result1DTO> {

    private MyClickListener<OrderRequireEntity.Result1DTO> mOnClick;

    /**
     * When null, the "指定地图" row is never hidden.
     */
    private ReleaseIntentEntity intentEntity;

    /**
     * The context argument is not stored.
     */
    public RequireListAdapter(Context context) {

    }

    public RequireListAdapter setIntentEntity(ReleaseIntentEntity intentEntity) {
        this.intentEntity = intentEntity;
        return this;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderRequireEntity.Result1DTO data, State state) {
        RelativeLayout item = holder.getView(R.id.item);
        // The title must be non-null here. A hidden row returns before any other view is touched.
        if (data.getTitle().equals("指定英雄")) {
            item.setVisibility(View.GONE);
            return;
        } else if (Objects.equals(data.getTitle(), "指定地图")) {
            // Hides the "指定地图" row only when the game ID is 394 and getWzNumValue() equals "50W".
            if (intentEntity != null && intentEntity.getGameID() == 394 && Objects.equals(intentEntity.getWzNumValue(), "50W")) {
                item.setVisibility(View.GONE);
                return;
            }
        }
        // Visibility is reset on every shown row, because a recycled view may have been hidden by
        // an earlier bind.
        item.setVisibility(View.VISIBLE);
        TextView txtContent = holder.getView(R.id.txt_content);
        TextView txtAddPrice = holder.getView(R.id.txt_add_price);
        TextView endVal = holder.getView(R.id.txt_end_value);
        ImageView imageView = holder.getView(R.id.iv_check);
        LinearLayout llQuesion = holder.getView(R.id.ll_quesion);
        txtContent.setText(data.getTitle());
        // The State must be non-null here. Several positions can be checked at once.
        if (state.getPostionS().contains(position)) {
            imageView.setImageResource(R.mipmap.icon_check_img);
        } else {
            imageView.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        // The label shows when either the extra price or the extra hours is nonzero, and the price
        // wins. Example: price 10 and hours 2 give "(加价10%)". Price 0 and hours 2 give "加2小时".
        if (data.getAddPrice().intValue() == 0 && data.getAddHour().intValue() == 0) {
            txtAddPrice.setVisibility(View.GONE);
        } else {
            txtAddPrice.setVisibility(View.VISIBLE);
            txtAddPrice.setText(data.getAddPrice().intValue() != 0 ? "(加价" + data.getAddPrice() + "%)" : "加" + data.getAddHour() + "小时");
        }


        // The value field appears only for the titles that need a further choice.
        if (data.getTitle().equals("指定英雄") || data.getTitle().equals("号主位置") || data.getTitle().equals("指定位置") || data.getTitle().equals("指定地图")) {
            endVal.setVisibility(View.VISIBLE);
        } else {
            endVal.setVisibility(View.GONE);
        }
        // The question icon appears for "包补分", for "指定英雄", and for any title containing "哈夫币".
        if (data.getTitle().equals("包补分") || data.getTitle().equals("指定英雄") || data.getTitle().contains("哈夫币")) {
            llQuesion.setVisibility(View.VISIBLE);
        } else {
            llQuesion.setVisibility(View.GONE);
        }
        // The handler is attached even when the icon is hidden. It sends -2 for "哈夫币" rows and -1
        // for the rest, never a row position.
        llQuesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onClick(data, data.getTitle().contains("哈夫币") ? -2 : -1);
                }
            }
        });

        // The value must be non-null. When it is empty, the text is cleared and a hint is picked
        // by title, with "请选择指定位置" for any title not matched earlier.
        if (!data.getValue().isEmpty()) {
            endVal.setText(data.getValue());
        } else {
            endVal.setText("");
            endVal.setHint(data.getTitle().contains("指定英雄") ? "请选择指定英雄" : data.getTitle().contains("号主位置") ? "请选择号主位置" : data.getTitle().equals("指定地图") ? "请选择指定地图" : "请选择指定位置");
        }
        // Tapping the check area reports the row's real position, which the listener uses to
        // toggle that option.
        holder.getView(R.id.ll_check_click).setOnClickListener(v -> {
            if (mOnClick != null) mOnClick.onClick(data, position);
        });
    }

    public void setOnClick(MyClickListener<OrderRequireEntity.Result1DTO> onClick) {
        mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_require;
    }
}
