/*
 * Shows the medal wall for the user passed in the acceptResultBean extra: avatar, name, medal
 * counts and a list of medals. MedalWallPresenter fetches that user's medals and calls back
 * setAdapterList, which stores the active medals and the count used by the click handlers. The
 * recent-medal section is shown only for other users, and a layout listener on it asks the
 * presenter to rearrange the user-details row according to its visibility. Taps open the medal
 * admin screen, a multi-medal share dialog, or a single-medal dialog from the list.
 */
package com.ixdador.platform.activity.medal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.medal.adapter.MedalListAdapter;
import com.ixdador.platform.activity.medal.dialog.MedalMutipleShowDialog;
import com.ixdador.platform.activity.medal.dialog.MedalSingleShowDialog;
import com.ixdador.platform.activity.medal.entity.OrganizeMedalModel;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.activity.medal.presenter.MedalWallPresenter;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_medalwall)
public class MedalWallActivity extends NewBaseActivity implements MedalWallPresenter.IMedalWallView {

    private MedalWallPresenter presenter;
    private int activeNum = 0;
    private List<UserAchieveMedalModel.ResultDTO> allActiveMedals;
    private AcceptUserBean.ResultBean resultBean;

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.txt_medal_num)
    TextView txtMedalNum;
    @ViewInject(R.id.txt_medal_count)
    TextView txtMedalCount;
    @ViewInject(R.id.ll_medal_admin_click)
    LinearLayout llMedalAdminClick;
    @ViewInject(R.id.txt_recently)
    TextView txtRecently;
    @ViewInject(R.id.img_empty)
    ImageView imgEmpty;

    @ViewInject(R.id.rl_recently_medal)
    RelativeLayout rlRecentlyMedal;
    @ViewInject(R.id.img_user)
    ImageView imgUser;
    @ViewInject(R.id.txt_user_name)
    TextView txtUserName;
    @ViewInject(R.id.ll_user_details)
    LinearLayout llUserDetails;
    @ViewInject(R.id.ll_cache_img)
    LinearLayout llCacheImg;

    private MedalListAdapter adapter;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // The presenter must exist before the layout listener is added and before getIntentParams
        // runs, since both call into it.
        presenter = new MedalWallPresenter(compositeDisposable,this);
        rlRecentlyMedal.addOnLayoutChangeListener(layoutChangeListener);
        getIntentParams();
    }

    /**
     * Runs on every layout pass of the recent-medal section, including the one after
     * setUserDetails sets its visibility, so the row layout follows that state.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int left1, int top1, int right1, int bottom1) {
            boolean showRecently = rlRecentlyMedal.getVisibility() == View.VISIBLE;
            presenter.adjustUserDetailsLayout(showRecently,llUserDetails,llMedalAdminClick,llCacheImg);
        }
    };

    private void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("acceptResultBean"))
                resultBean = (AcceptUserBean.ResultBean) intent.getSerializableExtra("acceptResultBean");
        }
        // Without the extra, no adapter, user details or request are set up.
        if (resultBean != null) {
            initRecy();
            setUserDetails(resultBean);
            presenter.http_GetUserAchieveMedalList(resultBean.getUserID() + "");
        }
    }

    private void initRecy() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setNestedScrollingEnabled(false);
        adapter = new MedalListAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setListener(adapterListener);
    }

    private void setUserDetails(AcceptUserBean.ResultBean resultBean) {
        LoadLocalImageUtil.getInstance().setUrlImg_CircleCrop_Activity(MedalWallActivity.this, imgUser, resultBean.getIconUrl());
        txtUserName.setText(resultBean.getNickName());
        // Comparing against Util.getUserId() hides the section when the wall belongs to the
        // current user.
        rlRecentlyMedal.setVisibility(resultBean.getUserID()==Util.getUserId()?View.GONE:View.VISIBLE);
    }

    private void setRecentlyMedal(UserAchieveMedalModel.ResultDTO model) {
        // A null model shows the no-medal placeholder and reveals txtRecently; a non-null model
        // leaves txtRecently's visibility as it was.
        if (model != null) {
            LoadLocalImageUtil.setUrlImg_Activity(MedalWallActivity.this, imgEmpty, model.getActiveIconUrl());
        } else {
            imgEmpty.setImageResource(R.mipmap.icon_no_medal);
            txtRecently.setVisibility(View.VISIBLE);
        }
        imgEmpty.setVisibility(View.VISIBLE);
    }

    @Event(value = {R.id.ll_left,R.id.ll_medal_admin_click,R.id.ll_cache_img})
    private void mOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_medal_admin_click:
                // No Source_Page extra is passed, so MedalAdminActivity uses its default and opens
                // no dialog on its own.
                Intent intent = new Intent(MedalWallActivity.this,MedalAdminActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_cache_img:
                // activeNum stays 0 until setAdapterList runs, so a tap before data arrives, or
                // with no active medals, only shows a toast.
                if (activeNum > 0) {
                    MedalMutipleShowDialog.build()
                            .setMedalList(allActiveMedals)
                            .setAcceptUserBean(resultBean)
                            .setMedalPageType(202)
                            .show(getAppFragmentManager(),"");
                }else {
                    ToastUtils.showShort("暂无勋章可分享哦");
                }
                break;
        }
    }


    MyClickListener<UserAchieveMedalModel.ResultDTO> adapterListener = new MyClickListener<UserAchieveMedalModel.ResultDTO>() {
        @Override
        public void onClick(UserAchieveMedalModel.ResultDTO resultDTO, int position) {
            // allActiveMedals is null until the presenter's first callback, so item taps before
            // then are ignored.
            if (allActiveMedals != null && resultDTO != null)
                MedalSingleShowDialog.build()
                        .setMedalEntity(resultDTO)
                        .setAcceptUserBean(resultBean)
                        .setMedalPageType(101)
                        .show(getAppFragmentManager(),"");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The status-bar style is reset and reapplied with dark font on every resume, not just on
        // first display.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void setAdapterList(UserAchieveMedalModel.ResultDTO recentlyMedal, List<UserAchieveMedalModel.ResultDTO> allActiveMedals, List<OrganizeMedalModel> results, int medalCount, int activeNum) {
        this.activeNum = activeNum;
        this.allActiveMedals = allActiveMedals;
        // Relies on initRecy having created the adapter, which happens only when the
        // acceptResultBean extra was present.
        adapter.setLists(results,null);
        txtMedalNum.setText(activeNum+"");
        txtMedalCount.setText("/"+medalCount);
        setRecentlyMedal(recentlyMedal);
    }
}
