/*
 * Drives one step of a skill-certification form. The user picks a game from a list fetched from
 * the server, then a level taken from that game's comma-separated level string, then supplies a
 * screenshot whose URL arrives through an EventBus permission result and a Handler. The click
 * handler, the dialog callback and the picker share the fetched list and the chosen game through
 * fields, so a game must be chosen before the level picker can open. Once inspect accepts all
 * three inputs, they are posted as a TsValue on the "next3" tag. The request helpers route each
 * response by an int tag, and the submit chain runs setSex, then SaveTrainReviewInfo, then
 * finishes the activity.
 */
package com.ixdador.platform.activity.user.plauthentication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.NewSeePhotoAc;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.share.entity.IdCardInfo;
import com.ixdador.platform.activity.user.plauthentication.dialog.CheckGamDialog;
import com.ixdador.platform.activity.user.plauthentication.entity.RmGameModel;
import com.ixdador.platform.activity.user.plauthentication.entity.TsValue;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 陪打师认证两 游戏段位截图
 */
@ContentView(R.layout.fr_fr_two)
public class ProTwoFragment extends BaseFragment {

    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;
    @ViewInject(R.id.iv_examp)
    ImageView iv_examp;//示例图
    @ViewInject(R.id.iv_up)
    ImageView iv_up;//上传图片
    @ViewInject(R.id.et_end1)
    TextView et_end1;//游戏名称
    @ViewInject(R.id.et_end2)
    TextView et_end2;//游戏段位
    /**
     * Never disabled in this class; setConfirm is the only place that enables it.
     */
    @ViewInject(R.id.txt_next)
    TextView txt_next;
    /**
     * Overlay over the next button; setConfirm replaces its background with a rounded shape.
     */
    @ViewInject(R.id.txt_mask)
    TextView txt_mask;

    /**
     * Built lazily on the first level tap and reused afterwards; its items come from
     * options1Items, which is refilled on every open.
     */
    private OptionsPickerView pvOptions;
    //段位信息
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * Starts empty rather than null, so the equals checks in inspect never meet null; the dialog
     * callback sets it as a string.
     */
    public String GameID = "";//游戏id
    /**
     * Null until the first image result arrives and reset to empty on failure; inspect treats both
     * as missing.
     */
    public String upUrl;//上传游戏截图网址
    /**
     * Written only by inspect, and only when every check passes.
     */
    public String gameDw;//游戏段位

    /**
     * Stays null until Game/GetList succeeds; while it is null, tapping the game row fetches the
     * list again instead of opening the dialog.
     */
    private List<RmGameModel> GameZoneServerList;//游戏区组名单
    /**
     * Stays empty until a game is chosen, so tapping the example image does nothing before then.
     */
    private String exampleImg = "";//游戏示例图

    /**
     * Passed to the permission utility and compared in OSSonSuccess, so picture results meant for
     * other screens are ignored here.
     */
    private final String EventBus_Tag = ProTwoFragment.class.getSimpleName();

