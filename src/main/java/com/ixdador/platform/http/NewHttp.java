/*
 * Sends signed xUtils GET and POST requests through one lazily created instance, with a shared
 * NewHttpUtil doing parameter and signature work. The Other pair picks a test or production base
 * address from the ObsResultBean and may add a timestamp. It then signs the values it selects and
 * adds the result as Sign. The Dong pair first appends fixed client fields and signs every value.
 * Each call alters the caller's map, dispatches asynchronously to the given callback and then logs
 * the parameters.
 */
package com.ixdador.platform.http;

import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.utils.Constants;

import java.util.LinkedHashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewHttp {
    /**
     * Log prefix placed before the action and the parameter dump.
     */
    private final String http_param_head = "接口参数-";

    /**
     * Created when NewHttp is first initialised and shared by all four request methods.
     */
    private static final NewHttpUtil httpUtil = NewHttpUtilHolder.INSTANCE;
    private NewHttp(){}

    public static NewHttp getInstance(){
        return NewHttpHolder.INSTANCE;
    }

    public  void GetHttpOther(LinkedHashMap<String, String> params, ObsResultBean obsResultBean, Callback.CommonCallback<String> commonCallback){
        String http_url;
        // The test domain is used only when the bean asks for it; the action is appended to the
        // base with nothing in between.
        if (obsResultBean.isTestingEnvironment()){
            http_url = obsResultBean.getTestDomain();
        }else {
            http_url = Constants.HTTP_URLs;
        }
        RequestParams xRequestParams = new  RequestParams(http_url+obsResultBean.getAction());
        // The timestamp enters the map before the loop, so it is sent and, unless excluded for
        // this action, signed.
        if (obsResultBean.isNeedTimeStamp()){
            httpUtil.addTimeStampParams(params);
        }
        StringBuilder sb = new StringBuilder();
        if (params.size()>0){
            // Selected values are joined in the map's insertion order, so changing the order
            // callers insert keys changes the signature.
            for (String key : params.keySet()) {
                String val = params.get(key);
                if (httpUtil.includeInSignature(obsResultBean,key,val)){
                    sb.append(val);
                }
                xRequestParams.addQueryStringParameter(key,val);
            }
        }
        // Also writes Sign into params, which is why the logged map shows it.
        httpUtil.setOtherParmasSign(params,sb,xRequestParams);
        httpUtil.xGetHttpSet(xRequestParams);
        x.http().get(xRequestParams, commonCallback);
        LogUtil.d(http_param_head +obsResultBean.getAction()+"\n"+ params.toString());
    }

    public  void PostHttpOther(LinkedHashMap<String,String> params, ObsResultBean obsResultBean, Callback.CommonCallback<String> commonCallback){
        String http_url;
        if (obsResultBean.isTestingEnvironment()){
            http_url = obsResultBean.getTestDomain();
        }else {
            http_url =  Constants.HTTP_URLs;
        }
        RequestParams xRequestParams = new  RequestParams(http_url+obsResultBean.getAction());
        if (obsResultBean.isNeedTimeStamp()){
            httpUtil.addTimeStampParams(params);
        }
        StringBuilder sb = new StringBuilder();
        if (params.size()>0){
            for (String key : params.keySet()) {
                String val = params.get(key);
                if (httpUtil.includeInSignature(obsResultBean,key,val)){
                    sb.append(val);
                }
                // Every parameter also goes in the query string, even though the same map becomes
                // the JSON body below.
                xRequestParams.addQueryStringParameter(key,val);
            }
        }
        // Must run before xPostHttpSet, because it adds Sign to params and the body is serialised
        // from params afterwards.
        httpUtil.setOtherParmasSign(params,sb,xRequestParams);
        httpUtil.xPostHttpSet(params,xRequestParams,obsResultBean);
        x.http().post(xRequestParams, commonCallback);
        LogUtil.d(http_param_head +obsResultBean.getAction()+"\n"+ params.toString());
    }


    public  void GetHttpDong(LinkedHashMap<String,String> params, ObsResultBean obsResultBean, Callback.CommonCallback<String> commonCallback){
        // The address is the bean's Dong domain as is, not a base plus the action.
        RequestParams xRequestParams = new  RequestParams(obsResultBean.getDomainUrl_Dong());
        // The fixed fields are appended before the loop, so they are both sent and signed.
        httpUtil.addEndParams(params);
        for (String key : params.keySet()) {
            xRequestParams.addQueryStringParameter(key,params.get(key));
        }
        // Unlike the Other path, Sign goes only into the query string and is not added to params.
        httpUtil.setDongParmasSign(params,xRequestParams);
        httpUtil.xGetHttpSet(xRequestParams);
        x.http().get(xRequestParams, commonCallback);
        LogUtil.d(http_param_head +obsResultBean.getAction()+"\n"+ params.toString());
    }

    public void PostHttpDong(LinkedHashMap<String,String> params, ObsResultBean obsResultBean, Callback.CommonCallback<String> commonCallback){
        // This POST uses the fixed Constants.HTTP_URL rather than the bean's Dong domain used by
        // GetHttpDong.
        RequestParams xRequestParams = new  RequestParams(Constants.HTTP_URL);
        httpUtil.addEndParams(params);
        for (String key : params.keySet()) {
            xRequestParams.addQueryStringParameter(key,params.get(key));
        }
        httpUtil.setDongParmasSign(params,xRequestParams);
        // The JSON body is the params map after addEndParams, without Sign.
        httpUtil.xPostHttpSet(params,xRequestParams,obsResultBean);
        x.http().post(xRequestParams, commonCallback);
        LogUtil.d(http_param_head +obsResultBean.getAction()+"\n"+ params.toString());

    }

    /**
     * Holder classes defer creation until first use; JVM class initialisation makes that creation
     * happen once even across threads.
     */
    private static class NewHttpHolder {
        private static final NewHttp INSTANCE = new NewHttp();
    }

    private static class NewHttpUtilHolder {
        private static final NewHttpUtil INSTANCE = NewHttpUtil.bulid();
    }
}
