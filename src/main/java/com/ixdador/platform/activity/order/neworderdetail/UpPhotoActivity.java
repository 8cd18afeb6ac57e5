/*
 * Lets an order taker pick screenshots for an order, either the first image or the completion
 * image, upload them to OSS, and report them to the order server. When the activity is created it
 * reads the order and fetches bounty details. The result of that request picks one of three
 * layouts through distinguish, setDatas and setPageType. Picked files arrive through an EventBus
 * subscriber and are collected in AddImgUrls. On submit, the code checks the input, fetches STS
 * credentials and uploads each file. MyHandler then gathers the uploaded URLs in UpServiceUrls and
 * reports each one. Once count shows every report has come back, it posts a combined message and,
 * for completion images, ends the order.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.order.RecommendOrderActivity;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ElseAddAdapter;
import com.ixdador.platform.activity.order.neworderdetail.dialog.CutGradeScreenPop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.EditSpeedVenuePop;
import com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.SpeedVenueEntity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.presenters.GameDatasPresenters;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.bean.BountyPic;
import com.ixdador.platform.bean.BountyPicLis;
import com.ixdador.platform.entity.BasicsBean3;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_up_photo)
public class UpPhotoActivity extends NewBaseActivity implements ResultListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_hint1)
    TextView tv_hint1;
    @ViewInject(R.id.tv_end1)
    TextView tv_end1;
    @ViewInject(R.id.rl_addup1) //图1
            RelativeLayout rl_addup1;
    @ViewInject(R.id.iv_addup_one1)
    ImageView iv_addup_one1;
    @ViewInject(R.id.rl_addup2)
    RelativeLayout rl_addup2;
    @ViewInject(R.id.iv_show_two_1)
    ImageView iv_show_two_1;
    @ViewInject(R.id.iv_show_two_2)
    ImageView iv_show_two_2;
    @ViewInject(R.id.rl_addup3)
    RelativeLayout rl_addup3;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_examp1)
    RelativeLayout rl_examp1;
    @ViewInject(R.id.tv_hint_one1)
    TextView tv_hint_one1;
    @ViewInject(R.id.tv_examp_hine_one1)
    TextView tv_examp_hine_one1;
    @ViewInject(R.id.iv_examp_one1)
    ImageView iv_examp_one1;
    @ViewInject(R.id.rl_examp2)
    RelativeLayout rl_examp2;
    @ViewInject(R.id.tv_hint_two_1)
    TextView tv_hint_two_1;
    @ViewInject(R.id.tv_examp_two_1)
    TextView tv_examp_two_1;
    @ViewInject(R.id.iv_examp_two_1)
    ImageView iv_examp_two_1;
    @ViewInject(R.id.tv_hint_two_2)
    TextView tv_hint_two_2;
    @ViewInject(R.id.tv_examp_two_2)
    TextView tv_examp_two_2;
    @ViewInject(R.id.iv_examp_two_2)
    ImageView iv_examp_two_2;
    @ViewInject(R.id.ll_else_hint)
    LinearLayout ll_else_hint;
    @ViewInject(R.id.rl_examp_all)
    RelativeLayout rl_examp_all;
    @ViewInject(R.id.rl_rate)
    RelativeLayout rl_rate;
    @ViewInject(R.id.rl_order_xs)
    RelativeLayout rl_order_xs;
    @ViewInject(R.id.et_content)
    TextView et_content;
    @ViewInject(R.id.iv_rate2)
    ImageView iv_rate2;
    @ViewInject(R.id.rl_sl)
    RelativeLayout rl_sl;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.tv_rate2)
    TextView tv_rate2;
    @ViewInject(R.id.ll_wz_speed_venue)
    LinearLayout llWzSpeedVenue;
    @ViewInject(R.id.txt_venue_value1)
    TextView txtVenueValue1;//代练期间胜场
    @ViewInject(R.id.txt_venue_value2)
    TextView txtVenueValue2;//代练期间总场次
    @ViewInject(R.id.iv_rate)
    ImageView iv_rate;

    /**
     * Joined with a bracketed code from distinguish and with IMG_END to make the address of an
     * example image; for example IMG_HEAD + "(21)" + IMG_END.
     */
    String IMG_HEAD = "https://m.dailiantong.com/uniImg/example ";
    String IMG_END = ".png";

    private GameDatasPresenters gameDatasPresenters;
    private OrderDeatilsBean orderDeatilsBean;
    private int GameID;
    /**
     * Read from the "uptype" extra, defaulting to 1. It picks the titles, the hints and the
     * example images. When 2, it also adds the completion confirmations in nextStep and the
     * LevelOrderOver step after the message is posted.
     */
    private int UP_TYPE = 1;// 1 首图 2.上传完单图
    private boolean alreadyUp;//首图是否已上传
    private boolean upRate;
    private String serialNo, channel, token;
    private OSSClient oss;
    /**
     * Built during construction, so it is tied to the main thread's looper. Upload callbacks send
     * their results here, so the URL lists and the views are only changed on the main thread.
     */
    private Handler mHandler = new MyHandler();
    private ElseAddAdapter addAdapter;
    /**
     * Becomes true only when a bounty detail entry has OrderType 12. It turns on the rate section
     * in showRate and, for game 100 first images, the lolWinRate path.
     */
    private boolean winRate;
    /**
     * Grows by one entry each time a separate win-rate image finishes uploading. The whole list is
     * resent to addProgressImgBatch every time.
     */
    private List<BountyPic> bountyPics = new ArrayList<>();//胜率截图集合
    private InputEntity inputEntity;
    /**
     * Set in distinguish for game 100 ranked titles when winRate holds on a first image. While
     * set, AddImgUrls keeps only imgOne, and imgTwo is uploaded separately with type 1.
     */
    private boolean lolWinRate;
    /**
     * True only for orders of OrderType 2 that upload a completion image. Such orders must pick a
     * reached tier, and submitting goes through the TimeLimitTier check before nextStep.
     */
    private boolean isXsOrder = false;
    private HttpPresenters httpPresenters;
    /**
     * Tier text picked in CutGradeScreenPop. It is required before a time-limited order can
     * submit, and is sent as the Tier value of every progress report (empty for other orders).
     */
    private String checkCutValue = "";
    private String imgOne, imgTwo;
    /**
     * The shown code never changes this from 0; it is sent as IsShareTrends in LevelOrderOver.
     */
    private int IsShareTrends = 0; //0-非共享 1-共享
    /**
     * Set only through setPageType; showUpImg and the submit checks branch on it.
     */
    private int PAGE_TYPE = 1;// 1-单 2-双  3-多
    /**
     * Backing list of the grid adapter on page 3. The entry "-1" is the add-a-picture tile and is
     * never uploaded.
     */
    private List<String> elseAddUrls = new ArrayList<>();//其他游戏
    /**
     * Kept when showImgDialog gets pos 0, so on page 1 and page 3 its value does not matter.
     */
    private int UpClickPos = 1;// 双图页面点击的是哪张图（1-图一 2-图二 3-胜率图）
    private String imgThree = "";//胜率图
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Remote URLs of uploads that finished. Its size is compared with AddImgUrls to detect when
     * every file is up, and with count to detect when every report has been answered.
     */
    private List<String> UpServiceUrls = new ArrayList<>();//上传图片的地址
    /**
     * Local paths to upload as progress images. Entries equal to "-1" are skipped when uploads
     * start.
     */
    private List<String> AddImgUrls = new ArrayList<>();//添加图片的地址
    /**
     * Number of progress-report responses other than -106; dispReuslt compares it with
     * UpServiceUrls.size().
     */
    private int count = 0;
    /**
     * Running OSS uploads, kept so that a single failure can cancel all the others.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    /**
     * Passed to PermissionImgUtil and checked in permission_result, so image results meant for
     * other screens are ignored.
     */
    private final String EventBus_Tag = UpPhotoActivity.class.getSimpleName();
    private SpeedVenueEntity speedVenueEntity;

    /**
     * Undoes the EventBus registration made in oncreatview, so that events stop reaching a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs a serializable "bean" extra holding the order; every later step reads from it. The
     * layout is not built here. It is built in init once rewardDetail answers, because winRate,
     * set by that request, changes which layout is chosen.
     */
    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        serialNo = orderDeatilsBean.getSerialNo();
        channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        token = Util.getUserToken();
        rewardDetail();
        GameID = orderDeatilsBean.getGameID();

        UP_TYPE = getIntent().getIntExtra("uptype", 1); //1-首图 2-尾图
        tv_title.setText(UP_TYPE == 1 ? "首图" : "完单图");
        tv_head1.setText(UP_TYPE == 1 ? "上传首图" : "上传完单图");
        // For example, OrderType 2 with uptype 2 gives true, while OrderType 2 with uptype 1 gives
        // false.
        isXsOrder = orderDeatilsBean.getOrderType() == 2 && UP_TYPE != 1;
        if (isXsOrder) { //完单截图-限时单
            httpPresenters = new HttpPresenters(this, compositeDisposable);//请求进度
            inputEntity = new InputEntity();
            inputEntity.setDialogType(3);
            inputEntity.setStartGrade(orderDeatilsBean.getStartTier());//起始段位
            inputEntity.setEndGrade(orderDeatilsBean.getEndTier());//预约段位
            // Loads the game's tier list in the background. Its complete flag later decides
            // whether tapping the tier row opens the picker.
            gameDatasPresenters = GameDatasPresenters.build().setTag(UpPhotoActivity.class.getSimpleName()).setGameID(orderDeatilsBean.getGameID()).
                    getGameZoneServerList(compositeDisposable);
            rl_order_xs.setVisibility(View.VISIBLE);
        }
        // Position 3 makes the picked file become imgThree in showUpImg instead of image one or
        // two.
        rl_rate.setOnClickListener(v -> showImgDialog(3));
        // isShowWzSpeedVenue also clears the win and total text when it returns false, so this
        // call resets those labels for other orders.
        if (isShowWzSpeedVenue()) {
            llWzSpeedVenue.setVisibility(View.VISIBLE);
            speedVenueEntity = creatSpeedEntity();
        }
    }

    /**
     * Sends the bounty image list as JSON under the key serialNo + id; the handler passes "-3" as
     * id. The response only affects the log.
     */
    private void addProgressImgBatch(String id, List<BountyPic> bountyPics, int type) {
        Http.addProgressImgBatch(serialNo + id, GsonTools.createGsonString(bountyPics), channel, token, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金截图上传:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            LogUtil.e("赏金胜率上传成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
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
        });
    }


    /**
     * Calls init on success, error and cancel alike, so the page is always laid out. winRate only
     * turns true when the response parses and contains an entry with OrderType 12.
     */
    private void rewardDetail() {
        Http.rewardDetail(serialNo, channel, token, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金详情:" + result);
                if (!TextUtils.isEmpty(result)) {
                    BountyDetail2 bountyDetail = GsonTools.changeGsonToBean(result, BountyDetail2.class);
                    List<BountyDetail2.Result> result1 = bountyDetail.getResult();
                    for (int i = 0; i < result1.size(); i++) {
                        if (result1.get(i).getOrderType() == 12) {
                            winRate = true;
                        }
                    }
                }
                init();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                init();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                init();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Must run after winRate is known, because distinguish reads it to choose the layout. Game 100
     * first images get a longer hint than other games.
     */
    private void init() {
        distinguish(orderDeatilsBean.getGameID(), orderDeatilsBean.getTitle());
        if (UP_TYPE == 1) {
            tv_hint1.setText(GameID == 100 ? "接单者接手订单请务必第一时间上传账号有效首图，否则出现荣誉等级及精粹点券纠纷，由接单者自行承担" : "请上传正确首图，否则发单者有权要求赔偿");
        } else {
            tv_hint1.setText("请上传正确完单图，否则发单者有权要求赔偿");
        }
    }


    private void getRewardProgressImgList() {
        Http.rewardProgressImgList(serialNo, channel, token, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金截图列表:" + result);
                if (!TextUtils.isEmpty(result)) {
                    BountyPicLis bountyPicLis = GsonTools.changeGsonToBean(result, BountyPicLis.class);
                    if (bountyPicLis.getReturnCode() == 1) {
                        List<BountyPicLis.Result> picList = bountyPicLis.getResult();
                        for (int i = 0; i < picList.size(); i++) {
                            if (picList.get(i).getOrderType() == 12) {
                                if (picList.get(i).getComment().contains("首图")) {
                                    if (!picList.get(i).getImg().equals("")) {
                                        alreadyUp = true;
                                    } else {
                                        alreadyUp = false;
                                    }
                                }
                            }
                        }
                    }
                }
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
        });
    }

    /**
     * 是否展示王者荣耀速度胜场
     */
    private boolean isShowWzSpeedVenue() {
        // For example, UP_TYPE 2, GameID 107, IsGoodOrder 1 and LevelType2 "13" give true; uptype
        // 1 or LevelType2 "12" gives false.
        boolean result = UP_TYPE != 1
                && GameID == 107
                && orderDeatilsBean.getIsGoodOrder() == 1
                && (orderDeatilsBean.getLevelType2().equals("10")
                || orderDeatilsBean.getLevelType2().equals("13"));
        if (!result) {
            setTxtVenueValue(null);
        }
        return result;
    }

    /**
     * 生成速度胜场实体
     */
    private SpeedVenueEntity creatSpeedEntity() {
        // Both values start empty. While the section is shown, submit is blocked until the dialog
        // fills them in.
        return new SpeedVenueEntity()
                .setHead1("代练期间胜利场次")
                .setHead2("代练期间总场次")
                .setHint("请根据代练期间所产生的战绩场次情况如实填写，若存在恶意谎报战绩，官方核实后将做出相应处罚。");
    }

    /**
     * Opens the editor on the current entity. The returned entity replaces speedVenueEntity and
     * refreshes the two labels.
     */
    private void showWzSpeedVenueDialog() {
        SpeedVenueEntity enity = speedVenueEntity;
        EditSpeedVenuePop
                .build()
                .putEnity(enity)
                .setKeyboardOnClick((EditSpeedVenuePop.MyKeyboardClickListener<SpeedVenueEntity>) yeatSpeedEntity -> {
                    speedVenueEntity = yeatSpeedEntity;
                    setTxtVenueValue(yeatSpeedEntity);
                }).show(getAppFragmentManager(), "");
    }

    /**
     * Fills the labels only when both values are present; for example "8" and "12" become "8胜场"
     * and "12总场". Null or any missing value clears both labels.
     */
    private void setTxtVenueValue(SpeedVenueEntity yeatSpeedEntity) {
        if (yeatSpeedEntity != null
                && !TextUtils.isEmpty(yeatSpeedEntity.getValue1())
                && !TextUtils.isEmpty(yeatSpeedEntity.getValue2())
        ) {
            txtVenueValue1.setText(yeatSpeedEntity.getValue1() + "胜场");
            txtVenueValue2.setText(yeatSpeedEntity.getValue2() + "总场");
        } else {
            txtVenueValue1.setText("");
            txtVenueValue2.setText("");
        }
    }

    /**
     * Bound by xUtils to the listed view ids. rl_rate is not listed because it gets its own
     * listener in oncreatview.
     */
    @Event({R.id.ll_left, R.id.rl_addup1, R.id.iv_show_two_1, R.id.iv_show_two_2, R.id.tv_sub, R.id.rl_order_xs,
            R.id.txt_venue_value1, R.id.txt_venue_value2})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_addup1:
                // Position 0 leaves UpClickPos unchanged. Page 1 and page 3 do not look at it.
                showImgDialog(0);
                break;
            case R.id.iv_show_two_1:
                showImgDialog(1);
                break;
            case R.id.iv_show_two_2:
                showImgDialog(2);
                break;
            case R.id.rl_order_xs:
                // The picker opens only after the debounce check passes and the tier list has
                // loaded; otherwise the tap does nothing.
                if (Fastclick.isFastClick()) {
                    if (gameDatasPresenters.complete) {
                        CutGradeScreenPop.creat().setPopType(3).setGameID(GameID)
                                .setPro(1).setCheckCutDw(false).setDlype(0).setCutList(gameDatasPresenters.currentDuanTierList)
                                .initDuanData().setGrade(checkCutValue, inputEntity).fillData().setGradeOnClick(new CutGradeScreenPop.GradeOnClickListener() {
                            @Override
                            public void onClick(Object view, String value, int intValue, int ServerID, int LongServerID) {
                                // Stored for both the TimeLimitTier request and the Tier value of
                                // each progress report.
                                checkCutValue = value;
                                et_content.setText(checkCutValue);
                            }
                        }).show(getAppFragmentManager(), "cutTaskPopup");
                    }
                }
                break;
            case R.id.txt_venue_value1:
            case R.id.txt_venue_value2:
                showWzSpeedVenueDialog();
                break;
            case R.id.tv_sub:
                // Checks run in order: first the speed-venue values, then the image count for the
                // page type, then the tier for time-limited orders. The first failure shows a
                // toast and stops.
                if (isShowWzSpeedVenue()) {
                    SpeedVenueEntity entity = speedVenueEntity;
                    if (TextUtils.isEmpty(entity.getValue1())) {
                        ToastUtils.showShort("请输入代练期间胜利场次");
                        return;
                    }
                    if (TextUtils.isEmpty(entity.getValue2())) {
                        ToastUtils.showShort("请输入代练期间总场次");
                        return;
                    }
                }
                if (PAGE_TYPE == 2) {
                    // When the rate section is visible, only imgThree is required on the two-image
                    // page. With lolWinRate, AddImgUrls holds only imgOne, so one entry is enough.
                    // Otherwise both imgOne and imgTwo must be present.
                    if (rl_rate.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(imgThree)) {
                            ToastUtils.showShort("请添加上传截图");
                            return;
                        }
                    } else {
                        if (lolWinRate) {
                            if (AddImgUrls.size() < 1) {
                                ToastUtils.showShort("请添加上传截图");
                                return;
                            }
                        } else {
                            if (AddImgUrls.size() < 2) {
                                ToastUtils.showShort("请添加上传截图");
                                return;
                            }
                        }
                    }
                } else {
                    if (AddImgUrls.size() < 1) {
                        ToastUtils.showShort("请添加上传截图");
                        return;
                    }
                }
                // For time-limited orders the upload does not start here. The TimeLimitTier answer
                // arrives in complete(), which asks for confirmation and then calls nextStep.
                if (isXsOrder) {//限时单
                    if (TextUtils.isEmpty(checkCutValue)) {
                        ToastUtils.showShort("请选择当前进度");
                    } else {
                        httpPresenters.TimeLimitTier(checkCutValue, orderDeatilsBean.getSerialNo());
                    }
                } else {
                    nextStep();
                }
                break;
        }
    }

    private void nextStep() {
        // Clears results and answers from an earlier attempt, so the size checks in MyHandler
        // count only this run.
        if (UpServiceUrls.size() != 0)
            UpServiceUrls.clear();
        count = 0;
        // Completion images from ordinary orders need one confirmation, plus a second win-rate
        // confirmation when the order has copywriting text. Time-limited orders were already
        // confirmed in complete(), and first images upload at once.
        if (UP_TYPE == 2 && !isXsOrder)
            ConfirmationDialog.build().setTitle("提示").setContent("您确认完成本订单任务，并已上传完单截图了吗?" +
                    "若虚假提交完单，发单者有权要求赔偿!").setCancel("取消").setConfirm("确定")
                    .addConfirmClick((view, value) -> {
                        if (!TextUtils.isEmpty(orderDeatilsBean.getCopywriting())) {
                            ConfirmationDialog.build().setTitle("提示").setContent("您确认本订单胜率已达到70%。若胜率低于70%。发单者有权要求只结算部分（排位赛结算一半，巅峰赛结算70%）")
                                    .setCancel("取消").setConfirm("确定")
                                    .addConfirmClick((view1, value1) -> GetSTS()).show(getAppFragmentManager(), "hint_2");
                        } else {
                            GetSTS();
                        }
                    }).show(getAppFragmentManager(), "hint_1");
        else {
            GetSTS();
        }
    }

    private void showImgDialog(int pos) {
        // The position has to be recorded before the picker opens, because the result comes back
        // later through permission_result.
        if (pos != 0) UpClickPos = pos;
        PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
    }

    /**
     * Only makes the views of the chosen page visible and never hides the others, so the page is
     * chosen once per screen.
     */
    private void setPageType(int pageType) {//展示对应的布局
        this.PAGE_TYPE = pageType;
        if (pageType == 1) {
            rl_addup1.setVisibility(View.VISIBLE);
            rl_examp1.setVisibility(View.VISIBLE);
        } else if (pageType == 2) {
            rl_addup2.setVisibility(View.VISIBLE);
            rl_examp2.setVisibility(View.VISIBLE);
        } else {
            rl_addup3.setVisibility(View.VISIBLE);
            ll_else_hint.setVisibility(View.VISIBLE);
        }
    }

    private void showUpImg(int pageType, String url) {
        // Page 1 keeps a single image, so each new pick replaces the old one in AddImgUrls.
        if (pageType == 1) {
            LoadLocalImageUtil.getInstance().displayFromSDCard(url, iv_addup_one1);
            AddImgUrls.clear();
            AddImgUrls.add(url);
        } else if (pageType == 2) {
            if (UpClickPos == 1) {
                imgOne = url;
                LoadLocalImageUtil.getInstance().displayFromSDCard(url, iv_show_two_1);
            } else if (UpClickPos == 2) {
                imgTwo = url;
                LoadLocalImageUtil.getInstance().displayFromSDCard(url, iv_show_two_2);
            } else if (UpClickPos == 3) {
                imgThree = url;
                Glide.with(this).load(url).into(iv_rate2);
                tv_rate2.setVisibility(View.INVISIBLE);
            }
            // On page 2 the list is rebuilt from imgOne and imgTwo after every pick. imgTwo is
            // left out under lolWinRate. imgThree is never added, because GetSTS uploads it
            // separately.
            AddImgUrls.clear();
            if (!TextUtils.isEmpty(imgOne))
                AddImgUrls.add(imgOne);
            if (!lolWinRate) {
                if (!TextUtils.isEmpty(imgTwo))
                    AddImgUrls.add(imgTwo);
            }
        } else {
            // The grid holds at most six tiles, the placeholder included. With five photos, the
            // list is the placeholder plus five photos, six tiles. A sixth photo removes the
            // placeholder and takes its place. After that no tile can open the picker.
            if (elseAddUrls.size() <= 6) {
                if (elseAddUrls.size() == 6) {
                    if (elseAddUrls.contains("-1")) {
                        elseAddUrls.remove("-1");
                        elseAddUrls.add(url);
                    }
                } else {
                    elseAddUrls.add(url);
                }
            }
            if (!url.equals("-1")) {
                AddImgUrls.add(url);
            }
            addAdapter.notifyDataSetChanged();
        }
    }

    /**
     * count is the example code for first images, count1 the second example code ("-1" when there
     * is no second image), and count2 the completion example code. bh1 to bh3 are the matching
     * labels, and arenaType 1 uses a bundled win-rate picture for the second example.
     */
    private void setDatas(int tag, String count, String count1, String count2, String bh1, String bh2, String bh3, int arenaType) {
        // All three codes equal to "-1" choose the free grid page, which shows no example images.
        if (count.equals("-1") && count1.equals("-1") && count2.equals("-1")) {//其他游戏
            setPageType(3);
            recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
            addAdapter = new ElseAddAdapter(this);
            recyclerview.setAdapter(addAdapter);
            elseAddUrls.add("-1");
            addAdapter.setLists(elseAddUrls, null);
            addAdapter.setMyOnlickClick((elseUrl, pos) -> {
                if (elseUrl.equals("-1"))
                    showImgDialog(0);
            });
            rl_examp_all.setVisibility(View.GONE);
        } else if (!count1.equals("-1")) {//上传首单部分图片根据状态
            if (UP_TYPE == 1) {
                setPageType(2);
                LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_examp_two_1, IMG_HEAD + count + IMG_END);
                // Game 100 win-rate orders arrive here with count1 "", so the second example image
                // comes from resources instead of from a built address.
                if (arenaType == 1) {//胜率示例图
                    if (tag == 107) {
                        iv_examp_two_2.setImageDrawable(getResources().getDrawable(R.mipmap.sl_win_rate_wz));
                    } else if (tag == 100) {
                        iv_examp_two_2.setImageDrawable(getResources().getDrawable(R.mipmap.sl_win_rate));
                    }
                    tv_examp_two_2.setText("胜率对战资料截图");
                } else {
                    LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_examp_two_2, IMG_HEAD + count1 + IMG_END);
                    tv_examp_two_2.setText(bh2);
                }
                tv_hint_two_1.setText(bh1);
                tv_hint_two_2.setText(bh2);
                tv_examp_two_1.setText(bh1);
            } else {
                setPageType(1);
                LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_examp_one1, IMG_HEAD + count2 + IMG_END);
                tv_hint_one1.setText(bh3);
                tv_examp_hine_one1.setText(UP_TYPE == 1 ? bh1 : bh3);
            }
        } else {
            setPageType(1);
            // Single-image games show example count for first images and count2 for completion
            // images. For example, game 100 "晋级" with UP_TYPE 2 uses "(5)" and the label "晋级赛".
            LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_examp_one1, UP_TYPE == 1 ? IMG_HEAD + count + IMG_END : IMG_HEAD + count2 + IMG_END);
            tv_hint_one1.setText(UP_TYPE == 1 ? bh1 : bh3);
            tv_examp_hine_one1.setText(UP_TYPE == 1 ? bh1 : bh3);
        }
    }


    /**
     * Has an effect only when winRate was set by rewardDetail; it never hides the section.
     */
    private void showRate() {
        if (winRate) {
            rl_rate.setVisibility(View.VISIBLE);
            rl_sl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 区分订单逻辑
     *
     * @param tag  游戏ID
     * @param name 标题
     */
    private void distinguish(int tag, String name) {
        LogUtil.e("赏金胜率:" + winRate);
        if (tag == 107) {//王者
            if (name.contains("战力")) {
                if (UP_TYPE == 1)
                    showRate();
                setDatas(tag, "(21)", "(24)", "(21)", "荣耀战力榜", "物品图", "荣耀战力榜", 0);
            } else if (name.contains("巅峰") && !name.contains("战力")) {
                if (UP_TYPE == 1)
                    showRate();
                setDatas(tag, "(18)", "(24)", "(18)", "全区巅峰榜", "物品图", "全区巅峰榜", 0);
            } else if (name.contains("表现")) {
                setDatas(tag, "(20)", "(24)", "(18)", "表现分", "物品图", "表现分", 0);
            } else if (name.contains("赏金")) {
                setDatas(tag, "(1)", "-1", "(4)", "金币大奖赛", "-1", "金币大奖赛10胜", 0);
            } else {
                if (UP_TYPE == 1)
                    showRate();
                setDatas(tag, "(9)", "(24)", "(23)", "好友天梯榜", "物品图", "好友天梯榜", 0);
            }
        } else if (tag == 100) {//英雄联盟
            // For game 100, ranked titles are only recognised when they contain neither "晋级" nor
            // "定位", so those two cases reach their own branches further down.
            if ((name.contains("单双")) && !(name.contains("晋级")) && !(name.contains("定位")) && !(name.contains("定位"))) {
                // The win-rate two-image layout is used only for first images on orders where
                // rewardDetail found a bounty of type 12.
                if (winRate && UP_TYPE == 1) {
                    lolWinRate = true;
                    setDatas(tag, "(6)", "", "(6)", "生涯界面图", "胜率赏金首图", "生涯界面图", 1);
                } else {
                    setDatas(tag, "(6)", "-1", "(6)", "生涯界面图", "-1", "生涯界面图", 0);
                }
            } else if ((name.contains("灵活")) && !(name.contains("晋级")) && !(name.contains("定位")) && !(name.contains("定位"))) {
                if (winRate && UP_TYPE == 1) {
                    lolWinRate = true;
                    setDatas(tag, "(6)", "", "(6)", "生涯界面图", "胜率赏金首图", "生涯界面图", 1);
                } else {
                    setDatas(tag, "(6)", "-1", "(6)", "生涯界面图", "-1", "生涯界面图", 0);
                }
            } else if (name.contains("代币") && !(name.contains("成就"))) {
                setDatas(tag, "(25)", "-1", "(25)", "代币数量", "-1", "代币数量", 0);
            } else if (name.contains("成就")) {
                setDatas(tag, "(25)", "-1", "(25)", "成就代币", "-1", "成就代币", 0);
            } else if (name.contains("晋级")) {
                setDatas(tag, "(6)", "-1", "(5)", "生涯界面图", "-1", "晋级赛", 0);
            } else if (name.contains("定位")) {
                setDatas(tag, "(3)", "-1", "(6)", "生涯界面图", "-1", "生涯界面图", 0);
            } else {
                setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
            }
        } else if (tag == 138) {//云顶之弈
            if (name.contains("定位") || name.contains("宝典")) {
                if (name.contains("定位")) {
                    setDatas(tag, "(6)", "-1", "(6)", "生涯界面图", "-1", "生涯界面图", 0);
                } else if (name.contains("宝典")) {
                    setDatas(tag, "(29)", "-1", "(29)", "云顶宝典等级", "-1", "云顶宝典等级", 0);
                } else {
                    setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
                }
            } else {
                setDatas(tag, "(6)", "-1", "(6)", "生涯界面图", "-1", "生涯界面图", 0);
            }
        } else if (tag == 124) {
            if (name.contains("赠")) {
                setDatas(tag, "(12)", "-1", "(13)", "基本信息图", "-1", "赠礼记录图", 0);
            } else {
                setDatas(tag, "(12)", "-1", "(12)", "基本信息图", "-1", "基本信息图", 0);
            }
        } else if (tag == 133) {//和平精英
            if (name.contains("自由")) {
                setDatas(tag, "(11)", "-1", "(11)", "自由排位赛排行榜", "-1", "自由排位赛排行榜", 0);
            } else if (name.contains("职业")) {
                setDatas(tag, "(10)", "-1", "(10)", "个人主页对局详情", "-1", "个人主页对局详情", 0);
            } else {
                setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
            }
        } else if (tag == 101 || tag == 150) {//魔兽世界
            String oldGameFF14 = "魔兽世界正式服：";
            String oldGameZF = "魔兽世界怀旧服：";
            if (tag == 150) {
                setDatas(tag, "(2)", "-1", "(2)", oldGameFF14 + "需打开角色(声望、钥匙链、技能、PVP相应 代练内容）、背包、银行、界面", "-1", oldGameFF14 + "需打开角色(声望、钥匙链、技能、PVP相应 代练内容）、背包、银行、界面", 0);
            } else {
                setDatas(tag, "(2)", "-1", "(2)", oldGameZF + "需打开角色(声望、钥匙链、技能、PVP相应 代练内容）、背包、银行、界面", "-1", oldGameZF + "需打开角色(声望、钥匙链、技能、PVP相应 代练内容）、背包、银行、界面", 0);
            }
        } else if (tag == 121) {
            if (name.contains("点券")) {
                setDatas(tag, "(7)", "-1", "(7)", "游戏首页图", "-1", "游戏首页图", 0);
            } else {
                setDatas(tag, "(8)", "-1", "(8)", "段位排行榜", "-1", "段位排行榜", 0);
            }
        } else if (tag == 136) {
            if (name.contains("成就") || name.contains("级") || name.contains("驾照") || name.contains("故事")) {
                setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
            } else {
                setDatas(tag, "(17)", "-1", "(17)", "段位排行榜", "-1", "段位排行榜", 0);
            }
        } else if (tag == 110) {
            if (name.contains("周胜") || name.contains("天地拿称号") || name.contains("要塞") || name.contains("叛忍")) {
                setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
            } else {
                setDatas(tag, "(14)", "-1", "(14)", "本服排行榜", "-1", "本服排行榜", 0);
            }
        } else if (tag == 122) {
            setDatas(tag, "(15)", "-1", "(15)", "资质赛段位图", "-1", "资质赛段位图", 0);
        } else if (tag == 194) {
            setDatas(tag, "(16)", "-1", "(16)", "排行榜", "-1", "排行榜", 0);
        } else if (tag == 190) {//原神
            if (name.contains("风神瞳")) {
                setDatas(tag, "(19)", "-1", "(19)", "风神瞳任务", "-1", "风神瞳任务", 0);
            } else if (name.contains("岩神瞳")) {
                setDatas(tag, "(28)", "-1", "(28)", "岩神瞳任务", "-1", "岩神瞳任务", 0);
            } else if (name.contains("冒险等级") && !name.contains("神瞳") && !name.contains("忍冬之树")) {
                setDatas(tag, "(26)", "-1", "(26)", "冒险等阶图", "-1", "冒险等阶图", 0);
            } else if (name.contains("忍冬之树")) {
                setDatas(tag, "(27)", "-1", "(27)", "忍冬之树", "-1", "忍冬之树", 0);
            } else {
                setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
            }
        }else if (tag == 156) {
            // For game 156, the grid page is used when InGoodPrice is 2; otherwise a single
            // example with code "(30)" is shown.
            if(orderDeatilsBean.getInGoodPrice() == 2) {
                setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
            }else{
                setDatas(tag,  "(30)", "-1", "(30)", "首图", "-1", "完单图",0);
            }
        } else {
            LogUtil.e("GameID" + tag);
            setDatas(tag, "-1", "-1", "-1", "-1", "-1", "-1", 0);
        }

    }

    /**
     * Shows the loading dialog and asks for temporary storage credentials without parameters. The
     * answer reaches dispReuslt, which builds the OSS client and starts the uploads.
     */
    private void GetSTS() {
        Util.showDialog(getSupportFragmentManager());
        String[] haderParams = new String[]{};
        List<String> values = new ArrayList<>();
        GetDGHttp(Constants.Action_GetSTS, haderParams, values);
    }

    private void LevelOrderProgressAdd(String imgUrl) {
        // Parameter names pair with values by position. OrderWinTxt becomes, for example,
        // "8胜场12总场" when speed values exist, and "" otherwise.
        String[] Params = new String[]{"ODSerialNo", "Msg", "Img", "Tier", "OrderWinTxt"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        values.add(UP_TYPE == 1 ? "首图" : "完单图");//(文字介绍-固定值）
        values.add(imgUrl);
        values.add(checkCutValue);
        values.add(speedVenueEntity != null ? (speedVenueEntity.getValue1() + "胜场" + speedVenueEntity.getValue2() + "总场") : "");
        GetDGHttp(Constants.Action_LevelOrderProgressAdd, Params, values);
    }

    private void LevelOrderMessageAdd(String url) {
        // Msg is the label followed by every uploaded URL, each joined with "|#|" in MyHandler. t
        // gets a new random value on each call.
        String[] Params = new String[]{"ODSerialNo", "Msg", "t"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());//订单编号
        values.add(url);//多张用 |#|
        values.add("" + Math.random());
        GetDGHttp(Constants.Action_LevelOrderMessageAdd, Params, values);
    }

    private void LevelOrderOver() {
        // Flag is sent as "0" and PayPass as empty. The share flag comes from IsShareTrends.
        String[] Params = new String[]{"ODSerialNo", "Flag", "PayPass", "IsShareTrends"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        values.add("0");
        values.add("");
        values.add(IsShareTrends + "");
        GetDGHttp(Constants.Action_LevelOrderOver, Params, values);
    }

    /**
     * Routes a parsed response by the action name that GetDGHttp received. Logged-out or expired
     * codes always go to login first, whatever the action. Exceptions thrown while handling a
     * response are caught, logged and reported with a toast.
     */
    private void dispReuslt(String haderParams, int ReturnCode, String ErrMsg, JSONObject json, String result) {
        try {
            if (ReturnCode == CommonCode.LOGIN_OUT || ReturnCode == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(UpPhotoActivity.this, ReturnCode);
            } else {
                if (haderParams.equals(Constants.Action_LevelOrderProgressAdd)) {
                    // A -106 answer shows a toast and is not counted, so the final message is not
                    // sent for that run.
                    if (ReturnCode == -106) {
                        ToastUtils.showShort("处理数据异常");
                    } else {
                        count++;
                        // For example, three uploaded images give three reports. The third answer
                        // makes count 3, which is at least 3, so the final message is sent.
                        if (UpServiceUrls.size() == AddImgUrls.size() && count >= UpServiceUrls.size()) {
                            mHandler.sendEmptyMessage(DEL_ALL_SUCCESS); //所有上传成功
                        }
                    }
                } else if (haderParams.equals(Constants.Action_LevelOrderMessageAdd)) {
                    // Completion images go on to end the order. First images finish here with a
                    // refresh event and a return to the previous screen.
                    if (UP_TYPE == 2) {
                        LevelOrderOver();
                    } else {
                        Util.dismissLoading();
                        ToastUtils.showShort("上传成功");
                        EventBus.getDefault().post("刷新订单", "refresh");
                        onBackPressed();
                    }
                } else if (haderParams.equals(Constants.Action_GetSTS)) {
                    // The credentials come from the AccessKeyId, AccessKeySecret and SecurityToken
                    // fields of the response; a missing field throws and is caught below.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(json.getString("AccessKeyId"), json.getString("AccessKeySecret"), json.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    oss = new OSSClient(MyApplication.getInstance(), Constants.ossEndpoint("https://" + "oss.aliyuncs.com"), credentialProvider, conf);
                    // The win-rate images are uploaded with type 1, so their success goes to
                    // message 1005 instead of being counted against AddImgUrls.
                    if (imgThree != null && !TextUtils.isEmpty(imgThree)) {
                        ossUpload(imgThree, 1);
                    }
                    if (lolWinRate && !TextUtils.isEmpty(imgTwo)) {
                        ossUpload(imgTwo, 1);
                    }
                    for (String url : AddImgUrls) {
                        if (!url.equals("-1")) {
                            // Each upload is queued on the main handler and starts after the
                            // current response has been handled.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ossUpload(url, 0);
                                }
                            });
                        }
                    }
                } else if (haderParams.equals(Constants.Action_LevelOrderOver)) {
                    // Sends the order creator a "waiting for acceptance" message through the
                    // SendSysMsg event, refreshes the order views, then checks whether to offer
                    // the recommendation screen.
                    Util.dismissLoading();
                    PersonChat chatEntity = new PersonChat();
                    chatEntity.setTitle("等待验收");
                    chatEntity.setChatMessage("您发布的订单已在等待验收了，请尽快查看");
                    chatEntity.setAccount(orderDeatilsBean.getCreateUserID() + "");
                    chatEntity.setSerialNo(orderDeatilsBean.getSerialNo());
                    EventBus.getDefault().post(chatEntity, "SendSysMsg");
                    ToastUtils.showShort("上传成功");
                    EventBus.getDefault().post("刷新订单", "refresh");
                    SelectOrderSettlementOpen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.dismissLoading();
            ToastUtils.showShort("上传失败，请重新上传！");
        }
    }

    /**
     * A ReturnCode of 1 with IsOpen 1 opens RecommendOrderActivity with the same order and then
     * finishes. Any other parsed answer, an empty body or bad JSON just finishes.
     */
    private void SelectOrderSettlementOpen() {
        String[] Params = new String[]{"UserId", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + orderDeatilsBean.getSerialNo());
        // Sends the current time converted to seconds.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp("revision/SelectOrderSettlementOpen", Params, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean result = jsonObject.getInt("ReturnCode") == 1;
                                if (result) {
                                    JSONObject resultObj = jsonObject.getJSONObject("Result");
                                    int IsOpen = resultObj.getInt("IsOpen");
                                    if (IsOpen == 1) {//1为开通  0 否
                                        Intent moneyDialog = new Intent(UpPhotoActivity.this, RecommendOrderActivity.class);
                                        moneyDialog.putExtra("bean", orderDeatilsBean);
                                        startActivity(moneyDialog);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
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
     * The content type comes from the text after the last "." in the path, so a path with no dot
     * makes substring throw. The object key comes from PermissionImgUtil. On success the public
     * URL is that key placed after a fixed host. Type 1 sends message 1005; any other type sends
     * UP_UTL_SUCCESS_ONE.
     */
    public void ossUpload(String imgUrl, int type) {
        ObjectMetadata metadata = new ObjectMetadata();
        String type1 = Util.getcontentType(imgUrl.substring(imgUrl.lastIndexOf(".")));
        String object = PermissionImgUtil.build().getObjectkey(imgUrl, 2);
        PutObjectRequest put = new PutObjectRequest("dltfile01", object, imgUrl);
        metadata.setContentType(type1);
        put.setMetadata(metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://img001.dailiantong.com.cn/" + object);
                message.setData(bundle);
                if (type == 1) {
                    message.what = 1005;
                } else {
                    message.what = UP_UTL_SUCCESS_ONE;
                }
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failure sends UP_UTL_FALSE, whose handler cancels every task still running.
                mHandler.sendEmptyMessage(UP_UTL_FALSE);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        });
        // Recorded so a failure in any upload can cancel the rest.
        tasks.add(task);
    }

    /**
     * Requests are dropped when the activity is destroyed, and answers are handled on the main
     * thread. A null or missing "Result" counts as code 1 with an empty error. Otherwise the text
     * is parsed as an int, so {"Result":"-106"} gives -106. A non-numeric Result throws, is
     * caught, and skips dispReuslt.
     */
    public void GetDGHttp(String haderParams, String[] Params, List<String> values) {
        Observable.getInstance().GetHttpDG(haderParams, Params, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                int ReturnCode = 1;
                                JSONObject json = new JSONObject(s);
                                String ErrMsg = "";
                                if (!json.isNull("Result")) {
                                    String Result = json.getString("Result");
                                    ReturnCode = TextUtils.isEmpty(Result) ? 1 : Integer.parseInt(Result);
                                    ErrMsg = json.getString("Err");
                                }
                                dispReuslt(haderParams, ReturnCode, ErrMsg, json, s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * These message codes, together with 1005 for separate win-rate uploads, are the only ones
     * MyHandler handles.
     */
    private final static int UP_UTL_SUCCESS_ONE = 1001;//一张图上传成功
    private final static int UP_UTL_FALSE = 1002;//失败
    private final static int DEL_ALL_SUCCESS = 1003; //上传成功

    /**
     * Receives the TimeLimitTier answer. Result1 is the tier reached; when it contains "王者" it
     * gets the prefix "最强" before being compared with the order's end tier. A match shows the
     * full-completion text; otherwise the text quotes the partial amount from getResult.
     * Confirming calls nextStep.
     */
    @Override
    public void complete(String haderParams, String res) {
        try {
            if (haderParams.contains("TimeLimitTier")) {
                BasicsBean3 bean = GsonTools.changeGsonToBean(res, BasicsBean3.class);
                if (bean.getReturnCode() == 1) {
                    String result1 = bean.getResult1();//到达的段位
                    String msg = result1.contains("王者") ? "最强" + result1 : result1;
                    msg = msg.equals(orderDeatilsBean.getEndTier()) ?
                            "您确认完成本订单任务，并已上传完单截图了吗?" +
                                    "若虚假提交完单，发单者有权要求赔偿!" +
                                    "确定要提交完单？" :
                            "您尚未达到本订单指定段位，只能按照进度结算费用" +
                                    bean.getResult() + "元。" +
                                    "若虚假提交订单，发单者有权要求赔偿!" +
                                    "确定要提交完单？";
                    ConfirmationDialog.build().setTitle("提示").setContent(msg + "").setCancel("取消").setConfirm("确定")
                            .addConfirmClick((view, value) -> {
                                nextStep();
                            }).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(String haderParams) {
    }

    /**
     * All upload results come through here on the main thread. That keeps UpServiceUrls, tasks and
     * count in step with each other.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UP_UTL_FALSE:
                    // Clears partial results and cancels the other uploads, so a retry starts from
                    // empty lists.
                    if (UpServiceUrls.size() != 0)
                        UpServiceUrls.clear();
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("上传失败，请重新上传！");
                    break;

                case UP_UTL_SUCCESS_ONE://一张图上传成功
                    String url = msg.getData().getString("url");
                    UpServiceUrls.add(url);
                    // For example, with two images the second success makes the size 2, which
                    // matches AddImgUrls. One progress report is then queued for each URL, and
                    // their answers raise count in dispReuslt.
                    if (UpServiceUrls.size() == AddImgUrls.size()) {
                        LogUtil.e("赏金111");
                        tasks.clear();
                        for (int i = 0; i < UpServiceUrls.size(); i++) {
                            String url1 = UpServiceUrls.get(i);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LevelOrderProgressAdd(url1);
                                }
                            });
                        }
                    }
                    break;
                // A separate win-rate image is reported at once and is not counted toward the
                // batch. It is also added to bountyPics, and the whole list is sent with id suffix
                // "-3".
                case 1005:
                    String urlLol = msg.getData().getString("url");
                    count--;
                    LevelOrderProgressAdd(urlLol);
                    BountyPic pic = new BountyPic();
                    pic.setImg(urlLol);
                    pic.setComment("首图");
                    bountyPics.add(pic);
                    addProgressImgBatch("-3", bountyPics, 12);
                    break;
                case DEL_ALL_SUCCESS:
                    // Builds the message text, for example "首图|#|urlA|#|urlB" for two first
                    // images. Both lists are then cleared, so the next submission starts over.
                    String aaa = UP_TYPE == 1 ? "首图" : "完单图";
                    UserAction(UAParms.Menu_Take, UP_TYPE == 1 ? UAParms.Action_Take1 : UAParms.Action_Take2);
                    for (String u : UpServiceUrls) {
                        aaa += "|#|" + u;
                    }
                    LevelOrderMessageAdd(aaa);
                    UpServiceUrls.clear();
                    AddImgUrls.clear();
                    break;
            }
        }
    }

    /**
     * 接收选图结果
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (!result.getTag().equals(EventBus_Tag))
            return;
        int permissions_recode = result.getPermissions_recode();
        if (permissions_recode == 1 && !result.isUpload()) {//图片上传
            showUpImg(PAGE_TYPE, result.getFilepath());
        }
    }
}
