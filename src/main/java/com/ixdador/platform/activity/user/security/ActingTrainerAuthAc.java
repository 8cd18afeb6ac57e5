/*
 * Shows a screen where the user binds their identity (name and ID-card number) as a trainer for
 * one of two games, with game IDs "100" and "101". On start it queries the server for existing
 * bindings through GetHttp type 2; if any are found it switches to the bound-result page,
 * otherwise it stays on the input page. Submitting calls GetHttp type 1; on success the new game
 * ID is stored, the caller is notified and the result page is shown. The fields GameID1/GameID2,
 * Name, IDCard and CheckType are shared between the text watcher, the click handler, the page
 * renderer and the network callbacks.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.security.entity.AuthInfo;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_acting_trainer_auth)
public class ActingTrainerAuthAc extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.txt_wz)
    TextView txt_wz;
    @ViewInject(R.id.txt_lol)
    TextView txt_lol;
    @ViewInject(R.id.txt1)
    TextView txt1;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.txt_commit)
    TextView txt_commit;
    @ViewInject(R.id.txt_binding)
    TextView txt_binding;
    @ViewInject(R.id.txt_right)
    TextView txt_right;

    @ViewInject(R.id.edit_name)
    EditText edit_name;
    @ViewInject(R.id.edit_id)
    EditText edit_id;

    /**
     * First bound game ID, filled from the query response or from a successful bind; an empty
     * string means no binding.
     */
    private String GameID1 = "";
    /**
     * Second bound game ID; a successful bind writes here only when GameID1 is already set.
     */
    private String GameID2 = "";
    /**
     * Last non-empty trimmed name typed or set. Clearing the field does not reset it.
     */
    private String Name = "";
    private String IDCard = "";

    private Drawable blueDraw, grayDraw,shallowBlueDraw;

    /**
     * Selected game tab: 1 highlights txt_wz and submits "100", 2 highlights txt_lol and submits
     * "101".
     */
    private int CheckType = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .removeSupportAllView()
                .init();
        edit_id.addTextChangedListener(this);
        edit_name.addTextChangedListener(this);
        // Each game tab has two backgrounds: blueDraw for selected and grayDraw for unselected.
        // txt_commit also uses blueDraw when enabled and shallowBlueDraw when disabled.
        blueDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#5190FF"))
                .build();
        shallowBlueDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#405190FF"))
                .build();

        grayDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#eeeeee"))
                .build();
        // Tab 1 is selected before the query runs, so the screen is usable even if the query
        // returns nothing or fails.
        changeGameType(1);
        GetGameTrainer();
    }

    private boolean inspect() {
        if (Name.isEmpty()) {
            ToastUtils.showShort("请输入您的姓名");
            return false;
        }
        if (IDCard.isEmpty()) {
            ToastUtils.showShort("请输入您的身份证号");
            return false;
        }
        return true;
    }

    /**
     * Renders the input page (type 1) or the result page (type 2) from GameID1/GameID2. Both pages
     * build the same label: the first ID maps "100" to one trainer title and anything else to the
     * other; the second ID is prefixed with a separator.
     */
    private void setPageType(int type) {
        // 1 输入绑定证件页面,2绑定成功页面

        if (type == 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append(GameID1.isEmpty() ? "" : (GameID1.equals("100") ? "王者代练师" : "撸啊撸代练师"))
                    .append(GameID2.isEmpty() ? "" : (GameID2.equals("101") ? "、撸啊撸代练师" : "、王者代练师"));
            String names = stringBuilder.toString();
            if (names.isEmpty()) {
                txt_binding.setVisibility(View.INVISIBLE);
                txt_binding.setText("");
            } else {
                txt_binding.setVisibility(View.VISIBLE);
                txt_binding.setText(names + "已绑定");
            }
            txt1.setText("绑定游戏代练师");
            txt2.setText("请输入您考核通过的身份证信息");

            edit_name.setEnabled(true);
            edit_id.setEnabled(true);

            // Clearing the fields fires onTextChanged, which disables txt_commit but leaves Name
            // and IDCard at their earlier values.
            edit_name.setText("");
            edit_id.setText("");

            txt_wz.setVisibility(View.VISIBLE);
            txt_lol.setVisibility(View.VISIBLE);

            // Preselects the tab for the game not yet bound. A label mentioning the "100" game
            // selects tab 2; anything else selects tab 1.
            if (names.contains("王者")) {
                changeGameType(2);
            } else if (names.contains("撸啊撸")) {
                changeGameType(1);
            } else {
                changeGameType(1);
            }

            txt_right.setVisibility(View.GONE);
            txt_commit.setVisibility(View.VISIBLE);
        } else {
            txt1.setText("绑定成功！");
            txt_wz.setVisibility(View.GONE);
            txt_lol.setVisibility(View.GONE);

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append(GameID1.isEmpty() ? "" : (GameID1.equals("100") ? "王者代练师" : "撸啊撸代练师"))
                    .append(GameID2.isEmpty() ? "" : (GameID2.equals("101") ? "、撸啊撸代练师" : "、王者代练师"));
            String names = stringBuilder.toString();

            txt2.setText(names);

            // The "bind another" button appears only while one of the two game slots is still
            // free.
            if (GameID1.isEmpty() || GameID2.isEmpty()) {
                txt_right.setVisibility(View.VISIBLE);
            } else {
                txt_right.setVisibility(View.GONE);
            }

            // Masks the ID number, keeping the first three and last four characters around eleven
            // asterisks. For example, 18 characters become 3 + 11 + 4 = 18. IDCard must have at
            // least four characters or substring throws.
            String temp1 = IDCard.substring(0, 3);
            String temp2 = IDCard.substring(IDCard.length() - 4, IDCard.length());
            String temo = temp1 + "***********" + temp2;

            // This setText fires onTextChanged, which stores the masked string in IDCard because
            // the field is now non-empty.
            edit_id.setText(temo);

            edit_name.setEnabled(false);
            edit_id.setEnabled(false);

            txt_commit.setVisibility(View.GONE);

            // Disables the tab of each game that is already bound, so only an unbound game can be
            // chosen later.
            txt_lol.setEnabled(!("101".equals(GameID1) || "101".equals(GameID2)));
            txt_wz.setEnabled(!("100".equals(GameID1) || "100".equals(GameID2)));


        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    /**
     * Only recolours the tabs and records the choice. Nothing is sent until txt_commit is clicked.
     */
    private void changeGameType(int type) {
        CheckType = type;
        int color_333 = ContextCompat.getColor(this, R.color.color_333);
        int white = ContextCompat.getColor(this, R.color.text_color_white);
        txt_wz.setTextColor(type == 1 ? white : color_333);
        txt_lol.setTextColor(type == 2 ? white : color_333);
        txt_wz.setBackground(type == 1 ? blueDraw : grayDraw);
        txt_lol.setBackground(type == 2 ? blueDraw : grayDraw);
    }


    @Event(value = {R.id.ll_left, R.id.txt_commit, R.id.txt_right, R.id.txt_wz, R.id.txt_lol})
    private void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            // txt_right ("bind another") returns to the input page without clearing the bound IDs.
            case R.id.txt_right:
                setPageType(1);
                break;
            case R.id.txt_commit:
                // txt_commit is only enabled when both fields are non-empty. inspect() is an extra
                // guard on the stored values.
                if (inspect()) {
                    // CheckType 1 王者(100), 2 撸啊撸(101)
                    BindGameTrainer(CheckType==1?"100":"101", Name, IDCard);
                }
                break;
            case R.id.txt_wz:
                changeGameType(1);
                break;
            case R.id.txt_lol:
                changeGameType(2);
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-read on every edit of either one, because a single watcher instance
        // serves both EditTexts.
        String name = edit_name.getText().toString().trim();
        String id = edit_id.getText().toString().trim();
        // A non-empty value overwrites the stored one, but an empty field keeps the previous
        // value. The button state below is what blocks submitting empty input.
        IDCard = id.isEmpty() ? IDCard : id;
        Name = name.isEmpty() ? Name : name;
        if (id.isEmpty() || name.isEmpty()) {
            txt_commit.setBackground(shallowBlueDraw);
            txt_commit.setEnabled(false);
        } else {
            txt_commit.setBackground(blueDraw);
            txt_commit.setEnabled(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * 绑定游戏代练师
     *
     * @param GameID 游戏ID
     * @param Name 姓名
     * @param IDCard 身份证号
     */
    private void BindGameTrainer(String GameID, String Name, String IDCard) {
        // Parameter names and values are matched by position. mValues must follow the same order
        // as mNames.
        String[] mNames = new String[]{"UserID","GameID","Name","IDCard","TimeStamp"};
        List<String> mValues = new ArrayList<>();
        mValues.add(Util.getUserId()+"");
        mValues.add(GameID);
        mValues.add(Name);
        mValues.add(IDCard);
        // TimeStamp is the current time in seconds, produced by formatting the date to a string
        // and parsing it back through TimeUtil.
        mValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        // Request type 1 tells the shared callback in GetHttp to treat the reply as a bind result.
        GetHttp(1,"revision/BindGameTrainer",mNames,mValues);
    }

    /**
     * 查询游戏代练师
     */
    private void GetGameTrainer() {
        String[] mNames = new String[]{"UserID","TimeStamp"};
        List<String> mValues = new ArrayList<>();
        mValues.add(Util.getUserId()+"");
        mValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        // Request type 2 tells the callback to parse an AuthInfo list of existing bindings.
        GetHttp(2,"revision/GetGameTrainer",mNames,mValues);
    }

    /**
     * Shows the loading dialog, runs the request on the IO scheduler and handles the reply on the
     * main thread. The `type` argument chooses how the JSON string is parsed. The subscription is
     * dropped when the activity is destroyed, so late replies do not touch views.
     */
    public void GetHttp(final int type, String url, String[] names, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(url, names, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String data) {
                        // The loading dialog is dismissed on every reply and on errors. An empty
                        // reply only hides the dialog.
                        Util.dismissLoading();
                        if (!data.isEmpty()) {
                            if (type == 1) { // 绑定游戏代练师
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(data, BasicsBean.class);
                                // Any return code other than 1 counts as failure. A dialog then
                                // offers to open the certification web page, and the local state
                                // stays unchanged.
                                if (basicsBean.getReturnCode() != 1) {
                                    new MyDialogHint<>().create(1, 8, basicsBean.getMessage(), "取消", "去认证")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object data) {
                                                    startActivity(new Intent(ActingTrainerAuthAc.this, BaseWebActivity.class)
                                                            .putExtra("bean", new WebBean("代练师认证", "http://chinaesaga.org.cn/#/home")));
                                                }

                                                @Override
                                                public void dialogCancel(int type, Object data) {

                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    return;
                                }
                                // The newly bound game goes into the first free slot, chosen from
                                // CheckType as it is at reply time.
                                if (GameID1.isEmpty()) {
                                    GameID1 = CheckType == 1 ? "100" : "101";
                                } else {
                                    GameID2 = CheckType == 1 ? "100" : "101";
                                }
                                // Result code 1003 and the "getUserInfo" EventBus post let other
                                // screens refresh the user data after a bind.
                                setResult(1003);
                                EventBus.getDefault().post(true, "getUserInfo");
                                setPageType(2);
                            } else if (type == 2) {
                                AuthInfo authInfo = GsonTools.changeGsonToBean(data, AuthInfo.class);
                                if (authInfo.getReturnCode() == 1) {
                                    // An empty result list means nothing is bound, so the input
                                    // page from initView stays in place.
                                    if (authInfo.getResult().isEmpty()) {
                                        return;
                                    }
                                    AuthInfo.ResultBean resultBean1 = null;
                                    AuthInfo.ResultBean resultBean2 = null;

                                    // Only lists of size 1 or 2 are used. Any other size leaves
                                    // both beans null, and the page does not change.
                                    if (authInfo.getResult().size() == 1) {
                                        resultBean1 = authInfo.getResult().get(0);
                                    } else if (authInfo.getResult().size() == 2) {
                                        resultBean1 = authInfo.getResult().get(0);
                                        resultBean2 = authInfo.getResult().get(1);
                                    }

                                    if (resultBean1 != null) {
                                        // IDCard comes straight from the server, so the masking in
                                        // setPageType(2) works on it even though the user never
                                        // typed it.
                                        IDCard = resultBean1.getIDCard();
                                        GameID1 = resultBean1.getGameID() + "";
                                        // Setting the name fires onTextChanged, which stores it in
                                        // Name.
                                        edit_name.setText(resultBean1.getName());
                                        if (resultBean2 != null) {
                                            GameID2 = resultBean2.getGameID() + "";
                                        }
                                        setPageType(2);
                                    }
                                }


                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only reflected by hiding the loading dialog. The page keeps
                        // its current state.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
