/*
 * Binds each string of a list to a ColorFontTextView row and styles it from a shared
 * BaseillustrateEntity. Strings found in the entity's bold texts get the bold size and bold
 * weight. All other strings get the normal size and weight, and both cases pass the bold color to
 * the view's text styling.
 */
package com.ixdador.platform.activity.godauthentication.adapter;

import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.entity.BaseillustrateEntity;
import com.ixdador.platform.wight.ColorFontTextView;

import java.util.List;

public class BaseillustrateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private BaseillustrateEntity entity;
    public BaseillustrateAdapter(int layoutResId, @Nullable List<String> list,BaseillustrateEntity entity) {
        super(layoutResId, list);
        this.entity=entity;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ColorFontTextView txt_content=holder.getView(R.id.txt_content);
        // With no entity nothing is set, so a recycled row keeps whatever text it showed before.
        if(entity!=null){

            txt_content.setText(item);
            if(entity.getBoldTxts().contains(item)){
                // Sizes are given in millimetres (COMPLEX_UNIT_MM), not in sp or pixels.
                txt_content.setTextSize(TypedValue.COMPLEX_UNIT_MM,entity.getBoldSize());
                // The view's full text, the matching item and the bold color are passed to the
                // styling call before the weight is chosen.
                txt_content.setTextStyle(txt_content.getText().toString(),item,entity.getBoldColor()).setTextStyle("bold");
            }else {
                txt_content.setTextStyle(txt_content.getText().toString(),item,entity.getBoldColor()).setTextStyle("normal");
                txt_content.setTextSize(TypedValue.COMPLEX_UNIT_MM,entity.getTxtSize());
            }

        }


    }
}
