/*
 * Fetches the room switch flags on an IO thread each time start_sharp is called and hands them to
 * the View on the main thread. The request carries the current user id from GradeUtils. The reply
 * must have Tag 1 and a Data object, and each flag is true only when its value is exactly 1.
 * Errors, including replies that cannot be parsed, are only logged. onDestroy cancels outstanding
 * requests and drops the View, so a later reply reaches nobody.
 */
package com.yuanlian.jcroom.presenters;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ixdador.platform.http.Observable;
import com.yuanlian.jcroom.utlis.GradeUtils;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 语聊房的开关数据（房间背景、聊天输入、熔炉、新手任务、男女文案），充值页等进入时取一次，
 * 成功（Tag 1）时交给 View.onRechargeDataSuccess；失败不回调，界面按原样显示。
 */
public class RoomRechargeDataPresenter {

    /**
     * Implemented by the page; the presenter holds a reference to it until onDestroy.
     */
    public interface View {
        LifecycleOwner bindLifecycleOwner();

        Context getContext();

        void onRechargeDataSuccess(boolean isSetBg, boolean isChatInput, boolean isFurnaceOpen,
                                   boolean isNewerTaskOpen, boolean isBoyText, boolean isGirlText);
    }

    /**
     * Not final because onDestroy sets it to null; the success callback checks it before use.
     */
    private View view;
    /**
     * Collects every request started by start_sharp so onDestroy can cancel them all; clear,
     * unlike dispose, leaves the container usable for later additions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RoomRechargeDataPresenter(View view) {
        this.view = view;
    }

    /**
     * 取开关数据（Room/GetRoomSwitch）
     */
    public void start_sharp() {
        // Names and values are paired by index, so the one name needs exactly one value.
        String[] names = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Work runs on an IO scheduler and results arrive on the Android main thread, so the View
        // may touch widgets directly.
        disposables.add(Observable.getInstance().NewGet("Room/GetRoomSwitch", names, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty body is ignored silently instead of being parsed.
                    if (view == null || TextUtils.isEmpty(result)) return;
                    // A body that is not JSON throws here; RxJava routes the exception to the
                    // error consumer below, which logs it.
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 for a missing Tag, so a reply without Tag counts as failure.
                    if (json.optInt("Tag") != 1) return;
                    JSONObject data = json.optJSONObject("Data");
                    if (data == null) return;
                    // Each flag is compared with 1, so a missing key, 0 or 2 all give false; Data
                    // {"IsSetBg":1,"IsBoyText":0} makes only isSetBg true.
                    view.onRechargeDataSuccess(data.optInt("IsSetBg") == 1, data.optInt("IsChatInput") == 1,
                            data.optInt("IsFurnaceOpen") == 1, data.optInt("IsNewerTaskOpen") == 1,
                            data.optInt("IsBoyText") == 1, data.optInt("IsGirlText") == 1);
                }, e -> LogUtil.e("RoomRechargeData: " + e.getMessage())));
    }

    public void onDestroy() {
        // Cancels pending requests so no later reply is delivered, then drops the View reference.
        disposables.clear();
        view = null;
    }
}
