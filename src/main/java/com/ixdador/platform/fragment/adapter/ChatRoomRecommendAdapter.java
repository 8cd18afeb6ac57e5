/*
 * Binds a mixed recommendation list in which each AssociationReleaseBean's itemType picks the row:
 * 2 is a single killer profile card, 3 is a nested vertical list of studio entries, and 4 is a
 * special-price offer. getItemViewType handles header and footer positions first, then subtracts
 * the header count to find the item's type, and layoutId turns that view type into a layout.
 * handleData fills the row. Killer-card and offer-buy clicks go to the listeners given to
 * setOnclick and setSpecialOnclick, while studio-entry clicks start AcceptanceCodeListAc directly.
 * Every studio row shares one KillerRecommentListAdapter and one State, whose pos is set to 1.
 */
package com.ixdador.platform.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.adapter.KillerRecommentListAdapter;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.AssociationReleaseBean;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.fragment.entity.SpecialPriceEntity;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;

public class ChatRoomRecommendAdapter extends MySimpleStateRvAdapter<AssociationReleaseBean> {

    private Activity mContext;
    /**
     * Read once in the constructor from stored preferences, with a default of 1, and sent as an
     * intent extra on studio clicks. Later changes to the stored value do not reach an adapter
     * that already exists.
     */
    private final int AutoAppoint;
    private MyClickListener<KillerBean> mOnclick;
    private MyClickListener<SpecialPriceEntity.ResultDTO> mSpecialOnclick;
    /**
     * One nested adapter serves every type-3 row, and each bind of such a row replaces its list
     * and its click handler.
     */
    private KillerRecommentListAdapter recommentAdapter;
    private State studioState;
    /**
     * View types returned by getItemViewType. Content types 5, 6 and 7 are kept apart from header
     * 0 and footer 2, and they differ from the bean itemType values 2, 3 and 4 that map to them.
     */
    private int ITEM_TYPE_HEADER = 0, ITEM_TYPE_BOTTOM = 2, ITEM_TYPE_CONTENT_KILL = 5,
            ITEM_TYPE_CONTENT_WORK = 6, ITEM_TYPE_CONTENT_SPECIAL = 7;

    public ChatRoomRecommendAdapter(Activity context, int type) {
        mContext = context;
        recommentAdapter = new KillerRecommentListAdapter(context);
        studioState = new State<>();
        studioState.setPos(1);
        this.AutoAppoint = SPHelper.getDefaultInt(context, Constants.AutoAppoint, 1);
    }

