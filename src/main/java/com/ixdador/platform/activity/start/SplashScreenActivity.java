/*
 * Decides which screen the app opens at launch. Without a saved privacy agreement it either opens
 * the basic-mode order list, when basic mode was chosen before, or shows the protection dialog.
 * Refusing the dialog opens basic mode; accepting it records consent, starts the SDKs and runs the
 * same start-up as a returning user. Start-up stores preference defaults, reads the launch intent,
 * starts the init service and sends several requests, asking for the open-screen ad last; that
 * answer, or its failure, calls StartPage, which starts a countdown whose end lets NextActivity
 * route by link, notification flag and first-open state. Responses arrive through complete and
 * error and are dispatched on their action name.
 */
package com.ixdador.platform.activity.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ChatInitPresenter;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.ExternalVisitTransitionAc;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.presenters.TpSdkCreatPresenters;
import com.ixdador.platform.activity.user.BasicFunctionalModeAc;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.entity.LoadAdBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.SysparamEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.service.InitDataService;
import com.ixdador.platform.service.worker.BackupWorker;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.InformationProtectionDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_splash)
public class SplashScreenActivity extends NewBaseActivity implements NewResultListener<ObsResultBean>, IimLoginView {
    private ImLoginPresenter imLoginPresenter;
    private TpSdkCreatPresenters tpSdkCreatPresenters;
    private CountDownTimer countDownTimer;
    private AddPresenters addPresenters;
    private ChatInitPresenter chatInitPresenter;
    private IntegralTaskPresenters taskPresenters;
    /**
     * Read from app metadata in initpage before sphelperParams, StartPage and NextActivity compare
     * it; those methods call equals on it, so it must be set before any of them run.
     */
    private String UMENG_CHANNEL;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.iv_click)
    ImageView iv_click;
    @ViewInject(R.id.rl_down)
    RelativeLayout rl_down;
    @ViewInject(R.id.rl_click)
    RelativeLayout rl_click;
    @ViewInject(R.id.txt_cdown)
    TextView txt_cdown;

    @ViewInject(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Read by the flag-1 branch of StartPage; when it is null that branch still runs the 5-second
     * countdown but shows none of the ad buttons.
     */
    private LoadAdBean.ResultBean resultBean;
    /**
     * -1 means the launch carries no notification target; 0, 1 and 2 are mapped to screens in
     * tointentFlagAc.
     */
    private int intentFlag = -1;
    private String SerialNo = "";
    /**
     * Value of key_frist at start-up; -1 means no earlier launch was recorded.
     */
    private int firstOpApp = -1;
    /**
     * forceJump(false) clears it when the ad is tapped, so later NextActivity calls do nothing.
     */
    private boolean NEXT_AC = true;//是否跳过广告   true跳过  false：不跳过
    /**
     * Seconds left on the countdown. It starts at 1, so NextActivity does nothing until forceJump
     * sets it to 0; an EnterPage failure that arrives before then does not navigate.
     */
    private int CountDown = 1;
    private Uri uri;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        tpSdkCreatPresenters = new TpSdkCreatPresenters(this);
        imLoginPresenter = new ImLoginPresenter(this);
        taskPresenters = new IntegralTaskPresenters();
        addPresenters = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());
        isUserArgreePrivacy();
    }

    /*
     *是否同意隐私协议，自动跳转基本模式
     * */
    private void isUserArgreePrivacy() {
        // AgreenAgreement is written true only when the dialog is accepted, so from then on
        // launches go straight to initpage.
        if (SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false)) {
            initpage();
        } else {
            //用户未同意隐私协议 看用户是否启用基本模式
            boolean basicFunctional = SPHelper.getFixedBoolean(MyApplication.getInstance(), "basic_functional_mode", false);
            if (basicFunctional) {
                toUnauthorizedPrivacyListAc();
            } else {
                showAgreenInfoProtectionDialog();
            }
        }
    }

    private void initpage() {
        UMENG_CHANNEL = Util.getAppMetaData(this, "UMENG_CHANNEL");//友盟包名,分包标记
        UserAction(UAParms.Menu_Login, UAParms.Action_Login1);//用户行为统计
        sphelperParams();
        // Runs before any response can reach StartPage or NextActivity, which route on these
        // values.
        getIntentParams();
        startMyService();//启用初始化异步服务
        UserTaskReceive();
        EnterPage();
        TaskIntegralAction();//账号启动
        InsertAppInformationLog();
        GetSysParam("1097");//获取全扫打码开关
        GetSysParam("1142");//获取UI 样式开关
        GetSysParam("1141");//获取内撕拼乐开关
        Util.getInstance().RealNameOnOff();//获取取实名开关
        httpPresenters.SelectGameGodGradeActivation("107");
        // Requested last. Its response, or its failure, is what calls StartPage and starts the
        // countdown, so navigation waits for this call to return.
        GetOpenScreenAdInfoNew();
    }

    private void startMyService() {
        Intent mIntent = new Intent(this, InitDataService.class);
        // The backup work is queued on each launch, and only on API 31 and up; lower versions get
        // only the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//启动工作管理器执行备份工作
            OneTimeWorkRequest mywork = new OneTimeWorkRequest.Builder(BackupWorker.class).addTag("BACKUP_WORKER_TAG").build();
            WorkManager.getInstance(this).enqueue(mywork);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up a service started this way must call startForeground soon after, or
            // the platform stops the app.
            startForegroundService(mIntent);
        } else {
            startService(mIntent);
        }
    }

    private void getIntentParams() {
        // Gives -1 when the extra is absent; SerialNo is then null too, and uri is null unless the
        // launch intent carried data.
        intentFlag = getIntent().getIntExtra("intentFlag", -1);
        SerialNo = getIntent().getStringExtra("SerialNo");
        uri = getIntent().getData();
    }

    private void sphelperParams() {
        // -1 when key_frist was never written; StartPage or NextActivity writes 1 on the first
        // launch.
        firstOpApp = SPHelper.getFixedInt(MyApplication.getInstance(), "key_frist", -1);
        SPHelper.putFixedInt(MyApplication.getInstance(), "CloseSwith", 0);
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageRelease");//清除 拼乐储存权限弹框状态
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageReleasePei");//清除 拼乐储存权限弹框状态
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageRelease");//清除 拼乐储存权限弹框状态
        // Only the named channel fetches switch 1119; every other channel has the switch cleared
        // both in preferences and in the in-memory copy.
        if (UMENG_CHANNEL.equals("xiaomi")) {//判断是否为小米渠道
            GetSysParam("1119");//拉取 小米开关
        } else {
            SPHelper.putFixedBoolean(SplashScreenActivity.this, "switch_xiaomi", false);
            MyApplication.switch_xiaomi = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so the status bar keeps dark text after returning from other
        // screens.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    private void showAgreenInfoProtectionDialog() {
        InformationProtectionDialog.getInstance().setAc(this).setmChooseListener((flag) -> {
            // false means the user refused and goes to basic mode; true means consent, after which
            // start-up runs as for a returning user.
            if (!flag) {
                toBasicFunctionalModeAc();
            } else {
                SPHelper.putFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", true);//保存 用户已经接受隐私协议
                SPHelper.getFixedBoolean(MyApplication.getInstance(), "copy", true);//是否需要复制口令
                // The SDKs start only after consent and before initpage sends its requests.
                delaySdk();//初始化坑爹sdk
                initpage();
            }
        }).show(getAppFragmentManager(), "protection");
    }

    /*启动广告页
     * */
    private void StartPage(int flag) {
        // First launch short-circuits: key_frist becomes 1 and the app goes straight to the main
        // page or the guide, with no countdown and without the link or notification routing in
        // NextActivity.
        if (firstOpApp == -1) {
            SPHelper.putFixedInt(MyApplication.getInstance(), "key_frist", 1);
            if (UMENG_CHANNEL.equals("vivo") || UMENG_CHANNEL.equals("xiaomi")) {
                toMainAc();
            } else {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            }
            return;
        }
        // Only one timer may run, or two onFinish calls would both navigate.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 1 shows the ad with a 5-second countdown; any other value shows the default image for 3
        // seconds.
        if (flag == 1) {
            CountDownTimer(5);
            if (resultBean != null) {
                if (resultBean.getButtonTxt() != null && !TextUtils.isEmpty(resultBean.getButtonTxt())) {
                    iv_click.setVisibility(View.VISIBLE);
                }
                rl_click.setVisibility(View.VISIBLE);
                rl_down.setVisibility(View.VISIBLE);
                rl_down.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Skip: forceJump(true) zeroes CountDown and keeps NEXT_AC true, so
                        // NextActivity passes its guard at once.
                        forceJump(true);
                        NextActivity();
                    }
                });
                rl_click.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Tapping the ad sets NEXT_AC false, so any later NextActivity call does
                        // nothing and DistinguishIntent decides the next screen.
                        forceJump(false);
                        addPresenters.DistinguishIntent(resultBean.getType(), resultBean.getValue(), resultBean.getTitle());
                        finish();
                    }
                });
            }
        } else {
            CountDownTimer(3);
            iv_top.setImageResource(R.mipmap.bg_iv_top);
        }
    }

    private void tointentFlagAc() {
        // Example: intentFlag 1 opens the message page with type "1"; any value other than 0, 1 or
        // 2 falls back to the main page.
        if (intentFlag == 2) {
            startActivity(new Intent(this, MyOrderDetailAc.class).putExtra("intentFlag", 1).putExtra("SerialNo", SerialNo));
        } else if (intentFlag == 0 || intentFlag == 1) {//     0，系统通知 1，用户通知
            startActivity(new Intent(this, SytemsMesActivity.class).putExtra("type", intentFlag + ""));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    //基本模式
    private void toBasicFunctionalModeAc() {
        Intent intent = new Intent(this, BasicFunctionalModeAc.class);
        startActivity(intent);
        finish();
    }
    //基本模式 列表页
    private void toUnauthorizedPrivacyListAc() {
        Intent intent = new Intent(this, UnauthorizedPrivacyListAc.class);
        startActivity(intent);
        finish();
    }

    //引导页
    private void toGuideAc() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    //主页面
    private void toMainAc() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    //外部跳转 转译
    private void toExternalVisitTransitionAc() {
        Intent intent = new Intent(this, ExternalVisitTransitionAc.class);
        intent.putExtra("uri",uri);
        startActivity(intent);
        finish();
    }

    //跳转
    private void NextActivity() {
        // Both conditions come from forceJump: after forceJump(true) it proceeds, after
        // forceJump(false) or while the countdown runs it returns without navigating.
        if (NEXT_AC && CountDown <= 0) {
            if(uri!=null){//外部跳转优先判断
                toExternalVisitTransitionAc();
                return;
            }
            if (intentFlag != -1) {//通知跳转
                tointentFlagAc();
                return;
            }
            // Unlike StartPage, here only the guide path writes key_frist.
            if (firstOpApp == -1) {
                if (UMENG_CHANNEL.equals("vivo") || UMENG_CHANNEL.equals("xiaomi")) {
                    toMainAc();
                } else {
                    SPHelper.putFixedInt(MyApplication.getInstance(), "key_frist", 1);
                    toGuideAc();
                }
            } else {
                toMainAc();
            }
        }
    }

    private void forceJump(boolean nMainAc) {
        // Every caller runs after CountDownTimer has built the timer, so countDownTimer is
        // non-null here.
        CountDown = 0;
        countDownTimer.cancel();
        NEXT_AC = nMainAc;
    }

    private void CountDownTimer(int tiem) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDown = tiem;
        // Runs tiem seconds with a tick each second; for example 3 gives a 3000 ms timer.
        countDownTimer = new CountDownTimer(CountDown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: a tick at 2999 ms left shows 2.
                CountDown = (int) millisUntilFinished / 1000;
                txt_cdown.setText("跳过" + CountDown);
                LogUtil.e("倒计时" + CountDown);
            }

            @Override
            public void onFinish() {
                txt_cdown.setText("跳过");
                // forceJump(true) makes the guard in NextActivity pass, so the countdown's end
                // always navigates unless the ad was tapped first.
                forceJump(true);
                NextActivity();
            }
        }.start();
    }

    /**
     * 初始化 聊天场所
     */
    private void delaySdk() {
        if (tpSdkCreatPresenters != null) {
            tpSdkCreatPresenters.initSdk();
            tpSdkCreatPresenters.privacyCompliance();
        }
        // The chat presenter is created once, so a second call does not start the chat SDK again.
        if (chatInitPresenter == null) {
            chatInitPresenter = new ChatInitPresenter();
            chatInitPresenter.initSdk();
        }
    }

    /**
     * A failed EnterPage saves the same defaults as the non-1 ReturnCode branch. A failed ad
     * request takes the default-image path. Other failures, and any exception here, are ignored.
     */
    private void processErro(ObsResultBean bean) {
        try {
            String Action = bean.getAction();
            bean.getResult();
            // A null action makes the switch throw, and the catch swallows it.
            switch (Action) {
                case "revision/EnterPage":
                    initialGameParams(107, 1, "王者荣耀");
                    // Navigates only if the countdown has already ended, because of the guard in
                    // NextActivity.
                    NextActivity();
                    break;
                case "share/GetOpenScreenAdInfoNew1":
                    StartPage(0);
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void processResponse(ObsResultBean bean) {
        // Any exception, such as bad JSON or a null value, is swallowed, so the matching
        // preference keeps what it held before.
        try {
            String Action = bean.getAction();
            String entity = bean.getResult();
            switch (Action) {
                case "share/GetOpenScreenAdInfoNew1":
                    handleOpenScreenAdInfoNewResult(entity);
                    break;
                case "revision/EnterPage":
                    handleEnerPageResult(entity);
                    break;
                case "DictList":
                    SPHelper.putFixedString(MyApplication.getContext(), "DictList", bean.getResult());
                    break;
                case "GetSysParam":
                    SysparamEntity sysparam = GsonTools.changeGsonToBean(entity, SysparamEntity.class);
                    String tag = bean.getTag();
                    String value = sysparam.getValue();
                    // The switches are true only for the exact value "1"; any other value stores
                    // false.
                    if (tag.equals("1097"))
                        SPHelper.putFixedBoolean(MyApplication.getContext(), CommonCode.QS_SWITCH, value.equals("1") ? true : false);
                    if (tag.equals("1141"))
                        SPHelper.putFixedBoolean(MyApplication.getContext(), CommonCode.NSPL_SWITCH, value.equals("1") ? true : false);
                    if (tag.equals("1142"))
                        SPHelper.putFixedString(MyApplication.getContext(), "styleSwitch", value);
                    // 1119 holds "version|flag" entries separated by commas, as RelsDetailsHttpManager
                    // reads it: each entry that contains this version writes the switch, so the last
                    // one wins. With version "2.1", "2.1.0|0,2.1|1" gives true.
                    if (tag.equals("1119")) {
                        for (String s : value.split(",")) {
                            if (s.contains(Util.getVersionName(MyApplication.getContext())) && s.contains("|")) {
                                boolean b = s.split("\\|")[1].equals("1");
                                SPHelper.putFixedBoolean(SplashScreenActivity.this, "switch_xiaomi", b);
                                MyApplication.switch_xiaomi = b;
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void initialGameParams(int gameId, int type, String gameName) {
        SPHelper.saveGame(gameId, gameName, 0);
        SPHelper.savePublish(type);
    }

    /**
     * With ReturnCode 1 a missing field throws JSONException to processResponse, which swallows
     * it, so in that case no game defaults are saved.
     */
    private void handleEnerPageResult(String entity) throws JSONException {
        JSONObject obj = new JSONObject(entity);
        int ReturnCode = obj.getInt("ReturnCode");
        if (ReturnCode == 1) {
            JSONObject reslut = obj.getJSONObject("Result");
            initialGameParams(reslut.getInt("gameId"), reslut.getInt("isPublish"), reslut.getString("Game"));
        } else {
            // Same defaults as a failed EnterPage in processErro.
            initialGameParams(107, 1, "王者荣耀");
        }
    }

    private void handleOpenScreenAdInfoNewResult(String entity) {
        // The body is not read; StartPage always gets 0, the 3-second default-image path.
        StartPage(0);//开屏广告页 1相当于开启 ，其他相当于关闭
    }

    //添加记录
    private void InsertAppInformationLog() {
        // The result is dropped, since every method of callback is empty.
        Http.InsertAppInformationLog(15, callback);
    }

    //进入APP 活跃度恢复
    private void UserTaskReceive() {
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().UserTaskReceive();
        // The response reaches processResponse under an action it has no case for, so it is
        // ignored.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, map, ObsResultBean.build().setAction("share/UserTaskReceive"));

    }

    private void GetOpenScreenAdInfoNew() {//获取广告页
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().GetOpenScreenAdInfoNew();
        // GetHttp_Other drops a failed request without a call, so this one is subscribed here and
        // a failure goes to error(), which takes the default-image path.
        ObsResultBean ad = ObsResultBean.build().setAction("share/GetOpenScreenAdInfoNew1");
        // Network work runs on the io thread and the result on the main thread, since StartPage
        // changes views; the subscription is added to compositeDisposable.
        compositeDisposable.add(NewObservable.getInstance().Obs_Get_Other(map, ad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> complete((ObsResultBean) result), e -> error(ad)));
    }

    public void EnterPage() {//获取游戏参数
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().EnterPage();
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, map, ObsResultBean.build().setAction("revision/EnterPage"));
    }

    //获取系统 参数值
    public void GetSysParam(String dic_id) {
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().GetSysParam(dic_id);
        // The tag carries dic_id so processResponse knows which switch the value belongs to.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, map, ObsResultBean.build().setAction("GetSysParam").setTag(dic_id));
    }

    //获取字典列表
    public void DictList() {
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().DictList();
        // The raw response is stored under DictList by processResponse.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, map, ObsResultBean.build().setAction("DictList"));
    }

    //完成一个任务项，获取奖励
    //首次登陆和进入app 任务
    public void TaskIntegralAction() {//登录，进游戏 成长值增加
        // Sends the user id wrapped in task XML with type 1; processResponse has no case for this
        // action, so the response is ignored.
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().TaskIntegralAction("Login", taskPresenters.getExternalXml(1, new ExternalXmlEntity(Util.getUserId() + "")));
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, map, ObsResultBean.build().setAction("share/TaskIntegralAction"));
    }

    //im登录报错
    @Override
    public void error(String msg, int code) {
        ToastUtils.showLong(msg + "");
    }

    //im登录成功
    @Override
    public void success(String respone, int code) {
        Util.dismissLoading();
        // Hides the loading indicator first, then opens the room with the IM response in mode 4.
        ImRoomUtils.openRoomActivity(this, respone, 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Ends any stream that uses this transformer when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    private Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {//添加记录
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
    };

    @Override
    public void complete(ObsResultBean result) {
        processResponse(result);
    }

    @Override
    public void error(ObsResultBean result) {
        processErro(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onFinish cannot start a screen after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (imLoginPresenter != null)
            imLoginPresenter.onDestroy();
    }
}
