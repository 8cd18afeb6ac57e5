/*
 * Shows one medal's details in a full-screen dialog and can save an image card of that medal.
 * Callers chain build(), setMedalEntity, setAcceptUserBean and setMedalPageType before showing,
 * because onCreateView reads those fields once to fill the views. A save click asks for storage
 * permission under this class's simple name. The EventBus subscriber then filters the answer by
 * that name, a fade swaps the details view for the card, and the presenter saves the card view,
 * with the outcome arriving through setImgCacheResult. One CompositeDisposable per view is shared
 * with the presenter and the QR code view, and it is disposed in onDestroy.
 */
package com.ixdador.platform.activity.medal.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.activity.medal.presenter.MedalShowPresenter;
import com.ixdador.platform.activity.medal.view.QrcodeUserDetailsView;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Names the layout that x.view().inject inflates in onCreateView, which also fills every
 * ViewInject field below.
 */
@ContentView(R.layout.dialog_medal_single_show)
public class MedalSingleShowDialog extends BaseDialogFragment implements MedalShowPresenter.IMedalDetailsView {

    @ViewInject(R.id.txt_name)
    TextView txtName;
    @ViewInject(R.id.txt_schedule)
    TextView txtSchedule;
    @ViewInject(R.id.txt_total)
    TextView txtTotal;
    @ViewInject(R.id.txt_descrip)
    TextView txtDescrip;
    @ViewInject(R.id.txt_create_time)
    TextView txtCreateTime;

    @ViewInject(R.id.img_cache_medal_single)
    ImageView imgCacheMedalSingle;
    @ViewInject(R.id.txt_cache_descrip_single)
    TextView txtCacheDescripSingle;
    @ViewInject(R.id.txt_cache_name_single)
    TextView txtCacheNameSingle;
    @ViewInject(R.id.img_medal_isactive)
    ImageView bgImgMedalIsActive;
    @ViewInject(R.id.img_medal)
    ImageView imgMedal;
    @ViewInject(R.id.rl_single_medal_cache)
    RelativeLayout rlSingleMedalCache;
    @ViewInject(R.id.rl_single_medal)
    RelativeLayout rlSingleMedal;
    @ViewInject(R.id.ll_cache_img)
    LinearLayout llCacheImg;
    @ViewInject(R.id.rl_medal_deails_view)
    RelativeLayout rlMedalDeailsView;
    @ViewInject(R.id.ll_no_active)
    LinearLayout llNoActive;
    @ViewInject(R.id.qrcode_user_deatils)
    QrcodeUserDetailsView qrcode_user_deatils;

    /**
     * The only page type the code acts on: any other value skips the medal fields and makes a save
     * click do nothing.
     */
    public static final int Page_Single = 101;
    private int pageType = Page_Single;

    /**
     * Must be set before the view is created; when null, both the medal section and the QR code
     * section keep their layout defaults.
     */
    private UserAchieveMedalModel.ResultDTO medalEntity;
    private MedalShowPresenter presenter;

    /**
     * Set by the save callback; while false, a click on the item view does not close the dialog.
     */
    private boolean cacheImgSuc = false;

    public MedalSingleShowDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static MedalSingleShowDialog build() {
        return new MedalSingleShowDialog();
    }

    public MedalSingleShowDialog setMedalEntity(UserAchieveMedalModel.ResultDTO medalEntity) {
        this.medalEntity = medalEntity;
        return this;
    }

    private boolean oneself = false;

    /**
     * The user shown in the QR code section; when it is the current user and the medal is earned,
     * the save button is shown.
     */
    private AcceptUserBean.ResultBean acceptUserBean;

    public MedalSingleShowDialog setAcceptUserBean(AcceptUserBean.ResultBean acceptUserBean) {
        this.acceptUserBean = acceptUserBean;
        return this;
    }

