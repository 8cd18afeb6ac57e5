/*
 * Fills one activity-center row from an ActivityBean.ResultBean: a title, a state badge and then
 * either a top image or the content text. When the item has an image URL, the image is shown and a
 * tap on it goes to the listener given to setItemClick. Otherwise the image is hidden, and each
 * URLSpan already present in the content text is swapped for a MyURLSpan. Tapping such a link logs
 * an analytics event and opens BaseWebActivity with the item title and that URL. setItemClick must
 * have been called before a top image is tapped, since the click handler calls mPayClick directly.
 */
package com.ixdador.platform.activity.user.activity_center.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.activity_center.entity.ActivityBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityCenterAdapter extends MySimpleStateRvAdapter<ActivityBean.ResultBean> {

    private MyClickListener<ActivityBean.ResultBean> mPayClick;
    private Activity mContext;

    public ActivityCenterAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public int layoutId(int pos) {
        return R.layout.item_ac_center;
    }

    @Override
    public void handleData( MyRvViewHolder holder,final int position, final ActivityBean.ResultBean data, State state) {
        final TextView tv_content =  holder.getView(R.id.tv_content);

        ImageView iv_top = (ImageView) holder.getView(R.id.iv_top);

        tv_content.setText(data.getContent());

        // The content view is hidden for null or empty content, so a row with no image and no
        // content shows only the title and state.
        tv_content.setVisibility(TextUtils.isEmpty(data.getContent())?View.GONE:View.VISIBLE);


        //设置跳转
        if (data.getImageUrl() != null && !TextUtils.isEmpty(data.getImageUrl())) {
            // This branch is taken only when imageUrl is non-null and non-empty.
            iv_top.setVisibility(View.VISIBLE);
            // With disk caching turned off, every bind fetches the image again. White is shown
            // while loading and on error.
            Glide.with(mContext).load(data.getImageUrl()).dontAnimate().error(R.color.white).placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) holder.getView(R.id.iv_top));
            // The listener is built with 800 and hands the bound item and its bind-time position
            // to mPayClick.
            iv_top.setOnClickListener(new OnMultiClickListener(800) {
                @Override
                public void onMultiClick(View view) {
                    mPayClick.onClick(data, position);
                }
            });
        } else {
            iv_top.setVisibility(View.GONE);
            //处理文本中的url
            CharSequence text = tv_content.getText();
            // This only runs when the text set above came back as a Spannable. A plain String has
            // no URLSpans, so it is left as it is.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                // The URLSpans and their ranges are read from the original text before the copy is
                // cleared, because clearSpans also removes the URLSpans on the copy.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    // Each link keeps its own URL but takes the item title, which becomes the
                    // title of the web page that opens.
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL(),data.getTitle());
                    // The new span covers exactly the same start and end as the URLSpan it
                    // replaces.
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_content.setText(style);
            }


        }
        holder.setText(R.id.tv_title, data.getTitle());
        RelativeLayout top_right_state = (RelativeLayout) holder.getView(R.id.top_right_state);
        String color = "#72A5FF";
        // The badge is grey (#CCCCCC) when the state text contains "结束" and blue (#72A5FF)
        // otherwise. getState() must not be null, or contains throws.
        if (data.getState().contains("结束")) {
            color = "#CCCCCC";
        }
        top_right_state.setBackgroundColor(Color.parseColor(color));
        holder.setText(R.id.tv_state, data.getState());
    }

    /**
     * A clickable span that opens one in-app web page for its URL under the given title. It reads
     * mContext from the enclosing adapter.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;
        private String title;

        public MyURLSpan(String url,String title) {
            this.url = url;
            this.title = title;
        }
        @Override
        public void onClick(View widget) {
            // The click is counted as an analytics event before the web activity starts.
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_305");

            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean",new WebBean(title,url)));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Red is set first, and the call to super then applies ClickableSpan's default link
            // styling, which includes the underline.
            ds.setColor(Color.parseColor("#EE6A6A"));
            super.updateDrawState(ds);
        }

    }
    /**
     * The pattern must match the whole trimmed string. A null argument throws when trim is called.
     */
    public static boolean isHttpUrl(String str) {
        //设置正则表达式
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(str.trim());
        return matcher.matches();
    }
    /**
     * Replaces any earlier listener. Rows that are already bound see the new one, because their
     * handlers read the field when they are clicked.
     */
    public void setItemClick(MyClickListener<ActivityBean.ResultBean> payClick) {
        this.mPayClick = payClick;
    }
}
