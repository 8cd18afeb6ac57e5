/*
 * Shows a full-screen dialog that fetches feedback categories and lists them as rows the user can
 * pick. The caller chains build(), setItemClick, setPos and setCompositeDisposable before showing,
 * because onCreateView reads those fields. onCreateView starts the request through HttpPresenters,
 * with this dialog as the ResultListener, and wires the adapter. complete then turns each returned
 * item into a ProblemEntity and hands the list to the adapter. Tapping a row forwards it to the
 * caller's listener and closes the dialog.
 */
package com.ixdador.platform.activity.user.help.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.adapter.ProblemListAdapter;
import com.ixdador.platform.activity.user.help.entity.FeedBackQuesitionEntity;
import com.ixdador.platform.activity.user.help.entity.ProblemEntity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_problem_list)
public class FeedBackQustionDialog extends BaseDialogFragment implements ResultListener {

    @ViewInject(R.id.head)
    private TextView head;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView and filled only later, when complete receives a successful response.
     */
    private ProblemListAdapter adapter;

    /**
     * Must be set before a row is tapped, because the row-click lambda calls it without a null
     * check.
     */
    private MyClickListener<ProblemEntity> definerClick;
    /**
     * Copied into the State in onCreateView, so it has to be set before the dialog's view is
     * created.
     */
    private int pos;
    private HttpPresenters httpPresenters;
    private State state;

    /**
     * Handed to HttpPresenters, so it must be set before the view is created.
     */
    private CompositeDisposable compositeDisposable;

    public static FeedBackQustionDialog build() {
        return new FeedBackQustionDialog();
    }

    public FeedBackQustionDialog setItemClick(MyClickListener<ProblemEntity> definerClick) {
        this.definerClick = definerClick;
        return this;
    }

    public FeedBackQustionDialog setPos(int pos) {
        this.pos = pos;
        return this;
    }

    public FeedBackQustionDialog setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    public FeedBackQustionDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        head.setText("具体问题");

        // Starts the category request; its outcome comes back through complete or error because
        // this dialog is the listener.
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        httpPresenters.SelectFeedBackType();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ProblemListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Carries the caller's pos and is passed to the adapter together with every list delivered
        // by complete.
        state = new State<>();
        state.setPos(pos);

        // The lambda's pos is the clicked row index, not the field. The listener runs before the
        // dialog is dismissed.
        adapter.setItemClick(((bean, pos) -> {
            definerClick.onClick(bean, pos);
            dismissAllowingStateLoss();
        }));

        return view;
    }

    /**
     * Both bound views close the dialog in the same way.
     */
    @Event(value = {2131368356, 2131363085}, type = View.OnClickListener.class)
    private void myOnlick(View v) {
        switch (v.getId()) {
            case 2131368356:
            case 2131363085:
                dismissAllowingStateLoss();
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设定dialog的背景样式
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();

        // Fills the screen with a light dim of 0.1 behind it.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.1f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;  //背景变暗

        getDialog().onWindowAttributesChanged(attributes);

        // 点击空白处消失
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mWidth = displayMetrics.widthPixels;
        // The height read back is MATCH_PARENT (-1), so setLayout keeps the full height while
        // fixing the width to the screen's pixel width.
        int mHeight = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(mWidth, mHeight);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and the up event of the back key, so back never dismisses
                // the dialog. Touching outside still does.
                return keyCode == KeyEvent.KEYCODE_BACK ? true : false; //拦截返回键
            }
        });
    }

    @Override
    public void complete(String result, String data) {
        try {
            // A returnCode other than 1 leaves the list untouched. Malformed data or a null result
            // throws and is only logged.
            FeedBackQuesitionEntity response = GsonTools.changeGsonToBean(data, FeedBackQuesitionEntity.class);
            if (response.getReturnCode() == 1) {
                List<ProblemEntity> list = new ArrayList<>();
                for (FeedBackQuesitionEntity.ResultDTO d : response.getResult()) {
                    // Each item's value becomes the row text, and its kind is turned into a string
                    // by concatenation, e.g. kind 3 becomes "3".
                    list.add(new ProblemEntity(d.getValue(), d.getKind() + ""));
                }
                adapter.setLists(list, state);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Failures are ignored, so the list stays empty.
     */
    @Override
    public void error(String error) {

    }

}
