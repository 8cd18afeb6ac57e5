/*
 * Shows a small dialog-style screen for content that arrived through a share code, choosing what
 * to display and where to go next from the integer "type" intent extra. onCreate reads the extras,
 * fills one of several panels (plain prompt, shop card, acceptance-user card, activity banner,
 * sharer card or link text) and stores the fields that shareOrderOnlick later uses to pick the
 * next screen before finishing. For type 3 a delayed RxJava emission posts to mHandler to fade in
 * the backdrop. For type 6, GetHttp fetches the sharer's publish data and setRecDeatils fills the
 * card from the reply. onDestroy drops pending handler messages and clears the network
 * subscription.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.GenerateOrderDetailActivity;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.SimilarOrderActvity;
import com.ixdador.platform.activity.order.entity.ShareRecEntity;
import com.ixdador.platform.activity.ranklist.RankListActivity;
import com.ixdador.platform.activity.recommend.RecUserOrderListAc;
import com.ixdador.platform.activity.recommend.entity.MyGoodPubBean;
import com.ixdador.platform.activity.share.FissionActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//查看分享来的订单
@ContentView(R.layout.activity_shareorder)
public class ShareOrderActivity extends AppCompatActivity{

    @ViewInject(R.id.item)
    RelativeLayout item;

    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;

    @ViewInject(R.id.rl1)
    RelativeLayout rl1;

    @ViewInject(R.id.tv_title1)
    TextView tv_title1;

    @ViewInject(R.id.tv_content1)
    TextView tv_content1;

    @ViewInject(R.id.tv_cancel1)
    TextView tv_cancel1;

    @ViewInject(R.id.tv_paste1)
    TextView tv_paste1;

    @ViewInject(R.id.iv_act)
    ImageView iv_act;

    @ViewInject(R.id.rl_shop)
    RCRelativeLayout rl_shop;

    @ViewInject(R.id.iv_top)
    ImageView iv_top;

    @ViewInject(R.id.iv_top1)
    ImageView iv_top1;

    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;

    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;

    @ViewInject(R.id.tv_shop_num)
    TextView tv_shop_num;




    @ViewInject(R.id.rl_accept)
    RCRelativeLayout rl_accept;

    @ViewInject(R.id.iv_accept_user)
    ImageView iv_accept_user;

    @ViewInject(R.id.tv_accept_name)
    TextView tv_accept_name;

    @ViewInject(R.id.tv_accept_num)
    TextView tv_accept_num;

    @ViewInject(R.id.tv_accept_level)
    TextView tv_accept_level;

    @ViewInject(R.id.rl_share_content)
    RelativeLayout rl_share_content;

    @ViewInject(R.id.rl_rec_share)
    RelativeLayout rl_rec_share;

    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;

    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;

    @ViewInject(R.id.txt_see_rec_details)
    TextView txt_see_rec_details;


    @ViewInject(R.id.txt_share_gamename)
    TextView txt_share_gamename;

    @ViewInject(R.id.txt_share_name)
    TextView txt_share_name;

    @ViewInject(R.id.iv_user_img)
    ImageView iv_user_img;

    /**
     * Selects the panel built in onCreate and the branch taken in shareOrderOnlick; it is -1 when
     * the intent has no "type" extra.
     */
    private int type ;

    /**
     * Set only for type 3 from the shop bean and passed to ShopDetailsActivity as "Id".
     */
    private int ProductID;
    /**
     * Set from the same getId() value as ProductID and passed on as "Mallid".
     */
    private int MallID;

    /**
     * Starts as "" so the type 2 split and the final setText never see null when the "content"
     * extra is absent.
     */
    private String content="";
    /**
     * Stays null when the extra is missing; forwarded as "SerialNo" for types 9 and 10.
     */
    private String serialNo;
    /**
     * Filled only in the final else branch of onCreate and handed to OrderDetails on confirm.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private String TAG = ShareOrderActivity.class.getSimpleName();
    /**
     * Segments of the type 2 content, taken by position; a missing segment leaves its value as "".
     */
    String SearchTxt = "";
    String GameID = "";
    String IsPub = "";
    /**
     * Filled for types 4 and 12 and passed unchanged to AcceptanceCodeListAc.
     */
    private AcceptUserBean resultBean;
    /**
     * Receives every segment from index 3 on; each one overwrites the previous, so only the last
     * is kept.
     */
    private String SourceOrder = "";

    private String  Title ;

    /**
     * Type 5 link target; the web page is opened on confirm only when this is non-empty.
     */
    private String actUr="";

    private String actTitle;

    /**
     * Share instruction text for types 9 to 11, sent back through ShareOrderClickV2 or
     * ShareOrderClick1.
     */
    private String Instructions="";

    /**
     * Holds the same "content" extra and is shown as the message for types 9 to 11.
     */
    private String content2;

    /**
     * Built only for type 6 from key=value segments; while it is null, setRecDeatils does nothing.
     */
    ShareRecEntity shareRecEntity;

    private int IsBuy;

    /**
     * Created only for type 6, before the request starts, because GetHttp's onSubscribe adds to
     * it.
     */
    private CompositeDisposable compositeDisposable;

    private Disposable animDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/*屏幕朝向(强制竖屏)*/
        Util.setStatusBar(this, false, false);
        Util.setStatusTextColor(true, this);
        // Binds the @ViewInject fields and the @Event click handler, so it must run before any
        // view below is touched.
        x.view().inject(this);
        type = getIntent().getIntExtra("type",-1);

        if (getIntent().getStringExtra("serialNo") != null) {
            serialNo = getIntent().getStringExtra("serialNo");
        }

        if (getIntent().getStringExtra("content") != null) {
            content2 = getIntent().getStringExtra("content");
            content = getIntent().getStringExtra("content");
        }
        // Plain notice with a single confirm button; shareOrderOnlick only finishes for type -1.
        if (type == -1){
            tv_title1.setText("提示");
            tv_paste1.setText("确定");
            tv_cancel1.setVisibility(View.GONE);
        }else if (type == 2){
            // Example: "abc&7&1&X" gives SearchTxt "abc", GameID "7", IsPub "1" and SourceOrder
            // "X"; "abc&7" leaves IsPub and SourceOrder as "".
            String[] strings = content.split("&");
            for (int stringI = 0; stringI < strings.length ; stringI++) {
                if (stringI == 0){
                     SearchTxt =  strings[stringI];
                } else if (stringI == 1){
                     GameID = strings[stringI];
                } else if (stringI ==2){
                     IsPub=strings[stringI];
                }else {
                    SourceOrder =strings[stringI];
                }
            }

            // The return below skips the final setText(content), so the dialog shows the "Message"
            // extra instead of the raw share text.
            tv_content1.setText(getIntent().getStringExtra("Message"));
            tv_title1.setText("打开分享口令");
            tv_paste1.setText("查看详情");
            return;
        }else if (type == 3){
            rl1.setVisibility(View.GONE);
            rl_shop.setVisibility(View.VISIBLE);
            // The shop bean extra is required here; its id fills both ProductID and MallID.
            ShopDetailBean.ResultBean resultBean = (ShopDetailBean.ResultBean) getIntent().getSerializableExtra("ShopDetailBean");
            ProductID = resultBean.getId();
            MallID = resultBean.getId();
            ImageLoader.getInstance().displayImage(resultBean.getImg(),iv_top);
            tv_shop_title.setText(resultBean.getTitle());
            int shopType = resultBean.getType();
            tv_shop_price.setText(resultBean.getPrice());
            // Shop type 1 shows the sales count; every other type shows the view count.
            tv_shop_num.setText(shopType == 1 ? "累计销量  "+resultBean.getSalesvolume() :"浏览次数  "+resultBean.getViews());
            // Only this branch fades in the backdrop, 400 ms after creation.
            startAnim();
            return;
        }else if (type == 4 || type == 12){
            rl_accept.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            resultBean = (AcceptUserBean) getIntent().getSerializableExtra("bean");

            // Only the first entry of the result list is shown, so the list must hold at least one
            // item.
            AcceptUserBean.ResultBean bean =resultBean.getResult().get(0);
            ImageLoader.getInstance().displayImage(bean.getIconUrl(),iv_accept_user);
            ImageLoader.getInstance().displayImage(bean.getImgUrl(),iv_top1);
            tv_accept_name.setText(bean.getNickName());
            int power = bean.getPowerLevel();
            // Power levels 1, 2 and 3 map to three labels; any other value gets the level 1 label,
            // so power 5 reads the same as power 1.
            String tvLevel = bean.getGame()+"  "+  (power ==1?"初级代练":power==2?"中级代练":power == 3?"高级代练":"初级代练");
            tv_accept_level.setText(tvLevel);
            tv_accept_num.setText(""+bean.getAcceptCount());
            return;
        }else if (type == 5){
            // Result is read by position: [0] is the link target, [1] is text holding the image
            // url and [2] is the title. Without "&", nothing is filled and the panel keeps its
            // layout defaults.
            String Result=getIntent().getStringExtra("Result");
            if (!TextUtils.isEmpty(Result)){
                if (Result.contains("&")){
                    String results[] = Result.split("&");
                    actTitle = results[2];
                    actUr = results[0];
                    String imgUrl = results[1];
                    String imgUr = imgUrl.substring(imgUrl.indexOf("http"),imgUrl.length());
                    LogUtil.e("imgUr:"+imgUr);
                    tv_cancel1.setVisibility(View.VISIBLE);
                    iv_act.setVisibility(View.VISIBLE);
                    tv_cancel1.setText("取消");
                    tv_content1.setVisibility(View.GONE);
                    tv_title1.setText("打开活动分享口令");
                    tv_paste1.setText("查看详情");
                    // The banner is the screen width minus 60dp, with a height of one third of
                    // that; at 3x density on a 1080px screen that is 900 by 300 px.
                    int width = (getResources().getDisplayMetrics().widthPixels - Util.dip2px(this, 60));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width/3);
                    iv_act.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(imgUr,iv_act);
                }
            }
        } else if (type == 6){//分享好友订单

            // Here Result is a list of key=value segments in any order; the first key found in a
            // segment wins and unknown segments are ignored.
            String Result=getIntent().getStringExtra("Result");
            if (Result.contains("&")){
                compositeDisposable = new CompositeDisposable();
                String results[] = Result.split("&");
                 shareRecEntity = new ShareRecEntity();
                int length = results.length;
                for (int i = 0; i <length ; i++) {
                    String str = results[i];
                    if (str.contains("gameid=")){
                        // gameid takes the text after the key, e.g. "gameid=12" gives "12"; the
                        // other keys are stripped with replace.
                        shareRecEntity.setGameid(str.substring(str.indexOf("gameid=")+7));
                    }else if (str.contains("gameName=")){
                        shareRecEntity.setGameName(str.replace("gameName=",""));
                    }else if (str.contains("GameType=")){
                        shareRecEntity.setGameType(str.replace("GameType=",""));
                    }else if (str.contains("UID=")){
                        shareRecEntity.setUID(str.replace("UID=",""));
                    }else if (str.contains("UserID=")){
                        shareRecEntity.setUserID(str.replace("UserID=",""));
                    }else if (str.contains("shareUserid=")){
                        shareRecEntity.setShareUserid(str.replace("shareUserid=",""));
                    }else if (str.contains("shareName=")){
                        shareRecEntity.setShareName(str.replace("shareName=",""));
                    }else if (str.contains("shareIcon=")){
                        shareRecEntity.setShareIcon(str.replace("shareIcon=",""));
                    }
                }
                // The sharer card is filled later, when the response reaches setRecDeatils.
                MyGoodPublisher(shareRecEntity.getUserID(),shareRecEntity.getGameid());
            }else {
                // A Result without "&" carries nothing to show, so the screen closes at once.
                finish();
            }
            return;

        }else if (type == 9 || type == 10 || type ==11){
             // Only these three types read Instructions from the intent; for the others it stays
             // "".
             Instructions = getIntent().getStringExtra("Instructions");
            tv_content1.setText(content2);
            tv_title1.setText("打开分享口令");
            tv_paste1.setText("查看详情");
        }else if (type == 13){

            // Returns early so the final setText does not replace the clickable spans with plain
            // text.
            spannable(content);
            tv_paste1.setText("查看详情");
            return;
        }
        else {
            // Default branch for any other type; this bean is what the confirm button opens.
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        }
        // Reached by types -1, 5 and 9 to 11 and by the default branch; for 9 to 11 it sets the
        // same text as content2 again.
        tv_content1.setText(content);
    }

    private void spannable(String content) {
        //给url添加点击效果
        SpannableString title = new SpannableString(content);
        Pattern p = Pattern.compile("https?://\\S+");
        Matcher m = p.matcher(content);
        while(m.find()){
            String g = m.group();
            title.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(ShareOrderActivity.this, BaseWebActivity.class).putExtra("bean",new WebBean("爬坑",g)));
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(Color.BLUE);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content1.setText(title);
        // Without LinkMovementMethod, the ClickableSpans are drawn but never receive taps.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Fills and shows the sharer card from the first publisher record, mixing server data with the
     * fields parsed from the share text.
     */
    private void setRecDeatils(MyGoodPubBean.ResultBean result) {

           if (shareRecEntity != null) {
               rl_share_content.setVisibility(View.GONE);
               rl_rec_share.setVisibility(View.VISIBLE);
               txt_user_name.setText(shareRecEntity.getShareName());
               // The server icon goes to iv_share_user and the parsed share icon to iv_user_img;
               // the placeholder shows while loading or when a url is missing.
               Glide.with(this).load(result.getIconUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into(iv_share_user);
               Glide.with(this).load(shareRecEntity.getShareIcon()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into(iv_user_img);
               txt_share_name.setText(result.getNickName());
               // For example, game name "X" with a publish count of 5 gives "已发布X5单".
               txt_share_gamename.setText("已发布" + shareRecEntity.getGameName() + result.getPubCount() + "单");

               txt_see_rec_details.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Opens the order list only when Fastclick.isFastClick() returns true, then
                       // closes this dialog.
                       if (Fastclick.isFastClick()) {
                           startActivity(new Intent(ShareOrderActivity.this, RecUserOrderListAc.class).putExtra("share", shareRecEntity));
                           finish();
                       }
                   }
               });
           }
    }



    /**
     * Emits once after 400 ms on RxJava's delay scheduler, off the main thread, so the view change
     * is posted through mHandler instead of done here.
     */
    private void startAnim() {
        Observable.just("").delay(400, TimeUnit.MILLISECONDS).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                animDisposable = d;
            }

            @Override
            public void onNext(String s) {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Created on the main thread with the no-argument Handler constructor, so handleMessage runs
     * on the main looper, where views may be changed.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           if (msg.what==1){
                // Message 1 comes only from startAnim; it sets a dimmed backdrop and reveals
                // rl_item with the appear animation.
                rl_item.setAnimation(AnimationUtil.appearAniation());
                rl_item.setBackgroundColor(ContextCompat.getColor(ShareOrderActivity.this,R.color.transparent_20));
                rl_item.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        if (animDisposable != null && !animDisposable.isDisposed()) animDisposable.dispose();
        // Removes a pending message 1 so it cannot touch views after the activity is destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        // Clearing cancels an in-flight MyGoodPublisher request, so its callback will not call
        // setRecDeatils or finish.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) compositeDisposable.clear();
    }

    /**
     * One handler for every bound id; the if blocks do not return, but each id matches only one
     * block.
     */
    @Event(value = {R.id.item,R.id.tv_shop_cencel,R.id.tv_accept_cencel,R.id.tv_paste1,R.id.tv_shop_paste,R.id.tv_accept_paste,R.id.tv_cancel1,R.id.rl_item})
    private void shareOrderOnlick(View view){

        // Backdrop taps and every cancel button close the dialog with no further action.
        if (view.getId() == R.id.rl_item || view.getId() == R.id.item
                || view.getId() == R.id.tv_cancel1
                || view.getId() == R.id.tv_shop_cencel
                || view.getId() == R.id.tv_accept_cencel){

            finish();
        }
        // Confirm buttons of the shop card (type 3) and the acceptance card (types 4 and 12).
        if (view.getId() == R.id.tv_shop_paste || view.getId() == R.id.tv_accept_paste) {
            if (type == 3){
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("Id",ProductID).putExtra("Mallid",MallID));
                finish();
            }else if (type == 4 || type == 12){
                if (type == 12){
                    // Type 12 reports the click with a marker prefix before opening the list; the
                    // report does not wait for a reply.
                    ShareOrderClickV2("*!*"+Instructions,type);
                }
                startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("type",1).putExtra("bean",resultBean));
                finish();
            }
        }

        // Confirm button of the main prompt panel, used by every type except 3, 4 and 12.
        if (view.getId() == R.id.tv_paste1){
            if (type == 13){
                // A user id of 0 is treated as not logged in, so the login screen opens instead;
                // in both cases this dialog stays open.
                if (Util.getUserId()==0){
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    startActivity(new Intent(this, FissionActivity.class));
                }
            }else {
                if (type == -1) {
                    finish();
                } else if (type == 2) {
                    // IsPub is parsed to an int here when present; an empty IsPub is not passed.
                    Intent similarIntent = new Intent(this, SimilarOrderActvity.class).putExtra("SearchStrs", SearchTxt).putExtra("GameID", "" + GameID).putExtra("SourceOrder",SourceOrder);
                    if (!TextUtils.isEmpty(IsPub)) similarIntent.putExtra("IsPub", Integer.parseInt(IsPub));
                    startActivity(similarIntent);
                } else if (type == 4) {
                    startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("bean", resultBean));
                } else if (type == 5 && !TextUtils.isEmpty(actUr)) {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",new WebBean(actTitle,actUr)));
                } else {
                    if (type == 9 || type == 10){
                        if (type == 10){
                            // Type 10 reports with a marker prefix through the V2 call; type 9
                            // uses ShareOrderClick1 with the raw text.
                            ShareOrderClickV2("✿!✿"+ Instructions, type);
                        }else {
                            ShareOrderClick1(Instructions, type);
                        }
                        startActivity(new Intent(MyApplication.getInstance(), GenerateOrderDetailActivity.class)
                                .putExtra("SerialNo", serialNo));
                    }else if (type == 11){
                        ShareOrderClickV2(Instructions, type);
                        startActivity(new Intent(MyApplication.getInstance(), RankListActivity.class));
                    }else {
                        startActivity(new Intent(this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                    }
                }
                // Every confirm on this panel except type 13 closes the dialog after starting the
                // next screen.
                finish();
            }
        }
    }

    /**
     * Reports a share click to the server; every callback is empty, so the reply and any error are
     * ignored and the caller never waits.
     */
    public void ShareOrderClickV2(String Instructions, int type){
        Http.ShareOrderClickV2(Instructions, type,  new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Same fire-and-forget report as ShareOrderClickV2, sent through Http.ShareOrderClick1.
     */
    public void ShareOrderClick1(String Instructions, int type){
        Http.ShareOrderClick1(Instructions, type, new Callback.CommonCallback<String>() {
              @Override
              public void onSuccess(String result) {
              }

              @Override
              public void onError(Throwable ex, boolean isOnCallback) {
              }

              @Override
              public void onCancelled(CancelledException cex) {

              }

              @Override
              public void onFinished() {

              }
          }
        );
    }

    /**
     * Shows a loading dialog, then checks the order's serial number and stamp; Result 1 chains
     * into getLevelOrderDetail with number 2, while any other value hides the dialog and shows a
     * toast.
     */
    private void getLevelOrderCheck(final OrderListBean.LevelOrderListBean bean) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(bean.getSerialNo(), bean.getStamp() + "", new Callback.CommonCallback<String>() {
            private String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if(result!=null){
                    // Saved for onFinished, which runs after success or error and decides what to
                    // do from result and hasError.
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a failed request sets hasError; onFinished then skips parsing, since the
                // loading dialog is already hidden.
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (hasError) {
                    return;
                }
                if (result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply without a "Result" key does nothing and leaves the loading dialog
                    // shown.
                    if (!object.isNull("Result")) {
                        if (object.getInt("Result") == 1) {

                            getLevelOrderDetail(bean.getSerialNo(), 2);

                        } else {
                            Util.dismissLoading();
                            ToastUtils.showShort(R.string.hint_order_change);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the order by serial number; onFinished hides the loading dialog and, on a non-null
     * reply, parses it and opens OrderDetails.
     */
    private void getLevelOrderDetail(final String serialNo, int number) {
        Http.LevelOrderDetail(serialNo, number, new Callback.CommonCallback<String>() {
            private String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if(result!=null){
                    this.result = result;
                    LogUtil.e(TAG+"\t"+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if(hasError){
                    return;
                }
                if(result==null){
                    return;
                }
                try{
                    // finish() only marks the activity to close, so the parsing and startActivity
                    // below still run.
                    finish();
                    OrderDeatilsBean orderDeatilsBean= GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                    startActivity(new Intent(ShareOrderActivity.this,OrderDetails.class).putExtra("bean",orderDeatilsBean));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    //查询分享用户的发单信息

    private void MyGoodPublisher(String UserID,String GameID) {
        // Keys and values are paired by index: UserID, GameID and then the timestamp.
        String[] keys = {"UserID","GameID","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(UserID);
        values.add(GameID);
        // Current time in seconds, turned to a string to go with the "TimeStamp" key.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp("revision/MyGoodPublisher",keys,values);
    }

    /**
     * Runs the request on the io scheduler and delivers the reply on the main thread, so onNext
     * may update views directly.
     */
    public void GetHttp(String uri, String[] keys, List<String> values) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(uri,keys,values).subscribeOn(Schedulers.io()) // 需要在子线程中运行
                .observeOn(AndroidSchedulers.mainThread()) // RxJava为我们提供的在主线程中运行的Scheduler
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // compositeDisposable must already exist; only the type 6 branch of
                        // onCreate creates it before calling this.
                        compositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            // Replies are routed by uri; only MyGoodPublisher is handled.
                            if (uri.contains("MyGoodPublisher")) {
                                try {
                                    MyGoodPubBean myGoodPubBean = GsonTools.changeGsonToBean(s, MyGoodPubBean.class);
                                    // Only a return code of 1 with at least one result fills the
                                    // card; any other reply leaves the default panel shown.
                                    if (myGoodPubBean.getReturnCode()==1){
                                        if (myGoodPubBean.getResult() != null && myGoodPubBean.getResult().size() > 0){
                                            setRecDeatils(myGoodPubBean.getResult().get(0));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A reply that cannot be parsed shows a toast and closes the
                                    // dialog.
                                    ToastUtils.showShort("加载分享用户数据异常..");
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only hides any loading dialog; the dialog stays on its
                        // default panel.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
