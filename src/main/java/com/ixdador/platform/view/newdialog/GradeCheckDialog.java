/*
 * A grade picker with two lists: choosing a top-level grade rebuilds the second-level list, and
 * choosing a second-level entry reports it and closes the dialog. A GradeIntentModel is required,
 * and a MachGradeModel is optional. If the page model is missing, GradeCheckPresenters loads the
 * grade lists and hands them back through onGradePageResult. If it is given, the lists are shown
 * directly, or filtered first when range limits are set. Taps on the background and close views go
 * to the presenter, and the presenter can ask the dialog to close through the same callback.
 */
package com.ixdador.platform.view.newdialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.newdialog.adapter.SecendGradeAdapter;
import com.ixdador.platform.view.newdialog.adapter.SupGradeAdapter;
import com.ixdador.platform.view.newdialog.entity.GradeIntentModel;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;
import com.ixdador.platform.view.newdialog.presenters.GradeCheckPresenters;
import com.ixdador.platform.view.newdialog.presenters.PayForPresenters;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 类 作 用：
 * <p>
 * 用户当前年级和目标年级-内容选则
 */

public class GradeCheckDialog extends BaseDialogFragment implements GradeCheckPresenters.GradePageListener<MachGradeModel> {

    public GradeCheckDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private GradeCheckPresenters presenters;
    /**
     * Required: initView and process read it without a null check.
     */
    private GradeIntentModel gradeIntentModel;
    /**
     * Optional. When absent, the presenter loads the model and returns it as Type_DataSuc.
     */
    private MachGradeModel pageGradeModel;
    /**
     * Must be set before a second-level item is tapped, since that click calls it directly.
     */
    private GradeCheckClickListener successListener;

    public GradeCheckDialog setGradeIntentModel(GradeIntentModel model) {
        gradeIntentModel = model;
        return this;
    }

    public GradeCheckDialog setMachGradeModel(MachGradeModel model) {
        pageGradeModel = model;
        return this;
    }

    public GradeCheckDialog addSuccessListener(GradeCheckClickListener listener) {
        successListener = listener;
        return this;
    }

