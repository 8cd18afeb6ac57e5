/*
 * Help-center screen that shows question categories as a title strip synced with a ViewPager, a
 * grid of customer-service entry icons, and contact shortcuts. On first window focus, HelpCenter
 * loads categories from the network, or from JSON cached in DBUtils under "DisplayType" plus the
 * type. setViewPagerData drops categories with no children and feeds the same titles to both
 * views. The title strip and pager stay aligned through the shared State position that
 * checkQuestionTitle updates. GetseCustomerServiceInfo fills the icon grid, whose taps go through
 * HelpJumpUtil, and IimLoginView callbacks open a chat room.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.order.SeePhotoActivity;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.user.help.adapter.HelpIconAdapter;
import com.ixdador.platform.activity.user.help.adapter.HelpPagerAdapter;
import com.ixdador.platform.activity.user.help.adapter.HelpQuestionTitledapter;
import com.ixdador.platform.activity.user.help.dialog.KfZingDialog;
import com.ixdador.platform.activity.user.help.entity.GetseCustomerServiceInfo;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CenterLayoutManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_mycusservice)
public class MyCusService extends BaseActivity implements IimLoginView {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.kj_rl)
    RelativeLayout kj_rl;

    @ViewInject(R.id.recyclerView_icons)
    RecyclerView recyclerView_icons;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    private HelpPagerAdapter pagerAdapter;
    /**
     * Category list from the server or the cache; setViewPagerData prunes it in place, so after
     * loading its indexes match the pager pages.
     */
    public List<HelpCenterBean> list;
    /**
     * Screen variant code read from the intent in initView; it chooses the help endpoint, the
     * cache key and the service-info ShowType.
     */
    public String DisplayType = "1";
    /**
     * Selected title index, shared with titleAdapter through setLists so that notifyDataSetChanged
     * redraws the highlight.
     */
    private State state;
    private ArrayList<String> wxcode;
    private String WXCustomer = "";
    private String SerialNo = "";
    private String source = "";
    private String kefu = "";
    /**
     * Stays -1 unless DisplayType is "8", in which case it is read from the intent and sent as
     * IsPub.
     */
    private int Ispublish = -1;
    /**
     * Category index to open once data arrives; -1 means no preselection.
     */
    private int ordepos = -1;
    private InsAddEntity.ResultBean resultBean;
    private RecyclerView.State recyState;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Guards onWindowFocusChanged so the help and contact loads run only on the first focus gain.
     */
    boolean showview = true;
    /**
     * Icon entries; each successful service-info response appends to this list.
     */
    private List<GetseCustomerServiceInfo.Result1DTO> subHeads;
    private HelpQuestionTitledapter titleAdapter;
    private HelpIconAdapter iconAdapter;
    private HelpJumpUtil helpJumpUtil;
    private ImLoginPresenter imLoginPresenter;


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        state = new State();
        subHeads = new ArrayList<>();
        imLoginPresenter = new ImLoginPresenter(this);
        DisplayType = getIntent().getStringExtra("DisplayType");
        // Keeps the intent default of -1 when no "ordepos" extra is given.
        ordepos = getIntent().getIntExtra("ordepos", -1);
        if (getIntent().getStringExtra("SerialNo") != null) {
            SerialNo = getIntent().getStringExtra("SerialNo");
        }
        // Maps the variant code to a source label; for example "6" picks the sixth label, and any
        // unlisted code such as "5" falls through to the last one.
        source = DisplayType.equals("1") ? "联系我们" :
                DisplayType.equals("2") ? "留言信息" :
                        DisplayType.equals("3") ? "登录页面" :
                                DisplayType.equals("4") ? "消息页面" :
                                        DisplayType.equals("7") ? "会员" :
                                                DisplayType.equals("6") ? "托管页面" :
                                                        DisplayType.equals("8") ? "保险" : "其他";

        if (DisplayType.equals("8")) {
            Ispublish = getIntent().getIntExtra("Ispublish", -1);
        }
        // The helper gets this activity, its fragment manager, the IM presenter and the activity's
        // disposables, so the icon-tap routes it starts run against this screen.
        helpJumpUtil = HelpJumpUtil.bulid()
                .setAc(this)
                .setFr(getSupportFragmentManager())
                .setImLoginPresenter(imLoginPresenter)
                .setCompositeDisposable(compositeDisposable);
        initAdapter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The kj_rl area is shown only for a non-zero user id.
        if (Util.getUserId() != 0)
            kj_rl.setVisibility(View.VISIBLE);
        else
            kj_rl.setVisibility(View.GONE);
        GetseCustomerServiceInfo();
    }

    private void initAdapter() {
        // Starts the highlight at the first title before any data exists.
        state.setPos(0);
        // Centering layout manager, so the selected title can be scrolled to the middle of the
        // horizontal strip.
        centerLayoutManager = new CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(centerLayoutManager);

        titleAdapter = new HelpQuestionTitledapter();
        recyclerView.setAdapter(titleAdapter);

        //设置标题Item的点击事件
        titleAdapter.setItemClick(titleAdapterItemClick);

        // Service icons are laid out four per row.
        recyclerView_icons.setLayoutManager(new GridLayoutManager(this, 4));

        iconAdapter = new HelpIconAdapter();
        recyclerView_icons.setAdapter(iconAdapter);
        //RecyclerView的新的State
        recyState = new RecyclerView.State();

        iconAdapter.setItemClick(iconAdapterItemClick);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, for example after a dialog closes; clearing showview
        // first means the request chain starts only once.
        if (hasFocus && showview) {
            showview = false;
            HelpCenter(DisplayType);
            // Variants "6" and "8" take the partner-ad path, all others the WeChat path.
            if (DisplayType.equals("6") || DisplayType.equals("8")) {
                GetPantnerAd();
            } else {
                Wxcustomer();
            }

        }
    }

    private MyClickListener iconAdapterItemClick = new MyClickListener<GetseCustomerServiceInfo.Result1DTO>() {
        @Override
        public void onClick(GetseCustomerServiceInfo.Result1DTO item, int position) {
            // Routing is decided by the entry's service type alone; HelpJumpUtil maps it to a
            // destination.
            helpJumpUtil.jumpAc(item.getServiceType());
        }
    };

    private MyClickListener titleAdapterItemClick = (obj, position) -> {
        //标题栏Item点击滚动到下方对应position
        checkQuestionTitle(position);
        viewpager.setCurrentItem(position);
    };

    @Event({2131364673, 2131366471, 2131366218, 2131366481, 2131366518, 2131366020, 2131365723})
    private void mycusServiceOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rc_img:
                // The banner opens only once resultBean holds a title and link.
                if (resultBean != null) {
                    startActivity(new Intent(MyCusService.this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getTitle(), resultBean.getValue())));
                }
                break;
            case R.id.rl_top:
                // Passes DisplayType so the search screen can search the matching help set.
                startActivity(new Intent(MyCusService.this, SearchActivity.class).putExtra("searchType", "MYCUS_SearchHistory").putExtra("DisplayType", DisplayType));
                break;
            case R.id.rl_bottom_weixin:

                // With no WeChat images there is nothing to preview, so the tap is ignored.
                if (wxcode == null || wxcode.size() == 0) {
                    return;
                }
                startActivity(new Intent(MyCusService.this, SeePhotoActivity.class).putExtra("list", wxcode).putExtra("index", 0).putExtra("WXCustomer", WXCustomer));
                break;
            case R.id.rl_tel:
                // Fetches a contact QR image from the server and shows it in a dialog.
                getnewWxZing();
                break;
        }
    }

    private void setViewPagerData() {
        List<String> list1 = new ArrayList<>();
        // Removes through the iterator to avoid a ConcurrentModificationException. For categories
        // A (2 children), B (0) and C (1), list becomes [A, C] and the titles become ["A", "C"],
        // so page 1 shows C.
        for (Iterator<HelpCenterBean> iterator = list.iterator(); iterator.hasNext(); ) {
            HelpCenterBean h = iterator.next();
            if (h.getChildrens().size() == 0) {
                iterator.remove();
            } else {
                list1.add(h.getTitle());
            }
        }

        // Gets the pruned list and the titles, so pages and titles line up index for index.
        pagerAdapter = new HelpPagerAdapter(getAppFragmentManager(), list1, DisplayType, list);

        // A listener is added on each call, and this runs once per successful load.
        viewpager.addOnPageChangeListener(onpagechangelistener);
        viewpager.setAdapter(pagerAdapter);
        titleAdapter.setLists(list1, state);
        // ordepos is applied as an index into the pruned list, and only when at least one title
        // exists.
        if (ordepos != -1 && list1.size() > 0) {
            checkQuestionTitle(ordepos);
            viewpager.setCurrentItem(ordepos);
        }
    }

    private void ExtractCace() {
        // Cache key is "DisplayType" plus the code, for example "DisplayType8", written by
        // HelpCenter on each successful load.
        String s = DBUtils.GetJson("DisplayType" + DisplayType);
        if (!TextUtils.isEmpty(s))
            try {
                JSONArray resultArray = new JSONArray(s);
                // An empty cached array leaves the screen unchanged.
                if (resultArray.length() > 0) {
                    list = GsonTools.fromJsonArray(resultArray.toString(), HelpCenterBean.class);
                    setViewPagerData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private ViewPager.OnPageChangeListener onpagechangelistener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping keeps the title strip in step with the visible page.
            checkQuestionTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void TOKF(String s) {
        // kefu holds "|"-separated values passed on to Util.toKeFu
        if (kefu.contains("|")) {
            String[] ss = kefu.split("\\|");
            int firstValue = TextUtils.isEmpty(ss[0]) ? -1 : Integer.parseInt(ss[0]);
            int secondValue = TextUtils.isEmpty(ss[1]) ? -1 : Integer.parseInt(ss[1]);
            boolean flag = Boolean.parseBoolean(ss[3]);
            Util.toKeFu(this, s, firstValue, secondValue, !TextUtils.isEmpty(ss[2]) ? Integer.parseInt(ss[2]) : -1, flag);
        }
    }

    private void checkQuestionTitle(int pos) {
        // Writing to the shared State is enough for titleAdapter to pick up the new selection when
        // it is notified.
        state.setPos(pos);
        // Scrolls the selected title to the centre of the strip.
        centerLayoutManager.smoothScrollToPosition(recyclerView, recyState, state.getPos());
        titleAdapter.notifyDataSetChanged();

    }

    public void HelpCenter(String DisplayType) {
        // Offline, the last cached result is shown instead and no loading dialog appears.
        if (!Util.isNetworkAvalible(MyApplication.getContext())) {
            ExtractCace();
            return;
        }
        Util.showDialog(getAppFragmentManager());

        // Names in strings and values in params are matched by position, and TimeStamp is appended
        // last in both branches: five pairs for "8", two for the rest.
        List<String> params = new ArrayList<>();
        String url;
        String[] strings;
        // Variant "8" uses its own endpoint and also sends user id, app version, OS and the
        // publish flag.
        if (DisplayType.equals("8")) {
            url = Constants.LifeHelpCenter;
            strings = new String[]{"UserID", "Version", "OS", "IsPub", "TimeStamp"};
            params.add(Util.getUserId() + "");
            params.add(Util.getVersionName(this));
            params.add("Android");
            params.add(Ispublish + "");
        } else {
            url = Constants.HelpCenter;
            strings = new String[]{"DisplayType", "TimeStamp"};
            params.add(DisplayType);
        }
        // Timestamp in seconds, derived from the current date string.
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, url, strings, params)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            Util.dismissLoading();
                            JSONObject responses = new JSONObject(s);
                            int returnCode = responses.getInt("ReturnCode");
                            // Any other ReturnCode keeps whatever is already displayed, and the
                            // cache is left untouched.
                            if (returnCode == 1) {
                                String result = responses.getString("Result");
                                // Replaces the cached copy by deleting and re-adding it, so the
                                // next offline visit shows this response.
                                DBUtils.DeleteJson("DisplayType" + DisplayType);
                                DBUtils.AddJson(result, "DisplayType" + DisplayType);
                                JSONArray resultArray = new JSONArray(result);
                                if (resultArray.length() > 0) {
                                    list = GsonTools.fromJsonArray(resultArray.toString(), HelpCenterBean.class);
                                    setViewPagerData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A failed request falls back to the cache, just like being offline.
                        ExtractCace();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    //获取各模块客服入口配置信息
    public void GetseCustomerServiceInfo() {
        // Names and values pair by position: user id, display type as ShowType, the UMENG_CHANNEL
        // manifest value as Platform, and a timestamp.
        String[] params = new String[]{"UserID", "ShowType", "Platform", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add(Util.getUserId() + "");
        values.add(DisplayType.equals("8") ? "8" : DisplayType);
        values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable
                .getInstance()
                .GetHttp(Constants.HTTP_URLs, "share/NewGetseCustomerServiceInfo", params, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            GetseCustomerServiceInfo infoBean = GsonTools.changeGsonToBean(s, GetseCustomerServiceInfo.class);
                            if (infoBean.getReturnCode() == 1) {
                                // Result is kept in kefu as the "|"-separated string that TOKF
                                // reads; Result1 holds the icon entries.
                                kefu = infoBean.getResult();
                                // Appends rather than replaces, so a second successful call would
                                // add the entries again.
                                subHeads.addAll(infoBean.getResult1());
                                // The icon adapter gets no State, because icons have no selection
                                // highlight.
                                iconAdapter.setLists(subHeads, null);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getnewWxZing() {
        // Shows a loading dialog that each response path dismisses.
        Util.showDialog(getSupportFragmentManager());
        String[] params = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add(Util.getUserId() + "");//个人ID
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .GetHttpZ(Constants.HTTP_URLs2, "WeChatProgram/GetPaKengCustomer", params, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // This endpoint signals success with "Total" equal to 0; any other
                            // value means failure and the "Message" field is shown as a toast.
                            int ReturnCode = jsonObject.getInt("Total");
                            if (ReturnCode == 0) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                String ImageUrl = jsonObject1.getString("ImageUrl");
                                showkfpup(ImageUrl);
                            } else {
                                String message = jsonObject.getString("Message");
                                ToastUtils.showShort(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showkfpup(String url) {
        // The dialog is built with this activity and the image URL, then shown on the app fragment
        // manager with an empty tag.
        KfZingDialog kfZingDialog = new KfZingDialog().bliud(this, url);
        kfZingDialog.show(getAppFragmentManager(), "");
    }

    private void Wxcustomer() {
    }

    private void GetPantnerAd() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so light status-bar icons return after other screens change the
        // bar.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void error(String msg, int type) {
        // Login failure closes any loading dialog and shows the message in a long toast.
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String code, int type) {
        // After IM login succeeds, the returned code opens the room activity with a fixed type of
        // 4.
        ImRoomUtils.openRoomActivity(this, code, 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // The presenter's requests are bound to this activity and end when it is destroyed, like
        // this class's own requests.
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

}
