/*
 * Lists every order game mode as an A–Z list with a letter sidebar, above a row of the user's
 * saved modes that can expand into a four-column grid for dragging and deleting. The saved list
 * comes from the intent and is handed to the strip adapter, the drag adapter and the presenters.
 * On create it requests the server's mode list. complete(String, String) passes that list to
 * MerchantPresenters, whose callback complete(List, int) builds the A–Z adapter. Edit mode turns
 * on delete buttons, and finishing an edit uploads the saved list only if a drag changed it.
 */
package com.ixdador.platform.activity.merchant;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.merchant.adapter.AzChildGameModeAdapter;
import com.ixdador.platform.activity.merchant.adapter.AzGameModeAdapter;
import com.ixdador.platform.activity.merchant.adapter.DragRecyclerViewAdapter;
import com.ixdador.platform.activity.merchant.adapter.UseGameModesSmallAdapter;
import com.ixdador.platform.activity.merchant.entity.AzItemEntity;
import com.ixdador.platform.activity.merchant.entity.ComposeGameModes;
import com.ixdador.platform.activity.merchant.entity.ServerGameMode;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.merchant.wight.SimpleItemTouchHelperCallback;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.entity.BasicsBean4;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.wight.DropAnim;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @说明 游戏的全部模式，选中展开成树形模式
 */
