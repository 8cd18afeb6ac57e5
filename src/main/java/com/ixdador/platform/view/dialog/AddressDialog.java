/*
 * Guides the user through choosing an address level by level (province, city, region, street),
 * loading each level from the "GetRegion" service. Results are shown grouped by the first pinyin
 * letter of each name. onCreateView starts at step 1 with parent 1. Each row tap calls
 * setAddressData, which stores the name and id for the current level and advances step, and
 * GetRegion then loads the tapped row's children for the new step. When step reaches 5 the choice
 * is complete: both listeners receive it and the dialog closes. Subscriptions go into
 * compositeDisposable and are cleared in onDestroy, which also undoes the EventBus registration
 * made in build.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.activity.user.shop.adapter.CityStepAdapter;
import com.ixdador.platform.activity.user.shop.entity.CitysEntity;
import com.ixdador.platform.activity.user.shop.entity.SortCitysEntity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 地址选择
 */
@ContentView(R.layout.dialog_addresss)
public class AddressDialog extends BaseDialogFragment {

    private OnclickListener listener;
    private OnclickListener2 listener2;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.line4)
    View line4;
    private CityStepAdapter adapter;
    private List<CitysEntity> citysEntitys;
    private String address = "";
    /**
     * Fixed A to Z order used by fillData. It decides both the order of the groups and which
     * initials are listed at all.
     */
    private final String[] mInitials = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};
    @ViewInject(R.id.txt_adress1)
    TextView txt_adress1;
    @ViewInject(R.id.txt_adress2)
    TextView txt_adress2;
    @ViewInject(R.id.txt_adress3)
    TextView txt_adress3;
    @ViewInject(R.id.txt_dialog_title)
    TextView txt_dialog_title;
    @ViewInject(R.id.txt_step_hint)
    TextView txt_step_hint;
    /**
     * step runs from 1 to 5. It is the level the next tap belongs to, and 5 means the street was
     * chosen. parentID is the id whose children were last requested.
     */
    private int parentID, step;
    private int shownStep = 1;
    @ViewInject(R.id.rl_step1)
    RelativeLayout rl_step1;
    @ViewInject(R.id.rl_step2)
    RelativeLayout rl_step2;
    @ViewInject(R.id.rl_step3)
    RelativeLayout rl_step3;
    /**
     * The names chosen so far. They are concatenated into the summary rows and into the final
     * address string passed to listener2.
     */
    private String Province = "",
            City = "",
            Region = "",
            Street = "";
    private int ProvinceId, CityId, AreaId, StreetId;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public AddressDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public AddressDialog build() {
        return create();
    }

    private AddressDialog create() {
        // This is the only EventBus registration, and onDestroy always unregisters. Obtain the
        // dialog through build so the two calls stay paired.
        EventBus.getDefault().register(this);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        adapter = new CityStepAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // setAddressData advances step before the check, so the new step is what gets requested. A
        // province tap at step 1 moves to step 2 and requests level 2 with the province id. A tap
        // at step 4 moves to step 5 and finishes instead of requesting more.
        adapter.setBtnOnclickListener((bean, position) -> {
            setAddressData(bean);
            parentID = bean.getID();
            if(step!=5)
            GetRegion(step, parentID);
            else{
                Street=bean.getName();
                StreetId=bean.getID();
                if(listener!=null)
                listener.cityClick(Province,City,Region,Street);
                if(listener2!=null)
                listener2.cityClick(ProvinceId,CityId,AreaId,StreetId,Province+City+Region+Street);
                dismissAllowingStateLoss();
            }
        });
        // The first request asks for level 1 under parent 1. The adapter stays empty until the
        // response arrives.
        step = 1;
        parentID = 1;
        GetRegion(step, 1);

        return view;
    }

    /**
     * 设置显示的值和标题
     */
    private void setAddressData(CitysEntity bean) {
        // The title is picked from the step before it advances. After a province tap at step 1, it
        // asks for the next level, the city.
        String title = step == 1 ? "请选择城市" : step == 2 ? "请选择地区" : "请选择街道";
        txt_dialog_title.setText(title);
        txt_step_hint.setText(title);
        if (step == 1) {
            step = 2;
            ProvinceId=bean.getID();
            line4.setVisibility(View.VISIBLE);
            txt_adress1.setText(Province=bean.getName());
            txt_adress1.setVisibility(View.VISIBLE);
            rl_step1.setVisibility(View.VISIBLE);
        } else if (step == 2) {
            step = 3;
            // A city named "市辖区" is still stored in City, but the second summary row is hidden and
            // left empty.
            boolean show = bean.getName().equals("市辖区") ? false : true;
            City=bean.getName();
            CityId=bean.getID();
            txt_adress2.setText(show ? Province + City : "");
            txt_adress2.setVisibility(show ? View.VISIBLE : View.GONE);
            rl_step2.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (step == 3) {
            step = 4;
            Region=bean.getName();
            AreaId=bean.getID();
            txt_adress3.setText(Province + City + Region);
            txt_adress3.setVisibility(View.VISIBLE);
            rl_step3.setVisibility(View.VISIBLE);
        } else {
            step=5;
        }
    }


    public AddressDialog setFinishListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    public AddressDialog setFinishListener2(OnclickListener2 listener) {
        this.listener2 = listener;
        return this;
    }

    /**
     * Clicking the outer container closes the dialog without notifying either listener.
     */
    @Event({R.id.linear_all})
    private void myonlick(View v) {
        dismissAllowingStateLoss();

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The vertical offset is the full screen height in pixels, for example 1920 on a
        // 1920-pixel-tall display. The actual position then depends on the window gravity from the
        // theme.
        lp.y = getResources().getDisplayMetrics().heightPixels;
        //宽度充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);//允许点击外部、
    }



    /**
     * Shows the loading indicator, which is hidden again in onNext or onError. The keys and values
     * are matched by position, so "iLevel" pairs with the level and "parentID" with the parent id.
     */
    private void GetRegion(int iLevel, int parentID) {
        Util.showDialog(getChildFragmentManager());
        String[] strings = new String[]{"iLevel", "parentID"};
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(iLevel));
        list.add(String.valueOf(parentID));
        GetDGHttp("GetRegion", strings, list);
    }

    /**
     * 按首字母分组城市数据
     */
    private List<SortCitysEntity> fillData(List<CitysEntity> date) {
        // The loop runs once per letter over all items, so the groups come out in A to Z order and
        // empty letters are skipped. For example, items with initials B, S, B give group B with
        // two items, then group S with one. An item whose initial is not one of the 26 letters
        // appears in no group.
        List<SortCitysEntity> mSortList = new ArrayList<SortCitysEntity>();

        //给 首字母 赋值 给 CitysEntity的initials;
        for (CitysEntity item : date) {
            // Only the first letter of the pinyin is kept, in upper case, so it can be compared
            // with mInitials.
            item.setInitials(PinyinUtil.getPinYin(item.getName()).substring(0, 1).toUpperCase());
        }
        //根据 mInitials 分组
        for (String initial : mInitials) {
            SortCitysEntity sortModel = new SortCitysEntity();
            sortModel.setInitials(initial);

            List<CitysEntity> citysEntities = new ArrayList<>();

            for (CitysEntity item : date) {
                if (item.getInitials().equals(initial)) {
                    citysEntities.add(item);
                }
            }
            //数据不为空的 才添加
            if (citysEntities.size() > 0) {
                sortModel.setCitysEntities(citysEntities);
                mSortList.add(sortModel);
            }
        }

        return mSortList;

    }

    public void GetDGHttp(String service, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(service, key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        try {
                            citysEntitys = GsonTools.fromJsonArray(response, CitysEntity.class);
                            // After a "北京市" province tap, the city level is skipped. The first
                            // returned entry is chosen automatically and its children are
                            // requested right away.
                            if (txt_adress1.getText().equals("北京市") && step == 2) {
                                CitysEntity bean = citysEntitys.get(0);
                                setAddressData(bean);
                                parentID = bean.getID();
                                GetRegion(step, parentID);
                            } else {
                                addInitials(citysEntitys);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null)
                            listener.cityClick(Province,City,Region,"");
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the loading indicator is hidden. The list keeps showing the
                        // previous level, so step goes back to that level.
                        Util.dismissLoading();
                        step = shownStep;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * fillData runs on an io thread inside map, and the grouped result is handed to the adapter on
     * the main thread. Grouping errors are ignored, so the list is not updated.
     */
    private void addInitials(List<CitysEntity> citysEntitys) {
        final int level = step;
        io.reactivex.Observable.just(citysEntitys)
                .map(lists -> fillData(lists))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortCitysEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<SortCitysEntity> data) {
                        adapter.setLists(data, null);
                        shownStep = level;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the disposables stops pending responses from touching views after the dialog is
        // destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    public interface OnclickListener {
        void cityClick(String Province, String City, String Region, String Street);
    }

    public interface OnclickListener2 {
        void cityClick(int Province, int City, int Region, int Street, String address);
    }
}
