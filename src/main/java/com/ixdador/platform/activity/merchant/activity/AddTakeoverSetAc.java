/*
 * Edits one order-taking setting made of a game, a minimum score, a maximum customer-service
 * intervention rate and a minimum order count, then submits it with UpdUserReceivOrderSet. On
 * create it fires three requests: tool-set limits, game list and intervention-rate options. Their
 * replies all come back through complete(String, String), which routes on the request name and
 * fills maxScore/maxOrdernum, the picker lists and serverGames. The game-list reply then asks
 * merchantPresenters for zones and servers, whose result arrives in complete(List, int) and is
 * filtered against serverGames. A text watcher on the four display views keeps empt and the mask
 * in step, and confirm submits only when all four show text.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.merchant.MerchantPresenters;
import com.ixdador.platform.activity.merchant.dialog.EditTakeOrderSetPop;
import com.ixdador.platform.activity.merchant.entity.InterventionRateEntity;
import com.ixdador.platform.activity.merchant.entity.OrderToolSetEntity;
import com.ixdador.platform.activity.merchant.entity.ReceivOrderSetEntity;
import com.ixdador.platform.activity.merchant.entity.TakeOrdGameListEntity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.activity.release.releasepopup.ComTaskPop;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_add_takeoverset)
public class AddTakeoverSetAc extends NewBaseActivity implements TextWatcher, ResultListener,
        MerchantPresenters.ConvertListener<GameZoneServerListBean> {


    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.mask)
    View mask;

    private ReleaseScreenPopup gameReleaseScreenPopup;
    private ReleaseHttpPresenters presenters;
    private ComTaskPop comTaskPop;
    private MerchantPresenters merchantPresenters;
    /**
     * Holds only the zone/server entries whose game ID matches a game in serverGames; the game
     * popup shows this list.
     */
    public List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Stays 0 unless an existing setting arrives in the "bean" extra, in which case its id is sent
     * with the update.
     */
    private int set_id = 0;
    /**
     * Starts as "0", which is also the argument of the first GetInterventionRateList call; picking
     * a game later changes it but does not reload the rate options.
     */
    private String game_id = "0";
    private String score = "";
    /**
     * Holds the id taken from interventionids, not the label shown in tv3.
     */
    private String interventionrate = "";
    private String ordernum = "";
    /**
     * Parallel to interventionids: index i here is the picker label and index i there is the id
     * sent for it.
     */
    private List<String> interventions;
    private List<Integer> interventionids;
    private int intervenePos = 0;
    /**
     * Both limits come from the first tool-set entry and stay 0 until that reply arrives, so an
     * edit popup opened earlier gets a maximum of 0.
     */
    private double maxScore;
    private int maxOrdernum;

    @Override
    protected void oncreatview(Bundle saveInstanceState) {
        // The lists must exist before the requests below fire, because the replies append to them.
        interventions = new ArrayList<>();
        serverGames = new ArrayList<>();
        interventionids = new ArrayList<>();
        gameZoneServerList = new ArrayList<>();

        presenters = new ReleaseHttpPresenters(this, compositeDisposable);
        // Registering this activity as ConvertListener routes the zone/server result into
        // complete(List, int).
        merchantPresenters = new MerchantPresenters(compositeDisposable)
                .setReleaseHttpPresenters(presenters)
                .setConvertListener(this)
                .setContext(this);
        gameReleaseScreenPopup = ReleaseScreenPopup.creat();
        presenters.GettbOrderIssuingToolSetList();
        presenters.GetReceivOrderGameList();
        presenters.GetInterventionRateList(game_id);

        tv1.addTextChangedListener(this);
        tv2.addTextChangedListener(this);
        tv3.addTextChangedListener(this);
        tv4.addTextChangedListener(this);

        // Prefill for editing: each setText fires afterTextChanged, so the mask hides once all
        // four views have text.
        if (getIntent().getSerializableExtra("bean") != null) {
            ReceivOrderSetEntity.ResultDTO item = (ReceivOrderSetEntity.ResultDTO) getIntent().getSerializableExtra("bean");
            set_id = item.getId();
            tv1.setText(item.getGame());
            game_id = item.getGameId() + "";
            score = item.getScore() + "";
            // The rate is truncated to an int, e.g. 12.7 becomes "12".
            interventionrate = (int) item.getInterventionRate().doubleValue() + "";
            ordernum = item.getOrderNum() + "";
            // Only the display gets the suffix; score keeps the bare number, e.g. 80 shows "80以上"
            // and "80" is sent.
            tv2.setText(score + "以上");
            tv3.setText(interventionrate + "%以下");
            tv4.setText(ordernum + "单以上");
        }
    }


    @Event({R.id.ll_left, R.id.txt_confirm, 2131364992,
            R.id.rl_click1, R.id.rl_click2, R.id.rl_click3, R.id.rl_click4})
    private void mOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_click1:
                showGamePop();
                break;
            case R.id.rl_click2:
                // Page type 1 edits the score, bounded by maxScore; page type 2 edits the order
                // count, bounded by maxOrdernum.
                showEditPop(1, maxScore, score);
                break;
            case R.id.rl_click3:
                showPicker();
                break;
            case R.id.rl_click4:
                showEditPop(2, maxOrdernum, ordernum);
                break;
            case R.id.txt_confirm:
                // empt is recomputed on every text change of the four views, so confirm does
                // nothing while any is empty.
                if (!empt)
                    presenters.UpdUserReceivOrderSet(game_id, set_id, score, interventionrate, ordernum);
                break;
        }
    }

    private void showEditPop(final int pageType, double max, String value) {
        EditTakeOrderSetPop.creat().setValue(value)
                .setPageType(pageType).setInputMax(max).setInputMin(0)
                .setKeyboardOnClick(new EditTakeOrderSetPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String category) {
                        // The result goes to score or ordernum by page type and is shown without
                        // the suffix used when prefilling.
                        if (pageType == 1) {
                            score = category;
                            tv2.setText(score);
                        } else {
                            ordernum = category;
                            tv4.setText(ordernum);
                        }
                    }
                })
                .show(getAppFragmentManager(), "");
    }

    public void showPicker() {
        // The picker opens on intervenePos, so it shows the last choice again.
        comTaskPop = new ComTaskPop().bulid("近15天客服介入率", interventions, intervenePos)
                .setPopClickListener(new MyClickListener<String>() {
                    @Override
                    public void onClick(String mVariable, int pos) {
                        if (comTaskPop.isVisible())
                            comTaskPop.dismissAllowingStateLoss();
                        intervenePos = pos;
                        tv3.setText(mVariable);
                        // The id at the same index as the chosen label is what is stored and sent.
                        interventionrate = "" + String.valueOf(interventionids.get(pos));
                    }
                });
        comTaskPop.show(getAppFragmentManager(), "");
    }


    @Override
    public void complete(String name, String result) {
        try{
            // Replies are routed by a substring of the request name.
            if (name.contains("GetInterventionRateList")) {
                InterventionRateEntity bean2 = GsonTools.changeGsonToBean(result, InterventionRateEntity.class);
                // A return code of 1 counts as success; any other code is ignored with no message.
                if (bean2.getReturnCode() == 1) {
                    if (bean2.getResult() != null) {
                        for (InterventionRateEntity.ResultDTO data : bean2.getResult()) {
                            interventions.add(data.getText());
                            interventionids.add(data.getId());
                        }
                    }
                }
            } else if (name.contains("UpdUserReceivOrderSet")) {
                BasicsBean bean1 = GsonTools.changeGsonToBean(result, BasicsBean.class);
                if (bean1.getReturnCode() == 1) {
                    // A "refresh_page" event tagged with this class's simple name is posted before
                    // the screen closes.
                    EventBus.getDefault().post(new EvbusIntent().setTag(AddTakeoverSetAc.class.getSimpleName()), "refresh_page");
                    finish();
                }
            } else if (name.contains("GetReceivOrderGameList")) {
                TakeOrdGameListEntity bean2 = GsonTools.changeGsonToBean(result, TakeOrdGameListEntity.class);
                if (bean2.getReturnCode() == 1) {
                    // Zones and servers are requested only when the game list is non-empty, so
                    // with no games gameZoneServerList stays empty.
                    if (bean2.getResult() != null && bean2.getResult().size() > 0) {
                        serverGames.addAll(bean2.getResult());
                        merchantPresenters.getGameZoneServerList();
                    }
                }
            } else if (name.contains("GettbOrderIssuingToolSetList")) {
                OrderToolSetEntity bean1 = GsonTools.changeGsonToBean(result, OrderToolSetEntity.class);
                if (bean1.getReturnCode() == 1)
                    if (bean1.getResult() != null)
                        if (bean1.getResult().size() > 0) {
                            // Only the first entry sets the limits.
                            OrderToolSetEntity.ResultDTO data = bean1.getResult().get(0);
                            maxScore = data.getScore();
                            maxOrdernum=data.getOrderNum();
                        }
            }
        }catch (Exception ex){}
    }

    @Override
    public void error(String msg) {

    }

    /**
     * Games allowed for order taking, filled from GetReceivOrderGameList and used only as a filter
     * in complete(List, int).
     */
    private List<TakeOrdGameListEntity.ResultDTO> serverGames;

    @Override
    public void complete(List<GameZoneServerListBean> result, int count) {
        try{
            // Keeps each entry whose game ID equals a listed game's id, e.g. games {3, 5} keep an
            // entry for 5 and drop one for 7; a repeated id in serverGames adds the entry once per
            // match.
            for (GameZoneServerListBean bean : result) {
                for (TakeOrdGameListEntity.ResultDTO data : serverGames) {
                    if (bean.getGameID() == data.getId()) {
                        gameZoneServerList.add(bean);
                    }
                }
            }
        }catch (Exception ex){}
    }

    private void showGamePop() {
        // The popup gets whatever list exists at click time, which is empty if the zone reply has
        // not arrived.
        gameReleaseScreenPopup.setGameScreenData(gameZoneServerList);
        gameReleaseScreenPopup.show(getAppFragmentManager(), "");
        gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity itemEntity, int pistion) {
                String gameID = itemEntity.getmGameID();
                String gameName = itemEntity.getValue();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
                String Data = gameReleaseScreenPopup.getGameData();
                // When getGameData returns "name,id", e.g. "X,12", name X and id 12 are used;
                // otherwise the clicked item's game ID and value.
                String[] datas = Data.split(",");
                if (datas.length > 1) {
                    gameName = datas[0];
                    game_id = datas[1];
                } else {
                    game_id = gameID;
                }
                // Setting tv1 also fires the text watcher and re-checks the mask.
                tv1.setText(gameName);
                LogUtil.e(gameName + "\t" + game_id);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        isEmptTxt();
    }

    boolean empt = true;

    /**
     * Any empty view shows the mask and sets empt; all four filled hides it and clears empt.
     */
    private void isEmptTxt() {
        if (TextUtils.isEmpty(tv1.getText())
                || TextUtils.isEmpty(tv2.getText())
                || TextUtils.isEmpty(tv3.getText())
                || TextUtils.isEmpty(tv4.getText())) {
            empt = true;
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.GONE);
            empt = false;
        }
    }
}
