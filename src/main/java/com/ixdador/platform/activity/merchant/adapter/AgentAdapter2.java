/*
 * Binds each followed member to a row with avatar, nickname, game, tier and a follow button whose
 * label and color record the current follow state. Tapping the button either asks for confirmation
 * before unfollowing or sends a follow request directly. UserOperation picks the endpoint and
 * builds the parameters, and GetHttp sends the request off the main thread and rewrites the button
 * on success. The more icon opens a bottom dialog whose black-list and move entries are forwarded
 * to the listeners set through setClick and setMoveClick. The button's text and text color are
 * read back on the next tap, so together they act as the row's follow state.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AgentAdapter2 extends MySimpleStateRvAdapter<AgentData.Result.FocusUserList> {
    private Activity context;
    /**
     * mClick receives the black-list action and mClick2 the move action from dialogMore; either
     * may be null, in which case the tap only closes the dialog.
     */
    private MyClickListener<AgentData.Result.FocusUserList> mClick,mClick2;
    public AgentAdapter2(Activity context) {
        this.context = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_agent_details;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AgentData.Result.FocusUserList bean, State status) {
        CircleImageView iv_head =holder.getView(R.id.iv_head);
        TextView tv_name =holder.getView(R.id.tv_name);
        TextView tv_game =holder.getView(R.id.tv_game);
        ImageView iv_point =holder.getView(R.id.iv_point);
        View view =holder.getView(R.id.view);
        TextView tv_focused =holder.getView(R.id.tv_focused);
        // A null or empty icon URL falls back to the default avatar, so a recycled row never keeps
        // another member's image.
        if (bean.getIconUrl()!=null&&!TextUtils.isEmpty(bean.getIconUrl())){
            Glide.with(context).load(bean.getIconUrl()).into(iv_head);
        }else {
            iv_head.setImageResource(R.mipmap.bg_dlt_default);
        }
        tv_name.setText(bean.getNickname());
        // getLevel must have at least three comma-separated parts, or split[2] throws
        // ArrayIndexOutOfBoundsException. Part 1 is shown as the game and part 2 picks the tier,
        // so x,Game,2 renders Game | 中级代练; any other tier code leaves the tier text empty.
        String[] split = bean.getLevel().split(",");
        String level = split[2];
        String text ="";
        if(level.equals("1")){
            text ="初级代练";
        }else if(level.equals("2")){
            text ="中级代练";
        }else if(level.equals("3")){
            text ="高级代练";
        }
          tv_game.setText(split[1]+" | "+text);
        tv_focused.setVisibility(View.VISIBLE);
        // The initial state comes only from getIsEachFocus: 1 gives the gray mutual-follow label,
        // anything else the blue followed label. A rebind therefore resets whatever GetHttp
        // changed on the button.
        if (bean.getIsEachFocus()==1){
            tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_gary222));
            tv_focused.setText("互相关注");
            tv_focused.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
        }else{
            tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_blue222));
            tv_focused.setText("已关注");
            tv_focused.setTextColor(context.getResources().getColor(R.color.color_5190FF));
        }
        // The divider under the row is hidden only on the last item, e.g. position 4 when there
        // are 5 items.
        if (position==(getItemCount()-1)){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        iv_point.setOnClickListener(view1 ->   dialogMore(bean,position));
        tv_focused.setOnClickListener(view2 -> {
            // The branch is chosen from the label and its color, which GetHttp updates after each
            // request. A followed label or a gray mutual label asks for confirmation, with status
            // 1 or 2. The label +关注 follows with status 3. The remaining case, a blue 互相关注 left
            // after unfollowing a mutual, follows with status 4 and turns the label gray again.
            int color = tv_focused.getTextColors().getDefaultColor();
            if(tv_focused.getText().toString().equals("已关注")){
                showDialog(1,bean.getFocusUserID(),tv_focused);
            }else if(tv_focused.getText().toString().equals("互相关注")&&color==context.getResources().getColor(R.color.text_color_new_gay)){
                showDialog(2,bean.getFocusUserID(),tv_focused);
            }else if(tv_focused.getText().toString().equals("+关注")){
                UserOperation(2,bean.getFocusUserID(),tv_focused,3);
            }else{
                UserOperation(2,bean.getFocusUserID(),tv_focused,4);
            }
        });
    }

    //更多列表
    private void dialogMore(AgentData.Result.FocusUserList focusUserList,int pos) {
        // Sets up a bottom-anchored, full-width dialog; the window animation, gravity, transparent
        // background and zero padding are all set before show().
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
        // Opens AcceptanceCodeListAc for this member, with type 1 and the member's focus user id
        // as extras, then closes the dialog.
        inflate.findViewById(R.id.ll_dai).setOnClickListener(v -> {
            //代练
           context.startActivity(new Intent(context, AcceptanceCodeListAc.class)
                   .putExtra("type",1)
                   .putExtra("userid",focusUserList.getFocusUserID()));

            dialog.dismiss();
        });

        // Black-list dismisses before notifying the listener, while move notifies first and then
        // dismisses; either way the dialog closes whether or not a listener is set.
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
        inflate.findViewById(R.id.ll_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    public void setClick(MyClickListener<AgentData.Result.FocusUserList> click) {
        mClick = click;
    }
    public void setMoveClick(MyClickListener<AgentData.Result.FocusUserList> click) {
        mClick2 = click;
    }


    //列表取消关注处理
    public void showDialog(int type, int id, TextView tv_focused) {
        // type is passed through as the status for GetHttp, so confirming sets the label for what
        // was unfollowed: 1 turns 已关注 into +关注, and 2 keeps 互相关注 but makes it blue.
        LayoutInflater inflater =context. getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.dialog_agent_delete, null);
        AlertDialog dialog=new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.setView(dialogview);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        TextView tv_name=dialogview.findViewById(R.id.tv_content);
        TextView tv_ok=  dialogview.findViewById(R.id.tv_ok);
        TextView tv_cancel=   dialogview.findViewById(R.id.tv_cancel);
        tv_ok.setTextColor(context.getResources().getColor(R.color.blue9));
        tv_cancel.setTextColor(context.getResources().getColor(R.color.FF56));
        tv_cancel.setText("取消");
        tv_ok.setText("确定");
        tv_name.setText("请确定是否取消关注该用户");
        DisplayMetrics dm =context. getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
        // The width is 80% of the screen, e.g. a screen 1080 px wide gives 864; the int cast drops
        // any fraction.
        params.width = (int) (screenWidth * 0.80); // 宽度为屏幕宽度80%
        dialog.getWindow().setAttributes(params);
        // rl_cancel is the confirming action here: it closes the dialog and sends CancelFocus
        // (type 3). rl_delete only closes the dialog and leaves the label unchanged.
        dialogview.findViewById(R.id.rl_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            UserOperation(3, id, tv_focused,type);

        });
        dialogview.findViewById(R.id.rl_delete).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    //用户操作 关注、取消关注、加黑名单、移除黑名单
    private void UserOperation(int type, int id, TextView tv_focused, int status) {
        // type selects the endpoint after revision/: 2 is Focus, 3 is CancelFocus, 4 is
        // BlackMember, and any other value is CancelBlackMember.
        String Http = "revision/";
        if (type == 2) {
            Http += "Focus";
        } else if (type == 3) {
            Http += "CancelFocus";
        } else if (type == 4) {
            Http += "BlackMember";
        } else {
            Http += "CancelBlackMember";
        }
        // Keys and values are matched by position, so the values must be added in the same order:
        // UserID, FocusUserID, TimeStamp.
        String[] key = {"UserID", "FocusUserID","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId()+"");
        value.add(id + "");
        // TimeStamp is the current time in seconds, obtained by formatting now as a string and
        // converting that string back.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, Http, key, value, tv_focused,status);
    }

    //发送关注、取消关注、加入黑名单
    public void GetHttp(int type, String http, String[] key, List<String> value, TextView tv_focused, int status) {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // which onNext needs because it changes the button view.
        Observable.getInstance().GetHttp(http, key, value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String toJson) {
                        // A null or empty response is ignored entirely, including the loading
                        // dismissal.
                        if (toJson != null && !TextUtils.isEmpty(toJson)) {
                            Util.dismissLoading();
                            BasicsBean bean = GsonTools.changeGsonToBean(toJson, BasicsBean.class);
                            // A return code of 1 means success, and only then does the label
                            // change, with status choosing the new state. The server message is
                            // shown as a toast whatever the return code.
                            if (bean.getReturnCode() == 1) {
                                if (status==1) {
                                    //已关注
                                    tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_blue222));
                                    tv_focused.setText("+关注");
                                    tv_focused.setTextColor(context.getResources().getColor(R.color.color_5190FF));
                                }else if(status==2){
                                    //互相关注
                                    tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_blue222));
                                    tv_focused.setTextColor(context.getResources().getColor(R.color.color_5190FF));
                                    tv_focused.setText("互相关注");
                                }else if(status==3){
                                    tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_blue222));
                                    tv_focused.setText("已关注");
                                    tv_focused.setTextColor(context.getResources().getColor(R.color.color_5190FF));
                                }else if(status==4){
                                    tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_gary222));
                                    tv_focused.setText("互相关注");
                                    tv_focused.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
                                }
                            }
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        Util.dismissLoading();
                        ToastUtils.showShort("网络错误");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
