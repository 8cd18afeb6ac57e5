/*
 * Shows a full-screen dialog that offers insurance price tiers for an order, with a countdown that
 * closes the dialog when the time runs out. The caller sets it up through build before showing it,
 * and onCreateView reads those fields to start the timer and post a tier-pricing request. The
 * response fills a horizontal list of prices. Picking one rewrites the shared Insurance and
 * MaxClaimAmount strings, which tv_close passes to the listener. RecommendPrice can refresh Price
 * from a recommendation call and then request the tiers again; onDestroy cancels the timer and
 * clears the subscriptions.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.adapter.InsuranceNew3ChoiceAdapter;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购买保险 dialog
 */
@ContentView(R.layout.dialog_insbuy)
public class InsBuyDialog extends BaseDialogFragment {
    /**
     * Seconds left on the countdown; setTimeView lowers it by one on every tick, and a negative
     * value means no countdown is shown.
     */
    long      remainTime   = 0;
    String    IsGoodPrice;
    String    GameID;
    String    ZoneID;
    int       IsPub;

    /**
     * Created only when the remaining time is not negative, so it can be null when onDestroy
     * checks it.
     */
    private CountDownTimer      countDownTimer;
    @ViewInject(R.id.ll_time)
    LinearLayout ll_time;
    @ViewInject(R.id.tv_f)
    TextView     tv_f;
    @ViewInject(R.id.tv_f2)
    TextView     tv_f2;
    @ViewInject(R.id.tv_m)
    TextView     tv_m;
    @ViewInject(R.id.tv_hint)
    TextView     tv_hint;

    //保险
    String              Insurance     = "0";
    /**
     * Always the selected tier price times 20, as a string; stays "0" until a tier list has
     * loaded.
     */
    String              MaxClaimAmount = "0";
    // 管理订阅的disposable
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @ViewInject(R.id.recyclerview)
    RecyclerView recycleview;
    private Integer[] insurancePrice1 = new Integer[]{2, 5, 0};
    private Integer[] insurancePrice2 = new Integer[]{2, 0};

    /**
     * Index of the preselected tier, taken from the last entry whose Default is 1; it stays 0 if
     * no entry is marked.
     */
    int InsCheckPos =0;
    /**
     * True when the pricing response's Result1 equals "1"; passed to the adapter as the state's
     * press flag.
     */
    boolean isInsRm=false;

