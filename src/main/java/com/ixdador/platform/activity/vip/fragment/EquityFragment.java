/*
 * Builds the VIP benefits grid for one membership tier and handles taps on it. create packs a
 * position and a tier into the arguments, and initView reads them back. initView then registers
 * with EventBus, creates the presenter with this fragment as its ResultListener, and fills a
 * three-column grid whose entries and numbers depend on the tier. Tapping the "订单提醒" entry asks
 * the server for user settings. complete then sends that reply either into a new VipEmsDialog or
 * into the one already open, depending on clickType. Any other entry just shows its own toast
 * text.
 */
package com.ixdador.platform.activity.vip.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.vip.VipEmsDialog;
import com.ixdador.platform.activity.vip.adapter.EquityAdapter;
import com.ixdador.platform.activity.vip.entity.EquityEt;
import com.ixdador.platform.activity.vip.entity.VipEmsEntity;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description vip权益 fragment
 */
@ContentView(R.layout.fr_vip_equity)
public class EquityFragment extends BaseFragment implements ResultListener {

    /**
     * Set from the "pos" argument in initView.
     */
    private int page = 1; //判断是哪个fragment
    private int vipType = 0; //会员类型，决定各项权益展示的数值
    @ViewInject(R.id.recy_equity)
    RecyclerView recy_equity;
    List<EquityEt> equityEts = new ArrayList<>();
    private VipEmsDialog vipEmsDialog;
    private HTTPPresenters httpPresemters;
    /**
     * Reset to 1 on every tap and set to 2 after a successful UserSettingVip reply, so the next
     * GetUserSetting reply knows whether to open a dialog or refresh the open one.
     */
    private int clickType = 1; //1：打开设置弹窗的请求  2：设置成功后刷新开关状态的请求

    /**
     * initView reads both values back under these same keys; putInt takes an int, so a null pos
     * throws NullPointerException on unboxing here.
     */
    public static EquityFragment create(Integer pos,int vipType) {
        EquityFragment equityFragment = new EquityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putInt("vipType", vipType);
        equityFragment.setArguments(bundle);
        return equityFragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
        page = getArguments().getInt("pos");
        vipType = getArguments().getInt("vipType");
        // The presenter reports every request outcome back through complete and error on this
        // fragment; compositeDisposable comes from the base class.
        httpPresemters = new HTTPPresenters(compositeDisposable,this);
        // Must run after vipType is read, because setEquity builds the list from it.
        setEquity();
    }

    /**
     * Appends the tier's entries to equityEts in display order. Only tiers 1 and 11 get the
     * leading arbitration entry, so they show seven cells and any other tier shows six. The three
     * counters set the number on three entries: tier 1 gives 16 for quick withdrawal, 8 for the
     * rename card and 2 for order reminders. Tier 3 gives 4, 4 and 0, and tier 11 gives 48, 12 and
     * 6. Any other value leaves all three at 0.
     */
    private void setEquityEts() {
        if (vipType == 1) {
           equityEts.add( new EquityEt(R.mipmap.icon_vip_fixed3,"极速仲裁","加速仲裁1次",2).setToast("会员专享加速仲裁通道"));
        } else if (vipType == 11) {
            equityEts.add(new EquityEt(R.mipmap.icon_vip_fixed3, "极速仲裁", "加速仲裁3次",6).setToast("会员专享加速仲裁通道"));
        }

        int dialang = 0;
        int tixian = 0;
        int money = 0;
        if (vipType == 3) {
            dialang = 0;
            tixian = 4;
            money = 4;
        }else if (vipType == 1) {
            dialang = 2;
            tixian = 8;
            money = 16;
        }else if (vipType == 11) {
            dialang = 6;
            tixian = 12;
            money = 48;
        }
        equityEts.add(new EquityEt(R.mipmap.icon_vip_fixed4, "快速提现", "15分钟内到账",money ).setToast("工作时间预计15分钟内到账\n其它时间预计12小时内到账\n(资金异常情况除外)"));
        equityEts.add(new EquityEt(R.mipmap.icon_vip_fixed1, "专属客服", "免排队",2).setToast("专属会员客服,咨询快人一步"));
        equityEts.add(new EquityEt(R.mipmap.icon_vip_fixed7, "改名卡优惠购", "会员购更划算",tixian).setToast("会员用户享购改名卡专属优惠"));
        // Unlike its neighbours this entry sets no toast, because a tap on it sends a settings
        // request instead of showing text.
        equityEts.add(new EquityEt(R.mipmap.icon_vip_ems, "订单提醒", "免费接单短信",dialang));
        equityEts.add(new EquityEt(R.mipmap.icon_vip_fixed2, "加量包", "接单现金券",0).setToast("享折扣购买接单现金券特权"));
        equityEts.add(new EquityEt(R.mipmap.icon_didvip_pei, "陪练肥单", "陪练区优价单",0).setToast("满足条件享购接手陪练肥单特权"));

    }

    private void setEquity() {
        // Three columns, so seven entries wrap into rows of 3, 3 and 1.
        recy_equity.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 3));
        EquityAdapter equityAdapter = new EquityAdapter();
        recy_equity.setAdapter(equityAdapter);
        setEquityEts();
        equityAdapter.setLists(equityEts, null);
        equityAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<EquityEt>() {
            @Override
            public void onItemClick(int position, EquityEt equityEt) {
                // Matching is by the displayed title string, so changing that title in
                // setEquityEts sends this entry to the toast branch instead.
                if (equityEt.getTitle().equals("订单提醒")) {
                    // Resetting to 1 makes the coming reply open a fresh dialog even if an earlier
                    // save left clickType at 2.
                    clickType = 1;
                    httpPresemters.GetUserSetting();
                } else {
                    ToastUtils.showShortCENTER(equityEt.getToast(),0, -250);
                }
            }
        });
    }


    @Override
    public void complete(String type, String res) {
        try {
            // Replies are told apart by whether the type tag contains the request name.
            if (type.contains("GetUserSetting")){
                VipEmsEntity vipEmsEntity = GsonTools.changeGsonToBean(res,VipEmsEntity.class);
                if (vipEmsEntity.getReturnCode()== 1){

                    // Only the first result entry is used; a null or empty list leaves the dialog
                    // unopened and unchanged.
                    if (vipEmsEntity.getResult()!=null && vipEmsEntity.getResult().size()>0){
                        VipEmsEntity.ResultBean resultBean = vipEmsEntity.getResult().get(0);
                        if (clickType == 1){
                            vipEmsDialog = new VipEmsDialog().bliud(getActivity(),resultBean);
                            // Switch changes made in the dialog are sent with UserSettingVip, and
                            // that reply is handled in the branch below.
                            vipEmsDialog.setclick(i -> httpPresemters.UserSettingVip(i)).show(getAppFragmentManager(),"");
                        }else {
                            // After a save, the refreshed settings update the open dialog's
                            // switch; when no dialog exists, nothing is updated.
                            if (vipEmsDialog!=null){
                                vipEmsDialog.setBtnSwtich(resultBean);
                            }
                        }
                    }

                }
            }else if (type.contains("UserSettingVip")){
                BasicsBean basicsBean =GsonTools.changeGsonToBean(res,BasicsBean.class);
                if (basicsBean.getReturnCode() == 1){
                    // Setting clickType before asking again makes the follow-up GetUserSetting
                    // reply refresh the open dialog rather than open a second one.
                    clickType =2;
                    httpPresemters.GetUserSetting();
                }else {
                    // On failure the server's message is shown and the switch is not refreshed.
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showShort("请求失败，请稍后重试");
        }
    }

    @Override
    public void error(String type) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
