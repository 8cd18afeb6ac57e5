/*
 * Shows the message thread of one order, keyed by the SerialNo intent extra, and lets the user
 * post typed text, a quick-reply phrase or an image to it. On start it loads the thread and clears
 * the order's unread count. Every successful post reloads from the ID of the last held message and
 * appends the returned messages to messageList, which backs the RecyclerView adapter. An image
 * post takes a longer path: an EventBus permission result delivers a file path, the path is first
 * sent through the progress action, and only when that answers is it posted as a message from
 * dispReuslt. Quick replies are fetched once into a collapsible list, and setBtnBg restyles its
 * toggle button.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.adapter.OrderMessagerAdapter;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.activity.order.entity.QuickListBean;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.order.neworderdetail.NewSeePhotoAc;
import com.ixdador.platform.activity.order.neworderdetail.adapter.QuickMsAdapter;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.fragment.entity.OrderMsgBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ordermessage)
public class OrderMessageActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_quick_ms)
    RelativeLayout rl_quick_ms;
    @ViewInject(R.id.rl_to_orderdetail)
    RelativeLayout rl_to_orderdetail;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.txt_content)
    TextView txt_content;
    @ViewInject(R.id.recy_quick_ms)
    RecyclerView recy_quick_ms;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    private OrderMessagerAdapter orderMessagerAdapter;
    /**
     * Order serial number from the intent; every request on this screen is keyed on it, so it must
     * be read in initView before processLogic starts loading.
     */
    private String SerialNo;
    private String OrderTitle;
    /**
     * Quick-reply type passed to QuickReplyList once initView has rewritten the raw extra to "1"
     * or "2".
     */
    private String IsPub;
    /**
     * Backing list of the shown messages: the first load replaces it with the returned list and
     * later loads append to it, and its last element's ID is the cursor for the next load.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    private boolean isCompleted = false;
    /**
     * Publish flag from the intent, -1 when absent; only the value 0 reveals rl1.
     */
    private int IsPublish;
    /**
     * Entry type from the intent, -1 when absent: 1 or 2 shows the order-detail link, and 2 also
     * reopens MainActivity when this screen is destroyed.
     */
    private int intenType;
    /**
     * Path of the image being posted, written by OSSonSuccess and read by dispReuslt when the
     * progress action answers, so only one pending image is tracked at a time.
     */
    private String UpImg;
    private QuickMsAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Util.setStatusTextColor(true, this);
        // Registering here lets OSSonSuccess receive permission results; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        iv_right.setImageResource(R.mipmap.icon_right_kefu);
        iv_right.setVisibility(View.VISIBLE);
        SerialNo = getIntent().getStringExtra("SerialNo");
        OrderTitle = getIntent().getStringExtra("OrderTitle");
        IsPub = getIntent().getStringExtra("IsPub");
        isCompleted = getIntent().getBooleanExtra("showUpImg", false);
        IsPublish = getIntent().getIntExtra("IsPublish", -1);
        IsPub = IsPub.equals("3") ? "2" : "1";  //3 转为 2，其余转为 1
        intenType = getIntent().getIntExtra("type", -1);
        if (intenType == 1 || intenType == 2) {
            rl_to_orderdetail.setVisibility(View.VISIBLE);
        }
        if (IsPublish == 0) {
            rl1.setVisibility(View.VISIBLE);
        }
        tv_title.setText(R.string.ordermessage_title);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(llm);
        orderMessagerAdapter = new OrderMessagerAdapter(this);
        recycleview.setAdapter(orderMessagerAdapter);
        // Tapping an image in a message opens the photo viewer with that message's image list and
        // the tapped index; the cast lets the list travel as a Serializable extra.
        orderMessagerAdapter.setImgClick((uploadList, path, position) -> startActivity(new Intent(this, NewSeePhotoAc.class)
                .putExtra("title", path)
                .putExtra("list", (Serializable) uploadList)
                .putExtra("pos", position)));

        // Tapping a message only hides the keyboard.
        orderMessagerAdapter.setItemOnlick((item, position) -> Util.closeKeyBoard(this, et_message));
        // The IME send key is routed to mEditorActionListener, attached in setListener.
        et_message.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The activity is its own watcher, so onTextChanged swaps the picture and send buttons as
        // text appears or is cleared.
        et_message.addTextChangedListener(this);

        //快捷留言
        initQuickMs();
    }

    /**
     * Styles the quick-reply toggle: show=true gives the highlight colour for text and stroke with
     * the downward arrow, false gives neutral colours with the upward arrow. The background is
     * rebuilt each call as a rounded outline, 15dp radius converted to px, with a 1px stroke.
     */
    private void setBtnBg(boolean show) {
        int txtColor = show ? Color.parseColor("#5190FF") : Color.parseColor("#333333");
        int strokeColor = show ? Color.parseColor("#5190FF") : Color.parseColor("#AAAAAA");
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 15))
                .setStrokeColor(strokeColor)
                .setStrokeWidth(1)
                .build();
        int arrowSrc = show ? R.mipmap.icon_triangle_bot : R.mipmap.icon_triangle_up;
        rl_quick_ms.setBackground(drawable);
        iv_arrow.setImageResource(arrowSrc);
        txt_content.setTextColor(txtColor);
    }

    /**
     * Each tapped phrase collapses the list and is posted at once as a message, with no editing
     * step. The fetch at the end uses IsPub, so this must run after initView has normalised it.
     */
    private void initQuickMs() {
        adapter = new QuickMsAdapter(this);
        recy_quick_ms.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recy_quick_ms.setAdapter(adapter);
        adapter.setMyOnlickClick((item, position) -> {
            showQuickms(false);
            LevelOrderMessageAdd(SerialNo, item);
        });
        QuickReplyList(IsPub);
    }

    /**
     * Keeps the list's visibility and the button style in step; GONE rather than INVISIBLE so the
     * hidden list takes no space.
     */
    private void showQuickms(boolean isShow) {
        //显示
        if (isShow) {
            recy_quick_ms.setVisibility(View.VISIBLE);
            setBtnBg(true);
        } else {
            recy_quick_ms.setVisibility(View.GONE);
            setBtnBg(false);
        }
    }

    @Override
    protected void setListener() {
        et_message.setOnEditorActionListener(mEditorActionListener);
        // Whenever the keyboard opens or closes, the thread scrolls to the newest message so it is
        // not left under the keyboard; the index is clamped so an empty list scrolls to 0 rather
        // than -1.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                int lastPosition = messageList.size() - 1;
                if (lastPosition < 0) {
                    lastPosition = 0;
                }
                recycleview.smoothScrollToPosition(lastPosition);
            }
        });
    }

    Unregistrar unregistrar;
    /**
     * Shared by the IME send key: an empty check shows a toast and posts nothing, otherwise the
     * typed text is posted. Returning false leaves the editor's default action handling in place.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (et_message.getText().toString().trim().length() == 0) {
                ToastUtils.showShort("添加失败");
                return false;
            }
            LevelOrderMessageAdd(SerialNo, et_message.getText().toString());
            return false;
        }
    };


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Page 0 with lastMsgID 0 asks for the thread from its start; the unread count is cleared
        // at the same time without waiting for the load.
        LevelOrderMessageList(SerialNo, 0, 0);
        ClearUnReadCountSN(SerialNo);
    }

    /**
     * One handler for every clickable id in the list; the id decides the action.
     */
    @Event(value = {R.id.iv_add_pic, R.id.ll_left, R.id.item, R.id.quick_item, R.id.rl_to_orderdetail, R.id.ll_right, R.id.rl_quick_ms, R.id.tv_send})
    private void OrderMessageOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_add_pic:
                // Image picking is delegated to the permission flow with request type 2 and this
                // screen's tag; the chosen path comes back through OSSonSuccess.
                PermissionImgUtil.build().toPermissionsTransferAc(OrderMessageActivity.this, 2, EventBus_Tag);
                break;
            case R.id.item:
                Util.closeKeyBoard(this, et_message);
                break;
            case R.id.quick_item:
                showQuickms(false);
                break;
            case R.id.rl_to_orderdetail:
                startActivity(new Intent(this, MyOrderDetailAc.class)
                        .putExtra("intentFlag", 2)
                        .putExtra("path", 2)
                        .putExtra("SerialNo", SerialNo)
                );
                break;
            case R.id.ll_right:
                startActivity(new Intent(this, MyCusService.class)
                        .putExtra("DisplayType", "2")
                        .putExtra("SerialNo", SerialNo)
                );
                break;

            case R.id.rl_quick_ms:
                //判断是显示还是隐藏
                boolean visiable = recy_quick_ms.isShown();
                showQuickms(!visiable);
                break;
            case R.id.tv_send:
                // Same check and post as the IME send path, so the button and the keyboard key
                // behave alike.
                if (et_message.getText().toString().trim().length() == 0) {
                    ToastUtils.showShort("添加失败");
                    return;
                }
                LevelOrderMessageAdd(SerialNo, et_message.getText().toString());
                break;
        }
    }

    /**
     * Identifies this screen's permission requests; OSSonSuccess compares it so results on the
     * shared tag that belong to other screens are ignored.
     */
    private final String EventBus_Tag = OrderMessageActivity.class.getSimpleName();

    /**
     * Recode 1 means a file path was delivered: it is kept in UpImg and the progress action
     * starts; any other recode clears UpImg and nothing is sent.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void OSSonSuccess(PermissionResult permissionResult) {
        if (!permissionResult.getTag().equals(EventBus_Tag)) return;

        if (permissionResult.getPermissions_recode() == 1) {
            String fileName = permissionResult.getFilepath();
            UpImg = fileName;
            LevelOrderProgressAdd(SerialNo, fileName);
        } else {
            UpImg = "";
        }
    }

    /**
     * Runs the request on the io scheduler, handles the answer on the main thread, and drops it
     * once the activity is destroyed. The reply is reduced to a code and an error text and handed
     * to dispReuslt; for example {"Result":"0","Err":"x"} gives code 0 and "x", and a reply with
     * no Result gives the default code 1 and "".
     */
    public void GetDGHttp(String Action, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(Action, key, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject json = new JSONObject(result);
                            int ReturnCode = 1;
                            String Err = "";
                            if (!json.isNull("Result")) {
                                String result_code = json.getString("Result");
                                // A non-numeric Result makes parseInt throw, which the catch below
                                // swallows, so dispReuslt is not called for that reply.
                                ReturnCode = TextUtils.isEmpty(result_code) ? ReturnCode : Integer.parseInt(result_code);
                                Err = json.getString("Err");
                            }
                            dispReuslt(Action, ReturnCode, Err, json, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only dismisses the loading indicator; UpImg stays set
                        // and nothing is posted.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logout and expiry codes send the user to login first and stop there. Any other code for the
     * progress action then posts UpImg as a message, so the image reaches the thread through the
     * normal post-and-reload path.
     */
    private void dispReuslt(String Action, int ReturnCode, String Err, JSONObject json, String result) {
        try {
            if (ReturnCode == CommonCode.LOGIN_OUT || ReturnCode == CommonCode.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(this, ReturnCode);
                return;
            }
            if (Action.equals(Constants.Action_LevelOrderProgressAdd)) {
                LevelOrderMessageAdd(SerialNo, UpImg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the quick-reply phrases; the adapter is filled with each entry's ReplyContent only
     * when ReturnCode is 1 and the list is non-empty, otherwise the list is left as it was.
     */
    public void GetHttp(String Url, String[] key, List<String> value) {
        Observable.getInstance().GetHttp(Url, key, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Dismissed before parsing, so the indicator closes even if parsing fails.
                        Util.dismissLoading();
                        if (!result.isEmpty()) {
                            QuickListBean quickListBean = GsonTools.changeGsonToBean(result, QuickListBean.class);
                            if (quickListBean.getReturnCode() == 1) {
                                if (quickListBean.getResult() != null && quickListBean.getResult().size() > 0) {
                                    List<String> quickReplyList = new ArrayList<String>();
                                    for (QuickListBean.ResultBean bean : quickListBean.getResult()) {
                                        quickReplyList.add(bean.getReplyContent());
                                    }
                                    adapter.setLists(quickReplyList, null);
                                }

                            }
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
     * The xUtils callback only stores the body in onSuccess and acts in onFinished, which runs
     * after success or error; hasError keeps a failed request from being parsed.
     */
    private void LevelOrderMessageList(String SerialNo, int pageIndex, int lastMsgID) {
        Http.LevelOrderMessageList(SerialNo, pageIndex, lastMsgID, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

                if (!hasError && result != null) {
                    Util.dismissLoading();
                    try {
                        JSONObject json = new JSONObject(result);
                        // Any reply that carries a Result is taken as a failure and its Err is
                        // shown; a message list is expected to come back without that field.
                        if (!json.isNull("Result")) {
                            ToastUtils.showShort(json.getString("Err"));
                            return;
                        }
                        LevelOrderMessageList levelOrderMessageList = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
                        List<LevelOrderMessageList.LevelOrderMessageListBean> list = levelOrderMessageList.getLevelOrderMessageList();
                        // Day headers are marked before the batch joins messageList, so they
                        // follow the batch order.
                        setFirstDate(list);
                        // The first load adopts the returned list object itself; later loads
                        // append to it. With 5 messages held and 2 new ones returned, messageList
                        // grows to 7 and the view scrolls to index 6.
                        if (messageList.size() == 0) {
                            messageList = list;
                            orderMessagerAdapter.setLists(messageList, null);
                            recycleview.scrollToPosition(list.size() - 1);
                        } else {
                            int start = messageList.size();
                            messageList.addAll(list);
                            orderMessagerAdapter.notifyItemRangeInserted(start, list.size());
                            recycleview.scrollToPosition(messageList.size() - 1);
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
     * Last day seen across every load, not just the current batch, so a header appears only when
     * the day changes, including across appended batches.
     */
    String date = "";

    /**
     * Splits each CreateDate at spaces and treats the first part as the day. For dates "D1 10:00",
     * "D1 11:00", "D2 09:00" with date empty, the first and third items get a TopCreateDate and
     * date ends as "D2".
     */
    private void setFirstDate(List<LevelOrderMessageList.LevelOrderMessageListBean> list) {
        for (LevelOrderMessageList.LevelOrderMessageListBean bean : list) {
            String[] split = bean.getCreateDate().split(" ");
            if (!date.equals(split[0])) {
                date = split[0];
                bean.setTopCreateDate(split[0]);
            }

        }
    }


    private void LevelOrderProgressAdd(String serialNo, String UpImg) {
        // Keys and values are paired by position, so the value list must be filled in the same
        // order as this array.
        String[] key = {"ODSerialNo", "Msg", "Img"};
        List<String> value = new ArrayList<String>();
        value.add(serialNo);
        value.add("留言");
        value.add(UpImg);
        GetDGHttp(Constants.Action_LevelOrderProgressAdd, key, value);
    }

    //获取快捷回复
    private void QuickReplyList(String IsPub) {
        // Current time in seconds as a string, sent with the phrase type.
        String TimeStamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String[] key = {"type", "TimeStamp"};
        List<String> value = new ArrayList<String>();
        value.add(IsPub);
        value.add(TimeStamp);
        GetHttp("share/QuickReplyList", key, value);
    }

    /**
     * On Result 1 the input is cleared and the thread is reloaded after the last held message ID,
     * or from 0 when nothing is held yet. Logout and expiry codes send the user to login; other
     * codes show Err; a reply with no Result does nothing.
     */
    private void LevelOrderMessageAdd(String SerialNo, String Msg) {
        Http.LevelOrderMessageAdd(SerialNo, Msg, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {

                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("Result")) {
                            if (json.getInt("Result") == 1) {
                                et_message.setText("");
                                LevelOrderMessageList(SerialNo, 0, messageList.size() == 0 ? 0 : messageList.get(messageList.size() - 1).getID());
                                return;
                            } else {
                                if (json.getInt("Result") == CommonCode.LOGIN_OUT || json.getInt("Result") == CommonCode.LOGIN_Be_verdue) {//退出登录
                                    Util.ToLogin(OrderMessageActivity.this, json.getInt("Result"));
                                    return;
                                }
                                ToastUtils.showShort(json.getString("Err"));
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

    public void PushMsg(String SerialNo, String content, String title) {
        Observable.getInstance().PushMsg(SerialNo, content, title)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        try {
                            OrderMsgBean msgBean = GsonTools.changeGsonToBean(result, OrderMsgBean.class);
                            msgBean.getReturnCode().intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * On ReturnCode 1 it posts an empty string on the "RefreshOrderMsg" tag so subscribers
     * elsewhere can refresh their counts; errors and other codes are silent.
     */
    public void ClearUnReadCountSN(String SerialNo) {
        Observable.getInstance().ClearUnReadCountSN(SerialNo)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result：" + result);
                        try {
                            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            int code = bean.getReturnCode();
                            if (code == 1) {
                                EventBus.getDefault().post("", "RefreshOrderMsg");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Counts how often each message occurs across both lists, using the bean's own equals and
     * hashCode, and returns those counted exactly once. For list1 [A,B] and list2 [B,C] it returns
     * A and C in HashMap order, not list order. A repeat inside list1 stays at 1, while a repeat
     * inside list2 counts twice and is dropped.
     */
    public static List<LevelOrderMessageList.LevelOrderMessageListBean> getDiffrent(List<LevelOrderMessageList.LevelOrderMessageListBean> list1, List<LevelOrderMessageList.LevelOrderMessageListBean> list2) {
        System.nanoTime();
        Map<LevelOrderMessageList.LevelOrderMessageListBean, Integer> map = new HashMap<>(list1.size() + list2.size());
        List<LevelOrderMessageList.LevelOrderMessageListBean> diff = new ArrayList<>();
        for (LevelOrderMessageList.LevelOrderMessageListBean m : list1) {
            map.put(m, 1);
        }
        for (LevelOrderMessageList.LevelOrderMessageListBean n : list2) {
            Integer cc = map.get(n);
            if (cc != null) {
                map.put(n, ++cc);
                continue;
            }
            map.put(n, 1);
        }
        for (Map.Entry<LevelOrderMessageList.LevelOrderMessageListBean, Integer> entry : map.entrySet()) {
            if (entry.getValue() == 1) {
                diff.add(entry.getKey());
            }
        }
        return diff;
    }

    /**
     * Entry type 2 reopens MainActivity as this screen closes; the EventBus registration from
     * initView is released after that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (intenType == 2) {
            startActivity(new Intent(this, MainActivity.class));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field shows the picture button and hides send; any text does the reverse, so
        // send is only reachable with text present.
        int size = et_message.getText().length();
        iv_add_pic.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        tv_send.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
