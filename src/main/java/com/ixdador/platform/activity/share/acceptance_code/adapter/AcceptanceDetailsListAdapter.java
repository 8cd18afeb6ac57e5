/*
 * Binds top-level acceptance comments, and each row nests a vertical list of its replies that
 * AcceptanceDetailsList2Adapter renders. Comment text may end with an image link, which is split
 * off and shown as a picture beside a separate text view. Every tap and long press, including
 * those inside the nested list, reaches the inherited itemClickListener as (view, index, parent
 * position, type), so one listener handles the whole thread. Callers should set arUserid before
 * rows are bound, and should remove items through itemRemoved so that the positions held by the
 * listeners stay current.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.adapters.BaseNewRVAdapter;
import com.ixdador.charroom.interfaces.IRcCurrencyClickListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.PlAcceptanceModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Objects;

public class AcceptanceDetailsListAdapter extends BaseNewRVAdapter<PlAcceptanceModel.ResultDTO> {

    private final Activity mContext;
    /**
     * Handed to each nested reply adapter when a row is bound.
     */
    private String arUserid = "";

    public AcceptanceDetailsListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_details;
    }

    /**
     * A full refresh rebinds every row, so the position captured by each row's listeners matches
     * the list again after the shift.
     */
    public void itemRemoved(int index) {
        getLists().remove(index);
        notifyDataSetChanged();
    }


    @Override
    public void bindHolder(MyRvViewHolder holder, PlAcceptanceModel.ResultDTO data, int position) {
        ImageView headimage = holder.getView(R.id.headimage);
        ImageLoader.getInstance().displayImage(data.getIconUrl(), headimage, Util.imageOptions(R.mipmap.app_icon));
        ImageView xziamge = holder.getView(R.id.xziamge);
        if (TextUtils.isEmpty(data.getMedalIconUrl())) {
            xziamge.setVisibility(View.GONE);
        } else {
            xziamge.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(mContext, data.getMedalIconUrl(), xziamge);

        }

        TextView name2 = holder.getView(R.id.name2);
        if (TextUtils.isEmpty(data.getLabel())) {
            name2.setVisibility(View.GONE);
        } else {
            name2.setVisibility(View.VISIBLE);
            name2.setText("" + data.getLabel());
        }
        TextView name3 = holder.getView(R.id.name3);
        ImageView iamgegift = holder.getView(R.id.giftiamge);
        TextView name_cp3 = holder.getView(R.id.name_cp3);

        String content = data.getContent();
        String imageUrls = "";
        // Content may carry an appended image link after the "~|" separator
        if (content.contains("~|https:")) {
            imageUrls = content.substring(content.indexOf("~|https:") + 2, content.length());
            content = content.substring(0, content.indexOf("~|https:"));
            // INVISIBLE rather than GONE keeps the plain text view's space while the
            // text-with-image pair is shown.
            name3.setVisibility(View.INVISIBLE);
            name_cp3.setVisibility(View.VISIBLE);
            iamgegift.setVisibility(View.VISIBLE);
            name_cp3.setText("" + content);


            ImageLoaderUtil.loadImage(mContext, imageUrls, iamgegift);


        } else {
            // This branch restores the plain layout, so a recycled row that showed an image does
            // not keep it.
            name3.setVisibility(View.VISIBLE);
            name_cp3.setVisibility(View.GONE);
            iamgegift.setVisibility(View.GONE);
            name3.setText("" + data.getContent());
        }

        TextView name = holder.getView(R.id.name);//用户昵称
        name.setText("" + data.getNickName());

        TextView time_text = holder.getView(R.id.time_text);
        TextView time_text3 = holder.getView(R.id.time_text3);

        // The more-replies link shows only while fewer replies are loaded than the total count;
        // with 3 of 5 loaded it shows, and with 5 of 5 it hides.
        if (data.getChilds().getList().size() >= data.getChilds().getRecordCount()) {
            time_text3.setVisibility(View.GONE);
        } else {
            time_text3.setVisibility(View.VISIBLE);
        }
        RecyclerView rv_view = holder.getView(R.id.rv_view);
        // A new nested adapter is made on every bind and gets the arUserid value current at that
        // moment, so a later setArUserid reaches only rows bound after it.
        AcceptanceDetailsList2Adapter adapter = new AcceptanceDetailsList2Adapter(mContext, arUserid);
        rv_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_view.setHasFixedSize(true);
        rv_view.setAdapter(adapter);
        adapter.setLists(data.getChilds().getList());
        // Nested events keep their own reply index and type code (0, 1, 5, 8 or 10), but the
        // second index is replaced by this comment's position, so the listener knows which thread
        // the reply belongs to.
        adapter.setItemClickListener(new IRcCurrencyClickListener() {
            @Override
            public void onItemClick(View view, int pos, int pos2, int type) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, pos, position, type);
                }
            }
        });

        time_text.setText(TimeUtil.newchartimer(data.getCreateDate()));
        TextView time_text2 = holder.getView(R.id.time_text2);

        // Both ids are compared as strings, and the reply button is hidden on the user's own
        // comment.
        if (Objects.requireNonNull(data.getUserId() + "").equals(Util.getUserId() + "")) {
            time_text2.setVisibility(View.GONE);
        } else {
            time_text2.setVisibility(View.VISIBLE);

        }


        time_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Top-level codes are 2 for reply, 3 for like, 4 for more replies, 6 for a
                    // long press on the content, 7 for the avatar and 9 for the medal; both
                    // indices carry this row's position.
                    itemClickListener.onItemClick(v, position, position, 2);
                }
            }
        });
        holder.getView(R.id.gd_iamge).setOnClickListener(new View.OnClickListener() { //点赞
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 3);
                }
            }
        });
        time_text3.setOnClickListener(new View.OnClickListener() { //更多回复
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 4);
                }
            }
        });

        // The same code 6 is used for the plain text, the text beside an image and the image, so a
        // long press on the content is reported the same way in either layout.
        name3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 6);
                }
                return true;
            }
        });
        name_cp3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 6);
                }
                return true;
            }
        });

        iamgegift.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 6);
                }
                return true;
            }
        });
        headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 7);
                }
            }
        });
        xziamge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, position, 9);
                }
            }
        });

    }

    /**
     * Does not change nested adapters that already exist; it takes effect at their next bind.
     */
    public void setArUserid(String arUserid) {
        this.arUserid = arUserid;
    }
}
