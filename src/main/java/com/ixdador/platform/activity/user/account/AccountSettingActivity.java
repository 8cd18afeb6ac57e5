/*
 * Shows the signed-in user's account rows in a RecyclerView, built from a resource string array
 * and the user info cached by SPHelper, and sends row taps to editing screens or to an
 * image-picking flow. Edits made on other screens come back as EventBus posts tagged "UpdateList"
 * in the form "position&&content", which rewrite the matching row and the cached bean. A picked
 * avatar arrives as a PermissionResult tagged with this class's simple name, is uploaded to
 * User/SetUserInfoRZ, and on success replaces the first row's image. EventBus registration happens
 * in initView and is undone in onDestroy, which also posts "getUserInfo" if the avatar changed.
 */
package com.ixdador.platform.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.account.adapter.AccountSetAdapter;
import com.ixdador.platform.activity.user.account.bean.UserImgBean;
import com.ixdador.platform.entity.AccountAttributeBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 账户设置
 */
@ContentView(R.layout.activity_account_set)
public class AccountSettingActivity extends BaseActivity {


    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    @ViewInject(R.id.tv_title)
    TextView title;

    private AccountSetAdapter adapter;
    /**
     * Backing list handed to the adapter; UpdateList and onNext change entries in place by index,
     * so a message position must equal the row index.
     */
    private ArrayList<AccountItemBean> list = new ArrayList<>();

    /**
     * Labels from R.array.account_heads; only indexes 0 to 2 produce rows.
     */
    private String[] heads;

    /**
     * Loaded in processLogic; every edit case in onClick dereferences it, so taps rely on that
     * load having succeeded.
     */
    private UserInfoListBean userinfolistbean;

    /**
     * Set only after a successful avatar upload and read in onDestroy.
     */
    private boolean isUpdate = false;
    /**
     * Latest nickname received through UpdateList; stays empty until then, so onClick falls back
     * to the cached bean.
     */
    private String nickName = "";
    private String nickName2 = "";

