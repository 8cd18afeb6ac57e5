/*
 * Loads the game zone server list that is cached as a JSON string, parses it, and keeps only the
 * games whose IDs appear in a fixed list. The work starts from the constructor and runs as a
 * single RxJava chain. The chain emits the stored string, maps it through initGameName on an I/O
 * thread, and hands the filtered list to an observer on the Android main thread. The chain is
 * bound to the owning ProTwoFragment's lifecycle, so it stops at the fragment's DESTROY event.
 */
package com.ixdador.platform.activity.user.plauthentication.presenters;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.user.plauthentication.fragment.ProTwoFragment;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProTwoPresenters {

    private ProTwoFragment view;
    /**
     * Whitelist of game IDs; its order, not the order of the cached list, sets the order of
     * initGameName's output.
     */
    private List<String> gameIdList = Arrays.asList("107","100","124","138","101","139");

    /**
     * The load begins as soon as the presenter is built, so the fragment passed in must already be
     * able to supply its lifecycle binding.
     */
    public ProTwoPresenters(ProTwoFragment view) {
        this.view = view;
        getGameZoneServerList();
    }

    /**
     * Returns a new list and never returns null; a null or empty input gives an empty list.
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerList) {
        List<GameZoneServerListBean> newList=new ArrayList<>();
        if (gameZoneServerList!=null && gameZoneServerList.size()>0) {
            // The outer loop walks the whitelist, so the output is grouped by whitelist order. For
            // example, input IDs 100, 107, 999 give [107 entry, 100 entry], and 999 is dropped.
            // Several entries sharing one ID are all kept.
            for (String id : gameIdList) {
                for (GameZoneServerListBean list : gameZoneServerList) {
                    // The ID is turned into a string with "" + so it can be compared with the
                    // string whitelist, whatever type getGameID returns.
                    if (id.equals("" + list.getGameID())) newList.add(list);
                }
            }
        }
        return newList;
    }


    private void getGameZoneServerList(){

        // The subscribe body runs on the io scheduler because of subscribeOn, so the preference
        // read and the JSON parse stay off the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                // Reads the string stored under CommonCode.T_GameZoneServerList, with an empty
                // string passed as the fallback value.
                observableEmitter.onNext(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""));
            }
        }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String jsonStr) throws Exception {
                // Parses the JSON array into beans before the whitelist filter is applied.
                List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(jsonStr, GameZoneServerListBean.class);
                return initGameName(gameZoneServerList);
            }
        }).compose(view.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerList) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
