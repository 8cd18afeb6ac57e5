/*
 * Acts as a pass-through screen for links that open the app from outside. It reads query
 * parameters from the Uri passed in the "uri" extra, picks a destination type and stores it in an
 * ExternalUriBean, then starts MainActivity with that bean (or BaseWebActivity for a bare url) and
 * finishes itself. The explicit "type" parameter is checked first, then oTitle, route, url and
 * oSerialNo in that order, so the first one present wins. For some routes an order-detail request
 * runs first, and its parsed result is attached to the bean inside the callback before forwarding.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.entity.ExternalUriBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 外部访问app，过度页面
 */
public class ExternalVisitTransitionAc extends BaseActivity {
    /**
     * Built in initView from the query parameters, then given the external type, route, serial
     * number and, after an order request, the order bean before it goes to MainActivity.
     */
    private ExternalUriBean externalUriBean;
    private Uri uri;
    private String oTitle = "";
    private String oGameID = "";
    private String oIsPub = "";
    private String oUserid = "";
    private String oSerialNo = "";
    private String oSearchTxt="";
    private String SerialNo = "";
    private String route = "";
    private String url="";
    private final int EXTERNAL_TYPE_1 = 1; //助跑器主页
    private final int EXTERNAL_TYPE_2 = 2; //助跑器BaseWebActivity页面
    private final int EXTERNAL_TYPE_3 = 3; // 点赞页面 1
    private final int EXTERNAL_TYPE_4 = 4; // 点赞页面 2
    private final int EXTERNAL_TYPE_5 = 5; // 贷款通交易积分页面
    private final int EXTERNAL_TYPE_6 = 6; // 贷款通实名认证页面
    private final int EXTERNAL_TYPE_7 = 7; // 外部访问app，进入WebView
    private final int EXTERNAL_TYPE_8 = 8; // 外部访问app，进入融资借款列表
    private final int EXTERNAL_TYPE_9 = 9; // 外部访问app，进入风险保障资金列表
    private final int EXTERNAL_TYPE_10 = 10; // 外部访问app，进入融保互助列表
    /**
     * Keeps its empty default when the Uri has no "type" parameter, so the equals checks below
     * need no null check.
     */
    private String type="";

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        try {
            // getQueryParameter returns null for absent keys, so any of these fields may be null,
            // which is why the later checks test for null as well as empty. If the extra is
            // missing, uri is null and the first call throws; the catch then leaves every field at
            // its empty default, which falls through to toNext(null).
            uri = getIntent().getParcelableExtra("uri");
            oTitle = uri.getQueryParameter("oTitle");
            oGameID = uri.getQueryParameter("oGameID");
            oIsPub = uri.getQueryParameter("oIsPub");
            oUserid = uri.getQueryParameter("oUserid");
            oSerialNo = uri.getQueryParameter("oSerialNo");
            oSearchTxt = uri.getQueryParameter("oSearchTxt");
            url = uri.getQueryParameter("url");
            route = uri.getQueryParameter("r");
            SerialNo = uri.getQueryParameter("s");
            externalUriBean = new ExternalUriBean(oTitle, oGameID, oIsPub, oUserid, oSerialNo, oSearchTxt, null);
            if (uri.getQueryParameter("type") != null){
                type = uri.getQueryParameter("type");
            }
            LogUtil.e("uri:" + uri.toString());
        }catch (Exception e){

        }

        // Types "1" to "4" map to EXTERNAL_TYPE_7 to EXTERNAL_TYPE_10 and bypass the oTitle,
        // route, url and serial checks. Only type "1" carries a web url and a title, and the title
        // defaults to "活动" when none is given.
        if (type.equals("1")) {
            externalUriBean.setExternalType(EXTERNAL_TYPE_7);
            LogUtil.e("url:" + url);
            externalUriBean.setWebUrl(url);
            if (uri.getQueryParameter("title") != null){
                String title = uri.getQueryParameter("title");
                externalUriBean.setoTitle(title);
            }else {
                externalUriBean.setoTitle("活动");
            }
            toNext(externalUriBean);
            return;
        }else if (type.equals("2")) {
            externalUriBean.setExternalType(EXTERNAL_TYPE_8);
            toNext(externalUriBean);
            return;
        }else if (type.equals("3")) {
            externalUriBean.setExternalType(EXTERNAL_TYPE_9);
            toNext(externalUriBean);
            return;
        }else if (type.equals("4")) {
            externalUriBean.setExternalType(EXTERNAL_TYPE_10);
            toNext(externalUriBean);
            return;
        }

