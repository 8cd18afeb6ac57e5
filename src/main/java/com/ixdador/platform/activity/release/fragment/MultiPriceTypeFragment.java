/*
 * Drives the pricing step of the order-release screen inside the host ReleaseOrderActivity. It
 * builds the order title from the ReleaseIntentEntity passed in its arguments and picks one of
 * three price modes: a single recommended price, a selectable multi-price list, or a merchant
 * price list. Each mode shows its own layout and writes the chosen price and hours into the
 * activity's shared fields (currentPrice, currentLimit, optPrice, faultSugPrice) before asking the
 * activity to refresh its buttons. Edits go through a KeyboardPop whose callback checks the input
 * and applies it. A "refrshGuidTitle" event rebuilds the title and fetches a new recommended
 * price, which runs setPriceView again.
 */
package com.ixdador.platform.activity.release.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.KeyboardPop;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.adapter.MerchantPricesAdapter;
import com.ixdador.platform.activity.release.adapter.MultiPriceAdapter;
import com.ixdador.platform.activity.release.entity.MultiPriceCacheEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.EditTaskPresenters;
import com.ixdador.platform.activity.release.presenters.EditablePresenters;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.ShadowDrawable;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/* 		打赏模式详情界面
 * */
@ContentView(R.layout.fr_multi_price)
public class MultiPriceTypeFragment extends BaseFragment{
    /**
     * Built only in merchant mode by initMerchantRcy; in the other modes it stays null.
     */
    public EditablePresenters editablePresenters;
	@ViewInject(R.id.img_edit_title) ImageView img_edit_title;	//标题图标
	@ViewInject(R.id.merchant_recyclerview) RecyclerView merchant_recyclerview;	//商户价RCV列表
	@ViewInject(R.id.rc_layout) RelativeLayout rc_layout;	//多价RCV列表布局
	@ViewInject(R.id.rc_merchant) RelativeLayout rc_merchant;	//商户价RCV列表布局
	@ViewInject(R.id.recyclerView) RecyclerView recyclerView;	//多价RCV列表
	@ViewInject(R.id.ll_to_custom) LinearLayout ll_to_custom;	//到自定义的布局
	@ViewInject(R.id.rl_mutil_price) RelativeLayout rl_mutil_price;	//多价布局
	@ViewInject(R.id.ll_Opt_edit) LinearLayout ll_Opt_edit;	//修改价格的布局
	@ViewInject(R.id.tv_order_title) public TextView tv_order_title;	//订单标题
	@ViewInject(R.id.tv_order_Explain) TextView tv_order_Explain;	//副标题
	@ViewInject(R.id.tv_Opt_limit) TextView tv_Opt_limit;	//时间控件
	@ViewInject(R.id.tv_Optprice_recovery) TextView tv_Optprice_recovery;	//恢复提示
	@ViewInject(R.id.tv_Opt_end_price) TextView tv_Opt_end_price;	//之前的推荐价
	@ViewInject(R.id.txt_continue_order) TextView txt_continue_order;	//继续发单的标题
	@ViewInject(R.id.tv_Optprice_type_end) TextView tv_Optprice_type_end;	//推荐价标题提示
	@ViewInject(R.id.tv_Optprice) TextView tv_Optprice;	//推荐价内容
	@ViewInject(R.id.tv_Optprice_title) TextView tv_Optprice_title;	//推荐价提示
	@ViewInject(R.id.txt_else_hint) public TextView txt_else_hint;
	@ViewInject(R.id.tv_Optprice_hint) public TextView tv_Optprice_hint;
	@ViewInject(R.id.rl_single_price) RelativeLayout rl_single_price;
	@ViewInject(R.id.tv_xs_time) TextView tv_xs_time;
	@ViewInject(R.id.txt_merchant_price) TextView txt_merchant_price;
	@ViewInject(R.id.txt_merchant_time) TextView txt_merchant_time;
	/**
	 * Floor for merchant-mode edits. It stays 0 until showEditPriceDialog sets it to 2 for GameID
	 * 107 or 5 otherwise.
	 */
	private int minMerchantPrice = 0;

