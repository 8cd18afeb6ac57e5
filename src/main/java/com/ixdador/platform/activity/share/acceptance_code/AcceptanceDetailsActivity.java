/*
 * Shows one post with its order summary, like count and comments, and lets the user like it,
 * comment, reply, and delete their own comments or replies. processLogic builds three presenters,
 * resets the comment mode, loads the post and loads the first comment page. Their callbacks fill
 * trends and comments, which the UI reads. A reply works by switching the comment presenter into
 * reply mode with setdata, and a successful send resets it. Sends and deletes reload the first
 * comment page, while likes and the comment count are updated locally.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IRcCurrencyClickListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.adapter.AcceptanceDetailsListAdapter;
import com.ixdador.platform.activity.share.acceptance_code.entity.NewDtListBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.PlAcceptanceModel;
import com.ixdador.platform.activity.share.acceptance_code.presenter.NewAcceptanceDZPresenter;
import com.ixdador.platform.activity.share.acceptance_code.presenter.NewAcceptanceDetailsCommentPresenter;
import com.ixdador.platform.activity.share.acceptance_code.presenter.NewAcceptanceDetailsPresenter;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：动态内容（带订单信息）、点赞、评论列表、评论/回复、删除自己的评论。
 * 由 intent 的 "id"（动态ID，字符串）打开。
 */
