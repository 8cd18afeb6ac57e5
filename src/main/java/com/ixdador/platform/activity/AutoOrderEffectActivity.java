/*
 * Shows the user's auto order-grab templates, lets them pick up to five to run, and walks the
 * start request through a certification check, a pre-check, a high-price prompt and a pay-password
 * submit. The checked flag on each element of autoList is the selection state that counts, labels,
 * getIds and deletion all read. The text of tv_add and tv_start_order doubles as the mode flag
 * that tells normal mode from edit mode. The normal-mode selection is also saved under the
 * preference key "autoData" so it survives leaving the screen. Network replies arrive through
 * xUtils callbacks, a shared NewResultListener routed by action string, and one RxJava call bound
 * to the activity lifecycle.
 */
package com.ixdador.platform.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.honor.MyHonorPointsActivity;
import com.ixdador.platform.activity.honor.entity.AcceptScoreEntity;
import com.ixdador.platform.activity.honor.entity.AcceptScoreOpenEntity;
import com.ixdador.platform.activity.user.Authentication.AuthDetailsAct;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushActitvity;
import com.ixdador.platform.adapter.AutoEffectAdapter;
import com.ixdador.platform.adapter.ExcelAdapter;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AutoHighPreice;
import com.ixdador.platform.bean.AutoZoneBean;
import com.ixdador.platform.bean.ExcelData;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener2;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yuanlian.jcroom.views.MoveFrameLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自动抢单管理
 */
