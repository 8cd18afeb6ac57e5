/*
 * Shows a bottom dialog for filtering rooms by zone server, rank segment and extra requirements,
 * with the values passed to create already selected. onCreateView reads the three strings and
 * calls getisopenNo, which fetches the segment options from the server. Only a response that
 * parses leads to initRcyView building the sections, so until then filterSections is null and
 * reset and confirm do nothing. Section entries alternate between titled headers (type 222) and
 * option lists; the lists sit at positions 1, 3 and 5 (without segment options from the server,
 * the segment list holds only "不限"). Confirm reads the selected codes back from those positions
 * and passes them to ChooseClickListener.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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

@ContentView(R.layout.dialog_screen_wz_room)
public class ScreenRoomPop extends BaseRxDialogFragment {


    public ScreenRoomPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    private NewDoubleRowWzFilterAdapter doubleRowFilterAdapter;

    @ViewInject(R.id.view)
    View view;
    /**
     * Section type for option rows and the adapter's constructor argument; header sections are
     * built with 222 and a title string instead.
     */
    private final int DOUBLEROWFILTERAREA = 1;
    private List<NewFilterSection> filterSections;

    /**
     * An empty string means no filter; it matches the code "" that every "不限" option carries.
     */
    private String Segment = "";

    private String ZoneServerName = "";
    private String Require = "";

    public static ScreenRoomPop create(String segment, String zoneServerName, String require) {
        ScreenRoomPop fragment = new ScreenRoomPop();
        Bundle args = new Bundle();
        args.putString("Segment", segment);
        args.putString("ZoneServerName", zoneServerName);
        args.putString("Require", require);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        Segment = getArguments().getString("Segment", "");
        ZoneServerName = getArguments().getString("ZoneServerName", "");
        Require = getArguments().getString("Require", "");
        // The list is not built here; it appears only once the network response arrives.
        getisopenNo();
        return view;
    }



    private void initRcyView() {
        // Must run after list has been filled, because getdatafilter builds the segment section
        // from it.
        filterSections = getdatafilter();
        recycleview.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        doubleRowFilterAdapter = new NewDoubleRowWzFilterAdapter(DOUBLEROWFILTERAREA);
        doubleRowFilterAdapter.setLists(filterSections, null);
        recycleview.setAdapter(doubleRowFilterAdapter);
        // The callback is empty; confirm reads the selected flags straight from the
        // NewDoubleRowFilter entities instead.
        doubleRowFilterAdapter.setCheckItemClick((bean, position) -> {

        });

        // This is the injected view field, not the local variable in onCreateView; tapping it
        // closes the dialog.
        view.setOnClickListener((a) -> {

            getDialog().dismiss();
        });
    }


    List<NewFilterSection> getdatafilter() {

        // Reads the arguments again, so each rebuild starts from the values given to create.
        Segment = getArguments().getString("Segment", "");
        ZoneServerName = getArguments().getString("ZoneServerName", "");
        Require = getArguments().getString("Require", "");
        List<NewFilterSection> filterSectionList = new ArrayList<>();
        filterSectionList.add(new NewFilterSection(222, "区服"));
        // Each option holds a label, a code and a flag. The last argument selects it when it
        // matches the current value; for example, create(seg, "QQ", req) preselects the QQ row,
        // while an empty zone preselects "不限".
        NewFilterSection doublerow_1_areaNewFilterSection = new NewFilterSection(DOUBLEROWFILTERAREA, Arrays.asList(new NewDoubleRowFilter("不限",
                "",
                true, Objects.equals(ZoneServerName, "")),
                new NewDoubleRowFilter("QQ",
                        "QQ",
                        true, Objects.equals(ZoneServerName, "QQ")),
                new NewDoubleRowFilter("微信",
                        "微信",
                        true, Objects.equals(ZoneServerName, "微信"))
        ), "");


        filterSectionList.add(doublerow_1_areaNewFilterSection);


        filterSectionList.add(new NewFilterSection(222, "段位"));

//        段位过滤器
        if (list != null) {
            List<NewDoubleRowFilter> filterList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SelectWZRoomModel.ResultDTO.DictListDTO model = list.get(i);
                NewDoubleRowFilter newDoubleRowFilter;
                // The "不限" entry gets the code "" so that it matches an empty Segment and confirm
                // sends "" for it. Every other entry uses its value as both label and code.
                if ("不限".equals(model.getValue())){
                    newDoubleRowFilter = new NewDoubleRowFilter( model.getValue() + "",
                            "",
                            true, Objects.equals(Segment, ""));
                }else {
                    newDoubleRowFilter = new NewDoubleRowFilter( model.getValue() + "",
                            model.getValue() + "",
                            true, Objects.equals(Segment, model.getValue() + ""));
                }
                filterList.add(newDoubleRowFilter);

            }
            NewFilterSection doublerow_3_SegmentNewFilterSection = new NewFilterSection(DOUBLEROWFILTERAREA, filterList, "");
            filterSectionList.add(doublerow_3_SegmentNewFilterSection);
        } else {
            filterSectionList.add(new NewFilterSection(DOUBLEROWFILTERAREA, Arrays.asList(new NewDoubleRowFilter("不限",
                    "", true, Objects.equals(Segment, ""))), ""));
        }

        filterSectionList.add(new NewFilterSection(222, "其它要求"));
        // The label adds a prefix, but the code is the bare role word. Rows are preselected by
        // substring, because Require can hold several codes joined by "、"; for example, "游走、打野"
        // preselects both of those rows.
        NewFilterSection doublerow_2_requireNewFilterSection = new NewFilterSection(DOUBLEROWFILTERAREA, Arrays.asList(new NewDoubleRowFilter("不限",
                        "",
                        true, Objects.equals(Require, "")),
                new NewDoubleRowFilter("来个游走",
                        "游走",
                        true, Require.contains("游走")),
                new NewDoubleRowFilter("来个对抗",
                        "对抗",
                        true, Require.contains("对抗")),
                new NewDoubleRowFilter("来个中单",
                        "中单",
                        true, Require.contains("中单")),

                new NewDoubleRowFilter("来个打野",
                        "打野",
                        true, Require.contains("打野")),
                new NewDoubleRowFilter("来个射手",
                        "射手",
                        true, Require.contains("射手"))), "");


        filterSectionList.add(doublerow_2_requireNewFilterSection);


        return filterSectionList;

    }


