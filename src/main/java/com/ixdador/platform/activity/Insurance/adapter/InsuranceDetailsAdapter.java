/*
 * Builds the insurance details screen as a list of rows of four kinds, each with its own layout.
 * Only the first kind is interactive: it holds the 7/15/30-day choice, an embedded list of
 * insurable orders from OptionalInsuranceOrderAdapter, a "more" entry and a support entry. When
 * there are no orders, it shows a hint with a link instead. The host drives this row through
 * setters: setDayState, setOptState, setOptOrderList and showMoreList. Choices go back to the host
 * through listener interfaces. Every row reports its measured height to OnItemHeightListener, and
 * rows of types 1003 and 1004 share one running total.
 */
package com.ixdador.platform.activity.Insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.entity.ItemType;
import com.ixdador.platform.activity.Insurance.entity.OptionalInsuranceOrderBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class InsuranceDetailsAdapter extends ListBaseAdapter<ItemType> {

    /**
     * Set as a side effect of getItemViewType and returned by getLayoutId, so it always holds the
     * layout chosen for the last position whose type was computed.
     */
    private int layoutID;
    private String url;


    /**
     * One inner adapter, created in the constructor and attached again on every bind of a type-1
     * row, so its click handler and selection state survive rebinds.
     */
    private OptionalInsuranceOrderAdapter adapter;

    private OnItemHeightListener listener;

    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }
    /**
     * Sum of the 1003 and 1004 row heights last reported by getMeasureHeight; zero means no sum has
     * been reported yet.
     */
    private int height = 0;
    private int height1003 = 0;
    private int height1004 = 0;

    public void setKefuListener(OnItemKefuListener kefuListener) {
        this.kefuListener = kefuListener;
    }

    private OnItemKefuListener kefuListener;

    private OndaysClickListener daysListener;

    public void setDaysclickListener(OndaysClickListener daysListener) {
        this.daysListener = daysListener;
    }

    public void setOrderPriceListener(OrderPriceListener orderPriceListener) {
        this.orderPriceListener = orderPriceListener;
    }

    private OrderPriceListener orderPriceListener;

    public void setmOptListListener(MoreListener moreListener) {
        this.moreListener = moreListener;
    }

    private MoreListener moreListener;

    public InsuranceDetailsAdapter(Context context) {
        super(context);
        // Position -1 matches no row index, so no insurable order shows as checked until the user
        // or setOptState picks one.
        optState.setPos(-1);
        dayState = new State<>();
        // mContext is already set by the super call, and the field initializers have run, so
        // optState and mOptList exist before this line.
        adapter=new OptionalInsuranceOrderAdapter(mContext);
    }

    private List<OptionalInsuranceOrderBean.ResultBean> mOptList=new ArrayList<>();
    /**
     * The order picked last in the inner list; the day buttons report a price only after this has
     * been set.
     */
    private OptionalInsuranceOrderBean.ResultBean mBean;



    private boolean showMore = false;
    private State optState=new State<>();

    /**
     * Expects 7, 15 or 30; any other value highlights no day button. The same number goes into
     * both daysCheck and dayState because onBindItemHolder reads dayState to repaint the buttons.
     */
    public void setDayState(int type){
        this.daysCheck=type;
        dayState.setPos(type);
        notifyDataSetChanged();
    }

    //更多
    public void showMoreList(boolean showMore){
        this.showMore = showMore;
        notifyDataSetChanged();
    }
    /**
     * Only the inner order list is refreshed here; the outer rows are not rebound.
     */
    public void setOptState(int pos){
        optState.setPos(pos);
        adapter.notifyDataSetChanged();
    }
    /**
     * Replaces the list reference without copying it. The inner adapter gets the new list through
     * setLists only when a type-1 row is next bound; this method rebinds all rows so that happens.
     */
    public void setOptOrderList(List<OptionalInsuranceOrderBean.ResultBean> list){
        this.mOptList=list;
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }
    private int daysCheck;
    private State dayState;



    @Override
    public int getItemViewType(int position) {
        // Maps the item's type 1 to 4 onto view types 1001 to 1004 and records the matching
        // layout; for example, type 3 yields 1003 and item_insurance_details3. Any other type
        // falls through to the base class and leaves layoutID unchanged.
        int type = mDataList.get(position).getType();
        if (type == 1) {
            layoutID = R.layout.item_insurance_details1;
            return 1001;
        } else if (type == 2) {
            layoutID = R.layout.item_insurance_details2;
            return 1002;
        } else if (type == 3) {
            layoutID = R.layout.item_insurance_details3;
            return 1003;
        }else if (type == 4) {
                layoutID = R.layout.item_insurance_details4;
                return 1004;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // Calling this again also resets layoutID to this position's layout.
        final int viewType = getItemViewType(position);

        if (viewType == 1001) {

            RelativeLayout item= (RelativeLayout) holder.getView(R.id.item);
            RecyclerView recyclerView= (RecyclerView) holder.getView(R.id.recyclerView);
            RelativeLayout rl_hint= (RelativeLayout) holder.getView(R.id.rl_release_hint);
            RelativeLayout more= (RelativeLayout) holder.getView(R.id.rl_more);
            MyTextView txt_hint= (MyTextView) holder.getView(R.id.txt_release_hint);
            LinearLayout kefu= (LinearLayout) holder.getView(R.id.ll_kefu);
            RCRelativeLayout day7= (RCRelativeLayout) holder.getView(R.id.rc_7);
            RCRelativeLayout  day15= (RCRelativeLayout ) holder.getView(R.id.rc_15);
            RCRelativeLayout day30= (RCRelativeLayout ) holder.getView(R.id.rc_30);

            TextView daytxt7= (TextView) holder.getView(R.id.txt_7);
            TextView daytxt15= (TextView) holder.getView(R.id.txt_15);
            TextView daytxt30= (TextView) holder.getView(R.id.txt_30);
            if(dayState!=null){

                // First every day button other than the one dayState names is painted back to the
                // unselected colours. Then daysCheck is reloaded from dayState and that button is
                // highlighted. With dayState at 15, the 15-day text gets the blue background and
                // white text.
                if(dayState.getPos()!=7){
                    daytxt7.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_color_page));
                    daytxt7.setTextColor(ContextCompat.getColor(mContext,R.color.color_444));
                }
                if(dayState.getPos()!=15){
                    daytxt15.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_color_page));
                    daytxt15.setTextColor(ContextCompat.getColor(mContext,R.color.color_444));
                }
                if(dayState.getPos()!=30){
                    daytxt30.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_color_page));
                    daytxt30.setTextColor(ContextCompat.getColor(mContext,R.color.color_444));
                }
                daysCheck=dayState.getPos();
             if(daysCheck==7){
                 daytxt7.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_new_blue));
                 daytxt7.setTextColor(ContextCompat.getColor(mContext,R.color.white));
             } else   if(daysCheck==15){
                 daytxt15.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_new_blue));
                 daytxt15.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }
                else     if(daysCheck==30){
                    daytxt30.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_new_blue));
                    daytxt30.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }
            }

            // Each day button first tells the host the number of days it stands for. It then
            // reports the price with mBean and daysCheck as they are at that moment, so the new
            // day count is included only if the host called setDayState synchronously inside
            // OndaysClickListener.
            day7.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(daysListener!=null){
                        daysListener.OndaysClickListener(7);
                        if(mBean!=null&&orderPriceListener!=null){
                            orderPriceListener.OrderPriceListener(mBean,daysCheck);
                        }
                    }
                }
            });
            day15.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(daysListener!=null){
                        daysListener.OndaysClickListener(15);
                        if(mBean!=null&&orderPriceListener!=null){
                            orderPriceListener.OrderPriceListener(mBean,daysCheck);
                        }
                    }
                }
            });


            day30.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(daysListener!=null){
                        daysListener.OndaysClickListener(30);
                        if(mBean!=null&&orderPriceListener!=null){
                            orderPriceListener.OrderPriceListener(mBean,daysCheck);
                        }
                    }
                }
            });


            // Controlled by showMoreList; the click passes an empty key and this row's position.
            more.setVisibility(showMore ? View.VISIBLE : View.GONE);
            more.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(moreListener!=null){
                        moreListener.MoreListener("",position);
                    }

                }
            });

            // With orders, the inner list is set up and the hint is hidden; with an empty list,
            // the hint is shown instead.
            if(mOptList.size()>0){
               recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
               ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setAdapter(adapter);
               // Change animations are turned off so that moving the check mark between orders
               // does not trigger a change animation.
               LogUtil.e("optState:"+optState.getPos());
               adapter.setLists(mOptList,optState);
               adapter.setItemClick(new MyClickListener<OptionalInsuranceOrderBean.ResultBean>() {
                        @Override
                        public void onClick(OptionalInsuranceOrderBean.ResultBean data, int pos) {
                            // Picking an order moves the check to its position, remembers the
                            // order for later day clicks and reports the price at once with the
                            // current daysCheck.
                            optState.setPos(pos);
                            adapter.notifyDataSetChanged();

                            mBean=data;
                            if(orderPriceListener!=null){
                                orderPriceListener.OrderPriceListener(mBean,daysCheck);
                            }
                        }
                    });
                    rl_hint.setVisibility(View.GONE);
                }else{
                   rl_hint.setVisibility(View.VISIBLE);
                    // The key list marks the trailing phrase in the hint as a clickable span; key
                    // repeats the full displayed text so that insertData can place it.
                    ArrayList<KeyBean> arr=new ArrayList<>();
                    KeyBean temp=new KeyBean("如何参与", "", "如何参与");
                    arr.add(temp);
                    String key="您还没有可保账号，请先发布并结算订单 如何参与";
                    String text="您还没有可保账号，请先发布并结算订单 ";
                    txt_hint.setText(text+"如何参与");
                    // Replaces any click handler on the 7-day text with one that does nothing.
                    daytxt7.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {

                        }
                    });
                    txt_hint.insertData(key, "", arr, new MyTextView.OnClick() {
                        @Override
                        public void OnClick(int viewid, KeyBean entity) {
                            // Tapping the marked phrase opens BaseWebActivity with a WebBean
                            // holding a title and a page address.
                            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean("通通保详情", "https://m.insurance.example/detail.html")));

                         }
                    });

               }

            kefu.setOnClickListener(new OnMultiClickListener() {
             @Override
                public void onMultiClick(View v) {
                  if(kefuListener!=null){
                      kefuListener.OnItemKeFuListener();
                  }

                }
            });
            // The type-1 row measures its outer RelativeLayout; the other three types measure a
            // LinearLayout with the same id.
            getMeasureHeight(item, viewType);

        }
        if (viewType == 1003) {
            LinearLayout item=(LinearLayout)holder.getView(R.id.item);
            getMeasureHeight( item, viewType);
        }

        if (viewType == 1004) {
            LinearLayout item=(LinearLayout)holder.getView(R.id.item);
            getMeasureHeight( item, viewType);
        }

        if(viewType == 1002){
            LinearLayout item=(LinearLayout)holder.getView(R.id.item);
            getMeasureHeight( item, viewType);
        }
    }

    public void getMeasureHeight(View view, final int type) {

        // The listener is added on every bind. It does nothing while no OnItemHeightListener is
        // set, and removes itself on its first layout pass once one is set.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                if (listener != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Types 1001 and 1002 report their own height directly.
                    if (type != 1003&&type != 1004) {
                        listener.setOnItemHeightListener(view.getHeight(), type);
                    } else {
                        // Each 1003 or 1004 view stores its latest height. Once both are known, the
                        // sum is reported under the type of the view laid out last. Example:
                        // 1003 at 200 px, then 1004 at 300 px, gives a callback of 500 with type
                        // 1004. A height of 0 counts as not yet known.
                        if (type == 1003) {
                            height1003 = view.getHeight();
                        } else {
                            height1004 = view.getHeight();
                        }
                        if (height1003 != 0 && height1004 != 0) {
                            //1003和1004类型的item高度累加后一起回调
                            height = height1003 + height1004;
                            listener.setOnItemHeightListener(height, type);
                        }
                    }
                }
            }
        });

    }


    /**
     * The second argument receives the view type code (1001 to 1004), not a layout resource.
     */
    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height, int layoutID);
    }

    //在线客服

    public interface OnItemKefuListener {
        void OnItemKeFuListener();
    }

    public interface OndaysClickListener {
        void OndaysClickListener(int days);
    }
    /**
     * Receives the chosen order and the day count held by the adapter when the call was made.
     */
    public interface OrderPriceListener {
        void OrderPriceListener(OptionalInsuranceOrderBean.ResultBean  bean,int daysCheck);
    }
    /**
     * Receives an empty key and the position of the row that was tapped.
     */
    public interface MoreListener {
        void MoreListener(String key,int pos);
    }



}
