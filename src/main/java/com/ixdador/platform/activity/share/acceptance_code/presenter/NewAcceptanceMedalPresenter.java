/*
 * Loads a user's medal list through NewObservable and receives the outcome as its own
 * NewResultListener. complete keeps up to three medals with CenterShow 1, in server order, and
 * passes them to the view. error calls onCommentfei. The caller supplies the CompositeDisposable
 * used for the request, and onDestroy clears the view so that late results are ignored.
 */
package com.ixdador.platform.activity.share.acceptance_code.presenter;

import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class NewAcceptanceMedalPresenter implements NewResultListener<ObsResultBean> {
    private final String GetUserAchieveMedalList = "share/GetUserAchieveMedalList";
    private CompositeDisposable compositeDisposable;
    private INewAcceptanceMedalView iNewAcceptanceMedalView;

    public NewAcceptanceMedalPresenter(CompositeDisposable compositeDisposable, INewAcceptanceMedalView iNewAcceptanceView) {
        this.compositeDisposable = compositeDisposable;
        this.iNewAcceptanceMedalView = iNewAcceptanceView;
    }

    /**
     * 用户勋章列表
     *
     * @param userID 用户id
     */
    public void http_GetUserAchieveMedalList(String userID) {
        // Passes this presenter as the listener and hands on the caller's CompositeDisposable
        // together with a UserID map.
        NewObservable.getInstance().PostHttp_Other(this,
                compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("UserID", userID),
                ObsResultBean.build()
                        .setAction(GetUserAchieveMedalList)
                        .setTestingEnvironment(true)
        );

    }

    @Override
    public void complete(ObsResultBean obsResultBean) {
        UserAchieveMedalModel userAchieveMedalModel = GsonTools.changeGsonToBean(obsResultBean.getResult(), UserAchieveMedalModel.class);
        // A null or empty Result triggers no callback, so the view is not told about an empty
        // list.
        if (userAchieveMedalModel.getResult() != null && userAchieveMedalModel.getResult().size() > 0) {
            List<UserAchieveMedalModel.ResultDTO> medalModelResult = userAchieveMedalModel.getResult();
            List<UserAchieveMedalModel.ResultDTO> listDTO = new ArrayList<>();
            // 最多取前3个 CenterShow == 1 的勋章
            for (int i = 0; i < medalModelResult.size(); i++) {
                UserAchieveMedalModel.ResultDTO medalel = medalModelResult.get(i);
                // With five medals where the 1st, 2nd, 4th and 5th have CenterShow 1, the list
                // ends as 1st, 2nd and 4th, and the loop still runs to the end.
                if (medalel.getCenterShow() == 1 && listDTO.size() < 3) {
                    listDTO.add(medalel);
                }
            }
            if (iNewAcceptanceMedalView != null) {
                iNewAcceptanceMedalView.onzdok(listDTO);
            }
        }
    }

    @Override
    public void error(ObsResultBean obsResultBean) {
        if (iNewAcceptanceMedalView != null) {
            iNewAcceptanceMedalView.onCommentfei();
        }
    }


    public interface INewAcceptanceMedalView {


        void onzdok(List<UserAchieveMedalModel.ResultDTO> data);

        void onCommentfei();
    }

    public void onDestroy() {

        // Later complete or error calls then skip the view.
        iNewAcceptanceMedalView = null;
    }
}
