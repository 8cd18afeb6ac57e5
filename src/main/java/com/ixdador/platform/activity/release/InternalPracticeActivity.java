/*
 * Lets the user pick up to five members for an internal practice order and hands the picks back
 * over EventBus. getObservable zips the recent-practice list and the member list for the current
 * page, and assembleData turns them into header and item rows. onRefreshComplete replaces
 * mySection with those rows and onLoadMoreComplete appends them, and both then re-check the
 * members whose IDs came in the intent. Check state lives on the rows themselves, and
 * getChoosedList recounts it each time, trims it to limit and refreshes the "已选N人" label. Members
 * added through the server or the "addmember" event are inserted locally without a reload.
 */
package com.ixdador.platform.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BasePageListActivity;
import com.ixdador.platform.activity.release.adapter.SectionAdapter;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.MySection;
import com.ixdador.platform.activity.release.entity.RefreshInternalBean;
import com.ixdador.platform.activity.release.entity.UserPriceSet;
import com.ixdador.platform.activity.release.releasepopup.Entity.PracticeResultEt;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 内部代练
 */
@ContentView(R.layout.activity_internal_practice)
public class InternalPracticeActivity extends BasePageListActivity<MySection> {

    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private TextView tv_empty;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_choosed)
    TextView tv_choosed;
    @ViewInject(R.id.tv_choose_all)
    TextView tv_choose_all;

    SectionAdapter mQuickAdapter;
    /**
     * Backing list shared with SectionAdapter, so changes here appear only after the adapter is
     * notified.
     */
    List<MySection> mySection = new ArrayList<>();
    /**
     * Member user IDs passed in under "chooseinternallist", re-applied as checks after every page
     * load.
     */
    private List<String> originalUIDList = new ArrayList<>();
    private String GameID = "";
    /**
     * Read from the intent; isCheckOpt warns about recommended-price members only when this is
     * true.
     */
    private boolean faultSugPrice;
    /**
     * Rebuilt on every getChoosedList call from the chosen rows whose getIsRecommendedPrice() is
     * 1, so it always reflects the most recent count.
     */
    private List<UserPriceSet> userPriceSets;
    /**
     * Comma-joined names filled by isCheckOpt and shown in the price dialog.
     */
    private String names = "";
    /**
     * Upper bound on chosen members, enforced in setChecked and getChoosedList.
     */
    private int limit = 5;

    /**
     * EventBus handler for the "addmember" tag; it only inserts the row locally and makes no
     * server call, and it is reachable only between the register in processLogic and the
     * unregister in onDestroy.
     */
    @Subscriber(tag = "addmember")
    private void addMember(RefreshInternalBean refreshInternalBean) {
        //添加到内部代练
        InternalPracticeBean bean = refreshInternalBean.getInternalPracticeBean();
        addLocalMember(bean);
    }

    private void addLocalMember(InternalPracticeBean bean) {
        // Nothing is inserted into an empty list, because the insert below needs the
        // page-1 rows in place.
        if (mySection.size() > 0 && bean != null) {
            boolean showHead;
            if (!hsaInner()) {
                //本地没有内部代练，则添加成功后，界面应该显示主标题
                mySection.add(new MySection(true, "我的内部代练", false, false));
                showHead = true;
            } else {
                showHead = false;
            }
            //往内部代练添加数据的时候，如果下单处指定了，需要勾选上
            boolean checked = isChecked(bean);
            MySection newSection = new MySection(bean, false, showHead, checked);
            // The new member goes into the first member slot of page 1 as assembleData builds it:
            // the first member row, or the end of the list right after the "我的内部代练" header
            // when no member row exists yet.
            int index = mySection.size();
            // Example: for [recent header, recent row] no member row matches, so the header added
            // above sits at index 2 and index stays 3, which appends the new row after it.
            for (int i = 0; i < mySection.size(); i++) {
                if (!mySection.get(i).isHeader && !mySection.get(i).isRecnet()) {
                    index = i;
                    break;
                }
            }
            // When members already exist, the new row goes in front of the first one rather than
            // at the end of the loaded pages.
            mySection.add(index, newSection);

            notifyList();
        }
    }

    /**
     * A member can appear twice, once as the recent row and once as a member row, so a new row
     * inherits the check of any existing row with the same member user ID, compared
     * case-insensitively.
     */
    private boolean isChecked(InternalPracticeBean bean) {
        if (mySection == null || mySection.size() == 0) return false;
        for (MySection section : mySection) {
            if (section.isHeader) continue;
            if (bean.getMemberUserID().equalsIgnoreCase(section.t.getMemberUserID())) {
                if (section.getChecked()) return true;//如果该代练之前已经设置为选中状态了，那么添加的时候仍应该是选中状态
            }
        }
        return false;
    }

    /**
     * True when at least one non-header, non-recent row exists; this decides whether
     * addLocalMember must first add the "我的内部代练" header.
     */
    private boolean hsaInner() {
        for (MySection section : mySection) {
            if (!section.isHeader && !section.isRecnet()) return true;
        }
        return false;
    }

    /**
     * Must run before the first page loads, because setChooseDataChecked reads originalUIDList and
     * isCheckOpt reads GameID and faultSugPrice.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> chooseoriginallist = intent.getStringArrayListExtra("chooseinternallist");
            // A missing or empty extra leaves originalUIDList as it was.
            if (chooseoriginallist != null && chooseoriginallist.size() > 0) {
                originalUIDList.clear();
                originalUIDList.addAll(chooseoriginallist);
            }
            faultSugPrice = intent.getBooleanExtra("faultSugPrice", false);
            GameID = intent.getStringExtra("gameid");
        }
    }

    private void initTitle() {
        title.setText("内部代练");
        btn_left.setVisibility(View.GONE);
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.getContext().getResources().getDimension(R.dimen.sp_14));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        tv_left.setTextColor(MyApplication.getContext().getResources().getColor(R.color.text_color_dark_gray));
        tv_left.setText("取消");
        tv_right.setTextColor(MyApplication.getContext().getResources().getColor(R.color.text_color_dark_gray));
        tv_right.setText("确认");
        tv_choose_all.setText(R.string.chooseall);
    }

    /**
     * Rows are shown from mySection directly, and the footer's tv_empty is the view that
     * getEmtyView hands to the base class.
     */
    private void initRecyclerView() {
        mQuickAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mySection, false, this);

        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(mQuickAdapter);
        setOpenRefresh(true);
        View inflate = View.inflate(this, R.layout.layout_foot, null);
        mQuickAdapter.addFooterView(inflate);
        tv_empty = (TextView) inflate.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多内部代练了");
        tv_empty.setVisibility(View.GONE);
        // Tapping anywhere on an item row toggles it just like its checkbox does, and header taps
        // are ignored.
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //记录点击事件，更改checkbox状态
                if (!mySection.get(position).isHeader) {
                    setChecked(mySection.get(position));
                }
            }
        });
        // headMore opens the recent-practice screen, checkBox toggles the row, and add registers
        // the row's member through the server.
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.headMore:
                        startActivity(new Intent(InternalPracticeActivity.this, RecentPractiveActivity.class));
                        break;
                    case R.id.checkBox:
                        setChecked(mySection.get(position));
                        break;
                    case R.id.add:
                        addMember(mySection.get(position).t);
                        break;
                }
            }
        });
    }

    //添加内部代练
    private void addMember(final InternalPracticeBean internalPracticeBean) {

        // Sends the member's UID and, because of bindUntilEvent, stops delivering once the
        // activity is destroyed, so the local insert never runs against a destroyed screen.
        Observable.getInstance().AddMember(internalPracticeBean.getUID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // An empty response shows no toast and changes nothing.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Result -2 means the member was already added and 1 means
                                // success; any other value, or JSON that cannot be parsed, is
                                // reported as a failure.
                                int result = jsonObject.getInt("Result");
                                switch (result) {
                                    case -2:
                                        ToastUtils.showShort("重复添加成员");
                                        break;
                                    case 1:
                                        ToastUtils.showShort("添加成功");
                                        // The bean is marked as a member before the insert, so the
                                        // new row is built from the updated bean.
                                        internalPracticeBean.setIsMember("1");
                                        addLocalMember(internalPracticeBean);
                                        break;
                                    default:
                                        ToastUtils.showShort("添加失败");
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("添加失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("添加失败");
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });

    }

    /**
     * Beyond redrawing, this goes through showOrHideBottom to getChoosedList, which enforces the
     * limit and updates the count label.
     */
    private void notifyList() {
        if (mQuickAdapter != null) mQuickAdapter.notifyDataSetChanged();
        showOrHideBottom();
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // Both requests use the same page index, and zip emits only when both have answered, so a
        // failure in either one fails the whole page.
        return io.reactivex.Observable.zip(Observable.getInstance().GetRecnetPracticeList(getCurrPageIndex()), Observable.getInstance().GetMyMemberListList(getCurrPageIndex(), "0"),
                new BiFunction<List<InternalPracticeBean>, List<InternalPracticeBean>, List<MySection>>() {
                    @Override
                    public List<MySection> apply(List<InternalPracticeBean> internalPracticeBeen, List<InternalPracticeBean> internalPracticeBeen2) {
                        return assembleData(internalPracticeBeen, internalPracticeBeen2);
                    }
                });
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * A refresh discards the old rows and any toggles made on them, so the checks come back only
     * from originalUIDList.
     */
    @Override
    public void onRefreshComplete(List<MySection> listdata) {
        mySection.clear();
        mySection.addAll(listdata);
        setChooseDataChecked();
    }

    @Override
    public void onLoadMoreComplete(List<MySection> listdata) {
        mySection.addAll(listdata);
        setChooseDataChecked();
    }

    /**
     * Example: on page 1 with recent [A, B] and members [M1, M2], the rows are the recent header,
     * A, the member header, M1, and M2 built with the last-row flag; page 2 with [M3] gives only
     * M3, flagged as last.
     */
    private List<MySection> assembleData(List<InternalPracticeBean> internalPracticeBeen, List<InternalPracticeBean> internalPracticeBeen2) {
        List<MySection> mdata = new ArrayList<>();
        //最新接单代练，只有一个角色在这里显示
        if (internalPracticeBeen != null && internalPracticeBeen.size() > 0 && getCurrPageIndex() == 1) {
            // Only the first recent entry is shown, and only on page 1.
            mdata.add(new MySection(true, "最近接单代练", true, true));
            mdata.add(new MySection(internalPracticeBeen.get(0), true, true));
        }
        //内部代练
        if (internalPracticeBeen2 != null && internalPracticeBeen2.size() > 0) {
            // The member header is added only on page 1, so later pages append plain rows under
            // it.
            if (getCurrPageIndex() == 1)
                mdata.add(new MySection(true, "我的内部代练", false, false));
            for (int i = 0; i < internalPracticeBeen2.size(); i++) {
                if (i == internalPracticeBeen2.size() - 1)
                    mdata.add(new MySection(internalPracticeBeen2.get(i), false, true));
                else
                    mdata.add(new MySection(internalPracticeBeen2.get(i), false, false));
            }
        }
        return mdata;
    }

    /**
     * The bottom bar is hidden only when no rows are loaded.
     */
    private void showOrHideBottom() {
        if (mySection == null || mySection.size() == 0) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }
        // Called here so every list change also re-caps the checks and refreshes the "已选N人" text.
        getChoosedList(false);
    }

    @Event({R.id.tv_left, R.id.tv_right, R.id.tv_choose_all})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Cancelling with nothing chosen tells listeners through "choose_result_canceled"
                // before closing; with a selection it just closes.
                if (getChoosedList(false).size() == 0) {
                    EventBus.getDefault().post("", "choose_result_canceled");
                }
                onBackPressed();
                break;
            case R.id.tv_right:
                if (getChoosedList(false).size() == 0) {
                    ToastUtils.showShort("请至少选择一个");
                    return;
                }
                if (getChoosedList(false).size() > 5) {
                    ToastUtils.showShort("内部代练最多指定" + limit + "人");
                    return;
                }

                Intent inent = new Intent();
                // getChoosedList runs again here and rebuilds userPriceSets, which isCheckOpt on
                // the next line reads, so this call must come before it.
                final ArrayList<InternalPracticeBean> chosenlist = getChoosedList(false);
                names = "";
                if (isCheckOpt()) {
                    // names is filled by the isCheckOpt call just above, so the message lists the
                    // members it found.
                    String showmessage = names + "已开启高级代练特权，您需修改价格至优选价才能指定给TA哦";
                    MyDialogHint myDialogHint = new MyDialogHint();
                    myDialogHint.create(1, 1232, showmessage, "取消", "修改价格至优选").setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int id, Object messageTag) {
                            // Confirming posts the chosen list with the flag set to true, so the
                            // receiver of "chooseint_result" knows the price must be changed to
                            // the recommended one.
                            PracticeResultEt practiceResultEt = new PracticeResultEt(chosenlist, true);
                            EventBus.getDefault().post(practiceResultEt, "chooseint_result");
                            onBackPressed();
                        }

                        @Override
                        public void dialogCancel(int id, Object messageTag) {
                            // Cancelling unchecks only the chosen rows whose
                            // getIsRecommendedPrice() is 1 and keeps the others.
                            for (MySection section : mySection) {
                                if (chosenlist.contains(section.t)) {
                                    if (section.t.getIsRecommendedPrice() == 1) {//如果是优选价开启指定代练的，不能被选中
                                        section.setChecked(false);
                                    }
                                }
                            }
                            mQuickAdapter.notifyDataSetChanged();

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    // With no recommended-price conflict, the chosen list is posted straight away
                    // with the flag false and the screen closes.
                    PracticeResultEt practiceResultEt = new PracticeResultEt(chosenlist, false);
                    EventBus.getDefault().post(practiceResultEt, "chooseint_result");
                    onBackPressed();
                }
                break;
            case R.id.tv_choose_all:
                chooseAllorNothing();
                break;
        }
    }

    /**
     * Toggles every row whose member user ID matches, so the recent row and the member row of the
     * same person always flip together.
     */
    private void setChecked(MySection myChoosed) {

        if (mySection == null || mySection.size() == 0 || myChoosed == null) return;
        // Once limit members are chosen, only unchecking is allowed; trying to check another row
        // shows a toast and changes nothing.
        if (getChoosedList(false).size() == limit && !myChoosed.isHeader && !myChoosed.getChecked()) {
            ToastUtils.showShort("最多选择5个内部代练哦！");
            return;
        }

        for (MySection section : mySection) {
            if (section.isHeader) continue;
            if (section.t.getMemberUserID().equals(myChoosed.t.getMemberUserID())) {
                section.setChecked(!section.getChecked());
            }
        }
        notifyList();
    }

    /**
     * Runs after every refresh and every load-more, so members from the intent get checked on each
     * page as it arrives. If more than limit match, the notifyList at the end trims the extras in
     * list order and shows the limit toast.
     */
    private void setChooseDataChecked() {
        if (originalUIDList != null && originalUIDList.size() > 0) {
            if (mySection != null && mySection.size() > 0) {
                for (String uid : originalUIDList) {
                    for (MySection section : mySection) {
                        if (section.isHeader) continue;
                        if (uid.equalsIgnoreCase(section.t.getMemberUserID())) {
                            section.setChecked(true);
                        }
                    }
                }
            }
        }
        notifyList();
    }

    /**
     * Example: with GameID "g1", faultSugPrice true and two chosen rows for game "g1" that both
     * have getIsRecommendedPrice() 1, names becomes their two names joined by a comma and the
     * method returns true.
     */
    private boolean isCheckOpt() {
        names = "";
        boolean isCheckhaveOpt = false;
        if (userPriceSets != null && userPriceSets.size() > 0) {
            for (UserPriceSet chooseSet : userPriceSets) {
                if (GameID.equals(chooseSet.getGameID()) && faultSugPrice) {//只有当游戏一致 并且优选价开关打开的时候，才执行下面的选择
                    if (chooseSet.getIsRecommendedPrice() == 1) {//带了指定的必须要更改价格
                        if (names.equals("")) names = chooseSet.getName();
                        else {
                            names = names + "," + chooseSet.getName();
                        }
                        isCheckhaveOpt = true;//只要添加了开启优选价的名字，就建议用户换到优选价
                    }
                }

            }
        }
        return isCheckhaveOpt;
    }

    /**
     * Walks the rows in list order and keeps the first limit checked members that have distinct
     * member user IDs. It has side effects: it rebuilds userPriceSets, unchecks every item row
     * left out of the result, redraws the adapter and rewrites the count label.
     */
    private ArrayList<InternalPracticeBean> getChoosedList(boolean isFromChooseAll) {

        ArrayList<InternalPracticeBean> result = new ArrayList<>();
        ArrayList<String> chooseduid = new ArrayList<>();
        userPriceSets = new ArrayList<>();
        if (mySection == null || mySection.size() == 0) return result;
        for (MySection section : mySection) {
            if (section.isHeader) continue;
            if (section.getChecked()) {
                // A person checked in both the recent row and a member row is counted once,
                // because the ID check skips the second row.
                if (!chooseduid.contains(section.t.getMemberUserID()) && !result.contains(section.t)) {
                    if (result.size() < limit) {
                        //收集已经开启优选价的选项
                        if (section.t.getIsRecommendedPrice() == 1) {//已开启优选价的选项
                            UserPriceSet userPriceSet = new UserPriceSet(section.t.getNickName(), section.t.getGameID(), section.t.getIsRecommendedPrice());
                            userPriceSets.add(userPriceSet);

                        }
                        chooseduid.add(section.t.getMemberUserID());
                        result.add(section.t);
                    } else {
                        // Reaching a checked member beyond limit stops the scan, and from
                        // select-all this happens without a toast.
                        if (!isFromChooseAll) ToastUtils.showShort("最多选择5个内部代练哦！");
                        break;
                    }
                }
            }
        }
        //不在结果列表中的选项取消选中
        for (MySection section : mySection) {
            // Rows not in the result are unchecked, which is how extra checks from select-all or
            // the intent IDs get dropped.
            if (section.isHeader) continue;
            if (!result.contains(section.t)) section.setChecked(false);
        }
        if (mQuickAdapter != null)
            mQuickAdapter.notifyDataSetChanged();

        tv_choosed.setText("已选" + result.size() + "人");
        return result;
    }

    /**
     * The button label holds the mode: when it reads the chooseall text, every row is checked,
     * headers included, and getChoosedList then trims the checks to the first limit members. For
     * example, with eight members loaded only the first five stay checked, counting the recent row
     * first on page 1.
     */
    private void chooseAllorNothing() {
        if (mySection == null || mySection.size() == 0) return;
        if (MyApplication.getContext().getResources().getString(R.string.chooseall).equals(tv_choose_all.getText())) {
            tv_choose_all.setText(R.string.canclechooseall);
            for (MySection sec : mySection) {
                sec.setChecked(true);
            }
        } else {
            tv_choose_all.setText(R.string.chooseall);
            for (MySection sec : mySection) {
                sec.setChecked(false);
            }
        }
        getChoosedList(true);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in processLogic, so the "addmember" handler stops firing after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceSate) {
        // Registers before the intent is read and the list is built, so an "addmember" event can
        // arrive at any time afterwards; addLocalMember ignores it until rows are loaded.
        EventBus.getDefault().register(this);
        getIntentData();
        initTitle();
        initRecyclerView();
    }

}
