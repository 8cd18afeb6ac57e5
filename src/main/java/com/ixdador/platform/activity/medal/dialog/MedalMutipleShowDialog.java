/*
 * A full-screen dialog that shows a user's activated medals in a three-column grid with an
 * optional QR-code user card, and can save the layout as an image. Callers chain build(),
 * setMedalList, setAcceptUserBean and optionally setMedalPageType before showing it, because
 * onCreateView reads those fields once. The same list fills two grids: the visible one and a
 * hidden long-image copy inside the scroll view, which is passed to the presenter when saving.
 * Saving runs from the save button to a permission request, then the EventBus result,
 * startSingleAnim and presenter.saveViewAsImage.
 */
package com.ixdador.platform.activity.medal.dialog;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.medal.adapter.MedalMultipleAdapter;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.activity.medal.presenter.MedalShowPresenter;
import com.ixdador.platform.activity.medal.view.QrcodeUserDetailsView;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.wight.GridDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import static me.jessyan.autosize.utils.AutoSizeUtils.mm2px;

@ContentView(R.layout.dialog_medal_mutiple_show)
public class MedalMutipleShowDialog extends BaseDialogFragment implements MedalShowPresenter.IMedalDetailsView {

    /**
     * The default page type, and the only value that makes the dialog fill its grids or request
     * the save permission; any other value leaves both grids empty and makes the save button do
     * nothing.
     */
    public static final int Page_Multiple = 0xCA;
    @ViewInject(R.id.scroll_medal_mutiple_cache)
    NestedScrollView downloadScrollView;
    @ViewInject(R.id.recy_medal_more_download)
    RecyclerView downloadRecyMedalMp;
    @ViewInject(R.id.recy_medal_multiple)
    RecyclerView recyMedalMultiple;
    @ViewInject(R.id.qrcode_user_details_view)
    QrcodeUserDetailsView qrcodeUserDesView;
    @ViewInject(R.id.rl_multiple_medals)
    RelativeLayout rlMultipleMedals;
    @ViewInject(R.id.ll_cache_img)
    LinearLayout llCacheImg;
    @ViewInject(R.id.ll_close)
    LinearLayout llClose;

    @ViewInject(R.id.cache_mask)
    View cacheMask;
    /*****************************************************************【装长图】******************************************************************/
    @ViewInject(R.id.rl_medal_more_download)
    RelativeLayout downloadContentMp;
    @ViewInject(R.id.qrcode_user_more_download)
    QrcodeUserDetailsView downloadQrcodeUserDesView;

    /**
     * Created in onCreateView and shared with the presenter and both QR-code views, so the
     * subscriptions they add are all disposed together in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    private MedalShowPresenter presenter;

    private List<UserAchieveMedalModel.ResultDTO> allActiveMedals; //全部激活勋章

    private AcceptUserBean.ResultBean acceptUserBean;
    private int pageType = Page_Multiple;
    private boolean cacheImgSuc = false;//保存成功
    private boolean oneself = false;      //是否查看用户自己的勋章信息

    public MedalMutipleShowDialog() {
        super();
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static MedalMutipleShowDialog build() {
        return new MedalMutipleShowDialog();
    }

    /**
     * Read only during onCreateView, so it must be set before the dialog is shown; a null list
     * skips both grids.
     */
    public MedalMutipleShowDialog setMedalList(List<UserAchieveMedalModel.ResultDTO> lists) {
        this.allActiveMedals = lists;
        return this;
    }


    /**
     * Optional; when null, neither QR-code view is filled.
     */
    public MedalMutipleShowDialog setAcceptUserBean(AcceptUserBean.ResultBean acceptUserBean) {
        this.acceptUserBean = acceptUserBean;
        return this;
    }

