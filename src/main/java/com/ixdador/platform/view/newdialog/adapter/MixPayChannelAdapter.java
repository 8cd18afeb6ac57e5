/*
 * Shows payment channels with an icon and a check mark; the selected row is State's position, so
 * after each redraw only the row at that position is marked blue. Tapping a row stores its
 * position in State, writes the channel code straight into the presenter's payType field, then
 * redraws the list. A row whose heading equals the one literal checked here maps to "alipay" and
 * its icon, while any other heading maps to "wxpay".
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.newdialog.entity.MixPayChannelModel;
import com.ixdador.platform.view.newdialog.presenters.MixPayForPresenters;

import java.util.Objects;

/**
 * @desc  支付通道 选择adapter
 */
public class MixPayChannelAdapter extends MySimpleStateRvAdapter<MixPayChannelModel> {
    MixPayForPresenters payForPresenters;

    public MixPayChannelAdapter(MixPayForPresenters payForPresenters) {
        this.payForPresenters = payForPresenters;

    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, MixPayChannelModel itemData, State state) {
        ImageView imagView = holder.getView(R.id.imgview);//图标
        ImageView img_check = holder.getView(R.id.img_check);//选中勾
        TextView txt_hint = holder.getView(R.id.txt_hint);//提示语

        // The heading must be non-null, since equals is called on it directly below.
        String head = itemData.getHead();//文字说明

        //设置 图标
        imagView.setImageResource(
                head.equals("支付宝")?R.mipmap.icon_pay_zfb:R.mipmap.icon_pay_wx
        );
        //设置文字
        holder.setText(R.id.txtview, head);

        //设置提示语
        txt_hint.setVisibility(TextUtils.isEmpty(itemData.getHint())? View.GONE:View.VISIBLE);
        txt_hint.setText(itemData.getHint());
        //设置勾 选中未选中
        img_check.setImageResource(
                state.getPos() == pos?R.mipmap.icon_gou_blue:R.mipmap.icon_gou_gray
        );

        // The divider shows only on the first row.
        holder.setViewVisibleGone(R.id.line, pos==0);

        //点击事件
        holder.getView(R.id.ll_click_check).setOnClickListener(
                v->  {
                    state.setPos(pos);
                    //记录所选支付方式
                    payForPresenters.payType = Objects.equals("支付宝", head)?"alipay":"wxpay";
                    notifyDataSetChanged();
                }
        );

    }

    @Override
    public int layoutId(int pos) {
        return R.layout.item_mix_pay_channel;
    }

}
