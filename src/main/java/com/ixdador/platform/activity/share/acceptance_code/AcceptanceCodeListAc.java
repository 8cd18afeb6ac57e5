/*
 * Shows a user's profile: a header with identity, counts, badges and game details, a paged list of
 * the user's posts with a medal strip in its empty view, and actions to follow, share, hire or
 * find orders. initView works out from the intent whose profile it is, then wires the adapter,
 * refresh layout and presenters. Each onResume requests user info; its callback setUserParams
 * fills the header and requests posts, which arrive in onDatalist. Like, follow and medal results
 * come back through presenter callbacks, and share permission results through EventBus.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.jc.jclog.JcLog;
import com.ixdador.charroom.interfaces.IRcCurrencyClickListener;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.godauthentication.GodAuthenticationAc;
import com.ixdador.platform.activity.history.HomeSearchActivity;
import com.ixdador.platform.activity.medal.MedalAdminActivity;
import com.ixdador.platform.activity.medal.MedalWallActivity;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.activity.order.TakeOrderCodeActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.share.acceptance_code.adapter.AcceptanceListAdapter;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.NewDtListBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.share.acceptance_code.pop.FragmentSelectDialog;
import com.ixdador.platform.activity.share.acceptance_code.pop.LikeCommentDialog;
import com.ixdador.platform.activity.share.acceptance_code.pop.NewAcceptanceSharedDialog;
import com.ixdador.platform.activity.share.acceptance_code.presenter.NewAcceptanceDZPresenter;
import com.ixdador.platform.activity.share.acceptance_code.presenter.NewAcceptanceMedalPresenter;
import com.ixdador.platform.activity.share.acceptance_code.presenter.NewAcceptancePresenter;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.dllevle.ActingTrainingLevelAc;
import com.ixdador.platform.activity.user.help.HcDetailActivity;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.activity.vip.DidVipActivity;
import com.ixdador.platform.activity.vip.VipActivity;
import com.ixdador.platform.entity.SearchBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation and the ViewInject fields are bound from it;
 * initView relies on rv_view, smartRefreshLayout and view0 already being bound. The class is the
 * view for three presenters and the click listener for header and empty-view widgets.
 */
