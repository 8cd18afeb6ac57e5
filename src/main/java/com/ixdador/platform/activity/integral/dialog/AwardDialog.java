/*
 * Shows the prize-claim dialog for one won item and lets the user submit the claim. The item comes
 * from either a win-record entry or a flop-draw result. A caller must call one of the build
 * methods before showing the dialog, because build stores the entry and creates the presenter
 * whose replies come back through complete. When the view is created, the entry's type picks which
 * panel is shown. For type 3 the user's saved addresses are requested and the default one fills
 * the address panel, and an EventBus post tagged refrshadds can replace it later; the confirm
 * button then sends ReceiveUserFlop, and a successful reply closes the dialog.
 */
package com.ixdador.platform.activity.integral.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.MyAddressAc;
import com.ixdador.platform.activity.integral.entity.AddressEntity;
import com.ixdador.platform.activity.integral.entity.LuckDrawEntity;
import com.ixdador.platform.activity.integral.entity.WinDetailedEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.noober.background.drawable.DrawableCreator;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 中奖领取信息填写
 */
@ContentView(R.layout.dialog_award)
public class AwardDialog extends BaseDialogFragment implements ResultListener {
    @ViewInject(R.id.txt_title_name)
    TextView txt_title_name;
    @ViewInject(R.id.tv_release)
    TextView tv_release;
    @ViewInject(R.id.iv_release)
    ImageView iv_release;
    @ViewInject(R.id.tv_take)
    TextView tv_take;
    @ViewInject(R.id.iv_take)
    ImageView iv_take;
    @ViewInject(R.id.tv_ads_hint)
    TextView tv_ads_hint;
    @ViewInject(R.id.rl_ads_content)
    RelativeLayout rl_ads_content;
    @ViewInject(R.id.rl_type3)
    RelativeLayout rl_type3;
    @ViewInject(R.id.rl_type1)
    RelativeLayout rl_type1;
    @ViewInject(R.id.rl_type2)
    RelativeLayout rl_type2;//实物实体图标图片对象
    @ViewInject(R.id.iv_img2)
    ImageView iv_img2;
    @ViewInject(R.id.tv_ads_name)
    TextView tv_ads_name;
    @ViewInject(R.id.tv_content)
    TextView tv_ads_content;
    @ViewInject(R.id.tv_ads_phone)
    TextView tv_ads_phone;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    @ViewInject(R.id.rl_release_coupons) //释放到优惠券
    RelativeLayout btnRelease;
    @ViewInject(R.id.rl_take_coupons) //到账
    RelativeLayout btnTake;

    /**
     * Destination for type 4 prizes, written only by checkBtn: 1 when the release button is
     * highlighted and 0 for the take button. It stays -1 until checkBtn runs, and type 3 claims
     * send -1 whatever it holds.
     */
    private int ispublish = -1;//释放类型：0账户；1释放优惠券
    private IntegralHttpPresenters httpPresenters;
    private CompositeDisposable compositeDisposable;
    /**
     * Each build overload sets one of these two entries, and the rest of the class uses whichever
     * one is non-null.
     */
    private WinDetailedEntity.ResultDTO bean;
    private LuckDrawEntity.ResultDTO flopbean;
    private String address = "";

    public AwardDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Returns this dialog so the call can be chained into showing it. It must run before the view
     * is created, because onCreateView reads the entry and may use the presenter.
     */
    public AwardDialog build(WinDetailedEntity.ResultDTO bean) {
        return create(bean);
    }

    public AwardDialog build(LuckDrawEntity.ResultDTO bean) {
        return create(bean);
    }

    /**
     * Gives the presenter this dialog as its ResultListener and a new CompositeDisposable, so
     * replies to its requests arrive in complete.
     */
    private AwardDialog create(WinDetailedEntity.ResultDTO bean) {
        this.bean = bean;
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        return this;
    }

    private AwardDialog create(LuckDrawEntity.ResultDTO bean) {
        this.flopbean = bean;

        compositeDisposable = new CompositeDisposable();
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named by @ContentView and fills every @ViewInject field and
        // @Event handler. All later view code depends on this running first.
        View view = x.view().inject(this, inflater, container);
        // Registered here and unregistered in onDestroy, so refrshadds posts reach the dialog for
        // as long as it exists.
        EventBus.getDefault().register(this);
        setDialogViewType();
        return view;
    }

