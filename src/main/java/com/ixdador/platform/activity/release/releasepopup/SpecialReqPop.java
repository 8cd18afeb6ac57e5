/*
 * Shows a bottom dialog where the publisher of a release order edits the special requirement text,
 * toggles the requirement rows, sets the two deposit amounts and picks a publishing channel, then
 * hands the edited SpecialPopResultEntity back through PageClickListener. Call build() before
 * showing, because onCreateView reads the intent and result entities while it fills the page, and
 * call setExtStr() before showing for the same reason; setConfirmClick() must be set before
 * confirming, or nothing is handed back. Confirming first sends the requirement text to a server
 * word check, then runs inspect(), and only then copies the edited fields into the result entity
 * through changeRequire(). Channel and member choices made in other screens come back through
 * EventBus subscribers and the RelsDetailsHttpManager callbacks, and all of them write the shared
 * Members, Master and ChannelType fields.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.activity.InteriorUserActivity;
import com.ixdador.platform.activity.release.InternalPracticeActivity;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.killer_recom.KillerRecommendAc;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.release.presenters.RelsDetailsHttpManager;
import com.ixdador.platform.activity.release.releasepopup.Entity.ChannelEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.PracticeResultEt;
import com.ixdador.platform.activity.release.releasepopup.Entity.SpecialPopResultEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.RequireListAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.RlsChannelAdapter;
import com.ixdador.platform.activity.trusteeship.dialog.TruGridSelectDialog;
import com.ixdador.platform.entity.CheckStrBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.NullMenuEditText;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.wight.MyLinearLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 特殊要求弹窗
 */
