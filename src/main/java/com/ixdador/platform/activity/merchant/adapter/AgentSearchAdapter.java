/*
 * Binds search results to the same row layout as the followed-member list, but with the follow
 * button hidden, so the only action is the more icon. That icon opens a bottom dialog that can
 * open the member's acceptance-code list directly or pass the result to the black-list or move
 * listener. Results are neither fetched nor changed here; whatever the listeners do is left to
 * their owner.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentSearchData;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.CircleImageView;

public class AgentSearchAdapter extends MySimpleStateRvAdapter<AgentSearchData.Result> {
    private Context context;
    private MyClickListener<AgentSearchData.Result> mClick,mClick2;

    public AgentSearchAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_agent_details;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AgentSearchData.Result bean, State status) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_game = holder.getView(R.id.tv_game);
        ImageView iv_point = holder.getView(R.id.iv_point);
        View view = holder.getView(R.id.view);
        TextView tv_focused = holder.getView(R.id.tv_focused);
        // A null or empty icon URL falls back to the default avatar, so a recycled row never keeps
        // an earlier image.
        if (bean.getIconUrl() != null && !TextUtils.isEmpty(bean.getIconUrl())) {
            Glide.with(context).load(bean.getIconUrl()).into(iv_head);
        } else {
            iv_head.setImageResource(R.mipmap.bg_dlt_default);
        }
        // With an empty name only the nickname is shown; otherwise the row shows nickname(name),
        // e.g. A(B).
        if (TextUtils.isEmpty(bean.getName())){
            tv_name.setText(bean.getNickname()+"");
        }else { tv_name.setText(bean.getNickname()+"("+bean.getName()+")");}
        // getLevel must hold at least three comma-separated parts, or split[2] throws
        // ArrayIndexOutOfBoundsException. Part 1 is the game and part 2 the tier code 1 to 3, so
        // x,Game,1 renders Game | 初级代练; any other code leaves the tier blank.
        String[] split = bean.getLevel().split(",");
        String level = split[2];
        String text = "";
        if (level.equals("1")) {
            text = "初级代练";
        } else if (level.equals("2")) {
            text = "中级代练";
        } else if (level.equals("3")) {
            text = "高级代练";
        }
        tv_game.setText(split[1] + " | " + text);
        // Search rows never show the follow button.
        tv_focused.setVisibility(View.GONE);

        // The divider is hidden only under the last result, e.g. position 9 of 10.
        if (position == (getItemCount() - 1)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        iv_point.setOnClickListener(v -> {
            dialogMore(bean, position);
        });
    }

    /**
     * Uses the same bottom-sheet setup as the member list: the styling is applied to the window
     * before show(), and every entry closes the dialog.
     */
    private void dialogMore(AgentSearchData.Result focusUserList,int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_agent3, null);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        //设置弹窗
        dialog.getWindow().getAttributes().windowAnimations = R.style.doubleRowPopWinDow;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Starts AcceptanceCodeListAc with type 1 and the result's focus user id, then closes the
        // dialog.
        inflate.findViewById(R.id.ll_dai).setOnClickListener(v -> {
            //代练
            context.startActivity(new Intent(context, AcceptanceCodeListAc.class)
                    .putExtra("type",1)
                    .putExtra("userid",focusUserList.getFocusUserID()));
            dialog.dismiss();
        });

        // Black-list closes the dialog before calling mClick, while move calls mClick2 first and
        // then closes; with a null listener the entry only closes the dialog.
        inflate.findViewById(R.id.ll_black).setOnClickListener(v -> {
            dialog.dismiss();
            if (mClick!=null) {
                mClick.onClick(focusUserList, pos);
            }
        });
        inflate.findViewById(R.id.ll_move).setOnClickListener(v -> {
            //移动
            if (mClick2!=null){
                mClick2.onClick(focusUserList, pos);
            }
            dialog.dismiss();
        });
        // Cancel only closes the dialog and notifies no listener.
        inflate.findViewById(R.id.ll_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Both setters only store the listener, which is read when a dialog entry is tapped, so they
     * can be called before or after binding.
     */
    public void setClick(MyClickListener<AgentSearchData.Result> click) {
        mClick = click;
    }
    public void setMoveClick(MyClickListener<AgentSearchData.Result> click) {
        mClick2 = click;
    }

}