        if (oTitle != null && !TextUtils.isEmpty(oTitle)) {
            externalUriBean.setExternalType(EXTERNAL_TYPE_2);
            toNext(externalUriBean);
        } else if (route != null && !TextUtils.isEmpty(route)) {
            // A route such as "dltjf&123" splits into the route "dltjf" and the serial number
            // "123". Without an "&", only the route is set.
            if (route.contains("dltjf")) {
                String[] strRoute = route.split("&");
                externalUriBean.setExternalType(EXTERNAL_TYPE_5);
                if (strRoute.length > 1) {
                    externalUriBean.setoSerialNo(strRoute[1]);
                }
                externalUriBean.setRoute(strRoute[0]);
                toNext(externalUriBean);
            } else if (route.contains("dltauthentication")){
                externalUriBean.setExternalType(EXTERNAL_TYPE_6);
                externalUriBean.setRoute(route);
                toNext(externalUriBean);
            }else {
                // Only the exact route "dltandroid" selects EXTERNAL_TYPE_4; every other route
                // gets EXTERNAL_TYPE_3. Both need order details first, so forwarding happens in
                // the request callback, where ote 1 keeps this type and the order kind is fixed at
                // 2.
                externalUriBean.setExternalType(route.equals("dltandroid")?EXTERNAL_TYPE_4:EXTERNAL_TYPE_3);
                externalUriBean.setoSerialNo(SerialNo);
                externalUriBean.setRoute(route);
                LevelOrderDetail(SerialNo, 2, 1);
            }
        } else if (url!=null&&!TextUtils.isEmpty(url)){
            // A plain url skips MainActivity and opens the web page directly, titled "活动中心".
            startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("活动中心", url)).putExtra("type","loading"));
            setResult(RESULT_OK);
            finish();
        }else if (oSerialNo != null && !TextUtils.isEmpty(oSerialNo)) {
            // Saves a flag and oUserid through SPHelper before the order lookup starts.
            SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 1);
            SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", oUserid);
            //判断订单类型
            // oIsPub=1 是REQ单 oIsPub=2 是Gua单
            int orderKind;
            try {
                // A missing or non-numeric oIsPub forwards without a bean, because
                // Integer.parseInt throws NumberFormatException for null as well.
                orderKind = Integer.parseInt(oIsPub);
            } catch (NumberFormatException e) {
                toNext(null);
                return;
            }
            // ote 2 makes the callback replace the type with EXTERNAL_TYPE_1.
            LevelOrderDetail(oSerialNo, orderKind, 2);
        } else {
            toNext(null);
        }
    }

    /**
     * 到首页
     *
     * @param externalUriBean
     */
    private void toNext(ExternalUriBean externalUriBean) {
        // Finishing right after the start keeps this screen out of the back stack. A null bean
        // starts MainActivity with no extra.
        Intent intent = new Intent(this, MainActivity.class);
        if (externalUriBean != null) {
            LogUtil.e("bean" + externalUriBean.toString());
            intent.putExtra("externalUriBean", externalUriBean);
        }
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 获取单子相关详情
     *
     * @param oSerialNo
     * @param type      1是reqzhudan 2是guazhudan
     */
    private void LevelOrderDetail(String oSerialNo, int type, int ote) {
        // Runs the request on an io thread and delivers the result on the main thread. It is
        // disposed when the activity is destroyed, after which nothing is forwarded.
        Observable.getInstance().LevelOrderDetail(oSerialNo, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jsonString) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject.isNull("Result") == false) {
                                // A login-out or expired result forwards without order data and
                                // does not parse the body.
                                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    toNext(null);
                                    return;
                                }
                            }

                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(jsonString, OrderDeatilsBean.class);
                            externalUriBean.setBean(bean);
                            // ote 1 keeps the type chosen in initView (3 or 4); any other ote,
                            // here 2, sets EXTERNAL_TYPE_1.
                            externalUriBean.setExternalType(ote == 1 ? externalUriBean.getExternalType() : EXTERNAL_TYPE_1);
                            toNext(externalUriBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toNext(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toNext(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still leaves this screen, forwarding without a bean.
                        toNext(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