    /**
     * Positions are adapter indexes; position 1, the UID row, has no case, so tapping it does
     * nothing.
     */
    private MyClickListener<AccountItemBean> adapterListener = new MyClickListener<AccountItemBean>() {
        @Override
        public void onClick(AccountItemBean data, int position) {
            LogUtil.e("点击了" + data.getHead());
            switch (position) {
                case 0://头像
                    // EventBus_Tag is read at tap time, after all field initializers have run; the
                    // picked file comes back through permission_result, which acts only on results
                    // carrying this tag and recode 1.
                    PermissionImgUtil.build().toPermissionsTransferAc(AccountSettingActivity.this, 1, 1, false, EventBus_Tag);
                    break;

                case 2://昵称
                    // Prefers the nickname set during this session: after "2&&Tom" arrives in
                    // UpdateList, the editor opens prefilled with "Tom" rather than the stored
                    // value.
                    if (!TextUtils.isEmpty(nickName)) {
                        nickName2 = nickName;
                    } else {
                        nickName2 = userinfolistbean.getNickName();
                    }
                    String nickname = nickName2;
                    startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean", new AccountAttributeBean("昵称", "请输入昵称", nickname, "设置昵称", 2)).putExtra("type", 1));
                    break;

                case 3://联系手机
                    String mobile = userinfolistbean.getMobile();
                    startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean", new AccountAttributeBean("联系手机", "请输入联系手机", mobile, "联系手机", 3)));
                    break;

                case 4://联系QQ
                    String qq = userinfolistbean.getQQ();
                    startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean", new AccountAttributeBean("联系QQ", "请输入联系QQ", qq, "联系QQ", 4)));
                    break;

                case 5://个性签名
                    String sign = userinfolistbean.getMySign();
                    // The signature editor reports back with an "UpdateList" post prefixed "5&&".
                    startActivity(new Intent(AccountSettingActivity.this, AutographActivity.class).putExtra("bean", new AccountAttributeBean("个性签名", "请输入个性签名", sign, "个性签名", 6)));
                    break;
            }

        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lets the @Subscriber methods below receive "UpdateList" and "permission_result_tag_dlt"
        // posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_F7F8FB)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    public void process() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        title.setText(R.string.account_title);
        heads = getResources().getStringArray(R.array.account_heads);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AccountSetAdapter();
        adapter.setOnClick(adapterListener);
        recycleview.setAdapter(adapter);
        // With no cached user info the screen closes before any row is added, so the adapter keeps
        // an empty list.
        userinfolistbean = SPHelper.getUserInfoList(this);
        if (userinfolistbean == null) {
            onBackPressed();
            return;
        }
        // Rows are created only for indexes 0, 1 and 2; extra array entries add nothing.
        for (int i = 0; i < heads.length; i++) {
            if (i == 0) {
                // Avatar row: the fourth argument is img, set to the icon URL or to the string "1"
                // when the URL is empty, while the right-hand text is "未设置".
                list.add(new AccountItemBean(R.mipmap.newuser_setinfo_oc1, heads[i], "未设置", !TextUtils.isEmpty(userinfolistbean.getIconUrl()) ? userinfolistbean.getIconUrl() : "1", false, false));
            } else if (i == 1) {
                // UID row: the numeric UID becomes the text, and show is true only for this row.
                list.add(new AccountItemBean(R.mipmap.newuser_setinfo_oc2, heads[i], userinfolistbean.getUID() + "", "", true, false));
            } else if (i == 2) {
                // Nickname row: the stored nickname, or "未设置" when it is empty.
                list.add(new AccountItemBean(R.mipmap.newuser_setinfo_oc3, heads[i], !TextUtils.isEmpty(userinfolistbean.getNickName()) ? userinfolistbean.getNickName() : "未设置", "", false, false));
            }

        }
        adapter.setLists(list, null);
    }


    @Override
    protected void setListener() {

    }

    /**
     * One row's data; the constructor takes end before img, the reverse of the field order, so
     * argument order matters when adding rows.
     */
    public class AccountItemBean {
        /**
         * Drawable resource id for the row's icon.
         */
        int labeimag;
        String img;
        String head;
        /**
         * Right-hand text; this is what UpdateList overwrites.
         */
        String end;
        boolean show;
        boolean showBottom;

        public boolean isShowBottom() {
            return showBottom;
        }

        public void setShowBottom(boolean showBottom) {
            this.showBottom = showBottom;
        }

        public AccountItemBean(int labeimag, String head, String end, String img, boolean show, boolean showBottom) {
            this.labeimag = labeimag;
            this.head = head;
            this.end = end;
            this.img = img;
            this.show = show;
            this.showBottom = showBottom;
        }

        public int getLabeimag() {
            return labeimag;
        }

        public void setLabeimag(int labeimag) {
            this.labeimag = labeimag;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    @Event({R.id.ll_left})
    private void accuntSetOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }


    // 消息格式："位置&&内容"
    @Subscriber(tag = "UpdateList")
    private void UpdateList(String data) {
        // "3&&abc" gives position 3 and end "abc"; text after a second "&&" is dropped, and "2&&"
        // splits into one element, so split[1] throws.
        String[] split = data.split("&&");
        int position = Integer.parseInt(split[0]);
        String end = split[1];
        list.get(position).setEnd(end);
        // Positions 2 to 5 also update the cached bean so a later tap opens the editor prefilled
        // with the new value.
        if (position == 5) {
            userinfolistbean.setMySign(end);
        }
        if (position == 4) {
            userinfolistbean.setQQ(end);
        }
        if (position == 3) {
            userinfolistbean.setMobile(end);
        }

        adapter.notifyItemChanged(position);
        if (position == 2) {
            nickName = end;
            userinfolistbean.setNickName(end);
        }
        // Posted on every update, unlike the avatar path, which posts once in onDestroy.
        EventBus.getDefault().post(true, "getUserInfo");
    }

    private final String EventBus_Tag = AccountSettingActivity.class.getSimpleName();

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult data) {
        // Results for other screens arrive under the same EventBus tag; comparing getTag keeps
        // only this screen's.
        if (data.getTag().equals(EventBus_Tag)) {
            switch (data.getPermissions_recode()) {
                case 1:
                    // Stored in the field because onNext reads the field imgUrl, not the parameter
                    // of SetUserInfoRZ.
                    imgUrl = data.getFilepath();
                    SetUserInfoRZ(imgUrl);
                    break;

            }
        }
    }

    String imgUrl = "";

    public void SetUserInfoRZ(String imgUrl) {
        String method = "User/" + "SetUserInfoRZ";
        // Names and values pair by index: UserID gets the user id, IconUrl the picked file path,
        // and the other three get empty strings.
        String[] param = new String[]{"UserID", "NickName", "IconUrl", "uSign", "Sex"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("");
        value.add(imgUrl);
        value.add("");
        value.add("");
        PostHttp(method, param, value);
    }

    public void PostHttp(String method, String[] param, List<String> value) {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed; the call
        // runs on the io scheduler and results are delivered on the main thread, where views may
        // be touched.
        Observable.getInstance().newPostHttp(method, param, value).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            UserImgBean userImgBean = GsonTools.changeGsonToBean(result, UserImgBean.class);
                            // Tag 1 means success; any other tag shows the server's message, and a
                            // parse failure or a null bean lands in the catch as "设置失败".
                            if (userImgBean.getTag() == 1) {
                                isUpdate = true;
                                list.get(0).setImg(imgUrl);
                                // Redraws every row although only index 0 changed.
                                adapter.notifyDataSetChanged();
                                ToastUtils.showShort("头像修改成功！");
                            } else {
                                ToastUtils.showShort(userImgBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("设置失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag becomes the "getUserInfo" payload only if an avatar upload succeeded while this
        // screen was open.
        if (isUpdate) {
            EventBus.getDefault().post(isUpdate, "getUserInfo");
        }
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);

    }
}
