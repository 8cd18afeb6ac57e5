/*
 * Shows a full-screen share card for an accepted user and fills it from the
 * AcceptUserBean.ResultBean passed to create. It then calls the revision/MD5EnStr endpoint and
 * draws a QR code from the Message field of the reply. The iv_qq and iv_wx buttons log an
 * analytics event, report the share through revision/ShareClick and pass the rl_share_img card to
 * a ChooseClickListener that the caller supplies. The iv_url button calls the same endpoint again
 * and copies its Result field to the clipboard. Every request is bound to the fragment's DESTROY
 * event and delivers on the main thread, so its callbacks touch views only while the fragment
 * lives.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.http.Observable;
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

/**
 * xUtils inflates the layout named in the ContentView annotation and fills every ViewInject field
 * during onCreateView.
 */
@ContentView(R.layout.new_acceptance_shared_dialog)
public class NewAcceptanceSharedDialog extends BaseRxDialogFragment  implements View.OnClickListener{

    /**
     * Stores the bean in the arguments under "resultBean", where onCreateView reads it back. The
     * dialog must therefore be built through this method, and the key must match in both places.
     */
    public static NewAcceptanceSharedDialog create(AcceptUserBean.ResultBean resultBean) {
       NewAcceptanceSharedDialog newAcceptanceSharedDialog = new NewAcceptanceSharedDialog();
       Bundle bundle=new Bundle();
       bundle.putSerializable("resultBean",resultBean);
       newAcceptanceSharedDialog .setArguments(bundle);
        return newAcceptanceSharedDialog ;
    }
    /**
     * Callback for the two share buttons: type is 0 for iv_qq and 1 for iv_wx, and segmentMap is
     * the rl_share_img card.
     */
    public interface ChooseClickListener {
        void click(int type, RelativeLayout segmentMap);

    }

    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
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
    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;


    /**
     * Gives a caller the share card outside the listener callback; it is null until onCreateView
     * has injected the views.
     */
    public RCRelativeLayout getRl_share_img() {
        return rl_share_img;
    }

    private AcceptUserBean.ResultBean resultBean;
    private ChooseClickListener chooseClickListener;

    /**
     * setStyle must run before the dialog is created, which is why the no-title style and
     * newpopAnimTools theme are applied here in the constructor.
     */
    public NewAcceptanceSharedDialog(){
        setStyle(BaseRxDialogFragment.STYLE_NO_TITLE, R.style.newpopAnimTools);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first, because initview writes to the injected views and would
        // find null fields otherwise.
        View view = x.view().inject(this, inflater, container);
        resultBean= (AcceptUserBean.ResultBean) getArguments().getSerializable("resultBean");
        initview();
        return view;
    }
    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;
    @ViewInject(R.id.iv_qq)
    ImageView iv_qq;
    @ViewInject(R.id.rl_god_lv_click)
    RelativeLayout rl_god_lv_click;
    /**
     * When the UMENG_CHANNEL metadata equals "vivo", hides iv_wx and iv_qq, leaving only the link
     * and cancel actions. It then fills the card and starts the QR request.
     */
    private void initview() {
        if(Util.getAppMetaData(getActivity(),"UMENG_CHANNEL").equals("vivo")){
            iv_wx.setVisibility(View.GONE);
            iv_qq.setVisibility(View.GONE);
        }
        txt_name.setText(resultBean.getNickName());
        ImageLoader.getInstance().displayImage(resultBean.getIconUrl(), iv_share_user);
        String loveName = "";
        // Level 1 and any value without its own case, such as 0 or 5, fall to the first label; 2
        // and 3 pick the second and third.
        switch (resultBean.getPowerLevel()) {
            case 1:
            default:
                loveName = "初级代练";
                break;
            case 2:
                loveName = "中级代练";
                break;
            case 3:
                loveName = "高级代练";
                break;
        }
        txt_level.setText(resultBean.getGame() + " " + loveName);
        txt_qq.setText("联系QQ：" + resultBean.getQQ());
        // The iv_dls badge shows only when getGameTrainer() is exactly 1.
        iv_dls.setVisibility(resultBean.getGameTrainer() == 1 ? View.VISIBLE : View.GONE);
        txt_count.setText("加入爬坑 " + resultBean.getDiffDate() + "天，共接手 "+resultBean.getAcceptCount()+"个订单");
        md5EnstrUrl();
    }

