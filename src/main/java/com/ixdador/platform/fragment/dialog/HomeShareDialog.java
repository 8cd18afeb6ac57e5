/*
 * Bottom share sheet that fills a card with a user's name, QQ, level, join days, order count, QR
 * code and avatar, then animates in and offers QQ, WeChat or a link route. Callers take a new
 * instance from getInstance and must call TransferPresenters and TransferParamens before showing
 * it. onCreateView reads the user bean, activity and manager, and the share handler uses
 * networkTools, shareUtil and compositeDisposable. QQ and WeChat render the card layout into an
 * image through ShareUtil after a read-storage permission check. Cancel and backdrop taps run the
 * disappear animation and dismiss.
 */
package com.ixdador.platform.fragment.dialog;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.fragment.homeorder.presenters.NetworkTools;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.view.BaseDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.CompositeDisposable;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.share_view)
public class HomeShareDialog extends BaseDialogFragment {
    @ViewInject(R.id.rl_share)
    public RelativeLayout rl_share;
    @ViewInject(R.id.rl_share_img)
    public RelativeLayout rl_share_img;  //集合图片布局
    @ViewInject(R.id.rl_share_other)//主体点击关闭布局
    public RelativeLayout rl_share_other;
    @ViewInject(R.id.tv_cancel) //取消分享按钮
    public TextView tv_cancel;
    @ViewInject(R.id.iv_qq)
    public ImageView iv_qq;
    @ViewInject(R.id.iv_wx)
    public ImageView iv_wx;
    @ViewInject(R.id.iv_url)
    public ImageView iv_url;
    @ViewInject(R.id.iv_dls) //安全代练
    public ImageView iv_dls;
    @ViewInject(R.id.txt_name) //用户名字
    public TextView txt_name;
    @ViewInject(R.id.txt_qq)   //联系QQ
    public TextView txt_qq;
    @ViewInject(R.id.txt_level) //练级
    public TextView txt_level;
    @ViewInject(R.id.txt_count) //加入天数
    public TextView txt_count;
    @ViewInject(R.id.iv_qr_code) //二维码
    public ImageView iv_qr_code;
    @ViewInject(R.id.iv_share_user) //用户头像
    public ImageView iv_share_user;
    @ViewInject(R.id.iv_top) //顶部
    public ImageView iv_top;

    /**
     * Passed in by the caller and handed to ShareUtil, so the share work is added to the caller's
     * disposable set.
     */
    private CompositeDisposable compositeDisposable;
    private FragmentManager manager;
    private Activity activity;
    private NetworkTools networkTools;
    private ShareUtil shareUtil;
    public AcceptUserBean.ResultBean acceptUserBean;
    /**
     * Holds the target from the most recent QQ or WeChat tap and is read when the card image is
     * shared.
     */
    private SHARE_MEDIA platform;

