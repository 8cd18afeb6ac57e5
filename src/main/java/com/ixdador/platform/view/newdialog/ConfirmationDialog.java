/*
 * A configurable confirm/cancel dialog built by chaining setters on build(), then showing it. The
 * setters only store fields; onCreateView reads them once, so later calls show no change until the
 * view is created again. Taps reach the caller through MyClickListener callbacks. Each callback
 * gets a DialogResultEntity and a DialogType code, and the dialog dismisses right after the
 * callback. An optional checkbox row writes 1 or 0 into the confirm result. onActivityCreated
 * stretches the window to full screen with a light dim and swallows the back key.
 */
package com.ixdador.platform.view.newdialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 作 用：
 * <p>
 * 全局样式确认弹框[区分取消和确认]
 */

public class ConfirmationDialog extends BaseDialogFragment {

    public ConfirmationDialog() {
        // The style and theme are set in the constructor so they are in place before the fragment
        // creates its dialog.
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public static ConfirmationDialog build() {
        return new ConfirmationDialog();
    }

    private RelativeLayout rlItem;
    private RelativeLayout rlContent;
    private LinearLayout llCancel;
    private TextView txtCancel;
    private RelativeLayout rlConfirm;
    private TextView txtConfirm;
    private TextView txtTitle;
    private TextView txtContent;
    private MyClickListener cancelClickListener, confirmClickListener, outsideClickListener;
    private LinearLayout select_layout;
    private TextView select_text;
    private ImageView img_check;
    /**
     * With an empty selectText, setSelectLayout leaves the checkbox row and confirmlResult's code
     * alone; any non-empty text turns the row on.
     */
    private String selectText = "";
    /**
     * isSelect starts as true and has no setter, so the checkbox first opens checked, with result
     * code 1; shown again, it keeps the last state.
     */
    private boolean isSelect = true;
    /**
     * Default texts. Setting the title, cancel or confirm text to null or empty hides that part
     * instead of showing it blank.
     */
    private String titleStr = "提示";
    private String cancelStr = "取消";
    private String confirmStr = "确认";
    private String contentStr = "";
    private boolean isChangeTxtBold = false;
    /**
     * outsideClick governs both the rlItem tap handler and setCanceledOnTouchOutside in
     * onActivityCreated.
     */
    private boolean isItemClose = true, outsideClick = true;
    /**
     * Replaced as a whole by addContentKeys. An empty list means the content is shown as plain
     * text.
     */
    private List<String> changeColorKeys = new ArrayList<>();
    /**
     * ARGB colour ints with full alpha. changeTxtColor paints the matched keys in the content.
     */
    private int cancelColor = 0XFF8F8F8F;
    private int confirmColor = 0XFF72A5FF;
    private int changeTxtColor = 0XFFE86161;
    /**
     * Passed to the OnMultiClickListener on each button. It must be set before the view is created
     * to take effect.
     */
    private int MIN_CLICK_DELAY_TIME = 0;

    /**
     * cancelResult goes to both the cancel and outside-click listeners. Only confirmlResult has
     * its result code changed, by the checkbox row.
     */
    private DialogResultEntity cancelResult = new DialogResultEntity();
    private DialogResultEntity confirmlResult = new DialogResultEntity();

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Views are looked up first because every set method below writes into them.
        View view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        initView(view);
        setTxtTitle();
        setTxtCancel();
        setTxtConfirm();
        setTxtContent();
        setItemClickClose();
        setSelectLayout();
        return view;
    }

