/*
 * Collects a nickname, gender and uploaded avatar, checks them, and then either submits them to
 * the server together with the game data passed in as the "bean" argument or hands them on over
 * EventBus. Clicks reach myOnlick through xUtils @Event binding. The avatar comes back as a
 * PermissionResult event that carries this class's simple name, is relayed through MyHandler as
 * message 1001 or 1002, and ends up in upUrl. The EventBus registration made in initView is paired
 * with the unregistration in onDestroy.
 */
package com.ixdador.platform.activity.user.plauthentication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.ixdador.platform.activity.user.plauthentication.PlrzEndActivity;
import com.ixdador.platform.activity.user.plauthentication.entity.RmGameModel;
import com.ixdador.platform.activity.user.plauthentication.entity.TsValue;
import com.ixdador.platform.activity.user.plauthentication.entity.UserInfoValue;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressWarnings("All")
@ContentView(R.layout.fr_fr_user_info)
public class UserInfoFragment extends BaseFragment {

    /**
     * gender holds the picker choice ("男" or "女") and stays null until the user picks one; name is
     * re-read from et_end1 on every inspect call.
     */
    public String gender, name = "";//  性别
    private OptionsPickerView pvOptions;
    /**
     * Backing list for the gender picker; it is filled only when the picker is first built.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;
    @ViewInject(R.id.et_end1)
    EditText et_end1;
    @ViewInject(R.id.et_end2)
    TextView et_end2;
    @ViewInject(R.id.iv_up)
    ImageView iv_up;
    /**
     * Set by MyHandler on message 1001 and reset to "" on 1002; inspect refuses to continue while
     * it is empty.
     */
    public String upUrl;
    @ViewInject(R.id.iv_examp)
    ImageView iv_examp;
    /**
     * setEmpImg reads this list by index, so it must be set and hold that index before the call.
     */
    private List<RmGameModel> GameZoneServerList;
    @ViewInject(R.id.txt_mask)
    TextView txt_mask;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Starts empty, so tapping the example image does nothing until setEmpImg fills it.
     */
    private String exampleImg = "";
    @ViewInject(R.id.txt_next)
    TextView txt_next;
    private TsValue tsValue;
    private String HaveRealName;
    /**
     * True only when HaveRealName equals "1"; it switches the next button from forwarding the
     * values to submitting them.
     */
    private boolean isReal;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initView, so permission results stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must happen before any upload is requested, because the image result only comes back as
        // an EventBus event.
        EventBus.getDefault().register(this);
        // Read later by SaveTrainReviewInfo for the game ID, rank and rank image.
        tsValue = (TsValue) getArguments().getSerializable("bean");
        HaveRealName = Util.getHaveRealName();
        isReal = HaveRealName.equals("1");
        if (isReal) {
            txt_next.setText("提交审核");
        }
        // Html.fromHtml turns the br tags into line breaks and the font tag into red text.
        tv_tips.setText(Html.fromHtml("注意：<br/>" +
                "1、<font color=\"red\">必须充值48元(480钻)才能获得陪陪认证资格(充值钻石可消费于送礼物、陪陪下单)</font><br/>" +
                "2、后续的用户昵称和头像修改需要经过平台审核；<br/>" +
                "3、禁止盗用他人头像，发现将会取消认证资格；<br/>" +
                "4、真实感强的正脸照更容易被人喜欢，过度使用美颜跟滤镜会让人产生距离感；<br/>" +
                "5、昵称由2-30个字符组成，可由中英文、数字组成；<br/>" +
                "6、此处填写的昵称跟头像会同步修改爬坑资料，请谨慎填写。"));
    }


    /**
     * Runs a silent check; only when every field passes does it enable txt_next and give the mask
     * a rounded background, otherwise nothing changes.
     */
    private void setConfirm() {
        boolean b = inspect(false);
        if (b) {
            txt_next.setEnabled(b);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(getContext(), 20))
                    .setSolidColor(Color.parseColor(b ? "#00ffffff" : "#50ffffff"))
                    .build();
            txt_mask.setBackground(drawable);
        }
    }

    /**
     * 方法：提交修改的信息
     */
    private void SaveTrainReviewInfo() {
        // Keys and values are paired by position, so the seven values below must stay in this
        // order.
        String[] key1 = new String[]{"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> value1 = new ArrayList<>();
        value1.add(tsValue.getName());//游戏ID
        value1.add(Util.getUserId() + "");//用户ID
        value1.add(tsValue.getDun());//游戏段位
        value1.add(tsValue.getImg());//游戏段位图片
        value1.add(upUrl);//更换的图片头像链接
        value1.add(name);//昵称
        // inspect has already made sure gender is set; "男" is sent as "1" and any other choice as
        // "0".
        value1.add(gender.equals("男") ? "1" : "0");//性别
        PostHttp1(1, "Skill/SubmitSkills", key1, value1);
    }

    @Override
    protected void setListener() {

    }

    /**
     * txt_mask is bound here but has no case, so its clicks fall through to default.
     */
    @Event({R.id.iv_examp, R.id.rl_duan, R.id.iv_up, R.id.txt_next, R.id.txt_mask})
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.iv_examp://查看示例图
                if (!TextUtils.isEmpty(exampleImg)) {
                    List<String> list = new ArrayList<>();
                    list.add(exampleImg);
                    // A one-item list opened at position 0 shows only the example image.
                    startActivity(new Intent(getContext(), NewSeePhotoAc.class).putExtra("title", "示例图").putExtra("list", (Serializable) list).putExtra("pos", 0));
                }
                break;
            case R.id.iv_up://点击上传图片
                //上传图像
                PermissionImgUtil.build().toPermissionsTransferAc(getActivity(), 2, EventBus_Tag);
                break;
            case R.id.rl_duan://性别选择
                // Closes the keyboard so it does not cover the picker.
                Util.closeKeyBoard(getContext(), et_end1);
                // The picker is built once and then reused; the items are set again before each
                // show.
                if (pvOptions == null) {
                    options1Items.clear();
                    options1Items.add("男");
                    options1Items.add("女");
                    pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 indexes options1Items, so 0 gives "男" and 1 gives "女".
                            gender = options1Items.get(options1);
                            et_end2.setText(gender);
                        }
                    })
                            .setContentTextSize(15).setTitleSize(16).setSubCalSize(14).setDividerColor(Color.WHITE).setSelectOptions(0, 0).setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE).setTitleColor(Color.parseColor("#444444")).setCancelColor(Color.parseColor("#666666")).setSubmitColor(Color.parseColor("#666666")).setTextColorCenter(Color.parseColor("#444444"))
                            .setTextColorOut(Color.parseColor("#999999")).isCenterLabel(false).setTitleText("性别").build();
                }
                pvOptions.setPicker(options1Items);
                pvOptions.show();
                break;
            case R.id.txt_next://下一步
                // With toasts on, the user is told about the first missing field, checked in the
                // order nickname, gender, avatar.
                boolean b = inspect(true);
                if (b) {
                    if (isReal) {
                        //提交审核
                        SaveTrainReviewInfo();
                    } else {
                        // In this branch nothing is sent to the server; the values go to whichever
                        // subscriber listens on "next4".
                        EventBus.getDefault().post(new UserInfoValue(upUrl, name, gender), "next4");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setEmpImg(int tag) {
        // tag is a list index, for example 0 takes the first entry's example image; an index past
        // the end throws.
        exampleImg = GameZoneServerList.get(tag).getExampleImg();
        // Shows the app icon if the example image fails to load.
        LoadLocalImageUtil.setUrlImg_Fragment_erro(UserInfoFragment.this, iv_examp, exampleImg, R.mipmap.app_icon);
    }

    /**
     * Updates name as a side effect and returns false at the first empty field; a nickname of only
     * spaces trims to empty and fails.
     */
    private boolean inspect(boolean isToast) {
        name = et_end1.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (isToast) {
                ToastUtils.showShort("请输入昵称");
            }
            return false;
        }
        if (TextUtils.isEmpty(gender)) {
            if (isToast) {
                ToastUtils.showShort("请选择性别");
            }
            return false;
        }
        if (TextUtils.isEmpty(upUrl)) {
            if (isToast) {
                ToastUtils.showShort("请上传头像");
            }
            return false;
        }
        return true;
    }

    /**
     * Created when the fields are set up, so it runs on the looper of the thread that constructs
     * the fragment.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://获得图片成功
                    upUrl = msg.getData().getString("url");
                    ImageLoader.getInstance().displayImage(upUrl, iv_up);
                    break;
                case 1002://获得图片失败
                    // Clearing the URL blocks submission until a later upload succeeds.
                    upUrl = "";
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
            // Dismisses the loading indicator for both result codes.
            Util.dismissLoading();
        }
    }

    private Handler mHandler = new MyHandler();

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Post请求返回的数据
     *
     * @param type 请求类型
     * @param url  请求的网址
     * @param key  列名
     * @param list 该列对应的数据
     */
    public void PostHttp1(final int type, String url, String[] key, List<String> list) {
        // bindUntilEvent disposes the request when the fragment is destroyed, so no callbacks run
        // on a dead fragment; the request runs on the io scheduler and the callbacks on the main
        // thread.
        Observable
                .getInstance()
                .NewPost(url, key, list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty response is ignored without a toast.
                        if (null != s && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject info = new JSONObject(s);
                                // A Tag of 1 means success: the end screen opens and the host
                                // activity finishes. A missing Tag or Message key throws and a
                                // failure toast is shown.
                                if (info.getInt("Tag") == 1) {
                                    startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                    requireActivity().finish();
                                } else {
                                    if (info.getString("Message") != null) {
                                        ToastUtils.showShort(info.getString("Message"));
                                    } else {
                                        ToastUtils.showShort("提交信息失败");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("提交信息失败");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("提交信息失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show a retry toast and close the loading indicator.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sent with the upload request and compared in OSSonSuccess, so results meant for other
     * screens are ignored.
     */
    private final String EventBus_Tag = UserInfoFragment.class.getSimpleName();

    /**
     * 方法：选择图片
     **/
    @Subscriber(tag = "permission_result_tag_dlt")
    private void OSSonSuccess(PermissionResult result) {
        // Results from other screens that share the "permission_result_tag_dlt" tag stop here.
        if (!result.getTag().equals(EventBus_Tag)) {
            return;
        }
        // Code 1 means the image was obtained: its file path goes to the handler as "url" under
        // 1001. Any other code sends 1002.
        if (result.getPermissions_recode() == 1) {
            Message msg = new Message();
            Bundle b = new Bundle();// 存放数据
            b.putString("url", result.getFilepath());
            msg.setData(b);
            msg.what = 1001;
            // A delay of 0 queues the message on the handler's looper instead of handling it
            // inline.
            mHandler.sendMessageDelayed(msg, 0);
        } else {
            mHandler.sendEmptyMessage(1002);
        }
    }
}
