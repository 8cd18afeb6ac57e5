/*
 * Binds one game tile in a grid (icon, label, trusteeship badge and edit button) and turns taps
 * into operation codes for a listener. The edit flag is fixed when the adapter is built, so
 * switching modes needs a new adapter instance. In edit mode, the button sends delete for a game
 * that is already a fast game and add for one that is not. Outside edit mode, a tap on the tile
 * sends jump.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class AzChildGameModeAdapter extends MySimpleStateRvAdapter<UseGamesEntity>{
    /**
     * Operation codes passed as the second argument of MyClickListener.onClick.
     */
    private final int OPERATE_TYPE_DELETE = 1;
    private final int OPERATE_TYPE_ADD = 2;
    private final int OPERATE_TYPE_JUMP = 3;

    MyClickListener<UseGamesEntity> clickListener;
    /**
     * Read at each bind and never changed after construction, so only a new adapter instance can
     * switch the mode.
     */
    private boolean edit;
    private Activity activity;
    public AzChildGameModeAdapter(Activity activity,boolean edit) {
        this.edit = edit;
        this.activity = activity;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UseGamesEntity data, State state) {
        ImageView img = holder.getView(R.id.img);
        ImageView img_edit = holder.getView(R.id.img_edit);
        TextView txt = holder.getView(R.id.txt);
        LinearLayout ll_edit = holder.getView(R.id.ll_edit);
        RelativeLayout rl_istrusteeship= holder.getView(R.id.rl_istrusteeship);
        //是否托管
        if (data.getIsTrusteeship() == 1){
            rl_istrusteeship.setVisibility(View.VISIBLE);
        }else {
            rl_istrusteeship.setVisibility(View.GONE);
        }
        // icon_merchan_6 is shown for a game that is already a fast game, where a tap asks to
        // delete it. icon_merchan_7 is shown otherwise, where a tap asks to add it.
        img_edit.setImageResource(data.isFastGame() ? R.mipmap.icon_merchan_6 : R.mipmap.icon_merchan_7);
        LoadLocalImageUtil.setUrlImg_Activity(activity,img,data.getIcon());
        // Training type 3 gets the "陪·" prefix, e.g. "陪·X" for game type "X". Any other type shows
        // the name alone.
        txt.setText(data.getTrainingType() == 3 ? "陪·"+data.getGametype() : data.getGametype());

        ll_edit.setVisibility(edit ? View.VISIBLE : View.GONE);
        ll_edit.setOnClickListener(v -> {
            if (clickListener != null) {
                // Fast games send OPERATE_TYPE_DELETE (1), others OPERATE_TYPE_ADD (2).
                clickListener.onClick(data, data.isFastGame() ? OPERATE_TYPE_DELETE : OPERATE_TYPE_ADD);
            }
        });

        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile tap is ignored in edit mode, so only the edit button reports anything
                // while editing.
                if (!edit && clickListener != null) {
                    clickListener.onClick(data,OPERATE_TYPE_JUMP);
                }
            }
        });

    }

    public void setClickListener(MyClickListener<UseGamesEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_az_child_game_mode;
    }
}
