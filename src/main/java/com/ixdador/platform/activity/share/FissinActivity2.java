/*
 * Share screen that builds a share text and an invite QR code for the current user, and lets the
 * user copy the text, open an external messaging app, or save the poster area as an image.
 * initView starts two requests. SetShareCopy fetches copy text, strips any http or https links
 * from it, and combines it with the url and kouling extras into content2. The presenter's MD5EnStr
 * call answers through complete(), which draws the returned message as a QR code into iv_ew. Every
 * share button copies content2, which stays null until the copy request succeeds.
 */
package com.ixdador.platform.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CreatQR;

import io.reactivex.disposables.CompositeDisposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.pop_ac_share)
public class FissinActivity2 extends BaseActivity implements ResultListener{
    @ViewInject(R.id.iv_ew)
    ImageView iv_ew;
    @ViewInject(R.id.rl_pic)
    RelativeLayout rl_pic;
    /**
     * Invite link built from the user id; it is only sent for encoding, and the text drawn in the
     * QR code comes back from the server.
     */
    private String url;
    private String kouling;
    private String kounglingUrl;
    private String txt;
    /**
     * Final share text; stays null if SetShareCopy fails or returns a code other than 1.
     */
    private String content2;
    private String ewPic;
    private HTTPPresenters httpPresenters;
    private CompositeDisposable compositeDisposable;
    private Util util;

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = Util.getInstance();
        // Both extras come from the launching intent; a missing extra is concatenated into
        // content2 as the text "null".
        kouling = getIntent().getStringExtra("kouling");
        kounglingUrl = getIntent().getStringExtra("url");
        LogUtil.e("口令:"+kouling);
        SetShareCopy();
        // The disposable container must exist before the presenter is built, because the presenter
        // receives it and onDestroy clears it.
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new HTTPPresenters(compositeDisposable,this);
        url = "https://m.invite.example/#/pages/reg/inviteReg?tg="+ Util.getUserId();
        httpPresenters.MD5EnStr(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
    private void SetShareCopy(){
        Http.SetShareCopy(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // The error flag makes onFinished skip parsing, since xUtils calls onFinished after
            // onError as well.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                this.hasError = true;
                //关闭对话框
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                //关闭对话框
                Util.dismissLoading();
                if (!this.hasError && this.result != null) {
                    try {
                        //Json的解析类对象
                        JSONObject jsonObject = new JSONObject(this.result);
                        // A response without ReturnCode ends quietly, leaving content2 null.
                        if (jsonObject.isNull("ReturnCode")) {
                            return;
                        }
                        int returnCode = jsonObject.getInt("ReturnCode");
                        if (returnCode != 1) {
                            ToastUtils.showShort(jsonObject.getString("Message"));
                        } else {
                            txt = jsonObject.getString("Result");
                            String regex = "https?://\\S+";
                            Matcher matcher = Pattern.compile(regex).matcher(txt);
                            String content1 = matcher.replaceAll("");
                            content2 = content1 + "\t" + "\n"+kounglingUrl +"\t" + "\n复制这条信息\t"+"\n￥"+kouling+"￥\t"+"\n打开爬坑即可查看";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }
        });
    }

    /**
     * xUtils binds these five view ids to this method; the copy buttons run the clipboard step
     * before anything else so the text is ready to paste.
     */
    @Event(value = {R.id.iv_wx,R.id.iv_lj,R.id.iv_qq,R.id.tv_cancel,R.id.rl_tp})
    private void onclick(View view){
        switch (view.getId()) {
            case R.id.iv_wx:
                Util.setClipboard(this, content2);
                // The external app is opened only when Util reports it installed; otherwise a
                // prompt asks the user to install it.
                boolean b = Util.isWeixinAvilible(this);
                if (b) {
                    Util.openExternalApp(this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }
                break;
            case R.id.iv_lj:
                Util.setClipboard(this, content2);
                ToastUtils.showShort("复制成功");
                break;
            case R.id.iv_qq:
                Util.setClipboard(this, content2);
                Util.startQQ("com.tencent.mobileqq",FissinActivity2.this);
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.rl_tp:
                // rl_pic must already be laid out, because createBitmap rejects a width or height
                // of zero; the view is drawn at its on-screen pixel size.
                Bitmap bitmap = Bitmap.createBitmap(rl_pic.getWidth(), rl_pic.getHeight(), Bitmap.Config.ARGB_8888);
                //利用bitmap生成画布
                Canvas canvas = new Canvas(bitmap);
                //把view中的内容绘制在画布上
                rl_pic.draw(canvas);
                //保存图片
                BitmapUtil.saveImageToGallery(this,bitmap);
                ToastUtils.showShort("保存成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing first disposes pending presenter requests, so complete() is not called on a
        // destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    @Override
    public void complete(String where, String response) {
        LogUtil.e("二维码:"+response);
        // Only responses tagged MD5EnStr2 are handled; on ReturnCode 1 the Message field is the
        // text encoded into the QR code.
        if (where.contains("MD5EnStr2")) {
            BasicsBean entity = GsonTools.changeGsonToBean(response, BasicsBean.class);
            if (entity.getReturnCode() == 1){
                ewPic = entity.getMessage();
                Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.bg_dlt_default);
                // Drawn 220 by 220 in black on white, with the bg_dlt_default image passed as the
                // logo at a 0.2 ratio.
                Bitmap bitmap = CreatQR.createQRCodeBitmap(ewPic,
                        220, 220,
                        "UTF-8",
                        "H", "1",
                        Color.BLACK, Color.WHITE,
                        logoBitmap,
                        0.2F);
                iv_ew.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Presenter errors are ignored, so iv_ew keeps its layout image.
     */
    @Override
    public void error(String message) {

    }
}
