/*
 * Shows one section of the help-center questions as a vertical list, chosen by the title passed to
 * create(). initView takes the section list held by the hosting MyCusService activity, finds the
 * entry whose title equals that argument, and hands its children to NewQuestionListAdapter.
 * Tapping a row opens HcDetailActivity for ordinary items. For chatroom items it logs in to room
 * "10002" through ImLoginPresenter, which reports back through error and success from
 * IimLoginView.
 */
package com.ixdador.platform.activity.user.help.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.HcDetailActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.help.adapter.NewQuestionListAdapter;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.help_question_list)
public class HelpFragment extends BaseFragment implements IimLoginView {

    /**
     * Injected by the xUtils ViewInject annotation from the help_question_list layout; setDatas
     * uses it without a null check.
     */
    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerView;
    private NewQuestionListAdapter adapter;
    /**
     * Replaced in initView by the "title" argument, then matched against each section's title in
     * setDatas.
     */
    private String title = "";
    /**
     * Set to an empty list in initView, so the adapter still receives a list when no section title
     * matches.
     */
    private List<HelpCenterBean.Children> adapterList;
    /**
     * The same list object the hosting activity holds, not a copy.
     */
    private List<HelpCenterBean> list;
    private ImLoginPresenter imLoginPresenter;

    /**
     * Stores the title under the "title" key, which initView reads back through getArguments.
     */
    public static HelpFragment create(String title) {
        HelpFragment fragment = new HelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private NewQuestionListAdapter.MyClickListener<HelpCenterBean.Children> ItemClick = new NewQuestionListAdapter.MyClickListener<HelpCenterBean.Children>() {
        @Override
        public void onClick(HelpCenterBean.Children bean, int position) {
            // Runs before the branch, so the item's ID is passed to util for both chatroom and
            // ordinary items.
            util.HelpCenterClick(bean.getID());
            // Comparing with "1".equals keeps a null chatroom flag from throwing; such items open
            // the detail page.
            if ("1".equals(bean.getIsChatroom())) {
                // A user id of 0 is taken to mean not logged in.
                if (Util.getUserId() == 0) {
                    ToastUtils.showLong("未登录无法进入,语聊客服厅");
                } else {
                    // If login returns true, the room opens at once. Otherwise a dialog is shown,
                    // and success() opens whatever room id the presenter reports.
                    if (imLoginPresenter.login("10002")) {
                        ImRoomUtils.openRoomActivity(getActivity(), "10002", 4);
                    } else {
                        Util.showDialog(getAppFragmentManager());
                    }
                }
            } else {
                // Children is passed as an intent extra, so it must be Serializable or Parcelable
                // for this call to compile.
                startActivity(new Intent(getActivity(), HcDetailActivity.class)
                        .putExtra("bean", bean)
                        .putExtra("selectposition", position)
                );
            }

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cast requires a MyCusService host; any other activity throws ClassCastException. The
        // list must be read here, before setDatas needs it.
        list = ((MyCusService)getActivity()).list;
        imLoginPresenter = new ImLoginPresenter(this);
        title = getArguments().getString("title");
        adapterList=new ArrayList<>();
        setDatas();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * An exception anywhere in this block, for example from a section with a null title, ends
     * setup early with no message.
     */
    private void setDatas(){
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), RecyclerView.VERTICAL, false));
            adapter = new NewQuestionListAdapter(MyApplication.getContext());
            adapter.setItemClick(ItemClick);
            recyclerView.setAdapter(adapter);
            for (HelpCenterBean bean:list
            ) {
               // The first matching section wins. For titles ["Account","Pay","Account"] and the
               // argument "Account", only the first entry's children are shown.
               if (bean.getTitle().equals(title)){
                   adapterList=bean.getChildrens();
                   break;
               }
            }
            adapter.setLists(adapterList, null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // imLoginPresenter is only set in initView, so the check covers a fragment that is
        // destroyed before that point.
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
    }

    @Override
    public void error(String error, int type) {
        Util.dismissLoading();
        ToastUtils.showLong(error);
    }

    @Override
    public void success(String roomId, int type) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(getActivity(), roomId, 4);
    }

    /**
     * Gives the presenter a transformer that ends its streams when this fragment reaches DESTROY.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

}
