/*
 * A bottom-sheet style dialog fragment that shows a pasted share code and sends the user to the
 * matching screen. Callers build an instance, call the chained setters to fill type and data, then
 * show it. onCreateView reads `type` to choose and fill one of several layouts. For type 6 it also
 * makes a request and fills the recommendation card when the reply arrives. The click handler uses
 * the same `type` to pick the target activity, and some types report the click to the server.
 * Delayed work and requests are held in `compositeDisposable` and `mHandler`, and both are
 * cancelled in onDestroyView.
 */
package com.ixdador.platform.view.newdialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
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
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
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

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shareorder)
public class ShareTokenDialog extends BaseDialogFragment {

    /**
     * The single instance handed out by getInstance. It is separate from the fresh instances that
     * build() returns.
     */
    private static ShareTokenDialog shareTokenDialog;
    @ViewInject(R.id.tv_cancel1)
    TextView tv_cancel1;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.tv_title1)
    TextView tv_title1;
    @ViewInject(R.id.tv_content1)
    TextView tv_content1;
    @ViewInject(R.id.tv_paste1)
    TextView tv_paste1;
    /**
     * Selects the layout in onCreateView and the action in shareOrderOnlick. The handled values
     * are -1, 2 to 6 and 9 to 13; any other value shows the default layout.
     */
    private int type;
    /**
     * Starts as an empty string, so the final check in onCreateView skips it until setContent is
     * called. content2 holds the same value for types 9 to 11.
     */
    private String content = "";
    private String content2;
    private String content3;
    private CompositeDisposable compositeDisposable;
    /**
     * The next three fields and SourceOrder are filled only for type 2, by splitting `content` on
     * '&'. Missing parts keep their empty defaults.
     */
    String SearchTxt = "";
    String GameID = "";
    String IsPub = "";
    private String SourceOrder = "";
    @ViewInject(R.id.rl_shop)
    RCRelativeLayout rl_shop;
    @ViewInject(R.id.rl_accept)
    RCRelativeLayout rl_accept;
    @ViewInject(R.id.rl_rec_share)
    RelativeLayout rl_rec_share;
    @ViewInject(R.id.rl_share_content)
    RelativeLayout rl_share_content;
    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.iv_top1)
    ImageView iv_top1;
    @ViewInject(R.id.iv_act)
    ImageView iv_act;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;
    @ViewInject(R.id.tv_shop_num)
    TextView tv_shop_num;
    @ViewInject(R.id.iv_accept_user)
    ImageView iv_accept_user;
    @ViewInject(R.id.tv_accept_name)
    TextView tv_accept_name;
    @ViewInject(R.id.tv_accept_level)
    TextView tv_accept_level;
    @ViewInject(R.id.tv_accept_num)
    TextView tv_accept_num;
    /**
     * actUr and actTitle are filled only for type 5. The click handler opens a web page only when
     * actUr is non-empty.
     */
    private String actUr = "";
    private String actTitle;
    private int ProductID;
    private int MallID;

    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;
    @ViewInject(R.id.iv_user_img)
    ImageView iv_user_img;
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;
    @ViewInject(R.id.txt_share_name)
    TextView txt_share_name;
    @ViewInject(R.id.txt_share_gamename)
    TextView txt_share_gamename;
    @ViewInject(R.id.txt_see_rec_details)
    TextView txt_see_rec_details;

    ShareRecEntity shareRecEntity;

    ShopDetailBean.ResultBean shopResultBean;
    private String serialNo = "";
    private OrderDeatilsBean orderDeatilsBean;
    private AcceptUserBean resultBean;
    private String jsonStr = "";
    private String shareResult = "";
    private String Instructions = "";
    /**
     * A no-argument Handler is bound to the Looper of the thread that creates the fragment.
     * Message 1 is posted by startAnim, and it fades in rl_item with the transparent_20 colour.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rl_item.setAnimation(AnimationUtil.appearAniation());
                    rl_item.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.transparent_20));
                    rl_item.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    /**
     * Double-checked locking creates the shared instance on first use; later calls return that
     * same object with whatever setters it last received.
     */
    public static ShareTokenDialog getInstance() {
        if (shareTokenDialog == null) {
            synchronized (ShareTokenDialog.class) {
                if (shareTokenDialog == null) {
                    shareTokenDialog = new ShareTokenDialog();
                }
            }
        }
        return shareTokenDialog;
    }

    public static ShareTokenDialog build() {
        return new ShareTokenDialog();
    }

    /**
     * Uses the no-title style with the scale animation theme. Every setter below returns `this`
     * for chaining, and each must run before the view is created, because onCreateView reads the
     * fields only once.
     */
    public ShareTokenDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public ShareTokenDialog setType(int type) {
        this.type = type;
        return this;
    }

    public ShareTokenDialog setContent(String content) {
        this.content = content;
        content2 = content;
        return this;
    }

    public ShareTokenDialog setMessage(String content) {
        this.content3 = content;
        return this;
    }

    public ShareTokenDialog setSerialNo(String serialNo) {
        this.serialNo = serialNo;
        return this;
    }

    public ShareTokenDialog setShopDetailBean(ShopDetailBean.ResultBean resultBean) {
        this.shopResultBean = resultBean;
        return this;
    }

    public ShareTokenDialog setAcceptUserBean(AcceptUserBean bean) {
        this.resultBean = bean;
        return this;
    }

    public ShareTokenDialog setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        return this;
    }

    public ShareTokenDialog setShareResult(String shareResult) {
        this.shareResult = shareResult;
        return this;
    }

    public ShareTokenDialog setInstructions(String Instructions) {
        this.Instructions = Instructions;
        return this;
    }

    public ShareTokenDialog setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills every @ViewInject field. Nothing below
        // may touch those views before this line.
        View view = x.view().inject(this, inflater, container);
        Util.setStatusBar(requireActivity(), false, false);
        Util.setStatusTextColor(true, requireActivity());
        // A new composite is made for each view, so the clear() in onDestroyView does not affect a
        // later view.
        compositeDisposable = new CompositeDisposable();
        // 清空粘贴板
        Util.setClipboard(MyApplication.getContext(), "");
        switch (type) {
            case -1:
                tv_title1.setText("提示");
                tv_paste1.setText("确定");
                tv_cancel1.setVisibility(View.GONE);
                break;
            case 2:
                // For example, "abc&7&1&x" gives SearchTxt "abc", GameID "7", IsPub "1" and
                // SourceOrder "x". The string "abc" alone leaves the other three empty.
                String[] arr = content.split("&");
                if (arr.length > 0) {
                    SearchTxt = arr[0];
                }
                if (arr.length > 1) {
                    GameID = arr[1];
                }
                if (arr.length > 2) {
                    IsPub = arr[2];
                }
                if (arr.length > 3) {
                    SourceOrder = arr[3];
                }
                tv_content1.setText(content3);
                tv_title1.setText("打开分享口令");
                tv_paste1.setText("查看详情");
                break;
            // Requires setShopDetailBean; shopResultBean is dereferenced directly.
            case 3:
                rl1.setVisibility(View.GONE);
                rl_shop.setVisibility(View.VISIBLE);
                ProductID = shopResultBean.getId();
                MallID = shopResultBean.getId();
                ImageLoader.getInstance().displayImage(shopResultBean.getImg(), iv_top);
                tv_shop_title.setText(shopResultBean.getTitle());
                tv_shop_price.setText(shopResultBean.getPrice());
                // A product whose type is 1 shows its sales count. Any other type shows its view
                // count.
                tv_shop_num.setText(shopResultBean.getType() == 1 ? ("累计销量  " + shopResultBean.getSalesvolume()) : ("浏览次数  " + shopResultBean.getViews()));
                startAnim();
                break;
            // Requires setAcceptUserBean with at least one result; get(0) throws on an empty list.
            // Types 4 and 12 share this layout and differ only in the click action.
            case 4:
            case 12:
                rl_accept.setVisibility(View.VISIBLE);
                rl1.setVisibility(View.GONE);
                AcceptUserBean.ResultBean userBean = resultBean.getResult().get(0);
                ImageLoader.getInstance().displayImage(userBean.getIconUrl(), iv_accept_user);
                ImageLoader.getInstance().displayImage(userBean.getImgUrl(), iv_top1);
                tv_accept_name.setText(userBean.getNickName());
                int powerLevel = userBean.getPowerLevel();
                // Levels 1, 2 and 3 map to their own labels, and any other value falls back to the
                // level-1 label.
                String levelStr = userBean.getGame() + "  " + (
                        powerLevel == 1 ? "初级代练" :
                                powerLevel == 2 ? "中级代练" :
                                        powerLevel == 3 ? "高级代练" :
                                                "初级代练");
                tv_accept_level.setText(levelStr);
                tv_accept_num.setText(String.valueOf(userBean.getAcceptCount()));
                break;
            case 5:
                // Expects at least three '&' parts, in the order URL, image, title, and the image
                // part must contain "http". For example, "a&xxhttpimg&t" gives actUr "a", image
                // "httpimg" and title "t". Fewer parts, or no "http", throws.
                if (!TextUtils.isEmpty(jsonStr)) {
                    if (jsonStr.contains("&")) {
                        String[] split = jsonStr.split("&");
                        actTitle = split[2];
                        actUr = split[0];
                        String actImg = split[1];
                        actImg = actImg.substring(actImg.indexOf("http"));
                        tv_cancel1.setVisibility(View.VISIBLE);
                        iv_act.setVisibility(View.VISIBLE);
                        tv_cancel1.setText("取消");
                        tv_content1.setVisibility(View.GONE);
                        tv_title1.setText("打开活动分享口令");
                        tv_paste1.setText("查看详情");
                        // The banner spans the screen width less 60dp, at a 3:1 ratio. For
                        // example, on a 1080px screen where dip2px returns 180, it is 900 by 300
                        // pixels.
                        int ww = getResources().getDisplayMetrics().widthPixels - Util.dip2px(requireContext(), 60);
                        RelativeLayout.LayoutParams iv_act_layoutParams = new RelativeLayout.LayoutParams(ww, ww / 3);
                        iv_act.setLayoutParams(iv_act_layoutParams);
                        ImageLoader.getInstance().displayImage(actImg, iv_act);
                    }
                }
                break;
            case 6:
                //分享购买大神信息
                if (shareResult.contains("&")) {
                    String[] shareRecStr = shareResult.split("&");
                    shareRecEntity = new ShareRecEntity();
                    for (String s : shareRecStr) {
                        // gameid keeps only the text after its key, so "p?gameid=7" gives "7". The
                        // other keys are removed with replace wherever they occur. The else-if
                        // order decides which key wins when a piece contains more than one.
                        if (s.contains("gameid=")) {
                            shareRecEntity.setGameid(s.substring(s.indexOf("gameid=") + 7));
                        } else if (s.contains("gameName=")) {
                            shareRecEntity.setGameName(s.replace("gameName=", ""));
                        } else if (s.contains("GameType=")) {
                            shareRecEntity.setGameType(s.replace("GameType=", ""));
                        } else if (s.contains("UID=")) {
                            shareRecEntity.setUID(s.replace("UID=", ""));
                        } else if (s.contains("UserID=")) {
                            shareRecEntity.setUserID(s.replace("UserID=", ""));
                        } else if (s.contains("shareUserid=")) {
                            shareRecEntity.setShareUserid(s.replace("shareUserid=", ""));
                        } else if (s.contains("shareName=")) {
                            shareRecEntity.setShareName(s.replace("shareName=", ""));
                        } else if (s.contains("shareIcon=")) {
                            shareRecEntity.setShareIcon(s.replace("shareIcon=", ""));
                        }
                    }

                    // The recommendation card stays hidden until this request returns.
                    // setRecDeatils then fills it, using the parsed UserID and gameid.
                    MyGoodPublisher(shareRecEntity.getUserID(), shareRecEntity.getGameid());

                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case 9:
            case 10:
            case 11:
                tv_content1.setText(content2);
                tv_title1.setText("打开分享口令");
                tv_paste1.setText("查看详情");
                break;
            case 13:
                spannable(content);
                tv_paste1.setText("查看详情");
                break;

            default:
                break;
        }
        // Types 2, 5, 9, 10, 11 and 13 set their own text above, so only the other types copy
        // `content` into tv_content1. A null or empty content is skipped.
        if (!TextUtils.isEmpty(content) && type != 2 && type != 5 && type != 9 && type != 10 && type != 11 && type != 13) {
            tv_content1.setText(content);
        }
        return view;
    }

    /**
     * Takes the server record from the MyGoodPublisher reply and the entity parsed from the share
     * string. It switches from the plain content block to the recommendation card. The server
     * record supplies the publisher's icon, nickname and order count. The parsed entity supplies
     * the sharer's name, icon and game name.
     */
    private void setRecDeatils(MyGoodPubBean.ResultBean resultBean) {
        if (shareRecEntity != null) {
            rl_share_content.setVisibility(View.GONE);
            rl_rec_share.setVisibility(View.VISIBLE);
            txt_user_name.setText(shareRecEntity.getShareName());
            Glide.with(this).load(resultBean.getIconUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into(iv_share_user);
            Glide.with(this).load(shareRecEntity.getShareIcon()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into(iv_user_img);
            txt_share_name.setText(resultBean.getNickName());
            txt_share_gamename.setText("已发布" + shareRecEntity.getGameName() + resultBean.getPubCount() + "单");

            txt_see_rec_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list only when Fastclick.isFastClick() returns true. The whole
                    // parsed entity is passed under "share".
                    if (Fastclick.isFastClick()) {
                        startActivity(new Intent(requireActivity(), RecUserOrderListAc.class).putExtra("share", shareRecEntity));
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    private void spannable(String content) {
        SpannableString mSpanBuilder = new SpannableString(content);
        Pattern compile = Pattern.compile("https?://\\S+");//规则判断链接
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            String url = matcher.group();
            mSpanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(requireActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("爬坑", url)));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);//链接加下划线
                    ds.setColor(Color.BLUE);//字体颜色蓝色
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content1.setText(mSpanBuilder);
        // LinkMovementMethod lets taps reach the ClickableSpans; without it the links are drawn
        // but do nothing.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startAnim() {
        // delay() emits on a background scheduler, so the view change is not made here but posted
        // through mHandler to the thread that created the fragment. onDestroyView drops the
        // message if it is still pending, and disposes the delay if it has not yet emitted.
        Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription here lets onDestroyView cancel the delay before
                        // it emits.
                        compositeDisposable.add(d);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mHandler) {
            // The null token removes every pending message and callback, so a queued message 1
            // cannot touch rl_item after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            // clear() disposes the pending delay and any request started by GetHttp, so their
            // callbacks do not reach views that no longer exist.
            compositeDisposable.clear();
        }
    }

    /**
     * xUtils routes clicks from all listed view ids here. The backdrop, rl_item and the three
     * cancel buttons only dismiss the dialog.
     */
    @Event(value = {R.id.item, R.id.tv_shop_cencel, R.id.tv_accept_cencel, R.id.tv_shop_paste, R.id.tv_accept_paste, R.id.tv_cancel1, R.id.tv_paste1, R.id.rl_item})
    private void shareOrderOnlick(View view) {
        if (view.getId() == R.id.rl_item || view.getId() == R.id.item || view.getId() == R.id.tv_cancel1 || view.getId() == R.id.tv_shop_cencel || view.getId() == R.id.tv_accept_cencel) {
            dismissAllowingStateLoss();
        }
        if (view.getId() == R.id.tv_shop_paste || view.getId() == R.id.tv_accept_paste) {
            // The shop and accept confirm buttons only act for the type that shows their layout: 3
            // for the shop card, 4 or 12 for the accept card.
            if (type == 3) {
                startActivity(new Intent(requireActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", ProductID).putExtra("CategoryID", shopResultBean.getCategoryid()));
                dismissAllowingStateLoss();
            } else if (type == 4 || type == 12) {
                // Type 12 reports the click before opening the list, with the instruction prefixed
                // by "*!*".
                if (type == 12)
                    ShareOrderClickV2("*!*" + Instructions, type);
                startActivity(new Intent(requireActivity(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("bean", resultBean));
                dismissAllowingStateLoss();
            }
        } else if (view.getId() == R.id.tv_paste1) {
            // Type 13 returns before the shared dismiss, so the dialog stays open behind the login
            // or fission screen. A user id of 0 sends the user to login.
            if (type == 13) {
                if (Util.getUserId() == 0)
                    startActivity(new Intent(requireActivity(), LoginActivity.class));
                else
                    startActivity(new Intent(requireActivity(), FissionActivity.class));
                return;
            }
            if (type == -1) {
                dismissAllowingStateLoss();
            } else if (type == 2) {
                // IsPub is parsed to an int here when present; an empty IsPub is not passed.
                Intent similarIntent = new Intent(requireActivity(), SimilarOrderActvity.class).putExtra("SearchStrs", SearchTxt).putExtra("GameID", "" + GameID).putExtra("SourceOrder", SourceOrder);
                // IsPub must be numeric when present, because parseInt throws on any other text.
                if (!TextUtils.isEmpty(IsPub)) similarIntent.putExtra("IsPub", Integer.parseInt(IsPub));
                startActivity(similarIntent);
            } else if (type == 4) {
                startActivity(new Intent(requireActivity(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("bean", resultBean));
            } else if (type == 5 && !TextUtils.isEmpty(actUr)) {
                startActivity(new Intent(requireActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(actTitle, actUr)));
            } else if (type == 9 || type == 10) {
                // Type 10 reports through the V2 endpoint with a "✿!✿" prefix, and type 9 through
                // ShareOrderClick1 with the plain instruction. Both then open the order detail for
                // serialNo.
                if (type == 10)
                    ShareOrderClickV2("✿!✿" + Instructions, type);
                else
                    ShareOrderClick1(Instructions, type);
                startActivity(new Intent(MyApplication.getInstance(), GenerateOrderDetailActivity.class).putExtra("SerialNo", serialNo));
            } else if (type == 11) {
                ShareOrderClickV2(Instructions, type);
                startActivity(new Intent(MyApplication.getInstance(), RankListActivity.class));
            } else {
                // Any type not matched above opens OrderDetails with orderDeatilsBean. This
                // includes type 5 when actUr is empty.
                startActivity(new Intent(requireActivity(), OrderDetails.class).putExtra("bean", orderDeatilsBean));
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sends the click report and ignores every result. Success, error and cancel all do nothing,
     * and the dialog does not wait for it.
     */
    public void ShareOrderClickV2(String Instructions, int type) {
        Http.ShareOrderClickV2(Instructions, type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Does the same as ShareOrderClickV2, but through the ShareOrderClick1 endpoint; its result is
     * ignored as well.
     */
    public void ShareOrderClick1(String Instructions, int type) {

        Http.ShareOrderClick1(Instructions, type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * key and value are matched by position: UserID, GameID, then the current time in seconds from
     * TimeUtil, sent as text.
     */
    private void MyGoodPublisher(String UserID, String GameID) {
        String[] key = new String[]{"UserID", "GameID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(UserID);
        value.add(GameID);
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        value.add(String.valueOf(timeStamp));
        GetHttp("revision/MyGoodPublisher", key, value);
    }

    /**
     * Runs the request on the io scheduler and handles the reply on the main thread, because
     * onNext updates views. The subscription joins compositeDisposable so that onDestroyView can
     * cancel it.
     */
    public void GetHttp(String url, String[] key, List<String> value) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(url, key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null) {
                            // Only a MyGoodPublisher reply is parsed. A reply fills the card only
                            // when ReturnCode is 1 and the result list is non-empty; otherwise the
                            // dialog stays as it is.
                            if (!TextUtils.isEmpty(s) && url.contains("MyGoodPublisher")) {
                                try {
                                    MyGoodPubBean bean = GsonTools.changeGsonToBean(s, MyGoodPubBean.class);
                                    if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                                        setRecDeatils(bean.getResult().get(0));
                                    }
                                } catch (Exception e) {
                                    // A parse failure, or any exception from setRecDeatils, shows
                                    // a toast and closes the dialog.
                                    ToastUtils.showShort("加载分享用户数据异常..");
                                    dismissAllowingStateLoss();

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading indicator; the dialog stays open
                        // without the recommendation card.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
