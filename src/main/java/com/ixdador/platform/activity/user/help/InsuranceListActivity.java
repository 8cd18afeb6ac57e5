/*
 * Shows a list of help-center entries that come either from a serialized bean passed in the intent
 * or from a server search, when a "title" extra is present. initView builds the adapter, picks the
 * source and attaches a footer with a no-results message that links to customer service. The
 * search callback parses the reply into parentList and refills the shared list the adapter
 * displays. A tap routes by the entry's chatroom flag to a voice chatroom (after an IM login whose
 * success and error callbacks finish the job), to the feedback screen, or to the detail screen
 * with the parent bean and the child's index.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.help.adapter.HcListAdapter;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hclist)
public class InsuranceListActivity extends BaseActivity implements IimLoginView{

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private HcListAdapter adapter;
    private Util util;
    private ImLoginPresenter imLoginPresenter;
    private HelpCenterBean bean;
    /**
     * Shared with the adapter: a search clears and refills this same list, then hands it to the
     * adapter again.
     */
    private List<HelpCenterBean.Children> list = new ArrayList<>();//有数据集合
    private TextView tv_empty;
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Replaced by every non-empty search reply; getParentByChild and getChildIndex scan it to find
     * where a tapped entry belongs.
     */
    List<HelpCenterBean> parentList = new ArrayList<>();
    /**
     * Decides how the click handler builds the detail intent, because bean is only set outside
     * search mode.
     */
    private boolean isSearch = false;
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HcListAdapter(this);
        util = Util.getInstance();
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);

        // The adapter gets an empty list first, so it has data to bind before the search reply
        // arrives.
        list = new ArrayList<>();
        adapter.setLists(list,null);

        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //item点击
        adapter.setItemClick(listener);
        // A "title" extra selects search mode and becomes both the screen title and the query;
        // otherwise the children of the passed bean are shown directly.
        if(getIntent().getStringExtra("title")!=null){
            //从搜索跳转过来的话是每条对象为children的集合
            isSearch = true;
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
            HelpCenterSearch(title);
        }else {
            isSearch = false;
            bean = (HelpCenterBean)getIntent().getSerializableExtra("bean");
            tv_title.setText(bean.getTitle());
            adapter.setLists(bean.getChildrens(),null);
        }

        //没搜索到的替换
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15.0F);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The top padding is a quarter of the screen height, so a 1920-pixel-tall screen gives 480
        // pixels. The sides and bottom use 15dp.
        padingTop = dm.heightPixels / 4;
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        // The start offset of the four-character phrase, so that only index to index + 4 gets the
        // link colour.
        int index = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, index, index + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(view);
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Util.toKeFu(InsuranceListActivity.this,
                        "当前版本："+Util.getVersionName(InsuranceListActivity.this)+"安卓原生爬坑 来源页：我的客服",
                        -1L,
                        -1L,
                        CommonCode.faqGroupId,true);
            }
        });
        //初始化IM
        imLoginPresenter = new ImLoginPresenter(this);
    }

    boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst && hasFocus) {
            isFirst = false;
        }
    }

    /**
     * Shows a loading dialog and sends the query. onSuccess only stores the reply, and onFinished
     * parses it, so the dialog is dismissed on every path.
     */
    public void HelpCenterSearch(final String title) {
        //异步请求
        Util.showDialog(getSupportFragmentManager());
        Http.LifeHelpCenterSearch(title, new Callback.CommonCallback<String>() {
            String result;
            // Set by onError so that onFinished skips parsing when the request failed.
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("util" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Only a ReturnCode of 1 is parsed; any other code leaves the list
                        // unchanged.
                        int returncode = jo.getInt("ReturnCode");
                        if (returncode == 1) {
                            String str = jo.getString("Result");
                            JSONArray ja = new JSONArray(str);
                            int len = ja.length();
                            if (len > 0) {
                                if (parentList != null)
                                    parentList.clear();
                                parentList = GsonTools.fromJsonArray(ja.toString(), HelpCenterBean.class);
                                // When any child title contains the search text, that parent's
                                // whole child list is appended.
                                list.clear();
                                for (int i = 0; i < parentList.size(); i++) {  // 父
                                    // 获得父类
                                    HelpCenterBean helpCenterBean = parentList.get(i);
                                    if (helpCenterBean.getChildrens().size() > 0) {
                                        // 搜索包含条件的数据
                                        for (HelpCenterBean.Children children : helpCenterBean.getChildrens()) {
                                            if (!TextUtils.isEmpty(children.getTitle()) &&
                                                    children.getTitle().contains(TextUtils.isEmpty(title) ? "" : title)) {
                                                list.addAll(helpCenterBean.getChildrens());
                                                break;
                                            }
                                        }
                                    }
                                }
                                adapter.setLists(list,null);
                            } else {
                                // An empty result array shows the footer message instead of
                                // changing the list.
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Every tap is first reported through util.HelpCenterClick with the entry's ID, before the
     * chatroom flag picks the branch.
     */
    private MyClickListener<HelpCenterBean.Children> listener = new MyClickListener<HelpCenterBean.Children>() {
        @Override
        public void onClick(HelpCenterBean.Children o, int position) {
            util.HelpCenterClick(o.getID());
            if ("1".equals(o.getIsChatroom())) {//语聊客服

                // A user ID of 0 is treated as not logged in, so the voice room is refused with a
                // toast.
                if (Util.getUserId() == 0) {
                    ToastUtils.showLong("未登录无法进入,语聊客服厅");
                    return;
                }
                // If login returns true, the room opens at once. Otherwise a dialog is shown, and
                // the success or error callback later opens the room or reports the message.
                if (imLoginPresenter.login("10002")) {
                    ImRoomUtils.openRoomActivity(InsuranceListActivity.this, "10002", 4);
                } else {
                    Util.showDialog(InsuranceListActivity.this.getSupportFragmentManager());

                }

            } else if ("2".equals(o.getIsChatroom())) {//反馈问题
                startActivity(new Intent(InsuranceListActivity.this, FeedBackActivity.class));
            } else {

                // In search mode, bean is null, so the parent is found by scanning parentList. The
                // index is the child's position in that parent, not its adapter position.
                if (isSearch){
                    //从搜索界面进入的话是单条点击事件
                    startActivity(new Intent(InsuranceListActivity.this, HcDetailActivity.class)
                            .putExtra("bean", bean==null?getParentByChild(o):bean)
                            .putExtra("selectposition", getChildIndex(o)));
                }else {
                    // Here the adapter shows bean's own children, so the adapter position is also
                    // the index within bean.
                    startActivity(new Intent(InsuranceListActivity.this, HcDetailActivity.class)
                            .putExtra("bean", bean)
                            .putExtra("selectposition", position));
                }

            }
        }
    };

    /**
     * 根据点击的item获取父类
     * @param children
     * @return
     */
    private HelpCenterBean getParentByChild(HelpCenterBean.Children children){
        if (children != null && parentList != null){
            for (HelpCenterBean parent:parentList){
                if (parent.getChildrens() != null){
                    for (int i = 0; i <= parent.getChildrens().size()-1; i++) {
                        if (parent.getChildrens().get(i).equals(children))//返回父类
                            return parent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getParentByChild but returns the position inside the matching parent.
     * Returns -1 for a null child, a null parentList or no match.
     */
    private int getChildIndex(HelpCenterBean.Children children){
        if (children != null && parentList != null){
            for (HelpCenterBean parent:parentList){
                if (parent.getChildrens() != null){
                    for (int i = 0; i <= parent.getChildrens().size()-1; i++) {
                        if (parent.getChildrens().get(i).equals(children))//返回children的下标
                            return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imLoginPresenter != null) {
            // Releases the presenter that was created in initView.
            imLoginPresenter.onDestroy();
        }
    }

    @Override
    public void error(String msg, int code) {
        // Closes the dialog that the chatroom branch opened while login was pending, then shows
        // the message.
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String rid, int code) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(InsuranceListActivity.this, rid, 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Ties the presenter's observables to this activity, so they stop at DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
