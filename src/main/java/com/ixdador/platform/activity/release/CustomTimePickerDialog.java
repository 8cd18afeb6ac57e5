/*
 * Shows a full-screen dialog with two linked wheel pickers: a left day column and a right time
 * column whose labels follow the chosen day. Callers chain setters for the type, task info and
 * confirm listener, then show the dialog. onCreateView loads a CustomTimeEntity off the main
 * thread through TimeUtil and builds the pickers once it arrives. The picker listeners keep
 * leftCheckValue and rightCheckValue current, and confirm hands them to the listener with the day
 * turned into offset 0 or 1. Pending loads sit in a CompositeDisposable that onDestroy disposes.
 */
package com.ixdador.platform.activity.release;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.CustomTimeEntity;
import com.ixdador.platform.activity.release.presenters.TaskInfoManager;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.shawnlin.numberpicker.NumberPicker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_coustom_time_picker)
public class CustomTimePickerDialog extends BaseDialogFragment {


    @ViewInject(R.id.number_picker_left)
    NumberPicker dayPicker;
    @ViewInject(R.id.number_picker_right)
    NumberPicker timePicker;
    /**
     * The left label is compared with this to choose the today list; any other left label selects
     * the tomorrow list.
     */
    private String STR_TOADY = "今天";
    /**
     * Holds the label currently shown in each column; the confirm handler reads it, so it must
     * follow every scroll.
     */
    private String leftCheckValue = "";
    private String rightCheckValue = "";
    private int posleft = 0;
    private int posright = 0;
 private MyTimeClickListener myTimeClickListener;

    public CustomTimePickerDialog() {

        // The style is set in the constructor so that it is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        // This must exist before initDatas, because the subscription adds its Disposable to it in
        // onSubscribe.
        compositeDisposable = new CompositeDisposable();
        // type must already be set through setType, and taskInfo as well when type isn't 42,
        // because the mapping reads taskInfo.endDay and endTime.
        initDatas(type);


        return view;
    }


    @ViewInject(R.id.txt_dialog_title)
    TextView txt_dialog_title;
    /**
     * Runs only once entity has loaded. Both columns reset to index 0 and their first labels are
     * read back, so confirm works even if the user never scrolls.
     */
    private void initPicker() {
        txt_dialog_title.setText( type == 42 ? "终止时间": "订单删除时间");
        dayPicker.setMinValue(0);
        posleft = 0;
        dayPicker.setMaxValue(entity.getLeftDatas().length - 1);
        dayPicker.setDisplayedValues(entity.getLeftDatas());
        dayPicker.setValue(posleft);

        leftCheckValue = dayPicker.getDisplayedValues()[posleft];

        timePicker.setMinValue(0);
        posright = 0;
        // The right column starts on the today list when the entity has one, otherwise on the
        // tomorrow list; with three labels the range is 0 to 2.
        timePicker.setMaxValue((entity.getTodayDatas() != null) ? entity.getTodayDatas().length - 1 : entity.getTomorDatas().length - 1);
        timePicker.setDisplayedValues(entity.getTodayDatas() != null ? entity.getTodayDatas() : entity.getTomorDatas());
         timePicker.setValue(posright);

        rightCheckValue = timePicker.getDisplayedValues()[posright];
        // Picking a day swaps the right column's labels and range and rewinds it to 0. The range
        // must change with the labels because a NumberPicker maps its value to an index into the
        // displayed values.
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            posleft = newVal;
            leftCheckValue =entity.getLeftDatas()[posleft];
            timePicker.setMinValue(0);
            // Example: moving from today with 5 labels to a tomorrow list of 12 labels sets the
            // maximum to 11.
            timePicker.setDisplayedValues(null);
            timePicker.setMaxValue((leftCheckValue.equals(STR_TOADY) ? entity.getTodayDatas().length : entity.getTomorDatas().length) - 1);
            timePicker.setDisplayedValues(leftCheckValue.equals(STR_TOADY) ?   entity.getTodayDatas() :  entity.getTomorDatas());
            timePicker.setValue(0);
            posright = 0;
            rightCheckValue = timePicker.getDisplayedValues()[0];
        });
        // The label is read from whichever list matches the day currently selected.
        timePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            posright = newVal;
            if (leftCheckValue.equals(STR_TOADY)) {
                rightCheckValue =entity.getTodayDatas()[newVal];
            } else {
                rightCheckValue =entity.getTomorDatas()[newVal];

            }
        });
    }

    /**
     * The map step runs on the io scheduler and its result is delivered on the main thread, where
     * the pickers may be touched.
     */
    private void initDatas(int type) {
        Observable.just("").map(new Function<String, CustomTimeEntity>() {
            @Override
            public CustomTimeEntity apply(String inteter) throws Exception {
                // Type 42 builds the entity without arguments; any other type derives it from the
                // task's end day and end time.
                return type == 42 ?TimeUtil.getEndTimeEntity():TimeUtil.getDeleteTimeEntity(taskInfo.endDay,taskInfo.endTime);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomTimeEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CustomTimeEntity leftString) {
                        if (leftString == null) {
                            ToastUtils.showShort("数据错误");
                            dismissAllowingStateLoss();
                            return;
                        }
                        // This replaces any entity supplied through setBean.
                        entity = leftString;
                        initPicker();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("数据错误");
                        dismissAllowingStateLoss();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

  /**
   * xUtils routes clicks on these three views to this method.
   */
  @Event({R.id.ll_close, R.id.txt_cancel, R.id.txt_confirm})
    private void myOnlick(View view) {
        if (view.getId() == R.id.ll_close || view.getId() == R.id.txt_cancel) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.txt_confirm  ) {
            if(myTimeClickListener!=null){
                // The day is sent as offset 0 for the today label or 1 otherwise, through
                // TimeUtil.convertDate; the time is sent as the raw label.
                myTimeClickListener.onClick(TimeUtil.convertDate(leftCheckValue.equals(STR_TOADY)?0:1),rightCheckValue);


                dismissAllowingStateLoss();
            }

        }
    }


    /**
     * Returns a fresh dialog, so the setters must be called on the returned instance.
     */
    public CustomTimePickerDialog build(){
       return new CustomTimePickerDialog();
    }


    private CustomTimeEntity entity;
    private int type;

    /**
     * Each setter returns this so that calls can be chained.
     */
    public CustomTimePickerDialog setBean(CustomTimeEntity valueName) {
        this.entity = valueName;
        return this;
    }

    public CustomTimePickerDialog setType(int type) {
        this.type = type;
        return this;
    }
    private CompositeDisposable compositeDisposable;
    private TaskInfoManager taskInfo;

    public CustomTimePickerDialog setTaskInfoManager(TaskInfoManager taskInfo) {
       this.taskInfo = taskInfo;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels an unfinished load, so onNext cannot reach the pickers of a destroyed
        // dialog.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * The dialog calls this raw, passing the convertDate result and the time label.
     */
    public interface MyTimeClickListener<T> {
        void onClick(T date, T time);

    }

    public CustomTimePickerDialog setTimeClickOnClick(MyTimeClickListener  myTimeClickListener) {
        this.myTimeClickListener = myTimeClickListener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is configured here because getDialog() has its window by this point.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽高可设置具体大小
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The 0.1 dim takes effect only together with the FLAG_DIM_BEHIND flag set next.
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(false);

        // Resets the width to the screen's pixel width while the height keeps its MATCH_PARENT
        // value.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back presses are consumed, so together with setCanceledOnTouchOutside(false) the
                // dialog's own buttons are the way to leave it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

}