	/**
	 * Currently selected multi-price row; its 1-based checkPos picks the adapter row that an
	 * applied edit overwrites.
	 */
	private MultiPriceCacheEntity cutMutilEntity;
	private EditTaskPresenters editTaskPresenters;
	private ReleaseOrderActivity activity;
	private final int PRICE_MODULE_SING = 1;	//非多价类型
	private final int PRICE_MODULE_MULIT = 2;	//多价
	private final int PRICE_MERCHANT = 3;	//商户
	/**
	 * Set by setPriceView to one of the three constants above. It stays 0 on a page of type 102
	 * with no merchant list, and then the edit dialog takes the single-price path.
	 */
	private int PRICE_MODULE_TYPE;
	private ReleaseIntentEntity intentEntity;
	private boolean isOtherGame=false;//是否选择其他自定义游戏
	private int GameID;
	/**
	 * True when the cached multi-price list starts with the same price as the freshly supplied
	 * list, so the cache can be reused.
	 */
	private  boolean isMultiCache=false;
	@Override
	protected void setListener() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so the "refrshGuidTitle" subscriber stops
		// receiving events after destruction.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Registration must come before any "refrshGuidTitle" event can reach refrshGuidTitle.
		EventBus.getDefault().register(this);
		activity = (ReleaseOrderActivity)getActivity();
		// The fragment depends on its arguments holding a ReleaseIntentEntity under "bean"; every
		// later method reads intentEntity.
		intentEntity = (ReleaseIntentEntity)getArguments().getSerializable("bean");
		setPriceMdDatas();
		// Runs after setPriceMdDatas because GameID is only assigned there and is 0 before.
		activity.relsDetailsHttpManager.HotSearchWord(GameID);

	}

	private void setPriceMdDatas() {
		// Composes the title, subtitle and end-time text, stores the title pieces on the activity,
		// then lets the activity refresh its reward-order model last.
		GameID=intentEntity.getGameID();
		// Counts as another game when Util does not recognise the game ID or when levelType2 is
		// "14".
		isOtherGame=!Util.getInstance().isOptGame(GameID+"")||intentEntity.getLevelType2().equals("14");//是否选择其他自定义游戏
		ReleaseOrderActivity a = (ReleaseOrderActivity)getActivity();
		a.title.setText(intentEntity.getTitle());   //设置打赏模式标题（召唤代练（阵容推荐），自定义）
		boolean isReli = intentEntity.getEnterType()==2 ? true:false;	//如果是陪玩订单 等于true
		boolean gradeRuneIsE = TextUtils.isEmpty(intentEntity.getGradeRune());	//等级符石是否没有值
		boolean editTitleIsE = TextUtils.isEmpty(intentEntity.getEditTitle());	//编辑标题是否没有值
		// For GameID 107 the base title is the fixed title alone. Otherwise it is an optional
		// grade rune plus a space (skipped for enterType 2 or an empty rune), then the fixed and
		// edit titles joined with no separator, so rune "A", fixed "B", edit "C" gives "A BC".
		String s=GameID==107?intentEntity.getFixedTitle():(isReli ? "":(gradeRuneIsE ? "":intentEntity.getGradeRune()+" "))+intentEntity.getFixedTitle()+"" +
				""+intentEntity.getEditTitle();
		tv_order_title.setText(s+intentEntity.getEndTitle());	//设置订单名称。如：英雄联盟 孙尚香/孙悟空... 代练等级
		// A subtitle exists only for GameID 107 (edit title, space, current info); the trim check
		// below hides it when only blanks remain.
		String explain=GameID==107?intentEntity.getEditTitle()+ " "+intentEntity.getCurrInfo():"";
		tv_order_Explain.setText(explain);	//设置副标题
		tv_order_Explain.setVisibility(!TextUtils.isEmpty(explain.trim())?View.VISIBLE:View.GONE);
		// getZbLevel is dereferenced directly, so it must be non-null.
		if(!intentEntity.getZbLevel().isEmpty())tv_order_title.setText(tv_order_title.getText().toString() +" 装备等级"+intentEntity.getZbLevel()+"级");
		if(intentEntity.getCategory()==2||intentEntity.getPageType()==102)ll_to_custom.setVisibility(View.GONE);
		// Price setup runs before the guide and one-touch branches below, which overwrite the
		// title and subtitle it does not touch.
		setPriceView();////打赏模式价格界面判断（缓存，单价和降价）
		// Only guide and one-touch orders get an EditTaskPresenters; the title-edit click and the
		// hero request both use it and need this branch to have run.
		if(intentEntity.isGuideOrder()||intentEntity.isOneTouch()){
			editTaskPresenters = new EditTaskPresenters().setGameID(GameID).setReleaseIntentEntity(intentEntity)
					.setManager(getAppFragmentManager()).init();
			if (intentEntity.isOneTouch()) {
				// Unlike the base title, these titles put a space between the fixed title and a
				// non-empty edit title.
				tv_order_title.setText((gradeRuneIsE? "":(intentEntity.getGradeRune()+" ")) +
						intentEntity.getFixedTitle() +  (editTitleIsE?"":" "+intentEntity.getEditTitle()));
				img_edit_title.setVisibility(View.VISIBLE);
			}else {
				txt_continue_order.setVisibility(View.GONE);
				img_edit_title.setVisibility(View.VISIBLE);
				tv_order_Explain.setText(intentEntity.getTitle());
				tv_order_Explain.setVisibility(View.VISIBLE);
				a.title.setText("继续发单");
				tv_order_title.setText((gradeRuneIsE? "":(intentEntity.getGradeRune()+" ")) +
						intentEntity.getFixedTitle() +  (editTitleIsE?"":" "+intentEntity.getEditTitle()));
			}
		}
		if (GameID==190&&intentEntity.getLevelType2().equals("10")){
			tv_order_title.setText(intentEntity.getYsTaskTitle());
		}
		// The activity keeps the unsuffixed base title and end title so it can rebuild the title
		// later.
		a.fixEndTitle = intentEntity.getEndTitle();
		a.initTiltle = s;
		// The extra end title is kept only for enterType 1 on GameID 107 when the game is not
		// another game; otherwise it is empty.
		a.endTiltle = intentEntity.getEnterType()==1&&GameID==107&&!isOtherGame? " " + intentEntity.getEditTitle():"";
		// A suffix already set on the activity wins over every title set above, giving base title,
		// space, suffix, then end title.
		if(!TextUtils.isEmpty(a.suffixTitle))tv_order_title.setText(s+" "+a.suffixTitle+a.fixEndTitle);
		if(a.intentEntity.getCategory()==1){
			tv_xs_time.setVisibility(View.VISIBLE);
			tv_xs_time.setText(a.intentEntity.getEndTime()+"终止");
		}else {
			tv_xs_time.setVisibility(View.GONE);
		}
		a.refreshRewardOrderModel();
	}
	/*设置打赏模式价格界面显示
	 * */
	private void setPriceView() {
		// Recommended base price and hours are kept as strings; PriceCheckType and the edit
		// callback parse them as longs, so they must be numeric.
		RecommendPrice p = intentEntity.getRecommendPrice();
		activity.optPrice = p.getBasePrice();   //设置基础价格
		activity.optLimit = p.getTimeLimit();   //设置基础时间
		// The single or multi branch runs unless this is page type 102 outside category 2; that
		// page uses the merchant list when one is present.
		if ((intentEntity.getPageType() != 102) || (intentEntity.getCategory() == 2)) {//当不满足商户代练页时

			//过滤多价
			if (intentEntity.getMultiPriceEntity() == null || intentEntity.getMultiPriceEntity().getResult1().getPriceType() != 2 || intentEntity.isRoom()) {
				PRICE_MODULE_TYPE = PRICE_MODULE_SING;
				rl_single_price.setVisibility(View.VISIBLE);
				// Clears any stored multi-price selection, so a later multi-mode visit starts from
				// fresh data and does not restore it.
				RelsDBUtils.getInstance().deleteMultiPriceCache();
				PriceCheckType(activity.optPrice, activity.optLimit);
			} else {
				PRICE_MODULE_TYPE = PRICE_MODULE_MULIT; //设置多价模式
				rl_mutil_price.setVisibility(View.VISIBLE);
				checkMultiPriceDatas(); //检查多价缓存
				addMultiPriceBgShadow(); //设置多价装饰
			}
			// Guide and one-touch orders swap the activity's release button for the guide layout
			// and push the current price and hours into it.
			if (intentEntity.isGuideOrder()||intentEntity.isOneTouch()){
				activity.rl_guide_release.setVisibility(View.VISIBLE);
				activity.tv_release_order.setVisibility(View.GONE);
				activity.setReleasePriceAndTimes();
			}
		}else if (intentEntity.getMerchantPriceList() != null) {
			rc_merchant.setVisibility(View.VISIBLE);
			PRICE_MODULE_TYPE = PRICE_MERCHANT;
			initMerchantRcy();
			addMerchantPriceBgShadow();
		}
	}


	@Subscriber(tag = "refrshGuidTitle")
	private void refrshGuidTitle(ReleaseIntentEntity ent) {
		// Replaces the held entity with the event's, so later price edits and requests use the new
		// title data.
		intentEntity=ent;
		boolean editTitleIsE = TextUtils.isEmpty(intentEntity.getEditTitle());	//编辑标题是否没有值
		boolean gradeRuneIsE = TextUtils.isEmpty(intentEntity.getGradeRune());	//等级符石是否没有值
		tv_order_title.setText((gradeRuneIsE? "":(intentEntity.getGradeRune()+" ")) +
				intentEntity.getFixedTitle() +  (editTitleIsE?"":" "+intentEntity.getEditTitle()));
		activity.initTiltle=tv_order_title.getText().toString();
		// For one-touch orders the rebuilt title is copied into the other-game fragment's title
		// field when that fragment exists.
		if (intentEntity.isOneTouch()&&activity.otherGameFragment!=null){
			activity.otherGameFragment.et_task_title.setText(activity.initTiltle);
		}
		// For levelType2 "15" the price request title is a fixed prefix plus the fixed and edit
		// titles; otherwise it is the displayed title. The request goes out with priceType 1.
		String s = intentEntity.getLevelType2().equals("15")?"战力"+intentEntity.getFixedTitle()+(editTitleIsE?"":" "+intentEntity.getEditTitle()): tv_order_title.getText().toString();
		// 更换标题后更新价格
		RecommendPrice(s,intentEntity.getZoneServerID(),GameID,1);
	}

