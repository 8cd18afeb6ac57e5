/*
 * Binds one room entry per row: cover image, lock badge, title, owner nickname, subject icon, sex
 * icon and a member count. Row clicks go to the base adapter's itemClickListener. The count comes
 * from getStackList, which filters the entry's members on every bind.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.charroom.adapters.BaseNewRVAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewDoubleRowAdapter3 extends BaseNewRVAdapter<NewDobleRowListEntity.ResultDTO> {
    Activity activity;

    public NewDoubleRowAdapter3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bindHolder(MyRvViewHolder myRvViewHolder, final NewDobleRowListEntity.ResultDTO entity, final int i) {
        ImageView imageView=myRvViewHolder.getView(R.id.iv_user_img);
        ImageView ivLock=myRvViewHolder.getView(R.id.iv_lock);
        TextView title=myRvViewHolder.getView(R.id.txt_title);
        ImageView type=myRvViewHolder.getView(R.id.imagtype);
        TextView tvname=myRvViewHolder.getView(R.id.tv_name);
        List<String> list= getStackList(entity);
        TextView num_name=myRvViewHolder.getView(R.id.tv_name_num);
        // Shows how many unlocked seats the room has, occupied or empty, not how many users are in
        // it.
        num_name.setText(list.size()+"");


        LoadLocalImageUtil.getInstance().setAcUrlImg(activity, imageView, entity.getIconurl(), R.mipmap.bg_dlt_default, R.mipmap.bg_dlt_default);

        // Only an islock value of exactly 1 shows the lock; 0 or any other value hides it.
        ivLock.setVisibility(entity.getIslock()==1?View.VISIBLE:View.GONE);


        title.setText(entity.getTitle());
        tvname.setText(entity.getNickname());
        ImageLoaderUtil.loadImage(activity, entity.getSubjectImg(),type);

        ImageView sexImage=myRvViewHolder.getView(R.id.sex_image);
        sexImage.setVisibility(View.VISIBLE);
        // Sex 0 and 1 pick an icon and any other value hides the view; it is made visible first so
        // a recycled row that was hidden shows again.
        if(entity.getSex()==0){
            sexImage.setImageResource(R.mipmap.new_double_setic0);
        }else if(entity.getSex()==1){
            sexImage.setImageResource(R.mipmap.new_double_setic1);
        }else{
            sexImage.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and captures this row's position; clicks do
        // nothing until itemClickListener is set, and the last two arguments are always 0.
        myRvViewHolder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, i, 0, 0);
            }
        });
    }

    /**
     * Collects one string per unlocked member: the icon URL for an occupied seat or the literal
     * "空" for an empty one, with empty seats placed after occupied ones. A null or empty member
     * list gives an empty list. Example: A (unlocked, icon a.png), an unlocked seat with an empty
     * icon and user 0, and B (locked) give [a.png, 空], size 2.
     */
    private List<String> getStackList(NewDobleRowListEntity.ResultDTO entity) {

        List<String> listImei = new ArrayList<>();
        List<String> listNoEmpImei = new ArrayList<>();
        if(entity.getRoomMembers()!=null&&entity.getRoomMembers().size()>0){
            for (NewDobleRowListEntity.ResultDTO.RoomMembersDTO listBean : entity.getRoomMembers()) {
                if(listBean.getIsLock()==0) {
                    // A seat counts as empty only when both the icon is the empty string and the
                    // user id is 0; any other combination is added as an occupied seat with its
                    // icon value.
                    if ("".equals(listBean.getIconUrl()) && listBean.getUserID() == 0) {
                        listImei.add("空");
                    } else {
                        listNoEmpImei.add(listBean.getIconUrl());
                    }
                }
            }
            listNoEmpImei.addAll(listImei);
        }

        return listNoEmpImei;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_new_db_row3;
    }
}
