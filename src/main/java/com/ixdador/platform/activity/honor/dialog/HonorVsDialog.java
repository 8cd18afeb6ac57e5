/*
 * Shows a dialog comparing two score records side by side, anchored to the bottom of the screen.
 * create puts the other user's id into the fragment arguments, and onCreateView reads it back and
 * starts one HTTP request. The request sends the value of Util.getUserId() as UserId, the other id
 * as NewUserId, and a seconds timestamp. From the reply, the first item of the "Result" array
 * fills the left column and the first item of "Result1" fills the right. The left record is kept
 * in resultDTcp, so "Result" must be handled before "Result1" for initdata1 to decide which marker
 * image to show.
 */
package com.ixdador.platform.activity.honor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.honor.entity.AcceptScoreEntity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.honor_rank_vs_dialog)
public class HonorVsDialog extends BaseRxDialogFragment implements View.OnClickListener {
    /**
     * Set through setmChooseListener, which returns this so the call can be chained after create.
     */
    private HonorVsDialog.ChooseClickListener chooseClickListener;

    /**
     * The id travels in the arguments Bundle rather than a field, because Android restores
     * arguments when it recreates the fragment and would lose a plain field.
     */
    public static HonorVsDialog create(int NewUserId) {
        HonorVsDialog honorMoreDialog = new HonorVsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("NewUserId", NewUserId);
        honorMoreDialog.setArguments(bundle);
        return honorMoreDialog;
    }

    public HonorVsDialog() {
        // Calls setStyle in the constructor so the style is in place before the dialog is built;
        // STYLE_NO_TITLE removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Read from the arguments in onCreateView, defaulting to 0 when the key is absent, and sent as
     * the NewUserId request parameter.
     */
    private int NewUserId;
    @ViewInject(R.id.right_image)
    ImageView right_image;
    @ViewInject(R.id.right_z)
    ImageView right_z;
    @ViewInject(R.id.lef_z)
    ImageView lef_z;
    @ViewInject(R.id.right_text)
    TextView right_text;
    @ViewInject(R.id.right_text3)
    TextView right_text3;
    @ViewInject(R.id.right_list_text1)
    TextView right_list_text1;
    @ViewInject(R.id.right_list_text2)
    TextView right_list_text2;
    @ViewInject(R.id.right_list_text3)
    TextView right_list_text3;
    @ViewInject(R.id.right_list_text4)
    TextView right_list_text4;
    @ViewInject(R.id.right_list_text5)
    TextView right_list_text5;
    @ViewInject(R.id.progress_right1)
    ProgressBar progress_right1;
    @ViewInject(R.id.progress_right2)
    ProgressBar progress_right2;
    @ViewInject(R.id.progress_right3)
    ProgressBar progress_right3;
    @ViewInject(R.id.progress_right4)
    ProgressBar progress_right4;
    @ViewInject(R.id.progress_right5)
    ProgressBar progress_right5;
    @ViewInject(R.id.left_image)
    ImageView left_image;
    @ViewInject(R.id.left_text)
    TextView left_text;
    @ViewInject(R.id.left_text3)
    TextView left_text3;
    @ViewInject(R.id.left_list_text1)
    TextView left_list_text1;
    @ViewInject(R.id.left_list_text2)
    TextView left_list_text2;
    @ViewInject(R.id.left_list_text3)
    TextView left_list_text3;
    @ViewInject(R.id.left_list_text4)
    TextView left_list_text4;
    @ViewInject(R.id.left_list_text5)
    TextView left_list_text5;
    @ViewInject(R.id.progress_left1)
    ProgressBar progress_left1;
    @ViewInject(R.id.progress_left2)
    ProgressBar progress_left2;
    @ViewInject(R.id.progress_left3)
    ProgressBar progress_left3;
    @ViewInject(R.id.progress_left4)
    ProgressBar progress_left4;
    @ViewInject(R.id.progress_left5)
    ProgressBar progress_left5;
    @ViewInject(R.id.tie)
    TextView tie;
    /**
     * The left record from "Result", kept so initdata1 can compare sum scores. It stays null when
     * "Result" is empty, and then neither marker is shown.
     */
    private AcceptScoreEntity.ResultDTO resultDTcp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before getdata, because the response callbacks write into the injected view
        // fields.
        View view = x.view().inject(this, inflater, container);
        // getArguments() is null when the dialog is built with the bare constructor instead of
        // create, and this call would then throw NullPointerException.
        NewUserId = getArguments().getInt("NewUserId", 0);

        initview();
        return view;
    }

