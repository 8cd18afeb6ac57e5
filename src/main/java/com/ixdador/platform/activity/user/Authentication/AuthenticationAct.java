/*
 * Lists the user's game certifications and opens AuthDetailsAct in unbind mode for the tapped
 * entry. The request is sent in onResume, so the list reloads each time the screen comes back to
 * the foreground. The response arrives in complete, which routes by action string, parses the JSON
 * into AuthGameListEntity and passes the list to initRecy, which switches between the list and the
 * empty view.
 */
package com.ixdador.platform.activity.user.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.user.Authentication.adapter.AuthAdapter;
import com.ixdador.platform.activity.user.Authentication.entity.AuthGameListEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_authentication)
public class AuthenticationAct extends NewBaseActivity implements NewResultListener<ObsResultBean> {
    /**
     * Serves both as the request path and as the action tag that complete matches on, so the two
     * stay the same constant.
     */
    private final String GetGameCertificationUserInfoList = "gameCertification/GetGameCertificationUserInfoList";

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;

    @ViewInject(R.id.ll_empty)
    LinearLayout llEmpty;

    @ViewInject(R.id.tv_title)
    TextView txtTitle;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        txtTitle.setText("安全认证");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in oncreatview picks up changes made in AuthDetailsAct, such as
        // an unbind.
        GetGameCertificationUserInfoList();
    }

    @Event(R.id.img_left)
    private void mOnlick(View view) {
        onBackPressed();
    }

    /**
     * 初始化recy
     */
    private void initRecy(List<AuthGameListEntity.ResultDTO> lists) {
        // A null or empty list shows the empty layout instead of the list.
        if (lists != null && lists.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            AuthAdapter adapter = new AuthAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setMyClick((auth, pos) -> {
                // These four extras are the ones AuthDetailsAct.init reads; isUserAuth true puts
                // that screen into unbind mode.
                startActivity(new Intent(this, AuthDetailsAct.class)
                        .putExtra("GameID", auth.getGameID())
                        .putExtra("isUserAuth", true)
                        .putExtra("GameCertificationUserInfoId", auth.getId())
                        .putExtra("FreezeBal", auth.getFreezeBal()));
            });
            adapter.setLists(lists, null);
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            //没数据
            recyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    //我的认证列表
    public void GetGameCertificationUserInfoList() {
        // Posts the current user's id under the UserId key and passes this activity as the
        // listener, tagging the call with the action constant.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("UserId"),
                ObsResultBean.build().setAction(GetGameCertificationUserInfoList));
    }

    @Override
    public void complete(ObsResultBean bean) {
        // Parse errors and other exceptions are printed and dropped, leaving the views as they
        // were.
        try {
            switch (bean.getAction()) {
                case GetGameCertificationUserInfoList:
                    AuthGameListEntity entity = GsonTools.changeGsonToBean(bean.getResult(), AuthGameListEntity.class);
                    initRecy(entity.getResult());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean bean) {

    }
}
