/*
 * Shows a game-zone picker as a dimmed dialog at the bottom of the screen with a four-column grid.
 * The caller supplies the zone list with bulid and a callback with setOnclickListener before the
 * dialog shows; onCreateView hands the list to TruGamesAreaAdapter. When an item is picked, the
 * callback receives the chosen bean and its position and the dialog closes; the close button only
 * dismisses.
 */
package com.ixdador.platform.activity.user.plauthentication.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.trusteeship.adapter.TruGamesAreaAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择游戏选区
 */
@ContentView(R.layout.dialog_check_game)
public class CheckGamDialog extends BaseDialogFragment {

    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;


    private MyClickListener listener;//回调

    private ArrayList<GameZoneServerListBean> gameZoneServerList;

    /**
     * Stores the list on this instance and returns it for chaining; it must be called before the
     * view is created, since onCreateView passes the list to the adapter.
     */
    public CheckGamDialog bulid(ArrayList<GameZoneServerListBean> gameZoneServerList) {
        return creat(gameZoneServerList);
    }

    private CheckGamDialog creat(ArrayList<GameZoneServerListBean> gameZoneServerList){
        this.gameZoneServerList = gameZoneServerList;
        return this;
    }

    /**
     * Sets a no-title style with the app theme at construction, before any dialog window exists.
     */
    public CheckGamDialog() {
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = x.view().inject(this, inflater, container);

        // Four columns per row; setHasFixedSize below tells the RecyclerView that item changes do
        // not resize it.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(),4));
        TruGamesAreaAdapter selectGamesAdapter = new TruGamesAreaAdapter(gameZoneServerList
                , false
                , (bean, pos, isError) -> {
            // The callback is invoked without a null check, so setOnclickListener must be called
            // before any item can be tapped; dismissAllowingStateLoss then closes the dialog even
            // if state was already saved.
            listener.onClick(bean,pos);
            dismissAllowingStateLoss();
        });
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(selectGamesAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are changed here, after the view exists, because the dialog window
        // must already be created.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.x = 0;
        // Shifts the window down by the full display height, moving it toward the bottom of the
        // screen.
        params.y = getResources().getDisplayMetrics().heightPixels;

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the edited attributes; the 0.6 dim with FLAG_DIM_BEHIND darkens the screen
        // behind the dialog, and a touch outside cancels it.
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Bound by xUtils to the close icon; it dismisses without calling the selection callback.
     */
    @Event(value = R.id.iv_close)
    private void mOnlick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this so it can be chained after bulid.
     */
    public CheckGamDialog setOnclickListener(MyClickListener listener) {
        this.listener = listener;
        return this;
    }
}
