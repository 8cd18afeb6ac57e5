/*
 * Shows an image-pick challenge: a three-column grid of images under a question line, where the
 * user taps every matching image and confirms. setDatas must supply the images and question before
 * the view is built, because onCreateView hands them to the adapter. Each tap toggles the position
 * in both state, which is shared with the adapter, and checkList, which confirm sends with the
 * question ID. The refresh button only asks the listener for new data. The caller then passes that
 * data to refesh, which needs the adapter and state that onCreateView creates.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.adapter.VerificationAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_verification)
public class VerificationDialog<T> extends BaseDialogFragment {
    @ViewInject(R.id.recyclerView)
     RecyclerView recycleview;
    @ViewInject(R.id.txt_question)
    TextView txt_question;
    private VerificationAdapter adapter;
    /**
     * Prompt prefix; setQuestionStr appends the question title to it.
     */
    private String head = "请点击上图所有的：";
    public VerificationDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }
    private MyDialogHintOnclickListener listener;
    private T mData;
    /**
     * Holds the caller's list itself, as assigned by setDatas and refesh.
     */
    private List<VerificationImg.Result1Bean> list = new ArrayList<>();
    private VerificationImg.ResultBean mQuestion;
    private State<Integer> state;

    public static VerificationDialog create() {
        return new VerificationDialog();
    }

    public void setDatas(List<VerificationImg.Result1Bean> datas, VerificationImg.ResultBean question) {
        list = datas;
        mQuestion = question;
    }

    /**
     * Must run after onCreateView, since state and adapter are null before it. Clears both
     * selection lists so old positions cannot carry over; for example, a tapped position 4 is
     * dropped before nine new images load.
     */
    public void refesh(List<VerificationImg.Result1Bean> datas, VerificationImg.ResultBean question) {
        list = datas;
        state.getPostionS().clear();
        mQuestion = question;
        checkList.clear();
        if (mQuestion != null) setQuestionStr(mQuestion.getTitle());
        adapter.setLists(list, state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Positions in tap order, kept in step with state's list. The listener gets this same object
     * on confirm, so a later refesh clears what it received.
     */
    private ArrayList<Integer> checkList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // With three columns, nine images fill three rows and positions run 0 to 8.
        recycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleview.setAdapter(adapter = new VerificationAdapter(getContext()));
        // A fresh, empty selection each time the view is built.
        state = new State<>();
        state.setPostionS(new ArrayList<Integer>());
        adapter.setLists(list, state);
        if (mQuestion != null) setQuestionStr(mQuestion.getTitle());
        adapter.setItemClick(new MyClickListener<VerificationImg.Result1Bean>() {
            @Override
            public void onClick(VerificationImg.Result1Bean t, int position) {
                if (state.getPostionS().contains(position)) {
                    // Integer.valueOf makes remove drop that value; remove(int) would drop the
                    // element at that index instead.
                    checkList.remove(Integer.valueOf(position));
                    state.getPostionS().remove(Integer.valueOf(position));
                } else {
                    state.getPostionS().add(position);
                    checkList.add(position);
                }
                adapter.notifyItemChanged(position);
            }
        });
        return view;
    }

    private void setQuestionStr(String question) {
        txt_question.setText(head + question);
        // Colors the title portion of the combined text with a fixed color.
        Util.setTextColor(txt_question, question, "#EE6A6A");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置5.0以上透明背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());


        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed, so the dialog stays open until item is clicked or the outside
                // is touched.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }

            }
        });

    }


    public interface MyDialogHintOnclickListener<T> {

        public void dialogconfirm(int id, ArrayList<T> datas);

        public void dialogRefesh(int type, T data);

    }

    public VerificationDialog setMyDialogHintOnclickListener(MyDialogHintOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Event(value = {R.id.item, R.id.refresh, R.id.btn_confirm})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            // item reports a cancel as id -1 with no positions, then closes.
            case R.id.item:
                //调用接口方法，并传值
                if (listener != null) listener.dialogconfirm(-1, null);
                dismissAllowingStateLoss();
                break;
            case R.id.refresh:
                // Passes 1 for both arguments; the dialog stays open, waiting for the caller's
                // refesh.
                if (listener != null) listener.dialogRefesh(1, 1);
                break;
            case R.id.btn_confirm:
                // Confirm does not close the dialog, so the listener decides what follows; without
                // a question nothing is sent.
                if (listener != null && mQuestion != null)
                    listener.dialogconfirm(mQuestion.getID(), checkList);

                break;
        }

    }
}
