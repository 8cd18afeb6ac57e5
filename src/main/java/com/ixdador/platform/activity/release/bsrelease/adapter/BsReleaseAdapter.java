/*
 * Binds a list of form-row entities into a RecyclerView, choosing a layout per row from the
 * entity's item type and pushing user edits back into the entities. getItemViewType and handleData
 * both shift the entity type by 2 so it cannot clash with the header (0) and footer (2) view
 * types. Text watchers copy typed text into the entity, and the listener set through setItemClick
 * is told about clicks and edits along with a type code. Account rows embed a second adapter,
 * BsItemRcyAdapter, whose edits are passed up to the same listener as the parent entity.
 */
package com.ixdador.platform.activity.release.bsrelease.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.bsrelease.entity.BsListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BsReleaseAdapter extends MySimpleStateRvAdapter<BsListEntity> {

    /**
     * View types for header and footer rows; content rows use the entity type plus 2, so entity
     * types 1 to 7 map to the constants 3 to 9 below.
     */
    private int ITEM_TYPE_HEADER=0;
    private int ITEM_TYPE_CONTENT=1;
    private int ITEM_TYPE_BOTTOM=2;

    private final int ITEM_TYPE_TITLE=3; //只有标题
    private final int ITEM_TYPE_EDITXT=4; //只有输入框
    private final int ITEM_TYPE_EDI_AND_TITLE=5; //输入框和标题
    private final int ITEM_TYPE_CHECK_BOX=6; //选择
    private final int ITEM_TYPE_ACCOUNT=7; //账号样式
    private final int ITEM_TYPE_AREA = 8; //区服
    private final int ITEM_TYPE_REQUIRE = 9; //求购
    //点击事件类型
    private final int CLICK_TYPE_SERVER=1;//区服或者其他样式点击
    private final int CLICK_TYPE_CHECKBOX=2;//点击改变checkbox

    //输入事件
    private final int CHANGE_TYPE_ORDER_PRICE=3;//订单价格
    private final int CHANGE_TYPE_ITEM_VALUE=4;//其他输入项

    //个人或对公   0 个人  1对公
    private final int CHECKBOX_QR_CODE=0;
    private final int CHECKBOX_ACCOUNT=1;

    private Context mContext;
    /**
     * Created once in the constructor.
     */
    private LinearLayoutManager linearLayoutManager;       //垂直

    public BsReleaseAdapter(Context context) {
        mContext=context;
        linearLayoutManager= new LinearLayoutManager(MyApplication.getContext(), OrientationHelper.VERTICAL, false);
    }

    /**
     * Positions below the header count map to the header type, and positions past the headers plus
     * content count map to the footer type. Any other position looks up the entity at that
     * position in lists; for example, an entity type of 2 returns 4, the plain input type.
     */
    @Override
    public int getItemViewType(int position) {
        int contentItemCount=getContentItemCount();//实际的数据size

        if (getHeadersCount() != 0 && position < getHeadersCount()) {
            return ITEM_TYPE_HEADER;
        } else if (getFootersCount() != 0 && position >= getHeadersCount()+contentItemCount) {
            return ITEM_TYPE_BOTTOM;
        } else {
            //数据类型偏移2，与头部、底部类型区分
            return lists.get(position).getItemType()+2;
        }
    }

    /**
     * The input-plus-title and area types share one layout. Every type not listed here, including
     * the plain input and the purchase-request types, falls back to the plain input layout.
     */
    @Override
    public int layoutId(int viewType) {
        if (viewType  ==ITEM_TYPE_TITLE){
            return R.layout.item_bs_for_title;
        }else if (viewType ==ITEM_TYPE_EDI_AND_TITLE||viewType ==ITEM_TYPE_AREA){
            return R.layout.item_bs_for_ediandtitle;
        }else if (viewType  ==ITEM_TYPE_CHECK_BOX){
            return R.layout.item_bs_for_checkbox;
        }else if (viewType  ==ITEM_TYPE_ACCOUNT){
            return R.layout.item_bs_for_acc_recy;
        }
        return R.layout.item_bs_for_editxt;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, BsListEntity data, State state) {
        int itemType =data.getItemType()+2;
        if (itemType ==ITEM_TYPE_TITLE){  //是否有底部横线和标题
            TextView txt_content=holder.getView(R.id.txt_content);
            View line=holder.getView(R.id.line);
            line.setVisibility(data.isInterval()?View.VISIBLE:View.GONE);//是否有横线
            txt_content.setText(data.getTitle());
        }else if (itemType ==ITEM_TYPE_EDITXT||itemType==ITEM_TYPE_REQUIRE){ //输入框
            EditText editText=holder.getView(R.id.et_content);
            MyLinearLayout mylinear=holder.getView(R.id.mylinearlayout);
            // The row height comes from getEditHeight, so each plain input row can have its own
            // height.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,data.getEditHeight());
            mylinear.setLayoutParams(params);
            editText.setHint(data.getEditHint());
            removeOldWatcher(editText);
            editText.setText(data.getValue());
            editText.addTextChangedListener(keepWatcher(editText, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes back only when the text differs, so the setText just above, which
                    // puts in the stored value, leaves the entity as it is.
                    if (!s.toString().equals(data.getValue())){
                        data.setValue(s.toString());
                    }
                }
            }));
        }else if (itemType==ITEM_TYPE_AREA){//区服列表
            ImageView iv_arrow= holder.getView(R.id.iv_arrow);
            EditText edit_end=holder.getView(R.id.edit_end);
            TextView txt_click=holder.getView(R.id.txt_click);
            TextView txt_head=holder.getView(R.id.txt_head);
            iv_arrow.setVisibility(data.isArrow()?View.VISIBLE:View.GONE);//是否有箭头
            txt_head.setText(data.getTitle());
            edit_end.setHint(data.getEditHint());
            edit_end.setInputType(data.getInputType());
            edit_end.setEnabled(data.isInput());
            edit_end.setText(data.getValue());
            // The whole clickable text area reports a server-selection click with the entity, and
            // the listener decides what to show.
            txt_click.setOnClickListener(v -> {
                if (mItemClick!=null) {
                    mItemClick.onClick(data,CLICK_TYPE_SERVER);//区服点击事件
                }
            });

            edit_end.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // In this branch the typed text is not stored in the entity; the listener only
                    // gets the entity and the item-value code.
                    if (!s.toString().equals(data.getValue())){
                        mItemClick.onClick(data,CHANGE_TYPE_ITEM_VALUE);
                    }
                }
            });
        }
        else if (itemType==ITEM_TYPE_EDI_AND_TITLE){ //有标题和输入框
            ImageView iv_arrow= holder.getView(R.id.iv_arrow);
            EditText edit_end=holder.getView(R.id.edit_end);
            TextView txt_head=holder.getView(R.id.txt_head);
            iv_arrow.setVisibility(data.isArrow()?View.VISIBLE:View.GONE);//是否有箭头
            txt_head.setText(data.getTitle());
            edit_end.setHint(data.getEditHint());
            edit_end.setInputType(data.getInputType());
            edit_end.setEnabled(data.isInput());
            // The stored value is shown only when this adapter position matches the position saved
            // in the entity; otherwise the field keeps whatever text it already had.
            removeOldWatcher(edit_end);
            if (position==data.getPos()) {
                edit_end.setText(data.getValue());
            }

            edit_end.addTextChangedListener(keepWatcher(edit_end, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().equals(data.getValue())){
                        data.setValue(s.toString());
                        // Only the row titled with the order-price label also raises the
                        // order-price code; other rows just store their value.
                        if (data.getTitle().equals("订单价格")){
                            mItemClick.onClick(data,CHANGE_TYPE_ORDER_PRICE);
                        }
                    }
                }
            }));
        }else if (itemType ==ITEM_TYPE_CHECK_BOX) { //个人或者对公 选择
            LinearLayout ll_check_click1 = holder.getView(R.id.ll_check_click1);
            LinearLayout ll_check_click2 = holder.getView(R.id.ll_check_click2);
            ImageView iv_check1 = holder.getView(R.id.iv_check1);
            ImageView iv_check2 = holder.getView(R.id.iv_check2);
            TextView txt_content1=holder.getView(R.id.txt_content1);
            TextView txt_content2=holder.getView(R.id.txt_content2);

            // Check type 0 marks the first option and 1 marks the second; any other value leaves
            // both options unchecked.
            iv_check1.setImageResource(data.getCheckType()==CHECKBOX_QR_CODE? R.mipmap.box_check_blue:R.mipmap.uncheck_circular);
            iv_check2.setImageResource(data.getCheckType()==CHECKBOX_ACCOUNT? R.mipmap.box_check_blue:R.mipmap.uncheck_circular);
            txt_content1.setText(data.getTitle());
            txt_content2.setText(data.getValue());
            // Each option sets the check type first and then tells the listener; the images only
            // change when the row is bound again.
            ll_check_click1.setOnClickListener(v -> {
                if (mItemClick!=null) {
                    data.setCheckType(CHECKBOX_QR_CODE);
                    mItemClick.onClick(data,CLICK_TYPE_CHECKBOX);
                }
            });
            ll_check_click2.setOnClickListener(v -> {
                data.setCheckType(CHECKBOX_ACCOUNT);
                mItemClick.onClick(data,CLICK_TYPE_CHECKBOX);
            });
        }else if (itemType ==ITEM_TYPE_ACCOUNT){//账号区
            RecyclerView recyclerView=holder.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), OrientationHelper.VERTICAL, false));
            BsItemRcyAdapter adapter=new BsItemRcyAdapter();
            recyclerView.setAdapter(adapter);
            List<BsListEntity.Builder.Account> list=new ArrayList<>();
            if (data.getAccounts()!=null&&data.getAccounts().size()>0){
                int checkType = data.getCheckType();
                // Check types 1 and -1 show every account field. Any other type keeps only the
                // fields titled with the game-nickname or owner-phone label; for example, accounts
                // [nickname, password, owner phone] with check type 0 give two rows. Null or empty
                // accounts give an empty list.
                if (checkType==1||checkType==-1){
                    list=data.getAccounts();
                }else{
                    for (BsListEntity.Builder.Account bean : data.getAccounts()) {
                        if (bean.getTitle().equals("游戏昵称")||bean.getTitle().equals("号主手机")) {
                            list.add(bean);
                        }
                    }
                }
            }
            // A field edit in the nested list is passed up to the parent listener as an item-value
            // change for the whole account entity.
            adapter.setItemClick(new MyClickListener<BsListEntity.Builder.Account>() {
                @Override
                public void onClick(BsListEntity.Builder.Account o, int type) {
                    if (type==CHANGE_TYPE_ITEM_VALUE){
                        mItemClick.onClick(data,CHANGE_TYPE_ITEM_VALUE);
                    }
                }
            });
            adapter.setLists(list,null);
        }
    }

    /**
     * Binds the fields of an account; every field uses the title-and-input layout.
     */
    class BsItemRcyAdapter extends MySimpleStateRvAdapter<BsListEntity.Builder.Account>{
        @Override
        public int layoutId(int viewType) {
            return R.layout.item_bs_for_ediandtitle;
        }

        private MyClickListener<BsListEntity.Builder.Account> mItemClick;

        public void setItemClick(MyClickListener<BsListEntity.Builder.Account> mItemClick) {
            this.mItemClick = mItemClick;
        }

        @Override
        public void handleData(MyRvViewHolder holder, int position, BsListEntity.Builder.Account data, State state) {
            EditText edit_end=holder.getView(R.id.edit_end);
            TextView txt_head=holder.getView(R.id.txt_head);
            txt_head.setText(data.getTitle());
            edit_end.setHint(data.getHint());
            edit_end.setInputType(data.getInputType());
            edit_end.setText(data.getValue());
            edit_end.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the new text on the account field before telling the listener, so the
                    // parent sees the updated value.
                    if (!s.toString().equals(data.getValue())){
                        data.setValue(s.toString());
                        mItemClick.onClick(data,CHANGE_TYPE_ITEM_VALUE);
                    }
                }
            });
        }
    }


    /**
     * Gets (entity, type code) for server clicks, checkbox clicks, order-price changes and
     * item-value changes.
     */
    private MyClickListener<BsListEntity> mItemClick;

    public void setItemClick(MyClickListener<BsListEntity> mItemClick) {
        this.mItemClick = mItemClick;
    }

    private void removeOldWatcher(EditText editText) {
        Object old = editText.getTag(R.id.edit_end);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    private TextWatcher keepWatcher(EditText editText, TextWatcher watcher) {
        editText.setTag(R.id.edit_end, watcher);
        return watcher;
    }
}
