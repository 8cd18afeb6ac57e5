/*
 * Shows and edits one user's SMS notification switches for one of three roles (type 0, 1 or 2),
 * starting from a settings bean passed in the intent. setData builds the row list for the role and
 * gives it to the adapter. click sends each tapped row one of three ways: to another screen, into
 * confirmation dialogs, or straight to flipping one flag in resultBean and calling UserSetting,
 * which posts every flag to the server. Before flipping, click copies the bean into tappedBean so
 * a failed save can put it back, and a successful save relabels only the tapped row from end or
 * headSwitch. Beans posted with tag "refreshList" update labels, and onDestroy posts
 * "GetUserSetting" if any save succeeded.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.adapter.MulitTypeAdapter;
import com.ixdador.platform.activity.user.sendmsg.entity.MulityEntity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.bean.AutoHighPreice;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Fields marked ViewInject are filled by xUtils from this layout, and initView uses them directly.
 */
@ContentView(R.layout.activity_msgpush_set)
public class MsgPushSetActitvity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView textView;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    /**
     * Master switch state of the current role, 1 meaning on; copied from the role's total flag in
     * setData, flipped locally after a successful master save, and passed to adapter.setTotal.
     */
    int headSwitch;

    /**
     * Rows in the order setData adds them; refreshList and UserSetting address rows by position,
     * so for role 0 the custom rows are positions 6 to 11 and for roles 1 and 2 the
     * receiving-number row is position 7.
     */
    List<MulityEntity> list;
    MulitTypeAdapter adapter;
    /**
     * Settings bean shared by every handler; click changes it in place before sending, and
     * UserSetting sends all of its flags, not only the changed one. setData reads it without a
     * null check, so the intent is expected to carry it.
     */
    UserPushSetEntity.ResultBean resultBean;
    private int type;//0代表： 商家  1代表：号主  2代表：代练
    /**
     * Starts from the accept-side total flag whatever the role and is flipped after each
     * successful master-switch save; the role 2 close path and showMydialog read it.
     */
    private boolean isClose;//控制是否关闭短信提醒
    /**
     * When true, setData taps the master row at once for roles 1 and 2, so the screen opens on the
     * switch dialog.
     */
    private boolean showPayDialog;
    /**
     * Label and position of the last tapped row; the server handlers use them to decide which row
     * to relabel and whether to flip auto-accept.
     */
    String clickHint;//当前点击项目
    int clickPos = -1;
    /**
     * Copy of resultBean taken at the last tap, before any switch in it is flipped; a failed save
     * puts it back so the bean keeps matching the labels.
     */
    UserPushSetEntity.ResultBean tappedBean;
    /**
     * Set after any successful save so onDestroy asks for the settings to be reloaded.
     */
    boolean refresh = false;
    int end;// 当前点击项切换后的开关状态，1 代表开启
    /**
     * Fallback texts for the role 0 custom-content rows, used when Msgtype returns 1; defaultStr2
     * and defaultStr3 hold the same text.
     */
    private String defaultStr1 = "接单提醒：\n" +
            "【爬坑】您的账号代练员已开始上号代练，请确保密码正确。代练期间请不要随意登录游戏，勿私下与打手交易。感谢您对本店的支持，祝您游戏愉快！";

    private String defaultStr2 = "订单提醒：\n" +
            "【爬坑】您有订单出现异常，请您及时联系本店，勿私下与打手交易。感谢您对本店的支持，祝您游戏愉快！";
    private String defaultStr3 = "订单提醒：\n" +
            "【爬坑】您有订单出现异常，请您及时联系本店，勿私下与打手交易。感谢您对本店的支持，祝您游戏愉快！";
    private String defaultStr4 = "完单提醒：\n" +
            "【爬坑】您的账号已代练完成，请尽快上号验收并修改密码。感谢您对本店的支持，祝您游戏愉快！";
    private String defaultStr5 = "我是商家：【爬坑】您有订单出现异常，请您及时联系本店，勿私下与打手交易。" +
            "感谢您对本店的支持，祝您游戏愉快！";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered so refreshList receives "refreshList" posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        adapter = new MulitTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        if (getIntent().getSerializableExtra("resultBean") != null) {
            resultBean = (UserPushSetEntity.ResultBean) getIntent().getSerializableExtra("resultBean");
            // Taken from the accept-side flag: 1 gives true, anything else false.
            isClose = resultBean.getSmsAcceptTotal() == 1;
        }
        // A missing extra gives role 0.
        type = getIntent().getIntExtra("type", 0);
        showPayDialog = getIntent().getBooleanExtra("showPayDialog", false);
        textView.setText(type == 0 ? "我是商家" : type == 1 ? "我是号主" : "我是代练");
        // Must run after type and showPayDialog are read, since setData builds rows for that role
        // and may call click immediately.
        setData(type);
        adapter.setOnClick((entity, pos) -> click(entity, pos));
        ll_left.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Row dispatcher: the custom, receiving-number and template rows open other screens, the
     * master and auto-accept rows go through checks and dialogs, and every other row flips one
     * flag and falls through to the shared save at the end.
     */
    private void click(MulityEntity entity, int pos) {//短信提醒 订单接手  或者金额弹出
        clickHint = entity.getHead();
        clickPos = pos;
        // Copied before any branch flips a flag; both failure paths in UserSetting put this copy
        // back.
        tappedBean = GsonTools.changeGsonToBean(GsonTools.createGsonString(resultBean), UserPushSetEntity.ResultBean.class);
        // Maps the label to the "custom" extra; any custom label not listed, such as "自定义等待验收内容",
        // gets 4, and "自定义快速退款内容" gets 5.
        if (clickHint.contains("自定义")) {
            int i = 0;
            if (clickHint.equals("自定义短信头")) {
                i = 0;
            } else if (clickHint.equals("自定义订单接手内容"))
                i = 1;
            else if (clickHint.equals("自定义订单异常内容"))
                i = 2;
            else if (clickHint.equals("自定义订单撤销内容"))
                i = 3;
            else if (clickHint.equals("自定义快速退款内容"))
                i = 5;
            else i = 4;
            // The role travels as "layottype" together with the current bean; nothing is flipped
            // or sent from here.
            startActivity(new Intent(this, MsgCgConfigActitvity.class)
                    .putExtra("layottype", type)
                    .putExtra("custom", i)
                    .putExtra("resultBean", resultBean));
            return;
        } else if (clickHint.equals("短信接收号码")) {
            // Same screen without the "custom" extra.
            startActivity(new Intent(this, MsgCgConfigActitvity.class)
                    .putExtra("layottype", type)
                    .putExtra("resultBean", resultBean));
            return;
        } else if (clickHint.equals("短信模板内容")) {
            startActivity(new Intent(this, MsgTemplateActitvity.class)
                    .putExtra("layottype", type));
            return;
        } else if (clickHint.equals("短信提醒")) {
            // Closing an open role 2 switch first asks the server whether automatic accepting is
            // active, and that reply chooses the warning or the plain confirmation.
            if (isClose) {
                if (type == 2) {
                    selectUserAutomaticAcceptHighPrice2("");
                    return;
                }
            }
            // Opening role 2 with auto-accept on needs a positive available balance: sum 50 and
            // frozen 50 leave 0, so the tap stops here.
            if (resultBean.getSmsAcceptTotal() == 0 && type == 2) {
                if (resultBean.getSmsAcceptAutomaticAccept() == 1 && (Util.getUserInfoList().getSumBal() - Util.getUserInfoList().getFreezeBal()) <= 0) {
                    ToastUtils.showShort("可用资金不足，请先充值再开启短信提醒");
                    return;
                }
            }
            // With no payment password set, only a prompt to set one appears, and the bean is left
            // unchanged.
            if ( Util.getHavePayPass().equals("0")) {
                new MyDialogHint<>().create(1,1018,"您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object object) {
                                startActivity(new Intent(MsgPushSetActitvity.this, SetPayPsActivity.class));
                            }

                            @Override
                            public void dialogCancel(int type, Object object) {

                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getName());
                return;
            }
            // The word reflects the role's current total flag: 1 means it is on, so the dialog
            // offers to close it.
            String s = (type == 0 && resultBean.getSmsHostTotal() == 1)
                    || (type == 1 && resultBean.getSmsPubTotal() == 1)
                    || (type == 2 && resultBean.getSmsAcceptTotal() == 1) ? "关闭" : "开通";

            // The string the dialog hands back to dialogconfirm, not the outer word, is sent as
            // the PayPass field.
            new MyDialogHint<String>().create(2, (type == 0 ? "号主" : type == 1 ? "发单者" : "接单者") + "短信提醒，为按条计费业务（0.1元/条），确认现在" + s + "短信提醒吗？", true)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int type, String s) {
                            // Qualified with the activity because the callback parameter named
                            // type hides the field.
                            if (MsgPushSetActitvity.this.type == 0)
                                resultBean.setSmsHostTotal(resultBean.getSmsHostTotal() == 1 ? 0 : 1);
                            else if (MsgPushSetActitvity.this.type == 1)
                                resultBean.setSmsPubTotal(resultBean.getSmsPubTotal() == 1 ? 0 : 1);
                            else resultBean.setSmsAcceptTotal(resultBean.getSmsAcceptTotal() == 1 ? 0 : 1);

                            // Swicth 1 marks a master-switch save, which the success handler
                            // treats differently.
                            UserSetting(s, resultBean, 1);
                        }

                        @Override
                        public void dialogCancel(int type, String s) {
                        }
                    }).show(getSupportFragmentManager(), "");
            return;
        } else if (clickHint.equals("订单接手")) {
            if (type == 0) {
                // Each switch branch stores the new state in "end" so the success handler can
                // relabel the row. The bean is changed before sending, and the label changes only
                // on a successful reply; a failed one restores the bean.
                end = resultBean.getSmsHostAccept() == 1 ? 0 : 1;
                resultBean.setSmsHostAccept(end);
            } else {
                end = resultBean.getSmsPubAccept() == 1 ? 0 : 1;
                resultBean.setSmsPubAccept(end);
            }
        } else if (clickHint.equals("等待验收")) {
            if (type == 0) {
                end = resultBean.getSmsHostSettle() == 1 ? 0 : 1;
                resultBean.setSmsHostSettle(end);
            } else {
                end = resultBean.getSmsPubOver() == 1 ? 0 : 1;
                resultBean.setSmsPubOver(end);
            }
        } else if (clickHint.equals("订单异常")) {
            if (type == 0) {
                end = resultBean.getSmsHostAbnormal() == 1 ? 0 : 1;
                resultBean.setSmsHostAbnormal(end);
            } else {
                end = resultBean.getSmsPubAbnormal() == 1 ? 0 : 1;
                resultBean.setSmsPubAbnormal(end);
            }
        } else if (clickHint.equals("订单撤销")) {
            if (type == 0) {
                end = resultBean.getSmsHostCancel() == 1 ? 0 : 1;
                resultBean.setSmsHostCancel(end);
            } else if (type == 1) {
                end = resultBean.getSmsPubCancel() == 1 ? 0 : 1;
                resultBean.setSmsPubCancel(end);
            } else {
                end = resultBean.getSmsAcceptCancel() == 1 ? 0 : 1;
                resultBean.setSmsAcceptCancel(end);
            }
        } else if (clickHint.equals("仲裁介入")) {
            // This row exists only for roles 1 and 2, so the else branch is role 2.
            if (type == 1) {
                end = resultBean.getSmsPubArbitration() == 1 ? 0 : 1;
                resultBean.setSmsPubArbitration(end);
            } else {
                end = resultBean.getSmsAcceptArbitrationl() == 1 ? 0 : 1;
                resultBean.setSmsAcceptArbitrationl(end);
            }
        } else if (clickHint.equals("指定订单")) {
            end = resultBean.getSmsAcceptAppoint() == 1 ? 0 : 1;
            resultBean.setSmsAcceptAppoint(end);
        } else if (clickHint.equals("订单验收")) {
            end = resultBean.getSmsAcceptSettle() == 1 ? 0 : 1;
            resultBean.setSmsAcceptSettle(end);
        } else if (clickHint.equals("订单锁定")) {
            end = resultBean.getSmsAcceptLock() == 1 ? 0 : 1;
            resultBean.setSmsAcceptLock(end);
        } else if ("快速退款".equals(clickHint)) {
            // This row exists only for roles 0 and 1; for other roles no flag changes.
            if (type == 0) {
                end = resultBean.getSmsHostAiRefund() == 1 ? 0 : 1;
                resultBean.setSmsHostAiRefund(end);
            } else if (type == 1) {
                end = resultBean.getSmsPubAiRefund() == 1 ? 0 : 1;
                resultBean.setSmsPubAiRefund(end);
            }
        } else if (clickHint.equals("自动接单")) {
            LogUtil.e("短信提醒:" + resultBean.getSmsAcceptTotal() + "," + resultBean.getSmsAcceptAutomaticAccept());
            // Turning auto-accept off while the master switch is on asks the server first; with
            // the master off it just flips and saves.
            if (resultBean.getSmsAcceptAutomaticAccept() == 1) {
                if (resultBean.getSmsAcceptTotal() == 1) {
                    selectUserAutomaticAcceptHighPrice("");
                } else {
                    end = resultBean.getSmsAcceptAutomaticAccept() == 1 ? 0 : 1;
                    resultBean.setSmsAcceptAutomaticAccept(end);
                    UserSetting("", resultBean, 0);
                }
            } else {
                // Turning auto-accept on needs a positive available balance (sum minus frozen).
                if ((Util.getUserInfoList().getSumBal() - Util.getUserInfoList().getFreezeBal()) <= 0) {
                    ToastUtils.showShort("可用资金不足，请先充值再开启短信提醒");
                    return;
                }
                end = resultBean.getSmsAcceptAutomaticAccept() == 1 ? 0 : 1;
                resultBean.setSmsAcceptAutomaticAccept(end);
                UserSetting("", resultBean, 0);
            }
            // Each auto-accept path either saves by itself or waits on a dialog, so the shared
            // save below must not run.
            return;
        }
        // Shared save for the plain toggle rows, with Swicth 0.
        UserSetting("", resultBean, 0);
    }

    /**
     * Asks the server whether stopping auto-accept needs a warning, reading only the first result
     * entry: PopUpType 1 opens the warning, any other value flips auto-accept and saves. An empty
     * reply, a return code other than 1, or an error does nothing, so the bean stays as it was.
     */
    private void selectUserAutomaticAcceptHighPrice(String medbid) {
        Http.selectUserAutomaticAcceptHighPrice(medbid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    AutoHighPreice autoHighPreice = GsonTools.changeGsonToBean(result, AutoHighPreice.class);
                    if (autoHighPreice.getReturnCode() == 1) {
                        int PopUpType = autoHighPreice.getResult().get(0).getPopUpType();
                        if (PopUpType == 1) {
                            showDialog2(1);
                        } else {
                            end = resultBean.getSmsAcceptAutomaticAccept() == 1 ? 0 : 1;
                            resultBean.setSmsAcceptAutomaticAccept(end);
                            UserSetting("", resultBean, 0);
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
     * Close confirmation for the role 2 master switch: with isClose true the accept total becomes
     * 0, and the save uses Swicth 1 so its success handler also stops automatic accepting.
     */
    private void showMydialog() {
        new MyDialogHint<String>().create(2,(type == 0 ? "号主" : type == 1 ? "发单者" : "接单者") + "短信提醒，为按条计费业务（0.1元/条），确认关闭短信提醒吗？"
                , true)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int type, String s) {
                        resultBean.setSmsAcceptTotal(isClose ? 0 : 1);
                        UserSetting(s, resultBean, 1);
                    }

                    @Override
                    public void dialogCancel(int type, String s) {
                    }
                }).show(getSupportFragmentManager(), "");
    }

    /**
     * Same server check as above, used when closing the master switch: PopUpType 1 shows the
     * warning with t 2, otherwise the close confirmation opens directly.
     */
    private void selectUserAutomaticAcceptHighPrice2(String medbid) {
        Http.selectUserAutomaticAcceptHighPrice(medbid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    AutoHighPreice autoHighPreice = GsonTools.changeGsonToBean(result, AutoHighPreice.class);
                    if (autoHighPreice.getReturnCode() == 1) {
                        int PopUpType = autoHighPreice.getResult().get(0).getPopUpType();
                        if (PopUpType == 1) {
                            showDialog2(2);
                        } else {
                            showMydialog();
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
     * Stops automatic accepting on the server. From the auto-accept row's warning, the flipped flag
     * is saved only once the server has stopped it; a refusal or a failed request is shown.
     */
    private void updateAutomaticAccept(String medbid, int QZTime) {
        Http.updateAutomaticAccept(Util.getUserId(), "-1", QZTime, medbid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("自动:" + result);
                if (!TextUtils.isEmpty(result)) {
                    BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                    if (basicsBean.getReturnCode() != 1) {
                        ToastUtils.showShort(basicsBean.getMessage());
                    } else if (clickHint.equals("自动接单")) {
                        end = resultBean.getSmsAcceptAutomaticAccept() == 1 ? 0 : 1;
                        resultBean.setSmsAcceptAutomaticAccept(end);
                        UserSetting("", resultBean, 0);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("设置失败，请检查网络后重试");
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
     * Warning that closing stops automatic accepting. With t == 1 (auto-accept row) it stops
     * auto-accept, and the flipped flag is saved once that succeeds. With t == 2 (master switch)
     * it moves on to the close confirmation.
     */
    private void showDialog2(final int t) {
        // Here the view found as tv_ok gets the cancel text and the one found as tv_cancel gets
        // the close text; the click targets are rl_cancel and rl_delete.
        View view = getLayoutInflater().inflate(R.layout.dialog_agent_delete, null);
        TextView msgTv = (TextView) view.findViewById(R.id.tv_content);
        TextView commitBtn = (TextView) view.findViewById(R.id.tv_cancel);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_ok);
        cancelBtn.setText("取消");
        commitBtn.setText("关闭");
        cancelBtn.setTextColor(getResources().getColor(R.color.color_999));
        commitBtn.setTextColor(getResources().getColor(R.color.text_color_price));
        msgTv.setText("系统正在为您自动接单，关闭短信提醒后系统会自动停止接单，确定要关闭吗？");
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Set after show(), once the window exists: a 1080 pixel wide screen gives a dialog 864
        // pixels wide.
        params.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(params);
        view.findViewById(R.id.rl_cancel).setOnClickListener(v -> dialog.dismiss());
        // Runs the action for t, then dismisses; cancelling changes nothing, since no flag has
        // been flipped yet on either path.
        view.findViewById(R.id.rl_delete).setOnClickListener(v -> {
            if (t == 1) {
                updateAutomaticAccept("", 0);
            } else {
                showMydialog();
            }
            dialog.dismiss();
        });
    }

    /**
     * Maps a review status: "0" or "3" is in review, "1" approved, "2" rejected, and anything
     * else, null included, asks the user to set it; equals is called on the literals, so null
     * cannot throw.
     */
    private String getStatus(String st) {
        return "0".equals(st) || "3".equals(st) ? "审核中" : "1".equals(st)
                ? "审核成功" : "2".equals(st) ? "审核失败" : "去设置";
    }

    private int Msgtype(String sms, String st) {
        // Returns 2 (show the custom text) only when the status is "1" and the text is neither
        // null, empty nor the literal "null". Otherwise 1 selects the default text.
        return "1".equals(st) && sms != null && !"".equals(sms) && !sms.equals("null") ? 2 : 1;
    }

    /**
     * Builds the rows for the role in a fixed order that refreshList and the save handler rely on.
     * Switch rows read "开启" when their flag is 1 and stay empty otherwise, while the master row is
     * empty when on and reads "开启立即生效" when off.
     */
    private void setData(int type) {
        list = new ArrayList<>();
        if (type == 0) {
            txt_hint.setText("收费规则：按条计费（0.1元/条）每70字计费一条，不足70字也算一条（含短信头）" +
                    "\n 开通权益：发单者所发订单被接单，订单异常、订单撤销、等待验收号主会收到短信推送。 我们是根据登录验证手机来推送短信的");
            Util.setTextColor(txt_hint, "登录验证手机", "#E86161");
            // i only decides the master row label; headSwitch keeps the raw flag.
            int i = resultBean.getSmsHostTotal() == 1 ? 1 : 0;
            headSwitch = resultBean.getSmsHostTotal();
            list.add(new MulityEntity(2, 1, "短信提醒",
                    i != 0 ? "" : "开启立即生效"));
            list.add(new MulityEntity(2, 2, "订单接手", resultBean.getSmsHostAccept()
                    == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单异常",
                    resultBean.getSmsHostAbnormal() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单撤销", resultBean.getSmsHostCancel() ==
                    1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "等待验收", resultBean.getSmsHostSettle()
                    == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "快速退款", resultBean.getSmsHostAiRefund()
                    == 1 ? "开启" : ""));

            String s = resultBean.getSmsHostHeadStatus();
            String s1 = resultBean.getSmsHostAcceptMsgStatus();
            String s2 = resultBean.getSmsHostAbnormalMsgStatus();
            String s3 = resultBean.getSmsHostCancelMsgStatus();
            String s4 = resultBean.getSmsHostSettleMsgStatus();
            String s5 = resultBean.getSmsHostAiRefundMsgStatus();

            list.add(new MulityEntity(1, 1, "自定义短信头",
                    getStatus(s)));
            // A custom text row shows the server text only when Msgtype returns 2, otherwise the
            // matching default string.
            list.add(new MulityEntity(3, 1, "自定义订单接手内容",
                    getStatus(s1), Msgtype(resultBean.getSmsHostAcceptMsg(), s1) == 1 ? defaultStr1
                    : resultBean.getSmsHostAcceptMsg()));
            list.add(new MulityEntity(3, 1, "自定义订单异常内容",
                    getStatus(s2), Msgtype(resultBean.getSmsHostAbnormalMsgStatus(), s2) == 1 ? defaultStr2
                    : resultBean.getSmsHostAbnormalMsg()));
            list.add(new MulityEntity(3, 1, "自定义订单撤销内容",
                    getStatus(s3), Msgtype(resultBean.getSmsHostCancelMsgStatus(), s3) == 1 ? defaultStr3
                    : resultBean.getSmsHostCancelMsg()));
            list.add(new MulityEntity(3, 1, "自定义等待验收内容",
                    getStatus(s4), Msgtype(resultBean.getSmsHostSettleMsgStatus(), s4) == 1 ? defaultStr4
                    : resultBean.getSmsHostSettleMsg()));
            list.add(new MulityEntity(3, 1, "自定义快速退款内容",
                    getStatus(s5), Msgtype(resultBean.getSmsHostAiRefundMsgStatus(), s5) == 1 ? defaultStr5
                    : resultBean.getSmsHostAiRefundMsg()));
        } else if (type == 1) {
            txt_hint.setText("收费规则：按条计费（0.1元/条）每70字计费一条，不足70字也算一条（含短信头）\n" +
                    "开通权益：您所发的订单被接单、完单、异常、仲裁时，将会收到短信提醒。");

            int i = resultBean.getSmsPubTotal() == 1 ? 1 : 0;
            headSwitch = resultBean.getSmsPubTotal();
            list.add(new MulityEntity(2, 1, "短信提醒",
                    i != 0 ? "" : "开启立即生效"));
            list.add(new MulityEntity(2, 2, "订单接手",
                    resultBean.getSmsPubAccept() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "等待验收",
                    resultBean.getSmsPubOver() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单异常",
                    resultBean.getSmsPubAbnormal() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单撤销",
                    resultBean.getSmsPubCancel() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "仲裁介入",
                    resultBean.getSmsPubArbitration() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "快速退款",
                    resultBean.getSmsPubAiRefund() == 1 ? "开启" : ""));
            // Falls back to the bound mobile when the stored number is null, the literal "null" or
            // empty.
            list.add(new MulityEntity(1, 1, "短信接收号码",
                    resultBean.getSmsPubMobile() == null || resultBean.getSmsPubMobile().equals("null") || "".equals(resultBean.getSmsPubMobile()) ? Util.getBindMobile() : resultBean.getSmsPubMobile()));
            list.add(new MulityEntity(1, 1, "短信模板内容", ""));
        } else {
            txt_hint.setText("收费规则：按条计费（0.1元/条）每70字计费一条，不足70字也算一条（含短信头）\n" +
                    "开通权益：在发单者结算、锁定、撤销、仲裁以及指定订单时，您将会收到短信提醒。");
            int i = resultBean.getSmsAcceptTotal() == 1 ? 1 : 0;
            headSwitch = resultBean.getSmsAcceptTotal();
            list.add(new MulityEntity(2, 1, "短信提醒",
                    i != 0 ? "" : "开启立即生效"));
            list.add(new MulityEntity(2, 2, "订单验收",
                    resultBean.getSmsAcceptSettle() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单锁定", resultBean.getSmsAcceptLock()
                    == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单撤销",
                    resultBean.getSmsAcceptCancel() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "仲裁介入",
                    resultBean.getSmsAcceptArbitrationl() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "指定订单",
                    resultBean.getSmsAcceptAppoint() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "自动接单",
                    resultBean.getSmsAcceptAutomaticAccept() == 1 ? "开启" : ""));

            list.add(new MulityEntity(1, 1, "短信接收号码", resultBean.getSmsAcceptMobile() == null ||
                    resultBean.getSmsAcceptMobile().equals("null") || "".equals(resultBean.getSmsAcceptMobile()) ? Util.getBindMobile() : resultBean.getSmsAcceptMobile()));
            list.add(new MulityEntity(1, 1, "短信模板内容", ""));
        }
        // The adapter gets the master state before the rows so it can render the dependent
        // switches.
        adapter.setTotal(headSwitch == 1);
        adapter.setLists(list, null);
        // Role 0 never auto-taps; roles 1 and 2 tap the master row at position 0.
        if (showPayDialog) {
            if (type == 1) {
                click(list.get(0), 0);
            } else if (type == 2) {
                click(list.get(0), 0);
            }
        }
    }

    /**
     * Replaces the shared bean with the posted one and rewrites only labels at fixed positions:
     * the six review statuses for role 0, the receiving number for the others. Switch rows and
     * role 0 text previews are left as they were, and the number is set here without the
     * bound-mobile fallback.
     */
    @Subscriber(tag = "refreshList")
    private void refreshList(UserPushSetEntity.ResultBean resultBe) {
        resultBean = resultBe;
        if (type == 0) {
            String s = resultBean.getSmsHostHeadStatus();
            String s1 = resultBean.getSmsHostAcceptMsgStatus();
            String s2 = resultBean.getSmsHostAbnormalMsgStatus();
            String s3 = resultBean.getSmsHostCancelMsgStatus();
            String s4 = resultBean.getSmsHostSettleMsgStatus();
            String s5 = resultBean.getSmsHostAiRefundMsgStatus();

            list.get(6).setEnd(getStatus(s));
            list.get(7).setEnd(getStatus(s1));
            list.get(8).setEnd(getStatus(s2));
            list.get(9).setEnd(getStatus(s3));
            list.get(10).setEnd(getStatus(s4));
            list.get(11).setEnd(getStatus(s5));
        } else if (type == 1) {
            list.get(7).setEnd(resultBean.getSmsPubMobile());
        } else {
            list.get(7).setEnd(resultBean.getSmsAcceptMobile());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the whole settings bean; s goes out as PayPass and Swicth tells the server whether the
     * master switch changed. The success handler relabels the tapped row and may stop auto-accept,
     * while a refusal or an error puts the copy from click back.
     */
    public void UserSetting(String s, UserPushSetEntity.ResultBean resultBean, int Swicth) {
        Util.showDialog(getSupportFragmentManager());
        // Field names paired by position with the values added below, 27 of each; any field added
        // or removed must change at the same position in both.
        String[] body = {"UserID", "PayPass", "SmsHost", "SmsPubTotal", "SmsPubAccept", "SmsPubOver",
                "SmsPubAbnormal", "SmsPubCancel", "SmsPubArbitration", "SmsAcceptTotal", "SmsAcceptSettle",
                "SmsAcceptLock", "SmsAcceptCancel", "SmsAcceptArbitrationl",
                "Swicth", "SmsAcceptAppoint", "SmsHostTotal", "SmsHostAccept", "SmsHostAbnormal",
                "SmsHostCancel", "SmsHostSettle", "SmsAcceptAutomaticAccept", "SmsPubAiRefund", "SmsHostAiRefund","Version", "OS", "TimeStamp"};
        // This local list hides the row list, which is why the handlers below qualify it with the
        // activity.
        List list = new ArrayList();

        // Every value goes out as a string built by concatenation.
        list.add("" + Util.getUserId());
        list.add(s);
        list.add("" + resultBean.getSmsHost());
        list.add("" + resultBean.getSmsPubTotal());
        list.add("" + resultBean.getSmsPubAccept());
        list.add("" + resultBean.getSmsPubOver());
        list.add("" + resultBean.getSmsPubAbnormal());
        list.add("" + resultBean.getSmsPubCancel());
        list.add("" + resultBean.getSmsPubArbitration());
        list.add("" + resultBean.getSmsAcceptTotal());
        list.add("" + resultBean.getSmsAcceptSettle());
        list.add("" + resultBean.getSmsAcceptLock());
        list.add("" + resultBean.getSmsAcceptCancel());
        list.add("" + resultBean.getSmsAcceptArbitrationl());
        list.add("" + Swicth);
        list.add("" + resultBean.getSmsAcceptAppoint());
        list.add("" + resultBean.getSmsHostTotal());
        list.add("" + resultBean.getSmsHostAccept());
        list.add("" + resultBean.getSmsHostAbnormal());
        list.add("" + resultBean.getSmsHostCancel());
        list.add("" + resultBean.getSmsHostSettle());
        list.add("" + resultBean.getSmsAcceptAutomaticAccept());
        list.add("" + resultBean.getSmsPubAiRefund());
        list.add("" + resultBean.getSmsHostAiRefund());
        list.add(Util.getVersionName(this));
        list.add("Android");
        // Request time in seconds, taken from the current time string.
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Network work runs on the io scheduler and results on the main thread, and the
        // subscription ends when the activity is destroyed, so no handler runs on a dead screen.
        Observable.getInstance().PostJsonHttp("share/UserSetting1New", body, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                        if (basicsBean.getReturnCode() == 1) {
                            // For the master row, headSwitch is flipped locally rather than read
                            // back from the bean.
                            if (clickHint.equals("短信提醒")) {
                                headSwitch = headSwitch == 1 ? 0 : 1;
                                // Example: headSwitch 0 becomes 1, and the master row label is
                                // cleared.
                                MsgPushSetActitvity.this.list.get(clickPos).setEnd(headSwitch == 1 ? "" : "开启立即生效");
                                if (isClose) {//开通->关闭
                                    // Closing the driver's switch with Swicth 1 also stops
                                    // automatic accepting on the server.
                                    if (Swicth == 1 && type == 2) {
                                        updateAutomaticAccept("", 0);
                                    }
                                    isClose = false;
                                } else {//关闭->开通
                                    isClose = true;
                                }
                            } else {
                                // Plain rows are relabelled from end, which click set when it
                                // flipped the flag.
                                MsgPushSetActitvity.this.list.get(clickPos).setEnd(end == 1 ? "开启" : "");
                            }
                            adapter.setTotal(headSwitch == 1);
                            adapter.notifyDataSetChanged();
                            refresh = true;
                            ToastUtils.showShort("设置成功");
                            if (type == 0) {
                                UserAction(UAParms.Menu_Mes, UAParms.Action_Mes5);
                            } else
                                if (type == 1) {
                                UserAction(UAParms.Menu_Mes, UAParms.Action_Mes6);
                            } else UserAction(UAParms.Menu_Mes, UAParms.Action_Mes7);

                            // After opening the master switch, a warning shows if the available
                            // balance is below 0.1: sum 10.05 and frozen 10 leave 0.05.
                            if (clickHint.equals("短信提醒") && headSwitch == 1) {
                                UserInfoListBean userInfoListBean = Util.getUserInfoList();
                                if ((userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal()) < 0.1) {
                                    ToastUtils.showLong("可用资金不足，将无法接收短信，待账户有可用资金后，短信将正常发送");
                                }
                            }
                        } else {
                            // The copy from click goes back, so the bean matches the labels again,
                            // since they change only on success.
                            MsgPushSetActitvity.this.resultBean = tappedBean;
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava, onComplete does not run after onError, so this handler closes
                        // the loading dialog itself.
                        Util.dismissLoading();
                        MsgPushSetActitvity.this.resultBean = tappedBean;
                        ToastUtils.showShort("设置失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty payload under tag "GetUserSetting" is posted only if a save succeeded, before
        // this screen unregisters.
        if (refresh) {
            EventBus.getDefault().post("", "GetUserSetting");
        }
        EventBus.getDefault().unregister(this);
    }
}
