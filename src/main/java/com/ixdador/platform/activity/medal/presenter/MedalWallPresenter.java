/*
 * Loads a user's achieved medals from the server and groups them for a medal wall view. Requests
 * go through NewObservable with an action tag, and the response returns to complete(), which
 * dispatches on that tag. The medal handler parses the JSON and sorts medals into six type buckets
 * while recording the total, the active medals and the most recent medal. It then hands all of
 * that to IMedalWallView. adjustUserDetailsLayout separately switches the detail row between a
 * left-aligned layout and a centred one.
 */
package com.ixdador.platform.activity.medal.presenter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdador.platform.activity.medal.entity.OrganizeMedalModel;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalWallPresenter implements NewResultListener<ObsResultBean> {
    /**
     * Action tags sent with each request and matched in complete(), so they must equal the case
     * labels.
     */
    private final String GetUserAchieveMedalList = "share/GetUserAchieveMedalList";
    private final String UserInfoList = "UserInfoList";
    private CompositeDisposable compositeDisposable;
    private IMedalWallView medalWallView;
    /**
     * medalCount, activeNum, medalRecently and allActiveMedals are filled by organizeByType and
     * read right after it in handleUserAchieveMedalList.
     */
    private int medalCount = 0;
    private int activeNum = 0;
    private final int MEDAL_TYPE_COUNT = 6;
    private UserAchieveMedalModel.ResultDTO medalRecently;
    private List<UserAchieveMedalModel.ResultDTO> allActiveMedals;

    public MedalWallPresenter(CompositeDisposable compositeDisposable, IMedalWallView medalWallView) {
        this.compositeDisposable = compositeDisposable;
        this.medalWallView = medalWallView;
    }

    /**
     * Posts the user ID under the key "UserID"; the parsed reply arrives in complete() tagged
     * GetUserAchieveMedalList.
     */
    public void http_GetUserAchieveMedalList(String userId) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().currencyUserIDMaps("UserID", userId),
                ObsResultBean.build().setAction(GetUserAchieveMedalList).setTestingEnvironment(true));
    }

    public void http_GetUserInfoList() {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().UserInfoList(), ObsResultBean.build().setAction(UserInfoList));
    }

    private void handleUserInfoList(ObsResultBean obsResultBean) {
        UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(obsResultBean.getResult(), UserInfoListBean.class);
    }

    /**
     * When show is true, the achievement block is pinned left with start gravity and the score and
     * receive-time blocks are hidden. When it is false, the block is centred and both blocks are
     * shown. The value -1 (MATCH_PARENT) is the same value as RelativeLayout.TRUE and turns a rule
     * on, while 0 removes it.
     */
    public void adjustUserDetailsLayout(boolean show, LinearLayout linearAchievement, LinearLayout linearScore, LinearLayout linearReceiveTime) {
        RelativeLayout.LayoutParams layoutAchievement = (RelativeLayout.LayoutParams) linearAchievement.getLayoutParams();
        if (show) {
            layoutAchievement.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutAchievement.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            linearAchievement.setGravity(Gravity.START);
        } else {
            layoutAchievement.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutAchievement.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
            linearAchievement.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        linearAchievement.setLayoutParams(layoutAchievement);
        linearScore.setVisibility(show ? View.GONE : View.VISIBLE);
        linearReceiveTime.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The view is updated only when the result list is non-empty; a null or empty list leaves the
     * view unchanged.
     */
    private void handleUserAchieveMedalList(ObsResultBean obsResultBean) {
        UserAchieveMedalModel userAchieveMedalList = GsonTools.changeGsonToBean(obsResultBean.getResult(), UserAchieveMedalModel.class);
        if (userAchieveMedalList.getResult() != null && userAchieveMedalList.getResult().size() > 0) {
            List<OrganizeMedalModel> organizeMedalModelList = organizeByType(userAchieveMedalList.getResult());
            medalWallView.setAdapterList(medalRecently, allActiveMedals, organizeMedalModelList, medalCount, activeNum);
        }
    }

    /*组织显示信息*/
    public List<OrganizeMedalModel> organizeByType(List<UserAchieveMedalModel.ResultDTO> resultList) {
        // Buckets for types 1 to 6 are created up front, so every type appears in the output even
        // with no medals. A medal of any other type is left out of the buckets but still counts
        // toward medalCount and the active total. For example, medals of types 1, 1 and 7 with one
        // active give medalCount 3, two medals in bucket 1, and one more active medal.
        allActiveMedals = new ArrayList<>();
        medalRecently = null;
        activeNum = 0;
        Map<Integer, List<UserAchieveMedalModel.ResultDTO>> typeMap = new HashMap<>();
        for (int i = 1; i <= MEDAL_TYPE_COUNT; i++) typeMap.put(i, new ArrayList<>());

        medalCount = resultList.size();
        for (UserAchieveMedalModel.ResultDTO result : resultList) {
            int type = result.getType();
            if (typeMap.containsKey(type))
                typeMap.get(type).add(result);

            // If several medals are flagged recent, the last one in the list is kept.
            if (result.getIsRecently() == 1) medalRecently = result;
            if (result.getIsActive() == 1) {
                allActiveMedals.add(result);
                activeNum++;
            }
        }

        List<OrganizeMedalModel> organizeMedalModelList = new ArrayList<>();
        for (int type : typeMap.keySet()) {
            OrganizeMedalModel organizeMedalModel = new OrganizeMedalModel();
            organizeMedalModel.setType(type);
            organizeMedalModel.setList(typeMap.get(type));
            organizeMedalModelList.add(organizeMedalModel);
        }
        return organizeMedalModelList;
    }

    @Override
    public void complete(ObsResultBean obsResultBean) {
        try {
            // Parsing errors and a null action, which makes the string switch throw, are caught
            // and printed, so a bad response never reaches the caller.
            switch (obsResultBean.getAction()) {
                case GetUserAchieveMedalList:// 获取用户已经拥有的勋章列表
                    handleUserAchieveMedalList(obsResultBean);
                    break;

                case UserInfoList:// 获取用户列表
                    handleUserInfoList(obsResultBean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean obsResultBean) {

    }

    public interface IMedalWallView {
        void setAdapterList(UserAchieveMedalModel.ResultDTO result, List<UserAchieveMedalModel.ResultDTO> resultList, List<OrganizeMedalModel> medalMap, int medalCount, int activeNum);
    }
}
