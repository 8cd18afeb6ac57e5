/*
 * Collects two tier labels, one reached before detection and one current after detection, or none,
 * depending on a two-button toggle. create places the tier list in the arguments, and onCreateView
 * reads it back for the pickers. Tapping the first row opens a TaskRelatedPop picker; its pick
 * fills dw_text_1 and then opens the second picker, which fills dw_text_2. select_text1 and
 * select_text2 switch checkPos between 1 and 0 through switchsele. The close view validates and
 * reports, while mdImage dismisses without calling the listener.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseRxDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_revoke_detection)
public class RevokeDetectionDialog extends BaseRxDialogFragment {
    private mClickListener mChooseListener;
    AreaEntity bean1;
    AreaEntity bean2;
    /**
     * Changes only the field; toggle colours and row visibility are updated by switchsele, not
     * here.
     */
    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    /**
     * A value of 1 requires both tier labels on submit, and 0 submits without them. It starts at
     * 1.
     */
    private int checkPos = 1;
    @ViewInject(R.id.select_text1)
    TextView select_text1;
    @ViewInject(R.id.select_text2)
    TextView select_text2;

    @ViewInject(R.id.lin_layout1)
    LinearLayout lin_layout1;
    @ViewInject(R.id.lin_layout2)
    LinearLayout lin_layout2;

    @ViewInject(R.id.dw_text_1)
    TextView dw_text_1;
    @ViewInject(R.id.dw_text_2)
    TextView dw_text_2;

    /**
     * Tier data handed to every picker; it is filled from the arguments in onCreateView.
     */
    private List<GameTierBean.TierListBean> currentDuanTierList;

    public interface mClickListener {
        /**
         * Receives both labels and 1 when a tier is required, or two empty strings and -1
         * otherwise.
         */
        void click(String value, String value2, int isPublish);
    }

    public RevokeDetectionDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Takes an ArrayList because putSerializable needs a Serializable value. Keeping the list in
     * the arguments Bundle ties it to the fragment instead of a plain field.
     */
    public static RevokeDetectionDialog create(ArrayList<GameTierBean.TierListBean> list) {
        RevokeDetectionDialog myFagment = new RevokeDetectionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentDuanTierList", list);
        myFagment.setArguments(bundle);
        return myFagment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Reads back the list stored by create; arguments exist only when the dialog was built
        // through create.
        currentDuanTierList = (List<GameTierBean.TierListBean>) getArguments().getSerializable("currentDuanTierList");
        return view;
    }

    @Event(value = {R.id.lin_layout1, R.id.lin_layout2, R.id.close, R.id.mdImage, R.id.select_text1, R.id.select_text2})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.lin_layout1:
                // The before-detection picker uses popup type 3 and game id "107" with tier data
                // built from currentDuanTierList. Each pick writes the label and chains straight
                // into the after-detection picker.
                TaskRelatedPop pop = TaskRelatedPop.creat().setPopType(3).setDailiantype(0).setGameID("107").setCurrentDuanTierList(currentDuanTierList).setDuanData().setTaskOnClick(new TaskRelatedPop.MyTaskClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity entity, String relatedTitle, int serverType, int duanPosition, int itemType) {
                        if (relatedTitle.contains("/")) {
                            // replace swaps every slash, so a label such as "A/B" is shown as "A
                            // B".
                            relatedTitle = relatedTitle.replace("/", " ");
                        }
                        dw_text_1.setText("" + relatedTitle);
                        showtaskrelatedpop();
                    }
                });
                pop.setTitle("检测前打到的段位");
                // Both pickers share this tag, and the second is shown from inside the first one's
                // callback.
                pop.show(getChildFragmentManager(), "cutTaskPopup");

                break;
            case R.id.lin_layout2:
                showtaskrelatedpop();
                break;
            case R.id.close:
                if (checkPos == 1) {
                    // A row counts as unchosen while its text still equals the prompt, so the
                    // layout's initial text must match these strings exactly.
                    if (dw_text_1.getText().toString().trim().equals("请选择被检测前打到的段位")) {
                        ToastUtils.showLong("请选择被检测前打到的段位");
                        // Returning here leaves the dialog open so the user can still choose.
                        return;
                    }
                    if (dw_text_2.getText().toString().trim().equals("请选择检测后的当前段位")) {
                        ToastUtils.showLong("请选择检测后的当前段位");
                        return;
                    }
                    // The "" + prefix turns the CharSequence-derived text into a plain String for
                    // the callback.
                    mChooseListener.click("" + dw_text_1.getText().toString().trim(), "" + dw_text_2.getText().toString().trim(), 1);

                } else {
                    mChooseListener.click("", "", -1);
                }
                // Both branches dismiss, but a validation failure returns before reaching this
                // line.
                dismiss();
                break;
            // Closes without calling the listener, so the caller gets no result for this path.
            case R.id.mdImage:
                dismiss();
                break;
            case R.id.select_text1:
                // select_text1 selects the mode that needs tiers (1), and select_text2 selects the
                // mode without them (0).
                switchsele(1);
                break;
            case R.id.select_text2:
                switchsele(0);
                break;
        }
    }

    /**
     * Opens the after-detection picker. It is called both on its own from lin_layout2 and chained
     * from the first picker, and writes only dw_text_2.
     */
    public void showtaskrelatedpop() {
        TaskRelatedPop pop = TaskRelatedPop.creat().setPopType(3).setDailiantype(0).setGameID("107").setCurrentDuanTierList(currentDuanTierList).setDuanData().setTaskOnClick(new TaskRelatedPop.MyTaskClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity entity, String relatedTitle, int serverType, int duanPosition, int itemType) {
                if(relatedTitle.contains("/")){
                    relatedTitle = relatedTitle.replace("/"," ");
                }

                dw_text_2.setText("" + relatedTitle);
            }
        });
        pop.setTitle("检测后的当前段位");
        pop.show(getChildFragmentManager(), "cutTaskPopup");
    }

    /**
     * 切换选择
     */
    void switchsele(int pos) {
        // Swaps colours and backgrounds so the chosen button is highlighted. INVISIBLE rather than
        // GONE keeps the two tier rows' space, so the layout does not shift when toggling.
        checkPos = pos;
        if (checkPos == 1) {
            select_text1.setTextColor(getActivity().getResources().getColor(R.color.white));
            select_text1.setBackgroundResource(R.drawable.bg_blue_60);
            select_text2.setTextColor(getActivity().getResources().getColor(R.color.color_222));
            select_text2.setBackgroundResource(R.drawable.bg_blue_60_1);
            lin_layout1.setVisibility(View.VISIBLE);
            lin_layout2.setVisibility(View.VISIBLE);
        } else {
            select_text1.setTextColor(getActivity().getResources().getColor(R.color.color_222));
            select_text1.setBackgroundResource(R.drawable.bg_blue_60_1);
            select_text2.setTextColor(getActivity().getResources().getColor(R.color.white));
            select_text2.setBackgroundResource(R.drawable.bg_blue_60);
            lin_layout1.setVisibility(View.INVISIBLE);
            lin_layout2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists. The window is made transparent, full size and lightly
        // dimmed, and tapping outside can cancel it.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setBackgroundDrawable(new ColorDrawable());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the screen width in pixels, while height keeps the MATCH_PARENT value set
        // just above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key stops it from closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
    }

    public RevokeDetectionDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

}
