/*
 * Runs a full-screen dialog where the user picks bounty tasks and an optional custom bounty, shows
 * a running total, and returns the choices to a listener. Builder-style setters supply the item
 * list, the custom model and order data before show, and onCreateView builds each block only when
 * its data exists. Tapping a parent item checks it and loads its options into the second list;
 * tapping an option stores that index on the parent, and both recompute otherBountyPrice and
 * totalPrice. Confirm turns checked items into BountyPostEntity objects for PageClickListener,
 * while the cancel area restores the selection recorded at setup from starCheckPos and
 * starAddBountyTitle.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.KeyboardPop;
import com.ixdador.platform.activity.release.entity.BountyPostEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.TaskBtyAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.TaskBtyNumsAdapter;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.view.BaseDialogFragment;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_bounty)
public class BountyPop extends BaseDialogFragment {
    @ViewInject(R.id.recyclerView_task)
    RecyclerView recyclerView_task;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.recyclerView_percentage)
    RecyclerView recyclerView_percentage;
    @ViewInject(R.id.txt_price)
    TextView txt_price;
    private TaskBtyAdapter adapter;
    /**
     * Parent task items; setOtherBountyModels stores the caller's list object itself, so check
     * flags and option indexes changed here are visible to the caller.
     */
    private List<BountyEntity.ResultDTO.RewardOrderModelListDTO> adapterList = new ArrayList<>();
    private TaskBtyNumsAdapter childAdapter;
    /**
     * Snapshot of the entry state, filled once by setMoreChildCheck and read only by restDatas
     * when the dialog is cancelled.
     */
    private List<String> starAddBountyTitle = new ArrayList<>();
    private List<Integer> starCheckPos = new ArrayList<>();
    private State state, childState;      //标志位，标志已选的条目
    private PageClickListener mConfirmClick;

    private double totalPrice = 0;//总计
    private double otherBountyPrice = 0; //除了自定义的价格
    private OrderDeatilsBean orderDeatilsBean;
    private String orderSno = "";
    private int checkPos;//选中位置
    private String levetype = "";      //接单类型

    private boolean isNeedImg = false;

    public static BountyPop build() {
        return new BountyPop();
    }

    /**
     * A null or empty argument keeps the empty list, so onCreateView skips initRecyView and
     * adapter, childAdapter, state and childState stay null.
     */
    public BountyPop setOtherBountyModels(List<BountyEntity.ResultDTO.RewardOrderModelListDTO> otherBountyModels) {
        if (otherBountyModels != null && otherBountyModels.size() > 0) {
            this.adapterList = otherBountyModels;
        }
        return this;
    }

    //自定义赏金数据
    private final int REQ_MAX_BYTE_LENGTH = 60;
    /**
     * Written by upCusBountyStatus and the rl_custom_bounty toggle; it decides whether cusPrice is
     * added in upTotalPrice.
     */
    private boolean checkCusBounty = false;//自定义赏金  是否选中

    @ViewInject(R.id.cus_unpress_mask)
    View cusUnpressMask;
    @ViewInject(R.id.rl_custom_bounty)
    RelativeLayout rlCusBounty;//自定义赏金
    @ViewInject(R.id.txt_custom_price)
    TextView txtCusPrice;//自定义赏金价格
    @ViewInject(R.id.edit_custom_bty_content)
    EditText editCusContent;//自定义赏金文本内容款
    @ViewInject(R.id.txt_custom_content_num)
    TextView txtCusConNum;//自定义赏金文本内容款字节数

    @ViewInject(R.id.img_cus_unclick)
    ImageView imgCusUnclick;//自定义赏金不可点击

    @ViewInject(R.id.img_cus_edit)
    ImageView imgCusEdit;//自定义赏金修改编辑按钮

    @ViewInject(R.id.img_switch)
    ImageView imgSwitch;

    /**
     * Custom bounty amount in whole units, read from the model's first option, changed through the
     * keyboard pop and reset to 0 by clear and cancel.
     */
    private int cusPrice = 0;
    private String cusCotent = "";
    /**
     * While this stays null the custom block stays hidden and globalLayoutListener is never
     * registered.
     */
    private BountyEntity.ResultDTO.RewardOrderModelListDTO cusBountyModel = null;

    public BountyPop setCusBountyModel(BountyEntity.ResultDTO.RewardOrderModelListDTO cusBountyModel) {
        if (cusBountyModel != null) {
            this.cusBountyModel = cusBountyModel;
        }
        return this;
    }

    /**
     * onCreateView recomputes totalPrice from the checked items, so this value is replaced before
     * the dialog shows a total.
     */
    public BountyPop setPrice(int price) {
        this.totalPrice = price;
        return this;
    }

    public BountyPop setReleaseOrderType(String levetype) {
        this.levetype = levetype;
        return this;
    }

    public BountyPop setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        return this;
    }

    public BountyPop setOrderSno(String orderSno) {
        this.orderSno = orderSno;
        return this;
    }

    public BountyPop setConfirmClick(PageClickListener mConfirmClick) {
        this.mConfirmClick = mConfirmClick;
        return this;
    }


    {
        // The instance initializer runs on every construction, including re-creation by the
        // fragment manager, so the theme is always applied.
        setStyle(STYLE_NORMAL, R.style.MyCustomTheme);
    }

    public interface PageClickListener {
        /**
         * totalPrice is passed as an int, so any fraction from option prices is dropped.
         */
        void onClick(List<BountyPostEntity> data, BountyEntity.ResultDTO.RewardOrderModelListDTO cusBounty, int totalPrice);
    }

    /**
     * RecyclerView子Item点击事件监听
     */
    private MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO> childClick = new MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO>() {
        @Override
        public void onClick(BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO bean, int position) {
            // childState's position marks which option childAdapter draws as selected.
            childState.setPos(position);
            // checkPos holds the parent whose child list is shown, and the child choice is
            // stored on that parent item. The price is then recomputed from it.
            adapter.getLists().get(checkPos).setCheckPos(position);
            childAdapter.notifyDataSetChanged();
            getOtherBountyPrice();
            upTotalPrice();
        }
    };

    private MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO> parentClick = new MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO>() {
        @Override
        public void onClick(BountyEntity.ResultDTO.RewardOrderModelListDTO bean, int position) {
            // Bought items cannot be selected or deselected here; their price still counts through
            // their check flag.
            if (bean.isBuy()) { //购买过的不能修改
                return;
            }
            //表情包订单，判断是否接单或者已在进行中 禁止修改
            if (bean.getRewardMode() == 12 && orderDeatilsBean != null && orderDeatilsBean.getStatus() == 12) {
                return;
            }

            // The parent index is recorded before branching so childClick later writes the option
            // index onto this item.
            checkPos = position;
            // Tapping the checked item whose options are shown unchecks it and hides the options;
            // tapping any other item checks it and shows its options. Example: A at 0 shown, tap B
            // at 1, B becomes checked and both prices count; tap B again and state holds 1, so B
            // is unchecked.
            if (bean.isIscheck()) {
                if (state.getPos() == position) {
                    recyclerView_percentage.setVisibility(View.GONE);
                    state.setPos(position);
                    // Reset while hidden; showChidRcy later restores the position from the item's
                    // own stored option index.
                    childState.setPos(0);
                    childState.setType(bean.getRewardMode());
                    bean.setIscheck(false);
                    getOtherBountyPrice();
                    upTotalPrice();
                } else {
                    showChidRcy(bean, position);
                }
            } else {
                showChidRcy(bean, position);
            }

        }

    };

    /**
     * Checks the item, points state at it, loads its options with its stored option index
     * preselected, then recomputes both prices.
     */
    private void showChidRcy(BountyEntity.ResultDTO.RewardOrderModelListDTO bean, int position) {
        state.setPos(position);
        bean.setIscheck(true);
        recyclerView_percentage.setVisibility(View.VISIBLE);
        childState.setPos(bean.getCheckPos());
        childState.setType(bean.getRewardMode());
        childAdapter.setLists(bean.getRewardOrderModelNumberList(), childState);
        getOtherBountyPrice();
        upTotalPrice();
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Removing this instance first lets show be called again on the same object without the
        // manager rejecting a fragment that is already added.
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any view access below.
        View view = x.view().inject(this, inflater, container);
        EventBus.getDefault().register(this);
        // Without items the list setup is skipped, which is why later code checks adapter for
        // null.
        if (adapterList.size() > 0) {
            initRecyView();
        }
        if (cusBountyModel != null) {
            initCusBountyView();
        }
        // The first total counts only items already checked on entry.
        getOtherBountyPrice();
        upTotalPrice();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //获取窗口的父容器视图
        if (!isAdded())
            return;
        if (cusBountyModel != null) {
            // Resize mode makes the window's visible frame shrink with the keyboard, which
            // globalLayoutListener measures; removing before adding keeps repeated onResume calls
            // from registering it twice.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            requireActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //用完之后注销掉监听，不然会发生内存泄漏
        if (getActivity() == null)
            return;
        // Removed only under the same condition it was added.
        if (cusBountyModel != null) {
            requireActivity().getWindow().getDecorView()
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Both State objects and adapters are created here; setMoreChildCheck must come last because
     * it may load options into childAdapter.
     */
    private void initRecyView() {
        recyclerView_task.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_percentage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        childState = new State();
        state = new State();
        adapter = new TaskBtyAdapter();
        childAdapter = new TaskBtyNumsAdapter();
        recyclerView_task.setAdapter(adapter);
        recyclerView_percentage.setAdapter(childAdapter);

        adapter.setLists(adapterList, null);
        adapter.setItemClick(parentClick);
        childAdapter.setItemClick(childClick);
        setMoreChildCheck();
    }

    private void initCusBountyView() {
        rlCusBounty.setVisibility(View.VISIBLE);
        isNeedImg = cusBountyModel.getIsNeedImg() == 1;
        upCusSwitchStatus();

        // The watcher is attached before setText so the preset content passes through
        // afterTextChanged, which fills cusCotent and the byte counter while checkCusBounty is
        // still false.
        editCusContent.addTextChangedListener(textWatcher);
        editCusContent.setText(cusBountyModel.getCusContent());
        boolean isAdd = cusBountyModel.isAdd();
        // An added block shows the mask and lock image and hides the edit icon; popOnlick also
        // ignores taps on it through isCusAdd.
        imgCusUnclick.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        cusUnpressMask.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        imgCusEdit.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (cusBountyModel.getRewardOrderModelNumberList() != null && cusBountyModel.getRewardOrderModelNumberList().size() > 0) {
            // The first option's price is truncated to an int, so 12.9 becomes 12.
            cusPrice = (int) cusBountyModel.getRewardOrderModelNumberList().get(0).getRewardPrice().doubleValue();
        }
        String price = PriceTextUtil.getInstance().formatPrice(cusPrice, 0);
        txtCusPrice.setText(price);

        // The model's saved check flag overrides whatever the watcher decided while the preset
        // text was set.
        upCusBountyStatus(cusBountyModel.isIscheck());

        upTotalPrice();
    }


    //编辑赏金输入框内容变化监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int l, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int l, int i, int i1) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String currentStr = s.toString();
            // && binds tighter than ||, so the check state is re-evaluated when content goes from
            // empty to non-empty, from non-empty to empty, or at any change while unchecked.
            // Example: checked with "ab", typing "abc" keeps it checked; clearing to "" unchecks
            // it; unchecked with cusPrice 5, typing "a" checks it.
            if (cusCotent.isEmpty() && !currentStr.isEmpty() || !cusCotent.isEmpty() && currentStr.isEmpty() || !checkCusBounty) {
                cusCotent = currentStr;
                boolean ok = (cusPrice > 0 && !TextUtils.isEmpty(cusCotent));
                upCusBountyStatus(ok);
                upTotalPrice();
            } else {
                cusCotent = currentStr;
            }
            // When this cuts the text it calls setText, which runs this watcher again with the
            // shorter string.
            setReqLength(cusCotent);
        }
    };

    /**
     * The annotation routes clicks on each listed id to this method once inject has run.
     */
    @Event({R.id.rl_custom_bounty, R.id.txt_clear, R.id.txt_confirm,
            R.id.ll_edit_cus_price, R.id.item, R.id.ll_click_needimg, 2131366080})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item://取消
                // The listener is not called on cancel; restDatas rewrites the shared items back
                // to their entry state first.
                restDatas();
                dismissAllowingStateLoss();
                break;
            case R.id.ll_click_needimg:
                // The image-required switch cannot be changed on an added block.
                if (!isCusAdd()) {
                    isNeedImg = !isNeedImg;
                    upCusSwitchStatus();
                }
                break;
            case R.id.ll_edit_cus_price:
                if (isCusAdd()) {
                    return;
                }
                showEditPricePop();

                // The edit statistic is sent only for order type "14", while the confirm statistic
                // below is sent every time.
                if (Objects.equals(levetype, "14")) {
                    //集成ua统计 赏金编辑
                    UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process19);
                }
                break;
            case R.id.rl_custom_bounty:
                if (isCusAdd()) {
                    return;
                }
                // Toggling does not require a price or content; confirmClick checks content only
                // when a price is set.
                checkCusBounty = !checkCusBounty;
                upCusBountyStatus(checkCusBounty);
                upTotalPrice();
                break;
            case R.id.txt_clear://清空
                clearTask();
                break;
            case R.id.txt_confirm:
                UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process20);//集成ua统计 确认按钮
                confirmClick();
                break;
        }
    }

    /**
     * 是否是自定义赏金   ture  新增自定义赏金块
     */
    private boolean isCusAdd() {
        // True only for an existing model flagged as added, which locks the custom block.
        return cusBountyModel != null && cusBountyModel.isAdd();
    }

    private void confirmClick() {
        //自定义赏金 有价格 并且 选中了。那么自定义赏金文案才做逻辑判断处理。
        if (cusPrice > 0 && checkCusBounty && TextUtils.isEmpty(cusCotent)) {
            ToastUtils.showShort("请输入自定义赏金任务内容哦");
            return;
        }
        // Built from the current check flags before the custom model is written back.
        List<BountyPostEntity> data = getResultList();
        //自定义赏金块 赋值
        if (checkCusBounty && cusBountyModel != null) {
            cusBountyModel.setCusContent(cusCotent);

            // The entered price goes back into the first option as a double, so 15 becomes 15.0.
            if (cusBountyModel.getRewardOrderModelNumberList() != null && cusBountyModel.getRewardOrderModelNumberList().size() > 0) {
                cusBountyModel.getRewardOrderModelNumberList().get(0).setRewardPrice((double) cusPrice);
            }
            cusBountyModel.setIsNeedImg(isNeedImg ? 1 : 0);
        }
        // The check flag is stored even when unchecked, so the caller sees the final custom state.
        if (cusBountyModel != null) {
            cusBountyModel.setIscheck(checkCusBounty);
        }

        // mConfirmClick must have been set through setConfirmClick before confirming.
        mConfirmClick.onClick(data, cusBountyModel, (int) totalPrice);
        dismissAllowingStateLoss();
    }

    /**
     * 清除任务
     */
    private void clearTask() {
        //清除任务重新计算累加
        otherBountyPrice = 0;
        cusPrice = 0;
        // Unbought items are unchecked and return to option 0; each bought item's selected option
        // price is added back. Example: bought at 10 and unbought at 5 leave a total of 10.
        for (BountyEntity.ResultDTO.RewardOrderModelListDTO datas : adapterList) {
            if (!datas.isBuy()) {
                datas.setIscheck(false);
                datas.setCheckPos(0);
            } else {
                otherBountyPrice += datas.getRewardOrderModelNumberList().get(datas.getCheckPos()).getRewardPrice();
            }
        }

        // The custom block is unchecked and cusPrice is 0, so the total equals the bought sum.
        upCusBountyStatus(false);
        upTotalPrice();
        txtCusPrice.setText(PriceTextUtil.getInstance().formatPrice(cusPrice, 0));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView_percentage.setVisibility(View.GONE);
    }

    /**
     * 关闭弹框时恢复初始选择，重新计算订单价格
     */
    private void restDatas() {
        otherBountyPrice = 0;
        cusPrice = 0;
        // Option indexes are restored by position; the double bound guards against the two lists
        // differing in size.
        for (int i = 0; i < starCheckPos.size() && i < adapterList.size(); i++) {
            adapterList.get(i).setCheckPos(starCheckPos.get(i));
        }
        // Check flags are restored by title, so every item sharing a recorded title becomes
        // checked.
        if (starAddBountyTitle.size() > 0) {
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO datas : adapterList) {
                datas.setIscheck(starAddBountyTitle.contains(datas.getTitle()));
                if (datas.isIscheck()) {
                    otherBountyPrice += datas.getRewardOrderModelNumberList().get(datas.getCheckPos()).getRewardPrice();
                }
            }
        } else {
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO datas : adapterList) {
                datas.setIscheck(false);
            }
        }
        // The custom block always ends unchecked on cancel; cusBountyModel itself is left as it
        // was.
        upCusBountyStatus(false);
        upTotalPrice();
    }

    /**
     * 获取 子项的price 累加金额 总价格
     */
    private void getOtherBountyPrice() {
        //选中任务重新计算金额
        otherBountyPrice = 0;

        // Sums the selected option's price of each checked item, so checked items at 8 and 12 give
        // 20.
        if (adapterList != null && adapterList.size() > 0) {
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO datas : adapterList) {
                if (datas.isIscheck()) {
                    otherBountyPrice += datas.getRewardOrderModelNumberList().get(datas.getCheckPos()).getRewardPrice();
                }
            }
        }
        // Redraws the parent list so check marks follow the new state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新总价   其他任务悬赏    自定义悬赏
     */
    private void upTotalPrice() {
        // Example: otherBountyPrice 20 with cusPrice 5 gives 25 when the custom block is checked
        // and 20 when it is not.
        totalPrice = otherBountyPrice + (checkCusBounty ? cusPrice : 0);
        String price = PriceTextUtil.getInstance().formatPrice(totalPrice, 0);
        txt_price.setText(price);
    }

    /**
     * The running byte count uses the platform default charset, which is UTF-8 on Android: a CJK
     * character counts 3 bytes and ASCII counts 1, so 60 bytes is 20 CJK characters, matching the
     * "/20" shown below. indexCheck stops on the first index past the limit, so one pass cuts
     * the text to fit.
     */
    private void setReqLength(String text) {
        int codeLength = 0;
        int indexCheck = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each character is encoded separately and added to the running byte total.
            codeLength += text.substring(i, i + 1).getBytes().length;
            if (codeLength > REQ_MAX_BYTE_LENGTH) {
                indexCheck = i;
                break;
            }
        }

        if (codeLength > REQ_MAX_BYTE_LENGTH) {
            //超出字节上限时截断内容并把光标移到末尾
            editCusContent.setText(text.subSequence(0, indexCheck));
            editCusContent.setSelection(editCusContent.getText().toString().length());
        } else {

            // Integer division shows whole CJK characters, so "ab中" counts 1+1+3=5 bytes and shows
            // 1; the cut branch skips this because the re-entrant call updates it.
            txtCusConNum.setText((codeLength / 3) + "/20 字");

        }

    }

    /**
     * 判断并且处理所有data
     */
    private List<BountyPostEntity> getResultList() {
        // One entry per checked item, bought ones included, with its option price truncated to int
        // and rateNum taken from the option's session number.
        List<BountyPostEntity> list = new ArrayList<>();
        if (adapterList != null && adapterList.size() > 0) {
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO bean : adapterList) {
                if (bean.isIscheck()) {
                    BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO number =
                            bean.getRewardOrderModelNumberList().get(bean.getCheckPos());
                    double price = number.getRewardPrice();
                    BountyPostEntity entity = BountyPostEntity.build()
                            .setOrderType(bean.getRewardMode())
                            .setPrice((int) price)
                            .setRateNum(number.getSessionNumber())
                            .setTitle(bean.getTitle());
                    list.add(entity);
                }
            }
        }

        return list;
    }

    private void showEditPricePop() {

        // The keyboard pop opens with the current cusPrice and a maximum of 9999.
        KeyboardPop.build().create("" + cusPrice, "0", null, 0, false, 1)
                .setMerchantMaxPrice(9999).showLimit(false).setKeyboardOnClick((i, s) -> {
            // Empty input leaves the price unchanged; otherwise the text is parsed as an integer.
            if (!TextUtils.isEmpty(i)) {
                cusPrice = Integer.parseInt(i);

                String price = PriceTextUtil.getInstance().formatPrice(cusPrice, 0);
                txtCusPrice.setText(price);

                //评估是否满足 是否可选中
                boolean ok = (cusPrice > 0 && !TextUtils.isEmpty(cusCotent));
                // A new price checks the block only when content is present, so entering 0
                // unchecks it.
                upCusBountyStatus(ok);
                upTotalPrice();
            }
        }).show(getChildFragmentManager(), "");
    }

    //全局监听器,在这里做视图变化控制
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isAdded() || getActivity() == null)
                return;
            //获取当前根视图在屏幕内可见区的大小
            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // r.bottom is the lowest visible pixel, so the difference is the height covered by the
            // keyboard. Example: screen 2000 and bottom 1200 give 800, above 300, so the keyboard
            // counts as open.
            int visibleHeight = r.bottom;
            int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - visibleHeight;

            if (heightDifference > screenHeight * 0.15) { // 键盘高度占据屏幕高度的15%以上认为键盘弹出
                //弹出键盘后需要的一些逻辑
                int heightPx = AutoSizeUtils.mm2px(requireContext(), 98);
                // Bottom padding lifts the dialog above the keyboard, less an offset of 98 mm
                // units converted to pixels.
                item.setPadding(0, 0, 0, heightDifference - heightPx);
            } else {
                //隐藏键盘后需要的一些逻辑
                item.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * Sets checkCusBounty and redraws the block's rounded border; an added block is always drawn
     * with the unselected white fill and grey border.
     */
    private void upCusBountyStatus(boolean badge) {
        checkCusBounty = badge;
        //选中 - 背景色
        int cornersRadius = AutoSizeUtils.mm2px(requireContext(), 24);
        int solidColor = badge ? 0xfff7faff : 0xffffffff;
        int borderColor = badge ? 0xff5190ff : 0xffcccccc;
        int strokeWidth = AutoSizeUtils.mm2px(requireContext(), 2);

        boolean isCusAdd = isCusAdd();
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setSolidColor(isCusAdd ? 0xffffffff : solidColor)
                .setStrokeColor(isCusAdd ? 0xffcccccc : borderColor)
                .setStrokeWidth(strokeWidth)
                .build();
        rlCusBounty.setBackground(background);
    }

    private void upCusSwitchStatus() {
        // Shows the switch image matching isNeedImg.
        imgSwitch.setImageResource(isNeedImg ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
    }

    /**
     * 匹配赏金任务 中文字符 数量
     *
     * @param input
     * @param maxCount
     * @return
     */
    public String limitChineseCharacters(String input, int maxCount) {
        // Keeps only characters in the range tested below, dropping all others, and stops after
        // maxCount of them: "a中b文字" with 2 gives "中文". count is at least 1 when compared, so
        // maxCount of 0 or less keeps every match.
        StringBuilder result = new StringBuilder();
        char[] chars = input.toCharArray();
        int count = 0;
        for (char c : chars) {
            if (isChineseCharacter(c)) {
                result.append(c);
                count++;
                if (count == maxCount) {
                    break;
                }
            }
        }
        return result.toString();
    }

    private boolean isChineseCharacter(char c) {
        // 中文字符的Unicode范围是 [\u4e00-\u9fff]
        return c >= '\u4e00' && c <= '\u9fff';
    }

    /**
     * 多选接口调用 选中item
     */
    private void setMoreChildCheck() {
        // Records each item's option index and the titles of checked items as the cancel snapshot.
        if (adapterList != null && adapterList.size() > 0) {
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO datas : adapterList) {
                starCheckPos.add(datas.getCheckPos());
                if (datas.isIscheck()) {
                    starAddBountyTitle.add(datas.getTitle());
                    // The options of the first checked unbought item are shown while childState
                    // reports -1; once set to that item's option index, later checked items are
                    // skipped unless that index is -1.
                    if (childState.getPos() == -1 && !datas.isBuy()) {//子项不展示
                        recyclerView_percentage.setVisibility(View.VISIBLE);
                        // indexOf returns the first equal element, which sets the parent that
                        // childClick writes to.
                        checkPos = adapterList.indexOf(datas);

                        childState.setPos(datas.getCheckPos());
                        childState.setType(datas.getRewardMode());
                        childAdapter.setLists(datas.getRewardOrderModelNumberList(), childState);
                    }
                }
            }
        }
    }

}