    public HomeShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    /**
     * A new instance for each show, so nothing static keeps a closed screen's activity or views.
     */
    public static HomeShareDialog getInstance() {
        return new HomeShareDialog();
    }
    //传入模型
    public HomeShareDialog TransferPresenters(FragmentManager manager, Activity activity,NetworkTools networkTools, CompositeDisposable compositeDisposable) {
        this.activity = activity;
        this.manager = manager;
        this.networkTools = networkTools;
        this.compositeDisposable = compositeDisposable;
        return this;
    }
    //传入用户信息
    public HomeShareDialog TransferParamens(AcceptUserBean.ResultBean acceptUserBean){
        this.acceptUserBean=acceptUserBean;
        return this;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills every @ViewInject field, so setData
        // can use the views.
        View view = x.view().inject(this,inflater,container);
        // Without user data, no card fields are filled and no listeners are attached. The dialog
        // dismisses without a state-loss check but still returns the inflated view.
        if (acceptUserBean == null) {
            dismissAllowingStateLoss();
            return view;
        }
        shareUtil = new ShareUtil(activity, manager);
        setData(acceptUserBean);
        showShareView();
        return view;
    }
    //设置用户信息
    public void setData(AcceptUserBean.ResultBean dto){
        //权益等级
        int power=dto.getPowerLevel();
        // This default covers power values other than 1 to 3. For example, 0 or 4 shows 初级代练, and
        // the header image below falls back the same way to bg_accept_code1.
        String level="初级代练";
        switch (power){
            case 1:
                level="初级代练";
                break;
            case 2:
                level="中级代练";
                break;
            case 3:
                level="高级代练";
                break;
        }
        txt_name.setText(dto.getNickName());
        txt_qq.setText("联系QQ："+dto.getQQ());
        txt_level.setText(dto.getGame()+" "+level);
        // For example, diffDate 30 and acceptCount 12 produce 加入爬坑 30天，共接手 12个订单.
        txt_count.setText("加入爬坑 "+dto.getDiffDate()+"天，共接手 "+dto.getAcceptCount()+"个订单");
        ImageLoader.getInstance().displayImage(dto.getEwmUrl(),iv_qr_code);
        ImageLoader.getInstance().displayImage(dto.getIconUrl(),iv_share_user);
        ImageView iv_top=this.iv_top;
        int res=R.mipmap.bg_accept_code1;
        switch (power){
            case 1:
                res=R.mipmap.bg_accept_code1;
                break;
            case 2:
                res=R.mipmap.bg_accept_code2;
                break;
            case 3:
                res=R.mipmap.bg_accept_code3;
                break;
        }
        iv_top.setImageResource(res);
        // The badge shows only when getGameTrainer returns exactly 1; any other value removes it
        // from the layout.
        iv_dls.setVisibility(dto.getGameTrainer() == 1 ? View.VISIBLE : View.GONE);
    }
    //显示分享管理View
    public void showShareView(){
        ShareAnimation(true);
        tv_cancel.setOnClickListener(listener);
        rl_share_other.setOnClickListener(listener);
        iv_qq.setOnClickListener(shareClick);
        iv_wx.setOnClickListener(shareClick);
        iv_url.setOnClickListener(shareClick);
    }
    //控制布局动画
    public void ShareAnimation(boolean isAppear) {
        Animation animationSet=isAppear?AnimationUtil.appearAnimationSet(): AnimationUtil.disappearAnimationSet();
        Animation animation=isAppear?AnimationUtil.appearAniation(): AnimationUtil.disappearAniation();
        rl_share.setAnimation(animationSet);
        rl_share_img.setAnimation(animation);
        rl_share.setVisibility(isAppear?View.VISIBLE:View.GONE);
        rl_share_img.setVisibility(isAppear?View.VISIBLE:View.GONE);
        rl_share_other.setVisibility(isAppear?View.VISIBLE:View.GONE);
        if (!isAppear){
            dismissAllowingStateLoss();
        }
    }
    //设置属性
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window can be edited here. The edits take effect
        // only through onWindowAttributesChanged below.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //设置X方向位置
        params.x = 0;
        //设置Y方向位置
        params.y = getResources().getDisplayMetrics().heightPixels;
        //设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置昏暗度为0.6
        params.dimAmount = 0.6f;
        //设置背后变暗
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        //设置点击外围解散
        getDialog().setCanceledOnTouchOutside(true);
    }
    //点击事件
    public View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Used by both the cancel button and the backdrop, and both go through the disappear
            // path, which also dismisses.
            ShareAnimation(false);
        }
    };
    //进行分享管理
    public View.OnClickListener shareClick=new View.OnClickListener() {
        //判断不同平台进行分享管理
        @Override
        public void onClick(View v) {
            // Runs for all three share icons, the link icon included, before the branch below.
            networkTools.ShareClick();
              // The link icon skips the permission check and image rendering. It calls
              // networkTools.MD5EnStr and closes the dialog.
              if (v.getId()==R.id.iv_url){
                  networkTools.MD5EnStr();
                  dismissAllowingStateLoss();
                  return;
              }else if (v.getId() == R.id.iv_qq){
                  platform = SHARE_MEDIA.QQ;
              } else if (v.getId() == R.id.iv_wx){
                  platform = SHARE_MEDIA.WEIXIN;
              }
            // When read-storage permission is missing, the request goes through PermissionImgUtil
            // tagged with this class's simple name, and nothing is shared on this tap.
            if (PermissionsChecker.build().setContext(activity).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionImgUtil.build().toPermissionsTransferAc(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, HomeShareDialog.class.getSimpleName());
            }else {
                //分享集合图片
                shareUtil.viewSaveToImage(compositeDisposable,platform, rl_share_img, null,1);
            }
        }
    };
}
