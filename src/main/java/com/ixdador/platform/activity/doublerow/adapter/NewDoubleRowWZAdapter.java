/*
 * Binds one published entry per row: avatar, display name, minutes since posting, title text and
 * sex icon. The entry's sort value switches between two sets of action views. Taps on three of the
 * views go to the listener given through setItemClick, each with its own code so one listener can
 * tell them apart.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdador.charroom.adapters.BaseNewRVAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowWzListModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewDoubleRowWZAdapter extends BaseNewRVAdapter<DoubleRowWzListModel.ResultDTO.TableDTO> {
    Fragment activity;

    public NewDoubleRowWZAdapter(Fragment activity) {
        this.activity = activity;
    }

    @Override
    public void bindHolder(MyRvViewHolder myRvViewHolder, final DoubleRowWzListModel.ResultDTO.TableDTO entity, final int i) {
        CircleImageView imageView=(CircleImageView)myRvViewHolder.getView(R.id.iv_user_img);
        ImageLoader.getInstance().displayImage(entity.getIconUrl(), imageView,  Util.imageOptions(R.mipmap.app_icon));

        TextView title=myRvViewHolder.getView(R.id.txt_title);
        // Entries without a nickname show the fixed prefix "新手" followed by the uid.
        title.setText(TextUtils.isEmpty(entity.getNickname())?"新手"+entity.getUid():entity.getNickname());
        TextView time_text=myRvViewHolder.getView(R.id.time_text);
        // Shows the minute count followed by a fixed suffix; the text is set only at bind time and
        // is not updated while the row stays on screen.
        time_text.setText(entity.getMinutesDifference()+"分钟前 发布");
        TextView cr_text=myRvViewHolder.getView(R.id.cr_text);
        cr_text.setText(""+entity.getTitle());
        ImageView sexImage=myRvViewHolder.getView(R.id.sex_image);

        ImageView ic_user_visit_more=myRvViewHolder.getView(R.id.ic_user_visit_more);

        TextView txt_title2=myRvViewHolder.getView(R.id.txt_title2);
        TextView txt_title3=myRvViewHolder.getView(R.id.txt_title3);
        View jyo_view=myRvViewHolder.getView(R.id.jyo_view);

        // Made visible before the sex check so a recycled row hidden for an unknown sex shows the
        // icon again; sex 0 and 1 pick an icon and anything else hides it.
        sexImage.setVisibility(View.VISIBLE);
        if(entity.getSex()==0){
            sexImage.setImageResource(R.mipmap.new_double_setic0);
        }else if(entity.getSex()==1){
            sexImage.setImageResource(R.mipmap.new_double_setic1);
        }else{
            sexImage.setVisibility(View.GONE);
        }

        // Sort 0 shows the visit-more icon, jyo_view and txt_title2 and hides txt_title3; any
        // other sort does the opposite. Both branches set all four views so recycled rows never
        // keep a stale state.
        if(entity.getSort()==0){
            ic_user_visit_more.setVisibility(View.VISIBLE);
            jyo_view.setVisibility(View.VISIBLE);
            txt_title2.setVisibility(View.VISIBLE);
            txt_title3.setVisibility(View.GONE);
        }else{
            ic_user_visit_more.setVisibility(View.GONE);
            jyo_view.setVisibility(View.GONE);
            txt_title2.setVisibility(View.GONE);
            txt_title3.setVisibility(View.VISIBLE);
        }

        // Codes are 0 for txt_title3, 1 for the visit-more icon and 2 for the avatar.
        // clickListener is used without a null check, so setItemClick must be called before any of
        // these views can be tapped.
        txt_title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(entity, 0);
            }
        });
        ic_user_visit_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(entity, 1);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(entity, 2);
            }
        });

    }


    MyClickListener<DoubleRowWzListModel.ResultDTO.TableDTO> clickListener;
    public void setItemClick(MyClickListener<DoubleRowWzListModel.ResultDTO.TableDTO> mclick) {
        clickListener=mclick;
    }



    @Override
    public int layoutId(int viewType) {
        return R.layout.item_new_db_row_wz;
    }
}
