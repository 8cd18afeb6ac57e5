/*
 * Hosts the order screen's two tabs, a release page and a merchant page, and swaps between them
 * inside one frame. On creation it asks the server which mode applies. The reply reaches complete,
 * which requests the online status and maps the server's type to a page through setPageView; the
 * online-status reply then fills the served-users hint. Tab clicks and EventBus refresh_page
 * events both lead into clickTab, which shows the right child fragment and restyles the header,
 * and the last tab chosen is remembered under the OuterClickType preference.
 */
package com.ixdador.platform.activity.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.MerchantSwitchEntity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.fragment.ReleaseOrderFragment2;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.ColorFontTextView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_outer)
public class OuterFragment extends NewBaseFragment implements ResultListener {
    @ViewInject(R.id.txt_merchant)
    ColorFontTextView txt_merchant;
    @ViewInject(R.id.txt_normal)
    ColorFontTextView txt_normal;
    @ViewInject(R.id.rl_merchant_check_status)
    RelativeLayout rl_merchant_check_status;
    @ViewInject(R.id.rl_rels_check_status)
    RelativeLayout rl_rels_check_status;

    @ViewInject(R.id.rl_release_order)
    RelativeLayout rl_release_order;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    /**
     * Holds the page the server reply allowed, one of the PAGE_ constants. It stays 0 until that
     * reply arrives, and txt_normal clicks are ignored while it equals PAGE_ORIGINAL.
     */
    int serverPageStatus;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ReleaseOrderFragment2 releaseOrderFragment2 ;
    private MerchantFragment merchantFragment;
    private BaseFragment baseFragment;
    final private int PAGE_MERCHANT = 101;//商户
    final private int PAGE_RELEASE = 102;//正常
    final private int PAGE_RELEASE_CP = 104;//正常
    final private int PAGE_MERCHANT_OPEND = 105;//商户-已开通
    final private int PAGE_ORIGINAL = 103;//原始页
    private ReleaseHttpPresenters httpPresenters;
    private String YesterDayAcceptCount = "";
    private String hint = "找代练，做代练，就上爬坑";
    /**
     * Holds the tab last passed to clickTab. complete reads it so that it updates the hint only
     * while a release-side tab is showing.
     */
    private int checkTab = PAGE_RELEASE;

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // Matched by the unregister in onDestroy; without this registration the refresh_page
        // subscriber never fires.
        EventBus.getDefault().register(this);
        fragmentManager = getAppFragmentManager();
        httpPresenters = new ReleaseHttpPresenters(this, compositeDisposable);
        // The reply arrives in complete with a mark containing GetVendorBillBtn1 and decides which
        // page is shown first.
        httpPresenters.GetVendorBillBtn();
    }


    @Event({R.id.txt_normal,
            R.id.rl_release_order,
            R.id.txt_merchant})
    private void mclick(View view) {
        switch (view.getId()) {

            case R.id.rl_release_order:
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter1);
                // A user id of 0 means nobody is logged in, so the login screen opens instead of
                // the release flow.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                // The game id stored in preferences, or 107 when none is stored, is passed to the
                // real-name check. The price screen opens only if that check returns true.
                int gametype = SPHelper.getDefaultInt(MyApplication.getInstance(), "GAME_ID", 107);
                if (Util.getInstance().HaveRealName(7, gametype, getAppFragmentManager(), "发布订单", getActivity())) {
                    MobclickAgent.onEvent(MyApplication.getInstance(),"Release_immediately_click");
                    Intent intent1 = new Intent(getActivity(), SugPriceActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.txt_normal:
                if (serverPageStatus != PAGE_ORIGINAL) {
                    checkTab = PAGE_RELEASE;
                    clickTab(PAGE_RELEASE);
                    SPHelper.putDefaultString(getActivity(), "OuterClickType", "0");
                }
                break;
            case R.id.txt_merchant:
                // The merchant page shown depends on the server state: an opened merchant account
                // gets PAGE_MERCHANT_OPEND, and any other state gets PAGE_MERCHANT.
                checkTab = serverPageStatus == PAGE_MERCHANT_OPEND ? PAGE_MERCHANT_OPEND : PAGE_MERCHANT;
                clickTab(checkTab);
                SPHelper.putDefaultString(getActivity(), "OuterClickType", "1");
                break;
        }
    }


    /**
     * Both merchant ids show the same MerchantFragment, built once with whichever id reached it
     * first. The three release-side ids share one ReleaseOrderFragment2. An id outside these five
     * only restyles the header as a non-merchant tab.
     */
    private void clickTab(int id) {
        checkTab = id;
        boolean isMerchant = (id == PAGE_MERCHANT || id == PAGE_MERCHANT_OPEND);
        if (isMerchant) {
            if (merchantFragment == null) {
                merchantFragment = MerchantFragment.newInstance(id);
            }
            replaceFr(merchantFragment);
            rl_release_order.setVisibility(View.GONE);
            txt_hint.setText(hint);
            item.setBackgroundColor(getResources().getColor(R.color.bg_color_page));

        } else if (id == PAGE_RELEASE | id == PAGE_ORIGINAL|id == PAGE_RELEASE_CP) {
            if (releaseOrderFragment2 == null) {
                releaseOrderFragment2 = new ReleaseOrderFragment2();
            }
            replaceFr(releaseOrderFragment2);
            // The release button stays hidden whenever MyApplication.switch_xiaomi is set, even on
            // the release tab.
            rl_release_order.setVisibility(MyApplication.switch_xiaomi ? View.GONE : View.VISIBLE);
            txt_hint.setText("昨日累计服务 " + YesterDayAcceptCount + "人");
            item.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Sizes are in millimetres: the active tab label gets 40 and the other gets 30, and the
        // bold black style follows the same choice.
        txt_merchant.setTextSize(TypedValue.COMPLEX_UNIT_MM, isMerchant ? 40 : 30);
        txt_normal.setTextSize(TypedValue.COMPLEX_UNIT_MM, isMerchant ? 30 : 40);
        txt_merchant.setTextStyle(txt_merchant.getText().toString(), txt_merchant.getText().toString(), isMerchant ? "#000000" : "#4E4E4E").setTextStyle(isMerchant ? "bold" : "normal");
        txt_normal.setTextStyle(txt_normal.getText().toString(), txt_normal.getText().toString(), isMerchant ? "#4E4E4E" : "#000000").setTextStyle(isMerchant ? "normal" : "bold");

        rl_merchant_check_status.setVisibility(isMerchant ? View.VISIBLE : View.GONE);
        rl_rels_check_status.setVisibility(isMerchant ? View.GONE : View.VISIBLE);
        // The merchant label is hidden only on PAGE_ORIGINAL, the page shown when the server
        // reports type 0.
        txt_merchant.setVisibility(id==PAGE_ORIGINAL?View.GONE:View.VISIBLE);
    }


    /**
     * Every child fragment stays added to the FragmentManager and is toggled with hide and show,
     * so each keeps its state between switches. commitAllowingStateLoss lets the switch happen
     * even after the host state is saved, but that transaction may then be dropped on restore.
     */
    public void replaceFr(BaseFragment baseFragment_) {
        if (baseFragment_ == null)
            return;
        transaction = fragmentManager.beginTransaction();
        if (baseFragment != null)
            transaction.hide(baseFragment);
        if (!baseFragment_.isAdded())
            transaction.add(R.id.frameLayout, baseFragment_);
        baseFragment = baseFragment_;
        transaction.show(baseFragment_);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void complete(String mark, String info) {
        // Any JSON or parse error is swallowed, so a malformed reply simply skips the rest of its
        // branch.
        try {
            if (mark.contains("GetVendorBillBtn1")) {
                handelGetVendorBillBtn1(info);
            } else if (mark.contains(Constants.Action_UserOnline)) {
                JSONObject json = new JSONObject(info);
                // A Result of -102 clears the stored preferences and re-issues the online request
                // instead of updating the hint.
                if (!json.isNull("Result") && (json.getString("Result").equals("-102"))) {
                    SPHelper.clearSp(MyApplication.getInstance());
                    httpPresenters.UserOnline();
                    return;
                }
                // The displayed figure is the server count scaled by 1.8 and grouped by thousands:
                // a YesterDayAcceptCount of 1000 gives 1800.0, which dataFormat turns into 1,800.
                YesterDayAcceptCount = dataFormat((1.8 * (new JSONObject(info).getInt("YesterDayAcceptCount"))) + "");
                if (checkTab == PAGE_RELEASE|
                        checkTab == PAGE_ORIGINAL||
                        checkTab == PAGE_RELEASE_CP){
                    txt_hint.setText("昨日累计服务 " + YesterDayAcceptCount + "人");
                }
            }
        } catch (Exception e) {
        }
    }

    private void handelGetVendorBillBtn1(String info) {
        httpPresenters.UserOnline();
        MerchantSwitchEntity entity = GsonTools.changeGsonToBean(info, MerchantSwitchEntity.class);
        // The page type comes from the first Result element's own Result value. A null list, an
        // empty list or a null value all fall back to 0, the original page.
        int type = (entity.getResult() != null && entity.getResult().size() > 0) ? entity.getResult().get(0).getResult() == null ? 0 : entity.getResult().get(0).getResult() : 0;
        setPageView(type);
    }

    /**
     * Maps the server's type to a page and records it in serverPageStatus. Type 0 gives the
     * original page, and type 1 gives the merchant page or the CP release page depending on the
     * saved tab choice. Types 2 to 4 give the opened merchant page, and any other value leaves the
     * current page as it is.
     */
    private void setPageView(int type) {
        switch (type) {
            case 0:
                serverPageStatus = PAGE_ORIGINAL;
                clickTab(PAGE_ORIGINAL);
                break;
            case 1:
                // the last tab the user picked: "1" merchant, otherwise release
                if ("1".equals(SPHelper.getDefaultString(getActivity(), "OuterClickType", "0"))){
                    serverPageStatus = PAGE_MERCHANT;
                    clickTab(PAGE_MERCHANT);
                }else {
                    serverPageStatus = PAGE_RELEASE_CP;
                    clickTab(PAGE_RELEASE_CP);
                }
                break;
            case 2:
            case 3:
            case 4:
                serverPageStatus = PAGE_MERCHANT_OPEND;
                clickTab(PAGE_MERCHANT_OPEND);
                break;

        }
    }


    /**
     * An event from LoginActivity either resets the view to the original page on logout, without
     * changing serverPageStatus, or re-queries the server on refresh. An event from
     * MerchantFragment only sets the status to PAGE_MERCHANT, so later merchant clicks open that
     * page.
     */
    @Subscriber(tag = "refresh_page")
    private void refrshPage(EvbusIntent event) {
        if (event.getTag().equals(LoginActivity.class.getSimpleName())) {
            if (event.getAction().equals("action_login_out")) {
                clickTab(PAGE_ORIGINAL);
            } else if (event.getAction().equals("action_refresh")) {
                httpPresenters.GetVendorBillBtn();
            }
        } else if (event.getTag().equals(MerchantFragment.class.getSimpleName())) {
            serverPageStatus = PAGE_MERCHANT;
        }
    }

    /**
     * Parses the string as a BigDecimal and formats it with thousands grouping and no decimals,
     * using DecimalFormat's default half-even rounding. Input that is not a number returns "0".
     */
    public String dataFormat(String str1) {
        DecimalFormat df = new DecimalFormat("###,##0");
        BigDecimal bigDecimal = null;
        try {
            bigDecimal = new BigDecimal(str1);
        } catch (NumberFormatException e) {
            return "0";
        }
        return df.format(bigDecimal);
    }

    @Override
    public void error(String info) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
