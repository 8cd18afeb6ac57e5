/*
 * Shows a dialog with two modes picked through select_text1 and select_text2. In one mode the user
 * sets a price-reduction percentage and a duration in minutes, and the choice is reported through
 * mClickListener. onCreateView reads the factory arguments, paints the tabs with switchsele and
 * starts getSysParamRule, which fetches a comma-separated list of minute options; only after that
 * list parses does initview set up the picker and show any preset percentage. The percentage
 * itself is entered in a child AutoIsPriceDialog, and both its callback and the picker run
 * setPrivaluetext again to rebuild the summary line.
 */
package com.ixdador.platform.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdador.platform.R;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.ToastUtils;
import com.shawnlin.numberpicker.NumberPicker;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_auto_order_isprice)
public class AutoOrderIsPriceDialog extends BaseRxDialogFragment {

    @ViewInject(R.id.lin_layoutmain2)
    LinearLayout lin_layoutmain2;
    @ViewInject(R.id.lin_layoutmain)
    LinearLayout lin_layoutmain;
    @ViewInject(R.id.pritext)
    TextView pritext;
    @ViewInject(R.id.dw_text_2)
    TextView dw_text_2;
    @ViewInject(R.id.dw_text_1)
    TextView dw_text_1;
    @ViewInject(R.id.number_picker3)
    NumberPicker timePick;
    @ViewInject(R.id.select_text2)
    TextView select_text2;
    @ViewInject(R.id.select_text1)
    TextView select_text1;
    /**
     * Must be set through setClickListener before the close control is tapped, because that branch
     * calls it directly.
     */
    private mClickListener mChooseListener;
    /**
     * 1 selects the first tab, which reports no reduction, and 0 selects the second; switchsele
     * keeps this value and the tab visuals in step.
     */
    private int checkPos = 1;
    /**
     * The 1-based picker position that matches duration, found while parsing the minute options;
     * it stays 1 when no option matches.
     */
    private int timePickindex = 1;

    private int type = 0;
    private int bil = 0;
    private int privalue = 0;
    /**
     * Minutes to continue; an absent or 0 argument becomes 30.
     */
    private int duration = 0;

    /**
     * Parallel arrays built from the same server list: display labels with a 分 suffix and the
     * parsed minute values, both indexed by picker value minus one.
     */
    private String[] timeData;
    private int[] timeDurData;