@ContentView(R.layout.ac_all_release_mode)
public class AllReleaseModeAc extends NewBaseActivity implements ResultListener, MerchantPresenters.ConvertListener<AzItemEntity> {

    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;//快捷搜索的侧边栏
    /**
     * Passed to convertGameModes along with the server list, then given to the sidebar in
     * complete(List, int); it starts empty in initGameModeRcy.
     */
    private List<String> Letters;//首字母集合
    @ViewInject(R.id.recyclerview_game_list)
    RecyclerView recyclerview_game_list;
    @ViewInject(R.id.recyclerview_game_small)
    RecyclerView recyclerview_game_small;
    @ViewInject(R.id.img_arrow)
    ImageView img_arrow;
    @ViewInject(R.id.txt_success)
    TextView txt_success;
    @ViewInject(R.id.txt_edit)
    TextView txt_edit;
    @ViewInject(R.id.txt_addhint)
    TextView txt_addhint;//收纳盒为空时的提示
    @ViewInject(R.id.txt_drag_hint)
    TextView txt_drag_hint;
    @ViewInject(R.id.txt_page_title)
    TextView txt_page_title;
    public UseGameModesSmallAdapter smallAdapter;
    /**
     * Width of the small strip, read once before its first draw; the collapse animation uses it as
     * the width to restore.
     */
    private float samllRcyWith = 0;
    public List<UseGamesEntity> modes = new ArrayList<>();
    @ViewInject(R.id.recyclerview_game_drag)
    RecyclerView recyclerview_game_drag;//拖拽的Recy
    /**
     * Height of the grid when expanded, set in getRcyWith from 190 AutoSize mm units converted to
     * pixels.
     */
    private float dragRcyHeight = 0f;
    private boolean isExpand = false;//是否点开收纳盒
    private boolean isEdit = false;//是否点开编辑模式
    public DragRecyclerViewAdapter dragRecyAdapter;
    /**
     * Set when the drag adapter reports a change other than a delete; successGameMode uploads the
     * list only while this is true, then clears it.
     */
    public boolean reverse = false;
    private ReleaseHttpPresenters httpPresenters;
    private MerchantPresenters merchantPresenters;
    public AzGameModeAdapter azGameModeAdapter;
    private final int ITEM_TYPE_ORDINARY = 1;
    private final int ITEM_TYPE_TRUSTEESHIP = 2;
    private final int ITEM_TYPE_SPARRING = 3;//陪玩模式
    /**
     * Operation codes from the drag and list callbacks: 3 opens the release page, 1 and 2 go to
     * refreshGameModes.
     */
    private final int OPERATE_TYPE_DELETE = 1;
    private final int OPERATE_TYPE_ADD = 2;
    private final int OPERATE_TYPE_JUMP = 3;

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this) //重置所有更改过的
                .reset()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // The intent list's last element is dropped before use; an empty list is kept as is, and a
        // missing extra leaves modes null.
        modes = (List<UseGamesEntity>) getIntent().getSerializableExtra("list");
        if (modes != null && modes.size() > 0) {
            modes.remove(modes.size() - 1);
        }
        // Both presenters use the activity's compositeDisposable; merchantPresenters is given
        // httpPresenters and this activity as its context.
        httpPresenters = new ReleaseHttpPresenters(this, compositeDisposable);
        merchantPresenters = new MerchantPresenters(compositeDisposable)
                .setReleaseHttpPresenters(httpPresenters)
                .setContext(this);
        // The reply is handled in the GetMerchantOrderGameTypeList branch of complete(String,
        // String).
        httpPresenters.GetMerchantOrderGameTypeList();
        // The A–Z list and the sidebar are set up now but get their adapter only after the server
        // reply.
        initGameModeRcy();
        initFastGameModes();
    }

    //初始化小的游戏模式Rcy
    private void initFastGameModes() {
        recyclerview_game_small.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        smallAdapter = new UseGameModesSmallAdapter(this);
        recyclerview_game_small.setAdapter(smallAdapter);
        //拖拽 Rcy
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview_game_drag.setLayoutManager(gridLayoutManager);
        smallAdapter.setLists(modes, null);
        // Tapping any item in the small strip toggles the expansion the same way the header does.
        smallAdapter.setmOnRvItemClickListener((v, any) -> {
            ExpandFastGameModeView();
        });
        initDragRecy();
        getRcyWith();

    }

    //初始化拖拽的Rcy
    private void initDragRecy() {
        dragRecyAdapter = new DragRecyclerViewAdapter(this, modes);
        recyclerview_game_drag.setAdapter(dragRecyAdapter);
        // The ItemTouchHelper, built on a callback wrapping the adapter, turns on drag reordering
        // inside the grid.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(dragRecyAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerview_game_drag);
        // Deletes go to the presenter to update the saved modes; any other operation, such as a
        // reorder, marks the list as changed and redraws the strip to match.
        dragRecyAdapter.addDragChangeListenr((entity, operateType) -> {
            if (operateType == OPERATE_TYPE_DELETE) {
                merchantPresenters.refreshGameModes(this, entity, operateType);
            } else {
                reverse = true;
                smallAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 游戏模式Rcy
     **/
    private void initGameModeRcy() {
        Letters = new ArrayList<>();
        recyclerview_game_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a letter header above each group in the A–Z list: bold grey text on a light grey
        // band.
        AZTitleDecoration titleDecoration = new AZTitleDecoration(new AZTitleDecoration
                .TitleAttributes(this)
                .setTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                .setBackgroundColor(Color.parseColor("#FFF5F5F5"))//标题字体颜色
                .setTextColor(Color.parseColor("#FF424242"))
                .setTextPadding(5)
                .setTextMMSize(32)//内部字体的大小
        );
        recyclerview_game_list.addItemDecoration(titleDecoration);
        //侧面indexBar
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
    }

    /**
     * 动画的准确宽度
     */
    private void getRcyWith() {
        dragRcyHeight = AutoSizeUtils.mm2px(this, 190);
        // getWidth is 0 before layout, so the width is read in the first pre-draw pass; the
        // listener removes itself so it runs once, and returning true lets that frame draw.
        recyclerview_game_small.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerview_game_small.getViewTreeObserver().removeOnPreDrawListener(this);
                samllRcyWith = recyclerview_game_small.getWidth();
                return true;
            }
        });
    }


    private void ExpandFastGameModeView() {
        // Expanding turns the arrow from 0 to -180 degrees, shrinks the strip from its current
        // width to 0 and grows the grid from 0 to dragRcyHeight; collapsing reverses each step and
        // restores the strip to samllRcyWith.
        isExpand = !isExpand;
        if (isExpand) {
            img_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
            DropAnim.getInstance().animateWith(recyclerview_game_small, recyclerview_game_small.getWidth(), 0, false);
            DropAnim.getInstance().animateHeight(recyclerview_game_drag, 0, (int) dragRcyHeight, true);

        } else {
            img_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            DropAnim.getInstance().animateWith(recyclerview_game_small, 0, (int) samllRcyWith, true);
            DropAnim.getInstance().animateHeight(recyclerview_game_drag, (int) dragRcyHeight, 0, false);
        }
        // Checked after every toggle because the empty hint depends on isExpand.
        showAddHint();
    }

    private void showDragHint(boolean add) {
        if (add) {
            DropAnim.getInstance().animateHeight(txt_drag_hint, 0, AutoSizeUtils.mm2px(this, 50), true);
        } else {
            DropAnim.getInstance().animateHeight(txt_drag_hint, AutoSizeUtils.mm2px(this, 50), 0, false);
        }
    }

    /**
     * 收纳盒展开且为空时，显示无服务中的提示
     */
    public void showAddHint() {
        // Visible only when the list exists, is empty and the grid is expanded; a null list or a
        // collapsed grid hides it.
        if (modes != null && modes.size() == 0 && isExpand)
            txt_addhint.setVisibility(View.VISIBLE);
        else
            txt_addhint.setVisibility(View.GONE);

    }

    /**
     * 编辑打开时需要模拟展开点击
     */
    private void editGameMode() {
        // Only the txt_edit button calls this, and it hides that button, so isEdit goes from false
        // to true here; if the grid is not shown, the expand toggle runs first.
        isEdit = !isEdit;
        if (!recyclerview_game_drag.isShown()) {
            ExpandFastGameModeView();
        }
        txt_page_title.setText("管理应用");
        txt_edit.setVisibility(View.GONE);
        dragRecyAdapter.showDelete(isEdit);
        if (azGameModeAdapter != null)
            azGameModeAdapter.editGameMode(isEdit);
        txt_success.setVisibility(View.VISIBLE);
        showDragHint(true);
    }

    private void successGameMode() {
        // Only txt_success calls this, and it is shown only in edit mode, so isEdit returns to
        // false; the list is uploaded through subGameModeList only if reverse was set.
        isEdit = !isEdit;
        txt_page_title.setText("全部模式");
        dragRecyAdapter.showDelete(isEdit);
        if (azGameModeAdapter != null)
            azGameModeAdapter.editGameMode(isEdit);
        txt_success.setVisibility(View.GONE);
        txt_edit.setVisibility(View.VISIBLE);
        if (reverse) {
            httpPresenters.subGameModeList(modes);
            reverse = false;
        }
        showAddHint();
        showDragHint(false);
    }

    /**
     * Scrolls the list so the first item under the touched letter sits at the top (offset 0); -1
     * means no item has that letter and nothing moves, and nothing happens before the A–Z adapter
     * exists.
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            //根据字母滚动至首次出现的位置  letter-->字母
            if (azGameModeAdapter != null) {
                int firstPosition = azGameModeAdapter.getSortLettersFirstPosition(letter);
                if (firstPosition != -1) {
                    if (recyclerview_game_list.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recyclerview_game_list.getLayoutManager()).scrollToPositionWithOffset
                                (firstPosition, 0);
                    } else {
                        recyclerview_game_list.getLayoutManager().scrollToPosition(firstPosition);
                    }
                }
            }
        }
    };


    /**
     * xUtils binds clicks on these four ids to this method.
     */
    @Event(value = {R.id.rl_left, R.id.rl_click_expand, R.id.txt_edit, R.id.txt_success})
    private void mclick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                onBackPressed();
                break;
            case R.id.txt_edit:
                //编辑模式
                editGameMode();

                break;
            case R.id.txt_success:
                //完成模式
                successGameMode();

                break;
            case R.id.rl_click_expand:
                //展开模式
                ExpandFastGameModeView();
                break;
        }
    }


    @Override
    public void complete(String action, String Result) {
        // Any exception from parsing either response is reported through error.
        try {
            // Actions are matched by substring, so any action name that contains these words takes
            // the branch.
            if (action.contains("GetMerchantOrderGameTypeList")) {
                ServerGameMode gameModes = GsonTools.changeGsonToBean(Result, ServerGameMode.class);
                // The conversion runs only when ReturnCode is 1 and the result list has items;
                // otherwise the A–Z list stays without an adapter.
                if (gameModes.getReturnCode() == 1) {
                    if (gameModes.getResult() != null && gameModes.getResult().size() > 0) {
                        merchantPresenters.convertGameModes(this, gameModes.getResult(), modes, Letters);
                    }
                }
            } else if (action.contains("UserGameEnterSet")) {
                BasicsBean4 modeModel = GsonTools.changeGsonToBean(Result, BasicsBean4.class);
                if (modeModel.getReturnCode() == 1) {
                    // Needs ReturnCode 1, a non-null result and a first entry whose own result is
                    // 1; only then is an event tagged with this class's simple name posted under
                    // evenbus_transfer_list. An empty result list throws at get(0) and ends in
                    // error's toast.
                    if (modeModel.getResult() != null)
                        if (modeModel.getResult().get(0).getResult() == 1)
                            EventBus.getDefault().post(new EventBusTransfer().setTAG(AllReleaseModeAc.class.getSimpleName()), "evenbus_transfer_list");
                }
            }

        } catch (Exception e) {
            // Any parse exception goes to error, which ignores the message.
            error(e.getMessage());
        }
    }

    @Override
    public void complete(List<AzItemEntity> items, int position) {
        // Each call builds a new adapter that replaces the previous one; position is not used
        // here.
        azGameModeAdapter = new AzGameModeAdapter(items, this);
        mSideBarView.setLetters(Letters);
        mSideBarView.invalidate();
        recyclerview_game_list.setAdapter(azGameModeAdapter);
        // In this lambda, modes is the clicked group passed by the adapter, not the activity's
        // field.
        azGameModeAdapter.setClickListener((modes, item, img, type, panrent) -> {
            itemClickProcess(modes, item, img, type, panrent);
        });
    }

    /**
     * @param item  控制
     * @param img
     * @param type  3 跳转发布页，其余刷新收纳盒
     */
    private void itemClickProcess(ComposeGameModes modes, UseGamesEntity item, AzChildGameModeAdapter img, int type, int panrent) {
        // Type 3 opens the release page for the item with panrent; types 1 and 2 update the saved
        // modes through the presenter and then redraw the child adapter passed in as img.
        if (type == OPERATE_TYPE_JUMP) {
            merchantPresenters.startReleasePage(this, item, panrent);
        } else {
            merchantPresenters.refreshGameModes(this, item, type);
            img.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String error) {
        // The message is ignored, so every failure shows the same toast.
        ToastUtils.showShort("数据转换问题，可以联系客服");
    }
}
