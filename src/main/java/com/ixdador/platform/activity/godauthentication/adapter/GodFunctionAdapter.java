/*
 * Shows each privilege of a god grade as an icon and a name, loading the icon through the hosting
 * fragment. Row taps go to one optional listener. The listener is read at tap time, so setting it
 * after rows are bound still takes effect.
 */
package com.ixdador.platform.activity.godauthentication.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGrade;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import java.util.List;

public class GodFunctionAdapter extends BaseQuickAdapter<UserGodGrade.Result1DTO.PrivilegeListDTO, BaseViewHolder> {
    private Fragment fragment;

    /**
     * Callback for row taps; this adapter passes false as the flag on every tap.
     */
    public interface OnClickLinstener{
        void onClick(UserGodGrade.Result1DTO.PrivilegeListDTO data, boolean type);
    }

    private OnClickLinstener onClickLinstener;

    public GodFunctionAdapter(Fragment context, int layoutResId, @Nullable List<UserGodGrade.Result1DTO.PrivilegeListDTO> data) {
        super(layoutResId, data);
        fragment=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGodGrade.Result1DTO.PrivilegeListDTO data) {
        TextView txt_function=helper.getView(R.id.txt_function);
        ImageView img_function=helper.getView(R.id.img_function);
        txt_function.setText(data.getName());
        LoadLocalImageUtil.setUrlImg_Fragment(fragment,img_function,data.getImagesUrl());
        // Status 1 gives opaque white text. Any other status gives white with alpha 0x50 (about
        // 31% opacity), so those rows look dimmed.
        txt_function.setTextColor(Color.parseColor(data.getStatus() == 1? "#FFFFFF" : "#50FFFFFF"));
        // A new click listener is set on every bind, which replaces the one left by the view's
        // previous item.
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickLinstener!=null){
                    // The data captured here is the item bound to this row, not whatever sits at
                    // the position later.
                    onClickLinstener.onClick(data,false);
                }
            }
        });


    }

    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }
}
