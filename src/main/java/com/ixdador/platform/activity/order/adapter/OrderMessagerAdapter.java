/*
 * Renders the rows of an order message thread. Each message is either text, shown with HTML tags
 * stripped and its links rewired to open an in-app web page, or an image message, shown in a
 * nested grid backed by MessageImgAdapter. handleData fills in the time, the sender's name and an
 * optional date header, then calls setImgView, which chooses between the text view and the image
 * area. A tap on the whole row goes to the listener from setItemOnlick. A tap on an image goes to
 * the listener from setImgClick, with the image list, the heading and the index. A tap on a link
 * starts BaseWebActivity.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MyTextView;
import com.yuanlian.jcroom.utlis.GradeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class OrderMessagerAdapter extends MySimpleStateRvAdapter<LevelOrderMessageList.LevelOrderMessageListBean> {
    private Context mContext;

    public OrderMessagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LevelOrderMessageList.LevelOrderMessageListBean data, State state) {
        RelativeLayout rl_showimg = holder.getView(R.id.rl_showimg);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_end = holder.getView(R.id.tv_end);
        TextView tv_people = holder.getView(R.id.tv_people);
        MyTextView tvContent = holder.getView(R.id.tv_content);
        TextView tv_date = holder.getView(R.id.tv_date);


        // getHTMLStr turns <br/> into a newline and drops every other tag, so "a<br/><b>b</b>"
        // becomes "a\nb".
        tvContent.setText(getHTMLStr(data.getMsg()));

        CharSequence text = tvContent.getText();
        // Links are rewritten only when the text view holds a Spannable; a plain string has no
        // URLSpan to replace and is shown as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvContent.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Removing every span here means the original URLSpans are replaced by MyURLSpan
            // rather than kept beside it, so a tap runs only the in-app handler.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // Each replacement covers exactly the same range as the URLSpan it replaces, read
                // from the original Spannable.
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvContent.setText(style);
        }
        // createDate must have the form "yyyy-MM-dd HH:mm:ss". The part after the space,
        // "HH:mm:ss", is cut at its last colon to give "HH:mm". A value without a space makes the
        // [1] index throw.
        String time = data.getCreateDate().split(" ")[1];
        holder.setText(R.id.tv_time, time.substring(0, time.lastIndexOf(":")));
        tv_people.setText(data.getNickName());
        String name = GradeUtils.getName();
        // equals is called on the nickname, so getNickName must not return null. The name is drawn
        // blue when it matches GradeUtils.getName() and grey otherwise.
        Util.setTextColor(tv_people, data.getNickName(), (data.getNickName().equals(name) ? "#6698F0" : "#666666"));

        // The header is hidden explicitly when topCreateDate is null or empty, so a recycled row
        // does not keep a header left over from an earlier message.
        if (TextUtils.isEmpty(data.getTopCreateDate())) {
            tv_date.setVisibility(View.GONE);
        } else {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(data.getTopCreateDate());
        }
        setImgView(data.getMsg(), recyclerView, tvContent, rl_showimg, tv_head, tv_end);
        // The row listener is called with no null check, so setItemOnlick must be called before
        // any row can be tapped.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.onClick(data, position);
            }
        });
    }

    /**
     * A message counts as an image message when ".png", ".jpg", ".PNG", ".JPG", "jpeg" or "JPEG"
     * appears anywhere in it, not only at the end. A mixed-case ending such as ".Png" is treated
     * as text.
     */
    private void setImgView(String msg, RecyclerView recyclerView, TextView tvContent, RelativeLayout rl_showimg, TextView tv_head, TextView tv_end) {
        boolean isImgText = (msg.contains(".png") || msg.contains(".jpg") || msg.contains(".PNG") || msg.contains(".JPG") || msg.contains("jpeg") || msg.contains("JPEG"));
        String leftStr = "";
        List<String> imgStrings = new ArrayList<>();
        // Type 1 is a single image whose URL is the whole message, shown in one column; type 2 is
        // a heading followed by several images.
        int type = 1;
        if (isImgText) {
            // "|#|" separates a heading from image entries. "title|#|a.png|#|b.png" gives heading
            // "title", "共2张" and a 2-column grid. The leading segment is the heading even when it
            // is empty.
            if (msg.contains("|#|")) {
                type = 2;
                String[] split = msg.split("\\|#\\|");
                List<String> asList = Arrays.asList(split);
                LogUtil.e(imgStrings.toString());
                for (int i = 0; i < asList.size(); i++) {
                    String imgStr = asList.get(i);
                    if (i == 0) {
                        leftStr = imgStr;
                    } else {
                        imgStrings.add(imgStr);
                    }
                }

                tv_head.setText(leftStr);
                tv_head.setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.VISIBLE);
                tv_end.setText("共" + imgStrings.size() + "张");
            } else {
                imgStrings.add(msg);
                tv_head.setVisibility(View.GONE);
                tv_end.setVisibility(View.GONE);
            }
            // The column count is 1 for a single image; for a headed list it is the image count
            // capped at 4, so 6 images give 4 columns and 2 images give 2.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, type == 1 ? 1 : Math.min(imgStrings.size(), 4)));
            // A new nested adapter is created on every bind, so a recycled row never shows images
            // left over from an earlier message.
            MessageImgAdapter adapter = new MessageImgAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setType(type);
            adapter.setLists(imgStrings, null);
            tvContent.setVisibility(View.GONE);
            rl_showimg.setVisibility(View.VISIBLE);
            // Copied into a final local so the lambda can capture it, because leftStr is
            // reassigned above.
            final String headStr = leftStr;
            // The nested grid reports the tapped index. This callback passes on the whole image
            // list and the heading, which is empty for a single image. Taps are ignored while
            // setImgClick has not been called.
            adapter.setClick((data, position) -> {
                if (imgClick == null) return;
                    imgClick.onClick(imgStrings, headStr, position);
            });

        }else {
            rl_showimg.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        }
    }


    // 去除字符串中的HTML标签
    private String getHTMLStr(String inputString) {
        // <br/> is replaced before the general tag pattern runs, because that pattern would
        // otherwise delete it with no newline. Matching ignores case, so <BR/> also becomes a
        // newline, but "<br>" and "<br />" are removed without one.
        String htmlStr = inputString; //含html标签的字符串
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;

        String regEx_script = "<br/>"; //换行标签，替换为换行符
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式，去除标签，只提取文字内容
        p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("\n");

        p_script = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        return htmlStr;//返回文本字符串
    }


    private MyClickListener<LevelOrderMessageList.LevelOrderMessageListBean> mPayClick;

    public void setPayClick(MyClickListener<LevelOrderMessageList.LevelOrderMessageListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    /**
     * Raw-typed listener that receives the message bean and its position when the whole row is
     * tapped.
     */
    private MyClickListener myClickListener;

    public void setItemOnlick(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_message;
    }

    /**
     * Image tap callback: data1 is the list of image URLs, msg is the heading (empty for a single
     * image), and pos is the index of the tapped image.
     */
    public interface IMGClickListener<T>{
        void onClick(T data1, String msg, int pos);
    }

    private IMGClickListener<List<String>> imgClick;
    public void setImgClick(IMGClickListener<List<String>> myClickListener){
        this.imgClick = myClickListener;
    }

    /**
     * Replaces the text's own URLSpans. A tap starts BaseWebActivity with a WebBean that carries a
     * fixed title and this span's URL.
     */
    private class MyURLSpan extends ClickableSpan {

        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            mContext.startActivity(new Intent(mContext, BaseWebActivity.class)
                    .putExtra("bean", new WebBean("帮助中心", url)));
        }
    }
}
