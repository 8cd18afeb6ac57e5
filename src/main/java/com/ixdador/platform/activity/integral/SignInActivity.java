/*
 * Runs the sign-in and task screen: it loads the user's token balance, the sign-in calendar and
 * the task list, then lets the user sign in or start tasks. IntegralHttpPresenters sends the
 * requests and reports back through complete(method, str), and dispRuslt routes each reply to its
 * view update by the method name. After a sign-in or a reward claim, the balance and calendar are
 * fetched again and a SignInDialog chain runs: the reward dialog, then possibly an ad screen or a
 * flop-card dialog. Result codes from launched screens, handled in onCreate's callback, trigger
 * the follow-up reward requests. Shared state such as tadayEntity, signNums, surplusFlop,
 * dialogType, integral, signId and startDate carries data between these callbacks.
 */
package com.ixdador.platform.activity.integral;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.adapter.SignInAdapter;
import com.ixdador.platform.activity.integral.adapter.TaskAdapter;
import com.ixdador.platform.activity.integral.dialog.SignInDialog;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.entity.IntegralEntity;
import com.ixdador.platform.activity.integral.entity.SignInPriceEntity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.integral.entity.UserSigninEt;
import com.ixdador.platform.activity.integral.entity.UserTaskEt;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.zero.ZeroReleaseGameActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*******************************************************************************************
 * 作 用：签到
 *******************************************************************************************/
@ContentView(value = R.layout.activity_signin)
public class SignInActivity extends BaseActivity implements ResultListener {
    @ViewInject(R.id.txt_integral_nums)
    TextView txt_integral_nums;//拥有代币
    @ViewInject(R.id.txt_integral_total)
    TextView txt_integral_total;//累计获得的代币
    @ViewInject(R.id.txt_signin_nums)
    TextView txt_signin_nums;//当前连续签到天数
    @ViewInject(R.id.txt_signin_hint)
    TextView txt_signin_hint;//再连续几次获得翻牌机会
    /**
     * Also the sign button: mclick sends the sign-in request from it, and setSignDeatils enables
     * it only while today's entry is still unsigned.
     */
    @ViewInject(R.id.txt_sign)
    TextView txt_sign;//获取签到滚动背景色（0，#FFDB00） （≠0，#D9D3D3） 0当日签到，1为非当日

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;//签到信息列表
    @ViewInject(R.id.recyclerView_task)
    RecyclerView recyclerView_task;//任务列表

    /**
     * Built in initView with this activity as its ResultListener, so its replies arrive in
     * complete() and error().
     */
    private IntegralHttpPresenters httpPresenters;
    private IntegralTaskPresenters taskPresenters;
    /**
     * Shared with httpPresenters and cleared in onDestroy, so pending presenter requests stop with
     * the screen.
     */
    private CompositeDisposable compositeDisposable;
    private SignInAdapter signinAdapter;
    private TaskAdapter taskAdapter;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * 0 is also used: a plain sign-in reward whose confirm button opens the ad screen.
     */
    private int dialogType = 0;//1 代币奖励  2 翻牌奖励
    private int integral = 0;//代币奖励
    /**
     * Chosen in getCurrentSign; the sign button submits its ids and showFP reads its FlopNumber.
     */
    private  UserSigninEt.ResultDTO tadayEntity = null;//是否是当天签到
    private int signNums = 0;//已连续签到天数
    /**
     * Stays -1 when no calendar entry has a flop count, and the hint is hidden for any value of 0
     * or less.
     */
    private int surplusFlop = -1;//剩余翻牌要几天