//获取段位筛选项后初始化列表
    public void getisopenNo() {

        // The only request parameter is TimeStamp, whose value is the text of TimeUtil's reading
        // of the current date string.
        String[] strKey = {
                "TimeStamp",
        };
        List<String> strValue = new ArrayList<>();
        strValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance()
                .GetHttp("doubleRoomTwo/GetRoomTeamInviteWhereList", strKey, strValue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String newTop) {
                // The loading indicator is hidden on success and on error alike.
                Util.dismissLoading();
                try {
                    SelectWZRoomModel model = GsonTools.changeGsonToBean(newTop, SelectWZRoomModel.class);
                    // Only the dictionary list of the first result is used. A parse failure or an
                    // empty result is caught and printed, and the list is then never built.
                    list = model.getResult().get(0).getDictList();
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



    @Event({R.id.ll_close, R.id.tv_reset, R.id.tv_sure})
    private void mclick(View view) {
        // The close control only dismisses and does not notify the listener.
        if (view.getId() == R.id.ll_close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_reset) {
            selectreset();
        } else if (view.getId() == R.id.tv_sure) {
            selectok();
        }
    }


    //    重置清空
    private void selectreset() {

        // Resetting changes only the on-screen selection and does not call the listener; it still
        // needs a listener and loaded sections.
        if (mChooseListener == null) return;
        if (filterSections == null) return;
        ZoneServerName = "";
        Segment = "";
        Require = "";
        // Each group is cleared and then its first option ("不限") is selected, which puts the
        // dialog back at no filters.
        for (int i = 0; i < filterSections.get(1).t.size(); i++) {
            filterSections.get(1).t.get(i).setSelected(false);
        }
        for (int i = 0; i < filterSections.get(3).t.size(); i++) {
            filterSections.get(3).t.get(i).setSelected(false);
        }
        for (int i = 0; i < filterSections.get(5).t.size(); i++) {
            filterSections.get(5).t.get(i).setSelected(false);
        }
        filterSections.get(1).t.get(0).setSelected(true);
        filterSections.get(3).t.get(0).setSelected(true);
        filterSections.get(5).t.get(0).setSelected(true);
        doubleRowFilterAdapter.notifyDataSetChanged();

    }

    //区服、段位、其它要求
    private void selectok() {
        if (mChooseListener == null) return;
        if (filterSections == null) return;


        // Takes the code of the first selected zone row; with nothing selected, ZoneServerName
        // stays "".
        ZoneServerName = "";
        for (int i = 0; i < filterSections.get(1).t.size(); i++) {
            NewDoubleRowFilter bean = filterSections.get(1).t.get(i);
            if (bean.isSelected()) {
                ZoneServerName = bean.getCode() + "";
                break;
            }
        }

        // Takes the code of the first selected segment row; choosing "不限" gives "".
        for (int i = 0; i < filterSections.get(3).t.size(); i++) {
            NewDoubleRowFilter bean = filterSections.get(3).t.get(i);
            if (bean.isSelected()) {
                Segment = bean.getCode() + "";
                break;
            }
        }

        Require = "";
        // Every selected requirement code is appended with a "、" after it. For example, 游走 and 打野
        // give "游走、打野、", and with only "不限" selected the result is "、".
        for (int i = 0; i < filterSections.get(5).t.size(); i++) {
            NewDoubleRowFilter bean = filterSections.get(5).t.get(i);
            if (bean.isSelected()) {
                Require += bean.getCode() + "、";
            }
        }


        if (!TextUtils.isEmpty(Require)) {
            // Drops the trailing separator, so "游走、打野、" becomes "游走、打野" and a lone "、" becomes "".
            Require = Require.substring(0, Require.length() - 1);
        }
        // The type passed here is always 0, and the dialog closes right after the listener runs.
        mChooseListener.click(0, Segment, ZoneServerName, Require);
        dismissAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //解决dialog不填充布局的问题
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.x = 0;
        // Same window setup as the other dialog: the y offset is the full screen height, the width
        // is MATCH_PARENT and the height is WRAP_CONTENT.
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }


    public interface ChooseClickListener {
        void click(int type, String Segment, String ZoneServerName, String Require);
    }

    /**
     * Optional, but reset and confirm return early while it is null.
     */
    private ChooseClickListener mChooseListener;

    public ScreenRoomPop setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * Filled by the response in getisopenNo and read by getdatafilter to build the segment
     * options.
     */
    List<SelectWZRoomModel.ResultDTO.DictListDTO> list;




}
