/*
 * Shows the perks of one service level for one game in a four-column grid and opens a detail
 * dialog when a perk is tapped. GameID and PowerLevel start from defaults, take the arguments set
 * in create, and can be changed later through setGameid, which reloads. getLevelRights sends both
 * to share/UserLevelRights, parses the reply into list and rebinds the adapter on the main thread.
 * The subscription is bound to the fragment's DESTROY event.
 */
package com.ixdador.platform.activity.user.dllevle;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.dllevle.adapter.ActingTrainingLeveFragmentAdapter;
import com.ixdador.platform.activity.user.dllevle.dialog.ActingLeveDialog;
import com.ixdador.platform.activity.user.dllevle.entity.ActingLeveModel;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 代练等级页下方的等级权益：按游戏和代练等级（1初级 2中级 3高级）取权益列表，点一项弹出该权益的说明框。
 */
@ContentView(R.layout.fr_acting_training_leve)
public class ActingTrainingLeveFragment extends BaseFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    private ActingTrainingLeveFragmentAdapter adapter;
    private List<ActingLeveModel.ResultDTO> list = new ArrayList<>();

    /**
     * Defaults used when no arguments are set or a key is missing; both values are sent as
     * strings.
     */
    private String GameID = "107";
    private String PowerLevel = "1";

    /**
     * Factory that stores the two values in the arguments bundle, where initView reads them back.
     */
    public static ActingTrainingLeveFragment create(String gameId, String powerLevel) {
        ActingTrainingLeveFragment fragment = new ActingTrainingLeveFragment();
        Bundle args = new Bundle();
        args.putString("GameID", gameId);
        args.putString("PowerLevel", powerLevel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getString with a default keeps the current field value when the key is absent or
            // null.
            GameID = getArguments().getString("GameID", GameID);
            PowerLevel = getArguments().getString("PowerLevel", PowerLevel);
        }
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Nested scrolling is turned off, so the grid does not scroll on its own inside an
        // enclosing scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);
        adapter = new ActingTrainingLeveFragmentAdapter(this);
        recyclerview.setAdapter(adapter);
        // The click listener is set before any data arrives; it receives the tapped ResultDTO.
        adapter.setOnclick(itemClick);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getLevelRights();
    }

    /**
     * 换了游戏或等级后重新取权益（参数顺序：等级在前，游戏在后）
     */
    public void setGameid(String powerLevel, String gameId) {
        // Mind the argument order: setGameid("2", "107") means level 2 for game 107. Both fields
        // change before the reload, so the request sends the new pair.
        PowerLevel = powerLevel;
        GameID = gameId;
        getLevelRights();
    }

    private MyClickListener<ActingLeveModel.ResultDTO> itemClick = new MyClickListener<ActingLeveModel.ResultDTO>() {
        @Override
        public void onClick(ActingLeveModel.ResultDTO data, int type) {
            // The dialog gets PowerLevel as it is at tap time, so after setGameid it already shows
            // the new level even if the grid has not reloaded yet.
            ActingLeveDialog.create(data.getTitle(), data.getImg(), PowerLevel)
                    .show(getChildFragmentManager(), ActingLeveDialog.class.getSimpleName());
        }
    };

    /**
     * 等级权益
     */
    private void getLevelRights() {
        // keys and values pair by position: UserID, GameID, PowerLevel, then the current time in
        // seconds.
        String[] keys = {"UserID", "GameID", "PowerLevel", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(PowerLevel);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("share/UserLevelRights", keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body is ignored and the grid keeps its previous items.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        ActingLeveModel model = GsonTools.changeGsonToBean(s, ActingLeveModel.class);
                        // A reply that fails to parse, or has any ReturnCode but 1, also leaves
                        // list unchanged; only code 1 replaces it, and a null Result then empties
                        // the grid.
                        if (model != null && model.getReturnCode() == 1) {
                            list.clear();
                            if (model.getResult() != null) {
                                list.addAll(model.getResult());
                            }
                            adapter.setLists(list, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a bad reply, a failure clears the grid, and the toast is shown
                        // only while the fragment still has a context.
                        list.clear();
                        adapter.setLists(list, null);
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "权益加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
