/*
 * TextView that turns keywords in a text into colored clickable spans and tells one callback which
 * keyword, or which part of the view, was tapped. insertData, insertDatas and insertDataHtml each
 * mark every occurrence of each keyword with a span that reports the keyword's list index, then
 * install a click listener for taps outside spans. CustomLinkMovementMethod hit-tests each press
 * and release and writes the result into linkHit and the two area flags. onTouchEvent clears the
 * flags at the start of every event, and the click listener reads and clears them after the tap.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.message.entity.MailKeysEntity;
import com.ixdador.platform.entity.KeyBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 自定义的TextView
 **/
public class MyTextView extends AppCompatTextView {

    private Context context;

    /**
     * Text to mark in red by insertData and insertDataHtml; null or empty means no red marking.
     */
    private String toRedWord; //需要刷新的成红色的关键字

    /**
     * Color string for keyword spans, parsed with Color.parseColor each time a span is drawn, so a
     * change through setTxtColor shows on the next redraw and an unparseable string throws at draw
     * time.
     */
    private String txtColor;//关键字的字体色

    /**
     * Receives keyword taps as (index in the KeyBean list, item) and area taps as (-1, a KeyBean
     * named otherClick or blankClick).
     */
    private OnClick mOnClick;

    /**
     * Same role as mOnClick for insertDatas, with MailKeysEntity.ResultDTO items.
     */
    private OnClick2 mOnClick2;

    private View.OnClickListener mListener;

