/*
 * Picks a province and then a city in two steps within one dialog. build stores the province list
 * and registers with EventBus, and onDestroy undoes that registration. In step 1, a tapped
 * province is shown in the header and its code is sent to the listener while the dialog stays
 * open. setStep then switches the adapter to step 2 with a city list. In step 2, a tapped city
 * sends its code and the combined place text, then dismisses.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.Insurance.adapter.CityStepAdapter;
import com.ixdador.platform.activity.order.Insurance.entity.City;
import com.ixdador.platform.activity.order.Insurance.entity.SortCityBean;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_city)
public class CityDialog extends BaseDialogFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_step)
    RelativeLayout rl_step;
    @ViewInject(R.id.txt_Province)
    TextView txt_Province;

    private OnclickListener listener;
    private CityStepAdapter adapter;

    /**
     * 1 while provinces are listed and 2 after setStep; the adapter click handler branches on this
     * value.
     */
    private int step = 1;
    private List<SortCityBean> list1, list2;
    private String ProvinceCode = "";
    private String CityCode = "";
    /**
     * These start empty and are filled by taps. placeAttr gathers the province name and then the
     * city name with a space between them, so province A and city B give "A B".
     */
    private String placeAttr = "";

    public interface OnclickListener {
        void btnClick(String provinceCode, String cityCode, String placeAttr);
    }


    public CityDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    public CityDialog build(List<SortCityBean> list) {
        return create(list);
    }

    private CityDialog create(List<SortCityBean> list) {
        this.list1 = list;
        EventBus.getDefault().register(this);
        return this;
    }

    /**
     * Must run after onCreateView, since that is where adapter is created. It swaps in the city
     * list and scrolls back to the first row.
     */
    public void setStep(List<SortCityBean> list) {
        step = 2;
        adapter.setStep(2);
        adapter.setLists(list, null);
        recyclerView.scrollToPosition(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        adapter = new CityStepAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter starts with the province list from build, and step is passed in so the
        // adapter matches the current stage.
        adapter.setLists(list1, null);
        adapter.setStep(step);
        adapter.setBtnOnclickListener(new CityStepAdapter.OnclickListener() {
            @Override
            public void btnClick(City city, City.CityBean bean, int position) {
                // In step 1 city is the tapped province and bean is not read. The listener
                // receives only the province code.
                if (step == 1) {
                    rl_step.setVisibility(View.VISIBLE);
                    txt_Province.setText(city.getProvinceName());
                    // Each province tap overwrites ProvinceCode and placeAttr, so only the last
                    // province tapped before setStep is kept.
                    ProvinceCode = city.getProvinceCode();
                    placeAttr = city.getProvinceName();
                    if (listener != null) {
                        listener.btnClick(ProvinceCode, "", "");
                    }
                } else {
                    // The city code and place text are updated only when a listener exists. With
                    // no listener, a city tap does nothing and the dialog stays open.
                    if (listener != null) {
                        CityCode = bean.getCityCode();
                        placeAttr = placeAttr + " " + bean.getCityName();
                        // The province code is sent as an empty string here; the caller already
                        // received it in the step-1 callback.
                        listener.btnClick("", CityCode, placeAttr);
                        dismissAllowingStateLoss();
                    }
                }
            }
        });


        return view;
    }

    public CityDialog setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Tapping the group view closes the dialog at either step without a callback.
     */
    @Event(value = {R.id.group})
    private void popOnlick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        int height = getResources().getDisplayMetrics().heightPixels;
        wlp.y = height;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width and sized to its content, dimmed at 0.6, and touching outside
        // closes it.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口透明度
        wlp.dimAmount = 0.6f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wlp);
        // 设置点击外围可取消
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "refrshStep")
    private void refrshStep(List<SortCityBean> list) {

    }
}