    /**
     * Sends UserID, the "~!~" separator and the current time in seconds. The key array and value
     * list are matched by position, so their orders must stay aligned.
     */
    private void md5EnstrUrl(){
        String[] key  = {"UserID", "Separator", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.clear();
        value.add(resultBean.getUserID() + "");
        value.add("~!~");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//time
        // Network work runs on the io scheduler and results arrive on the main thread, where
        // setImageBitmap may be called.
        Observable.getInstance().GetHttp("revision/MD5EnStr", key, value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(s);
                            int isSuccess = obj.getInt("ReturnCode");
                            // Draws a QR code only for ReturnCode 1 with a non-empty Message; any
                            // other reply leaves iv_qr_code unchanged. A reply missing ReturnCode
                            // or Message throws JSONException, which is only printed.
                            if (isSuccess == 1&&!TextUtils.isEmpty(obj.getString("Message"))) {
                                // The bitmap is 220 by 220, black on white, with the decoded
                                // bg_dlt_default image passed in along with the 0.2F factor.
                                Bitmap mBitmap = CreatQR.createQRCodeBitmap(obj.getString("Message"), 220, 220,
                                        "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                                        BitmapFactory.decodeResource(getResources(), R.mipmap.bg_dlt_default), 0.2F);
                                iv_qr_code.setImageBitmap(mBitmap);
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
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets y to the screen height, makes the window fill the screen and dims what lies behind
        // at 0.8. The changed attributes take effect through onWindowAttributesChanged.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y =  getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // Both a touch outside and the back key close this dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

    }

    @Event(value = {R.id.iv_qq, R.id.iv_wx,
            R.id.iv_url,
            R.id.tv_cancel}, type = View.OnClickListener.class)
    private void manclick(View view) {
        // iv_qq calls ShareClick before logging its event, while iv_wx logs first. In both cases
        // the listener, if set, is called right after the request starts, without waiting for the
        // reply.
        switch (view.getId()) {
            case R.id.iv_qq:
                ShareClick();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");
                if (chooseClickListener != null) {
                    chooseClickListener.click(0, rl_share_img);

                }
                break;
            case R.id.iv_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");
                ShareClick();
                if (chooseClickListener != null) {
                    chooseClickListener.click(1, rl_share_img);
                }
                break;
            // Copying the link does not go through the listener; ShareCopyUrl closes the dialog
            // itself on success.
            case R.id.iv_url:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");
                ShareClick();
                ShareCopyUrl();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }



    /**
     * Reports the share with Util.getUserId() rather than the displayed user's id. The reply is
     * not used, and errors are ignored.
     */
    private void ShareClick() {
        String[] key  = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp("revision/ShareClick", key, value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        if(!TextUtils.isEmpty(s)){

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
    /**
     * Sends the same request as md5EnstrUrl, but shows a loading dialog first and reads the Result
     * field instead of Message.
     */
    private void ShareCopyUrl() {
        String[] key  = {"UserID", "Separator", "TimeStamp"};
        Util.showDialog(getChildFragmentManager());
        List<String> value = new ArrayList<>();
        value.clear();
        value.add(resultBean.getUserID() + "");
        value.add("~!~");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//time
        Observable.getInstance().GetHttp("revision/MD5EnStr", key, value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        // Loading is dismissed here and in onError, so it closes whether or not
                        // the reply parses.
                        Util.dismissLoading();
                        LogUtil.e("result:" + s);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(s);
                            int isSuccess = obj.getInt("ReturnCode");
                            // On success the link is copied, a toast confirms it and the dialog
                            // closes. Otherwise the server's Message appears as a toast and the
                            // dialog stays open.
                            if (isSuccess == 1&&!TextUtils.isEmpty(obj.getString("Result"))) {
                                Util.setClipboard(getActivity(), obj.getString("Result"));
                                ToastUtils.showShort("复制链接成功");
                                dismiss();
                            }else{
                                ToastUtils.showShort(obj.getString("Message"));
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
     * Returns this so it can be chained after create. The listener lives only in this field, so a
     * dialog rebuilt by the system has none, and the null checks in manclick skip the callback.
     */
    public NewAcceptanceSharedDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
    }

}
