/*
 * Runs the training-gold screen. On start it requests the type 0 list with three counts and the
 * share values, and separately requests the exchange options. It reads an optional "bounsBean"
 * extra from the launching intent. Up to three exchange options from group 1 fill three fixed
 * slots, and each slot's button opens a confirmation dialog whose OK sends the exchange request. A
 * successful exchange reloads the user info (balance) and the option list. Tab clicks recolor the
 * header and reload the list for types 0, 1 or 2, and each resume rereads the balance from cached
 * user info.
 */
package com.ixdador.platform.activity.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.ExChangeData;
import com.ixdador.platform.activity.share.entity.ExchangeData2;
import com.ixdador.platform.activity.share.entity.FissionData;
import com.ixdador.platform.activity.share.entity.ShareBounsBean;
import com.ixdador.platform.adapter.FissionAdapter;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils fills every ViewInject field from the layout named in ContentView, so each field below
 * must match an id present in that layout.
 */
@ContentView(R.layout.ac_fission)
public class FissionActivity extends BaseActivity {
    /**
     * view0 is only used as the placeholder view that ImmersionBar sizes to the status bar in
     * initView.
     */
    @ViewInject(R.id.view01)
    View view0;
    @ViewInject(R.id.tv_red)
    TextView tv_red;
    @ViewInject(R.id.tv_lose_people)
    TextView tv_lose_people;
    @ViewInject(R.id.tv_finish_people)
    TextView tv_finish_people;
    @ViewInject(R.id.tv_work_people)
    TextView tv_work_people;
    /**
     * The three slot groups map in reverse: iv_pic, tv_name, tv_red, tv_bt and linear_lin13 show
     * listResult index 2; the "2" views with linear_lin12 show index 1; the "3" views with
     * linear_lin11 show index 0.
     */
    @ViewInject(R.id.iv_pic)
    ImageView iv_pic;
    @ViewInject(R.id.iv_pic2)
    ImageView iv_pic2;
    @ViewInject(R.id.iv_pic3)
    ImageView iv_pic3;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_bt)
    TextView tv_bt;
    @ViewInject(R.id.linear_lin13)
    LinearLayout linear_lin13;
    @ViewInject(R.id.tv_red2)
    TextView tv_red2;
    @ViewInject(R.id.tv_name2)
    TextView tv_name2;
    @ViewInject(R.id.tv_bt2)
    TextView tv_bt2;
    @ViewInject(R.id.linear_lin12)
    LinearLayout linear_lin12;
    @ViewInject(R.id.tv_red3)
    TextView tv_red3;
    @ViewInject(R.id.tv_name3)
    TextView tv_name3;
    @ViewInject(R.id.tv_bt3)
    TextView tv_bt3;
    @ViewInject(R.id.linear_lin11)
    LinearLayout linear_lin11;
    /**
     * Holds only the options whose activityGroupId is 1. Each successful dataList call clears and
     * refills it, and initlistview reads at most its first three entries.
     */
    List<ExChangeData.Result> listResult = new ArrayList<>();
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * tv_work, tv_finish and tv_lose are the tab labels, paired with the matching *_people count
     * views; onclick recolors all six together.
     */
    @ViewInject(R.id.tv_work)
    TextView tv_work;
    @ViewInject(R.id.tv_finish)
    TextView tv_finish;
    @ViewInject(R.id.tv_lose)
    TextView tv_lose;
    /**
     * rl_income's background is swapped among a left, center and right image to mark the selected
     * tab.
     */
    @ViewInject(R.id.rl_income)
    RelativeLayout rl_income;
    /**
     * Shows the training-gold balance, rewritten in onResume and after userInfoList caches fresh
     * user info.
     */
    @ViewInject(R.id.tv_money_1)
    TextView tv_money_1;
    /**
     * Set from the last successful initData response and null until one arrives; both go to
     * FissinActivity2 as extras from the bt_tx click.
     */
    private String kouling, url;
    private ShareBounsBean.ResultBean bounsBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, view0);
        // Type 0 is the tab that the ll_work click also loads, so the screen opens on that tab.
        // initData and dataList below run as independent async requests whose responses may arrive
        // in either order.
        initData(0);
        if (getIntent() != null) {
            bounsBean = (ShareBounsBean.ResultBean) getIntent().getSerializableExtra("bounsBean");
        }
        dataList();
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
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is reset and re-initialised with light status-bar text on every resume. The
        // balance text is refreshed from Util's cached user info, so a change made on another
        // screen shows on return.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
        tv_money_1.setText(Util.getUserInfoList().getTrainingGold() + "");
    }

    //兑换列表
    private void dataList() {
        // Cancel, error and finish are no-ops, so a failed request leaves the slots as they were.
        Http.selectActivityConfigList(new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                // An empty body is ignored; only returnCode 1 counts as success here, and any
                // other code leaves listResult untouched.
                if (!TextUtils.isEmpty(arg0)) {
                    ExChangeData changeData = GsonTools.changeGsonToBean(arg0, ExChangeData.class);
                    if (changeData.getReturnCode() == 1) {
                        List<ExChangeData.Result> result = changeData.getResult();
                        listResult.clear();
                        // Example: group ids [1, 2, 1, 1] give three entries in listResult,
                        // keeping their response order.
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).getActivityGroupId() == 1) {
                                listResult.add(result.get(i));
                            }
                        }
                        initlistview();
                    }
                }
            }
        });
    }

    /**
     * All three slots are hidden first and then shown by size. With two entries, linear_lin11
     * shows index 0, linear_lin12 shows index 1, and linear_lin13 stays hidden.
     */
    private void initlistview() {
        linear_lin13.setVisibility(View.GONE);
        linear_lin12.setVisibility(View.GONE);
        linear_lin11.setVisibility(View.GONE);
        if (listResult.size() > 2) {
            linear_lin13.setVisibility(View.VISIBLE);
            final ExChangeData.Result result = listResult.get(2);

            tv_name.setText(result.getName());
            tv_red.setText(result.getValue1());
            // With no picture URL, a local image is chosen by getValue ("30", "50" or "100"); any
            // other value leaves the ImageView's previous image in place. getValue must be
            // non-null on this path.
            if (result.getPic() == null || result.getPic().equals("")) {
                if (result.getValue().equals("30")) {
                    iv_pic.setImageResource(R.mipmap.money_30);
                } else if (result.getValue().equals("50")) {
                    iv_pic.setImageResource(R.mipmap.money_50);
                } else if (result.getValue().equals("100")) {
                    iv_pic.setImageResource(R.mipmap.money_100);
                }
            } else {
                Glide.with(this).load(result.getPic()).into(iv_pic);
            }
            int trainingGoldnum = Util.getUserInfoList().getTrainingGold();
            // value1 must be a decimal integer string. Example: cost "500" with balance 320 shows
            // "还需180代练金" in the grey style at 20 mm; with balance 600 it shows "兑换" in white at 26
            // mm.
            if (Integer.parseInt(result.getValue1()) <= trainingGoldnum) {
                tv_bt.setBackground(getResources().getDrawable(R.drawable.bg_bt_51));
                tv_bt.setText("兑换");
                tv_bt.setTextColor(getResources().getColor(R.color.white));
                tv_bt.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26);
            } else {
                tv_bt.setBackground(getResources().getDrawable(R.drawable.bg_bt_fefe));
                int chaNumber = Integer.parseInt(result.getValue1()) - trainingGoldnum;
                tv_bt.setText("还需" + chaNumber + "代练金");
                tv_bt.setTextColor(getResources().getColor(R.color.ys8686));
                tv_bt.setTextSize(TypedValue.COMPLEX_UNIT_MM, 20);
            }
            // The listener is attached in both branches, so the confirmation dialog opens even
            // when the balance is short.
            tv_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(result.getValue1() + "代练金", result.getName(), result.getId());
                }
            });
        }
        // Same rendering and affordability check as above, applied to index 1 in the second slot.
        if (listResult.size() > 1) {
            linear_lin12.setVisibility(View.VISIBLE);
            final ExChangeData.Result result = listResult.get(1);

            tv_name2.setText(result.getName());
            tv_red2.setText(result.getValue1());
            if (result.getPic() == null || result.getPic().equals("")) {
                if (result.getValue().equals("30")) {
                    iv_pic2.setImageResource(R.mipmap.money_30);
                } else if (result.getValue().equals("50")) {
                    iv_pic2.setImageResource(R.mipmap.money_50);
                } else if (result.getValue().equals("100")) {
                    iv_pic2.setImageResource(R.mipmap.money_100);
                }
            } else {
                Glide.with(this).load(result.getPic()).into(iv_pic2);
            }
            int trainingGoldnum = Util.getUserInfoList().getTrainingGold();
            if (Integer.parseInt(result.getValue1()) <= trainingGoldnum) {
                tv_bt2.setBackground(getResources().getDrawable(R.drawable.bg_bt_51));
                tv_bt2.setText("兑换");
                tv_bt2.setTextColor(getResources().getColor(R.color.white));
                tv_bt2.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26);
            } else {
                tv_bt2.setBackground(getResources().getDrawable(R.drawable.bg_bt_fefe));
                int chaNumber = Integer.parseInt(result.getValue1()) - trainingGoldnum;
                tv_bt2.setText("还需" + chaNumber + "代练金");
                tv_bt2.setTextColor(getResources().getColor(R.color.ys8686));
                tv_bt2.setTextSize(TypedValue.COMPLEX_UNIT_MM, 20);
            }
            tv_bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(result.getValue1() + "代练金", result.getName(), result.getId());
                }
            });
        }
        // Same again for index 0, shown in the first slot whenever the list is non-empty.
        if (listResult.size() > 0) {
            linear_lin11.setVisibility(View.VISIBLE);
            final ExChangeData.Result result = listResult.get(0);

            tv_name3.setText(result.getName());
            tv_red3.setText(result.getValue1());
            if (result.getPic() == null || result.getPic().equals("")) {
                if (result.getValue().equals("30")) {
                    iv_pic3.setImageResource(R.mipmap.money_30);
                } else if (result.getValue().equals("50")) {
                    iv_pic3.setImageResource(R.mipmap.money_50);
                } else if (result.getValue().equals("100")) {
                    iv_pic3.setImageResource(R.mipmap.money_100);
                }
            } else {
                Glide.with(this).load(result.getPic()).into(iv_pic3);
            }
            int trainingGoldnum = Util.getUserInfoList().getTrainingGold();
            if (Integer.parseInt(result.getValue1()) <= trainingGoldnum) {
                tv_bt3.setBackground(getResources().getDrawable(R.drawable.bg_bt_51));
                tv_bt3.setText("兑换");
                tv_bt3.setTextColor(getResources().getColor(R.color.white));
                tv_bt3.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26);
            } else {
                tv_bt3.setBackground(getResources().getDrawable(R.drawable.bg_bt_fefe));
                int chaNumber = Integer.parseInt(result.getValue1()) - trainingGoldnum;
                tv_bt3.setText("还需" + chaNumber + "代练金");
                tv_bt3.setTextColor(getResources().getColor(R.color.ys8686));
                tv_bt3.setTextSize(TypedValue.COMPLEX_UNIT_MM, 20);
            }
            tv_bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(result.getValue1() + "代练金", result.getName(), result.getId());
                }
            });
        }
    }

    /**
     * t is the cost text shown in the message, n is the option name, and id is the option id
     * passed unchanged to trainingGoldExchange.
     */
    private void showDialog(String t, String n, int id) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_ok.setText("确定");
        tv_cancel.setText("取消");

        String tttt = "确认花费" + t + "兑换" + n + "吗？";
        // String.replace swaps every occurrence, and Html.fromHtml renders the font tags. Example:
        // t "100代练金" and n "红包" give "确认花费" + red "100代练金" + "兑换" + red "红包" + "吗？".
        String t1 = tttt.replace(t, "<font color=\'#FF0000\'>" + t + "</font>");
        String t2 = t1.replace(n, "<font color=\'#FF0000\'>" + n + "</font>");
        tvContent.setText(Html.fromHtml(t2));
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back or outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The width is adjusted after show() on the same window. Example: a 1080 px wide screen
        // gives a 864 px dialog (0.8 × 1080, truncated to int).
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Window windowdialog = dialog.getWindow();
        WindowManager.LayoutParams params = windowdialog.getAttributes();
        params.width = (int) (screenWidth * 0.8); // 设置弹窗宽度为屏幕宽度的 80%
        windowdialog.setAttributes(params);
        // The request is sent and the dialog closes at once; the outcome appears only as a toast
        // from the response.
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            trainingGoldExchange(id);
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    //兑换
    private void trainingGoldExchange(int id) {
        // Both success and failure return codes toast the server's message; network errors and
        // cancels show nothing.
        Http.trainingGoldExchange(id, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ExchangeData2 data = GsonTools.changeGsonToBean(s, ExchangeData2.class);
                    if (data.getReturnCode() == 1) {
                        ToastUtils.showShort(data.getMessage());
                        // userInfoList and dataList run independently. The buttons are re-rendered
                        // with whichever balance Util returns when the list response arrives.
                        userInfoList();
                        dataList();
                    } else {
                        ToastUtils.showShort(data.getMessage());
                    }
                }
            }
        });
    }

    /**
     * types selects the list to load (0, 1 or 2 from the tabs), and the app version name is sent
     * along with it.
     */
    private void initData(int types) {
        Http.selectTrainingGoldList(types, Util.getVersionName(MyApplication.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                if (!TextUtils.isEmpty(arg0)) {
                    FissionData changeData = GsonTools.changeGsonToBean(arg0, FissionData.class);
                    if (changeData.getReturnCode() == 1) {
                        List<FissionData.Result> result = changeData.getResult();
                        List<FissionData.Result2> result2 = changeData.getResult2();
                        // getResult1 must be non-null on success; its values are kept for the
                        // share screen.
                        kouling = changeData.getResult1().getKouLing();
                        url = changeData.getResult1().getUrl();
                        // result2 needs at least three entries. Indices 0, 1 and 2 always fill the
                        // work, finish and lose counts, whatever types was requested.
                        int count1 = result2.get(0).getNum();
                        int count2 = result2.get(1).getNum();
                        int count3 = result2.get(2).getNum();
                        tv_work_people.setText(count1 + "人");
                        tv_finish_people.setText(count2 + "人");
                        tv_lose_people.setText(count3 + "人");
                        // A new layout manager and a new adapter built with types replace the old
                        // ones on every successful load, so switching tabs rebuilds the list
                        // rather than updating it.
                        recycleview.setLayoutManager(new LinearLayoutManager(FissionActivity.this, RecyclerView.VERTICAL, false));
                        FissionAdapter mAdapter = new FissionAdapter(FissionActivity.this, types);
                        recycleview.setAdapter(mAdapter);
                        mAdapter.setLists(result, null);
                    }
                }
            }
        });
    }

    /**
     * The xUtils Event annotation binds this private method as the click handler, and the switch
     * dispatches on the clicked view's id.
     */
    @Event(value = {2131364828, 2131367338, 2131362781, 2131367337,
            2131364921, 2131364609, 2131364692, 2131362251, 2131363203
    })
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_detail_1:
                startActivity(new Intent(FissionActivity.this, RecordDetailActivity.class));
                break;
            case R.id.gd_text:
                startActivity(new Intent(FissionActivity.this, ExchangeCenterActivity.class));
                break;
            case R.id.bt_tx:
                // kouling and url are still null here if no initData response has succeeded yet.
                startActivity(new Intent(FissionActivity.this, FissinActivity2.class)
                        .putExtra("kouling", kouling).putExtra("url", url));
                break;

            // Each tab case highlights its own label and count in EE5728, sets the other four to
            // white, swaps the rl_income image and reloads with its type (ll_work 0, ll_finish 1,
            // ll_lose 2). The selection is not stored, and each tap issues a new request.
            case R.id.ll_finish:
                rl_income.setBackgroundResource(R.mipmap.gold_center_img);
                tv_finish.setTextColor(getResources().getColor(R.color.EE5728));
                tv_finish_people.setTextColor(getResources().getColor(R.color.EE5728));
                tv_work.setTextColor(getResources().getColor(R.color.white));
                tv_work_people.setTextColor(getResources().getColor(R.color.white));
                tv_lose.setTextColor(getResources().getColor(R.color.white));
                tv_lose_people.setTextColor(getResources().getColor(R.color.white));
                initData(1);
                break;
            case R.id.ll_lose:
                rl_income.setBackgroundResource(R.mipmap.gold_right_img);
                tv_finish.setTextColor(getResources().getColor(R.color.white));
                tv_finish_people.setTextColor(getResources().getColor(R.color.white));
                tv_work.setTextColor(getResources().getColor(R.color.white));
                tv_work_people.setTextColor(getResources().getColor(R.color.white));
                tv_lose.setTextColor(getResources().getColor(R.color.EE5728));
                tv_lose_people.setTextColor(getResources().getColor(R.color.EE5728));
                initData(2);
                break;
            case R.id.ll_work:
                rl_income.setBackgroundResource(R.mipmap.gold_left_img);
                tv_finish.setTextColor(getResources().getColor(R.color.white));
                tv_finish_people.setTextColor(getResources().getColor(R.color.white));
                tv_work.setTextColor(getResources().getColor(R.color.EE5728));
                tv_work_people.setTextColor(getResources().getColor(R.color.EE5728));
                tv_lose.setTextColor(getResources().getColor(R.color.white));
                tv_lose_people.setTextColor(getResources().getColor(R.color.white));
                initData(0);
                break;
            case R.id.ll_rule:
                startActivity(new Intent(FissionActivity.this, RuleActivity.class));
                break;
        }
    }

    /**
     * onSuccess only stores the body; onFinished then acts once the request ends. It runs when no
     * error was flagged and a body was stored.
     */
    private void userInfoList() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject resulobj = new JSONObject(result);
                        // JSONObject.isNull is true when "Result" is missing or JSON null. Only
                        // then is the body saved as cached user info and the balance reread
                        // through Util, as onResume does.
                        if (resulobj.isNull("Result")) {
                            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                            tv_money_1.setText(Util.getUserInfoList().getTrainingGold() + "");
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON is caught here, leaving the cache and
                        // tv_money_1 unchanged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e("util" + result);
                }
            }
        });
    }
}
