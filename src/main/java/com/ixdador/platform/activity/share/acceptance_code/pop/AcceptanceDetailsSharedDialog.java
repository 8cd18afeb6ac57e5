/*
 * Shows a share card for one order. The order passed in the arguments fills the title, game and
 * server, price and terms. A user-info request then fills the order owner's profile, and only
 * after that does a second request turn a server string into a QR code. The profile bean loaded in
 * that chain is shared state that the copy-link action also reads. Taps on the share icons hand
 * the card layout to a caller-set ChooseClickListener. The copy-link button asks for a link and
 * puts it on the clipboard. Every request is bound to the fragment lifecycle and ends on DESTROY.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.NewDtListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;
import com.ixdador.platform.wight.CreatQR;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.acceptance_details_shared_dialog)
public class AcceptanceDetailsSharedDialog extends BaseRxDialogFragment implements View.OnClickListener
{
    // the share layout is passed back so the caller can render it
    public interface ChooseClickListener {
        /**
         * type is 1 when iv_wx is tapped and 0 when iv_qq is tapped; no other values are sent, and
         * shareLayout is always rl_share_img.
         */
        void click(int type, RelativeLayout shareLayout);
    }

    /**
     * Stays null until setmChooseListener runs; while null, share taps still log their analytics
     * event but forward nothing.
     */
    private ChooseClickListener chooseClickListener;


    /**
     * These view fields are null until inject runs in onCreateView, so initview and every response
     * callback depend on injection having happened first.
     */
    @ViewInject(R.id.tie)
    TextView tie;

    @ViewInject(R.id.tie3)
    TextView tie3;

    @ViewInject(R.id.tie2)
    TextView tie2;


    @ViewInject(R.id.pr_text)
    TextView pr_text;

    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;

    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;

    @ViewInject(R.id.txt_name)
    TextView txt_name;

    @ViewInject(R.id.txt_level)
    TextView txt_level;

    @ViewInject(R.id.txt_qq)
    TextView txt_qq;

    @ViewInject(R.id.txt_count)
    TextView txt_count;

    @ViewInject(R.id.txt_count1)
    TextView txt_count1;


    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;

    @ViewInject(R.id.iv_qq)
    ImageView iv_qq;


    /**
     * The card view that is handed to the listener and exposed through getRl_share_img.
     */
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;

    /**
     * The order goes into the arguments as a Serializable under "resultBean", so it survives
     * fragment recreation; onCreateView reads it back under the same key.
     */
    public static AcceptanceDetailsSharedDialog create(NewDtListBean.ResultDTO resultBean) {
        AcceptanceDetailsSharedDialog fragment = new AcceptanceDetailsSharedDialog();
        Bundle args = new Bundle();
        args.putSerializable("resultBean", resultBean);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null until onCreateView has injected the views.
     */
    public RCRelativeLayout getRl_share_img() {
        return rl_share_img;
    }

    /**
     * The style is set in the constructor so it is in place before the dialog is built.
     */
    public AcceptanceDetailsSharedDialog() {
        setStyle(STYLE_NO_TITLE, R.style.newpopAnimTools);
    }

    /**
     * Set from the arguments in onCreateView; initview and getUserInfo dereference it, so the
     * dialog must be built through create.
     */
    private NewDtListBean.ResultDTO resultBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        // This must run before initview, which reads every header text from resultBean.
        resultBean = (NewDtListBean.ResultDTO) getArguments().getSerializable("resultBean");

        initview();
        return view;
    }

    private void initview() {
        // For one build channel, read from the UMENG_CHANNEL manifest meta-data, both share icons
        // are hidden, leaving only cancel and copy-link.
        String channelName =Util.getAppMetaData(getActivity(),"UMENG_CHANNEL");
        if (channelName.equals("vivo")) {
            iv_wx.setVisibility(View.GONE);
            iv_qq.setVisibility(View.GONE);
        }

        // Concatenating "" turns any returned value into text; a null title would show as "null".
        tie.setText(resultBean.getTitle()+"");

        // Example: game "G", zone "Z1", server "S2" gives "G | Z1-S2".
        tie3.setText(resultBean.getGame()+" | "+ resultBean.getZone()+"-"+resultBean.getServer());

        pr_text.setText("￥"+resultBean.getPrice());

        // Example: time limit 24, ensure1 50, ensure2 30 gives "24小时·50元安全金·30元效率金".
        tie2.setText(resultBean.getTimeLimit()+"小时"+"·"+
                resultBean.getEnsure1()+"元安全金"+"·"+
                resultBean.getEnsure2()+"元效率金");

        // Starts the chain getUserInfo, then setUserParams, then md5EnstrUrl, so the QR code
        // appears only after both requests succeed.
        getUserInfo();
    }


    /**
     * md5加密url
     */
    private void md5EnstrUrl() {
        // Names pair with mList values by position: the user ID from userbean, the literal
        // separator "~!~", and a TimeUtil timestamp. It is called only from setUserParams, so
        // userbean is already set.
        String[] args = new String[]{"UserID", "Separator",  "TimeStamp"};
        List<String> mList = new ArrayList<>();
        mList.clear();
        mList.add("" + userbean.getUserID());
        mList.add("~!~");
        mList.add( TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so onNext
        // never touches views after that. The work runs on io and the result is delivered on the
        // main thread, because it updates an ImageView.
        Observable.getInstance()
                .GetHttp("revision/MD5EnStr", args, mList)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only ReturnCode 1 with a non-empty Message produces a QR code; any
                            // other code leaves iv_qr_code unchanged, and malformed JSON is only
                            // printed.
                            if (jsonObject.getInt("ReturnCode") == 1) {

                                if (!TextUtils.isEmpty(jsonObject.getString("Message"))) {
                                    Bitmap qr = CreatQR.createQRCodeBitmap(jsonObject.getString("Message"), 220, 220, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                                            BitmapFactory.decodeResource(getResources(), R.mipmap.bg_dlt_default), 0.2f);
                                    iv_qr_code.setImageBitmap(qr);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failure only clears the loading indicator; no QR code is shown and
                        // nothing is retried.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is tuned here because the dialog and its window exist by this point.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;//x轴偏移 0：默认居中
        // The vertical offset is the full screen height in pixels, set on a window that fills both
        // dimensions, with the content behind dimmed at 0.8.
        lp.y = getResources().getDisplayMetrics().heightPixels;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;//灰度
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }


    /**
     * xUtils binds these four ids to this private method during inject: tv_cancel closes, the
     * icons log an event and forward, and iv_url copies a link.
     */
    @Event({R.id.tv_cancel, R.id.iv_qq, R.id.iv_wx, R.id.iv_url})
    private void manclick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx:

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");

                //微信分享
                if (chooseClickListener != null) {
                    // The dialog stays open after forwarding, so the caller decides when to
                    // dismiss it.
                    chooseClickListener.click(1, rl_share_img);
                }
                break;
            case R.id.iv_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");

                if (chooseClickListener != null) {
                    chooseClickListener.click(0, rl_share_img);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.iv_url:

                // The event is logged before the request, so it counts taps even when the request
                // fails.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");

                ShareCopyUrl();
                break;
        }
    }


    private void ShareClick() {
        String[] args = new String[]{"UserID", "TimeStamp"};
        List<String> mList = new ArrayList<>();
        mList.add("" + Util.getUserId());
        mList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance()
                .GetHttp("revision/ShareClick", args, mList)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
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

    //链接
    private void ShareCopyUrl() {
        // Same parameters and endpoint as md5EnstrUrl, but this reads Result instead of Message.
        // It reads userbean, so copying works only after getUserInfo has delivered a profile.
        String[] args = new String[]{"UserID", "Separator", "TimeStamp"};
        if (userbean == null) {
            return;
        }
        // The loading dialog shown here is hidden in both onNext and onError.
        Util.showDialog(getChildFragmentManager());
        List<String> mList = new ArrayList<>();
        mList.clear();
        mList.add("" + userbean.getUserID());
        mList.add("~!~");
        mList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .GetHttp("revision/MD5EnStr", args, mList)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Success needs ReturnCode 1 and a non-empty Result; the link is then
                            // copied, a toast confirms it, and the dialog closes. Otherwise the
                            // server's Message is toasted and the dialog stays open.
                            if (jsonObject.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                Util.setClipboard(getActivity(), jsonObject.getString("Result"));
                                ToastUtils.showShort("复制链接成功");
                                AcceptanceDetailsSharedDialog.this.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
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

    /**
     * Returns this so the call can chain after create(); it must be set before a share icon is
     * tapped for the tap to reach the caller.
     */
    public AcceptanceDetailsSharedDialog setmChooseListener(ChooseClickListener mChooseListener) {
        chooseClickListener = mChooseListener;
        return this;
    }

    /**
     * Null until the first successful user-info response; md5EnstrUrl and ShareCopyUrl both read
     * it.
     */
    private AcceptUserBean.ResultBean userbean;

    public void getUserInfo() {
        // UserID is the order's user and LoginUserID is the signed-in user, matched to mList by
        // position.
        String[] args = new String[]{"UserID", "LoginUserID", "TimeStamp"};
        List<String> mList = new ArrayList<>();
        mList.add("" + resultBean.getUserId());
        mList.add("" + Util.getUserId());
        mList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance()
                .GetHttp("revision/UserInfo1", args, mList)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        AcceptUserBean bean = GsonTools.changeGsonToBean(s, AcceptUserBean.class);
                        // Only the first entry of Result is used. A code other than 1, or a null
                        // or empty list, leaves the profile blank and skips the QR request, and
                        // errors are ignored.
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                setUserParams(bean.getResult().get(0));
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

    private void setUserParams(AcceptUserBean.ResultBean userbean) {
        // Stored first so that md5EnstrUrl, called last, can read the user ID.
        this.userbean = userbean;

        txt_name.setText(userbean.getNickName());
        ImageLoader.getInstance().displayImage(userbean.getIconUrl(), iv_share_user);
        // Levels outside 1 to 3 keep this default; for example, level 0 or 4 shows the same label
        // as level 1.
        String power = "初级代练";
        switch (userbean.getPowerLevel()) {
            case 1:
                power = "初级代练";
                break;
            case 2:
                power = "中级代练";
                break;
            case 3:
                power = "高级代练";
                break;
        }
        // Example: game "G" with level 2 gives "G 中级代练".
        txt_level.setText(userbean.getGame() + " " + power);
        txt_qq.setText("联系QQ：" + userbean.getQQ());
        txt_count.setText("已加入爬坑 " + userbean.getDiffDate() + " 天");
        txt_count1.setText("总接单 " + userbean.getAcceptCount() + " 订单");

        // The QR request is issued only here, which is what guarantees userbean is set before
        // md5EnstrUrl reads it.
        md5EnstrUrl();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }


}
