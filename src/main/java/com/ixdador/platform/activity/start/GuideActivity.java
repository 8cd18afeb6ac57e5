/*
 * Runs a three-page image guide in a ViewPager with dot indicators, then sends the user on with
 * one button. initView builds the three ImageViews, attaches the adapter and page listener, and
 * fires a SelectButtonLinkChannel request through HttpPresenters, with this activity as the
 * callback. The response sets linkType through complete(), and the "experience" button reads it to
 * choose LoginActivity (linkType 10) or MainActivity. The button and the bottom dots switch on the
 * last page, and the views list is shared by initView, the adapter and the page listener.
 */
package com.ixdador.platform.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.LoadConfigureEntity;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide_ac)
public class GuideActivity extends BaseActivity implements ResultListener {

    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.experience)
    TextView experience;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private HttpPresenters httpPresenters;
    /**
     * Filled once in initView and read by the adapter; it must hold its three views before
     * setAdapter, because getCount reads views.size().
     */
    List<ImageView> views;
    Util util;
    /**
     * Page 2 is the last page because views holds three images.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // On the last page the indicator dots give way to the "experience" button
            if (index == 2 && !experience.isShown()) {
                // After this runs, going back to earlier pages only changes the dot images;
                // ll_bottom stays hidden and experience stays visible.
                ll_bottom.setVisibility(View.GONE);
                ll_bottom.startAnimation(AnimationUtil.disappearAniation());
                experience.setVisibility(View.VISIBLE);
                experience.startAnimation(AnimationUtil.appearAnimationSet());
            } else {
                // Also reached for page 2 once the button is already shown, which just re-marks
                // the third dot.
                setBtnSelected(index);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = Util.getInstance();
        views = new ArrayList<>();
        views.add(createNewImageView(R.mipmap.guide1));
        views.add(createNewImageView(R.mipmap.guide2));
        views.add(createNewImageView(R.mipmap.guide3));
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Responses arrive through complete() and error() because this activity is passed as the
        // listener.
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        // The answer is asynchronous, so a tap before it arrives still sees linkType 0 and opens
        // MainActivity.
        httpPresenters.SelectButtonLinkChannel();
        // Marks the result as OK as soon as the guide is shown, whether or not the user reaches
        // the end.
        setResult(RESULT_OK);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.experience})
    private void guideOnlick(View view) {
        switch (view.getId()) {
            case R.id.experience:
                // Only linkType 10 opens LoginActivity; any other value, including the default 0,
                // opens MainActivity. Both paths pass LOGIN_FLAG set to LOGIN_OUT.
                startActivity(new Intent(this, linkType == 10 ? LoginActivity.class : MainActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_OUT));
                // Finishing removes the guide, so Back from the next screen does not return to it.
                finish();
                break;
        }
    }

    /**
     * Reuses the three prebuilt ImageViews instead of inflating new ones: instantiateItem adds the
     * stored view and returns it as the key, which is why isViewFromObject compares by identity.
     */
    PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state of its own.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = views.get(position);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same stored view so it can be added again when the page comes back into
            // range.
            container.removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    };

    /**
     * CENTER_CROP fills the page and crops any overflow, whatever the image's aspect ratio.
     */
    private ImageView createNewImageView(int resId) {
        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LoadLocalImageUtil.getInstance().setAcResImg(this, img, resId);
        return img;
    }

    /**
     * Each case changes only the dots that a move from a neighbouring page can affect: case 0
     * leaves iv3 as it is and case 2 leaves iv1. Any other index does nothing.
     */
    private void setBtnSelected(int index) {
        switch (index) {
            case 0:
                iv1.setImageResource(R.mipmap.guide_dian_select);
                iv2.setImageResource(R.mipmap.guide_dian);
                break;
            case 1:
                iv1.setImageResource(R.mipmap.guide_dian);
                iv2.setImageResource(R.mipmap.guide_dian_select);
                iv3.setImageResource(R.mipmap.guide_dian);
                break;
            case 2:
                iv2.setImageResource(R.mipmap.guide_dian);
                iv3.setImageResource(R.mipmap.guide_dian_select);
                break;
        }
    }

    /**
     * Stays 0 until a successful SelectButtonLinkChannel response replaces it.
     */
    int linkType = 0;

    @Override
    public void complete(String api, String result) {
        // Any failure, such as unparsable JSON or a null result, is swallowed here, leaving
        // linkType unchanged.
        try {
            if (api.contains("SelectButtonLinkChannel")) {
                LoadConfigureEntity configureEntity = GsonTools.changeGsonToBean(result, LoadConfigureEntity.class);
                // Only ReturnCode 1 updates linkType; any other code keeps the previous value.
                if (configureEntity.getReturnCode() == 1)
                    linkType = configureEntity.getResult().getLinkType();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Request errors are ignored, so linkType keeps its default and the button leads to
     * MainActivity.
     */
    @Override
    public void error(String error) {

    }
}
