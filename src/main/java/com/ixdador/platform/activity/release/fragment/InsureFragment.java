/*
 * Drives the insurance step of releasing an order. initView reads the host ReleaseOrderActivity
 * and the passed ReleaseIntentEntity, and processLogic then sends a price request and an ad
 * request when a recommended price exists. The price reply picks the insurer and builds a row of
 * tiers whose last slot means no insurance. Each selection writes Insurance, MaxClaimAmount and
 * additionalInsure onto the shared activity and calls setGuideBtnViewDatas to refresh it. The ad
 * reply shows one banner whose tap is handed to AddPresenters. Both requests are bound to the
 * fragment's DESTROY event and deliver their results on the main thread.
 */
package com.ixdador.platform.activity.release.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.adapter.InsuranceChoiceAdapter;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_insure)
public class InsureFragment extends BaseFragment {
    /**
     * Host activity whose public fields receive the chosen insurance. It is assigned in initView,
     * so it is null before that runs.
     */
    ReleaseOrderActivity activity;
    @ViewInject(R.id.nim1)
    private ImageView nim1;
    private ImLoginPresenter imLoginPresenter;

    private ReleaseIntentEntity intentEntity;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;
    InsuranceChoiceAdapter insuranceChoiceAdapter;
    State insuranceState;
    private AddPresenters addPresemter;
    @ViewInject(R.id.txt_xieyi)
    private MyTextView txt_xieyi;
    @ViewInject(R.id.tv3)
    private TextView tv3;
    @ViewInject(R.id.rl_insurance)
    private RelativeLayout rl_insurance;
    @ViewInject(R.id.iv_check_xieyi)
    private ImageView iv_check_xieyi;
    @ViewInject(R.id.rl_renshou  )
    private RelativeLayout rl_renshou;
    @ViewInject(R.id.iv_ins_rm)
    private ImageView iv_ins_rm;
    @ViewInject(R.id.check_xieyi)
    private LinearLayout check_xieyi;
    @ViewInject(R.id.iv_ad_shop)
    private ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    private LinearLayout ll_ad_shop;
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity= (ReleaseOrderActivity) getActivity();
        addPresemter=new AddPresenters(activity,getAppFragmentManager());
        // The fragment must be created with a "bean" argument, because processLogic dereferences
        // intentEntity without a null check.
        intentEntity= (ReleaseIntentEntity) getArguments().getSerializable("bean");
    }

    @Override
    protected void setListener() {
        nim1.setOnClickListener(e -> startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://vip.platform.example/insurance/award.html"))));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without a recommended price, neither request is sent, so the insurance section and the
        // ad row keep their layout state.
        if(intentEntity.getRecommendPrice()!=null){
            // IsGoodPrice is fixed to "1", and the recommendation's base price is sent as the
            // price.
            GetinsurancePrice("1",intentEntity.getRecommendPrice().getBasePrice(),intentEntity.getGameID()+"",intentEntity.getZoneServerID());
            GetPantnerAd();

        }
    }
    /**
     * Tier that was selected before the latest click. The no-insurance dialog's confirm button
     * reverts to it.
     */
    int oldPos=0;
    //设置保险价格弹窗
    Integer[] insurancePrice = {1, 10, 50, 0};//价格列表
    private boolean isInsRm=false;//是否人民保险
    private int InsCheckPos = -1;//默认保险档位
    /**
     * With isShow true, this builds the tier array from the reply and wires up the chooser. With
     * isShow false, it hides the section and zeroes both amounts, and dataList is not read, so it
     * may be null. setInsTxtKey must run first, because the state, the labels and the linked pages
     * all read isInsRm.
     */
    private void setInsurance(boolean isShow, List<InsPriceEntity.ResultBean> dataList) {
        if (isShow){
            // One extra slot holding 0 is appended as the no-insurance choice, so the last index
            // always means no insurance. For example, prices 1, 10 and 50 give [1, 10, 50, 0].
            insurancePrice = new Integer[dataList.size() + 1];
            insurancePrice[dataList.size()]=0;
            for (int i = 0; i < dataList.size(); i++) {
                InsPriceEntity.ResultBean resultBean = dataList.get(i);
                insurancePrice[i] = resultBean.getPrice();
                // If several items are flagged as default, the last one wins, because the loop
                // keeps overwriting InsCheckPos.
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            // When no item is flagged, the default becomes the appended zero slot at index
            // dataList.size().
            if (InsCheckPos == -1) {
                InsCheckPos = dataList.size();
            }

            activity.Insurance = "" + insurancePrice[InsCheckPos];
            // The maximum claim is twenty times the premium. A default tier of 10 gives Insurance
            // "10" and MaxClaimAmount "200".
            activity.MaxClaimAmount = "" + insurancePrice[InsCheckPos]  * 20;
            //设置保险金额数据
            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(getActivity());
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            insuranceState.setPress(isInsRm);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            // The hint starts on the first tier whatever the default is. Later clicks and the
            // dialog move it.
            insuranceChoiceAdapter.setHintPos(0);

            List<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("《保险须知》", "1"));
            keyBeans.add(new KeyBean("《代练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向"+activity.insuranceName+"投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ " +
                    "《保险须知》《代练安全险》", "", keyBeans, (pos, bean) -> {
                // The tapped KeyBean's hide_content picks the page: "1" opens the notice and "2"
                // opens the safety terms. Each URL is chosen by isInsRm at tap time.
                if (bean.getHide_content().equals("1")){
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("保险须知",isInsRm?"https://m.platform.example/lifeNoticeZGRM.html":"https://m.platform.example/lifeNotice.html")));
                }else if (bean.getHide_content().equals("2")){
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("代练安全险",isInsRm?"https://m.platform.example/lifeSafety2.html":"https://m.platform.example/lifeSafety.html")));
                }
            });
            // 勾选为统一投保协议
            check_xieyi.setOnClickListener(e -> {
                // The agreement flag is kept on the activity, not in this fragment. Each tap flips
                // it, and the icon follows.
                activity.checkXieYi=! activity.checkXieYi;
                iv_check_xieyi.setImageResource(activity.checkXieYi?R.mipmap.icon_check_blue:R.mipmap.icon_uncheck_gray);
            });
            // Arrays.asList returns a view backed by insurancePrice, so the adapter's list and the
            // array share storage.
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            insuranceChoiceAdapter.setItemClick((price, pos) -> {


                // Leaving a paid tier for a zero-priced one asks for confirmation. The dialog does
                // not block, so the code below still runs at once. That code moves the selection
                // to the clicked slot and stores the tier it left in oldPos before the user can
                // answer.
                if(insuranceState.getPos()!=insurancePrice.length-1&&price==0){

                    MyDialogHint    myDialogHint = new MyDialogHint<String>().create(1,
                            -1,1033, "检测代练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保");
                    myDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int SourceID, Object bean) {
                            // Confirm restores the paid tier saved in oldPos, its amounts and its
                            // label. For example, going back to tier 10 gives Insurance "10" and
                            // MaxClaimAmount "200". Cancel leaves the no-insurance choice in
                            // place.
                            activity.Insurance = "" + insurancePrice[oldPos];
                            activity.MaxClaimAmount = "" + insurancePrice[oldPos] * 20;
                            insuranceState.setPos(oldPos);
                            insuranceChoiceAdapter.setHintPos(oldPos);
                            activity.additionalInsure=oldPos!=insurancePrice.length-1?(isInsRm?"中国人民保险":"中国人寿保险")+insurancePrice[oldPos]+"元":"";
                            activity.setGuideBtnViewDatas();

                        }

                        @Override
                        public void dialogCancel(int SourceID, Object bean) {

                        }
                    });
                    myDialogHint.show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());

                }



                String key;
                // Positions 0 to 2 map to analytics keys. Position 3 sends no event; with three
                // tiers in the reply, that is the zero slot.
                if (pos==0){
                    key="dlt_click_338";// 第一档
                }else if (pos==1){
                    key="dlt_click_339";// 第二挡
                }else if (pos==2){
                    key="dlt_click_340";//第三挡
                }else {
                    key="";
                }
                if(pos!=3){
                    MobclickAgent.onEvent(MyApplication.getInstance(), key);
                }
                // This is read before setPos, so oldPos holds the tier being left behind.
                oldPos=insuranceState.getPos();
                insuranceState.setPos(pos);
                insuranceChoiceAdapter.setHintPos(pos);
                activity.Insurance = "" + price ;

                activity.MaxClaimAmount = "" + price * 20;
                // The label is empty for the last position, the no-insurance slot. Otherwise it is the
                // insurer name followed by the price in yuan.
                activity.additionalInsure=pos!=insurancePrice.length-1?(isInsRm?"中国人民保险":"中国人寿保险")+price+"元":"";
                activity.setGuideBtnViewDatas();

            });
            // The initial label uses the default price already written to activity.Insurance. A
            // default on the zero slot gives an empty label.
            activity.additionalInsure=InsCheckPos!=insurancePrice.length-1?(isInsRm?"中国人民保险":"中国人寿保险")+activity.Insurance+"元":"";
            activity.setGuideBtnViewDatas();
        } else {
            // additionalInsure is not touched here; only the section's visibility and the two
            // amounts are reset.
            rl_insurance.setVisibility(View.GONE);
            activity.Insurance = "" + 0;
            activity.MaxClaimAmount = "" + 0 ;
        }
    }
    /**
     * A result1 of "1" switches to the alternate insurer: it sets the name, hides the regular
     * layout and shows that insurer's icon. Any other value leaves the name and both layouts
     * unchanged. A null value throws on equals, and the caller's catch then hides the section.
     */
    private void setInsTxtKey(String result1) {
        isInsRm=result1.equals("1");
        if(isInsRm){
            activity.insuranceName="中国人民保险" ;
            rl_renshou.setVisibility(View.GONE);
            iv_ins_rm.setVisibility(View.VISIBLE);
        }
        tv3.setText("账号有保障，代练更安心，已超百万用户添加，为您的账号保驾护航。");
    }
    /**
     * 获取保险信息
     */
    public void GetinsurancePrice(String IsGoodPrice, String GoodPrice, String GameID, String ZoneID) {

        // Keys and values pair up by index, so both must keep the same nine-entry order.
        String[] key = new String[]{"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("1");
        value.add(GameID);
        value.add(IsGoodPrice);
        value.add(GoodPrice);
        // Only characters 3 to 6 of the zone id are sent, so "ABC1234XYZ" sends "1234". An id
        // shorter than seven characters makes substring throw before any request is made.
        value.add(ZoneID.substring(3,7));
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Constants.OS);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) drops the reply once the fragment is destroyed.
        // observeOn(mainThread) lets setInsurance change views safely on the main thread.
        Observable.getInstance()
                .PostJsonHttp("revision/LifeInsurancePricePub", key, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                    }
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
                            setInsurance(false,null);
                            return;
                        }

                        // Exceptions from parsing, or from setInsurance, are caught here. The
                        // section is then hidden and both amounts are zeroed.
                        try {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                            // Only ReturnCode 1 with a non-empty list shows the section.
                            // setInsTxtKey runs first, so isInsRm is set before the tiers are
                            // built.
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsTxtKey(insPriceEntity.getResult1());
                                setInsurance(true,insPriceEntity.getResult());
                            } else {
                                setInsurance(false,null);
                            }
                        } catch (Exception e) {
                            setInsurance(false,null);
                        }
                    }
                    // A failed request hides the section and zeroes the amounts, the same as an
                    // empty reply.
                    public void onError(Throwable e) {
                        setInsurance(false,null);

                    }

                    public void onComplete() {
                    }
                });
    }

    //获取广告信息
    public void GetPantnerAd() {
        String[] key = new String[]{"UserID", "ID", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("202");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Constants.OS);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // This request is sent as a GET, while the price request posts JSON.
        GetHttp("share/GetPantnerAd", key, value);

    }
    private void GetHttp(String name, String[] key, List<String> value) {
        Observable.getInstance()
                .GetHttp(name, key, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                    }
                    public void onNext(String result) {
                        // Empty replies and errors change nothing, so the ad row becomes visible
                        // only on a successful reply.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        InsAddEntity  insAddEntity  = GsonTools.changeGsonToBean(result, InsAddEntity.class);
                        if (insAddEntity.getReturnCode() == 1 && insAddEntity.getResult() != null && insAddEntity.getResult().size() > 0) {
                            // Only the first ad is shown. Its image gets rounded corners with
                            // radius 10, and a tap passes the same bean to
                            // AddPresenters.DistinguishIntent.
                            InsAddEntity.ResultBean resultBean = insAddEntity.getResult().get(0);
                            ll_ad_shop.setVisibility(View.VISIBLE);
                            LoadLocalImageUtil.setUrlImg_Round_Activity(activity,iv_ad_shop,resultBean.getImgUrl(),10);
                            iv_ad_shop.setOnClickListener(e->addPresemter.DistinguishIntent(resultBean) );
                        }

                    }

                    public void onError(Throwable e) {


                    }

                    public void onComplete() {
                    }
                });
    }





}
