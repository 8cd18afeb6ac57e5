/*
 * Draws MySection entries through BaseSectionQuickAdapter: header items go to convertHead and
 * content items to convert, which reads the InternalPracticeBean in item.t. Headers show text and
 * an optional more button. Member rows show the avatar, grade image, UID, nickname, accept count
 * and arbitration rate, plus a checkbox that the recent-list mode hides. Taps on headMore,
 * checkBox and add are registered as child clicks, so the hosting screen handles them through the
 * adapter's child click listener.
 */
package com.ixdador.platform.activity.release.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.MySection;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressWarnings("ALL")
public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    /**
     * Fixed at construction; when true, every member row hides its checkbox.
     */
    private boolean isRecentList;
    /**
     * Activity passed to showGodLvImg for the grade image.
     */
    private Activity activity;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data, boolean isRecentList, Activity activity) {
        super(layoutResId, sectionHeadResId, data);
        this.isRecentList = isRecentList;
        this.activity = activity;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MySection item) {
        // The header text comes from the section's header field, not from a bean.
        helper.setText(R.id.headText, item.header);
        helper.setVisible(R.id.headMore, item.isMore());
        helper.addOnClickListener(R.id.headMore);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        InternalPracticeBean data = item.t;
        //一整个点击头像
        RelativeLayout rl_god_lv_click = helper.getView(R.id.rl_god_lv_click);
        ImageView img_god_lv = helper.getView(R.id.img_god_lv);
        // The user id is turned into a string by concatenating it with "".
        Util.getInstance().showGodLvImg(activity, rl_god_lv_click, img_god_lv, item.t.getGradeImageUrl(), item.t.getUID(), "" + item.t.getUserID());


        helper.setText(R.id.userID, data.getUID());
        helper.setText(R.id.userName, data.getNickName());
        helper.setText(R.id.userSingularNumber, data.getAcceptCount() + "");
        // For example, an accept cancel rate of 5 shows 仲裁介入率：5%; only the checkbox visibility
        // depends on the mode.
        if (isRecentList) {
            helper.getView(R.id.checkBox).setVisibility(View.GONE);
            helper.setText(R.id.userAccountingRate, "仲裁介入率：" + data.getAcceptCancelRate() + "%");
        } else {
            helper.getView(R.id.checkBox).setVisibility(View.VISIBLE);
            helper.setText(R.id.userAccountingRate, "仲裁介入率：" + data.getAcceptCancelRate() + "%");
        }
        //是否隐藏分割线
        if (item.isHideDiver()) {
            helper.getView(R.id.content_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.content_line).setVisibility(View.VISIBLE);
        }

        // The checked state comes from the section item, not from the bean.
        helper.setChecked(R.id.checkBox, item.getChecked());
        helper.addOnClickListener(R.id.checkBox);
        helper.addOnClickListener(R.id.add);
        // The add button shows only on recent items whose IsMember equals "0", ignoring case. The
        // comparison starts from the literal, so a null IsMember gives false instead of throwing.
        helper.setVisible(R.id.add,item.isRecnet()&& "0".equalsIgnoreCase(item.t.getIsMember()));
        // The avatar is loaded through Universal Image Loader with options built from app_icon.
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));

    }

}
