/*
 * Builds a poster screen for either one order's details (type 1) or up to five similar orders
 * (type 2), then saves it to the device or shares it to WeChat, WeChat Moments, QQ or Qzone.
 * initView reads the intent extras and calls setData, which fills the chosen section and asks the
 * server for header and footer image URLs and a status bar color; setImg sizes and loads those
 * images. The scrollview is the captured view: ShareUtil renders it for both saving and sharing.
 * Storage permission results come back over EventBus to permission_result, and compositeDisposable
 * and the EventBus registration live from initView until onDestroy.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.adapter.HomeListAdapter;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CenterAlignImageSpan;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_photo_generate)
public class PhotoGenerateActivity extends BaseActivity{
    /**
     * The single permission checked before saving below API 33; the same array is handed to the
     * permission screen so the result matches this request.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private HomeListAdapter adapter;
    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    private TextView tv_empty;

    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;

    /**
     * Set by the click handler just before share(); onActivityResult also reads it, so it always
     * holds the last chosen share target.
     */
    private SHARE_MEDIA platform;
    @Event({R.id.tv_cache,R.id.rl_wx,R.id.rl_wxcircle,R.id.rl_qq,R.id.rl_qzone,R.id.tv_cancel})
    private void pGenerateOnlick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_cache:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_photo_cache");
                // From API 33 the save runs without checking READ_EXTERNAL_STORAGE; below it,
                // saving waits for the permission.
                if (Build.VERSION.SDK_INT>=33){//安卓13
                    LogUtil.e("保存图片1");
                    shareUtil.saveImage(compositeDisposable,scrollview);
                    return;
                }
                if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    LogUtil.e("保存图片3");
                    shareUtil.saveImage(compositeDisposable,scrollview);
                    return;
                }
                LogUtil.e("保存图片2");
                // Tags the request with this class's simple name; permission_result ignores any
                // result whose tag differs, so results meant for other screens never trigger a
                // save here.
                PermissionImgUtil.build().toPermissionsTransferAc(PhotoGenerateActivity.this,PERMISSIONS, PhotoGenerateActivity.class.getSimpleName());
                break;
            case R.id.rl_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_photo_wx");
                platform = SHARE_MEDIA.WEIXIN;
                share();
                break;
            case R.id.rl_wxcircle:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_photo_wxcircle");
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_photo_qq");
                platform = SHARE_MEDIA.QQ;
                share();
                break;
            case R.id.rl_qzone:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_photo_qzone");
                platform = SHARE_MEDIA.QZONE;
                share();
                break;
        }
    }
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult permissionResult){
        if (permissionResult.getTag().equals(PhotoGenerateActivity.class.getSimpleName())){
            if (permissionResult.getPermissions_recode() == 1){
                shareUtil.saveImage(compositeDisposable,scrollview);
            }else {//用户拒绝权限
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }
    /**
     * Created in initView and cleared in onDestroy; every ShareUtil call receives it so pending
     * capture or save work is dropped when the screen goes away.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Every path ends in the same viewSaveToImage call, which captures scrollview for the current
     * platform with a null argument and 1; platform must already be set by the click handler or
     * the target is null.
     */
    private void share() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M //6.0
                && Build.VERSION.SDK_INT  < Build.VERSION_CODES.TIRAMISU){//13
            shareUtil.viewSaveToImage(compositeDisposable,platform,null,scrollview,1);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M //6.0
                && Build.VERSION.SDK_INT  < Build.VERSION_CODES.TIRAMISU){
            //申请6.0权限
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionImgUtil.build().toPermissionsTransferAc(PhotoGenerateActivity.this,PERMISSIONS, PhotoGenerateActivity.class.getSimpleName());
            }else {
                shareUtil.viewSaveToImage(compositeDisposable,platform,null,scrollview,1);
            }
        }else {
            shareUtil.viewSaveToImage(compositeDisposable,platform,null,scrollview,1);
        }
    }
    @ViewInject(R.id.statusbar2)
    View statusbar2;
    @ViewInject(R.id.statusbar)
    View statusbar;

    private OrderDeatilsBean orderDeatilsBean;
    @ViewInject(R.id.ll_public_details)
    LinearLayout ll_public_details;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;

    @ViewInject((R.id.tv_ispub_title))
    TextView tv_ispub_title;

    @ViewInject(R.id.ll_similar_item)
    LinearLayout ll_similar_item;
    /**
     * Overwritten only by setPublicDetails; in the type-2 path nothing changes it, so SameOrder
     * receives 107.
     */
    private int GameID = 107;
    private int type;
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private int RecordCount = 0;
    private int FilterType = 0;
    /**
     * Defaults to 1; type 2 takes it from the "IsPub" extra and type 1 from the order bean. It
     * picks the title icon, is passed to the adapter and becomes SameOrder's third argument.
     */
    private int IsPub = 1;
    private ShareUtil shareUtil;
    private int PageIndex = 1;
    private int PageSize = 5;
    private String SearchStr = "";
    private String Sort_Str = "";
    private String Price_Str = "";
    /**
     * onActivityResult compares against this value, so any returning activity started with request
     * code 0 triggers a share.
     */
    private int REQUEST_CODE = 0;
    private double maxSize = 8000;
    private PermissionsChecker mPermissionsChecker;
    private int IsPublish;

    @Override
    protected void initView(Bundle state) {
        EventBus.getDefault().register(this);
        Util.setStatusBar(this,true,false);
        ImmersionBar.setStatusBarView(this,statusbar);
        ImmersionBar.setStatusBarView(this,statusbar2);
        compositeDisposable = new CompositeDisposable();
        mPermissionsChecker = new PermissionsChecker(this);
        shareUtil = new ShareUtil(this,getSupportFragmentManager());
        type = getIntent().getIntExtra("type",1);
        IsPublish = getIntent().getIntExtra("IsPublish",0);
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable!=null && !compositeDisposable.isDisposed()){
            compositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
    /**
     * Type 1 needs a Serializable "bean" extra, since a null bean throws on getSerialNo; it
     * requests the poster images with "0" as the serial type. Type 2 needs a "list" extra, since a
     * null list throws on size(). Any other type leaves both sections hidden.
     */
    private void setData() {
        switch (type){
            case 1:
                orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
                ll_public_details.setVisibility(View.VISIBLE);
                ShareOrderImg("0",orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());

                setPublicDetails(orderDeatilsBean);
                break;
            case 2:
                list = (List<OrderListBean.LevelOrderListBean>) getIntent().getSerializableExtra("list");
                SearchStr = getIntent().getStringExtra("SearchStr");
                IsPub = getIntent().getIntExtra("IsPub", 1);
                ll_similar_item.setVisibility(View.VISIBLE);
                // Caps the poster at five rows: eight items become the first five. subList returns
                // a view backed by the extra's list.
                if (list.size() > 5){
                    list = list.subList(0,5);
                }
                setSimilarOrderList(list);
                break;
            default:
                break;
        }
    }

    private void setPublicDetails(OrderDeatilsBean bean) {
        Resources resources = this.getResources();
        String[] statusArr = resources.getStringArray(R.array.status_arr);
        String[] cancelStatusArr = resources.getStringArray(R.array.cancelstatus_arr);
        // Status 20 uses a fixed string, 16 indexes cancelStatusArr by CancelStatus - 10, and any
        // other status indexes statusArr by Status - 10; e.g. status 12 shows statusArr[2]. A
        // value below 10 or past the array end throws ArrayIndexOutOfBoundsException.
        tv_order_state.setText(bean.getStatus() == 20 ? "快速退款中" : bean.getStatus() == 16 ? cancelStatusArr[bean.getCancelStatus() - 10] : statusArr[bean.getStatus() - 10]);
        IsPub = bean.getIsPub();
        Drawable btnDrawable;
        // IsPub 0, 1 and 2 each have their own icon; every other value, including 3, gets the
        // fourth icon, and 3 also changes the requirement heading below.
        if (IsPub == 0) {
            btnDrawable = getResources().getDrawable(R.mipmap.icon_nei_blue);
        } else if (IsPub == 1) {
            btnDrawable = getResources().getDrawable(R.mipmap.icon_gong_blue);
        } else if (IsPub == 2) {
            btnDrawable = getResources().getDrawable(R.mipmap.icon_you_red);
        } else {
            btnDrawable = getResources().getDrawable(R.mipmap.icon_pei_blue);
        }
        tv_ispub_title.setText(IsPub == 3? "订单要求":"代练要求");
        // Integer division happens before scaling: a minimum width of 51 gives 51/2 = 25, then 25
        // * 1.7 = 42.5, cast to 42.
        btnDrawable.setBounds(0, 0, (int) (btnDrawable.getMinimumWidth() / 2 * 1.7),
                (int) (btnDrawable.getMinimumHeight() / 2 * 1.7));
        // The leading tab is a placeholder character; the image span covers range [0,1), so the
        // icon replaces it and the title follows after the space.
        SpannableString spannableString = new SpannableString("\t " + bean.getTitle());
        CenterAlignImageSpan span = new CenterAlignImageSpan(btnDrawable);
        spannableString.setSpan(span, 0, 1, 1);
        tv_order_title.setText(spannableString);
        GameID = bean.getGameID();
        tv_price.setText(String.valueOf(bean.getPrice()));
        tv_details_area.setText(Util.getInstance().DistrictTransformation(bean.getGame(), bean.getZone(), bean.getServer()));
        tv_details_time_limit.setText(String.valueOf(bean.getTimeLimit()));
        tv_security_price.setText(String.valueOf(bean.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(bean.getEnsure2()));
        tv_SerialNo.setText(getString(R.string.order_serialno,bean.getSerialNo()));
        tv_release_time.setText("发布时间："+bean.getCreateDate());
        tv_creat.setText(getString(R.string.s_create,bean.getCreateUserName()));
        tv_current_message.setText(bean.getCurrInfo());
        tv_requirement.setText(bean.getRequire());

        // Empty requirement or current-info text hides its whole row instead of showing a blank
        // label.
        ll_details_requirement.setVisibility(TextUtils.isEmpty(bean.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game.setVisibility(TextUtils.isEmpty(bean.getCurrInfo()) ? View.GONE : View.VISIBLE);

        rl_information.setVisibility(View.VISIBLE);
        tv_information1.setText("发布订单:"+bean.getPubCount()+"单");
        tv_information2.setText("协商撤销率:"+bean.getPubCancel());
        tv_information3.setText("仲裁介入率:"+bean.getPubCancel());
    }

    int counter = 0;
    /**
     * Each match increments the field counter and recurses on the text after that match, then
     * returns the field. E.g. on a fresh counter, "a,b,c" with "," finds a comma, recurses on
     * "b,c", finds another, recurses on "c" which returns 0, and the outer call returns 2. The
     * counter lives in the field and is not reset by this method.
     */
    public int countStr(String str1, String str2) {
        if (str1.indexOf(str2) == -1) {
            return 0;
        } else if (str1.indexOf(str2) != -1) {
            counter++;
            countStr(str1.substring(str1.indexOf(str2) + str2.length()), str2);
            return counter;
        }
        return 0;
    }
    /**
     * Builds the list with a footer whose tv_empty shows only when the list is empty, then sets a
     * default red status bar, which SameOrder may replace with a server color.
     */
    private void setSimilarOrderList(List<OrderListBean.LevelOrderListBean> listBeen){
        adapter = new HomeListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // With nested scrolling off, the rows scroll with the outer ScrollView, so the whole list
        // sits inside the captured scrollview.
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        recyclerView.setAdapter(adapter);
        // 底部视图
        View footer = View.inflate(this, R.layout.layout_foot, null);
        // tv_empty is looked up in the footer and not in the activity layout, so the footer must
        // be inflated before it is used.
        tv_empty = footer.findViewById(R.id.tv_empty);
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footer);
        adapter.setIsPub(IsPub);
        et_search.setText(SearchStr);
        if (listBeen.size()>0){
            adapter.setLists(listBeen,null);
        }else {
            tv_empty.setVisibility(View.VISIBLE);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.text_color_red));
        SameOrder(SearchStr,GameID+"",IsPub);
    }
    @ViewInject(R.id.et_search)
    EditText et_search;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE){
            shareUtil.viewSaveToImage(compositeDisposable,platform,null,scrollview,1);
        }
    }
    @ViewInject(R.id.bottom)
    View bottom;
    @ViewInject(R.id.iv_buttom)
    ImageView iv_buttom;
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    /**
     * The header is screen width by width/8 and the footer width by width/2; on a 1080 px screen
     * that is 1080x135 and 1080x540. An empty URL leaves that image view untouched.
     */
    private void setImg(String url, String bottomUrl){
        if (!TextUtils.isEmpty(url)){
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels/8);
            iv_head.setLayoutParams(headParams);
            ImageLoader.getInstance().displayImage(url,iv_head);
        }
        if (!TextUtils.isEmpty(bottomUrl)) {
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels/2);
            iv_buttom.setLayoutParams(bottomParams);
            ImageLoader.getInstance().displayImage(bottomUrl,iv_buttom);
            // Makes the bottom view as tall as rl_share once it has been laid out; the listener
            // stays registered and runs on every layout pass, but sets the height only when it
            // differs, so an unchanged pass asks for no further layout.
            rl_share.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LinearLayout.LayoutParams bottomParams;
                    bottomParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, rl_share.getHeight());
                    if (bottom.getLayoutParams().height != rl_share.getHeight()) bottom.setLayoutParams(bottomParams);
                }
            });

        }
    }
    /**
     * 获取订单分享图片，Message 为状态栏颜色，Result 中含 Src 与 bottom 图片地址
     */
    public void  ShareOrderImg(String SerialNoType, String serialNo, int issub) {
        // The dialog is dismissed in onError and again in onFinished, so every outcome closes it.
        Util.showDialog(getSupportFragmentManager());
        Http.ShareOrderImg(SerialNoType, serialNo, issub,new Callback.CommonCallback<String>() {
            // onSuccess only stores the body; parsing waits for onFinished, and hasError (set in
            // onError) keeps a failed request from being parsed.
            String result;
            private boolean hasError = false;
            @Override
            public void onSuccess(String s) {
                if (s!= null) {
                    result = s;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null){
                    try {
                        JSONObject json = new JSONObject(result);
                        // ReturnCode must be the string "1" here; a missing or null code skips
                        // everything.
                        if (!json.isNull("ReturnCode") && json.getString("ReturnCode").equals("1")) {
                            if (json.getString("Message") != null && !TextUtils.isEmpty(json.getString("Message"))){
                                // The color is applied before the images, so a Message that
                                // Color.parseColor rejects throws, is caught below, and also skips
                                // setImg.
                                getWindow().setStatusBarColor(Color.parseColor(json.getString("Message")));
                            }
                            if (json.getJSONArray("Result") != null && json.getJSONArray("Result").length() >0){
                                // Only the first Result entry is used; a missing "Src" or "bottom"
                                // key throws JSONException and no image is loaded.
                                JSONObject object = (JSONObject) json.getJSONArray("Result").get(0);
                                String url = object.getString("Src");
                                String bottomUrl = object.getString("bottom");
                                setImg(url, bottomUrl);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    /**
     * 获取同类订单分享图片
     */
    private void SameOrder(String keywords,String gameId,int IsMobile) {
        // The request runs on the io scheduler and delivers on the main thread; bindUntilEvent
        // drops it when the activity is destroyed, so it is not tracked by compositeDisposable.
        Observable.getInstance().SameOrder(keywords,gameId,IsMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                            try {
                                JSONObject json = new JSONObject(result);
                                // ReturnCode is read as an int here, and only 1 counts as success.
                                int ReturnCode = json.getInt("ReturnCode");
                                if (ReturnCode== 1) {
                                    String message = json.getString("Message");
                                    // The Message is used as a color only when it contains '#';
                                    // any other text keeps the default red set in
                                    // setSimilarOrderList.
                                    if (!TextUtils.isEmpty(message) && message.contains("#")){
                                        getWindow().setStatusBarColor(Color.parseColor(message));//颜色必须以#开头
                                    }
                                    if (json.getJSONArray("Result") != null && json.getJSONArray("Result").length() >0){
                                        JSONObject object = (JSONObject) json.getJSONArray("Result").get(0);
                                        // The header URL comes from the "top" key; only the first
                                        // Result entry is used, and a missing key throws
                                        // JSONException, so no image is loaded.
                                        String url = object.getString("top");
                                        String bottomUrl = object.getString("bottom");
                                        setImg(url,bottomUrl);
                                    }
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                    }
                });
    }
}