    public InsBuyDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }
    int orderType;
    String oTitle;
    String zongserverid;
    String Price;//价格
    //创建对象
    public InsBuyDialog build(long remainTime,int IsPub,String IsGoodPrice,String ZoneServerID,String Title, String price,int ordertypes) {
        return create(remainTime,IsPub, IsGoodPrice, ZoneServerID, Title, price, ordertypes);
    }

    /**
     * ZoneServerID must have at least 7 characters or substring throws. For "ABCDEFGH", GameID
     * becomes "ABC" and ZoneID becomes "DEFG".
     */
    private InsBuyDialog create(long remainTime,int IsPub,String IsGoodPrice,String ZoneServerID,String Title, String Price,int OrderType) {
        this.Price=Price;
        this.orderType=OrderType;
        this.remainTime = remainTime;
        this.IsGoodPrice = IsGoodPrice;
        this.oTitle = Title;
        this.zongserverid = ZoneServerID;
        this.IsPub = IsPub;
        this.GameID = ZoneServerID.substring(0, 3);
        this.ZoneID = ZoneServerID.substring(3, 7);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils fills the @ViewInject fields here, so the timer and the request must run after
        // this line because both touch the injected views.
        View view = x.view().inject(this, inflater, container);
        CountDownTimer(remainTime);
        LifeInsurancePrice();
        return view;
    }

    /**
     * Does nothing when isJson is false. Otherwise it copies the tier prices into an array, picks
     * the default index, sets the starting amounts and binds the adapter.
     */
    private void setInsurance(boolean isJson,List<InsPriceEntity.ResultBean>data) {
        if (isJson) {
            Integer[] insurancePrice = new Integer[data.size()];
            InsCheckPos = 0;
            for (int i = 0; i <data.size() ; i++) {
                InsPriceEntity.ResultBean bean=data.get(i);
                insurancePrice[i]=bean.getPrice();
                if (bean.getDefault()==1){
                    InsCheckPos=i;
                }
            }
            // For prices [2, 5, 10] with Default on index 1, Insurance becomes "5" and
            // MaxClaimAmount becomes "100".
            Insurance = "" + insurancePrice[InsCheckPos];
            MaxClaimAmount = "" + (insurancePrice[InsCheckPos]*20);
            //保险选择
            InsuranceNew3ChoiceAdapter insuranceChoiceAdapter=new InsuranceNew3ChoiceAdapter(getContext());
            recycleview.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            recycleview.setAdapter(insuranceChoiceAdapter);
            // The adapter shares this state object; the click handler moves its pos and then calls
            // notifyDataSetChanged so the highlight is redrawn.
            State<Boolean> insuranceState =new State<>();
            insuranceState.setPos(InsCheckPos);
            insuranceState.setPress(isInsRm);
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice),insuranceState );
            //设置选中的索引
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer result, int pos) {
                    Insurance =""+ result;
                    MaxClaimAmount =""+ (result*20);
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 设置时间文本
     */
    private void setTimeView() {
        // The decrement happens before formatting, so the first tick already shows one second less
        // than the starting value.
        --remainTime;
        String time = TimeUtil.getResidueTime(remainTime);
        // Updates only when the formatted time has a colon; the first two parts go to tv_f and
        // tv_m, and any further parts are ignored.
        if (time.contains(":")) {
            String[] split = time.split(":");
            tv_f.setText(split[0]);
            tv_m.setText(split[1]);
        }
    }

    /**
     * 倒计时
     */
    private void CountDownTimer(long Time) {
        //剩余时间小于0时不显示剩余时间，显示小黑条
        if (Time < 0) {
            ll_time.setVisibility(View.INVISIBLE);
            tv_f2.setVisibility(View.VISIBLE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            tv_f2.setVisibility(View.INVISIBLE);
            // Runs for Time seconds with one tick per second. When it finishes, the dialog closes
            // itself.
            countDownTimer = new CountDownTimer(Time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setTimeView();
                }

                @Override
                public void onFinish() {
                    // dismissAllowingStateLoss does not throw if the timer fires after the host
                    // has saved its state.
                    dismissAllowingStateLoss();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Asks for a recommended price. PriceType is "1" for order types 3 and 4 and "0" for all
     * others.
     */
    public void RecommendPrice() {
        String[] key = {"Title", "ZoneServerID", "PriceType"};
        List<String> value = new ArrayList<>();
        value.add(oTitle);
        value.add(zongserverid);
        value.add((orderType==3||orderType==4)?"1":"0");
        GetHttpDG("RecommendPrice", key, value);
    }

    private void GetHttpDG(String Method, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(Method, key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the composite so onDestroy can drop the subscription if the
                        // dialog closes first.
                        compositeDisposable.add(d);
                    }

                    /**
                     * 正常返回
                     * @param result
                     */
                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The logout and expired-login result codes send the user to
                                // login, and the body is not parsed as a price.
                                if (!jsonObject.isNull("Result") && (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)) {
                                    Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                } else {
                                    RecommendPrice entity = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                                    // Price is kept when the base price is "0" or contains "-".
                                    // The tiers are requested again in both cases. A parse
                                    // exception is swallowed, and then no refresh happens.
                                    if (!"0".equals(entity.getBasePrice())&&!entity.getBasePrice().contains("-")) {
                                        Price = entity.getBasePrice();
                                    }
                                    LifeInsurancePrice();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // On a network error only the loading indicator is dismissed; the tiers
                        // are left as they were.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Posts the order details for tier pricing. The value list must follow the key array item by
     * item, because the two are matched by position.
     */
    public void LifeInsurancePrice() {
        String[] key = {"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add(IsPub + "");
        value.add(GameID);
        value.add(IsGoodPrice);
        // An empty or null Price is sent as "0", so the request can go out before any price is
        // known.
        value.add(TextUtils.isEmpty(Price)?"0":Price );
        value.add(ZoneID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Constants.OS);
        // Current time in seconds, sent as the TimeStamp value.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Http.PostJsonHttp("revision/LifeInsurancePricePub", key, value, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("result:"+result);
                if(TextUtils.isEmpty(result)){
                    setInsurance(false,null);
                }else {
                    //加载保险数据
                    InsPriceEntity entity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                    // A response counts as usable only when ReturnCode is 1 and Result is
                    // non-empty; anything else leaves the amounts unchanged.
                    if (entity.getReturnCode() == 1&&entity.getResult()!=null&&entity.getResult().size()>0) {
                        isInsRm=entity.getResult1().equals("1");
                        setInsurance(true,entity.getResult());
                    } else {
                        setInsurance(false,null);
                        // Hiding tv_hint lets tv_close report to the listener even with no tier
                        // list; it then reports whatever amounts were last set, "0" by default.
                        tv_hint.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //去掉上面的灰色通知栏
        if (Build.VERSION.SDK_INT >= 21) {
            // This flag exists only from API 21, hence the version check.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //背景虚化
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color set is transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.dimAmount = 0.1f;//背景透明度
        // FLAG_DIM_BEHIND is needed for dimAmount to take effect, giving a light 10% dim behind
        // the dialog.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(windowParams);
        // 设置点击外部区域框是否消失
        getDialog().setCanceledOnTouchOutside(true);
        //填充满屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is set to the screen width in pixels; the height keeps the MATCH_PARENT value set
        // above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back presses are consumed on both key down and key up. The dialog then closes
                // only through its buttons, an outside touch or the timer.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }else{
                    return false;
                }
            }
        });

    }

    @Event(value = {R.id.tv_close, R.id.ll_rebuy})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // The listener is called only while tv_hint is not visible on screen; an empty
                // amount is sent as "0".
                if (listener!=null &&!tv_hint.isShown()) {
                    listener.Recharge(TextUtils.isEmpty(Insurance)?"0":Insurance,!TextUtils.isEmpty(MaxClaimAmount)?MaxClaimAmount:"0");
                }
                break;
            case R.id.ll_rebuy:
                break;
        }
        // Every handled click closes the dialog, ll_rebuy included, even though that case does
        // nothing else.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // clear disposes the current subscriptions but keeps the composite usable, unlike dispose.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Set through setRechargeOnclickListener; it may be null, and then tv_close only closes the
     * dialog.
     */
    RechargeOnclickListener listener;

    public InsBuyDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the chosen insurance price and its maximum claim amount, both as decimal strings.
     */
    public interface RechargeOnclickListener {
        void Recharge(String Insurance,String MaxClaimAmount);
    }

}
