/*
 * A full-screen picker shows five location tiles and returns one choice, along with a game id,
 * through RechargeOnclickListener. create writes the label list, game id and mode into static
 * fields, so every instance sees the values from the most recent call. onCreateView pairs each
 * fixed icon with a label, and the tile click handler records the choice in a State object and a
 * LocationBean. The confirm button reads that choice, which is either the index or the label
 * depending on mType. A copy the system rebuilds without create and its listener closes at once.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.adapter.PersonalPositioningAdapter;
import com.ixdador.platform.activity.order.entity.LocationBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_goodatlocation)
public class GoodAtLocationDialog extends DialogFragment {
    private static String GameID = "107";
    private static List<String> mPos;
    /**
     * Static and defaulting to 1; the three-argument create sets it, and the two-argument
     * create sets it back to 1.
     */
    private static int mType = 1;

    public static GoodAtLocationDialog create(List<String> mPo,String gameid) {
        GoodAtLocationDialog instance = new GoodAtLocationDialog();
        // Overwrites the shared static list for all instances and is read when the view is
        // created.
        mPos = mPo;
        GameID = gameid;
        mType = 1;
        return instance;
    }

    public static GoodAtLocationDialog create(List<String> mPo,String gameid,int type) {
        GoodAtLocationDialog instance = new GoodAtLocationDialog();
        mPos = mPo;
        GameID = gameid;
        mType = type;
        return instance;
    }
    public RechargeOnclickListener listener;
    private State state;
    private LocationBean locationBean;

    public GoodAtLocationDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme); //设置样式

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    /**
     * Five icons; the loop below reads mPos.get(0..4), so mPos must hold at least five labels or
     * the view creation throws.
     */
    private int[] imgs = new int[]{R.mipmap.location_top, R.mipmap.location_fight_wild, R.mipmap.location_center, R.mipmap.location_auxiliary, R.mipmap.location_bottom};
    private static List<LocationBean> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = x.view().inject(this, inflater, container);
        if (mPos == null || listener == null) {
            // A copy rebuilt by the system has no listener, and after a process restore no labels
            // either, so it closes.
            dismissAllowingStateLoss();
            return rootView;
        }
        recycleview.setVisibility(View.VISIBLE);
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(),3));
        PersonalPositioningAdapter personalPositioningAdapter = new PersonalPositioningAdapter(getContext());
        list = new ArrayList<LocationBean>();
        for (int i = 0; i < imgs.length; i++) {
            // The icon and the label are paired by index, so label i must describe icon i.
            list.add(new LocationBean(imgs[i], mPos.get(i)));
        }
        personalPositioningAdapter.setPayClick(new MyClickListener<LocationBean>() {
            @Override
            public void onClick(LocationBean second, int type) {
                state.setPostion("" + type);
                locationBean = second;
                personalPositioningAdapter.notifyDataSetChanged();
            }
        });
        recycleview.setAdapter(personalPositioningAdapter);
        // State is created here and shared with the adapter, so the click handler and the confirm
        // button read the same selection.
        personalPositioningAdapter.setLists(list,state =new State<>());
        personalPositioningAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // An empty ColorDrawable replaces the default window background; the window then fills the
        // screen with a light 0.1 dim.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        //设置对话框以外区域变暗
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        //设置弹框的大小占屏幕的宽和高;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // Width is forced to the display width, while height keeps the MATCH_PARENT set above.
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming BACK means the hardware key never closes this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;// 默认返回 false
                }
            }
        });

    }

    @Event(value = {R.id.tv_cancel, R.id.tv_discount, R.id.tv_close})
    private void questionOnlick(View view) {
        if (view.getId() == R.id.tv_close) {
            if (listener != null) {
                // Nothing selected: a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(state.getPostion())) {
                    ToastUtils.showShort("请选择一个位置！");
                    return;
                }
                // In mode 1 the result is the index string, such as "2". Otherwise it is the
                // selected label, or "" when none was kept.
                listener.Recharge(mType==1?state.getPostion():(locationBean!=null?locationBean.getLoactionName():""), GameID);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public GoodAtLocationDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RechargeOnclickListener {
        void Recharge(String time, String game);
    }
}