    private void setDialogViewType() {
        try {
            setHeadTitle(txt_title_name);
            // The type comes from bean when it is set and from flopbean otherwise. If neither was
            // set the lookup throws, and the catch below ends setup without choosing a panel.
            int status = bean != null ? bean.getType() : flopbean.getType();
            // Types 1, 2 and 5 show the picture panel with the image of the same entry.
            if (status == 1 || status == 2 || status == 5)//实体类券
            {
                rl_type2.setVisibility(View.VISIBLE);
                LoadLocalImageUtil.setUrlImg_Activity(getActivity(), iv_img2, bean != null ? bean.getImages() : flopbean.getImages());
            } else if (status == 3)//实物
            {
                // Type 3 shows the address panel and asks the server for the user's addresses. The
                // reply is handled in dispRuslt.
                tv_hint.setVisibility(View.VISIBLE);
                rl_type1.setVisibility(View.VISIBLE);
                httpPresenters.SelectUserReceiving();
            } else if (status == 4)//代币
            {
                // Type 4 shows the two destination buttons with release preselected, so ispublish
                // is 1 unless the user taps take.
                checkBtn(1);
                rl_type3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Styles the two destination buttons as a toggle. The chosen one (1 for release, 0 for take)
     * gets the filled shape, white text and a visible icon. The other gets the outlined shape,
     * dark text and a hidden icon. Any other value styles both buttons as unchosen but is still
     * stored in ispublish.
     */
    private void checkBtn(int status) {
        ispublish = status;
        Drawable shape = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 19))//圆角
                .setSolidColor(Color.parseColor("#FF6C66"))//背景色
                .setStrokeColor(Color.parseColor("#FF4B44"))//边框颜色
                .setStrokeWidth(1)//边框宽度
                .build();
        Drawable shape2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 19))//圆角
                .setSolidColor(Color.parseColor("#00000000"))//背景色
                .setStrokeColor(Color.parseColor("#FF6C66"))//边框颜色
                .setStrokeWidth(1)//边框宽度
                .build();
        int colorWhite = Color.parseColor("#ffffff");
        int color333 = Color.parseColor("#333333");
        btnRelease.setBackground(status == 1 ? shape : shape2);
        btnTake.setBackground(status == 0 ? shape : shape2);
        tv_release.setTextColor(status == 1 ? colorWhite : color333);
        tv_take.setTextColor(status == 0 ? colorWhite : color333);
        iv_release.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        iv_take.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the title font from an asset and writes the prize name. If both entries were set,
     * flopbean's name is written last and is the one shown.
     */
    private void setHeadTitle(TextView txt_title_name) {
        /*字体设置*/
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fzltthjwgb.TTF");
        txt_title_name.setTypeface(typeface);
        if (bean != null) {
            txt_title_name.setText(bean.getName());
        }
        if (flopbean != null) {
            txt_title_name.setText(flopbean.getName());
        }
    }

    /**
     * Fills the address panel from one address record and hides the hint. The full address text is
     * the province, city, area and street values joined with no separator, followed by the detail
     * address. These three TextViews are what the confirm handler later reads and checks for empty
     * text.
     */
    private void setDefultAdds(AddressEntity.ResultDTO bean) {
        tv_ads_hint.setVisibility(View.GONE);
        rl_ads_content.setVisibility(View.VISIBLE);
        tv_ads_content.setText(bean.getProvinceValue() + bean.getCityValue() + bean.getAreaValue() + bean.getStreetValue() + bean.getAddress());
        tv_ads_name.setText(bean.getName());
        tv_ads_phone.setText(bean.getPhone());
    }

    /**
     * Any address posted on EventBus under this tag replaces the shown one, so it becomes what a
     * later claim submits.
     */
    @Subscriber(tag = "refrshadds")
    private void refrshadds(AddressEntity.ResultDTO bean) {
        setDefultAdds(bean);
    }