    public AutoOrderIsPriceDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme2);
    }

    public static AutoOrderIsPriceDialog create(int checkPos, int type, int bil, int privalue, int duration) {
        AutoOrderIsPriceDialog dialog = new AutoOrderIsPriceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("checkPos", checkPos);
        bundle.putInt("type", type);
        bundle.putInt("bil", bil);
        bundle.putInt("privalue", privalue);
        bundle.putInt("duration", duration);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        checkPos = getArguments().getInt("checkPos", 1);
        bil = getArguments().getInt("bil", 0);
        type = getArguments().getInt("type", 0);
        privalue = getArguments().getInt("privalue", 0);
        duration = getArguments().getInt("duration", 30);
        // A stored 0 means unset, so it falls back to the same 30 as a missing key.
        if (duration == 0) {
            duration = 30;
        }
        // The tab state is painted at once, while the picker waits for the network list.
        switchsele(checkPos);
        getSysParamRule();
        return view;
    }

    private void initview() {
        timePick.setMinValue(1);
        // Picker values run from 1 to n, so each one maps to array index value minus one.
        timePick.setMaxValue(timeData.length);
        timePick.setDisplayedValues(timeData);
        timePick.setValue(timePickindex);
        duration = timeDurData[timePick.getValue() - 1];
        timePick.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: with the list 10,30,60 and the picker moved to 3, duration becomes 60
                // and the summary is rebuilt.
                duration = timeDurData[newVal - 1];
                setPrivaluetext();
            }
        });

        // A preset percentage appears only once the list has loaded, because initview runs from
        // the network callback.
        if (privalue != 0) {
            dw_text_1.setText(privalue + "%");
            setPrivaluetext();
        }
    }

    @Event({R.id.mdImage, R.id.lin_layout1, R.id.close, R.id.select_text1, R.id.select_text2, R.id.lin_layout1})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.mdImage:
                dismiss();
                break;
            case R.id.lin_layout1:
                // Passes the current type, bil and privalue so the child dialog opens pre-filled
                // and previews against the same base; its confirmed text is parsed back into
                // privalue here.
                AutoIsPriceDialog
                        .create(type, bil, privalue)
                        .setmChooseListener(new AutoIsPriceDialog.ChooseClickListener() {
                            @Override
                            public void click(AutoIsPriceDialog dialog, int position, String type) {
                                privalue = Integer.parseInt(type);
                                dw_text_1.setText(privalue + "%");
                                setPrivaluetext();
                            }
                        })
                        .show(getChildFragmentManager(), "");
                return;

            // select_text1 maps to mode 1 and select_text2 to mode 0, the reverse of their
            // numbering.
            case R.id.select_text1:
                switchsele(1);
                return;
            case R.id.select_text2:
                switchsele(0);
                return;
            case R.id.close:
                // Mode 1 reports (0, 0, 0). The other mode needs a non-zero percentage and reports
                // (1, privalue, duration); without a percentage a toast asks for one and the
                // dialog stays open.
                if (checkPos == 1) {
                    mChooseListener.click(0, 0, 0);
                } else {
                    if (privalue == 0) {
                        ToastUtils.showLong("请设置降价比例");
                        return;
                    }
                    mChooseListener.click(1, privalue, duration);
                }
                dismiss();
                return;
        }
    }

    /**
     * Rebuilds the summary from bil minus ceil(privalue percent of bil) and the duration. Example
     * with type 0, bil 95, privalue 15 and duration 30: ceil(14.25) = 15, so the text shows 80元
     * and 30分钟.
     */
    public void setPrivaluetext() {
        try {
            int bili = privalue;
            int bfb = (int) Math.ceil(bili / 100.0 * bil);
            String hd = (bil - bfb) + "";
            String hd2 = duration + "";
            if (type == 0) {
                String text = "如抢单未成功，将以" + hd + "元场均价格继续抢单" + hd2 + "分钟";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E65050"));
                // The fixed start of 9 is the length of the leading phrase, and the end at
                // hd.length() + 10 makes the span cover hd plus the single unit character after
                // it.
                spannableString.setSpan(colorSpan, 9, hd.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#E65050"));
                // The second span covers the duration digits and the two-character minute suffix
                // at the end of the text.
                spannableString.setSpan(colorSpan2, text.length() - hd2.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pritext.setText(spannableString);
            } else {
                String text = "如抢单未成功，将以" + hd + "%优选价格比继续抢单" + hd2 + "分钟";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E65050"));
                spannableString.setSpan(colorSpan, 9, hd.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#E65050"));
                spannableString.setSpan(colorSpan2, text.length() - hd2.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pritext.setText(spannableString);
            }
        } catch (Exception e) {
            // Failures are only logged, and the earlier summary stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Index 1 highlights select_text1 and shows lin_layoutmain2; any other value highlights
     * select_text2 and shows lin_layoutmain. Colours are read through getActivity, so the fragment
     * must be attached, as it is in onCreateView.
     */
    void switchsele(int index) {
        this.checkPos = index;
        if (index == 1) {
            select_text1.setTextColor(getActivity().getResources().getColor(R.color.blue9));
            select_text1.setBackgroundResource(R.drawable.bg_is_price_select1);

            select_text2.setTextColor(getActivity().getResources().getColor(R.color.color_333));
            select_text2.setBackgroundResource(R.drawable.bg_is_price_select0);
            lin_layoutmain.setVisibility(View.GONE);
            lin_layoutmain2.setVisibility(View.VISIBLE);
        } else {
            select_text1.setTextColor(getActivity().getResources().getColor(R.color.color_333));
            select_text1.setBackgroundResource(R.drawable.bg_is_price_select0);
            select_text2.setTextColor(getActivity().getResources().getColor(R.color.blue9));
            select_text2.setBackgroundResource(R.drawable.bg_is_price_select1);

            lin_layoutmain.setVisibility(View.VISIBLE);
            lin_layoutmain2.setVisibility(View.GONE);
        }
    }

    /**
     * Once the dialog exists, its window is made full width and content height, offset on y by the
     * screen height, and given a light 0.1 dim; both outside touches and back cancel it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        params.y = screenHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    /**
     * position is 1 when a reduction is set and 0 otherwise; in the latter case privalue and
     * duration are 0.
     */
    public interface mClickListener {
        void click(int position, int privalue,int duration);
    }

    public AutoOrderIsPriceDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * Requests GetSysParam with key 1169 on the io scheduler and handles the reply on the main
     * thread. bindUntilEvent ends the subscription when the fragment reaches DESTROY, so a late
     * reply does not reach destroyed views.
     */
    private void getSysParamRule() {
        com.ixdador.platform.http.Observable.getInstance().GetSysParam("1169")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        // An empty reply, or a JSON error such as a missing Value key, leaves the
                        // picker unset and nothing else runs.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                String str = jsonObject.getString("Value");
                                // Each comma-separated entry becomes both a label and a minute
                                // value; an entry equal to the current duration records its
                                // 1-based position.
                                String[] pmczf = str.split(",");
                                timeDurData = new int[pmczf.length];
                                timeData = new String[pmczf.length];
                                for (int i = 0; i < pmczf.length; i++) {
                                    timeData[i] = pmczf[i] + "分";
                                    timeDurData[i] = Integer.parseInt(pmczf[i].trim());
                                    if (duration == timeDurData[i]) {
                                        timePickindex = i + 1;
                                    }
                                }
                                initview();
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network errors are ignored, so the picker then stays unset.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
