/*
 * Bottom dialog that lists the user's orders so an acceleration arbitration card, given through
 * create(), can be applied to one of them. On view creation it injects the annotated views,
 * requests the game list, sets up the list and requests the orders. Three filters feed every order
 * request: the Publish tab, the game ID and the search text. Changing any of them calls refrsh()
 * again. Network results arrive in the complete() callbacks and are dispatched by action name. A
 * successful card use leads to an order detail request, and the detail response opens the detail
 * screen, posts an event, closes this dialog and notifies succListener.
 */
package com.ixdador.platform.activity.vip.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.vip.adapter.ArbitateOrderAdapter;
import com.ixdador.platform.activity.vip.entity.MyCardListEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResulListListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fr_arbitate_order)
public class ArbitateOrderDialog extends BaseDialogFragment implements ResultListener, ResulListListener<GameZoneServerListBean> {


    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    //发布中
    @ViewInject(R.id.txt_my_release)
    TextView txt_my_release;
    //接单
    @ViewInject(R.id.txt_my_take)
    TextView txt_my_take;
    //发布中底部线
    @ViewInject(R.id.relase_line)
    View relase_line;
    //接单中底部线
    @ViewInject(R.id.take_line)
    View take_line;
    //区服
    @ViewInject(R.id.txt_game_click)
    TextView txt_game_click;

    @ViewInject(R.id.et_search)
    EditText et_search;

    private ArbitateOrderAdapter adapter;
    TextView tv_empty;
    private CompositeDisposable compositeDisposable;
    private HTTPPresenters httpPresenters;
    private List<LevelOrderList.LevelOrderListBean> list;
    /**
     * 1 selects the release tab and 0 the take tab. The value is passed unchanged to the order
     * list and order detail requests.
     */
    private int Publish = 1;
    /**
     * The initial "0" goes with the all-games label and stays in effect until a game is picked in
     * the popup.
     */
    private String GamelD = "0";
    private String GameName = "全部游戏";
    private String SearchStr = "";
    private ReleaseScreenPopup gameReleaseScreenPopup;
    /**
     * Stays null until the game list request answers. The popup receives whatever value is here
     * when it is opened.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Remembered on every row tap so that a successful UseCard response can request the detail of
     * the same order.
     */
    private LevelOrderList.LevelOrderListBean clickOrderBean;
    private MyCardListEntity.ResultDTO cardEntity;

    /**
     * Picking a game stores its ID and label, then clears the search text so the new order list is
     * filtered by game alone.
     */
    private MyClickListener<ItemEntity> gamePopClick = (itemEntity, position) -> {
        getGame(itemEntity, position);
        SearchStr = "";
        et_search.setText("");
        refrsh();
    };