    /**
     * One xUtils handler serves the close, address, confirm and both destination views. Its
     * exceptions are caught and dropped, so a click that fails leaves the dialog open.
     */
    @Event(value = {R.id.ll_delete, R.id.rl_ads_center, R.id.tv_define, R.id.rl_release_coupons, R.id.rl_take_coupons})
    private void myOnlick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_delete:
                    dismissAllowingStateLoss();
                    break;
                case R.id.rl_ads_center:
                    // Opens the address screen without closing the dialog, so a later refrshadds
                    // post can still update it.
                    startActivity(new Intent(getActivity(), MyAddressAc.class));
                    break;
                case R.id.rl_release_coupons:
                    checkBtn(1);
                    break;
                case R.id.rl_take_coupons:
                    checkBtn(0);
                    break;
                case R.id.tv_define:
                    // Win-record entries are handled first. A flop entry is used only when bean is
                    // null, and when neither is set the click does nothing.
                    if (bean != null) {
                        int ispublish2 = ispublish;
                        String address = "";
                        String toname = address;
                        String tophone = address;
                        // Physical prizes (type 3) need the displayed address, name and phone to
                        // be non-empty; otherwise a toast asks for a delivery address and nothing
                        // is sent. When the check passes, the destination is sent as -1.
                        if (bean.getType() == 3) {
                            address = (String) tv_ads_content.getText();
                            toname = (String) tv_ads_name.getText();
                            tophone = (String) tv_ads_phone.getText();
                            if (address.isEmpty() || toname.isEmpty() || tophone.isEmpty()) {
                                ToastUtils.showShort("请设置收货地址");
                                break;
                            }
                            ispublish2 = -1;
                        } else if (bean.getType() == 4) {
                        } else {
                            // Types other than 3 and 4 send no request, so confirming only closes
                            // the dialog.
                            dismissAllowingStateLoss();
                            break;
                        }
                        // Type 4 arrives here with empty address fields and the toggle's
                        // ispublish. For example, after the user taps take, the request sends
                        // destination 0.
                        httpPresenters.ReceiveUserFlop(bean.getId(), ispublish2, address, toname, tophone);
                        break;
                    } else if (flopbean != null) {
                        int ispublish3 = ispublish;
                        String address2 = "";
                        String toname2 = "";
                        String tophone2 = address2;
                        // Applies the same type rules as the win-record branch to the flop entry.
                        if (flopbean.getType() == 3) {
                            address2 = (String) tv_ads_content.getText();
                            toname2 = (String) tv_ads_name.getText();
                            tophone2 = (String) tv_ads_phone.getText();
                            if (address2.isEmpty() || toname2.isEmpty() || tophone2.isEmpty()) {
                                ToastUtils.showShort("请设置收货地址");
                                break;
                            }
                            ispublish3 = -1;
                        } else if (flopbean.getType() == 4) {
                        } else {
                            dismissAllowingStateLoss();
                            break;
                        }
                        httpPresenters.ReceiveUserFlop(flopbean.getId(), ispublish3, address2, toname2, tophone2);
                        break;
                    } else {
                        break;
                    }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Handles every presenter reply by its action name. The reply is first parsed as BasicsBean,
     * and any return code other than 1 shows the server's message and stops. A successful claim
     * shows a toast and closes the dialog. A successful address query is parsed again as
     * AddressEntity, and the first record with isDefault 1 fills the panel; with no default or an
     * empty list the panel is left unchanged. Parse failures are only logged.
     */
    private void dispRuslt(String action, String objResult) {
        try {
            BasicsBean bean = GsonTools.changeGsonToBean(objResult, BasicsBean.class);
            if (bean.getReturnCode() != 1) {
                ToastUtils.showShort(bean.getMessage());
                return;
            }
            if (action.contains("ReceiveUserFlop")) {
                if (bean.getReturnCode() == 1) {
                    ToastUtils.showShort("领取成功");
                    dismiss();
                }
            } else if (action.contains("SelectUserReceiving")) {
                AddressEntity listBean = GsonTools.changeGsonToBean(objResult, AddressEntity.class);
                if (listBean.getResult() != null && listBean.getResult().size() > 0) {
                    for (AddressEntity.ResultDTO result : listBean.getResult()) {
                        if (result.getIsDefault() == 1)//设置默认地址
                        {
                            setDefultAdds(result);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    @Override
    public void error(String message) {

    }

    @Override
    public void complete(String action, String objResult) {
        // Success callback from the presenter; all parsing is done in dispRuslt.
        dispRuslt(action, objResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        // Removes the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
