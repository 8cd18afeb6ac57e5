/*
 * Shows a dialog where the user picks one zone server, one segment and one or more extra
 * requirements, then hands the picks back through ChooseClickListener. onCreateView reads the
 * starting values from the arguments set by create and requests the segment list from the server.
 * Only when that reply parses does initRcyView build the section list and fill the RecyclerView.
 * selectok later reads that same list by fixed position, checks each group, joins the requirement
 * codes and passes three strings to the listener before closing. The returned strings have the
 * form create expects, so passing them back in preselects the same options.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowWzFilterAdapter;
import com.ixdador.platform.activity.doublerow.entity.NewDoubleRowFilter;
import com.ixdador.platform.activity.doublerow.entity.NewFilterSection;
import com.ixdador.platform.activity.doublerow.entity.SelectWZRoomModel;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_selsect_wz_room)
public class SelectWZRoomPop extends BaseRxDialogFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private ChooseClickListener mChooseListener;
    private NewDoubleRowWzFilterAdapter doubleRowFilterAdapter;
    private final int DOUBLEROWFILTERAREA = 1;
    @ViewInject(R.id.view)
    View view;

    /**
     * Current choices: seeded from the arguments, re-read in getdatafilter, and overwritten by
     * selectok as it validates, so after a failed check they can hold a mix of new and cleared
     * values.
     */
    private String Segment = "";
    private String ZoneServerName = "";
    private String Require = "";//其它要求

    public SelectWZRoomPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * A null passed here reads back as an empty string, because getString with a default also
     * returns the default for a null value; this keeps Require.contains in getdatafilter from
     * failing.
     */
    public static SelectWZRoomPop create(String segment, String zoneServerName, String require) {
        SelectWZRoomPop selectWZRoomPop = new SelectWZRoomPop();
        Bundle bundle = new Bundle();
        bundle.putString("Segment", segment);
        bundle.putString("ZoneServerName", zoneServerName);
        bundle.putString("Require", require);
        selectWZRoomPop.setArguments(bundle);
        return selectWZRoomPop;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any view field is used, since it both inflates the layout and fills the
        // injected fields.
        View rootView = x.view().inject(this, inflater, container);
        Segment = getArguments().getString("Segment", "");
        ZoneServerName = getArguments().getString("ZoneServerName", "");
        Require = getArguments().getString("Require", "");
        // The sections are built only after the reply arrives, so until then the list is empty and
        // tv_reset does nothing.
        getisopenNo();
        return rootView;
    }

    private void initRcyView() {
        // Kept in a field because the adapter toggles the selection flags on these same objects,
        // and selectok reads them back later.
        filterSections = getdatafilter();
        recycleview.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        doubleRowFilterAdapter = new NewDoubleRowWzFilterAdapter(0);
        doubleRowFilterAdapter.setLists(filterSections,null);
        recycleview.setAdapter(doubleRowFilterAdapter);
        doubleRowFilterAdapter.setCheckItemClick((section, position) -> {
        });
        //点击其它区域关闭
        view.setOnClickListener(v -> getDialog().dismiss());
    }

    /**
     * Null until a reply has been handled; selectok returns early while it is null.
     */
    private List<NewFilterSection> filterSections;

    /**
     * Segment entries from the first result of the reply; getdatafilter adds an empty segment
     * group while this is null.
     */
    List<SelectWZRoomModel.ResultDTO.DictListDTO> list;

    /**
     * Produces six entries: titles at 0, 2 and 4, and option groups at 1 (zone server), 3
     * (segment) and 5 (requirements). selectok reads positions 1, 3 and 5 directly, so the order
     * of these adds must stay as it is.
     */
    List<NewFilterSection> getdatafilter() {
        Segment = getArguments().getString("Segment", "");
        ZoneServerName = getArguments().getString("ZoneServerName", "");
        Require = getArguments().getString("Require", "");
        List<NewFilterSection> list = new ArrayList<>();
        list.add(new NewFilterSection(222, "区服"));
        list.add(new NewFilterSection(1, Arrays.asList(
                new NewDoubleRowFilter("QQ", "QQ", true, Objects.equals(ZoneServerName, "QQ")),
                new NewDoubleRowFilter("微信", "微信", true, Objects.equals(ZoneServerName, "微信"))
        ), ""));
        list.add(new NewFilterSection(222, "段位"));
        if (this.list != null) {
            List<NewDoubleRowFilter> newDoubleRowFilters = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                SelectWZRoomModel.ResultDTO.DictListDTO d=this.list.get(i);
                // The code is the value's string form, so a value v gives the code "" + v, which
                // selectok returns as Segment and which this comparison matches on the next open.
                newDoubleRowFilters.add(new NewDoubleRowFilter(""+ d.getValue(), "" + d.getValue(), true, Objects.equals(Segment, "" + d.getValue())));
            }
            list.add(new NewFilterSection(1, newDoubleRowFilters, ""));
        } else {
            list.add(new NewFilterSection(1, new ArrayList<>(), ""));
        }

        list.add(new NewFilterSection(222, "其它要求"));
        // Preselection is a substring test, so a Require of "游走、中单" from selectok marks both 游走
        // and 中单. The second argument is the code that selectok joins, not the label shown.
        list.add(new NewFilterSection(1, Arrays.asList(
                new NewDoubleRowFilter("来个游走", "游走", true, Require.contains("游走")),
                new NewDoubleRowFilter("来个对抗", "对抗", true, Require.contains("对抗")),
                new NewDoubleRowFilter("来个中单", "中单", true, Require.contains("中单")),
                new NewDoubleRowFilter("来个打野", "打野", true, Require.contains("打野")),
                new NewDoubleRowFilter("来个射手", "射手", true, Require.contains("射手"))
        ), "多选"));
        return list;
    }

    public void getisopenNo() {


        String URL = "doubleRoomTwo/GetRoomTeamInviteWhereList";
        String[] ValOne = {"TimeStamp"};
        List<Object> ValTwo = new ArrayList<>();
        // The only query parameter is a TimeStamp built from TimeUtil's current date string.
        ValTwo.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The subscription is dropped on DESTROY, so a late reply never reaches a destroyed view.
        // The work runs on the io scheduler and the reply on the main thread, where initRcyView
        // may touch views.
        Observable.getInstance().GetHttp(URL, ValOne, ValTwo)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {

                        Util.dismissLoading();
                        try {
                            SelectWZRoomModel resp = GsonTools.changeGsonToBean(s, SelectWZRoomModel.class);
                            // Throws if the reply has no result entries or fails to parse; the
                            // catch below then leaves the dialog open with no options.
                            list = resp.getResult().get(0).getDictList();
                            initRcyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Both ids route here through xUtils event binding; ll_close only closes, and tv_reset runs
     * the checks and delivery in selectok.
     */
    @Event({R.id.ll_close, R.id.tv_reset})
    private void mclick(View view) {
        if (view.getId() == R.id.ll_close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_reset) {
            selectok();
        }
    }

    private void selectok() {
        if (mChooseListener != null && filterSections != null) {
            ZoneServerName = "";
            // Zone server and segment take only the first selected option, through the break,
            // while the requirement loop below keeps every selected one.
            List<NewDoubleRowFilter> t = filterSections.get(1).t;
            for (int i = 0; i < t.size(); i++) {
                NewDoubleRowFilter newDoubleRowFilter = t.get(i);
                if (newDoubleRowFilter.isSelected()) {
                    ZoneServerName = newDoubleRowFilter.getCode() + "";
                    break;
                }
            }
            // The first empty group shows a toast and returns with the dialog still open, so the
            // user can fix the choice and tap again.
            if (TextUtils.isEmpty(ZoneServerName)) {
                ToastUtils.showLong("请选择区服");
                return;
            }
            Segment = "";
            t = filterSections.get(3).t;
            for (int i = 0; i < t.size(); i++) {
                NewDoubleRowFilter newDoubleRowFilter = t.get(i);
                if (newDoubleRowFilter.isSelected()) {
                    Segment = newDoubleRowFilter.getCode() + "";
                    break;
                }
            }
            if (TextUtils.isEmpty(Segment)) {
                ToastUtils.showLong("请选择段位");
                return;
            }
            Require = "";

            // Reads position 5, the requirement group.
            t = filterSections.get(5).t;
            for (int i = 0; i < t.size(); i++) {
                NewDoubleRowFilter newDoubleRowFilter = t.get(i);
                if (newDoubleRowFilter.isSelected()) {
                    Require = Require + newDoubleRowFilter.getCode() + "、";
                }
            }
            if (TextUtils.isEmpty(Require)) {
                ToastUtils.showLong("请选择其它要求");
                return;
            }
            // Drops the trailing separator: picking 游走 and 打野 builds "游走、打野、", which becomes
            // "游走、打野". This matches the contains test in getdatafilter.
            Require=Require.substring(0,Require.length()-1);
            // The first argument is always 0 from this path.
            mChooseListener.click(0, Segment, ZoneServerName,Require);
            dismissAllowingStateLoss();
            return;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window to full width and content height, with its y offset at the full screen
        // height, and dims what lies behind it to 0.6. onWindowAttributesChanged then pushes the
        // changed attributes to the dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = .6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);

    }

    /**
     * Returns this so it can be chained after create; without a listener, selectok does nothing.
     */
    public SelectWZRoomPop setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        /**
         * Gets the three strings in the same form create takes: a zone server code, a segment code
         * and requirement codes joined by "、".
         */
        void click(int i, String Segment, String ZoneServerName ,String Require);
    }
}