@ContentView(R.layout.activity_acceptance_details)
public class AcceptanceDetailsActivity extends BaseActivity implements NewAcceptanceDetailsPresenter.INewAcceptanceView,
        NewAcceptanceDetailsCommentPresenter.INewAcceptanceDetailsCommentView, NewAcceptanceDZPresenter.INewAcceptanceDZView {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_game)
    ImageView iv_game;
    @ViewInject(R.id.tv_trends_title)
    TextView tv_trends_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_info)
    TextView tv_order_info;
    @ViewInject(R.id.tv_zan)
    TextView tv_zan;
    @ViewInject(R.id.tv_comment_count)
    TextView tv_comment_count;
    @ViewInject(R.id.rv_comment)
    RecyclerView rv_comment;
    @ViewInject(R.id.et_comment)
    EditText et_comment;
    @ViewInject(R.id.tv_send)
    TextView tv_send;

    //每页评论数
    private static final String PAGE_SIZE = "20";
    private String id = "";
    /**
     * Stays null until onData delivers the post; send and like clicks return early while it is
     * null.
     */
    private NewDtListBean.ResultDTO trends;
    private NewAcceptanceDetailsPresenter detailsPresenter;
    private NewAcceptanceDetailsCommentPresenter commentPresenter;
    private NewAcceptanceDZPresenter dzPresenter;
    private AcceptanceDetailsListAdapter adapter;
    /**
     * A local copy of the current comment page. Click positions index into it, and the adapter
     * always gets a fresh copy of it.
     */
    private final List<PlAcceptanceModel.ResultDTO> comments = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("动态详情");
        id = getIntent().getStringExtra("id");
        // A missing extra becomes an empty ID rather than null.
        if (id == null) id = "";
        adapter = new AcceptanceDetailsListAdapter(this);
        rv_comment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_comment.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // pos/pos2：评论自身的事件两个都是评论位置；回复的事件 pos 为回复位置，pos2 为所属评论位置
        adapter.setItemClickListener(new IRcCurrencyClickListener() {
            @Override
            public void onItemClick(View view, int pos, int pos2, int type) {
                // Events for an out-of-range comment position are dropped.
                if (pos2 < 0 || pos2 >= comments.size()) return;
                PlAcceptanceModel.ResultDTO comment = comments.get(pos2);
                if (type == 2) {//回复评论
                    replyTo(comment.getId() + "", comment.getUserId() + "", comment.getNickName());
                } else if (type == 4) {//更多回复
                    // Loads up to 100 replies from page 1 in one request; ondataChildList then
                    // replaces that comment's reply list.
                    detailsPresenter.getTrendsCommentChildList(pos2, comment.getId() + "", "1", "100");
                } else if (type == 0) {//回复某条回复
                    // Reply events need the comment's Childs and its List to be present, because
                    // they are read here without null checks.
                    PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO reply = comment.getChilds().getList().get(pos);
                    replyTo(comment.getId() + "", reply.getUserId() + "", reply.getNickName());
                } else if (type == 6) {//长按自己的评论：删除
                    // Both IDs are turned into strings before the comparison, so the return types
                    // of the two getters do not matter.
                    if ((comment.getUserId() + "").equals(Util.getUserId() + "")) {
                        // Type "1" deletes a comment, and both position arguments carry the
                        // comment position.
                        commentPresenter.DelTrendsComment(comment.getId() + "", "1", pos2, pos2);
                    }
                } else if (type == 5) {//长按自己的回复：删除
                    PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO reply = comment.getChilds().getList().get(pos);
                    if ((reply.getUserId() + "").equals(Util.getUserId() + "")) {
                        // Type "2" deletes a reply by its own ID, passing the comment position and
                        // then the reply position.
                        commentPresenter.DelTrendsComment(reply.getId() + "", "2", pos2, pos);
                    }
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        detailsPresenter = new NewAcceptanceDetailsPresenter(this);
        commentPresenter = new NewAcceptanceDetailsCommentPresenter(this, id);
        dzPresenter = new NewAcceptanceDZPresenter(this);
        // Mode 0 with empty IDs sets the input up as a plain comment on the post; onaddok resets
        // to this same state.
        commentPresenter.setdata(0, "", "");
        detailsPresenter.getdata(id);
        detailsPresenter.getPLdatalist(id, "1", PAGE_SIZE);
    }

    private void replyTo(String commentId, String replyUserId, String nickName) {
        // Switches the next send into reply mode for this comment and target user; the mode stays
        // in effect until a send succeeds.
        commentPresenter.setdata(1, commentId, replyUserId);
        et_comment.setHint("回复 " + nickName);
        et_comment.requestFocus();
    }

    @Event({R.id.tv_send, R.id.tv_zan})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send: {
                String content = et_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                // The post owner's ID goes with the comment, so nothing is sent before the post
                // has loaded.
                if (trends == null) return;
                commentPresenter.requstinp(content, trends.getUserId());
                break;
            }
            case R.id.tv_zan: {
                if (trends == null) return;
                // onzdok closes this dialog on success.
                Util.showDialog(getAppFragmentManager());
                // Passes the current liked state; onzdok receives it back as dz and uses it to
                // adjust the count.
                dzPresenter.ZanTrends(id, trends.getIsZan() == 1, 0, trends.getUserId() + "");
                break;
            }
        }
    }

    private void showTrends() {
        tv_trends_title.setText(trends.getTrendsTitle() == null ? "" : trends.getTrendsTitle());
        tv_order_title.setText(trends.getTitle() == null ? "" : trends.getTitle());
        // Price and both guarantees are strings inserted as received. For example, 50, 24, 10 and
        // 5 give "￥50 · 24小时 · 10元安全金 · 5元效率金".
        tv_order_info.setText("￥" + trends.getPrice() + " · " + trends.getTimeLimit() + "小时 · "
                + trends.getEnsure1() + "元安全金 · " + trends.getEnsure2() + "元效率金");
        // The label depends on IsZan == 1 and is followed by the count, e.g. "已赞 8".
        tv_zan.setText((trends.getIsZan() == 1 ? "已赞 " : "点赞 ") + trends.getZanCount());
        tv_comment_count.setText("评论 " + trends.getCommentCount());
        // Without an icon URL, the view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(trends.getIcon())) {
            ImageLoader.getInstance().displayImage(trends.getIcon(), iv_game, Util.imageOptions(R.mipmap.app_icon));
        }
    }

    @Override
    public void onData(NewDtListBean.ResultDTO resultDTO) {
        trends = resultDTO;
        showTrends();
    }

    @Override
    public void onfei() {
        Util.dismissLoading();
        // A failure before any post has arrived means the post cannot be shown; a failure after
        // that only closes the loading dialog.
        if (trends == null) {
            ToastUtils.showShort("动态不存在或已删除");
        }
    }

    @Override
    public void onDataPlist(List<PlAcceptanceModel.ResultDTO> dataDTOList, String message) {
        comments.clear();
        if (dataDTOList != null) comments.addAll(dataDTOList);
        // The adapter gets a copy, so later changes to comments reach it only through another
        // setLists call.
        adapter.setLists(new ArrayList<>(comments));
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onDelTrends() {
        finish();
    }

    @Override
    public void topTrends(int state) {
        ToastUtils.showShort(state == 1 ? "已置顶" : "已取消置顶");
    }

    @Override
    public void ondataChildList(int position, List<PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO> listDTOList) {
        if (position < 0 || position >= comments.size() || listDTOList == null) return;
        // Replaces only the loaded replies; the stored RecordCount is left unchanged.
        comments.get(position).getChilds().setList(listDTOList);
        adapter.setLists(new ArrayList<>(comments));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentfei() {
        Util.dismissLoading();
        ToastUtils.showShort("操作失败，请稍后再试");
    }

    @Override
    public void onaddok(int position) {
        et_comment.setText("");
        et_comment.setHint("说点什么吧");
        commentPresenter.setdata(0, "", "");
        // Only position 0 bumps the count locally, e.g. 3 becomes 4; the list is reloaded in every
        // case.
        if (trends != null && position == 0) {
            trends.setCommentCount(trends.getCommentCount() + 1);
            showTrends();
        }
        detailsPresenter.getPLdatalist(id, "1", PAGE_SIZE);
    }

    @Override
    public void onsancu(int position, int index, int index2) {
        // Any delete reloads the first page instead of removing the item locally, so the positions
        // passed in are not used here.
        detailsPresenter.getPLdatalist(id, "1", PAGE_SIZE);
    }

    @Override
    public void onzdok(boolean dz, int index) {
        Util.dismissLoading();
        if (trends == null) return;
        // dz 为点之前的状态：true 表示取消点赞
        if (dz) {
            // The count is clamped so that unliking at 0 stays at 0. For example, 5 becomes 4 when
            // unliked and 6 when liked.
            trends.setZanCount(Math.max(0, trends.getZanCount() - 1));
        } else {
            trends.setZanCount(trends.getZanCount() + 1);
        }
        trends.setIsZan(dz ? 0 : 1);
        showTrends();
    }

    @Override
    public void onresultList(String result) {
        ToastUtils.showLong(result);
    }

    @Override
    protected void onDestroy() {
        // Each presenter is told to release its work; the null checks cover a destroy that happens
        // before processLogic has run.
        if (detailsPresenter != null) detailsPresenter.onDestroy();
        if (commentPresenter != null) commentPresenter.onDestroy();
        if (dzPresenter != null) dzPresenter.onDestroy();
        super.onDestroy();
    }
}