@ContentView(R.layout.pop_special_req)
public class SpecialReqPop extends BaseDialogFragment implements ResultListener {
    /**
     * Sends the hero list and member list requests, and reports back through complete()/error()
     * because build() registers this dialog as its result listener.
     */
    private RelsDetailsHttpManager relsDetailsHttpManager;
    /**
     * Returning true consumes every long press, so a long press on the requirement box opens no
     * text selection action menu.
     */
    private View.OnLongClickListener longClickListener = v -> true;
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.et_requirement)
    NullMenuEditText et_requirement;  //输入的要求
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;              //已输入字数
    /**
     * Channel rows from RelsDatasUtils; the click handler and the event subscribers change their
     * end count and value in place, and setChannelShow() can remove rows from this list.
     */
    public List<ChannelEntity> channelEntities;  //渠道数据
    @ViewInject(R.id.chanlRecy)
    RecyclerView chanlRecyView;
    private RlsChannelAdapter channelAdapter;
    private RequireListAdapter adapter;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;           //安全保证金
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;           //效率保证金
    @ViewInject(R.id.rl_bound)
    RelativeLayout rl_bound;
    @ViewInject(R.id.txt_else_hint)
    TextView txt_else_hint;
    @ViewInject(R.id.rl_count)
    RelativeLayout rl_count;
    @ViewInject(R.id.txt_end_hint)
    TextView txt_end_hint;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.viewsc)
    View viewsc;
    @ViewInject(R.id.l1)
    LinearLayout l1;
    @ViewInject(R.id.l2)
    LinearLayout l2;
    /**
     * Built on the first hero list response and reused after that, so later responses only refresh
     * the names and the preselected value.
     */
    HeroScreenPop heroScreenPop;
    private LoactionCheckPop loactionCheckPop;
    /**
     * The requirement row that loactionCheckPop was built for; showLocationPop() compares rows by
     * identity to decide whether it can reuse the pop.
     */
    private OrderRequireEntity.Result1DTO loactionPopDto;
    private RelsDatasUtils relsDatasUtils;
    private String Pos = "";
    private ReleaseIntentEntity intentEntity;
    @ViewInject(R.id.t5)
    TextView t5;
    @ViewInject(R.id.t2)
    TextView t2;

    /**
     * 确认结果回调接口
     */
    public interface PageClickListener {
        void onClick(SpecialPopResultEntity resultEntity);
    }

    /**
     * Called once, from changeRequire(), with the edited result entity; if it is null, confirming
     * does nothing.
     */
    private PageClickListener mConfirmClick;    //结果集回调

    /**
     * Holds copies of the incoming requirement rows, so toggling rows does not touch the caller's
     * list until confirm hands this list back.
     */
    private List<OrderRequireEntity.Result1DTO> requireList; //代练要求、图纸等数据
    private SpecialPopResultEntity resultEntity;
    /**
     * The same object as the result entity's bean1; changeRequire() writes the trimmed requirement
     * text into it only on confirm.
     */
    private OrderRequireEntity.ResultDTO resultDTO;

    private ReleaseOrderActivity activity;

    /**
     * No title bar and the custom theme; the window size and dim are set later, in
     * onActivityCreated().
     */
    public SpecialReqPop() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Stores the owning activity and the entities, and wires the HTTP manager so its responses
     * reach complete() and this dialog; it must run before the view is created.
     */
    private SpecialReqPop creat(ReleaseOrderActivity activity, ReleaseIntentEntity intentEntity, SpecialPopResultEntity resultEntity) {
        this.intentEntity = intentEntity;
        this.activity = activity;
        relsDatasUtils = new RelsDatasUtils(activity);
        relsDetailsHttpManager = new RelsDetailsHttpManager(activity);
        relsDetailsHttpManager.setResultListener(this);
        relsDetailsHttpManager.setSpcPop(this);
        this.resultEntity = resultEntity;
        return this;
    }

    /**
     * The public entry point; it returns the same instance, so the setters can be chained onto it
     * before show().
     */
    public SpecialReqPop build(ReleaseOrderActivity activity, ReleaseIntentEntity intentEntity, SpecialPopResultEntity resultEntity) {
        return creat(activity, intentEntity, resultEntity);
    }


    /**
     * 设置确认结果回调
     */
    public void setConfirmClick(PageClickListener cilkListener) {
        this.mConfirmClick = cilkListener;
    }

    /**
     * Names separated by "、" that setOrderRequire() wraps in quotation marks inside the
     * requirement text; it must be set before the view is created.
     */
    private String ExtStr;

    public void setExtStr(String extStr) {
        ExtStr = extStr;
    }

    /**
     * 如果被显示，再显示一次会崩溃，除非先移除
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment first, so that calling show again on an instance that is already
        // added does not fail.
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout from @ContentView and fills the @ViewInject fields, so every
        // view field is null until this line has run.
        View view = x.view().inject(this, inflater, container);
        // Registers the @Subscriber methods below for the channel and member results posted by
        // other screens; onDestroy() unregisters them.
        EventBus.getDefault().register(this);
        setPageListener();
        setPageDatas(intentEntity);
        return view;
    }

    /**
     * True only for a room order entered with enter type 2 and duan sessions "1"; such an order
     * gets zero deposits and hides the deposit rows.
     */
    private boolean isRoomCc = false;

    private void setPageDatas(ReleaseIntentEntity intentEntity) {
        // Computed first, because setAboutBond() and the deposit text watcher both read it.
        isRoomCc = ("1".equals(intentEntity.getDuanSessions()) && intentEntity.getEnterType() == 2 && intentEntity.isRoom()); //房间，第三方挂单 标识符房间
        setAboutBond();  //保证金相关
        setOrderRequire(); //特殊要求相关
        setAboutChannel(); //渠道相关
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the keyboard listener that addheid() put on the activity's decor view, so the
        // listener does not outlive this view.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Shows the spacer viewsc while the soft keyboard is open, so the requirement box can scroll
     * above the keyboard.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starts at -1 so that the first layout pass always counts as a change and sets the
        // spacer.
        private int mPreviousKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect drawingRect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(drawingRect);

            final int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
            // The keyboard height is the part of the root view below the visible display frame.
            // For example, with a 2000 px root and the frame ending at 1200, the height is 800.
            int currentKeyboardHeight = screenHeight - drawingRect.bottom;

            // Acts only when the height changes, since global layout callbacks fire on every
            // layout pass.
            if (currentKeyboardHeight != mPreviousKeyboardHeight) {
                // The keyboard counts as open above 15 percent of the root height: with 2000 px
                // the threshold is 300, so 800 counts as open and 100, such as a navigation bar,
                // does not.
                final boolean isKeyboardShown = currentKeyboardHeight > screenHeight * 0.15;
                if (isKeyboardShown) {
                    viewsc.setVisibility(View.VISIBLE);
                } else {
                    viewsc.setVisibility(View.GONE);
                }
                mPreviousKeyboardHeight = currentKeyboardHeight;
            }
        }
    };

    /**
     * Only called when the requirement text can be edited, so the spacer logic runs just for that
     * case.
     */
    void addheid() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void setPageListener() {
        // Gives the custom layout the edit box and its scroll parent; what the layout does with
        // them is handled in MyLinearLayout.
        mylinearlayout.setEditeText(et_requirement);
        mylinearlayout.setParentScrollview(scrollView);
        et_requirement.setOnLongClickListener(longClickListener);
    }

    //处理保证金相关数据的展示
    private void setAboutBond() {
        // Page type 102 hides the whole deposit block and returns early. changeRequire() and
        // inspect() skip the deposit fields for the same page type, so those fields are neither
        // read nor required.
        if (intentEntity.getPageType() == 102) {  //小号托管
            rl_bound.setVisibility(View.GONE);
            return;
        }
        // For category 2 and for room orders the deposit boxes cannot take focus and get no
        // watcher, so the minimum-of-1 rule in FieldTextWatcher never applies to them.
        if (intentEntity.getCategory() == 2 || isRoomCc) {  //开黑（房间、第三方除外）订单没有押金
            et_security_price.setFocusable(false);
            et_efficiency_price.setFocusable(false);
        } else {
            et_efficiency_price.addTextChangedListener(new FieldTextWatcher(et_efficiency_price));
            et_security_price.addTextChangedListener(new FieldTextWatcher(et_security_price));
        }
        if (isRoomCc) {   //房间第三方
            et_security_price.setText("0");
            et_efficiency_price.setText("0");
            t2.setVisibility(View.GONE);
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
        } else {
            et_security_price.setText(resultEntity.getPrice1());    //安全保证金
            et_efficiency_price.setText(resultEntity.getPrice2());   //效率保证金

            // Moves the cursor to the end of the prefilled amounts.
            et_security_price.setSelection(et_security_price.getText().length());
            et_efficiency_price.setSelection(et_efficiency_price.getText().length());
        }

        //查找多价情况 安全保证金额外冻结提示
        try {
            // Any exception while reading the multi-price data only hides the hint. For a Result2
            // of 50, the text reads "高价订单额外冻结50元安全保证金" and the substring "50元" is colored #E65050.
            if (intentEntity.getMultiPriceEntity() != null && intentEntity.getMultiPriceEntity().getResult2() > 0) {
                txt_else_hint.setVisibility(View.VISIBLE);
                txt_else_hint.setText("高价订单额外冻结" + intentEntity.getMultiPriceEntity().getResult2() + "元安全保证金");

                String substr = intentEntity.getMultiPriceEntity().getResult2() + "元";
                Util.setTextColor(txt_else_hint, substr, "#E65050");
            } else {
                txt_else_hint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txt_else_hint.setVisibility(View.GONE);
        }
    }

    //与特殊要求相关
    private void setOrderRequire() {
        // Rows are copied only when bean1 exists and the incoming list is not empty; otherwise
        // requireList stays null and the requirement list is never built.
        if (resultEntity.getBean1() != null) {
            resultDTO = resultEntity.getBean1();
            if (resultEntity.getRequireList() != null && resultEntity.getRequireList().size() > 0) {
                requireList = new ArrayList<>();
                for (OrderRequireEntity.Result1DTO result1DTO : resultEntity.getRequireList()) {
                    OrderRequireEntity.Result1DTO dto = new OrderRequireEntity.Result1DTO(result1DTO.getId(),
                            result1DTO.getTitle(), result1DTO.getLocation(), result1DTO.getAddPrice(),
                            result1DTO.getIsDefault(), result1DTO.getAddHour(), result1DTO.getValue(),
                            result1DTO.getChecked());
                    requireList.add(dto);
                }
                showRecyView(requireList);
            }
        }

        String require = resultEntity.getRequire();
        // An empty requirement leaves the requirement box hidden, which also makes inspect() skip
        // its emptiness check, because it tests isShown().
        if (!TextUtils.isEmpty(require)) {
            mylinearlayout.setVisibility(View.VISIBLE);
            // Each name found is wrapped in Chinese quotation marks everywhere it occurs: with
            // ExtStr "A、B" and the text "A and B", the text becomes "“A” and “B”".
            if (ExtStr != null && !ExtStr.isEmpty()){
                String[]  extStr = ExtStr.split("、");
                for(String ext : extStr) {
                    if (require.contains(ext)) {
                        require = require.replace(ext,"“"+ext+"”");
                    }
                }
            }

            et_requirement.setText(require);

            // Editing needs the keyboard listener, the visible counter, a watcher and a first
            // count; read-only text only loses focusability.
            if (resultEntity.isEnable()) {  //特殊要求是否能修改
                et_requirement.setFocusable(true);
                addheid();
                rl_count.setVisibility(View.VISIBLE);
                et_requirement.addTextChangedListener(new FieldTextWatcher(et_requirement));
                // Counts the initial text, and it truncates the text if it is already over the
                // byte limit.
                setReqLength(require);
            } else {
                et_requirement.setFocusable(false);
            }
        }
    }

    /**
     * 特殊要求相关结果集处理
     */
    private void changeRequire() {
        // Copies every edited value into the shared result entity: text, rows, members, master,
        // recommended-price id and channel type. The deposits are copied except for page type 102.
        // It then calls the confirm callback, which must not be null.
        String reqStr = et_requirement.getText().toString().trim();
        if (resultDTO != null) {
            resultDTO.setContent(reqStr);
        }
        resultEntity.setRequireList(requireList);
        resultEntity.setBean1(resultDTO);
        resultEntity.setMembers(Members);
        resultEntity.setMaster(Master);
        resultEntity.setRequire(reqStr);
        resultEntity.setIsRpriceMembers(IsRpriceMembers);
        resultEntity.setChannel(ChannelType);

        if (intentEntity.getPageType() != 102) {   //小号托管，去掉保证金
            String security_price = et_security_price.getText().toString().trim();
            String efficiency_price = et_efficiency_price.getText().toString().trim();
            resultEntity.setPrice1(security_price);
            resultEntity.setPrice2(efficiency_price);
        }
        mConfirmClick.onClick(resultEntity);
    }

    /**
     * 代练要求集合
     */
    private void showRecyView(List<OrderRequireEntity.Result1DTO> requireList) {
        // Builds the requirement list adapter and seeds requireState with the indexes of the rows
        // that are already checked. For example, rows 0 and 2 checked give the positions [0, 2].
        List<Integer> strings = new ArrayList<>();
        adapter = new RequireListAdapter(MyApplication.getContext());
        adapter.setIntentEntity(intentEntity);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        requireState = new State();
        for (int i = 0; i < requireList.size(); i++) {
            if (requireList.get(i).getChecked()) strings.add(i);
        }
        requireState.setPostionS(strings);
        t5.setVisibility(requireList != null && requireList.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.setLists(requireList, requireState);
        // Positions -1 and -2 are sentinel values from the adapter for its two info icons, and
        // they only open an explanation dialog. Any real position toggles its row. Tapping a
        // checked row unchecks it. Tapping an unchecked location, map or hero row opens a picker,
        // and the picker checks the row only after a choice is made. Any other row is checked at
        // once.
        adapter.setOnClick((dto, position) -> {
            if (position == -1) {
                String msg;
                // The title "包补分" picks its own explanation and title; every other row with the
                // info icon gets the generic ban/pick hint.
                if (dto.getTitle().equals("包补分")) {
                    msg = "情况一：上传同一段位3张胜场总加分≤60分的加分截图算补分（翡翠及以上段位是3张胜场≤48分的加分截图）\n情况二：同一段位输分减加分≤14分算补分（翡翠及以上段位输分减加分≤10分算补分）";
                } else {
                    msg = "被ban被抢情况上传截图至订单留言内，可支持接单者使用其他英雄";
                }
                String title;
                if (dto.getTitle().equals("包补分")) {
                    title = "什么是包补分";
                } else {
                    title = "提示";
                }
                ConfirmationDialog.build()
                        .setContent(msg)
                        .setTitle(title)
                        .setCancel("")
                        .show(getChildFragmentManager(),"");
                return;
            } else if (position == -2) {
                ConfirmationDialog.build()
                        .setContent("未勾选则默认哈夫币数量包含仓库价值")
                        .setTitle("提示")
                        .setCancel("")
                        .show(getChildFragmentManager(),"");
                return;
            }
            // Saved for the asynchronous pickers: their callbacks and complete() read this index
            // when the user finally chooses.
            clickAdpPos = position;
            if (requireState.getPostionS().contains(position)) {
                dto.setChecked(false);
                // Wrapping the position in an Integer makes remove() drop that value instead of
                // the element at that index.
                requireState.getPostionS().remove(new Integer(position));
            } else if (dto.getTitle().equals("号主位置")) {
                showLocationPop(dto);
            } else if (dto.getTitle().equals("指定地图")) {
                showSpecifyMapDialog();
            } else if (dto.getTitle().equals("指定位置")) {
                showLocationPop(dto);
            }else if (dto.getTitle().equals("指定英雄")) {
                // The hero list request is sent only when Fastclick.isFastClick() returns true;
                // the response goes to complete(), which opens the hero picker.
                if (Fastclick.isFastClick()){
                    relsDetailsHttpManager.GameHeroes(intentEntity.getGameID() + "",intentEntity.getOrderMode() + "");
                }
            } else {
                dto.setChecked(true);
                requireState.getPostionS().add(position);

            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Game id 394 gets one set of map names and every other game gets the other set. The current
     * specifyMap is passed in as the preselected value, and a choice stores the picked name on the
     * tapped row and checks that row.
     */
    public void showSpecifyMapDialog() {
        List<String> mapList = new ArrayList<>();
        if (intentEntity.getGameID() == 394) {
            mapList.add("零号大坝");
            mapList.add("长弓溪谷");
            mapList.add("航天基地");
            mapList.add("巴克什");
        } else {
            mapList.add("农场");
            mapList.add("山谷");
            mapList.add("北部山区");
            mapList.add("前先要塞");
            mapList.add("电视台");
        }
        TruGridSelectDialog.create(mapList, "请选择地图名称")
                .setCheckValue(specifyMap).setPageType(3)
                .setmChooseListener((position, value) -> {
                    if (requireState.getPostionS().contains(clickAdpPos)) {
                        requireState.getPostionS().remove(new Integer(position));
                    }
                    OrderRequireEntity.Result1DTO orderReqDTO = requireList.get(clickAdpPos);
                    specifyMap = value;
                    orderReqDTO.setValue(value);
                    requireList.get(clickAdpPos).setChecked(true);
                    requireState.getPostionS().add(clickAdpPos);
                    adapter.notifyDataSetChanged();

                })
                .show(getChildFragmentManager(), "");
    }

    //取消勾选指定标题的要求
    private void alternativeCheck(String title) {
        // Unchecks the first checked row with the given title and clears its value; it is used to
        // keep "指定位置" and "指定英雄" from both staying checked.
        for (OrderRequireEntity.Result1DTO orderReqDTO : requireList) {
            if (!orderReqDTO.getTitle().equals(title)) continue;
            if (orderReqDTO.getChecked()) {
                orderReqDTO.setChecked(false);
                orderReqDTO.setValue("");
                Integer pos = requireList.indexOf(orderReqDTO);
                // pos is an Integer, so this removes that value from the checked positions and not
                // an index.
                requireState.getPostionS().remove(pos);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 号主位置、指定位置弹窗地图
     */
    private void showLocationPop(OrderRequireEntity.Result1DTO resultDTO) {
        // The pop is reused for the same row and rebuilt for another row, so its data and
        // confirm callback stay bound to the row that was tapped.
        if (loactionCheckPop == null || loactionPopDto != resultDTO) {
            loactionPopDto = resultDTO;
            // The activity is passed in so that the pop can show on the activity's fragment
            // manager; the confirm callback marks the saved row as checked.
            loactionCheckPop = new LoactionCheckPop().build().setAc(activity).setData(resultDTO);
            loactionCheckPop.setConfirmClick((choiceResult, posit) -> {
                if (requireState.getPostionS().contains(clickAdpPos)){
                    requireState.getPostionS().remove(new Integer(posit));
                }
                requireState.getPostionS().add(clickAdpPos);
                requireList.get(clickAdpPos).setChecked(true);
                adapter.notifyDataSetChanged();
                // Picking a specific position clears any specific-hero choice.
                if (resultDTO.getTitle().equals("指定位置")){
                    alternativeCheck("指定英雄");
                }

            });
        }
        loactionCheckPop.show(activity.getAppFragmentManager(), "loactionpop");
    }

    //渠道、内部练手  模块数据相关
    private void setAboutChannel() {
        // Seeds the working member and master strings from the incoming entity, so that confirming
        // without touching the channels keeps the earlier choice.
        Members = resultEntity.getMembers();    //代练id、报价相关用
        Master = resultEntity.getMaster();
        chanlRecyView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        channelAdapter = new RlsChannelAdapter(activity);
        channelState = new State();
        channelEntities = relsDatasUtils.getChannelEntits(this, intentEntity, resultEntity);
        channelAdapter.setLists(channelEntities, channelState);
        chanlRecyView.setAdapter(channelAdapter);
        // Type 4 opens the recommendation screen and leaves the current selection alone. Type 3 is
        // never selected by a tap. Types 0 and 1 become the selected channel, and type 0 also
        // opens the member picker.
        channelAdapter.setCheckClick((channelEntity, postion) -> {
            if (channelEntity.getChannelType() == ChannelType_kill) {  //高手推荐
                toKill();
            } else {
                if (channelEntity.getChannelType() != 3) {
                    channelState.setPos(postion);
                    ChannelType = channelEntity.getChannelType();
                    // Switching to the public channel clears the count of the row at index 1 and
                    // drops the chosen members, so the old member choice is not sent with it.
                    if (ChannelType == ChannelType_qd && channelEntities.size() > 1) {   //如果选择公开渠道后，要清除其他渠道数据
                        ChannelEntity tmpEntity = channelEntities.get(1);
                        tmpEntity.setEndNum(0);
                        tmpEntity.setEndValue("");
                        Members = "";     //代练id、报价相关用
                        Master = "";
                    }
                    channelAdapter.notifyDataSetChanged();
                }
                if (channelEntity.getChannelType() == ChannelType_internal) { //内部练手
                    toInternalPractice();
                }
            }

        });
        // Requests the member list; the HTTP manager has this dialog attached through setSpcPop(),
        // and setChannelShow() takes a count.
        relsDetailsHttpManager.GetMyMemberListList();
    }

    /**
     * With a count of zero or less, every row whose head is "内部频道" is removed through the
     * iterator, which avoids a ConcurrentModificationException while looping. A positive count
     * leaves the rows alone.
     */
    public void setChannelShow(Integer channelCount) {
        if (channelCount <= 0) {
            if (channelEntities.size() > 0) {
                Iterator<ChannelEntity> iterator = channelEntities.iterator();
                while (iterator.hasNext()) {
                    ChannelEntity channel = iterator.next();
                    if (channel.getHead().equals("内部频道")) {
                        iterator.remove();
                    }
                }
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 高手推荐
     */
    private void toKill() {
        // The recommendation screen opens only when the order has no follow-invoice bean; it gets
        // the game id, the current killers and the zone list, and its result comes back on the
        // "kills" event.
        if (intentEntity.getFollowInvoiceBean() == null){
            startActivity(new Intent(activity, KillerRecommendAc.class).putExtra("GameID", intentEntity.getGameID() + "").
                    putExtra("list", (Serializable) intentEntity.getKillers()).putExtra("gameList", (Serializable) intentEntity.getGameZoneServerList()));
            MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_188");
        }else {
            ToastUtils.showShort("高手推荐不能编辑指定代练哦");
        }
    }

    private void toInternalPractice() {
        // Page types 102 and 103 open the merchant user picker with the current Members as the
        // checked ids; other pages open the internal practice picker for result code 18.
        if (intentEntity.getPageType() == 102 || intentEntity.getPageType() == 103){  //小号托管、小号护航
            startActivity(new Intent(getActivity(), InteriorUserActivity.class).putExtra("checkId",Members));
        }else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), InternalPracticeActivity.class);
            if (!TextUtils.isEmpty(Members)) {
                List<String> list = new ArrayList<>();
                // Members is a comma-separated id string; "12,34" becomes the list [12, 34] and a
                // single id becomes a list of one.
                if (Members.contains(",")) {
                    String[] ms = Members.split(",");
                    for (String str : ms) {
                        list.add(str);
                    }
                } else {
                    list.add(Members);
                }
                intent.putExtra("chooseinternallist", (Serializable) list);
            }
            intent.putExtra("faultSugPrice",activity.faultSugPrice);
            intent.putExtra("gameid",intentEntity.getGameID()+ "");
            startActivityForResult(intent, 18);
        }
    }

    private int clickAdpPos;  //指定
    private State requireState;
    private String specifyMap = ""; //指定地图
    /**
     * Never reassigned in the shown code, so the hero picker always gets -1 as its position.
     */
    private int checkItemPos = -1;

    @Override
    public void complete(String requestTag, String responseStr) {
        try {
            if (requestTag.contains("GameHeroes")) {
                AllHeroEntity entity = GsonTools.changeGsonToBean(responseStr, AllHeroEntity.class);
                if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                    List<String> result = entity.getResult();
                    if (heroScreenPop == null) {
                        heroScreenPop = new HeroScreenPop().build(result, requireList.get(clickAdpPos).getValue(), "", checkItemPos, 1, null, "");
                    } else {
                        heroScreenPop.setCheckHeroName(result, requireList.get(clickAdpPos).getValue(), checkItemPos, 1);
                    }
                    heroScreenPop.show(activity.getAppFragmentManager(), "heroScreenPop");
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    @Override
    public void error(String requestTag) {

    }

    private static final int ChannelType_qd = 1;//渠道
    private static final int ChannelType_kill = 4;//高手推荐
    private static final int ChannelType_internal = 0;//内部练手
    /**
     * Holds the channel sent on confirm; it starts as the public channel, and the channel clicks
     * and the canceled event change it.
     */
    public int ChannelType = ChannelType_qd;  //1渠道 4高手推荐 0内部练手
    public State channelState;  //渠道数据状态
    /**
     * Set by chooseRusult() to the game id of the last chosen member with the recommended-price
     * flag; it is empty when no member has the flag.
     */
    public String IsRpriceMembers = "";  //内部练手 - 点击了推荐单价
    public String Recode = "";
    /**
     * Comma-separated user ids of the chosen members, written by the channel event handlers and
     * sent on confirm.
     */
    public String Members = "";
    public String Master = "";

    /**
     * 高手推荐数据回调
     */
    @Subscriber(tag = "kills")
    private void refrshKills(List<KillerBean> result) {
        // Members and Master grow as parallel comma-separated lists, holding user ids and UIDs in
        // the same order. Each result replaces the previous lists.
        if (result != null && result.size() > 0) {
            Members = "";
            Master = "";
            for (KillerBean bean : result) {
                if (TextUtils.isEmpty(Members)) {
                    Members = bean.getUserID() + "";
                    Master = bean.getUID() + "";
                } else {
                    Members = Members + "," + bean.getUserID();
                    Master = Master + "," + bean.getUID();
                }
            }
            for (ChannelEntity bean : channelEntities) {
                if (bean.getChannelType() == ChannelType_kill) {
                    bean.setEndNum(result.size());
                    bean.setEndValue(result.size() + "人");
                    channelAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 取消设置标签，自动改为渠道
     */
    @Subscriber(tag = "choose_result_canceled")
    private void chooseCanceled(String result) {
        // Falls back to the first channel row, and it assumes the list is not empty.
        channelState.setPos(0);
        ChannelType = channelEntities.get(0).getChannelType();
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * 商家用户选择回调
     */
    @Subscriber(tag = "merchant_chooseint_result")
    private void merchantResult(String result) {
        // Stores the comma-separated ids as they come and counts them: "5,8,9" gives 3 and a
        // single id gives 1. The result shows as "已选3位" on the first internal channel row.
        if (!TextUtils.isEmpty(result)) {
            Members = result;
            int count = 1;
            if (result.contains(",")) {
                String[] id = result.split(",");
                count = id.length;
            }
            for (ChannelEntity bean : channelEntities) {
                if (bean.getChannelType() == ChannelType_internal) {
                    bean.setEndNum(count);
                    bean.setEndValue("已选" + count + "位");
                    channelAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 内部练手数据
     */
    @Subscriber(tag = "chooseint_result")
    private void chooseRusult(PracticeResultEt practiceResultEt) {
        // Rebuilds Members from the chosen practice members, asks the server to add as platform
        // members those whose isMember is "0", and copies the recovery flag into the result
        // entity. Any exception is swallowed, which leaves the fields as far as they were rebuilt.
        try {
            Members = "";
            Master = "";
            IsRpriceMembers = "";
            List<InternalPracticeBean> list = practiceResultEt.getPracticeBeanArrayList();
            resultEntity.setRecovery(practiceResultEt.isRecovery());
            for (InternalPracticeBean bean : list) {
                if ("0".equals(bean.getIsMember())) {   //添加为平台会员
                    relsDetailsHttpManager.AddMember(bean.getUID());
                }

                if (TextUtils.isEmpty(Members)) {
                    Members = bean.getMemberUserID();
                } else {
                    Members = Members + "," + bean.getMemberUserID();
                }
                if (bean.getIsRecommendedPrice() == 1) {
                    IsRpriceMembers = bean.getGameID();
                }
            }
            for (ChannelEntity bean : channelEntities) {
                if (bean.getChannelType() == ChannelType_internal) {
                    bean.setEndNum(list.size());
                    bean.setEndValue("已选" + list.size() + "位");
                    channelAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * xUtils binds these view ids to this handler. Tapping the background area or cancel dismisses
     * the dialog without saving, and confirm starts the violation check.
     */
    @Event({R.id.item, R.id.txt_cencel, R.id.ll_ensure1, R.id.ll_ensure2, R.id.txt_confirm})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.txt_confirm: //确定
                isViolation();
                break;
            case R.id.item:  //点击空白区域消失
            case R.id.txt_cencel: //取消
                dismissAllowingStateLoss();
                break;
            case R.id.ll_ensure1: //点击保证金问号
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_221");
                new MyDialogHint<>().create(1, 1,
                        getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1")
                        .show(getChildFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_ensure2://点击保证金问号
                new MyDialogHint<>().create(1, 2,
                        getResources().getString(R.string.s_ensure2_hint), "什么是效率保证金", "确认", "-1")
                        .show(getChildFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

        }
    }


    /**
     * 检测中是否有违规词汇
     */
    private void isViolation() {
        // Sends the raw requirement text to the server word check, bound to the activity's
        // lifecycle. Return code 3 shows the flagged word. Code 1 saves and dismisses, but only
        // when the fast-click check passes, a confirm callback is set and inspect() succeeds.
        // Other codes and errors do nothing.
        Observable.getInstance().CheckStr(et_requirement.getText().toString())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckStrBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckStrBean checkStrBean) {
                        if (checkStrBean.getReturnCode() == 3) {  //判断违规
                            ToastUtils.showShort("请修改违规词汇“" + checkStrBean.getMessage() + "“");
                        } else if (checkStrBean.getReturnCode() == 1) {
                            if (Fastclick.isFastClick() && mConfirmClick != null && inspect()) {
                                changeRequire();
                                dismissAllowingStateLoss();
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
     * 检查是否填写是保证金和代练要求
     */
    private boolean inspect() {
        // Both deposits must be non-empty, except on page type 102, and the requirement text must
        // be non-empty only while its box is visible; each failure shows a toast and blocks
        // confirm.
        if (intentEntity.getPageType() != 102) {
            if (TextUtils.isEmpty(et_security_price.getText())) {
                ToastUtils.showShort("请填写安全保证金");
                return false;
            }
            if (TextUtils.isEmpty(et_efficiency_price.getText())) {
                ToastUtils.showShort("请填写效率保证金");
                return false;
            }
        }
        if (et_requirement.isShown() && TextUtils.isEmpty(et_requirement.getText())) {
            ToastUtils.showShort("请填写代练要求");
            return false;
        }
        return true;
    }

    /**
     * 计算已输入字数，超出最大字节数时截断
     */
    int REQ_MAX_BYTE_LENGTH = 900;

    /**
     * Adds up the bytes of each character in the platform's default charset, which is UTF-8 on
     * Android. For example, 300 Chinese characters at 3 bytes each make 900 bytes and the counter
     * shows 900/3 = 300. A 301st character reaches 903 bytes, so the text is cut back to its first
     * 300 characters and the cursor moves to the end; that setText runs this method again on the
     * shorter text.
     */
    private void setReqLength(String reqStr) {
        int totalByte = 0;
        int lastIndex = 0;
        for (int i = 0; i < reqStr.length(); i++) {
            totalByte = totalByte + reqStr.substring(i, i + 1).getBytes().length;
            if (totalByte > REQ_MAX_BYTE_LENGTH) {
                lastIndex = i;
                break;
            }
        }
        if (totalByte > REQ_MAX_BYTE_LENGTH) {
            et_requirement.setText(reqStr.subSequence(0, lastIndex));
            et_requirement.setSelection(et_requirement.getText().toString().length());
        } else {
            tv_surplus.setText(totalByte / 3 + "");
        }
    }

    class FieldTextWatcher implements TextWatcher {
        private EditText view;

        public FieldTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // After each edit of a deposit amount, the cursor is moved back to the end through the
            // shared helper.
            switch (view.getId()) {
                case R.id.et_efficiency_price:
                    relsDatasUtils.toCursorEnd(et_efficiency_price);
                    break;
                case R.id.et_security_price:
                    relsDatasUtils.toCursorEnd(et_security_price);
                    break;
            }
        }

        /**
         * The requirement box is counted again on every change. For the security deposit, the
         * watcher removes itself before replacing "0" with "1", so its own setText does not call
         * back into it, and then adds itself again. Room orders are skipped.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.et_requirement:
                    setReqLength(s.toString());
                    break;
                case R.id.et_security_price:
                    if (isRoomCc) break;
                    et_security_price.removeTextChangedListener(this);
                    if ("0".equals(et_security_price.getText().toString())) {
                        et_security_price.setText("1");
                    }
                    et_security_price.addTextChangedListener(this);

                    break;
            }
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window over the whole screen, with 60 percent dim behind it; y is
        // set to the screen height in pixels.
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 应用窗口属性
        getDialog().onWindowAttributesChanged(wl);
        // 点击外部可取消
        getDialog().setCanceledOnTouchOutside(true);
    }
}