    /**
     * Pairs with the registration in initView; without it, the bus would keep delivering picture
     * results to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any picture request can be made, so the result subscriber is already
        // in place when the result comes back.
        EventBus.getDefault().register(this);
        getGameList();//获取游戏列表
        getVerfy();//这里要获取原先保存的信息
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 根据填写情况设置下一步按钮
     */
    private void setConfirm() {
        // Silent check. Inside the branch isOk is true, so the ternary always picks the first,
        // transparent colour.
        boolean isOk = inspect(false);
        if (isOk) {
            txt_next.setEnabled(isOk);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(getContext(), 20f))
                    .setSolidColor(Color.parseColor(isOk ? "#00ffffff" : "#50ffffff"))
                    .build();
            txt_mask.setBackground(drawable);
        }
    }

    /**
     * xUtils binds these five view ids to this method.
     */
    @Event({R.id.rl_click1, R.id.txt_next, R.id.iv_up, R.id.rl_duan, R.id.iv_examp})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_click1:
                //查看游戏列表
                if (GameZoneServerList != null) {
                    // Each RmGameModel is copied into a bean in the same order, so the position
                    // the dialog reports can also index GameZoneServerList in setEmpImg.
                    ArrayList<GameZoneServerListBean> gameZoneServerListBeans = new ArrayList<>();
                    for (int i = 0; i < GameZoneServerList.size(); i++) {
                        GameZoneServerListBean gameZoneServerListBean = new GameZoneServerListBean();
                        gameZoneServerListBean.setGameID(GameZoneServerList.get(i).getId());
                        gameZoneServerListBean.setGameName(GameZoneServerList.get(i).getName());
                        gameZoneServerListBean.setGameType(GameZoneServerList.get(i).getType());
                        gameZoneServerListBean.setICON(GameZoneServerList.get(i).getImg());
                        gameZoneServerListBean.setGameLevel(GameZoneServerList.get(i).getGameLevel());
                        gameZoneServerListBeans.add(gameZoneServerListBean);
                    }
                    showGamDialog(gameZoneServerListBeans);
                } else {
                    // The user has to tap again once the list has loaded; this tap only starts the
                    // fetch.
                    getGameList();
                }
                break;
            case R.id.txt_next:
                //下一步
                if (inspect(true)) {
                    // inspect(true) has just refreshed gameDw from et_end2, so the posted value
                    // carries the current trimmed level.
                    TsValue tsValue = new TsValue(upUrl, GameID, gameDw);
                    EventBus.getDefault().post(tsValue, "next3");
                }
                break;
            case R.id.iv_up:
                //上传图片
                PermissionImgUtil.build().toPermissionsTransferAc(getActivity(), 2, EventBus_Tag);
                break;
            case R.id.rl_duan:
                //选择游戏段位
                if (checkGameBean == null) {
                    ToastUtils.showLong("请先选择游戏");
                    return;
                }
                if (pvOptions == null) {
                    // The listener reads options1Items when the user confirms, so refilling that
                    // same list before each show keeps the picked index valid.
                    pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int option3, View v) {
                            et_end2.setText(options1Items.get(options1));
                        }
                    })
                            .setContentTextSize(15)
                            .setTitleSize(16)
                            .setSubCalSize(14)
                            .setDividerColor(Color.WHITE)
                            .setSelectOptions(0, 0)
                            .setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE)
                            .setTitleColor(Color.parseColor("#444444"))
                            .setCancelColor(Color.parseColor("#666666"))
                            .setSubmitColor(Color.parseColor("#666666"))
                            .setTextColorCenter(Color.parseColor("#444444"))
                            .setTextColorOut(Color.parseColor("#999999"))
                            .isCenterLabel(false)
                            .setTitleText("段位")
                            .build();
                }
                options1Items.clear();
                // String.split never returns null. A string made only of commas such as ",,"
                // yields length 0, because trailing empties are removed, and the next check
                // catches that case; "A,B" gives two options.
                String gameLevel = checkGameBean.getGameLevel();
                String[] levels = TextUtils.isEmpty(gameLevel) ? new String[0] : gameLevel.split(",");
                if (levels == null || levels.length == 0) {
                    ToastUtils.showLong("游戏暂无段位");
                    return;
                }
                options1Items.addAll(Arrays.asList(levels));
                // The list is handed to the picker again after refilling so it shows the current
                // game's levels.
                pvOptions.setPicker(options1Items);
                pvOptions.show();
                break;
            case R.id.iv_examp:
                //示例图片
                if (TextUtils.isEmpty(exampleImg)) return;
                List<String> urls = new ArrayList<>();
                urls.add(exampleImg);
                // The viewer gets a one-item list, opens at index 0 and shows the given title.
                Intent intent = new Intent(getContext(), NewSeePhotoAc.class)
                        .putExtra("title", "示例图")
                        .putExtra("list", (Serializable) urls)
                        .putExtra("pos", 0);
                startActivity(intent);
                break;
        }
    }
    //选中的游戏
    private GameZoneServerListBean checkGameBean;

    /***
     * 设置游戏示例图
     * @param pos
     */
    private void setEmpImg(int pos) {
        // pos comes from the dialog, whose list was built in the same order as GameZoneServerList.
        // If loading fails, the app icon is shown instead.
        exampleImg = GameZoneServerList.get(pos).getExampleImg();
        LoadLocalImageUtil.setUrlImg_Fragment_erro(ProTwoFragment.this, iv_examp, exampleImg, R.mipmap.app_icon);
    }

    /**
     * Checks the game, then the level, then the screenshot, and returns at the first missing one,
     * so at most one toast appears. When isToast is false it only reports readiness.
     */
    private boolean inspect(boolean isToast) {
        if (TextUtils.isEmpty(et_end1.getText())) {
            if (isToast)
                ToastUtils.showShort("请选择游戏");
            return false;
        }
        //游戏139和101可以不选游戏段位
        if (TextUtils.isEmpty(et_end2.getText()) && !GameID.equals("139") && !GameID.equals("101")) {
            if (isToast)
                ToastUtils.showShort("请选择游戏段位");
            return false;
        }
        if (TextUtils.isEmpty(upUrl)) {
            if (isToast)
                ToastUtils.showShort("请上传截图");
            return false;
        }
        // For the games exempted above, this may store an empty level.
        gameDw = et_end2.getText().toString().trim();
        return true;
    }

    private void showGamDialog(ArrayList<GameZoneServerListBean> gameZoneServerListBeans) {
        new CheckGamDialog().bulid(gameZoneServerListBeans)
                .setOnclickListener(new MyClickListener<GameZoneServerListBean>() {
                    @Override
                    public void onClick(GameZoneServerListBean t, int pos) {
                        // Sets the shared selection that the level picker and the example image
                        // depend on.
                        checkGameBean = t;
                        et_end1.setText(t.getGameName());
                        et_end2.setText("");
                        // Appending an empty string turns the id into the string form that inspect
                        // and the submit request use.
                        GameID = t.getGameID() + "";
                        setEmpImg(pos);
                    }
                }).show(getFragmentManager(), "");
    }

    /**
     * Every screen's permission results arrive on this shared tag. Results are filtered by the tag
     * string, and any code other than 1 is treated as a failed upload.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void OSSonSuccess(PermissionResult result) {
        if (!result.getTag().equals(EventBus_Tag)) return;
        if (result.getPermissions_recode() != 1) {
            mHandler.sendEmptyMessage(1002);
            return;
        }
        // The file path travels in the message bundle under "url". A delay of 0 still queues it on
        // the handler rather than handling it inline.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("url", result.getFilepath());
        msg.setData(data);
        msg.what = 1001;
        mHandler.sendMessageDelayed(msg, 0);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Non-static inner class, so it can write upUrl and touch the views directly.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // This value is what inspect checks and what is submitted as ImgUrl.
                    upUrl = msg.getData().getString("url");
                    //因为这里的图片不是本地图片，是网络图片
                    ImageLoader.getInstance().displayImage(upUrl, iv_up);
                    break;
                case 1002:
                    // Clearing the URL makes inspect reject the form until a new picture succeeds.
                    upUrl = "";
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
            // Runs for both message kinds, so the loading dialog closes on success and on failure.
            Util.dismissLoading();
        }

    }

    /**
     * 提交
     */
    private void SaveTrainReviewInfo() {
        // The key array and the value list are parallel: key i is sent with value i, so the two
        // orders must stay in step. Tag 1 takes the success branch of newPostHttp, which finishes
        // the activity.
        String[] key = new String[]{"GameID", "UserId", "GameLevel", "ImgUrl"};
        List<String> value = new ArrayList<>();
        value.add(GameID);
        value.add(Util.getUserId() + "");
        value.add(gameDw);
        value.add(upUrl);
        newPostHttp(1, "Skill/SubmitSkills", key, value);
    }

    /***
     * 获取性别
     */
    private void IdCardInfo() {
        // Fetches the ID card record. The tag 2 branch derives a sex value from it and calls
        // setSex, which then leads on to submission.
        Util.showDialog(getFragmentManager());
        String action = "share/" + "IdCardInfo1";
        String[] key = new String[]{"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        // Current time sent in seconds as the TimeStamp parameter.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, action, key, value);
    }

    /**
     * 获取认证信息
     */
    private void getVerfy() {
        // Tag 3 routes the response to the verification branch of GetHttp.
        Util.showDialog(getFragmentManager());
        String[] key = new String[]{"UserID"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        GetHttp(3, "Skill/SkillVerify", key, value);
    }

    private void ChangeReadStatus() {
        String action = "share/" + "ChangeReadStatus";
        String[] key = new String[]{"UserID", "ChangeType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        // ChangeType is sent as the fixed value "0". GetHttp has no branch for tag 1, so this
        // response is not read.
        value.add("0");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, action, key, value);
    }

    /**
     * Binding to DESTROY drops pending responses once the fragment is destroyed, so callbacks do
     * not touch dead views. Network work runs on the io scheduler and results arrive on the main
     * thread.
     */
    public void PostHttp(int tag, String action, String[] str, List<String> value) {
        Observable.getInstance()
                .PostJsonHttp(action, str, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response))
                            return;
                        // Tag 1 treats any non-empty response as success, broadcasts "finsh" and
                        // closes the host activity.
                        if (tag == 1) {
                            Util.dismissLoading();
                            ToastUtils.showShort("保存申请信息成功");
                            ChangeReadStatus();//请求通知
                            EventBus.getDefault().post("", "finsh");
                            (requireActivity()).finish();
                        } else if (tag == 2) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing or null ReturnCode skips all handling, and the loading
                                // dialog stays up.
                                if (!jsonObject.isNull("ReturnCode")) {
                                    int returnCode = jsonObject.getInt("ReturnCode");
                                    if (returnCode == 1) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        String json = jsonArray.get(0).toString();
                                        IdCardInfo idCardInfo = GsonTools.changeGsonToBean(json, IdCardInfo.class);
                                        String sex = "";
                                        // Reads the 17th character of the card number, for example
                                        // a digit 3 gives odd and so "1". A shorter or non-digit
                                        // value throws, and the catch below closes the loading
                                        // dialog.
                                        int x = Integer.parseInt(idCardInfo.getIDCard().substring(16).substring(0, 1));//倒数第二个
                                        if (x % 2 == 0)//为偶数
                                        {
                                            sex = "0";
                                        } else//为奇数
                                        {
                                            sex = "1";
                                        }
                                        setSex(sex);

                                    } else {
                                        Util.dismissLoading();
                                        // Shows the server's own message when ReturnCode is not 1.
                                        String Message = jsonObject.getString("Message");
                                        ToastUtils.showShort(Message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.dismissLoading();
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

    /***
     * 设置性别
     * @param sex
     */
    private void setSex(String sex) {
        String[] key = new String[]{"UserId", "Sex"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(sex);
        newPostHttp(2, "User/SetUserSex", key, value);//保存之前要设置性别
    }

    /**
     * Success is judged by the JSON field Tag equalling 1; any other value is silently ignored.
     * Tag 2, from setSex, chains into SaveTrainReviewInfo, and tag 1 from that submission ends the
     * flow.
     */
    public void newPostHttp(int tag, String action, String[] str, List<String> value) {
        Observable.getInstance()
                .NewPost(action, str, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int Tag = jsonObject.getInt("Tag");
                            if (Tag == 1) {
                                if (tag == 1) {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("保存申请信息成功");
                                    // requireActivity throws if the fragment is detached; the
                                    // catch below turns that into an error toast.
                                    EventBus.getDefault().post("", "finsh");
                                    (requireActivity()).finish();
                                } else if (tag == 2) {
                                    // Submission starts only after the sex update reports success,
                                    // so a failed setSex means nothing is submitted.
                                    SaveTrainReviewInfo();//提交申请
                                }
                            }
                        } catch (Exception e) {
                            Util.dismissLoading();
                            e.printStackTrace();
                            ToastUtils.showShort("请求错误");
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
     * Same threading and lifecycle binding as PostHttp. Tag 2 repeats the ID card handling, and
     * tag 3 reads the verification record.
     */
    public void GetHttp(int tag, String action, String[] str, List<String> value) {
        Observable.getInstance()
                .NewGet(action, str, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response))
                            return;

                        if (tag == 2) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.isNull("ReturnCode")) {
                                    int returnCode = jsonObject.getInt("ReturnCode");
                                    if (returnCode == 1) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        String json = jsonArray.get(0).toString();
                                        IdCardInfo idCardInfo = GsonTools.changeGsonToBean(json, IdCardInfo.class);
                                        String sex = "";
                                        int x = Integer.parseInt(idCardInfo.getIDCard().substring(16).substring(0, 1));//倒数第二个
                                        if (x % 2 == 0)//为偶数
                                        {
                                            sex = "0";
                                        } else//为奇数
                                        {
                                            sex = "1";
                                        }
                                        setSex(sex);
                                    } else {
                                        Util.dismissLoading();
                                        String Message = jsonObject.getString("Message");
                                        ToastUtils.showShort(Message);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.dismissLoading();
                            }
                        } else if (tag == 3) {
                            //获取认证信息
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Tag 3 needs Tag equal to 1 and a Data object holding integer
                                // GameID, SkillCount and IsIDCard; anything missing throws into
                                // the catch.
                                int Tag = jsonObject.getInt("Tag");
                                if (Tag == 1) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                    int GameID1 = jsonObject1.getInt("GameID");
                                    int SkillCount = jsonObject1.getInt("SkillCount");
                                    int IsIDCard = jsonObject1.getInt("IsIDCard");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.dismissLoading();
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
     * 获取游戏列表
     */
    private void getGameList() {
        // Uses the child fragment manager for the loading dialog, while the other requests use
        // getFragmentManager.
        Util.showDialog(getChildFragmentManager());
        String action = "Game/GetList";
        newGetHttp(1, action, new String[]{}, new ArrayList<String>());
    }


    /**
     * Closes the loading dialog before checking anything, so it closes even when the response is
     * empty or fails to parse.
     */
    public void newGetHttp(int tag, String action, String[] str, List<String> value) {
        Observable.getInstance()
                .NewGet(action, str, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response == null || TextUtils.isEmpty(response))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int Tag = jsonObject.getInt("Tag");
                            if (Tag == 1) {
                                //请求成功
                                String data = jsonObject.getString("Data");
                                // Replaces the whole list. If parsing throws first, the previous
                                // list, or null, is kept, and the game row keeps refetching while
                                // it is null.
                                GameZoneServerList = GsonTools.fromJsonArray(data, RmGameModel.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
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
}