@ContentView(R.layout.ac_effect_auto)
public class AutoOrderEffectActivity extends BaseActivity {
    /**
     * List of templates; its layout manager and adapter are created anew each time the template
     * list response arrives.
     */
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.ll_start_order)
    LinearLayout ll_start_order;

    /**
     * Click handlers compare this text with the literal "添加" to decide the mode: "添加" means normal
     * selection, and any other text (tv_manage sets "完成") means edit/delete mode.
     */
    @ViewInject(R.id.tv_add)
    TextView tv_add; //添加、完成
    /**
     * Its text is also read as state: "删除" sends ll_start_order clicks to deletion, and
     * handlerAuthResult skips the start request while it reads "删除".
     */
    @ViewInject(R.id.tv_start_order)
    TextView tv_start_order; //开始排队抢单、删除
    /**
     * Visible only in normal mode; selectAutomaticAccept writes the selected count onto the start
     * button only while this is visible.
     */
    @ViewInject(R.id.tv_manage)
    TextView tv_manage;
    @ViewInject(R.id.tv_number)
    TextView tv_number; //显示几个模版
    @ViewInject(R.id.tv_choosed)
    TextView tv_choosed; //选择几个
    /**
     * Shows the select-all state; its image is switched together with allCheck.
     */
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.rl_all_choose)
    RelativeLayout rl_all_choose;

    @ViewInject(R.id.tv_number2)
    TextView tv_number2; //已选几个
    @ViewInject(R.id.ll_start_order2)
    LinearLayout ll_start_order2;
    /**
     * Its visibility is decided once by getSysParamRule; clicking it opens
     * AutoOrderIntroducegActivity.
     */
    @ViewInject(R.id.mfl_fb)
    MoveFrameLayout mfl_fb;
    //荣耀
    @ViewInject(R.id.rl_honor)
    RelativeLayout rl_honor;
    @ViewInject(R.id.txt_user_honor_grade)
    TextView txt_user_honor_grade;
    @ViewInject(R.id.ry_image1)
    ImageView ry_image1;
    @ViewInject(R.id.ry_image2)
    ImageView ry_image2;

    /**
     * The single source of selection: every counter, label, id string and deletion pass reads the
     * isCheck flag of these elements. The whole list is replaced on each successful template load.
     */
    private List<AutoZoneBean.Result> autoList = new ArrayList<>();
    private AutoEffectAdapter autoEffectAdapter;
    /**
     * Recomputed from autoList just before each use rather than kept up to date between clicks.
     */
    private int checkNum;
    /**
     * Template ids restored from the "autoData" preference; rebuilt from scratch on every initdata
     * call.
     */
    private List<String> cacheList;
    /**
     * Number of items checked in edit mode, recounted after every edit-mode item click.
     */
    private int editCheckNum;
    /**
     * True only when every template is checked; the select-all click flips it, and edit-mode item
     * clicks recompute it.
     */
    private boolean allCheck;
    private boolean isshow = false;

    /**
     * The system parameter is fetched once per activity creation, while templates and honor status
     * reload on every resume.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getSysParamRule();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Reloading here refreshes the list and restored selection whenever the user comes back from
     * the editor, preview or other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    /**
     * Parses saved ids by pulling every digit run out of the stored string, so its bracket and
     * comma format needs no separate parsing. Example: "[12, 34]" yields "12" and "34"; an empty
     * or missing value leaves cacheList empty. cacheList is filled synchronously before the
     * template request starts, so the response handler always sees the current cache.
     */
    void initdata(){
        String defaultString = SPHelper.getDefaultString(this, "autoData", "");
        cacheList = new ArrayList<>();
        if (!TextUtils.isEmpty(defaultString)){
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(defaultString);
            while (m.find()) {
                cacheList.add(m.group());
            }
        }
        // The two requests are independent and their replies may arrive in either order.
        selectAutomaticAccept();
        SelectAutomaticAcceptScoreOpen();
    }

    /**
     * 自动抢单模板列表
     */
    private void selectAutomaticAccept() {
        // Only a non-empty success body with ReturnCode 1 changes anything; the error, cancel and
        // finish callbacks are empty, so a failed load leaves the previous list on screen.
        Http.selectAutomaticAccept(Util.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)){
                    AutoZoneBean autoZoneBean = GsonTools.changeGsonToBean(result, AutoZoneBean.class);
                    if (autoZoneBean.getReturnCode() == 1){
                        autoList = autoZoneBean.getResult();
                        tv_number.setText("共"+autoList.size()+"个");
                        // A new adapter and new listeners are built on every load, so clicks
                        // always work on the freshly loaded autoList.
                        recycleView.setLayoutManager(new LinearLayoutManager(AutoOrderEffectActivity.this, RecyclerView.VERTICAL, false));
                        autoEffectAdapter = new AutoEffectAdapter(AutoOrderEffectActivity.this);
                        // Type 1 is the normal list look; listUnCheck switches to type 2 to show
                        // the edit-mode checkboxes.
                        autoEffectAdapter.setType(1);
                        // Restores the saved selection by comparing each template id with every
                        // cached id parsed to int. Example: cache ["12"] with templates 12 and 40
                        // checks only 12. Cached ids that match no template check nothing, and the
                        // labels below count only the templates actually checked.
                        if (cacheList.size() > 0){
                            for (int i=0; i < autoList.size(); i++){
                                for (int j=0; j < cacheList.size(); j++){
                                    if (autoList.get(i).getId() == Integer.parseInt(cacheList.get(j))){
                                        autoList.get(i).setCheck(true);
                                    }
                                }
                            }

                            // In edit mode the button reads "删除", so the count suffix is written
                            // only in normal mode.
                            int restored = 0;
                            for (int i = 0; i < autoList.size(); i++) {
                                if (autoList.get(i).isCheck()) {
                                    restored += 1;
                                }
                            }
                            if (tv_manage.getVisibility() == View.VISIBLE){
                                tv_start_order.setText("开始排队抢单" + "(" + restored + ")");
                            }

                            tv_number2.setText("(已选" + restored + "个)");
                        }
                        autoEffectAdapter.setLists(autoList, null);
                        recycleView.setAdapter(autoEffectAdapter);
                        autoEffectAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<AutoZoneBean.Result>() {
                            @Override
                            public void onItemClick(int position, AutoZoneBean.Result o) {
                                // Normal mode: toggle one template, enforce the five-template cap,
                                // then persist the selection and refresh the labels.
                                if (tv_add.getText().toString().equals("添加")){ //正常状态
                                    // Templates with enable -1 ignore taps entirely, with no toast
                                    // and no redraw.
                                    if (o.getEnable() == -1){ //不可点击
                                        return;
                                    }
                                    // Counts the current selection before toggling, so the cap
                                    // applies only when adding. Example: with 5 checked, tapping
                                    // an unchecked item shows the toast and returns unchanged,
                                    // while tapping a checked one unchecks it.
                                    checkNum = 0;
                                    for (int i = 0; i < autoList.size(); i++) {
                                        if (autoList.get(i).isCheck()) {
                                            checkNum += 1;
                                        }
                                    }

                                    for (int i=0; i < autoList.size(); i++){
                                        if (autoList.get(i).getId() == o.getId()){
                                            if (autoList.get(i).isCheck()){
                                                autoList.get(i).setCheck(false);
                                            }else {
                                                if (checkNum==5){
                                                    ToastUtils.showShort("最多同时开启5个模板接单哦");
                                                    // Returning here skips persisting and redrawing,
                                                    // which is fine because nothing changed.
                                                    return;
                                                }
                                                autoList.get(i).setCheck(true);
                                            }
                                        }
                                    }
                                    // Rebuilds the full id list after the toggle. List.toString()
                                    // produces a form such as "[12, 34]", and initdata reads that
                                    // back with its digit regex.
                                    List ids = new ArrayList();
                                    int a = 0;
                                    for (int i=0; i < autoList.size(); i++){
                                        if (autoList.get(i).isCheck()){
                                            a++;
                                            ids.add(autoList.get(i).getId()+"");
                                        }
                                    }
                                    // Written on every normal-mode toggle, so the preference
                                    // always mirrors the current normal selection until a password
                                    // submit clears it.
                                    SPHelper.putDefaultString(AutoOrderEffectActivity.this, "autoData", ids.toString());
                                    // With nothing checked the start button drops its "(n)"
                                    // suffix.
                                    if (a==0) {
                                        tv_start_order.setText("开始排队抢单" );
                                        tv_number2.setText("(已选0个)");
                                    }else {
                                        tv_start_order.setText("开始排队抢单" + "(" + a + ")");
                                        tv_number2.setText("(已选" + a + "个)");
                                    }
                                }else { //编辑状态
                                    // Edit mode has no cap: the tapped template's flag is simply
                                    // flipped, then the total drives both counters and the
                                    // select-all icon. Example: 3 templates all checked sets
                                    // allCheck true; unchecking one sets it false.
                                    for (int i=0; i < autoList.size(); i++){
                                        if (autoList.get(i).getId() == o.getId()){
                                            autoList.get(i).setCheck(!autoList.get(i).isCheck());
                                        }
                                    }
                                    editCheckNum = 0;
                                    for (int i = 0; i < autoList.size(); i++) {
                                        if (autoList.get(i).isCheck()) {
                                            editCheckNum += 1;
                                        }
                                    }
                                    tv_choosed.setText("已选"+editCheckNum+"个");
                                    tv_number2.setText("(已选"+editCheckNum+"个)");
                                    if (editCheckNum == autoList.size()){
                                        iv_check.setImageResource(R.mipmap.zero_check);
                                        allCheck = true;
                                    }else {
                                        iv_check.setImageResource(R.mipmap.uncheck_circular);
                                        allCheck = false;
                                    }
                                }
                                autoEffectAdapter.notifyDataSetChanged();
                            }
                        });
                        // Type 0 from the adapter means edit the template; any other type opens
                        // the high-price ranking for that template.
                        autoEffectAdapter.setClick(new MyClickListener2<AutoZoneBean.Result>() {
                            @Override
                            public void onClick(AutoZoneBean.Result result, int position, int type) {
                                if (type == 0){
                                    // Only these two game ids open the editor; every other game
                                    // gets a toast.
                                    if (result.getGameId()==107 || result.getGameId()==156){ //可编辑
                                        Intent intent = new Intent(AutoOrderEffectActivity.this, AutoOrderActivity.class);
                                        // The editor receives the template as "data2" with
                                        // jumpType2 1, and this screen closes right after starting
                                        // it.
                                        intent.putExtra("data2", result);
                                        intent.putExtra("jumpType2", 1);
                                        startActivity(intent);
                                        onBackPressed();
                                    }else {
                                        ToastUtils.showLong("该游戏目前不支持编辑");
                                    }
                                }else { //高价排行
                                    // levelType is stored in a field because showExcelDialog reads
                                    // it later, after the network reply, to choose the column
                                    // label.
                                    levelType = result.getLevelType();
                                    selectUserAutomaticAcceptPriceList(result.getGameId(), result.getStartName(),
                                            result.getEndName(), result.getZoneID(),levelType, result.getMinPrice());
                                }
                            }
                        });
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
     * Starts at 10. showExcelDialog relabels its column only for 13 or 15; any other value keeps
     * the label from the layout.
     */
    private int levelType = 10; // 等级类型（13巅峰赛，15荣耀战力）

    /**
     * 自动接单高价列表
     */
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listData,listAndroid,listIos;
    /**
     * The template's game, start name, end name, zone, level type and minimum price are forwarded
     * unchanged as the ranking query.
     */
    private void selectUserAutomaticAcceptPriceList(int GameID, String sHeroCurrentLevel,
                                                    String eHeroCurrentLevel, int alternateID, int HeroType, int MinPrice){
        Http.selectUserAutomaticAcceptPriceList( GameID, sHeroCurrentLevel, eHeroCurrentLevel, alternateID,
                HeroType, MinPrice, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)){
                    ExcelData excelData = GsonTools.changeGsonToBean(result, ExcelData.class);
                    if (excelData.getReturnCode() == 1){
                        // Result1 is the minimum price ratio that the dialog shows with a "%"
                        // sign.
                        String result1 = excelData.getResult1();
                        listData = new ArrayList<>();
                        List<ExcelData.Result> result2 = excelData.getResult();
                        // Holds the service name whose entry has Isb 1, or stays empty; it picks
                        // the tab the dialog opens on. Example: Android Isb 0 and Apple Isb 1
                        // gives "苹果", so the iOS tab opens first.
                        String isb_string = "";
                        for (int i=0; i < result2.size(); i++){
                            // Entries are matched on these exact service-name literals; entries
                            // with any other name are skipped. A platform missing from the
                            // response keeps its list from an earlier response.
                            if (result2.get(i).getServiceName().equals("安卓")){
                                if (result2.get(i).getIsb()==1){
                                    isb_string = "安卓";
                                }
                                listAndroid = result2.get(i).getAutomaticAcceptPrizeList();
                            }else if(result2.get(i).getServiceName().equals("苹果")){
                                listIos = result2.get(i).getAutomaticAcceptPrizeList();
                                if (result2.get(i).getIsb()==1){
                                    isb_string = "苹果";
                                }
                            }
                        }
                        // The dialog opens only after both platform lists have been assigned from
                        // this response.
                        showExcelDialog(result1, isb_string);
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
     * These views are reassigned each time showExcelDialog inflates a new dialog, so the tab
     * listeners always act on the latest dialog.
     */
    private TextView tv_ios,tv_ad,tv_content,tv_price2,tv_good2,tv_duan2;
    private ExcelAdapter adapter;
    private ImageView iv_back;
    private View view1,view2;
    /**
     * 自动接单高价排行dialog
     */
    private void showExcelDialog(String result1, String excelJson){
        Dialog dialog;
        View inflate = LayoutInflater.from(this).inflate(R.layout.ac_excel, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        dialog = builder.create();

        // Together, the animation, bottom gravity, transparent background, zero decor padding and
        // MATCH_PARENT width make the dialog a full-width sheet pinned to the bottom edge.
        dialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;//添加动画
        Window dialogWindow = dialog.getWindow();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置宽度充满屏幕

        RecyclerView recycleView = inflate.findViewById(R.id.recycleView);
        iv_back = inflate.findViewById(R.id.iv_back);
        tv_content = inflate.findViewById(R.id.tv_content);
        tv_ad = inflate.findViewById(R.id.tv_ad);
        tv_ios = inflate.findViewById(R.id.tv_ios);
        view1 = inflate.findViewById(R.id.view1);
        view2 = inflate.findViewById(R.id.view2);
        tv_price2 = inflate.findViewById(R.id.tv_price2);
        tv_good2 = inflate.findViewById(R.id.tv_good2);
        tv_duan2 = inflate.findViewById(R.id.tv_duan2);

        // Only level types 13 and 15 get a specific column title here.
        if (levelType==13){
            tv_duan2.setText("巅峰赛/每场价格");
        }else if (levelType==15){
            tv_duan2.setText("荣耀战力/千分价格");
        }

        // Example: Result1 "80" displays "最低价格：80%" and the same 80% in the explanatory text.
        tv_price2.setText("最低价格："+result1+"%");
        tv_content.setText("价格计算器将根据您设置的百分比显示最低金额，当前最低优选价格比为"+result1+"%");

        // An empty excelJson, meaning no platform is flagged, falls back to the Android tab.
        if (excelJson.equals("") || excelJson.equals("安卓")){
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            tv_ad.setTextColor(getResources().getColor(R.color.blue9));
            tv_ios.setTextColor(getResources().getColor(R.color.FF56));
            // listData was freshly created in the response handler, so this addAll starts from an
            // empty list.
            listData.addAll(listAndroid);
        }else {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            tv_ios.setTextColor(getResources().getColor(R.color.blue9));
            tv_ad.setTextColor(getResources().getColor(R.color.FF56));
            listData.addAll(listIos);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ExcelAdapter(this);
        recycleView.setAdapter(adapter);
        adapter.setLists(listData, null);
        // Scrolls to the first row flagged Isb 1; if no row is flagged, the list stays at the top.
        for (int i=0; i < listData.size(); i++){
            if (listData.get(i).getIsb()==1){
                recycleView.scrollToPosition(i);
                break;
            }
        }

        // Switching tabs refills listData in place, clearing it and copying the chosen platform
        // list, then notifies the adapter; no new adapter is created.
        tv_ad.setOnClickListener(view -> {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            tv_ad.setTextColor(getResources().getColor(R.color.blue9));
            tv_ios.setTextColor(getResources().getColor(R.color.FF56));
            listData.clear();
            listData.addAll(listAndroid);
            adapter.notifyDataSetChanged();
        });

        tv_ios.setOnClickListener(view -> {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            tv_ios.setTextColor(getResources().getColor(R.color.blue9));
            tv_ad.setTextColor(getResources().getColor(R.color.FF56));
            listData.clear();
            listData.addAll(listIos);
            adapter.notifyDataSetChanged();
        });

        iv_back.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();

        // In normal mode, showing the dialog also re-requests the templates and honor status, which
        // rebuilds the main list adapter behind the sheet; edit mode keeps the current list.
        if (tv_add.getText().toString().equals("添加")) {
            initdata();
        }
    }

    /**
     * Clears every check flag and sets the adapter look: 1 shows the checkboxes (type 2), anything
     * else restores the normal look (type 1). Before the first list load the adapter is null and
     * nothing happens.
     */
    private void listUnCheck(int type) {
        if (autoEffectAdapter == null) {
            return;
        }
        for (int i = 0; i < autoList.size(); i++) {
            autoList.get(i).setCheck(false);
        }
        if (type == 1) { //显示checkBox
            autoEffectAdapter.setType(2);
        } else {
            autoEffectAdapter.setType(1);
        }
        autoEffectAdapter.notifyDataSetChanged();
    }

    private boolean isChecek;

    /**
     * xUtils binds this one handler to all the listed view ids; the branch is chosen by the
     * clicked view's id.
     */
    @Event({R.id.ll_start_order, R.id.tv_add, R.id.tv_manage,R.id.rl_all_choose2,
            R.id.rl_honor,R.id.iv_back, R.id.ll_start_order2,R.id.mfl_fb})
    private void mainOnlick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the screen only in normal mode. In edit mode it leaves edit mode
                // instead, restoring normal labels, colours and the preview button and clearing
                // all check flags.
                if (tv_add.getText().toString().equals("添加")){
                    onBackPressed();
                }else {
                    tv_add.setText("添加");
                    tv_manage.setVisibility(View.VISIBLE);
                    listUnCheck(2);
                    rl_all_choose.setVisibility(View.GONE);
                    ll_start_order.setBackgroundColor(getResources().getColor(R.color.blue9));
                    tv_start_order.setText("开始排队抢单");
                    ll_start_order2.setVisibility(View.VISIBLE);
                }
                break;
            // Preview needs at least one checked template; the comma-joined ids are passed to
            // YLOrderEffectActivity as "Ids".
            case R.id.ll_start_order2: //预览
                String ids = getIds();
                if (TextUtils.isEmpty(ids)){
                    ToastUtils.showLong("至少要选择一个预览的订单");
                    return;
                }
                startActivity(new Intent(this, YLOrderEffectActivity.class).putExtra("Ids", ids));

                break;
            case R.id.ll_start_order: //开始排队抢单、删除
                // In edit mode this button deletes, and only after confirming at least one
                // template is checked.
                if (tv_start_order.getText().toString().equals("删除")){
                    int num = 0;
                    for (int i = 0; i < autoList.size(); i++) {
                        if (autoList.get(i).isCheck()) {
                            num += 1;
                        }
                    }
                    if (num==0){
                        ToastUtils.showShort("请先勾选要删除的订单");
                        return;
                    }
                    deleteAutomaticAccept();
                }else {
                    // Start path: requires a checked template, then sends the comma-joined ids to
                    // CheckGameCertification. The reply returns through resultListener to
                    // handlerAuthResult, which either asks for certification or continues with
                    // newupdateAutomaticAccept.
                    checkNum = 0;
                    for (int i = 0; i < autoList.size(); i++) {
                        if (autoList.get(i).isCheck()) {
                            checkNum += 1;
                        }
                    }
                    if (checkNum == 0){
                        ToastUtils.showShort("请先勾选模版");
                        return;
                    }

                    String Ids = getIds();


                    CheckGameCertification(Ids+"");
                }
                break;
            case R.id.tv_add:
                // Adding is refused once the list holds 10 templates; otherwise the editor opens
                // with jumpType2 1 and no "data2", and this screen closes.
                if (tv_add.getText().toString().equals("添加")){
                    //判断个数
                    if (autoList.size() >= 10){
                        ToastUtils.showShort("最多添加10个模版哦");
                        return;
                    }
                    startActivity(new Intent(this, AutoOrderActivity.class).putExtra("jumpType2", 1));
                    onBackPressed();
                }else {
                    // The "完成" state ends edit mode with the same reset as back, and hides the
                    // manage entry when no templates remain.
                    tv_add.setText("添加");
                    tv_manage.setVisibility(View.VISIBLE);
                    listUnCheck(2);
                    rl_all_choose.setVisibility(View.GONE);
                    ll_start_order.setBackgroundColor(getResources().getColor(R.color.blue9));
                    tv_start_order.setText("开始排队抢单");
                    ll_start_order2.setVisibility(View.VISIBLE);
                    if (autoList.size()==0){
                        tv_manage.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_manage:
                // Enters edit mode: clears every flag, shows checkboxes and select-all, turns the
                // start button into a red-toned delete button, hides preview and zeroes both
                // counters.
                tv_manage.setVisibility(View.GONE);
                tv_add.setText("完成");
                listUnCheck(1);
                rl_all_choose.setVisibility(View.VISIBLE);
                tv_start_order.setText("删除");
                ll_start_order.setBackgroundColor(getResources().getColor(R.color.text_color_price));
                ll_start_order2.setVisibility(View.GONE);
                tv_choosed.setText("已选0个");
                tv_number2.setText("(已选0个)");
                break;
            case R.id.rl_all_choose2:
                // Select-all does nothing before the list has loaded. Otherwise allCheck flips,
                // every flag follows it, and the counters show the list size or zero.
                if (autoEffectAdapter == null){
                    return;
                }
                if (!allCheck){
                    iv_check.setImageResource(R.mipmap.zero_check);
                    allCheck = true;
                    for (int i=0; i < autoList.size(); i++){
                        autoList.get(i).setCheck(true);
                    }
                    tv_choosed.setText("已选" + autoList.size()+"个");
                    tv_number2.setText("(已选" + autoList.size()+"个)");
                }else {
                    iv_check.setImageResource(R.mipmap.uncheck_circular);
                    for (int i=0; i < autoList.size(); i++){
                        autoList.get(i).setCheck(false);
                    }
                    allCheck = false;
                    tv_choosed.setText("已选" + 0 +"个");
                    tv_number2.setText("(已选" + 0 +"个)");
                }
                autoEffectAdapter.notifyDataSetChanged();
                break;
                case R.id.mfl_fb:
                startActivity(new Intent(this,AutoOrderIntroducegActivity.class));
                break;
            case R.id.rl_honor:
                startActivity(new Intent(this, MyHonorPointsActivity.class));
                break;
        }

    }


    /**
     * 自动抢单高价提醒
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int code, String o) {
            if (code == 2) {
                // Clearing "autoData" before submitting means the next initdata restores no
                // selection.
                SPHelper.putDefaultString(AutoOrderEffectActivity.this, "autoData", "");
                updateAutomaticAccept(o,IsIgnore);
            } else if (code == 1018){
                startActivity(new Intent(AutoOrderEffectActivity.this, SetPayPsActivity.class));
            }
        }
        @Override
        public void dialogCancel(int code, String o) {

        }
    };

    /**
     * 自动接单高价列表
     */
    private void selectUserAutomaticAcceptHighPrice(String ids){

        Http.selectUserAutomaticAcceptHighPrice(ids, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)){
                    AutoHighPreice autoHighPreice = GsonTools.changeGsonToBean(result, AutoHighPreice.class);
                    if (autoHighPreice.getReturnCode() == 1){
                        if (autoHighPreice.getResult().get(0).getPopUpType() == 1){
                            showDialog();
                        }else if (autoHighPreice.getResult().get(0).getPopUpType() == 2){
                            showDialog2();
                        }else {
                            // Available funds are SumBal minus FreezeBal. Exactly zero stops
                            // silently here (example: 50 - 50 = 0), while showDialog2 shows a
                            // toast for the same case.
                            if (Util.getUserInfoList().getSumBal() - Util.getUserInfoList().getFreezeBal() == 0){
                                return;
                            }
                            // A HavePayPass value of "0" leads to the notice whose confirm opens
                            // SetPayPsActivity through code 1018.
                            if (Util.getHavePayPass().equals("0")) {
                                new MyDialogHint<>().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!",
                                        "取消", "去设置")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            }else {
                                String str = "开启自动接单后，系统将自动接手符合条件的价格最高订单，请先确认接手条件无误，如接单后无法继续代练需自行承担责任。\n" +
                                        "自动接手的订单包含自定义订单，可能存在标题识别失误，请谨慎使用。";
                                // Dialog id 2 with a password input type; its confirm carries the
                                // typed password to rechargeOnclickListener, which submits it.
                                new MyDialogHint<>().create(2, 2, str,
                                        "", "支付密码不能为空", InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD, "#E86161", "自动接手的订单包含自定义订单，可能存在标题识别失误，请谨慎使用。",true).setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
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
     * A single-button notice with cancel hidden. Its button only opens MsgPushActitvity with type
     * 11 and dismisses, so this path ends without reaching the password step.
     */
    private void showDialog(){
        AlertDialog dialog = null;
        AlertDialog.Builder builder = null;

        View inflate = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);

        RelativeLayout rl1 = inflate.findViewById(R.id.rl1);
        rl1.setBackground(getResources().getDrawable(R.drawable.bg_dialog_white));
        tv_cancel.setVisibility(View.GONE);

        builder = new AlertDialog.Builder(AutoOrderEffectActivity.this);
        tv_ok.setText("去开通");
        tv_content.setText("为了能及时通知您，由于您开启了较高价格的自动接单模板设置，您需要在订单提醒中选择我是代练，开启自动接单提醒。");
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int screenWidth = d.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = d.heightPixels; // 屏幕高（像素，如：800p）
        // The width is applied after show(), overriding the window's default. Example: a 1080 px
        // wide screen gives an 864 px dialog.
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (screenWidth * 0.8); // 宽度为屏幕的0.8
        dialog.getWindow().setAttributes(layoutParams);

        // The lambda needs an effectively final reference, and dialog was reassigned after being
        // declared null.
        AlertDialog finalDialog = dialog;
        tv_ok.setOnClickListener(v -> {
            startActivity(new Intent(this, MsgPushActitvity.class).putExtra("type", 11));
            finalDialog.dismiss();
        });
    }

    /**
     * Two-way dialog: rl_cancel opens MsgPushActitvity with type 22, while rl_delete dismisses and
     * continues to the pay-password and balance checks before asking for the password.
     */
    private void showDialog2(){
        AlertDialog dialog = null;
        AlertDialog.Builder builder = null;

        View inflate = getLayoutInflater().inflate(R.layout.dialog_agent_delete, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);

        builder = new AlertDialog.Builder(this);
        tv_ok.setText("去开通");
        tv_cancel.setText("取消");
        tv_ok.setTextColor(getResources().getColor(R.color.blue9));
        tv_cancel.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        tv_content.setText("启动自动接单后，系统将在筛选到符合您设置的订单时立即自动接手，无需再次确认。建议您及时查看系统消息或在订单提醒中选择我是代练，开启自动接单的短信提醒。");
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int screenWidth = d.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = d.heightPixels; // 屏幕高（像素，如：800p）
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (screenWidth * 0.8); // 宽度为屏幕的0.8
        dialog.getWindow().setAttributes(layoutParams);

        AlertDialog finalDialog = dialog;

        View rl_cancel = inflate.findViewById(R.id.rl_cancel);
        View rl_delete = inflate.findViewById(R.id.rl_delete);
        rl_cancel.setOnClickListener(v -> {
            startActivity(new Intent(this, MsgPushActitvity.class).putExtra("type",22));
            finalDialog.dismiss();
        });

        rl_delete.setOnClickListener(v -> {
            finalDialog.dismiss();
            if (Util.getHavePayPass().equals("0")) {
                new MyDialogHint<>().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!",
                        "取消", "去设置").setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }else {
                // Unlike the direct path in selectUserAutomaticAcceptHighPrice, this path checks
                // the pay password first and shows a toast when the available balance is zero.
                if (Util.getUserInfoList().getSumBal() - Util.getUserInfoList().getFreezeBal() == 0){
                    ToastUtils.showShort("可用资金不足，请先充值");
                    return;
                }

                String str = "开启自动接单后，系统将自动接手符合条件的价格最高订单，请先确认接手条件无误，如接单后无法继续代练需自行承担责任。\n"+
                        "自动接手的订单包含自定义订单，可能存在标题识别失误，请谨慎使用。";
                new MyDialogHint<>().create(2, 2, str,
                        "", "支付密码不能为空", InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD, "#E86161", "自动接手的订单包含自定义订单，可能存在标题识别失误，请谨慎使用。",true).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        });
    }

    /**
     * 发送自动接单请求
     */
    private void newupdateAutomaticAccept() {
        Util.showDialog(getAppFragmentManager());
        Http.updateAutomaticAccept(Util.getUserId(), getIds(), 1, "1", "2", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("自动:"+result);
                Util.dismissLoading();
                // An empty body dismisses the loading dialog and stops there, going no further.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        if (returnCode == -1) {
                            new MyDialogHint<>().create(1, 1018, "" + jsonObject.getString("Message"),
                                    "取消", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int code, Object o) {
                                            IsIgnore = "1";
                                            selectUserAutomaticAcceptHighPrice(getIds());
                                        }
                                        // Cancelling the server message leaves IsIgnore untouched
                                        // and ends the start flow.
                                        @Override
                                        public void dialogCancel(int code, Object o) {
                                        }
                                    })
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        } else {
                            IsIgnore = "0";
                            selectUserAutomaticAcceptHighPrice(getIds());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        IsIgnore = "0";
                        selectUserAutomaticAcceptHighPrice(getIds());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                IsIgnore = "0";
                selectUserAutomaticAcceptHighPrice(getIds());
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
     * Written by newupdateAutomaticAccept and read when the password dialog confirms, so the
     * pre-check must run before any password submit. The parameter of updateAutomaticAccept
     * shadows this field.
     */
    private String IsIgnore = "0";

    /**
     * Final submit with the typed password. ReturnCode 1 opens StartAutoOrderActivity and closes
     * this screen; any other code shows the server Message as a toast.
     */
    private void updateAutomaticAccept(String pwd, String IsIgnore) {
        Http.updateAutomaticAccept(Util.getUserId(), getIds(), 1, pwd, IsIgnore, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("自动:" + s);

                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        if (returnCode == 1) {
                            startActivity(new Intent(AutoOrderEffectActivity.this, StartAutoOrderActivity.class));
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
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
     * Joins the checked ids in list order. A comma follows every checked item except one at the
     * last index, and the trailing trim removes the comma left when the last checked item is not
     * last in the list. Example: ids 5, 7, 9 with 5 and 7 checked gives "5,7," and then "5,7".
     * Nothing checked returns "".
     */
    private String getIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < autoList.size(); i++) {
            if (autoList.get(i).isCheck()) {
                sb.append(autoList.get(i).getId());
                if (i != autoList.size() - 1) {
                    sb.append(",");
                }
            }
        }
        String ids = sb.toString();

        if (ids.startsWith(",")) {
            ids = ids.substring(1);
        }

        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }

    /**
     * 删除自动抢单模版
     */
    private void deleteAutomaticAccept() {
        // The ids are taken when the request is sent; the success handler later removes whatever
        // is checked at that moment.
        String Ids = getIds();
        Http.deleteAutomaticAccept(Util.getUserId(), Ids, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("自动接单删除:" + s);
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        if (returnCode == 1) {
                            // Uses the iterator's remove so checked items can be dropped while
                            // iterating. The list is pruned locally and not reloaded, and the
                            // screen stays in edit mode with counters and the select-all icon
                            // reset.
                            Iterator<AutoZoneBean.Result> it = autoList.iterator();
                            while (it.hasNext()) {
                                AutoZoneBean.Result s2 = it.next();
                                if (s2.isCheck()) {
                                    it.remove();
                                }
                            }

                            tv_number.setText("共" + autoList.size() + "个");
                            tv_choosed.setText("已选0个");
                            tv_number2.setText("(已选0个)");
                            iv_check.setImageResource(R.mipmap.uncheck_circular);
                            allCheck = false;
                            autoEffectAdapter.notifyDataSetChanged();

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
     * Runs the request on the io scheduler, handles the result on the main thread, and is disposed
     * when the activity is destroyed. Value "1" shows the floating button; any other value, a JSON
     * error or a stream error hides it, while an empty body leaves it unchanged.
     */
    private void getSysParamRule() {
        Observable.getInstance().GetSysParam("1185")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {

                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = new JSONObject(json);

                                if ("1".equals(jsonObject.getString("Value"))) {
                                    isshow = true;
                                    mfl_fb.setVisibility(View.VISIBLE);
                                } else {
                                    isshow = false;
                                    mfl_fb.setVisibility(View.GONE);

                                }


                            }
                        } catch (JSONException e) {
                            mfl_fb.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mfl_fb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same resultListener as the other shared-listener calls; the reply is recognized by
     * its action string and only updates the honor score text.
     */
    private void SelectAutomaticAcceptScore() {
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("UserId"),
                ObsResultBean.build().setAction("revision/SelectAutomaticAcceptScore"));
    }

    private void SelectAutomaticAcceptScoreOpen() {
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("UserId"),
                ObsResultBean.build().setAction("revision/SelectAutomaticAcceptScoreOpen"));
    }

    /**
     * Used both to send the request and to recognize its reply in resultListener, so both sides
     * always match.
     */
    private final String Action_CheckGameCertification = "gameCertification/CheckGameCertification";

    /**
     * ReturnCode 1 opens the certification prompt, using the response type as the game id. Any
     * other code continues to newupdateAutomaticAccept, unless the button text shows the screen
     * has meanwhile entered delete mode.
     */
    public void handlerAuthResult(ObsResultBean e) {
        BasicsBean basicsBean = GsonTools.changeGsonToBean(e.getResult(), BasicsBean.class);
        if (basicsBean.getReturnCode() == 1) {
            showAuthHintDialog(e.getType());
        } else {
            if (!tv_start_order.getText().toString().equals("删除"))
                newupdateAutomaticAccept();
        }
    }

    /**
     * Confirming opens AuthDetailsAct with the given id as "GameID"; cancel only closes the
     * prompt.
     */
    public void showAuthHintDialog(int gameID) {
        ConfirmationDialog.build().setTitle("安全认证提醒")
                .setContent("该游戏优选订单需进行安全认证才能接手哦")
                .setCancel("取消").setConfirm("前往认证")
                .addConfirmClick((bean, position) -> startActivity(new Intent(AutoOrderEffectActivity.this, AuthDetailsAct.class).putExtra("GameID", gameID)))
                .show(getSupportFragmentManager(), "AuthHintDialog");
    }

    private void CheckGameCertification(String gameID) {
        NewObservable.getInstance().PostHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().CheckGameCertification(gameID),
                ObsResultBean.build().setAction(Action_CheckGameCertification));
    }

    /**
     * One listener serves three actions, routed by the action string of the returned bean. An
     * exception in any branch hides the honor row, even when it came from a certification reply.
     * Failed requests reach error, which is empty.
     */
    private NewResultListener resultListener = new NewResultListener<ObsResultBean>() {
        @Override
        public void complete(ObsResultBean bean) {
            try {
                if (bean.getAction().equals("revision/SelectAutomaticAcceptScoreOpen")) {
                    AcceptScoreOpenEntity acceptScoreOpenEntity = GsonTools.changeGsonToBean(bean.getResult(), AcceptScoreOpenEntity.class);

                    // The honor row appears only when ReturnCode is 1 and IsOpen is 1. Each icon
                    // then picks its _1 variant when its flag (IsGoodPrice, IsPentagon) is 1, and
                    // its _0 variant otherwise.
                    if (acceptScoreOpenEntity.getReturnCode() == 1 && acceptScoreOpenEntity.getResult().getIsOpen() == 1) {//已开通
                        rl_honor.setVisibility(View.VISIBLE);
                        txt_user_honor_grade.setText("我的荣耀分：" + acceptScoreOpenEntity.getResult().getSumScore() + "分");

                        if (acceptScoreOpenEntity.getResult().getIsGoodPrice() == 1) {
                            ry_image1.setImageResource(R.mipmap.auto_order_new_list_ic1_1);
                        } else {
                            ry_image1.setImageResource(R.mipmap.auto_order_new_list_ic1_0);
                        }

                        if (acceptScoreOpenEntity.getResult().getIsPentagon() == 1) {
                            ry_image2.setImageResource(R.mipmap.auto_order_new_list_ic2_1);
                        } else {
                            ry_image2.setImageResource(R.mipmap.auto_order_new_list_ic2_0);
                        }

                    } else {
                        rl_honor.setVisibility(View.GONE);
                    }
                } else if (bean.getAction().equals("revision/SelectAutomaticAcceptScore")) {
                    AcceptScoreEntity acceptScoreEntity = GsonTools.changeGsonToBean(bean.getResult(), AcceptScoreEntity.class);
                    // An empty or missing result leaves the score text unchanged.
                    if (acceptScoreEntity.getResult() != null && acceptScoreEntity.getResult().size() > 0) {
                        AcceptScoreEntity.ResultDTO result = acceptScoreEntity.getResult().get(0);
                        txt_user_honor_grade.setText("我的荣耀分：" + result.getSumScore() + "分");
                    }
                } else if (bean.getAction().equals(Action_CheckGameCertification)) {
                    handlerAuthResult(bean);
                }
            } catch (Exception e) {
                rl_honor.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

        @Override
        public void error(ObsResultBean e) {

        }
    };

}
