/*
 * Shows a full-screen dialog whose visible panel depends on an integer type: a copied-order notice
 * (rl1), a copied-text panel with a paste or share button (rl2), or a code-entry panel (rl3) for
 * SMS, voice or answer verification. Callers call a build overload, and optionally
 * setOnclickListener, before the dialog is shown, because onCreateView reads the stored fields
 * once. Clicks bound through the xUtils @Event annotation do one of three things: pass text to the
 * listener and dismiss, post a "shareDialogDismiss" EventBus message, or request a new code
 * through sendsms. A successful send starts a 60-second CountDownTimer on the button that was
 * used.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("all")
@ContentView(R.layout.dialog_order_detail)
public class OrderDetailDialog extends DialogFragment implements DialogInterface.OnDismissListener {
    /**
     * Shown in the content view; for every type except 6, 7, 8 and 10 it is also the string passed
     * to the listener.
     */
    private String mDetails;
    /**
     * Selects the panel in onCreateView; only 1–8, 10, 15 and 16 are handled, and any other value
     * leaves the layout as inflated.
     */
    private int mType;
    /**
     * When false, the code panel opens with the get-code button already counting down. When true,
     * tapping that button requests style 11 instead of 10.
     */
    private boolean mSendSuccess;
    private String mTitle;
    /**
     * Passed unchanged to SendEms; it stays "0" unless one of the two longest build overloads
     * supplies it.
     */
    private String userId2 = "0";
    /**
     * Only the six-argument build sets this, so otherwise sendsms sends an empty string.
     */
    private String phone = "";
    public OnclickListener listener;
    /**
     * 10 selects the button look and texts in timer; any other value selects the recoloured-text
     * look. It is reassigned before each send and read again when the response arrives.
     */
    private int SmsStyle = 10;
    /**
     * Sent as a SendEms argument: 10 for types 6 and 10, 12 for types 7 and 8, and 0 for every
     * other type.
     */
    private int UserType;
    /**
     * Holds the most recently started timer; countDownTimers holds every started one, and
     * onDestroy cancels them all.
     */
    private CountDownTimer countDownTimer;
    private final List<CountDownTimer> countDownTimers = new ArrayList<>();
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_content1)
    TextView tv_content1;
    @ViewInject(R.id.tv_paste)
    TextView tv_paste;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_title3)
    TextView tv_title3;
    @ViewInject(R.id.tv_content3)
    TextView tv_content3;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.rl3)
    RelativeLayout rl3;
    @ViewInject(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.tv_content4)
    TextView tv_content4;

    public OrderDetailDialog() {
        // Set in the constructor so the style is already in place when the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * The string argument becomes mDetails and mTitle is left empty; the longer overloads take the
     * title first and the details second.
     */
    public OrderDetailDialog build(String title, int type) {
        return create("", title, type, false);
    }

    public OrderDetailDialog build(String title, int type, boolean SendSuccess) {
        return create("", title, type, SendSuccess);
    }

    public OrderDetailDialog build(String title, String details, int type, boolean SendSuccess, String userId2) {
        this.userId2 = userId2;
        return create(title, details, type, SendSuccess);
    }

    /**
     * The extra fields are assigned before create, which only stores values and returns this
     * instance for chaining.
     */
    public OrderDetailDialog build(String title, String details, int type, boolean SendSuccess, String userId2, String phone) {
        this.userId2 = userId2;
        this.phone = phone;
        return create(title, details, type, SendSuccess);
    }


    /**
     * Stores values only; views exist only after onCreateView, which reads these fields.
     */
    private OrderDetailDialog create(String title, String details, int type, boolean SendSuccess) {
        mDetails = details;
        mType = type;
        mSendSuccess = SendSuccess;
        mTitle = title;
        return OrderDetailDialog.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the @ContentView layout and fills every @ViewInject field, so it must run
        // before any view is touched.
        View view = x.view().inject(this, inflater, container);
        if (mType == 1) {
            tv_content1.setText(mDetails);
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.GONE);
            tv_title.setText("订单信息复制成功");

        } else if (mType == 2 || mType == 3) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.GONE);
            tv_content.setText(mDetails);
            // Among 2 and 3, type 2 gets the first label.
            tv_paste.setText(mType == 2 ? "去微信分享" : "去QQ分享");
            tv_title.setText("订单信息复制成功");

        } else if (mType == 4 || mType == 5) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
            tv_content.setText(mDetails);
            tv_paste.setText(mType == 5 ? "去微信粘贴" : "去QQ粘贴");
            tv_title.setText("分享文案复制成功");
        } else if (mType == 15 || mType == 16) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
            tv_content.setText(mDetails);
            tv_paste.setText(mType == 15 ? "去微信粘贴" : "去QQ粘贴");
            tv_title.setText("链接信息复制成功");
        } else if (mType == 6 || mType == 7 || mType == 8) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
            tv_content3.setText(mDetails);
            // Example: type 7 gives 12, which sendsms later sends as the user type.
            UserType = mType == 6 ? 10 : 12;
            // Type 6 keeps the title defined in the layout.
            if (mType != 6) tv_title3.setText(mTitle);
            // Type 6 hides the cancel row, and mOnlick also ignores most taps for type 6, so the
            // user has to complete the entry.
            rl_cancel.setVisibility(mType == 6 ? View.GONE : View.VISIBLE);
            Util.setTextColor(tv_voice_ems, "语音接听验证码", ContextCompat.getColor(getActivity(), R.color.text_color_blue));

            // Uses the field's initial value 10, so the get-code button is greyed and counts down
            // from 60.
            if (!mSendSuccess) timer(60, tv_get_ems, SmsStyle);

            // Type 8 asks for an answer instead of a code: both request buttons are hidden, and
            // the listener still receives the typed text.
            if (mType == 8) {
                tv_voice_ems.setVisibility(View.GONE);
                tv_get_ems.setVisibility(View.GONE);
                et_ems.setHint("请输入您的答案");
            }
            Util.getInstance().showKeyBoard(getActivity(), et_ems);

        } else if (mType == 10) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
            tv_content3.setText(mDetails);
            UserType = 10;
            tv_title3.setText(mTitle);
            rl_cancel.setVisibility(View.VISIBLE);
            Util.setTextColor(tv_voice_ems, "语音接听验证码", ContextCompat.getColor(getActivity(), R.color.text_color_blue));
            Util.getInstance().showKeyBoard(getActivity(), et_ems);

        }

        return view;
    }

    /**
     * Disables view for sec seconds, updating its text every second. Style 10 swaps the background
     * drawable and shows the seconds in brackets; other styles recolour the text and append the
     * seconds.
     */
    public void timer(int sec, TextView view, int SmsStyle) {
        view.setEnabled(false);
        if (SmsStyle == 10) {
            view.setBackgroundResource(R.drawable.btn_cricle_gray);
        } else {
            view.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_content));
        }
        // Example: sec 60 gives 60000 ms. A tick at 59500 ms left shows 59, because the division
        // truncates.
        countDownTimer = new CountDownTimer(sec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long temp = millisUntilFinished / 1000;
                view.setText(SmsStyle == 10 ? "重新获取(" + temp + "s)" : "长时间收不到验证码，可尝试语音接听验证码" + temp + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores the style-specific look so another request
                // can be made.
                view.setText(SmsStyle == 10 ? "重新获取" : "长时间收不到验证码，可尝试语音接听验证码");
                view.setEnabled(true);
                if (SmsStyle == 10) {
                    view.setBackgroundResource(R.drawable.btn_cricle_blue);
                } else {
                    Util.setTextColor(view, "语音接听验证码", ContextCompat.getColor(getActivity(), R.color.text_color_blue));
                }
            }
        }.start();
        countDownTimers.add(countDownTimer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the window a transparent background, full size and a light 0.1 dim behind it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Resets the width to the display width in pixels and keeps the height already set.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back-key event, so the dialog closes only through its own
                // buttons.
                return keyCode == KeyEvent.KEYCODE_BACK;//拦截返回键事件
            }
        });
    }

    @Event(value = {R.id.tv_paste, R.id.tv_paste1, R.id.tv_paste3, R.id.tv_cancel, R.id.tv_get_ems, R.id.tv_voice_ems, R.id.item, R.id.tv_cancel1})
    private void mOnlick(View view) {
        // The three paste ids come from different panels. Only tv_paste3, on the code panel,
        // requires non-empty input.
        if (view.getId() == R.id.tv_paste || view.getId() == R.id.tv_paste1 || view.getId() == R.id.tv_paste3) {
            if (view.getId() == R.id.tv_paste3 && TextUtils.isEmpty(et_ems.getText())) {
                ToastUtils.showShort(mType == 8 ? "请输入您的答案" : "请输入验证码");
                return;
            }
            if (null != listener) {
                // The code-entry types pass the typed text; all other types pass mDetails.
                listener.Onclick((mType == 6 || mType == 7 || mType == 8 || mType == 10) ? et_ems.getText().toString() : mDetails);
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_get_ems) {
            // Example: mSendSuccess true gives style 11, so after a successful send the countdown
            // runs on tv_voice_ems, not on this button.
            SmsStyle = mSendSuccess ? 11 : 10;
            sendsms(phone);
        } else if (view.getId() == R.id.tv_voice_ems) {
            SmsStyle = 11;
            sendsms(phone);
        } else if (view.getId() == R.id.item) {
            // Every type except 6 posts the dismiss event before closing.
            if (mType != 6)
                EventBus.getDefault().post("", "shareDialogDismiss");
            dismissAllowingStateLoss();
        } else if (mType == 6 && view.getId() != R.id.tv_cancel && view.getId() != R.id.tv_cancel1) return;
        else {
            // Only tv_cancel, and only for types 2 and 3, posts the dismiss event; tv_cancel1 just
            // dismisses.
            if (view.getId() == R.id.tv_cancel)
                if (mType == 2 || mType == 3)
                    EventBus.getDefault().post("", "shareDialogDismiss");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating views after the fragment is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        for (CountDownTimer t : countDownTimers) {
            t.cancel();
        }
        countDownTimers.clear();
    }

    public interface OnclickListener {
        public void Onclick(String details);
    }

    public OrderDetailDialog setOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return OrderDetailDialog.this;
    }

    /**
     * Collects the subscriptions made by sendsms. clear() ends them but leaves the container
     * usable for later sends.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != compositeDisposable) if (!compositeDisposable.isDisposed()) compositeDisposable.clear();
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. A "-1"
     * response shows nothing; any other response shows a toast and starts the countdown on the
     * button that matches SmsStyle. Errors are ignored.
     */
    private void sendsms(String phone) {
        Observable.getInstance().SendEms(null, false, phone, UserType, SmsStyle, userId2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered here so that onDismiss can end a request that is still
                        // pending.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        if (!s.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, SmsStyle == 10 ? tv_get_ems : tv_voice_ems, SmsStyle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