    private View.OnClickListener mListener2;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.toRedWord = "";
        this.txtColor = "#72A5FF";
        this.isTextAreaClicked = false;
        this.isBlankAreaClicked = false;
        this.context = context;
        myTextViewInit();
    }

    private void myTextViewInit() {
    }

    public void setTxtColor(String colorId) {
        this.txtColor = colorId;
    }

    /**
     * 给指定文本变色 第二点击事件
     */
    public void insertDatas(String TXT, List<MailKeysEntity.ResultDTO> para, MyTextView.OnClick2 onClick2) {

        // Kept in a field rather than captured, so a later insertDatas call also redirects taps on
        // spans created earlier.
        this.mOnClick2 = onClick2;
        SpannableString spannableString = new SpannableString(TXT);
        // Plain copy used for searching; offsets found in it apply unchanged to spannableString
        // because both hold the same characters.
        String saveSpannStr = spannableString.toString();

        // A null or empty list just shows the plain text; the area listener below is still
        // installed.
        if (para == null || para.size() <= 0) {
            setText(spannableString);
        } else {
            for (int i = 0; i < para.size(); i++) {
                MailKeysEntity.ResultDTO mailKeysEntity = para.get(i);
                //获取关键字
                String datas = para.get(i).getName();
                LogUtil.e("MyTextView-data:" + datas);
                // The emptiness check also keeps the while loop finite: an empty keyword is
                // contained everywhere and would consume no characters per pass.
                if (!TextUtils.isEmpty(datas) && saveSpannStr.contains(datas)) {
                    // temp is where restStr starts inside the full text, added to each match index
                    // to get absolute span bounds.
                    int temp = 0;
                    // Copied into a local because the anonymous span may only capture an
                    // effectively final value, while i keeps changing.
                    int position = i;
                    String restStr = saveSpannStr;
                    while (restStr.contains(datas)) {
                        // Every occurrence gets its own span. Example: text abcab with keyword ab
                        // gives span 0..2, then with restStr cab and temp 2, span 3..5.
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                //设置文本色
                                ds.setColor(Color.parseColor(txtColor));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                mOnClick2.OnClick2(position, mailKeysEntity);
                            }
                        }, restStr.indexOf(datas) + temp, restStr.indexOf(datas) + temp + datas.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // setText runs again after each new span; the last call shows the
                        // spannable with all spans added so far.
                        setText(spannableString);
                        //必须要。否则点击事件没效果
                        setMovementMethod(CustomLinkMovementMethod.getInstance());

                        // Cutting past the whole match means overlapping occurrences are marked
                        // once: in aaa the keyword aa gets only 0..2, leaving restStr a.
                        int consumedLength = restStr.indexOf(datas) + datas.length();
                        restStr = restStr.substring(consumedLength);
                        temp += consumedLength;
                    }
                } else {
                    // A keyword with no match still sets the text, so the view is filled even when
                    // nothing matches.
                    setText(spannableString);
                }
            }

        }

        //必须要。否则点击事件没效果
        setMovementMethod(CustomLinkMovementMethod.getInstance());
        //设置没有字符被点击的事件
        setOnClickListener(new OnClickListener() {
            // Replaces any listener from an earlier call; it handles taps the movement method did
            // not resolve to a span.
            @Override
            public void onClick(View v) {
                // linkHit, isTextAreaClicked and isBlankAreaClicked were written by
                // CustomLinkMovementMethod during the touch that led to this click.
                if (!linkHit) {//如果被点击的不是字符区域
                    if (isTextAreaClicked && mOnClick2 != null) {//被点击的是这个view的文字部分区域
                        // A fresh item named otherClick with position -1 tells the callback the
                        // tap hit text outside every keyword.
                        MailKeysEntity.ResultDTO mailKeysEntity = new MailKeysEntity.ResultDTO();
                        mailKeysEntity.setName("otherClick");
                        mOnClick2.OnClick2(-1, mailKeysEntity);
                    } else if (isBlankAreaClicked && mOnClick2 != null) {//被点击的是这个view的空白部分区域
                        MailKeysEntity.ResultDTO mailKeysEntity = new MailKeysEntity.ResultDTO();
                        mailKeysEntity.setName("blankClick");
                        mOnClick2.OnClick2(-1, mailKeysEntity);
                    } else {
                        //什么都不做
                    }
                }
                // Cleared after each click so a stale flag cannot carry into the next one.
                isTextAreaClicked = false;
                isBlankAreaClicked = false;
            }
        });
    }

    /**
     * 给指定文本变色 第一点击事件
     * <p>
     * 关键字在TXT中只要含有就变色，不考虑是否是一个单词；red中的文字标成红色
     */

    public void insertData(String TXT, String red, List<KeyBean> para, MyTextView.OnClick onClick) {

        // Same keyword flow as insertDatas for KeyBean lists, plus an optional red word; the
        // callback position is the index in para.
        this.mOnClick = onClick;
        this.toRedWord = red;
        SpannableString spannableString = new SpannableString(TXT);
        String saveSpannStr = spannableString.toString();

        // With no keywords the red-word pass and the area listener below still run.
        if (para == null || para.size() <= 0) {
            setText(spannableString);
        } else {
            for (int i = 0; i < para.size(); i++) {
                //修改字段(change_value)不为空时，用它替换content进行显示
                KeyBean keyBean = para.get(i);
                //获取关键字
                String datas = para.get(i).getContent();
                String hide_content = para.get(i).getHide_content();
                String change_value = para.get(i).getChangeTextStr();
                LogUtil.e("MyTextView-data:" + datas);

                // A non-empty changed text replaces content as the search string, so the span
                // covers the displayed replacement while the callback still gets the whole
                // KeyBean.
                if (!TextUtils.isEmpty(change_value)) {
                    datas = change_value;
                }
                if (!TextUtils.isEmpty(datas) && saveSpannStr.contains(datas)) {
                    int temp = 0;
                    int position = i;
                    String restStr = saveSpannStr;
                    while (restStr.contains(datas)) {
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                //设置文本色
                                ds.setColor(Color.parseColor(txtColor));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                mOnClick.OnClick(position, keyBean);
                            }
                        }, restStr.indexOf(datas) + temp, restStr.indexOf(datas) + temp + datas.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(spannableString);
                        //必须要。否则点击事件没效果
                        setMovementMethod(CustomLinkMovementMethod.getInstance());

                        int consumedLength = restStr.indexOf(datas) + datas.length();
                        restStr = restStr.substring(consumedLength);
                        temp += consumedLength;
                    }
                } else {
                    setText(spannableString);
                }
            }

        }

        // The red pass runs after the keyword spans on the same spannable, so a red word inside a
        // keyword leaves that range with two spans.
        if (TextUtils.isEmpty(this.toRedWord)) {
            setText(spannableString);
        } else {
            int temp = 0;
            // saveSpannStr is consumed here as the remaining text, which the keyword loop above no
            // longer needs. Example: text a-x-a with red word a gives span 0..1, then with
            // remainder -x-a and temp 1, span 4..5.
            while (saveSpannStr.contains(toRedWord)) {
                // Red spans are clickable with an empty onClick, so a tap on red text counts as a
                // link hit and fires neither the keyword callback nor the area callback.
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.RED);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                    }
                }, saveSpannStr.indexOf(toRedWord) + temp, saveSpannStr.indexOf(toRedWord) + temp + toRedWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);
                //必须要。否则点击事件没效果
                setMovementMethod(CustomLinkMovementMethod.getInstance());

                int consumedLength = saveSpannStr.indexOf(toRedWord) + toRedWord.length();
                saveSpannStr = saveSpannStr.substring(consumedLength);
                temp += consumedLength;
            }
        }

        //必须要。否则点击事件没效果
        setMovementMethod(CustomLinkMovementMethod.getInstance());
        //设置没有字符被点击的事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same area logic as insertDatas, reporting through a KeyBean named otherClick or
                // blankClick.
                if (!linkHit) {//如果被点击的不是字符区域
                    if (isTextAreaClicked && mOnClick != null) {//被点击的是这个view的文字部分区域
                        mOnClick.OnClick(-1, new KeyBean("otherClick", ""));
                    } else if (isBlankAreaClicked && mOnClick != null) {//被点击的是这个view的空白部分区域
                        mOnClick.OnClick(-1, new KeyBean("blankClick", ""));
                    } else {
                        //什么都不做
                    }
                }
                isTextAreaClicked = false;
                isBlankAreaClicked = false;
            }
        });

    }

    /**
     * 给指定的Html文本变色 第一点击事件
     * <p>
     * 关键字在TXT中只要含有就变色，不考虑是否是一个单词；red中的文字标成红色
     */

    public void insertDataHtml(Spanned TXT, String red, ArrayList<KeyBean> para, MyTextView.OnClick onClick) {

        // Same flow as insertData, but the input is already styled text such as a Spanned.
        this.mOnClick = onClick;
        this.toRedWord = red;
        SpannableString spannableString = new SpannableString(TXT);
        String saveSpannStr = spannableString.toString();

        if (para == null || para.size() <= 0) {
            setText(spannableString);
        } else {
            for (int i = 0; i < para.size(); i++) {
                //修改字段(change_value)不为空时，用它替换content进行显示
                KeyBean keyBean = para.get(i);
                //获取关键字
                String datas = para.get(i).getContent();
                String hide_content = para.get(i).getHide_content();
                String change_value = para.get(i).getChangeTextStr();
                LogUtil.e("MyTextView-data:" + datas);

                if (!TextUtils.isEmpty(change_value)) {
                    datas = change_value;
                }
                if (!TextUtils.isEmpty(datas) && saveSpannStr.contains(datas)) {
                    int temp = 0;
                    int position = i;
                    String restStr = saveSpannStr;
                    while (restStr.contains(datas)) {
                        spannableString.setSpan(new ClickableSpan() {

                            // These keyword spans take their color from the text_color_blue
                            // resource at draw time, so txtColor and setTxtColor do not affect
                            // them.
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                //设置文本色
                                ds.setColor(ContextCompat.getColor(context, R.color.text_color_blue));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                mOnClick.OnClick(position, keyBean);
                            }
                        }, restStr.indexOf(datas) + temp, restStr.indexOf(datas) + temp + datas.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(spannableString);
                        //必须要。否则点击事件没效果
                        setMovementMethod(CustomLinkMovementMethod.getInstance());

                        int consumedLength = restStr.indexOf(datas) + datas.length();
                        restStr = restStr.substring(consumedLength);
                        temp += consumedLength;
                    }
                } else {
                    setText(spannableString);
                }
            }

        }

        if (TextUtils.isEmpty(this.toRedWord)) {
            setText(spannableString);
        } else {
            int temp = 0;
            while (saveSpannStr.contains(toRedWord)) {
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.RED);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                    }
                }, saveSpannStr.indexOf(toRedWord) + temp, saveSpannStr.indexOf(toRedWord) + temp + toRedWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);
                //必须要。否则点击事件没效果
                setMovementMethod(CustomLinkMovementMethod.getInstance());

                int consumedLength = saveSpannStr.indexOf(toRedWord) + toRedWord.length();
                saveSpannStr = saveSpannStr.substring(consumedLength);
                temp += consumedLength;
            }
        }

        // The listener behaves as in insertData.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!linkHit) {//如果被点击的不是字符区域
                    if (isTextAreaClicked && mOnClick != null) {//被点击的是这个view的文字部分区域
                        mOnClick.OnClick(-1, new KeyBean("otherClick", ""));
                    } else if (isBlankAreaClicked && mOnClick != null) {//被点击的是这个view的空白部分区域
                        mOnClick.OnClick(-1, new KeyBean("blankClick", ""));
                    } else {
                        //什么都不做
                    }
                }
                isTextAreaClicked = false;
                isBlankAreaClicked = false;
            }
        });

    }

    @Override
    public boolean performClick() {
        // While the movement method has flagged a span hit, the view's own click handling,
        // including the listener set by an insert call, is skipped and the click is reported as
        // handled.
        if (linkHit) {
            return true;
        } else {
            return super.performClick();
        }
    }

    /**
     * Public so CustomLinkMovementMethod can set it on the widget it handles; true once a press or
     * release landed on a ClickableSpan.
     */
    public boolean linkHit;

    /**
     * 是否点中文字区域标记,false表示没有点击在文字区域,true表示点击在文字区域
     * 点击在该View的TEXT上(含字符的区域)
     */
    private boolean isTextAreaClicked;

    /**
     * 是否点在空白区域的标记,false表示没有点击在空白区域,true表示点击在空白区域
     * 说明:点击在该View的控件上,但不是点击在TEXT上(含字符的区域)
     */
    private boolean isBlankAreaClicked;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All three flags start false for each event, so whatever the movement method sets during
        // super.onTouchEvent describes only this event.
        linkHit = false;
        isTextAreaClicked = false;
        isBlankAreaClicked = false;
        return super.onTouchEvent(event);
    }

    /**
     * Position is the keyword's index in the KeyBean list, or -1 for an area tap.
     */
    public interface OnClick {
        void OnClick(int position, KeyBean item);
    }

    public interface OnClick2 {
        void OnClick2(int position, MailKeysEntity.ResultDTO item);
    }

    /**
     * Link movement method that, besides dispatching span clicks, records on a MyTextView whether
     * the touch hit a span, the text or blank space.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        /**
         * Shared by every view through getInstance; it keeps no per-view state and writes results
         * onto the widget passed in.
         */
        static CustomLinkMovementMethod sInstance;

        @Override
        public boolean onTouchEvent(TextView widget,
                                    Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            // Only press and release are hit-tested; other actions such as moves go straight to
            // Touch for scrolling.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to layout coordinates. Example: x
                // 50 with total left padding 16 and scrollX 0 becomes 34.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                if (layout != null) {
                    // getLineForVertical clamps to an existing line, so the width and height
                    // checks below decide whether the point is really on text.
                    int line = layout.getLineForVertical(y);
                    if (x >= 0 && x <= layout.getLineWidth(line) && y >= 0 &&
                            y <= layout.getHeight() && line >= 0 && line < layout.getLineCount()) {
                        if (widget instanceof MyTextView) {
                            ((MyTextView) widget).isTextAreaClicked = true;
                        }
                        int off = layout.getOffsetForHorizontal(line, x);
                        // An offset at the very end of the text is kept out of the span lookup.
                        if (off < buffer.length()) {
                            ClickableSpan[] link = buffer.getSpans(off, off,
                                    ClickableSpan.class);

                            // Only the first span found at the offset is used.
                            if (link.length != 0) {
                                // Release fires the span's onClick; press only highlights the
                                // span's range through the selection.
                                if (action == MotionEvent.ACTION_UP) {
                                    link[0].onClick(widget);
                                } else if (action == MotionEvent.ACTION_DOWN) {
                                    Selection.setSelection(buffer,
                                            buffer.getSpanStart(link[0]),
                                            buffer.getSpanEnd(link[0]));
                                }
                                if (widget instanceof MyTextView) {
                                    ((MyTextView) widget).linkHit = true;
                                }
                                // Returning true marks the event as consumed by the span.
                                return true;
                            } else {
                                // A touch on text with no span under it clears any highlight left
                                // by an earlier press.
                                Selection.removeSelection(buffer);
                            }
                        }
                    } else {//点在行尾空白处
                        if (widget instanceof MyTextView) {
                            ((MyTextView) widget).isBlankAreaClicked = true;
                        }
                    }
                } else {
                    // Without a layout the touch cannot be placed on text, so it counts as blank
                    // space.
                    if (widget instanceof MyTextView) {
                        ((MyTextView) widget).isBlankAreaClicked = true;
                    }
                }
            } else {
                return Touch.onTouchEvent(widget, buffer, event);
            }
            // Touches that hit no span drop any highlight, let Touch handle scrolling and return
            // false.
            Selection.removeSelection(buffer);
            Touch.onTouchEvent(widget, buffer, event);
            return false;
        }

        /**
         * Creates the single instance on first use.
         */
        public static CustomLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }
    }
}
