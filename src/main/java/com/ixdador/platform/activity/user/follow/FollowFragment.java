/*
 * Shows either the followed-users list (EnterType 0) or the blacklist (any other EnterType) in a
 * pull-to-refresh recycler, and runs follow, unfollow, blacklist and order-release actions from
 * its rows. initView reads the type, builds the matching adapter and footer, then GetList fetches
 * page PageIndex: the follow list goes through PostHttps into newList and NewFollowAdapter, the
 * blacklist through GetHttp and disposeDatas into list and FollowAdapter. Row actions go out
 * through UserOperation, AddBlack, RemoveMember or GetUserSet, and their replies come back through
 * GetHttp's type switch or dispReuslt, which either patch one row or reset PageIndex to 1 and
 * reload. PageIndex, PageSize and RecordCount are shared paging state read by setEmpty and the
 * load-more handler.
 */
package com.ixdador.platform.activity.user.follow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.user.follow.adapter.FollowAdapter;
import com.ixdador.platform.activity.user.follow.adapter.NewFollowAdapter;
import com.ixdador.platform.activity.user.follow.entity.FollowBean;
import com.ixdador.platform.activity.user.follow.entity.MyFocusListEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_follow)
public class FollowFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Lives in the footer inflated by initFootView, not in the fragment layout, so it is null
     * until initFootView has run; setEmpty uses it for the end-of-list or empty message.
     */
    private TextView tv_empty;

    /**
     * Built only when EnterType is not 0; in follow mode it stays null and newFollowAdapter is
     * used instead.
     */
    private FollowAdapter adapter;

    /**
     * One-based page number sent with every list request; refresh, the EventBus refresh and
     * successful remove/blacklist actions reset it to 1, and load-more increments it.
     */
    public int PageIndex = 1;
    public int PageSize = 20;
    /**
     * Total number of records as reported by the server in the reply's message field; 0 also means
     * nothing more to load, so setEmpty and load-more both treat it as the end of the data.
     */
    public int RecordCount = 0;

    private int EnterType = 0;//0，关注的人   1，拉黑列表
    /**
     * Blacklist rows; disposeDatas swaps this reference on page 1, so the swipe handler's list.get
     * always reads whatever list the adapter was last given.
     */
    private List<FollowBean.ResultBean> list = new ArrayList<>();

    /**
     * Row picked for releasing an order; it must be set before GetUserSet is called because
     * ReleasePeopel later reads its id and nickname when the settings reply arrives.
     */
    private FollowBean.ResultBean clickBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy so refrshList can receive the
        // "refrshDbrowAbout" event while the fragment exists.
        EventBus.getDefault().register(this);

        // 1是拉黑列表
        EnterType = getArguments().getInt("type", 0);
        tv_hint.setVisibility(EnterType == 0 ? View.VISIBLE : View.GONE);
        initFollowRcy();
        initFootView();
        GetList();
    }

    @Override
    protected void setListener() {

    }

    private BGANormalRefreshViewHolder refreshViewHolder;

    private void initFollowRcy() {
        // The refresh layout calls back into onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore through the delegate set below.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's own load-more view is hidden; load-more progress is instead shown with
        // Util.showDialog and dismissed by a delayed task.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        LinearLayoutManager linearLayoutManager;
        // Follow mode uses NewFollowAdapter with no swipe menu or item spacing; every other mode
        // uses FollowAdapter with a right-hand delete swipe item and an 8dp gap between rows.
        if (EnterType == 0) {
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            newFollowAdapter = new NewFollowAdapter(getActivity());
            recyclerView.setAdapter(newFollowAdapter);
            newFollowAdapter.setOnclick(newAdapterclicl);

        } else {
            adapter = new FollowAdapter(getActivity(), EnterType);
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);//菜单
            recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
            recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getActivity(), 8)));
            recyclerView.setAdapter(adapter);
            adapter.setOnclick(adaoterListener);
            adapter.setItemOnclick(adapterItemclick);
        }
    }

    private void initFootView() {
        // The footer is added to the recycler as a footer view so the empty/end message scrolls
        // with the list; the 48dp bottom margin keeps it clear of the bottom edge.
        View inflate = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = (TextView) inflate.findViewById(R.id.tv_empty);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        inflate.setLayoutParams(params);
        recyclerView.addFooterView(inflate);
    }

    /**
     * Decides whether the footer text shows. Example with PageSize 20 and RecordCount 45: on page
     * 2, 40 < 45 so the footer is hidden; on page 3, 60 >= 45 so it shows with empty text. With
     * RecordCount 0 the active list is also cleared so stale rows vanish, and the "nobody" message
     * matching EnterType is shown.
     */
    private void setEmpty() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                if (EnterType == 0) {
                    newList.clear();
                    newFollowAdapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(EnterType == 1 ? (RecordCount == 0 ? "没有拉黑任何人哦" : "") : (RecordCount == 0 ? "没有关注任何人哦" : ""));
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Called after every blacklist reply, so it also closes a pull-to-refresh that started the
        // request.
        mRefreshLayout.endRefreshing();
    }

    private NewFollowAdapter newFollowAdapter;
    private List<MyFocusListEntity.ResultDTO> newList = new ArrayList<>();

    /**
     * Row last clicked in NewFollowAdapter; the follow/unfollow reply in GetHttp looks this object
     * up in the adapter list to refresh just that row.
     */
    MyFocusListEntity.ResultDTO followClickBean;
    /**
     * Dispatches NewFollowAdapter clicks by the code passed in cl: 111 toggles following (unfollow
     * needs a confirm dialog, re-follow sends operation 2 at once, decided by isTakeOff), 222
     * opens the more-actions popup, and 444 opens AcceptanceCodeListAc for the clicked user.
     */
    private MyClickListener<MyFocusListEntity.ResultDTO> newAdapterclicl = new MyClickListener<MyFocusListEntity.ResultDTO>() {
        @Override
        public void onClick(MyFocusListEntity.ResultDTO dto, int cl) {
            followClickBean = dto;
            if (cl == 111) {
                if (!dto.isTakeOff()) {
                    showCancelDialog();
                } else {
                    UserOperation(2, followClickBean.getFocususerid());//关注
                }
            } else if (cl == 222) {
                showMoreDialog();
            } else if (cl == 444) {
                int userid = followClickBean.getFocususerid();
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("userid", userid));
            }
        }
    };

    /**
     * Blacklist row taps: cl -2 opens TrainingRecordActivity for the focused user; any other value
     * opens AcceptanceCodeListAc, using FocusUserID in follow mode and MemberUserID otherwise.
     */
    private MyClickListener<FollowBean.ResultBean> adapterItemclick = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean bean, int cl) {
            if (cl == -2) {
                startActivity(new Intent(getActivity(), TrainingRecordActivity.class).putExtra("FocusUserID", bean.getFocusUserID()));
            } else {
                int userid = EnterType == 0 ? bean.getFocusUserID() : bean.getMemberUserID();
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("userid", userid));
            }
        }
    };

    /**
     * In follow mode a user whose getOnline() is 1 gets a confirmation dialog before the settings
     * request; any other value fetches settings straight away, and the user action is logged in
     * both cases. In every other mode the button removes the member from the blacklist with no
     * dialog.
     */
    private MyClickListener<FollowBean.ResultBean> adaoterListener = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean bean, int cl) {
            if (EnterType == 0) {
                if (bean.getOnline() == 1) {
                    new MyDialogHint().create(1, 1, "对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单", "取消", "继续发布")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogCancel(int tag, Object bean) {

                                }

                                @Override
                                public void dialogconfirm(int tag, Object o) {
                                    // Set only on confirm, so cancelling leaves the previous
                                    // clickBean and sends no request.
                                    clickBean = bean;
                                    GetUserSet(bean.getFocusUserID());
                                }

                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    clickBean = bean;
                    GetUserSet(bean.getFocusUserID());
                }
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter9);
            } else {
                RemoveMember(bean.getMemberUserID());
            }
        }
    };


    //菜单选项
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The delete item is as wide as the mm_80 dimension and fills the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.mm_80);

            SwipeMenuItem new_item = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.delelt_color)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(new_item);
        }
    };

    /**
     * Adapter position of the row whose swipe item was last tapped; -1 before any tap.
     */
    private int operationPos = -1;
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closing first keeps the swiped row from staying open behind the dialog that follows.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            operationPos = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Menu中的位置。
            // The swipe menu is installed only when EnterType is not 0, so in practice this yields
            // 5 and the blacklist-removal branch runs; 3 and 4 are the codes UserOperation and the
            // branches below use for unfollow and blacklist.
            int type = EnterType == 0 ? (menuPosition == 0 ? 4 : 3) : 5;//3是取消关注，4是拉黑，5是移出黑名单
            // Read before the dialog opens so the confirm callback still targets this row even if
            // the list reloads meanwhile.
            FollowBean.ResultBean resultBean = list.get(operationPos);
            if (type == 3) {
                new MyDialogHint().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogCancel(int tag, Object bean) {

                            }

                            @Override
                            public void dialogconfirm(int tag, Object o) {
                                //取消关注
                                UserOperation(type, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 4) { // 拉黑
                // This dialog puts confirm on the first button, so the listener below acts in
                // dialogCancel and leaves dialogconfirm empty.
                new MyDialogHint().create(1, 2020, "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" + resultBean.getNickName() + "加入黑名单", "确定", "取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object bean) {

                            }

                            @Override
                            public void dialogCancel(int tag, Object o) {
                                //添加黑名单（按钮顺序为“确定”“取消”）
                                AddBlack(EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }


                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 5) { // 移出黑名单
                new MyDialogHint().create(1, 2020, "请确定是否将该用户从黑名单删除", "取消", "确定")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogCancel(int tag, Object bean) {

                            }

                            @Override
                            public void dialogconfirm(int tag, Object o) {
                                //删除黑名单
                                RemoveMember(EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                UserOperation(type, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
            }
        }
    };

    /**
     * Offers two actions for followClickBean: index 0 opens AcceptanceCodeListAc for that user,
     * index 1 adds the user to the blacklist through AddBlack.
     */
    private void showMoreDialog() {
        MoreClickPop moreClickPop = new MoreClickPop().bulid(followClickBean
                , Arrays.asList("找Ta代练", "加入黑名单"));

        moreClickPop.setPopClickListener(new MyClickListener() {
            @Override
            public void onClick(Object o, int i) {
                if (i == 0) {
                    startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class)
                            .putExtra("type", 1)
                            .putExtra("userid", followClickBean.getFocususerid()));
                } else if (i == 1) {
                    AddBlack(followClickBean.getFocususerid());
                }
            }
        });
        moreClickPop.show(getAppFragmentManager(), "mordeclick");
    }

    private void showCancelDialog() {
        // Unfollow goes through operation 3; the reply in GetHttp flips followClickBean's takeOff
        // flag instead of reloading the list.
        new MyDialogHint().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int tag, Object bean) {

                    }

                    @Override
                    public void dialogconfirm(int tag, Object o) {
                        //取消关注
                        UserOperation(3, followClickBean.getFocususerid());
                    }

                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts paging so the page-1 reply replaces the list rather than
        // appending.
        PageIndex = 1;//刷新成第1页
        GetList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More data exists only while RecordCount is nonzero and the pages loaded so far hold
        // fewer rows than it. Example with PageSize 20 and RecordCount 45: pages 1 and 2 load
        // more, page 3 returns false since 60 >= 45. Returning true keeps the library in loading
        // state until endLoadingMore.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getFragmentManager());
            final BGARefreshLayout finalRefreshLayout = refreshLayout;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // PageIndex is bumped only after the 200ms delay, and the loading dialog and
                    // load-more state are cleared 1s after the request is sent, regardless of when
                    // the reply arrives.
                    PageIndex++;
                    GetList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            finalRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    public void GetList() {
        if (EnterType == 0) {
            // The follow list posts a JSON request whose key order matches the value order below
            // one for one; SearchInfo is sent as an empty string.
            String[] keys = {"UserID", "PageIndex", "PageSize", "SearchInfo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
            List<String> list = new ArrayList<>();
            list.add("" + Util.getUserId());
            list.add("" + PageIndex);
            list.add("" + PageSize);
            list.add("");
            list.add(Constants.APPID);
            list.add(Util.getVersionName(MyApplication.getContext()));
            list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
            list.add(Util.getUserToken());
            // TimeStamp is the current time converted to seconds.
            list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            PostHttps("revision/MyFocusList", keys, list);
        } else {
            String[] keys = {"UserID", "PageIndex", "PageSize", "TimeStamp"};
            List<String> list = new ArrayList<>();
            list.add("" + Util.getUserId());
            list.add("" + PageIndex);
            list.add("" + PageSize);
            list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            // EnterType is passed as the GetHttp type; any value below 2 routes the reply to
            // disposeDatas.
            GetHttp(EnterType, "revision/BlackUserList", keys, list);
        }
    }

    /**
     * Maps the code to an endpoint: 2 Focus, 3 CancelFocus, 4 BlackMember, and any other value
     * CancelBlackMember. The same code becomes GetHttp's type, so 2 and 3 patch followClickBean's
     * row on success while others reload page 1.
     */
    private void UserOperation(int operation, int focususerid) {
        Util.showDialog(getFragmentManager());
        String operationName = operation == 2 ? "Focus" : operation == 3 ? "CancelFocus" : operation == 4 ? "BlackMember" : "CancelBlackMember";
        String urlString = "revision/" + operationName;
        String[] keys = {"UserID", "FocusUserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add("" + focususerid);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp(operation, urlString, keys, list);
    }

    /**
     * Sent through GetDGHttp with only the member id; the reply is handled by dispReuslt under the
     * "AddBlack" command.
     */
    private void AddBlack(int focususerid) {
        String[] keys = {"MemberUserID"};
        List<String> list = new ArrayList<>();
        list.add("" + focususerid);
        GetDGHttp("AddBlack", keys, list);
    }

    /**
     * Same request shape as AddBlack; a success reloads page 1 through dispReuslt under
     * "RemoveMember".
     */
    private void RemoveMember(int focususerid) {
        String[] keys = {"MemberUserID"};
        List<String> list = new ArrayList<>();
        list.add("" + focususerid);
        GetDGHttp("RemoveMember", keys, list);
    }

    /**
     * Runs when the settings request comes back. With ReturnCode 1 and at least one result, the
     * first result's game settings open SugPriceActivity. Recode joins clickBean's id, nickname,
     * the GameID and the recommended-price flag with "|-|", e.g. 15, "A", 3, true gives
     * "15|-|A|-|3|-|true".
     */
    private void ReleasePeopel(BasicsBean bean, String json) {
        if (bean.getReturnCode() == 1) {
            UserSetBean userSetBean = GsonTools.changeGsonToBean(json, UserSetBean.class);
            if (userSetBean.getResult() != null && userSetBean.getResult().size() > 0) {
                UserSetBean.ResultBean resultBean = userSetBean.getResult().get(0);
                String Recode = clickBean.getFocusUserID() + "|-|" + clickBean.getNickName() + "|-|"
                        + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();
                int gameId = resultBean.getGameID();
                startActivity(new Intent(getActivity(), SugPriceActivity.class).putExtra("GameID", gameId)
                        .putExtra("type", 5).putExtra("bean", resultBean)
                        .putExtra("Recode", Recode));


            }
        }
    }

    /**
     * The followed user's id is sent as UserID, so the settings fetched are that user's, not the
     * signed-in user's; type 6 routes the reply to ReleasePeopel.
     */
    private void GetUserSet(int focusUserID) {
        String[] keys = {"UserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + focusUserID);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(6, "revision/Setting", keys, list);
    }

    private void disposeDatas(String json) {
        FollowBean usMyOrderLetsBean = GsonTools.changeGsonToBean(json, FollowBean.class);
        if (usMyOrderLetsBean.getReturnCode() == 1) {
            // The total count comes from the message field and is parsed once ReturnCode is 1.
            RecordCount = Integer.parseInt(usMyOrderLetsBean.getMessage());
            if (usMyOrderLetsBean.getResult() != null && usMyOrderLetsBean.getResult().size() > 0) {
                // Page 1 replaces the list and hands the new reference to the adapter; later pages
                // append to the same list and only notify.
                if (PageIndex == 1) {
                    list = usMyOrderLetsBean.getResult();
                    adapter.setLists(list, null);//刷新或者加载
                } else {
                    list.addAll(usMyOrderLetsBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty result or a failing ReturnCode sets RecordCount to 0, which makes
                // setEmpty clear the visible rows and show the empty message.
                RecordCount = 0;
            }
        } else {
            RecordCount = 0;
        }
        setEmpty();
    }

    /**
     * Handles replies from GetDGHttp. The logged-out and expired-login codes take precedence over
     * the command: the loading dialog is dismissed and Util.ToLogin runs. For AddBlack and
     * RemoveMember a Result of 1 reloads page 1, and the Err text is toasted on success and
     * failure alike.
     */
    private void dispReuslt(String CMD, int Result, String Err, JSONObject rootJSON, String json) {
        try {
            if ((Result == CommonCode.LOGIN_OUT) || (Result == CommonCode.LOGIN_Be_verdue)) {
                Util.dismissLoading();
                Util.ToLogin(getActivity(), Result);

            } else if (CMD.equals("AddBlack")) { //拉黑用户
                if (Result == 1) {
                    PageIndex = 1;//刷新成第1页
                    GetList();
                    ToastUtils.showShort(Err);
                } else {
                    ToastUtils.showShort(Err);
                }
            } else if (CMD.equals("RemoveMember")) { //取消拉黑
                if (Result == 1) {
                    PageIndex = 1;//刷新成第1页
                    GetList();
                    ToastUtils.showShort(Err);
                } else {
                    ToastUtils.showShort(Err);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shared GET path; the subscription is bound to the fragment's DESTROY event, and the reply is
     * switched by type: below 2 is a blacklist page, 6 is user settings for a release, and other
     * values are UserOperation results.
     */
    public void GetHttp(final int type, String cmd, String[] keys, List<String> list) {
        Observable.getInstance().GetHttp(cmd, keys, list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // An empty reply returns before dismissing the loading dialog, so the
                        // dialog stays up in that case.
                        if (json == null || TextUtils.isEmpty(json)) {
                            return;
                        }
                        Util.dismissLoading();
                        if (type < 2) {
                            disposeDatas(json);
                        } else {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                            if (type == 6) {
                                ReleasePeopel(basicsBean, json);
                            } else {
                                if (basicsBean.getReturnCode() == 1) {
                                    //code==3是取消关注；code==2是关注
                                    if (type == 3 || type == 2) {
                                        // Only the clicked row is updated: its takeOff flag is
                                        // flipped locally and that position redrawn, with no
                                        // reload of the list.
                                        int index = newFollowAdapter.getLists().indexOf(followClickBean);//在原列表中的位置
                                        followClickBean.setTakeOff(!followClickBean.isTakeOff());
                                        newFollowAdapter.notifyItemChanged(index);
                                    } else {
                                        // Other operations change list membership, so paging
                                        // restarts and page 1 is fetched again.
                                        PageIndex = 1;
                                        GetList();//刷新成第1页
                                    }
                                }
                                // The server message is toasted whether the operation succeeded or
                                // not.
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (type < 2) {
                            mRefreshLayout.endRefreshing();
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * GET path for AddBlack and RemoveMember. Result defaults to 1 when the reply has no Result
     * field or an empty one, and Err is read only when Result is present; a JSON parse failure is
     * printed and the reply dropped.
     */
    public void GetDGHttp(final String CMD, String[] keys, List<String> list) {
        Observable.getInstance().GetHttpDG(CMD, keys, list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        if (json == null || TextUtils.isEmpty(json)) {
                            return;
                        }
                        try {
                            JSONObject rootJSON = new JSONObject(json);
                            int Result = 1;
                            String Err = "";
                            if (!rootJSON.isNull("Result")) {
                                String ResultStr = rootJSON.getString("Result");
                                Result = !TextUtils.isEmpty(ResultStr) ? Integer.parseInt(ResultStr) : 1;
                                Err = rootJSON.getString("Err");
                            }
                            dispReuslt(CMD, Result, Err, rootJSON, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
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

    /**
     * Used only for the follow list. Unlike GetHttp, the subscription is added to
     * compositeDisposable instead of being bound to the DESTROY event, and refreshing ends as soon
     * as the reply parses.
     */
    public void PostHttps(final String CMD, String[] keys, List<String> list) {
        Observable.getInstance().PostJsonHttp(CMD, keys, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String json) {
                        if (json == null || TextUtils.isEmpty(json)) {
                            return;
                        }
                        try {
                            MyFocusListEntity myFocusListEntity = GsonTools.changeGsonToBean(json, MyFocusListEntity.class);
                            mRefreshLayout.endRefreshing();
                            if (myFocusListEntity.getReturnCode() == 1) {
                                // An empty message is treated as a count of 0 rather than parsed.
                                RecordCount = TextUtils.isEmpty(myFocusListEntity.getMessage()) ? 0 : Integer.parseInt(myFocusListEntity.getMessage());
                                if (null != myFocusListEntity.getResult()) {
                                    // Page 1 replaces newList and gives the adapter the new
                                    // reference; later pages append to the same list so the
                                    // adapter sees the new rows after notify.
                                    if (PageIndex == 1) {
                                        newList = myFocusListEntity.getResult();
                                        newFollowAdapter.setLists(newList, null);//刷新或者加载
                                    } else {
                                        newList.addAll(myFocusListEntity.getResult());
                                        newFollowAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A null result sets RecordCount to 0, which stops further
                                    // load-more calls.
                                    RecordCount = 0;
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Triggered by an EventBus post tagged "refrshDbrowAbout"; the posted int is only logged, and
     * the list always reloads from page 1.
     */
    @Subscriber(tag = "refrshDbrowAbout")
    private void refrshList(int type) {
        LogUtil.e("refrshDbrowAbout:" + type);
        PageIndex = 1;//刷新成第1页
        GetList();
    }
}
