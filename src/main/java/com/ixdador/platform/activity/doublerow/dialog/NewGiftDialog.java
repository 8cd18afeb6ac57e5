/*
 * Shows a bottom-anchored dialog that pages a gift list eight at a time, lets the user pick a
 * quantity and sends the chosen gift to one recipient. create packs the tab id, the gift list as
 * JSON and the recipient's name and ids into arguments. onCreateView unpacks them, injects the
 * views with xUtils and calls initview, which builds one GiftFragment2 per page and wires up the
 * quantity controls. Gift taps from any page come back through myClickListener, which passes them
 * on to every page. tv_num is the quantity shared by send, add and remove, and a successful send
 * posts a GiftSendData on EventBus before dismissing.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdador.charroom.activitys.RootRechargeActivity;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.GiftNumAdapter;
import com.ixdador.platform.activity.doublerow.adapter.GiftUserAdapter;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.activity.doublerow.entity.GiftNumData;
import com.ixdador.platform.activity.doublerow.entity.GiftSendData;
import com.ixdador.platform.activity.doublerow.fragment.GiftFragment2;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.yuanlian.jcroom.action.DemoCache;
import com.yuanlian.jcroom.models.UserModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_gift_chat)
public class NewGiftDialog extends BaseDialogFragment {

    @ViewInject(R.id.vp_gift2)
    ViewPager viewPager;

    @ViewInject(R.id.layout_2)
    LinearLayout dot;

    @ViewInject(R.id.user_list)
    LinearLayout user_list;

    /**
     * Holds the root of this dialog's view and is used by initview to find ll_num.
     */
    private View view;

    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.tv_send)
    TextView tv_send;

    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    private GiftUserAdapter giftUserAdapter;

    @ViewInject(R.id.iv_remove)
    ImageView iv_remove;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    /**
     * Scratch value for the plus and minus buttons; it is always re-parsed from tv_num before use,
     * so tv_num stays the real quantity.
     */
    private int tvnum1;

    @ViewInject(R.id.tv_zs_num)
    TextView tv_zs_num;
    @ViewInject(R.id.tv_all_choose)
    TextView tv_all_choose;

    @ViewInject(R.id.tv_recharge)
    TextView tv_recharge;

    private int giftType;

    /**
     * One page per eight gifts, built once by addFragment2; the same list backs the pager adapter
     * and is walked by myClickListener.
     */
    private List<GiftFragment2> fragments = new ArrayList<>();
    private static long time1;

    private List<GiftData.Result> giftList;

    /**
     * Recipient details read from the arguments; sendGiftData2 copies them into acceptUID,
     * acceptName and acceptUserID before each send.
     */
    private String acceptUID2, acceptName2, acceptUserID2;

    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.ll_control)
    LinearLayout ll_control;
    @ViewInject(R.id.ll_page)
    LinearLayout ll_page;
    @ViewInject(R.id.ll_page2)
    LinearLayout ll_page2;
    @ViewInject(R.id.ll_page3)
    LinearLayout ll_page3;
    @ViewInject(R.id.ll_page4)
    LinearLayout ll_page4;
    @ViewInject(R.id.ll_page5)
    LinearLayout ll_page5;
    @ViewInject(R.id.ll_page6)
    LinearLayout ll_page6;
    @ViewInject(R.id.tv_uncheck)
    TextView tv_uncheck;
    @ViewInject(R.id.tv_check)
    TextView tv_check;
    @ViewInject(R.id.tv_uncheck2)
    TextView tv_uncheck2;
    @ViewInject(R.id.tv_check2)
    TextView tv_check2;
    @ViewInject(R.id.tv_uncheck3)
    TextView tv_uncheck3;
    @ViewInject(R.id.tv_check3)
    TextView tv_check3;
    @ViewInject(R.id.tv_uncheck4)
    TextView tv_uncheck4;
    @ViewInject(R.id.tv_check4)
    TextView tv_check4;
    @ViewInject(R.id.tv_uncheck5)
    TextView tv_uncheck5;
    @ViewInject(R.id.tv_check5)
    TextView tv_check5;
    @ViewInject(R.id.tv_uncheck6)
    TextView tv_uncheck6;
    @ViewInject(R.id.tv_check6)
    TextView tv_check6;

    @ViewInject(R.id.recycleviw_num)
    RecyclerView recycleviw_num;
    @ViewInject(R.id.ll_gift_num)
    LinearLayout ll_gift_num;
    private GiftNumAdapter giftNumAdapter;
    /**
     * Built the first time the quantity panel opens and reused afterwards, so the checked entry
     * survives reopening.
     */
    private List<GiftNumData> giftNumDataList;

    /**
     * These fields are filled by sendGiftData2 from the checked gift and the recipient fields,
     * then read by sendRoomGift and its success callback.
     */
    private String acceptUID;
    private String giftName;
    private String giftImg;
    private String giftSvg;
    private String acceptName;
    private int number;
    private GiftSendData giftSendData;
    private String acceptUserID;
    private int giftId;
    private boolean havePeople;

    /**
     * Builds the dialog with everything it needs in its arguments, so the values survive fragment
     * recreation; the gift list travels as a JSON string and is parsed back in onCreateView. Use
     * this rather than the bare constructor, since onCreateView reads getArguments without a null
     * check.
     */
    public  static NewGiftDialog create(int tabId, List<GiftData.Result> giftList, String acceptName2,String acceptUID2,String acceptUserID2) {
        NewGiftDialog fragment = new NewGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dtid", tabId);
        bundle.putString("data", GsonTools.createGsonString(giftList));
        bundle.putString("acceptName2", acceptName2);
        bundle.putString("acceptUID2", acceptUID2);
        bundle.putString("acceptUserID2", acceptUserID2);
        fragment.setArguments(bundle);
        return fragment;
    }
    private int dtid = 0;

    /**
     * Applies a title-less style with MyCustomTheme before the dialog is created.
     */
    public NewGiftDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the two calls must stay paired
        // across view creation and destruction.
        EventBus.getDefault().register(this);
        String data = getArguments().getString("data");
        // A parse failure is only printed; giftList then keeps its earlier value.
        try {
            giftList =  GsonTools.fromJsonArray(data, GiftData.Result.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dtid = getArguments().getInt("dtid", 0);
        acceptName2 = getArguments().getString("acceptName2");
        acceptUID2 = getArguments().getString("acceptUID2");
        acceptUserID2 = getArguments().getString("acceptUserID2");

        // Injection must happen before initview, which uses the injected views and the view field.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the diamond balance every time the dialog resumes, so a balance changed on the
        // recharge screen shows on return.
        getDiamond();
    }


    private void initview() {
        // Pages are built before the adapter, since setOffscreenPageLimit and the adapter both
        // read fragments.
        addFragment2();

        giftNUm();//送礼数量

        // With the limit equal to the page count, no page is torn down and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        LogUtil.e("组排礼物:"+fragments.size());
        GiftViewPagerAdapter pagerAdapter = new GiftViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(listener);

        // The quantity panel starts hidden; ll_num opens it, and most other taps close it.
        ll_gift_num.setVisibility(View.GONE);
        giftNumAdapter = new GiftNumAdapter(getContext());
        view.findViewById(R.id.ll_num).setOnClickListener(v -> {
            ll_gift_num.setVisibility(View.VISIBLE);
            // The preset list is created on first open only; the adapter is reattached on every
            // open.
            if (giftNumDataList == null) {
                giftNumData();
            }
            recycleviw_num.setLayoutManager(new LinearLayoutManager(getContext()));
            recycleviw_num.setAdapter(giftNumAdapter);
            giftNumAdapter.setLists(giftNumDataList, null);
        });

        // Single choice: the tapped entry's number goes into tv_num and the panel closes. If the
        // tapped entry was already checked, the method returns at once, so entries after it are
        // not visited and no refresh happens. Otherwise every other entry is unchecked and the
        // adapter is refreshed. Example: with 5 checked, tapping 33 sets tv_num to 33, checks 33
        // and unchecks the rest.
        giftNumAdapter.setItemClick(new MyClickListener<GiftNumData>() {
            @Override
            public void onClick(GiftNumData o, int position) {
                for (int i = 0; i < giftNumDataList.size(); i++) {
                    if (i == position) {
                        if (giftNumDataList.get(i).isCheck()) {
                            tv_num.setText(o.getNum());
                            ll_gift_num.setVisibility(View.GONE);
                            return;
                        } else {
                            tv_num.setText(o.getNum());
                            giftNumDataList.get(i).setCheck(true);
                            ll_gift_num.setVisibility(View.GONE);
                        }
                    } else {
                        giftNumDataList.get(i).setCheck(false);
                    }
                }
                giftNumAdapter.notifyDataSetChanged();
            }
        });

        // Tapping the bottom area closes the quantity panel.
        rl_bottom.setOnClickListener(v -> {
            ll_gift_num.setVisibility(View.GONE);
        });
        user_list.setVisibility(View.GONE);

        tv_send.setOnClickListener(v -> sendGiftData2());
        // Recharge first re-authorizes the user, then opens the recharge screen.
        tv_recharge.setOnClickListener(view -> NewGet_DG_GetInfo());
    }

    /**
     * Posts the token and device type to WYUser/AuthorizeUser on the io scheduler and handles the
     * reply on the main thread. Only a Tag of 1 goes further: Data is parsed into a UserModel,
     * cached with DemoCache, and RootRechargeActivity is started. Any other tag, a parse error or
     * a network error leaves the user in the dialog, with the error printed.
     */
    public void NewGet_DG_GetInfo(){
        String[] keys = {"Token", "Device"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserToken());
        values.add("android");
        Observable.getInstance()
                .NewPost("WYUser/AuthorizeUser", keys, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                    String data = jsonObject.getString("Data");
                                    UserModel modelData = GsonTools.changeGsonToBean(data, UserModel.class);
                                    // An empty or literal "null" nickname is replaced by the user
                                    // id before caching, so the cached account has a name to show.
                                    if (TextUtils.isEmpty(modelData.getNickname()) || "null".equals(modelData.getNickname())) {
                                        modelData.setNickname(modelData.getUserId());
                                    }
                                    DemoCache.saveAccountInfo(modelData);
                                    Intent intent = new Intent(getContext(), RootRechargeActivity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Gathers the send parameters and applies the free-gift limits before calling sendRoomGift.
     * tv_num must hold an integer, since parseInt throws otherwise.
     */
    private void sendGiftData2() {
        number = Integer.parseInt(tv_num.getText().toString());
        // The gift list comes from getGiftList on a new GiftFragment2, not from this dialog's own
        // pages. When more than one gift is checked, the last one in the list wins; when none is,
        // the gift fields keep their previous values.
        List<GiftData.Result> giftList = new GiftFragment2().getGiftList();
        for (int i = 0; i < giftList.size(); i++) {
            if (giftList.get(i).isCheck()) {
                giftId = giftList.get(i).getId();
                giftName = giftList.get(i).getGiftName();
                giftSvg = giftList.get(i).getSpecialEffects();
                giftImg = giftList.get(i).getImgUrl();
                giftType = giftList.get(i).getGiftType();
            }
        }

        acceptUID = acceptUID2;
        acceptName = acceptName2;
        acceptUserID = acceptUserID2;

        giftSendData = new GiftSendData();
        giftSendData.setAcceptName(acceptName);
        giftSendData.setGiftName(giftName);
        giftSendData.setGiftNum(number);
        giftSendData.setGiftSvg(giftSvg);
        giftSendData.setSendUserName(Util.getNickName() + "");
        giftSendData.setGiftId(giftId);
        giftSendData.setGiftImg(giftImg);
        giftSendData.setGiftType(giftType);

        // giftSend defaults to -1 when unset. For a gift of type 2, a value of 0 blocks sending
        // with a daily-limit toast and 1 blocks it with a not-yet-time toast; any other value, or
        // any other gift type, goes ahead with send type 3.
        int giftSend = SPHelper.getFixedInt(getContext(), "giftSend", -1);
        if (giftType == 2 && giftSend == 0) {
            ToastUtils.showShort("今日免费次数已上限");
        } else if (giftType == 2 && giftSend == 1) {
            ToastUtils.showShort("免费礼物还没到时间");
        } else {
            sendRoomGift(3);
        }
    }

    /***
     * opentype 发送类型标识
     */
    private void sendRoomGift(int opentype) {
        // Posts the gift with the tab id, sender and recipient ids, gift id and quantity. On
        // ReturnCode 1 the prepared giftSendData is posted under the "sendGift3" tag and the
        // dialog closes; otherwise the server's Message is shown as a toast. Network errors and
        // cancellation are ignored, so the dialog simply stays open.
        String token = Util.getUserToken();
        Http.giveAwayGifts(dtid, 0, Util.getNickName() + "", Util.getUserId(),
                acceptUserID, giftId, number, token, acceptUID, "0", Util.getUid(), "", opentype, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排礼物发送:" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                EventBus.getDefault().post(giftSendData, "sendGift3");
                                dismiss();
                            } else  {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Reads Data.DiamondBal from the balance reply and shows it in tv_zs_num; a missing field is
     * only printed and the old text stays.
     */
    private void getDiamond() {
        Http.GetUserDiamonds(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排钻石:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("Data");
                    long zs_num = jsonObject.getLong("DiamondBal");
                    tv_zs_num.setText(zs_num+"");
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Wires the minus and plus buttons. Each one parses tv_num, changes it by one and closes the
     * quantity panel.
     */
    private void giftNUm() {
        iv_remove.setOnClickListener(v -> {
            tvnum1 = Integer.parseInt(tv_num.getText().toString());
            // The count never goes below 1: at 1 a toast says it can't be zero and the same 1 is
            // written back.
            if (tvnum1 == 1) {
                ToastUtils.showShort("数量不能为0");
            } else {
                tvnum1 = tvnum1 - 1;
            }
            tv_num.setText(tvnum1 + "");
            ll_gift_num.setVisibility(View.GONE);
        });

        iv_add.setOnClickListener(v -> {
            // A checked gift of type 2 blocks increasing, so a free gift stays at one per send; in
            // that case the method returns before the panel is touched.
            List<GiftData.Result> giftList = new GiftFragment2().getGiftList();
            for (int i = 0; i < giftList.size(); i++) {
                if (giftList.get(i).isCheck()) {
                    if (giftList.get(i).getGiftType() == 2) {
                        ToastUtils.showShort("免费礼物一次最多只能送一个");
                        return;
                    }
                }
            }

            tvnum1 = Integer.parseInt(tv_num.getText().toString());
            tvnum1 = tvnum1 + 1;
            tv_num.setText(tvnum1 + "");
            ll_gift_num.setVisibility(View.GONE);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Preset quantities from largest to smallest: 99, 66, 33, 10 and 5, each with a caption; 5
     * starts checked, matching a first open.
     */
    private void giftNumData() {
        giftNumDataList = new ArrayList<>();
        GiftNumData giftNumData = null;
        giftNumData = createGiftNumData("99", "九拿九稳", false);
        giftNumDataList.add(giftNumData);
        giftNumData = createGiftNumData("66", "大佬牛啤", false);
        giftNumDataList.add(giftNumData);
        giftNumData = createGiftNumData("33", "三进三出", false);
        giftNumDataList.add(giftNumData);
        giftNumData = createGiftNumData("10", "感谢大佬", false);
        giftNumDataList.add(giftNumData);
        giftNumData = createGiftNumData("5", "加鸡腿", true);
        giftNumDataList.add(giftNumData);
    }

    private GiftNumData createGiftNumData(String num, String str, boolean check) {
        GiftNumData giftNumData = new GiftNumData();
        giftNumData.setNum(num);
        giftNumData.setStr(str);
        giftNumData.setCheck(check);
        return giftNumData;
    }

    /***
     * 每8个礼物添加一个fragment
     */
    private void addFragment2( ) {
        // Splits giftList into pages of eight. Example: 20 gifts gives 20/8 = 2 with remainder 4,
        // so there are 3 pages holding indexes 0-7, 8-15 and 16-19.
        int item = 8;
        LogUtil.e("组排礼物数量:" + giftList.size());
        // Resets the checks so that only the gift at index 1 starts selected; with a single gift,
        // none is.
        for (int i = 0; i < giftList.size(); i++) {
            GiftData.Result result = giftList.get(i);
            if (i == 1) {
                result.setCheck(true);
            } else {
                result.setCheck(false);
            }
        }
        int size = (giftList.size() / item);
        if (giftList.size() % item != 0) {
            size = size + 1;
        }
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            // A full page takes a slice of eight; the last, partial page takes what remains up to
            // the list size.
            if (giftList.size() >= 8 * (i + 1)) {
                bundle.putString("data", GsonTools.createGsonString(giftList.subList(i * item, (i+1) * item)));
            } else {
                bundle.putString("data", GsonTools.createGsonString(giftList.subList(i * item, giftList.size())));
            }
            bundle.putLong("time", time1);
            // Every page also gets the whole list as data2, and the shared myClickListener, so a
            // tap on any page reaches the dialog.
            bundle.putString("data2", GsonTools.createGsonString(giftList));
            GiftFragment2 fragment2 = new GiftFragment2();
            fragment2.setArguments(bundle);
            fragment2.setMyClick(myClickListener);
            fragments.add(fragment2);
        }
        // Hides page dots to match the page count: up to 8 gifts hides the whole indicator, up to
        // 16 keeps dots 1-2, up to 24 keeps 1-3, up to 32 keeps 1-4 and up to 40 keeps 1-5; more
        // than 40 shows all six.
        if (giftList.size() <= 8) {
            dot.setVisibility(View.GONE);
        } else if (giftList.size() <= 16) {
            ll_page3.setVisibility(View.GONE);
            ll_page4.setVisibility(View.GONE);
            ll_page5.setVisibility(View.GONE);
            ll_page6.setVisibility(View.GONE);
        } else if (giftList.size() <= 24) {
            ll_page4.setVisibility(View.GONE);
            ll_page5.setVisibility(View.GONE);
            ll_page6.setVisibility(View.GONE);
        } else if (giftList.size() <= 32) {
            ll_page5.setVisibility(View.GONE);
            ll_page6.setVisibility(View.GONE);
        } else if (giftList.size() <= 40) {
            ll_page6.setVisibility(View.GONE);
        }
    }

    /**
     * 监听滚动，设置游标位置
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Updates the dots on every scroll step, using the page at the left edge, so the
            // highlight follows the drag instead of waiting for onPageSelected.
            dotVis(i);
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * For each of the six dots, shows the checked view when it matches page i and the unchecked
     * one otherwise; a page index beyond 5 leaves every dot unchecked.
     */
    private void dotVis(int i) {
        tv_uncheck.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        tv_check.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        tv_uncheck2.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
        tv_check2.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        tv_uncheck3.setVisibility(i == 2 ? View.GONE : View.VISIBLE);
        tv_check3.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        tv_uncheck4.setVisibility(i == 3 ? View.GONE : View.VISIBLE);
        tv_check4.setVisibility(i == 3 ? View.VISIBLE : View.GONE);
        tv_uncheck5.setVisibility(i == 4 ? View.GONE : View.VISIBLE);
        tv_check5.setVisibility(i == 4 ? View.VISIBLE : View.GONE);
        tv_uncheck6.setVisibility(i == 5 ? View.GONE : View.VISIBLE);
        tv_check6.setVisibility(i == 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by any page when a gift is tapped. Position 2 resets the quantity to 1 and hides
     * tv_all_choose; any other position shows it. Every page then gets cleanCheck with the tapped
     * item's string form.
     */
    private MyClickListener myClickListener = new MyClickListener() {
        @Override
        public void onClick(Object o, int position) {
            ll_gift_num.setVisibility(View.GONE);
            if (position == 2) {
                tv_num.setText("1");
                tv_all_choose.setVisibility(View.GONE);
            } else {
                tv_all_choose.setVisibility(View.VISIBLE);
            }
            for (GiftFragment2 fragment2 : fragments) {
                fragment2.cleanCheck(o.toString());
            }
        }
    };

    /**
     * Serves the prebuilt page list in order and never creates fragments itself, so getCount and
     * getItem simply mirror fragments.
     */
    class GiftViewPagerAdapter extends FragmentStatePagerAdapter {

        FragmentManager fm;
        private List<GiftFragment2> fragments;

        public GiftViewPagerAdapter(FragmentManager fm, List<GiftFragment2> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the dialog window once it exists: full width, content height, x at 0 and y at the
        // screen height, with 0.6 dimming behind it.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // Applies the changed attributes; touching outside the dialog or pressing back dismisses
        // it.
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().setCancelable(true);
    }



}
