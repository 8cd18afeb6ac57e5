/*
 * Runs a full-screen dialog that lets the user raise the price of an existing order, either by
 * picking a percentage tier or by typing a price. Confirm fetches the account info, checks that
 * the available balance covers the raise, and opens a payment-password dialog through
 * PayDialogManage. That dialog's success callback starts a chain of requests: it may gather the
 * member IDs with rights on the order, may fetch per-game rate parameters, then re-fetches the
 * order detail and submits it with the new price. Continue, the premium fields, pass, payPass and
 * MembersID are written by earlier steps and read by later ones, so the callbacks must run in that
 * order.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.adapter.PriceUpAdapter;
import com.ixdador.platform.activity.order.entity.LevelOrderRightInfo;
import com.ixdador.platform.activity.order.entity.OrderPriceUp;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.KillOrderBean;
import com.ixdador.platform.activity.release.entity.MessageData;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.noober.background.drawable.DrawableCreator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Callers must call setData or setErrDate before the view is created, because onCreateView reads
 * mList and mDetailsBean only once. Payment results come back through the PayDialogManage.IPayFor
 * callback.
 */
@ContentView(R.layout.dialog_markup)
public class MarkupDialog extends BaseDialogFragment
            implements PayDialogManage.IPayFor{
    @ViewInject(R.id.tv_pirce)
    TextView tv_pirce;
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;
    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_sure)
    TextView tv_sure;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    /**
     * Rounded backgrounds for tv_sure, built in onCreateView. The first is used when the entered
     * price exceeds the order price and the second in every other case.
     */
    private Drawable AllowBgDrawable,NotAllowBgDrawable;
    private PriceUpAdapter adapter;
    private List<OrderPriceUp.ResultBean> mList;
    private OrderDeatilsBean mDetailsBean;
    private State state;
    /**
     * Modify sets this to false just before the modify request, and the request's error and finish
     * callbacks set it back to true. While it is false, the close targets do nothing and
     * ModifyOrderRelease only logs.
     */
    private boolean Continue = true;  //true 可点击 ， false 正在请求

    private MyDialogHint myDialogHint;

    /**
     * Created in onCreateView with this dialog as its IPayFor, so the password dialog's result
     * reaches PayForSuccess.
     */
    private PayDialogManage payDialogManagel;


    /**
     * Passed unchanged as the IsEnd argument of the order-detail request.
     */
    private int IsPublish;
    /**
     * Applies the no-title style and the animation theme before the dialog is created.
     */
    public MarkupDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Plain factory; data is attached afterwards with setData or setErrDate.
     */
    public static MarkupDialog create() {
        return new MarkupDialog();
    }

    /**
     * Only stores its arguments; setPirce fills the tier prices later, in onCreateView.
     */
    public void setData(List<OrderPriceUp.ResultBean> list, OrderDeatilsBean deatilsBean,int IsPublish){
        this.mList = list;
        this.IsPublish = IsPublish;
        this.mDetailsBean = deatilsBean;

    }

    /**
     * Fallback when no tiers are available: builds four tiers of 10%, 20%, 30% and 40% with empty
     * words, so the grid and the initial price still work. IsPublish keeps its current value,
     * which is 0 unless setData ran.
     */
    public void setErrDate(OrderDeatilsBean deatilsBean){
        this.mDetailsBean = deatilsBean;
        List<OrderPriceUp.ResultBean> list = new ArrayList<>();
        for (int i =1;i <= 4; i++){
            OrderPriceUp.ResultBean orderPriceUp = new OrderPriceUp.ResultBean();
            orderPriceUp.setPercent(i*10+"%");
            orderPriceUp.setWord("");
            list.add(orderPriceUp);
        }
        this.mList = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The xUtils injection fills the @ViewInject fields and binds the @Event method. The
        // fields are null before this line, so every step below must come after it.
        View view = x.view().inject(this, inflater, container);

        payDialogManagel = new PayDialogManage(this);

        AllowBgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(),4))
                .setSolidColor(Color.parseColor("#72A5FF"))
                .build();
        NotAllowBgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(),4))
                .setSolidColor(Color.parseColor("#BBD4FF"))
                .build();

        // The watcher is attached before any setText below, so the initial price written into et1
        // already runs the enable and disable logic.
        et1.addTextChangedListener(textWatcher);
        adapter = new PriceUpAdapter(getContext());
        // The tiers are laid out in two columns.
        recycleview.setLayoutManager(new GridLayoutManager(getContext(),2));
        recycleview.setAdapter(adapter);

        // Shared with the adapter through setLists. Its position is the selected tier's index as a
        // string, and "-1" means no tier matches the entered price.
        state = new State();
        // Giving focus to rl2 keeps et1 from holding focus when the dialog opens.
        rl2.setFocusable(true);
        rl2.setFocusableInTouchMode(true);
        rl2.requestFocus();

        // All tier setup is skipped when no tiers or no order were supplied; the confirm button is
        // still wired below.
        if (null != mList && mList.size()>0 && null != mDetailsBean){
            // The initial price is the first tier applied to the order price, rounded up. Percent
            // "10%" on price 50 gives ceil(110 * 50 / 100f) = 55, and on price 3 it gives
            // ceil(3.3) = 4. Dividing by 100f keeps the fraction so ceil can round it up.
            int value = (int)Math.ceil((Integer.parseInt(mList.get(0).getPercent().replace("%","")) + 100) * mDetailsBean.getPrice() / 100f);

            // A result under 1, as with an order price of 0, is raised to 1.
            if (value >= 1){
                et1.setText(""+value);
            }else {
                et1.setText(""+1);
            }
            setPirce();
            tv_pirce.setText(Html.fromHtml("&yen")+" "+mDetailsBean.getPrice());
            // Forces the selection to the first tier. This replaces whatever inputCheckPrice chose
            // during the setText above, which ran before setPirce filled the tier prices.
            state.setPostion("0");
            adapter.setLists(mList,state);
            adapter.setOrderBean(mDetailsBean);
            // The adapter reports a tier as an integer plus its position. Writing that integer
            // into et1 runs the watcher again, which rechecks it against the tier prices.
            adapter.setItemOnlick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer data, int position) {
                    state.setPostion(""+position);
                    et1.setText(""+data);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Confirm only starts the balance check; nothing is submitted until the balance response
        // and the payment password have both arrived.
        tv_sure.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                getUserInfoLists();   //获取账号余额
            }
        });
        return view;
    }

    /**
     * 设置加价 的值
     */
    private void setPirce(){
        // Fills each tier's price from its percent, rounded up, and keeps the prices strictly
        // increasing so no two tiers show the same amount. With order price 1 and tiers of 10% to
        // 40%, every raw value is 2, so the tiers are stored as 2, 3, 4 and 5. With price 50 the
        // raw values 55, 60, 65 and 70 are kept unchanged.
        for (int i=0; i<mList.size();i++){
            OrderPriceUp.ResultBean bean = mList.get(i);
            int price = (int)Math.ceil((Integer.parseInt(bean.getPercent().replace("%","")) + 100) * mDetailsBean.getPrice() / 100f);
            // The first tier has no predecessor, so it only gets the floor of 1.
            if (i == 0){
                if (price >= 1){
                    bean.setPrice(price);
                }else {
                    bean.setPrice(1);
                }
            }else{
                // Each later tier is compared with the previous price already stored. Because the
                // loop runs in order, a collision bumps the value to one above its predecessor.
                int pir = mList.get(i-1).getPrice();
                if (pir >= price){
                    bean.setPrice(pir+1);
                }else{
                    bean.setPrice(price);
                }
            }
        }

    }

    /**
     * 判断  输入的加价是否存在
     * @param inputprice
     */
    private void inputCheckPrice(String inputprice){
        // Compares the text with the tier prices as strings, so "055" does not select the 55 tier.
        // The loop does not stop at the first match, but once setPirce has run at most one tier
        // can match. When mList is null nothing happens, not even a refresh.
        if (null != mList){
            boolean isExist = false;
            for (int i =0;i< mList.size();i++){
                if ((""+mList.get(i).getPrice()).equals(inputprice)){
                    state.setPostion(""+i);
                    isExist = true;
                }
            }
            // No tier equals the input, so the grid shows no selection.
            if (!isExist){
                state.setPostion("-1");
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drives tv_sure from et1: only a price strictly above the current order price enables it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads mDetailsBean, so setData or setErrDate must have supplied it before any text
            // change.
            int pric = mDetailsBean.getPrice();
            String data_string = et1.getText().toString();
            if (!TextUtils.isEmpty(data_string)){
                // Integer.parseInt requires the text to be a decimal int.
                int data  = Integer.parseInt(data_string);
                inputCheckPrice(data_string);
                // A price equal to the current one does not count as a raise. With order price 50,
                // input 50 disables confirm and shows the hint, while input 51 enables confirm and
                // hides the hint.
                if(data <= pric){
                    tv_price_hint.setVisibility(View.VISIBLE);
                    tv_sure.setBackground(NotAllowBgDrawable);
                    tv_sure.setEnabled(false);
                }else{
                    tv_sure.setBackground(AllowBgDrawable);
                    tv_sure.setEnabled(true);
                    tv_price_hint.setVisibility(View.GONE);
                }
            }else{
                // Empty input disables confirm but leaves tv_price_hint as it was.
                tv_sure.setBackground(NotAllowBgDrawable);
                tv_sure.setEnabled(false);
            }

        }
    };

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        //设置属性
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the dialog window draw behind the system bars on API 21 and later.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color is transparent, so it replaces the theme's window
        // background and only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Sets a light 0.1 dim behind the window; FLAG_DIM_BEHIND on the next line turns the dim
        // on.
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the changed attributes back to the window.
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        //设置规则
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to the display's pixel width and keeps the height already in the
        // attributes, which is MATCH_PARENT from above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        //设置返回按钮不会退出
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so back
                // never dismisses this dialog. Other keys pass through.
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Bound by xUtils to the close button and the outer container. Both dismiss the dialog, but
     * only while no modify request is in flight.
     */
    @Event({R.id.ll_close,R.id.rl_dialog})
    private void questionOnlick(View v){
        if (v.getId() == R.id.ll_close || v.getId() == R.id.rl_dialog){
            if (Continue){
                // dismissAllowingStateLoss still dismisses after the state has been saved, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        }
    }


    /**
     * 判断余额是否足够
     * @return 余额足够时返回 true
     */
    private boolean judBalance(){
        // Compares the raise (entered price minus order price) with the available balance. When
        // the balance is short, a hint shows the amount to top up, and its confirm button opens
        // RechargeActivity. Example: input 60 on an order of 50 needs 10; with 7.5 available the
        // shortfall is ceil(10 - 7.5) = 3.
        String belevEo = et1.getText().toString();
        UserInfoListBean userInfo = Util.getUserInfoList();
        //可用余额 = 账户余额 - 冻结余额
        float sumBal = userInfo.getSumBal() - userInfo.getFreezeBal();


        /**
         * 判断余额是否足够
         * 需要的余额 = 当前设置价格 - 当前订单定价。
         */
        int needPay = Integer.parseInt(belevEo)-mDetailsBean.getPrice();
        LogUtil.e("需要支付："+needPay+"\t账号可用余额："+sumBal+"\t----"+userInfo.getSumBal()+"\t----"+userInfo.getFreezeBal());

        // A balance that exactly covers the raise counts as enough: 10 available against a need of
        // 10 passes.
        boolean isenough  = sumBal - needPay >= 0;
        if (!isenough){
            // Rounding up makes a fractional shortfall ask for the whole missing unit.
            int rechargeMonry = (int) Math.ceil(needPay - sumBal);
            // Keeps the requested top-up at 1 or more.
            if (rechargeMonry==0){
                rechargeMonry=1;
            }
            // The 10000 passed here is the type that the listener checks before opening
            // RechargeActivity.
            new MyDialogHint().create(3,rechargeMonry,10000,getResources().getString(R.string.hint_recharge_invoice),"知道了","去充值").setMyDialogHintOnclickListener(listener)
                    .show(getFragmentManager(), MyDialogHint.class.getName());
            return false;
        }

        return true;
    }

    /**
     * Only a confirm with type 10000 does anything; cancel has no action here.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>(){
        @Override
        public void dialogconfirm(int type,String data) {
            //充值
            if (type == 10000){
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            }
        }

        @Override
        public void dialogCancel(int type,String data) {

        }
    };

    /**
     * 保留两位小数
     */
    private String RetainPrice(float f){
        // Uses DecimalFormat's default half-even rounding with at least one integer digit, so 0.5
        // gives "0.50" and 1234.567 gives "1234.57".
        DecimalFormat decimalFormat=new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(f);//format 返回的是字符串
    }
    /**
     * 去支付 输入支付密码界面
     */
    private void showPayForDialog(){
        //加价金额 = 输入价格 - 原价
        int payFormonr = Integer.parseInt(et1.getText().toString()) -mDetailsBean.getPrice();

        // The amount passed, and quoted in the message, is the same raise that judBalance checked:
        // 60 on an order of 50 gives 10. The password dialog's result returns through
        // PayForSuccess.
        payDialogManagel.showReleasePayDialog(getChildFragmentManager(),payFormonr,"加价成功后，您的账号将被冻结"+(payFormonr)+"元。",new ArrayList<>());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the full modify request from the freshly fetched order. The price comes from et1, the
     * password from pass, members from MembersID and the value-added part from getOverPrice; the
     * actor string comes from the dialog's own mDetailsBean. Every other field is copied from
     * orderDeatilsBean, and Continue is cleared first to mark the request as in flight.
     */
    private void Modify(OrderDeatilsBean orderDeatilsBean){

        Continue = false;

        String title = orderDeatilsBean.getTitle();
        String actors =getActors();
        //是否发布到内部
        int IsPub = orderDeatilsBean.getIsPub();
        // The value-added part is sent empty when OrderModify stored -1 for both premiums, which
        // is what the non-special path through ModifyOrderRelease passes.
        String OverPrice = premiumX == -1 && premiumY == -1 ? "" :getOverPrice(orderDeatilsBean.getTitle()); //加价订单增值部分

        String OrderType = "";//订单类型(PUBLIC 公会订单、PARTNER战队订单、PRIPARTNER 私人订单、OTHER 其他订单)

        // IsPub 0 maps to "", 4 to PRIPARTNER and 3 to PARTNER; any other value maps to PUBLIC.
        if (IsPub == 0){
            OrderType = "";
        }
        else{
            if (IsPub ==4){
                OrderType ="PRIPARTNER";
            }else{
                //公共与战队
                if (IsPub == 3){
                    OrderType ="PARTNER";
                }else{
                    OrderType = "PUBLIC";
                }

            }
        }

        //levelType2 为 14 或 0 且非私人订单时为 OTHER
        if ((orderDeatilsBean.getLevelType2().equals("14") || orderDeatilsBean.getLevelType2().equals("0")) && IsPub != 4){
            // For example, IsPub 3 with levelType2 "14" ends as OTHER, while IsPub 4 with
            // levelType2 "0" stays PRIPARTNER. getLevelType2 must be non-null for the check above.
            OrderType = "OTHER";
        }

        // The arguments are positional and must follow LevelOrderModify's parameter order; the
        // four literals fill StartA, StartB, EmptyA and EmptyB.
        LevelOrderModify(orderDeatilsBean.getSerialNo(),
                title,
                et1.getText().toString(),
                orderDeatilsBean.getTimeLimit()+"",
                orderDeatilsBean.getEnsure1()+"",
                orderDeatilsBean.getEnsure2()+"",
                orderDeatilsBean.getGameMobile(),
                pass,
                orderDeatilsBean.getMobile(),
                orderDeatilsBean.getQQ(),
                "0",
                "0",
                "",
                "",
                OrderType,
                actors,
                orderDeatilsBean.getSameCity(),
                MembersID,
                orderDeatilsBean.getTicketID1()+"",
                orderDeatilsBean.getReCode(),
                OverPrice,
                orderDeatilsBean.getAutoAppoint(),
                orderDeatilsBean.getMaster(),
                orderDeatilsBean.getInsurance()+"",
                orderDeatilsBean.getMaxClaimAmount()+"",
                orderDeatilsBean.getIsRpriceMembers(),
                orderDeatilsBean.getOrderType()+"",
                orderDeatilsBean.getGbSettleDate(),
                orderDeatilsBean.getExtStr(),
                orderDeatilsBean.getIsMerchant(),
                orderDeatilsBean.getReceiveOrderSetInfoId(),
                orderDeatilsBean.getLevelType2(),
                orderDeatilsBean.getDiscountID()+"");

    }




    /**
     * 根据原来设置的 最高价格和分价，算出当前订单的 上涨的币价。
     * @param mtitle 标题（用于区分包补分与指定）
     * @return
     */
    private String getOverPrice(String mtitle){

        // Stays "" unless the title contains 包补分 or 指定 and the resulting rate is nonzero.
        String newOverPrice = "";
        // et1 holds an int here, because the modify path only starts after the watcher has enabled
        // confirm.
        int newPrice =Integer.parseInt(et1.getText().toString());

        float fen = 0;  //分价

        //增值币价 = 新价格 - round(新价格 / (1 + 包补分费率 + 指定费率))
        if (mtitle.contains("包补分"))
            fen = PremiumY * 100 /100 / 100f;
        // The rate is computed with integer operations first. With PremiumY 20, 20 * 100 / 100 is
        // 20, and dividing by 100f gives 0.2. Both branches read PremiumY, the value GetSysParam
        // last stored.
        float fen1 = 0;//指定
        if (mtitle.contains("指定"))
            fen1 = PremiumY * 100 /100 / 100f;
        // Example: new price 120, a title with only 包补分, rate 0.2: 120 / 1.2 = 100, which rounds
        // to 100, so the value-added part is "20". With both markers the divisor is 1.4; 120 / 1.4
        // rounds to 86, giving "34".
        if (fen != 0 || fen1 != 0)
            newOverPrice = (newPrice-Math.round((newPrice/ (fen+1 + fen1)) ))+"";
        LogUtil.e("OverPrice:"+newOverPrice);
        return newOverPrice;
    }


    /**
     * The body is kept in onSuccess and parsed only in onFinished when there was no error. A
     * failed request ends the chain after Util.dismissLoading.
     */
    private void getLevelOrderDetail(String OSerialNo,int IsEnd) {
        Http.LevelOrderDetail(OSerialNo, IsEnd, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // Any exception from parsing, or from the modify step started inside, is
                    // printed and dropped.
                    try {
                        handleLevelOrderDetailResult(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A body that carries "Result" is a status. Login codes route to Util.ToLogin, and
     * CommonCode.LOGIN_DATA_Fail, -106 and CommonCode.LOGIN_DATA_Fails show toasts; other codes
     * are ignored. A body without "Result" is the order detail itself, which is mapped with Gson
     * and passed to Modify.
     */
    public void handleLevelOrderDetailResult(String str) throws JSONException {
        JSONObject object = new JSONObject(str);
        if (!object.isNull("Result")) {
            if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") ==CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(getActivity(),object.getInt("Result"));
            } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail ||object.getInt("Result") == -106) {
                ToastUtils.showShort("订单状态已改变！");
            } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                ToastUtils.showShort("订单已删除！");
            }
        } else {
            OrderDeatilsBean orderDeatilsBean =
                    GsonTools.changeGsonToBean(str, OrderDeatilsBean.class);
            Modify(orderDeatilsBean);
        }
    }

    /**
     * Rates filled by GetSysParam for the order's game, -1 until a matching entry is found.
     * getOverPrice reads these capitalised fields, while Modify checks the lowercase premiumX and
     * premiumY.
     */
    int PremiumX = -1;//价格增幅X
    int PremiumY = -1;//价格增幅Y
    /**
     * Comma-separated member IDs built by LevelOrderRightInfo and GetMyMemberList, then sent as
     * the MembersID argument.
     */
    String MembersID = "";//指定陪练
    /**
     * The payment password, stored by OrderModify and sent with the modify request.
     */
    protected String pass = "";//加价支付密码
    /**
     * The number of studio IDs whose member lists were requested.
     */
    private int count = 0;


    /**
     * Stores the rates and the password for Modify, then re-fetches the order so that Modify
     * builds the request from the fetched detail.
     */
    private void OrderModify(int PremiumX, int PremiumY,String passwordpay){

        this.premiumX = PremiumX;
        this.premiumY = PremiumY;
        this.pass = passwordpay;
        getLevelOrderDetail(mDetailsBean.getSerialNo(),IsPublish);

    }



    /**
     * The parameter's Value is a '|'-separated list of comma-separated entries that come in pairs.
     * In each pair, the first entry's first field is a game ID and its third field is the X rate;
     * the second entry's third field is the Y rate. Three pairs are checked, so Value needs at
     * least six entries.
     */
    private void GetSysParam(int GameID ,String passwordpay){
        Observable.getInstance().GetSysParam("1059").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Value")) {
                            String value = object.getString("Value");
                            // Both separators must appear; otherwise the rates keep their current
                            // values.
                            if (!TextUtils.isEmpty(value) && value.contains("|") && value.contains(",")) {
                                // Example: Value "7,a,15|7,b,20|8,a,1|8,b,2|9,a,3|9,b,4" with
                                // GameID 7 sets PremiumX to 15 and PremiumY to 20.
                                String[] values = value.split("\\|");
                                String gameid1 = values[0].split(",")[0];
                                String gameid2 = values[2].split(",")[0];
                                String gameid3 = values[4].split(",")[0];
                                if (gameid1.equals("" + GameID)) {
                                    //此订单对应的游戏包补分和陪练指定费率
                                    PremiumX = Integer.parseInt(values[0].split(",")[2]);
                                    PremiumY = Integer.parseInt(values[1].split(",")[2]);
                                } else if (gameid2.equals("" + GameID)) {
                                    PremiumX = Integer.parseInt(values[2].split(",")[2]);
                                    PremiumY = Integer.parseInt(values[3].split(",")[2]);
                                } else if (gameid3.equals("" + GameID)) {
                                    PremiumX = Integer.parseInt(values[4].split(",")[2]);
                                    PremiumY = Integer.parseInt(values[5].split(",")[2]);
                                }
                            }
                        }
                        // OrderModify runs whether or not a game matched; an unmatched game
                        // carries whatever the rates held, -1 at first. A JSONException skips this
                        // call, and an empty body never reaches it.
                        OrderModify(PremiumX, PremiumY,passwordpay);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed parameter request still submits the order, with the rates unchanged.
                OrderModify(PremiumX, PremiumY,passwordpay);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 判断是否为指定订单  和获取所有有权限查看单据的成员ID
     * ModifyOrderRelease为加价完后，继续支付（余额支付或者第三方支付）
     * @param SerialNO
     */

    String payPass = "";
    /**
     * Collects the IDs that have rights on the order into MembersID, then continues with
     * ModifyOrderRelease using payPass. Entries with RightType 0 are studio IDs, which are
     * expanded through GetMyMemberList; all other entries are appended directly.
     */
    private void LevelOrderRightInfo(String SerialNO){
        //请求之前把指定ID置空
        MembersID = "";
        // Reset before each run so that IDs from an earlier attempt are not appended again.
        count = 0;
        Observable.getInstance().LevelOrderRightInfo(SerialNO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // With an empty LevelOrderRightInfo array nothing further is called, and
                        // the chain ends here.
                        if(object.getJSONArray("LevelOrderRightInfo").length() > 0) {
                            try {
                                List<LevelOrderRightInfo> list =
                                        GsonTools.fromJsonArray(object.getJSONArray("LevelOrderRightInfo").toString(),
                                                LevelOrderRightInfo.class);
                                List <String> manjints = new ArrayList<>(); //记录 RightType 为 0 的工作室ID
                                //工作室ID需再获取其下属陪练，其余ID直接记为指定成员
                                for (LevelOrderRightInfo info : list) {
                                    if (info.getRightType()==0){
                                        manjints.add(""+info.getRelaID());
                                    }else{
                                        // Comma-joins the IDs: after "5" and "9", MembersID is
                                        // "5,9".
                                        if (TextUtils.isEmpty(MembersID)) {
                                            MembersID = info.getRelaID();
                                        } else {
                                            MembersID += "," + info.getRelaID();
                                        }
                                    }

                                }
                                //存在工作室ID时，获取其下属陪练
                                if (manjints.size()>0){
                                    count = manjints.size();
                                    // Sends one request per studio. Each response appends its
                                    // members, and the last one to arrive calls
                                    // ModifyOrderRelease.
                                    for (int i =0;i<manjints.size();i++){
                                        GetMyMemberList(manjints.get(i));
                                    }
                                }else{
                                    // There are no studios, so the direct IDs are complete and the
                                    // order moves on.
                                    ModifyOrderRelease(payPass);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Appends the studio's members to MembersID. A null or empty list appends nothing; the chain
     * continues once every studio has answered.
     */
    private void GetMyMemberList(String UId) {
        Observable.getInstance().GetMyMemberListList(1,UId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<InternalPracticeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<InternalPracticeBean> list) {
                if (null != list && list.size()>0) {
                    for (InternalPracticeBean bean : list) {
                        if (TextUtils.isEmpty(MembersID)) {
                            MembersID = bean.getMemberUserID();
                        } else {
                            MembersID += "," + bean.getMemberUserID();
                        }
                    }
                }
                // 每个工作室都回复后（含无成员的）才继续
                count--;
                if (count == 0)
                    ModifyOrderRelease(payPass);
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies of the rates taken by OrderModify; Modify treats both being -1 as meaning there is no
     * value-added part.
     */
    private int premiumX = -1;
    private int premiumY = -1;

    /**
     * Continues the order after payment. Titles that match the cases below first fetch per-game
     * rates through GetSysParam; all others go straight to OrderModify with -1 rates. While
     * Continue is false a modify request is already out, so this call is dropped.
     */
    private void ModifyOrderRelease(String passwordpay){

        if (Continue){
            int GameID = mDetailsBean.getGameID();
            String GoodName = mDetailsBean.getTitle();
            // && binds tighter than ||, so this reads: game 107 with a title containing 指定 or
            // 有防沉迷, or game 100 or 156 with a title containing 指定 or 包补分.
            if (GameID == 107 && (GoodName.contains("指定")||GoodName.contains("有防沉迷"))||(GameID == 100 || GameID == 156) && (GoodName.contains("指定")||GoodName.contains("包补分"))) {
                //指定或包补分单 重新获取订单参数
                GetSysParam(GameID ,passwordpay);
            } else {
                OrderModify(-1, -1,passwordpay);
            }
        }else{
            LogUtil.e("接口未返回");
        }

    }


    /**
     * Joins the five fields with "|*|", for example "a|*|p|*|r|*|i|*|q"; Java string concatenation
     * writes a null field as "null".
     */
    private String getActors(){
        String gameAcc = mDetailsBean.getGameAcc(); //账号
        String gamePass = mDetailsBean.getGamePass(); //密码
        String actor = mDetailsBean.getActor(); //角色名字
        String currInfo = mDetailsBean.getCurrInfo(); //角色信息
        String require = mDetailsBean.getRequire();//游戏要求
        return gameAcc+"|*|"+gamePass+"|*|"+actor+"|*|"+currInfo+"|*|"+require;
    }



    /**
     * 我方订单 修改（发布订单）
     *
     * @param ODSerialNo  交易流水号
     * @param Title       商品标题
     * @param Price       订单价格
     * @param TimeLimit   交易时限
     * @param Ensure1     保证金1（金币）
     * @param Ensure2     保证金2（密码）
     * @param GameMobile  游戏手机
     * @param PassWord    支付密码
     * @param BuyerMobile 买家手机
     * @param Weixin      联系号
     * @param StartA      开始部位
     * @param OrderType   订单类型（私人订单-PRIPARTNER，战队订单-PARTNER，公会订单-PUBLIC） 多陪练订单 OTHER
     * @param SameCity    同城代练（0-不同城，1-同城）
     * @param MembersID   指定代练人员（代练人员ID，多个打逗号隔开（1，2，3，……））
     */
    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit,
                                         String Ensure1, String Ensure2, String GameMobile, String PassWord,
                                         String BuyerMobile, String Weixin, String StartA, String StartB, String EmptyA, String EmptyB,
                                         String OrderType ,String Actors, String SameCity, String MembersID,
                                         String TicketID1,String ReCode,String OverPrice,int AutoAppoint,
                                         String Master, String Insurance, String MaxClaimAmount,String isRpriceMembers,
                                         String orderType,String gbSettleDate,String extStr,int isMerchant,
                                         int receiveOrderSetInfoId,
                                         String levelType2,String discountID) {
        // Util.showDialog is paired with Util.dismissLoading in both onError and onFinished below.
        Util.showDialog(getFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PassWord,
                BuyerMobile, Weixin, StartA, StartB, EmptyA, EmptyB, OrderType, Actors, SameCity, MembersID,
                TicketID1, ReCode, OverPrice, AutoAppoint, Master, Insurance, MaxClaimAmount, levelType2,isRpriceMembers,orderType,
                gbSettleDate,extStr,isMerchant,receiveOrderSetInfoId,discountID, new org.xutils.common.Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;
                        // xUtils calls onFinished after onError as well, so the reset and the
                        // dismiss run again there.
                        Continue = true;
                        ToastUtils.showShort("网络请求失败");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        Continue = true;
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // An empty Result shows Err, and 1 means success. Login codes
                                    // route to login; -2, "-3" and "-6" are passed over silently;
                                    // any other value shows Err. A body without Result but with
                                    // Err also shows Err.
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else if (object.getInt("Result") == 1) {

                                        // On success the stored "StoragePageBean" entry is
                                        // cleared, the studio check starts, a "RefreshList" event
                                        // carrying true is posted, and the dialog closes. The
                                        // studio check's callbacks only post events and do not
                                        // touch the view.
                                        SPHelper.removetDefault(MarkupDialog.this.getContext(),"StoragePageBean");
                                        isStudioOrder(ODSerialNo);
                                        ToastUtils.showShort("订单加价成功");
                                        EventBus.getDefault().post(true,"RefreshList");
                                        MarkupDialog.this.dismissAllowingStateLoss();
                                    } else if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                            ||object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                        Util.ToLogin(getActivity(),object.getInt("Result"));
                                    } else if (object.getInt("Result") == -2
                                            || object.getString("Result").equals("-3") || object.getString("Result").equals("-6")
                                            ) {
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                } else if (!object.isNull("Err")) {
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    //判断是否是工作室中 被买工作室的线下订单
    private void isStudioOrder(final String SerialNo){
        // Goes on only when ReturnCode is 1 and Result is true; errors and other values end here
        // silently.
        Http.isStudioOrder(SerialNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                /*
                    返回格式：
                    {"Result":true,"ReturnCode":1}
                 */
                LogUtil.e("工作室订单:"+result);
                try {
                    if (null != result && !TextUtils.isEmpty(result)){
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1){
                            if (object.getBoolean("Result")){
                                //说明是工作室的订单
                                getUserInfoBySerialNo(SerialNo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取工作室订单信息，并发送编辑订单消息
     * @param SerialNo 订单流水号
     */
    private void getUserInfoBySerialNo(final String SerialNo) {

        // Turns the first result entry into a MessageData and posts it as an "AddOrder" event.
        // Only list.get(0) is read, so the response must hold at least one entry.
        Http.GetUserInfoBySerialNo(SerialNo, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (null != result && !TextUtils.isEmpty(result)) {
                    LogUtil.e("工作室信息:" + result);
                    KillOrderBean bean = GsonTools.changeGsonToBean(result, KillOrderBean.class);
                    List<KillOrderBean.ResultBean> list = bean.getResult();
                    MessageData messageData = new MessageData();
                    messageData.setKillCreatUserId("" + list.get(0).getUserID());//创建人id
                    messageData.setKillAcceptCount("" + list.get(0).getAcceptCount()); //接单数量
                    messageData.setKillCreatUserImg(list.get(0).getCreateUserImg());//工作室头像
                    messageData.setKillGradle("" + list.get(0).getScore()); //评分
                    messageData.setKillLevel(list.get(0).getPowerLevel()); //级别
                    messageData.setKillName(list.get(0).getNickName());//昵称
                    messageData.setKillPic(list.get(0).getHeadPortrait());//头像
                    messageData.setKillZone(list.get(0).getZone());//所在区域
                    messageData.setKillUserId("" + list.get(0).getAcceptUserID()); //接单人Id
                    messageData.setKillCreatUserName(list.get(0).getCreateUserName());//创建人姓名
                    messageData.setSerialNo(SerialNo);
                    messageData.setServerName(list.get(0).getServerName());
                    messageData.setTitle(list.get(0).getTitle());
                    messageData.setChatMode("1");//会话模式
                    messageData.setChatType("2"); //工作室
                    messageData.setGameImg("");//商品图
                    messageData.setMsgType("10");
                    messageData.setInGoodPrice("" + list.get(0).getInGoodPrice());
                    messageData.setIsPub("0");
                    messageData.setMsg("编辑订单");
                    messageData.setMsgInfo("用户已编辑订单" + 88888);
                    messageData.setMsgInfo2("");
                    EventBus.getDefault().post(messageData,"AddOrder");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Fetches the account info and stores it; on a usable response it runs judBalance and, if the
     * balance suffices, opens the password dialog. Login codes redirect and return before anything
     * is stored.
     */
    public void getUserInfoLists(){
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            String s;
            boolean HasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    s = result;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!HasError && s != null) {

                    try {
                        JSONObject object = new JSONObject(s);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            int result = object.getInt("Result");
                            if (result == CommonCode.LOGIN_OUT || result ==CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(getActivity(), result);
                                return;
                            }
                        }
                        // The response is stored before judBalance is called; judBalance reads the
                        // balance through Util.getUserInfoList.
                        SPHelper.saveUserInfoList(getContext(),s);
                        if (judBalance()){
                            showPayForDialog();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only type 1 is handled. Orders with IsPub 0 or 4 and status 11 first rebuild MembersID
     * through LevelOrderRightInfo; every other order goes to ModifyOrderRelease directly.
     */
    @Override
    public void PayForSuccess(PayDgResultEntity payDgResultEntity, int type) {
        if (type ==1){
            // Kept in a field because LevelOrderRightInfo and GetMyMemberList read payPass later,
            // when they call ModifyOrderRelease.
            payPass = payDgResultEntity.getResult();
            if(mDetailsBean.getIsPub() == 0 || mDetailsBean.getIsPub() == 4){
                if (mDetailsBean.getStatus() == 11){
                    LevelOrderRightInfo(mDetailsBean.getSerialNo());
                }else{
                    ModifyOrderRelease(payPass);
                }
            }else{
                ModifyOrderRelease(payPass);
            }


        }

    }
}