    public MedalMutipleShowDialog setMedalPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected first because the setup calls below use the injected fields.
        // Registering on EventBus here lets the dialog receive the permission result; onDestroy
        // unregisters it.
        View inject = x.view().inject(this, inflater, container);
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        // The presenter needs the disposable container, so the container is created first.
        presenter = new MedalShowPresenter(requireActivity(), compositeDisposable, this);
        assignmentData(); //多个
        setLongCacheDetails();
        return inject;
    }


    private void assignmentData() {
        if (pageType == Page_Multiple && allActiveMedals != null) {
            int SIZE_6 = mm2px(getContext(), 65), SIZE_10 = mm2px(getContext(), 95);
            //多个
            recyMedalMultiple.setLayoutManager(new GridLayoutManager(getContext(), 3));

            // 创建布局参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 在 RelativeLayout 中将此布局参数设置为居中对齐
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The split at 6 matches MedalMultipleAdapter's layout rule. Six or fewer medals get
            // one divider setting and 65-unit side margins; 7 or more get tighter column spacing
            // and 95-unit margins, which make the centered box narrower.
            if (allActiveMedals.size() <= 6) {
                recyMedalMultiple.addItemDecoration(new GridDividerItemDecoration(3, mm2px(getContext(), 12), mm2px(getContext(), 114), mm2px(getContext(), 30)));
                params.setMargins(SIZE_6, 0, SIZE_6, 0);
                rlMultipleMedals.setLayoutParams(params);
            } else {
                recyMedalMultiple.addItemDecoration(new GridDividerItemDecoration(3, mm2px(getContext(), 64), 0, 0));
                params.setMargins(SIZE_10, 0, SIZE_10, 0);
                rlMultipleMedals.setLayoutParams(params);
            }
            MedalMultipleAdapter allAdapter = new MedalMultipleAdapter(requireActivity());

            recyMedalMultiple.setAdapter(allAdapter);
            allAdapter.setLists(allActiveMedals, null);
        }
        // The QR-code card is filled whatever the page type, unlike the grids above.
        setQrcodeViewDetails();

        // 如果勋章列表大于6个，需要动态设置RecyclerView的高度
        if (allActiveMedals != null && allActiveMedals.size() > 6) {
            presenter.adjustRecyclerViewHeight(rlMultipleMedals, recyMedalMultiple);
        }
    }

    /**
     * Fills the hidden copy that is handed to saveViewAsImage. It uses one divider setting for any
     * list size, while its cells still follow MedalMultipleAdapter's size rule.
     */
    private void setLongCacheDetails() {
        if (pageType == Page_Multiple && allActiveMedals != null) {
            //多个
            downloadRecyMedalMp.setLayoutManager(new GridLayoutManager(getContext(), 3));
            downloadRecyMedalMp.addItemDecoration(new GridDividerItemDecoration(3, mm2px(getContext(), 64), 0, 0));
            MedalMultipleAdapter allAdapter = new MedalMultipleAdapter(requireActivity());
            downloadRecyMedalMp.setAdapter(allAdapter);
            allAdapter.setLists(allActiveMedals, null);

            if (acceptUserBean != null) {
                downloadQrcodeUserDesView.TransferControl(requireActivity(), compositeDisposable);
                downloadQrcodeUserDesView.setQrcodeViewDetails(acceptUserBean);
            }
        }
    }

    private void setQrcodeViewDetails() {
        if (acceptUserBean != null) {
            qrcodeUserDesView.TransferControl(requireActivity(), compositeDisposable);
            qrcodeUserDesView.setQrcodeViewDetails(acceptUserBean);
        }
    }

    /**
     * Does not save directly. It asks PermissionImgUtil for storage permission, tagged with this
     * class's simple name, and saving continues only when permission_result receives that tag with
     * code 1.
     */
    private void cacheMedal() {
        if (pageType == Page_Multiple) {
            PermissionImgUtil.build().toPermissionsTransferAc(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MedalMutipleShowDialog.class.getSimpleName());
        }
    }


    /**
     * Shows the QR-code card and hides the close and save controls before handing the views to the
     * presenter's saveViewAsImage.
     */
    private void startSingleAnim() {
        qrcodeUserDesView.setVisibility(View.VISIBLE);
        llClose.setVisibility(View.GONE);
        llCacheImg.setVisibility(View.GONE);
        Util.showDialog(getChildFragmentManager());
        presenter.saveViewAsImage(requireActivity(), cacheMask, rlMultipleMedals, downloadScrollView, downloadRecyMedalMp);
    }


    /**
     * The EventBus tag is shared, so the check against this class's simple name ignores results
     * requested by other callers. Code 1 starts the save; any other code shows a failure toast.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (result.getTag().equals(MedalMutipleShowDialog.class.getSimpleName())) {
            switch (result.getPermissions_recode()) {
                case 1:  //received successful
                    startSingleAnim();
                    break;
                default:
                    ToastUtils.showShort("权限无法获取，保存失败!");
                    break;
            }
        }

    }

    /**
     * Stores the outcome so that a later tap on the content area can close the dialog; after a
     * failed save the dialog stays open.
     */
    @Override
    public void setImgCacheResult(boolean suc) {
        this.cacheImgSuc = suc;
        ToastUtils.showShort(suc ? "保存成功" : "保存失败");
    }


    /**
     * The close and back buttons dismiss at once, while taps on the item or scroll area dismiss
     * only once cacheImgSuc is true.
     */
    @Event(value = {R.id.ll_left, R.id.ll_cache_img, R.id.ll_close, R.id.scroll_view, R.id.item})
    private void myonlick(View v) {
        if (v.getId() == R.id.ll_close || v.getId() == R.id.ll_left) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.ll_cache_img) {
            cacheMedal();
        } else if (v.getId() == R.id.item || v.getId() == R.id.scroll_view) {
            if (cacheImgSuc) {
                dismissAllowingStateLoss();
            }
        }

    }

    /**
     * Unregisters from EventBus to match onCreateView and disposes the shared container, so
     * subscriptions from the presenter and QR-code views end with the dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Runs after onCreateView, when the dialog window exists. It gives the dialog a transparent
     * background with 0.8 dimming behind it, allows closing by an outside touch, and consumes the
     * back key.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 这是针对对话框内容的高度设置
        windowParams.dimAmount = 0.8f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(windowParams);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The width is set in pixels from the display metrics, while the height keeps the
        // MATCH_PARENT value set above.
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);

        //处理返回键默认不消失的问题
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            /*
             * 不消失的判断，keyCode==KeyEvent.KEYCODE_BACK
             * 表示屏蔽返回键
             */
            return (keyCode == KeyEvent.KEYCODE_BACK);
        });
    }



}
