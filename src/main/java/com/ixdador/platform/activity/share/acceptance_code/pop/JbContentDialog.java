/*
 * Presents a full-window dialog whose title comes from the string passed to create and whose
 * twelve TextViews are tappable options. The xUtils injector inflates the layout named by
 * @ContentView and fills the @ViewInject fields in onCreateView. @Event then routes taps on the
 * listed ids to myOnlick. A tapped option's current text is sent to the listener with which fixed
 * at -1, and every routed tap then dismisses the dialog. The back key is swallowed, so apart from
 * a routed tap only an outside touch closes it.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseRxDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_jb_content)
public class JbContentDialog extends BaseRxDialogFragment {

    /**
     * Optional; when it is null, taps still dismiss but report nothing.
     */
    private mClickListener mChooseListener;
    /**
     * Title read from the arguments; the listener's bt parameter receives an option's text, not
     * this value.
     */
    private String bt = "";
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.textc1)
    TextView textc1;
    @ViewInject(R.id.textc2)
    TextView textc2;
    @ViewInject(R.id.textc3)
    TextView textc3;
    @ViewInject(R.id.textc4)
    TextView textc4;
    @ViewInject(R.id.textc5)
    TextView textc5;
    @ViewInject(R.id.textc6)
    TextView textc6;
    @ViewInject(R.id.textc7)
    TextView textc7;
    @ViewInject(R.id.textc8)
    TextView textc8;
    @ViewInject(R.id.textc9)
    TextView textc9;
    @ViewInject(R.id.textc10)
    TextView textc10;
    @ViewInject(R.id.textc11)
    TextView textc11;
    @ViewInject(R.id.textc12)
    TextView textc12;

    /**
     * Callback that receives the chosen option text; which is always -1 when called from this
     * dialog.
     */
    public interface mClickListener {
        void click(String bt, int which);
    }

    public JbContentDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Must be used instead of the bare constructor, because onCreateView reads the title from
     * getArguments() without a null check.
     */
    public static JbContentDialog create(String txt) {
        JbContentDialog fragment = new JbContentDialog();
        Bundle b = new Bundle();
        b.putString("bt", txt);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first, because the TextView fields stay null until inject returns.
        View view = x.view().inject(this, inflater, container);
        bt = getArguments().getString("bt");
        // bt + "" always passes a String, so a missing key is shown as the text "null".
        txt_title.setText(bt + "");
        return view;
    }

    /**
     * Every listed id is routed here; ids that have no case of their own fall through the switch
     * and only dismiss.
     */
    @Event({2131365030, R.id.textc1, R.id.textc2, R.id.textc3, R.id.textc4, R.id.textc5, R.id.textc6, R.id.textc7, R.id.textc8, R.id.textc9, R.id.textc10, R.id.textc11, R.id.textc12})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.textc1:
                if (mChooseListener != null) {
                    // The text is read at tap time, so whatever textc1 currently displays is what
                    // gets reported.
                    mChooseListener.click(textc1.getText().toString(), -1);
                }
                break;
            case R.id.textc2:
                if (mChooseListener != null) {
                    mChooseListener.click(textc2.getText().toString(), -1);
                }
                break;
            case R.id.textc3:
                if (mChooseListener != null) {
                    mChooseListener.click(textc3.getText().toString(), -1);
                }
                break;
            case R.id.textc4:
                if (mChooseListener != null) {
                    mChooseListener.click(textc4.getText().toString(), -1);
                }
                break;
            case R.id.textc5:
                if (mChooseListener != null) {
                    mChooseListener.click(textc5.getText().toString(), -1);
                }
                break;
            case R.id.textc6:
                if (mChooseListener != null) {
                    mChooseListener.click(textc6.getText().toString(), -1);
                }
                break;
            case R.id.textc7:
                if (mChooseListener != null) {
                    mChooseListener.click(textc7.getText().toString(), -1);
                }
                break;
            case R.id.textc8:
                if (mChooseListener != null) {
                    mChooseListener.click(textc8.getText().toString(), -1);
                }
                break;
            case R.id.textc9:
                if (mChooseListener != null) {
                    mChooseListener.click(textc9.getText().toString(), -1);
                }
                break;
            case R.id.textc10:
                if (mChooseListener != null) {
                    mChooseListener.click(textc10.getText().toString(), -1);
                }
                break;
            case R.id.textc11:
                if (mChooseListener != null) {
                    mChooseListener.click(textc11.getText().toString(), -1);
                }
                break;
            case R.id.textc12:
                if (mChooseListener != null) {
                    mChooseListener.click(textc12.getText().toString(), -1);
                }
                break;
        }
        // Runs for every routed tap, after any callback.
        this.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A blank ColorDrawable replaces the themed background so that only the layout draws;
        // width and height are MATCH_PARENT, with a light 0.1 dim.
        window.setBackgroundDrawable(new ColorDrawable());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.1f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(layoutParams);
        // Because the back key is blocked below, an outside touch is the only way to close the
        // dialog without choosing.
        getDialog().setCanceledOnTouchOutside(true);


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Re-applies the width as the display's pixel width and keeps the height already set.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);


        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it neither cancels nor dismisses; other
                // keys get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;

                }

            }
        });
    }


    /**
     * Returns this for chaining after create.
     */
    public JbContentDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }


}