@ContentView(R.layout.actiivty_new_acceptance)
public class AcceptanceCodeListAc extends BaseActivity implements NewAcceptancePresenter.INewAcceptanceView
        , NewAcceptanceDZPresenter.INewAcceptanceDZView
        , View.OnClickListener
        , NewAcceptanceMedalPresenter.INewAcceptanceMedalView {
/**
 * True when the shown profile's UserID equals the logged-in user's id. It is decided once in
 * initView and must be set before addEmptyview and addhead run, because both branch on it.
 */
private boolean OneSelf=false;
LinearLayout headtext_layout1,headtext_layout2, headtext_layout3, headtext_layout4;
@ViewInject(R.id.iv_right2)
ImageView iv_right2;
@ViewInject(R.id.iv_right)
ImageView iv_right;

    @ViewInject(R.id.buttLnar2)
    LinearLayout buttLnar2;
    @ViewInject(R.id.buttLnar3)
    LinearLayout buttLnar3;

@ViewInject(R.id.view01)
    View view0;
    /**
     * empty_layout is the empty state for tab 1 and empty_layout2 the one for tab 2; switfLayout
     * shows only one of them at a time.
     */
    ConstraintLayout empty_layout,empty_layout2;
private ImageView em_imge_medal_3;
    private int IsCloseBtn = 0;
    /**
     * Zero when the intent carried no AutoAppoint value. initView collapses any non-zero value to
     * 2, and getUserSet forwards it unchanged to SugPriceActivity.
     */
    private int AutoAppoint=0;

    private String game = "";
    private String zone3 = "";
    /**
     * Id of the profile being shown and sent with every request on this page; it comes from the
     * intent's bean or its "userid" extra.
     */
    private long UserID = 0;
    /**
     * Starts at 107 and is replaced by the user's GameID in setUserParams. inidatahead uses it to
     * choose which hero and position fields to show, and it is also sent to the order search and
     * take-order screens.
     */
    private int GameID=107;
    private String uid="";
private NewAcceptancePresenter newAcceptancePresenter;
private NewAcceptanceMedalPresenter newAcceptanceMedalPresenter;
private NewAcceptanceDZPresenter newAcceptanceDZPresenter;
private AcceptanceListAdapter adapter;
    private ImageView em_imge_medal_7, em_imge_medal_4, em_imge_medal_5, em_imge_medal_6;
    /**
     * Posts of the profile user, null until the first onDatalist. Page 1 replaces the list and
     * later pages append to it. The item click handler indexes it by parentPotion, and the like
     * callback by position.
     */
    private List<NewDtListBean.ResultDTO> data;
/**
 * 1 while the first header tab (the posts list) is selected and 2 for the second tab; onDatalist
 * pushes data into the adapter only while this is 1.
 */
private int layoutType=1;

@ViewInject(R.id.rv_view)
RecyclerView rv_view;

@ViewInject(R.id.smartRefreshLayout)
SmartRefreshLayout smartRefreshLayout;

    /**
     * 1-based page number sent to getdtlist. Pull-to-refresh resets it to 1, and load-more
     * increments it before requesting.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;
    private List<UserAchieveMedalModel.ResultDTO> medalList;


/**
 * Latest user info from setUserParams and null until that callback runs, which is why the click
 * handlers check it before use.
 */
private AcceptUserBean.ResultBean acceptResultBean;
private TextView tv_empty;

ImageView iv_screen,imag3,imag_vip,imag_dls;
    TextView fs_numtext,fs_numtext2,fs_numtext3,fs_numtext4,set_opentext,em_text1,em_text2;
    private  boolean isKillerOrder;
    TextView tv_user_name, tv_usr,headtext_view1,headtext_view2,headtext_view3,headtext_view4,headtext_view5,headtext_view6,headtext_view_pf;

    @ViewInject(R.id.tabbttext1)
    TextView tabbttext1;@ViewInject(R.id.tabbttext2)
    TextView tabbttext2;
    @ViewInject(R.id.tabbttext3)
    TextView tabbttext3;
    @ViewInject(R.id.tabbttext4)
    TextView tabbttext4;
    /**
     * Share code image url taken from the user info and passed on to AcceptSetActivity.
     */
    private String EwmUrl="";


    ImageView imag_vip_bg;
    ImageView headtext_view_image ;
    ImageView sex_image,imag_ysk, imag_djr;
    private LinearLayout layout_selecrt_1, layout_selecrt_2;
    LinearLayout pf_layout;
    private TextView dt_title, dt_title2;
    private View dt_view1, dt_view2;
    /**
     * Last share dialog built by showshared; permission_result reads its card view to finish a
     * share once permission is granted.
     */
    private NewAcceptanceSharedDialog newAcceptanceSharedDialog;

    /**
     * Stops the share dialog from opening automatically more than once per activity instance,
     * since setUserParams runs again after every onResume.
     */
    private boolean isshowpup = false;


/**
 * Builds the page once: reads the intent extras, works out whose profile this is, wires the list
 * and refresh layout, and creates the presenters. Order matters: OneSelf must be known before the
 * empty view and header are built, and the adapter must exist before addEmptyview, addhead and
 * initFootView attach their views to it.
 */
@Override
protected void initView(Bundle savedInstanceState) {
    shareUtil = new ShareUtil(this,getSupportFragmentManager());
    ImmersionBar.setStatusBarView(this, view0);
    // Registering here lets permission_result receive the PermissionResult posted after the share
    // permission screen closes.
    EventBus.getDefault().register(this);

    AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
    isKillerOrder=getIntent().getBooleanExtra("isKillerOrder",false);
    zone3 = getIntent().getStringExtra("zone");
    jdGame = getIntent().getIntExtra("JDGame", -1);
    gameID2 = getIntent().getIntExtra("gameID", -1);
    // Only zero versus non-zero is kept; an extra of 1 or 5 both become 2.
    if (AutoAppoint!=0)
        AutoAppoint=2;
    // With a bean, the UserID of its first result is used. Otherwise the "userid" int extra is
    // read, falling back to the logged-in user's own id, so opening the page with no extras shows
    // one's own profile.
    AcceptUserBean bean = (AcceptUserBean) getIntent().getSerializableExtra("bean");
    if (bean !=null)
        UserID = bean.getResult().get(0).getUserID();
    else
        UserID = getIntent().getIntExtra("userid", Util.getUserId());
    if (UserID==Util.getUserId())
        OneSelf=true;
    // The refresh listeners run only on user gestures, so they can use newAcceptancePresenter,
    // which initviewdata creates at the end of this method.
    initRefreshen();

    adapter = new AcceptanceListAdapter(this);
    // data is still null here; the list is filled later through setLists in onDatalist or
    // switfLayout.
    adapter.setLists(data);
    rv_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rv_view.setHasFixedSize(true);
    rv_view.setAdapter(adapter);
    // state tells which part of a post was tapped: 1 toggles the like, 2 opens the comment dialog,
    // 3 requests the reward detail for the post's serial number, and any other value opens the
    // post's detail page; parentPotion indexes data.
    adapter.setItemClickListener(new IRcCurrencyClickListener() {
        @Override
        public void onItemClick(View view, int parentPotion, int position, int state) {
            if (state == 1) {
                boolean isLike;
                NewDtListBean.ResultDTO item = data.get(parentPotion);
                Util.showDialog(getSupportFragmentManager());
                // The like state before the tap is sent as isLike. The presenter reports success
                // through onzdok(boolean,int) with the same value and position, and that callback
                // flips the state locally.
                isLike = item.getIsZan() == 1;
                newAcceptanceDZPresenter.ZanTrends(item.getId() + "", isLike, parentPotion, item.getUserId() + "");
            } else if (state == 2) {
                LikeCommentDialog.create(data.get(parentPotion).getId() + "").show(getSupportFragmentManager(), "");
            } else if(state == 3){
                Util.showDialog(getSupportFragmentManager());
                NewDtListBean.ResultDTO item = data.get(parentPotion);
                newAcceptanceDZPresenter.rewardDetail(item.getSerialNo());
            } else {
                Intent intent = new Intent(AcceptanceCodeListAc.this, AcceptanceDetailsActivity.class);
                intent.putExtra("id", data.get(parentPotion).getId()+"");
                startActivity(intent);
            }
        }
    });
    // Both presenters are created after the listener is set but before any item can be tapped, so
    // the listener always finds them.
    newAcceptanceDZPresenter = new NewAcceptanceDZPresenter(this);
    newAcceptanceMedalPresenter = new NewAcceptanceMedalPresenter(compositeDisposable,this);


    // addEmptyview, addhead and initFootView each attach a view to the adapter, and each reads
    // OneSelf, which is already decided at this point.
    addEmptyview();
    addhead();
    initFootView();
    initviewdata();
}
    /**
     * Reloads the page each time the screen comes back: the user info (whose callback also reloads
     * posts), the medal strip and, on one's own profile, the invite switch that controls
     * tabbttext4.
     */
    @Override
    public void onResume() {
        super.onResume();

        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
        // The answer arrives in setUserParams, which fills the header and then requests the first
        // page of posts.
        newAcceptancePresenter.getUserInfo(3,""+UserID);
        newAcceptanceMedalPresenter.http_GetUserAchieveMedalList(UserID + "");
        getUserSetInviteBossOnOff();
    }
    private int PowerLevel;//代练等级：1初级 2中级 3高级
/**
 * Shows iv_right2 (which opens AcceptSetActivity) on one's own profile and iv_right (the
 * follow/share/hire menu) on other profiles, then creates the main presenter that onResume and the
 * refresh listeners call.
 */
private void initviewdata(){
    if (OneSelf){
        iv_right2.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.GONE);
    }else {
        iv_right2.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);
    }
    newAcceptancePresenter = new NewAcceptancePresenter(this);
}


    /**
     * 添加空数据视图
     */
    private void addEmptyview() {
        // The adapter shows this view when there are no posts; it also holds the medal icons that
        // onzdok fills.
        View view = View.inflate(MyApplication.getContext(), R.layout.newacceptance_empy_layout, null);
        em_text1=(TextView)view.findViewById(R.id.em_text1);
        em_text2=(TextView)view.findViewById(R.id.em_text2);
        // One's own profile shows an invitation to publish a first post and keeps em_text2, which
        // opens the help article; other profiles hide em_text2.
        if (OneSelf)
        em_text1.setText("发布你的第一条动态，让更多人认识你");
        else{
            em_text2.setVisibility(View.GONE);
        }
        em_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpCenter("");
            }
        }); empty_layout=view.findViewById(R.id.empty_layout);
        empty_layout2=view.findViewById(R.id.empty_layout2);

        em_imge_medal_4 = view.findViewById(R.id.em_imge_medal_4);
        em_imge_medal_3 = view.findViewById(R.id.em_imge_medal_3);
        em_imge_medal_5 = view.findViewById(R.id.em_imge_medal_5);
        em_imge_medal_6 = view.findViewById(R.id.em_imge_medal_6);
        em_imge_medal_7 = view.findViewById(R.id.em_imge_medal_7);
        // Only medal icons 6 and 7 get click handlers: through onClick, 6 opens the medal wall and
        // 7 the medal admin page.
        em_imge_medal_7.setOnClickListener(this);
        em_imge_medal_6.setOnClickListener(this);
        adapter.setEmptyView(view);
    }

    /**
     * Fetches the help-center tree and opens the article "如何发布动态？" (how to publish a post) under
     * the category "软件问题" (software issues); the name argument is not read. The loading dialog is
     * dismissed in onNext, onError and onComplete, so it closes on whichever path the request
     * ends.
     */
    public void HelpCenter(String name) {
        Util.showDialog(getAppFragmentManager());
        List<String> valueParams;
        String[] mapParams;
        valueParams = new ArrayList<>();
        // mapParams and valueParams are paired by index: DisplayType is 1 and TimeStamp is the
        // current time in seconds.
        mapParams = new String[]{
                "DisplayType",
                "TimeStamp"};
        valueParams.add("1");
        valueParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent ends the subscription at DESTROY, so the callbacks do not run after the
        // activity is gone. The request runs on the io scheduler and its result is handled on the
        // main thread.
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, Constants.HelpCenter, mapParams, valueParams)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only ReturnCode 1 with a non-empty Result array is acted on. Any
                            // other response, or a parsing error caught below, ends silently once
                            // the loading dialog is dismissed.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                String json = jsonObject.getString("Result");
                                JSONArray array = new JSONArray(json);
                                if (array.length() > 0) {
                                    List<HelpCenterBean> list = GsonTools.fromJsonArray(array.toString(), HelpCenterBean.class);
                                    HelpCenterBean.Children children =null;
                                    // The loop stops at the first category with the wanted title
                                    // whether or not that category holds the article, so children
                                    // stays null if either title is missing.
                                    for (HelpCenterBean bean : list) {
                                        if ("软件问题".equals(bean.getTitle())) {
                                            for (HelpCenterBean.Children beans: bean.getChildrens()){
                                                if ("如何发布动态？".equals(beans.getTitle())){
                                                    children=beans;
                                                    break;
                                                }
                                            }

                                            break;
                                        }
                                    }
                                    // A missing article shows the toast "跳转错误" (navigation error)
                                    // instead of opening an empty detail page.
                                    if (children==null){
                                        ToastUtils.showLong("跳转错误");
                                        return;
                                    }


                                    startActivity(new Intent(AcceptanceCodeListAc.this, HcDetailActivity.class)
                                            .putExtra("bean",
                                                    children
                                            ));

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("请求错误");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 加载底视图
     */
    private void initFootView() {
        // The footer shows "没有更多数据了" (no more data) once every post is loaded. It starts hidden,
        // and onDatalist and switfLayout toggle it.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        footView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);
        adapter.setFooterView(footView);
    }

    /**
     * 加载头视图
     */
    private void addhead() {

        // Inflates the profile header and keeps references to its widgets so setUserParams and
        // inidatahead can fill them later. The first tab starts selected, matching layoutType's
        // initial value of 1.
        View headtext = View.inflate(MyApplication.getContext(), R.layout.item_newacceptance_headview, null);
        iv_screen = headtext.findViewById(R.id.iv_screen);
        imag_dls= headtext.findViewById(R.id.imag_dls);   //代练师
        imag_vip= headtext.findViewById(R.id.imag_vip);  //vip
        sex_image= headtext.findViewById(R.id.sex_image);  //性别

        tv_user_name = headtext.findViewById(R.id.tv_user_name);
        tv_usr = headtext.findViewById(R.id.tv_usr);
        fs_numtext = headtext.findViewById(R.id.fs_numtext);
        fs_numtext2 = headtext.findViewById(R.id.fs_numtext2);
        fs_numtext3= headtext.findViewById(R.id.fs_numtext3);
        fs_numtext4= headtext.findViewById(R.id.fs_numtext4);

        imag_ysk= headtext.findViewById(R.id.imag_ysk);
          imag_djr = headtext.findViewById(R.id.imag_djr);
        headtext_layout1=headtext.findViewById(R.id.headtext_layout1);
        headtext_layout2=headtext.findViewById(R.id.headtext_layout2);
        headtext_layout3=headtext.findViewById(R.id.headtext_layout3);
        headtext_layout4=headtext.findViewById(R.id.headtext_layout4);
        headtext_view1=headtext.findViewById(R.id.headtext_view1);
        headtext_view2=headtext.findViewById(R.id.headtext_view2);
        headtext_view3=headtext.findViewById(R.id.headtext_view3);
        headtext_view4=headtext.findViewById(R.id.headtext_view4);
        headtext_view5=headtext.findViewById(R.id.headtext_view5);
        headtext_view6=headtext.findViewById(R.id.headtext_view6);
        set_opentext = headtext.findViewById(R.id.set_opentext);
        imag_vip_bg = headtext.findViewById(R.id.imag_vip_bg);
        pf_layout=headtext.findViewById(R.id.pf_layout);
        headtext_view_pf=headtext.findViewById(R.id.headtext_view_pf);
        headtext_view_image = headtext.findViewById(R.id.headtext_view_image);
        imag3= headtext.findViewById(R.id.imag3);
         layout_selecrt_1 = headtext.findViewById(R.id.layout_selecrt_1);
         layout_selecrt_2 = headtext.findViewById(R.id.layout_selecrt_2);
         dt_view1 = headtext.findViewById(R.id.dt_view1);
         dt_view2 = headtext.findViewById(R.id.dt_view2);
 dt_title= headtext.findViewById(R.id.dt_title);  //我的动态
 dt_title2= headtext.findViewById(R.id.dt_title2);

        // The selected tab title is 32 and bold and the other is 28 and normal, both in
        // COMPLEX_UNIT_MM; switfLayout applies the same pairing when tabs change.
        dt_title.setTextSize(TypedValue.COMPLEX_UNIT_MM,32);
        dt_title.setTypeface(Typeface.DEFAULT_BOLD);
        dt_title2.setTextSize(TypedValue.COMPLEX_UNIT_MM,28);
        dt_title2.setTypeface(Typeface.DEFAULT);
        dt_view1.setVisibility(View.VISIBLE);
        dt_view2.setVisibility(View.GONE);
        layout_selecrt_1.setOnClickListener(this);
        layout_selecrt_2.setOnClickListener(this);
        imag3.setOnClickListener(this);
        set_opentext.setOnClickListener(this);
        imag_dls.setOnClickListener(this);
        imag_vip.setOnClickListener(this);
        tv_usr.setOnClickListener(this);
        imag_vip_bg.setOnClickListener(this);

        // Looks up the same view as the dt_title field; its text depends on whether this is one's
        // own profile.
        TextView dt_title=headtext.findViewById(R.id.dt_title);
        if (OneSelf)
            dt_title.setText("我的动态");
        else
            dt_title.setText("TA的动态");

        adapter.setHeaderView(headtext);
    }

    /**
     * Any value other than 1 is treated as tab 2. Tab 1 shows the loaded posts with load-more
     * enabled; tab 2 shows an empty list with empty_layout2 and no load-more. data itself is left
     * untouched, so going back to tab 1 shows the posts again without a new request.
     */
    private void switfLayout(int layouttype) {
        layoutType = layouttype;
        if (layouttype == 1) {
            dt_title.setTextSize(TypedValue.COMPLEX_UNIT_MM,32);
            dt_title.setTypeface(Typeface.DEFAULT_BOLD);
            dt_title2.setTextSize(TypedValue.COMPLEX_UNIT_MM,28);
            dt_title2.setTypeface(Typeface.DEFAULT);
            dt_view1.setVisibility(View.VISIBLE);
            dt_view2.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            empty_layout2.setVisibility(View.GONE);
            adapter.setLists(data);
            smartRefreshLayout.setEnableLoadMore(true);

        } else {

            dt_title2.setTextSize(TypedValue.COMPLEX_UNIT_MM,32);
            dt_title2.setTypeface(Typeface.DEFAULT_BOLD);
            dt_title.setTextSize(TypedValue.COMPLEX_UNIT_MM,28);
            dt_title.setTypeface(Typeface.DEFAULT);
            dt_view1.setVisibility(View.GONE);
            dt_view2.setVisibility(View.VISIBLE);
            adapter.setLists(new ArrayList<>());
            empty_layout.setVisibility(View.GONE);
            empty_layout2.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(false);
        }

    }

    /**
     * Sets up the refresh header and footer and the two paging listeners.
     */
    void initRefreshen() {
        // These are static fields of ClassicsHeader, so the texts apply to every ClassicsHeader
        // created later in the process, not only this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(false);
        header.setTextSizeTitle(12);
        header.setArrowDrawable(null);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setRefreshHeader(header);
        // A refresh restarts paging at page 1 and also reloads the medals; the header's user info
        // is not requested again here.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            PageIndex = 1;
            newAcceptancePresenter.getdtlist(UserID + "", PageIndex, PageSize);
            newAcceptanceMedalPresenter.http_GetUserAchieveMedalList(UserID + "");
        });
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Load-more requests the next page; after a first page of 20 posts, for example, PageIndex
        // becomes 2 and onDatalist appends what comes back.
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            PageIndex = data == null ? 1 : PageIndex + 1;
            newAcceptancePresenter.getdtlist(UserID + "", PageIndex, PageSize);
        });
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    /**
     * Releases each presenter and sets it to null; handlers such as the iv_right menu and
     * tabbttext1 check newAcceptancePresenter for null before using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        if (null !=newAcceptancePresenter){
            newAcceptancePresenter.onDestroy();
            newAcceptancePresenter=null;
        }
        if (null !=newAcceptanceMedalPresenter){
            newAcceptanceMedalPresenter.onDestroy();
            newAcceptanceMedalPresenter=null;
        }
        if (null !=newAcceptanceDZPresenter){
            newAcceptanceDZPresenter.onDestroy();
            newAcceptanceDZPresenter=null;
        }
    }

    /**
     * Fills the three medal slots in the empty view with the first three medals of the list. The
     * isDestroyed check drops results that arrive after the screen is gone.
     */
    @Override
    public void onzdok(List<UserAchieveMedalModel.ResultDTO> list) {
        if (isDestroyed()) return;
        medalList = list;
        // The slots are cleared and reset to local placeholders first, so a shorter list does not
        // leave icons from an earlier list behind.
        ImageLoaderUtil.clear_actvity(this,em_imge_medal_4);
        ImageLoaderUtil.clear_actvity(this,em_imge_medal_3);
        ImageLoaderUtil.clear_actvity(this,em_imge_medal_5);
        em_imge_medal_3.setImageResource(R.mipmap.medal_code_ic2);
        em_imge_medal_4.setImageResource(R.mipmap.medal_code_ic3);
        em_imge_medal_5.setImageResource(R.mipmap.medal_code_ic4);
        // One's own profile with no medals hides the three slots and shows em_imge_medal_7, which
        // leads to the medal admin page. In every other case the three slots are shown, with
        // placeholders where the list is short.
        if (OneSelf&&list.size()==0) {

            em_imge_medal_3.setVisibility(View.GONE);
            em_imge_medal_4.setVisibility(View.GONE);
            em_imge_medal_5.setVisibility(View.GONE);
            em_imge_medal_7.setVisibility(View.VISIBLE);
        }else{
            em_imge_medal_3.setVisibility(View.VISIBLE);
            em_imge_medal_4.setVisibility(View.VISIBLE);
            em_imge_medal_5.setVisibility(View.VISIBLE);
            em_imge_medal_7.setVisibility(View.GONE);
        }
        // A list of two medals, for example, loads icons into slots 3 and 4 and leaves slot 5 on
        // its placeholder.
        if (list.size() > 0)
            ImageLoaderUtil.loadImage(this, list.get(0).getIconUrl(), em_imge_medal_3);
        if (list.size() > 1)
            ImageLoaderUtil.loadImage(this, list.get(1).getIconUrl(), em_imge_medal_4);

        if (list.size() > 2)
            ImageLoaderUtil.loadImage(this, list.get(2).getIconUrl(), em_imge_medal_5);
    }


    /**
     * Applies a successful like toggle to the local list; isLike is the state before the tap. A
     * liked post loses one like, never going below 0, and becomes unliked; otherwise it gains one
     * and becomes liked. For example, ZanCount 5 with IsZan 1 becomes 4 with IsZan 0.
     */
    @Override
    public void onzdok(boolean isLike, int position) {
        // Positions outside the current list are ignored, for example after a refresh has
        // shortened it.
        if (data.size() > 0) {
            if (position < data.size()) {
                if (isLike) {
                    data.get(position).setZanCount(data.get(position).getZanCount() <= 0 ? 0 : data.get(position).getZanCount() - 1);
                } else {
                    data.get(position).setZanCount(data.get(position).getZanCount() + 1);
                }
                data.get(position).setIsZan(isLike ? 0 : 1);
                // The adapter position is one higher than the data index, matching the header view
                // that addhead sets on the adapter.
                adapter.notifyItemChanged(position + 1);
            }
        }
    }

    @Override
    public void onresultList(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }


    /**
     * Receives the profile user's info and fills the header. It chooses the bottom bar for one's
     * own or another's profile, runs inidatahead, and ends by requesting the first page of posts,
     * so the list always loads after the user info.
     */
    @Override
    public void setUserParams(AcceptUserBean.ResultBean res,int inputpos) {
        acceptResultBean = res;
        uid=res.getUID();
        EwmUrl = acceptResultBean.getEwmUrl();
        // On one's own profile the share dialog opens automatically the first time user info
        // arrives.
        if (OneSelf&&!isshowpup){
            showshared();}
        headtext_view_pf.setText("评分 "+res.getScore());
        if (OneSelf)
            headtext_view_image.setVisibility(View.VISIBLE);
        else
            headtext_view_image.setVisibility(View.GONE);
        GameID=acceptResultBean.getGameID();

        ImageLoader.getInstance().displayImage(res.getIconUrl(), iv_screen);
        tv_user_name.setText(TextUtils.isEmpty(res.getNickName()) ? "新手" + res.getUID() : res.getNickName());
        tv_usr.setText(res.getUID());
        // Counts above 10000 are shown in 万 (ten thousand) with two decimals, so 12345 becomes
        // "1.23万"; exactly 10000 still shows as "10000".
        if (res.getBeFocusCount() > 10000) {
            DecimalFormat df = new DecimalFormat("#0.00");
            fs_numtext.setText(df.format((double) res.getBeFocusCount() / 10000) + "万");
        } else {
            fs_numtext.setText(res.getBeFocusCount() + "");
        }
       if (res.getIsVip()==1){
           imag_vip.setImageResource(R.mipmap.new_acceptance_ic2_1);
       }else
           imag_vip.setImageResource(R.mipmap.new_acceptance_ic2);
        // "0" and "1" each pick one of two sex icons. Any other value hides the icon, and nothing
        // in this method shows it again.
        if ("0".equals(res.getSex()))
            sex_image.setImageResource(R.mipmap.new_double_setic1);
        else if ("1".equals(res.getSex()))
            sex_image.setImageResource(R.mipmap.new_double_setic0);
        else
            sex_image.setVisibility(View.GONE);

            // One's own profile shows buttLnar3 and other profiles buttLnar2; for other profiles
            // the follow button is also updated from IsFocus.
            if (OneSelf){
                buttLnar3.setVisibility(View.VISIBLE);
                buttLnar2.setVisibility(View.GONE);
            }else	{
                buttLnar2.setVisibility(View.VISIBLE);
                buttLnar3.setVisibility(View.GONE);
                requstIsFocus();}


        // IsPublish "1" marks an order publisher. The trainer badge is hidden, the published count
        // is shown in 单 (orders), tabbttext2 reads "接手TA的订单" (take their orders), and the two
        // label badges follow Label1 and Label2.
        if ("1".equals(res.getIsPublish())) {//发单大老板
            imag_dls.setVisibility(View.GONE);
            tabbttext3.setVisibility(View.VISIBLE);
            tabbttext2.setText("接手TA的订单");
            fs_numtext3.setText("已发布");
            if (res.getPubCount() > 10000) {
                DecimalFormat df = new DecimalFormat("#0.00");
                fs_numtext2.setText(df.format((double) res.getPubCount() / 10000)+"万");
                fs_numtext4.setText("单");
            } else {
                fs_numtext2.setText(res.getPubCount() + "");
                fs_numtext4.setText("单");
            }
            if (res.getLabel1()==1)
                imag_djr.setVisibility(View.VISIBLE);
            else
                imag_djr.setVisibility(View.GONE);

            if (res.getLabel2()==1)
                imag_ysk.setVisibility(View.VISIBLE);
            else
                imag_ysk.setVisibility(View.GONE);

        } else {   //可能是代练师
            // Otherwise the trainer badge follows GameTrainer, the served count is shown in 人
            // (people), tabbttext2 reads "找TA代练" (hire them), and both label badges are hidden.
            imag_dls.setVisibility(res.getGameTrainer()==1?View.VISIBLE:View.GONE);
            tabbttext3.setVisibility(View.GONE);
            tabbttext2.setText("找TA代练");
            fs_numtext3.setText("已服务");
            if (res.getAcceptCount() > 10000) {
                DecimalFormat df = new DecimalFormat("#0.00");
                fs_numtext2.setText(df.format((double) res.getAcceptCount() / 10000) + "万");
                fs_numtext4.setText("人");
            } else {
                fs_numtext2.setText(res.getAcceptCount() + "");
                fs_numtext4.setText("人");
            }
            imag_ysk.setVisibility(View.GONE);
            imag_djr.setVisibility(View.GONE);
        }

        // inidatahead returns at once for publishers, so the game detail rows are filled only for
        // other users.
        inidatahead();
        // A missing nickname is shown as "新手" followed by the UID, the same fallback used for
        // tv_user_name.
        adapter.setname(TextUtils.isEmpty(res.getNickName()) ? "新手" + res.getUID() : res.getNickName(), res.getIconUrl()+"");
        PageIndex = 1;
        newAcceptancePresenter.getdtlist(UserID + "", PageIndex, PageSize); //动态
    }


        /**
         * Shows the share card for the current user info: pos 0 shares to SHARE_MEDIA.QQ and pos 1
         * to SHARE_MEDIA.WEIXIN. If storage read permission is missing, it opens the permission
         * screen tagged with this class's name instead and keeps the chosen platform, so
         * permission_result can finish the share.
         */
        public void showshared() {
            isshowpup=true;
        newAcceptanceSharedDialog=
        NewAcceptanceSharedDialog.create(acceptResultBean)
        .setmChooseListener(new NewAcceptanceSharedDialog.ChooseClickListener() {
        @Override
        public void click(int pos, RelativeLayout rl_share_img) {
        if (pos ==0) {
        platform = SHARE_MEDIA.QQ;
        if (PermissionsChecker.build().setContext(AcceptanceCodeListAc.this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        PermissionImgUtil.build().toPermissionsTransferAc(AcceptanceCodeListAc.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AcceptanceCodeListAc.class.getSimpleName());
        } else {
        shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, rl_share_img, null, 1);
        }
        } else if (pos ==1) {
        platform = SHARE_MEDIA.WEIXIN;
        if (PermissionsChecker.build().setContext(AcceptanceCodeListAc.this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        PermissionImgUtil.build().toPermissionsTransferAc(AcceptanceCodeListAc.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AcceptanceCodeListAc.class.getSimpleName());
        } else {
        shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, rl_share_img, null, 1);
        }
        }
        }
        });
            newAcceptanceSharedDialog.show(getSupportFragmentManager(),"");
        }

    /**
     * Handles a page of posts. The refresh and load-more spinners stop first, even when list is
     * null. total then decides whether more pages exist; if it cannot be parsed it stays 0, so any
     * non-empty list counts as complete.
     */
    @Override
    public void onDatalist(List<NewDtListBean.ResultDTO> list, String total) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        int total2=0;
        try {
            total2 = Integer.parseInt(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means the request failed; the current data is kept as it is.
        if (list == null) { // 数据返回失败
            if (PageIndex > 1)
                PageIndex--;
            return;
        }
        if (PageIndex == 1) {
            data = list;
        } else {
            data.addAll(list);
        }
        // With total "45" and pages of 20: after page 1 data holds 20, fewer than 45, so load-more
        // stays on. After page 3 it holds 45, the footer text shows and load-more turns off. An
        // empty result hides the footer and turns load-more off.
        if (data.size() == 0) {
            tv_empty.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (data.size()>=total2) {
                tv_empty.setVisibility(layoutType == 1 ? View.VISIBLE : View.GONE);
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                tv_empty.setVisibility(View.GONE);
                smartRefreshLayout.setEnableLoadMore(layoutType == 1);
            }
        }
        // In tab 2 the posts are stored but the adapter keeps showing the empty list until
        // switfLayout(1).
        if (layoutType == 1)
        adapter.setLists(data);
    }

    /**
     * Failure callback that stops the refresh and load-more spinners and rolls back a PageIndex
     * advanced by load-more, leaving data as it is.
     */
    @Override
    public void onfei() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (PageIndex > 1)
            PageIndex--;
    }

    /**
     * Records the new follow state after a follow or unfollow request and updates the follow
     * button; it does nothing if the user info has not arrived yet.
     */
    @Override
    public void setFollowBtn(boolean ynjz) {
        if(acceptResultBean!=null){
        acceptResultBean.setIsFocus(ynjz?1:0);
            requstIsFocus();}
    }

    /**
     * Created in initView and used by the share dialog and permission_result to render and share
     * the card.
     */
    private ShareUtil shareUtil ;
    /**
     * Platform last chosen in the share dialog, read by permission_result once permission is
     * granted.
     */
    private SHARE_MEDIA platform;
    @Override
    public void onCommentfei() {

    }
    /**
     * jdGame and gameID2 default to -1 when the intent lacks them and are only passed on to
     * SugPriceActivity by getUserSet.
     */
    private int jdGame;
    private int gameID2;
    /**
     * Fills the game detail rows for users who do not publish orders. Levels 2 and 3 get their own
     * text and colour; any other value, including 0, shows "初级代练" in grey. Rows with empty data
     * are hidden, and when all three are hidden a hint is shown instead.
     */
    private void inidatahead() {

        if ("1".equals(acceptResultBean.getIsPublish())) //发单大老板
            return;
        headtext_view1.setText(acceptResultBean.getGame()+"");
        //  代练等级：1初级 2中级 3高级

        String PowerLevelStr="初级代练";
        int PowerLevel = acceptResultBean.getPowerLevel();
         if (PowerLevel == 1) {
            PowerLevelStr="初级代练";
         }
         else if (PowerLevel == 2) {
        PowerLevelStr="中级代练";
          }  else if (PowerLevel == 3) {
        PowerLevelStr="高级代练";
          }
        if (PowerLevel==2){
            headtext_view2.setTextColor(getResources().getColor(R.color.color_FFB169));
            headtext_view1.setTextColor(getResources().getColor(R.color.color_FFB169));
        } else if (PowerLevel==3) {
        headtext_view2.setTextColor(getResources().getColor(R.color.color_FF951B));
        headtext_view1.setTextColor(getResources().getColor(R.color.color_FF951B));
        } else {
            headtext_view2.setTextColor(getResources().getColor(R.color.color_C0C0C0));
            headtext_view1.setTextColor(getResources().getColor(R.color.color_C0C0C0));
        }
           headtext_view2.setText(PowerLevelStr);
		headtext_layout1.setVisibility(View.VISIBLE);
        String posName="";
        String TypeList = "";
        // The source fields for heroes and position depend on GameID: 107 uses Heroes and
        // Position, 156 and 100 use the LoL fields, and any other game leaves both empty so their
        // rows are hidden.
        if (GameID == 107) {// 王者荣耀
            posName=acceptResultBean.getPosition();
            TypeList = acceptResultBean.getHeroes();
        } else if (GameID == 156||GameID == 100) {
            posName = acceptResultBean.getLoLPosition();
            TypeList = acceptResultBean.getLoLHeroes();
        }
        if (!TextUtils.isEmpty(TypeList)) {
            if (GameID == 100 || GameID == 107||GameID == 156) {
                headtext_layout2.setVisibility(View.VISIBLE);
                headtext_view3.setText(TypeList);
            } else
                headtext_layout2.setVisibility(View.GONE);
        } else
            headtext_layout2.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(posName)) {
            if (GameID == 100 || GameID == 107||GameID == 156) {
                headtext_layout3.setVisibility(View.VISIBLE);
                headtext_view4.setText(posName);
            } else
                headtext_layout3.setVisibility(View.GONE);
        } else
            headtext_layout3.setVisibility(View.GONE);

        String zone = acceptResultBean.getZone();
        if (TextUtils.isEmpty(zone)){
            headtext_layout4.setVisibility(View.GONE);
        }else{
            headtext_layout4.setVisibility(View.VISIBLE);
            headtext_view5.setText(zone);
        }
        //CurGrade
        if (acceptResultBean.getCurGrade() > 0&&107==GameID) {
              imag_vip_bg.setVisibility(View.VISIBLE);
            if (acceptResultBean.getCurGrade()==1){
                imag_vip_bg.setImageResource(R.mipmap.new_acceptance_vip_ic1);
            } else if (acceptResultBean.getCurGrade()==2){
                imag_vip_bg.setImageResource(R.mipmap.new_acceptance_vip_ic2);
            }else if (acceptResultBean.getCurGrade()==3){
                imag_vip_bg.setImageResource(R.mipmap.new_acceptance_vip_ic3);
            }else if (acceptResultBean.getCurGrade()==4){
                imag_vip_bg.setImageResource(R.mipmap.new_acceptance_vip_ic4);
            }else {
                imag_vip_bg.setImageResource(R.mipmap.new_acceptance_vip_ic5);
            }
        } else {
            imag_vip_bg.setVisibility(View.GONE);
        }

        // When the heroes, position and zone rows are all hidden, headtext_view6 is shown. On
        // one's own profile it gets the prompt to add game info, together with set_opentext, which
        // opens AcceptSetActivity.
        if (headtext_layout2.getVisibility() == View.GONE && headtext_layout3.getVisibility() == View.GONE && headtext_layout4.getVisibility() == View.GONE) {
             if (OneSelf) {
                headtext_view6.setText("添加游戏信息帮助他人了解您的接单喜好");
                set_opentext.setVisibility(View.VISIBLE);
            } else {
                 set_opentext.setVisibility(View.GONE);
             }
            headtext_view6.setVisibility(View.VISIBLE);
        } else {
            headtext_view6.setVisibility(View.GONE);
           set_opentext.setVisibility(View.GONE);
        }

             // Only the owner can tap the score row or the level texts; the listener is set again
             // on each call, replacing the one set before.
             if (OneSelf) {
                 pf_layout.setOnClickListener(myclick);
                 headtext_view1.setOnClickListener(myclick);
                 headtext_view2.setOnClickListener(myclick);
             }
    }
    /**
     * pf_layout opens the score record popup for the logged-in user's id with the current GameID
     * and game name; either level text opens the training level page.
     */
    View.OnClickListener myclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.pf_layout){
                if (acceptResultBean==null)
                    return;
             ScoreRecordPopup.showPop(""+GameID,""+Util.getUserId(),""+acceptResultBean.getGame()).show(getSupportFragmentManager(),"");
            }else if (v.getId() == R.id.headtext_view1||v.getId() == R.id.headtext_view2) {
                startActivity(new Intent(AcceptanceCodeListAc.this, ActingTrainingLevelAc.class));
            }
        }
    };
    /**
     * Hides the follow button tabbttext1 when IsFocus is 1 and shows it otherwise. It needs
     * acceptResultBean to be non-null, which both callers, setUserParams and setFollowBtn, make
     * sure of.
     */
    public void requstIsFocus() {
        if (acceptResultBean.getIsFocus() == 1) {
            tabbttext1.setVisibility(View.GONE);
        } else
            tabbttext1.setVisibility(View.VISIBLE);
    }


    /**
     * Handles header and empty-view widgets registered with setOnClickListener(this). The badge
     * actions work only on one's own profile; on other profiles those taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // imag3 and tv_usr both copy the UID to the clipboard, once user info has arrived.
            case R.id.imag3:
            case R.id.tv_usr:
                if (acceptResultBean != null) {
                    Util.setClipboard(MyApplication.getContext(), acceptResultBean.getUID());
                    ToastUtils.showShort("复制成功");
                }
                break;
            case R.id.imag_dls:
                if (OneSelf) {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("游戏代练师", "https://platform.example/chinaesagaticketaward.html?entertype=1")));
                }
                break;
            // VIP members go to VipActivity; others go to DidVipActivity with entertype 2.
            case R.id.imag_vip:
                 if (OneSelf) {
                    if (acceptResultBean!=null) {
                        if (acceptResultBean.getIsVip()==1) {
                            startActivity(new Intent(AcceptanceCodeListAc.this, VipActivity.class));
                        }else{
                            startActivity(new Intent(AcceptanceCodeListAc.this, DidVipActivity.class).putExtra("entertype",2));
                        }
                    }

                }
                break;
            // Opens the authentication page with the fixed game id "107" and its name, whatever
            // GameID is, passing the UID and the logged-in user's id.
            case R.id.imag_vip_bg:
                 if (OneSelf) {
                    startActivity(new Intent(AcceptanceCodeListAc.this, GodAuthenticationAc.class)
                            .putExtra("gameId", "107")
                            .putExtra("gameName", "王者荣耀")
                            .putExtra("uid", uid)
                            .putExtra("userid","" + Util.getUserId()));
                }
                break;
            case R.id.layout_selecrt_1:
                switfLayout(1);
                break;
            case R.id.layout_selecrt_2:
                switfLayout(2);
                break;   case R.id.em_imge_medal_6: //勋章墙
                toMedalWall();
                break;
            case R.id.em_imge_medal_7:
                startActivity(new Intent(AcceptanceCodeListAc.this, MedalAdminActivity.class)
                        .putExtra("Source_Page",2)
                );
            break;
            case R.id.set_opentext:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_313");
                startActivity(new Intent(this, AcceptSetActivity.class)
                        .putExtra("EwmUrl",EwmUrl)
                );
                break;
        }
    }

    /**
     * Receives the permission screen's result from EventBus; the tag check drops results meant for
     * other screens. recode 1 counts as granted, and the share is then rendered from the dialog's
     * card view for the platform chosen earlier. Any other result, or a dialog that was never
     * created, shows a refusal toast.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (!result.getTag().equals(AcceptanceCodeListAc.class.getSimpleName())) return;
        if (result.getPermissions_recode() == 1&&newAcceptanceSharedDialog!=null) {//成功
            if (platform == SHARE_MEDIA.WEIXIN) {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, newAcceptanceSharedDialog.getRl_share_img(), null, 1);
            } else {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, newAcceptanceSharedDialog.getRl_share_img(), null, 1);
            }
        } else {
            ToastUtils.showShort("权限已拒绝，分享失败。");
        }
    }


    /**
     * Passes the whole user info to the medal wall; it is null if the user info has not arrived
     * yet.
     */
    private void toMedalWall() {
        startActivity(new Intent(this, MedalWallActivity.class)
                .putExtra("acceptResultBean",acceptResultBean)
        );
    }

