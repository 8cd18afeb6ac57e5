/*
 * Shows, in a no-title dialog fragment, three order thresholds a card needs before its review is
 * unlocked, laid out in a three-column grid where each cell is marked checked by a matching "1"
 * flag. The caller chains create, setCheckBean and setCheckValue before showing. onCreateView then
 * injects the views, fills the two headings and builds the three rows through composeData. Tapping
 * the view with id item closes the dialog, while the take-order button brings MainActivity to the
 * front and posts an event tagged "replaceFr".
 */
package com.ixdador.platform.activity.vip.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.vip.adapter.PeiCardAskdapter;
import com.ixdador.platform.activity.vip.entity.AskEntity;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.peicardask_dialog)
public class PeiCardAskDialog extends BaseDialogFragment {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.t1)
    TextView t1;
    @ViewInject(R.id.t2)
    TextView t2;
    private PeiCardAskdapter askdapter;
    private CardSetingEntity.ResultDTO checkBean;
    /**
     * Flags are read by position: index 0 is the completed-order count, 1 the completion rate and
     * 2 the settlement amount. Only the exact string "1" counts as checked.
     */
    private List<String> checkValues;

    public PeiCardAskDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Callers must chain setCheckBean and setCheckValue before showing the dialog, because
     * onCreateView needs both; a dialog rebuilt without them closes itself.
     */
    public static PeiCardAskDialog create() {
        return new PeiCardAskDialog();
    }

    public PeiCardAskDialog setCheckBean(CardSetingEntity.ResultDTO checkBean) {
        this.checkBean = checkBean;
        return this;
    }

    public PeiCardAskDialog setCheckValue(List<String> checkValues) {
        this.checkValues = checkValues;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named by @ContentView and fills the @ViewInject fields and
        // the @Event handler here, so recyclerView, t1 and t2 are null before this line.
        View view = x.view().inject(this, inflater, container);
        if (checkBean == null || checkValues == null) {
            dismissAllowingStateLoss();
            return view;
        }
        // Three columns, so the three items built by composeData sit side by side in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 3));
        askdapter = new PeiCardAskdapter();
        recyclerView.setAdapter(askdapter);
        // The headings read "unlock <name> review" and "orders within the last <days> days", built
        // from raw server strings, so a null name or day count prints as "null".
        t1.setText("解锁" + checkBean.getName() + "审核");
        t2.setText("最近" + checkBean.getDays() + "日内订单");
        askdapter.setLists(composeData(), null);
        return view;
    }

    private List<AskEntity> composeData() {
        List<AskEntity> list = new ArrayList<>();
        // checkValues needs at least three non-null entries, or get throws
        // IndexOutOfBoundsException or equals throws NullPointerException. Example: ["1","0","1"]
        // checks the count and the amount but not the rate.
        list.add(new AskEntity(checkBean.getSettleCount(), "完单数", "单", checkValues.get(0).equals("1") ? true : false));
        list.add(new AskEntity(checkBean.getSettleRate(), "完单率", "%", checkValues.get(1).equals("1") ? true : false));
        list.add(new AskEntity(checkBean.getSettleBal(), "结算金额", "元", checkValues.get(2).equals("1") ? true : false));
        return list;
    }

    @Event({R.id.rc_takeorder, R.id.item})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.rc_takeorder:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // instead of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Posted after startActivity, so subscribers registered under the "replaceFr" tag
                // get the integer 1 once MainActivity is being brought forward. The dialog is not
                // dismissed in this branch.
                EventBus.getDefault().post(1, "replaceFr");
                break;
        }
    }
}
