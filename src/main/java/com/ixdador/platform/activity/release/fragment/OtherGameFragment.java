/*
 * Drives the release form for other games: it reads a ReleaseIntentEntity from the "bean" argument
 * and fills the title, price, time limit and grade fields. Those values come from a followed
 * order, from the host activity's merchant values, or from a draft cached by RelsDBUtils. Text
 * watchers copy price and limit into shared fields of the host ReleaseOrderActivity (currentPrice,
 * currentLimit, resultEntity) and start insurance lookups. For game ID 100, focus changes send
 * title and price to HTTPPresenters, and its reply can show a one-touch title button. When the
 * fragment is destroyed without a successful release, the fields are saved back as a draft.
 */
package com.ixdador.platform.activity.release.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.SystemTaskEntity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.entity.OthRelsDetailsCacheEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.entity.RepeatTitleEntity;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.presenters.TaskGuidancePresenters;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.wight.XEditText;

import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 其他游戏邮游戏
 * */
@ContentView(R.layout.fr_other_game)
public class OtherGameFragment extends BaseFragment {

    @ViewInject(R.id.et_task_title)
    public EditText et_task_title;
    @ViewInject(R.id.et_other_order_price)
    public EditText etOrderPrice;
    @ViewInject(R.id.et_other_game_limit)
    public EditText etOrderLimit;
    @ViewInject(R.id.rl_one_touch_release)
    public RelativeLayout rl_one_touch_release;
    @ViewInject(R.id.txt_other_task_head)
    public TextView txt_other_task_head;
    @ViewInject(R.id.et_mwdj)
    public XEditText et_mwdj;
    @ViewInject(R.id.et_mxdj)
    public XEditText et_mxdj;
    @ViewInject(R.id.ll_mxdj)
    public LinearLayout ll_mxdj;
    @ViewInject(R.id.ll_mwdj)
    public LinearLayout ll_mwdj;
    /**
     * Set once in initView from the "bean" argument; every branch in the fragment reads its game
     * ID, enter type or page type.
     */
    private ReleaseIntentEntity intentEntity;
    /**
     * Created only when the game ID is 100; the focus listener that calls it is attached only for
     * that ID.
     */
    private HTTPPresenters httpPresenters;
    /**
     * Filled by a successful SelectRepeatCustomTitle reply and later read by the one-touch click
     * for its level type and new title.
     */
    SystemTaskEntity.ResultDTO systemTaskEntity;

