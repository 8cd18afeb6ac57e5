/*
 * Describes the benefits of one membership tier, where pos 2 means season, 1 means month and any
 * other value means week. The tier's plan objects travel in the arguments built by create and are
 * read back in oncreadview. oncreadview then fills a four-column benefit grid and writes the
 * tier's red-packet hint, validity period and coupon value. Tapping a grid item or the range row
 * shows an explanatory toast.
 */
package com.ixdador.platform.activity.vip.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.adapter.DidVipIconAdapter;
import com.ixdador.platform.activity.vip.entity.EquityEt;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_did_vip)
public class DidVipFragment extends NewBaseFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView recy_icon;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.txt_vip_cp_hint)
    TextView txt_vip_cp_hint;
    @ViewInject(R.id.txt_vip_cycle_hint)
    TextView txt_vip_cycle_hint;
    @ViewInject(R.id.txt_date_range)
    TextView txt_date_range;
    @ViewInject(R.id.txt_cp_num)
    TextView txt_cp_num;
    @ViewInject(R.id.txt_cp_price)
    TextView txt_cp_price;

    DidVipIconAdapter iconAdapter;
    private VipSetingEntity.ResultDTO weekVip, monthVip, seasonVip;
    private int pageType = 0;

    /**
     * Stores all three plans, not just the selected one, because every tier lookup below chooses
     * among them by pos.
     */
    public static DidVipFragment create(int pos, VipSetingEntity.ResultDTO weekVip, VipSetingEntity.ResultDTO monthVip,
                                        VipSetingEntity.ResultDTO seasonVip) {
        DidVipFragment fragment = new DidVipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putSerializable("week", weekVip);
        bundle.putSerializable("month", monthVip);
        bundle.putSerializable("season", seasonVip);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        UserAction(UAParms.Menu_Vip, UAParms.Action_Vip1);
        // pageType must be set before the two init calls, since both branch on it.
        pageType = getArguments().getInt("pos");
        weekVip = (VipSetingEntity.ResultDTO) getArguments().getSerializable("week");
        monthVip = (VipSetingEntity.ResultDTO) getArguments().getSerializable("month");
        seasonVip = (VipSetingEntity.ResultDTO) getArguments().getSerializable("season");
        initRcyIconView();
        setVipView();
    }

    private void initRcyIconView() {
        recy_icon.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        iconAdapter = new DidVipIconAdapter();
        recy_icon.setAdapter(iconAdapter);
        iconAdapter.setLists(getEquityEts(), null);
        // Each item carries its own toast text, set when getEquityEts builds the item.
        iconAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<EquityEt>() {
            @Override
            public void onItemClick(int position, EquityEt data) {
                ToastUtils.showShortCENTER(data.getToast(), 0, -250);
            }
        });
    }

    private void setVipView() {
        // The week tier advertises 6 privileges and the others 7, matching the extra 极速仲裁 item
        // that getEquityEts adds for non-week tiers. That digit is then colored.
        String vipJsTx = pageType == 0 ? "6" : "7";
        txt2.setText(vipJsTx + "大会员专属特权");
        Util.setTextColor(txt2, pageType == 0 ? "6" : "7", "#F84B29");
        // The tier's coupon count times its per-coupon amount gives the advertised value. For
        // example, num 4 with amount 5 yields "每月享4张红包 价值20元" for the month tier.
        int cpCount = (pageType == 2 ? seasonVip : pageType == 1 ? monthVip : weekVip).getNum();
        int cpPrice = cpCount * (pageType == 2 ? seasonVip : pageType == 1 ? monthVip : weekVip).getAmount();
        String hintStr = pageType == 2 ? "每季" : pageType == 1 ? "每月" : "每周";
        hintStr = hintStr + "享" + cpCount + "张红包 价值" + cpPrice + "元";
        txt_vip_cp_hint.setText(hintStr);
        txt_cp_num.setText("" + cpCount);
        // Colors the count and value substrings separately, so both highlights rely on the exact
        // text built above.
        Util.setTextColor(txt_vip_cp_hint, cpCount + "张", Color.parseColor("#F84B29"));
        Util.setTextColor(txt_vip_cp_hint, cpPrice + "元", Color.parseColor("#F84B29"));

        String dayTxt = pageType == 2 ? "12周" : pageType == 1 ? "4周" : "7日";
        txt_vip_cycle_hint.setText("会员开通后" + dayTxt + "有效");

        // Month and season coupons activate one per week, while the week tier issues a single
        // coupon.
        String rangeStr = pageType == 2 || pageType == 1 ? "*每周生效1张，生效后7日内可用" : "*发放一张，7日内有效";
        txt_date_range.setText(rangeStr);

        txt_cp_price.setText((pageType == 2 ? seasonVip : pageType == 1 ? monthVip : weekVip).getAmount() + "");

    }


    /**
     * Item order here is the grid order. pageType 1 adds one arbitration use and any other
     * non-zero value adds three. The integer last constructor arguments scale by tier, for example
     * 4, 16 and 48 for withdrawal and 4, 8 and 12 for the rename card.
     */
    private List<EquityEt> getEquityEts() {
        List<EquityEt> data = new ArrayList<>();
        //极速仲裁
        if (pageType != 0) {
            if (pageType == 1) {
                data.add(new EquityEt(R.mipmap.icon_vip_fixed3, "极速仲裁", "加速仲裁1次", 2).setToast("会员专享加速仲裁通道"));
            } else {
                data.add(new EquityEt(R.mipmap.icon_vip_fixed3, "极速仲裁", "加速仲裁3次", 6).setToast("会员专享加速仲裁通道"));
            }
        }
        //快速提现
        int fold = pageType == 0 ? 4 : pageType == 1 ? 16 : pageType == 2 ? 48 : 0;
        int foldCount = pageType == 0 ? 4 : pageType == 1 ? 8 : pageType == 2 ? 12 : 0;
        // The week tier gets 0 here and a 3-message toast, while the month and season toasts say
        // 20 and 60.
        int smsCount = pageType == 1 ? 2 : pageType == 2 ? 6 : 0;
        data.add(new EquityEt(R.mipmap.icon_vip_fixed4, "快速提现", "15分钟内到账", fold)
                .setToast("工作时间预计15分钟内到账\n其它时间预计12小时内到账\n(资金异常情况除外)"));
        //专属客服
        data.add(new EquityEt(R.mipmap.icon_vip_fixed1, "专属客服", "免排队", 2).setToast("专属会员客服,咨询快人一步"));
        //改名卡优惠
        data.add(new EquityEt(R.mipmap.icon_vip_fixed7, "改名卡优惠购", "会员购更划算", foldCount).setToast("会员用户享购改名卡专属优惠"));
        //订单提醒
        data.add(new EquityEt(R.mipmap.icon_vip_ems, "订单提醒", "免费接单短信", smsCount)
                .setToast(pageType == 1 ? "免费接单短信20条" : pageType == 2 ? "免费接单短信60条" : "免费接单短信3条"));
        //加量包
        data.add(new EquityEt(R.mipmap.icon_vip_fixed2, "加量包", "接单现金券", 0).setToast("享折扣购买接单现金券特权"));
        //陪练肥单
        data.add(new EquityEt(R.mipmap.icon_didvip_pei, "陪练肥单", "陪练区优价单", 0).setToast("满足条件享购接手陪练肥单特权"));
        return data;
    }


    /**
     * The ll_range row shows which channels the coupons can be used in.
     */
    @Event(value = {R.id.ll_range})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.ll_range:
                ToastUtils.showShortCENTER("公共、陪练、优选频道可用", 0, -250);
                break;
        }
    }


}