    UserIntegralEt.ResultDTO resultDTO;//用户积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because the Activity Result API needs registration before the
        // activity starts. Result codes: 2 claims the sign-in price, 3, 4 and 5 report ad, video
        // and game-centre tasks, and 1 opens the flop dialog. Any other code is ignored.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == 2) {
                            signPrice();
                        } else if (result.getResultCode() == 3) {
                            // Without result data, startDate is left unchanged and no task report
                            // is sent.
                            if (result.getData() != null) {
                                startDate = result.getData().getStringExtra("startDate");
                                Log.d("startDate",startDate);
                                taskIntegral("Advertisement");
                            }
                        } else if (result.getResultCode() == 4) {
                            if (result.getData() != null) {
                                startDate = result.getData().getStringExtra("startDate");
                                taskIntegral("SeeVideo");
                            }
                        } else if (result.getResultCode() == 5) {
                            if (result.getData() != null) {
                                startDate = result.getData().getStringExtra("startDate");
                                taskIntegral("BrowseGameCenter");
                            }
                        } else if (result.getResultCode() == 1) {
                            showFP();
                        }
                    }
                });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before httpPresenters, which takes this disposable in its constructor.
        compositeDisposable = new CompositeDisposable();
        taskPresenters = new IntegralTaskPresenters();
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initSignInRcy();
        initTaskRcy();

        // Each of these replies is handled separately in dispRuslt by its method name.
        httpPresenters.SelectUserIntegral();
        httpPresenters.SelectUserSignin();
        // The task list is requested only from the success callback of this report, in GetHttp.
        UserTaskReceive();

    }

    private void initSignInRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        signinAdapter = new SignInAdapter();
        recyclerView.setAdapter(signinAdapter);
        signinAdapter.setmOnRvItemClickListener((position, item) -> {

        });
    }

    private void initTaskRcy() {
        recyclerView_task.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_task.setNestedScrollingEnabled(false);
        taskAdapter = new TaskAdapter();
        recyclerView_task.setAdapter(taskAdapter);
        taskAdapter.setmOnRvItemClickListener((position, item) -> {
              // The launcher is passed on so that the task screen's result code comes back to the
              // callback registered in onCreate.
              UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi7);
            taskPresenters.startTask(this,item,intentActivityResultLauncher);
        });
    }

    public void setUserIntegral(UserIntegralEt.ResultDTO entity) {
        this.resultDTO = entity;
        // Concatenating "" makes a String; setText with a bare int would be taken as a string
        // resource id.
        txt_integral_nums.setText(entity.getIntegralNumber()+"");
        txt_integral_total.setText("累计获得" + entity.getSumIntegral() + "代币");
    }

    public void setUserTaskList(UserTaskEt entity) {
        taskAdapter.setLists(entity.getResult(), null);
    }

    private String startDate;

    /**
     * checkSignin becomes true after a sign-in or price claim; selectFirst stays true until
     * getCurrentSign first settles tadayEntity. Together they decide whether tadayEntity is
     * swapped for the latest signed entry.
     */
    boolean checkSignin = false;
    boolean selectFirst = true;

    /**
     * The sign state is computed before the adapter gets the list.
     */
    public void setUserSignin(UserSigninEt entity) {
        getCurrentSign(entity);
        setSignDeatils();
        signinAdapter.setLists(entity.getResult(), null);
    }
    /**
     * 是否是当天签到
     */
    private void getCurrentSign(UserSigninEt entity) {
        // Resets the counters because this runs again on every calendar refresh. tadayEntity is
        // not reset, so it keeps its old value when the new list has no unsigned-today entry.
        signNums = 0;//已连续签到天数重置
        surplusFlop = -1;
        UserSigninEt.ResultDTO flopItem = null;
        UserSigninEt.ResultDTO nearItem = null;
        // SingnDay 0 marks today's unsigned entry and each SingnDay 1 entry counts as signed.
        // nearItem ends as the last signed entry in list order, and flopItem as the first entry
        // with a non-zero flop count.
        for (UserSigninEt.ResultDTO item : entity.getResult()) {
            if (item.getSingnDay()==0) {
                tadayEntity = item;
            }

            if (item.getSingnDay()==1) {
                signNums += 1;
                nearItem = item;
            }

            if (flopItem == null && item.getFlopNumber()!=0)
                flopItem = item;
        }
        // Examples: signed entries at indices 0 to 2 and a flop entry at index 6 give 6 - 2 = 4
        // days. No signed entry and a flop entry at index 2 give 3. A flop entry at index 1 before
        // a signed entry at index 2 gives -1, which hides the hint.
        if (flopItem != null) {
            int flopNumPos = entity.getResult().indexOf(flopItem);
            if (nearItem != null) {
                int nearPos = entity.getResult().indexOf(nearItem);
                surplusFlop = flopNumPos - nearPos;
            } else
                surplusFlop = flopNumPos + 1;
        }

        // With no entry for today, the last signed entry is used, so the button reads "already
        // signed". Otherwise the swap happens only after a sign-in or on the first load, and only
        // when both entries share a SigninDetailsId.
        if (this.tadayEntity == null) {
            selectFirst = false;
            this.tadayEntity = nearItem;
        } else if ((checkSignin || selectFirst) && nearItem != null && this.tadayEntity.getSigninDetailsId().equals(nearItem.getSigninDetailsId())) {
            selectFirst = false;
            this.tadayEntity = nearItem;
        }
        setSignDeatils();
    }

    private void setSignDeatils() {
        if (tadayEntity != null) {
            // The colour, text and enabled state all depend on whether the chosen entry is still
            // unsigned (SingnDay 0).
            int cl = tadayEntity.getSingnDay()==0 ? Color.parseColor("#FFDB00") : Color.parseColor("#D9D3D3");

            Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this, 20.f))
                    .setSolidColor(cl)
                    .build();
            txt_sign.setBackground(drawable);
            txt_sign.setText(tadayEntity.getSingnDay()==0 ? "立即签到" : "今日已签到");
            txt_sign.setEnabled(tadayEntity.getSingnDay()==0);

            txt_signin_nums.setText("已连续签到" + signNums + "天");
            txt_signin_hint.setText(surplusFlop > 0 ? "再连续签到" + surplusFlop + "天即可获取翻牌机会" : "");
        }
    }

    @Event(value = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.txt_sign, R.id.tv_details, R.id.ll_back})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl1:
                UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi5);
                // FlopActivity opens only once the balance has loaded.
                if(resultDTO!=null)
                startActivity(new Intent(this, FlopActivity.class));
                break;
            case R.id.rl2:
                UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi6);
                // resultDTO is passed as it is, and it is null if the balance reply has not
                // arrived.
                startActivity(new Intent(this, PointExchangeAc.class).putExtra("userbean",resultDTO));
                break;
            case R.id.rl3:
                startActivity(new Intent(this, ZeroReleaseGameActivity.class));
                break;
            case R.id.tv_details:
                startActivity(new Intent(this, IntegralDeatilsAc.class));
                break;
            case R.id.txt_sign:
                UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi4);
                // This is null when the calendar has not loaded or came back empty.
                if(tadayEntity!=null)
                    httpPresenters.UserSignin(tadayEntity.getSigninId()+"",tadayEntity.getSigninDetailsId()+"");
                else
                    ToastUtils.showShort("签到数据为空，请重新进入");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume with dark status-bar icons, so screens opened from here cannot
        // leave their own bar style behind.
        ImmersionBar
                .with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

    /**
     * Parses the common envelope first; any ReturnCode other than 1 shows the server message and
     * skips the handlers. Any exception, such as a parse failure or a null field, is only logged,
     * and the views stay as they were.
     */
    private void dispRuslt(String method, String str) {
        try {
            BasicsBean basicsBean = GsonTools.changeGsonToBean(str, BasicsBean.class);
            if (basicsBean.getReturnCode()!=1) {
                ToastUtils.showShort(basicsBean.getMessage());
                return;
            }
            if (method.equals("SelectUserIntegral")) {
                UserIntegralEt responseEntity = GsonTools.changeGsonToBean(str, UserIntegralEt.class);
                if(responseEntity.getResult()!=null&&responseEntity.getResult().size()>0)
                    setUserIntegral(responseEntity.getResult().get(0));
            } else if (method.equals("SelectUserTask")) {
                UserTaskEt responseEntity = GsonTools.changeGsonToBean(str, UserTaskEt.class);
                if(responseEntity.getResult()!=null&&responseEntity.getResult().size()>0)
                    setUserTaskList(responseEntity);
            } else if (method.equals("SelectUserSignin")) {
                UserSigninEt responseEntity = GsonTools.changeGsonToBean(str, UserSigninEt.class);

                // An empty calendar leaves the button grey and disabled with a "cannot sign in
                // now" text.
                if(responseEntity.getResult()!=null&&responseEntity.getResult().size()>0)
                    setUserSignin(responseEntity);
                else {
                    Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this, 20.f))
                            .setSolidColor( Color.parseColor("#D9D3D3"))
                            .build();
                    txt_sign.setBackground(drawable);
                    txt_sign.setEnabled(false);
                    txt_sign.setText("当前暂时无法签到");
                }
            } else if (method.equals("UserSignin")) {
                IntegralEntity responseEntity = GsonTools.changeGsonToBean(str, IntegralEntity.class);
                // Kept for signPrice, which runs when the ad screen returns result code 2.
                signId = responseEntity.getResult();
                // Lets the calendar refresh below move tadayEntity onto the newly signed entry.
                checkSignin=true;
                httpPresenters.SelectUserIntegral();
                httpPresenters.SelectUserSignin();

                integral = responseEntity.getResult1().getNumber();
                // An entry of Type 4 gives the type-1 reward dialog; any other Type gives type 0,
                // whose confirm button opens the ad screen.
                dialogType = tadayEntity.getType()==4 ? 1 :0;
                showDialog();

            } else if (method.contains("TaskIntegralAction")) {
                httpPresenters.SelectUserIntegral();
                httpPresenters.SelectUserTask();
            } else if (method.contains("UserSigninPrice")) {
                // Type 1 means both the confirm and cancel buttons go on to the flop check in
                // showFP.
                dialogType = 1;
                SignInPriceEntity responseEntity = GsonTools.changeGsonToBean(str, SignInPriceEntity.class);
                integral = responseEntity.getResult().getNumber();
                checkSignin=true;
                httpPresenters.SelectUserIntegral();
                httpPresenters.SelectUserSignin();
                showDialog();
            }


        } catch (Exception e) {
            LogUtil.e("接口错误：" + method + ":" + e.getMessage());
        }
    }

    @Override
    public void complete(String method, String str) {
        dispRuslt(method, str);
    }

    @Override
    public void error(String msg) {
        ToastUtils.showShort("网络异常");
    }

    private String signId = "";

    private void signPrice() {
        Log.d("UserSigninPrice",tadayEntity.getSigninDetailsId()+"");
        httpPresenters.UserSigninPrice(signId);
    }

    /**
     * Confirm on type 0 launches the ad screen with adType 0, confirm on type 2 opens FlopActivity
     * if the balance is loaded, and confirm on any other type runs showFP. Cancel runs showFP for
     * every type except 2, so a reward dialog can lead to a flop dialog, while the flop dialog
     * ends the chain.
     */
    private void showDialog() {
        new SignInDialog().create(dialogType, integral, signNums)
                .setSignDialogHintOnclickListener(new SignInDialog.SignDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm() {
                        if (dialogType == 0) {
                            Intent intent = new Intent(SignInActivity.this, IntegralAdvertisementActivity.class);
                            intent.putExtra("adType", 0);
                            intentActivityResultLauncher.launch(intent);
                        } else if (dialogType == 2) {
                            if(resultDTO!=null)
                            startActivity(new Intent(SignInActivity.this, FlopActivity.class));
                        } else {
                            showFP();
                        }
                    }

                    @Override
                    public void dialogcancle() {
                        if (dialogType != 2) {
                            showFP();
                        }
                    }
                })
                .show(getSupportFragmentManager(), SignInDialog.class.getSimpleName());
    }

    private void showFP(){
        // Needs a non-null tadayEntity; its flop count becomes the amount shown in the type-2
        // dialog.
        if(tadayEntity.getFlopNumber()!=0){
            dialogType = 2;
            integral = tadayEntity.getFlopNumber();
            showDialog();
        }
    }

    /**
     * type:任务类型Advertisement：看广告任务、SeeVideo：看视频任务、BrowseGameCenter：看游戏中心任务
     **/
    private void taskIntegral(String type) {
        // The signature is the MD5 of UserID + startDate + the seconds timestamp, Java-unescaped,
        // with Constants.SignKey appended. For example, user 12, startDate "S" and time 1000 hash
        // "12S1000" followed by the key. The same timestamp is also sent in the request.
        String UserID = Util.getUserId() + "";
        String SignIn_time = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";

        String SignIn_input = UserID + startDate + SignIn_time;
        SignIn_input = StringEscapeUtils.unescapeJava(SignIn_input);
        String SignIn_signature = Md5EncryptionHelper.getMD5(SignIn_input + Constants.SignKey);
        ExternalXmlEntity Obj_SignIn = new ExternalXmlEntity(UserID, startDate, SignIn_signature);
        httpPresenters.TaskIntegralAction(type, taskPresenters.getExternalXml(4, Obj_SignIn), SignIn_time);
    }

    /**
     * 上报任务领取，成功后刷新任务列表
     */
    private void UserTaskReceive() {
        // The names in mypage1 pair by position with the values added to sb.
        String myurl = "share/" + "" + "UserTaskReceive";
        String[] mypage1 = {"UserID", "OS", "TimeStamp"};
        List<String> sb = new ArrayList<String>();
        sb.add(Util.getUserId() + "");
        sb.add("Android");
        sb.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(myurl,mypage1,sb);
    }

    private void  GetHttp(String myurl,String[] mypage,List<String> params){
        io.reactivex.Observable<String> myObservable = Observable.getInstance().GetHttp(myurl,mypage,params);
        // Tied to the DESTROY event so the reply cannot reach a destroyed activity; the request
        // runs on the io scheduler and the callbacks run on the main thread.
        myObservable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String returnString) {
                        // Any reply, whatever its content, reloads the task list; onError does
                        // nothing, so after a failure the task list is never requested.
                        httpPresenters.SelectUserTask();
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
