/*
 * Drives a quote screen where the user picks one of two games, a region, an order kind and an
 * order type, then types a free-text title to get a suggested price and go on to publish an order.
 * The flow has two stages on one button: while it reads 获取报价, the title is sent to
 * SelectRepeatCustomTitle, and a recognised title triggers getReCommPrice, which fills the prices
 * and relabels the button 发布订单. In that second state, pressing it reads the checked type and
 * region into fields, sends SelectRepeatTitle, and the reply opens SugPriceActivity with the
 * gathered beans. The game dialog must run first, because setZoneData builds both adapters and the
 * region lists that later callbacks rely on.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.UnitPriceActivity;
import com.ixdador.platform.activity.merchant.adapter.OrderTypeAdapter;
import com.ixdador.platform.activity.merchant.adapter.QuoteZoneAdapter;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.IntentEntity;
import com.ixdador.platform.activity.release.entity.RepeatTitleEntity;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.NewTitleData;
import com.ixdador.platform.bean.OrderType;
import com.ixdador.platform.bean.OrderTypeData;
import com.ixdador.platform.bean.OrderZone;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Holds all selection state in plain fields shared between click handlers and network callbacks,
 * so the order in which the user acts decides what is sent.
 */
@ContentView(R.layout.ac_get_quotes)
public class GetQuotesActivity extends BaseActivity {
    @ViewInject(R.id.iv_check_dl)
    ImageView iv_check_dl;
    @ViewInject(R.id.iv_check_pl)
    ImageView iv_check_pl;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.tv_game)
    TextView tv_game;
    @ViewInject(R.id.qf_recycleView)
    RecyclerView qf_recycleView;
    @ViewInject(R.id.ll_dl)
    LinearLayout ll_dl;
    @ViewInject(R.id.ll_pl)
    LinearLayout ll_pl;
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.ll_qf)
    LinearLayout ll_qf;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.tv_new_title)
    TextView tv_new_title;
    @ViewInject(R.id.tv_ts)
    TextView tv_ts;
    @ViewInject(R.id.tv_getPrice)
    TextView tv_getPrice;

    @ViewInject(R.id.tv_good_price2)
    TextView tv_good_price2;
    @ViewInject(R.id.tv_super_price2)
    TextView tv_super_price2;
    @ViewInject(R.id.view2)
    View view2;
    @ViewInject(R.id.view3)
    View view3;
    /**
     * Array order matters: index 0 of each array is the region pre-checked when the list is built
     * or reset.
     */
    private String[] wzs = {"安卓QQ", "安卓微信", "苹果QQ", "苹果微信"};
    private String[] lols = {"电一", "网一", "峡谷之巅", "其他"};
    /**
     * 1 when ll_dl is chosen and 2 when ll_pl is chosen; getReCommPrice sends it minus one, so 0
     * or 1.
     */
    private int orderType = 1;
    private int PubType = 0;
    private OrderTypeAdapter orderTypeAdapter;
    private QuoteZoneAdapter quoteZoneAdapter;
    private List<OrderType> orderDlTypeList;
    private List<OrderType> orderPlTypeList;
    private List<OrderZone> wzList;
    private List<OrderZone> lolList;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read from the launching intent with a default of 0; the order intent built later always
        // uses PubType 6 instead.
        PubType = getIntent().getIntExtra("PubType", 0);
        orderDlTypeList=new ArrayList<>();
        orderPlTypeList=new ArrayList<>();
        wzList=new ArrayList<>();
        lolList=new ArrayList<>();
        // Any edit to the typed title puts the button back to its first stage, so a stale price
        // can't be published for a changed title.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_getPrice.setText("获取报价");
            }
        });
        // The name-to-number map must be filled before the publish path looks up order types in
        // it.
        creadLeveTypes();
    }

    /**
     * Called only on the first game pick, detected in showGameDialog by the placeholder game text.
     * It reveals the hidden sections, creates both adapters and appends the fixed regions to
     * wzList and lolList. A second call would append duplicate regions.
     */
    private void setZoneData() {
        ll_qf.setVisibility(View.VISIBLE);
        ll_type.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        orderTypeAdapter = new OrderTypeAdapter(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleView.setAdapter(orderTypeAdapter);
        // Works as single selection: every item is unchecked except the clicked position, and the
        // hint text follows the clicked type's name.
        orderTypeAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<OrderType>() {
            @Override
            public void onItemClick(int position, OrderType orderType) {

                // Reads the activity field through the outer-class reference because the lambda
                // parameter of the same name holds the clicked item.
                if (GetQuotesActivity.this.orderType == 1) {
                    for (int i = 0; i < orderDlTypeList.size(); i++) {
                        orderDlTypeList.get(i).setCheck(position == i);
                        // For the 排位赛 type, the hint text depends on the game, since gameId 107
                        // and the other game use different rank wording.
                        if (orderType.getType().contains("排位赛")) {
                            if (gameId==107){
                                tv_ts.setText("例：青铜1 0星-王者1星 铭文150级 指定不知火舞");
                            }else {
                                tv_ts.setText("例：单双排 黑铁4-钻石1(已有99胜点) 指定英雄阿卡丽");
                            }

                        } else if (orderType.getType().contains("巅峰赛")) {
                            tv_ts.setText("例：巅峰赛1200分-1800分 指定阿古朵");
                        } else if (orderType.getType().contains("荣耀战力")) {
                            tv_ts.setText("例：阿古朵 战力3000-10000分 最强王者 1星 巅峰赛1200分");
                        } else if (orderType.getType().contains("定位赛")) {
                            tv_ts.setText("例：单双排 大师定位赛5场");
                        }
                    }
                } else {
                    for (int i = 0; i < orderPlTypeList.size(); i++) {
                        orderPlTypeList.get(i).setCheck(position == i);
                    }
                }
                // The whole list is redrawn because every item's check flag may have changed.
                orderTypeAdapter.notifyDataSetChanged();
            }
        });

        // Each region label gets its fixed server ID string through an if/else chain, and the last
        // label falls into the else branch. Renaming a label in wzs without updating this chain
        // silently gives it the else ID.
        for (int i = 0; i < wzs.length; i++) {
            OrderZone orderZone = new OrderZone();
            orderZone.setCheck(i == 0);
            orderZone.setZone(wzs[i]);
            if (wzs[i].equals("安卓QQ")){
                orderZone.setZoneServerID("107103017095500");
            }else if (wzs[i].equals("安卓微信")){
                orderZone.setZoneServerID("107103117095600");
            }else if (wzs[i].equals("苹果QQ")){
                orderZone.setZoneServerID("107103217095700");
            }else {
                orderZone.setZoneServerID("107103317095800");
            }

            wzList.add(orderZone);
        }
        // Same construction for the second game's regions; the else branch covers 其他 and any label
        // not matched above.
        for (int i = 0; i < lols.length; i++) {
            OrderZone orderZone = new OrderZone();
            orderZone.setCheck(i == 0);
            orderZone.setZone(lols[i]);
            if (lols[i].equals("电一")){
                orderZone.setZoneServerID("100100010000000");
            }else if (lols[i].equals("网一")){
                orderZone.setZoneServerID("100100110001900");
            }else if (lols[i].equals("峡谷之巅")){
                orderZone.setZoneServerID("100104417418500");
            }else {
                orderZone.setZoneServerID("100102210002500");
            }
            lolList.add(orderZone);
        }
        qf_recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        quoteZoneAdapter = new QuoteZoneAdapter(this);
        qf_recycleView.setAdapter(quoteZoneAdapter);
        // gameId is already set by the dialog before this runs, so the region list shown matches
        // the chosen game.
        if (gameId==107){
            quoteZoneAdapter.setLists(wzList, null);
        }else {
            quoteZoneAdapter.setLists(lolList, null);
        }

        // Single selection over whichever region list belongs to the current game; other games'
        // check flags are left as they were.
        quoteZoneAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<OrderZone>() {
            @Override
            public void onItemClick(int position, OrderZone orderZone) {
                if (gameId==107){
                    for (int i = 0; i < wzList.size(); i++) {
                        wzList.get(i).setCheck(position == i);
                    }
                }else {
                    for (int i = 0; i < lolList.size(); i++) {
                        lolList.get(i).setCheck(position == i);
                    }
                }

                quoteZoneAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.iv_back, R.id.rl_ganme, R.id.ll_dl, R.id.ll_pl, R.id.tv_ok, R.id.tv_getPrice})
    private void onlick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_ganme:
                showGameDialog();
                break;
            // Switching the order kind swaps the check icons and, if a recognised title is already
            // shown, refetches the price, since the price request depends on orderType.
            case R.id.ll_dl:
                iv_check_dl.setImageResource(R.mipmap.box_check_blue);
                iv_check_pl.setImageResource(R.mipmap.uncheck_circular);
                orderType = 1;
                if (orderTypeAdapter != null) {
                    orderTypeAdapter.setLists(orderDlTypeList, null);
                }
                if (!tv_new_title.getText().toString().trim().equals("")){
                    getReCommPrice(tv_new_title.getText().toString().trim());
                }
                break;
            case R.id.ll_pl:
                iv_check_dl.setImageResource(R.mipmap.uncheck_circular);
                iv_check_pl.setImageResource(R.mipmap.box_check_blue);
                orderType = 2;
                if (orderTypeAdapter != null) {
                    orderTypeAdapter.setLists(orderPlTypeList, null);
                }
                if (!tv_new_title.getText().toString().trim().equals("")){
                    getReCommPrice(tv_new_title.getText().toString().trim());
                }

                break;
            // The button's own label records which stage the screen is in.
            case R.id.tv_getPrice:
                if (tv_getPrice.getText().toString().equals("获取报价")){
                    String toString = et_account.getText().toString().trim();
                    if (TextUtils.isEmpty(toString)) {
                        ToastUtils.showShort("请输入标题");
                        return;
                    }
                    // The level-type argument is empty and the role type is 0 for this request.
                    SelectRepeatCustomTitle(toString,gameId+"","","0");
                    return;
                }
                // Takes the last checked entry in the list for the current order kind; if none is
                // checked, levelType keeps its previous value, which may be null.
                if(orderType==1){
                    for (int i = 0; i < orderDlTypeList.size(); i++) {
                        if (orderDlTypeList.get(i).isCheck()){
                            levelType =orderDlTypeList.get(i).getType();
                        }
                    }
                }else {
                    for (int i = 0; i < orderPlTypeList.size(); i++) {
                        if (orderPlTypeList.get(i).isCheck()){
                            levelType =orderPlTypeList.get(i).getType();
                        }
                    }
                }
               // Maps the type name to its number, for example 巅峰赛 to 13. An unknown name leaves
               // orderType2 at its previous value, which is 0 on the first pass.
               if (leveTypes.containsKey(""+levelType)){
                   orderType2=leveTypes.get(""+levelType);
               }
               // Refuses to publish when the type the user picked differs from the level type the
               // server recognised. For example, picking 排位赛 (10) against a recognised 13 shows
               // the toast and stops.
               if (newTitleData!=null){
                   if (newTitleData.getResult().getLevelType()!=orderType2){
                       ToastUtils.showLong("代练类型识别有误，请重新选择代练类型。");
                       return;
                   }
               }

                // Copies the checked region's label and server ID into fields; PostHttp reads them
                // when the SelectRepeatTitle reply arrives.
                if (gameId==107){
                   for (OrderZone orderZone : wzList){
                       if (orderZone.isCheck()){
                           zone=orderZone.getZone();
                           zoneServerID=orderZone.getZoneServerID();
                       }

                   }
                }else {
                    for (OrderZone orderZone : lolList){
                       if (orderZone.isCheck()){
                           zone=orderZone.getZone();
                           zoneServerID=orderZone.getZoneServerID();
                       }
                   }
                }
               int ordertype=orderType2;
               // Sends the recognised title rather than the typed one, together with the numeric
               // level type.
               SelectRepeatTitle(tv_new_title.getText().toString().trim(),gameId+"",ordertype+"");
                break;
            case R.id.tv_ok:
                // Passes the current gameId, which is 0 if no game has been chosen yet.
                startActivity(new Intent(this, UnitPriceActivity.class).putExtra("gameId", gameId));
                break;
        }
    }

    /**
     * Bottom-sheet style game picker. Choosing the already selected game only closes it; otherwise
     * it sets gameId, loads the order types and resets region and title state.
     */
    private void showGameDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_game, null);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;  //添加动画
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The dialog spans the screen bottom.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //王者荣耀
        dialogView.findViewById(R.id.rl_wz).setOnClickListener(view -> {
            alertDialog.dismiss();
            if (gameId==107){
                return;
            }
            gameId = 107;
            // The placeholder text shows no game was chosen before, so the adapters don't exist
            // yet and setZoneData must build them before getOrderType's reply calls setLists.
            if (tv_game.getText().toString().equals("请选择游戏")) {
                setZoneData();
                getOrderType(107);
                tv_game.setText("王者荣耀");
                tv_game.setTextColor(getResources().getColor(R.color.FF333));
            } else {
                getOrderType(107);
                tv_game.setText("王者荣耀");
                // On a later switch the adapters already exist, so only the region checks are
                // reset to index 0, the list is swapped and the title and price fields are
                // cleared.
                for (int i = 0; i < wzList.size(); i++) {
                    wzList.get(i).setCheck(i==0);
                }
                quoteZoneAdapter.setLists(wzList,null);
                tv_ts.setText("例：青铜1 0星-王者1星 铭文150级 指定不知火舞");
                cleanData();
            }
        });
        dialogView.findViewById(R.id.rl_lol).setOnClickListener(view -> {
            alertDialog.dismiss();
            // Same early return for gameId 100; the hint is set before the branch, so both paths
            // show it.
            if (gameId==100){
                return;
            }
            gameId = 100;
            tv_ts.setText("例：单双排 黑铁4-钻石1(已有99胜点) 指定英雄阿卡丽");
            if (tv_game.getText().toString().equals("请选择游戏")) {
                setZoneData();
                getOrderType(100);
                tv_game.setText("英雄联盟");
                tv_game.setTextColor(getResources().getColor(R.color.FF333));
            } else {
                getOrderType(100);
                tv_game.setText("英雄联盟");
                for (int i = 0; i < lolList.size(); i++) {
                    lolList.get(i).setCheck(i==0);
                }
                quoteZoneAdapter.setLists(lolList,null);
               cleanData();
            }
        });
        dialogView.findViewById(R.id.ll_cancel).setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Clears the typed and recognised titles, zeroes both price fields and returns the button to
     * its first stage.
     */
    private void cleanData() {
        et_account.setText("");
        tv_new_title.setText("");
        tv_good_price2.setText("0");
        tv_super_price2.setText("0");
        tv_getPrice.setText("获取报价");
    }

    //识别标题
    public void SelectRepeatCustomTitle(String title,String gameID,String levelType,String roleType){
        // The response handler in PostHttp picks its branch by checking whether this path contains
        // SelectRepeatCustomTitle.
        String domainName= "share/"+"SelectRepeatCustomTitle";
        // values is filled in the same order as the names in signs; keep the two in step when
        // editing either.
        String[] signs={"UserID","Title","GameId","SerialNo","Version","BasePrice","TimeStamp"};
        List<String> values=new ArrayList();
        values.add(Util.getUserId()+"");
        values.add(title);
        values.add(gameID);
        values.add(levelType);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(roleType);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName,signs,values);
    }

    /**
     * Holds the name of the last checked order type; set in the publish path and passed on as the
     * level type name in the next activity.
     */
    private String levelType;

    /**
     * Set by the title-recognition reply and read by the publish check; it stays null until a
     * title has been recognised once.
     */
    NewTitleData newTitleData;
    //获取重复标题
    public void SelectRepeatTitle(String Title, String GameId, String levelType) {
        // This path doesn't contain SelectRepeatCustomTitle, so its reply takes the publish branch
        // in PostHttp.
        String domainName = "share/" + "SelectRepeatTitle";
        // As above, the value list below follows this name order, with an empty value for
        // SerialNo.
        String[] signs = {"UserID", "Title", "GameId", "LevelType", "Version", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(Title);
        values.add(GameId);
        values.add(levelType);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add("");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, signs, values);
    }
    /**
     * zone and zoneServerID are filled in the publish click. zone is then rewritten to a network
     * name while zone1 gets a server name in the reply handler.
     */
    private String zone,zoneServerID,zone1;
    private int gameId,orderType2;

    /**
     * Shared sender for both share endpoints. domainName, captured by the observer, decides how
     * the reply is handled. Errors and empty replies are ignored without telling the user.
     */
    public void PostHttp(String domainName, String[] signs, List<String> values) {
        Observable.getInstance().PostJsonHttp(domainName, signs, values).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtil.e("商务标题识别:" + s);
                if (!TextUtils.isEmpty(s)) {
                    // The recognition reply counts level type 14 or 0 as failure. Any other value
                    // shows the new title and at once requests its price.
                    if (domainName.contains("SelectRepeatCustomTitle")){
                        newTitleData = GsonTools.changeGsonToBean(s, NewTitleData.class);
                        if (newTitleData.getResult().getLevelType()==14||newTitleData.getResult().getLevelType()==0){
                            ToastUtils.showShort("标题识别失败");
                        }else {
                            String newTitle=newTitleData.getResult().getNewTitle();
                            tv_new_title.setText(newTitle);
                            getReCommPrice(newTitle);
                        }

                    }else {
                        //请求价格及重复标题
                        switch (zone){
                            // Turns the region label into what the order needs. For example, 电一
                            // becomes server 艾欧尼亚 with zone 电信, the QQ regions keep their label as
                            // zone with server 默认服, and 其他 gets an empty server.
                            case "电一":
                                zone1="艾欧尼亚";
                                zone="电信";
                                break;
                            case "网一":
                                zone1="比尔吉沃特";
                                zone="网通";
                                break;
                            case "峡谷之巅":
                                zone="全网络";
                                zone1="峡谷之巅";
                                break;
                            case "其他":
                                zone1="";
                                break;
                            case "安卓QQ":
                            case "苹果QQ":
                                zone1="默认服";
                                break;
                            case "安卓微信":
                                zone1="默认服";
                                zone="安卓WX";
                                break;
                            case "苹果微信":
                                zone1="默认服";
                                zone="苹果WX";
                                break;
                        }

                        RepeatTitleEntity entity = GsonTools.changeGsonToBean(s, RepeatTitleEntity.class);
                        if (entity.getResult() == null || entity.getResult().isEmpty()) {
                            return;
                        }
                        // Only the first result entry is used and passed on.
                        RepeatTitleEntity.ResultDTO resultDTO = entity.getResult().get(0);

                        // Carries the order type name chosen in the publish path; the order type
                        // name is set only for gameId 107.
                        resultDTO.setLevelTypeName(levelType);
                        if (gameId==107){
                            resultDTO.setOrderTypeName("普通订单");
                        }


                        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
                        followInvoiceBean.setGameID(gameId+"");
                        followInvoiceBean.setLevetype(orderType2+"");

                        OrderDeatilsBean orderDeatilsBean = new OrderDeatilsBean();
                        // With an empty server, as for 其他, the order details get no server, zone
                        // or server ID.
                        if (!TextUtils.isEmpty(zone1)){
                            orderDeatilsBean.setServer(zone1);
                            orderDeatilsBean.setZone(zone);
                            orderDeatilsBean.setZoneServerID(zoneServerID);
                        }

                        orderDeatilsBean.setSerialNo("");
                        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
                        // Type 102, PubType 6 and channel 1 are fixed here, while the order kind
                        // and game come from the current selection.
                        IntentEntity intentEntity = new IntentEntity().setType(102).setOrderType(orderType).setGameID(gameId);
                        intentEntity.setPubType(6);
                        intentEntity.setChannel(1);
                        // The server name and region ID are also passed as separate extras besides
                        // the beans.
                        startActivity(new Intent(GetQuotesActivity.this, SugPriceActivity.class)
                                .putExtra("intententity", intentEntity)
                                .putExtra("type", 11)
                        .putExtra("zone",zone1)
                        .putExtra("zoneServerId",zoneServerID)
                                .putExtra("bean", followInvoiceBean)
                                .putExtra("bean2", resultDTO)

                        );
                    }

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
     * Fetches the suggested price for a title in the checked region of the current game and the
     * current order kind. A successful reply fills both price fields and moves the button to its
     * publish stage.
     */
    private void getReCommPrice(String newtitle) {

        // Stays empty if no region is checked, and is then sent as an empty ID.
        String zoneServerId="";
        if (gameId==107){
            for (int i = 0; i < wzList.size(); i++) {
                if (wzList.get(i).isCheck()){
                    zoneServerId=wzList.get(i).getZoneServerID();
                }
            }
        }else {
            for (int i = 0; i < lolList.size(); i++) {
                if (lolList.get(i).isCheck()){
                    zoneServerId=lolList.get(i).getZoneServerID();
                }
            }
        }
        // orderType minus one gives 0 for the ll_dl kind and 1 for ll_pl.
        Http.RecommendPrice(newtitle, zoneServerId,""+(orderType-1), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        // Both prices are cut to whole numbers by the cast, for example 120.9
                        // becomes 120.
                        int basePrice= (int) jsonObject.getDouble("BasePrice");
                        int minPrice= (int) jsonObject.getDouble("MinPrice");
                        tv_good_price2.setText(basePrice+"元");
                        // For example, MinPrice 80 and BasePrice 120 show 120元 as the good price
                        // and 80元-120元 as the range.
                        tv_super_price2.setText(minPrice+"元-"+basePrice+"元");
                        tv_getPrice.setText("发布订单");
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


    HashMap<String,Integer> leveTypes=new HashMap<>();
    /**
     * Maps order type names, as returned by the server and shown in the type list, to the numeric
     * level types that the recognition result is compared against and that are sent with the
     * publish request.
     */
    public void creadLeveTypes() {
        leveTypes=new HashMap<>();
        leveTypes.put("排位赛", 10);
        leveTypes.put("晋级赛", 11);
        leveTypes.put("定位赛", 12);
        leveTypes.put("巅峰赛", 13);
        leveTypes.put("荣耀战力", 15);
        leveTypes.put("代币", 16);
        leveTypes.put("宝典", 17);
        leveTypes.put("峡谷之巅", 18);
        leveTypes.put("大国标", 19);
        leveTypes.put("小国标", 20);
        leveTypes.put("魔方", 21);
        leveTypes.put("魔神任务", 22);
        leveTypes.put("通行证", 23);
        leveTypes.put("段位", 100);
        leveTypes.put("场次", 101);
        leveTypes.put("女神陪练", 102);
        leveTypes.put("时长", 103);
        leveTypes.put("任务/活动", 104);
        leveTypes.put("任务/日常", 105);

    }

    /**
     * 获取游戏的代练/陪练订单类型
     */
    private void getOrderType(int gameID) {
        // Asynchronous: until the reply arrives, the type lists keep the previous game's entries.
        // A reply whose return code isn't 1 leaves them unchanged.
        Http.getOrderTypeAndTrainingList(gameID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    OrderTypeData orderTypeData = GsonTools.changeGsonToBean(result, OrderTypeData.class);
                    if (orderTypeData.getReturnCode() == 1) {
                        orderDlTypeList.clear();
                        orderPlTypeList.clear();
                        List<OrderTypeData.Result> list = orderTypeData.getResult();
                        // One entry named 代练 hides ll_pl and fills only the first list, with its
                        // first type pre-checked.
                        if (list.size() == 1) {
                            if (list.get(0).getTrainingType().equals("代练")) {
                                ll_pl.setVisibility(View.GONE);
                                for (int i = 0; i < list.get(0).getOrderTypeList().size(); i++) {
                                    OrderType orderType = new OrderType();
                                    orderType.setCheck(i==0);
                                    orderType.setType(list.get(0).getOrderTypeList().get(i));
                                    orderDlTypeList.add(orderType);
                                }
                            } else {
                                // One entry with any other name only changes visibility and adds
                                // no types to either list.
                                ll_pl.setVisibility(View.VISIBLE);
                                ll_dl.setVisibility(View.GONE);
                            }
                        } else {
                            // With several entries, every entry named 代练 feeds the first list and
                            // every other entry feeds the second. Each group's first type is
                            // pre-checked, so one item per group starts selected.
                            ll_pl.setVisibility(View.VISIBLE);
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getTrainingType().equals("代练")) {
                                    for (int j = 0; j < list.get(i).getOrderTypeList().size(); j++) {
                                        OrderType orderType = new OrderType();
                                        orderType.setCheck(j==0);
                                        orderType.setType(list.get(i).getOrderTypeList().get(j));
                                        orderDlTypeList.add(orderType);
                                    }
                                } else {
                                    for (int j = 0; j < list.get(i).getOrderTypeList().size(); j++) {
                                        OrderType orderType = new OrderType();
                                        orderType.setCheck(j==0);
                                        orderType.setType(list.get(i).getOrderTypeList().get(j));
                                        orderPlTypeList.add(orderType);
                                    }
                                }
                            }
                        }
                        // Shows the list matching the order kind chosen now. Switching kind later
                        // swaps the adapter's list in the click handler.
                        if (orderType==1){
                            orderTypeAdapter.setLists(orderDlTypeList, null);
                        }else {
                            orderTypeAdapter.setLists(orderPlTypeList, null);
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
}
