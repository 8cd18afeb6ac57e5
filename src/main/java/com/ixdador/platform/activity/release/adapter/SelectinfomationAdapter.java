/*
 * Binds ItemTypeEntity form rows into item_select_infomation. Each row has an optional top title,
 * a header marked (选填) when the field is optional, and either a single-select text field or a
 * wrapped row of option chips. Center types 1 and 3 use the text field; any other type rebuilds
 * chips, as area chips for item type 555, two-slot chips for 3838 and plain text chips otherwise.
 * Every tap reports to the one OnRvItemClickListener set through addItemClickListener. Chip styles
 * come from the entity's current values at bind time, so a change appears only after a rebind.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.DefaultAreaModel;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.LineWrapLayout;
import com.noober.background.drawable.DrawableCreator;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectinfomationAdapter extends MySimpleStateRvAdapter<ItemTypeEntity> {
    private Context mContext;
    public InfomationChildAdapter childAdapter;
    /**
     * Public and null until addItemClickListener runs; every handler checks it before calling.
     */
    public OnRvItemClickListener<ItemTypeEntity> itemClickListener;


    public SelectinfomationAdapter(Context context) {
        this.mContext = context;
        childAdapter = new InfomationChildAdapter(context);
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ItemTypeEntity entity, State state) {

        TextView tv_head = holder.getView(R.id.tv_head);
        TextView txt_top_title = holder.getView(R.id.txt_top_title);
        TextView txt_top_title_hint = holder.getView(R.id.txt_top_title_hint);
        ImageView iv_end = holder.getView(R.id.iv_end);
        EditText et_content = holder.getView(R.id.et_content);
        TextView txt_click = holder.getView(R.id.txt_click);
        RelativeLayout rl_type1 = holder.getView(R.id.rl_type1);
        RelativeLayout item = holder.getView(R.id.item);
        LinearLayout rl_type2 = holder.getView(R.id.rl_type2);
        LineWrapLayout linewraplayout = holder.getView(R.id.linewraplayout);

        //顶部的标题
        txt_top_title.setVisibility(TextUtils.isEmpty(entity.getTopTitle()) ? View.GONE : View.VISIBLE);
        txt_top_title.setText(entity.getTopTitle());

        tv_head.setText(entity.getHeadStr());
        // Optional rows append (选填), and Util.setTextColor then colours that suffix #AEB1B5.
        if (entity.isOptional()) {
            tv_head.setText(entity.getHeadStr() + "(选填)");
            Util.setTextColor(tv_head, "(选填)", "#AEB1B5");
        } else {
            tv_head.setText(entity.getHeadStr());
        }
        // The hint under the top title shows only for item type 3838, the same type that gets
        // two-slot chips.
        txt_top_title_hint.setVisibility(entity.getItemType() == 3838 ? View.VISIBLE : View.GONE);

        // Hidden only when the header equals ""; a null header keeps the view visible.
        tv_head.setVisibility(Objects.equals("", entity.getHeadStr()) ? View.GONE : View.VISIBLE);
        //判断当前布局是单选(类型为1表示单选布局、3表示单选布局、其它类型为多选布局)
        boolean isSingleSelect = entity.getCenterType() == 1 || entity.getCenterType() == 3;
        if (isSingleSelect) {
            rl_type1.setVisibility(View.VISIBLE);
            rl_type2.setVisibility(View.GONE);
            // The hint becomes 请输入 when the edit hint contains that text and 请选择 otherwise; a null
            // edit hint would throw here.
            et_content.setHint(entity.getEdithint().contains("请输入") ? "请输入" : "请选择");
            if (entity.getItemType() == 4040) {
                // For example, value "30" shows 铭文30级, and an empty value shows nothing rather
                // than 铭文级.
                et_content.setText(TextUtils.isEmpty(entity.getValue()) ? "" : ("铭文" + entity.getValue() + "级"));
            } else if (entity.getItemType() == 3939) {
                et_content.setText(TextUtils.isEmpty(entity.getValue()) ? "" : ("英雄" + entity.getValue() + "个"));
            } else {
                et_content.setText(entity.getValue());
            }
        } else {
            addMultiTypeView(linewraplayout, entity);
            rl_type2.setVisibility(View.VISIBLE);
            rl_type1.setVisibility(View.GONE);
        }
        // A clickable row cannot be focused, so it cannot be typed into; instead txt_click is
        // shown to take the tap.
        et_content.setFocusable(!entity.isAllowclick());  //设置是否可以编辑输入
        txt_click.setVisibility((isSingleSelect && entity.isAllowclick()) ? View.VISIBLE : View.GONE); //单选布局且可点击时显示
        et_content.setVisibility(isSingleSelect ? View.VISIBLE : View.GONE);  //单选布局时显示
        // End type -1 hides the end icon. Type 4 shows a check toggle that follows isCheckEnd, and
        // any other type shows a grey arrow.
        iv_end.setVisibility(entity.getEndtype() != -1 ? View.VISIBLE : View.GONE);
        iv_end.setImageResource(entity.getEndtype() == 4 ? (entity.isCheckEnd() ? R.mipmap.bounty_check : R.mipmap.bounty_uncheck) :
                R.mipmap.icon_arrow_gray);

        if (isSingleSelect && entity.isAllowclick()) {
            txt_click.setOnClickListener(v -> {
                // Item type 5 adds a Fastclick gate, and the tap returns early when isFastClick is
                // false.
                if (entity.getItemType() == 5) {
                    if (!Fastclick.isFastClick()) return;
                }
                // Allowclick is checked again at tap time, so a value changed on the entity after
                // binding still blocks the tap.
                if (entity.isAllowclick()) {//是否可以点击
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, entity);//单选点击事件
                    }
                }
            });
        }
        //cell点击事件
        item.setOnClickListener(v -> {
            if (entity.getEndtype() == 4) { //点赏金
                if (entity.isAllowclick()) {//是否可以点击
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, entity);//单选点击事件
                    }
                }
            }
        });
    }

    private void addMultiTypeView(LineWrapLayout ll, ItemTypeEntity entity) {
        // Clears chips left from an earlier bind so that options are not duplicated.
        if (ll != null) ll.removeAllViews();
        // Item type 555 builds chips from the default area models; other types use the content
        // list, with 3838 getting two-slot chips.
        if (entity.getItemType() == 555) {
            if (entity.getDefaultAreaModels().size() > 0) {
                for (DefaultAreaModel it : entity.getDefaultAreaModels()) {
                    ll.addView(setWzAreaItemView(it, entity));
                }
            }
        } else {
            if (entity.getItemType() == 3838) {
                if (entity.getContentList().size() > 0) {
                    for (int i = 0; i < entity.getContentList().size(); i++) {
                        // The index i picks the slot: 0 reads value1 and shows 铭文, and any other
                        // index reads value2 and shows 英雄.
                        ll.addView(setWzRolesItemView(entity.getContentList().get(i), entity, i));
                    }
                }
            } else {
                if (entity.getContentList().size() > 0) {
                    for (int i = 0; i < entity.getContentList().size(); i++) {
                        ll.addView(setItemView(entity.getContentList().get(i), i, entity));
                    }
                }
            }
        }

    }

    private View setWzAreaItemView(DefaultAreaModel areaModel, ItemTypeEntity entity) {
        View itemView = View.inflate(mContext, R.layout.item_infomation_child_list_wz_area, null);
        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
        TextView txt_content = itemView.findViewById(R.id.txt_content);
        txt_content.setText(areaModel.getName());
        //判断是否选中
        boolean isCheck = entity.getValue().equals(areaModel.getName());
        checkWzAreaItemTypes(mContext, isCheck, iv_tag, txt_content);

        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Only when the Fastclick check returns true are the name and server ID written,
                // and the listener is then called with a fixed position of 1.
                if (Fastclick.isFastClick()) {
                    entity.setValue(areaModel.getName());
                    entity.setZoneServerID(areaModel.getServerID());
                    itemClickListener.onItemClick(1, entity);//多选点击监听
                }
            }
        });
        return itemView;
    }

    private View setWzRolesItemView(String contentStr, ItemTypeEntity entity, int index) {
        View itemView = View.inflate(mContext, R.layout.item_infomation_child_list_wz_roles, null);
        ImageView img_arrow = itemView.findViewById(R.id.img_arrow);
        LinearLayout ll_click = itemView.findViewById(R.id.item);
        TextView txt_content = itemView.findViewById(R.id.txt_content);

        checkWzRoleItemType(mContext, contentStr, img_arrow, txt_content, ll_click, entity, index);

        // Reports the slot index, not the row position; the adapter changes no values here.
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, entity);//多选点击监听
            }
        });
        return itemView;
    }

    private View setItemView(String txtnameStr, int index, ItemTypeEntity entity) {
        View itemView = View.inflate(mContext, R.layout.item_infomation_child_list, null);
        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
        TextView txt_content = itemView.findViewById(R.id.txt_content);
        txt_content.setText(txtnameStr);
        //多选时看选中列表，单选时看当前值
        boolean isCheck = entity.isMultipleChoice() ? entity.getListValue().contains(txtnameStr) : entity.getValue().equals(txtnameStr);
        checkTypes(mContext, isCheck, iv_tag, txt_content);

        // Reports the chip index without changing the entity, so the listener must update the
        // selection.
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, entity);//多选点击监听
            }
        });
        return itemView;

    }

    /**
     * A selected chip gets a blue stroke, blue text and a visible tag. An unselected chip's stroke
     * matches its fill, and its tag is INVISIBLE so the space is kept.
     */
    private void checkTypes(Context context, boolean isCheck, ImageView iv, TextView txt) {
        int color_f2 = ContextCompat.getColor(context, R.color.color_f2);
        int color_8a8a = ContextCompat.getColor(context, R.color.color_8a8a);
        int text_color_new_blue = ContextCompat.getColor(context, R.color.text_color_new_blue);
        float px4 = Util.floatDip2px(context, 4);
        //圆角背景
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(px4).setStrokeColor(isCheck ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
        //文字
        txt.setTextColor(isCheck ? text_color_new_blue : color_8a8a);
        txt.setBackground(drawable);
    }

    // 区服选项的选中样式
    private void checkWzAreaItemTypes(Context context, boolean isCheck, ImageView iv, TextView txt) {
        //圆角背景
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.mm2px(context, 20)).setStrokeColor(isCheck ? 0xff5190ff : 0xffe5eaf0).setStrokeWidth(AutoSizeUtils.mm2px(context, 3)).build();
        // Area chips use AutoSize mm2px sizes and a stroke whose colour shows selection. The tag
        // is INVISIBLE rather than GONE, so chip width does not change.
        iv.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
        txt.setBackground(drawable);
    }

    // 铭文、英雄选项的样式
    private void checkWzRoleItemType(Context context, String title, ImageView iv, TextView txt, LinearLayout ll, ItemTypeEntity entity, int index) {
        // Slot 0 reads value1 and other slots read value2. For example, value1 "10" shows 铭文10级
        // with the arrow visible, while an empty value shows the title and hides the arrow.
        boolean isSelect;
        String selectName;
        if (index == 0) {
            isSelect = !TextUtils.isEmpty(entity.getValue1());
            selectName = "铭文" + entity.getValue1() + "级";
        } else {
            isSelect = !TextUtils.isEmpty(entity.getValue2());
            selectName = "英雄" + entity.getValue2() + "个";
        }

        //圆角背景
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.mm2px(context, 20)).setSolidColor(isSelect ? 0xfffbfdff : 0xffffffff).setStrokeColor(0xffe5eaf0).setStrokeWidth(AutoSizeUtils.mm2px(context, 2)).build();
        // The stroke is the same in both states; only the fill changes slightly when a value is
        // chosen.
        ll.setBackground(drawable);
        iv.setVisibility(isSelect ? View.VISIBLE : View.GONE);

        //文字
        String showStr = isSelect ? selectName : title;
        txt.setText(showStr);
        // Selected text is drawn dark and the title placeholder grey.
        txt.setTextColor(isSelect ? 0xff222222 : 0xff8A8A8A);
    }


    /**
     * Replaces any earlier listener.
     */
    public void addItemClickListener(OnRvItemClickListener<ItemTypeEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_select_infomation;
    }
}