/*设置单价→右边的推荐价标题和下边的补充内容
* */
	public void PriceCheckType(String p, String a) {

		//获取当前价格和当前接单时间
		activity.currentPrice = p;  //设置单价价格
		// Applies a single price p and hours a as the current values and redraws the price row.
		// faultSugPrice is true when the recommended price is above p: with optPrice "100" and p
		// "80" it shows the restore button and "/100元" beside the current price. Both values must
		// parse as longs.
		activity.currentLimit = a;  //设置单价时间
		activity.faultSugPrice = Long.parseLong(activity.optPrice)>Long.parseLong(p);//判断当前价格是否小于推荐价
		boolean isZdyHoldPower=intentEntity.getEnterType()==2&&intentEntity.getFixedTitle().contains("小时");//是否是自定义控制价
		boolean isReliPrice=GameID==107&& intentEntity.getCategory()==1;//是否是自定义控制价
		tv_Opt_limit.setVisibility((isZdyHoldPower||isReliPrice)?View.GONE:View.VISIBLE);
		// The limit text is a settle date when the fixed title holds one keyword, a season-end
		// text for another keyword, and otherwise the hours followed by the hours unit.
		tv_Opt_limit.setText(intentEntity.getFixedTitle().contains("国标")?(TimeUtil.cmTimeFormats(intentEntity.getGbSettleDate())+"完成"):(intentEntity.getFixedTitle().contains("魔方")?"赛季结束":activity.currentLimit+"小时"));

		tv_Optprice.setText(p); //推荐价格
		tv_Optprice_recovery.setVisibility(activity.faultSugPrice?View.VISIBLE:View.GONE);//恢复推荐价的按钮
		// The restore label is decided by category 2 first, then GameID 101, then channel type 2.
		tv_Optprice_recovery.setText(intentEntity.getCategory()==2?"恢复全胜价":GameID==101?"恢复建议价":(activity.ChannelType == 2?"恢复建议价":"恢复优选价"));
		tv_Opt_end_price.setVisibility(View.GONE);	//之前推荐价的缓存
		tv_Optprice_type_end.setVisibility(View.GONE);//之前推荐价的缓存
		if(activity.faultSugPrice){
			tv_Opt_end_price.setVisibility(View.VISIBLE);	//之前推荐价的缓存
			tv_Optprice_type_end.setVisibility(View.VISIBLE);//之前推荐价的缓存
			tv_Opt_end_price.setText("/"+activity.optPrice+"元");
			tv_Optprice_type_end.setText(intentEntity.getCategory()==2?"/全胜价":GameID==101?"/建议价":(intentEntity.getModifyOrder()==-1&&intentEntity.getEnterType()!=2&&activity.ChannelType != 2?"/优选价":"/建议价"));
			tv_Optprice.setText(p); //当前价格
			tv_Optprice_title.setText("当前价");
		} else {
			// With no shortfall the title label again checks category 2 first; GameID 101 or
			// enterType 2 then take the suggested-price label, then channel type 2.
			tv_Optprice_title.setText(intentEntity.getCategory()==2?"全胜价":(activity.GameID == 101 || intentEntity.getEnterType() == 2 ?"建议价":(activity.ChannelType == 2?"建议价":"优选价")));
		}
		String s=tv_Optprice_title.getText().toString();
		// A fixed title holding this keyword always shows the suggested-price label, replacing
		// whatever the branches above chose.
		tv_Optprice_title.setText(intentEntity.getFixedTitle().contains("宝典")?"建议价":s);
		// Order matters: the edit button's visibility is set before the hint request, and the
		// guide buttons are refreshed last with the new current price.
		showPriceEdt(); //决定修改按钮显不显示显示
		changePriceHint();  //改变价格提示，下面的建议价文字
		// For GameID 100 on a recognised game, a stored price2 above p is lowered to the current
		// price; price2 "120" with p "100" becomes "100".
		if(GameID==100&&!isOtherGame&&activity.resultEntity!=null&&!TextUtils.isEmpty(activity.resultEntity.getPrice2())&&Integer.parseInt(activity.resultEntity.getPrice2())>Integer.parseInt(p)){
			activity.resultEntity.setPrice2(activity.currentPrice);
		}
		activity.setGuideBtnViewDatas();
	}
	/*设置商户代练
	 * */
	MerchantPricesAdapter merchantPricesAdapter;
	private void initMerchantRcy() {
		// Builds the editable presenter from the area list, a fresh fragment transaction and a
		// screen popup; only this mode creates it.
		editablePresenters = EditablePresenters.bulid().setAreaList(intentEntity.getAreaZoneList())
				.setFrTransaction(getAppFragmentManager().beginTransaction()).setScreenPopup(ReleaseScreenPopup.creat());
		merchant_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		merchantPricesAdapter = new MerchantPricesAdapter();
		merchant_recyclerview.setAdapter(merchantPricesAdapter);
		merchantPricesAdapter.setLists(intentEntity.getMerchantPriceList(),null);
		// The merchant mode starts from the recommended base price and hours, not from any entry
		// in the merchant list.
		activity.currentPrice = intentEntity.getRecommendPrice().getBasePrice();
		activity.currentLimit = intentEntity.getRecommendPrice().getTimeLimit();
		txt_merchant_price.setText(""+activity.currentPrice);
		txt_merchant_time.setText(activity.currentLimit+"小时");

	}
	/*判别价格提示类型
	 * */
	private void changePriceHint() {
		// Picks a hint type code in which each later assignment overrides the earlier ones:
		// levelType2 "20" or "19" gives 5 over category 1 (6), over category 2 (4), over a keyword
		// in the title (3), over the default 1. Category 2 with levelType2 "19" gives 5.
		int type;
		if (intentEntity.getEnterType()==2){
			type = 2;	//2-陪陪
		}else {
			type = intentEntity.getTitle().contains("抢先服")?3:1;	//1-普通代练 3-抢先服代练
			type = intentEntity.getCategory()==2?4:type;	//4-全胜代练
			type = intentEntity.getCategory()==1?6:type;	//6-自定义主动接单
			type = (intentEntity.getLevelType2().equals("20")||intentEntity.getLevelType2().equals("19"))?5:type;	//5-自定义代练
		}
		//匹配订单类型（0-修改，1-新增，3-陪玩）
		int orderType;
		// An existing result entity with members marks the request as a modification (0);
		// otherwise enterType 2 gives 3 and everything else 1.
		if (activity.resultEntity != null && !TextUtils.isEmpty(activity.resultEntity.getMembers())){
			orderType = 0;
		}else {
			orderType = intentEntity.getEnterType()==2?3:1;
		}

		// Sends type, game, base price, current price, hours, order type and levelType2 as strings
		// through the activity's HTTP manager.
		activity.relsDetailsHttpManager.SelectOrderPriceContent(""+type,""+intentEntity.getGameID(),intentEntity.getRecommendPrice().getBasePrice(),activity.currentPrice,intentEntity.getRecommendPrice().getTimeLimit(),""+orderType,intentEntity.getLevelType2());
	}

	/*设置添加多价阴影
	 * */
	private void addMultiPriceBgShadow() {
		ShadowDrawable bg = new ShadowDrawable.Builder().setShape(1)
				.setBgColor(Color.parseColor("#ffffff"))
				.setShapeRadius(24).setShadowColor(Color.parseColor("#10000000")).setShadowRadius(24)
				.setOffsetX(2).setOffsetY(6).builder();
		// The container is switched to software rendering before the shadow background is
		// attached.
		rl_mutil_price.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		ViewCompat.setBackground(rl_mutil_price, bg);
	}

 /*修改建议价提示
	 * */
	public void setOldPriceHintTxt() {
		// Despite their names, gray9 holds #666666 and gray4 holds #999999; the lighter gray4 is
		// used when the price is below the recommendation.
		String chinaColor = "#666666";
		int gray9 = Color.parseColor(chinaColor);
		String chinaColoreecccece = "#999999";
		int gray4 = Color.parseColor(chinaColoreecccece);

		// Fallback hint text, chosen by category 2, then GameID 101, then enterType 2 (split by
		// channel type and shortfall), then channel type 1 against the rest.
		String s = intentEntity.getCategory()==2?"接单者达到全胜方可获取全部代练费用":(GameID==101?"根据建议价发布，在众多订单中脱颖而出":(intentEntity.getEnterType()==2?(activity.ChannelType == 2? "已指定发布订单":(activity.faultSugPrice?"根据建议价发布，在众多陪练订单中脱颖而出":"陪练订单仅中高级代练才能接手")): (activity.ChannelType == 1? (activity.faultSugPrice?"根据优选价发布，在众多订单中脱颖而出":"限高级代练接手，专区展示，胜率保证，光速接单"):(activity.faultSugPrice?"根据建议价发布，在他的众多订单中脱颖而出":"已指定发布订单"))));
	// Server-supplied hints win over the fallback when non-empty: serWrSugPrice when the price is
	// below the recommendation, serSugPrice otherwise.
	tv_Optprice_hint.setText(activity.faultSugPrice ?
				(TextUtils.isEmpty(activity.serWrSugPrice)?
						s : activity.serWrSugPrice) : (TextUtils.isEmpty(activity.serSugPrice)?
						s : activity.serSugPrice));
		tv_Optprice_hint.setTextColor(activity.faultSugPrice?gray4:gray9);	//变色

		String h=tv_Optprice_hint.getText().toString();
		tv_Optprice_hint.setText(intentEntity.getFixedTitle().contains("宝典")?"根据建议价发布，在众多订单中脱颖而出":h); //宝典要修改

		// For GameID 107, when the activity title holds a keyword and the category is not 2, both
		// the label and the hint are forced to the suggested-price texts.
		if (GameID==107){
			if (activity.title.getText().toString().contains("抢先服")&&intentEntity.getCategory()!=2){
				tv_Optprice_title.setText("建议价");
				tv_Optprice_hint.setText("根据建议价发布，在众多订单中脱颖而出");
			}
		}
		// For enterType 2 this last assignment replaces every hint set above, so server hints
		// never show for those orders.
		if (intentEntity.getEnterType()==2) tv_Optprice_hint.setText(activity.faultSugPrice?"仅中高级代练才能接手":"陪练订单仅高级代练才能接手");

	}
	/* 右边的修改按钮和底部折叠布局 根据多差类型修改显示
	 * */
	public void showPriceEdt() {
		// IsRpriceMembers is compared directly, so it must be non-null; category 2 orders never
		// get the edit button.
		if (activity.IsRpriceMembers.equals("FromMaster")||intentEntity.getCategory()==2){
			ll_Opt_edit.setVisibility(View.GONE);
		}else{
			ll_Opt_edit.setVisibility(View.VISIBLE);
		}
	}

	public MultiPriceAdapter multiPriceAdapter;
	private int multiCheckPos = 1;
	/**
	 * Rebuilds the multi-price adapter on each call. The cache is reused only when an entry exists
	 * for this game and enterType and its first price matches the fresh first price. Otherwise the
	 * fresh list replaces the cache.
	 */
	public void checkMultiPriceDatas(){
		//初始化适配器
		multiPriceAdapter  =  new MultiPriceAdapter(MyApplication.getContext());
		 //初始化 recyclerview
		recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(),LinearLayoutManager.VERTICAL,false));
		//数据添加到适配器中
		recyclerView.setAdapter(multiPriceAdapter);
		//获取拉取的数据
		List<MultiPriceCacheEntity> multi = intentEntity.getMultiPriceEntity().getResult();
		//设置recyclerview显示数据
		if (RelsDBUtils.getInstance().getMultiPriceCache(1,intentEntity.getGameID(),intentEntity.getEnterType()) != null){
			// The fresh list is read at index 0, so it must be non-empty.
			int initId = multi.get(0).getPrice();
			List allmulti = RelsDBUtils.getInstance().getAllMultiPriceCache();
			int cacheId = ((MultiPriceCacheEntity)allmulti.get(0)).getPrice();
			// The cached checkPos is 1-based: checkPos 2 in a list of 3 restores index 1 as the
			// selection. The guard skips restoring when the position is past the end.
			int cutIndex = ((MultiPriceCacheEntity)allmulti.get(0)).getCheckPos();
			isMultiCache = cacheId == initId;
			if (isMultiCache){
				if (cutIndex-1<allmulti.size()){
					cutMutilEntity = (MultiPriceCacheEntity) allmulti.get(cutIndex-1);
					activity.currentPrice = ""+cutMutilEntity.getPrice();
					activity.currentLimit = "" + cutMutilEntity.getTimeLimit();;
					activity.setGuideBtnViewDatas();
				}
				multiPriceAdapter.setLists(allmulti,null);//数据转入适配器
			}else {
				GetLatestMultiPrices(multi);//获取最新的数据
			}
		} else {
			GetLatestMultiPrices(multi);//获取最新的数据
		}
		//自定义点击事件
		multiPriceAdapter.setItemClick(new MyClickListener<MultiPriceCacheEntity>() {
			@Override
			public void onClick(MultiPriceCacheEntity bean, int pos) {
				// Every row stores the same 1-based selection and every row is persisted, so a
				// later visit can restore the selection from the first cached row.
				for (MultiPriceCacheEntity cEntity : multiPriceAdapter.getLists()){
					cEntity.setCheckPos(pos+1);
					RelsDBUtils.getInstance().addMultiPrice(cEntity,intentEntity);
				}
				cutMutilEntity = bean;  //保存当前的数据
				activity.currentLimit = bean.getTimeLimit()+"";
				activity.currentPrice = bean.getPrice()+"";
				// Only rows flagged editable open the price dialog; others just become the current
				// price and hours.
				if(bean.getIsEdit()==1){  //如果该项可编辑
					showEditPriceDialog();  //弹出修改价格弹窗
				}
				activity.setGuideBtnViewDatas();
				multiPriceAdapter.notifyDataSetChanged();
			}
		});
	}

	private void GetLatestMultiPrices(List<MultiPriceCacheEntity> multi) {
		// Clears the old cache and saves every fresh row, then makes the first row the selection.
		RelsDBUtils.getInstance().deleteMultiPriceCache();
		for (MultiPriceCacheEntity entity : multi)
			entity.save();
		cutMutilEntity = multi.get(0);
		activity.currentPrice = ""+cutMutilEntity.getPrice();
		activity.currentLimit = "" + cutMutilEntity.getTimeLimit();
		multiPriceAdapter.setLists(multi,null);
		activity.setGuideBtnViewDatas();
	 }

	private void showEditPriceDialog() {
		boolean isFirstEdit=false;
		// Multi and merchant modes always pass false. Single mode passes true when enterType is 2
		// with the hours unit in the fixed title, or when the fixed title holds either of two
		// keywords.
		if(PRICE_MODULE_TYPE==PRICE_MODULE_MULIT||PRICE_MODULE_TYPE==PRICE_MERCHANT){
		isFirstEdit=false;
		}else{
			isFirstEdit= intentEntity.getEnterType() != 2 || !intentEntity.getFixedTitle().contains("小时")?
					(intentEntity.getFixedTitle().contains("国标")?true:(intentEntity.getFixedTitle().contains("魔方")?true:false)): true;
		}
		if(PRICE_MODULE_TYPE==PRICE_MERCHANT){
			if(GameID==107){
				minMerchantPrice=2;
			}else{
				minMerchantPrice=5;
			}
		}
		// 弹出键盘遮罩层
		KeyboardPop keyboardPop = new KeyboardPop().create(activity.currentPrice,
				activity.currentLimit,intentEntity.getRecommendPrice(), activity.ChannelType,isFirstEdit,PRICE_MODULE_TYPE)
				.showLimit(intentEntity.getCategory() == 1 ? false : true).setMerchantMinPrice(minMerchantPrice);
		// Checks input by mode and returns early with a toast on a breach. Room orders on channel
		// 1 need at least the base price. Merchant needs at least minMerchantPrice. Multi needs
		// the minimum price on channel 1, at least 2 hours, and at most 5 characters, so "123456"
		// is refused. Any exception, such as non-numeric input, ends the callback without applying
		// anything.
		keyboardPop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
			@Override
			public void onClick(String price, String limit) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_194");
					try {
						if (intentEntity.isRoom()){
							if (activity.ChannelType == 1)
								if (Long.parseLong(price) < Long.parseLong(intentEntity.getRecommendPrice().getBasePrice())){
									ToastUtils.showLong("不能低于"+Long.parseLong(intentEntity.getRecommendPrice().getBasePrice())+"的系统定价");
									return;
								}
							PriceCheckType(price, limit);
						}else {
							if (PRICE_MODULE_TYPE==PRICE_MERCHANT){
								if (Long.parseLong(price) < minMerchantPrice){
									ToastUtils.showLong("不能低于"+minMerchantPrice+"最低价");
									return;
								}else {
									activity.currentPrice = price;
									activity.currentLimit = limit;
									txt_merchant_price.setText(""+price);
									txt_merchant_time.setText(limit+"小时");
								}
							}else if (PRICE_MODULE_TYPE==PRICE_MODULE_MULIT){
								if (Long.parseLong(price) < Long.parseLong(intentEntity.getRecommendPrice().getMinPrice()) && activity.ChannelType == 1){
									ToastUtils.showLong("不能低于"+Long.parseLong(intentEntity.getRecommendPrice().getMinPrice())+"最低价");
									return;
								}
								if (Long.parseLong(limit)<2){
									ToastUtils.showLong("时间不能低于2小时哦");
									return;
								}
								if (price.length()>5){
									ToastUtils.showLong("价格不能超过5位数哦");
									return;
								}
								activity.currentPrice = price;
								activity.currentLimit = limit;
								// The edited values overwrite the adapter row at the selection's
								// 1-based position, that row becomes the selection, and every row
								// is persisted again.
								int curIndex = cutMutilEntity.getCheckPos()-1;
								multiPriceAdapter.getLists().get(curIndex).setPrice(Integer.parseInt(price));
								multiPriceAdapter.getLists().get(curIndex).setTimeLimit(Integer.parseInt(limit));
								cutMutilEntity = multiPriceAdapter.getLists().get(curIndex);
								multiPriceAdapter.notifyDataSetChanged();
								for (MultiPriceCacheEntity cEntity : multiPriceAdapter.getLists()){
									RelsDBUtils.getInstance().addMultiPrice(cEntity,intentEntity);
								}
								activity.setGuideBtnViewDatas();
							}else{
								LogUtil.e("PriceCheckType");
								PriceCheckType(price, limit);
							}
						}
						// Reached only when the input was applied: the guide buttons refresh, the
						// activity is told the price changed, and a user action is logged.
						activity.setGuideBtnViewDatas();
						activity.priceChange();
						UserAction(UAParms.Menu_Order_Process,UAParms.Action_Order_Process9);
					}catch (Exception e){

					}
			}
		});
		keyboardPop.show(getAppFragmentManager(),"");
	}

	/**
	 * Handles the fragment's clickable views; the title-edit branches use editTaskPresenters,
	 * which exists only for guide and one-touch orders.
	 */
	@Event({R.id.ll_to_custom,R.id.tv_Optprice_recovery,R.id.ll_Opt_edit,R.id.click_edit_title,R.id.rl_merchant_edit})  //id点击事件
	private void mOtherOnclick(View v) {
		switch (v.getId()) {
			case R.id.ll_to_custom:
				// Drops the activity's reference to this fragment and hides its container before
				// the activity adds the other-game fragment.
				activity.multiPriceTypeFragment = null;
				activity.fr_mutil_price.setVisibility(View.GONE);
				activity.addOtherGameFr();
				break;
			case R.id.ll_Opt_edit:
			case R.id.rl_merchant_edit:
				MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_193");
				UserAction(UAParms.Menu_Order_Process,UAParms.Action_Order_Process8);
				showEditPriceDialog();
				break;
			case R.id.tv_Optprice_recovery:
				MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_190");
				ToastUtils.showShort(tv_Optprice_recovery.getText().toString() + activity.optPrice + "元");
				// Restores the recommended base price and hours through the single-price path.
				PriceCheckType(activity.optPrice, activity.optLimit);
				break;
			case R.id.click_edit_title:
				if (intentEntity.isOneTouch()&&intentEntity.getLevelType2().equals("12")){
					editTaskPresenters.showPicker(1);
				}else if (intentEntity.getLevelType2().equals("13")){
					editTaskPresenters.stepNext();
				}else if (intentEntity.getLevelType2().equals("15")){
					GetHeroDatas(""+GameID);
				}else {
					editTaskPresenters.showCutSegPop();
				}
				break;
		}
	}
	/* 获取推荐价格
	 * */
	public void RecommendPrice( String title,String ZoneServerID ,int GameID,int priceType) {
		// PriceType is "1" for GameID 110 when the title holds the given substring; otherwise
		// priceType 1 maps to "0" and anything else to "1".
		String[] paramsKey = new String[]{"Title","ZoneServerID","PriceType"};	//参数
		List<String> paramsValues = new ArrayList<>();							//参数对应的值
		paramsValues.add(title);
		paramsValues.add(ZoneServerID);
		paramsValues.add(GameID==110&&title.contains("日常+活跃")?"1":(priceType==1?"0":"1"));
		GetHttpDG("RecommendPrice",paramsKey,paramsValues);		//网络请求
	}

	private void GetHttpDG(final String method, String[] parameterKeys, List<String> parameterValues) {
		// The subscription is added to the activity's disposable set. A non-empty result replaces
		// the entity's recommended price, is mirrored into the other-game fragment for one-touch
		// orders, and reruns setPriceView, which picks the mode again and rebuilds the multi-price
		// adapter.
		Observable.getInstance().GetHttpDG(method,parameterKeys,parameterValues).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
				activity.compositeDisposable.add(d);
			}
			@Override
			public void onNext(String result) {
				if (TextUtils.isEmpty(result)) return;
				RecommendPrice e = GsonTools.changeGsonToBean(result, RecommendPrice.class);
				intentEntity.setRecommendPrice(e);
				if (intentEntity.isOneTouch()&&activity.otherGameFragment!=null){
					activity.otherGameFragment.etOrderPrice.setText(e.getBasePrice()+"");
				}
				setPriceView();
			}
			@Override
			public void onError(Throwable e) {
				Util.dismissLoading();
			}
			@Override
			public void onComplete() {
				Util.dismissLoading();
			}
		});
	}
	public void GetHeroDatas( String GameID) {  //英雄  获取
		String url = "revision/" + "GameHeroes";		//英雄 接口
		String[] paramsKey = new String[]{"GameID","TimeStamp"};							//参数
		List<String> paramsValues = new ArrayList<>();	//参数对应的值
		paramsValues.add(GameID);
		// The timestamp is the current time in seconds, taken from the formatted current date.
		paramsValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");//获取时间戳
		GetHttp(url,paramsKey,paramsValues);//网络请求
	}
	private void GetHttp(final String method, String[] parameterKeys, List<String> parameterValues) {
		// Unlike GetHttpDG, this subscription is held by the fragment's own disposable set. The
		// hero popup opens with the presenter's current heroName only for return code 1 with a
		// non-empty list; parse errors are ignored.
		Observable.getInstance().GetHttp(method,parameterKeys,parameterValues).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
				compositeDisposable.add(d);
			}
			@Override
			public void onNext(String result) {
				if (TextUtils.isEmpty(result)) return;
				try {
					AllHeroEntity e = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
					if (e.getReturnCode() == 1&&e.getResult()!=null&&e.getResult().size()>0){
						editTaskPresenters.setHeroList(e.getResult());
						editTaskPresenters.showHeroPop(editTaskPresenters.heroName);
					}
				}catch (Exception ertor){

				}
			}
			@Override
			public void onError(Throwable e) {
				Util.dismissLoading();
			}
			@Override
			public void onComplete() {
				Util.dismissLoading();
			}
		});
	}
	private void addMerchantPriceBgShadow() {
	}
}
