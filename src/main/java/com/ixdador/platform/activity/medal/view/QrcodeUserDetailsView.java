/*
 * Shows an accepting user's avatar, name, game and level line, join days and accepted-order count,
 * then asks the server for an encoded string for the user's ID and draws it as a QR code. Callers
 * construct the view, call TransferControl to supply the host activity and the disposable
 * container, then pass a result bean to setQrcodeViewDetails. That method fills the text and
 * images at once and starts the request with this view as the listener. complete then parses the
 * reply and sets the QR bitmap.
 */
package com.ixdador.platform.activity.medal.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.wight.CreatQR;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

/**
 * The view is its own request listener, so the QR reply comes back to complete or error on this
 * same instance.
 */
public class QrcodeUserDetailsView extends RelativeLayout implements NewResultListener<ObsResultBean> {

    //头像 dls
    ImageView imgQrcodeUser, imgQrcodeDls;
    //二维码
    ImageView imgQrcode;
    //名字
    TextView txtQrcodeName;
    //游戏 资历
    TextView txtQrcodeLevel;
    //服务 时间
    TextView txtQrcodeJoinDetails;
    public Context mContext;

    private Activity activity;
    private CompositeDisposable compositeDisposable;

    /**
     * Inflates the layout into this view as its parent and caches the children; every constructor
     * calls it, so the fields are set before any setter runs.
     */
    public void initView(final Context context) {
        mContext = context;
        inflate(context, R.layout.view_qrcode_user_details, this);
        //头像
        imgQrcodeUser = (ImageView) findViewById(R.id.img_qr_code_user);
        //打瑞提 标记
        imgQrcodeDls = (ImageView) findViewById(R.id.img_qrcode_dls);

        //二维码
        imgQrcode = (ImageView) findViewById(R.id.img_qr_code);

        //名字
        txtQrcodeName = (TextView) findViewById(R.id.txt_qrcode_name);
        //服务时间 订单量
        txtQrcodeJoinDetails = (TextView) findViewById(R.id.txt_qrcode_join_details);
        //技能 代练位
        txtQrcodeLevel = (TextView) findViewById(R.id.txt_qrcode_level);
    }

    public QrcodeUserDetailsView(Context context) {
        super(context);

        initView(context);
    }

    public QrcodeUserDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public QrcodeUserDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public QrcodeUserDetailsView(final Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }


    /**
     * Must be called before setQrcodeViewDetails, because activity is used for image loading and
     * resources and compositeDisposable holds the request; returning this lets it be chained right
     * after construction.
     */
    public QrcodeUserDetailsView TransferControl(Activity activity, CompositeDisposable compositeDisposable) {
        this.activity = activity;
        this.compositeDisposable = compositeDisposable;

        return this;
    }

    //渲染
    public void setQrcodeViewDetails(AcceptUserBean.ResultBean resultBean) {
        // A null bean leaves every field as it was and sends no request.
        if (resultBean == null) {
            return;
        }
        LoadLocalImageUtil.setUrlImg_Activity(activity, imgQrcodeUser, resultBean.getIconUrl());
        String level;
        // Power levels 1, 2 and 3 map to three labels; any other value, such as 0 or 4, falls back
        // to the level-1 label.
        switch (resultBean.getPowerLevel()) {
            case 1:
                level = "初级代练";
                break;
            case 2:
                level = "中级代练";
                break;
            case 3:
                level = "高级代练";
                break;
            default:
                level = "初级代练";
        }
        txtQrcodeLevel.setText(resultBean.getGame() + " " + level);
        txtQrcodeName.setText(resultBean.getNickName());
        txtQrcodeJoinDetails.setText("加入爬坑 " + resultBean.getDiffDate() + "天，" + "共接手 " + resultBean.getAcceptCount() + "个订单");
        // The marker shows only when getGameTrainer() is exactly 1; any other value hides it and
        // frees its space.
        imgQrcodeDls.setVisibility(resultBean.getGameTrainer() == 1 ? VISIBLE : GONE);
        // The QR image is filled in later by complete, so right after this call imgQrcode still
        // shows its earlier content.
        http_MD5EnStr(resultBean);
        invalidate();
    }

    /**
     * Action tag attached to the request; it is the only action this view sends, so complete does
     * not check it.
     */
    private final String MD5EnStr = "revision/MD5EnStr";

    //我的二维码id
    public void http_MD5EnStr(AcceptUserBean.ResultBean resultBean) {
        // Sends the user ID as a string with a fixed second argument through the shared request
        // helper and adds the subscription to compositeDisposable.
        NewObservable.getInstance()
                .GetHttp_Other(QrcodeUserDetailsView.this, compositeDisposable,
                        HttpMapUtils.getInstance().MD5EnStr(resultBean.getUserID() + "", "~!~"),
                        ObsResultBean.build().setAction(MD5EnStr)
                );

    }


    //二维码
    private void handleMD5EnStr(ObsResultBean result) {
        Bitmap logoBitmap;
        try {
            // Expects a JSON object with an integer ReturnCode and a string Message; only
            // ReturnCode 1 with a non-empty Message produces an image.
            JSONObject responseJson = new JSONObject(result.getResult());
            if (responseJson.getInt("ReturnCode") == 1) {
                if (!TextUtils.isEmpty(responseJson.getString("Message"))) {
                    logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg_dlt_default);
                    // Encodes Message into a 220 by 220 bitmap, passing UTF-8, "H" and "1", black
                    // on white, and the default logo with a 0.2 factor.
                    Bitmap v_sys_usercenter = CreatQR.createQRCodeBitmap(responseJson.getString("Message"),
                            220, 220, "UTF-8", "H",
                            "1", Color.BLACK, Color
                                    .WHITE, logoBitmap, 0.2F);
                    imgQrcode.setImageBitmap(v_sys_usercenter);
                    invalidate();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void complete(ObsResultBean result) {
        handleMD5EnStr(result);
    }

    @Override
    public void error(ObsResultBean result) {

    }
}
