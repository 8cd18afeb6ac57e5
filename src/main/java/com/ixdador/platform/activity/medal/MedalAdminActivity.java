/*
 * Lets the user choose which activated medals to wear, either in the comment area or on the medal
 * wall. On create it reads the source page from the intent and requests the user's medal list, and
 * complete routes each response by its action string. The list response is parsed and filtered
 * into activeMedals, which backs MedalSetDialog. The dialog's confirm listener joins the chosen
 * IDs and posts them with the wearing type. A successful set-up triggers a fresh list request, so
 * activeMedals is rebuilt after each change.
 */
package com.ixdador.platform.activity.medal;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.medal.dialog.MedalSetDialog;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_medal_admin)
public class MedalAdminActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {

    //佩戴在评论区
    public final static int Wearing_Comment = 1;
    //佩戴在勋章墙
    public final static int Wearing_Medal_Wall = 3;

    /**
     * These action paths also serve as switch labels in complete; they compile there only because
     * these final fields are initialized with constant strings.
     */
    private final String GetUserAchieveMedalList = "share/GetUserAchieveMedalList";
    private final String SetUpUserAchieveMedal = "share/SetUpUserAchieveMedal";


    private List<UserAchieveMedalModel.ResultDTO> activeMedals = new ArrayList<>();
    /**
     * These values are compared against the Source_Page intent extra; only 2 changes behavior, by
     * opening the wall dialog automatically after each list load.
     */
    private final int Source_Page_MedalWallActivity = 1;
    private final int Source_Page_AcceptanceCodeListAc = 2;
    private final String Empty_Toast = "暂无勋章可佩戴哦";
    private int Source_Page = Source_Page_MedalWallActivity;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // A missing extra falls back to 1, so callers that pass nothing, such as the medal wall
        // screen, get no automatic dialog.
        Source_Page = getIntent().getIntExtra("Source_Page",Source_Page_MedalWallActivity);
        http_GetUserAchieveMedalList();
    }

    private void showMedalSetDialog(int wearingType) {
        // The dialog opens only when there is at least one active medal; otherwise the helper
        // below shows a toast.
        if (showEmtyToast())
            MedalSetDialog.build()
                    .setDataList(activeMedals)
                    .setMaxWearingMedal(wearingType)
                    .setConfirmListener(listener)
                    .show(getAppFragmentManager(),"MedalSet_wall");
    }

    /**
     * Returns true when medals are available; on an empty list it shows a toast and returns false.
     */
    private boolean showEmtyToast(){
        if(activeMedals.size()==0){
            ToastUtils.showShort(Empty_Toast);
            return false;
        }
        return true;
    }

    /**
     * Called with the dialog's selection; a null or empty selection sends no request, and
     * max_wearing is forwarded as the set-up request's type.
     */
    MedalSetDialog.OnclickListener listener = (select_medals, max_wearing) -> {
        if (select_medals!=null&&!select_medals.isEmpty()){
            String medalIds = "";
            // Streams need API 24, so older versions join with a loop. Medal IDs 3 and 7 become "3,7".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                medalIds = select_medals.stream().map(r -> String.valueOf(r.getMedalID())).collect(Collectors.joining(","));
            } else {
                StringBuilder sb = new StringBuilder();
                for (UserAchieveMedalModel.ResultDTO r : select_medals) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(r.getMedalID());
                }
                medalIds = sb.toString();
            }
            http_SetUpUserAchieveMedal(medalIds,max_wearing);
        }
    };


    public void http_GetUserAchieveMedalList() {
        //获取已激活的勋章
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("UserID"),
                ObsResultBean.build().setAction(GetUserAchieveMedalList).setTestingEnvironment(true));
    }

    public void http_SetUpUserAchieveMedal(String medal_ids,int type) {

        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable,
                HttpMapUtils.getInstance().SetUpUserAchieveMedal(type,medal_ids),
                ObsResultBean.build().setAction(SetUpUserAchieveMedal).setTestingEnvironment(true));
    }

    @Override
    public void complete(ObsResultBean resultBean) {
        // Parsing errors in either handler are caught and printed, and actions not listed here are
        // ignored.
        try {
            switch (resultBean.getAction()) {
                case GetUserAchieveMedalList://获取已激活的勋章
                    handleUserAchieveMedalList(resultBean);
                    break;
                case SetUpUserAchieveMedal://佩戴勋章
                    handleUpUserAchieveMedal(resultBean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean resultBean) {
    }



    private void handleUserAchieveMedalList(ObsResultBean resultBean) {
        UserAchieveMedalModel userAchieveMedalModel = GsonTools.changeGsonToBean(resultBean.getResult(), UserAchieveMedalModel.class);
        // A null or empty result leaves activeMedals unchanged and opens no dialog.
        if (userAchieveMedalModel.getResult() != null && userAchieveMedalModel.getResult().size() > 0) {
            filterActiveMedals(userAchieveMedalModel.getResult());
        }
    }

    private void handleUpUserAchieveMedal(ObsResultBean resultBean) {
        BasicsBean basicsBean = GsonTools.changeGsonToBean(resultBean.getResult(), BasicsBean.class);
        // Only return code 1 refetches the list; the server message is shown as a toast whatever
        // the code.
        if (basicsBean.getReturnCode() == 1) {
            http_GetUserAchieveMedalList();
        }
        ToastUtils.showShort(basicsBean.getMessage());
    }


    private void filterActiveMedals(List<UserAchieveMedalModel.ResultDTO> allList) {
        // A new list replaces the old one rather than clearing it, so a list already handed to a
        // dialog is not altered.
        activeMedals = new ArrayList<>();
        for (UserAchieveMedalModel.ResultDTO resultDTO : allList) {
            if (resultDTO.getIsActive() == 1)
                activeMedals.add(resultDTO);
        }
        // Because a successful set-up refetches, this also reopens the dialog after each save when
        // the screen was launched from source page 2.
        if(Source_Page == Source_Page_AcceptanceCodeListAc){
            showMedalSetDialog(MedalAdminActivity.Wearing_Medal_Wall);
        }
    }

    @Event(value = {R.id.ll_left, R.id.rl_medal_set_click1, R.id.rl_medal_set_click2})
    private void mOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_medal_set_click2://佩戴在评论
                showMedalSetDialog(MedalAdminActivity.Wearing_Comment);
                break;
            case R.id.rl_medal_set_click1://佩戴在勋章墙
                showMedalSetDialog(MedalAdminActivity.Wearing_Medal_Wall);
                break;
        }
    }


}