    public MedalSingleShowDialog setMedalPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    private CompositeDisposable compositeDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first because assignmentData writes straight to the injected fields.
        View view = x.view().inject(this, inflater, container);
        // Paired with the unregister in onDestroyView, so permission results reach
        // permission_result only while the view exists.
        EventBus.getDefault().register(this);
        // Created before the presenter and before setQrcodeViewDetails, since both receive this
        // same instance.
        compositeDisposable = new CompositeDisposable();
        presenter = new MedalShowPresenter(requireActivity(), compositeDisposable, this);
        assignmentData();
        return view;
    }

    /**
     * 赋值
     */
    private void assignmentData() {
        if (pageType == Page_Single && medalEntity != null) {
            rlSingleMedal.setVisibility(View.VISIBLE);
            txtName.setText(medalEntity.getName());
            LoadLocalImageUtil.setUrlImg_Activity(requireActivity(), imgMedal, medalEntity.getActiveIconUrl());
            // IsActive of 1 means earned; any other value, including 0, is treated as not earned.
            boolean isGet = medalEntity.getIsActive() == 1;
            bgImgMedalIsActive.setVisibility(isGet ? View.VISIBLE : View.GONE);

            // Progress shows only for an unearned medal: CurrentNum 3 and ActiveNum 10 give "3"
            // and "/10", while an earned medal leaves both texts empty.
            txtSchedule.setText(isGet ? "" : medalEntity.getCurrentNum() + "");
            txtTotal.setText(isGet ? "" : "/" + medalEntity.getActiveNum());

            // An earned medal gets a short prefix before the description, and an unearned one gets
            // a condition label.
            txtDescrip.setText((isGet ? "已" : "获得条件：") + medalEntity.getDescribe());

            // The not-earned hint and the earn date change only for the current user's own medal;
            // for anyone else's medal they keep their layout visibility.
            if (Util.getUserId() == medalEntity.getUserID()) {
                llNoActive.setVisibility(isGet ? View.GONE : View.VISIBLE);
                txtCreateTime.setVisibility(isGet ? View.VISIBLE : View.GONE);
                // Cuts ActiveDate from a date-time with a 'T' separator down to year-month-day.
                txtCreateTime.setText(isGet ? "获得时间：" + TimeUtil.cmTimeFormat(medalEntity.getActiveDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd") : "");
            }


            //勋章手动排版
            setSingleMedalCacheDetails();
        }

        //二维码和用户详情的排版
        setQrcodeViewDetails();
    }

    /**
     * 排版单人勋章详情展示缓存的图片
     */
    private void setSingleMedalCacheDetails() {
        // The hidden card repeats the icon, description and name so that it alone can be saved as
        // the image.
        LoadLocalImageUtil.setUrlImg_Activity(requireActivity(), imgCacheMedalSingle, medalEntity.getActiveIconUrl());//勋章
        txtCacheDescripSingle.setText(medalEntity.getDescribe());//描述
        txtCacheNameSingle.setText(medalEntity.getName());//名称
    }

    private void setQrcodeViewDetails() {

        // Both beans are needed: the user for the QR view and the medal for the earned check.
        if (null == acceptUserBean || null == medalEntity) {
            return;
        }

        // Save button visibility changes only when the shown user is the current user; otherwise
        // it keeps its layout state.
        if (acceptUserBean.getUserID() == Util.getUserId()) {
            boolean isGet = medalEntity.getIsActive() == 1;
            llCacheImg.setVisibility(isGet ? View.VISIBLE : View.GONE);
        }

        // The activity and the shared disposable are handed over before the user details are set.
        qrcode_user_deatils.TransferControl(requireActivity(),compositeDisposable);
        qrcode_user_deatils.setQrcodeViewDetails(acceptUserBean);
    }

    /**
     * 动态生成当前的详情图
     */
    private void cacheMedal() {
        // For other page types a save click does nothing.
        if (pageType == Page_Single) {//单人页的保存
            // The tag passed here is what permission_result compares against, so it must stay the
            // class's simple name.
            PermissionImgUtil.build().toPermissionsTransferAc(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MedalSingleShowDialog.class.getSimpleName());
        }
    }


    /**
     * 勋章详情view隐藏，缓存图片展示
     */
    private void startSingleAnim() {
        // Hides the save button before the swap starts.
        llCacheImg.setVisibility(View.GONE);
        // Both 500 ms fades start together: the details fade out while the card fades in.
        rlMedalDeailsView.animate().alpha(0f).setDuration(500).setInterpolator(new LinearInterpolator());
        rlSingleMedalCache.animate().alpha(1f).setDuration(500).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The card is made visible and handed to the presenter only when its fade has
                // ended, so the saved view is the fully shown card.
                rlSingleMedalCache.setVisibility(View.VISIBLE);
                presenter.saveViewAsImage(requireActivity(), rlSingleMedalCache);
            }
        });
    }

    /**
     * 权限观察者
     *
     * @param result
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Results carrying any other tag are ignored.
        if (result.getTag().equals(MedalSingleShowDialog.class.getSimpleName())) {
            // A code of 1 means granted; any other value shows a failure toast and nothing is
            // saved.
            if (result.getPermissions_recode() == 1) {
                //权限允许
                startSingleAnim();
            } else {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    @Override
    public void setImgCacheResult(boolean result) {
        // A later click on the item view closes the dialog only once this has stored true.
        this.cacheImgSuc = result;
        ToastUtils.showShort(result ? "保存成功" : "保存失败");
    }

    @Event(value = {R.id.ll_close, R.id.ll_cache_img, R.id.ll_left, R.id.item})
    private void myonlick(View view) {
        // ll_close and ll_left both close the dialog, ll_cache_img starts the save, and item
        // closes only after a successful save.
        if (view.getId() == R.id.ll_close || view.getId() == R.id.ll_left) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.ll_cache_img) {
            cacheMedal();
        } else if (view.getId() == R.id.item) {
            if (cacheImgSuc) {
                dismissAllowingStateLoss();
            }
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreateView never ran and the disposable was never created.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //紧接着取得当时 dialog 所在的 window
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        // 去掉Dialog默认的padding
        window.setBackgroundDrawable(new ColorDrawable());

        // 设置宽高
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置 Dialog 背后遮罩透明度
        params.dimAmount = 0.8f;
        //开启 Dialog 背后遮罩
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //将属性设置给窗体
        getDialog().onWindowAttributesChanged(params);
        // 设置点击外围可取消
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is forced to the screen's pixel width, and height keeps the MATCH_PARENT set
        // above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot close the dialog; the close
                // buttons and an outside touch still can.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public interface OnclickListener {
        void btnClick(boolean isBack);
    }


}
