/*
 * A bottom-anchored dialog that collects a room number, one of three level buttons and a
 * zone/segment/requirement choice, then posts them as a team invite. create() packs prefill values
 * into the arguments bundle, and onCreateView copies them into the fields before initview fills
 * the views. Clicks then change those same fields, either through switchSelect or through the
 * callback of the child SelectWZRoomPop. CreateRoomTeamInvite builds parallel key and value lists
 * from the fields. When the reply has ReturnCode 1, it calls mChooseListener with code 1 and
 * closes, so setmChooseListener has to be called before a submit can complete.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_create_wz_room)
public class CreatWZRoomPop extends BaseRxDialogFragment {

    /**
     * Receives code 1 only after the server accepts the invite.
     */
    private ChooseClickListener mChooseListener;
    /**
     * Index of the highlighted level button, 0 to 2; CreateRoomTeamInvite turns it into the
     * LevelLimit value.
     */
    private int selectevel = 0;
    /**
     * Current selections, which the submit sends. An id of "0" marks a new invite: initview then
     * skips the content label, and the Id value sent is "0".
     */
    private String ZoneServerName = "", Segment = "", Require = "",id="0", roomnum = "";

    @ViewInject(R.id.et3)
    EditText et3;
    @ViewInject(R.id.slect_text1)
    TextView slect_text1;
    @ViewInject(R.id.slect_text2)
    TextView slect_text2;
    @ViewInject(R.id.slect_text3)
    TextView slect_text3;
    @ViewInject(R.id.slect_ctent)
    TextView slect_ctent;


    /**
     * The style is set in the constructor so it is in place before the dialog is built.
     */
    public CreatWZRoomPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static CreatWZRoomPop build() {
        CreatWZRoomPop popuser = new CreatWZRoomPop();
        Bundle bundle = new Bundle();
        bundle.putString("id", "0");
        popuser.setArguments(bundle);
        return popuser;
    }

    /**
     * The bundle keys here must match the ones read back in onCreateView.
     */
    public static CreatWZRoomPop create(String roomnum, int slect, String ZoneServerName, String Segment, String Require,String id) {
        CreatWZRoomPop popuser = new CreatWZRoomPop();
        Bundle bundle = new Bundle();
        bundle.putInt("selectevel", slect);
        bundle.putString("ZoneServerName", ZoneServerName);
        bundle.putString("Segment", Segment);
        bundle.putString("Require", Require);
        bundle.putString("roomnum", roomnum);
        bundle.putString("id", id);
        popuser.setArguments(bundle);
        return popuser;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run before initview, because initview writes into et3, slect_ctent and
        // the level buttons.
        View view = x.view().inject(this, inflater, container);
        selectevel=getArguments().getInt("selectevel",0);
        roomnum = getArguments().getString("roomnum", "");
        ZoneServerName = getArguments().getString("ZoneServerName", "");
        Segment = getArguments().getString("Segment", "");
        Require = getArguments().getString("Require", "");
        // A bundle without an "id" key yields "", which is not "0", so initview goes past its
        // early return.
        id = getArguments().getString("id", "");
        initview();
        return view;
    }

    private void initview() {
        et3.setText(""+roomnum);
        // For a new invite, only the room number is filled; the content label and button highlight
        // keep their layout state.
        if("0".equals(id)){
            return;
        }
        // The label is the zone name, the segment, a fixed phrase and the requirement joined
        // together. The picker callback rebuilds it in the same format.
        slect_ctent.setText(ZoneServerName+Segment+"以下来个"+Require);
        switchSelect(selectevel);

    }


    @Event({R.id.ll_close, R.id.tv_reset,R.id.slect_text1,R.id.slect_text2,R.id.slect_text3,R.id.linealayout3})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_close://取消
                dismissAllowingStateLoss();
                break;
            case R.id.tv_reset:
                // The room number is checked first, then the content label. Either failure shows a
                // toast and returns before any request is made.
                if (TextUtils.isEmpty(et3.getText().toString().trim())) {
                    ToastUtils.showLong("请输入房间号");
                    return;
                }

                // The label still holding this placeholder means no picker result has been applied
                // yet.
                if (Objects.equals(slect_ctent.getText().toString(), "请选择发布内容")) {
                    ToastUtils.showLong("请选择发布内容");
                    return;
                }

                CreateRoomTeamInvite();
                break;
            case R.id.slect_text1:
                switchSelect(0);
                break;
            case R.id.slect_text2:
                switchSelect(1);
                break;
            case R.id.slect_text3:
                switchSelect(2);
                break;
            case R.id.linealayout3:
                // The picker callback overwrites the three fields that the submit sends and
                // rewrites the label to match.
                SelectWZRoomPop.create(""+Segment,""+ZoneServerName,""+Require).setmChooseListener(new SelectWZRoomPop.ChooseClickListener() {
                    @Override
                    public void click(int code, String Segment2, String ZoneServerName2,String Require2) {
                        Segment=Segment2;
                        ZoneServerName=ZoneServerName2;
                        Require=Require2;
                        slect_ctent.setText(ZoneServerName2+Segment2+"以下来个"+Require2);

                    }
                }).show(getChildFragmentManager(), "");

                break;
        }
    }


    /**
     * Stores the index, then gives the chosen button blue text and the select1 background and
     * resets the other two. An index outside 0 to 2 changes selectevel but leaves every view as it
     * was.
     */
    void switchSelect(int select) {
        selectevel = select;
        if (select == 0) {
            slect_text1.setTextColor(getResources().getColor(R.color.color_new_blue));
            slect_text2.setTextColor(getResources().getColor(R.color.color_333));
            slect_text3.setTextColor(getResources().getColor(R.color.color_333));

            slect_text1.setBackgroundResource(R.drawable.bg_is_price_select1);
            slect_text2.setBackgroundResource(R.drawable.bg_is_price_select0);
            slect_text3.setBackgroundResource(R.drawable.bg_is_price_select0);

        } else if (select == 1) {
            slect_text1.setTextColor(getResources().getColor(R.color.color_333));
            slect_text2.setTextColor(getResources().getColor(R.color.color_new_blue));
            slect_text3.setTextColor(getResources().getColor(R.color.color_333));

            slect_text1.setBackgroundResource(R.drawable.bg_is_price_select0);
            slect_text2.setBackgroundResource(R.drawable.bg_is_price_select1);
            slect_text3.setBackgroundResource(R.drawable.bg_is_price_select0);

        } else if (select == 2) {
            slect_text1.setTextColor(getResources().getColor(R.color.color_333));
            slect_text2.setTextColor(getResources().getColor(R.color.color_333));
            slect_text3.setTextColor(getResources().getColor(R.color.color_new_blue));

            slect_text1.setBackgroundResource(R.drawable.bg_is_price_select0);
            slect_text2.setBackgroundResource(R.drawable.bg_is_price_select0);
            slect_text3.setBackgroundResource(R.drawable.bg_is_price_select1);
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs here because the dialog window exists by now. Setting y to the screen height pushes
        // the window to the bottom edge at full width, with the content behind dimmed to 0.6.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;//设置x坐标
        params.y = getResources().getDisplayMetrics().heightPixels;//设置y坐标
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        //点击外部时关闭弹窗
        getDialog().setCanceledOnTouchOutside(true);
    }


    //提交队伍数据
    public void CreateRoomTeamInvite() {
        // Shows a loading indicator; both onNext and onError dismiss it.
        Util.showDialog(getChildFragmentManager());
        // Keys and Values are parallel lists: the i-th value pairs with the i-th key, so the adds
        // below must keep this order, sixteen in all.
        String[] Keys = {"Id", "UserID", "RoomNum", "GameID", "Title", "ZoneServerId", "ZoneServerName", "Segment", "LevelLimit", "Require", "APPID", "Version", "Channel", "Token", "OS", "TimeStamp"};
        List<String> Values = new ArrayList<>();
        if(!"0".equals(id)){
            Values.add(""+id);
        }else{
            Values.add("0");
        }
        Values.add(""+Util.getUserId());
        Values.add(""+et3.getText().toString().trim());
        // Fixed GameID, sent as a literal.
        Values.add("107");
        Values.add(""+slect_ctent.getText().toString());
      // ZoneServerId is "0" when the zone name contains "QQ" and "1" otherwise.
      if(ZoneServerName.contains("QQ")){
          Values.add("0");
      } else{
          Values.add("1");
      }
        Values.add(""+ZoneServerName);
        Values.add(""+Segment);
        // LevelLimit mapping: button 0 sends "0", button 1 sends "3", button 2 sends "2".
        if (selectevel == 0) {
            Values.add("0");
        } else if (selectevel == 1) {
            Values.add("3");
        } else if (selectevel == 2) {
            Values.add("2");
        }
        Values.add(""+Require);
        Values.add(Constants.APPID);
        Values.add(Util.getVersionName(MyApplication.getContext()));
        Values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        Values.add(Util.getUserToken());
        Values.add(Constants.OS);
        // TimeStamp in seconds, taken from the current date string.
        Values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so late
        // replies never touch dead views. The request runs on the io scheduler and its results
        // arrive on the main thread.
        Observable.getInstance().PostJsonHttp("doubleRoomTwo/CreateRoomTeamInvite", Keys, Values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))//生命周期相关
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(o);
                            // Any ReturnCode other than 1 shows the server's Message. A body that
                            // fails to parse, or lacks these fields, falls through to the catch
                            // and its failure toast.
                            int ReturnCode = jsonObject.getInt("ReturnCode");
                            if (ReturnCode == 1) {
                                ToastUtils.showLong("提交成功");
                                // The listener is notified before the dialog is dismissed.
                                mChooseListener.click(1);
                                dismissAllowingStateLoss();
                            }else{
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showLong("提交失败");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("提交失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Callback for the invite result; the only code this class passes is 1.
     */
    public interface ChooseClickListener {
        void click(int code);
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public CreatWZRoomPop setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }


}