    /**
     * Any view type other than 6 or 7, including the -1 that getItemViewType returns for unknown
     * item types, falls back to the killer layout.
     */
    @Override
    public int layoutId(int viewType) {
        if (viewType == ITEM_TYPE_CONTENT_KILL) {
            return R.layout.item_release_killer;
        } else if (viewType == ITEM_TYPE_CONTENT_WORK) {
            return R.layout.item_release_work;
        } else if (viewType == ITEM_TYPE_CONTENT_SPECIAL) {
            return R.layout.item_specialprice;
        } else {
            return R.layout.item_release_killer;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getContentItemCount();
        if (getHeadersCount() != 0 && position < getHeadersCount()) {
            return ITEM_TYPE_HEADER;
        }
        // Positions from headers + content count onward are footers. For example, with 1 header
        // and 5 items, positions 6 and later are footers.
        if (getFootersCount() != 0 && position >= (getHeadersCount() + itemCount)) {
            return ITEM_TYPE_BOTTOM;
        }

        // 在增加了header后, 原来的position就不适用了
        int adapterPosition = position - getHeadersCount();
        int itemType = lists.get(adapterPosition).getItemType();
        if (itemType == 2) {
            return ITEM_TYPE_CONTENT_KILL;
        } else if (itemType == 3) {
            return ITEM_TYPE_CONTENT_WORK;
        } else if (itemType == 4) {
            return ITEM_TYPE_CONTENT_SPECIAL;
        }
        // Item types other than 2, 3 or 4 end up here and then get the default killer layout.
        return -1;
    }

    /**
     * Branches on the bean's itemType rather than the view type, so the bound views must match the
     * layout chosen for the same type.
     */
    @Override
    public void handleData(MyRvViewHolder holder_p, int position, AssociationReleaseBean data, State state) {
        if (data.getItemType() == 2) {
            // A type-2 item without a KillerBean binds nothing.
            if (data.getKillerBean() != null) {
                ImageView img_teacher = (ImageView) holder_p.getView(R.id.iv_teacher);
                KillerBean item = data.getKillerBean();
                LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, (ImageView) holder_p.getView(R.id.iv_user), item.getIconUrl(), R.mipmap.bg_dlt_default, R.mipmap.bg_dlt_default);
                TextView user_level = (TextView) holder_p.getView(R.id.txt_user_level);
                TextView hero = (TextView) holder_p.getView(R.id.txt_heroName);
                TextView posname = (TextView) holder_p.getView(R.id.txt_pos);
                if (!TextUtils.isEmpty(item.getHeroes())) {
                    // Commas become spaces, so the heroes string "a,b" shows as "擅长英雄: a b".
                    hero.setText("擅长英雄: " + item.getHeroes().replace(",", " "));
                    hero.setVisibility(View.VISIBLE);
                } else {
                    hero.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getPosition())) {
                    posname.setText("擅长位置: " + item.getPosition().replace(",", " "));
                    posname.setVisibility(View.VISIBLE);
                } else {
                    posname.setVisibility(View.GONE);
                }

                holder_p.setText(R.id.txt_user_name, item.getNickName());
                holder_p.setText(R.id.txt_grade, item.getScore() + "");
                holder_p.setText(R.id.txt_take_count, item.getAcceptCount() + "人下单");
                holder_p.setText(R.id.txt_area, item.getZone());
                // The zone text and its two markers show only when the zone is non-empty, and
                // iv_order_end shows only when it is empty, so exactly one of the two states is
                // visible.
                holder_p.setViewVisibleGone(R.id.txt_area, !TextUtils.isEmpty(item.getZone()));
                holder_p.setViewVisibleGone(R.id.iv_area_end, !TextUtils.isEmpty(item.getZone()));
                holder_p.setViewVisibleGone(R.id.iv_center, !TextUtils.isEmpty(item.getZone()));
                holder_p.setViewVisibleGone(R.id.iv_order_end, TextUtils.isEmpty(item.getZone()));

                String levelName = item.getPowerLevel();
                // Only level names containing "代练" set text and colour: exactly "高级代练" is red, any
                // other match is orange. Other names clear the recycled view's text.
                if (levelName.contains("代练")) {
                    String str = levelName.replace("代练", "代练");
                    user_level.setText(str);
                    int color = Color.parseColor(str.equals("高级代练") ? "#E65050" : "#F59D2E");
                    user_level.setTextColor(color);
                } else {
                    user_level.setText("");
                }
                RelativeLayout rl_godlv = (RelativeLayout) holder_p.getView(R.id.rl_god_lv_click);
                ImageView img_godlv = (ImageView) holder_p.getView(R.id.img_god_lv);
                Util.getInstance().showGodLvImg(mContext, rl_godlv, img_godlv, item.getGradeImageUrl(), item.getUID(), item.getUserID() + "");

                // An empty level name clears the text, so a recycled row does not keep the
                // previous user's value.
                if (!TextUtils.isEmpty(item.getLevelName())) {
                    holder_p.setText(R.id.txt_level_name, "近期结算最高段位 " + item.getLevelName());
                } else {
                    holder_p.setText(R.id.txt_level_name, "");
                }

                // The trainer badge shows only when gameTrainer is 1. Its image comes from a
                // bundled resource with the disk cache turned off.
                img_teacher.setVisibility(item.getGameTrainer() == 1 ? View.VISIBLE : View.GONE);
                Glide.with(mContext).load(R.mipmap.bg_dls).dontAnimate().error(R.color.white).placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_teacher);

                // The listener field is read at click time, so a listener set after binding still
                // receives clicks from rows that are already shown.
                holder_p.getView(R.id.rl_item2).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (mOnclick != null) {
                            mOnclick.onClick(item, position);
                        }
                    }
                });

            }
        } else if (data.getItemType() == 3) {//精品工作室教练
            // The layout manager and the shared adapter are set again on every bind of a studio
            // row. Nothing happens when the studio list is null or the view has no
            // card_recyclerview.
            RecyclerView recyclerView_item = (RecyclerView) holder_p.getView(R.id.card_recyclerview);
            if (data.getStudioList() != null) {
                if (recyclerView_item != null) {
                    recyclerView_item.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    recyclerView_item.setAdapter(recommentAdapter);
                    recommentAdapter.setLists(data.getStudioList(), studioState);
                    // A tap on a studio entry opens AcceptanceCodeListAc with type 2,
                    // isKillerOrder true, the entry's user id, zone and two game ids, plus the
                    // stored AutoAppoint value.
                    recommentAdapter.setOnclick((item, position1) -> {
                        mContext.startActivity(new Intent(mContext, AcceptanceCodeListAc.class)
                                .putExtra("type", 2)
                                .putExtra("userid", item.getUserID())
                                .putExtra("isKillerOrder", true)
                                .putExtra("AutoAppoint", AutoAppoint)
                                .putExtra("zone", item.getZone())
                                .putExtra("JDGame", item.getGameID1())
                                .putExtra("gameID", item.getGameID()));
                    });
                }
            }
        } else if (data.getItemType() == 4) {

            SpecialPriceEntity.ResultDTO item = data.getSpecialEntity();
            holder_p.setText(R.id.txt_title, item.getTitle());
            TextView txt_org_price = (TextView) holder_p.getView(R.id.txt_org_price);
            TextView txt_price = (TextView) holder_p.getView(R.id.txt_price);
            TextView txt_tag = (TextView) holder_p.getView(R.id.txt_tag);
            ImageView img_icon = (ImageView) holder_p.getView(R.id.img_gameicon);
            ImageView img_tuoguan_tag = (ImageView) holder_p.getView(R.id.img_tuoguan_tag);

            txt_tag.setText(item.getTag());
            // The original price gets a "¥" prefix and a strikethrough span covering the whole
            // string, while the current price below is shown without the prefix.
            String text = "\u00A5" + PriceTextUtil.getInstance().formatPrice(item.getOriginalPrice(), 0);
            SpannableString zzString = new SpannableString(text);
            zzString.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            txt_org_price.setText(zzString);


            LoadLocalImageUtil.setUrlImg_Activity(mContext, img_icon, item.getIcon());
            txt_price.setText(PriceTextUtil.getInstance().formatPrice(item.getPrice().doubleValue(), 0));
            holder_p.getView(R.id.txt_buy).setOnClickListener(v -> {
                if (mSpecialOnclick != null) {
                    mSpecialOnclick.onClick(item, position);
                }
            });
        }
    }

    /**
     * Takes effect for rows already bound, because their click handlers read this field when
     * tapped.
     */
    public void setOnclick(MyClickListener<KillerBean> mOnclick) {
        this.mOnclick = mOnclick;
    }

    public void setSpecialOnclick(MyClickListener<SpecialPriceEntity.ResultDTO> specialOnclick) {
        mSpecialOnclick = specialOnclick;
    }

}