    private ReleaseOrderActivity activity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        activity = (ReleaseOrderActivity) getActivity();
        // The arguments must hold a ReleaseIntentEntity under "bean", and the host must be a
        // ReleaseOrderActivity, or the cast above fails.
        intentEntity = (ReleaseIntentEntity) getArguments().getSerializable("bean");
        activity.fr_other_game.setVisibility(View.VISIBLE);
        activity.title.setText(intentEntity.getTitle());
        setTaskData();
        if (intentEntity.getGameID() == 100) {
            httpPresenters = new HTTPPresenters(compositeDisposable, resultListener);
        }
        if (intentEntity.getEnterType() == 2) {
            setOtherPeiPage();
        }
        // Runs after setTaskData so the activity sees the prefilled price and limit.
        activity.refreshRewardOrderModel();
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        et_task_title.addTextChangedListener(new ClassOfTextWatcher(et_task_title));
        etOrderPrice.addTextChangedListener(new ClassOfTextWatcher(etOrderPrice));
        etOrderLimit.addTextChangedListener(new ClassOfTextWatcher(etOrderLimit));
        et_task_title.addTextChangedListener(new ClassOfTextWatcher(et_task_title));
        et_task_title.setFocusable(true);
        et_task_title.setFocusableInTouchMode(true);
        et_task_title.requestFocus();
        et_mxdj.setMaxmumFilter(60, 1);
        et_mwdj.setMaxmumFilter(150, 1);
        if (intentEntity.getGameID() == 100) {
            et_task_title.setOnFocusChangeListener(focusChangeListener);
            etOrderPrice.setOnFocusChangeListener(focusChangeListener);
        }
        // Replaces the price listener set just above, so for game ID 100 it calls
        // focusChangeListener itself and then refreshes the reward model when focus leaves a
        // non-empty price.
        etOrderPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (intentEntity.getGameID() == 100)
                    focusChangeListener.onFocusChange(v, hasFocus);
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etOrderPrice.getText()))
                        activity.refreshRewardOrderModel();
                }
            }
        });
    }

    private void setOtherPeiPage() {
        txt_other_task_head.setText("陪练任务");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The draft is stored under the game ID and enter type, the same key getOthGameRlsCache
        // uses when the form is reopened.
        if (activity != null && !activity.relsSuccess) {
            OthRelsDetailsCacheEntity othRelsDetailsCacheEntity = new OthRelsDetailsCacheEntity();
            othRelsDetailsCacheEntity.setOtherGameID(intentEntity.getGameID());
            othRelsDetailsCacheEntity.setOrderType(intentEntity.getEnterType());
            othRelsDetailsCacheEntity.setOtherTasketitle(et_task_title.getText().toString());
            othRelsDetailsCacheEntity.setOtherTaskePrice(etOrderPrice.getText().toString());
            othRelsDetailsCacheEntity.setOtherTaskeLimit(etOrderLimit.getText().toString());
            // Only game IDs 190 and 107 save a grade, each from its own field; other IDs leave it
            // unset.
            if (intentEntity.getGameID() == 190) {
                othRelsDetailsCacheEntity.setOtherGrade(et_mxdj.getText().toString());
            }
            if (intentEntity.getGameID() == 107) {
                othRelsDetailsCacheEntity.setOtherGrade(et_mwdj.getText().toString());
            }
            RelsDBUtils.getInstance().SaveGameCache(othRelsDetailsCacheEntity);
        }
        EventBus.getDefault().unregister(this);
    }

    private void setTaskData() {
        if (intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getOrderDeatilsBean() != null) {
            OrderDeatilsBean deatilsBean = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean();
            // Page type 102 returns before any field is filled, so the grade rows at the end of
            // this method also stay hidden.
            if (intentEntity.getPageType() == 102) {
                return;
            }
            et_task_title.setText(deatilsBean.getTitle());
            etOrderPrice.setText(deatilsBean.getPrice() + "");
            etOrderLimit.setText(deatilsBean.getTimeLimit() + "");
            activity.currentLimit = deatilsBean.getTimeLimit();
            if (intentEntity.getGameID() == 107) {
                // Example: title "铭文150级上分" gives "150"; removing "铭文", "150", "等级" and "级" leaves
                // "上分" as the title.
                String Mwdj = getMwdj(deatilsBean.getTitle());
                et_mwdj.setText(Mwdj);
                String oldTitle = deatilsBean.getTitle();
                if(oldTitle.contains("铭文")){
                    oldTitle = oldTitle.replace("铭文","").replace(Mwdj,"").replace("等级","").replace("级","");
                    et_task_title.setText(oldTitle);
                }
            }
            if (intentEntity.getGameID() == 190) {
                String title = deatilsBean.getTitle();
                // Example: "冒险等级55代练" puts "55" in the grade field and leaves "代练" as the title;
                // without the marker the grade defaults to "60".
                if (title.contains("冒险等级")) {//冒险等级
                    String mxdj = getMxdj(title);
                    et_mxdj.setText(mxdj);
                    title = title.replace("冒险等级", "").replace(mxdj, "");
                    et_task_title.setText(title);
                }else  et_mxdj.setText("60");
            }
            // Checks the field after setText, so a followed order's price starts the same linkage
            // as typing it.
            if (!TextUtils.isEmpty(etOrderPrice.getText()))
                setPriceLinkage(deatilsBean.getPrice() + "");
        } else {
            // Merchant path: the title is built from the activity's head, initial and suffix
            // parts, and price and limit are copied from the activity.
            if (activity.isMerchantEntrance && !activity.isOtherLeveType) {
                //如果是店铺入口
                et_task_title.setText(activity.headTitle + activity.initTiltle + " " + activity.suffixTitle);
                etOrderPrice.setText(activity.currentPrice + "");
                etOrderLimit.setText(activity.currentLimit + "");
                if (intentEntity.getGameID() == 107) {
                    // The edit title is stripped of "铭文", "级" and spaces to leave the grade; for
                    // page type 103 an empty result falls back to "150".
                    String mwdj = intentEntity.getEditTitle();
                    mwdj = mwdj.replace("铭文", "").replace("级", "").replace(" ", "");
                    if (intentEntity.getPageType() == 103 && TextUtils.isEmpty(mwdj))
                        mwdj = "150";
                    et_mwdj.setText(mwdj);
                }
                if (intentEntity.getGameID() == 190) {

                }
            } else {
                // A cached draft is looked up by game ID and enter type; when none exists,
                // deleteOthGameCache is called.
                OthRelsDetailsCacheEntity entity = RelsDBUtils.getInstance().getOthGameRlsCache(intentEntity.getGameID(), intentEntity.getEnterType());
                if (entity != null) {
                    et_task_title.setText(entity.getOtherTasketitle());
                    etOrderPrice.setText(entity.getOtherTaskePrice());
                    etOrderLimit.setText(entity.getOtherTaskeLimit());
                    activity.currentLimit = entity.getOtherTaskeLimit();
                    if (intentEntity.getGameID() == 190) {
                        et_mxdj.setText(entity.getOtherGrade());
                    }
                    if (intentEntity.getGameID() == 107) {
                        et_mwdj.setText(entity.getOtherGrade());
                    }
                    if (!TextUtils.isEmpty(entity.getOtherTaskePrice()))
                        setPriceLinkage(entity.getOtherTaskePrice());
                } else {
                    RelsDBUtils.getInstance().deleteOthGameCache();
                }

            }
        }
        // Grade rows appear only for their game IDs; the 107 row stays hidden for enter type 2,
        // the same rule the title watcher applies.
        if (intentEntity.getGameID() == 190) {
            ll_mxdj.setVisibility(View.VISIBLE);
        }
        if (intentEntity.getGameID() == 107 && intentEntity.getEnterType() != 2) {
            ll_mwdj.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the text after the four-character "冒险等级" marker and keeps only its digit and sign
     * characters; with no marker it returns "60".
     */
    private String getMxdj(String mxdj) {
        if (mxdj.contains("冒险等级")) {
            mxdj = mxdj.substring(mxdj.indexOf("冒险等级") + 4);
            mxdj = isNumeric(mxdj);
        } else mxdj = "60";
        LogUtil.e("冒险等级=" + mxdj);
        return mxdj;
    }

    /**
     * Same as getMxdj but for the two-character "铭文" marker, defaulting to "150".
     */
    private String getMwdj(String Mwdj) {
        if (Mwdj.contains("铭文")) {
            Mwdj = Mwdj.substring(Mwdj.indexOf("铭文") + 2);
            Mwdj = isNumeric(Mwdj);
        } else Mwdj = "150";
        LogUtil.e("铭文=" + Mwdj);
        return Mwdj;
    }

    /**
     * Returns a string, not a boolean: it keeps each single character that isInteger accepts and
     * drops the rest. A lone "+" or "-" also matches the pattern, so "-3级" gives "-3", and
     * "150级上分" gives "150".
     */
    public String isNumeric(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            CharSequence charSequence = str.subSequence(i, i + 1);
            boolean bna = isInteger(charSequence);
            if (bna){
                LogUtil.e(charSequence + "");
                builder.append(charSequence);
            }
        }

        str = builder.toString();
        LogUtil.e(str);
        return str;
    }

    /**
     * Tested one character at a time; the pattern is compiled again on every call.
     */
    private boolean isInteger(CharSequence value) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    /**
     * Routes each reply by a substring of the request URL; exceptions from parsing or reading the
     * result are caught and nothing changes on screen.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void complete(String URL, String json) {
            try {
                if (URL.contains("SelectRepeatCustomTitle")) {
                    SystemTaskEntity entity = GsonTools.changeGsonToBean(json, SystemTaskEntity.class);
                    if (entity.getReturnCode() == 1) {
                        systemTaskEntity = entity.getResult();
                        // The one-touch button is shown only when pubEnabled is 1; any other value
                        // hides it.
                        if (systemTaskEntity.getPubEnabled() == 1) {
                            rl_one_touch_release.setVisibility(View.VISIBLE);
                        } else rl_one_touch_release.setVisibility(View.GONE);
                    }

                } else if (URL.contains("SelectRepeatTitle")) {
                    RepeatTitleEntity entity = GsonTools.changeGsonToBean(json, RepeatTitleEntity.class);
                    if (entity.getReturnCode() == 1) {
                        // Only the first result entry is passed on to TaskGuidancePresenters.
                        RepeatTitleEntity.ResultDTO entitysub = entity.getResult().get(0);
                        TaskGuidancePresenters.onCreat().setCompositeDisposable(compositeDisposable).setLolRelInGoodOrder(intentEntity, entitysub);
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void error(String msg) {
        }
    };

    /**
     * Runs on both gaining and losing focus; it sends the trimmed title and untrimmed price, and
     * hides the one-touch button when either field is empty.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!TextUtils.isEmpty(etOrderPrice.getText()) && !TextUtils.isEmpty(et_task_title.getText())) {
                httpPresenters.SelectRepeatCustomTitle(et_task_title.getText().toString().trim(), intentEntity.getGameID() + "", "", etOrderPrice.getText().toString());
            } else {
                rl_one_touch_release.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 价格联动
     *
     * @param price
     */
    private void setPriceLinkage(String price) {
        // The insurance price is fetched only when modifyOrder is -1, a zone server ID is present
        // and the activity has an insurance fragment; it reads the price field, not the price
        // argument.
        if (intentEntity.getModifyOrder() == -1 && !TextUtils.isEmpty(intentEntity.getZoneServerID()) && activity.insureFragment != null) {
            activity.insureFragment.GetinsurancePrice("0", etOrderPrice.getText().toString(), intentEntity.getGameID() + "", intentEntity.getZoneServerID());
            activity.insureFragment.GetPantnerAd();
        }
        // For every game ID except 101, the surety price from relsDatasUtils goes into both price1
        // and price2; an empty price clears both.
        if (intentEntity.getGameID() != 101) {
            if (price.length() > 0) {
                int surtyPrice = activity.relsDatasUtils.getOtherGameSuretyPrice(etOrderPrice.getText().toString());
                activity.resultEntity.setPrice1(surtyPrice + "");
                activity.resultEntity.setPrice2(surtyPrice + "");
            } else {
                activity.resultEntity.setPrice1("");
                activity.resultEntity.setPrice2("");
            }
        }
        if (price.length() > 0) {
            activity.currentPrice = etOrderPrice.getText().toString();
        } else {
            activity.currentPrice = "";
        }
    }

    @Event(value = {R.id.et_task_title, R.id.txt_one_touch})
    private void mOtherOnclick(View v) {
        switch (v.getId()) {
            case R.id.txt_one_touch:
//一键标题
                httpPresenters.SelectRepeatTitle(intentEntity.getGameID() + "", systemTaskEntity.getLevelType() + "", systemTaskEntity.getNewTitle());
                break;
            case R.id.et_task_title:
                setCursorToEnd(et_task_title);
                break;
        }
    }

    /**
     * 光标移动到文本末尾
     */

    public void setCursorToEnd(EditText mEditText) {
        // Places the cursor after the last character of the field's text.
        mEditText.setSelection(mEditText.getText().toString().length());
    }

    /**
     * One watcher class serves all three fields and picks its action from the id of the EditText
     * it was built with.
     */
    class ClassOfTextWatcher implements TextWatcher {
        private EditText view;

        /**
         * Any view that is not an EditText is rejected with a ClassCastException.
         */
        public ClassOfTextWatcher(View v) {
            if (!(v instanceof EditText)) {
                throw new ClassCastException("view must be an instance Of EditText");
            }
            view = (EditText) v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activity.relsDatasUtils.NaPutEmpty(etOrderLimit);
            activity.relsDatasUtils.NaPutEmpty(etOrderPrice);
            switch (view.getId()) {
                case R.id.et_other_game_limit:
                    if (s.length() > 0) {
                        activity.currentLimit = etOrderLimit.getText().toString();
                    } else activity.currentLimit = "";
                    break;
                case R.id.et_other_order_price:
                    setPriceLinkage(s.toString());
                    break;
                case R.id.et_task_title://自定义标题
                    String title = et_task_title.getText().toString().trim();
                    // A trimmed title over 50 characters is replaced by its first 49; setText runs
                    // this watcher again on the shorter text.
                    if (title.length() > 50) {
                        et_task_title.setText(title.substring(0, 49));
                    }
                    if (intentEntity.getGameID() == 107) {
                        // For game ID 107, a title containing "铭文" or "陪" hides the grade row,
                        // since the grade is then part of the title.
                        if (title.contains("铭文") || title.contains("陪")) {
                            ll_mwdj.setVisibility(View.GONE);
                        } else if (intentEntity.getEnterType() != 2) ll_mwdj.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * EventBus delivers here only while the fragment is registered; this hides the form and hands
     * the new entity to the activity without changing the intentEntity field.
     */
    @Subscriber(tag = "refrshIntentValue")
    private void refrsh(ReleaseIntentEntity intentEntity) {
        activity.fr_other_game.setVisibility(View.GONE);
        activity.getIntentDatas(intentEntity);
    }

}
