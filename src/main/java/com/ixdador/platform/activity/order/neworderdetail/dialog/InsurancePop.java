/*
 * A bottom-sheet style dialog that offers a per-order insurance and, in one mode, takes a
 * six-digit pay password to buy it. The caller must call create before the dialog is shown,
 * because onCreateView reads the order, type and game id that create stores. setInsuranceBean
 * picks the texts for the mode and starts a price request, whose response fills the price labels.
 * setDatas then lays the views out for that mode. In mode 4 the number keyboard feeds onNumberKey,
 * and six digits trigger VerifyPayPass. Every outcome reaches the caller through the single
 * MyKeyboardClickListener.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsuranceBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.adapter.SecurityKeyAdapter;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.MyTextView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.insurance_pop)
public class InsurancePop extends BaseDialogFragment implements OnNumberKeyboardListener {
    /**
     * Built in setRcySecurityAdapter, so it stays null unless the password layout was set up; the
     * cancel path in VerifyPayPass checks for that before refreshing the dots.
     */
    private SecurityKeyAdapter adapter;
    @ViewInject(R.id.rl_xieyi)
    RelativeLayout rl_xieyi;
    @ViewInject(R.id.tv_xieyi)
    MyTextView tv_xieyi;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.keyboard_view)
    RelativeLayout keyboard_view;
    @ViewInject(R.id.rcy_security)
    RecyclerView rcy_security;
    @ViewInject(R.id.view_keyboard)
    XNumberKeyboardView keyboardView;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.ll3)
    LinearLayout ll_price;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    MyTextView tv2;
    @ViewInject(R.id.tv_insprice)
    TextView tv_insprice;
    @ViewInject(R.id.tv_maxprice)
    TextView tv_maxprice;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.btn6)
    TextView btn6;
    @ViewInject(R.id.btn7)
    TextView btn7;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;

    /**
     * The order price sent to the insurance price request. It is taken from the order, or replaced
     * by a positive recommended base price in GetHttpDG.
     */
    private String orderprice;
    /**
     * "1" when the current user created the order and "0" otherwise. It is recomputed in
     * setInsuranceBean before each price request.
     */
    private String IsPub = "1";
    /**
     * Holds every network subscription so onDestroy can cut them off before late responses touch
     * views of a destroyed dialog.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Mode 1 or 2 offers the insurance before revealing account data, 3 is a plain notice, and 4
     * is password entry. Any other value leaves insuranceBean null.
     */
    private int mtype;
    private int GameID;
    private String ZoneID;
    private OrderDeatilsBean bean;
    private InsuranceBean insuranceBean;
    /**
     * One flag per password slot; a true entry renders as a filled dot in SecurityKeyAdapter.
     */
    private List<Boolean> booleans = new ArrayList<>();
    /**
     * The digits typed so far. onNumberKey keeps it at six characters or fewer.
     */
    String inputStr = "";
    private MyKeyboardClickListener mKeyboardOnClick;
    /**
     * Default premium and maximum payout. They are shown and passed to the listener unless a
     * successful price response overwrites them.
     */
    private String insurancePrice = "2";
    private String maxisprice = "40";

    public InsurancePop() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Must run before the dialog is shown. The zone id is the characters at indices 3 to 6 of the
     * order's ZoneServerID. A value shorter than seven characters throws
     * StringIndexOutOfBoundsException here, so the dialog is never built.
     */
    public InsurancePop create(int type, int gameid, OrderDeatilsBean orderDeatilsBean) {
        mtype = type;
        bean = orderDeatilsBean;
        GameID = gameid;
        ZoneID = bean.getZoneServerID().substring(3, 7);
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener onclick) {
        mKeyboardOnClick = onclick;
    }

    /**
     * Receives the outcome. In the first argument it gets either a button label (account view, or
     * the notice's confirm text) or the verified password, together with the premium and maximum
     * payout strings.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T str, T price, T maxprice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (bean == null) {
            // 系统重建的副本没经过 create，没有数据，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View view = x.view().inject(this, inflater, container);
        // The bean must exist before setDatas reads its texts. This call also fires the price
        // request, whose answer may arrive after the view is returned.
        setInsuranceBean(mtype);
        setDatas();
        return view;
    }

    /**
     * Fills the shared title, content, hint and button texts, then shows or hides view groups by
     * mode. The mode 4 branch is reached once per view: either from onCreateView when created with
     * mode 4, or from btn7, which that branch then hides.
     */
    private void setDatas() {
        tv1.setText(insuranceBean.getTitle());
        tv2.setText(insuranceBean.getContent1());
        tv4.setText(insuranceBean.getRedHint());
        btn6.setText(insuranceBean.getBtn1());
        btn7.setText(insuranceBean.getBtn2());
        if (mtype == 1 || mtype == 2) {
            List<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("查看详情 >", ""));
            // Turns the keyword "查看详情 >" inside the content into a clickable span that opens a web
            // page in BaseWebActivity.
            tv2.insertData(insuranceBean.getContent1(), "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int position, KeyBean keyBean) {
                    startActivity(new Intent(getContext(), BaseWebActivity.class).putExtra("bean", new WebBean("详情", "https://portal.example/life.html")));
                }
            });
            btn6.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
        } else if (mtype == 3) {
            btn6.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
        } else {
            btn6.setVisibility(View.GONE);
            btn7.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            rl_xieyi.setVisibility(View.VISIBLE);
            tv_xieyi.setText(insuranceBean.getXieyi());
            rcy_security.setVisibility(View.VISIBLE);
            keyboard_view.setVisibility(View.VISIBLE);
            // Key presses from now on arrive in onNumberKey.
            keyboardView.setOnNumberKeyboardListener(this);
            List<KeyBean> keyBeans1 = new ArrayList<>();
            keyBeans1.add(new KeyBean("《保险须知》", ""));
            keyBeans1.add(new KeyBean("《代练安全险》", ""));
            tv_xieyi.insertData(insuranceBean.getXieyi(), "", keyBeans1, new MyTextView.OnClick() {
                @Override
                public void OnClick(int position, KeyBean keyBean) {
                    // The two keywords registered above each open their own terms page. The
                    // callback tells them apart by the keyword text.
                    if (keyBean.getContent().equals("《保险须知》")) {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.app.example/lifeNotice.html")));
                    } else if (keyBean.getContent().equals("《代练安全险》")) {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://m.app.example/lifeSafetyAcc.html")));
                    }
                }
            });
            setRcySecurityAdapter();
            // Slides the keyboard in 300 ms later instead of at once.
            delayed();
        }
    }

    private void setPrice(String price, String maxprice) {
        tv_insprice.setText("保费：" + price + "元");
        // Example: a premium of 3 yields a maximum of "60.0", because GetinsurancePrice builds the
        // maximum from a double.
        tv_maxprice.setText("（最高可获赔" + maxprice + "元）");
    }

    /**
     * Appends six false flags to the list, one per password digit. The horizontal RecyclerView
     * then shows six empty slots.
     */
    private void setRcySecurityAdapter() {
        for (int i = 0; i < 6; i++) {
            booleans.add(false);
        }
        adapter = new SecurityKeyAdapter(getActivity());
        rcy_security.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcy_security.setAdapter(adapter);
        adapter.setLists(booleans, null);
    }

    /**
     * Marks the first n slots filled, where n is the input length, and clears the rest. For
     * example, "123" gives true, true, true, false, false, false. An empty string clears all six.
     */
    private void refrshRcySecurity(String refrshstr) {
        if (refrshstr.length() > 0) {
            for (int i = 0; i < booleans.size(); i++) {
                if (i < refrshstr.length()) {
                    booleans.set(i, true);
                } else {
                    booleans.set(i, false);
                }
            }
        } else {
            for (int i = 0; i < booleans.size(); i++) {
                booleans.set(i, false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void delayed() {
        // A Handler created here binds to the main looper, because setDatas runs on the UI thread,
        // so the keyboard change happens on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(true);
            }
        }, 300L);
    }

    /**
     * 支付密码键盘显示隐藏
     */
    private void showKeyboard(boolean show) {
        // keyboard_view was already made visible in setDatas. Showing it here mainly plays the
        // slide-in animation.
        if (show) {
            TranslateAnimation moveToViewLocation = AnimationUtil.moveToViewLocation();
            keyboard_view.startAnimation(moveToViewLocation);
            keyboard_view.setVisibility(View.VISIBLE);
        } else {
            keyboard_view.setAnimation(AnimationUtil.disappearAnimationSet());
            keyboard_view.setVisibility(View.GONE);
        }
    }

    private void setInsuranceBean(int type) {
        String CorporationStr = "";
        // The insurer named in the mode 4 agreement text depends on whether getPolicyCompany is
        // "0".
        if (bean.getPolicyCompany().equals("0")) {
            CorporationStr = "中国人民保险";
        } else {
            CorporationStr = "中国人寿财险";
        }
        // Called again from MyOnclick with 4 to switch an open dialog into password mode. The mode
        // field is updated here so that setDatas takes the new branch.
        mtype = type;
        if (mtype == 1) {
            insuranceBean = new InsuranceBean("代练安全险", "因检测第三方掉星、登录问题等均可获赔，购保后代练更安心 查看详情 >", "注意：查看“显示账号密码”后不可再购买此保险",
                    "继续查看密码", "点击购买保险");
        } else if (mtype == 2) {
            insuranceBean = new InsuranceBean("代练安全险", "因检测第三方掉星、登录问题等均可获赔，购保后代练更安心 查看详情 >", "注意：查看“登录验证手机”后不可再购买此保险",
                    "继续查看号码", "点击购买保险");
        } else if (mtype == 3) {
            insuranceBean = new InsuranceBean("提示",
                    "1. 联系号主除登录上号要验证的问题可以联系，其他任何问题请和订单内发单者沟通，和号主达成的任何协议官方不考虑。\n2. 遇到密码错误，登录要验证，WX区订单都需要联系", "若提示登录密码错误，请多次尝试手动输入",
                    "", "我知道了");
        } else if (mtype == 4) {
            // Mode 4 has empty button labels. The agreement text set next contains the two
            // keywords that setDatas makes clickable.
            insuranceBean = new InsuranceBean("请输入支付密码", "", "因“无法登录”可获赔2倍，因“第三方掉星”可获赔全额进度费用（最高可获赔保费的20倍）", "", "");
            insuranceBean.setXieyi("本人与平台均有账号等安全保障需求，统一由平台作为投保人向" + CorporationStr + "投保，本人承担相关费用。《保险须知》《代练安全险》");
        }
        // IsPub must be set before the request below, because GetinsurancePrice reads the field
        // rather than a parameter.
        if (bean.getCreateUserID() == Util.getUserId()) {
            IsPub = "1";
        } else {
            IsPub = "0";
        }
        orderprice = bean.getPrice() + "";
        // Every call, including the switch to mode 4, starts a fresh price request. Its result
        // overwrites insurancePrice and maxisprice whenever it arrives.
        GetinsurancePrice(orderprice, GameID + "");
    }

    @Override
    public void onNumberKey(int code, String number) {
        // Deleting is ignored while the dots are not on screen, so input typed in no other mode
        // can be trimmed.
        if (code == -12) {//删除键
            int end = inputStr.length() - 1;
            if (end >= 0) {
                if (rcy_security.isShown()) {
                    inputStr = inputStr.substring(0, end);
                    refrshRcySecurity(inputStr);
                }
            }
        } else {
            // A seventh digit is dropped, so verification starts exactly once per full entry.
            if (inputStr.length() == 6)
                return;
            // The agreement checkbox gates every digit, not just submission, so nothing is stored
            // until it is ticked.
            if (!check.isChecked()) {
                ToastUtils.showShort("请同意保险须知和代练安全险后，再进行购买");
                return;
            }
            inputStr += number;
            refrshRcySecurity(inputStr);
            if (inputStr.length() == 6) {
                // Without a listener the six digits stay entered and no verification request is
                // sent.
                if (mKeyboardOnClick != null) {
                    VerifyPayPass(inputStr);
                }
            }
        }
    }

    @Event({R.id.btn6, R.id.btn7, R.id.ll_close})
    private void MyOnclick(View view) {
        // Mode 1 and 2 decline button: the caller goes on to reveal the account data without
        // insurance.
        if (view.getId() == R.id.btn6) {
            mKeyboardOnClick.onClick("查看账号密码", "", "");
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btn7) {
            // Only the notice mode labels btn7 this way. In modes 1 and 2, btn7 instead turns the
            // same dialog into the password page.
            if (insuranceBean.getBtn2().equals("我知道了")) {
                mKeyboardOnClick.onClick(insuranceBean.getBtn2(), "", "");
                dismissAllowingStateLoss();
            } else {
                setInsuranceBean(4);
                setDatas();
            }
        } else if (view.getId() == R.id.ll_close) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows a loading indicator, then sends the password. With xUtils callbacks, onSuccess only
     * stores the body and onError only sets the flag. All decisions happen in onFinished, which
     * runs after either of them.
     */
    private void VerifyPayPass(final String paypass) {
        Util.showDialog(getFragmentManager());
        Http.VerifyPayPass(paypass, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String data) {
                if (null != data) {
                    result = data;
                    LogUtil.e(MyDialogHint.class.getSimpleName() + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请重试");
                inputStr = "";
                if (adapter != null)
                    refrshRcySecurity(inputStr);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // An error has already closed the loading indicator in onError. In that case this
                // branch is skipped, since onError has already cleared the typed digits.
                if (!hasError && null != result) {
                    Util.dismissLoading();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // On success the caller receives the password with whichever premium
                            // and maximum are current, then the dialog closes.
                            if (object.getInt("Result") == 1) {
                                mKeyboardOnClick.onClick(paypass, insurancePrice, maxisprice);
                                dismissAllowingStateLoss();
                            } else {
                                MyDialogHint hint = new MyDialogHint().create(6, 2001, "支付密码不正确",
                                        "重新输入", "忘记密码");
                                hint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int status, Object o) {
                                        // "忘记密码" opens the password reset screen and closes this
                                        // insurance dialog as well.
                                        startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                                        dismiss();
                                    }

                                    @Override
                                    public void dialogCancel(int status, Object o) {
                                        // "重新输入" clears the typed digits and empties all six dots,
                                        // so the user can type again from the start.
                                        inputStr = "";
                                        if (adapter != null)
                                            refrshRcySecurity(inputStr);
                                        hint.dismiss();
                                    }
                                }).show(getFragmentManager(), MyDialogHint.class.getName());
                            }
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
     * Asks for a recommended price for the order's title and zone. PriceType is "1" when the
     * order's IsPub is 3 or 4, and "0" otherwise. The answer feeds GetHttpDG, which re-requests
     * the insurance price.
     */
    public void RecommendPrice() {
        String[] strings = {"Title", "ZoneServerID", "PriceType"};
        List<String> objects = new ArrayList<>();
        objects.add(bean.getTitle());
        objects.add(bean.getZoneServerID());
        if (bean.getIsPub() == 3 || bean.getIsPub() == 4) {
            objects.add("1");
        } else {
            objects.add("0");
        }
        // The key array and value list are paired by index, so their orders must match.
        GetHttpDG("RecommendPrice", strings, objects);
    }

    private void GetHttpDG(String Formfix, String[] strings, List<String> objects) {
        Observable.getInstance().GetHttpDG(Formfix, strings, objects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(String data) {
                        // 数据不为空
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject j = new JSONObject(data);
                                // 用户下线 与被挤下线 状态码
                                if (!j.isNull("Result") && (j.getInt("Result") == CommonCode.LOGIN_OUT || j.getInt("Result") == CommonCode.LOGIN_Be_verdue)) {
                                    Util.ToLogin(getActivity(), j.getInt("Result"));
                                } else {
                                    RecommendPrice recommendPrice = GsonTools.changeGsonToBean(data, RecommendPrice.class);
                                    // A base price of "0" or one containing "-" is not used; the
                                    // order's own price takes its place. Either way, a new
                                    // insurance price request follows.
                                    if (!"0".equals(recommendPrice.getBasePrice()) && !recommendPrice.getBasePrice().contains("-")) {
                                        orderprice = recommendPrice.getBasePrice();
                                    } else {
                                        orderprice = bean.getPrice() + "";
                                    }
                                    GetinsurancePrice(orderprice, GameID + "");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The loading indicator is closed on both error and completion, so it
                        // never stays up after this request ends.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }


    /**
     * Posts nine fields whose values must follow the key order in strings. IsGoodPrice is always
     * "1", and TimeStamp is the current time in seconds.
     */
    public void GetinsurancePrice(String orderprice, String gameid) {
        String[] strings = new String[]{"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> objects = new ArrayList<>();
        objects.add(Util.getUserId() + "");
        objects.add(IsPub);
        objects.add(gameid);
        objects.add("1");
        objects.add(orderprice);
        objects.add(ZoneID);
        objects.add(Util.getVersionName(MyApplication.getContext()));
        objects.add(Constants.OS);
        objects.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("revision/LifeInsurancePriceNew", strings, objects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String data) {
                        try {
                            InsurancePriceBean insurancePriceBean = GsonTools.changeGsonToBean(data, InsurancePriceBean.class);
                            // Only a return code of 1 with a non-empty result list updates the
                            // price, using the first entry. Otherwise the previous premium and
                            // maximum stay in place.
                            if (insurancePriceBean.getReturnCode() == 1) {
                                if (insurancePriceBean.getResult() != null && insurancePriceBean.getResult().size() > 0) {
                                    InsurancePriceBean.ResultDTO resultDTO = insurancePriceBean.getResult().get(0);
                                    insurancePrice = resultDTO.getPrice() + "";
                                    // The maximum payout is 20 times the premium, matching the
                                    // "最高可获赔保费的20倍" hint shown in mode 4.
                                    maxisprice = resultDTO.getPrice() * 20d + "";
                                    setPrice(insurancePrice, maxisprice);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // The raw response is logged even when parsing failed.
                        LogUtil.e(data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes of the current subscriptions but keeps the container usable. Any callback
        // arriving later is dropped instead of updating views.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A ColorDrawable with no color set is transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.10f;//设置周边灰度
        // Dim behind is set at 0.10, which keeps the screen under the dialog only lightly
        // darkened.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(false);// 在dialog外触摸不消失
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is set to the screen width in pixels, while the height stays at the MATCH_PARENT
        // set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key means the dialog closes only through the close control,
                // the buttons, or a password dialog outcome.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;  // 屏蔽返回键
                }
                return false;
            }
        });
    }
}