    private void setSelectLayout() {
        if (!TextUtils.isEmpty(selectText)) {
            select_layout.setVisibility(View.VISIBLE);
            // The code is set before any tap, so an immediate confirm still reports the shown
            // state: 1 when checked, 0 when not.
            confirmlResult.setResultCode(isSelect ? 1 : 0);
            img_check.setImageResource(isSelect ? R.mipmap.icon_gou_blue : R.mipmap.icon_gou_gray);
            select_text.setText(selectText);
            select_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the state and keeps the icon and the confirm result in step; two taps
                    // return to the opening state.
                    isSelect = !isSelect;
                    img_check.setImageResource(isSelect ? R.mipmap.icon_gou_blue : R.mipmap.icon_gou_gray);
                    confirmlResult.setResultCode(isSelect?1:0);
                }
            });
        }
    }

    private void initView(View view) {
        rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        txtCancel = (TextView) view.findViewById(R.id.tv_cancel);
        rlConfirm = (RelativeLayout) view.findViewById(R.id.rl_confirm);
        txtConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtTitle = (TextView) view.findViewById(R.id.tv_title);
        select_layout = view.findViewById(R.id.select_layout);
        select_text = view.findViewById(R.id.select_text);
        img_check = view.findViewById(R.id.img_check);

    }

    private void setTxtTitle() {
        if (TextUtils.isEmpty(titleStr)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(titleStr);
        }
    }


    private void setTxtCancel() {
        if (TextUtils.isEmpty(cancelStr)) {
            llCancel.setVisibility(View.GONE);
        } else {
            txtCancel.setText(cancelStr);
            txtCancel.setTextColor(cancelColor);
            llCancel.setVisibility(View.VISIBLE);
            // With no cancel listener no handler is attached, so tapping the cancel text neither
            // reports nor dismisses.
            if (cancelClickListener != null) {
                txtCancel.setOnClickListener(new OnMultiClickListener(MIN_CLICK_DELAY_TIME) {
                    @Override
                    public void onMultiClick(View v) {
                        // The listener runs before dismissal. dismissAllowingStateLoss lets the
                        // dismiss go through even after the host state has been saved.
                        cancelClickListener.onClick(cancelResult, DialogType.CLICK_TYPE_CANCEL);
                        dismissAllowingStateLoss();
                    }
                });

            }
        }
    }

    private void setTxtConfirm() {
        if (TextUtils.isEmpty(confirmStr)) {
            // Hides the whole confirm container, not just its text.
            rlConfirm.setVisibility(View.GONE);
        } else {
            txtConfirm.setText(confirmStr);
            txtConfirm.setTextColor(confirmColor);
            // As with cancel, without a confirm listener the confirm text has no tap handler and
            // does not close the dialog.
            if (confirmClickListener != null) {
                txtConfirm.setOnClickListener(new OnMultiClickListener(MIN_CLICK_DELAY_TIME) {
                    @Override
                    public void onMultiClick(View v) {
                        confirmClickListener.onClick(confirmlResult, DialogType.CLICK_TYPE_CONFIRM);
                        dismissAllowingStateLoss();
                    }
                });

            }
        }
    }

    private void setTxtContent() {
        if (!TextUtils.isEmpty(contentStr)) {
            rlContent.setVisibility(View.VISIBLE);
            // Plain text goes in first and is replaced below by the spanned copy only when keys
            // were given.
            txtContent.setText(contentStr);
            if (!changeColorKeys.isEmpty()) {
                SpannableStringBuilder keysContent = new SpannableStringBuilder(contentStr);
                for (String str : changeColorKeys) {
                    // indexOf marks only the first occurrence of each key, and keys missing from
                    // the content are skipped. Example: content "Pay 100 now" with key "100" gives
                    // start 4 and end 7.
                    int start = contentStr.indexOf(str);
                    if (start >= 0) {
                        int end = start + str.length();
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(changeTxtColor);
                        // A style span is added even when bold is off, using NORMAL, which leaves
                        // the weight as it was.
                        StyleSpan style = new StyleSpan(isChangeTxtBold ? Typeface.BOLD : Typeface.NORMAL);
                        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at
                        // their edges.
                        keysContent.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        keysContent.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                txtContent.setText(keysContent);
            }
        } else {
            rlContent.setVisibility(View.GONE);
        }

    }

    /**
     * isItemClose is true by default. Calling addItemClickClose turns it off, and then no tap
     * handler is set on rlItem. When it is on, a tap dismisses only while outsideClick is also
     * true, after telling the outside-click listener, if one was added, as a cancel.
     */
    private void setItemClickClose() {
        if (isItemClose) {
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outsideClick) {
                        if (outsideClickListener != null) {
                            outsideClickListener.onClick(cancelResult, DialogType.CLICK_TYPE_CANCEL);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ConfirmationDialog setOutSideClick(boolean isClick) {
        this.outsideClick = isClick;
        return this;
    }

    public ConfirmationDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public ConfirmationDialog setContent(String content) {
        this.contentStr = content;
        return this;
    }

    public ConfirmationDialog setConfirm(String confirm) {
        this.confirmStr = confirm;
        return this;
    }

    public ConfirmationDialog setCancel(String cancel) {
        this.cancelStr = cancel;
        return this;
    }

    public ConfirmationDialog setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public ConfirmationDialog setConfirmColor(int color) {
        this.confirmColor = color;
        return this;
    }

    public ConfirmationDialog setMinClickDelayTime(int mills) {
        this.MIN_CLICK_DELAY_TIME = mills;
        return this;
    }

    /**
     * Keeps the caller's list object itself, so edits made to that list before the view is created
     * are seen.
     */
    public ConfirmationDialog addContentKeys(List<String> keys, int color) {
        changeColorKeys = keys;
        changeTxtColor = color;
        return this;
    }

    public ConfirmationDialog setTxtKeyBold(boolean isChangeTxtBold) {
        this.isChangeTxtBold = isChangeTxtBold;
        return this;
    }

    /**
     * Turns off the rlItem tap handler entirely, so setOutSideClick then affects only
     * touch-outside cancelling.
     */
    public ConfirmationDialog addItemClickClose() {
        isItemClose = false;
        return this;
    }


    public ConfirmationDialog addCancelClick(MyClickListener<DialogResultEntity> clickListener) {
        cancelClickListener = clickListener;
        return this;
    }

    public ConfirmationDialog addOutsideClick(MyClickListener<DialogResultEntity> clickListener) {
        outsideClickListener = clickListener;
        return this;
    }

    public ConfirmationDialog addConfirmClick(MyClickListener<DialogResultEntity> clickListener) {
        confirmClickListener = clickListener;
        return this;
    }

    public ConfirmationDialog setSelectText(String text) {
        this.selectText = text;
        return this;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // An empty ColorDrawable replaces the themed window background, so only the layout's own
        // drawing and the 0.1 dim show behind it.
        window.setBackgroundDrawable(new ColorDrawable());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.1f;//背景透明度
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(layoutParams);
        // Touch-outside cancelling follows the same outsideClick flag as the rlItem tap handler.
        getDialog().setCanceledOnTouchOutside(outsideClick);
        /* 设置宽度为屏宽、 */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The width is forced to the display's pixel width. The height keeps what the attributes
        // hold, which is MATCH_PARENT as set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Returning true for the back key consumes both its press and release, so back never
        // closes the dialog; other keys fall through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

    }


}