    private void initview() {
        getdata();
    }

    private void getdata() {
        // Names and values are parallel: the value at index i is sent under name i, so their order
        // must match.
        String[] name = {"UserId", "NewUserId", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(NewUserId + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.reactivex.Observable<String> desc = Observable.getInstance().GetHttp("revision/SelectAutomaticAcceptComparisonScore", name, values);

        // The subscription is disposed once the fragment reaches DESTROY. The request runs on an
        // io thread, but results arrive on the main thread because initdata and initdata1 touch
        // views.
        desc.compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String stringHttpResult) {
                        // The loading indicator is dismissed on both the success path and in
                        // onError.
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(stringHttpResult);
                            // Only ReturnCode 1 is processed; any other code leaves both columns
                            // as the layout defines them.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                List<AcceptScoreEntity.ResultDTO> resultDTS =
                                        GsonTools.fromJsonArray(jsonObject.getString("Result"), AcceptScoreEntity.ResultDTO.class);
                                // Only the first element is used; an empty array skips the left
                                // column and leaves resultDTcp null.
                                if (resultDTS.size() > 0) {
                                    AcceptScoreEntity.ResultDTO resultDT = resultDTS.get(0);
                                    resultDTcp = resultDT;
                                    initdata(resultDT);
                                }
                                // Both arrays are parsed as ResultDTO, not as
                                // AcceptScoreEntity.Result1DTO, so "Result1" items must carry the
                                // same score fields.
                                List<AcceptScoreEntity.ResultDTO> resultDT1 =
                                        GsonTools.fromJsonArray(jsonObject.getString("Result1"), AcceptScoreEntity.ResultDTO.class);
                                if (resultDT1.size() > 0) {
                                    AcceptScoreEntity.ResultDTO resultDT = resultDT1.get(0);
                                    initdata1(resultDT);
                                }
                            }
                        } catch (JSONException e) {
                            // JSONException (bad JSON, or a missing ReturnCode, Result or Result1
                            // key) is only logged. Any other exception, such as unboxing a null
                            // Integer score, is rethrown from onNext.
                            e.printStackTrace();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog stays open with no message; only the loading
                        // indicator is hidden.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the left column. Each bar has a maximum of 200, and its progress is 200 minus the
     * score, floored at 0. The right column, by contrast, uses the raw score.
     */
    private void initdata(AcceptScoreEntity.ResultDTO resultDT) {
        ImageLoader.getInstance().displayImage(resultDT.getIconUrl(), left_image, Util.imageOptions(R.mipmap.app_icon));
        left_text.setText(resultDT.getNickName() + "");

        // Appending "" turns the Integer into text; passing it directly would resolve to
        // setText(int) and be treated as a resource id. A null value shows as "null".
        left_text3.setText(resultDT.getSumScore() + "");

        left_list_text1.setText(resultDT.getRepurchaseScore() + "");
        left_list_text2.setText(resultDT.getTimeScore() + "");
        left_list_text3.setText(resultDT.getBalanceScore() + "");
        left_list_text4.setText(resultDT.getAcceptScore() + "");
        left_list_text5.setText(resultDT.getServiceAttitudeScore() + "");

        progress_left1.setMax(200);
        // For example, a score of 150 gives progress 50, and a score of 230 gives -30, which the
        // next line clamps to 0.
        int intl1 = 200 - resultDT.getRepurchaseScore();
        progress_left1.setProgress(intl1 >= 0 ? intl1 : 0);
        progress_left2.setMax(200);
        int intl2 = 200 - resultDT.getTimeScore();

        progress_left2.setProgress(intl2 >= 0 ? intl2 : 0);
        progress_left3.setMax(200);
        int intl3 = 200 - resultDT.getBalanceScore();
        progress_left3.setProgress(intl3 >= 0 ? intl3 : 0);
        progress_left4.setMax(200);
        int intl4 = 200 - resultDT.getAcceptScore();
        progress_left4.setProgress(intl4 >= 0 ? intl4 : 0);
        progress_left5.setMax(200);

        int intl5 = 200 - resultDT.getServiceAttitudeScore();
        progress_left5.setProgress(intl5 >= 0 ? intl5 : 0);
    }

    /**
     * Fills the right column with raw scores on bars of maximum 200; ProgressBar clamps any score
     * above 200 to the maximum.
     */
    private void initdata1(AcceptScoreEntity.ResultDTO resultDT) {
        ImageLoader.getInstance().displayImage(resultDT.getIconUrl(), right_image, Util.imageOptions(R.mipmap.app_icon));
        right_text.setText(resultDT.getNickName() + "");
        right_text3.setText(resultDT.getSumScore() + "");

        right_list_text1.setText(resultDT.getRepurchaseScore() + "");
        right_list_text2.setText(resultDT.getTimeScore() + "");
        right_list_text3.setText(resultDT.getBalanceScore() + "");
        right_list_text4.setText(resultDT.getAcceptScore() + "");
        right_list_text5.setText(resultDT.getServiceAttitudeScore() + "");

        progress_right1.setMax(200);
        progress_right1.setProgress(resultDT.getRepurchaseScore());
        progress_right2.setMax(200);
        progress_right2.setProgress(resultDT.getTimeScore());
        progress_right3.setMax(200);
        progress_right3.setProgress(resultDT.getBalanceScore());
        progress_right4.setMax(200);
        progress_right4.setProgress(resultDT.getAcceptScore());
        progress_right5.setMax(200);
        progress_right5.setProgress(resultDT.getServiceAttitudeScore());
        // right_z shows only when the right sum is strictly greater, and a tie (say 120 and 120)
        // shows the tie view. A null sum score on either record throws NullPointerException when unboxed.
        if (resultDTcp != null) {
            if (resultDTcp.getSumScore() < resultDT.getSumScore()) {
                right_z.setVisibility(View.VISIBLE);
            } else if (Integer.compare(resultDTcp.getSumScore(), resultDT.getSumScore()) == 0) {
                tie.setVisibility(View.VISIBLE);
            } else {
                lef_z.setVisibility(View.VISIBLE);
            }
        }
    }

    //主要是设置dialog在屏幕底部，且宽度填充屏幕
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after super so getDialog() already has its window, whose attributes are changed
        // here.
        super.onActivityCreated(savedInstanceState);

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = getResources().getDisplayMetrics().heightPixels; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        // dimAmount has effect only because FLAG_DIM_BEHIND is also set on the next line.
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // Pushes the edited attributes to the dialog's window so the new position and size take
        // effect.
        getDialog().onWindowAttributesChanged(lp);
        // Touching outside the dialog and pressing back both close it.
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().setCancelable(true);
    }

    /**
     * xUtils injection binds this private method as the click handler of R.id.image2, which closes
     * the dialog.
     */
    @Event(value = {R.id.image2})
    private void manclick(View view) {
        switch (view.getId()) {
            case R.id.image2:
                dismiss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    public HonorVsDialog setmChooseListener(HonorVsDialog.ChooseClickListener chooseClickListener) {
        this.chooseClickListener = chooseClickListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface ChooseClickListener {
        void click(int id, RelativeLayout kuang);
    }
}
