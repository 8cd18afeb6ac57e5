/*
 * Shows the membership purchase screen: week, month and season plan tabs, a perk grid, a rename
 * card and limited-time offers, with purchases paid from the account balance. Loading is a chain
 * of server calls whose replies all reach dispResult through complete. GetVipSetting fills vipList
 * and picks the start page, then InfoList (only when plans came back) and GetCardSetting are
 * requested. The first successful InfoList reply runs resetData, which sorts plans into fields and
 * builds the pager. pageType is the state shared by tabs, pager, price area and purchase, with 0,
 * 1 and 2 meaning week, month and season.
 */
package com.ixdador.platform.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.vip.adapter.DidFlowAdapter;
import com.ixdador.platform.activity.vip.adapter.DidVipPagerAdapter;
import com.ixdador.platform.activity.vip.adapter.RcyTabAdapter;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.activity.vip.entity.InfoListEntity;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullableScrollView;
import com.ixdador.platform.view.VipMenuPopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_did_vip)
public class DidVipActivity extends NewBaseActivity implements ResultListener {

    @ViewInject(R.id.recyclerview_tab)
    RecyclerView recyclerView_tab;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.scrollview)
    PullableScrollView scrollview;

    /**
     * Issues every server request; built with this activity as listener, so its replies come back
     * through complete and error.
     */
    private HTTPPresenters httpPresemters;

    /**
     * 月卡
     */
    private VipSetingEntity.ResultDTO monthVip;
    /**
     * 周卡
     */
    private VipSetingEntity.ResultDTO weekVip;

    /**
     * 季卡
     */
    private VipSetingEntity.ResultDTO seasonVip;

    /**
     * Plan setting of type 5; it fills the first limited offer block in initlimiteView and stays
     * null if no plan of that type is returned.
     */
    private VipSetingEntity.ResultDTO resultDTO1;

    /**
     * 仲裁卡
     */
    private CardSetingEntity.ResultDTO resultDTO2;

    /**
     * Card setting with cardType 2, bought at its original price by judBalance(2); null until
     * GetCardSetting answers, and its block stays hidden if none is returned.
     */
    private CardSetingEntity.ResultDTO nameCard = null;
    /**
     * Current tab and pager page in the order of tabs: 0 week, 1 month, 2 season. setVipView,
     * judBalance and the BuyNew branch all branch on it.
     */
    private int pageType = 0;

    /**
     * Read from the entertype extra with 2 as default; passed to the pager adapter and to BuyVip.
     */
    private int channel;
    /**
     * 0 for non-members, 1 for members; it picks new-user versus discount price and the button and
     * toast texts.
     */
    private int isVip;

    /**
     * Perk items per plan, filled by resetData: type 2 for month, 4 for week, 12 for season.
     */
    private List<VipSetingEntity.ResultDTO> monthFlowList = new ArrayList<>();

    private List<VipSetingEntity.ResultDTO> weekFlowList = new ArrayList<>();

    private List<VipSetingEntity.ResultDTO> seasonFlowList = new ArrayList<>();
    /**
     * All plan settings from GetVipSetting; only ever appended to, and read by resetData and the
     * default-page search.
     */
    private ArrayList<VipSetingEntity.ResultDTO> vipList = new ArrayList<>();

    private DidFlowAdapter adapter;
    private UserInfoListBean userInfo;
    private RcyTabAdapter tabAdapter;
    private State tabState;
    /**
     * True until the first InfoList reply has built the pager. It blocks tab clicks while the plan
     * fields are still null and tells the InfoList branch whether a reply is the initial load or a
     * refresh after buying.
     */
    private boolean isFirst = true;

    private final List<String> tabs = Arrays.asList("会员周卡", "会员月卡", "会员季卡");
    /**
     * Starts from the Default_Start_Page extra and is overwritten by the plan flagged isDefault in
     * the GetVipSetting reply.
     */
    private int Default_Start_Page = 0;
    private VipMenuPopwindow menuPopWindow;

    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.txt_vip_cp_price)
    TextView txt_vip_cp_price;
    @ViewInject(R.id.txt_open_type)
    TextView txt_open_type;
    @ViewInject(R.id.txt_org_price)
    TextView txt_org_price;
    @ViewInject(R.id.txt_np_price)
    TextView txt_np_price;
    @ViewInject(R.id.txt_next_send)
    TextView txt_next_send;

    @ViewInject(R.id.txt_clickurl)
    MyTextView txt_clickurl;


    @ViewInject(R.id.ll_name_orig_price)
    LinearLayout ll_name_orig_price;
    @ViewInject(R.id.ll_name_card)
    LinearLayout ll_name_card;
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;
    @ViewInject(R.id.rl_name_card)
    RelativeLayout rl_name_card;
    @ViewInject(R.id.txt_name_orig_price_head)
    TextView txt_name_orig_price_head;
    @ViewInject(R.id.txt_name_vip_price_head)
    TextView txt_name_vip_price_head;
    @ViewInject(R.id.txt_name_orig_price1)
    TextView txt_name_orig_price1;
    @ViewInject(R.id.txt_name_vip_price1)
    TextView txt_name_vip_price1;
    @ViewInject(R.id.txt_name_orig_price2)
    TextView txt_name_orig_price2;
    @ViewInject(R.id.txt_name_vip_price2)
    TextView txt_name_vip_price2;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        httpPresemters = new HTTPPresenters(compositeDisposable, this);
        // Missing extra falls back to 2.
        channel = getIntent().getIntExtra("entertype", 2);
        Default_Start_Page = getIntent().getIntExtra("Default_Start_Page", 0);
        userInfo = Util.getUserInfoList();
        isVip = userInfo.getIsVip();
        isVip = Util.getUserInfoList().getIsVip();
        setScrollview();
        initRcyView();
        // Starts the load chain; the pager and prices appear only after its reply and the InfoList
        // reply that follows.
        httpPresemters.GetVipSetting();
    }

    private void setScrollview() {

        try {
            // Posting to the main looper delays the scroll until the views are laid out, so the
            // page opens at its top; the confirm button of the rename card dialog reuses this.
            new Handler().post(() -> {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                scrollview.scrollTo(0, 0);
            });
        } catch (Exception e) {

        }

    }

    private void initRcyView() {
        recyclerView_tab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new RcyTabAdapter(this);
        recyclerView_tab.setAdapter(tabAdapter);
        tabState = new State<>();
        // Tab 0 is highlighted until a page is selected.
        tabState.setPos(0);
        tabAdapter.setLists(tabs, tabState);
        // Tab clicks are handled by itemClickListener.
        tabAdapter.setmOnRvItemClickListener(itemClickListener);
    }

    private MySimpleStateRvAdapter.OnRvItemClickListener itemClickListener = new MySimpleStateRvAdapter.OnRvItemClickListener<String>() {
        @Override
        public void onItemClick(int position, String o) {
            // Before the first InfoList reply weekVip, monthVip and seasonVip are null and
            // setVipView would throw, so clicks are dropped until resetData has run.
            if (isFirst) {
                return;
            }
            tabState.setPos(pageType = position);
            tabAdapter.notifyDataSetChanged();
            // When the page actually changes, onPageSelected fires and repeats the same state and
            // view update.
            viewpager.setCurrentItem(position);
            setVipView();
        }
    };

    private void initDidVipPagerView() {
        // Pages receive the three plan fields and channel, so this must run after resetData has
        // assigned them; it runs once because resetData is reached only on the first InfoList
        // reply.
        DidVipPagerAdapter currencyPagerAdapter = new DidVipPagerAdapter(getAppFragmentManager(), tabs, weekVip, monthVip, seasonVip, channel);
        viewpager.addOnPageChangeListener(onpagechangelistener);
        viewpager.setAdapter(currencyPagerAdapter);
        // A limit of 3 keeps all three pages alive while switching.
        viewpager.setOffscreenPageLimit(3);
        // Page 0 is already current after setAdapter, so only a non-zero start page needs a jump.
        if (Default_Start_Page != 0) {
            viewpager.setCurrentItem(Default_Start_Page);
        }
    }

    private ViewPager.OnPageChangeListener onpagechangelistener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            // Assigning pageType inside the call keeps the tab highlight, price area and purchase
            // target on the same page when the user swipes.
            tabState.setPos(pageType = i);
            tabAdapter.notifyDataSetChanged();
            setVipView();
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Type codes 3, 1 and 11 are the week, month and season plans and 4, 2 and 12 their perk
     * items. A later plan of the same type replaces an earlier one, while perk items are all kept.
     * The pager, price area and agreement link are built only after the sort.
     */
    private void resetData(List<VipSetingEntity.ResultDTO> vipList) {

        for (VipSetingEntity.ResultDTO resultDTO : vipList) {
            if (resultDTO.getType() == 1) {
                monthVip = resultDTO;
            }
            if (resultDTO.getType() == 3) {
                weekVip = resultDTO;
            }
            if (resultDTO.getType() == 11) {
                seasonVip = resultDTO;
            }
            if (resultDTO.getType() == 2) {
                monthFlowList.add(resultDTO);
            } else if (resultDTO.getType() == 4) {
                weekFlowList.add(resultDTO);
            } else if (resultDTO.getType() == 12) {
                seasonFlowList.add(resultDTO);
            }
        }
        initDidVipPagerView();
        setVipView();
        setClickUrl();
    }

    /**
     * Reads the plan for pageType, so it needs the three plan fields set by resetData; a null plan
     * for the current page throws.
     */
    private void setVipView() {
        tv1.setText("开通会员，享多重专属特权");
        int amount = 0;
        if (pageType == 2) {
            // Non-members pay the new-user price, members the discount price; a season plan with
            // original 100, new-user 60 and discount 80 shows 60 for isVip 0 and 80 for isVip 1.
            amount = isVip == 0 ? seasonVip.getNewUserPrice() : seasonVip.getDiscountPrice();
        } else if (pageType == 1) {
            amount = isVip == 0 ? monthVip.getNewUserPrice() : monthVip.getDiscountPrice();
        } else {
            amount = isVip == 0 ? weekVip.getNewUserPrice() : weekVip.getDiscountPrice();
        }
        txt_vip_cp_price.setText(amount + "");
        txt_open_type.setText(isVip == 1 ? "立即续费" : "立即开通");

        int price = 0;
        if (pageType == 2) {
            price = seasonVip.getOriginalPrice();
        } else if (pageType == 1) {
            price = monthVip.getOriginalPrice();
        } else {
            price = weekVip.getOriginalPrice();
        }
        // Html.fromHtml turns the entity into the yen sign, and the strike-through flag marks this
        // as the crossed-out original price.
        txt_org_price.setText("" + Html.fromHtml("&yen") + price);
        txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (isVip == 0) {
            // Saving is original price minus the shown amount: original 30 and new-user price 15
            // gives 减15元.
            txt_np_price.setText("新人限时折扣减" + ((pageType == 2 ? seasonVip.getOriginalPrice() : pageType == 1 ? monthVip.getOriginalPrice() : weekVip.getOriginalPrice()) - amount) + "元");
        } else {
            // Members see a fixed total value per page, 15 for week, 50 for month and 134 for
            // season, not taken from the plan data.
            int xzzj = 15;
            if (pageType == 1) {
                xzzj = 50;
            } else if (pageType == 2) {
                xzzj = 134;
            }
            txt_np_price.setText("总价值" + xzzj + "元");
        }
        // With no discount the crossed-out price is hidden.
        txt_org_price.setVisibility(amount != price ? View.VISIBLE : View.GONE);

        if (isVip == 1) {

            // Remaining days round up: 90000 seconds left is 1.04 days and shows 2. userInfo is
            // the snapshot taken in oncreatview.
            long endtime = TimeUtil.getSecondsFromDate(userInfo.getVipEndDate());
            long nowtime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
            int day = (int) Math.ceil((endtime - nowtime) / 86400d);
            txt_next_send.setVisibility(View.VISIBLE);
            txt_next_send.setText("权益将于" + day + "天后发放");
        }
        // The grid is rebuilt on every page change with that page's perk list.
        setFlowView(userInfo, pageType == 2 ? seasonFlowList : pageType == 1 ? monthFlowList : weekFlowList);
    }

    /**
     * Only the bracketed agreement title inside the sentence is clickable; a tap opens the
     * agreement page in BaseWebActivity.
     */
    private void setClickUrl() {
        final ArrayList<KeyBean> keysbeans = new ArrayList<>();
        KeyBean bean = new KeyBean("《爬坑会员服务协议》", "", "《爬坑会员服务协议》");
        keysbeans.add(bean);

        txt_clickurl.insertData("购买即视为同意《爬坑会员服务协议》", "#2C6788", keysbeans, (position, keyBean) -> {
            startActivity(new Intent(DidVipActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("爬坑会员服务协议", "https://m.vip-portal.example/page/vipAgreement.html?AppID=android")));
        });
    }

    private void setFlowView(UserInfoListBean userInfo, List<VipSetingEntity.ResultDTO> list) {
        // At most three columns. For example, 2 items give 2 columns and 5 items give 3 columns
        // over two rows. An empty list still gets one column.
        int col = list.size() < 3 ? Math.max(list.size(), 1) : 3;//列数
        recyclerView.setLayoutManager(new GridLayoutManager(this, col));
        // A new adapter is made on each call, given the item count.
        adapter = new DidFlowAdapter(list.size());
        recyclerView.setAdapter(adapter);
        State state = new State<>();
        // The user's isVip value is handed to the adapter as its state position.
        state.setPos(userInfo.getIsVip());
        adapter.setLists(list, state);
        // Perk items cannot be bought here; a tap only shows a toast whose text depends on isVip.
        adapter.setmOnRvItemClickListener((position, o) -> {
            ToastUtils.showShortCENTER(isVip == 1 ? "续费会员周期生效后可购买" : "开通会员后可购买");
        });
    }


    /**
     * Shows the card block and splits each formatted price at its first dot into whole and
     * fraction views, so 12.50 gives 12 and .50. A price without a dot fills only the whole view
     * and the fraction view keeps its earlier text.
     */
    private void setNameCardView(CardSetingEntity.ResultDTO resultDTO) {
        rl_name_card.setVisibility(View.VISIBLE);
        txt_name_orig_price_head.setText(Util.getInstance().getMoneySymbol());
        txt_name_vip_price_head.setText(Util.getInstance().getMoneySymbol());
        String ocy = PriceTextUtil.getInstance().formatPrice(resultDTO.getOriginalPrice(), 1);
        String cy = PriceTextUtil.getInstance().formatPrice(resultDTO.getPrice(), 1);


        // indexOf must be above 0, so a string starting with a dot is shown whole.
        if (ocy.indexOf(".") > 0) {
            txt_name_orig_price1.setText(ocy.substring(0, ocy.indexOf(".")));
            txt_name_orig_price2.setText(ocy.substring(ocy.indexOf(".")));
        } else {
            txt_name_orig_price1.setText(ocy);
        }

        if (cy.indexOf(".") > 0) {
            txt_name_vip_price1.setText(cy.substring(0, cy.indexOf(".")));
            txt_name_vip_price2.setText(cy.substring(cy.indexOf(".")));
        } else {
            txt_name_vip_price1.setText(cy);
        }

    }

    /**
     * ctype 2 buys the rename card at its original price; any other value buys the plan of the
     * current page. The free balance is compared with the price, then either a top-up prompt or a
     * pay-password confirmation is shown.
     */
    private void judBalance(int ctype) {
        UserInfoListBean usertag = Util.getUserInfoList();
        // Frozen funds cannot be spent, so they are taken off the sum.
        float balance = usertag.getSumBal() - usertag.getFreezeBal();
        double price = 0;

        if (ctype == 2) {
            price = nameCard.getOriginalPrice();
        } else {
            // Same price choice as setVipView, so the charge matches the displayed amount.
            price = pageType == 2 ? isVip == 0 ? seasonVip.getNewUserPrice() : seasonVip.getDiscountPrice() : pageType == 1 ? isVip == 0 ? monthVip.getNewUserPrice() : monthVip.getDiscountPrice() : isVip == 0 ? weekVip.getNewUserPrice() : weekVip.getDiscountPrice();
        }
        double c = balance - price;

        if (c < 0) {
            // The shortfall is rounded up to whole units with a floor of 1: price 15 and balance
            // 12.3 leaves 2.7, shown as 3.
            int dn = (int) Math.ceil(price - balance);//开通会员不足多少元
            dn = dn == 0 ? 1 : dn;
            new MyDialogHint<>().create(3, dn, -1, "账户资金不足", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestCode, Object o) {
                            // The confirm button of the shortfall dialog opens RechargeActivity.
                            startActivity(new Intent(DidVipActivity.this, RechargeActivity.class));
                        }

                        @Override
                        public void dialogCancel(int ResultCode, Object o) {

                        }
                    })
                    .show(getAppFragmentManager(), MyDialogHint.class.getName());
        } else {
            String content = "";
            if (ctype == 2) {
                content = "您将支付" + price + "元购买改名卡";
            } else {
                content = "您将支付" + price + "元获得会员卡" + (pageType == 2 ? "季卡" : pageType == 1 ? "月卡" : "周卡") + "权益";
            }

            List<String> balList = new ArrayList<>();
            // The single price string is passed as the dialog's list of amounts.
            balList.add(price + "");
            // 1314 is the request code that the confirm callback checks before paying.
            new MyDialogHint<>().create(2, price, 1314, -1, -1, content, 0, true, "#E86161"
                    , balList, usertag.getNoDigitalPass(), true)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int RequestCode, String PayPWD) {
                            // Only replies tagged 1314 pay; the loading dialog shown here is
                            // closed in dispResult or error.
                            if (RequestCode == 1314) {
                                Util.showDialog(getAppFragmentManager());
                                if (ctype == 2) {
                                    httpPresemters.BuyCard3("0", PayPWD);
                                } else {
                                    // 11, 1 and 3 are the season, month and week plan types also
                                    // used by resetData.
                                    httpPresemters.BuyVip(pageType == 2 ? "11" : pageType == 1 ? "1" : "3", PayPWD, "", "", channel);
                                }
                            }
                        }

                        @Override
                        public void dialogCancel(int ResultCode, String PayPWD) {

                        }
                    })
                    .show(getAppFragmentManager(), MyDialogHint.class.getName());
        }
    }

    /**
     * 客服tag
     *
     * @param tag
     */
    private void TOKF(String tag, String MsgSend) {
        // The tag is split on "|" as GroupID|ServiceType|Priceuin|isTips. An empty or missing
        // Priceuin becomes -1 and a missing isTips false. A non-numeric field throws, and that is
        // caught in dispResult.
        if (tag.contains("|")) {
            // The -1 limit keeps trailing empty fields, so 5|2| still yields three entries.
            String[] tags = tag.split("\\|", -1);
            int GroupID = TextUtils.isEmpty(tags[0]) ? -1 : Integer.parseInt(tags[0]);
            int ServiceType = TextUtils.isEmpty(tags[1]) ? -1 : Integer.parseInt(tags[1]);
            boolean isTips = tags.length > 3 && Boolean.parseBoolean(tags[3]);
            int Priceuin = (tags.length < 3 || TextUtils.isEmpty(tags[2])) ? -1 : Integer.parseInt(tags[2]);
            Util.toKeFu(this, MsgSend, GroupID, ServiceType, Priceuin, isTips);
        }
    }

    /**
     * xUtils binds the clicks of all these view ids to this method.
     */
    @Event({R.id.ll_back, R.id.ll_name_card, R.id.rl_open_vip, R.id.ll_more, R.id.rl_arbitrate, R.id.limite_tv_ok1, R.id.limite_tv_ok2, R.id.limite_title3, R.id.limite_1title3
            , R.id.limite_title3_1ic, R.id.limite_title3_ic})
    private void mclick(View v) {
        switch (v.getId()) {
            // The offer buttons only show a toast.
            case R.id.limite_tv_ok2:
            case R.id.limite_tv_ok1:
                ToastUtils.showShortCENTER(isVip == 1 ? "续费会员周期生效后可购买" : "开通会员后可购买");
                break;
            case R.id.limite_title3_1ic:
            case R.id.limite_1title3:
                switchtext(limite_1title3, limite_title3_1ic);
                break;
            case R.id.limite_title3:
            case R.id.limite_title3_ic:
                switchtext(limite_title3, limite_title3_ic);
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_name_card:
                // The dialog is built only when Fastclick.isFastClick() returns true.
                if (Fastclick.isFastClick()) {
                    ConfirmationDialog.build()
                            .setTitle("温馨提示")
                            .setContent("开通会员，享低价购买权益")
                            .setCancel("原价购买")
                            .setConfirm("开通会员")
                            .setCancelColor(Color.parseColor("#FF565656"))
                            .setConfirmColor(Color.parseColor("#FF5190FF"))
                            .addCancelClick((bean, position) -> {
                                // The cancel button, labelled as buying at original price, charges
                                // the rename card's original price through judBalance(2).
                                judBalance(2);
                            })
                            .addConfirmClick((bean, position) -> {
                                // Choosing membership only scrolls back up to the plans.
                                setScrollview();

                            })
                            .show(getAppFragmentManager(), "vipNameCard");

                }
                break;
            case R.id.rl_arbitrate:
                // The arbitration card screen receives the month plan, the membership flag and
                // viptype 1.
                startActivity(new Intent(this, ArbitateCardAc.class).putExtra("monthvip", monthVip).putExtra("isVip", isVip).putExtra("viptype", 1));
                break;
            case R.id.ll_more:
                // The popup is created once and reused; losing focus dismisses it.
                if (menuPopWindow == null) {
                    OnClickLintener listener = new OnClickLintener();
                    menuPopWindow = new VipMenuPopwindow(this, listener);
                    menuPopWindow.getContentView().setOnFocusChangeListener((v2, hasFocus) -> {
                        if (!hasFocus) {
                            menuPopWindow.dismiss();
                        }
                    });
                }
                // Focusable lets the popup take focus so its focus listener can close it.
                menuPopWindow.setFocusable(true);
                // Shown below ll_more, shifted 100 pixels left.
                menuPopWindow.showAsDropDown(ll_more, -100, 0);
                menuPopWindow.update();
                break;
            case R.id.rl_open_vip:
                // 立即开通
                if (Fastclick.isFastClick()) {
                    judBalance(1);
                }

                break;
        }
    }

    /**
     * A visible icon means collapsed: clicking hides it and allows 10 lines, otherwise the icon
     * comes back and the text is cut to 2 lines.
     */
    private void switchtext(TextView textView, ImageView imageView) {

        if (imageView.getVisibility() == View.VISIBLE) {
            imageView.setVisibility(View.GONE);
            textView.setMaxLines(10);
        } else {
            imageView.setVisibility(View.VISIBLE);
            textView.setMaxLines(2);
        }
    }


    @Override
    public void complete(String data, String resultstr) {
        // Every reply goes through dispResult; error only closes the loading dialog.
        dispResult(data, resultstr);
    }

    @Override
    public void error(String data) {
        Util.dismissLoading();
    }

    /**
     * Replies are routed by interface name, some branches with contains and some with equals, and
     * the first match wins, so a name containing NewGetseCustomerServiceInfo never reaches the
     * last branch. Any exception, from a parse failure or a null plan, is caught, the loading
     * dialog closed and the trace printed.
     */
    private void dispResult(String interFaceData, String resultstr) {
        LogUtil.e(resultstr);
        try {
            Util.dismissLoading();
            if (interFaceData.contains("NewGetseCustomerServiceInfo")) {
                BasicsBean1 entity = GsonTools.changeGsonToBean(resultstr, BasicsBean1.class);
                if (entity.getReturnCode() == 1) {
                    // The result is a pipe-separated tag for TOKF; the message names the app
                    // version and this page.
                    TOKF(entity.getResult(), "当前版本：" + Util.getVersionName(this) + "安卓原生爬坑 来源页：续费会员");
                }
            } else if (interFaceData.equals("vip/BuyNew")) {//购买单个会员
                BasicsBean entity = GsonTools.changeGsonToBean(resultstr, BasicsBean.class);
                if (entity.getReturnCode() == 1) {
                    // The logged action depends on the page bought. InfoList then refreshes
                    // membership, and since isFirst is false by now its reply takes the
                    // post-purchase branch.
                    UserAction(UAParms.Menu_Vip, pageType == 1 ? UAParms.Action_Vip2 : pageType == 2 ? UAParms.Action_Vip7 : UAParms.Action_Vip3);
                    httpPresemters.InfoList();
                }
                // The server message is toasted whether or not the purchase succeeded.
                ToastUtils.showShort(entity.getMessage());
            } else if (interFaceData.equals("vip/BuyCard3")) {
                BasicsBean entity = GsonTools.changeGsonToBean(resultstr, BasicsBean.class);
                // Card purchases only toast the message; nothing on screen is refreshed.
                ToastUtils.showShort(entity.getMessage());
            } else if (interFaceData.contains("GetVipSetting")) {
                VipSetingEntity entity = GsonTools.changeGsonToBean(resultstr, VipSetingEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult() != null && entity.getResult().size() > 0) {

                        // Results are appended, so a second reply would add duplicates.
                        vipList.addAll(entity.getResult());

                        //遍历开通会员类型
                        for (VipSetingEntity.ResultDTO resultDTO : vipList) {
                            // The first plan flagged isDefault picks the start page: types 1 and 2
                            // go to month, 3 and 4 to week, any other to season.
                            if (resultDTO.getIsDefault() == 1) {
                                int type = resultDTO.getType();
                                if (type == 1 || type == 2) {
                                    Default_Start_Page = 1;

                                } else if (type == 3 || type == 4) {
                                    Default_Start_Page = 0;

                                } else {
                                    Default_Start_Page = 2;
                                }
                                break;
                            }
                        }

                        // The first type 5 plan feeds the limited offer block.
                        for (VipSetingEntity.ResultDTO resultDTO : vipList) {
                            if (resultDTO.getType() == (5)) {
                                resultDTO1 = resultDTO;
                                break;
                            }
                        }

                        //切换到默认页
                        if (Default_Start_Page != 0) {
                            // initDidVipPagerView jumps to this page again once the pager has its
                            // adapter.
                            viewpager.setCurrentItem(Default_Start_Page);
                        }
                        // InfoList is requested only when plans came back, so an empty list leaves
                        // the screen without its pager.
                        httpPresemters.InfoList();//开通会员信息

                    }
                    // Card settings load whenever the plan reply succeeded, even with no plans.
                    httpPresemters.GetCardSetting();

                }
            } else if (interFaceData.contains("GetCardSetting")) {//爬坑卡查询接口

                CardSetingEntity cardSetingEntity = GsonTools.changeGsonToBean(resultstr, CardSetingEntity.class);
                if (cardSetingEntity.getReturnCode() == 1) {
                    List<CardSetingEntity.ResultDTO> resultDTOS = cardSetingEntity.getResult();

                    // Only the first card of each type is kept: cardType 2 is the rename card,
                    // cardType 3 the second offer.
                    for (CardSetingEntity.ResultDTO resultDTO : resultDTOS) {
                        if (resultDTO.getCardType() == 2) {
                            nameCard = resultDTO;
                            break;
                        }
                    }

                    for (CardSetingEntity.ResultDTO resultDTO : resultDTOS) {
                        if (resultDTO.getCardType() == 3) {
                            resultDTO2 = resultDTO;
                            break;
                        }
                    }

                    if (nameCard != null) {
                        setNameCardView(nameCard);
                    }
                    // resultDTO1 was set by the plan reply, which always arrives before this one
                    // because GetCardSetting is requested from it.
                    initlimiteView();
                }

            } else if (interFaceData.equals("vip/InfoList")) {
                Util.dismissLoading();
                InfoListEntity entity = GsonTools.changeGsonToBean(resultstr, InfoListEntity.class);
                if (entity.getReturnCode() == 1) {

                    // The first successful reply builds the screen from vipList. Later replies
                    // follow a purchase and, with a non-empty result, open VipActivity, announce
                    // the purchase, ask for fresh user info over EventBus and close this screen.
                    if (isFirst) {
                        isFirst = false;
                        resetData(vipList);
                    } else {
                        if (entity.getResult() != null && entity.getResult().size() > 0) {

                            startActivity(new Intent(this, VipActivity.class));
                            EventBus.getDefault().post("购买成功", CommonCode.SHOW_TIPS);
                            EventBus.getDefault().post(true, "getUserInfo");
                            finish();

                        }
                    }
                } else {
                    ToastUtils.showShort(entity.getMessage());
                    // A failed first load leaves the screen, since it has nothing to show.
                    if (isFirst) {
                        onBackPressed();
                    }
                }

            } else if (interFaceData.contains("GetseCustomerServiceInfo")){

            }
        } catch (Exception e) {
            Util.dismissLoading();
            e.printStackTrace();
        }
    }

    @ViewInject(R.id.ll_limited)
    LinearLayout ll_limited;

    @ViewInject(R.id.cl_limite1)
    ConstraintLayout cl_limite1;
    @ViewInject(R.id.limite_1title)
    TextView limite_1title;
    @ViewInject(R.id.limite_1title3)
    TextView limite_1title3;
    @ViewInject(R.id.limite_1tv1)
    TextView limite_1tv1;
    @ViewInject(R.id.limite_1tv2)
    TextView limite_1tv2;
    @ViewInject(R.id.limite_1tv3)
    TextView limite_1tv3;
    @ViewInject(R.id.limite_tv_ok1)
    TextView limite_tv_ok1;


    @ViewInject(R.id.cl_limite2)
    ConstraintLayout cl_limite2;
    @ViewInject(R.id.limite_tv1)
    TextView limite_tv1;
    @ViewInject(R.id.limite_tv2)
    TextView limite_tv2;
    @ViewInject(R.id.limite_tv3)
    TextView limite_tv3;
    @ViewInject(R.id.limite_tv4)
    TextView limite_tv4;
    @ViewInject(R.id.limite_tv5)
    TextView limite_tv5;
    @ViewInject(R.id.limite_title3)
    TextView limite_title3;
    @ViewInject(R.id.limite_tv_ok2)
    TextView limite_tv_ok2;
    @ViewInject(R.id.limite_title3_ic)
    ImageView limite_title3_ic;
    @ViewInject(R.id.limite_title3_1ic)
    ImageView limite_title3_1ic;

    /**
     * Nothing is shown unless both the type 5 plan and the cardType 3 card exist. Each block
     * appears only with SaleNum above 0, its button is enabled with LeftNum above 0 and shows sold
     * out otherwise, and ll_limited is shown when either block is.
     */
    private void initlimiteView() {
        if (resultDTO1 != null && resultDTO2 != null) {

            if (resultDTO1.getSaleNum() > 0) {
                cl_limite1.setVisibility(View.VISIBLE);
                limite_tv1.setText(resultDTO1.getAmount() + "");
                limite_tv2.setText(resultDTO1.getNum() + "");
                // PubPrice 100 and Amount 20 gives 满100返20.
                limite_tv3.setText("满" + resultDTO1.getPubPrice() + "返" + resultDTO1.getAmount());
                limite_tv4.setText(resultDTO1.getDiscountPrice() + "");
                limite_tv5.setText("￥" + resultDTO1.getOriginalPrice());
                limite_tv5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                if (resultDTO1.getLeftNum() > 0) {
                    limite_tv_ok1.setEnabled(true);
                    limite_tv_ok1.setBackgroundResource(R.drawable.bg_did_vip_bg2);
                    limite_tv_ok1.setText("立即抢");
                } else {
                    limite_tv_ok1.setEnabled(false);
                    limite_tv_ok1.setBackgroundResource(R.drawable.bg_did_vip_bg1);
                    limite_tv_ok1.setText("已售罄");
                }

            } else {
                cl_limite1.setVisibility(View.GONE);
            }
            // The span colors the last two positions, which are the two characters appended after
            // the space; switchtext later expands or collapses this text.
            limite_title3.setText(resultDTO1.getInstructions() + " 收起");
            SpannableStringBuilder style = new SpannableStringBuilder(limite_title3.getText());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#6A2107")), limite_title3.getText().length() - 2, limite_title3.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            limite_title3.setText(style);

            limite_1title3.setText(resultDTO2.getInstructions() + " 收起");
            SpannableStringBuilder style1 = new SpannableStringBuilder(limite_1title3.getText());
            style1.setSpan(new ForegroundColorSpan(Color.parseColor("#6A2107")), limite_1title3.getText().length() - 2, limite_1title3.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            limite_1title3.setText(style1);


            if (resultDTO2.getSaleNum() > 0) {
                cl_limite2.setVisibility(View.VISIBLE);
                limite_1tv1.setText(resultDTO2.getAmount() + "");
                // The title ends with the card's hour count.
                limite_1title.setText("加速仲裁卡·" + resultDTO2.getCardHour() + "小时");
                limite_1tv2.setText(resultDTO2.getPrice() + "");
                limite_1tv3.setText("￥" + resultDTO2.getOriginalPrice());
                limite_1tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (resultDTO2.getLeftNum() > 0) {
                    limite_tv_ok2.setEnabled(true);
                    limite_tv_ok2.setText("立即抢");
                    limite_tv_ok2.setBackgroundResource(R.drawable.bg_did_vip_bg2);
                } else {
                    limite_tv_ok2.setEnabled(false);
                    limite_tv_ok2.setBackgroundResource(R.drawable.bg_did_vip_bg1);
                    limite_tv_ok2.setText("已售罄");
                }
            } else {
                cl_limite2.setVisibility(View.GONE);
            }

            if (resultDTO2.getSaleNum() > 0 || resultDTO1.getSaleNum() > 0) {
                ll_limited.setVisibility(View.VISIBLE);
            } else {
                ll_limited.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The status bar is reset on each resume, so it keeps light icons after returning from
        // other screens.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The menu closes before any action runs.
            menuPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_menu_1:
                    if (isVip == 1) {
                        // Members ask the server for service routing with code 7 and the reply
                        // reaches TOKF through dispResult; others open MyCusService directly.
                        httpPresemters.GetseCustomerServiceInfo("7");
                        return;
                    }
                    startActivity(new Intent(DidVipActivity.this, MyCusService.class).putExtra("DisplayType", "5"));
                    break;
                case R.id.ll_menu_2:
                    // Opens the purchase records with pagetype 0.
                    startActivity(new Intent(DidVipActivity.this, BuyVipRecordAc.class).putExtra("pagetype", 0));
                    break;
                case R.id.ll_menu_3:
                    // Opens the membership FAQ page in BaseWebActivity.
                    startActivity(new Intent(DidVipActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("会员常见问题", "https://m.vip-portal.example/page/vipRule.html?AppID=android")));
                    break;

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases the immersion bar state held for this activity.
        ImmersionBar.destroy(this, null);
    }
}
