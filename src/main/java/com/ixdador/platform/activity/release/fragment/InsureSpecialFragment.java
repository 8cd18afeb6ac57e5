/*
 * Builds the insurance section of a special-order release screen. It asks the server for insurance
 * prices and a partner ad, then shows a horizontal list of premium choices, an agreement checkbox
 * and an ad image. processLogic starts both requests. The price reply flows through setInsTxtKey
 * and then setInsurance, which fill the public fields Insurance, MaxClaimAmount, insuranceName and
 * additionalInsure and call the host SpecialReleaseActivity's upTotalPrice after each change. A
 * failed, empty or rejected price reply hides the section and sets the fee to zero.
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

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.SpecialReleaseActivity;
import com.ixdador.platform.activity.release.adapter.InsuranceChoiceAdapter;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.release.entity.SpecialPriceSetEntity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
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
public class InsureSpecialFragment extends BaseFragment {
    @ViewInject(R.id.iv_ad_shop)
    private ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    private LinearLayout ll_ad_shop;
    @ViewInject(R.id.iv_ins_rm)
    private ImageView iv_ins_rm;
    @ViewInject(R.id.tv3)
    private TextView tv3;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;
    @ViewInject(R.id.nim1)
    private ImageView nim1;
    @ViewInject(R.id.rl_renshou)
    private RelativeLayout rl_renshou;
    @ViewInject(R.id.rl_insurance)
    private RelativeLayout rl_insurance;
    @ViewInject(R.id.iv_check_xieyi)
    private ImageView iv_check_xieyi;
    @ViewInject(R.id.txt_xieyi)
    private MyTextView txt_xieyi;
    @ViewInject(R.id.check_xieyi)
    private LinearLayout check_xieyi;
    /**
     * Cast from getActivity() in initView, so a host of any other type fails there with a
     * ClassCastException.
     */
    private SpecialReleaseActivity activity;
    private SpecialPriceSetEntity.ResultDTO spcPriceSetModel;
    private String zoneServerID;
    /**
     * Position that was selected before the last item click; the confirm action of the
     * no-insurance dialog uses it to restore the earlier choice.
     */
    private int oldPos=0;
    public boolean isInsRm;
    private State insuranceState;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    /**
     * Index of the preselected price; it stays -1 until setInsurance finds an entry marked default
     * or falls back to the last slot.
     */
    private int InsCheckPos = -1;
    /**
     * Premium choices given to the adapter; setInsurance always makes the last entry 0, the
     * no-insurance option.
     */
    private Integer[] insurancePrice;
    public String Insurance;//保险价格
    /**
     * Kept as the premium times 20, so a premium of 10 gives "200".
     */
    public String MaxClaimAmount;
    public String insuranceName;
    public String additionalInsure;
    public boolean checkXieYi=true;
    private AddPresenters addPresemter;

    {
        // Defaults in force until a price reply arrives; the four-entry array has the same shape
        // setInsurance builds from a three-price reply, with the 0 opt-out last.
        isInsRm = false;
        insurancePrice = new Integer[]{1, 10, 50, 0};
        Insurance = "0";
        MaxClaimAmount = "20";
        insuranceName = "中国人寿财险";
        additionalInsure = "";
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        activity = (SpecialReleaseActivity) getActivity();
        addPresemter = new AddPresenters(getActivity(), getAppFragmentManager());
        getBundleData();
    }

    /**
     * getArguments() must be non-null and "bean" must hold a SpecialPriceSetEntity.ResultDTO,
     * because processLogic reads spcPriceSetModel without a check.
     */
    private void getBundleData(){
        Bundle bundle = getArguments();
        zoneServerID = bundle.getString("zoneId");
        spcPriceSetModel = (SpecialPriceSetEntity.ResultDTO)bundle.getSerializable("bean");
    }
    @Override
    protected void setListener() {
        nim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the insurance explanation page in BaseWebActivity, passing its title and
                // address in a WebBean under the "bean" extra.
                startActivity(new Intent(getActivity(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean("代练安全险", "https://app.example/insurance/award.html")));
            }
        });
    }

    @Override
    protected void processLogic(final Bundle savedInstanceState) {
        // Relies on getBundleData having filled spcPriceSetModel and zoneServerID; the price is
        // formatted with zero decimals before it is sent, and "1" is passed as isGoodPrice.
        GetinsurancePrice("1", PriceTextUtil.getInstance().formatPrice(spcPriceSetModel.getPrice(), 0), spcPriceSetModel.getGameId()+"", zoneServerID);
        // The ad request runs independently of the price request, and neither waits for the other.
        GetPantnerAd();
    }
    /**
     * With flag false the list is ignored and may be null.
     */
    private void setInsurance(boolean flag, List<InsPriceEntity.ResultBean> list) {
        if (flag) {
            // One slot per server price plus a trailing 0. For example, prices 1, 10 and 50 with
            // the second marked default give [1, 10, 50, 0], InsCheckPos 1, Insurance "10" and
            // MaxClaimAmount "200". With no default, InsCheckPos becomes 3 and Insurance "0". If
            // several entries are marked default, the last one wins.
            insurancePrice = new Integer[list.size() + 1];
            insurancePrice[list.size()] = 0;
            for (int i = 0; i < list.size(); i++) {
                InsPriceEntity.ResultBean resultBean = list.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            if (InsCheckPos == -1) {
                InsCheckPos = list.size();
            }
            Insurance = "" + insurancePrice[InsCheckPos];
            MaxClaimAmount = "" + insurancePrice[InsCheckPos] * 20;
            // The total is refreshed as soon as the preselected premium is known, before any views
            // are built.
            activity.upTotalPrice();
            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(getActivity());
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            // isInsRm must already be set by setInsTxtKey, which onNext calls just before this
            // method.
            insuranceState.setPress(isInsRm);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            insuranceChoiceAdapter.setHintPos(0);
            ArrayList<KeyBean> inskeys = new ArrayList();
            inskeys.add(new KeyBean("《保险须知》", "1"));
            inskeys.add(new KeyBean("《代练安全险》", "2"));
            // Each KeyBean label that occurs in the text becomes tappable, and its hide_content
            // "1" or "2" picks the page in the callback below. insuranceName is read here, which
            // is another reason setInsTxtKey has to run first.
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向" + insuranceName + "投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《代练安全险》", "", inskeys, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean keyBean) {
                    // Each link opens one of two pages, depending on isInsRm.
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean("保险须知", isInsRm ? "https://m.app.example/lifeNoticeZGRM.html" : "https://m.app.example/lifeNotice.html")));
                    } else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean("代练安全险", isInsRm ? "https://m.app.example/lifeSafety2.html" : "https://m.app.example/lifeSafety.html")));
                    }
                }
            });
            // Toggles checkXieYi, which starts true, and swaps the checkbox icon to match.
            check_xieyi.setOnClickListener(v -> {
                checkXieYi=!checkXieYi;
                iv_check_xieyi.setImageResource(checkXieYi?R.mipmap.icon_check_blue:R.mipmap.icon_uncheck_gray);
            });
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            insuranceChoiceAdapter.setItemClick((price, pos) -> {
                // Position 3 is treated as the opt-out slot. Choosing a 0 price from any other
                // position shows a dialog. The code below still applies the 0 choice at once, and
                // confirming restores oldPos, which by then holds the previous position.
                if (insuranceState.getPos()!=3&&price==0){
                    ConfirmationDialog.build()
                            .setCancel("暂不投保")
                            .setConfirm("确认投保")
                            .setContent("检测代练原因封号、禁榜、禁言均可理赔")
                            .addConfirmClick((dialog, position) -> {
                                // Runs after the click handler has finished, so oldPos is the
                                // position that was selected before the 0 was chosen.
                                Insurance = "" + insurancePrice[oldPos];
                                MaxClaimAmount = "" + insurancePrice[oldPos] * 20;
                                insuranceState.setPos(oldPos);
                                insuranceChoiceAdapter.setHintPos(oldPos);
                                activity.upTotalPrice();
                             })
                            .show(getAppFragmentManager(), "");
                }
                // Positions 0 to 2 map to fixed analytics event ids; the opt-out position 3 sends
                // no event.
                String AdEvent = "";
                if (pos ==0 ) {
                    AdEvent = "dlt_click_338";
                } else if (pos ==1 ) {
                    AdEvent = "dlt_click_339";
                } else if (pos ==2 ) {
                    AdEvent = "dlt_click_340";
                }
                if (pos !=3) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), AdEvent);
                }
                // Saves the previous position before the selection moves, because the dialog's
                // confirm action reads it.
                oldPos=insuranceState.getPos();
                insuranceState.setPos(pos);
                insuranceChoiceAdapter.setHintPos(pos);
                Insurance = "" + price;
                MaxClaimAmount = "" + price * 20;
                // Describes the chosen cover as an insurer name plus the premium, with the name
                // picked by isInsRm; the text is empty for position 3.
                additionalInsure=pos!=3?(isInsRm?"中国人民保险":"中国人寿保险")+price+"元":"";
                activity.upTotalPrice();
            });
            // Gives the preselected position the same description, so it is set even if the user
            // never taps an item.
            additionalInsure=InsCheckPos!=3?(isInsRm?"中国人民保险":"中国人寿保险")+Insurance+"元":"";
        } else {
            // Hides the section and charges nothing; every failed, empty or rejected price reply
            // ends here.
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
            activity.upTotalPrice();
        }
    }
    private void setInsTxtKey(String key) {
        // A key of "1" switches insuranceName and the banner images, and any other value leaves
        // the defaults. A null key throws here, and the caller's catch turns that into the
        // hidden-section path.
        isInsRm = key.equals("1");
        if (isInsRm) {
            insuranceName = "中国人民保险";
            rl_renshou.setVisibility(View.GONE);
            iv_ins_rm.setVisibility(View.VISIBLE);
        }
        tv3.setText("账号有保障，代练更安心，已超百万用户添加，为您的账号保驾护航。");
    }
    public void GetinsurancePrice(String isGoodPrice, String price, String gameId, String zoneId) {
        // The nine keys pair by index with the nine values added below, so the order of the adds
        // must match the order of the keys.
        String[] paramskeys = new String[]{"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add("" + Util.getUserId());
        params.add("1");
        params.add(gameId);
        params.add(isGoodPrice);
        params.add(price);
        // Only characters 3 to 6 of the zone id are sent. A zone id shorter than 7 characters
        // throws here, before the request is built.
        params.add(zoneId.substring(3, 7));
        params.add(Util.getVersionName(MyApplication.getContext()));
        params.add(Constants.OS);
        // Time stamp in seconds, taken from TimeUtil's current date string.
        params.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // bindUntilEvent disposes of the request when the fragment is destroyed, and observeOn
        // moves the callbacks to the main thread so they can touch views.
        Observable.getInstance().PostJsonHttp("revision/LifeInsurancePricePub", paramskeys, params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        if (TextUtils.isEmpty(data)) {
                            setInsurance(false, null);
                        } else {
                            // The try also covers setInsTxtKey and setInsurance(true, ...), so an
                            // exception thrown while building the section falls back to hiding it.
                            try {
                                InsPriceEntity entity = GsonTools.changeGsonToBean(data, InsPriceEntity.class);
                                // Only a return code of 1 with a non-empty result shows the
                                // section.
                                if (entity.getReturnCode() == 1) {
                                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                                        setInsTxtKey(entity.getResult1());
                                        setInsurance(true, entity.getResult());
                                    } else {
                                        setInsurance(false, null);
                                    }
                                } else {
                                    setInsurance(false, null);
                                }
                            } catch (Exception e) {
                                setInsurance(false, null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors take the same fallback as a bad reply.
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取商品广告
     */
    public void GetPantnerAd() {
        // The five keys pair by index with the five values below.
        String[] paramsNam = {"UserID", "ID", "Version", "OS", "TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add("" + Util.getUserId());                     //userID
        params.add("202");                              //商品广告ID
        params.add(Util.getVersionName(MyApplication.getContext()));                         //版本号
        params.add(Constants.OS);                                                                      //系统信息
        params.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));          //时间
        GetHttp("share/GetPantnerAd", paramsNam, params);
    }

    /**
     * Unlike the price request, this path has no try/catch and ignores errors, so on failure the
     * ad block keeps the visibility the layout gave it.
     */
    private void GetHttp(String servicePath, String[] paramsNam, List<String> params) {
        Observable.getInstance().GetHttp(servicePath, paramsNam, params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            final InsAddEntity entity = GsonTools.changeGsonToBean(data, InsAddEntity.class);
                            if (entity.getReturnCode() == 1) {
                                List<InsAddEntity.ResultBean> beans = entity.getResult();
                                if (beans != null && beans.size() > 0) {
                                    // Only the first ad is shown: its image is loaded with a
                                    // corner radius of 10, and a tap is handed to
                                    // AddPresenters.DistinguishIntent.
                                    final InsAddEntity.ResultBean bean = beans.get(0);
                                    ll_ad_shop.setVisibility(View.VISIBLE);
                                    LoadLocalImageUtil.setUrlImg_Round_Fragment(InsureSpecialFragment.this, iv_ad_shop, bean.getImgUrl(), 10);
                                    iv_ad_shop.setOnClickListener(view -> {
                                        addPresemter.DistinguishIntent(bean);
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