    public static GradeCheckDialog build() {
        return new GradeCheckDialog();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grade_check, container, false);
        EventBus.getDefault().register(this);
        // Order matters: initView builds both adapters, and initOther creates the presenter that
        // process then uses.
        initView(view);
        initOther();
        process();
        return view;
    }


    private TextView txtPopTitle;
    private RecyclerView recyGradeSup;
    /**
     * Each State carries the page model to its adapter, set in setAdapterData.
     */
    private State supRcyState;
    private SupGradeAdapter supAdapter;
    private State secendRcyState;
    private RecyclerView recyGradeSecend;
    private SecendGradeAdapter secendGradeAdapter;

    private void initView(View v) {
        txtPopTitle = (TextView) v.findViewById(R.id.txt_pop_title);
        recyGradeSup = (RecyclerView) v.findViewById(R.id.recy_grade_left);
        recyGradeSecend = (RecyclerView) v.findViewById(R.id.recy_grade_child_list);
        v.findViewById(R.id.item).setOnClickListener(viewClick);
        v.findViewById(R.id.ll_close).setOnClickListener(viewClick);
        initSupRcyView();
        initSecendRecyView();
        // The first heading is for Type_PageStar pages and the second is for every other page
        // type.
        txtPopTitle.setText(gradeIntentModel.getPageType() == GradeCheckPresenters.GradeType.Type_PageStar ? "当前段位" : "目标段位");
    }

    private void initOther() {
        presenters = new GradeCheckPresenters();
        presenters.addDatasSucListener(this);
    }

    private void process() {
        // If both models are null, nothing is loaded and the lists stay empty.
        if (gradeIntentModel != null && pageGradeModel == null) {
            presenters.getCacheGradeList(gradeIntentModel);
        } else if (pageGradeModel != null) {
            // With neither limit set, the lists are shown as given. Otherwise the presenter is
            // asked to filter the model by the range values first.
            if (TextUtils.isEmpty(gradeIntentModel.getLimitRangeStarValue()) && TextUtils.isEmpty(gradeIntentModel.getLimitRangeEndValue())) {
                setAdapterData();
            } else {
                presenters.filterRangeForGradeValue(pageGradeModel, gradeIntentModel);
            }
        }
    }

    private void initSupRcyView() {
        supRcyState = new State<MachGradeModel>();
        // A top-level tap stores its value and position in the model's check state, redraws, and
        // has the presenter rebuild the filtered second list for the other adapter. The lambda
        // uses secendGradeAdapter, which is created later, and this works because the lambda runs
        // only on a tap.
        supAdapter = new SupGradeAdapter(getContext(), (checkValue, checkPos) -> {
            pageGradeModel.getGradeCheckModel().setSupCheckValue(checkValue).setSupCheckPos(checkPos);
            supAdapter.notifyDataSetChanged();
            presenters.setFilterSecendList(pageGradeModel, gradeIntentModel);
            secendGradeAdapter.setLists(pageGradeModel.getFilterSecondList(), secendRcyState);
        });
        recyGradeSup.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyGradeSup.setAdapter(supAdapter);
    }

    private void initSecendRecyView() {
        secendRcyState = new State<MachGradeModel>();
        secendGradeAdapter = new SecendGradeAdapter(getContext());
        recyGradeSecend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyGradeSecend.setAdapter(secendGradeAdapter);
        // The tapped model goes to successListener with Close_Sus, its chosen values and positions
        // are logged, and then the dialog dismisses.
        secendGradeAdapter.setOnClick(checkModel -> {
            successListener.onClick(checkModel, PayForPresenters.ClosePageType.Close_Sus);
            LogUtil.e("等级选择-内容" + checkModel.getGradeCheckModel().getSupCheckValue() + "\t" + checkModel.getGradeCheckModel().getSecParentCheckValue()
                    + "\t" + checkModel.getGradeCheckModel().getSecChildCheckValue());
            LogUtil.e("等级选择-索引" + checkModel.getGradeCheckModel().getSupCheckPos() + "\t" + checkModel.getGradeCheckModel().getSecParentCheckPos()
                    + "\t" + checkModel.getGradeCheckModel().getSecChildCheckPos());
            dismissAllowingStateLoss();
        });

    }

    private void setAdapterData() {
        // A null or empty list is skipped, so that adapter keeps whatever it showed before.
        if (pageGradeModel.getSupGradeList() != null && pageGradeModel.getSupGradeList().size() > 0) {
            supRcyState.setMachGradeModel(pageGradeModel);
            supAdapter.setLists(pageGradeModel.getSupGradeList(), supRcyState);
        }
        if (pageGradeModel.getFilterSecondList() != null && pageGradeModel.getFilterSecondList().size() > 0) {
            secendRcyState.setMachGradeModel(pageGradeModel);
            secendGradeAdapter.setLists(pageGradeModel.getFilterSecondList(), secendRcyState);
        }
    }


    /**
     * ===========================================================
     * onGradePageResult--callBack
     * ===========================================================
     */

    @Override
    public void onGradePageResult(MachGradeModel result, GradeCheckPresenters.GradeType type) {
        // Type_DataSuc goes through the same range check as process. Type_DataSet and Type_DataErr
        // skip it and show the result as it is.
        switch (type) {
            case Type_DataSuc:
                this.pageGradeModel = result;
                if (TextUtils.isEmpty(gradeIntentModel.getLimitRangeStarValue()) && TextUtils.isEmpty(gradeIntentModel.getLimitRangeEndValue())) {
                    setAdapterData();
                } else {
                    presenters.filterRangeForGradeValue(pageGradeModel, gradeIntentModel);
                }
                break;
            case Type_PageClose:
                dismissAllowingStateLoss();
                break;
            case Type_DataSet:
            case Type_DataErr:
                this.pageGradeModel = result;
                setAdapterData();
                break;
        }

    }

    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The presenter handles the background and close clicks only when
            // Fastclick.isFastClick() returns true.
            if (Fastclick.isFastClick()) {
                presenters.handleVieClick(view);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenters is created in onCreateView, and its disposables are cleared here after the
        // fragment's own teardown.
        presenters.clearDisposables();
    }

    /**
     * Generic callback for a chosen grade. This dialog calls it with the tapped second-level model
     * and Close_Sus.
     */
    public interface GradeCheckClickListener<T> {
        void onClick(T model, PayForPresenters.ClosePageType type);
    }
}