    public ArbitateOrderDialog() {
        // Sets a titleless style with the app's custom theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns this so the caller can chain creation and showing. cardEntity is read when
     * confirmation texts are built and when the card is used.
     */
    public ArbitateOrderDialog create(MyCardListEntity.ResultDTO entity) {
        this.cardEntity = entity;
        return this;
    }

    private SuccListener succListener;

    public void setSuccListener(SuccListener succListener) {
        this.succListener = succListener;
    }

    public interface SuccListener<T> {
        void succe(T arg0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils fills the @ViewInject fields and binds the @Event handler here. initData must run
        // after this because it uses et_search and the list views.
        View view = x.view().inject(this, inflater, container);
        compositeDisposable = new CompositeDisposable();
        initData();
        return view;
    }

    private void initData() {
        httpPresenters = new HTTPPresenters(compositeDisposable, this, this);
        httpPresenters.getGameList();
        list = new ArrayList<>();
        // The adapter must exist before refrsh(), because the order list response hands its data
        // to it.
        inintRcy();
        refrsh();


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Other actions return false so
                // the system handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchStr = et_search.getText().toString();
                    refrsh();
                    return true;
                }
                return false;
            }
        });
    }

    private void refrsh() {
        // Every query sends the current tab, game ID and search text together, so any one of them
        // can change on its own.
        httpPresenters.LevelOrderCSList(Publish, GamelD, SearchStr);
    }

    @Event({R.id.ll_click_cancle, R.id.mask, R.id.ll_search, R.id.txt_game_click, R.id.txt_my_release, R.id.txt_my_take})
    private void mclick(View view) {
        switch (view.getId()) {
            // The cancel button and the mask outside the content both close the dialog.
            case R.id.ll_click_cancle:
            case R.id.mask:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search:
                SearchStr = et_search.getText().toString();
                refrsh();
                // Closing the keyboard comes after the request is sent, so the search starts even
                // while the keyboard is still hiding.
                Util.closeKeyBoard(MyApplication.getContext(), et_search);
                break;
            case R.id.txt_game_click://选择区服
                showGamePop();
                break;
            case R.id.txt_my_release:
                checkTabTitle(1);
                break;
            case R.id.txt_my_take:
                checkTabTitle(0);
                break;
        }
    }

    private void showGamePop() {
        // The popup is built once and reused. Its data is reset on each open so that a game list
        // which arrived later is shown.
        if (gameReleaseScreenPopup == null) {
            gameReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        gameReleaseScreenPopup.setGameScreenData(gameZoneServerList);
        gameReleaseScreenPopup.show(getChildFragmentManager().beginTransaction(), "game");
        gameReleaseScreenPopup.setGameOnClick(gamePopClick);
    }

    /**
     * The parameter hides the field of the same name. The field is assigned only after the
     * styling, just before the new request. The active tab gets 32mm bold dark text and a visible
     * underline, while the other gets 28mm regular grey text with no underline.
     */
    private void checkTabTitle(int Publish) {
        txt_my_release.setTextSize(TypedValue.COMPLEX_UNIT_MM, Publish == 1 ? 32 : 28);
        txt_my_take.setTextSize(TypedValue.COMPLEX_UNIT_MM, Publish == 0 ? 32 : 28);
        txt_my_release.setTypeface(Publish == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        txt_my_take.setTypeface(Publish == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        txt_my_release.setTextColor(Publish == 1 ? Color.parseColor("#222222") : Color.parseColor("#666666"));
        txt_my_take.setTextColor(Publish == 0 ? Color.parseColor("#222222") : Color.parseColor("#666666"));
        relase_line.setVisibility(Publish == 1 ? View.VISIBLE : View.GONE);
        take_line.setVisibility(Publish == 0 ? View.VISIBLE : View.GONE);
        this.Publish = Publish;
        refrsh();
    }

    private void inintRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), RecyclerView.VERTICAL, false));
        adapter = new ArbitateOrderAdapter();
        recyclerView.setAdapter(adapter);
        // These are static fields of ClassicsHeader, so the new texts also apply to headers
        // created elsewhere afterwards.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上示例平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上示例平台";
        ClassicsHeader classicsHeader = new ClassicsHeader(MyApplication.getContext());
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(MyApplication.getContext());
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);//启用刷新
        // Only pull-to-refresh is enabled. Each refresh reloads the whole list, and the footer
        // view below always says there are no more orders.
        smartRefreshLayout.setEnableLoadMore(false);//禁用加载
        View view_footer = View.inflate(MyApplication.getContext(), R.layout.layout_foot, null);
        tv_empty = view_footer.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多订单了");
        tv_empty.setVisibility(View.VISIBLE);
        view_footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(view_footer);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refrsh());
        adapter.setAdapterListener((entity, position) -> {
            clickOrderBean = entity;
            // Position 1 is the adapter's signal for a tap on the row itself, which fetches the
            // order detail. Any other value is treated as a request to use the card on that order.
            if (position == 1) {//点击item
                GameName = clickOrderBean.getGame();
                httpPresenters.LevelOrderDetail(entity.getSerialNo(), Publish);
            } else {
                // Orders whose system type is 3 first get an extra warning that names the card's
                // hours. The normal confirmation follows only if the user chooses to continue.
                if (clickOrderBean.getSysOrderType() == 3) {
                    MyDialogHint.create()
                            .setTitle("提示")
                            .setCancel("取消")
                            .setConfirm("继续使用")
                            .setContent("此订单仲裁难度较高，需要更多证据，请耐心等待仲裁处理，请选择是否继续使用" + cardEntity.getCardType() + "小时加速仲裁卡？")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int position, Object object) {
                                    showUseCardDialog(entity);
                                }

                                @Override
                                public void dialogCancel(int position, Object object) {
                                }
                            })
                            .show(getChildFragmentManager(), "");
                } else {
                    showUseCardDialog(entity);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    final void showUseCardDialog(LevelOrderList.LevelOrderListBean entity) {
        // The card ID is converted to a string once, and the confirming click sends it with the
        // order's serial number.
        String cid = String.valueOf(cardEntity.getId());
        String content = "请确定是否对此订单使用加速仲裁卡（" + cardEntity.getCardType() + "小时）";
        MyDialogHint myDialogHint = new MyDialogHint();
        myDialogHint.create(1, 1, content, "提示", "确认", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int position, Object object) {
                httpPresenters.UseCard(cid, entity.getSerialNo());
            }

            @Override
            public void dialogCancel(int position, Object object) {

            }
        }).show(getChildFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Item type 1 reads the tapped entry from the history list and type 2 from the popular list,
     * using position as the index. Any other type takes the name and ID from the item itself.
     */
    public void getGame(ItemEntity itemEntity, int position) {
        String name = "";
        String gameID = "";
        if (itemEntity.getmItemType() == 1) {
            name = itemEntity.getmHisList().get(position).getName();
            gameID = itemEntity.getmHisList().get(position).getGameID();
        } else if (itemEntity.getmItemType() == 2) {
            name = itemEntity.getmPopularList().get(position).getName();
            gameID = itemEntity.getmPopularList().get(position).getGameID();
        } else {
            name = itemEntity.getValue();
            gameID = itemEntity.getmGameID();
        }
        GamelD = gameID;
        txt_game_click.setText(name);
    }

    @Override
    public void complete(String s, String response) {
        try {
            // The order list and card use actions are matched with contains, while the detail
            // action must equal its constant exactly.
            if (s.contains("LevelOrderCSList")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                LevelOrderList bean = GsonTools.changeGsonToBean(response, LevelOrderList.class);
                list.clear();
                adapter.notifyDataSetChanged();
                // The list field now refers to the parsed result, which the adapter then receives.
                // Pull-to-refresh is ended first so the spinner stops even when parsing fails.
                list = bean.getLevelOrderList();
                adapter.setLists(list, null);
            } else if (s.contains("UseCard")) {
                BasicsBean bean = GsonTools.changeGsonToBean(response, BasicsBean.class);
                ToastUtils.showShort(bean.getMessage());
                // Only a return code of 1 goes on to load the order's detail. Other codes simply
                // show the server message.
                if (bean.getReturnCode() == 1) {
                    httpPresenters.LevelOrderDetail(clickOrderBean.getSerialNo(), Publish);
                }
            } else if (s.equals(Constants.Action_LevelOrderDetail)) {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.isNull("Result")) {
                    Util.dismissLoading();
                    // A logout or expired-login result sends the user to the login screen and
                    // stops before the detail is parsed.
                    if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                        return;
                    }
                }
                OrderDeatilsBean bean = GsonTools.changeGsonToBean(response, OrderDeatilsBean.class);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyOrderDetailAc.class);
                intent.putExtra("bean", bean);
                intent.putExtra("game", GameName);
                intent.putExtra("type", "jie");
                intent.putExtra("IsPublish", Publish);
                intent.putExtra("path", 2);
                startActivityForResult(intent, 1);
                // The detail bean is posted with the tag refrshTopVipState. The dialog is then
                // dismissed and succListener receives 1.
                EventBus.getDefault().post(bean, "refrshTopVipState");
                dismissAllowingStateLoss();
                succListener.succe(1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void complete(String s, List<GameZoneServerListBean> list) {
        // Stores the game zone list for the next time the game popup is opened.
        gameZoneServerList = list;
    }

    @Override
    public void error(String s) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are changed here because the dialog's window exists only after
        // creation. It is stretched to full width with wrapped height, offset vertically by the
        // full screen height, and dimmed behind at 0.6.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.y = dm.heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        // Touching outside the window closes the dialog, the same as tapping the mask.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        if (compositeDisposable != null) {
            // Clearing the disposables drops pending requests, so their callbacks do not touch
            // views that have been destroyed.
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }
}