@Override
    public void tvBottom(int i) {
    }



/**
 * Title bar and bottom bar clicks, bound through the xUtils Event annotation rather than
 * setOnClickListener.
 */
@Event({R.id.iv_right2,R.id.iv_right,R.id.ll_left,R.id.tabbttext1,R.id.tabbttext2,R.id.tabbttext3,R.id.tabbttext4})
    private void manclick(View view){
    switch (view.getId()){
           case R.id.iv_right2:
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_313");
            startActivity(new Intent(this, AcceptSetActivity.class).putExtra("EwmUrl",EwmUrl));
            break;
        case R.id.iv_right:
            if (acceptResultBean == null) return;
            // The menu has three items when already following (unfollow, share, hire) and two
            // otherwise (share, hire); the branches below treat type as the index into whichever
            // array was shown.
            FragmentSelectDialog.create(-1, acceptResultBean.getIsFocus()==1?new String[]{
                    "取消关注", "分享", "找TA代练"
            }:new String[]{
                    "分享", "找TA代练"
            })
                    .setmChooseListener(new FragmentSelectDialog.ChooseClickListener() {
                        @Override
                        public void click(int type, int pos) {
                            if (newAcceptancePresenter == null || acceptResultBean == null)
                                return;
                            // Index 0 means unfollow when following and share otherwise. Index 1
                            // means share when following and hire otherwise. Index 2 exists only
                            // when following and means hire.
                            if (type==0){
                                if (acceptResultBean.getIsFocus() == 1) {
                                    newAcceptancePresenter.Focus("CancelFocus", UserID + "");
                                } else  {
                                 showshared();
                                }
                            } else  if (type==1) {
                                if (acceptResultBean.getIsFocus() == 1) {
                            showshared();
                                }else {	if (acceptResultBean == null) return;
                                   tadlshow();
                                }
                            } else{
                                tadlshow();
                            }
                        }
                    }).show(getSupportFragmentManager(),"");
            break;   case R.id.ll_left:   finish();
            break;
        case R.id.tabbttext1:
            // The same button follows or unfollows depending on IsFocus; the presenter reports the
            // outcome through setFollowBtn.
            if (newAcceptancePresenter != null&& acceptResultBean !=null) {
            newAcceptancePresenter.Focus(acceptResultBean.getIsFocus() == 1 ?
            "CancelFocus"
            : "FocusNew", UserID + "");
            }
            break;
        // For publishers this searches their orders by UID; for everyone else it starts the hire
        // flow.
        case R.id.tabbttext2:	if (acceptResultBean == null) return;
            if ("1".equals(acceptResultBean.getIsPublish())) { // 发单大老板
                toHomeSearchAc(acceptResultBean.getUID());
            } else
            {tadlshow();}
            break;
        case R.id.tabbttext3:  if (acceptResultBean == null) return;
            startActivity(new Intent(this, SugPriceActivity.class));
            break;
        // tabbttext4 is visible only when the InviteBossOnOff setting is 1, as set by
        // getUserSetInviteBossOnOff.
        case R.id.tabbttext4:  if (acceptResultBean == null) return;
            startActivity(new Intent(this, TakeOrderCodeActivity.class).putExtra("userid","" + UserID)
                    .putExtra("game", game).putExtra("gameId", "" + GameID)
            );
            break;}
}

