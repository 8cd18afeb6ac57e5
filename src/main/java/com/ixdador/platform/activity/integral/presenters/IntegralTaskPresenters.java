/*
 * Turns a task entry's UrlType into navigation: it starts an activity directly, launches one
 * through the caller's result launcher, or returns to MainActivity and posts an EventBus event. Ad
 * and group tasks go through the launcher, so their results come back to the caller. The class
 * also builds the SearchBean for keyword tasks and the ExternalXml text that
 * IntegralHttpPresenters.TaskIntegralAction sends.
 */
package com.ixdador.platform.activity.integral.presenters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.history.HomeSearchActivity;
import com.ixdador.platform.activity.integral.IntegralAdvertisementActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.entity.UserTaskEt;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.entity.SearchBean;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * Has no fields, so any instance can be used.
 */
public class IntegralTaskPresenters {

    /**
     * Branches on urlType. ActionType only matters in case 12, where it is read again through
     * data.getActionType(). An UrlType of -1 returns at once, and unlisted values such as 2 or 3
     * do nothing.
     */
    public void startTask(Activity activity, UserTaskEt.ResultDTO data, ActivityResultLauncher<Intent> launcher){
        int urlType = data.getUrlType();//跳转类型
        int actionType = data.getActionType();//动作类型
        if (urlType == -1) return;
        switch (urlType){
            case 0://跳首页
            case 7:
                if (!TextUtils.isEmpty(data.getParame4())){
                    // Parame4 must be an integer string, because parseInt throws
                    // NumberFormatException otherwise; the value is saved under "tasktime" before
                    // the activity starts.
                    SPHelper.putDefaultInt(MyApplication.getContext(), "tasktime", Integer.parseInt(data.getParame4()));}
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and removes any
                // activities above it.
                activity.startActivity(new Intent(activity,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Parame4 "30" stores 30 and posts 30 with the tag "replaceFrforintegral", while
                // an empty Parame4 stores nothing and posts -1.
                EventBus.getDefault().post(!TextUtils.isEmpty(data.getParame4())?Integer.parseInt(data.getParame4()):-1, "replaceFrforintegral");
            break;
            case 1://关键字搜索
                String urlText = data.getUrlText();
                // UrlText is expected as "filter|key": for example, "12|abc" gives GameID "12" and
                // SearchStr "abc". Text without a bar opens nothing. "12|" splits into a single
                // element because trailing empties are dropped, so strs[1] throws.
                if (urlText.contains("|")){
                    String[] strs = urlText.split("\\|");
                    String filtrate = strs[0];
                    String key = strs[1];
                    SearchBean searchBean = assembleSearchBean(key,filtrate);
                    activity.startActivity(new Intent(activity, HomeSearchActivity.class)
                            .putExtra("bean",searchBean));
                }
                break;
            case 4://发布价格页面
                activity.startActivity(new Intent(activity, SugPriceActivity.class));
                break;
            case 5://签到得奖励
                activity.startActivity(new Intent(activity,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Posts 0 with the tag "replaceFr" and saves no tasktime.
                EventBus.getDefault().post(0, "replaceFr");
                break;
            case 6://充值
                activity.startActivity(new Intent(activity, RechargeActivity.class));
                break;
            case 9://点播视频
                if (!TextUtils.isEmpty(data.getParame4())){
                    SPHelper.putDefaultInt(MyApplication.getContext(), "tasktime", Integer.parseInt(data.getParame4()));}
                 // The start time, in seconds as text, is taken just before launch and passed as
                 // "startDate"; cases 9, 10 and 11 differ only in adType, which is 1, 3 and 2.
                 String startdate = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"";
                launcher.launch(new Intent(activity, IntegralAdvertisementActivity.class)
                        .putExtra("adType",1).putExtra("startDate",startdate));
                break;
            case 10:
                if (!TextUtils.isEmpty(data.getParame4())){
                    SPHelper.putDefaultInt(MyApplication.getContext(), "tasktime", Integer.parseInt(data.getParame4()));}
                 // This reuses the startdate declared in case 9, which is in scope for the whole
                 // switch block, so moving that declaration into braces would break this line.
                 startdate = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"";
                launcher.launch(new Intent(activity, IntegralAdvertisementActivity.class)
                        .putExtra("adType",3).putExtra("startDate",startdate));
                break;
            case 11:
                if (!TextUtils.isEmpty(data.getParame4())){
                    SPHelper.putDefaultInt(MyApplication.getContext(), "tasktime", Integer.parseInt(data.getParame4()));}
                 startdate = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"";
                launcher.launch(new Intent(activity, IntegralAdvertisementActivity.class)
                        .putExtra("adType",2).putExtra("startDate",startdate));
                break;
            case 8:
                activity.startActivity(new Intent(activity, AcceptanceCodeListAc.class));
                break;
            case 12:
                String parame4 = data.getParame4();
                LogUtil.e("组排参数:"+parame4);
                // ActionType 26 launches with only gameid "0", and 25 adds the sign-up extras; any
                // other actionType launches nothing.
                if (data.getActionType()==26){//双排
                    launcher.launch(new Intent(activity, NewDoubleRowActivity.class).putExtra("gameid","0"));
                }else if (data.getActionType()==25){
                    // Parame4 must have three bar-separated parts: for example, "20|5|1,2" gives
                    // time "20", peopleNum "5" and games "1,2". Fewer parts throw
                    // ArrayIndexOutOfBoundsException.
                    String[] split = parame4.split("\\|");
                    String time = split[0];//时间
                    String peopleNum = split[1];
                    String games = split[2];
                    launcher.launch(new Intent(activity, NewDoubleRowActivity.class)
                            .putExtra("gameid","0")
                            .putExtra("signType",1)
                            .putExtra("time",time)
                            .putExtra("peopleNum",peopleNum)
                            .putExtra("games",games));
                }

                break;
        }

    }

    /*key 装配SearchBean*/
    public SearchBean assembleSearchBean(String searchStr,String GameID){
        // The key goes to SearchStr and the filter to GameID, mirroring how startTask passes its
        // split parts.
        SearchBean bean = new SearchBean();
        bean.SearchStr = searchStr;
        bean.GameID = GameID;
        bean.FilterType = 0;//是否是在结果页  重新搜索的
        bean.searchType = "tasksearchtype";
        return bean;
    }

    /**
     * Returns an External element with one Parameter per field that the action type needs. Types
     * 1, 6 and 7 share a layout, 2 and 3 share another, and any unlisted type returns an empty
     * string. Values are joined in by string concatenation, so a null getter result is written as
     * the text "null".
     */
    public String getExternalXml(int actionType, ExternalXmlEntity entity){//组装externalxml
        String externalxml = "";
        switch (actionType){
            case 1:
            case 6:
            case 7:
                externalxml = "<External><Parameter><Name>UserId</Name><Value>"+entity.getUserId()+"</Value></Parameter><Parameter><Name>StartDate</Name><Value>" +
                        entity.getStartDate()+"</Value></Parameter><Parameter><Name>RoomId</Name><Value>"+entity.getRoomId()+
                        "</Value></Parameter><Parameter><Name>Sign</Name><Value>"+entity.getSign()+"</Value></Parameter></External>";
                break;
            case 2:
            case 3:
                externalxml = "<External><Parameter><Name>UserId</Name><Value>"+entity.getUserId()+"</Value></Parameter><Parameter><Name>ExternalId</Name><Value>" +
                        entity.getExternalId()+"</Value></Parameter><Parameter><Name>Platform</Name><Value>"+entity.getPlatform()+"</Value></Parameter><Parameter><Name>Version</Name><Value>"+entity.getVersion()+
                        "</Value></Parameter></External>";
                break;
            case 4:
                externalxml = "<External><Parameter><Name>UserId</Name><Value>"+entity.getUserId()+"</Value></Parameter><Parameter><Name>StartDate</Name><Value>" +
                        entity.getStartDate()+"</Value></Parameter><Parameter><Name>Sign</Name><Value>"+entity.getSign()+
                        "</Value></Parameter></External>";
                break;
            case 5:
                externalxml = "<External><Parameter><Name>UserId</Name><Value>"+entity.getUserId()+"</Value></Parameter><Parameter><Name>ExternalId</Name><Value>" +
                        entity.getExternalId()+"</Value></Parameter></External>";
                break;
            case 10:
                externalxml = "<External><Parameter><Name>UserId</Name><Value>"+entity.getUserId()+"</Value></Parameter></External>";
                break;
        }
        return externalxml;
    }
}