/**
 * Starts hiring this user. A logged-out user (user id 0) is sent to login, and one's own profile
 * gets a toast saying one cannot order from oneself. If Online is 1, a dialog warns that the user
 * already has an order in progress and continues to getUserSet only on confirm; otherwise it
 * records analytics events and continues at once.
 */
public void tadlshow() {
    if (Util.getUserId() == 0) {
        startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
        return;
    }
    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_316");
    if (OneSelf) {
        ToastUtils.showShort("不能发单给自己");
        return;
    }
    if (acceptResultBean != null && acceptResultBean.getOnline() == 1) {
        new MyDialogHint()
                .create(1, 1, "对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单"
                        , "取消", "继续发布").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int currentType, Object object) {
                        getUserSet();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");

                    }

                    @Override
                    public void dialogCancel(int currentType, Object object) {
                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        return;
    } else {
        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");
        UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter3);
        getUserSet();
    }
}

    /**
     * Opens search prefilled with the given text and the current GameID, with FilterType 0, Ispub
     * 1 and a searchType that names its history.
     */
    public void toHomeSearchAc(String searchText) {
        SearchBean searchBean=new SearchBean();
        searchBean.SearchStr=searchText;
        searchBean.GameID=""+GameID;
        searchBean.FilterType=0;
        searchBean.Ispub=1;
        searchBean.searchType= "Accpet_SearchHistory";//搜索是谁的
        startActivity(new Intent(this, HomeSearchActivity.class)
                .putExtra("SEARCHBEAN",searchBean)
        );
    }

    /**
     * Loads the profile user's settings from "revision/Setting" and opens SugPriceActivity in mode
     * 5 to publish an order assigned to that user. Only ReturnCode 1 with at least one result
     * leads on; any other response just closes the loading dialog.
     */
    private void getUserSet() {
        Util.showDialog(getSupportFragmentManager());
        String[] keys = new String[]{
                "UserID",
                "TimeStamp"};
        List<String> valueParams = new ArrayList<>();
        valueParams.add(UserID + "");
        valueParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/Setting", keys, valueParams)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(String requestInfoResult) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(requestInfoResult)) {
                            UserSetBean allData = GsonTools.changeGsonToBean(requestInfoResult, UserSetBean.class);
                            if (1 == allData.getReturnCode()) {
                                if (allData.getResult() != null && allData.getResult().size() > 0) {
                                    UserSetBean.ResultBean userSetBean = allData.getResult().get(0);
                                    // Recode joins the user id, nickname, game id and
                                    // recommended-price flag with "|-|", for example
                                    // "123|-|Tom|-|107|-|true".
                                    String Recode = acceptResultBean.getUserID() + "|-|" + acceptResultBean.getNickName()+"|-|" + userSetBean.getGameID()+"|-|" +userSetBean.isIsRecommendedPrice();
                                    // This local GameID is the game from the settings and shadows
                                    // the field for the extra below.
                                    int GameID = userSetBean.getGameID();
                                        startActivity(new Intent(AcceptanceCodeListAc.this, SugPriceActivity.class)
                                                .putExtra("type",5)
                                                .putExtra("bean", userSetBean)
                                                .putExtra("Recode", Recode)
                                                .putExtra("AutoAppoint", AutoAppoint)
                                                .putExtra("isKillerOrder", isKillerOrder)
                                                .putExtra("zone", zone3)
                                                .putExtra("tag", 1)
                                                .putExtra("GameID", GameID)
                                                .putExtra("JDGame", jdGame)
                                                .putExtra("gameID", gameID2)
                                        );
                                    }

                            }

                        }
                    }

                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Last known value of the invite setting; 1 makes tabbttext4 visible.
     */
    private int InviteBossOnOff=0;
    /**
     * Runs only on one's own profile. It reads the same settings endpoint and shows tabbttext4
     * when InviteBossOnOff is 1. If the response is empty or its ReturnCode is not 1, the earlier
     * value is reused; on error the button is left as it was.
     */
    private void getUserSetInviteBossOnOff() {
if (!OneSelf) return;
        Util.showDialog(getSupportFragmentManager());
        String[] keys = new String[]{
                "UserID",
                "TimeStamp"};
        List<String> valueParams = new ArrayList<>();
        valueParams.add(UserID + "");
        valueParams.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/Setting", keys, valueParams)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(String requestInfoResult) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(requestInfoResult)) {
                            UserSetBean allData = GsonTools.changeGsonToBean(requestInfoResult, UserSetBean.class);
                            if (1 == allData.getReturnCode()) {
                                if (allData.getResult() != null && allData.getResult().size() > 0) {
                                    UserSetBean.ResultBean userSetBean = allData.getResult().get(0);
                                 InviteBossOnOff=userSetBean.getInviteBossOnOff();
                                }

                            }

                        }
                        // Visibility is applied after parsing, so it reflects either the new value
                        // or the one kept from before.
                        JcLog.d("InviteBossOnOff","InviteBossOnOff:"+InviteBossOnOff);
                        if (InviteBossOnOff==1)
                            tabbttext4.setVisibility(View.VISIBLE);
                        else
                            tabbttext4.setVisibility(View.GONE);
                    }

                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    public void onComplete() {
                    }
                });
    }

}
